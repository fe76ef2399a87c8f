/*
 * Shows one day's manual body-temperature records in a list, with controls to step the date back
 * or forward, pick a date from a calendar popup, switch between body and skin temperature, and
 * share a screenshot of the page. initData sets up the header colours, the calendar popup and the
 * RecyclerView with its adapter over dataList, then loads the date passed in the intent. loadData
 * shows the loading dialog and hands a LoadDataTask to the thread pool; that task refills
 * dataList, toggles the empty state and dismisses the dialog. Every date change updates
 * currentDate and tvDate, keeps the forward arrow disabled on today, and reloads.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CalendarPopView;

import java.util.ArrayList;

public class BodyTemperatureMeasurementHistoryActivity extends BaseActivity {
	@BindView(R.id.ivCalendar)
	ImageView ivCalendar;

	@BindView(R.id.ivDateRight)
	ImageView ivDateRight;
	@BindView(R.id.ivDateLeft)
	ImageView ivDateLeft;
	@BindView(R.id.tvDate)
	TextView tvDate;

	@BindView(R.id.clLabels)
	View clLabels;
	@BindView(R.id.ivEmpty)
	ImageView ivEmpty;
	@BindView(R.id.tvNoData)
	TextView tvNoData;

	@BindView(R.id.tvUnit)
	TextView tvUnit;

	@BindView(R.id.clCharts)
	ConstraintLayout clCharts;

	@BindView(R.id.clTP4)
	View clTP4;
	@BindView(R.id.rvBodyTemperatureManualMeasurement)
	RecyclerView rvBodyTemperatureManualMeasurement;
	@BindView(R.id.btnBodyTemp)
	TextView btnBodyTemp;

	@BindView(R.id.btnSkinTemp)
	TextView btnSkinTemp;

	@BindView(R.id.rootView)
	View rootView;

	@BindColor(R.color.app_color_helper_tempture)
	int mHeadBackColor;
	@BindString(R.string.tempture_unit_c)
	String mStrUnitC;
	@BindString(R.string.tempture_unit_f)
	String mStrUnitF;

	/**
	 * Set once in initData and reapplied to the status bar on every onResume.
	 */
	public int statusColor = 0;
	public CalendarPopView calendarPopView;

	public String yesterdayDate;
	public String currentDate;
	public BodyTemperatureManualMeasurementAdapter adapter = null;
	/**
	 * The adapter holds this same instance, so LoadDataTask clears and refills it in place instead
	 * of replacing it.
	 */
	public final ArrayList dataList = new ArrayList();
	public boolean isUnitC = true;
	public boolean bodyTempSelected = true;

	public LinearLayoutManager layoutManager = null;

	@Override
	public final void initData() {
		// If the "date" extra is absent, currentDate is null and the equals call below throws; the
		// string must match DateUtil's format for the today and yesterday comparisons to work.
		currentDate = getIntent().getStringExtra("date");
		DateFormat.is24HourFormat(this);
		// Computed once here; onDateLeftRight compares against it to know when the next step lands
		// on today.
		yesterdayDate = DateUtil.getYesterday();
		if (currentDate.equals(DateUtil.getToday())) {
			ivDateRight.setEnabled(false);
			ivDateRight.setImageResource(R.drawable.healthrepo_see_right_gray);
		}

		tvDate.setText(currentDate);
		statusColor = SkinResourcesUtils.getColor(R.color.app_color_helper_tempture);
		mHeadLayout.setBackgroundColor(statusColor);
		clCharts.setBackgroundColor(statusColor);
		initHeadView(getStringWithRes(R.string.ai_manual_manual_data));

		baseImgRight.setVisibility(View.VISIBLE);
		baseImgRight.setImageResource(R.drawable.app_share);

		Logger.t("-体温手动测量-自动测量-").e("-initData-" + ": 当前日期 = " + currentDate);

		// The popup starts on currentDate and reports the chosen date to DatePickListener.
		calendarPopView = new CalendarPopView(this, this, currentDate, 0, new DatePickListener(this), CalendarPopView.DataType.TEMPTURE_MANUAL_MEASUREMENT);

		layoutManager = new LinearLayoutManager(this);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		rvBodyTemperatureManualMeasurement.setLayoutManager(layoutManager);
		rvBodyTemperatureManualMeasurement.setHasFixedSize(true);
		rvBodyTemperatureManualMeasurement.setFocusable(false);
		rvBodyTemperatureManualMeasurement.setNestedScrollingEnabled(false);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, 1, true);
		rvBodyTemperatureManualMeasurement.addItemDecoration(dividerItemDecoration);

		isUnitC = AppSPUtil.isTempUnitC();
		// The adapter gets the unit flag at creation and is attached before any data arrives, so
		// the first refresh shows an empty list.
		BodyTemperatureManualMeasurementAdapter historyAdapter = new BodyTemperatureManualMeasurementAdapter(dataList, this, isUnitC);
		adapter = historyAdapter;
		rvBodyTemperatureManualMeasurement.setAdapter(historyAdapter);
		adapter.notifyDataSetChanged();

		// Asynchronous: the list fills later in LoadDataTask.onDo.
		loadData(currentDate);

		isUnitC = AppSPUtil.isTempUnitC();
        if (isUnitC)
            tvUnit.setText(String.format("(%s)", mStrUnitC));
        else
            tvUnit.setText(String.format("(%s)", mStrUnitF));
	}

	public final void loadData(String date) {
		// Dismissed by LoadDataTask.onDo 300 ms after the list is refreshed.
		mLoadingDialog.show("");
		HBThreadPools.getInstance().executeWitSmartCall(new LoadDataTask(this, date));
	}

	@Override
	public final View initVew() {
		View convertView = LayoutInflater.from(this).inflate(R.layout.activity_body_temperature_measurement_history, null);
		return convertView;
	}

	/**
	 * Starts at 0, so the first share click always passes the two-second check. Example: clicks at
	 * 10000 and 11500 ms differ by 1500, so the second is ignored; a click at 12100 differs by
	 * 2100 and shares again.
	 */
	public long lastClickTime = 0;
	@OnClick(R.id.head_img_right)
	public void onClick() {
		Logger.t("-体温手动测量-自动测量-").e("Click Share");
		long currentTime = System.currentTimeMillis();
		// Ignore repeated share clicks within two seconds
		if (currentTime - lastClickTime > 2000) {
			// ShareRunnable's constructor captures the screenshot here on the UI thread; only the
			// share call runs on the new thread.
			new Thread(new ShareRunnable(this)).start();
			lastClickTime = currentTime;
		}

	}

	@OnClick(R.id.ivCalendar)
	public void onClickCalendar() {
		if (calendarPopView == null)
			return;
		// Resyncs currentDate from the shown text before the popup opens on it.
		String date = tvDate.getText().toString();
		currentDate = date;
		calendarPopView.setSelectDate(currentDate);
		if (!calendarPopView.isShowing())
			calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
	}

	@OnClick(R.id.ivDateLeft)
	public void onDateLeftClick() {
		// Stepping back has no lower bound; any step back leaves a later day, so a disabled
		// forward arrow is re-enabled.
		currentDate = DateUtil.getOffsetDate(currentDate, -1);
		if (!ivDateRight.isEnabled()) {
			ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
			ivDateRight.setEnabled(true);
		}
		tvDate.setText(currentDate);
		Logger.t("-体温手动测量-自动测量-").e("Index: 0 日期 = " + currentDate);

		loadData(currentDate);
	}

	@OnClick(R.id.ivDateRight)
	public void onDateLeftRight() {
		// Stepping forward from yesterday reaches today, so no further step is allowed
		if (currentDate.equals(yesterdayDate)) {
			ivDateRight.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
			ivDateRight.setEnabled(false);
		}
		// Example: with today 10 and yesterday 9, a click on day 9 greys the arrow, then moves to
		// day 10.
		currentDate = DateUtil.getOffsetDate(currentDate, 1);
		tvDate.setText(currentDate);
		Logger.t("-体温手动测量-自动测量-").e("Index: 0 日期 = " + currentDate);

		loadData(currentDate);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Reapplied on each resume so the status bar keeps the temperature colour after returning
		// from another screen.
		BaseUtil.setWindowStatusColor(this, statusColor);
	}

	@OnClick({R.id.btnBodyTemp, R.id.btnSkinTemp})
	public void onTP4ButtonsClick(View v) {
		// Compared by identity with the bound buttons; any other view only triggers the redraw
		// below.
		if (v == btnBodyTemp) {
			btnBodyTemp.setSelected(true);
			btnSkinTemp.setSelected(false);

			if (!this.bodyTempSelected) {
				this.bodyTempSelected = true;
			}
			// false selects body temperature and true selects skin temperature in the adapter.
			adapter.setTempType(false);
		} else if (v == btnSkinTemp) {
			btnBodyTemp.setSelected(false);
			btnSkinTemp.setSelected(true);

			if (this.bodyTempSelected) {
				this.bodyTempSelected = false;
			}
			adapter.setTempType(true);
		}

		// Redraws every row so the whole list switches to the chosen temperature type.
		adapter.notifyDataSetChanged();
	}
}
