/*
 * Butter Knife binding for CountdownActivity. The constructor looks up the activity's views,
 * attaches debounced click listeners that forward to onSettingDefault and onOprate, and loads the
 * string resources into the matching fields. unbind releases the views and listeners, and a second
 * call throws. The toggle gets no listener here, since the activity wires it itself in initData.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class CountdownActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CountdownActivity target;

  /**
   * Both clickable views are kept so that unbind can detach their listeners after the target's
   * fields are cleared.
   */
  public View defaultView;

  public View startView;

  @UiThread
  public CountdownActivity_ViewBinding(final CountdownActivity target, View source) {
    super(target, source);
    this.target = target;

    // The required lookups fail when the id is absent from the inflated layout, instead of leaving
    // a null field.
    target.mCurrentCountTimeTv = Utils.findRequiredViewAsType(source, R.id.countdown_count_time, "field 'mCurrentCountTimeTv'", TextView.class);
    target.mCurrentToggle = Utils.findRequiredViewAsType(source, R.id.countdown_setting_toggle, "field 'mCurrentToggle'", ToggleButton.class);
    View view;
    // The default-time text is both a bound field and a click target, so it is looked up once and
    // then cast and wired.
    view = Utils.findRequiredView(source, R.id.countdown_setting_default, "field 'mDefaultCountTimeTv' and method 'onSettingDefault'");
    target.mDefaultCountTimeTv = Utils.castView(view, R.id.countdown_setting_default, "field 'mDefaultCountTimeTv'", TextView.class);
    defaultView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingDefault();
      }
    });
    view = Utils.findRequiredView(source, R.id.countdown_setting_start, "field 'mCountStartBut' and method 'onOprate'");
    target.mCountStartBut = Utils.castView(view, R.id.countdown_setting_start, "field 'mCountStartBut'", Button.class);
    startView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed on, since onOprate takes a View parameter.
        target.onOprate(p0);
      }
    });
    target.lineView = Utils.findRequiredView(source, R.id.countdown_count_time_lineview, "field 'lineView'");
    target.toggleRelative = Utils.findRequiredViewAsType(source, R.id.countdown_count_time_toggleview, "field 'toggleRelative'", RelativeLayout.class);

    // The strings come from the source view's context, so they follow that context's locale and
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.count_down);
    target.mCountdownStrHour = res.getString(R.string.count_down_hour);
    target.mCountdownStrMinute = res.getString(R.string.count_down_minute);
    target.mCountdownStrSecond = res.getString(R.string.count_down_seconds);
    target.mCountdowning = res.getString(R.string.count_downing);
    target.plsSettingTime = res.getString(R.string.count_down_settingtime);
    target.settingSuccess = res.getString(R.string.command_setting_success);
    target.settingFail = res.getString(R.string.command_setting_fail);
    target.mStringContent = res.getString(R.string.count_down_close_remind);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
  }

  @Override
  public final void unbind() {
    CountdownActivity target = this.target;
    // Clearing target first makes any later unbind call fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields and listeners are released. The string fields keep their values.
    target.mCurrentCountTimeTv = null;
    target.mCurrentToggle = null;
    target.mDefaultCountTimeTv = null;
    target.mCountStartBut = null;
    target.lineView = null;
    target.toggleRelative = null;

    defaultView.setOnClickListener(null);
    defaultView = null;
    startView.setOnClickListener(null);
    startView = null;

    // The base binding is released last, after this class's own references.
    super.unbind();
  }
}
