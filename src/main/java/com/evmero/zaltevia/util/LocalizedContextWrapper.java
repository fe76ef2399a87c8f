/*
 * Wraps a context so its resources resolve strings and layouts for a chosen locale.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;

import java.util.Locale;

// A context whose resources use the given locale.
public class LocalizedContextWrapper extends ContextWrapper {
    private LocalizedContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context context, Locale locale) {
        // Copies the current configuration so setting the locale leaves the base context
        // unchanged.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        config.setLocale(locale);
        return new LocalizedContextWrapper(context.createConfigurationContext(config));
    }
}
