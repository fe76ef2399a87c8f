/*
 * Shows the watch-face list for a connected watch, marks the face the device reports as active,
 * and applies the face the user taps or opens an editor or picker for it. The list is built once
 * from counts saved in SpUtil. onResume registers a local receiver and asks ScreenStyleHanlder to
 * read the current style; the device's replies arrive as "read_screen_style_operate" or
 * "battery_big_data_tarn" broadcasts, which update the selection or store dial records as JSON in
 * SpUtil. Taps on built-in, market ("more") and custom ("diy") rows branch by BleChipPlatform. On
 * JieLi chips a tap may first have to initialize the watch file system through WatchManager, so
 * flags and the tapped position are kept in fields for the init callback to finish the action.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jieli.jl_lansanix.model.FatFile;
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import listener.RecycleItemClickListener;
import com.evmero.zaltevia.adapter.ScreenStyleAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.j_l.RcspAuthManager;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.modle.EUiStyleStatus;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.UiStyleDevice;
import com.evmero.zaltevia.modle.UiStyleForAdapter;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.CustomProgressDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Receives two kinds of tap: onItemClick from the ListView and OnRecycleViewClick from the
 * adapter's own row callback. For market and custom rows, the first opens a picker or editor
 * screen and the second applies the face on the device.
 */
public class ScreenStyleJLActivity extends BaseActivity implements AdapterView.OnItemClickListener, RecycleItemClickListener {
    private static final String TAG = ScreenStyleJLActivity.class.getSimpleName();
    /**
     * The activity itself, kept in a field so anonymous callbacks and helper calls can pass it as
     * a Context.
     */
    private final Context mContext = this;
    @BindView(R.id.screen_style_list)
    ListView styleListView;
    @BindString(R.string.ai_hr_dial_settings)
    String mStrHeadTitle;
    List<UiStyleForAdapter> uiStyleForAdapterList;
    ScreenStyleAdapter screenStyleAdapter;
    ScreenStyleHanlder screenStyleHanlder = null;
    /**
     * Filled only by a READ_SUCCESS reply in handlerScreenLight and passed on as the
     * "exits_watchid" extra; it stays null until the first read has completed.
     */
    private int[] watchUiId;
    private int styleId;
    /**
     * Number of built-in rows; the default of 2 is replaced from SpUtil in initList before the
     * list is built.
     */
    private int styleCount = 2;
    /**
     * Number of custom and market slots on the device, loaded from SpUtil. A count of 1 gives one
     * unnumbered row and a larger count gives numbered rows; updateAdapter follows the same rule
     * to find a row again.
     */
    int customUICount = 0;
    int serverUICount = 0;

    /**
     * Row type codes stored in each UiStyleForAdapter and compared with
     * UiStyleDevice.getStyleType(); both click handlers and updateAdapter switch on these three
     * values.
     */
    final int ui_type_defalut = 0;
    final int ui_type_server = 1;
    final int ui_type_custom = 2;

    /**
     * Base labels for row names. getPosition later finds rows by the same concatenated text, so
     * any change to how names are built must be made in both places.
     */
    @BindString(R.string.ai_ui_watch)
    String styleStr;
    @BindString(R.string.ai_ui_diy)
    String styleStrDiy;
    @BindString(R.string.ai_ui_more)
    String styleStrMore;

    @Override
    public View initVew() {
        return LayoutInflater.from(mContext).inflate(R.layout.activity_screenstyle, null);
    }

    @Override
    public void initData() {
        // Created before any tap can happen, because the JieLi paths call showNoTips on it.
        mLoadingDialog = new CustomProgressDialog(this);
        initHeadView(mStrHeadTitle);
        initList();
        // Used by onResume, by every click path and by the reply handling, so it must exist before
        // the activity resumes.
        screenStyleHanlder = new ScreenStyleHanlder(mContext);
    }

    private void initList() {
        // Stored by other code under these key spellings; a missing key leaves 2 built-in rows and
        // no custom or market rows.
        styleCount = SpUtil.getInt(mContext, "fuction_screen_style_count", 2);
        customUICount = SpUtil.getInt(mContext, "is_have_ui_custom", 0);
        serverUICount = SpUtil.getInt(mContext, "is_have_ui_server", 0);
        getAdapter();
        // The adapter also receives this activity as its RecycleItemClickListener, so its row
        // callbacks arrive in OnRecycleViewClick.
        styleListView.setAdapter(screenStyleAdapter);
        styleListView.setOnItemClickListener(this);

    }

    /**
     * Builds rows in a fixed order: built-in, then diy, then more. For example styleCount 2,
     * customUICount 3, serverUICount 1 and big_data_tran_type 2 give six rows at positions 0..5:
     * watch1, watch2, diy1, diy2, diy3 and the plain "more" label. The fourth constructor argument
     * becomes the row's selectPosition, which the click handlers read as packageIndex.
     */
    private void getAdapter() {
        uiStyleForAdapterList = new ArrayList<>();
        for (int i = 0; i < styleCount; i++) {
            UiStyleForAdapter uiStyleForAdapter;
            // Built-in rows all get type 0, the same value as ui_type_defalut, and their loop
            // index as selectPosition, so built-in row i sits at list position i.
            if (i == 0) {
                uiStyleForAdapter = new UiStyleForAdapter(styleStr + (i + 1), 1, false, i, ui_type_defalut);
            } else {
                uiStyleForAdapter = new UiStyleForAdapter(styleStr + (i + 1), 1, false,i,0);
            }
            uiStyleForAdapterList.add(uiStyleForAdapter);
        }
        // Custom and market rows appear only when the stored transfer type is above 1 and the slot
        // count is positive; otherwise the list holds built-in rows alone.
        int big_data_tran_type = SpUtil.getInt(mContext, "fuction_big_data_tran_type", 0);
        if (big_data_tran_type > 1 && customUICount > 0) {
            // A single slot gets the bare label with index 1, while several slots get labels and
            // indexes numbered from 1.
            if (customUICount == 1) {
                UiStyleForAdapter uiStyleCoustom;
                uiStyleCoustom = new UiStyleForAdapter(styleStrDiy, 2, false,1, ui_type_custom);
                uiStyleForAdapterList.add(uiStyleCoustom);
            } else {
                for (int i = 1; i <= customUICount; i++) {
                    UiStyleForAdapter uiStyleCoustom;
                    uiStyleCoustom = new UiStyleForAdapter(styleStrDiy + i, 2, false,i, ui_type_custom);
                    uiStyleForAdapterList.add(uiStyleCoustom);
                }
            }
        }
        if (big_data_tran_type > 1 && serverUICount > 0) {
            if (serverUICount == 1) {
                UiStyleForAdapter serverStyle;
                serverStyle = new UiStyleForAdapter(styleStrMore, 2, false, 1,ui_type_server);
                uiStyleForAdapterList.add(serverStyle);
            } else {
                for (int i = 1; i <= serverUICount; i++) {
                    UiStyleForAdapter serverStyle;
                    serverStyle = new UiStyleForAdapter(styleStrMore + i, 2, false, i,ui_type_server);
                    uiStyleForAdapterList.add(serverStyle);
                }
            }

        }
        // The adapter keeps this list, so selectItem changes the rows in place and
        // notifyDataSetChanged redraws them.
        screenStyleAdapter = new ScreenStyleAdapter(mContext, uiStyleForAdapterList, this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering comes before the read request so the device's reply to readScreenStyle is
        // not broadcast before anyone listens.
        registerBroadcaseter();
        screenStyleHanlder.readScreenStyle();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While paused, replies are not received (for example while an editor is in front); the
        // read in onResume brings the selection back in line with the device.
        dismissLoadingDialog();
        unregisterBroadcaseter();
        //恢复为无监听
        JLWatchFaceManager.getInstance().setInitListenerNull();
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .registerReceiver(mScreenBroadcaster, getFilter());
    }

    /**
     * The receiver compares the action against these same two strings, so a new action needs
     * adding in both places.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("read_screen_style_operate");
        filter.addAction("battery_big_data_tarn");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(mScreenBroadcaster);
    }

    /**
     * Decodes a custom-dial info reply of at least 20 values, where multi-byte fields are
     * little-endian, and stores it as JSON under "ui_coustom_baseinfo", replacing the earlier
     * record. If onItemClick is waiting for this record, it then opens the matching editor.
     */
    public void handleUiDataCustom(int[] details) {
        int protocol_id = details[1];
        int mca = details[2];
        int valueLengthInt = details[3];
        int sum = details[19];

        // Bytes 4..7, low byte first; each byte is masked to 8 bits so it only fills its own slot.
        // Example: 0x01, 0x02, 0x00, 0x00 give 0x0201 = 513.
        int customId = ((details[7] << 24) & 0xFF000000) | ((details[6] << 16) & 0xFF0000) | ((details[5] << 8) & 0xFF00) | (details[4] & 0xFF);
        int customCode = ((details[10] << 16) & 0xFF0000) | ((details[9] << 8) & 0xFF00) | (details[8] & 0xFF);
        int uiProperties = details[11];
        // Byte 12 packs the shape in its top 3 bits and the type in its low 5. Example: 0x45 gives
        // shape 2 and type 5.
        int uiShape = ((details[12] >> 5) & 0x07);
        int uiType = (details[12] & 0x1F);
        Logger.t(TAG).e("===> DATA = " + Arrays.toString(details));
        // Byte 13 packs two 4-bit ids. Example: 0x3A gives 3 and 10.
        int uiSalveId = ((details[13] >> 4) & 0x0F);
        int uiBackstageId = (details[13] & 0x0F);
        // A 3-byte start address from bytes 14..16 and a 2-byte size from bytes 17..18. Example:
        // 0x34, 0x12 in bytes 17..18 give a size of 0x1234 = 4660.
        int wiiUsableStartAddr = ((details[16] << 16) & 0xFF0000) | ((details[15] << 8) & 0xFF00) | (details[14] & 0xFF);
        int wiiUsableSize = ((details[18] << 8) & 0xFF00) | (details[17] & 0xFF);
        // Every record decoded here is stored with this field as 0.
        int isDeviceInfoGet = 0;

        UIDataCustom uiDataCustom = new UIDataCustom(customId, customCode, uiProperties, uiShape, uiType, uiSalveId, uiBackstageId, wiiUsableStartAddr, wiiUsableSize, isDeviceInfoGet, sum);
        String customDialInfo = new Gson().toJson(uiDataCustom);
        SpUtil.saveString(mContext, "ui_coustom_baseinfo", customDialInfo);

        // Set by onItemClick when it had no stored record; the editor launch it put off happens
        // here once the reply arrives.
        if (isNoDeviceDialInfo) {
            if (!TextUtils.isEmpty(customDialInfo)) {
                ToastUtils.showDebug("\u518d\u6b21\u83b7\u53d6\u8868\u76d8\u4fe1\u606f\u540e-\u8df3\u8f6c");
                Logger.t(TAG).e("\u518d\u6b21\u83b7\u53d6\u8868\u76d8\u4fe1\u606f\u540e-\u8868\u76d8\u7c7b\u578b\uff1a" + uiDataCustom.getCustomUIType() + " ---> \u8df3\u8f6c");
                // Cleared before launching, so a later unrequested reply only stores the record
                // and does not open the editor again.
                isNoDeviceDialInfo = false;
                startActivityWithCustomUIType(uiDataCustom.getCustomUIType());
            }
        }

        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom);
    }

    /**
     * Merges one market-slot record from the device into the JSON list stored under
     * "ui_server_baseinfo". Any record with the same package index is replaced, so each slot keeps
     * only its latest record.
     */
    public void handleReadUIdataServer(int[] details) {
        // Null when nothing has been stored yet; an empty list is used then.
        List<UIDataServer> serverUIList = getServerUIList();
        if (serverUIList == null) {
            serverUIList = new ArrayList<>();
        }
        Logger.t(TAG).i("serverUIList size:" + serverUIList.size());

        int protocol_id = details[1];
        int mca = details[2];
        int valueLengthInt = details[3];
        int sum = details[19];

        // This local shadows the watchUiId field; the field keeps the id from the last
        // READ_SUCCESS reply.
        int watchUiId = ((details[7] << 24) & 0xFF000000) | ((details[6] << 16) & 0xFF0000) | ((details[5] << 8) & 0xFF00) | (details[4] & 0xFF);

        int customUiId = ((details[11] << 24) & 0xFF000000) | ((details[10] << 16) & 0xFF0000) | ((details[9] << 8) & 0xFF00) | (details[8] & 0xFF);

        // Two-byte little-endian fields follow: version (bytes 12..13), diff (14..15) and image
        // CRC (16..17). Example: version bytes 0x05, 0x01 give 0x0105 = 261.
        int uiVersion = (details[13] << 8 & 0xFF00) | (details[12] & 0xFF);

        int uiDiffflie = (details[15] << 8 & 0xFF00) | (details[14] & 0xFF);

        // isCRCzero later reads this value. Zero makes a Nordic/Bluetrum market tap open the
        // picker screen; any other value makes it apply the slot directly.
        int imgCrc = ((details[17] << 8) & 0xFF00) | (details[16] & 0xFF);

        UIDataServer uiDataServer = new UIDataServer(mca, protocol_id, valueLengthInt, watchUiId, customUiId, uiVersion, uiDiffflie, imgCrc,
                sum);
        Logger.t(TAG).i("uiDataServer:" + uiDataServer);

        // Walks backwards so each removal only shifts entries that have already been checked.
        for (int i = serverUIList.size() - 1; i >= 0; i--) {
            if (serverUIList.get(i).getPackageIndex() == uiDataServer.getPackageIndex()) {
                serverUIList.remove(i);
            }
        }
        // The new record is appended at the end, so the stored order follows the order in which
        // replies arrived.
        serverUIList.add(uiDataServer);
        //存储
        String serverDialList = new Gson().toJson(serverUIList);
        SpUtil.saveString(mContext, "ui_server_baseinfo", serverDialList);
    }

    /**
     * List position of the last row that passed the checks in OnRecycleViewClick; the JieLi init
     * callback uses it to mark that row and to replay the tap.
     */
    private int lastClickPosition = 0;

    /**
     * Runs only between onResume and onPause, because those methods register and unregister it.
     */
    private final BroadcastReceiver mScreenBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("read_screen_style_operate")) {
                byte[] data00 = intent.getByteArrayExtra("ble_cmd");
                // The converted array is used only for its fourth value; handlerScreenLight parses
                // the raw bytes itself.
                int[] data0 = ConvertHelper.byte2HexToIntArr(data00);
                Logger.t(TAG).e("DATA=" + ConvertHelper.byte2HexForShow(data00));
                handlerScreenLight(data00, data0[3]);
            } else if (action.equals("battery_big_data_tarn")) {
                byte[] data00 = intent.getByteArrayExtra("ble_cmd");
                int[] details = ConvertHelper.byte2HexToIntArr(data00);
                int protocol_id = details[1];
                int mca = details[2];
                int valueLengthInt = details[3];
                int sum = details[19];
                // Only replies whose raw byte 1 is 2 and byte 3 is 1 are decoded; mca (byte 2)
                // then picks market info (1) or custom info (2), and other combinations are
                // ignored.
                if (data00[1] == 2 && data00[3] == 1) {
                    if (mca == 1) {//读取表盘市场信息
                        Logger.t(TAG).e("==============================\u300b\u8bfb\u53d6\u8868\u76d8\u5e02\u573a\u4fe1\u606f-\u8fd4\u56de\u89e3\u6790");
                        handleReadUIdataServer(details);
                    } else if (mca == 2) {//读取自定义表盘信息
                        Logger.t(TAG).e("==============================\u300b\u8bfb\u53d6\u81ea\u5b9a\u4e49\u8868\u76d8\u4fe1\u606f-\u8fd4\u56de\u89e3\u6790");
                        handleUiDataCustom(details);
                    }
                }
            }
        }
    };

    /**
     * Set by the JieLi init callback after a market tap, so the replayed OnRecycleViewClick acts
     * on a row that is already marked selected; every pass beyond that check resets it to false.
     */
    private boolean isCallByJLInitSuccess = false;

    /**
     * Applies the tapped face on the device, or opens a picker when there is nothing yet to apply.
     * A disconnected watch or a running big-data read stops it with a toast.
     */
    @Override
    public void OnRecycleViewClick(int position) {
        if (ZalteViaApplication.isDisconnected()) {
            Toast.makeText(mContext, R.string.ai_ui_loading_fail_bleclose, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MainActivity.isReadTenMinuteData) {//未处于读取大数据状态
            Logger.t(TAG).e("=========================================== position = " + position);
            for (UiStyleForAdapter uiStyleForAdapter : uiStyleForAdapterList) {
                Logger.t(TAG).e("UiStyleForAdapter --->" + uiStyleForAdapter.toString());
            }
            UiStyleForAdapter uiStyleForAdapter = uiStyleForAdapterList.get(position);
            // For built-in rows this is the row index; for diy and more rows it is the 1-based
            // slot number given in getAdapter.
            int packageIndex = uiStyleForAdapter.getSelectPosition();

            // Tapping the row that is already selected does nothing, unless the tap is the replay
            // that follows a JieLi init.
            if (uiStyleForAdapter.isSelect() && !isCallByJLInitSuccess) {
                //木有变化
                return;
            }

            isCallByJLInitSuccess = false;

            int uiType = uiStyleForAdapter.getUiType();
            Logger.t(TAG).e(" \u9009\u62e9\u8868\u76d8\uff1a\uff1a\uff1a\uff1a\u70b9\u51fb position = " + position + " uiType = " + uiType);
            // Saved before branching so initWatchManger's callback can mark this row and replay
            // the tap after an async init.
            lastClickPosition = position;

            if (uiType == ui_type_defalut) {
                // Built-in rows are marked only when the device answers, through
                // handlerScreenLight and updateAdapter; market and custom rows call selectItem
                // before sending.
                screenStyleHanlder.settingScreenStyle(packageIndex);
            } else if (uiType == ui_type_server) {
                Logger.t(TAG).e("\u662f\u5426\u6b63\u5728\u8bfb\u53d6\u6570\u636e\uff1a" + MainActivity.isReadTenMinuteData
                        + "\n\u662f\u5426\u4e0d\u5141\u8bb8\u6d4b\u91cf\uff1a" + ZalteViaApplication.isDetectDisEnable()
                        + "\n\u662f\u5426\u65ad\u5f00\u8fde\u63a5\uff1a" + ZalteViaApplication.isDisconnected());
                if (!MainActivity.isReadTenMinuteData) {//未处于读取大数据状态
                    // Nordic/Bluetrum chips decide from the stored CRC. Example: with no stored
                    // record for slot 2, isCRCzero(2) is true and the picker opens; with a stored
                    // CRC of 0x1A2B the slot is applied at once.
                    if (BleChipPlatform.isNordicOrRalmetro() || BleChipPlatform.isBluetrum()) {
                        if (isCRCzero(packageIndex)) {
                            Intent intent = new Intent(mContext, ServerDialNewActivity.class);
                            intent.putExtra("select_package", packageIndex);
                            intent.putExtra("exits_watchid", watchUiId);
                            intent.putExtra("is_show_select", false);
                            startActivity(intent);
                        } else {
                            selectItem(position);
                            screenStyleHanlder.settingScreenStyleServer(packageIndex);
                        }
                    } else if (BleChipPlatform.isJieLi()) {
                        //没有初始化成功或者未通过认证
                        if (!JLWatchFaceManager.isJLFileSystemInit
                                || !RcspAuthManager.getInstance().isAuthPass()) {
                            // The JieLi file system is not ready, so the kind of tap and its slot
                            // are saved for the init callback to finish the work.
                            isInitByClickService = true;
                            isInitByClickCustom = false;
                            currentPosition = packageIndex;
                            Logger.t(TAG).e("===========================================\u521d\u59cb\u5316\u6770\u7406\u5e93 = " + position);
                            // The loading dialog is dismissed after 10000 ms even if init has not
                            // reported back; the callback dismisses it earlier on a reply.
                            mLoadingDialog.showNoTips();
                            ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ScreenStyleJLActivity.this.dismissLoadingDialog();
                                }
                            }, 10000);
                            initWatchManger();

                        } else if (JLWatchFaceManager.getInstance().getServerFatFiles().size() > 0) {
                            // Server files already exist on the watch, so the slot is marked and
                            // applied without opening a picker.
                            Logger.t(TAG).e("=========================================== getServerFatFile() !!!!!======= null = " + position);
                            selectItem(position);
                            screenStyleHanlder.settingScreenStyleServer(packageIndex);
                        } else {
                            Logger.t(TAG).e("=========================================== getServerFatFile() ======= null = " + position);
                            // No server files on the watch yet, so the JieLi picker opens with
                            // selection hidden ("is_show_select" false).
                            Intent intent = new Intent(mContext, ServerJLDialNewActivity.class);
                            intent.putExtra("select_package", packageIndex);
                            intent.putExtra("exits_watchid", watchUiId);
                            intent.putExtra("is_show_select", false);
                            startActivity(intent);
                        }
                    }

                } else {
                    if (ZalteViaApplication.isDisconnected()) {
                        ToastUtils.show(R.string.command_ble_disconnect_toast);
                    } else {
                        Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    }
                }


            } else if (uiType == ui_type_custom) {//自定义
                Logger.t(TAG).e("\u662f\u5426\u6b63\u5728\u8bfb\u53d6\u6570\u636e\uff1a" + MainActivity.isReadTenMinuteData
                        + "\n\u662f\u5426\u4e0d\u5141\u8bb8\u6d4b\u91cf\uff1a" + ZalteViaApplication.isDetectDisEnable()
                        + "\n\u662f\u5426\u65ad\u5f00\u8fde\u63a5\uff1a" + ZalteViaApplication.isDisconnected());
                // Custom faces also need isDetectDisEnable to be false, a check the market branch
                // does not make.
                if (!MainActivity.isReadTenMinuteData && !ZalteViaApplication.isDetectDisEnable()) {//未处于读取大数据状态
                    // Only JieLi chips need the file system ready before a custom face is set;
                    // other chips apply it directly.
                    if (BleChipPlatform.isJieLi()
                            && (
                            !JLWatchFaceManager.isJLFileSystemInit || !RcspAuthManager.getInstance().isAuthPass()
                    )
                    ) {
                        Logger.t(TAG).e("=========================================== initWatchManger position:" + position);
                        isInitByClickCustom = true;
                        isInitByClickService = false;
                        currentPosition = packageIndex;
                        initWatchManger();
                    } else {
                        Logger.t(TAG).e("=========================================== selectItem position:" + position);
                        // Marked before the device confirms; if it replies SETTING_FAIL,
                        // handlerScreenLight reads the style again and updateAdapter moves the
                        // mark back.
                        selectItem(position);
                        screenStyleHanlder.settingScreenStyleCoustom(packageIndex);
                    }
                } else {
                    if (ZalteViaApplication.isDisconnected()) {
                        ToastUtils.show(R.string.command_ble_disconnect_toast);
                    } else {
                        Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else {
            // The same choice of message appears in every refusal branch: a disconnect toast if
            // the link is down, otherwise a "device is reading" toast.
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Which kind of tap started a JieLi init, so initWatchManger's callback knows whether to apply
     * a custom or a market face.
     */
    private boolean isInitByClickCustom = false;
    private boolean isInitByClickService = false;
    /**
     * Holds the tapped row's packageIndex, not its list position; -1 until the first JieLi tap
     * that needs init.
     */
    private int currentPosition = -1;
    /**
     * True while a custom-row tap waits for the device's custom-dial info before it can open an
     * editor.
     */
    private boolean isNoDeviceDialInfo = false;


    /**
     * Opens screens rather than only applying: built-in rows are still applied, market rows open
     * the dial picker with selection shown, and custom rows open the editor that matches the
     * stored dial type.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        if (ZalteViaApplication.isDisconnected()) {
            Toast.makeText(mContext, R.string.ai_ui_loading_fail_bleclose, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!MainActivity.isReadTenMinuteData && !ZalteViaApplication.isDetectDisEnable()) {//未处于读取大数据状态
            Logger.t(TAG).i("onItemClick:" + position);
            // Redraws the rows with their current marks; this method itself never changes which
            // row is selected.
            screenStyleAdapter.notifyDataSetChanged();
            UiStyleForAdapter uiStyleForAdapter = uiStyleForAdapterList.get(position);
            int uiType = uiStyleForAdapter.getUiType();
            int packageIndex = uiStyleForAdapter.getSelectPosition();
            if (uiType == ui_type_defalut) {
                screenStyleHanlder.settingScreenStyle(packageIndex);
            } else if (uiType == ui_type_server) {
                Intent intent = null;
                // The picker class depends on the chip. JieLi may replace the choice below, and if
                // no platform matches, the Nordic picker is used.
                if (BleChipPlatform.isNordicOrRalmetro() || BleChipPlatform.isBluetrum()) {
                    intent = new Intent(mContext, ServerDialNewActivity.class);
                }
                if (BleChipPlatform.isJieLi()) {
                    Logger.t("\u6770\u7406").e("\u3010 isJLFileSystemInit = " + JLWatchFaceManager.isJLFileSystemInit + " , isAuthPass = " + RcspAuthManager.getInstance().isAuthPass() + " \u3011");

                    //初始化检验
                    boolean isInit = JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess();
                    // When JieLi init has not succeeded, the picker is launched from onSuccess
                    // once init completes; onFailed only closes the dialog, and the method returns
                    // so the code below never runs in this case.
                    if (!isInit) {
                        mLoadingDialog.showNoTips();
                        JLWatchFaceManager.getInstance()
                                .checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
                                    @Override
                                    public void onFailed(final BaseError baseError) {
                                        ScreenStyleJLActivity.this.dismissLoadingDialog();
                                    }

                                    @Override
                                    public void onSuccess() {
                                        ScreenStyleJLActivity.this.dismissLoadingDialog();
                                        Intent intent = new Intent(mContext, ServerJLDialNewActivity.class);
                                        String coustomBaseinfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
                                        // The type extra is added only when the stored record
                                        // parses to an object; without it the picker is opened
                                        // without "customUIType".
                                        if (coustomBaseinfo != null) {
                                            UIDataCustom uiDataCustom = new Gson().fromJson(coustomBaseinfo, UIDataCustom.class);
                                            if (uiDataCustom != null) {
                                                intent.putExtra("customUIType", uiDataCustom.getCustomUIType());
                                            }
                                        }
                                        intent.putExtra("select_package", packageIndex);
                                        intent.putExtra("is_show_select", true);
                                        intent.putExtra("exits_watchid", watchUiId);
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void onAuthPass() {


                                    }
                                });
                        return;
                    } else {
                        intent = new Intent(mContext, ServerJLDialNewActivity.class);
                    }
                }
                // Reached when neither platform check matched, so the Nordic picker is used by
                // default.
                if (intent == null) {
                    intent = new Intent(mContext, ServerDialNewActivity.class);
                }

                String coustomBaseinfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
                if (coustomBaseinfo != null) {
                    UIDataCustom uiDataCustom = new Gson().fromJson(coustomBaseinfo, UIDataCustom.class);
                    if (uiDataCustom != null) {
                        intent.putExtra("customUIType", uiDataCustom.getCustomUIType());
                    }
                }
                intent.putExtra("select_package", packageIndex);
                intent.putExtra("is_show_select", true);
                intent.putExtra("exits_watchid", watchUiId);
                startActivity(intent);

            } else if (uiType == ui_type_custom) {
                // Reset first so a record still pending from an earlier tap does not also open an
                // editor.
                isNoDeviceDialInfo = false;
                String coustomBaseinfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
                // With no usable stored record, the device is asked for it; handleUiDataCustom
                // receives the reply through the receiver and opens the editor there.
                if (coustomBaseinfo == null) {
                    Logger.t(TAG).e("------->\u6ca1\u6709\u8868\u76d8\u4fe1\u606f\uff0c\u5148\u83b7\u53d6");
                    isNoDeviceDialInfo = true;
                    readUIDataCustom2StartActivity();
                    return;
                }
                UIDataCustom uiDataCustom = new Gson().fromJson(coustomBaseinfo, UIDataCustom.class);
                if (uiDataCustom == null) {
                    isNoDeviceDialInfo = true;
                    readUIDataCustom2StartActivity();
                    ToastUtils.showDebug("\u8868\u76d8\u4fe1\u606f\u83b7\u53d6\u4e3a\u7a7a");
                    return;
                }
                // A stored record exists, so its type picks the editor at once, without asking the
                // device.
                startActivityWithCustomUIType(uiDataCustom.getCustomUIType());
            }
        } else {
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the custom-info request. The answer comes back as a "battery_big_data_tarn" broadcast
     * with mca 2, so it is only received while this activity is resumed.
     */
    private void readUIDataCustom2StartActivity() {
        BigDataHandler bigDataHandler = new BigDataHandler(this);
        bigDataHandler.readBigTranBaseInfoCustom();
    }

    /**
     * Maps a custom dial type number to its editor screen. For example type 3 opens the 240x280
     * editor, type 15 depends on the chip, and any type from 48 to 84 goes to the JieLi path,
     * which launches its own screen; unmatched types open nothing.
     */
    private void startActivityWithCustomUIType(int uiType) {
        Logger.t(TAG).e("==========> customUIType = " + uiType);

        // The type is shown in hex on the debug toast, so type 12 appears as 0C.
        ToastUtils.showDebug("\u8868\u76d8\u7c7b\u578b\uff1a" + ConvertHelper.byte2HexForShow(new byte[]{(byte) uiType}));

        Intent intent = null;
        switch (uiType) {
            case 1:
            case 5: {
                intent = new Intent(mContext, EditWatchUi_240RoundActivity.class);
                break;
            }
            case 2:
            case 11: {
                intent = new Intent(mContext, EditWatchUi_240240Activity.class);
                break;
            }
            case 3:
            case 4:
            case 9: {
                intent = new Intent(mContext, EditWatchUi_240280Activity.class);
                break;
            }
            case 6:
            case 7: {
                intent = new Intent(mContext, EditWatchUi_240295Activity.class);
                break;
            }
            case 8: {
                intent = new Intent(mContext, EditWatchUi_360RoundActivity.class);
                break;
            }
            case 0x0A: {
                intent = new Intent(mContext, EditWatchUi_80160Activity.class);
                break;
            }
            case 12: {
                intent = new Intent(mContext, EditWatchUi_135240Activity.class);
                break;
            }
            case 13: {
                intent = new Intent(mContext, EditWatchUi_172320Activity.class);
                break;
            }
            case 14: {
                intent = new Intent(mContext, EditWatchUi_167240Activity.class);
                break;
            }
            case 15: {
                if (BleChipPlatform.isJieLi()) {
                    intent = new Intent(mContext, EditWatchUiJL_240284_Activity.class);
                } else {
                    intent = new Intent(mContext, EditWatchUi_240284Activity.class);
                }
                break;
            }
            case 16: {
                intent = new Intent(mContext, EditWatchUi_240286Activity.class);
                break;
            }
            case 17: {
                intent = new Intent(mContext, EditWatchUi_320380Activity.class);
                break;
            }

            case 18: {
                intent = new Intent(mContext, EditWatchUi_200320Activity.class);
                break;
            }

            // These JieLi types leave intent null here because startJLPicDialXXXActivity starts
            // the editor itself, possibly only after an async init.
            case 48:
            case 49:
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
            case 58:
            case 59:
            case 60:
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
            case 81:
            case 82:
            case 83:
            case 84: {
                //return edit page ->jieli
                startJLPicDialXXXActivity(uiType);
                break;
            }
            case 91: {
                intent = new Intent(mContext, EditWatchUiZK_466RoundActivity.class);
                break;
            }
            case 92: {
                intent = new Intent(mContext, EditWatchUiZK_360RoundActivity.class);
                break;
            }
            case 93: {
                intent = new Intent(mContext, EditWatchUiZK_240296_Activity.class);
                // Type 93 is the only entry in this switch that sends the "IS_APPLE_STYLE" flag.
                intent.putExtra("IS_APPLE_STYLE", true);
                break;
            }
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Makes sure the JieLi file system is ready before opening the editor for a JieLi type; if it
     * is not, the editor opens from the init listener's onSuccess, and on failure the error
     * message is shown as a toast.
     */
    private void startJLPicDialXXXActivity(final int uiType) {
        boolean isInit = JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess();
        if (!isInit) {
            mLoadingDialog.showNoTips();
            JLWatchFaceManager.getInstance()
                    .checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
                        @Override
                        public void onFailed(final BaseError baseError) {
                            ScreenStyleJLActivity.this.dismissLoadingDialog();
                            Toast.makeText(ScreenStyleJLActivity.this.mContext, baseError.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onSuccess() {
                            ScreenStyleJLActivity.this.dismissLoadingDialog();
                            startJLPicDialActivity(uiType);
                        }

                        @Override
                        public void onAuthPass() {
                        }
                    });
            return;
        }

        // Already initialized, so the editor opens synchronously.
        startJLPicDialActivity(uiType);

    }

    /**
     * Types that come in a plain and an _APPLE variant share one editor and pass "IS_APPLE_STYLE"
     * true only for the _APPLE variant; for example JL_ROUND_360_QHYF opens the 360 round editor
     * with the flag false. Types missing from the switch open nothing.
     */
    private void startJLPicDialActivity(int uiType) {
        // the editor is chosen by the resolved type
        EWatchUIType eWatchUIType = EWatchUIType.getEWatchUIType(uiType);
        Intent intent = null;
        switch (eWatchUIType) {
            case JL_RECT_240_240: {
                intent = new Intent(mContext, EditWatchUiJL_240240_Activity.class);
                break;
            }
            case JL_RECT_228_460: {
                intent = new Intent(mContext, EditWatchUiJL_228460_Activity.class);
                break;
            }
            case JL_RECT_200_320: {
                intent = new Intent(mContext, EditWatchUiJL_200320_Activity.class);
                break;
            }
            case JL_RECT_172_320: {
                intent = new Intent(mContext, EditWatchUiJL_172320_Activity.class);
                break;
            }
            case JL_RECT_240_280:
            case JL_RECT_240_280_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_240280_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_240_280_APPLE));
                break;
            }
            case JL_RECT_240_284:
            case JL_RECT_240_284_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_240284_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_240_284_APPLE));
                break;
            }
            case JL_RECT_240_286:
            case JL_RECT_240_286_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_240286_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_240_286_APPLE));
                break;
            }
            case JL_RECT_240_292:
            case JL_RECT_240_292_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_240292_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_240_292_APPLE));
                break;
            }
            case JL_RECT_240_296:
            case JL_RECT_240_296_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_240296_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_240_296_APPLE));
                break;
            }
            case JL_RECT_320_380:
            case JL_RECT_320_380_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_320380_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_320_380_APPLE));
                break;
            }
            case JL_RECT_320_386:
            case JL_RECT_320_386_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_320386_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_320_386_APPLE));
                break;
            }
            case JL_RECT_368_448:
            case JL_RECT_368_448_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_368448_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_368_448_APPLE));
                break;
            }
            case JL_RECT_390_450: {
                intent = new Intent(mContext, EditWatchUiJL_390450_Activity.class);
                break;
            }
            case JL_RECT_410_502:
            case JL_RECT_410_502_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_410502_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_RECT_410_502_APPLE));
                break;
            }
            case JL_ROUND_240:
            case JL_ROUND_240_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_240Round_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_ROUND_240_APPLE));
                break;
            }
            case JL_ROUND_320: {
                intent = new Intent(mContext, EditWatchUiJL_320Round_Activity.class);
                break;
            }
            case JL_ROUND_360:
            case JL_ROUND_360_APPLE:
            case JL_ROUND_360_QHYF: {
                intent = new Intent(mContext, EditWatchUiJL_360Round_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_ROUND_360_APPLE));
                break;
            }
            case JL_ROUND_390: {
                intent = new Intent(mContext, EditWatchUiJL_390Round_Activity.class);
                break;
            }
            case JL_ROUND_412:
            case JL_ROUND_412_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_412Round_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_ROUND_412_APPLE));
                break;
            }
            case JL_ROUND_416: {
                intent = new Intent(mContext, EditWatchUiJL_416Round_Activity.class);
                break;
            }
            case JL_ROUND_466:
            case JL_ROUND_466_APPLE: {
                intent = new Intent(mContext, EditWatchUiJL_466Round_Activity.class);
                intent.putExtra("IS_APPLE_STYLE", (eWatchUIType == EWatchUIType.JL_ROUND_466_APPLE));
                break;
            }
            case JL_ROUND_480: {
                intent = new Intent(mContext, EditWatchUiJL_480Round_Activity.class);
                break;
            }
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }


    /**
     * Parses a style reply through screenStyleHanlder and reacts to it. A failed setting shows a
     * toast and triggers a new read so the list can show the device's real state; a successful
     * read stores the watch and style ids. Every reply then goes to updateAdapter.
     */
    private void handlerScreenLight(byte[] data00, int count) {
        String successStr = mContext.getString(R.string.setting_nightturn_open_success);
        String failStr = mContext.getString(R.string.setting_nightturn_open_fail);
        UiStyleDevice uiStyleDevice = screenStyleHanlder.handler(data00);
        EUiStyleStatus uiStatus = uiStyleDevice.getOprate();
        switch (uiStatus) {
            case SETTING_FAIL:
                ToastUtils.show(failStr);
                // The read's reply comes back through this same method as READ_SUCCESS, and
                // updateAdapter then marks the face that is really active.
                screenStyleHanlder.readScreenStyle();
                break;
            case SETTING_SUCCESS:
                ToastUtils.show(successStr);
                break;
            case READ_SUCCESS:
                watchUiId = uiStyleDevice.getWatchUiId();
                styleId = uiStyleDevice.getStyleId();
                break;
            default:
                break;
        }
        updateAdapter(uiStyleDevice);
    }

    /**
     * Marks the row for the style type and id the device reports. A built-in id is used directly
     * as the list position, which works because built-in row i sits at position i; market and
     * custom rows are found by their label text. An unknown type leaves the marks unchanged.
     */
    private void updateAdapter(UiStyleDevice uiStyleDevice) {
        int ui_type = uiStyleDevice.getStyleType();
        int sid = uiStyleDevice.getStyleId();
        switch (ui_type) {
            case ui_type_defalut: {
                selectItem(sid);
                screenStyleAdapter.notifyDataSetChanged();
                break;
            }
            case ui_type_server: {
                // Follows the naming rule in getAdapter: one slot means the bare label, several
                // mean label plus slot number. Example: sid 2 with three diy slots finds the row
                // named styleStrDiy + "2".
                if (serverUICount == 1) {
                    selectItem(getPosition(styleStrMore));
                } else {
                    selectItem(getPosition(styleStrMore, sid));
                }
                screenStyleAdapter.notifyDataSetChanged();
                break;
            }
            case ui_type_custom: {
                if (customUICount == 1) {
                    selectItem(getPosition(styleStrDiy));
                } else {
                    selectItem(getPosition(styleStrDiy, sid));
                }
                screenStyleAdapter.notifyDataSetChanged();
                break;
            }
        }
    }


    /**
     * Returns the last row whose name equals the label, or 0 when none does, which marks the first
     * built-in row.
     */
    private int getPosition(String styleStr) {
        int position = 0;
        for (int i = 0; i < uiStyleForAdapterList.size(); i++) {
            UiStyleForAdapter uiStyleForAdapter = uiStyleForAdapterList.get(i);
            if (uiStyleForAdapter.getWatchUiName().equals(styleStr)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Same search for label plus number; for example a label of "diy" and sid 3 look for a row
     * named "diy3".
     */
    private int getPosition(String styleStr, int sid) {
        int position = 0;
        for (int i = 0; i < uiStyleForAdapterList.size(); i++) {
            UiStyleForAdapter uiStyleForAdapter = uiStyleForAdapterList.get(i);
            if (uiStyleForAdapter.getWatchUiName().equals(styleStr + sid)) {
                position = i;
            }
        }
        return position;
    }

    /**
     * Marks exactly one row when the position is in range and unmarks the rest; an out-of-range
     * position leaves every row unmarked. Callers must call notifyDataSetChanged to redraw.
     */
    private void selectItem(int position) {
        for (int i = 0; i < uiStyleForAdapterList.size(); i++) {
            UiStyleForAdapter uiStyleForAdapter = uiStyleForAdapterList.get(i);
            if (i == position) {
                uiStyleForAdapter.setSelect(true);
            } else {
                uiStyleForAdapter.setSelect(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the JieLi init listener and removes the watch callback before the activity goes
        // away, so neither can call back into this screen afterward.
        JLWatchFaceManager.getInstance().setInitListenerNull();
        if (watchCallback != null) {
            WatchManager.getInstance().unregisterOnWatchCallback(watchCallback);
        }
        super.onDestroy();
        dismissLoadingDialog();
        mLoadingDialog = null;
    }


    /**
     * Reports whether the stored image CRC for a market slot is zero. The result is true when
     * nothing is stored, when the list is empty or when no record has this index; it is false only
     * when a matching record has a nonzero CRC. The first match decides.
     */
    boolean isCRCzero(int packageIndex) {
        List<UIDataServer> sList = getServerUIList();
        if (sList == null) {
            return true;
        }

        if (sList.isEmpty()) {
            return true;
        }

        boolean isZero = true;
        for (UIDataServer data : sList) {
            if (data.getPackageIndex() == packageIndex) {
                int imgCrc = data.getImgCrcId();
                if (imgCrc == 0) {// crc = 0
                    isZero = true;
                } else {
                    isZero = false;
                }
                break;
            }
        }

        return isZero;
    }

    /**
     * Parses the JSON list written by handleReadUIdataServer; the result is null when nothing has
     * been stored, and callers treat null as no records.
     */
    List<UIDataServer> getServerUIList() {
        List<UIDataServer> list = null;

        String baseInfo = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        list = new Gson().fromJson(baseInfo, new TypeToken<List<UIDataServer>>() {
        }.getType());

        return list;
    }


    // The callback registered last; each tap replaces it, and onDestroy removes it.
    private OnWatchCallback watchCallback;

    //回调
    private void initWatchManger() {
        // The earlier registration is removed first, so repeated taps do not leave several
        // callbacks that each apply the face.
        if (watchCallback != null) {
            WatchManager.getInstance().unregisterOnWatchCallback(watchCallback);
        }
        //定义回调接口
        WatchManager.getInstance()
                .registerOnWatchCallback(watchCallback = new OnWatchCallback() {
                    @Override
                    public void onWatchSystemInit(int errCode) {
                        super.onWatchSystemInit(errCode);
                        // An errCode of 0 means success; the static flag set here is what both
                        // click handlers check before they start another init.
                        if (errCode == 0) {
                            JLWatchFaceManager.isJLFileSystemInit = true;
                        } else {
                            JLWatchFaceManager.isJLFileSystemInit = false;
                        }
                        ScreenStyleJLActivity.this.dismissLoadingDialog();
                        if (JLWatchFaceManager.isJLFileSystemInit) {
                            Logger.t(TAG).d("JL-SDK \u7cfb\u7edf\u521d\u59cb\u5316\u6210\u529f:::::::>>> " + JLWatchFaceManager.getInstance().getServerFatFiles().size());
                            // A custom-row tap is finished straight away with the row and slot
                            // saved before init.
                            if (isInitByClickCustom) {
                                selectItem(lastClickPosition);
                                screenStyleHanlder.settingScreenStyleCoustom(currentPosition);
                            } else if (isInitByClickService) {
                                // Set before anything else so that OnRecycleViewClick, if replayed
                                // below, is not stopped by the already-selected check.
                                isCallByJLInitSuccess = true;
                                if (JLWatchFaceManager.getInstance().getServerFatFiles().size() == 0) {
                                    JLWatchFaceManager.getInstance().getWatchDialInfo(new JLWatchFaceManager.OnWatchDialInfoGetListener() {
                                        @Override
                                        public void onWatchDialInfoGetSuccess(List<FatFile> serverFatFiles, List<FatFile> watchFatFiles, FatFile currentDialFile) {
                                            // If the watch has dial files, the saved slot is
                                            // applied. Otherwise the tap is replayed; since init
                                            // is now done, the replay reaches the server-files
                                            // check and opens the JieLi picker while there are
                                            // still none.
                                            if (watchFatFiles != null && !watchFatFiles.isEmpty()) {
                                                selectItem(lastClickPosition);
                                                screenStyleHanlder.settingScreenStyleServer(currentPosition);
                                            } else {
                                                OnRecycleViewClick(lastClickPosition);
                                            }
                                        }
                                    });
                                } else {
                                    selectItem(lastClickPosition);
                                    screenStyleHanlder.settingScreenStyleServer(currentPosition);
                                }
                            }
                        } else {
                            Logger.t(TAG).d("JL-SDK \u7cfb\u7edf\u521d\u59cb\u5316\u5931\u8d25");
                        }
                    }
                });
        // Sent after the callback is registered, so the init result cannot arrive before anything
        // is listening for it.
        WatchManager.sendInitBroadcast();
    }



}
