/*
 * Builds upload-ready looper metric reports from rows stored in the database table, using the
 * current meta and the "looper_metric" plugin name as the query. Each entry of the query result is
 * handled on its own: its JSON records are parsed into LooperStageMetrics and merged by stage
 * name. Only items for which bc_2.a returns 0 are kept, and the survivors are cut into batches of
 * at most 100. Each batch goes through buildReportData, which adds the launch IDs taken from the
 * entry's key.
 */
package com.tencent.rmonitor.metrics.looper

import app.process.AppGlobals
import app.process.LooperStageMetrics
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.bugly.proguard.bc_2
import com.tencent.bugly.proguard.df
import com.tencent.rmonitor.base.db.table.a_2
import logging.AppLog
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object LooperMetricReportDataBuilder {

    /**
     * Tag used for every log line written by this builder.
     */
    private const val TAG = "RMonitor_looper"

    /**
     * The shown body always returns a non-null list despite the nullable type. The list is empty
     * when the query gave nothing usable or no stage passed the check.
     */
    fun buildLooperMetricReportDataAndClearCache(): ArrayList<ReportData>? {
        val meta = AppGlobals.configProvider.getMeta()
        val query = a_2().also {
            it.b = meta
            it.c = "looper_metric"
        }
        // The filter lambda returns 0 for every row. If the query result is not a HashMap, the
        // safe cast yields null and no reports are built.
        val resultMap = AppGlobals.dbHandler?.table?.query(query) {
            // 此处不对数据过滤
            return@query 0
        } as? HashMap<String, List<JSONObject>?>
        // 删除查询过的日志
        AppGlobals.dbHandler?.table?.delete(
            "drop_frame",
            "process_name=? and product_id=? and app_version=? and plugin_name=?",
            query.i())

        val result = ArrayList<ReportData>()
        var parseCount = 0

        if (resultMap != null) {
            val entries = resultMap.entries
            entries.forEach {
                val jsonArray = it.value
                // A null or empty record list maps to null, so that entry adds no report.
                val arrayList: ArrayList<JSONObject>? = if (jsonArray != null && jsonArray.isNotEmpty()) {
                    val hashMap = HashMap<String, LooperStageMetrics>()
                    for (json in jsonArray) {
                        // Each record gets a fresh item. Missing keys fall back to the defaults of
                        // optString and optLong ("" and 0), so a record without "stage" is grouped
                        // under the empty stage.
                        val stageItem = LooperStageMetrics(0)
                        val refreshDurations = stageItem.refreshDurations
                        val refreshCounts = stageItem.refreshCounts
                        try {
                            stageItem.stage = json.optString("stage")
                            stageItem.totalDuration = json.optLong("total_duration")
                            stageItem.hitchesDuration = json.optLong("hitches_duration")
                            stageItem.suspendDuration = json.optLong("suspend_duration")
                            stageItem.timestamp = json.optLong("timestamp")
                            val jsonRefreshCounts = json.optJSONArray("refresh_count")
                            // The array is copied only when its length exactly matches the
                            // preallocated slots. For example, with 5 slots and a 4-element JSON
                            // array, the whole array is ignored and the initial values stay.
                            if (jsonRefreshCounts != null
                                && jsonRefreshCounts.length() == refreshCounts.size) {
                                for (index in refreshCounts.indices) {
                                    refreshCounts[index] = jsonRefreshCounts.optLong(index)
                                }
                            }
                            val jsonDurations = json.optJSONArray("refresh_duration")
                            if (jsonDurations != null
                                && jsonDurations.length() == refreshDurations.size) {
                                for (index in refreshDurations.indices) {
                                    refreshDurations[index] = jsonDurations.optLong(index)
                                }
                            }
                            stageItem.userCustom = json.optJSONObject("user_custom")
                        } catch (t: Throwable) {
                            AppLog.logger.debug(TAG, t.toString())
                        }
                        // Records sharing a stage fold into the first item seen for it. For
                        // example, three "main" records end up as one entry.
                        if (hashMap.containsKey(stageItem.stage)) {
                            val item = hashMap[stageItem.stage]
                            item?.also { existItem ->
                                existItem.merge(stageItem)
                                hashMap[stageItem.stage] = existItem
                            }
                        } else {
                            hashMap[stageItem.stage] = stageItem
                        }
                    }
                    val stageJsonArray = ArrayList<JSONObject>()
                    for (item in hashMap) {
                        // Stage items are kept only when this check returns 0; all others are
                        // silently dropped.
                        val codeResult = bc_2.a(item.value)
                        if (codeResult == 0) {
                            stageJsonArray.add(item.value.toJsonObject())
                        }
                    }
                    stageJsonArray
                } else {
                    null
                }

                // Entries with no surviving items produce no reports and are not counted.
                arrayList?.takeIf { it.isNotEmpty() }?.let { list ->
                    parseCount += list.size
                    // log upload batch size
                    val batchSize = 100
                    val stamp = it.key
                    // The key is split on "_". For example, "s1_p9" gives "s1" and "p9", while a
                    // key with no "_" gives itself and "". Any parts after the second are ignored.
                    val stampSplit = stamp.split("_")
                    val stages = stampSplit.takeIf { it.isNotEmpty() }?.let { it[0] } ?: ""
                    val launchIDs = stampSplit.takeIf { it.size >= 2 }?.let { it[1] } ?: ""
                    val launchIDPair = Pair(stages, launchIDs)

                    // The list is cut into consecutive windows of batchSize. For example, 250
                    // items give [0,100), [100,200) and [200,250), so three ReportData objects.
                    var start = 0
                    var end: Int
                    while (start < list.size) {
                        end = start + batchSize
                        if (end > list.size) {
                            end = list.size
                        }
                        val reportStamp = launchIDPair.first
                        val processLaunchID = launchIDPair.second
                        val batchList = list.subList(start, end)
                        val jsonObject = JSONObject()
                        val jsonArray = JSONArray()
                        batchList.forEach { json ->
                            jsonArray.put(json)
                        }
                        jsonObject.put("metrics", jsonArray)
                        // The first key part becomes launch_id and the second becomes
                        // process_launch_id in the report.
                        result.add(buildReportData(reportStamp, processLaunchID, jsonObject))
                        start += batchSize
                    }
                    if (AppLog.isDebugEnable) {
                        AppLog.logger.debug(TAG,
                            "makeReportData, pluginName: looper_metric, " +
                                "launchID: $launchIDPair, listSize: ${list.size}, resultSize: ${result.size}")
                    }
                }
            }
        }
        if (AppLog.isDebugEnable) {
            AppLog.logger.debug(TAG,
                "buildLooperMetricReportData, pluginName: looper_metric, " +
                    "count: $parseCount, result: ${result.size}")
        }
        return result
    }

    /**
     * Wraps one batch as the "Body" of the report JSON built by df.a. It adds both launch IDs and
     * the event attributes, then tags the result with the user's uin and the "looper_metric" name.
     * A JSONException from any put propagates to the caller.
     */
    @Throws(JSONException::class)
    fun buildReportData(launchID: String, processLaunchID: String,
                        jsonObject: JSONObject): ReportData {
        val eventAttributes = df.a(df.T)
        val app = AppGlobals.application
        val userMeta = AppGlobals.userMeta
        val dropFrameMetricReportData: JSONObject =
            df.a(app, "looper", "looper_metric", userMeta)
        dropFrameMetricReportData.put("launch_id", launchID)
        dropFrameMetricReportData.put("process_launch_id", processLaunchID)
        dropFrameMetricReportData.put("Attributes", eventAttributes)
        dropFrameMetricReportData.put("Body", jsonObject)
        return ReportData(userMeta.uin, 1,
            "looper_metric", dropFrameMetricReportData)
    }
}
