/*
 * Shows a two-wheel picker popup that dims the host activity while open and returns both picked
 * strings through a callback. The wheels are filled and pre-selected from the first two
 * PopDataBean entries, and each wheel's select listener keeps its own stored value current. OK
 * sends both values in wheel order and dismisses at once, cancel only dismisses, and the dismiss
 * listener restores full window opacity.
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
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import java.util.List;

import callback.OnPopClickCallback;

public class PopTime2 extends PopupWindow {
    private final String TAG = PopTime2.class.getSimpleName();
    private View mView;
    private TextView mCancel, mOK;
    private LoopView mPickerView0, mPickerView1;
    private TextView mTitle;
    private String pickvalue0;
    private String pickvalue1;
    private List<PopDataBean> mPopDataBean;

    private Context context;
    private Activity activity;

    /**
     * The application context is used for inflation and resources, while the activity is kept only
     * to change its window alpha.
     */
    public PopTime2(Activity activity, String title, List<PopDataBean> mPopDataBean, OnPopClickCallback onPopClickCallback) {
        this.mPopDataBean = mPopDataBean;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    /**
     * Fewer than two beans leave both wheels empty and both stored values null; any beans past the
     * second are ignored.
     */
    private void initGoalStepData() {
        if (mPopDataBean.size() < 2) {
            return;
        }
        PopDataBean pop0 = mPopDataBean.get(0);
        PopDataBean pop1 = mPopDataBean.get(1);

        mPickerView0.setData(pop0.getPickData());
        mPickerView1.setData(pop1.getPickData());
        pickvalue0 = pop0.getDefaultvalueStr();
        pickvalue1 = pop1.getDefaultvalueStr();
        // The defaults are stored before any scrolling, so pressing OK straight away returns them.
        mPickerView0.setSelected("" + pickvalue0);// 初始位置
        mPickerView1.setSelected("" + pickvalue1);

    }

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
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

    private void selectGoalStepListener() {

        // The stored values change only through these listeners after setup.
        mPickerView0.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                Logger.t(TAG).e("mHourPick=" + item);
                pickvalue0 = item;
            }
        });

        mPickerView1.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                Logger.t(TAG).e("mMinutePick=" + item);
                pickvalue1 = item;
            }
        });
    }

    /**
     * Changes the whole activity window's alpha, which gives the dimmed background while the popup
     * is shown.
     */
    private void setAlpha(float alpha) {
        WindowManager.LayoutParams params = this.activity.getWindow()
                .getAttributes();
        params.alpha = alpha;
        this.activity.getWindow().setAttributes(params);
    }

    private void setClickEvent(OnPopClickCallback onPopClickCallback) {

        mOK = (TextView) mView.findViewById(R.id.pophead2_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead2_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the single-wheel popup, the result is sent at once with no debounce or
                // delay, and the popup always dismisses after the callback.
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

    private void setPopProperty() {
        this.setContentView(mView);// 设置布局
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置高度
        // Focusable together with outside-touchable lets a touch outside the popup dismiss it,
        // which also triggers the alpha restore.
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);// 设置动画

        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(true); // 设置点击窗口外边窗口消失
    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mView = inflater.inflate(R.layout.pop_time2, null);
        mTitle = mView.findViewById(R.id.pophead2_title);
        mTitle.setText(title);

    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Only this method and the four-argument showAsDropDown dim the activity; the dismiss
        // listener undoes it.
        setAlpha(0.7f);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        super.showAsDropDown(anchor, xoff, yoff);

    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
        setAlpha(0.7f);
    }
}
