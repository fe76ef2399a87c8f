/*
 * Receives the photo album configuration read from the device. It closes the loading dialog,
 * stores the config on the activity and continues the single-photo flow (deleteMode true) or the
 * multiple-photo flow (false).
 */
package app.photoalbum;

import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.ble.readmanager.PhotoAlbumHandler;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;

public final class PhotoInfoReadListener implements PhotoAlbumHandler.OnPhotoAlbumReadAndDeleteListener {
    public final PhotoAlbumSettingActivity activity;
    public final boolean deleteMode;

    public PhotoInfoReadListener(PhotoAlbumSettingActivity activity, boolean deleteMode) {
        this.activity = activity;
        this.deleteMode = deleteMode;
    }

    @Override
    public final void onPhotoAlbumInfoRead(PhotoAlbumConfigBean photoAlbumConfigBean) {
        PhotoAlbumSettingActivity activity = this.activity;
        activity.dismissLoadingDialog();
        // Assigned before the dispatch so that code run from the ready call sees the new
        // configuration.
        activity.photoAlbumConfig = photoAlbumConfigBean;
        if (deleteMode) {
            PhotoAlbumSettingActivity.onSignalTransferReady(activity);
        } else {
            PhotoAlbumSettingActivity.onMultipleTransferReady(activity);
        }
    }

    /**
     * Delete results are ignored by this listener.
     */
    @Override
    public final void onPhotoAlbumDeleteSuccess() {
    }

    @Override
    public final void onPhotoAlbumDeleteFailed() {
    }
}
