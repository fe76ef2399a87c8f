/*
 * Dialog handler for the male choice; it writes the user record at once and leaves selectedSex and
 * the sex text field untouched, which the female handler sets instead.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.DialogInterface;
import android.view.View;

import com.evmero.zaltevia.sql.SqlHelperUtil;

public final class SexMaleClickListener implements DialogInterface.OnClickListener {
    public final ProfileActivity activity;

    public SexMaleClickListener(ProfileActivity act) {
        this.activity = act;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Stores "M" on the local record and through SqlHelperUtil, then hides the image.
        activity.userBean.setSex("M");
        activity.userBean.save();
        SqlHelperUtil.saveUserBean(activity.context, activity.userBean);
        activity.mProfileWomenImg.setVisibility(View.GONE);
    }
}
