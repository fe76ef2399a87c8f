/*
 * Shows one day of heart-rate-variability history, either as a list of records or as a Lorenz
 * chart with a score and ranked reference patterns. updateLorenzChart scores the whole day's RR
 * values. It sends only the readings before 07:00 to processLorentzResult, which draws them and
 * runs the native classifier. The classifier output in probabilityResult drives setupReferView,
 * which rebuilds the reference pager. rrArray keeps the drawn data, so the scatter/heat toggle can
 * redraw without reloading. viewMode, chartType and skipRefresh are flags shared across these
 * steps, and pinches on the Lorenz chart are routed to a scale detector.
 */
package com.evmero.zaltevia.activity.history;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import listener.RecycleItemClickListener;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.AnalysisDetailAdapter;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.HistoryHRVBaseAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.LorenzGridAdapter;
import com.evmero.zaltevia.adapter.LorenzReferAdapter;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.ImageState;
import com.evmero.zaltevia.modle.LorenzReferBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.RRUtils;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.LorenzChartView;
import com.evmero.zaltevia.view.RotateTextView;
import com.vp.cso.hrvreport.JNIChange;
import com.vp.cso.hrvreport.LorentzWrapper;
import com.zhpan.indicator.IndicatorView;

import androidx.collection.ArrayMap;

import app.zaltevia.history.BloodGlucosePickerDismissListener;
import app.zaltevia.history.HRVLorenzDialogDismissListener;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * HRV的历史界面
 * 使用RecycleView
 * <p>
 * 增加洛伦兹图
 */
public class HRVLorenzHeatViewHistoryActivity extends BaseActivity implements RecycleItemClickListener, AdapterView.OnItemClickListener, View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    public static final int DEFAULT_VALUE = 0;

    public final HRVLorenzHeatViewHistoryActivity selfActivity = this;
    public final String headTitle = "HRV";
    public View rootView;
    @BindView(R.id.hrv_type_lorenz)
    TextView mTypeLoruzi;
    @BindView(R.id.hrv_type_listdata)
    TextView mTypeListData;
    @BindView(R.id.history_hrv_layout_lorenz)
    LinearLayout mLayoutLoruzi;

    @BindView(R.id.lorenz_customview)
    LorenzChartView mLorenzChart;
    @BindView(R.id.lorenz_wear_content)
    TextView mTextView;

    @BindView(R.id.idvLorenzRefer)
    IndicatorView idvLorenzRefer;
    @BindView(R.id.viewPager)
    ViewPager2 viewPager2;

    @BindView(R.id.lorenz_list_descripe)
    ListView mListView;
    @BindString(R.string.ai_hrv_repo_0)
    String mRepoTitle;
    @BindView(R.id.lorenz_repo_title)
    TextView mRepoTitle0;
    @BindView(R.id.gridView1)
    GridView mGridLorzen1;
    @BindView(R.id.history_hrv_date)
    TextView mDateTv;
    @BindView(R.id.hrv_top_right)
    ImageView mDayRightImg;

    @BindView(R.id.linear_head_hrv)
    LinearLayout headLayout;
    @BindView(R.id.history_hrv_layout)
    LinearLayout hrvhistoryview;

    @BindView(R.id.analysis_chartview_hrv)
    LineChart mHrvView;
    @BindView(R.id.history_hrv_list)
    RecyclerView mHrvListView;
    @BindView(R.id.hrv_refer_markview)
    ImageView mImageView;
    @BindView(R.id.refer_value_tv)
    TextView mReferValueTv;
    @BindView(R.id.hrv_scrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tvHeatPlot)
    TextView tvHeatPlot;
    @BindView(R.id.tvNoDataToMakeSure)
    TextView tvNoDataToMakeSure;
    @BindView(R.id.tvScatterPlot)
    TextView tvScatterPlot;
    @BindView(R.id.vHeatPlotSelect)
    View vHeatPlotSelect;
    @BindView(R.id.vScatterPlotSelect)
    View vScatterPlotSelect;


    @BindString(R.string.hrv_lorentz_chart_1)
    String mLorentzChart1;
    @BindString(R.string.hrv_lorentz_chart_2)
    String mLorentzChart2;
    @BindString(R.string.hrv_lorentz_chart_3)
    String mLorentzChart3;
    @BindString(R.string.hrv_lorentz_chart_4)
    String mLorentzChart4;
    @BindString(R.string.hrv_lorentz_chart_5)
    String mLorentzChart5;
    @BindString(R.string.hrv_lorentz_chart_6)
    String mLorentzChart6;
    @BindString(R.string.hrv_lorentz_chart_7)
    String mLorentzChart7;
    @BindString(R.string.hrv_lorentz_chart_8)
    String mLorentzChart8;
    @BindString(R.string.torpedo)
    String mLorentzChart9;

    @BindString(R.string.hrv_lorentz_chart_des_1)
    String mLorentzChartDes1;
    @BindString(R.string.hrv_lorentz_chart_des_2)
    String mLorentzChartDes2;
    @BindString(R.string.hrv_lorentz_chart_des_3)
    String mLorentzChartDes3;
    @BindString(R.string.hrv_lorentz_chart_des_4)
    String mLorentzChartDes4;
    @BindString(R.string.hrv_lorentz_chart_des_5)
    String mLorentzChartDes5;
    @BindString(R.string.hrv_lorentz_chart_des_6)
    String mLorentzChartDes6;
    @BindString(R.string.hrv_lorentz_chart_des_7)
    String mLorentzChartDes7;
    @BindString(R.string.hrv_lorentz_chart_des_8)
    String mLorentzChartDes8;
    @BindString(R.string.torpedo_des)
    String mLorentzChartDes9;
    @BindString(R.string.hrv_calcing)
    String hrvCalc;
    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;
    @BindString(R.string.analysis_list_maxvalue)
    String strMax;
    @BindString(R.string.analysis_list_minvalue)
    String strMin;
    @BindString(R.string.command_nodata)
    String stringNoData;

    /**
     * Holds the grid's reference images. setDefaultView appends nine entries and onItemClick
     * indexes this list by grid position, so the list order must match the grid order.
     */
    public final ArrayList<ImageState> lorenzStateList = new ArrayList<>(8);
    /**
     * Time in ms of the last accepted share click. It starts at 0, so the first click passes the
     * 2000 ms check.
     */
    public long lastClickTime = 0L;
    /**
     * Read from the system setting in initData and passed to both list adapters for time
     * formatting.
     */
    public boolean is24Hour = true;
    public final int maxLength = 210;

    /**
     * The marker slide currently set; translateView clears it before setting a new one.
     */
    public TranslateAnimation translateAnimation;

    /**
     * Y position of the last ACTION_DOWN on the HRV line chart, used to measure vertical drag
     * distance in onTouch.
     */
    public float touchStartY = 0f;

    /**
     * Skin colour read in initData and reused for the header, the status bar and the two view-mode
     * tabs.
     */
    public int themeColor;
    /**
     * 0-列表视图，1-洛伦兹视图
     */
    public int viewMode = 1;
    public LorenzGridAdapter gridAdapter;
    /**
     * Spinner built in initData; dismissLoading sets this to null if dismissing throws.
     */
    public ProgressDialog loadingDialog = null;

    public final ArrayMap dataCache = new ArrayMap<>();
    /**
     * When true, refreshCustomView returns at once. showLoruzi sets it after its own refresh when
     * the chart had no data.
     */
    public boolean skipRefresh = false;
    /**
     * Pages for the reference pager. Each setupReferView call clears and rebuilds it, and its size
     * also sets the indicator's page count.
     */
    public final ArrayList<LorenzReferBean> referBeanList = new ArrayList<>();
    public int chartType = 0; //0-那个洛伦兹图， 1-热力图

    /**
     * RR values last accepted for the Lorenz chart, at least 1500 of them. onHRVChatClick redraws
     * from this array, and updateHrvScore resets it to null when the day has too few values.
     */
    public double[] rrArray = null;
    /**
     * Result of the last native classification. Null makes setupReferView list every pattern in
     * plain numeric order with no similarity text.
     */
    public LorentzWrapper.ProbabilityResult probabilityResult = null;

    /**
     * Records for the shown day, read by refreshCustomView; null or empty leads to the no-data
     * state.
     */
    public List<HRVBean> hrvBeanList;

    public HRVOriginUtil originUtil;

    /**
     * Set before a pattern dialog is built so quick repeated grid taps cannot open a second one.
     */
    public boolean isDialogShowing = false;
    /**
     * Builds the reference pages. With a classification result, the returned patterns come first
     * in result order with a similarity label, followed by every other pattern in numeric order
     * without one. Without a result, all patterns appear in numeric order. Pattern numbers are
     * 1-based: number 3 uses entry 2 of both string arrays and the image tag hb_hrv_lorenz_03.
     */
    public final void setupReferView() {
        referBeanList.clear();
        String[] types1 = getResources().getStringArray(R.array.lorenz_type_des_array);
        // In a Japanese environment one phrase in the tenth description (index 9) is replaced by
        // another, so the description array must hold at least ten entries.
        if(EcgGloassaryActivity.isJapaneseEnvironment()){
            String summaryStr = types1[9];
            if(summaryStr.contains("\u4e0d\u7720\u75c7")){
                types1[9] = summaryStr.replace("\u4e0d\u7720\u75c7", "\u6e96\u5099\u671f\u9593");

            }
        }
        String[] types2 = getResources().getStringArray(R.array.lorenz_type_name_array);
        if (probabilityResult != null) {
            // Records the pattern numbers already listed. Unused slots stay 0, which never matches
            // a 1-based number in the loop below.
            int[] tag4 = new int[4];
            for (int i = 0; i < probabilityResult.a.length; i++) {
                int className = probabilityResult.a[i];
                // Scales the probability to tenths of a percent, then rounds up to a whole percent
                // unless the value is already exact. For example, 0.4567 gives 456, and 456 % 10 =
                // 6, so the result is 45 + 1 = 46%; 0.25 gives 250 and stays 25%.
                int similarity = (int) (probabilityResult.b[i] * 1000);
                tag4[i] = className;
                if (similarity % 10 == 0) { //整舍
                    similarity /= 10;
                } else {
                    similarity = similarity / 10 + 1;
                }
                String imgTag = String.format("hb_hrv_lorenz_%02d", className);
                String similarityStr = getString(R.string.ai_hrv_similarity) + " " + similarity + "%";
                // Both string arrays must hold at least as many entries as the highest pattern
                // number the classifier returns.
                LorenzReferBean bean = new LorenzReferBean(types2[className - 1], types1[className - 1], similarityStr, ImageUtils.getImageResourceId(imgTag));
                referBeanList.add(bean);
            }
            // Appends the patterns the classifier did not return, keeping their numeric order
            // after the ranked ones.
            for (int i = 0; i < types1.length; i++) {
                boolean isExit = false;

                for (int j = 0; j < 4; j++) {
                    // class numbers are 1-based, the index is 0-based
                    if (i + 1 == tag4[j]) {
                        isExit = true;
                        break;
                    }
                }
                if (!isExit) {
                    String imgTag = String.format("hb_hrv_lorenz_%02d", (i + 1));
                    LorenzReferBean bean = new LorenzReferBean(types2[i], types1[i], "", ImageUtils.getImageResourceId(imgTag));
                    referBeanList.add(bean);
                }
            }
        } else {
            for (int i = 0; i < types1.length; i++) {
                String imgTag = String.format("hb_hrv_lorenz_%02d", (i + 1));
                LorenzReferBean bean = new LorenzReferBean(types2[i], types1[i], "", ImageUtils.getImageResourceId(imgTag));
                referBeanList.add(bean);
            }
        }

        LorenzReferAdapter adapter = new LorenzReferAdapter(this, referBeanList);
        viewPager2.setAdapter(adapter);
        int inactiveColor = Color.parseColor("#E8E8E8");
        int activeColor = Color.parseColor("#EC1A3B");
        float normalRadius = getResources().getDimension(R.dimen.idv);
        float smallRadius = getResources().getDimension(R.dimen.idv) / 1.3f;
        // The indicator's page count comes from the rebuilt list, and notifyDataChanged applies
        // the new settings.
        idvLorenzRefer.setSliderColor(inactiveColor, activeColor).setSliderWidth(normalRadius, normalRadius)
                .setSliderGap(getResources().getDimension(R.dimen.idv)).setSliderHeight(smallRadius)
                .setSlideMode(3).setIndicatorStyle(0).setPageSize(referBeanList.size());
        idvLorenzRefer.notifyDataChanged();

        // This method runs again after every classification. Without removing the old callback,
        // each rebuild would add another one, and the indicator would receive every page event
        // several times.
        if (pageChangeCallback != null) {
            viewPager2.unregisterOnPageChangeCallback(pageChangeCallback);
        }
        pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                idvLorenzRefer.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                idvLorenzRefer.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }

        };
        viewPager2.registerOnPageChangeCallback(pageChangeCallback);
    }

    /**
     * Kept so setupReferView can unregister the previous callback before registering a new one.
     */
    private ViewPager2.OnPageChangeCallback pageChangeCallback;

    /**
     * Created in initData with this activity as listener; only touches on the Lorenz chart are fed
     * to it.
     */
    private ScaleGestureDetector scaleGestureDetector;

    /**
     * Returns the root view inflated without a parent, also kept in rootView.
     */
    @Override
    public final View initVew() {
        rootView = LayoutInflater.from(selfActivity).inflate(R.layout.activity_history_hrv_heat_lorenz, null);
        return rootView;
    }

    /**
     * Chart scale at the end of the last pinch; each new pinch scales relative to this value.
     */
    public float baseScale = 1f;


    /**
     * The intent extra "day" must be present, because currentDate.equals is called on it directly.
     * currentDate must also be set before setDefaultView, which builds the calendar popup from it.
     * The native wrappers used by processLorentzResult are created here.
     */
    @Override
    public final void initData() {
        BaseUtil.anchorPoint("HRVLorenzHeatViewHistoryActivity,initData");
        initHeadView(headTitle);

        mHrvView.setNoDataText(getString(R.string.command_nodata));
        mHrvView.setNoDataTextColor(Color.WHITE);
        is24Hour = DateFormat.is24HourFormat(selfActivity);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        themeColor = SkinResourcesUtils.getColor(R.color.app_color_helper_hrv);
        mHeadLayout.setBackgroundColor(themeColor);
        scaleGestureDetector = new ScaleGestureDetector(this, this);
        currentDate = getIntent().getStringExtra("day");
        yesterdayDate = DateUtil.getYesterday();
        mDateTv.setText(currentDate);
        // Viewing today disables the forward arrow, because there is no later day to show.
        if (currentDate.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        // This activity handles touches for the line chart, the scroll view and the Lorenz chart;
        // onTouch tells them apart by view id.
        mHrvView.setOnTouchListener(this);
        nestedScrollView.setOnTouchListener(this);
        mLorenzChart.setOnTouchListener(this);

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度样式
        loadingDialog.setMessage(hrvCalc);  // 进度内容
        loadingDialog.setProgress(100);
        loadingDialog.setIndeterminate(false);
        loadingDialog.setCancelable(true);  // 设置Dialog按Back键可dissmiss
        loadingDialog.setCanceledOnTouchOutside(false); //設置false表示點擊外圍不會關閉

        jniChange = new JNIChange();
        lorentzWrapper = new LorentzWrapper();

        setDefaultView();
    }

    public JNIChange jniChange;
    /**
     * Native classifier called in processLorentzResult.
     */
    public LorentzWrapper lorentzWrapper;


    /**
     * Sets up the list adapter over hrvDataList, the nine-image grid, the calendar popup for
     * currentDate, the no-data text and the first set of reference pages.
     */
    private void setDefaultView() {
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("setDefaultView");
        mHrvListView.setLayoutManager(new LinearLayoutManager(selfActivity));
        historyAdapter = new HistoryHRVBaseAdapter(HRVLorenzHeatViewHistoryActivity.this, hrvDataList, is24Hour);
        mHrvListView.setHasFixedSize(true);
        mHrvListView.setAdapter(historyAdapter);
        // Lets the outer NestedScrollView do all the scrolling, since the list sits inside it.
        mHrvListView.setNestedScrollingEnabled(false);//重点
        historyAdapter.setBleItemOnclick(this);
        mHrvListView.addItemDecoration(new DividerItemDecoration(selfActivity,
                1, true));
        // Positions 0 to 8 of the grid map to these entries in this order; the ninth uses the
        // torpedo strings.
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_1, R.drawable.hrv_gradivew_1_big, mLorentzChart1, mLorentzChartDes1));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_2, R.drawable.hrv_gradivew_2_big, mLorentzChart2, mLorentzChartDes2));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_3, R.drawable.hrv_gradivew_3_big, mLorentzChart3, mLorentzChartDes3));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_4, R.drawable.hrv_gradivew_4_big, mLorentzChart4, mLorentzChartDes4));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_5, R.drawable.hrv_gradivew_5_big, mLorentzChart5, mLorentzChartDes5));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_6, R.drawable.hrv_gradivew_6_big, mLorentzChart6, mLorentzChartDes6));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_7, R.drawable.hrv_gradivew_7_big, mLorentzChart7, mLorentzChartDes7));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_8, R.drawable.hrv_gradivew_8_big, mLorentzChart8, mLorentzChartDes8));
        lorenzStateList.add(new ImageState(R.drawable.hrv_gradivew_9, R.drawable.hrv_gradivew_9_big, mLorentzChart9, mLorentzChartDes9));
        gridAdapter = new LorenzGridAdapter(selfActivity, lorenzStateList);
        mGridLorzen1.setAdapter(gridAdapter);
        mGridLorzen1.setOnItemClickListener(this);
        gridAdapter.notifyDataSetChanged();
        mGridLorzen1.setFocusable(false);

        // Dates picked in the popup go to a HeatDateListener bound to this activity.
        calendarPopView = new CalendarPopView(HRVLorenzHeatViewHistoryActivity.this, selfActivity, currentDate, 0, new HeatDateListener(this), CalendarPopView.DataType.HRV);

        String strNoData = getString(R.string.command_nodata);
        String strShow = getString(R.string.ai_scientific_sleep_on);
        String strNodata = strNoData + "\n" + strShow;
        tvNoDataToMakeSure.setText(strNodata);

        setupReferView();
    }

    /**
     * 设置图表 查看 - 加热图 or 散点图
     * <p>
     * tvScatterPlot ：散点图
     * tvHeatPlot：热力图
     */
    @OnClick({R.id.tvHeatPlot, R.id.tvScatterPlot})
    public void onHRVChatClick(View view) { //tvScatterPlot ：散点图
        // Starts at -1, so only the two bound views select a type: scatter becomes 0 and heat
        // becomes 1, matching setChartData's modes.
        chartType = -1;
        if (view.getId() == R.id.tvScatterPlot) { //散点图
            chartType = 0;
        } else if (view.getId() == R.id.tvHeatPlot) { //热力图
            chartType = 1;
        }
        // The chosen tab gets dark text and a visible underline; the other gets grey text and an
        // invisible underline.
        if (chartType >= 0) {
            tvScatterPlot.setTextColor(chartType == 0 ? Color.parseColor("#323232") : Color.parseColor("#BEBEBE"));
            tvHeatPlot.setTextColor(chartType == 1 ? Color.parseColor("#323232") : Color.parseColor("#BEBEBE"));

            vScatterPlotSelect.setVisibility(chartType == 0 ? View.VISIBLE : View.INVISIBLE);
            vHeatPlotSelect.setVisibility(chartType == 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // Redraws from the stored rrArray, so switching chart types does not reload data; a null
        // array shows the no-data label.
        setChartData(chartType, rrArray);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Reloads the current day on every resume. isReLoad is false here, so the short loading
        // dialog is skipped.
        BaseUtil.setWindowStatusColor(this, themeColor);
        loadHrvData(currentDate, false);
    }


    /**
     * Closes the spinner if it is showing. If dismissing throws, the exception is printed and the
     * dialog dropped, so later calls skip it.
     */
    public final void dismissLoading() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog = null;
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing on destroy keeps a showing dialog from staying attached to the finished
        // activity's window.
        dismissLoading();
    }

    @Override
    public final void onPause() {
        super.onPause();

    }

    /**
     * 刷新HRV 洛伦兹图片评分
     */
    public final void refreshHrvReference(int hrvScore) {
        // Defers marker work to the next pre-draw pass of the marker image, after layout has run.
        // Each call adds two listeners; one of them receives the score and a fresh one-element int
        // array.
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("refreshHrvReference");
        int[] hrvTempScore = new int[1];
        mImageView.getViewTreeObserver().addOnPreDrawListener(new HrvImagePreDrawListener(this));
        mImageView.getViewTreeObserver().addOnPreDrawListener(new HrvImageScalePreDrawListener(this, hrvTempScore, hrvScore));
    }



    /**
     * Mode 0 draws the values as static scatter data and clears any heat points. Any other mode
     * clears the static data and builds coloured points instead. The no-data label depends only on
     * whether the array is null or empty.
     */
    public final void setChartData(int typeMode, double[] dataArray) {
        tvNoDataToMakeSure.setVisibility(dataArray == null || dataArray.length == 0 ? View.VISIBLE : View.INVISIBLE);
        if (typeMode == 0) { //那个洛伦兹图
            mLorenzChart.setStaticData(dataArray);
            mLorenzChart.setRRLorenzPointInfoList(new ArrayList<>());
        } else {
            mLorenzChart.setStaticData(null);
            if (dataArray == null) {
                mLorenzChart.setRRLorenzPointEmpty();
            } else {
                // RR values are truncated to int for RRUtils, so 812.9 becomes 812.
                int[] rrData = new int[dataArray.length];
                for (int i = 0; i < dataArray.length; i++) {
                    rrData[i] = (int) dataArray[i];
                }
                mLorenzChart.setRRLorenzPointInfoList(RRUtils.rrLorenzConvertWithColor(rrData));
            }
        }
    }

    /**
     * On a user-driven reload, the loading dialog shows for 300 ms only when the calendar reports
     * data for that day. Any earlier load thread is interrupted before a new UiTaskRunnable thread
     * starts for dateStr. interrupt only signals that thread; it is not waited for.
     */
    public final void loadHrvData(String dateStr, boolean isReLoad) {
        if (isReLoad) {
            if (calendarPopView.isHaveData(dateStr)) { //有数据
                mLoadingDialog.showNoTipsWithDismiss(300L);
            }
        }
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("getHRVData");
        if (dataThread != null) {
            dataThread.interrupt();
        }
        dataThread = new Thread(new UiTaskRunnable(17, this, dateStr));
        dataThread.start();
    }


    /**
     * Redraws from hrvBeanList unless skipRefresh is set. For a null or empty list,
     * updateLorenzChart(null) clears the score and chart, and the label is shown afterwards
     * because processLorentzResult(null) hides it.
     */
    public final void refreshCustomView() {
        if (skipRefresh) {
            return;
        }
        if (hrvBeanList == null || hrvBeanList.isEmpty()) {
            Logger.t("HRVLorenzHeatViewHistoryActivity").i("refreshCustomView:  orginlist IS NULL ");
            updateLorenzChart(null);
            tvNoDataToMakeSure.setVisibility(View.VISIBLE);
            return;
        }
        Logger.t("HRVLorenzHeatViewHistoryActivity").i(("refreshCustomView:" + hrvBeanList));
        updateLorenzChart(hrvBeanList);
    }

    /**
     * Scores the whole day but classifies only records whose hour is below 7, so a record at 06:59
     * is kept and one at 07:00 is dropped. With no records it clears the score and empties both
     * chart layers, whichever chart type is active.
     */
    public final void updateLorenzChart(List<HRVBean> nowDataShowList) {
        if (nowDataShowList == null || nowDataShowList.size() == 0) {
            updateHrvScore(null);
            processLorentzResult(null, null);
            if (chartType == 0) {
                mLorenzChart.setStaticData(null);
                mLorenzChart.setRRLorenzPointInfoList(new ArrayList<>());
            } else {
                mLorenzChart.setStaticData(null);
                mLorenzChart.setRRLorenzPointInfoList(new ArrayList<>());
            }
            return;
        }
        //7小时以内的数据来进行洛伦兹分析
        double[] dataList = BaseUtil.getRRArr(nowDataShowList);
        ArrayList<HRVBean> hrvBean7HoursList = new ArrayList<>();
        for (HRVBean bean : nowDataShowList) {
            if (bean.getmTime().getHour() < 7) {
                hrvBean7HoursList.add(bean);
            }
        }
        double[] data = BaseUtil.getRRArr(hrvBean7HoursList); //0：00 ~ 7:00
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("\u5168\u5929\u6d1b\u4f26\u5179\u70b9\u4e2a\u6570\uff1a" + dataList.length);
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("0-7\u5c0f\u65f6\u6d1b\u4f26\u5179\u70b9\u4e2a\u6570\uff1a" + data.length);
        //hrv分数
        updateHrvScore(dataList);
        processLorentzResult(data, hrvBean7HoursList); //0:00 - 7:00
    }

    //处理洛伦兹算法结果
    public final void processLorentzResult(double[] rrArray, ArrayList<HRVBean> nowDataShowList) {
        // A null array means no data: the static layer is cleared and the label hidden, and the
        // caller decides whether the label shows.
        if (rrArray == null) {
            mLorenzChart.setStaticData(null);
            tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
            return;
        }

        //进行洛伦兹算法判别
        if (viewMode == 1 && rrArray.length >= 1500) {  //viewMode = 1 为 洛伦兹视图
            this.rrArray = rrArray;
            setChartData(chartType, rrArray);

            tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
            if (nowDataShowList != null && !nowDataShowList.isEmpty()) {
                // Rebuilds probabilityResult with four slots per array. lorentzClass gets the RR
                // list as bytes plus the byte length, and its results are read back from that same
                // object before setupReferView reorders the pages.
                int[] rrDataList = BaseUtil.getRRDataList(nowDataShowList);
                probabilityResult = new LorentzWrapper.ProbabilityResult();
                probabilityResult.a = new byte[4];
                probabilityResult.b = new float[4];
                byte[] data = SystemUtil.INSTANCE.intArray2ByteArrays(rrDataList);
                LorentzWrapper.ProbabilityResult handleProbabilityResult = probabilityResult;
                lorentzWrapper.lorentzClass(data, data.length, handleProbabilityResult);
                probabilityResult = handleProbabilityResult;
                for (int i = 0; i < probabilityResult.a.length; i++) {
                    Logger.t("HRVLorenzHeatViewHistoryActivity").i("ProbabilityResult luoentz_class[" + i + "] = " + probabilityResult.a[i]);
                    Logger.t("HRVLorenzHeatViewHistoryActivity").i("ProbabilityResult luoentz_pro[" + i + "] = " + probabilityResult.b[i]);
                }
                setupReferView();
            }
        } else {
            tvNoDataToMakeSure.setVisibility(View.VISIBLE);
        }

        // The label's final state depends only on length. With 1600 values in list mode, the
        // branch above shows the label and this check hides it again; with 1200 values the label
        // stays shown and the static layer is cleared.
        if (rrArray.length < 1500) {
            Logger.t("HRVLorenzHeatViewHistoryActivity").i("\u8bbe\u7f6e\u4e3a--,\u6d1b\u4f26\u5179\u6570\u636e\u5c0f\u4e8e1500.");
            tvNoDataToMakeSure.setVisibility(View.VISIBLE);
            mLorenzChart.setStaticData(null);
        } else {
            tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Computes the score from the whole day. With fewer than 1500 values, a positive score is
     * still shown and the marker refreshed. However, chart data, the classification and the
     * reference order are reset, because processLorentzResult needs 1500 values. A null array only
     * resets the score text, and only in Lorenz mode.
     */
    public final void updateHrvScore(double[] dataList) {
        if (dataList != null) {
            int hrvScore = BaseUtil.getHRVScore(dataList);
            if (dataList.length < 1500) {
                Logger.t("HRVLorenzHeatViewHistoryActivity").i("\u8bbe\u7f6e\u4e3a--,\u6d1b\u4f26\u5179\u6570\u636e\u5c0f\u4e8e1500 : " + hrvScore);
                if (hrvScore > 0) {
                    mReferValueTv.setText("" + hrvScore);
                    refreshHrvReference(hrvScore);
                } else {
                    mReferValueTv.setText("--");
                }
                tvNoDataToMakeSure.setVisibility(View.VISIBLE);
                rrArray = null;
                probabilityResult = null;
                setChartData(chartType, null);
                setupReferView();
                return;
            }
            // A zero score shows "--", yet the marker is still refreshed with 0 below.
            if (hrvScore == 0) {
                Logger.t("HRVLorenzHeatViewHistoryActivity").i("\u8bbe\u7f6e\u4e3a--,hrvScore\u7b49\u4e8e0");
                mReferValueTv.setText("--");
            } else {
                SqlHelperFunctions.setTextConcatIntString(hrvScore, "", mReferValueTv);
            }
            refreshHrvReference(hrvScore);
        } else if (viewMode == 1) {
            mReferValueTv.setText("--");
        }
    }

    /**
     * 切换为洛伦兹视图
     */
    @OnClick(R.id.hrv_type_lorenz)
    public void showLoruzi() {
        // Switches to Lorenz mode. If the chart has no static data, it redraws once from
        // hrvBeanList and then sets skipRefresh, so later refreshCustomView calls do nothing.
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("showLoruzi");
        mTypeListData.setTextColor(themeColor);
        mTypeListData.setBackgroundColor(Color.WHITE);
        mHrvListView.setVisibility(View.GONE);
        mTypeLoruzi.setTextColor(Color.WHITE);
        mTypeLoruzi.setBackgroundColor(themeColor);
        mLayoutLoruzi.setVisibility(View.VISIBLE);
        mGridLorzen1.setFocusable(false);
        viewMode = 1;
        if (mLorenzChart != null) {
            double[] d = mLorenzChart.getData();
            if (d != null) {
                Logger.t("HRVLorenzHeatViewHistoryActivity").i("showLoruzi: DATA=" + d.length);
            } else {
                refreshCustomView();
                skipRefresh = true;
            }
        }
    }

    @OnClick(R.id.hrv_type_listdata)
    public void showListData() {
        // Switches to list mode. viewMode 0 makes processLorentzResult skip drawing and
        // classification, and makes onTouch hide the Lorenz layout on scroll.
        mTypeLoruzi.setTextColor(themeColor);
        mTypeLoruzi.setBackgroundColor(Color.WHITE);
        mLayoutLoruzi.setVisibility(View.GONE);
        mTypeListData.setTextColor(Color.WHITE);
        mTypeListData.setBackgroundColor(themeColor);
        mHrvListView.setVisibility(View.VISIBLE);
        mHrvListView.setFocusable(false);
        viewMode = 0;
    }

    @OnClick(2131297678)
    public void onClickClendar() {
        // Does nothing until setDefaultView has created the popup. The date is read back from the
        // label so the popup opens on the day shown.
        if (calendarPopView == null) {
            return;
        }
        currentDate = mDateTv.getText().toString();
        calendarPopView.setSelectDate(currentDate);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }

    @OnClick(2131297679)
    public void onClickLeft() {
        //向前翻页一天
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(currentDate);
        loadHrvData(currentDate, true);
    }

    /**
     * 点击右边的选择一天+1
     */
    @OnClick(2131297680)
    public void onClickRight() {
        // The check uses the date before stepping: a step from yesterday lands on today, so the
        // arrow is greyed out and disabled.
        if (currentDate.equals(yesterdayDate)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        mDateTv.setText(currentDate);
        loadHrvData(currentDate, true);
    }


    @OnClick(2131297478)
    public void onClick() {  //分享
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("Click Share");
        // Accepts a share at most once per 2000 ms. With lastClickTime at t, a click at t+1500 is
        // ignored, while one at t+2500 runs HrvHeatShareTask on the UI thread and becomes the new
        // reference time.
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (timeD > 2000) {
            runOnUiThread(new HrvHeatShareTask(this));
            lastClickTime = time;
        }
    }


    /**
     * Opens a dialog with the detail rows for the tapped item. The item's time value is cast to
     * int before dividing, so 125.7 becomes 125 and then detail index 12. originUtil is
     * dereferenced directly, so it must be set before any tap.
     */
    @Override
    public final void OnRecycleViewClick(int viewID) {
        float f = historyAdapter.getItemTime(viewID);
        int index = (int) f / (1 * 10);
        List<Map<String, Float>> list = originUtil.getDetailList(index);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(selfActivity);
        builder.setIcon(0);
        builder.setTitle("");
        final View layoutView = getLayoutInflater().
                inflate(R.layout.activity_history_spo2h_dialoglist, null);
        TextView averageTv = (TextView) layoutView.findViewById(R.id.diglog_average);

        // Zero readings count as missing and are skipped for min, max, count and sum. For 0, 80,
        // 70, the first nonzero value sets min through the min == 0 check, giving min 70 and max
        // 80.
        float max = 0;
        float min = 0;
        int dataNum = 0;
        float sum = 0;
        int aver = 0;

        //计算平均值 和 最值
        int i = 0;
        for (i = 0; i < list.size(); i++) {
            float fffff = list.get(i).get("value");
            if (fffff != 0) { //有效数据数
                dataNum++;
                if (i == 0) {
                    min = fffff;
                    max = fffff;
                } else {
                    if (min == 0)
                    {
                        min = fffff;
                    }
                    if (max < fffff) {
                        max = fffff;
                    }
                    if (min > fffff) {
                        min = fffff;
                    }
                }
                sum = fffff + sum;
            }
        }
        if (dataNum != 0) {
            // The mean is rounded half-up to one decimal, then the int cast drops the decimal: 60,
            // 65 and 71 give 196 / 3 = 65.33, then 65.3, then 65. If there are no nonzero
            // readings, all three shown values stay 0.
            aver = (int) (new BigDecimal(sum / dataNum).setScale(1, RoundingMode.HALF_UP).doubleValue());
        }

        //显示最大值最小值和平均值
        averageTv.setText(strMax + "=" + (int) max + "," +
                strMin + "=" + (int) min + "," +
                strAve + "=" + aver);
        // 设置自定义布局
        builder.setView(layoutView);
        ListView listView = (ListView) layoutView.findViewById(R.id.history_spo2h_dialog_list);
        AnalysisDetailAdapter adapter1 = new AnalysisDetailAdapter(selfActivity, list, is24Hour, 7, false);
        adapter1.isNeedShowTimeInterval = false;

        listView.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        final androidx.appcompat.app.AlertDialog dialog = builder.show();
        listView.setOnItemClickListener(new BloodGlucosePickerDismissListener(dialog));

    }

    /**
     * Replaces any slide already set on the marker image with a new 2000 ms horizontal move from
     * activity.animStartX to position. setFillAfter keeps the image at its end point instead of
     * jumping back.
     */
    public static void translateView(HRVLorenzHeatViewHistoryActivity activity, ImageView mImageView, int position) {
        if (activity.translateAnimation != null) {
            mImageView.clearAnimation();
            activity.translateAnimation = null;
        }
        activity.translateAnimation = new TranslateAnimation(activity.animStartX, position, 0, 0);
        activity.translateAnimation.setDuration(2000);
        activity.translateAnimation.setRepeatCount(0);
        activity.translateAnimation.setFillAfter(true);
        mImageView.setAnimation(activity.translateAnimation);
    }


    //图表缩放因子
    public float scaleFactor;
    /**
     * Counts consecutive taps on grid position 3; a tap on any other position resets it to 0.
     */
    public int clickCount = 0;
    public int[] repoValues = null;

    /**
     * The tap counter runs before the parent check. From the eighth consecutive tap on position 3
     * onward, the title shows repoValues; any other tap restores the plain title. Only taps whose
     * parent is not the description list go on to open the pattern dialog.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 3) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        if (clickCount >= 8) {
            mRepoTitle0.setText(mRepoTitle + "," + Arrays.toString(repoValues));
        } else {
            mRepoTitle0.setText(mRepoTitle);
        }
        int viewID = parent.getId();
        if (viewID == R.id.lorenz_list_descripe) {
            return;
        } else {
            // The flag is set before the dialog is built and is not cleared in this method. The
            // close icon's listener receives both this activity and the dialog.
            if (isDialogShowing) {
                return;
            }
            isDialogShowing = true;
            ImageState state = lorenzStateList.get(position);
            Activity activity = selfActivity;
            androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(selfActivity);
            builder.setIcon(0);
            builder.setTitle("");
            final View layoutView = getLayoutInflater().
                    inflate(R.layout.item_lorenz_dialog, null);
            TextView textView = layoutView.findViewById(R.id.lorenz_dialog_tv);
            TextView textViewDescripe = layoutView.findViewById(R.id.lorenz_dialog_des);
            RotateTextView rotateTextView = layoutView.findViewById(R.id.rotate1);
            ImageView imageView = layoutView.findViewById(R.id.lorenz_dialog_img);
            ImageView imageViewX = layoutView.findViewById(R.id.lorenz_dialog_delete);
            textViewDescripe.setText(state.getDescripe());
            rotateTextView.setDegrees(90);
            textView.setText(state.getDrawbaleText());
            imageView.setImageResource(state.getDrawableID());
            builder.setView(layoutView);

            // The dialog is sized after show(), once its window exists, to 80% of the display
            // width (864 px on a 1080 px screen) with a transparent background. Back and outside
            // taps do not close it because cancelling is turned off.
            final androidx.appcompat.app.AlertDialog dialog = builder.show();
            Window window = dialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ((int) (defaultDisplay.getWidth() * 0.8));
            window.setAttributes(attributes);
            dialog.setCancelable(false);
            imageViewX.setOnClickListener(new HRVLorenzDialogDismissListener(this, dialog));
        }

    }

    public HistoryHRVBaseAdapter historyAdapter;
    /**
     * Backing list handed to the history adapter in setDefaultView.
     */
    public final ArrayList hrvDataList = new ArrayList<>();
    /**
     * Last started load thread; loadHrvData interrupts it before starting another.
     */
    public Thread dataThread;
    /**
     * Null until setDefaultView runs; onClickClendar checks for this.
     */
    public CalendarPopView calendarPopView;

    /**
     * Set once in initData; onClickRight compares against it to disable the forward arrow.
     */
    public String yesterdayDate;
    public String currentDate;
    /**
     * Starting x for the slide built in translateView.
     */
    public int animStartX = 0;

    /**
     * Routes touches by view id. Only the Lorenz chart branch consumes events; the others return
     * false so the views still handle their own touches.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (v.getId()) {
            case R.id.hrv_scrollview:
                if (viewMode == 0) {   //列表现时，隐藏洛伦兹视图
                    mLayoutLoruzi.setVisibility(View.GONE);
                }
                // Lifting a finger on the scroll view re-enables the Lorenz chart after a drag
                // disabled it.
                if (action == MotionEvent.ACTION_UP) {
                    mLorenzChart.setEnabled(true);
                }
                break;
            case R.id.analysis_chartview_hrv:
                if (action == MotionEvent.ACTION_UP) {
                    // By default the line chart keeps its gestures, because every event tells the
                    // scroll view not to intercept.
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);//父类不要拦截我的点击事件哦！
                } else {
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);//父类不要拦截我的点击事件哦！
                    if (action == MotionEvent.ACTION_DOWN) {
                        touchStartY = event.getY();
                    } else if (action == MotionEvent.ACTION_MOVE) {
                        // A vertical drag of more than 300 px from the down point hands the
                        // gesture back to the scroll view. It also disables the Lorenz chart until
                        // the next ACTION_UP on the scroll view.
                        if (Math.abs((event.getY() - touchStartY)) > 300) {  //拖拽的时候：Scrollview能滑动，Scaleview不能滑动
                            nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            mLorenzChart.setEnabled(false);
                        }
                    }
                }
                break;
            case R.id.lorenz_customview:
                // Every touch on the Lorenz chart goes to the pinch detector and is consumed.
                scaleGestureDetector.onTouchEvent(event);
                return true;
        }
        return false;
    }

    /**
     * Both branches add the span change divided by 900 to baseScale. A pinch from 400 px to 490 px
     * gives 1 + 90/900 = 1.1; from 490 px to 400 px it gives 0.9. Returning false tells the
     * detector the event was not handled, so previousSpan keeps the span from the start of the
     * gesture and the factor stays relative to that start.
     */
    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float previousSpan = detector.getPreviousSpan();
        float currentSpan = detector.getCurrentSpan();
        Logger.t("HRVLorenzHeatViewHistoryActivity").i("previousSpan=" + previousSpan + ",currentSpan=" + currentSpan);

        if (currentSpan < previousSpan) {
            scaleFactor = baseScale - (previousSpan - currentSpan) / 900;
        } else {
            scaleFactor = baseScale + (currentSpan - previousSpan) / 900;
        }
        mLorenzChart.setScaleX(scaleFactor);
        mLorenzChart.setScaleY(scaleFactor);
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts every pinch the detector starts.
        return true;
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        // Keeps the last factor so the next pinch continues from the current size instead of
        // snapping back to 1.
        baseScale = scaleFactor;
    }
}
