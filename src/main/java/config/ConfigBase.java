package config;

import android.content.Context;

/**
 * Base configuration source holding a context and a package name.
 */
public class ConfigBase implements CancelClickListener {

    public final String packageName;

    public final Context context;

    /**
     * Stores both arguments as given. Neither is checked for null.
     */
    public ConfigBase(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;
    }

}
