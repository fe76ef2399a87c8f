/*
 * Grouping key function that ignores each TemptureBean's contents and returns the same Integer key
 * given at construction.
 */
package app.dispatch;

import com.evmero.zaltevia.modle.TemptureBean;

import rx.functions.Func1;

public final class ConstantKeyFunc implements Func1 {
    public final Integer key;

    public ConstantKeyFunc(Integer num) {
        this.key = num;
    }

    @Override
    public final Object call(Object object) {
        TemptureBean temptureBean = (TemptureBean) object;
        return this.key;
    }
}
