/*
 * Wheel picker whose whole state is one float, offset, in item units; drawing, touch and selection
 * all derive from it. A drag shifts offset by the pixels moved over the row height. A release adds
 * a velocity-based fling and animates to the rounded target, and only the end of that animation
 * reports a selection. In loop mode offset is unbounded and index() wraps it; otherwise it is
 * clamped to the item range. setData and setSelected move offset directly without calling the
 * listener.
 */
package com.evmero.zaltevia.view.wheelview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

import com.evmero.zaltevia.StyleableAttrIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker: the item in the middle row is the selection, outer rows are drawn in the
 * outer colour. Dragging or flinging moves the wheel; when it settles the listener gets the text.
 */
public class LoopView extends View {
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<String> items = new ArrayList<>();
    private OnItemSelectedListener listener;
    private boolean loop = true;
    /**
     * Rows shown; setItemsVisibleCount keeps this odd.
     */
    private int visibleCount = 7;
    private String rightText = "";
    private boolean addRightText;
    /** Scroll position in item units; the selected index is its rounded value. */
    private float offset;
    /**
     * Previous touch y, so each MOVE applies only the distance since the last event.
     */
    private float lastY;
    /**
     * Obtained on the first touch event and recycled on release, so it exists only during a
     * gesture.
     */
    private VelocityTracker velocity;
    /**
     * The running settle animation, or null once stopAnimation has cleared it.
     */
    private ValueAnimator animator;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.androidWheelViewAttrIds);
        centerPaint.setColor(a.getColor(StyleableAttrIds.androidWheelView_awv_centerTextColor, Color.BLACK));
        outerPaint.setColor(a.getColor(StyleableAttrIds.androidWheelView_awv_outerTextColor, Color.GRAY));
        loop = a.getBoolean(StyleableAttrIds.androidWheelView_awv_isLoop, true);
        // Goes through the setter so that an even count is made odd.
        setItemsVisibleCount(a.getInt(StyleableAttrIds.androidWheelView_awv_itemsVisibleCount, 7));
        float px = a.getDimension(StyleableAttrIds.androidWheelView_awv_textsize, 0);
        a.recycle();
        // A text size attribute of 0 or none falls back to 18sp; outer rows are 85% of the centre
        // size either way.
        if (px > 0) {
            centerPaint.setTextSize(px);
            outerPaint.setTextSize(px * 0.85f);
        } else {
            setTextSize(18f);
        }
    }

    public void setData(List<String> data) {
        // The selection index under the old list, read before clearing. For example, index 8 with
        // a new list of 5 items lands on 4, and an empty list lands on 0.
        int keep = getSelectedItem();
        items.clear();
        if (data != null) items.addAll(data);
        // the wheel stays where it was (a shorter list: its last item); callers select before they reload
        offset = Math.max(0, Math.min(items.size() - 1, keep));
        invalidate();
    }

    public void setSelected(String value) {
        int i = items.indexOf(value);
        if (i >= 0) {
            // A running settle would otherwise overwrite offset and then report its own target.
            stopAnimation();
            // The first matching item is selected; an unknown value leaves the wheel where it is.
            offset = i;
            invalidate();
        }
    }

    public void setOnSelectListener(OnItemSelectedListener l) {
        listener = l;
    }

    public void setNotLoop() {
        loop = false;
    }

    public void setCenterTextColor(int color) {
        centerPaint.setColor(color);
        invalidate();
    }

    public void setOuterTextColor(int color) {
        outerPaint.setColor(color);
        invalidate();
    }

    public void setTextSize(float sp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
        centerPaint.setTextSize(px);
        outerPaint.setTextSize(px * 0.85f);
        requestLayout();
    }

    public void setItemsVisibleCount(int count) {
        // 6 becomes 7, so the wheel has a middle row with equal rows above and below.
        visibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setRightText(String text) {
        rightText = text == null ? "" : text;
        invalidate();
    }

    public void isAddRightText(boolean add) {
        addRightText = add;
        invalidate();
    }

    /** Index of the centre item. */
    public int getSelectedItem() {
        // With 5 items and looping, offset -1.4 rounds to -1 and wraps to 4; without looping it
        // clamps to 0.
        return index(Math.round(offset));
    }

    public String getSelectedValue() {
        return items.isEmpty() ? "" : items.get(getSelectedItem());
    }

    private int index(int i) {
        int n = items.size();
        if (n == 0) return 0;
        // Adding n before the second modulo keeps negative positions positive under Java's
        // remainder, so -1 maps to n - 1.
        return loop ? ((i % n) + n) % n : Math.max(0, Math.min(n - 1, i));
    }

    private float rowHeight() {
        // Twice the centre text size; it sets both the measured height and the pixels per item of
        // a drag.
        return centerPaint.getTextSize() * 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 48px text gives 96px rows, so 7 rows need 672px plus padding; resolveSize
        // still honours the parent's spec.
        int h = (int) (rowHeight() * visibleCount) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (items.isEmpty()) return;
        float row = rowHeight();
        float cy = getHeight() / 2f;
        float cx = getWidth() / 2f;
        // With offset 3.4 and 7 rows, the positions run from -1 to 9. That is one row beyond each
        // partly visible row, so a row sliding in is drawn before it enters.
        int first = (int) Math.floor(offset) - visibleCount / 2 - 1;
        for (int i = first; i <= first + visibleCount + 2; i++) {
            // Without looping, positions outside the list stay blank instead of wrapping.
            if (!loop && (i < 0 || i >= items.size())) continue;
            float y = cy + (i - offset) * row;
            // At most one position lies within half a row of offset; it alone gets the centre
            // paint and the right text.
            boolean center = Math.abs(i - offset) < 0.5f;
            Paint p = center ? centerPaint : outerPaint;
            String text = items.get(index(i));
            if (addRightText && center) text = text + rightText;
            // Subtracting half of ascent plus descent centres the glyphs vertically on y.
            canvas.drawText(text, cx, y - (p.descent() + p.ascent()) / 2, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocity == null) velocity = VelocityTracker.obtain();
        velocity.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch catches the wheel mid-settle, so the settle's selection is never
                // reported.
                stopAnimation();
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving down lowers offset and brings earlier items to the centre. With
                // 96px rows, moving 48px down lowers offset by 0.5.
                offset = clamp(offset - (event.getY() - lastY) / rowHeight());
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocity.computeCurrentVelocity(1000);
                // Velocity in px per second becomes items, scaled by 0.3. An upward 2000 px/s with
                // 100px rows adds 6 items.
                float fling = -velocity.getYVelocity() / rowHeight() * 0.3f;
                velocity.recycle();
                velocity = null;
                // The target is clamped, then rounded, so without looping a fling stops at the
                // first or last item.
                settle(Math.round(clamp(offset + fling)));
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float clamp(float value) {
        // Looping leaves the value unbounded; index() wraps it when it is read.
        return loop ? value : Math.max(0, Math.min(items.size() - 1, value));
    }

    private void settle(final int target) {
        animator = ValueAnimator.ofFloat(offset, target);
        // 120ms plus 60ms per item travelled, at most 600ms: 3 items take 300ms, and 9 items hit
        // the cap.
        animator.setDuration(Math.min(600, 120 + (long) (Math.abs(target - offset) * 60)));
        animator.addUpdateListener(a -> {
            offset = (float) a.getAnimatedValue();
            invalidate();
            // Only the final frame snaps offset back into 0..n-1, which keeps offset small while
            // looping, and reports the selection.
            if (a.getAnimatedFraction() >= 1f) {
                offset = index(target);
                if (listener != null && !items.isEmpty()) listener.onSelect(getSelectedValue());
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            // The listeners come off before cancel, so no later frame moves offset or reports a
            // selection.
            animator.removeAllUpdateListeners();
            animator.cancel();
            animator = null;
        }
    }
}
