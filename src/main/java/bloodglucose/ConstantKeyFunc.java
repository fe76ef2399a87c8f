/*
 * Key selector that ignores its element and returns the key given at construction, so toMultimap
 * files every element of a group under that single key.
 */
package bloodglucose;

import com.evmero.zaltevia.modle.BloodGlucoseBean;

import rx.functions.Func1;

/**
 * 对 {@link rx.observables.GroupedObservable#toMultimap} 输入源做映射操作时
 * 返回固定的分组键
 */
public final class ConstantKeyFunc implements Func1<BloodGlucoseBean, Integer> {

    public final Integer key;

    public ConstantKeyFunc(Integer key) {
        this.key = key;
    }

    @Override
    public Integer call(BloodGlucoseBean bloodGlucoseBean) {
        return key;
    }
}
