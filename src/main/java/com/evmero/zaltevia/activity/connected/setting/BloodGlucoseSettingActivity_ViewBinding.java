/*
 * Binds the blood glucose settings screen's wheel view, save button, click handler and display
 * strings onto the activity, and undoes the view and listener bindings on unbind. The constructor
 * runs the base binding first, then looks up each view by id; a missing or wrongly typed view
 * fails with an exception.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class BloodGlucoseSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the bound activity so unbind can clear it; null means the bindings were already
   * released.
   */
  public BloodGlucoseSettingActivity activity;

  /**
   * Kept separately so unbind can detach the click listener it carries.
   */
  public View saveView;

  public BloodGlucoseSettingActivity_ViewBinding(BloodGlucoseSettingActivity target, View source) {
    super(target, source);

    this.activity = target;

    target.loopView = Utils.findRequiredViewAsType(source, R.id.lvBloodGlucose, "field 'loopView'", LoopView.class);
    View view;
    // One lookup serves both the button field and its click handler; the quoted text only appears
    // in the error raised when the view is missing.
    view = Utils.findRequiredView(source, R.id.btSave, "field 'mButtonSave' and method 'onClickEvent'");
    target.mButtonSave = Utils.castView(view, R.id.btSave, "field 'mButtonSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new BloodGlucoseSettingSaveClickListener(target));
    // All strings are resolved once, at bind time, from the source view's context.
    Resources resources = source.getContext().getResources();
    target.mStrHeadTitle = resources.getString(R.string.ai_blood_glucose_personal);
    target.mContent = resources.getString(R.string.bp_setting_content);
    target.mModelNormal = resources.getString(R.string.bp_setting_content_normal);
    target.mModelPrivate = resources.getString(R.string.bp_setting_content_private);
    target.mWaringTip = resources.getString(R.string.bp_setting_warning_tip);
    target.mSaveText = resources.getString(R.string.bp_setting_but);
    target.isNotConnected = resources.getString(R.string.command_ble_disconnect_toast);
    target.mStrModleSelect = resources.getString(R.string.bp_setting_poptitle);
  }

  @Override
  public final void unbind() {
    BloodGlucoseSettingActivity target = activity;
    // A second unbind throws here because the first one cleared the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.loopView = null;
    target.mButtonSave = null;

    // Detaching the listener drops its reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
