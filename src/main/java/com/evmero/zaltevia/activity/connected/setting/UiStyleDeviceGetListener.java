/*
 * Applies a UI style report from the device to ScreenStyleActivity in two passes. First, the
 * report's operation ordinal picks a reaction: 0 shows the first message, 1 shows the second and
 * reads the style again, and 2 stores the watch UI ids. Then the style type picks which list entry
 * is selected, and the adapter is refreshed.
 */
package com.evmero.zaltevia.activity.connected.setting;

import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.modle.EUiStyleStatus;
import com.evmero.zaltevia.modle.UiStyleDevice;
import com.evmero.zaltevia.util.ToastUtils;

public final class UiStyleDeviceGetListener implements ScreenStyleHanlder.OnUIStyleDeviceGetListener {
    public final ScreenStyleActivity activity;
    public final String firstMessage;
    public final String secondMessage;
    
    public UiStyleDeviceGetListener(ScreenStyleActivity activity, String strFirst, String strSecond) {
        this.activity = activity;
        this.firstMessage = strFirst;
        this.secondMessage = strSecond;
    }
    
    @Override
    public final void onUIStyleDeviceGet(UiStyleDevice styleDevice) {
        EUiStyleStatus oprate = styleDevice.getOprate();
        // Matching on the ordinal ties these cases to the order in which EUiStyleStatus declares
        // its constants.
        switch (oprate.ordinal()) {
            case 0:
                ToastUtils.show(firstMessage);
                break;
            case 1:
                ToastUtils.show(secondMessage);
                activity.styleHandler.readScreenStyle();
                break;
            case 2:
                activity.watchIds = styleDevice.getWatchUiId();
                styleDevice.getStyleId();
                break;
            default:
                break;
        }
        
        // 更新选择的UI
        int currentStyle = styleDevice.getStyleType();
        int checkedStyleId = styleDevice.getStyleId();
        
        // Type 0 selects by style id directly. Types 1 and 2 look up the entry named by the
        // styleStrMore or styleStrDiy label: the bare label when only one such style exists,
        // otherwise the name with that id as suffix. Any other type leaves the selection
        // unchanged.
        switch (currentStyle) {
            case 0:
                activity.selectItem(checkedStyleId);
                activity.styleAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.selectItem(activity.serverStyleCount == 1 ?
                    activity.findIndexByName(activity.styleStrMore) :
                    activity.findIndexByNameSuffix(checkedStyleId, activity.styleStrMore));
                activity.styleAdapter.notifyDataSetChanged();
                break;
            case 2: // diy
                activity.selectItem(activity.customStyleCount == 1 ?
                    activity.findIndexByName(activity.styleStrDiy) :
                    activity.findIndexByNameSuffix(checkedStyleId, activity.styleStrDiy));
                activity.styleAdapter.notifyDataSetChanged();
                break;
        }
    }
}
