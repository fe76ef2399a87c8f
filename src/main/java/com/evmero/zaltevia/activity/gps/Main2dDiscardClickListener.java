/*
 * Discards the current workout from a dialog button: it deletes the stored track points for the
 * activity's sportId, clears that id and hides the button bar.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.DialogInterface;
import android.view.View;

/**
 * Main2dDiscardClickListener
 */
public final  class Main2dDiscardClickListener implements DialogInterface.OnClickListener {

    private final Main2dActivity activity;

    public Main2dDiscardClickListener(Main2dActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The deletion must run before sportId is cleared, because it is keyed on the current id.
        activity.travelRepository.deleteLocationPoints(activity.sportId); // 删除所有轨迹点
        activity.sportId = ""; // 重置sportId
        // 隐藏按钮栏
        activity.mRlButtons.setVisibility(View.INVISIBLE);

    }
}
