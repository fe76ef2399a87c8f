/*
 * Returns the boxed Integer key passed in, possibly null, for every input; an input that is not an
 * HRVBean fails the cast.
 */
package app.hrv;

import com.evmero.zaltevia.modle.HRVBean;

import rx.functions.Func1;

public final class ConstantKeyFunc implements Func1 {

    public final Integer key;

    public ConstantKeyFunc(Integer key){
        this.key = key;
    }

    @Override
    public final Object call(Object o) {
        HRVBean hrvBean = (HRVBean) o;
        return key;
    }
}
