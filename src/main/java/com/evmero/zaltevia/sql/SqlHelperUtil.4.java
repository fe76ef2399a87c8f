package com.evmero.zaltevia.sql;

import android.os.Build;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgMultiLeadBean;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.modle.FtgBean;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.HRVBean;
import com.evmero.zaltevia.modle.HalfHourRate;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.util.SpUtil;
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
 * Query helper over the local database. Most reads pick rows in one of two ways. If connected and
 * isBinder is false, rows are matched by mac with the bind flag false. Otherwise rows are matched
 * by account with the bind flag true. The connection fields are static, so every instance shares
 * them.
 */
public class SqlHelperUtil {
    private static final String TAG;
    private static volatile SqlHelperUtil instance;
    /**
     * Cached pool that makes threads on demand and reuses idle ones. Nothing in this class shuts
     * it down. Callers block on get(), so the pool only moves the query off the calling thread and
     * never makes these methods return early.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();
    private static String account;
    private static String mac;
    private static boolean isConnected;
    private static boolean isBinder;
    /**
     * Exclusive upper bound on mTime.hour for HRV rows when the day is not all-day HRV. It is not
     * final, so anything in the package can change it.
     */
    static int HRV_HOUR_LIMIIT = 7;

    public List<FtgBean> getFtgDate() {
        updateBleInfo("FtgBean", ZalteViaApplication.instance);
        // CompletableFuture only exists from API 24. Older devices go through the cached pool
        // instead. With no executor given, supplyAsync runs on the common ForkJoinPool.
        if (Build.VERSION.SDK_INT >= 24) {
            CompletableFuture<List<FtgBean>> completableFuture = CompletableFuture.supplyAsync(() -> queryFtgList(this));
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
                    return getFtgList(SqlHelperUtil.this);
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
        // Reached only when either path threw or was interrupted. Callers get an immutable empty
        // list, never null.
        return Collections.emptyList();
    }

    /**
     * Counts HRV rows for one date with mHRVs in 1..210. There are three cases. Connected and not
     * bound matches on mac only. Connected and bound matches mac and account. Not connected
     * matches on account only.
     */
    public int getHRVShowSingle(String date) {
        updateBleInfo("getHRVShowSingle", ZalteViaApplication.instance);
        Logger.t(TAG).e("查询HRV条数： date:" + date + " isConnected:" + this.isConnected + " isBinder:" + this.isBinder);
        if (this.isConnected && !this.isBinder) {
            List<HRVBean> dataNew = new Select().from(HRVBean.class).where("BluetoothAddresss=?", new Object[]{this.mac}).where("isBinds=?", new Object[]{false}).where("mHRVs>=? and mHRVs<=?", new Object[]{1, 210}).where("Dates=?", new Object[]{date}).execute();
            int dataNewSize = 0;
            boolean allDayHrv = false;
            if (!dataNew.isEmpty()) {
                // The first row alone decides the mode for the whole list. An empty list counts 0.
                allDayHrv = isAllDayHrv( dataNew.get(0));
            }
            for (HRVBean datum : dataNew) {
                if(date.equals("2024-06-09")){
                    Logger.t("Dog").i("datum:::"+datum.toString());
                }
                // In all-day mode every valid hour (0..23) counts. Otherwise only hours below
                // HRV_HOUR_LIMIIT count. For example, rows at hours 2, 6, 7 and 23 give 2 with the
                // limit at 7.
                if (allDayHrv ? datum.mTime.hour < 24 : datum.mTime.hour < HRV_HOUR_LIMIIT) {
                    dataNewSize++;
                }
            }
            Logger.t(TAG).e("查询HRV条数：dataNew.size" + dataNewSize);
            return dataNewSize;
        }

        int dataSize = 0;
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
     * Unlike its neighbours, this does not call updateBleInfo. It uses whatever connection state
     * the last call left in the static fields.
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
                String halfBluetoothAddress = execute.get(0).getBluetoothAddress();
                Iterator<HalfHourRate> it = execute.iterator();
                while (it.hasNext()) {
                    // Entries from more than one device: drop those not from the current device
                    if (!halfBluetoothAddress.equals(it.next().getBluetoothAddress())) {
                        // Once any row's address differs from the first row's, every row whose
                        // address is not mac is deleted from the table. The deleted objects still
                        // stay in the returned list. They are only absent from the next query.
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
        // The bound path accepts rates from 20, but this path accepts from 30. Both cap at 200.
        // Keep the bounds in step with whatever shows these counts.
        if (this.isConnected && !this.isBinder) {
            return new Select().from(HalfHourRate.class).where("BluetoothAddresss=?", mac).where("Dates=?", date).where("isBinds=?", false).where("Rates >= ?", 30 + "").where("Rates <= ?", 200 + "").count();
        }
        return new Select().from(HalfHourRate.class).where("Accounts=?", this.account).where("Dates=?", date).where("isBinds=?", true).where("Rates >= ?", 20 + "").where("Rates <= ?", 200 + "").count();
    }

    public int getHalfRateSingleSteps(String date) {
        updateBleInfo("getHalfRateSingleSteps", ZalteViaApplication.instance);
        if (this.isConnected && !this.isBinder) {
            // Counts half-hour slots that have at least one step. Slots with zero steps are left
            // out.
            return new Select().from(HalfHourRate.class).where("BluetoothAddresss=?", mac).where("Dates=?", date).where("isBinds=?", false).where("StepValues > ?", 0 + "").count();
        }
        return new Select().from(HalfHourRate.class).where("Accounts=?", this.account).where("Dates=?", date).where("isBinds=?", true).where("StepValues > ?", 0 + "").count();
    }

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

    public List<EcgResultSql> getEcgResultSqls(String date) {
        updateBleInfo("getEcgResultFirst", ZalteViaApplication.instance);
        List<EcgResultSql> ecgResultSqlQueryOrdered;
        if (this.isConnected && !this.isBinder) {
            // id DESC puts the most recently inserted row first.
            ecgResultSqlQueryOrdered = new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", this.mac).where("isBinds=?", false).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        } else {
            ecgResultSqlQueryOrdered = new Select().from(EcgResultSql.class).where("Accounts=?", this.account).where("isBinds=?", true).where("states=?", "1").where("Dates=?", date).orderBy("id DESC").execute();
        }
        return ecgResultSqlQueryOrdered;
    }

    public int getEcgResultSingle(String date) {
        updateBleInfo("getEcgResultSingle", ZalteViaApplication.instance);
        return (this.isConnected && !this.isBinder) ? new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", this.mac).where("isBinds=?", false).where("states=?", "1").where("Dates=?", date).count() : new Select().from(EcgResultSql.class).where("Accounts=?", this.account).where("isBinds=?", true).where("states=?", "1").where("Dates=?", date).count();
    }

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

    /**
     * Unlike the date queries, this one matches mac and account together. The bind flag must equal
     * the current isBinder value, whatever the connection state.
     */
    public List<EcgDiagnosisSql> getEcgDiagnosisSqlWithConnect(String type) {
        Callable<List<EcgDiagnosisSql>> queryCallable = new Callable<List<EcgDiagnosisSql>>() {
            public List<EcgDiagnosisSql> call() throws Exception {
                Logger.t(SqlHelperUtil.getTag()).d("<ECG-ID> 数据库查询 address = " + SqlHelperUtil.getMac() + ", Account = " + SqlHelperUtil.getAccount() + ",type = " + type);
                List<EcgDiagnosisSql> execute = new Select().from(EcgDiagnosisSql.class)
                        .where("BluetoothAddresss=?", SqlHelperUtil.getMac())
                        .where("Accounts=?", SqlHelperUtil.getAccount())
                        .where("types=?", type).where("isBinds=?", Boolean.valueOf(SqlHelperUtil.getIsBinder())).execute();
                if (execute != null && !execute.isEmpty()) {
                    // Collections.sort uses the bean's natural ordering, so EcgDiagnosisSql must
                    // stay Comparable. The check skips sorting a null or empty result.
                    Collections.sort(execute);
                }
                return execute;
            }
        };

        Future<List<EcgDiagnosisSql>> queryFuture = this.mExecutorService.submit(queryCallable);
        try {
            // Blocks the caller until the query ends. On interrupt or a query failure, it returns
            // an immutable empty list.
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
                // The connection state is read inside the task, so it reflects the fields when the
                // pool runs it, not when the call was made.
                if (SqlHelperUtil.getIsConnected() && !SqlHelperUtil.getIsBinder()) {
                    execute = new Select().from(EcgResultSql.class).where("BluetoothAddresss=?", SqlHelperUtil.getMac()).where("isBinds=?", false).where("types=?", type).execute();
                } else {
                    execute = new Select().from(EcgResultSql.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", true).where("types=?", type).execute();
                }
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


    public List<EcgDiagnosisSql> getEcgDiagnosisTime(String type) {
        updateBleInfo("getEcgDiagnosisTime", ZalteViaApplication.instance);
        Callable<List<EcgDiagnosisSql>> queryCallable = new Callable<List<EcgDiagnosisSql>>() {
            public List<EcgDiagnosisSql> call() throws Exception {
                List<EcgDiagnosisSql> execute;
                if (SqlHelperUtil.getIsConnected() && !SqlHelperUtil.getIsBinder()) {
                    execute = new Select().from(EcgDiagnosisSql.class).where("BluetoothAddresss=?", SqlHelperUtil.getMac()).where("isBinds=?", false).where("types=?", type).execute();
                } else {
                    execute = new Select().from(EcgDiagnosisSql.class).where("Accounts=?", SqlHelperUtil.getAccount()).where("isBinds=?", true).where("types=?", type).execute();
                }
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

    public List<EcgResultSql> getEcgResultWithConnect(String type) {
        Callable<List<EcgResultSql>> queryCallable = new Callable<List<EcgResultSql>>() {
            public List<EcgResultSql> call() throws Exception {
                // Same filter as the diagnosis version: mac, account and type together, with the
                // bind flag equal to isBinder.
                Logger.t(SqlHelperUtil.getTag()).d("<ECG-ID> 数据库查询 address = " + SqlHelperUtil.getMac() + ", Account = " + SqlHelperUtil.getAccount() + ",type = " + type);
                List<EcgResultSql> execute = new Select().from(EcgResultSql.class)
                        .where("BluetoothAddresss=?", SqlHelperUtil.getMac())
                        .where("Accounts=?", SqlHelperUtil.getAccount())
                        .where("types=?", type).where("isBinds=?", Boolean.valueOf(SqlHelperUtil.getIsBinder())).execute();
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

    /**
     * This variant has no bind-flag condition. Rows with either flag value come back if mac,
     * account and type match.
     */
    public List<EcgDiagnosisSql> getEcgDiagnosisWithConnect(String type) {
        Callable<List<EcgDiagnosisSql>> queryCallable = new Callable<List<EcgDiagnosisSql>>() {
            public List<EcgDiagnosisSql> call() throws Exception {
                Logger.t(SqlHelperUtil.getTag()).d("<ECG-ID> 数据库查询 address = " + SqlHelperUtil.getMac() + ", Account = " + SqlHelperUtil.getAccount() + ",type = " + type);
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
        if (this.isConnected && !this.isBinder) {
            // This table uses its own column names (macAddress, isBind, date), not the
            // BluetoothAddresss/isBinds/Dates names used elsewhere.
            ecgMultiLeadQueryOrdered = new Select().from(EcgMultiLeadBean.class).where("macAddress=?", this.mac).where("isBind=?", false).where("date=?", date).orderBy("id DESC").execute();
        } else {
            ecgMultiLeadQueryOrdered = new Select().from(EcgMultiLeadBean.class).where("account=?", this.account).where("isBind=?", true).where("date=?", date).orderBy("id DESC").execute();
        }
        return ecgMultiLeadQueryOrdered;
    }
      public synchronized int getEcgMultiLeadCount(String date) {
        // The where calls add their conditions to from itself, so count() runs with whichever
        // branch's conditions were added.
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
        // Returns the first row with this flag, or null when none matches.
        return new Select().from(EcgMultiLeadBean.class).where("EDBFlag=?", flag).executeSingle();
    }

    public EcgResultSql getEcgResultFormFlag(String flag) {
        return new Select().from(EcgResultSql.class).where("ECGRSlags=?", flag).executeSingle();
    }

    public List<HeartRateManualData> getHeartRateManualData(String date) {
        List<HeartRateManualData> heartRateManualQueryOrdered;

        if (this.isConnected && !this.isBinder) {
            heartRateManualQueryOrdered = new Select().from(HeartRateManualData.class).where("macAddress=?", this.mac).where("date=?", date).where("isBind=?", false).orderBy("timeStamp DESC").execute();
        } else {
            heartRateManualQueryOrdered = new Select().from(HeartRateManualData.class).where("account=?", this.account).where("date=?", date).where("isBind=?", true).orderBy("timeStamp DESC").execute();
            // A null or empty result is returned as is, before the device check below.
            if (heartRateManualQueryOrdered == null || heartRateManualQueryOrdered.size() <= 0) {
                return heartRateManualQueryOrdered;
            }
            String str = heartRateManualQueryOrdered.get(0).getMacAddress();
            Iterator<HeartRateManualData> it = heartRateManualQueryOrdered.iterator();
            while (it.hasNext()) {
                // Entries from more than one device: drop those not from the current device
                if (!str.equals(it.next().getMacAddress())) {
                    // Same rule as the half-hour data. If two devices show up, every row whose
                    // macAddress is not mac is deleted. The list still returns them all.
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
        // This overwrites the shared static isConnected, so later queries on any instance also see
        // the refreshed value.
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
        // The address comes from the stored last-connected address, not from mac. It can therefore
        // differ from the device the other queries use.
        String address = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        return new Select().from(GameTimePlanningBean.class).where("address = ?", address).where("gameSettingId = ?", gameSettingId).executeSingle();
    }

    public int getGameTimeSettingCount() {
        String address = SpUtil.getString(ZalteViaApplication.instance, "ble_last_connect_address", "");
        return new Select().from(GameTimePlanningBean.class)
                .where("address = ? and type != 3", address)
                .count();
    }

    public List<GameTimePlanningBean> getGameTimeSettingListByMac(String address) {
        List<GameTimePlanningBean> gameTimePlanningBeans = new Select().from(GameTimePlanningBean.class)
                .where("address = ?", address)
                .orderBy("gameSettingId")
                .execute();
        return gameTimePlanningBeans;
    }
}
