/*
 * Binds the glossary activity's eight views and loads a long set of display strings onto it when
 * constructed; unbind() later nulls the views again. No click listeners are attached, so unlike
 * the ECG detail binding it keeps no View fields of its own and has nothing to detach. By resource
 * name, the strings cover sleep-duration explanations, ECG heart rate, HRV and QT explanations,
 * rhythm explanations with matching titles, sleep quality levels and normal, high, low and error
 * state labels. All of them are read once, during construction.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class EcgGloassaryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Nulled by unbind(); a null target makes a repeated unbind() throw instead of clearing twice.
   */
  public EcgGloassaryActivity target;

  public EcgGloassaryActivity_ViewBinding(EcgGloassaryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is absent or
    // the view is not of the requested class; gloassayType1 is a LinearLayout, the rest are
    // TextViews.
    target.gloassayType1 = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_type1, "field 'gloassayType1'", LinearLayout.class);
    target.gloassayType2 = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_type2, "field 'gloassayType2'", TextView.class);
    target.gloassayStand = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_stand, "field 'gloassayStand'", TextView.class);
    target.gloassayValue = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_value, "field 'gloassayValue'", TextView.class);
    target.gloassayState = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_state, "field 'gloassayState'", TextView.class);
    target.gloassaySecodTitle = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_secondtitle, "field 'gloassaySecodTitle'", TextView.class);
    target.gloassayDes = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_des, "field 'gloassayDes'", TextView.class);
    target.gloassayFormat = Utils.findRequiredViewAsType(source, R.id.ecg_glossary_format, "field 'gloassayFormat'", TextView.class);

    // Strings come from the source view's resources and are read only here, so they reflect the
    // configuration active at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrReference = res.getString(R.string.ai_reference_range);
    target.mExplainStatement = res.getString(R.string.ai_explain_statement);
    target.mSleepOptimizationDirection = res.getString(R.string.ai_sleep_optimization_direction);
    target.mMedicalExplain = res.getString(R.string.ai_medical_explain);
    target.mFgmHomeHours = res.getString(R.string.fgm_home_hours);
    target.mAiMinute = res.getString(R.string.ai_minute);
    target.mAnalysisListTime = res.getString(R.string.analysis_list_time);
    // mAnalysisTimeMin takes the ai_ecg_bpm resource, the same one the ECG detail binding stores
    // as mStrTime.
    target.mAnalysisTimeMin = res.getString(R.string.ai_ecg_bpm);
    target.mAimsec = res.getString(R.string.ai_msec);
    // From here through mAtrialEscape come explanation strings: sleep durations first, then ECG
    // heart rate, HRV and QT, then the rhythm findings.
    target.mNapDuration = res.getString(R.string.ai_nap_duration_explain);
    target.mSleepDuration = res.getString(R.string.ai_sleep_duration_explain);
    target.mAwakeDuration = res.getString(R.string.ai_awake_duration_explain);
    target.mPrepareExplain = res.getString(R.string.ai_sleep_prepare_explain);
    target.mInsomniaDuration = res.getString(R.string.ai_insomnia_duration_explain);
    target.mEyemovementDuration = res.getString(R.string.ai_eyemovement_duration_explain);
    target.mLightsleepDuration = res.getString(R.string.ai_lightsleep_duration_explain);
    target.mDeepsleepDuration = res.getString(R.string.ai_deepsleep_duration_explain);
    target.mFirsttodeep = res.getString(R.string.ai_firsttodeep_explain);
    target.mGetuptodeep = res.getString(R.string.ai_getuptodeep_explain);
    target.mEcgHeart = res.getString(R.string.ai_ecg_heart_explain);
    target.mEcgHrv = res.getString(R.string.ai_ecg_hrv_explain);
    target.mEcgQt = res.getString(R.string.ai_ecg_qt_explain);
    target.mSinusTachycardia = res.getString(R.string.ai_sinus_tachycardia_explain);
    target.mSinusBradycardia = res.getString(R.string.ai_sinus_bradycardia_explain);
    target.mSinusArrhythmia = res.getString(R.string.ai_sinus_arrhythmia_explain);
    target.mSinusArrest = res.getString(R.string.ai_sinus_arrest_explain);
    target.mVentricularPremature = res.getString(R.string.ai_ventricular_premature_contraction_explain);
    target.mBigeminys = res.getString(R.string.ai_bigeminy_explain);
    target.mTrigeminys = res.getString(R.string.ai_trigeminy_explain);
    target.mParoxysmalVentricularTachycardia = res.getString(R.string.ai_paroxysmal_ventricular_tachycardia_explain);
    target.mAtrialFlutter = res.getString(R.string.ai_atrial_flutter_explain);
    target.mVentricularFlutter = res.getString(R.string.ai_ventricular_flutter_explain);
    target.mMyocardialzIschemia = res.getString(R.string.ai_myocardialz_ischemia_explain);
    target.mVentricularEscape = res.getString(R.string.ai_ventricular_escape_explain);
    target.mAtrialEscape = res.getString(R.string.ai_atrial_escape_explain);
    // Labels whose resource names match the sleep and ECG explanations above, plus wake counts and
    // sleep state.
    target.mHistorySleepAlltime = res.getString(R.string.history_sleep_alltime);
    target.mAiAwakeTime = res.getString(R.string.ai_awake_time);
    target.mAiSleepPrepare = res.getString(R.string.ai_sleep_prepare);
    target.mAiInsomniaTime = res.getString(R.string.ai_insomnia_time);
    target.mAiEyemovementTime = res.getString(R.string.ai_eyemovement_time);
    target.mHistorySleepLighttime = res.getString(R.string.history_sleep_lighttime);
    target.mHistorySleepDeeptime = res.getString(R.string.history_sleep_deeptime);
    target.mAiAccurateFirsttodeep = res.getString(R.string.ai_accurate_firsttodeep);
    target.mAiAccurateGetuptodeep = res.getString(R.string.ai_accurate_getuptodeep);
    target.mHistorySleepWakecounts = res.getString(R.string.history_sleep_wakecounts);
    target.mAiHeartDetailTitle = res.getString(R.string.ai_heart_detail_title);
    target.mAiHrvDetailTitle = res.getString(R.string.ai_hrv_detail_title);
    target.mAiQtDetailTitle = res.getString(R.string.ai_qt_detail_title);
    target.mAiDiseaseDiagnosis = res.getString(R.string.ai_disease_diagnosis);
    target.mHistorySleepState = res.getString(R.string.history_sleep_state);
    // Rhythm titles, each paired by resource name with an explanation above, for example
    // ai_sinus_tachycardia_title with ai_sinus_tachycardia_explain.
    target.mSinus_tachycardia = res.getString(R.string.ai_sinus_tachycardia_title);
    target.mSinus_bradycardia = res.getString(R.string.ai_sinus_bradycardia_title);
    target.mSinus_arrhythmia = res.getString(R.string.ai_sinus_arrhythmia_title);
    target.mSinus_arrest = res.getString(R.string.ai_sinus_arrest_title);
    target.mVentricular_premature_contraction = res.getString(R.string.ai_ventricular_premature_contraction_title);
    target.mBigeminy = res.getString(R.string.ai_bigeminy_title);
    target.mTrigeminy = res.getString(R.string.ai_trigeminy_title);
    target.mParoxysmal_ventricular_tachycardia = res.getString(R.string.ai_paroxysmal_ventricular_tachycardia_title);
    target.mAtrial_flutter = res.getString(R.string.ai_atrial_flutter_title);
    target.mVentricular_flutter = res.getString(R.string.ai_ventricular_flutter_title);
    target.mMyocardialz_ischemia = res.getString(R.string.ai_myocardialz_ischemia_title);
    target.mVentricular_escape = res.getString(R.string.ai_ventricular_escape_title);
    target.mAtrial_escape = res.getString(R.string.ai_atrial_escape_title);
    // Five sleep quality labels, poor to perfect by resource name, followed by four state labels.
    target.mStrSleepPoor = res.getString(R.string.ai_sleep_poor_title);
    target.mStrSleepBad = res.getString(R.string.ai_sleep_bad_title);
    target.mStrSleepGenerally = res.getString(R.string.ai_sleep_generally_title);
    target.mStrSleepGood = res.getString(R.string.ai_sleep_good_title);
    target.mStrSleepPerfect = res.getString(R.string.ai_sleep_perfect_title);
    target.mStrNormal = res.getString(R.string.alalysis_state_normal);
    target.mStrHigh = res.getString(R.string.heartdetect_rate_hight);
    target.mStrLow = res.getString(R.string.heartdetect_rate_low);
    target.mStrError = res.getString(R.string.alalysis_state_error);
    // mMS and mHour repeat resources already loaded into mAimsec and mFgmHomeHours, so each pair
    // holds the same text.
    target.mMS = res.getString(R.string.ai_msec);
    target.mHour = res.getString(R.string.fgm_home_hours);
  }

  @Override
  public final void unbind() {
    EcgGloassaryActivity target = this.target;
    // The first unbind() set target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the eight views are released; the string fields stay set, since they hold no view
    // references.
    target.gloassayType1 = null;
    target.gloassayType2 = null;
    target.gloassayStand = null;
    target.gloassayValue = null;
    target.gloassayState = null;
    target.gloassaySecodTitle = null;
    target.gloassayDes = null;
    target.gloassayFormat = null;

    // The base binding is released after this class's own fields.
    super.unbind();
  }
}
