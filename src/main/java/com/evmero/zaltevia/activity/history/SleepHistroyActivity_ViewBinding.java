/*
 * Wires SleepHistroyActivity to its layout. After the base binding, the constructor looks up each
 * required view in source and stores it in the activity's fields. It attaches debouncing click
 * listeners that forward to the activity's handlers, and it resolves the colours and strings the
 * activity uses. Both bottom buttons forward their own view to onClickSleepView, which tells them
 * apart by id. unbind clears the fields, detaches the listeners and calls the base unbind; a
 * second call finds target null and throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.SleepCustomView;
import androidx.core.content.ContextCompat;

public class SleepHistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Activity being bound. unbind sets it to null, which marks the binding as cleared.
   */
  public SleepHistroyActivity target;

  /**
   * Views that received click listeners, kept so that unbind can remove those listeners.
   */
  public View rightDayView;
  public View bottomLeftView;
  public View bottomRightView;
  public View topLeftView;
  public View calendarView;
  public View shareView;

  public SleepHistroyActivity_ViewBinding(SleepHistroyActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup carries a description naming the field. It is used in the error raised when the
    // id is missing or the view has the wrong type.
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_date, "field 'mDateTv'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.history_sleep_state, "field 'mState'", TextView.class);
    target.mRatingbar = Utils.findRequiredViewAsType(source, R.id.history_sleep_ratingbar, "field 'mRatingbar'", RatingBar.class);
    target.sleepCustomView = Utils.findRequiredViewAsType(source, R.id.history_sleep_sleepview, "field 'sleepCustomView'", SleepCustomView.class);
    target.mDownandUpTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_downanduptime, "field 'mDownandUpTv'", TextView.class);
    target.mDuartionTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_duration, "field 'mDuartionTv'", TextView.class);
    target.mAwakeTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_awketime, "field 'mAwakeTv'", TextView.class);
    target.mDownTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_downtime, "field 'mDownTv'", TextView.class);
    target.mWakeupTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_wakeuptime, "field 'mWakeupTv'", TextView.class);
    target.mDeepTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_deeptime, "field 'mDeepTv'", TextView.class);
    target.mLightTv = Utils.findRequiredViewAsType(source, R.id.history_sleep_lighttime, "field 'mLightTv'", TextView.class);
    // The next-day arrow is both a field and a click target. It is found once, cast to ImageView
    // for mDayRightImg and given a RightDayClickListener.
    View view = Utils.findRequiredView(source, R.id.sleep_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.sleep_top_right, "field 'mDayRightImg'", ImageView.class);
    rightDayView = view;
    view.setOnClickListener(new RightDayClickListener(target));
    view = Utils.findRequiredView(source, R.id.sleep_bottom_left, "field 'mSleepBottomLeft' and method 'onClickSleepView'");
    target.mSleepBottomLeft = Utils.castView(view, R.id.sleep_bottom_left, "field 'mSleepBottomLeft'", TextView.class);
    bottomLeftView = view;
    view.setOnClickListener(new SleepViewLeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.sleep_bottom_right, "field 'mSleepBottomRight' and method 'onClickSleepView'");
    target.mSleepBottomRight = Utils.castView(view, R.id.sleep_bottom_right, "field 'mSleepBottomRight'", TextView.class);
    bottomRightView = view;
    view.setOnClickListener(new SleepViewRightClickListener(target));
    target.mSleepBottomTime = Utils.findRequiredViewAsType(source, R.id.sleep_bottom_time, "field 'mSleepBottomTime'", RelativeLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.history_sleep_layout, "field 'rootview'", LinearLayout.class);
    // The previous-day arrow is only a click target and gets no field on the activity.
    view = Utils.findRequiredView(source, R.id.sleep_top_left, "method 'onClickLeft'");
    topLeftView = view;
    view.setOnClickListener(new LeftDayClickListener(target));
    view = Utils.findRequiredView(source, R.id.sleep_top_clendar0, "method 'onClickClendar'");
    calendarView = view;
    view.setOnClickListener(new SleepHistoryCalendarClickListener(target));
    // The share icon in the header is found in source too and routed to onClick.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    shareView = view;
    view.setOnClickListener(new SleepHistroyShareClickListener(target));
    // Colours are read through ContextCompat and strings from the source view's resources, filling
    // the BindColor and BindString fields.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.enableWhite = ContextCompat.getColor(context, R.color.sleep_enable_white);
    target.unenableGray = ContextCompat.getColor(context, R.color.sleep_unenable_gray);
    target.mStrHeadTitle = res.getString(R.string.head_title_history_sleep);
    target.mStrStateNull = res.getString(R.string.history_sleep_state_null);
    target.mStrStateOneBad = res.getString(R.string.history_sleep_state_one_bad);
    target.mStrStateTwoNormal = res.getString(R.string.history_sleep_state_two_normal);
    target.mStrStateThreeGood = res.getString(R.string.history_sleep_state_three_good);
    target.mStrStatefourVerygood = res.getString(R.string.history_sleep_state_four_verygood);
    target.mStrStatefivePerfer = res.getString(R.string.history_sleep_state_five_perfer);
    target.mStrState = res.getString(R.string.history_sleep_state);
  }

  @Override
  public final void unbind() {
    // Keeps a local copy so the field can be nulled before the activity's views are cleared.
    SleepHistroyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDateTv = null;
    target.mState = null;
    target.mRatingbar = null;
    target.sleepCustomView = null;
    target.mDownandUpTv = null;
    target.mDuartionTv = null;
    target.mAwakeTv = null;
    target.mDownTv = null;
    target.mWakeupTv = null;
    target.mDeepTv = null;
    target.mLightTv = null;
    target.mDayRightImg = null;
    target.mSleepBottomLeft = null;
    target.mSleepBottomRight = null;
    target.mSleepBottomTime = null;
    target.rootview = null;

    // Listeners are removed before the references are dropped, so these views stop calling into
    // the activity.
    rightDayView.setOnClickListener(null);
    rightDayView = null;
    bottomLeftView.setOnClickListener(null);
    bottomLeftView = null;
    bottomRightView.setOnClickListener(null);
    bottomRightView = null;
    topLeftView.setOnClickListener(null);
    topLeftView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    shareView.setOnClickListener(null);
    shareView = null;

    // The base binding clears its own views after this class has cleared its views.
    super.unbind();
  }
}
