/*
 * Resolves the materialThemeOverlay attribute for a view. When an overlay is set and the context
 * does not already carry it, a new d_2 is built from the context and that overlay id. The view's
 * theme attribute is then applied on top: android:theme first, then the app's own theme attribute.
 * In every other case the given context is returned unchanged.
 */
package theme.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evmero.zaltevia.R;

import h.d_2;

public final class ThemeOverlayHelper {
    public static final int[] THEME_ATTRS;
    public static final int[] OVERLAY_ATTRS;

    static {
        THEME_ATTRS = new int[]{android.R.attr.theme, R.attr.theme};
        OVERLAY_ATTRS = new int[]{R.attr.materialThemeOverlay};
    }

    // Wraps the context with the theme overlay from the attributes, unless it is already applied.
    public static Context applyThemeOverlay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Passing defStyleAttr and defStyleRes lets the overlay come from a default style as well
        // as from the XML attributes. getResourceId returns 0 when nothing is set.
        TypedArray array = context.obtainStyledAttributes(attrs, OVERLAY_ATTRS, defStyleAttr, defStyleRes);
        int overlayId = array.getResourceId(0, 0);
        array.recycle();
        boolean alreadyApplied;
        // Comparing field a with overlayId stops the same overlay from being wrapped twice around
        // a context.
        if (context instanceof d_2 && ((d_2) context).a == overlayId) {
            alreadyApplied = true;
        } else {
            alreadyApplied = false;
        }

        if (overlayId != 0 && !alreadyApplied) {
            Context themed = new d_2(context, overlayId);
            array = context.obtainStyledAttributes(attrs, THEME_ATTRS);
            // The indexes follow THEME_ATTRS order: 0 is android.R.attr.theme and 1 is
            // R.attr.theme. The platform attribute wins when both are set.
            int themeId = array.getResourceId(0, 0);
            int appThemeId = array.getResourceId(1, 0);
            array.recycle();
            if (themeId == 0) {
                themeId = appThemeId;
            }

            if (themeId != 0) {
                // With force set to true, values from the view's theme replace those the overlay
                // already set.
                themed.getTheme().applyStyle(themeId, true);
            }
            context = themed;
        }

        return context;
    }
}
