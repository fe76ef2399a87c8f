/*
 * Shrinks an image file in two stages: a power-of-two subsampled decode close to the target size,
 * then an exact scaled copy. That copy is written in the chosen format into the destination
 * directory, which is created when missing. The public fields are read on each call to compress,
 * so they must be set beforehand; destinationDirectoryPath has no default.
 */
package compress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Scales an image file down to fit maxWidth x maxHeight and writes it as destinationDirectoryPath/fileName. */
public final class ImageCompressor {
    public Context context;
    public float maxWidth = 720, maxHeight = 960;
    public Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    public Bitmap.Config bitmapConfig = Bitmap.Config.ARGB_8888;
    public int quality = 80;
    public String destinationDirectoryPath;
    public String fileName;

    public File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (options.outWidth <= 0 || options.outHeight <= 0) throw new IOException("not an image: " + source);
        // The scale is capped at 1, so images are never enlarged. For example, 3000x2000 against
        // 720x960 gives min(0.24, 0.48) = 0.24, which is 720x480.
        float scale = Math.min(1f, Math.min(maxWidth / options.outWidth, maxHeight / options.outHeight));
        int width = Math.max(1, Math.round(options.outWidth * scale));
        int height = Math.max(1, Math.round(options.outHeight * scale));
        // The largest power of two that keeps the decode no smaller than the target. For 3000x2000
        // to 720x480, 4 gives 750x500, while 8 would give 375 wide.
        int sample = 1;
        while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) sample *= 2;
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        options.inPreferredConfig = bitmapConfig;
        Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (decoded == null) throw new IOException("cannot decode " + source);
        // createScaledBitmap can return the same bitmap when the size already matches, hence the
        // identity check before recycling.
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, width, height, true);
        File dir = new File(destinationDirectoryPath);
        if (!dir.exists() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        // Any format other than PNG or JPEG gets .webp.
        String ext = compressFormat == Bitmap.CompressFormat.PNG ? ".png" : compressFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        // The extension is added to fileName, or else to the source's full name.
        File out = new File(dir, (fileName != null ? fileName : source.getName()) + ext);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(compressFormat, quality, stream);
        }
        if (scaled != decoded) scaled.recycle();
        decoded.recycle();
        return out;
    }
}
