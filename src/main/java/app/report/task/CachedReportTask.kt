/*
 * Runs one cached report: type 0 passes the data to DelayedDialTask.Companion.report, and any
 * other type marks its stored row as sent, then logs the client_identify when debug logging is on.
 */
package app.report.task

import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.rmonitor.base.db.DBDataStatus
import logging.AppLog
import app.process.AppGlobals

/**
 * 处理已经缓存的上报数据
 */
class CachedReportTask(val reportData: ReportData, val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                DelayedDialTask.Companion.report(reportData)
            }
            else -> {
                if (reportData.dbId > 0) {
                    // The safe calls silently skip the status update when dbHandler or reportDao
                    // is null.
                    AppGlobals.dbHandler?.reportDao?.updateStatus(DBDataStatus.SENT.a(), reportData.dbId)
                }
                if (AppLog.debugEnabled) {
                    AppLog.d("RMonitor_lag_report", "deal cached report data, clientIdentify: ${reportData.params.optString("client_identify")}")
                }
            }
        }

    }

}
