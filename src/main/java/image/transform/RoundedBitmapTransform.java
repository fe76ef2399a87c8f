/*
 * Produces a copy of a bitmap with rounded corners, or a circle, sized for an ImageView, shows it
 * in that view and returns it. transform picks a source rectangle of the bitmap, a destination
 * rectangle and an output size from the view's scale type. createRoundedBitmap then paints an
 * opaque rounded-rectangle mask and draws the bitmap through it. If memory runs out while
 * allocating, the original bitmap is shown and returned instead.
 */
package image.transform;

import com.nostra13.universalimageloader.utils.L;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

public final class RoundedBitmapTransform implements BitmapTransform {
    public final boolean isCircle;

    public RoundedBitmapTransform(boolean isCircle) {
        this.isCircle = isCircle;
    }

    /**
     * Allocates a width by height ARGB_8888 bitmap and draws srcRect of the input, scaled into
     * destRect, clipped to a rounded rectangle of cornerRadius. Pixels outside destRect or outside
     * its corners stay transparent. The allocation can throw OutOfMemoryError, which both callers
     * catch.
     */
    public static Bitmap createRoundedBitmap(Bitmap bitmap, int cornerRadius, Rect srcRect, Rect destRect, int width, int height) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        RectF destRectF = new RectF(destRect);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent, so anything the mask does not cover stays
        // see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // Opaque black (0xFF000000); only the alpha of this mask matters to the SRC_IN draw.
        paint.setColor(-16777216);
        float radius = (float) cornerRadius;
        canvas.drawRoundRect(destRectF, radius, radius, paint);
        // SRC_IN keeps bitmap pixels only where the mask already has alpha, which cuts the bitmap
        // to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, destRectF, paint);
        return output;
    }

    @Override
    public final Bitmap transform(Bitmap bitmap, ImageView imageView) {
        Bitmap result;
        if (this.isCircle) {
            int width = bitmap.getWidth();
            // Uses the bitmap width for both sides, so the output is a square with its top-left
            // corner at the bitmap's origin. A radius of half the side turns the rounded rectangle
            // into a circle; for example, width 200 gives radius 100.
            Rect squareRect = new Rect(0, 0, width, width);
            try {
                int radius = width / 2;
                result = createRoundedBitmap(bitmap, radius, squareRect, squareRect, width, width);
            } catch (OutOfMemoryError unused) {
                result = bitmap;
            }
        } else {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            int targetWidth = imageView.getWidth();
            int targetHeight = imageView.getHeight();
            // A view that has not been laid out reports a size of 0, so the bitmap's own size is
            // used instead.
            if (targetWidth <= 0) {
                targetWidth = bitmapWidth;
            }
            if (targetHeight <= 0) {
                targetHeight = bitmapHeight;
            }
            Rect srcRect;
            Rect destRect;
            switch (imageView.getScaleType()) {
                case CENTER_CROP: {
                    // Crop the middle of the bitmap to the view's aspect ratio
                    float viewW = targetWidth;
                    float viewH = targetHeight;
                    float bmpW = bitmapWidth;
                    float bmpH = bitmapHeight;
                    int cropWidth = bitmapWidth;
                    int cropHeight;
                    int left;
                    int top;
                    // Keeps the full width or the full height and crops the other side to the
                    // view's ratio. For example, with a 200x100 view and a 400x400 bitmap, 2 > 1,
                    // so cropHeight = 400/200*100 = 200 and top = 100. Output is 400x200, the crop
                    // size rather than the view size.
                    if (viewW / viewH > bmpW / bmpH) {
                        cropHeight = (int) (bmpW / viewW * viewH);
                        top = (bitmapHeight - cropHeight) / 2;
                        left = 0;
                    } else {
                        cropWidth = (int) (bmpH / viewH * viewW);
                        left = (bitmapWidth - cropWidth) / 2;
                        top = 0;
                        cropHeight = bitmapHeight;
                    }
                    srcRect = new Rect(left, top, left + cropWidth, top + cropHeight);
                    destRect = new Rect(0, 0, cropWidth, cropHeight);
                    targetWidth = cropWidth;
                    targetHeight = cropHeight;
                    break;
                }
                case CENTER_INSIDE: {
                    // Scale the whole bitmap down (never up) and center it in the view
                    float bmpW = bitmapWidth;
                    float bmpH = bitmapHeight;
                    int scaledWidth;
                    int scaledHeight;
                    // Never scales up. For example, with a 300x100 view and a 200x200 bitmap, 3 >
                    // 1, so scaledHeight = min(100, 200) = 100 and scaledWidth = 100. The image is
                    // drawn at left 100 inside a 300x100 output.
                    if ((float) targetWidth / targetHeight > bmpW / bmpH) {
                        scaledHeight = Math.min(targetHeight, bitmapHeight);
                        scaledWidth = (int) (bmpW / (bmpH / scaledHeight));
                    } else {
                        scaledWidth = Math.min(targetWidth, bitmapWidth);
                        scaledHeight = (int) (bmpH / (bmpW / scaledWidth));
                    }
                    int left = (targetWidth - scaledWidth) / 2;
                    int top = (targetHeight - scaledHeight) / 2;
                    srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                    destRect = new Rect(left, top, scaledWidth + left, scaledHeight + top);
                    break;
                }
                // Stretches the whole bitmap to the view size, ignoring aspect ratio.
                case FIT_XY:
                    srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                    destRect = new Rect(0, 0, targetWidth, targetHeight);
                    break;
                case CENTER:
                case MATRIX: {
                    // Unscaled: take the centered part of the bitmap that fits the view
                    targetWidth = Math.min(targetWidth, bitmapWidth);
                    targetHeight = Math.min(targetHeight, bitmapHeight);
                    int left = (bitmapWidth - targetWidth) / 2;
                    int top = (bitmapHeight - targetHeight) / 2;
                    srcRect = new Rect(left, top, left + targetWidth, top + targetHeight);
                    destRect = new Rect(0, 0, targetWidth, targetHeight);
                    break;
                }
                default: {
                    // Fit the whole bitmap into the view keeping its aspect ratio
                    float viewW = targetWidth;
                    float viewH = targetHeight;
                    float bmpW = bitmapWidth;
                    float bmpH = bitmapHeight;
                    // Shrinks one side of the output so it has the bitmap's ratio. For example,
                    // with a 200x100 view and a 100x100 bitmap, targetWidth becomes 100 and the
                    // output is 100x100.
                    if (viewW / viewH > bmpW / bmpH) {
                        targetWidth = (int) (bmpW / (bmpH / viewH));
                    } else {
                        targetHeight = (int) (bmpH / (bmpW / viewW));
                    }
                    srcRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
                    destRect = new Rect(0, 0, targetWidth, targetHeight);
                    break;
                }
            }
            try {
                // Every non-circle scale type uses a fixed 5-pixel corner radius.
                result = createRoundedBitmap(bitmap, 5, srcRect, destRect, targetWidth, targetHeight);
            } catch (OutOfMemoryError e) {
                L.e(e, "Can't create bitmap with rounded corners. Not enough memory.");
                result = bitmap;
            }
        }
        // Also runs on the fallback path, so the view always receives a bitmap.
        imageView.setImageBitmap(result);
        return result;
    }
}
