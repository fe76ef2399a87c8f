/*
 * A bottom popup for picking a time, with two wheels (hour, minute) in 24-hour mode or three
 * (hour, minute, AM/PM) in 12-hour mode. The constructor binds the views, then calls initTimeModel
 * with the device's 24-hour setting and 00:00. initTimeModel builds one PopDataBean per wheel,
 * holding its items and default, and initLoopViewData loads them into the wheels and seeds the
 * three selected-value strings. Wheel scrolls overwrite those strings, and confirm parses them and
 * calls the 12-hour or 24-hour method of OnTimeSelectListener. setClickEvent can instead route
 * confirm to an OnPopClickCallback with the raw strings.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;

import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 自定义选着时间的 PopWindow
 *
 */
@SuppressWarnings("unused")
public class TimeSettingPop extends PopupWindow {

    private final String TAG = "TimeSettingPop";
    /**
     * Overwritten by initTimeModel; decides whether the third wheel is filled and which listener
     * method confirm calls.
     */
    public boolean is24HourModel = true;
    private final View rootView;
    private List<PopDataBean> popDataBean;
    private LoopView lvLeft, lvCenter, lvRight;
    private TextView tvSure, tvCancel, tvTitle;
    /**
     * Hold the text currently selected on each wheel, zero-padded like the wheel items; they stay
     * "00" until initLoopViewData sets the defaults, and in 24-hour mode the right value is not
     * touched by it.
     */
    private String strLeftValue = "00", strCenterValue = "00", strRightValue = "00";
    private OnTimeSelectListener listener;

    /**
     * 基本参数的构造函数
     *
     * @param context：提供者
     * @param title：        标题
     */
    public TimeSettingPop(Context context, String title, OnTimeSelectListener listener) {
        this.listener = listener;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the popup's size comes from setWidth/setHeight in
        // setPopProperty rather than the layout's root params.
        rootView = inflater.inflate(R.layout.pop_time3, null);
        setPopProperty();
        initLoopView(context, title);
        // Reads the system 12/24-hour preference through the application instance, not the context
        // passed in.
        boolean b = DateFormat.is24HourFormat(ZalteViaApplication.instance);
        // Must run after initLoopView, because it uses the wheels; with 0:00 a 12-hour device
        // starts at "12", "00", "AM" and a 24-hour device at "00", "00".
        initTimeModel(b, 0, 0);
        initListener();
    }

    private void initListener() {
        // Each wheel's selection callback only stores the chosen text; nothing is parsed until
        // confirm.
        lvLeft.setOnSelectListener(this::handleHourValueChanged);
        lvCenter.setOnSelectListener(this::handleCenterValueChanged);
        lvRight.setOnSelectListener(this::handleRightValueChanged);
        tvSure.setOnClickListener(this::handleConfirmClick);
        tvCancel.setOnClickListener(this::handleCancelClick);
    }

    /**
     * 初始化滚动日期控件的
     */
    private void initLoopView(Context context, String title) {
        lvLeft = rootView.findViewById(R.id.poptime3_pick1);
        lvCenter = rootView.findViewById(R.id.poptime3_pick2);
        lvRight = rootView.findViewById(R.id.poptime3_pick3);
        tvTitle = rootView.findViewById(R.id.pophead3_title);
        tvSure = rootView.findViewById(R.id.pophead3_ok);
        tvCancel = rootView.findViewById(R.id.pophead3_cancel);
        // Every wheel gets the text_one color for the centre item and text_second for the items
        // around it.
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, lvLeft);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, lvLeft);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, lvCenter);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, lvCenter);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, lvRight);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, lvRight);
        tvTitle.setText(title);
        // INVISIBLE rather than GONE keeps the header's space when the title is null or empty.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);
    }

    private void initLoopViewData() {
        // Needs at least the hour and minute beans; with fewer the wheels are left as they are,
        // and in 12-hour mode index 2 must also exist, which get12HourData supplies.
        if (popDataBean.size() < 2) return;
        lvLeft.setData(popDataBean.get(0).getPickData());//滚轮展示数据
        lvCenter.setData(popDataBean.get(1).getPickData());
        strLeftValue = popDataBean.get(0).getDefaultvalueStr();//滚轮默认值
        strCenterValue = popDataBean.get(1).getDefaultvalueStr();
        // The wheel is positioned by matching text, so the default has to be formatted like the
        // items, e.g. "07" not "7"; both come from the same %02d format.
        lvLeft.setSelected("" + strLeftValue);//设置当前滚轮停在那一列
        lvCenter.setSelected("" + strCenterValue);
        // In 24-hour mode the right wheel is hidden and keeps whatever data it had before.
        if (!is24HourModel) {
            lvRight.setData(popDataBean.get(2).getPickData());
            strRightValue = popDataBean.get(2).getDefaultvalueStr();
            lvRight.setSelected("" + strRightValue);
        }
    }

    /**
     * 在选择器的滑动监听上进行判断
     *
     * @param value
     */
    private void handleHourValueChanged(String value) {
        Logger.t(TAG).e("-》》》 Hour =" + value);
        strLeftValue = value;
        BaseUtil.getInterValue(value);
    }

    private void handleCenterValueChanged(String value) {
        Logger.t(TAG).e("-》》》 Minute =" + value);
        strCenterValue = value;
    }


    private void handleRightValueChanged(String value) {
        Logger.t(TAG).e("-》》》 AM/PM =" + value);
        strRightValue = value;
    }


    /**
     * 点击确定的回传
     */
    private void handleConfirmClick(View value) {
        if (listener != null) {
            // Parses the zero-padded text, e.g. "07" gives 7; 12-hour mode yields 1..12, 24-hour
            // mode 0..23.
            int iHour = Integer.parseInt(strLeftValue);
            int iMinute = Integer.parseInt(strCenterValue);
            if (is24HourModel) {
                Logger.t(TAG).e("-》》》 选择的时间 =" + String.format(Locale.US, "%02d:%02d", iHour, iMinute));
                listener.on24TimeSelect(iHour, iMinute);
            } else {
                Logger.t(TAG).e("-》》》 选择的时间 =" + String.format(Locale.US, "%02d:%02d-%s", iHour, iMinute, strRightValue));
                // The hour is passed as shown on the wheel, not converted to 24-hour form: "12",
                // "05", "AM" gives on12TimeSelect(12, 5, true); am is true only when the text is
                // exactly "AM".
                listener.on12TimeSelect(iHour, iMinute, strRightValue.equals("AM"));
            }
        }
        // The popup closes on confirm even when no listener was given.
        dismiss();
    }

    /**
     * 点击取消关闭弹窗
     */
    private void handleCancelClick(View value) {
        dismiss();
    }

    /**
     * 点击确定后回传三列的选中值并关闭弹窗
     */
    private void handleSetupConfirmClick(OnPopClickCallback callback, View value) {
        // Sends the three raw strings; in 24-hour mode the third is whatever strRightValue last
        // held, "00" unless a 12-hour setup ran earlier.
        callback.onPopClick(new String[]{strLeftValue, strCenterValue, strRightValue});
        dismiss();
    }

    private void handleSetupCancelClick(View value) {
        dismiss();
    }

    /**
     * 初始化的点击确认和取消的事件显示
     *
     * @param listener 回调监听
     */
    private void setClickEvent(final OnPopClickCallback listener) {
        // Looks up the same two buttons again and replaces the handlers set by initListener, so
        // after this call confirm goes to the callback and OnTimeSelectListener is no longer
        // called.
        tvSure = rootView.findViewById(R.id.pophead3_ok);
        tvCancel = rootView.findViewById(R.id.pophead3_cancel);
        tvSure.setOnClickListener(view -> handleSetupConfirmClick(listener, view));
        tvCancel.setOnClickListener(this::handleSetupCancelClick);
    }

    /**
     * PopupWindow的属性设置
     */
    private void setPopProperty() {
        setContentView(rootView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable and a background drawable lets a tap outside
        // or the back key dismiss the popup.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    /**
     * 24小时制的滚轮数据
     *
     * @return 时、分滚轮数据
     */
    private List<PopDataBean> get24HourData(int hour, int minute) {
        // Returns two beans: hours "00".."23" and minutes "00".."59", each with its default in the
        // same format; hour 9, minute 5 gives defaults "09" and "05".
        List<PopDataBean> dateData = new ArrayList<>();
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i <= 23; i++) {
            hourList.add(String.format(Locale.US, "%02d", i));
        }
        dateData.add(new PopDataBean(String.format(Locale.US, "%02d", hour), hourList));
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minuteList.add(String.format(Locale.US, "%02d", i));
        }
        dateData.add(new PopDataBean(String.format(Locale.US, "%02d", minute), minuteList));
        return dateData;
    }

    private void init24HourModel() {

    }


    /**
     * Expects hour in 0..11 (the caller passes hour % 12); 0 is shown as "12" because the wheel
     * runs "01".."12".
     */
    private List<PopDataBean> get12HourData(int hour, int minute, boolean am) {
        List<PopDataBean> dateData = new ArrayList<>();
        List<String> hourList = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            hourList.add(String.format(Locale.US, "%02d", i));
        }
        // E.g. 0:15 arrives as hour 0 with am true and shows "12", "15", "AM"; 12:00 arrives as 0
        // with am false and shows "12", "00", "PM".
        int showHour = (hour == 0) ? 12 : hour;
        dateData.add(new PopDataBean(String.format(Locale.US, "%02d", showHour), hourList));
        List<String> minuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minuteList.add(String.format(Locale.US, "%02d", i));
        }
        dateData.add(new PopDataBean(String.format(Locale.US, "%02d", minute), minuteList));
        List<String> amPmList = new ArrayList<>();
        amPmList.add("AM");
        amPmList.add("PM");
        String amPmDefault = am ? "AM" : "PM";
        dateData.add(new PopDataBean(amPmDefault, amPmList));
        return dateData;
    }

    /**
     * @param mode12HourOr24Hour true：24小时制
     * @param hour               设定时间
     * @param minute             设定时间
     */
    public void initTimeModel(boolean mode12HourOr24Hour, int hour, int minute) {
        // Despite the parameter name, true selects 24-hour mode.
        Logger.t(TAG).e("initTimeModel: is24HourModel = " + mode12HourOr24Hour + " defaultHour = " + hour + " defaultMinute = " + minute);
        is24HourModel = mode12HourOr24Hour;
        if (mode12HourOr24Hour) {
            popDataBean = get24HourData(hour, minute);
            // GONE removes the AM/PM wheel from the layout so the two remaining wheels take its
            // space.
            lvRight.setVisibility(View.GONE);
        } else {
            lvRight.setVisibility(View.VISIBLE);
            // AM/PM is decided from the 24-hour value before it is reduced: 13:30 gives am false
            // and hour 1, shown as "01", "30", "PM".
            boolean am = hour < 12;
            popDataBean = get12HourData(hour % 12, minute, am);
        }
        initLoopViewData();
    }

    /**
     * Receives the result on confirm; on12TimeSelect gets the hour as displayed, 1..12, plus the
     * AM flag.
     */
    public interface OnTimeSelectListener {
        void on12TimeSelect(int hour, int minute, boolean am);

        void on24TimeSelect(int hour, int minute);
    }

    /**
     * Static forwards that let outside code call the private handlers for a given popup.
     */
    public static void onSetupCancelClick(TimeSettingPop p, View v) { p.handleSetupCancelClick(v); }
    public static void onConfirmClick(TimeSettingPop p, View v) { p.handleConfirmClick(v); }
    public static void onCancelClick(TimeSettingPop p, View v) { p.handleCancelClick(v); }
    public static void onHourValueChanged(TimeSettingPop p, String s) { p.handleHourValueChanged(s); }
    public static void onCenterValueChanged(TimeSettingPop p, String s) { p.handleCenterValueChanged(s); }
    public static void onRightValueChanged(TimeSettingPop p, String s) { p.handleRightValueChanged(s); }

    public static void onSureClickWithCallback(TimeSettingPop p, OnPopClickCallback cb, View v) { p.handleSetupConfirmClick(cb, v); }
}
