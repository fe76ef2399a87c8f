/*
 * Turns an AI-drawn picture into watch-face images on a background thread. The source is scaled to
 * cover the screen and saved, center-cropped to the screen size, and optionally clipped to a
 * circle. From that crop, three JPEG files are written to the AI draw directory: the device face,
 * a copy rescaled through PngToBmpUtil, and a rounded-corner preview sized by the connected
 * device's AI config. Results and failures are posted to the listener on the main thread through
 * uiHandler, and every run overwrites the same fixed file names in a directory resolved once by
 * the singleton's constructor.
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
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AICropWatchFaceBitmap;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片裁剪管理
 */
public class ImageCropManager {

    private static final String TAG = "ImageCropManager";

    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private final Context context = ZalteViaApplication.mContext.getApplicationContext();

    /**
     * 设备的ai画作名
     */
    public static final String AI_DRAW_IMAGE_NAME = "ai_draw_center_crop_watch_face.jpeg";
    /**
     * 预览的ai画作名
     */
    public static final String AI_DRAW_PREVIEW_IMAGE_NAME = "ai_draw_center_crop_preview_watch_face.jpeg";
    /**
     * 设备的ai画作拉伸名
     */
    public static final String AI_DRAW_SCALE_IMAGE_NAME = "ai_draw_center_crop_scale_watch_face.jpeg";

    /**
     * 拉伸原图名
     */
    public static final String AI_DRAW_ORIGINAL_IMAGE_SCALE_NAME = "ai_draw_original_scale_img.jpeg";

    /**
     * 原图名
     */
    public static final String AI_DRAW_ORIGINAL_IMAGE_NAME = "ai_draw_original_img.jpeg";

    /**
     * 拉伸后的ai画文件名
     */
    public static final String SCALED_AI_DRAW_FILE_NAME = "scaled_ai_draw_image.jpeg";

    private FileUtilQ fileUtilQ = null;

    private ImageCropManager() {
        fileUtilQ = new FileUtilQ(context);
        aiDrawDirPath = fileUtilQ.getAIDrawPath();
    }

    private static final class ClassHolder {
        private static final ImageCropManager INSTANCE = new ImageCropManager();
    }

    public static ImageCropManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    /**
     * Set once in the constructor. Paths handed to the listener are built by plain concatenation
     * with the file name, while saving uses File(directory, name).
     */
    private final String aiDrawDirPath;

    /**
     * 裁剪图片
     *
     * @param sourceFilePath
     * @param targetWidth
     * @param targetHeight
     */
    private void cropBitmap(String sourceFilePath, int targetWidth, int targetHeight, String directoryName) {
        Bitmap bitmap = BitmapFactory.decodeFile(sourceFilePath);
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
    }

    /**
     * Returns at once; decoding, scaling and writing happen on an HBThreadPools worker, and every
     * listener call is posted to the main thread.
     */
    public void cropAIDrawImage2WatchFace(String filePath, int screenWidth, int screenHeight, boolean isCircularFace,
                                          OnAIDrawImageCropListener onImageCropListener) {
        HBThreadPools.getInstance().execute(() -> {
            AIDeviceConfigBean aiDeviceConfigBean = AppSPUtil.getCurrentConnectAIConfig();
            // A missing file, no stored config, or an invalid config all fail the same way before
            // any decode; the config is needed later for the preview size and corner radius.
            if (!fileUtilQ.isFileExists(filePath) || aiDeviceConfigBean == null || !aiDeviceConfigBean.isValid()) {
                //文件不存在
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 文件不存在");
                if (onImageCropListener != null) {
                    uiHandler.post(onImageCropListener::onAIWatchFaceCropFailed);
                }
                return;
            }
            Bitmap sourceBitmap = BitmapFactory.decodeFile(filePath);
            // decodeFile gives null for unreadable or non-image files.
            if (sourceBitmap == null) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 图片解码失败");
                if (onImageCropListener != null) {
                    uiHandler.post(onImageCropListener::onAIWatchFaceCropFailed);
                }
                return;
            }
            // 拉伸图片到屏幕设备分辨率
            Bitmap scaleBitmap = scaleBitmap(sourceBitmap, screenWidth, screenHeight);
            //保存原图的拉伸图片
            saveBitmapToFile(scaleBitmap, aiDrawDirPath, AI_DRAW_ORIGINAL_IMAGE_SCALE_NAME);
            //屏幕分辨率裁剪
            //裁剪图片
            Bitmap cropCenterBitmap = cropBitmapCentered(scaleBitmap, screenWidth, screenHeight);
            // The circle is applied before any saving, so the device face, its rescaled copy and
            // the preview all derive from the circular crop.
            if (isCircularFace) {
                //是圆形屏幕图片，需要裁剪成圆形
                cropCenterBitmap = getCircularBitmap(cropCenterBitmap);
            }
            //屏幕的ai画作图片，存储设备
            boolean saved = saveBitmapToFile(cropCenterBitmap, aiDrawDirPath, AI_DRAW_IMAGE_NAME);
            AICropWatchFaceBitmap watchFaceBitmap = new AICropWatchFaceBitmap(cropCenterBitmap, aiDrawDirPath + AI_DRAW_IMAGE_NAME);

            //屏幕的ai画作拉伸图片，存储设备
            PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
            // The rescale always targets the ZK_ROUND_466 layout, independent of screenWidth and
            // screenHeight.
            Bitmap scaleBitmap1 = pngToBmpUtil.getZKScaleWatchFace(ZalteViaApplication.mContext, EWatchUIType.ZK_ROUND_466, cropCenterBitmap);
            // &= keeps the flag false once any write fails, yet each later write still runs
            // because the call is evaluated before combining.
            saved &= saveBitmapToFile(scaleBitmap1, aiDrawDirPath, AI_DRAW_SCALE_IMAGE_NAME);
            AICropWatchFaceBitmap scaleWatchFaceBitmap = new AICropWatchFaceBitmap(scaleBitmap1, aiDrawDirPath + AI_DRAW_SCALE_IMAGE_NAME);

            //预览屏幕的ai画作图片，存储本地
            int aiDrawingStyle = aiDeviceConfigBean.getAiDrawingStyle();
            // scaleBitmap covers rather than fits, so when the preview aspect differs from the
            // screen's, one side of the preview exceeds its configured size.
            Bitmap realScaleBitmap = scaleBitmap(cropCenterBitmap, aiDeviceConfigBean.getPreviewResolutionW(), aiDeviceConfigBean.getPreviewResolutionH());
            // The config's drawing-style value is passed directly as the corner radius in pixels.
            Bitmap previewScaleBitmap = getInstance().getRoundedCornerBitmap(realScaleBitmap, aiDrawingStyle);
            saved &= saveBitmapToFile(previewScaleBitmap, aiDrawDirPath, AI_DRAW_PREVIEW_IMAGE_NAME);
            AICropWatchFaceBitmap previewWatchFaceBitmap = new AICropWatchFaceBitmap(previewScaleBitmap, aiDrawDirPath + AI_DRAW_PREVIEW_IMAGE_NAME);

            // Only the three watch-face writes decide failure; the save of the scaled original is
            // not counted.
            if (!saved) {
                Logger.t(TAG).e("-cropAIDrawImage2WatchFace-: 保存图片失败");
                if (onImageCropListener != null) {
                    uiHandler.post(onImageCropListener::onAIWatchFaceCropFailed);
                }
                return;
            }
            //返回操作结果
            if (onImageCropListener != null) {
                uiHandler.post(() -> onImageCropListener.onAIWatchFaceCropped(watchFaceBitmap, scaleWatchFaceBitmap, previewWatchFaceBitmap));
            }
        });
    }

    /**
     * Both callbacks arrive on the main thread. The success callback carries the device face, its
     * ZK-rescaled version and the preview, each paired with the path it was written to.
     */
    public interface OnAIDrawImageCropListener {
        void onAIWatchFaceCropped(AICropWatchFaceBitmap deviceWatchFace,
                                  AICropWatchFaceBitmap deviceWatchFaceScale,
                                  AICropWatchFaceBitmap previewWatchFace);

        void onAIWatchFaceCropFailed();
    }

    /**
     * Uses the larger of the two ratios, so the result covers the target in both dimensions and
     * also upscales small sources. For example, 1024x768 for a 466x466 screen gives ratios 0.455
     * and 0.607; scale 0.607 yields about 621x466.
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, float deviceWidth, float deviceHeight) {
        float originalWidth = originalBitmap.getWidth();
        float originalHeight = originalBitmap.getHeight();
        Logger.t(TAG).e("-scaleBitmap-: originalWidth = " + originalWidth + " , originalHeight = " + originalHeight);
        float scaleWidth;
        float scaleHeight;

        Matrix matrix = new Matrix();
        scaleWidth = deviceWidth / originalWidth;
        scaleHeight = deviceHeight / originalHeight;
        Logger.t(TAG).e("-scaleBitmap-: scaleWidth = " + scaleWidth + " , scaleHeight = " + scaleHeight);
        float finalScale = Math.max(scaleWidth, scaleHeight);
        matrix.postScale(finalScale, finalScale);
        // Filtering is off, so pixels are sampled without bilinear smoothing.
        Bitmap scaleBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, (int) originalWidth, (int) originalHeight, matrix, false);
        Logger.t(TAG).e("-scaleBitmap-: 宽 = " + scaleBitmap.getWidth() + " , 高 = " + scaleBitmap.getHeight());
        return scaleBitmap;
    }

    /**
     * Takes a centered window clamped to the bitmap: from 621x466 to 466x466, x = (621 - 466) / 2
     * = 77 and y = 0. When the bitmap is smaller than the target in a dimension, that offset
     * clamps to 0 and the dimension keeps the bitmap's size, so the result can be smaller than
     * requested.
     */
    public Bitmap cropBitmapCentered(Bitmap originalBitmap, int newWidth, int newHeight) {
        int originalWidth = originalBitmap.getWidth();
        int originalHeight = originalBitmap.getHeight();
        int xCenter = (originalWidth - newWidth) / 2;
        int yCenter = (originalHeight - newHeight) / 2;

        int cropX = Math.max(xCenter, 0);
        int cropY = Math.max(yCenter, 0);
        int cropWidth = Math.min(newWidth + cropX, originalWidth) - cropX;
        int cropHeight = Math.min(newHeight + cropY, originalHeight) - cropY;

        Bitmap croppedBitmap = Bitmap.createBitmap(originalBitmap, cropX, cropY, cropWidth, cropHeight);

        return croppedBitmap;
    }

    /**
     * 获取裁剪成圆角的矩形图片
     *
     * @param srcBitmap    需要修改的图片
     * @param roundPixel 圆角的弧度
     * @return 圆角图片
     */
    public Bitmap getRoundedCornerBitmap(Bitmap srcBitmap, final float roundPixel) {
        // Draws the source through a clamped shader into a same-sized ARGB_8888 bitmap clipped to
        // a rounded rectangle, so pixels outside the corners stay transparent; a radius of 0 gives
        // a plain copy.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Shader shader = new BitmapShader(srcBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        RectF rect = new RectF(0, 0, srcBitmap.getWidth(), srcBitmap.getHeight());
        Path path = new Path();
        // rx和ry是我们所需要的弧度
        path.addRoundRect(rect, roundPixel, roundPixel, Path.Direction.CW);
        // 按圆角路径裁剪画布
        canvas.clipPath(path);
        canvas.drawBitmap(srcBitmap, 0, 0, paint);
        return bitmap;
    }

    /**
     * 获取裁剪后的圆形图片
     *
     * @param bitmap 原始图片
     * @return 圆形图片
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        // 创建一个新的 Bitmap，宽高和原始 Bitmap 一致
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);

        // 创建一个 Canvas，用于绘制
        Canvas canvas = new Canvas(output);

        // 创建一个画笔
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // 创建一个圆形路径
        Path path = new Path();
        // Integer division sets the center and radius, and the circle fits the shorter side: a
        // 466x400 bitmap gets radius 200 at (233, 200), clipping away the wider side's edges.
        path.addCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
                Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2, Path.Direction.CCW);

        // 将圆形路径裁剪出来
        canvas.clipPath(path);

        // 将原始 Bitmap 绘制到新的 Bitmap 中
        canvas.drawBitmap(bitmap, 0, 0, paint);

        // 返回新的圆形 Bitmap
        return output;
    }

    /**
     * Always writes JPEG at quality 80 whatever the name says, deleting an existing file first so
     * each run replaces the last output. If the directory can't be created, opening the stream
     * throws FileNotFoundException, an IOException, and false is returned.
     */
    public boolean saveBitmapToFile(Bitmap bitmap, String directoryPath, String fileName) {
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            directory.mkdirs();
        }

        File file = new File(directory, fileName);
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            boolean compress = bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.flush();
            // The result is compress's own success flag, which is false when encoding fails even
            // though no exception was thrown.
            return compress;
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
    }
}
