/*
 * Builds a popup with three wheels for year, month and day, limited to dates from today onward
 * within this year and the next. The default strings seed the three picked values, and the first
 * day count is worked out from the default year and month, falling back to the current ones when
 * they parse to zero. Changing the year rebuilds the month list and then the day list; changing
 * the month rebuilds only the day list. After each rebuild the stored value is read back from the
 * wheel, so the stored value always matches what is on screen. OK passes year, month and day as
 * strings to the callback.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import callback.OnPopClickCallback;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.SpecialCalendar;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;
import app.logging.StringFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * desc：时间选择popwindow
 */

public class PopTimeMultiAlarm extends PopupWindow {
    private final String TAG = "PopTimeMultiAlarm";

    private View mView; //整个弹出框的view

    private LoopView mPickerView1, mPickerView2, mPickerView3;//时间选择器
    private String pickvalue0, pickvalue1, pickvalue2;//选择的值

    private TextView mCancel;   //取消按钮
    private TextView mOK;       //确定按钮
    private TextView mTitle;    //标题

    /**
     * Expected to hold at least three entries, year, month and day: initPickview reads indexes 0
     * to 2 before setDefault checks the length.
     */
    private String[] defaultStr;

    public PopTimeMultiAlarm(Context context, String title, String[] arrayString, final OnPopClickCallback onPopClickCallback) {
        this.defaultStr = arrayString;

        // setView must run first because every later step finds its views inside mView.
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }


    private void setView(Context context, String title) {
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_time3, null);

        mTitle = (TextView) mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }


    private void initPickview(Context context) {
        mPickerView1 = (LoopView) mView.findViewById(R.id.poptime3_pick1);
        mPickerView2 = (LoopView) mView.findViewById(R.id.poptime3_pick2);
        mPickerView3 = (LoopView) mView.findViewById(R.id.poptime3_pick3);


        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView1);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView1);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView2);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView2);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView3);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView3);


        pickvalue0 = defaultStr[0];
        pickvalue1 = defaultStr[1];
        pickvalue2 = defaultStr[2];

        //按默认年月计算初始显示的最大天数，未设置时取当前年月
        int year = BaseUtil.getInterValue(pickvalue0);
        int month = BaseUtil.getInterValue(pickvalue1);
        // A zero result counts as unset, and the current year or month is used instead when sizing
        // the first day list.
        if (year == 0) {
            year = Calendar.getInstance().get(Calendar.YEAR);
        }
        if (month == 0) {
            month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        // Example: a default of year 0 and month 2 uses the current year and gives 28 or 29 days.
        int day = getDay(year, month);

        initPickViewData(day);

        // Runs after initPickViewData, so every wheel already has its list when the defaults are
        // selected.
        setDefault(day);
    }


    private void changePickViewDayData(String year, String month) {
        String time = year + "/" + month;
        // Parses "year/month" so that getActualMaximum can give the real day count; if parsing
        // fails, the calendar keeps the current date and the current month's length is used.
        DateFormat sdf = new SimpleDateFormat("yyyy/MM");
        Calendar calendar = Calendar.getInstance();
        try {

            calendar.setTime(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        initDayData(maxDay);
        mPickerView3.setSelected(pickvalue2);
        // Example: day 31 stays selected while the month moves to 04; maxDay is 30, so the wheel
        // and the stored day both move to "30".
        if (BaseUtil.getInterValue(pickvalue2) > maxDay) {
            mPickerView3.setSelected(maxDay + "");
            pickvalue2 = maxDay + "";
        }
        // Covers a stored day that the rebuilt list no longer holds, such as an earlier day once
        // the list starts at today.
        pickvalue2 = mPickerView3.getSelectedValue();// 原来的日期不在新列表中时，取滚轮显示的日期
    }

    private int getDay(int year, int month) {
        // Months outside 1 to 12 fall into default and get 30.
        int day = 30;
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                // February is the only month whose count depends on the year.
                day = SpecialCalendar.isLeapYear(year) ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }


    private void initDayData(int dayOfMonth) {
        ArrayList<String> lists = new ArrayList<>();

        // 当年当月从当天开始，其他月份从1号开始
        Calendar now = Calendar.getInstance();
        // Both are read from the current picked values, so they must be up to date before any call
        // here.
        int selYear = BaseUtil.getInterValue(pickvalue0);
        int selMonth = BaseUtil.getInterValue(pickvalue1);
        int startDay = 1;
        // Example: when the current month is chosen and today is the 20th of a 30-day month, the
        // list runs from "20" to "30", which is 11 entries. A zero year or month counts as
        // current.
        if ((selYear == 0 || selYear == now.get(Calendar.YEAR))
                && (selMonth == 0 || selMonth == now.get(Calendar.MONTH) + 1)) {
            startDay = now.get(Calendar.DAY_OF_MONTH);
        }
        for (int l = startDay; l <= dayOfMonth; l++) {

            if (l < 10) {
                StringFormatter.addPadded("0", l, lists);

            } else {
                StringFormatter.addPadded("", l, lists);

            }
        }
        mPickerView3.setData(lists);
    }

    private void initMonthData() {
        ArrayList<String> lists = new ArrayList<>();
        // 今年从当月开始，明年从1月开始
        int startMonth = BaseUtil.getInterValue(pickvalue0) > Calendar.getInstance().get(Calendar.YEAR) ? 1 : Calendar.getInstance().get(Calendar.MONTH) + 1;
        for (int j = startMonth; j <= 12; j++) {
            if (j < 10) {
                StringFormatter.addPadded("0", j, lists);

            } else {
                StringFormatter.addPadded("", j, lists);

            }
        }
        mPickerView2.setData(lists);
    }

    /**
     * Lists are filled before the listeners are attached, and the order year, month, day matters
     * because initDayData reads the picked year and month.
     */
    private void initPickViewData(int maxDay) {
        initYearData();
        initMonthData();
        initDayData(maxDay);
        selectYearListener();
        selectMonthListener();
        selectDayListener();
    }

    private void selectDayListener() {
        mPickerView3.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                pickvalue2 = value;
            }
        });
    }

    private void selectMonthListener() {
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                pickvalue1 = value;
                // Only the day list depends on the month, so the year and month wheels are left as
                // they are.
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    private void selectYearListener() {
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                pickvalue0 = value;
                // The month list's first entry depends on the year, so it is rebuilt and the old
                // month is selected again. The month is then read back from the wheel because it
                // may not be in the new list, for example an old month of 03 once the list starts
                // at 09.
                initMonthData();
                mPickerView2.setSelected(pickvalue1);
                pickvalue1 = mPickerView2.getSelectedValue();
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    private void initYearData() {
        ArrayList<String> lists = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        int j = currentYear;
        // 今年和明年
        while (j <= currentYear + 1) {
            // The loop ends only when addAndAdvance returns a value past currentYear + 1; with a
            // step of 1 it yields the current year and the next.
            j = StringFormatter.addAndAdvance(j, "", lists, j, 1);
        }
        mPickerView1.setData(lists);
    }


    private void setPopProperty() {
        setContentView(mView);// 设置View
        setWidth(LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获得焦点
        setAnimationStyle(R.style.PopupAnimation);// 设置动画
        setBackgroundDrawable(new ColorDrawable(0xffffff));// 设置背景色
        setOutsideTouchable(true);
    }

    /**
     * 设置点击监听事件
     *
     * @param onPopClickCallback
     */
    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mView.findViewById(R.id.pophead3_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead3_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the values held at the moment of the tap, then closes; cancel closes
                // without calling back.
                onPopClickCallback.onPopClick(new String[]{pickvalue0, pickvalue1, pickvalue2});
                dismiss();
            }
        });

        mCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void setDefault(int maxDay) {
        // Returns before selecting anything when fewer than three defaults exist.
        if (defaultStr.length < 3) {
            return;
        }

        pickvalue0 = defaultStr[0];
        pickvalue1 = defaultStr[1];
        pickvalue2 = defaultStr[2];

        mPickerView1.setSelected(pickvalue0);
        mPickerView2.setSelected(defaultStr[1]);
        // Rebuilt after the picked year and month are reset from the defaults, because initDayData
        // reads them to pick the first day.
        initDayData(maxDay);
        mPickerView3.setSelected(defaultStr[2]);
    }


    /**
     * GONE also frees the space the title took in the layout, unlike INVISIBLE.
     */
    public void setTitleVisable(boolean isTitleVisable) {
        if (isTitleVisable) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }


}
