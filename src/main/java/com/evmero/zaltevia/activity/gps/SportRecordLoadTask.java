/*
 * Loads pages of sport history and builds the grouped list for the record list screen, in a stage
 * chosen by mode. Mode 0 builds the overall summary item once, then loads the next page of device
 * sport heads and of phone travels for the account, appends both to the activity's lists and posts
 * mode 1 to the UI thread. Mode 1 rebuilds the items list from everything loaded so far: the
 * summary, then one month item per groupID. It then updates the empty view, the no-more-data flag
 * and the loading indicators. pendingLoads picks the page, and all state is shared through the
 * activity's fields.
 */
package com.evmero.zaltevia.activity.gps;

import android.os.Build;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportMonthRecordItem;
import com.evmero.zaltevia.modle.SportRecordBean;
import com.evmero.zaltevia.modle.SportRecordItem;
import com.evmero.zaltevia.modle.SportsOverviewItem;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.StringFormatter;
import travel.TravelComparator;
import travel.TravelDao;

public final class SportRecordLoadTask implements Runnable {

    /**
     * 0 loads a page of data; any other value rebuilds the list on the UI thread.
     */
    public final int mode;
    public final SportRecordListActivity listActivity;

    public SportRecordLoadTask(SportRecordListActivity listActivity, int mode) {
        this.mode = mode;
        this.listActivity = listActivity;
    }

    @Override
    public final void run() {
        SportRecordListActivity l = this.listActivity;
        if (this.mode == 0) {
            // The summary is queried only while currentItem is null, so later pages keep the first
            // result.
            if (l.currentItem == null) {
                int meterFromSportModelHead = SqlHelperUtil.getTotalDistanceFromSportModelHead();
                int totalCaloriesFromSportModelHead = SqlHelperUtil.getInstance().getTotalCaloriesFromSportModelHead();
                int totalSportTimeFromSportModelHead = SqlHelperUtil.getInstance().getTotalSportTimeFromSportModelHead();
                // Travel distance and calories are multiplied by 1000 and truncated to int before
                // being added to the head totals; for example 3.2567 becomes 3256.
                int totalDistanceFromAllSport = (int) (SqlHelperUtil.getTotalDistanceFromTravel() * 1000.0D);
                int totalCaloriesFromTravel = (int) (SqlHelperUtil.getInstance().getTotalCaloriesFromTravel() * 1000.0D);
                int totalSportTimeFromTravel = SqlHelperUtil.getInstance().getTotalSportTimeFromTravel();

                SportsOverviewItem item = new SportsOverviewItem();
                // The total record count is also kept in selectedPosition, where later loads
                // compare it with the number of records loaded.
                item.numberOfSport = l.selectedPosition = SqlHelperUtil.getInstance().getSportRecordCount();
                item.totalCalories = (totalCaloriesFromSportModelHead + totalCaloriesFromTravel);
                item.totalDistance = (meterFromSportModelHead + totalDistanceFromAllSport);

                int totalMinutes = totalSportTimeFromSportModelHead + totalSportTimeFromTravel;
                // Rounds totalMinutes up to whole units of 60: 125 gives 2 + 1 = 3, while 120
                // gives exactly 2.
                item.totalSeconds = (totalMinutes / 60 + (totalMinutes % 60 == 0 ? 0 : 1));
                l.currentItem = new SportRecordItem(item);
            }

            // Pages hold 20 records; the travel query uses an offset of (pendingLoads - 1) * 20,
            // so page 1 starts at 0.
            List<SportModelHeadBean> sportRecordsPaginated = SqlHelperUtil.getInstance().getSportRecordsPaginated(l.pendingLoads, 20);
            TravelDao.getInstance();
            List<Travel> travelList = StringFormatter.selectFrom(Travel.class).where("Accounts = ?", l.accountName).orderBy("startTimes DESC").limit(20)
                    .offset((l.pendingLoads - 1) * 20).execute();
            // API 24 and later sort by reverse natural order; older versions use TravelComparator.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Collections.sort(travelList, Comparator.reverseOrder());
            } else {
                Collections.sort(travelList, new TravelComparator());
            }

            // Only when both sources return fewer than 20 records is isRefreshing set, which makes
            // mode 1 mark that no more data remains.
            if (sportRecordsPaginated.size() < 20 && travelList.size() < 20) {
                l.isRefreshing = true;
            }

            l.monthItems.addAll(sportRecordsPaginated);
            l.dayItems.addAll(travelList);
            boolean hasMoreData;
            // hasLoaded is true when the loaded heads plus travels equal the stored total, for
            // example 15 + 23 against a total of 38.
            hasMoreData = l.monthItems.size() + l.dayItems.size() == l.selectedPosition;
            l.hasLoaded = hasMoreData;
            Logger.t("-设备运动-").e("-loadData-: | 第" + l.pendingLoads + "页数  app运动" + travelList.size() + "条， 设备运动" + sportRecordsPaginated.size() + "条, 总app运动数：" + l.dayItems.size() + ", 总设备运动数：" + l.monthItems.size() + " , 总统计数 = " + l.selectedPosition + " isNoMoreData = " + l.hasLoaded);
            l.runOnUiThread(new SportRecordLoadTask(l, 1));
        } else {
            // items is cleared and rebuilt from every page loaded so far, so earlier months are
            // regrouped with the new records.
            ArrayList<SportRecordItem> items = l.items;
            items.clear();
            String accountName = SpUtil.getString(l, "info_account_name", "");
            // TravelDao's account is set from the saved account name before the list is built.
            TravelDao.getInstance().account = accountName;
            ArrayList<SportModelHeadBean> monthItems = l.monthItems;
            ArrayList<Travel> dayItems = l.dayItems;

            //空
            if ((monthItems == null || monthItems.size() == 0) && (dayItems == null || dayItems.size() == 0)) {
                l.clEmpty.setVisibility(View.VISIBLE);
            } else {
                // The summary item is added before the month items; its final place depends on how
                // SportRecordItem sorts.
                items.add(l.currentItem);
                l.clEmpty.setVisibility(View.GONE);
                /*顺序：
                 1 将设备运动 SportModelHeadBean 和手机运动 Travel 转换成 SportRecordBean
                 2 按 groupID 归类
                 3 对每组分别组装成 SportMonthRecordItem 加入 items，组装前先对 data 排序并算出数据
                 4 对 items 排序
                */

                List<SportRecordBean> totalList = new ArrayList<>();
                if (monthItems != null) {
                    for (SportModelHeadBean headBean : monthItems) {
                        Logger.t("getTotalDistanceFromAllSport").e("--: | " + headBean);
                        SportRecordBean record = SportRecordBean.SportModelHeadBean2This(headBean);
                        record.sportName = ResourceUtils.INSTANCE.getWorkoutsTypeDes(headBean.sportType);
                        totalList.add(record);
                    }
                }
                if (dayItems != null) {
                    for (Travel travel : dayItems) {
                        SportRecordBean recordBean = SportRecordBean.PhoneGPSSport2This(travel);
                        Logger.t("-设备运动-").e("-手机运动-: | " + travel.toString() + " ---> " + SportRecordBean.PhoneGPSSport2This(travel).toString());
                        recordBean.sportName = ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(travel.sportType);
                        totalList.add(recordBean);
                    }
                }

                //对totalList进行group归类
                Map<String, List<SportRecordBean>> listMap = new HashMap<>();
                for (SportRecordBean bean : totalList) {
                    String groupID = bean.groupID;
                    List<SportRecordBean> groupList;
                    // Records with the same groupID merge into one month, whether they came from a
                    // device or the phone.
                    if (listMap.containsKey(groupID)) {
                        groupList = listMap.get(groupID);
                    } else {
                        groupList = new ArrayList<>();
                        listMap.put(groupID, groupList);
                    }
                    if (groupList != null)
                        groupList.add(bean);
                }

                //对每个分别组装成 SportMonthRecordItem，
                for (Map.Entry<String, List<SportRecordBean>> entry : listMap.entrySet()) {
                    String month = entry.getKey();
                    List<SportRecordBean> list = entry.getValue();
                    //对data进行排序
                    Collections.sort(list);
                    // Year and month come from the first bean after sorting; year * 12 + month
                    // gives one increasing number, so the next month adds 1 and the next year adds
                    // 12.
                    int year = list.get(0).startTime.getYear();
                    int mon = list.get(0).startTime.getMonth();
                    SportMonthRecordItem monthRecordItem = new SportMonthRecordItem();
                    monthRecordItem.date = month;
                    monthRecordItem.timestamp = year * 12 + mon;
                    // Monthly totals and count are queried by the month key, not summed from the
                    // loaded list; distance and calories are divided by 1000.
                    monthRecordItem.totalDistance = (float) SqlHelperUtil.getTotalDistanceWithMonth(month) / 1000f;
                    monthRecordItem.totalCalories = (SqlHelperUtil.getInstance().getTotalCaloriesWithMonth(month) / 1000f);

                    monthRecordItem.count = (SqlHelperUtil.getInstance().getSportRecordCountWithMonth(month));
                    monthRecordItem.data = list;
                    items.add(new SportRecordItem(monthRecordItem));
                }
                Collections.sort(items);
            }

            if (l.isRefreshing) {
                l.refreshLayout.setNoMoreData(true);
                Logger.t("-设备运动-").e("-setNoMoreData-: | " + true);
            }

            // Load-more finishing, the adapter refresh and hiding the loading indicators happen on
            // both the empty and the filled paths.
            l.refreshLayout.finishLoadMore();
            l.adapter.notifyDataSetChanged();
            l.dismissLoadingDialog();
            l.pbLoading.setVisibility(View.INVISIBLE);
        }
    }
}
