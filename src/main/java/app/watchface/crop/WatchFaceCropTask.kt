/*
 * Runs one of two background jobs chosen at construction: updating a statistics counter, or
 * turning an AI-drawn image file into a set of watch-face bitmaps. The crop job decodes the file
 * and scales it to the drawing size. It then center-crops the image, optionally to a circle, and
 * derives a chip-specific UI version and a rounded-corner preview sized for the connected device,
 * saving each stage under manager.aiDrawPath with fixed file names. Each crop outcome is reported
 * by posting a runnable to the manager's main handler, so the callback runs on that handler's
 * thread rather than inside run(). The six generic fields mean different things per constructor
 * and are read only through type.
 */
package app.watchface.crop

import ai.recording.handler.CallbackRunnable
import ai.recording.handler.ImageCropManager
import ai.recording.handler.WatchFaceUiCallback
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.os.Handler
import app.logging.StringFormatter
import com.orhanobut.logger.Logger
import com.tencent.rmonitor.sla.StatisticsReporter
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap
import com.evmero.zaltevia.ble.BleChipPlatform
import com.evmero.zaltevia.modle.AIDeviceConfigBean
import com.evmero.zaltevia.modle.EWatchUIType
import com.evmero.zaltevia.modle.UIDataCustom
import com.evmero.zaltevia.util.AppSPUtil
import com.evmero.zaltevia.util.PngToBmpUtil
import com.evmero.zaltevia.util.SpUtil
import java.io.File

class WatchFaceCropTask : Runnable {

    // 0: 统计计数上报, 1: AI 绘图裁剪成表盘
    val type: Int
    /**
     * Holds the StatisticsReporter for type 0 or the ImageCropManager for type 1; run() casts it
     * back according to type, so each constructor's pairing of type and instance must be kept
     * together.
     */
    val instance: Any
    /**
     * The statistics base type for type 0, or the source image path for type 1.
     */
    val name: String
    /**
     * The sub type String for type 0, or the nullable result callback for type 1.
     */
    val extra: Any?
    val firstValue: Int
    /**
     * firstValue and secondValue are the time and volume added to the counter for type 0, or the
     * target crop width and height for type 1.
     */
    val secondValue: Int
    /**
     * For type 0 it picks the super_c_* or super_r_* counter fields; for type 1 it asks for
     * circular output.
     */
    val flag: Boolean

    /**
     * Builds a crop job; with a null callback the pipeline still runs and saves its files, but
     * nothing is posted.
     */
    constructor(
        manager: ImageCropManager,
        filePath: String,
        callback: WatchFaceUiCallback?,
        width: Int,
        height: Int,
        isCropCircle: Boolean,
    ) : super() {
        this.type = 1
        this.instance = manager
        this.name = filePath
        this.extra = callback
        this.firstValue = width
        this.secondValue = height
        this.flag = isCropCircle
    }


    /**
     * Builds a statistics job whose flag picks which group of counter fields receives time and
     * volume.
     */
    constructor(
        reporter: StatisticsReporter,
        baseType: String,
        subType: String,
        flag: Boolean,
        time: Int,
        volume: Int,
    ) : super() {
        this.type = 0
        this.instance = reporter
        this.name = baseType
        this.extra = subType
        this.flag = flag
        this.firstValue = time
        this.secondValue = volume
    }

    /**
     * Dispatches on type: 0 updates counters, and every other value runs the crop pipeline.
     */
    override fun run() {

        when (type) {

            0 -> {

                val reporter = instance as StatisticsReporter
                val subType = extra as String
                val counter = reporter.a(name, subType)
                // Each call adds one to the chosen count and adds time and volume to the matching
                // totals, e.g. flag=true, time=30, volume=5 raises super_c_c by 1, super_c_time by
                // 30 and super_c_volume by 5.
                if (flag) {
                    counter.super_c_c++
                    counter.super_c_time += firstValue
                    counter.super_c_volume += secondValue

                } else {
                    counter.super_r_c++
                    counter.super_r_time += firstValue
                    counter.super_r_volume += secondValue
                }

                // The counter object looked up by name and subType is handed on only after all
                // three of its fields have been updated.
                StatisticsReporter.c(counter)
            }

            else -> {
                // The crop constructor's generic fields are given their crop meanings here.
                val manager = instance as ImageCropManager
                val callback = extra as ImageCropManager.CropCallback?
                val filePath = name
                val aiDrawMaxW = firstValue
                val aiDrawMaxH = secondValue
                val isCropCircle = flag

                val currentDevice: AIDeviceConfigBean? = AppSPUtil.getCurrentConnectAIConfig()
                val fileExists = manager.fileUtil.isFileExists(filePath)
                val mainHandler: Handler = manager.mainHandler
                // The connected device's AI config later supplies the preview size and corner
                // radius, so the pipeline needs a valid config as well as an existing file;
                // otherwise only code 5 is posted.
                if (fileExists && currentDevice != null && currentDevice.isValid()) {
                    // 读取图片
                    val rawBitmap = BitmapFactory.decodeFile(filePath)
                    // decodeFile returns null for a file it cannot decode, so existence alone is
                    // not enough; the log adds a second File.exists check to tell a missing file
                    // from an undecodable one.
                    if (rawBitmap == null) {
                        Logger.t("ImageCropManager")
                            .e("-cropAIDrawImage2WatchFace-: 文件不存在-filePath：$filePath 是否真的存在 = ${File(filePath).exists()}")
                        // 直接问题回调
                        if (callback != null) {
                            mainHandler.post(
                                CallbackRunnable(
                                    callback,
                                    0
                                )
                            )
                        }
                        return
                    }

                    // 图片大小处理成 aiDrawMaxW * aiDrawMaxH 的比例
                    val originBmpScaleSize = ImageCropManager.scaleBitmap(
                        rawBitmap,
                        aiDrawMaxW, aiDrawMaxH
                    )

                    // Every stage image is written into this directory, and each
                    // AICropWatchFaceBitmap below pairs a bitmap with this directory joined to the
                    // same file name used when saving it.
                    val croppedFilePath = manager.aiDrawPath
                    ImageCropManager.saveBitmapToFile(
                        originBmpScaleSize,
                        croppedFilePath,
                        "ai_draw_original_scale_img.jpeg"
                    ) // 保存原始等比例图片

                    var resultBmp: Bitmap? = null
                    // 中心裁减
                    val bitmapWidth = originBmpScaleSize.width
                    val bitmapHeight = originBmpScaleSize.height

                    // 计算裁剪区域的左上角坐标
                    val left = (bitmapWidth - aiDrawMaxW) / 2
                    val top = (bitmapHeight - aiDrawMaxH) / 2
                    // left and top are the offsets that center an aiDrawMaxW×aiDrawMaxH window on
                    // the scaled bitmap. Clamping at 0 and limiting the size by the bitmap's edges
                    // keep createBitmap in bounds when the image is smaller than the target.
                    // Example: 500×400 scaled with target 400×400 gives offsets 50 and 0 and a
                    // 400×400 crop; 300×400 gives offsets 0 and 0 and a 300×400 crop.
                    val resultWidth = Math.max(left, 0)
                    val resultHeight = Math.max(top, 0)
                    // 固定大小裁剪
                    val centerCropBitmap = Bitmap.createBitmap(
                        originBmpScaleSize, resultWidth, resultHeight,
                        Math.min(aiDrawMaxW + resultWidth, bitmapWidth) - resultWidth,
                        Math.min(aiDrawMaxH + resultHeight, bitmapHeight) - resultHeight
                    )

                    // 圆形裁剪
                    if (isCropCircle) {
                        // The circle uses the shorter side, e.g. a 400×300 crop gives a 300×300
                        // bitmap with radius 150 centered at (150,150).
                        val size = Math.min(
                            centerCropBitmap.width,
                            centerCropBitmap.height
                        )
                        val circleBitmap = Bitmap.createBitmap(
                            size,
                            size,
                            Bitmap.Config.ARGB_8888
                        )
                        val canvas = Canvas(circleBitmap)
                        val paint = Paint()
                        paint.setAntiAlias(true)
                        // The CLAMP shader samples centerCropBitmap at the same coordinates, so
                        // the disk drawn next is filled with the crop's own pixels.
                        paint.setShader(
                            BitmapShader(
                                centerCropBitmap,
                                Shader.TileMode.CLAMP,
                                Shader.TileMode.CLAMP
                            )
                        )
                        val radius = size / 2.0f
                        canvas.drawCircle(radius, radius, radius, paint)
                        // SRC_IN keeps source pixels only where the destination already has alpha,
                        // so the second draw is limited to the disk and the corners stay
                        // transparent.
                        paint.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
                        val dstRect = Rect(0, 0, size, size)
                        // A null source rect draws the whole crop into the size×size square, so a
                        // non-square crop is squeezed to fit rather than trimmed.
                        canvas.drawBitmap(
                            centerCropBitmap,
                            null as android.graphics.Rect?,
                            dstRect,
                            paint
                        )
                        resultBmp = circleBitmap
                    } else {
                        resultBmp = centerCropBitmap
                    }

                    if (resultBmp == null) {
                        Logger.t("ImageCropManager")
                            .e("-cropAIDrawImage2WatchFace-: 文件不存在-filePath：$filePath")
                        // 直接问题回调
                        if (callback != null) {
                            mainHandler.post(
                                CallbackRunnable(
                                    callback,
                                    2
                                )
                            )
                        }
                        return
                    }
                    // This unprefixed copy is the file that horizonWatchFacePath points to in the
                    // success result.
                    ImageCropManager.saveBitmapToFile(
                        resultBmp,
                        croppedFilePath,
                        "ai_draw_center_crop_watch_face.jpeg"
                    )// 保存裁剪后的图片-表盘分辨率

                    val context: Context = manager.context
                    // The stored last-connected BLE address, with colons replaced by underscores,
                    // prefixes a second copy of the same image so a per-device record of the face
                    // is kept.
                    val macAddr = SpUtil.getString(
                        context,
                        "ble_last_connect_address",
                        ""
                    ).replace(":", "_")
                    ImageCropManager.saveBitmapToFile(
                        resultBmp,
                        croppedFilePath,
                        macAddr + "ai_draw_center_crop_watch_face.jpeg"
                    )// 添加mac地址用户记录当前表盘

                    // 裁剪后的表盘图片
                    val horizonWatchFacePath = AICropWatchFaceBitmap(
                        resultBmp,
                        StringFormatter.concat(
                            croppedFilePath,
                            "ai_draw_center_crop_watch_face.jpeg"
                        )
                    )

                    var uiWatchFace: Bitmap? = null

                    // 转为指定 UI样式表盘 文件路径
                    PngToBmpUtil()
                    // The UI style comes from the customUIType of the JSON stored under
                    // "ui_coustom_baseinfo", mapped to the EWatchUIType that drives the
                    // chip-specific resizing below.
                    val uiType = EWatchUIType.getEWatchUIType(
                        (StringFormatter.fromJson(
                            SpUtil.getString(
                                context,
                                "ui_coustom_baseinfo",
                                ""
                            ), UIDataCustom::class.java
                        ) as UIDataCustom).customUIType
                    )

                    // The resizing method depends on the BLE chip platform: one uses
                    // getZKScaleWatchFace with the application context, the other toSmallBitmap.
                    // If neither check matches, uiWatchFace is still null when it is saved.
                    if (BleChipPlatform.isBluetrum()) {
                        // 中科蓝讯
                        uiWatchFace = PngToBmpUtil.getZKScaleWatchFace(
                            ZalteViaApplication.mContext,
                            uiType,
                            resultBmp
                        )
                    } else if (BleChipPlatform.isJieLi()) {
                        // 杰理
                        uiWatchFace = PngToBmpUtil.toSmallBitmap(
                            resultBmp,
                            uiType
                        )
                    }
                    // This is the only save whose result is checked; a false return posts code 3
                    // and stops before the preview is built.
                    val uiWatchFaceOver = ImageCropManager.saveBitmapToFile(
                        uiWatchFace,
                        croppedFilePath,
                        "ai_draw_center_crop_scale_watch_face.jpeg"
                    ) // 保存保存裁剪后缩放的图片
                    if (!uiWatchFaceOver) {
                        if (callback != null) {
                            mainHandler.post(
                                CallbackRunnable(
                                    callback,
                                    3
                                )
                            )
                        }
                        Logger.t("ImageCropManager")
                            .e("-cropAIDrawImage2WatchFace-: 图片保存失败：$filePath")
                        return
                    }

                    // 缩放后的表盘图片
                    val uiWatchFacePath = AICropWatchFaceBitmap(
                        uiWatchFace,
                        StringFormatter.concat(
                            croppedFilePath,
                            "ai_draw_center_crop_scale_watch_face.jpeg"
                        )
                    )

                    val circleRadius = currentDevice.getPreviewAngleRadius()
                    val previewWatchFaceBmpScale: Bitmap
                    // The preview is scaled to the device's preview resolution and clipped to a
                    // rounded rectangle whose corner radius is the device's preview angle radius;
                    // a radius of 0 gives square corners.
                    val previewWatchFaceWidth = currentDevice.getPreviewResolutionW()
                    val previewWatchFaceHeight = currentDevice.getPreviewResolutionH()

                    // ai配置的设备分辨率 对应的预览图片等比例
                    previewWatchFaceBmpScale = ImageCropManager.scaleBitmap(
                        resultBmp, previewWatchFaceWidth,
                        previewWatchFaceHeight
                    )

                    // 设备预览的图片（圆角）
                    val cornerRadius = circleRadius.toFloat()
                    // The preview is drawn into a fresh ARGB_8888 bitmap of the scaled size, so
                    // pixels outside the rounded clip keep its initial transparent content.
                    val previewWatchFaceBmp: Bitmap = Bitmap.createBitmap(
                        previewWatchFaceBmpScale.width,
                        previewWatchFaceBmpScale.height,
                        Bitmap.Config.ARGB_8888
                    )
                    val previewCanvas = Canvas(previewWatchFaceBmp)
                    val previewPaint = Paint()
                    previewPaint.setAntiAlias(true)
                    previewPaint.setShader(
                        BitmapShader(
                            previewWatchFaceBmpScale,
                            Shader.TileMode.CLAMP,
                            Shader.TileMode.CLAMP
                        )
                    )
                    val previewRect = RectF(
                        0.0f,
                        0.0f,
                        previewWatchFaceBmpScale.width.toFloat(),
                        previewWatchFaceBmpScale.height.toFloat()
                    )
                    val roundPath = Path()
                    roundPath.addRoundRect(previewRect, cornerRadius, cornerRadius, Path.Direction.CW)
                    // The clip must be set before drawBitmap, because clipping only limits later
                    // drawing and cannot remove pixels already drawn.
                    previewCanvas.clipPath(roundPath)
                    previewCanvas.drawBitmap(previewWatchFaceBmpScale, 0.0f, 0.0f, previewPaint)

                    ImageCropManager.saveBitmapToFile(
                        previewWatchFaceBmp,
                        croppedFilePath,
                        "ai_draw_center_crop_preview_watch_face.jpeg"
                    ) // 保存 中心裁剪预览图片
                    // Logged at error level to trace the saved preview path and radius on the
                    // success path.
                    Logger.t("ImageCropManager").e(
                        cn.peldevo.commons.util.CommonUtils.concatStringsAndInt(
                            "-cropAIDrawImage2WatchFace-: filePath：",
                            croppedFilePath,
                            "ai_draw_center_crop_preview_watch_face.jpeg ， 圆角半径 = ",
                            circleRadius
                        )
                    )
                    val previewWatchFacePath = AICropWatchFaceBitmap(
                        previewWatchFaceBmp,
                        StringFormatter.concat(
                            croppedFilePath,
                            "ai_draw_center_crop_preview_watch_face.jpeg"
                        )
                    )

                    if (callback != null) {
                        // On success, a single runnable is posted. It is built from the callback,
                        // the three bitmap and path pairs (cropped, UI-scaled, preview) and code
                        // 2.
                        mainHandler.post(
                            com.jieli.bmp_convert.b_2(
                                callback,
                                horizonWatchFacePath,
                                uiWatchFacePath,
                                previewWatchFacePath,
                                2
                            )
                        )
                    }
                } else {
                    // Reached when the source file is missing or the connected device has no valid
                    // AI config.
                    Logger.t("ImageCropManager")
                        .e("-cropAIDrawImage2WatchFace-: 文件不存在")
                    if (callback != null) {
                        mainHandler.post(
                            CallbackRunnable(
                                callback,
                                5
                            )
                        )
                    }
                }
                return

            }
        }
    }


}
