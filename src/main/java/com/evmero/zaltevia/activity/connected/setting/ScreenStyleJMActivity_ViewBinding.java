/*
 * Wires the screen-style activity's pager, its two page indicators and its select button to views
 * in the inflated layout, and copies four string resources into the activity. The constructor runs
 * once, after the base binding's constructor. unbind reverses the view work and may be called only
 * once. A click on the button reaches the activity's onSelectStyle through a debounced listener.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.viewpagerindicator.TabPageIndicator;
import com.viewpagerindicator.UnderlinePageIndicator;

public class ScreenStyleJMActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and nulled by unbind, so a null value marks the binding as already
   * cleared.
   */
  public ScreenStyleJMActivity activity;

  /**
   * The select button's view, kept here so unbind can detach its listener after the activity's
   * field has been nulled.
   */
  public View butView;

  public ScreenStyleJMActivity_ViewBinding(ScreenStyleJMActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.mMainPager = Utils.findRequiredViewAsType(source, R.id.screenstyle_jm_pager, "field 'mMainPager'", ViewPager.class);
    activity.mIndicatorMainTitle = Utils.findRequiredViewAsType(source, R.id.screenstyle_jm_indicator_title, "field 'mIndicatorMainTitle'", TabPageIndicator.class);
    activity.mIndicatorMainUnderline = Utils.findRequiredViewAsType(source, R.id.screenstyle_jm_indicator_underline, "field 'mIndicatorMainUnderline'", UnderlinePageIndicator.class);
    // The view is looked up once and then cast, so one object serves both the but field and the
    // onSelectStyle listener.
    View view = Utils.findRequiredView(source, R.id.screenstyle_jm_but, "field 'but' and method 'onSelectStyle'");
    activity.but = Utils.castView(view, R.id.screenstyle_jm_but, "field 'but'", Button.class);
    butView = view;
    view.setOnClickListener(new ScreenStyleJMSelectClickListener(activity));

    // The strings are read once from the layout's context, so the activity keeps these values
    // until it is bound again.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.screen_style);
    activity.screenStyle1 = res.getString(R.string.screen_style_1);
    activity.screenStyle2 = res.getString(R.string.screen_style_2);
    activity.screenStyle3 = res.getString(R.string.screen_style_3);
  }

  @Override
  public final void unbind() {
    ScreenStyleJMActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.mMainPager = null;
    activity.mIndicatorMainTitle = null;
    activity.mIndicatorMainUnderline = null;
    activity.but = null;

    butView.setOnClickListener(null);
    butView = null;

    super.unbind();
  }
}
