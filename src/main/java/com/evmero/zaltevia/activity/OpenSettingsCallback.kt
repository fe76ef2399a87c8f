/*
 * Listener for the installed-app-list permission window. When the permission has been denied for
 * good, onEverDenied opens this app's system details page, built from a "package" URI with its
 * package name. It only prints any failure to open that page, and the granted and ignore callbacks
 * do nothing.
 */
package com.evmero.zaltevia.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.evmero.zaltevia.permission.OnAllPermissionsGranted

class OpenSettingsCallback(val activity: PackageListActivity) :
    OnAllPermissionsGranted {
    override fun areAllPermissionsGranted() {
    }

    override fun onEverDenied() {
        try {
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
            val uri = Uri.fromParts("package", activity.packageName, null)
            intent.setData(uri)
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onIgnore() {
    }
}
