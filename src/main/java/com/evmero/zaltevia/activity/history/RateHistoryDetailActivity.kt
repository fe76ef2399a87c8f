/*
 * Lists one day's 5-minute heart rate rows in detail and shows how they spread over five
 * sport-value blocks. initData reads the "date" extra and loads that day's stored rows, building a
 * five-value rate per row from ECG or PPG JSON. It drops unworn rows with no usable rate, sorts
 * the rest for the list adapter, then fills the block bar from the same rows. Without a date
 * nothing is loaded, but the share button is still set up.
 */
package com.evmero.zaltevia.activity.history

import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.evmero.zaltevia.ZalteViaApplication
import com.evmero.zaltevia.R
import com.evmero.zaltevia.activity.BaseActivity
import com.evmero.zaltevia.activity.ClickDispatcher
import com.evmero.zaltevia.adapter.DividerItemDecoration
import com.evmero.zaltevia.adapter.LinearLayoutManager
import com.evmero.zaltevia.adapter.RateHistoryRecyAdapter
import com.evmero.zaltevia.modle.RateHistoryData
import com.evmero.zaltevia.sql.SqlHelperUtil
import com.evmero.zaltevia.util.BleInfoUtil
import com.evmero.zaltevia.view.BlockPercentView

class RateHistoryDetailActivity : BaseActivity() {

    private val selfActivity = this@RateHistoryDetailActivity
    private lateinit var blockPercentView: BlockPercentView
    private var lastLoadTime = 0L
    /** Time of the last accepted share tap (ClickDispatcher kind 21). */
    var lastClickTime = 0L
    private lateinit var detailListView: RecyclerView
    private lateinit var detailAdapter: RateHistoryRecyAdapter

    companion object {
        const val DEFAULT_INDEX = 0
    }


    override fun initData() {
        initHeadView(resources.getString(R.string.ai_hr_detail_data))
        blockPercentView = findViewById(R.id.rate_history_blockpercent)!!
        detailListView = findViewById(R.id.rate_hisotory_detail_5_list)!!

        val date = intent.getStringExtra("date")
        if (date != null) {
            // Only rows with mDataTypes 5 are kept below, so half-hour rows never reach this
            // screen.
            val rateFiveThirtyList = SqlHelperUtil.getInstance().getRateFiveThirtyBeanNew(date)!!
            val rate5dList = ArrayList<RateHistoryData>()
            val gson = Gson()
            for (rate5 in rateFiveThirtyList) {

                if (rate5.mDataTypes == 5) {
                    // Both columns hold JSON arrays of ints, and a source is used only when it
                    // yields exactly five values.
                    val ecgs = gson.fromJson(rate5.mEcg, Array<Int>::class.java)
                    val ppgs = gson.fromJson(rate5.mPpg, Array<Int>::class.java)

                    // Slots with no usable source stay 0.
                    val rates = arrayOf(0, 0, 0, 0, 0)
                    var isBp77 = false
                    val deviceNumber = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext)
                    if (deviceNumber == "6509" || deviceNumber == "6506") {
                        isBp77 = true
                    }
                    // Example: ECG [0,72,0,0,0] with PPG [70,71,69,68,70] gives 70, 72, 69, 68, 70
                    // on most devices, and the PPG values unchanged on 6509 or 6506.
                    for (i in 0..4) {
                        // non-zero ECG values win, except on 6509/6506 devices
                        if (ecgs != null && ecgs.size == 5 && ecgs[i] != 0 && !isBp77) {
                            rates[i] = ecgs[i]
                        } else if (ppgs != null && ppgs.size == 5) {
                            rates[i] = ppgs[i]
                        }
                    }
                    // A row with mWear 0 is kept only if at least one of its five rates lies in 30
                    // to 220; rows with any other mWear value are kept as they are.
                    if (rate5.mWear == 0) {
                        var zeroOrNot = false
                        // The flag holds only the last value checked, so the loop breaks on the
                        // first in-range rate to keep it true.
                        for (i in rates) {
                            zeroOrNot = i in 30..220
                            if (zeroOrNot) break
                        }
                        if (!zeroOrNot) continue
                    }

                    val rateHistoryData = RateHistoryData(rate5.mDataTypes, rate5.mTime, 0, rates, rate5.mSport, rate5.mWear)
                    rate5dList.add(rateHistoryData)
                }
            }
            if (!rate5dList.isEmpty()) {
                // Sorts in place using RateHistoryData's own ordering.
                rate5dList.sort()
            }
            val is24Hour = DateFormat.is24HourFormat(selfActivity)
            detailAdapter = RateHistoryRecyAdapter(rate5dList, is24Hour, this)
            val layoutManager = LinearLayoutManager(this)
            layoutManager.isSmoothScrollbarEnabled = true
            layoutManager.isAutoMeasureEnabled = true
            detailListView.addItemDecoration(DividerItemDecoration(selfActivity, 1, true))
            detailListView.setHasFixedSize(true)
            detailListView.isFocusable = false
            // Nested scrolling is off, so the list moves with its parent rather than scrolling on
            // its own.
            detailListView.isNestedScrollingEnabled = false
            detailListView.layoutManager = layoutManager
            detailListView.adapter = detailAdapter
            detailAdapter.notifyDataSetChanged()

            // Uses the same thresholds as showRateRows, written here as inclusive bounds: 37 lands
            // in block 0 and 38 in block 1. Unlike there, an empty day leaves every share at 0
            // rather than 0.2.
            val blockShares = FloatArray(5)
            for (rhd in rate5dList) {
                val i = when {
                    rhd.sportValue <= 37 -> 0
                    rhd.sportValue <= 117 -> 1
                    rhd.sportValue <= 233 -> 2
                    rhd.sportValue <= 533 -> 3
                    else -> 4
                }
                blockShares[i] += 1f
            }

            // With no rows, each entry stays 0f.
            if (rate5dList.isNotEmpty()) {
                for (i in blockShares.indices) {
                    // Turns counts into fractions of all rows; for example, 3 of 12 rows gives
                    // 0.25.
                    blockShares[i] /= rate5dList.size.toFloat()
                }
            }
            blockPercentView.setProgressArr(blockShares)

        }
        baseImgRight.visibility = View.VISIBLE
        baseImgRight.setImageResource(R.drawable.app_share)
        baseImgRight.setOnClickListener(ClickDispatcher(21, this))
    }

    override fun initVew(): View {
        val view = LayoutInflater.from(selfActivity).inflate(R.layout.activity_rate_history_detail_kt, null)
        return view
    }
}
