/*
 * Builds a bottom popup with two wheel pickers, an hour and a minute, whose lists and starting
 * values come from the first two PopDataBean entries. The constructor inflates the layout, fills
 * and styles the wheels, sets the window properties and wires the OK and cancel buttons, in that
 * order, because each later step looks up views inside mView. The wheel listeners keep pickvalue0
 * and pickvalue1 in step with what is on screen. Choosing hour 18 cuts the minute wheel down to a
 * single "00" entry while isNeedCheckHour is true. OK hands both strings to the callback and
 * closes the popup.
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
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;
import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * desc：选择坐姿24h模式
 */

public class PopTimeLongSeat24 extends PopupWindow {
    private final String TAG = "PopTimeLongSeat24";

    private View mView; //整个弹出框的view

    private LoopView mPickerView0, mPickerView1;//时间选择器
    private String pickvalue0, pickvalue1;//选择的值

    private TextView mCancel;   //取消按钮
    private TextView mOK;       //确定按钮
    private TextView mTitle;    //标题
    /**
     * Index 0 supplies the hour wheel and index 1 the minute wheel; any further entries are
     * ignored.
     */
    private List<PopDataBean> mPopDataBean;
    private int startHour;
    private int startMinute;
    /**
     * Read inside the hour listener on every selection, so calling setNeedCheckHour after
     * construction still changes later picks.
     */
    private boolean isNeedCheckHour = true;

    public PopTimeLongSeat24(Context context, String title, List<PopDataBean> popDataBeanList,
                             final int hour, final int minute, final OnPopClickCallback onPopClickCallback) {
        // Must be assigned before initPickview runs, since initGoalStepData reads it to fill both
        // wheels.
        this.mPopDataBean = popDataBeanList;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
        startHour = hour;
        startMinute = minute;
    }

    private void setView(Context context, String title) {
        mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_time2, null);

        mTitle = (TextView) mView.findViewById(R.id.pophead2_title);
        mTitle.setText(title);
    }


    private void initPickview(Context context) {
        mPickerView0 = (LoopView) mView.findViewById(R.id.poptime2_pick1);
        mPickerView1 = (LoopView) mView.findViewById(R.id.poptime2_pick2);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView0);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView0);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView1);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView1);
        initPickViewData();
    }

    /**
     * 显示开始时间
     */

    private void initGoalStepData() {
        // With fewer than two beans both wheels get no data and both picked values stay null, and
        // OK then passes nulls to the callback.
        if (mPopDataBean.size() < 2) {
            return;
        }
        mPickerView0.setData(mPopDataBean.get(0).getPickData());
        mPickerView1.setData(mPopDataBean.get(1).getPickData());
        pickvalue0 = mPopDataBean.get(0).getDefaultvalueStr();
        pickvalue1 = mPopDataBean.get(1).getDefaultvalueStr();
        mPickerView0.setSelected(pickvalue0 + "");
        mPickerView1.setSelected(pickvalue1 + "");
    }

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }

    private void selectGoalStepListener() {
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                Logger.t(TAG).e("mHourPick=" + value);
                pickvalue0 = value;

                // The selected hour text turned into a number, compared with 18 below.
                int inter = BaseUtil.getInterValue(pickvalue0);

                ArrayList<String> lists = new ArrayList<>();
                if (!lists.isEmpty()) {
                    lists.clear();
                }
                int max = 60;
                // Example: picking "18" gives max 1, so the minute list is just "00" and the
                // stored minute is forced to "00". Picking "17" rebuilds "00" to "59" but keeps
                // whatever minute was stored before.
                if (isNeedCheckHour && inter == 18) { //18点时候 只能精确到0分
                    max = 1;
                    pickvalue1 = "00";
                }
                for (int k = 0; k < max; k++) {

                    // Values 0 to 9 go through addPadded with a "0" prefix and values from 10 up
                    // go through addConcatIntString, so the list holds one entry per minute below
                    // max.
                    if (k < 10) {
                        StringFormatter.addPadded("0", k, lists);
                    } else {
                        SqlHelperFunctions.addConcatIntString(k, "", lists);
                    }
                }


                // Swaps the whole minute list on each hour change; the minute value itself is
                // updated only by the minute listener or the 18 rule above.
                mPickerView1.setData(lists);

            }
        });
        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String value) {
                Logger.t(TAG).e("mMinutePick=" + value);
                pickvalue1 = value;
            }
        });
    }


    private void setPopProperty() {
        setContentView(mView);// 设置View
        setWidth(LayoutParams.MATCH_PARENT);// 设置弹出窗口的宽
        setHeight(LayoutParams.WRAP_CONTENT);// 设置弹出窗口的高
        setFocusable(true);// 设置弹出窗口可获得焦点
        setAnimationStyle(R.style.PopupAnimation);// 设置动画
        // The alpha byte of 0xffffff is zero, so this background is fully transparent.
        setBackgroundDrawable(new ColorDrawable(0xffffff));// 设置背景色
        setOutsideTouchable(true);
    }

    /**
     * 设置点击监听事件
     *
     * @param onPopClickCallback
     */
    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mView.findViewById(R.id.pophead2_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead2_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends the values held at the moment of the tap, hour first and minute second,
                // then closes; cancel closes without calling back.
                onPopClickCallback.onPopClick(new String[]{pickvalue0, pickvalue1});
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
     * Only ever makes the title visible; nothing here hides it again.
     */
    public void setTextViewable() {
        mTitle.setVisibility(View.VISIBLE);
    }

    public boolean isNeedCheckHour() {
        return isNeedCheckHour;
    }

    public void setNeedCheckHour(boolean isNeedCheckHour) {
        this.isNeedCheckHour = isNeedCheckHour;
    }
}
