/*
 * Serves as one click listener class for three kinds of view. Each instance holds a target object
 * and a case number. onClick casts the target to the type that number implies and calls that
 * type's static click handler with the target and the tapped view.
 */
package com.evmero.zaltevia.view;

import android.view.KeyEvent;
import android.view.View;

public final class ViewClickDispatcher implements View.OnClickListener {
    public final int cameraDependencyGraphPart1;
    /**
     * Typed as KeyEvent.Callback so one field can hold any of the three targets. The creator must
     * pair 0 with a Countdown321View, 1 with a RecordingView and anything else with a
     * ServerVideoDialDialog, or the cast throws ClassCastException on click.
     */
    public final KeyEvent.Callback camera;

    public ViewClickDispatcher(KeyEvent.Callback callback, int i) {
        this.cameraDependencyGraphPart1 = i;
        this.camera = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.cameraDependencyGraphPart1) {
            case 0:
                Countdown321View.invokeSkipClick((Countdown321View) this.camera, view);
                return;
            case 1:
                RecordingView.invokeRecordClick((RecordingView) this.camera, view);
                return;
            default:
                ServerVideoDialDialog.onCancelClick((ServerVideoDialDialog) this.camera, view);
                return;
        }
    }
}
