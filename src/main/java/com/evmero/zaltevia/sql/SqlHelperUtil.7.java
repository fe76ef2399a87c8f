package com.evmero.zaltevia.sql;

import android.database.Cursor;
import android.os.Build;
import android.util.Log;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.SleepBean;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.TemptureBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.SpUtil;
import sqlquery.QueryHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Database access for health and sport records. Most queries pick rows one of two ways. When a
 * device is connected but not bound, they match the device address with isBinds false. In every
 * other case, including when nothing is connected, they match the account with isBinds true.
 */
public class SqlHelperUtil {

    private static final String TAG;

    /**
     * These four fields are static, so all instances share them. The query branches below read
     * whatever values were last stored here.
     */
    private static String account;//绑定人信息
    private static String mac;//设备信息
    private static boolean isBinder;//是否绑定
    private static boolean isConnected;//当前是否连接

    //线程池
    ExecutorService mExecutorService = Executors.newCachedThreadPool();

    private static volatile SqlHelperUtil instance;

    /**
     * The calling thread blocks until the query finishes. Any exception is only printed, and the
     * method then returns an empty list.
     */
    public List<SleepBean> getSleepList(final String date) {
        // This runs before the async query so the branch inside it reads the current account, mac
        // and flags.
        updateBleInfo("getSleepList", ZalteViaApplication.instance);
        // CompletableFuture needs API 24, so older versions fall back to submitting a Callable to
        // mExecutorService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The supplier gets this instance, the date and the value 2. getSleepV1List passes 1
            // instead.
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
        return Collections.emptyList();
    }

    public List<SleepBean> getSleepListData(String date) {
        List<SleepBean> sleepBeans;
        if (isConnected && !isBinder)//未绑定下的睡眠数据
        {
            Logger.t(TAG).i("连接情况示未绑定下");
            sleepBeans = new Select().from(SleepBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("Dates=?", date)
                    .where("isBinds=?", false).execute();
        } else {
            sleepBeans = QueryHelper.selectFrom(SleepBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).execute();
        }
        return sleepBeans;
    }


    /**
     * Counts the same rows that getSleepListData would return, without loading them.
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
            sleepBeans = QueryHelper.selectFrom(SleepBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).count();
        }
        return sleepBeans;
    }

    /**
     * Same blocking pattern as getSleepList, but for SleepInfoBean rows. Failures also end in an
     * empty list.
     */
    public List<SleepInfoBean> getSleepV1List(final String date) {
        updateBleInfo("getSleepV1List", ZalteViaApplication.instance);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
     * Counts the rows matched by the same mac or account rule, without loading them.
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
            sleepBeans = QueryHelper.selectFrom(SleepInfoBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true)
                    .count();

        }
        return sleepBeans;
    }

    /**
     * Returns every stored row, with no account, device or date filter.
     */
    public List<SpohOriginalDailyBean> getSpohHistoryListAll() {
        return new Select().from(SpohOriginalDailyBean.class).execute();
    }

    /**
     * When until is true, all rows for the date are returned. When it is false, only rows with
     * IsVailts true are returned. In the account branch, this call can delete rows from the
     * database.
     */
    public List<SpohOriginalDailyBean> getSpohOriginalDailyListData(String date, boolean until) {
        List<SpohOriginalDailyBean> spohOriginalDailyBeans = new ArrayList<>();
        if (until) {
            if (isConnected && !isBinder) {
                return QueryHelper.selectFrom(SpohOriginalDailyBean.class)
                        .where("BluetoothAddresss=?", mac)
                        .where("isBinds=?", false)
                        .where("BeyongDates=?", date).execute();
            } else {
                List<SpohOriginalDailyBean> spohOriginalDailyBeansBinder = QueryHelper.selectFrom(SpohOriginalDailyBean.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("BeyongDates=?", date).execute();
                //需要将其他设备的删除掉，因为account为共有数据，需要对设备分离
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
                        // The list is queried again so it no longer holds the rows just deleted.
                        spohOriginalDailyBeansBinder = QueryHelper.selectFrom(SpohOriginalDailyBean.class)
                                .where("Accounts=?", account)
                                .where("isBinds=?", isBinder)
                                .where("BeyongDates=?", date).execute();
                    }

                }
                return spohOriginalDailyBeansBinder;
            }

        } else {
            if (isConnected && !isBinder) {
                return QueryHelper.selectFrom(SpohOriginalDailyBean.class)
                        .where("BluetoothAddresss=?", mac)
                        .where("isBinds=?", false)
                        .where("BeyongDates=?", date)
                        .where("IsVailts=?", true).execute();
            } else {
                List<SpohOriginalDailyBean> spohOriginalDailyBeansBinder = QueryHelper.selectFrom(SpohOriginalDailyBean.class)
                        .where("Accounts=?", account)
                        .where("isBinds=?", true)
                        .where("BeyongDates=?", date)
                        .where("IsVailts=?", true).execute();
                // Same per-device cleanup as the until branch, but limited to rows with IsVailts
                // true.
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
                        spohOriginalDailyBeansBinder = QueryHelper.selectFrom(SpohOriginalDailyBean.class)
                                .where("Accounts=?", account)
                                .where("isBinds=?", isBinder)
                                .where("BeyongDates=?", date)
                                .where("IsVailts=?", true).execute();
                    }

                }
                return spohOriginalDailyBeansBinder;
            }
        }
    }

    /**
     * A single row is returned whatever its address. With several rows, the last one whose address
     * equals mac is returned. If none match, or the list is empty, the result is null.
     */
    public SportBean getSportData(String date) {
        updateBleInfo("getSport", ZalteViaApplication.instance);
        SportBean sportBean = null;
        List<SportBean> dates = getSportListData(date);
        if (dates == null) return null;
        if (dates.size() == 1) {
            sportBean = dates.get(0);
        } else {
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

    /**
     * Counts GPS points for the given crcs value across every account and device.
     */
    public int getSportGpsPointCount(int mMementoMode) {
        return QueryHelper.selectFrom(SportModeGpsBean.class)
                .where("crcs=?", mMementoMode).count();
    }

    public int getSportHeadCount() {
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            return QueryHelper.selectFrom(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("isHides=?", false)
                    .count();
        } else {
            return QueryHelper.selectFrom(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("isHides=?", false)
                    .count();
        }
    }


    /**
     * month is used as a prefix of Dates followed by a dash. For example, "yyyy-MM" becomes the
     * pattern "yyyy-MM-%".
     */
    public int getSportHeadCountWithMonth(String month) {
        String monthPattern = month + "-%";
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            return QueryHelper.selectFrom(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("isHides=?", false)
                    .where("Dates LIKE ?", monthPattern)
                    .count();
        } else {
            return QueryHelper.selectFrom(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("isHides=?", false)
                    .where("Dates LIKE ?", monthPattern)
                    .count();
        }

    }

    /**
     * In the account branch, when the rows for the date come from more than one address, every row
     * not from mac is deleted from the database.
     */
    public List<SportBean> getSportListData(String date) {
        List<SportBean> sportBeans;
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            sportBeans = QueryHelper.selectFrom(SportBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", false).execute();
        } else {
            sportBeans = QueryHelper.selectFrom(SportBean.class)
                    .where("Accounts=?", account)
                    .where("Dates=?", date)
                    .where("isBinds=?", true).execute();
            if (sportBeans != null && sportBeans.size() > 0) {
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

    /**
     * Returns one row matching both crcs and minutes, or null if there is none.
     */
    public SportModeGpsBean getSportModeGpsBean(int mMementoMode, int mSportMode) {
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            return QueryHelper.selectFrom(SportModeGpsBean.class)
                    .where("macAddresses=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", mMementoMode)
                    .where("minutes=?", mSportMode).executeSingle();
        } else {
            return QueryHelper.selectFrom(SportModeGpsBean.class)
                    .where("accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", mMementoMode)
                    .where("minutes=?", mSportMode).executeSingle();
        }

    }

    public List<SportModeGpsBean> getSportModeGpsList(int mMementoMode) {

        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            return QueryHelper.selectFrom(SportModeGpsBean.class)
                    .where("macAddresses=?", mac)
                    .where("isBinds=?", false)
                    .where("crcs=?", mMementoMode).execute();
        } else {
            return QueryHelper.selectFrom(SportModeGpsBean.class)
                    .where("accounts=?", account)
                    .where("isBinds=?", true)
                    .where("crcs=?", mMementoMode).execute();
        }
    }

    /**
     * The result is sorted by SportModelHeadBean's natural ordering. Rows whose getIsHide() is 1
     * are then removed from the list, but they stay in the database.
     */
    public List<SportModelHeadBean> getSportModelHead() {//查询本地运动记录
        updateBleInfo("SportModelHeadBean", ZalteViaApplication.instance);
        List<SportModelHeadBean> headBeans;
        if (isConnected && !isBinder)//未绑定下的运动数据
        {
            headBeans = QueryHelper.selectFrom(SportModelHeadBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("isHides=?", false)
                    .execute();
        } else {
            headBeans = QueryHelper.selectFrom(SportModelHeadBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("isHides=?", false)
                    .execute();
        }

        if (headBeans != null && !headBeans.isEmpty()) {
            // Sorting happens before removal, so the order of the remaining rows does not depend
            // on which rows were removed.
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
            originBeans = QueryHelper.selectFrom(SportModelOriginBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false).execute();
        } else {
            originBeans = QueryHelper.selectFrom(SportModelOriginBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true).execute();
        }
        return originBeans;
    }

    /**
     * Total sport records, counting both travel entries and device sport heads.
     */
    public int getSportRecordCount() {//获取总数量
        int travelCount = getTravelCount();//行程
        int sportHeadCount = getSportHeadCount();//设备
        Logger.t(TAG).e("-设备运动-: | travelCount = " + travelCount + " , " +
                "deviceCount = " + sportHeadCount);
        return getTravelCount() + getSportHeadCount();
    }

    /**
     * Adds the travel and device sport counts for one month. The month uses the same prefix form
     * as getSportHeadCountWithMonth.
     */
    public int getSportRecordCountWithMonth(String month) {
        //获取单月的数量
        int travelCount = getTravelCountWithMonth(month);
        int sportHeadCount = getSportHeadCountWithMonth(month);
        return travelCount + sportHeadCount;
    }

    /**
     * Returns one page of visible sport heads, newest first. It uses the address or account path
     * according to the binding rule.
     */
    public List<SportModelHeadBean> getSportRecordsPaginated(int startPage, int pageCount) {
        List<SportModelHeadBean> totalSportModel = new ArrayList<>();
        if (isConnected && !isBinder)//依据设备号
        {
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
        // The INNER JOIN drops any head whose startTimes has no matching Time row. Rows are
        // ordered newest first by each part of the start time, from years down to seconds.
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.isHides = 0 AND SportModelHead.Accounts = ? AND" +
                " SportModelHead.isBinds = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, " +
                "Time.minutes DESC, Time.seconds DESC LIMIT ? OFFSET ?";
        // rawQuery takes only string arguments, so the flag is passed as "1" or "0". The offset is
        // (startPage - 1) * pagecount. For example, page 3 with 20 per page gives LIMIT 20 OFFSET
        // 40.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{account,
                String.valueOf(isBining ? 1 : 0), String.valueOf(pagecount), String.valueOf((startPage - 1) * pagecount)});
        sportModelHeadBeans = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Rows without an Id column are skipped. The full model is loaded by id rather
                // than read from the cursor.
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
        // Same query as the account version, but filtered on BluetoothAddresss. It has the same
        // 1-based paging, ordering and join rules.
        String sql = "SELECT SportModelHead.* FROM SportModelHead " +
                "INNER JOIN Time ON SportModelHead.startTimes = Time.Id " +
                "WHERE SportModelHead.isHides = 0 AND SportModelHead.BluetoothAddresss = ? AND" +
                " SportModelHead.isBinds = ? " +
                "ORDER BY Time.years DESC, Time.months DESC, Time.days DESC, Time.hours DESC, " +
                "Time.minutes DESC, Time.seconds DESC LIMIT ? OFFSET ?";
        // Example: page 1 with 10 per page gives LIMIT 10 OFFSET 0.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql, new String[]{address,
                String.valueOf(isBining ? 1 : 0), String.valueOf(pagecount), String.valueOf((startPage - 1) * pagecount)});
        sportModelHeadBeans = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                // Each model is loaded by id, and its start and stop times are reloaded as
                // TimeBean, the same as in the account version.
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
     * The address comes from the stored last-connected address, not from the static mac. If no
     * address is stored, the empty default is used as the address.
     */
    public GameTimePlanningBean getTemporaryGameTimePlanning() {
        String lastConnectMac = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        // Rows are sorted by gameSettingId ascending and the first one is returned. If no row
        // matches, the result is null.
        GameTimePlanningBean timePlanningBean = QueryHelper.selectFrom(GameTimePlanningBean.class)
                .where("address = ? and type = 3", lastConnectMac).orderBy("gameSettingId").executeSingle();

        return timePlanningBean;
    }

    /**
     * In the account branch, when the rows for the date come from more than one address, rows not
     * from mac are deleted and the list is queried again.
     */
    public List<TemptureBean> getTemptureBeanDailyListData(String date) {
        if (isConnected && !isBinder)//未绑定下的体温数据
        {
            return QueryHelper.selectFrom(TemptureBean.class)
                    .where("BluetoothAddresss=?", mac)
                    .where("isBinds=?", false)
                    .where("Dates=?", date).execute();
        } else {
            List<TemptureBean> temptureBeans = QueryHelper.selectFrom(TemptureBean.class)
                    .where("Accounts=?", account)
                    .where("isBinds=?", true)
                    .where("Dates=?", date).execute();
            //将其他设备的数据删除掉。
            if (temptureBeans != null && temptureBeans.size() > 0) {
                // The first row's address is the reference. A single differing address among the
                // rows is enough to trigger the deletion.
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
                    temptureBeans = QueryHelper.selectFrom(TemptureBean.class)
                            .where("Accounts=?", account)
                            .where("isBinds=?", isBinder)
                            .where("Dates=?", date).execute();
                }

            }
            return temptureBeans;
        }
    }

}
