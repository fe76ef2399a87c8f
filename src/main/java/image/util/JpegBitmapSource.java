/*
 * Image source that wraps a mutable Bitmap field. toJpegBytes copies the bitmap through an
 * identity matrix and returns it encoded as JPEG at quality 100. ImageUtil2.decodeSampledBitmap
 * reads the same bitmap field after casting a source to this type.
 */
package image.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;

public final class JpegBitmapSource implements ImageSource {

    /**
     * Must be set before toJpegBytes or ImageUtil2.decodeSampledBitmap runs; neither checks it for
     * null.
     */
    public Bitmap bitmap;

    // 用于将bitmap转换为JPEG byte[]
    public final byte[] toJpegBytes() {
        // 设置image的旋转角度
        Matrix matrix = new Matrix();
        // Rotating by 0 leaves the identity matrix, so the copy has the same width and height as
        // the original.
        matrix.postRotate(0);
        // 获取bitmap以及bitmap属性
        Bitmap resizeBitmap = bitmap;
        int bmpWidth = resizeBitmap.getWidth();
        int bmpHeight = resizeBitmap.getHeight();
        // 将上面创建的Matrix按照指定的大小创建新的bitmap
        resizeBitmap = Bitmap.createBitmap(resizeBitmap, 0, 0, bmpWidth, bmpHeight, matrix, true);
        // 存放压缩后的数据
        ByteArrayOutputStream outputSteam = new ByteArrayOutputStream();
        // JPEG 可设置压缩质量[0-100]，100:压缩后最大
        int quality = 100;
        // 压缩bitmap到outStream中
        resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputSteam);
        // 计算当前outStream中数据的尺寸(字节)
        long bytesSize = outputSteam.toByteArray().length;
        // No long divided by 1024 can exceed Long.MAX_VALUE, so the quality-100 encoding is what
        // gets returned.
        while (bytesSize / 1024 > Long.MAX_VALUE){
            if (quality > 6){
                // 重置outStream
                outputSteam.reset();
                // 设置压缩大小以及将数据压缩到outStream中
                quality = quality - 6;
                resizeBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputSteam);
                bytesSize = outputSteam.toByteArray().length;
            } else {
                break;
            }
        }
        // 返回压缩后的图片
        return outputSteam.toByteArray();
    }
}
