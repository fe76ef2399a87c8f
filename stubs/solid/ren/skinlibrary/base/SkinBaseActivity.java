// Stand-in for the skin library's SkinBaseActivity: applies and re-applies attributes given to dynamicAddView.
package solid.ren.skinlibrary.base;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinConfig;
import solid.ren.skinlibrary.loader.SkinManager;

public class SkinBaseActivity extends AppCompatActivity {
    private final List<Object[]> skinViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        SkinManager.getInstance().init(this);
        super.onCreate(savedInstanceState);
        SkinManager.getInstance().attach(this);
    }

    @Override
    protected void onDestroy() {
        SkinManager.getInstance().detach(this);
        skinViews.clear();
        super.onDestroy();
    }

    public void dynamicAddView(View view, String attrName, int resId) {
        skinViews.add(new Object[]{view, attrName, resId});
        SkinConfig.apply(view, attrName, resId);
    }

    public void onThemeUpdate() {
        for (Object[] v : skinViews) SkinConfig.apply((View) v[0], (String) v[1], (Integer) v[2]);
    }
}
