/*
 * Holds one of three popup follow-up steps so it can run later: 0 hands a PopTime1 its click
 * callback, 1 gives HomePopWindow an Intent array, and any other value applies a ViewState to a
 * ServerDialTransferDialog.
 */
package com.evmero.zaltevia.view;

import android.content.Intent;

import callback.OnPopClickCallback;

public final class PopWindowRunnable implements Runnable {
    public final int mLayoutResId;

    public final Object target;
    public final Object payload;
    public PopWindowRunnable(int mLayoutResId, Object target, Object payload) {
        this.mLayoutResId = mLayoutResId;
        this.target = target;
        this.payload = payload;
    }


    @Override
    public final void run() {
        // The payload's type depends on the selector, so callers must pair them as these casts
        // expect; each cast is checked only when run executes.
        switch (mLayoutResId) {
            case 0:
                PopTime1.handleResult((PopTime1) target, (OnPopClickCallback) payload);
                break;
            case 1:
                HomePopWindow.resolveWomenIntent((HomePopWindow) target, (Intent[]) payload);
                break;
            default:
                ServerDialTransferDialog.applyViewState((ServerDialTransferDialog) target, (ServerDialTransferDialog.ViewState) payload);
                break;
        }
    }
}
