/*
 * Returns the language code of the context's first configured locale on API 24 and up, and of the
 * JVM default locale on older versions.
 */
package com.talsarel.lib

import android.content.Context
import java.util.Locale

object LocaleUtils2 {
    fun getLanguageCode(context: Context): String {
        val locale = if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            context.resources.configuration.locales[0]
        } else {
            Locale.getDefault()
        }
        // A null locale yields an empty string instead of throwing.
        return locale?.language ?: ""
    }
}
