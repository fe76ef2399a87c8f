/*
 * Fills the blood glucose card from the holder's record list, or sets only its title when type is
 * 0. For any other type it switches between the no-data view and the chart, takes the last record
 * as the latest reading and sets the risk flag from that record's type. It then shows either a
 * risk level or a unit-converted value, each with a time. It writes type and bloodGlucoseRisk back
 * onto the holder and updates the title. Finally it builds timed chart points and passes them to
 * the glucose view.
 */
package com.evmero.zaltevia.activity.homehold;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.BloodGlucoseHistoryActivity;
import com.evmero.zaltevia.modle.BloodGlucose;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.BloodGlucoseView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BloodGlucoseUiUpdater implements Runnable{

    public final int type;
    public final BloodGlucoseViewHolder holder;
    public final boolean use24Hour;

    public BloodGlucoseUiUpdater(BloodGlucoseViewHolder holder,boolean use24Hour,int type) {
        this.type = type;
        this.holder = holder;
        this.use24Hour = use24Hour;
    }

    @Override
    public final void run() {
        int i = type;
        BloodGlucoseViewHolder bgvh = holder;
        switch (i){
            case 0 :
                // For type 0 the only work is the title, and here the use24Hour flag picks between
                // the risk-assessment and plain glucose strings.
                bgvh.tvBloodGlucose.setText(use24Hour ? R.string.ai_dido_blood_glucose_risk_assessment : R.string.ai_blood_glucose);
            break;
            default:
                List<BloodGlucoseBean> data = bgvh.dataList;
                // A null list is treated like an empty one, so the empty branches below run
                // instead of failing.
                if (data == null) {
                    data = new ArrayList<>();
                }

            if (data.isEmpty()) {
                bgvh.tvNoData.setVisibility(View.VISIBLE);
                bgvh.bgVVV.setVisibility(View.GONE);
                bgvh.llBloodGlucoseLastValue.setVisibility(View.GONE);
            } else {
                bgvh.tvNoData.setVisibility(View.GONE);
                bgvh.bgVVV.setVisibility(View.VISIBLE);
                bgvh.llBloodGlucoseLastValue.setVisibility(View.VISIBLE);
            }

            if (data.isEmpty()) {
                bgvh.tvLastBGTime.setText("");
                bgvh.tvLastBG.setText("");
            } else {
                // The last element is the record used for the summary line, so the list order
                // decides which reading counts as latest.
                BloodGlucoseBean bloodGlucoseBean = data.get(data.size() - 1);

                    bgvh.type = bloodGlucoseBean.getBloodGlucoseType();

                    // Types 5, 6 and 7 mark a risk-level record; every other type shows a numeric
                    // glucose value instead.
                    bgvh.bloodGlucoseRisk =
                        bgvh.type == 5 || bgvh.type == 6 || bgvh.type == 7;
                    Logger.t("BloodGlucoseViewHolder").e("BloodGlucoseViewHolder-initBloodGlucoseLineView====>血糖风险等级是否支持 = " + bgvh.bloodGlucoseRisk + " type = " + bgvh.type);

                    // For type 0, the final risk flag comes from
                    // ZalteViaApplication.isDeviceHaveBGRiskAssessment for this record.
                    if (bgvh.type == 0) {//如果手环上传类型未为0时，则尝试从sp中获取是否支持血糖风险
                       boolean bloodGlucoseRisk = SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_blood_glucose_risk_assessment", false);
                       if(bloodGlucoseRisk){
                          bgvh.bloodGlucoseRisk = true;
                       }
                       bgvh.bloodGlucoseRisk=ZalteViaApplication.isDeviceHaveBGRiskAssessment(bloodGlucoseBean);
                    }

                    if (bgvh.bloodGlucoseRisk) {
                        // A record without a time leaves the time text empty, in both the risk and
                        // the value branch.
                        if (bloodGlucoseBean.getTime() == null) {
                            bgvh.tvLastBGTime.setText("");
                        } else if(use24Hour) {
                            bgvh.tvLastBGTime.setText(bgvh.mStrLaster + bloodGlucoseBean.getTime().getClock());
                        }else {
                            bgvh.tvLastBGTime.setText(bgvh.mStrLaster + bloodGlucoseBean.getTime().getClock12());
                        }
                        // riskLevel 2 shows medium and 3 shows high; any other value, including 0
                        // or 1, falls through to low risk.
                        switch (bloodGlucoseBean.riskLevel) {
                            case 2:
                                bgvh.tvLastBGRisk.setText(R.string.ai_ecg_diagnosis_medium_risk);
                                break;
                            case 3:
                                bgvh.tvLastBGRisk.setText(R.string.ai_ecg_diagnosis_high_risk);
                                break;
                            default:
                                bgvh.tvLastBGRisk.setText(R.string.ai_dido_risk_low_risk);
                                break;
                        }
                        bgvh.tvLastBGRisk.setVisibility(View.VISIBLE);
                        bgvh.tvLastBG.setVisibility(View.GONE);
                    } else {
                        if (bloodGlucoseBean.getTime() == null) {
                            bgvh.tvLastBGTime.setText("");
                        } else if(use24Hour) {
                            bgvh.tvLastBGTime.setText(bgvh.mStrLaster + bloodGlucoseBean.getTime().getClock());
                        }else {
                            bgvh.tvLastBGTime.setText(bgvh.mStrLaster + bloodGlucoseBean.getTime().getClock12());
                        }
                        // The stored value is divided by 100 before display, so a stored 650 shows
                        // as "6.5mmol/L"; the mg/dL branch converts that same 6.5 through
                        // toPixels.
                        float bloodGlucose = bloodGlucoseBean.getBloodGlucose() / 100f;
                        if (AppSPUtil.isBloodGlucoseUnit_mmol_L()) {
                            bgvh.tvLastBG.setText(bloodGlucose + "mmol/L");
                        } else {
                            bgvh.tvLastBG.setText(BloodGlucoseHistoryActivity.toPixels(bloodGlucose) + "mg/dL");
                        }
                        bgvh.tvLastBG.setVisibility(View.VISIBLE);
                        bgvh.tvLastBGRisk.setVisibility(View.GONE);
                    }

                    // The title is updated with the final risk flag, after the type 0 override has
                    // been applied.
                    bgvh.updateTitle(bgvh.bloodGlucoseRisk);

                    //更新视图
                    BloodGlucoseView bloodGlucoseView = bgvh.bgVVV;
                    ArrayList<BloodGlucose> bloodGlucoses = new ArrayList<>();
                    // After the loop, validIndex holds the index of the last record that has a
                    // time. The chart gets points only for timed records.
                    int validIndex = 0;
                    for (int i3 = 0; i3 < data.size(); i3++) {
                        BloodGlucoseBean bloodGlucoseListBean = data.get(i3);
                        if (bloodGlucoseListBean.getTime() != null) {//如果有时间则有效
                            validIndex = i3;
                            BloodGlucose bean = new BloodGlucose(bloodGlucoseListBean.getBloodGlucose() / 100f, bloodGlucoseListBean.getTime().getHMValue());
                            // Only type 5 records copy riskLevel into the chart point, even though
                            // types 6 and 7 also set the risk flag above.
                            if (bloodGlucoseListBean.getBloodGlucoseType() == 5) {//風險值
                                bean.level = bloodGlucoseListBean.riskLevel;
                            }
                            bloodGlucoses.add(bean);
                        }
                    }
                    // With exactly one timed record, a second point 0.5 higher at the same time is
                    // added, so 650 gives the points 6.5 and 7.0.
                    if (bloodGlucoses.size() == 1) {
                        BloodGlucoseBean bloodGlucoseListBean = data.get(validIndex);
                        BloodGlucose bean = new BloodGlucose(bloodGlucoseListBean.getBloodGlucose() / 100f + 0.5f, bloodGlucoseListBean.getTime().getHMValue());
                        if (bloodGlucoseListBean.getBloodGlucoseType() == 5) {//風險值
                            bean.level = bloodGlucoseListBean.riskLevel;
                        }
                        bloodGlucoses.add(bean);
                    }
                    // Points are sorted by BloodGlucose's own ordering before they reach the view.
                    Collections.sort(bloodGlucoses);
                    // The view gets the same unit setting, 24-hour flag and risk flag that the
                    // summary line used.
                    bloodGlucoseView.setBloodGlucoseData(bloodGlucoses, AppSPUtil.isBloodGlucoseUnit_mmol_L(), false, use24Hour, true, bgvh.bloodGlucoseRisk);


        }
        break;
        }
    }
}
