/*
 * Binds the women-status screen. It fills the activity's two text views, its skip image and its
 * four-box list from source, and attaches a debounced listener that calls onSkipClick to the skip
 * image. It also copies six string resources into the activity. unbind nulls these fields, removes
 * that listener and then releases the base binding, throwing if the binding was already cleared.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class RegisterPerWomenActivity_ViewBinding extends BaseActivity_ViewBinding {
  public RegisterPerWomenActivity activity;

  public View skipImgView;

  public RegisterPerWomenActivity_ViewBinding(RegisterPerWomenActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is not a TextView.
    activity.mRegisterWomanTip = Utils.findRequiredViewAsType(source, R.id.registerinfo_women_tip, "field 'mRegisterWomanTip'", TextView.class);
    activity.mRegisterWomanStatusTv = Utils.findRequiredViewAsType(source, R.id.registerinfo_women_status, "field 'mRegisterWomanStatusTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.registerinfo_women_skipimg, "field 'mRegisterSkipImg' and method 'onSkipClick'");
    activity.mRegisterSkipImg = Utils.castView(view, R.id.registerinfo_women_skipimg, "field 'mRegisterSkipImg'", ImageView.class);
    skipImgView = view;
    view.setOnClickListener(new RegisterPerWomenActivity_ViewBinding$SkipClickListener(activity));
    // Builds the list in the order given, which onCheckedChanged iterates; each lookup is
    // required, so all four boxes are present.
    activity.mCheckBoxList = Utils.listFilteringNull(
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.registerinfo_women_menses, "field 'mCheckBoxList'", CheckBox.class),
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.registerinfo_women_pregnantready, "field 'mCheckBoxList'", CheckBox.class),
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.registerinfo_women_pregnanting, "field 'mCheckBoxList'", CheckBox.class),
        Utils.<CheckBox>findRequiredViewAsType(source, R.id.registerinfo_women_mamami, "field 'mCheckBoxList'", CheckBox.class));

    // The six strings are read from the source view's Context resources, matching that context's
    // locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_title_women);
    activity.mStatusSkip = res.getString(R.string.women_status_skip);
    activity.mStatusMenes = res.getString(R.string.women_status_menes);
    activity.mStatusPreing = res.getString(R.string.women_status_preing);
    activity.mStatusPreready = res.getString(R.string.women_status_preready);
    activity.mStatusMamami = res.getString(R.string.women_status_mamami);
  }

  @Override
  public final void unbind() {
    RegisterPerWomenActivity target = activity;
    // A second unbind fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    target.mRegisterWomanTip = null;
    target.mRegisterWomanStatusTv = null;
    target.mRegisterSkipImg = null;
    target.mCheckBoxList = null;

    // Only the skip image got a listener here; the check-box listeners are set by the activity and
    // are not cleared by this method.
    skipImgView.setOnClickListener(null);
    skipImgView = null;

    super.unbind();
  }
}
