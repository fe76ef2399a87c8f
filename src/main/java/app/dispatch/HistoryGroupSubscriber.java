/*
 * Receives grouped observables keyed by an Integer time, turns each group into a multimap with
 * MetoSourceKeyFunc and hands it to HistoryDispatchCallback. When the source completes, a
 * RunnableDispatcher for this subscriber is queued on the HBThreadPools executor.
 */
package app.dispatch;

import app.zaltevia.history.MetoSourceKeyFunc;

import app.task2.RunnableDispatcher;

import com.evmero.zaltevia.activity.history.HistoryDispatchCallback;
import com.evmero.zaltevia.activity.homehold.MetoViewHolder;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class HistoryGroupSubscriber extends Subscriber {
    public final MetoViewHolder holder;

    public HistoryGroupSubscriber(MetoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onCompleted() {
        HBThreadPools.sExecute(new RunnableDispatcher(6,this));
    }

    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object object) {
        GroupedObservable o = (GroupedObservable) object;
        // The group key must be an Integer, or this cast throws.
        Integer time = (Integer) o.getKey();
        o.toMultimap(new MetoSourceKeyFunc(2, time)).subscribe(new HistoryDispatchCallback(5,this));
    }
}
