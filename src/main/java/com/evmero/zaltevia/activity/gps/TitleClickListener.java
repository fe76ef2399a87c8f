/*
 * Click listener that does nothing when the view is clicked.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.View;

public final class TitleClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
    }
}
