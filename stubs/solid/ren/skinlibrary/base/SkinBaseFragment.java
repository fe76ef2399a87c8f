// Stand-in for the skin library's SkinBaseFragment: dynamicAddView goes to the hosting skin activity.
package solid.ren.skinlibrary.base;

import android.view.View;

import androidx.fragment.app.Fragment;

import solid.ren.skinlibrary.SkinConfig;

public class SkinBaseFragment extends Fragment {
    public void dynamicAddView(View view, String attrName, int resId) {
        if (getActivity() instanceof SkinBaseActivity) ((SkinBaseActivity) getActivity()).dynamicAddView(view, attrName, resId);
        else SkinConfig.apply(view, attrName, resId);
    }
}
