package com.evmero.zaltevia.sql;

import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.BPBean;
import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.modle.BloodCompositionBean;
import com.evmero.zaltevia.modle.BloodGlucoseBean;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.modle.CalendarDataBean;
import com.evmero.zaltevia.modle.DateVersionDown;
import com.evmero.zaltevia.modle.DateVersionReadAgain;
import com.evmero.zaltevia.modle.DrinkBean;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;

import helper.SelectHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Each getter picks its rows one of two ways. When a device is connected but not bound, it matches
 * that device's address with the bind flag false. Otherwise it matches the account with the bind
 * flag true. The state is read from the static fields.
 */
public class SqlHelperUtil {
    private static final String TAG;
    private static String account;
    private static boolean isConnected;
    private static boolean isBinder;
    private static String mac;

    public int getBPSingle(String datas) {
        // Of the getters here, only getBPSingle, getDateVersionDown, getDateVersionRead,
        // getDrinkList and getEcgDiagnosis call updateBleInfo before the branch. The rest branch
        // on whatever values the static fields already hold.
        updateBleInfo("getBPSingle", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(BPBean.class).where("BluetoothAddresss=?", mac).where("Dates=?", datas).where("isBinds=?", false).count();
        } else {
            //未连接或已绑定
            return SelectHelper.from(BPBean.class).where("Accounts=?", account).where("Dates=?", datas).where("isBinds=?", true).count();
        }
    }


    public List<BloodComponentManualData> getBloodComponentManualData(String date) {
        List<BloodComponentManualData> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BloodComponentManualData.class).where("macAddress=?", mac).where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        } else {
            //未连接或已绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BloodComponentManualData.class).where("account=?", account).where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // The first row's address is the reference. Deletion runs only if some row has a
                // different address. If every row shares one address, nothing is deleted, even
                // when that address is not the connected mac.
                String address = datas.get(0).getMacAddress();
                for (BloodComponentManualData bm : datas) {
                    if (!address.equals(bm.getMacAddress())) {
                        // 存在其他设备的数据
                        List<BloodComponentManualData> existBloodBeans = datas;
                        // This is the same list, not a copy. The rows returned are the ones just
                        // walked over.
                        for (BloodComponentManualData existBloodBean : existBloodBeans) {
                            // This deletes from the database, so reading this data by account also
                            // removes other devices' rows for that date.
                            if (!existBloodBean.getMacAddress().equals(mac)) {
                                // 和当前连接的设备mac地址不一样，删除，只保留当前连接设备的数据
                                existBloodBean.delete();
                            }
                        }
                        // Leaving the outer loop after one cleanup pass means the delete sweep
                        // runs at most once per call.
                        break;
                    }
                }

            }
        }
        return datas;
    }

    /**
     * This counts with the same filters as getBloodComponentManualData but skips the cleanup, so
     * the count can include rows that the list getter would delete.
     */
    public int getBloodComponentManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(BloodComponentManualData.class).where("macAddress=?", mac).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return SelectHelper.from(BloodComponentManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }


    /**
     * In the bound or unconnected branch, if the rows span several addresses, the ones not
     * matching mac are deleted and the list is read again.
     */
    public List<BloodCompositionBean> getBloodCompositionDailyListData(String data) {
        List<BloodCompositionBean> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SelectHelper.from(BloodCompositionBean.class).where("BluetoothAddresss=?", mac).where("Accounts=?", account).where("isBinds=?", false).where("Dates=?", data).execute();
        } else {
            //未连接或已绑定
            datas = SelectHelper.from(BloodCompositionBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", data).execute();
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // The same single-pass rule applies: deletion happens only when the first row's
                // address differs from another row's.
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
                        datas = SelectHelper.from(BloodCompositionBean.class).where("Accounts=?", account).where("isBinds=?", isBinder).where("Dates=?", data).execute();
                        // The re-query above already replaced datas, so stopping here keeps the
                        // outer loop off the list it started with.
                        break;
                    }
                }

            }
        }

        return datas;
    }

    /**
     * Unlike the other list getters, the bound or unconnected branch never returns null; a null
     * result becomes an empty list below. The connected, unbound branch returns before that check.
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
            datas = SelectHelper.from(BloodGlucoseBean.class).where("BluetoothAddresss=?", mac).where("Accounts=?", account).where("isBinds=?", false).where("Dates=?", data).execute();
            Logger.t(TAG).e("--->>> \u6570\u636e = " + datas);
            Logger.t(TAG).e("-------------------------------- \u83b7\u53d6\u8840\u7cd6\u6570\u636e");
            // This returns straight from the query, so it skips the null-to-empty step below.
            return datas;
        } else {
            //未连接或已绑定
            datas = SelectHelper.from(BloodGlucoseBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", data).execute();
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // The cleanup follows the same single-pass, first-address rule as the other list
                // getters.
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
                        datas = SelectHelper.from(BloodGlucoseBean.class).where("Accounts=?", account).where("isBinds=?", isBinder).where("Dates=?", data).execute();
                        break;
                    }
                }

            }
        }
        // Callers of the bound or unconnected path get an empty list instead of null.
        if (datas == null) {
            datas = new ArrayList<>();
        }
        Logger.t(TAG).e("--->>> \u6570\u636e = " + datas);
        Logger.t(TAG).e("-------------------------------- \u83b7\u53d6\u8840\u7cd6\u6570\u636e");
        return datas;
    }


    /**
     * This matches on date only, with no account, address or bind filter, so it returns every
     * stored row for that date.
     */
    public List<BloodGlucoseBean> getBloodGlucoseDailyListDataJust(String data) {
        List<BloodGlucoseBean> datas = SelectHelper.from(BloodGlucoseBean.class).where("Dates=?", data).execute();
        return datas;
    }


    /**
     * The rows come back ordered by timeStamp DESC. Cleanup of other devices' rows only happens in
     * the bound or unconnected branch.
     */
    public List<BloodGlucoseManualData> getBloodGlucoseManualData(String date) {
        List<BloodGlucoseManualData> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BloodGlucoseManualData.class).where("macAddress=?", mac).where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        } else {
            //未连接或已绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BloodGlucoseManualData.class).where("account=?", account).where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // The cleanup follows the same first-address rule as getBloodComponentManualData.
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

    public int getBloodGlucoseManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(BloodGlucoseManualData.class).where("macAddress=?", mac).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return SelectHelper.from(BloodGlucoseManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }


    /**
     * Both branches filter on account. Only the isBind value differs between them.
     */
    public int getBloodOxygenManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(BloodOxygenManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return SelectHelper.from(BloodOxygenManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }

    /**
     * This matches flag and idType and returns at most one row, with no account or device filter.
     */
    public BodyComponentBean getBodyComponentBeanByFlag(String flag, String datas) {
        return SelectHelper.from(BodyComponentBean.class).where("BCFlags=?", flag).where("idType=?", datas).executeSingle();
    }

    /**
     * The rows come back ordered by id DESC across all dates. Nothing is cleaned up here.
     */
    public List<BodyComponentBean> getBodyComponentList() {
        List<BodyComponentBean> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("BluetoothAddresss=?", mac),
                    "isBinds=?", new Object[]{false}, "id DESC");
        } else {
            //未连接或已绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("Accounts=?", account),
                    "isBinds=?", new Object[]{true}, "id DESC");
        }
        return datas;
    }

    public List<BodyComponentBean> getBodyComponentListByDate(String datas) {
        List<BodyComponentBean> dataList = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false),
                    "Dates=?", new Object[]{datas}, "id DESC");
        } else {
            //未连接或已绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("Accounts=?", account).where("isBinds=?", true),
                    "Dates=?", new Object[]{datas}, "id DESC");
        }
        return dataList;
    }

    /**
     * This returns an empty list rather than null when the query gives nothing.
     */
    public List<BodyComponentBean> getBodyComponentListByDateWithType(String date, String type) {
        List<BodyComponentBean> dataList = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("Dates=?", date),
                    "idType=?", new Object[]{type}, "id DESC");
        } else {
            //未连接或已绑定

            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("Accounts=?", account).where("isBinds=?", true).where("Dates=?", date),
                    "idType=?", new Object[]{type}, "id DESC");
        }
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        return dataList;
    }

    /**
     * The query is the same as getBodyComponentListByDate.
     */
    public List<BodyComponentBean> getBodyComponentListByDay(String datas) {
        List<BodyComponentBean> dataList = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false),
                    "Dates=?", new Object[]{datas}, "id DESC");
        } else {
            //未连接或已绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyComponentBean.class).where("Accounts=?", account).where("isBinds=?", true),
                    "Dates=?", new Object[]{datas}, "id DESC");
        }
        return dataList;
    }

    public List<BodyTemperatureManualData> getBodyTemperatureManualData(String date) {
        List<BodyTemperatureManualData> datas = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyTemperatureManualData.class).where("macAddress=?", mac).where("date=?", date),
                    "isBind=?", new Object[]{false}, "timeStamp DESC");
        } else {
            //未连接或已绑定
            datas = SqlQueryUtil.queryOrdered(SelectHelper.from(BodyTemperatureManualData.class).where("account=?", account).where("date=?", date),
                    "isBind=?", new Object[]{true}, "timeStamp DESC");
            // 过滤数据
            if (datas != null && datas.size() > 0) {
                // The cleanup follows the same first-address rule as the other manual-data
                // getters.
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
     * The count uses the same filters as getBodyTemperatureManualData, without the cleanup.
     */
    public int getBodyTemperatureManualDataCount(String date) {
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(BodyTemperatureManualData.class).where("macAddress=?", mac).where("date=?", date).where("isBind=?", false).count();
        } else {
            //未连接或已绑定
            return SelectHelper.from(BodyTemperatureManualData.class).where("account=?", account).where("date=?", date).where("isBind=?", true).count();
        }
    }

    /**
     * In the bound or unconnected branch, rows from addresses other than mac are deleted once more
     * than one address appears for that date.
     */
    public List<BPBean> getBpList(String datas) {
        List<BPBean> bpBeans = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            bpBeans = SelectHelper.from(BPBean.class).where("BluetoothAddresss=?", mac).where("Dates=?", datas).where("isBinds=?", false).execute();
        } else {
            //未连接或已绑定
            bpBeans = SelectHelper.from(BPBean.class).where("Accounts=?", account).where("Dates=?", datas).where("isBinds=?", true).execute();
            // 过滤数据
            if (bpBeans != null && bpBeans.size() > 0) {
                // The first row's address decides whether a cleanup pass runs at all.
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

    /**
     * This filters on account only, whatever the connection or bind state.
     */
    public List<CalendarDataBean> getCalendarData() {
        List<CalendarDataBean> dataList = null;
        dataList = SelectHelper.from(CalendarDataBean.class).where("Accounts=?", account).execute();

        return dataList;
    }

    public CalendarDataBean getCalendarDataBydate(String datas) {
        return SelectHelper.from(CalendarDataBean.class).where("Accounts=?", account).where("Dates=?", datas).executeSingle();
    }

    public DateVersionDown getDateVersionDown(String datas) {
        updateBleInfo("getDateVersionDown", ZalteViaApplication.instance);
        // In the connected, unbound state no query runs and the method returns null.
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
        } else {
            //未连接或已绑定
            return SelectHelper.from(DateVersionDown.class).where("Accounts=?", account).where("Dates=?", datas).executeSingle();
        }
        return null;
    }


    public DateVersionReadAgain getDateVersionRead(String datas) {
        updateBleInfo("getDateVersionRead", ZalteViaApplication.instance);
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(DateVersionReadAgain.class).where("BluetoothAddresss=?", mac).where("Dates=?", datas).where("isBinds=?", false).executeSingle();
        } else {
            //未连接或已绑定
            return SelectHelper.from(DateVersionReadAgain.class).where("Accounts=?", account).where("Dates=?", datas).where("isBinds=?", true).executeSingle();
        }
    }

    /**
     * Rows whose isHides flag is set are left out of the count.
     */
    public int getDeviceSportCount() {
        int count = 0;
        if (isConnected && !isBinder) {
            count = SelectHelper.from(SportModelHeadBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("isHides=?", false).count();
        } else {
            count = SelectHelper.from(SportModelHeadBean.class).where("Accounts=?", account).where("isBinds=?", true).where("isHides=?", false).count();
        }
        return count;
    }

    /**
     * A zero row count returns at once and skips the second query that loads the rows.
     */
    public int getDeviceSportGpsCount(int crc) {
        int count = 0;
        if (isConnected && !isBinder) {
            count = SelectHelper.from(SportModeGpsBean.class).where("macAddresses=?", mac).where("isBinds=?", false).where("crcs=?", crc).count();
            if (count == 0) {
                return 0;
            } else {
                List<SportModeGpsBean> sportModeGpsBean = SelectHelper.from(SportModeGpsBean.class).where("macAddresses=?", mac).where("isBinds=?", false).where("crcs=?", crc).execute();
                for (SportModeGpsBean s : sportModeGpsBean) {
                    // Each matching row adds the length of its latitude array to count. count
                    // already holds the row total from the first query.
                    count += s.getLatArray().length;
                }
            }
        } else {
            count = SelectHelper.from(SportModeGpsBean.class).where("accounts=?", account).where("isBinds=?", true).where("crcs=?", crc).count();
            if (count == 0) {
                return 0;
            } else {
                List<SportModeGpsBean> sportModeGpsBean = SelectHelper.from(SportModeGpsBean.class).where("accounts=?", account).where("isBinds=?", true).where("crcs=?", crc).execute();
                for (SportModeGpsBean s : sportModeGpsBean) {
                    count += s.getLatArray().length;
                }
            }
        }
        return count;
    }

    /**
     * This uses Select directly and has no account or device filter. A row is kept only when its
     * SMHFlags value is absent from the uniqueID column of StravaSportUploadBean.
     */
    public List<SportModelHeadBean> getDeviceSportListWithoutUpload() {
        List<SportModelHeadBean> datas = new Select().from(SportModelHeadBean.class).where("SMHFlags NOT IN (SELECT uniqueID FROM StravaSportUploadBean)").execute();
        return datas;
    }

    /**
     * In the connected, unbound branch the query result is returned directly. Only the other
     * branch runs the address cleanup.
     */
    public List<DrinkBean> getDrinkList() {
        updateBleInfo("DrinkBean", ZalteViaApplication.instance);
        List<DrinkBean> bpBeans = null;
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            return SelectHelper.from(DrinkBean.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).execute();
        } else {
            //未连接或已绑定
            bpBeans = SelectHelper.from(DrinkBean.class).where("Accounts=?", account).where("isBinds=?", true).execute();
            // 过滤数据
            if (bpBeans != null && bpBeans.size() > 0) {
                // The cleanup follows the same first-address rule as getBpList.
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

        // Only rows whose states column equals the string "1" are returned, ordered by id DESC.
        if (isConnected && !isBinder) {
            //连接状态，没有绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(EcgDiagnosisSql.class).where("BluetoothAddresss=?", mac).where("isBinds=?", false).where("states=?", "1"),
                    "Dates=?", new Object[]{datas}, "id DESC");
        } else {
            //未连接或已绑定
            dataList = SqlQueryUtil.queryOrdered(SelectHelper.from(EcgDiagnosisSql.class).where("Accounts=?", account).where("isBinds=?", true).where("states=?", "1"),
                    "Dates=?", new Object[]{datas}, "id DESC");
        }

        return dataList;
    }

    /**
     * This looks up by flag alone, with no account or device filter. It returns at most one row.
     */
    public EcgDiagnosisSql getEcgDiagnosisFormFlag(String datas) {
        EcgDiagnosisSql result = null;
        result = SelectHelper.from(EcgDiagnosisSql.class).where("ECGRSlags=?", datas).executeSingle();

        return result;
    }


}
