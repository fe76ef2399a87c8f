/*
 * Shows a popup grid of measurement shortcuts below an anchor view and opens the matching
 * measurement screen when an item is tapped. showPopupWindow rebuilds the grid on each call.
 * getArrayList reads feature flags from SpUtil and AppSPUtil into mGridArraylist, and setGridView
 * binds that list to the adapter and picks a column count. onItemClick maps the tapped cell back
 * to its fixed function code through the entry's "position" value. Clicks therefore resolve
 * against the list built by the most recent show. The popup dismisses itself before any launch,
 * and on Bluetrum chips an active DFU language state blocks the tap with a toast.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity;
import com.evmero.zaltevia.activity.account.WomenDetailActivity;
import com.evmero.zaltevia.activity.connected.detect.BPDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.BloodCompositionDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.BloodGlucoseDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.BreathDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgDetect_1182_5515_Activity;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.activity.connected.detect.EcgMultiLeadDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.FtgDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.HeartDetectNewActivity;
import com.evmero.zaltevia.activity.connected.detect.PressureDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.SPDetectActivity;
import com.evmero.zaltevia.activity.connected.detect.TemperatureDetectActivity;
import com.evmero.zaltevia.adapter.FuctionAdatper;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePopWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    public static final String TAG = "HomePopWindow";
    /**
     * One entry per visible grid cell. "imageid" is the drawable to show, and "position" is a
     * fixed function code read back in onItemClick, not the cell index. Entries appear in the
     * order of the flag checks in getArrayList.
     */
    List<Map<String, Integer>> mGridArraylist = new ArrayList<Map<String, Integer>>();
    /**
     * Screen coordinates of the anchor view, filled by showPopupWindow; index 1 holds its top y.
     */
    int[] location = new int[2];

    FuctionAdatper mFuctionAdapter;
    MyGridView mGridView;

    private Activity mActivity;

    private View conentView;

    /**
     * Inflates and configures the popup immediately; the grid stays empty until showPopupWindow
     * fills it.
     */
    public HomePopWindow(Activity context) {
        this.mActivity = context;
        initView();
    }

    /**
     * Rebuilds mGridArraylist from stored feature flags and returns its size. Each function keeps
     * its code whatever else is enabled. With only BP and ECG enabled the list is [code 1, code
     * 6], so grid cell 1 opens the ECG screen. Flags read through SpUtil count as false when
     * nothing is stored.
     */
    private int getArrayList() {

        boolean isHaveHeart = SpUtil.getBoolean(mActivity, "is_have_fuction_heart_detect", false);
        boolean isHaveBp = SpUtil.getBoolean(mActivity, "fuction_bp", false);
        boolean isHaveSpo2h = SpUtil.getBoolean(mActivity, "fuction_spo2h", false);
        boolean isHaveFtg = SpUtil.getBoolean(mActivity, "fuction_ftg", false);
        boolean isHaveBreath = SpUtil.getBoolean(mActivity, "fuction_breath", false);

        boolean isHaveECG = SpUtil.getBoolean(mActivity, "ecg_function", false);

        boolean isHaveFunctionTempture = SpUtil.getBoolean(mActivity, "fuction_tempture", false);
        boolean isHaveFunctionBloodGlucose = SpUtil.getBoolean(mActivity, "fuction_blood_glucose", false);

        boolean isHaveFunctionBloodComposition = AppSPUtil.isHaveBloodCompositionFunction();
        boolean isHaveFunctionBodyComponent = AppSPUtil.isHaveBodyComponentFunction();
        boolean isHaveFunctionECGEnhance = AppSPUtil.isSupportEcgMultiLead();

        boolean isFunctionBloodPressure = AppSPUtil.isHavePressureFunction();

        // Cleared so that repeated shows do not append copies of earlier entries.
        if (mGridArraylist != null && !mGridArraylist.isEmpty()) {
            mGridArraylist.clear();
        }
        if (isHaveHeart) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_function_heart);
            hashMap.put("position", 0);
            mGridArraylist.add(hashMap);
        }
        if (isHaveBp) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_function_bp);
            hashMap.put("position", 1);
            mGridArraylist.add(hashMap);
        }
        if (isHaveSpo2h) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_function_sp);
            hashMap.put("position", 2);
            mGridArraylist.add(hashMap);
        }
        if (isHaveFtg) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_function_ftg);
            hashMap.put("position", 3);
            mGridArraylist.add(hashMap);
        }

        if (isHaveBreath) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_function_breath);
            hashMap.put("position", 5);
            mGridArraylist.add(hashMap);
        }

        if (isHaveECG) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_setting_ecg);
            hashMap.put("position", 6);
            mGridArraylist.add(hashMap);
        }

        if (isHaveFunctionECGEnhance) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_function_multilead);
            hashMap.put("position", 7);
            mGridArraylist.add(hashMap);
        }


        if (isHaveFunctionTempture) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_setting_tempture);
            hashMap.put("position", 8);
            mGridArraylist.add(hashMap);

        }
        if (isHaveFunctionBloodGlucose) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_setting_blood_glucose);
            hashMap.put("position", 9);
            mGridArraylist.add(hashMap);
        }

        if (isHaveFunctionBloodComposition) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.fgm_home_setting_blood_composition);
            hashMap.put("position", 10);
            mGridArraylist.add(hashMap);
        }

        if (isHaveFunctionBodyComponent) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.home_icon_test_body);
            hashMap.put("position", 11);
            mGridArraylist.add(hashMap);
        }

        if (isFunctionBloodPressure) {
            Map<String, Integer> hashMap = new HashMap<String, Integer>();
            hashMap.put("imageid", R.drawable.home_icon_test_blc_1);
            hashMap.put("position", 12);
            mGridArraylist.add(hashMap);
        }


        Logger.t(TAG).i("mGridArraylist.size()=" + mGridArraylist.size());
        return mGridArraylist.size();
    }

    /**
     * Width spans the parent and height wraps the grid. Because the popup is neither focusable nor
     * outside-touchable, touches outside it do not dismiss it.
     */
    private void initView() {
        conentView = LayoutInflater.from(mActivity).inflate(
                R.layout.home_popwindow, null);
        mGridView = conentView
                .findViewById(R.id.fgm_homefunction_gridview);
        // 设置弹窗的View
        this.setContentView(conentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(false);
        this.setOutsideTouchable(false);
        this.update();
    }

    /**
     * Reads the stored women record on the calling thread, then posts to the UI handler to write
     * into intent[0]. It writes the setup screen when there is no record or its status maps to
     * NONE, and the detail screen otherwise. The result is delivered only through the shared
     * one-element array, once the posted runnable has run.
     */
    private void resolveWomenIntent(final Intent[] intent) {
        //判断是否是经期提醒
        WomenBean womenBean = SqlHelperUtil.getInstance().getWomen();
        //去UI主线程执行判断
        ZalteViaApplication.instance.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                WomenStatus womenStatus = WomenStatus.NONE;
                if (womenBean != null) {
                    womenStatus = WomenStatus.getStatusByValue(womenBean.getWomenstatus());
                }
                if (womenStatus == WomenStatus.NONE) {
                    intent[0] = new Intent(mActivity, SettingPerWomenActivity.class);
                } else {
                    intent[0] = new Intent(mActivity, WomenDetailActivity.class);
                }
            }
        });
    }

    /**
     * Column count equals the list size up to five items, and is three for six or more. Four items
     * give 4 columns in one row, while seven give 3 columns over three rows. An empty list sets 0
     * columns.
     */
    private void setGridView() {
        getArrayList();
        mFuctionAdapter = new FuctionAdatper(mActivity, mGridArraylist);
        if (mGridArraylist.size() >= 6) {
            mGridView.setNumColumns(3);
        } else {
            mGridView.setNumColumns(mGridArraylist.size());
        }

        // Listener and adapter are attached after the list is rebuilt, so click positions index
        // the current list.
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mFuctionAdapter);
    }


    /**
     * Reports the DFU language flag only while a device is connected; when disconnected it returns
     * false, so taps are never blocked.
     */
    public boolean isInDfuLangState() {
        if (ZalteViaApplication.isConnected()) {
            return AppSPUtil.isInDfuLangState();
        }
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // In that state the tap is consumed with a toast; the popup stays open and nothing is
        // launched.
        if (BleChipPlatform.isBluetrum() && isInDfuLangState()) {
            ToastUtils.show(R.string.ai_dfu_update_zk_message);
            return;
        }
        Logger.t(TAG).i("-------------\u300b \u5e73\u53f0:" + BleChipPlatform.getCurrentBleChipPlatform());
        Logger.t(TAG).i("-------------\u300b DfuLang:" + isInDfuLangState());

        // Converts the grid cell index into the fixed function code stored with that cell.
        int positionNew = mGridArraylist.get(position).get("position");
        final Intent[] intent = {null};
        // Each code selects its activity. A code with no matching case leaves intent[0] null, so
        // nothing starts.
        switch (positionNew) {
            case 0:
                intent[0] = new Intent(mActivity, HeartDetectNewActivity.class);
                break;
            case 1:
                intent[0] = new Intent(mActivity, BPDetectActivity.class);
                break;
            case 2:
                intent[0] = new Intent(mActivity, SPDetectActivity.class);
                break;
            case 3:
                intent[0] = new Intent(mActivity, FtgDetectActivity.class);
                break;
            case 4:
                //判断是否是经期提醒
                HBThreadPools.getInstance().execute(() -> resolveWomenIntent(intent));
                break;
            case 5:
                intent[0] = new Intent(mActivity, BreathDetectActivity.class);
                break;
            case 6:
                // The stored ECG type picks the screen, with 0 used when nothing is saved. A type
                // matched by none of the EcgUtils checks falls through to the G01 screen.
                int ecg_function_int = SpUtil.getInt(mActivity, "ecg_function_int", 0);
                Logger.t(TAG).i("\u70b9\u51fb\u8fdb\u5165ECG\u6d4b\u91cf\u9875\u9762\uff0cecg\u7c7b\u578b\uff1a" + ecg_function_int);
                if (EcgUtils.isEcgDetect_initial(ecg_function_int)) {
                    Logger.t(TAG).i("EcgDetectActivity");
                    intent[0] = new Intent(mActivity, EcgDetectActivity.class);
                } else if (EcgUtils.isEcgDetectG_3220_5515(ecg_function_int)) {
                    Logger.t(TAG).i("EcgDetectG01Activity");
                    intent[0] = new Intent(mActivity, EcgG01DetectActivity.class);
                } else if (EcgUtils.isEcgDetect_1182_5515(ecg_function_int)) {
                    Logger.t(TAG).i("EcgDetect_1182_5515_Activity");
                    intent[0] = new Intent(mActivity, EcgDetect_1182_5515_Activity.class);
                } else {
                    Logger.t(TAG).i("EcgDetectG01Activity");
                    intent[0] = new Intent(mActivity, EcgG01DetectActivity.class);
                }
                break;
            case 7:
                intent[0] = new Intent(mActivity, EcgMultiLeadDetectActivity.class);
                break;
            case 8:
                intent[0] = new Intent(mActivity, TemperatureDetectActivity.class);
                break;
            case 9:
                intent[0] = new Intent(mActivity, BloodGlucoseDetectActivity.class);
                break;
            case 10:
                intent[0] = new Intent(mActivity, BloodCompositionDetectActivity.class);
                break;

            case 11:
                intent[0] = new Intent(mActivity, BodyComponentDetectActivity.class);
                break;

            case 12:
                intent[0] = new Intent(mActivity, PressureDetectActivity.class);
                break;
        }
        // The popup is dismissed whether or not an intent was chosen.
        dismiss();
        if (intent[0] != null) {
            mActivity.startActivity(intent[0]);
        }
    }

    /**
     * Rebuilds the grid from current flags on every call and records the anchor's screen position.
     * It then measures the content with unspecified size specs and shows the popup directly below
     * v.
     */
    public void showPopupWindow(View v) {
        setGridView();
        v.getLocationOnScreen(location);
        DisplayMetrics dm = mActivity.getResources().getDisplayMetrics();
        int mScreenHeight = dm.heightPixels;
        conentView.measure(0, 0);
        // Half the screen height: on a 2000-pixel-tall display this is 1000, so the test below
        // compares the anchor's top with 1100.
        int height = mScreenHeight / 2;
        if ((location[1]) > (height + 100)) {
            this.showAsDropDown(v, 0, 0);
        } else {
            this.showAsDropDown(v, 0, 0);
        }
    }

    /**
     * Static entry point that forwards to the private instance method on p, passing the same
     * shared array.
     */
    public static void resolveWomenIntent(HomePopWindow p, Intent[] intent) { p.resolveWomenIntent(intent); }
}
