/*
 * Merges a list of sleep records into fewer, longer sleeps. getMergeSleepListBySleepTime sorts the
 * caller's list in place by SleepInfoBean's own ordering, then walks it. A record whose sleep time
 * equals, to the second, the wake time of the last merged record is joined onto that record by
 * addToOldSleep. Any other record is added through addNewSleep only if its span overlaps none
 * already kept. The result holds copies made by copySleepBean, never the input objects, and summed
 * values are only written to new beans.
 */
package com.evmero.zaltevia.util;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.SleepInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SleepCombineUtil {

    private static final String TAG = "SleepCombineUtil";

    /**
     * 依据睡眠的时间,来融合睡眠
     * @param combineMaxSleepList 已融合的睡眠列表
     * @param sleepBean 待加入的睡眠
     */
    private static void addNewSleep(List<SleepInfoBean> combineMaxSleepList, SleepInfoBean sleepBean) {
        // Times are compared as strings from getDateAndClockForDb, so this depends on that format
        // sorting in the same order as time.
        String sleepTimeDateSleep = sleepBean.getSleepTime().getDateAndClockForDb();
        String sleepTimeDateWake = sleepBean.getWakeTime().getDateAndClockForDb();

        // If the list is empty, the bean is added here and then meets itself in the loop: same
        // start and end counts as a conflict, so the method returns and the bean is not added
        // twice.
        if (combineMaxSleepList == null || combineMaxSleepList.isEmpty()) {
            combineMaxSleepList.add(sleepBean);
        }
        for (SleepInfoBean key : combineMaxSleepList) {
            String targetSleepTimeDateSleep = key.getSleepTime().getDateAndClockForDb();
            String targetSleepTimeDateWake = key.getWakeTime().getDateAndClockForDb();
            // Spans that only touch count as no conflict. For example, a kept 23:00 to 06:00 and a
            // new 06:00 to 07:00 pass this first test.
            if (sleepTimeDateSleep.compareTo(targetSleepTimeDateWake) >= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
            } else if (sleepTimeDateWake.compareTo(targetSleepTimeDateSleep) <= 0) {
                Logger.t(TAG).i("睡眠无冲突!");
            } else {//存在冲突
                if (sleepTimeDateSleep.equals(targetSleepTimeDateSleep) && sleepTimeDateWake.equals(targetSleepTimeDateWake)) {
                    Logger.t(TAG).i("两段睡眠一致，但曲线不一样");
                } else {
                    Logger.t(TAG).i("睡眠存在冲突,删除之前的睡眠，请保存现在的睡眠!");
                }
                // At the first overlapping record the method returns without adding, so the record
                // already kept wins and the new one is dropped.
                return;
            }
        }

        // Reached only when no kept record overlaps the new one.
        combineMaxSleepList.add(sleepBean);

    }


    /**
     * Replaces the last merged record with a copy of the new one that starts at the old sleep time
     * and ends at the new wake time. Example: old 22:00 to 01:00 with deep 60 and light 90, new
     * 01:00 to 06:00 with deep 120 and light 150, gives 22:00 to 06:00 with deep 180 and light
     * 240. Fields that are not summed, such as scores and insomnia data, come from the new record.
     * The list must not be empty.
     */
    private static void addToOldSleep(List<SleepInfoBean> combineMaxSleepList, SleepInfoBean sleepBean) {
        int oldSize = combineMaxSleepList.size();
        SleepInfoBean bean = copySleepBean(sleepBean);
        SleepInfoBean oldSleepBean = combineMaxSleepList.get(oldSize-1);
        bean.setSleepTime(oldSleepBean.getSleepTime());
        // The joined record covers both, so its durations and wake count are both records' sums.
        bean.setDeepDuration(oldSleepBean.getDeepDuration() + sleepBean.getDeepDuration());
        bean.setLightDuration(oldSleepBean.getLightDuration() + sleepBean.getLightDuration());
        bean.setOtherDuration(oldSleepBean.getOtherDuration() + sleepBean.getOtherDuration());
        bean.setSleepDuration(oldSleepBean.getSleepDuration() + sleepBean.getSleepDuration());
        bean.setGetUpDuration(oldSleepBean.getGetUpDuration() + sleepBean.getGetUpDuration());
        bean.setGetUpTimes(oldSleepBean.getGetUpTimes() + sleepBean.getGetUpTimes());
        String oldSleepLine = oldSleepBean.getSleepLine();
        String beanSleepLine = sleepBean.getSleepLine();
        // The curves are joined in time order, old first, because the input was sorted.
        bean.setSleepLine(oldSleepLine + beanSleepLine);
        // Removes the old last element and appends the merged one, so the list size stays the
        // same.
        combineMaxSleepList.remove(oldSleepBean);
        combineMaxSleepList.add(bean);
    }

    /**
     * 复制一个睡眠数据
     * @param bean
     * @return
     */
    private static SleepInfoBean copySleepBean(SleepInfoBean bean) {
        // Copies field by field into a new bean, so values set on the result later do not change
        // the source record.
        SleepInfoBean sleepBean = new SleepInfoBean();
        sleepBean.setDate(bean.getDate());
        sleepBean.setBind(bean.isBind());
        sleepBean.setAccount(bean.getAccount());
        sleepBean.setSleepTime(bean.getSleepTime());
        sleepBean.setWakeTime(bean.getWakeTime());
        sleepBean.setGetUpTimes(bean.getGetUpTimes());
        sleepBean.setDeepDuration(bean.getDeepDuration());
        sleepBean.setLightDuration(bean.getLightDuration());
        sleepBean.setSleepDuration(bean.getSleepDuration());
        sleepBean.setSleepQuality(bean.getSleepQuality());
        sleepBean.setGetUpToDeepAve(bean.getGetUpToDeepAve());
        sleepBean.setFirstDeepDuration(bean.getFirstDeepDuration());
        sleepBean.setOtherDuration(bean.getOtherDuration());
        sleepBean.setGetUpDuration(bean.getGetUpDuration());
        sleepBean.setSleepLine(bean.getSleepLine());
        sleepBean.setSleepTag(bean.getSleepTag());
        sleepBean.setGetUpScore(bean.getGetUpScore());
        sleepBean.setExitSleepMode(bean.getExitSleepMode());
        sleepBean.setDeepScore(bean.getDeepScore());
        sleepBean.setSleepEfficiencyScore(bean.getSleepEfficiencyScore());
        sleepBean.setFallAsleepScore(bean.getFallAsleepScore());
        sleepBean.setSleepTimeScore(bean.getSleepTimeScore());
        sleepBean.setBluetoothAddress(bean.getBluetoothAddress());
        sleepBean.setDeepAndLightMode(bean.getDeepAndLightMode());
        sleepBean.setOnePointDuration(bean.getOnePointDuration());
        sleepBean.setAccurateType(bean.getAccurateType());

        //valid insomnia data
        sleepBean.setInsomniaTag(bean.getInsomniaTag());
        sleepBean.setInsomniaScore(bean.getInsomniaScore());
        sleepBean.setInsomniaTimes(bean.getInsomniaTimes());
        sleepBean.setInsomniaLength(bean.getInsomniaLength());
        sleepBean.setInsomniaDuration(bean.getInsomniaDuration());
        sleepBean.setLaster(bean.getLaster());
        sleepBean.setNext(bean.getNext());
        sleepBean.setStartInsomniaTime(bean.getStartInsomniaTime());
        sleepBean.setStopInsomniaTime(bean.getStopInsomniaTime());
        sleepBean.setSleepSourceLine(bean.getSleepSourceLine());

        return sleepBean;
    }

    /**
     * 获得融合后的睡眠数据，返回
     *
     * @param allsleeplist   所有睡眠数据
     */
    public static List<SleepInfoBean> getMergeSleepListBySleepTime(List<SleepInfoBean> allsleeplist) {
        // Null or empty input gives an empty new list, not null.
        List<SleepInfoBean> combineMaxSleepList = new ArrayList<>();
        if (allsleeplist == null || allsleeplist.isEmpty()) {
            return combineMaxSleepList;
        }
        // Sorts the caller's list in place; merging relies on this order so that chained records
        // sit next to each other.
        Collections.sort(allsleeplist);//对所有睡眠列表进行排序
        for(SleepInfoBean bean:allsleeplist){
            Logger.t(TAG).i("sort:"+bean);
        }
        for (SleepInfoBean bean : allsleeplist) {
            if (combineMaxSleepList.isEmpty()) {
                Logger.t(TAG).i("先加第一段");
                SleepInfoBean tourSleeBean = copySleepBean(bean);
                combineMaxSleepList.add(tourSleeBean);
            } else if (isBeyondLaster(combineMaxSleepList, bean)) {
                //与上一个进行比较，判断是否是同一个睡眠
                Logger.t(TAG).i("跟上一段有关联");
                // 取第一个睡眠时间作为真正的睡眠时间,然后合并睡眠线
                addToOldSleep(combineMaxSleepList, bean);
            } else {
                //与上一个进行比较，判断不是同一个睡眠
                Logger.t(TAG).i("跟上一段无关联");
                // Not chained to the previous record, so its copy is checked against every kept
                // record for overlap.
                SleepInfoBean tourSleeBean = copySleepBean(bean);
                //依据时间来拼接睡眠数据
                addNewSleep(combineMaxSleepList, tourSleeBean);
            }
        }

        return combineMaxSleepList;
    }

    /**
     * Requires an exact match to the second. A last wake time of 06:00:00 and a sleep time of
     * 06:00:00 are joined, but 06:00:01 is not, and that record goes to addNewSleep instead.
     */
    private static boolean isBeyondLaster(List<SleepInfoBean> combineMaxSleepList, SleepInfoBean sleepBean) {
        SleepInfoBean lastSleep = combineMaxSleepList.get(combineMaxSleepList.size() - 1);
        String lastWakeTimeDate = lastSleep.getWakeTime().getDateAndClockAndSecondForDb();
        String sleepTimeDate = sleepBean.getSleepTime().getDateAndClockAndSecondForDb();
        if (lastWakeTimeDate.equals(sleepTimeDate))
            return true;
        else
            return false;
    }

}
