/*
 * Reads, counts, sums and deletes rows in the app's ActiveAndroid SQLite tables for health, sport,
 * alarm, game-time, weather and question-and-answer data, and stores the user profile as JSON in
 * preferences. Many queries pick one of two scopes from shared static state: when a device is
 * connected but not bound, rows are matched by Bluetooth address with the bind flag false;
 * otherwise they are matched by account with the bind flag true. That state is loaded from
 * preferences by updateAccount, updateBleConnect, updateBleBinder and updateMac, so those must run
 * before the queries for the scope to be current. In the account scope, several daily getters
 * check whether the day's rows come from more than one address and, if so, delete the rows whose
 * address differs from the current one. Some reads run on a worker thread, but the calling thread
 * always waits for the result.
 */
package com.evmero.zaltevia.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BatterManagerBean;
import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.modle.BodyComponent;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.modle.CalendarDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionRead;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.DateVersionUpload;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.FtgBean;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.PTT30STestBean;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.PTT60STestRoutineValueData;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.SPBean;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.SportModelVcsBean;
import com.evmero.zaltevia.modle.StravaSportUploadBean;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WeatherBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SportUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import app.logging.StringFormatter;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// Database query and cleanup helpers for the band's stored data.
public class SqlHelperUtil {
    /**
     * Public constant of 20, paired by name with the AIQABean table. The trim method below
     * compares the table's row count with the same number written as a literal, so changing this
     * field alone does not move that threshold.
     */
    public static final int MAX_AIQA_LENGTH = 20;
    /**
     * Used as the Logger tag in every log call here and returned by getTag, so log lines written
     * from the worker-thread callables share the same tag as the direct queries.
     */
    private static final String TAG = "SqlHelperUtil";
    /**
     * Built lazily by getUserbean or saveUserBean on first use, with final, transient and static
     * fields excluded from JSON. It is static and created without a lock, so two threads that both
     * see null may each build one; both copies have the same settings.
     */
    static Gson gson;
    /**
     * Exclusive upper bound on mTime.hour for HRV rows when the day is not all-day HRV. It is not
     * final, so anything in the package can change it.
     * This is not final, so changing it moves the cut in getHrvListData for every caller.
     */
    static int HRV_HOUR_LIMIIT = 7;
    //线程池
    /**
     * Cached pool that makes threads on demand and reuses idle ones. Nothing in this class shuts
     * it down. Callers block on get(), so the pool only moves the query off the calling thread and
     * never makes these methods return early.
     * Cached pool: threads are created on demand and idle ones are reused. Used by the blocking
     * calls below only on the paths shown.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();
    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    private static volatile SqlHelperUtil instance = null;
    /**
     * These flags and fields are static and shared by every instance. Each query reads them when
     * it runs, and together they decide between the account-based branch and the address-based
     * branch.
     * These four fields are static, so all instances share them. The query branches below read
     * whatever values were last stored here.
     */
    private static String account = "";//绑定人信息
    private static boolean isConnected;//当前是否连接
    private static boolean isBinder;//是否绑定
    /**
     * Starts true and is overwritten from the "account_is_tourist" preference by updateAccount and
     * by getUserbean. getUserbean uses it to pick which stored JSON string to parse.
     */
    private static boolean isTourist = true;
    /**
     * Filled only by updateMac from the "ble_last_connect_address" preference. It is both the
     * address filter of the unbound scope and the address whose rows survive the multi-device
     * cleanup in the account scope.
     */
    private static String mac = "";//设备信息

    /**
     * Private, so the only way to get an instance is getInstance. The static methods work without
     * one.
     */
    private SqlHelperUtil() {
    }

    /**
     * Deletes every row of each listed table with no account, address or date filter, so data of
     * all accounts and devices goes. Tables not named here, such as UserBean, LoginBean,
     * WomenBean, CalendarDataBean, AIQABean, WeatherBean and the game-time table, keep their rows.
     */
    public static void clearAllData() {
        new Delete().from(SportBean.class).execute();
        new Delete().from(DateVersionRead.class).execute();
        new Delete().from(DateVersionReadAgain.class).execute();
        new Delete().from(DateVersionDown.class).execute();
        new Delete().from(DateVersionUpload.class).execute();
        new Delete().from(OriginalDailyBean.class).execute();
        new Delete().from(HalfHourRate.class).execute();
        new Delete().from(BPBean.class).execute();
        new Delete().from(DrinkBean.class).execute();
        new Delete().from(SleepBean.class).execute();
        new Delete().from(SleepInfoBean.class).execute();
        new Delete().from(MultiAlarmBean.class).execute();
        new Delete().from(MultiTextAlarmBean.class).execute();
        new Delete().from(SPBean.class).execute();
        new Delete().from(SpohOriginalDailyBean.class).execute();
        new Delete().from(LocationPoint.class).execute();
        new Delete().from(SportModelHeadBean.class).execute();
        new Delete().from(SportModelOriginBean.class).execute();
        new Delete().from(SportModelVcsBean.class).execute();
        new Delete().from(GpsVcsBean.class).execute();
        new Delete().from(Travel.class).execute();
        new Delete().from(LocationPoint.class).execute();
        new Delete().from(HRVBean.class).execute();
        new Delete().from(EcgResultSql.class).execute();
        new Delete().from(EcgDiagnosisSql.class).execute();
        new Delete().from(BatterManagerBean.class).execute();
        new Delete().from(PttDataBean.class).execute();
        new Delete().from(RateFiveThirtyBeanNew.class).execute();
        new Delete().from(TemptureBean.class).execute();
        new Delete().from(SportModelVcsBean.class).execute();
        new Delete().from(BloodGlucoseBean.class).execute();
        new Delete().from(SportModeGpsBean.class).execute();
        new Delete().from(BloodCompositionBean.class).execute();
        new Delete().from(PressureBean.class).execute();
        new Delete().from(PressureManualData.class).execute();
        new Delete().from(QuickQRCodeBean.class).execute();
        new Delete().from(MetoBean.class).execute();
        new Delete().from(MetoManualData.class).execute();
        new Delete().from(StravaSportUploadBean.class).execute();
        // The preference key is "weather_json" followed by the last connected address, so only the
        // cached weather of that one address is blanked; entries saved under other addresses stay.
        SpUtil.saveString(ZalteViaApplication.instance, "weather_json" + ZalteViaApplication.getLastConnectAddress(), "");
    }

    // Each deleteWhere call runs the delete on one table and starts the delete on the next one.
    public static void clearAllDataCurrentAccount() {
        // Read from the inside out, SportBean is the first table and TemptureBean the last; the
        // final where and execute at the end of the expression apply the clause to TemptureBean.
        // Every clause binds the static account as it is when this runs, so call updateAccount
        // first or the rows of a previous account are the ones removed. DateVersionUpload, alarm,
        // ECG diagnosis and the other tables not in the chain are left untouched.
        SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(new Delete().from(SportBean.class),
                "Accounts=?", new Object[]{account}, DateVersionRead.class),
                "Accounts=?", new Object[]{account}, DateVersionReadAgain.class),
                "Accounts=?", new Object[]{account}, DateVersionDown.class),
                "Accounts=?", new Object[]{account}, OriginalDailyBean.class),
                "Accounts=?", new Object[]{account}, HalfHourRate.class),
                "Accounts=?", new Object[]{account}, BPBean.class),
                "Accounts=?", new Object[]{account}, DrinkBean.class),
                "Accounts=?", new Object[]{account}, SleepBean.class),
                "Accounts=?", new Object[]{account}, SleepInfoBean.class),
                "Accounts=?", new Object[]{account}, SPBean.class),
                "Accounts=?", new Object[]{account}, SpohOriginalDailyBean.class),
                "Accounts=?", new Object[]{account}, SportModelHeadBean.class),
                "Accounts=?", new Object[]{account}, SportModelOriginBean.class),
                "Accounts=?", new Object[]{account}, SportModelVcsBean.class),
                "Accounts=?", new Object[]{account}, GpsVcsBean.class),
                "Accounts=?", new Object[]{account}, Travel.class),
                "Accounts=?", new Object[]{account}, HRVBean.class),
                "Accounts=?", new Object[]{account}, EcgResultSql.class),
                "Accounts=?", new Object[]{account}, PttDataBean.class),
                "Accounts=?", new Object[]{account}, RateFiveThirtyBeanNew.class),
                "Accounts=?", new Object[]{account}, TemptureBean.class).where("Accounts=?", account).execute();
        // Unlike the chain above, this clears the game-time table for every address and account.
        new Delete().from(GameTimePlanningBean.class).execute();
    }

    /**
     * Returns at once: the deletes are posted to HBThreadPools, so a read made right after this
     * call may still see the rows.
     */
    public static void clearAllUnBinder() {
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // SportBean is the first table of the chain; TemptureBean, handled by the trailing
                // where and execute, is the last. Each table loses only the rows stored with the
                // bind flag false, across all accounts and addresses.
                From newDeleteQuery = new Delete().from(SportBean.class);
                // One Boolean shared by every clause, so all fourteen tables plus SportBean are
                // matched on the same unbound flag.
                Boolean bool = Boolean.FALSE;
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                        SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                        SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(newDeleteQuery,
                        "isBinds=?", new Object[]{bool}, OriginalDailyBean.class),
                        "isBinds=?", new Object[]{bool}, HalfHourRate.class),
                        "isBinds=?", new Object[]{bool}, DateVersionRead.class),
                        "isBinds=?", new Object[]{bool}, DateVersionReadAgain.class),
                        "isBinds=?", new Object[]{bool}, SleepBean.class),
                        "isBinds=?", new Object[]{bool}, BPBean.class),
                        "isBinds=?", new Object[]{bool}, DrinkBean.class),
                        "isBinds=?", new Object[]{bool}, SpohOriginalDailyBean.class),
                        "isBinds=?", new Object[]{bool}, HRVBean.class),
                        "isBinds=?", new Object[]{bool}, EcgResultSql.class),
                        "isBinds=?", new Object[]{bool}, EcgDiagnosisSql.class),
                        "isBinds=?", new Object[]{bool}, SleepInfoBean.class),
                        "isBinds=?", new Object[]{bool}, RateFiveThirtyBeanNew.class),
                        "isBinds=?", new Object[]{bool}, TemptureBean.class).where("isBinds=?", bool).execute();
            }
        });
    }

    /**
     * Removes only PttDataBean rows whose dataTypes is "0", across all accounts. getPttDataBeans
     * and getPttBeanCount read dataTypes "1", so the rows they show are kept.
     */
    public static void clearPttCache() {
        new Delete().from(PttDataBean.class).where("dataTypes=?", "0").execute();
    }

    public static void clearTodaydata() {
        // The day string from DateUtil.getToday is matched by equality with the Dates column, so
        // it must be in the same format as the stored dates; rows of every account, address and
        // bind state with that date are deleted.
        String today = DateUtil.getToday();
        // SportBean is the innermost table and HRVBean, handled by the trailing where and execute,
        // is the last; all nine tables are matched on the same Dates value.
        SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                new Delete().from(SportBean.class),
                "Dates=?", new Object[]{today}, OriginalDailyBean.class),
                "Dates=?", new Object[]{today}, HalfHourRate.class),
                "Dates=?", new Object[]{today}, DateVersionRead.class),
                "Dates=?", new Object[]{today}, DateVersionReadAgain.class),
                "Dates=?", new Object[]{today}, BPBean.class),
                "Dates=?", new Object[]{today}, DrinkBean.class),
                "Dates=?", new Object[]{today}, SpohOriginalDailyBean.class),
                "Dates=?", new Object[]{today}, HRVBean.class).where("Dates=?", today).execute();
    }

    /**
     * Static entry point to the private loader. It takes the instance as an argument so code in a
     * static context, such as a supplier or callback, can reach the private method.
     */
    public static List queryFtgDate(SqlHelperUtil sqlHelperUtil) {
        return sqlHelperUtil.loadFtgList();
    }

    /**
     * Static wrapper used by getFtgDate's worker-thread tasks; it forwards to the private scoped
     * query.
     */
    public static List queryFtgListData(SqlHelperUtil sqlHelperUtil) {
        return sqlHelperUtil.getFtgListData();
    }

    /**
     * Static wrapper that forwards the date to the private loader, which returns every data type
     * for that day in the current scope.
     */
    public static List queryRateFiveThirtyBeanNew(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.loadRateFiveThirtyNew(str);
    }

    /**
     * Static wrapper that forwards the date to the private loader of the type "5" rows for that
     * day.
     */
    public static List queryRateFiveThirtyBeanNew5(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.loadRateFiveThirtyBean5(str);
    }

    /**
     * Static wrapper that forwards the date to the private loader of SleepBean rows for that day.
     */
    public static List querySleepList(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.loadSleepList(str);
    }

    /**
     * Static wrapper that forwards the date to the private loader of SleepInfoBean rows, which are
     * returned sorted.
     */
    public static List querySleepV1List(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.loadSleepV1List(str);
    }

    public static DrinkBean getDrink(String str) {
        // The entry for the given date is read under the current account.
        return (DrinkBean) new Select().from(DrinkBean.class).where("Dates=?", str).where("Accounts=?", account).executeSingle();
    }

    /**
     * Connected and unbound selects by the static mac with isBinds false; every other combination
     * selects by the static account with isBinds true. The result has no date filter.
     */
    private List<FtgBean> getFtgListData() {
        if (isConnected && !isBinder) {
            return new Select().from(FtgBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", Boolean.FALSE).execute();
        }
        return new Select().from(FtgBean.class).where("Accounts=?", account).where("isBinds=?", Boolean.TRUE).execute();
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Double-checked locking: the first null test skips the lock once the instance exists, and the
     * second test inside the lock stops two threads that both saw null from each building one.
     */
    public static SqlHelperUtil getInstance() {
        if (instance == null) {
            synchronized (SqlHelperUtil.class) {
                if (instance == null) {
                    instance = new SqlHelperUtil();
                }
            }
        }
        return instance;
    }

    public static LoginBean getLogin() {
        // Reads the first LoginBean row with no filter at all; returns null when the table is
        // empty.
        return (LoginBean) new Select().from(LoginBean.class).executeSingle();
    }

    // When the day's records come from more than one device, only those of the last connected device are kept.
    public static List<HRVBean> getOriginHRVRelly(final String str) {
        // The task does both the read and any cleanup, so the deletes happen on the worker thread
        // while the caller waits.
        Callable<List<HRVBean>> queryTask = new Callable<List<HRVBean>>() {
            @Override
            public List<HRVBean> call() throws Exception {
                // Only account-scoped, bound rows of the given date are considered; the connection
                // state is not consulted here.
                List execute = new Select().from(HRVBean.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                if (execute != null && execute.size() > 0) {
                    // The first row's address is the reference every other row is compared with.
                    String bluetoothAddress = ((HRVBean) execute.get(0)).getBluetoothAddress();
                    Iterator it = execute.iterator();
                    // The loop returns the list unchanged once every row has matched the reference
                    // address. It stops at the first row whose address differs; for addresses A,
                    // A, B it passes the two A rows and stops at B, so execution falls through to
                    // the cleanup.
                    do {
                        if (!it.hasNext()) {
                            return execute;
                        }
                    } while (bluetoothAddress.equals(((HRVBean) it.next()).getBluetoothAddress()));
                    // The address to keep is read fresh from preferences here rather than taken
                    // from the static mac, so it is current even if updateMac was not called.
                    String string = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
                    Iterator it2 = execute.iterator();
                    while (it2.hasNext()) {
                        HRVBean hRVBean = (HRVBean) it2.next();
                        if (!hRVBean.getBluetoothAddress().equals(string)) {
                            // delete() removes the database row, but the object stays in the list
                            // just read, which is why the day is queried again below.
                            hRVBean.delete();
                        }
                    }
                    // The re-read returns only the rows that survived the cleanup.
                    execute = new Select().from(HRVBean.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                }
                return execute;
            }
        };
        // A new single-thread executor per call; shutdown right after submit only stops it taking
        // new work, so the submitted task still runs to the end and the thread is then released.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(queryTask);
        executor.shutdown();
        try {
            // Blocks the caller until the task finishes, so this method is synchronous even though
            // the work runs on another thread.
            return (List) future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // Collections.EMPTY_LIST is immutable, so a caller that tries to add to the result
            // after a failure gets an exception.
            return Collections.EMPTY_LIST;
        } catch (ExecutionException e1) {
            e1.printStackTrace();
            return Collections.EMPTY_LIST;
        }
    }

    // When the day's records come from more than one device, only those of the last connected device are kept.
    public static List getOriginSpo2hRelly(final String str) {
        // Same read-then-cleanup pattern as getOriginHRVRelly, applied to the blood-oxygen rows of
        // the bound account for one date.
        Callable<List<SpohOriginalDailyBean>> queryTask = new Callable<List<SpohOriginalDailyBean>>() {
            @Override
            public List<SpohOriginalDailyBean> call() throws Exception {
                List execute = new Select().from(SpohOriginalDailyBean.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                if (execute != null && execute.size() > 0) {
                    // Reference address for the multi-device check; the loop below returns early
                    // when every row shares it.
                    String bluetoothAddress = ((SpohOriginalDailyBean) execute.get(0)).getBluetoothAddress();
                    Iterator it = execute.iterator();
                    do {
                        if (!it.hasNext()) {
                            return execute;
                        }
                    } while (bluetoothAddress.equals(((SpohOriginalDailyBean) it.next()).getBluetoothAddress()));
                    // The address to keep comes from preferences at call time, not from the static
                    // mac.
                    String string = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
                    Iterator it2 = execute.iterator();
                    while (it2.hasNext()) {
                        SpohOriginalDailyBean spohOriginalDailyBean = (SpohOriginalDailyBean) it2.next();
                        if (!spohOriginalDailyBean.getBluetoothAddress().equals(string)) {
                            spohOriginalDailyBean.delete();
                        }
                    }
                    // Re-read after the deletes so the list handed back holds only rows still
                    // stored.
                    execute = new Select().from(SpohOriginalDailyBean.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                }
                return execute;
            }
        };
        // One throw-away executor per call; shutdown does not cancel the task already submitted.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future future = executor.submit(queryTask);
        executor.shutdown();
        try {
            // The caller waits here for the worker; any interruption or task exception yields the
            // immutable empty list instead.
            return (List) future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.EMPTY_LIST;
        }
    }

    public static List<PTT30STestBean> getPTT30STestBeanByteGroup(String str) {
        // Matched only by group key, with no account, address or bind filter; the rows are then
        // put in the bean's natural order, which requires PTT30STestBean to be Comparable.
        List<PTT30STestBean> ptt30STestBeans = new Select().from(PTT30STestBean.class).where("testGroupKey = ?", str).execute();
        Collections.sort(ptt30STestBeans);
        return ptt30STestBeans;
    }

    public static List<PTT60STestRoutineValueData> getPTT60STestRoutineValueDataByteGroup(String str) {
        // Same as the 30-second lookup but for the 60-second rows of one group key, sorted in the
        // bean's natural order.
        List<PTT60STestRoutineValueData> ptt60Beans = new Select().from(PTT60STestRoutineValueData.class).where("testGroupKey = ?", str).execute();
        Collections.sort(ptt60Beans);
        return ptt60Beans;
    }

    public static List<RoutineValueData> getRoutineDataByGroupKey(String str) {
        // Flattens the routine values of every 60-second record of the group into one list.
        ArrayList arrayList = new ArrayList();
        List<PTT60STestRoutineValueData> pTT60STestRoutineValueDataByteGroup = getPTT60STestRoutineValueDataByteGroup(str);
        Collections.sort(pTT60STestRoutineValueDataByteGroup);
        for (int i = 0; i < pTT60STestRoutineValueDataByteGroup.size(); i++) {
            // Each record contributes its whole list of routine values; records with an empty list
            // add nothing.
            arrayList.addAll(pTT60STestRoutineValueDataByteGroup.get(i).getRoutineValue());
        }
        // The merged values are sorted again as a whole, so the result is ordered across records,
        // not record by record.
        Collections.sort(arrayList);
        return arrayList;
    }

    /**
     * Sums device-recorded distances for the whole history in the current scope. The CASE counts a
     * row's distance only for the listed combinations of dataType, a7ProtectSportType and
     * sportTypes; any other row adds 0. For example, a row with dataType 0, a7ProtectSportType 0,
     * sportTypes 2 and distances 1500 adds 1500, while the same row with sportTypes 6 adds
     * nothing.
     */
    public static int getTotalDistanceFromSportModelHead() {
        String str;
        String[] strArr2;
        if (isConnected && !isBinder) {
            str = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND BluetoothAddresss = ? \n    AND isBinds = ?;";
            // The bind flag is bound as the string "0" and compared with the stored flag inside
            // the SQL, so the unbound rows of the connected device are summed.
            strArr2 = new String[]{mac, "0"};
        } else {
            str = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND Accounts = ? \n    AND isBinds = ?;";
            // Account scope binds "1", the bound rows of the account.
            strArr2 = new String[]{account, "1"};
        }
        int i = 0;
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(str, strArr2);
        // An aggregate query returns one row, so moveToFirst normally succeeds; i keeps 0 only if
        // it does not.
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        cursor.close();
        return i;
    }

    /**
     * Same sum as getTotalDistanceFromSportModelHead limited to one month. The month string must
     * be in the "yyyy-MM" form of the stored Dates, since the pattern is built by appending "-%".
     */
    public static int getTotalDistanceFromSportModelHeadWithMonth(String str) {
        String str2;
        String[] strArr;
        if (isConnected && !isBinder) {
            str2 = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND Dates LIKE ?    AND BluetoothAddresss = ? \n    AND isBinds = ?;";
            // For a month "YYYY-MM" the LIKE pattern becomes "YYYY-MM-%", which matches every
            // Dates value of that month and no other.
            strArr = new String[]{str + "-%", mac, "0"};
        } else {
            str2 = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND Dates LIKE ?    AND Accounts = ? \n    AND isBinds = ?;";
            strArr = new String[]{str + "-%", account, "1"};
        }
        int i = 0;
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(str2, strArr);
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        cursor.close();
        return i;
    }

//=======================关于距离的统计=========================
    /**
     * 从Travel获取当前账号总的距离
     */
    public static double getTotalDistanceFromTravel() {
        // Sums the positive distnces of every Travel row of the current account; unlike the device
        // sums it has no bind or address filter.
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        Cursor cursor = database.rawQuery("SELECT SUM(distnces) FROM Travel WHERE distnces > 0 and Accounts = ?", new String[]{account});
        double totalDistances = 0;
        if (cursor.moveToFirst()) {
            totalDistances = cursor.getDouble(0);
        }
        cursor.close();
        return totalDistances;
    }


    /**
     * 根据月份，从Travel获取当前账号总的距离
     *
     * @param month 月份，格式为 yyyy-MM
     */
    public static double getTotalDistanceFromTravelWithMonth(String month) {

        SQLiteDatabase database = ActiveAndroid.getDatabase();
        // Same sum restricted to Dates beginning with the month followed by "-".
        Cursor cursor = database.rawQuery("SELECT SUM(distnces) FROM Travel WHERE Dates LIKE ? AND distnces > 0 AND Accounts = ?",
                new String[]{month + "-%", account});
        double totalDistances = 0;
        if (cursor.moveToFirst()) {
            totalDistances = cursor.getDouble(0);
        }
        cursor.close();
        return totalDistances;
    }

    /**
     * 指定月份的总距离
     */
    public static int getTotalDistanceWithMonth(String month) {
        // The Travel sum is multiplied by 1000 and truncated, then added to the device sum. For
        // example, a Travel total of 2.5 becomes 2500 and, with 800 from the device records, the
        // month total is 3300; a Travel total of 1.2345 contributes 1234 because the cast drops
        // the fraction.
        int total = (int) (getTotalDistanceFromTravelWithMonth(month) * 1000)
                + getTotalDistanceFromSportModelHeadWithMonth(month);
        return total;
    }

    //================================================

    /**
     * 用户UserBean，不存在返回null
     */
    public static UserBean getUserbean(Context context) {

        // The flag defaults to true, so a device where the key was never written is treated as
        // having no user and gets null.
        boolean isNoUser = SpUtil.getBoolean(context, "never_login_in", true);
        if (isNoUser) {
            return null;
        } else {
            // Lazy creation of the shared Gson; the same settings are used by saveUserBean so a
            // saved profile reads back with the same field set.
            if (gson == null) {
                GsonBuilder builder = new GsonBuilder();
                //GSON设置排除实体对象中不需要进行Json转化的字段
                builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
                gson = builder.create();
            }
            // Side effect: the static isTourist is refreshed here from the application context
            // before the branch uses it.
            isTourist = SpUtil.getBoolean(context.getApplicationContext(), "account_is_tourist", false);
            if (isTourist) {
                String touristStr = SpUtil.getString(context, "account_gson_tourist", "");
                Logger.t(TAG).i("获取游客用户 touristStr=" + touristStr);
                // Returns whatever the stored tourist JSON decodes to; the profile of a logged-in
                // account is stored under a different key and is not read here.
                return gson.fromJson(touristStr, UserBean.class);
            } else {
                String someOneStr = SpUtil.getString(context, "account_gson_someone", "");
                Logger.t(TAG).i("获取登录用户 someOneStr=" + someOneStr);
                return gson.fromJson(someOneStr, UserBean.class);
            }
        }
    }

    /**
     * 保存用户信息
     */
    public static void saveUserBean(Context context, UserBean userBean) {
        // Creates the shared Gson if getUserbean has not already done so.
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            //GSON设置排除实体对象中不需要进行Json转化的字段
            builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = builder.create();
        }
        // The key is chosen from the preference at call time, not from the static isTourist, so
        // both this method and getUserbean follow the same stored flag.
        boolean tourist = SpUtil.getBoolean(context, "account_is_tourist", false);
        String jsonStr = gson.toJson(userBean);
        Logger.t(TAG).i("保存用户 jsonStr=" + jsonStr);
        if (tourist) {
            SpUtil.saveString(context, "account_gson_tourist", jsonStr);
        } else {
            // Overwrites the previous profile of the same kind; the other kind's JSON is left as
            // it was.
            SpUtil.saveString(context, "account_gson_someone", jsonStr);
        }
    }


    /**
     * 从配置中更新当前账号
     */
    public static void updateAccount(Context context) {
        // Both statics are replaced together, so every query that follows uses this account in its
        // account-scoped branch.
        isTourist = SpUtil.getBoolean(context, "account_is_tourist", false);
        account = SpUtil.getString(context, "info_account_name", "");
        Logger.t(TAG).i("isTourist=" + isTourist + ",account=" + account);
    }

    public static void updateBleBinder(Context context) {
        // Defaults to true when the key is missing. Then the test isConnected && !isBinder is
        // false even while connected, so the account scope is used.
        isBinder = SpUtil.getBoolean(context, "ble_is_binder", true);
    }

    public static String getAccount() {
        return account;
    }

    /**
     * 是否绑定过设备
     */
    public static boolean isBinder() {
        return isBinder;
    }

    /**
     * Connected: all-day is true only when the stored HRV type is 3 or 4. Not connected, with an
     * app version code above 10254 and a row given: protocol type 5 or 0 uses the same stored-type
     * test, any other protocol uses the row's own flag. Otherwise the stored "fuction_hrv_all_day"
     * boolean decides. For example, offline with a row of protocol type 2, the result is that
     * row's isAllDayHrv().
     */
    public static boolean isAllDayHrv(HRVBean cureentDayHrv) {
        boolean isAllHrv;
        // The connection test here is the application's live state, not the static isConnected, so
        // the two can disagree.
        if (ZalteViaApplication.isConnected()) {
            int hrvUiType = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_hrv_type", 0);
            if (hrvUiType == 3 || hrvUiType == 4) {
                isAllHrv = true;
            } else {
                isAllHrv = false;
            }
        } else {//apk启动没有连接状态，是否支持全天使用标志位
            if (SystemUtil.INSTANCE.getAppVersionCode() > 10254L && cureentDayHrv != null) {
                // 协议类型为5或0时，按SP中保存的HRV类型判断
                if (cureentDayHrv.mProtocolType == 5 || cureentDayHrv.mProtocolType == 0) {
                    int hrvUiType = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_hrv_type", 0);
                    if (hrvUiType == 3 || hrvUiType == 4) {
                        isAllHrv = true;
                    } else {
                        isAllHrv = false;
                    }
                } else {//其他协议类型从当天数据中判断全天还是单次
                    isAllHrv = cureentDayHrv.isAllDayHrv();
                }
            } else {//没有当天数据时，使用SP中的标志位
                isAllHrv = SpUtil.getBoolean(ZalteViaApplication.mContext, "fuction_hrv_all_day", false);
            }
        }
        return isAllHrv;
    }

    /**
     * True only when the list is non-empty and HRVOriginUtil builds at least one ten-minute entry
     * from it; a list of rows that yields no such entry counts as no data.
     */
    private boolean isHaveHRVData(List<HRVBean> originList) {
        if (originList != null && !originList.isEmpty()) {
            HRVOriginUtil hrvOriginUtil = new HRVOriginUtil(originList);
            List<Map<String, Float>> hrvNewData = hrvOriginUtil.getTenMinuteData();
            if (hrvNewData != null && !hrvNewData.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 設備是否已經連接
     */
    public static boolean isConnected() {
        return isConnected;
    }

    public static String getMac() {
        return mac;
    }

    public static void updateBleConnect(Context context) {
        // Defaults to false, so before a successful connection is recorded the queries use the
        // account scope.
        isConnected = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
    }

    public static void updateMac(Context context) {
        // The same preference is read directly by several methods below, so those see the newest
        // address even when this has not been called.
        mac = SpUtil.getString(context, "ble_last_connect_address", "");
    }

    /**
     * 修改用户头像地址
     */
    public static void modifyUserHeaderUrl(UserBean userBean, String iconUrl) {
        // Updates the Icons column of the rows that match both the account and the user id; the
        // passed bean itself is not changed.
        new Update(UserBean.class).set("Icons = ?", iconUrl).
                where("Accounts = ? and UserIds = ?", userBean.getAccount(), userBean.getUserId()).execute();
    }

    /**
     * 保存当天步数对应的运动数据
     */
    public static void saveSport(int step, UserBean userBean) {
        // A null user or an empty account saves nothing.
        if (userBean != null && !TextUtils.isEmpty(userBean.getAccount())) {
            // The TimeBean carries only today's year, month and day.
            TimeBean timeBean = new TimeBean(TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay());
            boolean isBind = SpUtil.getBoolean(ZalteViaApplication.instance, "ble_is_binder", false);
            String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
            String userAccount = userBean.getAccount();
            double stature = BaseUtil.getFloatValue(userBean.getStature());
            boolean isNewKm = SpUtil.getBoolean(ZalteViaApplication.instance, "km_is_new", false);
            SpUtil.getBoolean(ZalteViaApplication.instance, "fuction_sport_model", false);
            // Calories come from the step count, the stature and the "km_is_new" preference;
            // distance comes from the steps and stature alone.
            double kcal = SportUtil.getKcal1(step, stature, isNewKm);
            double distance = SportUtil.getDistance3(step, stature);
            Model sportBean = new SportBean(userAccount, timeBean, step, kcal, distance, mAddress, isBind);
            // The TimeBean is saved first so it has a row id when the SportBean row stores its
            // reference to it. Each call inserts new rows rather than updating an existing one.
            timeBean.save();
            sportBean.save();
        }
    }

    /**
     * 保存设备上报的运动数据，卡路里单位为0.1，距离单位为米
     */
    public static void saveSportFormSportModel(int step, int kcalValue, int distanceValue, UserBean userBean) {
        if (userBean != null && !TextUtils.isEmpty(userBean.getAccount())) {
            TimeBean timeBean = new TimeBean(TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay());
            boolean isBind = SpUtil.getBoolean(ZalteViaApplication.instance, "ble_is_binder", false);
            String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
            String userAccount = userBean.getAccount();
            // The device sends calories in tenths, so 1234 becomes 123.4 before
            // BigDecimalUtil.getDownDouble keeps one decimal place.
            double kcal = BigDecimalUtil.getDownDouble("" + (kcalValue / 10.0), 1);
            // Metres are turned into the unit of SportBean's distance by dividing by 1000, so 5678
            // becomes 5.678 with three decimal places kept.
            double distance = BigDecimalUtil.getDownDouble("" + (distanceValue / 1000.0), 3);
            Model sportBean = new SportBean(userAccount, timeBean, step, kcal, distance, mAddress, isBind);
            // TimeBean is saved before the SportBean that refers to it, as in saveSport.
            timeBean.save();
            sportBean.save();
        }
    }

    //==================清除已经更新的标志位===========================
    public static void updateSuccessClearReadVersion(String address) {
        // Removes the read markers of the given address for every account and bind state;
        // DateVersionDown and DateVersionUpload rows are not touched.
        new Delete().from(DateVersionRead.class).where("BluetoothAddresss=?", address).execute();
        new Delete().from(DateVersionReadAgain.class).where("BluetoothAddresss=?", address).execute();
    }
    //=================================================


    private List loadFtgList() {
        // Same result as getFtgListData; the static wrapper calls this.
        return  getFtgListData();
    }

    private List loadRateFiveThirtyNew(String date) {
        // Returns every data type of the day, with the multi-device cleanup of
        // getRateFiveThirtyNewListData.
        return  getRateFiveThirtyNewListData(date);
        }



    private List loadRateFiveThirtyBean5(String date) {
        // Only the type "5" rows of the day, through getRateFiveThirtyBean5ListData.
        return getRateFiveThirtyBean5ListData(date);
    }

    private List loadSleepList(String date) {
        // Returns the day's SleepBean rows in the current scope, unsorted.
        return getSleepListData(date);

    }

    private List loadSleepV1List(String date) {
        // Returns the day's SleepInfoBean rows in the current scope, sorted.
        return getSleepInfoListData(date);

    }

    public int allAIQABeanSize() {
        // Counts every question-and-answer row, with no account or device filter.
        return new Select().from(AIQABean.class).count();
    }

    public void clearAllMultiAlarm() {
        // The address is read from preferences at call time, so alarms of the last connected
        // device are cleared even if the static mac is stale.
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(MultiAlarmBean.class).where("BluetoothAddresss=?", mAddress).execute();
    }

    public void clearMultiAlarmById(int alarmId) {
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // Both filters must match, so the same alarm id stored for another address survives.
        new Delete().from(MultiAlarmBean.class).where("BluetoothAddresss=?", mAddress)
                .where("alarmIds=?", alarmId).execute();
    }

    public void clearWeatherList(String locationGps) {
        // Exact match on the location string; weather rows of other locations stay.
        new Delete().from(WeatherBean.class).where("locationGpss=?", locationGps).execute();
    }

    /**
     * This table uses lower-case macAddresses and accounts column names; crcs picks one sport
     * record's GPS rows inside the current scope.
     */
    public void deleteSportModeGpsBean(int crcs) {
        if (isConnected && !isBinder) {
            new Delete().from(SportModeGpsBean.class).where("macAddresses=?", mac).where("isBinds=?", false).where("crcs=?", crcs).execute();
        } else {
            new Delete().from(SportModeGpsBean.class).where("accounts=?", account).where("isBinds=?", true).where("crcs=?", crcs).execute();
        }
    }

    public void deleteSportModelOriginBean(int crcs) {
        // Removes the raw sport rows of one crc for the connected unbound device.
        if (isConnected && !isBinder) {
            new Delete().from(SportModelOriginBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("crcs=?", crcs).execute();
        } else {
            // Account scope: only bound rows of the account with that crc.
            new Delete().from(SportModelOriginBean.class).where("Accounts=?", account).where("isBinds=?", true).where("crcs=?", crcs).execute();
        }
    }

    public void delectSportModelHead(int crcs) {
        // Only logs the caller label and current scope; it does not refresh any state.
        updateBleInfo("delectSportModelHead", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            // Deletes the head rows of one crc; the origin and GPS rows of the same crc are
            // removed by their own methods.
            new Delete().from(SportModelHeadBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("crcs=?", crcs).execute();
        } else {
            new Delete().from(SportModelHeadBean.class).where("Accounts=?", account).where("isBinds=?", true).where("crcs=?", crcs).execute();
        }
    }

    /**
     * 只保留最新的40条问答消息
     */
    public void deleteAIQABeanMoreThan20() {
        // Nothing happens until there are more than 20 rows. Then rows are walked newest first,
        // each non-empty question and each non-empty answer counts as one message, and every row
        // reached once the count exceeds 40 is deleted. With 25 rows that each hold both parts,
        // rows 1 to 20 reach a count of 40 and stay; row 21 reaches 42 and it and the four older
        // rows are deleted.
        if (new Select().from(AIQABean.class).count() > 20) {
            List<AIQABean> aiqaBeanList = getAllAIQABeanList();
            int messageCount = 0;
            for (int index = 0; index < aiqaBeanList.size(); index++) {
                AIQABean aiqaBean = aiqaBeanList.get(index);
                if (!TextUtils.isEmpty(aiqaBean.question)) {
                    messageCount++;
                }
                if (!TextUtils.isEmpty(aiqaBean.answer)) {
                    messageCount++;
                }
                if (messageCount > 40) {
                    // A row that moves the count from 39 to 41 is itself deleted, so fewer than 40
                    // messages may remain.
                    aiqaBeanList.get(index).delete();
                }
            }
        }
    }

    public void deleteAllAIQABean() {
        // Clears the whole question-and-answer table.
        new Delete().from(AIQABean.class).execute();
    }

    public void deleteNoAnswerAIQABean() {
        // Removes rows still waiting for an answer, both those stored as NULL and those stored as
        // an empty string.
        new Delete().from(AIQABean.class).where("answer IS NULL OR answer = ?", "").execute();
    }

    public void deleteOutdatedPrilaBexHistoryBean(int dateInt) {
        // Strictly less than, so entries dated exactly dateInt are kept.
        new Delete().from(PrilaBexHistoryBean.class).where("dateInt < ?", dateInt).execute();
    }


    public void deleteGameTimePlanning(GameTimePlanningBean gameTimePlanningBean) {
        // Matched on the last connected address and the bean's gameSettingId only; the bean's
        // other fields are ignored.
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete()
                .from(GameTimePlanningBean.class)
                .where("address = ? and gameSettingId = ?", mAddress, gameTimePlanningBean.gameSettingId)
                .execute();
    }

    /**
     * 删除全部游戏时间规划
     */
    public void deleteAllGameTimePlanning() {
        // No type filter, so type 3 rows of that address are deleted along with the rest.
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(GameTimePlanningBean.class)
                .where("address = ?", mAddress)
                .execute();
    }

    /**
     * 删除游戏控制
     */
    public void deleteGameSetting(GameTimePlanningBean gameSetting) {
        if (gameSetting != null) {
            // Deletes that exact stored row; a null argument does nothing.
            gameSetting.delete();
        }
    }

    public void deleteGameSettingById(int id) {
        // Deletes the setting with this id for the last connected address only.
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(GameTimePlanningBean.class)
                .where("address = ?", mAddress)
                .where("gameSettingId = ?", id)
                .execute();
    }


    public void deleteAllTextAlarm() {
        // Clears all text alarms of the last connected address.
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(MultiTextAlarmBean.class)
                .where("BluetoothAddresss = ?", mAddress)
                .execute();
    }

    public List<SportModelHeadBean> findSportModelsAfterTime(TimeBean timeBean) {
        if (timeBean == null) {
            // With no time given, every sport head is returned, with no account, address or bind
            // filter.
            return new Select().from(SportModelHeadBean.class).execute();
        }
        Logger.t(TAG).i("--: |>>>>>>>>>>> " + timeBean);
        Log.d("Debug", "输入时间: " + timeBean.year + "-" + timeBean.month + "-" + timeBean.day + " "
                + timeBean.hour + ":" + timeBean.minute + ":" + timeBean.second);
        // 将时间转换为 yyyyMMddHHmmss 形式的数值进行比较
        long timeValue = timeBean.year * 10000000000L + timeBean.month * 100000000 + timeBean.day * 1000000
                + timeBean.hour * 10000 + timeBean.minute * 100 + timeBean.second;
        Log.d("Debug", "时间数值: " + timeValue);
        // The number is written into the SQL as text, and the same packing is done on the Time
        // table's columns. The comparison is strict, so a record that starts in exactly the given
        // second is excluded; ordering is by the stored startTimes reference.
        String whereSql = "startTimes IN (SELECT Id FROM Time WHERE years*10000000000 + months*100000000 + days*1000000 + hours*10000 + minutes*100 + seconds > "
                + timeValue + ") ORDER BY startTimes ASC";
        List<SportModelHeadBean> resultList = new Select().from(SportModelHeadBean.class).where(whereSql).execute();
        Log.d("Debug", "查询SQL: " + whereSql);
        Log.d("Debug", "查询结果数量: " + resultList.size());
        return resultList;
    }

    public List<SportModelHeadBean> findSportModelsAfterTime1(TimeBean timeBean) {
        if (timeBean == null) {
            // With no time given, every sport head is returned unfiltered.
            return new Select().from(SportModelHeadBean.class).execute();
        }
        // Compares field by field: later year, or same year and later month, and so on down to
        // seconds, giving the same strictly-after rule as the packed-number version. The 21
        // arguments fill the six OR groups in order, which take 1, 2, 3, 4, 5 and 6 placeholders.
        return new Select().from(SportModelHeadBean.class)
                .where("startTimes IN (SELECT Id FROM Time WHERE (years > ?) OR (years = ? AND months > ?) OR (years = ? AND months = ? AND days > ?) OR (years = ? AND months = ? AND days = ? AND hours > ?) OR (years = ? AND months = ? AND days = ? AND hours = ? AND minutes > ?) OR (years = ? AND months = ? AND days = ? AND hours = ? AND minutes = ? AND seconds > ?))",
                        timeBean.year, timeBean.year, timeBean.month, timeBean.year, timeBean.month, timeBean.day,
                        timeBean.year, timeBean.month, timeBean.day, timeBean.hour, timeBean.year, timeBean.month,
                        timeBean.day, timeBean.hour, timeBean.minute, timeBean.year, timeBean.month, timeBean.day,
                        timeBean.hour, timeBean.minute, timeBean.second)
                .orderBy("startTimes ASC")
                .execute();
    }

    public List<BloodOxygenManualData> geBloodOxygenManualData(String date) {
        // Connected and unbound reads the device's unbound rows newest first; otherwise the
        // account's bound rows are read and checked for a mix of devices.
        List<BloodOxygenManualData> dataList;
        if (isConnected && !isBinder) {
            dataList = new Select().from(BloodOxygenManualData.class).where("macAddress=?", mac).where("date=?", date)
                    .where("isBind=?", false).orderBy("timeStamp DESC").execute();
        } else {
            dataList = new Select().from(BloodOxygenManualData.class).where("account=?", account).where("date=?", date)
                    .where("isBind=?", true).orderBy("timeStamp DESC").execute();
            if (dataList != null && dataList.size() > 0) {
                // The first row's address is the reference; one differing row is enough to trigger
                // the cleanup.
                String macAddress = dataList.get(0).getMacAddress();
                boolean isSameDevice = true;
                for (BloodOxygenManualData data : dataList) {
                    if (!macAddress.equals(data.getMacAddress())) {
                        isSameDevice = false;
                        break;
                    }
                }
                // 数据来自多个设备时，删除非当前设备的数据
                if (!isSameDevice) {
                    for (BloodOxygenManualData data : dataList) {
                        // Rows whose address is not the static mac are deleted from the table.
                        if (!data.getMacAddress().equals(mac)) {
                            data.delete();
                        }
                    }
                }
            }
        }
        return dataList;
    }

    public List<PrilaBexHistoryBean> getPrilaBexHistoryBeanListWithPage(int limit) {
        // Newest entries by dateInt, at most limit rows.
        return new Select().from(PrilaBexHistoryBean.class).orderBy("dateInt DESC").limit(limit).execute();
    }

    public List<AIQABean> getAIQABeanListWithPage(int limit, int offset) {
        // Newest questions first; limit 10 with offset 20 returns the 21st to 30th newest rows.
        return new Select().from(AIQABean.class).orderBy("questionDateLong DESC").limit(limit).offset(offset).execute();
    }

    public int getAllPrilaBexHistoryBeanCount() {
        // Counts every history row.
        return new Select().from(PrilaBexHistoryBean.class).count();
    }

    public List<PrilaBexHistoryBean> getAllPrilaBexHistoryBeanList() {
        // Every history row, newest dateInt first.
        return new Select().from(PrilaBexHistoryBean.class).orderBy("dateInt DESC").execute();
    }

    public List<AIQABean> getAllAIQABeanList() {
        // Every question row, newest first; the trim method relies on this order to keep the
        // newest messages.
        return new Select().from(AIQABean.class).orderBy("questionDateLong DESC").execute();
    }

    public List<QuickQRCodeBean> getAllQuickQRCode() {
        // Unbound rows of the connected device, highest sortId first.
        if (isConnected && !isBinder) {
            return new Select().from(QuickQRCodeBean.class).where("macAddress=?", mac)
                    .where("isBind=?", false).orderBy("sortId DESC").execute();
        } else {
            // Bound rows of the account, highest sortId first.
            return new Select().from(QuickQRCodeBean.class).where("account=?", account)
                    .where("isBind=?", true).orderBy("sortId DESC").execute();
        }
    }

    public List<StravaSportUploadBean> getAllStravaSportUploadBean() {
        // Every upload record, with no filter.
        return new Select().from(StravaSportUploadBean.class).execute();
    }

    /**
     * Counts blood-pressure rows of one date in the current scope; the parameter is the date
     * string.
     */
    public int getBPSingle(String datas) {
        updateBleInfo("getBPSingle", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(BPBean.class).where("BluetoothAddresss=?", mac).where("Dates=?", datas).where("isBinds=?", false).count();
        } else {
            //未连接或已绑定
            return new Select().from(BPBean.class).where("Accounts=?", account).where("Dates=?", datas).where("isBinds=?", true).count();
        }
    }


    /**
     * SqlHelperFunctions.queryOrdered gets the prebuilt filters plus the bind clause and the
     * timeStamp DESC order, so the list is newest first.
     */
    public List<BloodComponentManualData> getBloodComponentManualData(String date) {
        List<BloodComponentManualData> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BloodComponentManualData.class).where("macAddress=?", mac).where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        } else {
            //未连接或已绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BloodComponentManualData.class).where("account=?", account).where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // Reference address for the multi-device check.
                String address = datas.get(0).getMacAddress();
                for (BloodComponentManualData bm : datas) {
                    if (!address.equals(bm.getMacAddress())) {
                        // 存在其他设备的数据
                        List<BloodComponentManualData> existBloodBeans = datas;
                        // On the first mismatch, every row not from the static mac is deleted, and
                        // the break ends the outer loop because the cleanup already covered the
                        // whole list.
                        for (BloodComponentManualData existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getMacAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        break;
                    }
                }

            }
        }
        return datas;
    }

    /**
     * Counts one date's blood-component readings in the current scope.
     */
    public int getBloodComponentManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(BloodComponentManualData.class).where("macAddress=?", mac).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return new Select().from(BloodComponentManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }


    /**
     * In the unbound branch the rows must match the address and the account, not the address
     * alone.
     */
    public List<BloodCompositionBean> getBloodCompositionDailyListData(String data) {
        List<BloodCompositionBean> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = new Select().from(BloodCompositionBean.class).where("BluetoothAddresss=?", mac).where("Accounts=?", account).where("isBinds=?", false).where("Dates=?", data).execute();
        } else {
            //未连接或已绑定
            datas = new Select().from(BloodCompositionBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", data).execute();
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // The first row's address decides whether the day mixes devices.
                String address = datas.get(0).getBluetoothAddress();
                for (BloodCompositionBean bm : datas) {
                    if (!address.equals(bm.getBluetoothAddress())) {
                        // 存在其他设备的数据
                        List<BloodCompositionBean> existBloodBeans = datas;
                        for (BloodCompositionBean existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getBluetoothAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        // 重新查询
                        datas = new Select().from(BloodCompositionBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", data).execute();
                        break;
                    }
                }

            }
        }

        return datas;
    }

    /**
     * The connected unbound branch returns its list directly; only the account branch goes through
     * the null check below.
     */
    public List<BloodGlucoseBean> getBloodGlucoseDailyListData(String data) {
        Logger.t(TAG).e("-------------------------------- \u83b7\u53d6\u8840\u7cd6\u6570\u636e");
        Logger.t(TAG).e("--->>> \u5730\u5740 = " + mac);
        Logger.t(TAG).e("--->>> \u8d26\u53f7 = " + account);
        Logger.t(TAG).e("--->>> \u7ed1\u5b9a = " + isBinder);
        Logger.t(TAG).e("--->>> \u65e5\u671f = " + data);
        List<BloodGlucoseBean> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = new Select().from(BloodGlucoseBean.class).where("BluetoothAddresss=?", mac).where("Accounts=?", account).where("isBinds=?", false).where("Dates=?", data).execute();
            Logger.t(TAG).e("--->>> \u6570\u636e = " + datas);
            Logger.t(TAG).e("-------------------------------- \u83b7\u53d6\u8840\u7cd6\u6570\u636e");
            return datas;
        } else {
            //未连接或已绑定
            datas = new Select().from(BloodGlucoseBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", data).execute();
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // Reference address for the multi-device test in the account scope.
                String address = datas.get(0).getBluetoothAddress();
                for (BloodGlucoseBean bm : datas) {
                    if (!address.equals(bm.getBluetoothAddress())) {
                        // 存在其他设备的数据
                        List<BloodGlucoseBean> existBloodBeans = datas;
                        for (BloodGlucoseBean existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getBluetoothAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        // 重新查询
                        datas = new Select().from(BloodGlucoseBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", data).execute();
                        break;
                    }
                }

            }
        }
        // A null result becomes an empty list, so the account branch never returns null.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        Logger.t(TAG).e("--->>> \u6570\u636e = " + datas);
        Logger.t(TAG).e("-------------------------------- \u83b7\u53d6\u8840\u7cd6\u6570\u636e");
        return datas;
    }


    public List<BloodGlucoseBean> getBloodGlucoseDailyListDataJust(String data) {
        // Every glucose row of the date, from all accounts, addresses and bind states.
        List<BloodGlucoseBean> datas = new Select().from(BloodGlucoseBean.class).where("Dates=?", data).execute();
        return datas;
    }


    /**
     * Follows the same two scopes and cleanup as the blood-component manual data, newest readings
     * first.
     */
    public List<BloodGlucoseManualData> getBloodGlucoseManualData(String date) {
        List<BloodGlucoseManualData> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BloodGlucoseManualData.class).where("macAddress=?", mac).where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        } else {
            //未连接或已绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BloodGlucoseManualData.class).where("account=?", account).where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // Reference address; one differing row triggers the cleanup of rows not from the
                // static mac.
                String address = datas.get(0).getMacAddress();
                for (BloodGlucoseManualData bm : datas) {
                    if (!address.equals(bm.getMacAddress())) {
                        // 存在其他设备的数据
                        List<BloodGlucoseManualData> existBloodBeans = datas;
                        for (BloodGlucoseManualData existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getMacAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        break;
                    }
                }
            }
        }
        return datas;
    }

    /**
     * Counts one date's manual glucose readings in the current scope.
     */
    public int getBloodGlucoseManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(BloodGlucoseManualData.class).where("macAddress=?", mac).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return new Select().from(BloodGlucoseManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }


    /**
     * Both branches filter by account; only the bind flag differs between them.
     */
    public int getBloodOxygenManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(BloodOxygenManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return new Select().from(BloodOxygenManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }

    public BodyComponentBean getBodyComponentBeanByFlag(String flag, String datas) {
        // The second argument is matched against idType, not a date.
        return new Select().from(BodyComponentBean.class).where("BCFlags=?", flag).where("idType=?", datas).executeSingle();
    }

    public List<BodyComponentBean> getBodyComponentList() {
        List<BodyComponentBean> datas = null;
        // Unbound rows of the device, highest id first, so the latest insert comes first.
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("BluetoothAddresss=?", mac),
                    "isBinds=?", new Object[]{false}, "id DESC");
        } else {
            //未连接或已绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("Accounts=?", account),
                    "isBinds=?", new Object[]{true}, "id DESC");
        }
        return datas;
    }

    /**
     * One date's body-composition rows in the current scope, highest id first.
     */
    public List<BodyComponentBean> getBodyComponentListByDate(String datas) {
        List<BodyComponentBean> dataList = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false),
                    "Dates=?", new Object[]{datas}, "id DESC");
        } else {
            //未连接或已绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("Accounts=?", account).where("isBinds=?", true),
                    "Dates=?", new Object[]{datas}, "id DESC");
        }
        return dataList;
    }

    /**
     * Same as the by-date query with an extra idType filter.
     */
    public List<BodyComponentBean> getBodyComponentListByDateWithType(String date, String type) {
        List<BodyComponentBean> dataList = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("Dates=?", date),
                    "idType=?", new Object[]{type}, "id DESC");
        } else {
            //未连接或已绑定

            dataList = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", date),
                    "idType=?", new Object[]{type}, "id DESC");
        }
        // Never returns null; an empty list stands for no rows.
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * Gives the same rows as getBodyComponentListByDate.
     */
    public List<BodyComponentBean> getBodyComponentListByDay(String datas) {
        List<BodyComponentBean> dataList = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false),
                    "Dates=?", new Object[]{datas}, "id DESC");
        } else {
            //未连接或已绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(BodyComponentBean.class).where("Accounts=?", account).where("isBinds=?", true),
                    "Dates=?", new Object[]{datas}, "id DESC");
        }
        return dataList;
    }

    /**
     * Newest-first manual temperature readings, with the account-scope multi-device cleanup.
     */
    public List<BodyTemperatureManualData> getBodyTemperatureManualData(String date) {
        List<BodyTemperatureManualData> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BodyTemperatureManualData.class).where("macAddress=?", mac).where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        } else {
            //未连接或已绑定
            datas = SqlHelperFunctions.queryOrdered(new Select().from(BodyTemperatureManualData.class).where("account=?", account).where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // Reference address for the mixed-device check.
                String address = datas.get(0).getMacAddress();
                for (BodyTemperatureManualData bm : datas) {
                    if (!address.equals(bm.getMacAddress())) {
                        // 存在其他设备的数据
                        List<BodyTemperatureManualData> existBloodBeans = datas;
                        for (BodyTemperatureManualData existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getMacAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        break;
                    }
                }

            }
        }
        return datas;
    }

    /**
     * Counts one date's manual temperature readings in the current scope.
     */
    public int getBodyTemperatureManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(BodyTemperatureManualData.class).where("macAddress=?", mac).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return new Select().from(BodyTemperatureManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }

    /**
     * One date's blood-pressure rows; in the account scope rows from other devices are deleted
     * when the day is mixed.
     */
    public List<BPBean> getBpList(String datas) {
        List<BPBean> bpBeans = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            bpBeans = new Select().from(BPBean.class).where("BluetoothAddresss=?", mac).where("Dates=?", datas).where("isBinds=?", false).execute();
        } else {
            //未连接或已绑定
            bpBeans = new Select().from(BPBean.class).where("Accounts=?", account).where("Dates=?", datas).where("isBinds=?", true).execute();
            // 过滤数据
            if (bpBeans != null && bpBeans.size() > 0) {
                // The first row's address is the reference.
                String address = bpBeans.get(0).getBluetoothAddress();
                for (BPBean bm : bpBeans) {
                    if (!address.equals(bm.getBluetoothAddress())) {
                        // 存在其他设备的数据
                        List<BPBean> existBloodBeans = bpBeans;
                        for (BPBean existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getBluetoothAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        break;
                    }
                }

            }
        }
        return bpBeans;

    }

    public List<CalendarDataBean> getCalendarData() {
        List<CalendarDataBean> dataList = null;
        // Every calendar row of the account, with no device or bind filter.
        dataList = new Select().from(CalendarDataBean.class).where("Accounts=?", account).execute();

        return dataList;
    }

    public CalendarDataBean getCalendarDataBydate(String datas) {
        // First calendar row of the account for that date, or null.
        return new Select().from(CalendarDataBean.class).where("Accounts=?", account).where("Dates=?", datas).executeSingle();
    }

    /**
     * In the connected unbound state no query runs and null is returned; otherwise the account's
     * row for the date is read with no bind filter.
     */
    public DateVersionDown getDateVersionDown(String datas) {
        updateBleInfo("getDateVersionDown", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
        } else {
            //未连接或已绑定
            return new Select().from(DateVersionDown.class).where("Accounts=?", account).where("Dates=?", datas).executeSingle();
        }
        return null;
    }


    /**
     * Returns the DateVersionReadAgain row of the date in the current scope, or null.
     */
    public DateVersionReadAgain getDateVersionRead(String datas) {
        updateBleInfo("getDateVersionRead", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(DateVersionReadAgain.class).where("BluetoothAddresss=?", mac).where("Dates=?", datas).where("isBinds=?", false).executeSingle();
        } else {
            //未连接或已绑定
            return new Select().from(DateVersionReadAgain.class).where("Accounts=?", account).where("Dates=?", datas).where("isBinds=?", true).executeSingle();
        }
    }

    /**
     * Counts visible device sport records in the current scope.
     */
    public int getDeviceSportCount() {
        int count = 0;
        if (isConnected && !isBinder) {
            count = new Select().from(SportModelHeadBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("isHides=?", false).count();
        } else {
            count = new Select().from(SportModelHeadBean.class).where("Accounts=?", account).where("isBinds=?", true).where("isHides=?", false).count();
        }
        return count;
    }

    public int getDeviceSportGpsCount(int crc) {
        int count = 0;
        if (isConnected && !isBinder) {
            count = new Select().from(SportModeGpsBean.class).where("macAddresses=?", mac).where("isBinds=?", false).where("crcs=?", crc).count();
            // The plain count is checked first so no rows are loaded when there are none.
            if (count == 0) {
                return 0;
            } else {
                List<SportModeGpsBean> sportModeGpsBean = new Select().from(SportModeGpsBean.class).where("macAddresses=?", mac).where("isBinds=?", false).where("crcs=?", crc).execute();
                // Reset because it held the row count; from here it sums points. Two rows with 100
                // and 50 latitudes give 150.
                count = 0;
                for (SportModeGpsBean s : sportModeGpsBean) {
                    // Each matching row adds the length of its latitude array to count. count
                    // is reset first, so it holds only the points.
                    count += s.getLatArray().length;
                }
            }
        } else {
            // Account scope uses the lower-case accounts column of this table.
            count = new Select().from(SportModeGpsBean.class).where("accounts=?", account).where("isBinds=?", true).where("crcs=?", crc).count();
            if (count == 0) {
                return 0;
            } else {
                List<SportModeGpsBean> sportModeGpsBean = new Select().from(SportModeGpsBean.class).where("accounts=?", account).where("isBinds=?", true).where("crcs=?", crc).execute();
                // Reset before summing, as in the unbound branch.
                count = 0;
                for (SportModeGpsBean s : sportModeGpsBean) {
                    count += s.getLatArray().length;
                }
            }
        }
        return count;
    }

    public List<SportModelHeadBean> getDeviceSportListWithoutUpload() {
        // Heads whose SMHFlags value is not yet among the upload table's unique IDs, across all
        // accounts. Under SQL rules, if any uniqueID in that table is NULL, NOT IN matches no rows
        // at all.
        List<SportModelHeadBean> datas = new Select().from(SportModelHeadBean.class).where("SMHFlags NOT IN (SELECT uniqueID FROM StravaSportUploadBean)").execute();
        return datas;
    }

    public List<DrinkBean> getDrinkList() {
        updateBleInfo("DrinkBean", ZalteViaApplication.instance);
        List<DrinkBean> bpBeans = null;
        // Unbound rows of the device are returned directly, across all dates.
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return new Select().from(DrinkBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).execute();
        } else {
            //未连接或已绑定
            bpBeans = new Select().from(DrinkBean.class).where("Accounts=?", account).where("isBinds=?", true).execute();
            // 过滤数据
            if (bpBeans != null && bpBeans.size() > 0) {
                String address = bpBeans.get(0).getBluetoothAddress();
                for (DrinkBean bm : bpBeans) {
                    if (!address.equals(bm.getBluetoothAddress())) {
                        // 存在其他设备的数据
                        List<DrinkBean> existBloodBeans = bpBeans;
                        for (DrinkBean existBloodBean : existBloodBeans) {
                            if (!existBloodBean.getBluetoothAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        break;
                    }
                }

            }
        }
        return bpBeans;
    }

    public List<EcgDiagnosisSql> getEcgDiagnosis(String datas) {
        updateBleInfo("getEcgResult", ZalteViaApplication.instance);
        List<EcgDiagnosisSql> dataList = null;

        // Only rows with states "1" are returned, newest id first.
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(EcgDiagnosisSql.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("states=?", "1"),
                    "Dates=?", new Object[]{datas}, "id DESC");
        } else {
            //未连接或已绑定
            dataList = SqlHelperFunctions.queryOrdered(new Select().from(EcgDiagnosisSql.class).where("Accounts=?", account).where("isBinds=?", true).where("states=?", "1"),
                    "Dates=?", new Object[]{datas}, "id DESC");
        }

        return dataList;
    }

    public EcgDiagnosisSql getEcgDiagnosisFormFlag(String datas) {
        EcgDiagnosisSql result = null;
        // First row whose ECGRSlags equals the flag, or null.
        result = new Select().from(EcgDiagnosisSql.class).where("ECGRSlags=?", datas).executeSingle();

        return result;
    }

    public List<FtgBean> getFtgDate() {
        updateBleInfo("FtgBean", ZalteViaApplication.instance);
        // On API 24 and above the query runs on CompletableFuture's default pool; below that it
        // runs on mExecutorService. In both cases the caller waits for the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CompletableFuture<List<FtgBean>> completableFuture = CompletableFuture.supplyAsync(() -> queryFtgListData(this));
            try {
                return completableFuture.get();
            } catch (ExecutionException executionException) {
                executionException.printStackTrace();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        } else {
            Callable<List<FtgBean>> callable = new Callable<List<FtgBean>>() {
                public List<FtgBean> call() throws Exception {
                    return queryFtgListData(SqlHelperUtil.this);
                }
            };
            ExecutorService executorService = this.mExecutorService;
            Future<List<FtgBean>> future = executorService.submit(callable);
            try {
                return future.get();
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            } catch (ExecutionException executionException) {
                executionException.printStackTrace();
            }
        }
        // Reached only when the wait fails; the empty list is immutable.
        return Collections.emptyList();
    }

    /**
     * Counts the day's HRV rows with values from 1 to 210 that fall inside the shown hours. When
     * the day is not all-day, the cut is hour < HRV_HOUR_LIMIIT, so with the value 7 hours 0 to 6
     * count and hour 7 does not; when it is all-day, every row counts.
     */
    public int getHRVShowSingle(String date) {
        updateBleInfo("getHRVShowSingle", ZalteViaApplication.instance);
        Logger.t(TAG).e("查询HRV条数： date:" + date + " isConnected:" + this.isConnected + " isBinder:" + this.isBinder);
        if (this.isConnected && !this.isBinder) {
            // Unbound branch: the device's unbound rows only.
            List<HRVBean> dataNew = new Select().from(HRVBean.class).where("BluetoothAddresss=?", new Object[]{this.mac}).where("isBinds=?", new Object[]{false}).where("mHRVs>=? and mHRVs<=?", new Object[]{1, 210}).where("Dates=?", new Object[]{date}).execute();
            int dataNewSize = 0;
            boolean allDayHrv = false;
            if (!dataNew.isEmpty()) {
                // Whether the day is all-day is decided from the first row alone.
                allDayHrv = isAllDayHrv( dataNew.get(0));
            }
            for (HRVBean datum : dataNew) {
                if(date.equals("2024-06-09")){
                    Logger.t("Dog").i("datum:::"+datum.toString());
                }
                if (allDayHrv ? datum.mTime.hour < 24 : datum.mTime.hour < HRV_HOUR_LIMIIT) {
                    dataNewSize++;
                }
            }
            Logger.t(TAG).e("查询HRV条数：dataNew.size" + dataNewSize);
            return dataNewSize;
        }

        int dataSize = 0;
        // Connected and bound: rows must match the device, the account and the bound flag
        // together.
        if (this.isConnected) {
            List<HRVBean> dataList =
                    new Select().from(HRVBean.class).where("BluetoothAddresss=?", new Object[]{this.mac}).where("isBinds=?", new Object[]{true}).where("Accounts=?", new Object[]{this.account}).where("mHRVs>=? and mHRVs<=?", new Object[]{1, 210}).where("Dates=?", new Object[]{date}).execute();
            boolean allDayHrv = false;
            if (!dataList.isEmpty()) {
                allDayHrv = isAllDayHrv( dataList.get(0));
            }
            for (HRVBean datum : dataList) {
                if (allDayHrv ? datum.mTime.hour < 24 : datum.mTime.hour < HRV_HOUR_LIMIIT) {
                    dataSize++;
                }
            }
        }else{
            // Not connected: the account's bound rows of every device.
            List<HRVBean> dataList =
                    new Select().from(HRVBean.class).where("isBinds=?", new Object[]{true}).where("Accounts=?", new Object[]{this.account}).where("mHRVs>=? and mHRVs<=?", new Object[]{1, 210}).where("Dates=?", new Object[]{date}).execute();
            boolean allDayHrv = false;
            if (!dataList.isEmpty()) {
                allDayHrv = isAllDayHrv( dataList.get(0));
            }
            for (HRVBean datum : dataList) {
                if (allDayHrv ? datum.mTime.hour < 24 : datum.mTime.hour < HRV_HOUR_LIMIIT) {
                    dataSize++;
                }
            }
        }
        return dataSize;
    }

    /**
     * Reads one date's half-hour rows in the current scope; the account scope deletes rows from
     * other devices when the day is mixed.
     */
    public List<HalfHourRate> getHalfHourRateListData(String date) {
        List<HalfHourRate> execute;
        if (this.isConnected && !this.isBinder) {
            execute = new Select().from(HalfHourRate.class)
                    .where("BluetoothAddresss=?", this.mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {
            execute = new Select().from(HalfHourRate.class).where("Accounts=?", this.account).where("Dates=?", date).where("isBinds=?", true).execute();
            if (execute != null && execute.size() > 0) {
                // Reference address for the mixed-device check.
                String halfBluetoothAddress = execute.get(0).getBluetoothAddress();
                Iterator<HalfHourRate> it = execute.iterator();
                while (it.hasNext()) {
                    // Entries from more than one device: drop those not from the current device
                    if (!halfBluetoothAddress.equals(it.next().getBluetoothAddress())) {
                        for (HalfHourRate halfHourRate : execute) {
                            if (!halfHourRate.getBluetoothAddress().equals(this.mac)) {
                                halfHourRate.delete();
                            }
                        }
                        break;
                    }
                }
            }
        }
        return execute;
    }

    public int getHalfRateSingleRate(String date) {
        updateBleInfo("getHalfRateSingleRate", ZalteViaApplication.instance);
        if (this.isConnected && !this.isBinder) {
            // Counts rows with a rate from 30 to 200 inclusive; the bounds are bound as strings.
            return new Select().from(HalfHourRate.class).where("BluetoothAddresss=?", mac).where("Dates=?", date).where("isBinds=?", false).where("Rates >= ?", 30 + "").where("Rates <= ?", 200 + "").count();
        }
        // The account scope uses a lower bound of 20 instead of 30.
        return new Select().from(HalfHourRate.class).where("Accounts=?", this.account).where("Dates=?", date).where("isBinds=?", true).where("Rates >= ?", 20 + "").where("Rates <= ?", 200 + "").count();
    }

    public int getHalfRateSingleSteps(String date) {
        updateBleInfo("getHalfRateSingleSteps", ZalteViaApplication.instance);
        if (this.isConnected && !this.isBinder) {
            // Counts half-hour slots with any steps in the current scope.
            return new Select().from(HalfHourRate.class).where("BluetoothAddresss=?", mac).where("Dates=?", date).where("isBinds=?", false).where("StepValues > ?", 0 + "").count();
        }
        return new Select().from(HalfHourRate.class).where("Accounts=?", this.account).where("Dates=?", date).where("isBinds=?", true).where("StepValues > ?", 0 + "").count();
    }

    /**
     * Counts the day's ECG diagnoses with states "1" in the current scope.
     */
    public int getEcgDiagnosisSingle(String date) {
        updateBleInfo("getEcgDiagnosisSingle", ZalteViaApplication.instance);
        if (this.isConnected && !this.isBinder) {
            return new Select().from(EcgDiagnosisSql.class).where("BluetoothAddresss=?", this.mac)
                    .where("isBinds=?", false).where("states=?", "1")
                    .where("Dates=?", date).count();
        }
        return new Select().from(EcgDiagnosisSql.class).where("Accounts=?", this.account)
                .where("isBinds=?", true).where("states=?", "1")
                .where("Dates=?", date).count();
    }

    /**
     * Day's ECG results with states "1", newest id first, in the current scope.
     */
    public List<EcgResultSql> getEcgResultSqls(String date) {
        updateBleInfo("getEcgResultFirst", ZalteViaApplication.instance);
        List<EcgResultSql> ecgResultSqlQueryOrdered;
        if (this.isConnected && !this.isBinder) {
            ecgResultSqlQueryOrdered = new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", this.mac).where("isBinds=?", false).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        } else {
            ecgResultSqlQueryOrdered = new Select().from(EcgResultSql.class).where("Accounts=?", this.account).where("isBinds=?", true).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        }
        return ecgResultSqlQueryOrdered;
    }

    public int getEcgResultSingle(String date) {
        updateBleInfo("getEcgResultSingle", ZalteViaApplication.instance);
        // Count form of the same filters used by getEcgResult(date).
        return (this.isConnected && !this.isBinder) ? new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", this.mac).where("isBinds=?", false).where("states=?", "1").where("Dates=?", date).count() : new Select().from(EcgResultSql.class).where("Accounts=?", this.account).where("isBinds=?", true).where("states=?", "1").where("Dates=?", date).count();
    }

    /**
     * Returns the same rows as getEcgResultSqls; only the logged label differs.
     */
    public List<EcgResultSql> getEcgResult(String date) {
        updateBleInfo("getEcgResult", ZalteViaApplication.instance);
        List<EcgResultSql> ecgResultSqlQueryOrdered;
        if (this.isConnected && !this.isBinder) {
            ecgResultSqlQueryOrdered = new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", this.mac).where("isBinds=?", false).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        } else {
            ecgResultSqlQueryOrdered = new Select().from(EcgResultSql.class).where("Accounts=?", this.account).where("isBinds=?", true).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        }
        return ecgResultSqlQueryOrdered;
    }

    /**
     * Day's ECG diagnoses with states "1", newest id first.
     */
    public List<EcgDiagnosisSql> getEcgDiagnosisSql(String date) {
        updateBleInfo("getEcgResultFirst", ZalteViaApplication.instance);
        List<EcgDiagnosisSql> ecgResultSqlQueryOrdered;
        if (this.isConnected && !this.isBinder) {
            ecgResultSqlQueryOrdered = new Select().from(EcgDiagnosisSql.class).where("BluetoothAddresss=?", this.mac).where("isBinds=?", false).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        } else {
            ecgResultSqlQueryOrdered = new Select().from(EcgDiagnosisSql.class).where("Accounts=?", this.account).where("isBinds=?", true).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        }
        return ecgResultSqlQueryOrdered;
    }

    public List<EcgDiagnosisSql> getEcgDiagnosisSqlWithConnect(String type) {
        Callable<List<EcgDiagnosisSql>> queryCallable = new Callable<List<EcgDiagnosisSql>>() {
            public List<EcgDiagnosisSql> call() throws Exception {
                // The getters are called inside the task, so the values used are those current
                // when the worker runs.
                Logger.t(SqlHelperUtil.getTag()).d("<ECG-ID> 数据库查询 address = " + SqlHelperUtil.getMac() + ", Account = " + SqlHelperUtil.getAccount() + ",type = " + type);
                // Matches address, account and type together, and the bind flag equal to the
                // static isBinder, whichever scope that is.
                List<EcgDiagnosisSql> execute = new Select().from(EcgDiagnosisSql.class)
                        .where("BluetoothAddresss=?", SqlHelperUtil.getMac())
                        .where("Accounts=?", SqlHelperUtil.getAccount())
                        .where("types=?", type).where("isBinds=?", Boolean.valueOf(SqlHelperUtil.isBinder())).execute();
                if (execute != null && !execute.isEmpty()) {
                    // Sorted into the bean's natural order before the caller gets the list.
                    Collections.sort(execute);
                }
                return execute;
            }
        };

        // Runs on the shared cached pool; the caller waits and gets an immutable empty list if the
        // task fails or the wait is interrupted.
        Future<List<EcgDiagnosisSql>> queryFuture = this.mExecutorService.submit(queryCallable);
        try {
            return queryFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public List<EcgResultSql> getEcgResultTime(String type) {
        updateBleInfo("getEcgResultTime", ZalteViaApplication.instance);
        Callable<List<EcgResultSql>> queryCallable = new Callable<List<EcgResultSql>>() {
            public List<EcgResultSql> call() throws Exception {
                List<EcgResultSql> execute;
                // The scope test is done on the worker thread with the static values current at
                // that moment.
                if (SqlHelperUtil.isConnected() && !SqlHelperUtil.isBinder()) {
                    execute = new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", SqlHelperUtil.getMac()).where("isBinds=?", false).where("types=?", type).execute();
                } else {
                    execute = new Select().from(EcgResultSql.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", true).where("types=?", type).execute();
                }
                if (execute != null && !execute.isEmpty()) {
                    // Natural order of EcgResultSql; an empty or null result is returned unsorted.
                    Collections.sort(execute);
                }
                return execute;
            }
        };

        // The calling thread waits for the pooled task.
        Future<List<EcgResultSql>> queryFuture = this.mExecutorService.submit(queryCallable);
        try {
            return queryFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }


    public List<EcgDiagnosisSql> getEcgDiagnosisTime(String type) {
        updateBleInfo("getEcgDiagnosisTime", ZalteViaApplication.instance);
        Callable<List<EcgDiagnosisSql>> queryCallable = new Callable<List<EcgDiagnosisSql>>() {
            public List<EcgDiagnosisSql> call() throws Exception {
                List<EcgDiagnosisSql> execute;
                // Unbound rows of the device for the type, or bound rows of the account.
                if (SqlHelperUtil.isConnected() && !SqlHelperUtil.isBinder()) {
                    execute = new Select().from(EcgDiagnosisSql.class).where("BluetoothAddresss=?", SqlHelperUtil.getMac()).where("isBinds=?", false).where("types=?", type).execute();
                } else {
                    execute = new Select().from(EcgDiagnosisSql.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", true).where("types=?", type).execute();
                }
                if (execute != null && !execute.isEmpty()) {
                    // Sorted in EcgDiagnosisSql's natural order.
                    Collections.sort(execute);
                }
                return execute;
            }
        };

        Future<List<EcgDiagnosisSql>> queryFuture = this.mExecutorService.submit(queryCallable);
        try {
            return queryFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public List<EcgResultSql> getEcgResultWithConnect(String type) {
        Callable<List<EcgResultSql>> queryCallable = new Callable<List<EcgResultSql>>() {
            public List<EcgResultSql> call() throws Exception {
                Logger.t(SqlHelperUtil.getTag()).d("<ECG-ID> 数据库查询 address = " + SqlHelperUtil.getMac() + ", Account = " + SqlHelperUtil.getAccount() + ",type = " + type);
                // Matches address, account, type and a bind flag equal to the static isBinder.
                List<EcgResultSql> execute = new Select().from(EcgResultSql.class)
                        .where("BluetoothAddresss=?", SqlHelperUtil.getMac())
                        .where("Accounts=?", SqlHelperUtil.getAccount())
                        .where("types=?", type).where("isBinds=?", Boolean.valueOf(SqlHelperUtil.isBinder())).execute();
                if (execute != null && !execute.isEmpty()) {
                    Collections.sort(execute);
                }
                return execute;
            }
        };

        Future<List<EcgResultSql>> queryFuture = this.mExecutorService.submit(queryCallable);
        try {
            return queryFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public List<EcgDiagnosisSql> getEcgDiagnosisWithConnect(String type) {
        Callable<List<EcgDiagnosisSql>> queryCallable = new Callable<List<EcgDiagnosisSql>>() {
            public List<EcgDiagnosisSql> call() throws Exception {
                Logger.t(SqlHelperUtil.getTag()).d("<ECG-ID> 数据库查询 address = " + SqlHelperUtil.getMac() + ", Account = " + SqlHelperUtil.getAccount() + ",type = " + type);
                // No bind filter here, so both bound and unbound rows of that address and account
                // are returned.
                List<EcgDiagnosisSql> execute = new Select().from(EcgDiagnosisSql.class)
                        .where("BluetoothAddresss=?", SqlHelperUtil.getMac())
                        .where("Accounts=?", SqlHelperUtil.getAccount())
                        .where("types=?", type)
                        .execute();
                if (execute != null && !execute.isEmpty()) {
                    Collections.sort(execute);
                }
                return execute;
            }
        };

        Future<List<EcgDiagnosisSql>> queryFuture = this.mExecutorService.submit(queryCallable);
        try {
            return queryFuture.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    public List<EcgMultiLeadBean> getEcgMultiLeadBean(String date) {
        List<EcgMultiLeadBean> ecgMultiLeadQueryOrdered;
        // One date's multi-lead rows in the current scope, highest id first.
        if (this.isConnected && !this.isBinder) {
            ecgMultiLeadQueryOrdered = new Select().from(EcgMultiLeadBean.class).where("macAddress=?", this.mac).where("isBind=?", false).where("date=?", date).orderBy("id DESC").execute();
        } else {
            ecgMultiLeadQueryOrdered = new Select().from(EcgMultiLeadBean.class).where("account=?", this.account).where("isBind=?", true).where("date=?", date).orderBy("id DESC").execute();
        }
        return ecgMultiLeadQueryOrdered;
    }
      /**
       * Synchronized on the instance. The where calls add their clauses to the same From object,
       * since their return values are not kept, and count then runs on that object.
       */
      public synchronized int getEcgMultiLeadCount(String date) {
        From from = new Select().from(EcgMultiLeadBean.class);
          if (this.isConnected && !this.isBinder) {
              from.where("macAddress=?", this.mac).where("isBind=?", false).where("date=?", date);
          }else{
              from.where("account=?", this.account).where("isBind=?", true).where("date=?", date);
          }

        int count = from.count();
        return count;
    }

    public EcgMultiLeadBean getEcgMultiLeadBeanWithFlag(String flag) {
        // First row whose EDBFlag equals the flag, or null.
        return new Select().from(EcgMultiLeadBean.class).where("EDBFlag=?", flag).executeSingle();
    }

    public EcgResultSql getEcgResultFormFlag(String flag) {
        // First row whose ECGRSlags equals the flag, or null.
        return new Select().from(EcgResultSql.class).where("ECGRSlags=?", flag).executeSingle();
    }

    public List<HeartRateManualData> getHeartRateManualData(String date) {
        List<HeartRateManualData> heartRateManualQueryOrdered;

        if (this.isConnected && !this.isBinder) {
            heartRateManualQueryOrdered = new Select().from(HeartRateManualData.class).where("macAddress=?", this.mac).where("date=?", date).where("isBind=?", false).orderBy("timeStamp DESC").execute();
        } else {
            heartRateManualQueryOrdered = new Select().from(HeartRateManualData.class).where("account=?", this.account).where("date=?", date).where("isBind=?", true).orderBy("timeStamp DESC").execute();
            // Nothing to check when the day has no rows; the list is returned as read.
            if (heartRateManualQueryOrdered == null || heartRateManualQueryOrdered.size() <= 0) {
                return heartRateManualQueryOrdered;
            }
            // Reference address; the first differing row triggers the cleanup and the loop then
            // breaks.
            String str = heartRateManualQueryOrdered.get(0).getMacAddress();
            Iterator<HeartRateManualData> it = heartRateManualQueryOrdered.iterator();
            while (it.hasNext()) {
                // Entries from more than one device: drop those not from the current device
                if (!str.equals(it.next().getMacAddress())) {
                    for (HeartRateManualData heartRateManualData : heartRateManualQueryOrdered) {
                        if (!heartRateManualData.getMacAddress().equals(this.mac)) {
                            heartRateManualData.delete();
                        }
                    }
                    break;
                }
            }
        }
        return heartRateManualQueryOrdered;
    }

    public int getHeartRateManualDataCount(String date) {
        Logger.t(TAG).e("-手动测量管理-: | getHeartRateManualDataCount1 isConnected = " + isConnected + " isBinder = " + isBinder);
        // Side effect: the static connection flag is replaced with the application's live state,
        // so every later query in the process also uses the new value.
        isConnected = ZalteViaApplication.isConnected();
        Logger.t(TAG).e("-手动测量管理-: | getHeartRateManualDataCount2 isConnected = " + isConnected + " isBinder = " + isBinder);
        int count;
        if (this.isConnected && !this.isBinder) {
            count = new Select().from(HeartRateManualData.class).where("macAddress=?", this.mac).where("date=?", date).where("isBind=?", false).count();
            Logger.t(TAG).e("-手动测量管理-: | getHeartRateManualDataCount 未绑定 date = " + date + " count = " + count);
        } else {
            count = new Select().from(HeartRateManualData.class).where("account=?", this.account).where("date=?", date).where("isBind=?", true).count();
            Logger.t(TAG).e("-手动测量管理-: | getHeartRateManualDataCount 已绑定 date = " + date + " count = " + count);
        }
        return count;
    }

    public GameTimePlanningBean getGameTimeSettingById(int gameSettingId) {
        String address = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // First setting with this id for the last connected address, or null.
        return new Select().from(GameTimePlanningBean.class).where("address = ?", address).where("gameSettingId = ?", gameSettingId).executeSingle();
    }

    public int getGameTimeSettingCount() {
        String address = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // Counts the address's settings other than type 3; getTemporaryGameTimePlanning reads the
        // type 3 row.
        return new Select().from(GameTimePlanningBean.class)
                .where("address = ? and type != 3", address)
                .count();
    }

    public List<GameTimePlanningBean> getGameTimeSettingListByMac(String address) {
        // Uses the address given by the caller, not the stored last connect address, ordered by
        // gameSettingId.
        List<GameTimePlanningBean> gameTimePlanningBeans = new Select().from(GameTimePlanningBean.class)
                .where("address = ?", address)
                .orderBy("gameSettingId")
                .execute();
        return gameTimePlanningBeans;
    }

    public List<HeartRateManualData> getHeartRateManualDataWithNotUpload() {
        // Up to ten of the account's bound manual heart-rate readings not yet uploaded, oldest
        // first.
        List<HeartRateManualData> list = new Select().from(HeartRateManualData.class)
                .where("account=?", account)
                .where("isUpload=?", false)
                .where("isBind=?", true)
                .orderBy("timeStamp ASC")
                .limit(10)
                .execute();
        if (list != null && list.size() > 0) {
            String address = list.get(0).getMacAddress();
            boolean isMult = false;
            for (HeartRateManualData one : list) {
                if (!address.equals(one.getMacAddress())) {
                    isMult = true;
                    break;
                }
            }
            // Only when the batch mixes devices are rows not from the static mac deleted; a batch
            // from one device is kept whole.
            if (isMult) {
                for (HeartRateManualData one : list) {
                    if (!one.getMacAddress().equals(mac)) {
                        one.delete();
                    }
                }
            }
        }
        return list;
    }

    public List<HRVBean> getHrvListData(String date) {
        List<HRVBean> list = new ArrayList<>();
        Logger.t(TAG).i("查询" + date + "的hrv数据，isConnected = " + isConnected + " isBinder = " + isBinder);
        // Not connected, or bound: the account scope with cleanup. Connected and unbound goes to
        // the address branch below.
        if (!isConnected || isBinder) {
            List<HRVBean> hrvBeens = new Select().from(HRVBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("mHRVs>=? and mHRVs<=?", 1, 210)
                    .where("Dates=?", date)
                    .execute();
            Logger.t(TAG).i(StringFormatter.appendList(hrvBeens, new StringBuilder("查询" + date + "的hrv数据，count = ")));
            if (hrvBeens.size() > 0) {
                // Reference address for the mixed-device test.
                String address = hrvBeens.get(0).getBluetoothAddress();
                boolean isMult = false;
                for (HRVBean one : hrvBeens) {
                    if (!address.equals(one.getBluetoothAddress())) {
                        isMult = true;
                        break;
                    }
                }
                Logger.t(TAG).i("查询" + date + "的hrv数据，isHaveMultMac = " + isMult);
                if (isMult) {
                    for (HRVBean one : hrvBeens) {
                        if (!one.getBluetoothAddress().equals(mac)) {
                            one.delete();
                        }
                    }
                    // After rows from other addresses are deleted, the day is read again so the
                    // checks below see only what remains. This query keeps isBinds true
                    // and has no mHRVs range.
                    hrvBeens = new Select().from(HRVBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("Dates=?", date)
                            .execute();
                    Logger.t(TAG).i(StringFormatter.appendList(hrvBeens, new StringBuilder("查询" + date + "的hrv数据，isHaveMultMac = " + isMult + " hrvBeen : ")));
                }
                // All-day or not is decided from the first row, after any cleanup.
                boolean isAllDayHrv = isAllDayHrv(hrvBeens.get(0));
                Logger.t(TAG).i("查询" + date + "的hrv数据，isAllDayHrv = " + isAllDayHrv + " hrv-type : " + hrvBeens.get(0).mProtocolType);
                // Rows are collected only when the first row's protocol type is not 0; otherwise
                // the empty list is returned.
                if (hrvBeens.get(0).mProtocolType != 0) {
                    for (int i = 0; i < hrvBeens.size(); i++) {
                        HRVBean mHRVBean = hrvBeens.get(i);
                        // Only non-negative values are kept. When the day is not all-day the cut
                        // is HRV_HOUR_LIMIIT * 60, which is 420 with the value 7, so 419 is kept
                        // and 420 is dropped.
                        int minute = mHRVBean.getmTime().getHMValue();
                        if (minute >= 0) {
                            if (isAllDayHrv) {
                                list.add(mHRVBean);
                            } else {
                                if (minute < HRV_HOUR_LIMIIT * 60) {
                                    list.add(mHRVBean);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Unbound device rows of the day with values from 1 to 210.
            List<HRVBean> hrvBeens = new Select().from(HRVBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("mHRVs>=? and mHRVs<=?", 1, 210)
                    .where("Dates=?", date)
                    .execute();
            if (hrvBeens.size() > 0) {
                boolean isAllDayHrv = isAllDayHrv(hrvBeens.get(0));
                // The same protocol and time-window rules as the account branch apply.
                if (hrvBeens.get(0).mProtocolType != 0) {
                    for (int i = 0; i < hrvBeens.size(); i++) {
                        HRVBean mHRVBean = hrvBeens.get(i);
                        int minute = mHRVBean.getmTime().getHMValue();
                        if (minute >= 0) {
                            if (isAllDayHrv) {
                                list.add(mHRVBean);
                            } else {
                                if (minute < HRV_HOUR_LIMIIT * 60) {
                                    list.add(mHRVBean);
                                }
                            }
                        }
                    }
                }
            }
        }
        return list;
    }

    // HRV手动测量
    public List<HrvManualData> getHrvManualData(String date) {
        List<HrvManualData> list = null;
        // Account scope reads bound rows newest first; when the day mixes devices, rows not from
        // the static mac are deleted.
        if (!isConnected || isBinder) {
            list = SqlHelperFunctions.queryOrdered(new Select().from(HrvManualData.class)
                            .where("account=?", account)
                            .where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            if (list != null && list.size() > 0) {
                String address = list.get(0).getMacAddress();
                boolean isMult = false;
                for (HrvManualData one : list) {
                    if (!address.equals(one.getMacAddress())) {
                        isMult = true;
                        break;
                    }
                }
                if (isMult) {
                    for (HrvManualData one : list) {
                        if (!one.getMacAddress().equals(mac)) {
                            one.delete();
                        }
                    }
                }
            }
        } else {
            // Unbound device rows newest first; no cleanup is needed because the address already
            // filters them.
            list = SqlHelperFunctions.queryOrdered(new Select().from(HrvManualData.class)
                            .where("macAddress=?", mac)
                            .where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        }
        return list;
    }


    // HRV手动测量 count
    public int getHrvManualDataCount(String date) {
        // Both branches filter by account; only the bind flag changes.
        int count = 0;
        if (!isConnected || isBinder) {
            count = new Select().from(HrvManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        } else {
            count = new Select().from(HrvManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        }
        return count;
    }

    public SportModelHeadBean getLastSportModelHead() {
        updateBleInfo("getSportModelHead", ZalteViaApplication.instance);
        SportModelHeadBean bean = null;
        // Picks the newest visible record of the unbound device or of the account, or null when
        // there is none.
        if (isConnected && !isBinder) {
            bean = getLatestSportRecordByAddress(mac, false);
        } else {
            bean = getLatestSportRecordByAccount(account, true);
        }
        return bean;
    }

    /**
     * 获取最新的20条运动记录
     *
     * @param account 账号
     * @param isBind  是否是绑定状态
     * @return 运动记录列表
     */
    public List<SportModelHeadBean> getLatest20SportRecords(String account, boolean isBind) {
        // Joins the Time table so the ordering uses the real start time fields rather than row
        // ids; hidden records are excluded.
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.isHides = 0 " +
                "AND SportModelHead.Accounts = ? " +
                "AND SportModelHead.isBinds = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, Time.minutes DESC, Time.seconds DESC " +
                "LIMIT 20";

        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account, String.valueOf(isBind ? 1 : 0)});
        List<SportModelHeadBean> result = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Model.load re-reads the row by id so ActiveAndroid builds the full object.
                SportModelHeadBean head = Model.load(SportModelHeadBean.class, cursor.getLong(cursor.getColumnIndex("Id")));
                // 必须手动加载 startTime 和 stopTime 
                if (head.startTime != null) {
                    // The related start and end times are loaded now so the returned objects carry
                    // complete TimeBean values.
                    head.startTime = Model.load(TimeBean.class, head.startTime.getId());
                }
                if (head.stopTime != null) {
                    head.stopTime = Model.load(TimeBean.class, head.stopTime.getId());
                }
                result.add(head);
            } while (cursor.moveToNext());
            cursor.close();
        }
        // Covers the path where moveToFirst failed; on the normal path the cursor was already
        // closed above.
        if (cursor != null) cursor.close();
        return result;
    }

    /**
     * 根据账号获取最新的运动记录
     *
     * @param account 账号
     * @param isBind  是否是绑定状态
     * @return 最新的运动记录，如果查不到返回null
     */
    public SportModelHeadBean getLatestSportRecordByAccount(String account, boolean isBind) {
        // 使用原生SQL查询，通过JOIN关联Time表，按startTime的时间值排序
        // 注意：需要关联Time表来获取实际的startTime值进行排序
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.Accounts = ? " +
                "AND SportModelHead.isBinds = ? " +
                "AND SportModelHead.isHides = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, Time.minutes DESC, Time.seconds DESC " +
                "LIMIT 1";

        // Bound as strings: the bind flag as "1" or "0" and isHides as "0".
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{
                account,
                String.valueOf(isBind ? 1 : 0),
                String.valueOf(0) // isHides = 0
        });

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("Id");
            // A missing Id column leaves the method returning null.
            if (idIndex >= 0) {
                SportModelHeadBean bean = Model.load(SportModelHeadBean.class, cursor.getLong(idIndex));
                // 必须手动加载 startTime 和 stopTime 
                if (bean.startTime != null) {
                    bean.startTime = Model.load(TimeBean.class, bean.startTime.getId());
                }
                if (bean.stopTime != null) {
                    bean.stopTime = Model.load(TimeBean.class, bean.stopTime.getId());
                }
                cursor.close();
                return bean;
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * 根据MAC地址获取最新的运动记录
     *
     * @param address 蓝牙地址
     * @param isBind  是否是绑定状态
     * @return 最新的运动记录，如果查不到返回null
     */
    public SportModelHeadBean getLatestSportRecordByAddress(String address, boolean isBind) {
        // 使用原生SQL查询，通过JOIN关联Time表，按startTime的时间值排序
        // 注意：需要关联Time表来获取实际的startTime值进行排序
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.BluetoothAddresss = ? " +
                "AND SportModelHead.isBinds = ? " +
                "AND SportModelHead.isHides = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, Time.minutes DESC, Time.seconds DESC " +
                "LIMIT 1";

        // Same query as the account version with the Bluetooth address as the filter.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{
                address,
                String.valueOf(isBind ? 1 : 0),
                String.valueOf(0) // isHides = 0
        });

        if (cursor != null && cursor.moveToFirst()) {
            SportModelHeadBean bean = Model.load(SportModelHeadBean.class, cursor.getLong(cursor.getColumnIndex("Id")));
            // 必须手动加载 startTime 和 stopTime 
            if (bean.startTime != null) {
                bean.startTime = Model.load(TimeBean.class, bean.startTime.getId());
            }
            if (bean.stopTime != null) {
                bean.stopTime = Model.load(TimeBean.class, bean.stopTime.getId());
            }
            cursor.close();
            return bean;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Uses only its arguments, not the static scope, and requires all four to match.
     */
    public List<OriginalDailyBean> getListOriginaArr
    (String date, String account, String mac, boolean isBinder) {
        return new Select().from(OriginalDailyBean.class)
                .where("Dates=?", date)
                .where("Accounts=?", account)
                .where("BluetoothAddresss=?", mac)
                .where("isBinds=?", isBinder)
                .execute();
    }


    // 最新的心率时间戳
    public long getMaxTimeStampWithAddress(String macAddress) {
        // Largest timeStamp of the address across every account and bind state.
        String sql = "SELECT MAX(timeStamp) FROM HeartRateManualData WHERE macAddress = ?";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{macAddress});
        long maxTimeStamp = 0;
        if (cursor != null && cursor.moveToFirst()) {
            maxTimeStamp = cursor.getLong(0);
            Logger.t(TAG).e("-getMaxTimeStampWithAddress-: | macAddress = " + macAddress + " , 最大时间戳: " + maxTimeStamp);
            Log.d("MaxAge", "最大时间戳: " + maxTimeStamp);
            cursor.close();
        } else {
            Log.d("MaxAge", "表中没有数据");
        }
        return maxTimeStamp;
    }

    // 表中最新的时间戳
    public <T extends Model> long getMaxTimeStampWithAddressInTable(Class<T> tableClass, String address) {
        // Takes the table name from ActiveAndroid's cache, so any model with timeStamp,
        // macAddress, platform, account and isBind columns can be passed.
        TableInfo tableInfo = Cache.getTableInfo(tableClass);
        String tableName = tableInfo.getTableName();
        String sql = "SELECT MAX(timeStamp) FROM " + tableName + " WHERE macAddress = ? And platform = 0 And account = ? AND isBind = ?";
        // The account and bind flag come from the statics; only rows with platform 0 are
        // considered.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address, account, isBinder ? "1" : "0"});
        long maxTimeStamp = 0;
        if (cursor != null && cursor.moveToFirst()) {
            maxTimeStamp = cursor.getLong(0);
            cursor.close();
        } else {
            Logger.t(TAG).e("-getMaxTimeStampWithAddress-: | 表中没有数据");
        }
        Logger.t(TAG).e("-getMaxTimeStampWithAddress-: | macAddress = " + address + " , 最大时间戳: " + maxTimeStamp + " , TABLE = " + tableName);
        return maxTimeStamp;
    }

    public List<MetoBean> getMetoBeanDailyListData(String date) {
        Logger.t(TAG).e("-------------------------------- 获取压力数据");
        Logger.t(TAG).e("--->>> 地址 = " + mac);
        Logger.t(TAG).e("--->>> 账号 = " + account);
        Logger.t(TAG).e("--->>> 绑定 = " + isBinder);
        Logger.t(TAG).e("--->>> 日期 = " + date);
        List<MetoBean> list = null;
        // Account scope with cleanup; the connected unbound branch returns its list directly
        // below.
        if (!isConnected || isBinder) {
            list = new Select().from(MetoBean.class)
                    .where("account=?", account)
                    .where("isBind=?", true)
                    .where("date=?", date)
                    .execute();
            if (list != null && list.size() > 0) {
                // Reference address for the mixed-device test.
                String address = list.get(0).getAddress();
                boolean isMult = false;
                for (MetoBean one : list) {
                    if (!address.equals(one.getAddress())) {
                        isMult = true;
                        break;
                    }
                }
                if (isMult) {
                    for (MetoBean one : list) {
                        if (!one.getAddress().equals(mac)) {
                            one.delete();
                        }
                    }
                    // The day is read again with isBind true after rows from other addresses are
                    // deleted.
                    list = new Select().from(MetoBean.class)
                            .where("account=?", account)
                            .where("isBind=?", true)
                            .where("date=?", date)
                            .execute();
                }
            }
        } else {
            // Unbound rows must match the device address and the account.
            list = new Select().from(MetoBean.class)
                    .where("address=?", mac)
                    .where("account=?", account)
                    .where("isBind=?", false)
                    .where("date=?", date)
                    .execute();
            Logger.t(TAG).e(StringFormatter.appendList(list, new StringBuilder("--->>> 数据 = ")));
            return list;
        }
        // Only the account branch reaches here; a null result becomes an empty list.
        if (list == null) {
            list = new ArrayList<>();
        }
        Logger.t(TAG).e(StringFormatter.appendList(list, new StringBuilder("--->>> 数据 = ")));
        return list;
    }

    // 压力手动测量
    public List<MetoManualData> getMetoBean(String date) {

        // Manual readings newest first; the account scope deletes rows not from the static mac
        // when the day mixes devices.
        List<MetoManualData> list = null;
        if (!isConnected || isBinder) {
            list = SqlHelperFunctions.queryOrdered(new Select().from(MetoManualData.class)
                            .where("account=?", account)
                            .where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            if (list != null && list.size() > 0) {
                String address = list.get(0).getMacAddress();
                boolean isMult = false;
                for (MetoManualData one : list) {
                    if (!address.equals(one.getMacAddress())) {
                        isMult = true;
                        break;
                    }
                }
                if (isMult) {
                    for (MetoManualData one : list) {
                        if (!one.getMacAddress().equals(mac)) {
                            one.delete();
                        }
                    }
                }
            }
        } else {
            // Unbound device readings newest first.
            list = SqlHelperFunctions.queryOrdered(new Select().from(MetoManualData.class)
                            .where("macAddress=?", mac)
                            .where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        }

        return list;
    }

    public int getMetoManualDataCount(String date) {

        int count = 0;
        // Counts one date's manual readings in the current scope.
        if (isConnected && !isBinder) {
            count = new Select().from(MetoManualData.class)
                    .where("macAddress=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        } else {
            count = new Select().from(MetoManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        }

        return count;
    }

    public int getMetoDataCount(String date) {
        int count = 0;
        // Counts one date's automatic readings in the current scope; getMetoBeanCount gives the
        // same result.
        if (isConnected && !isBinder) {
            count = new Select().from(MetoBean.class)
                    .where("address=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        } else {
            count = new Select().from(MetoBean.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        }
        return count;
    }

    public int getMetoBeanCount(String date) {
        int count = 0;
        if (isConnected && !isBinder) {
            count = new Select().from(MetoBean.class)
                    .where("address=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        } else {
            count = new Select().from(MetoBean.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        }
        return count;

    }

    // 获取数据库中所有的闹钟
    public List<MultiAlarmBean> getMultiAlarmListAll() {
        // Every alarm of every device, grouped by address.
        List<MultiAlarmBean> mMultiAlarmBeanList = new Select().from(MultiAlarmBean.class).orderBy("BluetoothAddresss ASC").execute();
        return mMultiAlarmBeanList;
    }

    // 根据蓝牙地址获取闹钟
    public List<MultiAlarmBean> getMultiAlarmListbyMac() {
        // The address comes from preferences at call time.
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        List<MultiAlarmBean> mMultiAlarmBeanList =
                new Select().from(MultiAlarmBean.class)
                        .where("BluetoothAddresss=?", currentMac)
                        .execute();
        return mMultiAlarmBeanList;
    }

    // 根据id获取闹钟
    public MultiAlarmBean getMultiAlarmbyId(int id) {
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        // First alarm with this id for the last connected address, or null.
        MultiAlarmBean alarmId = new Select().from(MultiAlarmBean.class)
                .where("BluetoothAddresss = ?", currentMac)
                .where("alarmIds = ?", id)
                .executeSingle();
        return alarmId;
    }

    // 根据蓝牙地址获取文字闹钟
    public List<MultiTextAlarmBean> getMultiTextAlarmListByMac() {
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        Logger.t("MultiTextAlarmListActivity")
                .e(StringFormatter.concat("开始获取数据库数据 闹钟 ----- mac = ", currentMac));
        // Text alarms of the last connected address, ordered by alarm id.
        List<MultiTextAlarmBean> mMultiTextList = SqlHelperFunctions.queryOrdered(
                new Select().from(MultiTextAlarmBean.class),
                "BluetoothAddresss = ?", new Object[]{currentMac},
                "alarmIds");
        return mMultiTextList;
    }

    public MultiTextAlarmBean getMultiTextAlarmById(int id) {
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        // First text alarm with this id for that address, or null.
        MultiTextAlarmBean bean =
                new Select().from(MultiTextAlarmBean.class)
                        .where("BluetoothAddresss = ?", currentMac)
                        .where("alarmIds = ?", id)
                        .executeSingle();
        return bean;
    }

    public List<SportModelHeadBean> getNewSportModelHeadBean() {
        // At most five bound records of the account with a7ProtectSportType 4 or 6. There is no
        // ORDER BY, so which five come back is up to SQLite; column names in SQLite ignore case,
        // so accounts matches the Accounts column.
        List<SportModelHeadBean> modelHeadBeans = new Select().from(SportModelHeadBean.class)
                .where("accounts = ?", account)
                .where("isBinds = ?", true)
                .where("a7ProtectSportType IN (4, 6)")
                .limit(5)
                .execute();
        return modelHeadBeans;
    }

    public List<SportModelHeadBean> getNoUploadSportModelHeadBean() {
        // At most five bound records of the account with version 1, types 4 or 6 and an isUpload
        // value of 0.
        return new Select().from(SportModelHeadBean.class).where("isUpload = 0").where("accounts = ?", account).where("isBinds = 1").where("version = 1").where(
                "a7ProtectSportType IN (4, 6)").limit(5).execute();
    }


    /**
     * Only version 1 readings are read, newest first.
     */
    public List<BloodPressureManualData> getNormalBpManualData(String date) {
        List<BloodPressureManualData> manual;
        if (isConnected && !isBinder) {
            manual = new Select().from(BloodPressureManualData.class)
                    .where("macAddress=?", mac)
                    .where("version=?", 1)
                    .where("date=?", date)
                    .where("isBind=?", new Object[]{false})
                    .orderBy("timeStamp DESC")
                    .execute();
        } else {
            manual = new Select().from(BloodPressureManualData.class)
                    .where("account=?", account)
                    .where("version=?", 1)
                    .where("date=?", date)
                    .where("isBind=?", new Object[]{true})
                    .orderBy("timeStamp DESC")
                    .execute();
            if (manual != null && manual.size() > 0) {
                // Reference address for the mixed-device check.
                String bluetoothAddress = manual.get(0).getMacAddress();
                boolean isAddressAll = true;
                for (BloodPressureManualData pressureManualData : manual) {
                    if (!bluetoothAddress.equals(pressureManualData.getMacAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }
                if (!isAddressAll) {
                    for (BloodPressureManualData entity : manual) {
                        if (!entity.getMacAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                }
            }
        }
        return manual;
    }

    /**
     * Counts one date's version 1 readings in the current scope.
     */
    public int getNormalBpManualDataCount(String date) {
        if (isConnected && !isBinder) {
            return new Select().from(BloodPressureManualData.class)
                    .where("macAddress=?", mac)
                    .where("version=?", 1)
                    .where("date=?", date)
                    .where("isBind=?", false).count();
        } else {
            return new Select().from(BloodPressureManualData.class)
                    .where("account=?", account)
                    .where("version=?", 1)
                    .where("date=?", date)
                    .where("isBind=?", true).count();
        }
    }


    /**
     * Synchronized on the instance; counts one date's rows in the current scope.
     */
    public synchronized int getOriginBloodCompositionShowSingle(String date) {
        int countSingle = 0;
        if (isConnected && !isBinder) {
            countSingle = new Select().from(BloodCompositionBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date)
                    .count();
        } else {
            countSingle = new Select().from(BloodCompositionBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .count();
        }
        return countSingle;
    }

    public synchronized int getOriginBloodGlucoseShowSingle(String date) {
        int countSingle = 0;
        // Logs the current scope before counting.
        updateBleInfo("getOriginBloodGlucoseShowSingle", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            countSingle = new Select().from(BloodGlucoseBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date)
                    .count();
        } else {
            countSingle = new Select().from(BloodGlucoseBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .count();
        }
        return countSingle;
    }

    public synchronized int getOriginSpo2hShowSingle(String date) {
        int countSingle = 0;
        updateBleInfo("getOriginSpo2hShowSingle", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            // Filters on BeyongDates rather than Dates, and counts only rows with a positive
            // oxygen value.
            countSingle = new Select().from(SpohOriginalDailyBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("BeyongDates=?", date)
                    .where("oxygenValues>0")
                    .count();
        } else {
            countSingle = new Select().from(SpohOriginalDailyBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("BeyongDates=?", date)
                    .where("oxygenValues>0")
                    .count();
        }
        return countSingle;
    }

    public synchronized int getOriginTemptureShowSingle(String date) {
        int countSingle = 0;
        updateBleInfo("getOriginTemptureShowSingle", ZalteViaApplication.instance);
        // Counts one date's temperature rows in the current scope.
        if (isConnected && !isBinder) {
            countSingle = new Select().from(TemptureBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date)
                    .count();
        } else {
            countSingle = new Select().from(TemptureBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date)
                    .count();
        }
        return countSingle;
    }

    public List<PTT30TestGroupBean> getPTT30TestGroupBeans(String date) {
        List<PTT30TestGroupBean> listData;
        updateBleInfo("getPttBean", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            // Only groups with states "1" and dataTypes "1" are returned.
            listData = new Select().from(PTT30TestGroupBean.class)
                    .where("macs=?", mac)
                    .where("isBinds=?", false)
                    .where("states=?", "1")
                    .where("dataTypes=?", "1")
                    .where("Dates=?", date)
                    .execute();
        } else {
            listData = new Select().from(PTT30TestGroupBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("states=?", "1")
                    .where("dataTypes=?", "1")
                    .where("Dates=?", date)
                    .execute();
        }
        return listData;
    }

    /**
     * Counts one date's pressure rows in the current scope.
     */
    public int getPressureBeanCount(String date) {
        if (isConnected && !isBinder) {
            return new Select().from(PressureBean.class)
                    .where("address=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false).count();
        } else {
            return new Select().from(PressureBean.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true).count();
        }

    }

    public List<PressureBean> getPressureBeanDailyListData(String date) {
        List<PressureBean> listData = null;
        Logger.t(TAG).e("-------------------------------- 获取压力数据");
        Logger.t(TAG).e("--->>> 地址 = " + mac);
        Logger.t(TAG).e("--->>> 账号 = " + account);
        Logger.t(TAG).e("--->>> 绑定 = " + isBinder);
        Logger.t(TAG).e("--->>> 日期 = " + date);
        if (isConnected && !isBinder) {
            // Unbound rows must match both address and account, and are returned directly.
            listData = new Select().from(PressureBean.class)
                    .where("address=?", mac)
                    .where("account=?", account)
                    .where("isBind=?", false)
                    .where("date=?", date)
                    .execute();
            Logger.t(TAG).e("--->>> 数据 = " + listData);
            return listData;
        } else {
            listData = new Select().from(PressureBean.class)
                    .where("account=?", account)
                    .where("isBind=?", true)
                    .where("date=?", date)
                    .execute();
            if (listData != null && listData.size() > 0) {
                // Reference address for the mixed-device check.
                String bluetoothAddress = listData.get(0).getAddress();
                boolean isAddressAll = true;
                for (PressureBean pressureBean : listData) {
                    if (!bluetoothAddress.equals(pressureBean.getAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                if (!isAddressAll) {
                    for (PressureBean entity : listData) {
                        if (!entity.getAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                    // Re-reads after deleting, so the returned list holds only rows that are still
                    // stored. The bind filter here is true, the same as in the first read.
                    listData = new Select().from(PressureBean.class)
                            .where("account=?", account)
                            .where("isBind=?", true)
                            .where("date=?", date)
                            .execute();
                }

            }
        }
        // Never returns null from the account branch.
        if (listData == null) listData = new ArrayList<>();
        Logger.t(TAG).e("--->>> 数据 = " + listData);
        return listData;
    }

    /**
     * Newest-first manual pressure readings; the account scope deletes rows not from the static
     * mac when the day mixes devices.
     */
    public List<PressureManualData> getPressureManualBean(String date) {
        List<PressureManualData> manual;
        if (isConnected && !isBinder) {
            manual = new Select().from(PressureManualData.class)
                    .where("macAddress=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", new Object[]{false})
                    .orderBy("timeStamp DESC")
                    .execute();
        } else {
            manual = new Select().from(PressureManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", new Object[]{true})
                    .orderBy("timeStamp DESC")
                    .execute();
            if (manual != null && manual.size() > 0) {
                // Reference address of the first reading.
                String bluetoothAddress = manual.get(0).getMacAddress();
                boolean isAddressAll = true;
                for (PressureManualData pressureManualData : manual) {
                    if (!bluetoothAddress.equals(pressureManualData.getMacAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }
                if (!isAddressAll) {
                    for (PressureManualData entity : manual) {
                        if (!entity.getMacAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                }
            }
        }
        return manual;
    }

    /**
     * Counts one date's manual pressure readings in the current scope.
     */
    public int getPressureManualDataCount(String date) {
        if (isConnected && !isBinder) {
            return new Select().from(PressureManualData.class)
                    .where("macAddress=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false).count();
        } else {
            return new Select().from(PressureManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true).count();
        }
    }


    public int getPttBeanCount(String date) {
        updateBleInfo("getEcgResult", ZalteViaApplication.instance);
        // The count runs on the shared cached pool while the caller waits.
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                // The scope test runs on the worker thread with the statics as they are then.
                if (isConnected && !isBinder) {
                    return new Select().from(PttDataBean.class)
                            .where("macs=?", mac)
                            .where("isBinds=?", false)
                            .where("states=?", "1")
                            .where("dataTypes=?", "1")
                            .where("Dates=?", date)
                            .count();
                } else {
                    return new Select().from(PttDataBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("states=?", "1")
                            .where("dataTypes=?", "1")
                            .where("Dates=?", date)
                            .count();
                }
            }
        };
        Future<Integer> result_multiProgress = mExecutorService.submit(callable);
        try {
            return result_multiProgress.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        // Reached only when the wait fails, giving 0 records.
        return 0;
    }

    public List<PttDataBean> getPttDataBeans(String date) {
        List<PttDataBean> listData;
        updateBleInfo("getPttBean", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            // Only rows with states "1" and dataTypes "1".
            listData = new Select().from(PttDataBean.class)
                    .where("macs=?", mac)
                    .where("isBinds=?", false)
                    .where("states=?", "1")
                    .where("dataTypes=?", "1")
                    .where("Dates=?", date)
                    .execute();
        } else {
            listData = new Select().from(PttDataBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("states=?", "1")
                    .where("dataTypes=?", "1")
                    .where("Dates=?", date)
                    .execute();
        }
        return listData;
    }

    public QuickQRCodeBean getQuickQRCodeBeanWithFlag(String flag) {
        // First QR code row with that flag, or null.
        return new Select().from(QuickQRCodeBean.class).where("flag=?", flag).executeSingle();
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBean5ListData(String date) {
        List<RateFiveThirtyBeanNew> listData = null;
        if (isConnected && !isBinder) {
            // Only rows of data type "5" for the date.
            listData = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("mDataTypes=?", "5")
                    .execute();
        } else {
            listData = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("mDataTypes=?", "5")
                    .execute();
            if (listData != null && listData.size() > 0) {
                // Reference address; a mixed day deletes rows not from the static mac.
                String bluetoothAddress = listData.get(0).getBluetoothAddress();
                boolean isAddressAll = true;
                for (RateFiveThirtyBeanNew rateFiveThirtyBeanNew : listData) {
                    if (!bluetoothAddress.equals(rateFiveThirtyBeanNew.getBluetoothAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                if (!isAddressAll) {
                    for (RateFiveThirtyBeanNew entity : listData) {
                        if (!entity.getBluetoothAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                }

            }

        }
        return listData;
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBeanNew(String date) {
        // Starts as the immutable empty list, which is what comes back if the wait fails.
        List<RateFiveThirtyBeanNew> listData = Collections.EMPTY_LIST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and above the read runs on CompletableFuture's default pool, otherwise on
            // mExecutorService; the caller waits either way.
            CompletableFuture<List<RateFiveThirtyBeanNew>> future =
                    CompletableFuture.supplyAsync(() -> getRateFiveThirtyNewListData(date));
            try {
                listData = future.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Callable<List<RateFiveThirtyBeanNew>> callable = new Callable<List<RateFiveThirtyBeanNew>>() {
                @Override
                public List<RateFiveThirtyBeanNew> call() throws Exception {
                    return getRateFiveThirtyNewListData(date);
                }
            };
            Future<List<RateFiveThirtyBeanNew>> result_multiProgress = mExecutorService.submit(callable);
            try {
                listData = result_multiProgress.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return listData;
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBeanNew5(String date) {
        updateBleInfo("getHalfRate", ZalteViaApplication.instance);
        // Same pattern as getRateFiveThirtyBeanNew for the type "5" rows.
        List<RateFiveThirtyBeanNew> listData = Collections.EMPTY_LIST;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            CompletableFuture<List<RateFiveThirtyBeanNew>> future =
                    CompletableFuture.supplyAsync(() -> getRateFiveThirtyBean5ListData(date));
            try {
                listData = future.get();
            } catch (ExecutionException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Callable<List<RateFiveThirtyBeanNew>> callable = new Callable<List<RateFiveThirtyBeanNew>>() {
                @Override
                public List<RateFiveThirtyBeanNew> call() throws Exception {
                    return getRateFiveThirtyBean5ListData(date);
                }
            };
            Future<List<RateFiveThirtyBeanNew>> result_multiProgress = mExecutorService.submit(callable);
            try {
                listData = result_multiProgress.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return listData;
    }

    public int getRateFiveThirtyBeanNew5Count(String date) {
        if (isConnected && !isBinder) {
            // Counts the type "5" rows of the date in the current scope.
            return new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("mDataTypes=?", "5")
                    .count();
        } else {
            return new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("mDataTypes=?", "5")
                    .count();
        }
    }


    public int getRateFiveThirtyBeanNewCount(String date) {
        updateBleInfo("getHalfRate", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            // Counts rows of every data type for the date.
            return new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .count();
        } else {
            return new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();
        }
    }

    /**
     * 读取三十分钟原始数据的数据
     */

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyListData(String date) {
        List<RateFiveThirtyBeanNew> listData = null;
        if (isConnected && !isBinder) {
            // Only rows of data type "30".
            listData = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .where("mDataTypes=?", "30")
                    .execute();
        } else {
            listData = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .where("mDataTypes=?", "30")
                    .execute();
            if (listData != null && listData.size() > 0) {
                // Reference address; a mixed day deletes rows not from the static mac.
                String bluetoothAddress = listData.get(0).getBluetoothAddress();
                boolean isAddressAll = true;
                for (RateFiveThirtyBeanNew rateFiveThirtyBeanNew : listData) {
                    if (!bluetoothAddress.equals(rateFiveThirtyBeanNew.getBluetoothAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                if (!isAddressAll) {
                    for (RateFiveThirtyBeanNew entity : listData) {
                        if (!entity.getBluetoothAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                }

            }

        }

        return listData;
    }

    public List<RateFiveThirtyBeanNew> getRateFiveThirtyNewListData(String date) {
        updateBleInfo("getHalfRate", ZalteViaApplication.instance);
        List<RateFiveThirtyBeanNew> listData = null;
        // Every data type for the date, with the same cleanup in the account scope.
        if (isConnected && !isBinder) {
            listData = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .execute();
        } else {
            listData = new Select().from(RateFiveThirtyBeanNew.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .execute();
            if (listData != null && listData.size() > 0) {
                String bluetoothAddress = listData.get(0).getBluetoothAddress();
                boolean isAddressAll = true;
                for (RateFiveThirtyBeanNew rateFiveThirtyBeanNew : listData) {
                    if (!bluetoothAddress.equals(rateFiveThirtyBeanNew.getBluetoothAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                if (!isAddressAll) {
                    for (RateFiveThirtyBeanNew entity : listData) {
                        if (!entity.getBluetoothAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                }

            }

        }

        return listData;
    }

    public List<ServerHistoryDialFace> getServerHistoryDialFaceList() {
        // Dial history of the static mac only.
        return new Select().from(ServerHistoryDialFace.class).where("address=?", mac).execute();
    }

    public List<SleepInfoBean> getSleepInfoListData(String date) {
        List<SleepInfoBean> listData = null;
        if (isConnected && !isBinder) {
            Logger.t(TAG).i("连接情况未绑定下");
            listData = new Select().from(SleepInfoBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false).execute();

        } else {
            listData = new Select().from(SleepInfoBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).execute();
        }

        if (listData != null && !listData.isEmpty()) {
            // Sorted in SleepInfoBean's natural order; empty or null results are returned as read.
            Collections.sort(listData);
        }
        return listData;
    }

    public List<SleepBean> getSleepList(final String date) {
        updateBleInfo("getSleepList", ZalteViaApplication.instance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The supplier is built with this instance, the date and index 2; the caller waits for
            // it on API 24 and above.
            CompletableFuture<List<SleepBean>> future = CompletableFuture.supplyAsync(new IndexedSqlHelperSupplier(this, date, 2));
            try {
                return future.get();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Callable<List<SleepBean>> callable = new Callable<List<SleepBean>>() {
                @Override
                public List<SleepBean> call() throws Exception {
                    // Below API 24 the same day read runs on the cached pool.
                    List<SleepBean> sleepBeans = getSleepListData(date);
                    return sleepBeans;
                }
            };
            Future<List<SleepBean>> future = mExecutorService.submit(callable);
            try {
                return future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }
        }
        // Reached only when the wait fails; the empty list is immutable.
        return Collections.emptyList();
    }

    public List<SleepBean> getSleepListData(String date) {
        List<SleepBean> sleepBeans;
        // Unbound device rows of the date, or bound account rows of the date.
        if (isConnected && !isBinder)//未绑定下的睡眠数据
        {
            Logger.t(TAG).i("连接情况示未绑定下");
            sleepBeans = new Select().from(SleepBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false).execute();
        } else {
            sleepBeans = new Select().from(SleepBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).execute();
        }
        return sleepBeans;
    }


    /**
     * Count form of getSleepListData.
     */
    public int getSleepSingle(String date) {
        updateBleInfo("getSleepSingle", ZalteViaApplication.instance);
        int sleepBeans = 0;
        if (isConnected && !isBinder)//未绑定下的睡眠数据
        {
            Logger.t(TAG).i("连接情况示未绑定下");
            sleepBeans = new Select().from(SleepBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false).count();
        } else {
            sleepBeans = new Select().from(SleepBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).count();
        }
        return sleepBeans;
    }

    public List<SleepInfoBean> getSleepV1List(final String date) {
        updateBleInfo("getSleepV1List", ZalteViaApplication.instance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The supplier is built with this instance, the date and index 1.
            CompletableFuture<List<SleepInfoBean>> future = CompletableFuture.supplyAsync(new IndexedSqlHelperSupplier(this, date, 1));
            try {
                return future.get();
            } catch (ExecutionException | InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            Callable<List<SleepInfoBean>> callable = new Callable<List<SleepInfoBean>>() {
                @Override
                public List<SleepInfoBean> call() throws Exception {
                    // Below API 24 the sorted SleepInfoBean read runs on the cached pool.
                    List<SleepInfoBean> sleepBeans = getSleepInfoListData(date);
                    return sleepBeans;
                }
            };
            Future<List<SleepInfoBean>> future = mExecutorService.submit(callable);
            try {
                return future.get();
            } catch (InterruptedException | ExecutionException e) {
                e.printStackTrace();
            }
        }
        return Collections.emptyList();
    }

    /**
     * Count form of getSleepInfoListData.
     */
    public int getSleepV1ListSingle(String date) {
        updateBleInfo("getSleepV1ListSingle", ZalteViaApplication.instance);
        int sleepBeans = 0;
        if (isConnected && !isBinder) {
            Logger.t(TAG).i("连接情况未绑定下");
            sleepBeans = new Select().from(SleepInfoBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false)
                    .count();
        } else {
            sleepBeans = new Select().from(SleepInfoBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();

        }
        return sleepBeans;
    }

    public List<SpohOriginalDailyBean> getSpohHistoryListAll() {
        // Every blood-oxygen row, with no filter.
        return new Select().from(SpohOriginalDailyBean.class).execute();
    }

    /**
     * With until true all rows of the day are read; with until false only those with IsVailts
     * true. Both read the day from BeyongDates.
     */
    public List<SpohOriginalDailyBean> getSpohOriginalDailyListData(String date, boolean until) {
        List<SpohOriginalDailyBean> spohOriginalDailyBeans = new ArrayList<>();
        if (until) {
            if (isConnected && !isBinder) {
                return new Select().from(SpohOriginalDailyBean.class)
                        .where("BluetoothAddresss=?", mac)
                        .where("isBinds=?", false)
                        .where("BeyongDates=?", date).execute();
            } else {
                List<SpohOriginalDailyBean> spohOriginalDailyBeansBinder = new Select().from(SpohOriginalDailyBean.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("BeyongDates=?", date).execute();
                //需要将其他设备的删除掉，因为account为共有数据，需要对设备分离
                if (spohOriginalDailyBeansBinder != null && spohOriginalDailyBeansBinder.size() > 0) {
                    // Reference address of the first row.
                    String addressFlag = spohOriginalDailyBeansBinder.get(0).getBluetoothAddress();
                    boolean needClear = false;
                    for (SpohOriginalDailyBean ss : spohOriginalDailyBeansBinder) {
                        if (!addressFlag.equals(ss.getBluetoothAddress())) {//发现需要清除的数据
                            needClear = true;
                            break;
                        }
                    }
                    if (needClear) {
                        for (SpohOriginalDailyBean ss : spohOriginalDailyBeansBinder) {
                            String bluaddress = ss.getBluetoothAddress();
                            if (!bluaddress.equals(mac)) {
                                ss.delete();
                            }
                        }
                        // The day is read again so the list handed back holds only rows still
                        // stored.
                        spohOriginalDailyBeansBinder = new Select().from(SpohOriginalDailyBean.class)
                                .where("Accounts=?", account)
                                .where("isBinds=?", true)
                                .where("BeyongDates=?", date).execute();
                    }

                }
                return spohOriginalDailyBeansBinder;
            }

        } else {
            if (isConnected && !isBinder) {
                return new Select().from(SpohOriginalDailyBean.class)
                        .where("BluetoothAddresss=?", mac)
                        .where("isBinds=?", false)
                        .where("BeyongDates=?", date)
                        .where("IsVailts=?", true).execute();
            } else {
                // Same cleanup as above, limited to rows with IsVailts true.
                List<SpohOriginalDailyBean> spohOriginalDailyBeansBinder = new Select().from(SpohOriginalDailyBean.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("BeyongDates=?", date)
                        .where("IsVailts=?", true).execute();
                if (spohOriginalDailyBeansBinder != null && spohOriginalDailyBeansBinder.size() > 0) {
                    String addressFlag = spohOriginalDailyBeansBinder.get(0).getBluetoothAddress();
                    boolean needClear = false;
                    for (SpohOriginalDailyBean ss : spohOriginalDailyBeansBinder) {
                        if (!addressFlag.equals(ss.getBluetoothAddress())) {//发现需要清除的数据
                            needClear = true;
                            break;
                        }
                    }
                    if (needClear) {
                        for (SpohOriginalDailyBean ss : spohOriginalDailyBeansBinder) {
                            String bluaddress = ss.getBluetoothAddress();
                            if (!bluaddress.equals(mac)) {
                                ss.delete();
                            }
                        }
                        // Re-read with the same IsVailts filter.
                        spohOriginalDailyBeansBinder = new Select().from(SpohOriginalDailyBean.class)
                                .where("Accounts=?", account)
                                .where("isBinds=?", true)
                                .where("BeyongDates=?", date)
                                .where("IsVailts=?", true).execute();
                    }

                }
                return spohOriginalDailyBeansBinder;
            }
        }
    }

    public SportBean getSportData(String date) {
        updateBleInfo("getSport", ZalteViaApplication.instance);
        SportBean sportBean = null;
        // A null list means no result; an empty list falls through to the loop, which adds
        // nothing, so null is returned too.
        List<SportBean> dates = getSportListData(date);
        if (dates == null) return null;
        // A single row is returned whatever its address.
        if (dates.size() == 1) {
            sportBean = dates.get(0);
        } else {
            // With several rows the last one whose address equals the static mac wins; if none
            // matches, null is returned.
            for (int i = 0; i < dates.size(); i++) {
                String bluetoothAddress = dates.get(i).getBluetoothAddress();
                if (bluetoothAddress.equals(mac)) {
                    Log.e("HomeFragment", dates.get(i).toLogString());
                    sportBean = dates.get(i);
                }
            }
        }
        return sportBean;
    }

    public int getSportGpsPointCount(int mMementoMode) {
        // Counts GPS rows of the crc for every account, address and bind state.
        return new Select().from(SportModeGpsBean.class)
                .where("crcs=?", mMementoMode).count();
    }

    public int getSportHeadCount() {
        // Counts visible records of the unbound device or of the bound account.
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            return new Select().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("isHides=?", false)
                    .count();
        } else {
            return new Select().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("isHides=?", false)
                    .count();
        }
    }


    public int getSportHeadCountWithMonth(String month) {
        // For a month "YYYY-MM" the pattern is "YYYY-MM-%", matching every date of that month.
        String monthPattern = month + "-%";
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            return new Select().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("isHides=?", false)
                    .where("Dates LIKE ?", monthPattern)
                    .count();
        } else {
            return new Select().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("isHides=?", false)
                    .where("Dates LIKE ?", monthPattern)
                    .count();
        }

    }

    public List<SportBean> getSportListData(String date) {
        List<SportBean> sportBeans;
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            // The unbound branch still filters by account, not by device address.
            sportBeans = new Select().from(SportBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", false).execute();
        } else {
            sportBeans = new Select().from(SportBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).execute();
            if (sportBeans != null && sportBeans.size() > 0) {
                // Reference address for the account scope's mixed-device check.
                String addressFlag = sportBeans.get(0).getBluetoothAddress();
                boolean needClear = false;
                for (SportBean ss : sportBeans) {
                    if (!addressFlag.equals(ss.getBluetoothAddress())) {//发现需要清除的数据
                        needClear = true;
                        break;
                    }
                }
                if (needClear) {
                    for (SportBean ss : sportBeans) {
                        String bluaddress = ss.getBluetoothAddress();
                        if (!bluaddress.equals(mac)) {
                            ss.delete();
                        }
                    }
                }
            }
        }
        return sportBeans;
    }

    public SportModeGpsBean getSportModeGpsBean(int mMementoMode, int mSportMode) {
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            // One GPS row of the given crc whose minutes column equals the second argument, in the
            // current scope.
            return new Select().from(SportModeGpsBean.class)
                    .where("macAddresses=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", mMementoMode)
                    .where("minutes=?", mSportMode).executeSingle();
        } else {
            return new Select().from(SportModeGpsBean.class)
                    .where("accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", mMementoMode)
                    .where("minutes=?", mSportMode).executeSingle();
        }

    }

    public List<SportModeGpsBean> getSportModeGpsList(int mMementoMode) {

        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            // Every GPS row of the crc in the current scope.
            return new Select().from(SportModeGpsBean.class)
                    .where("macAddresses=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", mMementoMode).execute();
        } else {
            return new Select().from(SportModeGpsBean.class)
                    .where("accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", mMementoMode).execute();
        }
    }

    public List<SportModelHeadBean> getSportModelHead() {//查询本地运动记录
        updateBleInfo("SportModelHeadBean", ZalteViaApplication.instance);
        List<SportModelHeadBean> headBeans;
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            headBeans = new Select().from(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("isHides=?", false)
                    .execute();
        } else {
            headBeans = new Select().from(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("isHides=?", false)
                    .execute();
        }

        // Sorted in the bean's natural order; rows whose isHide is 1 are then removed from the
        // list.
        if (headBeans != null && !headBeans.isEmpty()) {
            Collections.sort(headBeans);
            Iterator<SportModelHeadBean> iterator = headBeans.iterator();
            while (iterator.hasNext()) {
                int isHide = iterator.next().getIsHide();
                if (isHide == 1) iterator.remove();
            }

        }

        return headBeans;
    }


    public List<SportModelOriginBean> getSportModelOrigin() {
        updateBleInfo("SportModelOriginBean", ZalteViaApplication.instance);
        List<SportModelOriginBean> originBeans;
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            // Every raw sport row of the unbound device, or of the bound account.
            originBeans = new Select().from(SportModelOriginBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).execute();
        } else {
            originBeans = new Select().from(SportModelOriginBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true).execute();
        }
        return originBeans;
    }

    public int getSportRecordCount() {//获取总数量
        int travelCount = getTravelCount();//行程
        int sportHeadCount = getSportHeadCount();//设备
        Logger.t(TAG).e("-设备运动-: | travelCount = " + travelCount + " , " +
                "deviceCount = " + sportHeadCount);
        // The two counts are taken again for the returned sum.
        return getTravelCount() + getSportHeadCount();
    }

    public int getSportRecordCountWithMonth(String month) {
        //获取单月的数量
        int travelCount = getTravelCountWithMonth(month);
        int sportHeadCount = getSportHeadCountWithMonth(month);
        // Travel records of the month plus device records of the month.
        return travelCount + sportHeadCount;
    }

    public List<SportModelHeadBean> getSportRecordsPaginated(int startPage, int pageCount) {
        List<SportModelHeadBean> totalSportModel = new ArrayList<>();
        if (isConnected && !isBinder)//依据设备号
        {
            // Unbound device pages use the address and bind flag false; otherwise the account and
            // bind flag true.
            List<SportModelHeadBean> sportRecordsPaginatedAddress = getSportRecordsPaginatedAddress(mac, false, startPage, pageCount);
            totalSportModel.addAll(sportRecordsPaginatedAddress);
        } else {//依据账户
            List<SportModelHeadBean> sportRecordsPaginatedAccount = getSportRecordsPaginatedAccount(account, true, startPage, pageCount);
            totalSportModel.addAll(sportRecordsPaginatedAccount);
        }
        return totalSportModel;
    }

    /**
     * 依据账户获取数据
     *
     * @param account   账户
     * @param isBining  是否绑定
     * @param startPage 第几页，1开始
     * @param pagecount 每页几个数据
     */
    public List<SportModelHeadBean> getSportRecordsPaginatedAccount(String account,
                                                                    boolean isBining,
                                                                    int startPage,
                                                                    int pagecount) {
        List<SportModelHeadBean> sportModelHeadBeans = null;
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.isHides = 0 AND SportModelHead.Accounts = ? AND" +
                " SportModelHead.isBinds = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, " +
                "Time.minutes DESC, Time.seconds DESC LIMIT ? OFFSET ?";
        // Paging values are bound as strings along with the account and bind flag.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account,
                String.valueOf(isBining ? 1 : 0), String.valueOf(pagecount), String.valueOf((startPage - 1) * pagecount)});
        sportModelHeadBeans = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int columnIndex = cursor.getColumnIndex("Id");
                if (columnIndex >= 0) {
                    long id = cursor.getLong(columnIndex);
                    SportModelHeadBean model = Model.load(SportModelHeadBean.class, id);//加载主model
                    Model startTimeb = model.startTime;//startTime关联的主键id是从Time表里面查询的,不关联表的话，懒加载的cursor对象查询不到，所以需要马上调用
                    if (startTimeb != null) {
                        long startTimeID = startTimeb.getId();
                        TimeBean time = Model.load(TimeBean.class, startTimeID);
                        model.startTime = time;
                    }
                    Model stopTimeb = model.stopTime;//stopTime关联的主键id是从Time表里面查询的
                    if (stopTimeb != null) {
                        long stopTimeID = stopTimeb.getId();
                        TimeBean time = Model.load(TimeBean.class, stopTimeID);
                        model.stopTime = time;
                    }
                    sportModelHeadBeans.add(model);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        if (cursor != null) {//关闭
            cursor.close();
        }

        return sportModelHeadBeans;
    }

    /**
     * 依据设备地址
     */
    public List<SportModelHeadBean> getSportRecordsPaginatedAddress(String address,
                                                                    boolean isBining,
                                                                    int startPage,
                                                                    int pagecount) {
        List<SportModelHeadBean> sportModelHeadBeans = null;
        // Same paging query filtered by Bluetooth address.
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.isHides = 0 AND SportModelHead.BluetoothAddresss = ? AND" +
                " SportModelHead.isBinds = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, " +
                "Time.minutes DESC, Time.seconds DESC LIMIT ? OFFSET ?";
        // Offset is (startPage - 1) * pagecount, as in the account version.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address,
                String.valueOf(isBining ? 1 : 0), String.valueOf(pagecount), String.valueOf((startPage - 1) * pagecount)});
        sportModelHeadBeans = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int columnIndex = cursor.getColumnIndex("Id");
                if (columnIndex >= 0) {
                    long id = cursor.getLong(columnIndex);
                    SportModelHeadBean model = Model.load(SportModelHeadBean.class, id);//加载主model
                    Model startTimeb = model.startTime;//startTime关联的主键id是从Time表里面查询的,不关联表的话，懒加载的cursor对象查询不到，所以需要马上调用
                    if (startTimeb != null) {
                        long startTimeID = startTimeb.getId();
                        TimeBean time = Model.load(TimeBean.class, startTimeID);
                        model.startTime = time;
                    }
                    Model stopTimeb = model.stopTime;//stopTime关联的主键id是从Time表里面查询的
                    if (stopTimeb != null) {
                        long stopTimeID = stopTimeb.getId();
                        TimeBean time = Model.load(TimeBean.class, stopTimeID);
                        model.stopTime = time;
                    }
                    sportModelHeadBeans.add(model);
                }
            } while (cursor.moveToNext());
            cursor.close();
        }
        if (cursor != null) {//关闭
            cursor.close();
        }

        return sportModelHeadBeans;
    }


    public GameTimePlanningBean getTemporaryGameTimePlanning() {
        String lastConnectMac = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // The type 3 setting of the last connected address with the lowest gameSettingId, or null.
        GameTimePlanningBean timePlanningBean = new Select().from(GameTimePlanningBean.class)
                .where("address = ? and type = 3", lastConnectMac).orderBy("gameSettingId").executeSingle();

        return timePlanningBean;
    }

    public List<TemptureBean> getTemptureBeanDailyListData(String date) {
        if (isConnected && !isBinder)//未绑定下的体温数据
        {
            // Unbound device rows of the date are returned directly.
            return new Select().from(TemptureBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date).execute();
        } else {
            List<TemptureBean> temptureBeans = new Select().from(TemptureBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date).execute();
            //将其他设备的数据删除掉。
            if (temptureBeans != null && temptureBeans.size() > 0) {
                String addressFlag = temptureBeans.get(0).getBluetoothAddress();
                boolean needClear = false;
                for (TemptureBean ss : temptureBeans) {
                    if (!addressFlag.equals(ss.getBluetoothAddress())) {//发现需要清除的数据
                        needClear = true;
                        break;
                    }
                }
                if (needClear) {
                    for (TemptureBean ss : temptureBeans) {
                        String bluaddress = ss.getBluetoothAddress();
                        if (!bluaddress.equals(mac)) {
                            ss.delete();
                        }
                    }
                    // The day is read again so the returned list holds only rows still stored.
                    temptureBeans = new Select().from(TemptureBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", true)
                            .where("Dates=?", date).execute();
                }

            }
            return temptureBeans;
        }
    }

    public int getTotalCaloriesAccount(String account, boolean isBind) {
        int totalCalories = 0;
        // Sums kcals of visible records of the account with the given bind flag; getInt reads the
        // sum.
        String sql = "SELECT SUM(kcals) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Accounts = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalCalories = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalCalories;
    }

    public int getTotalCaloriesAccountWithMonth(String month, String account, boolean isBind) {
        int totalCalories = 0;
        // Same sum limited to dates matching "month-%".
        String sql = "SELECT SUM(kcals) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Dates LIKE ?" +
                " AND SportModelHead.Accounts = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{month + "-%", account, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalCalories = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalCalories;
    }

    public int getTotalCaloriesAddress(String address, boolean isBind) {
        int totalCalories = 0;
        // Sums kcals of visible records of the address.
        String sql = "SELECT SUM(kcals) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.BluetoothAddresss = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalCalories = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalCalories;
    }

    public int getTotalCaloriesAddressWithDate(String date, String address, boolean isBind) {
        int totalCalories = 0;
        // Despite the parameter name, the first argument is a month, turned into the pattern
        // "month-%".
        String sql = "SELECT SUM(kcals) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Dates LIKE ?" +
                " AND SportModelHead.BluetoothAddresss = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{date + "-%", address, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalCalories = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalCalories;
    }

    // A connected but unbound device is queried by its address, otherwise by the account
    public int getTotalCaloriesFromSportModelHead() {
        // Device-scope sum when connected and unbound, account-scope sum otherwise.
        if (isConnected && !isBinder) {
            return getTotalCaloriesAddress(mac, false);
        }
        return getTotalCaloriesAccount(account, true);
    }

    public int getTotalCaloriesFromSportModelHeadWithMonth(String month) {
        if (isConnected && !isBinder) {
            // Month form of the same choice.
            return getTotalCaloriesAddressWithDate(month, mac, false);
        }
        return getTotalCaloriesAccountWithMonth(month, account, true);
    }

    public double getTotalCaloriesFromTravel() {
        // Sums positive cals of every Travel row of the account.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT SUM(cals) FROM Travel WHERE cals > 0" +
                " and Accounts = ?", new String[]{account});

        double calories = 0;
        if (cursor.moveToFirst()) {
            calories = cursor.getDouble(0);
        }
        cursor.close();
        return calories;
    }

    public double getTotalCaloriesFromTravelWithMonth(String month) {
        // Same sum limited to dates of the month.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(
                "SELECT SUM(cals) FROM Travel WHERE Dates LIKE ? " +
                        "AND cals > 0 AND Accounts = ?", new String[]{month + "-%", account});
        double calories = 0;
        if (cursor.moveToFirst()) {
            calories = cursor.getDouble(0);
        }
        cursor.close();
        return calories;
    }

    public int getTotalCaloriesWithMonth(String month) {
        // Travel calories are multiplied by 1000 and truncated before being added; 0.35 from
        // Travel plus 120 from device records gives 470.
        return getTotalCaloriesFromSportModelHeadWithMonth(month)
                + (int) (getTotalCaloriesFromTravelWithMonth(month) * 1000);
    }

    public int getTotalDistanceAccount(String account, boolean isBind) {
        int totalDistance = 0;
        // Sums distances of visible records of the account with the given bind flag.
        String sql = "SELECT SUM(distances) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Accounts = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalDistance = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalDistance;
    }

    public int getTotalDistanceAddress(String address, boolean isBind) {
        int totalDistance = 0;
        // Sums distances of visible records of the address.
        String sql = "SELECT SUM(distances) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.BluetoothAddresss = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalDistance = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalDistance;
    }

    public int getTotalDistanceFromAllSport() {
        // Refreshes the address, connection and bind flags from preferences before summing; the
        // account is not refreshed here.
        updateMac(ZalteViaApplication.mContext);
        updateBleConnect(ZalteViaApplication.mContext);
        updateBleBinder(ZalteViaApplication.mContext);
        int mSportModelHeadDistance = getTotalDistanceFromSportModelHead();
        double mTravelDistance = getTotalDistanceFromTravel();
        Logger.t(TAG).e("-getTotalDistanceFromAllSport-: | totalDeviceDistance = " + mSportModelHeadDistance + " -- " + mac + " " + isConnected + " " + isBinder);
        Logger.t(TAG).e("-getTotalDistanceFromAllSport-: | totalPhoneGpsDistance = " + mTravelDistance);
        // The Travel sum times 1000 plus the device sum, truncated once at the end; 3.2 from
        // Travel and 1500 from devices give 4700.
        return (int) (mTravelDistance * 1000 + mSportModelHeadDistance);
    }

    public int getTotalSportTimeAccount(String account, boolean isBind) {
        int totalSportTime = 0;
        // Sums sportTimes of visible records of the account.
        String sql = "SELECT SUM(sportTimes) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Accounts = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalSportTime = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalSportTime;
    }

    public int getTotalSportTimeAddress(String address, boolean isBind) {
        int totalSportTime = 0;
        // Sums sportTimes of visible records of the address.
        String sql = "SELECT SUM(sportTimes) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.BluetoothAddresss = ? AND SportModelHead.isBinds = ? ";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalSportTime = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        if (cursor != null) {
            cursor.close();
        }
        return totalSportTime;
    }

    public int getTotalSportTimeFromSportModelHead() {
        // Device-scope sum when connected and unbound, account-scope sum otherwise.
        if (isConnected && !isBinder) {
            return getTotalSportTimeAddress(mac, false);
        }
        return getTotalSportTimeAccount(account, true);
    }

    public int getTotalSportTimeFromTravel() {
        // Sums positive useTimeInts of every Travel row of the account.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT SUM(useTimeInts) FROM Travel"
                + " WHERE useTimeInts > 0" +
                " and Accounts = ?", new String[]{account});

        int sportTime = 0;
        if (cursor.moveToFirst()) {
            sportTime = cursor.getInt(0);
        }
        cursor.close();
        return sportTime;
    }

    public int getTravelCount() {
        // Counts every Travel row of the account.
        return new Select().from(Travel.class).where("Accounts = ?", account).count();
    }

    public int getTravelCountWithMonth(String month) {
        // Counts the account's Travel rows of the month.
        return new Select().from(Travel.class).where("Accounts = ?", account)
                .where("Dates LIKE ?", month + "-%").count();
    }

    public List<Travel> getTravelListWithoutUpload() {
        // Travel rows whose travelIds are not yet in the upload table, across all accounts.
        return new Select().from(Travel.class).where("travelIds NOT IN (SELECT uniqueID FROM StravaSportUploadBean)").execute();
    }

    public List<Travel> getTravelsAfterStartTime(String startTime) {
        // An empty or null start time returns every Travel row.
        if (TextUtils.isEmpty(startTime)) {
            return new Select().from(Travel.class).execute();
        }
        // The comparison uses the stored values and the string argument, so the order follows how
        // startTimes is stored.
        return new Select().from(Travel.class).where("startTimes > ?", startTime)
                .execute();
    }

    public List<WeatherBean> getWeatherList() {
        // Every weather row of every location.
        List<WeatherBean> list = new Select().from(WeatherBean.class).execute();
        return list;
    }

    public List<WeatherBean> getWeatherListByGps(String gpsName) {
        // Weather rows of one location string.
        List<WeatherBean> list = new Select().from(WeatherBean.class).where("locationGpss=?", gpsName)
                .execute();
        return list;
    }

    public WomenBean getWomen() {
        // The account is read from preferences at call time, not from the static account.
        String localAccount = SpUtil.getString(ZalteViaApplication.instance, "info_account_name", "");
        WomenBean womenBean = new Select().from(WomenBean.class).where("Accounts=?", localAccount).executeSingle();
        return womenBean;
    }

    public boolean hasHistoryServerDial() {
        // True when any dial history row exists for the static mac.
        return new Select().from(ServerHistoryDialFace.class).where("address=?", mac).exists();
    }

    /**
     * The record stays in the table with isHide set to 1; the count and list queries filter it
     * out.
     */
    public void hideSportModelHead(int crc) {
        SportModelHeadBean mSportModelHeadBean;
        if (isConnected && !isBinder) {
            mSportModelHeadBean = new Select().from(SportModelHeadBean.class).where("BluetoothAddresss=?",
                    mac).where("isBinds=?", false).where("crcs=?", crc).executeSingle();
        } else {
            mSportModelHeadBean = new Select().from(SportModelHeadBean.class).where("Accounts=?", account)
                    .where("isBinds=?", true).where("crcs=?", crc).executeSingle();
        }
        mSportModelHeadBean.setIsHide(1);
        mSportModelHeadBean.save();
    }

    /**
     * True when at least one row in the current scope has this bcId and idType.
     */
    public boolean isFindBCIdInDB(int bcId, int idType) {
        List<BodyComponentBean> execute = null;
        if (isConnected && !isBinder) {
            execute = new Select().from(BodyComponentBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("idType=?", idType)
                    .where("bcId=?", bcId)
                    .execute();
        } else {
            execute = new Select().from(BodyComponentBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("idType=?", idType)
                    .where("bcId=?", bcId).execute();
        }
        if (execute != null && !execute.isEmpty()) {
            return true;
        }
        return false;
    }

    public void deleteBodyComponentBean(BodyComponentBean bean, String verify) {
        // Deletes by the bean's BCFlag and the idType given as verify, for every account and
        // address.
        new Delete().from(BodyComponentBean.class).where("BCFlags=?", bean.BCFlag).where("idType=?", verify).execute();
    }

    public void saveAllGameSettings(List<GameTimePlanningBean> gameTimePlanningBeanList) {
        // Each setting is saved on its own, with no transaction around the loop.
        for (GameTimePlanningBean gameTimePlanningBean : gameTimePlanningBeanList) {
            gameTimePlanningBean.save();
        }
    }

    public void saveAllMutiTextAlarmBeans(List<MultiTextAlarmBean> multiTextAlarmBeans) {
        // Each alarm is saved on its own.
        for (MultiTextAlarmBean multiTextAlarmBean : multiTextAlarmBeans) {
            multiTextAlarmBean.save();
        }
    }

    public void saveOrUpdateServerHistoryDialFace(ServerHistoryDialFace serverHistoryDialFace) {
        // A row is identified by address and file URL; when one exists only its timestamp is
        // updated, otherwise the bean is inserted.
        boolean exists = new Select().from(ServerHistoryDialFace.class).where("address = ?", serverHistoryDialFace.address)
                .where("fileUrl = ?", serverHistoryDialFace.fileUrl).exists();
        if (exists) {
            new Update(ServerHistoryDialFace.class)
                    .set("timestamp = ?", serverHistoryDialFace.timestamp)
                    .where("address = ?", serverHistoryDialFace.address)
                    .where("fileUrl = ?", serverHistoryDialFace.fileUrl)
                    .execute();
        } else {
            serverHistoryDialFace.save();
        }

    }

    public void saveBodyComponentList(List<BodyComponent> bodyComponentList) {
    }

    public void updateAll(List<QuickQRCodeBean> qrCodeBeans) {
        // The scope's existing codes are deleted before the transaction begins, so a failure
        // during the inserts rolls back only the inserts.
        if (isConnected && !isBinder) {
            new Delete().from(QuickQRCodeBean.class)
                    .where("macAddress=?", mac)
                    .where("isBind=?", false).execute();
        } else {
            new Delete().from(QuickQRCodeBean.class)
                    .where("account=?", account)
                    .where("isBind=?", true).execute();
        }
        try {
            // All inserts share one transaction; if any save throws, setTransactionSuccessful is
            // skipped and endTransaction rolls them back.
            ActiveAndroid.beginTransaction();
            for (QuickQRCodeBean qrCodeBean : qrCodeBeans) {
                Long code = qrCodeBean.save();
                Logger.t(TAG).e("保存快捷二维码: id = " + code);
            }
            ActiveAndroid.setTransactionSuccessful();
        } catch (Exception ignored) {
            ignored.printStackTrace();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * Only writes one log line with the caller label and the current statics; despite taking a
     * Context it reads and changes nothing.
     */
    public void updateBleInfo(String from, Context context) {
        Logger.t(TAG).i("数据库查询：" + from + ",isBinder=" + isTourist + ",isConnected="
                + isConnected + ",mac=" + mac + ",account=" + account);
    }

    public List<GameTimePlanningBean> getGameTimeSettingListByMac() {
        // The address comes from preferences; results are ordered by gameSettingId.
        String bindBleAddress = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        List<GameTimePlanningBean> execute = SqlHelperFunctions.queryOrdered(new Select().from(GameTimePlanningBean.class),
                "address = ?", new Object[]{bindBleAddress}, "gameSettingId");
        return execute;
    }

    public List<SportModelOriginBean> getSportModelOrigin(int crc) {
        updateBleInfo("getSportModelOrigin",
                ZalteViaApplication.instance);
        List<SportModelOriginBean> execute;
        // Raw sport rows of one crc in the current scope.
        if (isConnected && !isBinder) {
            execute = new Select().from(SportModelOriginBean.class).where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).where("crcs=?", crc).execute();
        } else {
            execute = new Select().from(SportModelOriginBean.class).where("Accounts=?", account)
                    .where("isBinds=?", true).where("crcs=?", crc).execute();
        }
        return execute;
    }

    public List<EcgResultSql> getEcgResult() {
        updateBleInfo("EcgResultSql", ZalteViaApplication.instance);
        List<EcgResultSql> execute;
        // Every ECG result of the current scope, sorted in the bean's natural order.
        if (isConnected && !isBinder) {
            execute = new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).execute();
        } else {
            execute = new Select().from(EcgResultSql.class).where("Accounts=?", account)
                    .where("isBinds=?", true).execute();
        }
        if (execute != null && !execute.isEmpty()) {
            Collections.sort(execute);
        }
        return execute;
    }

    public SportModelHeadBean getSportModelHead(int crc) {
        updateBleInfo("getSportModelHead", ZalteViaApplication.instance);
        SportModelHeadBean mSportModelHeadBean;
        // First head row of the crc in the current scope, or null.
        if (isConnected && !isBinder) {
            mSportModelHeadBean = new Select().from(SportModelHeadBean.class).where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).where("crcs=?", crc).executeSingle();
        } else {
            mSportModelHeadBean = new Select().from(SportModelHeadBean.class).where("Accounts=?", account)
                    .where("isBinds=?", true).where("crcs=?", crc).executeSingle();
        }
        return mSportModelHeadBean;
    }

    /**
     * Builds 144 in-memory temperature rows, one every ten minutes of a fixed day, and saves
     * nothing; the argument is not read.
     */
    public List<TemptureBean> getTemptureBeanDailyListDataDemo(String deviceMac) {
        ArrayList<TemptureBean> result = new ArrayList<>();
        String currentDate = "2021-03-15";
        for (int i = 0; i < 144; i++) {
            TimeBean timeBean = new TimeBean();
            timeBean.setYear(2021);
            timeBean.setMonth(3);
            timeBean.setDay(15);
            // For i = 7, hour is 70 / 60 = 1 and minute is 70 % 60 = 10, so the rows step through
            // the day in ten-minute slots.
            timeBean.setHour(i*10/60);
            timeBean.setMinute(i*10%60);
            // Each row gets a random whole value from 35 to 39 and the fixed values that follow.
            result.add(new TemptureBean(currentDate, "ACCOUNT", "MAC", timeBean, true,
                    (new Random()).nextInt(5) + 35, 370, false));
        }
        return result;
    }
}
