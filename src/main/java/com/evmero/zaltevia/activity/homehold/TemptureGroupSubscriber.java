/*
 * Collects grouped temperature readings into the shared max and min arrays and draws them once the
 * grouping completes. onNext turns each keyed group into a multimap under its Integer key and
 * passes this subscriber to a TemperatureGroupAction. onCompleted logs both arrays and hands them
 * to the holder's temperature view.
 */
package com.evmero.zaltevia.activity.homehold;

import com.orhanobut.logger.Logger;

import java.util.Arrays;

import app.dispatch.ConstantKeyFunc;
import app.dispatch.TemperatureGroupAction;
import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class TemptureGroupSubscriber extends Subscriber {

    public final TemptureViewHolder holder;
    public final float[] maxArr;
    public final float[] minArr;

    public TemptureGroupSubscriber(final TemptureViewHolder holder, final float[] maxArr, final float[] minArr) {
        this.holder = holder;
        this.maxArr = maxArr;
        this.minArr = minArr;
    }

    @Override
    public void onCompleted() {
        Logger.t("TemptureViewHolder").i("maxArr=" + Arrays.toString(this.maxArr));
        Logger.t("TemptureViewHolder").i("minArr=" + Arrays.toString(this.minArr));
        // These are the same array instances the constructor received, so any values written into
        // them before completion are what gets drawn.
        this.holder.mTemptureView.setTemptureData(this.maxArr, this.minArr, true);
        this.holder.mTemptureView.invalidate();
    }

    @Override
    public void onError(final Throwable e) {
    }

    @Override
    public void onNext(final Object t) {
        GroupedObservable observable = (GroupedObservable) t;
        // The key comes from the groupBy key function upstream and is reused as the constant
        // multimap key for every item in this group.
        Integer key = (Integer) observable.getKey();
        observable.toMultimap(new ConstantKeyFunc(key)).subscribe(new TemperatureGroupAction(this));
    }
}
