/*
 * Groups readings by half-hour: the reading time's getHMValue is integer-divided by 30, so 75
 * becomes key 2; each reading is logged.
 */
package bloodglucose;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BloodGlucoseBean;

import rx.functions.Func1;

/**
 * 根据 {@link BloodGlucoseBean} 的时间，按每三十分钟一次取整，作为分组键
 */
public final class HalfHourKeyFunc implements Func1<BloodGlucoseBean, Object> {

    @Override
    public Object call(BloodGlucoseBean bean) {

        Logger.t("-血氧自动测量-").i("BloodGlucoseBean:" + bean.toString());
        return bean.getTime().getHMValue() / 30;
    }

}
