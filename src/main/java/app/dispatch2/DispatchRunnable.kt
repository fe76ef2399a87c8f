package app.dispatch2

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import com.jieli.jl_rcsp.task.TransferTask
import com.jieli.jl_rcsp.task.UriTransferTask
import com.lxj.xpopup.impl.InputConfirmPopupView
import com.lxj.xpopup.util.XPopupUtils
import com.orhanobut.logger.Logger
import com.tencent.bugly.common.looper.LooperDispatchWatcher
import com.tencent.bugly.common.utils.FileUtil
import com.tencent.bugly.proguard.y9_2
import com.tencent.rmonitor.base.reporter.batch.b_2
import com.tencent.rmonitor.sla.AttaEventReporter
import com.tencent.rmonitor.sla.StatisticsReporter
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.BaseActivity
import com.evmero.zaltevia.activity.DataUploadSubscriber
import com.evmero.zaltevia.activity.LaunchActivity
import com.evmero.zaltevia.activity.account.LoginActivity
import com.evmero.zaltevia.activity.account.RegisterPerMaMaMiActivity
import com.evmero.zaltevia.activity.account.RegisterPerMensesActivity
import com.evmero.zaltevia.activity.account.SettingPerPreingActivity
import com.evmero.zaltevia.activity.account.SettingPerWomenActivity
import com.evmero.zaltevia.activity.account.WomenDateRefreshRunnable
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment.ClickListener.DialPreviewClickListener
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity
import com.evmero.zaltevia.activity.connected.BleConnectSuccess.ConnectSuccessHolder
import com.evmero.zaltevia.activity.connected.setting.video_dial.AdjustAndScaleActivity
import com.evmero.zaltevia.httputil.CHttpUtilCommon
import com.evmero.zaltevia.httputil.ecgdata.HttpECGUtil
import com.evmero.zaltevia.httputil.gpsdata.HttpDownGPS
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager
import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager
import com.evmero.zaltevia.httputil.heathdata.ManualMeasurementDataDownloadUploadManager
import com.evmero.zaltevia.httputil.sportmodeldata.HttpDownSportModel
import com.evmero.zaltevia.modle.DateVersionDown
import com.evmero.zaltevia.modle.WomenBean
import com.evmero.zaltevia.modle.WomenStatus
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ImageUtil
import com.evmero.zaltevia.util.SpUtil
import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CountDownLatch
import ai.callbacks.PrilaBexProgressListener
import ai.recording.handler.AiPreviewTransfer
import ai.recording.handler.PcmRecorder
import app.account.listener.EmptyDeviceGpsSportListener
import app.account.listener.EmptyTravelDownloadListener
import app.account.listener.HealthDataSubscriber
import app.logging.StringFormatter
import app.dispatch3.NotificationPermissionListener
import app.dispatch3.AssignRunnable
import app.dispatch3.UnregisterRunnable
import app.logging.AppLog
import app.logging.AppLog.LogFileWriter
import androidx.collection.ArrayMap
import app.popup.PopupTheme
import app.report.task.ReportDispatcher
import app.watchface.crop.StatisticsStore
import app.worker.TaskRunner
import tasks.DeferredTask

/**
 * Runs one of several unrelated jobs chosen by type, and casts target to whatever that job
 * expects. A target of the wrong class throws ClassCastException. Any type without its own branch,
 * including 0 and negative values, falls through to the ConnectSuccessHolder toast.
 */
class DispatchRunnable(@JvmField val type: Int, @JvmField val target: Any?) : Runnable {
    override fun run() {
        when (type) {
            1 -> {
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val sdkInt = Build.VERSION.SDK_INT
                    if (sdkInt >= 28) {
                        activity.recreate()
                    } else {
                        val isApi26Or27 = sdkInt == 26 || sdkInt == 27
                        val relaunchMethod: Method? = NotificationPermissionListener.requestRelaunchActivityMethod
                        // The reflective path needs the relaunch method on API 26/27 and at least
                        // one performStop variant. If these are missing it skips straight to the
                        // plain recreate below.
                        if ((!isApi26Or27 || relaunchMethod != null) && (NotificationPermissionListener.performStopActivity3ParamsMethod != null || NotificationPermissionListener.performStopActivity2ParamsMethod != null)) {
                            try {
                                val token: Any? = NotificationPermissionListener.tokenField[activity]
                                if (token != null) {
                                    val mainThread: Any? = NotificationPermissionListener.mainThreadField[activity]
                                    if (mainThread != null) {
                                        val application: Application = activity.application
                                        val callbacks = NotificationPermissionListener.RecreationCallbacks(activity)
                                        // The callbacks are registered before the relaunch starts,
                                        // so they can see the lifecycle events the relaunch
                                        // triggers.
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        val handler: Handler = NotificationPermissionListener.mainHandler

                                        val assignRunnable = AssignRunnable(callbacks, token)
                                        // The posted runnable runs on the main handler only after
                                        // the current message finishes, so it runs after the
                                        // relaunch call below has returned.
                                        handler.post(assignRunnable)

                                        try {
                                            if (isApi26Or27) {
                                                // On API 26/27 the activity is relaunched through the main thread object
                                                relaunchMethod?.invoke(
                                                    mainThread,
                                                    token,
                                                    null,
                                                    null,
                                                    0,
                                                    java.lang.Boolean.FALSE,
                                                    null,
                                                    null,
                                                    java.lang.Boolean.FALSE,
                                                    java.lang.Boolean.FALSE
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            // This sits in finally so the callbacks are always
                                            // unregistered, even when the relaunch throws. It is
                                            // posted after the assign runnable, so on the same
                                            // handler it also runs after it.
                                            val unregisterRunnable =
                                                UnregisterRunnable(application, callbacks)
                                            handler.post(unregisterRunnable)
                                        }
                                        // Returning here stops the fallback recreate below from
                                        // recreating the activity a second time.
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // Ignored
                            }
                        }

                        // Fallback, reached when the reflective members are missing, when the
                        // token or main thread is null, or when anything above throws.
                        activity.recreate()
                    }
                }
            }

            2 -> {
                val u = target as ProcessLifecycleOwner
                // ON_PAUSE is dispatched only when no activity is resumed.
                if (u.resumedCounter == 0) {
                    u.pauseSent = true
                    u.registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP requires pauseSent, so STOP is never dispatched before PAUSE. It fires
                // only once no activity is started.
                if (u.startedCounter == 0 && u.pauseSent) {
                    u.registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
                    u.stopSent = true
                }
            }

            3 -> {
                val procedure = target as com.ralmetro.ble.libble.v2.impl.procedure.a_2
                procedure.E()
            }

            4 -> {
                val taskRunner = target as TaskRunner
                taskRunner.execute()
            }

            5 -> {
                val transferTask = target as TransferTask
                transferTask.d()
            }

            6 -> {
                val uriTransferTask = target as UriTransferTask
                uriTransferTask.l()
            }

            7 -> {
                val inputConfirmPopupView = target as InputConfirmPopupView
                // The width is 0 until the field has been laid out. The backgrounds are sized from
                // it, so nothing is built before measurement.
                if (inputConfirmPopupView.et_input.getMeasuredWidth() > 0) {
                    val normalBg = XPopupUtils.createBitmapDrawable(
                        inputConfirmPopupView.getContext(),
                        inputConfirmPopupView.et_input.getMeasuredWidth(), Color.parseColor("#888888")
                    )
                    val selectedBg = XPopupUtils.createBitmapDrawable(
                        inputConfirmPopupView.getContext(),
                        inputConfirmPopupView.et_input.getMeasuredWidth(), PopupTheme.primaryColor
                    )
                    val stateListDrawable = StateListDrawable()
                    // StateListDrawable uses the first state set that matches. The empty set added
                    // next matches every state, so the focused entry must come first or it would
                    // never be picked.
                    stateListDrawable.addState(
                        intArrayOf(android.R.attr.state_focused),
                        selectedBg
                    )
                    stateListDrawable.addState(IntArray(0), normalBg)
                    inputConfirmPopupView.et_input.setBackgroundDrawable(stateListDrawable)
                }
            }

            8 -> {
                val looper = target as Looper?
                LooperDispatchWatcher.Companion.b(looper)
            }

            9 -> {
                val latch = target as CountDownLatch?
                y9_2.a(latch)
            }

            10 -> {
                val reportCache = target as com.tencent.rmonitor.base.reporter.batch.a_2
                reportCache.e()
            }

            11 -> {
                val machine = target as b_2
                AppLog.instance.d(
                    "RMonitor_report_ReportCacheImpl",
                    "report cache data"
                )
                // This runs a fresh cache instance, not the one held by machine.
                com.tencent.rmonitor.base.reporter.batch.a_2().run()
                // Reschedules itself every 3600000 ms, which is one hour.
                ReportDispatcher.schedule(
                    machine.a,
                    3600000L
                )
            }

            12 -> {
                val writer = target as LogFileWriter
                synchronized(writer) {
                    // writing is checked under the writer's lock, so a second drain cannot start
                    // while one is in progress.
                    if (writer.writing) return
                    var storageMounted = false
                    try {
                        storageMounted = Environment.getExternalStorageState() == "mounted"
                    } catch (e: Exception) {
                        Log.e("RMonitor_common_Logger", e.message ?: "")
                    }
                    if (!storageMounted) {
                        // When storage is not mounted, queued lines are dropped, not kept for a
                        // later attempt.
                        writer.queue.clear()
                        Log.e("RMonitor_common_Logger", "sdcard could not write")
                        return
                    }
                    val dir = File(
                        FileUtil.Companion.getRootPath() + "/Log"
                    )
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    writer.writing = true
                    // Drains the whole queue into the buffer, one line each ending in "\r\n".
                    var data: String?
                    do {
                        data = writer.queue.poll() as String?
                        if (data != null) {
                            writer.buffer.append(data + "\r\n")
                        }
                    } while (data != null)
                    if (writer.buffer.length > 0) {
                        val currentTime = System.currentTimeMillis()
                        // A new file is chosen only when more than 1800000 ms (30 minutes) have
                        // passed since the last flush. Otherwise lines go to the current file.
                        // Names use the pattern Bugly_MM.dd.HH.log, so flushes in the same hour
                        // share one file.
                        if (currentTime - writer.lastFlushTime
                            > 1800000L
                        ) {
                            writer.logFile =
                                File(
                                    dir,
                                    "Bugly_" + SimpleDateFormat(
                                        "MM.dd.HH",
                                        Locale.US
                                    ).format(currentTime) + ".log"
                                )
                        }
                        // If no file has been chosen yet, the buffer is not written anywhere and
                        // is cleared below.
                        writer.logFile?.let {
                            try {
                                if (!it.exists()) {
                                    it.createNewFile()
                                }
                                // FileWriter is opened in append mode, so earlier contents of the
                                // hour's file are kept.
                                val out =
                                    BufferedWriter(
                                        FileWriter(it, true)
                                    )
                                out.use { out ->
                                    out.write(writer.buffer.toString())
                                    out.flush()
                                }
                            } catch (e: Throwable) {
                                Log.e("RMonitor_common_Logger", AppLog.getStackTrace(e))
                            }
                        }
                        // The flush time moves forward even when the write failed.
                        writer.lastFlushTime = currentTime
                    }
                    // The buffer is cleared whatever the write outcome, so lines from a failed
                    // write are lost.
                    writer.buffer.delete(0, writer.buffer.length)
                    writer.writing = false
                }
            }

            13 -> {
                val statisticsReporter =
                    target as StatisticsReporter
                if (AppLog.verboseEnabled) {
                    AppLog.instance.v("RMonitor_sla_StatisticsReporter", "upload statistics data")
                }
                val eventMap = statisticsReporter.a
                if (eventMap.isEmpty()) {
                    AppLog.instance.d("RMonitor_sla_StatisticsReporter", "statistics data is empty , wait next upload")
                } else {
                    // The events are copied before reporting, so the same list can be handed on
                    // after the map is cleared.
                    val list = ArrayList(eventMap.values.map { it.attaEvent })
                    AttaEventReporter.a_2.a()
                    // The map is cleared only after a successful report. On failure the events
                    // stay and are sent on the next run.
                    if (AttaEventReporter.b(list)) {
                        eventMap.clear()
                        StatisticsStore.onReported(list)
                    }
                }
                // Reschedules every 600000 ms, which is ten minutes, whether or not anything was
                // sent.
                ReportDispatcher.schedule(statisticsReporter.b, 600000L)
            }

            14 -> {
                BaseActivity.setResult(target as BaseActivity?)
            }

            15 -> {
                val launchActivity = target as LaunchActivity
                launchActivity.popup?.let {
                    // Shows the popup only when it is not already showing, so it is never shown
                    // twice.
                    if (!it.isShowing) launchActivity.popup.show()
                }
            }

            16 -> {
                val dataUploadSubscriber: DataUploadSubscriber? =
                    target as DataUploadSubscriber?
                DataUploadSubscriber.showTokenUnusedToast(dataUploadSubscriber)
            }

            17 -> {
                val loginActivity = target as LoginActivity

                loginActivity.let {
                    val mContext = loginActivity.mContext
                    val account: String =
                        SpUtil.getString(mContext, "info_account_name", "")
                    val bleMac =
                        SpUtil.getString(mContext, "ble_last_connect_address", "")
                    val dateVersionDowns = StringFormatter.selectFrom(
                        DateVersionDown::class.java
                    )
                        .where("Accounts=?", account).execute<DateVersionDown>()
                    Logger.t("LoginActivity").d("name=$account")
                    //健康数据
                    var dataRequst = ArrayMap<String, String>()
                    // This asks for the last 30 days of health data for the stored account name.
                    dataRequst.put("UserName", account)
                    dataRequst.put("Days", "30")
                    val dataSub = HealthDataSubscriber(it, account, bleMac)
                    CHttpUtilCommon.getInstance(BaseUtil.getAppVersion(mContext))
                        .downloadHealthData(account, dataRequst, dateVersionDowns, dataSub)

                    //运动方式
                    HttpDownSportModel(
                        SpUtil.getString(
                            mContext,
                            "info_account_name",
                            ""
                        ),
                        SpUtil.getString(
                            mContext,
                            "ble_last_connect_address",
                            ""
                        ),
                        BaseUtil.getAppVersion(mContext)
                    )

                    //gps方式
                    HttpDownGPS(
                        SpUtil.getString(
                            mContext,
                            "info_account_name",
                            ""
                        ),
                        BaseUtil.getAppVersion(mContext)
                    ).getDataVersion()

                    Logger.t("LoginActivity").i("downECG")
                    HttpECGUtil(
                        SpUtil.getString(
                            mContext,
                            "info_account_name",
                            ""
                        ),
                        BaseUtil.getAppVersion(mContext)
                    ).downLoadEcg()

                    ManualMeasurementDataDownloadUploadManager.getInstance()
                        .downloadManualMeasurementData(4)

                    // Each GPS manager is reset before its login download, so state left over from
                    // an earlier account or session is not reused.
                    AppGpsDataDownloadUploadManager.getInstance().reset()
                    AppGpsDataDownloadUploadManager.getInstance()
                        .downloadAppGpsDataWithLogin(EmptyTravelDownloadListener())

                    DeviceGpsDataDownloadUploadManager.getInstance().reset()
                    DeviceGpsDataDownloadUploadManager.getInstance()
                        .downloadDeviceGpsDataWithLogin(EmptyDeviceGpsSportListener())
                }
            }

            18 -> {
                val registerPerMaMaMiActivity =  target as RegisterPerMaMaMiActivity?
                RegisterPerMaMaMiActivity.refresh(registerPerMaMaMiActivity)
            }

            19 -> {
                val registerPerMensesActivity = target as RegisterPerMensesActivity
                // The menstrual settings overwrite the stored record, and prediction is always
                // switched on.
                val w: WomenBean = SqlHelperUtil.getInstance().women
                w.setMenseLength(registerPerMensesActivity.menseLength)
                w.setMenesInterval(registerPerMensesActivity.menesInterval)
                w.setMeneslasterday(registerPerMensesActivity.menesLastDay)
                w.setMenesprediction(true)
                w.save()
            }

            20 -> {
                val settingPerPreingActivity = target as SettingPerPreingActivity
                settingPerPreingActivity.womenBean = SqlHelperUtil.getInstance().women
                // The record is loaded on this thread, and the screen refresh is posted to the UI
                // thread.
                settingPerPreingActivity.runOnUiThread(WomenDateRefreshRunnable(settingPerPreingActivity))
            }

            21 -> {
                val settingPerWomenActivity = target as SettingPerWomenActivity
                val w = SqlHelperUtil.getInstance().women
                // With no stored women record, status 0 is looked up.
                val status: Int = w?.womenstatus ?: 0
                settingPerWomenActivity.womenStatus = WomenStatus.getStatusByValue(status)
            }

            22 -> {
                val prilabexPicActivity = (target as PrilaBexPicActivity)
                // The cropped file is renamed only when the result path differs from the original
                // path.
                if (prilabexPicActivity.originalPath != prilabexPicActivity.resultFile.path) {
                    ImageUtil.renameFile(
                        prilabexPicActivity.cropHelper.filePath,
                        prilabexPicActivity.cropHelper.croppedFileName
                    )
                    Logger.t("-AI功能- =图片生成=").e(
                        "-onActivityResult-: 重命名保存 : ${prilabexPicActivity.resultFile.path}"
                    )
                }
                // The bitmap is decoded once and reused for both the optional select copy and the
                // compressed save.
                val bitmap =
                    BitmapFactory.decodeFile(prilabexPicActivity.cropHelper.croppedFilePath)
                // downloadPath is filled only when needSaveSelect is set, and is passed on either
                // way.
                var downloadPath = ""
                if (prilabexPicActivity.needSaveSelect) {
                    downloadPath =
                        StringFormatter.builder(prilabexPicActivity.pathManager.get_pack_files_zaltevia_ui_select())
                            .append(prilabexPicActivity.cropHelper.croppedFileName).toString()
                    ImageUtil.saveImage(downloadPath, bitmap)
                }
                prilabexPicActivity.cropHelper.saveCroppedAndCompressBitmap(
                    bitmap,
                    prilabexPicActivity.compressSize
                )
                // Decoding and saving happen on this thread. The follow-up is posted to the UI
                // thread.
                prilabexPicActivity.runOnUiThread(
                    DeferredTask(
                        18,
                        prilabexPicActivity,
                        downloadPath
                    )
                )
            }

            23 -> {
                val bean = target as PrilaBexHistoryBean?
                PrilaBexHistoryBean.saveHistory(bean)
            }

            24 -> {
                val dialPreviewClickListener =
                    target as DialPreviewClickListener
                val clickListener = dialPreviewClickListener.getOuter()

                // Dismisses the preview only when it is showing.
                if (clickListener.getOuter().previewDialog?.isShowing == true) {
                    clickListener.getOuter().previewDialog?.dismiss()
                }
            }

            25 -> {
                val listener = target as PrilaBexProgressListener
                val prilabexFragment = listener.fragment

                prilabexFragment.pickDialog.dismiss()

                // 调整裁剪页面
                val cropActivity =
                    Intent(
                        prilabexFragment.mContext,
                        AdjustAndScaleActivity::class.java
                    )
                // The request code 4399 is what comes back to onActivityResult, so the code there
                // must use the same value.
                prilabexFragment.startActivityForResult(
                    cropActivity,
                    4399
                )
            }

            26 -> {
                val transfer = target as AiPreviewTransfer
                transfer.sendNext()
            }

            27 -> {
                val rec = target as PcmRecorder
                // A finished recording reports onCancel. Otherwise the listener gets onError, with
                // the data recorded so far in both cases.
                if (rec.done) {
                    rec.listener.onCancel(rec.recordData)
                } else {
                    rec.listener.onError(rec.recordData)
                }
            }

            28 -> {
                val mInstance: ClassicBTControlActivity? = target as ClassicBTControlActivity?
                ClassicBTControlActivity.handleStart(mInstance)
            }

            else -> {
                Toast.makeText(
                    (target as ConnectSuccessHolder).outer.mContext,
                    R.string.command_setting_success,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
