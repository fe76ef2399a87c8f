/*
 * Routes callbacks from several listener interfaces into different screens and subscribers, using
 * the constructor's kind to pick a branch and the type that target is cast to. onDateSelected
 * moves a history screen to a new day, refreshes its date label and forward arrow, and reloads its
 * data. call folds a map of grouped samples into a chart list, either as per-group sums or as
 * per-group max/min pairs. The remaining overrides each cast target to one fixed type and hand off
 * a toast, a UI-thread runnable or a local broadcast. Both kind and target are fixed at
 * construction, and a Kotlin `as` cast to the wrong type throws ClassCastException.
 */
package com.evmero.zaltevia.activity.history

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import auth.RcspAuthHandler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jieli.jl_rcsp.impl.RcspAuth
import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.homehold.MetoSubscriber
import com.evmero.zaltevia.activity.setting.PermissionCheckActivity
import com.evmero.zaltevia.ble.BluetoothService
import com.evmero.zaltevia.ble.readmanager.test.SportModeTestHandler
import com.evmero.zaltevia.modle.MetoBean
import com.evmero.zaltevia.modle.SportModeGpsBean
import com.evmero.zaltevia.modle.SportModelHeadBean
import com.evmero.zaltevia.modle.SportModelOriginBean
import com.evmero.zaltevia.util.BluetoothUtil
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.ToastUtils
import com.evmero.zaltevia.view.MetoView
import callback.DateSelectListener
import app.dispatch.HistoryGroupSubscriber
import rx.functions.Action1

//调度回调，kind 决定 target 的类型及要执行的分支
class HistoryDispatchCallback(@JvmField val kind: Int, @JvmField val target: Any) : Action1<Any?>,
    DateSelectListener, SportModeTestHandler.OnSportParseTestListener,
    BluetoothUtil.OnBluetoothScanPermissionRefuseListener, RcspAuth.IRcspAuthOp {

    /**
     * Kind 1 drives PressureHistoryActivity, kind 2 drives RateHistoryActivity, and any other kind
     * drives RateManualMeasurementHistoryActivity. In each branch the cast runs before the empty
     * check, so a mismatched target throws even when the date is empty, while a null or empty date
     * leaves the screen unchanged.
     */
    override fun onDateSelected(date: String?) {
        when (kind) {
            1 -> {
                val act = target as PressureHistoryActivity
                if (TextUtils.isEmpty(date)) {
                    return
                }
                act.currentDate = date
                // This is plain string equality against DateUtil.getToday(), so the date must be
                // in the same format. Any other day shows the normal right arrow and enables it;
                // today greys it out and disables it, so the user cannot step forward past today.
                if (date != DateUtil.getToday()) {
                    act.ivDateRight.setImageDrawable(act.resources
                            .getDrawable(R.drawable.healthrepo_see_right))
                    act.ivDateRight.isEnabled = true
                } else {
                    act.ivDateRight.setImageDrawable(act.resources
                            .getDrawable(R.drawable.healthrepo_see_right_gray))
                    act.ivDateRight.isEnabled = false
                }
                act.tvDate.text = date
                act.loadPressureData(date, true)
            }
            2 -> {
                val mXRateHistoryActivity = target as RateHistoryActivity

                if (TextUtils.isEmpty(date)) {
                    return
                }
                // The `!!` cannot throw here, because TextUtils.isEmpty already returned early for
                // null.
                mXRateHistoryActivity.date = date!!
                if (date != DateUtil.getToday()) {
                    mXRateHistoryActivity.dayRightImg.setImageDrawable(mXRateHistoryActivity.resources
                            .getDrawable(R.drawable.healthrepo_see_right))
                    mXRateHistoryActivity.dayRightImg.isEnabled = true
                } else {
                    mXRateHistoryActivity.dayRightImg.setImageDrawable(mXRateHistoryActivity.resources
                            .getDrawable(R.drawable.healthrepo_see_right_gray))
                    mXRateHistoryActivity.dayRightImg.isEnabled = false
                }

                mXRateHistoryActivity.dateTv.text = date

                mXRateHistoryActivity.loadData(date, true)
            }
            else -> {
                val mRateManualMeasurementHistoryActivity = target as RateManualMeasurementHistoryActivity

                if (TextUtils.isEmpty(date)) {
                    return
                }
                mRateManualMeasurementHistoryActivity.date = date!!
                if (date != DateUtil.getToday()) {
                    mRateManualMeasurementHistoryActivity.dayImgRight.setImageDrawable(mRateManualMeasurementHistoryActivity.resources
                            .getDrawable(R.drawable.healthrepo_see_right))
                    mRateManualMeasurementHistoryActivity.dayImgRight.isEnabled = true
                } else {
                    mRateManualMeasurementHistoryActivity.dayImgRight.setImageDrawable(mRateManualMeasurementHistoryActivity.resources
                            .getDrawable(R.drawable.healthrepo_see_right_gray))
                    mRateManualMeasurementHistoryActivity.dayImgRight.isEnabled = false
                }
                mRateManualMeasurementHistoryActivity.dateTv.text = date
                // The heart count is refreshed for the new date before loadData starts reloading
                // the list.
                mRateManualMeasurementHistoryActivity.updateHeartCount(date)
                mRateManualMeasurementHistoryActivity.loadData(date, true)
            }
        }
    }

    /**
     * Kind 0 feeds a MetoGroupSubscriber, kind 5 feeds a HistoryGroupSubscriber, and any other
     * kind feeds a MetoSubscriber. The map casts are unchecked, so wrong element types only fail
     * later, when an element is used.
     */
    override fun call(o: Any?) {
        when (kind) {
            0 -> {
                //运动曲线分组求和
                val subscriber = target as MetoGroupSubscriber
                val map = o as Map<Int, Collection<MetoView.SportValueData>>
                for (integer in map.keys) {
                    // Each group's sportValue entries are summed, and the x position is 30 times
                    // the key, so key 3 becomes 90. Results are appended in the map's key
                    // iteration order and the list is never cleared.
                    val i = map[integer]!!.map { d ->
                        d.sportValue
                    }.sum()
                    subscriber.activity.sportValueDataList.add(MetoView.SportValueData(i, 30 * integer))
                }
            }
            5 -> {
                //meto曲线，取每组有效值的最大最小值
                val loader = target as HistoryGroupSubscriber
                val map = o as Map<Int, Collection<MetoBean>>

                for (integer in map.keys) {
                    val integers = map[integer]!!
                    var min = 20.0f
                    var max = 0.0f
                    // Only beans with isValid contribute to max and min. For example, valid metos
                    // 3.2 and 5.1 give max 5.1 and min 3.2, while a group with no valid bean keeps
                    // max 0 and min 20.
                    val validBeans = integers.mapNotNull { bean ->
                        if (bean.isValid) {
                            max = Math.max(bean.meto, max)
                            min = Math.min(bean.meto, min)
                            bean
                        } else
                            null
                    }

                    // The last argument is true only when the group holds exactly one bean, and
                    // that count includes invalid beans.
                    loader.holder.dailyValues.add(MetoView.MetoViewData(max, min, integer, integers.size == 1))
                }
            }
            else -> {
                val subscriber = target as MetoSubscriber
                val map = o as Map<Int, Collection<MetoView.SportValueData>>
                for (integer in map.keys) {
                    val x = map[integer]!!.map {
                        it.sportValue
                    }.sum()
                    subscriber.holder.cachedValues.add(MetoView.SportValueData(x, 30 * integer))
                }
            }
        }
    }

    override fun onBluetoothScanPermissionRefuse() {
        val act = target as PermissionCheckActivity
        ToastUtils.show(act, "Bluetooth is close")
    }

    override fun onSportModelParseComplete(
        aSportParseCache: SportModelHeadBean?,
        sports: MutableList<SportModelOriginBean>?,
        latitudeLongitudes: MutableList<SportModeGpsBean>?
    ) {
        val act = target as SportModelHistoryNewActivity
        // The parsed results are posted to the activity's UI thread. Any null argument makes `!!`
        // throw before the runnable is created.
        act.runOnUiThread(com.jieli.bmp_convert.CallbackRunnable(act, aSportParseCache!!, sports!!, latitudeLongitudes!!, 7))
    }

    /**
     * Nothing is written to the device from here. The auth bytes go into an intent under "JL_DATA"
     * and are broadcast, so delivery depends on a receiver registered for that action with
     * LocalBroadcastManager. The method returns true whether or not the broadcast is received.
     */
    override fun sendAuthDataToDevice(device: BluetoothDevice?, auth_info: ByteArray?): Boolean {
        target as RcspAuthHandler
        val intent = cn.peldevo.commons.util.CommonUtils.logAndCreateIntent(
            Logger.t(RcspAuthHandler.logTag),
            "-sendAuthDataToDevice- 发送设备认证数据, 杰理通知服务是否打开 = " + BluetoothService.isJLNotificationOpen,
            arrayOf<Any>(),
            "ACTION_JL_SEND_DATE_2_DEVICE"
        )
        intent.putExtra("JL_DATA", auth_info)
        // LocalBroadcastManager delivers only within this app's process.
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intent)
        return true
    }
}
