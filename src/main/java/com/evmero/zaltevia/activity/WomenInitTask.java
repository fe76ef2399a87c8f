/*
 * Reads the stored women record on the calling thread, then decides on the UI thread what to show.
 * With no record, it saves a new one for the account and shows the women dialog if the activity
 * has one. With a record and no notify setting saved, it shows the notify dialog only while a
 * device is marked connected. Otherwise it applies the user's sex to the home functions.
 */
package com.evmero.zaltevia.activity;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.HomeFunctionShowUtil;
import com.evmero.zaltevia.util.SpUtil;

public final class WomenInitTask implements Runnable {
   public final String account;
   public final MainActivity activity;
   public final UserBean user;

   public WomenInitTask(MainActivity activity, UserBean user, String account) {
      this.activity = activity;
      this.account = account;
      this.user = user;
   }

   public final void run() {
      // A one-element array lets the inner runnable replace the record, because a captured local
      // variable must be effectively final.
      WomenBean[] womanDialog = new WomenBean[]{SqlHelperUtil.getInstance().getWomen()};
      activity.runOnUiThread(new Runnable() {
         public final void run() {
            if (womanDialog[0] == null) {
                womanDialog[0] = new WomenBean();
                womanDialog[0].setAccount(account);
                womanDialog[0].save();
                // The new record is saved even when there is no dialog to show.
                if (activity.womanDialog != null) {
                    Logger.t("MainActivity").e("mWomenDialog不为空，" + account);
                    activity.womanDialog.show();
                }

            } else {
                // -1 is the default returned when the notify key was never stored, so it means no
                // setting has been saved yet.
                boolean notSet = SpUtil.getInt(activity.activity, activity.getNotifyKey(), -1) == -1;
                if (notSet) {
                    // Without a device marked connected, nothing is shown here.
                    boolean connected = SpUtil.getBoolean(activity.activity, "ble_is_connect_device_success", false);
                    if (connected) {
                        activity.womanNotifyDialog.show();
                    }
                } else {
                    HomeFunctionShowUtil util = new HomeFunctionShowUtil();
                    MainActivity context = activity.activity;
                    // changeSex gets the user passed in at construction, not the record loaded
                    // from the database.
                    util.changeSex(user, context);
                }

            }
        }
      });
   }
}
