/*
 * Derives ripple colour state lists from a base ColorStateList, checks its default colour on older
 * platform levels, and tests whether a state set is both enabled and interactive. A null input
 * maps to transparent colours.
 */
package ripple;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

public final class RippleColors {
    public static final int[] statePressed = { android.R.attr.state_pressed };
    public static final int[] stateSelectedPressed = { android.R.attr.state_selected, android.R.attr.state_pressed };
    public static final int[] stateSelected = { android.R.attr.state_selected };
    public static final int[] stateEnabledPressed = { android.R.attr.state_enabled, android.R.attr.state_pressed };
    public static final String TAG = RippleColors.class.getSimpleName();

    /**
     * Builds a two-entry list: the selected-and-pressed colour for any selected state, and the
     * pressed colour for every other state, each with its alpha doubled and capped at 255.
     * Example: alpha 0x40 becomes 0x80, while 0x90 would become 0x120 and is capped to 0xFF.
     * stateSelected comes first because ColorStateList uses the first matching entry, and
     * StateSet.NOTHING matches every state.
     */
    public static ColorStateList withRippleAlpha(ColorStateList color) {
        int alpha;
        int stateSelectedColor, statePressedColor;
        stateSelectedColor = color != null ? color.getColorForState(stateSelectedPressed, color.getDefaultColor()) : Color.TRANSPARENT;
        alpha = Math.min(Color.alpha(stateSelectedColor)*2, 0xFF);

        int[][] states = new int[][]{stateSelected, StateSet.NOTHING};
        int[] colors = new int[]{ColorUtils.setAlphaComponent(stateSelectedColor, alpha), ColorUtils.setAlphaComponent(statePressedColor = color != null ? color.getColorForState(statePressed, color.getDefaultColor()) : Color.TRANSPARENT, Math.min(Color.alpha(statePressedColor)*2, 0xFF))};

        return new ColorStateList(states, colors);
    }

    /**
     * A null input becomes a fully transparent list. On API 27 and below, a transparent default
     * with a visible enabled-pressed colour only logs a warning; the input is returned unchanged.
     */
    public static ColorStateList checkDefaultColor(ColorStateList color) {
        if (color == null) {
            return ColorStateList.valueOf(0);
        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            final int defalutColor = Color.alpha(color.getDefaultColor());
            final int othersColor = Color.alpha(color.getColorForState(stateEnabledPressed, 0));
            if (defalutColor == 0 && othersColor != 0) {
                Log.w(TAG, "Use a non-transparent color for the default color as it will be used to finish ripple animations.");
            }
        }
        return color;
    }

    /**
     * Returns true only when the set holds state_enabled and at least one of focused, pressed or
     * hovered; an empty set gives false.
     */
    public static boolean isEnabledInteractive(int[] state) {
        boolean isEnabled = false;
        boolean isInteractive = false;
        for (int s : state) {
            if (s == android.R.attr.state_enabled) {
                isEnabled = true;
            } else if (s == android.R.attr.state_focused || s == android.R.attr.state_pressed || s == android.R.attr.state_hovered) {
                isInteractive = true;
            }
        }
        return isEnabled && isInteractive;
    }
}
