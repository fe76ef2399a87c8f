/*
 * Completes an AttaEvent in place. Each string field keeps a non-empty value and otherwise takes a
 * default from the app globals, the package manager or helper calls. timestamp is replaced by the
 * current time only when it is zero or negative, while reportTime is overwritten on every call.
 */
package com.tencent.rmonitor.sla

import android.content.Context
import android.text.TextUtils
import app.process.AppGlobals
import app.watchface.crop.AttaEvent
import com.tencent.bugly.proguard.dd_2
import com.tencent.bugly.proguard.zd
import logging.AppLog
import prefs.Timing

object AttaEventHelper {

    fun fillBaseInfo(attaEvent: AttaEvent) {
        attaEvent.apply {

            appVersion = valueOrDefault(appVersion) {
                AppGlobals.userMeta.appVersion
            }
            appName = valueOrDefault(appName) {
                val context: Context? = AppGlobals.application
                // the application label is looked up once and cached
                if (!TextUtils.isEmpty(Timing.label)) {
                    Timing.label
                } else {
                    val applicationLabel: CharSequence? = if (context != null) {
                        try {
                            val applicationInfo = context.applicationInfo
                            context.packageManager.getApplicationLabel(applicationInfo)
                        } catch (t: Throwable) {
                            AppLog.logger.exception("RMonitor_common_AppInfo", t)
                            null
                        }
                    } else {
                        null
                    }
                    Timing.label = (applicationLabel ?: "").toString()
                    AppLog.logger.debug("RMonitor_common_AppInfo", "getAppName, name: ${Timing.label}")
                    Timing.label
                }
            }
            packageName = valueOrDefault(packageName) {
                AppGlobals.application?.packageName ?: ""
            }
            // Combined as key and id joined by a hyphen. For example, appKey "k" and appId "7"
            // give "k-7".
            appKeyAndId = valueOrDefault(appKeyAndId) {
                AppGlobals.userMeta.let {
                    "${it.appKey}-${it.appId}"
                }
            }
            uin = valueOrDefault(uin) {
                AppGlobals.userMeta.uin
            }
            sdkVersion = valueOrDefault(sdkVersion) {
                "4.4.6.4"
            }
            timestamp = if (timestamp <= 0L) {
                System.currentTimeMillis()
            } else {
                timestamp
            }
            // Unlike the other fields, this always takes the current time, even when the event
            // already carried one.
            reportTime = System.currentTimeMillis()
            uniqueId = valueOrDefault(uniqueId) {
                AppGlobals.userMeta.getUniqueID()
            }
            hostId = valueOrDefault(hostId) {
                // hostId and hostInfo are derived from the same two inputs, through dd_2.a and
                // dd_2.b respectively.
                dd_2.a(zd.k().d(), zd.o.i())
            }
            channel = valueOrDefault(channel) {
                zd.k().c()
            }
            buildVersion = valueOrDefault(buildVersion) {
                zd.k().e()
            }
            appId = valueOrDefault(appId) {
                AppGlobals.userMeta.appId
            }
            hostInfo = valueOrDefault(hostInfo) {
                dd_2.b(zd.k().d(), zd.o.i())
            }
        }
    }

    /**
     * Treats both null and "" as missing. The provider runs only in that case, so default lookups
     * are skipped for fields already set. A provider returning null yields "".
     */
    fun valueOrDefault(value: String?, defaultProvider: () -> String?): String {
        return if (TextUtils.isEmpty(value)) defaultProvider() ?: "" else value!!
    }


}
