/*
 * Parses a temperature-detection notification into a TemptureDetectBean, and builds the 20-byte
 * frames that start or stop detection.
 */
package com.evmero.zaltevia.ble.readmanager;

import com.evmero.zaltevia.modle.TemptureDetectBean;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ConvertHelper;

public class TemptureDetectHandler {

    public TemptureDetectHandler() {
    }

    /**
     * Expects at least nine bytes, and a shorter array throws ArrayIndexOutOfBoundsException.
     * Bytes 2 to 4 go straight into the bean.
     */
    public TemptureDetectBean handlerCmd(byte[] value) {
        String[] strTempture = ConvertHelper.byte2HexToStrArr(value);
        int[] intTempture = ConvertHelper.byte2HexToIntArr(value);
        int cmd = intTempture[1];

        int temptureStateMode = intTempture[2];
        int temptureMode = intTempture[3];
        int data = intTempture[4];

        // little-endian 16-bit values, in tenths of a degree
        int intL = Integer.parseInt(strTempture[6] + strTempture[5], 16);
        int intH = Integer.parseInt(strTempture[8] + strTempture[7], 16);
        // Example: bytes 5 and 6 holding 6F 01 give "016F", which is 367. Dividing by ten gives
        // 36.7, passed to getDownFloat at one decimal place.
        float celsiusDegreeL = BigDecimalUtil.getDownFloat(String.valueOf(intL * 1f / 10f), 1);
        float celsiusDegreeH = BigDecimalUtil.getDownFloat(String.valueOf(intH * 1f / 10f), 1);
        return new TemptureDetectBean(temptureStateMode, temptureMode, data, celsiusDegreeL, celsiusDegreeH);
    }

    public byte[] getStartDetectCmd() {
        return getDetectCmd((byte) 0x01);
    }

    public byte[] getStopDetectCmd() {
        return getDetectCmd((byte) 0x02);
    }

    private byte[] getDetectCmd(byte detectType) {
        // Bytes 3 to 19 stay zero; only the header, command byte and detect type are set, with 1
        // meaning start and 2 meaning stop.
        byte[] data = new byte[20];
        data[0] = (byte) 0x87;
        //cmd
        data[1] = (byte) 0x01;
        data[2] = detectType;
        return data;
    }
}
