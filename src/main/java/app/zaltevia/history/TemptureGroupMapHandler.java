/*
 * For each half-hour slot key, this computes the highest and lowest temperature in the group and
 * stores them in the subscriber's maxTemps and minTemps at that key. The activity's
 * isBodyTempSelected flag picks between getTempture and getBaseTempture. Unlike the HRV path,
 * there is no validity filter, so every reading counts. Readings whose HM value repeats are
 * dropped, keeping the first. The list is stored in the activity's childData at the key only for
 * another day, or for a slot that has already begun today.
 */
package app.zaltevia.history;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.history.TemptureDataSubscriber;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * 此处按半小时分组，统计当前分组内的部分数据
 * 如居中温度、基础体温轨迹图
 */
public final class TemptureGroupMapHandler implements Action1 {

    public final TemptureDataSubscriber subscriber;

    public TemptureGroupMapHandler(TemptureDataSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public final void call(Object temptureBeanCollectionMap) {
        Map<Integer, Collection<TemptureBean>> map = (Map<Integer, Collection<TemptureBean>>) temptureBeanCollectionMap;

        for (Integer integer : map.keySet()) {
            Collection<TemptureBean> temptureBeanCollection = map.get(integer);

            Logger.t("TemptureHistoryActivity").i("TemptureHistoryActivity call:"
                    + integer + ",temptureBeanCollection size=" + temptureBeanCollection.size());

            //计算组内最大最小
            List<TemptureBean> childList = new ArrayList<>();
            // The starting values of 0 and 999 are replaced by the first reading. Example:
            // readings 36.5 and 36.8 give max 36.8 and min 36.5.
            float maxTempInGroup = 0;
            float minTempInGroup = 999;
            for (TemptureBean temptureBean : temptureBeanCollection) {
                float tempValue;
                //根据中心温度或者基础体温来进行
                if (subscriber.activity.isBodyTempSelected) {
                    tempValue = temptureBean.getTempture();
                } else {
                    tempValue = temptureBean.getBaseTempture();
                }
                //计算最大和最小
                maxTempInGroup = Math.max(tempValue, maxTempInGroup);
                minTempInGroup = Math.min(tempValue, minTempInGroup);
                //加入childList，去除重复
                boolean add = true;
                // Linear scan that keeps the first reading for each HM value.
                for (TemptureBean temptureBeanTmp : childList) {
                    if (temptureBeanTmp.getTime().getHMValue() == temptureBean.getTime().getHMValue()) {
                        add = false;
                        break;
                    }
                }

                if (add) {
                    childList.add(temptureBean);
                }
            }
            subscriber.maxTemps[integer] = maxTempInGroup;
            subscriber.minTemps[integer] = minTempInGroup;

            //不是今天或者 今天这一时刻之前mark
            int nowHourMinuteInt = TimeBean.getSysHour() * 60
                    + TimeBean.getSysMiute();
            // Example: key 20 starts at minute 600. Today at minute 585 it is skipped; on any
            // other date it is kept.
            int nowTemptureHourMinInt = integer * 30;
            if (!subscriber.activity.date.equals(DateUtil.getToday()) ||
                    nowTemptureHourMinInt <= nowHourMinuteInt) {

                if (!childList.isEmpty()) {
                    // Empty lists leave the existing entry untouched. set() needs childData to
                    // already hold an element at this index.
                    subscriber.activity.childData.set(integer, childList);
                }
            }
        }
    }
}
