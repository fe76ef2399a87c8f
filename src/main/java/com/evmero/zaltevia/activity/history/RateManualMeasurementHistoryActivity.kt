/*
 * Shows one day's heart-rate history, with a date bar, zone percentages and counts, a chart that
 * switches between half-hour and one-minute views, and a manual-measurement count. initData binds
 * the views and registers a local broadcast receiver. It then calls loadData, which runs
 * UiTaskRunnable on a fresh thread; the rows it loads come back through showRateData. showRateData
 * refills dataList, picks the layout through updateLayoutVisibility and hands the views to
 * showRateRows. The receiver keeps the warning toggle and manual count current while the screen is
 * open, and onDestroy unregisters it.
 */
package com.evmero.zaltevia.activity.history

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.BaseActivity
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable
import com.evmero.zaltevia.activity.view.RateHistoryHalfHourView
import com.evmero.zaltevia.activity.view.RateHistoryOneminuteView
import com.evmero.zaltevia.activity.view.RateHistoryPercentView
import com.evmero.zaltevia.adapter.RateHistoryRecyAdapter
import com.evmero.zaltevia.ble.readmanager.HeartWarningHandler
import com.evmero.zaltevia.ble.readmanager.ManualMeasurementReadManager
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.sql.SqlHelperFunctions
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.thread.HBThreadPools
import com.evmero.zaltevia.view.BlockPercentView
import com.evmero.zaltevia.view.CalendarPopView

import java.util.ArrayList

import solid.ren.skinlibrary.utils.SkinResourcesUtils
import app.zaltevia.history.RateManualHistoryClickListener
import app.zaltevia.history.ShareScreenshotTask
import cn.peldevo.commons.util.CommonUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class RateManualMeasurementHistoryActivity : BaseActivity() {
    val tag = "RateManualMeasurementHistoryActivity"

    /**
     * Same object as this, named so that code inside the anonymous receiver can reach the
     * activity, where a bare this would mean the receiver.
     */
    val selfActivity: RateManualMeasurementHistoryActivity = this@RateManualMeasurementHistoryActivity

    var headLayout: LinearLayout? = null
    var heartWarningLayout: RelativeLayout? = null
    var heartWarningToggle: ToggleButton? = null
    /**
     * Assigned in initData only after the first loadData call; that call passes isTest false, so
     * it never reads this field before it exists.
     */
    lateinit var calendarPopView: CalendarPopView

    var halfHourView: RateHistoryHalfHourView? = null
    var oneMinuteView: RateHistoryOneminuteView? = null

    lateinit var dateTv: TextView
    lateinit var dayImgLeft: ImageView
    lateinit var dayImgRight: ImageView
    lateinit var dayImgCalendar: ImageView
    lateinit var blockPercentView: BlockPercentView

    var manualMeasurementLayout: RelativeLayout? = null
    var autoMeasurementLayout: RelativeLayout? = null
    var detail5Layout: RelativeLayout? = null
    var manualMeasurementIcon: ImageView? = null
    var autoMeasurementIcon: ImageView? = null
    var countView: TextView? = null

    var maxRateView: TextView? = null
    var minRateView: TextView? = null
    var aveRateView: TextView? = null

    var calmPercentView: RateHistoryPercentView? = null
    var warmupPercentView: RateHistoryPercentView? = null
    var hotFatPercentView: RateHistoryPercentView? = null
    var oxygenPercentView: RateHistoryPercentView? = null
    var unoxygenPercentView: RateHistoryPercentView? = null
    var limitPercentView: RateHistoryPercentView? = null

    var calmCountView: TextView? = null
    var warmupCountView: TextView? = null
    var hotFatCountView: TextView? = null
    var oxygenCountView: TextView? = null
    var unoxygenCountView: TextView? = null
    var limitCountView: TextView? = null

    var level6Color: Int = 0
    var level5Color: Int = 0
    var level4Color: Int = 0
    var level3Color: Int = 0
    var level2Color: Int = 0
    var level1Color: Int = 0
    /**
     * Day being shown, in the same text form DateUtil.getToday returns, since the two are compared
     * for equality.
     */
    lateinit var date: String
    lateinit var yesterday: String
    /**
     * Shared between loadData, which empties it before each load, and showRateData, which refills
     * it with the loaded rows.
     */
    val dataList: ArrayList<RateHistoryData> = ArrayList()
    /**
     * Ordered level 1 to level 6, so zone n takes the color at index n - 1.
     */
    lateinit var levelColors: IntArray
    /**
     * True when the last loaded day has any row with dataType 30; it picks the half-hour layout
     * over the one-minute one.
     */
    var is30MinuteMode = false
    var isLoaded = false
    var scrollView: NestedScrollView? = null

    //数据解析限制值
    var rateLevel1Limit: Float = 0f
    var rateLevel2Limit: Float = 0f
    var rateLevel3Limit: Float = 0f
    var rateLevel4Limit: Float = 0f
    var rateLevel5Limit: Float = 0f
    var rateLevel6Limit: Float = 0f

    var timestamp = 0L

    /**
     * Starts as an unstarted Thread so the first loadData call has something to interrupt.
     */
    var loadThread: Thread = Thread()
    /**
     * Read from the skin in initData and applied again in onResume, so the status bar keeps the
     * header color.
     */
    var statusBarColor = 0

    lateinit var detail30QuartLayout: LinearLayout
    lateinit var detail5QuartLayout: LinearLayout
    lateinit var detail30ListView: RecyclerView
    lateinit var detail30Layout: RelativeLayout
    var adapter: RateHistoryRecyAdapter? = null


    /**
     * Views must be bound and levelColors built before loadData runs, because the loaded rows are
     * drawn into these fields.
     */
    override fun initData() {
        initTitleBarContent(getString(R.string.head_title_history_heart))
        // Registered on the local broadcast manager and removed in onDestroy; the three connection
        // actions refresh the manual-measurement count.
        val localBroadcastHelper = LocalBroadcastManager.getInstance(this)
        val actions = CommonUtils.createActionFilter("heart_waring_operate", "udpate_heart_warnning_toggle"
                , "bbc_disconnected_device_success"
                , "disconnected_device_code_257"
                , "bbc_connecting_device_success"
        )

        localBroadcastHelper.registerReceiver(heartWarningReceiver, actions)
        statusBarColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three)
        mHeadLayout.setBackgroundColor(statusBarColor)
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three)

        // The string template turns a missing "day" extra into the text "null" rather than a
        // Kotlin null.
        date = "${intent.getStringExtra("day")}"

        scrollView = findViewById(R.id.ratetk_nestedscrool)
        headLayout = findViewById(R.id.linear_head_rate_history)
        heartWarningLayout = findViewById(R.id.history_rate_waring)
        heartWarningToggle = findViewById(R.id.history_rate_waring_toggle)
        dateTv = findViewById(R.id.rate_history_top_date)!!
        dayImgLeft = findViewById(R.id.rate_history_top_left)!!
        dayImgRight = findViewById(R.id.rate_history_top_right)!!
        dayImgCalendar = findViewById(R.id.rate_history_top_clendar)!!
        blockPercentView = findViewById(R.id.rate_history_30_blockpercent)!!
        halfHourView = findViewById(R.id.rate_history_main_view)
        oneMinuteView = findViewById(R.id.rate_history_oneminute_view)

        halfHourView = findViewById(R.id.rate_history_main_view)
        oneMinuteView = findViewById(R.id.rate_history_oneminute_view)

        detail5Layout = findViewById(R.id.rate_history_detail_5)
        manualMeasurementLayout = findViewById(R.id.rlManualMeasurement)
        autoMeasurementLayout = findViewById(R.id.rlAutoMeasurement)
        countView = findViewById(R.id.tvCount)

        maxRateView = findViewById(R.id.history_rate_value_max)
        minRateView = findViewById(R.id.history_rate_value_min)
        aveRateView = findViewById(R.id.history_rate_value_ave)

        calmPercentView = findViewById(R.id.rate_history_quart_calmdown)
        warmupPercentView = findViewById(R.id.rate_history_quart_warmup)
        hotFatPercentView = findViewById(R.id.rate_history_quart_hotfat)
        oxygenPercentView = findViewById(R.id.rate_history_quart_oxygen)
        unoxygenPercentView = findViewById(R.id.rate_history_quart_unoxygen)
        limitPercentView = findViewById(R.id.rate_history_quart_limit)

        calmCountView = findViewById(R.id.rate_history_quare_count_calm)
        warmupCountView = findViewById(R.id.rate_history_quare_count_warmup)
        hotFatCountView = findViewById(R.id.rate_history_quare_count_hotfat)
        oxygenCountView = findViewById(R.id.rate_history_quare_count_oxygen)
        unoxygenCountView = findViewById(R.id.rate_history_quare_count_unoxygen)
        limitCountView = findViewById(R.id.rate_history_quare_count_limit)

        detail30QuartLayout = findViewById(R.id.rate_history_30_quart_sportvalue)!!
        detail5QuartLayout = findViewById(R.id.rate_history_5_quart_heart)!!

        detail30ListView = findViewById(R.id.rate_hisotory_detail_30_list)!!
        detail30Layout = findViewById(R.id.rate_hisotory_detail)!!

        autoMeasurementIcon = findViewById(R.id.ivAutoMeasurement)
        manualMeasurementIcon = findViewById(R.id.ivManualMeasurement)

        level6Color = selfActivity.resources.getColor(R.color.rate_history_level_6)
        level5Color = selfActivity.resources.getColor(R.color.rate_history_level_5)
        level4Color = selfActivity.resources.getColor(R.color.rate_history_level_4)
        level3Color = selfActivity.resources.getColor(R.color.rate_history_level_3)
        level2Color = selfActivity.resources.getColor(R.color.rate_history_level_2)
        level1Color = selfActivity.resources.getColor(R.color.rate_history_level_1)

        // Built after the six colors are read, so it holds real values rather than the 0 defaults.
        levelColors = intArrayOf(level1Color, level2Color, level3Color, level4Color, level5Color, level6Color)

        // Each listener gets this activity and a distinct number, one per clickable view: the
        // share icon, the two day arrows, the calendar, the two measurement rows, the detail row,
        // the warning row and its toggle.
        baseImgRight.setOnClickListener(RateManualHistoryClickListener(this, 0))
        dayImgLeft.setOnClickListener(RateManualHistoryClickListener(this, 1))
        dayImgRight.setOnClickListener(RateManualHistoryClickListener(this, 2))
        dayImgCalendar.setOnClickListener(RateManualHistoryClickListener(this, 3))
        manualMeasurementLayout?.setOnClickListener(RateManualHistoryClickListener(this, 4))
        autoMeasurementLayout?.setOnClickListener(RateManualHistoryClickListener(this, 5))
        detail5Layout?.setOnClickListener(RateManualHistoryClickListener(this, 6))
        heartWarningLayout?.setOnClickListener(RateManualHistoryClickListener(this, 7))
        heartWarningToggle?.setOnClickListener(RateManualHistoryClickListener(this, 8))
        Logger.t(tag).i("setDefaultView")

        // The block bar starts as five equal parts of 0.2 each, summing to 1.0, before any day is
        // loaded.
        blockPercentView.setProgressArr(FloatArray(5) { 0.2f })
        // Blocks stepping forward past today: when the shown day is today, the right arrow is
        // disabled and greyed.
        if (date == DateUtil.getToday()) {
            dayImgRight.isEnabled = false
            dayImgRight.setImageResource(R.drawable.healthrepo_see_right_gray)
        }

        dateTv.text = date
        yesterday = DateUtil.getYesterday()

        val isBinder = SpUtil.getBoolean(selfActivity, "ble_is_binder", true)


        val timeStyle = DateFormat.is24HourFormat(selfActivity)

        var mac: String = SpUtil.getString(selfActivity, "ble_last_connect_address", "")

        // Runs on the shared pool, away from the UI thread.
        HBThreadPools.getInstance().execute(ShareScreenshotTask(this, 0))
        // isTest is false here, so no loading dialog is shown and calendarPopView is not yet
        // touched.
        loadData(date, false)

        calendarPopView = CalendarPopView(this, selfActivity, date, 0
                , HistoryDispatchCallback(3, this)
                , CalendarPopView.DataType.HEART)


        // Devices with manual measurement get the auto and manual rows in place of the detail row;
        // updateLayoutVisibility applies the same rule again after each load.
        if (ManualMeasurementReadManager.getInstance().isSupportHeartManualMeasurement) {
            Logger.t(tag).e("》》》》》》》》》》》》》》》》: 支持手动测量")
            autoMeasurementLayout?.visibility = View.VISIBLE
            manualMeasurementLayout?.visibility = View.VISIBLE
            detail5Layout?.visibility = View.GONE
        } else {
            Logger.t(tag).e("》》》》》》》》》》》》》》》》: 支持手动测量")
            autoMeasurementLayout?.visibility = View.GONE
            manualMeasurementLayout?.visibility = View.GONE
            detail5Layout?.visibility = View.VISIBLE
        }
        updateHeartCount(date)
        baseImgRight.visibility = View.VISIBLE
        baseImgRight.setImageResource(R.drawable.app_share)

        // Theme value 2 picks the plain icon set; every other value picks the red variants.
        if (SpUtil.getInt(ZalteViaApplication.mContext, "theme_value", 0) == 2) {
            autoMeasurementIcon?.setImageResource(R.drawable.icon_data_heart_rate_auto_tmode)
            manualMeasurementIcon?.setImageResource(R.drawable.icon_data_heart_rate_lmanual_tmode)
        } else {
            autoMeasurementIcon?.setImageResource(R.drawable.icon_data_heart_rate_auto_tmode_red)
            manualMeasurementIcon?.setImageResource(R.drawable.icon_data_heart_rate_lmanual_tmode_red)
        }
        detail30ListView.visibility = View.GONE
        detail30QuartLayout.visibility = View.GONE
    }

    // Maps a heart rate to its zone 1..6; 0 when it is out of range.
    fun getRateLevel(rate: Int): Int {
        // Trace with limits 60, 70, 80, 90, 100, 120: rate 85 fails 60, 70 and 80 and passes 90,
        // giving 4. Rate 130 is above 120, giving 0, and rate 25 never passes the 30 check, giving
        // 0. Because each test uses <=, a rate equal to a limit lands in the lower zone. If all
        // limits are still 0f, every rate above 30 exceeds rateLevel6Limit and yields 0.
        val f = rate.toFloat()
        var result = 0
        if (rate > 30) {
            if (f > rateLevel6Limit) {
                result = 0
            } else {
                if (f <= rateLevel1Limit) {
                    result = 1
                } else if (f <= rateLevel2Limit) {
                    result = 2
                } else if (f <= rateLevel3Limit) {
                    result = 3
                } else if (f <= rateLevel4Limit) {
                    result = 4
                } else if (f <= rateLevel5Limit) {
                    result = 5
                } else if (f <= rateLevel6Limit) {
                    result = 6
                }
            }
        }
        return result
    }

    /**
     * Turns a minute count into zero-padded hours and minutes: 75 gives "01:15" and 605 gives
     * "10:05". Hours are not wrapped at 24, so 1500 gives "25:00".
     */
    fun formatMinutes(minutes: Int): String {
        val hours = minutes / 60
        val mimi = minutes % 60

        val strH = if (hours >= 10) {
            hours.toString()
        } else {
            "0$hours"
        }
        val strM = if (mimi >= 10) {
            mimi.toString()
        } else {
            "0$mimi"
        }
        return "$strH:$strM"
    }

    /**
     * With isTest set, the short loading dialog appears only when the calendar reports data for
     * that day. Each call first empties dataList and then replaces loadThread.
     */
    fun loadData(date: String, isTest: Boolean) {
        if (isTest && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300)
        }
        dataList.clear()
        // Thread.interrupt only sets the interrupt flag on the earlier loader; it does not stop
        // that thread by force.
        loadThread.interrupt()
        loadThread = Thread(UiTaskRunnable(24, this, date))
        loadThread.start()
    }

    /** Shows the day's rows that UiTaskRunnable(24) loaded. */
    fun showRateData(list: ArrayList<RateHistoryData>) {
        dataList.clear()
        dataList.addAll(list)
        is30MinuteMode = list.any { it.dataType == 30 }
        updateLayoutVisibility()
        // The arrays go in fixed orders: max, min, average, then the six zones from calm to limit,
        // which match levelColors from level 1 to level 6.
        showRateRows(selfActivity, dataList, levelColors, oneMinuteView, halfHourView, arrayOf(maxRateView, minRateView, aveRateView),
                arrayOf(calmPercentView, warmupPercentView, hotFatPercentView, oxygenPercentView, unoxygenPercentView, limitPercentView),
                arrayOf(calmCountView, warmupCountView, hotFatCountView, oxygenCountView, unoxygenCountView, limitCountView), blockPercentView, detail30ListView)
    }

    val heartWarningReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The action is read with !!, so a broadcast with no action throws here.
            val action = intent.action!!
            // The first action is compared exactly; the others match with contains.
            if ("heart_waring_operate" == action) {
                val data = intent.getByteArrayExtra("ble_cmd")
                Logger.t(tag).e("DATA=" + ConvertHelper.byte2HexForShow(data))
                // The raw command bytes go to HeartWarningHandler first, so the view refresh that
                // follows reads the preferences after the handler has run.
                var handler = HeartWarningHandler(selfActivity)
                handler.handler(data, true)
                updateHeartWarningView()
            } else if (action.contains("udpate_heart_warnning_toggle")) {
                updateHeartWarningView()
            } else if (action.contains("bbc_disconnected_device_success")
                    || action.contains("disconnected_device_code_257")) {
                // Only this branch returns early; on disconnect the count is refreshed and the
                // warning view is left as it is.
                Toast.makeText(selfActivity, R.string.command_ble_disconnect_toast, Toast.LENGTH_SHORT).show()
                updateHeartCount(date)
                return
            } else if (action.contains("bbc_connecting_device_success")) {
                // On reconnect the connection record is updated before the count is read again.
                SqlHelperUtil.updateBleConnect(selfActivity)
                updateHeartCount(date)
            }
        }
    }

    /**
     * Leaves the count text blank when the device has no manual measurement or the day has zero
     * manual readings. Otherwise the database count is joined with a string resource into
     * countView.
     */
    fun updateHeartCount(date: String) {
        if (ManualMeasurementReadManager.getInstance().isSupportHeartManualMeasurement) {
            val count = SqlHelperUtil.getInstance().getHeartRateManualDataCount(date)
            if (count == 0) {
                countView?.text = ""
            } else {
                countView?.let {
                    SqlHelperFunctions.setTextConcatIntString(count, getString(R.string.ai_ecg_history_set), it)
                }
            }
        } else {
            countView?.text = ""
        }
    }

    /**
     * The warning row appears only when the "heartWaringFuction" preference is true. Its toggle
     * then mirrors "is_open_heart_waring", and both default to false.
     */
    fun updateHeartWarningView() {
        if (SpUtil.getBoolean(selfActivity, "heartWaringFuction", false)) {
            heartWarningLayout?.visibility = View.VISIBLE
            val isOpen = SpUtil.getBoolean(selfActivity, "is_open_heart_waring", false)
            heartWarningToggle?.isChecked = isOpen
        } else {
            heartWarningLayout?.visibility = View.GONE
        }
    }

    override fun getTitleBarTips(): String {
        return getFunctionTypeStr("fuction_heart_type")
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData, so no broadcast reaches this screen after it is
        // destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(heartWarningReceiver)
    }

    override fun initVew(): View {
        // Inflated with no parent view, so the layout gets no parent layout parameters at this
        // point.
        return LayoutInflater.from(selfActivity).inflate(R.layout.activity_rate_history_kt_manual_measurement, null)
    }

    override fun onResume() {
        super.onResume()
        BaseUtil.setWindowStatusColor(this@RateManualMeasurementHistoryActivity, statusBarColor)
    }


    /**
     * Later assignments win: the mode branch sets the 30-minute and 5-minute groups, and the two
     * 30-minute views are then set to GONE in both modes. The manual-measurement check then
     * decides detail5Layout a final time, and the warning row is refreshed last.
     */
    fun updateLayoutVisibility() {
        if (is30MinuteMode) {
            detail30QuartLayout.visibility = View.VISIBLE
            halfHourView?.visibility = View.VISIBLE
            detail30Layout.visibility = View.VISIBLE
            detail30ListView.visibility = View.VISIBLE

            detail5QuartLayout.visibility = View.GONE
            oneMinuteView?.visibility = View.GONE
            detail5Layout?.visibility = View.GONE
        } else {
            detail5QuartLayout.visibility = View.VISIBLE
            oneMinuteView?.visibility = View.VISIBLE
            detail5Layout?.visibility = View.VISIBLE

            detail30QuartLayout.visibility = View.GONE
            halfHourView?.visibility = View.GONE
            detail30ListView.visibility = View.GONE
            detail30Layout.visibility = View.GONE
        }


        detail30ListView.visibility = View.GONE
        detail30QuartLayout.visibility = View.GONE

        // This repeats the rule from initData because the mode branch above may have made
        // detail5Layout visible again.
        if (ManualMeasurementReadManager.getInstance().isSupportHeartManualMeasurement) {
            autoMeasurementLayout?.visibility = View.VISIBLE
            manualMeasurementLayout?.visibility = View.VISIBLE
            detail5Layout?.visibility = View.GONE
        } else {
            autoMeasurementLayout?.visibility = View.GONE
            manualMeasurementLayout?.visibility = View.GONE
            detail5Layout?.visibility = View.VISIBLE
        }
        updateHeartWarningView()
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }
}
