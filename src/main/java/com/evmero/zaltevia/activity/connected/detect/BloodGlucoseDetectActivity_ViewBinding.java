/*
 * Binds the blood glucose detection screen's views, click handlers, colour and strings onto a
 * BloodGlucoseDetectActivity, and later undoes that binding. The constructor runs after the base
 * binding and looks up each view in source. Where the activity field has a specific type, it casts
 * the view, and it attaches one of the small listener classes that forward taps to activity
 * methods. Views that carry listeners are also kept in fields here so unbind can detach their
 * listeners. unbind may run only once: it clears the activity's fields, then the listeners, then
 * the base binding.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HomeCircleView;

public class BloodGlucoseDetectActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the binding as already cleared.
   */
  public BloodGlucoseDetectActivity activity;

  /**
   * Kept only so unbind can remove the click listener attached here; the same holds for the other
   * four View fields below.
   */
  public View ivStartView;

  public View tvNormalModelView;

  public View tvPrivateModelView;

  public View shareView;

  public View privateSettingsView;

  public BloodGlucoseDetectActivity_ViewBinding(BloodGlucoseDetectActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    // findRequiredView throws if source lacks the id; the description text names the field and
    // handler for that error message.
    view = Utils.findRequiredView(source, R.id.ivStart, "field 'ivStart' and method 'onBloodGlucoseBtnClick'");
    target.ivStart = Utils.castView(view, R.id.ivStart, "field 'ivStart'", ImageView.class);
    ivStartView = view;
    view.setOnClickListener(new BloodGlucoseBtnClickListener(target));
    target.ivBloodGlucoseDetect = Utils.findRequiredViewAsType(source, R.id.ivBloodGlucoseDetect, "field 'ivBloodGlucoseDetect'", ImageView.class);
    target.tvDetectInfo = Utils.findRequiredViewAsType(source, R.id.tvDetectInfo, "field 'tvDetectInfo'", TextView.class);
    target.tvBGValue = Utils.findRequiredViewAsType(source, R.id.tvBGValue, "field 'tvBGValue'", TextView.class);
    target.tvBGUnit = Utils.findRequiredViewAsType(source, R.id.tvBGUnit, "field 'tvBGUnit'", TextView.class);
    // The view with id cvBGDetect fills the field cvDetectProgress.
    target.cvDetectProgress = Utils.findRequiredViewAsType(source, R.id.cvBGDetect, "field 'cvDetectProgress'", HomeCircleView.class);
    // Both model tabs forward to the same onClickEvent, which receives the tapped view so it can
    // tell them apart.
    view = Utils.findRequiredView(source, R.id.tvNormalModel, "field 'tvNormalModel' and method 'onClickEvent'");
    target.tvNormalModel = Utils.castView(view, R.id.tvNormalModel, "field 'tvNormalModel'", TextView.class);
    tvNormalModelView = view;
    view.setOnClickListener(new NormalModelClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvPrivateModel, "field 'tvPrivateModel' and method 'onClickEvent'");
    target.tvPrivateModel = Utils.castView(view, R.id.tvPrivateModel, "field 'tvPrivateModel'", TextView.class);
    tvPrivateModelView = view;
    view.setOnClickListener(new PrivateModelClickListener(target));
    target.vBloodGlucosePrivateSettings = Utils.findRequiredView(source, R.id.llBloodGlucosePrivateSetting, "field 'vBloodGlucosePrivateSettings'");
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.middle_progress_tv, "field 'tvProgress'", TextView.class);
    target.tvBGLevel = Utils.findRequiredViewAsType(source, R.id.tvBGLevel, "field 'tvBGLevel'", TextView.class);
    target.vRoot = Utils.findRequiredView(source, R.id.vRoot, "field 'vRoot'");
    // The header's right image gets only a listener and no activity field; its taps reach the
    // activity's onClick through ShareClickListener.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new ShareClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvBloodGlucosePrivate, "method 'onBloodGlucoseSettingsClick'");
    privateSettingsView = view;
    view.setOnClickListener(new PrivateSettingsClickListener(target));

    // The colour and strings are resolved once here from the view's context and copied into plain
    // activity fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.white = ContextCompat.getColor(context, R.color.white);
    target.titleBloodGlucoseTest = res.getString(R.string.ai_blood_glucose_test);
    target.mStrDeviceBusy = res.getString(R.string.ai_device_busy);
    target.mStrLowPower = res.getString(R.string.ai_ui_low_battery_remind_1);
    target.mStrUnSupport = res.getString(R.string.unsupport_function);
    target.mStrTesting = res.getString(R.string.watch_is_busy);
    target.mStrWearingError = res.getString(R.string.ai_temperature_des_2);
    target.toSettingTips = res.getString(R.string.ai_blood_glucose_personal_setting_alert);
    target.mIsReading = res.getString(R.string.command_ble_device_isreading);
  }

  @Override
  public final void unbind() {
    BloodGlucoseDetectActivity target = this.activity;
    // Clearing activity before anything else makes a second unbind call fail here instead of
    // touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.ivStart = null;
    target.ivBloodGlucoseDetect = null;
    target.tvDetectInfo = null;
    target.tvBGValue = null;
    target.tvBGUnit = null;
    target.cvDetectProgress = null;
    target.tvNormalModel = null;
    target.tvPrivateModel = null;
    target.vBloodGlucosePrivateSettings = null;
    target.tvProgress = null;
    target.tvBGLevel = null;
    target.vRoot = null;

    this.ivStartView.setOnClickListener(null);
    this.ivStartView = null;
    this.tvNormalModelView.setOnClickListener(null);
    this.tvNormalModelView = null;
    this.tvPrivateModelView.setOnClickListener(null);
    this.tvPrivateModelView = null;
    this.shareView.setOnClickListener(null);
    this.shareView = null;
    this.privateSettingsView.setOnClickListener(null);
    this.privateSettingsView = null;

    // The base binding is released last, after this class has cleared its own references.
    super.unbind();
  }
}
