/*
 * Binds the blood-pressure history screen to its layout: views are looked up by id in the inflated
 * source view, cast, and stored on the activity's fields, and two strings are loaded from
 * resources. Four views (right arrow, left arrow, calendar, share) get debounced click listeners
 * that call back into the activity. The binding keeps its own references to those four views so
 * that unbind can detach their listeners. The superclass binds first in the constructor and is
 * released last in unbind. Calling unbind a second time throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.BPMoveView;

public class BPHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Holds the activity until unbind; unbind sets it to null, and that null is what makes a
   * repeated unbind throw.
   */
  public BPHistoryActivity target;

  /**
   * Kept only so unbind can clear this view's click listener; the other three view fields below
   * serve the same purpose.
   */
  public View dayRightView;

  public View dayLeftView;

  public View calendarView;

  public View shareButton;

  public BPHistoryActivity_ViewBinding(BPHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_bp_date, "field 'mDateTv'", TextView.class);
    target.mBpView = Utils.findRequiredViewAsType(source, R.id.history_bpview, "field 'mBpView'", BPMoveView.class);
    // One lookup serves both the image field and the click listener. ButterKnife reports the
    // description string in its error if the id is missing from the layout.
    View view = Utils.findRequiredView(source, R.id.bp_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.bp_top_right, "field 'mDayRightImg'", ImageView.class);
    dayRightView = view;
    view.setOnClickListener(new BPHistoryRightClickListener(target));
    target.mBPList = Utils.findRequiredViewAsType(source, R.id.history_bp_list, "field 'mBPList'", RecyclerView.class);
    target.mTimeLowest = Utils.findRequiredViewAsType(source, R.id.test_lowest_time, "field 'mTimeLowest'", TextView.class);
    target.mTimeHight = Utils.findRequiredViewAsType(source, R.id.test_highest_time, "field 'mTimeHight'", TextView.class);
    target.mValueHight = Utils.findRequiredViewAsType(source, R.id.test_highest_value, "field 'mValueHight'", TextView.class);
    target.mValueLow = Utils.findRequiredViewAsType(source, R.id.test_lowest_value, "field 'mValueLow'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    target.rlManualMeasurement = Utils.findRequiredViewAsType(source, R.id.rlManualMeasurement, "field 'rlManualMeasurement'", RelativeLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.history_layout_bp, "field 'rootview'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_bp, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.bp_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // The left arrow, calendar and share views get no activity field, only a listener, so the
    // local variable is reused for each of them.
    view = Utils.findRequiredView(source, R.id.bp_top_left, "method 'onClickLeft'");
    dayLeftView = view;
    view.setOnClickListener(new BPHistoryLeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.bp_top_clendar, "method 'onClickClendar'");
    calendarView = view;
    view.setOnClickListener(new BPHistoryCalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareButton = view;
    view.setOnClickListener(new ShareClickListener(target));

    // Both strings are resolved through the source view's context, so they follow that context's
    // locale and configuration.
    Resources res = source.getContext().getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_history_bp);
    target.mStrNull = res.getString(R.string.history_bp_null);
  }

  @Override
  public final void unbind() {
    BPHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so even a partial failure below leaves the binding
    // marked as cleared.
    this.target = null;

    target.mDateTv = null;
    target.mBpView = null;
    target.mDayRightImg = null;
    target.mBPList = null;
    target.mTimeLowest = null;
    target.mTimeHight = null;
    target.mValueHight = null;
    target.mValueLow = null;
    target.tvCount = null;
    target.rlManualMeasurement = null;
    target.rootview = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listener objects that point at the activity.
    dayRightView.setOnClickListener(null);
    dayRightView = null;
    dayLeftView.setOnClickListener(null);
    dayLeftView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    shareButton.setOnClickListener(null);
    shareButton = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
