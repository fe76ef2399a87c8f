/*
 * Builds a popup with three wheels for year, month and day, where every month lists all twelve
 * entries and every day list starts at 1. The year wheel only covers the years that fall between
 * 15 days before today and 280 days after. The constructor first copies the defaults into the
 * picked values, because sizing the first day list reads the default year and month. Year and
 * month listeners rebuild the day list for the new month and clamp a day that no longer fits. OK
 * sends year, month and day as strings to the callback.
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
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;
import app.logging.StringFormatter;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * desc：pop弹窗---一步选择3个数据
 */

public class PopTimePreing extends PopupWindow {
    private final String TAG = "PopTimePreing";

    private View mView; //整个弹出框的view

    private LoopView mPickerView1, mPickerView2, mPickerView3;//时间选择器
    private String pickvalue0, pickvalue1, pickvalue2;//选择的值

    private TextView mCancel;   //取消按钮
    private TextView mOK;       //确定按钮
    private TextView mTitle;    //标题
    /**
     * setDefaultView indexes entries 0 to 2 directly, so three entries are expected even though
     * setDefaultValue checks the length.
     */
    private String[] defaultStr;


    public PopTimePreing(Context context, String title, String[] arrayString, final OnPopClickCallback onPopClickCallback) {
        this.defaultStr = arrayString;
        setView(context, title);
        // Must come before initPickview, since initGoalStepData reads pickvalue0 and pickvalue1 to
        // size the day list.
        setDefaultValue();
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

        initPickViewData();

        // Selection runs only after initPickViewData has given every wheel its list.
        setDefaultView();
    }


    private void changePickViewDayData(String year, String month) {
        String time = year + "/" + month;
        // Parses "year/month" so that getActualMaximum gives the real length; on a ParseException
        // the calendar keeps the current date, so the current month's length is used.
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
        // Example: day 31 stored and month changed to 06; maxDay is 30, so both the wheel and the
        // stored day become "30".
        if (BaseUtil.getInterValue(pickvalue2) > maxDay) {
            mPickerView3.setSelected(maxDay + "");
            pickvalue2 = maxDay + "";
        }
    }

    private void initDayData(int dayOfMonth) {
        ArrayList<String> lists = new ArrayList<>();
        // Always runs from 1 to dayOfMonth, with values below 10 given a "0" prefix.
        for (int l = 1; l <= dayOfMonth; l++) {

            if (l < 10) {
                StringFormatter.addPadded("0", l, lists);

            } else {
                StringFormatter.addPadded("", l, lists);

            }
        }
        mPickerView3.setData(lists);
    }

    public int getDaysByYearMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        // Calendar months start at zero, so month 1 maps to January.
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        // roll changes only the date field and wraps inside the month, so stepping back from day 1
        // lands on the last day. Example: month 2 in a non-leap year gives 28.
        calendar.roll(Calendar.DATE, -1);
        int maxDate = calendar.get(Calendar.DATE);
        return maxDate;
    }

    /**
     * 显示开始时间
     */

    private void initGoalStepData() {
        // The count comes from the default year and month already copied in setDefaultValue.
        int daysByYearMonth = getDaysByYearMonth(BaseUtil.getInterValue(pickvalue0), BaseUtil.getInterValue(pickvalue1));
        initYearData();
        initMonthData();
        initDayData(daysByYearMonth);
    }

    private void initMonthData() {
        ArrayList<String> lists = new ArrayList<>();
        // Unlike the year range, all twelve months are listed for every year.
        for (int j = 1; j <= 12; j++) {
            if (j < 10) {
                StringFormatter.addPadded("0", j, lists);

            } else {
                StringFormatter.addPadded("", j, lists);

            }
        }

        mPickerView2.setData(lists);
    }

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }

    private void selectGoalStepListener() {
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
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    private void selectYearListener() {
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                pickvalue0 = value;
                // Only the day list is rebuilt, because the month list does not depend on the
                // year.
                changePickViewDayData(pickvalue0, pickvalue1);
            }
        });
    }

    private void initYearData() {
        ArrayList<String> lists = new ArrayList<>();

        // 年份范围：15天前到280天后
        Calendar beforeDate = Calendar.getInstance();
        // Example: around the 10th of January, 15 days back falls in the previous year while 280
        // days ahead stays in the current one, giving two years. In April, the window reaches into
        // the next year instead.
        beforeDate.add(Calendar.DATE, -15);
        Calendar afterDate = Calendar.getInstance();
        afterDate.add(Calendar.DATE, 280);

        int j = beforeDate.get(Calendar.YEAR);
        int max = afterDate.get(Calendar.YEAR);

        // The loop ends only when addAndAdvance returns a value past max; with a step of 1 it adds
        // one entry per year.
        while (j <= max) {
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

    private void setDefaultValue() {
        if (defaultStr.length < 3) {
            // With fewer than three defaults the picked values stay null until a wheel reports a
            // selection.
            return;
        }

        pickvalue0 = defaultStr[0];
        pickvalue1 = defaultStr[1];
        pickvalue2 = defaultStr[2];
    }

    private void setDefaultView() {
        // Selects the raw default strings; the picked values were already set from the same
        // strings in setDefaultValue.
        mPickerView1.setSelected(defaultStr[0]);
        mPickerView2.setSelected(defaultStr[1]);
        mPickerView3.setSelected(defaultStr[2]);
    }

}
