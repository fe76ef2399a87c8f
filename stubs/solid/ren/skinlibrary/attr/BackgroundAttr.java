// Stand-in for the skin library's BackgroundAttr: a view's background from a color or drawable resource.
package solid.ren.skinlibrary.attr;

import android.view.View;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class BackgroundAttr extends SkinAttr {
    @Override
    public void apply(View view, int resId) {
        if (isColor(view, resId)) view.setBackgroundColor(SkinResourcesUtils.getColor(resId));
        else view.setBackground(SkinResourcesUtils.getDrawable(resId));
    }
}
