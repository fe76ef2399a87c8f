/*
 * Stores the chosen birth year on the registration activity. It then passes that year and the
 * activity's current birthMonth to setDaysInMonth, so the day range follows the new year.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.RegisterPerInfoActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class RegisterBirthYearSelectListener implements OnItemSelectedListener {

    public final RegisterPerInfoActivity activity;

    public RegisterBirthYearSelectListener(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String item) {
        activity.birthYear = item;
        RegisterPerInfoActivity.setDaysInMonth(activity, item, activity.birthMonth);
    }
}
