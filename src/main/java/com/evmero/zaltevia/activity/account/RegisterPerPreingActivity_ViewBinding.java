/*
 * Connects RegisterPerPreingActivity to its inflated layout. The constructor writes two TextViews,
 * a LinearLayout, an ImageView and a title string into the activity's fields and attaches a
 * debounced listener to each of four clickable views, keeping those views here for unbind. The
 * base binding runs first on construction and last on unbind, and unbind may run only once.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class RegisterPerPreingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; it becomes null after unbind, and a repeated call then throws.
   */
  public RegisterPerPreingActivity target;

  public View expectDayView;

  public View predictionView;

  public View intellingView;

  public View skipView;

  public RegisterPerPreingActivity_ViewBinding(RegisterPerPreingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mPreExpectionDayTv = Utils.findRequiredViewAsType(source, R.id.preing_content_expectedday, "field 'mPreExpectionDayTv'", TextView.class);
    target.mPrePreLasterTv = Utils.findRequiredViewAsType(source, R.id.preing_content_prediction, "field 'mPrePreLasterTv'", TextView.class);
    // These typed lookups cast to LinearLayout and ImageView, so changing either view's type in
    // the layout makes the binding throw.
    target.mInterllingView = Utils.findRequiredViewAsType(source, R.id.registerinfo_preing_intelling_view, "field 'mInterllingView'", LinearLayout.class);
    target.mIntellimgImgRight = Utils.findRequiredViewAsType(source, R.id.registerinfo_profile_item_arrow_intelling, "field 'mIntellimgImgRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.preing_expectedday, "method 'changeExpectday'");
    expectDayView = view;
    view.setOnClickListener(new PreingExpectDayClick(target));
    view = Utils.findRequiredView(source, R.id.preing_prediction, "method 'changePrediction'");
    predictionView = view;
    view.setOnClickListener(new PreingPredictionClick(target));
    // The registerinfo_preing_intelling view only triggers showIntellingView; the panel the
    // activity shows is the separate mInterllingView bound above.
    view = Utils.findRequiredView(source, R.id.registerinfo_preing_intelling, "method 'showIntellingView'");
    intellingView = view;
    view.setOnClickListener(new PreingIntellingClick(target));
    view = Utils.findRequiredView(source, R.id.registerinfo_skip_preing, "method 'onSkipClick'");
    skipView = view;
    view.setOnClickListener(new PreingSkipClick(target));
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_preing);
  }

  @Override
  public final void unbind() {
    RegisterPerPreingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled first so that the check above rejects any later unbind.
    this.target = null;

    target.mPreExpectionDayTv = null;
    target.mPrePreLasterTv = null;
    target.mInterllingView = null;
    target.mIntellimgImgRight = null;

    // Removing the listeners drops the references these views hold to the activity.
    expectDayView.setOnClickListener(null);
    expectDayView = null;
    predictionView.setOnClickListener(null);
    predictionView = null;
    intellingView.setOnClickListener(null);
    intellingView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    super.unbind();
  }
}
