/*
 * Lets a new user pick a daily step goal and a sleep goal, then stores the full profile. initData
 * reads birth date, sex, weight, height and skin colour from the launching Intent, fills the step
 * wheel, and preselects a recommended goal. The add and sub buttons move the sleep goal by half
 * hours. Done derives calorie and distance targets and writes everything onto the stored user
 * bean. In tourist mode saveUser persists it and moves on; otherwise the values go to the server
 * through CHttpUtilCommon.
 */
package com.evmero.zaltevia.activity.account;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.desingguide.ScanPermissionActivity;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SportUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import app.account.listener.GoalStepSelectListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class RegisterPerGoalActivity extends BaseActivity {
    @BindView(R.id.registergoal_step)
    LoopView mGoalStep;
    @BindView(R.id.registergoal_sleep)
    TextView mGoalSleep;
    @BindView(R.id.register_goalsetting_tip)
    TextView mGoalTip;
    @BindView(R.id.register_layout)
    RelativeLayout mRelativeLayout;

    @BindString(R.string.register_goalsetting_tip)
    String mStrGoalTip;
    @BindString(R.string.head_title_goalsettng)
    String mStrHeadTitle;

    @BindString(R.string.profile_sex_f)
    String mStrsexF;
    @BindString(R.string.profile_sex_m)
    String mStrsexM;

    @BindString(R.string.command_network_err)
    String mSettingFail;

    /**
     * Step goal in steps. initData sets it to the recommended count, and Done uses it to derive
     * the calorie and distance targets.
     */
    public int goalStep;
    // sleep goal counted in half hours
    public int sleepHalfHours = 16;

    /**
     * Profile values taken from the launching Intent in initData and copied unchanged onto the
     * user bean; height is also parsed to a float for the calorie and distance estimates.
     */
    public String birthDate;
    public String sex;
    public String weight;
    public String height;
    public int skinColor;

    /**
     * Assigned this in initData, so the step listener and the Intent built in saveUser both depend
     * on initData having run first.
     */
    public RegisterPerGoalActivity hostActivity;


    /**
     * Moves the sleep goal by one half hour and shows it in hours. Direction 0 lowers it only
     * while it is above 10, a floor of 5.0 h. Direction 1 raises it only while it is below 30, a
     * cap of 15.0 h. Direction 2, or any other value, only refreshes the text.
     */
    @SuppressLint("SetTextI18n")
    public final void adjustSleepTime(int direction) {
        switch (direction) {
            case 0: //减
                if (sleepHalfHours > 10) {
                    sleepHalfHours -= 1;
                }
                break;
            case 1: //加
                if (sleepHalfHours < 30) {
                    sleepHalfHours += 1;
                }
                break;
            case 2: //设置
                break;
            default:
        }
        // Half hours become hours as float text: the starting 16 shows as "8.0", and 17 shows as
        // "8.5".
        mGoalSleep.setText(sleepHalfHours * 0.5f + "");
    }

    /**
     * Time in milliseconds of the last Done press that got through; the starting zero lets the
     * first press pass.
     */
    public long lastClickTime = 0;

    /**
     * Dispatches by view id. Sub and add step the sleep goal, and done builds and stores the
     * profile; other ids do nothing.
     */
    @OnClick({R.id.registergoal_img_add, R.id.registergoal_img_sub, R.id.registergoal_img_done})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.registergoal_img_sub:
                adjustSleepTime(0);
                break;
            case R.id.registergoal_img_add:
                adjustSleepTime(1);
                break;
            case R.id.registergoal_img_done:
                // Both targets are derived from the current goalStep and the height string parsed
                // to a float.
                final double calorieValue = SportUtil.getKcal1(goalStep, BaseUtil.getFloatValue(height), getApplicationContext());
                final float disValue = (float) SportUtil.getDistance3(goalStep, BaseUtil.getFloatValue(height));
                // A Done press within 2000 ms of the last one that got through is dropped. For
                // example, presses at 10000 and 11500 ms keep only the first. This check comes on
                // top of the listener's own debouncing.
                if (System.currentTimeMillis() - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // With no stored user bean there is nothing to fill in, so the press ends here;
                // lastClickTime has already been advanced.
                UserBean mUserBean = SqlHelperUtil.getUserbean(getApplicationContext());
                if (mUserBean == null) {
                    return;
                }
                mUserBean.setBirthDate(birthDate);
                mUserBean.setSex(sex);
                mUserBean.setStature(height);
                mUserBean.setUUID("");
                mUserBean.setWeight(weight);
                mUserBean.setTargetStep(goalStep + "");
                mUserBean.setTargetCal(calorieValue + "");
                mUserBean.setTargetDis(disValue + "");
                mUserBean.setSkinColor(skinColor);
                // Stored in hours, so 16 half hours is written as "8.0".
                mUserBean.setTargetSleepTime((sleepHalfHours * 0.5f) + "");
                Logger.t("RegisterPerGoalActivity").d("bornValue=" + birthDate
                        + ",sexValue=" + sex + ",weightValue="
                        + weight + ",heightvalue=" + height
                        + ",skinValue=" + skinColor
                        + ",goalStep=" + goalStep + ",mGoalSleep=" + sleepHalfHours);
                // Built before the branch, but only the server path below passes it on, to
                // updatePersonInfo.
                final UpdateInfoSubscriber updateinfoResult = new UpdateInfoSubscriber(this, mUserBean, calorieValue, disValue);
                // The "register_by_tourist" preference picks the path. When it is true the profile
                // is only saved on the device and the screen moves on at once; otherwise it is
                // sent as a request.
                if (SpUtil.getBoolean(getApplicationContext(), "register_by_tourist", false)) {
                    saveUser(mUserBean, calorieValue, disValue);

                } else {
                    CHttpUtilCommon cHttpUtilCommon = CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(getApplicationContext()));
                    // Every value is text; numbers are joined with "" to turn them into strings.
                    androidx.collection.ArrayMap param = new androidx.collection.ArrayMap<>();
                    param.put("Sex", mUserBean.getSex());
                    param.put("BirthDate", mUserBean.getBirthDate());
                    param.put("Stature", mUserBean.getStature() + "");
                    param.put("Weight", mUserBean.getWeight() + "");
                    param.put("TargetStep", mUserBean.getTargetStep());
                    param.put("TargetCal", mUserBean.getTargetCal() + "");
                    param.put("TargetDis", mUserBean.getTargetDis()+"");
                    // Derived from the half-hour counter as a double, so 16 is sent as "8.0".
                    param.put("targetSleepTime", sleepHalfHours * 0.5 + "");
                    param.put("SkinColor", mUserBean.getSkinColor() + "");

                    WomenBean womenBean = SqlHelperUtil.getInstance().getWomen();
                    if (womenBean != null) {
                        String status = "0";
                        // Converts the stored status to the StageOfLife code. Values 2 to 5 shift
                        // down by one, to "1" through "4"; 0, 1 and any other value all send "0".
                        switch (womenBean.getWomenstatus()) {
                            case 0:
                            case 1:
                            default:
                                status = "0";
                                break;
                            case 2:
                                status = "1";
                                break;
                            case 3:
                                status = "2";
                                break;
                            case 4:
                                status = "3";
                                break;
                            case 5:
                                status = "4";
                                break;
                        }

                        param.put("StageOfLife", status);
                        // Status 4 sends the stored expected date and fixed cycle values: last
                        // date "0", length "5", cycle "28". Every other status sends "0" for the
                        // expected date and the stored cycle values instead.
                        if (womenBean.getWomenstatus() == 4) {
                            param.put("ExpectedDateOfChild", womenBean.getExpecteday());
                            param.put("LastMenstrualDate", "0");
                            param.put("MenstrualLength", "5");
                            param.put("currentMenstrualLength","5");
                            param.put("MenstrualCycle", "28");
                        } else {
                            param.put("ExpectedDateOfChild", "0");
                            param.put("LastMenstrualDate", womenBean.getMeneslasterday());
                            param.put("MenstrualLength", womenBean.getMenseLength());
                            param.put("currentMenstrualLength",womenBean.getMenseLength());
                            param.put("MenstrualCycle", womenBean.getMenesInterval());
                        }
                        // Child sex and birth come from the record only for status 5; every other
                        // status sends "0" for both.
                        if (womenBean.getWomenstatus() == 5) {
                            param.put("ChildSex", womenBean.getBabygender());
                            param.put("ChildBirth", womenBean.getBabybirthday());
                        } else {
                            param.put("ChildSex", "0");
                            param.put("ChildBirth", "0");
                        }

                    } else {
                        // With no stored women's record, every field gets the same fixed values
                        // the branches above use, with StageOfLife "0".
                        param.put("StageOfLife", "0");
                        param.put("LastMenstrualDate", "0");
                        param.put("MenstrualLength", "5");
                        param.put("currentMenstrualLength", "5");
                        param.put("MenstrualCycle", "28");
                        param.put("ExpectedDateOfChild", "0");
                        param.put("ChildSex", "0");
                        param.put("ChildBirth", "0");
                    }
                    // OnClick does not leave the screen on this path; what follows the request
                    // rests with updateinfoResult.
                    cHttpUtilCommon.updatePersonInfo(param, updateinfoResult);
                }

                break;
        }
    }


    /**
     * Copies the screen's values onto the given bean, persists it, refreshes the account, then
     * opens ScanPermissionActivity and finishes this screen. The calorie and distance values are
     * passed in, not worked out again here.
     */
    public final void saveUser(UserBean user, double calorieValue, float disValue) {
        user.setBirthDate(birthDate);
        user.setSex(sex);
        user.setStature(height);
        user.setWeight(weight);
        user.setTargetStep(goalStep + "");
        user.setTargetCal(calorieValue + "");
        user.setTargetDis(disValue + "");
        user.setTargetSleepTime((sleepHalfHours * 0.5f) + "");
        user.setSkinColor(skinColor);
        Logger.t("RegisterPerGoalActivity").d("save userBean=" + user.toString());
        // The bean is persisted twice, through its own save() and through
        // SqlHelperUtil.saveUserBean, and then updateAccount runs.
        user.save();
        SqlHelperUtil.saveUserBean(getApplicationContext(), user);
        SqlHelperUtil.updateAccount(getApplicationContext());
        Intent intent = new Intent(hostActivity, ScanPermissionActivity.class);
        // FLAG_ACTIVITY_CLEAR_TOP clears the activities above an existing ScanPermissionActivity
        // in the task; finish() then closes this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        Logger.t("RegisterPerGoalActivity").i("finish");
    }


    @Override
    public final View initVew() {
        // Inflated with a null parent, so this call applies no parent layout params to the
        // layout's root.
        return LayoutInflater.from(this).inflate(R.layout.activity_register_goal, null);
    }

    /**
     * Reads the profile extras, fills the step wheel, and applies the skin background colour. It
     * then derives a recommended step goal, which it shows as the tip and as the wheel selection,
     * and displays the starting sleep goal.
     */
    @Override
    public final void initData() {
        hostActivity = this;
        baseHeadTv.setText(mStrHeadTitle);
        baseImgRight.setVisibility(View.INVISIBLE);

        Intent itent = getIntent();
        birthDate = itent.getStringExtra("registerinfo_person_born");
        sex = itent.getStringExtra("registerinfo_person_sex");
        weight = itent.getStringExtra("registerinfo_person_weight");
        height = itent.getStringExtra("registerinfo_person_height");
        skinColor = itent.getIntExtra("registerinfo_person_skincolor", 0);

        // Wheel entries run from "1000" to "65000" in steps of 1000, 65 strings in all.
        ArrayList<String> step_items = new ArrayList<String>();
        for (int i = 1; i <= 65; i++) {
            step_items.add(1000 * i + "");
        }
        mGoalStep.setData(step_items);
        // The listener is handed hostActivity, which is why that field is assigned at the top of
        // this method.
        GoalStepSelectListener stepSelectListener = new GoalStepSelectListener(hostActivity);
        mGoalStep.setOnSelectListener(stepSelectListener);

        int backColor = SkinResourcesUtils.getColor(R.color.app_background);
        mHeadLayout.setBackgroundColor(backColor);
        mRelativeLayout.setBackgroundColor(backColor);

        float heightFloat = BaseUtil.getFloatValue(height);

        float weightFloat = BaseUtil.getFloatValue(weight);
        // An empty or missing sex extra falls back to the value RegisterPerInfoActivity saved
        // under "register_person_sex", and to "F" if none was saved.
        if (TextUtils.isEmpty(sex)) {
            sex = SpUtil.getString(getApplicationContext(), "register_person_sex", "F");
        }

        // The recommendation from sex, weight and height becomes the tip text, the starting
        // goalStep, and the wheel selection, which is matched by its text form.
        int selectStep = SportUtil.getAimSportCount(sex, weightFloat, heightFloat);
        mGoalTip.setText(String.format(mStrGoalTip, selectStep));
        goalStep = selectStep;
        mGoalStep.setSelected(selectStep + "");

        // Direction 2 keeps the starting 16 half hours and just shows "8.0".
        adjustSleepTime(2);
    }

    @Override
    public final void onResume() {
        super.onResume();
    }



}
