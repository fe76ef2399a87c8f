/*
 * Draws a gauge: a ring arc split into four colored segments, a small triangular pointer inside
 * the ring at the angle for the current value, and that value as centered text. Settings come from
 * defaults, then XML attributes in init, then the public setters. onSizeChanged turns the size
 * ratios into stroke width, text size and ring bounds, and it must run before onDraw because
 * ringRect starts null. setCurrentValueWithAnimation runs a linear 0-to-1 ValueAnimator.
 * updateAnimationFraction stores its fraction, which drawIndicator and drawCenterText use to blend
 * animStartValue toward animTargetValue; currentValue takes the target only on the final frame.
 */
package com.evmero.zaltevia.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import com.evmero.zaltevia.StyleableAttrIds;

public class RingIndicatorView extends View {

    // 默认配置常量
    private static final int DEFAULT_START_ANGLE = 135;
    private static final int DEFAULT_SWEEP_ANGLE = 270;
    private static final int DEFAULT_COLOR1 = Color.BLUE;
    private static final int DEFAULT_COLOR2 = Color.BLACK;
    private static final int DEFAULT_COLOR3 = Color.GREEN;
    private static final int DEFAULT_COLOR4 = Color.RED;
    private static final int DEFAULT_INDICATOR_COLOR = Color.WHITE;
    private static final int DEFAULT_TEXT_COLOR = Color.WHITE;
    private static final int DEFAULT_RANGE1 = 30;
    private static final int DEFAULT_RANGE2 = 60;
    private static final int DEFAULT_RANGE3 = 80;
    private static final int DEFAULT_RANGE4 = 99;
    private static final float DEFAULT_RING_WIDTH_RATIO = 0.1f;
    private static final float DEFAULT_INDICATOR_SIZE_RATIO = 0.05f;
    private static final float DEFAULT_TEXT_SIZE_RATIO = 0.2f;
    /**
     * Animation length in milliseconds, applied to each new animator when it is created.
     */
    private static final int DEFAULT_ANIM_DURATION = 500;

    // 配置属性
    private float ringWidthRatio = DEFAULT_RING_WIDTH_RATIO;    // 圆环宽度比例（相对于视图尺寸）
    private float indicatorSizeRatio = DEFAULT_INDICATOR_SIZE_RATIO;  // 指针尺寸比例（相对于视图尺寸）
    private float textSizeRatio = DEFAULT_TEXT_SIZE_RATIO;;  // 文字尺寸比例（相对于视图尺寸）
    private int startAngle = DEFAULT_START_ANGLE;
    private int sweepAngle = DEFAULT_SWEEP_ANGLE;
    private int color1 = DEFAULT_COLOR1; // 第一段颜色
    private int color2 = DEFAULT_COLOR2; // 第二段颜色
    private int color3 = DEFAULT_COLOR3; // 第三段颜色
    private int color4 = DEFAULT_COLOR4; // 第四段颜色
    private int indicatorColor = DEFAULT_INDICATOR_COLOR;  // 指针颜色
    private int textColor = DEFAULT_TEXT_COLOR; // 文字颜色
    private int range1 = DEFAULT_RANGE1; 
    private int range2 = DEFAULT_RANGE2; 
    private int range3 = DEFAULT_RANGE3; 
    private int range4 = DEFAULT_RANGE4; // 分区区间结束值
    /**
     * Value mapped to the end of the sweep; the setters clamp values to 0..maxValue, and every
     * angle is computed by dividing by it.
     */
    private int maxValue = 99;
    /**
     * Settled value. During an animation it keeps the old value until the final frame.
     */
    private int currentValue = 0;
    private int animDuration = DEFAULT_ANIM_DURATION; // 动画持续时间（毫秒）
    
    // 动画相关变量
    private int animStartValue; // 动画起始值
    private int animTargetValue; // 动画目标值
    /**
     * Ranges over 0..1 and is reset to 0 before each start, so a frame drawn before the first
     * update shows the start value.
     */
    private float animFraction; // 动画进度
    private ValueAnimator valueAnimator;
    
    private Paint ringPaint;
    private Paint indicatorPaint;
    private TextPaint textPaint;
    private RectF ringRect;
    
    public RingIndicatorView(Context context) {
        this(context, null);
    }
    
    public RingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public RingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * 供动画监听器回调，转发动画更新
     */
    public static void dispatchAnimationUpdate(RingIndicatorView view, ValueAnimator animator) {
        view.updateAnimationFraction(animator);
    }

    /**
     * Runs once from the three-argument constructor, which the other two delegate to. Each
     * attribute read falls back to the value already in its field, so an attribute missing from
     * XML keeps the default set just above.
     */
    private void init(Context context, AttributeSet attrs) {

        startAngle = DEFAULT_START_ANGLE; 
        sweepAngle = DEFAULT_SWEEP_ANGLE;
        color1 = DEFAULT_COLOR1; // 蓝色
        color2 = DEFAULT_COLOR2; // 黑色
        color3 = DEFAULT_COLOR3; // 绿色
        color4 = DEFAULT_COLOR4; // 红色

        indicatorColor = DEFAULT_INDICATOR_COLOR;  // 指针颜色
        textColor = DEFAULT_TEXT_COLOR; // 文字颜色
        
        // 初始化分区结束值
        range1 = DEFAULT_RANGE1;
        range2 = DEFAULT_RANGE2;
        range3 = DEFAULT_RANGE3;
        range4 = DEFAULT_RANGE4;
        
        // 读取自定义属性
        if (attrs != null) {
        	// The integers passed to the getters below are positions within
        	// ringIndicatorViewAttrIds. Of the three ratios, only the text-size ratio is read from
        	// XML. Values read here are not clamped, so currentValue can start outside
        	// 0..maxValue.
        	TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.ringIndicatorViewAttrIds);
            textSizeRatio = a.getFloat(14, DEFAULT_TEXT_SIZE_RATIO);
            textColor = a.getColor(13, textColor);
            
            startAngle = a.getInt(16, startAngle);
            sweepAngle = a.getInt(17, sweepAngle);
            maxValue = a.getInt(8, maxValue);
            currentValue = a.getInt(5, currentValue);
            animDuration = a.getInt(0, animDuration);
            color1 = a.getColor(1, color1);
            color2 = a.getColor(2, color2);
            color3 = a.getColor(3, color3);
            color4 = a.getColor(4, color4);

            indicatorColor = a.getColor(6, indicatorColor);

            range1 = a.getInt(9, range1);
            range2 = a.getInt(10, range2);
            range3 = a.getInt(11, range3);
            range4 = a.getInt(12, range4);
            
            // Recycling must come after the last read from the array.
            a.recycle();
        }
        
        // 初始化画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
        
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(textColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 根据View尺寸计算实际比例值
        int diameter = Math.min(w, h);
        float ringWidth = diameter * ringWidthRatio;
        float indicatorSize = diameter * indicatorSizeRatio;
        float textSize = diameter * textSizeRatio;
        
        // 更新画笔尺寸
        ringPaint.setStrokeWidth(ringWidth);
        textPaint.setTextSize(textSize);
        
        // 重新计算圆环矩形
        float rectOffset = Math.max(ringWidth, indicatorSize) / 2;
        ringRect = new RectF(
            rectOffset,
            rectOffset,
            w - rectOffset,
            h - rectOffset
        );
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling before the final frame would leave currentValue at its previous value, because
        // only the frame that reaches 1 stores the target, so a running animation's target is stored first.
        if (valueAnimator != null) {
            if (valueAnimator.isRunning()) currentValue = animTargetValue;
            valueAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        drawRing(canvas);
        // At zero the pointer is hidden unless an animation is running, so a gauge resting at 0
        // shows only the ring and the text.
        if (currentValue <=0){
            if (valueAnimator != null && valueAnimator.isRunning()) drawIndicator(canvas);
        }else{
            drawIndicator(canvas);
        }
        drawCenterText(canvas);
    }
    
    /**
     * 绘制指针
     */
    private void drawIndicator(Canvas canvas) {
        // Maps a value to degrees from startAngle; Canvas angles start at 3 o'clock and grow
        // clockwise. With the defaults, value 33 gives 135 + 33/99 * 270 = 225 degrees. While
        // animating, the value is interpolated: start 20, target 80 and fraction 0.5 give 50.
        float angle;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            // 动画进行中，计算动画当前值
            float animatedValue = (animTargetValue - animStartValue) * animFraction + animStartValue;
            angle = startAngle + animatedValue / maxValue * sweepAngle;
        } else {
            // 没有动画或动画结束，使用当前值
            angle = startAngle + (float) currentValue / maxValue * sweepAngle;
        }
        
        // 转换为弧度
        double radians = Math.toRadians(angle);
        
        // 计算圆中心
        float centerX = ringRect.centerX();
        float centerY = ringRect.centerY();
        
        // 计算指针三角形顶点（半径在圆环内侧）
        float radius = ringRect.width() / 2 - ringPaint.getStrokeWidth() / 2 - ringPaint.getStrokeWidth() * 1f;
        float tipX = (float) (centerX + radius * Math.cos(radians));
        float tipY = (float) (centerY + radius * Math.sin(radians));
        // The triangle has two corners at radius, each baseWidth to one side, perpendicular to the
        // angle. Its third corner lies baseRadius further out along the angle, so it points toward
        // the ring. Example: stroke 40 gives baseRadius 32 and baseWidth 32 * tan 20° ≈ 11.6,
        // placing the third corner at 152, inside the ring's inner edge at 160.
        float baseRadius = ringPaint.getStrokeWidth() * 0.8f;
        float baseWidth = (float) (baseRadius * Math.tan(Math.toRadians(20)));
        float base1X = (float) (tipX + baseWidth * Math.cos(radians + Math.PI/2));
        float base1Y = (float) (tipY + baseWidth * Math.sin(radians + Math.PI/2));
        float base2X = (float) (tipX + baseWidth * Math.cos(radians - Math.PI/2));
        float base2Y = (float) (tipY + baseWidth * Math.sin(radians - Math.PI/2));
        float baseCenterX = (float) (tipX + baseRadius * Math.cos(radians));
        float baseCenterY = (float) (tipY + baseRadius * Math.sin(radians));
        
        // 绘制指针
        Path path = new Path();
        path.moveTo(baseCenterX, baseCenterY);
        path.lineTo(base1X, base1Y);
        path.lineTo(base2X, base2Y);
        path.close();
        indicatorPaint.setColor(indicatorColor);
        canvas.drawPath(path, indicatorPaint);
    }
    
    /**
     * 绘制中心文字
     */
    private void drawCenterText(Canvas canvas) {
        // 计算文字位置
        float textX = ringRect.centerX();
        float textY = ringRect.centerY();
        
        // 计算文字垂直居中位置
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Puts the middle of the ascent-to-descent box on the center; ascent is negative. Example:
        // ascent -40 and descent 10 give 25 - 10 = 15, so the baseline sits 15 px below center and
        // the glyph box spans center-25 to center+25.
        float baseline = (fm.descent - fm.ascent) / 2 - fm.descent + textY;
        
        // 计算显示值（动画中或静止）
        int displayValue;
        if (valueAnimator != null && valueAnimator.isRunning()) {
            // 动画进行中，计算动画当前值
            displayValue = Math.round((animTargetValue - animStartValue) * animFraction + animStartValue);
        } else {
            // 没有动画或动画结束，使用当前值
            displayValue = currentValue;
        }

        textPaint.setColor(textColor);

        // 绘制文字
        canvas.drawText(String.valueOf(displayValue), textX, baseline, textPaint);
    }
    
    /**
     * 绘制圆环
     */
    private void drawRing(Canvas canvas) {
        // Converts ranges to degrees on the same scale as the pointer, so segment boundaries line
        // up with pointer positions. With the defaults, each unit is 270/99 ≈ 2.73 degrees, so
        // range1 30 spans about 81.8 degrees. Each segment starts where the previous one ended.
        float degreePerValue = sweepAngle /(float) maxValue;
        
        // 第一段：起点至range1
        float blueAngle = range1 * degreePerValue;
        ringPaint.setColor(color1);
        // The first segment gets round caps and is drawn first. The following segments paint over
        // most of its rounded end, leaving its rounded start visible.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(ringRect, startAngle, blueAngle, false, ringPaint);
        
        // 第二段：range1至range2
        float blackAngle = (range2 - range1) * degreePerValue;
        ringPaint.setColor(color2);
        // Butt caps keep the joins between middle segments flat.
        ringPaint.setStrokeCap(Paint.Cap.BUTT);
        canvas.drawArc(ringRect, startAngle + blueAngle, blackAngle, false, ringPaint);
        
        // 第三段：range2至range3
        float greenAngle = (range3 - range2) * degreePerValue;
        ringPaint.setColor(color3);
        canvas.drawArc(ringRect, startAngle + blueAngle + blackAngle, greenAngle, false, ringPaint);
        
        // 第四段：range3至range4，末端1度用圆头收尾
        float redAngle = (range4 - range3) * degreePerValue;
        ringPaint.setColor(color4);
        ringPaint.setStrokeCap(Paint.Cap.BUTT);
        // Drawn one degree short with butt caps. The last degree is drawn below with a round cap,
        // so only the far end of the ring is rounded while the join with the third segment stays
        // flat.
        canvas.drawArc(ringRect, startAngle + blueAngle + blackAngle + greenAngle, redAngle - 1f, false, ringPaint);
        
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawArc(ringRect, startAngle + blueAngle + blackAngle + greenAngle + redAngle - 1f, 1f, false, ringPaint);
    }
    
    /**
     * 设置当前值（无动画）
     */
    public void setCurrentValue(int value) {
        // Clamps to 0..maxValue; for example, 120 with maxValue 99 becomes 99. Cancelling first
        // makes both draw methods fall back to currentValue.
        if (value < 0) value = 0;
        if (value > maxValue) value = maxValue;
        
        // 取消可能正在进行的动画
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        
        currentValue = value;
        invalidate();
    }
    
    /**
     * 设置带动画的当前值
     */
    public void setCurrentValueWithAnimation(int value) {
        if (value < 0) value = 0;
        if (value > maxValue) value = maxValue;
        // Compares with the last settled value, not a running animation's target. When they match
        // and no animation is running, nothing changes.
        if (value == currentValue && (valueAnimator == null || !valueAnimator.isRunning())) return; // 值没有变化，不执行动画
        
        int startValue = currentValue;
        // 取消可能正在进行的动画
        if (valueAnimator != null) {
            // When interrupting, the new animation starts from the value currently shown, so the
            // pointer does not jump. Example: start 20, target 80 and fraction 0.25 give 35 as the
            // new start.
            if (valueAnimator.isRunning()) startValue = Math.round((animTargetValue - animStartValue) * animFraction + animStartValue);
            valueAnimator.cancel();
        }
        
        // 设置动画起止值
        animStartValue = startValue;
        animTargetValue = value;
        
        // 创建动画
        animFraction = 0;
        valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        // A new animator and listener are built on each call; any previous animator was cancelled
        // above.
        valueAnimator.addUpdateListener(new IndicatorAnimatorListener(1, this));
        valueAnimator.start();
    }
    
    /**
     * 设置各颜色分区范围
     */
    public void setRanges(int range1, int range2, int range3, int range4) {
        // Ranges use the same units as maxValue and are not validated. Drawing takes differences
        // between consecutive ranges, so they are expected in ascending order.
        this.range1 = range1;
        this.range2 = range2;
        this.range3 = range3;
        this.range4 = range4;
        invalidate();
    }
    
    /**
     * 动画更新
     */
    private void updateAnimationFraction(ValueAnimator animation){
        // Stores the animator's 0..1 value and requests a redraw. The redraw happens later, so on
        // the final frame currentValue is already updated when it runs.
        animFraction = (float) animation.getAnimatedValue();
        invalidate();
        
        // 动画结束时更新当前值
        if (animFraction >= 1.0f) {
            // Only here does an animated change become the settled value. A cancel before this
            // frame leaves currentValue unchanged, which setCurrentValueWithAnimation and
            // onDetachedFromWindow account for.
            currentValue = animTargetValue;
        }
    }
    
    /**
     * 设置圆环宽度比例
     */
    public void setRingWidthRatio(float ratio) {
        // onSizeChanged is called directly with the current size, so stroke width, text size and
        // ringRect update without waiting for a size change. Before the first layout the size is
        // 0, and the real values come when the view is laid out.
        ringWidthRatio = ratio;
        requestLayout();
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
    
    /**
     * 设置指针尺寸比例
     */
    public void setIndicatorSizeRatio(float ratio) {
        indicatorSizeRatio = ratio;
        requestLayout();
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
    
    /**
     * 设置文字尺寸比例
     */
    public void setTextSizeRatio(float ratio) {
        textSizeRatio = ratio;
        requestLayout();
        onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        invalidate();
    }
    
    /**
     * 设置动画持续时间
     */
    public void setAnimDuration(int duration) {
        // Only animations started after this call use the new length.
        animDuration = duration;
    }

    /**
     * 设置各分区颜色
     */
    public void setColorZones(int color1, int color2, int color3, int color4) {
        // drawRing reads these colors on each draw, so invalidate is enough.
        this.color1 = color1;
        this.color2 = color2;
        this.color3 = color3;
        this.color4 = color4;
        invalidate();
    }

}
