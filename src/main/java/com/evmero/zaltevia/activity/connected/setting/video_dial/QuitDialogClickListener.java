package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;

/**
 * Buttons of the leave-adjustment prompt: 0 keeps adjusting, 1 leaves the screen without a
 * result, so the chosen video is not taken.
 */
public final class QuitDialogClickListener implements View.OnClickListener {
    public final AdjustAndScaleActivity activity;
    public final int which;

    public QuitDialogClickListener(AdjustAndScaleActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        activity.quitDialog.dismiss();
        if (which == 1) {
            activity.frameHandler.removeCallbacksAndMessages(null);
            activity.finish();
        }
    }
}
