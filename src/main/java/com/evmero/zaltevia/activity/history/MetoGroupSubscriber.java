/*
 * Subscribes to Meto readings grouped by an Integer slot key. For each group it collects the items
 * into a multimap through MetoSourceKeyFunc built with that slot and passes the result to a
 * HistoryDispatchCallback holding this subscriber. When the grouping stream completes, one
 * UiActionRunnable is posted to the UI thread for each entry in sportValueDataList. updateMetoView
 * sets the Meto chart from the activity's value lists, loading flag and 24-hour setting.
 */
package com.evmero.zaltevia.activity.history;

import app.scan.UiActionRunnable;
import app.zaltevia.history.MetoSourceKeyFunc;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.view.MetoView;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class MetoGroupSubscriber extends Subscriber {

    public final MetoHistoryActivity activity;

    public MetoGroupSubscriber(MetoHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompleted() {
        // The sport values are logged with their index, and one runnable is posted per entry, so
        // an empty list posts nothing.
        for (int i = 0; i < activity.sportValueDataList.size(); i ++) {
            MetoView.SportValueData sportValueData = activity.sportValueDataList.get(i);
            Logger.t("-梅脱历史-").e("-abcdefd-: | [" + i + "] 30分钟---> " + sportValueData);
            activity.runOnUiThread(new UiActionRunnable(15, this));
        }
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onNext(Object o) {
        GroupedObservable obs = (GroupedObservable) o;
        // The group key is cast to Integer, so the grouping function upstream must produce Integer
        // keys or this cast throws.
        Integer slotNr = (Integer) obs.getKey();
        obs.toMultimap(new MetoSourceKeyFunc(0, slotNr))
                .subscribe(new HistoryDispatchCallback(0, this));
    }

    public static void updateMetoView(MetoGroupSubscriber metoGroupSubscriber) {
        MetoHistoryActivity that = metoGroupSubscriber.activity;
        that.metoView.setMatoViewData(that.metoValueDataList , that.sportValueDataList , that.loadingFlag, that.is24HourModel, false);
    }

}
