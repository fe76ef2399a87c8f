/*
 * Receives the watch theme list response from an Rx request and caches it. On each response it
 * cancels the activity's timeout runnable. It then wraps the request parameters, the current time
 * and the response body in an HttpCache, stores the Gson JSON in preferences under
 * "cache_http_updateui", and hands the list to updateThemeList. Completion and errors are only
 * logged.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HttpCache;
import com.evmero.zaltevia.util.SpUtil;

import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

public final class UpdateWatchThemeSubscriber extends Subscriber {

    public final UpdateWatchUiActivity activity;
    public final Map params;

    public UpdateWatchThemeSubscriber(UpdateWatchUiActivity p, androidx.collection.ArrayMap requestParams) {
        this.activity = p;
        this.params = requestParams;
    }

    @Override
    public final void onCompleted() {
        Logger.t("UpdateWatchUiActivity").i("getThemeInfo onCompleted");
    }

    @Override
    public final void onError(Throwable th) {
        Logger.t("UpdateWatchUiActivity").i("getThemeInfo onError");
        StackTraceElement[] stackTrace = th.getStackTrace();
        // Each stack frame is logged on its own line. The throwable's message is not logged.
        for (StackTraceElement element : stackTrace) {
            Logger.t("UpdateWatchUiActivity").i("onErr:" + element);
        }
    }

    @Override
    public final void onNext(Object o) {
        Response response = (Response) o;
        Logger.t("UpdateWatchUiActivity").i("getThemeInfo onNext");
        // The timeout is removed for every response, even one with no body. A null response or
        // body then skips both caching and the list update.
        this.activity.handler.removeCallbacks(activity.timeoutRunnable);
        if (response != null && response.body() != null) {
            List bodyList = (List) response.body();
            HttpCache httpCache = new HttpCache(
                    this.params,
                    System.currentTimeMillis(),
                    bodyList
            );
            String strToJson = new Gson().toJson(httpCache);
            Logger.t("UpdateWatchUiActivity").i("httpCacheJsonStr:" + strToJson + ",uiThemeList size=" + bodyList);
            SpUtil.saveString(this.activity.self, "cache_http_updateui", strToJson);
            this.activity.updateThemeList(bodyList);
        }
    }
}
