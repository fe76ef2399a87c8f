/*
 * Handles clicks on the AGPS invalid-tips dialog of an AGPSSettingActivity, with the action type
 * fixed at construction choosing what a click does.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.view.View;

// Dialog Click Listeners
public final class AGPSDialogClickListener implements View.OnClickListener {
    public final int actionType;
    public final AGPSSettingActivity activity;
    
    public AGPSDialogClickListener(AGPSSettingActivity activity, int type) {
        this.actionType = type;
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View view) {
        switch (actionType) {
            // Type 0 closes the dialog through disMissDialog and then has the activity check
            // location permission; any other type only dismisses the dialog.
            case 0:
                activity.invalidTipsDialog.disMissDialog();
                activity.checkLocationPermission();
                break;
            default:
                activity.invalidTipsDialog.dismiss();
                break;
        }
    }
}
