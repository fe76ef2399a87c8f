/*
 * Click handler that checks the typed password's length and hands a four-character entry to
 * PwdHandler, otherwise showing an error toast.
 */
package app.scan;

import android.view.View;
import android.widget.Toast;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.desingguide.GuideScanListActivity;
import com.evmero.zaltevia.ble.readmanager.PwdHandler;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final GuideScanListActivity activity;

    public PasswordConfirmClickListener(GuideScanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Set before the length check, so the flag is true even when the input is rejected.
        activity.showPwdError = true;
        String pwd = activity.pwdEdit.getText().toString();
        // Only the length is checked: "1234" goes to comfirmPassWord, while "123" or "12345" shows
        // the illegal-password toast.
        if (pwd.length() == 4) {
            PwdHandler pwdHandler = new PwdHandler(activity.appContext);
            pwdHandler.comfirmPassWord(pwd);
        } else {
            Toast.makeText(activity.appContext, activity.getString(R.string.ble_connect_pwd_illegal), Toast.LENGTH_SHORT).show();
        }
    }
}
