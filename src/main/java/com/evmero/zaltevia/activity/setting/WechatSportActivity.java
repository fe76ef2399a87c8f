/*
 * Lets the user bind the last connected band to WeChat Sport. initData reads the last connected
 * MAC and the device number, then labels the button as bound when that MAC equals the one saved as
 * last bound. onBinder runs a chain of checks, each ending in a toast and an early return. It then
 * shows the progress bar and posts the compacted MAC and device number through HttpUtil, handing
 * the response to WechatSportSubscriber.
 */
package com.evmero.zaltevia.activity.setting;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;

public class WechatSportActivity extends BaseActivity {
    /**
     * Passed as the toast duration; 0 is the value of Toast.LENGTH_SHORT.
     */
    public static final int DEFAULT_VALUE = 0;
    public final WechatSportActivity activity = this;

    public String macAddress;
    public String deviceNumber;

    @BindView(R.id.wechatsport_progress)
    ProgressBar mProgressbar;
    @BindView(R.id.wechatsport_binder)
    TextView mBinderTv;//绑定·解绑

    @BindString(R.string.head_wechatsport_title)
    String mStrHeadTitle;
    @BindString(R.string.wechatsport_bind)
    String mBindDevice;
    @BindString(R.string.wechatsport_unbind)
    String mUnBindDevice;
    @BindString(R.string.command_network_err_conectoutime)
    String mNetworkOvertimeErr;
    @BindString(R.string.command_network_err)
    String mNetworkErr;
    @BindString(R.string.main_binder_fail)
    String mBinderFail;

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_wechatsport, null);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        macAddress = SpUtil.getString(activity, "ble_last_connect_address", "");
        deviceNumber = BleInfoUtil.getDeviceNumber(activity);
        String lastMacAdd = SpUtil.getString(activity, "ble_last_binder_wechatsport", "");
        // An empty MAC never counts as bound, even when the saved bound MAC is empty too.
        if (!TextUtils.isEmpty(macAddress) && TextUtils.equals(macAddress, lastMacAdd)) {
            mBinderTv.setText(mBindDevice);
        } else {
            mBinderTv.setText(mUnBindDevice);
        }
    }

    @OnClick(R.id.wechatsport_binder)
    public void onBinder() {
        // A connected JL device with the fuction_wechat_sport flag set is refused before any other
        // check runs.
        if (ZalteViaApplication.isJLDeviceConnected() && SpUtil.getBoolean(activity, "fuction_wechat_sport", false)) {
            ToastUtils.show(R.string.ai_current_device_not_support_wechat);
            return;
        }
        String lastMacAdd = SpUtil.getString(activity, "ble_last_binder_wechatsport", "");
        if (TextUtils.isEmpty(macAddress)) {
            Toast.makeText(activity, "mac null", DEFAULT_VALUE).show();
            return;
        }
        // The comparison uses the raw stored MAC, before the colon stripping below.
        if (TextUtils.equals(macAddress, lastMacAdd)) {//该设备已经绑定
            Toast.makeText(activity, mBindDevice, DEFAULT_VALUE).show();
            return;
        }
        if (!BaseUtil.isNetworkConnected(activity.getApplicationContext())) {
            Toast.makeText(activity, mNetworkErr, DEFAULT_VALUE).show();
            return;
        }
        // The bar is shown here, and this method does not hide it again.
        mProgressbar.setVisibility(View.VISIBLE);
        WechatSportSubscriber subscriber = new WechatSportSubscriber(this);
        JsonObject paraJson = new JsonObject();
        // Lower-cases the MAC and drops the colons: "AA:BB:CC:DD:EE:FF" becomes "aabbccddeeff",
        // the form sent as mac.
        String[] macs = macAddress.toLowerCase().split(":");
        StringBuilder realMac = new StringBuilder();
        for (String mac : macs) {
            realMac.append(mac);
        }
        Logger.t("WechatSportActivity").d(realMac.toString());
        paraJson.addProperty("mac", realMac.toString());
        paraJson.addProperty("deviceNumber", deviceNumber);
        HttpUtil.getInstance(BaseUtil.getAppVersion(activity)).binderWechatSport(paraJson, subscriber);
    }
}
