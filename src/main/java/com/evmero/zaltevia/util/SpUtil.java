/*
 * Typed get and save helpers over one private preferences file, plus JSON storage of whole objects
 * through Gson. Each call looks up the file through sp(), which falls back to the application
 * context when the given one is not usable yet. Writes use apply(), so they are queued to disk
 * while later reads in the same process already see the new value.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.evmero.zaltevia.ZalteViaApplication;
import com.google.gson.Gson;

// The app's key/value settings.
public class SpUtil {
    /**
     * Every helper reads and writes this single file, so keys must be unique across the whole app.
     */
    private static final String NAME = "config";

    private static SharedPreferences sp(Context context) {
        // A caller before its context exists (a screen's field initializer, a view holder's constructor) reads the app's
        if (context == null || context instanceof ContextWrapper && ((ContextWrapper) context).getBaseContext() == null) {
            context = ZalteViaApplication.mContext;
        }
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return sp(context).getBoolean(key, def);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        // apply() returns before the disk write finishes, and failures are not reported to the
        // caller.
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String getString(Context context, String key, String def) {
        return sp(context).getString(key, def);
    }

    public static void saveString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return sp(context).getInt(key, def);
    }

    public static void saveInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return sp(context).getLong(key, def);
    }

    public static void saveLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }

    public static float getFloat(Context context, String key, float def) {
        return sp(context).getFloat(key, def);
    }

    public static void saveFloat(Context context, String key, float value) {
        sp(context).edit().putFloat(key, value).apply();
    }

    /** Stored as JSON. */
    public static void saveObject(String key, Object value) {
        // A null value stores a null string, which the preferences editor treats as removing the
        // key, so getObject then returns null.
        saveString(ZalteViaApplication.mContext, key, value == null ? null : new Gson().toJson(value));
    }

    public static <T> T getObject(String key, Class<T> cls) {
        String json = getString(ZalteViaApplication.mContext, key, null);
        // Returns null when the key is absent; the stored JSON must match cls, or Gson's parsing
        // fails.
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    public static boolean is24HourType(Context context) {
        // Reads the user's system 12/24-hour clock setting.
        return DateFormat.is24HourFormat(context);
    }
}
