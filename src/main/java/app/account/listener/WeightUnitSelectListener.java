/*
 * Saves the weight unit picked on a wheel. Choosing the activity's imperial weight text stores
 * true under "format_weight_inch" in shared preferences, and any other text stores false.
 */
package app.account.listener;

import com.evmero.zaltevia.activity.account.RegisterFormatActivity;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

public final class WeightUnitSelectListener implements OnItemSelectedListener {

    public final RegisterFormatActivity activity;

    public WeightUnitSelectListener(RegisterFormatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelect(String text) {
        // The match is exact, case-sensitive string equality.
        if(text.equals(activity.weightImperialText)){ //若为英制（磅）
            SpUtil.saveBoolean(activity.self,"format_weight_inch",true);
        } else {
            SpUtil.saveBoolean(activity.self,"format_weight_inch",false);
        }
    }
}
