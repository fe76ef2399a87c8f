/*
 * Saves and reads one int under a fixed key in a private SharedPreferences file, so save and get
 * must agree on FILE and KEY.
 */
package com.evmero.zaltevia.util.keyboard;

import android.content.Context;

// Remembers the soft keyboard height between launches.
class KeyboardSharedPreferences {
    private static final String FILE = "keyboard";
    private static final String KEY = "keyboard_height";

    static boolean save(Context context, int height) {
        // commit writes synchronously on the calling thread and returns whether the write
        // succeeded, and save passes that result back to the caller.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putInt(KEY, height).commit();
    }

    static int get(Context context, int defaultHeight) {
        // defaultHeight is returned when nothing has been saved yet.
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getInt(KEY, defaultHeight);
    }
}
