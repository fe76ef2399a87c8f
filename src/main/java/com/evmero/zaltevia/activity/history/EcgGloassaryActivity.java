/*
 * Shows a glossary screen for one ECG or sleep statistic, chosen by integer extras in the
 * launching intent. initData reads "type", "value", an insomnia percentage, a multi-lead flag and
 * a sleep-quality text. From these it picks a header title and colour, a second title and an
 * explanation. It then fills either a reference-range panel with a state badge, unit and value
 * (types below 10) or a single condition label (other types). Negative types are sleep items, 1 to
 * 3 are ECG measures, 11 to 99 are ECG conditions and 1000 is overall sleep quality;
 * isJapaneseEnvironment decides whether some sleep wordings are swapped first, and onResume reuses
 * the saved header colours for the status bar.
 */
package com.evmero.zaltevia.activity.history;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;

import app.logging.StringFormatter;

import java.util.Locale;

/**
 * 名词解释：统计数值
 */
public class EcgGloassaryActivity extends BaseActivity {
    /**
     * Header colour for ECG types 1..99, taken from the current skin and replaced by the
     * multi-lead variant when IS_MULTI_LEAD is set; kept in a field so onResume can colour the
     * status bar to match.
     */
    public int mHeadColor;
    /**
     * Sleep header colour, filled in initData and read by onResume for every type outside 1..99.
     */
    public int mSleepHeadColor;
    /**
     * Shown in place of value for type -3 when value is above 30; holds -255 when the
     * insinu_perscent_value extra is missing.
     */
    public int mInsomniaPercent;
    /**
     * Explanation text; for type 1000 the text chosen by the type switch is replaced at the end of
     * initData by the sleepqualitydes extra.
     */
    @BindView(R.id.ecg_glossary_des)
    TextView gloassayDes;
    @BindView(R.id.ecg_glossary_format)
    TextView gloassayFormat;
    @BindView(R.id.ecg_glossary_secondtitle)
    TextView gloassaySecodTitle;
    @BindView(R.id.ecg_glossary_stand)
    TextView gloassayStand;
    @BindView(R.id.ecg_glossary_state)
    TextView gloassayState;
    /**
     * Panel holding the reference range, state badge, value and unit; made visible only for types
     * below 10 and hidden otherwise.
     */
    @BindView(R.id.ecg_glossary_type1)
    LinearLayout gloassayType1;
    /**
     * Single label used for types 10 and above, naming a condition or, for type 1000, a sleep
     * quality grade.
     */
    @BindView(R.id.ecg_glossary_type2)
    TextView gloassayType2;
    /**
     * Number display for the range panel; what it shows depends on the type, as a percentage,
     * minutes, hours or a plain count.
     */
    @BindView(R.id.ecg_glossary_value)
    TextView gloassayValue;
    @BindString(R.string.ai_accurate_firsttodeep)
    String mAiAccurateFirsttodeep;
    @BindString(R.string.ai_accurate_getuptodeep)
    String mAiAccurateGetuptodeep;
    @BindString(R.string.ai_awake_time)
    String mAiAwakeTime;
    @BindString(R.string.ai_disease_diagnosis)
    String mAiDiseaseDiagnosis;
    @BindString(R.string.ai_eyemovement_time)
    String mAiEyemovementTime;
    @BindString(R.string.ai_heart_detail_title)
    String mAiHeartDetailTitle;
    @BindString(R.string.ai_hrv_detail_title)
    String mAiHrvDetailTitle;
    @BindString(R.string.ai_insomnia_time)
    String mAiInsomniaTime;
    @BindString(R.string.ai_minute)
    String mAiMinute;
    @BindString(R.string.ai_qt_detail_title)
    String mAiQtDetailTitle;
    @BindString(R.string.ai_sleep_prepare)
    String mAiSleepPrepare;
    /**
     * mAimsec and mMS bind the same ai_msec resource; this one is the unit label for types 2 and
     * 3, while mMS is appended to their reference ranges.
     */
    @BindString(R.string.ai_msec)
    String mAimsec;
    @BindString(R.string.analysis_list_time)
    String mAnalysisListTime;
    /**
     * Holds ai_ecg_bpm despite its name; used both as the unit label and as the range suffix for
     * type 1.
     */
    @BindString(R.string.ai_ecg_bpm)
    String mAnalysisTimeMin;
    @BindString(R.string.ai_atrial_escape_explain)
    String mAtrialEscape;
    @BindString(R.string.ai_atrial_flutter_explain)
    String mAtrialFlutter;
    @BindString(R.string.ai_atrial_escape_title)
    String mAtrial_escape;
    @BindString(R.string.ai_atrial_flutter_title)
    String mAtrial_flutter;
    @BindString(R.string.ai_awake_duration_explain)
    String mAwakeDuration;
    @BindString(R.string.ai_bigeminy_title)
    String mBigeminy;
    @BindString(R.string.ai_bigeminy_explain)
    String mBigeminys;
    @BindString(R.string.ai_deepsleep_duration_explain)
    String mDeepsleepDuration;
    @BindString(R.string.ai_ecg_heart_explain)
    String mEcgHeart;
    @BindString(R.string.ai_ecg_hrv_explain)
    String mEcgHrv;
    @BindString(R.string.ai_ecg_qt_explain)
    String mEcgQt;
    @BindString(R.string.ai_explain_statement)
    String mExplainStatement;
    @BindString(R.string.ai_eyemovement_duration_explain)
    String mEyemovementDuration;
    /**
     * mFgmHomeHours and mHour bind the same resource; this one is the unit label for type -1,
     * mHour is appended to its reference range.
     */
    @BindString(R.string.fgm_home_hours)
    String mFgmHomeHours;
    @BindString(R.string.ai_firsttodeep_explain)
    String mFirsttodeep;
    @BindString(R.string.ai_getuptodeep_explain)
    String mGetuptodeep;
    @BindString(R.string.history_sleep_alltime)
    String mHistorySleepAlltime;
    @BindString(R.string.history_sleep_deeptime)
    String mHistorySleepDeeptime;
    @BindString(R.string.history_sleep_lighttime)
    String mHistorySleepLighttime;
    @BindString(R.string.history_sleep_state)
    String mHistorySleepState;
    @BindString(R.string.history_sleep_wakecounts)
    String mHistorySleepWakecounts;
    @BindString(R.string.fgm_home_hours)
    String mHour;
    @BindString(R.string.ai_insomnia_duration_explain)
    String mInsomniaDuration;
    @BindString(R.string.ai_lightsleep_duration_explain)
    String mLightsleepDuration;
    @BindString(R.string.ai_msec)
    String mMS;
    @BindString(R.string.ai_medical_explain)
    String mMedicalExplain;
    @BindString(R.string.ai_myocardialz_ischemia_explain)
    String mMyocardialzIschemia;
    @BindString(R.string.ai_myocardialz_ischemia_title)
    String mMyocardialz_ischemia;
    @BindString(R.string.ai_nap_duration_explain)
    String mNapDuration;
    @BindString(R.string.ai_paroxysmal_ventricular_tachycardia_explain)
    String mParoxysmalVentricularTachycardia;
    @BindString(R.string.ai_paroxysmal_ventricular_tachycardia_title)
    String mParoxysmal_ventricular_tachycardia;
    @BindString(R.string.ai_sleep_prepare_explain)
    String mPrepareExplain;
    @BindString(R.string.ai_sinus_arrest_explain)
    String mSinusArrest;
    @BindString(R.string.ai_sinus_arrhythmia_explain)
    String mSinusArrhythmia;
    @BindString(R.string.ai_sinus_bradycardia_explain)
    String mSinusBradycardia;
    @BindString(R.string.ai_sinus_tachycardia_explain)
    String mSinusTachycardia;
    @BindString(R.string.ai_sinus_arrest_title)
    String mSinus_arrest;
    @BindString(R.string.ai_sinus_arrhythmia_title)
    String mSinus_arrhythmia;
    @BindString(R.string.ai_sinus_bradycardia_title)
    String mSinus_bradycardia;
    @BindString(R.string.ai_sinus_tachycardia_title)
    String mSinus_tachycardia;
    @BindString(R.string.ai_sleep_duration_explain)
    String mSleepDuration;
    @BindString(R.string.ai_sleep_optimization_direction)
    String mSleepOptimizationDirection;
    /**
     * Used only for type 2 above 230, in place of the high text the other types use.
     */
    @BindString(R.string.alalysis_state_error)
    String mStrError;
    @BindString(R.string.heartdetect_rate_hight)
    String mStrHigh;
    @BindString(R.string.heartdetect_rate_low)
    String mStrLow;
    @BindString(R.string.alalysis_state_normal)
    String mStrNormal;
    @BindString(R.string.ai_reference_range)
    String mStrReference;
    @BindString(R.string.ai_sleep_bad_title)
    String mStrSleepBad;
    @BindString(R.string.ai_sleep_generally_title)
    String mStrSleepGenerally;
    @BindString(R.string.ai_sleep_good_title)
    String mStrSleepGood;
    @BindString(R.string.ai_sleep_perfect_title)
    String mStrSleepPerfect;
    @BindString(R.string.ai_sleep_poor_title)
    String mStrSleepPoor;
    @BindString(R.string.ai_trigeminy_title)
    String mTrigeminy;
    @BindString(R.string.ai_trigeminy_explain)
    String mTrigeminys;
    @BindString(R.string.ai_ventricular_escape_explain)
    String mVentricularEscape;
    @BindString(R.string.ai_ventricular_flutter_explain)
    String mVentricularFlutter;
    @BindString(R.string.ai_ventricular_premature_contraction_explain)
    String mVentricularPremature;
    @BindString(R.string.ai_ventricular_escape_title)
    String mVentricular_escape;
    @BindString(R.string.ai_ventricular_flutter_title)
    String mVentricular_flutter;
    @BindString(R.string.ai_ventricular_premature_contraction_title)
    String mVentricular_premature_contraction;
    /**
     * Set from the IS_MULTI_LEAD extra in initData; its only effect is the choice of header
     * colour.
     */
    public boolean mIsMultiLead = false;

    /**
     * True when the system language is Japanese and the connected device is model 5126 or 5382.
     */
    public static boolean isJapaneseEnvironment() {
        // On API N and later the first entry of the configuration's locale list is read, on
        // earlier versions the single locale field; only the language code is compared, so any
        // region variant of Japanese counts.
        boolean isJapanese = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? ZalteViaApplication.instance.getResources().getConfiguration()
                .getLocales().get(0) : ZalteViaApplication.instance.getResources().getConfiguration().locale).getLanguage()
                .equals(Locale.JAPANESE.getLanguage());
        boolean result = false;
        int japaneseFlag;
        if (isJapanese) {
            // Logs which branch was taken; japaneseFlag just mirrors isJapanese as 1 or 0.
            System.out.println("\u5f53\u524d\u8bed\u8a00\u73af\u5883\u662f\u65e5\u8bed");
            japaneseFlag = 1;
        } else {
            System.out.println("\u5f53\u524d\u8bed\u8a00\u73af\u5883\u4e0d\u662f\u65e5\u8bed");
            japaneseFlag = 0;
        }
        String deviceNumber = ZalteViaApplication.getDeviceNumber();
        // Both conditions are required: a Japanese locale with any other device number returns
        // false, as does device "5126" under any other language.
        return (deviceNumber.equals("5126") || deviceNumber.equals("5382")) && japaneseFlag != 0 ? true : result;
    }

    @Override
    public final void initData() {
        // Must run before any title or description is chosen, because the switches below read
        // these fields; doing it later would leave the default wording on screen. Two titles are
        // replaced outright, and four explanations have a substring swapped only where it occurs.
        if (isJapaneseEnvironment()) {
            // Alternative sleep stage wording for these device models
            mAiInsomniaTime = "\u6e96\u5099\u671f\u9593";
            mAiEyemovementTime = "\u8eab\u4f53\u306e\u4f11\u606f";
            if (mEyemovementDuration.contains("\u30ec\u30e0\u7761\u7720")) {
                mEyemovementDuration = mEyemovementDuration.replace("\u30ec\u30e0\u7761\u7720",
                        "\u8eab\u4f53\u306e\u4f11\u606f");
            }
            if (mLightsleepDuration.contains("\u30ec\u30e0\u7761\u7720")) {
                mLightsleepDuration = mLightsleepDuration.replace("\u30ec\u30e0\u7761\u7720",
                        "\u8eab\u4f53\u306e\u4f11\u606f");
            }
            if (mNapDuration.contains("\u4e0d\u7720\u75c7")) {
                mNapDuration = mNapDuration.replace("\u4e0d\u7720\u75c7", "\u6e96\u5099\u671f\u9593");
            }
            if (this.mAwakeDuration.contains("\u4e0d\u7720\u75c7")) {
                this.mAwakeDuration = this.mAwakeDuration.replace("\u4e0d\u7720\u75c7", "\u6e96\u5099\u671f\u9593");
            }
        }
        // Missing type or value extras default to -255, which matches no case: title and
        // description become empty, the second title falls to mMedicalExplain, and the range panel
        // shows an empty range, an empty normal-styled badge and the number -255.
        this.mIsMultiLead = getIntent().getBooleanExtra("IS_MULTI_LEAD", false);
        int type = getIntent().getIntExtra("type", -255);
        int value = getIntent().getIntExtra("value", -255);
        mInsomniaPercent = getIntent().getIntExtra("insinu_perscent_value", -255);
        String sleepQualityDes = getIntent().getStringExtra("sleepqualitydes");
        mHeadColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        if (this.mIsMultiLead) {
            // Only ECG headers change for multi-lead data; the sleep colour below is unaffected.
            mHeadColor = SkinResourcesUtils.getColor(R.color.ecg_multi_lead_color_them_head);
        }
        // sleepColor and mSleepHeadColor get the same value; the field copy is what onResume reads
        // later.
        int sleepColor = mSleepHeadColor = SkinResourcesUtils.getColor(R.color.sleepv1_color_bg_0);
        // Types 1..99 are ECG items, the rest are sleep items
        if (type >= 1 && type < 100) {
            // Same 1..99 rule that onResume applies, so the header and status bar get the same
            // colour.
            mHeadLayout.setBackgroundColor(mHeadColor);
        } else {
            mHeadLayout.setBackgroundColor(sleepColor);
        }
        // Stays empty unless the condition-label branch further down assigns it.
        String typeTitle = "";
        String title;
        switch (type) {
            case -13:
                title = this.mHistorySleepWakecounts;
                break;
            case -12:
                title = mAiAccurateGetuptodeep;
                break;
            case -11:
                title = mAiAccurateFirsttodeep;
                break;
            case -6:
                title = mHistorySleepDeeptime;
                break;
            case -5:
                title = mHistorySleepLighttime;
                break;
            case -4:
                title = mAiEyemovementTime;
                break;
            case -3:
                // Type -3 carries two meanings split by value: 30 or less is the preparation
                // period, above 30 the insomnia time. Example: value 20 gives mAiSleepPrepare,
                // value 45 gives mAiInsomniaTime; the same split also drives description, range,
                // state, unit and value.
                title = value <= 30 ? mAiSleepPrepare : mAiInsomniaTime;
                break;
            case -2:
                title = mAiAwakeTime;
                break;
            case -1:
                title = mHistorySleepAlltime;
                break;
            case 1:
                title = mAiHeartDetailTitle;
                break;
            case 2:
                title = mAiHrvDetailTitle;
                break;
            case 3:
                title = mAiQtDetailTitle;
                break;
            default:
                title = "";
                break;
        }
        // Condition types 11..99 all share the generic diagnosis header, with the specific
        // condition name going to the type-2 label instead; type 1000 uses the sleep state header.
        // Example: type 21 shows mAiDiseaseDiagnosis as header and
        // mVentricular_premature_contraction as label.
        String headTitle = type > 10 && type < 100 ? mAiDiseaseDiagnosis : title;
        initHeadView(type == 1000 ? mHistorySleepState : headTitle);
        TextView gloassaySecodTitle = this.gloassaySecodTitle;
        String secondTitle;
        // Labeled block so one branch can leave early: types -13..-11 and -6..-1 fall out of both
        // switches to mExplainStatement, while every other type except 1000 takes mMedicalExplain
        // and jumps straight to setText with break resolve, skipping that assignment.
        resolve: {
            if (type != 1000) {
                switch (type) {
                    case -13:
                    case -12:
                    case -11:
                        break;
                    default:
                        switch (type) {
                            case -6:
                            case -5:
                            case -4:
                            case -3:
                            case -2:
                            case -1:
                                break;
                            default:
                                secondTitle = this.mMedicalExplain;
                                break resolve;
                        }
                        break;
                }
                secondTitle = mExplainStatement;
            } else {
                secondTitle = mSleepOptimizationDirection;
            }
        }
        gloassaySecodTitle.setText(secondTitle);
        TextView gloassayDes = this.gloassayDes;
        String description;
        // ECG measures 1..3 and conditions 33, 34, 42, 52, 63 and 64 are settled by this if chain;
        // sleep items and conditions 11..14 and 21..23 by the nested switches. Any other type,
        // 1000 included, gets an empty string here.
        if (type != 1) {
            if (type != 2) {
                if (type != 3) {
                    if (type != 33) {
                        if (type != 34) {
                            if (type != 42) {
                                if (type != 52) {
                                    if (type != 63) {
                                        if (type != 64) {
                                            switch (type) {
                                                case -13:
                                                    // Type -13 reuses the awake-duration explanation,
                                                    // the same text as type -2.
                                                    description = this.mAwakeDuration;
                                                    break;
                                                case -12:
                                                    description = mGetuptodeep;
                                                    break;
                                                case -11:
                                                    description = mFirsttodeep;
                                                    break;
                                                default:
                                                    switch (type) {
                                                        case -6:
                                                            description = mDeepsleepDuration;
                                                            break;
                                                        case -5:
                                                            description = mLightsleepDuration;
                                                            break;
                                                        case -4:
                                                            description = mEyemovementDuration;
                                                            break;
                                                        case -3:
                                                            description = value <= 30 ? mPrepareExplain
                                                                    : mInsomniaDuration;
                                                            break;
                                                        case -2:
                                                            description = this.mAwakeDuration;
                                                            break;
                                                        case -1:
                                                            // For type -1 value is in minutes and below 120
                                                            // counts as a nap: 90 gives mNapDuration, 480 gives
                                                            // mSleepDuration.
                                                            description = value < 120 ? mNapDuration
                                                                    : mSleepDuration;
                                                            break;
                                                        default:
                                                            switch (type) {
                                                                case 11:
                                                                    description = mSinusTachycardia;
                                                                    break;
                                                                case 12:
                                                                    description = mSinusBradycardia;
                                                                    break;
                                                                case 13:
                                                                    description = mSinusArrhythmia;
                                                                    break;
                                                                case 14:
                                                                    description = mSinusArrest;
                                                                    break;
                                                                default:
                                                                    switch (type) {
                                                                        case 21:
                                                                            description = mVentricularPremature;
                                                                            break;
                                                                        case 22:
                                                                            description = mBigeminys;
                                                                            break;
                                                                        case 23:
                                                                            description = mTrigeminys;
                                                                            break;
                                                                        default:
                                                                            description = "";
                                                                            break;
                                                                    }
                                                                    break;
                                                            }
                                                            break;
                                                    }
                                                    break;
                                            }
                                        } else {
                                            description = mAtrialEscape;
                                        }
                                    } else {
                                        description = mVentricularEscape;
                                    }
                                } else {
                                    description = mMyocardialzIschemia;
                                }
                            } else {
                                description = mVentricularFlutter;
                            }
                        } else {
                            description = mAtrialFlutter;
                        }
                    } else {
                        description = mParoxysmalVentricularTachycardia;
                    }
                } else {
                    description = mEcgQt;
                }
            } else {
                description = mEcgHrv;
            }
        } else {
            description = mEcgHeart;
        }
        gloassayDes.setText(description);
        // Types below 10 (sleep items, ECG measures 1..3 and unknown types such as -255) get the
        // range panel; all others get only the single label.
        if (type < 10) {
            // Builds the format "<reference label>: %s " with StringFormatter; the range string
            // chosen below fills the %s.
            String referenceFormat = StringFormatter.appendTo(new StringBuilder(), mStrReference, ": %s ");
            gloassayType1.setVisibility(View.VISIBLE);
            this.gloassayType2.setVisibility(View.GONE);
            TextView gloassayStand = this.gloassayStand;
            Object[] formatArgs = new Object[1];
            String referenceRange;
            switch (type) {
                case -13:
                    // These range strings are display text only; the state checks further down use
                    // their own literal bounds, so the two must be kept in step when either
                    // changes.
                    referenceRange = "0-1" + mAnalysisListTime;
                    break;
                case -12:
                    referenceRange = "0-4" + mAiMinute;
                    break;
                case -11:
                    referenceRange = "0-29" + mAiMinute;
                    break;
                case -6:
                    referenceRange = "\u226521%";
                    break;
                case -5:
                    referenceRange = "0%-59%";
                    break;
                case -4:
                    referenceRange = "10%-30%";
                    break;
                case -3:
                    // Same split as the title: preparation values of 30 or less show a minutes
                    // limit, insomnia values show a percentage span.
                    referenceRange = value <= 30 ? "<15" + mAiMinute : "0%-100%";
                    break;
                case -2:
                    referenceRange = "0%-1%";
                    break;
                case -1:
                    // Ranges for type -1 are in hours, although value itself is in minutes.
                    referenceRange = value < 120 ? "0.5-1" + mHour : "7-9" + mHour;
                    break;
                case 1:
                    referenceRange = "60-100" + mAnalysisTimeMin;
                    break;
                case 2:
                    referenceRange = "0-230" + mMS;
                    break;
                case 3:
                    referenceRange = "300-450" + mMS;
                    break;
                default:
                    referenceRange = "";
                    break;
            }
            formatArgs[0] = referenceRange;
            gloassayStand.setText(String.format(referenceFormat, formatArgs));
            TextView gloassayState = this.gloassayState;
            String stateText;
            // 0 means within the reference range, -1 means outside it
            int stateLevel;
            // Each case maps value to a state text and a level, 0 for normal styling and -1 for
            // red. Example for type -4: 8 gives low, 22 normal and 35 high.
            switch (type) {
                case -13:
                    if (value < 0) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 1) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -12:
                    if (value < 0) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 4) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -11:
                    if (value < 0) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 29) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -6:
                    if (value < 21) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    // Type -6 treats 21..100 as normal; only values above 100 count as high.
                    if (value <= 100) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -5:
                    if (value < 0) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 59) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -4:
                    if (value < 10) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 30) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -3:
                    // For preparation values (30 or less), under 15 is normal and 15..30 high;
                    // insomnia values above 30 are always normal, whatever mInsomniaPercent holds.
                    if (value <= 30) {
                        if (value < 15) {
                            stateText = mStrNormal;
                            stateLevel = 0;
                            break;
                        }
                        stateText = mStrHigh;
                        stateLevel = -1;
                        break;
                    }
                    stateText = mStrNormal;
                    stateLevel = 0;
                    break;
                case -2:
                    if (value < 0) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 1) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case -1:
                    // Type -1 has two ranges in minutes: naps below 120 are normal from 30 to 60,
                    // longer sleep is normal from 420 to 540. Example: 450 gives normal, 400 low
                    // and 100 high.
                    if (value < 120) {
                        if (value < 30) {
                            stateText = this.mStrLow;
                            stateLevel = -1;
                            break;
                        }
                        if (value <= 60) {
                            stateText = mStrNormal;
                            stateLevel = 0;
                            break;
                        }
                        stateText = mStrHigh;
                        stateLevel = -1;
                        break;
                    }
                    if (value < 420) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value <= 540) {
                        stateText = mStrNormal;
                        stateLevel = 0;
                        break;
                    }
                    stateText = mStrHigh;
                    stateLevel = -1;
                    break;
                case 1:
                    if (value < 60) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value > 100) {
                        stateText = mStrHigh;
                        stateLevel = -1;
                        break;
                    }
                    stateText = mStrNormal;
                    stateLevel = 0;
                    break;
                case 2:
                    // Type 2 has only an upper bound: any value up to 230, negatives included, is
                    // normal, and above it shows mStrError rather than mStrHigh.
                    if (value > 230) {
                        stateText = mStrError;
                        stateLevel = -1;
                        break;
                    }
                    stateText = mStrNormal;
                    stateLevel = 0;
                    break;
                case 3:
                    if (value < 300) {
                        stateText = this.mStrLow;
                        stateLevel = -1;
                        break;
                    }
                    if (value > 450) {
                        stateText = mStrHigh;
                        stateLevel = -1;
                        break;
                    }
                    stateText = mStrNormal;
                    stateLevel = 0;
                    break;
                // Unknown types get empty text but level 0, so the badge keeps the normal
                // background.
                default:
                    stateText = "";
                    stateLevel = 0;
                    break;
            }
            // The level alone picks the badge background; the text shown was already chosen above.
            if (stateLevel == 0) {
                gloassayState.setBackgroundResource(R.drawable.ecg_detail_gloass_bg);
            } else {
                gloassayState.setBackgroundResource(R.drawable.ecg_detail_gloass_bg_red);
            }
            gloassayState.setText(stateText);
            TextView gloassayFormat = this.gloassayFormat;
            String unitText;
            // Type -3 only gets a minutes unit for preparation values, since the insomnia case
            // shows a percentage. The percentage items -6, -5, -4 and -2 get no unit because "%"
            // is attached to the number instead.
            if (type != -3) {
                if (type == -1) {
                    unitText = this.mFgmHomeHours;
                } else if (type == 1) {
                    unitText = mAnalysisTimeMin;
                } else if (type == 2 || type == 3) {
                    unitText = mAimsec;
                } else {
                    switch (type) {
                        case -13:
                            unitText = mAnalysisListTime;
                            break;
                        case -12:
                        case -11:
                            unitText = mAiMinute;
                            break;
                        default:
                            unitText = "";
                            break;
                    }
                }
            } else if (value <= 30) {
                unitText = mAiMinute;
            } else {
                unitText = "";
            }
            gloassayFormat.setText(unitText);
            // Writes the plain number for every type in this branch; the steps below overwrite it
            // for -6..-2 and -1, so the other types keep this text.
            SqlHelperFunctions.setTextConcatIntString(value, "", this.gloassayValue);
            if (type <= -2 && type >= -6) {
                if (type == -3) {
                    if (value <= 30) {
                        SqlHelperFunctions.setTextConcatIntString(value, "", this.gloassayValue);
                    } else {
                        TextView gloassayValue = this.gloassayValue;
                        // Above 30 the screen shows mInsomniaPercent followed by "%" instead of
                        // the minute value; with the extra missing this shows -255.
                        SqlHelperFunctions.appendIntAndStringToView(new StringBuilder(), mInsomniaPercent, "%", gloassayValue);
                    }
                } else {
                    SqlHelperFunctions.setTextConcatIntString(value, "%", this.gloassayValue);
                }
            } else if (type == -1) {
                // Minutes shown as hours with one decimal
                double hours = value / 60;
                // value / 60 is integer division, giving whole hours. The remaining minutes
                // divided by 60 form the fraction, which goes to getDownDouble with 1 and is added
                // back. Example: 450 minutes gives 7 whole hours plus 30/60 = 0.5, so 7.5.
                double hoursValue = BigDecimalUtil.getDownDouble(StringFormatter.divide(value % 60.0, 60.0, new StringBuilder("")), 1) + hours;
                // Concatenating with "" uses Java's default double text, for example "7.5".
                this.gloassayValue.setText("" + hoursValue);
            }
        } else {
            // Types 10 and above swap the panel for the single label, so no range, state, unit or
            // value is shown.
            this.gloassayType2.setVisibility(View.VISIBLE);
            gloassayType1.setVisibility(View.GONE);
            TextView gloassayType2 = this.gloassayType2;
            if (type != 33) {
                if (type != 34) {
                    if (type != 42) {
                        if (type != 52) {
                            // For type 1000, value 0..4 picks a grade from mStrSleepPoor up to
                            // mStrSleepPerfect; any other value leaves the label empty. Example:
                            // value 3 gives mStrSleepGood.
                            if (type != 1000) {
                                if (type != 63) {
                                    if (type != 64) {
                                        switch (type) {
                                            case 11:
                                                typeTitle = mSinus_tachycardia;
                                                break;
                                            case 12:
                                                typeTitle = mSinus_bradycardia;
                                                break;
                                            case 13:
                                                typeTitle = mSinus_arrhythmia;
                                                break;
                                            case 14:
                                                typeTitle = mSinus_arrest;
                                                break;
                                            default:
                                                // Condition types not listed in any case leave the
                                                // label empty.
                                                switch (type) {
                                                    case 21:
                                                        typeTitle = mVentricular_premature_contraction;
                                                        break;
                                                    case 22:
                                                        typeTitle = mBigeminy;
                                                        break;
                                                    case 23:
                                                        typeTitle = mTrigeminy;
                                                        break;
                                                    default:
                                                        break;
                                                }
                                                break;
                                        }
                                    } else {
                                        typeTitle = mAtrial_escape;
                                    }
                                } else {
                                    typeTitle = mVentricular_escape;
                                }
                            } else if (value != 0) {
                                if (value != 1) {
                                    if (value != 2) {
                                        if (value != 3) {
                                            if (value == 4) {
                                                typeTitle = mStrSleepPerfect;
                                            }
                                        } else {
                                            typeTitle = mStrSleepGood;
                                        }
                                    } else {
                                        typeTitle = mStrSleepGenerally;
                                    }
                                } else {
                                    typeTitle = mStrSleepBad;
                                }
                            } else {
                                typeTitle = mStrSleepPoor;
                            }
                        } else {
                            typeTitle = mMyocardialz_ischemia;
                        }
                    } else {
                        typeTitle = mVentricular_flutter;
                    }
                } else {
                    typeTitle = mAtrial_flutter;
                }
            } else {
                typeTitle = mParoxysmal_ventricular_tachycardia;
            }
            gloassayType2.setText(typeTitle);
        }
        // Must come after gloassayDes.setText(description) above, which gave type 1000 an empty
        // string; the caller's sleep quality text replaces it, and a missing extra reaches setText
        // as null.
        if (type == 1000) {
            this.gloassayDes.setText(sleepQualityDes);
        }
    }

    @Override
    public final View initVew() {
        // Inflated without a parent, so the root view's layout parameters are not applied at
        // inflation time.
        return LayoutInflater.from(this).inflate(R.layout.activity_ecg_gloassary, null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Reads type again with the same -255 default and applies the header's 1..99 rule; the
        // colour fields are used as initData left them, and hold 0 by Java default if it has not
        // run.
        int type = getIntent().getIntExtra("type", -255);
        if (type >= 1 && type < 100) {
            BaseUtil.setWindowStatusColor(this, mHeadColor);
        } else {
            BaseUtil.setWindowStatusColor(this, mSleepHeadColor);
        }
    }
}
