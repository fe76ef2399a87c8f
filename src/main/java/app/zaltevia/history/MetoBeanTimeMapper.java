/*
 * Logs each MetoBean and returns its grouping key, its time value integer-divided by 30, e.g. 95
 * gives 3.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.MetoBean;

import rx.functions.Func1;

public final class MetoBeanTimeMapper implements Func1 {

    @Override
    public final Object call(Object o) {
        final MetoBean bean = (MetoBean) o;
        Logger.t("-梅脱历史-").i("MetoBean:" + bean.toString());
        return Integer.valueOf(bean.getTime().getHMValue() / 30);
    }
}
