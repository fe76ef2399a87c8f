/*
 * Shows a month grid of drink records: seven weekday header cells come first, followed by day
 * cells from DrinkGridDataUtil. The left and right arrows step the displayed year and month, and
 * the header image returns to the current month. The list drinks backs the grid adapter, so every
 * refresh clears and refills that list and then notifies the adapter. Tapping a day cell looks its
 * date up through SqlHelperUtil, shows the record's toLogString text below the grid and marks only
 * that cell selected; refreshTodayDrink does the same for today's date.
 */
package com.evmero.zaltevia.activity.connected;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.DrinkCalendarAdatper;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DrinkGridDataUtil;

import java.util.ArrayList;

public class DrinkCalendarActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Self reference used wherever a Context is needed, such as inflating the layout and building
     * the adapter and grid data.
     */
    public final DrinkCalendarActivity activity = this;
    @BindView(R.id.activity_drink_top_calendarView)
    GridView mGridView;
    @BindView(R.id.activity_drink_top_month)
    TextView mDrinkMonth;
    @BindView(R.id.activity_drink_top_arrowright)
    ImageView mDayRightImg;
    @BindView(R.id.activity_drink_data)
    TextView mDrinkData;

    public DrinkCalendarAdatper adapter;
    /**
     * Cell list passed to the adapter; onItemClick indexes it with the grid position, so indexes 0
     * to 6 are the weekday header cells.
     */
    public ArrayList<DrinkBean> drinks;

    /**
     * The literal is only a default; the binding class overwrites this field from the
     * head_title_drink string resource.
     */
    @BindString(R.string.head_title_drink)
    String mStrHeadTitle = "饮酒日历界面";

    @BindString(R.string.calendar_week_sunday)
    String mWeekSunday;
    @BindString(R.string.calendar_week_monday)
    String mWeekMonday;
    @BindString(R.string.calendar_week_tuesday)
    String mWeekTuesday;
    @BindString(R.string.calendar_week_wendesday)
    String mWeekWendesday;
    @BindString(R.string.calendar_week_thursday)
    String mWeekThursday;
    @BindString(R.string.calendar_week_friday)
    String mWeekFriday;
    @BindString(R.string.calendar_week_saturday)
    String mWeekSaturday;

    /**
     * year and month select the month shown; left, right and updateCalendarToday change them and
     * then rebuild the grid.
     */
    public int year;
    public int month;// 1~12
    /**
     * Set once in initData; right() compares month with it to decide whether to hide the forward
     * arrow.
     */
    public int todayMonth;// 今天的月份

    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_drink_calendar, null);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        // The header's right image gets the back-to-today icon; its click is bound to
        // updateCalendarToday.
        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.womendetail_back_to_today);

        TimeBean.getSysYear();
        todayMonth = TimeBean.getSysMonth();

        year = TimeBean.getSysYear();
        month = TimeBean.getSysMonth();

        drinks = new ArrayList<DrinkBean>();
        // The adapter gets the list while it is still empty; refreshCalendar fills it, and
        // refreshTodayDrink runs after that so there are dated cells to mark.
        adapter = new DrinkCalendarAdatper(activity, drinks);
        mGridView.setOnItemClickListener(this);
        mGridView.setAdapter(adapter);
        refreshCalendar();
        refreshTodayDrink();

        // Saves three sample records for account demo_user with fixed dates and drink levels 5, 16
        // and 118 through save().
        DrinkBean drinkBean1 = new DrinkBean("bluetoothAddress", "bluetoothAddress", true, "",
                new TimeBean(2018, 1, 5), new TimeBean(2018, 1, 5), 0, false);
        drinkBean1.setDate("2018-01-05");
        drinkBean1.setDrinkLevel(5);
        drinkBean1.setAccount("demo_user");
        drinkBean1.save();

        DrinkBean drinkBean2 = new DrinkBean("bluetoothAddress", "bluetoothAddress", true, "",
                new TimeBean(2017, 12, 6), new TimeBean(2017, 12, 6), 0, false);
        drinkBean2.setDate("2017-12-06");
        drinkBean2.setAccount("demo_user");
        drinkBean2.setDrinkLevel(16);
        drinkBean2.save();

        DrinkBean drinkBean3 = new DrinkBean("bluetoothAddress", "bluetoothAddress", true, "",
                new TimeBean(2017, 12, 8), new TimeBean(2017, 12, 8), 0, false);
        drinkBean3.setDate("2017-12-08");
        drinkBean3.setAccount("demo_user");
        drinkBean3.setDrinkLevel(118);
        drinkBean3.save();
    }

    public final void refreshCalendar() {
        String strMonth;
        // Zero-pads one-digit months, so year 2018 with month 3 reads 2018-03 and month 11 reads
        // 2018-11.
        if (month <= 9) {
            strMonth = "0" + month;
        } else {
            strMonth = month + "";
        }
        mDrinkMonth.setText(year + "-" + strMonth);

        // The same list object that was passed to the adapter is cleared and refilled rather than
        // replaced, then the adapter is notified.
        if (drinks != null && !drinks.isEmpty()) {
            drinks.clear();
        }
        drinks.addAll(getDatas());
        adapter.notifyDataSetChanged();
    }

    public final void refreshTodayDrink() {
        if (drinks != null && !drinks.isEmpty()) {
            // Cells with no TimeBean, such as the headers, are skipped; each dated cell is
            // selected only when its database date string equals DateUtil.getToday().
            for (int i = 0; i < drinks.size(); i++) {
                DrinkBean data = drinks.get(i);
                if (data.getTimeBean() != null) {
                    String fullData = data.getTimeBean().getDateForDb();
                    if (fullData.equals(DateUtil.getToday())) {
                        data.setSelected(true);
                    } else {
                        data.setSelected(false);
                    }
                }
            }
        }
        // Hidden here because this method runs from initData and updateCalendarToday, both of
        // which display the current month.
        mDayRightImg.setVisibility(View.GONE);
        // With no record for today the detail text is set to an empty string.
        DrinkBean todyDrink = SqlHelperUtil.getDrink(DateUtil.getToday());
        String info = "";
        if (todyDrink != null) {
            info = todyDrink.toLogString();
        }
        mDrinkData.setText(info);
        adapter.notifyDataSetChanged();
    }


    private ArrayList<DrinkBean> getDatas() {
        ArrayList<DrinkBean> datas = new ArrayList<DrinkBean>();
        // The seven weekday cells are built with the flag true and always come first, so the day
        // cells from getCalendarInstance start at position 7.
        datas.add(new DrinkBean(mWeekSunday, true));
        datas.add(new DrinkBean(mWeekMonday, true));
        datas.add(new DrinkBean(mWeekTuesday, true));
        datas.add(new DrinkBean(mWeekWendesday, true));
        datas.add(new DrinkBean(mWeekThursday, true));
        datas.add(new DrinkBean(mWeekFriday, true));
        datas.add(new DrinkBean(mWeekSaturday, true));

        DrinkGridDataUtil util = new DrinkGridDataUtil();
        java.util.List<DrinkBean> datasFill = util.getCalendarInstance(activity, year, month);
        datas.addAll(datasFill);
        return datas;
    }

    @OnClick(R.id.activity_drink_top_arrowleft)
    public void left() {
        // Wraps at the year boundary: 2018-01 steps back to 2017-12; any other month only drops by
        // one.
        if (month == 1) {
            month = 12;
            year -= 1;
        } else {
            month -= 1;
        }

        // Stepping back re-shows the forward arrow that right or refreshTodayDrink may have
        // hidden.
        mDayRightImg.setVisibility(View.VISIBLE);
        refreshCalendar();
    }

    @OnClick(R.id.activity_drink_top_arrowright)
    public void right() {
        // Wraps forward: 2017-12 steps to 2018-01. The arrow is then hidden when the new month
        // number equals todayMonth.
        if (month == 12) {
            month = 1;
            year += 1;
        } else {
            month += 1;
        }
        if (todayMonth == month) {
            mDayRightImg.setVisibility(View.GONE);
        }
        refreshCalendar();
    }


    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DrinkBean data = drinks.get(position);
        // Cells whose isTitle() is true are not looked up; tapping one clears the detail text and
        // leaves the selection unchanged.
        if (data.isTitle()) {
            mDrinkData.setText("");
            return;
        }
        String date = data.getTimeBean().getDateForDb();

        // Looks the record up by the cell's database date string; when none exists the text is
        // left empty.
        DrinkBean db = SqlHelperUtil.getDrink(date);
        String info = "";
        if (db != null) {
            info = db.toLogString();
        }
        mDrinkData.setText(info);

        if (drinks != null && !drinks.isEmpty()) {
            for (int i = 0; i < drinks.size(); i++) {
                DrinkBean data1 = drinks.get(i);
                if (data1.getTimeBean() != null) {
                    String fullData = data1.getTimeBean().getDateForDb();
                    // Selection follows the tapped position, so only that dated cell ends up
                    // selected; cells with no TimeBean keep their state.
                    if (i == position) {
                        data1.setSelected(true);
                    } else {
                        data1.setSelected(false);
                    }
                }

            }
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.head_img_right)
    public void updateCalendarToday() {
        // Resets to the system year and month. refreshCalendar must run first so that
        // refreshTodayDrink marks today on the rebuilt cells, not on the ones about to be cleared.
        year = TimeBean.getSysYear();
        month = TimeBean.getSysMonth();
        refreshCalendar();
        refreshTodayDrink();
    }


}
