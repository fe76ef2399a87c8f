/*
 * Classifies ECG device codes into generations and diagnosis groups and maps them to sampling
 * rates. It also filters raw ECG samples through a native filter in overlapping three-second
 * windows that advance one second at a time, and stitches the outputs into one array.
 */
package com.evmero.zaltevia.util;

import com.vp.cso.hrvreport.JNIChange;

import java.util.ArrayList;
import java.util.List;

public class EcgUtils {

    /**
     * 判定是否为1代ECG
     */
    public static boolean isEcgDetect_initial(int ecgDetectWear) {
        return ecgDetectWear == 1;
    }

    /**
     * 判定是否为2代ECG
     */
    public static boolean isEcgDetect_1182_5515(int ecgDetectWear) {
        return ecgDetectWear == 3;
    }

    /**
     * 判定是否为3代ECG
     */
    public static boolean isEcgDetectG_3220_5515(int ecgDetectWear) {
        // The codes 6, 8, 9, 10 and 11 here are also exactly the set accepted by
        // isEcgMultipleDiagnoses.
        return ecgDetectWear == 2 ||
                ecgDetectWear == 4 ||
                ecgDetectWear == 5 ||
                ecgDetectWear ==6||
                ecgDetectWear ==8||
                ecgDetectWear ==9||
                ecgDetectWear ==10||
                ecgDetectWear ==11;
    }

    /**
     * 判定是否为多诊断
     */
    public static boolean isEcgMultipleDiagnoses(int ecgDetectWear) {
        return ecgDetectWear ==6||
                ecgDetectWear ==8||
                ecgDetectWear ==9||
                ecgDetectWear ==10||
                ecgDetectWear ==11;
    }

    /**
     * 判定是否为诊断类型
     */
    public static boolean isEcgDiagnosisType(int ecgDetectType) {
        return ecgDetectType == 6||
                ecgDetectType ==8||
                ecgDetectType ==9||
                ecgDetectType ==10;
    }

    /**
     * 获取ECG采样率
     */
    public static String getEcgFrequency(int ecgDetectWear) {
        if(ecgDetectWear==5||ecgDetectWear==6||ecgDetectWear==8){
            return "512Hz";
        }
        if(ecgDetectWear==9||ecgDetectWear==10){
            return "500Hz";
        }
        return "256Hz";
    }

    /**
     * 获取ECG采样率
     */
    public static int getEcgFrequencyInt(int ecgDetectWear) {
        // Code 1 maps to 250 and every code in the isEcgDetectG_3220_5515 set maps to 512;
        // anything else, including 3 and unknown codes, maps to 256.
        if(ecgDetectWear==1) {
            return 250;
        }
        if (EcgUtils.isEcgDetectG_3220_5515(ecgDetectWear)) {
            return 512;
        }
        return 256;
    }

    /**
     * ecg信号滤波
     *
     * @param ecgData     ecg原始数据
     * @param ecgFrequenc 采样率
     */
    public static int[] filterOrigin(int[] ecgData, int[] irrefWave, int ecgFrequenc) {
        // Each window covers three seconds of samples, and input shorter than that yields an empty
        // array. irrefWave must be at least as long as the part of ecgData that is read, or
        // System.arraycopy throws.
        int windows = ecgFrequenc * 3;
        if (ecgData.length < windows) {
            return new int[0];
        }
        // Counts one-second steps; at 256 Hz with 1300 samples, (1300 - 768) / 256 + 1 = 3
        // windows, so the output holds 1280 samples and the last 20 are dropped.
        int seconds = (ecgData.length - windows) / ecgFrequenc + 1;
        int len = ecgFrequenc;
        JNIChange jniChange = new JNIChange();
        List<Integer> list = new ArrayList<>();
        for (int m = 0; m < seconds; m++) {
            int[] originData = new int[windows];
            int[] irrefData = new int[windows];
            int[] filteredECG = new int[windows];
            System.arraycopy(ecgData, m * len, originData, 0, windows);
            System.arraycopy(irrefWave, m * len, irrefData, 0, windows);
            jniChange.ecgFilter(originData, irrefData, filteredECG, ecgFrequenc, 100, 30, 124, (float) 1.0, windows, 7, 4, 3);
            if (m == 0) {
                for (int i = 0; i < windows; i++) {
                    int temp = filteredECG[i];
                    list.add(temp);
                }
            } else {
                int listLen = list.size();
                // For later windows the first second is skipped, the second second overwrites the
                // last second already in the list, and the third second is appended, so the list
                // grows by one second per window.
                for (int i = 0, j = ecgFrequenc; j < windows; j++) {
                    int temp = filteredECG[j];
                    if (i < ecgFrequenc) {
                        list.set(listLen - ecgFrequenc + i, temp);
                        i++;
                    } else {
                        list.add(temp);
                    }
                }
            }
        }
        int listLen = list.size();
        int[] filterData = new int[listLen];
        for (int m = 0; m < listLen; m++) {
            filterData[m] = list.get(m);
        }
        return filterData;
    }
}
