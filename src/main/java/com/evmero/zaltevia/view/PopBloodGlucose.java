/*
 * Shows a bottom popup with up to three wheel pickers, used either for a single blood glucose
 * value or for a test time in 24-hour or 12-hour form. The constructor inflates the layout, looks
 * up the views, sets popup behaviour and wires the buttons, then initLoopViewByType picks the
 * mode, fills the wheels and seeds the stored values from the defaults. Each wheel's select
 * listener overwrites its stored value as the user scrolls. Confirm sends the stored values for
 * the current mode to the caller's listener, and cancel reports the mode and the tagged TextView.
 * showIt re-opens the popup in glucose mode anchored to a given TextView.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PopBloodGlucose extends PopupWindow {
    private final String TAG = PopBloodGlucose.class.getSimpleName();
    private View mView;

    private LoopView loopViewLeft;
    private LoopView loopViewRight;
    private LoopView loopViewCenter;
    private TextView tagView;

    private TextView tvUnit;
    private TextView tvTitle;

    private TextView tvSure;
    private TextView tvCancel;

    /**
     * Current mode (0 glucose, 1 24-hour time, 2 12-hour time), read by both button handlers at
     * click time, so a later initLoopViewByType or showIt call changes what a click sends.
     */
    private int type = 0;

    List<String> leftData;
    List<String> rightData;
    List<String> centerData;

    /**
     * Last value chosen on each wheel; initLoopViewByType seeds them so confirming without
     * scrolling returns the defaults.
     */
    private String leftValue;
    private String rightValue;
    private String centerValue;

    private boolean isMmolL;

    /**
     * Steps run in this order because initPickView and setClickEvent look up views inside mView,
     * which setView inflates, and initLoopViewByType needs tvUnit, tvCancel and tvSure to exist
     * already.
     */
    public PopBloodGlucose(Context context,String title, int type, String leftDefaultStr, String centerDefaultStr, String rightDefaultStr, boolean isMmolL, OnBloodGlucosePrivateSettingViewPickListener onPopClickCallback) {
        this.isMmolL = isMmolL;

        setView(context, title);
        initPickView(context);
        setPopProperty();
        setClickEvent(onPopClickCallback);
        // INVISIBLE rather than GONE keeps the title's space in the header when no title is given.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.INVISIBLE : View.VISIBLE);

        initLoopViewByType(type, leftDefaultStr, centerDefaultStr, rightDefaultStr);

    }

    /**
     * Builds one label for each integer from min to max inclusive; a null prefix or suffix is
     * treated as empty.
     */
    private List<String> getItem(boolean isTimes, int min, int max, String times, String times1) {
        times = (times == null) ? "" : times;
        times1 = (times1 == null) ? "" : times1;
        List<String> strings = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            if (isTimes) {
                // Time labels are zero-padded to two digits, for example 0 to 23 gives "00"
                // through "23".
                final String str = String.format(Locale.US, "%02d", i);
                strings.add(str);
            } else {
                strings.add(times + i + times1);
            }
        }
        return strings;
    }

    private void initPickView(Context context) {
        loopViewLeft = mView.findViewById(R.id.lvLeft);
        loopViewRight = mView.findViewById(R.id.lvRight);
        loopViewCenter = mView.findViewById(R.id.lvCenter);
        tvUnit = mView.findViewById(R.id.tvUnit);

        // The unit label is fixed here from the constructor flag; initLoopViewByType only shows or
        // hides it.
        tvUnit.setText(isMmolL ? "mmol/L" : "mg/dL");

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, loopViewLeft);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, loopViewLeft);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, loopViewRight);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, loopViewRight);

        SqlHelperFunctions.setCenterTextColor(context, R.color.text_one, loopViewCenter);
        SqlHelperFunctions.setOuterTextColor(context, R.color.text_second, loopViewCenter);

        // Scrolling a wheel only stores the item; nothing is sent until the confirm button is
        // pressed.
        loopViewLeft.setOnSelectListener(this::handleLeftSelected);
        loopViewRight.setOnSelectListener(this::handleRightSelected);
        loopViewCenter.setOnSelectListener(this::handleCenterSelected);
    }

    private void handleLeftSelected(String left) {
        Logger.t(TAG).e("left=" + left);
        this.leftValue = left;
    }

    private void handleRightSelected(String right) {
        Logger.t(TAG).e("right=" + right);
        this.rightValue = right;
    }

    private void handleCenterSelected(String center) {
        Logger.t(TAG).e("center=" + center);
        this.centerValue = center;
    }

    /**
     * Glucose mode sends a one-element array with the left value, and both time modes send left,
     * center and right in that order, together with the mode and the tagged TextView.
     */
    private void handleRightButtonClick(OnBloodGlucosePrivateSettingViewPickListener onPopClickCallback, View view) {
        String[] values;
        if (type == 0) {
            values = new String[]{leftValue};
        } else if (type == 1) {
            values = new String[]{leftValue, centerValue, rightValue};
        } else {
            values = new String[]{leftValue, centerValue, rightValue};
        }

        onPopClickCallback.onRightButtonClick(this.type, values, tagView);
    }

    private void setClickEvent(OnBloodGlucosePrivateSettingViewPickListener onPopClickCallback) {

        tvSure = mView.findViewById(R.id.pophead2_ok);
        tvCancel = mView.findViewById(R.id.pophead2_cancel);

        tvSure.setOnClickListener(view -> handleRightButtonClick(onPopClickCallback, view));
        // Only glucose mode dismisses the popup itself on cancel; in the time modes the popup
        // stays open and the listener decides what happens next.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 0) {
                    dismiss();
                }
                onPopClickCallback.onLeftButtonClick(type, tagView);
            }
        });
    }

    /**
     * The popup spans the screen width and is not focusable, and outside touches do not dismiss
     * it, so it can only be closed through its buttons or by the caller.
     */
    private void setPopProperty() {
        this.setContentView(mView);// 设置布局
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置宽度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);// 设置高度
        this.setAnimationStyle(R.style.PopupAnimation);// 设置动画

        // 设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xffffff);
        this.setBackgroundDrawable(dw);
        this.setOutsideTouchable(false);
        setTouchable(true);
        setFocusable(false);
    }

    private void setView(Context context, String title) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mView = inflater.inflate(R.layout.pop_blood_glucose, null);

        tvTitle = mView.findViewById(R.id.pophead2_title);

        tvTitle.setText(title);
    }

    /**
     * Returns 25 entries: mmol/L runs 3.0, 3.5 up to 15.0 in steps of 0.5, and mg/dL runs 54, 63
     * up to 270 in steps of 9.
     */
    public List<String> getBloodGlucoseItems(boolean isMmolL) {
        List<String> strings = new ArrayList<>();
        if (isMmolL) {
            for (int i = 0; i <= 24; i++) {
                // The float sum is computed before the string concatenation, so i = 1 gives "3.5"
                // and i = 0 gives "3.0".
                strings.add(3 + 0.5f * i + "");
            }

        } else {

            for (int i = 0; i <= 24; i++) {
                strings.add((54 + 9 * i) + "");
            }

        }

        return strings;
    }

    /**
     * Reads from the application instance's resources rather than a passed context.
     */
    public String getString(int resId) {
        return ZalteViaApplication.instance.getResources().getString(resId);
    }

    /**
     * 根据type设置view
     * type 0：血糖值，type 1：24小时制时间，type 2：12小时制时间（含AM/PM）
     */
    public void initLoopViewByType(int type, String leftDefaultStr, String centerDefaultStr, String rightDefaultStr) {
        Logger.t(TAG).d("type = " + type + " Left = " + leftDefaultStr + " Center = " + centerDefaultStr + " Right = " + rightDefaultStr);
        this.type = type;
        // A time of 00:00 AM is shown as 12 on the hour wheel, since the 12-hour wheel has no 00
        // entry.
        if (leftDefaultStr.equals("00") && centerDefaultStr.equals("00") && rightDefaultStr.equalsIgnoreCase("AM")) {
            leftDefaultStr = "12";
        }

        // The unit label is only meaningful for the glucose value, so the time modes hide it.
        tvUnit.setVisibility(type == 0 ? View.VISIBLE : View.GONE);

        if (type == 0) {
            loopViewRight.setVisibility(View.GONE);
            loopViewCenter.setVisibility(View.GONE);

            tvCancel.setText(R.string.cancel);
            tvSure.setText(getString(R.string.ai_value_setting_next));
            setTitle(getString(R.string.ai_blood_glucose));

            leftData = getItem(false, 0, 15, "", null);
            leftData = getBloodGlucoseItems(isMmolL);

            Logger.t(TAG).d("defaultLeft = " + leftDefaultStr);
            // An empty default falls back to the first list entry, 3.0 or 54 depending on the
            // unit.
            if (TextUtils.isEmpty(leftDefaultStr)) {
                leftDefaultStr = leftData.get(0);
            }
            leftValue = leftDefaultStr;

            loopViewLeft.setData(leftData);
            loopViewLeft.setSelected(leftDefaultStr);
        } else if (type == 1) {
            loopViewCenter.setVisibility(View.GONE);
            loopViewLeft.setVisibility(View.VISIBLE);
            loopViewRight.setVisibility(View.VISIBLE);

            tvCancel.setText(getString(R.string.ai_value_setting_previous));
            tvSure.setText(R.string.command_pop_ok);
            setTitle(getString(R.string.ai_test_time));

            // Left wheel shows hours 00 to 23 and right wheel minutes 00 to 59; the center wheel
            // is hidden in this mode.
            leftData = getItem(true, 0, 23, "", null);
            if (TextUtils.isEmpty(leftDefaultStr)) {
                leftDefaultStr = leftData.get(0);
            }

            rightData = getItem(true, 0, 59, "", null);
            if (TextUtils.isEmpty(centerDefaultStr)) {
                centerDefaultStr = rightData.get(0);
            }


            // In this mode the minute default arrives as centerDefaultStr but is shown on the
            // right wheel and stored in rightValue.
            leftValue = leftDefaultStr;
            rightValue = centerDefaultStr;

            loopViewLeft.setData(leftData);
            loopViewLeft.setSelected(leftDefaultStr);
            loopViewRight.setData(rightData);
            loopViewRight.setSelected(centerDefaultStr);
        } else if (type == 2) {
            // leftDefaultStr must be numeric here, because parsing runs before the empty check
            // below; for example "15" becomes 3 and is reformatted, while "00" becomes "12".
            int hour12 = Integer.parseInt(leftDefaultStr);
            if (hour12 > 12) {
                hour12 = hour12 - 12;
                leftDefaultStr = BloodGlucosePrivateSettingActivity.formatTwoDigits(hour12);
            } else if (hour12 == 0) {
                leftDefaultStr = "12";
            }
            loopViewCenter.setVisibility(View.VISIBLE);
            loopViewCenter.setVisibility(View.VISIBLE);
            loopViewRight.setVisibility(View.VISIBLE);

            tvCancel.setText(getString(R.string.ai_value_setting_previous));
            tvSure.setText(R.string.command_pop_ok);
            setTitle(getString(R.string.ai_test_time));

            leftData = getItem(true, 1, 12, "", null);
            if (TextUtils.isEmpty(leftDefaultStr)) {
                leftDefaultStr = leftData.get(0);
            }

            centerData = getItem(true, 0, 59, "", null);
            if (TextUtils.isEmpty(centerDefaultStr)) {
                centerDefaultStr = centerData.get(0);
            }

            loopViewLeft.setData(leftData);
            loopViewLeft.setSelected(leftDefaultStr);
            loopViewCenter.setData(centerData);
            loopViewCenter.setSelected(centerDefaultStr);

            // The right wheel always holds exactly AM and PM, and any default that is empty or not
            // one of these becomes AM.
            rightData = new ArrayList<>();
            rightData.add("AM");
            rightData.add("PM");
            loopViewRight.setData(rightData);
            if (!TextUtils.isEmpty(rightDefaultStr) && rightData.contains(rightDefaultStr)) {
                ;
            } else {
                rightDefaultStr = "AM";
            }
            loopViewRight.setSelected(rightDefaultStr);

            leftValue = leftDefaultStr;
            rightValue = rightDefaultStr;
            centerValue = centerDefaultStr;

        }

    }

    public void setRightBtn(String str) {
        tvSure.setText(str);
    }

    public void setTitle(String str) {
        this.tvTitle.setText(str);
    }

    /**
     * Records tv so both buttons can report which field the popup belongs to, forces glucose mode,
     * then shows the popup at the bottom centre of the window that contains tv.
     */
    public void showIt(TextView tv, String hour, String mntue) {
        this.tagView = tv;
        type = 0;
        initLoopViewByType(0, hour, null, mntue);
        showAtLocation(tv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 回调接口
     */
    public interface OnBloodGlucosePrivateSettingViewPickListener {
        /**
         * 执行获取所有的值
         */
        public void onRightButtonClick(int type, String[] values, TextView tagView);

        public void onLeftButtonClick(int type, TextView tagView);
    }

    /**
     * Static forwarders to the private handlers, so code outside the instance can update the
     * stored selections or run the confirm path.
     */
    public static void onLeftSelected(PopBloodGlucose p, String s) { p.handleLeftSelected(s); }
    public static void onRightSelected(PopBloodGlucose p, String s) { p.handleRightSelected(s); }
    public static void onCenterSelected(PopBloodGlucose p, String s) { p.handleCenterSelected(s); }
    public static void onRightButtonClicked(PopBloodGlucose p, OnBloodGlucosePrivateSettingViewPickListener l, View v) { p.handleRightButtonClick(l, v); }
}
