/*
 * Static helpers for Android views. They convert between dp, sp and px using a Context's display
 * metrics, measure text and shrink it to fit a TextView, vertically centre text drawn with a
 * Paint, and install touch listeners that decide whether a NestedScrollView may intercept a
 * child's gestures. The scroll-direction handler keeps its start point in the static lastX and
 * lastY fields, so a gesture's ACTION_DOWN must reach onScrollTouch before its ACTION_MOVE events.
 * The text-size methods force a size on the TextView before measuring it with its own Paint, so
 * they change the view they inspect.
 */
package com.evmero.zaltevia.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.orhanobut.logger.Logger;

public class ViewUtil {
    /**
     * textview 的 text方向居中
     */
    public static float correctTextYCoordinates(Float y, Paint mPaint) {
        float fontY = y;
        // ascent is negative and descent is positive, so their mean is the offset from the
        // baseline to the glyphs' vertical middle. With ascent -20 and descent 6 the mean is -7,
        // and subtracting it moves the baseline 7 px down so the text is centred on y. The Float y
        // is unboxed first, so a null y throws NullPointerException.
        float dia = (mPaint.descent() + mPaint.ascent()) / 2;
        fontY -= dia;
        return fontY;
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest for non-negative values: 10 dp at
        // density 2.75 is 27.5 + 0.5, which truncates to 28 px.
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px 的单位 转成为 dp
     */
    public static int px2dp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // This is the same rounding in reverse: 28 px at density 2.75 is about 10.18, plus 0.5,
        // which truncates to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public static int sp2px(Context context, float spValue) {
        // scaledDensity includes the user's font-size setting, so sp conversions follow that
        // setting while dp conversions do not.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 拦截父View的touch事件
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void interceptTouchEvent(NestedScrollView parent, final View target) {
        // The listener returns false, so the target still handles each event itself after the
        // parent has been told not to intercept.
        target.setOnTouchListener((v, event) -> onParentTouch(parent, v, event));
    }

    /**
     * 拦截子View的touch事件
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void interceptTouchEvent1(NestedScrollView parent, final View target) {
        // The listener returns true and consumes every event, so the target's own touch handling
        // does not run for them.
        target.setOnTouchListener((v, event) -> onScrollTouch(parent, v, event));
    }

    /**
     * Start point of the current gesture, written on ACTION_DOWN and read on ACTION_MOVE. It is
     * shared by every view wired through onScrollTouch.
     */
    private static float lastX;
    private static float lastY;

    // Static forms of the two touch handlers, run by TouchDispatchListener.
    public static boolean handleParentTouch(NestedScrollView parent, View target, MotionEvent event) {
        return onParentTouch(parent, target, event);
    }

    public static boolean handleScrollIntercept(NestedScrollView parent, View target, MotionEvent event) {
        return onScrollTouch(parent, target, event);
    }

    private static boolean onParentTouch(NestedScrollView parent, final View target,
                                         MotionEvent event) {
        if (target != null && target.getParent() != null) {
            // Set on each event while the target is attached so the parent cannot take over the
            // gesture; ACTION_UP then clears it for the next gesture.
            parent.requestDisallowInterceptTouchEvent(true);
            if (event.getAction() == MotionEvent.ACTION_UP) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
        }
        return false;
    }

    private static boolean onScrollTouch(NestedScrollView parent, final View target,
                                         MotionEvent event) {
        // Compares total movement since ACTION_DOWN on each axis. Moving 5 px sideways and 20 px
        // down gives offsetY 20 > offsetX 5, so the parent may intercept and scroll vertically.
        // Mostly horizontal moves and ties keep the gesture in the target.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;

            case MotionEvent.ACTION_MOVE:
                float nowX = event.getX();
                float nowY = event.getY();

                float offsetX = Math.abs(nowX - lastX);
                float offsetY = Math.abs(nowY - lastY);

                if (offsetY > offsetX) {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(false);
                    }
                } else {
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
            // Ending or cancelling the gesture releases the parent so later gestures scroll it
            // normally.
            case MotionEvent.ACTION_UP:
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return true;
    }

    /**
     * 规定文字的长度 达到自动调节字体大小
     */
    public static void inputText2FixedWidthTextViewWithAutoSize(final TextView tv, String inputString, int realSize) {
        // 1、判断文字宽度是否小于TextView宽度
        // 2、计算文字宽度与TextView宽度的比例
        // 3、实际大小 = 原大小*比例

        float textViewVisibleWidth;//TextView的宽度

        float realTextSize;//实际的字的大小

        float textLength; //字的实际长度

        float scale;//比例

        // getWidth is 0 until the view has been laid out, which makes scale 0 below.
        textViewVisibleWidth = tv.getWidth();

        // 文字
        String tvShowStr = inputString;
        // 文字大小
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, realSize);

        // 文字在TextView中的宽度
        textLength = getStringWidthInTextView(tv, tvShowStr);

        // Reads back the size just set, converted from px to sp and truncated to an int.
        realTextSize = px2sp(tv.getContext(), tv.getTextSize());

        // 允许

        if (textViewVisibleWidth > textLength) {
            scale = 1.0f;
        } else {
            // 不允许
            scale = textViewVisibleWidth / textLength;
        }
        Logger.t("ViewUtil").e("文字内容：" + inputString);
        Logger.t("ViewUtil").e("TextView长度：" + textViewVisibleWidth);
        Logger.t("ViewUtil").e("文字在textView中的长度：" + textLength);
        Logger.t("ViewUtil").e("TextView的文字大小：" + realTextSize);
        Logger.t("ViewUtil").e("需要缩放的比例：" + scale);

        // 重新设定大小
        float max = realTextSize * scale;
        Logger.t("ViewUtil").e("实际文字大小：" + max);
        // The one-argument setTextSize uses sp. A product of 0, as when the width is 0, falls back
        // to the unscaled size.
        tv.setTextSize(max != 0 ? max : realTextSize);
        tv.setText(inputString);
    }


    /**
     * 判断文字的实际长度 并且返回实际的字号
     */
    public static float getRealTextSizeInTextView(TextView tv, String inputString) {


        float textViewVisibleWidth;//TextView的宽度

        float realTextSize;//实际的字的大小

        float textLength; //字的实际长度

        float scale;//比例

        textViewVisibleWidth = tv.getWidth();

        // 文字
        String tvShowStr = inputString;
        // 文字大小
        int realSize = 16;
        // Measurement always starts from 16 sp, and this size stays on the view afterwards; the
        // returned value is not applied here.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, realSize);

        // 文字在TextView中的宽度
        textLength = getStringWidthInTextView(tv, tvShowStr);

        realTextSize = px2sp(tv.getContext(), tv.getTextSize());

        // 允许

        if (textViewVisibleWidth > textLength) {
            scale = 1.0f;
        } else {
            // 不允许
            scale = textViewVisibleWidth / textLength;
        }
        Logger.t("ViewUtil").e("文字内容：" + inputString);
        Logger.t("ViewUtil").e("TextView长度：" + textViewVisibleWidth);
        Logger.t("ViewUtil").e("文字在textView中的长度：" + textLength);
        Logger.t("ViewUtil").e("TextView的文字大小：" + realTextSize);
        Logger.t("ViewUtil").e("需要缩放的比例：" + scale);

        // 重新设定大小
        float max = realTextSize * scale;
        Logger.t("ViewUtil").e("实际文字大小：" + max);
       return max;
    }


    /**
     * 判断字符串在TextView中的实际长度
     */
    public static float getStringWidthInTextView(TextView tv, String str) {
        Paint paint = tv.getPaint();
        // measureText gives the advance width in px of the whole string at the Paint's current
        // size, without padding or line wrapping.
        return paint.measureText(str);
    }
}
