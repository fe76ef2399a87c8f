/*
 * Runs the action for one of PrilaBexDialog's buttons, using the dialog's current history and
 * listener. The set action closes the dialog and hands the history bean to the handler. The save
 * action decodes the bean's Base64 image and writes it to the gallery, asking for storage
 * permission first on older systems. Neither action does more when no listener is set.
 */
package prilabex;

import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;

import com.blankj.utilcode.util.PermissionUtils;
import com.evmero.zaltevia.activity.ai.PrilaBexHistoryClickHandler;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.util.ImageUtil;

import app.galrebex.PermissionCallback;

/**
 * Handles the dialog's three buttons. The index is fixed per button when PrilaBexDialog is built: 0
 * is set, 1 is save, and any other value closes.
 */
public final class DialButtonListener
    implements View.OnClickListener {
    public final int index;
    public final PrilaBexDialog dialog;

    public DialButtonListener(PrilaBexDialog dialog, int index) {
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                PrilaBexDialog dialog = this.dialog;
                // Dismissing comes first, so the dialog is already closing when onHistoryClick
                // runs.
                dialog.dismiss();

                if (dialog.listener != null) {
                    // The cast needs the listener to be an PrilaBexHistoryClickHandler; any other
                    // type throws ClassCastException.
                    PrilaBexHistoryClickHandler activity =
                        (PrilaBexHistoryClickHandler) dialog.listener;
                    PrilaBexHistoryBean it = dialog.history;
                    activity.onHistoryClick(it);
                }
                return;

            case 1:
                PrilaBexDialog receiver = this.dialog;
                // Saving leaves the dialog open, unlike the set action.
                if (receiver.listener != null) {
                    PrilaBexHistoryClickHandler activity1 =
                        (PrilaBexHistoryClickHandler) receiver.listener;
                    PrilaBexHistoryBean it = receiver.history;

                    Bitmap bitmap =
                        ImageUtil.base64Str2Bitmap(it.aiPicContentBase64);
                    // A string that does not decode to a bitmap ends the action silently.
                    if (bitmap != null) {
                        // The flag is true only above API 29 (Q). On API 29 itself, for example,
                        // the code takes the permission route, while API 30 and later save at
                        // once.
                        boolean isAndroidQ = Build.VERSION.SDK_INT > Build.VERSION_CODES.Q;
                        if (!isAndroidQ) {
                            PermissionUtils permissionUtils =
                                PermissionUtils.permission(
                                    "android.permission.WRITE_EXTERNAL_STORAGE");
                            // PermissionCallback is given the handler and bitmap, and request()
                            // then starts the storage permission request.
                            permissionUtils.callback(
                                new PermissionCallback(activity1, bitmap));
                            permissionUtils.request();
                        } else {
                            ImageUtil.saveBitmapToGallery(
                                activity1.activity, bitmap);
                        }
                    }
                }
                return;

            default:
                // Any index other than 0 or 1, such as the 2 given to the close icon, only
                // dismisses.
                this.dialog.dismiss();
        }
    }
}
