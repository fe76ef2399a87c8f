/*
 * Routes clicks from many screens through one View.OnClickListener. The constructor fixes an
 * integer kind and a target object, and onClick casts the target to the type that kind expects and
 * calls into it. Most branches only forward to a static helper or a member of the target, so the
 * screen classes hold the behaviour and this class only picks it. A kind paired with the wrong
 * target type fails with a ClassCastException at click time, and any kind not listed, including
 * 10, 12 and 16, falls to the PermissionDenyWindow branch.
 */
package com.evmero.zaltevia.activity

import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.Toast
import com.blankj.utilcode.util.KeyboardUtils
import com.lxj.xpopup.core.BottomPopupView
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.ai.AIFunctionActivity
import com.evmero.zaltevia.activity.ai.ui.PrilaBexStylePopup
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity
import com.evmero.zaltevia.activity.connected.alarm.MultiTextAlarmSettingActivity
import com.evmero.zaltevia.activity.connected.oad.BluetrumOTAActivity
import com.evmero.zaltevia.activity.connected.oad.JLOTAActivity
import com.evmero.zaltevia.activity.connected.quick_qrcode.QuickQRCodeListActivity
import com.evmero.zaltevia.activity.connected.setting.BloodGlucosePrivateSettingActivity
import com.evmero.zaltevia.activity.connected.setting.TemperatureAlarmSettingActivity
import com.evmero.zaltevia.activity.connected.setting.game.GameSettingActivity
import com.evmero.zaltevia.activity.connected.setting.game.GameTimePlanningListActivity
import com.evmero.zaltevia.activity.connected.setting.photo_album.PhotoAlbumSettingActivity
import com.evmero.zaltevia.activity.connected.setting.video_dial.VideoFrameExtractionActivity
import com.evmero.zaltevia.activity.contact.ContactSOSSettingActivity
import com.evmero.zaltevia.activity.fragment.HomeFragment
import com.evmero.zaltevia.activity.gps.SportDetailActivity
import com.evmero.zaltevia.activity.history.RateHistoryDetailActivity
import com.evmero.zaltevia.activity.history.SportModelHistoryNewActivity
import com.evmero.zaltevia.activity.history.TemptureHistoryActivity
import com.evmero.zaltevia.modle.SportModelHeadBean
import com.evmero.zaltevia.permission.PermissionDenyWindow
import com.evmero.zaltevia.util.AppSPUtil
import holder.ValueHolder
import app.scan.UiActionRunnable

// Shared click listener; _kind selects which screen's handler runs on _target.
class ClickDispatcher(private val _kind: Int, private val _target: Any) : View.OnClickListener {
    /**
     * The clicked view is passed on only in branches 0, 13, 18, 20 and the else branch; the others
     * act on the target alone.
     */
    override fun onClick(_v: View) {
        when (_kind) {
            0 -> BaseActivity.onAgpsDialogClick(_target as BaseActivity, _v)
            1 -> {
                val entryRunnable: MainActivity.AiEntryRunnable = _target as MainActivity.AiEntryRunnable
                // The AI screen opens only with a connected device and both AppSPUtil watch UI
                // values non-null. A disconnected device gets one toast, and a connected device
                // whose values are still null gets a different toast instead of navigation.
                if (!ZalteViaApplication.isConnected()) {
                    Toast.makeText(entryRunnable.mainActivity.activity, R.string.ai_ble_disconnected, Toast.LENGTH_SHORT).show()
                } else if (AppSPUtil.getWatchUIType() != null && AppSPUtil.getUIDataCustom() != null) {
                    entryRunnable.mainActivity.startActivity(Intent(entryRunnable.mainActivity, AIFunctionActivity::class.java))
                } else {
                    Toast.makeText(entryRunnable.mainActivity.activity, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show()
                }
            }
            // The target is a holder rather than the view itself, so its value is read at click
            // time.
            2 -> KeyboardUtils.hideSoftInput((_target as ValueHolder).value)
            3 -> {
                // The cast is to the concrete popup type, but dismiss is called through the
                // BottomPopupView base type.
                val popup: BottomPopupView = _target as PrilaBexStylePopup
                popup.dismiss()
            }
            // This view has no click action.
            4 -> {}
            5 -> (_target as MultiTextAlarmSettingActivity).toggleContentEditor()
            6 -> BluetrumOTAActivity.handleBack(_target as BluetrumOTAActivity)
            7 -> JLOTAActivity.handleBackClick(_target as JLOTAActivity)
            8 -> QuickQRCodeListActivity.toggleEditMode(_target as QuickQRCodeListActivity)
            9 -> (_target as BloodGlucosePrivateSettingActivity).warningDialog.disMissDialog()
            11 -> TemperatureAlarmSettingActivity.saveAlarmRange(_target as TemperatureAlarmSettingActivity)
            // 10 (ServerHistoryDialActivity deletes inline; ServerDialSaveTask is out of the build), 12
            // (UpdateJLWatchUiActivity) and 16 (VideoDataTestDemoActivity): out of the build.
            13 -> (_target as GameSettingActivity).onClick(_v)
            14 -> GameTimePlanningListActivity.openAddPlanning(_target as GameTimePlanningListActivity)
            15 -> (_target as PhotoAlbumSettingActivity).multiSelectHintDialog.show()
            17 -> (_target as VideoFrameExtractionActivity).finish()
            // The popup is anchored to the clicked view's window, at the bottom and horizontally
            // centred, with no x or y offset.
            18 -> (_target as ContactSOSSettingActivity).popupWindow.showAtLocation(_v, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
            19 -> {
                val fragment: HomeFragment = _target as HomeFragment
                fragment.startActivity(Intent(fragment.mContext, ClassicBTControlActivity::class.java))
            }
            20 -> (_target as SportDetailActivity).onTiltBarClick(_v)
            21 -> {
                val rateActivity = _target as RateHistoryDetailActivity
                // With lastClickTime 10000, a click at 11500 is ignored. A click at 12001 starts
                // UiActionRunnable code 18 on a new thread and stores 12001. Only accepted clicks
                // update lastClickTime, so the window counts from the last accepted click.
                val currentTimeMillis = System.currentTimeMillis()
                // Ignore repeated clicks within 2 seconds.
                if (currentTimeMillis - rateActivity.lastClickTime > 2000L) {
                    Thread(UiActionRunnable(18, rateActivity)).start()
                    rateActivity.lastClickTime = currentTimeMillis
                }
            }
            22 -> {
                val sportActivity = _target as SportModelHistoryNewActivity
                // Every 8th click shows the sport header details.
                if (++sportActivity.clickCount % 8 == 0) {
                    val bean: SportModelHeadBean? = sportActivity.headBean
                    val msg = if (bean != null) {
                        // A dataType of 1 or 2 picks one suffix and every other value picks the
                        // other; sportType and a7ProtectSportType follow, separated by commas.
                        val dataType = bean.dataType
                        StringBuilder("\u6570\u636e\u7c7b\u578b:").append(dataType)
                            .append(if (dataType != 1 && dataType != 2) "-\u65e0GPS" else "-\u6709GPS")
                            .append(",\u8fd0\u52a8\u7c7b\u578b:").append(bean.sportType)
                            .append(",A7Sport:").append(bean.a7ProtectSportType).toString()
                    } else {
                        "\u8fd0\u52a8\u5934\u4e3anull"
                    }
                    sportActivity.showMsg(msg)
                    sportActivity.clickCount = 0
                }
            }
            23 -> (_target as TemptureHistoryActivity).onClick()
            else -> PermissionDenyWindow.onViewClick(_target as PermissionDenyWindow, _v)
        }
    }
}
