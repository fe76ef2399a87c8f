/*
 * Runnable with two actions for the photo album screen. Action 0 runs off the UI thread: for every
 * photo in the transfer list it builds a center-cropped bitmap and a black-padded bitmap that
 * shows the whole photo, shrinks each until its ParTool encoding fits the per-image limit, saves
 * both as JPEG files and records the bitmaps and paths on the bean. It then posts action 1 to the
 * UI thread. Any other action closes the loading dialog, clears readyHandler and opens
 * PhotoAlbumTransferActivity.
 */
package app.photoalbum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.os.Handler;
import android.util.Log;

import androidx.core.view.ViewCompat;

import app.logging.StringFormatter;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumTransferActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumTransferManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;

import java.util.ArrayList;

public final class PhotoProcessTask implements Runnable {
    /**
     * 0 means process the photos; any other value means finish on the UI thread.
     */
    public final int action;
    public final PhotoAlbumSettingActivity activity;

    public PhotoProcessTask(PhotoAlbumSettingActivity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                int i = PhotoAlbumSettingActivity.INITIAL_WHAT;
                PhotoAlbumSettingActivity activityVar = this.activity;
                PhotoAlbumTransferManager transferManager = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE;
                transferManager.initData(activityVar.selectedItems);
                // The loop walks transferManager.transferList, which initData has just filled from
                // the activity's selection.
                for (TransferPhotoBean photoBean : transferManager.transferList) {
                    EWatchUIType screenUIType = activityVar.watchUIType;
                    int width = screenUIType.width;
                    int height = screenUIType.height;
                    // Both file names combine photoAlbumPath, a prefix and the bean's index, so
                    // every photo gets its own pair of files.
                    String centerCropFullPath = StringFormatter.appendTo(new StringBuilder().append(activityVar.photoAlbumPath).append("centerCropPA_"), photoBean.index, ".jpeg");
                    String padFullPath = StringFormatter.appendTo(new StringBuilder().append(activityVar.photoAlbumPath).append("padPA_"), photoBean.index, ".jpeg");
                    String pathPicture = photoBean.filePath;
                    long length = activityVar.photoAlbumConfig.lengthOfSingleImage;
                    Bitmap afterCrop = ImageUtil.cropImage(pathPicture, width, height);
                    if (afterCrop == null) {
                        Logger.t("-相册传输管理-").e(StringFormatter.concat("-getScaledBitmap2Transfer-: cropImage 失败，path = ", pathPicture));
                        afterCrop = null;
                    } else {
                        // The byte budget is the image limit minus 6, but never below 1024. A
                        // limit of 50000 gives 49994, and a limit of 500 gives 1024.
                        long max = Math.max(1024L, length - 6L);
                        byte[] rawToPar = ParTool.rawToPar(ImageUtils.getRawImageData(afterCrop), afterCrop.getWidth(), afterCrop.getHeight(), false, false, false);
                        // Shrink the crop step by step until its encoded size fits the device limit.
                        if (rawToPar != null && ((long) rawToPar.length) > max) {
                            long length3 = rawToPar.length;
                            float f2 = 1.0f;
                            Bitmap tempBMP = null;
                            // Each pass lowers the factor by 0.01 and crops the source file again
                            // at width*f by height*f; for 240x280, f = 0.9 gives 216x252. The loop
                            // stops when the encoding fits, when f reaches 0.05 (about 95 passes
                            // at most) or when a crop or encode fails.
                            while (length3 > max && f2 > 0.05f) {
                                f2 -= 0.01f;
                                tempBMP = ImageUtil.cropImage(pathPicture, (int) (((float) width) * f2), (int) (((float) height) * f2));
                                if (tempBMP == null) {
                                    break;
                                }
                                byte[] rawToPar2 = ParTool.bitmapToPar(tempBMP, false, false, false);
                                if (rawToPar2 == null) {
                                    break;
                                }
                                length3 = (long) rawToPar2.length;
                            }
                            // The last attempt replaces the full-size crop even if it still
                            // exceeds the budget or its encoding failed. If the very first crop
                            // failed, the full-size crop stays.
                            if (tempBMP != null) {
                                afterCrop = tempBMP;
                            }
                        }
                    }
                    String pathPicture2 = photoBean.filePath;
                    long length2 = activityVar.photoAlbumConfig.lengthOfSingleImage;
                    Bitmap bitmap = null;
                    try {
                        Bitmap rawBMP = BitmapFactory.decodeFile(pathPicture2);
                        if (rawBMP == null) {
                            bitmap = null;
                        } else {
                            // The smaller ratio makes the whole photo fit. A 4000x3000 photo into
                            // 240x280 gives min(0.06, 0.0933) = 0.06, so it becomes 240x180 and is
                            // drawn 50 px down on the canvas.
                            float scaleRatio = Math.min(((float) width) / ((float) rawBMP.getWidth()), ((float) height) / ((float) rawBMP.getHeight()));
                            Matrix matrix = new Matrix();
                            matrix.postScale(scaleRatio, scaleRatio);
                            Bitmap scaledBmp = Bitmap.createBitmap(rawBMP, 0, 0, rawBMP.getWidth(), rawBMP.getHeight(), matrix, true);
                            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(bitmap);
                            // MEASURED_STATE_MASK is opaque black, so the bars around the photo
                            // are black.
                            canvas.drawColor(ViewCompat.MEASURED_STATE_MASK);
                            canvas.drawBitmap(scaledBmp, (width - scaledBmp.getWidth()) / 2, (height - scaledBmp.getHeight()) / 2, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        bitmap = null;
                    }
                    Bitmap padResult;
                    if (bitmap == null) {
                        Logger.t("-相册传输管理-").e(StringFormatter.concat("-getScaledBitmap2Transfer2-: 生成填充底图失败，path = ", pathPicture2));
                        padResult = null;
                    } else {
                        long max2 = Math.max(1024L, length2 - 6L);
                        byte[] rawToPar3 = ParTool.rawToPar(ImageUtils.getRawImageData(bitmap), bitmap.getWidth(), bitmap.getHeight(), false, false, false);
                        // The shrink passes scale the padded bitmap down, so a reduced result
                        // keeps its bars and the whole photo.
                        if (rawToPar3 != null && ((long) rawToPar3.length) > max2) {
                            long length4 = rawToPar3.length;
                            float f3 = 1.0f;
                            padResult = null;
                            while (true) {
                                if (length4 <= max2 || f3 <= 0.05f) {
                                    break;
                                }
                                f3 -= 0.01f;
                                // Unlike the crop loop, this scales the already padded bitmap, so
                                // it keeps its black bars.
                                padResult = ImageUtil.scaleBitmap(bitmap, f3, f3);
                                if (padResult == null) {
                                    break;
                                }
                                byte[] rawToPar4 = ParTool.bitmapToPar(padResult, false, false, false);
                                if (rawToPar4 == null) {
                                    break;
                                }
                                length4 = (long) rawToPar4.length;
                            }
                            // A failed first scale leaves padResult null, so the full-size padded
                            // bitmap is used.
                            if (padResult == null) {
                                padResult = bitmap;
                            }
                        } else {
                            padResult = bitmap;
                        }
                    }
                    if (afterCrop != null) {
                        // These logs encode each result again only to report its size.
                        Log.i("-相册功能-", "-saveTransferPhotoBean- 居中(压缩后): " + ImageUtil.getMSize((long) ParTool.rawToPar(ImageUtils.getRawImageData(afterCrop), afterCrop.getWidth(), afterCrop.getHeight(), false, false, false).length));
                    }
                    if (padResult != null) {
                        Log.i("-相册功能-", "-saveTransferPhotoBean- 填充(压缩后): " + ImageUtil.getMSize((long) ParTool.rawToPar(ImageUtils.getRawImageData(padResult), padResult.getWidth(), padResult.getHeight(), false, false, false).length));
                    }
                    if (afterCrop != null) {
                        Log.i("-相册功能-", "-saveTransferPhotoBean- 居中(压缩后尺寸): " + afterCrop.getWidth() + " * " + afterCrop.getHeight());
                    }
                    if (padResult != null) {
                        Log.i("-相册功能-", "-saveTransferPhotoBean- 填充(压缩后尺寸): " + padResult.getWidth() + " * " + padResult.getHeight());
                    }
                    // The bean keeps both bitmaps in memory as well as the saved files.
                    photoBean.centerCropBitmap = afterCrop;
                    photoBean.padBitmap = padResult;
                    ImageUtil.saveImage(centerCropFullPath, afterCrop);
                    ImageUtil.saveImage(padFullPath, padResult);
                    photoBean.centerCropPath = centerCropFullPath;
                    photoBean.padPath = padFullPath;
                    // The center-crop file is the default file to send.
                    photoBean.sendPhotoPath = centerCropFullPath;
                }
                // Action 1 is posted only after every photo has been processed.
                activityVar.runOnUiThread(new PhotoProcessTask(activityVar, 1));
                return;
            default:
                int i2 = PhotoAlbumSettingActivity.INITIAL_WHAT;
                PhotoAlbumSettingActivity activity = this.activity;
                activity.dismissLoadingDialog();
                Handler handler = activity.readyHandler;
                // Removing messages 0 and 1, then all callbacks and messages, leaves nothing
                // pending on readyHandler before the transfer screen opens.
                handler.removeMessages(0);
                handler.removeMessages(1);
                handler.removeCallbacksAndMessages(null);
                activity.startActivity(new Intent(activity, PhotoAlbumTransferActivity.class));
                return;
        }
    }
}
