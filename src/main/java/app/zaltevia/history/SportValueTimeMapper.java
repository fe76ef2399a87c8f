/*
 * Maps each sport value point to a grouping key, getTime() integer-divided by 30.
 */
package app.zaltevia.history;

import com.evmero.zaltevia.view.MetoView;

import rx.functions.Func1;

public final class SportValueTimeMapper implements Func1 {

    @Override
    public final Object call(Object o) {
        final MetoView.SportValueData data = (MetoView.SportValueData) o;
        return Integer.valueOf(data.getTime() / 30);
    }
}
