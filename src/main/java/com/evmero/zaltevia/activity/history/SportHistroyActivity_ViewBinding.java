/*
 * Binds SportHistroyActivity's views, colors and strings from an inflated layout and wires seven
 * click targets to debounced listeners that call back into the activity. The constructor looks up
 * each required view by id and stores the typed views on the target. It keeps the clickable views
 * in its own fields so unbind can later detach their listeners. Colors and strings are resolved
 * once from the source view's context. unbind clears the view fields and listeners in one pass,
 * and the base binding is set up before this class's own binding and torn down after it.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.SportBarView;

public class SportHistroyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Target being bound; unbind nulls it first and uses that null to reject a second unbind.
   */
  public SportHistroyActivity activity;

  /**
   * Clickable views are held here only so unbind can remove their listeners; apart from
   * dayRightView, which is also cast into mDayRightImg, the target does not hold them.
   */
  public View dayRightView;

  public View leftView;

  public View calendarView;

  public View stepTabView;

  public View distanceTabView;

  public View burnTabView;

  public View headRightView;

  public SportHistroyActivity_ViewBinding(SportHistroyActivity target, View source) {
    // The base binding runs first so its views exist before these lookups; each findRequired call
    // throws if the id is missing from source, and the description string names the field or
    // method in that error.
    super(target, source);

    this.activity = target;

    View view;
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_sport_date, "field 'mDateTv'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.history_sport_state, "field 'mState'", TextView.class);
    target.sportCustomView = Utils.findRequiredViewAsType(source, R.id.history_sport_sportview, "field 'sportCustomView'", SportBarView.class);
    // Looked up as a plain View because this one view backs both the mDayRightImg field and the
    // onClickRight handler; castView then checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.sport_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.sport_top_right, "field 'mDayRightImg'", ImageView.class);
    dayRightView = view;
    view.setOnClickListener(new SportHistoryRightClickListener(target));
    target.mStepTv = Utils.findRequiredViewAsType(source, R.id.history_sport_steps, "field 'mStepTv'", TextView.class);
    target.mDistanceTv = Utils.findRequiredViewAsType(source, R.id.history_sport_distances, "field 'mDistanceTv'", TextView.class);
    target.mBurnTv = Utils.findRequiredViewAsType(source, R.id.history_sport_burneds, "field 'mBurnTv'", TextView.class);
    target.mSportList = Utils.findRequiredViewAsType(source, R.id.history_sport_list, "field 'mSportList'", RecyclerView.class);
    target.mStepTitleTv = Utils.findRequiredViewAsType(source, R.id.history_sport_steps_title, "field 'mStepTitleTv'", TextView.class);
    target.mDistanceTitleTv = Utils.findRequiredViewAsType(source, R.id.history_sport_distances_title, "field 'mDistanceTitleTv'", TextView.class);
    target.mBurnTitleTv = Utils.findRequiredViewAsType(source, R.id.history_sport_burneds_title, "field 'mBurnTitleTv'", TextView.class);
    target.sporthistoryview = Utils.findRequiredViewAsType(source, R.id.history_sport_layout, "field 'sporthistoryview'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_sport, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.sport_nestedscrool, "field 'nestedScrollView'", NestedScrollView.class);
    // The arrows, calendar, tabs and header image are bound only for clicks, so they are stored
    // here and not on the target.
    view = Utils.findRequiredView(source, R.id.sport_top_left, "method 'onClickLeft'");
    leftView = view;
    view.setOnClickListener(new SportHistoryLeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.sport_top_clendar, "method 'onClickClendar'");
    calendarView = view;
    view.setOnClickListener(new SportHistoryCalendarClickListener(target));
    // All three tab layouts route to changeListView, each through its own listener class, and the
    // clicked view is passed through to the activity.
    view = Utils.findRequiredView(source, R.id.history_sport_steps_titlelayout, "method 'changeListView'");
    stepTabView = view;
    view.setOnClickListener(new SportHistoryStepTabClickListener(target));
    view = Utils.findRequiredView(source, R.id.history_sport_distances_titlelayout, "method 'changeListView'");
    distanceTabView = view;
    view.setOnClickListener(new SportHistoryDistanceTabClickListener(target));
    view = Utils.findRequiredView(source, R.id.history_sport_burneds_titlelayout, "method 'changeListView'");
    burnTabView = view;
    view.setOnClickListener(new SportHistoryBurnTabClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    headRightView = view;
    view.setOnClickListener(new SportHistoryHeadRightClickListener(target));
    // Colors and strings come from the source view's context, so they resolve for that context's
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat.getColor yields a resolved ARGB int, so the target holds plain color values
    // rather than resource ids.
    target.stepSelectColor = ContextCompat.getColor(context, R.color.history_sport_burns_select);
    target.distanceSelectColor = ContextCompat.getColor(context, R.color.history_sport_select_distance);
    target.kcalSelectColor = ContextCompat.getColor(context, R.color.history_sport_select_kcal);
    target.UnSelectColor = ContextCompat.getColor(context, R.color.history_sport_burns_unselect);
    target.mStrHeadTitle = res.getString(R.string.head_title_history_sport);
    target.mStrKcal = res.getString(R.string.ai_kcal);
    target.mStrKms = res.getString(R.string.ai_kms);
    target.mStrMiles = res.getString(R.string.ai_mile);
    target.mStrSteps = res.getString(R.string.history_sport_steps);
    target.mStrdistance = res.getString(R.string.history_sport_distances);
    target.mStrBurns = res.getString(R.string.history_sport_burns);
    target.mStringAimSport = res.getString(R.string.history_sport_state);
    target.mStringAimSportFinish = res.getString(R.string.history_sport_state_comlepte);
    target.unitStep = res.getString(R.string.fgm_home_step_unit);
    target.kcalStr = res.getString(R.string.ai_kcal);
  }

  @Override
  public final void unbind() {
    SportHistroyActivity target = activity;
    // activity is captured and nulled before anything is cleared, so a repeated unbind fails with
    // IllegalStateException instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Only view fields are cleared; the color ints and strings on the target hold no view
    // references and are left as they are.
    target.mDateTv = null;
    target.mState = null;
    target.sportCustomView = null;
    target.mDayRightImg = null;
    target.mStepTv = null;
    target.mDistanceTv = null;
    target.mBurnTv = null;
    target.mSportList = null;
    target.mStepTitleTv = null;
    target.mDistanceTitleTv = null;
    target.mBurnTitleTv = null;
    target.sporthistoryview = null;
    target.headLayout = null;
    target.nestedScrollView = null;

    // Each listener is removed before its view field is dropped; the listeners keep a reference to
    // the activity, so leaving them attached would keep it reachable from the views.
    dayRightView.setOnClickListener(null);
    dayRightView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    calendarView.setOnClickListener(null);
    calendarView = null;
    stepTabView.setOnClickListener(null);
    stepTabView = null;
    distanceTabView.setOnClickListener(null);
    distanceTabView = null;
    burnTabView.setOnClickListener(null);
    burnTabView = null;
    headRightView.setOnClickListener(null);
    headRightView = null;

    // Base bindings are cleared last, in reverse of the constructor, where the base bound first.
    super.unbind();
  }
}
