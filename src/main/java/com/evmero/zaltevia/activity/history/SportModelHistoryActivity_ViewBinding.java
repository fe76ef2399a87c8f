/*
 * Binds the views, click handlers, colours and strings that SportModelHistoryActivity reads from
 * its inflated layout, and releases them again. The constructor runs the base binding first, then
 * looks up each child of source by id and writes it straight into the activity's fields. Three
 * buttons share one debounced click path into the activity. unbind() must follow exactly one
 * construction: it nulls the same fields, detaches the three listeners and then lets the base
 * class clear its own bindings.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

/**
 * Holds the activity only between construction and unbind(), and extends the base binding so the
 * views shared through BaseActivity are bound by the superclass.
 */
public class SportModelHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind(); unbind() sets it to null, and that null is how a
   * second unbind() call is detected.
   */
  public SportModelHistoryActivity target;

  /**
   * Keeps the raw clicked view so unbind() can remove its listener after target.tvButStep has
   * already been nulled; viewButDis and viewButKcal play the same role.
   */
  public View viewButStep;

  public View viewButDis;

  public View viewButKcal;

  /**
   * Each required lookup throws IllegalStateException if source lacks the id or the view has
   * another type, and the message names the field. A layout missing any of these ids therefore
   * fails here rather than at first use.
   */
  public SportModelHistoryActivity_ViewBinding(SportModelHistoryActivity target, View source) {
    // Runs first so the base class's fields are bound before any field of this subclass.
    super(target, source);

    this.target = target;

    target.chartViewStep = Utils.findRequiredViewAsType(source, R.id.sport_model_history_step, "field 'chartViewStep'", LineChart.class);
    target.chartViewRate = Utils.findRequiredViewAsType(source, R.id.sport_model_history_rate, "field 'chartViewRate'", LineChart.class);
    target.chartViewSport = Utils.findRequiredViewAsType(source, R.id.sport_model_history_sport, "field 'chartViewSport'", LineChart.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.sport_model_kcal, "field 'tvKcal'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.sport_model_date, "field 'tvDate'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_sporttime, "field 'tvSportTime'", TextView.class);
    target.tvPace = Utils.findRequiredViewAsType(source, R.id.sport_model_peisu, "field 'tvPace'", TextView.class);
    target.tvOxgenSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_oxgensporttime, "field 'tvOxgenSportTime'", TextView.class);
    target.tvAverate = Utils.findRequiredViewAsType(source, R.id.sport_model_averate, "field 'tvAverate'", TextView.class);
    target.tvStep = Utils.findRequiredViewAsType(source, R.id.sport_model_step, "field 'tvStep'", TextView.class);
    target.tvDistanced = Utils.findRequiredViewAsType(source, R.id.sport_model_distance, "field 'tvDistanced'", TextView.class);
    target.tvPauseTime = Utils.findRequiredViewAsType(source, R.id.sport_model_pausetime, "field 'tvPauseTime'", TextView.class);
    target.tvPauseCount = Utils.findRequiredViewAsType(source, R.id.sport_model_pasuecount, "field 'tvPauseCount'", TextView.class);
    // Looks up the button as a plain View and casts it separately, because the uncast view is also
    // needed to attach the listener and to keep for unbind().
    View view = Utils.findRequiredView(source, R.id.sport_model_but_step, "field 'tvButStep' and method 'onSelectStep'");
    target.tvButStep = Utils.castView(view, R.id.sport_model_but_step, "field 'tvButStep'", TextView.class);
    viewButStep = view;
    // All three buttons call the same onSelectStep, so the activity must tell step, distance and
    // kcal apart from the view it is passed. The debouncing listener drops a click that arrives
    // while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_model_but_dis, "field 'tvButDis' and method 'onSelectStep'");
    target.tvButDis = Utils.castView(view, R.id.sport_model_but_dis, "field 'tvButDis'", TextView.class);
    viewButDis = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sport_model_but_kcal, "field 'tvButKcal' and method 'onSelectStep'");
    target.tvButKcal = Utils.castView(view, R.id.sport_model_but_kcal, "field 'tvButKcal'", TextView.class);
    viewButKcal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectStep(p0);
      }
    });
    target.tvStepUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_stepunit, "field 'tvStepUnit'", TextView.class);
    target.tvSportTitle = Utils.findRequiredViewAsType(source, R.id.sport_model_step_title, "field 'tvSportTitle'", TextView.class);
    target.tvSportUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_sportunit, "field 'tvSportUnit'", TextView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_sportmodel_history, "field 'mScrollView'", ScrollView.class);

    // Colours and strings come from the layout's own context, so they follow that context's theme
    // and configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor works on every API level the support library covers. colorWhite and
    // white are read from the same resource, so they hold the same int.
    target.bpHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_four);
    target.colorRed = ContextCompat.getColor(context, R.color.sport_model_chartview_tv);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.white = ContextCompat.getColor(context, R.color.white);
    target.sportbut = ContextCompat.getColor(context, R.color.fgm_viewpager_head);
    // Strings are resolved once here and stored as plain values, so later resource changes reach
    // the activity only through a new binding.
    target.mUnitMinute = res.getString(R.string.minute);
    target.mUnitStep = res.getString(R.string.fgm_home_step_unit);
    target.mUnitkcal = res.getString(R.string.gps_kcal_s);
    target.mUnitkm = res.getString(R.string.fgm_fitness_km);
    target.mStrHeadTitle = res.getString(R.string.sport_model_data_detail);
    target.mStrSportTime = res.getString(R.string.sport_model_item_sportime);
    target.mStrPeisu = res.getString(R.string.gps_peisu);
    target.mStrOxgenSporttime = res.getString(R.string.sport_model_item_oxgensporttime);
    target.mStrAverate = res.getString(R.string.sport_model_item_averate);
    target.mStrStep = res.getString(R.string.register_goalsetting_step);
    target.mStrDistance = res.getString(R.string.history_sport_distances);
    target.mStrBurns = res.getString(R.string.history_sport_burns);
    target.mStrPauseTime = res.getString(R.string.sport_model_item_pausetime);
    target.mStrPauseCount = res.getString(R.string.sport_model_item_pausecount);
    target.mStrKcal = res.getString(R.string.ai_kcal);
  }

  @Override
  public final void unbind() {
    SportModelHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields releases the activity's hold on the view tree after it is torn down.
    target.chartViewStep = null;
    target.chartViewRate = null;
    target.chartViewSport = null;
    target.tvKcal = null;
    target.tvDate = null;
    target.tvSportTime = null;
    target.tvPace = null;
    target.tvOxgenSportTime = null;
    target.tvAverate = null;
    target.tvStep = null;
    target.tvDistanced = null;
    target.tvPauseTime = null;
    target.tvPauseCount = null;
    target.tvButStep = null;
    target.tvButDis = null;
    target.tvButKcal = null;
    target.tvStepUnit = null;
    target.tvSportTitle = null;
    target.tvSportUnit = null;
    target.mScrollView = null;

    // The anonymous listeners capture target, so detaching them removes the views' last reference
    // back to the activity.
    viewButStep.setOnClickListener(null);
    viewButStep = null;
    viewButDis.setOnClickListener(null);
    viewButDis = null;
    viewButKcal.setOnClickListener(null);
    viewButKcal = null;

    // Runs last, so the base class clears its bindings only after this subclass has released its
    // own.
    super.unbind();
  }
}
