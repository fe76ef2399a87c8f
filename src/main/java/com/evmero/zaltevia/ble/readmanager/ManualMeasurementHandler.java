/*
 * Sends one read request for measurements taken on the watch and collects the DE 02 answers into
 * four per-type lists until DE 03 hands copies of them to the listener. readManualMeasurement
 * clears the lists first, so any records from an unfinished read are discarded. Both entry points
 * are synchronized, so the request and the answers cannot change the lists at the same time. Each
 * record is tagged with the account, MAC, device number, firmware version and bind flag read from
 * preferences when that record arrives.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.modle.DeviceManualDataType;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the measurements taken on the watch (head 0xDE). Request: DE 01, the newest stored second
 * (4 bytes, little-endian), then the mask of the asked types (DeviceManualDataType.toByteArray).
 * Each record comes back as DE 02, the type's bit position, its second (4 bytes LE) and the
 * values: heart rate and blood
 * oxygen up to five one-byte samples, blood pressure systolic and diastolic, blood glucose the
 * value ×10 (2 bytes LE). DE 03 ends the read; DE 00 says the watch has nothing to give.
 */
public class ManualMeasurementHandler {
    private static final ManualMeasurementHandler INSTANCE = new ManualMeasurementHandler();
    private final List<HeartRateManualData> heartRates = new ArrayList<>();
    private final List<BloodOxygenManualData> oxygens = new ArrayList<>();
    private final List<BloodPressureManualData> pressures = new ArrayList<>();
    private final List<BloodGlucoseManualData> glucoses = new ArrayList<>();
    /**
     * Only one listener is held; while it is null, handler drops every answer, including records,
     * so records arriving before it is set are lost.
     */
    private IDeviceManualDetectDataListener listener;

    public static ManualMeasurementHandler getInstance() {
        return INSTANCE;
    }

    public void setDeviceManualDetectDataListener(IDeviceManualDetectDataListener listener) {
        this.listener = listener;
    }

    public synchronized void readManualMeasurement(long fromSecond, List<DeviceManualDataType> types) {
        heartRates.clear();
        oxygens.clear();
        pressures.clear();
        glucoses.clear();
        byte[] cmd = new byte[10];
        cmd[0] = BleProfile.HEAD_MANUAL_MEASUREMENT;
        cmd[1] = 0x01;
        // Writes the low 32 bits little-endian, e.g. 0x12345678 goes out as 78 56 34 12; any
        // higher bits are dropped.
        for (int i = 0; i < 4; i++) {
            cmd[2 + i] = (byte) (fromSecond >> (8 * i));
        }
        // Copies exactly four mask bytes into bytes 6-9, so toByteArray must return at least four
        // bytes or arraycopy throws.
        System.arraycopy(DeviceManualDataType.Companion.toByteArray(types), 0, cmd, 6, 4);
        Context context = ZalteViaApplication.mContext;
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", cmd);
        intent.putExtra("ble_optinon", "读取手动测量数据");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public synchronized void handler(byte[] data) {
        if (listener == null || data.length < 2) {
            return;
        }
        // DE 00 ends the read without calling any of the per-type list callbacks.
        if (data[1] == 0x00) {
            listener.onReadComplete();
        } else if (data[1] == 0x03) {
            // Copies are handed out so the listener's lists survive the clear at the start of the
            // next read.
            listener.onHeartRateDataChange(new ArrayList<>(heartRates));
            listener.onBloodOxygenDataChange(new ArrayList<>(oxygens));
            listener.onBloodPressureDataChange(new ArrayList<>(pressures));
            listener.onBloodGlucoseDataChange(new ArrayList<>(glucoses));
            listener.onReadComplete();
        } else if (data[1] == 0x02 && data.length >= 9) {
            addRecord(data);
        } else {
            listener.onReadFail();
        }
    }

    private void addRecord(byte[] d) {
        Context c = ZalteViaApplication.mContext;
        String account = SpUtil.getString(c, "info_account_name", "");
        String mac = SpUtil.getString(c, "ble_last_connect_address", "");
        String number = BleInfoUtil.getDeviceNumber(c);
        String version = SpUtil.getString(c, "info_oadverison_fortest", "00.01.01.00");
        boolean bind = SpUtil.getBoolean(c, "ble_is_binder", false);
        // Masking with 0xFFL keeps the value unsigned, e.g. bytes 00 00 00 80 give 2147483648
        // instead of a negative number.
        long second = (d[3] & 0xFFL) | (d[4] & 0xFFL) << 8 | (d[5] & 0xFFL) << 16 | (d[6] & 0xFFL) << 24;
        // Takes up to five samples from byte 7; a 9-byte record yields two, enough for systolic
        // and diastolic.
        int[] samples = new int[Math.min(5, d.length - 7)];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = d[7 + i] & 0xFF;
        }
        DeviceManualDataType type = null;
        // Keeps the last type whose bit position matches byte 2; with no match the type stays null
        // and the record is dropped.
        for (DeviceManualDataType t : DeviceManualDataType.values()) {
            type = t.getBitPosition() == d[2] ? t : type;
        }
        if (type == null) {
            return;
        }
        switch (type) {
            case HEART_RATE:
                heartRates.add(new HeartRateManualData(account, number, version, bind, mac, 1, second, 0, samples, false, false));
                break;
            case BLOOD_OXYGEN:
                oxygens.add(new BloodOxygenManualData(account, number, version, bind, mac, 1, second, 0, samples, false, false));
                break;
            case BLOOD_PRESSURE:
                pressures.add(new BloodPressureManualData(account, number, version, bind, mac, 1, second, 0, samples[0], samples[1], false, false));
                break;
            case BLOOD_GLUCOSE:
                glucoses.add(new BloodGlucoseManualData(account, number, version, bind, mac, 1, second, 0,
                        ((d[7] & 0xFF) | (d[8] & 0xFF) << 8) / 10f, 0, false, false));
                break;
            default:
                break;
        }
    }
}
