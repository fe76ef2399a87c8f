/*
 * Handles the result of a single-image pick-and-crop started from the transfer screen's reselect
 * mode. It turns the cropped bitmap into a compressed RGB_565 image, saves it as a JPEG in the
 * activity's album folder, and replaces the shared transfer manager's list with that one photo. It
 * then sets the button label and reselect flag from the manager's recount and rebuilds the list
 * adapter. The activity's configBean, photoAlbumPath and cropType must therefore already be set by
 * initData before a crop result arrives.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.graphics.Bitmap;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.PictureSelectorManager;

import app.logging.StringFormatter;
import photoalbum.PhotoAlbumAdapter;

import java.util.ArrayList;

public final class CropResultListener implements PictureSelectorManager.OnPictureSelectAndCropListener {
    public final PhotoAlbumTransferActivity activity;

    public CropResultListener(PhotoAlbumTransferActivity photoAlbumTransferActivity) {
        activity = photoAlbumTransferActivity;
    }

    @Override
    public final void onCropSuccess(LocalMedia localMedia, String cropFileName, String cropFilePath, Bitmap bitmap, Uri cropFileUri) {
        Logger.t("-相册传输-").e(StringFormatter.concat("--onCropSuccess: | cropFileName = ", cropFileName));
        Logger.t("-相册传输-").e(StringFormatter.concat("--onCropSuccess: | outputPath = ", cropFilePath));
        Logger.t("-相册传输-").e("--onCropSuccess: | cropFileUri = " + cropFileUri.getPath());
        Logger.t("-相册传输-").e("--onCropSuccess: | bitmap.width = " + bitmap.getWidth());
        Logger.t("-相册传输-").e("--onCropSuccess: | bitmap.height = " + bitmap.getHeight());
        Logger.t("-相册传输-").e("--onCropSuccess: | bitmap.size = " + ImageUtil.getMSize(bitmap.getByteCount()));
        // RGB_565 stores 2 bytes per pixel, so a 400×400 crop takes 320,000 bytes. The source
        // bitmap is recycled right after copying because only the copy is used from here on.
        Bitmap bitmap_rgb = bitmap.copy(Bitmap.Config.RGB_565, false);
        bitmap.recycle();
        Logger.t("-相册传输-").e("--onCropSuccess: | bitmap_rgb.size = " + ImageUtil.getMSize(bitmap_rgb.getByteCount()));
        Bitmap rgbBitmap = PhotoAlbumTransferManager.compressBitmap(bitmap_rgb, activity.configBean.lengthOfSingleImage);
        // The name is fixed, so every new crop overwrites the previous cropped file.
        String fileName = activity.photoAlbumPath + "croppedPhoto.jpeg";
        ImageUtil.saveImage(fileName, rgbBitmap);
        Logger.t("-相册传输-").e("--onCropSuccess: | rgbBitmap.size = " + ImageUtil.getMSize(rgbBitmap.getByteCount()));
        Logger.t("-相册传输-").e("--onCropSuccess: | rgbBitmap.size = " + rgbBitmap.getByteCount());
        int rgbByteCount = rgbBitmap.getByteCount();
        // The byte count passed here is that of the compressed bitmap in memory, not the size of
        // the saved JPEG file.
        TransferPhotoBean transferPhotoBean = new TransferPhotoBean(fileName, rgbByteCount, 0, activity.configBean.lengthOfSingleImage);
        transferPhotoBean.hasCroppedBitmap = rgbBitmap;
        transferPhotoBean.filePath = fileName;
        transferPhotoBean.sendPhotoPath = fileName;
        transferPhotoBean.initPhotoSendDataLength();
        ArrayList<TransferPhotoBean> croppedPhotoList = new ArrayList<>();
        croppedPhotoList.add(transferPhotoBean);
        PhotoAlbumTransferManager transferManager = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE;
        // The single-item list replaces what the singleton held, so the screen then shows only
        // this photo.
        transferManager.initData(croppedPhotoList);
        // A count of zero keeps the button in reselect mode, so the next tap opens the picker
        // again instead of starting a transfer.
        if (transferManager.totalCount == 0) {
            activity.btnTransfer.setText(R.string.ai_photo_album_reselect);
            activity.reselectMode = true;
        } else {
            activity.btnTransfer.setText(R.string.ai_photo_album_confirm_transfer);
            activity.reselectMode = false;
        }
        // A fresh adapter is built over the manager's current list and crop type, then reattached
        // with a new layout manager.
        activity.adapter = new PhotoAlbumAdapter(activity, transferManager.transferList, activity.cropType);
        activity.rvTransfer.setLayoutManager(new LinearLayoutManager(activity));
        activity.rvTransfer.setAdapter(activity.adapter);
    }

    @Override
    public final void onCropFail() {
    }

    @Override
    public final void onCancel() {
    }
}
