/*
 * Reads the Android ID for request headers; a null result becomes an empty string.
 */
package com.talsarel.lib

import android.content.Context
import android.provider.Settings

object DeviceIdProvider {
    fun deviceId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
