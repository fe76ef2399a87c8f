/*
 * Wires HealthRemindSettingsActivity to its inflated layout. The constructor looks up three text
 * views and four clickable rows by id, gives each row its own debouncing listener, and copies
 * seven localized strings into the activity's fields. Each clickable view is also kept in a field
 * of this binding, because unbind needs it to detach the listener. unbind must follow the
 * constructor exactly once: it clears the activity's view fields, removes the listeners, and then
 * lets BaseActivity_ViewBinding release its own bindings.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class HealthRemindSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind call is detected and rejected.
   */
  public HealthRemindSettingsActivity activity;

  public View saveView;

  public View startTimeView;

  public View intervalView;

  public View stopTimeView;

  public HealthRemindSettingsActivity_ViewBinding(final HealthRemindSettingsActivity target,
      View source) {
    super(target, source);

    this.activity = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not a TextView, so a mismatched layout fails here at bind time rather than
    // later.
    target.mStartTimetv = Utils.findRequiredViewAsType(source, R.id.tvStartTime, "field 'mStartTimetv'", TextView.class);
    target.mEndTimetv = Utils.findRequiredViewAsType(source, R.id.tvStopTime, "field 'mEndTimetv'", TextView.class);
    target.mHowlongtv = Utils.findRequiredViewAsType(source, R.id.longseat_item_content3, "field 'mHowlongtv'", TextView.class);
    // The same local variable is reused for each row, so each view is copied into its own field
    // right away, before the next lookup overwrites the variable.
    view = Utils.findRequiredView(source, R.id.vStartTime, "method 'OnClickEvent'");
    startTimeView = view;
    view.setOnClickListener(new StartTimeClickListener(target));
    view = Utils.findRequiredView(source, R.id.vStopTime, "method 'OnClickEvent'");
    stopTimeView = view;
    view.setOnClickListener(new StopTimeClickListener(target));
    view = Utils.findRequiredView(source, R.id.vInterval, "method 'OnClickEvent'");
    intervalView = view;
    view.setOnClickListener(new IntervalClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnSave, "method 'OnClickEvent'");
    saveView = view;
    view.setOnClickListener(new HealthRemindSettingsSaveClickListener(target));

    // These strings are read once, from the layout's context, so they follow the locale that
    // context had when binding ran; a later locale change does not update them.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_longseat);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
    target.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
    target.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
    target.mStrErr1 = res.getString(R.string.setting_longseat_timesetting_err1);
    target.mStrErr2 = res.getString(R.string.setting_longseat_timesetting_err2);

  }

  @Override
  public final void unbind() {
    HealthRemindSettingsActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    target.mStartTimetv = null;
    target.mEndTimetv = null;
    target.mHowlongtv = null;

    startTimeView.setOnClickListener(null);
    startTimeView = null;
    stopTimeView.setOnClickListener(null);
    stopTimeView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
