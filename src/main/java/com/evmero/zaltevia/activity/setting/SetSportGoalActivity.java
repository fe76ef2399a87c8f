/*
 * Lets the user pick a daily step goal on a wheel running from 1000 to 65000 and saves it with
 * calorie and distance targets derived from it. initData reads the current goal from the launching
 * intent and fills the wheel. It also shows a recommended count computed from the stored user's
 * sex, weight and height. uploadGoal, bound to the OK button, reads goalStep, writes the three
 * targets into the user record, and then either saves it locally for tourist accounts or sends it
 * to the server first. Both success paths store the record, send a local "_UPDATE_SPORT_GOAL"
 * broadcast, call PersonHandle.setPerson when the stored connection flag is set, and close the
 * screen.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.PersonHandle;
import com.evmero.zaltevia.httputil.CHttpUtilCommon;
import com.evmero.zaltevia.httputil.bean.TUserBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SportUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import settings.listeners.SportGoalSelectListener;
import androidx.collection.ArrayMap;
import retrofit2.Response;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class SetSportGoalActivity extends BaseActivity {

    public final SetSportGoalActivity activity = this;
    /**
     * Step goal read by uploadGoal; the 5000 default is replaced in initData by the value parsed
     * from the "goalsport" extra.
     */
    public int goalStep = 5000;
    public final String tag = "SetSportGoalActivity";
    @BindView(R.id.setgoal_pick)
    LoopView mGoalPick;
    @BindView(R.id.setgoal_tip)
    TextView mGoalTip;
    /**
     * Read from the "account_is_tourist" preference in initData; when true, uploadGoal skips the
     * server and saves only locally.
     */
    public boolean isTourist = false;
    @BindString(R.string.head_title_sportgoal)
    String mStrHeadTitle;
    @BindString(R.string.setgoal_tip_sport)
    String mStrGoalTip;
    @BindString(R.string.setgoal_updatesport_success)
    String mSportUpdateSuccess;

    @BindString(R.string.command_network_err)
    String mSettingFail;

    @Override
    public final View initVew() {

        return LayoutInflater.from(activity).inflate(R.layout.activity_set_goal, null);
    }

    @Override
    public final void initData() {
        isTourist = SpUtil.getBoolean(activity, "account_is_tourist", false);
        Intent intent = getIntent();
        String goalsport = intent.getStringExtra("goalsport");
        UserBean userBean = SqlHelperUtil.getUserbean(activity);
        String T_Stature = userBean != null ? userBean.getStature() : null; //身高
        String t_Wright = userBean != null ? userBean.getWeight() : null; //体重
        String t_Sex = userBean != null ? userBean.getSex() : null; //性别
        float f_Weight = userBean != null ? BaseUtil.getFloatValue(t_Wright) : 0;
        float f_Height = userBean != null ? BaseUtil.getFloatValue(T_Stature) : 0;
        // Weight and height are 0 without a stored user; these two lines replace any value of 1 or
        // less with 176 and 65, so a blank or unparsable profile still yields a recommendation.
        f_Height = f_Height <= 1 ? 176 : f_Height;
        f_Weight = f_Weight <= 1 ? 65 : f_Weight;

        // An empty or missing sex falls back to "F" before the recommended count is computed.
        String sex = TextUtils.isEmpty(t_Sex) ? "F" : t_Sex;
        int aimSportCount = SportUtil.getAimSportCount(sex, f_Weight, f_Height);
        mGoalTip.setText(String.format(mStrGoalTip, cn.peldevo.commons.util.CommonUtils.concatIntString(aimSportCount, "")));

        goalStep = BaseUtil.getInterValue(goalsport);

        initHeadView(mStrHeadTitle);

        // Wheel entries are the strings "1000" to "65000" in steps of 1000, 65 in all, so only a
        // goal that is a whole multiple of 1000 in that range matches an entry.
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= 65; i++) {
            list.add(i * 1000 + "");
        }
        mGoalPick.setData(list);
        mGoalPick.setCenterTextColor(getResources().getColor(R.color.text_one));
        mGoalPick.setOuterTextColor(getResources().getColor(R.color.text_second));
        // The listener is handed this activity, whose public goalStep is the value uploadGoal
        // later reads.
        mGoalPick.setOnSelectListener(new SportGoalSelectListener(activity));
        goalStep = goalStep;
        mGoalPick.setSelected(goalStep + "");

    }

    @OnClick(R.id.setgoal_ok)
    public void uploadGoal() {
        // Without a stored user, kcal and dis stay 0 and no targets are written to a record.
        float dis = 0;
        UserBean userBean = SqlHelperUtil.getUserbean(activity);
        double kcal = 0;
        if (userBean != null) {

            String temp = userBean.getStature();

            // Both targets are derived from goalStep and the stored stature; unlike initData, no
            // 176 fallback is applied here.
            kcal = SportUtil.getKcal1(goalStep, BaseUtil.getFloatValue(temp), activity);
            dis = (float) SportUtil.getDistance3(goalStep, BaseUtil.getFloatValue(temp));

            userBean.setTargetStep(goalStep + "");
            userBean.setTargetCal(kcal + "");
            userBean.setTargetDis(dis + "");
        }


        // Tourist accounts store the record at once and close the screen without any network call.
        if (isTourist) {

            userBean.save();
            SqlHelperUtil.saveUserBean(activity, userBean);
            // broadcast the sport goal update
            LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("_UPDATE_SPORT_GOAL"));
            Toast.makeText(activity, mSportUpdateSuccess, Toast.LENGTH_SHORT).show();
            if (SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
                PersonHandle personHandle = new PersonHandle(activity);
                personHandle.setPerson();
            }
            finish();
            return;
        }
        Logger.t(tag).d("goalStepValue=" + goalStep);

        // Only a successful response saves the record and closes the screen; an error or a non-2xx
        // response shows the network-error text and leaves the screen open for another try.
        Subscriber<Response<TUserBean>> callback = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(activity, mSettingFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> response) {
                boolean successful = response.isSuccessful();
                if (successful) {
                    TUserBean body = response.body();
                    Logger.t(tag).d("update info success=" + body.toString());
                    userBean.save();
                    SqlHelperUtil.saveUserBean(activity, userBean);
                    // broadcast the sport goal update
                    LocalBroadcastManager.getInstance(activity).sendBroadcast(new Intent("_UPDATE_SPORT_GOAL"));
                    Toast.makeText(activity, mSportUpdateSuccess, Toast.LENGTH_SHORT).show();
                    if (SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
                        PersonHandle personHandle = new PersonHandle(activity);
                        personHandle.setPerson();
                    }
                    finish();
                } else {
                    Toast.makeText(activity, mSettingFail, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Targets go to the server as strings under TargetStep, TargetCal and TargetDis, and the
        // local record is saved only once the response reports success.
        ArrayMap params = new ArrayMap();
        params.put("TargetStep", goalStep + "");
        params.put("TargetCal", cn.peldevo.commons.util.CommonUtils.appendDoubleAndString(new StringBuilder(), kcal, ""));
        params.put("TargetDis", dis + "");
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(activity)).updatePersonInfo(params, callback);
    }


}
