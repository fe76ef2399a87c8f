/*
 * Shows one ECG diagnosis record. The record comes either from the detect screen's static field or
 * from the database by its flag. The first six seconds of the filtered signal are dropped, and the
 * rest goes to the wave view with per-sample powers. In portrait it also fills the heart-rate, QT
 * and HRV tiles, the abnormal-disease list, a six-axis radar chart and a sorted risk list.
 * Playback runs on a Timer whose PlaybackTimerTask posts PlaybackFrameTask to the UI thread, and
 * that task reads pointsPerFrame, filterSignals, powerSignals and the static playOffset from here.
 * An odd playCount means playing, and isStopped gates rotation, back and list taps.
 */
package com.evmero.zaltevia.activity.history;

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

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.adapter.EcgDiseaseRiskAdapter;
import com.evmero.zaltevia.adapter.EcgGloassAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgDiseaseRisk;
import com.evmero.zaltevia.modle.RadarMapData;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.EcgHeartDetailViewG01;
import com.evmero.zaltevia.view.RadarMapView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;

import listener.RecycleItemClickListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * Acts as click listener for the three metric tiles through onClick, and for disease-list rows
 * through OnRecycleViewClick.
 */
public class EcgDetailG01DiagnosisActivity extends BaseActivity implements View.OnClickListener, RecycleItemClickListener {

    static final String TAG = "EcgDetailG01DiagnosisActivity";

    public Timer playTimer;

    /**
     * Index in filterSignals where the next played frame starts. Because it is static, every
     * instance of this activity shares it with PlaybackFrameTask. onStop and the end of playback
     * set it back to 0.
     */
    public static int playOffset = 0;
    /**
     * Toggled between 10 and 5 only by changePower in this class, and the gain label is updated to
     * match.
     */
    public static int gainValue = 10;
    /**
     * Multiplied by the record's draw frequency to give dataOffset, the count of leading samples
     * setWaveData drops.
     */
    public final int displaySeconds = 6;
    @BindView(R.id.ecg_detail_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.ecg_detail_play)
    ImageView playView;
    @BindView(R.id.detail_result_des)
    TextView desTv;
    public TextView frequencyTv;
    public TextView walkSpeedTv;
    public TextView gainTv;
    public TextView rateValueTv;
    public TextView hrvValueTv;
    public TextView qtValueTv;
    public ImageView rateArrowImg;
    public ImageView hrvArrowImg;
    public ImageView qtArrowImg;

    @BindView(R.id.ecg_list_ecgresult_g01)
    EcgHeartDetailViewG01 ecgHeartDetailView;

    //这里只存放和展示abnormal异常的疾病
    public ArrayList diseaseList;

    @BindString(R.string.ai_no_ecg_singal_data_tip)
    String noEcgSignal;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_bpm)
    String mStrTime;
    @BindString(R.string.ai_ecg_detail_title)
    String headEcg;
    @BindString(R.string.command_nodata)
    String mNoData;
    @BindString(R.string.ai_heart_rate_hight)
    String heartRateHight;
    @BindString(R.string.ai_heart_rate_low)
    String heartRateLow;
    @BindString(R.string.ai_ecg_test_noresult_tip)
    String unNormalStr;
    @BindString(R.string.ai_ecg_test_normal_new_tip)
    String normalStr;
    @BindString(R.string.ai_please_stop_replay)
    String mStrStopReplay;

    public RecyclerView ecgListRecycler;
    public RelativeLayout normalDetectLayout;
    @BindView(R.id.menus)
    RelativeLayout mMenu;
    @BindView(R.id.view_bottom_repo)
    RelativeLayout mBottomRepo;
    @BindView(R.id.history_ecg_head)
    RelativeLayout headLayout;
    @BindView(R.id.no_ecg_text)
    TextView mEcgText;

    public final EcgDetailG01DiagnosisActivity activity = this;
    /**
     * Set in initData. For example, a draw frequency of 250 gives 250 * 6 = 1500 samples skipped.
     */
    public int dataOffset = 0;
    @BindView(R.id.ecg_detail_screen_small)
    ImageView screenImg;
    public View risks;
    /**
     * True when the requested orientation is 0, which is SCREEN_ORIENTATION_LANDSCAPE. Then the
     * arrows, lists and risk views are not used, so every use of them sits behind a check of this
     * flag.
     */
    public boolean isSmallScreen = false;
    public int titleColor;
    /**
     * Kept in 1..5 by leftLevel and leftRight, and saved across recreation under the key
     * "setSpeed".
     */
    public int speedLevel = 1;
    @BindView(R.id.ecg_detail_speed_tv)
    TextView speedTv;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    /**
     * Signal and power copies with the first dataOffset samples removed. Both are written only by
     * setWaveData, and the playback frame task reads them at the same indices.
     */
    public int[] filterSignals;
    public int[] powerSignals;
    public EcgDiagnosisSql ecgDiagnosisSql = null;

    //记录下 HR,HRV, QT的变量
    public int heartRate = 0;
    public int hrvValue = -1;
    public int qtValue = 0;

    /**
     * Read from SharedPreferences key "ecg_function_int" and used only to choose the frequency
     * label.
     */
    public int ecgFunctionType = 0;
    public boolean isNotSave = false;
    /**
     * Samples copied into the wave view on each 100 ms timer tick.
     */
    public int pointsPerFrame = 25;
    /**
     * Maps levels 1..5 to 25 + 10 * (level - 1) samples per tick, and any other value to 25. For
     * example, level 3 gives 45, so 450 samples play per second.
     */
    public final void setSpeedLevel(int speed) {
        switch (speed) {
            case 1:
                pointsPerFrame = 25;
                break;
            case 2:
                pointsPerFrame = 35;
                break;
            case 3:
                pointsPerFrame = 45;
                break;
            case 4:
                pointsPerFrame = 55;
                break;
            case 5:
                pointsPerFrame = 65;
                break;
            default:
                pointsPerFrame = 25;
                break;
        }
    }

    /**
     * 月饼
     */
    public RadarMapView radarMapView;

    /**
     * Incremented by each tap on play. Odd means playing and even means paused. onStop and the end
     * of playback reset it to 0.
     */
    public int playCount = 0;
    /**
     * Only onStop and the end of playback set this true. A pause leaves it false, so rotation,
     * back and disease taps stay blocked until playback is stopped.
     */
    public boolean isStopped = true;
    public TextView riskAssessmentTv;
    public RecyclerView risk32Recycler;
    public EcgDiseaseRiskAdapter riskAdapter = null;
    @BindView(R.id.ivExpand)
    ImageView ivExpand;
    public boolean isRiskExpanded = false;
    /**
     * Builds the risk list from the 32-entry risk array. Entry i is paired with name i of the
     * ecg_diagnosis string array, the list is sorted by EcgDiseaseRisk's own ordering, and it is
     * cut to the first three unless expanded. If the array is null or not exactly 32 long, the
     * adapter gets an empty list. isEmpty hides the list, its header and the expand icon.
     */
    public final void updateRiskList(boolean isEmpty) {
        risk32Recycler = (RecyclerView) findViewById(R.id.rvEcgRisk32);
        riskAssessmentTv = (TextView) findViewById(R.id.tvEcgDiagnosisRiskAssessment);
        riskAssessmentTv.setVisibility(View.VISIBLE);
        risk32Recycler.setVisibility(View.VISIBLE);
        // Reads the flag once, so one call builds one consistent list.
        boolean isExpanded = isRiskExpanded;
        List<EcgDiseaseRisk> riskList = new ArrayList<>();
        int[] result32 = ecgDiagnosisSql.getRisk32IntArray();
        String[] diseases = activity.getResources().getStringArray(R.array.ecg_diagnosis);
        if (result32 != null && result32.length == 32) {
            for (int i = 0; i < diseases.length; i++) {
                String disease = diseases[i];
                int risk = result32[i];
                EcgDiseaseRisk ecgDiseaseRisk = new EcgDiseaseRisk(i, disease, risk);
                riskList.add(ecgDiseaseRisk);
            }
            // The order depends on EcgDiseaseRisk's compareTo, so the collapsed view shows
            // whichever three entries sort first.
            Collections.sort(riskList);
            List<EcgDiseaseRisk> riskListNew = new ArrayList<>();
            if (isExpanded){
                riskListNew.addAll(riskList);
            }else {
                for (int i = 0; i < 3; i++) {
                    riskListNew.add(riskList.get(i));
                }
            }
            riskList = riskListNew;
        }
        // A new adapter is created on each call, so an expand toggle replaces the whole list
        // rather than updating rows.
        riskAdapter = new EcgDiseaseRiskAdapter(this, riskList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setCanScroolList(false);
        risk32Recycler.setLayoutManager(layoutManager);
        risk32Recycler.setFocusable(false);
        risk32Recycler.setHasFixedSize(true);
        risk32Recycler.setAdapter(riskAdapter);
        risk32Recycler.setItemAnimator(new DefaultItemAnimator());
        riskAdapter.notifyDataSetChanged();

        // The views were made visible above, and this step has the final say on whether they show.
        if(!isEmpty) {
            risk32Recycler.setVisibility(View.VISIBLE);
            ivExpand.setVisibility(View.VISIBLE);
            riskAssessmentTv.setVisibility(View.VISIBLE);
        }else  {
            risk32Recycler.setVisibility(View.GONE);
            ivExpand.setVisibility(View.GONE);
            riskAssessmentTv.setVisibility(View.GONE);
        }
    }
    @Override
    public final void initData() {
        FileUtilQ fileUtil = new FileUtilQ(activity);
        fileUtil.get_pack_files_hbands_share_jpeg();
        initHeadView(headEcg);
        frequencyTv = findViewById(R.id.detail_frequency);
        walkSpeedTv = findViewById(R.id.detail_walkspeed);
        gainTv = findViewById(R.id.detail_gain);
        rateValueTv = findViewById(R.id.ecg_detail_rate_value);
        hrvValueTv = findViewById(R.id.ecg_detail_hrv_value);
        qtValueTv = findViewById(R.id.ecg_detail_qt_value);
        // isSmallScreen still holds its old value here, and the requested orientation sets it
        // further down.
        if (!isSmallScreen) {
            hrvArrowImg = findViewById(R.id.ecg_detail_hrv_arrow_up);
            qtArrowImg = findViewById(R.id.ecg_detail_qt_arrow_up);
            rateArrowImg = findViewById(R.id.ecg_detail_rate_arrow_up);
            normalDetectLayout = findViewById(R.id.detect_normal);
            ecgListRecycler = findViewById(R.id.ecg_detai_list);
        }
        titleColor = SkinResourcesUtils.getColor(R.color.ecg_color_them_head);
        mHeadLayout.setBackgroundColor(titleColor);
        progressBar.setVisibility(View.GONE);

        // Orientation 0 (landscape) hides the header and gives the wave view a count of 2000. Any
        // other value shows the header, wires the tile clicks and uses 1000.
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation != 0) {
            headLayout.setVisibility(View.VISIBLE);
            RelativeLayout rateLayout = findViewById(R.id.ecg_detail_rate);
            RelativeLayout hrvLayout = findViewById(R.id.ecg_detail_hrv);
            RelativeLayout qtLayout = findViewById(R.id.ecg_detail_qt);

            if (rateLayout != null) {
                rateLayout.setOnClickListener(this);
            }
            if (hrvLayout != null) {
                hrvLayout.setOnClickListener(this);
            }
            if (qtLayout != null) {
                qtLayout.setOnClickListener(this);
            }
            isSmallScreen = false;
            ecgHeartDetailView.setCount(1000);
            ivExpand.setVisibility(View.VISIBLE);
            ivExpand.setImageResource(isRiskExpanded ? R.drawable.iv_unexpand : R.drawable.iv_expand);
        } else {
            ivExpand.setVisibility(View.GONE);
            headLayout.setVisibility(View.GONE);
            isSmallScreen = true;
            ecgHeartDetailView.setCount(2000);
        }
        long start = System.currentTimeMillis();
        Logger.t(TAG).e("-----updateView  == start = " + start);

        // With "isNotSave" set, the record is the one just measured, held in
        // EcgG01DetectActivity's static field. Otherwise it is loaded from the database by the
        // "flag" extra.
        isNotSave = getIntent().getBooleanExtra("isNotSave", false);
        if(isNotSave) {
            ecgDiagnosisSql = EcgG01DetectActivity.ecgDiagnosisSql;
        }else {
            String flag = getIntent().getStringExtra("flag");
            Logger.t(TAG).e("获取ECG数据 flag = " + flag);
            ecgDiagnosisSql = SqlHelperUtil.getInstance().getEcgDiagnosisFormFlag(flag);
        }
        // With no record the method stops here, so no wave, metrics or lists are set.
        if (ecgDiagnosisSql == null) {
            Logger.t(TAG).e("获取ECG数据 ecgDiagnosisSql = null");
            return;
        }
        ecgFunctionType = SpUtil.getInt(activity, "ecg_function_int", 0);

        dataOffset = ecgDiagnosisSql.getDrawfrequency() * displaySeconds;
        int type = ecgFunctionType;
        Logger.t(TAG).e("-----updateView  == ecgResult = " + ecgDiagnosisSql.toString() + " -- type = " + type);
        // Types 5, 6 and 8 show a fixed 512Hz and type 9 shows 500Hz. Other types show the
        // record's own draw frequency, which dataOffset uses in every case.
        if (type == 5 || type == 6 || type == 8) {
            frequencyTv.setText("512Hz");
        } else if(type == 9) {
            frequencyTv.setText("500Hz");
        }else {
            frequencyTv.setText(ecgDiagnosisSql.getDrawfrequency() + "Hz");
        }

        walkSpeedTv.setText("25mm/s");
        gainTv.setText("10mm/mv");

        // An average heart rate of 0 means the averages were not stored, so the last entry of each
        // per-measurement array is used instead. A null array leaves that value at its default of
        // 0 or -1.
        if(ecgDiagnosisSql.getAveHeart() == 0) {
            int[] ecgDetectHearts = ecgDiagnosisSql.getEcgDetectHearts();
            int[] ecgDetectQtcs = ecgDiagnosisSql.getEcgDetectQtcs();
            int[] ecgDetectHrvs = ecgDiagnosisSql.getEcgDetectHrvs();
            if(ecgDetectHearts != null) {
                heartRate = ecgDetectHearts[ecgDetectHearts.length -1];
            }
            if(ecgDetectQtcs != null) {
                qtValue = ecgDetectQtcs[ecgDetectQtcs.length -1];
            }
            if(ecgDetectHrvs != null) {
                hrvValue = ecgDetectHrvs[ecgDetectHrvs.length -1];
            }
        }else {
            heartRate = ecgDiagnosisSql.getAveHeart();
            qtValue = ecgDiagnosisSql.getQtTime();
            hrvValue = ecgDiagnosisSql.getAveHrv();
        }

        // This local shadows the field, which only setWaveData assigns.
        int[] filterSignals = ecgDiagnosisSql.getFilterSignals();
        Logger.t(TAG).d("ECG 波形数据 FilterSignals = " + Arrays.toString(filterSignals));
        Logger.t(TAG).d("ECG 波形数据 ecgResult = " + ecgDiagnosisSql.toString());
        String[] maxPosition = ecgDiagnosisSql.getMaxpower();
        if (maxPosition == null && filterSignals != null) {
            // A record measured on the phone keeps no powers: each sample's power is 0.
            maxPosition = new String[filterSignals.length];
            Arrays.fill(maxPosition, "");
        }
        // Without samples the spinner shows. A download starts only when filterCount is not -1 and
        // a request id exists, with the subscriber bound to this activity. No wave is set in this
        // branch.
        if (filterSignals == null || filterSignals.length == 0) {
            progressBar.setVisibility(View.VISIBLE);
            int filterCount = ecgDiagnosisSql.getFilterCount();
            String url = ecgDiagnosisSql.getRequestId();
            if (filterCount != -1 && !TextUtils.isEmpty(url)) {
                EcgDetailG01DiagnosisSubscriber callback = new EcgDetailG01DiagnosisSubscriber(this);
                CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity)).downloadEcgFilterDataG(url, callback);
            }
        } else {
            // Each maxpower entry is split on "$" and its second part parsed as the power. For
            // example, "12$34" gives 34. Entries with fewer than two parts, or a part that fails
            // to parse, leave the power at 0.
            int[] powers = new int[maxPosition.length];
            for (int i = 0; i < maxPosition.length; i++) {
                String p = maxPosition[i];
                String[] splitPosition = p.split("\\$");
                try {
                    if (splitPosition.length >= 2) {
                        powers[i] = Integer.valueOf(splitPosition[1]);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            setWaveData(filterSignals, powers);
        }

        if (!isSmallScreen) {
            risks = findViewById(R.id.vRisks);
            // Below 60 shows the low arrow and above 100 the high arrow. For example, 72 shows the
            // value with no arrow.
            if(heartRate != -1 && heartRate != 0) {
                rateValueTv.setText(heartRate + mStrTime);
                if (heartRate < 60) {
                    rateArrowImg.setVisibility(View.VISIBLE);
                    rateArrowImg.setImageResource(R.drawable.ecg_detail_item_low);
                } else if (heartRate > 100) {
                    rateArrowImg.setVisibility(View.VISIBLE);
                    rateArrowImg.setImageResource(R.drawable.ecg_detail_item_high);
                } else {
                    rateArrowImg.setVisibility(View.GONE);
                }
            }else {
                rateValueTv.setText("--" + mStrTime);
                rateArrowImg.setVisibility(View.GONE);
            }

            // QT below 300 ms shows the low arrow and above 450 ms the high arrow.
            if(qtValue != -1 && qtValue != 0) {
                qtValueTv.setText(qtValue + mStrMsec);
                if (qtValue < 300) {
                    qtArrowImg.setVisibility(View.VISIBLE);
                    qtArrowImg.setImageResource(R.drawable.ecg_detail_item_low);
                } else if (qtValue > 450) {
                    qtArrowImg.setVisibility(View.VISIBLE);
                    qtArrowImg.setImageResource(R.drawable.ecg_detail_item_high);
                } else {
                    qtArrowImg.setVisibility(View.GONE);
                }
            }else {
                qtValueTv.setText("--" + mStrMsec);
                qtArrowImg.setVisibility(View.GONE);
            }

            // HRV has only a high arrow, shown above 230. Negative values other than -1 are
            // printed without an arrow.
            if(hrvValue != -1 && hrvValue != 255) {
                hrvValueTv.setText(hrvValue + mStrMsec);
                if (hrvValue < 0) {
                    hrvArrowImg.setVisibility(View.GONE);
                } else if (hrvValue > 230) {
                    hrvArrowImg.setVisibility(View.VISIBLE);
                    hrvArrowImg.setImageResource(R.drawable.ecg_detail_item_high);
                } else {
                    hrvArrowImg.setVisibility(View.GONE);
                }
            }else {
                hrvValueTv.setText("--" + mStrMsec);
                hrvArrowImg.setVisibility(View.GONE);
            }

            // Each element, together with its index, is expanded by BaseUtil.getDiseaseArr into
            // codes. Codes that pass fliterDisease are kept divided by 10, so 213 would become 21.
            int[] result64 = ecgDiagnosisSql.getDiagnosis8IntArray();

            Logger.t(TAG).i("updateSpo2hView: result8=" + Arrays.toString(result64));
            // Uses the stored average only. Above 100 gives the high text, below 60 the low text,
            // otherwise the normal text. 0 or -1 gives the no-result text.
            desTv.setText(ecgDiagnosisSql.getAveHeart() != -1 && ecgDiagnosisSql.getAveHeart() != 0 ? (ecgDiagnosisSql.getAveHeart() > 100 ? heartRateHight : (ecgDiagnosisSql
                    .getAveHeart() < 60 ? heartRateLow : normalStr)) : unNormalStr);
            // A null or empty diagnosis array, or one that yields no codes, shows the normal
            // layout in place of the list.
            if (result64 == null ||result64.length ==0) {
                ecgListRecycler.setVisibility(View.GONE);
                normalDetectLayout.setVisibility(View.VISIBLE);
            } else {
                normalDetectLayout.setVisibility(View.GONE);
                ecgListRecycler.setVisibility(View.VISIBLE);
                diseaseList = new ArrayList();
                for (int i = 0; i < result64.length; i++) {

                    int[] temp = BaseUtil.getDiseaseArr(result64[i], i);
                    //将34中或者32中需要提示的异常打印出来，其他疾病暂时不提示
                    for (int j = 0; j < temp.length; j++) {
                        if (BaseUtil.fliterDisease(temp[j])) {
                            int diseaseCode = temp[j] / 10;
                            diseaseList.add(diseaseCode);
                        }
                    }
                }
                Logger.t(TAG).i("updateDisease: result=" + Arrays.toString(result64));
                for (int i = 0; i < diseaseList.size(); i++) {
                    Logger.t(TAG).i("updateDisease: result=" + diseaseList.get(i));
                }
                if (diseaseList.isEmpty()) {
                    ecgListRecycler.setVisibility(View.GONE);
                    normalDetectLayout.setVisibility(View.VISIBLE);
                }else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
                    layoutManager.setCanScroolList(false);//设置recycleView不可以滚动
                    ecgListRecycler.setLayoutManager(layoutManager);
                    EcgGloassAdapter adapter = new EcgGloassAdapter(activity, diseaseList);
                    adapter.setItemOnclick(this);
                    ecgListRecycler.setFocusable(false);
                    ecgListRecycler.setHasFixedSize(true);
                    ecgListRecycler.setAdapter(adapter);
                    ecgListRecycler.setItemAnimator(new DefaultItemAnimator());
                    adapter.notifyDataSetChanged();
                }
            }

            // Axis order is myocarditis, fatigue, pressure, angiosclerotic, CHD and disease risk,
            // each converted to double.
            RadarMapData radarMapData = new RadarMapData();
            List<Double> list = new ArrayList<>();
            list.add(1.0 * ecgDiagnosisSql.getMyocarditisRisk());
            list.add(1.0 * ecgDiagnosisSql.getFatigueIndex());
            list.add(1.0 * ecgDiagnosisSql.getPressureIndex());
            list.add(1.0 * ecgDiagnosisSql.getAngioscleroticRisk());
            list.add(1.0 * ecgDiagnosisSql.getChdRisk());
            list.add(1.0 * ecgDiagnosisSql.getDiseaseRisk());
            Logger.t("ECG多诊断解析").e(""+Arrays.toString(list.toArray()));
            radarMapData.setCount(6);
            radarMapData.setValuse(list);
            radarMapView = (RadarMapView) findViewById(R.id.chartView);
            radarMapView.setData(radarMapData);
            radarMapView.start();

            // The risk list is hidden when the stored average heart rate is -1 or 0.
            updateRiskList(ecgDiagnosisSql.getAveHeart() == -1 || ecgDiagnosisSql.getAveHeart() == 0);
        }

        long end = System.currentTimeMillis();
        Logger.t(TAG).e("-----updateView  == end = " + end +" SUB TIME = " + (end - start));
    }

    /**
     * Drops the first dataOffset samples from each array when it is longer than that, and
     * otherwise keeps the array whole. For example, with an offset of 1500, 9000 samples leave
     * 7500. If 1500 or fewer remain, the playback menu and report bar are hidden and the no-ECG
     * text is shown. Landscape always hides the report bar.
     */
    public final void setWaveData(int[] filterSignals, int[] powerSignals) {
        if (filterSignals.length > dataOffset) {
            this.filterSignals = new int[filterSignals.length - dataOffset];
            for (int i = dataOffset; i < filterSignals.length; i++) {
                this.filterSignals[i - dataOffset] = filterSignals[i];
            }
        } else {
            this.filterSignals = filterSignals;
        }
        if (powerSignals.length > dataOffset) {
            this.powerSignals = new int[powerSignals.length - dataOffset];
            for (int i = dataOffset; i < powerSignals.length; i++) {
                this.powerSignals[i - dataOffset] = powerSignals[i];
            }
        } else {
            this.powerSignals = powerSignals;
        }

        if(this.filterSignals.length <= dataOffset) {
            mMenu.setVisibility(View.GONE);
            mBottomRepo.setVisibility(View.GONE);
            mEcgText.setVisibility(View.VISIBLE);
        } else {
            mMenu.setVisibility(View.VISIBLE);
            mBottomRepo.setVisibility(View.VISIBLE);
            mEcgText.setVisibility(View.GONE);
        }
        if (isSmallScreen) {
            mBottomRepo.setVisibility(View.GONE);
        }
        // Hands the trimmed arrays, the ECG model and the record type to the view, then
        // invalidates it so it redraws.
        ecgHeartDetailView.setData(this.filterSignals, this.powerSignals, ecgDiagnosisSql.getEcgmodel(), ecgDiagnosisSql.type);

        ecgHeartDetailView.invalidate();

    }

    @Override
    public final View initVew() {
        View mEcgView = LayoutInflater.from(activity).inflate(R.layout.activity_detail_ecg_g01, null);
        return mEcgView;
    }

    /**
     * Steps speed down, never below 1, and updates the label, for example "x2". The next frame
     * reads the new pointsPerFrame.
     */
    @OnClick(R.id.btnLeftLevel)
    public void leftLevel() {
        if (speedLevel <= 1) {
            return;
        }
        speedLevel--;
        setSpeedLevel(speedLevel);
        speedTv.setText("x" + speedLevel);
    }

    /**
     * Steps speed up, never above 5.
     */
    @OnClick(R.id.btnLeftRight)
    public void leftRight() {
        if (speedLevel >= 5) {
            return;
        }
        speedLevel++;
        setSpeedLevel(speedLevel);
        speedTv.setText("x" + speedLevel);
    }

    @OnClick(2131299918)
    public void changePower() {
        if (playCount % 2 == 1) {
            Logger.t(TAG).e("正在播放ECG波形图不能无法修改增益");
            return;
        }
        if (gainValue == 10) {
            gainValue = 5;
            gainTv.setText("5mm/mv");
        } else {
            gainValue = 10;
            gainTv.setText("10mm/mv");
        }
        ecgHeartDetailView.postInvalidate();
    }

    @OnClick({R.id.ecg_repo,R.id.ecg_repo_text})
    public void onRepo() {
        if (playCount % 2 == 1) {
            Toast.makeText(activity, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        String flag = ecgDiagnosisSql.getEDBFlag();
        int[] diagnosis8ArrJson = ecgDiagnosisSql.getDiagnosis8IntArray();
        String diseaseStr = "";
        // With no diagnosis array, or when the normal layout is showing, the summary text of desTv
        // is sent instead of a disease list.
        if(diagnosis8ArrJson == null || normalDetectLayout.getVisibility() != View.GONE) {
            diseaseStr = desTv.getText().toString();
            Logger.t(TAG).e("diseaseStr = " + diseaseStr);
        } else {
            if (diseaseList == null || diseaseList.isEmpty()) {
                diseaseStr = activity.getString(R.string.ai_ecg_test_normal_tip);
            } else {
                StringBuffer sb = new StringBuffer();
                // Decodes the array again in the same way as initData rather than reading
                // diseaseList, so both must keep using the same BaseUtil filters.
                for (int i = 0; i < diagnosis8ArrJson.length; i++) {

                    int[] temp = BaseUtil.getDiseaseArr(diagnosis8ArrJson[i], i);
                    //将34中或者32中需要提示的异常打印出来，其他疾病暂时不提示
                    for (int j = 0; j < temp.length; j++) {
                        if (BaseUtil.fliterDisease(temp[j])) {
                            int diseaseCode = temp[j] / 10;
                            // Codes not listed here append no name but still get the comma below.
                            switch (diseaseCode) {
                                case 64:
                                    sb.append(getResources().getString(R.string.ai_atrial_escape_title));
                                    break;

                                case 63:
                                    sb.append(getResources().getString(R.string.ai_ventricular_escape_title));
                                    break;
                                case 21:
                                    sb.append(getResources().getString(R.string.ai_ventricular_premature_contraction_title));
                                    break;
                                case 22:
                                    sb.append(getResources().getString(R.string.ai_bigeminy_title));
                                    break;
                                case 23:
                                    sb.append(getResources().getString(R.string.ai_trigeminy_title));
                                    break;
                                case 11:
                                    sb.append(getResources().getString(R.string.ai_sinus_tachycardia_title));
                                    break;
                                case 12:
                                    sb.append(getResources().getString(R.string.ai_sinus_bradycardia_title));
                                    break;
                                case 13:
                                    sb.append(getResources().getString(R.string.ai_sinus_arrhythmia_title));
                                    break;
                                case 14:
                                    sb.append(getResources().getString(R.string.ai_sinus_arrest_title));
                                    break;
                                case 33:
                                    sb.append(getResources().getString(R.string.ai_paroxysmal_ventricular_tachycardia_title));
                                    break;
                                case 42:
                                    sb.append(getResources().getString(R.string.ai_ventricular_flutter_title));
                                    break;
                                case 34:
                                    sb.append(getResources().getString(R.string.ai_atrial_flutter_title));
                                    break;
                                case 52:
                                    sb.append(getResources().getString(R.string.ai_myocardialz_ischemia_title));
                                    break;
                                default:
                                    break;
                            }

                            // A comma follows every kept code. For example, codes 11 and 21 give
                            // "<sinus tachycardia>,<PVC>," with a trailing comma.
                            sb.append(",");
                        }
                    }
                }

                diseaseStr = sb.toString();
            }
            Logger.t(TAG).e("result8 = " + Arrays.toString(diagnosis8ArrJson) + " diseaseStr = " + diseaseStr);
        }

        Intent intent = new Intent(activity, EcgRepoG01Activity.class);
        intent.putExtra("isNotSave",isNotSave);
        intent.putExtra("flag", flag);
        intent.putExtra("disease", diseaseStr);
        // The date extra is sent as an explicit null String, and isType6 is always true.
        intent.putExtra("date", (String) null);
        intent.putExtra("isType6", true);
        startActivity(intent);
    }

    @Override
    @OnClick(2131297476)
    public void back() {
        if (isSmallScreen) {
            if (!isStopped) {
                Toast.makeText(activity, mStrStopReplay, Toast.LENGTH_SHORT).show();
                return;
            }
            int requestedOrientation = getRequestedOrientation();
            if (requestedOrientation == 0) {
                isSmallScreen = false;
                mProgressBar.setProgress(0);
                ecgHeartDetailView.setCount(1000);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        }else {
            onStop(null);
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (playCount % 2 == 1) {
            Toast.makeText(activity, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (v.getId()) {
            case R.id.ecg_detail_rate:
                Intent intent = new Intent(activity, EcgGloassaryActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("value", heartRate);
                if(heartRate == -1 || heartRate == 0) {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.ecg_detail_hrv:
                intent = new Intent(activity, EcgGloassaryActivity.class);
                intent.putExtra("type", 2);
                intent.putExtra("value", hrvValue);
                if(hrvValue == -1 || hrvValue == 255) {
                    return;
                }
                startActivity(intent);
                break;
            case R.id.ecg_detail_qt:
                intent = new Intent(activity, EcgGloassaryActivity.class);
                intent.putExtra("type", 3);
                intent.putExtra("value", qtValue);
                if(qtValue == -1 || qtValue == 0) {
                    return;
                }
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ecg_detail_stop_imageview)
    public void onStop(View view) {
        playCount = 0;
        playOffset = 0;
        isStopped = true;
        playView.setImageResource(R.drawable.ecg_detail_record_play);
        Logger.t(TAG).i("stop");
        ecgHeartDetailView.setRecode(false);
        mProgressBar.setProgress(0);
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    @OnClick(R.id.ecg_detail_play)
    public void onPlay() {
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(activity, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        Logger.t(TAG).i("onPlay: filterSignals=" + filterSignals.length);
        playCount++;
        Logger.t(TAG).i("play  playCount++ = " + playCount);
        if (playCount == 1) {
            ecgHeartDetailView.setRecode(true);
        }
        if (playCount % 2 == 1) {
            isStopped = false;
            playView.setImageResource(R.drawable.ecg_detail_record_pause);
            playTimer = new Timer();
            PlaybackTimerTask playTimerTask = new PlaybackTimerTask(this);
            playTimer.schedule(playTimerTask, 1000, 100);
        } else {
            isStopped = false;
            if(playTimer != null){
                playTimer.cancel();
                playTimer = null;
            }
            playView.setImageResource(R.drawable.ecg_detail_record_play);
            Logger.t(TAG).i("run isStop playCount = " + playCount);
        }
    }

    @OnClick(R.id.ecg_screen_full)
    public void onLand() {
        Logger.t(TAG).i("onLand: filterSignals=" + (filterSignals == null ? 0 : filterSignals.length));
        if (filterSignals == null || filterSignals.length <= 0) {
            Toast.makeText(activity, mNoData, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!isStopped) {
            Toast.makeText(activity, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }
        int requestedOrientation = getRequestedOrientation();
        if (requestedOrientation != 0) {
            isSmallScreen = false;
            mProgressBar.setProgress(0);
            ecgHeartDetailView.setCount(1000);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            isSmallScreen = true;
            mProgressBar.setProgress(0);
            ecgHeartDetailView.setCount(2000);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    @Override
    public final void onBackPressed() {
        if(isSmallScreen) {
            if (!isStopped) {
                Toast.makeText(activity, mStrStopReplay, Toast.LENGTH_SHORT).show();
                return;
            }
            int requestedOrientation = getRequestedOrientation();
            if (requestedOrientation == 0) {
                isSmallScreen = false;
                mProgressBar.setProgress(0);
                ecgHeartDetailView.setCount(1000);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                finish();
            }
        } else {
            onStop(null);
            finish();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        speedLevel = savedInstanceState.getInt("setSpeed");
        setSpeedLevel(speedLevel);
        speedTv.setText("x" + speedLevel);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("setSpeed", speedLevel);

    }

    @Override
    public final void onResume() {
        super.onResume();

        BaseUtil.setWindowStatusColor(this, titleColor);
    }

    @Override
    public void onDestroy() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        if (!isStopped) {
            Toast.makeText(activity, mStrStopReplay, Toast.LENGTH_SHORT).show();
            return;
        }

        Integer name = (Integer) diseaseList.get(position);
        Intent intent = new Intent(this, EcgGloassaryActivity.class);
        intent.putExtra("type", name);
        intent.putExtra("value", 0);
        startActivity(intent);
    }

    @OnClick(R.id.ivExpand)
    public void onExpandClick(View view){
        if (ecgDiagnosisSql == null) {
            return;
        }
        isRiskExpanded = !isRiskExpanded;
        ivExpand.setImageResource(isRiskExpanded ? R.drawable.iv_unexpand : R.drawable.iv_expand);
        updateRiskList(false);
    }
}
