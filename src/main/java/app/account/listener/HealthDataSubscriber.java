/*
 * Handles the health data response fetched during login. When the status is not 401, the body is
 * handed to HttpDownHealth with the stored account and date, and saveToSQL writes it to the local
 * database. On a 401 a no-op task is posted to the UI thread. When the stream completes, a local
 * "original_date_update" broadcast is sent. Errors are only logged.
 */
package app.account.listener;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.account.LoginActivity;
import com.evmero.zaltevia.httputil.bean.HealthDataBean;
import com.evmero.zaltevia.httputil.heathdata.HttpDownHealth;

import retrofit2.Response;

import rx.Subscriber;

public final class HealthDataSubscriber extends Subscriber {

    public final String account;
    public final String date;
    public final LoginActivity activity;

    public HealthDataSubscriber(LoginActivity activity, String account, String date) {
        this.activity = activity;
        this.account = account;
        this.date = date;
    }

    @Override
    public final void onCompleted() {
        Logger.t("LoginActivity").i("healthData,onCompleted");
        // Sent only from onCompleted, so a stream that ends in onError never produces this
        // broadcast.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity.self.getApplicationContext()).sendBroadcast(new android.content.Intent("original_date_update"));
    }

    @Override
    public final void onError(Throwable throwable) {
        Logger.t("LoginActivity").i(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(throwable, new StringBuilder("healthData,err=")));
    }

    @Override
    public final void onNext(Object o) {
        // The emitted item is cast to a Retrofit Response; an item of any other type throws
        // ClassCastException here.
        Response response = (Response) o;
        HealthDataBean data = (HealthDataBean) response.body();
        // Retrofit returns a null body for non-2xx responses, so logging is limited to the case
        // where a body exists.
        if(data!=null){
            Logger.t("LoginActivity").i("healthData=" + data.toString());
        }

        if(response.code() == 401){ //若认证失败
            activity.runOnUiThread(new NoOpRunnable());
        } else {
            // 写入HealthData到本地数据库
            HealthDataBean bean = (HealthDataBean) response.body();
            HttpDownHealth saver = new HttpDownHealth(activity.self, bean, account, date);
            saver.saveToSQL();
        }
    }
}
