/*
 * Background job that decodes one image file, caches it in the shared loader and delivers it to
 * the requesting ImageView. Decoding subsamples by 4 and turns an OutOfMemoryError into a null
 * bitmap. Delivery is posted to the loader's mainHandler, where the view's tag decides whether the
 * result still applies, and a null result shows the empty_photo placeholder.
 */
package app.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import app.dispatch3.CallbackDispatcher;

import com.evmero.zaltevia.R;

public final class ImageLoadTask implements Runnable {
    public final ImageLoader.Callback2 callback;
    public final ImageLoader loader;
    public final String path;

    public ImageLoadTask(ImageLoader imageLoader, String path, CallbackDispatcher callback) {
        loader = imageLoader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String path = this.path;
        ImageLoader loader = this.loader;
        Bitmap loadedBitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Sample size 4 keeps every fourth pixel in each dimension, so a 4000 by 3000 photo
            // decodes to 1000 by 750, a sixteenth of the memory.
            options.inSampleSize = 4;
            options.inJustDecodeBounds = false;
            loadedBitmap = BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            loadedBitmap = null;
        }
        // A failed decode is not cached, so the next request for this path tries again.
        if (loadedBitmap != null) {
            loader.memoryCache.put(path, loadedBitmap);
        }
        if (callback != null) {
            final Bitmap bitmap = loadedBitmap;
            loader.mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    ImageView imageView = (ImageView) ((CallbackDispatcher) callback).target;
                    // A view recycled for another photo meanwhile keeps it; its tag names the path it now shows.
                    if (!path.equals(imageView.getTag())) {
                        return;
                    }
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);
                    } else {
                        imageView.setImageResource(R.drawable.empty_photo);
                    }
                }
            });
        }
    }
}
