/*
 * Loads one day's sleep records and renders them on the home sleep card, choosing between two
 * stored formats by the "precision_sleep_function" preference. Database reads happen on the thread
 * that runs the task, and view changes are posted to the activity through runOnUiThread, first to
 * bind click listeners and then to draw one of the two sleep views. The precision path reads
 * SleepInfoBean records for holder.title, deletes dirty ones, merges the rest with
 * SleepCombineUtil and builds the curve with getMergeSleepLine. The other path reads SleepBean
 * records for the previous day and joins their curves. Both paths end by setting the fragment's
 * circle total and the time range text.
 */
package com.evmero.zaltevia.activity.homehold;

import android.text.TextUtils;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SleepCombineUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepUpdateTask implements Runnable
{
    public final SleepViewHolder holder;
    public final boolean is24Hour;
    public SleepUpdateTask(SleepViewHolder holder, boolean is24Hour)
    {
        this.holder = holder;
        this.is24Hour = is24Hour;
    }

    @Override
    public final void run()
    {
        SleepViewHolder holder = this.holder;
        final List resultList;
        // The preference is read once per run, so a change only takes effect on the next run.
        final boolean isPrecisionSleep = SpUtil.getBoolean(holder.appContext, "precision_sleep_function", false);
        // Click binding is posted before the data load, so the listeners are in place even when no
        // records are found.
        holder.activity.runOnUiThread(new Runnable()
        {
            @Override
            public final void run()
            {
                SleepViewHolder holder = SleepUpdateTask.this.holder;

                // 绑定 点击事件
                holder.homePreSleepView.setOnClickListener(holder);
                holder.mLayout.setOnClickListener(holder);
            }
        });
        List sleepList;
        String sleepDate;
        if(isPrecisionSleep){
            // Precision records are looked up by holder.title itself, while the other path uses
            // the day before it.
            sleepList = SqlHelperUtil.getInstance().getSleepInfoListData(holder.title);

            final ArrayList finalResultList = new ArrayList();
            resultList = finalResultList;
            for (SleepInfoBean sleepInfoBean : (List<SleepInfoBean>)sleepList) {
                // Dirty records are deleted from storage here, before any UI work, and never reach
                // the view. Of duplicates found by containsSleepBean, only the first in query
                // order is kept.
                if (sleepInfoBean.isDirtyData()) {
                    Logger.t("SleepViewHolder").e("###睡眠时间: 脏数据 删除 " + sleepInfoBean.toString());
                    sleepInfoBean.delete();
                } else if (!SleepViewHolder.containsSleepBean(finalResultList, sleepInfoBean)) {
                    finalResultList.add(sleepInfoBean);
                    Logger.t("SleepViewHolder").e("###睡眠时间: 添加 " + sleepInfoBean.toString());
                }
            }

            holder.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // Only one of the two sleep views is visible at a time: this path shows
                    // homePreSleepView, and the other path shows homeSleepView.
                    holder.homeSleepView.setVisibility(View.GONE);
                    holder.homePreSleepView.setVisibility(View.VISIBLE);
                    holder.homePreSleepView.setHomeView(true);
                    holder.homePreSleepView.setClickable(false);
                    // With no kept records, the curve, the time text and the circle value (0) are
                    // all cleared.
                    if (finalResultList == null || finalResultList.isEmpty()) {
                        Logger.t("SleepViewHolder").d("no sleep");
                        holder.homePreSleepView.setSleepLine("");
                        holder.fragment.setSleepCircleView(0.0F);
                        holder.sleepTimeTv.setText("");
                    } else {
                        for (int i = 0; i < finalResultList.size(); i++) {
                            SleepInfoBean sleepInfoBean = (SleepInfoBean) finalResultList.get(i);
                            Logger.t("SleepViewHolder").i(i + ":单条睡眠 入睡=" + sleepInfoBean.getSleepTime()
                                    + ",起床=" + sleepInfoBean.getWakeTime()
                                    + ",laster=" + sleepInfoBean.getLaster()
                                    + ",next=" + sleepInfoBean.getNext()
                                    + ",sleepTime=" + sleepInfoBean.getSleepDuration());
                        }

                        // The merge works on the already filtered list. If it returns nothing, the
                        // card is cleared the same way as for no records.
                        final List mergeSleepListBySleepTime = SleepCombineUtil.getMergeSleepListBySleepTime(finalResultList);

                        if (mergeSleepListBySleepTime.isEmpty()) {
                            Logger.t("SleepViewHolder").d("no sleep");
                            holder.homePreSleepView.setSleepLine("");
                            holder.fragment.setSleepCircleView(0.0F);
                            holder.sleepTimeTv.setText("");
                        } else {
                            for (int i = 0; i < mergeSleepListBySleepTime.size(); i++) {
                                final SleepInfoBean sleepInfoBean = (SleepInfoBean) mergeSleepListBySleepTime.get(i);
                                Logger.t("SleepViewHolder").i(i + ":合并睡眠 入睡=" + sleepInfoBean.getSleepTime()
                                        + ",合并睡眠 起床=" + sleepInfoBean.getWakeTime());
                            }

                            // 去重，并过滤脏数据
                            ArrayList<SleepInfoBean> resultList = new ArrayList();
                            // Merged entries are deduplicated and dirty ones dropped a second
                            // time, but only for the total. The curve and time range below still
                            // use the full merged list.
                            for (SleepInfoBean sleepInfoBean : (List<SleepInfoBean>) mergeSleepListBySleepTime) {
                                Logger.t("SleepViewHolder").e("###睡眠时间: " + sleepInfoBean.toString());
                                if (!SleepViewHolder.containsSleepBean(resultList, sleepInfoBean)) {
                                    if (!sleepInfoBean.isDirtyData()) {
                                        resultList.add(sleepInfoBean);
                                    }
                                }
                            }

                            // The total is the sum of getSleepDuration over the kept entries; for
                            // example, entries of 300 and 120 give 420 for setSleepCircleView.
                            float totalSleep = 0;
                            for (int j = 0; j < resultList.size(); j++) {
                                totalSleep += resultList.get(j).getSleepDuration();
                            }

                            // 显示 睡眠时间
                            holder.fragment.setSleepCircleView(totalSleep);

                            // 取得最后一条
                            int size = mergeSleepListBySleepTime.size();
                            // The end of the displayed range always comes from the last merged
                            // entry's wake time.
                            SleepInfoBean lastSleepInfoBean = (SleepInfoBean) mergeSleepListBySleepTime.get(size - 1);
                            TimeBean sleepTimeBean = lastSleepInfoBean.getSleepTime();
                            TimeBean wakeTimeBean = lastSleepInfoBean.getWakeTime();

                            Logger.t("SleepViewHolder").i("最后一条的入睡时间=" + sleepTimeBean +
                                    ",最后一条的起床时间=" + wakeTimeBean);

                            // 开始设置 时间
                            String startTime;
                            String endTime;
                            // This date-and-clock string is only written to the log.
                            String startsleepdwon24 = sleepTimeBean.getDateAndClockForSleepSecond();
                            if (is24Hour) {
                                startTime = sleepTimeBean.getClock();
                                endTime = wakeTimeBean.getClock();
                            } else {
                                startTime = sleepTimeBean.getClock12();
                                endTime = wakeTimeBean.getClock12();
                            }
                            // With two or more merged entries, the start time is taken from the
                            // first entry's sleep time, so the text spans the whole night. For
                            // example, first asleep at 22:40 and last awake at 07:05 give
                            // "22:40-07:05" in 24-hour mode. With one entry, first and last are
                            // the same.
                            if (!(size < 2)) {
                                SleepInfoBean lastFirst;
                                lastFirst = (SleepInfoBean) mergeSleepListBySleepTime.get(0);
                                TimeBean firstBean = lastFirst.getSleepTime();
                                String endsleepdwon24 = firstBean.getDateAndClockForSleepSecond();
                                if (is24Hour) {
                                    startTime = firstBean.getClock();
                                } else {
                                    startTime = firstBean.getClock12();
                                }
                                Logger.t("SleepViewHolder").i("startsleepdwon24=" + endsleepdwon24 + ",endsleepdwon24=" + startsleepdwon24);
                            }

                            holder.homePreSleepView.setHomeView(true);
                            holder.homePreSleepView.setSleepLine(getMergeSleepLine(mergeSleepListBySleepTime));

                            holder.sleepTimeTv.setText(startTime + "-" + endTime);

                            // The animator starts only when a curve was drawn; the empty branches
                            // never start it.
                            holder.preSleepAnimator.start();
                        }
                    }
                }
            });
        } else {
            // Non-precision records are stored under the day before holder.title, found through
            // DateUtil.getOffsetDate with -1.
            sleepDate = DateUtil.getOffsetDate(holder.title, -1);
            resultList = SqlHelperUtil.getInstance().getSleepListData(sleepDate);

            final List finalResultList = resultList;
            holder.activity.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    holder.homePreSleepView.setVisibility(View.GONE);
                    holder.homeSleepView.setVisibility(View.VISIBLE);
                    boolean isEmpty = finalResultList == null || finalResultList.isEmpty();

                    int i = 0;
                    float totalSleep = 0.0F;
                    String wakeTime;
                    String sleepTime;
                    if (!isEmpty) {
                        Logger.t("SleepViewHolder").d("have,spp=" + finalResultList.size());
                        if (finalResultList.size() > 1) {
                            // Sorts the queried list in place by SleepBean's own ordering; the
                            // start time then comes from the entry at index 0.
                            Collections.sort(finalResultList);
                        }

                        if (is24Hour) {
                            sleepTime = ((SleepBean) finalResultList.get(0)).getSleepDown().getClock();
                            // This wake time is only a starting value. The loop below overwrites
                            // it with each entry's wake time, leaving the last one.
                            wakeTime = ((SleepBean) finalResultList.get(0)).getSleepUp().getClock();
                        } else {
                            sleepTime = ((SleepBean) finalResultList.get(0)).getSleepDown().getClock12();
                            wakeTime = ((SleepBean) finalResultList.get(0)).getSleepUp().getClock12();
                        }

                        StringBuffer sleepCurve = new StringBuffer();

                        // Each record's curve is prefixed with '2', and one more '2' closes the
                        // string; curves "011" and "10" become "20112102".
                        for (; i < finalResultList.size(); ++i) {
                            sleepCurve.append('2');
                            sleepCurve.append(((SleepBean) finalResultList.get(i)).getSleepLine());
                            if (is24Hour) {
                                wakeTime = ((SleepBean) finalResultList.get(i)).getSleepUp().getClock();
                            } else {
                                wakeTime = ((SleepBean) finalResultList.get(i)).getSleepUp().getClock12();
                            }

                            // Every record's allSleepTime is added to the circle total, with no
                            // deduplication on this path.
                            int allSleepTime = ((SleepBean) finalResultList.get(i)).getAllSleepTime();
                            Logger.t("SleepViewHolder").d("sleep," + allSleepTime);
                            totalSleep += (float) allSleepTime;
                        }

                        holder.fragment.setSleepCircleView(totalSleep);
                        sleepCurve.append('2');
                        holder.homeSleepView.setSleepCurve(sleepCurve.toString());
                        holder.sleepTimeTv.setText(sleepTime + "-" + wakeTime);
                        holder.sleepAnimator.start();
                    } else {
                        Logger.t("SleepViewHolder").d("no sleep");
                        holder.homeSleepView.setSleepCurve("");
                        holder.sleepTimeTv.setText("");
                        holder.fragment.setSleepCircleView(0.0F);
                    }

                }
            });
        }
    }

    // 拼接合并后的睡眠曲线，两段睡眠之间的间隔按分钟补 '4'
    private String getMergeSleepLine(List mergeSleepList)
    {
        Logger.t("SleepViewHolder").e("-getMergeSleepLine-: 时间 = " + holder.title + " 数据个数 = "
                + mergeSleepList.size());
        // Curves are joined in list order, with filler characters between consecutive entries for
        // the time between them.
        StringBuffer buffer = new StringBuffer();
        String lastWakeTime = "";
        for (int i = 0; i < mergeSleepList.size(); i++) {
            SleepInfoBean sleepInfoBean = (SleepInfoBean) mergeSleepList.get(i);
            Logger.t("SleepViewHolder").e("-getMergeSleepLine-: SleepInfoBean = " + sleepInfoBean);
            String inSleepTime = sleepInfoBean.getSleepTime().getDateAndClockForSleepSecond();
            String wakeTime = sleepInfoBean.getWakeTime().getDateAndClockForSleepSecond();
            // The first entry has no previous wake time, so no filler goes before it.
            if (!TextUtils.isEmpty(lastWakeTime)) {
                int diffDaybetweenMinute = DateUtil.getDiffDaybetweenMinute(lastWakeTime, inSleepTime);
                Logger.t("SleepViewHolder").e("-getMergeSleepLine-: lastWakeTime = " + lastWakeTime
                        + " , inSleepTime = " + inSleepTime + " , diffDaybetweenMinute = " + diffDaybetweenMinute);
                // A gap of 86400 or more adds no filler at all. Smaller gaps add one '4' per unit
                // returned; a result of 25 puts twenty-five '4' characters between the two curves.
                if (diffDaybetweenMinute < 86400) {
                    for (int j = 0; j < diffDaybetweenMinute; j++) {
                        buffer.append('4');
                    }
                }
            }
            buffer.append(sleepInfoBean.getSleepLine());
            // This entry's wake time becomes the reference for the gap before the next entry, so
            // the result depends on the order the merge returned.
            lastWakeTime = wakeTime;
        }
        return buffer.toString();
    }
}
