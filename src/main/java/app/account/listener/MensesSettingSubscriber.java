/*
 * RxJava subscriber for a Retrofit response that ignores completion and errors and only writes one
 * tagged info log line per result.
 */
package app.account.listener;

import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public final class MensesSettingSubscriber extends Subscriber<Response> {

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable th) {
    }

    @Override
    public final void onNext(Response response) {
        Logger.t("SettingPerMensesActivity").i("更新女性资料-MENES、PREREADY");
    }
}
