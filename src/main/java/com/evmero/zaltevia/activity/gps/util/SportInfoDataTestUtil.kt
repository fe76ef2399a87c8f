/*
 * Builds randomly generated chart data for the sport info view and a fixed list of sport record
 * items. Each chart builder sets fixed max and min values and a duration of 35. It then adds two
 * segments of cells: times 1..12 and times 18..36, so times 13..17 have no cells. Pace and cadence
 * draw whole numbers, while speed and calories draw fractional values. Generated values and
 * segment sizes are written to the Logger.
 */
package com.evmero.zaltevia.activity.gps.util

import com.orhanobut.logger.Logger
import com.evmero.zaltevia.activity.gps.data.MinuteStatistics
import com.evmero.zaltevia.modle.SportMonthRecordItem
import com.evmero.zaltevia.modle.SportRecordBean
import com.evmero.zaltevia.modle.SportRecordItem
import com.evmero.zaltevia.modle.SportsOverviewItem
import com.evmero.zaltevia.modle.TimeBean
import com.evmero.zaltevia.view.SportInfoView
import kotlin.random.Random

object SportInfoDataTestUtil {

    fun getPaceDataWithMinuteStatistics(paceStatistics: SportInfoView.SportInfoData, speedStatistics: SportInfoView.SportInfoData, cadenceStatistics: SportInfoView.SportInfoData, caloriesStatistics: SportInfoView.SportInfoData, data: List<List<MinuteStatistics>>) {
        data.forEach { list ->
            list.forEach { item ->
            }
            paceStatistics.cellData
        }

    }
    //配速
    fun getPaceData(): SportInfoView.SportInfoData {
        val data = SportInfoView.SportInfoData(SportInfoView.SportInfoType.PACE)
        // The pace fields hold 328 as max and 1426 as min, and that same order is passed to the
        // pace cell helper.
        data.maxValue = 328f
        data.minValue = 1426f
        data.duration = 35
        data.cellData.add(getSportPaceCellList(SportInfoView.SportInfoType.PACE, 1, 12, 328, 1426))
        // The end time is data.duration + 1 = 36, and the range is inclusive, so this segment
        // holds 19 cells against 12 in the first.
        data.cellData.add(getSportPaceCellList(SportInfoView.SportInfoType.PACE, 18, data.duration + 1, 328, 1426))
        data.cellData.forEach {
            it.forEachIndexed { index, sportInfoCell ->
                Logger.t("-配速数据-").e("-配速数据-: | $index -- $sportInfoCell")
            }
        }
        // Logs the size of the first segment, which is 12 for times 1..12.
        Logger.t("78789").e("-getCadenceData-: | ${data.cellData[0].size}")
        return data
    }
    /**
     * Calls nextInt(maxValue, minValue + 1), so it expects maxValue to be the smaller bound; with
     * 328 and 1426 the values fall in 328..1426 inclusive. If maxValue were not below minValue +
     * 1, nextInt would throw IllegalArgumentException.
     */
    private fun getSportPaceCellList(type: SportInfoView.SportInfoType, startTime: Int, endTime: Int, maxValue: Int, minValue: Int): MutableList<SportInfoView.SportInfoCell> {
        val list = mutableListOf<SportInfoView.SportInfoCell>()
        // Both endpoints are inclusive, so each integer time in the range gets exactly one cell.
        for (time in startTime..endTime) {
            val random = Random
            val nextInt = random.nextInt(maxValue, minValue + 1)
            list.add(SportInfoView.SportInfoCell(time, nextInt.toFloat()))
        }
        return list
    }
    //步频 120 52
    fun getCadenceData(): SportInfoView.SportInfoData {
        val data = SportInfoView.SportInfoData(SportInfoView.SportInfoType.CADENCE)
        data.maxValue = 120f
        data.minValue = 52f
        data.duration = 35
        data.cellData.add(getSportInfoCellList(SportInfoView.SportInfoType.CADENCE, 1, 12, 120, 52))
        data.cellData.add(getSportInfoCellList(SportInfoView.SportInfoType.CADENCE, 18, data.duration + 1, 120, 52))
        Logger.t("78789").e("-getCadenceData-: | ${data.cellData[0].size}")
        return data
    }
    /**
     * Draws nextInt(minValue, maxValue + 1), so the values include both bounds; for cadence that
     * gives whole numbers from 52 to 120. It requires minValue <= maxValue.
     */
    private fun getSportInfoCellList(type: SportInfoView.SportInfoType, startTime: Int, endTime: Int, maxValue: Int, minValue: Int): MutableList<SportInfoView.SportInfoCell> {
        val list = mutableListOf<SportInfoView.SportInfoCell>()
        for (time in startTime..endTime) {
            val random = Random
            val nextInt = random.nextInt(minValue, maxValue + 1)
            list.add(SportInfoView.SportInfoCell(time, nextInt.toFloat()))
        }
        return list
    }
    //速度 5.01  2.39
    fun getSpeedData(): SportInfoView.SportInfoData {
        val data = SportInfoView.SportInfoData(SportInfoView.SportInfoType.SPEED)
        data.maxValue = 5.01f
        data.minValue = 2.39f
        data.duration = 35
        data.cellData.add(getSportInfoCellList1(SportInfoView.SportInfoType.SPEED, 1, 12, 5.01f, 2.39f))
        data.cellData.add(getSportInfoCellList1(SportInfoView.SportInfoType.SPEED, 18, data.duration + 1, 5.01f, 2.39f))
        Logger.t("78789").e("-getCadenceData-: | ${data.cellData[0].size}")
        return data
    }
    //卡路里
    fun getCaloriesData(): SportInfoView.SportInfoData {
        val data = SportInfoView.SportInfoData(SportInfoView.SportInfoType.CALORIES)
        data.maxValue = 4.5f
        data.minValue = 2.6f
        data.duration = 35
        data.cellData.add(getSportInfoCellList1(SportInfoView.SportInfoType.CALORIES, 1, 12, 4.5f, 2.6f))
        data.cellData.add(getSportInfoCellList1(SportInfoView.SportInfoType.CALORIES, 18, data.duration + 1, 4.5f, 2.6f))
        Logger.t("78789").e("-getCadenceData-: | ${data.cellData[0].size}")
        return data
    }
    /**
     * Scales nextFloat(), which lies in [0, 1), onto [minValue, maxValue). For speed a draw of 0.5
     * gives 2.39 + 0.5 * 2.62 = 3.70, and maxValue itself is never reached.
     */
    private fun getSportInfoCellList1(type: SportInfoView.SportInfoType, startTime: Int, endTime: Int, maxValue: Float, minValue: Float): MutableList<SportInfoView.SportInfoCell> {
        val list = mutableListOf<SportInfoView.SportInfoCell>()
        for (time in startTime..endTime) {
            val random = Random
            val nextFloat = random.nextFloat() * (maxValue - minValue) + minValue
            list.add(SportInfoView.SportInfoCell(time, nextFloat))
        }
        return list
    }

    /**
     * Returns the overview item first, followed by two month items, "2025/04" and then "2025/03".
     */
    fun getSportRecordTestData(): List<SportRecordItem> {
        val list = mutableListOf<SportRecordItem>()
        val sportsOverviewItem = SportsOverviewItem()
        sportsOverviewItem.numberOfSport = 123
        sportsOverviewItem.totalCalories = 1028000
        sportsOverviewItem.totalDistance = 5202000
        sportsOverviewItem.totalSeconds = 571620
        list.add(SportRecordItem(sportsOverviewItem))
        // Only the first of the three beans is built with true; the other two are built with
        // false.
        val sportRecordBean = SportRecordBean(true)
        sportRecordBean.startTime = TimeBean()
        val sportRecordBean2 = SportRecordBean(false)
        sportRecordBean2.startTime = TimeBean()
        val sportRecordBean3 = SportRecordBean(false)
        sportRecordBean3.startTime = TimeBean()
        val sportMonthRecordItem = SportMonthRecordItem()
        sportMonthRecordItem.date = "2025/04"
        // data is set to a fresh mutable list before the beans are added to it.
        sportMonthRecordItem.data = mutableListOf()
        sportMonthRecordItem.data.add(sportRecordBean)
        sportMonthRecordItem.data.add(sportRecordBean2)
        sportMonthRecordItem.data.add(sportRecordBean3)
        list.add(SportRecordItem(sportMonthRecordItem))
        val sportMonthRecordItem2 = SportMonthRecordItem()
        sportMonthRecordItem2.date = "2025/03"
        sportMonthRecordItem2.data = mutableListOf()
        // The same three bean instances go into both months, so a change to any of them shows up
        // under both dates.
        sportMonthRecordItem2.data.add(sportRecordBean)
        sportMonthRecordItem2.data.add(sportRecordBean2)
        sportMonthRecordItem2.data.add(sportRecordBean3)
        list.add(SportRecordItem(sportMonthRecordItem2))
        return list
    }
}
