/*
 * Serves the server dial screen in two ways. It sizes the title bar around the status bar inset,
 * and it fetches the next page of dials when the list asks to load more. Paging state lives in the
 * activity as currentPageIndex and currentThemePage, and requestDialPage does the fetch.
 */
package com.evmero.zaltevia.activity.connected.setting;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import android.view.View;
import android.view.ViewGroup;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ToastUtils;

/**
 * 标题栏适配状态栏高度，以及表盘列表加载更多。
 */
public final class ServerDialLoadMoreListener implements OnApplyWindowInsetsListener, com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    public final ServerDialNewActivity activity;

    public ServerDialLoadMoreListener(ServerDialNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        ServerDialNewActivity a = activity;
        // The top status bar inset is in pixels. The view is padded down by it and made taller by
        // the same amount, e.g. a 96 px title bar under a 72 px status bar becomes 168 px tall.
        int statusBarHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
        int titleBarHeight = (int) a.getResources().getDimension(R.dimen.title_bar_height);
        v.setPadding(0, statusBarHeight, 0, 0);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.height = titleBarHeight + statusBarHeight;
        return insets;
    }

    /**
     * 加载更多
     */
    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        ServerDialNewActivity a = activity;
        // No page is requested while the loading view is shown, and the page index stays
        // unchanged.
        if (a.vLoading.getVisibility() == View.VISIBLE) {
            return;
        }

        // The index is raised before the last-page check, so it also grows when the last page has
        // already been reached.
        a.currentPageIndex = a.currentPageIndex + 1;
        Logger.t("ServerDialNewActivity").e("-onLoadMore- " + "下一页currentPageIndex = " + a.currentPageIndex);
        Logger.t("ServerDialNewActivity").e("-onLoadMore- " + "当前Page：currentThemePage = " + a.currentThemePage);
        // A page whose index equals its page count is the last one. Loading then finishes after
        // 200 ms as successful with no more data, and a no-data toast appears.
        if (a.currentThemePage != null && a.currentThemePage.getPageIndex() == a.currentThemePage.getPageCount()) {
            SmartRefreshLayout refreshable = (SmartRefreshLayout) refreshLayout;
            refreshable.finishLoadMore(200, true, true);
            ToastUtils.show(R.string.nodata);
        } else {
            ToastUtils.showDebug("加载更多");
            a.requestDialPage(a.dialType, a.currentPageIndex);
        }
    }
}
