/*
 * Logs each pressure reading and returns its grouping key, the time value integer-divided by 30
 * and autoboxed to Integer.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.PressureBean;

import rx.functions.Func1;

public final class PressureTimeMapper implements Func1 {

    @Override
    public final Object call(Object t) {
        final PressureBean bean = (PressureBean) t;
        Logger.t("-压力历史-").i("BloodGlucoseBean:" + bean.toString());
        return bean.getTime().getHMValue() / 30;
    }
}
