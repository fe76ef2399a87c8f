/*
 * Plain mutable holder that pairs a sampled source, an image source and an integer scale, with no
 * behavior of its own.
 */
package image.util;

public final class ImageHolder {

    public SampledImageSource sizedSource;
    public ImageSource imageSource;
    public int scale;
}
