// Stand-in for the skin library's TextColorAttr: a TextView's text color from a color resource.
package solid.ren.skinlibrary.attr;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import solid.ren.skinlibrary.attr.base.SkinAttr;

public class TextColorAttr extends SkinAttr {
    @Override
    public void apply(View view, int resId) {
        if (view instanceof TextView) ((TextView) view).setTextColor(ContextCompat.getColorStateList(view.getContext(), resId));
    }
}
