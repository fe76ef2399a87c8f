/*
 * Shows the list of watch faces for the connected watch and turns taps into device commands or
 * into the dial transfer screens. initData builds the rows from saved counts: built-in faces
 * first, then custom and market faces, the last two only when the saved big-data transfer type is
 * above 1. onResume registers operateReceiver and calls ScreenStyleHanlder.readScreenStyle.
 * Replies come back as local broadcasts: style replies go to ScreenStyleHanlder, while big-data
 * base-info replies are decoded here and saved as JSON under ui_server_baseinfo or
 * ui_coustom_baseinfo. The two tap handlers read that saved info and the chip platform to choose
 * between sending a setting command, starting the JieLi file-system init first, or opening a dial
 * activity, and several public fields record what a tap is waiting for while those asynchronous
 * steps run.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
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
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.connected.setting.dial.WatchDialSettingActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.adapter.ScreenStyleAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.UiStyleForAdapter;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.CustomProgressDialog;

import auth.RcspAuthHandler;
import listener.RecycleItemClickListener;
import com.evmero.zaltevia.j_l.dial.WatchManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//界面风格
public class ScreenStyleActivity extends BaseActivity implements AdapterView.OnItemClickListener, RecycleItemClickListener {
    private static final String TAG = "ScreenStyleActivity";

    @BindString(R.string.ai_hr_dial_settings)
    String mStrHeadTitle;
    @BindView(R.id.screen_style_list)
    ListView styleListView;
    @BindString(R.string.ai_ui_watch)
    String styleStr;
    @BindString(R.string.ai_ui_diy)
    String styleStrDiy;
    @BindString(R.string.ai_ui_more)
    String styleStrMore;

    /**
     * Self-reference used as the Context inside anonymous classes, where this would mean the inner
     * object.
     */
    public final ScreenStyleActivity activity = this;
    /**
     * Raw list whose elements are always UiStyleForAdapter rows; every read in this class casts
     * them back, and row indexes here are the ListView positions.
     */
    public ArrayList styleList;

    public ScreenStyleAdapter styleAdapter;
    public ScreenStyleHanlder styleHandler = null;
    public static final int defaultValue = 0;
    /**
     * Number of built-in face rows; 2 is also the fallback in initData when the preference is
     * missing.
     */
    public int styleCount = 2;
    /**
     * Read from is_have_ui_custom and used as a count: 0 gives no custom rows, 1 gives one
     * unsuffixed row, n > 1 gives rows suffixed 1 to n.
     */
    public int customStyleCount = 0;
    public int serverStyleCount = 0;
    /**
     * Sends the big-data base-info reads; its replies arrive on operateReceiver as
     * battery_big_data_tarn broadcasts.
     */
    public final BigDataHandler bigDataHandler = new BigDataHandler(this);

    /**
     * Runs on the main looper, so retries of requestVideoDialInfo run on the UI thread like the
     * first call from initData.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message code 9527 is only posted by requestVideoDialInfo and removed in onDestroy,
            // so this handler is its retry loop.
            if (msg.what == 9527) {
                requestVideoDialInfo();
            }
        }
    };

    /**
     * Requests the video dial base info once: nothing is sent when the device has no video dial or
     * a config is already stored. While MainActivity is reading ten-minute data, the request is
     * postponed by 100 ms through message 9527 and checked again, so it repeats until that read
     * finishes or the activity is destroyed.
     */
    public final void requestVideoDialInfo() {
        if (AppSPUtil.isHaveVideoDial()) {
            if (AppSPUtil.getVideoDialConfigBean() == null) {
                if (!MainActivity.isReadTenMinuteData) {
                    bigDataHandler.readBigTranBaseInfoVideo();
                } else {
                    //正在读取数据，稍后重试
                    messageHandler.sendEmptyMessageDelayed(9527, 100L);
                }
            }
        }
    }

    /**
     * Registered only between onResume and onPause, so device replies that arrive while the screen
     * is paused are not handled here.
     */
    public final BroadcastReceiver operateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Style replies are not decoded here; the raw bytes go to ScreenStyleHanlder with a
            // listener that carries the success and failure texts.
            if (action.equals("read_screen_style_operate")) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                int[] data = ConvertHelper.byte2HexToIntArr(cmd);
                Logger.t(TAG).e("DATA1=" + Arrays.toString(cmd));
                int Data2 = data[3];
                String strSuccess = activity.getString(R.string.setting_nightturn_open_success);
                String strFail = activity.getString(R.string.setting_nightturn_open_fail);
                styleHandler.handler(cmd, new UiStyleDeviceGetListener(activity, strSuccess, strFail));
            } else if (action.equals("battery_big_data_tarn")) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t(TAG).e("DATA2=" + Arrays.toString(cmd));
                int[] data = ConvertHelper.byte2HexToIntArr(cmd);
                int ORDER_ALLAY = data[1];
                int ORDER_TYPE = data[2];
                int DATA7 = data[3];
                int CHECK_STATUS = data[19];
                // Only replies whose raw bytes 1 and 3 are 2 and 1 are parsed; data[2] then picks
                // the market branch (1) or the custom branch (2), and other values are ignored.
                if (cmd[1] == 2 && cmd[3] == 1) {//uitype
                    if (ORDER_TYPE == 1) {//uiserver
                        Logger.t(TAG).e("==============================》读取表盘市场信息-返回解析");
                        // When nothing is stored Gson gets an empty string and returns null, which
                        // the next check turns into an empty list.
                        String serverJson = SpUtil.getString(activity, "ui_server_baseinfo", "");
                        List<UIDataServer> serverUIList = new Gson().fromJson(serverJson, new TypeToken<List<UIDataServer>>() {
                        }.getType());
                        if (serverUIList == null) {
                            serverUIList = new ArrayList<>();
                        }
                        Logger.t(TAG).i("serverUIList size:" + serverUIList.size());
                        int uiSERVER_ORDER_ALLAY = data[1];
                        int uiSERVER_ORDER_NUNBER = data[2];
                        int uiSERVER_ORDER_TOTALPACKAGE = data[3];
                        int uiSERVER_ORDER_CHECK_STATUS = data[19];
                        // Four little-endian bytes form one int: data[4..7] = 0x10, 0x27, 0x00,
                        // 0x00 gives 0x2710 = 10000. Each byte is shifted into place and masked,
                        // so a value above 0xFF in data cannot spill into the next byte.
                        int uiSERVER_ORDER_RESOURCE_FILE_SIZE = (data[4] & 0xff) | ((data[5] << 8) & 0xff00) | ((data[6] << 16) & 0xff0000) | ((data[7] << 24) & 0xff000000);
                        int uiSERVER_ORDER_BIN_FILE_SIZE = (data[8] & 0xff) | ((data[9] << 8) & 0xff00) | ((data[10] << 16) & 0xff0000) | ((data[11] << 24) & 0xff000000);
                        int uiSERVER_ORDER_COMPANY_ID = (data[12] & 0xff) | ((data[13] << 8) & 0xff00);
                        int uiSERVER_ORDER_PRODUCT_ID = (data[14] & 0xff) | ((data[15] << 8) & 0xff00);
                        int uiSERVER_ORDER_MAIN_VERSION = (data[16] & 0xff) | ((data[17] << 8) & 0xff00);
                        UIDataServer uiDataServer = new UIDataServer(uiSERVER_ORDER_NUNBER, uiSERVER_ORDER_ALLAY, uiSERVER_ORDER_TOTALPACKAGE, uiSERVER_ORDER_RESOURCE_FILE_SIZE, uiSERVER_ORDER_BIN_FILE_SIZE, uiSERVER_ORDER_COMPANY_ID, uiSERVER_ORDER_PRODUCT_ID, uiSERVER_ORDER_MAIN_VERSION, uiSERVER_ORDER_CHECK_STATUS);
                        Logger.t(TAG).i("uiDataServer:" + uiDataServer);
                        // Each reply appends one entry and saves the whole list again, so a second
                        // reply for the same package adds a second entry with the same package
                        // index.
                        serverUIList.add(uiDataServer);
                        String uiDataServerJson = new Gson().toJson(serverUIList);
                        SpUtil.saveString(activity, "ui_server_baseinfo", uiDataServerJson);
                    } else if (ORDER_TYPE == 2) {//uicustom
                        Logger.t(TAG).e("==============================》读取自定义表盘信息-返回解析");
                        parseUiCustom(data);
                    }
                }
            }
        }
    };

    /**
     * Returns the index of the last row whose name equals styleStr exactly, or 0 when none does,
     * so 0 cannot tell a match on the first row from no match.
     */
    public final int findIndexByName(String styleStr) {
        int ii = 0;
        for (int i = 0; i < styleList.size(); i++) {
            if (((UiStyleForAdapter) styleList.get(i)).getWatchUiName().equals(styleStr)) {
                ii = i;
            }
        }
        return ii;
    }

    /**
     * Same search as findIndexByName with the number appended to the name: suffix 2 and styleStr
     * "Diy" look for "Diy2". Returns the last match, or 0 when none.
     */
    public final int findIndexByNameSuffix(int suffix, String styleStr) {
        int ii = 0;
        for (int i = 0; i < styleList.size(); i++) {
            if (((UiStyleForAdapter) styleList.get(i)).getWatchUiName().equals(styleStr + suffix)) {
                ii = i;
            }
        }
        return ii;
    }

    /**
     * Decodes the custom-face base-info reply and stores it as JSON under ui_coustom_baseinfo,
     * replacing any earlier value rather than adding to a list as the market branch does.
     */
    private void parseUiCustom(int[] data) {
        int uiCUSTOM_ORDER_ALLAY = data[1];
        int uiCUSTOM_ORDER_NUNBER = data[2];
        int uiCUSTOM_ORDER_TOTALPACKAGE = data[3];
        int uiCUSTOM_ORDER_CHECK_STATUS = data[19];
        int uiCUSTOM_ORDER_RESOURCE_FILE_SIZE = (data[4] & 0xff) | ((data[5] << 8) & 0xff00) | ((data[6] << 16) & 0xff0000) | ((data[7] << 24) & 0xff000000);
        // Unlike the market branch, the bin size here takes only three bytes (data[8..10]), and
        // the company id is the single byte data[11].
        int uiCUSTOM_ORDER_BIN_FILE_SIZE = (data[8] & 0xff) | ((data[9] << 8) & 0xff00) | ((data[10] << 16) & 0xff0000);
        int uiCUSTOM_ORDER_COMPANY_ID = data[11];
        int uiCUSTOM_ORDER_RESOURCE_INFO_SIZE = data[12];
        Logger.t(TAG).e("===> DATA = " + Arrays.toString(data));
        int uiCUSTOM_ORDER_TYPE = data[13];
        int uiCUSTOM_ORDER_BACKGROUND_FRAME_1 = (data[14] & 0xff) | ((data[15] << 8) & 0xff00) | ((data[16] << 16) & 0xff0000);
        // Worked split: data[12] = 0xA5 gives 0xA5 >> 5 & 7 = 5 and 0xA5 & 0x1F = 5; data[13] =
        // 0x3C gives 3 and 12.
        int uiCUSTOM_ORDER_FACEINFO_TIME_0 = (data[17] & 0xff) | ((data[18] << 8) & 0xff00);
        //data[12]拆为高3位和低5位，data[13]拆为高4位和低4位
        UIDataCustom uiDataCustom = new UIDataCustom(uiCUSTOM_ORDER_RESOURCE_FILE_SIZE, uiCUSTOM_ORDER_BIN_FILE_SIZE, uiCUSTOM_ORDER_COMPANY_ID,
                uiCUSTOM_ORDER_RESOURCE_INFO_SIZE >> 5 & 7, uiCUSTOM_ORDER_RESOURCE_INFO_SIZE & 0x1f,
                uiCUSTOM_ORDER_TYPE >> 4 & 0xf, uiCUSTOM_ORDER_TYPE & 0xf,
                uiCUSTOM_ORDER_BACKGROUND_FRAME_1, uiCUSTOM_ORDER_FACEINFO_TIME_0, 0, uiCUSTOM_ORDER_CHECK_STATUS);
        String uiDataCustomJson = new Gson().toJson(uiDataCustom);
        SpUtil.saveString(activity, "ui_coustom_baseinfo", uiDataCustomJson);
        // Completes the wait set in onItemClick: when a custom tap found no saved info, it set
        // jumpAfterRead and requested it, and this reply performs the jump once and clears the
        // flag so later replies do not reopen the screen.
        if (jumpAfterRead && !TextUtils.isEmpty(uiDataCustomJson)) {
            ToastUtils.showDebug("再次获取表盘信息后-跳转");
            Logger.t(TAG).e("再次获取表盘信息后-表盘类型：" + uiDataCustom.getCustomUIType() + " ---> 跳转");
            jumpAfterRead = false;
            jumpToDial(uiDataCustom.getCustomUIType());
        }
        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom);
    }

    /**
     * Set by onItemClick when a custom tap had to request the base info first; parseUiCustom reads
     * and clears it.
     */
    public boolean jumpAfterRead = false;

    /**
     * Opens the dial settings screen. On JieLi chips the FAT file system must be initialised
     * first, so when it is not, the loading dialog is shown and init is started with a
     * FileSystemInitListener for this activity instead of opening the screen here.
     */
    public final void jumpToDial(int customUIType) {
        // Clears the transfer manager's previous data before any path that opens the dial screen.
        WatchFaceTransferManager.getInstance().resetData();
        Logger.t(TAG).e("==========> customUIType = " + customUIType);
        ToastUtils.showDebug("表盘类型：" + ConvertHelper.byte2HexForShow(new byte[]{((byte) customUIType)}));
        if (BleChipPlatform.isJieLi()) {
            if (JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                Intent intent = new Intent(activity, WatchDialSettingActivity.class);
                startActivity(intent);
            } else {
                mLoadingDialog.showNoTips();
                JLWatchFaceManager.getInstance().checkJLSDKAndInit(new FileSystemInitListener(this));
            }
        } else {
            Intent intent = new Intent(activity, WatchDialSettingActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void initData() {
        mLoadingDialog = new CustomProgressDialog(this);
        initHeadView(mStrHeadTitle);
        // The row counts come from preferences, so this screen shows what was saved earlier and
        // not a fresh device query.
        styleCount = SpUtil.getInt(activity, "fuction_screen_style_count", 2);
        customStyleCount = SpUtil.getInt(activity, "is_have_ui_custom", 0);
        serverStyleCount = SpUtil.getInt(activity, "is_have_ui_server", 0);

        styleList = new ArrayList();
        UiStyleForAdapter us;
        // Built-in rows come first and are named styleStr plus a 1-based number, with the loop
        // index as the fourth argument.
        for (int i = 0; i < styleCount; i++) {
            if (i == 0) {
                us = new UiStyleForAdapter(styleStr + (i + 1), 1, false, i, 0);
            } else {
                us = new UiStyleForAdapter(styleStr + (i + 1), 1, false, i, 0);
            }
            styleList.add(us);
        }
        int fuction_big_data_tran_type = SpUtil.getInt(activity, "fuction_big_data_tran_type", 0);
        // Custom and market rows exist only for a saved transfer type above 1; with 0 or 1 the
        // list holds built-in rows only. Example: styleCount 3, custom count 2, server count 1 and
        // type 2 give six rows: three built-in, styleStrDiy1, styleStrDiy2, then styleStrMore
        // without a suffix.
        if (fuction_big_data_tran_type > 1) {//如果是大字节协议
            if (customStyleCount > 0) {//如果有自定义表盘
                if (customStyleCount == 1) {
                    us = new UiStyleForAdapter(styleStrDiy, 2, false, 1, 2);
                    styleList.add(us);
                } else {
                    for (int i = 1; i <= customStyleCount; i++) {
                        us = new UiStyleForAdapter(styleStrDiy + i, 2, false, i, 2);
                        styleList.add(us);
                    }
                }
            }
        }

        if (fuction_big_data_tran_type > 1) {//如果是大字节协议
            if (serverStyleCount > 0) {//如果有服务器表盘
                if (serverStyleCount == 1) {
                    us = new UiStyleForAdapter(styleStrMore, 2, false, 1, 1);
                    styleList.add(us);
                } else {
                    for (int i = 1; i <= serverStyleCount; i++) {
                        us = new UiStyleForAdapter(styleStrMore + i, 2, false, i, 1);
                        styleList.add(us);
                    }
                }
            }
        }

        // The adapter gets this activity as its RecycleItemClickListener, so row taps inside the
        // adapter arrive at OnRecycleViewClick, while ListView item clicks arrive at onItemClick.
        styleAdapter = new ScreenStyleAdapter(activity, styleList, this);
        styleListView.setAdapter(styleAdapter);
        styleListView.setOnItemClickListener(this);
        // Created here because onResume calls readScreenStyle on it, and onResume runs after
        // initData.
        styleHandler = new ScreenStyleHanlder(activity);

        // First attempt at the video dial info; the message handler repeats it while a ten-minute
        // data read is running.
        requestVideoDialInfo();

    }

    /**
     * List row of the last tap that passed the guards in OnRecycleViewClick.
     */
    public int clickedPosition = 0;
    /**
     * Lets one tap on an already selected row go through; OnRecycleViewClick clears it after that
     * tap.
     */
    public boolean skipSelectedCheck = false;


    /**
     * Marks only the row at index as selected and clears every other row; an index outside the
     * list clears all rows.
     */
    public final void selectItem(int index) {
        for (int i = 0; i < styleList.size(); i++) {
            UiStyleForAdapter uiStyleForAdapter = (UiStyleForAdapter) styleList.get(i);
            if (i == index) {
                uiStyleForAdapter.setSelect(true);
            } else {
                uiStyleForAdapter.setSelect(false);
            }
        }
    }

    @Override
    public final void OnRecycleViewClick(int position) {
        // A tap while disconnected only shows a toast; nothing is sent.
        if (ZalteViaApplication.isDisconnected()) {
            Toast.makeText(activity, R.string.ai_ui_loading_fail_bleclose, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.isReadTenMinuteData) {
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                Toast.makeText(activity, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Logger.t(TAG).e("=========================================== position = " + position);
        for (UiStyleForAdapter adapter : (ArrayList<UiStyleForAdapter>) styleList) {
            Logger.t(TAG).e("UiStyleForAdapter --->" + adapter.toString());
        }

        // selectPosition is the device-side index stored in the row, which is what the commands
        // and pendingPosition use; position is the row in this list.
        UiStyleForAdapter uiStyle = (UiStyleForAdapter) styleList.get(position);
        int selectPosition = uiStyle.getSelectPosition();
        Logger.t(TAG).e("=========================================== selectPosition = " + selectPosition);

        // A tap on the row that is already selected is ignored unless skipSelectedCheck was set
        // beforehand.
        if (uiStyle.isSelect() && !skipSelectedCheck) {
            return;
        }
        skipSelectedCheck = false;

        int uiType = uiStyle.getUiType();
        Logger.t(TAG).e(" 选择表盘：：：："
                + "点击 position = " + position
                + " uiType = " + uiType);

        clickedPosition = position;
        switch (uiType) {
            case 0: {//原生表盘
                // Built-in faces are set with a command straight away, without going through
                // selectItem.
                styleHandler.settingScreenStyle(selectPosition);
                break;
            }
            case 2: {//自定义
                Logger.t(TAG).e("是否正在读取数据："
                        + MainActivity.isReadTenMinuteData
                        + "\n是否不允许测量："
                        + ZalteViaApplication.isDetectDisEnable()
                        + "\n是否断开连接："
                        + ZalteViaApplication.isDisconnected());

                // Custom faces are also refused while detection is disabled, which the built-in
                // branch does not check.
                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    if (ZalteViaApplication.isDisconnected()) {
                        ToastUtils.show(R.string.command_ble_disconnect_toast);
                    } else {
                        Toast.makeText(activity, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (BleChipPlatform.isJieLi()) {
                    // When the JieLi file system is not initialised or not authenticated, the tap
                    // is parked: the flags and pendingPosition are recorded, a fresh
                    // ScreenStyleWatchCallback is registered, and ACTION_JL_WATCH_INIT is
                    // broadcast; nothing is sent to the watch on this tap.
                    if (!JLWatchFaceManager.isJLFileSystemInit || !RcspAuthHandler.Holder.instance.authenticated) {
                        //需要判断一下当前是否进行了初始化
                        Logger.t(TAG).e("=========================================== initWatchManger position:" + position);
                        waitingWatchInit = true;
                        waitingJlInit = false;
                        pendingPosition = selectPosition;//待跳转的index
                        WatchManager.getInstance().unregisterOnWatchCallback(watchCallback);
                        WatchManager.getInstance().registerOnWatchCallback(watchCallback = new ScreenStyleWatchCallback(this));
                        Intent intent = new Intent("ACTION_JL_WATCH_INIT");
                        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
                        return;
                    }
                }
                Logger.t(TAG).e("=========================================== selectItem position:" + position);
                // The row is selected before the command is sent; a later device reply handled by
                // ScreenStyleHanlder may change the list again.
                selectItem(position);
                styleHandler.settingScreenStyleCoustom(selectPosition);
                break;
            }
            case 1: {//服务器
                Logger.t(TAG).e("是否正在读取数据："
                        + MainActivity.isReadTenMinuteData
                        + "\n是否不允许测量："
                        + ZalteViaApplication.isDetectDisEnable()
                        + "\n是否断开连接："
                        + ZalteViaApplication.isDisconnected());
                if (MainActivity.isReadTenMinuteData) {
                    if (ZalteViaApplication.isDisconnected()) {
                        ToastUtils.show(R.string.command_ble_disconnect_toast);
                    } else {
                        Toast.makeText(activity, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // In this branch, chips that are neither Nordic/Ralmetro, Bluetrum nor JieLi reach
                // the break without any action.
                if (!BleChipPlatform.isNordicOrRalmetro() && !BleChipPlatform.isBluetrum()) {
                    if (BleChipPlatform.isJieLi()) {
                        // Same parking as the custom branch, but with waitingJlInit set and a
                        // loading dialog that closes itself after 10 seconds, even if init has not
                        // finished.
                        if (!JLWatchFaceManager.isJLFileSystemInit || !RcspAuthHandler.Holder.instance.authenticated) {
                            waitingJlInit = true;
                            waitingWatchInit = false;
                            pendingPosition = selectPosition;
                            Logger.t(TAG).e("===========================================初始化杰理库 = " + position);
                            mLoadingDialog.showNoTips();
                            ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dismissLoadingDialog();
                                }
                            }, 10000L);
                            WatchManager.getInstance().unregisterOnWatchCallback(watchCallback);
                            WatchManager.getInstance().registerOnWatchCallback(watchCallback = new ScreenStyleWatchCallback(this));
                            Intent intent = new Intent("ACTION_JL_WATCH_INIT");
                            LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent);
                            return;
                        } else {
                            // Once init is done, stored market files on the watch mean the face is
                            // applied directly; with none, the market screen opens for this
                            // package index.
                            if (JLWatchFaceManager.getInstance().getServerFatFiles().size() > 0) {
                                Logger.t(TAG).e("=========================================== getServerFatFile() !!!!!======= null = " + position);
                                selectItem(position);
                                styleHandler.settingScreenStyleServer(selectPosition);
                                return;
                            }
                            Logger.t(TAG).e("=========================================== getServerFatFile() ======= null = " + position);
                            Intent intent = new Intent(activity, ServerJLDialNewActivity.class);
                            intent.putExtra("select_package", selectPosition);
                            intent.putExtra("exits_watchid", watchIds);
                            intent.putExtra("is_show_select", false);
                            startActivity(intent);
                            return;
                        }
                    }
                } else {
                    // Non-JieLi market path: the saved base info decides whether the package can
                    // be applied directly.
                    String serverJson = SpUtil.getString(activity, "ui_server_baseinfo", "");
                    List<UIDataServer> serverUIList = new Gson().fromJson(serverJson, new TypeToken<List<UIDataServer>>() {
                    }.getType());
                    if (serverUIList != null) {
                        for (UIDataServer server : serverUIList) {
                            // Only the first entry with this package index is checked: a non-zero
                            // imgCrcId applies the face and returns, while zero stops the search.
                            // Both that case and a missing entry fall through to opening
                            // ServerDialNewActivity.
                            if (server.getPackageIndex() == selectPosition) {
                                //判断imgCrcId是否存在即判断是否已经初始化
                                if (server.getImgCrcId() != 0) {
                                    selectItem(position);
                                    styleHandler.settingScreenStyleServer(selectPosition);
                                    return;
                                } else {
                                    break;
                                }
                            }
                        }
                    }
                    Intent intent = new Intent(activity, ServerDialNewActivity.class);
                    intent.putExtra("select_package", selectPosition);
                    intent.putExtra("exits_watchid", watchIds);
                    intent.putExtra("is_show_select", false);
                    startActivity(intent);
                }
                break;
            }
        }

    }

    /**
     * waitingWatchInit marks a parked custom tap and waitingJlInit a parked market tap; each
     * parking path sets one and clears the other.
     */
    public boolean waitingWatchInit = false;
    public boolean waitingJlInit = false;
    // The JieLi callback registered last: each tap that waits for init replaces it, and onDestroy removes it.
    private ScreenStyleWatchCallback watchCallback;
    /**
     * Device-side index of the parked tap, -1 until a tap is parked.
     */
    public int pendingPosition = -1;

    /**
     * Passed as the exits_watchid extra to the market screens; it is not assigned in this class.
     */
    public int[] watchIds;

    @Override
    public final void onPause() {
        super.onPause();
        dismissLoadingDialog();
        // Must mirror the registration in onResume, since each resume registers operateReceiver
        // again.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
        // Also called in onDestroy, so a JieLi init listener is cleared whether the screen is
        // paused or destroyed.
        JLWatchFaceManager.getInstance().setInitListenerNull();
    }

    @Override
    public final void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(operateReceiver, new IntentFilter() {
            {
                addAction("read_screen_style_operate");
                addAction("battery_big_data_tarn");
            }
        });
        // Asks the device for the current style on every resume; the reply returns as
        // read_screen_style_operate.
        styleHandler.readScreenStyle();
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_screenstyle, null);
    }

    @Override
    public final void onDestroy() {
        // The JieLi init listener and watch callback are cleared before super.onDestroy so a late init
        // result does not reach this activity.
        JLWatchFaceManager.getInstance().setInitListenerNull();
        WatchManager.getInstance().unregisterOnWatchCallback(watchCallback);
        // Removes pending retry messages so requestVideoDialInfo is not called on a destroyed
        // activity.
        messageHandler.removeMessages(9527);
        super.onDestroy();
        dismissLoadingDialog();
        // Nulled after dismissal, so any later use of mLoadingDialog in this activity would fail.
        mLoadingDialog = null;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Same guards as OnRecycleViewClick, except that detection being disabled also blocks
        // every face type here.
        if (ZalteViaApplication.isDisconnected()) {
            Toast.makeText(activity, R.string.ai_ui_loading_fail_bleclose, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                Toast.makeText(activity, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Logger.t(TAG).i("onItemClick:" + position);
        // Refreshes the list before the tap is acted on; rows are not marked selected in this
        // handler.
        styleAdapter.notifyDataSetChanged();
        UiStyleForAdapter uiStyle = (UiStyleForAdapter) styleList.get(position);
        int uiType = uiStyle.getUiType();
        int selectPosition = uiStyle.getSelectPosition();
        Logger.t(TAG).e("===========================================1 selectPosition = " + selectPosition);

        switch (uiType) {
            case 0: {
                styleHandler.settingScreenStyle(selectPosition);
                break;
            }
            case 2: {
                // Cleared first, so a wait left by an earlier tap cannot cause a jump unless this
                // tap sets it again.
                jumpAfterRead = false;
                String uiCoustomStr = SpUtil.getString(activity, "ui_coustom_baseinfo", "");
                if (uiCoustomStr == null) {
                    Logger.t(TAG).e("------->没有表盘信息，先获取");
                    jumpAfterRead = true;
                    bigDataHandler.readBigTranBaseInfoCustom();
                    return;
                }
                UIDataCustom uiDataCustom = new Gson().fromJson(uiCoustomStr, UIDataCustom.class);
                // If the stored string is empty, Gson returns null, and this branch requests the
                // custom info with jumpAfterRead set, so parseUiCustom opens the dial screen when
                // the reply arrives.
                if (uiDataCustom == null) {
                    jumpAfterRead = true;
                    bigDataHandler.readBigTranBaseInfoCustom();
                    ToastUtils.showDebug("表盘信息获取为空");
                    return;
                }
                jumpToDial(uiDataCustom.getCustomUIType());
                break;
            }
            case 1: {
                Intent intent = null;
                // The market screen is chosen by chip; JieLi needs its own screen and an
                // initialised FAT file system first.
                if (BleChipPlatform.isNordicOrRalmetro() || BleChipPlatform.isBluetrum()) {
                    intent = new Intent(activity, ServerDialNewActivity.class);
                }
                if (BleChipPlatform.isJieLi()) {
                    Logger.t("杰理").e("【 isJLFileSystemInit = " + JLWatchFaceManager.isJLFileSystemInit + " , isAuthPass = " + RcspAuthHandler.Holder.instance.authenticated + " 】");
                    if (!JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                        mLoadingDialog.showNoTips();
                        // Until init finishes the tap does nothing more: onFailed only closes the
                        // dialog, and onSuccess builds the same extras as the code below before
                        // opening ServerJLDialNewActivity.
                        JLWatchFaceManager.getInstance().checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
                            @Override
                            public void onFailed(BaseError baseError) {
                                dismissLoadingDialog();
                            }

                            @Override
                            public void onSuccess() {
                                dismissLoadingDialog();
                                Context mContext = activity;
                                Intent intent = new Intent(mContext, ServerJLDialNewActivity.class);
                                String uiCoustomStr = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
                                if (uiCoustomStr != null) {
                                    UIDataCustom uiDataCustom = new Gson().fromJson(uiCoustomStr, UIDataCustom.class);
                                    if (uiDataCustom != null) {
                                        intent.putExtra("customUIType", uiDataCustom.getCustomUIType());
                                    }
                                }
                                intent.putExtra("select_package", selectPosition);
                                intent.putExtra("is_show_select", true);
                                intent.putExtra("exits_watchid", watchIds);
                                startActivity(intent);
                            }

                            @Override
                            public void onAuthPass() {
                            }
                        });
                        return;
                    }
                    intent = new Intent(activity, ServerJLDialNewActivity.class);
                }
                // Any chip not matched above falls back to the Nordic/Ralmetro market screen.
                if (intent == null) {
                    intent = new Intent(activity, ServerDialNewActivity.class);
                }
                // customUIType is added only when saved custom info parses; select_package carries
                // the device-side index, and is_show_select is true here but false on the
                // OnRecycleViewClick market path.
                String uiCoustomStr = SpUtil.getString(activity, "ui_coustom_baseinfo", "");
                if (uiCoustomStr != null) {
                    UIDataCustom uiDataCustom = new Gson().fromJson(uiCoustomStr, UIDataCustom.class);
                    if (uiDataCustom != null) {
                        intent.putExtra("customUIType", uiDataCustom.getCustomUIType());
                    }
                }
                intent.putExtra("select_package", selectPosition);
                intent.putExtra("is_show_select", true);
                intent.putExtra("exits_watchid", watchIds);
                startActivity(intent);
                break;
            }
        }


    }
}
