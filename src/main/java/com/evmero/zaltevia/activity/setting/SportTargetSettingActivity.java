/*
 * Lets the user choose daily step, distance and calorie goals and save them. initData loads the
 * stored user record, snaps each stored goal onto the values its picker offers (or a default),
 * shows the goals, and builds three PopTime1 pickers that each get a SportTargetValueCallback.
 * onTargetViewClick either opens one of the pickers or saves the goals. Tourist accounts are saved
 * locally and broadcast. Other accounts are sent to the server through CHttpUtilCommon, with
 * SportTargetSaveSubscriber handling the reply. The views and strings used here are the fields
 * that SportTargetSettingActivity_ViewBinding fills in.
 */
package com.evmero.zaltevia.activity.setting;

import android.annotation.SuppressLint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.PersonHandle;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DistanceConverter;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.PopTime1;
import androidx.collection.ArrayMap;
import app.logging.StringFormatter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class SportTargetSettingActivity extends BaseActivity {

    @BindView(R.id.tvStepValue)
    TextView tvStepValue;

    @BindView(R.id.tvDistanceValue)
    TextView tvDistanceValue;

    @BindView(R.id.tvCaloriesValue)
    TextView tvCaloriesValue;

    @BindView(R.id.vStepTarget)
    View vStepTarget;

    @BindView(R.id.vDistanceTarget)
    View vDistanceTarget;

    @BindView(R.id.vCaloriesTarget)
    View vCaloriesTarget;

    @BindString(R.string.ai_mile)
    String unitMile;

    @BindString(R.string.ai_kms)
    String unitKM;

    @BindString(R.string.fgm_home_step_unit)
    String unitStep;

    @BindString(R.string.ai_kcal)
    String unitKCal;

    @BindString(R.string.ai_target_step)
    String strStepTarget;

    @BindString(R.string.ai_target_distance)
    String strDistanceTarget;

    @BindString(R.string.ai_target_calories)
    String strCaloriesTarget;

    @BindString(R.string.setgoal_updatesport_success)
    String mSportUpdateSuccess;

    @BindString(R.string.command_network_err)
    String mSettingFail;
    /**
     * Set to this in initData and later passed to PersonHandle and BaseUtil.getAppVersion.
     */
    public SportTargetSettingActivity activity = null;
    public PopTime1 stepPopup;
    public PopTime1 distancePopup;
    public PopTime1 caloriesPopup;

    public UserBean userBean = null;
    /**
     * Current goals that the save button writes out; targetDistance is always kept in kilometres,
     * even when it is shown in miles.
     */
    public int targetStep;
    public float targetDistance;
    public int targetCalories;
    public boolean formatInch = false;

    @Override
    public final void initData() {
        initHeadView(getString(R.string.head_title_sportgoal));
        // When the "format_length_inch" preference is true, distances are shown and offered in
        // miles, but the stored value stays in kilometres.
        formatInch = SpUtil.getBoolean(this, "format_length_inch", false);
        activity = this;
        userBean = SqlHelperUtil.getUserbean(this);
        if (userBean != null) {
            Logger.t("-SportTargetSettingActivity-").e("用户信息: " + userBean.toString());
            // Integer.parseInt throws on anything that is not a plain integer, so a stored
            // "8000.0" would make this line fail.
            targetStep = Integer.parseInt(userBean.getTargetStep());
            targetDistance = Float.parseFloat(userBean.getTargetDis());
            // Calories are parsed as a float and truncated, so "320.7" becomes 320 before it is
            // snapped.
            targetCalories = (int) Float.parseFloat(userBean.getTargetCal());

            // Stored targets that are not one of the picker values fall back to the defaults.
            int ttt = 8000;
            // Accepts only multiples of 1000 from 1000 to 65000, the same list the step picker
            // offers; for example 12000 is kept, while 7500 or 70000 becomes 8000.
            for (int i = 1; i <= 65; i++) {
                int va = i * 1000;
                if (targetStep == va) {
                    ttt = va;
                    break;
                }
            }
            targetStep = ttt;
            float tttd = 5f;
            // Exact float comparison works here because every half-step value up to 50 is exact in
            // a float; 3.5 is kept, while 3.3 becomes 5.
            for (int i = 1; i <= 100; i++) {
                float va = i * 0.5f;
                if (targetDistance == va) {
                    tttd = va;
                    break;
                }
            }
            targetDistance = tttd;

            int kk = 300;
            // Only multiples of 50 from 50 to 5000 are kept, so 320 becomes 300.
            for (int i = 1; i <= 100; i++) {
                int va = i * 50;
                if (targetCalories == va) {
                    kk = va;
                    break;
                }
            }
            targetCalories = kk;
        } else {
            // With no user record the defaults are shown, but saving later stops at the null check
            // in onTargetViewClick.
            targetStep = 8000;
            targetCalories = 300;
            targetDistance = 5;
        }

        // For example, 8000 is shown as "8000" followed by the step unit string.
        tvStepValue.setText((String.format("%s%s", targetStep, unitStep)));
        if (formatInch) {
            StringBuilder stringBuilder = new StringBuilder();
            // The miles text is for display only; targetDistance itself is not converted.
            stringBuilder.append(DistanceConverter.kilometersToMilesStr(targetDistance));
            StringFormatter.setText(stringBuilder, unitMile, tvDistanceValue);
        } else {
            StringFormatter.setText(new StringBuilder().append(targetDistance), unitKM, tvDistanceValue);
        }
        tvCaloriesValue.setText(targetCalories + unitKCal);

        String label = strStepTarget;
        ArrayList<PopDataBean> sourcePop = new ArrayList<>();
        ArrayList<String> value = new ArrayList<>();
        for (int i = 1; i <= 65; i++) {
            value.add(String.valueOf(i * 1000));
        }
        // The picker gets the current goal as its label together with the 65 choices from "1000"
        // to "65000".
        sourcePop.add(new PopDataBean(StringFormatter.appendTo(new StringBuilder(), targetStep, ""), value));
        // The second callback argument tells the pickers apart: 0 for steps, 1 for distance, 2 for
        // calories.
        stepPopup = new PopTime1(this, label, sourcePop, new SportTargetValueCallback(this, 0));
        stepPopup.setTextViewable();
        stepPopup.setRightText("  " + unitStep);
        stepPopup.setTitleColor(getResources().getColor(R.color.black));
        stepPopup.setOktvColor(getResources().getColor(R.color.black));

        label = strDistanceTarget;
        sourcePop = new ArrayList<>();
        value = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            float kiloStep = i * 0.5f;
            // Locale.US keeps a '.' decimal separator on every device, and "%.01f" gives one
            // decimal, so 0.5 becomes "0.5" and 10 becomes "10.0".
            value.add(formatInch ? DistanceConverter.kilometersToMilesStr(kiloStep) : String.format(Locale.US, "%.01f", kiloStep));
        }
        // For half-step values, Float.toString gives the same text as the "%.01f" entries, for
        // example "5.0" and "10.5".
        String label2 = "" + targetDistance;
        if (formatInch) {
            label2 = DistanceConverter.kilometersToMilesStr(targetDistance);
        }
        sourcePop.add(new PopDataBean(label2, value));
        distancePopup = new PopTime1(this, label, sourcePop, new SportTargetValueCallback(this, 1));
        distancePopup.setTextViewable();
        distancePopup.setRightText(formatInch ? unitMile : unitKM);
        distancePopup.setTitleColor(getResources().getColor(R.color.black));
        distancePopup.setOktvColor(getResources().getColor(R.color.black));

        label = strCaloriesTarget;
        sourcePop = new ArrayList<>();
        value = new ArrayList<>();
        for (int i = 1; i <= 100; i++) {
            value.add(String.valueOf(i * 50));
        }
        sourcePop.add(new PopDataBean(StringFormatter.appendTo(new StringBuilder(), targetCalories, ""), value));
        caloriesPopup = new PopTime1(this, label, sourcePop, new SportTargetValueCallback(this, 2));
        caloriesPopup.setTextViewable();
        caloriesPopup.setRightText(unitKCal);
        caloriesPopup.setTitleColor(getResources().getColor(R.color.black));
        caloriesPopup.setOktvColor(getResources().getColor(R.color.black));

    }

    @Override
    public final View initVew() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.activity_sport_target_setting, null);
        return inflate;
    }

    @OnClick({R.id.vStepTarget, R.id.vDistanceTarget, R.id.vCaloriesTarget, R.id.btnSave})
    public void onTargetViewClick(View view) {
        // Three of the ids open their own picker anchored at the bottom centre; btnSave writes the
        // goals out.
        switch (view.getId()) {
            case R.id.vStepTarget:
                stepPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.vDistanceTarget:
                distancePopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.vCaloriesTarget:
                caloriesPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.btnSave:
                // Without a user record nothing is saved and the activity stays open.
                if (userBean == null) {
                    showDebugMsg("UserBean为null");
                    return;
                }
                // The goals are written back as strings, so a distance of 5.0f is stored as "5.0".
                userBean.setTargetStep(targetStep + "");
                userBean.setTargetDis(targetDistance + "");
                userBean.setTargetCal(targetCalories + "");

                // The tourist flag chooses between a local save (this branch) and a server update
                // (the else branch).
                final boolean key_is_tourist = SpUtil.getBoolean(ZalteViaApplication.mContext, "account_is_tourist", false);
                if (key_is_tourist) {
                    userBean.save();
                    SqlHelperUtil.saveUserBean(this, userBean);
                    // The local save comes before the "_UPDATE_SPORT_GOAL" local broadcast, so any
                    // receivers that read it see the new goals.
                    LocalBroadcastManager.getInstance(this).sendBroadcast(new android.content.Intent("_UPDATE_SPORT_GOAL"));
                    Toast.makeText(this, mSportUpdateSuccess, Toast.LENGTH_SHORT).show();
                    // The goals go to PersonHandle.setPerson only when the application reports a
                    // connection; otherwise the goals are only saved locally.
                    if (ZalteViaApplication.isConnected()) {
                        PersonHandle personHandle = new PersonHandle(activity);
                        personHandle.setPerson();
                    }
                    // Only the tourist path closes the activity here.
                    finish();
                } else {
                    Logger.t("-SportTargetSettingActivity-").d("目标步数=" + targetStep);
                    Logger.t("-SportTargetSettingActivity-").d("目标距离=" + targetDistance);
                    Logger.t("-SportTargetSettingActivity-").d("目标卡路里=" + targetCalories);
                    SportTargetSaveSubscriber subscriber = new SportTargetSaveSubscriber(this);
                    // The server path changes userBean only in memory here; the request sends the
                    // same three goals as strings.
                    ArrayMap requestParams = new ArrayMap<>();
                    requestParams.put("TargetStep", targetStep + "");
                    requestParams.put("TargetCal", targetCalories + "");
                    requestParams.put("TargetDis", targetDistance + "");
                    // The reply is handled by SportTargetSaveSubscriber, which was given this
                    // activity.
                    CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity)).updatePersonInfo(requestParams, subscriber);
                }
                break;
        }
    }
}
