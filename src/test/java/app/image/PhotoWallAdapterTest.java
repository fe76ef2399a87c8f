/*
 * Robolectric tests of the photo wall: one checks the memory cache size its loader is given, the
 * other checks that a cell rebound to a new photo is not overwritten by its earlier photo's
 * decode. Both clear the ImageLoader singleton first, so the adapter builds a fresh loader.
 */
package app.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.evmero.zaltevia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallAdapterTest {
    /** The photo wall's cache is an eighth of the heap; with a heap over 2 GiB (the test JVM's, a quarter of this machine's memory) too. */
    @Test
    public void cacheIsAnEighthOfTheHeap() {
        ImageLoader.instance = null;
        new PhotoWallAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        // The expected size is computed from the JVM's own max heap, so the test holds on any
        // machine.
        assertEquals(Runtime.getRuntime().maxMemory() / 8, ImageLoader.instance.memoryCache.maxSize());
    }

    /** A cell recycled for another photo while its first photo still decodes shows the photo it now holds. */
    @Test
    public void recycledCellKeepsItsNewPhoto() throws Exception {
        ImageLoader.instance = null;
        File first = File.createTempFile("first", ".png");
        try (FileOutputStream out = new FileOutputStream(first)) {
            // The first photo is a real 8x8 PNG, so its load has something to decode.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Uri> uris = new ArrayList<>();
        uris.add(Uri.fromFile(first));
        // The second file is never written; its bitmap comes only from the cache.
        uris.add(Uri.fromFile(new File(first.getParentFile(), "second.png")));
        PhotoWallAdapter adapter = new PhotoWallAdapter(RuntimeEnvironment.getApplication(), uris);
        Bitmap second = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // The cache key is the URI's path.
        adapter.imageLoader.memoryCache.put(uris.get(1).getPath(), second);
        View cell = adapter.getView(0, null, null);
        // Rebinds the cell just used for position 0 to position 1, as a list does when recycling.
        adapter.getView(1, cell, null);
        adapter.imageLoader.executor.shutdown();
        // Waits for the background loads, including the first photo's, to finish.
        adapter.imageLoader.executor.awaitTermination(10, TimeUnit.SECONDS);
        // Runs any work posted to the main thread, so a late result for the first photo would
        // reach the view before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the singleton so later tests start without this loader.
        ImageLoader.instance = null;
        ImageView photo = cell.findViewById(R.id.photo_wall_item_photo);
        assertSame(second, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }
}
