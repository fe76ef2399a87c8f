/*
 * Wires the layout views, colors and strings into the activity's Butter Knife fields and clears
 * the view fields again on unbind. The constructor resolves each view by id from the inflated
 * source view and reads colors and strings through the source view's context. unbind may run only
 * once per binding, and the activity must not use its view fields after it.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class SportModelHistoryNoStepsActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind uses the null value to detect a second call.
   */
  public SportModelHistoryNoStepsActivity activity;

  public SportModelHistoryNoStepsActivity_ViewBinding(SportModelHistoryNoStepsActivity activity,
      View source) {
    // The base binding runs first, so base-class fields are set before this class's fields.
    super(activity, source);
    this.activity = activity;

    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view has the wrong type, so a layout that lacks any of these views fails here and not
    // later in initData.
    activity.chartViewStep = Utils.findRequiredViewAsType(source, R.id.sport_model_history_step, "field 'chartViewStep'", LineChart.class);
    activity.chartViewRate = Utils.findRequiredViewAsType(source, R.id.sport_model_history_rate, "field 'chartViewRate'", LineChart.class);
    activity.chartViewSport = Utils.findRequiredViewAsType(source, R.id.sport_model_history_sport, "field 'chartViewSport'", LineChart.class);
    activity.tvKcal = Utils.findRequiredViewAsType(source, R.id.sport_model_kcal, "field 'tvKcal'", TextView.class);
    activity.tvDate = Utils.findRequiredViewAsType(source, R.id.sport_model_date, "field 'tvDate'", TextView.class);
    activity.tvSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_sporttime, "field 'tvSportTime'", TextView.class);
    activity.tvOxgenSportTime = Utils.findRequiredViewAsType(source, R.id.sport_model_oxgensporttime, "field 'tvOxgenSportTime'", TextView.class);
    activity.tvAverate = Utils.findRequiredViewAsType(source, R.id.sport_model_averate, "field 'tvAverate'", TextView.class);
    activity.tvPauseTime = Utils.findRequiredViewAsType(source, R.id.sport_model_pausetime, "field 'tvPauseTime'", TextView.class);
    activity.tvPauseCount = Utils.findRequiredViewAsType(source, R.id.sport_model_pasuecount, "field 'tvPauseCount'", TextView.class);
    activity.tvStepUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_stepunit, "field 'tvStepUnit'", TextView.class);
    activity.tvSportUnit = Utils.findRequiredViewAsType(source, R.id.sport_model_sportunit, "field 'tvSportUnit'", TextView.class);
    activity.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView_sportmodel_history, "field 'mScrollView'", ScrollView.class);

    // Taking the context from the source view keeps the lookups tied to the inflated layout's
    // theme and configuration.
    Context context = source.getContext();
    Resources resources = context.getResources();
    // colorWhite and white come from the same color resource, so they hold the same value.
    activity.bpHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_four);
    activity.colorRed = ContextCompat.getColor(context, R.color.sport_model_chartview_tv);
    activity.colorWhite = ContextCompat.getColor(context, R.color.white);
    activity.white = ContextCompat.getColor(context, R.color.white);
    activity.sportbut = ContextCompat.getColor(context, R.color.fgm_viewpager_head);
    // Strings are resolved once here, so a configuration change only shows new text if the binding
    // is created again.
    activity.mUnitMinute = resources.getString(R.string.minute);
    activity.mUnitStep = resources.getString(R.string.fgm_home_step_unit);
    activity.mUnitkcal = resources.getString(R.string.gps_kcal_s);
    activity.mUnitkm = resources.getString(R.string.fgm_fitness_km);
    activity.mStrHeadTitle = resources.getString(R.string.sport_model_data_detail);
    activity.mStrSportTime = resources.getString(R.string.sport_model_item_sportime);
    activity.mStrPeisu = resources.getString(R.string.gps_peisu);
    activity.mStrOxgenSporttime = resources.getString(R.string.sport_model_item_oxgensporttime);
    activity.mStrAverate = resources.getString(R.string.sport_model_item_averate);
    activity.mStrPauseTime = resources.getString(R.string.sport_model_item_pausetime);
    activity.mStrPauseCount = resources.getString(R.string.sport_model_item_pausecount);
    activity.mStrKcal = resources.getString(R.string.ai_kcal);
  }

  @Override
  public final void unbind() {
    SportModelHistoryNoStepsActivity activity = this.activity;
    // A second unbind fails at once, because the reference is cleared on the next line.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Only view references are cleared; colors and strings stay in the activity.
    activity.chartViewStep = null;
    activity.chartViewRate = null;
    activity.chartViewSport = null;
    activity.tvKcal = null;
    activity.tvDate = null;
    activity.tvSportTime = null;
    activity.tvOxgenSportTime = null;
    activity.tvAverate = null;
    activity.tvPauseTime = null;
    activity.tvPauseCount = null;
    activity.tvStepUnit = null;
    activity.tvSportUnit = null;
    activity.mScrollView = null;

    // The parent binding is released last, after this class's fields are cleared.
    super.unbind();
  }
}
