/*
 * Runs one of three HomeFragment actions chosen by an int fixed at construction.
 */
package com.evmero.zaltevia.activity.fragment;

import android.graphics.Bitmap;
import android.util.Log;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;

public final class HomeActionRunnable implements Runnable {
    public final int action;
    public final HomeFragment fragment;


    public HomeActionRunnable(HomeFragment homeFragment, int action) {
        this.action = action;
        this.fragment = homeFragment;
    }


    // 0: share a screenshot of the page, 1: stop the refresh indicator, otherwise refresh the view
    @Override
    public final void run() {

        int action = this.action;
        HomeFragment fragment = this.fragment;
        if (action == 0) {
            int state = HomeFragment.staticState;
            fragment.getClass();
            try {
                // The header view and the full scroll content are captured as separate bitmaps.
                // They are stacked into one image and passed to ShareUtil. Any exception is only
                // printed, so the share quietly does not happen.
                Bitmap viewBitmap = BaseUtil.getViewBitmap(fragment.headLayout);
                Bitmap netScrollViewBitMap = BaseUtil.getNetScrollViewBitMap(fragment.nestedScrollView);
                new ShareUtil(fragment.getActivity()).shareAction(BaseUtil.combineBitmap(viewBitmap, netScrollViewBitMap));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (action != 1) {
            int state = HomeFragment.staticState;
            fragment.getClass();
            try {
                // Exceptions from updateView are printed and swallowed, so a failed refresh does
                // not stop the caller.
                fragment.updateView();
                Log.i("HomeFragment", "updateView thread_id:" + Thread.currentThread().getId());
                Log.i("HomeFragment", "updateView thread_id:cnm-->" + Thread.currentThread().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            SwipeRefreshLayout swipeRefreshLayout = fragment.mSwipeRefreshLayout;
            // Reads the layout's mRefreshing field directly. setRefreshing(false) is called only
            // while the indicator is active.
            if (swipeRefreshLayout.mRefreshing) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }
}
