/*
 * Binds the views, click handlers, colours and strings that SportModelHistoryNewActivity reads
 * from its layout, including a map area, a RecyclerView and several grouped LinearLayouts. The
 * constructor calls the base binding first, then writes each child of source into the activity's
 * fields. Five buttons are wired in two groups: three call onT1or3SelectStep and two call
 * onT2SelectStep. unbind() reverses this once: it nulls every bound field, detaches all five
 * listeners and finally delegates to the base class.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.MapContainer;

/**
 * Owns the activity reference and the five clickable views between construction and unbind(). The
 * superclass binds and clears whatever BaseActivity_ViewBinding declares.
 */
public class SportModelHistoryNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind(). A null value means the bindings are gone, and a
   * second unbind() then throws.
   */
  public SportModelHistoryNewActivity target;

  /**
   * Kept so unbind() can detach this button's listener after the activity's btnT1or3Step field is
   * nulled. The other four view fields do the same for their buttons.
   */
  public View viewBtnT1or3Step;

  public View viewBtnT1or3Distance;

  public View viewBtnT1or3Kcal;

  public View viewBtnT2Distance;

  public View viewBtnT2Kcal;

  /**
   * Any id missing from source, or bound to a view of the wrong type, makes the lookup throw
   * IllegalStateException naming the field. Every view listed here must therefore exist in the
   * inflated layout.
   */
  public SportModelHistoryNewActivity_ViewBinding(SportModelHistoryNewActivity target,
      View source) {
    // Base bindings come first, so superclass fields are ready before these are assigned.
    super(target, source);

    this.target = target;

    target.chartViewStep = Utils.findRequiredViewAsType(source, R.id.sport_model_history_step, "field 'chartViewStep'", LineChart.class);
    target.chartViewRate = Utils.findRequiredViewAsType(source, R.id.sport_model_history_rate, "field 'chartViewRate'", LineChart.class);
    target.chartViewSport = Utils.findRequiredViewAsType(source, R.id.sport_model_history_sport, "field 'chartViewSport'", LineChart.class);
    target.tvKcal = Utils.findRequiredViewAsType(source, R.id.sport_model_kcal, "field 'tvKcal'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.sport_model_date, "field 'tvDate'", TextView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.mapContainer, "field 'mapContainer'", MapContainer.class);
    target.tvAerobicExerciseDuration = Utils.findRequiredViewAsType(source, R.id.tvAerobicExerciseDuration, "field 'tvAerobicExerciseDuration'", TextView.class);
    target.tvSportDuration = Utils.findRequiredViewAsType(source, R.id.tvSportDuration, "field 'tvSportDuration'", TextView.class);
    // Fetched uncast first because this View receives the click listener and is stored for
    // unbind(), while castView supplies the TextView field. The message names both the field and
    // the handler.
    View view = Utils.findRequiredView(source, R.id.btnT1or3Step, "field 'btnT1or3Step' and method 'onT1or3SelectStep'");
    target.btnT1or3Step = Utils.castView(view, R.id.btnT1or3Step, "field 'btnT1or3Step'", TextView.class);
    viewBtnT1or3Step = view;
    // Step, distance and kcal of the first group all call onT1or3SelectStep, so the handler has to
    // tell them apart from the passed view. The debouncing listener drops a click that arrives
    // while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onT1or3SelectStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT1or3Distance, "field 'btnT1or3Distance' and method 'onT1or3SelectStep'");
    target.btnT1or3Distance = Utils.castView(view, R.id.btnT1or3Distance, "field 'btnT1or3Distance'", TextView.class);
    viewBtnT1or3Distance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onT1or3SelectStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT1or3Kcal, "field 'btnT1or3Kcal' and method 'onT1or3SelectStep'");
    target.btnT1or3Kcal = Utils.castView(view, R.id.btnT1or3Kcal, "field 'btnT1or3Kcal'", TextView.class);
    viewBtnT1or3Kcal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onT1or3SelectStep(p0);
      }
    });
    // The second group has only distance and kcal, and both call onT2SelectStep. Neither group
    // shares a handler with the other.
    view = Utils.findRequiredView(source, R.id.btnT2Distance, "field 'btnT2Distance' and method 'onT2SelectStep'");
    target.btnT2Distance = Utils.castView(view, R.id.btnT2Distance, "field 'btnT2Distance'", TextView.class);
    viewBtnT2Distance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onT2SelectStep(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnT2Kcal, "field 'btnT2Kcal' and method 'onT2SelectStep'");
    target.btnT2Kcal = Utils.castView(view, R.id.btnT2Kcal, "field 'btnT2Kcal'", TextView.class);
    viewBtnT2Kcal = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onT2SelectStep(p0);
      }
    });
    target.tvStepUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_stepunit, "field 'tvStepUnit'", TextView.class);
    target.tvSportTitle = Utils.findRequiredViewAsType(source, R.id.sport_model_step_title, "field 'tvSportTitle'", TextView.class);
    target.tvSportUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_sportunit, "field 'tvSportUnit'", TextView.class);
    // The scroll container here is a NestedScrollView, so the activity field must be declared with
    // a compatible type.
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_sportmodel_history, "field 'mScrollView'", NestedScrollView.class);
    target.llType4 = Utils.findRequiredViewAsType(source, R.id.llType4, "field 'llType4'", LinearLayout.class);
    target.llStepDistanceKcal = Utils.findRequiredViewAsType(source, R.id.llStepDistanceKcal, "field 'llStepDistanceKcal'", LinearLayout.class);
    target.llKcalDistance = Utils.findRequiredViewAsType(source, R.id.llKcalDistance, "field 'llKcalDistance'", LinearLayout.class);
    target.rvSportInfo = Utils.findRequiredViewAsType(source, R.id.rvSportInfo, "field 'rvSportInfo'", RecyclerView.class);
    // vLineDetail, vMapLayout and clNoMapData are bound with findRequiredView and no type check,
    // so their fields only need to accept a plain View.
    target.vLineDetail = Utils.findRequiredView(source, R.id.vLineDetail, "field 'vLineDetail'");
    target.vMapLayout = Utils.findRequiredView(source, R.id.vMap, "field 'vMapLayout'");
    target.clNoMapData = Utils.findRequiredView(source, R.id.clNoMapData, "field 'clNoMapData'");
    // Binds the map view and its surrounding LinearLayout separately from mapContainer, which was
    // bound earlier as a MapContainer.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.mContainerLayout = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mContainerLayout'", LinearLayout.class);

    // Colours and strings come from the layout's context, so they match its theme and
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // colorWhite and white read the same colour resource, so both fields hold the same int.
    target.bpHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_four);
    target.colorRed = ContextCompat.getColor(context, R.color.sport_model_chartview_tv);
    target.colorWhite = ContextCompat.getColor(context, R.color.white);
    target.white = ContextCompat.getColor(context, R.color.white);
    target.sportbut = ContextCompat.getColor(context, R.color.fgm_viewpager_head);
    // Every label is resolved once and cached in a field. The activity sees text from the
    // configuration in force now, not from any later change.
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
    target.mStrHeadTitle = res.getString(R.string.sport_model_data_detail);
    target.mUnitMinute = res.getString(R.string.minute);
    target.mUnitStep = res.getString(R.string.fgm_home_step_unit);
    target.mUnitkcal = res.getString(R.string.gps_kcal_s);
    // Two distance units are loaded, km and mile, so the activity can pick one without another
    // resource lookup.
    target.strUnitKm = res.getString(R.string.ai_kms);
    target.strUnitMile = res.getString(R.string.ai_mile);
    target.strUnitHour = res.getString(R.string.count_down_hour);
    target.heartRateUnit = res.getString(R.string.analysis_time_min);
    // Maximum, average and minimum labels are loaded for each of heart rate, pace, speed and step
    // frequency.
    target.strMaxHeartRate = res.getString(R.string.ai_device_gps_sport_max_heart);
    target.strAvgHeartRate = res.getString(R.string.ai_device_gps_sport_avg_heart);
    target.strMinHeartRate = res.getString(R.string.ai_device_gps_sport_min_heart);
    target.strMaxPace = res.getString(R.string.ai_device_gps_sport_max_minkm);
    target.strAvgPace = res.getString(R.string.ai_device_gps_sport_avg_minkm);
    target.strMinPace = res.getString(R.string.ai_device_gps_sport_min_minkm);
    target.strMaxSpeed = res.getString(R.string.ai_device_gps_sport_max_speed);
    target.strAvgSpeed = res.getString(R.string.ai_device_gps_sport_avg_speed);
    target.strMinSpeed = res.getString(R.string.ai_device_gps_sport_min_speed);
    target.strMaxStepFrequency = res.getString(R.string.ai_device_gps_sport_max_step_frequency);
    target.strAvgStepFrequency = res.getString(R.string.ai_device_gps_sport_avg_step_frequency);
    target.strMinStepFrequency = res.getString(R.string.ai_device_gps_sport_min_step_frequency);
  }

  @Override
  public final void unbind() {
    SportModelHistoryNewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, so the activity no longer points into the
    // discarded view tree.
    target.chartViewStep = null;
    target.chartViewRate = null;
    target.chartViewSport = null;
    target.tvKcal = null;
    target.tvDate = null;
    target.mapContainer = null;
    target.tvAerobicExerciseDuration = null;
    target.tvSportDuration = null;
    target.btnT1or3Step = null;
    target.btnT1or3Distance = null;
    target.btnT1or3Kcal = null;
    target.btnT2Distance = null;
    target.btnT2Kcal = null;
    target.tvStepUnit = null;
    target.tvSportTitle = null;
    target.tvSportUnit = null;
    target.mScrollView = null;
    target.llType4 = null;
    target.llStepDistanceKcal = null;
    target.llKcalDistance = null;
    target.rvSportInfo = null;
    target.vLineDetail = null;
    target.vMapLayout = null;
    target.clNoMapData = null;
    target.mapView = null;
    target.mContainerLayout = null;

    // Each stored view has its listener removed before the reference is dropped. The anonymous
    // listeners capture target and would otherwise keep the activity reachable from the views.
    viewBtnT1or3Step.setOnClickListener(null);
    viewBtnT1or3Step = null;
    viewBtnT1or3Distance.setOnClickListener(null);
    viewBtnT1or3Distance = null;
    viewBtnT1or3Kcal.setOnClickListener(null);
    viewBtnT1or3Kcal = null;
    viewBtnT2Distance.setOnClickListener(null);
    viewBtnT2Distance = null;
    viewBtnT2Kcal.setOnClickListener(null);
    viewBtnT2Kcal = null;

    // Runs last, so the base class releases its own bindings only after this subclass is fully
    // cleared.
    super.unbind();
  }
}
