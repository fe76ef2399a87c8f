/*
 * Debounced click handler that passes each accepted click on its view to
 * PTTDetectNewActivity.left(); the activity binding attaches it to the header back layout.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LeftClickListener extends DebouncingOnClickListener
{
    public final PTTDetectNewActivity activity;

    public LeftClickListener(PTTDetectNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view)
    {
        this.activity.left();
    }
}
