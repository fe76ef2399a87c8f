/*
 * Binds the layout of a BloodCompositionHistoryActivity. The constructor looks up each view by id
 * in the source view and stores it in the activity's fields. It attaches one click listener per
 * clickable view and reads a color and two strings from resources. The seven View fields hold the
 * clickable views so unbind can detach their listeners. unbind must be called once, after binding,
 * and it clears this class's state before the base class's.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.BloodCompositionView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

public class BloodCompositionHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {

    /**
     * The activity being bound. unbind sets it to null, and a second unbind call detects that
     * null.
     */
    public BloodCompositionHistoryActivity target;

    /**
     * Clickable views are kept here as well as in the activity. This lets unbind remove their
     * listeners after it has already nulled the activity's fields.
     */
    public View viewUA;

    public View viewManualMeasurement;

    public View viewHeadRight;

    public View viewCalendar;

    public View viewDateRight;

    public View viewDateLeft;

    public View viewBF;

    public BloodCompositionHistoryActivity_ViewBinding(final BloodCompositionHistoryActivity target, View source) {
        // The base binding runs first, so its views are bound before this class's. unbind reverses
        // that order.
        super(target, source);

        this.target = target;

        // Each findRequiredView call throws IllegalStateException naming the field if the id is
        // absent from source. The cast variants also throw if the view is not of the given class.
        // A layout missing any of these ids therefore fails at bind time instead of leaving a null
        // field.
        target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
        target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
        target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tvAvgValue, "field 'tvAvgValue'", TextView.class);
        target.rvBloodComposition = Utils.findRequiredViewAsType(source, R.id.rvBloodComposition, "field 'rvBloodComposition'", NonScrollExpandableListView.class);
        target.tbAutoDetect = Utils.findRequiredViewAsType(source, R.id.tbAutoDetect, "field 'tbAutoDetect'", ToggleButton.class);
        // Views with a handler are found once as a plain View and kept in a field of this binding.
        // Each is then cast for the activity field and given a listener that calls back into the
        // activity.
        viewCalendar = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
        target.ivCalendar = Utils.castView(viewCalendar, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
        viewCalendar.setOnClickListener(new BloodCompositionHistoryCalendarClickListener(target));

        // The right arrow's listener calls onDateLeftRight, as its message string names it.
        viewDateRight = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
        target.ivDateRight = Utils.castView(viewDateRight, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
        viewDateRight.setOnClickListener(new DateRightClickListener(target));

        viewDateLeft = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
        target.ivDateLeft = Utils.castView(viewDateLeft, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
        viewDateLeft.setOnClickListener(new DateLeftClickListener(target));

        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
        target.tvBloodCompositionInfo = Utils.findRequiredViewAsType(source, R.id.tvBloodCompositionInfo, "field 'tvBloodCompositionInfo'", TextView.class);
        target.ivBloodCompositionIcon = Utils.findRequiredViewAsType(source, R.id.ivBloodCompositionIcon, "field 'ivBloodCompositionIcon'", ImageView.class);
        target.tvMaxValueUnit = Utils.findRequiredViewAsType(source, R.id.tvMaxValueUnit, "field 'tvMaxValueUnit'", TextView.class);
        target.tvMinValueUnit = Utils.findRequiredViewAsType(source, R.id.tvMinValueUnit, "field 'tvMinValueUnit'", TextView.class);
        target.tvAvgValueUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgValueUnit, "field 'tvAvgValueUnit'", TextView.class);
        target.tvBGValue = Utils.findRequiredViewAsType(source, R.id.tvBGValue, "field 'tvBGValue'", TextView.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
        target.bcVIEW = Utils.findRequiredViewAsType(source, R.id.bcVIEW, "field 'bcVIEW'", BloodCompositionView.class);
        target.tvRangTCHO = Utils.findRequiredViewAsType(source, R.id.tvRangTCHO, "field 'tvRangTCHO'", TextView.class);
        target.tvRangTAG = Utils.findRequiredViewAsType(source, R.id.tvRangTAG, "field 'tvRangTAG'", TextView.class);
        target.tvRangHDL = Utils.findRequiredViewAsType(source, R.id.tvRangHDL, "field 'tvRangHDL'", TextView.class);
        target.tvRangLDL = Utils.findRequiredViewAsType(source, R.id.tvRangLDL, "field 'tvRangLDL'", TextView.class);
        target.tvAvgTCHO = Utils.findRequiredViewAsType(source, R.id.tvAvgTCHO, "field 'tvAvgTCHO'", TextView.class);
        target.tvAvgTAG = Utils.findRequiredViewAsType(source, R.id.tvAvgTAG, "field 'tvAvgTAG'", TextView.class);
        target.tvAvgHDL = Utils.findRequiredViewAsType(source, R.id.tvAvgHDL, "field 'tvAvgHDL'", TextView.class);
        target.tvAvgLDL = Utils.findRequiredViewAsType(source, R.id.tvAvgLDL, "field 'tvAvgLDL'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
        viewManualMeasurement = Utils.findRequiredView(source, R.id.rlManualMeasurement, "field 'rlManualMeasurement' and method 'onManualMeasurementClick'");
        target.rlManualMeasurement = Utils.castView(viewManualMeasurement, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);
        viewManualMeasurement.setOnClickListener(new ManualMeasurementClickListener(target));

        // btnUA and btnBF each get their own listener class, but both call onUABFClick with the
        // clicked view. The activity must tell the two buttons apart by that view.
        viewUA = Utils.findRequiredView(source, R.id.btnUA, "field 'btnUA' and method 'onUABFClick'");
        target.btnUA = Utils.castView(viewUA, R.id.btnUA, "field 'btnUA'", Button.class);
        viewUA.setOnClickListener(new UabfClickListener(target));

        viewBF = Utils.findRequiredView(source, R.id.btnBF, "field 'btnBF' and method 'onUABFClick'");
        target.btnBF = Utils.castView(viewBF, R.id.btnBF, "field 'btnBF'", Button.class);
        viewBF.setOnClickListener(new BfClickListener(target));

        target.gpUA = Utils.findRequiredViewAsType(source, R.id.gpUA, "field 'gpUA'", Group.class);
        target.gpBF = Utils.findRequiredViewAsType(source, R.id.gpBF, "field 'gpBF'", Group.class);
        target.gpBCDotName = Utils.findRequiredViewAsType(source, R.id.gpBCDotName, "field 'gpBCDotName'", Group.class);
        // headLayout is bound as a plain View, with no type check.
        target.headLayout = Utils.findRequiredView(source, R.id.clHeader, "field 'headLayout'");
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsvBloodComposition, "field 'nestedScrollView'", NestedScrollView.class);
        // head_img_right has only a click handler and no activity field, so only viewHeadRight
        // refers to it.
        viewHeadRight = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        viewHeadRight.setOnClickListener(new BloodCompositionHistoryHeadRightClickListener(target));

        // Resources are read once here from the source view's context. The activity keeps these
        // values, and unbind does not clear them.
        Context context = source.getContext();
        Resources res = context.getResources();

        // ContextCompat.getColor returns the resolved color int for this context on every API
        // level, so the activity stores a ready color rather than a resource id.
        target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_blood_glucose);
        target.strBloodComposition = res.getString(R.string.ai_blood_components);
        target.stringNoData = res.getString(R.string.command_nodata);
    }

    @Override
    public final void unbind() {
        // The field is copied to a local so it can be cleared before the views are released. A
        // second call then finds null and throws instead of touching views that are already
        // unbound.
        BloodCompositionHistoryActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        // Nulling every bound field keeps the activity from holding views after unbind.
        // mHeadBackColor and the two strings are left as they are.
        target.tvMaxValue = null;
        target.tvMinValue = null;
        target.tvAvgValue = null;
        target.rvBloodComposition = null;
        target.tbAutoDetect = null;
        target.ivCalendar = null;
        target.ivDateRight = null;
        target.ivDateLeft = null;
        target.tvDate = null;
        target.tvBloodCompositionInfo = null;
        target.ivBloodCompositionIcon = null;
        target.tvMaxValueUnit = null;
        target.tvMinValueUnit = null;
        target.tvAvgValueUnit = null;
        target.tvBGValue = null;
        target.tvNoData = null;
        target.bcVIEW = null;
        target.tvRangTCHO = null;
        target.tvRangTAG = null;
        target.tvRangHDL = null;
        target.tvRangLDL = null;
        target.tvAvgTCHO = null;
        target.tvAvgTAG = null;
        target.tvAvgHDL = null;
        target.tvAvgLDL = null;
        target.tvCount = null;
        target.rlManualMeasurement = null;
        target.btnUA = null;
        target.btnBF = null;
        target.gpUA = null;
        target.gpBF = null;
        target.gpBCDotName = null;
        target.headLayout = null;
        target.nestedScrollView = null;

        // Each listener is detached before the reference is dropped, so the view no longer holds a
        // listener pointing back at the activity.
        viewCalendar.setOnClickListener(null);
        viewCalendar = null;

        viewDateRight.setOnClickListener(null);
        viewDateRight = null;

        viewDateLeft.setOnClickListener(null);
        viewDateLeft = null;

        viewManualMeasurement.setOnClickListener(null);
        viewManualMeasurement = null;

        viewUA.setOnClickListener(null);
        viewUA = null;

        viewBF.setOnClickListener(null);
        viewBF = null;

        viewHeadRight.setOnClickListener(null);
        viewHeadRight = null;

        // The base class unbinds last, the reverse of the constructor, which calls super first.
        super.unbind();
    }
}
