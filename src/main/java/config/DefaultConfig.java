package config;

import android.content.Context;

import app.context.AppEnvironment;
import app.context.Route;

/**
 * Configuration implementation for default configurations.
 */
public final class DefaultConfig implements AppEnvironment {

    /**
     * This holds no values. Every lookup, including an empty key, ends in an exception instead of
     * returning.
     */
    @Override
    public String getSetting(String key) {
        // Skip leading slashes of the key
        int length = key.length();
        int start = 0;
        if (length > 0) {
            while (key.charAt(start) == '/') {
                start++;
            }
        }
        key.substring(start);
        // This configuration holds no values
        throw null;
    }

    @Override
    public Route getRoute() {
        return Route.DEFAULT;
    }

    @Override
    public Context getContext() {
        // There is no Android context here. Callers get null.
        return null;
    }
}
