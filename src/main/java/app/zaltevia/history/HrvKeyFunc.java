/*
 * Key selector that ignores its input and returns the key fixed at construction, so toMultimap
 * gathers every element under that single key.
 */
package app.zaltevia.history;

import rx.functions.Func1;

public final class HrvKeyFunc implements Func1 {

    public final Integer key;

    public HrvKeyFunc(Integer key) {
        this.key = key;
    }

    @Override
    public final Object call(Object hrvBean) {
        return key;
    }
}
