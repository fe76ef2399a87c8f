/*
 * Saves report data as database records and periodically triggers reporting of cached data.
 * storeRecord builds a record from the app id, current process name and app version held by
 * AppGlobals, then writes it through the database executor. reportCacheData posts reportTask,
 * which calls reportCacheData again, so each run schedules the next one alongside a
 * record-collection task.
 */
package com.tencent.rmonitor.base.reporter.batch

import android.content.Context
import android.content.pm.ApplicationInfo
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.common.utils.ProcessUtil
import com.tencent.rmonitor.base.db.table.ReportRecord
import com.tencent.rmonitor.base.plugin.monitor.PluginController
import database.DbHandler
import app.report.task.ReportDispatcher
import app.process.AppGlobals
import log.AppLog

class ReporterMachine {

    private val TAG = "RMonitor_report_ReporterMachine"

    // 到期后再次触发缓存数据上报
    private val reportTask = Runnable { reportCacheData() }

    fun storeRecord(reportRetData: ReportData) {
        // A dbId of zero or below marks data not yet in the database, so only then is the plugin's
        // count raised.
        if (reportRetData.dbId <= 0) {
            // 表示此数据没有存在数据库中，需要更新上报数统计表
            PluginController.addCount(reportRetData.pluginName)
        }

        val userMeta = AppGlobals.userMeta
        val appId = userMeta.appId
        val processName = ProcessUtil.getCurrentProcessName(AppGlobals.context)
        val appVersion = userMeta.appVersion
        val reportRecord = ReportRecord(appId, processName, appVersion, reportRetData)

        val dbHandler: DbHandler? = AppGlobals.dbHandler
        val dbId = dbHandler?.executor?.postSaveAndGetId(reportRecord) { 0 }
        // When the handler or executor is null the call yields null, so the existing dbId is kept.
        reportRetData.dbId = dbId ?: reportRetData.dbId
    }

    /**
     * 根据是否为调试包选择延迟，延迟之后上报缓存中的Report数据
     */
    fun reportCacheData() {
        // 打印
        if (AppLog.enabled) {
            AppLog.d("RMonitor_report_ReporterMachine", "reportCacheData")
        }

        // 调试包延迟1秒，否则延迟1分钟
        val context: Context? = AppGlobals.context
        val delay: Long = if (context != null) {
            try {
                val applicationInfo: ApplicationInfo? = context.applicationInfo
                // Only a debuggable build takes the 1-second delay. Any error thrown while reading
                // the info falls back to 1 minute.
                if (applicationInfo != null && (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
                    1000L
                } else {
                    60000L
                }
            } catch (e: Throwable) {
                60000L
            }
        } else {
            60000L
        }
        with(ReportDispatcher) {
            // Both tasks share the same delay.
            post(reportTask, delay)
            post(Runnable { CollectRecordDataRunnable().run() }, delay)
        }
    }
}
