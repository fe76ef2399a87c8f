/*
 * Static helpers for decoding, sizing, shaping, compressing and saving Android bitmaps, plus
 * listing gallery images and copying or renaming files. Decoding from a path usually runs twice:
 * first a bounds-only pass to read the dimensions, then a real decode using a sample size derived
 * from them, followed by Matrix scaling. getOptimizedBitmap converts to RGB_565 and measures size
 * as the length of the getProcessedData output. It binary-searches JPEG quality and hands off to
 * fallbackCompression when no quality fits. The class holds no shared state, but resizeImage,
 * rotateBitmapByDegree and cropImage recycle bitmaps they were given or created, so callers must
 * not reuse those inputs afterwards.
 */
package com.evmero.zaltevia.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.bluetrum.abpartool.ParTool;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ImageUtil {
    /**
     * Tag passed to Logger.t for this class's log lines.
     */
    private static final String TAG = "ImageUtil";

    /**
     * 将base64转换成bitmap图片
     *
     * @param string base64字符串
     * @return bitmap
     */
    public static Bitmap base64Str2Bitmap(String string) {
        // Base64.DEFAULT decoding; BitmapFactory.decodeByteArray returns null when the decoded
        // bytes are not a supported image.
        byte[] zipData = Base64.decode(string, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(zipData, 0, zipData.length);
    }

    /**
     * Returns the largest power of two that keeps both sampled dimensions at or above the request.
     * options must already hold outWidth/outHeight from a bounds-only decode. Example: 4000x3000
     * requested as 1000x750 gives halves 2000 and 1500; at size 1 both still fit, so it becomes 2;
     * at size 2 we get 1000 and 750, which still fit, so it becomes 4; at size 4 we get 375 < 750,
     * so the loop stops and returns 4.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // 源图片的高度和宽度
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // When the image already fits inside the request in both dimensions, the sample size stays
        // 1 and the image is never upscaled here.
        if (height > reqHeight || width > reqWidth) {
            // 计算出实际宽高和压缩率的比例
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            // 在保证解析出的bitmap大小能够同时大于或等于请求的宽度和高度的情况下，获取能够将图像尺寸减少的最大inSampleSize值
            while ((halfHeight / inSampleSize) >= reqHeight
                    && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    /**
     * Decodes at full resolution. If the file cannot be decoded, nothing is written. Write errors
     * are caught inside compressBitmap, so they do not reach the caller.
     */
    public static void compressAndSave(String filePath, String compressFilePath, int quality) throws IOException {
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);  // 读取文件中的Bitmap图片
        if (bitmap != null) {
            compressBitmap(bitmap, compressFilePath, quality);  // 调用compressBitmap()方法压缩图片
        }
    }


    /**
     * Writes the bitmap as JPEG (quality 0–100) and truncates any existing file at fileName.
     * Exceptions are only printed, so the caller cannot tell whether the write succeeded.
     */
    public static void compressBitmap(Bitmap bitmap, String fileName, int quality) {
        try {
            FileOutputStream out = new FileOutputStream(fileName);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);  // 调用compress()方法压缩图片
                out.flush();
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 压缩图像到指定的字节大小
     *
     * @param sourceBitmap 原始Bitmap
     * @param maxSizeBytes 目标最大字节数
     * @return 压缩后的Bitmap
     */
    public static Bitmap compressBitmapToSize(Bitmap sourceBitmap, long maxSizeBytes) {
        // getByteCount is the in-memory pixel size (width × height × bytes per pixel), not an
        // encoded size. When that already fits, the same instance is returned without re-encoding.
        if (sourceBitmap.getByteCount() <= maxSizeBytes) {
            return sourceBitmap;
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);

        // Quality drops in steps of 5 from 100 and stops at 10, so there are at most 19 encodes.
        // Each pass resets the stream so only the latest encoding is measured.
        int quality = 100;
        while (outputStream.toByteArray().length > maxSizeBytes && quality > 10) {
            outputStream.reset();
            quality -= 5;
            sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
        }

        // The result is a new bitmap decoded from the last JPEG bytes. Those bytes may still
        // exceed maxSizeBytes if quality reached 10.
        return BitmapFactory.decodeByteArray(outputStream.toByteArray(), 0, outputStream.toByteArray().length);
    }


    /**
     * 将指定路径的图片转换为Base64字符串
     *
     * @param imagePath 图片文件路径
     * @return 图片的Base64字符串
     */
    public static String convertImageToBase64(String imagePath) {
        File imageFile = new File(imagePath);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The file is read in 1 KB chunks into memory, so the whole image is held twice: once as
        // raw bytes and once as the Base64 text.
        byte[] buf = new byte[1024];
        FileInputStream inputStream = null;

        try {
            inputStream = new FileInputStream(imageFile);
            int numBytesRead;
            while ((numBytesRead = inputStream.read(buf)) != -1) {
                byteArrayOutputStream.write(buf, 0, numBytesRead);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // 将图片字节流转换为Base64字符串
        byte[] imageBytes = byteArrayOutputStream.toByteArray();
        // Base64.DEFAULT wraps the output with line breaks every 76 characters; decoders expecting
        // a single line need NO_WRAP input.
        return Base64.encodeToString(imageBytes, Base64.DEFAULT);
    }

    /**
     * 将Bitmap对象转换为RGB565格式
     *
     * @param sourceBitmap 需要转换的原始Bitmap对象
     * @return RGB565格式的Bitmap对象
     */
    private static Bitmap convertToRGB565(Bitmap sourceBitmap) {
        Bitmap targetBitmap;
        // Both branches make an immutable copy, even when the source is already RGB_565. The
        // caller can therefore recycle the source independently of the result.
        if (sourceBitmap.getConfig() == Bitmap.Config.RGB_565) {
            targetBitmap = sourceBitmap.copy(sourceBitmap.getConfig(), false);
        } else {
            targetBitmap = sourceBitmap.copy(Bitmap.Config.RGB_565, false);
        }
        return targetBitmap;
    }


    /**
     * 复制文件到目标文件夹，并重命名文件。
     *
     * @param context        应用程序上下文
     * @param sourcePath     源文件的路径
     * @param targetFolder   目标文件夹的路径
     * @param newFileName    新文件的名称
     * @return 如果复制成功返回true，否则返回false
     */
    public static boolean copyFileToFolder(Context context, String sourcePath, String targetFolder, String newFileName){
        File sourceFile = new File(sourcePath);
        File targetDir = new File(targetFolder);
        // Returns false without creating anything when the source path does not exist.
        if (!sourceFile.exists()) {
            Log.e("FileUtils", "源文件不存在: " + sourcePath);
            return false;
        }
        // mkdirs creates the whole missing folder chain. The method fails only when that creation
        // reports false.
        if (!targetDir.exists() && !targetDir.mkdirs()) {
            Log.e("FileUtils", "无法创建目标文件夹: " + targetFolder);
            return false;
        }
        // FileOutputStream truncates an existing file of the same name, so a previous copy is
        // overwritten.
        File targetFile = new File(targetDir, newFileName);

        // try-with-resources closes both streams on success and on IOException.
        try (InputStream in = new FileInputStream(sourceFile);
             OutputStream out = new FileOutputStream(targetFile)) {

            // 复制文件内容
            byte[] buffer = new byte[1024];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
            Log.d("FileUtils", "文件复制成功: " + targetFile.getAbsolutePath());
            return true;
        } catch (IOException e) {
            Log.e("FileUtils", "文件复制失败", e);
            return false;
        }
    }

    /**
     * 裁切图片至指定宽高。
     * @param path      原始图片路径
     * @param width     目标宽度
     * @param height    目标高度
     * @return 裁切后的Bitmap对象，如果失败则返回null
     */
    public static Bitmap cropImage(String path, int width, int height) {
        // 加载图片
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth/outHeight; no pixels are allocated and the returned
        // bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        //开始裁剪
        options.inSampleSize = calculateInSampleSize(options, width, height);
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        // 取得原始图像bitmap
        bitmap = BitmapFactory.decodeFile(path, options);

        if (bitmap == null) {
            return null;
        }
        // 按比例缩放图片
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        float scale = Math.max(scaleX, scaleY);

        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 缩放图片
        Bitmap scaledBitmap = Bitmap.createBitmap(
                (int) (bitmap.getWidth() * scale),
                (int) (bitmap.getHeight() * scale),
                options.inPreferredConfig
        );

        Canvas canvas = new Canvas(scaledBitmap);
        // FILTER_BITMAP_FLAG gives bilinear filtering while scaling. The decoded source is
        // recycled right after drawing because only scaledBitmap is used from here on.
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG); // 位图过滤
        canvas.drawBitmap(bitmap, matrix, paint);
        bitmap.recycle();

        // 裁剪图片
        int x = Math.max((scaledBitmap.getWidth() - width) / 2, 0);
        int y = Math.max((scaledBitmap.getHeight() - height) / 2, 0);

        Bitmap croppedBitmap = Bitmap.createBitmap(
                scaledBitmap,
                x,
                y,
                Math.min(width, scaledBitmap.getWidth() - x),
                Math.min(height, scaledBitmap.getHeight() - y)
        );

        // The sub-bitmap is a separate bitmap, so the intermediate scaled copy can be released.
        scaledBitmap.recycle();

        return croppedBitmap;
    }

    /**
     * 解码字节数组为位图，并根据 useRGB565 决定是否使用 RGB565 格式。
     *
     * @param data      待解码的字节数组
     * @param useRGB565 指示是否使用 RGB565 格式
     * @return 解码后的位图，如果解码失败则返回 null
     */
    private static Bitmap decodeByteArray(byte[] data, boolean useRGB565) {
        // Without the flag the decoder's default config (ARGB_8888) is used. RGB_565 halves
        // per-pixel memory and drops alpha.
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (useRGB565) {
            options.inPreferredConfig = Bitmap.Config.RGB_565;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }


    /**
     * 备用压缩方法，以最大可能降低质量的方式压缩位图直至达到指定的最大尺寸。
     *
     * @param sourceBitmap 原始位图
     * @param maxSizeBytes 目标最大字节数
     * @return 压缩后的位图
     */
    private static Bitmap fallbackCompression(Bitmap sourceBitmap, long maxSizeBytes) {
        // Linear sweep used only after the binary search in getOptimizedBitmap found no fitting
        // quality. It tries 100, 95, … 5 (20 steps) and returns the first, and therefore highest,
        // quality whose processed data fits.
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 从高到低逐步降低质量尝试压缩图片
        for (int quality = 100; quality >= 1; quality -= 5) {
            outputStream.reset();
            if (sourceBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream)) {
                Bitmap compressedBitmap = decodeByteArray(outputStream.toByteArray(), true);
                if (compressedBitmap != null) {
                    byte[] processedData = getProcessedData(compressedBitmap);
                    if (processedData != null && processedData.length <= maxSizeBytes) {
                        return compressedBitmap;
                    } else {
                        // The decoded bitmap is always a new object, so rejected candidates are
                        // recycled to free memory before the next try.
                        if (compressedBitmap != sourceBitmap) {
                            compressedBitmap.recycle();
                        }
                    }
                }
            }
        }
        // 如果仍然无法满足最大尺寸限制，则返回质量最低的压缩版本
        outputStream.reset();
        sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 10, outputStream); // 使用最低可接受质量
        Bitmap finalBitmap = decodeByteArray(outputStream.toByteArray(), true);
        return finalBitmap != null ? finalBitmap : sourceBitmap;
    }

    public static Bitmap getBitmap(Context context, Uri uri) {
        Bitmap bitmap = null;
        // Android 10 (API 29) and later decode through ImageDecoder. Older versions use
        // MediaStore.Images.Media.getBitmap. In both paths an IOException leaves the result null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), uri);
                if (source != null) {
                    bitmap = ImageDecoder.decodeBitmap(source);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * uri is used as a file path for ExifInterface. Only the three pure-rotation orientations map
     * to degrees; flipped or transposed orientations, a missing tag and read errors all give 0.
     */
    public static int getBitmapDegree(String uri) {
        int rotate = 0;
        try {
            ExifInterface exifInterfac = new ExifInterface(uri);
            int orientation = exifInterfac.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotate;
    }

    /**
     * Output keeps the input's full size. Only the centered circle with diameter equal to the
     * shorter side is drawn, and the rest stays transparent.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {

        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap
                .getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();

        paint.setAntiAlias(true);
        Path path = new Path();
        // Integer division places center and radius. Example: 300x200 gives center (150,100) and
        // radius 100. The clip must be set before drawBitmap for it to take effect.
        path.addCircle(bitmap.getWidth()/2, bitmap.getHeight()/2, Math.min(bitmap.getWidth(), bitmap.getHeight())/2, Path.Direction.CCW);
        canvas.clipPath(path);
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return output;
    }

    /**
     * Output is a square whose side is the input's shorter side. Example: a 300x200 input gives a
     * 200x200 result.
     */
    public static Bitmap getCircularBitmapT(Bitmap bitmap) {
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight());//展示后的最终大小
        Bitmap ccBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ccBitmap);
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // With no shader matrix the bitmap is mapped at the canvas origin, so the circle is filled
        // from the top-left region of the input.
        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);//会将画布填满
        mPaint.setShader(bitmapShader);
        canvas.drawCircle(width / 2.0f, width / 2.0f, width / 2.0f, mPaint);//将画布裁剪成圆形

        // SRC_IN keeps the new pixels only where the circle left alpha. The whole original is
        // stretched into the square here, so non-square input does not keep its aspect ratio.
        mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        Rect dst = new Rect(0, 0, width, width); //展示在最终画布上的区域
        canvas.drawBitmap(bitmap, null, dst, mPaint);//绘制整张原图

        return ccBitmap;
    }


    public static String getExternalPicturesFolder() {
        // Environment.getExternalStoragePublicDirectory returns the shared Pictures folder. The
        // folder is not created here.
        File picturesFolder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return picturesFolder.getAbsolutePath();
    }



    /**
     * 处理照片, 根据所需要的大小进行处理.
     */
    public static Bitmap getImageBitmap(String shotPhotoPath, float destWidth, float destHeight) {
        // Bounds-only pass: only outWidth/outHeight are filled, and bmap is null at this point.
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        Bitmap bmap = BitmapFactory.decodeFile(shotPhotoPath, opts);
        opts.inJustDecodeBounds = false;
        final int originWidth = opts.outWidth;
        final int originHeight = opts.outHeight;
        int simple = 1;
        // The sample is the integer ratio of the longer side to its target. Square images match
        // neither branch and keep 1. The decoder rounds a non-power-of-two sample down to a power
        // of two. Example: 4000x3000 with destWidth 1080 gives 3, which decodes at 2, i.e.
        // 2000x1500.
        if (originWidth > originHeight && originWidth > destWidth) {
            simple = (int) (originWidth / destWidth);
        } else if (originWidth < originHeight && originHeight > destHeight) {
            simple = (int) (originHeight / destHeight);
        }
        // Keeps the sample size at least 1 for any degenerate ratio.
        simple = simple <= 0 ? 1 : simple;
        opts.inSampleSize = simple;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inDither = false;
        // inPurgeable and inInputShareable are ignored on Android 5.0 and later.
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        if (bmap != null && !bmap.isRecycled()) {
            bmap.recycle();
        }
        try {
            bmap = BitmapFactory.decodeFile(shotPhotoPath, opts);
        } catch (OutOfMemoryError e) {
            if (bmap != null && !bmap.isRecycled()) {
                bmap.recycle();
            }
            Runtime.getRuntime().gc();
        } catch (Exception e) {
            Runtime.getRuntime().gc();
        }
        if (bmap != null) {
            // Applies the EXIF rotation. rotateBitmapByDegree recycles the unrotated decode when
            // it creates a rotated copy.
            return rotateBitmapByDegree(bmap, getBitmapDegree(shotPhotoPath));
        } else {
            return bmap;
        }


    }

    /**
     * The result is always at least 1: long side divided by short side, whatever the orientation.
     * Example: 1080x1920 gives 1.777…. It is 1 when getWidthHeight cannot find a positive size.
     */
    public static float getImageRatio(String shotPhotoPath) {
        int[] widthHeight = getWidthHeight(shotPhotoPath);
        int widthTmp = widthHeight[0];
        int heightTmp = widthHeight[1];
        if (widthTmp <= 0 || heightTmp <= 0) {
            return 1;
        }
        float ratioRes = heightTmp > widthTmp ? (float) heightTmp / (float) widthTmp :
                (float) widthTmp / (float) heightTmp;
        return ratioRes;
    }

    public static List<Uri> getImageURIList(Context context) {
        Cursor imagecursor = null;
        List<Uri> imageUriList = new ArrayList<>();

        // Only images in the "ZalteVia" bucket are returned, newest _ID first. Only names containing
        // "IMG_" (case-sensitive) are kept, and every row is logged.
        imagecursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA,
                        MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, MediaStore.Images.ImageColumns._ID},
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME + "=?", new String[]{"ZalteVia"},
                MediaStore.Images.ImageColumns._ID + " desc", null);

        try {
            // The cursor is closed in the finally block even if reading a row throws.
            Logger.t(TAG).i("Column Count = " + imagecursor.getColumnCount());
            while (imagecursor.moveToNext()) {
                String imageName = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.DISPLAY_NAME));
                String path = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
                String dirName = imagecursor.getString(imagecursor.getColumnIndex(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME));
                int id = imagecursor.getInt(imagecursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
                if (imageName.contains("IMG_")) {
                    //根据id得到URI地址
                    Uri imageUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
                    imageUriList.add(imageUri);
                    Logger.t(TAG).i("imageUri:" + imageUri);
                }
                Logger.t(TAG).i("imageName:" + imageName);
                Logger.t(TAG).i("path:" + path);
                Logger.t(TAG).i("dirName:" + dirName);
                Logger.t(TAG).i("image_id:" + id);

            }
        } finally {
            if (imagecursor != null) {
                imagecursor.close();
            }
        }
        return imageUriList;
    }

    public static List<Uri> getImageURLListFromDCIM(Context context) {
        List<Uri> imageList = new ArrayList<>();
        //遍历文件夹
        File file = new File(Environment.getExternalStorageDirectory().getPath() + File.separator + "DCIM/zaltevia");
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    // Every file found is logged at error level, whether or not it matches.
                    Logger.t(TAG).e("file::::>>>" + f.getAbsolutePath());
                    if (f.getName().toLowerCase(Locale.ROOT).contains("img_")) {
                        Uri uri = Uri.fromFile(f);
                        imageList.add(uri);
                    }
                }
            }
        }
        return imageList;
    }

    /**
     * Splits a byte count into MB/KB/B parts. Example: 1,572,900 gives k = 1536 and b = 36; since
     * k ≥ 1024 the result is "1MB 512KB 36B".
     */
    public static String getMSize(long size) {        //参数的单位为B
        if (size < 1024) {
            return size + "B";
        }
        int k = (int) (size / 1024);
        int b = (int) (size % 1024);
        if (k < 1024) {
            return k + "KB " + b + "B";
        }
        return k / 1024 + "MB " + k % 1024 + "KB " + b + "B";
    }


    /**
     * 对Bitmap进行优化处理，使其满足指定的最大尺寸限制。
     *
     * @param sourceBitmap 原始Bitmap
     * @param maxSizeBytes 目标最大字节数
     * @return 优化后的Bitmap，如果传入的Bitmap无效则返回null
     */
    public static Bitmap getOptimizedBitmap(Bitmap sourceBitmap, long maxSizeBytes) {
        // 检查传入的Bitmap是否有效
        if (sourceBitmap == null || sourceBitmap.isRecycled()) {
            // A null or recycled input returns null before any copy is made.
            return null;
        }

        // 将Bitmap转换为RGB565格式
        Bitmap bitmap565 = convertToRGB565(sourceBitmap);

        // 记录原始Bitmap和转换后的Bitmap的大小
        Logger.t(TAG).e("原始图片大小 = " + getMSize(sourceBitmap.getByteCount()) + " | 转换后大小 = " + getMSize(bitmap565.getByteCount()));

        // 获取处理后的数据
        byte[] processedData = getProcessedData(bitmap565);

        // 如果数据处理失败或者数据已经小于等于最大限制，直接返回转换后的Bitmap
        if (processedData == null || processedData.length <= maxSizeBytes) {
            // If processing fails, or the size already fits, the RGB_565 copy is returned without
            // JPEG re-encoding.
            return bitmap565;
        }

        // 定义二分查找的起始和结束质量范围
        int lowerBound = 10, upperBound = 100;
        Bitmap bestBitmap = null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        // 使用二分查找法来确定最佳的压缩质量
        while (lowerBound <= upperBound) {
            // 计算中间质量值
            int midQuality = (lowerBound + upperBound) / 2;
            outputStream.reset();

            // 压缩Bitmap至当前质量级别
            if (!bitmap565.compress(Bitmap.CompressFormat.JPEG, midQuality, outputStream)) {
                // A failed encode ends the search. The result then depends on whatever best was
                // found so far.
                break;
            }

            // 将压缩后的数据转换回Bitmap
            Bitmap compressedBitmap = decodeByteArray(outputStream.toByteArray(), true);
            if (compressedBitmap == null) {
                // A failed decode is treated like "too large" and the search moves to lower
                // quality.
                upperBound = midQuality - 1;
                continue;
            }

            // 获取处理后的压缩数据
            byte[] compressedData = getProcessedData(compressedBitmap);
            if (compressedData == null) {
                upperBound = midQuality - 1;
                compressedBitmap.recycle();
                continue;
            }

            // 如果当前压缩后的数据大小满足要求，则尝试更高质量
            if (compressedData.length <= maxSizeBytes) {
                lowerBound = midQuality + 1;
                // Each new fit has higher quality than the previous one, so the earlier best is
                // recycled and only one candidate is held at a time.
                if (bestBitmap != null) {
                    bestBitmap.recycle();
                }
                bestBitmap = compressedBitmap;
            } else {
                // 如果当前压缩后的数据大小超过限制，则尝试更低质量
                upperBound = midQuality - 1;
                compressedBitmap.recycle();
            }
        }

        // When no quality in 10–100 fit, the linear sweep in fallbackCompression also tries
        // quality 5 and has a final quality-10 fallback.
        return bestBitmap != null ? bestBitmap : fallbackCompression(bitmap565, maxSizeBytes);
    }

    /**
     * 对给定的位图进行数据处理，并返回处理后的字节数组。
     *
     * @param bitmap   待处理的位图
     * @return 处理后的字节数组，可能为null
     */
    private static byte[] getProcessedData(Bitmap bitmap) {
        // Passes the bitmap's RGB data and its dimensions to ParTool.rawToPar with three false
        // flags. getOptimizedBitmap and fallbackCompression use only the length of the returned
        // array, and treat null as a processing failure.
        return ParTool.rawToPar(
                ImageUtils.getRGBImageData(bitmap),
                bitmap.getWidth(),
                bitmap.getHeight(),
                false,
                false,
                false);
    }


    /**
     * 将bitmap转换成圆角bitmap
     *
     * @param bitmap  原始bitmap
     * @param roundPx 圆角半径
     * @return 圆角bitmap，bitmap为null时返回null
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        // A null input returns null; otherwise the output keeps the input's size.
        if(bitmap == null){
            return null;
        }

        int width = bitmap.getWidth();
        int heigth = bitmap.getHeight();
        Bitmap output = Bitmap.createBitmap(width, heigth, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        Logger.t(TAG).e("-getRoundedCornerBitmap-: | setAntiAlias");
        // The shader paints the source pixels inside the rounded rectangle. The corners stay
        // transparent because a new ARGB_8888 bitmap starts fully transparent. A roundPx of 0
        // gives a plain copy.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        final RectF rectF = new RectF(0, 0, width, heigth);

        canvas.drawRoundRect(rectF,roundPx,roundPx,paint);
        return output;
    }

    /**
     * 获取图片宽高
     * @param filePath 图片路径
     * @return 宽和高组成的数组
     */
    public static int[] getWidthHeight(String filePath) {
        // A null or empty path gives {0, 0} without touching the file system.
        if (TextUtils.isEmpty(filePath)){
            return new int[]{0, 0};
        }

        // 尝试使用BitmapFactory解码文件获取尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decode: no pixels are allocated. When the format is not recognized,
        // outWidth/outHeight remain non-positive.
        options.inJustDecodeBounds = true;
        try {
            BitmapFactory.decodeFile(filePath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int outWidth = options.outWidth;
        int outHeight = options.outHeight;

        // 如果BitmapFactory.decodeFile未能正确解析，则尝试使用ExifInterface
        if (outHeight <= 0 || outWidth <= 0) {
            try {
                ExifInterface exifInterface = new ExifInterface(filePath);
                outHeight = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_LENGTH, 1);
                outWidth = exifInterface.getAttributeInt(ExifInterface.TAG_IMAGE_WIDTH, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // 如果以上方法均未能获取到尺寸信息，则尝试直接解码为Bitmap
        if (outWidth <= 0 || outHeight <= 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(filePath);
            if (bitmap != null) {
                outWidth = bitmap.getWidth();
                outHeight = bitmap.getHeight();
                try {
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return new int[]{outWidth, outHeight};

    }


    /**
     * 填充所需大小的照片。图片按最长边缩放至目标尺寸，其余部分填充黑色。
     *
     * @param shotPhotoPath 图片路径
     * @param destWidth     填充后的最终宽度
     * @param destHeight    填充后的最终高度
     * @return 处理后的Bitmap对象
     */
    public static Bitmap padImage(String shotPhotoPath, int destWidth, int destHeight) {

        // 加载图片信息
        BitmapFactory.Options opts = new BitmapFactory.Options();

        // Bounds-only pass with a 16 KB temporary decode buffer. The ARGB_8888 and dither settings
        // carry over to the real decode below.
        opts.inJustDecodeBounds = true;
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inDither = false;
        opts.inTempStorage = new byte[16 * 1024];
        // 读取图片尺寸
        BitmapFactory.decodeFile(shotPhotoPath, opts);
        // The power-of-two sample is chosen so the decoded image still covers
        // destWidth×destHeight.
        opts.inSampleSize = calculateInSampleSize(opts, destWidth, destHeight);

        // These are the full-size dimensions from the bounds pass, before the sample size is
        // applied.
        final int originWidth = opts.outWidth;
        final int originHeight = opts.outHeight;
        // 计算缩放程度
        float scaleFactor = 1.0f;
        // Upscales only when the original is smaller than the target in some dimension, by the
        // larger of the two ratios. Example: 800x600 into 1920x1080 gives 2.4 and 1.8, so the
        // factor is 2.4.
        if (originWidth < destWidth || originHeight < destHeight) {
            float widthScale = destWidth * 1.0f / originWidth;
            float heightScale = destHeight * 1.0f / originHeight;
            scaleFactor = Math.max(heightScale, widthScale);
        }
        opts.inJustDecodeBounds = false;
        // 创建原始图像的Bitmap
        Bitmap originBitmap = BitmapFactory.decodeFile(shotPhotoPath, opts);

        //先根据源图片比例放大至目标比例需要的尺寸
        //图片放大后的尺寸
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        if (scaleFactor > 1.0f) {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleFactor, scaleFactor);
            // With filter true, createBitmap applies bilinear filtering during the upscale.
            originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix, true);
            width = originBitmap.getWidth();
            height = originBitmap.getHeight();
        }

        //然后根据目标大小，缩小填充进屏幕
        float dstWidth = height > width ? destHeight : destWidth;
        float dstHeight = height > width ? destHeight : destWidth;

        float dimen = dstWidth >= dstHeight ? dstWidth : dstHeight;//得到目标需要的最大长度
        int dimen2 = width >= height ? width : height;//取原图最长的边
        // The longest side is scaled to dimen. Example: a 4000x3000 photo into 1080x1920 gets
        // sample 1 and scale factor 1, so dimen = 1080 and the ratio is 0.27, giving 1080x810. It
        // is drawn at left 0, top (1920 − 810) / 2 = 555, with black bands above and below.
        float destWidth2 = dimen / (float) dimen2;//算出最长边的缩放比
        int width2 = Math.round((float) width * destWidth2);
        int height2 = Math.round((float) height * destWidth2);
        //缩放 原图放大后宽高*缩放比例
        Matrix matrix2 = new Matrix();
        matrix2.postScale(destWidth2, destWidth2);
        Bitmap scaleBitmap = Bitmap.createBitmap(originBitmap, 0, 0, originBitmap.getWidth(), originBitmap.getHeight(), matrix2, true);
        // 创建最终显示在屏幕上的Bitmap，并填充黑色背景
        Bitmap destBitmap = Bitmap.createBitmap(destWidth, destHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(destBitmap);
        canvas.drawColor(Color.BLACK);// 用黑色填充背景
        // 将Bitmap放置在画布中心位置

        int leftOffset = (destWidth - scaleBitmap.getWidth()) / 2;

        int topOffset = (destHeight - scaleBitmap.getHeight()) / 2;

        canvas.drawBitmap(scaleBitmap, leftOffset, topOffset, null);
        // 释放资源
        originBitmap.recycle();
        scaleBitmap.recycle();

        return destBitmap;

    }


    /**
     * 打印Bitmap对象的相关信息
     *
     * @param bitmap 需要打印信息的Bitmap对象
     */
    public static void printBitmapInfo(Bitmap bitmap) {
        // 检查传入的Bitmap对象是否为null
        if (bitmap != null) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int pixelCount = width * height;
            // The logged color depth is a fixed value, while byteCount comes from the bitmap
            // itself.
            int colorDepth = 32;
            int byteCount = bitmap.getByteCount();

            Log.d("BitmapInfo", "Width: " + width);
            Log.d("BitmapInfo", "Height: " + height);
            Log.d("BitmapInfo", "Pixel Count: " + pixelCount);
            Log.d("BitmapInfo", "Byte Count: " + byteCount);
            Log.d("BitmapInfo", "Color Depth (bits per pixel): " + colorDepth);
        }
    }

    /**
     * 重命名指定路径下的文件。
     *
     * @param oldPath 原始文件的完整路径
     * @param newName 新的文件名（包括扩展名）
     */
    public static void renameFile(String oldPath, String newName) {
        // 创建原始文件对象
        File originalFile = new File(oldPath);

        // 检查文件是否存在
        if (originalFile.exists()) {
            // 获取原始文件所在目录
            File parentDir = originalFile.getParentFile();

            // 创建新文件对象
            File renamedFile = new File(parentDir, newName);

            // 尝试重命名文件
            if (originalFile.renameTo(renamedFile)) {
                System.out.println("文件重命名成功！新文件名：" + renamedFile.getName());
            } else {
                System.out.println("文件重命名失败！");
            }
        } else {
            System.out.println("原始文件不存在！");
        }
    }

    /**
     * 调整Bitmap大小到指定的宽度和高度，并回收原始Bitmap资源。
     *
     * @param bitmap    原始Bitmap
     * @param newWidth  新的宽度
     * @param newHeight 新的高度
     * @return 调整大小后的Bitmap，如果传入的bitmap为null则返回null
     */
    public static Bitmap resizeImage(Bitmap bitmap, int newWidth, int newHeight) {
        // A null input returns null; otherwise the input is recycled below.
        if (bitmap == null) {
            return null;
        }

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        Matrix matrix = new Matrix();
        // The scale is independent per axis, so the aspect ratio is not preserved. With filter
        // false, createBitmap uses nearest-neighbour sampling.
        float scaleWidth = (float) newWidth / bitmapWidth;
        float scaleHeight = (float) newHeight / bitmapHeight;
        matrix.postScale(scaleWidth, scaleHeight);

        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, false);

        // 回收原始 Bitmap 资源
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }

        return resizedBitmap;
    }

    /**
     * 根据角度旋转Bitmap
     *
     * @param bitmap   原始Bitmap图片
     * @param rotateDegree 旋转角度，正值为顺时针旋转，负值则相反
     * @return 旋转后的Bitmap图片
     */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int rotateDegree) {
        Bitmap returnBm = null;
        Matrix matrix = new Matrix();
        // Positive degrees rotate clockwise. For 90 or 270 degrees the result has width and height
        // swapped.
        matrix.postRotate(rotateDegree);
        try {
            returnBm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }
        if (returnBm == null) {
            returnBm = bitmap;
        }
        // Bitmap.createBitmap may return the source itself (for example for a 0-degree rotation).
        // This check keeps the returned bitmap from being recycled.
        if (bitmap != returnBm) {
            bitmap.recycle();
        }
        return returnBm;

    }

    /**
     * 将bitmap保存到本地上
     *
     * @param context 上下文
     * @param image   要保存的图片
     * @return 保存后的文件路径
     * @throws IOException 创建或写入文件失败时抛出
     */
    public static String saveBitmapBackPath(Context context, Bitmap image) throws IOException {
        // Temporary files go under the app's external cache directory in a hidden .temp folder,
        // created on demand.
        String path = context.getExternalCacheDir() + "/ShareLongPicture/.temp/";
        File file = new File(path);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The millisecond timestamp keeps names distinct across calls, except for two calls within
        // the same millisecond.
        String name = "temp_LongPictureShare_" + System.currentTimeMillis() + ".jpeg";
        file = new File(path + name);
        if (!file.exists()) {
            file.createNewFile();
        }
        // JPEG at quality 100. The stream is closed in finally, and any IOException from creating
        // or writing the file propagates to the caller.
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
        try {
            image.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
        } finally {
            bos.close();
        }
        return file.getAbsolutePath();
    }

    public static void saveBitmapToGallery(Context context, Bitmap bitmap) {
        // Saves into the Pictures folder under the external storage root, creating it if needed.
        String savePath = Environment.getExternalStorageDirectory().toString() + File.separator
                + Environment.DIRECTORY_PICTURES;
        File savedir = new File(savePath);
        if (!savedir.exists()) {
            savedir.mkdirs();
        }

        String newFileName = "image_" + new Date().getTime() + ".jpg";
        File file = new File(savedir, newFileName);
        // 保存图片
        try {
            OutputStream fos = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            //保存完成后提示并将图片添加到系统图库中
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(),
                    newFileName, null);

            // Toast texts come from the application's resources via ZalteViaApplication.mContext.
            // Any exception above shows the failure toast instead.
            Toast.makeText(context, ZalteViaApplication.mContext.getText(R.string.ai_save_success), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, ZalteViaApplication.mContext.getText(R.string.save_failed), Toast.LENGTH_SHORT).show();
        }
    }

    public static boolean saveImage(String path, Bitmap imageBitmap) {
        // Uses quality 100. The three-argument overload encodes PNG, for which Bitmap.compress
        // ignores quality.
        return saveImage(path, imageBitmap, 100);
    }

    /**
     * 调整图片大小
     *
     * @param srcBitmap 原始图片Bitmap对象
     * @param scaleX    水平缩放比例
     * @param scaleY    垂直缩放比例
     * @return 调整大小后的Bitmap对象
     */
    public static Bitmap scaleBitmap(Bitmap srcBitmap, float scaleX, float scaleY) {
        Matrix m = new Matrix();
        m.postScale(scaleX, scaleY);
        // With filter true, bilinear filtering is applied. Scales of 1 may return srcBitmap
        // itself, so the result must not be recycled separately in that case.
        return Bitmap.createBitmap(srcBitmap, 0, 0, srcBitmap.getWidth(), srcBitmap.getHeight(), m, true);
    }

    /**
     * 保存图片到本地中
     *
     * @param savePath         图片保存的本地路径
     * @param imageBitmap      图片的Bitmap
     * @param compressionRatio 保存的图片品质
     * @return boolean 保存结果
     */
    public static boolean saveImage(String savePath, Bitmap imageBitmap, int compressionRatio) {
        // A null bitmap or null path returns false before touching the file system.
        if ((imageBitmap == null) || (savePath == null)) {
            return false;
        }
        try {
            File file = new File(savePath);
            // An existing file is deleted first; the outcome is only logged, and FileOutputStream
            // then creates or truncates the file.
            if (file.exists()) {
                boolean isDel = file.delete();
                Logger.t(TAG).e("onMapScreenShot file delete:" + isDel);
            }
            FileOutputStream fos = new FileOutputStream(file);
            try {
                // 将图片压缩保存到文件
                ByteArrayOutputStream bytesArrOs = new ByteArrayOutputStream();
                // PNG is lossless, so compressionRatio does not change the output. The whole
                // encoding is buffered in memory and written in one call.
                imageBitmap.compress(Bitmap.CompressFormat.PNG, compressionRatio, bytesArrOs);
                Logger.t(TAG).e("fos.write");
                fos.write(bytesArrOs.toByteArray());
            } finally {
                fos.close();
            }
            Logger.t(TAG).e("fos.close");
            return true;
        } catch (Exception e) {
            // Any exception during open or write is printed and reported as false.
            e.printStackTrace();
            return false;
        }
    }
}
