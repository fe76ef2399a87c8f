// Stand-in for the skin library's SkinManager: resources come from the app itself, except the colours a
// skin package overrides. A skin package here is the plainest form: assets/skin/<name>, lines
// "colour_name=#AARRGGBB" naming the app's own colour resources. Loading one applies its colours to the
// open skin screens; the chosen package is kept and loaded again at the next start, as the library does.
package solid.ren.skinlibrary.loader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.SkinLoaderListener;
import solid.ren.skinlibrary.base.SkinBaseActivity;

public final class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();
    private final List<SkinBaseActivity> observers = new ArrayList<>();
    private final Map<String, Integer> skinColors = new HashMap<>();
    private Context context;

    private SkinManager() {
    }

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    public void init(Context ctx) {
        if (context != null) return;
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        String saved = context.getSharedPreferences("skin", Context.MODE_PRIVATE).getString("skin_name", null);
        if (saved != null) read(saved);
    }

    public void attach(SkinBaseActivity activity) {
        observers.add(activity);
    }

    public void detach(SkinBaseActivity activity) {
        observers.remove(activity);
    }

    /** Reads assets/skin/skinName; on success its colours replace the app's and the open screens re-apply them. */
    public void loadSkin(String skinName, SkinLoaderListener listener) {
        if (listener != null) listener.onStart();
        if (!read(skinName)) {
            if (listener != null) listener.onFailed("Skin package " + skinName + " cannot be loaded");
            return;
        }
        context.getSharedPreferences("skin", Context.MODE_PRIVATE).edit().putString("skin_name", skinName).apply();
        notifyUpdate();
        if (listener != null) listener.onSuccess();
    }

    private boolean read(String skinName) {
        Map<String, Integer> colors = new HashMap<>();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(context.getAssets().open("skin/" + skinName)))) {
            for (String line; (line = in.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && !line.startsWith("#")) colors.put(line.substring(0, eq).trim(), Color.parseColor(line.substring(eq + 1).trim()));
            }
        } catch (IOException | IllegalArgumentException e) {
            return false;
        }
        skinColors.clear();
        skinColors.putAll(colors);
        return true;
    }

    /** Back to the app's own resources: the open screens re-apply them. */
    public void restoreDefaultTheme() {
        skinColors.clear();
        context.getSharedPreferences("skin", Context.MODE_PRIVATE).edit().remove("skin_name").apply();
        notifyUpdate();
    }

    private void notifyUpdate() {
        for (SkinBaseActivity activity : new ArrayList<>(observers)) activity.onThemeUpdate();
    }

    public int getColor(int resId) {
        Integer skin = skinColors.get(context.getResources().getResourceEntryName(resId));
        return skin != null ? skin : ContextCompat.getColor(context, resId);
    }

    public Drawable getDrawable(int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
