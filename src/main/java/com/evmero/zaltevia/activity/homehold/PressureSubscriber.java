package com.evmero.zaltevia.activity.homehold;

import app.zaltevia.history.MetoSourceKeyFunc;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

/**
 * Groups pressure data, passes dataList to each group's callback, and draws dataList once the
 * stream completes.
 */
public final class PressureSubscriber extends Subscriber {
    public final PressureViewHolder holder;
    public final List dataList;
    public final boolean flag;
    public PressureSubscriber(PressureViewHolder holder, ArrayList dataList, boolean flag) {
        this.holder = holder;
        this.dataList = dataList;
        this.flag = flag;
    }

    @Override
    public void onCompleted() {
        // The chart is drawn only on completion. An error path never reaches it.
        holder.pressureView.setPressureViewData(dataList, false, flag, true);
    }

    @Override
    public void onError(Throwable e) {
        // Errors are only logged, and the chart is left as it was.
        Logger.e(cn.peldevo.commons.b.b_2.r(e, new StringBuilder("RxJava压力数据处理异常：")));
    }

    @Override
    public void onNext(Object o) {
        GroupedObservable pair = (GroupedObservable) o;
        // The group key must be an Integer, or this cast throws.
        Integer key = (Integer) pair.getKey();
        pair.toMultimap(new MetoSourceKeyFunc(4, key))
                .subscribe(new com.jieli.jl_rcsp.tool.callback.a_2(27, this, dataList),
                        new com.jieli.jl_bt_ota.impl.i_2(9));
    }
}
