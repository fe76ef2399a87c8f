package com.evmero.zaltevia.util

import android.content.Context
import android.os.Build
import android.provider.Settings
import com.evmero.zaltevia.ZalteViaApplication
import java.util.Locale

// Facts about the phone, the OS and this app.
object SystemUtil {
    /** Language code of the current locale, e.g. "zh". */
    fun getSystemLanguage(): String = Locale.getDefault().language

    fun getSystemVersion(): String = Build.VERSION.RELEASE

    fun getSystemModel(): String = Build.MODEL

    fun getDeviceBrand(): String = Build.BRAND

    fun getAppVersionCode(): Long {
        val ctx = ZalteViaApplication.mContext
        return try {
            val info = ctx.packageManager.getPackageInfo(ctx.packageName, 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else @Suppress("DEPRECATION") info.versionCode.toLong()
        } catch (e: Exception) {
            0L
        }
    }

    /** True when the system navigation bar uses the three buttons (not gestures). */
    fun isThreeButtonNavigationEnabled(context: Context): Boolean =
        Settings.Secure.getInt(context.contentResolver, "navigation_mode", 0) == 0

    /** True when the app was installed through the Zhuoyitong Android layer of HarmonyOS. */
    fun isInstalledViaZhuoyitong(context: Context): Boolean {
        val installer = try {
            @Suppress("DEPRECATION") context.packageManager.getInstallerPackageName(context.packageName)
        } catch (e: Exception) {
            null
        }
        return installer?.lowercase(Locale.US)?.contains("zhuoyitong") == true
    }

    fun getPhoneAndAppInfo(context: Context, deviceNumber: Any?, deviceVersion: Any?): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            ""
        }
        return "brand=${getDeviceBrand()}, model=${getSystemModel()}, android=${getSystemVersion()}, sdk=${Build.VERSION.SDK_INT}, " +
                "language=${getSystemLanguage()}, app=$version(${getAppVersionCode()}), device=$deviceNumber, deviceVersion=$deviceVersion"
    }

    /** Each value's low byte. */
    fun intArray2ByteArrays(values: IntArray): ByteArray = ByteArray(values.size) { values[it].toByte() }
}
