/*
 * Routes a view click to one of four static handlers, chosen by the integer given at construction,
 * and passes each handler the stored target, the listener and the clicked view. Selector 0 goes to
 * PopBloodGlucose, 1 and 2 go to the two server dial dialogs, and any other value goes to
 * TimeSettingPop.
 */
package com.evmero.zaltevia.view;

import android.view.View;

import callback.OnPopClickCallback;

public final class ClickDispatchListener implements View.OnClickListener {
    public final int mLayoutResId;
    public final Object target;

    public final Object listener;

    public ClickDispatchListener(int mLayoutResId, Object target, Object listener) {
        this.mLayoutResId = mLayoutResId;

        this.target = target;
        this.listener = listener;
    }


    @Override
    public final void onClick(View v) {
        // The target and listener must have the types that the chosen case casts to; a mismatch
        // throws ClassCastException only when the click arrives, not at construction.
        switch (mLayoutResId) {
            case 0:
                PopBloodGlucose.onRightButtonClicked((PopBloodGlucose) this.target, (PopBloodGlucose.OnBloodGlucosePrivateSettingViewPickListener) this.listener, v);
                break;
            case 1:
                ServerDialTransferDialog.onSetClick((ServerDialTransferDialog) this.target, (View.OnClickListener) this.listener, v);
                break;
            case 2:
                ServerVideoDialDialog.onSetClick((ServerVideoDialDialog) this.target, (View.OnClickListener) this.listener, v);
                break;
            default:
                TimeSettingPop.onSureClickWithCallback((TimeSettingPop) this.target, (OnPopClickCallback) this.listener, v);
                break;
        }
    }
}
