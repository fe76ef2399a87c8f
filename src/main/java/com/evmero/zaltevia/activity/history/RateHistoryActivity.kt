/*
 * Shows one day of heart rate history. initData wires views, colors and click listeners, registers
 * a local broadcast receiver, and starts a background load for the date from the intent. loadData
 * replaces the loader thread with UiTaskRunnable kind 22. showRateData takes that loader's rows,
 * picks the 5-minute or half-hour layout from the rows' data types, and hands the views to the
 * top-level showRateRows, which computes age-based zones, extremes, zone minutes, sport blocks and
 * the list. The heart warning row follows shared preferences and is refreshed on each mode switch
 * and on the two broadcasts.
 */
package com.evmero.zaltevia.activity.history

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton

import androidx.core.widget.NestedScrollView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.BaseActivity
import com.evmero.zaltevia.activity.connected.setting.UiTaskRunnable
import com.evmero.zaltevia.activity.view.RateHistoryHalfHourView
import com.evmero.zaltevia.activity.view.RateHistoryOneminuteView
import com.evmero.zaltevia.activity.view.RateHistoryPercentView
import com.evmero.zaltevia.adapter.RateHistoryRecyAdapter
import com.evmero.zaltevia.ble.readmanager.HeartWarningHandler
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BaseUtil
import com.evmero.zaltevia.util.ConvertHelper
import com.evmero.zaltevia.util.DateUtil
import com.evmero.zaltevia.util.SpUtil
import com.evmero.zaltevia.util.thread.HBThreadPools
import com.evmero.zaltevia.view.BlockPercentView
import com.evmero.zaltevia.view.CalendarPopView

import app.zaltevia.history.RateHistoryClickListener
import app.zaltevia.history.RateHistoryTask
import solid.ren.skinlibrary.utils.SkinResourcesUtils

class RateHistoryActivity : BaseActivity() {
    /**
     * Alias for this activity, used where an inner object such as the broadcast receiver needs the
     * outer instance.
     */
    val selfActivity = this@RateHistoryActivity

    /**
     * Created at the end of initData. loadData reads it only when showLoading is true, so any call
     * with true must come after initData has finished.
     */
    lateinit var calendarPopView: CalendarPopView
    /**
     * Day being shown, taken from the "day" intent extra and compared as a plain string with
     * DateUtil.getToday() to decide whether the forward arrow is usable.
     */
    lateinit var date: String
    lateinit var yesterday: String

    //区间值
    var level1Limit = 0f
    /**
     * The six bounds must rise from level1Limit to level6Limit, since getRateLevel returns the
     * first level whose bound is not below the rate.
     */
    var level2Limit = 0f
    var level3Limit = 0f
    var level4Limit = 0f
    var level5Limit = 0f
    var level6Limit = 0f

    //颜色值
    var levelColors: IntArray? = null
    /**
     * Filled from the rate_history_level_1 to _6 color resources in initData and packed in that
     * order into levelColors, so index 0 colors zone 1. showRateData dereferences levelColors with
     * !!, so it must not run before initData.
     */
    var level1Color = 0
    var level2Color = 0
    var level3Color = 0
    var level4Color = 0
    var level5Color = 0
    var level6Color = 0

    val logTag = "RateHistoryActivity"
    /**
     * Rows of the shown day. They are cleared as soon as a new load starts and refilled by
     * showRateData, and showRateRows sorts this list in place before the adapter gets it.
     */
    val rateDataList = ArrayList<RateHistoryData>()

    /**
     * Current loader thread. It starts as an unstarted placeholder so loadData can always
     * interrupt the previous thread before replacing it.
     */
    var fetchThread = Thread()

    /**
     * Set by showRateData to true when any row has dataType 30; switchViewMode reads it.
     */
    var is30MinMode = false//默认是5分钟模式
    var isLoadingData = false
    var lastLoadTime = 0L


    var rateScrollView: NestedScrollView? = null

    var aveRateTv: TextView? = null
    var maxRateTv: TextView? = null
    var minRateTv: TextView? = null
    var calmCountTv: TextView? = null
    var warmupCountTv: TextView? = null
    var hotfatCountTv: TextView? = null
    var oxygenCountTv: TextView? = null
    var unoxygenCountTv: TextView? = null
    var limitCountTv: TextView? = null

    var calmdownView: RateHistoryPercentView? = null
    var warmupView: RateHistoryPercentView? = null
    var hotfatView: RateHistoryPercentView? = null
    var oxygenView: RateHistoryPercentView? = null
    var unoxygenView: RateHistoryPercentView? = null
    var limitView: RateHistoryPercentView? = null

    lateinit var dayLeftImg: ImageView
    lateinit var dateTv: TextView
    lateinit var dayRightImg: ImageView
    lateinit var calendarImg: ImageView
    var headLinearLayout: LinearLayout? = null

    lateinit var quartLayoutHeart30: LinearLayout
    lateinit var quartLayoutHeart5: LinearLayout
    lateinit var detail30ListView: RecyclerView
    var detail5Layout: RelativeLayout? = null
    lateinit var detail30Layout: RelativeLayout

    var heartWaringLayout: RelativeLayout? = null
    var heartWaringToggle: ToggleButton? = null

    var halfHourView: RateHistoryHalfHourView? = null
    var oneMinuteView: RateHistoryOneminuteView? = null

    lateinit var blockPercent30View: BlockPercentView

    lateinit var rateAdapter: RateHistoryRecyAdapter

    /**
     * Returns 0 for rates of 30 or below and for rates above level6Limit. Otherwise it returns the
     * first level from 1 to 6 whose bound is at or above the rate; for example, bounds 95, 114,
     * 133, 152, 171 and 190 put 120 in level 3.
     */
    private fun getRateLevel(arate: Int): Int {
        return if (arate > 30 && arate <= level6Limit) {
            val rate = arate.toFloat()
            if (rate <= level1Limit) {
                1
            } else if (rate <= level2Limit) {
                2
            } else if (rate <= level3Limit) {
                3
            } else if (rate <= level4Limit) {
                4
            } else if (rate <= level5Limit) {
                5
            } else if (rate <= level6Limit) {
                6
            } else {
                0
            }
        } else {
            0
        }
    }


    /**
     * Splits a minute count into zero-padded hours and minutes without wrapping at a day: 125
     * gives "02:05" and 1500 gives "25:00".
     */
    private fun formatMinutes(minutes: Int): String {
        val minHour = minutes / 60
        val mins = minutes % 60
        val hh = if (minHour >= 10) minHour.toString() + "" else "0$minHour"
        val mm = if (mins >= 10) mins.toString() + "" else "0$mins"

        return "$hh:$mm"
    }

    /**
     * Clears the current rows first so nothing stale remains while UiTaskRunnable kind 22 loads
     * the date on a new thread. Interrupting the old thread only sets its interrupt flag, so it
     * stops only if its runnable checks that flag.
     */
    fun loadData(date: String, showLoading: Boolean) {
        // The check short-circuits on showLoading, which lets initData call this with false before
        // calendarPopView exists. The dialog appears only for days the calendar reports as having
        // data.
        if (showLoading && calendarPopView.isHaveData(date)) {
            mLoadingDialog.showNoTipsWithDismiss(300L)
        }
        rateDataList.clear()
        fetchThread.interrupt()
        fetchThread = Thread(UiTaskRunnable(22, this@RateHistoryActivity, date))
        fetchThread.start()
    }

    /** Shows the day's rows that UiTaskRunnable(22) loaded. */
    fun showRateData(list: ArrayList<RateHistoryData>) {
        // The incoming list is copied into rateDataList rather than kept, so the activity's own
        // list stays the one that later loads clear.
        rateDataList.clear()
        rateDataList.addAll(list)
        // A single half-hour row switches the whole day to the 30-minute layout, yet every row,
        // including 5-minute ones, is still passed on to showRateRows.
        is30MinMode = list.any { it.dataType == 30 }
        switchViewMode()
        // The value fields go in the order max, min, average, and the six zone arrays run from
        // calm down to limit, matching the indices showRateRows writes.
        showRateRows(selfActivity, rateDataList, levelColors!!, oneMinuteView, halfHourView,
                arrayOf(maxRateTv, minRateTv, aveRateTv), arrayOf(calmdownView, warmupView, hotfatView, oxygenView, unoxygenView, limitView),
                arrayOf(calmCountTv, warmupCountTv, hotfatCountTv, oxygenCountTv, unoxygenCountTv, limitCountTv), blockPercent30View, detail30ListView)
    }

    var statusBarColor = 0

    /**
     * Shows one layout group and hides the other; null views are skipped. It ends by refreshing
     * the warning row so that row matches preferences after every switch.
     */
    fun switchViewMode() {
        if (is30MinMode) {
            quartLayoutHeart30.visibility = View.VISIBLE
            halfHourView?.visibility = View.VISIBLE
            detail30Layout.visibility = View.VISIBLE
            detail30ListView.visibility = View.VISIBLE
            quartLayoutHeart5.visibility = View.GONE
            oneMinuteView?.visibility = View.GONE
            detail5Layout?.visibility = View.GONE
        } else {
            quartLayoutHeart5.visibility = View.VISIBLE
            oneMinuteView?.visibility = View.VISIBLE
            detail5Layout?.visibility = View.VISIBLE
            quartLayoutHeart30.visibility = View.GONE
            halfHourView?.visibility = View.GONE
            detail30ListView.visibility = View.GONE
            detail30Layout.visibility = View.GONE
        }

        refreshHeartWaringView()
    }

    /**
     * The first action carries a device command under "ble_cmd", which is logged as hex and passed
     * to HeartWarningHandler before the row is redrawn. The second action only redraws the row
     * from preferences.
     */
    val heartWaringReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action!!
            if (action == "heart_waring_operate") {
                val data = intent.getByteArrayExtra("ble_cmd")
                Logger.t(logTag).e("DATA=" + ConvertHelper.byte2HexForShow(data))
                HeartWarningHandler(selfActivity).handler(data, true)
                refreshHeartWaringView()//专门更新界面

            } else if (action.contains("udpate_heart_warnning_toggle")) {
                //设置后更新本地toggle
                refreshHeartWaringView()
            }
        }
    }

    /**
     * Reads two shared-preference flags. "heartWaringFuction" decides whether the row is shown at
     * all, and only when it is shown does "is_open_heart_waring" set the toggle, so a hidden row
     * keeps its previous checked state.
     */
    private fun refreshHeartWaringView() {
        val isStatusOn = SpUtil.getBoolean(selfActivity, "heartWaringFuction", false)

        if (!isStatusOn) {
            heartWaringLayout?.visibility = View.GONE
        } else {
            heartWaringLayout?.visibility = View.VISIBLE
            val isOpen = SpUtil.getBoolean(selfActivity, "is_open_heart_waring", false)
            heartWaringToggle?.isChecked = isOpen
        }
    }

    override fun getTitleBarTips(): String {
        val functionTypeStr = getFunctionTypeStr("fuction_heart_type")
        return functionTypeStr
    }

    override fun initVew(): View {
        val view = LayoutInflater.from(selfActivity).inflate(R.layout.activity_rate_history_kt, null)
        return view
    }

    /**
     * Order matters here. Views and levelColors must exist before loadData can deliver rows, and
     * calendarPopView is built only after loadData(date, false), so that call must keep
     * showLoading false.
     */
    override fun initData() {
        initTitleBarContent(getString(R.string.head_title_history_heart))

        // LocalBroadcastManager delivers only broadcasts sent within this app, so the receiver
        // hears nothing from other apps.
        val localBroadcastManager = LocalBroadcastManager.getInstance(this)
        val intentFilter = IntentFilter().apply {
            addAction("heart_waring_operate")
            addAction("udpate_heart_warnning_toggle")
        }
        localBroadcastManager.registerReceiver(heartWaringReceiver, intentFilter)

        // Kept in a field so onResume can reapply it to the window each time the screen returns.
        statusBarColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three)
        mHeadLayout.setBackgroundColor(statusBarColor)
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three)
        date = intent.getStringExtra("day").toString()

        rateScrollView = findViewById(R.id.ratetk_nestedscrool)

        headLinearLayout = findViewById(R.id.linear_head_rate_history)
        heartWaringLayout = findViewById(R.id.history_rate_waring)
        heartWaringToggle = findViewById(R.id.history_rate_waring_toggle)

        dateTv = findViewById(R.id.rate_history_top_date)!!


        dayLeftImg = findViewById(R.id.rate_history_top_left)!!
        dayRightImg = findViewById(R.id.rate_history_top_right)!!
        calendarImg = findViewById(R.id.rate_history_top_clendar)!!


        blockPercent30View = findViewById(R.id.rate_history_30_blockpercent)!!
        halfHourView = findViewById(R.id.rate_history_main_view)


        oneMinuteView = findViewById(R.id.rate_history_oneminute_view)
        halfHourView = findViewById(R.id.rate_history_main_view)
        oneMinuteView = findViewById(R.id.rate_history_oneminute_view)

        detail5Layout = findViewById(R.id.rate_history_detail_5)

        maxRateTv = findViewById(R.id.history_rate_value_max)
        minRateTv = findViewById(R.id.history_rate_value_min)
        aveRateTv = findViewById(R.id.history_rate_value_ave)

        calmdownView = findViewById(R.id.rate_history_quart_calmdown)
        warmupView = findViewById(R.id.rate_history_quart_warmup)
        hotfatView = findViewById(R.id.rate_history_quart_hotfat)
        oxygenView = findViewById(R.id.rate_history_quart_oxygen)
        unoxygenView = findViewById(R.id.rate_history_quart_unoxygen)
        limitView = findViewById(R.id.rate_history_quart_limit)

        calmCountTv = findViewById(R.id.rate_history_quare_count_calm)
        warmupCountTv = findViewById(R.id.rate_history_quare_count_warmup)
        hotfatCountTv = findViewById(R.id.rate_history_quare_count_hotfat)
        oxygenCountTv = findViewById(R.id.rate_history_quare_count_oxygen)
        unoxygenCountTv = findViewById(R.id.rate_history_quare_count_unoxygen)
        limitCountTv = findViewById(R.id.rate_history_quare_count_limit)

        quartLayoutHeart30 = findViewById(R.id.rate_history_30_quart_sportvalue)!!
        quartLayoutHeart5 = findViewById(R.id.rate_history_5_quart_heart)!!

        detail30ListView = findViewById(R.id.rate_hisotory_detail_30_list)!!
        detail30Layout = findViewById(R.id.rate_hisotory_detail)!!

        level6Color = selfActivity.resources.getColor(R.color.rate_history_level_6)
        level5Color = selfActivity.resources.getColor(R.color.rate_history_level_5)
        level4Color = selfActivity.resources.getColor(R.color.rate_history_level_4)
        level3Color = selfActivity.resources.getColor(R.color.rate_history_level_3)
        level2Color = selfActivity.resources.getColor(R.color.rate_history_level_2)
        level1Color = selfActivity.resources.getColor(R.color.rate_history_level_1)
        // This order decides which zone gets which color, because showRateRows uses colors[i] for
        // zone i.
        levelColors = intArrayOf(level1Color, level2Color, level3Color, level4Color, level5Color, level6Color)

        // the second argument selects which click action the listener runs
        baseImgRight.setOnClickListener(RateHistoryClickListener(this, 0))
        dayLeftImg.setOnClickListener(RateHistoryClickListener(this, 1))
        dayRightImg.setOnClickListener(RateHistoryClickListener(this, 2))
        calendarImg.setOnClickListener(RateHistoryClickListener(this, 3))
        detail5Layout?.setOnClickListener(RateHistoryClickListener(this, 4))
        heartWaringLayout?.setOnClickListener(RateHistoryClickListener(this, 5))
        heartWaringToggle?.setOnClickListener(RateHistoryClickListener(this, 6))

        Logger.t(logTag).i("setDefaultView")

        // Five equal shares of 0.2 form the block bar's starting state; showRateRows uses the same
        // values for a day without rows.
        val evenShares = FloatArray(5)
        for (i in evenShares.indices) {
            evenShares[i] = 0.2f
        }
        blockPercent30View.setProgressArr(evenShares)
        // Today has no later day to move to, so the forward arrow is disabled and shown in gray.
        if (date == DateUtil.getToday()) {
            dayRightImg.isEnabled = false
            dayRightImg.setImageResource(R.drawable.healthrepo_see_right_gray)
        }
        dateTv.text = date
        yesterday = DateUtil.getYesterday()

        val isBinder = SpUtil.getBoolean(selfActivity, "ble_is_binder", true)
        val is24H = DateFormat.is24HourFormat(selfActivity)
        val currentDeviceAddress: String = SpUtil.getString(selfActivity, "ble_last_connect_address", "")
        // RateHistoryTask kind 0 runs on the shared pool, separately from the fetchThread that
        // loadData starts just below.
        HBThreadPools.getInstance().execute(RateHistoryTask(this, 0))
        loadData(date, false)

        calendarPopView = CalendarPopView(this, selfActivity, date,
                0, HistoryDispatchCallback(2, this),
                CalendarPopView.DataType.HEART)

        baseImgRight.visibility = View.VISIBLE
        baseImgRight.setImageResource(R.drawable.app_share)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initData. Without it the manager would keep a receiver
        // that holds this destroyed activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(heartWaringReceiver)
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the skin color read in initData, since another screen may have changed the
        // window status color.
        BaseUtil.setWindowStatusColor(this, statusBarColor)
    }

    companion object {
        const val DEFAULT_SELECTION = 0
    }
}

/**
 * Fills the day views of the heart rate history screens from the rows UiTaskRunnable loaded: zones
 * from the age's maximum rate (220 - age; zone n up to (0.4 + 0.1 n) of it), max/min/average,
 * minutes per zone (a 5-minute row holds one value per minute, a half-hour row one for 30
 * minutes), the charts, the sport value blocks and the list.
 */
fun showRateRows(a: Activity, rows: ArrayList<RateHistoryData>, colors: IntArray, oneMinute: RateHistoryOneminuteView?,
                 halfHour: RateHistoryHalfHourView?, values: Array<TextView?>, zoneViews: Array<RateHistoryPercentView?>,
                 zoneTexts: Array<TextView?>, blocksView: BlockPercentView, listView: RecyclerView) {
    // Sorts the caller's list in place, so the caller's rateDataList is reordered too. colors,
    // zoneViews and zoneTexts need at least six entries and values at least three, because indices
    // up to 5 and 2 are written.
    rows.sort()
    val maxRate = 220f - SqlHelperUtil.getUserbean(a).age
    // Example: age 30 gives maxRate 190 and limits of about 95, 114, 133, 152, 171 and 190.
    val limits = FloatArray(6) { (0.5f + 0.1f * it) * maxRate }
    // The one-minute chart gets a tenth of maxRate (19 at age 30) plus the six age-based limits.
    // The half-hour chart below gets fixed values that do not depend on age.
    oneMinute?.setExeclProperty(0.1f * maxRate, limits)
    oneMinute?.setDataColor(colors)
    oneMinute?.setExeclData(rows)
    halfHour?.setExeclProperty(30f, floatArrayOf(60f, 90f, 120f, 150f, 180f))
    halfHour?.setExeclData(rows)
    val minutes = IntArray(6)
    val rates = ArrayList<Int>()
    val blocks = FloatArray(5)
    for (row in rows) {
        // The index is how many of the four thresholds the sport value exceeds: 37 gives block 0,
        // 38 gives block 1 and 600 gives block 4. These are the same bounds as the when in
        // RateHistoryDetailActivity.
        blocks[intArrayOf(37, 117, 233, 533).count { row.sportValue > it }] += 1f
        // A half-hour row adds its single rate30, and a 5-minute row adds each value of rateArr5.
        // Values outside 30 to 220, such as 0, are skipped entirely.
        for (r in if (row.dataType == 30) listOf(row.rate30) else row.rateArr5.toList()) if (r in 30..220) {
            rates.add(r)
            // Finds the first limit at or above the rate. At age 30, 120 lands in zone index 2
            // (limit 133) and 40 in index 0; a rate above 190 gives -1, so it still counts toward
            // max, min and average but toward no zone.
            val zone = limits.indexOfFirst { r <= it }
            if (zone >= 0) minutes[zone] += if (row.dataType == 30) 30 else 1
        }
    }
    values[0]?.text = rates.maxOrNull()?.toString() ?: "--"
    values[1]?.text = rates.minOrNull()?.toString() ?: "--"
    // Integer average, truncated: 70 and 71 give 70.
    values[2]?.text = if (rates.isEmpty()) "--" else (rates.sum() / rates.size).toString()
    // Kept at least 1 so that a day with no zoned minutes divides by 1 and every share is 0
    // instead of NaN.
    val all = minutes.sum().coerceAtLeast(1).toFloat()
    for (i in 0..5) {
        zoneViews[i]?.setProperty(minutes[i] / all, colors[i])
        // 95 minutes prints as 01:35.
        zoneTexts[i]?.text = String.format("%02d:%02d", minutes[i] / 60, minutes[i] % 60)
    }
    // Without rows each block gets 0.2, matching the start state set in initData. Otherwise each
    // block gets its share of rows; for example, 1 of 4 rows gives 0.25.
    blocksView.setProgressArr(FloatArray(5) { if (rows.isEmpty()) 0.2f else blocks[it] / rows.size })
    // A new layout manager and adapter are set on every call, replacing whatever the list showed
    // before.
    listView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(a)
    listView.adapter = RateHistoryRecyAdapter(rows, DateFormat.is24HourFormat(a), a)
}
