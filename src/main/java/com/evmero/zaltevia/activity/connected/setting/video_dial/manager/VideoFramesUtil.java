/*
 * Turns a local video into a list of watch-face frames, then trims that list to a byte budget.
 * Frame indices are chosen first: every frame below 100, otherwise 100 evenly spaced ones. Each
 * index becomes a timestamp read with MediaMetadataRetriever, and each picture goes through the
 * same chain: redraw as RGB_565, scale to cover the target size, centre-crop, clip to a circle for
 * round faces, then a JPEG round trip before VideoDialDataWrapper produces the device bytes kept
 * in parData. calculateVideoFrameList then reads those parData lengths and writes its selection
 * into the shared static calibrationVideoFrameList, so extraction has to run before it. The
 * remaining helpers read metadata, take a preview of the first frame and format byte counts for
 * logs.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.manager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.media.MediaMetadataRetriever;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;
import com.evmero.zaltevia.modle.EWatchUIType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoFramesUtil {

    private static final String TAG = "-VideoFramesUtil-";

    /**
     * 表盘校准帧
     */
    public static List<VideoFrameBean> calibrationVideoFrameList = new ArrayList<>();

    /**
     * 获取视频的总帧数
     *
     * @param videoPath
     * @return 总帧数，失败返回 -1
     */
    public static int getVideoTotalFrameRate(String videoPath) {
        // Returns the container's frame-count metadata, not a rate. It gives -1 when the key is
        // absent or any exception is thrown, including a bad path or a non-numeric value; the
        // retriever is released in finally on every path, the early return included.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);

            // 获取视频的总帧数
            String frameRateStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (frameRateStr == null) {
                return -1; // 如果元数据中没有帧数信息，返回 -1
            }
            // 转换为整数
            return Integer.parseInt(frameRateStr);

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Frames per second are frame count over duration in seconds: for example, 300 frames with a
     * 10000 ms duration gives 300 / 10.0 = 30.0. Returns -1.0f if either metadata key is missing
     * or if opening or parsing fails.
     */
    public static float calculateFrameRate(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);

            // 获取视频的总时长（毫秒）
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (durationStr == null) {
                return -1.0f; // 如果无法获取时长，返回 -1
            }
            long duration = Long.parseLong(durationStr); // 转换为整数

            // 获取视频的总帧数
            String frameCountStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT);
            if (frameCountStr == null) {
                return -1.0f; // 如果无法获取帧数，返回 -1
            }
            long frameCount = Long.parseLong(frameCountStr); // 转换为整数

            // 计算帧率
            float frameRate = frameCount / (duration / 1000.0f); // 帧率 = 总帧数 / 时长（秒）
            return frameRate;

        } catch (Exception e) {
            e.printStackTrace();
            return -1.0f;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 视频帧提取，图片处理
     *
     * @param videoBean
     * @return
     */
    public static List<VideoFrameBean> videoFrameExtraction(EWatchUIType type, LocalVideoBean videoBean, int index, int length) {

        // Null comes back when totalFrames is not positive, so callers must handle null as well as
        // a short list.
        int[] frameArr = getVideoFrameExtractionArray(videoBean);
        if (frameArr == null) {
            return null;
        }
        List<VideoFrameBean> list = new ArrayList<>();

        for (int i = 0; i < frameArr.length; i++) {
            int frame = frameArr[i];

            // This overload opens and releases a fresh retriever for every frame. A null picture
            // is skipped, so the list can hold fewer beans than frameArr has indices.
            Bitmap bitmap = extractFrame(videoBean, frame);
            if (bitmap == null) {
                continue;
            }
            // Order matters: scaleBitmap covers the target box so one side matches exactly, and
            // only then can cropBitmapCentered trim the overhang to type.width by type.height.
            bitmap = compressByColorDepth(bitmap, Bitmap.Config.RGB_565);
            bitmap = scaleBitmap(bitmap, type.width, type.height);
            bitmap = cropBitmapCentered(bitmap, type.width, type.height);

            // The circle is drawn into an ARGB_8888 bitmap with transparent corners, but the JPEG
            // round trip that follows carries no alpha channel, so the kept bitmap is opaque.
            if (type.isCircle) {
                bitmap = getCircularBitmap(bitmap);
            }

            Bitmap jpgBitmap;
            jpgBitmap = compressBitmap(bitmap, 100);

            VideoFrameBean videoFrameBean = new VideoFrameBean(frame, videoBean.path, videoBean.videoName, jpgBitmap);
            // The device bytes are built from the JPEG-decoded bitmap, so the bean's picture and
            // parData describe the same pixels; these lengths are what calculateVideoFrameList
            // budgets.
            byte[] img_bytes = VideoDialDataWrapper.getBitmapDialData(type, jpgBitmap, false);
            videoFrameBean.parData = img_bytes;
            list.add(videoFrameBean);

            System.gc();
        }
        return list;
    }

    /**
     * 按最大支持内存筛选视频帧，结果存入 calibrationVideoFrameList
     * 尽量在后台线程中执行，避免阻塞UI线程
     *
     * @param list
     */
    public static void calculateVideoFrameList(EWatchUIType type, List<VideoFrameBean> list, long maxSize) {

        // The result goes into the static calibrationVideoFrameList, emptied first, so a run that
        // selects nothing leaves it empty rather than holding the previous pick. list must be
        // non-empty because the first bean's scaledBitmap supplies the scaled dial data, which is
        // counted once in the total.
        calibrationVideoFrameList.clear();
        int size = list.size();

        byte[] newBeanData = VideoDialDataWrapper.getScaleDialData(type, list.get(0).scaledBitmap);

        long totalSize = 0;
        for (VideoFrameBean bean : list) {
            totalSize += bean.parData.length;
        }

        totalSize += newBeanData.length;

        // The budget counts every frame's parData plus one scaled dial block; a total exactly
        // equal to maxSize still fits.
        if (maxSize >= totalSize) {
            Logger.t(TAG).e("-calculateVideoFrameList-: 合格 实际内存 = " + VideoFramesUtil.getMSize((int) totalSize) + " 最大支持内存 = " + VideoFramesUtil.getMSize(maxSize));
            calibrationVideoFrameList.addAll(list); // 内存包含
            return;
        }

        List<VideoFrameBean> resultList = new ArrayList<>();
        // 最大内存占比
        float percent = (1.0f * maxSize) / totalSize;
        Logger.t(TAG).e("-calculateVideoFrameList-: 总内存 = " + VideoFramesUtil.getMSize((int) totalSize) + " 最大支持内存 = " + VideoFramesUtil.getMSize(maxSize) + " 占比 = " + percent + "%");
        // 调整到最大支持 容量数量
        int newSize = (int) (size * percent);

        // Evenly spaced indices with both ends kept. In the example, step = 99 / 74 ≈ 1.338, so i
        // = 1 picks 1, i = 2 picks round(2.676) = 3, and i = 74 picks 99. Because newSize ≤ size
        // the step is at least 1, so no index repeats. If newSize is 1 the step is infinite, 0 ×
        // infinity is NaN and Math.round(NaN) is 0, so only the first frame is kept.
        double min = 0;
        double max = (size - 1);
        double step = (max - min) / (newSize - 1);

        for (int i = 0; i < newSize; i++) {
            double sample = min + i * step;
            int index = (int) Math.round(sample); // 四舍五入取整
            if (index < size) { // 确保索引不越界
                resultList.add(list.get(index));
            }
        }

        // newSize is 0 when size × percent is below 1; nothing is added and the list stays empty
        // from the clear at the top.
        if (resultList.isEmpty()) {
            return;
        }
        // Frame sizes vary, so dropping frames in proportion does not guarantee the budget. The
        // smaller list is measured again and, if still too large, passed back into this method,
        // which shrinks it further.
        long reCheckSize = getTotalParDataSize(type, resultList);

        // 经过比例计算后 还是超过最大大小，递归重新算吧。。。
        if (reCheckSize > maxSize) {
            // Each recursive call clears and fills calibrationVideoFrameList itself, so nothing
            // here merges results.
            calculateVideoFrameList(type, resultList, maxSize);
        } else {
            calibrationVideoFrameList.clear();
            calibrationVideoFrameList.addAll(resultList);
        }
    }

    /**
     * Same total as the first step of calculateVideoFrameList: all parData lengths plus one scaled
     * dial block from the first bean. The list must be non-empty, which the caller's isEmpty check
     * ensures.
     */
    private static long getTotalParDataSize(EWatchUIType type, List<VideoFrameBean> list) {
        byte[] newBeanData = VideoDialDataWrapper.getScaleDialData(type, list.get(0).scaledBitmap);

        long totalSize = 0;
        for (VideoFrameBean bean : list) {
            totalSize += bean.parData.length;
        }
        return totalSize + newBeanData.length;
    }

    /**
     * 获取 视频帧提取的数组
     * 1.如果视频总帧数 < 100，则逐帧提取
     * 2.如果视频总帧数 >= 100，则按照100个图片样本均匀提取
     *
     * @param videoBean
     * @return
     */
    private static int[] getVideoFrameExtractionArray(LocalVideoBean videoBean) {
        // Indices are zero-based frame numbers, later divided by the frame rate to get a
        // timestamp; below 100 frames each one is taken, for example 40 frames gives 0..39.
        int totalFrames = videoBean.totalFrames;
        if (totalFrames > 0) {
            if (totalFrames < 100) {
                int[] array = new int[totalFrames];
                for (int i = 0; i < totalFrames; i++) {
                    array[i] = i;
                }
                return array;
            } else {
                // 两端固定
                return sampleArray(totalFrames);
            }
        } else {
            return null;
        }
    }

    /**
     * 总帧数过多时，均匀采样 100 个帧序号
     *
     * @param totalFrames
     * @return
     */
    public static int[] sampleArray(int totalFrames) {
        // Always returns exactly 100 indices, the first 0 and the last totalFrames - 1. For 1000
        // frames the step is 999 / 99 ≈ 10.09, giving 0, 10, 20, 30 … 999. With at least 100
        // frames, as getVideoFrameExtractionArray passes, the step is at least 1 and indices never
        // repeat; with exactly 100 frames the result is 0..99.
        int sampleLength = 100; // 采样间隔的长度
        int[] sampledArray = new int[sampleLength];
        double min = 0; // 原始数组最小索引
        double max = (totalFrames - 1); // 原始数组最大索引
        double step = (max - min) / (sampleLength - 1); // 采样间隔步长

        for (int i = 0; i < sampleLength; i++) {
            double sample = min + (i * step); // 计算采样点
            int index = (int) Math.round(sample); // 四舍五入取整
            sampledArray[i] = index; // 添加到采样数组
        }
        return sampledArray;
    }

    /**
     * Reads the sync frame nearest time 0 and fits it inside width × height, keeping the aspect
     * ratio. For example, 1920×1080 into 466×466 uses factor 466/1920 ≈ 0.2427, giving 466×262.
     * Returns null if no frame is decoded or opening fails.
     */
    public static Bitmap getFirstFrame(String videoPath, int width, int height) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoPath);

            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            if (frame != null) {
                int originalWidth = frame.getWidth();
                int originalHeight = frame.getHeight();

                float widthRatio = width / (float) originalWidth;
                float heightRatio = height / (float) originalHeight;
                float scaleFactor = Math.min(widthRatio, heightRatio);

                int newWidth = Math.round(originalWidth * scaleFactor);
                int newHeight = Math.round(originalHeight * scaleFactor);

                // compressBitmap repeats the same fit-inside scaling, so the already-fitted size
                // keeps about the same dimensions; it also re-encodes the picture as JPEG at
                // quality 90.
                Bitmap compressed = compressBitmap(frame, newWidth, newHeight);

                Logger.t(TAG).e("》》》》》:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                Logger.t(TAG).e("》》》》》: 第一帧原图大小 = " + printBitmapMemorySizeInKB(frame));
                Logger.t(TAG).e("》》》》》: 压缩后大小 = " + printBitmapMemorySizeInKB(compressed));

                System.gc();

                return compressed;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The smaller ratio wins, so neither side exceeds the box. The picture is then encoded to JPEG
     * at quality 90 and decoded back, so the returned bitmap carries JPEG loss and no
     * transparency.
     */
    public static Bitmap compressBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();

        float widthRatio = newWidth / (float) width;
        float heightRatio = newHeight / (float) height;
        float scaleFactor = Math.min(widthRatio, heightRatio);

        int targetWidth = Math.round(width * scaleFactor);
        int targetHeight = Math.round(height * scaleFactor);

        Bitmap output = Bitmap.createScaledBitmap(originalBitmap, targetWidth, targetHeight, true);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        output.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        byte[] byteArray = stream.toByteArray();

        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }


    /**
     * 图片裁剪
     *
     * @param bitmap      要裁剪的位图
     * @param newWidth    新宽度
     * @param newHeight   新高度
     * @return 裁剪后的位图
     */
    public static Bitmap cropBitmapCentered(Bitmap bitmap, int newWidth, int newHeight) {
        // For an 828×466 bitmap and a 466×466 target, x = (828 - 466) / 2 = 181 and y = 0. When
        // the source is smaller than the target on a side, the offset clamps to 0 and right or
        // bottom clamp to the edge, so the result is smaller than requested rather than padded.
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算裁剪矩形的左上角坐标
        int x = (width - newWidth) / 2;
        int y = (height - newHeight) / 2;

        // 确保裁剪矩形不超出位图边界
        x = Math.max(x, 0);
        y = Math.max(y, 0);

        // 确保右下角坐标不超出位图边界
        int right = Math.min(x + newWidth, width);
        int bottom = Math.min(y + newHeight, height);
        // 创建裁剪后的位图
        return Bitmap.createBitmap(bitmap, x, y, right - x, bottom - y);
    }


    /**
     * JPEG round trip at the given quality (0–100). The decoded bitmap is a new object and the
     * input is left as it was; even at 100 the picture is re-encoded.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        // 将 Bitmap 压缩为 JPEG 格式
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream); // quality 表示压缩质量，范围是 0-100

        // 将压缩后的数据转换为新的 Bitmap 对象
        byte[] byteArray = outputStream.toByteArray();
        return BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
    }


    /**
     * Reports in-memory size from getByteCount, not file size. A 100×100 bitmap at 4 bytes per
     * pixel gives 40000 / 1024 = "39.0625 KB"; null gives "0 KB".
     */
    public static String printBitmapMemorySizeInKB(Bitmap bitmap) {
        if (bitmap != null) {
            int byteCount = bitmap.getByteCount();
            float memorySize = byteCount / 1024.0f; // 转换为KB
            return memorySize + " KB";
        } else {
            return "0 KB";
        }
    }

    /**
     * 从本地视频文件中提取指定帧序号对应的画面（按 30fps 计算时间点）
     *
     * @param videoUrl  本地视频文件的地址
     * @param frameRate 帧序号
     * @return 提取的画面的 Bitmap 对象，如果失败则返回 null
     */
    private static Bitmap extractFrame(String videoUrl, int frameRate) {
        // Assumes 30 frames per second whatever the video's real rate: frame 45 becomes 45 / 30 ×
        // 1,000,000 = 1,500,000 µs. Times past the end are clamped to the duration. Returns null
        // on any failure, including a missing duration, since Long.parseLong(null) throws.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;

        try {
            retriever.setDataSource(videoUrl);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.parseLong(durationStr) * 1000; // 转换为微秒

            // 计算指定帧的时间点（单位：微秒）
            long frameTimeUs = (long) (frameRate / 30.0 * 1000000);

            // 提取指定时间点的画面
            if (frameTimeUs <= duration) {
                bitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } else {
                // 如果时间点超出视频总长度，则提取最后一帧
                bitmap = retriever.getFrameAtTime(duration, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return bitmap;
    }


    /**
     * Same as the 30 fps variant but divides by videoBean.frameRate: frame 50 at 25 fps gives
     * 2,000,000 µs. OPTION_CLOSEST_SYNC returns the nearest sync frame, so nearby indices can
     * yield the same picture.
     */
    public static Bitmap extractFrame(LocalVideoBean videoBean, int frame) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {

            retriever.setDataSource(videoBean.path);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.parseLong(durationStr) * 1000; // 转换为微秒

            long frameTimeUs = (long) (frame / videoBean.frameRate * 1000000);

            // 提取指定时间点的画面
            if (frameTimeUs <= duration) {
                bitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            } else {
                // 如果时间点超出视频总长度，则提取最后一帧
                bitmap = retriever.getFrameAtTime(duration, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Processes the same frames as the other overload, but keeps one retriever open for the whole
     * loop. Any exception ends the loop: the beans built so far are returned and
     * onMaxVideoFrameExtractionGetSuccess is not called, so the listener sees only progress calls.
     * Null comes back, without any callback, when totalFrames is not positive.
     */
    public static List<VideoFrameBean> videoFrameExtraction(EWatchUIType type, LocalVideoBean videoBean, OnVideoFrameExtractionListener listener) {

        int[] frameArr = getVideoFrameExtractionArray(videoBean);
        if (frameArr == null) {
            return null;
        }
        List<VideoFrameBean> list = new ArrayList<>();

        MediaMetadataRetriever retriever = new MediaMetadataRetriever();

        try {
            retriever.setDataSource(videoBean.path);
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            long duration = Long.parseLong(durationStr) * 1000; // 转换为微秒

            for (int i = 0; i < frameArr.length; i++) {
                int frame = frameArr[i];

                long frameTimeUs = (long) (frame / videoBean.frameRate * 1000000);

                // 提取指定时间点的画面
                if (frameTimeUs > duration) {
                    // 如果时间点超出视频总长度，则提取最后一帧
                    frameTimeUs = duration;
                }
                // Clamping to the duration means every index past the end maps to the last
                // reachable sync frame.
                Bitmap rawBitmap = retriever.getFrameAtTime(frameTimeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                rawBitmap = compressByColorDepth(rawBitmap, Bitmap.Config.RGB_565);
                rawBitmap = scaleBitmap(rawBitmap, type.width, type.height);
                rawBitmap = cropBitmapCentered(rawBitmap, type.width, type.height);

                if (type.isCircle) {
                    rawBitmap = getCircularBitmap(rawBitmap);
                }

                Bitmap jpgBitmap;
                jpgBitmap = compressBitmap(rawBitmap, 100);

                VideoFrameBean videoFrameBean = new VideoFrameBean(frame, videoBean.path, videoBean.videoName, jpgBitmap);
                byte[] parData = VideoDialDataWrapper.getBitmapDialData(type, jpgBitmap, false);
                videoFrameBean.parData = parData;
                list.add(videoFrameBean);

                if (listener != null) {
                    // currentIndex is zero-based, so the last progress call reports allTotal - 1,
                    // not allTotal.
                    listener.onMaxVideoFrameExtractionProgress(frameArr.length, i, videoFrameBean);
                }
                System.gc();
            }

            if (listener != null) {
                listener.onMaxVideoFrameExtractionGetSuccess(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return list;
    }


    /**
     * Callbacks run on the thread that calls the listener-taking videoFrameExtraction: one
     * progress call per processed frame, then the success call with the full list.
     */
    public interface OnVideoFrameExtractionListener {

        void onMaxVideoFrameExtractionProgress(int allTotal, int currentIndex, VideoFrameBean videoFrameBean);

        void onMaxVideoFrameExtractionGetSuccess(List<VideoFrameBean> list);
    }


    /**
     * 缩放图片
     *
     * @param bitmap 原始图片
     * @param width  目标宽度
     * @param height 目标高度
     * @return 缩放后的图片
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float width, float height) {
        // The scale factor is the larger ratio, so the result covers the target box and overhangs
        // on one side. For example, 1920×1080 to 466×466 uses max(0.243, 0.431) ≈ 0.431, giving
        // about 828×466 for cropBitmapCentered to trim. Filtering is off (last argument false).
        if (null == bitmap) {
            return null;
        }
        float bitmapWidth = (float) bitmap.getWidth();
        float bitmapHeight = (float) bitmap.getHeight();
        float scaleWidth = width / bitmapWidth;
        float scaleHeight = height / bitmapHeight;
        float scale = Math.max(scaleWidth, scaleHeight);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, false);
    }


    /**
     * Output is ARGB_8888, so pixels outside the clip stay transparent. The circle is centred with
     * a radius of half the shorter side, so on a non-square bitmap the ends of the longer side are
     * cut away.
     */
    public static Bitmap getCircularBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Path path = new Path();
        path.addCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2, Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2, Path.Direction.CCW);
        canvas.clipPath(path);

        canvas.drawBitmap(bitmap, 0, 0, paint);

        return output;
    }


    /**
     * 将图片转换为 8 位色彩的灰度
     *
     * @param originalBitmap
     * @return
     */
    public static Bitmap convertTo8BitGrayscale(Bitmap originalBitmap) {
        // Uses the 0.299/0.587/0.114 luma weights and forces alpha to 255: for example, (200, 100,
        // 50) gives 59.8 + 58.7 + 5.7 = 124.2, stored as 124. The result is still ARGB_8888, so it
        // takes four bytes per pixel; only the colours are gray.
        if (originalBitmap == null) {
            return null;
        }

        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Bitmap grayscaleBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixel = originalBitmap.getPixel(x, y);
                int red = Color.red(pixel);
                int green = Color.green(pixel);
                int blue = Color.blue(pixel);

                // 将 RGB 转换为灰度值
                int gray = (int) (0.299 * red + 0.587 * green + 0.114 * blue);
                grayscaleBitmap.setPixel(x, y, Color.argb(255, gray, gray, gray));
            }
        }
        return grayscaleBitmap;
    }


    /**
     * 按指定色彩配置重绘图片（如 RGB565）
     *
     * @param bitmap
     * @param config
     * @return
     */
    public static Bitmap compressByColorDepth(Bitmap bitmap, Bitmap.Config config) {
        // Drawing onto a new bitmap converts the pixel format: with RGB_565 each pixel takes two
        // bytes and alpha is dropped. The input bitmap is not recycled.
        Bitmap rgb565Bitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), config);
        Canvas canvas = new Canvas(rgb565Bitmap);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return rgb565Bitmap;
    }


    // 内存省略规则
    public static String getMSize(long size) {
        // Splits a byte count into whole units with remainders, never fractions. For example,
        // 1,500,000 gives k = 1464 and b = 864, then m = 1 and ks = 440, so "1MB 440KB 864B".
        // Between 1 KB and 1 MB only two parts appear, for example 2048 gives "2KB 0B".
        if (size < 1024) {
            return size + "B";
        }
        int k = (int) (size / 1024);
        int b = (int) (size % 1024);
        if (k < 1024) {
            return k + "KB " + b + "B";
        } else {
            int m = k / 1024;
            int ks = k % 1024;
            return m + "MB " + ks + "KB " + b + "B";
        }
    }
}
