package com.evmero.zaltevia.sql;

import android.database.Cursor;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;
import com.activeandroid.TableInfo;
import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.modle.MetoBean;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.OriginalDailyBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.SpUtil;

import app.logging.StringFormatter;

import java.util.ArrayList;
import java.util.List;

public class SqlHelperUtil {

    private static final String TAG;

    /**
     * These flags and fields are static and shared by every instance. Each query reads them when
     * it runs, and together they decide between the account-based branch and the address-based
     * branch.
     */
    private static boolean isConnected;
    private static String mac;
    private static String account;
    private static boolean isBinder;

    /**
     * This is not final, so changing it moves the cut in getHrvListData for every caller.
     */
    static int HRV_HOUR_LIMIIT = 7;

    public List<HeartRateManualData> getHeartRateManualDataWithNotUpload() {
        // Bound rows of the current account that are not yet uploaded, oldest first, at most ten
        // per call.
        List<HeartRateManualData> list = StringFormatter.selectFrom(HeartRateManualData.class)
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
            // Rows are deleted only when the batch holds more than one address. If every row
            // shares one address, nothing is removed even when it differs from mac. The list is
            // returned as fetched, with the deleted rows still in it.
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
        // When offline or bound, rows are read by account with isBinds true. When connected to an
        // unbound device, the else branch reads by device address with isBinds false.
        if (!isConnected || isBinder) {
            List<HRVBean> hrvBeens = StringFormatter.selectFrom(HRVBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("mHRVs>=? and mHRVs<=?", 1, 210)
                    .where("Dates=?", date)
                    .execute();
            Logger.t(TAG).i(StringFormatter.appendList(hrvBeens, new StringBuilder("查询" + date + "的hrv数据，count = ")));
            if (hrvBeens.size() > 0) {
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
                    // checks below see only what remains. This query filters isBinds by isBinder
                    // and has no mHRVs range.
                    hrvBeens = StringFormatter.selectFrom(HRVBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", isBinder)
                            .where("Dates=?", date)
                            .execute();
                    Logger.t(TAG).i(StringFormatter.appendList(hrvBeens, new StringBuilder("查询" + date + "的hrv数据，isHaveMultMac = " + isMult + " hrvBeen : ")));
                }
                // The all-day decision and the protocol check below both come from the first row
                // only.
                boolean isAllDayHrv = isAllDayHrv(hrvBeens.get(0));
                Logger.t(TAG).i("查询" + date + "的hrv数据，isAllDayHrv = " + isAllDayHrv + " hrv-type : " + hrvBeens.get(0).mProtocolType);
                // When the first row's mProtocolType is 0, the whole day is returned empty,
                // whatever the other rows hold.
                if (hrvBeens.get(0).mProtocolType != 0) {
                    for (int i = 0; i < hrvBeens.size(); i++) {
                        HRVBean mHRVBean = hrvBeens.get(i);
                        int minute = mHRVBean.getmTime().getHMValue();
                        // Negative values from getHMValue are always dropped.
                        if (minute >= 0) {
                            if (isAllDayHrv) {
                                list.add(mHRVBean);
                            } else {
                                // With HRV_HOUR_LIMIIT at 7, the cut is 7 * 60 = 420: a value of
                                // 419 is kept and 420 is not.
                                if (minute < HRV_HOUR_LIMIIT * 60) {
                                    list.add(mHRVBean);
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Connected to an unbound device, only that device's rows are read, so no cross-device
            // cleanup runs in this branch.
            List<HRVBean> hrvBeens = StringFormatter.selectFrom(HRVBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("mHRVs>=? and mHRVs<=?", 1, 210)
                    .where("Dates=?", date)
                    .execute();
            if (hrvBeens.size() > 0) {
                boolean isAllDayHrv = isAllDayHrv(hrvBeens.get(0));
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
        if (!isConnected || isBinder) {
            list = SqlHelperFunctions.queryOrdered(StringFormatter.selectFrom(HrvManualData.class)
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
                // Rows from other addresses are deleted, but the list is not read again and still
                // holds them.
                if (isMult) {
                    for (HrvManualData one : list) {
                        if (!one.getMacAddress().equals(mac)) {
                            one.delete();
                        }
                    }
                }
            }
        } else {
            list = SqlHelperFunctions.queryOrdered(StringFormatter.selectFrom(HrvManualData.class)
                            .where("macAddress=?", mac)
                            .where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        }
        return list;
    }


    // HRV手动测量 count
    public int getHrvManualDataCount(String date) {
        int count = 0;
        // Both branches filter by account; only isBind switches. This differs from the other
        // counts, which read by address when connected and unbound.
        if (!isConnected || isBinder) {
            count = StringFormatter.selectFrom(HrvManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        } else {
            count = StringFormatter.selectFrom(HrvManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        }
        return count;
    }

    public SportModelHeadBean getLastSportModelHead() {
        // The flags and address used in the branch below are read only after this call.
        updateBleInfo("getSportModelHead", ZalteViaApplication.instance);
        SportModelHeadBean bean = null;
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
        // The INNER JOIN drops any head whose startTimes has no Time row. Rows are ordered by the
        // start time's parts, years first and seconds last, newest first.
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.isHides = 0 " +
                "AND SportModelHead.Accounts = ? " +
                "AND SportModelHead.isBinds = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, Time.minutes DESC, Time.seconds DESC " +
                "LIMIT 20";

        // Booleans are stored as 0 or 1, so isBind is bound as the string "1" or "0".
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account, String.valueOf(isBind ? 1 : 0)});
        List<SportModelHeadBean> result = new ArrayList<>();

        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Each row is reloaded through Model.load by its Id rather than read from the
                // cursor's columns.
                SportModelHeadBean head = Model.load(SportModelHeadBean.class, cursor.getLong(cursor.getColumnIndex("Id")));
                // 必须手动加载 startTime 和 stopTime 
                if (head.startTime != null) {
                    head.startTime = Model.load(TimeBean.class, head.startTime.getId());
                }
                if (head.stopTime != null) {
                    head.stopTime = Model.load(TimeBean.class, head.stopTime.getId());
                }
                result.add(head);
            } while (cursor.moveToNext());
            cursor.close();
        }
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

        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{
                account,
                String.valueOf(isBind ? 1 : 0),
                String.valueOf(0) // isHides = 0
        });

        if (cursor != null && cursor.moveToFirst()) {
            int idIndex = cursor.getColumnIndex("Id");
            // If the Id column is absent, the method falls through and returns null.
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
        // Null means no visible record matches this account and bind state.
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
        // Null means no visible record matches this address and bind state.
        return null;
    }

    /**
     * Address, account and bind state are taken as parameters here; the static fields of the same
     * names are not used.
     */
    public List<OriginalDailyBean> getListOriginaArr
    (String date, String account, String mac, boolean isBinder) {
        return StringFormatter.selectFrom(OriginalDailyBean.class)
                .where("Dates=?", date)
                .where("Accounts=?", account)
                .where("BluetoothAddresss=?", mac)
                .where("isBinds=?", isBinder)
                .execute();
    }


    // 最新的心率时间戳
    public long getMaxTimeStampWithAddress(String macAddress) {
        String sql = "SELECT MAX(timeStamp) FROM HeartRateManualData WHERE macAddress = ?";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{macAddress});
        long maxTimeStamp = 0;
        // MAX with no GROUP BY always returns exactly one row. A macAddress with no rows still
        // lands here, with a NULL that getLong reads as 0, so the caller sees 0 both for no data
        // and for a stored 0.
        if (cursor != null && cursor.moveToFirst()) {
            maxTimeStamp = cursor.getLong(0);
            Log.d("MaxAge", android.support.v4.media.a_2.v(Logger.t(TAG),
                    "-getMaxTimeStampWithAddress-: | macAddress = " + macAddress + " , 最大时间戳: " + maxTimeStamp,
                    new Object[0], "最大时间戳: ").append(maxTimeStamp).toString());
            cursor.close();
        } else {
            Log.d("MaxAge", "表中没有数据");
        }
        return maxTimeStamp;
    }

    // 表中最新的时间戳
    public <T extends Model> long getMaxTimeStampWithAddressInTable(Class<T> tableClass, String address) {
        TableInfo tableInfo = Cache.getTableInfo(tableClass);
        String tableName = tableInfo.getTableName();
        // The table name comes from ActiveAndroid's metadata for tableClass, so that model must
        // have timeStamp, macAddress, platform, account and isBind columns or the query throws.
        // Only platform 0 rows count, and account and isBinder are the static values, not
        // parameters.
        String sql = "SELECT MAX(timeStamp) FROM " + tableName + " WHERE macAddress = ? And platform = 0 And account = ? AND isBind = ?";
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address, account, isBinder ? "1" : "0"});
        long maxTimeStamp = 0;
        // One row always comes back from the aggregate, so an empty match yields 0 here too, and
        // the else branch is reached only without a cursor.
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
        // Same split as the HRV query: account with isBind true when offline or bound, address
        // with isBind false otherwise.
        if (!isConnected || isBinder) {
            list = StringFormatter.selectFrom(MetoBean.class)
                    .where("account=?", account)
                    .where("isBind=?", true)
                    .where("date=?", date)
                    .execute();
            if (list != null && list.size() > 0) {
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
                    // The day is read again with isBind set to isBinder after rows from other
                    // addresses are deleted.
                    list = StringFormatter.selectFrom(MetoBean.class)
                            .where("account=?", account)
                            .where("isBind=?", isBinder)
                            .where("date=?", date)
                            .execute();
                }
            }
        } else {
            list = StringFormatter.selectFrom(MetoBean.class)
                    .where("address=?", mac)
                    .where("account=?", account)
                    .where("isBind=?", false)
                    .where("date=?", date)
                    .execute();
            Logger.t(TAG).e(StringFormatter.appendList(list, new StringBuilder("--->>> 数据 = ")));
            // This branch returns here, so its result is never replaced with an empty list below.
            return list;
        }
        // Null is turned into an empty list only on the account branch.
        if (list == null) {
            list = new ArrayList<>();
        }
        Logger.t(TAG).e(StringFormatter.appendList(list, new StringBuilder("--->>> 数据 = ")));
        return list;
    }

    // 压力手动测量
    public List<MetoManualData> getMetoBean(String date) {

        List<MetoManualData> list = null;
        if (!isConnected || isBinder) {
            list = SqlHelperFunctions.queryOrdered(StringFormatter.selectFrom(MetoManualData.class)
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
                // Rows from other addresses are deleted, but the list is not read again and still
                // holds them.
                if (isMult) {
                    for (MetoManualData one : list) {
                        if (!one.getMacAddress().equals(mac)) {
                            one.delete();
                        }
                    }
                }
            }
        } else {
            list = SqlHelperFunctions.queryOrdered(StringFormatter.selectFrom(MetoManualData.class)
                            .where("macAddress=?", mac)
                            .where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        }

        return list;
    }

    public int getMetoManualDataCount(String date) {

        int count = 0;
        // This test is the inverse of the one in the list queries: connected and unbound reads by
        // address, and every other state reads by account with isBind true.
        if (isConnected && !isBinder) {
            count = StringFormatter.selectFrom(MetoManualData.class)
                    .where("macAddress=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        } else {
            count = StringFormatter.selectFrom(MetoManualData.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        }

        return count;
    }

    public int getMetoDataCount(String date) {
        int count = 0;
        // Connected and unbound reads by address with isBind false; otherwise rows are read by
        // account with isBind true.
        if (isConnected && !isBinder) {
            count = StringFormatter.selectFrom(MetoBean.class)
                    .where("address=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        } else {
            count = StringFormatter.selectFrom(MetoBean.class)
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
            count = StringFormatter.selectFrom(MetoBean.class)
                    .where("address=?", mac)
                    .where("date=?", date)
                    .where("isBind=?", false)
                    .count();
        } else {
            count = StringFormatter.selectFrom(MetoBean.class)
                    .where("account=?", account)
                    .where("date=?", date)
                    .where("isBind=?", true)
                    .count();
        }
        return count;

    }

    // 获取数据库中所有的闹钟
    public List<MultiAlarmBean> getMultiAlarmListAll() {
        // This returns the alarms of every device, ordered by address ascending.
        List<MultiAlarmBean> mMultiAlarmBeanList = new Select().from(MultiAlarmBean.class).orderBy("BluetoothAddresss ASC").execute();
        return mMultiAlarmBeanList;
    }

    // 根据蓝牙地址获取闹钟
    public List<MultiAlarmBean> getMultiAlarmListbyMac() {
        // The address comes from the stored last-connected value in SpUtil, not from the static
        // mac field.
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        List<MultiAlarmBean> mMultiAlarmBeanList =
                StringFormatter.selectFrom(MultiAlarmBean.class)
                        .where("BluetoothAddresss=?", currentMac)
                        .execute();
        return mMultiAlarmBeanList;
    }

    // 根据id获取闹钟
    public MultiAlarmBean getMultiAlarmbyId(int id) {
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        // executeSingle gives null when no alarm with this id exists for that address.
        MultiAlarmBean alarmId = StringFormatter.selectFrom(MultiAlarmBean.class)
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
        // The list is ordered by alarmIds and holds only the stored last-connected address.
        List<MultiTextAlarmBean> mMultiTextList = SqlHelperFunctions.queryOrdered(
                new Select().from(MultiTextAlarmBean.class),
                "BluetoothAddresss = ?", new Object[]{currentMac},
                "alarmIds");
        return mMultiTextList;
    }

    public MultiTextAlarmBean getMultiTextAlarmById(int id) {
        final String currentMac = SpUtil.getString(ZalteViaApplication.instance,
                "ble_last_connect_address", "");
        // executeSingle gives null when no text alarm with this id exists for that address.
        MultiTextAlarmBean bean =
                StringFormatter.selectFrom(MultiTextAlarmBean.class)
                        .where("BluetoothAddresss = ?", currentMac)
                        .where("alarmIds = ?", id)
                        .executeSingle();
        return bean;
    }

    public List<SportModelHeadBean> getNewSportModelHeadBean() {
        // There is no orderBy, so which five matching rows come back is not fixed. SQLite matches
        // column names without regard to case, so "accounts" hits the same column as "Accounts"
        // elsewhere.
        List<SportModelHeadBean> modelHeadBeans = StringFormatter.selectFrom(SportModelHeadBean.class)
                .where("accounts = ?", account)
                .where("isBinds = ?", true)
                .where("a7ProtectSportType IN (4, 6)")
                .limit(5)
                .execute();
        return modelHeadBeans;
    }
}
