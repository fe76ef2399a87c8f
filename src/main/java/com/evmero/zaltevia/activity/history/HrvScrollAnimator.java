/*
 * A one-shot pre-draw hook that turns an offset score into a horizontal marker shift. The shift is
 * a fraction of the marker image's measured width; it animates the marker there and records the
 * shift as animStartX.
 */
package com.evmero.zaltevia.activity.history;

import android.view.ViewTreeObserver;

import com.orhanobut.logger.Logger;

public final class HrvScrollAnimator implements ViewTreeObserver.OnPreDrawListener {

    public final HRVHistoryNewActivity activity;
    public final int[] steps;
    public final int offset;

    public HrvScrollAnimator(HRVHistoryNewActivity activity, int[] steps, int offset) {
        this.activity = activity;
        this.steps = steps;
        this.offset = offset;
    }

    @Override
    public boolean onPreDraw() {
        //初始化设置动画
        activity.mImageView.getViewTreeObserver().removeOnPreDrawListener(this);
        // 移动动画初始化
        steps[0] = activity.mImageView.getMeasuredWidth();
        float move = 0.0f;
        // A piecewise map centered on 50: within 10 of it, each 10 points move 0.164 of the width.
        // Beyond that the shift continues from ±0.164 at 0.3 per 40 points. Offset 55 gives 0.082;
        // offset 80 gives 0.164 + 0.15 = 0.314, which is 157 px on a 500 px width.
        if (Math.abs(offset - 50) <= 10) { //小范围
            move = (offset - 50f) / 10f * 0.164f;
        } else {
            if ((offset - 50f) > 0) { //大范围正方向
                move = 0.164f + (offset - 60f) / 40f * 0.3f;
            } else { //大范围负方向
                move = -0.164f + (offset - 40f) / 40f * 0.3f;
            }
        }
        Logger.t("HRVHistoryNewActivity").e("move：" + move);

        int moveX = (int) (steps[0] * move);

        HRVHistoryNewActivity.animateReferMarker(activity, activity.mImageView, moveX);
        activity.animStartX = moveX;
        return true;
    }

}
