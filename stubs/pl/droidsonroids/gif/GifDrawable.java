// Stand-in for android-gif-drawable's GifDrawable: plays a GIF resource through android.graphics.Movie.
package pl.droidsonroids.gif;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Movie;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.widget.MediaController;

import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable, MediaController.MediaPlayerControl {
    private final Movie movie;
    /** The plain decode of the resource, drawn when the platform cannot decode the GIF frames. */
    private final Drawable still;
    private final Runnable nextFrame = this::invalidateSelf;
    private float speed = 1f;
    private boolean running;
    private long startedAt;
    private int position;

    /**
     * This stub decodes through Movie and falls back to the resource's plain drawable, whereas
     * GifDrawable's constructor throws IOException on data it cannot decode.
     */
    public GifDrawable(Resources res, int id) {
        Movie m = null;
        try (InputStream in = res.openRawResource(id)) {
            m = Movie.decodeStream(in);
        } catch (Throwable ignored) {
            // not decodable as an animation
        }
        movie = m != null && m.width() > 0 ? m : null;
        still = movie == null ? res.getDrawable(id, null) : null;
        start();
    }

    public void setSpeed(float factor) {
        position = getCurrentPosition();
        startedAt = SystemClock.uptimeMillis();
        speed = factor;
    }

    @Override
    public void draw(Canvas canvas) {
        if (movie == null) {
            still.setBounds(getBounds());
            still.draw(canvas);
            return;
        }
        movie.setTime(getCurrentPosition());
        canvas.save();
        canvas.translate(getBounds().left, getBounds().top);
        canvas.scale(getBounds().width() / (float) movie.width(), getBounds().height() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        // Frames are redrawn every 16 ms rather than at the GIF's own frame delays, as GifDrawable
        // does.
        if (running) scheduleSelf(nextFrame, SystemClock.uptimeMillis() + 16);
    }

    @Override
    public int getIntrinsicWidth() {
        return movie != null ? movie.width() : still.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return movie != null ? movie.height() : still.getIntrinsicHeight();
    }

    /**
     * Alpha is ignored in this stub, unlike GifDrawable, which applies it to the frames it draws.
     * setColorFilter below ignores its filter in the same way.
     */
    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (running) return;
        running = true;
        startedAt = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public void stop() {
        position = getCurrentPosition();
        running = false;
        unscheduleSelf(nextFrame);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public int getDuration() {
        return movie == null ? 0 : movie.duration();
    }

    @Override
    public int getCurrentPosition() {
        int duration = getDuration();
        if (duration <= 0) return 0;
        long elapsed = running ? (long) ((SystemClock.uptimeMillis() - startedAt) * speed) : 0;
        return (int) ((position + elapsed) % duration);
    }

    @Override
    public void seekTo(int pos) {
        position = pos;
        startedAt = SystemClock.uptimeMillis();
        invalidateSelf();
    }

    @Override
    public boolean isPlaying() {
        return running;
    }

    @Override
    public int getBufferPercentage() {
        return 100;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return getDuration() > 0;
    }

    @Override
    public boolean canSeekForward() {
        return getDuration() > 0;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
