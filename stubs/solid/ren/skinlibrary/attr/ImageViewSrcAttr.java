// Stand-in for the skin library's ImageViewSrcAttr: an ImageView's image from a drawable or color resource.
package solid.ren.skinlibrary.attr;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import solid.ren.skinlibrary.attr.base.SkinAttr;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class ImageViewSrcAttr extends SkinAttr {
    @Override
    public void apply(View view, int resId) {
        if (!(view instanceof ImageView)) return;
        ((ImageView) view).setImageDrawable(isColor(view, resId)
                ? new ColorDrawable(SkinResourcesUtils.getColor(resId)) : SkinResourcesUtils.getDrawable(resId));
    }
}
