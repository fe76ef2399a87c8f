package com.evmero.zaltevia.util;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.SportModelMarkerView;

import d4.i_2;

import java.util.ArrayList;

/**
 * Sets up a LineChart for the sport model curve and refills it from an int array. The type
 * argument picks the scaling: steps, distance, kcal, rate or sport.
 */
public class SportModelChartUtil {

	private Context mContext;
	private LineChart chartView;
	private int sportModelColor = 0;
	private int lineColor = 0;
	private int tvColor = 0;

	private SportModelMarkerView markerView;

	int typeStep = 0;
	int typeDis = 1; // 公里
	int typeKcal = 2; // 加一个大卡
	int typeRate = 3;
	int typeSport = 4;

	private boolean  isInch = false;

	public SportModelChartUtil(Context mContext, LineChart chartView, SportModelMarkerView markerView) {
		super();
		this.chartView = chartView;
		this.mContext = mContext;
		this.markerView = markerView;
		// Colors must be read before the chart is built, because setXview and setYview copy
		// tvColor and lineColor into the axes. Reversing the order would give them 0.
		initColor();
		initChart();
	}

	private void initChart() {
		setChartView();
	}

	private void initColor() {
		sportModelColor = SkinResourcesUtils.getColor(R.color.app_background);
		lineColor = mContext.getResources().getColor(R.color.sport_model_line); // line
		tvColor = mContext.getResources().getColor(R.color.sport_model_chartview_tv); // normal text
	}

	private void setChartView() {
		chartView.setDrawGridBackground(false);
		chartView.setNoDataText(ZalteViaApplication.instance.getString(R.string.nodata));
		chartView.setNoDataTextColor(Color.BLACK);
		// no description text
		chartView.getDescription().a = false;
		// enable touch gestures
		chartView.setMarker(markerView);
		chartView.setTouchEnabled(true);
		chartView.setExtraRightOffset(5f);

		// disable scaling, enable dragging
		chartView.setScaleEnabled(false);
		chartView.setDragEnabled(true);
		chartView.setPinchZoom(false);

		setXview();
		setYview();

		chartView.e();

		Legend l = chartView.getLegend();
		l.k = Legend.LegendForm.NONE; // style legend form none
		l.c = i_2.c(-5f);// y direction offset -5dp

		u3.i_2 data = new u3.i_2();
		chartView.setData(data);

	}

	private void setXview() {
		XAxis xAxis = chartView.getXAxis();
		xAxis.s = false;
		xAxis.a(8f);

		xAxis.t = true;

		xAxis.u = true;
		xAxis.j = i_2.c(1);

		xAxis.e = (tvColor);
		xAxis.i = (lineColor);

		xAxis.I = XAxis.XAxisPosition.BOTTOM;

		xAxis.H = false;
	}

	private void setYview() {
		YAxis leftAxis = chartView.getAxisLeft();
		// The starting axis range is 0 to 180 and 3 labels. updateChartView replaces the top with
		// the data's maximum.
		leftAxis.h(180f);
		leftAxis.i(0);

		leftAxis.p = 3.0f;
		leftAxis.q = true;
		leftAxis.j(3);

		leftAxis.t = true;
		leftAxis.u = true;
		leftAxis.j = i_2.c(1);
		leftAxis.s = false;

		leftAxis.i = (lineColor);
		leftAxis.g = (tvColor);
		leftAxis.e = (tvColor);

		leftAxis.x = false;

		YAxis rightAxis = chartView.getAxisRight();
		rightAxis.a = (false);
	}

	// Builds the styled line data set for the sport model curve
	private LineDataSet createSet() {
		// A new styled set is built on every update instead of reusing the old one.
		LineDataSet set = new LineDataSet("");

		set.l = false;
		set.O0(sportModelColor);
		int c = sportModelColor;
		// single circle color
		if (set.E == null) {
			set.E = new ArrayList<>();
		}
		set.E.clear();
		set.E.add(c);
		set.K = (false);
		set.D = LineDataSet.Mode.HORIZONTAL_BEZIER;
		set.V0(0.2f);
		set.v = (false);
		set.w = false;

		set.x = i_2.c(2f);
		set.S0(1.5f);
		set.U0(1f);
		set.y = (sportModelColor);
		set.z = (null);
		set.A = (10);
		set.C = (true);

		set.L = false;

		set.i = (1);
		set.k = (false);
		// Dash pattern is 10 px drawn, then 5 px gap.
		set.j = (new DashPathEffect(new float[] { 10f, 5f }, 0f));
		set.h = (8);
		return set;
	}

	/**
	 * A null array leaves the chart untouched. The existing data object is reused, or created if
	 * the chart has none yet.
	 */
	public void updateChartView(int[] dataSource, int type) {
		if (dataSource == null) {
			return;
		}
		u3.i_2 data = chartView.getData();
		if (data == null) {
			data = new u3.i_2();
			chartView.setData(data);
		} else {
			y3.f_2 set = data.d(0);
			if (set != null) {
				data.k();
			}
		}
		LineDataSet set = createSet();
		if (set != null) {
			data.c(set);
			data.i.add(set);
		}
		XAxis xAxis = chartView.getXAxis();
		// One point, two points and three or more points each get their own x-axis setup. The
		// value passed on stops growing at 3.
		if (dataSource.length == 1) {
			xAxis.u = false;
		} else {
			if (dataSource.length == 2) {
				xAxis.u = true;
				xAxis.j(2);
			} else {
				xAxis.u = true;
				xAxis.j(3);
			}
		}

		// With an empty array maxValue stays 0, so the axis top is only the type's padding. A
		// maxValue of 0 is never lowered, so all-negative input still tops out at the padding.
		float minValue = 99999f;
		float maxValue = 0f;

		for (int j = 0; j < dataSource.length; j++) {
			float value = dataSource[j];
			Entry entry = null;
			if(type==typeDis){
				// Distance is divided by 1000 and kept to 2 decimals, e.g. 12345 becomes 12.345
				// before getDownFloat cuts it.
				value =BigDecimalUtil.getDownFloat(value/1000f+"", 2);
				if(isInch){
					// Unit conversion runs after the 2-decimal cut, and its result is not cut
					// again.
					value =(float) LButil.kmToLBKM2(value);
				}
				entry = new Entry(j, value);
			}else if(type==typeKcal){
				// Kcal is also divided by 1000, but kept to 1 decimal, e.g. 2500 becomes 2.5.
				value = BigDecimalUtil.getDownFloat(value/1000f+"", 1);
				entry= new Entry(j, value);
			}else{
				// Every other type is plotted as the raw integer.
				entry = new Entry(j, (int)value);
			}
			data.a(entry);
			// Min and max track the converted value, so the axis is in the same units as the
			// plotted points.
			if (minValue > value) {
				minValue = value;
			}
			if (maxValue < value) {
				maxValue = value;
			}
		}
		
		// Headroom above the highest point depends on type: 0.1 for kcal, 0.01 for distance, 10
		// otherwise. For example, a 12.34 km max gives a top of 12.35.
		float yMaxValue = maxValue + (type==typeKcal ? 0.1f: (type==typeDis ? 0.01f : 10f));
		// The marker gets the same top as the axis, so the two agree.
		markerView.setMaxValue(yMaxValue);
		chartView.getAxisLeft().h(yMaxValue);
		chartView.getAxisLeft().i(0);

		// set data
		chartView.setData(data);
		data.b();
		chartView.r();
		chartView.m();
		chartView.invalidate();
	}

	public void setInch(boolean isInch){
		this.isInch=isInch;
	}

}
