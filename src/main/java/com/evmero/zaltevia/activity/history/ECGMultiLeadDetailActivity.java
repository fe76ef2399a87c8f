/*
 * Shows one finished multi-lead ECG measurement. initData resolves an EcgMultiLeadBean, then fills
 * the header, the heart-rate, QT and HRV values with high/low arrows, a diagnosis list, a risk
 * list and the six-lead waveform view from it. The bean comes from the database by the flag in the
 * intent, or else from EcgMultiLeadDetectActivity.currentTestData; if neither yields one, initData
 * returns before touching the views. The three averages are kept in fields so
 * onNormalDetectInfoClick can open the glossary screen with the same values and skip it on the
 * same "no value" cases the display uses. statusColor, read in initData, is applied again to the
 * status bar in onResume.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgMultiLeadDetectActivity;
import com.evmero.zaltevia.adapter.EcgDiseaseDiagnosisAdapter;
import com.evmero.zaltevia.adapter.EcgDiseaseRiskAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgDiseaseInfo;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgWaveformsInfo;
import com.evmero.zaltevia.modle.EcgDiseaseRisk;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.EcgMultiLead6WaveformView;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** 多导联 测量结果的 主界面 */
public class ECGMultiLeadDetailActivity extends BaseActivity {

    /**
     * Handed to both the diagnosis adapter and the waveform view, so they share one scroll
     * container.
     */
    @BindView(R.id.nsv)
    NestedScrollView nestedScrollView;

    @BindView(R.id.tvFrequency)
    TextView tvFrequency;
    @BindView(R.id.tvSpeed)
    TextView tvSpeed;
    @BindView(R.id.tvGain)
    TextView tvGain;
    @BindView(R.id.tvEcgHeartRate)
    TextView tvEcgHeartRate;
    @BindView(R.id.tvEcgQT)
    TextView tvEcgQT;
    @BindView(R.id.tvEcgHrv)
    TextView tvEcgHrv;
    @BindView(R.id.ivQTArrow)
    ImageView ivQTArrow;
    @BindView(R.id.ivHeartRateArrow)
    ImageView ivHeartRateArrow;
    @BindView(R.id.ivHrvArrow)
    ImageView ivHrvArrow;

    /** 正常情况的逻辑 */
    @BindView(R.id.rlDetectNormal)
    RelativeLayout rlDetectNormal;

    /** 疾病诊断 */
    @BindView(R.id.rvDiseaseDiagnosis)
    RecyclerView rvDiseaseDiagnosis;
    /**
     * Built in initData over only the diseases whose getLen() is above zero.
     */
    public EcgDiseaseDiagnosisAdapter diagnosisAdapter;

    /** 疾病风险评估 */
    @BindView(R.id.rvDiseaseRisk)
    RecyclerView rvDiseaseRisk;
    /**
     * Built in initData over every disease entry, sorted, not only the detected ones.
     */
    public EcgDiseaseRiskAdapter riskAdapter;

    /** 展开更多 */
    @BindView(R.id.ivExpand)
    ImageView ivExpand;

    /** 多导联 的 六导联视图控件 **/
    @BindView(R.id.vEcgReport)
    EcgMultiLead6WaveformView vEcgReport;

    /** 多导联 Ecg 多导联检测-数据 */
    public EcgMultiLeadBean multiLeadBean = null;

    /** 心电的 浏览记录的相关数据 */
    public String multiLeadFlag = null;
    /** 状态栏颜色 */
    public int statusColor;

    @BindString(R.string.ai_ecg_speed)
    String speedStr;
    @BindString(R.string.ai_ecg_gain)
    String gainStr;
    @BindString(R.string.ai_ecg_frequency)
    String frequencyStr;
    @BindString(R.string.ai_ecg_bpm)
    String mStrTime;
    @BindString(R.string.ai_msec)
    String mStrMsec;
    @BindString(R.string.ai_ecg_multi_lead_detail_title)
    String ecgMultiLeadTestTitle;

    /**
     * The initial values equal the "no value" markers tested in initData and
     * onNormalDetectInfoClick (0 for heart rate and QT, -1 for HRV), so if initData returns early,
     * tapping a metric opens nothing.
     */
    public int avgHeart = 0;
    public int avgHrv = -1;
    public int avgQt = 0;


    @Override
    public final void initData() {
        // 屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        /***** 状态栏 设置样式 ***/
        statusColor = SkinResourcesUtils.getColor(R.color.ecg_multi_lead_color_them_head);
        // The head bar takes the skin colour, and the same value is stored so onResume can paint
        // the status bar with it.
        mHeadLayout.setBackgroundColor(statusColor);

        /*** 标题 ***/
        initHeadView(ecgMultiLeadTestTitle);

        /*** 右侧图标按钮 ***/
        initRightImg(R.drawable.ecg_detail_report2, v -> {
            // The lambda reads multiLeadFlag when clicked, not when registered, so the report
            // screen gets the flag resolved further down, including one copied from the in-memory
            // bean.
            Intent multiLeadReportIntent = new Intent(ECGMultiLeadDetailActivity.this, EcgMultiLeadReportActivity.class);
            multiLeadReportIntent.putExtra("_MULTI_LEAD_FLAG_", multiLeadFlag);
            startActivity(multiLeadReportIntent);
        });


        /*** 多导联之前测量记录的标记 区分同一个用户不同测量记录的依据 ***/
        multiLeadFlag = getIntent().getStringExtra("_MULTI_LEAD_FLAG_");


        // 预测试数据
        if (TextUtils.isEmpty(multiLeadFlag)) {
            // With no flag in the intent, the bean from the last detection is shown.
            multiLeadBean = EcgMultiLeadDetectActivity.currentTestData;
            // Keeps multiLeadFlag in step with the in-memory bean so the report button passes that
            // record's EDBFlag; with no bean it becomes an empty string rather than null.
            multiLeadFlag = multiLeadBean != null ? multiLeadBean.EDBFlag : "";
        } else {
            /*** 刚检测完直接查看结果 || 查看数据库中保存的此次记录的数据 ***/
            multiLeadBean = SqlHelperUtil.getInstance().getEcgMultiLeadBeanWithFlag(multiLeadFlag);
        }
        // Covers a database lookup that finds nothing for the flag: the last detection's bean is
        // shown instead, whatever its flag.
        if (multiLeadBean == null) {
            multiLeadBean = EcgMultiLeadDetectActivity.currentTestData;
        }

        // Without a bean nothing below runs, so the views keep their layout defaults and neither
        // list gets an adapter.
        if (multiLeadBean == null) return;

        Logger.t("-ECG多导联详情-LOG1").e("~~~ I = " + multiLeadBean.getEcgI().length);
        Logger.t("-ECG多导联详情-LOG1").e("~~~ II = " + multiLeadBean.getEcgII().length);
        Logger.t("-ECG多导联详情-LOG1").e("~~~ III = " + multiLeadBean.getEcgIII().length);
        Logger.t("-ECG多导联详情-LOG1").e("~~~ AVF = " + multiLeadBean.getEcgAVL().length);
        Logger.t("-ECG多导联详情-LOG1").e("~~~ AVF = " + multiLeadBean.getEcgAVR().length);
        Logger.t("-ECG多导联详情-LOG1").e("~~~ AVL = " + multiLeadBean.getEcgAVF().length);

        Logger.t("-ECG多导联详情-").e("~~~ => " + multiLeadBean.toString());

        /*** 顶部界面 频率 + 走速 + 增益 ***/
        tvFrequency.setText(MessageFormat.format("{0}:{1}Hz", frequencyStr, multiLeadBean.getFrequency()));
        // Only the frequency comes from the bean; speed and gain are fixed text.
        tvSpeed.setText(MessageFormat.format("{0}:25mm/s", speedStr));
        tvGain.setText(MessageFormat.format("{0}:10mm/mv", gainStr));


        /*** 【心率】显示具体数值 + 相关建议的 箭头标识 ***/
        avgHeart = multiLeadBean.getAvgHeart();
        // Each average is shown as "--" plus its unit when it holds its "no value" marker,
        // otherwise as the number plus unit with an optional arrow.
        avgHrv = multiLeadBean.getAvgHRV();
        avgQt = multiLeadBean.getAvgQT();

        // Heart rate of -1 or 0 counts as missing. Otherwise under 60 gets the low arrow and over
        // 100 the high one: 55 shows low, 120 shows high, and 60 to 100 inclusive shows none.
        if (avgHeart == -1 || avgHeart == 0) {
            tvEcgHeartRate.setText(MessageFormat.format("--{0}", mStrTime));
            ivHeartRateArrow.setVisibility(View.GONE);
        } else {
            tvEcgHeartRate.setText(MessageFormat.format("{0}{1}", avgHeart, mStrTime));
            if (avgHeart < 60) {
                ivHeartRateArrow.setVisibility(View.VISIBLE);
                ivHeartRateArrow.setImageResource(R.drawable.ecg_detail_item_low);
            } else if (avgHeart > 100) {
                ivHeartRateArrow.setVisibility(View.VISIBLE);
                ivHeartRateArrow.setImageResource(R.drawable.ecg_detail_item_high);
            } else {
                ivHeartRateArrow.setVisibility(View.GONE);
            }
        }

        /*** 【QT 间期】显示具体数值 + 相关建议的 箭头标识 ***/
        if (avgQt == -1 || avgQt == 0) {
            // QT of -1 or 0 counts as missing. Otherwise 280 shows the low arrow, 470 the high
            // one, and 300 to 450 inclusive shows no arrow.
            tvEcgQT.setText(MessageFormat.format("--{0}", mStrMsec));
            ivQTArrow.setVisibility(View.GONE);
        } else {
            tvEcgQT.setText(MessageFormat.format("{0}{1}", avgQt, mStrMsec));
            if (avgQt < 300) {
                ivQTArrow.setVisibility(View.VISIBLE);
                ivQTArrow.setImageResource(R.drawable.ecg_detail_item_low);
            } else if (avgQt > 450) {
                ivQTArrow.setVisibility(View.VISIBLE);
                ivQTArrow.setImageResource(R.drawable.ecg_detail_item_high);
            } else {
                ivQTArrow.setVisibility(View.GONE);
            }
        }

        /*** 【hrv】显示具体数值 + 相关建议的 箭头标识 ***/
        if (avgHrv == -1 || avgHrv == 255) {
            // HRV treats -1 and 255 as missing, not 0, so 0 is printed as a value. There is no low
            // arrow: anything above 230, such as 240, shows the high arrow, and other negative
            // values print with no arrow.
            tvEcgHrv.setText(MessageFormat.format("--{0}", mStrMsec));
            ivHrvArrow.setVisibility(View.GONE);
        } else {
            tvEcgHrv.setText(MessageFormat.format("{0}{1}", avgHrv, mStrMsec));
            if (avgHrv < 0) {
                ivHrvArrow.setVisibility(View.GONE);
            } else if (avgHrv > 230) {
                ivHrvArrow.setVisibility(View.VISIBLE);
                ivHrvArrow.setImageResource(R.drawable.ecg_detail_item_high);
            } else {
                ivHrvArrow.setVisibility(View.GONE);
            }
        }

        EcgDiseaseInfo[] ecgDiseaseInfoList = multiLeadBean.getEcgDiseaseInfoArray();

        /*********** 筛选 检测到 有疾病的类型 ***********/
        ArrayList<EcgDiseaseInfo> diseaseInfoList = new ArrayList<>();
        // An entry counts as detected only when getLen() is above zero; entries at 0 stay out of
        // the diagnosis list but still feed the risk list below.
        for (EcgDiseaseInfo diseaseInfo : ecgDiseaseInfoList) {
            if (diseaseInfo.getLen() > 0) {
                diseaseInfoList.add(diseaseInfo);
            }
        }

        for (EcgDiseaseInfo diseaseInfo : diseaseInfoList) {
            Logger.t("-ECG多导联详情-").e("出现的疾病----> = " + diseaseInfo.toString());
        }

        /*** 正常的检测结果 检测到疾病，可以直接 疾病表格列表填充数据 ***/
        rlDetectNormal.setVisibility(diseaseInfoList.isEmpty() ? View.VISIBLE : View.GONE);
        // The "normal" panel shows only when no disease passed the filter; the diagnosis list
        // stays visible either way and is simply empty when nothing was found.
        rvDiseaseDiagnosis.setVisibility(View.VISIBLE);

        // The adapter gets the filtered list together with the scroll view, the detection time and
        // the whole bean.
        diagnosisAdapter = new EcgDiseaseDiagnosisAdapter(nestedScrollView, this, diseaseInfoList, multiLeadBean.detectTime, multiLeadBean);
        LinearLayoutManager diagnosisLayoutManager = new LinearLayoutManager(this);
        diagnosisLayoutManager.setCanScroolList(false);
        rvDiseaseDiagnosis.setLayoutManager(diagnosisLayoutManager);
        rvDiseaseDiagnosis.setFocusable(false);
        rvDiseaseDiagnosis.setHasFixedSize(true);
        rvDiseaseDiagnosis.setAdapter(diagnosisAdapter);
        rvDiseaseDiagnosis.setItemAnimator(new DefaultItemAnimator());
        diagnosisAdapter.notifyDataSetChanged();

        /*** ➢ 疾病风险评估 ***/

        rvDiseaseRisk.setVisibility(View.VISIBLE);

        EcgDiseaseInfo[] ecgDiseaseInfoArray = multiLeadBean.getEcgDiseaseInfoArray();

        ArrayList<EcgDiseaseRisk> ecgDiseaseRiskArrayList = new ArrayList<>();
        // Each disease entry is paired with the label at the same index in multi_lead_27diagnosis,
        // so the resource array needs at least as many items as getEcgDiseaseInfoArray returns.
        String[] multi_lead_27diagnosis = this.getResources().getStringArray(R.array.multi_lead_27diagnosis);
        for (int index = 0; index < ecgDiseaseInfoArray.length; index++) {
            EcgDiseaseInfo ecgDiseaseInfo = ecgDiseaseInfoArray[index];
            EcgDiseaseRisk ecgDiseaseRisk = new EcgDiseaseRisk(index, multi_lead_27diagnosis[index], ecgDiseaseInfo.getProd());
            Logger.t("-ECG多导联详情-").e("疾病风险评估:" + ecgDiseaseRisk.toString());
            ecgDiseaseRiskArrayList.add(ecgDiseaseRisk);
        }
        // Sorting uses EcgDiseaseRisk's own compareTo, so the shown order is whatever that
        // comparison defines rather than the array order the index and label were taken in.
        Collections.sort(ecgDiseaseRiskArrayList);
        Logger.t("-ECG多导联详情-").e("疾病风险评估  size =  " + ecgDiseaseRiskArrayList.size());

        riskAdapter = new EcgDiseaseRiskAdapter(this, ecgDiseaseRiskArrayList);
        LinearLayoutManager riskLayoutManager = new LinearLayoutManager(this);
        riskLayoutManager.setCanScroolList(false);
        rvDiseaseRisk.setLayoutManager(riskLayoutManager);
        rvDiseaseRisk.setFocusable(false);
        rvDiseaseRisk.setHasFixedSize(true);
        rvDiseaseRisk.setAdapter(riskAdapter);
        rvDiseaseRisk.setItemAnimator(new DefaultItemAnimator());
        riskAdapter.notifyDataSetChanged();

        if (multiLeadBean != null) {
            Logger.t("-ECG多导联详情-").e("诊断的疾病类型----" + ">" + multiLeadBean.diseaseTypeGson);
            Logger.t("-ECG多导联详情-").e("疾病详情列表----" + ">" + multiLeadBean.diseaseInfoListGson);

            Logger.t("-ECG多导联详情-").e("I----" + ">" + Arrays.toString(multiLeadBean.getEcgI()));
            Logger.t("-ECG多导联详情-").e("II----" + ">" + Arrays.toString(multiLeadBean.getEcgII()));
            Logger.t("-ECG多导联详情-").e("III----" + ">" + Arrays.toString(multiLeadBean.getEcgIII()));
            Logger.t("-ECG多导联详情-").e("AVL----" + ">" + Arrays.toString(multiLeadBean.getEcgAVL()));
            Logger.t("-ECG多导联详情-").e("AVR----" + ">" + Arrays.toString(multiLeadBean.getEcgAVR()));
            Logger.t("-ECG多导联详情-").e("AVF----" + ">" + Arrays.toString(multiLeadBean.getEcgAVF()));
            Logger.t("-ECG多导联详情-").e("*************************************************************");

            // Waveform type and position arrays are only logged here; nothing else on this screen
            // reads them directly.
            EcgWaveformsInfo[] waveformsInfoArray = multiLeadBean.getEcgWaveformsInfoArray();
            for (EcgWaveformsInfo ecgWaveformsInfo : waveformsInfoArray) {
                Logger.t("-ECG多导联详情-").e("波形【类型】信息数组----> count = " + ecgWaveformsInfo.getWaveCount());
                Logger.t("-ECG多导联详情-").e("波形【类型】信息数组----> size = " + ecgWaveformsInfo.getWaveTypeArr().size() + " ==> " + ecgWaveformsInfo.getWaveTypeArr());
                Logger.t("-ECG多导联详情-").e("波形【位置】信息数组----> size = " + ecgWaveformsInfo.getWavePositionArr().size() + " ==> " + ecgWaveformsInfo.getWavePositionArr());

            }

            EcgDiseaseInfo[] ecgDiseaseInfoArray2 = multiLeadBean.getEcgDiseaseInfoArray();
            for (EcgDiseaseInfo ecgDiseaseInfo : ecgDiseaseInfoArray2) {
                Logger.t("-ECG多导联详情-").e("疾病类型----> = " + ecgDiseaseInfo.toString());
            }

            Logger.t("-ECG多导联详情-").e("*************************************************************");
        }

        // The waveform view gets the whole bean after both lists are filled, plus the same scroll
        // view as the diagnosis adapter.
        vEcgReport.setData(multiLeadBean, 10);
        vEcgReport.setNestedScrollView(nestedScrollView);


    }

    @Override
    public final View initVew() {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container here.
        return LayoutInflater.from(this).inflate(R.layout.activity_ecg_multi_lead_detail, null);
    }

    /**
     * Each of the three metric views opens the glossary with a type code (1 heart rate, 2 HRV, 3
     * QT) and the stored average. The extras are added before the check, but a value equal to its
     * "no value" marker returns before startActivity, so nothing opens; the markers match those
     * initData shows as "--".
     */
    @OnClick({R.id.ecg_detail_rate, R.id.ecg_detail_hrv, R.id.ecg_detail_qt})
    public void onNormalDetectInfoClick(View view) {
        Intent intent = new Intent(ECGMultiLeadDetailActivity.this, EcgGloassaryActivity.class);
        switch (view.getId()) {
            case R.id.ecg_detail_rate:
                intent.putExtra("type", 1);
                intent.putExtra("value", avgHeart);
                if (avgHeart == -1 || avgHeart == 0) {
                    return;
                }
                break;
            case R.id.ecg_detail_hrv:
                intent.putExtra("type", 2);
                intent.putExtra("value", avgHrv);
                if (avgHrv == -1 || avgHrv == 255) {
                    return;
                }
                break;
            case R.id.ecg_detail_qt:
                intent.putExtra("type", 3);
                intent.putExtra("value", avgQt);
                if (avgQt == -1 || avgQt == 0) {
                    return;
                }
                break;
        }
        // Added to every intent this method launches, whichever metric was tapped.
        intent.putExtra("IS_MULTI_LEAD", true);
        startActivity(intent);
    }

    /**
     * Resume 更新View的颜色值
     */
    @Override
    public final void onResume() {
        // Paints the status bar each time the screen comes back, using the colour stored in
        // initData.
        super.onResume();
        // 设置 状态栏颜色-状态栏文字
        BaseUtil.setWindowStatusColor(this, statusColor);
    }
}
