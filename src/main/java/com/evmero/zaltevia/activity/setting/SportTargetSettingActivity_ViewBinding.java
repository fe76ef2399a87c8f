/*
 * Connects SportTargetSettingActivity to its layout. The constructor looks up the three value text
 * views, the three target rows and the save button. It then gives each clickable view its own
 * debounced listener that calls onTargetViewClick, and copies the string resources into the
 * activity's fields. unbind undoes this by clearing the activity's fields, removing the listeners
 * and dropping its references. It may run only once per binding.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SportTargetSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Not null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  public SportTargetSettingActivity target;

  /**
   * The binding keeps its own references so unbind can remove the listeners after the activity's
   * fields are cleared.
   */
  public View stepTargetView;

  public View distanceTargetView;

  public View caloriesTargetView;

  public View saveButton;

  public SportTargetSettingActivity_ViewBinding(SportTargetSettingActivity target, View view) {
    super(target, view);

    this.target = target;

    // Utils.findRequiredViewAsType fails if the id is missing from the inflated view or the view
    // is not a TextView; the quoted text names the field in that error.
    target.tvStepValue = Utils.findRequiredViewAsType(view, R.id.tvStepValue, "field 'tvStepValue'", TextView.class);
    target.tvDistanceValue = Utils.findRequiredViewAsType(view, R.id.tvDistanceValue, "field 'tvDistanceValue'", TextView.class);
    target.tvCaloriesValue = Utils.findRequiredViewAsType(view, R.id.tvCaloriesValue, "field 'tvCaloriesValue'", TextView.class);
    View clickView = Utils.findRequiredView(view, R.id.vStepTarget, "field 'vStepTarget' and method 'onTargetViewClick'");
    target.vStepTarget = clickView;
    stepTargetView = clickView;
    clickView.setOnClickListener(new StepTargetClickListener(target));
    clickView = Utils.findRequiredView(view, R.id.vDistanceTarget, "field 'vDistanceTarget' and method 'onTargetViewClick'");
    target.vDistanceTarget = clickView;
    distanceTargetView = clickView;
    clickView.setOnClickListener(new DistanceTargetClickListener(target));
    clickView = Utils.findRequiredView(view, R.id.vCaloriesTarget, "field 'vCaloriesTarget' and method 'onTargetViewClick'");
    target.vCaloriesTarget = clickView;
    caloriesTargetView = clickView;
    clickView.setOnClickListener(new CaloriesTargetClickListener(target));
    // The save button has no field in the activity and is reached only through its listener, which
    // is why the description names only the method.
    clickView = Utils.findRequiredView(view, R.id.btnSave, "method 'onTargetViewClick'");
    saveButton = clickView;
    clickView.setOnClickListener(new SaveClickListener(target));

    // The strings are read from the view's context, and these assignments fill the activity's
    // @BindString fields.
    Resources res = view.getContext().getResources();
    target.mSportUpdateSuccess = res.getString(R.string.setgoal_updatesport_success);
    target.mSettingFail = res.getString(R.string.command_network_err);
    target.unitMile = res.getString(R.string.ai_mile);
    target.unitKM = res.getString(R.string.ai_kms);
    target.unitStep = res.getString(R.string.fgm_home_step_unit);
    target.unitKCal = res.getString(R.string.ai_kcal);
    target.strStepTarget = res.getString(R.string.ai_target_step);
    target.strDistanceTarget = res.getString(R.string.ai_target_distance);
    target.strCaloriesTarget = res.getString(R.string.ai_target_calories);
  }

  @Override
  public final void unbind() {
    SportTargetSettingActivity target = this.target;
    // A second call to unbind throws instead of silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStepValue = null;
    target.tvDistanceValue = null;
    target.tvCaloriesValue = null;
    target.vStepTarget = null;
    target.vDistanceTarget = null;
    target.vCaloriesTarget = null;

    // Removing the listeners drops each listener's reference to the activity.
    stepTargetView.setOnClickListener(null);
    stepTargetView = null;
    distanceTargetView.setOnClickListener(null);
    distanceTargetView = null;
    caloriesTargetView.setOnClickListener(null);
    caloriesTargetView = null;
    saveButton.setOnClickListener(null);
    saveButton = null;

    // The base binding is unbound last, after this class's own fields are cleared.
    super.unbind();
  }
}
