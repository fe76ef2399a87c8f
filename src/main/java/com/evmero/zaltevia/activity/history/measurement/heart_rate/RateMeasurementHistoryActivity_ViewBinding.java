/*
 * Binds the heart-rate history activity to its inflated layout. Each required view is looked up by
 * id and assigned to an activity field. Click listeners send taps on ivCalendar, both date arrows
 * and head_img_right to activity methods. Three label strings are loaded from resources. The views
 * that carry listeners are also held here, so unbind can detach the listeners and drop the
 * references; unbind may run only once.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class RateMeasurementHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
    public RateMeasurementHistoryActivity target;
    public View ivCalendarView;
    public View ivDateRightView;
    public View ivDateLeftView;
    public View headImgRightView;

    /**
     * The base binding runs first. Utils.findRequiredView throws IllegalStateException naming the
     * quoted field or method when an id is missing, so a layout mismatch fails here rather than
     * later as a null field.
     */
    public RateMeasurementHistoryActivity_ViewBinding(final RateMeasurementHistoryActivity activity, View view) {
        super(activity, view);
        this.target = activity;
        View findRequiredView = Utils.findRequiredView(view, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
        // castView throws if the found view is not an ImageView. The same object is kept in
        // ivCalendarView so unbind can clear its listener.
        activity.ivCalendar = Utils.castView(findRequiredView, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
        this.ivCalendarView = findRequiredView;
        findRequiredView.setOnClickListener(new CalendarClickListener(activity));
        View findRequiredView2 = Utils.findRequiredView(view, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
        activity.ivDateRight = Utils.castView(findRequiredView2, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
        this.ivDateRightView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DateRightClickListener(activity));
        View findRequiredView3 = Utils.findRequiredView(view, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
        activity.ivDateLeft = Utils.castView(findRequiredView3, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
        this.ivDateLeftView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DateLeftClickListener(activity));
        // Views without click handlers are assigned only to activity fields, so unbind nulls them
        // there and keeps no copy in this class.
        activity.tvDate = Utils.findRequiredViewAsType(view, R.id.tvDate, "field 'tvDate'", TextView.class);
        activity.clCharts = Utils.findRequiredView(view, R.id.clCharts, "field 'clCharts'");
        activity.miAIFunction = Utils.findRequiredViewAsType(view, R.id.miAIFunction, "field 'miAIFunction'", MagicIndicator.class);
        activity.vpMeasurementFunction = Utils.findRequiredViewAsType(view, R.id.vpMeasurementFunction, "field 'vpMeasurementFunction'", ViewPager.class);
        activity.rootView = Utils.findRequiredView(view, R.id.rootView, "field 'rootView'");
        // head_img_right gets a listener but no activity field, so headImgRightView is its only
        // reference here.
        View findRequiredView4 = Utils.findRequiredView(view, R.id.head_img_right, "method 'onClick'");
        this.headImgRightView = findRequiredView4;
        findRequiredView4.setOnClickListener(new HeadRightClickListener(activity));
        // The strings are read through the bound view's context, so they come from the resources
        // that view was inflated with.
        Resources resources = view.getContext().getResources();
        activity.strAutoMeasurement = resources.getString(R.string.ai_manual_auto_monitoring);
        activity.strManualMeasurement = resources.getString(R.string.ai_manual_manual_measurement);
        activity.strAllData = resources.getString(R.string.ai_manual_all_data);
    }

    @Override // com.evmero.zaltevia.activity.BaseActivity_ViewBinding, butterknife.Unbinder
    public final void unbind() {
        RateMeasurementHistoryActivity activity = this.target;
        // A null target means unbind already ran, and this call falls through to the
        // IllegalStateException below.
        if (activity != null) {
            this.target = null;
            activity.ivCalendar = null;
            activity.ivDateRight = null;
            activity.ivDateLeft = null;
            activity.tvDate = null;
            activity.clCharts = null;
            activity.miAIFunction = null;
            activity.vpMeasurementFunction = null;
            activity.rootView = null;
            // Each listener holds the activity, so removing the listeners from the views breaks
            // that link as well as nulling the fields.
            this.ivCalendarView.setOnClickListener(null);
            this.ivCalendarView = null;
            this.ivDateRightView.setOnClickListener(null);
            this.ivDateRightView = null;
            this.ivDateLeftView.setOnClickListener(null);
            this.ivDateLeftView = null;
            this.headImgRightView.setOnClickListener(null);
            this.headImgRightView = null;
            // The base binding is cleared last, after this class's own fields and listeners.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
