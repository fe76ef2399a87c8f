/*
 * Stores the text chosen on the first wheel of the personal data screen in the activity's
 * weightWhole field, as is, with no parsing or range check.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.RegisterPerDataActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class RegisterFirstFieldSelectListener implements OnItemSelectedListener {

    public final RegisterPerDataActivity activity;

    public RegisterFirstFieldSelectListener(RegisterPerDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String text) {
        activity.weightWhole = text;
    }
}
