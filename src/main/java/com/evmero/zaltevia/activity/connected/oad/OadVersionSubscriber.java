/*
 * RxJava 1 subscriber that handles the firmware version reply for JLOTAActivity and reports
 * through activity.showMsg. A successful reply lacking a body or version3 counts as already up to
 * date. Otherwise version3 becomes versionBean, the last segment of the URL is appended to the
 * static oadPath, and the new version and description are displayed. An unsuccessful reply or an
 * error shows mSettingFail.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.annotation.SuppressLint;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.util.BaseUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class OadVersionSubscriber extends Subscriber {
    public final JLOTAActivity activity;

    public OadVersionSubscriber(JLOTAActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        Logger.t("JLOTAActivity-杰理-").e("onCompleted");
    }

    @Override
    public final void onError(Throwable throwable) {
        Logger.t("JLOTAActivity-杰理-").e("onError");
        activity.showMsg(activity.mSettingFail);
    }

    /**
     * SuppressLint silences the lint warning about setting concatenated text on the TextViews
     * below.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public final void onNext(Object o) {
        Response<OadBean> oadBeanResponse = (Response<OadBean>) o;
        // body() is checked for null before toString, so the log shows an empty string when the
        // reply has no body.
        Logger.t("JLOTAActivity-杰理-").e("onNext OadBean = " + (oadBeanResponse.body() == null ? "" : oadBeanResponse.body().toString()));
        if (oadBeanResponse.isSuccessful()) {
            OadBean result = oadBeanResponse.body();
            if (result == null) {
                activity.oadDescripe.setText(activity.mDescripe + activity.isNews);
                activity.showMsg(activity.isNews);
                return;
            }
            if(result.getVersion3()==null){
                activity.oadDescripe.setText(activity.mDescripe + activity.isNews);
                activity.showMsg(activity.isNews);
                return;
            }
            // versionBean and the static oadPath change only when version3 is present; the early
            // returns above leave both as they were.
            activity.versionBean = result.getVersion3();
            String url = activity.versionBean.getNewUrl();
            String[] str = url.split("/");
            int size = str.length;
            String fileName = str[size - 1];
            JLOTAActivity.oadPath += fileName;
            Logger.t("JLOTAActivity-杰理-").e("oad_path:" + JLOTAActivity.oadPath);
            activity.oadVersionNetTv.setText(String.format(activity.mOadNewVersion,activity.versionBean.getNewVersion()));
            activity.oadDescripe.setText(activity.mDescripe + "\n" + activity.versionBean.getDes());
            int newVer = BaseUtil.VerisonStrTranInt(activity.versionBean.getNewVersion());
            int localVer= BaseUtil.VerisonStrTranInt(activity.localVersion);
            // The up-to-date message appears only when the local version is not lower. Otherwise
            // nothing is shown beyond the new version and description.
            if (localVer>=newVer) {
                Logger.t("JLOTAActivity-杰理-").e("当前是最新版本");
                activity.showMsg(activity.isNews);
                return;
            }
        } else {
            Logger.t("JLOTAActivity-杰理-").e("onNext else");
            activity.showMsg(activity.mSettingFail);
            return;
        }
    }

}
