/*
 * Routes taps from several buttons of an AGPSTransferDialog through one listener class. Each
 * instance stores the dialog and a case number fixed at construction. onClick passes the dialog
 * and the tapped view to the static handler that matches that number.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class DialogClickDispatcher implements View.OnClickListener {
    /**
     * Picks the handler. Values 0 through 7 each have their own case. Any other value, including
     * negative numbers, goes to onKnownDismissClick.
     */
    public final int cameraDependencyGraphPart1;
    public final AGPSTransferDialog camera;

    public DialogClickDispatcher(AGPSTransferDialog aGPSTransferDialog, int i) {
        this.cameraDependencyGraphPart1 = i;
        this.camera = aGPSTransferDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its call, so exactly one handler runs per tap.
        switch (this.cameraDependencyGraphPart1) {
            case 0:
                AGPSTransferDialog.onCloseClick(this.camera, view);
                return;
            case 1:
                AGPSTransferDialog.onSettingsClick(this.camera, view);
                return;
            case 2:
                AGPSTransferDialog.onCancelDismissClick(this.camera, view);
                return;
            case 3:
                AGPSTransferDialog.onDownloadRetryClick(this.camera, view);
                return;
            case 4:
                AGPSTransferDialog.onDisconnectDismissClick(this.camera, view);
                return;
            case 5:
                AGPSTransferDialog.onTransferRetryClick(this.camera, view);
                return;
            case 6:
                AGPSTransferDialog.onLowPowerDismissClick(this.camera, view);
                return;
            case 7:
                AGPSTransferDialog.onErrorDismissClick(this.camera, view);
                return;
            default:
                AGPSTransferDialog.onKnownDismissClick(this.camera, view);
                return;
        }
    }
}
