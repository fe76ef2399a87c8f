/*
 * Binds CustomHomeSettingActivity's header layout field, its save button and its module title
 * strings, and unbind undoes this. The constructor calls the parent binding first, so the base
 * fields exist before this class adds its own. A tap on the right header image goes through a
 * debounced SaveClickListener to onClickSave. All strings are read once, at bind time, from the
 * resources of the source view's context.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class CustomHomeSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set to null by unbind; a second unbind finds null and throws.
     */
    public CustomHomeSettingActivity target;

    /**
     * Kept only so unbind can detach the save listener from the same view.
     */
    public View viewSave;

    public CustomHomeSettingActivity_ViewBinding(CustomHomeSettingActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws when the id is missing from the layout or the view is not
        // a RelativeLayout, so a layout mismatch fails here at bind time.
        target.mHomeLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHomeLayout'", RelativeLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClickSave'");
        viewSave = view;
        view.setOnClickListener(new SaveClickListener(target));

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrManager = res.getString(R.string.ai_module_manager);
        target.mStrShowFunction = res.getString(R.string.ai_show_function);
        target.mStrMoreFunction = res.getString(R.string.ai_more_function);
        target.mStrBP = res.getString(R.string.head_title_history_bp);
        target.mStrHeart = res.getString(R.string.head_title_history_heart);
        target.mStrSleep = res.getString(R.string.head_title_history_sleep);
        target.mStrSpo2h = res.getString(R.string.alalysis_tilte_item_spo2h);
        target.mStrWomen = res.getString(R.string.fgm_women_str);
        target.mStrSport = res.getString(R.string.head_title_history_sport);
        target.mStrTempture = res.getString(R.string.ai_temperature);
        target.mStrBloodGlucose = res.getString(R.string.ai_blood_glucose);
        target.mStrBloodComposition = res.getString(R.string.ai_blood_components);
        target.mStrBodyComponent = res.getString(R.string.ai_body_composition);
        target.mStrEcgMultiLead = res.getString(R.string.ai_ecg_multi_lead) ;
        target.mStrPressure = res.getString(R.string.ai_pressure_stress) ;
        target.mStrMeto = res.getString(R.string.ai_meto_met);
        target.mStrSave = res.getString(R.string.ai_save_success);
    }

    @Override
    public final void unbind() {
        // The target is read into a local and the field is nulled before cleanup, so a repeated
        // unbind throws instead of clearing twice.
        CustomHomeSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mHomeLayout = null;

        viewSave.setOnClickListener(null);
        viewSave = null;

        // The parent binding is released last, after this class has dropped its own references.
        super.unbind();
    }
}
