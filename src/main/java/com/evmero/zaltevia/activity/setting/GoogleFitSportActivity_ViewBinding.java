/*
 * Wires the Google Fit screen for ButterKnife. The constructor finds the two layouts and seven
 * buttons in the inflated source, assigns the layouts into the activity and attaches to each
 * button a listener class that calls the matching activity method. Each button is kept in a field
 * so unbind can detach its listener. unbind may run once: it clears the target, then the layouts
 * and listeners, and finally the base class bindings.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class GoogleFitSportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  public GoogleFitSportActivity target;

  public View syncOpenView;
  public View syncCloseView;
  public View updateTodayStepView;
  public View readTodayStepView;
  public View updateYesterdayStepView;
  public View updateTodayHeartView;
  public View updateYesterdayHeartView;

  public GoogleFitSportActivity_ViewBinding(GoogleFitSportActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // quoted field in the message.
    target.mLayoutBinder = Utils.findRequiredViewAsType(source, R.id.view_binder, "field 'mLayoutBinder'", LinearLayout.class);
    target.mLayoutUnBinder = Utils.findRequiredViewAsType(source, R.id.view_unbinder, "field 'mLayoutUnBinder'", LinearLayout.class);
    View view;
    // The local view variable is reused for every button; the field assignment keeps each
    // reference so unbind can reach it.
    view = Utils.findRequiredView(source, R.id.sync_open, "method 'openSyncGoogleFit'");
    syncOpenView = view;
    view.setOnClickListener(new OpenSyncClickListener(target));
    view = Utils.findRequiredView(source, R.id.sync_close, "method 'closeSyncGoogleFit'");
    syncCloseView = view;
    view.setOnClickListener(new CloseSyncClickListener(target));
    view = Utils.findRequiredView(source, R.id.googlefit_update_step, "method 'updateTodayStep'");
    updateTodayStepView = view;
    view.setOnClickListener(new UpdateTodayStepClickListener(target));
    view = Utils.findRequiredView(source, R.id.read_today_step, "method 'readTodayStep'");
    readTodayStepView = view;
    view.setOnClickListener(new ReadTodayStepClickListener(target));
    view = Utils.findRequiredView(source, R.id.googlefit_update_step_ys, "method 'updateYeStep'");
    updateYesterdayStepView = view;
    view.setOnClickListener(new UpdateYesterdayStepClickListener(target));
    view = Utils.findRequiredView(source, R.id.googlefit_update_heart, "method 'updateTodayHeart'");
    updateTodayHeartView = view;
    view.setOnClickListener(new UpdateTodayHeartClickListener(target));
    view = Utils.findRequiredView(source, R.id.googlefit_update_heart_ys, "method 'updateYesHeart'");
    updateYesterdayHeartView = view;
    view.setOnClickListener(new UpdateYesterdayHeartClickListener(target));
  }

  @Override
  public final void unbind() {
    GoogleFitSportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means any second unbind call fails at the check above instead of
    // touching released views.
    this.target = null;

    target.mLayoutBinder = null;
    target.mLayoutUnBinder = null;

    syncOpenView.setOnClickListener(null);
    syncOpenView = null;
    syncCloseView.setOnClickListener(null);
    syncCloseView = null;
    updateTodayStepView.setOnClickListener(null);
    updateTodayStepView = null;
    readTodayStepView.setOnClickListener(null);
    readTodayStepView = null;
    updateYesterdayStepView.setOnClickListener(null);
    updateYesterdayStepView = null;
    updateTodayHeartView.setOnClickListener(null);
    updateTodayHeartView = null;
    updateYesterdayHeartView.setOnClickListener(null);
    updateYesterdayHeartView = null;

    // The base class releases its own bindings last, after this class's fields are cleared.
    super.unbind();
  }
}
