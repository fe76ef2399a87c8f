package media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.Closeable;
import java.io.IOException;

public final class ImageUtils2 {

    /**
     * @param bitmap Does nothing when null bitmap is provided
     * @param options decoding options whose sample size may be doubled
     * @return {@code true} if sample size increased
     */
    public static boolean inSampleIfTooLarge(
            Bitmap bitmap,
            BitmapFactory.Options options) {

        // The cap is 100 MiB = 104,857,600 bytes.
        final long maxMemory = 100 * 1024 * 1024;
        long bitmapMemory = 0;

        if (bitmap != null) {

            bitmapMemory = bitmap.getByteCount();
        }

        // totalMemory() is the heap currently reserved, not its maximum. The allowance is the
        // smaller of that and the cap.
        long totalMemory = Runtime.getRuntime().totalMemory();

        long allocMemory = (totalMemory > maxMemory)
                ? maxMemory : totalMemory;

        // A null bitmap counts as 0 bytes, so the result is false and options are left alone.
        if (bitmapMemory > allocMemory) {

            // Doubles once per call, so 2 becomes 4. A size of 0 stays 0.
            options.inSampleSize *= 2;

            return true;
        }

        return false;
    }

    /**
     * @param closeable a nullable Closeable to close
     */
    public final static void closeQuietly(final Closeable closeable) {

        if (closeable == null) {
            return;
        }

        if (closeable instanceof Closeable)
        try {
            // Only IOException is swallowed. Runtime exceptions from close() still propagate.
            closeable.close();
        } catch (final IOException ignored) {}
    }

    /**
     * @param width width of the image as returned from the BitmapFactory
     * @param height height of the image
     * @return the recommended sample size to use
     */
    public final static int computeSampleSize(int width, int height) {

        // Odd dimensions are rounded up to even, so 3001 becomes 3002.
        if (width % 2 == 1) {

            width++;
        }

        if (height % 2 == 1)
        {
            height++;
        }

        int size = 1;
        int overflow = Math.max(width, height);
        float ratio = (float) Math.min(width, height) / overflow;

        // This is the near-square band, with the short side above 9/16 of the long side. For
        // 3000x4000 the ratio is 0.75 and 4000 gives 2. Exactly 4990 falls to the else branch and
        // gives 3.
        if (ratio <= 1.0f && ratio > 0.5625f) {
            if (overflow < 1664)
                size = 1;
            else if (overflow < 4990)
                size = 2;
            else if (overflow > 4990 && overflow < 10240)
                size = 4;
            else
                size = overflow / 1280;
        } else if (ratio <= 0.5625f && ratio > 0.5f) {

            // 1080x1920 has a ratio of exactly 0.5625 and gives 1920 / 1280 = 1.
            size = overflow / 1280;

            if (size == 0) {
                size = 1;
            }
        } else {

            // Long images scale by the ratio. For 1000x4000, 4000 / (1280 / 0.25) ≈ 0.78, which
            // rounds up to 1.
            size = (int) Math.ceil(overflow / (1280d / ratio));
        }

        return size;
    }

    /**
     * @param uri the Uri to check
     * @return {@code true} if the Uri's scheme is {@literal "content"}
     */
    public final static boolean isContentUri(Uri uri) {

        // Null-safe. The scheme comparison is case-sensitive.
        return uri != null && "content".equals(uri.getScheme());
    }
}
