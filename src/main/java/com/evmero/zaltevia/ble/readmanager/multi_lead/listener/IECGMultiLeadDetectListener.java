/*
 * Callback contract for a multi-lead ECG measurement. Implementers receive state changes, the
 * frequency and signal-count setup held in EcgMultiLeadPreInfo, per-lead sample arrays with degree
 * and noise values, diagnosis results, and a final success or failure call that carries no data.
 */
package com.evmero.zaltevia.ble.readmanager.multi_lead.listener;

import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectResult;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadDetectState;
import com.evmero.zaltevia.ble.readmanager.multi_lead.data.EcgMultiLeadPreInfo;
import com.evmero.zaltevia.ble.readmanager.multi_lead.enums.ELeadFlag;

/**
 * 多导联测量监听
 */
public interface IECGMultiLeadDetectListener {
    void onEcgDetectStateChange(EcgMultiLeadDetectState detectState);
    void onEcgDetectPreInfoChange(EcgMultiLeadPreInfo ecgInfo);
    /**
     * @param leadFlag 导联标志
     * @param resultData 导联数据
     * @param noise 噪声值
     */
    void onEcgADCChange(ELeadFlag leadFlag , int[] resultData , int degree ,int noise);
    void onDiseaseDiagnosisResults(EcgMultiLeadDetectResult managerResult);
    void onEcgDetectSuccess();
    void onEcgDetectFail();
}
