// Stand-in for the skin library's SkinManager: resources come from the app itself; skin packages cannot be loaded.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.base.SkinBaseActivity;

public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private final List<SkinBaseActivity> observers = new ArrayList<>();
    private Context context;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        if (context == null) context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
    }

    public void attach(SkinBaseActivity activity) {
        observers.add(activity);
    }

    public void detach(SkinBaseActivity activity) {
        observers.remove(activity);
    }

    /** Skin packages (APKs read through hidden asset APIs) are not supported here: reports failure. */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener == null) return;
        listener.onStart();
        listener.onFailed("Skin package " + skinName + " cannot be loaded");
    }

    /** Back to the app's own resources, which are always in use: the open screens re-apply them. */
    public void restoreDefaultTheme() {
        for (SkinBaseActivity activity : new ArrayList<>(observers)) activity.onThemeUpdate();
    }

    public int getColor(int resId) {
        return ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
