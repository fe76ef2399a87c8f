/*
 * Reads today's heart-rate, step and sleep records from the local database and uploads each kind
 * to Google Fit as a session through the Sessions API. The heart and step uploads follow one
 * pattern: sort the half-hour records, take the session bounds from the two ends of the sorted
 * list, and turn each neighbouring pair of records into one data point. Sleep records are first
 * joined into whole sessions by getMergeSleepList, which walks backwards through matching wake and
 * sleep times, and only the span of the merged list is sent, without a data set. Each upload is
 * fire-and-forget: the insert task's success or failure is only logged. The context passed to the
 * constructor names the data sources' app package and builds each Sessions client.
 */
package com.evmero.zaltevia.httputil;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessActivities;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Session;
import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.DateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Holds no state besides the context, so the three update methods can be called alone and in any
 * order, and each one queries the database afresh.
 */
public class GoogleFitSyncSessionTest {

    /**
     * Log tag used by every Log and Logger call here, and returned by getTag.
     */
    private static final String TAG = "GoogleFitSyncSessionTest";
    private Context mContext;
    public GoogleFitSyncSessionTest(Context context) {
        mContext = context;
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Linear search for the first record, in list order, whose wake time equals the given time as
     * judged by sameTime, or null when none matches; getMergeSleepList uses it to step from a
     * segment back to the one that ended exactly when it began.
     */
    private SleepInfoBean findBeforeSleep(List<SleepInfoBean> list, TimeBean time) {
        for (SleepInfoBean sleepInfoBean : list) {
            if (sameTime(time, sleepInfoBean.getWakeTime())) {
                return sleepInfoBean;
            }
        }
        return null;
    }

    /**
     * Keeps, in their original order, the records whose next flag is not 1; getMergeSleepList
     * treats these as chain ends and starts each merge from them. An empty input gives an empty
     * list, and a null list throws NullPointerException from the for-each.
     */
    private List<SleepInfoBean> findEndSleep(List<SleepInfoBean> list) {
        List<SleepInfoBean> resultList = new ArrayList<>();
        for (SleepInfoBean sleepInfoBean : list) {
            if (sleepInfoBean.getNext() != 1) {
                resultList.add(sleepInfoBean);
            }
        }
        return resultList;
    }

    /**
     * Joins split sleep records into whole sessions. A record with next not 1 ends a chain; if its
     * laster flag is also not 1 it stands alone, otherwise the loop finds the record that woke at
     * the current start, moves the start back to that record's sleep time and prepends its sleep
     * line, until it reaches a record whose laster is not 1. Example: A 23:00-01:00 (next 1,
     * laster 0) and B 01:00-06:00 (next 0, laster 1) give one copy of B spanning 23:00-06:00, with
     * A's line before B's.
     */
    private List<SleepInfoBean> getMergeSleepList(List<SleepInfoBean> list) {
        List<SleepInfoBean> resultSleep = new ArrayList<>();

        List<SleepInfoBean> endDateSleeps = findEndSleep(list);
        // No chain end means nothing to merge; the empty result makes updateTodaySleepHistory
        // return without uploading.
        if (endDateSleeps.isEmpty()) {
            return resultSleep;
        }
        for (SleepInfoBean PideSleep : endDateSleeps) {
            if (PideSleep.getLaster() != 1) {
                Log.i(TAG, " getMergeSleepList: singleSleep=" + PideSleep.getSleepTime().getClockAndSecond() + "-" + PideSleep.getWakeTime().getClockAndSecond());
                resultSleep.add(PideSleep);
            } else {
                Log.i(TAG, " getMergeSleepList: before merge=" + PideSleep.getSleepTime().getClockAndSecond() + "-" + PideSleep.getWakeTime().getClockAndSecond());
                // The chain end is changed in place below, so the bean in the caller's list also
                // ends up holding the merged start time and sleep line.
                TimeBean nowSleepStartTime = PideSleep.getSleepTime();
                SleepInfoBean unMergeSleep = findBeforeSleep(list, nowSleepStartTime);
                // A merged record is added only when the walk reaches a predecessor whose laster
                // is not 1; if any lookup finds nothing, the loop ends and this chain adds nothing
                // to the result.
                while (unMergeSleep != null) {
                    unMergeSleep = findBeforeSleep(list, nowSleepStartTime);
                    if (unMergeSleep == null) {
                        break;
                    }
                    String beforeSleepLine = unMergeSleep.getSleepLine();
                    String sleepLine = PideSleep.getSleepLine();
                    PideSleep.setSleepTime(unMergeSleep.getSleepTime());
                    // The earlier segment's line goes first, so the joined line runs from the
                    // earliest segment to the latest.
                    PideSleep.setSleepLine(beforeSleepLine + sleepLine);
                    int laster = unMergeSleep.getLaster();
                    // A predecessor whose laster is not 1 is the first segment of the chain, so
                    // the merge is complete.
                    if (laster != 1) {
                        Log.i(TAG, " getMergeSleepList: after merge=" + PideSleep.getSleepTime().getClockAndSecond() + "-" + PideSleep.getWakeTime().getClockAndSecond() + ",SIBFlag=" + PideSleep.getSIBFlag());
                        resultSleep.add(copySleepBean(PideSleep));
                        break;
                    }
                    // Otherwise the predecessor is itself a continuation, so the search moves on
                    // to whatever woke at its start.
                    nowSleepStartTime = unMergeSleep.getSleepTime();
                }
            }
        }
        return resultSleep;
    }

    /**
     * Two times match only when their database date-and-clock strings are equal, so they agree to
     * whatever precision that string carries; both arguments must be non-null. Every comparison is
     * logged, once per record scanned by findBeforeSleep.
     */
    private boolean sameTime(TimeBean timeBean0, TimeBean timeBean1) {
        Logger.t(TAG).i("sameTime: " + timeBean0.getDateAndClockAndSecondForDb() + "," + timeBean1.getDateAndClockAndSecondForDb());
        return (timeBean0.getDateAndClockAndSecondForDb().equals(timeBean1.getDateAndClockAndSecondForDb())) ? true : false;
    }

    /**
     * Builds a new bean and sets each field below from the source, including the laster and next
     * flags; any field not set here keeps the new bean's default.
     */
    public SleepInfoBean copySleepBean(SleepInfoBean mSingleSleepInfoBean) {
        SleepInfoBean sleepInfoBean = new SleepInfoBean();
        sleepInfoBean.setDate(mSingleSleepInfoBean.getDate());
        sleepInfoBean.setBind(mSingleSleepInfoBean.isBind());
        sleepInfoBean.setAccount(mSingleSleepInfoBean.getAccount());
        sleepInfoBean.setSleepTime(mSingleSleepInfoBean.getSleepTime());
        sleepInfoBean.setWakeTime(mSingleSleepInfoBean.getWakeTime());
        sleepInfoBean.setGetUpTimes(mSingleSleepInfoBean.getGetUpTimes());
        sleepInfoBean.setDeepDuration(mSingleSleepInfoBean.getDeepDuration());
        sleepInfoBean.setLightDuration(mSingleSleepInfoBean.getLightDuration());
        sleepInfoBean.setSleepDuration(mSingleSleepInfoBean.getSleepDuration());
        sleepInfoBean.setSleepQuality(mSingleSleepInfoBean.getSleepQuality());
        sleepInfoBean.setGetUpToDeepAve(mSingleSleepInfoBean.getGetUpToDeepAve());
        sleepInfoBean.setFirstDeepDuration(mSingleSleepInfoBean.getFirstDeepDuration());
        sleepInfoBean.setOtherDuration(mSingleSleepInfoBean.getOtherDuration());
        sleepInfoBean.setGetUpDuration(mSingleSleepInfoBean.getGetUpDuration());
        sleepInfoBean.setSleepLine(mSingleSleepInfoBean.getSleepLine());
        sleepInfoBean.setSleepTag(mSingleSleepInfoBean.getSleepTag());
        sleepInfoBean.setGetUpScore(mSingleSleepInfoBean.getGetUpScore());
        sleepInfoBean.setExitSleepMode(mSingleSleepInfoBean.getExitSleepMode());
        sleepInfoBean.setDeepScore(mSingleSleepInfoBean.getDeepScore());
        sleepInfoBean.setSleepEfficiencyScore(mSingleSleepInfoBean.getSleepEfficiencyScore());
        sleepInfoBean.setFallAsleepScore(mSingleSleepInfoBean.getFallAsleepScore());
        sleepInfoBean.setSleepTimeScore(mSingleSleepInfoBean.getSleepTimeScore());
        sleepInfoBean.setBluetoothAddress(mSingleSleepInfoBean.getBluetoothAddress());
        sleepInfoBean.setDeepAndLightMode(mSingleSleepInfoBean.getDeepAndLightMode());
        sleepInfoBean.setOnePointDuration(mSingleSleepInfoBean.getOnePointDuration());
        sleepInfoBean.setAccurateType(mSingleSleepInfoBean.getAccurateType());
        sleepInfoBean.setInsomniaTag(mSingleSleepInfoBean.getInsomniaTag());
        sleepInfoBean.setInsomniaScore(mSingleSleepInfoBean.getInsomniaScore());
        sleepInfoBean.setInsomniaTimes(mSingleSleepInfoBean.getInsomniaTimes());
        sleepInfoBean.setInsomniaLength(mSingleSleepInfoBean.getInsomniaLength());
        sleepInfoBean.setInsomniaDuration(mSingleSleepInfoBean.getInsomniaDuration());
        sleepInfoBean.setLaster(mSingleSleepInfoBean.getLaster());
        sleepInfoBean.setNext(mSingleSleepInfoBean.getNext());
        sleepInfoBean.setStartInsomniaTime(mSingleSleepInfoBean.getStartInsomniaTime());
        sleepInfoBean.setStopInsomniaTime(mSingleSleepInfoBean.getStopInsomniaTime());
        sleepInfoBean.setSleepSourceLine(mSingleSleepInfoBean.getSleepSourceLine());
        return sleepInfoBean;
    }

    /**
     * Sends today's half-hour heart-rate records as one Fit session carrying a heart-rate data
     * set; nothing is sent when the database returns null or an empty list.
     */
    public void updateTodayHeartHistory() {


        // Raw heart-rate source under this app's package; every point below is created from it so
        // that it can be added to the data set built on it.
        DataSource dataSrc = new DataSource.Builder()
                .setStreamName("heart")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build();

        final DataSet dataSet = DataSet.create(dataSrc);
        long stopT = 0;
        long startT = 0;
        List<HalfHourRate> listData = SqlHelperUtil.getInstance().getHalfHourRateListData(DateUtil.getToday());
        if (listData!=null && !listData.isEmpty()) {
            // Sorting uses HalfHourRate's own ordering, and both the session bounds and the point
            // intervals below depend on it.
            Collections.sort(listData);
            int size = listData.size();
            HalfHourRate startRateData = listData.get(0);
            HalfHourRate endRateData = listData.get(size - 1);
            // Start comes from the last sorted record and end from the first, so start precedes
            // end only when the sort puts later times first.
            startT = endRateData.getTime().getLongTime();
            stopT = startRateData.getTime().getLongTime();
            Logger.t(TAG).i("startT:"+endRateData.getTime()+",stopT:"+startRateData.getTime());
            Logger.t(TAG).i("start:"+startT+",stop:"+stopT);
            Logger.t(TAG).i("updateTodayHeartHistory size:"+size);
            // Stops one short of the end because each point spans from a record to its neighbour:
            // n records give n-1 points and the last record's rate is not sent, while a single
            // record gives an empty data set with equal start and end.
            for (int i = 0; i < size - 1; i++) {
                final HalfHourRate rateData = listData.get(i);
                DataPoint dataPoint = DataPoint.create(dataSrc);
                float rate = rateData.getRate();
                long stop =  listData.get(i + 1).getTime().getLongTime();
                long start = rateData.getTime().getLongTime();
                // The neighbour's time is passed as the interval start and the record's own time
                // as the end. For records sorted 10:30, 10:00, 09:30 this gives 10:00-10:30 with
                // the 10:30 rate and 09:30-10:00 with the 10:00 rate.
                dataPoint.setTimeInterval(stop, start, TimeUnit.MILLISECONDS)
                        .setFloatValues(rate);
                dataSet.add(dataPoint);
            }
        } else {
            return;
        }

        if (listData == null || listData.isEmpty()) {
            return;
        }

        // The identifier is the same fixed string for the heart, sleep and step sessions.
        Session session =
                new Session.Builder()
                        .setName("Heart")
                        .setIdentifier("identifier")
                        .setDescription("des")
                        .setStartTime(startT, TimeUnit.MILLISECONDS)
                        .setEndTime(stopT, TimeUnit.MILLISECONDS)
                        .setActivity(FitnessActivities.UNKNOWN)
                        .build();

        SessionInsertRequest insertRequest =
                new SessionInsertRequest.Builder().setSession(session).addDataSet(dataSet).build();

        Logger.t(TAG).i("Inserting the session heart in the Sessions API");
        // The insert runs asynchronously under the account last signed in on this device; the
        // method returns before it finishes, and the listeners only log the outcome.
        Fitness.getSessionsClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .insertSession(insertRequest)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.t(TAG).i("onSuccess");
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Logger.t(TAG).i("onFailure:" + e.getLocalizedMessage());
                            }
                        });
    }

    /**
     * Uploads one Sleep session reaching from the first merged record's sleep time to the last
     * one's wake time. A null list from the database makes getMergeSleepList throw, and the catch
     * logs that and returns.
     */
    public void updateTodaySleepHistory() {
        List<SleepInfoBean> listData = SqlHelperUtil.getInstance().getSleepV1List(DateUtil.getToday());
        // Both stay 0 until they are read. If an exception occurs first, no session is built.
        long start = 0;
        long stop = 0;
        try {
            List<SleepInfoBean> mergeSleepList = getMergeSleepList(listData);
            if (mergeSleepList == null || mergeSleepList.isEmpty()) {
                return;
            }
            int size = mergeSleepList.size();
            // Bounds follow list order rather than searching for the earliest and latest times;
            // the merged list keeps the order of the chain ends in the database list.
            SleepInfoBean startSleep = mergeSleepList.get(0);
            SleepInfoBean endSleep = mergeSleepList.get(size - 1);
            start = startSleep.getSleepTime().getLongTime();
            stop = endSleep.getWakeTime().getLongTime();
            Logger.t(TAG).i("startT:"+startSleep.getSleepTime()+",stopT:"+endSleep.getWakeTime());
            Logger.t(TAG).i("start:"+start+",stop:"+stop);
        }catch (Exception e){
            Logger.t(TAG).i("updateTodaySleepHistory failed:" + e.getLocalizedMessage());
            return;
        }

        Session session =
                new Session.Builder()
                        .setName("Sleep")
                        .setIdentifier("identifier")
                        .setDescription("des")
                        .setStartTime(start, TimeUnit.MILLISECONDS)
                        .setEndTime(stop, TimeUnit.MILLISECONDS)
                        .setActivity(FitnessActivities.SLEEP)
                        .build();

        // No data set is attached, unlike the heart and step uploads, so only the session span
        // reaches Fit.
        SessionInsertRequest insertRequest =
                new SessionInsertRequest.Builder().setSession(session).build();

        Logger.t(TAG).i("Inserting the session sleep in the Sessions API");
        Fitness.getSessionsClient(mContext, GoogleSignIn.getLastSignedInAccount(mContext))
                .insertSession(insertRequest)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.t(TAG).i("onSuccess");
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Logger.t(TAG).i("onFailure:" + e.getLocalizedMessage());
                            }
                        });

    }

    /**
     * Same flow as the heart upload, but each point carries the record's step value as an integer
     * step-count delta, under its own raw source and a running activity.
     */
    public void updateTodayStepHistory() {

        DataSource stepSource = new DataSource.Builder()
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .setStreamName("zaltevia")
                .build();

        DataSet stepDataSet = DataSet.create(stepSource);
        long stopT = 0;
        long startT = 0;
        // Reads the same half-hour records as the heart upload, so both sessions get the same
        // bounds and point intervals.
        List<HalfHourRate> listData = SqlHelperUtil.getInstance().getHalfHourRateListData(DateUtil.getToday());
        if (listData!=null && !listData.isEmpty()) {
            Collections.sort(listData);
            int size = listData.size();
            HalfHourRate startRateData = listData.get(0);
            HalfHourRate endRateData = listData.get(size - 1);
            startT = endRateData.getTime().getLongTime();
            stopT = startRateData.getTime().getLongTime();
            Logger.t(TAG).i("startT:"+endRateData.getTime()+",stopT:"+startRateData.getTime());
            Logger.t(TAG).i("start:"+startT+",stop:"+stopT);
            Logger.t(TAG).i("updateTodayStepHistory size:"+size);
            for (int i = 0; i < size - 1; i++) {
                final HalfHourRate rateData = listData.get(i);
                DataPoint dataPoint = DataPoint.create(stepSource);
                int rate = rateData.getStepValue();
                long stop =  listData.get(i + 1).getTime().getLongTime();
                long start = rateData.getTime().getLongTime();
                // Same reversed argument order as in the heart loop, so each point covers the gap
                // between a record and its sorted neighbour and carries the record's step value.
                dataPoint.setTimeInterval(stop, start, TimeUnit.MILLISECONDS)
                        .setIntValues(rate);
                stepDataSet.add(dataPoint);
            }
        } else {
            return;
        }

        if (listData == null || listData.isEmpty()) {
            return;
        }
        Session session =
                new Session.Builder()
                        .setName("Step")
                        .setIdentifier("identifier")
                        .setDescription("des")
                        .setStartTime(startT, TimeUnit.MILLISECONDS)
                        .setEndTime(stopT, TimeUnit.MILLISECONDS)
                        .setActivity(FitnessActivities.RUNNING)
                        .build();

        SessionInsertRequest insertRequest =
                new SessionInsertRequest.Builder().setSession(session).addDataSet(stepDataSet).build();

        Logger.t(TAG).i("Inserting the session step in the Sessions API");
        // A null result, when no account is signed in, is passed straight to getSessionsClient.
        GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getSessionsClient(mContext,lastSignedInAccount )
                .insertSession(insertRequest)
                .addOnSuccessListener(
                        new OnSuccessListener<Void>() {
                            @Override
                            public void onSuccess(Void aVoid) {
                                Logger.t(TAG).i("onSuccess");
                            }
                        })
                .addOnFailureListener(
                        new OnFailureListener() {
                            @Override
                            public void onFailure(Exception e) {
                                Logger.t(TAG).i("onFailure:" + e.getLocalizedMessage());
                            }
                        });

    }
}
