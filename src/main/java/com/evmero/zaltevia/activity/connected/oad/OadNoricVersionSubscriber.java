/*
 * RxJava 1 subscriber that handles the firmware version reply for OadNoricActivity. A successful
 * reply with no body or no version3 is treated as already up to date. Otherwise the version bean
 * is stored, the file name from its URL is appended to the static firmwarePath that
 * Md5VerifyRunnable later hashes, and the new version and description are shown. A failed reply or
 * an error shows the failure toast.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.OadBean;
import com.evmero.zaltevia.util.BaseUtil;

import retrofit2.Response;

import rx.Subscriber;

public final class OadNoricVersionSubscriber extends Subscriber {
    public final OadNoricActivity activity;

    public OadNoricVersionSubscriber(OadNoricActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        Logger.t("OadNoricActivity").e("onCompleted");
    }

    @Override
    public final void onError(Throwable throwable) {
        Logger.t("OadNoricActivity").e("onError");
        // runOnUiThread runs the toast at once when already on the UI thread and queues it
        // otherwise.
        activity.runOnUiThread(() -> showFailToast(this));
    }

    public static void showFailToast(OadNoricVersionSubscriber subscriber){
        Toast.makeText(subscriber.activity.self, subscriber.activity.mSettingFail, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onNext(Object o) {
        Logger.t("OadNoricActivity").e("onNext");
        // The cast is unchecked: the request must emit Response<OadBean>, or a ClassCastException
        // is thrown here.
        Response<OadBean> oadBeanResponse = (Response<OadBean>) o;
        if (oadBeanResponse.isSuccessful()) {
            OadBean result = oadBeanResponse.body();
            if (result == null) {
                activity.oadDescripe.setText(activity.mDescripe + activity.isNews);
                Toast.makeText(activity.self, activity.isNews, Toast.LENGTH_SHORT).show();
                return;
            }
            if(result.getVersion3()==null){
                activity.oadDescripe.setText(activity.mDescripe + activity.isNews);
                Toast.makeText(activity.self, activity.isNews, Toast.LENGTH_SHORT).show();
                return;
            }
            activity.netVersionBean = result.getVersion3();
            String url = activity.netVersionBean.getNewUrl();
            // split drops trailing empty strings, so a/b/fw.bin gives fw.bin as the last segment,
            // while a URL ending in a slash such as a/b/ gives b.
            String[] str = url.split("/");
            if (str != null) {
                int size = str.length;
                String fileName = str[size - 1];
                OadNoricActivity.firmwarePath += fileName;
                Logger.t("OadNoricActivity").e("oad_path:" + OadNoricActivity.firmwarePath);
            }
            activity.oadVersionNetTv.setText(String.format(activity.mOadNewVersion,activity.netVersionBean.getNewVersion()));
            activity.oadDescripe.setText(activity.mDescripe + "\n" + activity.netVersionBean.getDes());
            int newVer = BaseUtil.VerisonStrTranInt(activity.netVersionBean.getNewVersion());
            int localVer=BaseUtil.VerisonStrTranInt(activity.localVersion);
            // The up-to-date toast appears only when the local version is not lower. A newer
            // server version returns silently, and the new version text is then the only sign of
            // it.
            if (localVer>=newVer) {
                Logger.t("OadNoricActivity").e("当前是最新版本");
                Toast.makeText(activity.self, activity.isNews, Toast.LENGTH_SHORT).show();
                return;
            }
            return;
        } else {
            Logger.t("OadNoricActivity").e("onNext else");
            Toast.makeText(activity.self, activity.mSettingFail, Toast.LENGTH_SHORT).show();
            return;
        }
    }

}
