/*
 * Sets up an MPAndroidChart LineChart for a single sport-model curve and refills it from an int
 * array. The constructor reads the colors first, then styles the chart and its axes. It also
 * installs an empty LineData, so later updates find data already present. updateChartView replaces
 * the one data set on each call and scales the values by type. It then sets the left axis to run
 * from 0 up to the largest value plus a margin that depends on the type, and passes that top value
 * to the marker view.
 */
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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.SportModelMarkerView;


public class SportModelChartUtil {

	private Context mContext;
	private LineChart chartView;
	/**
	 * Read through SkinResourcesUtils so the curve follows the active skin; used for the line,
	 * circle and fill colors in createSet.
	 */
	private int sportModelColor = 0;
	private int lineColor = 0;
	private int tvColor = 0;

	private SportModelMarkerView markerView;

	/**
	 * Type codes compared with updateChartView's type argument; only typeDis and typeKcal change
	 * the values, and every other code plots the value cast to int.
	 */
	int typeStep = 0;
	int typeDis = 1; // 公里
	int typeKcal = 2; // 加一个大卡
	int typeRate = 3;
	int typeSport = 4;

	/**
	 * Read only in the distance branch of updateChartView and never triggers a redraw, so setInch
	 * must come before the update it should affect.
	 */
	private boolean  isInch = false;

	public SportModelChartUtil(Context mContext, LineChart chartView, SportModelMarkerView markerView) {
		super();
		this.chartView = chartView;
		this.mContext = mContext;
		this.markerView = markerView;
		// initColor must run before initChart because the axis setup reads lineColor and tvColor;
		// in the other order the axes would get color 0.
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
		chartView.getDescription().setEnabled(false);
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

		chartView.fitScreen();

		Legend l = chartView.getLegend();
		l.setForm(Legend.LegendForm.NONE); // style legend form none
		l.setYOffset(-5f);// y direction offset -5dp

		// Because this empty LineData is in place, the first updateChartView call finds getData
		// non-null and takes the clearing branch instead of creating data.
		LineData data = new LineData();
		chartView.setData(data);

	}

	private void setXview() {
		XAxis xAxis = chartView.getXAxis();
		xAxis.setDrawGridLines(false);
		xAxis.setTextSize(8f);

		xAxis.setDrawAxisLine(true);

		xAxis.setDrawLabels(true);
		xAxis.setAxisLineWidth(1);

		xAxis.setTextColor(tvColor);
		xAxis.setAxisLineColor(lineColor);

		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

		xAxis.setAvoidFirstLastClipping(false);
	}

	private void setYview() {
		YAxis leftAxis = chartView.getAxisLeft();
		// Starting range only; updateChartView overwrites the maximum on every call.
		leftAxis.setAxisMaximum(180f);
		leftAxis.setAxisMinimum(0);

		leftAxis.setGranularity(3.0f);
		leftAxis.setLabelCount(3);

		leftAxis.setDrawAxisLine(true);
		leftAxis.setDrawLabels(true);
		leftAxis.setAxisLineWidth(1);
		leftAxis.setDrawGridLines(false);

		leftAxis.setAxisLineColor(lineColor);
		leftAxis.setGridColor(tvColor);
		leftAxis.setTextColor(tvColor);

		YAxis rightAxis = chartView.getAxisRight();
		rightAxis.setEnabled(false);
	}

	// Builds the styled line data set for the sport model curve
	private LineDataSet createSet() {
		// Created with no entries and an empty label; updateChartView later adds entries one by
		// one to data set index 0.
		LineDataSet set = new LineDataSet(null, "");

		set.setDrawIcons(false);
		set.setColor(sportModelColor);
		// single circle color
		set.setCircleColor(sportModelColor);
		set.setDrawCircles(false);
		set.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
		set.setCubicIntensity(0.2f);
		set.setDrawVerticalHighlightIndicator(false);
		set.setDrawHorizontalHighlightIndicator(false);

		set.setLineWidth(2f);
		set.setCircleRadius(1.5f);
		set.setCircleHoleRadius(1f);
		set.setFillColor(sportModelColor);
		// With no fill drawable, the area under the curve is drawn in fillColor at alpha 10 of
		// 255, a faint tint.
		set.setFillDrawable(null);
		set.setFillAlpha(10);
		set.setDrawFilled(true);

		set.setDrawCircleHole(false);

		set.setFormLineWidth(1);
		set.setDrawValues(false);
		set.setFormLineDashEffect(new DashPathEffect(new float[] { 10f, 5f }, 0f));
		set.setFormSize(8);
		return set;
	}

	public void updateChartView(int[] dataSource, int type) {
		if (dataSource == null) {
			return;
		}
		LineData data = chartView.getData();
		if (data == null) {
			data = new LineData();
			chartView.setData(data);
		} else {
			// clearValues drops every data set, so the set made below becomes index 0, which
			// addEntry(entry, 0) relies on.
			LineDataSet set = data.getDataSetByIndex(0);
			if (set != null) {
				data.clearValues();
			}
		}
		LineDataSet set = createSet();
		if (set != null) {
			data.addDataSet(set);
		}
		XAxis xAxis = chartView.getXAxis();
		// Label count follows the point count: one point hides the x labels, two points show two,
		// and three or more show three.
		if (dataSource.length == 1) {
			xAxis.setDrawLabels(false);
		} else {
			if (dataSource.length == 2) {
				xAxis.setDrawLabels(true);
				xAxis.setLabelCount(2);
			} else {
				xAxis.setDrawLabels(true);
				xAxis.setLabelCount(3);
			}
		}

		float minValue = 99999f;
		float maxValue = 0f;

		for (int j = 0; j < dataSource.length; j++) {
			float value = dataSource[j];
			Entry entry = null;
			if(type==typeDis){
				// Divided by 1000 and passed as a string to BigDecimalUtil at scale 2; for example
				// 2345 becomes 2.345 before scaling.
				value =BigDecimalUtil.getDownFloat(value/1000f+"", 2);
				if(isInch){
					// Converted after scaling, so the max used for the y axis is the converted
					// value.
					value =(float) LButil.kmToLBKM2(value);
				}
				entry = new Entry(j, value);
			}else if(type==typeKcal){
				value = BigDecimalUtil.getDownFloat(value/1000f+"", 1);
				entry= new Entry(j, value);
			}else{
				entry = new Entry(j, (int)value);
			}
			data.addEntry(entry, 0);
			// The tracked values are the scaled ones, so for distance and kcal the axis margin
			// below applies in the same units as the plotted points.
			if (minValue > value) {
				minValue = value;
			}
			if (maxValue < value) {
				maxValue = value;
			}
		}
		
		// The margin keeps the peak under the top edge: a kcal max of 12.3 gives 12.4, a distance
		// max of 2.34 gives 2.35, and a step max of 8000 gives 8010. An all-zero input still
		// yields an axis of 0 to 0.1, 0.01 or 10.
		float yMaxValue = maxValue + (type==typeKcal ? 0.1f: (type==typeDis ? 0.01f : 10f));
		// Given the same top value as the axis so the marker view matches the drawn range.
		markerView.setMaxValue(yMaxValue);
		chartView.getAxisLeft().setAxisMaximum(yMaxValue);
		chartView.getAxisLeft().setAxisMinimum(0);

		// set data
		chartView.setData(data);
		// The data recomputes its own bounds first, then fitScreen clears any drag offset, the
		// chart recomputes its axes, and invalidate redraws.
		data.notifyDataChanged();
		chartView.fitScreen();
		chartView.notifyDataSetChanged();
		chartView.invalidate();
	}

	public void setInch(boolean isInch){
		this.isInch=isInch;
	}

}
