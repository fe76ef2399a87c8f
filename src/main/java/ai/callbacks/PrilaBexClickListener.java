/*
 * Click handler for the PrilaBex fragment's dialogs. In mode 0 it dismisses the photo-pick dialog
 * and starts either gallery selection with crop or camera capture with crop, both set up for the
 * fragment's watchUIType and reporting back through the fragment's callbacks; in any other mode it
 * closes the transfer progress dialog and resets its progress to 0.
 */
package ai.callbacks;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;

public final class PrilaBexClickListener implements View.OnClickListener {

    public final PrilaBexFragment fragment;
    public final int mode;

    public PrilaBexClickListener(PrilaBexFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;

    }

    @Override
	public void onClick(View v) {
        if (mode ==0) {
            PrilaBexFragment fragment = this.fragment;
            // 处理拍照/选图按钮逻辑
            int id = ((View) v).getId();
            // Views other than the two photo buttons fall through and do nothing, so the pick
            // dialog stays open for them.
            if (id == R.id.pickPhotoBtn) {
                fragment.photoPickDialog.dismiss();
                ImageVideoSelectorManager.getInstance().loadWatchUIType(fragment.watchUIType).selectAndCropSingleImage(new PrilaBexFragment.SelectImageCallback(fragment));
            } else if (id == R.id.takePhotoBtn) {
                fragment.photoPickDialog.dismiss();
                // 启动相机
                ImageVideoSelectorManager.getInstance().loadWatchUIType(fragment.watchUIType).takePhotoAndCrop(new PrilaBexFragment.TakePhotoCallback(fragment));
            }
        } else {
            fragment.transferProgressDialog.dismiss();
            fragment.transferProgressDialog.updateProgress(0);
        }
    }
}
