/*
 * Groups a bean by its minute value divided by five, so minute 62 gives key 12.
 */
package app.hrv;

import com.evmero.zaltevia.modle.HRVBean;

import rx.functions.Func1;

public final class HrvFiveMinuteKeyFunc implements Func1 {

    @Override
    public final Object call(Object o) {
        HRVBean hrvBean = (HRVBean) o;
        return hrvBean.getmTime().getHMValue() / 5;
    }
}
