/*
 * Shows one ECG record as a report screen and can share it as an image. onCreate reads the record
 * key and options from the launching Intent. updateView(boolean) then picks the source: a
 * diagnosis record when isType6 is set, or a plain result otherwise. Each is taken from static
 * fields on EcgG01DetectActivity when isNotSave is set, or from the database by flag. The matching
 * overload fills the nickname, summary, waveform, time, lead and diagnosis lines and keeps the
 * same texts and sample arrays in public fields. shareView later passes those fields to
 * RepoCutUtilG01, so it relies on updateView having filled them.
 */
package com.evmero.zaltevia.activity.history;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.RepoCutUtilG01;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.StatusBarUtil;
import com.evmero.zaltevia.view.EcgRepoG01View;

public class EcgRepoG01Activity extends Activity {


    @BindView(R.id.repoview_g01)
    EcgRepoG01View repoView;
    @BindView(R.id.repo_result_1)
    TextView resultTv1;
    @BindView(R.id.repo_result_2)
    TextView resultTv2;
    @BindView(R.id.repo_result_3)
    TextView resultTv3;
    @BindView(R.id.repo_date)
    TextView dateTv;
    @BindView(R.id.repo_nick)
    TextView nickTv;
    @BindView(R.id.repo_head_g)
    TextView mHeadRepoTv;
    /**
     * Alias for this, passed where a Context is needed, such as FileUtilQ and the user lookup.
     */
    public final EcgRepoG01Activity self = this;

    /**
     * Samples given to the waveform view and to the share image; set by updateView after the
     * leading samples are cut, and left null when the record has no filtered signal.
     */
    public int[] signals;
    /**
     * Per-sample power values, index-aligned with signals.
     */
    public int[] powers;
    /**
     * Count of leading samples to skip: 256 * 3 * 4 = 3072 until updateView replaces it with
     * drawFrequency * 6.
     */
    public int sampleLimit = 256 * 3 * 4;
    public int drawFrequency;
    /**
     * Model code read from the record; the values 5, 6, 8 and 9 change how the frequency label is
     * built.
     */
    public int ecgType = 0;
    public boolean isType6 = false;

    @BindString(R.string.ai_test_time)
    String mTestTime;
    @BindString(R.string.ai_curve_report_btn_title)
    String mStrCureRepo;
    @BindString(R.string.profile_nickname)
    String mNickName;
    @BindString(R.string.ai_qt_interval_title)
    String mQt;
    @BindString(R.string.head_title_history_heart)
    String mHeart;

    @BindString(R.string.ai_ecg_speed)
    String mEcgSpeed;
    @BindString(R.string.ai_ecg_gain)
    String mEcgGain;
    @BindString(R.string.ai_ecg_frequency)
    String mEcgFrequency;
    @BindString(R.string.ai_lead)
    String mEcgLead;

    /**
     * Display texts kept after updateView so shareView can draw the same lines into the image.
     */
    public String nickText;
    public String resultSummary;
    public String leadInfo;
    public String testTimeText;
    public String diseaseText;
    /**
     * From the isNotSave extra; when true the record comes from static fields on
     * EcgG01DetectActivity instead of the database.
     */
    public boolean notSave = false;
    public int detectType = 0;

    /**
     * Diagnosis text from the launching Intent, shown on the last line; null or empty becomes an
     * empty string.
     */
    public String disease;
    /**
     * Key used to look up the stored record through SqlHelperUtil.
     */
    public String flag = "";


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ecgrepo_g);
        // Binding must come after setContentView and before updateView, which writes to the bound
        // views and reads the bound strings.
        ButterKnife.bind(this);
        FileUtilQ fileUtilQ = new FileUtilQ(self);
        fileUtilQ.get_pack_files_hbands_share_jpeg();

        Logger.t("EcgRepoG01Activity").i(" onCreate");
        Intent intent = getIntent();
        intent.getStringExtra("date");
        flag = intent.getStringExtra("flag");
        disease = intent.getStringExtra("disease");
        isType6 = intent.getBooleanExtra("isType6", false);
        notSave = getIntent().getBooleanExtra("isNotSave", false);
        mHeadRepoTv.setText(mStrCureRepo);
        // Fills every line from the record chosen by isType6 and notSave.
        updateView(isType6);
    }

    /**
     * Both branches pass the record to an overload that dereferences it at once, so the chosen
     * source must return a non-null record.
     */
    private void updateView(boolean isType6) {
        if (isType6) {
            EcgDiagnosisSql diagnosis;
            if (notSave) {
                diagnosis = EcgG01DetectActivity.ecgDiagnosisSql;
            } else {
                diagnosis = SqlHelperUtil.getInstance().getEcgDiagnosisFormFlag(flag);
            }
            updateView(diagnosis);
        } else {
            EcgResultSql result;
            if (notSave) {
                result = EcgG01DetectActivity.ecgResultSql;
            } else {
                result = SqlHelperUtil.getInstance().getEcgResultFormFlag(flag);
            }
            updateView(result);
        }
    }

    /**
     * Builds the report from a diagnosis record; the EcgResultSql overload below repeats these
     * steps line for line, so an edit here usually belongs in both.
     */
    private void updateView(EcgDiagnosisSql detectResult) {
        ecgType = detectResult.getEcgmodel();
        detectType = detectResult.type;
        Logger.t("EcgRepoG01Activity").e("updateView====> " + "ecgDetectType = " + detectType + " , ecgType = " + ecgType);
        drawFrequency = detectResult.getDrawfrequency();
        // With a drawFrequency of 250 this gives 1500 samples.
        sampleLimit = drawFrequency * 6;

        // 导联
        int leadSign = detectResult.getLeadSign();
        // 昵称
        nickText = mNickName + ":" + SqlHelperUtil.getUserbean(self).getNickname();
        nickTv.setText(nickText);// 昵称

        int heart, qt, hrv;
        // A zero average heart rate means no averages are used, so heart, QT and HRV all come from
        // the last entry of each per-detection array; a null array yields 0.
        if (detectResult.getAveHeart() == 0) {
            // 没有平均值时取最后一次的检测值
            int[] hearts = detectResult.getEcgDetectHearts();
            int[] qts = detectResult.getEcgDetectQtcs();
            int[] hrvs = detectResult.getEcgDetectHrvs();
            heart = hearts != null ? hearts[hearts.length - 1] : 0;
            qt = qts != null ? qts[qts.length - 1] : 0;
            hrv = hrvs != null ? hrvs[hrvs.length - 1] : 0;
        } else {
            heart = detectResult.getAveHeart();
            qt = detectResult.getAveQT();
            hrv = detectResult.getAveHrv();
        }
        // Heart and QT show "-- " for -1 or 0, but HRV uses -1 or 255, so an HRV of 0 prints as 0.
        // Example: heart 72, qt 0, hrv 255 gives "<heart>:72bpm <QT>:-- ms hrv:-- ms".
        String heartStr = (heart == -1 || heart == 0) ? "-- " : heart + "";
        String qtStr = (qt == -1 || qt == 0) ? "-- " : qt + "";
        String hrvStr = (hrv == -1 || hrv == 255) ? "-- " : hrv + "";

        StringBuilder result = new StringBuilder();
        result.append(mHeart).append(":").append(heartStr).append("bpm ");

        result.append(mQt).append(":").append(qtStr).append("ms hrv:");

        result.append(hrvStr).append("ms");
        resultSummary = result.toString();
        resultTv1.setText(resultSummary);// 第一行：结果,心率:  bpm QT:  ms hrv:  ms

        // 波形图
        String filterSignals = detectResult.filterSignals;

        // Returning here, or on a null array below, also leaves the time, lead and diagnosis lines
        // and the signals and powers fields unset.
        if (TextUtils.isEmpty(filterSignals)) {
            return;
        }


        int[] sign = detectResult.getFilterSignals();
        if (sign == null)
            return;
        String[] powerStr = detectResult.getMaxpower();
        if (powerStr == null) {
            // A record measured on the phone keeps no powers: each sample's power is 0.
            powerStr = new String[sign.length];
            java.util.Arrays.fill(powerStr, "");
        }
        Logger.i("sign=" + sign.length);
        Logger.i("powerStr=" + powerStr.length);
        // Each power entry is split on "$" and its second part is parsed, so "x$37" gives 37; an
        // entry with fewer than two parts, or with a non-numeric second part, stays 0.
        int[] power = new int[powerStr.length];
        for (int i = 0; i < powerStr.length; i++) {
            String[] mStr = powerStr[i].split("\\$");
            try {
                if (mStr.length >= 2) {
                    power[i] = Integer.parseInt(mStr[1]);
                    if (power[i] == 0) {
                        Logger.t("EcgRepoG01Activity").i("mStr:" + mStr[1] + "," + powerStr[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //保存的是去掉前6秒的信息

        if (sign.length > sampleLimit) {
            signals = new int[sign.length - sampleLimit];
            powers = new int[sign.length - sampleLimit];
            for (int i = sampleLimit; i < sign.length; i++) {
                signals[i - sampleLimit] = sign[i];
                powers[i - sampleLimit] = power[i];
            }
        } else {
            signals = sign;
            powers = power;
        }
        repoView.setDrawFrequency(drawFrequency);
        repoView.setOriginSign(signals, powers, ecgType, detectResult.type);

        // 第三行：日期、时间
        TimeBean timeBean = detectResult.getTimeBean();

        String date12AndClock;
        // Picks the 24-hour or the 12-hour form of the TimeBean text to match the device setting.
        if (DateFormat.is24HourFormat(this)) {
            date12AndClock = timeBean.getDateAndClockForSleepSecond();
        } else {
            date12AndClock = timeBean.getDate12AndClockForSleepSecond();
        }
        testTimeText = mTestTime + ":" + date12AndClock;

        dateTv.setText(testTimeText);
        leadInfo = mEcgLead + ":" + (leadSign == 2 ? "V1" : "I") + "  " + mEcgSpeed + ":25mm/s   " + mEcgGain + ":10mm/mv  " + mEcgFrequency + ":"
                + (ecgType == 5 || ecgType == 6 || ecgType == 8 || ecgType == 9 ?
                EcgUtils.getEcgFrequency(ecgType) : detectResult.getDrawfrequency() + "Hz");
        resultTv2.setText(leadInfo);
        // 第四行：诊断结果
        diseaseText = TextUtils.isEmpty(disease) ?
                "" : disease;
        resultTv3.setText(diseaseText);
    }

    /**
     * Same steps as the EcgDiagnosisSql overload, applied to a plain result record.
     */
    private void updateView(EcgResultSql detectResult) {
        ecgType = detectResult.getEcgmodel();
        detectType = detectResult.type;
        Logger.t("EcgRepoG01Activity").e("updateView====> " + "ecgDetectType = " + detectType + " , ecgType = " + ecgType);
        drawFrequency = detectResult.getDrawfrequency();
        sampleLimit = drawFrequency * 6;

        // 导联
        int leadSign = detectResult.getLeadSign();
        // 昵称
        nickText = mNickName + ":" + SqlHelperUtil.getUserbean(self).getNickname();
        nickTv.setText(nickText);// 昵称

        int heart, qt, hrv;
        // Same fallback to the last per-detection values when the stored average heart rate is 0.
        if (detectResult.getAveHeart() == 0) {
            // 没有平均值时取最后一次的检测值
            int[] hearts = detectResult.getEcgDetectHearts();
            int[] qts = detectResult.getEcgDetectQtcs();
            int[] hrvs = detectResult.getEcgDetectHrvs();
            heart = hearts != null ? hearts[hearts.length - 1] : 0;
            qt = qts != null ? qts[qts.length - 1] : 0;
            hrv = hrvs != null ? hrvs[hrvs.length - 1] : 0;
        } else {
            heart = detectResult.getAveHeart();
            qt = detectResult.getAveQT();
            hrv = detectResult.getAveHrv();
        }
        String heartStr = (heart == -1 || heart == 0) ? "-- " : heart + "";
        String qtStr = (qt == -1 || qt == 0) ? "-- " : qt + "";
        String hrvStr = (hrv == -1 || hrv == 255) ? "-- " : hrv + "";

        StringBuilder result = new StringBuilder();
        result.append(mHeart).append(":").append(heartStr).append("bpm ");

        result.append(mQt).append(":").append(qtStr).append("ms hrv:");

        result.append(hrvStr).append("ms");
        resultSummary = result.toString();
        resultTv1.setText(resultSummary);// 第一行：结果,心率:  bpm QT:  ms hrv:  ms

        // 波形图
        String filterSignals = detectResult.filterSignals;

        // As above, a record without filtered samples stops here and leaves the later lines and
        // the sample fields unset.
        if (TextUtils.isEmpty(filterSignals)) {
            return;
        }


        int[] sign = detectResult.getFilterSignals();
        if (sign == null)
            return;
        String[] powerStr = detectResult.getMaxpower();
        if (powerStr == null) {
            // A record measured on the phone keeps no powers: each sample's power is 0.
            powerStr = new String[sign.length];
            java.util.Arrays.fill(powerStr, "");
        }
        Logger.i("sign=" + sign.length);
        Logger.i("powerStr=" + powerStr.length);
        int[] power = new int[powerStr.length];
        for (int i = 0; i < powerStr.length; i++) {
            String[] mStr = powerStr[i].split("\\$");
            try {
                if (mStr.length >= 2) {
                    power[i] = Integer.parseInt(mStr[1]);
                    if (power[i] == 0) {
                        Logger.t("EcgRepoG01Activity").i("mStr:" + mStr[1] + "," + powerStr[i]);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //保存的是去掉前6秒的信息

        if (sign.length > sampleLimit) {
            signals = new int[sign.length - sampleLimit];
            powers = new int[sign.length - sampleLimit];
            for (int i = sampleLimit; i < sign.length; i++) {
                signals[i - sampleLimit] = sign[i];
                powers[i - sampleLimit] = power[i];
            }
        } else {
            signals = sign;
            powers = power;
        }
        repoView.setDrawFrequency(drawFrequency);
        repoView.setOriginSign(signals, powers, ecgType, detectResult.type);

        // 第三行：日期、时间
        TimeBean timeBean = detectResult.getTimeBean();

        String date12AndClock;
        if (DateFormat.is24HourFormat(this)) {
            date12AndClock = timeBean.getDateAndClockForSleepSecond();
        } else {
            date12AndClock = timeBean.getDate12AndClockForSleepSecond();
        }
        testTimeText = mTestTime + ":" + date12AndClock;

        dateTv.setText(testTimeText);
        leadInfo = mEcgLead + ":" + (leadSign == 2 ? "V1" : "I") + "  " + mEcgSpeed + ":25mm/s   " + mEcgGain + ":10mm/mv  " + mEcgFrequency + ":"
                + (ecgType == 5 || ecgType == 6 || ecgType == 8 || ecgType == 9 ?
                EcgUtils.getEcgFrequency(ecgType) : detectResult.getDrawfrequency() + "Hz");
        resultTv2.setText(leadInfo);
        // 第四行：诊断结果
        diseaseText = TextUtils.isEmpty(disease) ?
                "" : disease;
        resultTv3.setText(diseaseText);
    }

    @OnClick(R.id.ecg_back)
    public void finishView() {
        finish();
    }

    /**
     * 分享
     */


    @OnClick(R.id.ecg_share)
    public void shareView() {
        Logger.t("EcgRepoG01Activity").i("share");


        // Earlier shared files are deleted before the new image is made.
        ShareUtil shareUtil = new ShareUtil(this);
        shareUtil.deleteHistory();
        RepoCutUtilG01 cutUtil = new RepoCutUtilG01(this);
        Logger.t("EcgRepoG01Activity").e("====> " + "ecgDetectType = " + detectType + " , ecgType = " + ecgType);
        // The image is drawn from the texts and arrays stored by updateView; these are null when
        // the record had no waveform.
        cutUtil.setData(detectType, ecgType, nickText, testTimeText, resultSummary, leadInfo, diseaseText, signals, powers, drawFrequency);
        // startCut returns the path of the rendered image, and that path is what gets shared.
        String filePath = cutUtil.startCut();

        shareUtil.shareImghFile(filePath);

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t("EcgRepoG01Activity").i(" onDestroy");

    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.t("EcgRepoG01Activity").i(" onPause");

    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.t("EcgRepoG01Activity").i(" onResume");
        // Set in onResume so it is applied each time the screen comes back to the front.
        StatusBarUtil.setLightMode(this);
    }
}
