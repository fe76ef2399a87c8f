/*
 * Subscriber for the women calendar update request. It logs one fixed message per response,
 * whatever the status, and ignores completion and errors.
 */
package app.account.listener;

import com.orhanobut.logger.Logger;

import retrofit2.Response;

import rx.Subscriber;

public final class WomenCalendarUpdateSubscriber extends Subscriber {

    public WomenCalendarUpdateSubscriber() {}

    @Override
    public final void onCompleted() {}

    @Override
    public final void onError(Throwable throwable) {}

    @Override
    public final void onNext(Object o) {
        // The cast only checks that the item is a Response; its status code and body are never
        // read.
        Response response = (Response) o;
        Logger.t("WomenDetailActivity").i("更新女性资料-日历");
    }
}
