/*
 * Shows or hides the back-to-top button as the dial list changes scroll state, doing nothing while
 * the loading view is visible. States 2 and 1 (RecyclerView settling and dragging) hide the
 * button. State 0 (idle) decides from where the list stopped.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public final class ServerDialScrollListener extends RecyclerView.OnScrollListener {
    public final ServerDialNewActivity getDialNewActivity;

    public ServerDialScrollListener(ServerDialNewActivity serverDialNewActivity) {
        this.getDialNewActivity = serverDialNewActivity;
    }

    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        if (this.getDialNewActivity.vLoading.getVisibility() != View.VISIBLE) {
            if (i == 2) {
                ServerDialNewActivity.showBackToTopButton(this.getDialNewActivity, false);
            } else if (i == 1) {
                ServerDialNewActivity.showBackToTopButton(this.getDialNewActivity, false);
            } else if (i == 0) {
                // Idle case: the button shows in the middle of the list and at the bottom, and
                // hides at the top. A list too short to scroll down counts as at the bottom, so
                // the button shows for it too.
                if (this.getDialNewActivity.rvDialFaces.canScrollVertically(1)) {
                    if (this.getDialNewActivity.rvDialFaces.canScrollVertically(-1)) {
                        ServerDialNewActivity.showBackToTopButton(this.getDialNewActivity, true);
                    } else {
                        Logger.t("ServerDialNewActivity-RV").e("-onScrollStateChanged-  到达顶部");
                        ServerDialNewActivity.showBackToTopButton(this.getDialNewActivity, false);
                    }
                    return;
                }
                Logger.t("ServerDialNewActivity-RV").e("-onScrollStateChanged-  到达底部");
                ServerDialNewActivity.showBackToTopButton(this.getDialNewActivity, true);
            }
        }
    }

    public final void onScrolled(RecyclerView recyclerView, int i, int i2) {
    }
}
