/*
 * Binds the blood component history screen's views and click handlers onto the activity, and later
 * undoes that. The constructor looks up each required view in source, stores it in the activity's
 * fields, and attaches a debouncing listener that calls back into the activity. It also keeps each
 * clicked view in its own fields. unbind nulls the activity's fields, detaches those listeners,
 * and then defers to the base binding, and it can succeed only once per binding.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BloodComponentMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    public BloodComponentMeasurementHistoryActivity target;

    /**
     * The clickable views are kept here so unbind can remove their listeners, which hold the
     * activity.
     */
    public View calendarView;

    public View dateRightView;

    public View dateLeftView;

    public View uaView;

    public View bfView;

    public View headRightView;

    public BloodComponentMeasurementHistoryActivity_ViewBinding(final BloodComponentMeasurementHistoryActivity target,
                                                                   View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source, and the description string is
        // used in that error message.
        view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
        target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
        calendarView = view;
        view.setOnClickListener(new CalendarClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
        target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
        dateRightView = view;
        view.setOnClickListener(new DateRightClickListener(target));
        view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
        target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
        dateLeftView = view;
        view.setOnClickListener(new DateLeftClickListener(target));
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        // clLabels is bound as a plain View with no cast, so the activity field must accept any
        // View type.
        target.clLabels = Utils.findRequiredView(source, R.id.clLabels, "field 'clLabels'");
        // btnUA and btnBF both route to onUABFClick, which receives the clicked view to tell them
        // apart.
        view = Utils.findRequiredView(source, R.id.btnUA, "field 'btnUA' and method 'onUABFClick'");
        target.btnUA = Utils.castView(view, R.id.btnUA, "field 'btnUA'", Button.class);
        uaView = view;
        view.setOnClickListener(new UaClickListener(target));
        view = Utils.findRequiredView(source, R.id.btnBF, "field 'btnBF' and method 'onUABFClick'");
        target.btnBF = Utils.castView(view, R.id.btnBF, "field 'btnBF'", Button.class);
        bfView = view;
        view.setOnClickListener(new BfClickListener(target));
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
        target.clBloodCompositionCheck = Utils.findRequiredView(source, R.id.clBloodCompositionCheck, "field 'clBloodCompositionCheck'");
        target.rvUricAcid = Utils.findRequiredViewAsType(source, R.id.rvUricAcid, "field 'rvUricAcid'", RecyclerView.class);
        target.rvBloodLipids = Utils.findRequiredViewAsType(source, R.id.rvBloodLipids, "field 'rvBloodLipids'", RecyclerView.class);
        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        // head_img_right is bound only for its click, with no field on the activity, so unbind
        // clears just its listener.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        headRightView = view;
        view.setOnClickListener(new HeadRightClickListener(target));
        // The color is resolved from the source view's context, so it follows that context's
        // resources and theme.
        Context context = source.getContext();
        target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_blood_glucose);

    }

    @Override
    public final void unbind() {
        BloodComponentMeasurementHistoryActivity target = this.target;
        // A second unbind, or one after a failed construction, throws instead of silently clearing
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before any views are cleared, so the binding counts as released
        // even if a later step throws.
        this.target = null;

        target.ivCalendar = null;
        target.ivDateRight = null;
        target.ivDateLeft = null;
        target.tvDate = null;
        target.clLabels = null;
        target.btnUA = null;
        target.btnBF = null;
        target.ivEmpty = null;
        target.tvNoData = null;
        target.tvUnit = null;
        target.clCharts = null;
        target.clBloodCompositionCheck = null;
        target.rvUricAcid = null;
        target.rvBloodLipids = null;
        target.rootView = null;

        // The listeners are detached so the views stop holding listener objects that reference the
        // activity.
        calendarView.setOnClickListener(null);
        calendarView = null;
        dateRightView.setOnClickListener(null);
        dateRightView = null;
        dateLeftView.setOnClickListener(null);
        dateLeftView = null;
        uaView.setOnClickListener(null);
        uaView = null;
        bfView.setOnClickListener(null);
        bfView = null;
        headRightView.setOnClickListener(null);
        headRightView = null;

        // The base binding's cleanup runs last, after this subclass's fields are released.
        super.unbind();
    }
}
