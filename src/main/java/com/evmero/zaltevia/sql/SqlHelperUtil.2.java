package com.evmero.zaltevia.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.DateVersionRead;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.StravaSportUploadBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WeatherBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.HRVOriginUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.SportUtil;
import com.evmero.zaltevia.util.SystemUtil;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Map;

public class SqlHelperUtil {
    private static final String TAG;
    private static String account;
    private static boolean isTourist;
    private static boolean isBinder;
    private static boolean isConnected;
    private static String mac;
    static Gson gson;

//=======================关于距离的统计=========================
    /**
     * 从Travel获取当前账号总的距离
     */
    public static double getTotalDistanceFromTravel() {
        SQLiteDatabase database = ActiveAndroid.getDatabase();
        // An aggregate query always returns one row. When nothing matches, SUM is NULL and the
        // cursor reads it as 0. account must already be set by updateAccount, because rawQuery
        // rejects a null bind value.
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
        // The month "yyyy-MM" becomes the prefix pattern "yyyy-MM-%", so only dates inside that
        // month match.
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
        // The Travel sum is scaled by 1000 before it is added to the SportModelHead total. The int
        // cast drops the fraction, e.g. 1.2345 → 1234.
        int total = (int) (getTotalDistanceFromTravelWithMonth(month) * 1000)
                + getTotalDistanceFromSportModelHeadWithMonth(month);
        return total;
    }

    //================================================

    /**
     * 用户UserBean，不存在返回null
     */
    public static UserBean getUserbean(Context context) {

        // The flag defaults to true, so no user is returned until it has been stored as false.
        boolean isNoUser = SpUtil.getBoolean(context, "never_login_in", true);
        if (isNoUser) {
            return null;
        } else {
            if (gson == null) {
                GsonBuilder builder = new GsonBuilder();
                //GSON设置排除实体对象中不需要进行Json转化的字段
                builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
                gson = builder.create();
            }
            // Reading a user also refreshes the cached isTourist flag as a side effect.
            isTourist = SpUtil.getBoolean(context.getApplicationContext(), "account_is_tourist", false);
            if (isTourist) {
                String touristStr = SpUtil.getString(context, "account_gson_tourist", "");
                Logger.t(TAG).i("获取游客用户 touristStr=" + touristStr);
                // Gson returns null for an empty string, so a missing stored user also yields
                // null.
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
        if (gson == null) {
            GsonBuilder builder = new GsonBuilder();
            //GSON设置排除实体对象中不需要进行Json转化的字段
            builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC);
            gson = builder.create();
        }
        // The tourist flag is read fresh here, so the user is saved under whichever key matches
        // the current mode.
        boolean tourist = SpUtil.getBoolean(context, "account_is_tourist", false);
        String jsonStr = gson.toJson(userBean);
        Logger.t(TAG).i("保存用户 jsonStr=" + jsonStr);
        if (tourist) {
            SpUtil.saveString(context, "account_gson_tourist", jsonStr);
        } else {
            SpUtil.saveString(context, "account_gson_someone", jsonStr);
        }
    }


    /**
     * 从配置中更新当前账号
     */
    public static void updateAccount(Context context) {
        isTourist = SpUtil.getBoolean(context, "account_is_tourist", false);
        account = SpUtil.getString(context, "info_account_name", "");
        Logger.t(TAG).i("isTourist=" + isTourist + ",account=" + account);
    }

    public static void updateBleBinder(Context context) {
        // The default here is true, while saveSport reads the same key with default false.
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

    public static boolean isAllDayHrv(HRVBean cureentDayHrv) {
        boolean isAllHrv;
        // When connected, only the stored HRV type decides, and the passed day data is ignored.
        // Types 3 and 4 mean all-day.
        if (ZalteViaApplication.isConnected()) {
            int hrvUiType = SpUtil.getInt(ZalteViaApplication.mContext, "fuction_hrv_type", 0);
            if (hrvUiType == 3 || hrvUiType == 4) {
                isAllHrv = true;
            } else {
                isAllHrv = false;
            }
        } else {//apk启动没有连接状态，是否支持全天使用标志位
            // Offline, the day's record is consulted only on newer app versions. Otherwise, or
            // with no record, the stored all-day flag is used.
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

    private boolean isHaveHRVData(List<HRVBean> originList) {
        // True only when the raw list yields at least one ten-minute entry, not merely when it is
        // non-empty.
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
        isConnected = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
    }

    public static void updateMac(Context context) {
        mac = SpUtil.getString(context, "ble_last_connect_address", "");
    }

    /**
     * 修改用户头像地址
     */
    public static void modifyUserHeaderUrl(UserBean userBean, String iconUrl) {
        // Matches on both account and user id, so a bean missing either updates nothing.
        new Update(UserBean.class).set("Icons = ?", iconUrl).
                where("Accounts = ? and UserIds = ?", userBean.getAccount(), userBean.getUserId()).execute();
    }

    /**
     * 保存当天步数对应的运动数据
     */
    public static void saveSport(int step, UserBean userBean) {
        if (userBean != null && !TextUtils.isEmpty(userBean.getAccount())) {
            TimeBean timeBean = new TimeBean(TimeBean.getSysYear(), TimeBean.getSysMonth(), TimeBean.getSysDay());
            boolean isBind = SpUtil.getBoolean(ZalteViaApplication.instance, "ble_is_binder", false);
            String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
            String userAccount = userBean.getAccount();
            double stature = BaseUtil.getFloatValue(userBean.getStature());
            boolean isNewKm = SpUtil.getBoolean(ZalteViaApplication.instance, "km_is_new", false);
            SpUtil.getBoolean(ZalteViaApplication.instance, "fuction_sport_model", false);
            double kcal = SportUtil.getKcal1(step, stature, isNewKm);
            double distance = SportUtil.getDistance3(step, stature);
            Model sportBean = new SportBean(userAccount, timeBean, step, kcal, distance, mAddress, isBind);
            // The TimeBean is saved first so the SportBean referencing it is stored after it has a
            // row id.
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
            // The device reports calories in tenths and distance in meters. 1234 becomes 123.4
            // kcal, and 1500 becomes 1.5 km, kept to 1 and 3 decimals.
            double kcal = BigDecimalUtil.getDownDouble("" + (kcalValue / 10.0), 1);
            double distance = BigDecimalUtil.getDownDouble("" + (distanceValue / 1000.0), 3);
            Model sportBean = new SportBean(userAccount, timeBean, step, kcal, distance, mAddress, isBind);
            timeBean.save();
            sportBean.save();
        }
    }

    //==================清除已经更新的标志位===========================
    public static void updateSuccessClearReadVersion(String address) {
        // Both read-version tables are cleared for the address so neither is left behind once the
        // other is cleared.
        new Delete().from(DateVersionRead.class).where("BluetoothAddresss=?", address).execute();
        new Delete().from(DateVersionReadAgain.class).where("BluetoothAddresss=?", address).execute();
    }
    //=================================================


    private List loadFtgList() {
        return  getFtgListData();
    }

    private List loadRateFiveThirtyNew(String date) {
        return  getRateFiveThirtyNewListData(date);
        }



    private List loadRateFiveThirtyBean5(String date) {
        return getRateFiveThirtyBean5ListData(date);
    }

    private List loadSleepList(String date) {
        return getSleepListData(date);

    }

    private List loadSleepV1List(String date) {
        return getSleepInfoListData(date);

    }

    public int allAIQABeanSize() {
        return new Select().from(AIQABean.class).count();
    }

    public void clearAllMultiAlarm() {
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(MultiAlarmBean.class).where("BluetoothAddresss=?", mAddress).execute();
    }

    public void clearMultiAlarmById(int alarmId) {
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // Chained where calls are joined with AND, so only that alarm on the current device is
        // removed.
        new Delete().from(MultiAlarmBean.class).where("BluetoothAddresss=?", mAddress)
                .where("alarmIds=?", alarmId).execute();
    }

    public void clearWeatherList(String locationGps) {
        new Delete().from(WeatherBean.class).where("locationGpss=?", locationGps).execute();
    }

    public void deleteSportModeGpsBean(int crcs) {
        // Scoping rule used throughout: a connected but unbound device is keyed by its mac with
        // isBinds false. Otherwise rows are keyed by account with isBinds true. The flags are
        // static caches that change only through the update* methods.
        if (isConnected && !isBinder) {
            new Delete().from(SportModeGpsBean.class).where("macAddresses=?", mac).where("isBinds=?", false).where("crcs=?", crcs).execute();
        } else {
            new Delete().from(SportModeGpsBean.class).where("accounts=?", account).where("isBinds=?", true).where("crcs=?", crcs).execute();
        }
    }

    public void deleteSportModelOriginBean(int crcs) {
        if (isConnected && !isBinder) {
            new Delete().from(SportModelOriginBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("crcs=?", crcs).execute();
        } else {
            new Delete().from(SportModelOriginBean.class).where("Accounts=?", account).where("isBinds=?", true).where("crcs=?", crcs).execute();
        }
    }

    public void delectSportModelHead(int crcs) {
        // Refreshes the cached connection flags before choosing which scope to delete from. The
        // other delete methods use whatever was cached last.
        updateBleInfo("delectSportModelHead", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            new Delete().from(SportModelHeadBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("crcs=?", crcs).execute();
        } else {
            new Delete().from(SportModelHeadBean.class).where("Accounts=?", account).where("isBinds=?", true).where("crcs=?", crcs).execute();
        }
    }

    /**
     * 只保留最新的40条问答消息
     */
    public void deleteAIQABeanMoreThan20() {
        // With 20 rows or fewer there are at most 40 messages, so the count check skips the scan
        // when nothing could be over the limit.
        if (new Select().from(AIQABean.class).count() > 20) {
            // Newest first, so counting walks from the newest pair backwards.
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
                // Each row counts once for a non-empty question and once for a non-empty answer.
                // Once the running total passes 40, that row and every older row are deleted.
                // Example: 21 rows each holding both parts give 42 at the 21st row, which is
                // removed.
                if (messageCount > 40) {
                    aiqaBeanList.get(index).delete();
                }
            }
        }
    }

    public void deleteAllAIQABean() {
        new Delete().from(AIQABean.class).execute();
    }

    public void deleteNoAnswerAIQABean() {
        // Covers both a NULL answer and an empty one.
        new Delete().from(AIQABean.class).where("answer IS NULL OR answer = ?", "").execute();
    }

    public void deleteOutdatedPrilaBexHistoryBean(int dateInt) {
        // The comparison is strict, so entries dated exactly dateInt are kept.
        new Delete().from(PrilaBexHistoryBean.class).where("dateInt < ?", dateInt).execute();
    }


    public void deleteGameTimePlanning(GameTimePlanningBean gameTimePlanningBean) {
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
            gameSetting.delete();
        }
    }

    public void deleteGameSettingById(int id) {
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(GameTimePlanningBean.class)
                .where("address = ?", mAddress)
                .where("gameSettingId = ?", id)
                .executeSingle();
    }


    public void deleteAllTextAlarm() {
        String mAddress = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        new Delete().from(MultiTextAlarmBean.class)
                .where("BluetoothAddresss = ?", mAddress)
                .execute();
    }

    public List<SportModelHeadBean> findSportModelsAfterTime(TimeBean timeBean) {
        if (timeBean == null) {
            // A null time returns every session, unsorted.
            return new Select().from(SportModelHeadBean.class).execute();
        }
        Logger.t(TAG).i("--: |>>>>>>>>>>> " + timeBean);
        Log.d("Debug", "输入时间: " + timeBean.year + "-" + timeBean.month + "-" + timeBean.day + " "
                + timeBean.hour + ":" + timeBean.minute + ":" + timeBean.second);
        // 将时间转换为 yyyyMMddHHmmss 形式的数值进行比较
        long timeValue = timeBean.year * 10000000000L + timeBean.month * 100000000 + timeBean.day * 1000000
                + timeBean.hour * 10000 + timeBean.minute * 100 + timeBean.second;
        Log.d("Debug", "时间数值: " + timeValue);
        // The SQL builds the same number from the Time columns, and ">" is strict, so a session
        // starting exactly at the given second is excluded. The sort order is written into the
        // where text, not set through orderBy().
        String whereSql = "startTimes IN (SELECT Id FROM Time WHERE years*10000000000 + months*100000000 + days*1000000 + hours*10000 + minutes*100 + seconds > "
                + timeValue + ") ORDER BY startTimes ASC";
        List<SportModelHeadBean> resultList = new Select().from(SportModelHeadBean.class).where(whereSql).execute();
        Log.d("Debug", "查询SQL: " + whereSql);
        Log.d("Debug", "查询结果数量: " + resultList.size());
        return resultList;
    }

    public List<SportModelHeadBean> findSportModelsAfterTime1(TimeBean timeBean) {
        if (timeBean == null) {
            return new Select().from(SportModelHeadBean.class).execute();
        }
        // Compares field by field instead of building a packed number. Each OR group repeats the
        // higher fields, so the 21 bound values must follow the placeholder order exactly. Here
        // too only strictly later start times match.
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
        List<BloodOxygenManualData> dataList;
        if (isConnected && !isBinder) {
            dataList = new Select().from(BloodOxygenManualData.class).where("macAddress=?", mac).where("date=?", date)
                    .where("isBind=?", false).orderBy("timeStamp DESC").execute();
        } else {
            dataList = new Select().from(BloodOxygenManualData.class).where("account=?", account).where("date=?", date)
                    .where("isBind=?", true).orderBy("timeStamp DESC").execute();
            // Only in the account branch: rows stored under the account may have come from
            // different watches.
            if (dataList != null && dataList.size() > 0) {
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
        return new Select().from(PrilaBexHistoryBean.class).orderBy("dateInt DESC").limit(limit).execute();
    }

    public List<AIQABean> getAIQABeanListWithPage(int limit, int offset) {
        // Newest questions come first. offset counts rows, not pages.
        return new Select().from(AIQABean.class).orderBy("questionDateLong DESC").limit(limit).offset(offset).execute();
    }

    public int getAllPrilaBexHistoryBeanCount() {
        return new Select().from(PrilaBexHistoryBean.class).count();
    }

    public List<PrilaBexHistoryBean> getAllPrilaBexHistoryBeanList() {
        return new Select().from(PrilaBexHistoryBean.class).orderBy("dateInt DESC").execute();
    }

    public List<AIQABean> getAllAIQABeanList() {
        return new Select().from(AIQABean.class).orderBy("questionDateLong DESC").execute();
    }

    public List<QuickQRCodeBean> getAllQuickQRCode() {
        if (isConnected && !isBinder) {
            return new Select().from(QuickQRCodeBean.class).where("macAddress=?", mac)
                    .where("isBind=?", false).orderBy("sortId DESC").execute();
        } else {
            return new Select().from(QuickQRCodeBean.class).where("account=?", account)
                    .where("isBind=?", true).orderBy("sortId DESC").execute();
        }
    }

    public List<StravaSportUploadBean> getAllStravaSportUploadBean() {
        return new Select().from(StravaSportUploadBean.class).execute();
    }

}
