// Stand-in for the skin library's SkinConfig: the view attributes that dynamicAddView can re-apply.
package solid.ren.skinlibrary;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

import solid.ren.skinlibrary.attr.BackgroundAttr;
import solid.ren.skinlibrary.attr.ImageViewSrcAttr;
import solid.ren.skinlibrary.attr.TextColorAttr;
import solid.ren.skinlibrary.attr.base.SkinAttr;

public final class SkinConfig {
    private static final Map<String, SkinAttr> ATTRS = new HashMap<>();

    static {
        ATTRS.put("background", new BackgroundAttr());
        ATTRS.put("textColor", new TextColorAttr());
        ATTRS.put("src", new ImageViewSrcAttr());
    }

    private SkinConfig() {
    }

    public static synchronized void addSupportAttr(String attrName, SkinAttr attr) {
        ATTRS.put(attrName, attr);
    }

    /**
     * Layout-inflated views keep the app's own resources: only the views given to dynamicAddView
     * (and the colours the app asks SkinResourcesUtils for) take a skin package's colours.
     */
    public static void enableGlobalSkinApply() {
    }

    public static synchronized void apply(View view, String attrName, int resId) {
        SkinAttr attr = ATTRS.get(attrName);
        if (attr != null && view != null) attr.apply(view, resId);
    }
}
