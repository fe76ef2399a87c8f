/*
 * Binds the GPS sport screen's views and text resources onto a GPSSportGoogleActivity, and undoes
 * that binding. The constructor calls the base binding first. It then looks up each required view
 * in source by id, stores it in the matching activity field, gives the lock, pause and resume
 * views debounced click listeners that call back into the activity, and finally reads localized
 * strings from resources. unbind clears the activity's view fields and the three listeners, then
 * calls the base unbind. It works once per instance; a second call throws.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.Countdown321View;
import com.evmero.zaltevia.view.LongClickProgressView;
import com.evmero.zaltevia.view.ThreeDotsView;

public class GPSSportGoogleActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity this binding writes into. It is set to null by unbind, and that null is what marks
   * the binding as already cleared.
   */
  public GPSSportGoogleActivity activity;

  /**
   * Raw reference to the lock view, kept apart from the activity's typed field so that unbind can
   * still detach the listener after the activity field has been nulled.
   */
  public View ivLockView;

  public View btnPauseView;

  public View btnResumeView;

  public GPSSportGoogleActivity_ViewBinding(final GPSSportGoogleActivity target, View source) {
    // The base class binds its own views against the same target and source before the views below
    // are looked up.
    super(target, source);

    this.activity = target;

    // Scratch variable reused by the three clickable views, each of which needs both a field and a
    // listener.
    View view;
    // If the id is missing from source or the view has another type, findRequiredViewAsType throws
    // IllegalStateException naming the field, so a layout lacking any of these ids fails right
    // here.
    target.countdown321View = Utils.findRequiredViewAsType(source, R.id.countDownView, "field 'countdown321View'", Countdown321View.class);
    target.clBottomSheet = Utils.findRequiredView(source, R.id.clBottomSheet, "field 'clBottomSheet'");
    target.clPeekHeightView = Utils.findRequiredView(source, R.id.clPeekHeightView, "field 'clPeekHeightView'");
    target.vExpand = Utils.findRequiredView(source, R.id.vExpand, "field 'vExpand'");
    // The description names both the field and onLockClick, so a missing view's error shows which
    // click handler depends on it.
    view = Utils.findRequiredView(source, R.id.ivLock, "field 'ivLock' and method 'onLockClick'");
    // castView checks that the view already found is an ImageView; the same untyped View is then
    // kept in ivLockView for unbind.
    target.ivLock = Utils.castView(view, R.id.ivLock, "field 'ivLock'", ImageView.class);
    ivLockView = view;
    // Taps are delivered to the activity through a debouncing listener, so rapid repeated clicks
    // are dropped rather than each calling onLockClick.
    view.setOnClickListener(new LockClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnPause, "field 'btnPause' and method 'onPauseBtnClick'");
    target.btnPause = Utils.castView(view, R.id.btnPause, "field 'btnPause'", ImageView.class);
    btnPauseView = view;
    view.setOnClickListener(new PauseClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnResume, "field 'btnResume' and method 'onResumeBtnClick'");
    target.btnResume = Utils.castView(view, R.id.btnResume, "field 'btnResume'", ImageView.class);
    btnResumeView = view;
    view.setOnClickListener(new ResumeClickListener(target));
    target.lockView = Utils.findRequiredViewAsType(source, R.id.lockView, "field 'lockView'", LongClickProgressView.class);
    target.vTriangle = Utils.findRequiredView(source, R.id.vTriangle, "field 'vTriangle'");
    target.tvLongClickTips = Utils.findRequiredViewAsType(source, R.id.tvLongClickTips, "field 'tvLongClickTips'", TextView.class);
    target.lockViewStop = Utils.findRequiredViewAsType(source, R.id.lockViewStop, "field 'lockViewStop'", LongClickProgressView.class);
    target.vTriangleStop = Utils.findRequiredView(source, R.id.vTriangleStop, "field 'vTriangleStop'");
    target.tvLongClickTipsStop = Utils.findRequiredViewAsType(source, R.id.tvLongClickTipsStop, "field 'tvLongClickTipsStop'", TextView.class);
    target.btnLocationButton = Utils.findRequiredViewAsType(source, R.id.btnLocationButton, "field 'btnLocationButton'", ImageView.class);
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
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", LinearLayout.class);
    target.tvAvgPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgPaceUnit, "field 'tvAvgPaceUnit'", TextView.class);
    target.tvAvgSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgSpeedUnit, "field 'tvAvgSpeedUnit'", TextView.class);
    target.tvPaceUnit = Utils.findRequiredViewAsType(source, R.id.tvPaceUnit, "field 'tvPaceUnit'", TextView.class);
    target.tvSpeedUnit = Utils.findRequiredViewAsType(source, R.id.tvSpeedUnit, "field 'tvSpeedUnit'", TextView.class);
    target.tvCaloriesUnit = Utils.findRequiredViewAsType(source, R.id.tvCaloriesUnit, "field 'tvCaloriesUnit'", TextView.class);
    target.tvDistanceUnit = Utils.findRequiredViewAsType(source, R.id.tvDistanceUnit, "field 'tvDistanceUnit'", TextView.class);

    // Strings are resolved once, from the context of the source view, and copied into the
    // activity; they are not re-read if resources change later without a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    // None of these string fields are touched by unbind, since plain strings hold no reference to
    // the view tree.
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
  }

  @Override
  public void unbind() {
    // Reading the field into a local before clearing it keeps the target usable for the rest of
    // this method.
    GPSSportGoogleActivity target = this.activity;
    // Calling unbind twice lands here, because the first call has already set activity to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this first ensures every later unbind call fails fast instead of nulling the fields
    // again.
    this.activity = null;

    // After this point any activity code that reads these fields gets null, so it must not run
    // after unbind.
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
    target.mapContainer = null;
    target.tvAvgPaceUnit = null;
    target.tvAvgSpeedUnit = null;
    target.tvPaceUnit = null;
    target.tvSpeedUnit = null;
    target.tvCaloriesUnit = null;
    target.tvDistanceUnit = null;

    // Removing the listeners stops the views from holding listener objects that still reference
    // the activity; this relies on the raw view fields, since the typed activity fields are
    // already null.
    ivLockView.setOnClickListener(null);
    ivLockView = null;
    btnPauseView.setOnClickListener(null);
    btnPauseView = null;
    btnResumeView.setOnClickListener(null);
    btnResumeView = null;

    // The base class clears its own bindings last, after every field owned by this class.
    super.unbind();
  }
}
