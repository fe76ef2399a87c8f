/*
 * Draws a line chart of value-over-time samples, with a value axis on the left and a time-of-day
 * axis along the bottom. setData stores the tick arrays, the sample maps and the band colors, and
 * derives each axis range from the smallest and largest tick. onMeasure sizes two offscreen
 * bitmaps to the view. onDraw draws the left labels and grid lines while painting one colored band
 * per gap into the band bitmap, then draws the bottom labels. It then draws the sample polyline
 * into the line bitmap and keeps band colors only where the line is, so the line takes the color
 * of the band it crosses; when rawX is not -1, a popup shows the value and time of the sample
 * nearest that x.
 */
package com.evmero.zaltevia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.orhanobut.logger.Logger;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.logging.StringFormatter;

public class PttView extends View {
    private static final String TAG = PttView.class.getSimpleName();

    Paint mTextPaint;
    Paint mLinePaint;
    Paint mRectInnerPaint;
    Paint mPointPaint;
    Paint mRoundRectDataPaint;
    Paint mDataTextPaint;
    Paint mDataLinePaint;

    /**
     * Set from the measured size in onMeasure; both are 0 until the first measure.
     */
    int width = 0;
    int height = 0;
    /**
     * Touch x in view pixels for the popup; -1 means no selection, and setData resets it to -1.
     */
    float rawX = -1;

    /**
     * Text bounds of the three-digit value label and of a time label, measured with mTextPaint;
     * initParam copies their sizes into the label width and height fields.
     */
    Rect leftRect = new Rect();
    Rect bottomRect = new Rect();

    List<Map<String,Integer>> dataList;

    /**
     * Axis ranges taken from the smallest and largest tick in each array; positions of values
     * outside a range are clamped to its ends.
     */
    int bottomMax = 0;
    int bottomMin = 0;
    int leftMax = 0;
    int leftMin = 0;

    /**
     * maginLine is the gap between the left label column and the plot; magin is the outer padding
     * on every side.
     */
    int maginLine = 5;
    int magin = 10;

    int bottomTextWidth = 0;
    int bottomTextHeight;
    int leftTextWidth;
    int leftTextHeight = 0;

    //offscreen bitmaps: line mask (SRC) and shaded bands (DST)
    Bitmap lineBitmapSRC;
    Bitmap rectBitmapDST;
    /**
     * leftDataArr holds value ticks and bottomDataArr time ticks in seconds; dataPointArr holds
     * sample screen positions, rebuilt by each drawCenterPath and read by drawPopAlert.
     */
    int[] leftDataArr;
    int[] bottomDataArr;
    PointF[] dataPointArr;

    /**
     * One color per band between neighbouring value ticks, so at least leftDataArr.length - 1
     * entries are needed; onDraw substitutes black when it is null or shorter.
     */
    int[] shadeColors;
    private boolean is24Hour;

    public PttView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read before initPaint so the time label is measured in the matching clock format;
        // setData can override it.
        is24Hour = DateFormat.is24HourFormat(context);
        initPaint();
    }


    private void drawButtomText(Canvas canvas, int[] time) {
        // Label strip along the bottom, right of the value labels; allow is how many time labels
        // fit side by side, e.g. a 600 px strip with 120 px labels gives 5.
        RectF reS = new RectF(magin + leftTextWidth + maginLine, height - bottomTextHeight - magin, width - magin, height - magin);
        int allow = ((int) reS.width()) / (bottomTextWidth);
        // When labels would overlap, only the first, middle and last are drawn, and the middle one
        // shows the midpoint of the range rather than the array's middle entry; for 7 ticks with
        // room for 5, indices 0, 3 and 6 are drawn.
        if (time.length > allow) {
            for (int i = 0; i < time.length; i++) {
                if (i == 0 || i == time.length - 1 || i == time.length / 2) {
                    int temp = time[i];
                    if (i == time.length / 2) {
                        temp = (bottomMax + bottomMin) / 2;
                    }
                    Logger.t(TAG).e("-drawButtomText-: | vallue = " + temp);
                    canvas.drawText(getBottomTimeStr(temp), getBottomTextXPosition(temp, bottomMax, bottomMin, reS), reS.bottom, mTextPaint);
                }
            }
        } else {
            for (int i = 0; i < time.length; i++) {
                Logger.t(TAG).e("-drawButtomText-: | " + getBottomTimeStr(time[i]));
                canvas.drawText(getBottomTimeStr(time[i]), getBottomTextXPosition(time[i], bottomMax, bottomMin, reS), reS.bottom, mTextPaint);
            }
        }


    }


    private void drawCenterPath(Canvas canvas, List<Map<String,Integer>> dataList) {
        // Shares its top and height with drawLeftText's label strip, so a value maps to the same y
        // in both.
        RectF reS = new RectF(magin + leftTextWidth + maginLine, magin, width - magin, height - leftTextHeight - magin);
        int pointTotal = dataList.size();
        dataPointArr = new PointF[pointTotal];
        for (int i = 0; i < pointTotal; i++) {
            Map<String,Integer> map = dataList.get(i);
            int sample = map.get("time");
            int value = map.get("value");
            PointF point = new PointF();
            point.x = getDataXPosition(sample, bottomMax, bottomMin, reS);
            // Lifted by half a label height so points sit on the grid lines, which drawLeftText
            // draws with the same offset.
            point.y = getLeftTextYPosition(value, leftMax, leftMin, reS) - leftTextHeight / 2;
            dataPointArr[i] = point;
        }
        //pointlist->lineBitmapSRC's canvas
        lineBitmapSRC.eraseColor(Color.TRANSPARENT);
        Canvas lineSRCcanvas = new Canvas(lineBitmapSRC);
        // Straight segments join consecutive samples in list order; a single sample draws no line.
        for (int i = 0; i < dataPointArr.length - 1; i++) {
            PointF start = dataPointArr[i];
            PointF end = dataPointArr[i + 1];
            lineSRCcanvas.drawLine(start.x, start.y, end.x, end.y, mLinePaint);
        }

        //------merge DST and SRC to new bitmap
        int layerID = canvas.saveLayer(0, 0, width, height, mLinePaint, Canvas.ALL_SAVE_FLAG);
        // Inside the layer the bands are drawn first, then the line mask with DST_IN keeps band
        // pixels only where the mask has alpha, giving a polyline colored by the band it passes;
        // restoreToCount then composites the layer onto the view.
        canvas.drawBitmap(rectBitmapDST, 0, 0, mLinePaint);
        mLinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(lineBitmapSRC, 0, 0, mLinePaint);
        // Cleared so later strokes and the next saveLayer with mLinePaint draw normally.
        mLinePaint.setXfermode(null);
        canvas.restoreToCount(layerID);

    }

    private void drawLeftText(Canvas canvas, int[] value) {

        // Grid line y for every tick, including ticks whose label is skipped, so every band still
        // gets filled.
        float posYlist[] = new float[value.length];

        RectF reS = new RectF(magin, magin, magin + leftTextWidth, height - magin - leftTextHeight);
        // Same thinning as drawButtomText, vertically: allow is how many labels fit stacked.
        int allow = ((int) reS.height()) / leftTextHeight;
        int startX = magin + leftTextWidth + maginLine;
        int stopX = width - magin;
        if (value.length > allow) {
            for (int i = 0; i < value.length; i++) {
                posYlist[i] = getLeftTextYPosition(value[i], leftMax, leftMin, reS) - leftTextHeight / 2;
                if (i == 0 || i == value.length - 1 || i == value.length / 2) {
                    int temp = value[i];
                    if (i == value.length / 2) {
                        temp = (leftMax + leftMin) / 2;
                    }
                    float posY = getLeftTextYPosition(temp, leftMax, leftMin, reS);
                    canvas.drawText(getFormatStr(temp), reS.left, posY, mTextPaint);
                    // Raised half a label height from the baseline so the grid line runs through
                    // the label's middle.
                    canvas.drawLine(startX, posY - leftTextHeight / 2, stopX, posY - leftTextHeight / 2, mTextPaint);
                }
            }
        } else {
            for (int i = 0; i < value.length; i++) {
                float posY = getLeftTextYPosition(value[i], leftMax, leftMin, reS);
                canvas.drawText(getFormatStr(value[i]), reS.left, posY, mTextPaint);
                canvas.drawLine(startX, posY - leftTextHeight / 2, stopX, posY - leftTextHeight / 2, mTextPaint);
                posYlist[i] = posY - leftTextHeight / 2;
            }
        }
        // Without colors only labels and grid lines are drawn and the band bitmap is left as it
        // is.
        if (shadeColors == null)
            return;

        RectF rectRaw = new RectF();
        // Only left and right are used, so bands span the plot width; tops and bottoms come from
        // the grid lines.
        Rect re2 = new Rect(magin + leftTextWidth + maginLine, leftTextHeight / 2 + magin, width - magin, height - leftTextHeight - magin - leftTextHeight / 2);

        //fill the band between neighbouring grid lines with its shade color
        Canvas dstCanvas = new Canvas(rectBitmapDST);
        // Band i lies between grid lines i and i+1 and uses shadeColors[i]; three ticks such as
        // 40, 60, 80 give two bands.
        for (int i = 0; i < posYlist.length - 1; i++) {
            rectRaw.left = re2.left;
            rectRaw.right = re2.right;
            rectRaw.top = posYlist[i];
            rectRaw.bottom = posYlist[i + 1];
            mRectInnerPaint.setColor(shadeColors[i]);
            dstCanvas.drawRect(rectRaw, mRectInnerPaint);
        }
    }


    private void drawPopAlert(Canvas canvas, float rawX, PointF[] dataPointArr) {
        if (rawX == -1) return;
        RectF tiro = new RectF(magin + leftTextWidth + maginLine, leftTextHeight / 2 + magin,
                width - magin, height - leftTextHeight - magin - leftTextHeight / 2);

        // Touch x is clamped to the plot so a nearest sample is still found outside it.
        if (rawX < tiro.left) {
            rawX = tiro.left;
        }
        if (rawX > tiro.right) {
            rawX = tiro.right;
        }
        // dataPointArr is built in list order, so the same index reads the sample's time and value
        // from dataList.
        int index = getPointIndex(rawX, dataPointArr);
        PointF cPoint = dataPointArr[index];
        canvas.drawCircle(cPoint.x, cPoint.y, 6, mPointPaint);
        RectF rectAlert = getAlertRectF(cPoint, tiro);

        //canvas round rect
        canvas.drawRoundRect(rectAlert, 10, 10, mRoundRectDataPaint);

        canvas.drawLine(rectAlert.left, rectAlert.centerY(), rectAlert.right, rectAlert.centerY(), mDataLinePaint);
        Map<String,Integer> map = dataList.get(index);
        int sport = map.get("time");
        int thermal = map.get("value");
        Paint.FontMetrics fontMetrics = mTextPaint.getFontMetrics();
        // The popup is split into halves, value on top and time below; subtracting the average of
        // the font's top and bottom offsets centers each text vertically in its half.
        RectF upRect = new RectF(rectAlert.left, rectAlert.top, rectAlert.right, rectAlert.top + rectAlert.height() / 2);
        canvas.drawText(getFormatStr(thermal), upRect.centerX(), upRect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2, mDataTextPaint);
        RectF downRect = new RectF(rectAlert.left, rectAlert.top + rectAlert.height() / 2, rectAlert.right, rectAlert.bottom);
        canvas.drawText(getBottomTimeStr(sport), downRect.centerX(), downRect.centerY() - (fontMetrics.top + fontMetrics.bottom) / 2, mDataTextPaint);

    }

    private RectF getAlertRectF(PointF cPoint, RectF tiro) {
        // The popup is 1.5 time labels wide and three value labels high.
        float width = bottomTextWidth * 1.5f;
        float height = leftTextHeight * 3f;
        float offestY = leftTextHeight / 2;
        float left = cPoint.x - width / 2;
        float right = cPoint.x + width / 2;
        // Centered on the point, then shifted inside the plot; if it is wider than the plot, the
        // right-edge shift wins.
        if (left < tiro.left) {
            left = tiro.left;
            right = left + width;
        }
        if (right > tiro.right) {
            right = tiro.right;
            left = right - width;
        }
        RectF rectAlert;
        // Screen y grows downward, so a point in the lower half gets the popup above it and vice
        // versa, with a gap of half a label height.
        if (tiro.centerY() < cPoint.y) {
            rectAlert = new RectF(left, cPoint.y - offestY - height, right, cPoint.y - offestY);
        } else {
            rectAlert = new RectF(left, cPoint.y + offestY, right, cPoint.y + offestY + height);
        }
        return rectAlert;
    }

    /**
     * Clamps the time into [min, max], takes its fraction of the range, and leaves pixel placement
     * to StringFormatter.interpolate with the label width and the strip's left edge.
     */
    private float getBottomTextXPosition(int sample, int max, int min, RectF left) {
        if (sample > max) sample = max;
        if (sample < min) sample = min;
        float abs = sample * 1.0f; //min 0
        float weight = (abs - min) / (max - min);
        return StringFormatter.interpolate(left.width(), bottomTextWidth, weight, left.left);

    }

    /**
     * The fraction is measured from the top: max gives weight 0 and min gives 1, so larger values
     * sit higher; min 0, max 100, value 25 gives 0.75.
     */
    private float getLeftTextYPosition(int value, int max, int min, RectF left) {
        if (value > max) value = max;
        if (value < min) value = min;
        float abs = max * 1.0f - value; //min 0
        float weight = (abs) / (max - min);
        return StringFormatter.interpolate(left.height(), leftTextHeight, weight, left.top + leftTextHeight);
    }

    /**
     * Linear x with no label-width adjustment; range 0..86400, time 21600, area 400 px wide
     * starting at 100 gives 200.
     */
    private float getDataXPosition(int sample, int max, int min, RectF rectF) {
        if (sample > max) sample = max;
        if (sample < min) sample = min;
        float abs = sample * 1.0f; //min 0
        float weight = (abs - min) / (max - min);
        return rectF.left + weight * rectF.width();
    }

    /**
     * Left-pads two-digit values to three characters; 10 and below get two spaces.
     */
    private String getFormatStr(int value) {
        if (value >= 100)
            return String.valueOf(value);
        if (value > 10)
            return " " + value;
        return "  " + value;
    }

    /**
     * Formats a time of day as hh:mm:ss, with AM/PM in 12-hour mode.
     *
     * @param i seconds
     * @return
     */
    private String getBottomTimeStr(int i) {
        // The hour wraps past a day; 46800 gives 13, 0, 0, shown as "13:00:00" in 24-hour mode and
        // "01:00:00 PM" in 12-hour mode, where hours 0 and 12 both show as 12.
        int hour = (i / 3600) % 24;
        int min = (i % 3600) / 60;
        int sec = (i % 60);
        String str = "";
        //判断24小时机制
        if (is24Hour) {
            str = String.format(Locale.US, "%02d:%02d:%02d", hour, min, sec);
        } else {
            int half = 3600 * 12;
            String ampm = "AM";
            if (i % (3600 * 24) >= half) {
                ampm = "PM";
            }
            hour = (hour % 12);
            //AM12:00
            if (hour == 0)
                hour = 12;

            str = String.format(Locale.US, "%02d:%02d:%02d ", hour, min, sec) + ampm;
        }
        return str;

    }

    /**
     * get max
     *
     * @return
     */
    private int getMax(int[] list) {
        // Null or empty input gives 0, so the axis range stays defined.
        if (list == null || list.length == 0) return 0;
        int max = list[0];
        for (int i = 0; i < list.length; i++) {
            if (max < list[i]) {
                max = list[i];
            }
        }
        return max;
    }

    private int getMin(int[] list) {
        if (list == null || list.length == 0) return 0;
        int min = list[0];
        for (int i = 0; i < list.length; i++) {
            if (min > list[i]) {
                min = list[i];
            }
        }
        return min;
    }


    private void initParam() {
        // Must run after the text bounds are measured; these sizes drive padding, label spacing
        // and popup size.
        bottomTextHeight = bottomRect.height();
        bottomTextWidth = bottomRect.width();
        leftTextWidth = leftRect.width();
        leftTextHeight = leftRect.height();
    }

    public void initPaint() {
        //left-bottom
        mTextPaint = new Paint();
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextSize(30f);
        // The value label column is sized to three digits, matching getFormatStr's padding.
        mTextPaint.getTextBounds("000", 0, "000".length(), leftRect);
        // In 12-hour mode the sample includes " AM" because that suffix widens every time label.
        String s = is24Hour ? "00:00:00" : "00:00:00 AM";
        mTextPaint.getTextBounds(s, 0, s.length(), bottomRect);
        initParam();
        mLinePaint = new Paint();
        mLinePaint.setColor(Color.BLACK);
        mLinePaint.setAntiAlias(true);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeCap(Paint.Cap.ROUND);
        // The 5 px round-cap stroke sets the thickness of the line mask, which the composited line
        // takes.
        mLinePaint.setStrokeWidth(5f);
        mRectInnerPaint = new Paint();
        mRectInnerPaint.setAntiAlias(true);
        mRectInnerPaint.setStyle(Paint.Style.FILL);
        mRectInnerPaint.setStrokeWidth(1);

        mPointPaint = new Paint();
        mPointPaint.setColor(Color.BLACK);
        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setStrokeWidth(5);

        mRoundRectDataPaint = new Paint();
        mRoundRectDataPaint.setColor(Color.parseColor("#929292"));
        mRoundRectDataPaint.setAntiAlias(true);
        mRoundRectDataPaint.setStyle(Paint.Style.FILL);

        mDataTextPaint = new Paint();
        mDataTextPaint.setAntiAlias(true);
        mDataTextPaint.setTextAlign(Paint.Align.CENTER);
        mDataTextPaint.setStyle(Paint.Style.FILL);
        mDataTextPaint.setColor(Color.WHITE);
        mDataTextPaint.setTextSize(30f);

        mDataLinePaint = new Paint();
        mDataLinePaint.setAntiAlias(true);
        mDataLinePaint.setTextAlign(Paint.Align.CENTER);
        mDataLinePaint.setStyle(Paint.Style.STROKE);
        mDataLinePaint.setColor(Color.WHITE);
    }




    /**
     * Builds a smooth cubic Bezier path through the points.
     *
     * @param list
     * @return
     */
    private Path getCubicLinePath(PointF[] list) {
        // Each segment is a cubic whose control points share the horizontal midpoint, one at the
        // start's height and one at the end's, so the curve leaves and meets each point level;
        // (0,10) to (100,50) uses controls (50,10) and (50,50).
        Path path = new Path();
        PointF point;
        int jResult;
        for (int i = 0; i < list.length; i++) {
            point = list[i];
            // The last point only ends the previous segment; null successors are skipped.
            if (i == list.length - 1) {
                continue;
            }
            PointF endPoint = list[i + 1];
            if (endPoint != null) {
                float pointX = (point.x + endPoint.x) / 2;
                PointF point1 = new PointF();
                PointF point2 = new PointF();
                point1.x = pointX;
                point1.y = point.y;
                point2.x = pointX;
                point2.y = endPoint.y;
                jResult = i;
                if (jResult == 0) {
                    path.moveTo(point.x, point.y);
                }

                path.cubicTo(point1.x, point1.y, point2.x, point2.y, endPoint.x, endPoint.y);
            }
        }
        return path;
    }

    private int getPointIndex(float rawX, PointF[] pointArr) {
        // Expects x to increase along the array; x at or left of the first point gives 0.
        int index = 0;
        if (rawX <= pointArr[0].x) {
            index = 0;
            return index;
        }
        PointF cPointTemp = null;
        for (int i = 0; i < pointArr.length; i++) {
            PointF cPoint = pointArr[i];
            // The first point at or right of x is compared with the one before it via their
            // midpoint; i is never 0 here, since x is past the first point, so i - 1 is valid. For
            // xs 100, 200, 300, x 160 picks 1 and x 140 picks 0.
            if (rawX <= cPoint.x) {
                cPointTemp = cPoint;
                index = i - 1;
                float beforeX = pointArr[index].x;
                if (rawX > (beforeX + cPoint.x) / 2) {
                    cPointTemp = cPoint;
                    index = i;
                } else {
                    cPointTemp = pointArr[index];
                }
                break;
            }
        }
        // Past the last point, the last one is selected.
        if (cPointTemp == null) {
            index = pointArr.length - 1;
        }
        return index;

    }

    @Override
    public void onAttachedToWindow() {
        // A software layer lets the saveLayer and DST_IN compositing in drawCenterPath render on
        // this view.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);//close hardware acceleration
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Logger.t(TAG).i("onDraw");
        // Nothing is drawn without value ticks; later steps depend on earlier ones, with bands
        // before compositing and points before the popup.
        if (leftDataArr == null || leftDataArr.length <= 0) return;
        // Default bands are black, so the line is drawn black.
        if (shadeColors == null || shadeColors.length < (leftDataArr.length - 1)) {
            shadeColors = new int[leftDataArr.length - 1];
            for (int i = 0; i < shadeColors.length; i++) {
                shadeColors[i] = Color.BLACK;
            }
        }
        // Must precede drawCenterPath, which composites the band bitmap filled here.
        drawLeftText(canvas, leftDataArr);
        if (bottomDataArr == null || bottomDataArr.length <= 0)
            return;
        drawButtomText(canvas, bottomDataArr);
        if (dataList == null || dataList.size() <= 0)
            return;
        // Sets dataPointArr, which drawPopAlert reads.
        drawCenterPath(canvas, dataList);
        drawPopAlert(canvas, rawX, dataPointArr);
        canvas.save();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // New bitmaps are made at each measure, at least 1×1 since Bitmap.createBitmap rejects
        // zero sizes.
        lineBitmapSRC = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
        rectBitmapDST = Bitmap.createBitmap(Math.max(1, width), Math.max(1, height), Bitmap.Config.ARGB_8888);
    }

    //get bottom-textMax,textMin,yMax,yMin,array
    public void setData(int[] leftValue, int[] bottomValue, List<Map<String,Integer>> sample2ThermalList, int[] shadeColors, boolean is24Hour) {
        Logger.t(TAG).i("setData");
        // The arrays and list are stored by reference.
        bottomDataArr = bottomValue;
        leftDataArr = leftValue;
        dataList = sample2ThermalList;
        this.shadeColors = shadeColors;
        this.is24Hour = is24Hour;
        String s = is24Hour ? "00:00:00" : "00:00:00 AM";
        // Remeasured because the clock mode changes the time label's width.
        mTextPaint.getTextBounds(s, 0, s.length(), bottomRect);
        initParam();
        // Ranges come from the tick arrays only; samples outside them are clamped to the edges.
        bottomMax = getMax(bottomValue);
        bottomMin = getMin(bottomValue);
        leftMax = getMax(leftValue);
        leftMin = getMin(leftValue);
        // Hides any popup; postInvalidate may be called from any thread.
        rawX = -1;
        postInvalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch event without changing rawX.
        return true;
    }
}
