/*
 * Turns a downloaded AI image into watch-face bitmaps and JPEG files. A single lazily created
 * instance does the work on a pool thread and reports back on the main thread through
 * OnAIDrawImageCropListener. The image is first scaled so it covers the target size, then
 * center-cropped, and optionally cut to a circle. From that crop it derives a device-sized image
 * for the connected chip platform and a rounded-corner preview sized by the stored device config.
 * Each step saves its result into the shared AI draw directory, and the first failed step ends the
 * run with onAIWatchFaceCropFailed.
 */
package com.evmero.zaltevia.activity.ai.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * AI表盘裁切图片工具类
 */
public class AIImageCropManager {

    // 私有构造函数 静态内部类
    private AIImageCropManager() {}
    /**
     * The holder class is loaded only on the first getInstance call, so the instance initializer
     * and its context lookup also run only then, and the JVM's class-init locking makes that
     * creation happen once.
     */
    private static final class ClassHolder {
        private static final AIImageCropManager INSTANCE = new AIImageCropManager();

    }
    public static AIImageCropManager getInstance() {
        return AIImageCropManager.ClassHolder.INSTANCE;
    }

    /**
     * Bound to the main looper, so every listener callback posted through it runs on the UI thread
     * even though cropping runs on a pool thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private static final String TAG = "ImageCropManager";

    //将Bitmap转成jpeg格式保存的原始图像文件名称
    public static final String AI_DRAW_ORIGINAL_IMAGE_NAME = "ai_draw_original_img.jpeg";

    //将Bitmap转成jpeg格式保存的裁切图像文件名称
    public static final String AI_DRAW_IMAGE_NAME = "ai_draw_center_crop_watch_face.jpeg";

    //对原始图像Bitmap进行直接缩放后保存的文件名称
    public static final String AI_DRAW_ORIGINAL_IMAGE_SCALE_NAME = "ai_draw_original_scale_img.jpeg";

    //将Bitmap转成jpeg格式保存的预览图像文件名称
    public static final String AI_DRAW_PREVIEW_IMAGE_NAME = "ai_draw_center_crop_preview_watch_face.jpeg";

    //专门用于缩放情况的图片, 就是直接缩放成ui那边要的图片尺寸
    public static final String AI_DRAW_SCALE_IMAGE_NAME = "ai_draw_center_crop_scale_watch_face.jpeg";

    //缩放压缩过的图片文件名称
    public static final String SCALED_AI_DRAW_FILE_NAME = "scaled_ai_draw_image.jpeg";

    /**
     * Set in the instance initializer, so ZalteViaApplication.mContext must already exist when
     * getInstance is first called.
     */
    private final Context context;

    //AI绘图文件的缓存目录
    private final String aiDrawDirPath;

    /**
     * Assigned once in the instance initializer below; it supplies both the AI draw directory path
     * and the file-existence check used before cropping.
     */
    private FileUtilQ fileUtilQ = null;

    {
        //app内部缓存路径处理

        context = ZalteViaApplication.mContext.getApplicationContext();

        // The application context is used here and not an Activity context, because this singleton
        // outlives any single screen.
        fileUtilQ = new FileUtilQ(context);

        // AI绘图文件所在目录
        aiDrawDirPath = fileUtilQ.getAIDrawPath();
    }

    private void cropBitmap(String bmpPath, int width, int height, String name) {

        // 读取图像
        Bitmap bitmap = BitmapFactory.decodeFile(bmpPath);

        // 获取图像的宽度和高度
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
    }

    // 使用输入流加载图片
    public Bitmap loadImageFromStream(String bmpPath) {
        // Stays null if the file cannot be opened or read, or if the stream does not decode as an
        // image, so callers must null-check the result.
        Bitmap bitmap = null;
        try {
            FileInputStream inputStream = new FileInputStream(bmpPath);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            // The stream is not closed on this path, because close is only reached after a
            // successful decode.
            e.printStackTrace();
        }

        return bitmap;
    }

    /** 读出图片文件转换为字节数组，不对原始图片进行裁剪保存,仅仅返回一个图片数组 */
    public byte[] convertImageToByteArray(String bmpPath, int width, int height) {
        // 读取图像
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile only fills outWidth and outHeight and allocates
        // no pixels, which is cheap for large images.
        options.inJustDecodeBounds = true;
        // The return value is ignored on purpose, since this pass exists only to fill the size
        // fields in options.
        BitmapFactory.decodeFile(bmpPath, options);

        // 计算缩放比例
        options.inSampleSize = calculateInSampleSize(options, width, height);

        // 从原始路径加载缩放后的图像
        options.inJustDecodeBounds = false;
        // Decodes again with the power-of-two sample size, so the bitmap is roughly the requested
        // size rather than full resolution; it is null if the file does not decode.
        Bitmap bitmap = BitmapFactory.decodeFile(bmpPath, options);

        // 转换为字节数组
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored and the bytes keep the sampled
        // pixels exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    /**
     * Picks the largest power of two that still leaves both sampled sides at or above the
     * requested size. For example, 2000x1500 with 500x500 requested gives 2, because halfWidth/2
     * is 500, which is not greater than 500, so the loop stops.
     */
    public int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;

        // Images already within the requested size in both dimensions keep a sample size of 1,
        // which means no downsampling.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // The loop compares against half the size, so the result never shrinks a side below
            // the request. The loop also needs both sides to stay above their targets before it
            // doubles.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    /**
     * Both callbacks are posted via uiHandler, so implementations can touch views directly.
     * Exactly one of them fires per cropAIDrawImage2WatchFace call when a listener is given.
     */
    public interface OnAIDrawImageCropListener {

        /**
         * 下发ImageBitmap的回调
         * @param aiCropWatchFaceBitmap 裁切后的图片
         */
        void onAIWatchFaceCropped(AICropWatchFaceBitmap aiCropWatchFaceBitmap,
                                  AICropWatchFaceBitmap aiScaleWatchFaceBitmap,
                                  AICropWatchFaceBitmap aiPreviewWatchFaceBitmap);

        /**
         * 处理失败的回调
         */
        void onAIWatchFaceCropFailed();
    }

    /**
     * AI表盘裁切: 将图片等比缩放后按中心点裁切成指定长宽，再生成设备所需尺寸的图片和带圆角的预览图
     * @param imagePath 大模型下载的图片路径
     * @param resW 实际目标宽，将输入Bitmap按比例等比缩放
     * @param resH 实际目标高，将输入Bitmap按比例等比缩放
     * @param needUICrop 是否需要裁成圆形
     */
    public void cropAIDrawImage2WatchFace(String imagePath,
                                          int resW,
                                          int resH,
                                          boolean needUICrop,
                                          OnAIDrawImageCropListener listener) {

        // All decoding, scaling and file I/O happen on the shared thread pool; the method itself
        // returns at once.
        HBThreadPools.getInstance().execute(() -> {
            // The device config is needed for the preview size and corner radius, so a missing or
            // invalid config fails the run early, just like a missing image.
            AIDeviceConfigBean currentAIDeviceConfigBean = AppSPUtil.getCurrentConnectAIConfig();

            // All three failure reasons share one log message and one failure callback.
            if (!fileUtilQ.isFileExists(imagePath)
                    || currentAIDeviceConfigBean == null
                    || !currentAIDeviceConfigBean.isValid()) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 文件不存在");

                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                return;
            }

            //原始Bitmap -> 目标尺寸Bitmap，中心点取值缩放图片
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            // decodeFile returns null for unreadable or non-image data even when the file exists,
            // so the log records whether the path is really there.
            if (bitmap == null) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 文件不存在-filePath："+imagePath+" 是否真的存在 = "+(new File(imagePath).exists()));

                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                return;
            }
            //等比缩放，使图片覆盖目标尺寸
            Bitmap bitmap1 = scaleBitmap(bitmap, resW, resH);
            // Cover scaling can make one side larger than resW or resH. For example, 1024x768 to
            // 466x466 uses max(0.455, 0.607) and gives about 621x466.
            if (bitmap1 == null) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 文件不存在-filePath："+imagePath);
                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                return;
            }

            // 将缩放后的图片保存到本地文件
            saveBitmapToFile(bitmap1, aiDrawDirPath, AI_DRAW_ORIGINAL_IMAGE_SCALE_NAME);

            //对缩放后的图像根据ui需求抠取矩形
            Bitmap resizedBitmap = cropBitmapCentered(bitmap1, resW, resH);
            // The circular cut happens after the rectangular crop, so the circle's diameter is
            // min(resW, resH).
            if (needUICrop){
                resizedBitmap = getCircularBitmap(resizedBitmap);
            }
            // Only the circle step or the crop can make this null; both checks share this one
            // branch.
            if (resizedBitmap == null) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 文件不存在-filePath："+imagePath);
                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                return;
            }
            //把裁切后的jpeg图片保存到本地
            saveBitmapToFile(resizedBitmap, aiDrawDirPath, AI_DRAW_IMAGE_NAME);

            // The stored address, with ':' replaced by '_', becomes a file name prefix. A second
            // copy of the crop is kept per device alongside the generic file.
            String macAddressStr = SpUtil.getString(context, "ble_last_connect_address", "").replace(":","_");

            //把裁切后的jpeg图片保存到本地 -> 名称为设备号
            saveBitmapToFile(resizedBitmap, aiDrawDirPath, macAddressStr+ AI_DRAW_IMAGE_NAME);

            // The path recorded here is the generic copy saved just above, not the
            // address-prefixed one.
            AICropWatchFaceBitmap aiCropWatchFaceBitmap = new AICropWatchFaceBitmap(resizedBitmap,
                    aiDrawDirPath+AI_DRAW_IMAGE_NAME);

            Bitmap smallBitmap = null;

            PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
            // The UI type comes from the stored custom-UI JSON and decides how the device-sized
            // image is scaled.
            EWatchUIType lastEWatchUIType = getWatchUIType();
            if (lastEWatchUIType == null) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: UI类型不存在");
                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                return;
            }

            // The two platforms use different scaling helpers; if neither applies, smallBitmap
            // stays null and the save below returns false, which triggers the failure callback.
            if (BleChipPlatform.isBluetrum()) {
                smallBitmap = PngToBmpUtil.getZKScaleWatchFace(ZalteViaApplication.mContext,lastEWatchUIType, resizedBitmap);
            } else if (BleChipPlatform.isJieLi()) {
                smallBitmap = PngToBmpUtil.toSmallBitmap(resizedBitmap, lastEWatchUIType);
            }

            // The save result also checks the bitmap, because saveBitmapToFile returns false for a
            // null bitmap.
            boolean saveResult = saveBitmapToFile(smallBitmap, aiDrawDirPath, AI_DRAW_SCALE_IMAGE_NAME);
            if (!saveResult){
                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 图片保存失败："+imagePath);
                return;
            }

            // This carries the platform-scaled image that matches the device UI type, as opposed
            // to the full-size crop in aiCropWatchFaceBitmap.
            AICropWatchFaceBitmap aiScaleWatchFaceBitmap = new AICropWatchFaceBitmap(smallBitmap,
                    aiDrawDirPath+AI_DRAW_SCALE_IMAGE_NAME);


            // The corner radius is taken from the device config and applied in pixels of the
            // scaled preview bitmap.
            int radius = currentAIDeviceConfigBean.getPreviewAngleRadius();

            //按设备预览分辨率缩放，然后绘制圆角
            int previewW = currentAIDeviceConfigBean.getPreviewResolutionW();
            int previewH = currentAIDeviceConfigBean.getPreviewResolutionH();
            // The preview scale starts from the cropped (and possibly circular) bitmap, not the
            // original, so it matches what the device shows.
            Bitmap previewWatchFaceTmpBitmap = scaleBitmap(resizedBitmap,previewW,previewH);
            if (previewWatchFaceTmpBitmap == null) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 文件不存在-filePath："+imagePath);
                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                return;
            }

            // 绘制圆角
            float radiusFloat = (float)radius;
            // The instance method is reached through getInstance(), which returns this same
            // singleton.
            Bitmap previewWatchFaceBitmap = getInstance().getRoundedCornerBitmap(previewWatchFaceTmpBitmap,radiusFloat);

            //保存绘制好圆角的预览图
            boolean previewSaveResult = saveBitmapToFile(previewWatchFaceBitmap, aiDrawDirPath, AI_DRAW_PREVIEW_IMAGE_NAME);
            if (!previewSaveResult) {
                if (listener != null) {
                    uiHandler.post(listener::onAIWatchFaceCropFailed);
                }
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 图片保存失败："+imagePath);
                return;
            }
            Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: filePath："+aiDrawDirPath+AI_DRAW_PREVIEW_IMAGE_NAME+" ， 圆角半径 = "+radius);


            // The preview file path and bitmap are both handed to the listener, so the UI can show
            // the in-memory bitmap or reload the saved file.
            AICropWatchFaceBitmap aiPreviewWatchFaceBitmap = new AICropWatchFaceBitmap(previewWatchFaceBitmap,
                    aiDrawDirPath+AI_DRAW_PREVIEW_IMAGE_NAME);

            // All three bitmaps are delivered together in one main-thread callback, only after
            // every save has succeeded.
            if (listener != null) {
                uiHandler.post(() -> listener.onAIWatchFaceCropped(aiCropWatchFaceBitmap,aiScaleWatchFaceBitmap,aiPreviewWatchFaceBitmap));
            }
        });
    }

    /**
     * Returns null when the stored JSON does not parse to a UIDataCustom; the caller treats that
     * as a failure.
     */
    private EWatchUIType getWatchUIType() {
        String lastUI = SpUtil.getString(context, "ui_coustom_baseinfo","");
        Gson gson = new Gson();
        // Gson throws JsonSyntaxException for malformed JSON, and nothing here catches it.
        UIDataCustom uiDataCustom = gson.fromJson(lastUI, UIDataCustom.class);
        if (uiDataCustom == null) {
            return null;
        }
        // The stored int is mapped through EWatchUIType.getEWatchUIType, and the result may itself
        // be null, which the caller checks.
        int ui =uiDataCustom.getCustomUIType();
        return EWatchUIType.getEWatchUIType(ui);
    }

    //对指定裁剪图片进行直接缩放
    public Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        // A null input returns null, so callers can chain decode and scale and check once.
        if (bitmap == null){
            return null;
        }
        // 获取原始图片宽高
        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();

        Logger.t(TAG).e("-scaleBitmap-: originalWidth = " + originalWidth + " , originalHeight = " + originalHeight);

        // 计算缩放比例
        float scaleWidth = newWidth / originalWidth;
        float scaleHeight = newHeight / originalHeight;

        Logger.t(TAG).e("-scaleBitmap-: scaleWidth = " + scaleWidth + " , scaleHeight = " + scaleHeight);


        // Taking the larger ratio scales with one factor on both axes, so the aspect ratio is kept
        // and both target sides are covered; the excess is removed later by cropBitmapCentered.
        float scale = Math.max(scaleWidth, scaleHeight);

        // 创建矩阵对象并设置缩放比例
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 创建缩放后的图片
        Bitmap bitmap1 = Bitmap.createBitmap(bitmap, 0, 0, (int) originalWidth, (int) originalHeight, matrix, false);
        // createBitmap rounds the transformed size, so a side meant to equal the target can differ
        // from it by a pixel.
        Logger.t(TAG).e("-scaleBitmap-: 宽 = " + bitmap1.getWidth() + " , 高 = " + bitmap1.getHeight());
        return bitmap1;
    }

    /**用于非缩放的场景， 根据中心点作为起始点进行图片数据裁剪，保证输出的Bitmap */
    public Bitmap cropBitmapCentered(Bitmap bitmap, int targetWidth, int targetHeight) {

        // The source is expected to be at least the target size on both axes, as scaleBitmap's
        // cover scaling ensures.
        int sourceWidth = bitmap.getWidth();
        int sourceHeight = bitmap.getHeight();

        // Centering splits the excess evenly. For example, 621 wide to 466 gives left = 77, and a
        // 466 height gives top = 0.
        int left = (sourceWidth - targetWidth) / 2;
        int top = (sourceHeight - targetHeight) / 2;

        // If the target is larger than the source, the offset would be negative; it is clamped to
        // 0 here.
        left = Math.max(left, 0);
        top = Math.max(top, 0);

        int right = left + targetWidth;
        int bottom = top + targetHeight;

        // Clamping to the source edge keeps createBitmap in bounds, so an undersized source yields
        // a smaller output than requested rather than an exception.
        right = Math.min(right, sourceWidth);
        bottom = Math.min(bottom, sourceHeight);

        // createBitmap can return the source itself when the rectangle covers the whole bitmap.
        return Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top);
    }

    /**
     * 绘制圆角
     * @param bitmap 矩形Bitmap
     * @param radius 圆角半径
     */
    public Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
        // 创建一个和原图尺寸相同的Bitmap对象，用于绘制圆角图片
        Bitmap roundedCornerBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        // 创建一个Canvas对象，绘制时锁定Bitmap对象
        Canvas canvas = new Canvas(roundedCornerBitmap);

        // Antialiasing smooths the curved edge of the clip path at the corners.
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // 设置一个Shader，用于限制绘制的区域
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        // 创建一个矩形，用于限制绘制区域
        final RectF rectF = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // 创建一个Path对象，用于绘制圆角矩形
        Path path = new Path();
        // The rounded rectangle spans the whole bitmap, so only the corners are cut; a radius of 0
        // leaves the image unchanged.
        path.addRoundRect(rectF, radius, radius, Path.Direction.CW);

        // 按圆角矩形裁剪画布
        canvas.clipPath(path);
        // The new ARGB_8888 bitmap starts fully transparent, so pixels outside the clip stay
        // transparent.
        canvas.drawBitmap(bitmap, 0, 0, paint);

        return roundedCornerBitmap;
    }

    /**
     * 将图像裁成圆形
     * @param bitmap 原始图像
     */
    public Bitmap getCircularBitmap(Bitmap bitmap) {
        // The output is a square of the shorter side. For example, 466x466 gives a circle of
        // radius 233 centered at (233, 233).
        int maxSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // 创建一个新的Bitmap对象
        Bitmap roundedBitmap = Bitmap.createBitmap(maxSize, maxSize, Bitmap.Config.ARGB_8888);
        // 创建一个Canvas对象，绘制时锁定Bitmap对象
        Canvas canvas = new Canvas(roundedBitmap);
        // 创建一个Paint对象
        Paint paint = new Paint();
        // The first draw puts an opaque antialiased circle into the transparent canvas, which acts
        // as the mask for the SRC_IN pass.
        paint.setAntiAlias(true);
        // 设置一个Shader，用于限制绘制的区域
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // 绘制圆形区域
        canvas.drawCircle(maxSize / 2.0f, maxSize / 2.0f, maxSize / 2.0f, paint);
        // 根据圆形区域裁剪图片
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is stretched into the square, so a non-square input is squeezed to fit.
        // SRC_IN keeps the new pixels only where the circle has alpha.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, maxSize, maxSize), paint);
        return roundedBitmap;
    }

    /**
     * Bitmap 转 jpeg图片文件
     * 将Bitmap对象压缩后保存为文件
     * @param bitmap           Bitmap对象
     * @return 保存是否成功
     */
    public boolean saveBitmapToFile(Bitmap bitmap,String filePath,String fileName) {

        // Every call, including failed ones, logs the target directory and name.
        Logger.t(TAG).e("-saveBitmapToFile-: | dirPath = " +filePath+" , fileName = "+fileName);

        if (bitmap == null){
            Logger.t(TAG).e("-saveBitmapToFile-: | bitmap = null");
            return false;
        }

        File directory = new File(filePath);
        // The mkdirs result is ignored; if the directory still does not exist, the
        // FileOutputStream below throws, and the method returns false.
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory,fileName);
        //存在文件，先删掉再写入
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        boolean result = false;
        try {
            // JPEG output drops the alpha channel, and quality 70 is lossy, so the saved files
            // differ from the in-memory bitmaps passed to the listener.
            file.createNewFile();

            fos = new FileOutputStream(file);
            // 以JPEG格式保存Bitmap到文件
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            // The stream is closed in the finally block whether or not the write succeeded.
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Returns whatever compress reported; false means the encoder failed even though no
        // exception was thrown.
        return result;
    }

}
