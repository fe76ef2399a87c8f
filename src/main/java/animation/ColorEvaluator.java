package animation;

import android.animation.TypeEvaluator;

import app.logging.StringFormatter;

/** This evaluator can be used to perform type interpolation between integer values that represent ARGB colors. */
public final class ColorEvaluator implements TypeEvaluator {

    /**
     * The evaluator holds no state, so this one instance can be shared by every animation.
     */
    public static final ColorEvaluator INSTANCE = new ColorEvaluator();

    /**
     * This function returns the calculated in-between value for a color interpolation animation. The
     * linear interpolation is performed in-between the sRGB corrected start and end values to yield
     * an sRGB color output value.
     *
     * @param startValue The start value.
     * @param endValue The end value.
     * @param fraction The fraction from the starting to the ending values.
     * @return A linearly interpolated color value in the sRGB color space.
     */

    public static Integer interpolateColor(Integer startValue, Integer endValue, float fraction){

        // Unpacks each ARGB byte into 0..1. A null start or end value throws NullPointerException
        // on unboxing. Alpha is never gamma-converted, only the colour channels.
        float startA = ((startValue >> 24) & 0xff) / 255.0f;
        float startR = ((startValue >> 16) & 0xff) / 255.0f;
        float startG = ((startValue >> 8) & 0xff) / 255.0f;
        float startB = (startValue & 0xff) / 255.0f;

        float endA = ((endValue >> 24) & 0xff) / 255.0f;
        float endR = ((endValue >> 16) & 0xff) / 255.0f;
        float endG = ((endValue >> 8) & 0xff) / 255.0f;
        float endB = (endValue & 0xff) / 255.0f;

        // convert from sRGB to linear
        startR = (float) Math.pow(startR, 2.2);
        startG = (float) Math.pow(startG, 2.2);
        startB = (float) Math.pow(startB, 2.2);

        endR = (float) Math.pow(endR, 2.2);
        endG = (float) Math.pow(endG, 2.2);
        endB = (float) Math.pow(endB, 2.2);

        // compute the interpolated color in linear space
        float a = StringFormatter.interpolate(endA, startA, fraction, startA);
        float r = StringFormatter.interpolate(endR, startR, fraction, startR);
        float g = StringFormatter.interpolate(endG, startG, fraction, startG);
        float b = StringFormatter.interpolate(endB, startB, fraction, startB);

        // convert back to sRGB in the [0..255] range
        a = a * 255.0f;
        // Mixing black and white at 0.5 gives linear 0.5, and 0.5^(1/2.2) * 255 rounds to 186, not
        // 128.
        r = (float) Math.pow(r, 1.0 / 2.2) * 255.0f;
        g = (float) Math.pow(g, 1.0 / 2.2) * 255.0f;
        b = (float) Math.pow(b, 1.0 / 2.2) * 255.0f;

        // An alpha of 128 or more shifted by 24 sets the sign bit, which is the normal form of an
        // opaque ARGB int.
        return Math.round(a) << 24 | Math.round(r) << 16 | Math.round(g) << 8 | Math.round(b);

    }

    /**
     * Both values must be Integer ARGB colours; anything else throws ClassCastException.
     */
    @Override
    public final Object evaluate(float fraction, Object startValue, Object endValue){
        return interpolateColor((Integer) startValue, (Integer) endValue, fraction);
    }

}
