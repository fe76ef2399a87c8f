// Stand-in for the skin library's SkinResourcesUtils: colors and drawables of the current (app's own) skin.
package solid.ren.skinlibrary.utils;

import android.graphics.drawable.Drawable;

import solid.ren.skinlibrary.loader.SkinManager;

public final class SkinResourcesUtils {
    private SkinResourcesUtils() {
    }

    public static int getColor(int resId) {
        return SkinManager.getInstance().getColor(resId);
    }

    public static Drawable getDrawable(int resId) {
        return SkinManager.getInstance().getDrawable(resId);
    }
}
