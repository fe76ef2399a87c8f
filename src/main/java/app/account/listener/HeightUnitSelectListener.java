/*
 * Saves the length unit picked on a wheel. Choosing the activity's imperial length text stores
 * true under "format_length_inch" in shared preferences, and any other text stores false.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.RegisterFormatActivity;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class HeightUnitSelectListener implements OnItemSelectedListener {

    public final RegisterFormatActivity activity;

    public HeightUnitSelectListener(RegisterFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String text) {
        // The match is exact, case-sensitive string equality.
        if(text.equals(activity.lengthImperialText)){
            SpUtil.saveBoolean(activity.self,"format_length_inch",true);
        } else {
            SpUtil.saveBoolean(activity.self,"format_length_inch",false);
        }
    }
}
