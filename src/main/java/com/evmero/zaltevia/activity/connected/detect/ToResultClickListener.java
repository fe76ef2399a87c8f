/*
 * Debounced click handler that calls PTTDetectNewActivity.toResultActivity(); the activity binding
 * attaches it to the record image, whose view is also stored in mImgRecord.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ToResultClickListener extends DebouncingOnClickListener
{
    public final PTTDetectNewActivity activity;

    public ToResultClickListener(PTTDetectNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view)
    {
        this.activity.toResultActivity();
    }
}
