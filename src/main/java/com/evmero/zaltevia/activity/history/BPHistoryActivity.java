/*
 * Displays one day of blood-pressure readings as a chart, a highest and lowest reading, and a
 * paged list. `initData` sets up the views, takes the day from the "day" intent extra and starts
 * the first load. `loadBpData` empties the list, queries the database on a worker thread, then
 * hands the result to the UI thread. There, any result from a worker that is no longer the latest
 * is dropped. The left, right and calendar controls change `selectedDate` and reload. The list
 * shows 40 rows at first, and a scroll listener adds more through `getPageItems`. Share clicks are
 * throttled.
 */
package com.evmero.zaltevia.activity.history;

import android.content.Intent;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.history.measurement.blood_pressure.BloodPressureMeasurementHistoryActivity;
import com.evmero.zaltevia.adapter.DividerItemDecoration;
import com.evmero.zaltevia.adapter.HistoryBPBaseAdapter;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.BPMoveView;
import com.evmero.zaltevia.view.CalendarPopView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.zaltevia.history.BPLoadMoreScrollListener;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BPHistoryActivity extends BaseActivity {

	@BindString(R.string.head_title_history_bp)
	String mStrHeadTitle;

	@BindString(R.string.history_bp_null)
	String mStrNull;

	@BindView(R.id.history_layout_bp)
	RelativeLayout rootview;

	@BindView(R.id.test_highest_value)
	TextView mValueHight;
	@BindView(R.id.test_lowest_value)
	TextView mValueLow;
	@BindView(R.id.test_highest_time)
	TextView mTimeHight;
	@BindView(R.id.test_lowest_time)
	TextView mTimeLowest;
	@BindView(R.id.bp_top_right)
	ImageView mDayRightImg;
	@BindView(R.id.history_bpview)
	BPMoveView mBpView;
	@BindView(R.id.history_bp_list)
	RecyclerView mBPList;
	@BindView(R.id.history_bp_date)
	TextView mDateTv;

	@BindView(R.id.bp_nestedscrool)
	NestedScrollView nestedScrollView;

	@BindView(R.id.tvCount)
	TextView tvCount;
	@BindView(R.id.rlManualMeasurement)
	RelativeLayout rlManualMeasurement;

	@BindView(R.id.linear_head_bp)
	LinearLayout headLayout;

	/**
	 * This alias lets anonymous classes pass the activity as a context without writing
	 * `BPHistoryActivity.this`.
	 */
	public final BPHistoryActivity self = this;

	public int titleColor;

	public View contentView;
	public HistoryBPBaseAdapter adapter;
	public String selectedDate;
	/**
	 * This is the adapter's backing list. It holds only the pages shown so far, not the whole
	 * day's readings.
	 */
	public final ArrayList<BPBean> bpDataList = new ArrayList<>();

	public LinearLayoutManager layoutManager;

	/**
	 * Sets the number of rows for the first page and for each page added while scrolling.
	 */
	public final int pageSize = 40;
	public static final int START_INDEX = 0;
	/**
	 * This flag selects `getClock` or `getClock12` for the time labels on the chart and the high
	 * and low readings.
	 */
	public boolean is24Hour = true;
	/**
	 * It starts at 0, so the first share click always passes the two-second check.
	 */
	public long lastShareClickTime = 0;

	public CalendarPopView calendarPopView;

	/**
	 * `onClickRight` compares against this date to disable the right arrow on the step that
	 * reaches today.
	 */
	public String yesterdayDate;

	@Override
	public final View initVew() {
		contentView = LayoutInflater.from(self).inflate(R.layout.activity_history_bp, null);
		return contentView;
	}

	@Override
	public final void initData() {
		BaseUtil.anchorPoint("BPHistoryActivity,initData");

		initTitleBarContent(mStrHeadTitle);

		mBpView.isDrawLine(true);
		mBpView.setCirclePaintColor(getResources().getColor(R.color.white));
		mBpView.setlineHorPiantColor(getResources().getColor(R.color.white));
		mBpView.setNullDataPaintColor(getResources().getColor(R.color.white));
		mBpView.setTextPaintColor(getResources().getColor(R.color.white));
		mBpView.setlineVerPiantColor(getResources().getColor(R.color.white));
		mBpView.setTimePaintColor(getResources().getColor(R.color.white));

		baseImgRight.setVisibility(View.VISIBLE);
		baseImgRight.setImageResource(R.drawable.app_share);

		titleColor = SkinResourcesUtils.getColor(R.color.app_color_helper_four);

		is24Hour = DateFormat.is24HourFormat(self);
		mHeadLayout.setBackgroundColor(titleColor);

		Intent intent = getIntent();
		// The "day" extra must be present, because `equals` is called on it next.
		selectedDate = intent.getStringExtra("day");
		String today = DateUtil.getToday();
		// When today is shown, the right arrow is disabled and greyed out, so the user cannot step
		// into the future.
		if (selectedDate.equals(today)) {
			mDayRightImg.setEnabled(false);
			mDayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray);
		}
		mDateTv.setText(selectedDate);

		yesterdayDate = DateUtil.getYesterday();

		SpUtil.getBoolean(self, "ble_is_binder", true);
		SpUtil.getString(self, "ble_last_connect_address", "");

		boolean isHaveBpFuction = SpUtil.getBoolean(self, "fuction_bp", false);

		Logger.t("BPHistoryActivity").i("setDefaultView: isHaveBpFuction=" + isHaveBpFuction);
		layoutManager = new LinearLayoutManager(self);
		layoutManager.setSmoothScrollbarEnabled(true);
		layoutManager.setAutoMeasureEnabled(true);
		mBPList.setLayoutManager(layoutManager);

		// Nested scrolling is turned off, so the outer `NestedScrollView` does the scrolling. That
		// is why the load-more listener is attached to `nestedScrollView` and not to the
		// `RecyclerView`.
		mBPList.setHasFixedSize(true);
		mBPList.setFocusable(false);
		mBPList.setNestedScrollingEnabled(false);

		DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(self, 1, true);

		mBPList.addItemDecoration(dividerItemDecoration);
		// The adapter shares `bpDataList`, so every change to that list must be followed by
		// `notifyDataSetChanged`.
		adapter = new HistoryBPBaseAdapter(self, bpDataList, is24Hour);
		mBPList.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		// This call passes `false` because `calendarPopView` is still null here, and a `true` flag
		// would call `isHaveData` on it.
		loadBpData(selectedDate, false);

		calendarPopView = new CalendarPopView(this, self, selectedDate, 0, new BpDateListener(this), CalendarPopView.DataType.BP);
		refreshManualCount(selectedDate);

		// The manual-measurement entry is shown only when manual blood-pressure measurement is
		// supported.
		if (ManualMeasurementReadManager.getInstance().isSupportBloodPressureManualMeasurement()) {
			rlManualMeasurement.setVisibility(View.VISIBLE);
		} else
			rlManualMeasurement.setVisibility(View.GONE);
		rlManualMeasurement.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(self, BloodPressureMeasurementHistoryActivity.class);
				intent.putExtra("date", selectedDate);
				startActivity(intent);
			}
		});

	}

	/**
	 * When manual measurement is unsupported, the text is left untouched. Otherwise a count of 0
	 * clears it, and for example a count of 3 shows "3" followed by the `ai_ecg_history_set`
	 * string.
	 */
	public final void refreshManualCount(String date) {
		if (ManualMeasurementReadManager.getInstance().isSupportBloodPressureManualMeasurement()) {

			int normalBpManualDataCount =
					SqlHelperUtil.getInstance().getNormalBpManualDataCount(date);

			if (normalBpManualDataCount > 0) {
				tvCount.setText(normalBpManualDataCount + getString(R.string.ai_ecg_history_set));
			} else {
				tvCount.setText("");
			}
		}
	}

	/**
	 * Holds the most recent loader. It is assigned and compared only on the UI thread, so the
	 * check in the posted runnable sees the latest loader.
	 */
	public Thread loadThread;

	public final void loadBpData(String date, boolean checkToRefreshDialog) {
		// With the flag set, a short 300 ms loading dialog appears only if the calendar reports
		// data for that date.
		if (checkToRefreshDialog && calendarPopView.isHaveData(date)) {
			mLoadingDialog.showNoTipsWithDismiss(300L);
		}


		// The rows are cleared at once, so the previous day's readings do not stay on screen while
		// the query runs.
		bpDataList.clear();
		adapter.notifyDataSetChanged();


		BaseUtil.anchorPoint("BPHistoryActivity,search bp before");


		// Interrupting does not stop a query that is already running. Its late result is dropped
		// by the identity check below.
		if (loadThread != null) {
			loadThread.interrupt();
		}

		loadThread = new Thread(new Runnable() {
			@Override
			public void run() {
				final SqlHelperUtil sqlUtil = SqlHelperUtil.getInstance();
				// The query runs on this worker thread, and the views are touched only in the
				// runnable posted to the UI thread.
				final List<BPBean> bplist = sqlUtil.getBpList(date);
				final Thread worker = Thread.currentThread();

				Runnable updataUtil = new Runnable() {
					@Override
					public void run() {
						// A result is dropped if a newer load has started. For example, if the
						// user taps left twice quickly and the first worker finishes after the
						// second has started, that worker is no longer `loadThread` and the method
						// returns.
						if (worker != loadThread) {
							return;
						}
						// The readings are sorted by `BPBean`'s own `compareTo` order, which is
						// the order that both the list and the high/low scan use.
						if (null != bplist && !bplist.isEmpty()) {
							Collections.sort(bplist);
						}

						BaseUtil.anchorPoint("BPHistoryActivity,search bp sort");

						Logger.t("BPHistoryActivity").i("bplist.list=" + bplist);

						if (bplist.isEmpty()) {
							mBpView.setBPdata(null, null, null);
							mTimeLowest.setText(mStrNull);
							mTimeHight.setText(mStrNull);
							mValueHight.setText("--/--");
							mValueLow.setText("--/--");
						} else {
							int size = bplist.size();
							int[] high = new int[size];
							int[] low = new int[size];
							String[] time = new String[size];
							// Both extremes start from the first reading's high value, and only
							// high values are compared. With `>=` and `<=`, ties go to the later
							// reading in sorted order. For example, with highs 120, 130, 130, the
							// highest reading comes from the third item.
							int his = bplist.get(0).getHighValue();
							int los = bplist.get(0).getHighValue();
							String hisTime = "";
							String hisStr = "";
							String losTime = "";
							String losStr = "";

							for (int i = 0; i < size; i++) {
								high[i] = bplist.get(i).getHighValue();
								low[i] = bplist.get(i).getLowValue();

								if (is24Hour) {
									time[i] = bplist.get(i).getTime().getClock();
								} else {
									time[i] = bplist.get(i).getTime().getClock12();
								}
								if (high[i] >= his) {
									his = high[i];
									hisStr = MessageFormat.format("{0}/{1}", high[i], low[i]);
									hisTime = time[i];
								}
								if (high[i] <= los) {
									los = high[i];
									losStr = String.format("%d/%d", high[i], low[i]);
									losTime = time[i];
								}
							}


							// The arrays are reversed only after the scan, so the chart receives
							// the readings in the opposite order to the list. For example, a
							// sorted a, b, c is drawn as c, b, a.
							BaseUtil.reverseInt(high);
							BaseUtil.reverseInt(low);
							BaseUtil.reverseStr(time);
							mTimeLowest.setText(losTime);
							mValueLow.setText(losStr);
							mTimeHight.setText(hisTime);
							mValueHight.setText(hisStr);
							mBpView.setBPdata(high, low, time);
						}

						// Show the first page now; further pages are added while scrolling
						if (bplist.size() >= pageSize) {
							// For example, with 95 readings, 40 are shown now. `addAll` copies the
							// elements, so `bpDataList` does not depend on the sublist view.
							bpDataList.addAll(bplist.subList(START_INDEX, pageSize));
						} else {
							bpDataList.addAll(bplist);
						}
						// The listener is replaced on every load and gets the full sorted list for
						// the selected day to page through.
						nestedScrollView.setOnScrollChangeListener(new BPLoadMoreScrollListener(BPHistoryActivity.this, bplist));
						adapter.notifyDataSetChanged();
					}
				};
				runOnUiThread(updataUtil);
			}
		});
		loadThread.start();
		BaseUtil.anchorPoint("BPHistoryActivity,search bp after");
	}

	/**
	 * Returns the next page of items after those already in the list,
	 * or null when every item is already shown.
	 */
	public static List<BPBean> getPageItems(BPHistoryActivity activity, List<BPBean> mList) {

		// The layout manager's item count is used as the number of rows already shown, which is
		// also the start of the next page. For example, with 95 readings: 40 shown gives 40 to 80,
		// 80 shown gives 80 to 95, and 95 shown returns null.
		int size = mList.size();
		int itemCount = activity.layoutManager.getItemCount();
		List<BPBean> list = null;
		if (itemCount >= size) {
			Logger.t("BPHistoryActivity").i("size:" + size + ",itemCount:" + itemCount);
			return null;
		}

		int tempEndIndex = activity.pageSize + itemCount;
		if (tempEndIndex >= size) {
			Logger.t("BPHistoryActivity").i("allsize:" + size + ",fromIndex=" + itemCount + ",endIndex=" + (size - 1));
			// The returned page is a `subList` view backed by `mList`.
			list = mList.subList(itemCount, size);
		} else {
			Logger.t("BPHistoryActivity").i("allsize:" + size + ",fromIndex=" + itemCount
					+ ",fromIndex + onePagerItem=" + (tempEndIndex));
			list = mList.subList(itemCount, tempEndIndex);
		}

		return list;
	}


	@OnClick(R.id.share_btn_area)
	public void onClick() {
		Logger.t("BPHistoryActivity").e("Click Share");

		// Ignore repeated share clicks within two seconds
		long currentTimeMillis = System.currentTimeMillis();
		// The time is recorded only when a share runs, so repeated clicks inside the window do not
		// extend it.
		if (currentTimeMillis - lastShareClickTime > 2000L) {
			new BpShareTask(this).run();
			lastShareClickTime = currentTimeMillis;
		}

	}

	@Override
	public final String getTitleBarTips() {
		String functionTypeStr = getFunctionTypeStr("fuction_bp_type");
		return functionTypeStr;
	}


	@OnClick(R.id.bp_top_clendar)
	public void onClickClendar() {
		// Clicks that arrive before `initData` has created the popup are ignored.
		if(calendarPopView == null ) return;
		// The date is re-read from the label so the popup opens on the day currently displayed.
		selectedDate = mDateTv.getText().toString();
		calendarPopView.setSelectDate(selectedDate);
		if (!calendarPopView.isShowing()) {
			calendarPopView.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}
	}

	@OnClick(R.id.bp_top_left)
	public void onClickLeft() {
		// Stepping back always leaves today, so a right arrow that was disabled at today is
		// enabled again.
		selectedDate = DateUtil.getOffsetDate(selectedDate, -1);
		if (!mDayRightImg.isEnabled()) {
			mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right));
			mDayRightImg.setEnabled(true);
		}
		mDateTv.setText(selectedDate);

		// Passing `true` lets the loading dialog appear for dates that have data.
		loadBpData(selectedDate, true);
		refreshManualCount(selectedDate);

	}

	@OnClick(R.id.bp_top_right)
	public void onClickRight() {
		// This check runs before the increment. Stepping right from yesterday lands on today, so
		// the arrow is disabled on that step.
		if (selectedDate.equals(yesterdayDate)) {
			mDayRightImg.setImageDrawable(getResources().getDrawable(R.drawable.healthrepo_see_right_gray));
			mDayRightImg.setEnabled(false);
		}
		selectedDate = DateUtil.getOffsetDate(selectedDate, 1);
		mDateTv.setText(selectedDate);
		loadBpData(selectedDate, true);
		refreshManualCount(selectedDate);

	}

	@Override
	public final void onResume() {
		super.onResume();
		// The status-bar color is set again on every resume, using the skin color read in
		// `initData`.
		BaseUtil.setWindowStatusColor(this, titleColor);

	}
}
