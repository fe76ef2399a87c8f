/*
 * Runs one of many small jobs through a single Runnable: the action code fixed at construction
 * picks a branch, and the Any target is cast to the type that branch needs. Most branches forward
 * the target to a static share or reset helper, dismiss a loading dialog or expand a bottom sheet.
 * Actions 6 and 8 are sport timer ticks: they advance elapsedSeconds and send time, distance,
 * calories, pace and speed text to the activity's uiHandler as Messages, holding the activity's
 * lock while reading and clearing its saved points. Actions 2 and 4 clear stored connection
 * details, action 4 also logging out, action 1 broadcasts a notification command, and action 16
 * builds Meto history data. All state lives on the targets, and actions 9 and 18 move their UI
 * work to the UI thread themselves.
 */
package app.scan

import android.content.Intent
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.zaltevia.history.SportValueTimeMapper
import app.heartrate.RateHistoryUpdateTask
import travel.TravelDao
import app.util.CalorieCalculator
import app.util.TimeUtils
import bloodoxygen.HistoryDataLoader
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.account.LoginActivity
import com.evmero.zaltevia.activity.desingguide.ENotifyType
import com.evmero.zaltevia.activity.desingguide.NotifySettingActivity
import com.evmero.zaltevia.activity.fragment.BloodGlucoseCalibrationListener
import com.evmero.zaltevia.activity.fragment.DeviceFragment
import com.evmero.zaltevia.activity.fragment.SettingFragment
import com.evmero.zaltevia.activity.gps.GPSSportActivity
import com.evmero.zaltevia.activity.gps.GPSSportGoogleActivity
import com.evmero.zaltevia.activity.gps.GPSSportTimerTask
import com.evmero.zaltevia.activity.gps.GoogleSportTimerTask
import com.evmero.zaltevia.activity.gps.GoogleSportUiUpdater
import com.evmero.zaltevia.activity.gps.SportDetailActivity
import com.evmero.zaltevia.activity.gps.StepCounter
import com.evmero.zaltevia.activity.gps.ViewStateUpdater
import com.evmero.zaltevia.activity.history.BodyComponentHistoryActivity
import com.evmero.zaltevia.activity.history.EcgMultiLeadReportActivity
import com.evmero.zaltevia.activity.history.HRVHistoryActivity
import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity
import com.evmero.zaltevia.activity.history.MetoDataLoader
import com.evmero.zaltevia.activity.history.MetoGroupSubscriber
import com.evmero.zaltevia.activity.history.PTTResultNewActivity
import com.evmero.zaltevia.activity.history.RateHistoryDetailActivity
import com.evmero.zaltevia.activity.history.SportHistroyActivity
import com.evmero.zaltevia.activity.history.TemptureHistoryActivity
import com.evmero.zaltevia.activity.history.measurement.blood_component.BloodComponentMeasurementHistoryActivity.BloodComponentDialogTask
import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseAutoMeasurementInfoFragment
import com.evmero.zaltevia.activity.history.measurement.blood_glucose.BloodGlucoseMeasurementHistoryActivity.BloodGlucoseDialogTask
import com.evmero.zaltevia.activity.history.measurement.blood_pressure.BloodPressureMeasurementHistoryActivity.BloodPressureDialogTask
import com.evmero.zaltevia.activity.history.measurement.body_temperature.LoadDataTask
import com.evmero.zaltevia.activity.history.measurement.hrv.HrvHistoryLoader
import com.evmero.zaltevia.activity.history.measurement.meto.MetoMeasurementHistoryActivity
import com.evmero.zaltevia.modle.LocationPoint
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.modle.TimeBean
import com.evmero.zaltevia.modle.TimeDisBean
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.BigDecimalUtil
import com.evmero.zaltevia.util.BleInfoUtil
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.LButil
import com.evmero.zaltevia.util.LocalBroadcastSender
import com.evmero.zaltevia.util.ShareUtil
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.view.MetoView
import connection.DeviceConnectTask
import java.text.ParseException
import java.util.Arrays
import java.util.Collections
import rx.Observable

/**
 * Codes 0 to 28 each pick one branch of run; any other value, negative ones included, takes the
 * else branch. The target must be the exact type the chosen branch casts to, or the `as` cast
 * throws ClassCastException before any work is done. Both values are fixed at construction, so
 * running one instance again repeats the same job on the same target.
 */
class UiActionRunnable(private val action: Int, private val target: Any) : Runnable {
    /**
     * Runs on whichever thread executes this Runnable. A return inside a branch ends run early; no
     * branch produces a result.
     */
    override fun run() {
        when (action) {
            0 -> {
                val guideScanCallback = target as GuideScanCallback

                guideScanCallback.activity.resetScanViews()
                // Sorts deviceList in place by descending rssi. For a = -70 and b = -40 the
                // comparator gives -40 - (-70) = 30, so the -40 device is placed first. The views
                // are reset before the sort and the adapter is notified after it, so the list
                // redraws once in its final order.
                Collections.sort(guideScanCallback.activity.deviceList) { a, b -> b.rssi - a.rssi }
                guideScanCallback.activity.deviceListAdapter.notifyDataSetChanged()
            }

            1 -> {
                val notifySettingActivity = target as NotifySettingActivity

                // Builds a fixed 20-byte command. A new ByteArray starts zeroed, so indices 10 to
                // 18 stay 0, and index 6 is set to 0 explicitly. Bytes 0, 1 and 19 are constants;
                // every other slot from 2 to 9 takes one state byte from getNotifyState, one
                // notification type per slot, in the order below. Moving a type to another index
                // changes which slot the receiver reads it from.
                val value = ByteArray(20)
                value[0] = -83
                value[1] = 1
                value[2] = notifySettingActivity.getNotifyState(ENotifyType.TIKTOK)
                value[3] = notifySettingActivity.getNotifyState(ENotifyType.TELEGRAM)
                value[4] = notifySettingActivity.getNotifyState(ENotifyType.CONNECTED2)
                value[5] = notifySettingActivity.getNotifyState(ENotifyType.KAKAO_TALK)
                value[6] = 0
                value[7] = notifySettingActivity.getNotifyState(ENotifyType.MESSENGER)
                value[8] = notifySettingActivity.getNotifyState(ENotifyType.ZALO)
                value[9] = notifySettingActivity.getNotifyState(ENotifyType.VIBER)
                value[19] = 16
                // The command bytes and the string keys go to buildIntentWithExtras. The resulting
                // Intent is sent through LocalBroadcastManager, so only receivers registered with
                // that manager in this process can get it.
                val intent = SqlHelperFunctions.buildIntentWithExtras(
                    "bbc_batter_server",
                    "ble_cmd",
                    value,
                    "ble_optinon",
                    "设置推送通知"
                )
                LocalBroadcastManager.getInstance(notifySettingActivity.appContext).sendBroadcast(intent)
            }

            2 -> {
                val deviceFragment = target as DeviceFragment

                // Forgets the remembered device. The success flag becomes false, and the last
                // success address, last address and password are stored as empty strings.
                // SqlHelperUtil.updateBleConnect and updateMac are called after the related
                // preference writes. Nothing here touches the UI.
                SpUtil.saveBoolean(deviceFragment.mContext, "ble_is_connect_device_success", false)
                SqlHelperUtil.updateBleConnect(deviceFragment.mContext)
                SpUtil.saveString(deviceFragment.mContext, "ble_last_connect_success_address", "")
                SpUtil.saveString(deviceFragment.mContext, "ble_last_connect_address", "")
                SqlHelperUtil.updateMac(deviceFragment.mContext)
                SpUtil.saveString(deviceFragment.mContext, "ble_last_connect_pwd", "")
            }

            // Confirms a command with a short toast, using the device fragment's context reached
            // through the calibration listener.
            3 -> Toast.makeText(
                (target as BloodGlucoseCalibrationListener).deviceFragment.mContext,
                R.string.command_setting_success,
                Toast.LENGTH_SHORT
            ).show()

            4 -> {
                val settingFragment = target as SettingFragment

                // The last address must be read before the writes below empty it. Read afterwards,
                // it would always be empty and the reconnect task would never be posted.
                val lastAddress = SpUtil.getString(
                    settingFragment.activity,
                    "ble_last_connect_address",
                    ""
                )
                // With a stored address, a DeviceConnectTask for that address with code 4 is
                // posted to the application's uiHandler. The task is delayed by 2000 ms rather
                // than run here; an empty address posts nothing.
                if (!TextUtils.isEmpty(lastAddress)) {
                    ZalteViaApplication.instance.uiHandler
                        .postDelayed(DeviceConnectTask(lastAddress, 4), 2000)
                }

                // The logout sequence clears the stored connection details and both Bluetooth
                // flags, broadcasts the disconnect action and sets is_logginout to true, all
                // before the login screen opens. Some keys are written more than once; the last
                // write to each key is the value that stays stored.
                SqlHelperUtil.updateBleConnect(settingFragment.activity)
                SpUtil.saveString(settingFragment.activity, "ble_last_connect_success_address", "")
                SpUtil.saveString(settingFragment.activity, "ble_last_connect_address", "")
                SqlHelperUtil.updateMac(settingFragment.activity)
                SpUtil.saveString(settingFragment.activity, "ble_last_connect_pwd", "")
                SpUtil.saveBoolean(settingFragment.activity, "_K_BT_ON_OFF_STATE", false)
                SpUtil.saveBoolean(settingFragment.activity, "_K_IS_BT_CONNECTED", false)
                LocalBroadcastSender.getInstance().sendDisconnectAction()
                SpUtil.saveBoolean(settingFragment.activity, "is_logginout", true)
                SpUtil.saveString(settingFragment.activity, "ble_last_connect_pwd", "")
                SpUtil.saveString(settingFragment.activity, "ble_last_connect_address", "")
                SqlHelperUtil.updateMac(settingFragment.activity)
                SpUtil.saveBoolean(settingFragment.activity, "ble_is_connect_device_success", false)
                SqlHelperUtil.updateBleConnect(settingFragment.activity)
                // NEW_TASK together with CLEAR_TASK starts LoginActivity as the root of a fresh
                // task and drops the existing back stack. The hosting activity is also finished,
                // so Back cannot return to the settings screen.
                val intent = Intent()
                intent.setClass(settingFragment.activity, LoginActivity::class.java)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                settingFragment.startActivity(intent)
                settingFragment.activity.finish()
            }

            5 -> {
                val gpsSportActivity =
                    target as GPSSportActivity

                // Expands the sport screen's bottom sheet fully.
                gpsSportActivity.bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            6 -> {
                val sportTimerTask = target as GPSSportTimerTask

                val activity = sportTimerTask.activity
                // On a paused activity, every pending uiHandler message and callback is dropped.
                // The tick then returns before elapsedSeconds changes or routeLock is taken, so
                // the clock stays frozen while paused.
                if (activity.isPaused) {
                    // 3: distance, 2: pace, 4: calories, 5: speed, 1: time
                    activity.uiHandler.removeMessages(3)
                    activity.uiHandler.removeMessages(2)
                    activity.uiHandler.removeMessages(4)
                    activity.uiHandler.removeMessages(5)
                    activity.uiHandler.removeMessages(1)
                    activity.uiHandler.removeCallbacksAndMessages(null)
                    return
                }

                //活动时间++
                activity.elapsedSeconds = activity.elapsedSeconds  + 1
                // routeLock is held while savedPoints is read and then cleared below.
                activity.routeLock.lock()
                // By this point elapsedSeconds has gone up by one for this tick, so it counts
                // ticks rather than wall time. formatSeconds turns it into the text sent with what
                // = 1. Every later return unlocks routeLock first, and the last line of the branch
                // unlocks it otherwise.
                val time = TimeUtils.formatSeconds(activity.elapsedSeconds )
                val msg = Message.obtain()
                msg.what = 1
                msg.obj = time
                //UI更新
                activity.uiHandler.sendMessage(msg)
                // Pause is checked again after the time message is sent. If it is now set, the
                // distance, pace and speed work for this tick is skipped and the lock is released
                // before returning.
                if (activity.isPaused) {
                    activity.routeLock.unlock()
                    return
                }
                // Totals refresh on even ticks and the 3-second window on multiples of 3. On ticks
                // such as 6 or 12 both blocks run in the same pass, one after the other, under the
                // same lock.
                if (activity.elapsedSeconds  % 2 == 0) {
                    var sportSpeedStr = "0.00"
                    // Distance text: imperial mode converts the value from getDownDouble with
                    // LButil.kmToLBKM2. Metric sends that value as text unless it is exactly 0.0,
                    // in which case the default "0.00" is sent.
                    val sportDistance: Double = activity.getTotalDistanceKm()
                    val roundedKm = BigDecimalUtil.getDownDouble(sportDistance.toString() + "", 2)
                    if (activity.isImperialMode) {
                        sportSpeedStr = LButil.kmToLBKM2(roundedKm).toString()
                    } else {
                        if (roundedKm != 0.0) {
                            sportSpeedStr = roundedKm.toString() + ""
                        }
                    }

                    val msg1 = Message.obtain()
                    msg1.what = 3
                    msg1.obj = sportSpeedStr
                    activity.uiHandler.sendMessage(msg1)

                    //cal去统计表中查询
                    val calories: Double = TravelDao.sumCalories(activity.sportRecordId)
                    // Calories are summed by TravelDao for sportRecordId. A total of exactly 0.0
                    // is sent as "0" rather than "0.0".
                    val msg2 = Message.obtain()
                    msg2.what = 4
                    var calStr = "0"
                    if (calories != 0.0) {
                        calStr = calories.toString()
                    }
                    msg2.obj = calStr
                    activity.uiHandler.sendMessage(msg2)

                    // Pace and speed use the gap between the stored start and last record times,
                    // not elapsedSeconds. If diffDateTimes throws ParseException, only this tick's
                    // pace and speed messages are skipped. The branch still moves on to the
                    // 3-second block and the final unlock.
                    val startTime: String = TravelDao.getStartTime(activity.sportRecordId)
                    val lastTime: String = TravelDao.getLastTime(activity.sportRecordId)
                    val difftime: TimeDisBean
                    try {
                        difftime = TimeUtils.diffDateTimes(startTime, lastTime)
                        Logger.t("GPSSportActivity").e("-refreshSportInfo-: | $difftime")
                        // Folds the gap into seconds. For example, 1 h 2 min 30 s gives 2 * 60.0 +
                        // 30 + 1 * 3600 = 3750.0. Mixing Int, Long and Double terms makes the sum
                        // a Double.
                        val seconds: Double =
                            difftime.min * 60.0 + difftime.s + difftime.hour * 3600L
                        Logger.t("GPSSportActivity").e("-refreshSportInfo-: | totalSecond = $seconds")
                        // A zero gap sends the placeholder pace text instead. This also keeps the
                        // speed formula below from dividing by zero.
                        if (seconds != 0.0) {
                            // Average pace is sent only once at least 0.01 km is recorded. Below
                            // that no pace message goes out on this tick.
                            if (sportDistance >= 0.01) {
                                val pace: String =
                                    CalorieCalculator.calculatePace(sportDistance, difftime)
                                Logger.t("GPSSportActivity").e("-refreshSportInfo-: | pace = $pace")
                                val msg4 = Message.obtain()
                                msg4.what = 2
                                msg4.obj = pace
                                activity.uiHandler.sendMessage(msg4)
                            }
                            // Average speed in km/h: seconds / 60 / 60 gives hours. For example, 3
                            // km over 3750 s gives 3 / 1.0417 ≈ 2.88, which is then passed to
                            // getDownDouble with 1 as its second argument.
                            val pSpeed: Double = sportDistance / (seconds / 60 / 60)

                            Logger.t("GPSSportActivity").e("-refreshSportInfo-: | pSpeed = $pSpeed")

                            val down = BigDecimalUtil.getDownDouble(pSpeed.toString() + "", 1)

                            down.toString() + ""

                            val msg3 = Message.obtain()
                            msg3.what = 5
                            var step = ""
                            // The unit choice here reads BaseUtil.isOpenLengthInch on each tick.
                            // The distance text above uses isImperialMode, and the window speed
                            // below uses isImperialUnits.
                            if (BaseUtil.isOpenLengthInch(activity)) {
                                step = LButil.kmToLBKM1(down).toString()
                            } else {
                                step = down.toString()
                            }
                            msg3.obj = step
                            activity.uiHandler.sendMessage(msg3)
                        } else {
                            val msg4 = Message.obtain()
                            msg4.what = 2
                            msg4.obj = "--’--”"
                            activity.uiHandler.sendMessage(msg4)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }


                if (activity.elapsedSeconds  % 3 == 0) {
                    // savedPoints holds the points collected since the last window. It is read
                    // under routeLock and cleared at the end of this block, so each 3-second
                    // window sums only newly added points. An empty list sends nothing and ends
                    // the tick after unlocking.
                    val beans: ArrayList<LocationPoint> = activity.savedPoints
                    if (beans.isEmpty()) {
                        activity.routeLock.unlock()
                        return
                    }
                    val beanSize = beans.size
                    var distance = 0.0
                    if (!beans.isEmpty()) {
                        var i = 0
                        while (i < beans.size) {
                            val point = beans[i]
                            // Each point's distance is added as an absolute value, so a negative
                            // reading still counts towards the window. The sum is then divided by
                            // 1000 to give distanceKm.
                            distance += Math.abs(point.getDistance())
                            i++
                        }
                    }
                    val distanceKm = Math.abs(distance / 1000)
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | 移动距离:$distanceKm")

                    // No movement in the window: ViewStateUpdater with code 5 is run on the UI
                    // thread, and the tick ends after unlocking. savedPoints is not cleared on
                    // this path.
                    if (distanceKm == 0.0) {
                        activity.runOnUiThread(ViewStateUpdater(activity , 5))
                        activity.routeLock.unlock()
                        return
                    }
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | firstPoint:" + beans[0].toString())
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | lastPoint:" + beans[beanSize - 1].toString())


                    // Realtime pace is computed from the window distance alone; the 3-second
                    // length is not passed to calculateRealTimePace. The result goes out with what
                    // = 6.
                    val realTimePace: String = CalorieCalculator.calculateRealTimePace(distanceKm)
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | realTimePace = $realTimePace")
                    val msg2 = Message.obtain()
                    msg2.what = 6
                    msg2.obj = realTimePace
                    activity.uiHandler.sendMessage(msg2)


                    // Window speed in km/h: 3 s is 3/3600 h, so 0.01 km in the window gives 0.01 /
                    // 0.000833 = 12.0. 3f is a Float, but dividing the Double distance by it still
                    // yields a Double.
                    val pSpeed = distanceKm / (3f / 60 / 60) //每小时多少Km
                    val roundSPeed: Double = BigDecimalUtil.getDownDouble(pSpeed.toString() + "", 1)

                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | pSpeed = $pSpeed")
                    val realTimeSpeed = if (activity.isImperialUnits) {
                        LButil.kmToLBKM1(roundSPeed).toString()
                    } else {
                        roundSPeed.toString()
                    }
                    val msg3 = Message.obtain()
                    msg3.what = 7
                    msg3.obj = realTimeSpeed
                    activity.uiHandler.sendMessage(msg3)
                    // Clearing the window here means the next multiple-of-3 tick starts from an
                    // empty list. The clear happens while routeLock is still held.
                    beans.clear()
                }

                // The unlock for every path that did not return early.
                activity.routeLock.unlock()

            }

            7 -> {
                val googleActivity = target as GPSSportGoogleActivity

                // Expands the bottom sheet of GPSSportGoogleActivity.
                googleActivity.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED)
            }

            8 -> {
                val timerTask = target as GoogleSportTimerTask

                // Mirrors action 6 for GoogleSportTimerTask, using pointLock, sportId and
                // totalDistanceKm. Unlike action 6, a paused tick returns without clearing
                // uiHandler's pending messages.
                if (timerTask.activity.paused) {
                    return
                }
                timerTask.activity.elapsedSeconds = timerTask.activity.elapsedSeconds + 1
                timerTask.activity.pointLock.lock()
                val elapsedTime =
                    TimeUtils.formatSeconds(timerTask.activity.elapsedSeconds)
                val timerMsg = Message.obtain()
                timerMsg.what = 1
                timerMsg.obj = elapsedTime
                timerTask.activity.uiHandler.sendMessage(timerMsg)
                if (timerTask.activity.paused) {
                    timerTask.activity.pointLock.unlock()
                    return
                }
                if (timerTask.activity.elapsedSeconds % 2 == 0) {
                    var sportSpeedStr = "0.00"
                    // Distance text follows inchUnits. In metric, an exact 0.0 leaves the "0.00"
                    // default.
                    val sportDistance: Double = timerTask.activity.totalDistanceKm
                    val roundedKm = BigDecimalUtil.getDownDouble(sportDistance.toString() + "", 2)
                    if (timerTask.activity.inchUnits) {
                        sportSpeedStr = LButil.kmToLBKM2(roundedKm).toString()
                    } else {
                        if (roundedKm != 0.0) {
                            sportSpeedStr = roundedKm.toString() + ""
                        }
                    }
                    val msg1 = Message.obtain()
                    msg1.what = 3
                    msg1.obj = sportSpeedStr
                    timerTask.activity.uiHandler.sendMessage(msg1)


                    //计算实时卡路里
                    //cal去统计表中查询
                    val calories: Double = TravelDao.sumCalories(timerTask.activity.sportId)
                    // Unlike action 6, calories are always sent as calories.toString(), so a zero
                    // total shows as "0.0".
                    val msg2 = Message.obtain()
                    msg2.what = 4
                    msg2.obj = calories.toString()
                    timerTask.activity.uiHandler.sendMessage(msg2)

                    val startTime: String = TravelDao.getStartTime(timerTask.activity.sportId)
                    val lastTime: String = TravelDao.getLastTime(timerTask.activity.sportId)
                    val difftime: TimeDisBean
                    try {
                        difftime = TimeUtils.diffDateTimes(startTime, lastTime)
                        Logger.t("GPSSportActivity").e("-refreshSportInfo-: | $difftime")
                        // Same seconds fold as action 6: hours, minutes and seconds are combined
                        // into one Double. A ParseException from diffDateTimes skips only the pace
                        // and speed messages.
                        val totalSeconds =
                            difftime.min * 60.0 + difftime.s + difftime.hour * 3600L
                        Logger.t("GPSSportActivity")
                            .e("-refreshSportInfo-: | totalSecond = $totalSeconds")
                        if (totalSeconds != 0.0) {
                            if (sportDistance >= 0.01) {
                                val pace: String =
                                    CalorieCalculator.calculatePace(sportDistance, difftime)
                                Logger.t("GPSSportActivity").e("-refreshSportInfo-: | pace = $pace")
                                val msg4 = Message.obtain()
                                msg4.what = 2
                                msg4.obj = pace
                                timerTask.activity.uiHandler.sendMessage(msg4)
                            }
                            // Same average speed formula as action 6, with the same zero guard
                            // above it.
                            val pSpeed: Double = sportDistance / (totalSeconds / 60 / 60)

                            Logger.t("GPSSportActivity").e("-refreshSportInfo-: | pSpeed = $pSpeed")

                            val down = BigDecimalUtil.getDownDouble(pSpeed.toString() + "", 1)
                            down.toString()
                            val msg3 = Message.obtain()
                            msg3.what = 5
                            var step = ""
                            if (BaseUtil.isOpenLengthInch(timerTask.activity)) {
                                step = LButil.kmToLBKM1(down).toString()
                            } else {
                                step = down.toString()
                            }
                            msg3.obj = step
                            timerTask.activity.uiHandler.sendMessage(msg3)
                        } else {
                            val msg4 = Message.obtain()
                            msg4.what = 2
                            msg4.obj = "--’--”"
                            timerTask.activity.uiHandler.sendMessage(msg4)
                        }
                    } catch (e: ParseException) {
                        e.printStackTrace()
                    }
                }


                if (timerTask.activity.elapsedSeconds % 3 == 0) {
                    // Same 3-second window as action 6: savedPoints is summed and then cleared,
                    // all under pointLock.
                    val beans: ArrayList<LocationPoint> = timerTask.activity.savedPoints
                    if (beans.isEmpty()) {
                        timerTask.activity.pointLock.unlock()
                        return
                    }
                    val beanSize = beans.size
                    var distance = 0.0
                    if (!beans.isEmpty()) {
                        var i = 0
                        while (i < beans.size) {
                            val point = beans[i]
                            distance += Math.abs(point.distance)
                            i++
                        }
                    }
                    val distanceKm = Math.abs(distance / 1000)
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | 移动距离:$distanceKm")

                    if (distanceKm == 0.0) {
                        // No movement: GoogleSportUiUpdater with code 5 runs on the UI thread,
                        // then the tick unlocks and returns without clearing savedPoints.
                        timerTask.activity.runOnUiThread(GoogleSportUiUpdater(timerTask.activity , 5))
                        timerTask.activity.pointLock.unlock()
                        return
                    }

                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | firstPoint:" + beans[0].toString())
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | lastPoint:" + beans[beanSize - 1].toString())


                    val realTimePace: String = CalorieCalculator.calculateRealTimePace(distanceKm)
                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | realTimePace = $realTimePace")
                    val msg2 = Message.obtain()
                    msg2.what = 6
                    msg2.obj = realTimePace
                    timerTask.activity.uiHandler.sendMessage(msg2)


                    val pSpeed = distanceKm / (3f / 60 / 60) //每小时多少Km
                    val roundSPeed: Double = BigDecimalUtil.getDownDouble(pSpeed.toString() + "", 1)

                    Logger.t("GPSSportActivity")
                        .e("-refreshSportInfo:3s计算实时配速-: | pSpeed = $pSpeed")
                    // Window speed units follow inchUnitsAtCreate, while the distance text above
                    // follows inchUnits.
                    val realTimeSpeed = if (timerTask.activity.inchUnitsAtCreate) {
                        LButil.kmToLBKM1(roundSPeed).toString()
                    } else {
                        roundSPeed.toString()
                    }
                    val msg3 = Message.obtain()
                    msg3.what = 7
                    msg3.obj = realTimeSpeed
                    timerTask.activity.uiHandler.sendMessage(msg3)
                    beans.clear()
                }

                // The unlock for every path that did not return early.
                timerTask.activity.pointLock.unlock()
            }

            9 -> {
                val sportDetailActivity = target as SportDetailActivity

                // The head record, the per-minute rows and the GPS points are all queried on the
                // thread running this. Only the built results go to bindSportData through
                // runOnUiThread, which runs at once if this is already the UI thread.
                sportDetailActivity.headBean = SqlHelperUtil.getInstance()
                    .getSportModelHead(
                        sportDetailActivity.headCrc
                    )

                Logger.t("GPSSportDetailActivity").e("-querySportDataSet2UI-: | " + sportDetailActivity.headBean)

                sportDetailActivity.originBeans =
                    SqlHelperUtil.getInstance().getSportModelOrigin(sportDetailActivity.headCrc)
                // The per-minute rows are only logged here; they are passed on unchanged to
                // bindSportData.
                for (bean in sportDetailActivity.originBeans) {
                    Logger.t("GPSSportDetailActivity")
                        .e("-querySportDataSet2UI-: 每分钟信息| $bean")
                }

                // gpsBeans is replaced by a new list before it is filled, so running this again
                // does not add to points from an earlier run.
                sportDetailActivity.gpsBeans = ArrayList()
                sportDetailActivity.gpsBeans.addAll(
                    SqlHelperUtil.getInstance()
                        .getSportModeGpsList(sportDetailActivity.headCrc)
                )

                sportDetailActivity.runOnUiThread {
                    SportDetailActivity.bindSportData(
                        sportDetailActivity,
                        sportDetailActivity.headBean,
                        sportDetailActivity.originBeans,
                        sportDetailActivity.gpsBeans
                    )
                }
            }

            10 -> {
                val stepCounter = target as StepCounter

                val stepCountListener = stepCounter.listener
                // The total is forwarded only when a listener is set; with none, the count is
                // simply not delivered.
                if (stepCountListener != null) {
                    stepCountListener.onStepsChanged(stepCounter.totalSteps)
                }
            }

            11 -> {
                val bodyComponentHistoryActivity = target as BodyComponentHistoryActivity

                // Actions 11 to 14, 17, 19, 20 and the else branch each hand the cast target to
                // that activity's own static share helper.
                BodyComponentHistoryActivity.shareScreenshot(bodyComponentHistoryActivity)
            }

            12 -> {
                val ecgMultiLeadReportActivity = target as EcgMultiLeadReportActivity

                EcgMultiLeadReportActivity.shareReport(ecgMultiLeadReportActivity)
            }

            13 -> {
                val hrvHistoryActivity = target as HRVHistoryActivity

                HRVHistoryActivity.shareReport(hrvHistoryActivity)
            }

            14 -> {
                val hrvHistoryNewActivity = target as HRVHistoryNewActivity

                HRVHistoryNewActivity.shareHrvReport(hrvHistoryNewActivity)
            }

            15 -> {
                val metoGroupSubscriber = target as MetoGroupSubscriber

                // Passes the subscriber back to its own static update helper.
                MetoGroupSubscriber.updateMetoView(metoGroupSubscriber)
            }

            16 -> {
                val metoDataLoader = target as MetoDataLoader

                // Builds the Meto chart data for the selected date from one of three sources,
                // picked by which queries return rows. The choices are the bean5 rows, the plain
                // five-thirty rows when the new list exists but bean5 is empty, or the half-hour
                // rate rows.
                val metoActivity = metoDataLoader.activity
                val date = metoActivity.selectedDate
                val newList = ArrayList<RateHistoryData>()
                val mNewFiveThirtyData =
                    SqlHelperUtil.getInstance().getRateFiveThirtyNewListData(date)
                if (mNewFiveThirtyData != null && !mNewFiveThirtyData.isEmpty()) {
                    val gson = Gson()
                    val rightData =
                        SqlHelperUtil.getInstance().getRateFiveThirtyBean5ListData(date)
                    // Without bean5 rows, each five-thirty row becomes a RateHistoryData of type
                    // 5. It carries the row's 30 value as its rate and a five-slot array filled
                    // with -1.
                    if (rightData == null || rightData.isEmpty()) {
                        Logger.t("-梅脱历史-").e("=======================222222222222222")
                        val halfHourRateDataList =
                            SqlHelperUtil.getInstance().getRateFiveThirtyListData(date)
                        for (mRateFiveThirtyBean in halfHourRateDataList) {
                            val ppg = arrayOfNulls<Int>(5)
                            Arrays.fill(ppg, -1)
                            val rateHistoryData = RateHistoryData(
                                5,
                                mRateFiveThirtyBean.getmTime(),
                                mRateFiveThirtyBean.getmHeart30(),
                                ppg as Array<Int>,
                                mRateFiveThirtyBean.getmSport(),
                                0
                            )
                            newList.add(rateHistoryData)
                        }
                    } else {
                        for (mRateFiveThirtyBean in rightData) {
                            val mEcg = mRateFiveThirtyBean.mEcg
                            // mEcg and mPpg are JSON arrays that Gson parses into IntArray. The
                            // nullable casts cover a parse that yields null.
                            val realLeftData =
                                gson.fromJson(mEcg, IntArray::class.java) as IntArray?
                            val realRightData =
                                gson.fromJson(
                                    mRateFiveThirtyBean.mPpg,
                                    IntArray::class.java
                                ) as IntArray?
                            val ecgArray = arrayOfNulls<Int>(5)
                            // The device number is read again for each row from the application
                            // context. A match with either number sends every slot to the PPG
                            // branch below.
                            val number = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext)
                            var isphg = false
                            isphg = number.equals("6509") || number.equals("6506")
                            // Per slot, a non-zero ECG value wins and a zero falls back to PPG.
                            // For example, ECG [0, 72, 70, 71, 69] with PPG [65, 66, 67, 68, 64]
                            // on another device gives [65, 72, 70, 71, 69]. A slot stays null when
                            // neither array has at least five values.
                            for (i in 0..4) {
                                var leftData = 0
                                if (realLeftData != null && realLeftData.size >= 5) {
                                    leftData = realLeftData[i]
                                }
                                // ECG values are used unless missing, zero or the device is 6509/6506; PPG otherwise
                                if (realLeftData != null && realLeftData.size >= 5 && leftData != 0
                                    && !isphg
                                ) {
                                    ecgArray[i] = leftData
                                } else if (realRightData != null && realRightData.size >= 5) {
                                    ecgArray[i] = realRightData[i]
                                }
                            }
                            // These rows keep their stored data type, time and sport value, with
                            // the rate set to 0.
                            val bean = RateHistoryData(
                                mRateFiveThirtyBean.mDataTypes,
                                mRateFiveThirtyBean.mTime,
                                0,
                                ecgArray as Array<Int>,
                                mRateFiveThirtyBean.mSport,
                                0
                            )
                            newList.add(bean)
                        }
                    }
                } else {
                    Logger.t("-梅脱历史-").e("=======================1111111111111")

                    // Third source: the half-hour rate rows, sorted by their natural ordering and
                    // turned into rows of type 30.
                    val halfHourRateDataList =
                        SqlHelperUtil.getInstance().getHalfHourRateListData(date)
                    if (halfHourRateDataList != null && !halfHourRateDataList.isEmpty()) {
                        Collections.sort(halfHourRateDataList)
                        // For today, rows later than the current time are removed. At 14:20 the
                        // cutoff is 14 * 60 + 20 = 860, so a row whose getHMValue() is 870 is
                        // dropped while one at 860 stays.
                        if (date == DateUtil.getToday()) {
                            val sysHour = TimeBean.getSysHour()
                            val sysMiute = TimeBean.getSysMiute()
                            val sysTotalMute = sysHour * 60 + sysMiute
                            val iterable = halfHourRateDataList.iterator()
                            while (iterable.hasNext()) {
                                if (iterable.next().time.getHMValue() > sysTotalMute) {
                                    iterable.remove()
                                }
                            }
                        }
                    }
                    for (halfHourRate in halfHourRateDataList) {
                        val ppg = arrayOfNulls<Int>(5)
                        Arrays.fill(ppg, -1)
                        val rateHistoryData = RateHistoryData(
                            30,
                            halfHourRate.getTime(),
                            halfHourRate.getRate(),
                            ppg as Array<Int>,
                            halfHourRate.getSportValue(),
                            0
                        )
                        newList.add(rateHistoryData)
                    }
                }
                Logger.t("-梅脱历史-")
                    .e("-运动量数据-: | 个数 = " + newList.size)
                // sportValueList is cleared and refilled in place. The activity keeps the same
                // list object, but its contents are replaced by the rows built above.
                val listO: MutableList<MetoView.SportValueData> = metoActivity.sportValueList
                listO.clear()
                for (data in newList) {
                    listO.add(
                        MetoView.SportValueData(
                            data.sportValue,
                            data.timeBean.getHMValue()
                        )
                    )
                    Logger.t("-梅脱历史-").e("-运动量数据-: | :::: $data")
                }
                try {
                    for (i in listO.indices) {
                        val sportValueData = listO[i]
                        Logger.t("-梅脱历史-").e("-abcdefd-: | [" + i + "] ---> " + sportValueData)
                    }
                    // The values are grouped by SportValueTimeMapper, and a new
                    // MetoGroupSubscriber on metoActivity subscribes to the groups. Any exception
                    // thrown while building or subscribing is printed, and the branch continues to
                    // the log loop.
                    val provider = Observable
                        .from(listO)
                        .groupBy(SportValueTimeMapper())
                    provider.subscribe(MetoGroupSubscriber(metoActivity))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // metoValueDataList is only logged here, not changed.
                for (metoViewData in metoActivity.metoValueDataList) {
                    Logger.t("-梅脱历史-").e("-梅脱數據-: | :::: >>>>> $metoViewData")
                }
            }

            17 -> {
                val pTTResultNewActivity = target as PTTResultNewActivity

                PTTResultNewActivity.shareReport(pTTResultNewActivity)
            }

            // ClickDispatcher starts this on a new thread, so the capture and share are posted to
            // the UI thread.
            18 -> (target as RateHistoryDetailActivity).runOnUiThread {
                val rateHistoryDetailActivity = target as RateHistoryDetailActivity

                try {
                    // The detail header and the full nested scroll content are captured as bitmaps
                    // and joined by BaseUtil.combineBitmap into one image for ShareUtil. If any
                    // step throws, the exception is printed and nothing is shared.
                    val viewById = rateHistoryDetailActivity.findViewById<View>(R.id.rate_history_detail_head)
                    val scrollView = rateHistoryDetailActivity.findViewById<NestedScrollView>(R.id.rate_history_nestedscrool)
                    val viewBitmap = BaseUtil.combineBitmap(
                        BaseUtil.getViewBitmap(viewById),
                        BaseUtil.getNetScrollViewBitMap(scrollView)
                    )
                    val shareUtil = ShareUtil(rateHistoryDetailActivity)
                    shareUtil.shareAction(viewBitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            19 -> {
                val sportHistroyActivity = target as SportHistroyActivity

                SportHistroyActivity.shareHistory(
                    sportHistroyActivity
                )
            }

            20 -> {
                val temptureHistoryActivity = target as TemptureHistoryActivity

                TemptureHistoryActivity.shareTempture(temptureHistoryActivity)
            }

            21 -> {
                val bloodDialogTask = target as BloodComponentDialogTask

                // Actions 21 and 23 to 28 only dismiss the loading dialog of the owner reached
                // through the target, through outer for the dialog tasks and through activity for
                // the loaders.
                bloodDialogTask.outer.mLoadingDialog.dismiss()
            }

            22 -> {
                val bloodGlucoseAutoMeasurementInfoFragment =
                    target as BloodGlucoseAutoMeasurementInfoFragment

                // Resets the fragment's glucose UI through its static helper.
                BloodGlucoseAutoMeasurementInfoFragment.resetBloodGlucoseDataUi(bloodGlucoseAutoMeasurementInfoFragment)
            }

            23 -> {
                val bloodGlucoseDialogTask = target as BloodGlucoseDialogTask

                bloodGlucoseDialogTask.outer.mLoadingDialog.dismiss()
            }

            24 -> {
                val historyDataLoader = target as HistoryDataLoader

                historyDataLoader.activity.mLoadingDialog.dismiss()
            }

            25 -> {
                val bloodPressureDialogTask = target as BloodPressureDialogTask

                bloodPressureDialogTask.outer.mLoadingDialog.dismiss()
            }

            26 -> {
                val loadDataTask = target as LoadDataTask

                loadDataTask.activity.mLoadingDialog.dismiss()
            }

            27 -> {
                val accountActivityAccessor = target as RateHistoryUpdateTask

                accountActivityAccessor.activity.mLoadingDialog.dismiss()
            }

            28 -> {
                val mainActivityAccessor = target as HrvHistoryLoader

                mainActivityAccessor.activity.mLoadingDialog.dismiss()
            }

            else -> {
                // Any action code not matched above lands here, so this cast also runs for unknown
                // codes.
                MetoMeasurementHistoryActivity.shareRootView(target as MetoMeasurementHistoryActivity)
            }
        }
    }
}
