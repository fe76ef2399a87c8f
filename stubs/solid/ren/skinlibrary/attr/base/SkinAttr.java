// Stand-in for the skin library's SkinAttr: sets one skinnable attribute of a view from a resource.
package solid.ren.skinlibrary.attr.base;

import android.view.View;

public abstract class SkinAttr {
    public abstract void apply(View view, int resId);

    protected static boolean isColor(View view, int resId) {
        return "color".equals(view.getResources().getResourceTypeName(resId));
    }
}
