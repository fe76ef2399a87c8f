/*
 * Holds one integer size fixed at construction; it inherits ImageUtil2's static helpers and adds
 * no behavior.
 */
package image.util;

public final class SampledImageSource extends ImageUtil2 {

    public final int size;

    public SampledImageSource(int size) {
        this.size = size;
    }
}
