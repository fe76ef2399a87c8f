/*
 * Binds an AnalysisHistoryActivity to its inflated layout with ButterKnife's runtime helpers. The
 * constructor finds each required view under the source root, casts it and stores it in an
 * activity field. It then attaches debounced click listeners that forward taps to activity
 * methods, and finally copies resolved colors and strings into activity fields. Each clickable
 * view is also kept in a field of this binding so that unbind can later remove its listener.
 * unbind clears the stored target, nulls each view field it assigned, detaches and drops every
 * listener view, and then hands off to the base binding; it may run only once.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.RoundRectView;
import com.evmero.zaltevia.view.Spo2hLineHistoryView;

/**
 * Extends the base activity binding, so the base constructor binds its share of the layout first
 * and super.unbind finishes the teardown started here.
 */
public class AnalysisHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity that receives the bound views, colors and strings; unbind sets this to null, and that
   * null is what makes a repeated unbind throw.
   */
  public AnalysisHistoryActivity target;

  /**
   * Same object as the activity's mDayRightImg under analysis_list_top_right; it carries the
   * RightClickListener that unbind removes.
   */
  public View viewDayRight;

  /**
   * Remind layout view, shared with mAnalyRemindLayout, whose listener calls
   * toAnalyRemainBreathbreak.
   */
  public View viewRemindLayout;

  /**
   * Plain view under analysis_layout_main_left, shared with the activity's vList, whose listener
   * calls list.
   */
  public View viewList;

  /**
   * Plain view under analysis_layout_main_right, shared with vData, whose listener calls
   * onClickMore.
   */
  public View viewData;

  /**
   * Calendar image view, shared with mCalendarView, whose listener calls onClickClendar.
   */
  public View viewCalendar;

  /**
   * Breath-break glossary trigger with no activity field of its own; this reference is the only
   * way unbind reaches its listener.
   */
  public View viewGlossaryBreathBreak;

  /**
   * Low-oxygen glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossaryLowOxygen;

  /**
   * Heart glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossaryHeart;

  /**
   * Breath glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossaryBreath;

  /**
   * Sleep glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossarySleep;

  /**
   * Sleep breath-break glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossarySleepBreathBreak;

  /**
   * OSAHS glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossaryOsahs;

  /**
   * Oxygen glossary trigger, bound only for its showGlossary listener.
   */
  public View viewGlossaryOxygen;

  /**
   * View under analysis_list_top_left whose listener calls onClickLeft; the activity keeps no
   * field for it.
   */
  public View viewTopLeft;

  /**
   * Spo2h history-list trigger; like the six other list triggers it calls showList with itself as
   * the argument.
   */
  public View viewListSpo2h;

  /**
   * Heart history-list trigger, bound only for its showList listener.
   */
  public View viewListHeart;

  /**
   * Sleep history-list trigger, bound only for its showList listener.
   */
  public View viewListSleep;

  /**
   * Ratev history-list trigger, bound only for its showList listener.
   */
  public View viewListRatev;

  /**
   * Breath history-list trigger, bound only for its showList listener.
   */
  public View viewListBreath;

  /**
   * Breath-up history-list trigger, bound only for its showList listener.
   */
  public View viewListBreathUp;

  /**
   * Lowsp history-list trigger, bound only for its showList listener.
   */
  public View viewListLowsp;

  /**
   * View under head_img_right whose listener calls the activity's no-argument onClick.
   */
  public View viewHeadRight;

  /**
   * Binds against an already inflated source root. If any required id is missing, or a view has
   * the wrong type, ButterKnife throws IllegalStateException, so the activity must use a layout
   * that contains every id below.
   */
  public AnalysisHistoryActivity_ViewBinding(AnalysisHistoryActivity target, View source) {
    // Java runs the base constructor first, so the base binding's views are assigned before any
    // view here.
    super(target, source);

    // Stored only for unbind; the listeners below receive the activity directly, not through this
    // field.
    this.target = target;

    // Reused slot for each view that needs a listener, so that one object can be cast, remembered
    // and wired in turn.
    View view;
    // The quoted description only feeds ButterKnife's error message, naming the field when the id
    // is absent or the type differs.
    target.mHeadLyaoutView = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLyaoutView'", RelativeLayout.class);
    target.mRepoTopView = Utils.findRequiredViewAsType(source, R.id.repo_top_analy, "field 'mRepoTopView'", RelativeLayout.class);
    target.mRepoTopChartView = Utils.findRequiredViewAsType(source, R.id.repo_first_chart, "field 'mRepoTopChartView'", LinearLayout.class);
    target.mLayoutMainChartImg = Utils.findRequiredViewAsType(source, R.id.analysis_layout_main_chart, "field 'mLayoutMainChartImg'", ImageView.class);
    target.mLayoutMainListImg = Utils.findRequiredViewAsType(source, R.id.analysis_layout_main_list, "field 'mLayoutMainListImg'", ImageView.class);
    target.mLinearyoutViewSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_spo2h, "field 'mLinearyoutViewSpo2h'", LinearLayout.class);
    target.mLinearyoutViewBreathlvup = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_breathlv_up, "field 'mLinearyoutViewBreathlvup'", LinearLayout.class);
    target.mLinearyoutViewHeart = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_heart, "field 'mLinearyoutViewHeart'", LinearLayout.class);
    target.mLinearyoutViewSleep = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_sleep, "field 'mLinearyoutViewSleep'", LinearLayout.class);
    target.mLinearyoutViewRatev = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_ratev, "field 'mLinearyoutViewRatev'", LinearLayout.class);
    target.mLinearyoutViewBreathlv = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_breathlv, "field 'mLinearyoutViewBreathlv'", LinearLayout.class);
    target.mLinearyoutViewLowsp = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_lowsp, "field 'mLinearyoutViewLowsp'", LinearLayout.class);
    target.mLayBreathbreak = Utils.findRequiredViewAsType(source, R.id.analysis_linear_breathbreak, "field 'mLayBreathbreak'", LinearLayout.class);
    target.mLaySpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_spo2h, "field 'mLaySpo2h'", LinearLayout.class);
    target.mLayBreathlv = Utils.findRequiredViewAsType(source, R.id.analysis_linear_breathlv, "field 'mLayBreathlv'", LinearLayout.class);
    target.mLayLowspo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_lowspo2h, "field 'mLayLowspo2h'", LinearLayout.class);
    target.mLayHeart = Utils.findRequiredViewAsType(source, R.id.analysis_linear_heart, "field 'mLayHeart'", LinearLayout.class);
    target.mLaySleep = Utils.findRequiredViewAsType(source, R.id.analysis_linear_sleep, "field 'mLaySleep'", LinearLayout.class);
    // NestedScrollView is the AndroidX class, so the layout must use it, or a subclass, at this
    // id; a framework ScrollView would fail the cast.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ananly_scroll_view, "field 'scrollview'", NestedScrollView.class);
    // Clickable views are found first as plain View and cast separately, because the same object
    // must also get a listener; the description names both the field and the handler.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.analysis_list_top_right, "field 'mDayRightImg'", ImageView.class);
    // Kept in the binding because unbind nulls the activity field before it detaches listeners,
    // and it needs this reference to reach the view.
    viewDayRight = view;
    // After one debounced click, ButterKnife ignores further debounced clicks on any view until a
    // task it posts to the main thread has run. The listener holds the activity, so this view
    // keeps it reachable until unbind clears the listener.
    view.setOnClickListener(new RightClickListener(target));
    // The remind layout is cast to RelativeLayout for its field and wired to
    // toAnalyRemainBreathbreak.
    view = Utils.findRequiredView(source, R.id.remind_layout, "field 'mAnalyRemindLayout' and method 'toAnalyRemainBreathbreak'");
    target.mAnalyRemindLayout = Utils.castView(view, R.id.remind_layout, "field 'mAnalyRemindLayout'", RelativeLayout.class);
    viewRemindLayout = view;
    view.setOnClickListener(new RemindBreathBreakClickListener(target));
    target.mAnalysisDateTv = Utils.findRequiredViewAsType(source, R.id.analysis_list_top_date, "field 'mAnalysisDateTv'", TextView.class);
    // Spo2hLineHistoryView is an app view, so the layout must declare that class, or a subclass,
    // at this id.
    target.mSpo2hLineHistoryView = Utils.findRequiredViewAsType(source, R.id.analysis_line_history_spo2h, "field 'mSpo2hLineHistoryView'", Spo2hLineHistoryView.class);
    // Six MPAndroidChart LineChart views follow, each required and cast in the same way.
    target.mChartViewHeart = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_heart, "field 'mChartViewHeart'", LineChart.class);
    target.mChartViewSleep = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_sleep, "field 'mChartViewSleep'", LineChart.class);
    target.mChartViewRateVariation = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_rate_variation, "field 'mChartViewRateVariation'", LineChart.class);
    target.mChartViewBreath = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_breath, "field 'mChartViewBreath'", LineChart.class);
    target.mChartViewBreathUp = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_breath_up, "field 'mChartViewBreathUp'", LineChart.class);
    target.mChartViewLowspo2h = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_lowspo2h, "field 'mChartViewLowspo2h'", LineChart.class);
    // The title and tip text views are all required, so a layout that lacks any one of them fails
    // at bind time.
    target.spo2hTitile = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_title_spo2h, "field 'spo2hTitile'", TextView.class);
    target.tipSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_tip_spo2h, "field 'tipSpo2h'", TextView.class);
    target.tipHeart = Utils.findRequiredViewAsType(source, R.id.analysis_tip_heart, "field 'tipHeart'", TextView.class);
    target.tipSleep = Utils.findRequiredViewAsType(source, R.id.analysis_tip_sleep, "field 'tipSleep'", TextView.class);
    target.tipRatev = Utils.findRequiredViewAsType(source, R.id.analysis_tip_ratev, "field 'tipRatev'", TextView.class);
    target.tipBeathUp = Utils.findRequiredViewAsType(source, R.id.analysis_tip_beath_up, "field 'tipBeathUp'", TextView.class);
    target.tipBeath = Utils.findRequiredViewAsType(source, R.id.analysis_tip_beath, "field 'tipBeath'", TextView.class);
    target.tipLowsp = Utils.findRequiredViewAsType(source, R.id.analysis_tip_lowsp, "field 'tipLowsp'", TextView.class);
    target.tipDetailMore = Utils.findRequiredViewAsType(source, R.id.analysis_layout_repo_detail_more, "field 'tipDetailMore'", TextView.class);
    target.mTextListTv = Utils.findRequiredViewAsType(source, R.id.analysis_layout_repo_detail_list, "field 'mTextListTv'", TextView.class);
    // The two containers are bound as LinearLayout; the layout must use LinearLayout or a subclass
    // for each.
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.analysis_layout_list, "field 'listLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.analysis_other_chart, "field 'chartLayout'", LinearLayout.class);
    target.mRemindStatus = Utils.findRequiredViewAsType(source, R.id.remind_status_tv, "field 'mRemindStatus'", TextView.class);
    target.mRemindArrowTv = Utils.findRequiredViewAsType(source, R.id.remind_arrow_tv, "field 'mRemindArrowTv'", TextView.class);
    target.mRemindTitleTv = Utils.findRequiredViewAsType(source, R.id.remind_title_tv, "field 'mRemindTitleTv'", TextView.class);
    // Six RoundRectView app views are interleaved with six state text views, and every one of them
    // is required.
    target.mRoundRectViewBreath = Utils.findRequiredViewAsType(source, R.id.roundviewbreathbreak, "field 'mRoundRectViewBreath'", RoundRectView.class);
    target.mStateSpo2hTv = Utils.findRequiredViewAsType(source, R.id.state_tv_spo2h, "field 'mStateSpo2hTv'", TextView.class);
    target.mRoundRectViewSpo2h = Utils.findRequiredViewAsType(source, R.id.roundrectviewspo2h, "field 'mRoundRectViewSpo2h'", RoundRectView.class);
    target.mStateBreathBreakTv = Utils.findRequiredViewAsType(source, R.id.state_tv_breathbreak, "field 'mStateBreathBreakTv'", TextView.class);
    target.mStateBreathlvTv = Utils.findRequiredViewAsType(source, R.id.state_tv_breathlv, "field 'mStateBreathlvTv'", TextView.class);
    target.mRoundRectViewBreathlv = Utils.findRequiredViewAsType(source, R.id.roundrectviewbreathlv, "field 'mRoundRectViewBreathlv'", RoundRectView.class);
    target.mStateLowspTv = Utils.findRequiredViewAsType(source, R.id.state_tv_lowsp, "field 'mStateLowspTv'", TextView.class);
    target.mRoundRectViewLowsp = Utils.findRequiredViewAsType(source, R.id.roundrectviewlowsp, "field 'mRoundRectViewLowsp'", RoundRectView.class);
    target.mStateHeartTv = Utils.findRequiredViewAsType(source, R.id.state_tv_heart, "field 'mStateHeartTv'", TextView.class);
    target.mRoundRectViewHeart = Utils.findRequiredViewAsType(source, R.id.roundrectviewheart, "field 'mRoundRectViewHeart'", RoundRectView.class);
    target.mStateSleepTv = Utils.findRequiredViewAsType(source, R.id.state_tv_sleep, "field 'mStateSleepTv'", TextView.class);
    target.mRoundRectViewSleep = Utils.findRequiredViewAsType(source, R.id.roundrectviewsleep, "field 'mRoundRectViewSleep'", RoundRectView.class);
    // vList takes the plain View with no cast, so any view type is accepted at this id; its
    // listener calls list.
    view = Utils.findRequiredView(source, R.id.analysis_layout_main_left, "field 'vList' and method 'list'");
    target.vList = view;
    viewList = view;
    view.setOnClickListener(new ListClickListener(target));
    // vData is likewise stored uncast, with a listener that calls onClickMore.
    view = Utils.findRequiredView(source, R.id.analysis_layout_main_right, "field 'vData' and method 'onClickMore'");
    target.vData = view;
    viewData = view;
    view.setOnClickListener(new MoreClickListener(target));
    // The calendar view is cast to ImageView and wired to onClickClendar.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_clendar, "field 'mCalendarView' and method 'onClickClendar'");
    target.mCalendarView = Utils.castView(view, R.id.analysis_list_top_clendar, "field 'mCalendarView'", ImageView.class);
    viewCalendar = view;
    view.setOnClickListener(new CalendarClickListener(target));
    // Six tip text views under breathbreak_list_* ids, bound as fields only and with no click
    // handling.
    target.mBreathbreakTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_tip, "field 'mBreathbreakTip'", TextView.class);
    target.mSpo2hTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_spo2h, "field 'mSpo2hTip'", TextView.class);
    target.mBreathTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_breath, "field 'mBreathTip'", TextView.class);
    target.mLowSpo2hTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_lowspo2h, "field 'mLowSpo2hTip'", TextView.class);
    target.mHeartTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_heart, "field 'mHeartTip'", TextView.class);
    target.mSleepTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_sleep, "field 'mSleepTip'", TextView.class);
    // Four level labels under osaha_level_* ids, bound as TextView fields.
    target.mTvMormal = Utils.findRequiredViewAsType(source, R.id.osaha_level_normal, "field 'mTvMormal'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.osaha_level_light, "field 'mTvLight'", TextView.class);
    target.mTvModer = Utils.findRequiredViewAsType(source, R.id.osaha_level_moder, "field 'mTvModer'", TextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.osaha_level_server, "field 'mTvServer'", TextView.class);
    // Seven title text views follow; mOSAHSTitile comes from an analysis id rather than a glossary
    // id.
    target.mOxygenTitile = Utils.findRequiredViewAsType(source, R.id.glossary_oxygen_title, "field 'mOxygenTitile'", TextView.class);
    target.mBreakTitile = Utils.findRequiredViewAsType(source, R.id.glossary_breathbreak_title, "field 'mBreakTitile'", TextView.class);
    target.mBreathTitile = Utils.findRequiredViewAsType(source, R.id.glossary_breath_title, "field 'mBreathTitile'", TextView.class);
    target.mSpo2hTitile = Utils.findRequiredViewAsType(source, R.id.glossary_lowoxygen_title, "field 'mSpo2hTitile'", TextView.class);
    target.mHeartTitile = Utils.findRequiredViewAsType(source, R.id.glossary_heart_title, "field 'mHeartTitile'", TextView.class);
    target.mSleepTitile = Utils.findRequiredViewAsType(source, R.id.glossary_sleep_title, "field 'mSleepTitile'", TextView.class);
    target.mOSAHSTitile = Utils.findRequiredViewAsType(source, R.id.analysis_title_osahs, "field 'mOSAHSTitile'", TextView.class);
    // headLayout is a LinearLayout at linear_head_ananly, separate from mHeadLyaoutView, which was
    // bound earlier as a RelativeLayout.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ananly, "field 'headLayout'", LinearLayout.class);
    // From here on, views are bound only for their clicks: the description names just the method,
    // and no activity field receives them.
    view = Utils.findRequiredView(source, R.id.glossary_breathbreak, "method 'showGlossary'");
    viewGlossaryBreathBreak = view;
    // All eight glossary triggers call the same showGlossary and differ only in the view they
    // pass, so any difference in behavior has to come from that view.
    view.setOnClickListener(new BreathBreakGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_lowoxygen, "method 'showGlossary'");
    viewGlossaryLowOxygen = view;
    view.setOnClickListener(new LowOxygenGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_heart, "method 'showGlossary'");
    viewGlossaryHeart = view;
    view.setOnClickListener(new HeartGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_breath, "method 'showGlossary'");
    viewGlossaryBreath = view;
    view.setOnClickListener(new BreathGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_sleep, "method 'showGlossary'");
    viewGlossarySleep = view;
    view.setOnClickListener(new SleepGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_sleepbreathbreak, "method 'showGlossary'");
    viewGlossarySleepBreathBreak = view;
    view.setOnClickListener(new SleepBreathBreakGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_osahs, "method 'showGlossary'");
    viewGlossaryOsahs = view;
    view.setOnClickListener(new OsahsGlossaryClickListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_oxygen, "method 'showGlossary'");
    viewGlossaryOxygen = view;
    view.setOnClickListener(new OxygenGlossaryClickListener(target));
    // The top-left view calls onClickLeft, which takes no argument, so the clicked view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_left, "method 'onClickLeft'");
    viewTopLeft = view;
    view.setOnClickListener(new LeftClickListener(target));
    // The seven history-list triggers share showList in the same way, each passing itself.
    view = Utils.findRequiredView(source, R.id.histroy_list_spo2h, "method 'showList'");
    viewListSpo2h = view;
    view.setOnClickListener(new Spo2hListClickListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_heart, "method 'showList'");
    viewListHeart = view;
    view.setOnClickListener(new HeartListClickListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_sleep, "method 'showList'");
    viewListSleep = view;
    view.setOnClickListener(new SleepListClickListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_ratev, "method 'showList'");
    viewListRatev = view;
    view.setOnClickListener(new RateVariationListClickListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_beath, "method 'showList'");
    viewListBreath = view;
    view.setOnClickListener(new BreathListClickListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_beath_up, "method 'showList'");
    viewListBreathUp = view;
    view.setOnClickListener(new BreathUpListClickListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_lowsp, "method 'showList'");
    viewListLowsp = view;
    view.setOnClickListener(new LowSpo2hListClickListener(target));
    // This is the last listener attached here and the last view that unbind detaches.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadRight = view;
    view.setOnClickListener(new HeadRightClickListener(target));

    // Colors and strings are resolved once from the root view's context and copied into plain
    // activity fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor applies the context's theme on newer platforms and returns a packed
    // ARGB int, so these fields hold final color values, not resource ids.
    target.mBgColorHeart = ContextCompat.getColor(context, R.color.white);
    target.mFrontColorHeart = ContextCompat.getColor(context, R.color.app_color_helper_three);
    target.headbackcolor = ContextCompat.getColor(context, R.color.ananly_backgroud_spo2h);
    target.mRoundbgColor = ContextCompat.getColor(context, R.color.roundbg);
    // Each measure gets a start, end and text color, and the same trio repeats for spo2h,
    // breathlv, lowsp, heart and sleep.
    target.mStartColorBreath = ContextCompat.getColor(context, R.color.breath_start);
    target.mEndColorBreath = ContextCompat.getColor(context, R.color.breath_end);
    target.mTopTextColorBreath = ContextCompat.getColor(context, R.color.breath_text_color);
    target.mStartColorSpo2h = ContextCompat.getColor(context, R.color.spo2h_start);
    target.mEndColorSpo2h = ContextCompat.getColor(context, R.color.spo2h_end);
    target.mTopTextColorSpo2h = ContextCompat.getColor(context, R.color.spo2h_text_color);
    target.mStartColorBreathlv = ContextCompat.getColor(context, R.color.breathlv_start);
    target.mEndColorBreathlv = ContextCompat.getColor(context, R.color.breathlv_end);
    target.mTopTextColorBreathlv = ContextCompat.getColor(context, R.color.breathlv_text_color);
    target.mStartColorLowsp = ContextCompat.getColor(context, R.color.lowsp_start);
    target.mEndColorLowsp = ContextCompat.getColor(context, R.color.lowsp_end);
    target.mTopTextColorLowsp = ContextCompat.getColor(context, R.color.lowsp_text_color);
    target.mStartColorHeart = ContextCompat.getColor(context, R.color.heart_start);
    target.mEndColorHeart = ContextCompat.getColor(context, R.color.heart_end);
    target.mTopTextColorHeart = ContextCompat.getColor(context, R.color.heart_text_color);
    target.mStartColorSleep = ContextCompat.getColor(context, R.color.sleep_start);
    target.mEndColorSleep = ContextCompat.getColor(context, R.color.sleep_end);
    target.mTopTextColorSleep = ContextCompat.getColor(context, R.color.sleep_text_color);
    target.mColorThere = ContextCompat.getColor(context, R.color.text_three);
    target.mColorFour = ContextCompat.getColor(context, R.color.item_line);
    target.colorHint = ContextCompat.getColor(context, R.color.text_five);
    // Resources.getString returns text for the configuration in effect at bind time; these fields
    // do not update by themselves afterwards.
    target.mStrHeadTitle = res.getString(R.string.alalysis_tilte_item_spo2h);
    target.unDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.unSupport = res.getString(R.string.unsupport_function);
    target.mStrLowRemind = res.getString(R.string.analy_low_remain);
    target.mStrSSBRTitle = res.getString(R.string.ai_ssbr_title);
    // isNotConnected reads the same resource as unDisconnect, so both fields hold equal text.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    // spo2hStr reads the same resource as mStrHeadTitle.
    target.spo2hStr = res.getString(R.string.alalysis_tilte_item_spo2h);
    target.breathBreakStr = res.getString(R.string.title_item_breathbreak);
    target.stateNormal = res.getString(R.string.alalysis_state_normal);
    target.stateLittle = res.getString(R.string.alalysis_state_little);
    target.stateError = res.getString(R.string.alalysis_state_error);
    target.stateCalm = res.getString(R.string.alalysis_state_calm);
    target.stateMulSport = res.getString(R.string.alalysis_state_mulsport);
    target.stateMulMulSport = res.getString(R.string.alalysis_state_mulmulsport);
    target.stateLow = res.getString(R.string.alalysis_state_low);
    target.stateHigh = res.getString(R.string.alalysis_state_high);
    target.mStrRefer = res.getString(R.string.alalysis_tilte_item_refervalue);
    // mStrCalm matches stateCalm, and Normal below matches stateNormal; each pair holds equal
    // text.
    target.mStrCalm = res.getString(R.string.alalysis_state_calm);
    target.timeMin = res.getString(R.string.analysis_time_min);
    target.stringNoData = res.getString(R.string.ai_dashboard_message_no_data);
    target.mStrmore = res.getString(R.string.bleconnected_title_more);
    target.mStrPickup = res.getString(R.string.bleconnected_title_pickup);
    target.times = res.getString(R.string.analysis_list_time);
    // The three OSA state strings are read into fields with the names shown, and Normal follows
    // them.
    target.Severe = res.getString(R.string.alalysis_state_osa_heavy);
    target.middle = res.getString(R.string.alalysis_state_osa_middle);
    target.litter = res.getString(R.string.alalysis_state_osa_little);
    target.Normal = res.getString(R.string.alalysis_state_normal);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
    target.mOpen = res.getString(R.string.ai_screenlight_open);
    target.mClose = res.getString(R.string.ai_screenlight_close);
    // The last ten strings are titles and labels; mStrOSAHS reads the osahs resource.
    target.mStrOxygen = res.getString(R.string.alalysis_spo2h_level);
    target.mStrBreathBreak = res.getString(R.string.title_item_breathbreak);
    target.mStrBreath = res.getString(R.string.alalysis_tilte_item_breath);
    target.mStrSpo2h = res.getString(R.string.alalysis_tilte_item_lowspo2h);
    target.mStrHeart = res.getString(R.string.alalysis_tilte_item_heart);
    target.mStrSleep = res.getString(R.string.analysis_sleep_sportvalue);
    target.mStrAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.mStrCount = res.getString(R.string.alalysis_tilte_item_count);
    target.mStrResult = res.getString(R.string.analysis_result);
    target.mStrOSAHS = res.getString(R.string.osahs);
  }

  /**
   * Overrides the base unbind and is final, so no subclass can skip these steps; it must be called
   * at most once per binding.
   */
  @Override
  public final void unbind() {
    // Captured locally because the field is cleared on the next line, yet the activity is still
    // needed to null its fields.
    AnalysisHistoryActivity target = this.target;
    // A second call finds the field null and throws, so the teardown cannot run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so even if a later line throws, this binding no longer refers
    // to the activity.
    this.target = null;

    // Only view fields are nulled; the color ints and strings stay on the activity.
    target.mHeadLyaoutView = null;
    target.mRepoTopView = null;
    target.mRepoTopChartView = null;
    target.mLayoutMainChartImg = null;
    target.mLayoutMainListImg = null;
    target.mLinearyoutViewSpo2h = null;
    target.mLinearyoutViewBreathlvup = null;
    target.mLinearyoutViewHeart = null;
    target.mLinearyoutViewSleep = null;
    target.mLinearyoutViewRatev = null;
    target.mLinearyoutViewBreathlv = null;
    target.mLinearyoutViewLowsp = null;
    target.mLayBreathbreak = null;
    target.mLaySpo2h = null;
    target.mLayBreathlv = null;
    target.mLayLowspo2h = null;
    target.mLayHeart = null;
    target.mLaySleep = null;
    target.scrollview = null;
    target.mDayRightImg = null;
    target.mAnalyRemindLayout = null;
    target.mAnalysisDateTv = null;
    target.mSpo2hLineHistoryView = null;
    target.mChartViewHeart = null;
    target.mChartViewSleep = null;
    target.mChartViewRateVariation = null;
    target.mChartViewBreath = null;
    target.mChartViewBreathUp = null;
    target.mChartViewLowspo2h = null;
    target.spo2hTitile = null;
    target.tipSpo2h = null;
    target.tipHeart = null;
    target.tipSleep = null;
    target.tipRatev = null;
    target.tipBeathUp = null;
    target.tipBeath = null;
    target.tipLowsp = null;
    target.tipDetailMore = null;
    target.mTextListTv = null;
    target.listLayout = null;
    target.chartLayout = null;
    target.mRemindStatus = null;
    target.mRemindArrowTv = null;
    target.mRemindTitleTv = null;
    target.mRoundRectViewBreath = null;
    target.mStateSpo2hTv = null;
    target.mRoundRectViewSpo2h = null;
    target.mStateBreathBreakTv = null;
    target.mStateBreathlvTv = null;
    target.mRoundRectViewBreathlv = null;
    target.mStateLowspTv = null;
    target.mRoundRectViewLowsp = null;
    target.mStateHeartTv = null;
    target.mRoundRectViewHeart = null;
    target.mStateSleepTv = null;
    target.mRoundRectViewSleep = null;
    // vList and vData are the same objects as viewList and viewData; nulling them here does not
    // detach their listeners, which happens further down.
    target.vList = null;
    target.vData = null;
    target.mCalendarView = null;
    target.mBreathbreakTip = null;
    target.mSpo2hTip = null;
    target.mBreathTip = null;
    target.mLowSpo2hTip = null;
    target.mHeartTip = null;
    target.mSleepTip = null;
    target.mTvMormal = null;
    target.mTvLight = null;
    target.mTvModer = null;
    target.mTvServer = null;
    target.mOxygenTitile = null;
    target.mBreakTitile = null;
    target.mBreathTitile = null;
    target.mSpo2hTitile = null;
    target.mHeartTitile = null;
    target.mSleepTitile = null;
    target.mOSAHSTitile = null;
    target.headLayout = null;

    // Removing the listener drops the view's reference to a listener that holds the activity, and
    // then the binding's own reference is cleared.
    viewDayRight.setOnClickListener(null);
    viewDayRight = null;
    viewRemindLayout.setOnClickListener(null);
    viewRemindLayout = null;
    viewList.setOnClickListener(null);
    viewList = null;
    viewData.setOnClickListener(null);
    viewData = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    // The glossary and list triggers have no activity field, so these lines are their whole
    // teardown.
    viewGlossaryBreathBreak.setOnClickListener(null);
    viewGlossaryBreathBreak = null;
    viewGlossaryLowOxygen.setOnClickListener(null);
    viewGlossaryLowOxygen = null;
    viewGlossaryHeart.setOnClickListener(null);
    viewGlossaryHeart = null;
    viewGlossaryBreath.setOnClickListener(null);
    viewGlossaryBreath = null;
    viewGlossarySleep.setOnClickListener(null);
    viewGlossarySleep = null;
    viewGlossarySleepBreathBreak.setOnClickListener(null);
    viewGlossarySleepBreathBreak = null;
    viewGlossaryOsahs.setOnClickListener(null);
    viewGlossaryOsahs = null;
    viewGlossaryOxygen.setOnClickListener(null);
    viewGlossaryOxygen = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewListSpo2h.setOnClickListener(null);
    viewListSpo2h = null;
    viewListHeart.setOnClickListener(null);
    viewListHeart = null;
    viewListSleep.setOnClickListener(null);
    viewListSleep = null;
    viewListRatev.setOnClickListener(null);
    viewListRatev = null;
    viewListBreath.setOnClickListener(null);
    viewListBreath = null;
    viewListBreathUp.setOnClickListener(null);
    viewListBreathUp = null;
    viewListLowsp.setOnClickListener(null);
    viewListLowsp = null;
    // Every view given a listener in the constructor has a matching pair of lines here, 22 in
    // total.
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;

    // The base binding's teardown runs last, after everything bound here has been released.
    super.unbind();
  }
}
