/*
 * Grouping key function: integer-divides each reading's HM value by 30, so 95 gives key 3.
 */
package app.dispatch;

import com.evmero.zaltevia.modle.TemptureBean;

import rx.functions.Func1;

public final class TemperatureTimeKeyFunc implements Func1 {
    @Override
    public final Object call(Object object) {
        return Integer.valueOf(((TemptureBean) object).getTime().getHMValue() / 30);
    }
}
