/*
 * Lets the user pick a sleep goal from 5.0 to 15.0 in steps of 0.5 and saves it. initData reads
 * the current goal from the launching intent, caps it, fills the wheel picker and preselects the
 * value. uploadGoal, run from the OK view, writes goalSleep into the stored user record. Tourist
 * accounts are saved locally only. Other accounts are saved locally only after the server accepts
 * the update. In both cases a connected device is sent the person data before the screen closes.
 */
package com.evmero.zaltevia.activity.setting;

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
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;

import com.evmero.zaltevia.httputil.bean.TUserBean;

import retrofit2.Response;

import rx.Subscriber;

import settings.listeners.SleepGoalSelectListener;
import androidx.collection.ArrayMap;

public class SetSleepGoalActivity extends BaseActivity {
    public final String tag = "SetSleepGoalActivity";
    /**
     * A named reference to the activity, used as the Context inside the anonymous Subscriber,
     * where this would mean the subscriber.
     */
    public final SetSleepGoalActivity self = this;
    @BindView(R.id.setgoal_pick)
    LoopView mGoalPick;
    @BindView(R.id.setgoal_tip)
    TextView mGoalTip;
    @BindString(R.string.head_title_sleepgoal)
    String mStrHeadTitle;
    @BindString(R.string.setgoal_tip_sleep)
    String mStrGoalTip;
    @BindString(R.string.setgoal_updatesleep_success)
    String mUpdateSuccess;
    @BindString(R.string.command_network_err)
    String mSettingFail;

    /**
     * Holds the goal as text; initData overwrites the default "8" with the intent extra, and
     * uploadGoal sends whatever value it holds.
     */
    public String goalSleep = "8";
    public boolean isTourist;

    @Override
    public final void initData() {
        goalSleep = getIntent().getStringExtra("goalsleep");
        // Example: if getInterValue yields 20 for the extra, 20 > 15, so the goal is replaced by
        // "15.0", which equals the picker's last label exactly.
        int sleepValueInt = BaseUtil.getInterValue(goalSleep);
        if (sleepValueInt > 15)
            goalSleep = "15.0";
        mGoalTip.setText(String.format(mStrGoalTip, "8"));
        isTourist = SpUtil.getBoolean(self, "account_is_tourist", false);
        Logger.t(tag).i("goalSleepValue=" + goalSleep);
        initHeadView(mStrHeadTitle);
        List<String> dataSleep = new ArrayList<>();
        // i runs from 10 to 30, and times 0.5 that gives 21 labels, "5.0", "5.5" and so on up to
        // "15.0"; Float's string form keeps one decimal for these values, so the labels read
        // "8.0", not "8".
        for (int i = 10; i <= 30; i++) {
            Float sttep = (float) (i * 0.5);
            dataSleep.add(sttep + "");
        }
        mGoalPick.setData(dataSleep);
        mGoalPick.setCenterTextColor(getResources().getColor(R.color.text_one));
        mGoalPick.setOuterTextColor(getResources().getColor(R.color.text_second));
        mGoalPick.setOnSelectListener(new SleepGoalSelectListener(this));
        mGoalPick.setSelected(goalSleep);
    }

    @Override
    public final View initVew() {
        View view = LayoutInflater.from(self).inflate(R.layout.activity_set_goal, null);
        return view;
    }

    @OnClick(R.id.setgoal_ok)
    public void uploadGoal() {
        UserBean userBean = SqlHelperUtil.getUserbean(self);
        // With no stored user record the click does nothing: no toast, no request, and the screen
        // stays open.
        if (userBean == null) {
            return;
        }
        userBean.setTargetSleepTime(goalSleep + "");
        // Tourist accounts skip the server and take the same save, device sync, toast and finish
        // steps as a successful upload.
        if (isTourist) {
            userBean.save();
            SqlHelperUtil.saveUserBean(self, userBean);
            // The person data is pushed to the device only when the stored connection flag says a
            // device is connected.
            if (SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
                new PersonHandle(self).setPerson();
            }
            Toast.makeText(self, mUpdateSuccess, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        Subscriber<Response<TUserBean>> subscriber = new Subscriber<Response<TUserBean>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Transport or parsing failures land here; nothing is saved locally and the screen
                // stays open.
                Toast.makeText(self, mSettingFail, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNext(Response<TUserBean> responseBodyResponse) {
                // isSuccessful covers only HTTP 2xx. Any other status shows the failure toast,
                // keeps the screen open for a retry and leaves the local record unsaved.
                if (responseBodyResponse.isSuccessful()) {
                    Logger.d("update info success");
                    userBean.save();
                    SqlHelperUtil.saveUserBean(self, userBean);
                    if (SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
                        new PersonHandle(self).setPerson();
                    }
                    Toast.makeText(self, mUpdateSuccess, Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(self, mSettingFail, Toast.LENGTH_SHORT).show();
                }
            }
        };
        // Only the changed field is sent, for example targetSleepTime mapped to "7.5".
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("targetSleepTime", goalSleep + "");
        CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(self)).updatePersonInfo(params, subscriber);
    }
}
