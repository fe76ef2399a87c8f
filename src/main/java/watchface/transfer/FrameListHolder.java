/*
 * Holds one shared, process-wide raw list named as a frame cache.
 */
package watchface.transfer;

import java.util.ArrayList;

public final class FrameListHolder {

    public static final ArrayList frameCache = new ArrayList<>();

    static {
        new ArrayList<>();
    }
}
