/*
 * Handles the single-photo crop result. The cropped bitmap is converted to RGB_565, compressed to
 * the album's per-image limit and saved as croppedPhoto.jpeg under photoAlbumPath. It is then
 * wrapped in one TransferPhotoBean that becomes the whole selection and is handed straight to the
 * transfer manager. Pending readyHandler work is cleared and PhotoAlbumTransferActivity is opened.
 * Crop failures, errors and plain selection callbacks are ignored.
 */
package app.photoalbum;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;

import app.logging.StringFormatter;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumTransferActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumTransferManager;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.image_selector.MediaInfo;

public final class SingleImageSelectListener implements ImageVideoSelectorManager.OnSingleImageSelectionListener {
    public final PhotoAlbumSettingActivity activity;

    public SingleImageSelectListener(PhotoAlbumSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCropFailed(String str) {
    }

    @Override
    public final void onCropSuccess(String str, String str2, Bitmap bitmap, Uri uri) {
        PhotoAlbumSettingActivity activity = this.activity;
        // Cleared first so the selection holds only this photo.
        activity.selectedItems.clear();
        Logger.t("-相册功能-").e(StringFormatter.concat("--onCropSuccess: | cropFileName = ", str));
        Logger.t("-相册功能-").e(StringFormatter.concat("--onCropSuccess: | outputPath = ", str2));
        Logger.t("-相册功能-").e("--onCropSuccess: | cropFileUri = " + uri.getPath());
        Logger.t("-相册功能-").e("--onCropSuccess: | bitmap.width = " + bitmap.getWidth());
        Logger.t("-相册功能-").e("--onCropSuccess: | bitmap.height = " + bitmap.getHeight());
        Logger.t("-相册功能-").e("--onCropSuccess: | bitmap.size = " + ImageUtil.getMSize(bitmap.getByteCount()));
        // RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888, so a 240x280 bitmap drops
        // from 268800 to 134400 bytes. The incoming bitmap is recycled right after the copy and
        // must not be used after this point.
        Bitmap bitmap_rgb = bitmap.copy(Bitmap.Config.RGB_565, false);
        bitmap.recycle();
        Logger.t("-相册功能-").e("--onCropSuccess: | bitmap_rgb.size = " + ImageUtil.getMSize(bitmap_rgb.getByteCount()));
        String pathPicture = StringFormatter.appendTo(new StringBuilder(), activity.photoAlbumPath, "croppedPhoto.jpeg");
        // Everything after this uses the compressed bitmap, not bitmap_rgb.
        Bitmap bitmap_rgb2 = PhotoAlbumTransferManager.compressBitmap(bitmap_rgb, activity.photoAlbumConfig.lengthOfSingleImage);
        ImageUtil.saveImage(pathPicture, bitmap_rgb2);
        Logger.t("-相册功能-").e("--onCropSuccess: | rgbBitmap.size = " + ImageUtil.getMSize(bitmap_rgb2.getByteCount()));
        Logger.t("-相册功能-").e("--onCropSuccess: | rgbBitmap.size = " + bitmap_rgb2.getByteCount());
        // The size argument is the in-memory byte count of the compressed bitmap, not the size of
        // the saved file, and the index is always 0.
        TransferPhotoBean transferPhotoBean = new TransferPhotoBean(pathPicture, (long) bitmap_rgb2.getByteCount(), 0, activity.photoAlbumConfig.lengthOfSingleImage);
        transferPhotoBean.hasCroppedBitmap = bitmap_rgb2;
        transferPhotoBean.filePath = pathPicture;
        transferPhotoBean.sendPhotoPath = pathPicture;
        transferPhotoBean.initPhotoSendDataLength();
        activity.selectedItems.add(transferPhotoBean);
        // Unlike the multi-image path, there is no PhotoProcessTask pass; the manager is
        // initialized here directly.
        PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.initData(activity.selectedItems);
        Handler handler = activity.readyHandler;
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeCallbacksAndMessages(null);
        activity.startActivity(new Intent(activity, PhotoAlbumTransferActivity.class));
    }

    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onSingleImageSelected(MediaInfo mediaInfo) {
    }
}
