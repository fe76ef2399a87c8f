/*
 * LruCache of bitmaps keyed by file path whose cost is counted in bytes, row bytes times height,
 * so 4000 row bytes over 3000 rows costs 12,000,000.
 */
package app.image;

import android.graphics.Bitmap;

import android.util.LruCache;

public final class BitmapCache extends LruCache {
    public BitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public final int sizeOf(Object key, Object value) {
        String filePath = (String) key;
        Bitmap bitmap = (Bitmap) value;
        return (bitmap.getRowBytes() * bitmap.getHeight());
    }
}
