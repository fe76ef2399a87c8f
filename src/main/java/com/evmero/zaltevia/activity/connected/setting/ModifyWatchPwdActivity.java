/*
 * Screen for changing the watch's four-character password. onClick checks the three entered fields
 * against each other and against the password saved under ble_last_connect_pwd. It then either
 * finishes at once when nothing changes, or asks PwdHandler to send the new password to the watch.
 * The outcome comes back as a local broadcast handled by PwdModifyReceiver, which is registered in
 * initData and removed in onDestroy. The receiver saves newPwd, so it relies on the value the last
 * onClick stored there.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;
import com.evmero.zaltevia.util.SpUtil;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ModifyWatchPwdActivity extends BaseActivity {

    @BindView(R.id.modify_pwdwatch_origin)
    EditText mOriginPwd;
    @BindView(R.id.modify_pwdwatch_new)
    EditText mNewPwd;
    @BindView(R.id.modify_pwdwatch_again)
    EditText mAgainPwd;

    @BindString(R.string.head_title_resetpwd)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.modify_watchpwd_err_length)
    String mStrLengthisfour;
    @BindString(R.string.modify_watchpwd_err_oldpwd)
    String mStroldPwdWrong;
    @BindString(R.string.modify_watchpwd_err_notsame)
    String mStrNotSame;
    @BindString(R.string.modify_watchpwd_success)
    String mStrmodifySuccess;
    @BindString(R.string.modify_watchpwd_fail)
    String mStrmodifyfail;

    public String originPwd;
    public String newPwd;
    public String againPwd;
    /**
     * Alias of this, used as the Context for toasts, preferences and the inflater, including from
     * inside the receiver.
     */
    public final ModifyWatchPwdActivity self = this;

    public final PwdModifyReceiver pwdModifyReceiver = new PwdModifyReceiver();

    /**
     * On failure only a toast appears and the screen stays open; on success the stored password is
     * replaced and the screen closes.
     */
    private final class PwdModifyReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("bbc_password_modify_fail")) {
                Toast.makeText(self, mStrmodifyfail, Toast.LENGTH_SHORT).show();
            } else if (action.equals("bbc_password_modify_success")) {
                Toast.makeText(self, mStrmodifySuccess, Toast.LENGTH_SHORT).show();

                SpUtil.saveString(self, "ble_last_connect_pwd", newPwd);
                finish();
            }
        }
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_modify_watch, null);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);

        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_password_modify_fail");
        intentFilter.addAction("bbc_password_modify_success");

        helper.registerReceiver(pwdModifyReceiver, intentFilter);

    }

    @OnClick(2131298353)
    public void onClick(View v) {
        // Fields are trimmed first, so " 1234 " counts as four characters.
        originPwd = mOriginPwd.getText().toString().trim();
        newPwd = mNewPwd.getText().toString().trim();
        againPwd = mAgainPwd.getText().toString().trim();
        // the confirmation field is checked by its trimmed text length
        if (originPwd.length() != 4 || newPwd.length() != 4 || againPwd.length() != 4) {
            Toast.makeText(self, mStrLengthisfour, Toast.LENGTH_SHORT).show();
            return;
        }
        // With nothing saved, the default is empty, so no four-character entry can match and the
        // change is refused.
        String temp = SpUtil.getString(self, "ble_last_connect_pwd", "");
        if (!temp.equals(originPwd)) {
            Toast.makeText(self, mStroldPwdWrong, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!newPwd.equals(againPwd)) {
            Toast.makeText(self, mStrNotSame, Toast.LENGTH_SHORT).show();
            return;
        }

        // The connection check comes after the input checks, so input errors are still reported
        // while disconnected.
        boolean isConnectedSuccess = SpUtil.getBoolean(self, "ble_is_connect_device_success", false);
        if (!isConnectedSuccess) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        // For example, old 1234 and new 1234: no command is sent, success is shown and the same
        // value is saved again.
        if (originPwd.equals(newPwd)) {
            Toast.makeText(self, mStrmodifySuccess, Toast.LENGTH_SHORT).show();

            SpUtil.saveString(self, "ble_last_connect_pwd", newPwd);
            finish();
            return;
        }

        // The device's 24-hour setting is passed along with the new password; the result arrives
        // later through the receiver, not as a return value.
        boolean is24Hour = DateFormat.is24HourFormat(self);
        PwdHandler pwdHandler = new PwdHandler(self);
        pwdHandler.changWatchPassWord(newPwd, is24Hour);
    }

    @Override
    public final void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(pwdModifyReceiver);
        super.onDestroy();
    }
}
