/*
 * Wires the detail screen's views and localized strings into the GPSSportDetailActivity it is
 * given, and later clears those view references. The constructor first lets
 * BaseActivity_ViewBinding bind its own part. It then looks up each required view in source by id
 * and stores it in the matching activity field, attaches a BackClickListener to the ivBack view,
 * and copies strings from the resources into activity fields. unbind undoes the view work: it
 * drops its activity reference, nulls every view field the constructor set, detaches the back
 * listener and finally calls the base unbind. The constructor runs once before unbind, and a
 * second unbind call throws.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.SportInfoView;

/**
 * Holds the activity only between construction and unbind; outside that window the view fields it
 * filled are null again.
 */
public class GPSSportDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Target of every binding below; set in the constructor and nulled by unbind, whose null check
     * relies on it to reject a repeated call.
     */
    public GPSSportDetailActivity activity;

    /**
     * Kept so that unbind can remove the click listener from the back view, since that listener
     * holds a reference to the activity.
     */
    public View ivBackView;

    /**
     * source is the view tree searched for every id. Each lookup throws if its id is absent, and
     * the typed lookups also throw if the view is of another class. Construction therefore fails
     * unless the layout holds all of these views with the expected types.
     */
    public GPSSportDetailActivity_ViewBinding(final GPSSportDetailActivity activity, View source) {
        // The base binding runs first, so its own fields are in place before the lookups specific
        // to this screen.
        super(activity, source);
        this.activity = activity;

        // findRequiredView returns a plain View without a cast. findRequiredViewAsType casts to
        // the class given as its last argument, for example MapView on the next line.
        activity.clBottomSheet = Utils.findRequiredView(source, R.id.clBottomSheet, "field 'clBottomSheet'");
        activity.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
        activity.svBottomSheet = Utils.findRequiredViewAsType(source, R.id.svBottomSheet, "field 'svBottomSheet'", ScrollView.class);
        activity.vTitle = Utils.findRequiredView(source, R.id.vTitle, "field 'vTitle'");
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        activity.vOverlay = Utils.findRequiredView(source, R.id.vOverlay, "field 'vOverlay'");

        // One SportInfoView per metric: altitude, cadence, pace, calories, speed and heart rate.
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

        // From here each metric gets a group of three text views, in the order max, min, average.
        // The same grouping is cleared in the same order in unbind.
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
        activity.rvSportInfo = Utils.findRequiredViewAsType(source, R.id.rvSportInfo, "field 'rvSportInfo'", RecyclerView.class);
        // vSportInfo and the per-metric views below are bound as plain View, so the activity can
        // only use View methods on them without a cast.
        activity.vSportInfo = Utils.findRequiredView(source, R.id.vSportInfo, "field 'vSportInfo'");

        activity.vPace = Utils.findRequiredView(source, R.id.vPace, "field 'vPace'");
        activity.vSpeed = Utils.findRequiredView(source, R.id.vSpeed, "field 'vSpeed'");
        activity.vCadence = Utils.findRequiredView(source, R.id.vCadence, "field 'vCadence'");
        activity.vCalories = Utils.findRequiredView(source, R.id.vCalories, "field 'vCalories'");
        activity.vHeartRate = Utils.findRequiredView(source, R.id.vHeartRate, "field 'vHeartRate'");
        activity.vAltitude = Utils.findRequiredView(source, R.id.vAltitude, "field 'vAltitude'");
        activity.vEmpty = Utils.findRequiredView(source, R.id.vEmpty, "field 'vEmpty'");
        activity.vLoading = Utils.findRequiredView(source, R.id.vLoading, "field 'vLoading'");
        // rootView is typed as ConstraintLayout, so the layout's view with this id must be a
        // ConstraintLayout or this lookup throws.
        activity.rootView = Utils.findRequiredViewAsType(source,R.id.rootView, "field 'rootView'", ConstraintLayout.class);

        activity.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvPaceUnit, "field 'tvPaceUnit'", TextView.class);
        activity.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvSpeedUnit, "field 'tvSpeedUnit'", TextView.class);
        activity.tvCadenceUnit = Utils.findRequiredViewAsType(source, R.id.tvCadenceUnit, "field 'tvCadenceUnit'", TextView.class);
        // The id name and the field name differ here, as they do for tvAltitudeUnit below. The
        // quoted text names the field and is only used in the error message when the view is
        // missing.
        activity.tvCaloriesUnit = Utils.findRequiredViewAsType(source, R.id.tvCCaloriesUnit, "field 'tvCaloriesUnit'", TextView.class);
        activity.tvHeartRateUnit = Utils.findRequiredViewAsType(source, R.id.tvHeartRateUnit, "field 'tvHeartRateUnit'", TextView.class);
        activity.tvAltitudeUnit = Utils.findRequiredViewAsType(source, R.id.tvCAltitudeUnit, "field 'tvAltitudeUnit'", TextView.class);

        activity.ivShareStrava = Utils.findRequiredViewAsType(source, R.id.ivShareStrava, "field 'ivShareStrava'", ImageView.class);
        activity.ivShare = Utils.findRequiredViewAsType(source, R.id.ivShare, "field 'ivShare'", ImageView.class);

        View view;
        // The quoted description names the activity method rather than a field, because this view
        // is bound to a click handler instead of a field.
        view = Utils.findRequiredView(source, R.id.ivBack, "method 'onTiltBarClick'");
        ivBackView = view;
        // Clicks on ivBack reach activity.onTiltBarClick through BackClickListener, which drops
        // rapid repeat clicks.
        view.setOnClickListener(new BackClickListener(activity));

        // Strings come from the source view's context, so they match that context's locale and
        // configuration.
        Resources res=source.getContext().getResources();

        // Strings are read once, at bind time. unbind does not clear them, because they hold no
        // view references.
        activity.mStrSportTime=res.getString(R.string.ai_motion_duration);
        activity.mStrPeisu=res.getString(R.string.gps_peisu);
        activity.mStrOxgenSporttime=res.getString(R.string.sport_model_item_oxgensporttime);
        activity.mStrAverate=res.getString(R.string.sport_model_item_averate);
        activity.mStrStep=res.getString(R.string.register_goalsetting_step);
        activity.mStrDistance=res.getString(R.string.history_sport_distances);
        activity.mStrBurns=res.getString(R.string.history_sport_burns);
        activity.mStrPauseTime=res.getString(R.string.sport_model_item_pausetime);
        activity.mStrPauseCount=res.getString(R.string.sport_model_item_pausecount);
        activity.mStrKcal=res.getString(R.string.ai_kcal);
        activity.mStrHeadTitle=res.getString(R.string.sport_model_data_detail);

        activity.mUnitMinute=res.getString(R.string.minute);
        activity.mUnitStep=res.getString(R.string.fgm_home_step_unit);
        activity.mUnitkcal=res.getString(R.string.gps_kcal_s);
        activity.mUnitMile=res.getString(R.string.ai_mile);

        // strUnitMile reads the same resource as mUnitMile above, so both fields hold identical
        // text.
        activity.strUnitKm=res.getString(R.string.ai_kms);
        activity.strUnitMile=res.getString(R.string.ai_mile);
        activity.strUnitHour=res.getString(R.string.count_down_hour);
        activity.strM=res.getString(R.string.ai_m);
        activity.strFeet=res.getString(R.string.ai_feet);

        activity.heartRateUnit=res.getString(R.string.analysis_time_min);

        activity.strMaxHeartRate=res.getString(R.string.ai_device_gps_sport_max_heart);
        activity.strAvgHeartRate=res.getString(R.string.ai_device_gps_sport_avg_heart);
        activity.strMinHeartRate=res.getString(R.string.ai_device_gps_sport_min_heart);
        activity.strMaxPace=res.getString(R.string.ai_device_gps_sport_max_minkm);
        activity.strAvgPace=res.getString(R.string.ai_device_gps_sport_avg_minkm);
        activity.strMinPace=res.getString(R.string.ai_device_gps_sport_min_minkm);
        activity.strMaxSpeed=res.getString(R.string.ai_device_gps_sport_max_speed);
        activity.strAvgSpeed=res.getString(R.string.ai_device_gps_sport_avg_speed);
        activity.strMinSpeed=res.getString(R.string.ai_device_gps_sport_min_speed);
        activity.strMaxStepFrequency=res.getString(R.string.ai_device_gps_sport_max_step_frequency);
        activity.strAvgStepFrequency=res.getString(R.string.ai_device_gps_sport_avg_step_frequency);
        activity.strMinStepFrequency=res.getString(R.string.ai_device_gps_sport_min_step_frequency);
        // strStep, strPauseDuration and strPauseCount read the same resources as mStrStep,
        // mStrPauseTime and mStrPauseCount. The activity therefore has two fields with the same
        // text for each of these.
        activity.strStep=res.getString(R.string.register_goalsetting_step);
        activity.strPauseDuration=res.getString(R.string.sport_model_item_pausetime);
        activity.strPauseCount=res.getString(R.string.sport_model_item_pausecount);
        activity.strTimes=res.getString(R.string.analysis_list_time);
        activity.strHeat=res.getString(R.string.ai_motion_calories);
        activity.strCumulativeClimb=res.getString(R.string.ai_motion_altitude_cumulative_climb);
        activity.strCumulativeDecline=res.getString(R.string.ai_motion_altitude_cumulative_decline);


    }

    @Override
    public final void unbind() {
        // The target is captured in a local before the field is cleared, so the assignments below
        // can still reach the activity.
        GPSSportDetailActivity target = activity;
        // A second call finds activity already null and throws instead of clearing anything twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the views, so the binding stops referring to the activity
        // even if a later step throws.
        activity = null;

        // Each view field the constructor set is nulled, in the same groups, so the activity keeps
        // no references to the view tree after unbinding.
        target.clBottomSheet = null;
        target.mapView = null;
        target.svBottomSheet = null;
        target.vTitle = null;
        target.tvTitle = null;
        target.vOverlay = null;

        target.sivAltitude = null;
        target.sivCadence = null;
        target.sivPace = null;
        target.sivCalories = null;
        target.sivSpeed = null;
        target.sivHeartRate = null;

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

        target.tvSource = null;
        target.rvSportInfo = null;
        target.vSportInfo = null;

        target.vPace = null;
        target.vSpeed = null;
        target.vCadence = null;
        target.vCalories = null;
        target.vHeartRate = null;
        target.vAltitude = null;
        target.vEmpty = null;
        target.vLoading = null;

        target.rootView=null;

        target.tvPaceUnit = null;
        target.tvSpeedUnit = null;
        target.tvCadenceUnit = null;
        target.tvCaloriesUnit = null;
        target.tvHeartRateUnit = null;
        target.tvAltitudeUnit = null;

        target.ivShareStrava = null;
        target.ivShare = null;

        // Removing the listener drops the back view's reference to BackClickListener and, through
        // its activity field, to the activity. This must happen before ivBackView is nulled, since
        // it needs that reference.
        ivBackView.setOnClickListener(null);
        ivBackView = null;

        // The base unbind runs last, after this class has released its own fields, in the reverse
        // of the constructor's order.
        super.unbind();
    }
}
