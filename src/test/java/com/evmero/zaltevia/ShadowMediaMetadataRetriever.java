package com.evmero.zaltevia;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

import org.jcodec.api.FrameGrab;
import org.jcodec.api.awt.AWTSequenceEncoder;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.common.model.Rational;
import org.jcodec.scale.AWTUtil;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Android's media metadata retriever (android.media.MediaMetadataRetriever) as the host, whose own retriever has no
 * decoder: it reads an MP4 (H.264) file with JCodec and gives its duration (ms), width, height and frame count, and
 * the frame nearest the time asked (the key frame before, after or nearest it for the SYNC options). A file JCodec
 * can't read fails as on a phone ("setDataSource failed"); other keys give null. Use with
 * @Config(shadows = ShadowMediaMetadataRetriever.class) (AppStart has it).
 * main() wrote the walks' clips src/test/resources/walks/clip.mp4 and clip-70s.mp4 with JCodec.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowMediaMetadataRetriever {
    private FileChannelWrapper channel;
    private FrameGrab grab;
    private DemuxerTrackMeta meta;

    @Implementation
    protected void setDataSource(String path) {
        open(new File(path));
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri) throws IOException {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            open(new File(uri.getPath()));
            return;
        }
        File copy = File.createTempFile("retriever", ".mp4"); // a content Uri: its bytes, as the retriever reads them
        copy.deleteOnExit();
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new IllegalArgumentException("couldn't open " + uri);
            Files.copy(in, copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        open(copy);
    }

    private void open(File file) {
        if (!file.exists()) throw new IllegalArgumentException(file + " does not exist");
        release();
        try {
            channel = NIOUtils.readableChannel(file);
            grab = FrameGrab.createFrameGrab(channel);
            meta = grab.getVideoTrack().getMeta();
        } catch (Exception e) {
            release();
            throw new RuntimeException("setDataSource failed: status = 0x80000000", e);
        }
    }

    @Implementation
    protected String extractMetadata(int keyCode) {
        if (meta == null) return null;
        switch (keyCode) {
            case MediaMetadataRetriever.METADATA_KEY_DURATION:
                return String.valueOf(Math.round(meta.getTotalDuration() * 1000));
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getWidth());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT:
                return String.valueOf(meta.getVideoCodecMeta().getSize().getHeight());
            case MediaMetadataRetriever.METADATA_KEY_VIDEO_FRAME_COUNT:
                return String.valueOf(meta.getTotalFrames());
            case MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO:
                return "yes";
            case MediaMetadataRetriever.METADATA_KEY_MIMETYPE:
                return "video/mp4";
            default:
                return null;
        }
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option) {
        if (meta == null) return null;
        int frames = meta.getTotalFrames();
        double frameUs = meta.getTotalDuration() * 1e6 / frames;
        int at = (int) Math.max(0, Math.min(frames - 1, Math.round(Math.max(timeUs, 0) / frameUs)));
        if (option != MediaMetadataRetriever.OPTION_CLOSEST && meta.getSeekFrames() != null && meta.getSeekFrames().length > 0) {
            int best = -1; // the key frame before (PREVIOUS_SYNC), after (NEXT_SYNC) or nearest (CLOSEST_SYNC) the time
            for (int key : meta.getSeekFrames()) {
                double d = key * frameUs - timeUs;
                boolean fits = option == MediaMetadataRetriever.OPTION_PREVIOUS_SYNC ? d <= 0 : option != MediaMetadataRetriever.OPTION_NEXT_SYNC || d >= 0;
                if (fits && (best < 0 || Math.abs(d) < Math.abs(best * frameUs - timeUs))) best = key;
            }
            at = best < 0 ? at : best;
        }
        return frame(at);
    }

    @Implementation
    protected Bitmap getFrameAtTime(long timeUs, int option, MediaMetadataRetriever.BitmapParams params) {
        return getFrameAtTime(timeUs, option);
    }

    @Implementation
    protected Bitmap getFrameAtTime() {
        return getFrameAtTime(-1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
    }

    @Implementation
    protected Bitmap getFrameAtIndex(int frameIndex) {
        return meta == null || frameIndex < 0 || frameIndex >= meta.getTotalFrames() ? null : frame(frameIndex);
    }

    private Bitmap frame(int index) {
        try {
            BufferedImage picture = AWTUtil.toBufferedImage(grab.seekToFramePrecise(index).getNativeFrame());
            int w = picture.getWidth(), h = picture.getHeight();
            return Bitmap.createBitmap(picture.getRGB(0, 0, w, h, null, 0, w), w, h, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Implementation
    protected void release() {
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException ignored) {
            }
        }
        channel = null;
        grab = null;
        meta = null;
    }

    /**
     * Writes the walks' clips: clip.mp4, 2 s of 6 frames of 96 x 112 (3 a second), a white square going down a black
     * ground; clip-70s.mp4, 70 s of 7 frames (one each 10 s). Plain colours in whole 16-pixel blocks stay plain once
     * decoded, so the frames the watch gets stay small. Run once with the test classpath, from the repo.
     */
    public static void main(String[] args) throws IOException {
        clip(new File("src/test/resources/walks/clip.mp4"), Rational.R(3, 1), 6);
        clip(new File("src/test/resources/walks/clip-70s.mp4"), Rational.R(1, 10), 7);
    }

    private static void clip(File file, Rational fps, int frames) throws IOException {
        try (FileChannelWrapper out = NIOUtils.writableChannel(file)) {
            AWTSequenceEncoder encoder = new AWTSequenceEncoder(out, fps);
            for (int i = 0; i < frames; i++) {
                BufferedImage picture = new BufferedImage(96, 112, BufferedImage.TYPE_3BYTE_BGR);
                Graphics2D g = picture.createGraphics();
                g.setColor(Color.BLACK);
                g.fillRect(0, 0, 96, 112);
                g.setColor(Color.WHITE);
                g.fillRect(16 * (i % 6), 16 * (i % 6), 16, 16);
                g.dispose();
                encoder.encodeImage(picture);
            }
            encoder.finish();
        }
    }
}
