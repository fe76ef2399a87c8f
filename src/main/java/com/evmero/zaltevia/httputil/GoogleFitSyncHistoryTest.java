/*
 * Exercises the Google Fit History API with the account that last signed in. One method reads a
 * single day's steps, merged into daily buckets, and logs each bucket's points. Four methods build
 * raw heart-rate or step-count data sets at fixed times, tied to this app's package, and insert
 * them. Every call is asynchronous, so results reach only the success and failure listeners, which
 * write to the logger under one tag, and nothing is returned to the caller. The only shared state
 * is the Context from the constructor, used both to look up the account and to create each history
 * client.
 */
package com.evmero.zaltevia.httputil;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.Bucket;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.data.Value;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResponse;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.CalendarUtil;
import com.evmero.zaltevia.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleFitSyncHistoryTest {
    /**
     * Held for the object's lifetime and used in three places: the sign-in account lookup, the
     * history client, and setAppPackageName, which ties each inserted data source to this app.
     */
    private Context mContext;

    public GoogleFitSyncHistoryTest(Context context){
        mContext = context;
    }

    /**
     * Single tag for every log line in this class; getTag exposes it so callers can filter the
     * same output.
     */
    private static final String TAG = "GoogleFitSyncHistoryTest";

    /**
     * Public entry used as the readData success callback; its signature fits
     * OnSuccessListener<DataReadResponse>, so a method reference works where the private printer
     * could not be exposed.
     */
    public static void logStepBuckets(DataReadResponse dataReadResponse) {
        printStepBuckets(dataReadResponse);
    }

    /**
     * Public entry used as the failure callback; it matches OnFailureListener and delegates to the
     * private printer.
     */
    public static void logFailure(Exception e) {
        printFailure(e);
    }


    public static String getTag() {
        return TAG;
    }

    /**
     * Walks every bucket in the response and takes the aggregated step data set the request asked
     * for. For each point it formats the start and end times, given in milliseconds, through
     * DateUtil and logs them with the steps Value, which is printed through string concatenation.
     * A response with no buckets or no points logs nothing.
     */
    private static void printStepBuckets(DataReadResponse dataReadResponse) {
        for (Bucket bucket : dataReadResponse.getBuckets()) {
            // The DataType looked up here must be the aggregate type named in the request's
            // aggregate call; any other type would not match the bucket's data set.
            DataSet dataset = bucket.getDataSet(DataType.AGGREGATE_STEP_COUNT_DELTA);
            List<DataPoint> points = dataset.getDataPoints();
            for (int i = 0; i < points.size(); i++) {
                DataPoint point = points.get(i);
                long start = point.getStartTime(TimeUnit.MILLISECONDS);
                long end = point.getEndTime(TimeUnit.MILLISECONDS);
                String startTime = DateUtil.getSystemTime(new Date(start));
                String endTime = DateUtil.getSystemTime(new Date(end));
                Value step = point.getValue(Field.FIELD_STEPS);
                Logger.t(TAG).d(startTime + "," + endTime + ",step:" + step);
            }

        }
    }

    private static void printFailure(Exception e) {
        // Logs only the exception message; the stack trace is not written.
        Logger.t(TAG).d("OnFailure():" + e.getMessage());
    }

    /**
     * 读取固定日期的步数
     */
    public void readTodayStep()  {
        // Both bounds are parsed by CalendarUtil from fixed strings; the first second to the last
        // second of one day makes the window span a single calendar day.
        Calendar startTime = CalendarUtil.getCalendar2("2020-8-14 00:00:00");
        Calendar endTime = CalendarUtil.getCalendar2("2020-8-14 23:59:59");

        // Merges raw TYPE_STEP_COUNT_DELTA data into AGGREGATE_STEP_COUNT_DELTA and splits it by
        // one day. With a one-day window this gives one bucket whose points hold that day's summed
        // steps.
        DataReadRequest dataReadRequest = new DataReadRequest.Builder()
                .setTimeRange(startTime.getTimeInMillis(), endTime.getTimeInMillis(), TimeUnit.MILLISECONDS)
                .aggregate(DataType.AGGREGATE_STEP_COUNT_DELTA, DataType.TYPE_STEP_COUNT_DELTA)
                .bucketByTime(1, TimeUnit.DAYS)
                .build();

        // The account comes from the app's earlier sign-in; both the read and the inserts run
        // against it.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        // readTodayStep returns right away; the step buckets are logged later on the success
        // listener.
        Fitness.getHistoryClient(mContext, googleSignInAccount)
                .readData(dataReadRequest)
                .addOnSuccessListener(GoogleFitSyncHistoryTest::logStepBuckets)
                .addOnFailureListener(GoogleFitSyncHistoryTest::logFailure);
    }

    public void testInsertTodayDayHeart() {
        // Raw heart-rate source named by stream name plus this app's package; every point inserted
        // below is credited to this source.
        DataSource localDataSource = new DataSource.Builder()
                .setStreamName("zaltevia - rate")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build();
        // getLongTime turns each bound into milliseconds. The three points use start1 to end1,
        // end1 to start2, and start2 to end2, so each point starts exactly where the previous one
        // ends, with no overlap.
        TimeBean timeBeanStart1 = new TimeBean(2020, 8, 11, 15, 10);
        TimeBean timeBeanEnd1 = new TimeBean(2020, 8, 11, 15, 20);
        TimeBean timeBeanStart2 = new TimeBean(2020, 8, 11, 15, 30);
        TimeBean timeBeanEnd2 = new TimeBean(2020, 8, 11, 15, 40);
        // The data set is bound to the source, so createDataPoint makes points of its heart-rate
        // type and FIELD_BPM exists on them.
        DataSet localDataSet = DataSet.create(localDataSource);
        DataPoint localDataPoint = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart1.getLongTime(), timeBeanEnd1.getLongTime(), TimeUnit.MILLISECONDS);
        // createDataPoint alone does not store the point; its value is set first and then add
        // places it in the set.
        localDataPoint.getValue(Field.FIELD_BPM).setFloat(80.0f);
        localDataSet.add(localDataPoint);
        //2
        DataPoint localDataPoint2 = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanEnd1.getLongTime(), timeBeanStart2.getLongTime(), TimeUnit.MILLISECONDS);
        // The second point takes the interval between the first and third points and has a middle
        // value of 90.
        localDataPoint2.getValue(Field.FIELD_BPM).setFloat(90.0f);
        localDataSet.add(localDataPoint2);

        //3
        DataPoint localDataPoint3 = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart2.getLongTime(), timeBeanEnd2.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint3.getValue(Field.FIELD_BPM).setFloat(100.0f);
        localDataSet.add(localDataPoint3);

        // One insertData call sends all three points as a single data set; the log says only
        // success or failure for the whole set.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleSignInAccount)
                .insertData(localDataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("history api heart success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api heart fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Inserts a single raw step point of 100 steps. Its data type is the one readTodayStep
     * aggregates, so this data can appear in that read when its interval lies inside the read
     * window.
     */
    public void testInsertTodayDayStep() {
        DataSource localDataSource = new DataSource.Builder()
                .setStreamName("zaltevia - step")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .build();
        TimeBean timeBeanStart1 = new TimeBean(2020, 8, 14, 11, 0);
        TimeBean timeBeanEnd1 = new TimeBean(2020, 8, 14, 12, 15);
        DataSet localDataSet = DataSet.create(localDataSource);
        DataPoint localDataPoint = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart1.getLongTime(), timeBeanEnd1.getLongTime(), TimeUnit.MILLISECONDS);
        // FIELD_STEPS holds an integer count, so setInt is used here, where the heart-rate methods
        // use setFloat on FIELD_BPM.
        localDataPoint.getValue(Field.FIELD_STEPS).setInt(100);
        localDataSet.add(localDataPoint);

        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleSignInAccount)
                .insertData(localDataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("history api step today success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api step today fail:" + e.getLocalizedMessage());
                    }
                });
    }


    /**
     * Matches testInsertTodayDayHeart except for the day argument to TimeBean. It uses the same
     * stream name, so both methods write to the same data source.
     */
    public void testInsertYesterDayHeart() {
        DataSource localDataSource = new DataSource.Builder()
                .setStreamName("zaltevia - rate")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_HEART_RATE_BPM)
                .setAppPackageName(mContext)
                .build();
        TimeBean timeBeanStart1 = new TimeBean(2020, 8, 9, 15, 10);
        TimeBean timeBeanEnd1 = new TimeBean(2020, 8, 9, 15, 20);
        TimeBean timeBeanStart2 = new TimeBean(2020, 8, 9, 15, 30);
        TimeBean timeBeanEnd2 = new TimeBean(2020, 8, 9, 15, 40);
        DataSet localDataSet = DataSet.create(localDataSource);
        DataPoint localDataPoint = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart1.getLongTime(), timeBeanEnd1.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint.getValue(Field.FIELD_BPM).setFloat(80.0f);
        localDataSet.add(localDataPoint);
        //2
        DataPoint localDataPoint2 = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanEnd1.getLongTime(), timeBeanStart2.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint2.getValue(Field.FIELD_BPM).setFloat(90.0f);
        localDataSet.add(localDataPoint2);

        //3
        DataPoint localDataPoint3 = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart2.getLongTime(), timeBeanEnd2.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint3.getValue(Field.FIELD_BPM).setFloat(100.0f);
        localDataSet.add(localDataPoint3);

        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleSignInAccount)
                .insertData(localDataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("history api heart success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api heart fail:" + e.getLocalizedMessage());
                    }
                });
    }

    /**
     * Inserts three step points of 100 each, 300 in total. They are added in the order first pair,
     * third pair, then second pair, so the set does not follow time order.
     */
    public void testInsertYesterTodayDayStep() {
        DataSource localDataSource = new DataSource.Builder()
                .setStreamName("zaltevia - step")
                .setType(DataSource.TYPE_RAW)
                .setDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .setAppPackageName(mContext)
                .build();
        // timeBeanStart2 is built from the same arguments as timeBeanEnd1, so the first and middle
        // intervals meet exactly with no overlap.
        TimeBean timeBeanStart1 = new TimeBean(2020, 8, 14, 1, 0);
        TimeBean timeBeanEnd1 = new TimeBean(2020, 8, 14, 1, 15);
        TimeBean timeBeanStart2 = new TimeBean(2020, 8, 14, 1, 15);
        TimeBean timeBeanEnd2 = new TimeBean(2020, 8, 14, 1, 45);
        TimeBean timeBeanStart3 = new TimeBean(2020, 8, 14, 2, 0);
        TimeBean timeBeanEnd3 = new TimeBean(2020, 8, 14, 3, 0);
        DataSet localDataSet = DataSet.create(localDataSource);
        DataPoint localDataPoint = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart1.getLongTime(), timeBeanEnd1.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint.getValue(Field.FIELD_STEPS).setInt(100);
        localDataSet.add(localDataPoint);

        //2
        DataPoint localDataPoint2 = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart3.getLongTime(), timeBeanEnd3.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint2.getValue(Field.FIELD_STEPS).setInt(100);
        localDataSet.add(localDataPoint2);


        //3
        DataPoint localDataPoint3 = localDataSet.createDataPoint()
                .setTimeInterval(timeBeanStart2.getLongTime(), timeBeanEnd2.getLongTime(), TimeUnit.MILLISECONDS);
        localDataPoint3.getValue(Field.FIELD_STEPS).setInt(100);
        localDataSet.add(localDataPoint3);


        // The whole set goes in a single insertData call, so one listener reports success or
        // failure for all three points.
        GoogleSignInAccount googleSignInAccount = GoogleSignIn.getLastSignedInAccount(mContext);
        Fitness.getHistoryClient(mContext, googleSignInAccount)
                .insertData(localDataSet)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.t(TAG).i("history api step yestoday success");
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.t(TAG).i("history api step yestoday fail:" + e.getLocalizedMessage());
                    }
                });
    }


}
