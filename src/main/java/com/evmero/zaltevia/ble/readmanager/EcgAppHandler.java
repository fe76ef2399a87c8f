/*
 * Decodes fixed-layout ECG packets from the device into EcgAppDetect, EcgResult and EcgDiagnosis
 * objects, and builds 20-byte control commands that it sends as local broadcasts. Multi-byte
 * fields are little-endian: each is rebuilt by joining the hex text of the higher-indexed byte
 * before the lower one and parsing the result in base 16. Start, middle and end packets each carry
 * one stage of a measurement. A separate diagnosis packet of at least 68 bytes carries the full
 * report. The held Context is used only to reach LocalBroadcastManager for the start and stop
 * commands for ECG and PTT.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgDiagnosis;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.util.ConvertHelper;

public class EcgAppHandler {
    Context mContext;
    public final static String START_ECG_NOTIFY = "start_ecg_notify";
    public final static String START_ECG_UNNOTIFY = "start_ecg_unnotify";
    public final static String START_FTT_START_NOTIFY = "start_ftt_start_notify";
    public final static String START_FTT_START_UNNOTIFY = "start_ftt_start_unnotify";

    /** Whether the ECG signal is original, unfiltered data. */
    static final boolean IS_ORIGINAL_UNFILTERED_SIGNAL = true;

    public EcgAppHandler(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Reads two 16-bit values from a start packet. Packets under 20 bytes return {-1, -1} so
     * callers can spot a short frame. Otherwise result[0] comes from bytes 4–5 and result[1] from
     * bytes 6–7.
     */
    public int[] handlerTypeStart(byte[] value) {
        if (value.length < 20) {
            return new int[]{-1, -1};
        }
        int[] result = new int[2];
        String[] stringArr = ConvertHelper.byte2HexToStrArr(value);
        // Byte 5 is placed before byte 4, which makes the value little-endian. For example, byte 4
        // = 0x34 and byte 5 = 0x12 give "1234", which is 4660.
        result[0] = Integer.parseInt(stringArr[5] + stringArr[4], 16);
        result[1] = Integer.parseInt(stringArr[7] + stringArr[6], 16);
        return result;
    }

    /**
     * There is no length check, yet indexes run up to 19, so a middle packet must be at least 20
     * bytes. Bytes 1–13 and 19 pass through as single values, bytes 14–15 form one 16-bit value,
     * and bytes 0 and 16–18 are not read.
     */
    public EcgAppDetect handlerTypeMiddle(byte[] value) {
        int[] intArr = ConvertHelper.byte2HexToIntArr(value);
        String[] stringArr = ConvertHelper.byte2HexToStrArr(value);
        int signAdjust = Integer.parseInt(stringArr[15] + stringArr[14], 16);
        return new EcgAppDetect(intArr[1], intArr[2], intArr[3], intArr[4], intArr[5], intArr[6], intArr[7], intArr[8],
                intArr[9], intArr[10], intArr[11], intArr[12], intArr[13], signAdjust, intArr[19]);
    }

    /**
     * Builds a type-4 result from an end packet, which must be at least 20 bytes. Byte 4 is the
     * lead sign, bytes 5–12 are the eight result codes, and bytes 13–15 are the heart, respiration
     * and HRV averages. Byte 19 is progress.
     */
    public EcgResult handlerTypeEnd(byte[] value) {
        int[] intArr = ConvertHelper.byte2HexToIntArr(value);
        String[] stringArr = ConvertHelper.byte2HexToStrArr(value);
        EcgResult ecgResult = new EcgResult();
        ecgResult.setType(4);
        ecgResult.setLeadSign(intArr[4]);
        ecgResult.setResult8(new int[]{intArr[5], intArr[6], intArr[7], intArr[8], intArr[9], intArr[10], intArr[11], intArr[12]});
        ecgResult.setAveHeart(intArr[13]);
        ecgResult.setAveResRate(intArr[14]);
        ecgResult.setAveHrv(intArr[15]);
        ecgResult.setProgress(intArr[19]);
        // Bytes 16–17 form the little-endian 16-bit average QT.
        ecgResult.setAveQT(Integer.valueOf(stringArr[17] + stringArr[16], 16));
        return ecgResult;
    }

    /**
     * A null packet or one under 68 bytes returns an empty EcgDiagnosis. A full decode reads
     * through byte 67.
     */
    public EcgDiagnosis handlerEcgDiagnosis(byte[] value) {
        if (value == null || value.length < 68) {
            return new EcgDiagnosis();
        }
        int[] intArr = ConvertHelper.byte2HexToIntArr(value);
        String[] stringArr = ConvertHelper.byte2HexToStrArr(value);
        EcgDiagnosis ecgDiagnosis = new EcgDiagnosis();

        int statue = intArr[0];
        int[] sign8 = new int[]{intArr[1], intArr[2], intArr[3], intArr[4], intArr[5], intArr[6], intArr[7], intArr[8]};
        int aveHR = intArr[9];
        int aveRespiratoryRate = intArr[10];
        int hrv = intArr[11];
        int avgQTc = Integer.parseInt(stringArr[13] + stringArr[12], 16);
        int diseaseRisk = intArr[14];
        int indexPressure = intArr[15];
        int indexFatigue = intArr[16];
        int risk_MyoRic = intArr[17];
        int riseCHD = intArr[18];
        int risk_Atherosclerosis = intArr[19];
        int[] risk32 = new int[32];
        // Bytes 20 through 51 fill the 32 risk entries, one byte each.
        System.arraycopy(intArr, 20, risk32, 0, 32);
        int avgQRst = Integer.parseInt(stringArr[53] + stringArr[52], 16);
        int avgQRspAry = Integer.parseInt(stringArr[55] + stringArr[54], 16);
        int pwvMeanValue = Integer.parseInt(stringArr[57] + stringArr[56], 16);
        int stMeanAmp = Integer.parseInt(stringArr[59] + stringArr[58], 16);
        // Bytes 60–63 make one 32-bit little-endian value, with byte 63 as the most significant.
        // RMSSD below follows the same layout in bytes 64–67.
        int diseaseSDNN = Integer.parseInt(stringArr[63] + stringArr[62] + stringArr[61] + stringArr[60], 16);
        int diseaseRMSSD = Integer.valueOf(stringArr[67] + stringArr[66] + stringArr[65] + stringArr[64], 16);

        ecgDiagnosis.setLeadOffType(statue);
        ecgDiagnosis.setHeartRate(aveHR);
        ecgDiagnosis.setRespRate(aveRespiratoryRate);
        ecgDiagnosis.setHrv(hrv);
        ecgDiagnosis.setQtTime(avgQTc);
        ecgDiagnosis.setPwvMeanVal(pwvMeanValue);

        ecgDiagnosis.setDiagnosis8(sign8);
        ecgDiagnosis.setDiseaseRisk(diseaseRisk);
        ecgDiagnosis.setPressureIndex(indexPressure);
        ecgDiagnosis.setFatigueIndex(indexFatigue);
        ecgDiagnosis.setMyocarditisRisk(risk_MyoRic);
        ecgDiagnosis.setChdRisk(riseCHD);
        ecgDiagnosis.setAngioscleroticRisk(risk_Atherosclerosis);
        ecgDiagnosis.setRisk32(risk32);
        ecgDiagnosis.setQrsTime(avgQRst);
        ecgDiagnosis.setQrsAmp(avgQRspAry);
        ecgDiagnosis.setStMeanAmp(stMeanAmp);
        ecgDiagnosis.setDiseaseSdnn(diseaseSDNN);
        ecgDiagnosis.setDiseaseRmssd(diseaseRMSSD);
        return ecgDiagnosis;
    }

    /**
     * Sends command code 1 on the "ecg_server" action. isDemo chooses which option tag goes with
     * it, START_ECG_NOTIFY or START_ECG_UNNOTIFY.
     */
    public void startEcgApp(boolean isDemo) {
        Intent intent = new Intent("ecg_server");
        String cmd = isDemo ? START_ECG_NOTIFY : START_ECG_UNNOTIFY;
        byte[] getdata = getEcgApp((byte) 1, isDemo);
        intent.putExtra("ble_cmd", getdata);
        intent.putExtra("ble_optinon", cmd);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void stopEcgApp(boolean isDemo) {
        // The stop commands go to the "bbc_batter_server" action rather than "ecg_server", which
        // the start commands use.
        Intent intent = new Intent("bbc_batter_server");
        byte[] getdata = getEcgApp((byte) 2, isDemo);
        intent.putExtra("ble_cmd", getdata);
        intent.putExtra("ble_optinon", "关闭ECG");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Sends command code 3 on "ecg_server" and picks the PTT option tag from isDemo, just as
     * startEcgApp does.
     */
    public void startPttApp(boolean isDemo) {
        Intent intent = new Intent("ecg_server");
        String cmd = isDemo ? START_FTT_START_NOTIFY : START_FTT_START_UNNOTIFY;
        byte[] getdata = getEcgApp((byte) 3, isDemo);
        intent.putExtra("ble_cmd", getdata);
        intent.putExtra("ble_optinon", cmd);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void stopPttApp() {
        Intent intent = new Intent("bbc_batter_server");
        byte[] getdata = getEcgApp((byte) 4, false);
        intent.putExtra("ble_cmd", getdata);
        intent.putExtra("ble_optinon", "关闭PTT测试");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    /**
     * Builds a 20-byte frame: 0x93, 0x01, then the control code. Code 1 starts ECG, 2 stops ECG, 3
     * starts PTT and 4 stops PTT. Bytes after index 3 stay zero.
     */
    private byte[] getEcgApp(byte control, boolean status) {

        byte[] getData = new byte[20];
        getData[0] = (byte) 0x93;
        getData[1] = (byte) 0x01;
        getData[2] = control;
        getData[3] = status ? (byte) 0x01 : (byte) 0x00;
        getData[3] = (byte) 0x02;
        return getData;
    }
}
