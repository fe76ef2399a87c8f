/*
 * One click handler for three MainActivity buttons, picked by mode: submit a four-character
 * password, disconnect from the connect dialog, or open AGPS settings from its tips dialog.
 */
package com.evmero.zaltevia.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.evmero.zaltevia.activity.connected.setting.AGPSSettingActivity;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.util.LocalBroadcastSender;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    public final void onClick(View view) {
        String password;
        int length;
        switch (this.mode) {
            case 0:
                password = this.activity.tvAnswer.getText().toString();
                length = password.length();
                // Only a length of exactly 4 is sent; anything else, including empty input, shows
                // the illegal-password toast. The check counts characters, not digits, so "ab12"
                // passes.
                if (length == 4) {
                    // isActive is set to true only for input of valid length, before the password
                    // is sent.
                    this.activity.isActive = true;
                    PwdHandler handler = new PwdHandler(this.activity.activity);
                    handler.comfirmPassWord(password);
                } else {
                    Toast.makeText(this.activity.activity, this.activity.mStrPwdIllegal, Toast.LENGTH_SHORT).show();
                }
                break;
            case 1:
                // The disconnect broadcast is sent before the dialog closes.
                LocalBroadcastSender.getInstance().sendDisconnectAction();
                this.activity.connectDialog.dismiss();
                break;
            // Any mode other than 0 or 1 starts AGPSSettingActivity with the invalid-dialog extra
            // set to false, then closes the AGPS tips dialog.
            default:
                Intent intent = new Intent(this.activity, AGPSSettingActivity.class);
                intent.putExtra("_IS_SHOW_INVALID_DIALOG", false);
                this.activity.startActivity(intent);
                this.activity.agpsTipsDialog.disMissDialog();
        }

    }
}
