/*
 * Key function for groupBy. It maps each HRV reading to its half-hour slot by integer division of
 * its HM value by 30, and logs every reading. For example, 615 gives 20.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HRVBean;

import rx.functions.Func1;

public final class HrvHourKeyFunc implements Func1 {

    /**
     * 获取每条HRV数据所属的半小时
     *
     * @param hrvBean hrvBean
     * @return key
     */
    @Override
    public final Object call(Object hrvBean) {
        HRVBean b = (HRVBean) hrvBean;

        Logger.t("HRVHistoryNewActivity").i("HRVBean:" + b.toString());

        //每30分钟
        return b.getmTime().getHMValue() / 30;
    }
}
