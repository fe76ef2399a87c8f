package com.evmero.zaltevia.sql;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.BodyComponent;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.modle.WeatherBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.util.SpUtil;

import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Every query picks its rows from the static mac, account, isConnected and isBinder fields, which
 * all instances share. A connected device that is not bound is matched by address with isBinds
 * false; every other case is matched by account with isBinds true.
 */
public class SqlHelperUtil {
    private static final String TAG;
    private static String account;
    private static String mac;
    private static boolean isConnected;
    private static boolean isBinder;
    private static boolean isTourist;

    public int getTotalCaloriesAccount(String account, boolean isBind) {
        int totalCalories = 0;
        String sql = "SELECT SUM(kcals) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Accounts = ? AND SportModelHead.isBinds = ? ";
        // The bind flag is passed as "1" or "0" to match how the boolean column is stored. With no
        // matching rows, SUM yields NULL, which getInt reads as 0.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account, String.valueOf(isBind ? 1 : 0)});
        if (cursor != null && cursor.moveToFirst()) {
            int columnIndex = cursor.getColumnIndex("total");
            if (columnIndex >= 0) {
                totalCalories = cursor.getInt(columnIndex);
            }
            cursor.close();
        }

        // The close above runs only when moveToFirst succeeds. This one covers a non-null cursor
        // with no first row.
        if (cursor != null) {
            cursor.close();
        }
        return totalCalories;
    }

    public int getTotalCaloriesAccountWithMonth(String month, String account, boolean isBind) {
        int totalCalories = 0;
        String sql = "SELECT SUM(kcals) AS total FROM SportModelHead" +
                " WHERE SportModelHead.isHides = 0 AND SportModelHead.Dates LIKE ?" +
                " AND SportModelHead.Accounts = ? AND SportModelHead.isBinds = ? ";
        // A month value M matches every Dates value that starts with "M-". A % or _ inside month
        // also acts as a LIKE wildcard.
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
        if (isConnected && !isBinder) {
            return getTotalCaloriesAddress(mac, false);
        }
        return getTotalCaloriesAccount(account, true);
    }

    public int getTotalCaloriesFromSportModelHeadWithMonth(String month) {
        if (isConnected && !isBinder) {
            return getTotalCaloriesAddressWithDate(month, mac, false);
        }
        return getTotalCaloriesAccountWithMonth(month, account, true);
    }

    public double getTotalCaloriesFromTravel() {
        // Only rows with positive cals and the current account are summed. Rows from any device
        // count toward the result.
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
        // This keeps the same filters as the all-time Travel sum and narrows them to Dates
        // starting with "month-".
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
        return getTotalCaloriesFromSportModelHeadWithMonth(month)
                + (int) (getTotalCaloriesFromTravelWithMonth(month) * 1000);
    }

    public int getTotalDistanceAccount(String account, boolean isBind) {
        int totalDistance = 0;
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
        // These refreshes must run before the totals below, because the address-or-account choice
        // reads the static fields they set.
        updateMac(ZalteViaApplication.mContext);
        updateBleConnect(ZalteViaApplication.mContext);
        updateBleBinder(ZalteViaApplication.mContext);
        int mSportModelHeadDistance = getTotalDistanceFromSportModelHead();
        double mTravelDistance = getTotalDistanceFromTravel();
        Logger.t(TAG).e("-getTotalDistanceFromAllSport-: | totalDeviceDistance = " + mSportModelHeadDistance + " -- " + mac + " " + isConnected + " " + isBinder);
        Logger.t(TAG).e("-getTotalDistanceFromAllSport-: | totalPhoneGpsDistance = " + mTravelDistance);
        // Travel distance is scaled by 1000 and added to the device total, then truncated to int.
        // For example, 2.5 from Travel plus 800 from the device gives 3300.
        return (int) (mTravelDistance * 1000 + mSportModelHeadDistance);
    }

    public int getTotalSportTimeAccount(String account, boolean isBind) {
        int totalSportTime = 0;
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
        if (isConnected && !isBinder) {
            return getTotalSportTimeAddress(mac, false);
        }
        return getTotalSportTimeAccount(account, true);
    }

    public int getTotalSportTimeFromTravel() {
        // Only positive useTimeInts are summed, and only for the current account.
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
        return StringFormatter.selectFrom(Travel.class).where("Accounts = ?", account).count();
    }

    public int getTravelCountWithMonth(String month) {
        return StringFormatter.selectFrom(Travel.class).where("Accounts = ?", account)
                .where("Dates LIKE ?", month + "-%").count();
    }

    public List<Travel> getTravelListWithoutUpload() {
        // This returns travels of every account whose travelIds has no matching uniqueID in
        // StravaSportUploadBean.
        return new Select().from(Travel.class).where("travelIds NOT IN (SELECT uniqueID FROM StravaSportUploadBean)").execute();
    }

    public List<Travel> getTravelsAfterStartTime(String startTime) {
        // A null or empty start time returns every travel with no account filter. Otherwise only
        // rows with startTimes greater than the given value are returned.
        if (TextUtils.isEmpty(startTime)) {
            return new Select().from(Travel.class).execute();
        }
        return StringFormatter.selectFrom(Travel.class).where("startTimes > ?", startTime)
                .execute();
    }

    public List<WeatherBean> getWeatherList() {
        List<WeatherBean> list = new Select().from(WeatherBean.class).execute();
        return list;
    }

    public List<WeatherBean> getWeatherListByGps(String gpsName) {
        List<WeatherBean> list = StringFormatter.selectFrom(WeatherBean.class).where("locationGpss=?", gpsName)
                .execute();
        return list;
    }

    public WomenBean getWomen() {
        // The account is read from preferences here rather than from the static account field. No
        // matching row gives null.
        String localAccount = SpUtil.getString(ZalteViaApplication.instance, "info_account_name", "");
        WomenBean womenBean = StringFormatter.selectFrom(WomenBean.class).where("Accounts=?", localAccount).executeSingle();
        return womenBean;
    }

    public boolean hasHistoryServerDial() {
        // Only the static mac is checked, whatever the bind or connection state.
        return StringFormatter.selectFrom(ServerHistoryDialFace.class).where("address=?", mac).exists();
    }

    public void hideSportModelHead(int crc) {
        SportModelHeadBean mSportModelHeadBean;
        if (isConnected && !isBinder) {
            mSportModelHeadBean = StringFormatter.selectFrom(SportModelHeadBean.class).where("BluetoothAddresss=?",
                    mac).where("isBinds=?", false).where("crcs=?", crc).executeSingle();
        } else {
            mSportModelHeadBean = StringFormatter.selectFrom(SportModelHeadBean.class).where("Accounts=?", account)
                    .where("isBinds=?", true).where("crcs=?", crc).executeSingle();
        }
        // Once isHide is set, the row drops out of the SUM totals, which only count isHides = 0.
        mSportModelHeadBean.setIsHide(1);
        mSportModelHeadBean.save();
    }

    public boolean isFindBCIdInDB(int bcId, int idType) {
        // This is true when at least one row in the current scope has both the given idType and
        // bcId.
        List<BodyComponentBean> execute = null;
        if (isConnected && !isBinder) {
            execute = StringFormatter.selectFrom(BodyComponentBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("idType=?", idType)
                    .where("bcId=?", bcId)
                    .execute();
        } else {
            execute = StringFormatter.selectFrom(BodyComponentBean.class)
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

    public void saveAllGameSettings(List<GameTimePlanningBean> gameTimePlanningBeanList) {
        // Each bean is saved on its own, with no shared transaction.
        for (GameTimePlanningBean gameTimePlanningBean : gameTimePlanningBeanList) {
            gameTimePlanningBean.save();
        }
    }

    public void saveAllMutiTextAlarmBeans(List<MultiTextAlarmBean> multiTextAlarmBeans) {
        for (MultiTextAlarmBean multiTextAlarmBean : multiTextAlarmBeans) {
            multiTextAlarmBean.save();
        }
    }

    public void saveOrUpdateServerHistoryDialFace(ServerHistoryDialFace serverHistoryDialFace) {
        // A row is keyed by address plus fileUrl. When it already exists, only its timestamp is
        // overwritten and the other fields keep their stored values.
        boolean exists = StringFormatter.selectFrom(ServerHistoryDialFace.class).where("address = ?", serverHistoryDialFace.address)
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
        // This uses the same scope rule as the queries, applied to macAddress/isBind or
        // account/isBind.
        if (isConnected && !isBinder) {
            cn.peldevo.commons.b.b_2.d(QuickQRCodeBean.class)
                    .where("macAddress=?", mac)
                    .where("isBind=?", false).execute();
        } else {
            cn.peldevo.commons.b.b_2.d(QuickQRCodeBean.class)
                    .where("account=?", account)
                    .where("isBind=?", true).execute();
        }
        try {
            // All saves share one transaction, so an exception in any save rolls back every save
            // in this loop. The exception is only printed.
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

    public void updateBleInfo(String from, Context context) {
        // This only logs the current static state and changes none of it.
        Logger.t(TAG).i("数据库查询：" + from + ",isBinder=" + isTourist + ",isConnected="
                + isConnected + ",mac=" + mac + ",account=" + account);
    }

    public List<GameTimePlanningBean> getGameTimeSettingListByMac() {
        // The address comes from the last-connected preference, not from the static mac. Results
        // are ordered by gameSettingId.
        String bindBleAddress = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        List<GameTimePlanningBean> execute = SqlHelperFunctions.queryOrdered(StringFormatter.selectFrom(GameTimePlanningBean.class),
                "address = ?", new Object[]{bindBleAddress}, "gameSettingId");
        return execute;
    }

    public List<SportModelOriginBean> getSportModelOrigin(int crc) {
        updateBleInfo("getSportModelOrigin",
                ZalteViaApplication.instance);
        List<SportModelOriginBean> execute;
        if (isConnected && !isBinder) {
            execute = StringFormatter.selectFrom(SportModelOriginBean.class).where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).where("crcs=?", crc).execute();
        } else {
            execute = StringFormatter.selectFrom(SportModelOriginBean.class).where("Accounts=?", account)
                    .where("isBinds=?", true).where("crcs=?", crc).execute();
        }
        return execute;
    }

    public List<EcgResultSql> getEcgResult() {
        updateBleInfo("EcgResultSql", ZalteViaApplication.instance);
        List<EcgResultSql> execute;
        if (isConnected && !isBinder) {
            execute = StringFormatter.selectFrom(EcgResultSql.class).where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).execute();
        } else {
            execute = StringFormatter.selectFrom(EcgResultSql.class).where("Accounts=?", account)
                    .where("isBinds=?", true).execute();
        }
        // Non-empty results are sorted in EcgResultSql's natural order. An empty list is returned
        // unsorted.
        if (execute != null && !execute.isEmpty()) {
            Collections.sort(execute);
        }
        return execute;
    }

    public SportModelHeadBean getSportModelHead(int crc) {
        // The crc lookup is limited to the current scope, so the same crc under another address or
        // account is not found.
        updateBleInfo("getSportModelHead", ZalteViaApplication.instance);
        SportModelHeadBean mSportModelHeadBean;
        if (isConnected && !isBinder) {
            mSportModelHeadBean = StringFormatter.selectFrom(SportModelHeadBean.class).where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).where("crcs=?", crc).executeSingle();
        } else {
            mSportModelHeadBean = StringFormatter.selectFrom(SportModelHeadBean.class).where("Accounts=?", account)
                    .where("isBinds=?", true).where("crcs=?", crc).executeSingle();
        }
        return mSportModelHeadBean;
    }

    public List<TemptureBean> getTemptureBeanDailyListDataDemo(String deviceMac) {
        ArrayList<TemptureBean> result = new ArrayList<>();
        String currentDate = "2021-03-15";
        // This produces 144 samples, 10 minutes apart, covering one day. For example, i = 143
        // gives hour 23 and minute 50.
        for (int i = 0; i < 144; i++) {
            TimeBean timeBean = new TimeBean();
            timeBean.setYear(2021);
            timeBean.setMonth(3);
            timeBean.setDay(15);
            timeBean.setHour(i*10/60);
            timeBean.setMinute(i*10%60);
            result.add(new TemptureBean(currentDate, "ACCOUNT", "MAC", timeBean, true,
                    (new Random()).nextInt(5) + 35, 370, false));
        }
        return result;
    }
}
