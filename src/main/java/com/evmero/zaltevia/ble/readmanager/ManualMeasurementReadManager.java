/*
 * Pulls the band's manual-measurement records and stores them for the bound device. A caller first
 * sets the bound device with setBindDataBean, then calls startReadDeviceManualMeasureData. That
 * method builds the list of supported kinds from stored flags, finds the newest saved timestamp
 * across eight tables for this MAC address, and asks ManualMeasurementHandler to read from that
 * point. The handler reports back through this singleton, which registered itself as listener in
 * its constructor. Each data callback sorts its batch, stamps most kinds with device info, and
 * writes it on HBThreadPools inside an ActiveAndroid transaction, while end and failure events go
 * to the read-finish callback.
 */
package com.evmero.zaltevia.ble.readmanager;

import blewriter.BleWriterCallback;

import com.activeandroid.ActiveAndroid;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.callback.OnReadFinishCallBack;
import com.evmero.zaltevia.modle.BindDataBean;
import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.modle.DeviceManualDataType;
import com.evmero.zaltevia.modle.EmotionManualData;
import com.evmero.zaltevia.modle.FatigueManualData;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.modle.MiniCheckupManualData;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.modle.SkinConductanceManualData;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     descption : 读取手环手动测量的结果数据并保存
 * </pre>
 */
public class ManualMeasurementReadManager implements IDeviceManualDetectDataListener {
    private static final String TAG = "-手动测量管理-";
    private BleWriterCallback mBleWriterCall;
    //绑定的设备信息
    private String macAddress;
    /**
     * Written only by setBindDataBean and copied onto incoming records by setBindDeviceInfo, so it
     * must be set before a read starts or the records receive null.
     */
    private BindDataBean mBindDataBean;
    /**
     * Captured once in setBindDataBean together with deviceTestVersion and not refreshed per read,
     * so a rebind is needed to pick up a changed serial or test version.
     */
    private String deviceNumber;//设备序列号
    private String deviceTestVersion;//测试版本号

    /**
     * May stay null; onReadComplete and onReadFail both check it before calling readFinish.
     */
    private OnReadFinishCallBack mReadFinishCallBack;

    /**
     * Holder idiom: the JVM builds INSTANCE when this class is first initialised, which is the
     * first getInstance call, so creation is lazy and happens once even with concurrent callers.
     */
    public static class ClassHolder {
        private static final ManualMeasurementReadManager INSTANCE = new ManualMeasurementReadManager();

    }

    /**
     * Registering here ties the listener to instance creation, so the handler's callbacks reach
     * this object from the first getInstance call on, without a separate setup step.
     */
    private ManualMeasurementReadManager() {
        ManualMeasurementHandler.getInstance().setDeviceManualDetectDataListener(this);

    }

    public static ManualMeasurementReadManager getInstance() {
        return ManualMeasurementReadManager.ClassHolder.INSTANCE;
    }

    //获取当前时间戳，秒级
    private long getCurrentTimeStamp() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * 从数据库中依次取出 心率 HRV 血化成分 血糖 血压 压力 体温 血氧 的最新时间时间戳，获得最大值
     * @return 时间戳（秒）
     */
    private long getMaxTimeStampInAllManualMeasurementDataFromDB() {
        // Each query is scoped to macAddress, so records saved for another band do not move this
        // device's sync point; macAddress comes from setBindDataBean and must be set first.
        long heartRateManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(HeartRateManualData.class, macAddress);
        long hrvManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(HrvManualData.class, macAddress);
        long bloodComponentManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(BloodComponentManualData.class, macAddress);
        long bloodGlucoseManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(BloodGlucoseManualData.class, macAddress);
        long bloodPressureManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(BloodPressureManualData.class, macAddress);
        long pressureManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(PressureManualData.class, macAddress);
        long bodyTemperatureManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(BodyTemperatureManualData.class, macAddress);
        long bloodOxygenManualDataMaxTimeStampSecond = SqlHelperUtil.getInstance().getMaxTimeStampWithAddressInTable(BloodOxygenManualData.class, macAddress);
        //将以上时间戳加入集合，寻找集合中最大的同步时间戳
        List<Long> timeStampLongList = new ArrayList<>();
        timeStampLongList.add(heartRateManualDataMaxTimeStampSecond);
        timeStampLongList.add(hrvManualDataMaxTimeStampSecond);
        timeStampLongList.add(bloodComponentManualDataMaxTimeStampSecond);
        timeStampLongList.add(bloodGlucoseManualDataMaxTimeStampSecond);
        timeStampLongList.add(bloodPressureManualDataMaxTimeStampSecond);
        timeStampLongList.add(pressureManualDataMaxTimeStampSecond);
        timeStampLongList.add(bodyTemperatureManualDataMaxTimeStampSecond);
        timeStampLongList.add(bloodOxygenManualDataMaxTimeStampSecond);
        //寻找集合中的最大值，也就是同步时间戳
        long maxTimeStampSecond = heartRateManualDataMaxTimeStampSecond;
        for (Long singleTimeStamp : timeStampLongList) {
            if (singleTimeStamp >= maxTimeStampSecond) {
                maxTimeStampSecond = singleTimeStamp;
            }
        }
        // This seconds value becomes the starting point passed to the device in
        // startReadDeviceManualMeasureData.
        return maxTimeStampSecond;
    }

    //获取当前设备支持的手动测量的项目字符串
    private String getSupportDeviceManualDataTypeStr(List<DeviceManualDataType> supportDeviceManualDataTypeList) {
        // Every name is followed by " , ", so [HEART_RATE, BLOOD_OXYGEN] gives "HEART_RATE ,
        // BLOOD_OXYGEN , " and an empty list gives an empty string; it is used only for logging.
        StringBuilder stringBuilder = new StringBuilder();
        for (DeviceManualDataType deviceManualDataType : supportDeviceManualDataTypeList) {
            stringBuilder.append(deviceManualDataType.name());
            stringBuilder.append(" , ");
        }
        return stringBuilder.toString();
    }

    //保存压力手动测量数据
    private void savePressureManualDataList(final List<PressureManualData> pressureManualDataList) {
        // Runs on the pool thread, so this method returns before anything is written, and
        // readFinish can be reported while earlier batches are still being saved. The list is read
        // later on that thread, so it should not be changed after this call.
        HBThreadPools.getInstance().execute(() -> {
            try {
                // Every save in the loop joins one transaction; if any save throws,
                // setTransactionSuccessful is skipped and endTransaction in finally rolls back the
                // whole batch.
                ActiveAndroid.beginTransaction();
                for (PressureManualData data : pressureManualDataList) {
                    TimeBean timeBean = data.getTimeBean();
                    // The TimeBean row is written before the record that carries it, inside the
                    // same transaction, so a failure on either one undoes both.
                    timeBean.save();
                    Long dataId = data.save();
                    Logger.t(TAG).e("保存压力手动测量: id = " + dataId);
                }
                ActiveAndroid.setTransactionSuccessful();
            } catch (Exception e) {
                // A failure is only printed; the batch is lost and no listener or callback learns
                // of it.
                e.printStackTrace();
            } finally {
                ActiveAndroid.endTransaction();
            }
        });
    }

    //保存血液成分手动测量数据
    private void saveBloodComponentManualDataList(final List<BloodComponentManualData> bloodComponentManualDataList) {
        // Same transaction pattern as the pressure saver: the TimeBean is saved before each
        // record, and any exception rolls back the whole batch.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (BloodComponentManualData data : bloodComponentManualDataList) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存血液成分手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    //保存血糖手动测量数据
    private void saveBloodGlucoseManualDataList(final List<BloodGlucoseManualData> bloodGlucoseManualDataList) {
        // Same transaction pattern as the other savers; it runs asynchronously on the shared pool.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (BloodGlucoseManualData data : bloodGlucoseManualDataList) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存血糖手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    //保存血氧手动测量数据
    private void saveBloodOxygenManualDataList(final List<BloodOxygenManualData> bloodOxygenManualDataList) {
        // Same transaction pattern as the other savers; it runs asynchronously on the shared pool.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (BloodOxygenManualData data : bloodOxygenManualDataList) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存血氧手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    //保存血压手动测量数据
    private void saveBloodPressureManualDataList(final List<BloodPressureManualData> bloodPressureManualDataList) {
        // Same transaction pattern as the other savers; it runs asynchronously on the shared pool.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (BloodPressureManualData data : bloodPressureManualDataList) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存血压手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    //保存体温手动测量数据
    private void saveBodyTemperatureDataList(final List<BodyTemperatureManualData> bodyTemperatureManualData) {
        // Same transaction pattern as the other savers; it runs asynchronously on the shared pool.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (BodyTemperatureManualData data : bodyTemperatureManualData) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存体温手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    //保存心率手动测量数据
    private void saveHeartRateManualDataList(final List<HeartRateManualData> heartRateManualDataList) {
        // Same transaction pattern as the other savers; it runs asynchronously on the shared pool.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (HeartRateManualData data : heartRateManualDataList) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存心率手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    //保存Hrv手动测量数据
    private void saveHrvManualDataList(final List<HrvManualData> hrvManualDataList) {
        // Same transaction pattern as the other savers; it runs asynchronously on the shared pool.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    ActiveAndroid.beginTransaction();
                    for (HrvManualData data : hrvManualDataList) {
                        TimeBean timeBean = data.getTimeBean();
                        timeBean.save();
                        Long dataId = data.save();
                        Logger.t(TAG).e("保存Hrv手动测量: id = " + dataId);
                    }
                    ActiveAndroid.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    ActiveAndroid.endTransaction();
                }
            }
        });
    }

    /**
     * 获取当前设备支持的手动测量种类
     */
    public List<DeviceManualDataType> getSupportDeviceManualDataTypeList() {
        // Only four kinds are checked, in this order: heart rate, blood oxygen, blood pressure,
        // blood glucose. The other isSupport flags, such as HRV, pressure and temperature, do not
        // add a kind to this list and are not sent to the device.
        List<DeviceManualDataType> supportDeviceManualDataTypeList = new ArrayList<>();
        if (isSupportHeartManualMeasurement()) {
            supportDeviceManualDataTypeList.add(DeviceManualDataType.HEART_RATE);
        }
        if (isSupportSpoManualMeasurement()) {
            supportDeviceManualDataTypeList.add(DeviceManualDataType.BLOOD_OXYGEN);
        }
        if (isSupportBloodPressureManualMeasurement()) {
            supportDeviceManualDataTypeList.add(DeviceManualDataType.BLOOD_PRESSURE);
        }
        if (isSupportBloodGlucoseManualMeasurement()) {
            supportDeviceManualDataTypeList.add(DeviceManualDataType.BLOOD_GLUCOSE);
        }
        return supportDeviceManualDataTypeList;
    }

    //判断设备是否支持血化成分手动测量
    public boolean isSupportBloodComponentManualMeasurement() {
        // Each isSupport method reads its flag from AppSPUtil on every call with no caching here,
        // so a flag change is seen on the next read.
        return AppSPUtil.isSupportBloodComponentManualMeasurement();
    }

    //判断设备是否支持血糖手动测量
    public boolean isSupportBloodGlucoseManualMeasurement() {
        return AppSPUtil.isSupportBloodGlucoseManualMeasurement();
    }

    //判断设备是否支持血压手动测量
    public boolean isSupportBloodPressureManualMeasurement() {
        return AppSPUtil.isSupportBloodPressureManualMeasurement();
    }

    //判断设备是否支持心率手动测量
    public boolean isSupportHeartManualMeasurement() {
        return AppSPUtil.isSupportHeartManualMeasurement();
    }

    //判断设备是否支持Hrv手动测量
    public boolean isSupportHrvManualMeasurement() {
        return AppSPUtil.isSupportHrvManualMeasurement();
    }

    /**
     * <pre>
     *         desc   : 判断设备是否支持手动测量
     * </pre>
     */
    public boolean isSupportManualMeasurement() {
        // True when at least one of the four kinds checked by getSupportDeviceManualDataTypeList
        // is enabled; the other support flags do not affect it.
        return getSupportDeviceManualDataTypeList().size() > 0;
    }

    /**
     * Not consulted by getSupportDeviceManualDataTypeList, so this flag alone does not make the
     * device count as supporting manual measurement.
     */
    public boolean isSupportMetoManualMeasurement() {
        return AppSPUtil.isSupportMetoManualMeasurement();
    }

    //判断设备是否支持压力手动测量
    public boolean isSupportPressureManualMeasurement() {
        return AppSPUtil.isSupportPressureManualMeasurement();
    }

    //判断设备是否支持血氧手动测量
    public boolean isSupportSpoManualMeasurement() {
        return AppSPUtil.isSupportSpoManualMeasurement();
    }

    public boolean isSupportTemperatureManualMeasurement() {
        return AppSPUtil.isSupportTemperatureManualMeasurement();
    }

    @Override
    public void onBloodComponentManualDataChange(List<BloodComponentManualData> bloodComponentManualDataList) {
        // Sorts the caller's list in place by the data class's own ordering, and that same list
        // object is then handed to the background saver.
        Collections.sort(bloodComponentManualDataList);
        for (BloodComponentManualData singleData : bloodComponentManualDataList) {
            // Stamps each record with the bound device, serial and test version captured by the
            // last setBindDataBean call.
            singleData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("血液成分自动测量数据: " + singleData.toString());
        }
        saveBloodComponentManualDataList(bloodComponentManualDataList);
    }

    @Override
    public void onBloodGlucoseDataChange(List<BloodGlucoseManualData> bloodGlucoseManualDataList) {
        Logger.t(TAG).e("-onBloodGlucoseDataChange-: 血糖手动测量数据同步完成");
        // Sorted in place before stamping and saving, the same steps as the other kinds.
        Collections.sort(bloodGlucoseManualDataList);
        for (BloodGlucoseManualData singleData : bloodGlucoseManualDataList) {
            singleData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("血糖手动测量数据: " + singleData.toString());
        }
        saveBloodGlucoseManualDataList(bloodGlucoseManualDataList);
    }

    @Override
    public void onBloodOxygenDataChange(List<BloodOxygenManualData> bloodOxygenManualDataList) {
        Logger.t(TAG).e("-onBloodOxygenDataChange-: 血氧自动测量完成");
        // Sorted in place, stamped with the bound device info, then handed to the background
        // saver.
        Collections.sort(bloodOxygenManualDataList);
        for (BloodOxygenManualData singleData : bloodOxygenManualDataList) {
            singleData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("血氧自动测量数据: " + singleData.toString());
        }
        saveBloodOxygenManualDataList(bloodOxygenManualDataList);
    }

    @Override
    public void onBloodPressureDataChange(List<BloodPressureManualData> bloodPressureManualDataList) {
        Logger.t(TAG).e("-onBloodPressureDataChange-: 血压手动测量数据同步完成");
        // Sorted in place, stamped with the bound device info, then handed to the background
        // saver.
        Collections.sort(bloodPressureManualDataList);
        for (BloodPressureManualData singleData : bloodPressureManualDataList) {
            singleData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("血压手动测量数据: " + singleData.toString());
        }
        saveBloodPressureManualDataList(bloodPressureManualDataList);
    }

    @Override
    public void onBodyTemperatureDataChange(List<BodyTemperatureManualData> bodyTemperatureManualData) {
        // Sorted in place, stamped with the bound device info, then handed to the background
        // saver.
        Collections.sort(bodyTemperatureManualData);
        for (BodyTemperatureManualData singleData : bodyTemperatureManualData) {
            singleData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("体温自动测量数据: " + singleData.toString());
        }
        saveBodyTemperatureDataList(bodyTemperatureManualData);
    }

    @Override
    public void onEmotionManualDataChange(List<EmotionManualData> emotionManualDataList) {

    }

    @Override
    public void onFatigueManualDataChange(List<FatigueManualData> fatigueManualDataList) {

    }

    /**
     * 心率手动测量数据
     */
    @Override
    public void onHeartRateDataChange(List<HeartRateManualData> heartRateManualDataList) {
        Logger.t(TAG).e("-onHeartRateDataChange-: 心率手动测量数据同步完成");
        // Heart rate records are sorted, then saved in the background with the bind state they
        // arrived under.
        Collections.sort(heartRateManualDataList);
        // The loop only logs each record; setBindDeviceInfo is not called in this handler, so
        // heart-rate records keep whatever device info they already hold when saved.
        for (HeartRateManualData heartRateManualData : heartRateManualDataList) {
            Logger.t(TAG).e("心率手动测量数据: " + heartRateManualData.toString());
        }
        saveHeartRateManualDataList(heartRateManualDataList);
    }

    @Override
    public void onHrvManualDataChange(List<HrvManualData> hrvManualDataList) {
        // Sorted in place, stamped with the bound device info, then handed to the background
        // saver.
        Collections.sort(hrvManualDataList);
        for (HrvManualData singleData : hrvManualDataList) {
            singleData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("Hrv自动测量数据: " + singleData.toString());
        }
        saveHrvManualDataList(hrvManualDataList);
    }

    @Override
    public void onMetoManualDataChange(List<MetoManualData> metoManualDataList) {

    }

    @Override
    public void onMiniCheckupManualDataChange(List<MiniCheckupManualData> miniCheckupManualDataList) {

    }

    @Override
    public void onPressureManualDataChange(List<PressureManualData> pressureManualDataList) {
        Logger.t(TAG).e("-onPressureManualDataChange-: 压力手动测量数据同步完成");
        // Sorted in place, stamped with the bound device info, then handed to the background
        // saver.
        Collections.sort(pressureManualDataList);
        for (PressureManualData pressureManualData : pressureManualDataList) {
            pressureManualData.setBindDeviceInfo(mBindDataBean, deviceNumber, deviceTestVersion);
            Logger.t(TAG).e("压力手动测量数据: " + pressureManualData.toString());
        }
        savePressureManualDataList(pressureManualDataList);
    }

    @Override
    public void onReadComplete() {
        Logger.t(TAG).e("-onReadComplete-: 读取完成");
        // Fires as soon as the handler reports the end of the read, independent of whether the
        // background saves have finished.
        if (null != mReadFinishCallBack) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.MANUAL_MEASUREMENT);
        }
    }

    @Override
    public void onReadFail() {
        Logger.t(TAG).e("-onReadFail-: 读取失败");
        // Failure reports the same MANUAL_MEASUREMENT value as success, so a receiver of
        // readFinish cannot tell them apart through this callback.
        if (null != mReadFinishCallBack) {
            mReadFinishCallBack.readFinish(OnReadFinishCallBack.Oprate.MANUAL_MEASUREMENT);
        }
    }

    @Override
    public void onReadProgress(float progress) {
        // The value is logged as received with "%" appended; no scaling is applied here.
        Logger.t(TAG).e("-onReadProgress-: 读取进度" + progress + "%");
    }

    @Override
    public void onSkinConductanceManualDataChange(List<SkinConductanceManualData> skinConductanceManualDataList) {

    }

    public void setBindDataBean(BindDataBean bindDataBean) {
        this.mBindDataBean = bindDataBean;
        // A null bindDataBean throws here, before any of the other fields are updated.
        this.macAddress = bindDataBean.getBluetoothAddress();
        deviceNumber = BleInfoUtil.getDeviceNumber(ZalteViaApplication.mContext);
        // When no test version was stored under that preference key, the given default string is
        // used instead.
        deviceTestVersion = SpUtil.getString(ZalteViaApplication.mContext, "info_oadverison_fortest", "00.01.01.00");
    }

    public void setOnBleWriteCallback(BleWriterCallback bleWriteCallback) {
        this.mBleWriterCall = bleWriteCallback;
    }

    /**
     * 开始读取手环手动测量数据
     */
    public void startReadDeviceManualMeasureData() {
        //获取当前设备支持哪些手动测量项目
        List<DeviceManualDataType> supportDeviceManualDataTypeList = getSupportDeviceManualDataTypeList();
        // Returns without calling mReadFinishCallBack, so a caller waiting for readFinish gets no
        // signal when no kind is supported.
        if (supportDeviceManualDataTypeList.isEmpty()) {
            Logger.t(TAG).e("开始手动测量: ERROR 当前设备不支持手动测量");
            return;
        }
        //寻找数据库中所有手动测量数据最大的同步时间戳
        long maxTimeStampSecond = getMaxTimeStampInAllManualMeasurementDataFromDB();
        // Logged both as a formatted date and as raw seconds, to make the sync point easy to
        // check.
        Logger.t(TAG).e("数据库中最大 时间戳 = " + ZalteViaApplication.secondsTimestamp2SDF(maxTimeStampSecond) + " - " + maxTimeStampSecond);
        //将最大同步时间戳（秒级）传递给设备开始同步
        Logger.t(TAG).e("开始手动测量: 秒级时间戳 = " +
                TimeBean.getTimeBeanByTimestampSecond(maxTimeStampSecond).getDateAndClockAndSecondForDb() +
                " ，测量的种类：" + getSupportDeviceManualDataTypeStr(supportDeviceManualDataTypeList));
        // The device is asked for records of the supported kinds from maxTimeStampSecond onward;
        // results come back through the listener methods above.
        ManualMeasurementHandler.getInstance().readManualMeasurement(maxTimeStampSecond, supportDeviceManualDataTypeList);
    }


    public void setOnReadFinishCallBack(OnReadFinishCallBack onReadFinishCallBack) {
        // Replaces any earlier callback; only the latest one receives readFinish.
        this.mReadFinishCallBack = onReadFinishCallBack;
    }
}
