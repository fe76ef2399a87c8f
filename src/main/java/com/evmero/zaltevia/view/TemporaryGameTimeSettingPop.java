/*
 * Popup with two wheel pickers for choosing an hour and a minute, which hands both picked strings
 * to a caller callback when confirmed. The constructor inflates the layout, fills the wheels from
 * the first two data beans, sets window properties and wires the buttons, in that order, since
 * each step reads views from the inflated layout. Selection listeners built with index 0 and 1
 * reach the private handlers through the static onHourSelected and onMinuteSelected entry points.
 * Those handlers keep leftSelectValue and rightSelectValue current, and the confirm button reads
 * them through the static getters.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;
import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class TemporaryGameTimeSettingPop extends PopupWindow {
    private final String TAG = "TemporaryGameTimeSettingPop";
    private View mView;
    private List<PopDataBean> mPopDataBean;

    private TextView tvSure, tvCancel, tvTitle;
    private LoopView leftLoopView; //循环
    private LoopView rightLoopView; //循环

    /**
     * These fields hold the last picked hour and minute strings; they, not the wheels, are what
     * confirm sends out.
     */
    private String leftSelectValue;//选择的值
    private String rightSelectValue;//选择的值

    private int startHour;
    private int startMinute;

    public TemporaryGameTimeSettingPop(Context context, String title, List<PopDataBean> popDataBean, int hour, int minute,
                                       final callback.OnPopClickCallback popClickCallback) {
        mPopDataBean = popDataBean;
        setView(context, title);
        initLooperViews(context);
        setPopProperty();
        setClickEvent(popClickCallback);
        startHour = hour;
        startMinute = minute;
    }

    private void initLooperViews(Context context) {
        leftLoopView = (LoopView) mView.findViewById(R.id.poptime2_pick1);
        rightLoopView = (LoopView) mView.findViewById(R.id.poptime2_pick2);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, leftLoopView);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, leftLoopView);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, rightLoopView);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, rightLoopView);

        leftLoopView.setRightText(mView.getContext().getResources().getString(R.string.count_down_hour));
        rightLoopView.setRightText(mView.getContext().getResources().getString(R.string.count_down_minute));
        initPickViewData();
    }

    private void setView(Context mContext, String title) {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.pop_time2, null);
        tvTitle = mView.findViewById(R.id.pophead2_title);
        tvTitle.setText(title);

        // An empty or null title is made INVISIBLE rather than GONE, so it keeps its space in the
        // header.
        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else {
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

    private void initGoalStepData() {
        // With fewer than two beans, both wheels get no data and both selected values stay null,
        // and confirm then passes them on as null.
        if (mPopDataBean.size() < 2)
            return;

        leftLoopView.setData(mPopDataBean.get(0).getPickData());
        rightLoopView.setData(mPopDataBean.get(1).getPickData());

        leftSelectValue = mPopDataBean.get(0).getDefaultvalueStr();
        rightSelectValue = mPopDataBean.get(1).getDefaultvalueStr();

        // The defaults are also recorded in the fields, so confirming without touching a wheel
        // returns them.
        leftLoopView.setSelected("" + leftSelectValue);
        rightLoopView.setSelected("" + rightSelectValue);
    }

    public void setTextViewable() {
        tvTitle.setVisibility(View.VISIBLE);
    }


    private void initPickViewData() {
        initGoalStepData();
        initListener();
    }

    private void initListener() {
        leftLoopView.setOnSelectListener(new TemporaryGameTimeSelectListener(TemporaryGameTimeSettingPop.this,0));
        rightLoopView.setOnSelectListener(new TemporaryGameTimeSelectListener(TemporaryGameTimeSettingPop.this,1));
    }

    /**
     * These static entry points let code outside the class deliver a wheel selection to the
     * private handlers of a given popup.
     */
    public static void onHourSelected(TemporaryGameTimeSettingPop settingPop, String hour) {
        settingPop.handleHourSelected(hour);
    }

    public static void onMinuteSelected(TemporaryGameTimeSettingPop settingPop, String minute) {
        settingPop.handleMinuteSelected(minute);
    }

    private void handleHourSelected(String hour) {
        Logger.t(TAG).e("mHourPick=" + hour);
        leftSelectValue = hour;
        int hours = BaseUtil.getInterValue(hour);
        ArrayList<String> newDatas = new ArrayList<>();
        // Hour 0 rebuilds the minute wheel from 5 to 59 and other hours from 0 to 59, so a
        // zero-hour, zero-minute time cannot be picked. Values under 10 go through the padding
        // helper and the rest through the concatenation helper.
        if (0 == hours) {
            rightSelectValue = "00";
            for (int i = 5; i <= 59; i++) {
                if (i < 10) {
                    StringFormatter.addPadded("0", i, newDatas);
                } else {
                    SqlHelperFunctions.addConcatIntString(i, "", newDatas);
                }
            }
            rightLoopView.setData(newDatas);
        } else {
            for (int i = 0; i <= 59; i++) {
                if (i < 10) {
                    StringFormatter.addPadded("0", i, newDatas);
                } else {
                    SqlHelperFunctions.addConcatIntString(i, "", newDatas);
                }
            }
            rightLoopView.setData(newDatas);
        }
        // After the data swap, the minute value is read back from the wheel, so it follows
        // whatever the wheel now shows rather than the minute picked before.
        rightSelectValue = rightLoopView.getSelectedValue();
    }

    private void handleMinuteSelected(String minute) {
        Logger.t(TAG).e("mMinutePick=" + minute);
        rightSelectValue = minute;
        // The hour is re-read from its wheel, so both fields match the wheels as of the last
        // minute change.
        leftSelectValue = leftLoopView.getSelectedValue();
    }

    private void setPopProperty() {
        setContentView(mView);
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // A background drawable together with focusable and outside-touchable lets a tap outside
        // the popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    private void setClickEvent(final callback.OnPopClickCallback popClickCallback) {
        tvSure = (TextView) mView.findViewById(R.id.pophead2_ok);
        tvCancel = (TextView) mView.findViewById(R.id.pophead2_cancel);
        tvSure.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends a two-element array with the hour string first and the minute second, then
                // closes the popup.
                popClickCallback.onPopClick(new String[]{getLeftSelectValue(TemporaryGameTimeSettingPop.this), getRightSelectValue(TemporaryGameTimeSettingPop.this)});
                dismiss();
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public static String getLeftSelectValue(TemporaryGameTimeSettingPop settingPop) {
        return settingPop.leftSelectValue;
    }

    public static String getRightSelectValue(TemporaryGameTimeSettingPop settingPop) {
        return settingPop.rightSelectValue;
    }
}
