/*
 * Binds an HRVHistoryActivity to its inflated layout and reverses that binding. The constructor
 * first passes target and source to the base binding. It then looks up each required view under
 * source by id, casts it and stores it on the target, gives six views debouncing click listeners
 * that call target methods, and loads string resources into target fields. unbind clears those
 * view fields, detaches the six listeners and releases the held views before calling the base
 * unbind. unbind works once per constructed binding; a second call throws IllegalStateException.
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.LorenzChartView;

public class HRVHistoryActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by the first unbind, which is how a repeated unbind is
   * detected.
   */
  public HRVHistoryActivity target;

  /**
   * Each of these six view fields keeps a clicked view so unbind can remove its listener; three of
   * them (top left, calendar, head right) have no field on the target, so this is their only
   * reference.
   */
  public View viewTopRight;

  public View viewTypeListData;

  public View viewTypeLorenz;

  public View viewTopLeft;

  public View viewTopCalendar;

  public View viewHeadRight;

  public HRVHistoryActivity_ViewBinding(final HRVHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // Reused for each view that gets a listener, and for some also a target field, so the untyped
    // view is at hand when the listener is attached.
    View view;
    target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_hrv_date, "field 'mDateTv'", TextView.class);
    target.mHrvView = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_hrv, "field 'mHrvView'", LineChart.class);
    // The description names both the field and the method so that a missing id can be reported
    // against both; castView then narrows the same view to ImageView for the field.
    view = Utils.findRequiredView(source, R.id.hrv_top_right, "field 'mDayRightImg' and method 'onClickRight'");
    target.mDayRightImg = Utils.castView(view, R.id.hrv_top_right, "field 'mDayRightImg'", ImageView.class);
    viewTopRight = view;
    // A debouncing listener drops a click that comes before the previous one has settled, so a
    // quick double tap calls onClickRight once; the anonymous class captures target, which is why
    // unbind detaches it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRight();
      }
    });
    target.mHrvListView = Utils.findRequiredViewAsType(source, R.id.history_hrv_list, "field 'mHrvListView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.hrv_type_listdata, "field 'mTypeListData' and method 'showListData'");
    target.mTypeListData = Utils.castView(view, R.id.hrv_type_listdata, "field 'mTypeListData'", TextView.class);
    viewTypeListData = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showListData();
      }
    });
    // mLayoutLoruzi is the container and mTypeLoruzi the tab whose click calls showLoruzi; both
    // are bound separately, since the container needs no listener.
    target.mLayoutLoruzi = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout_lorenz, "field 'mLayoutLoruzi'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.hrv_type_lorenz, "field 'mTypeLoruzi' and method 'showLoruzi'");
    target.mTypeLoruzi = Utils.castView(view, R.id.hrv_type_lorenz, "field 'mTypeLoruzi'", TextView.class);
    viewTypeLorenz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showLoruzi();
      }
    });
    target.tvNoDataToMakeSure = Utils.findRequiredViewAsType(source, R.id.tvNoDataToMakeSure, "field 'tvNoDataToMakeSure'", TextView.class);
    target.mGridLorzen1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridLorzen1'", GridView.class);
    target.mLorenzChart = Utils.findRequiredViewAsType(source, R.id.lorenz_customview, "field 'mLorenzChart'", LorenzChartView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.hrv_refer_markview, "field 'mImageView'", ImageView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.lorenz_list_descripe, "field 'mListView'", ListView.class);
    target.mReferValueTv = Utils.findRequiredViewAsType(source, R.id.refer_value_tv, "field 'mReferValueTv'", TextView.class);
    target.hrvhistoryview = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout, "field 'hrvhistoryview'", LinearLayout.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_hrv, "field 'headLayout'", LinearLayout.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.hrv_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
    target.mRepoTitle0 = Utils.findRequiredViewAsType(source, R.id.lorenz_repo_title, "field 'mRepoTitle0'", TextView.class);
    target.mTextView = Utils.findRequiredViewAsType(source, R.id.lorenz_wear_content, "field 'mTextView'", TextView.class);
    // Only a click method is bound here, so the view is fetched without castView and is kept only
    // in viewTopLeft.
    view = Utils.findRequiredView(source, R.id.hrv_top_left, "method 'onClickLeft'");
    viewTopLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.hrv_top_clendar, "method 'onClickClendar'");
    viewTopCalendar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClendar();
      }
    });
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
    viewHeadRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });

    // Strings resolve through the source view's context, so they follow that context's
    // configuration; they are plain strings and unbind leaves them set.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.hrvCalc = res.getString(R.string.hrv_calcing);
    target.stringNoData = res.getString(R.string.command_nodata);
    target.strMax = res.getString(R.string.analysis_list_maxvalue);
    target.strAve = res.getString(R.string.alalysis_tilte_item_averge);
    target.strMin = res.getString(R.string.analysis_list_minvalue);
    target.mRepoTitle = res.getString(R.string.ai_hrv_repo_0);
    // Nine numbered title fields and nine matching description fields are filled in the same
    // order, pairing mLorentzChartN with mLorentzChartDesN.
    target.mLorentzChart1 = res.getString(R.string.hrv_lorentz_chart_1);
    target.mLorentzChart2 = res.getString(R.string.hrv_lorentz_chart_2);
    target.mLorentzChart3 = res.getString(R.string.hrv_lorentz_chart_3);
    target.mLorentzChart4 = res.getString(R.string.hrv_lorentz_chart_4);
    target.mLorentzChart5 = res.getString(R.string.hrv_lorentz_chart_5);
    target.mLorentzChart6 = res.getString(R.string.hrv_lorentz_chart_6);
    target.mLorentzChart7 = res.getString(R.string.hrv_lorentz_chart_7);
    target.mLorentzChart8 = res.getString(R.string.hrv_lorentz_chart_8);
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

  @Override
  public final void unbind() {
    HRVHistoryActivity target = this.target;
    // Reading this.target into a local before clearing it lets the rest of the method use the
    // activity while the field already marks the binding as cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so a second unbind call fails at the guard above rather than
    // clearing views again.
    this.target = null;

    // Nulling the view fields stops the activity from holding views after unbind; string fields
    // are not touched.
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
    target.hrvhistoryview = null;
    target.headLayout = null;
    target.nestedScrollView = null;
    target.mRepoTitle0 = null;
    target.mTextView = null;

    // Each listener holds the captured target, so setting it to null breaks the link from the view
    // back to the activity before the view reference is dropped.
    viewTopRight.setOnClickListener(null);
    viewTopRight = null;
    viewTypeListData.setOnClickListener(null);
    viewTypeListData = null;
    viewTypeLorenz.setOnClickListener(null);
    viewTypeLorenz = null;
    viewTopLeft.setOnClickListener(null);
    viewTopLeft = null;
    viewTopCalendar.setOnClickListener(null);
    viewTopCalendar = null;
    viewHeadRight.setOnClickListener(null);
    viewHeadRight = null;

    // The base binding is released last, after this subclass's own fields and listeners, mirroring
    // the constructor, which bound the base first.
    super.unbind();
  }
}
