/*
 * Shows a single-wheel picker popup that dims the host activity while open and hands the picked
 * string back through a callback. The wheel's items and starting value come from the first
 * PopDataBean, and its select listener keeps pickvalue0 current. Pressing OK is debounced and,
 * after a 500 ms delay, handleResult strips an optional recommendation suffix from the pick, calls
 * the callback and dismisses unless isNeedDismiss is false. Cancel dismisses directly, and the
 * dismiss listener restores full window opacity.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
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
import com.evmero.zaltevia.util.ClickUtil;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import java.util.List;

import callback.OnPopClickCallback;

public class PopTime1 extends PopupWindow {
    private final String TAG = PopTime1.class.getSimpleName();
    private View mView;
    private TextView mCancel, mOK;
    private LoopView loopView;
    private TextView mTitle;
    private String pickvalue0;
    private Context context;
    private Activity activity;
    /**
     * When the picked value equals this string, the recommendation suffix is removed before the
     * value is returned.
     */
    private String popSpecailStr = "";
    /**
     * Built in setView as the text of R.string.remaind wrapped in parentheses.
     */
    private String popRecommandStr = "";
    private List<PopDataBean> mPopDataBean;

    /**
     * 是否消除弹窗
     */
    public boolean isNeedDismiss = true;

    /**
     * The application context is used for inflation and resources, while the activity is kept only
     * to change its window alpha.
     */
    public PopTime1(Activity activity, String title, List<PopDataBean> mPopDataBean, OnPopClickCallback onPopClickCallback) {
        this.mPopDataBean = mPopDataBean;
        this.activity = activity;
        this.context = activity.getApplicationContext();
        setView(context, title);
        initPickview(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
        // Restores full opacity whenever the popup closes, whether by OK, cancel or an outside
        // touch.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setAlpha(1.0f);
            }
        });
    }

    /**
     * An empty list leaves the wheel without data and pickvalue0 null; only the first bean is used
     * even if more are given.
     */
    private void initGoalStepData() {
        if (mPopDataBean.size() < 1) {
            return;
        }
        PopDataBean pop0 = mPopDataBean.get(0);
        loopView.setData(pop0.getPickData());
        pickvalue0 = pop0.getDefaultvalueStr();
        loopView.setSelected(pickvalue0);
    }

    private void initPickViewData() {
        initGoalStepData();
        selectGoalStepListener();
    }

    private void initPickview(Context context) {
        loopView = (LoopView) mView.findViewById(R.id.poptime1_pickview);
        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, loopView);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, loopView);

        initPickViewData();
    }

    private void selectGoalStepListener() {
        loopView.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                Logger.t(TAG).e("mHourPick=" + item);
                pickvalue0 = item;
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

    /** Delivers the picked value (posted 500 ms after OK by PopWindowRunnable kind 0). */
    static void handleResult(PopTime1 p, OnPopClickCallback onPopClickCallback) {
        // For example, if the special string is "8000" followed by the bracketed recommendation
        // text and the user picked exactly that entry, the callback receives "8000".
        String returnStr = p.pickvalue0;
        Logger.t(p.TAG).e(": returnStr = " + returnStr);

        Logger.t(p.TAG).e(": pickvalue0 = " + p.pickvalue0);
        Logger.t(p.TAG).e(": popSpecailStr = " + p.popSpecailStr);
        if (!TextUtils.isEmpty(p.popSpecailStr)
                && p.popSpecailStr.equals(returnStr)) {
            // 特殊处理
            returnStr = returnStr.replace(p.popRecommandStr, "");// 去推荐，返回正常值
        }
        onPopClickCallback.onPopClick(new String[]{returnStr});
        if (p.isNeedDismiss) {
            p.dismiss();
        }
    }

    private void setClickEvent(OnPopClickCallback onPopClickCallback) {

        mOK = (TextView) mView.findViewById(R.id.pophead1_ok);
        mCancel = (TextView) mView.findViewById(R.id.pophead1_cancel);

        mOK.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fast repeated taps are ignored, and accepted taps defer the result on the main
                // thread instead of delivering it inside the click.
                if (!ClickUtil.isFastClick()) {
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new PopWindowRunnable(0, PopTime1.this, onPopClickCallback), 500);
                }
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
        // The suffix is stored with its parentheses so a plain replace removes the whole marker
        // from the picked value.
        popRecommandStr = context.getString(R.string.remaind);
        popRecommandStr = "(" + popRecommandStr + ")";
        mView = inflater.inflate(R.layout.pop_time1, null);
        mTitle = mView.findViewById(R.id.pophead1_title);

        mTitle.setText(title);
    }

    /**
     * Returns the wheel's current index, which can differ from pickvalue0 if it was set from a
     * default that is not in the list.
     */
    public int getSelectIndex() {
        return loopView.getSelectedItem();
    }

    /**
     * Passing false turns looping off; passing true changes nothing, so looping cannot be turned
     * back on through this method.
     */
    public void setLooper(boolean isLooper) {
        if (!isLooper)
            loopView.setNotLoop();
    }

    public void setOktvColor(int color) {
        mOK.setTextColor(color);
    }

    public void setRightText(String rightValue) {
        loopView.setRightText(rightValue);
    }

    public void setTextViewable() {
        mTitle.setVisibility(View.VISIBLE);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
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

    /**
     * 设置特殊字符串内容
     */
    public void setSpecailStr(String specailStr) {
        this.popSpecailStr = specailStr;
    }

}
