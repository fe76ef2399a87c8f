/*
 * Attaches SettingInchActivity to its layout after the base binding runs: it looks up the two
 * wheel views by id, wires the next button to the activity's OnClick, and fills every unit-label
 * string field from resources. Utils.findRequiredView and findRequiredViewAsType fail if a view is
 * missing or of the wrong type, so the layout must contain all three ids. The button is wrapped in
 * a DebouncingOnClickListener, which ignores clicks that come in rapid succession, so the
 * save-and-send path runs once per tap. unbind clears the views and the button listener after the
 * base unbind, but leaves the strings set.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.res.Resources;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class SettingInchActivity_ViewBinding extends BaseActivity_ViewBinding {
  private SettingInchActivity target;
  private View registerformatImgNextView;

  public SettingInchActivity_ViewBinding(final SettingInchActivity target, View source) {
    super(target, source);
    this.target = target;
    Resources res = source.getContext().getResources();

    target.mLengthLoopView = Utils.findRequiredViewAsType(source, R.id.registerformat_length_value, "field 'mLengthLoopView'", LoopView.class);
    target.mWeightLoopView = Utils.findRequiredViewAsType(source, R.id.registerformat_weight_value, "field 'mWeightLoopView'", LoopView.class);
    View view = Utils.findRequiredView(source, R.id.registerformat_img_next, "method 'OnClick'");
    // The button is kept here only so unbind can remove its click listener later.
    registerformatImgNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.mStrHeadTitle = res.getString(R.string.pwsetting_milekm);
    target.mGZStr = res.getString(R.string.settingfragment_kg);
    target.mGZmStr = res.getString(R.string.ai_m);
    target.mGZkmStr = res.getString(R.string.ai_km);
    target.mGZkgStr = res.getString(R.string.ai_kg);
    target.mInchStr = res.getString(R.string.settingfragment_inch);
    target.mInchFeetStr = res.getString(R.string.ai_feet);
    target.mInchMileStr = res.getString(R.string.ai_mile);
    target.mInchLbsStr = res.getString(R.string.ai_lbs);
  }

  @Override
  public void unbind() {
    SettingInchActivity target = this.target;
    super.unbind();

    target.mLengthLoopView = null;
    target.mWeightLoopView = null;

    registerformatImgNextView.setOnClickListener(null);
    registerformatImgNextView = null;
  }
}
