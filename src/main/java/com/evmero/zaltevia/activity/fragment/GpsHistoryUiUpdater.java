/*
 * Groups the loaded routes by calendar month on the UI thread and fills the GPS page. Each month
 * becomes a header map (label and summed distance) in gpsGroupMaps, with its routes as the
 * matching entry in gpsChildLists. The sum for the current month of the current year becomes the
 * page total, in km or, when isLengthInch is set, converted to miles. Finally the adapter is
 * notified and the groups are expanded.
 */
package com.evmero.zaltevia.activity.fragment;

import android.text.format.Time;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.collection.ArrayMap;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.TimeUtils;

/**
 * 按月分组显示 GPS 轨迹记录
 */
public final class GpsHistoryUiUpdater implements Runnable {
    public final GpsHistoryLoader outer;

    public GpsHistoryUiUpdater(GpsHistoryLoader outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        FitSportFragment fragment = outer.fragment;
        //当月总计里程
        String suluDis = "0";
        // With no routes, the lists stay as loadGpsHistory cleared them. suluDis stays "0"
        // whenever no route falls in the current month.
        if (fragment.travels.size() > 0) {
            fragment.gpsListView
                    .setVisibility(View.VISIBLE);

            String lastMonth = "";
            // A new group starts whenever the year and month differ from the previous record's,
            // so travels must be sorted with each month's records next to each other.
            for (int index = 0; index < fragment.travels.size(); index++) {
                Travel travelBean = fragment.travels.get(index);
                Logger.t("FitSportFragment").i("-------------->" + travelBean.toString());
                // Start times are parsed as yyyy-MM-dd HH:mm:ss, so characters 5 to 7 hold the
                // two-digit month, and characters 0 to 7 hold the year-month prefix matched below.
                String month = travelBean.getStartTime().substring(5, 7);
                int startYear = TimeUtils.getYear(travelBean.getStartTime());
                if (!lastMonth.equals(startYear + "-" + month)) {
                    String year_month = startYear + "-" + month;
                    List<Travel> travelBeans = fragment.travels;
                    List arrayList = new ArrayList();
                    // Every route whose prefix matches is gathered, not just the current run, so a
                    // group holds all of that month's routes.
                    for (Travel travelBean1 : travelBeans) {
                        if (travelBean1.getStartTime().subSequence(0, 7).equals(year_month)) {
                            arrayList.add(travelBean1);
                        }
                    }
                    Iterator it = arrayList.iterator();
                    double distance = 0.0d;
                    while (it.hasNext()) {
                        // Each route's distance is passed through getDownDouble at 2 decimals
                        // before adding, and the sum is reduced to 2 decimals again below.
                        distance = distance + BigDecimalUtil.getDownDouble(((Travel) it.next()).getDistnce() + "", 2);
                    }
                    int currentYear = TimeUtils.getYear(travelBean.getStartTime());

                    //提取时间对应字符串中的月份信息
                    String currentTime = travelBean.getStartTime();
                    DateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    int startMonth;
                    try {
                        Date date = simpleDateFormat.parse(currentTime);
                        Calendar gc = Calendar.getInstance();
                        gc.setTime(date);
                        startMonth = gc.get(Calendar.MONTH) + 1;//将月份+1，才是平时使用的月份格式
                    } catch (ParseException e) {
                        e.printStackTrace();
                        // On a parse failure the month becomes 0, which can never equal nowMonth
                        // (1 to 12), so that group cannot set the current-month total.
                        startMonth = 0;
                    }
                    Time t = new Time();
                    t.setToNow();
                    int year = t.year;
                    //获取当前时间
                    Time t5 = new Time();
                    t5.setToNow(); // 取得系统时间。
                    int nowMonth = t5.month + 1;

                    double distance2 = BigDecimalUtil.getDownDouble(distance + "", 2);
                    // With imperial units, the sum is converted by LButil.kmToLBKM2 and reduced to
                    // 2 decimals; the same value feeds both the header and the total.
                    if (fragment.isLengthInch) {
                        distance2 = BigDecimalUtil.getDownDouble(LButil.kmToLBKM2(distance2) + "", 2);
                    }
                    //当前年份的当前月份
                    if (year == currentYear && nowMonth == startMonth) {
                        suluDis = "" + distance2;
                    }

                    if (arrayList.size() > 0) {
                        Map<String, String> headMap = new ArrayMap<String, String>();
                        String ctimeString = travelBean.getStartTime().substring(5, 7);
                        Time now = new Time();
                        now.setToNow();
                        String showGroupText;
                        //如果是当前年份，则只显示月份，否则显示带年份的月份
                        if (now.year == currentYear) {
                            showGroupText = String.format(fragment.mStrMonth, ctimeString);
                        } else {
                            showGroupText = String.format(fragment.mStrYearMonth,
                                    currentYear + "", ctimeString);
                        }
                        headMap.put("group_text_month", showGroupText);
                        if (fragment.isLengthInch) {
                            headMap.put("group_text_sum_distace", distance2 + "mile");
                        } else {
                            headMap.put("group_text_sum_distace", distance2 + "km");
                        }

                        fragment.gpsGroupMaps.add(headMap);
                        fragment.gpsChildLists.add(arrayList);

                        Logger.t("FitSportFragment").i("" + arrayList.size());
                    }
                }
                lastMonth = startYear + "-" + month;
            }
        }
        if (fragment.isLengthInch) {
            fragment.gpsTotalText.setText(suluDis);
            fragment.gpsUnitText.setText("mile");
        } else {
            fragment.gpsTotalText.setText(suluDis);
            fragment.gpsUnitText.setText("km");
        }

        // The adapter holds the lists that were just appended to, so notifying it is enough to
        // show the new groups. Every position up to the view's item count is then expanded, and
        // NoExpandGroupClickListener is installed as the group-click handler.
        fragment.gpsAdapter.notifyDataSetChanged();
        ExpandableListView expandableListView = fragment.gpsListView;

        int count = expandableListView.getCount();
        for (int i = 0; i < count; i++) {
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupClickListener(new NoExpandGroupClickListener());
    }
}
