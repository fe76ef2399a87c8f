/*
 * Shows a popup with hour, minute and AM/PM wheels whose lists and defaults come from three
 * PopDataBean entries, and passes the three chosen strings to OnPopClickCallback on OK. The
 * constructor loads the data before attaching listeners, and the listeners then keep the wheels
 * linked through the shared pickvalue fields. Choosing an hour sets AM or PM and can limit the
 * minutes. Choosing AM or PM, when isGanged is true, rebuilds the hour list and resets hour and
 * minute. After that rebuild the hours are 08-11 AM and 12, 01-06 PM, and with isNeedCheckHour
 * true, hour 06 allows only 00 minutes, so the span is 08:00 AM to 06:00 PM.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.logging.StringFormatter;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;
import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 用在12进制带AM/PM的单位选择
 */

public class PopTimeLongSeat12 extends PopupWindow {

    private final String TAG = "PopTimeLongSeat12";
    /**
     * Needs at least three entries, read by index: 0 for hour, 1 for minute, 2 for AM/PM. Each
     * entry supplies its wheel's items and default string.
     */
    private List<PopDataBean> mPopDataBean; //用于接收传过来的数据
    private LoopView mPickerView0, mPickerView1, mPickerView2; //选择器

    /**
     * Current selections in wheel order; each listener writes its own value and some also
     * overwrite the others, and OK sends all three.
     */
    private String pickvalue0;
    private String pickvalue1;
    private String pickvalue2;
    private TextView mTitle;//标题
    private TextView mOK, mCancel;
    private View mCustomView;
    /**
     * When false, picking AM or PM only records it and leaves the hour and minute wheels
     * untouched.
     */
    public boolean isGanged=true;

    /**
     * 默认需要监听小时
     */
    private boolean isNeedCheckHour=true;



    /**
     * setView must run first, since every later step looks up views in mCustomView.
     */
    public PopTimeLongSeat12(final Context context, String title,
                             List<PopDataBean> popDataBeanList,
                             final OnPopClickCallback onPopClickCallback) {
        this.mPopDataBean = popDataBeanList;
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
    }

    private void initPickview(Context context) {
        mPickerView0 = (LoopView) mCustomView.findViewById(R.id.poptime3_pick1);
        mPickerView1 = (LoopView) mCustomView.findViewById(R.id.poptime3_pick2);
        mPickerView2 = (LoopView) mCustomView.findViewById(R.id.poptime3_pick3);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView0);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView0);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView1);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView1);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, mPickerView2);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, mPickerView2);
        initPickViewData();
    }

    private void setClickEvent(final OnPopClickCallback onPopClickCallback) {
        mOK = (TextView) mCustomView.findViewById(R.id.pophead3_ok);
        mCancel = (TextView) mCustomView.findViewById(R.id.pophead3_cancel);
        mOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is in hour, minute, AM/PM order; Cancel dismisses with no callback.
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

    private void setPopProperty() {
        setContentView(mCustomView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // The ARGB value has a zero alpha byte, so the background is transparent.
        ColorDrawable dw = new ColorDrawable(0xFFFFFF);
        setBackgroundDrawable(dw);
        setOutsideTouchable(true);
    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCustomView = inflater.inflate(R.layout.pop_time3, null);
        mTitle = (TextView) mCustomView.findViewById(R.id.pophead3_title);
        mTitle.setText(title);
    }

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }

    private void initGoalStepData() {
        // With fewer than three beans the wheels get no data and the selections stay null, though
        // the listeners are still attached afterwards.
        if (mPopDataBean.size() < 3) return;
        mPickerView0.setData(mPopDataBean.get(0).getPickData());
        mPickerView1.setData(mPopDataBean.get(1).getPickData());
        mPickerView2.setData(mPopDataBean.get(2).getPickData());
        pickvalue0 = mPopDataBean.get(0).getDefaultvalueStr();
        pickvalue1 = mPopDataBean.get(1).getDefaultvalueStr();
        pickvalue2 = mPopDataBean.get(2).getDefaultvalueStr();
        Logger.t(TAG).e("");
        // Concatenating with "" turns a null default into the text "null" instead of passing null.
        mPickerView0.setSelected(pickvalue0 + "");
        mPickerView1.setSelected(pickvalue1 + "");
        mPickerView2.setSelected(pickvalue2 + "");
    }



    private void selectGoalStepListener() {
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                Logger.t(TAG).e(StringFormatter.concat("mHourPick=", item));
                pickvalue0 = item;
                // BaseUtil.getInterValue turns the hour string into an int for the range checks
                // below.
                int hourValue = BaseUtil.getInterValue(pickvalue0);

                ArrayList<String> list = new ArrayList<>();
                int maxValue = 59;
                // Hour 6 ends the span, so its minute wheel holds only "00" and the stored minute
                // is forced to match; for example, picking "06" gives the list {"00"} and
                // pickvalue1 "00".
                if(isNeedCheckHour&&hourValue==6){
                    maxValue=0;
                    pickvalue1 = "00";
                }
                for (int i = 0; i <= maxValue; i++) {
                    if (i < 10) {
                        StringFormatter.addPadded("0", i, list);
                    } else {
                        SqlHelperFunctions.addConcatIntString(i, "", list);
                    }
                }


                // Hours 7 to 11 count as AM and all others as PM, so "09" gives AM while "12",
                // "01" and "06" give PM; the AM/PM wheel is moved to match.
                if (isNeedCheckHour) {
                    //判断如果最后的是上午还是下午
                    if(hourValue < 12&&hourValue>6){
                        pickvalue2 = "AM";
                    }else{
                        pickvalue2 = "PM";
                    }
                    mPickerView2.setSelected(pickvalue2);
                }

                // The minute list is replaced last; for hours other than 6, pickvalue1 keeps its
                // earlier value and is not reselected here.
                mPickerView1.setData(list);
            }
        });

        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                Logger.t(TAG).e(StringFormatter.concat("mMinutePick=", item));
                pickvalue1 = item;
            }

        });

        mPickerView2.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                Logger.t(TAG).e(StringFormatter.concat("mPickAm/PM=", item));
                pickvalue2=item;

                if(!isGanged){
                    return;
                }

                ArrayList<String> hourlist = new ArrayList<>();
                int max;
                // Only the exact text "AM" counts as AM; any other item takes the PM branch.
                boolean isAm = pickvalue2.equals("AM");
                if (isAm) {
                    // AM hours run from 08 to 11, which is 4 items.
                    max = 8;
                    for (int i = max; i <= 11; i++) {
                        if (i < 10) {
                            StringFormatter.addPadded("0", i, hourlist);
                        } else {
                            SqlHelperFunctions.addConcatIntString(i, "", hourlist);
                        }
                    }
                } else {
                    max = 1;
                    // PM hours are "01" to "06" followed by "12", 7 items in all, with 12 added
                    // last.
                    for (int i = max; i <= 6; i++) {
                        hourlist.add("0" + i);
                    }
                    hourlist.add("12");
                }
                mPickerView0.setData(hourlist);
                // The hour resets to the first AM hour or to 12 for PM, so a switch always starts
                // at 08:00 AM or 12:00 PM.
                if (isAm) {
                    pickvalue0="08";
                }else{
                    pickvalue0="12";
                }
                mPickerView0.setSelected(pickvalue0);

                // Restores the full 00-59 minute list, replacing the single "00" list that hour 6
                // may have left.
                ArrayList<String> minutelist = new ArrayList<>();
                for (int i = 0; i <= 59; i++) {
                    if (i < 10) {
                        StringFormatter.addPadded("0", i, minutelist);
                    } else {
                        SqlHelperFunctions.addConcatIntString(i, "", minutelist);
                    }
                }
                mPickerView1.setData(minutelist);
                pickvalue1="00";
                mPickerView1.setSelected(pickvalue1);

            }
        });
    }

    /**
     * Only shows the title; nothing in this class hides it.
     */
    public void setTextViewable() {
        mTitle.setVisibility(View.VISIBLE);
    }

    /**
     * The hour listener reads this flag on every pick, so a change takes effect at the next hour
     * choice.
     */
    public boolean isNeedCheckHour() {
        return isNeedCheckHour;
    }

    public void setNeedCheckHour(boolean needCheckHour) {
        isNeedCheckHour = needCheckHour;
    }
}
