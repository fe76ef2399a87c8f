/*
 * Binds BPSettingActivity's views, click handlers and strings after the base binding has run. The
 * save button is both a field and a click target, and the mode row is only a click target. Clicks
 * on both go through debouncing listeners into onClickEvent. The two views are kept in saveView
 * and modelView so unbind can remove their listeners. unbind clears the target, the view fields
 * and the listeners, then delegates to the base class.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class BPSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
    public BPSettingActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    public View saveView;
    public View modelView;

    public BPSettingActivity_ViewBinding(BPSettingActivity target,View source) {
        super(target,source);
        this.target = target;
        target.mModelcontent = Utils.findRequiredViewAsType(source,R.id.bpsetting_model_content,"field 'mModelcontent'",TextView.class);
        target.mPickHight = Utils.findRequiredViewAsType(source,R.id.bpsetting_pick_high,"field 'mPickHight'",LoopView.class);
        target.mPickLow = Utils.findRequiredViewAsType(source,R.id.bpsetting_pick_low,"field 'mPickLow'",LoopView.class);
        // One lookup serves both the field and the click listener; the description string names
        // both uses for the error raised when the id is missing.
        View viewVar = Utils.findRequiredView(source,R.id.bpsetting_but_save,"field 'mButtonSave' and method 'onClickEvent'");
        target.mButtonSave = Utils.castView(viewVar,R.id.bpsetting_but_save,"field 'mButtonSave'",Button.class);
        this.saveView = viewVar;
        viewVar.setOnClickListener(new SaveClickListener(target));
        // viewVar is reused for the mode row, which has no field in the activity.
        viewVar = Utils.findRequiredView(source,R.id.bpsetting_model,"method 'onClickEvent'");
        this.modelView = viewVar;
        viewVar.setOnClickListener(new ModelClickListener(target));
        Context context = source.getContext();
        Resources res = context.getResources();
        // String fields are set once here, and unbind does not clear them.
        target.mStrHeadTitle = res.getString(R.string.bp_model_private);
        target.mContent = res.getString(R.string.bp_setting_content);
        target.mModelNormal = res.getString(R.string.bp_setting_content_normal);
        target.mModelPrivate = res.getString(R.string.bp_setting_content_private);
        target.mWaringTip = res.getString(R.string.bp_setting_warning_tip);
        target.mSaveText = res.getString(R.string.bp_setting_but);
        target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
        target.mStrModleSelect = res.getString(R.string.bp_setting_poptitle);
    }

    @Override
    public void unbind() {
        BPSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mModelcontent = null;
        target.mPickHight = null;
        target.mPickLow = null;
        target.mButtonSave = null;
        // Listeners are removed so the views no longer refer to the activity after unbinding.
        this.saveView.setOnClickListener(null);
        this.saveView = null;
        this.modelView.setOnClickListener(null);
        this.modelView = null;
        super.unbind();
    }
}
