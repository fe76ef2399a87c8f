/*
 * Handles the storage permission result for saving a bitmap from the pic history screen. When
 * permission is granted, it writes the bitmap to the gallery through ImageUtil. When it is denied,
 * it shows the activity's warning dialog, and the dialog's confirm button opens the settings
 * screen through TipsDialogClickListener.
 */
package app.galrebex;

import android.graphics.Bitmap;

import com.blankj.utilcode.util.PermissionUtils;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.PrilaBexHistoryClickHandler;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.view.WarningTipsDialog;

public final class PermissionCallback implements PermissionUtils.SimpleCallback {
    public final Bitmap bitmap;
    public final PrilaBexHistoryClickHandler host;

    public PermissionCallback(PrilaBexHistoryClickHandler host, Bitmap bitmap) {
        this.host = host;
        this.bitmap = bitmap;
    }

    @Override
    public final void onDenied() {
        PrilaBexPicActivity activity = host.activity;
        // The dialog is built and given its texts only once, then cached on the activity and
        // reused on later denials; only the click listener is new each time.
        if (activity.warningDialog == null) {
            activity.warningDialog = new WarningTipsDialog(activity);
            activity.warningDialog.setTips(R.string.command_remaind, R.string.please_storagte);
            activity.warningDialog.setBtnContent(R.string.ps_cancel, R.string.main_tab_setting);
        }
        activity.warningDialog.show(new TipsDialogClickListener(activity));
    }

    @Override
    public final void onGranted() {
        ImageUtil.saveBitmapToGallery(host.activity, bitmap);
    }
}
