/*
 * Assigns the fragment's four views from the inflated layout and loads the averge string from
 * resources. A missing id or a view of the wrong type fails with IllegalStateException. unbind
 * nulls the view fields, leaves the string in place, and throws if it is called again.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class HrvAutoMeasurementInfoFragment_ViewBinding implements Unbinder {
    public HrvAutoMeasurementInfoFragment fragment;

    public HrvAutoMeasurementInfoFragment_ViewBinding(HrvAutoMeasurementInfoFragment fragment, View view) {
        this.fragment = fragment;
        fragment.ivEmpty = Utils.findRequiredViewAsType(view, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        fragment.tvNoData = Utils.findRequiredViewAsType(view, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        fragment.vLabels = Utils.findRequiredViewAsType(view, R.id.vLabels, "field 'vLabels'", RelativeLayout.class);
        fragment.nselvHrv = Utils.findRequiredViewAsType(view, R.id.nselvHrv, "field 'nselvHrv'", ExpandableListView.class);

        // The string is read through the bound view's context and matches the @BindString resource
        // on the fragment's field.
        fragment.averge = view.getContext().getResources().getString(R.string.alalysis_tilte_item_averge);
    }

    @Override
    public final void unbind() {
        HrvAutoMeasurementInfoFragment target = fragment;
        // fragment is nulled right after this check, so a second unbind reaches this throw.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        fragment = null;

        target.ivEmpty = null;
        target.tvNoData = null;
        target.vLabels = null;
        target.nselvHrv = null;
    }
}
