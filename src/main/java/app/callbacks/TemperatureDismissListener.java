/*
 * A view click listener that dismisses the temperature activity's dialog field. That field must be
 * set before the click arrives, and the clicked view is ignored.
 */
package app.callbacks;

import android.view.View;

import com.evmero.zaltevia.activity.connected.detect.TemperatureDetectActivity;

/**
 * 关闭体温测量对话框的 OnClickListener。
 */
public final class TemperatureDismissListener implements View.OnClickListener {
    private final TemperatureDetectActivity activity;

    public TemperatureDismissListener(TemperatureDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.dialog.dismiss();
    }
}
