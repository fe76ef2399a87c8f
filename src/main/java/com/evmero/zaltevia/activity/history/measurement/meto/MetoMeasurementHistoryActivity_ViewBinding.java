/*
 * Connects the measurement history activity to its layout. The constructor looks up each required
 * view, stores it in the activity's fields and attaches click listeners that forward to the
 * activity's handlers, and unbind undoes all of this. The views that carry listeners are also kept
 * here so that unbind can detach them. The base binding is constructed first and released last, so
 * base fields stay bound as long as this class's fields are.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class MetoMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    public MetoMeasurementHistoryActivity target;

    /**
     * Views holding listeners, kept only so unbind can remove those listeners.
     */
    public View viewCalendar;

    public View viewDateRight;

    public View viewDateLeft;

    public View viewHeadImgRight;

    public MetoMeasurementHistoryActivity_ViewBinding(final MetoMeasurementHistoryActivity target,
                                                      View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException quoting this description if the layout
        // lacks the id, so a renamed or removed view fails at bind time and not later.
        view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
        target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
        viewCalendar = view;
        // Each listener keeps its own reference to target, which is why unbind must detach it.
        view.setOnClickListener(new CalendarClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
        target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
        viewDateRight = view;
        view.setOnClickListener(new DateRightClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
        target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
        viewDateLeft = view;
        view.setOnClickListener(new DateLeftClickListener(target));
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.clLabels = Utils.findRequiredView(source, R.id.clLabels, "field 'clLabels'");
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
        target.rvMetoManualMeasurement = Utils.findRequiredViewAsType(source, R.id.rvMetoManualMeasurement, "field 'rvMetoManualMeasurement'", RecyclerView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        // The share icon gets only a click listener; no activity field holds it.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        viewHeadImgRight = view;
        view.setOnClickListener(new ShareClickListener(target));
    }

    @Override
    public void unbind() {
        MetoMeasurementHistoryActivity target = this.target;
        // A second unbind call fails here instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivCalendar = null;
        target.ivDateRight = null;
        target.ivDateLeft = null;
        target.tvDate = null;
        target.clLabels = null;
        target.ivEmpty = null;
        target.tvNoData = null;
        target.clCharts = null;
        target.rvMetoManualMeasurement = null;
        target.rootView = null;

        // Listeners are removed so the views stop referencing the activity through them.
        viewCalendar.setOnClickListener(null);
        viewCalendar = null;
        viewDateRight.setOnClickListener(null);
        viewDateRight = null;
        viewDateLeft.setOnClickListener(null);
        viewDateLeft = null;
        viewHeadImgRight.setOnClickListener(null);
        viewHeadImgRight = null;

        super.unbind();
    }
}
