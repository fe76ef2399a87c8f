/*
 * Wires the history activity's layout to its fields and click handlers. The constructor looks up
 * each required view in the source hierarchy, casts it to the field's type, stores it on the
 * target and attaches one debouncing listener per clickable view, then fills the activity's string
 * fields from resources. Each clickable view is also kept in a field of this class so that unbind
 * can detach its listener later. unbind reverses the work: it nulls every view field on the
 * activity, removes the listeners and then hands over to the base binding, and a second call
 * throws.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.LorenzChartView;
import com.zhpan.indicator.IndicatorView;

public class HRVLorenzHeatViewHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared first in unbind; a null value here is the only sign that
   * the bindings were already released.
   */
  public HRVLorenzHeatViewHistoryActivity activity;

  /**
   * Views that were given a listener, kept so that unbind can call setOnClickListener(null) on
   * each one; the eight fields pair with the eight listener classes.
   */
  public View viewTopRight;

  public View viewTypeListData;

  public View viewTypeLorenz;

  public View viewScatterPlot;

  public View viewHeatPlot;

  public View viewTopLeft;

  public View viewCalendar;

  public View viewHeadRight;

  /**
   * The source must contain every id looked up here: the find helpers throw an
   * IllegalStateException naming the quoted field when an id is missing, and the cast helpers
   * throw when the view has another type, so a layout change that drops or retypes one of these
   * views fails here rather than later.
   */
  public HRVLorenzHeatViewHistoryActivity_ViewBinding(HRVLorenzHeatViewHistoryActivity target,
      View source) {
    // The base binding runs first, so its own bindings are in place before this class adds its
    // own.
    super(target, source);

    this.activity = target;

    View view;
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_hrv_date, "field 'mDateTv'", TextView.class);
    target.mHrvView = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_hrv, "field 'mHrvView'", LineChart.class);
    // For a view with both a field and a handler, the view is found once, then cast into the
    // field, kept for unbind and given its listener; the description names both, so an error
    // points at either.
    view = Utils.findRequiredView(source, R.id.hrv_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.hrv_top_right, "field 'mDayRightImg'", ImageView.class);
    viewTopRight = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$RightClickListener(target));
    target.mHrvListView = Utils.findRequiredViewAsType(source, R.id.history_hrv_list, "field 'mHrvListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hrv_type_listdata, "field 'mTypeListData' and method 'showListData'");
    target.mTypeListData = Utils.castView(view, R.id.hrv_type_listdata, "field 'mTypeListData'", TextView.class);
    viewTypeListData = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$ListDataClickListener(target));
    target.mLayoutLoruzi = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout_lorenz, "field 'mLayoutLoruzi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hrv_type_lorenz, "field 'mTypeLoruzi' and method 'showLoruzi'");
    target.mTypeLoruzi = Utils.castView(view, R.id.hrv_type_lorenz, "field 'mTypeLoruzi'", TextView.class);
    viewTypeLorenz = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$LorenzClickListener(target));
    target.tvNoDataToMakeSure = Utils.findRequiredViewAsType(source, R.id.tvNoDataToMakeSure, "field 'tvNoDataToMakeSure'", TextView.class);
    target.mGridLorzen1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridLorzen1'", GridView.class);
    target.mLorenzChart = Utils.findRequiredViewAsType(source, R.id.lorenz_customview, "field 'mLorenzChart'", LorenzChartView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.hrv_refer_markview, "field 'mImageView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lorenz_list_descripe, "field 'mListView'", ListView.class);
    target.mReferValueTv = Utils.findRequiredViewAsType(source, R.id.refer_value_tv, "field 'mReferValueTv'", TextView.class);
    // tvScatterPlot and tvHeatPlot both route to onHRVChatClick, each through its own listener
    // class, and the clicked view is the only thing that differs between the two calls.
    view = Utils.findRequiredView(source, R.id.tvScatterPlot, "field 'tvScatterPlot' and method 'onHRVChatClick'");
    target.tvScatterPlot = Utils.castView(view, R.id.tvScatterPlot, "field 'tvScatterPlot'", TextView.class);
    viewScatterPlot = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$ScatterPlotClickListener(target));
    view = Utils.findRequiredView(source, R.id.tvHeatPlot, "field 'tvHeatPlot' and method 'onHRVChatClick'");
    target.tvHeatPlot = Utils.castView(view, R.id.tvHeatPlot, "field 'tvHeatPlot'", TextView.class);
    viewHeatPlot = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$HeatPlotClickListener(target));
    // The two select markers are bound as plain View with no cast, so any view type carrying these
    // ids is accepted.
    target.vHeatPlotSelect = Utils.findRequiredView(source, R.id.vHeatPlotSelect, "field 'vHeatPlotSelect'");
    target.vScatterPlotSelect = Utils.findRequiredView(source, R.id.vScatterPlotSelect, "field 'vScatterPlotSelect'");
    target.viewPager2 = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager2'", ViewPager2.class);
    target.idvLorenzRefer = Utils.findRequiredViewAsType(source, R.id.idvLorenzRefer, "field 'idvLorenzRefer'", IndicatorView.class);
    target.hrvhistoryview = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout, "field 'hrvhistoryview'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_hrv, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.hrv_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.mRepoTitle0 = Utils.findRequiredViewAsType(source, R.id.lorenz_repo_title, "field 'mRepoTitle0'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.lorenz_wear_content, "field 'mTextView'", TextView.class);
    // The next three views have a handler but no field on the activity, so the view is kept only
    // here, for unbind.
    view = Utils.findRequiredView(source, R.id.hrv_top_left, "method 'onClickLeft'");
    viewTopLeft = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$LeftClickListener(target));
    view = Utils.findRequiredView(source, R.id.hrv_top_clendar, "method 'onClickClendar'");
    viewCalendar = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$CalendarClickListener(target));
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadRight = view;
    view.setOnClickListener(new HRVLorenzHeatViewHistoryActivity_ViewBinding$HeadRightClickListener(target));

    // Strings are read once, at bind time, from the resources of the source view's context, so
    // they reflect that context's configuration as of this call.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hrvCalc = res.getString(R.string.hrv_calcing);
    target.stringNoData = res.getString(R.string.command_nodata);
    target.strMax = res.getString(R.string.analysis_list_maxvalue);
    target.strAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.strMin = res.getString(R.string.analysis_list_minvalue);
    target.mRepoTitle = res.getString(R.string.ai_hrv_repo_0);
    target.mLorentzChart1 = res.getString(R.string.hrv_lorentz_chart_1);
    target.mLorentzChart2 = res.getString(R.string.hrv_lorentz_chart_2);
    target.mLorentzChart3 = res.getString(R.string.hrv_lorentz_chart_3);
    target.mLorentzChart4 = res.getString(R.string.hrv_lorentz_chart_4);
    target.mLorentzChart5 = res.getString(R.string.hrv_lorentz_chart_5);
    target.mLorentzChart6 = res.getString(R.string.hrv_lorentz_chart_6);
    target.mLorentzChart7 = res.getString(R.string.hrv_lorentz_chart_7);
    target.mLorentzChart8 = res.getString(R.string.hrv_lorentz_chart_8);
    // The ninth chart title and description come from resources outside the hrv_lorentz_chart
    // numbering, while the field names continue the series from 1 to 9.
    target.mLorentzChart9 = res.getString(R.string.torpedo);
    target.mLorentzChartDes1 = res.getString(R.string.hrv_lorentz_chart_des_1);
    target.mLorentzChartDes2 = res.getString(R.string.hrv_lorentz_chart_des_2);
    target.mLorentzChartDes3 = res.getString(R.string.hrv_lorentz_chart_des_3);
    target.mLorentzChartDes4 = res.getString(R.string.hrv_lorentz_chart_des_4);
    target.mLorentzChartDes5 = res.getString(R.string.hrv_lorentz_chart_des_5);
    target.mLorentzChartDes6 = res.getString(R.string.hrv_lorentz_chart_des_6);
    target.mLorentzChartDes7 = res.getString(R.string.hrv_lorentz_chart_des_7);
    target.mLorentzChartDes8 = res.getString(R.string.hrv_lorentz_chart_des_8);
    target.mLorentzChartDes9 = res.getString(R.string.torpedo_des);
  }

  /**
   * Must run at most once per binding, and only after the constructor has completed, because it
   * dereferences every stored clickable view.
   */
  @Override
  public final void unbind() {
    HRVLorenzHeatViewHistoryActivity target = activity;
    // A second call finds activity null and throws here, before any of the listener fields,
    // already nulled, are dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Nulling each view field drops the activity's references to the views; the string fields set
    // in the constructor are left as they are.
    target.mDateTv = null;
    target.mHrvView = null;
    target.mDayRightImg = null;
    target.mHrvListView = null;
    target.mTypeListData = null;
    target.mLayoutLoruzi = null;
    target.mTypeLoruzi = null;
    target.tvNoDataToMakeSure = null;
    target.mGridLorzen1 = null;
    target.mLorenzChart = null;
    target.mImageView = null;
    target.mListView = null;
    target.mReferValueTv = null;
    target.tvScatterPlot = null;
    target.tvHeatPlot = null;
    target.vHeatPlotSelect = null;
    target.vScatterPlotSelect = null;
    target.viewPager2 = null;
    target.idvLorenzRefer = null;
    target.hrvhistoryview = null;
    target.headLayout = null;
    target.nestedScrollView = null;
    target.mRepoTitle0 = null;
    target.mTextView = null;

    // Each listener holds the activity, so removing it breaks the reference from the view to the
    // activity before the view field itself is cleared.
    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
    viewTypeListData.setOnClickListener(null);
    viewTypeListData = null;
    viewTypeLorenz.setOnClickListener(null);
    viewTypeLorenz = null;
    viewScatterPlot.setOnClickListener(null);
    viewScatterPlot = null;
    viewHeatPlot.setOnClickListener(null);
    viewHeatPlot = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewCalendar.setOnClickListener(null);
    viewCalendar = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;

    // The base class is unbound last, after this class has released everything it bound, which
    // reverses the constructor's order.
    super.unbind();
  }
}
