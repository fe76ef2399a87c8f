/*
 * RxJava subscriber that drives the Meto chart. onNext receives grouped observables with Integer
 * keys, collects each group into a multimap through MetoSourceKeyFunc(3, key) and hands the result
 * to HistoryDispatchCallback(6, this). onCompleted logs each entry of the holder's cachedValues
 * and posts a RunnableDispatcher(7, this) to the UI thread. updateChart pushes the holder's daily
 * and cached values into the MetoView.
 */
package com.evmero.zaltevia.activity.homehold;

import app.zaltevia.history.MetoSourceKeyFunc;

import com.luck.picture.lib.thread.PictureThreadUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.HistoryDispatchCallback;
import com.evmero.zaltevia.view.MetoView;

import app.task2.RunnableDispatcher;

import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class MetoSubscriber extends Subscriber{

    public final MetoViewHolder holder;

    public MetoSubscriber(MetoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onError(Throwable e) {

    }

    @Override
    public final void onCompleted() {
        //显示图表
        MetoViewHolder mvh = holder;
        List<MetoView.SportValueData> sportValueDatas = mvh.cachedValues;

        for (int i = 0; i < sportValueDatas.size(); i++) {
            MetoView.SportValueData data = sportValueDatas.get(i);
            StringBuilder append = new StringBuilder("[").append(i).append("] ")
                    .append("30分钟---> ");
            Logger.t("MetoViewHolder").e("-abcdefd-: | " + append.append(data));
            // One dispatch is posted for each cached entry, so an empty cachedValues list posts
            // none.
            PictureThreadUtils.runOnUiThread(new RunnableDispatcher(7,this));
        }
    }

    /**
     * Static helper that takes the subscriber so callers can reach its holder. It passes both
     * value lists plus the holder's 24-hour flag.
     */
    public static void updateChart(MetoSubscriber subscriber) {
        MetoViewHolder mvh = subscriber.holder;
        mvh.metoView.setMatoViewData(mvh.dailyValues,mvh.cachedValues,false,mvh.use24Hour,true);
    }

    @Override
    public final void onNext(Object o) {
        GroupedObservable pair = (GroupedObservable) o;
        Integer key = (Integer) pair.getKey();
        pair.toMultimap(new MetoSourceKeyFunc(3, key)).subscribe(new HistoryDispatchCallback(6, this));
    }
}
