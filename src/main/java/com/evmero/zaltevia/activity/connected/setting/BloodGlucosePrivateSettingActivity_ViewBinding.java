/*
 * Connects a BloodGlucosePrivateSettingActivity to its inflated layout by writing views and two
 * error strings into its fields, and undoes that on unbind. There are six meal-time text views,
 * one each before and after breakfast, lunch and dinner. Each is cast to Dincondmediumfont and
 * given its own listener class, and all six forward to the activity's onTVClick; the save button
 * forwards to onSave. Every clickable view is also kept in a field of this class. That lets
 * unbind, which may run only once, detach each listener after nulling the activity's fields and
 * before calling the base unbind.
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
import com.evmero.zaltevia.font.Dincondmediumfont;

public class BloodGlucosePrivateSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Cleared by unbind; a null value marks the bindings as already released, so a second unbind
   * throws.
   */
  public BloodGlucosePrivateSettingActivity target;

  /**
   * Each view* field mirrors one clickable view so its listener can be removed even after the
   * matching activity field is nulled.
   */
  public View viewBreakfastBefore;

  public View viewBreakfastAfter;

  public View viewLunchBefore;

  public View viewLunchAfter;

  public View viewDinnerBefore;

  public View viewDinnerAfter;

  public View viewBtnSave;

  public BloodGlucosePrivateSettingActivity_ViewBinding(
      final BloodGlucosePrivateSettingActivity target, View source) {
    super(target, source);

    this.target = target;

    // One variable is reused for each lookup; every block stores the view in both the activity
    // field and this class's mirror field before attaching the listener, and unbind depends on the
    // mirror being set.
    View view;
    // The lookup message names both the field and onTVClick, so a missing id reports which handler
    // depended on it.
    view = Utils.findRequiredView(source, R.id.tvBreakfastBefore, "field 'tvBreakfastBefore' and method 'onTVClick'");
    target.tvBreakfastBefore = Utils.castView(view, R.id.tvBreakfastBefore, "field 'tvBreakfastBefore'", Dincondmediumfont.class);
    viewBreakfastBefore = view;
    view.setOnClickListener(new BreakfastBeforeClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvBreakfastAfter, "field 'tvBreakfastAfter' and method 'onTVClick'");
    target.tvBreakfastAfter = Utils.castView(view, R.id.tvBreakfastAfter, "field 'tvBreakfastAfter'", Dincondmediumfont.class);
    viewBreakfastAfter = view;
    view.setOnClickListener(new BreakfastAfterClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvLunchBefore, "field 'tvLunchBefore' and method 'onTVClick'");
    target.tvLunchBefore = Utils.castView(view, R.id.tvLunchBefore, "field 'tvLunchBefore'", Dincondmediumfont.class);
    viewLunchBefore = view;
    view.setOnClickListener(new LunchBeforeClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvLunchAfter, "field 'tvLunchAfter' and method 'onTVClick'");
    target.tvLunchAfter = Utils.castView(view, R.id.tvLunchAfter, "field 'tvLunchAfter'", Dincondmediumfont.class);
    viewLunchAfter = view;
    view.setOnClickListener(new LunchAfterClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvDinnerBefore, "field 'tvDinnerBefore' and method 'onTVClick'");
    target.tvDinnerBefore = Utils.castView(view, R.id.tvDinnerBefore, "field 'tvDinnerBefore'", Dincondmediumfont.class);
    viewDinnerBefore = view;
    view.setOnClickListener(new DinnerBeforeClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvDinnerAfter, "field 'tvDinnerAfter' and method 'onTVClick'");
    target.tvDinnerAfter = Utils.castView(view, R.id.tvDinnerAfter, "field 'tvDinnerAfter'", Dincondmediumfont.class);
    viewDinnerAfter = view;
    view.setOnClickListener(new DinnerAfterClickListener(target));
    target.tvErrorTips = Utils.findRequiredViewAsType(source, R.id.tvErrorTips, "field 'tvErrorTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onSave'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewBtnSave = view;
    view.setOnClickListener(new GlucosePrivateSaveClickListener(target));
    // tv0 to tv2 are plain text views with no listener, so unbind only nulls them.
    target.tv0 = Utils.findRequiredViewAsType(source, R.id.tv0, "field 'tv0'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();

    // The two error strings are resolved once here, from the resources of the root view's context.
    target.strError1 = res.getString(R.string.ai_blood_glucose_setting_samemeal_error);
    target.strError2 = res.getString(R.string.ai_blood_glucose_setting_diffmeal_error);
  }

  @Override
  public final void unbind() {
    BloodGlucosePrivateSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBreakfastBefore = null;
    target.tvBreakfastAfter = null;
    target.tvLunchBefore = null;
    target.tvLunchAfter = null;
    target.tvDinnerBefore = null;
    target.tvDinnerAfter = null;
    target.tvErrorTips = null;
    target.btnSave = null;
    target.tv0 = null;
    target.tv1 = null;
    target.tv2 = null;

    // Listeners are detached through the mirror fields after the activity's fields are nulled;
    // this relies on the constructor having set all seven.
    viewBreakfastBefore.setOnClickListener(null);
    viewBreakfastBefore = null;
    viewBreakfastAfter.setOnClickListener(null);
    viewBreakfastAfter = null;
    viewLunchBefore.setOnClickListener(null);
    viewLunchBefore = null;
    viewLunchAfter.setOnClickListener(null);
    viewLunchAfter = null;
    viewDinnerBefore.setOnClickListener(null);
    viewDinnerBefore = null;
    viewDinnerAfter.setOnClickListener(null);
    viewDinnerAfter = null;
    viewBtnSave.setOnClickListener(null);
    viewBtnSave = null;

    super.unbind();
  }
}
