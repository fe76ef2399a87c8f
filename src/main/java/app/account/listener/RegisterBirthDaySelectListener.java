/*
 * Wheel-picker listener that stores the chosen day string straight into the registration
 * activity's birthDay field, with no parsing or check.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.RegisterPerInfoActivity;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class RegisterBirthDaySelectListener implements OnItemSelectedListener {

    public final RegisterPerInfoActivity activity;

    public RegisterBirthDaySelectListener(RegisterPerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String str) {
        this.activity.birthDay = str;
    }
}
