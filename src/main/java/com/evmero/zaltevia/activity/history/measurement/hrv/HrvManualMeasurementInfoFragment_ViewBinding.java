/*
 * Assigns the fragment's three views from the inflated layout, throwing IllegalStateException if
 * an id is missing or its view has another type. unbind nulls those fields and may be called only
 * once.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HrvManualMeasurementInfoFragment_ViewBinding implements Unbinder {
    public HrvManualMeasurementInfoFragment fragment;

    public HrvManualMeasurementInfoFragment_ViewBinding(HrvManualMeasurementInfoFragment fragment, View view) {
        this.fragment = fragment;
        fragment.ivEmpty = Utils.findRequiredViewAsType(view, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        fragment.tvNoData = Utils.findRequiredViewAsType(view, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        fragment.rvHrv = Utils.findRequiredViewAsType(view, R.id.rvHrv, "field 'rvHrv'", RecyclerView.class);
    }

    @Override
    public final void unbind() {
        HrvManualMeasurementInfoFragment target = fragment;
        // fragment is cleared right after this check, so a repeated unbind throws here instead of
        // nulling the fields a second time.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.ivEmpty = null;
        target.tvNoData = null;
        target.rvHrv = null;
    }
}
