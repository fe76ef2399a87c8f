/*
 * Receives classic Bluetooth events for HomeFragment. A2DP, bond and connection events are logged.
 * Bond and connect-status events for the device whose address is saved as the last connection also
 * update the fragment's btBondState and btConnectState. The connect-status handler combines that
 * state with the saved success flag to show, hide or enable the fragment's BT banner.
 * getBtViewStatus adds the banner's current visibility to the log lines.
 */
package com.evmero.zaltevia.activity.fragment;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import btclassic.BleDeviceLookup;
import btclassic.BluetoothEventListener2;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.SpUtil;

public final class HomeBluetoothCallback extends BluetoothEventListener2 {
    public final HomeFragment fragment;


    public HomeBluetoothCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void onA2dpStatus(BluetoothDevice bluetoothDevice, int status) {
        int state = HomeFragment.staticState;
        // Logging only; A2DP status changes do not touch fragment state.
        Logger.t("HomeFragment【经典蓝牙】").e("-onA2dpStatus- dev = " + BleDeviceLookup.describeDevice(bluetoothDevice) + " status = " + BleDeviceLookup.connectStatusName(status));
    }

    @Override
    public final void onReady() {
    }

    @Override
    public final void onBondStatus(BluetoothDevice bluetoothDevice, int bondState) {
        int state = HomeFragment.staticState;
        Logger.t("HomeFragment【经典蓝牙】").e("-onBondStatus- dev = " + BleDeviceLookup.describeDevice(bluetoothDevice) + " status = " + BleDeviceLookup.bondStatusName(bondState));
        HomeFragment homeFragment = this.fragment;
        // The target address is re-read from preferences on every event, so a later change to the
        // saved address takes effect at once. If the saved address is empty, no device matches.
        homeFragment.connectBLEAddress = SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_address", "");
        if (bluetoothDevice.getAddress().equals(homeFragment.connectBLEAddress)) {
            // The bond state is stored only for the saved device. Events from other devices are
            // logged and dropped.
            homeFragment.btBondState = bondState;
        }
    }

    @Override
    public final void onBtDeviceConnectStatus(BluetoothDevice bluetoothDevice, int status) {
        int state = HomeFragment.staticState;
        Logger.t("HomeFragment【经典蓝牙】").e("|||||||-onBtDeviceConnectStatus- dev = " + BleDeviceLookup.describeDevice(bluetoothDevice) + " status = " + BleDeviceLookup.connectStatusName(status) + " " + getBtViewStatus());
        HomeFragment homeFragment = this.fragment;
        // Same address refresh as in onBondStatus. The cached btBondState is used below, so the
        // outcome depends on the order in which bond and connect events arrived.
        homeFragment.connectBLEAddress = SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_address", "");
        if (bluetoothDevice.getAddress().equals(homeFragment.connectBLEAddress)) {
            homeFragment.btConnectState = status;
            boolean booleanValue = SpUtil.getBoolean(homeFragment.context, "ble_is_connect_device_success", false);
            int connectState = homeFragment.btConnectState;
            // Status 1 always closes the setting banner, whatever the bond state or the success
            // flag.
            if (connectState == 1) {
                homeFragment.showSettingBT(false);
            } else if (homeFragment.btBondState != BluetoothDevice.BOND_NONE && connectState != 0 || !booleanValue) {
                // Only a false success flag hides the banner. A bonded device with a nonzero
                // status leaves the banner as it is.
                if (!booleanValue) {
                    View view = homeFragment.v2SettingBT;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    Logger.t("HomeFragment【经典蓝牙】ABCD").d("-onBtDeviceConnectStatus-  -->  ---- GONE" + getBtViewStatus());
                }
            } else {
                // BLE link is up but classic BT is unbonded or disconnected
                homeFragment.enable2SettingBT();
                Logger.t("HomeFragment【经典蓝牙】").d("-onBtDeviceConnectStatus-  --> enable2SettingBT" + getBtViewStatus());
            }
            return;
        }

        // Reached only when the event's address differs from the saved one; nothing is changed.
        Logger.t("HomeFragment【经典蓝牙】ABCD").d("-onBtDeviceConnectStatus-  -->  ---- address:" + bluetoothDevice.getAddress() + "  --  connectBLEAddress = " + homeFragment.connectBLEAddress);
    }

    @Override
    public final void onConnection(BluetoothDevice bluetoothDevice, int status) {
        int state = HomeFragment.staticState;
        Logger.t("HomeFragment【经典蓝牙】").e("-onConnection- dev = " + BleDeviceLookup.describeDevice(bluetoothDevice) + " status = " + BleDeviceLookup.connectStatusName(status));
    }

    /**
     * Log text for the banner: VISIBLE, INVISIBLE, anything else GONE.
     */
    public final String getBtViewStatus() {
        // The null check comes first because the banner view may not exist yet when events arrive.
        HomeFragment homeFragment = this.fragment;
        View view = homeFragment.v2SettingBT;
        if (view == null) {
            return " BT横幅未初始化 不可见";
        }
        if (view.getVisibility() == View.VISIBLE) {
            return " BT横幅-可见";
        }
        if (homeFragment.v2SettingBT.getVisibility() == View.INVISIBLE) {
            return " BT横幅-不可见";
        }
        return " BT横幅-消失";
    }
}
