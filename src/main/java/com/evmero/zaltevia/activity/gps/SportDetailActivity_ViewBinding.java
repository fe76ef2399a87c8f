/*
 * Binds the views and string resources of a SportDetailActivity when it is created, and releases
 * the view references when it is torn down. The constructor first lets BaseActivity_ViewBinding
 * bind its part. It then looks up each required view in source by id and writes it into a public
 * field of the activity, attaches a click listener to the back view, and copies localized strings
 * from the context's resources into the activity. unbind reverses the view work: it nulls the view
 * fields, detaches the back listener and then calls the base unbind. Each instance supports one
 * unbind, because a second call throws.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.SportInfoView;

public class SportDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity whose fields get filled. It is set in the constructor and cleared by unbind, so a
   * null value marks the binding as already released and makes a repeat unbind throw.
   */
  public SportDetailActivity target;

  /**
   * Back view kept only so unbind can remove the click listener set on it; unlike the other views
   * it is not written into the activity.
   */
  public View backView;

  /**
   * Requires that the layout under source contains every id looked up below, with a matching type.
   * findRequiredView and findRequiredViewAsType throw IllegalStateException otherwise, using the
   * quoted description such as "field 'slSport'" in the message. A missing or retyped view
   * therefore fails here at bind time, not later as a NullPointerException.
   */
  public SportDetailActivity_ViewBinding(final SportDetailActivity target, View source) {
    // The base class binds first, so the fields it owns are set before this class fills in the
    // sport-detail ones.
    super(target, source);

    this.target = target;

    target.slSport = Utils.findRequiredViewAsType(source, R.id.slSport, "field 'slSport'", ScrollView.class);
    // Bound as a plain View with no cast, so any view class under this id is accepted.
    target.vTitle = Utils.findRequiredView(source, R.id.vTitle, "field 'vTitle'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    // These six cells are checked against the SportInfoView class; a different view class under
    // these ids fails the type check at bind time.
    target.sivCadence = Utils.findRequiredViewAsType(source, R.id.sivCadence, "field 'sivCadence'", SportInfoView.class);
    target.sivPace = Utils.findRequiredViewAsType(source, R.id.sivPace, "field 'sivPace'", SportInfoView.class);
    target.sivCalories = Utils.findRequiredViewAsType(source, R.id.sivCalories, "field 'sivCalories'", SportInfoView.class);
    target.sivSpeed = Utils.findRequiredViewAsType(source, R.id.sivSpeed, "field 'sivSpeed'", SportInfoView.class);
    target.sivHeartRate = Utils.findRequiredViewAsType(source, R.id.sivHeartRate, "field 'sivHeartRate'", SportInfoView.class);
    target.sivAltitude = Utils.findRequiredViewAsType(source, R.id.sivAltitude, "field 'sivAltitude'", SportInfoView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);
    target.tvSportSource = Utils.findRequiredViewAsType(source, R.id.tvSportSource, "field 'tvSportSource'", TextView.class);
    target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tvSportType, "field 'tvSportType'", TextView.class);
    target.tvSportTime = Utils.findRequiredViewAsType(source, R.id.tvSportTime, "field 'tvSportTime'", TextView.class);
    target.ivSourceType = Utils.findRequiredViewAsType(source, R.id.ivSourceType, "field 'ivSourceType'", ImageView.class);
    target.ivSportType = Utils.findRequiredViewAsType(source, R.id.ivSportType, "field 'ivSportType'", ImageView.class);
    target.tvMaxPace = Utils.findRequiredViewAsType(source, R.id.tvMaxPace, "field 'tvMaxPace'", TextView.class);
    target.tvMinPace = Utils.findRequiredViewAsType(source, R.id.tvMinPace, "field 'tvMinPace'", TextView.class);
    target.tvAvgPace = Utils.findRequiredViewAsType(source, R.id.tvAvgPace, "field 'tvAvgPace'", TextView.class);
    target.tvMaxCalories = Utils.findRequiredViewAsType(source, R.id.tvMaxCalories, "field 'tvMaxCalories'", TextView.class);
    target.tvMinCalories = Utils.findRequiredViewAsType(source, R.id.tvMinCalories, "field 'tvMinCalories'", TextView.class);
    target.tvAvgCalories = Utils.findRequiredViewAsType(source, R.id.tvAvgCalories, "field 'tvAvgCalories'", TextView.class);
    target.tvMaxSpeed = Utils.findRequiredViewAsType(source, R.id.tvMaxSpeed, "field 'tvMaxSpeed'", TextView.class);
    target.tvMinSpeed = Utils.findRequiredViewAsType(source, R.id.tvMinSpeed, "field 'tvMinSpeed'", TextView.class);
    target.tvAvgSpeed = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeed, "field 'tvAvgSpeed'", TextView.class);
    target.tvMaxCadence = Utils.findRequiredViewAsType(source, R.id.tvMaxCadence, "field 'tvMaxCadence'", TextView.class);
    target.tvMinCadence = Utils.findRequiredViewAsType(source, R.id.tvMinCadence, "field 'tvMinCadence'", TextView.class);
    target.tvAvgCadence = Utils.findRequiredViewAsType(source, R.id.tvAvgCadence, "field 'tvAvgCadence'", TextView.class);
    target.tvMaxHeartRate = Utils.findRequiredViewAsType(source, R.id.tvMaxHeartRate, "field 'tvMaxHeartRate'", TextView.class);
    target.tvMinHeartRate = Utils.findRequiredViewAsType(source, R.id.tvMinHeartRate, "field 'tvMinHeartRate'", TextView.class);
    target.tvAvgHeartRate = Utils.findRequiredViewAsType(source, R.id.tvAvgHeartRate, "field 'tvAvgHeartRate'", TextView.class);
    target.tvMaxAltitude = Utils.findRequiredViewAsType(source, R.id.tvMaxAltitude, "field 'tvMaxAltitude'", TextView.class);
    target.tvMinAltitude = Utils.findRequiredViewAsType(source, R.id.tvMinAltitude, "field 'tvMinAltitude'", TextView.class);
    target.tvAvgAltitude = Utils.findRequiredViewAsType(source, R.id.tvAvgAltitude, "field 'tvAvgAltitude'", TextView.class);
    target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvPaceUnit, "field 'tvPaceUnit'", TextView.class);
    target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvSpeedUnit, "field 'tvSpeedUnit'", TextView.class);
    target.tvCadenceUnit = Utils.findRequiredViewAsType(source, R.id.tvCadenceUnit, "field 'tvCadenceUnit'", TextView.class);
    // Looked up by id tvCCaloriesUnit, not an id spelled like the field; tvAltitudeUnit two lines
    // down likewise uses tvCAltitudeUnit. Renaming the field or the layout id needs both sides
    // kept in step.
    target.tvCaloriesUnit = Utils.findRequiredViewAsType(source, R.id.tvCCaloriesUnit, "field 'tvCaloriesUnit'", TextView.class);
    target.tvHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tvHeartRateUnit, "field 'tvHeartRateUnit'", TextView.class);
    target.tvAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.tvCAltitudeUnit, "field 'tvAltitudeUnit'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tvSource, "field 'tvSource'", TextView.class);
    target.rvSportInfo = Utils.findRequiredViewAsType(source, R.id.rvSportInfo, "field 'rvSportInfo'", RecyclerView.class);
    target.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);
    // These section containers are bound as plain Views like vTitle, so only their presence is
    // checked, not their class.
    target.vSportInfo = Utils.findRequiredView(source, R.id.vSportInfo, "field 'vSportInfo'");
    target.vPace = Utils.findRequiredView(source, R.id.vPace, "field 'vPace'");
    target.vSpeed = Utils.findRequiredView(source, R.id.vSpeed, "field 'vSpeed'");
    target.vCadence = Utils.findRequiredView(source, R.id.vCadence, "field 'vCadence'");
    target.vHeartRate = Utils.findRequiredView(source, R.id.vHeartRate, "field 'vHeartRate'");
    target.vCalories = Utils.findRequiredView(source, R.id.vCalories, "field 'vCalories'");
    target.vAltitude = Utils.findRequiredView(source, R.id.vAltitude, "field 'vAltitude'");
    // The description names the click handler instead of a field, so a missing ivBack reports the
    // method that needed it.
    View view = Utils.findRequiredView(source, R.id.ivBack, "method 'onTiltBarClick'");
    backView = view;
    // The listener is built with the activity, and this is the link that unbind later breaks by
    // clearing the listener.
    view.setOnClickListener(new SportDetailBackClickListener(target));
    // Strings come from the context of source, so they follow that context's configuration at bind
    // time. They are copied once and not refreshed if the configuration changes while bound.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrSportTime = res.getString(R.string.ai_motion_duration);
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
    // mUnitMile and strUnitMile both read ai_mile. In the same way mStrStep and strStep,
    // mStrPauseTime and strPauseDuration, and mStrPauseCount and strPauseCount each share one
    // resource, so editing that resource changes both fields.
    target.mUnitMile = res.getString(R.string.ai_mile);
    target.strUnitKm = res.getString(R.string.ai_kms);
    target.strUnitMile = res.getString(R.string.ai_mile);
    target.strUnitHour = res.getString(R.string.count_down_hour);
    target.strM = res.getString(R.string.ai_m);
    target.strFeet = res.getString(R.string.ai_feet);
    target.heartRateUnit = res.getString(R.string.analysis_time_min);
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
    target.strStep = res.getString(R.string.register_goalsetting_step);
    target.strPauseDuration = res.getString(R.string.sport_model_item_pausetime);
    target.strPauseCount = res.getString(R.string.sport_model_item_pausecount);
    target.strTimes = res.getString(R.string.analysis_list_time);
    target.strHeat = res.getString(R.string.ai_motion_calories);
    target.strCumulativeClimb = res.getString(R.string.ai_motion_altitude_cumulative_climb);
    target.strCumulativeDecline = res.getString(R.string.ai_motion_altitude_cumulative_decline);
  }

  /**
   * Releases the view references the activity holds, so the view tree is no longer reachable
   * through its fields. The string fields are left in place because they hold no views.
   */
  @Override
  public final void unbind() {
    // The local copy lets the field be cleared at once while the activity is still reached through
    // it below.
    SportDetailActivity target = this.target;
    // A second call finds target null and throws IllegalStateException, so callers must call
    // unbind at most once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets, so the binding already counts as released even if a later
    // step throws.
    this.target = null;

    target.slSport = null;
    target.vTitle = null;
    target.tvTitle = null;
    target.sivCadence = null;
    target.sivPace = null;
    target.sivCalories = null;
    target.sivSpeed = null;
    target.sivHeartRate = null;
    target.sivAltitude = null;
    target.tvDistance = null;
    target.tvDistanceUnit = null;
    target.tvSportSource = null;
    target.tvSportType = null;
    target.tvSportTime = null;
    target.ivSourceType = null;
    target.ivSportType = null;
    target.tvMaxPace = null;
    target.tvMinPace = null;
    target.tvAvgPace = null;
    target.tvMaxCalories = null;
    target.tvMinCalories = null;
    target.tvAvgCalories = null;
    target.tvMaxSpeed = null;
    target.tvMinSpeed = null;
    target.tvAvgSpeed = null;
    target.tvMaxCadence = null;
    target.tvMinCadence = null;
    target.tvAvgCadence = null;
    target.tvMaxHeartRate = null;
    target.tvMinHeartRate = null;
    target.tvAvgHeartRate = null;
    target.tvMaxAltitude = null;
    target.tvMinAltitude = null;
    target.tvAvgAltitude = null;
    target.tvPaceUnit = null;
    target.tvSpeedUnit = null;
    target.tvCadenceUnit = null;
    target.tvCaloriesUnit = null;
    target.tvHeartRateUnit = null;
    target.tvAltitudeUnit = null;
    target.tvSource = null;
    target.rvSportInfo = null;
    target.ivShare = null;
    target.vSportInfo = null;
    target.vPace = null;
    target.vSpeed = null;
    target.vCadence = null;
    target.vHeartRate = null;
    target.vCalories = null;
    target.vAltitude = null;

    // Detaching the listener drops the path from the back view to the activity. backView is nulled
    // right after, so it has to be used here before that line.
    backView.setOnClickListener(null);
    backView = null;

    // The base unbind runs last, mirroring the constructor, where super ran first.
    super.unbind();
  }
}
