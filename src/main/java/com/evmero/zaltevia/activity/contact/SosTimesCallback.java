/*
 * Listener for SOS call-count replies on the contact screen. A successful read posts work to the
 * UI thread with the current count. saveAndShowTimes stores that count and shows it in
 * tvSOSCallTime. Set replies, whether they succeed or fail, only dismiss the loading dialog.
 */
package com.evmero.zaltevia.activity.contact;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.handler.ContactHandler;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Locale;

import app.dispatch.IndexedRunnable;

public final class SosTimesCallback implements ContactHandler.ContactReadListener {
    public final ContactActivity activity;

    public SosTimesCallback(ContactActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReadSuccess(int current, int min, int max) {
        // min and max are dropped, and only current is passed on.
        activity.runOnUiThread(new IndexedRunnable(current,12,this));

    }

    public static void saveAndShowTimes(SosTimesCallback sosTimesCallback, int current) {
        ContactActivity activity = sosTimesCallback.activity;
        SpUtil.saveInt(activity.context, "SOS_CALL_TIMES", current);
        activity.tvSOSCallTime.setText(String.format(Locale.US, activity.getString(R.string.ai_sos_call_some_times),
                cn.peldevo.commons.util.CommonUtils.concatIntString(current, "")));

    }

    /**
     * Read failures are ignored, so the count already on screen stays as it was.
     */
    @Override
    public void onReadFailed() {

    }

    @Override
    public void onSetSuccess(int current, int min, int max) {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSetFail() {
        activity.dismissLoadingDialog();
    }
}
