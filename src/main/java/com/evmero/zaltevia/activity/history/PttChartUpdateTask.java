/*
 * Turns a list of routine samples into heart, HRV and QT chart series plus their summary numbers,
 * then hands them to the activity's UI. On the calling thread, run shifts each sample's time by
 * the test start, drops samples that carry a no-reading marker for a measure, and tracks count,
 * sum, max and min per measure. It then posts one Runnable through runOnUiThread that gives each
 * chart its levels, colours, time range and points and fills the max, min and average labels. The
 * loader supplies the test's start and stop times and the target activity.
 */
package com.evmero.zaltevia.activity.history;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;

import java.util.ArrayList;
import java.util.List;

import app.zaltevia.history.PttRoutineLoader;

public final class PttChartUpdateTask implements Runnable {
  public final PttRoutineLoader holder;

  /**
   * Elements are cast to RoutineValueData; their getTime values are offsets from the test start,
   * not times of day.
   */
  public final List routineValues;

  public PttChartUpdateTask(PttRoutineLoader holder, List routineValues) {
    this.holder = holder;
    this.routineValues = routineValues;
  }

  @Override
  public final void run() {
    PttRoutineLoader loader = this.holder;
    TimeBean testTime = loader.pttGroup.getTestTime();
    TimeBean stopTime = loader.pttGroup.getStopTime();
    List values = this.routineValues;
    int size = values.size();
    ArrayList heartPoints = new ArrayList<>(size);
    ArrayList hrvPoints = new ArrayList<>(size);
    ArrayList qtPoints = new ArrayList<>(size);
    int startSecond = testTime.getHMSValue();
    stopTime.getHMSValue();
    int duration = TimeBean.getDuration(testTime, stopTime);
    // The chart's end is the start plus the duration between the two TimeBeans; for example a
    // start value of 3600 and a duration of 1800 give a stopSecond of 5400.
    int stopSecond = startSecond + duration;
    Printer printer = Logger.t("PTTResultNewActivity");
    String message = "startSecond=" + testTime + ",stopSecond=" + stopTime + " seconds = " + duration + " "
        + PTTResultNewActivity.formatTimeTag(duration);
    printer.i(message);
    Logger.t("PTTResultNewActivity").i(cn.peldevo.commons.util.CommonUtils.concatWithInts("startSecond=", startSecond, ",stopSecond=", stopSecond));
    // Each max starts at -1 and each min at 999999, so the first kept sample overwrites both; a
    // measure with no kept sample keeps these values, but its labels then show "--" instead.
    int qtMax = -1;
    int hrvMin = 999999;
    int heartMax = -1;
    int hrvMax = -1;
    int heartMin = 999999;
    int qtMin = 999999;
    int heartCount = 0;
    int heartSum = 0;
    int hrvCount = 0;
    int hrvSum = 0;
    int qtCount = 0;
    int qtSum = 0;
    final PTTResultNewActivity activity = loader.activity;
    for (int i = 0; i < size; i++) {
      RoutineValueData data = (RoutineValueData) values.get(i);
      // Shifting by startSecond puts points on the same axis as the {startSecond, stopSecond}
      // range the charts receive: a sample at offset 30 in a test starting at 3600 is plotted at
      // 3630.
      int time = data.getTime() + startSecond;
      int heart = data.getHeart();
      int hrv = data.getHrv();
      int qt = data.getQt();
      // A zero heart/QT value, a QT of -1 or an HRV of 255 means the sample has no reading
      if (heart != 0) {
        Logger.t("PTTResultNewActivity")
            .e("-!!!!-: | time = " + PTTResultNewActivity.formatTimeTag(time) + " hrv = " + hrv);
        heartPoints.add(PTTResultNewActivity.createTimeValueMap(activity, time, heart));
        heartSum += heart;
        heartMax = Math.max(heart, heartMax);
        heartMin = Math.min(heart, heartMin);
        heartCount++;
      }
      // Unlike the heart value, an HRV of 0 is kept, so it can become the minimum and pull the
      // average down.
      if (hrv != 255) {
        hrvPoints.add(PTTResultNewActivity.createTimeValueMap(activity, time, hrv));
        hrvSum += hrv;
        hrvMax = Math.max(hrv, hrvMax);
        hrvMin = Math.min(hrv, hrvMin);
        hrvCount++;
      }
      if (qt != 0 && qt != -1) {
        qtPoints.add(PTTResultNewActivity.createTimeValueMap(activity, time, qt));
        qtSum += qt;
        qtMax = Math.max(qt, qtMax);
        qtMin = Math.min(qt, qtMin);
        qtCount++;
      }
    }
    // Averages use integer division, so a sum of 121 over 2 samples shows 60. A measure with no
    // valid sample shows "--" for its max, min and average.
    final int heartAverage = heartCount != 0 ? heartSum / heartCount : 99;
    final int hrvAverage = hrvCount != 0 ? hrvSum / hrvCount : 99;
    final int qtAverage = qtCount != 0 ? qtSum / qtCount : 99;
    // These final copies exist because the anonymous Runnable below may capture only effectively
    // final locals, and the loop reassigns the originals.
    final int maxHeart = heartMax;
    final int minHeart = heartMin;
    final int maxHrv = hrvMax;
    final int minHrv = hrvMin;
    final int maxQt = qtMax;
    final int minQt = qtMin;
    final int heartValues = heartCount;
    final int hrvValues = hrvCount;
    final int qtValues = qtCount;
    // All view updates happen inside this Runnable on the UI thread; the three point lists are not
    // touched again on this side after it is posted.
    activity.runOnUiThread(new Runnable() {
      @Override
      public final void run() {
        int[] qtColors = new int[3];
        int[] hrvColors = new int[2];
        int[] heartColors = new int[3];

        // The heart chart gets four level values with three colours (low, normal, high), QT
        // follows the same shape, while HRV gets three levels with two colours (normal, error).
        int[] heartLevels = {30, 60, 100, 180};
        int[] heartRange = {startSecond, stopSecond};
        int heartHighColor = activity.getResources().getColor(R.color.heart_hight);
        int heartNormalColor = activity.getResources().getColor(R.color.heart_noramls);
        heartColors[0] = activity.getResources().getColor(R.color.heart_low);
        heartColors[1] = heartNormalColor;
        heartColors[2] = heartHighColor;
        activity.mPttViewHeart.setData(heartLevels, heartRange, heartPoints, heartColors, activity.is24Hour);
        // The count is tested rather than the max, so a measure whose samples were all filtered
        // out shows dashes in all three labels.
        if (heartValues == 0) {
          activity.mTextHeartMax.setText("--");
          activity.mTextHeartMin.setText("--");
          activity.mTextHeartAver.setText("--");
        } else {
          // Each label gets its own fresh empty StringBuilder, passed to appendAndSetText along
          // with the value and the target view.
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), maxHeart, activity.mTextHeartMax);
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), minHeart, activity.mTextHeartMin);
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), heartAverage, activity.mTextHeartAver);
        }

        hrvColors[0] = activity.getResources().getColor(R.color.hrv_normal);
        hrvColors[1] = activity.getResources().getColor(R.color.hrv_error);
        int[] hrvLevels = {0, 230, 260};
        int[] hrvRange = {startSecond, stopSecond};
        activity.mPttViewHrv.setData(hrvLevels, hrvRange, hrvPoints, hrvColors, activity.is24Hour);
        if (hrvValues == 0) {
          activity.mTextHrvMax.setText("--");
          activity.mTextHrvMin.setText("--");
          activity.mTextHrvAver.setText("--");
        } else {
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), maxHrv, activity.mTextHrvMax);
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), minHrv, activity.mTextHrvMin);
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), hrvAverage, activity.mTextHrvAver);
        }

        int qtNormalColor = activity.getResources().getColor(R.color.qt_normal);
        int qtHighColor = activity.getResources().getColor(R.color.qt_high);
        qtColors[0] = activity.getResources().getColor(R.color.qt_low);
        qtColors[1] = qtNormalColor;
        qtColors[2] = qtHighColor;
        int[] qtLevels = {100, 300, 450, 600};
        int[] qtRange = {startSecond, stopSecond};
        activity.mPttViewQT.setData(qtLevels, qtRange, qtPoints, qtColors, activity.is24Hour);
        if (qtValues == 0) {
          activity.mTextQtMax.setText("--");
          activity.mTextQtMin.setText("--");
          activity.mTextQtAver.setText("--");
        } else {
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), maxQt, activity.mTextQtMax);
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), minQt, activity.mTextQtMin);
          SqlHelperFunctions.appendAndSetText(new StringBuilder(""), qtAverage, activity.mTextQtAver);
        }
      }
    });
  }
}
