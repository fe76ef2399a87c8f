/*
 * Binds the history activity's layout to its fields. The constructor looks up each required view
 * in source by id, assigns it to a target field, and attaches debounced click listeners to the
 * clickable views. It then resolves two colors and a batch of strings from the same context, so
 * the activity can use them without further resource lookups. unbind reverses this work: it clears
 * the target reference, nulls every view field the constructor set, detaches the listeners, and
 * finally lets the base binding clean up. The constructor must complete before unbind, and unbind
 * may run only once.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.PrecisionSleepView;

/**
 * Extends the base binding, whose constructor runs first here and whose unbind runs last.
 */
public class SleepV1HistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind treats null here as the sign that the
     * bindings were already cleared.
     */
    public SleepV1HistroyActivity target;

    /**
     * Views that received click listeners, kept so unbind can remove those listeners; views that
     * are only looked up need no such handle.
     */
    public View topLeftView, topRightView, bottomLeftView, bottomRightView, calendarView, headRightView,
            glossQualityView, glossAllTimeView, glossWakeView, glossInsinuView, glossEyeMoveView,
            glossLightSleepView, glossDeepSleepView, glossFallSleepView, glossSleepEfficView,
            glossWakeCountView;

    /**
     * source is the root view to search. Fields of target are written directly, so in Java they
     * must be visible to this class in the same package.
     */
    public SleepV1HistroyActivity_ViewBinding(SleepV1HistroyActivity target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is absent
        // from source or the view has a different type, so a layout mismatch shows up here rather
        // than as a later null.
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_date, "field 'mDateTv'", TextView.class);
        target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_ratingbar, "field 'mRatingbar'", RatingBar.class);
        // Typed as PrecisionSleepView, so the layout element must be that class or a subclass for
        // the cast to succeed.
        target.sleepCustomView = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_sleepview, "field 'sleepCustomView'", PrecisionSleepView.class);
        target.mDownandUpTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_downanduptime, "field 'mDownandUpTv'", TextView.class);
        target.mDuartionTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_duration, "field 'mDuartionTv'", TextView.class);
        target.mWakeDurTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_wakeduring, "field 'mWakeDurTv'", TextView.class);
        target.mEyeMoveTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_quickeye, "field 'mEyeMoveTv'", TextView.class);
        target.mAwakeTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_awketime, "field 'mAwakeTv'", TextView.class);
        target.mSleepEfficTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_sleepefficiency, "field 'mSleepEfficTv'", TextView.class);
        target.mInsinuTv = Utils.findRequiredViewAsType(source, R.id.histoy_sleepv1_insinu, "field 'mInsinuTv'", TextView.class);
        target.mFallSleepTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_fallAsleep, "field 'mFallSleepTv'", TextView.class);
        target.mPrecentWake = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_wakeduring, "field 'mPrecentWake'", TextView.class);
        target.mPrecentInsinu = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_insinu, "field 'mPrecentInsinu'", TextView.class);
        target.mPrecentEyemove = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_eyemove, "field 'mPrecentEyemove'", TextView.class);
        target.mPrecentLight = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_light, "field 'mPrecentLight'", TextView.class);
        target.mPrecentDeep = Utils.findRequiredViewAsType(source, R.id.sleepv1_precent_deep, "field 'mPrecentDeep'", TextView.class);
        target.mDeepTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_deeptime, "field 'mDeepTv'", TextView.class);
        target.mLightTv = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_lighttime, "field 'mLightTv'", TextView.class);
        target.mSleepTv1 = Utils.findRequiredViewAsType(source, R.id.sleep_right_1, "field 'mSleepTv1'", TextView.class);
        target.mSleepTv2 = Utils.findRequiredViewAsType(source, R.id.sleep_right_2, "field 'mSleepTv2'", TextView.class);
        target.mSleepTv3 = Utils.findRequiredViewAsType(source, R.id.sleep_right_3, "field 'mSleepTv3'", TextView.class);
        target.mSleepTv4 = Utils.findRequiredViewAsType(source, R.id.sleep_right_4, "field 'mSleepTv4'", TextView.class);
        target.mSleepTv5 = Utils.findRequiredViewAsType(source, R.id.sleep_right_5, "field 'mSleepTv5'", TextView.class);
        target.mSleepTv6 = Utils.findRequiredViewAsType(source, R.id.sleep_right_6, "field 'mSleepTv6'", TextView.class);
        // Clickable views are first found untyped, so one reference can be cast for the field,
        // kept for unbind and given a listener. The description names both the field and the
        // method, so a missing id reports both.
        View view = Utils.findRequiredView(source, R.id.sleep_top_left, "field 'mDayLeftImg' and method 'onClickLeft'");
        target.mDayLeftImg = Utils.castView(view, R.id.sleep_top_left, "field 'mDayLeftImg'", ImageView.class);
        topLeftView = view;
        // Each listener holds the target activity, which is why unbind has to detach them.
        view.setOnClickListener(new TopLeftClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_top_right, "field 'mDayRightImg' and method 'onClickRight'");
        target.mDayRightImg = Utils.castView(view, R.id.sleep_top_right, "field 'mDayRightImg'", ImageView.class);
        topRightView = view;
        view.setOnClickListener(new TopRightClickListener(target));
        // Bottom left and bottom right both forward to onClickSleepView; the clicked view passed
        // along is the only argument that separates the two.
        view = Utils.findRequiredView(source, R.id.sleepv1_bottom_left, "field 'mSleepBottomLeft' and method 'onClickSleepView'");
        target.mSleepBottomLeft = Utils.castView(view, R.id.sleepv1_bottom_left, "field 'mSleepBottomLeft'", TextView.class);
        bottomLeftView = view;
        view.setOnClickListener(new BottomLeftClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleepv1_bottom_right, "field 'mSleepBottomRight' and method 'onClickSleepView'");
        target.mSleepBottomRight = Utils.castView(view, R.id.sleepv1_bottom_right, "field 'mSleepBottomRight'", TextView.class);
        bottomRightView = view;
        view.setOnClickListener(new BottomRightClickListener(target));
        // Bound without a listener, unlike the two bottom text views just above it.
        target.mSleepBottomTime = Utils.findRequiredViewAsType(source, R.id.sleepv1_bottom_time, "field 'mSleepBottomTime'", RelativeLayout.class);
        target.mFallSleepArrow = Utils.findRequiredViewAsType(source, R.id.setting_list_arrow_fallasleep_1, "field 'mFallSleepArrow'", ImageView.class);
        target.mSleepEffectArrow = Utils.findRequiredViewAsType(source, R.id.setting_list_efficiency_ahight, "field 'mSleepEffectArrow'", ImageView.class);
        target.mWakeCountArrow = Utils.findRequiredViewAsType(source, R.id.setting_list_awake_ahight, "field 'mWakeCountArrow'", ImageView.class);
        // These two are bound as plain View, so any view type in the layout is accepted for them.
        target.vCommonSleepInfo = Utils.findRequiredView(source, R.id.vCommonSleepInfo, "field 'vCommonSleepInfo'");
        target.vAccurateSleepInfo = Utils.findRequiredView(source, R.id.vAccurateSleepInfo, "field 'vAccurateSleepInfo'");
        // Fields ending in an underscore come from history_sleep_* ids rather than
        // history_sleepv1_*, so both sets of text views are bound on the same screen.
        target.mDuartionTv_ = Utils.findRequiredViewAsType(source, R.id.history_sleep_duration, "field 'mDuartionTv_'", TextView.class);
        target.mAwakeTv_ = Utils.findRequiredViewAsType(source, R.id.history_sleep_awketime, "field 'mAwakeTv_'", TextView.class);
        target.mDownTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_downtime, "field 'mDownTv'", TextView.class);
        target.mWakeupTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_wakeuptime, "field 'mWakeupTv'", TextView.class);
        target.mDeepTv_ = Utils.findRequiredViewAsType(source, R.id.history_sleep_deeptime, "field 'mDeepTv_'", TextView.class);
        target.mLightTv_ = Utils.findRequiredViewAsType(source, R.id.history_sleep_lighttime, "field 'mLightTv_'", TextView.class);
        target.tvKSYD = Utils.findRequiredViewAsType(source, R.id.tvKSYD, "field 'tvKSYD'", TextView.class);
        target.mInsomniaTypeTv = Utils.findRequiredViewAsType(source, R.id.ai_insomnia_type, "field 'mInsomniaTypeTv'", TextView.class);
        target.rootview = Utils.findRequiredViewAsType(source, R.id.history_sleepv1_layout, "field 'rootview'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_sleep, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sleepv1_netscroll, "field 'nestedScrollView'", NestedScrollView.class);
        // The calendar and head-right views get a listener but no field, so the looked-up view is
        // kept only for unbind.
        view = Utils.findRequiredView(source, R.id.sleep_top_clendar, "method 'onClickClendar'");
        calendarView = view;
        view.setOnClickListener(new SleepV1HistoryCalendarClickListener(target));
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        headRightView = view;
        view.setOnClickListener(new SleepV1HistroyHeadRightClickListener(target));
        // Each of the ten gloss entries gets its own listener class, yet every one forwards to
        // onGlossClick with the clicked view.
        view = Utils.findRequiredView(source, R.id.sleep_gloass_quality, "method 'onGlossClick'");
        glossQualityView = view;
        view.setOnClickListener(new GlossQualityClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_alltime, "method 'onGlossClick'");
        glossAllTimeView = view;
        view.setOnClickListener(new GlossAllTimeClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_wake, "method 'onGlossClick'");
        glossWakeView = view;
        view.setOnClickListener(new GlossWakeClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_insinu, "method 'onGlossClick'");
        glossInsinuView = view;
        view.setOnClickListener(new GlossInsinuClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_eyemove, "method 'onGlossClick'");
        glossEyeMoveView = view;
        view.setOnClickListener(new GlossEyeMoveClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_lightsleep, "method 'onGlossClick'");
        glossLightSleepView = view;
        view.setOnClickListener(new GlossLightSleepClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_deepsleep, "method 'onGlossClick'");
        glossDeepSleepView = view;
        view.setOnClickListener(new GlossDeepSleepClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_fallsleep, "method 'onGlossClick'");
        glossFallSleepView = view;
        view.setOnClickListener(new GlossFallSleepClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_sleepeffic, "method 'onGlossClick'");
        glossSleepEfficView = view;
        view.setOnClickListener(new GlossSleepEfficiencyClickListener(target));
        view = Utils.findRequiredView(source, R.id.sleep_gloass_wakecount, "method 'onGlossClick'");
        glossWakeCountView = view;
        view.setOnClickListener(new GlossWakeCountClickListener(target));

        // Colors and strings come from the context of source, so they reflect that context's
        // configuration at bind time and keep those values until a new binding is made.
        Context context = source.getContext();
        Resources res = context.getResources();
        // ContextCompat.getColor returns the resolved color int the same way across API levels,
        // without the deprecated Resources.getColor overload.
        target.enableWhite = ContextCompat.getColor(context, R.color.sleep_enable_white);
        target.unenableGray = ContextCompat.getColor(context, R.color.sleep_unenable_gray);
        // Each string is read once here and stored as a plain field.
        target.mStrHeadTitle = res.getString(R.string.head_title_history_sleep);
        target.mStrStateNull = res.getString(R.string.history_sleep_state_null);
        target.mStrStateOneBad = res.getString(R.string.history_sleep_state_one_bad);
        target.mStrStateTwoNormal = res.getString(R.string.history_sleep_state_two_normal);
        target.mStrStateThreeGood = res.getString(R.string.history_sleep_state_three_good);
        target.mStrStatefourVerygood = res.getString(R.string.history_sleep_state_four_verygood);
        target.mStrStatefivePerfer = res.getString(R.string.history_sleep_state_five_perfer);
        // mMinute and mAiMinute, set at the end, both load R.string.ai_minute, so they always hold
        // the same text.
        target.mMinute = res.getString(R.string.ai_minute);
        target.mListTime = res.getString(R.string.analysis_list_time);
        target.mPrepareSleepStr = res.getString(R.string.ai_sleep_prepare);
        target.mInsomniaStr = res.getString(R.string.ai_insomnia_time);
        target.mStrState = res.getString(R.string.history_sleep_state);
        target.mNoData = res.getString(R.string.command_nodata);
        target.mStrDeepsleepLow = res.getString(R.string.ai_deepsleep_low_comment);
        target.mStrSleepDifficult = res.getString(R.string.ai_sleep_difficult_comment);
        target.mStrAwakeMore = res.getString(R.string.ai_awake_more_comment);
        target.mStrGetuptosleepDifficult = res.getString(R.string.ai_getuptosleep_difficult_comment);
        target.mStrSleepLate = res.getString(R.string.ai_sleep_late_comment);
        target.mStrSleepDurationShort = res.getString(R.string.ai_sleep_duration_short_comment);
        target.mStrSleepDurationLong = res.getString(R.string.ai_sleep_duration_long_comment);
        target.mStrSleepKeep = res.getString(R.string.ai_sleep_keep_comment);
        target.mStrNormal = res.getString(R.string.alalysis_state_normal);
        target.mStrHigh = res.getString(R.string.heartdetect_rate_hight);
        target.mStrLow = res.getString(R.string.heartdetect_rate_low);
        target.mStrError = res.getString(R.string.alalysis_state_error);
        target.mAiMinute = res.getString(R.string.ai_minute);
    }

    /**
     * Must follow a completed constructor and may run at most once per binding; a second call
     * throws.
     */
    @Override
    public final void unbind() {
        // Copied to a local so the field can be nulled before the clearing below while the
        // activity stays reachable through the local.
        SleepV1HistroyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the reference first means a repeat call fails the check above instead of
        // running the clearing again.
        this.target = null;

        // Nulling each view field drops the activity's references to views of the old layout. The
        // string and color fields set in the constructor are left unchanged.
        target.mDateTv = null;
        target.mRatingbar = null;
        target.sleepCustomView = null;
        target.mDownandUpTv = null;
        target.mDuartionTv = null;
        target.mWakeDurTv = null;
        target.mEyeMoveTv = null;
        target.mAwakeTv = null;
        target.mSleepEfficTv = null;
        target.mInsinuTv = null;
        target.mFallSleepTv = null;
        target.mPrecentWake = null;
        target.mPrecentInsinu = null;
        target.mPrecentEyemove = null;
        target.mPrecentLight = null;
        target.mPrecentDeep = null;
        target.mDeepTv = null;
        target.mLightTv = null;
        target.mSleepTv1 = null;
        target.mSleepTv2 = null;
        target.mSleepTv3 = null;
        target.mSleepTv4 = null;
        target.mSleepTv5 = null;
        target.mSleepTv6 = null;
        target.mDayLeftImg = null;
        target.mDayRightImg = null;
        target.mSleepBottomLeft = null;
        target.mSleepBottomRight = null;
        target.mSleepBottomTime = null;
        target.mFallSleepArrow = null;
        target.mSleepEffectArrow = null;
        target.mWakeCountArrow = null;
        target.vCommonSleepInfo = null;
        target.vAccurateSleepInfo = null;
        target.mDuartionTv_ = null;
        target.mAwakeTv_ = null;
        target.mDownTv = null;
        target.mWakeupTv = null;
        target.mDeepTv_ = null;
        target.mLightTv_ = null;
        target.tvKSYD = null;
        target.mInsomniaTypeTv = null;
        target.rootview = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Removing each listener breaks the chain from view to listener to activity, and the
        // handle is then nulled. Every handle is dereferenced without a null check, so this relies
        // on the constructor having finished.
        topLeftView.setOnClickListener(null);
        topLeftView = null;
        topRightView.setOnClickListener(null);
        topRightView = null;
        bottomLeftView.setOnClickListener(null);
        bottomLeftView = null;
        bottomRightView.setOnClickListener(null);
        bottomRightView = null;
        calendarView.setOnClickListener(null);
        calendarView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;
        glossQualityView.setOnClickListener(null);
        glossQualityView = null;
        glossAllTimeView.setOnClickListener(null);
        glossAllTimeView = null;
        glossWakeView.setOnClickListener(null);
        glossWakeView = null;
        glossInsinuView.setOnClickListener(null);
        glossInsinuView = null;
        glossEyeMoveView.setOnClickListener(null);
        glossEyeMoveView = null;
        glossLightSleepView.setOnClickListener(null);
        glossLightSleepView = null;
        glossDeepSleepView.setOnClickListener(null);
        glossDeepSleepView = null;
        glossFallSleepView.setOnClickListener(null);
        glossFallSleepView = null;
        glossSleepEfficView.setOnClickListener(null);
        glossSleepEfficView = null;
        glossWakeCountView.setOnClickListener(null);
        glossWakeCountView = null;

        // The base binding is unbound after this class's own cleanup, the reverse of construction,
        // where super ran first.
        super.unbind();
    }
}
