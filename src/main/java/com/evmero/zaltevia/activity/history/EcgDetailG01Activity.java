/*
 * Shows one ECG result from history or from a just-finished measurement. It loads the result and
 * fills the frequency, speed and gain labels, the heart rate, QT and HRV values with their
 * high/low arrows, and the list of findings. setWaveData trims the waveform and hands it to the
 * detail view; when no samples are stored locally, a download is started through
 * EcgDetailG01Subscriber. Replay runs on a Timer whose PlaybackTimerTask posts
 * PlaybackFrameRunnable to the UI thread every 100 ms, and each frame moves the static playIndex
 * forward by pointsPerFrame. Most other actions are refused while playCount is odd or isStopped is
 * false.
 */
package com.evmero.zaltevia.activity.history;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.adapter.EcgGloassAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.EcgData;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.EcgHeartDetailViewG01;

import listener.RecycleItemClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class EcgDetailG01Activity extends BaseActivity implements View.OnClickListener, RecycleItemClickListener {
    /**
     * Reference to this activity, used as the Context for toasts, intents, adapters and helper
     * calls.
     */
    public final EcgDetailG01Activity self = this;
    /**
     * Number of leading samples that setWaveData drops from both arrays; initData sets it to
     * drawfrequency * drawFactor, so a drawfrequency of 250 gives 1500 samples.
     */
    public int drawOffset = 0;//去掉数字信号base时长，*6 为实际去掉时长
    @BindView(R.id.ecg_detail_progress)
    ProgressBar mProgressBar;
    @BindString(R.string.ai_no_ecg_singal_data_tip)
    String noEcgSignal;
    @BindView(R.id.ecg_detail_screen_small)
    ImageView screenImg;
    @BindView(R.id.menus)
    RelativeLayout mMenu;
    @BindView(R.id.no_ecg_text)
    TextView mEcgText;
    @BindView(R.id.history_ecg_head)
    RelativeLayout headLayout;
    @BindView(R.id.detail_result_des)
    TextView desTv;
    public TextView frequencyTv, walkSpeedTv, gainTv, rateValueTv, hrvValueTv, qtValueTv;
    public ImageView rateArrowUp, hrvArrowUp, qtArrowUp;
    public RecyclerView recyclerView;
    public RelativeLayout detectNormalLayout;
    /**
     * Integer division, so this is exactly 6.
     */
    public final int drawFactor = 48 / 8;
    //ecg每毫伏幅度的毫米数
    public static int gainMmPerMv = 10;
    /**
     * Set from the requested orientation in initData; in landscape the portrait-only views are
     * never looked up and stay null.
     */
    public boolean isLandscape = false;
    //各种过滤后的信号
    public int[] filterSignals;
    /**
     * Per-sample values that run parallel to filterSignals and are trimmed by the same offset;
     * replay reads both arrays at the same indexes.
     */
    public int[] powerSignals;
    @BindString(R.string.ai_ecg_detail_title)
    String headEcg;
    //标题颜色
    public int headColor;
    @BindString(R.string.command_nodata)
    String mNoData;
    //速度水平
    public int speedLevel = 1;
    /**
     * Stays null when neither source yields a result; initData then fills in only the fixed labels
     * and no waveform.
     */
    public EcgResultSql ecgResult = null;
    //心率平均值
    public int averageHeart = 0;
    //hrv平均值
    public int averageHrv = -1;
    //QT平均值
    public int averageQt = 0;
    //功能id
    public int ecgFunctionType = 0;
    /**
     * True when the result comes from EcgG01DetectActivity.currentEcgResult instead of the
     * database; onRepo passes it on to the report screen.
     */
    public boolean isNotSave = false;
    //回放每帧数据的大小
    public int pointsPerFrame = 25;
    /**
     * Non-null only while replay frames are scheduled; stopping, pausing, reaching the end of the
     * data and onDestroy all cancel it and set it to null.
     */
    public Timer playTimer;
    /**
     * Sample index of the next replay frame. It is static so the static nested runnable can read
     * it and move it forward; stopping and reaching the end reset it to 0, and pausing keeps it so
     * replay resumes where it left off.
     */
    public static int playIndex;
    //回放次数
    public int playCount = 0;
    //回放是否停止
    public boolean isStopped = true;
    @BindString(R.string.ai_please_stop_replay)
    String mStrStopReplay;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrTime;
    @BindString(R.string.ai_ecg_test_normal_new_tip)
    String normalStr;
    @BindString(R.string.ai_heart_rate_hight)
    String heartRateHight;
    @BindString(R.string.ai_heart_rate_low)
    String heartRateLow;
    @BindString(R.string.ai_ecg_test_noresult_tip)
    String unNormalStr;
    public View risksView;
    @BindView(R.id.ecg_detail_play)
    ImageView playView;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Raw list of Integer finding codes (each code divided by 10), built in initData only in
     * portrait and only when result8 has entries; onRepo and OnRecycleViewClick read it.
     */
    public ArrayList diseaseList;

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void initData() {
        new FileUtilQ(self).get_pack_files_hbands_share_jpeg();
        initHeadView(headEcg);
        frequencyTv = findViewById(R.id.detail_frequency);
        walkSpeedTv = findViewById(R.id.detail_walkspeed);
        gainTv = findViewById(R.id.detail_gain);
        rateValueTv = findViewById(R.id.ecg_detail_rate_value);
        hrvValueTv = findViewById(R.id.ecg_detail_hrv_value);
        qtValueTv = findViewById(R.id.ecg_detail_qt_value);
        // isLandscape still holds its earlier value here, because it is set from the requested
        // orientation only further down; on a new instance it is false, so the portrait-only views
        // are looked up.
        if (!isLandscape) {
            /** 布局调整 */
            hrvArrowUp = findViewById(R.id.ecg_detail_hrv_arrow_up);
            qtArrowUp = findViewById(R.id.ecg_detail_qt_arrow_up);
            rateArrowUp = findViewById(R.id.ecg_detail_rate_arrow_up);
            detectNormalLayout = findViewById(R.id.detect_normal);
            recyclerView = findViewById(R.id.ecg_detai_list);
        }
        headColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(headColor);
        progressBar.setVisibility(View.GONE);
        // Landscape hides the header and gives the detail view a count of 2000; portrait uses
        // 1000.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            headLayout.setVisibility(View.GONE);
            isLandscape = true;
            /** 横屏 */
            ecgHeartDetailView.setCount(2000);
        } else {
            headLayout.setVisibility(View.VISIBLE);
            RelativeLayout rateLayout = findViewById(R.id.ecg_detail_rate);
            RelativeLayout hrvLayout = findViewById(R.id.ecg_detail_hrv);
            RelativeLayout qtLayout = findViewById(R.id.ecg_detail_qt);
            // Each row gets this activity as its click listener only if the row is found in the
            // current layout.
            if (rateLayout != null) {
                rateLayout.setOnClickListener(this);
            }
            if (hrvLayout != null) {
                hrvLayout.setOnClickListener(this);
            }
            if (qtLayout != null) {
                qtLayout.setOnClickListener(this);
            }
            isLandscape = false;
            ecgHeartDetailView.setCount(1000);
        }
        long start = System.currentTimeMillis();
        Logger.t("EcgDetailG01Activity").e("-----updateView  == start = " + start);
        isNotSave = getIntent().getBooleanExtra("isNotSave", false);
        // The in-memory result from the detect screen is used as is; otherwise the intent's "flag"
        // extra selects the stored row.
        if (isNotSave) {
            ecgResult = EcgG01DetectActivity.currentEcgResult;
        } else {
            String flag = getIntent().getStringExtra("flag");
            Logger.t("EcgDetailG01Activity").e("获取ECG数据 flag = " + flag);
            ecgResult = SqlHelperUtil.getInstance().getEcgResultFormFlag(flag);
        }
        ecgFunctionType = SpUtil.getInt(self, "ecg_function_int", 0);
        if (ecgResult != null) {
            // Computed before setWaveData runs, which relies on it, including when setWaveData is
            // called later by the download path.
            drawOffset = ecgResult.getDrawfrequency() * drawFactor;
            Logger.t("EcgDetailG01Activity").e("-----updateView  == ecgResult = " + ecgResult.toString() + " -- type = " + ecgFunctionType);
            // The label depends on the function type read from preferences: types 5, 6 and 8 show
            // 512 Hz, type 9 shows 500 Hz, and any other type shows the stored drawfrequency.
            if (ecgFunctionType == 5 ||
                    ecgFunctionType == 6 ||
                    ecgFunctionType == 8) {
                frequencyTv.setText(512 + "Hz");
            } else if (ecgFunctionType == 9) {
                frequencyTv.setText(500 + "Hz");
            } else {
                frequencyTv.setText(ecgResult.getDrawfrequency() + "Hz");
            }
            walkSpeedTv.setText("25mm/s");
            gainTv.setText("10mm/mv");

            // A stored average of 0 means no averages were saved, so the last entry of each
            // per-detection array is used instead; for example, hearts [72, 75, 78] give 78. A
            // null array leaves the field at its default: 0 for heart and QT, -1 for HRV.
            if (ecgResult.getAveHeart() == 0) {
                int[] heartDetectSecs = ecgResult.getEcgDetectHearts();
                int[] qtArray = ecgResult.getEcgDetectQtcs();
                int[] hrvArray = ecgResult.getEcgDetectHrvs();
                if (heartDetectSecs != null) {
                    averageHeart = heartDetectSecs[heartDetectSecs.length - 1];
                }
                if (qtArray != null) {
                    averageQt = qtArray[qtArray.length - 1];
                }
                if (hrvArray != null) {
                    averageHrv = hrvArray[hrvArray.length - 1];
                }
            } else {
                averageHeart = ecgResult.getAveHeart();
                averageQt = ecgResult.getAveQT();
                averageHrv = ecgResult.getAveHrv();
            }
            int[] normalData = ecgResult.getFilterSignals();
            Logger.t("EcgDetailG01Activity").d("ECG 波形数据 FilterSignals = " + Arrays.toString(normalData));
            Logger.t("EcgDetailG01Activity").d("ECG 波形数据 ecgResult = " + ecgResult.toString());
            // Each maxpower entry is split on "$" and its second field is parsed as the power; for
            // example, "3$120" gives 120. Entries with fewer than two fields, or with text that
            // does not parse, keep 0.
            String[] powerData = ecgResult.getMaxpower();
            if (normalData != null && normalData.length != 0) {
                int[] powers = new int[powerData.length];
                for (int i = 0; i < powerData.length; i++) {
                    String[] str = powerData[i].split("\\$");
                    try {
                        if (str.length >= 2) {
                            powers[i] = Integer.valueOf(str[1]);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                setWaveData(normalData, powers);
            } else {
                progressBar.setVisibility(View.VISIBLE);
                int count = ecgResult.getFilterCount();
                String requestId = ecgResult.getRequestId();
                if (count != -1 && !TextUtils.isEmpty(requestId)) {
                    EcgDetailG01Subscriber subscriber = new EcgDetailG01Subscriber(self);
                    String appVersion = BaseUtil.getAppVersion(self);
                    CHttpUtilCommon.getInstance(appVersion).downloadEcgFilterDataG(
                            requestId, subscriber);
                }
            }

            // Everything from here to the end of this block touches views that exist only in
            // portrait.
            if (!isLandscape) {
                /** 布局调整 */
                risksView = findViewById(R.id.vRisks);
                risksView.setVisibility(View.GONE);//去除可能风险的部分
                // Heart rate of -1 or 0 counts as missing and shows "--"; below 60 shows the low
                // arrow, above 100 the high arrow, and 60 to 100 shows no arrow.
                if (averageHeart == -1 || averageHeart == 0) {
                    rateValueTv.setText("--" + mStrTime);
                    rateArrowUp.setVisibility(View.GONE);
                } else {
                    rateValueTv.setText(averageHeart + mStrTime);
                    if (averageHeart < 60) {
                        rateArrowUp.setVisibility(View.VISIBLE);
                        rateArrowUp.setImageResource(R.drawable.ecg_detail_item_low);
                    } else if (averageHeart > 100) {
                        rateArrowUp.setVisibility(View.VISIBLE);
                        rateArrowUp.setImageResource(R.drawable.ecg_detail_item_high);
                    } else {
                        rateArrowUp.setVisibility(View.GONE);
                    }
                }
                // QT of -1 or 0 counts as missing; below 300 ms shows the low arrow, above 450 ms
                // the high arrow.
                if (averageQt == -1 || averageQt == 0) {
                    qtValueTv.setText("--" + mStrMsec);
                    qtArrowUp.setVisibility(View.GONE);
                } else {
                    qtValueTv.setText(averageQt + mStrMsec);
                    if (averageQt < 300) {
                        qtArrowUp.setVisibility(View.VISIBLE);
                        qtArrowUp.setImageResource(R.drawable.ecg_detail_item_low);
                    } else if (averageQt > 450) {
                        qtArrowUp.setVisibility(View.VISIBLE);
                        qtArrowUp.setImageResource(R.drawable.ecg_detail_item_high);
                    } else {
                        qtArrowUp.setVisibility(View.GONE);
                    }
                }
                // HRV of -1 or 0xFF (255) counts as missing; there is no low arrow, a negative
                // value is shown without an arrow, and only values above 230 get the high arrow.
                if (averageHrv == -1 || averageHrv == 0xFF) {
                    hrvValueTv.setText("--" + mStrMsec);
                    hrvArrowUp.setVisibility(View.GONE);
                } else {
                    hrvValueTv.setText(averageHrv + mStrMsec);
                    if (averageHrv < 0) {
                        hrvArrowUp.setVisibility(View.GONE);
                    } else if (averageHrv > 230) {
                        hrvArrowUp.setVisibility(View.VISIBLE);
                        hrvArrowUp.setImageResource(R.drawable.ecg_detail_item_high);
                    } else {
                        hrvArrowUp.setVisibility(View.GONE);
                    }
                }
                int[] result8 = ecgResult.getResult8();
                Logger.t("EcgDetailG01Activity").i("updateSpo2hView: result8=" + Arrays.toString(result8));
                // The summary text uses the stored average, not averageHeart, so when the stored
                // average is 0 it shows unNormalStr even if the per-detection fallback found a
                // value.
                int aveHeart = ecgResult.getAveHeart();
                if (aveHeart == -1 || aveHeart == 0) {
                    desTv.setText(unNormalStr);
                } else {
                    if (aveHeart > 100) {
                        desTv.setText(heartRateHight);
                    } else if (aveHeart < 60) {
                        desTv.setText(heartRateLow);
                    } else {
                        desTv.setText(normalStr);
                    }
                }
                // An empty or null result8 shows the normal-result panel instead of the list.
                if (result8 == null || result8.length == 0) {
                    recyclerView.setVisibility(View.GONE);
                    detectNormalLayout.setVisibility(View.VISIBLE);
                } else {
                    detectNormalLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    diseaseList = new ArrayList<Integer>();
                    for (int i = 0; i < result8.length; i++) {
                        // Each result8 entry is expanded together with its position; only codes
                        // that pass fliterDisease are kept, each divided by 10 with integer
                        // division, so a code of 112 is stored as 11.
                        int[] disease = BaseUtil.getDiseaseArr(result8[i], i);
                        for (int j = 0; j < disease.length; j++) {
                            if (BaseUtil.fliterDisease(disease[j])) {
                                diseaseList.add(disease[j] / 10);
                            }
                        }
                    }
                    Logger.t("EcgDetailG01Activity").i("updateDisease: result=" + Arrays.toString(result8));
                    for (int i = 0; i < diseaseList.size(); i++) {
                        Logger.t("EcgDetailG01Activity").i("updateDisease: result=" + diseaseList.get(i));
                    }
                    // When every code is filtered out, the normal panel is shown just as it is
                    // when result8 is empty.
                    if (diseaseList.isEmpty()) {
                        recyclerView.setVisibility(View.GONE);
                        detectNormalLayout.setVisibility(View.VISIBLE);
                    } else {
                        final LinearLayoutManager manager = new LinearLayoutManager(self);
                        manager.setCanScroolList(false);
                        recyclerView.setLayoutManager(manager);
                        EcgGloassAdapter ecgGloassAdapter = new EcgGloassAdapter(self, diseaseList);

                        // Taps on list items come back to OnRecycleViewClick, which uses the
                        // position to look up diseaseList.
                        ecgGloassAdapter.setItemOnclick(this);
                        recyclerView.setFocusable(false);
                        recyclerView.setHasFixedSize(true);
                        recyclerView.setAdapter(ecgGloassAdapter);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        ecgGloassAdapter.notifyDataSetChanged();
                    }
                }
            }
            long end = System.currentTimeMillis();
            Logger.t("EcgDetailG01Activity").e("-----updateView  == end = " + end + " SUB TIME = " + (end - start));
        }
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_detail_ecg_g01, null);
    }

    public void setWaveData(int[] filterSignals, int[] powerSignals) {
        // Both arrays are trimmed only when longer than drawOffset; otherwise they are kept whole.
        // For example, 7500 samples with an offset of 1500 leave 6000.
        if (filterSignals.length > drawOffset) {
            this.filterSignals = new int[filterSignals.length - drawOffset];
            System.arraycopy(filterSignals, drawOffset, this.filterSignals, drawOffset - drawOffset, filterSignals.length - drawOffset);
        } else {
            this.filterSignals = filterSignals;
        }
        if (powerSignals.length > drawOffset) {
            this.powerSignals = new int[powerSignals.length - drawOffset];
            for (int i = drawOffset; i < powerSignals.length; i++) {
                this.powerSignals[i - drawOffset] = powerSignals[i];
            }
        } else {
            this.powerSignals = powerSignals;
        }
        // The check runs on the trimmed length against drawOffset again. For example, 2500 samples
        // with an offset of 1500 leave 1000, which is not more than 1500, so the replay menu and
        // report bar are hidden and the no-signal text is shown.
        if (this.filterSignals.length <= drawOffset) {
            mMenu.setVisibility(View.GONE);
            mBottomRepo.setVisibility(View.GONE);
            mEcgText.setVisibility(View.VISIBLE);
        } else {
            mMenu.setVisibility(View.VISIBLE);
            mBottomRepo.setVisibility(View.VISIBLE);
            mEcgText.setVisibility(View.GONE);
        }
        // In landscape the report bar is hidden whatever the data length.
        if (isLandscape) {
            mBottomRepo.setVisibility(View.GONE);
        }
        // ecgResult must be non-null here; initData calls this only inside its ecgResult check.
        ecgHeartDetailView.setData(this.filterSignals, this.powerSignals, ecgResult.getEcgmodel(), ecgResult.type);
        ecgHeartDetailView.invalidate();
    }

    @BindView(R.id.ecg_list_ecgresult_g01)
    EcgHeartDetailViewG01 ecgHeartDetailView;

    /**
     * Samples per 100 ms replay tick: level n in 1..5 gives 25 + 10 * (n - 1), so level 3 gives 45
     * samples per tick, or 450 per second. Any other level, such as 0, falls back to 25.
     */
    public void updatePointsPerFrame(int speedLevel) {
        switch (speedLevel) {
            case 5:
                pointsPerFrame = 65;
                break;
            case 4:
                pointsPerFrame = 55;
                break;
            case 3:
                pointsPerFrame = 45;
                break;
            case 2:
                pointsPerFrame = 35;
                break;
            case 1:
                pointsPerFrame = 25;
                break;
            default:
                pointsPerFrame = 25;
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In landscape, a stopped replay makes back return to portrait if landscape is currently
        // requested, and finish otherwise; a replay that is running or paused only shows a toast.
        // In portrait, replay is reset before the activity finishes.
        if (isLandscape) {
            if (isStopped) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isLandscape = false;
                    mProgressBar.setProgress(0);
                    ecgHeartDetailView.setCount(1000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            } else {
                Toast.makeText(self, mStrStopReplay, Toast.LENGTH_SHORT).show();
            }
        } else {
            onStop(null);
            finish();
        }
    }

    @BindView(R.id.view_bottom_repo)
    RelativeLayout mBottomRepo;

    @Override
    @OnClick(R.id.back)
    public void back() {
        // The header back button follows the same rules as onBackPressed.
        if (isLandscape) {
            if (isStopped) {
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isLandscape = false;
                    mProgressBar.setProgress(0);
                    ecgHeartDetailView.setCount(1000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    finish();
                }
            } else {
                Toast.makeText(self, mStrStopReplay, Toast.LENGTH_SHORT).show();
            }
        } else {
            onStop(null);
            finish();
        }

    }

    @OnClick({R.id.detail_repo, R.id.detail_repo_button_v})
    public void onRepo() {
        // An odd playCount means replay is running, so the report is refused; a paused replay has
        // an even count and is let through.
        if (playCount % 2 == 1) {
            Toast.makeText(self, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        } else {
            String flag = ecgResult.getEDBFlag();
            StringBuffer diseaseSb = new StringBuffer();
            String diseaseStr = "";
            int[] res = ecgResult.getResult8();
            // The findings text is built from result8 only when the findings list was shown
            // (normal panel hidden); otherwise the summary text already on screen is sent.
            if (res != null && detectNormalLayout.getVisibility() == View.GONE) {
                if (diseaseList == null || diseaseList.isEmpty()) {
                    diseaseStr = self.getString(R.string.ai_ecg_test_normal_tip);
                } else {
                    for (int i = 0; i < res.length; i++) {
                        int[] disease = BaseUtil.getDiseaseArr(res[i], i);
                        for (int j = 0; j < disease.length; j++) {
                            if (BaseUtil.fliterDisease(disease[j])) {
                                // The same divide-by-10 codes as in initData. Each kept code
                                // appends its title if listed here, and a comma in every case; for
                                // example, codes 11 and 99 give the sinus tachycardia title
                                // followed by ",,".
                                int dise8 = disease[j] / 10;
                                switch (dise8) {
                                    case 11:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_sinus_tachycardia_title));
                                        break;
                                    case 12:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_sinus_bradycardia_title));
                                        break;
                                    case 13:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_sinus_arrhythmia_title));
                                        break;
                                    case 14:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_sinus_arrest_title));
                                        break;
                                    case 21:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_ventricular_premature_contraction_title));
                                        break;
                                    case 22:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_bigeminy_title));
                                        break;
                                    case 23:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_trigeminy_title));
                                        break;
                                    case 33:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_paroxysmal_ventricular_tachycardia_title));
                                        break;
                                    case 34:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_atrial_flutter_title));
                                        break;
                                    case 42:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_ventricular_flutter_title));
                                        break;
                                    case 52:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_myocardialz_ischemia_title));
                                        break;
                                    case 63:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_ventricular_escape_title));
                                        break;
                                    case 64:
                                        diseaseSb.append(self.getResources().getString(R.string.ai_atrial_escape_title));
                                        break;
                                }
                                diseaseSb.append(",");
                                continue;
                            }
                        }
                    }
                    diseaseStr = diseaseSb.toString();
                }
                Logger.t("EcgDetailG01Activity").e("result8 = " + Arrays.toString(res) + " diseaseStr = " + diseaseStr);
            } else {
                diseaseStr = desTv.getText().toString();
                Logger.t("EcgDetailG01Activity").e("diseaseStr = " + diseaseStr);
            }
            Intent intent = new Intent(self, EcgRepoG01Activity.class);
            intent.putExtra("isNotSave", isNotSave);
            intent.putExtra("flag", flag);
            intent.putExtra("disease", diseaseStr);
            // "date" is sent as an explicit null String, and "isType6" is always false from this
            // screen.
            intent.putExtra("date", (String) null);
            intent.putExtra("isType6", false);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ecg_detail_speed_dis)
    public void leftLevel() {
        // The speed level is held in 1..5; each step changes pointsPerFrame and the "x" label
        // together.
        if (speedLevel <= 1) {
            return;
        }
        speedLevel--;
        updatePointsPerFrame(speedLevel);
        SqlHelperFunctions.appendIntAndSetText(new StringBuilder("x"), speedLevel, speedTv);
    }

    @OnClick(R.id.ecg_detail_speed_add)
    public void leftRight() {
        if (speedLevel >= 5) {
            return;
        }
        speedLevel++;
        updatePointsPerFrame(speedLevel);
        SqlHelperFunctions.appendIntAndSetText(new StringBuilder("x"), speedLevel, speedTv);
    }

    @BindView(R.id.ecg_detail_speed_tv)
    TextView speedTv;

    //保存当前的速度
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the speed level survives recreation; the replay state and gain are not saved here.
        outState.putInt("setSpeed", speedLevel);
    }

    //恢复当前速度
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is missing, which updatePointsPerFrame maps to 25 samples.
        speedLevel = savedInstanceState.getInt("setSpeed");
        updatePointsPerFrame(speedLevel);
        SqlHelperFunctions.appendIntAndSetText(new StringBuilder("x"), speedLevel, speedTv);
    }

    @OnClick(R.id.ecg_detail_stop)
    public void onStop(View view) {
        playCount = 0;
        playIndex = 0;
        isStopped = true;
        playView.setImageResource(R.drawable.ecg_detail_record_play);
        Logger.t("EcgDetailG01Activity").i("stop");
        ecgHeartDetailView.setRecode(false);
        mProgressBar.setProgress(0);
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    @OnClick(R.id.ecg_detail_play)
    public void onPlay() {//模拟播放
        // Replay needs trimmed samples, which exist only after setWaveData has run.
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(self, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.t("EcgDetailG01Activity").i("onPlay: filterSignals=" + filterSignals.length);
        playCount++;
        Logger.t("EcgDetailG01Activity").i("play  playCount++ = " + playCount);
        // Recording mode is turned on only by the first play after a reset, not when resuming from
        // pause.
        if (playCount == 1) {
            ecgHeartDetailView.setRecode(true);
        }
        // Odd counts start or resume: the first frame comes after 1000 ms, then one every 100 ms.
        // Even counts pause by cancelling the timer while keeping playIndex.
        if (playCount % 2 == 1) {
            /** 开始 */
            playView.setImageResource(R.drawable.ecg_detail_record_pause);
            playTimer = new Timer();
            playTimer.schedule(new PlaybackTimerTask(this), 1000, 100);
        } else {
            /** 停止 */
            isStopped = false;
            if (playTimer != null) {
                playTimer.cancel();
                playTimer = null;
            }
            playView.setImageResource(R.drawable.ecg_detail_record_play);
            Logger.t("EcgDetailG01Activity").i("run isStop playCount = " + playCount);
        }
    }

    /**
     * Runs on the Timer's background thread and only hands each tick to the UI thread, so all view
     * and field updates for a frame happen on the main thread.
     */
    public static final class PlaybackTimerTask extends TimerTask {

        public final EcgDetailG01Activity activity;

        public PlaybackTimerTask(EcgDetailG01Activity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void run() {
            // Each tick posts a new runnable that points back to this task, so the runnable can
            // cancel it when the data runs out.
            activity.runOnUiThread(new PlaybackFrameRunnable(this));
        }
    }

    public static final class PlaybackFrameRunnable implements Runnable {
        public final PlaybackTimerTask timerTask;

        public PlaybackFrameRunnable(PlaybackTimerTask timerTask) {
            this.timerTask = timerTask;
        }

        /**
         * Builds one replay frame of pointsPerFrame samples starting at the shared playIndex. A
         * frame is cut only while length >= playIndex + pointsPerFrame, so a last partial frame is
         * never drawn. Progress is playIndex * 100 / length; for example, 3500 samples with
         * playIndex 700 gives 20.
         */
        @Override
        public void run() {
            EcgDetailG01Activity activity = timerTask.activity;
            int pointsPerFrame = activity.pointsPerFrame;
            int[] filterSignals = activity.filterSignals;
            EcgData data = null;
            if (filterSignals != null) {
                int length = filterSignals.length;
                if (length >= playIndex + pointsPerFrame) {
                    int[] same = new int[pointsPerFrame];
                    int[] noise = new int[pointsPerFrame];
                    int index = 0;
                    for (int i = playIndex; i < playIndex + pointsPerFrame; i++) {
                        same[index] = filterSignals[i];
                        noise[index] = activity.powerSignals[i];
                        index++;
                    }
                    playIndex = playIndex + pointsPerFrame;
                    activity.mProgressBar.setProgress(playIndex * 100 / length);
                    data = new EcgData(same, noise);
                } else {
                    // Not enough samples remain for a full frame, so the play icon is restored and
                    // data stays null, which triggers the reset below.
                    activity.playView.setImageResource(R.drawable.ecg_detail_record_play);
                }
            }
            // At the end of the data, the replay state is reset so the next tap on play starts
            // from the beginning. This task and its timer are cancelled.
            if (data == null) {
                activity.playCount = 0;
                Logger.t("EcgDetailG01Activity").i("cancle null playCount = " + activity.playCount);
                timerTask.cancel();
                if (activity.playTimer != null) {
                    activity.playTimer.cancel();
                    activity.playTimer = null;
                }
                activity.isStopped = true;
                playIndex = 0;
                return;
            }
            int[] ecgData = data.getEcgData();
            int[] powerData = data.getPowerData();
            // If EcgData returns no samples, the replay state is reset the same way, but only the
            // task is cancelled here, not playTimer.
            if (ecgData == null || ecgData.length == 0) {
                activity.playCount = 0;
                Logger.t("EcgDetailG01Activity").i("cancle playCount = " + activity.playCount);
                timerTask.cancel();
                activity.isStopped = true;
                playIndex = 0;
                return;
            }
            activity.ecgHeartDetailView.changeData(ecgData, powerData);
            Logger.t("EcgDetailG01Activity").i("run playCount = " + activity.playCount);
            // Set on every drawn frame, so actions that check isStopped stay blocked while frames
            // are being drawn.
            activity.isStopped = false;
        }
    }

    @OnClick(R.id.ecg_detail_changegain)
    public void changePower() {
        // Gain toggles between 10 and 5 mm/mV only when replay is not running; the static value is
        // shared by every instance, and postInvalidate asks the detail view to redraw.
        if (playCount % 2 == 1) {
            Logger.t("EcgDetailG01Activity").e("正在播放ECG波形图不能无法修改增益");
            return;
        }
        if (gainMmPerMv == 10) {
            gainMmPerMv = 5;
            gainTv.setText("5mm/mv");
        } else {
            gainMmPerMv = 10;
            gainTv.setText("10mm/mv");
        }
        ecgHeartDetailView.postInvalidate();
    }

    //模拟横屏
    @OnClick(R.id.detail_screen)
    @SuppressLint("SwitchIntDef")
    public void onLand() {
        Logger.t("EcgDetailG01Activity").i("onLand: filterSignals=" + (filterSignals == null ? 0 : filterSignals.length));
        // Orientation can be toggled only when there are trimmed samples and the replay is
        // stopped; the progress bar is reset to 0 either way.
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(self, mNoData, Toast.LENGTH_SHORT).show();
        } else {
            if (isStopped) {
                if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    isLandscape = false;
                    mProgressBar.setProgress(0);
                    /** 横屏 */
                    ecgHeartDetailView.setCount(1000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {
                    isLandscape = true;
                    mProgressBar.setProgress(0);
                    /** 竖屏 */
                    ecgHeartDetailView.setCount(2000);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else {
                Toast.makeText(self, mStrStopReplay, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Colours the status bar with the header colour that initData reads from the skin
        // resources.
        BaseUtil.setWindowStatusColor(this, headColor);
    }

    @Override
    public void onDestroy() {
        // Cancelling here stops ticks from posting frames to an activity that has been destroyed.
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Rows open the glossary with type 1 (heart rate), 2 (HRV) or 3 (QT) and the average as
        // its value; a value that shows "--" on screen, by the same rules as the labels, returns
        // without opening anything.
        if (playCount % 2 == 1) {
            Toast.makeText(self, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(self, EcgGloassaryActivity.class);
        switch (v.getId()) {
            case R.id.ecg_detail_rate:
                intent.putExtra("type", 1);
                intent.putExtra("value", averageHeart);
                if (averageHeart == -1 || averageHeart == 0) {
                    return;
                }
                break;
            case R.id.ecg_detail_hrv:
                intent.putExtra("type", 2);
                intent.putExtra("value", averageHrv);
                if (averageHrv == -1 || averageHrv == 0xFF) {
                    return;
                }
                break;
            case R.id.ecg_detail_qt:
                intent.putExtra("type", 3);
                intent.putExtra("value", averageQt);
                if (averageQt == -1 || averageQt == 0) {
                    return;
                }
                break;
        }
        startActivity(intent);
    }

    @Override
    public void OnRecycleViewClick(int position) {
        // Uses isStopped rather than playCount, so a paused replay also blocks opening a finding;
        // the stored divided code is sent as the glossary type, with value 0.
        if (!isStopped) {
            Toast.makeText(self, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        Integer type = (Integer) diseaseList.get(position);
        Intent intent = new Intent(EcgDetailG01Activity.this, EcgGloassaryActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("value", 0);
        startActivity(intent);
    }
}
