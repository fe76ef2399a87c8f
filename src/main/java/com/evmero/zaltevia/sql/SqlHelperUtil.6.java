package com.evmero.zaltevia.sql;

import android.os.Build;

import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.modle.PTT30TestGroupBean;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.modle.PttDataBean;
import com.evmero.zaltevia.modle.QuickQRCodeBean;
import com.evmero.zaltevia.modle.RateFiveThirtyBeanNew;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.modle.SleepInfoBean;
import com.evmero.zaltevia.modle.SpohOriginalDailyBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.TemptureBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Queries local health records for either the connected device or the signed-in account. Most
 * methods pick one of two scopes from the static fields. When a device is connected and not bound,
 * rows match on `mac` with the bind flag false. Otherwise rows match on `account` with the bind
 * flag true. The fields are static, so every caller and thread sees the same scope.
 */
public class SqlHelperUtil {
    private static final String TAG;
    private static volatile SqlHelperUtil instance;
    private static String mac;
    private static String account;
    private static boolean isBinder;
    private static boolean isConnected;


    /**
     * Returns at most five rows per call. Rows must be not yet uploaded, belong to the current
     * account, be bound, be version 1, and have protect sport type 4 or 6. The account comes from
     * the static field, not from the connection state.
     */
    public List<SportModelHeadBean> getNoUploadSportModelHeadBean() {
        return new Select().from(SportModelHeadBean.class).where("isUpload = 0").where("accounts = ?", account).where("isBinds = 1").where("version = 1").where(
                "a7ProtectSportType IN (4, 6)").limit(5).execute();
    }


    /**
     * Returns the day's manual blood pressure readings, newest first, in the scope chosen from the
     * connection and bind state. In the account scope it may also delete rows, see below.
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
            // The list is ordered newest first, so the reference address is taken from the newest
            // row.
            if (manual != null && manual.size() > 0) {
                String bluetoothAddress = manual.get(0).getMacAddress();
                boolean isAddressAll = true;
                for (BloodPressureManualData pressureManualData : manual) {
                    if (!bluetoothAddress.equals(pressureManualData.getMacAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }
                // Rows are deleted only when the account's bound rows for this date come from more
                // than one address. Then every row whose address differs from the current `mac` is
                // removed from the database. Example: addresses A, A, B with `mac` = A deletes the
                // B row. If `mac` is null, `equals` is false for every row, so all rows are
                // deleted.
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
     * Count with the same filters as `getNormalBpManualData`, but it never deletes. It can
     * therefore include rows that a following list read would remove.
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
     * Synchronized on the instance, so the single-day count methods marked this way never run at
     * the same time. This one does not call `updateBleInfo` first, so it uses whatever scope is
     * already set.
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
        // Runs before the scope test, so the branch below sees any change it makes to the static
        // fields.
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
            // Only readings with an oxygen value above zero are counted.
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

    /**
     * Returns groups with state "1" and data type "1" for the date. The values are compared as
     * strings.
     */
    public List<PTT30TestGroupBean> getPTT30TestGroupBeans(String date) {
        List<PTT30TestGroupBean> listData;
        updateBleInfo("getPttBean", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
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
     * Count only. Unlike the daily list read, it never deletes rows with other addresses.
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

    /**
     * Returns the day's pressure rows. In the account scope it first removes rows from other
     * addresses when the day is mixed. It returns an empty list rather than null in that scope.
     */
    public List<PressureBean> getPressureBeanDailyListData(String date) {
        List<PressureBean> listData = null;
        Logger.t(TAG).e("-------------------------------- 获取压力数据");
        Logger.t(TAG).e("--->>> 地址 = " + mac);
        Logger.t(TAG).e("--->>> 账号 = " + account);
        Logger.t(TAG).e("--->>> 绑定 = " + isBinder);
        Logger.t(TAG).e("--->>> 日期 = " + date);
        if (isConnected && !isBinder) {
            // Unlike the other connected-branch queries, this one also requires the account to
            // match.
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
                String bluetoothAddress = listData.get(0).getAddress();
                boolean isAddressAll = true;
                for (PressureBean pressureBean : listData) {
                    if (!bluetoothAddress.equals(pressureBean.getAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                // Same rule as the manual blood pressure data: mixed addresses remove every row
                // not from the current `mac`.
                if (!isAddressAll) {
                    for (PressureBean entity : listData) {
                        if (!entity.getAddress().equals(mac)) {
                            entity.delete();
                        }
                    }
                    // Re-reads after deleting, so the returned list holds only rows that are still
                    // stored. The bind filter here takes the current `isBinder` value, not the
                    // literal true used in the first read.
                    listData = new Select().from(PressureBean.class)
                            .where("account=?", account)
                            .where("isBind=?", isBinder)
                            .where("date=?", date)
                            .execute();
                }

            }
        }
        // Only this branch turns null into an empty list. The connected branch has already
        // returned whatever the query gave.
        if (listData == null) listData = new ArrayList<>();
        Logger.t(TAG).e("--->>> 数据 = " + listData);
        return listData;
    }

    /**
     * Manual pressure readings newest first. It applies the same mixed-address deletion in the
     * account scope as the manual blood pressure read.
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
            // Mixed addresses remove every row whose address differs from the current `mac`.
            if (manual != null && manual.size() > 0) {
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
     * Count only. It never deletes, so it may differ from `getPressureManualBean` for a mixed day.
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

    /**
     * Cached pool: threads are created on demand and idle ones are reused. Used by the blocking
     * calls below only on the paths shown.
     */
    ExecutorService mExecutorService = Executors.newCachedThreadPool();

    /**
     * Runs the count on the pool and blocks until it finishes. It returns 0 when the wait is
     * interrupted or the query throws, so 0 does not always mean no rows.
     */
    public int getPttBeanCount(String date) {
        // Runs before the scope test inside the callable, so the static fields that test reads are
        // the ones left after this call.
        updateBleInfo("getEcgResult", ZalteViaApplication.instance);
        Callable<Integer> callable = new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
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
        return 0;
    }

    /**
     * List counterpart of `getPttBeanCount`. It runs on the calling thread, not the pool.
     */
    public List<PttDataBean> getPttDataBeans(String date) {
        List<PttDataBean> listData;
        updateBleInfo("getPttBean", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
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

    /**
     * `executeSingle` yields the first match, or null when no row has this flag.
     */
    public QuickQRCodeBean getQuickQRCodeBeanWithFlag(String flag) {
        return new Select().from(QuickQRCodeBean.class).where("flag=?", flag).executeSingle();
    }

    /**
     * Reads only rows of data type "5". In the account scope it can delete rows, as below.
     */
    public List<RateFiveThirtyBeanNew> getRateFiveThirtyBean5ListData(String date) {
        List<RateFiveThirtyBeanNew> listData = null;
        if (isConnected && !isBinder) {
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
                String bluetoothAddress = listData.get(0).getBluetoothAddress();
                boolean isAddressAll = true;
                for (RateFiveThirtyBeanNew rateFiveThirtyBeanNew : listData) {
                    if (!bluetoothAddress.equals(rateFiveThirtyBeanNew.getBluetoothAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                // Mixed addresses remove every row whose address differs from the current `mac`,
                // as in the other daily reads.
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
        // Starts as the shared immutable empty list, which is what callers get if the async read
        // fails. Adding to that result throws.
        List<RateFiveThirtyBeanNew> listData = Collections.EMPTY_LIST;
        // On API 24 and above the read runs on `CompletableFuture`'s default pool. Below that it
        // runs on `mExecutorService`. Either way the caller blocks until the list is ready.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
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
        // Called here as well as inside `getRateFiveThirtyBean5ListData`'s callers' path. The
        // scope fields are set before the background read starts.
        updateBleInfo("getHalfRate", ZalteViaApplication.instance);
        // Stays the immutable empty list when the background read throws or the wait is
        // interrupted.
        List<RateFiveThirtyBeanNew> listData = Collections.EMPTY_LIST;
        // Same split as `getRateFiveThirtyBeanNew`: common pool on API 24+, cached pool otherwise.
        // The call blocks until done.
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

    /**
     * Count of type "5" rows only. It never deletes and does not call `updateBleInfo`.
     */
    public int getRateFiveThirtyBeanNew5Count(String date) {
        if (isConnected && !isBinder) {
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


    /**
     * Counts rows of every data type for the date, not just "5" or "30".
     */
    public int getRateFiveThirtyBeanNewCount(String date) {
        updateBleInfo("getHalfRate", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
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
        // Reads only rows of data type "30". It can return null if the query does.
        List<RateFiveThirtyBeanNew> listData = null;
        if (isConnected && !isBinder) {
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
                String bluetoothAddress = listData.get(0).getBluetoothAddress();
                boolean isAddressAll = true;
                for (RateFiveThirtyBeanNew rateFiveThirtyBeanNew : listData) {
                    if (!bluetoothAddress.equals(rateFiveThirtyBeanNew.getBluetoothAddress())) {
                        isAddressAll = false;
                        break;
                    }
                }

                // Same address rule as the 5-type read, applied to the 30-type rows.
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

    /**
     * Reads rows of every data type for the date. It is the work run off-thread by
     * `getRateFiveThirtyBeanNew`.
     */
    public List<RateFiveThirtyBeanNew> getRateFiveThirtyNewListData(String date) {
        updateBleInfo("getHalfRate", ZalteViaApplication.instance);
        List<RateFiveThirtyBeanNew> listData = null;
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

                // Same address rule, but over rows of every data type for the date.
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

    /**
     * Filters by `mac` alone, whatever the connection or bind state.
     */
    public List<ServerHistoryDialFace> getServerHistoryDialFaceList() {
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

        // Sorts with the beans' own `compareTo`. Null or empty results are returned unsorted as
        // they are.
        if (listData != null && !listData.isEmpty()) {
            Collections.sort(listData);
        }
        return listData;
    }

}
