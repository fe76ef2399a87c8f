/*
 * Connects a BloodCompositionSettingActivity to its inflated layout by writing views and resource
 * strings straight into the activity's fields, and later disconnects them. The constructor runs
 * the base binding first. It then looks up each required view by id and hooks the save button to a
 * BloodCompositionSettingSaveClickListener built around the activity. Last, it copies eight
 * strings from the resources of the root view's context. unbind reverses this and may run only
 * once: it nulls the same fields, detaches the save listener and then hands over to the base
 * class.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BloodCompositionSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity from construction until unbind; unbind sets it to null and uses that to
   * reject a second call.
   */
  public BloodCompositionSettingActivity target;

  /**
   * Kept apart from target.btnSave so unbind can still reach the view to remove its listener after
   * that field is cleared.
   */
  public View viewBtnSave;

  public BloodCompositionSettingActivity_ViewBinding(final BloodCompositionSettingActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // ButterKnife's required lookups throw an IllegalStateException naming the quoted field when
    // an id is absent from the layout or the view has another type, so a layout change surfaces
    // here at bind time.
    target.etUricAcid = Utils.findRequiredViewAsType(source, R.id.etUricAcid, "field 'etUricAcid'", EditText.class);
    target.etTAG = Utils.findRequiredViewAsType(source, R.id.etTAG, "field 'etTAG'", EditText.class);
    target.etTCHO = Utils.findRequiredViewAsType(source, R.id.etTCHO, "field 'etTCHO'", EditText.class);
    target.etHDL = Utils.findRequiredViewAsType(source, R.id.etHDL, "field 'etHDL'", EditText.class);
    target.etLDL = Utils.findRequiredViewAsType(source, R.id.etLDL, "field 'etLDL'", EditText.class);
    target.tvUricAcidUnit = Utils.findRequiredViewAsType(source, R.id.tvUricAcidUnit, "field 'tvUricAcidUnit'", TextView.class);
    target.tvTCHOUnit = Utils.findRequiredViewAsType(source, R.id.tvTCHOUnit, "field 'tvTCHOUnit'", TextView.class);
    target.tvTAGUnit = Utils.findRequiredViewAsType(source, R.id.tvTAGUnit, "field 'tvTAGUnit'", TextView.class);
    target.tvHDLUnit = Utils.findRequiredViewAsType(source, R.id.tvHDLUnit, "field 'tvHDLUnit'", TextView.class);
    target.tvLDLUnit = Utils.findRequiredViewAsType(source, R.id.tvLDLUnit, "field 'tvLDLUnit'", TextView.class);
    target.tvUricAcidRange = Utils.findRequiredViewAsType(source, R.id.tvUricAcidRange, "field 'tvUricAcidRange'", TextView.class);
    target.tvTCHORange = Utils.findRequiredViewAsType(source, R.id.tvTCHORange, "field 'tvTCHORange'", TextView.class);
    target.tvTAGRange = Utils.findRequiredViewAsType(source, R.id.tvTAGRange, "field 'tvTAGRange'", TextView.class);
    target.tvHDLRange = Utils.findRequiredViewAsType(source, R.id.tvHDLRange, "field 'tvHDLRange'", TextView.class);
    target.tvLDLRange = Utils.findRequiredViewAsType(source, R.id.tvLDLRange, "field 'tvLDLRange'", TextView.class);
    target.tvPrivateModel = Utils.findRequiredViewAsType(source, R.id.tvPrivateModel, "field 'tvPrivateModel'", TextView.class);
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    // A plain lookup is used because the same view is both cast to Button and given a click
    // listener; the message names the field and onClickEvent so a missing id reports both.
    View view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onClickEvent'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new BloodCompositionSettingSaveClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();

    target.mStrHeadTitle = res.getString(R.string.ai_blood_comonent_private_mode);
    target.mContent = res.getString(R.string.bp_setting_content);
    target.mModelNormal = res.getString(R.string.bp_setting_content_normal);
    target.mModelPrivate = res.getString(R.string.bp_setting_content_private);
    target.mWaringTip = res.getString(R.string.bp_setting_warning_tip);
    target.mSaveText = res.getString(R.string.bp_setting_but);
    target.strPrivateModelTips = res.getString(R.string.ai_common_personal_value_input_tip);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
  }

  @Override
  public final void unbind() {
    BloodCompositionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etUricAcid = null;
    target.etTAG = null;
    target.etTCHO = null;
    target.etHDL = null;
    target.etLDL = null;
    target.tvUricAcidUnit = null;
    target.tvTCHOUnit = null;
    target.tvTAGUnit = null;
    target.tvHDLUnit = null;
    target.tvLDLUnit = null;
    target.tvUricAcidRange = null;
    target.tvTCHORange = null;
    target.tvTAGRange = null;
    target.tvHDLRange = null;
    target.tvLDLRange = null;
    target.tvPrivateModel = null;
    target.tvErrorTips = null;
    target.btnSave = null;

    // Removing the listener drops its hold on the activity, so the view no longer calls into a
    // discarded screen.
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    // The base unbind runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
