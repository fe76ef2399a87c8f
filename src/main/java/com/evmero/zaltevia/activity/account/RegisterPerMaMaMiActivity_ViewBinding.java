/*
 * Connects RegisterPerMaMaMiActivity to its inflated layout. The constructor writes five TextViews
 * and six resource strings straight into the activity's fields and gives each of six clickable
 * views a debounced listener that calls back into the activity. It also keeps those clickable
 * views in its own fields so that unbind can detach them later. The base binding runs first on
 * construction and last on unbind, and unbind may run only once.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class RegisterPerMaMaMiActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is set to null by unbind, and that is how a second unbind call is
   * detected.
   */
  public RegisterPerMaMaMiActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners; each one is non-null from
   * construction until unbind.
   */
  public View genderView;

  public View birthdayView;

  public View menseLengthView;

  public View menseIntervalView;

  public View menseLasterView;

  public View skipView;

  public RegisterPerMaMaMiActivity_ViewBinding(RegisterPerMaMaMiActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or, for the typed form, if
    // the view has another type; the quoted text names the field or method in that error.
    target.mBabyBirthdayTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_bady_birthday, "field 'mBabyBirthdayTv'", TextView.class);
    target.mBabyGendarTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_bady_gendar, "field 'mBabyGendarTv'", TextView.class);
    target.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    target.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    target.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.mamami_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mamami_bady_gendar, "method 'changeGendar'");
    genderView = view;
    view.setOnClickListener(new MaMaMiGenderClick(target));
    view = Utils.findRequiredView(source, R.id.mamami_bady_birthday, "method 'changeBirthday'");
    birthdayView = view;
    view.setOnClickListener(new MaMaMiBirthdayClick(target));
    view = Utils.findRequiredView(source, R.id.mamami_menses_length, "method 'changeMenseLength'");
    menseLengthView = view;
    view.setOnClickListener(new MaMaMiMenseLengthClick(target));
    view = Utils.findRequiredView(source, R.id.mamami_menses_interval, "method 'changeMenseInterval'");
    menseIntervalView = view;
    view.setOnClickListener(new MaMaMiMenseIntervalClick(target));
    view = Utils.findRequiredView(source, R.id.mamami_menses_laster, "method 'changeMenseLaster'");
    menseLasterView = view;
    view.setOnClickListener(new MaMaMiMenseLasterClick(target));
    view = Utils.findRequiredView(source, R.id.registerinfo_skip_women_mamami, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new MaMaMiSkipClick(target));
    // The strings are read through the source view's context, so they follow that context's
    // current configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_mamami);
    target.mStrsexF = res.getString(R.string.profile_sex_f);
    target.mStrsexM = res.getString(R.string.profile_sex_m);
    target.mStrpopsex = res.getString(R.string.profile_pop_sex);
    target.mFurture = res.getString(R.string.womendetail_furture);
    target.mCannotOverToday = res.getString(R.string.settingmense_canont_overtoday);
  }

  @Override
  public final void unbind() {
    RegisterPerMaMaMiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes any later call fail at the check above instead of
    // reaching views that are already nulled.
    this.target = null;

    target.mBabyBirthdayTv = null;
    target.mBabyGendarTv = null;
    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;

    // Removing the listeners detaches the listener objects, each of which holds the activity, from
    // views that may outlive it.
    genderView.setOnClickListener(null);
    genderView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    menseLengthView.setOnClickListener(null);
    menseLengthView = null;
    menseIntervalView.setOnClickListener(null);
    menseIntervalView = null;
    menseLasterView.setOnClickListener(null);
    menseLasterView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}
