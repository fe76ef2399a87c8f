/*
 * Receives the local broadcasts registered in onCreateView and applies them to the fragment's
 * sport-mode state. read_device_data_finish reloads the sport history. A sport_model_crc_operate
 * frame with byte 1 equal to 2 resets the state. sport_model_openclose_operate replies are decoded
 * from their first bytes, while connect and disconnect are only logged.
 */
package com.evmero.zaltevia.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;

import java.util.Arrays;

public final class StateReceiver extends BroadcastReceiver {
    public final FitSportFragment fragment;

    public StateReceiver(FitSportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("bbc_connecting_device_success")) {
            Logger.t("FitSportFragment").i("连接上了");
        }
        if (action.equals("bbc_disconnected_device_success")) {
            Logger.t("FitSportFragment").i("断开了");
        }
        boolean isAction = action.equals("read_device_data_finish");
        FitSportFragment fitSportFragment = fragment;
        if (isAction) {
            Logger.t("FitSportFragment").i("更新列表");
            fitSportFragment.loadSportHistory();
        }
        // A sport_model_crc_operate frame with byte 1 equal to 2 marks the session as ended: both
        // flags are cleared and the button reverts to start.
        if (action.equals("sport_model_crc_operate") && intent.getByteArrayExtra("ble_cmd")[1] == 2) {
            fitSportFragment.isSportStarted = false;
            fitSportFragment.isDeviceBusy = false;
            fitSportFragment.sportStartImage.setImageResource(R.drawable.fragment_viewgroup_sport_start);
            Logger.t("FitSportFragment").e("管理-->运动模式结束，上传数据");
        }
        // The reply is read as follows: byte 1 is the operation (1 open, 0 close, 2 state query),
        // byte 2 the result (1 success, 0 failure) and byte 3 the device state (0 idle, 1 running,
        // 2 busy). Frames shorter than 20 bytes are ignored before any byte is read.
        if (action.equals("sport_model_openclose_operate")) {
            byte[] byteExtra = intent.getByteArrayExtra("ble_cmd");
            if (byteExtra.length < 20) {
                return;
            }
            Logger.t("FitSportFragment").e("运动模式返回：" + Arrays.toString(byteExtra));
            if (byteExtra[2] == 1) {
                Logger.t("FitSportFragment").i("操作成功");
                byte b = byteExtra[1];
                if (b == 1) {
                    Toast.makeText(fitSportFragment.context.getApplicationContext(),
                            fitSportFragment.mSportModleOpenSuccess, Toast.LENGTH_SHORT).show();
                    Logger.t("FitSportFragment").i("状态打开");
                    // A successful open or close leaves the flags alone. The reply to the
                    // follow-up state query (operation 2) is what sets isSportStarted and the
                    // icon.
                    fitSportFragment.querySportModeState();
                } else if (b == 0) {
                    Toast.makeText(fitSportFragment.context.getApplicationContext(),
                            fitSportFragment.mSportModleCloseSuccess, Toast.LENGTH_SHORT).show();
                    Logger.t("FitSportFragment").i("状态关闭");
                    fitSportFragment.querySportModeState();
                } else if (b == 2) {
                    Logger.t("FitSportFragment").i("状态读取");
                    byte b2 = byteExtra[3];
                    // For example, a reply with byte 1 = 2, byte 2 = 1 and byte 3 = 1 marks the
                    // session running and shows the stop icon. With byte 3 = 2, the device is
                    // marked busy, the start icon is shown and isSportStarted keeps its value.
                    if (b2 == 0) {
                        Logger.t("FitSportFragment").i("状态 空闲");
                        fitSportFragment.isSportStarted = false;
                        fitSportFragment.isDeviceBusy = false;
                        fitSportFragment.sportStartImage.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                    } else if (b2 == 1) {
                        Logger.t("FitSportFragment").i("状态 开启");
                        fitSportFragment.isSportStarted = true;
                        fitSportFragment.isDeviceBusy = false;
                        fitSportFragment.sportStartImage.setImageResource(R.drawable.fragment_viewgroup_sport_stop);
                    } else if (b2 == 2) {
                        fitSportFragment.sportStartImage.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                        Logger.t("FitSportFragment").i("状态 忙碌");
                        fitSportFragment.isDeviceBusy = true;
                    }
                }
            } else if (byteExtra[2] == 0) {
                Logger.t("FitSportFragment").i("操作失败");
                // On failure, the operation byte chooses the toast and a new state query is sent.
                // Byte 3 then gives the device state, and only state 1, a session already running,
                // leads to the remind dialog.
                byte b3 = byteExtra[1];
                if (b3 == 1) {
                    Toast.makeText(fitSportFragment.context.getApplicationContext(),
                            fitSportFragment.mSportModleOpenFail, Toast.LENGTH_SHORT).show();
                    fitSportFragment.querySportModeState();
                } else if (b3 == 0) {
                    Toast.makeText(fitSportFragment.context.getApplicationContext(),
                            fitSportFragment.mSportModleCloseFail, Toast.LENGTH_SHORT).show();
                    fitSportFragment.querySportModeState();
                }
                byte b4 = byteExtra[3];
                if (b4 == 0) {
                    Logger.t("FitSportFragment").i("手环空闲");
                } else if (b4 == 1) {
                    Logger.t("FitSportFragment").i("运动模式已经开启");
                    Activity activity = fitSportFragment.getActivity();
                    if (activity == null) {
                        return;
                    }
                    // The dialog is posted through runOnUiThread and skipped when the fragment is
                    // detached; ShowRemindDialogTask checks the activity again when it runs.
                    activity.runOnUiThread(new ShowRemindDialogTask(this));
                } else if (b4 == 2) {
                    Logger.t("FitSportFragment").i("设备正忙，无法操作运动模式");
                }
            }
        }
    }
}
