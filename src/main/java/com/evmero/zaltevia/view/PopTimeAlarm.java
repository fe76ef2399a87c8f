/*
 * Shows a popup with three LoopView wheels whose items and starting selections come from the first
 * three PopDataBean entries, and returns the three selected strings to an OnPopClickCallback when
 * OK is pressed. The constructor inflates the pop_time3 layout, loads the wheels, makes the window
 * focusable and outside-touchable, then wires the buttons. Each wheel listener logs and stores its
 * own text in one pick field, which the OK handler reads; no wheel changes another.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import callback.OnPopClickCallback;

import java.util.List;

public class PopTimeAlarm extends PopupWindow {
    private final String TAG = PopTimeAlarm.class.getSimpleName();
    private View mView;
    private TextView mCancel;
    private TextView mOK;
    private TextView mTitle;
    private LoopView mPickerView0;
    private LoopView mPickerView1;
    private LoopView mPickerView2;
    /**
     * Selected texts for the three wheels; null until a list with at least three beans supplies
     * defaults.
     */
    private String pickvalue0;
    private String pickvalue1;
    private String pickvalue2;

    /**
     * Caller's list; only indices 0 to 2 are read.
     */
    private List<PopDataBean> mPopDataBean;

    public PopTimeAlarm(Context context, String title, List<PopDataBean> popDataBean,
                        OnPopClickCallback onPopClickCallback) {
        super();
        this.mPopDataBean = popDataBean;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }

    public static String getTag(PopTimeAlarm popTimeAlarm) {
        return popTimeAlarm.TAG;
    }

    public static String getHourValue(PopTimeAlarm popTimeAlarm) {
        return popTimeAlarm.pickvalue0;
    }

    public static String getMinuteValue(PopTimeAlarm popTimeAlarm) {
        return popTimeAlarm.pickvalue1;
    }

    public static String getExtraValue(PopTimeAlarm popTimeAlarm) {
        return popTimeAlarm.pickvalue2;
    }

    public static void setHourValue(PopTimeAlarm popTimeAlarm, String value) {
        popTimeAlarm.pickvalue0 = value;
    }

    public static void setMinuteValue(PopTimeAlarm popTimeAlarm, String value) {
        popTimeAlarm.pickvalue1 = value;
    }

    public static void setExtraValue(PopTimeAlarm popTimeAlarm, String value) {
        popTimeAlarm.pickvalue2 = value;
    }

    private void initPickview(Context context) {
        mPickerView0 = mView.findViewById(R.id.poptime3_pick1);
        mPickerView1 = mView.findViewById(R.id.poptime3_pick2);
        mPickerView2 = mView.findViewById(R.id.poptime3_pick3);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView0);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView0);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView1);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView1);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView2);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView2);
        initPickViewData();
    }

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }

    private void initGoalStepData() {
        // three pickers need three data beans
        if (mPopDataBean.size() < 3) {
            // With fewer than three beans the wheels stay empty and the pick values stay null, so
            // OK reports three nulls.
            return;
        }
        mPickerView0.setData(mPopDataBean.get(0).getPickData());
        mPickerView1.setData(mPopDataBean.get(1).getPickData());
        mPickerView2.setData(mPopDataBean.get(2).getPickData());
        // Picks start as the bean defaults, so OK without moving a wheel returns those defaults.
        pickvalue0 = mPopDataBean.get(0).getDefaultvalueStr();
        pickvalue1 = mPopDataBean.get(1).getDefaultvalueStr();
        pickvalue2 = mPopDataBean.get(2).getDefaultvalueStr();
        mPickerView0.setSelected(pickvalue0 + "");
        mPickerView1.setSelected(pickvalue1 + "");
        mPickerView2.setSelected(pickvalue2 + "");
    }

    /**
     * Each listener only stores its own wheel's text; unlike the date picker, no wheel rebuilds
     * another.
     */
    private void selectGoalStepListener() {
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(getTag(PopTimeAlarm.this)).e("mHourPick=" + text);
                setHourValue(PopTimeAlarm.this, text);
            }
        });
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(getTag(PopTimeAlarm.this)).e("mMinutePick=" + text);
                setMinuteValue(PopTimeAlarm.this, text);
            }
        });
        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String text) {
                Logger.t(getTag(PopTimeAlarm.this)).e("mMinutePick=" + text);
                setExtraValue(PopTimeAlarm.this, text);
            }
        });
    }

    /**
     * OK reports {hour, minute, extra} in wheel order then dismisses; there is no cancel callback,
     * so Cancel just closes.
     */
    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = mView.findViewById(R.id.pophead3_ok);
        mCancel = mView.findViewById(R.id.pophead3_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPopClickCallback.onPopClick(new String[]{getHourValue(PopTimeAlarm.this),
                        getMinuteValue(PopTimeAlarm.this), getExtraValue(PopTimeAlarm.this)});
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

    /**
     * Uses the pop_time3 layout, hence the poptime3 and pophead3 view ids.
     */
    private void setView(Context context, String title) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = mInflater.inflate(R.layout.pop_time3, null);
        mTitle = mView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    /**
     * Always focusable and closed by an outside touch; no window dimming is applied.
     */
    private void setPopProperty() {
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        ColorDrawable dw = new ColorDrawable(0xffffff);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }
}
