package com.evmero.zaltevia.activity.gps;

import android.view.View;

/**
 * Click handler with an empty body, so a view using it does nothing on click.
 */
public final class GPSSportDetailActivity$EmptyClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View v) {
        }

    }
