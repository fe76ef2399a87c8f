/*
 * Displays one stored PTT test group, chosen by the "flag" intent extra. It shows the group's
 * start and stop time, a spinner of its per-record times with the first record's values drawn in
 * the ECG view, and a list of finding codes decoded from the group's result arrays. If no group
 * matches, placeholder dashes are shown instead. The share icon reaches onClick through the
 * binding's PttResultClickListener, and onClick lets a share through at most once every two
 * seconds. Further loading for the group is handed to PttRoutineLoader on a thread pool, which
 * receives both this activity and the loaded group.
 */
package com.evmero.zaltevia.activity.history;

import android.graphics.Bitmap;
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

import androidx.collection.ArrayMap;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.EcgGloassAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.FttResultData;
import com.evmero.zaltevia.modle.PTT30STestBean;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PttEcgView;
import com.evmero.zaltevia.view.PttView;

import app.scan.UiActionRunnable;
import app.zaltevia.history.PttRoutineLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PTTResultNewActivity
        extends BaseActivity
{
    /**
     * These formats are shared and locale-fixed. dateFormat24 parses stored record times and
     * formats the current time in 24-hour mode, and dateFormat12 renders the same instants with an
     * AM/PM marker. Locale.US keeps digits and markers independent of the device language.
     */
    public static final SimpleDateFormat dateFormat24 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    public static final SimpleDateFormat dateFormat12 = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss a", Locale.US);
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrBpm;
    @BindString(R.string.ai_ecg_ptt_data_detail)
    String mStrHeadTitle;
    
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

    @BindView(R.id.ptt_result_list)
    RecyclerView diseaseListView;
    
    @BindView(R.id.ftt_start_time)
    TextView mStartTimeTv;
    @BindView(R.id.ftt_stop_time)
    TextView mStopTimeTv;

    @BindView(R.id.llPTTHead)
    LinearLayout headLayout;

    @BindView(R.id.layout_no_disease)
    RelativeLayout mNoDiseaseRelayout;
    @BindView(R.id.layout_have_disease)
    RelativeLayout mHaveDiseaseRelayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.ptt_ecg_layout)
    LinearLayout mPttEcgLayout;
    @BindView(R.id.spinner)
    Spinner mSpinner;
    @BindView(R.id.hrv_unit)
    TextView hrvUnitTv;
    @BindView(R.id.qt_unit)
    TextView qtUnitTv;
    @BindView(R.id.heart_unit)
    TextView heatUnitTv;
    @BindView(R.id.pttecgview)
    PttEcgView pttEcgView;

    @BindView(R.id.ivDot1)
    ImageView ivDot1;
    @BindView(R.id.ivDot2)
    ImageView ivDot2;
    @BindView(R.id.ivDot3)
    ImageView ivDot3;

    /**
     * Holds the time, in epoch milliseconds, of the last click that was let through; because it
     * starts at zero, the first click always passes.
     */
    public long lastClickTime = 0L;
    public final PTTResultNewActivity activity = this;
    public boolean is24Hour = false;
    /**
     * Read from the "isComplete" extra, defaulting to true; when false, the stop label shows the
     * current time instead of the stored stop time.
     */
    public boolean complete = false;//是否是完整测量完成的

    /**
     * 截取头部和滚动区域并分享
     */
    public static void shareReport(PTTResultNewActivity activity) {
        // If capturing, combining or sharing throws, the stack trace is printed and the method
        // returns normally.
        try {
            Bitmap bitmap = BaseUtil.combineBitmap(BaseUtil.getViewBitmap(activity.headLayout),
                    BaseUtil.getNetScrollViewBitMap(activity.nestedScrollView));
            new ShareUtil(activity).shareAction(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a two-entry map under the keys "time" and "value". For example, time 90 and value 72
     * give {time=90, value=72}.
     */
    public static ArrayMap<String, Integer> createTimeValueMap(PTTResultNewActivity activity, int time, int value) {
        ArrayMap<String, Integer> map = new ArrayMap<>();
        map.put("time", time);
        map.put("value", value);
        return map;
    }

    /**
     * 秒数格式化为 时:分:秒 的日志前缀
     */
    public static String formatTimeTag(int seconds) {
        // Splits the seconds into hours, minutes and seconds with integer division, padding each
        // to two digits. For example, 3725 gives 3725/3600 = 1, 3725%3600/60 = 2 and 3725%60 = 5,
        // so the tag reads 01:02:05; hours above 99 simply print more digits.
        return String.format(Locale.US, "[时间]:%02d:%02d:%02d |->", seconds / 3600,
                seconds % 3600 / 60, seconds % 60);
    }
    
    /**
     * Runs the whole screen setup on the calling thread except the work handed to
     * PttRoutineLoader. In the found-group branch, the sampling rate and power are set on the ECG
     * view before any signal is passed to it.
     */
    @Override
    public void initData() {
        Logger.t("PTTResultNewActivity").e("-initData-: | >>>>>>>>>>>>>>>>>>>>>>>");

        // The 12/24-hour setting is read once here, so a change to the system setting while the
        // screen is open does not relabel anything until initData runs again.
        is24Hour = DateFormat.is24HourFormat(activity);

        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);


        heatUnitTv.setText("(" + mStrBpm + ")");
        hrvUnitTv.setText("(" + mStrMsec + ")");
        qtUnitTv.setText("(" + mStrMsec + ")");


        // An absent extra yields null, which TextUtils.isEmpty treats the same as an empty flag.
        String flag = getIntent().getStringExtra("flag");
        complete = getIntent().getBooleanExtra("isComplete",true);
        
        // With no flag, neither branch below runs, so the time labels and charts keep whatever the
        // layout declares; only the dot tinting at the end still happens.
        if (!TextUtils.isEmpty(flag)) {
            // Looks up the group whose pdbFlags column equals the flag. executeSingle returns the
            // first match, or null when there is none, which selects the placeholder branch.
            PTT30TestGroupBean pttDialData = new Select().from(PTT30TestGroupBean.class)
                    .where("pdbFlags=?", flag).executeSingle();

            if (pttDialData != null) {


                // SAMPLING_RATE is static, so the rate derived from this group's ECG type applies
                // to every PttEcgView until something sets it again.
                PttEcgView.SAMPLING_RATE = EcgUtils.getEcgFrequencyInt(pttDialData.getEcgType());
                Logger.t("PTTResultNewActivity").i("================> PTT采样评率 = " + pttDialData.toString());

                int power = pttDialData.getPower();
                int ecgType = pttDialData.getEcgType();
                pttEcgView.setPower(power,ecgType);

                TimeBean startTime = pttDialData.getTestTime();// 开始测试时间
                TimeBean stopTime = pttDialData.getStopTime();// 结束测试时间
                if (is24Hour) {
                    mStartTimeTv.setText(startTime.getDateAndClockForSleepSecond());
                } else {
                    mStartTimeTv.setText(startTime.getDate12AndClockForSleepSecond());
                }
                // For an incomplete test, the stored stop time is ignored and the moment this
                // screen opens is shown instead, in the same 12/24-hour style.
                if (is24Hour) {
                    if (complete){
                        mStopTimeTv.setText(stopTime.getDateAndClockForSleepSecond());
                    }else {
                        mStopTimeTv.setText(dateFormat24.format(new Date()));
                    }
                } else {
                    if (complete){
                        mStopTimeTv.setText(stopTime.getDate12AndClockForSleepSecond());
                    }else {
                        mStopTimeTv.setText(dateFormat12.format(new Date()));
                    }
                }
                // Records are fetched by the group's own pdbFlag rather than by the intent flag; a
                // null or empty result hides the ECG section.
                List<PTT30STestBean> list = SqlHelperUtil.getPTT30STestBeanByteGroup(pttDialData.getPdbFlag());


                if (list != null && !list.isEmpty()) {

                    for (PTT30STestBean pttItem : list) {
                        Logger.t("PTTResultNewActivity").i(pttItem.getTimeFormat()  + " ------------> value = " + pttItem.getPttValue().length);
                    }
                    
                    mPttEcgLayout.setVisibility(View.VISIBLE);
                    // The first record in query order is drawn straight away, before the spinner
                    // is filled.
                    PTT30STestBean maxHeartBean = list.get(0);
                    int[] pttData = maxHeartBean.getPttValue();
                    pttEcgView.setOriginSign(pttData);

                    // 选择日期
                    String[] referToTime = new String[list.size()];
                    int count = 0;
                    // Labels are filled in reverse, so spinner position p maps to list index
                    // size-1-p. With three records, position 0 shows record 2 and position 2 shows
                    // record 0. PttDateSelectListener receives both the labels and the list in
                    // this pairing.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        PTT30STestBean bean = list.get(i);
                        if (is24Hour){
                            referToTime[count] = bean.getTimeFormat();
                        }else{
                            // In 12-hour mode, each stored time is parsed as 24-hour text and
                            // reformatted, so 14:05:09 becomes 02:05:09 PM. If parsing fails or
                            // yields null, the raw text is kept, so every slot in the array is
                            // filled.
                            try {
                                Date date = dateFormat24.parse(bean.getTimeFormat());
                                if (null!=date){
                                    referToTime[count] = dateFormat12.format(date);
                                }else {
                                    referToTime[count] = bean.getTimeFormat();
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                                referToTime[count] = bean.getTimeFormat();
                            }
                        }
                        count++;
                    }
                    ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, referToTime);
                    arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
                    mSpinner.setAdapter(arrayAdapter);
                    mSpinner.setOnItemSelectedListener(new PttDateSelectListener(this, referToTime, list));
                } else {
                    mPttEcgLayout.setVisibility(View.GONE);
                }

                /**
                 * 耗时 操作放在子线程中
                 */
                HBThreadPools.getInstance().executeWitSmartCall(new PttRoutineLoader(PTTResultNewActivity.this, pttDialData));

                Logger.t("PTTResultNewActivity").e("->>>>>>>>>>>>>>>>>>>>>>>>>>-: | updateDisease");
                // A null result list shows the no-findings layout directly. A non-null list that
                // decodes to no codes ends in the same state through the empty check below.
                List<FttResultData> result = pttDialData.getFttResultData();

                ArrayList<Integer> punishList = new ArrayList<>();
                if (result == null) {
                    mHaveDiseaseRelayout.setVisibility(View.GONE);
                    mNoDiseaseRelayout.setVisibility(View.VISIBLE);
                } else {
                    for (int j = 0; j < result.size(); j++) {
                        int[] result8 = result.get(j).getResult8();
                        if (result8 != null) {
                            for (int i = 0; i < result8.length; i++) {
                                if (result8[i] != 0) {
                                    // Each nonzero slot value is expanded, together with its slot
                                    // index, into candidate codes by BaseUtil.getDiseaseArr; zero
                                    // slots are skipped entirely.
                                    int[] buildTypeResult = BaseUtil.getDiseaseArr(result8[i], i);
                                    for (int k = 0; k < buildTypeResult.length; k++) {
                                        boolean isInPattern = BaseUtil.fliterDisease(buildTypeResult[k]);
                                        if (isInPattern) {
                                            // Only codes that pass fliterDisease are kept, reduced
                                            // by integer division by 10. For example, 153 and 157
                                            // both become 15, and the contains check keeps a
                                            // single 15 in first-seen order.
                                            int disease = buildTypeResult[k] / 10;
                                            if (!punishList.contains(disease)) {//去除重复
                                                punishList.add(disease);
                                            }
                                        }
                                    }
                                } 
                            }
                        }
                    }
                   
                    if (punishList.isEmpty()) {
                        //没有发病率数据
                        mNoDiseaseRelayout.setVisibility(View.VISIBLE);
                        mHaveDiseaseRelayout.setVisibility(View.GONE);
                    } else {//有发病率数据
                        mNoDiseaseRelayout.setVisibility(View.GONE);
                        mHaveDiseaseRelayout.setVisibility(View.VISIBLE);
                        // The app's own LinearLayoutManager is configured with
                        // setCanScroolList(false) before it is attached, and the adapter receives
                        // the deduplicated codes in insertion order.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                        layoutManager.setCanScroolList(false);
                        diseaseListView.setLayoutManager(layoutManager);
                        EcgGloassAdapter ecgGloassAdapter = new EcgGloassAdapter(activity, punishList);
                        diseaseListView.setFocusable(false);
                        diseaseListView.setHasFixedSize(true);
                        diseaseListView.setAdapter(ecgGloassAdapter);
                        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
                        diseaseListView.setItemAnimator(defaultItemAnimator);
                        ecgGloassAdapter.notifyDataSetChanged();
                    }
                }
                
            } else {
                // When no group matched the flag, every value label shows "--" and the ECG section
                // is hidden with its signal cleared. Each chart is given a fixed first array, with
                // null for the other three data arguments.
                mStartTimeTv.setText("--");
                mStopTimeTv.setText("--");
                mPttEcgLayout.setVisibility(View.GONE);
                
                pttEcgView.setOriginSign(null);

                int[] datax = new int[]{30, 60, 100, 180};

                mPttViewHeart.setData(datax, null, null, null, is24Hour);

                mTextHeartMax.setText("--");
                mTextHeartMin.setText("--");
                mTextHeartAver.setText("--");

                int[] datax2 = new int[]{0, 230, 260};
                mPttViewHrv.setData(datax2, null, null, null, is24Hour);
                mTextHrvMax.setText("--");
                mTextHrvMin.setText("--");
                mTextHrvAver.setText("--");

                int[] datax3 = new int[]{100, 300, 450, 600};
                mPttViewQT.setData(datax3, null, null, null, is24Hour);
                mTextQtMax.setText("--");
                mTextQtMin.setText("--");
                mTextQtAver.setText("--");
            }
        }

        // Tinting runs on every path, including when the flag is empty or no group was found.
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDot1,R.drawable.ecg_ptt_detail_time_circle);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDot2,R.drawable.ecg_ptt_detail_time_circle);
        TintImgUtils.Companion.getInstance().tintAppThemeColor(ivDot3,R.drawable.ecg_ptt_detail_timedot);
    }

    @Override
    public View initVew() {
        // With a null parent, the root element's layout attributes are not resolved against a
        // parent at inflation time.
        return LayoutInflater.from(activity).inflate(R.layout.activity_pttresult, null);
    }

    /**
     * Called through PttResultClickListener, this re-shows the share icon, then acts only if more
     * than 2000 ms have passed since the last accepted click. For example, with clicks at 5000 and
     * 6500 ms only the first runs, while a click at 7100 runs again. lastClickTime moves only on
     * accepted clicks.
     */
    @OnClick(R.id.head_img_right)
    public void onClick() {
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime > 2000) {
            // UiActionRunnable captures and shares here, on the UI thread.
            new UiActionRunnable(17, this).run();
            lastClickTime = currentTimeMillis;
        }
    }
}
