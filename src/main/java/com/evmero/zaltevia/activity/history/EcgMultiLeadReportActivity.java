/*
 * Builds a scrollable multi-lead ECG report screen and exports it as a PDF. initData first looks
 * up the stored record using the intent's flag. If none is found, it uses the record held by the
 * live detection screen. It then lists the detected findings, adds one waveform view for each
 * five-second slice of the recording, and fills in the header metrics. The report, the ECG
 * function setting and the header colour are kept in fields so later callbacks can reuse them.
 * Sharing renders the whole scroll view to a bitmap on a worker thread and passes a PDF built from
 * it to the share helper.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgMultiLeadDetectActivity;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgDiseaseInfo;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.PdfUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.EcgMultiLeadReportView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

/**
 * 多导波形
 * 多导报告
 */
public class EcgMultiLeadReportActivity extends BaseActivity {

    /**
     * Value of the "_MULTI_LEAD_FLAG_" intent extra, used as the database key for the record.
     */
    public String flag;
    public EcgMultiLeadBean report;
    /**
     * Starts at 10 and is replaced from the "ecg_function_int" preference (also defaulting to 10).
     * It is passed to every waveform view.
     */
    public int ecgFunction = 10;
    @BindView(R.id.llEcgReport)
    LinearLayout llEcgReport;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvTestTime)
    TextView tvTestTime;
    @BindView(R.id.tvHeartRate)
    TextView tvHeartRate;
    @BindView(R.id.tvQT)
    TextView tvQT;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvGain)
    TextView tvGain;
    @BindView(R.id.tvHrv)
    TextView tvHrv;
    @BindView(R.id.tvFrequency)
    TextView tvFrequency;
    @BindView(R.id.tvInfo)
    TextView tvInfo;
    @BindView(R.id.vHeader)
    View headLayout;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;

    @BindString(R.string.ai_ecg_multi_lead_ecg_report_tips)
    String reportTips;
    @BindString(R.string.ai_curve_report_btn_title)
    String reportTitle;

    public int headColor;
    /**
     * Time of the last accepted share click. Starting at 0 means the first click always passes the
     * 2000 ms check.
     */
    public long lastShareTime = 0;


    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ecg_multi_lead_report,null);
    }

    @Override
    public final void initData() {
        // Keeps the display awake while the report is open.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        headColor = SkinResourcesUtils.getColor(R.color.ecg_multi_lead_color_them_head);
        headLayout.setBackgroundColor(headColor);
        initHeadView(reportTitle);
        tvTitle.setText(reportTitle + "(" + reportTips + ")");
        baseImgRight.setImageResource(R.drawable.ecg_detail_report2);
        Intent intent = getIntent();
        flag = intent.getStringExtra("_MULTI_LEAD_FLAG_");
        if (TextUtils.isEmpty(flag)) {
        }
            // The database lookup runs with whatever flag arrived. If it yields nothing, the
            // static currentTestData of the detection screen is shown instead.
            report = SqlHelperUtil.getInstance().getEcgMultiLeadBeanWithFlag(flag);
        if (report == null && EcgMultiLeadDetectActivity.currentTestData != null) {
                report = EcgMultiLeadDetectActivity.currentTestData;
            }
        // With no record from either source the method stops here. The findings, waveforms and
        // metric texts stay unset, and the export icon is not made visible.
        if (report == null) {
            return;
        }
        ecgFunction = SpUtil.getInt(this, "ecg_function_int", 10);
        if (report != null) {
            ArrayList<EcgDiseaseInfo> tmp = new ArrayList<>();
            // Only disease entries with a length above zero count as findings. Entries of length
            // zero are dropped.
            for (int i = 0; i < report.getEcgDiseaseInfoArray().length; i++) {
                if (report.getEcgDiseaseInfoArray()[i].getLen() > 0) {
                    tmp.add(report.getEcgDiseaseInfoArray()[i]);
                }
            }
            String detectResultStr;
            // When no findings remain, the single "normal" tip is shown instead of a list.
            if (tmp.isEmpty()) {
                detectResultStr = getResources().getString(R.string.ai_ecg_test_normal_tip);
            } else {
                String[] resultList = getResources().getStringArray(R.array.multi_lead_27diagnosis);
                StringBuilder sb2 = new StringBuilder();
                for (int i = 0; i < tmp.size(); i++) {
                EcgDiseaseInfo info = tmp.get(i);
                    // Type values are 1-based: a type value of 1 selects index 0 of
                    // multi_lead_27diagnosis.
                    int value = info.getType().getValue() - 1;
                    String str = resultList[value];
                    sb2.append(str);
                    sb2.append(",");
                }
                // Removes the trailing comma, so "A,B," becomes "A,B".
                detectResultStr = sb2.substring(0, sb2.length() - 1);
            }
            tvInfo.setText(detectResultStr);

            // 250 samples per second; each report view shows up to 5 seconds
            int duration = report.getEcgI().length / 250;
            int per = 5;
            // Example: 3000 samples give duration 12, sub 2 and count 2+1=3, so the views cover
            // 0–5, 5–10 and 10–12 seconds. 2500 samples give two full views. Fewer than 250
            // samples give duration 0 and no views at all.
            int sub = duration % per;
            int count = duration / per;
            if (sub != 0) {
                count++;
            }
            Logger.t("多导波形报告").e("总时长：" + duration + " 一共" + count + "个View " + " 数据点 = " + report.getEcgI().length);

            for (int i = 0; i < count; i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.view_ecg_report, null);
                EcgMultiLeadReportView mMultiLeadView = view.findViewById(R.id.ecgView);
                // Only the last view can be shorter. It ends at the whole-second duration when the
                // slice is partial, and otherwise spans the full 5 seconds.
                if (i == count - 1) {
                    if (sub == 0) {
                        mMultiLeadView.setData(report, i * per, i * per + per, ecgFunction);
                    } else {
                        mMultiLeadView.setData(report, i * per, duration, ecgFunction);
                    }
                } else {
                    mMultiLeadView.setData(report, i * per, i * per + per, ecgFunction);
                }
                llEcgReport.addView(view);
            }
        }
        if (report != null) {
            // If no user is stored, the report's account value is shown as the nickname instead.
            final UserBean user = SqlHelperUtil.getUserbean(this);
            tvHeartRate.setText(formatMetric(R.string.head_title_history_heart, report.avgHeart,"bpm"));
            tvQT.setText(formatMetric(R.string.ai_qt_interval_title, report.avgQT, "ms"));
            tvHrv.setText("HRV:"+ report.avgHRV + " ms");
            tvFrequency.setText(formatMetric(R.string.ai_ecg_frequency, report.frequency, "Hz"));
            // Speed and gain are fixed at 25 mm/s and 10 mm/mV; they are not read from the record.
            tvSpeed.setText(formatMetric(R.string.ai_ecg_speed, 25, "mm/s"));
            tvGain.setText(formatMetric(R.string.ai_ecg_gain, 10, "mm/mV"));

            // The time text follows the 12/24-hour choice returned by is24HourModel.
            String testTimeStr = report.getDetectTime().getDateAndClockForDb(is24HourModel());
            tvTestTime.setText(getString(R.string.ai_test_time) + ":" + testTimeStr);

            if (user != null) {
                tvUserName.setText(getString(R.string.profile_nickname) + ":" + user.getNickname());
            } else {
                tvUserName.setText(getString(R.string.profile_nickname) + ":" + report.account);
            }
        }
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.icon_ecg_export);
    }

    /**
     * Joins a resource label, a value and a unit as "label:value unit". For example, a value of 72
     * with "bpm" gives "label:72 bpm".
     */
    public final String formatMetric(int textRes, int value, String unit) {
        StringBuilder sbu = new StringBuilder();
        sbu.append(getString(textRes));
        sbu.append(":");
        sbu.append(value);
        sbu.append(" ");
        sbu.append(unit);
        return sbu.toString();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Re-applies the header colour to the status bar each time the screen returns to the
        // foreground.
        BaseUtil.setWindowStatusColor(this, headColor);
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("多导波形报告").e("Click Share");
        long currentTimeMillis = System.currentTimeMillis();
        // Clicks within 2000 ms of the last accepted one are ignored. The timestamp advances only
        // when a share actually starts.
        if (currentTimeMillis - lastShareTime > 2000) {
            // The bitmap capture and PDF work run on a new background thread rather than the UI
            // thread.
            new Thread(() -> shareReport(this)).start();
            lastShareTime = currentTimeMillis;
        }
    }

    /**
     * Captures the whole scroll view as one bitmap, converts it to a PDF and hands that PDF to
     * sharePdfFile. Any exception is printed and swallowed, so a failed export just ends silently.
     */
    public static void shareReport(EcgMultiLeadReportActivity ecgreportactivity) {
        try {
            Bitmap mReportBitmap = BaseUtil.getNetScrollViewBitMap(ecgreportactivity.nestedScrollView);
            PdfUtils.sharePdfFile(ecgreportactivity, PdfUtils.createPdfFromBitmap(mReportBitmap));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
