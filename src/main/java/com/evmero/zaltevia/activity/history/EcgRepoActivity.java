/*
 * Shows a single-lead ECG report for one stored result and shares it as an image. onCreate loads
 * the record matching the intent's flag and shows the user's nickname plus heart rate, QT and HRV.
 * These come from the stored averages, or from the last per-detection values. Only when the record
 * has filtered signals does it trim and plot the waveform and fill the time, lead, settings and
 * disease lines. The text lines and signal array built there are kept in fields because shareView
 * passes them to RepoCutUtil to draw the shared picture.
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
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.RepoCutUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.view.EcgRepoView;

public class EcgRepoActivity extends Activity {

    @BindView(R.id.repoview)
    EcgRepoView repoView;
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
    public final EcgRepoActivity self = this;
    // type 4 records leave their first 1000 samples out of the report
    public int skipCount = 1000;
    /**
     * Intent extra used as the key for the stored result.
     */
    public String flag = "";
    public String disease;


    public String resultText;
    public String heartQtHrvText;
    public String testTimeText;
    public String diseaseText;
    public String nickText;
    @BindString(R.string.head_title_history_heart)
    String mHeart;
    @BindString(R.string.ai_qt_interval_title)
    String mQt;
    @BindString(R.string.ai_test_time)
    String mTestTime;
    @BindString(R.string.profile_nickname)
    String mNickName;
    @BindString(R.string.ai_ecg_speed)
    String mEcgSpeed;
    @BindString(R.string.ai_ecg_gain)
    String mEcgGain;
    @BindString(R.string.ai_ecg_frequency)
    String mEcgFrequency;
    @BindString(R.string.ai_lead)
    String mEcgLead;
    /**
     * Samples left after skipping. It stays null when the record has no filtered signals.
     */
    public int[] signalData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ecgrepo);
        ButterKnife.bind(this);

        new FileUtilQ(self).get_pack_files_hbands_share_jpeg();
        Logger.t("EcgRepoActivity").i(" onCreate");
        Intent intent = getIntent();
        intent.getStringExtra("date");
        flag = intent.getStringExtra("flag");
        disease = intent.getStringExtra("disease");
        SqlHelperUtil sqlhelper = SqlHelperUtil.getInstance();
        EcgResultSql sql = sqlhelper.getEcgResultFormFlag(flag);
        // Any type other than 4 keeps every sample.
        if (sql.getType() != 4) {
            skipCount = 0;
        }
        int lead = sql.getLeadSign();
        UserBean userbean = SqlHelperUtil.getUserbean(self);
        String nickname = userbean.getNickname();
        nickText = mNickName + ":" + nickname;
        nickTv.setText(nickText);

        int heart = 0;
        int qt = 0;
        int hrv = 0;
        int aveheart = sql.getAveHeart();
        // An average heart rate of 0 means no averages are stored. In that case the latest entry
        // of each per-detection array is used, and a missing array leaves its value at 0.
        if (aveheart == 0) {
            int[] hearts = sql.getEcgDetectHearts();
            int[] qts = sql.getEcgDetectQtcs();
            int[] hrvs = sql.getEcgDetectHrvs();
            if (hearts != null) {
                heart = hearts[hearts.length - 1];
            }
            if (qts != null) {
                qt = qts[qts.length - 1];
            }
            if (hrvs != null) {
                hrv = hrvs[hrvs.length - 1];
            }
        } else {
            heart = aveheart;
            qt = sql.getAveQT();
            hrv = sql.getAveHrv();
        }
        // "-- " is the placeholder for any value treated as unavailable.
        String heartStr_srr = "-- ";
        String qtStr_srr = "-- ";
        String hrvStr_srr = "-- ";
        // Heart rate and QT treat -1 and 0 as absent. HRV treats -1 and 255 as absent, so an HRV
        // of 0 is still printed.
        if (heart != -1 && heart != 0) {
            heartStr_srr = String.valueOf(heart);
        }
        if (qt != -1 && qt != 0) {
            qtStr_srr = String.valueOf(qt);
        }
        if (hrv != -1 && hrv != 255) {
            hrvStr_srr = String.valueOf(hrv);
        }
        // Example: heart 72, QT 400 and HRV 255 give "<heart label>:72bpm <QT label>:400ms hrv:--
        // ms".
        StringBuilder s = new StringBuilder();
        s.append(mHeart);
        s.append(":");
        s.append(heartStr_srr);
        s.append("bpm ");
        s.append(mQt);
        s.append(":");
        s.append(qtStr_srr);
        s.append("ms hrv:");
        s.append(hrvStr_srr);
        s.append("ms");
        heartQtHrvText = s.toString();
        resultTv1.setText(heartQtHrvText);

        if (!TextUtils.isEmpty(sql.filterSignals)) {
            int[] rawsignals = sql.getFilterSignals();
            // Example for type 4: 5000 samples keep 4000, starting at index 1000. 800 samples are
            // kept whole, because the array is not longer than the skip count.
            if (rawsignals.length > skipCount) {
                signalData = new int[rawsignals.length - skipCount];
                for (int i = skipCount; i < rawsignals.length; i++) {
                    int offset = i - skipCount;
                    signalData[offset] = rawsignals[i];
                }
            } else {
                signalData = rawsignals;
            }
            repoView.setOriginSign(signalData);
            TimeBean timeBean = sql.getTimeBean();
            String dateTimeStr_srr;
            // The 24-hour system setting chooses which clock string is shown.
            if (DateFormat.is24HourFormat(this)) {
                dateTimeStr_srr = timeBean.getDateAndClockForSleepSecond();
            } else {
                dateTimeStr_srr = timeBean.getDate12AndClockForSleepSecond();
            }
            testTimeText = mTestTime + ":" + dateTimeStr_srr;
            dateTv.setText(testTimeText);
            String resultStr = mEcgLead + ":";
            StringBuilder sb = new StringBuilder();
            sb.append(resultStr);
            // A lead sign of 2 shows "V1"; any other value shows "I".
            sb.append(lead == 2 ? "V1" : "I");
            sb.append("  ");
            sb.append(mEcgSpeed);
            sb.append(":25mm/s   ");
            sb.append(mEcgGain);
            sb.append(":10mm/mv  ");
            sb.append(mEcgFrequency);
            sb.append(":");
            sb.append(sql.getFrequency());
            sb.append("Hz");
            resultText = sb.toString();
            resultTv2.setText(resultText);

            // A missing or empty disease extra leaves the third line empty.
            if (TextUtils.isEmpty(disease)) {
                diseaseText = "";
            } else {
                diseaseText = disease;
            }
            resultTv3.setText(diseaseText);
        }
    }

    @OnClick(R.id.ecg_back)
    public void finishView() {
        finish();
    }

    /**
     * Clears earlier shared files, has RepoCutUtil draw an image from the stored text lines and
     * samples, then shares that image. If onCreate skipped the signal branch, the time, result and
     * disease texts and the samples are still null here.
     */
    @OnClick(R.id.ecg_share)
    public void shareView() {
        Logger.t("EcgRepoActivity").i(" share");
        ShareUtil shareutil = new ShareUtil(this);
        shareutil.deleteHistory();
        RepoCutUtil repoCutUtil = new RepoCutUtil(this);
        repoCutUtil.setData(nickText, testTimeText, heartQtHrvText, resultText, diseaseText, signalData);
        shareutil.shareImghFile(repoCutUtil.startCut());
    }

    @Override
    public final void onResume() {
        super.onResume();
        Logger.t("EcgRepoActivity").i(" onResume");
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.t("EcgRepoActivity").i(" onPause");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger.t("EcgRepoActivity").i(" onDestroy");
    }

}
