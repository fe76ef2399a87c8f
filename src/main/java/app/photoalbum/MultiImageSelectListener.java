/*
 * Handles the multi-image picker result for the photo album settings screen. A selection of fewer
 * than two items only shows a message. Otherwise any missing image or video dimensions are
 * measured from the file, activity.selectedItems is rebuilt with indexes 0, 1, 2 in pick order, an
 * ActivityTask is posted to the UI thread after 100 ms, and a PhotoProcessTask with action 0 is
 * started on the thread pool.
 */
package app.photoalbum;

import com.blankj.utilcode.util.ThreadUtils;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.MediaExtraInfo;
import com.luck.picture.lib.utils.MediaUtils;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.image_selector.MediaInfo;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import app.task.ActivityTask;

import java.util.List;

public final class MultiImageSelectListener implements ImageVideoSelectorManager.OnMultipleImagesSelectionListener {
    public final PhotoAlbumSettingActivity activity;

    public MultiImageSelectListener(PhotoAlbumSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Picker errors are ignored here.
     */
    @Override
    public final void onError(String str) {
    }

    @Override
    public final void onMultipleImagesSelected(List<MediaInfo> mediaInfos) {
        int index;
        PhotoAlbumSettingActivity activity = this.activity;
        // Null, empty and single-item results are rejected; the message is formatted with 2 as the
        // minimum count, and the previous selection is left as it was.
        if (mediaInfos == null || mediaInfos.size() <= 1) {
            activity.showMsg(String.format(BaseActivity.getStringWithRes(R.string.ps_min_img_num), Integer.valueOf(2)));
            return;
        }
        activity.selectedItems.clear();
        index = 0;
        for (MediaInfo mediaInfo : mediaInfos) {
            // Zero width or height means the picker did not report a size. Image and video types
            // are measured from their file, and other types keep their zeros.
            if (mediaInfo.getWidth() == 0 || mediaInfo.getHeight() == 0) {
                if (PictureMimeType.isHasImage(mediaInfo.getMimeType())) {
                    MediaExtraInfo imageSize = MediaUtils.getImageSize(activity, mediaInfo.getPath());
                    mediaInfo.setWidth(imageSize.getWidth());
                    mediaInfo.setHeight(imageSize.getHeight());
                } else if (PictureMimeType.isHasVideo(mediaInfo.getMimeType())) {
                    MediaExtraInfo videoSize = MediaUtils.getVideoSize(activity, mediaInfo.getPath());
                    mediaInfo.setWidth(videoSize.getWidth());
                    mediaInfo.setHeight(videoSize.getHeight());
                }
            }
            activity.selectedItems.add(new TransferPhotoBean(mediaInfo.getPath(), mediaInfo.getSize(), index, activity.photoAlbumConfig.lengthOfSingleImage));
            index++;
        }
        ThreadUtils.runOnUiThreadDelayed(new ActivityTask(24, this), 100);
        // Runs on the pool at the same time as the delayed UI task, not after it.
        HBThreadPools.getInstance().execute(new PhotoProcessTask(activity,0));
    }
}
