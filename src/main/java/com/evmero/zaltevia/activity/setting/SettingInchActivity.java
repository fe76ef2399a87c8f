/*
 * Lets the user choose metric or imperial units separately for length and weight on two wheel
 * pickers, stores both choices as preference flags, and sends a unit setting to the watch.
 * initData builds the wheel labels from bound strings, preselects each wheel from the saved flags
 * "format_length_inch" and "format_weight_inch", and installs listeners that track the current
 * label in mLengthValue and mWeightValue. Nothing is saved while the wheels turn; only the next
 * button writes the flags, builds a command from the cached B8 bytes with its unit byte set,
 * broadcasts it, and closes the screen.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.Intent;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class SettingInchActivity extends BaseActivity {
    private static final String TAG = SettingInchActivity.class.getSimpleName();

    private Context mContext = SettingInchActivity.this;

    @BindString(R.string.pwsetting_milekm)
    String mStrHeadTitle;//mile/km

    @BindString(R.string.settingfragment_kg)
    String mGZStr;//公制
    @BindString(R.string.settingfragment_inch)
    String mInchStr;//英制

    @BindString(R.string.ai_kg)
    String mGZkgStr;
    @BindString(R.string.ai_m)
    String mGZmStr;
    @BindString(R.string.ai_km)
    String mGZkmStr;

    @BindString(R.string.ai_mile)
    String mInchMileStr;
    @BindString(R.string.ai_feet)
    String mInchFeetStr;
    @BindString(R.string.ai_lbs)
    String mInchLbsStr;

    @BindView(R.id.registerformat_length_value)
    LoopView mLengthLoopView;

    @BindView(R.id.registerformat_weight_value)
    LoopView mWeightLoopView;

    /**
     * Each pair holds the metric (1) and imperial (2) label; the Value field holds whichever label
     * is currently selected, and the choice is later recognized only by string equality with the
     * imperial label.
     */
    String mLengthData1 = "";
    String mLengthData2 = "";
    String mLengthValue = "";

    String mWeightData1 = "";
    String mWeightData2 = "";
    String mWeightValue = "";
    private static final String TAG_UMENT = "注册个人信息设置界面[2.长度 重量]";

    @Override
    public View initVew() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_setting_inch, null);
        return view;
    }

    @Override
    public void initData() {
        // Order matters: initStr must run before initPickViewData, because the wheels are filled
        // with the labels built there and would otherwise get empty strings.
        initHeadView();
        initStr();
        initPickViewData();
    }

    private void initStr() {
        // Each label is the unit-system name followed by its unit names in parentheses, e.g. the
        // metric name then "(m,km)" style text built from the bound resources.
        mLengthData1 = mGZStr + "(" + mGZmStr + "," + mGZkmStr + ")";
        mLengthData2 = mInchStr + "(" + mInchFeetStr + "," + mInchMileStr + ")";
        // Selections start from the stored choice. After this they change only through the wheel listeners.
        mLengthValue = SpUtil.getBoolean(mContext, "format_length_inch", false) ? mLengthData2 : mLengthData1;

        mWeightData1 = mGZStr + "(" + mGZkgStr + ")";
        mWeightData2 = mInchStr + "(" + mInchLbsStr + ")";
        mWeightValue = SpUtil.getBoolean(mContext, "format_weight_inch", false) ? mWeightData2 : mWeightData1;
    }

    private void initHeadView() {
        baseHeadTv.setText(mStrHeadTitle);
        // INVISIBLE hides the right header icon while keeping its layout space, so the title stays
        // where it is.
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves both flags explicitly in each case, so choosing metric after an earlier imperial save
     * clears the stored flag; leaving by other means discards the wheel choices.
     */
    @OnClick(R.id.registerformat_img_next)
    public void OnClick(View view) {
        if (mLengthValue.equals(mLengthData2)) {
            SpUtil.saveBoolean(mContext, "format_length_inch", true);
        } else {
            SpUtil.saveBoolean(mContext, "format_length_inch", false);
        }
        if (mWeightValue.equals(mWeightData2)) {
            SpUtil.saveBoolean(mContext, "format_weight_inch", true);
        } else {
            SpUtil.saveBoolean(mContext, "format_weight_inch", false);
        }
        // Only this length-based value drives the unit byte sent to the watch; the weight choice
        // is stored in preferences but not put into the command.
        boolean isInch = BaseUtil.isOpenLengthInch(mContext);
        byte[] cmd = getPWSettingCmd(isInch);
        personWatchSetting(cmd);
        finish();
    }

    /**
     * Sends the command as a local broadcast with action "bbc_batter_server", the bytes under
     * "ble_cmd" and a descriptive label under "ble_optinon"; only receivers registered with
     * LocalBroadcastManager in this process receive it.
     */
    public void personWatchSetting(byte[] cmd) {
        Intent longSeat = new Intent("bbc_batter_server");
        longSeat.putExtra("ble_cmd", cmd);
        longSeat.putExtra("ble_optinon", "手表个性化设置");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(longSeat);
    }

    /**
     * Writes the unit byte into index 2 of the array from BleInfoUtil.getB8Cmd, so that array must
     * have at least three elements: 0 when "fuction_inch" is unset (no unit support), 1 for
     * metric, 2 for imperial; e.g. support on and isInch true gives b8Caches[2] = 2.
     */
    private byte[] getPWSettingCmd(boolean isInch) {

        byte[] b8Caches = BleInfoUtil.getB8Cmd(mContext);
        boolean haveMileKM = SpUtil.getBoolean(mContext, "fuction_inch", false);
        byte mileKM = (byte) 0;
        if (haveMileKM) {
            if (isInch) {
                mileKM = (byte) 2;//英制
            } else {
                mileKM = (byte) 1;//公制
            }
        } else {//不支持单位设置
            mileKM = (byte) 0;
        }
        b8Caches[2] = mileKM;

        return b8Caches;
    }


    /**
     * Reads the same flags as initStr, so each wheel's preselected label matches the initial
     * mLengthValue and mWeightValue.
     */
    private void initPickViewData() {
        boolean lengthInch = SpUtil.getBoolean(mContext, "format_length_inch", false);
        boolean weightInch = SpUtil.getBoolean(mContext, "format_weight_inch", false);

        if (lengthInch) {
            initLengthData(mLengthData2);
        } else {
            initLengthData(mLengthData1);
        }
        if (weightInch) {
            initWeightData(mWeightData2);
        } else {
            initWeightData(mWeightData1);
        }

        // Listeners are attached after setData and setSelected, so the initial selection is not
        // reported through them.
        onSelectListenerpickView();
    }

    private void onSelectListenerpickView() {
        selectWeightListener();
        selectHeightListener();
    }


    /**
     * The list order is fixed as metric at index 0 and imperial at index 1; the default is
     * selected by its label text, not by index.
     */
    private void initLengthData(String defaultLengthData) {
        List<String> heightDataList = new ArrayList<>();
        heightDataList.add(mLengthData1);
        heightDataList.add(mLengthData2);
        mLengthLoopView.setData(heightDataList);
        mLengthLoopView.setSelected(defaultLengthData);
        mLengthLoopView.setCenterTextColor(getResources().getColor(R.color.text_one));
        mLengthLoopView.setOuterTextColor(getResources().getColor(R.color.text_second));
    }

    private void initWeightData(String defaultWeight) {
        List<String> heightDataList = new ArrayList<>();
        heightDataList.add(mWeightData1);
        heightDataList.add(mWeightData2);
        mWeightLoopView.setData(heightDataList);
        mWeightLoopView.setSelected(defaultWeight);
        mWeightLoopView.setCenterTextColor(getResources().getColor(R.color.text_one));
        mWeightLoopView.setOuterTextColor(getResources().getColor(R.color.text_second));
    }


    /**
     * Only records the selected length label; nothing is persisted until the next button is
     * tapped.
     */
    private void selectHeightListener() {
        mLengthLoopView.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                mLengthValue = value;
            }
        });
    }


    /**
     * Only records the selected weight label; it is compared with the imperial label when the next
     * button is tapped.
     */
    private void selectWeightListener() {
        mWeightLoopView.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                mWeightValue = text;
            }
        });
    }

    /**
     * Both lifecycle overrides only delegate to BaseActivity and add no work of their own.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
