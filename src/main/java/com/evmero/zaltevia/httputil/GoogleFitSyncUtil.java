/*
 * Pushes a device's stored activity, heart-rate and sleep records from the local database to the
 * Google Fit history and sessions clients for the last signed-in Google account. updateData
 * decides which dates still need uploading, from the saved last-sync time or from a default
 * three-day window. It then schedules one timer task per date, 5 seconds apart. Each task runs
 * updateGoogleFit on a new thread, which uploads step, calorie, distance and heart-rate points
 * from the day's half-hour rows and then one kind of sleep session. A successful step upload
 * writes the sync time that the next updateData call reads back.
 */
package com.evmero.zaltevia.httputil;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.CalendarUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Holds only the context and app name. Every upload builds its own DataSource and DataSet, so
 * calls share no per-upload state besides the "update_google_fit_time" preference.
 */
public class GoogleFitSyncUtil {

    private static final String TAG = "GoogleFitSyncUtil";
    /**
     * Used for database-independent calls: preferences, Fitness clients, the signed-in account
     * lookup and the DataSource package name.
     */
    private Context mContext;
    /**
     * Prefix for every stream name, such as "<app name> - step", so each data type gets its own
     * raw stream.
     */
    private String mAppName;

    /**
     * Reads the app name resource once here, so later uploads don't touch resources again.
     */
    public GoogleFitSyncUtil(Context mContext) {
        this.mContext = mContext;
        mAppName = mContext.getResources().getString(R.string.app_name);
    }

    /**
     * 更新当天的整体运动数据
     */
    private void updateSumStepHistory(final long startT, final long stopT, final String day) {
        // Uploads one step point covering the whole span [startT, stopT] with the day's total step
        // count. When the day has no sport row, nothing is sent.
        SportBean sportData = SqlHelperUtil.getInstance().getSportData(day);
        if (sportData == null) {
            return;
        }
        //同步步数到Google
        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - step")
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        DataPoint dataPoint = DataPoint.create(dataSource);
        // The stored total goes in unchanged as a single int value, because TYPE_STEP_COUNT_DELTA
        // takes one integer per point.
        int stepValue = sportData.getStepCount();//当前时间点的值
        int stepValueSum = stepValue;
        dataPoint.setTimeInterval(startT, stopT, TimeUnit.MILLISECONDS).setIntValues(new int[]{stepValueSum});

        dataSet.add(dataPoint);

        List<DataPoint> dataPointsS = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsS.isEmpty()) {
            return;
        }
        // The check comes after the data set is built, so a missing sign-in only discards the
        // work. No request is issued and nothing is logged.
        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(step) success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(step) fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 先找到结尾的睡眠数据
     *
     * @param mSleepInfoList 所有的睡眠数据
     * @return 返回结尾的睡眠段
     */
    private List<SleepInfoBean> findEndSleep(List<SleepInfoBean> mSleepInfoList) {
        // Keeps, in input order, each segment whose next flag is not 1. These are the segments
        // that close a chain, and getMergeSleepList starts from them.
        List<SleepInfoBean> list = new ArrayList<>();

        for (SleepInfoBean mSleepInfoBean : mSleepInfoList) {

            // Any value other than 1, including 0 or an unexpected code, counts as an end segment.
            if (mSleepInfoBean.getNext() == 1) {//如果不为1就是结尾
                continue;
            }

            list.add(mSleepInfoBean);
        }

        return list;
    }

    private SleepInfoBean findBeforeSleep(List<SleepInfoBean> mSleepInfoList, TimeBean time) {

        // Linear scan with first match wins. If two segments share the same wake time, the earlier
        // one in the list is returned.
        for (SleepInfoBean sleepInfoBean : mSleepInfoList) {

            TimeBean wakeTime = sleepInfoBean.getWakeTime();

            // The predecessor is the segment that woke at the exact second this one fell asleep. A
            // gap of even one second breaks the chain, and null is returned.
            if (sameTime(time, wakeTime)) {//醒来时间等于给定的入睡时间，则为找到了上一条睡眠
                return sleepInfoBean;
            }
        }

        return null;
    }

    private boolean sameTime(TimeBean timeBean01, TimeBean timeBean02) {
        // Equality is on the full date, clock and second string, so both TimeBeans must be
        // non-null. A segment with a null wake time makes this call throw.
        Logger.t(TAG).i("sameTime: " + timeBean01.getDateAndClockAndSecondForDb() + "," + timeBean02.getDateAndClockAndSecondForDb());
        if (timeBean01.getDateAndClockAndSecondForDb().equals(timeBean02.getDateAndClockAndSecondForDb())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Static accessors let the anonymous Runnable in updateGoogleFit reach instance members
     * through GoogleFitSyncUtil.this.
     */
    public static Context getContext(GoogleFitSyncUtil googleFitSyncUtil) {
        return googleFitSyncUtil.mContext;
    }

    /**
     * Argument order differs from the target: (day, time) here becomes (time, day) in
     * updateGoogleFit.
     */
    public static void syncGoogleFit(GoogleFitSyncUtil googleFitSyncUtil, String day, long time) {
        googleFitSyncUtil.updateGoogleFit(time, day);
    }

    /**
     * The raw List is passed on as List<HalfHourRate> unchecked. Any other element type fails only
     * when sort or get touches it.
     */
    public static void syncHeartHistory(GoogleFitSyncUtil googleFitSyncUtil, long time, List list) {
        googleFitSyncUtil.updateHeartHistory(time, list);
    }

    public static void syncKcalHistory(GoogleFitSyncUtil googleFitSyncUtil, long time, List list) {
        googleFitSyncUtil.updateKcalHistory(time, list);
    }

    public static void syncKmHistory(GoogleFitSyncUtil googleFitSyncUtil, long time, List list) {
        googleFitSyncUtil.updateKmHistory(time, list);
    }

    public static void syncSleepHistory(GoogleFitSyncUtil googleFitSyncUtil, String day) {
        googleFitSyncUtil.updateSleepHistory(day);
    }

    public static void syncSleepV1History(GoogleFitSyncUtil googleFitSyncUtil, String day) {
        googleFitSyncUtil.updateSleepV1History(day);
    }

    public static void syncStepHistory(GoogleFitSyncUtil googleFitSyncUtil, long time, List list) {
        googleFitSyncUtil.updateStepHistory(time, list);
    }

    /**
     * Exposes the log tag so other classes can filter the same Logger output.
     */
    public static String getTag() {
        return TAG;
    }

    private void updateAverHeartHistory(final long startT, final long stopT, String thisDay) {
        // Sends one averaged BPM point for the whole [startT, stopT] span instead of one point per
        // half hour.
        List<HalfHourRate> halfHourRateListData = SqlHelperUtil.getInstance().getHalfHourRateListData(thisDay);
        if (halfHourRateListData == null || halfHourRateListData.isEmpty()) {
            return;
        }
        //同步心率到Google
        DataSource dataSource = new DataSource.Builder()
                .setStreamName(mAppName + " - rate")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        if (halfHourRateListData.isEmpty())
            return;

        // Sorts the database list in place by HalfHourRate's natural order, so start and stop
        // refer to its first and last elements.
        Collections.sort(halfHourRateListData);
        int size = halfHourRateListData.size();
        HalfHourRate startHalf = halfHourRateListData.get(0);
        HalfHourRate stopHalf = halfHourRateListData.get(size - 1);

        Logger.t(TAG).i("startT:" + stopHalf.getTime() + ",stopT:" + startHalf.getTime());
        Logger.t(TAG).i("updateHeartHistory size:" + size);
        double rateValueSum = 0;
        int count = 0;
        // The last element is left out of the average. This matches the per-interval methods,
        // where the final row only marks an interval end.
        for (int i = 0; i < (size - 1); i++) {
            HalfHourRate halfHourRate = halfHourRateListData.get(i);
            float rate = halfHourRate.getRate();
            float rateValue = 1.0f * rate; //取出当前点的心率
            // Readings must be strictly between 30 and 200 to count. For example, sorted rates 60,
            // 250, 80 and 90 give 60 and 80 (250 is out of range, 90 is last), so the average is
            // (60+80)/2 = 70.
            if (rateValue > 30 && rateValue < 200) {
                rateValueSum += rateValue;
                count += 1;
            }
        }
        DataPoint dataPoint = dataSet.createDataPoint();
        // 70 is the fallback when no reading qualifies. The division then truncates toward zero,
        // so 70.9 becomes 70.
        int aver = 70;
        if (count != 0) {
            aver = (int) (rateValueSum / count);
        }
        float rateValueFinal = aver * 1.0f;
        // The int average is widened back to float, because FIELD_BPM is set as a float.
        dataPoint.setTimeInterval(startT, stopT, TimeUnit.MILLISECONDS).
                getValue(Field.FIELD_BPM).setFloat(rateValueFinal);
        dataSet.add(dataPoint);
        List<DataPoint> dataPointsI = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsI.isEmpty()) {
            return;
        }
        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(rate)");
        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(rate) success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(rate) fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * 更新当天的整体卡路里数据
     */
    private void updateSumKcalHistory(final long startT, final long stopT, String thisDay) {
        // Mirrors updateSumStepHistory for calories: one point over [startT, stopT] holding the
        // day's total calorie value from the sport row.
        SportBean sportData = SqlHelperUtil.getInstance().getSportData(thisDay);
        if (sportData == null) {
            return;
        }
        //同步卡路里
        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED).setAppPackageName(mContext)
                .setStreamName(mAppName + " - kcal")
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        DataPoint dataPoint = DataPoint.create(dataSource);

        // The stored value is narrowed to float for FIELD_CALORIES, so very large or very precise
        // totals can lose digits.
        float calValue = (float) sportData.getCalValue();
        dataPoint.setTimeInterval(startT, stopT, TimeUnit.MILLISECONDS).getValue(Field.FIELD_CALORIES).setFloat(calValue);
        dataSet.add(dataPoint);

        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(kcal)");
        List<DataPoint> dataPointsI = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsI.isEmpty()) {
            return;
        }

        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(kcal) success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(kcal) fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Turns consecutive half-hour rows into step deltas. Each point spans from row i+1's time to
     * row i's time and carries row i's step value. The last row only supplies an interval
     * boundary.
     */
    private void updateStepHistory(final long startT, List<HalfHourRate> halfHourRateListData1) {
        //同步步数到Google
        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .setStreamName(mAppName + " - step")
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        // This return happens before the sort, so a null or empty list never reaches
        // Collections.sort. A one-element list passes but yields no points, because the loop bound
        // is size-1.
        if (halfHourRateListData1 == null || halfHourRateListData1.isEmpty())
            return;
        // Sorting in place changes the caller's list. updateGoogleFit passes the same list to all
        // four upload methods, so each re-sorts an already sorted list.
        Collections.sort(halfHourRateListData1);
        int size = halfHourRateListData1.size();
        Logger.t(TAG).i("updateStepHistory size:" + size);
        String thisDayLasterUpdateTime = "";

        // Pairs (0,1), (1,2) … (size-2, size-1). With 4 rows there are 3 candidate points.
        for (int i = 0; i < (size - 1); i++) {
            HalfHourRate halfHourRate = halfHourRateListData1.get(i);
            DataPoint dataPoint = DataPoint.create(dataSource);
            int stepValue = halfHourRate.getStepValue();//当前时间点的值
            // Rows missing either time are skipped whole. This also means the next row's interval
            // still uses its own pair, so no gap filling happens.
            TimeBean timeBean = halfHourRateListData1.get(i + 1).getTime(); //取出下一个点的时间
            TimeBean appendTimeBean = halfHourRate.getTime(); //取出当前点的时间
            if (timeBean == null || appendTimeBean == null) {
                continue;
            }

            // Row 0's time becomes the sync marker, whether or not its point is later dropped by
            // the startT filter. If row 0 or row 1 has a null time, the marker stays "".
            if (i == 0) {

                appendTimeBean.getDateForDb();

                thisDayLasterUpdateTime = appendTimeBean.getDateAndClockForSleepSecond();
                Logger.t(TAG).i("最后一条数据的更新时间：" + thisDayLasterUpdateTime);

            }

            String timeStart = timeBean.getDateAndClockForSleepSecond();
            String timeStop = appendTimeBean.getDateAndClockForSleepSecond();

            long startTime = CalendarUtil.getCalendar2(timeStart).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(timeStop).getTimeInMillis();

            // A point is dropped when its start, taken from row i+1, is earlier than startT. This
            // is how a partial day resumes after the last-sync time set by updateData.
            if (startTime < startT) {//跳过起始时间之前的数据
                continue;
            }

            int stepValueSum = stepValue;
            dataPoint.setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS).setIntValues(new int[]{stepValueSum});

            dataSet.add(dataPoint);

            Logger.t(TAG).i("updateStepHistory dataPoint:" + timeStart + "-" + timeStop + ",stepValue=" + stepValueSum);
        }

        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(step)");
        // Here the account is checked before emptiness, the reverse of the other methods. Either
        // failing just returns, and the marker is not saved.
        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }

        List<DataPoint> dataPointsS = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsS.isEmpty()) {
            return;
        }
        //插入成功后保存本次同步的时间
        String finalThisDayLasterUpdateTime = thisDayLasterUpdateTime;
        // The marker is copied into an effectively final local so the success callback can capture
        // it. It is written only after Fit accepts the insert, so a failed upload leaves the
        // previous sync time in place.
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(step) success:" + finalThisDayLasterUpdateTime);
                        // This key is what updateData parses with getCalendar2 on the next run, so
                        // the value must stay in the getDateAndClockForSleepSecond format. An
                        // empty string makes the next run fall back to the three-day window.
                        SpUtil.saveString(mContext, "update_google_fit_time", finalThisDayLasterUpdateTime);
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(step) fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Same pairing and startT filter as updateStepHistory, but writes FIELD_DISTANCE and saves no
     * sync marker.
     */
    private void updateKmHistory(final long startT, List<HalfHourRate> halfHourRateListData) {
        DataSource dataSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_DISTANCE_DELTA).setAppPackageName(mContext)
                .setStreamName(mAppName + " - km")
                .build();

        DataSet dataSet = DataSet.create(dataSource);

        if (halfHourRateListData == null || halfHourRateListData.isEmpty()) {
            return;
        }

        Collections.sort(halfHourRateListData);
        int size = halfHourRateListData.size();
        for (int i = 0; i < (size - 1); i++) {
            HalfHourRate halfHourRate = halfHourRateListData.get(i);
            DataPoint dataPoint = DataPoint.create(dataSource);
            // The stored distance is multiplied by 1000 before upload. For example, 1.25 becomes
            // 1250.0.
            float disValue = (float) halfHourRate.getDisValue() * 1000;//当前时间点的值
            TimeBean timeBean = halfHourRateListData.get(i + 1).getTime(); //取出下一个点的时间
            TimeBean appendTimeBean = halfHourRate.getTime(); //取出当前点的时间
            if (timeBean == null || appendTimeBean == null) {
                continue;
            }
            String timeStart = timeBean.getDateAndClockForSleepSecond();
            String timeStop = appendTimeBean.getDateAndClockForSleepSecond();

            long startTime = CalendarUtil.getCalendar2(timeStart).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(timeStop).getTimeInMillis();
            // The filter compares the interval start, taken from row i+1, not the row's own time.
            if (startTime < startT) {//跳过起始时间之前的数据
                continue;
            }
            dataPoint.setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS).getValue(Field.FIELD_DISTANCE).setFloat(disValue);
            Logger.t(TAG).i("updateKmHistory dataPoint:" + timeStart + "-" + timeStop + ",disValue=" + disValue);
            dataSet.add(dataPoint);
        }

        List<DataPoint> dataPointsI = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsI.isEmpty()) {
            return;
        }

        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(disValue)");
        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(km) success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(km) fail:" + e.getLocalizedMessage());
                    }
                });

    }

    /**
     * Same pairing and filter as the other per-interval uploads, writing each row's calorie value
     * as FIELD_CALORIES for its interval.
     */
    private void updateKcalHistory(final long startT, List<HalfHourRate> halfHourRateListData1) {

        DataSource dataSource2 = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_CALORIES_EXPENDED).setAppPackageName(mContext)
                .setStreamName(mAppName + " - kcal")
                .build();

        DataSet dataSet = DataSet.create(dataSource2);

        if (halfHourRateListData1 == null || halfHourRateListData1.isEmpty()) {
            return;
        }

        Collections.sort(halfHourRateListData1);
        int size = halfHourRateListData1.size();
        Logger.t(TAG).i("updateKcalHistory size:" + size);
        for (int i = 0; i < (size - 1); i++) {
            HalfHourRate halfHourRate = halfHourRateListData1.get(i);
            DataPoint dataPoint = DataPoint.create(dataSource2);
            // Calorie values are uploaded as stored, with no scaling, unlike distance.
            float calValue = (float) halfHourRate.getCalValue();//当前时间点的值
            TimeBean timeBean = halfHourRateListData1.get(i + 1).getTime(); //取出下一个点的时间
            TimeBean appendTimeBean = halfHourRate.getTime(); //取出当前点的时间
            if (timeBean == null || appendTimeBean == null) {
                continue;
            }
            String timeStart = timeBean.getDateAndClockForSleepSecond();
            String timeStop = appendTimeBean.getDateAndClockForSleepSecond();

            long startTime = CalendarUtil.getCalendar2(timeStart).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(timeStop).getTimeInMillis();
            if (startTime < startT) {//跳过起始时间之前的数据
                continue;
            }
            dataPoint.setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS).getValue(Field.FIELD_CALORIES).setFloat(calValue);

            Logger.t(TAG).i("updateKcalHistory dataPoint:" + timeStart + "-" + timeStop + ",calValue=" + calValue);
            dataSet.add(dataPoint);
        }

        List<DataPoint> dataPointsI = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsI.isEmpty()) {
            return;
        }
        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(kcal)");

        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(kcal) success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(kcal) fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Per-interval heart rate: each point carries row i's rate as FIELD_BPM over the row i+1 to
     * row i interval. Unlike updateAverHeartHistory, no 30–200 range filter is applied here.
     */
    private void updateHeartHistory(final long startT, List<HalfHourRate> halfHourRateListData) {
        //同步心率到Google
        DataSource dataSource = new DataSource.Builder()
                .setStreamName(mAppName + " - rate")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build();

        DataSet dataSet = DataSet.create(dataSource);
        if (halfHourRateListData == null || halfHourRateListData.isEmpty())
            return;

        // startHalf and stopHalf are read after sorting but are not used further in this method.
        Collections.sort(halfHourRateListData);
        int size = halfHourRateListData.size();
        HalfHourRate startHalf = halfHourRateListData.get(0);
        HalfHourRate stopHalf = halfHourRateListData.get(size - 1);

        for (int i = 0; i < (size - 1); i++) {
            HalfHourRate halfHourRate = halfHourRateListData.get(i);
            // Creating the point from the data set ties it to the same DataSource, the same as
            // DataPoint.create(dataSource) in the sibling methods.
            DataPoint dataPoint = dataSet.createDataPoint();
            float rate = halfHourRate.getRate();
            float rateValue = 1.0f * rate; //取出当前点的心率
            TimeBean timeBean = halfHourRateListData.get(i + 1).getTime(); //取出下一个点的时间
            TimeBean appendTimeBean = halfHourRate.getTime(); //取出当前点的时间
            if (timeBean == null || appendTimeBean == null) {
                continue;
            }
            String timeStart = timeBean.getDateAndClockForSleepSecond();
            String timeStop = appendTimeBean.getDateAndClockForSleepSecond();

            long startTime = CalendarUtil.getCalendar2(timeStart).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(timeStop).getTimeInMillis();
            // A point created before a skip is simply discarded. Only points that pass both checks
            // are added to the set.
            if (startTime < startT) {//跳过起始时间之前的数据
                continue;
            }

            Logger.t(TAG).i("updateHeartHistory dataPoint:" + timeStart + "-" + timeStop + ",rateValue=" + rateValue);
            dataPoint.setTimeInterval(startTime, stopTime, TimeUnit.MILLISECONDS).
                    getValue(Field.FIELD_BPM).setFloat(rateValue);
            dataSet.add(dataPoint);
        }
        List<DataPoint> dataPointsI = dataSet.getDataPoints();
        if (dataSet.isEmpty() || dataPointsI.isEmpty()) {
            return;
        }
        Logger.t(TAG).i("Fitness.getHistoryClient().insertData(rate)");
        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getHistoryClient(mContext, mGoogleAccount)
                .insertData(dataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(rate) success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(rate) fail:" + e.getLocalizedMessage());
                    }
                });

    }

    /**
     * Runs the whole upload for one day off the calling thread, so database reads and Fit calls
     * don't block the Timer thread that calls it.
     */
    private void updateGoogleFit(final long startT, String day) {
        // A new raw thread is started per call. updateData can therefore have several days
        // uploading at once when tasks overlap their 5-second spacing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String thisDay = day;
                // The day's rows are read once, and the same list goes to all four uploads. A null
                // result skips them, but sleep still runs.
                List<HalfHourRate> halfHourRateListData = SqlHelperUtil.getInstance().getHalfHourRateListData(thisDay);
                if (halfHourRateListData != null) {
                    syncStepHistory(GoogleFitSyncUtil.this, startT, halfHourRateListData);
                    syncKcalHistory(GoogleFitSyncUtil.this, startT, halfHourRateListData);
                    syncKmHistory(GoogleFitSyncUtil.this, startT, halfHourRateListData);
                    syncHeartHistory(GoogleFitSyncUtil.this, startT, halfHourRateListData);
                }

                //同步睡眠到googleFit
                if (SpUtil.getBoolean(getContext(GoogleFitSyncUtil.this), "precision_sleep_function", false)) {
                    // The "precision_sleep_function" preference picks the merged-segment sleep
                    // path. Otherwise the per-block path uploads the previous day's sleep.
                    syncSleepV1History(GoogleFitSyncUtil.this, thisDay);
                } else {
                    syncSleepHistory(GoogleFitSyncUtil.this, thisDay);
                }
            }
        }).start();
    }

    /**
     * 和原来的睡眠算法一样
     */
    private void updateSleepHistory(String thisDay) {
        // Sleep for thisDay is read from the day before. For example, thisDay "…-05" reads the
        // blocks stored under "…-04".
        String yesterDay2 = DateUtil.getOffsetDate(thisDay, -1); //取前一天的睡眠数据
        List<SleepBean> sleeplistBlock = SqlHelperUtil.getInstance().getSleepListData(yesterDay2);
        if (sleeplistBlock == null || sleeplistBlock.isEmpty()) {
            Logger.t(TAG).i("sleeplistBlock is null:" + thisDay + "");
            return;
        }
        for (int i = 0; i < sleeplistBlock.size(); i++) {
            SleepBean sleepBean = sleeplistBlock.get(i);
            TimeBean sleepDown = sleepBean.getSleepDown();
            TimeBean sleepUp = sleepBean.getSleepUp();

            // Both times use the same second-resolution format as the step markers, so
            // getCalendar2 can parse them. A null sleepDown or sleepUp throws here.
            String timeStart = sleepDown.getDateAndClockForSleepSecond();
            String timeStop = sleepUp.getDateAndClockForSleepSecond();

            long startTime = CalendarUtil.getCalendar2(timeStart).getTimeInMillis();
            long stopTime = CalendarUtil.getCalendar2(timeStop).getTimeInMillis();

            // Each block becomes its own session, with an identifier built from its start millis.
            // Two blocks starting at the same millisecond share one identifier.
            Session session = new Session.Builder()
                    .setName("Sleep")
                    .setIdentifier("identifier" + startTime)
                    .setDescription("des")
                    .setStartTime(startTime, TimeUnit.MILLISECONDS)
                    .setEndTime(stopTime, TimeUnit.MILLISECONDS)
                    .setActivity("sleep")
                    .build();
            SessionInsertRequest request = new SessionInsertRequest.Builder()
                    .setSession(session)
                    .build();
            Logger.t(TAG).i("Fitness.getSessionsClient().insertSession(sleep):" + timeStart + "," + timeStop);
            GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
            // The account is fetched inside the loop. Without one, the method returns before
            // sending any session, including blocks not yet reached.
            if (mGoogleAccount == null) {
                return;
            }
            Fitness
                    .getSessionsClient(mContext, mGoogleAccount)
                    .insertSession(request)
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(Exception e) {
                            Logger.t(TAG).i("insertData(sleep) fail:" + e.getLocalizedMessage());
                        }
                    })
                    .addOnSuccessListener(new OnSuccessListener<Void>() {
                        @Override
                        public void onSuccess(Void aVoid) {
                            Logger.t(TAG).i("insertData(sleep) success");
                        }
                    });
        }
    }

    /**
     * 使用新的睡眠算法
     */
    private void updateSleepV1History(String thisDay) {
        // Reads segments for thisDay itself, unlike updateSleepHistory, which reads the day
        // before.
        List<SleepInfoBean> sleeplistBlock = SqlHelperUtil.getInstance().getSleepInfoListData(thisDay);
        if (sleeplistBlock == null || sleeplistBlock.isEmpty()) {
            Logger.t(TAG).i("sleeplistBlock is null:" + thisDay + "");
            return;
        }
        Logger.t(TAG).i("sleeplistBlock=" + sleeplistBlock);
        String timeStart = "";
        String timeStop = "";
        long startTime = 0;
        long stopTime = 0;
        try {
            // Merging, lookup and parsing all sit inside the try, so any exception, such as a null
            // time, cancels the whole sleep upload instead of crashing the thread.
            List<SleepInfoBean> sleepInfoBeanList = getMergeSleepList(sleeplistBlock);

            if (sleepInfoBeanList == null || sleepInfoBeanList.isEmpty()) {
                return;
            }

            int size = sleepInfoBeanList.size();
            // The session runs from the first merged segment's sleep time to the last one's wake
            // time. Any awake gap between separate merged segments is folded into one session.
            SleepInfoBean startSib = sleepInfoBeanList.get(0);//最开始的睡眠时间
            SleepInfoBean stopSib = sleepInfoBeanList.get(size - 1);//最后结束的睡眠时间

            TimeBean sleepTime = startSib.getSleepTime();//睡眠起始时间
            TimeBean wakeTime = stopSib.getWakeTime();//睡眠结束时间

            timeStart = sleepTime.getDateAndClockForSleepSecond();
            timeStop = wakeTime.getDateAndClockForSleepSecond();

            startTime = CalendarUtil.getCalendar2(timeStart).getTimeInMillis();
            stopTime = CalendarUtil.getCalendar2(timeStop).getTimeInMillis();
            Logger.t(TAG).i("Fitness.getSessionsClient().insertSession(sleep):" + timeStart + "," + timeStop);
        } catch (Exception e) {
            //解析失败时不上传
            Logger.t(TAG).i("parse sleep fail:" + e.getLocalizedMessage());
            // On failure nothing is sent, and the default 0 start and stop times are never used.
            return;
        }

        // One session per day, identified by its start millis. Re-syncing the same night reuses
        // the same identifier.
        Session session = new Session.Builder()
                .setName("Sleep")
                .setIdentifier("identifier" + startTime)
                .setDescription("des")
                .setStartTime(startTime, TimeUnit.MILLISECONDS)
                .setEndTime(stopTime, TimeUnit.MILLISECONDS)
                .setActivity("sleep")
                .build();
        SessionInsertRequest request = new SessionInsertRequest.Builder()
                .setSession(session)
                .build();
        Logger.t(TAG).i("Fitness.getSessionsClient().insertSession(sleep)");
        GoogleSignInAccount mGoogleAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        if (mGoogleAccount == null) {
            return;
        }
        Fitness
                .getSessionsClient(mContext, mGoogleAccount)
                .insertSession(request)
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("insertData(sleep) fail:" + e.getLocalizedMessage());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("insertData(sleep) success");
                    }
                });
    }

    /**
     * 整理睡眠数据
     *
     * @param mSleepInfoList 所有的睡眠数据
     */
    private List<SleepInfoBean> getMergeSleepList(List<SleepInfoBean> mSleepInfoList) {
        //存储组合之后的睡眠对象
        List<SleepInfoBean> sibList = new ArrayList<>();

        // Chains are rebuilt backwards from each end segment. Segments that only lead into others
        // never appear in the result on their own.
        List<SleepInfoBean> sibEndList = findEndSleep(mSleepInfoList);//先找到结尾的睡眠数据

        if (sibEndList.isEmpty()) {//为空则返回空列表
            return sibList;
        }

        // Output order follows the order of end segments in the input list, which
        // updateSleepV1History relies on for its first and last entries.
        for (SleepInfoBean sleepInfoBean : sibEndList) {

            // A previous flag of 1 means this end segment continues an earlier one. Any other
            // value means it stands alone.
            if (sleepInfoBean.getLaster() == 1) {//前面还有睡眠段，需要合并

                Log.i(TAG, " getMergeSleepList: before merge=" + sleepInfoBean.getSleepTime().getClockAndSecond() + "-"
                        + sleepInfoBean.getWakeTime().getClockAndSecond());

                String sleepLineAll = "";
                TimeBean sleepTime = sleepInfoBean.getSleepTime();
                // The first lookup only gates entry into the loop. The loop repeats the same
                // lookup before using its result.
                SleepInfoBean sib = findBeforeSleep(mSleepInfoList, sleepTime);

                while (sib != null) {

                    // Each pass finds the segment that woke exactly when the current chain start
                    // fell asleep. If the chain breaks before reaching a segment whose previous
                    // flag is not 1, nothing is added for this end segment.
                    sib = findBeforeSleep(mSleepInfoList, sleepTime);
                    if (sib == null) {
                        break;
                    }
                    String sleepLine = sib.getSleepLine();
                    // The predecessor's sleep line is prepended, so lines stay in time order. For
                    // A(22:00–01:00) then B(01:00–06:00, previous=1), B becomes 22:00–06:00 with
                    // line A+B.
                    sleepLineAll = sleepLine + sleepInfoBean.getSleepLine();
                    sleepInfoBean.setSleepTime(sib.getSleepTime());
                    sleepInfoBean.setSleepLine(sleepLineAll);

                    // The walk stops at the first segment with no predecessor of its own. The
                    // chain start and combined line are complete at that point.
                    if (sib.getLaster() != 1) {

                        Log.i(TAG, " getMergeSleepList: after merge=" + sleepInfoBean.getSleepTime().getClockAndSecond() + "-"
                                + sleepInfoBean.getWakeTime().getClockAndSecond() + ",SIBFlag=" + sleepInfoBean.getSIBFlag());
                        // The end segment in the input list has already been changed in place,
                        // with sleep time and line rewritten. A copy is stored so the result holds
                        // its own object.
                        sibList.add(copySleepBean(sleepInfoBean));
                        break;
                    }

                    // Moves the search point back, so the next lookup finds the segment before the
                    // predecessor. With three segments, the line grows from B+C to A+B+C.
                    sleepTime = sib.getSleepTime();
                }


            } else {//单独一段睡眠

                Log.i(TAG, " getMergeSleepList: singleSleep=" + sleepInfoBean.getSleepTime().getClockAndSecond() + "-"
                        + sleepInfoBean.getWakeTime().getClockAndSecond());
                // Stand-alone segments are added as the same object from the input, not a copy.
                sibList.add(sleepInfoBean);

            }
        }

        return sibList;
    }

    /**
     * Builds a new SleepInfoBean and copies each listed property through its getter and setter.
     * Later setter calls on the source don't change the copy's fields.
     */
    public SleepInfoBean copySleepBean(SleepInfoBean sleepInfoBean) {
        SleepInfoBean sleepInfoBean1 = new SleepInfoBean();
        sleepInfoBean1.setDate(sleepInfoBean.getDate());
        sleepInfoBean1.setBind(sleepInfoBean.isBind());
        sleepInfoBean1.setAccount(sleepInfoBean.getAccount());
        sleepInfoBean1.setSleepTime(sleepInfoBean.getSleepTime());
        sleepInfoBean1.setWakeTime(sleepInfoBean.getWakeTime());
        sleepInfoBean1.setGetUpTimes(sleepInfoBean.getGetUpTimes());
        sleepInfoBean1.setDeepDuration(sleepInfoBean.getDeepDuration());
        sleepInfoBean1.setLightDuration(sleepInfoBean.getLightDuration());
        sleepInfoBean1.setSleepDuration(sleepInfoBean.getSleepDuration());
        sleepInfoBean1.setSleepQuality(sleepInfoBean.getSleepQuality());
        sleepInfoBean1.setGetUpToDeepAve(sleepInfoBean.getGetUpToDeepAve());
        sleepInfoBean1.setFirstDeepDuration(sleepInfoBean.getFirstDeepDuration());
        sleepInfoBean1.setOtherDuration(sleepInfoBean.getOtherDuration());
        sleepInfoBean1.setGetUpDuration(sleepInfoBean.getGetUpDuration());
        sleepInfoBean1.setSleepLine(sleepInfoBean.getSleepLine());
        sleepInfoBean1.setSleepTag(sleepInfoBean.getSleepTag());
        sleepInfoBean1.setGetUpScore(sleepInfoBean.getGetUpScore());
        sleepInfoBean1.setExitSleepMode(sleepInfoBean.getExitSleepMode());
        sleepInfoBean1.setDeepScore(sleepInfoBean.getDeepScore());
        sleepInfoBean1.setSleepEfficiencyScore(sleepInfoBean.getSleepEfficiencyScore());
        sleepInfoBean1.setFallAsleepScore(sleepInfoBean.getFallAsleepScore());
        sleepInfoBean1.setSleepTimeScore(sleepInfoBean.getSleepTimeScore());
        sleepInfoBean1.setBluetoothAddress(sleepInfoBean.getBluetoothAddress());
        sleepInfoBean1.setDeepAndLightMode(sleepInfoBean.getDeepAndLightMode());
        sleepInfoBean1.setOnePointDuration(sleepInfoBean.getOnePointDuration());
        sleepInfoBean1.setAccurateType(sleepInfoBean.getAccurateType());
        sleepInfoBean1.setInsomniaTag(sleepInfoBean.getInsomniaTag());
        sleepInfoBean1.setInsomniaScore(sleepInfoBean.getInsomniaScore());
        sleepInfoBean1.setInsomniaTimes(sleepInfoBean.getInsomniaTimes());
        sleepInfoBean1.setInsomniaLength(sleepInfoBean.getInsomniaLength());
        sleepInfoBean1.setInsomniaDuration(sleepInfoBean.getInsomniaDuration());
        sleepInfoBean1.setLaster(sleepInfoBean.getLaster());
        sleepInfoBean1.setNext(sleepInfoBean.getNext());
        sleepInfoBean1.setStartInsomniaTime(sleepInfoBean.getStartInsomniaTime());
        sleepInfoBean1.setStopInsomniaTime(sleepInfoBean.getStopInsomniaTime());
        sleepInfoBean1.setSleepSourceLine(sleepInfoBean.getSleepSourceLine());
        return sleepInfoBean1;
    }

    /**
     * Entry point for a sync pass: it computes the dates to upload and schedules them, then
     * returns before any upload runs.
     */
    public void updateData() {

        // Nothing is scheduled unless the "is_google_fit_binder" preference is true.
        boolean isBinderGoogleFit = SpUtil.getBoolean(mContext, "is_google_fit_binder", false);
        if (!isBinderGoogleFit) {//没有开启同步
            Logger.t(TAG).i("isBinderGoogleFit:" + isBinderGoogleFit);
            return;
        }
//整理时间
        String lastUpday = "";
        Calendar lastCalendar = null;
        List<String> needDayList = new ArrayList<>();
//每次先找到上次的同步时间
        String updateGoogleFitTime = SpUtil.getString(mContext, "update_google_fit_time", "");//如果没有上次同步时间，则从前天开始

        // With no stored marker, for example on first use or after a marker of "" was saved, the
        // window is the day before yesterday, yesterday and today.
        if (TextUtils.isEmpty(updateGoogleFitTime)) {

            // The start calendar comes from the date string alone via getCalendar1. The first day
            // is then filtered from that point rather than from a saved time.
            String interfaceDay3 = DateUtil.getBeforeYesterday();//前天
            needDayList.add(interfaceDay3);
            needDayList.add(DateUtil.getYesterday());//昨天
            needDayList.add(DateUtil.getToday());
            lastCalendar = CalendarUtil.getCalendar1(interfaceDay3);

            lastUpday = interfaceDay3;

        } else {

            // The marker written by updateStepHistory is parsed back with the same getCalendar2
            // format, and its date part identifies the partial day.
            lastCalendar = CalendarUtil.getCalendar2(updateGoogleFitTime);
            lastUpday = CalendarUtil.toString1(lastCalendar);
            Logger.t(TAG).i("上次同步时间:" + updateGoogleFitTime);
            Calendar nowCalendar = CalendarUtil.getNowCalendar();
            long now = nowCalendar.getTimeInMillis();
            long updateTime = now - lastCalendar.getTimeInMillis();
            // Returns without scheduling anything if fewer than 3599126 ms have passed since the
            // saved marker.
            if (updateTime < 3599126L) {
                Logger.t(TAG).i("低于60分钟");
                return;
            }
            //找到上次同步时间到现在的需要更新的日期列表
            List<String> needUpdateDate = getNeedUpdateDate(lastCalendar);
            // Covers every date from the marker's date through today inclusive, so a gap of
            // several days is back-filled.
            needDayList.addAll(needUpdateDate);
        }
//按日期依次间隔5秒执行同步操作
        Timer timer = new Timer();
        // Task i runs after i*5000 ms. Three dates start at 0 s, 5 s and 10 s, on a single Timer
        // thread.
        for (int i = 0; i < needDayList.size(); i++) {

            final String interfaceDay = needDayList.get(i);

            final String finalLastUpday = lastUpday;
            final Calendar finalLastCalendar = lastCalendar;
            final boolean isLastTask = i == needDayList.size() - 1;
            // The loop values are copied into final locals because the anonymous TimerTask can
            // only capture effectively final variables.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    Calendar calendar = null;
//如果日期等于上次同步的那一天，则从上次的时间开始
                    if (interfaceDay.equals(finalLastUpday)) {

                        // On the marker's date, the upload resumes from the marker time, so only
                        // intervals starting at or after it are sent.
                        calendar = finalLastCalendar;
//同步到当天的数据，从0点开始同步，将起始时间设置为0点
                    } else if (interfaceDay.equals(DateUtil.getToday())) {

                        // Today and any other date both start from the date parsed by
                        // getCalendar1, so these two branches produce the same start.
                        calendar = CalendarUtil.getCalendar1(interfaceDay);
                    } else {
//同步到其它天的数据，从0点开始同步，将起始时间设置为0点
                        calendar = CalendarUtil.getCalendar1(interfaceDay);
                    }
                    // Exceptions from scheduling the sync are caught so the remaining timer tasks
                    // still run. Failures inside the upload thread are not caught here.
                    try {
                        syncGoogleFit(GoogleFitSyncUtil.this, interfaceDay, calendar.getTimeInMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The final task cancels the Timer after its sync call returns, which ends the
                    // timer's background thread.
                    if (isLastTask) {
                        timer.cancel();
                    }
                }
            }, i * 5000);
        }

        // This time is only logged. The stored marker changes only when a step insert succeeds.
        Calendar nowCalendar = CalendarUtil.getNowCalendar();
        String nowString = CalendarUtil.toString2(nowCalendar);
        Logger.t(TAG).i("保存同步时间:" + nowString);

    }

    /**
     * 查找从上次同步时间到现在的所有日期字符串列表
     *
     * @param lastSynTime 上次同步日期的Calendar对象
     * @return 需要更新的日期字符串列表
     */
    private List<String> getNeedUpdateDate(Calendar lastSynTime) {

        // Returns dates in ascending order, starting at lastSynTime's date.
        List<String> dateList = new ArrayList<>();
//找到上次同步日期和今天日期的天数差
        int diffDaybetweenDate = DateUtil.getDiffDaybetweenDate(CalendarUtil.toString1(lastSynTime), DateUtil.getToday());
//遍历上次同步时间到今天的所有日期
        for (int i = 0; i <= diffDaybetweenDate; i++) {
            // The loop is inclusive of both ends. A difference of 2 days gives three dates: the
            // sync date, the next day and today. A negative difference gives an empty list.
            Calendar calendaraddday = CalendarUtil.getCalendarAddDay(lastSynTime, i);
            String s = CalendarUtil.toString1(calendaraddday);

            dateList.add(s);
        }

        return dateList;
    }
}
