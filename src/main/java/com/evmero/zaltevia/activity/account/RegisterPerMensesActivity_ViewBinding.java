/*
 * Connects RegisterPerMensesActivity to its inflated layout. The constructor writes three
 * TextViews and one title string into the activity's fields and attaches a debounced listener to
 * each of four clickable views, keeping those views here so that unbind can detach them. The base
 * binding runs before these lookups and after this class's cleanup, and unbind may run only once.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class RegisterPerMensesActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it is null after unbind, so a repeated call throws.
   */
  public RegisterPerMensesActivity target;

  public View lengthView;

  public View intervalView;

  public View lasterView;

  public View skipView;

  public RegisterPerMensesActivity_ViewBinding(RegisterPerMensesActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws at this point, with the quoted field or
    // method name in the message.
    target.mMensesLengthTv = Utils.findRequiredViewAsType(source, R.id.menses_content_menses_lenght, "field 'mMensesLengthTv'", TextView.class);
    target.mMensesIntevalTv = Utils.findRequiredViewAsType(source, R.id.menses_content_menses_interval, "field 'mMensesIntevalTv'", TextView.class);
    target.mMensesLasterTv = Utils.findRequiredViewAsType(source, R.id.menses_content_menses_laster, "field 'mMensesLasterTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.menses_length, "method 'changeMenseLength'");
    lengthView = view;
    view.setOnClickListener(new MensesLengthClick(target));
    view = Utils.findRequiredView(source, R.id.menses_interval, "method 'changeMenseInterval'");
    intervalView = view;
    view.setOnClickListener(new MensesIntervalClick(target));
    view = Utils.findRequiredView(source, R.id.menses_laster, "method 'changeMenseLaster'");
    lasterView = view;
    view.setOnClickListener(new MensesLasterClick(target));
    view = Utils.findRequiredView(source, R.id.registerinfo_skip_women_menses, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new MensesSkipClick(target));
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_menes);
  }

  @Override
  public final void unbind() {
    RegisterPerMensesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind stops at the check above.
    this.target = null;

    target.mMensesLengthTv = null;
    target.mMensesIntevalTv = null;
    target.mMensesLasterTv = null;

    // Detaching the listeners drops their references to the activity from these views.
    lengthView.setOnClickListener(null);
    lengthView = null;
    intervalView.setOnClickListener(null);
    intervalView = null;
    lasterView.setOnClickListener(null);
    lasterView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}
