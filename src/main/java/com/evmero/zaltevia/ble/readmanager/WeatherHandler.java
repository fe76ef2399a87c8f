/*
 * Builds 20-byte weather commands headed 0xC8, sends them by local broadcast, and parses the
 * watch's replies into a WeatherSettingBean. In a reply, byte 1 names the operation and byte 2 is
 * its success flag; bytes 3 and 4 carry a CRC, byte 5 the on/off flag and byte 6 the weather type.
 * Depending on the operation, handlerWeather stores the open flag, type and CRC, or only the CRC,
 * in preferences, and may broadcast that the weather send has finished.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.WeatherSettingBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.log.HBLogger;

public class WeatherHandler {
    private static final String TAG = WeatherHandler.class.getSimpleName();
    private Context mContext;
    private static final int SEND_DIFF_TIME = 120;

    public WeatherHandler(Context context) {
        this.mContext = context;
    }

    /**
     * These operation codes are matched against byte 1 of replies. 0x02 and 0x03 are also written
     * as byte 1 of the read and status commands.
     */
    byte WeatherSettingContent = 0x01;
    byte WeahterStatusSettingRead = 0x02;
    byte WeahterStatusSetting = 0x03;

    private WeatherSettingBean handlerWeahterStatus(byte[] data) {
        WeatherSettingBean weatherSettingBean = new WeatherSettingBean();

        var returnData = getReturnData(data);
        String[] valueStr = ConvertHelper.byte2HexToStrArr(data);
        // The CRC is parsed in base 16 from the hex strings of bytes 4 and 3.
        int crc = SqlHelperFunctions.parseRadixInt(new StringBuilder().append(valueStr[4]), valueStr[3], 16);

        boolean isOpen = (data[5] == 0) ? false : true;

        // Any nonzero type byte maps to 1, so only the types 0 and 1 reach the bean.
        int weatherType = (data[6] == 0) ? 0 : 1;

        weatherSettingBean.setWeatherOprate(returnData);
        weatherSettingBean.setCrc(crc);
        weatherSettingBean.setOpen(isOpen);
        weatherSettingBean.setWeatherType(weatherType);

        return weatherSettingBean;
    }

    private void saveWeatherSettingBean(WeatherSettingBean weatherSettingBean) {
        //存储以上值
        //1.存是否开启天气
        SpUtil.saveBoolean(mContext, "is_open_weather", weatherSettingBean.isOpen());
        //2.存天气类型
        SpUtil.saveInt(mContext, "weather_type", weatherSettingBean.getWeatherType());
        //3.存天气数据的CRC
        SpUtil.saveInt(mContext, "weather_crc", weatherSettingBean.getCrc());

        HBLogger.weatherLocationLog("==================》 保存手表端天气信息：\n" +
                "是否开启：" + weatherSettingBean.isOpen() + "\n" +
                "天气类型：" + weatherSettingBean.getWeatherType() + "\n" +
                "天气CRC：" + weatherSettingBean.getCrc());
    }

    /**
     * The command bytes and a readable option name travel as intent extras. LocalBroadcastManager
     * delivers the intent only to receivers inside this app process.
     */
    private void sendCmd(byte[] cmd, String optionName) {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", cmd, "ble_optinon", optionName);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void readingWeather() {
        sendCmd(getReadCmd(), "读取天气");
    }

    public void settingWeatherStatue(WeatherSettingBean weatherSettingBean) {
        byte[] weatherStatusCmd = getWeatherStatusCmd(weatherSettingBean);
        Logger.t(TAG).i("handlerWeather:" + weatherSettingBean.toString());
        Logger.t(TAG).i("handlerWeather:" + ConvertHelper.toHexString(weatherStatusCmd));
        sendCmd(weatherStatusCmd, "设置天气开关状态");
    }

    /**
     * Apart from the 0xC8 header and the read code, all 20 bytes are zero.
     */
    public byte[] getReadCmd() {
        byte[] result = new byte[20];
        result[0] = (byte) 0xC8;
        result[1] = WeahterStatusSettingRead;
        return result;
    }

    byte WeahterStatusSettingAuto = 0x04;

    public static enum WeatherOprate {
        SETTING_STATUS_SUCCESS,
        SETTING_STATUS_FAIL,
        SETTING_AUTO_FAIL,
        SETTING_AUTO_SUCCESS,
        SETTING_CONTENT_SUCCESS,
        SETTING_CONTENT_FAIL,
        READ_SUCCESS,
        READ_FAIL,
        UNKONW
    }


    /**
     * Needs at least 3 bytes, and byte 0 is not checked. A zero in byte 2 means failure and any
     * other value success: C8 03 01 gives SETTING_STATUS_SUCCESS, and an unlisted code gives
     * UNKONW.
     */
    public WeatherOprate getReturnData(byte[] data) {
        WeatherOprate weatherOprate = WeatherOprate.UNKONW;
        if (data[1] == WeahterStatusSettingRead) {
            weatherOprate = data[2] == 0 ? WeatherOprate.READ_FAIL : WeatherOprate.READ_SUCCESS;
        } else if (data[1] == WeahterStatusSetting) {
            weatherOprate =
                    data[2] == 0 ? WeatherOprate.SETTING_STATUS_FAIL : WeatherOprate.SETTING_STATUS_SUCCESS;
        } else if (data[1] == WeahterStatusSettingAuto) {
            weatherOprate =
                    data[2] == 0 ? WeatherOprate.SETTING_AUTO_FAIL : WeatherOprate.SETTING_AUTO_SUCCESS;
        } else if (data[1] == WeatherSettingContent) {
            weatherOprate = data[2] == 0 ? WeatherOprate.SETTING_CONTENT_FAIL :
                    WeatherOprate.SETTING_CONTENT_SUCCESS;
        }

        return weatherOprate;
    }

    public byte[] getWeatherStatusCmd(WeatherSettingBean weatherSettingBean) {
        byte[] result = new byte[20];
        // A null bean yields 20 zero bytes, without the 0xC8 header.
        if (weatherSettingBean == null) return result;
        int weatherType = weatherSettingBean.getWeatherType();
        int isOpenWeather = weatherSettingBean.isOpen() == true ? 1 : 0;//是否开启天气
        result[0] = (byte) 0xC8; //数据头
        result[1] = WeahterStatusSetting;//天气功能类型
        result[2] = (byte) isOpenWeather;//是否打开功能 0x01 开启 0x00 关闭
        // Only one byte of the weather type is sent, and bytes 4 to 19 stay zero.
        result[3] = ConvertHelper.loUint16((short) weatherType);//天气类型

        return result;
    }

    /**
     * 处理天气数据
     *
     * @return
     */
    public WeatherSettingBean handlerWeather(byte[] orginData) {
        // Replies shorter than 20 bytes are dropped with null, which also keeps the parse within
        // bounds, since it reads up to index 6.
        if (orginData == null || orginData.length < 20) return null;

        Logger.t(TAG).i("handlerWeather:" + ConvertHelper.toHexString(orginData));

        WeatherSettingBean weatherSettingBean = handlerWeahterStatus(orginData);

        Logger.t(TAG).i("handlerWeather:" + weatherSettingBean.toString());
        WeatherOprate weatherOprate = weatherSettingBean.getWeatherOprate();
        // The completion broadcast goes out for both status outcomes and for a successful auto
        // update, but not for a failed auto update or any read or content result.
        if (weatherOprate == WeatherOprate.SETTING_STATUS_SUCCESS
                || weatherOprate == WeatherOprate.SETTING_STATUS_FAIL
                || weatherOprate == WeatherOprate.SETTING_AUTO_SUCCESS) {
            LocalBroadcastSender.sendLocalBroadcast("WEATHER_UPDATE_COMPLETE", "天气数据发送完成");
        }
        switch (weatherOprate) {
            case SETTING_STATUS_SUCCESS:
            case SETTING_STATUS_FAIL: {
                HBLogger.weatherLocationLog("==================》 handlerWeather:动作类型" + weatherOprate);
                saveWeatherSettingBean(weatherSettingBean);
                break;
            }
            case SETTING_CONTENT_SUCCESS: {
                break;
            }

            case SETTING_CONTENT_FAIL: {
                break;
            }

            // Read and status results are stored whether they succeeded or failed, overwriting the
            // open flag, type and CRC keys.
            case READ_SUCCESS:
            case READ_FAIL: {
                HBLogger.weatherLocationLog("==================》 handlerWeather:动作类型" + weatherOprate);
                saveWeatherSettingBean(weatherSettingBean);
                break;
            }

            case SETTING_AUTO_SUCCESS: {
                //只保存手表端同步过来的天气CRC
                HBLogger.weatherLocationLog("==================》 保存手表端同步过来的天气CRC:" + weatherSettingBean.getCrc());
                SpUtil.saveInt(mContext, "weather_crc", weatherSettingBean.getCrc());
                break;
            }
            case SETTING_AUTO_FAIL: {
                break;
            }

            case UNKONW: {
                break;
            }
        }
        return weatherSettingBean;
    }

}
