/*
 * Shows a popup with three LoopView wheels for year, month and day, and hands the chosen strings
 * to an OnPopClickCallback. Construction inflates the pop_time3 layout, fills the wheels from the
 * three default strings, applies the window properties and wires the OK and Cancel buttons, in
 * that order, since each later step reads views found by setView. Wheel listeners write into
 * pickvalue0, pickvalue1 and pickvalue2, and a year or month change rebuilds the day wheel for
 * that month's length. When built with an Activity, showing dims that activity's window and
 * dismissal restores it; a close other than OK also fires the optional cancel callback.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.account.WomenDetailActivity;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import callbacks.OnPopCancelCallback;
import callback.OnPopClickCallback;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class PopTime3 extends PopupWindow {
    private final String TAG = PopTime3.class.getSimpleName();
    /**
     * Optional; dismiss invokes it when the popup closes without the OK button.
     */
    OnPopCancelCallback mOnPopClickCancleCallback;
    /**
     * True only while the OK handler's dismiss call runs, so dismiss can tell a confirmed close
     * from any other and skip the cancel callback.
     */
    boolean isClickOk = false;
    private View mView;
    private TextView mCancel;
    private TextView mOK;
    private TextView mTitle;
    private LoopView mPickerView1;
    private LoopView mPickerView2;
    private LoopView mPickerView3;
    private Context context;
    /**
     * Current year, month and day as wheel texts; seeded from defaultStr, updated by the wheel
     * listeners and sent as-is on OK.
     */
    private String pickvalue0;
    private String pickvalue1;
    private String pickvalue2;
    /**
     * Year, month, day strings; at least three entries are needed because initPickview reads
     * indices 0 to 2 directly.
     */
    private String[] defaultStr;
    /**
     * Upper bound of the year wheel, which starts at 1920; setMaxYear changes it and rebuilds the
     * year list.
     */
    private int maxYear = TimeBean.getSysYear();
    private Activity activity;

    /**
     * With a plain Context, activity stays null, so setAlpha returns at once and no dimming
     * happens; isMultiply sets both focus and outside-touch closing.
     */
    public PopTime3(Context context, String title, String[] defaultStrs,
                    OnPopClickCallback onPopClickCallback, boolean isMultiply) {
        super();
        this.defaultStr = defaultStrs;
        setView(context, title);
        initPickview(context);
        setPopProperty(isMultiply);
        setClickEvent(onPopClickCallback);
    }

    /**
     * Keeps the Activity for dimming its window and uses the application context for inflating and
     * colours; the dismiss listener restores full alpha however the popup closes.
     */
    public PopTime3(Activity ctx, String title, String[] defaultStrs,
                    OnPopClickCallback onPopClickCallback) {
        super();
        this.defaultStr = defaultStrs;
        activity = ctx;
        context = ctx.getApplicationContext();
        setView(context, title);
        initPickview(context);
        setPopProperty(true);
        setClickEvent(onPopClickCallback);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                resetWindowAlpha(PopTime3.this);
            }
        });
    }

    /**
     * Static accessors over the instance fields; the wheel listeners and the OK handler read and
     * write the picks through these.
     */
    public static String getYearValue(PopTime3 popTime3) {
        return popTime3.pickvalue0;
    }

    public static String getMonthValue(PopTime3 popTime3) {
        return popTime3.pickvalue1;
    }

    public static String getDayValue(PopTime3 popTime3) {
        return popTime3.pickvalue2;
    }

    public static void setYearValue(PopTime3 popTime3, String value) {
        popTime3.pickvalue0 = value;
    }

    public static void setMonthValue(PopTime3 popTime3, String value) {
        popTime3.pickvalue1 = value;
    }

    public static void setDayValue(PopTime3 popTime3, String value) {
        popTime3.pickvalue2 = value;
    }

    /**
     * Entry point the year and month listeners use to rebuild the day wheel.
     */
    public static void updateDayData(PopTime3 popTime3, String year, String month) {
        popTime3.changePickViewDayData(year, month);
    }

    public static void resetWindowAlpha(PopTime3 popTime3) {
        popTime3.setAlpha(1f);
    }

    /**
     * Rebuilds the day wheel for a year and month and keeps the chosen day valid. Example: day
     * "31" chosen, month switched to "04": getActualMaximum gives 30, 31 > 30, so the wheel and
     * pickvalue2 move to "30".
     */
    private void changePickViewDayData(String year, String month) {
        int dayNum;
        DateFormat df;
        df = new SimpleDateFormat("yyyy/MM");
        Calendar cal = Calendar.getInstance();
        // Parses strings such as "2024/02"; if parsing fails the Calendar keeps the current date,
        // so the day count becomes that of the current month.
        try {
            cal.setTime(df.parse(year + "/" + month));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Takes the month length from Calendar, which already accounts for leap years; getDay is
        // only used for the initial count.
        int days = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayNum = days;
        initDayData(dayNum);
        mPickerView3.setSelected(pickvalue2);//恢复到原来的选择
        if (BaseUtil.getInterValue(pickvalue2) > dayNum) {
            //如果之前选择了31日，切换到只能到30天的月份，这个时候就会自动选取该月最后一天
            mPickerView3.setSelected(dayNum + "");//恢复到该月最后一天
            pickvalue2 = dayNum + "";
        }
    }

    /**
     * Sets the host activity window's alpha: 0.7 while shown, 1 after dismissal.
     */
    private void setAlpha(float alpha) {
        if (activity == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = alpha;
        activity.getWindow().setAttributes(layoutParams);
    }

    private void initPickview(Context context) {
        mPickerView1 = mView.findViewById(R.id.poptime3_pick1);
        mPickerView2 = mView.findViewById(R.id.poptime3_pick2);
        mPickerView3 = mView.findViewById(R.id.poptime3_pick3);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView1);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView1);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView2);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView2);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView3);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView3);

        // Picks start as the raw defaults, so OK without touching a wheel returns them unchanged.
        pickvalue0 = defaultStr[0];
        pickvalue1 = defaultStr[1];
        pickvalue2 = defaultStr[2];


        // A zero from getInterValue means no usable year or month and falls back to today's, so
        // the initial day count is still defined; Calendar.MONTH is 0-based, hence the + 1.
        int ipickvalue0 = BaseUtil.getInterValue(pickvalue0);
        int ipickvalue1 = BaseUtil.getInterValue(pickvalue1);
        if (ipickvalue0 == 0) {
            ipickvalue0 = Calendar.getInstance().get(Calendar.YEAR);
        }
        if (ipickvalue1 == 0) {
            ipickvalue1 = Calendar.getInstance().get(Calendar.MONTH) + 1;
        }
        // Day count from the defaults only; for example defaults "2023", "02" give 28 days.
        int dayNum = getDay(ipickvalue0, ipickvalue1);
        initPickViewData(dayNum);

        setDefault(dayNum);
    }

    /**
     * Selects the default texts on all three wheels, then sets the day list again with the same
     * count.
     */
    private void setDefault(int dayNum) {
        if (defaultStr.length < 3) {
            return;
        }
        mPickerView1.setSelected(defaultStr[0]);
        mPickerView2.setSelected(defaultStr[1]);
        mPickerView3.setSelected(defaultStr[2]);
        Logger.t(TAG).i("pop3 time pickvalue0=" + pickvalue0);
        Logger.t(TAG).i("pop3 time pickvalue1=" + pickvalue1);
        Logger.t(TAG).i("pop3 time pickvalue2=" + pickvalue2);
        initDayData(dayNum);
    }

    /**
     * Month length by table: 31 for months 1, 3, 5, 7, 8, 10 and 12, 29 or 28 for February by
     * isLeapYear, and 30 for any other value, out-of-range months included.
     */
    private int getDay(int year, int mon) {
        int day = 30;
        boolean flag = isLeapYear(year);
        switch (mon) {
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
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    /**
     * Fills all three wheels before attaching their listeners.
     */
    private void initPickViewData(int dayNum) {
        initYearData();
        initMonthData();
        initDayData(dayNum);
        selectYearListener();
        selectMonthListener();
        selectDayListener();
    }

    /**
     * Builds "1920" through maxYear inclusive; a maxYear below 1920 gives an empty list.
     */
    private void initYearData() {
        ArrayList<String> months = new ArrayList<>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 1920; i <= maxYear; i++) {
            months.add("" + i);
        }
        mPickerView1.setData(months);
    }

    private void initMonthData() {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            // Zero-padded to two digits, e.g. 4 becomes "04", which fits the "MM" pattern used
            // when parsing in changePickViewDayData.
            months.add(i >= 10 ? "" + i : 0 + "" + i);
        }
        mPickerView2.setData(months);
    }

    /**
     * Day texts "01" up to day, padded as months are; day is 28 to 31 when it comes from getDay or
     * Calendar.
     */
    private void initDayData(int day) {
        ArrayList<String> months = new ArrayList<>();
        for (int i = 1; i <= day; i++) {
            months.add(i >= 10 ? "" + i : 0 + "" + i);
        }
        mPickerView3.setData(months);
    }

    /**
     * Gregorian rule: century years are leap only when divisible by 400. 1900 gives false, 2000
     * true, 2024 true, 2023 false.
     */
    private boolean isLeapYear(int year) {
        boolean isLeapYear = false;
        if (year % 100 == 0) {
            if (year % 400 == 0) {
                isLeapYear = true;
            }
        } else {
            if (year % 4 == 0) {
                isLeapYear = true;
            }
        }
        return isLeapYear;
    }

    /**
     * A year change re-derives the day count so that February follows leap years.
     */
    private void selectYearListener() {
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                setYearValue(PopTime3.this, text);
                updateDayData(PopTime3.this, getYearValue(PopTime3.this),
                        getMonthValue(PopTime3.this));
            }
        });
    }

    private void selectMonthListener() {
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                setMonthValue(PopTime3.this, text);
                //月份改变时，日期跟随变动变动
                updateDayData(PopTime3.this, getYearValue(PopTime3.this),
                        getMonthValue(PopTime3.this));
            }
        });
    }

    /**
     * Only records the day; no other wheel depends on it.
     */
    private void selectDayListener() {
        mPickerView3.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                setDayValue(PopTime3.this, text);
            }
        });
    }

    /**
     * OK sends {year, month, day} in that order and then dismisses; Cancel only dismisses, so the
     * cancel callback fires.
     */
    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = mView.findViewById(R.id.pophead3_ok);
        mCancel = mView.findViewById(R.id.pophead3_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before dismiss and cleared after it so the dismiss override does not also
                // report a cancel.
                isClickOk = true;
                onPopClickCallback.onPopClick(
                        new String[]{getYearValue(PopTime3.this), getMonthValue(PopTime3.this),
                                getDayValue(PopTime3.this)});
                dismiss();
                isClickOk = false;
            }
        });
        mCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Inflated without a parent; the title, wheels and buttons all come from this one layout.
     */
    private void setView(Context context, String title) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.pop_time3, null);
        mTitle = mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    private void setPopProperty(boolean isMultiply) {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        // isMultiply controls both focus and whether touches outside the popup close it.
        setFocusable(isMultiply);
        setOutsideTouchable(isMultiply);
    }

    public void setTitleVisable(boolean isVisable) {
        if (isVisable) {
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }
    }


    /**
     * Rebuilds only the year list; the stored pickvalue0 and the wheel's selection are not
     * reapplied here.
     */
    public void setMaxYear(int maxYear) {
        this.maxYear = maxYear;
        initYearData();
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        // Dims the host window after showing; the dismiss listener set in the Activity constructor
        // restores it.
        setAlpha(0.7f);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        setAlpha(0.7f);
    }

    /**
     * Runs on every close that goes through dismiss, including OK and Cancel.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (!isClickOk) {
            if (mOnPopClickCancleCallback != null) {
                mOnPopClickCancleCallback.onPopClickCancel();
            }
        }
    }

    public void setOnPopClickCancleCallback(OnPopCancelCallback onPopClickCancleCallback) {
        this.mOnPopClickCancleCallback = onPopClickCancleCallback;
    }
}
