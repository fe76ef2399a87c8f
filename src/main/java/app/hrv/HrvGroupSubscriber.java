/*
 * Handles each five-minute group from the groupBy chain by collecting the group's beans into a
 * one-key multimap. It passes that map to HrvChildBuilder, which appends an HrvChild to the
 * children list shared with the caller. Completion and errors are ignored.
 */
package app.hrv;

import com.evmero.zaltevia.activity.history.measurement.hrv.HrvAutoMeasurementInfoFragment;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class HrvGroupSubscriber extends Subscriber {

    public final HrvAutoMeasurementInfoFragment fragment;
    public final List<HrvChild> children;

    public HrvGroupSubscriber(HrvAutoMeasurementInfoFragment fragment,  ArrayList<HrvChild> children){
        this.fragment = fragment;
        this.children = children;
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onError(Throwable throwable) {
    }

    @Override
    public final void onNext(Object o) {

        GroupedObservable<Integer, HRVBean> groupedObservable = (GroupedObservable<Integer, HRVBean>) o;

        int key = groupedObservable.getKey();
        // The constant key puts every bean of the group under one map entry.
        Observable toMap =
                groupedObservable.toMultimap(new ConstantIntFunc(key));
        toMap.subscribe(new HrvChildBuilder(this));

    }
}
