/*
 * Shows a full-screen month calendar popup that flags each day for which the local database holds
 * records of the chosen DataType, and reports the picked date to a DateSelectListener. The
 * constructor inflates the layout, attaches this object as the listener for the arrows, Today, OK
 * and Cancel controls and the grid, and then calls updateCalendarView for the month parsed from
 * the initial date. updateCalendarView starts a worker thread that builds seven weekday title
 * cells plus 35 or 42 day cells, and each day cell is checked through isHaveListData. It then
 * posts the cells to the UI thread, which fills mCalendarData (cleared beforehand), the list the
 * adapter shows. Taps on days and the Today button change mSelectDate, OK hands it to the
 * listener, and forward navigation stops at the current system month.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.adapter.HistoryCalendarAdatper;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpecialCalendar;

import java.util.ArrayList;
import java.util.List;

import callback.DateSelectListener;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * All user input goes through this object: onClick handles the header controls and onItemClick
 * handles the grid, and both change year, month or mSelectDate before rebuilding or re-marking the
 * grid.
 */
public class CalendarPopView extends PopupWindow implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private static final String TAG = "CalendarPopView";
    TextView mCalendarTextCancle;
    TextView mCalendarText, mCalendarTextOk;
    ImageView mCalendarLetf, mCalendarRight;
    TextView mCalendarToday;
    GridView mGridView;
    /**
     * Backing list shared with mCalendarAdapter: seven title cells followed by the day cells.
     * updateCalendarView clears it and only the runnable it posts to the UI thread refills it, so
     * the list is briefly empty while a month loads.
     */
    List<CalenBean> mCalendarData;
    DataType dataType;
    HistoryCalendarAdatper mCalendarAdapter;
    /**
     * Most recent worker started by updateCalendarView; the posted UI runnable compares itself
     * against this field so that results from superseded loads are dropped.
     */
    Thread mThread;
    Context mContext;
    View mView;
    Activity mActivity;
    /**
     * Date string in the form produced by TimeBean.getDateForDb. It is compared with each cell's
     * date to set the selected flag, and it is the value passed to the listener on OK.
     */
    String mSelectDate;
    String mLasterSelectDate;
    /**
     * year and month are the month on screen; todayYear and todayMonth are the system month, which
     * is the upper bound for forward navigation.
     */
    int year, month, todayYear, todayMonth;
    /**
     * Loaded in setView and put in front of the rejected date in the toast from onItemClick.
     */
    String mDateSettingError;
    /**
     * Receives mSelectDate when OK is pressed; Cancel does not call it.
     */
    DateSelectListener onCalendarCallBack;
    /**
     * Only its absolute value is used, as the minimum day difference from today that onItemClick
     * accepts for a tapped date.
     */
    int dateType;

    /**
     * Order matters: setView must find the views before initCalendarView attaches listeners and
     * the adapter, and both must finish before updateCalendarView touches mCalendarRight,
     * mCalendarText and mCalendarData. selectDate must be non-null because length() is called on
     * it.
     */
    public CalendarPopView(Activity activity, Context context,
                           String selectDate, int dateType, DateSelectListener onCalendarCallBack, DataType dataType) {
        super();
        Logger.t(TAG).i("CalendarPopView");
        mContext = context;
        mActivity = activity;
        this.onCalendarCallBack = onCalendarCallBack;
        this.mSelectDate = selectDate;
        this.mLasterSelectDate = selectDate;
        this.todayYear = TimeBean.getSysYear();
        this.todayMonth = TimeBean.getSysMonth();
        this.dateType = dateType;
        this.dataType = dataType;

        setView(context);
        initCalendarView();
        // A string longer than 8 characters is read as the year at characters 0-3 and the month at
        // 5-6, the layout of a yyyy-MM-dd string; anything shorter falls back to the current
        // system month.
        if (selectDate.length() > 8) {
            this.year = BaseUtil.getInterValue(selectDate.substring(0, 4));
            this.month = BaseUtil.getInterValue(selectDate.substring(5, 7));
        } else {
            this.year = TimeBean.getSysYear();
            this.month = TimeBean.getSysMonth();
        }
        updateCalendarView(mContext, this.year, this.month);
    }

    /**
     * 获取日历头部
     */
    private List<CalenBean> getCalendarTitle(Context context) {
        String sunday = context.getResources().getString(
                R.string.calendar_week_sunday);
        String monday = context.getResources().getString(
                R.string.calendar_week_monday);
        String tuesday = context.getResources().getString(
                R.string.calendar_week_tuesday);
        String wendesday = context.getResources().getString(
                R.string.calendar_week_wendesday);
        String thursday = context.getResources().getString(
                R.string.calendar_week_thursday);
        String friday = context.getResources().getString(
                R.string.calendar_week_friday);
        String saturday = context.getResources().getString(
                R.string.calendar_week_saturday);

        // Cells are added Sunday first through Saturday, so the grid's first column is Sunday.
        // Each title cell uses the String constructor with isTitle true and carries no TimeBean.
        List<CalenBean> data = new ArrayList<CalenBean>();
        CalenBean sundaybean = new CalenBean(sunday, true);
        CalenBean mondaybean = new CalenBean(monday, true);
        CalenBean thursdaybean = new CalenBean(thursday, true);
        CalenBean wendesdaybean = new CalenBean(wendesday, true);
        CalenBean tuesdaybean = new CalenBean(tuesday, true);
        CalenBean fridaybean = new CalenBean(friday, true);
        CalenBean saturdaybena = new CalenBean(saturday, true);
        data.add(sundaybean);
        data.add(mondaybean);
        data.add(tuesdaybean);
        data.add(wendesdaybean);
        data.add(thursdaybean);
        data.add(fridaybean);
        data.add(saturdaybena);
        return data;
    }

    /**
     * 按日历格数创建容量为35或42的列表
     */
    private List<CalenBean> initCalendarList(int dayOfMonth, int dayOfWeek) {
        // Only the initial capacity differs; the list starts empty either way. A month that needs
        // more than 35 cells (leading days plus month length) spans six rows: for example 31 days
        // with 5 leading days gives 36, so 42.
        return dayOfMonth + dayOfWeek > 35 ? new ArrayList<CalenBean>(42) : new ArrayList<CalenBean>(35);
    }

    /**
     * 填充剩下的日历元素
     *
     * @param year         当前年
     * @param month        当前月份
     * @param dayOfMonth   当前日历总数
     * @param lasterMonths 之前显示的日历总数
     */
    private List<CalenBean> addCalendarList(List<CalenBean> data, int year,
                                            int month, int dayOfMonth, int lasterMonths) {
        // next pads the grid to exactly 35 or 42 cells. For example 30 days with 2 leading days is
        // 32, giving 3 next-month days; 31 days with 5 leading days is 36, giving 42 - 36 = 6.
        int next = dayOfMonth + lasterMonths > 35 ? 42 - dayOfMonth
                - lasterMonths : 35 - dayOfMonth - lasterMonths;
        List<CalenBean> beans_1 = getLasterMonthDay(year, month, lasterMonths);
        List<CalenBean> beans_2 = getCurrentMonthDay(year, month, dayOfMonth);
        List<CalenBean> beans_3 = getNextMonthDay(year, month, next);
        // Appended in display order so that grid position follows calendar order: previous-month
        // tail, this month, then next-month head.
        data.addAll(beans_1);
        data.addAll(beans_2);
        data.addAll(beans_3);
        return data;
    }

    /**
     * Listeners and the adapter are attached only once, here. Later loads only change
     * mCalendarData and call notifyDataSetChanged, so the adapter must keep this same list
     * instance.
     */
    private void initCalendarView() {
        Logger.t(TAG).i("initCalendarView");
        mCalendarData = new ArrayList<CalenBean>();
        mCalendarAdapter = new HistoryCalendarAdatper(mContext, mCalendarData);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(mCalendarAdapter);

        mCalendarLetf.setOnClickListener(this);
        mCalendarRight.setOnClickListener(this);
        mCalendarTextOk.setOnClickListener(this);
        mCalendarToday.setOnClickListener(this);
        mCalendarTextCancle.setOnClickListener(this);
    }

    /**
     * Decides the has-data flag for one day by counting records for forDb in the tables tied to
     * dataType; a positive count means true. It runs one to three database queries per call and is
     * called for every day cell, which is why the normal path reaches it from the worker thread in
     * updateCalendarView.
     */
    private boolean isHaveListData(DataType dataType, String forDb) {
        boolean isHaveData = false;
        int currentCount = 0;
        switch (dataType) {
            case SPORT:

                currentCount = SqlHelperUtil.getInstance().getHalfRateSingleSteps(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-运动数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;
            case SLEEP:

                currentCount = SqlHelperUtil.getInstance().getSleepSingle(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-睡眠数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;
            case SLEEP_V1:

                currentCount = SqlHelperUtil.getInstance().getSleepV1ListSingle(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-精准睡眠数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;
            case BP:

                // Automatic and manual blood pressure counts are summed; the log prints only the
                // automatic part.
                int bpCount = SqlHelperUtil.getInstance().getBPSingle(forDb);
                currentCount = bpCount
                        + SqlHelperUtil.getInstance().getNormalBpManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-血压数据：" + isHaveData + " , Count = " + bpCount + " , date = " + forDb);

                break;
            case HEART:

                currentCount = SqlHelperUtil.getInstance().getHalfRateSingleRate(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-心率数据：" + isHaveData + " , rateCount = " + currentCount + " , date = " + forDb);

                break;
            case HRV:

                int hrvHeartRateCount = SqlHelperUtil.getInstance().getHRVShowSingle(forDb);
                int hrvManualDataCount = SqlHelperUtil.getInstance().getHrvManualDataCount(forDb);
                // The two counts are tested separately instead of being summed; either being
                // positive is enough.
                isHaveData = hrvHeartRateCount > 0 || hrvManualDataCount > 0;
                Logger.t(TAG).e("是否有-HRV数据：" + isHaveData + " , Count = " + hrvHeartRateCount + " , date = " + forDb);

                break;
            case BLOOD_GLUCOSE:

                int bloodGlucoseCount = SqlHelperUtil.getInstance().getOriginBloodGlucoseShowSingle(forDb);
                currentCount = bloodGlucoseCount
                        + SqlHelperUtil.getInstance().getBloodGlucoseManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-血糖数据：" + isHaveData + " , Count = " + bloodGlucoseCount + " , date = " + forDb);

                break;
            case BLOOD_COMPOSITION:

                currentCount = SqlHelperUtil.getInstance().getOriginBloodCompositionShowSingle(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-血液成分数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;

            case BODY_COMPONENT:

                // The whole list for the day is loaded, and only its size is used.
                int count = SqlHelperUtil.getInstance().getBodyComponentListByDay(forDb).size();
                isHaveData = count == 0 ? false : true;
                Logger.t(TAG).e("是否有-身体成分数据：" + isHaveData + " , Count = " + count + " , date = " + forDb);

                break;
            case ANALYSIS:

                currentCount = SqlHelperUtil.getInstance().getOriginSpo2hShowSingle(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-血氧数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;
            case ECG:

                // Three sources are summed, so a day counts as having ECG data if any one of them
                // has rows.
                currentCount = SqlHelperUtil.getInstance().getEcgResultSingle(forDb) +
                        SqlHelperUtil.getInstance().getPttBeanCount(forDb) +
                        SqlHelperUtil.getInstance().getEcgDiagnosisSingle(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-ECG数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;
            case ECG_MULTI_LEAD:

                currentCount = SqlHelperUtil.getInstance().getEcgMultiLeadCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-ECG多导连数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);

                break;
            case TEMPTURE:
                currentCount = SqlHelperUtil.getInstance().getOriginTemptureShowSingle(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-体温数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);
                break;
            case TEMPTURE_MANUAL_MEASUREMENT:
                currentCount = SqlHelperUtil.getInstance().getBodyTemperatureManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-手动体温数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);
                break;
            case BP_MANUAL_MEASUREMENT:
                currentCount = SqlHelperUtil.getInstance().getNormalBpManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-血压数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);
                break;
            case BLOOD_COMPOSITION_MANUAL_MEASUREMENT:
                currentCount = SqlHelperUtil.getInstance().getBloodComponentManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-血压数据：" + isHaveData + " , Count = " + currentCount + " , date = " + forDb);
                break;
            case HEART_RATE_MANUAL_MEASUREMENT:
                currentCount = SqlHelperUtil.getInstance().getHeartRateManualDataCount(forDb);
                Logger.t(TAG).e("是否有-心率数据：false , manualRateCount = " + currentCount + " , date = " + forDb);
                isHaveData = currentCount == 0 ? false : true;
                break;
            case PRESSURE:// 手动 + 自动
                // Automatic and manual counts are combined, unlike PRESSURE_MANUAL_MEASUREMENT
                // below, which checks only the manual table.
                int pressureCount = SqlHelperUtil.getInstance().getPressureBeanCount(forDb);
                int pressureManualCount = SqlHelperUtil.getInstance().getPressureManualDataCount(forDb);
                isHaveData = pressureCount + pressureManualCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-压力数据：" + isHaveData + " , pressureCount = " + pressureCount + " , pressureManualCount = " + pressureManualCount + " , date = " + forDb);
                break;
            case PRESSURE_MANUAL_MEASUREMENT:
                currentCount = SqlHelperUtil.getInstance().getPressureManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-压力数据：" + isHaveData + " , pressureManualCount = " + currentCount + " , date = " + forDb);
                break;
            case METO:// 手动 + 自动
                // Same pattern as PRESSURE: automatic plus manual, while METO_MANUAL_MEASUREMENT
                // counts only the manual table.
                int metoCount = SqlHelperUtil.getInstance().getMetoBeanCount(forDb);
                int metoManualCount = SqlHelperUtil.getInstance().getMetoManualDataCount(forDb);
                isHaveData = metoCount + metoManualCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-梅脱数据：" + isHaveData + " , metoCount = " + metoCount + " , metoManualCount = " + metoManualCount + " , date = " + forDb);
                break;
            case METO_MANUAL_MEASUREMENT:
                currentCount = SqlHelperUtil.getInstance().getMetoManualDataCount(forDb);
                isHaveData = currentCount == 0 ? false : true;
                Logger.t(TAG).e("是否有-梅脱数据：" + isHaveData + " , metoManualCount = " + currentCount + " , date = " + forDb);
                break;
            default:
                break;
        }
        return isHaveData;
    }

    /**
     * Makes the popup full-screen and focusable with a fully transparent background drawable
     * (alpha byte 00), so only the inflated layout is visible; touches outside are not set to
     * dismiss it.
     */
    private void setPopProperty() {
        this.setContentView(mView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
    }

    /**
     * Inflates the calendar layout with no parent and stores every control in fields; it must run
     * before any other method that touches those views.
     */
    private void setView(Context context) {
        Logger.t(TAG).i("setView");
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.layout_history_calendar, null);

        mGridView = (GridView) mView
                .findViewById(R.id.layout_history_calendar);
        mCalendarLetf = (ImageView) mView
                .findViewById(R.id.layout_history_calendar_arrowleft);
        mCalendarRight = (ImageView) mView
                .findViewById(R.id.layout_history_calendar_arrowright);
        mCalendarToday = (TextView) mView
                .findViewById(R.id.layout_history_calendar_today);
        mCalendarText = (TextView) mView
                .findViewById(R.id.layout_history_calendar_day);
        mCalendarTextOk = (TextView) mView
                .findViewById(R.id.layout_history_calendar_ok);
        mCalendarTextCancle = (TextView) mView
                .findViewById(R.id.layout_history_calendar_cancle);
        // The constructor assigns year and month only after this method returns;
        // updateCalendarView applies the same rule once the parsed month is set.
        if (year * 12 + month >= todayYear * 12 + todayMonth) {
            mCalendarRight.setVisibility(View.GONE);
            mCalendarRight.setEnabled(false);
        }
        mDateSettingError = mContext.getResources().getString(
                R.string.multialarm_data_error);
        setPopProperty();


        // The Today button background comes from the skin library, so it follows the active skin.
        Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.analysis_round_bg);
        mCalendarToday.setBackground(drawable);

    }

    /**
     * 得到上个月的日历元素
     */
    private List<CalenBean> getLasterMonthDay(int year, int month, int lasterMonths) {
        List<CalenBean> data;
        // Steps back one month, wrapping January to December of the previous year, then takes that
        // month's last lasterMonths days. With a 30-day previous month and 3 leading cells the
        // loop yields 28, 29 and 30; with 0 it yields nothing.
        if (month == 1) {
            year -= 1;
            month = 12;
        } else {
            month -= 1;
        }
        int dayOfMonth = SpecialCalendar.getDaysOfMonth(year, month);
        data = new ArrayList<CalenBean>();
        for (int mm = dayOfMonth - lasterMonths + 1; mm <= dayOfMonth; mm++) {
            TimeBean timeBean = new TimeBean(year, month, mm);
            CalenBean calenBean = new CalenBean(timeBean, false);
            calenBean.setLasterMonth(true);
            String forDb = timeBean.getDateForDb();
            // mSelectDate is read here on the worker thread, so a date chosen before the load
            // starts is marked in the new grid.
            if (forDb.equals(mSelectDate)) {
                calenBean.setSelected(true);
            }

            boolean isHaveListData = isHaveListData(dataType, forDb);
            calenBean.setHaveData(isHaveListData);
            data.add(calenBean);
        }
        return data;
    }

    /**
     * 获取当前月份的日历
     */
    private List<CalenBean> getCurrentMonthDay(int year, int month, int dayOfMonth) {
        List<CalenBean> data;
        data = new ArrayList<CalenBean>();
        // One cell for each day from 1 to dayOfMonth, each flagged as current month; selection and
        // data flags are set the same way as for the neighbouring months.
        for (int j = 1; j <= dayOfMonth; j++) {
            TimeBean timeBean = new TimeBean(year, month, j);
            CalenBean calenBean = new CalenBean(timeBean, false);
            calenBean.setCurrnetMohth(true);

            String forDb = timeBean.getDateForDb();
            if (forDb.equals(mSelectDate)) {
                calenBean.setSelected(true);
            }
            boolean isHaveListData = isHaveListData(dataType, forDb);
            calenBean.setHaveData(isHaveListData);
            data.add(calenBean);
        }
        return data;
    }

    /**
     * 获取下个月的日历元素
     */
    private List<CalenBean> getNextMonthDay(int year, int month, int nexts) {
        List<CalenBean> data;
        data = new ArrayList<CalenBean>();
        int nextMonth = 0;
        // December wraps to January of the next year. A nexts value of zero or less yields no
        // cells.
        if (month == 12) {
            year += 1;
            nextMonth = 1;
        } else {
            nextMonth = month + 1;
        }
        for (int i = 1; i <= nexts; i++) {
            TimeBean timeBean = new TimeBean(year, nextMonth, i);
            CalenBean calenBean = new CalenBean(timeBean, false);
            calenBean.setNextMonth(true);
            String forDb = timeBean.getDateForDb();
            if (forDb.equals(mSelectDate)) {
                calenBean.setSelected(true);
            }
            boolean isHaveListData = isHaveListData(dataType, forDb);
            calenBean.setHaveData(isHaveListData);
            data.add(calenBean);
        }
        return data;
    }

    /**
     * Rebuilds the grid for year and month. The right-arrow state and header text change at once
     * on the calling thread, while the cells are built on a new thread because each one triggers
     * database queries, then posted back to the UI thread. Called from the constructor, both
     * arrows, Today and setSelectDate.
     */
    private void updateCalendarView(final Context context, final int year,
                                    final int month) {
        // Months are compared as year*12+month, a single increasing index: December of year Y
        // gives Y*12+12 and January of Y+1 gives Y*12+13. The right arrow is therefore hidden for
        // the current month and any later one.
        if (year * 12 + month >= todayYear * 12 + todayMonth) {
            mCalendarRight.setVisibility(View.GONE);
            mCalendarRight.setEnabled(false);
        } else {
            mCalendarRight.setVisibility(View.VISIBLE);
            mCalendarRight.setEnabled(true);
        }
        Logger.t(TAG).i("updateCalendarView");
        // Clearing now leaves the adapter's list empty until the new cells arrive; the adapter is
        // not notified at this step.
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            mCalendarData.clear();
        }
        // The old worker is interrupted, but its results are discarded by the identity check in
        // the UI runnable.
        if (mThread != null) {
            mThread.interrupt();
        }
        // Header text is yyyy-MM with the month zero-padded; for example month 3 becomes 03.
        String dateDisplay = year + "-";
        if (month < 10) {
            dateDisplay += ("0" + month);
        } else {
            dateDisplay += month + "";
        }
        mCalendarText.setText(dateDisplay);
        Runnable update = new Runnable() {

            @Override
            public void run() {
                // Captured so the UI runnable can tell whether this worker is still the latest
                // one.
                final Thread worker = Thread.currentThread();
                final List<CalenBean> data = getCalendarTitle(context);
                final List<CalenBean> datas = getCalendarInstance(year, month);
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // If another load started meanwhile, mThread points at the newer worker
                        // and these cells are dropped, so a quick double tap on an arrow cannot
                        // leave two months mixed in the list.
                        if (worker != mThread) {
                            return;
                        }
                        // Title cells go first, so list positions 0-6 are the weekday header and
                        // day cells start at position 7.
                        mCalendarData.addAll(data);
                        mCalendarData.addAll(datas);
                        mCalendarAdapter.notifyDataSetChanged();
                    }
                });
            }
        };
        // mThread is assigned before start, so the runnable this worker posts finds itself stored
        // there unless a newer load has replaced it.
        mThread = new Thread(update);
        mThread.start();
    }

    /**
     * Marks the cell at list index select as selected and clears all others; title cells have no
     * TimeBean and are left untouched.
     */
    private void updateSelectView(int select) {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int j = 0; j < mCalendarData.size(); j++) {
                CalenBean item = mCalendarData.get(j);
                TimeBean timeBean = item.getTimeBean();
                if (timeBean != null) {
                    if (j == select) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
        mCalendarAdapter.notifyDataSetChanged();

    }

    /**
     * Same as the index version but matches by date string, so a date not in the grid clears every
     * selection; with an empty list it only notifies the adapter.
     */
    private void updateSelectView(String select) {
        if (mCalendarData != null && !mCalendarData.isEmpty()) {
            for (int j = 0; j < mCalendarData.size(); j++) {
                CalenBean item = mCalendarData.get(j);
                TimeBean timeBean = item.getTimeBean();
                if (timeBean != null) {
                    if (timeBean.getDateForDb().equals(select)) {
                        item.setSelected(true);
                    } else {
                        item.setSelected(false);
                    }
                }
            }
        }
        mCalendarAdapter.notifyDataSetChanged();
    }

    /**
     * 获取自定义类型的日历
     */
    public List<CalenBean> getCalendarInstance(int year, int month) {

        // The dayOfWeek value from SpecialCalendar is used as the number of previous-month cells
        // placed before day 1.
        int dayOfMonth = SpecialCalendar.getDaysOfMonth(year, month);
        int dayOfWeek = SpecialCalendar.getWeekdayOfMonth(year, month);
        List<CalenBean> dataInfos = initCalendarList(dayOfMonth, dayOfWeek);
        // Returns day cells only, without the weekday titles. Each cell runs database queries, so
        // calling this on the UI thread would run them there.
        List<CalenBean> datas = addCalendarList(dataInfos, year, month, dayOfMonth, dayOfWeek);
        return datas;
    }

    /**
     * Returns the has-data flag of the cell whose date equals select in the grid now shown. It
     * returns false for dates outside the grid, and while a load is pending and the list is empty.
     */
    public boolean isHaveData(String select) {

        boolean isHave = false;
        for (CalenBean calbean : mCalendarData) {
            if (calbean.getTimeBean() == null) {
                continue;
            }
            if (calbean.getTimeBean().getDateForDb().equals(select)) {
                isHave = calbean.isHaveData;
                break;
            }
        }
        return isHave;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_history_calendar_arrowleft:

                // Left arrow: steps back a month, wrapping January to December of the previous
                // year, and shows the right arrow again; updateCalendarView recomputes that state
                // anyway.
                if (month == 1) {
                    year -= 1;
                    month = 12;
                } else {
                    month -= 1;
                }
                if (mCalendarRight.isEnabled() == false) {
                    mCalendarRight.setVisibility(View.VISIBLE);
                    mCalendarRight.setEnabled(true);
                }
                updateCalendarView(mContext, year, month);
                break;

            case R.id.layout_history_calendar_arrowright:
                // Right arrow: steps forward, wrapping December to January, and hides itself once
                // the current system month is reached.
                if (month == 12) {
                    year += 1;
                    month = 1;
                } else {
                    month += 1;
                }
                if (year * 12 + month >= todayYear * 12 + todayMonth) {
                    mCalendarRight.setVisibility(View.GONE);
                    mCalendarRight.setEnabled(false);
                }
                updateCalendarView(mContext, year, month);
                break;

            case R.id.layout_history_calendar_cancle:

                // Cancel closes the popup without calling the listener, so dates picked by taps
                // are not reported.
                this.dismiss();
                break;

            // OK delivers the current mSelectDate to the listener and then closes the popup.
            case R.id.layout_history_calendar_ok:

                int willSelecteFuture = DateUtil.getDiffDaybetweenDate(mSelectDate, DateUtil.getToday());
                if (willSelecteFuture >= Math.abs(dateType)) {
                    onCalendarCallBack.onDateSelected(mSelectDate);
                } else {
                    onCalendarCallBack.onDateSelected(mSelectDate);
                }
                this.dismiss();
                break;
            case R.id.layout_history_calendar_today:

                // Today jumps to the system month and selects today's date. The mark comes from
                // the worker, because updateSelectView runs right after mCalendarData has been
                // cleared.
                mSelectDate = DateUtil.getToday();
                year = todayYear;
                month = todayMonth;
                updateCalendarView(mContext, year, month);
                updateSelectView(mSelectDate);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes mCalendarData directly, including the seven title cells, which are
        // ignored.
        CalenBean item = mCalendarData.get(position);
        if (!item.isTitle()) {
            TimeBean timeBean = item.getTimeBean();
            String forDb = timeBean.getDateForDb();

            // A tapped day is accepted only if its day difference from today, as computed by
            // DateUtil, is at least |dateType|. Otherwise a toast shows the error text with the
            // date, and the previous selection stays.
            int d = DateUtil.getDiffDaybetweenDate(forDb, DateUtil.getToday());
            if (d < Math.abs(dateType)) {
                Toast.makeText(mContext, mDateSettingError + ":" + forDb, Toast.LENGTH_SHORT).show();
            } else {

                mSelectDate = forDb;
            }
            Logger.t(TAG).i("onItemClick: forDb" + forDb);

            // Re-marks by date, so exactly the cell for mSelectDate is selected whether or not the
            // tap was accepted.
            updateSelectView(mSelectDate);
        }
    }

    /**
     * Reuses the popup for a new date: parses it like the constructor, refreshes todayYear and
     * todayMonth so the forward limit follows the clock, and reloads the grid. selectDate must be
     * non-null, as in the constructor.
     */
    public void setSelectDate(String selectDate) {
        this.mLasterSelectDate = selectDate;
        this.mSelectDate = selectDate;
        if (selectDate.length() > 8) {
            this.year = BaseUtil.getInterValue(selectDate.substring(0, 4));
            this.month = BaseUtil.getInterValue(selectDate.substring(5, 7));
        } else {
            this.year = TimeBean.getSysYear();
            this.month = TimeBean.getSysMonth();
        }

        this.todayYear = TimeBean.getSysYear();
        this.todayMonth = TimeBean.getSysMonth();

        updateCalendarView(mContext, year, month);
    }

    /**
     * Chooses which tables isHaveListData counts; each constant has its own case there naming the
     * tables for it.
     */
    public enum DataType {
        SPORT, SLEEP, SLEEP_V1, BP, HEART, HRV, ANALYSIS, ECG, TEMPTURE, BLOOD_GLUCOSE, BLOOD_COMPOSITION,
        BODY_COMPONENT, ECG_MULTI_LEAD, TEMPTURE_MANUAL_MEASUREMENT, BP_MANUAL_MEASUREMENT, BLOOD_COMPOSITION_MANUAL_MEASUREMENT,
        HEART_RATE_MANUAL_MEASUREMENT, PRESSURE, PRESSURE_MANUAL_MEASUREMENT, METO, METO_MANUAL_MEASUREMENT
    }

    /**
     * One grid cell: either a weekday title (tiltle set, timeBean null, isTitle true) or a day
     * (timeBean set, isTitle false, with one month flag set by the builder methods). As a
     * non-static inner class, each instance holds a reference to the popup.
     */
    public class CalenBean {
        TimeBean timeBean;
        private String tiltle;
        private boolean isCurrnetMohth, isLasterMonth,
                isNextMonth, isTitle, isSelected, isHaveData;

        /**
         * The second parameter is stored as isTitle; the builder methods create day cells with
         * false.
         */
        public CalenBean(TimeBean currentMonth, boolean next) {
            this.timeBean = currentMonth;
            this.isTitle = next;
        }

        public CalenBean(String tiltle, boolean isTitle) {
            this.tiltle = tiltle;
            this.isTitle = isTitle;
        }

        public String getTiltle() {
            return tiltle;
        }

        public TimeBean getTimeBean() {
            return timeBean;
        }

        public boolean isCurrnetMohth() {
            return isCurrnetMohth;
        }

        public boolean isHaveData() {
            return isHaveData;
        }

        public boolean isLasterMonth() {
            return isLasterMonth;
        }

        public boolean isNextMonth() {
            return isNextMonth;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public boolean isTitle() {
            return isTitle;
        }

        public void setCurrnetMohth(boolean isCurrnetMohth) {
            this.isCurrnetMohth = isCurrnetMohth;
        }

        public void setHaveData(boolean isHaveData) {
            this.isHaveData = isHaveData;
        }

        public void setLasterMonth(boolean isLasterMonth) {
            this.isLasterMonth = isLasterMonth;
        }

        public void setNextMonth(boolean isNextMonth) {
            this.isNextMonth = isNextMonth;
        }

        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
        }

        public void setTiltle(String tiltle) {
            this.tiltle = tiltle;
        }

        public void setTimeBean(TimeBean timeBean) {
            this.timeBean = timeBean;
        }

        public void setTitle(boolean isTitle) {
            this.isTitle = isTitle;
        }

    }
}
