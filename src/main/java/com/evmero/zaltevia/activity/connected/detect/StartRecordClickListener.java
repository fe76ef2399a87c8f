/*
 * Debounced click handler that calls PTTDetectNewActivity.startRecord(); the activity binding
 * attaches it to the start-record view and removes it in unbind.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class StartRecordClickListener extends DebouncingOnClickListener
{
    public final PTTDetectNewActivity activity;

    public StartRecordClickListener(PTTDetectNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view)
    {
        this.activity.startRecord();
    }
}
