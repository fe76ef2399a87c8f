/*
 * Serves the JL dial screen as both its load-more listener and its dial transfer progress
 * listener. Load-more raises the activity's page index and asks requestDialPage for the next page,
 * or marks the list as having no more data once the last page is loaded. Transfer progress goes to
 * the transfer dialog and then to the activity.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import jldial.JLDialTransferHelper;

/**
 * JL表盘列表加载更多与表盘传输进度回调。
 */
public final class ServerJLDialCallback implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener, JLDialTransferHelper.JLDialProgressListener {

    public final ServerJLDialNewActivity activity;

    public ServerJLDialCallback(ServerJLDialNewActivity activity) {
        this.activity = activity;
    }

    /**
     * 加载更多
     */
    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        ServerJLDialNewActivity a = activity;
        // No page is requested while the loading view is shown, and the page index stays
        // unchanged.
        if (a.vLoading.getVisibility() == View.VISIBLE) {
            return;
        }

        // The index is raised before the last-page check, so it grows even when no request
        // follows.
        a.currentPageIndex = a.currentPageIndex + 1;
        Logger.t("ServerJLDialNewActivity").e("-onLoadMore- " + "下一页currentPageIndex = " + a.currentPageIndex);
        Logger.t("ServerJLDialNewActivity").e("-onLoadMore- " + "当前Page：currentThemePage = " + a.currentThemePage);
        if (a.currentThemePage != null && a.currentThemePage.getPageIndex() == a.currentThemePage.getPageCount()) {
            SmartRefreshLayout refreshable = (SmartRefreshLayout) refreshLayout;
            // The refresh layout is marked as having no more data, so its footer shows the end
            // state.
            refreshable.setNoMoreData(true);
        } else {
            a.requestDialPage(a.dialType, a.currentPageIndex);
        }
    }

    /**
     * 表盘传输进度回调
     */
    @Override
    public final void onJLDialTransferProgress(int progress) {
        ServerJLDialNewActivity a = activity;
        // Progress that arrives after the transfer has stopped is dropped, so the dialog does not
        // move again.
        if (a.transferStopped) {
            return;
        }
        a.transferDialog.onJLDialTransferProgress(progress);
        // The dialog is updated before the activity is told that progress changed.
        a.onTransferProgressChanged();
    }
}
