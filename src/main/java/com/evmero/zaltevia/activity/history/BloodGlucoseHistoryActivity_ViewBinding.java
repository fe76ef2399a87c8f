/*
 * Binds the history activity's views, colour and strings when the screen is created, and clears
 * them in unbind. The constructor looks up each view by id from source and stores it in the
 * target's field. It also wires the calendar, the two date arrows and the share icon to listener
 * objects, and keeps those four views so their listeners can be removed later. unbind nulls the
 * same fields, detaches the four listeners, and then lets the base class clear its own bindings.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.BloodGlucoseView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

public class BloodGlucoseHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled at the start of unbind, which is how a second unbind is
   * detected.
   */
  public BloodGlucoseHistoryActivity target;

  public View calendarView;

  public View dateRightView;

  public View dateLeftView;

  public View shareView;

  public BloodGlucoseHistoryActivity_ViewBinding(final BloodGlucoseHistoryActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // One variable is reused for each clickable view: it is looked up once, cast into the target
    // field, stored for unbind, and given its listener.
    View view;
    target.tvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvMaxValue, "field 'tvMaxValue'", TextView.class);
    target.tvMinValue = Utils.findRequiredViewAsType(source, R.id.tvMinValue, "field 'tvMinValue'", TextView.class);
    target.tvAvgValue = Utils.findRequiredViewAsType(source, R.id.tvAvgValue, "field 'tvAvgValue'", TextView.class);
    target.rvBloodGlucose = Utils.findRequiredViewAsType(source, R.id.rvBloodGlucose, "field 'rvBloodGlucose'", NonScrollExpandableListView.class);
    target.tbAutoDetect = Utils.findRequiredViewAsType(source, R.id.tbAutoDetect, "field 'tbAutoDetect'", ToggleButton.class);
    // findRequiredView fails with an exception if the id is missing from the layout, so every id
    // named here must exist in activity_blood_glucose_history.
    view = Utils.findRequiredView(source, R.id.ivCalendar, "field 'ivCalendar' and method 'onClickCalendar'");
    target.ivCalendar = Utils.castView(view, R.id.ivCalendar, "field 'ivCalendar'", ImageView.class);
    calendarView = view;
    view.setOnClickListener(new BloodGlucoseHistoryCalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateRight, "field 'ivDateRight' and method 'onDateLeftRight'");
    target.ivDateRight = Utils.castView(view, R.id.ivDateRight, "field 'ivDateRight'", ImageView.class);
    dateRightView = view;
    view.setOnClickListener(new BloodGlucoseHistoryDateRightClickListener(target));
    view = Utils.findRequiredView(source, R.id.ivDateLeft, "field 'ivDateLeft' and method 'onDateLeftClick'");
    target.ivDateLeft = Utils.castView(view, R.id.ivDateLeft, "field 'ivDateLeft'", ImageView.class);
    dateLeftView = view;
    view.setOnClickListener(new BloodGlucoseHistoryDateLeftClickListener(target));
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvMaxValueUnit = Utils.findRequiredViewAsType(source, R.id.tvMaxValueUnit, "field 'tvMaxValueUnit'", TextView.class);
    target.tvMinValueUnit = Utils.findRequiredViewAsType(source, R.id.tvMinValueUnit, "field 'tvMinValueUnit'", TextView.class);
    target.tvAvgValueUnit = Utils.findRequiredViewAsType(source, R.id.tvAvgValueUnit, "field 'tvAvgValueUnit'", TextView.class);
    target.tvBGValue = Utils.findRequiredViewAsType(source, R.id.tvBGValue, "field 'tvBGValue'", TextView.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tvNoData, "field 'tvNoData'", TextView.class);
    target.clBloodGlucoseDetail = Utils.findRequiredViewAsType(source, R.id.clBloodGlucoseDetail, "field 'clBloodGlucoseDetail'", ConstraintLayout.class);
    target.bgVIEW = Utils.findRequiredViewAsType(source, R.id.bgVIEW, "field 'bgVIEW'", BloodGlucoseView.class);
    target.vLevel = Utils.findRequiredViewAsType(source, R.id.vLevel, "field 'vLevel'", ConstraintLayout.class);
    // headLayout is taken as a plain View with no cast, because only View methods are needed on
    // it.
    target.headLayout = Utils.findRequiredView(source, R.id.clHeader, "field 'headLayout'");
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nsvBloodGlucose, "field 'nestedScrollView'", NestedScrollView.class);
    // The share icon has no target field; it is kept only in shareView so unbind can detach its
    // click listener.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new BloodGlucoseHistoryShareClickListener(target));
    Context context = source.getContext();
    Resources res = context.getResources();
    // The colour and strings are resolved from the source view's context, filling fields that
    // would otherwise come from the BindColor and BindString annotations.
    target.mHeadBackColor = ContextCompat.getColor(context, R.color.app_color_helper_blood_glucose);
    target.strBloodGlucose = res.getString(R.string.ai_blood_glucose);
    target.stringNoData = res.getString(R.string.command_nodata);
  }

  @Override
  public final void unbind() {
    BloodGlucoseHistoryActivity target = this.target;
    // The target is read and cleared first, so a repeated unbind throws instead of touching
    // already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMaxValue = null;
    target.tvMinValue = null;
    target.tvAvgValue = null;
    target.rvBloodGlucose = null;
    target.tbAutoDetect = null;
    target.ivCalendar = null;
    target.ivDateRight = null;
    target.ivDateLeft = null;
    target.tvDate = null;
    target.tvMaxValueUnit = null;
    target.tvMinValueUnit = null;
    target.tvAvgValueUnit = null;
    target.tvBGValue = null;
    target.tvNoData = null;
    target.clBloodGlucoseDetail = null;
    target.bgVIEW = null;
    target.vLevel = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Listeners are removed from the kept views so the listener objects, which hold the target,
    // stop referencing the activity.
    calendarView.setOnClickListener(null);
    calendarView = null;
    dateRightView.setOnClickListener(null);
    dateRightView = null;
    dateLeftView.setOnClickListener(null);
    dateLeftView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // Called last, after this class has released its own bindings, so the base class clears the
    // fields it bound.
    super.unbind();
  }
}
