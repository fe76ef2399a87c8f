package settings.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import com.evmero.zaltevia.activity.account.SettingPerWomenActivity;
import com.evmero.zaltevia.activity.setting.ProfileActivity;
import com.evmero.zaltevia.ble.readmanager.PersonHandle;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.HomeFunctionShowUtil;
import com.evmero.zaltevia.util.SpUtil;

/* Sets the user's sex to "F" and saves it, opens the women's settings page, updates the home functions,
   sends the CHANGE_FRAGMENT_LAYOUT broadcast and, when a device is connected, sends the person data to it. */
public final class FemaleSexClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;
    public FemaleSexClickListener(ProfileActivity a) { this.activity = a; }
    @Override public void onClick(DialogInterface d, int w) {
        // Sex is set and saved on the bean before the database copy and the home layout read it.
        ProfileActivity a = activity; a.userBean.setSex("F"); a.userBean.save();
        UserBean tempUserBean = a.userBean; ProfileActivity context = a.context;
        SqlHelperUtil.saveUserBean(context, tempUserBean);
        a.startActivity(new Intent(context, SettingPerWomenActivity.class));
        new HomeFunctionShowUtil().changeSex(a.userBean, context);
        // Sent after changeSex so that receivers see the updated home functions.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
        // Person data is pushed to the device only when the saved connect flag is true; otherwise
        // nothing is sent.
        boolean isConnect = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
        if (isConnect) new PersonHandle(context).setPerson();
    }
}
