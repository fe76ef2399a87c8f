package app.logging;

import com.orhanobut.logger.Logger;

import retrofit2.Response;
import rx.Subscriber;

/* Result of uploading a failed firmware update's log (HttpUtil.updateErrorOad); only logged. */
public final class OadErrorCallback extends Subscriber<Response<String>> {
    @Override public void onCompleted() { }

    @Override public void onError(Throwable e) { Logger.t("OadNoricActivity").e("updateErrorOad: " + e); }

    @Override public void onNext(Response<String> response) { Logger.t("OadNoricActivity").i("updateErrorOad: " + response.code()); }
}
