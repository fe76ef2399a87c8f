package com.evmero.zaltevia.activity.gps;

import android.view.View;

/**
 * Its onClick has no body, so clicks on views given this listener have no effect.
 */
public final class GPSSportDetailActivity$NoOpClickListener implements View.OnClickListener {

        @Override
        public final void onClick(View v) {
        }

    }
