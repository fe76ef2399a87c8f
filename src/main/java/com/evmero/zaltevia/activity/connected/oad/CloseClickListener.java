/*
 * Click handler that closes the update screen, but while an upload is in progress it only shows a
 * short notice and keeps the activity open.
 */
package com.evmero.zaltevia.activity.connected.oad;

import android.view.View;
import android.widget.Toast;

 public final class CloseClickListener implements View.OnClickListener {
    public final OadNoricActivity activity;
    public CloseClickListener(OadNoricActivity activity){
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        if (activity.isUploading) {
            Toast.makeText(activity.self, activity.mStrdfuing, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.finish();
    }
    }
