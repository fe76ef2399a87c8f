package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.modle.EAlarmRangeType;

/**
 * Function: 超限报警功能设置监听
 */

public interface IAlarmRangeOptListener {

    /**
     * 设备不支持该功能
     * @param type
     */
    void onAlarmRangeFunctionNotSupport(EAlarmRangeType type);

    /**
     * 打开
     *
     * @param success 是否成功
     * @param type    类型
     * @param min     最小值
     * @param max     最大值
     */
    void onAlarmRangeOpen(boolean success, EAlarmRangeType type, float min, float max);

    /**
     * 关闭
     *
     * @param success 是否成功
     * @param type    类型
     */
    void onAlarmRangeClose(boolean success, EAlarmRangeType type, float min, float max);

    /**
     * 读取
     *
     * @param success 是否成功
     * @param type    类型
     * @param min     最小值
     * @param max     最大值
     */
    void onAlarmRangeRead(boolean success, EAlarmRangeType type, float min, float max);
}
