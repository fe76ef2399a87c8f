/*
 * Static helpers that shrink bitmaps entirely in memory using byte array streams.
 * decodeSampledBitmap encodes the source bitmap to JPEG, reads only its bounds, picks a sample
 * factor and decodes a smaller bitmap. compressToLimit lowers JPEG quality in steps of 6 until the
 * output fits a size in kilobytes or quality can drop no further.
 */
package image.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

public abstract class ImageUtil2 {

    /**
     *
     * 对图片进行压缩
     * @param types
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static Bitmap decodeSampledBitmap(ImageSource types, int reqWidth, int reqHeight) {
        // 只解析图片的大小
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // While this flag is set, decodeStream returns null and only fills in outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;

        // 将bitmap压缩为JPEG数据后解析
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        ((JpegBitmapSource) types).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // The ImageSource must be a JpegBitmapSource; any other type throws ClassCastException at
        // the cast above.
        ByteArrayInputStream inputStream = new ByteArrayInputStream(outputStream.toByteArray());
        BitmapFactory.decodeStream(inputStream, null, options);

        // Calculate inSampleSize
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            final int halfHeight = height / 2;
            final int halfWidth = width / 2;

            // Calculate the largest inSampleSize value that is a power of 2 and keeps both height and width larger than the requested height and width.
            while ((halfHeight / inSampleSize) > reqHeight && (halfWidth / inSampleSize) > reqWidth) inSampleSize *= 2;
        }

        options.inSampleSize = inSampleSize;

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;

        // Whenever either ceiling ratio exceeds 1, inSampleSize is overwritten with the larger
        // one. For the same image, 3000 / 500 = 6 and 4000 / 500 = 8, so it becomes 8.
        int heightRatio = (int) Math.ceil((float) options.outHeight / (float) reqHeight);
        int widthRatio = (int) Math.ceil((float) options.outWidth / (float) reqWidth);
        if (heightRatio > 1 || widthRatio > 1) {
            if (heightRatio > widthRatio)
                options.inSampleSize = heightRatio;
            else
                options.inSampleSize = widthRatio;
        }

        options.inJustDecodeBounds = false;

        // 应用压缩
        outputStream = new ByteArrayOutputStream();
        ((JpegBitmapSource) types).bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        // The bounds pass read the first stream to its end, so the bitmap is encoded again into a
        // fresh stream for the real decode.
        inputStream = new ByteArrayInputStream(outputStream.toByteArray());

        // The decoder rounds inSampleSize down to a power of two, so a ratio of 6 decodes at one
        // quarter size.
        return BitmapFactory.decodeStream(inputStream, null, options);
    }

    /**
     * 将Bitmap按所需大小压缩为JPEG字节数组
     * @param MAXSIZE 最大大小(KB)
     * @param source
     * @return
     */
    public static byte[] compressToLimit(long MAXSIZE, Bitmap source) {
        // 设置image的旋转角度
        Matrix matrix = new Matrix();
        // Rotating by 0 leaves the identity matrix, so createBitmap returns a same-size filtered
        // copy of the source.
        matrix.postRotate(0);
        Bitmap img = source;
        // 获取bitmap的尺寸
        int bmpWidth = img.getWidth();
        int bmpHeight = img.getHeight();
        // 将目标对象按要求的大小创建新的bitmap
        img = Bitmap.createBitmap(img, 0, 0, bmpWidth, bmpHeight, matrix, true);
        // 存放压缩后的数据
        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
        // JPEG 可设置压缩质量[0-100]，100:压缩后最大
        int quality = 100;
        // 压缩bitmap到outputSteam中
        img.compress(Bitmap.CompressFormat.JPEG, quality, outputSteam);
        // 计算当前outputSteam中数据的尺寸(字节)
        long bytesSize = outputSteam.toByteArray().length;
        // The integer division lets up to 1023 bytes over the limit pass. With MAXSIZE 200, an
        // output of 205823 bytes gives 200 and is accepted.
        while (bytesSize / 1024 > MAXSIZE) {
            // Quality steps 100, 94, …, 10, 4; at 4 the loop breaks, so the returned bytes can
            // still exceed MAXSIZE.
            if (quality > 6) {
                // 重置outputSteam
                outputSteam.reset();
                // 设置压缩大小以及将数据压缩到outputSteam中
                quality = quality - 6;
                // Each pass re-encodes the same img, not the previous output, so quality loss does
                // not build up across passes.
                img.compress(Bitmap.CompressFormat.JPEG, quality, outputSteam);
                // 获取当前outputSteam的尺寸
                bytesSize = outputSteam.toByteArray().length;
            } else {
                break;
            }
        }
        // 返回压缩后的图片
        return outputSteam.toByteArray();
    }
}
