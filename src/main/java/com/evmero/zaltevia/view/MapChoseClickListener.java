/*
 * Sends a click on a MapChoseDialog option to the dialog's static handler for that option:
 * selector 0 calls the Google map handler and any other value calls the AMap handler.
 */
package com.evmero.zaltevia.view;

import android.view.View;

public final class MapChoseClickListener implements View.OnClickListener {
    public final int mLayoutResId;
    public final MapChoseDialog dialog;

    public MapChoseClickListener(MapChoseDialog dialog, int mLayoutResId) {
        this.mLayoutResId = mLayoutResId;

        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Every value other than 0 falls to the AMap case, so a wrong selector never fails but
        // picks that map.
        switch (mLayoutResId) {
            case 0:
                MapChoseDialog.onGoogleMapClick(this.dialog, v);
                break;
            default:
                MapChoseDialog.onAMapClick(this.dialog, v);
                break;
        }
    }
}
