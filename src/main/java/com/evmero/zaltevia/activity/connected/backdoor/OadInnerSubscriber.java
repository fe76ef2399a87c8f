/*
 * Receives the result of an OAD list request and reflects it in OadInnerListActivity. An error
 * sets a failure message. A response sets a success message, stores the body's list in the
 * activity and refreshes the list view.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.httputil.bean.TInnerOadInfo;

import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public final class OadInnerSubscriber extends Subscriber {

    public final OadInnerListActivity activity;

    public OadInnerSubscriber(OadInnerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        Logger.t("OadInnerListActivity").i("onCompleted");
    }

    @Override
    public final void onError(Throwable e) {
        activity.textView.setText("无法连接内网，请确认手机连接内部WIFI");
    }

    @Override
    public final void onNext(Object o) {
        Response response = (Response) o;
        Logger.t("OadInnerListActivity").i("onNext:" + response.isSuccessful());
        activity.textView.setText("成功连接内网！！！");
        TInnerOadInfo body = (TInnerOadInfo) response.body();
        // A missing body leaves oadList unchanged, and a null or empty list is still stored but
        // does not refresh the view.
        if (body != null) {
            List<TInnerOadInfo.OADInfo> oadInfos = body.getData();
            activity.oadList = oadInfos;
            if (oadInfos != null && !oadInfos.isEmpty()) {
                activity.updateList(activity.oadList);
            }
        }

    }
}
