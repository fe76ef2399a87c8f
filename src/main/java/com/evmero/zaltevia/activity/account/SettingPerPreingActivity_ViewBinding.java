/*
 * Binds a SettingPerPreingActivity. The constructor fills four view fields by id, wires four
 * debounced click targets to changeExpectday, changePrediction, showIntellingView and onSaveClick,
 * and copies four resource strings into activity fields. The clickable views are kept in this
 * binding's fields so that unbind can remove their listeners. unbind runs once: it nulls the
 * activity's view fields, detaches the listeners, and then releases the base binding.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SettingPerPreingActivity_ViewBinding extends BaseActivity_ViewBinding {
  public SettingPerPreingActivity activity;

  public View expectdayView;
  public View predictionView;
  public View intellingView;
  public View saveView;

  /**
   * The base binding runs first. Each lookup here throws at construction if its id is missing from
   * source or the view has a different type.
   */
  public SettingPerPreingActivity_ViewBinding(SettingPerPreingActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    View view;
    activity.mPreExpectionDayTv = Utils.findRequiredViewAsType(source, R.id.setting_preing_content_expectedday, "field 'mPreExpectionDayTv'", TextView.class);
    activity.mPrePredictionTv = Utils.findRequiredViewAsType(source, R.id.setting_preing_content_prediction, "field 'mPrePredictionTv'", TextView.class);
    activity.mInterllingView = Utils.findRequiredViewAsType(source, R.id.preing_intelling_view, "field 'mInterllingView'", LinearLayout.class);
    activity.mIntellimgImgRight = Utils.findRequiredViewAsType(source, R.id.profile_item_arrow_intelling, "field 'mIntellimgImgRight'", ImageView.class);
    // The four click targets get no activity field; they are stored in this binding instead, so
    // that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.preing_expectedday, "method 'changeExpectday'");
    expectdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changeExpectday();
      }
    });
    view = Utils.findRequiredView(source, R.id.preing_prediction, "method 'changePrediction'");
    predictionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.changePrediction();
      }
    });
    view = Utils.findRequiredView(source, R.id.preing_intelling, "method 'showIntellingView'");
    intellingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.showIntellingView();
      }
    });
    view = Utils.findRequiredView(source, R.id.preing_button_save, "method 'onSaveClick'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        activity.onSaveClick();
      }
    });

    // Four strings are read once from source's resources and stored as plain fields; unbind leaves
    // them in place.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_title_preing);
    activity.mMustNotOver280 = res.getString(R.string.multialarm_data_error);
    activity.mMustOverToday = res.getString(R.string.settingpreing_mustovertoday);
    activity.mWomenDetailFurture = res.getString(R.string.womendetail_furture);
  }

  @Override
  public final void unbind() {
    SettingPerPreingActivity target = this.activity;
    // A second call throws rather than dereferencing view fields that are already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.mPreExpectionDayTv = null;
    target.mPrePredictionTv = null;
    target.mInterllingView = null;
    target.mIntellimgImgRight = null;

    // Clearing each listener releases the activity reference it captured from the constructor
    // parameter.
    expectdayView.setOnClickListener(null);
    expectdayView = null;
    predictionView.setOnClickListener(null);
    predictionView = null;
    intellingView.setOnClickListener(null);
    intellingView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
