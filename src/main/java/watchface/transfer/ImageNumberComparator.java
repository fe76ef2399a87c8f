/*
 * Orders files by the integer in their img_<n>.png names, so img_9.png sorts before img_10.png.
 */
package watchface.transfer;

import java.io.File;
import java.util.Comparator;

public final class ImageNumberComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        File file1 = (File) lhs;
        File file2 = (File) rhs;
        // Stripping both parts leaves the digits, and any other name makes parseInt throw
        // NumberFormatException.
        int i = Integer.parseInt(file1.getName().replace("img_", "").replace(".png", ""));
        int j = Integer.parseInt(file2.getName().replace("img_", "").replace(".png", ""));
        return Integer.compare(i, j);
    }
}
