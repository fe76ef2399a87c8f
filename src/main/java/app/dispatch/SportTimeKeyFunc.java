/*
 * Grouping key function that maps each SportValueData to its time divided by 30.
 */
package app.dispatch;

import com.evmero.zaltevia.view.MetoView;

import rx.functions.Func1;

public final class SportTimeKeyFunc implements Func1 {
    @Override
    public final Object call(Object object) {
        return ((MetoView.SportValueData) object).getTime() / 30;
    }
}
