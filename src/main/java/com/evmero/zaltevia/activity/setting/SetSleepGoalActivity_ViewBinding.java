/*
 * Binds SetSleepGoalActivity's tip text and wheel picker, routes clicks on the OK view to
 * uploadGoal through OkClickListener, and copies four strings into the activity at bind time.
 * unbind clears those views and the OK listener, and throws if it is called a second time.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class SetSleepGoalActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SetSleepGoalActivity target;

  /**
   * Kept only so unbind can detach the OK listener.
   */
  public View okView;

  public SetSleepGoalActivity_ViewBinding(final SetSleepGoalActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has the wrong type.
    target.mGoalTip = Utils.findRequiredViewAsType(source, R.id.setgoal_tip, "field 'mGoalTip'", TextView.class);
    target.mGoalPick = Utils.findRequiredViewAsType(source, R.id.setgoal_pick, "field 'mGoalPick'", LoopView.class);
    View view = Utils.findRequiredView(source, R.id.setgoal_ok, "method 'uploadGoal'");
    okView = view;
    view.setOnClickListener(new OkClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_sleepgoal);
    target.mStrGoalTip = res.getString(R.string.setgoal_tip_sleep);
    target.mUpdateSuccess = res.getString(R.string.setgoal_updatesleep_success);
    target.mSettingFail = res.getString(R.string.command_network_err);
  }

  @Override
  public final void unbind() {
    SetSleepGoalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the views marks the binding as spent, so a repeat call fails
    // at the check above.
    this.target = null;

    target.mGoalTip = null;
    target.mGoalPick = null;

    okView.setOnClickListener(null);
    okView = null;

    super.unbind();
  }
}
