/*
 * Accepts a Bitmap source and wraps it unchanged in a BitmapResource, which reports Bitmap as its
 * class, returns the same Bitmap from get and leaves it untouched on recycle.
 */
package bitmap.transform;

import android.graphics.Bitmap;

import java.io.IOException;

import i3.j_2;
import m2.e_2;
import m2.f_2;
import o2.l_2;

/**
 * A simple {@link f_2} that wraps a Bitmap in a {@link l_2}.
 */
public final class BitmapDecoder implements f_2 {
    public BitmapDecoder(){
    }

    @Override
    public boolean a(Object source, e_2 options) throws IOException {
        // The cast throws ClassCastException for a non-Bitmap source, so only a Bitmap or a null
        // source reaches the true result.
        Bitmap bitmap = (Bitmap) source;
        return true;
    }

    @Override
    public l_2 b(Object source,
                        int width,
                        int height,
                        e_2 options) throws IOException {
        // The resource keeps the bitmap at its own size, whatever width and height are asked for.
        Bitmap bitmap = (Bitmap) source;
        return new BitmapResource(bitmap);
    }

    public static final class BitmapResource implements l_2 {
        public final Bitmap bitmap;

        public BitmapResource(Bitmap bitmap) {
            this.bitmap = bitmap;
        }

        @Override
        public Class<Bitmap> c() {
            return Bitmap.class;
        }

        @Override
        public Object get() {
            return bitmap;
        }

        @Override
        public int b() {
            return j_2.c(bitmap);
        }

        @Override
        public void recycle() {
        }
    }
}
