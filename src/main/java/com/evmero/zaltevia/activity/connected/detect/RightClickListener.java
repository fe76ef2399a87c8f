/*
 * Debounced click handler that calls the no-argument onClick() of PTTDetectNewActivity; the
 * activity binding attaches it to the right header image.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class RightClickListener extends DebouncingOnClickListener
{
    public final PTTDetectNewActivity activity;

    public RightClickListener(PTTDetectNewActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void doClick(View view)
    {
        this.activity.onClick();
    }
}
