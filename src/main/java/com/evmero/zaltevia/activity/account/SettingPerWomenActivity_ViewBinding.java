/*
 * Binds SettingPerWomenActivity's RecyclerView and string fields from the inflated source view,
 * after BaseActivity_ViewBinding binds the base fields. unbind clears only the RecyclerView
 * reference and then hands over to the base unbind.
 */
package com.evmero.zaltevia.activity.account;

import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SettingPerWomenActivity_ViewBinding extends BaseActivity_ViewBinding {
    public SettingPerWomenActivity target;

    public SettingPerWomenActivity_ViewBinding(SettingPerWomenActivity target, View source) {
        super(target, source);
        this.target = target;

        // Throws if settinginfo_women is absent or is not a RecyclerView; the quoted description
        // names the field in that error.
        target.mSettingRecycleView = Utils.findRequiredViewAsType(source, R.id.settinginfo_women, "field 'mSettingRecycleView'", RecyclerView.class);

        // The strings are read once from the source view's context, so they follow the
        // configuration in effect at bind time.
        Resources res = source.getContext().getResources();
        target.mStrHeadTitle = res.getString(R.string.head_title_women);
        target.mStrWomenTitle = res.getString(R.string.settingper_women_title);
        target.mStrWomenMenes = res.getString(R.string.women_status_menes);
        target.mStrWomenPreready = res.getString(R.string.women_status_preready);
        target.mStrWomenPreing = res.getString(R.string.women_status_preing);
        target.mStrWomenMamami = res.getString(R.string.women_status_mamami);


        target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
        target.mChangeContent = res.getString(R.string.setting_women_ischangestatus);
        target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
        target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);


    }

    @Override
    public final void unbind() {
        SettingPerWomenActivity target = this.target;
        // Because target is set to null on the first call, a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Only the view is cleared; the string fields keep their values after unbind.
        target.mSettingRecycleView = null;


        super.unbind();
    }
}
