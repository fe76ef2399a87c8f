/*
 * Holds a shared static instance and a comparator that orders Camera.Size values by ascending
 * width.
 */
package app.image;

import android.hardware.Camera;

import java.util.Comparator;

public final class CameraSizes {
    public static CameraSizes instance;
    public final WidthComparator widthOrder = new WidthComparator();

    public final class WidthComparator implements Comparator {
        @Override
        public final int compare(Object lhs, Object rhs) {
            Camera.Size o1 = (Camera.Size) lhs;
            Camera.Size o2 = (Camera.Size) rhs;
            int i = o1.width;
            int i2 = o2.width;
            // Equal widths compare as 0, so 640 against 1280 yields -1 and the narrower size sorts
            // first.
            return i == i2 ? 0 : i > i2 ? 1 : -1;
        }
    }
}
