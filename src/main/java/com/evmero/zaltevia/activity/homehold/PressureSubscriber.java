/*
 * RxJava subscriber that builds the pressure chart points. Each grouped observable from onNext is
 * collected into a multimap of half-hour slots through MetoSourceKeyFunc(4, key). The inner
 * subscriber appends one averaged point per slot to the shared dataList. onCompleted hands that
 * accumulated list to the pressure view, and errors from either stream are logged.
 */
package com.evmero.zaltevia.activity.homehold;

import app.zaltevia.history.MetoSourceKeyFunc;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.view.PressureView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class PressureSubscriber extends Subscriber {
    public final PressureViewHolder holder;
    public final List dataList;
    public final boolean flag;
    /**
     * The list passed in is mutated in place; onNext appends to it and onCompleted reads it.
     */
    public PressureSubscriber(PressureViewHolder holder, ArrayList dataList, boolean flag) {
        this.holder = holder;
        this.dataList = dataList;
        this.flag = flag;
    }

    @Override
    public void onCompleted() {
        // flag is passed through to the view unchanged, along with the list built by onNext.
        holder.pressureView.setPressureViewData(dataList, false, flag, true);
    }

    @Override
    public void onError(Throwable e) {
        Logger.e(cn.peldevo.commons.util.CommonUtils.appendErrorMessage(e, new StringBuilder("RxJava压力数据处理异常：")));
    }

    @Override
    public void onNext(Object o) {
        GroupedObservable pair = (GroupedObservable) o;
        Integer key = (Integer) pair.getKey();
        pair.toMultimap(new MetoSourceKeyFunc(4, key))
                .subscribe(map -> {
                    // One chart point per half hour: the average of the readings from 1 to 99.
                    for (Object slot : ((Map) map).keySet()) {
                        int sum = 0, count = 0;
                        for (Object bean : (Collection) ((Map) map).get(slot)) {
                            int pressure = ((PressureBean) bean).getPressure();
                            // Readings of 0 or less, or 100 and over, are skipped, and a slot with
                            // no reading left adds no point.
                            if (pressure > 0 && pressure < 100) {
                                sum += pressure;
                                count++;
                            }
                        }
                        if (count > 0) {
                            // The average uses integer division, so 41 and 42 give 41. The last
                            // argument is true when the slot had a single valid reading.
                            dataList.add(new PressureView.PressureViewData((Integer) slot, sum / count, true, count == 1));
                        }
                    }
                }, e -> Logger.e("RxJava压力数据处理异常：" + e));
    }
}
