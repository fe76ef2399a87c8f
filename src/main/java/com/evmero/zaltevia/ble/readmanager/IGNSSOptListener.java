package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.modle.EGNSSOptType;
import com.evmero.zaltevia.modle.GNSSLocationData;

/**
 * Function: 设备GNSS定位操作监听
 */

public interface IGNSSOptListener{

    /**
     * 设备请求定位
     */
    void onDeviceGNSSOptRequest(EGNSSOptType locationRequestType, double lon, double lat);

    /**
     * 设备上报的定位
     *
     * @param locationRequestType
     * @param locationData
     */
    void onDeviceGNSSOptReport(EGNSSOptType locationRequestType, GNSSLocationData locationData);

}
