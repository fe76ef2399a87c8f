/*
 * Applies one download progress value on the dial screen. It stores the value on the current theme
 * and shows it in a transfer dialog, which it creates on first use. It then refreshes the theme
 * list and restarts the activity's timeout watchdog. Nothing happens once the activity is marked
 * destroyed.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

public final class DialProgressRunnable implements Runnable {

    public final ServerDialNewActivity.DownloadListener owner;
    public final int progress;

    public DialProgressRunnable(ServerDialNewActivity.DownloadListener owner, int progress) {
        this.owner = owner;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (!owner.activity.isDestroyed) {
            TUiTheme curr = owner.activity.currentTheme;
            if (curr != null) {
                curr.setProgress(this.progress);
            }
            // The dialog is built only on the first progress update and gets the image URL then;
            // later updates reuse the same dialog.
            if (this.owner.activity.transferDialog == null) {
                this.owner.activity.transferDialog = new ServerDialTransferDialog(this.owner.activity);
                this.owner.activity.transferDialog.setImageViewUrl(this.owner.activity.imageUrl);
            }
            this.owner.activity.transferDialog.updateDownloadProgress(this.progress);
            // Redraws the list so that its rows reflect the progress just set on currentTheme.
            this.owner.activity.themeAdapter.notifyDataSetChanged();
            Logger.t("ServerDialNewActivity").e("==============================>progress = " + this.progress);
            // Restart the timeout watchdog while progress keeps arriving
            if (!this.owner.activity.isDestroyed) {
                this.owner.activity.handler.removeCallbacks(this.owner.activity.timeoutRunnable);
                this.owner.activity.handler.postDelayed(this.owner.activity.timeoutRunnable, this.owner.activity.timeoutDelay);
            }
        }
    }
}
