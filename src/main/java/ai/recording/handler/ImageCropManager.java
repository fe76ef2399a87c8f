/*
 * Gives one shared holder of the application context, a FileUtilQ and the AI drawing directory
 * path taken from it. It also has two static bitmap helpers: scaleBitmap resizes by a single
 * factor, and saveBitmapToFile writes a bitmap as JPEG, replacing any file with the same name. The
 * helpers need no instance and keep no state.
 */
package ai.recording.handler;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.FileUtilQ;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageCropManager {
    /**
     * Directory path from FileUtilQ.getAIDrawPath(), fixed when the instance is built.
     */
    public final String aiDrawPath;

    public final Context context;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public FileUtilQ fileUtil = null;

    /**
     * ZalteViaApplication.mContext must already be set, or this line throws a NullPointerException.
     */
    public ImageCropManager() {
        context = ZalteViaApplication.mContext.getApplicationContext();
        fileUtil = new FileUtilQ(context);
        aiDrawPath = fileUtil.getAIDrawPath();
    }

    /**
     * The shared instance is built on first access to this holder, and
     * ZalteViaApplication.mContext must be ready by then.
     */
    public static final class CropManagerHolder {
        public static final ImageCropManager instance = new ImageCropManager();
    }

    public interface CropCallback {
    }

    /**
     * Scales both sides by the larger of the two target ratios, so the result keeps its aspect
     * ratio and covers the target on both axes, overflowing on one. For example, 400x200 toward
     * 200x200 gives ratios 0.5 and 1.0, a scale of 1.0 and a 400x200 result. Nothing is cropped
     * here.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        //比较出大小相差的比例（取大的比例）
        float origWidth = bitmap.getWidth();
        float origHeight = bitmap.getHeight();
        Logger.t("ImageCropManager").e("-scaleBitmap-: originalWidth = " + origWidth + " , originalHeight = " + origHeight);
        //在计算两边的比较值
        float scaleWidth = width / origWidth;
        float scaleHeight = height / origHeight;
        Logger.t("ImageCropManager").e("-scaleBitmap-: scaleWidth = " + scaleWidth + " , scaleHeight = " + scaleHeight);
        //设置缩放比例
        float scale = Math.max(scaleWidth, scaleHeight);
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // Passing false as the filter flag turns off bilinear filtering while scaling.
        Bitmap outBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) origWidth, (int) origHeight, matrix, false);
        Logger.t("ImageCropManager").e("-scaleBitmap-: 宽 = " + outBitmap.getWidth() + " , 高 = " + outBitmap.getHeight());
        return outBitmap;
    }

    /**
     * Returns false for a null bitmap or an IOException, and otherwise what compress returns; the
     * stream is closed in finally in every case.
     */
    public static boolean saveBitmapToFile(Bitmap myBitmap, String filePath, String fileName){
        Logger.t("ImageCropManager").e("-saveBitmapToFile-: | dirPath = " + filePath + " , fileName = " + fileName);
        if(null == myBitmap) {
            Logger.t("ImageCropManager").e("-saveBitmapToFile-: | bitmap = null");
            return false;
        }
        File destDir = new File(filePath);
        if (!destDir.exists()) {
            // mkdirs also creates missing parent directories; if it fails, createNewFile or the
            // stream below throws IOException and the method returns false.
            destDir.mkdirs();
        }
        FileOutputStream fos = null;
        File file = new File(destDir, fileName);
        if (file.exists()) {
            file.delete();
        }
        boolean success = false;
        try {
            try {
                file.createNewFile();
                fos = new FileOutputStream(file);
                // JPEG at quality 70 is lossy and drops any transparency.
                success = myBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
                fos.flush();
                return success;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
