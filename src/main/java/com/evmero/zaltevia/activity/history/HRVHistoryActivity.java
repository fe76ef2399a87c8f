/*
 * Shows one day of HRV history in two switchable modes: a ten-minute data list with a line chart,
 * and a Lorenz scatter chart with a score cursor and a grid of pattern cards. Loading starts on
 * every resume and on every date change, each time on a fresh background thread that replaces the
 * previous one. HrvViewUpdater rebuilds detailData, the list adapter and the line chart from
 * hrvBeans and then calls refreshCustomView. refreshCustomView splits the beans into whole-day and
 * before-7-o'clock RR arrays, which feed the score cursor and the Lorenz plot. viewMode,
 * isRefreshPending, offsetX and baseScale are state shared by these steps and the touch handlers.
 */
package com.evmero.zaltevia.activity.history;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateFormat;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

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
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.ImageState;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.LorenzChartView;
import com.evmero.zaltevia.view.RotateTextView;
import com.vp.cso.hrvreport.JNIChange;

import androidx.collection.ArrayMap;
import app.zaltevia.history.DialogDismissOnItemClick;
import app.zaltevia.history.HrvDismissClickListener;
import listener.RecycleItemClickListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.logging.StringFormatter;
import app.scan.UiActionRunnable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class HRVHistoryActivity extends BaseActivity implements ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, AdapterView.OnItemClickListener, RecycleItemClickListener {
    public final String tag = "HRV";
    public final HRVHistoryActivity self = this;
    public ProgressDialog progressDialog;

    @BindView(R.id.gridView1)
    GridView mGridLorzen1;
    @BindView(R.id.analysis_chartview_hrv)
    LineChart mHrvView;
    @BindView(R.id.history_hrv_list)
    RecyclerView mHrvListView;
    @BindView(R.id.hrv_scrollview)
    NestedScrollView nestedScrollView;

    //常量
    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;
    @BindString(R.string.command_nodata)
    String stringNoData;
    @BindString(R.string.analysis_list_maxvalue)
    String strMax;
    @BindString(R.string.analysis_list_minvalue)
    String strMin;
    // 日期选择条件
    @BindView(R.id.history_hrv_date)
    TextView mDateTv;
    @BindView(R.id.hrv_top_right)
    ImageView mDayRightImg;
    public String currentDay;
    public String yesterday;
    // 界面列表切换条件
    @BindView(R.id.lorenz_customview)
    LorenzChartView mLorenzChart;
    @BindView(R.id.lorenz_list_descripe)
    ListView mListView;
    @BindView(R.id.hrv_type_listdata)
    TextView mTypeListData;
    @BindView(R.id.hrv_type_lorenz)
    TextView mTypeLoruzi;
    @BindView(R.id.history_hrv_layout)
    LinearLayout hrvhistoryview;
    @BindView(R.id.history_hrv_layout_lorenz)
    LinearLayout mLayoutLoruzi;

    // 刻度
    @BindView(R.id.hrv_refer_markview)
    ImageView mImageView;
    @BindView(R.id.refer_value_tv)
    TextView mReferValueTv;
    @BindView(R.id.lorenz_wear_content)
    TextView mTextView;
    @BindView(R.id.lorenz_repo_title)
    TextView mRepoTitle0;
    @BindString(R.string.ai_hrv_repo_0)
    String mRepoTitle;


    /**
     * Only read in this class: after eight taps in a row on position 3 it is appended to the
     * report title, and Arrays.toString prints "null" while it is unset.
     */
    public int[] repoIndexes = null;
    public View rootView;
    /**
     * Scale the Lorenz chart starts from at the beginning of each pinch; onScaleEnd stores the
     * last factor here, so zoom builds up across gestures.
     */
    public float baseScale = 1;
    public TranslateAnimation moveAnimation;
    /**
     * Raw beans for the shown day; this class only reads them, and a null or empty list leads to
     * "--" and an empty Lorenz chart.
     */
    public List<HRVBean> hrvBeans;   //原始数据
    public final java.util.Map<String, int[]> hrvCache = new java.util.HashMap<>();
    public HRVOriginUtil originUtil;      //封装后的hrv原始数据
    public HistoryHRVBaseAdapter historyAdapter;
    public LorenzGridAdapter lorenzAdapter;
    /**
     * Backing list shared with historyAdapter; HrvViewUpdater clears and refills it in place, so
     * this same instance must stay bound to the adapter.
     */
    public final ArrayList detailData = new ArrayList();
    public JNIChange jniChange;
    public int themeColor = 0;
    /**
     * Current horizontal cursor offset in pixels; each new cursor animation starts from it, and
     * ReferenceMoveListener sets it to the new target.
     */
    public int offsetX = 0;
    /**
     * Read by onTouch, showHrvScore and setLorenzData; the Lorenz chart only receives points while
     * this is 1.
     */
    public int viewMode = 1;  // 0 - 数据列表， 1 - 洛伦兹图
    public CalendarPopView calendarPopView;
    /**
     * Used by HrvViewUpdater as the line chart's upper bound and as its top limit line.
     */
    public final int maxValue = 210;
    public final ArrayMap keyedCache = new ArrayMap<>();

    /**
     * Filled once in setDefaultView with nine cards whose order matches the grid positions;
     * onItemClick indexes it by position.
     */
    public final ArrayList imageStates = new ArrayList<>(8);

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

    @BindView(R.id.linear_head_hrv)
    LinearLayout headLayout;

    public static final int ZERO = 0;

    @BindString(R.string.hrv_calcing)
    String hrvCalc;

    public long lastClickTime = 0;

    @OnClick(R.id.text_right)
    public void onClick() {
        // Debounce: a click counts only if more than 2000 ms have passed since the last accepted
        // one, so after a click accepted at T, a click at T+1500 is ignored and one at T+2500 is
        // accepted, because the gap is measured from T.
        long currentTime = System.currentTimeMillis();
        long timeSpace = currentTime - lastClickTime;
        if (timeSpace > 2 * 1000) {
            runOnUiThread(new UiActionRunnable(13, HRVHistoryActivity.this));
            lastClickTime = currentTime;
        }
    }

    @BindView(R.id.tvNoDataToMakeSure)
    TextView tvNoDataToMakeSure;

    @Override
    public View initVew() {
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_history_hrv, null);
        return rootView;
    }

    public float scaleFactor;
    private ScaleGestureDetector mScaleDetector;
    public boolean is24Hour = true;

    @Override
    public void initData() {
        BaseUtil.anchorPoint("HRVHistoryActivity,initData");
        initHeadView(tag);

        mHrvView.setNoDataText(getString(R.string.command_nodata));
        mHrvView.setNoDataTextColor(Color.WHITE);

        // Read before setDefaultView, which hands is24Hour to the list adapter when it constructs
        // it.
        is24Hour = DateFormat.is24HourFormat(HRVHistoryActivity.this);


        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        int colorid = R.color.app_color_helper_hrv;
        themeColor = SkinResourcesUtils.getColor(colorid);
        this.mHeadLayout.setBackgroundColor(themeColor);

        mScaleDetector = new ScaleGestureDetector(this, this);
        mLorenzChart.setOnTouchListener(this);


        // The shown day comes from the "day" extra; when it is today the right arrow is disabled
        // because there is no later day to step to.
        currentDay = getIntent().getStringExtra("day");
        yesterday = DateUtil.getYesterday();
        mDateTv.setText(currentDay);
        if (currentDay.equals(DateUtil.getToday())) {
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }
        mHrvView.setOnTouchListener(this);

        // The line chart, the Lorenz chart and the scroll view all route through onTouch, which
        // tells them apart by view id.
        nestedScrollView.setOnTouchListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(hrvCalc);
        progressDialog.setProgress(100);
        progressDialog.setIndeterminate(false);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);


        jniChange = new JNIChange();

        setDefaultView();

        // loadHrvData asks this calendar whether a day has data before showing the loading dialog;
        // with needProgressDialog false, as from onResume, the calendar is not consulted.
        calendarPopView = new CalendarPopView(this, self, currentDay, 0, new HrvDateListener(this), CalendarPopView.DataType.HRV);


        String no = getString(R.string.command_nodata);

        String on = getString(R.string.ai_scientific_sleep_on);
        tvNoDataToMakeSure.setText(no + "\n" + on);
    }

    /**
     * 把页头和滚动区域拼成一张图片并分享
     */
    public static void shareReport(HRVHistoryActivity activity) {
        try {
            // Stacks the header bitmap above the full scroll-view bitmap into one image; any
            // failure is only printed, and then nothing is shared.
            Bitmap bitmap = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(activity.headLayout),
                    BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView));
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //切换到数据列表
    @OnClick(R.id.hrv_type_listdata)
    public void showListData() {
        // Swaps the tab colors, hides the Lorenz section and sets viewMode 0, which later score
        // and Lorenz updates check.
        mTypeLoruzi.setTextColor(themeColor);
        mTypeLoruzi.setBackgroundColor(Color.WHITE);

        mLayoutLoruzi.setVisibility(View.GONE);

        mTypeListData.setTextColor(Color.WHITE);
        mTypeListData.setBackgroundColor(themeColor);
        mHrvListView.setVisibility(View.VISIBLE);
        mHrvListView.setFocusable(false);
        viewMode = 0;
    }

    //切换到洛伦兹图
    @OnClick(R.id.hrv_type_lorenz)
    public void showLoruzi() {
        Logger.t("HRVHistoryActivity").i("showLoruzi");
        mTypeListData.setTextColor(themeColor);
        mTypeListData.setBackgroundColor(Color.WHITE);
        mHrvListView.setVisibility(View.GONE);

        mTypeLoruzi.setTextColor(Color.WHITE);
        mTypeLoruzi.setBackgroundColor(themeColor);

        mLayoutLoruzi.setVisibility(View.VISIBLE);
        mGridLorzen1.setFocusable(false);
        viewMode = 1;

        // If the chart has no points yet, it is built now from hrvBeans, and isRefreshPending is
        // set afterwards so later refreshCustomView calls are skipped until HrvViewUpdater clears
        // the flag before its own refresh; setting the flag first would make this refresh return
        // at once.
        if (mLorenzChart != null) {
            double[] data = null;
            data = mLorenzChart.getData();
            if (data != null) {
                Logger.t("HRVHistoryActivity").i("showLoruzi: DATA=" + data.length);
            } else {
                refreshCustomView();
                isRefreshPending = true;
            }
        }
    }

    /**
     * Runs once from initData: binds the list to detailData through historyAdapter and builds the
     * nine Lorenz pattern cards for the grid.
     */
    private void setDefaultView() {

        Logger.t("HRVHistoryActivity").i("setDefaultView");
        mHrvListView.setLayoutManager(new LinearLayoutManager(self));
        //实例化并设置适配器
        historyAdapter = new HistoryHRVBaseAdapter(HRVHistoryActivity.this, detailData, is24Hour);
        mHrvListView.setHasFixedSize(true);
        //绑定适配器
        mHrvListView.setAdapter(historyAdapter);
        mHrvListView.setNestedScrollingEnabled(false);
        //响应点击事件监听
        historyAdapter.setBleItemOnclick(this);
        //添加每一项间的分隔线
        mHrvListView.addItemDecoration(new DividerItemDecoration(self, 1, true));


        // Card order here is grid position order; each card pairs two drawables with a title and a
        // description string, which the card dialog in onItemClick shows.
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_1, R.drawable.hrv_gradivew_1_big, mLorentzChart1, mLorentzChartDes1));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_2, R.drawable.hrv_gradivew_2_big, mLorentzChart2, mLorentzChartDes2));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_3, R.drawable.hrv_gradivew_3_big, mLorentzChart3, mLorentzChartDes3));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_4, R.drawable.hrv_gradivew_4_big, mLorentzChart4, mLorentzChartDes4));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_5, R.drawable.hrv_gradivew_5_big, mLorentzChart5, mLorentzChartDes5));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_6, R.drawable.hrv_gradivew_6_big, mLorentzChart6, mLorentzChartDes6));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_7, R.drawable.hrv_gradivew_7_big, mLorentzChart7, mLorentzChartDes7));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_8, R.drawable.hrv_gradivew_8_big, mLorentzChart8, mLorentzChartDes8));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_9, R.drawable.hrv_gradivew_9_big, mLorentzChart9, mLorentzChartDes9));

        lorenzAdapter = new LorenzGridAdapter(this, imageStates);
        mGridLorzen1.setAdapter(lorenzAdapter);
        // 设置点击响应事件
        mGridLorzen1.setOnItemClickListener(this);
        lorenzAdapter.notifyDataSetChanged();
        mGridLorzen1.setFocusable(false);

    }

    @OnClick(R.id.history_hrv_date)
    public void onClickClendar() {
        if (calendarPopView == null) {
            return;
        }
        // Re-reads the date from the label so the calendar opens on the day currently shown.
        currentDay = mDateTv.getText().toString();
        calendarPopView.setSelectDate(currentDay);
        if (!calendarPopView.isShowing()) {
            calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }


    @Override
    public void OnRecycleViewClick(int position) {

        float itemTime = historyAdapter.getItemTime(position);
        // The cast binds before the division, so an item time of 135 gives 13, the key that
        // originUtil's detail list is fetched by.
        int hourOfDay = (int) itemTime / 10;

        List<Map<String, Float>> detailList = originUtil.getDetailList(hourOfDay);
        Context context = HRVHistoryActivity.this;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(0);
        builder.setTitle("");
        View view = getLayoutInflater().inflate(R.layout.activity_history_spo2h_dialoglist, null);
        TextView dialogAverage = (TextView) view.findViewById(R.id.diglog_average);
        // Zero values are skipped. max and min are seeded from the first entry when it is nonzero;
        // if the first is zero, min stays 0 and the min == 0 check seeds it from the first nonzero
        // value. For example, values 0, 60, 45 and 80 give a count of 3, min 45, max 80 and a sum
        // of 185.
        float ave = 0;
        float max = 0;
        float min = 0;
        int totalNumber = 0;
        for (int i = 0; i < detailList.size(); i++) {
            Map<String, Float> stringFloatMap = detailList.get(i);
            float value = stringFloatMap.get("value");


            if (value != 0) {
                totalNumber++;

                if (i == 0) {
                    max = value;
                    min = value;
                } else {
                    if (min == 0) {
                        min = value;
                    }
                    if (max < value) {
                        max = value;
                    }
                    if (min > value) {
                        min = value;
                    }
                }
                ave = ave + value;
            }
        }
        // 185 / 3 = 61.67 rounds to 61.7, but the int casts here and in the text drop the decimal,
        // so 61 is shown; with no nonzero values all three read 0.
        if (totalNumber != 0) {
            BigDecimal bigDecimal = new BigDecimal(ave / totalNumber);
            ave = (int) bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
        } else {
            ave = 0;
        }
        String maxs = strMax + "=" + (int) max + "," + strMin + "=" + (int) min + "," + strAve + "=" + (int) ave;
        dialogAverage.setText(maxs);
        builder.setView(view);
        ListView dialoglist = (ListView) view.findViewById(R.id.history_spo2h_dialog_list);
        AnalysisDetailAdapter analysisDetailAdapter = new AnalysisDetailAdapter(context, detailList, is24Hour, 7, false);
        analysisDetailAdapter.isNeedShowTimeInterval = false;
        dialoglist.setAdapter(analysisDetailAdapter);
        analysisDetailAdapter.notifyDataSetChanged();
        // The item click listener is attached after show() because it needs the dialog that show()
        // creates.
        AlertDialog dialog = builder.show();
        dialoglist.setOnItemClickListener(new DialogDismissOnItemClick(dialog));

    }

    @OnClick(R.id.history_hrv_left)
    public void onClickLeft() {
        // Stepping back always leaves a later day available, so the right arrow is re-enabled.
        currentDay = DateUtil.getOffsetDate(currentDay, -1);
        if (!mDayRightImg.isEnabled()) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(currentDay);
        loadHrvData(currentDay, true);
    }

    @OnClick(R.id.history_hrv_right)
    public void onClickRight() {
        // Checked before moving: when the shown day is yesterday, this step lands on today, so the
        // arrow is disabled for the next tap.
        if (currentDay.equals(yesterday)) {
            mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
            mDayRightImg.setEnabled(false);
        }
        currentDay = DateUtil.getOffsetDate(currentDay, 1);
        mDateTv.setText(currentDay);
        loadHrvData(currentDay, true);
    }

    public Thread loadThread;

    public void loadHrvData(String day, boolean needProgressDialog) {
        // The loading dialog appears only when requested and when the calendar reports data for
        // the day; onResume passes false.
        if (needProgressDialog && calendarPopView.isHaveData(day)) {
            mLoadingDialog.showNoTipsWithDismiss(600);
        }
        Logger.t("HRVHistoryActivity").i("getHRVData");
        // interrupt only sets a flag on the previous thread, which ends early only if its task
        // checks that flag; the new thread starts in any case.
        if (loadThread != null) {
            loadThread.interrupt();
        }
        loadThread = new Thread(new UiTaskRunnable(15, HRVHistoryActivity.this, day));
        loadThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, themeColor);
        // Reloads the shown day on every resume, without the loading dialog.
        loadHrvData(currentDay, false);
    }

    public boolean isRefreshPending = false;

    /**
     * Skipped while isRefreshPending is set; otherwise hands hrvBeans, or null when it is empty,
     * to refreshLorenzView.
     */
    public void refreshCustomView() {
        if (isRefreshPending){
            return;
        }
        if (hrvBeans != null && !hrvBeans.isEmpty()) {
            Logger.t("HRVHistoryActivity").i(StringFormatter.appendList(hrvBeans, new StringBuilder("refreshCustomView:")));
            refreshLorenzView(hrvBeans);
        } else {
            Logger.t("HRVHistoryActivity").i("refreshCustomView:  orginlist IS NULL ");
            refreshLorenzView(null);
        }
    }

    public void dismissProgress(){
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

        }catch (Exception e){
            e.printStackTrace();
            // If dismissing throws, the reference is dropped so later calls skip the dialog.
            progressDialog = null;
        }
    }

    /**
     * One-shot pre-draw listener that places the score cursor; it waits for pre-draw because the
     * marker image's measured width is only known after layout. X is a one-element array that
     * receives that width.
     */
    static final class ReferenceMoveListener implements ViewTreeObserver.OnPreDrawListener {
        final HRVHistoryActivity instance;
        final int[] X;
        int score;

        ReferenceMoveListener(HRVHistoryActivity instance, int[] x_int, int score) {
            this.instance = instance;
            this.X = x_int;
            this.score = score;
        }

        @Override
        public boolean onPreDraw() {
            HRVHistoryActivity activity = this.instance;

            // Removing itself first stops it from running again on every later frame.
            activity.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
            int directionWeight1 = activity.mImageView.getMeasuredWidth();
            X[0] = directionWeight1;
            float movePosition;
            final int i = score;
            // Piecewise map from score to a fraction of the marker width: scores from 40 to 60
            // move linearly up to ±0.164, and beyond that each further 40 points adds 0.3. For
            // example, 55 gives 0.082, 70 gives 0.239 and 20 gives -0.314.
            if (Math.abs(i - 50) <= 10) {
                movePosition = (i - 50.0f) / 10.0f * 0.164f;
            } else if ((i - 50.0f) > 0) {
                movePosition = (i - 60.0f) / 40.0f * 0.3f + 0.164f;
            } else {
                movePosition = (i - 40.0f) / 40.0f * 0.3f + -0.164f;
            }
            Logger.t("HRVHistoryActivity").e(StringFormatter.concat("move：", movePosition));
            // On a 500-px-wide marker, 0.239 gives 119 px after truncation; storing it in offsetX
            // makes the next animation start from here.
            int cursorAdjustment = (int) (X[0] * movePosition);
            startMoveAnimation(activity, activity.mImageView, cursorAdjustment);
            activity.offsetX = cursorAdjustment;
            return true;
        }
    }

    /**
     * Clears any running cursor animation first, so only one stays on the view; the new one runs
     * for 2 s from offsetX to moveDistance, and fillAfter keeps the cursor at the end point.
     * offsetX itself is left for callers to update.
     */
    public static void startMoveAnimation(HRVHistoryActivity activity, ImageView animView, int moveDistance) {
        HRVHistoryActivity activity1;

        activity1 = activity;
        if (activity1.moveAnimation !=null){
            animView.clearAnimation();
            activity1.moveAnimation =null;
        }
        activity1.moveAnimation = new TranslateAnimation(activity1.offsetX, moveDistance, 0, 0);
        activity1.moveAnimation.setDuration(2000L);
        activity1.moveAnimation.setRepeatCount(0);
        activity1.moveAnimation.setFillAfter(true);
        animView.setAnimation(activity1.moveAnimation);
    }

    /**
     * Stops a second card dialog from opening; this class only sets it, and the dialog's
     * close-button listener receives the activity.
     */
    public boolean isDialogShowing = false;

    public int sameItemCount = 0;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Counts taps in a row on position 3; any other position resets the count. From the eighth
        // such tap on, the report title gets repoIndexes appended, and the next tap elsewhere
        // restores the plain title.
        if (position == ZERO + 3) {
            sameItemCount++;
        } else {
            sameItemCount = ZERO;
        }
        if (sameItemCount >= 8) {
            mRepoTitle0.setText(mRepoTitle + "," + Arrays.toString(repoIndexes));
        } else {
            mRepoTitle0.setText(mRepoTitle);
        }

        // Taps from the description list end here; only taps on the grid open a card dialog.
        if (parent.getId() == R.id.lorenz_list_descripe) {

        } else {
            if (isDialogShowing) {
                return;
            }
            isDialogShowing = true;
            ImageState state = (ImageState) imageStates.get(position);

            HRVHistoryActivity activity = HRVHistoryActivity.this;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            builder.setIcon(0);
            builder.setTitle("");

            View view2 = getLayoutInflater().inflate(R.layout.item_lorenz_dialog, null);
            TextView textView = view2.findViewById(R.id.lorenz_dialog_tv);

            TextView des = view2.findViewById(R.id.lorenz_dialog_des);


            RotateTextView rotate = view2.findViewById(R.id.rotate1);
            ImageView imageView = view2.findViewById(R.id.lorenz_dialog_img);
            ImageView btn = view2.findViewById(R.id.lorenz_dialog_delete);
            des.setText(state.getDescripe());
            rotate.setDegrees(90);
            textView.setText(state.getDrawbaleText());
            imageView.setImageResource(state.getDrawableID());

            builder.setView(view2);

            // The window is adjusted after show() because the dialog's window exists only then; on
            // a 1080-px-wide display the width becomes 864 px.
            final AlertDialog dialog = builder.show();
            Window window = dialog.getWindow();

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            WindowManager windowManager = activity.getWindowManager();
            Display display = windowManager.getDefaultDisplay();
            WindowManager.LayoutParams lp = window
                .getAttributes();
            lp.width = (int) (display.getWidth() * 0.8); // 宽度为屏幕宽度80%
            window.setAttributes(lp);

            // Back presses and outside taps don't close it; the close button gets an
            // HrvDismissClickListener.
            dialog.setCancelable(false);
            btn.setOnClickListener(new HrvDismissClickListener(this, dialog));

        }


    }

    public float touchStartY = 0;

    /**
     * Returns false except on the Lorenz chart, so the other touched views still handle every
     * event. The Lorenz chart's events feed the scale detector.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id1 = v.getId();
        // On the line chart the scroll view is always told not to intercept, so drags stay with
        // the chart. Once a drag moves more than 300 px vertically from its down point,
        // interception is allowed again so the page scrolls, and the Lorenz chart stays disabled
        // until the scroll view sees ACTION_UP.
        if (id1 == R.id.analysis_chartview_hrv) {
            int action = event.getAction();
            if (action == MotionEvent.ACTION_UP) {
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
            } else {
                nestedScrollView.requestDisallowInterceptTouchEvent(true);
                if (action == MotionEvent.ACTION_DOWN) {
                    touchStartY = event.getY();
                } else if (action == MotionEvent.ACTION_MOVE) {
                    float distanceY = Math.abs(event.getY() - touchStartY);
                    if (distanceY > 300) { // 上下滑动

                        nestedScrollView.requestDisallowInterceptTouchEvent(false);
                        mLorenzChart.setEnabled(false);
                    }
                }
            }
        } else if (id1 == R.id.lorenz_customview) {
            mScaleDetector.onTouchEvent(event);
            return true;
        } else if (id1 == R.id.hrv_scrollview) {
            // In list mode the Lorenz section is hidden again on every touch of the scroll view.
            if (viewMode == 0) {
                mLayoutLoruzi.setVisibility(View.GONE);
            }
            if (event.getAction() == MotionEvent.ACTION_UP) {
                mLorenzChart.setEnabled(true);
            }
        }

        return false;
    }


    @Override
    public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        // Both branches reduce to baseScale + (currentSpan - previousSpan) / 900, so spans going
        // from 400 to 490 on a base of 1 give 1.1. Returning false leaves the event unhandled, so
        // the detector keeps the span from the pinch start as previousSpan and the delta is
        // measured from there rather than per event.
        float previousSpan = scaleGestureDetector.getPreviousSpan();
        float currentSpan = scaleGestureDetector.getCurrentSpan();
        Logger.t("HRVHistoryActivity").i("previousSpan=" + previousSpan + ",currentSpan=" + currentSpan);
        if (currentSpan < previousSpan) {// 缩小

            scaleFactor = baseScale - (previousSpan - currentSpan) / 900;

        } else {

            scaleFactor = baseScale + (currentSpan - previousSpan) / 900;
        }

        mLorenzChart.setScaleX(scaleFactor);
        mLorenzChart.setScaleY(scaleFactor);
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
        // Returning true is what makes the detector go on to deliver onScale events.
        return true;
    }


    @Override
    public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
        // Keeps the final factor as the base for the next pinch.
        baseScale = scaleFactor;
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissProgress();
    }

    /**
     * Queues two one-shot pre-draw listeners on the cursor: one animating toward 0 and one toward
     * the score position. Each startMoveAnimation call clears the animation before it, so only the
     * last one to run stays on the cursor. X is created here and filled with the measured width by
     * ReferenceMoveListener.
     */
    public void refreshHrvReference(int hrv) {
        Logger.t("HRVHistoryActivity").i("refreshHrvReference");
        int[] X = new int[1];
        mImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw(){
                HRVHistoryActivity activity = HRVHistoryActivity.this;

                activity.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                startMoveAnimation(activity, activity.mImageView,0);
                return true;
            }
        });
        mImageView.getViewTreeObserver().addOnPreDrawListener(new ReferenceMoveListener(this, X, hrv));
    }

    private static final int ONE = 1;

    /**
     * 根据返回的list计算出洛伦兹图的数据
     */
    public void refreshLorenzView(List<HRVBean> originlist) {
        if (originlist == null || originlist.size() == 0) {
            showHrvScore(null);
            setLorenzData(null);
        } else {
//      这里分别获取全天的和前7小时的RR数据
            List<HRVBean> shortHrvList = new ArrayList<>();
            // Beans whose hour is below 7 go into the short list, so 06:59 counts and 07:00 does
            // not; the score uses the whole day and the Lorenz plot uses only the short list.
            for (HRVBean hrvBean : originlist) {
                if (hrvBean.getmTime().getHour() < 7) {
                    shortHrvList.add(hrvBean);
                }
            }
            double[] hrvFulltimeRRarr = BaseUtil.getRRArr(originlist);
            double[] hrvShorttimeRRarr = BaseUtil.getRRArr(shortHrvList);

            Logger.t("HRVHistoryActivity").i("全天洛伦兹点个数：" + hrvFulltimeRRarr.length);
            Logger.t("HRVHistoryActivity").i("0-7小时洛伦兹点个数：" + hrvShorttimeRRarr.length);

            showHrvScore(hrvFulltimeRRarr);
            setLorenzData(hrvShorttimeRRarr);
        }
    }

    public void showHrvScore(double[] hrvFulltimeRRarr) {
        if (hrvFulltimeRRarr != null) {
            // Under 1500 RR points, a positive score is shown and moves the cursor; otherwise "--"
            // is shown and the cursor stays where it is. At 1500 points or more, a zero score
            // shows "--" but the cursor still moves, to the score-0 position at -0.464 of the
            // width. With null input, "--" is set only in Lorenz mode, and list mode keeps the old
            // value.
            int hrvScore = BaseUtil.getHRVScore(hrvFulltimeRRarr);
            //日志输出
            if (hrvFulltimeRRarr.length < 1500) { //小于1500个点

                Logger.t("HRVHistoryActivity").i("设置为--,洛伦兹数据小于1500 : " + hrvScore);
                if (hrvScore > 0) {
                    mReferValueTv.setText(hrvScore + "");
                    refreshHrvReference(hrvScore);
                } else {
                    mReferValueTv.setText("--");
                }
            } else {
                if (hrvScore == ZERO) {
                    Logger.t("HRVHistoryActivity").i("设置为--,hrvScore等于0");

                    mReferValueTv.setText("--");
                } else {
                    SqlHelperFunctions.setTextConcatIntString(hrvScore, "", mReferValueTv);
                }

                refreshHrvReference(hrvScore);
            }
        } else {
            if (viewMode == 1) {
                mReferValueTv.setText("--");
            }
        }
    }


    /**
     * 设置洛伦兹图点
     */
    public void setLorenzData(double hrvRRarray[]) {
        try {
            if (hrvRRarray != null) {
                // 如果是洛伦兹图页面且rr值点数不少于1500，则正常显示
                if ((viewMode == ONE) && (hrvRRarray.length >= 1500)) {
                    mLorenzChart.setStaticData(hrvRRarray);
                    tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
                } else {
                    tvNoDataToMakeSure.setVisibility(View.VISIBLE);
                }

                if (hrvRRarray.length < 1500) { //小于1500个点
                    Logger.t("HRVHistoryActivity").i("设置为--,洛伦兹数据小于1500.");
                    tvNoDataToMakeSure.setVisibility(View.VISIBLE);
                    mLorenzChart.setStaticData(null);
                } else {
                    tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
                }

            } else {
                // Null input clears the chart and hides the hint.
                mLorenzChart.setStaticData(null);
                tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
