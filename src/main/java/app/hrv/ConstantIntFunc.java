/*
 * Maps every input to the fixed int key given at construction, after casting the input to HRVBean.
 */
package app.hrv;

import com.evmero.zaltevia.modle.HRVBean;

import rx.functions.Func1;

public final class ConstantIntFunc implements Func1 {

    public final int key;

    public ConstantIntFunc(int key){
        this.key = key;
    }

    @Override
    public final Object call(Object o) {
        HRVBean hrvBean = (HRVBean) o;
        return key;
    }
}
