/*
 * Binds the views and string resources of an HRV history screen onto its activity and wires its
 * click handlers, using ButterKnife's lookup helpers. The constructor calls the base binding
 * first. It then finds each required view by id in the source view, casts it to the type the field
 * expects and stores it on the target. Six clickable views are also kept in this binding's own
 * fields so unbind can later detach their listeners. unbind reverses this: it nulls the view
 * fields on the activity, removes the listeners, then delegates to the base class, and it may run
 * only once per binding.
 */
package com.evmero.zaltevia.activity.history;

import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.LorenzChartView;
import com.evmero.zaltevia.view.NonScrollExpandableListView;

public class HRVHistoryNewActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Set in the constructor and cleared first thing in unbind, so a null here marks a binding
     * that has already been unbound.
     */
    public HRVHistoryNewActivity activity;
    /**
     * These six hold the clickable views only so unbind can remove their listeners; each is
     * assigned once in the constructor.
     */
    public View calendarView;
    public View headRightView;
    public View leftView;
    public View listDataView;
    public View lorenzView;
    public View rightImgView;

    public HRVHistoryNewActivity_ViewBinding(HRVHistoryNewActivity target, View source) {
        // The base class binds its own views onto the same target first; unbind calls super last,
        // mirroring this order.
        super(target, source);
        this.activity = target;
        // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
        // absent from source or the view is not of the given class, so a layout missing any of
        // these ids fails here at bind time rather than later with a null.
        target.mDateTv = Utils.findRequiredViewAsType(source, R.id.history_hrv_date, "field 'mDateTv'", TextView.class);
        target.mHrvView = Utils.findRequiredViewAsType(source, R.id.analysis_chartview_hrv, "field 'mHrvView'", LineChart.class);
        // One lookup serves both the field and the click handler, which is why the description
        // names both; the raw View is also kept in rightImgView for unbind.
        View view = Utils.findRequiredView(source, R.id.hrv_top_right, "field 'mDayRightImg' and method 'onClickRight'");
        target.mDayRightImg = Utils.castView(view, R.id.hrv_top_right, "field 'mDayRightImg'", ImageView.class);
        this.rightImgView = view;
        // Clicks go through a debouncing listener that forwards to the activity method named in
        // the description above.
        view.setOnClickListener(new HRVHistoryNewRightClickListener(target));
        View view2 = Utils.findRequiredView(source, R.id.hrv_type_listdata, "field 'mTypeListData' and method 'showListData'");
        target.mTypeListData = Utils.castView(view2, R.id.hrv_type_listdata, "field 'mTypeListData'", TextView.class);
        this.listDataView = view2;
        view2.setOnClickListener(new ListDataClickListener(target));
        target.mLayoutLoruzi = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout_lorenz, "field 'mLayoutLoruzi'", LinearLayout.class);
        View view3 = Utils.findRequiredView(source, R.id.hrv_type_lorenz, "field 'mTypeLoruzi' and method 'showLorenzView'");
        target.mTypeLoruzi = Utils.castView(view3, R.id.hrv_type_lorenz, "field 'mTypeLoruzi'", TextView.class);
        this.lorenzView = view3;
        view3.setOnClickListener(new LorenzClickListener(target));
        target.tvNoDataToMakeSure = Utils.findRequiredViewAsType(source, R.id.tvNoDataToMakeSure, "field 'tvNoDataToMakeSure'", TextView.class);
        target.mGridLorzen1 = Utils.findRequiredViewAsType(source, R.id.gridView1, "field 'mGridLorzen1'", GridView.class);
        target.mLorenzChart = Utils.findRequiredViewAsType(source, R.id.lorenz_customview, "field 'mLorenzChart'", LorenzChartView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.hrv_refer_markview, "field 'mImageView'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lorenz_list_descripe, "field 'mListView'", ListView.class);
        target.mReferValueTv = Utils.findRequiredViewAsType(source, R.id.refer_value_tv, "field 'mReferValueTv'", TextView.class);
        target.tvHrvMaxValue = Utils.findRequiredViewAsType(source, R.id.tvHrvMaxValue, "field 'tvHrvMaxValue'", TextView.class);
        target.tvHrvMinValue = Utils.findRequiredViewAsType(source, R.id.tvHrvMinValue, "field 'tvHrvMinValue'", TextView.class);
        target.tvHrvAvgValue = Utils.findRequiredViewAsType(source, R.id.tvHrvAvgValue, "field 'tvHrvAvgValue'", TextView.class);
        target.tvTitleAvgValue = Utils.findRequiredViewAsType(source, R.id.tvTitleAvgValue, "field 'tvTitleAvgValue'", TextView.class);
        // Bound as a plain View, so no type cast is checked for this id.
        target.vTitleAvgValue = Utils.findRequiredView(source, R.id.vTitleAvgValue, "field 'vTitleAvgValue'");
        target.nselvHrv = Utils.findRequiredViewAsType(source, R.id.nselvHrv, "field 'nselvHrv'", NonScrollExpandableListView.class);
        target.clHrvList = Utils.findRequiredView(source, R.id.clHrvList, "field 'clHrvList'");
        target.vChoice = Utils.findRequiredView(source, R.id.vChoice, "field 'vChoice'");
        target.tvHRVGK = Utils.findRequiredViewAsType(source, R.id.tvHRVGK, "field 'tvHRVGK'", TextView.class);
        target.hrvhistoryview = Utils.findRequiredViewAsType(source, R.id.history_hrv_layout, "field 'hrvhistoryview'", LinearLayout.class);
        target.headLayout = Utils.findRequiredViewAsType(source, R.id.linear_head_hrv, "field 'headLayout'", LinearLayout.class);
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.hrv_scrollview, "field 'nestedScrollView'", NestedScrollView.class);
        target.mRepoTitle0 = Utils.findRequiredViewAsType(source, R.id.lorenz_repo_title, "field 'mRepoTitle0'", TextView.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.lorenz_wear_content, "field 'mTextView'", TextView.class);
        // These three views have no activity field; they are looked up only to attach click
        // handlers, and the binding's fields are the only references kept to them.
        View view4 = Utils.findRequiredView(source, R.id.hrv_top_left, "method 'onClickLeft'");
        this.leftView = view4;
        view4.setOnClickListener(new HRVHistoryNewLeftClickListener(target));
        View view5 = Utils.findRequiredView(source, R.id.hrv_top_clendar, "method 'onClickClendar'");
        this.calendarView = view5;
        view5.setOnClickListener(new HRVHistoryNewCalendarClickListener(target));
        View view6 = Utils.findRequiredView(source, R.id.head_img_right, "method 'onClick'");
        this.headRightView = view6;
        view6.setOnClickListener(new HRVHistoryNewHeadRightClickListener(target));
        // Strings are resolved once from the resources of the source view's context, so they
        // follow the configuration in effect at bind time.
        Resources res = source.getContext().getResources();
        target.strOverview = res.getString(R.string.ai_overview);
        target.hrvCalc = res.getString(R.string.hrv_calcing);
        target.stringNoData = res.getString(R.string.ai_dashboard_message_no_data);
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
        // The ninth title and its description come from differently named resources than the first
        // eight; keep each title paired with its matching description when editing.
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
        HRVHistoryNewActivity target = this.activity;
        // Because activity is cleared right after this check, a second unbind throws instead of
        // silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        // Only view fields are nulled; the strings copied in the constructor stay on the activity.
        target.mDateTv = null;
        target.mHrvView = null;
        target.mDayRightImg = null;
        target.mTypeListData = null;
        target.mLayoutLoruzi = null;
        target.mTypeLoruzi = null;
        target.tvNoDataToMakeSure = null;
        target.mGridLorzen1 = null;
        target.mLorenzChart = null;
        target.mImageView = null;
        target.mListView = null;
        target.mReferValueTv = null;
        target.tvHrvMaxValue = null;
        target.tvHrvMinValue = null;
        target.tvHrvAvgValue = null;
        target.tvTitleAvgValue = null;
        target.vTitleAvgValue = null;
        target.nselvHrv = null;
        target.clHrvList = null;
        target.vChoice = null;
        target.tvHRVGK = null;
        target.hrvhistoryview = null;
        target.headLayout = null;
        target.nestedScrollView = null;
        target.mRepoTitle0 = null;
        target.mTextView = null;
        // Each listener holds the activity, so it is detached before the reference is dropped;
        // otherwise the view would still keep the activity reachable through it.
        this.rightImgView.setOnClickListener(null);
        this.rightImgView = null;
        this.listDataView.setOnClickListener(null);
        this.listDataView = null;
        this.lorenzView.setOnClickListener(null);
        this.lorenzView = null;
        this.leftView.setOnClickListener(null);
        this.leftView = null;
        this.calendarView.setOnClickListener(null);
        this.calendarView = null;
        this.headRightView.setOnClickListener(null);
        this.headRightView = null;
        // The base class is unbound last, the reverse of the constructor's order.
        super.unbind();
    }
}
