/*
 * Handles one page of server dial themes for the JL dial market screen. Each page is cached in
 * preferences with its request parameters and a timestamp, then merged into the shared static
 * theme list. Themes held back from the previous page go first, themes with a hidden CRC are
 * dropped, and themes whose file exists locally are marked complete. The theme for the current
 * watch dial can also be ticked. Unless this is the last page, trailing themes that do not fill a
 * row of three move to leftoverThemes for the next page.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.httputil.bean.TUIThemePage;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.modle.HttpCache;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import androidx.collection.ArrayMap;

import retrofit2.Response;

import rx.Subscriber;

public final class ThemeInfoSubscriber extends Subscriber {

    public final ServerJLDialNewActivity activity;
    public final Map paramMap;

    public ThemeInfoSubscriber(ServerJLDialNewActivity activity, ArrayMap requestParams) {
        this.activity = activity;
        this.paramMap = requestParams;
    }

    @Override
    public void onCompleted() {
        Logger.t("ServerJLDialNewActivity").i("getThemeInfo onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        Logger.t("ServerJLDialNewActivity").i("getThemeInfo onError");
        ServerJLDialNewActivity activity2 = this.activity;
        activity2.hideLoading();
        this.activity.refreshLayout.finishLoadMore();
        // A failure leaves the theme list and the cache unchanged.
        this.activity.showMsg(R.string.ai_dial_market_transmission_no_network);
    }

    @Override
    public void onNext(Object obj) {
        Response<TUIThemePage> response = (Response<TUIThemePage>) obj;
        Logger.t("ServerJLDialNewActivity").e("=============================>>>> watchUIType = " + this.activity.watchUIType + "  customUIType = " + this.activity.customUIType);
        // Any pending refreshRunnable is dropped once a response arrives, whether or not it
        // carries data.
        this.activity.handler.removeCallbacks(this.activity.refreshRunnable);
        if (response != null && response.body() != null) {
            ServerJLDialNewActivity activity2 = this.activity;
            TUIThemePage pageDate = (TUIThemePage) response.body();
            activity2.pageData = pageDate;
            List<TUiTheme> uiThemeList = this.activity.pageData.getResults();
            Map requestParams = this.paramMap;
            // The cache is written for every non-null body, including a page with no themes.
            HttpCache httpCache = new HttpCache(requestParams, System.currentTimeMillis(), (List<TUiTheme>)uiThemeList);
            String httpCacheJsonStr = new Gson().toJson(httpCache);
            Logger.t("ServerJLDialNewActivity").i("httpCacheJsonStr:" + httpCacheJsonStr + ",uiThemeList size=" + uiThemeList);
            SpUtil.saveString(this.activity.context, "cache_http_updateui", httpCacheJsonStr);
            if (uiThemeList != null && !uiThemeList.isEmpty()) {
                this.activity.vLoading.setVisibility(View.GONE);
                this.activity.ivHistory.setVisibility(View.VISIBLE);
                this.activity.refreshLayout.setVisibility(View.VISIBLE);
                ArrayList<TUiTheme> current = ServerJLDialNewActivity.themeList;
                boolean wasEmpty = current.isEmpty();
                ArrayList<TUiTheme> leftList = this.activity.leftoverThemes;
                // Themes held back from the last page are appended before the new ones, and the
                // holding list is cleared so that each theme appears once.
                current.addAll(leftList);
                leftList.clear();
                for (TUiTheme tUiTheme : uiThemeList) {
                    String fileName = ServerJLDialNewActivity.getFileName(tUiTheme.getFileUrl());
                    Logger.t("ServerJLDialNewActivity").i("----fileName = " + fileName);
                    String s = activity.dialDirPath + fileName;
                    // A theme whose file already sits in dialDirPath is shown at progress 100.
                    if (cn.peldevo.commons.util.CommonUtils.fileExists(s)) {
                        tUiTheme.setProgress(100);
                    }

                    String crc = tUiTheme.getCrc();
                    ArrayList<String> currHiddenCrc = this.activity.hiddenCrcs;
                    boolean flag = true;
                    // Scans hiddenCrcs in order; a match clears flag and the theme is skipped, so
                    // hiding works by CRC, not by file name.
                    if (!currHiddenCrc.isEmpty()) {
                        Iterator<String> iterator = currHiddenCrc.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            String hiddenCrc = (String) iterator.next();
                            if (crc.equals(hiddenCrc)) {
                                flag = false;
                                break;
                            }
                        }
                        if (!flag) {
                            Logger.t("ServerJLDialNewActivity").i("unshow crc:" + crc + "----fileName = " + fileName);
                        }
                    }
                    if (flag) {
                        // With checkCurrent set, a theme is ticked when its file name matches the
                        // watch's current server dial name, ignoring case; otherwise its check
                        // state stays as received.
                        if (this.activity.checkCurrent) {
                            tUiTheme.setCheck(fileName.equalsIgnoreCase(JLWatchFaceManager.getInstance().getCurrentServerDialName()));
                            current.add(tUiTheme);
                        } else {
                            current.add(tUiTheme);
                        }
                    }
                }
                // On the first filled page the first theme is added twice, so the list carries one
                // extra leading entry; the counts below subtract one for it.
                if (wasEmpty && !current.isEmpty()) {
                    ArrayList arrayList = new ArrayList(current);
                    current.clear();
                    current.add((TUiTheme) arrayList.get(0));
                    current.addAll(arrayList);
                }
                for (TUiTheme tUiTheme2 : current) {
                    Logger.t("ServerJLDialNewActivity").i("----tUiTheme = " + tUiTheme2);
                }
                activity.adapter.setOnItemClickListener(activity);
                ServerJLDialNewActivity aDialActivity = activity;
                aDialActivity.refreshThemeList();
                // On the last page nothing is held back, and load-more ends with no more data.
                if (activity.pageData.getPageCount() == activity.pageData.getPageIndex()) {
                    activity.refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    Logger.t("ServerJLDialNewActivity").e("----> 总数据个数 = " + current.size());
                    // Example: 12 entries give 11 shown items, and 11 % 3 = 2, so indices 11 and
                    // 10 move to leftoverThemes as [10, 11]. That leaves 10 entries, 9 of them
                    // shown in full rows of three.
                    int i = current.size() - 1;
                    Logger.t("ServerJLDialNewActivity").e("----> 真实显示的数据个数 = " + i);
                    int i2 = i % 3;
                    Logger.t("ServerJLDialNewActivity").e("----> 多余的数据个数 = " + i2);
                    if (i2 != 0) {
                        for (int i3 = 0; i3 < i2; i3++) {
                            // Walks back from the last index and inserts each at the front, so
                            // leftList keeps the tail in order and the next page prepends them so.
                            TUiTheme tUiTheme3 = current.get(i - i3);
                            Logger.t("ServerJLDialNewActivity").e("----> 多余的数据 = " + tUiTheme3);
                            leftList.add(0, tUiTheme3);
                        }
                    }
                    // Each held-back theme is removed by object, so it shows only after the next
                    // page prepends it.
                    for (int i4 = 0; i4 < leftList.size(); i4++) {
                        current.remove(leftList.get(i4));
                    }
                    Logger.t("ServerJLDialNewActivity").e("----> 移除后显示数据个数 = " + current.size());
                    activity.refreshLayout.finishLoadMore();
                }
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.vLoading.setVisibility(View.VISIBLE);
                activity.ivHistory.setVisibility(View.INVISIBLE);
                activity.refreshLayout.setVisibility(View.GONE);
            }
            // A response with zero pages and zero themes switches the loading view to its no-dial
            // state and hides reload. This runs whether or not themes were shown.
            if (activity.pageData.getPageCount() == 0 && activity.pageData.getCounts() == 0) {
                activity.ivLoading.setImageResource(R.drawable.interface_more_loadicon);
                ((AnimationDrawable) activity.ivLoading.getDrawable()).stop();
                activity.ivLoading.setImageResource(R.drawable.interface_more_loadnone_icon);
                activity.tvLoadingState.setText(R.string.no_more_service_dial);
                activity.btnReload.setVisibility(View.INVISIBLE);
            }
            Printer tLogger = Logger.t("ServerJLDialNewActivity");
            StringBuilder sb2 = new StringBuilder();
            sb2.append("获取表盘-- 第[");
            sb2.append(activity.pageData.getPageIndex());
            sb2.append("/");
            sb2.append(activity.pageData.getPageCount());
            sb2.append("]页，");
            sb2.append("获取");
            // uiThemeList can be null here, so its size is logged as 0.
            sb2.append(uiThemeList == null ? 0 : uiThemeList.size());
            sb2.append("个表盘-");
            sb2.append("共");
            sb2.append(activity.pageData.getCounts());
            sb2.append("个表盘，当前显示");
            sb2.append(ServerJLDialNewActivity.themeList.size());
            sb2.append("个表盘");
            tLogger.i(sb2.toString());

            // No-more-data is set again whenever the page index equals the page count, including
            // when the page was empty.
            if(activity.pageData.getPageIndex()==activity.pageData.getPageCount()){
                activity.refreshLayout.setNoMoreData(true);
            }
        }
    }
}
