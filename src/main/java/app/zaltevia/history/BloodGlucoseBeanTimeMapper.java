/*
 * Turns each blood glucose reading into a grouping key by dividing its time value by 30 with
 * integer division, logging every reading it maps.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BloodGlucoseBean;

import rx.functions.Func1;

public final class BloodGlucoseBeanTimeMapper implements Func1 {
    private static final String TAG = "BloodGlucoseHistoryActivity";

    @Override
    public final Object call(Object o) {
        final BloodGlucoseBean bean = (BloodGlucoseBean) o;
        Logger.t(TAG).i("BloodGlucoseBean:" + bean.toString());
        return Integer.valueOf(bean.getTime().getHMValue() / 30);
    }
}
