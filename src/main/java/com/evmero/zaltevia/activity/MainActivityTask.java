/*
 * Runnable that performs one of three MainActivity jobs, picked by mode: broadcast a connect
 * request, start a Google Fit data update, or dismiss the OTA dialog.
 */
package com.evmero.zaltevia.activity;

import com.evmero.zaltevia.httputil.GoogleFitSyncUtil;

public final class MainActivityTask implements Runnable {
   public final int mode;
   public final MainActivity activity;

   public MainActivityTask(MainActivity activity, int mode) {
      this.mode = mode;
      this.activity = activity;
   }

   public final void run() {
      switch(this.mode) {
      case 0:
         // A local broadcast stays inside the app and reaches only receivers registered for this
         // action.
         androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.activity.activity).sendBroadcast(new android.content.Intent("_ACTION_MAIN_2_CONNECT_BT"));
         break;
      case 1:
         (new GoogleFitSyncUtil(this.activity.activity.getApplicationContext()))
	   		.updateData();
         break;
      // Any mode other than 0 or 1 dismisses the OTA dialog.
      default:
         this.activity.dismissOtaDialog();
      }

   }
}
