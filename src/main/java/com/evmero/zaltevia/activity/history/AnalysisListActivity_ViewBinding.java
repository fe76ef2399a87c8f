/*
 * Wires AnalysisListActivity to its inflated layout. The constructor looks up each required view
 * by id and stores it in an activity field. It attaches debouncing click listeners that call the
 * activity's handlers, and it copies colors and strings from resources into activity fields.
 * unbind reverses this: it nulls the view fields, detaches the four listeners and then lets
 * BaseActivity_ViewBinding clear its own part. The constructor must finish before the activity
 * touches any bound field, and unbind may run only once per binding.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class AnalysisListActivity_ViewBinding
    extends BaseActivity_ViewBinding
{
  /**
   * Non-null from construction until unbind. unbind uses null here to detect a second call.
   */
  public AnalysisListActivity activity;
  /**
   * These raw views are kept only so unbind can detach the listeners set on them; the matching
   * activity fields are cleared separately.
   */
  public View leftArrowView;
  public View rightArrowView;
  public View calendarView;
  public View headRightView;

  public AnalysisListActivity_ViewBinding(AnalysisListActivity paramAnalysisListActivity, View paramView)
  {
    // The base binding runs first, so the views it binds are in place before this subclass's
    // lookups.
    super(paramAnalysisListActivity, paramView);
    this.activity = paramAnalysisListActivity;
    // Each findRequired or castView call throws IllegalStateException naming the quoted field when
    // the id is missing or the view has another type. A layout change therefore fails here instead
    // of leaving a null field.
    paramAnalysisListActivity.headImgBacklayout = Utils.findRequiredViewAsType(paramView, R.id.head_img_backlayout, "field 'headImgBacklayout'", RelativeLayout.class);
    // The arrow is fetched untyped and then cast, because the same view both fills a field and
    // receives a click listener. The description names both uses for the error message.
    View localView = Utils.findRequiredView(paramView, R.id.spo2h_list_date_left, "field 'spo2hListDateLeft' and method 'onClickLeft'");
    paramAnalysisListActivity.spo2hListDateLeft = Utils.castView(localView, R.id.spo2h_list_date_left, "field 'spo2hListDateLeft'", ImageView.class);
    this.leftArrowView = localView;
    localView.setOnClickListener(new AnalysisListActivity_ViewBinding$LeftClickListener(paramAnalysisListActivity));
    paramAnalysisListActivity.spo2hListDate = Utils.findRequiredViewAsType(paramView, R.id.spo2h_list_date, "field 'spo2hListDate'", TextView.class);
    localView = Utils.findRequiredView(paramView, R.id.spo2h_list_date_right, "field 'spo2hListDateRight' and method 'onClickRight'");
    paramAnalysisListActivity.spo2hListDateRight = Utils.castView(localView, R.id.spo2h_list_date_right, "field 'spo2hListDateRight'", ImageView.class);
    this.rightArrowView = localView;
    localView.setOnClickListener(new AnalysisListActivity_ViewBinding$RightClickListener(paramAnalysisListActivity));
    paramAnalysisListActivity.spo2hListDateRela = Utils.findRequiredViewAsType(paramView, R.id.spo2h_list_date_rela, "field 'spo2hListDateRela'", RelativeLayout.class);
    paramAnalysisListActivity.spo2hListContentItemCenter = Utils.findRequiredViewAsType(paramView, R.id.spo2h_list_content_item_center, "field 'spo2hListContentItemCenter'", TextView.class);
    paramAnalysisListActivity.spo2hListContentItemLeft = Utils.findRequiredViewAsType(paramView, R.id.spo2h_list_content_item_left, "field 'spo2hListContentItemLeft'", TextView.class);
    paramAnalysisListActivity.spo2hListContentItemRigth = Utils.findRequiredViewAsType(paramView, R.id.spo2h_list_content_item_right, "field 'spo2hListContentItemRigth'", TextView.class);
    paramAnalysisListActivity.spo2hList = Utils.findRequiredViewAsType(paramView, R.id.spo2h_list, "field 'spo2hList'", ListView.class);
    paramAnalysisListActivity.rootview = Utils.findRequiredViewAsType(paramView, R.id.history_spo2h_list_layout, "field 'rootview'", LinearLayout.class);
    // The calendar and header-right views have no activity field. Only this binding holds them,
    // for the listener and its later removal.
    this.calendarView = Utils.findRequiredView(paramView, R.id.spo2h_list_date_top_clendar, "method 'onClickClendar'");
    this.calendarView.setOnClickListener(new AnalysisListActivity_ViewBinding$CalendarClickListener(paramAnalysisListActivity));
    this.headRightView = Utils.findRequiredView(paramView, R.id.head_img_right, "method 'onClick'");
    this.headRightView.setOnClickListener(new AnalysisListActivity_ViewBinding$HeadRightClickListener(paramAnalysisListActivity));
    // Colors and strings are resolved once, here, through the root view's context. The activity
    // keeps the resolved values.
    Context context = paramView.getContext();
    Resources localResources = context.getResources();
    // ContextCompat.getColor returns the resolved color as an int.
    paramAnalysisListActivity.mSpo2hBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_spo2h);
    paramAnalysisListActivity.mHeartBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_heart);
    paramAnalysisListActivity.mSleepBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_sleep);
    paramAnalysisListActivity.mRatevBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_ratev);
    paramAnalysisListActivity.mBeathBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_beath);
    paramAnalysisListActivity.mLowspBackColor = ContextCompat.getColor(context, R.color.ananly_backgroud_lowspo2h);
    paramAnalysisListActivity.strBreahBreak = localResources.getString(R.string.title_item_breathbreak);
    paramAnalysisListActivity.strTime = localResources.getString(R.string.analysis_list_time);
    // averge and strAve are both filled from the same string resource.
    paramAnalysisListActivity.averge = localResources.getString(R.string.alalysis_tilte_item_averge);
    paramAnalysisListActivity.timeMin = localResources.getString(R.string.analysis_time_min);
    paramAnalysisListActivity.timeSecond = localResources.getString(R.string.analysis_time_second);
    paramAnalysisListActivity.titleLowsp = localResources.getString(R.string.alalysis_tilte_item_lowspo2h);
    paramAnalysisListActivity.titleBeath = localResources.getString(R.string.alalysis_tilte_item_breath);
    paramAnalysisListActivity.titleRateV = localResources.getString(R.string.alalysis_tilte_item_ratevaraive);
    paramAnalysisListActivity.titleSleep = localResources.getString(R.string.alalysis_tilte_item_sleep);
    paramAnalysisListActivity.titleHeart = localResources.getString(R.string.alalysis_tilte_item_heart);
    paramAnalysisListActivity.titleSpo2h = localResources.getString(R.string.alalysis_tilte_item_spo2h);
    paramAnalysisListActivity.titleTimeSquare = localResources.getString(R.string.analysis_list_timesquare);
    paramAnalysisListActivity.titleAddValue = localResources.getString(R.string.analysis_list_addValue);
    paramAnalysisListActivity.strMax = localResources.getString(R.string.analysis_list_maxvalue);
    paramAnalysisListActivity.strAve = localResources.getString(R.string.alalysis_tilte_item_averge);
    paramAnalysisListActivity.strMin = localResources.getString(R.string.analysis_list_minvalue);
  }

  @Override
  public final void unbind()
  {
    AnalysisListActivity localAnalysisListActivity = this.activity;
    // A second unbind finds activity null and throws. The field is nulled right after this check
    // so that this detection works.
    if (localAnalysisListActivity == null)
      throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;
    // Nulling the view fields drops the activity's references to views of this layout.
    localAnalysisListActivity.headImgBacklayout = null;
    localAnalysisListActivity.spo2hListDateLeft = null;
    localAnalysisListActivity.spo2hListDate = null;
    localAnalysisListActivity.spo2hListDateRight = null;
    localAnalysisListActivity.spo2hListDateRela = null;
    localAnalysisListActivity.spo2hListContentItemCenter = null;
    localAnalysisListActivity.spo2hListContentItemLeft = null;
    localAnalysisListActivity.spo2hListContentItemRigth = null;
    localAnalysisListActivity.spo2hList = null;
    localAnalysisListActivity.rootview = null;
    // Each raw view loses its listener, which would otherwise keep the activity reachable from the
    // view tree.
    this.leftArrowView.setOnClickListener(null);
    this.leftArrowView = null;
    this.rightArrowView.setOnClickListener(null);
    this.rightArrowView = null;
    this.calendarView.setOnClickListener(null);
    this.calendarView = null;
    this.headRightView.setOnClickListener(null);
    this.headRightView = null;
    // The base class clears its bindings last, after this subclass has finished.
    super.unbind();
  }
}
