/*
 * Binds HeartHistoryActivity's views and click handlers to a view tree and releases them again.
 * The constructor looks up each required view by id and assigns it to the activity's field. It
 * attaches a listener object to each of the four clickable views and keeps those views so unbind
 * can detach them. It also fills the head title string from the source's resources. unbind clears
 * the fields and listeners, then calls the base class.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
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
import com.evmero.zaltevia.view.BlockPercentView;
import com.evmero.zaltevia.view.HeartRateView;

public class HeartHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, which uses null to tell that the binding was
   * already released.
   */
  public HeartHistoryActivity target;

  public View viewDayLeft;

  public View viewCalendar;

  public View viewShare;

  public View viewDayRight;

  public HeartHistoryActivity_ViewBinding(final HeartHistoryActivity target, View source) {
    // The base binding handles the shared head views before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the given description when the id
    // is absent, so each of these views must exist in the layout.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_heart_date, "field 'mDateTv'", TextView.class);
    target.heartRateView = Utils.findRequiredViewAsType(source, R.id.history_heart_rateview, "field 'heartRateView'", HeartRateView.class);
    // The forward arrow is both a field and a click target, so it is found once, cast for the
    // field, and kept in viewDayRight for unbinding.
    view = Utils.findRequiredView(source, R.id.heart_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.heart_top_right, "field 'mDayRightImg'", ImageView.class);
    viewDayRight = view;
    view.setOnClickListener(new HeartHistoryRightClickListener(target));
    target.mHeartRateList = Utils.findRequiredViewAsType(source, R.id.history_heart_list, "field 'mHeartRateList'", RecyclerView.class);
    target.mBlockPercent = Utils.findRequiredViewAsType(source, R.id.history_heart_blockpercent, "field 'mBlockPercent'", BlockPercentView.class);
    target.mBlockView = Utils.findRequiredViewAsType(source, R.id.history_heart_blockView, "field 'mBlockView'", LinearLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.history_heart_layout, "field 'rootview'", RelativeLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_heart, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.heart_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.heart_top_left, "method 'onClickLeft'");
    viewDayLeft = view;
    view.setOnClickListener(new HeartHistoryLeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.heart_top_clendar, "method 'onClickClendar'");
    viewCalendar = view;
    view.setOnClickListener(new HeartHistoryCalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewShare = view;
    view.setOnClickListener(new HeartHistoryShareClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_history_heart);
  }

  @Override
  public final void unbind() {
    HeartHistoryActivity target = this.target;
    // A second unbind throws, because target is nulled before any other step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.heartRateView = null;
    target.mDayRightImg = null;
    target.mHeartRateList = null;
    target.mBlockPercent = null;
    target.mBlockView = null;
    target.rootview = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Each listener is removed before its view reference is dropped, so the views no longer hold
    // listener objects built around the activity.
    viewDayRight.setOnClickListener(null);
    viewDayRight = null;
    viewDayLeft.setOnClickListener(null);
    viewDayLeft = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewShare.setOnClickListener(null);
    viewShare = null;

    super.unbind();
  }
}
