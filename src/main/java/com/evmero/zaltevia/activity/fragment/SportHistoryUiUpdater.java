/*
 * Turns the sport-mode records into month groups on the UI thread: distinct month keys in
 * first-seen order, each with its records and a kilocalorie total. The groups are appended to the
 * fragment's sportGroupMaps and sportChildLists. The group whose key equals today's month supplies
 * the page total; if there is none, the total is 0.
 */
package com.evmero.zaltevia.activity.fragment;

import android.widget.ExpandableListView;

import androidx.collection.ArrayMap;

import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 按月分组显示运动模式记录
 */
public final class SportHistoryUiUpdater implements Runnable {
    public final SportHistoryLoader loader;

    public final List sportModels;

    public SportHistoryUiUpdater(SportHistoryLoader outer, List sportModels) {
        this.loader = outer;
        this.sportModels = sportModels;
    }

    @Override
    public void run() {
        // A null result leaves the just-cleared lists empty and only zeroes the total. An empty
        // list instead falls through and reaches the no-current-month branch, which also shows 0.
        if (this.sportModels == null) {
            this.loader.fragment.sportTotalText.setText("0");
            return;
        }
        ArrayList months = new ArrayList();
        Iterator<SportModelHeadBean> it = sportModels.iterator();
        while (it.hasNext()) {
            String month = it.next().getStartTime().getMonthForSport();
            // The contains check keeps month keys unique while keeping the order in which they
            // first appear, so the groups follow the database order.
            if (!months.contains(month)) {
                months.add(month);
            }
        }

        Iterator ix = months.iterator();

        while (ix.hasNext()) {
            String key = (String) ix.next();
            ArrayList arrayList = new ArrayList();
            double sportUse = 0.0d;
            for (int i = 0; i < sportModels.size(); i++) {
                SportModelHeadBean sportModelHeadBean = (SportModelHeadBean) sportModels.get(i);

                if (sportModelHeadBean.getStartTime().getMonthForSport().equals(key)) {

                    arrayList.add(sportModelHeadBean);
                    // Each record's kcal is reduced to 1 decimal before adding, and the sum is
                    // reduced again when stored. It is stored under group_text_sum_distace, the
                    // same key the GPS headers use.
                    sportUse = BigDecimalUtil.getDownDouble(sportModelHeadBean.getKCal() + "", 1) + sportUse;
                }
            }

            Map<String, String> headMap = new ArrayMap<String, String>();
            headMap.put("group_text_month", key);
            headMap.put("group_text_sum_distace", "" + BigDecimalUtil.getDownDouble(sportUse + "", 1));
            loader.fragment.sportGroupMaps.add(headMap);
            loader.fragment.sportChildLists.add(arrayList);
        }

        loader.fragment.sportAdapter.notifyDataSetChanged();
        ExpandableListView expandableListView = loader.fragment.sportListView;

        int count = expandableListView.getCount();
        for (int i = 0; i < count; i++) {//分组数量
            expandableListView.expandGroup(i);
        }
        expandableListView.setOnGroupClickListener(new NoExpandGroupClickListener());

        // 如果没有本月，直接显示本月为0，并退出
        if (!months
                .contains(DateUtil.getDateBean(DateUtil.getToday())
                        .getMonthForSport())) {
            loader.fragment.sportTotalText.setText("0");
            return;
        }

        for (Map<String, String> map : (ArrayList<Map<String, String>>) loader.fragment.sportGroupMaps) {
            if (map.get("group_text_month").equals(
                    DateUtil.getDateBean(DateUtil.getToday())
                            .getMonthForSport())) {
                loader.fragment.sportTotalText.setText(map.get("group_text_sum_distace"));
                break;
            }
        }
    }
}
