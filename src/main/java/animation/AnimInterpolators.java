/*
 * Holds shared interpolator instances as static constants for reuse, plus a helper that plays a
 * value change over only part of an animation's timeline, holding the start value before that
 * window and the end value after it.
 */
package animation;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import interpolation.InterpolatorA;
import interpolation.InterpolatorB;
import interpolation.InterpolatorC;
import app.logging.StringFormatter;

/** Static container for common interpolator logic. */
public final class AnimInterpolators {
  public static final LinearInterpolator LINEAR_INTERPOLATOR = new LinearInterpolator();

  public static final InterpolatorB INTERPOLATOR_B = new InterpolatorB();

  public static final InterpolatorA INTERPOLATOR_C = new InterpolatorA();
  public static final InterpolatorC INTERPOLATOR_D = new InterpolatorC();
  public static final DecelerateInterpolator DECELERATE_INTERPOLATOR =
      new DecelerateInterpolator();

  /**
   * Inside the window t is rescaled to a local fraction: startFraction 0.2, endFraction 0.6 and t
   * 0.4 give (0.4 - 0.2) / 0.4 = 0.5, which is passed with both values to
   * StringFormatter.interpolate; t equal to startFraction yields fraction 0.
   */
  public static float interpolateClamped(
      float startValue, float endValue, float startFraction, float endFraction, float t) {
    if (t < startFraction) {
      return startValue;
    }
    if (t > endFraction) {
      return endValue;
    }
    return StringFormatter.interpolate(
        endValue, startValue, (t - startFraction) / (endFraction - startFraction), startValue);
  }
}
