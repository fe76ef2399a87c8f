/*
 * Shows or hides the JL dial screen's back-to-top button from the list's scroll state, and does
 * nothing while the loading view is visible.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;

public final class ServerJLDialScrollListener extends RecyclerView.OnScrollListener {
    public final ServerJLDialNewActivity activity;

    public ServerJLDialScrollListener(ServerJLDialNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {}

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int i) {
        ServerJLDialNewActivity a = activity;
        if (a.vLoading.getVisibility() == View.VISIBLE) {
            return;
        }
        // States 2 and 1 are RecyclerView's settling and dragging states, and the button is hidden
        // during both.
        if (i == 2) {
            ServerJLDialNewActivity.showBackToTop(a, false);
        } else if (i == 1) {
            ServerJLDialNewActivity.showBackToTop(a, false);
        } else if (i == 0) {
            // canScrollVertically(1) is false at the bottom and canScrollVertically(-1) is false
            // at the top. The bottom check comes first, so a list too short to scroll counts as at
            // the bottom and shows the button. At idle the button is hidden only at the top.
            if (!a.rvDialFaces.canScrollVertically(1)) {
                Logger.t("ServerJLDialNewActivity-RV").e("-onScrollStateChanged-  " + "到达底部");
                ServerJLDialNewActivity.showBackToTop(a, true);
            } else if (!a.rvDialFaces.canScrollVertically(-1)) {
                Logger.t("ServerJLDialNewActivity-RV").e("-onScrollStateChanged-  " + "到达顶部");
                ServerJLDialNewActivity.showBackToTop(a, false);
            } else {
                ServerJLDialNewActivity.showBackToTop(a, true);
            }
        }
    }
}
