/*
 * Binds the breathing-break reminder screen's views, four click handlers and display strings onto
 * the activity, and releases them on unbind. Each clickable view is stored in its own field so
 * unbind can detach its listener. The oxygen and time rows are bound only for clicks and both
 * route to onPopView, which tells them apart by view id.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BreakBreathRemindActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Null after unbind; unbind checks this to reject a second call.
   */
  public BreakBreathRemindActivity target;

  public View toggleView;

  public View minSpo2hView;

  public View timeView;

  public View saveView;

  public BreakBreathRemindActivity_ViewBinding(BreakBreathRemindActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mTimeValueTv = Utils.findRequiredViewAsType(source, R.id.ssbr_time_value, "field 'mTimeValueTv'", TextView.class);
    target.mMinSpo2hValueTV = Utils.findRequiredViewAsType(source, R.id.ssbr_minspo2h_value, "field 'mMinSpo2hValueTV'", TextView.class);
    View view;
    // One lookup feeds both the toggle field and its click handler.
    view = Utils.findRequiredView(source, R.id.ssbr_remind_toggle, "field 'mRemindToggle' and method 'onClickToggle'");
    target.mRemindToggle = Utils.castView(view, R.id.ssbr_remind_toggle, "field 'mRemindToggle'", ToggleButton.class);
    toggleView = view;
    view.setOnClickListener(new ToggleClickListener(target));
    target.mLineLayout = Utils.findRequiredViewAsType(source, R.id.ssbr_setting_layout, "field 'mLineLayout'", LinearLayout.class);
    // These rows get no field; only their click listeners are bound.
    view = Utils.findRequiredView(source, R.id.ssbr_minspo2h_layout, "method 'onPopView'");
    minSpo2hView = view;
    view.setOnClickListener(new MinSpo2hClickListener(target));
    view = Utils.findRequiredView(source, R.id.ssbr_time_layout, "method 'onPopView'");
    timeView = view;
    view.setOnClickListener(new TimeClickListener(target));
    view = Utils.findRequiredView(source, R.id.ssbr_but_save, "method 'settingSbbr'");
    saveView = view;
    view.setOnClickListener(new SaveSettingClickListener(target));
    // Strings are resolved once, at bind time, from the source view's context.
    Resources resources = source.getContext().getResources();
    target.mStrHeadTitle = resources.getString(R.string.ai_ssbr_title);
    target.settingSuccess = resources.getString(R.string.setting_nightturn_open_success);
    target.settingFail = resources.getString(R.string.setting_nightturn_open_fail);
  }

  @Override
  public final void unbind() {
    BreakBreathRemindActivity target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTimeValueTv = null;
    target.mMinSpo2hValueTV = null;
    target.mRemindToggle = null;
    target.mLineLayout = null;

    // Each listener is detached so none keeps a reference to the activity after unbind.
    toggleView.setOnClickListener(null);
    toggleView = null;
    minSpo2hView.setOnClickListener(null);
    minSpo2hView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
