/*
 * Receives the result of a battery-info upload. When the server answers with a success status, it
 * stores the uploaded beans locally in one ActiveAndroid transaction and then clears the
 * activity's pending list. Errors and completion are only logged, so a failed upload saves nothing
 * and leaves the pending items in place.
 */
package com.evmero.zaltevia.activity;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BatterManagerBean;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public final class BatteryUploadSubscriber extends Subscriber<Object> {

    public final MainActivity activity;
    /**
     * These beans are saved one by one after a successful response. An empty list still opens and
     * commits an empty transaction.
     */
    public final List<BatterManagerBean> batteryBeans;

    public BatteryUploadSubscriber(MainActivity activity, ArrayList<BatterManagerBean> batteryBeans) {
        this.activity = activity;
        this.batteryBeans = batteryBeans;
    }

    @Override
    public void onCompleted() {
        Logger.t("MainActivity").i("updateLoadBatteryManager onCompleted ");
    }

    @Override
    public void onError(Throwable e) {
        Logger.t("MainActivity").i("updateLoadBatteryManager Throwable ");
    }

    @Override
    public void onNext(Object o) {
        // The emitted item must be a retrofit Response; any other type throws ClassCastException
        // before anything is logged.
        Response<?> response = (Response<?>) o;
        Logger.t("MainActivity").i(cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("updateLoadBatteryManager addPowerInfo :")));
        // A response without a success status falls through, with nothing saved and nothing
        // cleared.
        if (response.isSuccessful()) {
            Logger.t("MainActivity").i("电池信息:上传成功");
            Logger.t("MainActivity").i(cn.peldevo.commons.util.CommonUtils.appendResponseCode(response, new StringBuilder("addPowerInfo success:")));
            // All saves share one transaction. If a save throws, setTransactionSuccessful is
            // skipped and the batch is not committed.
            ActiveAndroid.beginTransaction();
            try {
                for (int i = 0; i < batteryBeans.size(); i++) {
                    BatterManagerBean item = batteryBeans.get(i);
                    item.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                // This runs whether or not every save succeeded, so the pending items are cleared
                // even when the batch was not committed.
                ActiveAndroid.endTransaction();
                //清空准备上次的电池信息
                activity.pendingItems.clear();
            }

        }
    }

}
