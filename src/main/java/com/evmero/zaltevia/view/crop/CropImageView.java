/*
 * Shows a bitmap through a Matrix (ScaleType.MATRIX) that drags and pinches change, under a dark
 * mask with a hole for the centred focus frame. Once the view has a size, a new bitmap is fitted:
 * scaled just enough to cover the frame, then centred. getCropBitmap renders the drawable through
 * the same matrix and cuts out the frame rectangle that onDraw computes.
 * getCurrentImageViewMatrixValue and justSetImageBitmap together swap the bitmap while keeping the
 * current pan and zoom.
 */
package com.evmero.zaltevia.view.crop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmero.zaltevia.StyleableAttrIds;

/**
 * Image that can be dragged and pinched under a fixed focus frame (rectangle or circle) in the
 * middle of the view; getCropBitmap returns what lies inside the frame.
 */
public class CropImageView extends AppCompatImageView {
    public enum Style {RECTANGLE, CIRCLE}

    public interface OnCropImageViewTouchListener {
        void onCropImageViewTouch();

        void onCropImageViewTouchUp();
    }

    /**
     * Current pan and zoom; every gesture posts onto it and then sets it as the image matrix.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Snapshot taken by fit and getCurrentImageViewMatrixValue, and restored by
     * justSetImageBitmap.
     */
    private final Matrix saved = new Matrix();
    private final Paint mask = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF focus = new RectF();
    private final Path path = new Path();
    private final ScaleGestureDetector scaler;
    private Style style = Style.RECTANGLE;
    private int focusWidth, focusHeight;
    private float lastX, lastY;
    /**
     * True once the current bitmap is fitted to the current size and frame. A new bitmap, a size
     * change or a new frame size clears it.
     */
    private boolean fitted;
    private OnCropImageViewTouchListener listener;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrIds.cropImageViewAttrIds);
        mask.setColor(a.getColor(StyleableAttrIds.CropImageView_cropMaskColor, 0xAF000000));
        border.setColor(a.getColor(StyleableAttrIds.CropImageView_cropBorderColor, 0xAAFFFFFF));
        border.setStrokeWidth(a.getDimension(StyleableAttrIds.CropImageView_cropBorderWidth, d));
        focusWidth = a.getDimensionPixelSize(StyleableAttrIds.CropImageView_cropFocusWidth, (int) (250 * d));
        focusHeight = a.getDimensionPixelSize(StyleableAttrIds.CropImageView_cropFocusHeight, (int) (250 * d));
        // Attribute value 1 gives a circle; every other value, including a missing one, gives a
        // rectangle.
        style = a.getInt(StyleableAttrIds.CropImageView_cropStyle, 0) == 1 ? Style.CIRCLE : Style.RECTANGLE;
        a.recycle();
        border.setStyle(Paint.Style.STROKE);
        setScaleType(ScaleType.MATRIX);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms around the pinch centre, with no limit on the scale.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        this.style = style;
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        // Clears the fit flag, so the new frame size is applied at the next fit, which a new
        // bitmap or a size change triggers.
        fitted = false;
        requestLayout();
        invalidate();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        fitted = false;
        requestLayout();
        invalidate();
    }

    public void setOnCropImageViewTouchListener(OnCropImageViewTouchListener l) {
        listener = l;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Clearing the flag first makes fit run for the new bitmap; before layout the width is 0,
        // so fit waits for onSizeChanged.
        fitted = false;
        super.setImageBitmap(bm);
        fit();
    }

    /** Replaces the bitmap but keeps the current pan and zoom (see getCurrentImageViewMatrixValue). */
    public void justSetImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // Restores the snapshot from the last fit or getCurrentImageViewMatrixValue, so call that
        // method before replacing the bitmap.
        matrix.set(saved);
        setImageMatrix(matrix);
    }

    /** Remembers the current pan and zoom for justSetImageBitmap. */
    public void getCurrentImageViewMatrixValue() {
        saved.set(matrix);
    }

    private void fit() {
        if (fitted || getDrawable() == null || getWidth() == 0) return;
        float iw = getDrawable().getIntrinsicWidth(), ih = getDrawable().getIntrinsicHeight();
        // The larger ratio makes the image cover the frame in both directions: a 1000×500 image in
        // a 250 px square frame gives 0.5, that is 500×250.
        float s = Math.max(focusWidth / iw, focusHeight / ih);
        matrix.setScale(s, s);
        // Centres the scaled image in the view: in a 400 px wide view, the 500 px wide image
        // shifts left by 50.
        matrix.postTranslate((getWidth() - iw * s) / 2, (getHeight() - ih * s) / 2);
        saved.set(matrix);
        setImageMatrix(matrix);
        fitted = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaler.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                if (listener != null) listener.onCropImageViewTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning pauses during a pinch or a multi-finger touch, but the last position
                // still updates, so the image does not jump when panning resumes.
                if (!scaler.isInProgress() && event.getPointerCount() == 1) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    setImageMatrix(matrix);
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When one finger lifts, tracking moves to another finger (index 1 if index 0
                // lifted, otherwise index 0), so the next move does not jump.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) listener.onCropImageViewTouchUp();
                break;
            default:
                break;
        }
        // Consuming every event keeps the whole gesture coming to this view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // focus is set only here, so getCropBitmap uses the frame from the latest draw.
        focus.set((getWidth() - focusWidth) / 2f, (getHeight() - focusHeight) / 2f, (getWidth() + focusWidth) / 2f, (getHeight() + focusHeight) / 2f);
        path.reset();
        // Even-odd filling leaves the frame area, which is covered twice, unfilled, so the mask
        // darkens only the area outside the frame.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (style == Style.CIRCLE) path.addOval(focus, Path.Direction.CW);
        else path.addRect(focus, Path.Direction.CW);
        canvas.drawPath(path, mask);
        if (style == Style.CIRCLE) canvas.drawOval(focus, border);
        else canvas.drawRect(focus, border);
    }

    /** The part of the image inside the focus frame, scaled to the given size (circle: outside made transparent). */
    public Bitmap getCropBitmap(int expectWidth, int expectHeight, boolean isSaveRectangle) {
        // Returns null before layout or when there is no image.
        if (getWidth() == 0 || getHeight() == 0 || getDrawable() == null) return null;
        Bitmap view = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(view);
        // Draws the drawable through the same matrix the screen shows, so the cut matches what
        // lies inside the frame.
        c.concat(matrix);
        getDrawable().draw(c);
        // Offsets are clamped to 0, and sizes to the view's size.
        Bitmap cut = Bitmap.createBitmap(view, Math.max(0, (int) focus.left), Math.max(0, (int) focus.top),
                Math.min(focusWidth, view.getWidth()), Math.min(focusHeight, view.getHeight()));
        Bitmap out = Bitmap.createScaledBitmap(cut, expectWidth, expectHeight, true);
        if (style == Style.CIRCLE && !isSaveRectangle) {
            Bitmap round = Bitmap.createBitmap(expectWidth, expectHeight, Bitmap.Config.ARGB_8888);
            Canvas rc = new Canvas(round);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            rc.drawOval(new RectF(0, 0, expectWidth, expectHeight), p);
            // SRC_IN keeps image pixels only where the opaque oval was drawn, leaving the corners
            // transparent. isSaveRectangle skips this step and keeps the full rectangle.
            p.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.SRC_IN));
            rc.drawBitmap(out, 0, 0, p);
            out = round;
        }
        return out;
    }
}
