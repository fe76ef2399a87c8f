/*
 * Fills a pressure row holder's time, icon and value fields from its item view and clears them
 * again on unbind; the holder's ButterKnife.bind call creates it by class name.
 */
package com.evmero.zaltevia.activity.history.measurement.pressure;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class PressureManualMeasurementAdapter$PressureHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound.
     */
    public PressureManualMeasurementAdapter.PressureHolder holder;

    public PressureManualMeasurementAdapter$PressureHolder_ViewBinding(PressureManualMeasurementAdapter.PressureHolder holder, View source) {
        this.holder = holder;
        // Each lookup throws IllegalStateException if the row layout lacks the id.
        holder.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
        holder.ivPressure = Utils.findRequiredViewAsType(source, R.id.ivPressure, "field 'ivPressure'", ImageView.class);
        holder.tvPressure = Utils.findRequiredViewAsType(source, R.id.tvPressure, "field 'tvPressure'", TextView.class);
    }

    @Override
    public void unbind() {
        PressureManualMeasurementAdapter.PressureHolder holder = this.holder;
        // Unbinding twice throws, because holder is nulled on the first call.
        if (holder == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        holder.tvTime = null;
        holder.ivPressure = null;
        holder.tvPressure = null;
    }
}
