/*
 * Shared photo-loading state: worker pool, result Handler, bitmap cache and static instance, all
 * set up by PhotoWallAdapter.
 */
package app.image;

import android.os.Handler;

import java.util.concurrent.ExecutorService;

public final class ImageLoader {
    public ExecutorService executor;
    public Handler mainHandler;
    public BitmapCache memoryCache;
    public static ImageLoader instance;

    public interface Callback2 {
    }
}
