/*
 * Binds views, click handlers and resource strings onto a SettingMaMaMiActivity when constructed,
 * and undoes that binding in unbind. The constructor fills the activity's view fields by id. It
 * then attaches debounced listeners that forward taps to the activity's change and save methods,
 * and copies six strings from the source view's resources into activity fields. The six clickable
 * views are also kept in this binding's own fields so that unbind can detach their listeners.
 * unbind may run only once: it clears the activity's view fields, removes each listener, and then
 * hands off to the base binding.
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

public class SettingMaMaMiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled first in unbind; a null value marks the bindings as already
   * cleared.
   */
  public SettingMaMaMiActivity activity;

  public View menseLasterView;
  public View genderView;
  public View birthdayView;
  public View menseLengthView;
  public View menseIntervalView;
  public View saveView;

  /**
   * Calls the base binding first so its views are bound before this screen's own lookups. Each
   * required lookup throws if the id is missing from source or the view has another type, naming
   * the field or method from its description string.
   */
  public SettingMaMaMiActivity_ViewBinding(SettingMaMaMiActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    View view;
    activity.mBabyBirthdayTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_bady_birthday, "field 'mBabyBirthdayTv'", TextView.class);
    activity.mBabyGendarTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_bady_gendar, "field 'mBabyGendarTv'", TextView.class);
    activity.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    activity.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    activity.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.setting_mamami_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    activity.mPredictionToggle = Utils.findRequiredViewAsType(source, R.id.setting_mamami_toggle_layout, "field 'mPredictionToggle'", RelativeLayout.class);
    // This row is both a field and a click target, so it is found once as a plain View, then cast
    // to RelativeLayout for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.setting_mamami_menses_laster, "field 'mMamamiLasterMenesDay' and method 'changeMenseLaster'");
    activity.mMamamiLasterMenesDay = Utils.castView(view, R.id.setting_mamami_menses_laster, "field 'mMamamiLasterMenesDay'", RelativeLayout.class);
    menseLasterView = view;
    // The anonymous listener captures the constructor's activity parameter, not the field, so it
    // keeps the activity reachable until unbind removes it. Debouncing collapses a burst of rapid
    // taps into a single call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeMenseLaster();
      }
    });
    activity.mMamamiToggle = Utils.findRequiredViewAsType(source, R.id.setting_mamami_toggle, "field 'mMamamiToggle'", ToggleButton.class);
    view = Utils.findRequiredView(source, R.id.setting_mamami_bady_gendar, "method 'changeGendar'");
    genderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeGendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_mamami_bady_birthday, "method 'changeBirthday'");
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_mamami_menses_length, "method 'changeMenseLength'");
    menseLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeMenseLength();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_mamami_menses_interval, "method 'changeMenseInterval'");
    menseIntervalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeMenseInterval();
      }
    });
    view = Utils.findRequiredView(source, R.id.mamimi_button_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onSaveClick();
      }
    });

    // Strings are resolved once, using the configuration of source's context at bind time, and
    // stored as plain fields that unbind leaves in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_title_mamami);
    activity.mStrsexF = res.getString(R.string.profile_sex_f);
    activity.mStrsexM = res.getString(R.string.profile_sex_m);
    activity.mStrpopsex = res.getString(R.string.profile_pop_sex);
    activity.mFurture = res.getString(R.string.womendetail_furture);
    activity.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
  }

  @Override
  public final void unbind() {
    SettingMaMaMiActivity target = this.activity;
    // A second unbind fails here instead of touching view fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mBabyBirthdayTv = null;
    target.mBabyGendarTv = null;
    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;
    target.mPredictionToggle = null;
    target.mMamamiLasterMenesDay = null;
    target.mMamamiToggle = null;

    // Removing each listener drops its captured reference to the activity; the view fields are
    // kept until now only to make this possible.
    menseLasterView.setOnClickListener(null);
    menseLasterView = null;
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    menseLengthView.setOnClickListener(null);
    menseLengthView = null;
    menseIntervalView.setOnClickListener(null);
    menseIntervalView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // The base binding is released last, after this screen's own references.
    super.unbind();
  }
}
