/*
 * Connects a GPSSportActivity to its inflated layout. The constructor looks up each required child
 * view by id and stores it in the activity's fields, attaches debouncing click listeners to the
 * lock, pause and resume views, and reads the activity's label and unit strings from resources.
 * unbind reverses the view work: it clears the activity's view fields and detaches the three
 * listeners, then hands off to the superclass. The constructor must run before unbind, and unbind
 * can succeed only once per instance.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.Countdown321View;
import com.evmero.zaltevia.view.LongClickProgressView;
import com.evmero.zaltevia.view.ThreeDotsView;

public class GPSSportActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound. unbind sets this to null, and that null is how a second unbind call
   * is detected.
   */
  public GPSSportActivity target;

  /**
   * The lock view kept as a plain View, so unbind can still remove its click listener after the
   * activity's ivLock field has been cleared.
   */
  public View viewIvLock;

  /**
   * Kept for the pause button for the same reason as viewIvLock.
   */
  public View viewBtnPause;

  /**
   * Kept for the resume button for the same reason as viewIvLock.
   */
  public View viewBtnResume;

  /**
   * The superclass constructor runs first. Every lookup below uses source as its root. Each
   * findRequiredView or findRequiredViewAsType call throws IllegalStateException, naming the
   * quoted field, if the id is missing or the view has the wrong class. A layout change that drops
   * or retypes one of these ids therefore fails here rather than later.
   */
  public GPSSportActivity_ViewBinding(final GPSSportActivity target, View source) {
    super(target, source);

    this.target = target;

    // Scratch holder reused for the three clickable views, each of which is both stored in a field
    // and given a listener.
    View view;
    target.countdown321View = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countdown321View'", Countdown321View.class);
    target.clBottomSheet = Utils.findRequiredView(source, R.id.clBottomSheet, "field 'clBottomSheet'");
    target.clPeekHeightView = Utils.findRequiredView(source, R.id.clPeekHeightView, "field 'clPeekHeightView'");
    target.vExpand = Utils.findRequiredView(source, R.id.vExpand, "field 'vExpand'");
    // The view is looked up once as a plain View and then cast, so the same instance gets both the
    // field and the listener. The description also names the handler, so a missing-id error
    // mentions both.
    view = Utils.findRequiredView(source, R.id.ivLock, "field 'ivLock' and method 'onLockClick'");
    target.ivLock = Utils.castView(view, R.id.ivLock, "field 'ivLock'", ImageView.class);
    viewIvLock = view;
    // Clicks reach target.onLockClick through the debouncing listener.
    view.setOnClickListener(new GPSSportActivity_ViewBinding$LockClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnPause, "field 'btnPause' and method 'onPauseBtnClick'");
    target.btnPause = Utils.castView(view, R.id.btnPause, "field 'btnPause'", ImageView.class);
    viewBtnPause = view;
    view.setOnClickListener(new GPSSportActivity_ViewBinding$PauseClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnResume, "field 'btnResume' and method 'onResumeBtnClick'");
    target.btnResume = Utils.castView(view, R.id.btnResume, "field 'btnResume'", ImageView.class);
    viewBtnResume = view;
    view.setOnClickListener(new GPSSportActivity_ViewBinding$ResumeClickListener(target));
    // The lock variant and the stop variant each get a progress view, a triangle view and a tip
    // text.
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lockView, "field 'lockView'", LongClickProgressView.class);
    target.vTriangle = Utils.findRequiredView(source, R.id.vTriangle, "field 'vTriangle'");
    target.tvLongClickTips = Utils.findRequiredViewAsType(source, R.id.tvLongClickTips, "field 'tvLongClickTips'", TextView.class);
    target.lockViewStop = Utils.findRequiredViewAsType(source, R.id.lockViewStop, "field 'lockViewStop'", LongClickProgressView.class);
    target.vTriangleStop = Utils.findRequiredView(source, R.id.vTriangleStop, "field 'vTriangleStop'");
    target.tvLongClickTipsStop = Utils.findRequiredViewAsType(source, R.id.tvLongClickTipsStop, "field 'tvLongClickTipsStop'", TextView.class);
    target.btnLocationButton = Utils.findRequiredViewAsType(source, R.id.btnLocationButton, "field 'btnLocationButton'", ImageView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tvSportDistance = Utils.findRequiredViewAsType(source, R.id.tvSportDistance, "field 'tvSportDistance'", TextView.class);
    target.tvSportDuration = Utils.findRequiredViewAsType(source, R.id.tvSportDuration, "field 'tvSportDuration'", TextView.class);
    target.tvSportPace = Utils.findRequiredViewAsType(source, R.id.tvSportPace, "field 'tvSportPace'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
    target.tvDurationValue = Utils.findRequiredViewAsType(source, R.id.tvDurationValue, "field 'tvDurationValue'", TextView.class);
    target.tvCaloriesValue = Utils.findRequiredViewAsType(source, R.id.tvCaloriesValue, "field 'tvCaloriesValue'", TextView.class);
    target.tvRealtimePaceValue = Utils.findRequiredViewAsType(source, R.id.tvRealtimePaceValue, "field 'tvRealtimePaceValue'", TextView.class);
    target.tvRealtimeSpeedValue = Utils.findRequiredViewAsType(source, R.id.tvRealtimeSpeedValue, "field 'tvRealtimeSpeedValue'", TextView.class);
    target.tvAvgPaceValue = Utils.findRequiredViewAsType(source, R.id.tvAvgPaceValue, "field 'tvAvgPaceValue'", TextView.class);
    target.tvAvgSpeedValue = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeedValue, "field 'tvAvgSpeedValue'", TextView.class);
    target.tvSportExitCountDownTime = Utils.findRequiredViewAsType(source, R.id.tvSportExitCountDownTime, "field 'tvSportExitCountDownTime'", TextView.class);
    target.tvStepChange = Utils.findRequiredViewAsType(source, R.id.tvStepChange, "field 'tvStepChange'", TextView.class);
    target.threeDots = Utils.findRequiredViewAsType(source, R.id.threeDots, "field 'threeDots'", ThreeDotsView.class);
    target.tvSportType = Utils.findRequiredViewAsType(source, R.id.tvSportType, "field 'tvSportType'", TextView.class);
    target.tvAvgPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgPaceUnit, "field 'tvAvgPaceUnit'", TextView.class);
    target.tvAvgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeedUnit, "field 'tvAvgSpeedUnit'", TextView.class);
    target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvPaceUnit, "field 'tvPaceUnit'", TextView.class);
    target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvSpeedUnit, "field 'tvSpeedUnit'", TextView.class);
    target.tvCaloriesUnit = Utils.findRequiredViewAsType(source, R.id.tvCaloriesUnit, "field 'tvCaloriesUnit'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);

    // Strings come from the source view's context, so they reflect that context's locale and
    // configuration at bind time.
    Resources res = source.getContext().getResources();
    // These string fields are read once here, and unbind does not reset them.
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
    target.strUnitKm = res.getString(R.string.ai_kms);
    target.strUnitMile = res.getString(R.string.ai_mile);
    target.strUnitHour = res.getString(R.string.count_down_hour);
    target.strM = res.getString(R.string.ai_m);
    target.strFeet = res.getString(R.string.ai_feet);
  }

  /**
   * Clears every view field set by the constructor, so the activity stops referencing the bound
   * views.
   */
  @Override
  public final void unbind() {
    GPSSportActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is marked unbound before any field is reset, so it counts as unbound even if a
    // later step throws.
    this.target = null;

    target.countdown321View = null;
    target.clBottomSheet = null;
    target.clPeekHeightView = null;
    target.vExpand = null;
    target.ivLock = null;
    target.btnPause = null;
    target.btnResume = null;
    target.lockView = null;
    target.vTriangle = null;
    target.tvLongClickTips = null;
    target.lockViewStop = null;
    target.vTriangleStop = null;
    target.tvLongClickTipsStop = null;
    target.btnLocationButton = null;
    target.mapView = null;
    target.tvSportDistance = null;
    target.tvSportDuration = null;
    target.tvSportPace = null;
    target.tvDistance = null;
    target.tvDurationValue = null;
    target.tvCaloriesValue = null;
    target.tvRealtimePaceValue = null;
    target.tvRealtimeSpeedValue = null;
    target.tvAvgPaceValue = null;
    target.tvAvgSpeedValue = null;
    target.tvSportExitCountDownTime = null;
    target.tvStepChange = null;
    target.threeDots = null;
    target.tvSportType = null;
    target.tvAvgPaceUnit = null;
    target.tvAvgSpeedUnit = null;
    target.tvPaceUnit = null;
    target.tvSpeedUnit = null;
    target.tvCaloriesUnit = null;
    target.tvDistanceUnit = null;

    // Listeners are removed through the saved View references because the activity's own fields
    // were nulled above. Each saved reference is then dropped.
    viewIvLock.setOnClickListener(null);
    viewIvLock = null;
    viewBtnPause.setOnClickListener(null);
    viewBtnPause = null;
    viewBtnResume.setOnClickListener(null);
    viewBtnResume = null;

    // The superclass unbind runs last, after this class's own cleanup.
    super.unbind();
  }
}
