/*
 * Logs each bean and keys it by its minute value divided by thirty, so minute 615 gives slot 20.
 */
package app.hrv;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;

import rx.functions.Func1;

/**
 * 对象Hrv取值的key，30分钟一个组
 */
public final class HrvHalfHourKeyFunc implements Func1 {

    @Override
    public final Object call(Object o) {
        HRVBean hrvBean = (HRVBean) o;
        Logger.t("-血氧自动测量-").i("HRVBean:" + hrvBean.toString());
        return hrvBean.getmTime().getHMValue() / 30;
    }
}
