/*
 * Shows one stored PTT test record, looked up by the "flag" intent extra. initData loads the
 * record and fills in the start and stop times and the ECG chart, with a spinner to pick which
 * time segment to show. It decodes the result bit arrays into a list of disease categories and
 * hands the heart, HRV and QT indicators to PttOldRoutineLoader on a thread pool. When no record
 * matches, it shows "--" placeholders and empty charts instead. The share button runs
 * PttResultShareTask, but drops taps that come within 2 seconds of the last accepted one. initData
 * reads the view and string fields, so the binding must fill them first.
 */
package com.evmero.zaltevia.activity.history;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import androidx.collection.ArrayMap;
import app.logging.StringFormatter;
import app.zaltevia.history.PttOldRoutineLoader;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.EcgGloassAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.FttEcgFilterPointData;
import com.evmero.zaltevia.modle.FttResultData;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.PttView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * ptt老版本详情界面
 */
public class PTTResultOldActivity extends BaseActivity {
    /**
     * Alias for the activity instance, passed as the Context to the layout manager, the disease
     * adapter and the layout inflater.
     */
    public final PTTResultOldActivity self = PTTResultOldActivity.this;
    @BindView(R.id.pttView_heart)
    PttView mPttViewHeart;
    @BindView(R.id.pttView_hrv)
    PttView mPttViewHrv;
    @BindView(R.id.pttView_qt)
    PttView mPttViewQT;
    @BindView(R.id.ftt_heart_max)
    TextView mTextHeartMax;
    @BindView(R.id.ftt_heart_min)
    TextView mTextHeartMin;
    @BindView(R.id.ftt_heart_aver)
    TextView mTextHeartAver;
    @BindView(R.id.ftt_hrv_max)
    TextView mTextHrvMax;
    @BindView(R.id.ftt_hrv_min)
    TextView mTextHrvMin;
    @BindView(R.id.ftt_hrv_aver)
    TextView mTextHrvAver;
    @BindView(R.id.ftt_qt_max)
    TextView mTextQtMax;
    @BindView(R.id.ftt_qt_min)
    TextView mTextQtMin;
    @BindView(R.id.ftt_qt_aver)
    TextView mTextQtAver;

    @BindView(R.id.pttecgview)
    PttEcgView pttEcgView;

    @BindView(R.id.ptt_result_list)
    RecyclerView diseaseListView;


    @BindView(R.id.ftt_stop_time)
    TextView mStopTimeTv;
    @BindView(R.id.ftt_start_time)
    TextView mStartTimeTv;

    @BindView(R.id.ptt_ecg_layout)
    LinearLayout mPttEcgLayout;


    @BindView(R.id.layout_no_disease)
    RelativeLayout mNoDiseaseRelayout;
    @BindView(R.id.layout_have_disease)
    RelativeLayout mHaveDiseaseRelayout;

    @BindView(R.id.spinner)
    Spinner mSpinner;

    /**
     * Filled from the system 12/24-hour setting in initData; here it is only passed to
     * PttView.setData in the branch where no record is found.
     */
    public boolean is24Hour = false;

    @BindView(R.id.hrv_unit)
    TextView hrvUnitTv;

    @BindView(R.id.qt_unit)
    TextView qtUnitTv;

    @BindView(R.id.heart_unit)
    TextView heatUnitTv;

    @BindView(R.id.ivDot1)
    ImageView ivDot1;
    @BindView(R.id.ivDot2)
    ImageView ivDot2;
    @BindView(R.id.ivDot3)
    ImageView ivDot3;


    @BindView(R.id.llPTTHead)
    LinearLayout headLayout;


    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;


    @BindString(R.string.ai_ecg_ptt_data_detail)
    String mStrHeadTitle;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrBpm;

    /**
     * Starts at 0, so the first tap always passes the 2000 ms check against
     * System.currentTimeMillis().
     */
    public long lastClickTime = 0;

    /**
     * Used only to show the current time as the stop time of an incomplete test; the fixed US
     * locale keeps the output independent of the device language.
     */
    public static final SimpleDateFormat dateFormat =
            new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    @Override
    public void initData() {
        // Must be read before the placeholder branch below, which passes it to each PttView.
        is24Hour = DateFormat.is24HourFormat(this);
        initHeadView(mStrHeadTitle);

        // The share icon is shown on every entry, even when no record is found.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // 设置单位
        heatUnitTv.setText("(" + mStrBpm + ")");
        hrvUnitTv.setText("(" + mStrMsec + ")");
        qtUnitTv.setText("(" + mStrMsec + ")");


        // flag is matched against the pdbFlags column; isComplete falls back to true when the
        // extra is missing, which overrides the field's false initializer.
        String flag = getIntent().getStringExtra("flag");
        isComplete = getIntent().getBooleanExtra("isComplete", true);

        // With a null or empty flag, no time, chart or indicator is touched; only the dot tinting
        // at the end runs.
        if (!TextUtils.isEmpty(flag)) {
            // 数据查询对象
            PttDataBean pttDataBean = StringFormatter.selectFrom(PttDataBean.class).where("pdbFlags=?", flag).executeSingle();
            // Null means no row has this flag, which leads to the placeholder branch below.
            if (pttDataBean != null) {


                // 设置心电采样率
                PttEcgView.SAMPLING_RATE = EcgUtils.getEcgFrequencyInt(pttDataBean.getEcgType());
                Logger.t("PTTResultOldActivity").i("================> PTT采样评率 = " + pttDataBean.toString());
                //显示电池电量图标
                int power = pttDataBean.getPower();
                // Power is passed together with the ECG type, so the view can interpret the level
                // per device type.
                pttEcgView.setPower(power, pttDataBean.getEcgType());

                //测试开始和结束时间
                TimeBean testTime = pttDataBean.getTestTime();
                TimeBean stopTime = pttDataBean.getStopTime();
                //显示日期和时间

                mStartTimeTv.setText(testTime.getDateAndClockForSleepSecond());
                // For an unfinished test the stored stop time is not used; the current time is
                // shown instead.
                if (isComplete) {
                    mStopTimeTv.setText(stopTime.getDateAndClockForSleepSecond());
                } else {
                    mStopTimeTv.setText(dateFormat.format(new Date()));
                }


                List<FttEcgFilterPointData> fttEcgFilterPointList = pttDataBean.getFttEcgFilterPoint();
                // Each entry is one time-stamped ECG segment; the loop below only logs each
                // segment's sample count.
                if (fttEcgFilterPointList != null && !fttEcgFilterPointList.isEmpty()) {
                    for (FttEcgFilterPointData fttEcgFilterPointData : fttEcgFilterPointList) {
                        Logger.t("PTTResultOldActivity").i(
                                fttEcgFilterPointData.getTimeFormat() + " ------------> value = " + fttEcgFilterPointData.getValue().length
                        );
                    }
                    mPttEcgLayout.setVisibility(View.VISIBLE);
                    //心电图表
                    int[] sign = fttEcgFilterPointList.get(0).getValue();
                    pttEcgView.setOriginSign(sign);


                    // Labels are built in list order, so spinner position i matches list index i
                    // for the listener.
                    String[] strTime = new String[fttEcgFilterPointList.size()];
                    for (int i = 0; i < fttEcgFilterPointList.size(); i++) {
                        strTime[i] = fttEcgFilterPointList.get(i).getTimeFormat();
                    }
                    ArrayAdapter adapter = new ArrayAdapter(this, R.layout.spinner_layout, strTime);
                    adapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    mSpinner.setAdapter(adapter);
                    // The listener gets both the labels and the segment list, so it can map the
                    // chosen position back to a segment's samples.
                    mSpinner.setOnItemSelectedListener(new PttTimeSelectListener(this, strTime, fttEcgFilterPointList));
                } else {
                    //数据不存在，隐藏图表
                    mPttEcgLayout.setVisibility(View.GONE);
                }

                // 心率HRV指标
                HBThreadPools.getInstance().executeWitSmartCall(new PttOldRoutineLoader(this, pttDataBean));

                // A null list shows the no-disease layout; a non-null list is decoded and may
                // still end up empty.
                List<FttResultData> fttResultDatas = pttDataBean.getFttResultData();
                ArrayList<Integer> results = new ArrayList<>();
                if (fttResultDatas == null) {
                    mNoDiseaseRelayout.setVisibility(View.VISIBLE);
                    mHaveDiseaseRelayout.setVisibility(View.GONE);
                } else {
                    // For each nonzero int at index j of every result8 array,
                    // BaseUtil.getDiseaseArr(value, j) gives codes. Codes that pass fliterDisease
                    // are integer-divided by 10 and kept once each. For example, codes 123 and 127
                    // both give 12, which is listed once.
                    for (int i = 0; i < fttResultDatas.size(); i++) {
                        int[] result8s = fttResultDatas.get(i).getResult8();
                        if (result8s != null) {
                            for (int j = 0; j < result8s.length; j++) {
                                int resultBit = result8s[j];
                                if (resultBit != 0) {
                                    int[] possiblity = BaseUtil.getDiseaseArr(resultBit, j);
                                    for (int p = 0; p < possiblity.length; p++) {
                                        if (BaseUtil.fliterDisease(possiblity[p])) {
                                            int res = possiblity[p] / 10;
                                            if (!results.contains(res)) {
                                                results.add(possiblity[p] / 10);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Every code filtered out or all bits zero is treated the same as having no
                    // result data.
                    if (results.isEmpty()) {
                        mNoDiseaseRelayout.setVisibility(View.VISIBLE);
                        mHaveDiseaseRelayout.setVisibility(View.GONE);
                    } else {
                        mNoDiseaseRelayout.setVisibility(View.GONE);
                        mHaveDiseaseRelayout.setVisibility(View.VISIBLE);
                        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(self);
                        mLinearLayoutManager.setCanScroolList(false);
                        diseaseListView.setLayoutManager(mLinearLayoutManager);
                        RecyclerView.Adapter mAdapter = new EcgGloassAdapter(self, results);
                        diseaseListView.setFocusable(false);
                        // Tells RecyclerView that the adapter's contents do not change the list's
                        // own size.
                        diseaseListView.setHasFixedSize(true);
                        diseaseListView.setAdapter(mAdapter);
                        diseaseListView.setItemAnimator(new DefaultItemAnimator());
                        mAdapter.notifyDataSetChanged();
                    }
                }

            } else {
                // No matching record: the times show "--", the ECG layout is hidden and the chart
                // gets no signal.
                mStartTimeTv.setText("--");
                mStopTimeTv.setText("--");
                mPttEcgLayout.setVisibility(View.GONE);
                pttEcgView.setOriginSign(null);

                // 心率指标
                int[] dataScope = new int[]{30, 60, 100, 180};
                // Each indicator view gets a fixed scale array with null data series, so it draws
                // an empty chart.
                mPttViewHeart.setData(dataScope, null, null, null, is24Hour);
                mTextHeartMax.setText("--");
                mTextHeartMin.setText("--");
                mTextHeartAver.setText("--");
                // HRV指标
                int[] dataScopeHrv = new int[]{0, 230, 260};
                mPttViewHrv.setData(dataScopeHrv, null, null, null, is24Hour);
                mTextHrvMax.setText("--");
                mTextHrvMin.setText("--");
                mTextHrvAver.setText("--");
                // QT指标
                int[] dataScopeQt = new int[]{100, 300, 450, 600};
                mPttViewQT.setData(dataScopeQt, null, null, null, is24Hour);
                mTextQtMax.setText("--");
                mTextQtMin.setText("--");
                mTextQtAver.setText("--");
            }
        }

        // Runs on every path, including an empty flag and a missing record.
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDot1, R.drawable.ecg_ptt_detail_time_circle);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDot2, R.drawable.ecg_ptt_detail_time_circle);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDot3, R.drawable.ecg_ptt_detail_timedot);

    }


    @OnClick(R.id.head_img_right)
    public void onClick() {
        // Sets the share icon again on every tap before the throttle check.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        // Taps within 2000 ms of the last accepted one are dropped. lastClickTime moves only when
        // a share starts, so taps at 0, 1500 and 2100 ms start two shares. This filter is
        // in addition to the debounce in HeadRightClickListener.
        long now = System.currentTimeMillis();
        if (now - lastClickTime > 2000) {
            // run() is called directly, so the share task starts on the thread that delivered the
            // click, not through a thread pool.
            new PttResultShareTask(this).run();
            lastClickTime = now;
        }
    }

    /**
     * Written only in initData from the "isComplete" extra; read there to choose the stop-time
     * text.
     */
    public boolean isComplete = false;

    @Override
    public View initVew() {
        // Inflating with a null parent means the root element's XML layout parameters are not
        // applied at this point.
        return LayoutInflater.from(self).inflate(R.layout.activity_pttresult, null);
    }

    // Builds a "time"/"value" entry
    public static ArrayMap createTimeValuePair(PTTResultOldActivity pttResultOldActivity, int time, int value) {
        ArrayMap params = new ArrayMap<>();
        params.put("time", time);
        params.put("value", value);
        return params;
    }
}
