/*
 * Collects per-half-hour GroupedObservables of HRV readings and builds the activity's group and
 * child lists from them. onNext turns each group into a one-key map for HrvGroupMapHandler, which
 * fills maxArr, minArr and the activity's childList. onCompleted reads those results, so it
 * depends on that per-group work having run. It creates one HrvGroup header per slot that is due,
 * lines childList up with the headers, and puts both in newest-first order. It then drops groups
 * that have no valid data or no valid children, refills the activity's lists and notifies the
 * adapter.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.HRVHistoryNewActivity;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HrvChild;
import com.evmero.zaltevia.modle.HrvGroup;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import rx.Subscriber;
import rx.observables.GroupedObservable;

public final class HrvStatsSubscriber extends Subscriber {

    public final HRVHistoryNewActivity activity;
    /**
     * Indexed by half-hour slot. The array length sets how many slots onCompleted walks.
     */
    public final int[] maxArr;
    public final int[] minArr;

    public HrvStatsSubscriber(HRVHistoryNewActivity hrvHistoryNewActivity,
                              int[] maxArr, int[] minArr) {
        this.activity = hrvHistoryNewActivity;
        this.maxArr = maxArr;
        this.minArr = minArr;
    }

    @Override
    public final void onCompleted() {
        Logger.t("HRVHistoryNewActivity").i("maxArr=" + Arrays.toString(maxArr));
        Logger.t("HRVHistoryNewActivity").i("minArr=" + Arrays.toString(minArr));

        //创建组数据，
        int nowHourMinuteInt = TimeBean.getSysHour() * 60 + TimeBean.getSysMiute();

        // On today's date only slots that have already started pass, and these form a prefix 0..k.
        // Because of that, add(i, group) inserts at consecutive positions.
        for (int i = 0; i < maxArr.length; i++) {
            int maxHrv = maxArr[i];
            int minHrv = minArr[i];

            //不是今天或者 今天这一时刻之前mark
            if (!activity.currentDate.equals(DateUtil.getToday()) ||
                    i * 30 <= nowHourMinuteInt) {
                // Example: i = 3 spans minutes 90 to 120 and carries that slot's extremes.
                HrvGroup group = new HrvGroup(i * 30, i * 30 + 30, maxHrv, minHrv);
                activity.groupList.add(i, group);
            }
        }

        //把多余的child删除
        while (activity.childList.size() > activity.groupList.size()) {
            // Trailing children are trimmed so that childList index i still pairs with groupList
            // index i.
            activity.childList.removeLast();
        }

        //时间倒序排列
        Collections.reverse(activity.groupList);
        Collections.reverse(activity.childList);

        //=====================================调试=====================================>
        for (int i = 0; i < activity.groupList.size(); i++) {
            Logger.t("HRVHistoryNewActivity").v(activity.groupList.get(i).toString());
        }

        for (int i = 0; i < activity.childList.size(); i++) {
            Logger.t("HRVHistoryNewActivity").e("HRV统计处理>>组===================>" + activity.groupList.get(i).toString());
            for (int j = 0; j < activity.childList.get(i).size(); j++) {
                Logger.t("HRVHistoryNewActivity").v("HRV统计处理>>元：：：：：" + activity.childList.get(i).get(j).toString());
            }
        }

        Logger.t("HRVHistoryNewActivity").e("HRV统计处理>>组数量===================>" + activity.groupList.size());
        Logger.t("HRVHistoryNewActivity").e("HRV统计处理>>元数量===================>" + activity.childList.size());

        //=====================================调试=====================================<

        List<HrvGroup> hrvGroups = new ArrayList<>();
        List<List<HrvChild>> hrvChildren = new LinkedList<>();

        //去除--全部的组和组下面的元
        for (int i = 0; i < activity.groupList.size(); i++) {
            HrvGroup group = activity.groupList.get(i);
            Logger.t("HRVHistoryNewActivity").i("HRV统计处理:filterInvalidData===============>组：" + group.toString());

            // A group is dropped when its extremes are the untouched 1/210 pair or the 255/255
            // marker that HrvGroupMapHandler writes when no reading is valid.
            int maxHrv = group.getMaxHrv();
            int minHrv = group.getMinHrv();

            if ((minHrv == 210 && maxHrv == 1)
                    || (minHrv == 255 && maxHrv == 255)) {
                Logger.t("HRVHistoryNewActivity").i("===============>过滤掉改组：" + group.toString());
            } else {

                Logger.t("HRVHistoryNewActivity").e("HRV统计处理:ShowData>>>===============>组：" + group.toString());

                // Sorting uses HrvChild's own compareTo.
                Collections.sort(activity.childList.get(i));
                for (HrvChild origin : activity.childList.get(i)) {
                    Logger.t("HRVHistoryNewActivity").i("HRV统计处理:ShowData>>>-----元：" + origin.toString());
                }

                List<HrvChild> child = activity.childList.get(i);

                //去除--全部的组下面的元
                List<HrvChild> showChild = new ArrayList<>();
                // Only rows passing isHrvArrayValid are kept. A group survives only if at least
                // one row remains, so groups and children are appended in lockstep.
                for (HrvChild origin : child) {
                    //去除无效的元
                    if (origin.isHrvArrayValid()) {
                        showChild.add(origin);
                    }
                }

                Collections.sort(showChild);

                if (!showChild.isEmpty()) {
                    hrvGroups.add(group);
                    hrvChildren.add(showChild);
                }
            }
        }

        //更新数据
        activity.groupList.clear();
        // The same list objects are cleared and refilled, and then the adapter is notified of the
        // change.
        activity.childList.clear();

        activity.groupList.addAll(hrvGroups);
        activity.childList.addAll(hrvChildren);

        //分组的数据发生变化，NotifyDataChanged
        activity.expandAdapter.notifyDataSetChanged();
    }

    /**
     * Errors are discarded. Under the Rx contract onCompleted does not follow an error, so the
     * activity's lists keep their earlier content.
     */
    @Override
    public final void onError(Throwable e) {
    }

    @Override
    public final void onNext(Object scoreKeyMono) {
        // The key comes from the upstream groupBy. toMultimap emits {key: all readings of the
        // group} once the group completes, and that map is passed to HrvGroupMapHandler.
        GroupedObservable<Integer, HRVBean> mono = (GroupedObservable) scoreKeyMono;
        Integer key = mono.getKey();
        mono.toMultimap(new HrvKeyFunc(key)).subscribe(new HrvGroupMapHandler(this));
    }
}
