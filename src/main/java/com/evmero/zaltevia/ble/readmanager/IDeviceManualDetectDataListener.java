package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.modle.EmotionManualData;
import com.evmero.zaltevia.modle.FatigueManualData;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.modle.MiniCheckupManualData;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.modle.SkinConductanceManualData;

import java.util.List;

/**
 * Function: health detect data listener from device
 */

public interface IDeviceManualDetectDataListener {

    /**
     * 接收历史手动测试数据完成
     */
    void onReadComplete();

    /**
     * 接收历史手动测试数据失败
     */
    void onReadFail();

    /**
     * 手动测试的进度
     *
     * @param progress
     */
    void onReadProgress(float progress);

    /**
     * 手动测量心率---手环监听
     *
     * @param heartRateList
     */
    void onHeartRateDataChange(List<HeartRateManualData> heartRateList);

    /**
     * 手动测量血压---手环监听
     *
     * @param bpList
     */
    void onBloodPressureDataChange(List<BloodPressureManualData> bpList);

    /**
     * 手动测量压力--手环监听
     *
     * @param pressureDetectList
     */
    void onPressureManualDataChange(List<PressureManualData> pressureDetectList);


    /**
     * 手动测量体温分析--手环监听
     *
     * @param bodyTemperatureList
     */
    void onBodyTemperatureDataChange(List<BodyTemperatureManualData> bodyTemperatureList);


    /**
     * 手动测量血氧分析--手环监听
     *
     * @param detectList
     */
    void onBloodOxygenDataChange(List<BloodOxygenManualData> detectList);

    /**
     * 手动测量情绪--手环监听
     *
     * @param emotionList
     */
    void onEmotionManualDataChange(List<EmotionManualData> emotionList);


    /**
     * 手动测量MET--手环监听
     *
     * @param metoDataList
     */
    void onMetoManualDataChange(List<MetoManualData> metoDataList);


    /**
     * 手动测量血液成分
     *
     * @param bcDataList
     */
    void onBloodComponentManualDataChange(List<BloodComponentManualData> bcDataList);

    /**
     * 手动测量血糖
     *
     * @param bgDataList
     */
    void onBloodGlucoseDataChange(List<BloodGlucoseManualData> bgDataList);

    /**
     * 手动测量迷你体检
     *
     * @param miniDataList
     */
    void onMiniCheckupManualDataChange(List<MiniCheckupManualData> miniDataList);

    /**
     * 手动测量HRV
     *
     * @param hrvManualDataList
     */
    void onHrvManualDataChange(List<HrvManualData> hrvManualDataList);

    /**
     * 手动测量疲劳
     *
     * @param fatigueManualDataList
     */
    void onFatigueManualDataChange(List<FatigueManualData> fatigueManualDataList);

    /**
     * 手动测量皮电
     *
     * @param scDataList
     */
    void onSkinConductanceManualDataChange(List<SkinConductanceManualData> scDataList);
}
