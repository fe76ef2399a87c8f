/*
 * Binds the activity's views, header colour and unit strings from the inflated layout and attaches
 * one click listener per clickable control. Each lookup throws, quoting its description string,
 * when the id is missing or has the wrong type. The six clickable views are kept in fields so
 * unbind can detach their listeners; unbind then clears every bound field of the activity and
 * hands off to the base binding, and a second call throws IllegalStateException.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class BodyTemperatureMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null while bindings are live; unbind sets it to null to reject a second call.
     */
    public BodyTemperatureMeasurementHistoryActivity target;

    public View calendarView;
    public View dateRightView;
    public View dateLeftView;
    public View bodyTempView;
    public View skinTempView;
    public View shareView;

    public BodyTemperatureMeasurementHistoryActivity_ViewBinding(BodyTemperatureMeasurementHistoryActivity target, View source) {
        // The base binding runs first, before this class binds its own fields.
        super(target, source);

        this.target = target;

        View view;
        // The description string appears only in the error thrown when this view is missing.
        view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
        target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
        calendarView = view;
        // Each listener forwards to one activity method; the body and skin listeners also pass the
        // view so the shared handler can tell them apart.
        view.setOnClickListener(new CalendarClickListener(target));

        view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
        target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
        dateRightView = view;
        view.setOnClickListener(new DateRightClickListener(target));

        view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
        target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
        dateLeftView = view;
        view.setOnClickListener(new DateLeftClickListener(target));

        // Views without click handlers are looked up with their type checked and are not kept
        // here.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.clLabels = Utils.findRequiredView(source, R.id.clLabels, "field 'clLabels'");
        target.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tvUnit, "field 'tvUnit'", TextView.class);
        target.clCharts = Utils.findRequiredViewAsType(source, R.id.clCharts, "field 'clCharts'", ConstraintLayout.class);
        target.clTP4 = Utils.findRequiredView(source, R.id.clTP4, "field 'clTP4'");
        target.rvBodyTemperatureManualMeasurement = Utils.findRequiredViewAsType(source, R.id.rvBodyTemperatureManualMeasurement, "field 'rvBodyTemperatureManualMeasurement'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnBodyTemp, "field 'btnBodyTemp' and method 'onTP4ButtonsClick'");
        target.btnBodyTemp = Utils.castView(view, R.id.btnBodyTemp, "field 'btnBodyTemp'", TextView.class);
        bodyTempView = view;
        view.setOnClickListener(new BodyTempClickListener(target));

        view = Utils.findRequiredView(source, R.id.btnSkinTemp, "field 'btnSkinTemp' and method 'onTP4ButtonsClick'");
        target.btnSkinTemp = Utils.castView(view, R.id.btnSkinTemp, "field 'btnSkinTemp'", TextView.class);
        skinTempView = view;
        view.setOnClickListener(new SkinTempClickListener(target));

        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");

        // Only a listener is attached for this id; no field of this activity is assigned from it.
        view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        shareView = view;
        view.setOnClickListener(new ShareClickListener(target));

        Context context = source.getContext();
        Resources res = context.getResources();
        // Resources are resolved from the source view's context and assigned to the activity
        // fields.
        target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_tempture);
        target.mStrUnitC = res.getString(R.string.tempture_unit_c);
        target.mStrUnitF = res.getString(R.string.tempture_unit_f);
    }

    @Override
    public final void unbind() {
        BodyTemperatureMeasurementHistoryActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else so a repeated unbind fails at the check above.
        this.target = null;

        target.ivCalendar = null;
        target.ivDateRight = null;
        target.ivDateLeft = null;
        target.tvDate = null;
        target.clLabels = null;
        target.ivEmpty = null;
        target.tvNoData = null;
        target.tvUnit = null;
        target.clCharts = null;
        target.clTP4 = null;
        target.rvBodyTemperatureManualMeasurement = null;
        target.btnBodyTemp = null;
        target.btnSkinTemp = null;
        target.rootView = null;

        // Listeners are removed so these views stop holding listener objects that reference the
        // activity.
        calendarView.setOnClickListener(null);
        calendarView = null;
        dateRightView.setOnClickListener(null);
        dateRightView = null;
        dateLeftView.setOnClickListener(null);
        dateLeftView = null;
        bodyTempView.setOnClickListener(null);
        bodyTempView = null;
        skinTempView.setOnClickListener(null);
        skinTempView = null;
        shareView.setOnClickListener(null);
        shareView = null;

        // The base binding is released last, after this class's fields.
        super.unbind();
    }
}
