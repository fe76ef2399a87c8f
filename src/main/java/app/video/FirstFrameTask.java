/*
 * Builds a cover image for a local video. doBackground grabs the sync frame closest to time 0,
 * scales it to fit inside the adapter's width and height, saves it as a timestamped PNG under the
 * adapter's directory and returns that path. onDo takes the path as a String, stores it as the
 * bean's coverPath and, if the holder still shows that bean, loads it through the adapter.
 */
package app.video;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.video2.LocalVideoBean;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.video_dial.VideoDialUtils;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

public final class FirstFrameTask implements ThreadPoolsUtil.SmartCall {
    public final LocalVideoAdapter adapter;
    public final LocalVideoBean video;
    public final LocalVideoAdapter.LocalVideoHolder holder;

    public FirstFrameTask(LocalVideoAdapter adapter, LocalVideoBean video, LocalVideoAdapter.LocalVideoHolder holder) {
        this.adapter = adapter;
        this.video = video;
        this.holder = holder;
    }

    @Override
    public Object doBackground() {

        String input = video.path;
        int widthScale = adapter.width;
        int heightScale = adapter.height;

        Bitmap scaledBitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            //设置视频文件
            retriever.setDataSource(input);
            // OPTION_CLOSEST_SYNC picks the sync frame nearest time 0; a null frame skips scaling
            // and leaves scaledBitmap null.
            Bitmap frame = retriever.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

            if (frame != null) {

                //按适配器给定的宽高等比缩放首帧
                int originalWidth = frame.getWidth();
                int originalHeight = frame.getHeight();

                float widthRatio = (float) widthScale / (float) originalWidth;
                float heightRatio = (float) heightScale / (float) originalHeight;

                // The smaller ratio keeps the aspect and fits both bounds: 1920x1080 into 240x240
                // gives min(0.125, 0.222) = 0.125, so 240x135, and the second fit below reproduces
                // that size up to rounding.
                float v = Math.min(widthRatio, heightRatio);
                int newWidth = Math.round(originalWidth * v);
                int newHeight = Math.round(originalHeight * v);

                int dstWidth = newWidth;
                int dstHeight = newHeight;

                Bitmap tempBitmap = frame;

                int bitmapWidth = tempBitmap.getWidth();
                int bitmapHeight = tempBitmap.getHeight();

                float gScale = Math.min((float) dstWidth / (float) bitmapWidth, (float) dstHeight / (float) bitmapHeight);
                int gNewWidth = Math.round(bitmapWidth * gScale);
                int gNewHeight = Math.round(bitmapHeight * gScale);

                // A zero bound gives a 0 size, which createScaledBitmap rejects; the exception is
                // caught and scaledBitmap stays null.
                scaledBitmap = Bitmap.createScaledBitmap(tempBitmap, gNewWidth, gNewHeight, true);

                Logger.t("-本地视频-").e("》》》》》:>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                Logger.t("-本地视频-").e("》》》》》: 第一帧原图大小 = " + VideoDialUtils.getBitmapSizeText(frame));
                Logger.t("-本地视频-").e("》》》》》: 压缩后大小 = " + VideoDialUtils.getBitmapSizeText(scaledBitmap));

                frame = null;
                System.gc();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release has its own try so that a failure there does not stop the save below.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        String s = "firstFrame_" + System.currentTimeMillis();
        s = s + ".png";

        // directory is prefixed as is, so it must end with a separator to yield a path such as
        // .../firstFrame_<millis>.png.
        s = adapter.directory + s;
        ImageUtils.saveBitmapSafely(scaledBitmap, s);

        // The path is returned whether or not a bitmap was produced.
        return s;
    }

    @Override
    public void onDo(Object o) {

        String s = (String) o;
        // coverPath is set before the position check, so even a recycled row's next bind loads
        // this file instead of extracting again.
        video.coverPath = s;
        // The holder may have been recycled for another video meanwhile; that one keeps its own
        // picture, and this one is loaded when its row is bound again.
        int position = holder.getAdapterPosition();
        // Identity comparison with the list entry at the holder's current position confirms the
        // row still shows this bean.
        if (position == RecyclerView.NO_POSITION || adapter.videos.get(position) != video) {
            return;
        }
        ImageView imageView = holder.thumbView;

        adapter.loadFirstFrame(imageView, video);

    }
}
