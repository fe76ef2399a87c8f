/*
 * Binds views, click handlers and two resource strings onto a SettingPerMensesActivity. The
 * constructor looks up its text views, toggle and layout rows by id, attaches debounced click
 * handlers that call the activity's change and save methods, and copies the strings into activity
 * fields. The four clickable views are held in this binding so that unbind can later remove their
 * listeners. unbind may run only once: it nulls the activity's view fields, detaches each
 * listener, and then releases the base binding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SettingPerMensesActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SettingPerMensesActivity activity;

  public View menseLasterView;
  public View menseLengthView;
  public View menseIntervalView;
  public View saveView;

  /**
   * Base views are bound before this class's lookups. Any required id that is absent from source,
   * or whose view has another type, throws at construction, with the field or method named in the
   * description string.
   */
  public SettingPerMensesActivity_ViewBinding(SettingPerMensesActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    View view;
    activity.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.setting_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    activity.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.setting_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    activity.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.setting_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    activity.mMensesShowTv = Utils.findRequiredViewAsType(source, R.id.menses_button_show, "field 'mMensesShowTv'", TextView.class);
    activity.mPredictionToggle = Utils.findRequiredViewAsType(source, R.id.setting_menses_toggle_layout, "field 'mPredictionToggle'", RelativeLayout.class);
    // One lookup serves both the mMenesLasterMenesDay field, after a cast to RelativeLayout, and
    // the changeMenseLaster listener.
    view = Utils.findRequiredView(source, R.id.setting_menses_laster, "field 'mMenesLasterMenesDay' and method 'changeMenseLaster'");
    activity.mMenesLasterMenesDay = Utils.castView(view, R.id.setting_menses_laster, "field 'mMenesLasterMenesDay'", RelativeLayout.class);
    menseLasterView = view;
    // The listener holds the constructor's activity parameter, so this view keeps the activity
    // referenced until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeMenseLaster();
      }
    });
    activity.mMenseToggle = Utils.findRequiredViewAsType(source, R.id.setting_menses_toggle, "field 'mMenseToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.setting_menses_length, "method 'changeMenseLength'");
    menseLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeMenseLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_menses_interval, "method 'changeMenseInterval'");
    menseIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeMenseInterval();
      }
    });
    // Unlike mMensesShowTv, which is bound only as a field, the save button gets a listener and no
    // activity field.
    view = Utils.findRequiredView(source, R.id.menses_button_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onSaveClick();
      }
    });

    // Both strings are read once at bind time from source's resources; unbind does not clear them.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_title_menes);
    activity.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
  }

  @Override
  public final void unbind() {
    SettingPerMensesActivity target = this.activity;
    // Guards against a second unbind, when the view fields below would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;
    target.mMensesShowTv = null;
    target.mPredictionToggle = null;
    target.mMenesLasterMenesDay = null;
    target.mMenseToggle = null;

    // Detaching listeners before nulling the view fields is what drops each captured activity
    // reference.
    menseLasterView.setOnClickListener(null);
    menseLasterView = null;
    menseLengthView.setOnClickListener(null);
    menseLengthView = null;
    menseIntervalView.setOnClickListener(null);
    menseIntervalView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
