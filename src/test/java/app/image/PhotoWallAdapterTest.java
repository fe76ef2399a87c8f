package app.image;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PhotoWallAdapterTest {
    /** The photo wall's cache is an eighth of the heap; with a heap over 2 GiB (the test JVM's, a quarter of this machine's memory) too. */
    @Test
    public void cacheIsAnEighthOfTheHeap() {
        ImageLoader.instance = null;
        new PhotoWallAdapter(RuntimeEnvironment.getApplication(), new ArrayList<>());
        assertEquals(Runtime.getRuntime().maxMemory() / 8, ImageLoader.instance.memoryCache.maxSize());
    }
}
