package com.evmero.zaltevia.sql;

import android.database.Cursor;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BatterManagerBean;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionRead;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.DateVersionUpload;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.FtgBean;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.PTT30STestBean;
import com.evmero.zaltevia.modle.PTT60STestRoutineValueData;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.modle.SPBean;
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
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import query.QueryHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

// Database query and cleanup helpers for the band's stored data.
public class SqlHelperUtil {
    public static final int MAX_AIQA_LENGTH = 20;
    private static final String TAG = "SqlHelperUtil";
    static Gson gson;
    static int HRV_HOUR_LIMIIT = 7;
    ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private static volatile SqlHelperUtil instance = null;
    private static String account = "";
    private static boolean isConnected;
    private static boolean isBinder;
    private static boolean isTourist = true;
    private static String mac = "";

    private SqlHelperUtil() {
    }

    /**
     * The listed tables are emptied for every account and device. Afterwards the saved weather
     * text for the last connected address is set to an empty string.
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
        SpUtil.saveString(ZalteViaApplication.instance, "weather_json" + ZalteViaApplication.getLastConnectAddress(), "");
    }

    // Each deleteWhere call runs the delete on one table and starts the delete on the next one.
    public static void clearAllDataCurrentAccount() {
        // Every table in the chain is filtered by the current account. The trailing where applies
        // to TemptureBean, the last table started.
        SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(cn.peldevo.commons.b.b_2.d(SportBean.class),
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
        // This table is deleted without an account filter, so its rows go for every account.
        new Delete().from(GameTimePlanningBean.class).execute();
    }

    public static void clearAllUnBinder() {
        // The work runs on the shared pool, so the method returns before any rows are removed.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                From newDeleteQuery = cn.peldevo.commons.b.b_2.d(SportBean.class);
                Boolean bool = Boolean.FALSE;
                // Rows saved while no device was bound (isBinds false) are removed from fifteen
                // tables, starting with SportBean.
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

    public static void clearPttCache() {
        // Only PTT rows whose dataTypes is "0" are removed, and the value is bound as text.
        cn.peldevo.commons.b.b_2.d(PttDataBean.class).where("dataTypes=?", "0").execute();
    }

    public static void clearTodaydata() {
        String today = DateUtil.getToday();
        // Only tables matched on Dates are cleared. Today's string must use the same format as the
        // stored Dates values, or nothing matches.
        SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(SqlHelperFunctions.deleteWhere(
                cn.peldevo.commons.b.b_2.d(SportBean.class),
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
     * These static entry points only forward to the given instance's private queries.
     */
    public static List queryFtgDate(SqlHelperUtil sqlHelperUtil) {
        return sqlHelperUtil.ftgDateQuery();
    }

    public static List queryFtgListData(SqlHelperUtil sqlHelperUtil) {
        return sqlHelperUtil.getFtgListData();
    }

    public static List queryRateFiveThirtyBeanNew(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.rateFiveThirtyBeanNewQuery(str);
    }

    public static List queryRateFiveThirtyBeanNew5(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.rateFiveThirtyBeanNew5Query(str);
    }

    public static List querySleepList(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.sleepListQuery(str);
    }

    public static List querySleepV1List(SqlHelperUtil sqlHelperUtil, String str) {
        return sqlHelperUtil.sleepV1ListQuery(str);
    }

    public static DrinkBean getDrink(String str) {
        // The entry for the given date is read under the fixed account "demouser", whatever the
        // current account is.
        return (DrinkBean) QueryHelper.selectFrom(DrinkBean.class).where("Dates=?", str).where("Accounts=?", "demouser").executeSingle();
    }

    private List<FtgBean> getFtgListData() {
        // This uses the same split as the distance totals: an unbound connected band is read by
        // address and unbound rows, and anything else by account and bound rows.
        if (isConnected && !isBinder) {
            return QueryHelper.selectFrom(FtgBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", Boolean.FALSE).execute();
        }
        return QueryHelper.selectFrom(FtgBean.class).where("Accounts=?", account).where("isBinds=?", Boolean.TRUE).execute();
    }

    public static String getTag() {
        return TAG;
    }

    public static SqlHelperUtil getInstance() {
        // This is double-checked locking. The instance field is volatile, so a second thread
        // cannot see a partly built object.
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
        // Only one row of the login table is read.
        return (LoginBean) new Select().from(LoginBean.class).executeSingle();
    }

    // When the day's records come from more than one device, only those of the last connected device are kept.
    public static List<HRVBean> getOriginHRVRelly(final String str) {
        Callable<List<HRVBean>> queryTask = new Callable<List<HRVBean>>() {
            @Override
            public List<HRVBean> call() throws Exception {
                List execute = QueryHelper.selectFrom(HRVBean.class).where("Accounts=?", SqlHelperUtil.getCurrentAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                if (execute != null && execute.size() > 0) {
                    String bluetoothAddress = ((HRVBean) execute.get(0)).getBluetoothAddress();
                    Iterator it = execute.iterator();
                    // The loop returns the list untouched once every record is found to share the
                    // first record's device address. Control falls through only when a second
                    // address appears.
                    do {
                        if (!it.hasNext()) {
                            return execute;
                        }
                    } while (bluetoothAddress.equals(((HRVBean) it.next()).getBluetoothAddress()));
                    // Rows whose address differs from the last connected address are deleted from
                    // the database, not just left out of the result. The other device's records
                    // for this date are therefore gone for good.
                    String string = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
                    Iterator it2 = execute.iterator();
                    while (it2.hasNext()) {
                        HRVBean hRVBean = (HRVBean) it2.next();
                        if (!hRVBean.getBluetoothAddress().equals(string)) {
                            hRVBean.delete();
                        }
                    }
                    // The query runs again so the result holds only the rows left after the
                    // deletes.
                    execute = QueryHelper.selectFrom(HRVBean.class).where("Accounts=?", SqlHelperUtil.getCurrentAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                }
                return execute;
            }
        };
        // The query runs on a new single-thread executor, but get() blocks the caller until it
        // finishes, so the method still returns synchronously.
        Future future = Executors.newSingleThreadExecutor().submit(queryTask);
        try {
            // If the wait is interrupted or the query throws, the shared immutable empty list is
            // returned, so callers must not add to the result.
            return (List) future.get();
        } catch (InterruptedException e) {
            e.printStackTrace();
            return Collections.EMPTY_LIST;
        } catch (ExecutionException e1) {
            e1.printStackTrace();
            return Collections.EMPTY_LIST;
        }
    }

    // When the day's records come from more than one device, only those of the last connected device are kept.
    public static List getOriginSpo2hRelly(final String str) {
        Callable<List<SpohOriginalDailyBean>> queryTask = new Callable<List<SpohOriginalDailyBean>>() {
            @Override
            public List<SpohOriginalDailyBean> call() throws Exception {
                List execute = QueryHelper.selectFrom(SpohOriginalDailyBean.class).where("Accounts=?", SqlHelperUtil.getCurrentAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                if (execute != null && execute.size() > 0) {
                    String bluetoothAddress = ((SpohOriginalDailyBean) execute.get(0)).getBluetoothAddress();
                    Iterator it = execute.iterator();
                    // This is the same single-device check as the HRV query: it returns early when
                    // all rows share the first row's address.
                    do {
                        if (!it.hasNext()) {
                            return execute;
                        }
                    } while (bluetoothAddress.equals(((SpohOriginalDailyBean) it.next()).getBluetoothAddress()));
                    // As in the HRV query, rows from other devices are deleted from storage and
                    // the date is queried again.
                    String string = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
                    Iterator it2 = execute.iterator();
                    while (it2.hasNext()) {
                        SpohOriginalDailyBean spohOriginalDailyBean = (SpohOriginalDailyBean) it2.next();
                        if (!spohOriginalDailyBean.getBluetoothAddress().equals(string)) {
                            spohOriginalDailyBean.delete();
                        }
                    }
                    execute = QueryHelper.selectFrom(SpohOriginalDailyBean.class).where("Accounts=?", SqlHelperUtil.getCurrentAccount()).where("isBinds=?", Boolean.TRUE).where("Dates=?", str).execute();
                }
                return execute;
            }
        };
        Future future = Executors.newSingleThreadExecutor().submit(queryTask);
        try {
            // An interrupt or a failed query both give the shared immutable empty list.
            return (List) future.get();
        } catch (InterruptedException | ExecutionException e) {
            e.printStackTrace();
            return Collections.EMPTY_LIST;
        }
    }

    public static List<PTT30STestBean> getPTT30STestBeanByteGroup(String str) {
        // The list is sorted in place by PTT30STestBean's own ordering, so that type must be
        // Comparable.
        List<PTT30STestBean> ptt30STestBeans = QueryHelper.selectFrom(PTT30STestBean.class).where("testGroupKey = ?", str).execute();
        Collections.sort(ptt30STestBeans);
        return ptt30STestBeans;
    }

    public static List<PTT60STestRoutineValueData> getPTT60STestRoutineValueDataByteGroup(String str) {
        // The list is sorted in place by the bean's own ordering before it is returned.
        List<PTT60STestRoutineValueData> ptt60Beans = QueryHelper.selectFrom(PTT60STestRoutineValueData.class).where("testGroupKey = ?", str).execute();
        Collections.sort(ptt60Beans);
        return ptt60Beans;
    }

    public static List<RoutineValueData> getRoutineDataByGroupKey(String str) {
        // The routine values of every record in the group are flattened into one list, then sorted
        // as a whole by the values' own ordering.
        ArrayList arrayList = new ArrayList();
        List<PTT60STestRoutineValueData> pTT60STestRoutineValueDataByteGroup = getPTT60STestRoutineValueDataByteGroup(str);
        Collections.sort(pTT60STestRoutineValueDataByteGroup);
        for (int i = 0; i < pTT60STestRoutineValueDataByteGroup.size(); i++) {
            arrayList.addAll(pTT60STestRoutineValueDataByteGroup.get(i).getRoutineValue());
        }
        Collections.sort(arrayList);
        return arrayList;
    }

    public static int getTotalDistanceFromSportModelHead() {
        String str;
        String[] strArr2;
        // A band that is connected but not bound is matched by its address and unbound rows
        // (isBinds "0"). In every other case rows are matched by account and bound rows ("1").
        if (isConnected && !isBinder) {
            // Only rows that pass one of the CASE branches add their distances, and every other
            // row adds 0. Hidden rows and rows without a positive distance never reach the sum.
            str = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND BluetoothAddresss = ? \n    AND isBinds = ?;";
            strArr2 = new String[]{mac, "0"};
        } else {
            str = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND Accounts = ? \n    AND isBinds = ?;";
            strArr2 = new String[]{account, "1"};
        }
        // The result stays 0 when the cursor has no row.
        int i = 0;
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(str, strArr2);
        if (cursor.moveToFirst()) {
            i = cursor.getInt(0);
        }
        cursor.close();
        return i;
    }

    public static int getTotalDistanceFromSportModelHeadWithMonth(String str) {
        String str2;
        String[] strArr;
        if (isConnected && !isBinder) {
            str2 = "SELECT \n    SUM(\n        CASE \n            WHEN dataType NOT IN (0, 4) AND a7ProtectSportType IN(4, 6) THEN distances\n            WHEN dataType = 0 AND a7ProtectSportType = 0 AND sportTypes IN(1, 2, 3, 4, 5, 11, 23, 44, 45, 58, 62, 63, 64, 65, 68, 73, 152, 172, 177, 178, 179) THEN distances\n            ELSE 0\n        END\n    ) AS totalDistance\nFROM SportModelHead \nWHERE \n    isHides = 0 \n    AND distances > 0 \n    AND Dates LIKE ?    AND BluetoothAddresss = ? \n    AND isBinds = ?;";
            // The month argument gets "-%" appended, so LIKE matches every Dates value that starts
            // with that argument and a dash. The sum follows the same rules as
            // getTotalDistanceFromSportModelHead.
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
}
