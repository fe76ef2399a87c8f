/*
 * Handles clicks for three dial popups, with mode choosing the branch. Mode 0 closes the progress
 * popup, mode 1 turns the photo popup's pick and take buttons into crop flows, and any other mode
 * reads the same button ids as cloud video, local video and cancel. Each selection branch
 * dismisses picPopup first and passes a listener wrapping the activity, so results return to it.
 */
package app.dial.callback;

import android.content.Intent;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;

public final class DialOptionClickListener implements View.OnClickListener {

    // 0: 进度弹窗，1: 图片选择弹窗，其他: 视频选择弹窗
    public final int mode;
    public final WatchDialSettingActivity activity;

    public DialOptionClickListener(WatchDialSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View w) {
        switch (mode) {
            case 0:
                activity.progressPopup.dismiss();
                // Progress is reset to 0 so the popup starts empty the next time it is shown.
                activity.progressPopup.updateProgress(0);
                return;
            // In mode 1 any other id, cancelBtn included, does nothing, and the return keeps it
            // out of the video branch below.
            case 1: {
                int id = w.getId();
                if (id == R.id.pickPhotoBtn) {
                    activity.picPopup.dismiss();
                    ImageVideoSelectorManager.getInstance()
                            .loadWatchUIType(activity.watchUIType)
                            .selectAndCropSingleImage(new WatchDialSettingActivity.SingleImageCropListener(activity));
                } else if (id == R.id.takePhotoBtn) {
                    activity.picPopup.dismiss();
                    ImageVideoSelectorManager.getInstance()
                            .loadWatchUIType(activity.watchUIType)
                            .takePhotoAndCrop(new WatchDialSettingActivity.CameraCropListener(activity));
                }
                return;
            }
        }

        // Reached only for modes other than 0 and 1; here pickPhotoBtn opens the cloud video
        // screen and takePhotoBtn picks a local video.
        int id = w.getId();
        if (id == R.id.cancelBtn) {
            activity.picPopup.dismiss();
        } else if (id == R.id.pickPhotoBtn) {
            activity.picPopup.dismiss();
            activity.showDebugMsg("选择云视频");
            Intent intent = new Intent(activity.selfActivity, ServiceVideoDialActivity.class);
            // The chosen video returns to the activity's onActivityResult under request code 9527,
            // so that handler must check the same number.
            activity.startActivityForResult(intent, 9527);
        } else if (id == R.id.takePhotoBtn) {
            activity.picPopup.dismiss();
            ImageVideoSelectorManager.selectVideo(new WatchDialSettingActivity.VideoSelectionListener(activity));
        }
    }
}
