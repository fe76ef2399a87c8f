/*
 * Screen for choosing how many times SOS contacts are called. On start it registers a listener on
 * the ContactHandler singleton and asks the device for the current count and its allowed range. A
 * successful read updates the fields and SharedPreferences and reposts the view task. The picker
 * offers every value from the stored minimum to the maximum. The save button broadcasts the chosen
 * count as a device command, and a confirmed set closes the screen.
 */
package com.evmero.zaltevia.activity.contact;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.PopTime1;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.task.ActivityTask;

import java.util.ArrayList;
import java.util.Locale;

public class ContactSOSSettingActivity extends BaseActivity {


    @BindView(R.id.vHeader)
    RelativeLayout mHomeLayout;
    @BindView(R.id.vCountSetting)
    View vCountSetting;
    @BindView(R.id.tvCount)
    TextView tvCount;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.tvTips2)
    TextView tvTips2;
    /**
     * The defaults 1, 1 and 3 are used until a device read or stored values replace them.
     */
    public int callTimes = 1;
    public int callTimesMin = 1;
    public int callTimesMax = 3;
    public Context context;
    public PopTime1 popupWindow;
    /**
     * Kept so onDestroy can tell whether the handler still points to this screen's listener.
     */
    private ContactHandler.ContactReadListener sosListener;

    @Override
    public final View initVew() {
        // The layout is inflated with the application context, which is also kept for the SpUtil
        // calls.
        context = getApplicationContext();
        View mView = LayoutInflater.from(context).inflate(R.layout.activity_contact_sos_setting, null);
        return mView;
    }

    @SuppressLint("StringFormatInvalid")
    @Override
    public final void initData() {
        initHeadView(getString(R.string.ai_sos_call_setting));
        dynamicAddView(mHomeLayout, "background", R.color.app_background);

        // The low-power threshold text is filled with a fixed "20%".
        tvTips2.setText(String.format(Locale.US, getString(R.string.ai_sos_call_lowpower), "20%"));

        // The same task is posted again after a successful read, so it runs with the values the
        // device returned.
        runOnUiThread(new ActivityTask(28,this));

        vCountSetting.setOnClickListener(new ClickDispatcher(18,this));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 设置SOS联系人呼叫次数指令：0x72 0x05 0x01 次数
                byte[] bs = new byte[20];
                bs[0] = 114;
                bs[1] = 5;
                bs[2] = 1;
                bs[3] = (byte) callTimes;
                Intent intent = SqlHelperFunctions.createCommandIntent("bbc_batter_server", "ble_cmd", bs, "ble_optinon",
                        "设置SOS联系人呼叫次数");
                LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
                // The count is stored as soon as the command is broadcast, before the device
                // confirms it; onSetSuccess stores it again.
                SpUtil.saveInt(context, "SOS_CALL_TIMES", callTimes);
            }
        });
        // The listener must be registered before readSosCallTimes below, so the reply to the read
        // finds it.
        ContactHandler.ContactHandlerHolder.INSTANCE.sosCallTimesListener = sosListener = new ContactHandler.ContactReadListener() {

            @Override
            public void onReadSuccess(int timesCurrent, int timesMin, int timesMax) {
                Logger.t("ContactSOSSettingActivity").e("读取呼叫次数：" + timesCurrent + " [" + timesMin + "," + timesMax + "]");
                ToastUtils.showDebug("读取呼叫次数：" + timesCurrent + " [" + timesMin + "," + timesMax + "]");
                // Reply values overwrite both the fields and the stored keys that
                // showCallTimesPicker reads back.
                callTimes = timesCurrent;
                callTimesMin = timesMin;
                callTimesMax = timesMax;
                SpUtil.saveInt(context, "SOS_CALL_TIMES", callTimes);
                SpUtil.saveInt(context, "SOS_CALL_TIMES_MIN", callTimesMin);
                SpUtil.saveInt(context, "SOS_CALL_TIMES_MAX", callTimesMax);
                runOnUiThread(
                        new ActivityTask(28,ContactSOSSettingActivity.this));
            }

            @Override
            public void onReadFailed() {
                ToastUtils.show("读取失败");
            }

            @Override
            public void onSetSuccess(int timesCurrent, int timesMin, int timesMax) {
                Logger.t("ContactSOSSettingActivity").e("设置呼叫次数-：" + timesCurrent + " [" + timesMin + "," + timesMax + "]");
                ToastUtils.show(R.string.command_setting_success);
                callTimes = timesCurrent;
                SpUtil.saveInt(context, "SOS_CALL_TIMES", callTimes);
                // Only a confirmed set closes the screen; onSetFail keeps it open so the user can
                // try again.
                finish();
            }

            @Override
            public void onSetFail() {
                ToastUtils.show(R.string.command_setting_fail);
            }
        };
        ContactHandler.readSosCallTimes();
        if (BaseUtil.isChangeBg(context)) {
            btnSave.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons));
        }
    }

    @Override
    public final void onThemeUpdate() {
        super.onThemeUpdate();
        if (BaseUtil.isChangeBg(context)) {
            btnSave.setBackgroundDrawable(SkinResourcesUtils.getDrawable(R.drawable.login_buttons));
        }
    }

    @Override
    public void onDestroy() {
        // The listener is cleared only while it is still ours, so a newer screen's listener is not
        // dropped.
        if (ContactHandler.ContactHandlerHolder.INSTANCE.sosCallTimesListener == sosListener) {
            ContactHandler.ContactHandlerHolder.INSTANCE.sosCallTimesListener = null;
        }
        super.onDestroy();
    }

    public static void showCallTimesPicker(ContactSOSSettingActivity activity) {
        // The stored values take priority over the fields here, with the same defaults of 1, 1 and
        // 3.
        activity.callTimes = SpUtil.getInt(activity.context, "SOS_CALL_TIMES", 1);
        activity.callTimesMin = SpUtil.getInt(activity.context, "SOS_CALL_TIMES_MIN", 1);
        activity.callTimesMax = SpUtil.getInt(activity.context, "SOS_CALL_TIMES_MAX", 3);
        activity.tvCount.setText(String.format(activity.getString(R.string.ai_some_times),activity.callTimes + ""));

        // selectedIndex holds the current count itself, not a position in listUnit.
        int selectedIndex = activity.callTimes;
        int minTimes = activity.callTimesMin;
        int maxTimes = activity.callTimesMax;

        ArrayList<PopDataBean> listData = new ArrayList<>();
        ArrayList<String> listUnit = new ArrayList<>();
        // Values run inclusive from min to max, e.g. 1 to 3 gives "1", "2", "3"; if min is greater
        // than max the list is empty.
        for (int i = minTimes; i <= maxTimes; i++) {
            listUnit.add(i + "");
        }
        PopDataBean pBean = new PopDataBean(cn.peldevo.commons.util.CommonUtils.concatIntString(selectedIndex, ""), listUnit);
        listData.add(pBean);
        // The popup's choice comes back through TimesPickerCallback, which only updates callTimes
        // and the label.
        activity.popupWindow = new PopTime1(activity, "", listData, new TimesPickerCallback(activity));
    }
}
