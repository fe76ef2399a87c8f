/*
 * Picks the BleProfile command bytes for normal or private blood-pressure mode and broadcasts them
 * in-process, with a text label under "ble_optinon". Reads go to the action "bp_server" and closes
 * to "bbc_batter_server", so different receivers may handle them.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class BPHandler {

    /**
     * Labels sent as the "ble_optinon" extra. The _UNNOTIFY variants change only the label, never
     * the command bytes.
     */
    public static final String READ_BP_PRIVATE = "read_bp_private";
    public static final String READ_BP_NORMAL = "read_bp_normal";
    public static final String READ_BP_PRIVATE_UNNOTIFY = "read_bp_private_unnotify";
    public static final String READ_BP_NORMAL_UNNOTIFY = "read_bp_normal_unnotify";
    public static final String CLOSE_BP_PRIVATE = "close_bp_private";
    public static final String CLOSE_BP_NORMAL = "close_bp_normal";
    private Context mContext;

    public BPHandler(Context mContext) {
        this.mContext = mContext;
    }


    /**
     * 读取当前的血压模式
     */
    public void readCurrentBp(int bpModel, boolean unNotify) {
        // bpModel 1 selects private; any other value, including 0, falls back to normal. For
        // example, bpModel 1 with unNotify true sends the READ_BP_PRIVATE bytes labelled
        // "read_bp_private_unnotify".
        byte[] rawData = BleProfile.READ_BP_NORMAL;
        String option = READ_BP_NORMAL;
        if (unNotify) {
            option = READ_BP_NORMAL_UNNOTIFY;
        }
        if (bpModel == 1) {
            rawData = BleProfile.READ_BP_PRIVATE;
            option = READ_BP_PRIVATE;
            if (unNotify) {
                option = READ_BP_PRIVATE_UNNOTIFY;
            }
        }
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bp_server",
                "ble_cmd", rawData,
                "ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
    }


    /**
     * 关闭血压模式
     */
    public void closeCurrentBp(int bpModel) {
        byte[] rawData = BleProfile.CLOSE_BP_NORMAL;
        String option = CLOSE_BP_NORMAL;
        if (bpModel == 1) {
            rawData = BleProfile.CLOSE_BP_PRIVATE;
            option = CLOSE_BP_PRIVATE;
        }
        // Unlike reads, close requests go to the "bbc_batter_server" action.
        Intent cmdIntent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", rawData,
                "ble_optinon", option);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(cmdIntent);
    }
}
