/*
 * Receives the response of a history request and draws four history charts on the activity: daily
 * steps, sleep hours, heart rate and blood pressure. On a successful response with a body, each
 * list is checked for any positive value, sorted in place by its natural order, turned into
 * parallel value and day-label arrays and passed to its chart. The steps, sleep and heart charts
 * then start their animators. Empty, missing or all-zero data shows the chart's null view instead.
 * A failed response or a stream error shows the activity's network error toast, and both onNext
 * and onError hide the progress view.
 */
package com.evmero.zaltevia.activity.history;

import android.view.View;
import android.widget.Toast;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HistoryBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.HistoryBarView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Response;

import rx.Subscriber;

public final class HistoryDataSubscriber extends Subscriber {

    public final HistoryActivity historyActivity;

    public HistoryDataSubscriber(HistoryActivity historyActivity) {
        this.historyActivity = historyActivity;
    }

    @Override
    public final void onCompleted() {
        // Completion only logs; hiding the progress view is done in onNext and onError.
        Logger.t("HistoryActivity").i("complete");
    }

    @Override
    public final void onError(Throwable e) {
        Logger.t("HistoryActivity").i("err=" + e.getLocalizedMessage());
        Toast.makeText(historyActivity.activity, historyActivity.mNetworkErr, Toast.LENGTH_LONG).show();
        historyActivity.mProgress.setVisibility(View.GONE);
    }

    @Override
    public final void onNext(Object o) {
        // The raw Subscriber delivers Object, so each item is cast to a Retrofit Response; any
        // other item type throws ClassCastException here.
        Response response = (Response) o;
        Logger.t("HistoryActivity").i("next=" + response.body());
        // isSuccessful is true only for HTTP status codes 200 through 299; any other status shows
        // the network error toast instead of charts.
        if (response.isSuccessful()) {
            HistoryBean bean = (HistoryBean) response.body();
            Logger.t("HistoryActivity").i("setData");
            // A successful response with a null body draws nothing and shows no toast; the
            // progress view is still hidden at the end.
            if (bean != null) {
                String stepsLabel = historyActivity.getResources().getString(R.string.fgm_home_steps);
                String rateLabel = historyActivity.getResources().getString(R.string.fgm_home_rate);

                List sportHistory = bean.getSportHistory();
                if (sportHistory != null && !sportHistory.isEmpty()) {
                    // A day counts only if its step value converts to a float above zero; e.g.
                    // steps 0, 0, 0 give the null view, while 0, 120, 0 draw all three days.
                    boolean noSteps = true;
                    for (int i = 0; i < sportHistory.size(); i++) {
                        if (BaseUtil.getFloatValue(((HistoryBean.SportHistoryBean) sportHistory.get(i)).getStep())
                                > 0.0F) {
                            noSteps = false;
                        }
                    }
                    if (noSteps) {
                        historyActivity.mHistorySport.setNullView(stepsLabel);
                    } else {
                        // The sort runs only after the positive-value check and reorders the
                        // bean's own list in place, so values and day labels are read out in
                        // natural order.
                        Collections.sort(sportHistory);
                        String sportTitle = historyActivity.getResources().getString(R.string.fgm_home_steps);
                        int size = sportHistory.size();
                        float[] steps = new float[size];
                        String[] days = new String[size];
                        // Index i of steps and days comes from the same bean, so the chart
                        // receives aligned value and label arrays.
                        for (int i = 0; i < size; i++) {
                            steps[i] = BaseUtil.getFloatValue(((HistoryBean.SportHistoryBean) sportHistory.get(i))
                                    .getStep());
                            days[i] = HistoryActivity.formatDate(((HistoryBean.SportHistoryBean) sportHistory.get(i))
                                    .getDate());
                        }
                        Logger.t("HistoryActivity").i("setHistorySport,step=" + Arrays.toString(steps));
                        Logger.t("HistoryActivity").i("setHistorySport,day=" + Arrays.toString(days));
                        historyActivity.mHistorySport.setData(steps, days, sportTitle,
                                HistoryBarView.HistoryViewItem.SPORT);
                        historyActivity.sportAnimator.start();
                    }
                } else {
                    historyActivity.mHistorySport.setNullView(stepsLabel);
                }

                List sleepHistory = bean.getSleepHistory();
                if (sleepHistory != null && !sleepHistory.isEmpty()) {
                    Collections.sort(sleepHistory);
                }
                List preciseSleepHistory = bean.getPreciseSleepHistory();
                if (preciseSleepHistory != null && !preciseSleepHistory.isEmpty()) {
                    Collections.sort(preciseSleepHistory);
                }
                String sleepTitle = historyActivity.getResources().getString(R.string.fgm_home_sleep);
                float[] sleepHours;
                String[] sleepDays;
                // The stored precision_sleep_function flag, false by default, picks both the
                // source list and the chart background: precise records when set, deep-plus-light
                // records otherwise.
                if (SpUtil.getBoolean(historyActivity.activity, "precision_sleep_function", false)) {
                    historyActivity.mHistorySleep.setBackgroundColor(
                            historyActivity.getResources().getColor(R.color.sleepv1_color_bg_0));
                    int size;
                    // Either sleep list may be null or empty; size 0 then gives empty arrays, and
                    // the all-zero check below turns that into the null view.
                    if (preciseSleepHistory != null && !preciseSleepHistory.isEmpty()) {
                        size = preciseSleepHistory.size();
                    } else {
                        size = 0;
                    }
                    sleepHours = new float[size];
                    sleepDays = new String[size];
                    for (int i = 0; i < size; i++) {
                        // minutes to hours
                        sleepHours[i] = BaseUtil.getFloatValue(
                                ((HistoryBean.PreciseSleepHistory) preciseSleepHistory.get(i)).getSleep()) / 60.0F;
                        // The hour value goes to getDownFloat as its string form with 1 as the
                        // second argument; e.g. 95 minutes become 1.5833334 hours before that
                        // call.
                        sleepHours[i] = BigDecimalUtil.getDownFloat("" + sleepHours[i], 1);
                        sleepDays[i] = HistoryActivity.formatDate(
                                ((HistoryBean.PreciseSleepHistory) preciseSleepHistory.get(i)).getDate());
                    }
                } else {
                    historyActivity.mHistorySleep.setBackgroundColor(
                            historyActivity.getResources().getColor(R.color.app_color_helper_two));
                    int size;
                    if (sleepHistory != null && !sleepHistory.isEmpty()) {
                        size = sleepHistory.size();
                    } else {
                        size = 0;
                    }
                    sleepHours = new float[size];
                    sleepDays = new String[size];
                    for (int i = 0; i < size; i++) {
                        // Regular records carry no single total, so a day's value is light plus
                        // deep; e.g. light 5.5 and deep 2 give 7.5 before getDownFloat.
                        float deep = BaseUtil.getFloatValue(((HistoryBean.SleepHistoryBean) sleepHistory.get(i))
                                .getDeep());
                        sleepHours[i] = BaseUtil.getFloatValue(((HistoryBean.SleepHistoryBean) sleepHistory.get(i))
                                .getLight()) + deep;
                        sleepHours[i] = BigDecimalUtil.getDownFloat("" + sleepHours[i], 1);
                        sleepDays[i] = HistoryActivity.formatDate(((HistoryBean.SleepHistoryBean) sleepHistory.get(i))
                                .getDate());
                    }
                }
                // This check is shared by both sleep sources: the chart is drawn only if at least
                // one day is above zero, otherwise the null view with the sleep title is shown,
                // though the background colour set above stays.
                boolean noSleep = true;
                for (int i = 0; i < sleepHours.length; i++) {
                    if (sleepHours[i] > 0.0F) {
                        noSleep = false;
                    }
                }
                if (noSleep) {
                    historyActivity.mHistorySleep.setNullView(sleepTitle);
                } else {
                    historyActivity.mHistorySleep.setData(sleepHours, sleepDays, sleepTitle,
                            HistoryBarView.HistoryViewItem.SLEEP);
                    historyActivity.sleepAnimator.start();
                }

                List heartHistory = bean.getHeartHistory();
                if (heartHistory != null && !heartHistory.isEmpty()) {
                    // Same rule as steps: the heart chart is drawn only when at least one day's
                    // getDayHeart value is above zero.
                    boolean noHeart = true;
                    for (int i = 0; i < heartHistory.size(); i++) {
                        if (BaseUtil.getFloatValue(((HistoryBean.HeartHistoryBean) heartHistory.get(i)).getDayHeart())
                                > 0.0F) {
                            noHeart = false;
                        }
                    }
                    if (noHeart) {
                        historyActivity.mHistoryHeart.setNullView(rateLabel);
                    } else {
                        Collections.sort(heartHistory);
                        String heartTitle = historyActivity.getResources().getString(R.string.fgm_home_rate);
                        int size = heartHistory.size();
                        float[] heartValues = new float[size];
                        String[] heartDays = new String[size];
                        for (int i = 0; i < size; i++) {
                            heartValues[i] = BaseUtil.getFloatValue(((HistoryBean.HeartHistoryBean) heartHistory.get(i))
                                    .getDayHeart());
                            heartDays[i] = HistoryActivity.formatDate(((HistoryBean.HeartHistoryBean) heartHistory.get(i))
                                    .getDate());
                        }
                        historyActivity.mHistoryHeart.setData(heartValues, heartDays, heartTitle,
                                HistoryBarView.HistoryViewItem.HEART);
                        historyActivity.heartAnimator.start();
                    }
                } else {
                    historyActivity.mHistoryHeart.setNullView(rateLabel);
                }

                List bloodHistory = bean.getBloodHistory();
                if (bloodHistory != null && !bloodHistory.isEmpty()) {
                    // Blood pressure data counts as present only through the diastolic value; a
                    // day with systolic above zero and diastolic at zero does not count on its
                    // own.
                    boolean noBlood = true;
                    for (int i = 0; i < bloodHistory.size(); i++) {
                        if (BaseUtil.getFloatValue(((HistoryBean.BloodHistoryBean) bloodHistory.get(i)).getDiastolic())
                                > 0.0F) {
                            noBlood = false;
                        }
                    }
                    if (noBlood) {
                        historyActivity.mHistoryBp.setNullView();
                    } else {
                        Collections.sort(bloodHistory);
                        int size = bloodHistory.size();
                        // Systolic and diastolic values go into int arrays through getInterValue,
                        // unlike the float arrays of the other charts, and no animator is started
                        // for this chart.
                        int[] bpHigh = new int[size];
                        int[] bpLow = new int[size];
                        String[] bpDays = new String[size];
                        for (int i = 0; i < size; i++) {
                            bpHigh[i] = BaseUtil.getInterValue(((HistoryBean.BloodHistoryBean) bloodHistory.get(i))
                                    .getSystolic());
                            bpLow[i] = BaseUtil.getInterValue(((HistoryBean.BloodHistoryBean) bloodHistory.get(i))
                                    .getDiastolic());
                            bpDays[i] = HistoryActivity.formatDate(((HistoryBean.BloodHistoryBean) bloodHistory.get(i))
                                    .getDate());
                        }
                        Logger.t("HistoryActivity").i("bpHistory,bpHigh=" + Arrays.toString(bpHigh));
                        Logger.t("HistoryActivity").i("bpHistory,bpLow=" + Arrays.toString(bpLow));
                        Logger.t("HistoryActivity").i("bpHistory,bpDate=" + Arrays.toString(bpDays));
                        historyActivity.mHistoryBp.setData(bpHigh, bpLow, bpDays);
                    }
                } else {
                    historyActivity.mHistoryBp.setNullView();
                }
            }
        } else {
            Toast.makeText(historyActivity.activity, historyActivity.mNetworkErr, Toast.LENGTH_LONG).show();
        }
        // Reached after every branch above that does not throw, including a null body and a failed
        // status, so the spinner is hidden once a response is handled.
        historyActivity.mProgress.setVisibility(View.GONE);
    }
}
