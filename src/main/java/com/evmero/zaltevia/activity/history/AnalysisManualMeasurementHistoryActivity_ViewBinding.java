/*
 * Wires an analysis-history screen's layout into its activity: the constructor looks up each
 * required view by resource id, casts it to the declared widget type and stores it in a field of
 * the target activity. It also loads color ints and localized strings into the activity. Clickable
 * views get small listener objects that forward each click to one activity method, such as
 * showList, showGlossary or onClickRight. Those views are also kept in this binding's own fields
 * so that unbind can detach their listeners later. The constructor must run before the activity
 * reads any bound field, and unbind reverses the work once, nulling view fields and listeners
 * before delegating to the base binding.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.RoundRectView;
import com.evmero.zaltevia.view.Spo2hLineHistoryView;

/**
 * Holds the state needed to undo one binding: the target activity and the 23 views that received a
 * click listener. The constructor and unbind must stay in step: every view given a listener below
 * needs a field here and a matching detach line in unbind, or that listener stays attached after
 * unbinding.
 */
public class AnalysisManualMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to the target in the constructor and set to null by the first unbind; a null value is how
   * a second unbind call is detected and rejected.
   */
  public AnalysisManualMeasurementHistoryActivity activity;

  /**
   * The View fields from here down hold only views that had a click listener attached, so unbind
   * can call setOnClickListener(null) on them; views bound only to activity fields are not kept
   * here.
   */
  public View rightView;

  public View remindView;

  /**
   * The manual and auto measurement rows are both routed to the same activity method, showList,
   * which receives the clicked view so it can tell the two apart.
   */
  public View manualMeasurementView;

  public View autoMeasurementView;

  public View listView;

  public View dataView;

  public View calendarView;

  /**
   * The eight glossary views have no activity field of their own; they are held here only so their
   * shared showGlossary listener can be removed later.
   */
  public View glossaryBreathbreakView;

  public View glossaryLowoxygenView;

  public View glossaryHeartView;

  public View glossaryBreathView;

  public View glossarySleepView;

  public View glossarySleepBreathbreakView;

  public View glossaryOsahsView;

  public View glossaryOxygenView;

  public View leftView;

  /**
   * The six history-list rows all forward to showList with the clicked view, like the two
   * measurement rows above.
   */
  public View heartListView;

  public View sleepListView;

  public View ratevListView;

  public View breathListView;

  public View breathUpListView;

  public View lowspListView;

  /**
   * The header's right image forwards to the activity's no-argument onClick, not to a View-taking
   * handler.
   */
  public View headRightView;

  /**
   * Binds everything in one pass: views first, then clickable views with their listeners, then
   * colors and strings. Any required view missing from the layout or of the wrong type throws an
   * IllegalStateException here, so construction either fully binds the views or fails before the
   * strings are read.
   */
  public AnalysisManualMeasurementHistoryActivity_ViewBinding(
      AnalysisManualMeasurementHistoryActivity target, View source) {
    // Runs the base binding first so fields declared by the base activity are filled before this
    // class adds its own; unbind undoes them in reverse order.
    super(target, source);

    // Kept for unbind, which reads the target from here, not from a parameter.
    this.activity = target;

    // Reused as scratch for every view that needs both a field and a listener, so it always refers
    // to the view most recently looked up.
    View view;
    // findRequiredViewAsType looks up the id under source and casts the result; if
    // R.id.head_layout were absent, the exception message would include the text "field
    // 'mHeadLyaoutView'", which is what the quoted description string is for.
    target.mHeadLyaoutView = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLyaoutView'", RelativeLayout.class);
    target.mRepoTopView = Utils.findRequiredViewAsType(source, R.id.repo_top_analy, "field 'mRepoTopView'", RelativeLayout.class);
    target.mRepoTopChartView = Utils.findRequiredViewAsType(source, R.id.repo_first_chart, "field 'mRepoTopChartView'", LinearLayout.class);
    target.mLayoutMainChartImg = Utils.findRequiredViewAsType(source, R.id.analysis_layout_main_chart, "field 'mLayoutMainChartImg'", ImageView.class);
    target.mLayoutMainListImg = Utils.findRequiredViewAsType(source, R.id.analysis_layout_main_list, "field 'mLayoutMainListImg'", ImageView.class);
    // The seven analysis_linear_block_* containers are bound as LinearLayout, so changing one of
    // them in the layout to another container type fails the cast at bind time instead of later.
    target.mLinearyoutViewSpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_spo2h, "field 'mLinearyoutViewSpo2h'", LinearLayout.class);
    target.mLinearyoutViewBreathlvup = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_breathlv_up, "field 'mLinearyoutViewBreathlvup'", LinearLayout.class);
    target.mLinearyoutViewHeart = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_heart, "field 'mLinearyoutViewHeart'", LinearLayout.class);
    target.mLinearyoutViewSleep = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_sleep, "field 'mLinearyoutViewSleep'", LinearLayout.class);
    target.mLinearyoutViewRatev = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_ratev, "field 'mLinearyoutViewRatev'", LinearLayout.class);
    target.mLinearyoutViewBreathlv = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_breathlv, "field 'mLinearyoutViewBreathlv'", LinearLayout.class);
    target.mLinearyoutViewLowsp = Utils.findRequiredViewAsType(source, R.id.analysis_linear_block_lowsp, "field 'mLinearyoutViewLowsp'", LinearLayout.class);
    // A second group of per-metric containers, one each for breath break, SpO2, breath level, low
    // SpO2, heart and sleep.
    target.mLayBreathbreak = Utils.findRequiredViewAsType(source, R.id.analysis_linear_breathbreak, "field 'mLayBreathbreak'", LinearLayout.class);
    target.mLaySpo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_spo2h, "field 'mLaySpo2h'", LinearLayout.class);
    target.mLayBreathlv = Utils.findRequiredViewAsType(source, R.id.analysis_linear_breathlv, "field 'mLayBreathlv'", LinearLayout.class);
    target.mLayLowspo2h = Utils.findRequiredViewAsType(source, R.id.analysis_linear_lowspo2h, "field 'mLayLowspo2h'", LinearLayout.class);
    target.mLayHeart = Utils.findRequiredViewAsType(source, R.id.analysis_linear_heart, "field 'mLayHeart'", LinearLayout.class);
    target.mLaySleep = Utils.findRequiredViewAsType(source, R.id.analysis_linear_sleep, "field 'mLaySleep'", LinearLayout.class);
    // Bound as the AndroidX NestedScrollView; a plain ScrollView under this id would fail the
    // cast.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.ananly_scroll_view, "field 'scrollview'", NestedScrollView.class);
    // Split into lookup and cast so the same View object can be both assigned to the activity
    // field and given a listener; the description names the field and the method so a missing id
    // reports both.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    // castView checks the view against ImageView and throws with the field name in the message if
    // it is some other class.
    target.mDayRightImg = Utils.castView(view, R.id.analysis_list_top_right, "field 'mDayRightImg'", ImageView.class);
    // Stored before the listener is attached so that unbind can later find and detach it.
    rightView = view;
    // Each click reaches onClickRight only through the debouncing base class, which suppresses
    // rapid repeated clicks.
    view.setOnClickListener(new RightClickListener(target));
    // The remind layout is a RelativeLayout both bound to a field and made clickable; clicks go to
    // toAnalyRemainBreathbreak.
    view = Utils.findRequiredView(source, R.id.remind_layout, "field 'mAnalyRemindLayout' and method 'toAnalyRemainBreathbreak'");
    target.mAnalyRemindLayout = Utils.castView(view, R.id.remind_layout, "field 'mAnalyRemindLayout'", RelativeLayout.class);
    remindView = view;
    view.setOnClickListener(new RemindClickListener(target));
    // The date text shown between the left and right arrows at the top of the list; those arrows
    // are bound further down.
    target.mAnalysisDateTv = Utils.findRequiredViewAsType(source, R.id.analysis_list_top_date, "field 'mAnalysisDateTv'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    // The SpO2 history uses the app's own Spo2hLineHistoryView, while the other six metric charts
    // below are LineChart views.
    target.mSpo2hLineHistoryView = Utils.findRequiredViewAsType(source, R.id.analysis_line_history_spo2h, "field 'mSpo2hLineHistoryView'", Spo2hLineHistoryView.class);
    // Six LineChart fields, one per metric chart id; each id must point to a LineChart in the
    // layout or the cast fails.
    target.mChartViewHeart = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_heart, "field 'mChartViewHeart'", LineChart.class);
    target.mChartViewSleep = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_sleep, "field 'mChartViewSleep'", LineChart.class);
    target.mChartViewRateVariation = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_rate_variation, "field 'mChartViewRateVariation'", LineChart.class);
    target.mChartViewBreath = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_breath, "field 'mChartViewBreath'", LineChart.class);
    target.mChartViewBreathUp = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_breath_up, "field 'mChartViewBreathUp'", LineChart.class);
    target.mChartViewLowspo2h = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_lowspo2h, "field 'mChartViewLowspo2h'", LineChart.class);
    // Title and per-metric tip texts; tipDetailMore and mTextListTv follow under the repo_detail
    // ids.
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
    // listLayout and chartLayout are the two containers that mLayoutMainListImg and
    // mLayoutMainChartImg appear to pair with.
    target.listLayout = Utils.findRequiredViewAsType(source, R.id.analysis_layout_list, "field 'listLayout'", LinearLayout.class);
    target.chartLayout = Utils.findRequiredViewAsType(source, R.id.analysis_other_chart, "field 'chartLayout'", LinearLayout.class);
    // Three text views inside the remind layout bound above: status, arrow and title.
    target.mRemindStatus = Utils.findRequiredViewAsType(source, R.id.remind_status_tv, "field 'mRemindStatus'", TextView.class);
    target.mRemindArrowTv = Utils.findRequiredViewAsType(source, R.id.remind_arrow_tv, "field 'mRemindArrowTv'", TextView.class);
    target.mRemindTitleTv = Utils.findRequiredViewAsType(source, R.id.remind_title_tv, "field 'mRemindTitleTv'", TextView.class);
    // Each state text view is followed by a RoundRectView for the same metric, breath break, SpO2,
    // breath level, low SpO2, heart and sleep in turn; note the breath-break round view uses the
    // id roundviewbreathbreak, without "rect".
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
    // The manual measurement row is bound as a RelativeLayout and also clickable; its listener
    // passes the row itself to showList.
    view = Utils.findRequiredView(source, R.id.rlManualMeasurement, "field 'rlManualMeasurement' and method 'showList'");
    target.rlManualMeasurement = Utils.castView(view, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);
    manualMeasurementView = view;
    view.setOnClickListener(new ManualMeasurementListener(target));
    // Same shape as the manual row, under a different id and with its own listener class, so the
    // two can be changed independently.
    view = Utils.findRequiredView(source, R.id.rlAutoMeasurement, "field 'rlAutoMeasurement' and method 'showList'");
    target.rlAutoMeasurement = Utils.castView(view, R.id.rlAutoMeasurement, "field 'rlAutoMeasurement'", RelativeLayout.class);
    autoMeasurementView = view;
    view.setOnClickListener(new AutoMeasurementListener(target));
    // vList is kept as a plain View with no cast, so any widget type under
    // analysis_layout_main_left is accepted; clicks call list().
    view = Utils.findRequiredView(source, R.id.analysis_layout_main_left, "field 'vList' and method 'list'");
    target.vList = view;
    listView = view;
    view.setOnClickListener(new ListClickListener(target));
    // vData is also left uncast; its clicks call onClickMore().
    view = Utils.findRequiredView(source, R.id.analysis_layout_main_right, "field 'vData' and method 'onClickMore'");
    target.vData = view;
    dataView = view;
    view.setOnClickListener(new MoreClickListener(target));
    // The calendar icon is an ImageView; note the id and method are spelled "clendar", and both
    // must match the layout and the activity exactly.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_clendar, "field 'mCalendarView' and method 'onClickClendar'");
    target.mCalendarView = Utils.castView(view, R.id.analysis_list_top_clendar, "field 'mCalendarView'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new CalendarClickListener(target));
    // Six list tips whose ids all start with breathbreak_list_, one per metric.
    target.mBreathbreakTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_tip, "field 'mBreathbreakTip'", TextView.class);
    target.mSpo2hTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_spo2h, "field 'mSpo2hTip'", TextView.class);
    target.mBreathTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_breath, "field 'mBreathTip'", TextView.class);
    target.mLowSpo2hTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_lowspo2h, "field 'mLowSpo2hTip'", TextView.class);
    target.mHeartTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_heart, "field 'mHeartTip'", TextView.class);
    target.mSleepTip = Utils.findRequiredViewAsType(source, R.id.breathbreak_list_sleep, "field 'mSleepTip'", TextView.class);
    // Four OSAHS level texts, normal, light, moderate and severe, bound by their osaha_level_ ids.
    target.mTvMormal = Utils.findRequiredViewAsType(source, R.id.osaha_level_normal, "field 'mTvMormal'", TextView.class);
    target.mTvLight = Utils.findRequiredViewAsType(source, R.id.osaha_level_light, "field 'mTvLight'", TextView.class);
    target.mTvModer = Utils.findRequiredViewAsType(source, R.id.osaha_level_moder, "field 'mTvModer'", TextView.class);
    target.mTvServer = Utils.findRequiredViewAsType(source, R.id.osaha_level_server, "field 'mTvServer'", TextView.class);
    // Glossary titles; the ids differ from the field names, so mSpo2hTitile is bound to
    // glossary_lowoxygen_title and mBreakTitile to glossary_breathbreak_title.
    target.mOxygenTitile = Utils.findRequiredViewAsType(source, R.id.glossary_oxygen_title, "field 'mOxygenTitile'", TextView.class);
    target.mBreakTitile = Utils.findRequiredViewAsType(source, R.id.glossary_breathbreak_title, "field 'mBreakTitile'", TextView.class);
    target.mBreathTitile = Utils.findRequiredViewAsType(source, R.id.glossary_breath_title, "field 'mBreathTitile'", TextView.class);
    target.mSpo2hTitile = Utils.findRequiredViewAsType(source, R.id.glossary_lowoxygen_title, "field 'mSpo2hTitile'", TextView.class);
    target.mHeartTitile = Utils.findRequiredViewAsType(source, R.id.glossary_heart_title, "field 'mHeartTitile'", TextView.class);
    target.mSleepTitile = Utils.findRequiredViewAsType(source, R.id.glossary_sleep_title, "field 'mSleepTitile'", TextView.class);
    target.mOSAHSTitile = Utils.findRequiredViewAsType(source, R.id.analysis_title_osahs, "field 'mOSAHSTitile'", TextView.class);
    // headLayout uses linear_head_ananly, a different id from mHeadLyaoutView's head_layout on the
    // first binding line.
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_ananly, "field 'headLayout'", LinearLayout.class);
    // From here on, views are bound only for their click method, with no activity field; the
    // description holds only the method name, so that is what a missing-id error will name.
    view = Utils.findRequiredView(source, R.id.glossary_breathbreak, "method 'showGlossary'");
    glossaryBreathbreakView = view;
    view.setOnClickListener(new GlossaryBreathbreakListener(target));
    // Each glossary view gets its own listener instance, but all eight forward the clicked view to
    // showGlossary, which must branch on the view or its id.
    view = Utils.findRequiredView(source, R.id.glossary_lowoxygen, "method 'showGlossary'");
    glossaryLowoxygenView = view;
    view.setOnClickListener(new GlossaryLowoxygenListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_heart, "method 'showGlossary'");
    glossaryHeartView = view;
    view.setOnClickListener(new GlossaryHeartListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_breath, "method 'showGlossary'");
    glossaryBreathView = view;
    view.setOnClickListener(new GlossaryBreathListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_sleep, "method 'showGlossary'");
    glossarySleepView = view;
    view.setOnClickListener(new GlossarySleepListener(target));
    // glossary_sleepbreathbreak is a separate id from glossary_breathbreak above; both lead to
    // showGlossary.
    view = Utils.findRequiredView(source, R.id.glossary_sleepbreathbreak, "method 'showGlossary'");
    glossarySleepBreathbreakView = view;
    view.setOnClickListener(new GlossarySleepBreathbreakListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_osahs, "method 'showGlossary'");
    glossaryOsahsView = view;
    view.setOnClickListener(new GlossaryOsahsListener(target));
    view = Utils.findRequiredView(source, R.id.glossary_oxygen, "method 'showGlossary'");
    glossaryOxygenView = view;
    view.setOnClickListener(new GlossaryOxygenListener(target));
    // The left arrow beside the date text; its clicks call onClickLeft with no argument.
    view = Utils.findRequiredView(source, R.id.analysis_list_top_left, "method 'onClickLeft'");
    leftView = view;
    view.setOnClickListener(new LeftClickListener(target));
    // The six histroy_list_* rows, spelled this way in the ids, each call showList(view) like the
    // two measurement rows.
    view = Utils.findRequiredView(source, R.id.histroy_list_heart, "method 'showList'");
    heartListView = view;
    view.setOnClickListener(new HeartListListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_sleep, "method 'showList'");
    sleepListView = view;
    view.setOnClickListener(new SleepListListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_ratev, "method 'showList'");
    ratevListView = view;
    view.setOnClickListener(new RatevListListener(target));
    // The breath ids use "beath" while the field and class names use "breath"; the id spelling is
    // the one that must match the layout.
    view = Utils.findRequiredView(source, R.id.histroy_list_beath, "method 'showList'");
    breathListView = view;
    view.setOnClickListener(new BreathListListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_beath_up, "method 'showList'");
    breathUpListView = view;
    view.setOnClickListener(new BreathUpListListener(target));
    view = Utils.findRequiredView(source, R.id.histroy_list_lowsp, "method 'showList'");
    lowspListView = view;
    view.setOnClickListener(new LowspListListener(target));
    // The header's right image is bound only for its click; its handler takes no view.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new HeadRightClickListener(target));
    // Resources come from the context of the source view, so colors and strings follow that
    // context's configuration and locale at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor returns a packed ARGB int that is read once here; later resource
    // changes are not seen until a new binding is made.
    target.mBgColorHeart = ContextCompat.getColor(context, R.color.white);
    // Heart uses a white background color plus a front color, separate from the heart start, end
    // and text colors set further down.
    target.mFrontColorHeart = ContextCompat.getColor(context, R.color.app_color_helper_three);
    target.headbackcolor = ContextCompat.getColor(context, R.color.ananly_backgroud_spo2h);
    target.mRoundbgColor = ContextCompat.getColor(context, R.color.roundbg);
    // From here, each metric gets three colors: a start and an end color, presumably for a
    // gradient, and a top-text color, in the same metric order as the round views bound above.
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
    // Shared text and line colors; mColorThere and colorHint come from text_three and text_five,
    // and mColorFour from item_line.
    target.mColorThere = ContextCompat.getColor(context, R.color.text_three);
    target.mColorFour = ContextCompat.getColor(context, R.color.item_line);
    target.colorHint = ContextCompat.getColor(context, R.color.text_five);
    // Strings are read with Resources.getString, so a missing resource id fails here at bind time,
    // not when the text is first shown.
    target.mStrHeadTitle = res.getString(R.string.alalysis_tilte_item_spo2h);
    // unDisconnect and isNotConnected load the same string resource into two fields, so both
    // always hold the same text.
    target.unDisconnect = res.getString(R.string.command_ble_disconnect_toast);
    target.unSupport = res.getString(R.string.unsupport_function);
    target.mStrLowRemind = res.getString(R.string.analy_low_remain);
    target.mStrSSBRTitle = res.getString(R.string.ai_ssbr_title);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    // spo2hStr repeats the resource already loaded into mStrHeadTitle.
    target.spo2hStr = res.getString(R.string.alalysis_tilte_item_spo2h);
    target.breathBreakStr = res.getString(R.string.title_item_breathbreak);
    // State labels; stateCalm and mStrCalm, set a few lines later, share one resource.
    target.stateNormal = res.getString(R.string.alalysis_state_normal);
    target.stateLittle = res.getString(R.string.alalysis_state_little);
    target.stateError = res.getString(R.string.alalysis_state_error);
    target.stateCalm = res.getString(R.string.alalysis_state_calm);
    target.stateMulSport = res.getString(R.string.alalysis_state_mulsport);
    target.stateMulMulSport = res.getString(R.string.alalysis_state_mulmulsport);
    target.stateLow = res.getString(R.string.alalysis_state_low);
    target.stateHigh = res.getString(R.string.alalysis_state_high);
    // mStrRefer holds the reference-value label.
    target.mStrRefer = res.getString(R.string.alalysis_tilte_item_refervalue);
    target.mStrCalm = res.getString(R.string.alalysis_state_calm);
    target.timeMin = res.getString(R.string.analysis_time_min);
    target.stringNoData = res.getString(R.string.ai_dashboard_message_no_data);
    // mStrmore and mStrPickup come from the bleconnected_title_* strings, the more/pick-up labels.
    target.mStrmore = res.getString(R.string.bleconnected_title_more);
    target.mStrPickup = res.getString(R.string.bleconnected_title_pickup);
    target.times = res.getString(R.string.analysis_list_time);
    // The four OSAHS severity labels; Normal reuses alalysis_state_normal, the same text as
    // stateNormal.
    target.Severe = res.getString(R.string.alalysis_state_osa_heavy);
    target.middle = res.getString(R.string.alalysis_state_osa_middle);
    target.litter = res.getString(R.string.alalysis_state_osa_little);
    target.Normal = res.getString(R.string.alalysis_state_normal);
    // Labels for the result of a setting command and for on/off states.
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.mSettingFail = res.getString(R.string.command_setting_fail);
    target.mOpen = res.getString(R.string.ai_screenlight_open);
    target.mClose = res.getString(R.string.ai_screenlight_close);
    // Glossary and result labels; mStrBreathBreak repeats breathBreakStr's resource, and mStrSpo2h
    // comes from the low-SpO2 item title, not the plain SpO2 one.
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
   * Undoes the constructor in three steps: null every bound view field on the activity, detach and
   * drop each listener view held here, then let the base binding clear its own fields. Color and
   * string fields are left as they are, since no lines here reset them.
   */
  @Override
  public final void unbind() {
    AnalysisManualMeasurementHistoryActivity target = this.activity;
    // A second call finds activity already null and throws, so unbind may run only once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the binding no longer points at the activity even if a
    // later step throws.
    this.activity = null;

    // Nulls exactly the view fields assigned in the constructor, including the five that also got
    // listeners, such as mDayRightImg and vList; a new bound field needs a matching line here.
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
    target.tvCount = null;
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
    target.rlManualMeasurement = null;
    target.rlAutoMeasurement = null;
    // vList and vData were plain View fields, so they are nulled here just like the cast ones.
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

    // Each listener view has its listener removed before the reference is dropped; since each
    // listener holds the activity, this stops clicks reaching an unbound activity.
    rightView.setOnClickListener(null);
    rightView = null;
    remindView.setOnClickListener(null);
    remindView = null;
    manualMeasurementView.setOnClickListener(null);
    manualMeasurementView = null;
    autoMeasurementView.setOnClickListener(null);
    autoMeasurementView = null;
    listView.setOnClickListener(null);
    listView = null;
    dataView.setOnClickListener(null);
    dataView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    // All eight glossary views are detached, although they never had activity fields.
    glossaryBreathbreakView.setOnClickListener(null);
    glossaryBreathbreakView = null;
    glossaryLowoxygenView.setOnClickListener(null);
    glossaryLowoxygenView = null;
    glossaryHeartView.setOnClickListener(null);
    glossaryHeartView = null;
    glossaryBreathView.setOnClickListener(null);
    glossaryBreathView = null;
    glossarySleepView.setOnClickListener(null);
    glossarySleepView = null;
    glossarySleepBreathbreakView.setOnClickListener(null);
    glossarySleepBreathbreakView = null;
    glossaryOsahsView.setOnClickListener(null);
    glossaryOsahsView = null;
    glossaryOxygenView.setOnClickListener(null);
    glossaryOxygenView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    // The six history-list views are detached the same way.
    heartListView.setOnClickListener(null);
    heartListView = null;
    sleepListView.setOnClickListener(null);
    sleepListView = null;
    ratevListView.setOnClickListener(null);
    ratevListView = null;
    breathListView.setOnClickListener(null);
    breathListView = null;
    breathUpListView.setOnClickListener(null);
    breathUpListView = null;
    lowspListView.setOnClickListener(null);
    lowspListView = null;
    // The header right view is the last listener to be removed, matching the order they were
    // attached in the constructor.
    headRightView.setOnClickListener(null);
    headRightView = null;

    // Called last, so the base class clears its fields only after this subclass has finished with
    // the target.
    super.unbind();
  }

  /**
   * Each listener class below holds the activity and forwards doClick to one activity method; the
   * debouncing base class decides whether a click reaches doClick at all.
   */
  public static final class RightClickListener extends DebouncingOnClickListener {
    /**
     * Final and set once in the constructor; unbind removes the listener from its view but does
     * not clear this reference.
     */
    public final AnalysisManualMeasurementHistoryActivity activity;

    public RightClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Ignores the clicked view; the target method takes no argument.
      activity.onClickRight();
    }
  }

  /**
   * Forwards remind-layout clicks.
   */
  public static final class RemindClickListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public RemindClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // No view is passed, so the handler cannot tell which view fired; only the remind layout
      // uses this class.
      activity.toAnalyRemainBreathbreak();
    }
  }

  /**
   * Used only for the manual measurement row.
   */
  public static final class ManualMeasurementListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public ManualMeasurementListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Passes the clicked row so showList can pick the list; the same method serves eight views.
      activity.showList(view);
    }
  }

  /**
   * Kept separate from ManualMeasurementListener although both bodies are identical, so each row
   * has its own listener class.
   */
  public static final class AutoMeasurementListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public AutoMeasurementListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Receives the auto measurement row as the view argument.
      activity.showList(view);
    }
  }

  /**
   * Forwards clicks from vList.
   */
  public static final class ListClickListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public ListClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // list() takes no view.
      activity.list();
    }
  }

  /**
   * Forwards clicks from vData.
   */
  public static final class MoreClickListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public MoreClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // onClickMore() takes no view.
      activity.onClickMore();
    }
  }

  /**
   * Forwards calendar-icon clicks.
   */
  public static final class CalendarClickListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public CalendarClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // The method name keeps the "Clendar" spelling, which the activity must match exactly.
      activity.onClickClendar();
    }
  }

  /**
   * The first of eight glossary listeners; each is a separate class, but all eight make the same
   * call.
   */
  public static final class GlossaryBreathbreakListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossaryBreathbreakListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // The view argument is the only thing that tells showGlossary which glossary entry was
      // tapped.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_lowoxygen.
   */
  public static final class GlossaryLowoxygenListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossaryLowoxygenListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Same forwarding as the other glossary listeners, with the clicked view passed through.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_heart.
   */
  public static final class GlossaryHeartListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossaryHeartListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the heart glossary view.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_breath.
   */
  public static final class GlossaryBreathListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossaryBreathListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the breath glossary view.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_sleep.
   */
  public static final class GlossarySleepListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossarySleepListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the sleep glossary view.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_sleepbreathbreak, distinct from the plain breath-break entry.
   */
  public static final class GlossarySleepBreathbreakListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossarySleepBreathbreakListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the sleep breath-break glossary view.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_osahs.
   */
  public static final class GlossaryOsahsListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossaryOsahsListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the OSAHS glossary view.
      activity.showGlossary(view);
    }
  }

  /**
   * Bound to glossary_oxygen, the last glossary view attached.
   */
  public static final class GlossaryOxygenListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public GlossaryOxygenListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the oxygen glossary view.
      activity.showGlossary(view);
    }
  }

  /**
   * Forwards the left arrow beside the date text.
   */
  public static final class LeftClickListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public LeftClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // onClickLeft() takes no view, like onClickRight on the other side of the date.
      activity.onClickLeft();
    }
  }

  /**
   * Bound to histroy_list_heart.
   */
  public static final class HeartListListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public HeartListListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the heart row to showList, the same method the measurement rows use.
      activity.showList(view);
    }
  }

  /**
   * Bound to histroy_list_sleep.
   */
  public static final class SleepListListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public SleepListListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the sleep row.
      activity.showList(view);
    }
  }

  /**
   * Bound to histroy_list_ratev.
   */
  public static final class RatevListListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public RatevListListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the rate-variation row.
      activity.showList(view);
    }
  }

  /**
   * Bound to histroy_list_beath.
   */
  public static final class BreathListListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public BreathListListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the breath row.
      activity.showList(view);
    }
  }

  /**
   * Bound to histroy_list_beath_up.
   */
  public static final class BreathUpListListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public BreathUpListListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the breath-up row.
      activity.showList(view);
    }
  }

  /**
   * Bound to histroy_list_lowsp.
   */
  public static final class LowspListListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public LowspListListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Forwards the low-SpO2 row.
      activity.showList(view);
    }
  }

  /**
   * Bound to head_img_right, the last listener attached in the constructor.
   */
  public static final class HeadRightClickListener extends DebouncingOnClickListener {
    public final AnalysisManualMeasurementHistoryActivity activity;

    public HeadRightClickListener(AnalysisManualMeasurementHistoryActivity activity) {
      super();
      this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
      // Calls the activity's no-argument onClick, not a View-taking onClick(View), so a matching
      // parameterless method must exist on the activity.
      activity.onClick();
    }
  }
}
