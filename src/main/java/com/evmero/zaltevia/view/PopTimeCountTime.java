/*
 * Shows a popup with three wheels for hours 00-23, minutes 00-59 and seconds, and gives the three
 * chosen strings to OnPopClickCallback when OK is tapped. The constructor inflates the layout,
 * wires the wheels, applies the defaults, sets popup properties and attaches the buttons; every
 * step after setView looks up views inside mView, so setView must run first. The pickvalue fields
 * are the shared state. Each wheel listener writes its own field, and hour or minute changes run
 * updateDayData. Whenever hour and minute are both 00, seconds start at 01, so an all-zero time
 * cannot be picked.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.logging.StringFormatter;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;
import callback.OnPopClickCallback;

import java.util.ArrayList;

/**
 * 时/分/秒选择弹窗
 */

public class PopTimeCountTime extends PopupWindow {
    private final String TAG = "PopTimeCountTime";
    /**
     * The wheels' lists are filled by initPickview: hours 00-23, minutes 00-59, and seconds 00-59
     * or 01-59.
     */
    private LoopView mPickerView1, mPickerView2, mPickerView3;//hour/minute/second
    /**
     * Current hour, minute and second strings, written by setDefault and the wheel listeners and
     * read when OK is tapped; they stay null until one of those sets them.
     */
    private String pickvalue0;
    private String pickvalue1;
    private String pickvalue2;
    private TextView mTitle;//标题
    private TextView mOK, mCancel;
    private View mView;
    /**
     * defaultStr gives the starting hour, minute and second, and formatStr gives the unit text
     * shown right of each wheel; setDefault reads both by index 0 to 2.
     */
    private String[] formatStr, defaultStr;

    public PopTimeCountTime(final Context context, String title, String[] defaultstr, String[] format, final OnPopClickCallback onPopClickCallback) {
        this.defaultStr = defaultstr;
        this.formatStr = format;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }

    private void setPopProperty() {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // The ARGB value has a zero alpha byte, so the background is fully transparent.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = (TextView) mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    /**
     * Hiding uses GONE, so the title row also gives up its space.
     */
    public void setTitleVisable(boolean isVisiable) {
        if (isVisiable) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }

    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mView.findViewById(R.id.pophead3_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead3_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback gets a new array in hour, minute, second order; Cancel dismisses
                // without calling it.
                onPopClickCallback.onPopClick(new String[]{pickvalue0, pickvalue1, pickvalue2});
                dismiss();
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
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
        // setDefault selects values on the wheels and rebuilds the seconds list, so the data must
        // be loaded before it runs.
        selectGoalStepListener();
        initPickViewData();
        setDefault();
    }

    private void setDefault() {
        // With fewer than three defaults nothing is selected, the pick values stay null and no
        // unit text is added; when there are three defaults, formatStr must also hold at least
        // three entries.
        if (defaultStr.length < 3) {
            return;
        }
        int first = 0;
        pickvalue0 = defaultStr[first++];
        pickvalue1 = defaultStr[first++];
        pickvalue2 = defaultStr[first++];
        mPickerView1.setSelected(pickvalue0);
        mPickerView2.setSelected(defaultStr[1]);
        mPickerView3.setSelected(defaultStr[2]);
        // Narrows the seconds list to fit the default hour and minute; for example, defaults
        // {"00","00","00"} give seconds 01-59 with "01" selected.
        updateDayData(pickvalue0, pickvalue1, pickvalue2);
        mPickerView1.isAddRightText(true);
        mPickerView2.isAddRightText(true);
        mPickerView3.isAddRightText(true);
        mPickerView1.setRightText(formatStr[0]);
        mPickerView2.setRightText(formatStr[1]);
        mPickerView3.setRightText(formatStr[2]);
    }

    private void initPickViewData() {
        initGoalStepData();
    }

    private void initGoalStepData() {
        initYearData();
        initMonthData();
        // Seconds start at 00 here; setDefault narrows the list if the defaults are 00 and 00.
        initDayData(0);
    }

    private void initYearData() {
        ArrayList<String> list = new ArrayList<>();
        // Values below 10 get the "0" prefix argument, and updateDayData compares against
        // two-digit strings such as "00", so the items are expected in that form.
        for (int i = 0; i <= 23; i++) {
            if (i < 10) {
                StringFormatter.addPadded("0", i, list);
            } else {
                StringFormatter.addPadded("", i, list);
            }
        }
        mPickerView1.setData(list);
    }

    private void initMonthData() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                StringFormatter.addPadded("0", i, list);
            } else {
                StringFormatter.addPadded("", i, list);
            }
        }
        mPickerView2.setData(list);
    }

    /**
     * begin is 0 or 1 and sets the first second listed; the list always ends at 59, so begin 1
     * gives 59 items.
     */
    private void initDayData(int begin) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = begin; i <= 59; i++) {
            if (i < 10) {
                StringFormatter.addPadded("0", i, list);
            } else {
                StringFormatter.addPadded("", i, list);
            }
        }
        mPickerView3.setData(list);
    }

    private void selectGoalStepListener() {
        selectYearListener();
        selectMonthListener();
        selectDayListener();
    }

    private void selectYearListener() {
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                pickvalue0 = item;
                updateDayData(pickvalue0, pickvalue1, pickvalue2);
            }
        });
    }

    private void selectMonthListener() {
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                pickvalue1 = item;
                updateDayData(pickvalue0, pickvalue1, pickvalue2);
            }
        });
    }

    private void selectDayListener() {
        mPickerView3.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                // A seconds change only records the value; it never rebuilds a list.
                pickvalue2 = item;
            }
        });
    }

    // 前两项都为00时最后一项从01开始，避免选出全零的时间
    private void updateDayData(String value0, String value1, String value2) {
        if (TextUtils.equals(value0, "00") && TextUtils.equals(value1, "00")) {
            initDayData(1);
        } else {
            initDayData(0);
        }
        // When all three are 00, the second moves to 01 because 00 is no longer listed; for
        // example, hour 05 to 00 with minute 00 and second 00 gives second 01. In other cases the
        // previous second is kept.
        if (TextUtils.equals(value0, "00") && TextUtils.equals(value1, "00") && TextUtils.equals(value2, "00")) {
            pickvalue2 = "01";
        }
        // Reselects after setData has replaced the list, so the wheel shows the kept or corrected
        // second.
        mPickerView3.setSelected(pickvalue2);
    }
}
