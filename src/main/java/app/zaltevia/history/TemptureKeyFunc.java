/*
 * Key selector that returns the key fixed at construction for every element, whatever the input.
 * toMultimap therefore puts all readings of one group under that single slot key.
 */
package app.zaltevia.history;

import rx.functions.Func1;

public final class TemptureKeyFunc implements Func1 {

    public final Integer key;

    public TemptureKeyFunc(Integer key) {
        this.key = key;
    }

    /**
     * 和键进行关联，最后统一处理
     *
     * @param temptureBean bean
     * @return key
     */
    @Override
    public final Object call(Object temptureBean) {
        return key;
    }
}
