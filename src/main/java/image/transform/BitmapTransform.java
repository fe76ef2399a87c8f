package image.transform;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Applied to a bitmap before display; an implementation may return the input bitmap itself rather
 * than a new one.
 */
public interface BitmapTransform {

    /**
     * Transforms source {@link Bitmap bitmap}, displayed in {@link ImageView image view}.
     *
     * @param bitmap    Source {@link Bitmap}
     * @param imageView {@link ImageView} which displays {@link Bitmap}
     * @return Transformed {@link Bitmap}. <b>NOTE:</b> Returned bitmap may be the same instance as input bitmap.
     */
    Bitmap transform(Bitmap bitmap, ImageView imageView);
}
