package tasks

import android.bluetooth.BluetoothDevice
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.constraintlayout.motion.widget.c_2
import androidx.fragment.app.FragmentActivity
import androidx.profileinstaller.ProfileInstallerInitializer

import com.activeandroid.ActiveAndroid
import com.bluetrum.fota.manager.OtaError
import com.bluetrum.fota.manager.OtaManager
import com.jieli.jl_bt_ota.impl.BluetoothOTAManager
import com.jieli.jl_bt_ota.impl.RcspAuth
import com.jieli.jl_bt_ota.interfaces.IActionCallback
import com.jieli.jl_bt_ota.model.base.BaseError
import com.jieli.jl_bt_ota.thread.ReadFileThread
import com.jieli.jl_lansanix.FatFileSystem
import com.jieli.jl_lansanix.interfaces.OnFatFsOpResultListener
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.task.TransferTask
import com.jieli.jl_rcsp.tool.datahandles.DataHandlerOld
import com.orhanobut.logger.Logger
import com.tencent.bugly.common.reporter.IReporter
import com.tencent.bugly.common.reporter.data.ReportData
import com.tencent.rmonitor.looper.provider.StackQueueProvider
import com.tencent.rmonitor.sla.AttaEventReporter
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.activity.BaseActivity
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity
import com.evmero.zaltevia.activity.ai.PrilaBexPicConfigListener
import com.evmero.zaltevia.activity.ai.AIFunctionActivity
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean
import com.evmero.zaltevia.activity.ai.fragment.PrilaBexFragment
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmSettingActivity
import com.evmero.zaltevia.activity.connected.backdoor.JLOTATestActivity
import com.evmero.zaltevia.activity.connected.detect.BodyComponentDetectActivity.BodyDetectReceiver
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity
import com.evmero.zaltevia.activity.connected.setting.ServerJLDialCallback
import com.evmero.zaltevia.activity.connected.setting.ServerJLDialNewActivity
import com.evmero.zaltevia.activity.connected.setting.ServerJLHistoryDialActivity
import com.evmero.zaltevia.ble.readmanager.BodyComponentHandler
import com.evmero.zaltevia.modle.AIDeviceConfigBean
import com.evmero.zaltevia.modle.EWatchUIType
import com.evmero.zaltevia.modle.QuickQRCodeBean

import ai.recording.handler.AIRecordingManager
import ai.recording.handler.PcmDecodeListener
import ai.recording.handler.PcmRecorder
import app.speech.SpeechRecognizer2
import app.report.task.ReportDispatcher
import app.watch.DialResultSink
import qrcode.QrCodeListUpdater
import connection.BtConnectionManager
import profile.ProfileDelayedAction
import font.FontLoader.TypefaceSetter

import java.io.File
import java.io.IOException
import java.util.ArrayList

/**
 * Runnable that performs one of several deferred actions, selected by [kind],
 * on [target] with [argument].
 */
class DeferredTask(
    val kind: Int,
    val target: Any,
    val argument: Any
) : Runnable {
    /**
     * Picks the action by kind. Any kind outside 0 to 28 falls to the last branch, and a target or
     * argument of the wrong type throws ClassCastException.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val motion = target as c_2
                val views = argument as Array<View>
                // -1 means no tag id is set, so views are tagged only when there is a real id.
                if (motion.p != -1) {
                    for (v in views) {
                        // Every view gets the same kind of stamp: the current nanoTime under tag
                        // id p.
                        v.setTag(motion.p, System.nanoTime())
                    }
                }
                // Clears tag q_3 on every view once that id is set.
                if (motion.q_3 != -1) {
                    for (v in views.indices) {
                        views[v].setTag(motion.q_3, null)
                    }
                }
            }
            1 -> {
                val handler = target as TypefaceSetter
                val typeface = argument as Typeface
                handler.onTypefaceReady(typeface)
            }
            2 -> {
                val installer = target as ProfileInstallerInitializer
                val appContext = argument as Context
                // Both branches post to the main looper. API 28 and above go through b_2.a, and
                // older versions use a plain Handler.
                val handler =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) ProfileInstallerInitializer.b_2.a(Looper.getMainLooper()) else Handler(
                        Looper.getMainLooper()
                    )
                val minDelayMs = 1000
                val rand = java.util.Random()
                // The delay is 5000 ms plus a random 0 to 999 ms, for example 5000 + 250 = 5250
                // ms. The max(…, 1) keeps the bound at 1 or more, because nextInt throws on a
                // bound of zero or less.
                val delay = (rand.nextInt(kotlin.math.max(minDelayMs, 1)) + (5 * 1000)).toLong()
                handler.postDelayed(ProfileDelayedAction(appContext, 0), delay)
            }
            3 -> {
                val otaManager = target as OtaManager
                val error = argument as OtaError
                OtaManager.c(otaManager, error)
            }
            4 -> {
                val cb = target as IActionCallback
                val e = argument as IOException
                BluetoothOTAManager.o(cb, e)
            }
            5 -> {
                val otaManager = target as BluetoothOTAManager
                val device = argument as BluetoothDevice
                BluetoothOTAManager.s(otaManager, device)
            }
            6 -> {
                val auth = target as RcspAuth
                val device = argument as BluetoothDevice
                RcspAuth.a(auth, device)
            }
            7 -> {
                val readFileThread = target as ReadFileThread
                val mbs = argument as ByteArray
                ReadFileThread.c(readFileThread, mbs)
            }
            8 -> {
                val readFileThread = target as ReadFileThread
                val error = argument as BaseError
                ReadFileThread.a(readFileThread, error)
            }
            9 -> {
                val listener = target as OnFatFsOpResultListener
                val fileList = argument as ArrayList<*>
                FatFileSystem.a(listener, fileList)
            }
            10 -> {
                val readFileThread = target as com.jieli.jl_lansanix.tool.ReadFileThread
                val mbs = argument as ByteArray
                readFileThread.a(mbs)
            }
            11 -> {
                val transferTask = target as TransferTask
                val e = argument as IOException
                transferTask.a(e)
            }
            12 -> {
                val transferTask = target as TransferTask
                val e = argument as Exception
                transferTask.a(e)
            }
            13 -> {
                val dataInfo = target as com.jieli.jl_rcsp.model.DataInfo
                val cmd = argument as CommandBase
                DataHandlerOld.b(dataInfo, cmd)
            }
            14 -> {
                val reportData = target as ReportData
                val callback = argument as IReporter.ReportCallback
                val instance = ReportDispatcher.instance
                // Queue items carry the priority from the report's own strategy, so ordering in
                // pendingQueue follows that value.
                ReportDispatcher.pendingQueue.offer(ReportDispatcher.ReportQueueItem(reportData.getReportStrategy().getPriority(), reportData, callback))
            }
            15 -> {
                val provider = target as StackQueueProvider
                val queue = argument as com.tencent.rmonitor.looper.meta.StackQueue
                com.tencent.rmonitor.looper.meta.StackQueue.a_2.b(queue)
                val mDeleteCounter = provider.k
                // k counts each queue passed to a_2.b, including the one released just above.
                mDeleteCounter.incrementAndGet()
                // Once the map holds more than 20 queues, every entry is drained, not only the
                // excess.
                if (provider.i.size > 20) {
                    val keysIterator = provider.i.keys()
                    while (keysIterator.hasMoreElements()) {
                        // Null keys are skipped so remove is never called with null.
                        val key = keysIterator.nextElement() ?: continue
                        val stackQueue = provider.i.remove(key)
                        // remove returns null when the key is already gone, so only queues
                        // actually removed are counted in j and k.
                        if (stackQueue != null) {
                            provider.j.incrementAndGet()
                            com.tencent.rmonitor.looper.meta.StackQueue.a_2.b(stackQueue)
                            provider.k.incrementAndGet()
                        }
                    }
                }
                provider.checkStackTraceNormal()
            }
            16 -> {
                val reporter = target as AttaEventReporter
                val events = argument as ArrayList<*>
                val instance = AttaEventReporter.b
                AttaEventReporter.c(events, true)
            }
            17 -> {
                val base = target as BaseActivity
                val str = argument as String
                BaseActivity.callShowMsgWithText(base, str)
            }
            18 -> {
                val activity = target as PrilaBexPicActivity
                val resultPath = argument as String
                val initFlag = PrilaBexPicActivity.initFlag
                // This is informational only. The result below does not depend on whether the
                // cropped file exists.
                activity.showDebugMsg(if (File(activity.croppedPath).exists()) "文件存在" else "文件不存在")
                val intent = Intent()
                // The customized flow returns the freshly produced path. Otherwise the selected
                // history entry's compressed file is returned.
                if (activity.isFromCustomized) {
                    intent.putExtra("CROPPED_DIAL_PATH", resultPath)
                } else {
                    intent.putExtra("CROPPED_DIAL_PATH", activity.selectedHistory.croppedCompressFilePath)
                }
                // -1 is Activity.RESULT_OK.
                activity.setResult(-1, intent)
                Logger.t("-AI功能- =图片生成=").e("-onActivityResult-: End : " + ZalteViaApplication.currentTime())
                activity.finish()
            }
            19 -> {
                val listener = target as PrilaBexPicConfigListener
                val deviceConfig = argument as AIDeviceConfigBean
                PrilaBexPicConfigListener.showDrawStyle(listener, deviceConfig)
            }
            20 -> {
                val bean = target as PrilaBexHistoryBean
                val type = argument as EWatchUIType
                PrilaBexHistoryBean.runSaveCroppedCompressBitmap(bean, type)
            }
            21 -> {
                val fragment = target as PrilaBexFragment
                val message = argument as String
                val initMarker = PrilaBexFragment.initMarker
                // Falls back from hostActivity, then to the fragment's activity, then to the
                // shared AIFunctionActivity instance.
                val context: FragmentActivity? = if (fragment.hostActivity != null) fragment.hostActivity else (if (fragment.activity != null) fragment.activity else AIFunctionActivity.instance)
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
            }
            22 -> {
                val manager = target as AIRecordingManager
                val callback = argument as AIRecordingManager.RecordCallback
                val instance = PcmRecorder.Holder.instance
                // open must come before start so the recorder has its paths and listener when
                // recording begins.
                instance.open(manager.opsPath, manager.pcmPath, PcmDecodeListener(callback))
                instance.start()
            }
            23 -> {
                val callback = target as SpeechRecognizer2.ResultCallback
                val result = argument as SpeechRecognizer2.RecognizerResult
                callback.onResult(result)
            }
            24 -> {
                val activity = target as MultiTextAlarmSettingActivity
                val msg = argument as String
                Toast.makeText(activity.activity, msg, Toast.LENGTH_SHORT).show()
            }
            25 -> {
                val activity = target as JLOTATestActivity
                val filePath = argument as String
                activity.filePathText.setText(filePath)
            }
            26 -> {
                val receiver = target as BodyDetectReceiver
                val mbs = argument as ByteArray
                val initMarker = BodyDetectReceiver.initMarker
                BodyComponentHandler.getInstance().handlerDetect(mbs, receiver.outer.detectListener)
            }
            27 -> {
                val activity = target as QuickQRCodeListActivity
                val qrCode = argument as QuickQRCodeBean
                val defaultValue = QuickQRCodeListActivity.DEFAULT_VALUE
                // The row is deleted before the transaction starts, so a failure while renumbering
                // does not bring it back.
                qrCode.delete()
                val list = activity.quickQRCodeList
                list.remove(qrCode)
                val size = list.size
                try {
                    ActiveAndroid.beginTransaction()
                    // Re-number the remaining codes in descending order
                    for (index in 0 until size) {
                        val bean = list[index] as QuickQRCodeBean
                        // The remaining codes get sortId values from size down to 1. With 3 left,
                        // they get 3, 2, 1, so the first item in the list has the highest sortId.
                        bean.sortId = (size - index)
                        bean.save()
                    }
                    // This is reached only if every save succeeded. Otherwise endTransaction rolls
                    // the renumbering back.
                    ActiveAndroid.setTransactionSuccessful()
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // endTransaction runs in finally so the transaction is always closed, even
                    // after an exception.
                    ActiveAndroid.endTransaction()
                }
                // The list view is refreshed on the UI thread after renumbering, whether it
                // succeeded or not.
                activity.runOnUiThread(QrCodeListUpdater(activity, 1))
            }
            28 -> {
                val activity = target as ServerJLDialNewActivity
                val path = argument as String
                val list = ServerJLDialNewActivity.cachedDialList
                // Each call builds its own DialResultSink for this path. finishAction uses kind 25
                // here, while the history branch uses 26.
                val fileOp = DialResultSink(BtConnectionManager.getInstance(), path)
                fileOp.resultCallback = ServerJLDialCallback(activity)
                fileOp.finishAction = com.jieli.jl_rcsp.tool.callback.a_2(25, activity, path)
                fileOp.start()
            }
            else -> {
                val activity = target as ServerJLHistoryDialActivity
                val path = argument as String
                val initMarker = ServerJLHistoryDialActivity.initMarker
                val fileOp = DialResultSink(BtConnectionManager.getInstance(), path)
                // Unlike kind 28, results go to the activity's existing resultCallback rather than
                // a new ServerJLDialCallback.
                fileOp.resultCallback = activity.resultCallback
                fileOp.finishAction = com.jieli.jl_rcsp.tool.callback.a_2(26, activity, path)
                fileOp.start()
            }
        }
    }
}
