/*
 * Wheel-picker listener that records the chosen month on the registration activity and then has it
 * rebuild the day range.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.RegisterPerInfoActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class RegisterBirthMonthSelectListener implements OnItemSelectedListener {

    public final RegisterPerInfoActivity activity;

    public RegisterBirthMonthSelectListener(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String str) {
        this.activity.birthMonth = str;
        // Reads the stored birthYear, so the day range follows the last year picked.
        RegisterPerInfoActivity.setDaysInMonth(this.activity, this.activity.birthYear, str);
    }
}
