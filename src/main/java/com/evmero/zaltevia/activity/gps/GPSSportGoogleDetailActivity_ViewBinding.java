/*
 * Connects a GPS sport detail activity to its layout by finding each required view in a source
 * view and writing it straight into the activity's fields, and later clears those view fields
 * again. The constructor works in three steps. It first hands off to the base binding, then
 * resolves every view by id, wiring the back arrow to a debounced listener that calls back into
 * the activity. Finally it copies localized strings from the source view's resources into the
 * activity. unbind may run once per binding: it nulls the same view fields and detaches the back
 * arrow listener before delegating to the base class.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.SportInfoView;

/**
 * Writes into fields declared on the activity rather than returning views, so those fields must be
 * accessible from this package and of a type compatible with each lookup below.
 */
public class GPSSportGoogleDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Kept only so unbind can reach the same activity; it is set to null there, and that null is
   * what makes a second unbind call fail.
   */
  public GPSSportGoogleDetailActivity activity;

  /**
   * The back arrow view, held here because the activity has no field for it and unbind needs it to
   * detach the click listener.
   */
  public View backView;

  /**
   * Every id looked up below must exist in source, or Butter Knife throws IllegalStateException
   * quoting the field or method description. The AsType lookups also throw when the found view is
   * not of the given class, and fields assigned before a failing lookup stay set on the activity.
   */
  public GPSSportGoogleDetailActivity_ViewBinding(final GPSSportGoogleDetailActivity activity,
      View source) {
    // The base binding gets the same activity and source first, so its lookups run, and can fail,
    // before any of these.
    super(activity, source);

    this.activity = activity;

    // findRequiredView returns a plain View, so these fields need no cast; the quoted string only
    // appears in the error message.
    activity.clBottomSheet = Utils.findRequiredView(source, R.id.clBottomSheet, "field 'clBottomSheet'");
    activity.svBottomSheet = Utils.findRequiredViewAsType(source, R.id.svBottomSheet, "field 'svBottomSheet'", ScrollView.class);
    activity.vTitle = Utils.findRequiredView(source, R.id.vTitle, "field 'vTitle'");
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.vOverlay = Utils.findRequiredView(source, R.id.vOverlay, "field 'vOverlay'");
    // The six SportInfoView fields are cast by findRequiredViewAsType, so a layout that puts
    // another view class at these ids fails here rather than later.
    activity.sivAltitude = Utils.findRequiredViewAsType(source, R.id.sivAltitude, "field 'sivAltitude'", SportInfoView.class);
    activity.sivCadence = Utils.findRequiredViewAsType(source, R.id.sivCadence, "field 'sivCadence'", SportInfoView.class);
    activity.sivPace = Utils.findRequiredViewAsType(source, R.id.sivPace, "field 'sivPace'", SportInfoView.class);
    activity.sivCalories = Utils.findRequiredViewAsType(source, R.id.sivCalories, "field 'sivCalories'", SportInfoView.class);
    activity.sivSpeed = Utils.findRequiredViewAsType(source, R.id.sivSpeed, "field 'sivSpeed'", SportInfoView.class);
    activity.sivHeartRate = Utils.findRequiredViewAsType(source, R.id.sivHeartRate, "field 'sivHeartRate'", SportInfoView.class);
    activity.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    activity.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
    activity.tvSportSource = Utils.findRequiredViewAsType(source, R.id.tvSportSource, "field 'tvSportSource'", TextView.class);
    activity.tvSportType = Utils.findRequiredViewAsType(source, R.id.tvSportType, "field 'tvSportType'", TextView.class);
    activity.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tvSportTime, "field 'tvSportTime'", TextView.class);
    activity.ivSourceType = Utils.findRequiredViewAsType(source, R.id.ivSourceType, "field 'ivSourceType'", ImageView.class);
    activity.ivSportType = Utils.findRequiredViewAsType(source, R.id.ivSportType, "field 'ivSportType'", ImageView.class);
    activity.tvMaxPace = Utils.findRequiredViewAsType(source, R.id.tvMaxPace, "field 'tvMaxPace'", TextView.class);
    activity.tvMinPace = Utils.findRequiredViewAsType(source, R.id.tvMinPace, "field 'tvMinPace'", TextView.class);
    activity.tvAvgPace = Utils.findRequiredViewAsType(source, R.id.tvAvgPace, "field 'tvAvgPace'", TextView.class);
    activity.tvMaxCalories = Utils.findRequiredViewAsType(source, R.id.tvMaxCalories, "field 'tvMaxCalories'", TextView.class);
    activity.tvMinCalories = Utils.findRequiredViewAsType(source, R.id.tvMinCalories, "field 'tvMinCalories'", TextView.class);
    activity.tvAvgCalories = Utils.findRequiredViewAsType(source, R.id.tvAvgCalories, "field 'tvAvgCalories'", TextView.class);
    activity.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxSpeed, "field 'tvMaxSpeed'", TextView.class);
    activity.tvMinSpeed = Utils.findRequiredViewAsType(source, R.id.tvMinSpeed, "field 'tvMinSpeed'", TextView.class);
    activity.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeed, "field 'tvAvgSpeed'", TextView.class);
    activity.tvMaxCadence = Utils.findRequiredViewAsType(source, R.id.tvMaxCadence, "field 'tvMaxCadence'", TextView.class);
    activity.tvMinCadence = Utils.findRequiredViewAsType(source, R.id.tvMinCadence, "field 'tvMinCadence'", TextView.class);
    activity.tvAvgCadence = Utils.findRequiredViewAsType(source, R.id.tvAvgCadence, "field 'tvAvgCadence'", TextView.class);
    activity.tvMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.tvMaxHeartRate, "field 'tvMaxHeartRate'", TextView.class);
    activity.tvMinHeartRate = Utils.findRequiredViewAsType(source, R.id.tvMinHeartRate, "field 'tvMinHeartRate'", TextView.class);
    activity.tvAvgHeartRate = Utils.findRequiredViewAsType(source, R.id.tvAvgHeartRate, "field 'tvAvgHeartRate'", TextView.class);
    activity.tvMaxAltitude = Utils.findRequiredViewAsType(source, R.id.tvMaxAltitude, "field 'tvMaxAltitude'", TextView.class);
    activity.tvMinAltitude = Utils.findRequiredViewAsType(source, R.id.tvMinAltitude, "field 'tvMinAltitude'", TextView.class);
    activity.tvAvgAltitude = Utils.findRequiredViewAsType(source, R.id.tvAvgAltitude, "field 'tvAvgAltitude'", TextView.class);
    activity.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    // Only the RecyclerView itself is bound; no adapter or layout manager is attached here.
    activity.rvSportInfo = Utils.findRequiredViewAsType(source, R.id.rvSportInfo, "field 'rvSportInfo'", RecyclerView.class);
    // The v-prefixed section views are bound as plain View, so any view class can back them in the
    // layout.
    activity.vSportInfo = Utils.findRequiredView(source, R.id.vSportInfo, "field 'vSportInfo'");
    activity.vPace = Utils.findRequiredView(source, R.id.vPace, "field 'vPace'");
    activity.vSpeed = Utils.findRequiredView(source, R.id.vSpeed, "field 'vSpeed'");
    activity.vCadence = Utils.findRequiredView(source, R.id.vCadence, "field 'vCadence'");
    activity.vCalories = Utils.findRequiredView(source, R.id.vCalories, "field 'vCalories'");
    activity.vHeartRate = Utils.findRequiredView(source, R.id.vHeartRate, "field 'vHeartRate'");
    activity.vAltitude = Utils.findRequiredView(source, R.id.vAltitude, "field 'vAltitude'");
    activity.vEmpty = Utils.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
    activity.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    // Field names and ids do not always match: mapContainer uses map_container, and tvCaloriesUnit
    // and tvAltitudeUnit below use tvCCaloriesUnit and tvCAltitudeUnit, so renaming a field or an
    // id must keep these pairings.
    activity.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", LinearLayout.class);
    activity.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvPaceUnit, "field 'tvPaceUnit'", TextView.class);
    activity.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvSpeedUnit, "field 'tvSpeedUnit'", TextView.class);
    activity.tvCadenceUnit = Utils.findRequiredViewAsType(source, R.id.tvCadenceUnit, "field 'tvCadenceUnit'", TextView.class);
    activity.tvCaloriesUnit = Utils.findRequiredViewAsType(source, R.id.tvCCaloriesUnit, "field 'tvCaloriesUnit'", TextView.class);
    activity.tvHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tvHeartRateUnit, "field 'tvHeartRateUnit'", TextView.class);
    activity.tvAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.tvCAltitudeUnit, "field 'tvAltitudeUnit'", TextView.class);
    activity.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // The back arrow is looked up like a field, but its error text names the handler method it
    // serves.
    View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onTiltBarClick'");
    backView = view;
    // The listener holds the activity until unbind removes it from backView.
    view.setOnClickListener(new TiltBarClickListener(activity));
    // Strings come from the source view's context, so they follow that context's configuration,
    // such as its locale, at binding time.
    Context context= source.getContext();
    Resources rs = context.getResources();
    // These are copied once into plain String fields and are not touched by unbind, so they stay
    // usable after the views are cleared.
    activity.mStrSportTime= rs.getString(R.string.ai_motion_duration);
    activity.mStrPeisu= rs.getString(R.string.gps_peisu);
    activity.mStrOxgenSporttime= rs.getString(R.string.sport_model_item_oxgensporttime);
    activity.mStrAverate= rs.getString(R.string.sport_model_item_averate);
    // Several resources are read twice into different fields, and each pair holds the same text.
    // register_goalsetting_step fills both mStrStep and strStep, and the pausetime and pausecount
    // strings fill both the mStr and str pause fields. ai_mile fills both mUnitMile and
    // strUnitMile.
    activity.mStrStep= rs.getString(R.string.register_goalsetting_step);
    activity.mStrDistance= rs.getString(R.string.history_sport_distances);
    activity.mStrBurns= rs.getString(R.string.history_sport_burns);
    activity.mStrPauseTime= rs.getString(R.string.sport_model_item_pausetime);
    activity.mStrPauseCount= rs.getString(R.string.sport_model_item_pausecount);
    activity.mStrKcal= rs.getString(R.string.ai_kcal);
    activity.mStrHeadTitle= rs.getString(R.string.sport_model_data_detail);
    activity.mUnitMinute= rs.getString(R.string.minute);
    activity.mUnitStep= rs.getString(R.string.fgm_home_step_unit);
    activity.mUnitkcal= rs.getString(R.string.gps_kcal_s);
    activity.strM= rs.getString(R.string.ai_m);
    activity.strFeet= rs.getString(R.string.ai_feet);
    activity.mUnitMile= rs.getString(R.string.ai_mile);
    activity.strUnitKm= rs.getString(R.string.ai_kms);
    activity.strUnitMile= rs.getString(R.string.ai_mile);
    activity.strUnitHour= rs.getString(R.string.count_down_hour);
    activity.heartRateUnit= rs.getString(R.string.analysis_time_min);
    activity.strMaxHeartRate= rs.getString(R.string.ai_device_gps_sport_max_heart);
    activity.strAvgHeartRate= rs.getString(R.string.ai_device_gps_sport_avg_heart);
    activity.strMinHeartRate= rs.getString(R.string.ai_device_gps_sport_min_heart);
    activity.strMaxPace= rs.getString(R.string.ai_device_gps_sport_max_minkm);
    activity.strAvgPace= rs.getString(R.string.ai_device_gps_sport_avg_minkm);
    activity.strMinPace= rs.getString(R.string.ai_device_gps_sport_min_minkm);
    activity.strMaxSpeed= rs.getString(R.string.ai_device_gps_sport_max_speed);
    activity.strAvgSpeed= rs.getString(R.string.ai_device_gps_sport_avg_speed);
    activity.strMinSpeed= rs.getString(R.string.ai_device_gps_sport_min_speed);
    activity.strMaxStepFrequency= rs.getString(R.string.ai_device_gps_sport_max_step_frequency);
    activity.strAvgStepFrequency= rs.getString(R.string.ai_device_gps_sport_avg_step_frequency);
    activity.strMinStepFrequency= rs.getString(R.string.ai_device_gps_sport_min_step_frequency);
    activity.strStep= rs.getString(R.string.register_goalsetting_step);
    activity.strPauseDuration= rs.getString(R.string.sport_model_item_pausetime);
    activity.strPauseCount= rs.getString(R.string.sport_model_item_pausecount);
    activity.strTimes= rs.getString(R.string.analysis_list_time);
    activity.strHeat= rs.getString(R.string.ai_motion_calories);
    activity.strCumulativeClimb= rs.getString(R.string.ai_motion_altitude_cumulative_climb);
    // Once the constructor returns, every view field is non-null, since the required lookups throw
    // instead of returning null, and every string field holds resource text.
    activity.strCumulativeDecline= rs.getString(R.string.ai_motion_altitude_cumulative_decline);
  }

  /**
   * Clears every view field set by the constructor and detaches the back arrow listener; it may
   * run only once per binding.
   */
  @Override
  public final void unbind() {
    GPSSportGoogleDetailActivity activity = this.activity;
    // A second call finds the reference already nulled and fails with IllegalStateException
    // instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first, so the guard above trips on any later call even if a step below throws.
    this.activity = null;

    activity.clBottomSheet = null;
    activity.svBottomSheet = null;
    activity.vTitle = null;
    activity.tvTitle = null;
    activity.vOverlay = null;
    activity.sivAltitude = null;
    activity.sivCadence = null;
    activity.sivPace = null;
    activity.sivCalories = null;
    activity.sivSpeed = null;
    activity.sivHeartRate = null;
    activity.tvDistance = null;
    activity.tvDistanceUnit = null;
    activity.tvSportSource = null;
    activity.tvSportType = null;
    activity.tvSportTime = null;
    activity.ivSourceType = null;
    activity.ivSportType = null;
    activity.tvMaxPace = null;
    activity.tvMinPace = null;
    activity.tvAvgPace = null;
    activity.tvMaxCalories = null;
    activity.tvMinCalories = null;
    activity.tvAvgCalories = null;
    activity.tvMaxSpeed = null;
    activity.tvMinSpeed = null;
    activity.tvAvgSpeed = null;
    activity.tvMaxCadence = null;
    activity.tvMinCadence = null;
    activity.tvAvgCadence = null;
    activity.tvMaxHeartRate = null;
    activity.tvMinHeartRate = null;
    activity.tvAvgHeartRate = null;
    activity.tvMaxAltitude = null;
    activity.tvMinAltitude = null;
    activity.tvAvgAltitude = null;
    activity.tvSource = null;
    activity.rvSportInfo = null;
    activity.vSportInfo = null;
    activity.vPace = null;
    activity.vSpeed = null;
    activity.vCadence = null;
    activity.vCalories = null;
    activity.vHeartRate = null;
    activity.vAltitude = null;
    activity.vEmpty = null;
    activity.rootView = null;
    activity.mapContainer = null;
    activity.tvPaceUnit = null;
    activity.tvSpeedUnit = null;
    activity.tvCadenceUnit = null;
    activity.tvCaloriesUnit = null;
    activity.tvHeartRateUnit = null;
    activity.tvAltitudeUnit = null;
    activity.ivShare = null;

    // Removing the listener drops its reference to the activity before backView itself is
    // released.
    backView.setOnClickListener(null);
    backView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
