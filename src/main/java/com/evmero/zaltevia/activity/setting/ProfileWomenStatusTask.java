/*
 * Runs one of three steps, chosen by mode, that load the women's-status picture on the profile
 * screen. Mode 0 reads the stored WomenBean and hands it to the UI thread through
 * DispatchRunnable. Mode 1 reads it and copies its status into activity.womenStatus, or saves a
 * new record with status 0 for the current account, then posts mode 2. Mode 2, or any other value,
 * sets the picture from whatever womenStatus holds and touches views, so it must run on the UI
 * thread.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.modle.WomenStatus;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.SpUtil;

import app.dispatch.DispatchRunnable;

public final class ProfileWomenStatusTask implements Runnable {
    public final int mode;
    public final ProfileActivity activity;

    public ProfileWomenStatusTask(ProfileActivity act, int m) {
        this.mode = m;
        this.activity = act;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final WomenBean woman = SqlHelperUtil.getInstance().getWomen();
                // The bean may be null when no record exists, as mode 1 checks.
                activity.runOnUiThread(new DispatchRunnable(1, activity, woman));
                break;
            }
            case 1: {
                WomenBean woman = SqlHelperUtil.getInstance().getWomen();
                if (woman != null) {
                    activity.womenStatus = WomenStatus.getStatusByValue(woman.getWomenstatus());
                } else {
                    // With no record, womenStatus keeps its current value and the new record uses
                    // the stored account name, or "" if none is stored.
                    String account = SpUtil.getString(activity.context, "info_account_name", "");
                    woman = new WomenBean();
                    woman.setAccount(account);
                    woman.setWomenstatus(0);
                    woman.save();
                }
                // The picture update touches views, so it is posted to the UI thread instead of
                // run here.
                activity.runOnUiThread(new ProfileWomenStatusTask(activity, 2));
                break;
            }
            default:
                // The image is shown for every status. A status not listed
                // below keeps its previous picture.
                activity.mProfileWomenImg.setVisibility(View.VISIBLE);
                // NONE and MENES share the same picture.
                if (activity.womenStatus == WomenStatus.NONE) {
                    activity.mProfileWomenImg.setVisibility(View.VISIBLE);
                    activity.mProfileWomenImg.setImageResource(R.drawable.register_menes);
                } else if (activity.womenStatus == WomenStatus.MENES) {
                    activity.mProfileWomenImg.setImageResource(R.drawable.register_menes);
                } else if (activity.womenStatus == WomenStatus.PREREADY) {
                    activity.mProfileWomenImg.setImageResource(R.drawable.register_menes_preready);
                } else if (activity.womenStatus == WomenStatus.PREING) {
                    activity.mProfileWomenImg.setImageResource(R.drawable.register_preing);
                } else if (activity.womenStatus == WomenStatus.MAMAMI) {
                    activity.mProfileWomenImg.setImageResource(R.drawable.register_mamami);
                }
                Logger.t(activity.tag).i("openWomenStatus,initWomenPictureAndToggle");
                break;
        }
    }
}
