// Stand-in for PaletteImageView: draws a bitmap with rounded corners over a shadow in the image's own average color.
package com.dingmouren.paletteimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class PaletteImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Matrix matrix = new Matrix();
    private final float dp;
    private Bitmap bitmap;

    public PaletteImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // The shadow colour here is the bitmap's average, taken from a 1x1 scaled copy; the
        // library picks its colours with the Palette API instead.
        int average = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setShadowLayer(10 * dp, 0, 4 * dp, (average & 0x00FFFFFF) | 0xAA000000);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) return;
        float inset = 14 * dp;
        rect.set(getPaddingLeft() + inset, getPaddingTop() + inset, getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        if (rect.width() <= 0 || rect.height() <= 0) return;
        float scale = Math.max(rect.width() / bitmap.getWidth(), rect.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(rect.centerX() - bitmap.getWidth() * scale / 2, rect.centerY() - bitmap.getHeight() * scale / 2);
        paint.getShader().setLocalMatrix(matrix);
        canvas.drawRoundRect(rect, 8 * dp, 8 * dp, paint);
    }
}
