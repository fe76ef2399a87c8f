/*
 * Runnable that gives OadNoricActivity's upload button the login_button_press1 background and
 * shows the startOAD toast; it touches views, so it belongs on the UI thread.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.widget.Toast;

import com.evmero.zaltevia.R;

public final class EnableUploadRunnable implements Runnable {
    public final OadNoricActivity activity;
    public EnableUploadRunnable(OadNoricActivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.mUploadButton.setBackground(activity.getResources().getDrawable(R.drawable.login_button_press1));
        Toast.makeText(activity.self, activity.startOAD, Toast.LENGTH_SHORT).show();
      }
 }
