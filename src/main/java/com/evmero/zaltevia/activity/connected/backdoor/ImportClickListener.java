/*
 * Each click runs a SportDataImportTask on the HBThreadPools pool rather than on the click's own
 * thread.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;

import com.evmero.zaltevia.util.thread.HBThreadPools;

public final class ImportClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        HBThreadPools.getInstance().execute(new SportDataImportTask());
    }
}
