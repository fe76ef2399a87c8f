/*
 * Key function for groupBy. It assigns each temperature reading to its half-hour slot as HM value
 * divided by 30 using integer division, and logs the reading. For example, 75 gives slot 2.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TemptureBean;

import rx.functions.Func1;

public final class TemptureHourKeyFunc implements Func1 {

    /**
     * 获取每条体温数据所属的半小时
     *
     * @param temptureBean temptureBean
     * @return key
     */
    @Override
    public final Object call(Object temptureBean) {
        TemptureBean bean = (TemptureBean) temptureBean;
        Logger.t("TemptureHistoryActivity").i("TemptureBean:" + bean.toString());

        return bean.getTime().getHMValue() / 30; //半小时
    }
}
