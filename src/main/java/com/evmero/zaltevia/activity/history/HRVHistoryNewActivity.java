/*
 * Shows one day of HRV history, with a switch between an expandable list of readings and a Lorenz
 * scatter chart that has a score marker, and lets the user move between days with arrows or a
 * calendar popup. getHRVData clears groupList and childList and starts a background thread for the
 * chosen day. It is called on every resume and on each day change. Once hrvList is filled,
 * refreshCustomView passes it through setChartData, which splits it into all-day and early-morning
 * RR arrays for setHrvScore and setLorenzData. viewMode, listOnly and skipRefresh are shared flags
 * that decide which widgets those methods touch. Sharing joins a header bitmap and a bitmap of the
 * scroll content.
 */
package com.evmero.zaltevia.activity.history;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable;
import com.evmero.zaltevia.adapter.HrvExpandListAdapter;
import com.evmero.zaltevia.adapter.LorenzGridAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvGroup;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.ImageState;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.CalendarPopView;
import com.evmero.zaltevia.view.LorenzChartView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;
import com.evmero.zaltevia.view.RotateTextView;
import com.vp.cso.hrvreport.JNIChange;

import app.zaltevia.history.HRVHistoryDialogDismissListener;
import androidx.collection.ArrayMap;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.scan.UiActionRunnable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class HRVHistoryNewActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {

    /**
     * Explicit reference to the activity, used as the Context and owner argument for adapters,
     * runnables, dialogs and the calendar popup.
     */
    public final HRVHistoryNewActivity self = this;

    /**
     * X offset where the score-marker TranslateAnimation starts; animateReferMarker reads it as
     * the from-X value.
     */
    public int animStartX = 0;

    public String currentDate;

    public String yesterdayDate;

    public final String TYPE_HRV_STR = "HRV";

    @BindView(R.id.history_hrv_date)
    TextView mDateTv;


    @BindView(R.id.hrv_top_right)
    ImageView mDayRightImg;

    @BindView(R.id.analysis_chartview_hrv)
    LineChart mHrvView;

    @BindView(R.id.hrv_type_listdata)
    TextView mTypeListData;

    @BindView(R.id.hrv_type_lorenz)
    TextView mTypeLoruzi;

    @BindView(R.id.lorenz_wear_content)
    TextView mTextView;

    @BindView(R.id.lorenz_list_descripe)
    ListView mListView;

    @BindView(R.id.history_hrv_layout)
    LinearLayout hrvhistoryview;

    @BindView(R.id.gridView1)
    GridView mGridLorzen1;


    public LorenzGridAdapter lorenzAdapter;



    @BindView(R.id.linear_head_hrv)
    LinearLayout headLayout;


    @BindView(R.id.history_hrv_layout_lorenz)
    LinearLayout mLayoutLoruzi;

    @BindView(R.id.lorenz_customview)
    LorenzChartView mLorenzChart;

    @BindString(R.string.alalysis_tilte_item_averge)
    String strAve;

    @BindString(R.string.analysis_list_maxvalue)
    String strMax;

    @BindString(R.string.analysis_list_minvalue)
    String strMin;

    @BindView(R.id.hrv_refer_markview)
    ImageView mImageView;


    @BindView(R.id.refer_value_tv)
    TextView mReferValueTv;

    @BindString(R.string.ai_hrv_repo_0)
    String mRepoTitle ;

    @BindView(R.id.lorenz_repo_title)
    TextView mRepoTitle0 ;


    @BindString(R.string.hrv_lorentz_chart_1)
    String mLorentzChart1 ;
    @BindString(R.string.hrv_lorentz_chart_2)
    String mLorentzChart2 ;
    @BindString(R.string.hrv_lorentz_chart_3)
    String mLorentzChart3 ;
    @BindString(R.string.hrv_lorentz_chart_4)
    String mLorentzChart4 ;
    @BindString(R.string.hrv_lorentz_chart_5)
    String mLorentzChart5 ;
    @BindString(R.string.hrv_lorentz_chart_6)
    String mLorentzChart6 ;
    @BindString(R.string.hrv_lorentz_chart_7)
    String mLorentzChart7 ;
    @BindString(R.string.hrv_lorentz_chart_8)
    String mLorentzChart8 ;
    @BindString(R.string.torpedo)
    String mLorentzChart9 ;


    @BindString(R.string.hrv_lorentz_chart_des_1)
    String mLorentzChartDes1 ;
    @BindString(R.string.hrv_lorentz_chart_des_2)
    String mLorentzChartDes2 ;
    @BindString(R.string.hrv_lorentz_chart_des_3)
    String mLorentzChartDes3 ;
    @BindString(R.string.hrv_lorentz_chart_des_4)
    String mLorentzChartDes4 ;
    @BindString(R.string.hrv_lorentz_chart_des_5)
    String mLorentzChartDes5 ;
    @BindString(R.string.hrv_lorentz_chart_des_6)
    String mLorentzChartDes6 ;
    @BindString(R.string.hrv_lorentz_chart_des_7)
    String mLorentzChartDes7 ;
    @BindString(R.string.hrv_lorentz_chart_des_8)
    String mLorentzChartDes8 ;
    @BindString(R.string.torpedo_des)
    String mLorentzChartDes9 ;



    @BindView(R.id.nselvHrv)
    NonScrollExpandableListView nselvHrv;

    @BindView(R.id.hrv_scrollview)
    NestedScrollView nestedScrollView;

    @BindView(R.id.vChoice)
    View vChoice;

    @BindView(R.id.tvHRVGK)
    TextView tvHRVGK;

    @BindString(R.string.ai_overview)
    String strOverview;

    public Thread dataThread;


    public HrvExpandListAdapter expandAdapter;
    public List<HRVBean> hrvList;
    /**
     * Raw-typed holders; no method in this class reads or writes them.
     */
    public final ArrayList pendingList = new ArrayList<>();
    public final java.util.Map<String, int[]> hrvCache = new java.util.HashMap<>();
    public static final int DEFAULT_INDEX = 0;


    public View rootView;


    @BindView(R.id.clHrvList)
    View clHrvList;

    @BindView(R.id.tvHrvMaxValue)
    TextView tvHrvMaxValue;
    @BindView(R.id.tvHrvMinValue)
    TextView tvHrvMinValue;
    @BindView(R.id.tvHrvAvgValue)
    TextView tvHrvAvgValue;
    @BindView(R.id.tvTitleAvgValue)
    TextView tvTitleAvgValue;

    @BindView(R.id.tvNoDataToMakeSure)
    TextView tvNoDataToMakeSure;
    @BindView(R.id.vTitleAvgValue)
    View vTitleAvgValue;

    public CalendarPopView calendarPop;

    /**
     * Holds one ImageState per Lorenz pattern, filled in grid order by initData. Grid positions
     * index into it directly, so the order of the adds must match the grid.
     */
    public final ArrayList<ImageState> imageStates = new ArrayList<ImageState>(8);

    /**
     * 1 means the Lorenz view is showing and 0 means the list is showing. setHrvScore and onTouch
     * both branch on it.
     */
    public int viewMode = 1;
    /**
     * Printed into the report title by onItemClick after eight taps in a row on grid position 3;
     * it stays null unless assigned elsewhere, and then prints as "null".
     */
    public int []counts = null;
    public int clickCount = 0;

    /**
     * Y position of the last ACTION_DOWN on the HRV chart, used by onTouch to measure vertical
     * drag distance.
     */
    public float touchStartY = 0;

    public JNIChange jniChange;

    public ProgressDialog progressDialog = null;

    public final ArrayMap requestParams = new ArrayMap<>();

    public int themeColor;



    @BindString(R.string.ai_dashboard_message_no_data)
    String stringNoData;

    @BindString(R.string.hrv_calcing)
    String hrvCalc;

    /**
     * Upper bound of a valid score; isValidScore uses the same 210 limit.
     */
    public final int MAX_SCORE = 210;

    @Override
    public final String getTitleBarTips() {
        // Uses the same preference key that initData reads to choose between list-only and toggle
        // layouts.
        return getFunctionTypeStr("fuction_hrv_type");
    }

    /**
     * Ignores a dialog that is missing or already hidden. If dismiss throws, for example after the
     * window is gone, the reference is dropped so later calls do nothing.
     */
    public final void dismissProgressDialog(){
        try {
            if(progressDialog!=null && progressDialog.isShowing()){
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
            progressDialog = null;
        }
    }

    /**
     * Inclusive range check: 1 and 210 pass, while 0 and 211 fail.
     */
    public static boolean isValidScore(int hrv){
        return hrv >= 1 && hrv <= 210;
    }
    public boolean is24Hour = true;

    @Override
    public final void initData() {
        // The average column label names the sampling window: 30 minutes on the Bluetrum platform,
        // where the extra header view is also hidden, and 10 minutes otherwise.
        if(BleChipPlatform.isBluetrum()){
            tvTitleAvgValue.setText(getString(R.string.alalysis_tilte_item_averge) +" /30 " + getString(R.string.ai_minute));
            vTitleAvgValue.setVisibility(View.INVISIBLE);
        }else{
            tvTitleAvgValue.setText(getString(R.string.alalysis_tilte_item_averge) +" /10 " + getString(R.string.ai_minute));
        }

        is24Hour = DateFormat.is24HourFormat(self);
        BaseUtil.anchorPoint("HRVHistoryNewActivity,initData");
        String hrvGK = strOverview;
        StringBuilder sb = new StringBuilder();
        sb.append(TYPE_HRV_STR).append(" ");
        sb.append(hrvGK);
        tvHRVGK.setText(sb.toString());

        int viewTag = SpUtil.getInt(self, "fuction_hrv_type", 0);
        // Stored view types 0 and 4 both mean list-only mode, which hides the list/Lorenz toggle
        // and skips all Lorenz chart updates.
        listOnly = (viewTag == 4) || (viewTag == 0);

        initTitleBarContent(TYPE_HRV_STR);

        //初始化ChartView
        mHrvView.setNoDataText(getString(R.string.ai_dashboard_message_no_data));
        mHrvView.setNoDataTextColor(Color.WHITE);

        // The adapter is given the same groupList and childList instances that getHRVData clears,
        // which is why that method calls notifyDataSetChanged right after clearing.
        expandAdapter = new HrvExpandListAdapter(is24Hour,self,groupList,childList);
        nselvHrv.setGroupIndicator(null);
        nselvHrv.setAdapter(expandAdapter);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        themeColor = SkinResourcesUtils.getColor(R.color.app_color_helper_hrv);
        mHeadLayout.setBackgroundColor(themeColor);

        // Pinch gestures on the Lorenz chart go only to the scale detector, whose callbacks are
        // onScale, onScaleBegin and onScaleEnd in this class.
        final ScaleGestureDetector gestureDetector = new ScaleGestureDetector(this,this);
        mLorenzChart.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });

        // The intent must carry a "day" extra, because equals is called on it straight away. When
        // the day is today, the next-day arrow starts disabled.
        currentDate = getIntent().getStringExtra("day");
        yesterdayDate = DateUtil.getYesterday();
        mDateTv.setText(currentDate);
        if(currentDate.equals(DateUtil.getToday())){
            mDayRightImg.setEnabled(false);
            mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
        }

        // The same onTouch handler serves both the HRV chart and the scroll view; it tells them
        // apart by view id.
        mHrvView.setOnTouchListener(this);
        nestedScrollView.setOnTouchListener(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        progressDialog.setMessage(hrvCalc);// 设置提示信息
        progressDialog.setProgress(100);// 设置当前进度
        progressDialog.setIndeterminate(false);// 设置进度条是否为不明确
        progressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
        progressDialog.setCanceledOnTouchOutside(false);// 设置点击进度对话框外的区域对话框不消失

        // Created once per activity and kept in a field; no method in this class calls it.
        jniChange = new JNIChange();

        imageStates.add(new ImageState(R.drawable.hrv_gradivew_1,
                R.drawable.hrv_gradivew_1_big,
                mLorentzChart1, mLorentzChartDes1));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_2,
                R.drawable.hrv_gradivew_2_big,
                mLorentzChart2, mLorentzChartDes2));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_3,
                R.drawable.hrv_gradivew_3_big,
                mLorentzChart3, mLorentzChartDes3));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_4,
                R.drawable.hrv_gradivew_4_big,
                mLorentzChart4, mLorentzChartDes4));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_5,
                R.drawable.hrv_gradivew_5_big,
                mLorentzChart5, mLorentzChartDes5));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_6,
                R.drawable.hrv_gradivew_6_big,
                mLorentzChart6, mLorentzChartDes6));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_7,
                R.drawable.hrv_gradivew_7_big,
                mLorentzChart7, mLorentzChartDes7));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_8,
                R.drawable.hrv_gradivew_8_big,
                mLorentzChart8, mLorentzChartDes8));
        imageStates.add(new ImageState(R.drawable.hrv_gradivew_9,
                R.drawable.hrv_gradivew_9_big,
                mLorentzChart9, mLorentzChartDes9));

        // Nine ImageState entries are added above in grid order, so grid positions 0 to 8 map one
        // to one to imageStates.
        lorenzAdapter = new LorenzGridAdapter(self, imageStates);

        mGridLorzen1.setAdapter(lorenzAdapter);
        mGridLorzen1.setOnItemClickListener(this);

        lorenzAdapter.notifyDataSetChanged();
        mGridLorzen1.setFocusable(false);



        // The popup gets its own date listener and HRV data type. getHRVData later asks it whether
        // a day has data before showing the loading dialog.
        calendarPop = new CalendarPopView(this, self, currentDate, 0,
                new HrvNewDateListener(this), CalendarPopView.DataType.HRV);

        String stringNoData = this.getString(R.string.ai_dashboard_message_no_data);
        String strsleepon = this.getString(R.string.ai_scientific_sleep_on);


        tvNoDataToMakeSure.setText(stringNoData + "\n" + strsleepon);

        // In list-only mode the toggle is removed and the list is forced on, which also sets
        // viewMode to 0.
        if(listOnly){
            vChoice.setVisibility(View.GONE);
            showListData();
        }
    }

    @Override
    public final View initVew() {
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_history_new_hrv, null);
        return rootView;
    }


    @OnClick(R.id.hrv_top_right_share)
    public void onClick() {

        // lastClickTime starts at 0, so the first tap always passes the two-second throttle.
        long t1 = System.currentTimeMillis();
        // 两秒内只响应一次
        if (t1 - lastClickTime > 2000) {
            runOnUiThread(new UiActionRunnable (14, self));
            lastClickTime = t1;
        }
    }

    @OnClick(R.id.hrv_top_center_layout)
    public void onClickClendar() {
        // 点击日历
        if (calendarPop == null) {
            return;
        }
        // Reads the date from the label so the popup opens on the day currently shown, even if
        // currentDate went out of step.
        currentDate = mDateTv.getText().toString();
        calendarPop.setSelectDate(currentDate);
        if (!calendarPop.isShowing()) {
            calendarPop.showAtLocation(self.getWindow().getDecorView(), Gravity.CENTER,
                    0, 0);
        }
    }

    public long lastClickTime = 0;

    @OnClick(R.id.hrv_top_left)
    public void onClickLeft() {
        // Going back always leaves at least one later day available, so the next-day arrow is
        // re-enabled if it was greyed out.
        currentDate = DateUtil.getOffsetDate(currentDate, -1);
        if (!mDayRightImg.isEnabled()) {
            Drawable right = getResources().getDrawable(
                    R.drawable.healthrepo_see_right);
            mDayRightImg.setImageDrawable(right);
            mDayRightImg.setEnabled(true);
        }
        mDateTv.setText(currentDate);
        getHRVData(currentDate, true);
    }

    @OnClick(R.id.hrv_top_right)
    public void onClickRight() {
        // The check runs before the step. When the shown day is yesterday, the step lands on
        // today, so the arrow is greyed out and disabled to stop a move past today.
        if (currentDate.equals(yesterdayDate)) {
            Drawable right = getResources().getDrawable(
                    R.drawable.healthrepo_see_right_gray);
            mDayRightImg.setImageDrawable(right);

            mDayRightImg.setEnabled(false);
        }
        currentDate = DateUtil.getOffsetDate(currentDate, 1);
        mDateTv.setText(currentDate);
        getHRVData(currentDate, true);
    }

    public final void getHRVData(String startDate, boolean showDialog) {
        // The short loading dialog appears only for user-driven loads, and only when the calendar
        // reports data for that day; resume-driven loads pass false.
        if(showDialog) {
            if (calendarPop.isHaveData(startDate)) {
                mLoadingDialog.showNoTipsWithDismiss(600);
            }
        }
        // Clearing both lists first keeps the previous day's rows off screen while the new day
        // loads.
        childList.clear();
        groupList.clear();
        expandAdapter.notifyDataSetChanged();
        Logger.t("HRVHistoryNewActivity").i("getHRVData");
        //在后台线程加载当天数据
        if(dataThread != null){
            // interrupt only requests a stop, so an earlier task that does not check the flag can
            // still run to the end.
            dataThread.interrupt();
        }
        dataThread = new Thread(new UiTaskRunnable(16, self, startDate));
        dataThread.start();
    }
    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissProgressDialog();
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, themeColor);
        // Reloads the shown day on every resume, without the dialog, so the data is up to date
        // after returning from other screens.
        getHRVData(currentDate, false);

    }



    /**
     * Group rows and their child lists for the expandable list; the index of a group matches the
     * index of its child list in childList.
     */
    public final ArrayList<HrvGroup> groupList = new ArrayList<>(48);
    public final LinkedList<List<HrvChild>> childList = new LinkedList<>();

    /**
     * Scale committed at the end of the last pinch. onScale measures each new factor from it.
     */
    public float baseScale = 1.0f;
    public float scaleFactor;
    /**
     * Set when a Lorenz pattern dialog opens; while it is true, further grid taps open no new
     * dialog.
     */
    public boolean dialogShowing = false;


    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float previousSpan = detector.getPreviousSpan();
        float currentSpan = detector.getCurrentSpan();
        Logger.t("HRVHistoryNewActivity").i("previousSpan="+previousSpan+",currentSpan=" + currentSpan);
        // Each event moves the scale from baseScale by that event's span change divided by 900.
        // For example, baseScale 1.0 with spans 500 then 590 gives 1.0 + 90/900 = 1.1, and spans
        // 590 then 500 give 0.9.
        if (currentSpan < previousSpan) {//双指向内滑动，缩小,
            //缩小比例
            scaleFactor = baseScale - (previousSpan - currentSpan)/900;
        } else {
            //否则按比例放大
            scaleFactor = baseScale + (currentSpan - previousSpan)/900;
        }
        mLorenzChart.setScaleX(scaleFactor);
        mLorenzChart.setScaleY(scaleFactor);
        return false;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;   //这里一定要返回true表示开始缩放处理，否则当手指移动也会导致onScale()方法的调用
    }

    @Override
    public final void onScaleEnd(ScaleGestureDetector detector) {
        // Commits the last factor so the next pinch starts from the current size.
        baseScale = scaleFactor;
    }


    public boolean listOnly = false;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()){
            case R.id.analysis_chartview_hrv :
                int action = event.getAction();
                // While a finger is on the chart, the scroll view may not intercept, so horizontal
                // chart drags do not scroll the page.
                if(action==MotionEvent.ACTION_UP){
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                }else{
                    nestedScrollView.requestDisallowInterceptTouchEvent(true);
                    if(action==MotionEvent.ACTION_DOWN){
                        touchStartY = event.getY();
                    }else if(action==MotionEvent.ACTION_MOVE){
                        // A vertical drag of more than 300 px from the down point hands the
                        // gesture back to the scroll view and disables the Lorenz chart until the
                        // next ACTION_UP on the scroll view.
                        if(Math.abs(event.getY()-touchStartY)>300){
                            nestedScrollView.requestDisallowInterceptTouchEvent(false);
                            mLorenzChart.setEnabled(false);
                        }
                    }
                }
                break;
            case R.id.hrv_scrollview:
                // In list mode any touch on the scroll view keeps the Lorenz layout hidden.
                if(viewMode == 0){
                    mLayoutLoruzi.setVisibility(View.GONE);
                }
                if(event.getAction()==MotionEvent.ACTION_UP){
                    mLorenzChart.setEnabled(true);
                }
                break;
        }
        // Returning false lets each view keep handling the event itself, for example chart
        // highlighting and scrolling.
        return false;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Counts taps in a row on position 3; a tap anywhere else resets the count. From the
        // eighth tap on, the title shows the counts array.
        if(position == 3){
            clickCount++;
        }else{
            clickCount = 0;
        }
        if(clickCount>=8){
            String valuesStr = Arrays.toString(counts);
            mRepoTitle0.setText(mRepoTitle + "," + valuesStr);
        }else{
            mRepoTitle0.setText(mRepoTitle);
        }

        // The description list shares this listener but opens no dialog; only grid taps reach the
        // code below.
        if (parent.getId() == R.id.lorenz_list_descripe) {
            return;
        }

        if(!dialogShowing){
            dialogShowing = true;
            // The position indexes imageStates, so it must stay within the nine entries added in
            // initData.
            ImageState imageState = imageStates.get(position);

            final HRVHistoryNewActivity _this = self;
            AlertDialog.Builder builder = new AlertDialog.Builder(self);
            builder.setIcon(0);
            builder.setTitle("");
            View contentView = getLayoutInflater().inflate(
                    R.layout.item_lorenz_dialog, null);
            TextView my_log_tv = (TextView) contentView
                    .findViewById(R.id.lorenz_dialog_tv);
            TextView descripeTv = (TextView) contentView.
                    findViewById(R.id.lorenz_dialog_des);
            RotateTextView rotateTextView = (RotateTextView) contentView
                    .findViewById(R.id.rotate1);
            ImageView convertView = (ImageView) contentView
                    .findViewById(R.id.lorenz_dialog_img);
            ImageView deleteImg = (ImageView) contentView.
                    findViewById(R.id.lorenz_dialog_delete);
            descripeTv.setText(imageState.getDescripe());
            rotateTextView.setDegrees(90);


            my_log_tv.setText(imageState.getDrawbaleText());
            convertView.setImageResource(imageState.getDrawableID());


            builder.setView(contentView);

            final AlertDialog dialog = builder.show();
            Window window = dialog.getWindow();
            // A transparent background lets the custom layout draw its own frame.
            window.setBackgroundDrawable(new ColorDrawable(0));
            // 获取屏幕宽度
            int dis_width = _this.getWindowManager().getDefaultDisplay().getWidth();
            WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值
            // The dialog is 80% of the screen width; for example, 1080 px gives 864 px.
            p.width = (int) (dis_width * 0.8);
            window.setAttributes(p);
            // The back key and taps outside do not close the dialog; the delete image has the
            // dismiss listener.
            dialog.setCancelable(false);

            deleteImg.setOnClickListener(new HRVHistoryDialogDismissListener(this, dialog));
        }


    }

    @OnClick(R.id.hrv_type_listdata)
    public void showListData() {

        // Swaps the toggle colours so the list tab is filled with the theme colour and the Lorenz
        // tab is outlined.
        mTypeLoruzi.setTextColor(themeColor);
        mTypeLoruzi.setBackgroundColor(Color.WHITE);
        mLayoutLoruzi.setVisibility(View.GONE);

        mTypeListData.setTextColor(Color.WHITE);
        mTypeListData.setBackgroundColor(themeColor);


        clHrvList.setVisibility(View.VISIBLE);
        clHrvList.setFocusable(false);
        // Setting viewMode to 0 makes setHrvScore leave the marker as it is on empty data and
        // makes onTouch hide the Lorenz layout.
        viewMode = 0;
    }

    @OnClick(R.id.hrv_type_lorenz)
    public void showLorenzView() {
        mTypeListData.setTextColor(themeColor);
        mTypeListData.setBackgroundColor(Color.WHITE);
        clHrvList.setVisibility(View.GONE);

        mTypeLoruzi.setTextColor(Color.WHITE);
        mTypeLoruzi.setBackgroundColor(themeColor);

        mLayoutLoruzi.setVisibility(View.VISIBLE);
        mGridLorzen1.setFocusable(false);
        viewMode = 1;

        if(mLorenzChart!=null){

            // A non-null data array means the chart was drawn before, so the method returns
            // without reloading and without setting skipRefresh.
            double[] data1Test = mLorenzChart.getData();
            //图表已有数据时不再重新加载
            if(data1Test!=null){
                Logger.t("HRVHistoryNewActivity").i("showLoruzi: DATA=" + data1Test.length);
                return;
            }

            refreshCustomView();
            // Set after the first refresh; from then on refreshCustomView returns at once while
            // the flag stays true.
            skipRefresh = true;
        }

    }

    //洛伦兹数据是否已加载过
    public boolean skipRefresh =  false;

    public final void refreshCustomView(){
        if(skipRefresh){
            return;
        }

        // A non-empty list goes through setChartData. Otherwise the chart is cleared, the score
        // reads "--" and the marker stops and hides.
        if(hrvList!=null && !hrvList.isEmpty()){
            mImageView.setVisibility(View.VISIBLE);
            Logger.t("HRVHistoryNewActivity").i("-------------------设置游标可见10");


            Logger.t("HRVHistoryNewActivity").i("refreshCustomView:" + hrvList);

            for(int i=0;i<hrvList.size();i++){
                Logger.t("HRVHistoryNewActivity").i("---数据库:" + hrvList.get(i).toString() );
            }
            //设置本页面的数据
            setChartData(hrvList);
        }else{
            Logger.t("HRVHistoryNewActivity").i("refreshCustomView:  orginlist IS NULL ");


            setChartData(null);
            mReferValueTv.setText("--");
            mImageView.clearAnimation();
            mImageView.setVisibility(View.GONE);
            Logger.t("HRVHistoryNewActivity").i("-------------------设置游标不可见8");
        }
    }

    public final void setChartData(List<HRVBean> orginlist){

        if(orginlist==null || orginlist.isEmpty()){
            /**setData此时相当于假设一个setNull*/
            setHrvScore(null);
            /**相当于假设setNull*/
            setLorenzData(null);
        }else{

            //0点到7点之间的数据
            List<HRVBean> sublist = new ArrayList<HRVBean>();
            for (HRVBean bean : orginlist) {
                // Keeps only readings with hours 0 to 6, that is 00:00 to 06:59, as the input for
                // the Lorenz plot.
                if(bean.getmTime().getHour()<7){
                    sublist.add(bean);
                }
            }

            // The all-day RR array feeds the score, while the early-morning array feeds the Lorenz
            // chart, so the two can differ in size.
            double[] rr = BaseUtil.getRRArr(orginlist);
            //0-7点的计算点
            double[] xz_before_sleep = BaseUtil.getRRArr(sublist);

            Logger.t("HRVHistoryNewActivity").i("全天洛伦兹点个数：" + rr.length);
            Logger.t("HRVHistoryNewActivity").i("0-7小时洛伦兹点个数：" + xz_before_sleep.length);
            /**setData*/
            setHrvScore(rr);
            /**setData*/
            setLorenzData(xz_before_sleep);
        }
    }

    public final void setHrvScore(double[] allday){

        if(allday!=null){

            int hrvScore = BaseUtil.getHRVScore(allday);

            // With fewer than 1500 points, the score is still shown when it is positive. At or
            // above 1500, a zero score shows "--". So any positive score is shown: for example,
            // 1200 points with score 45 shows "45" and animates the marker.
            if(allday.length<1500 ){



                Logger.t("HRVHistoryNewActivity").i("设置为--,洛伦兹数据小于1500 > 得分：" + hrvScore );
                if(hrvScore>0){
                    mImageView.setVisibility(View.VISIBLE);
                    Logger.t("HRVHistoryNewActivity").i("-------------------设置游标可见3");
                    mReferValueTv.setText("" + hrvScore);
                    refreshHrvReference(hrvScore);
                }else{
                    mReferValueTv.setText("--");
                    mImageView.clearAnimation();
                    mImageView.setVisibility(View.GONE);
                }
                Logger.t("HRVHistoryNewActivity").i("-------------------设置游标不可见1");
                return;
            }

            if(hrvScore == 0){
                Logger.t("HRVHistoryNewActivity").i("设置为--,hrvScore等于0" );
                mReferValueTv.setText("--");
                mImageView.clearAnimation();
                mImageView.setVisibility(View.GONE);
                Logger.t("HRVHistoryNewActivity").i("-------------------设置游标不可见2");
            }else{
                mImageView.setVisibility(View.VISIBLE);
                Logger.t("HRVHistoryNewActivity").i("-------------------设置游标可见3");
                mReferValueTv.setText("" + hrvScore);
                refreshHrvReference(hrvScore);
            }
        }else{
            // Null input clears the score and marker only in Lorenz mode; in list mode they keep
            // their last state.
            if(viewMode==1){
                mReferValueTv.setText("--");
                mImageView.clearAnimation();
                mImageView.setVisibility(View.GONE);
                Logger.t("HRVHistoryNewActivity").i("-------------------设置游标不可见4");
            }
        }
    }

    public final void setLorenzData(double[] xz_before_sleep){
        // In list-only mode the Lorenz chart and its hint are never touched.
        if(listOnly){
            return;
        }
        try {
            if (xz_before_sleep != null) {

                // The chart gets new data only in Lorenz mode with at least 1500 points. The
                // second check then decides the hint alone, so with 2000 points in list mode the
                // hint ends up hidden and the chart keeps its earlier data.
                if (viewMode == 1 && xz_before_sleep.length >= 1500) {
                    mLorenzChart.setStaticData(xz_before_sleep);
                    this.tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
                } else {
                    this.tvNoDataToMakeSure.setVisibility(View.VISIBLE);
                }

                if (xz_before_sleep.length<1500) {
                    Logger.t("HRVHistoryNewActivity").i("设置为--,洛伦兹数据小于1500." );
                    this.tvNoDataToMakeSure.setVisibility(View.VISIBLE);
                    mLorenzChart.setStaticData(null);
                }else{
                    this.tvNoDataToMakeSure.setVisibility(View.INVISIBLE);
                }
            }else{
                mLorenzChart.setStaticData(null);
                tvNoDataToMakeSure.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public TranslateAnimation refAnimation;

    public final void refreshHrvReference(final int hrvScore){
        Logger.t("HRVHistoryNewActivity").i("refreshHrvReference");
        mImageView.setVisibility(View.VISIBLE);
        Logger.t("HRVHistoryNewActivity").i("-------------------设置游标可见7");
        // A one-element array gives the scroll animator an int slot it can share. The two pre-draw
        // listeners run before the marker's next draw.
        final int[] viewTl = new int[1];
        mImageView.getViewTreeObserver().addOnPreDrawListener(new HrvPreDrawListener(this));
        mImageView.getViewTreeObserver().addOnPreDrawListener(new HrvScrollAnimator(this, viewTl, hrvScore));
    }

    // 游标从起点平移到目标位置的动画
    public static void animateReferMarker(HRVHistoryNewActivity activity, ImageView view, int endX) {
        // Clears any running marker animation before the new one replaces it.
        if (activity.refAnimation != null) {
            view.clearAnimation();
            activity.refAnimation = null;
        }
        // Moves only along X, from animStartX to endX, over two seconds in a single run. fillAfter
        // keeps the marker at its end position.
        activity.refAnimation = new TranslateAnimation(activity.animStartX, endX, 0, 0);
        activity.refAnimation.setDuration(2000);
        activity.refAnimation.setRepeatCount(0);
        activity.refAnimation.setFillAfter(true);
        view.setAnimation(activity.refAnimation);
    }

    /**
     * 分享
     */
    public static void shareHrvReport(HRVHistoryNewActivity activity) {
        try {
            // The header and the full scroll content are captured one after the other and joined
            // into one bitmap for sharing. Any failure is only printed, so sharing fails quietly.
            Bitmap bottom = BaseUtil.getViewBitmap(activity.headLayout);

            Bitmap charBitmap = BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView);

            Bitmap result = BaseUtil.combineBitmap(bottom, charBitmap);

            ShareUtil shareUtil = new ShareUtil(activity);
            shareUtil.shareAction(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
