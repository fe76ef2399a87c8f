package com.evmero.zaltevia.activity.connected.detect;

import android.content.DialogInterface;

/** "Continue recording" on the old 3220 screen: puts the scroll-to-stop view back. */
public final class ScrollResetClickListener implements DialogInterface.OnClickListener {
    public final PTTDetect3220_5515OldActivity activity;

    public ScrollResetClickListener(PTTDetect3220_5515OldActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.mSrollEndView.reset();
    }
}
