/*
 * Carries the watch's weather settings together with the status of the last weather command and
 * its checksum. The two-argument constructor fills only the switch and the unit type, so
 * weatherOprate and crc start as null and 0 until their setters run. The no-argument constructor
 * leaves all four fields at their defaults: null, 0, false and 0.
 */
package com.evmero.zaltevia.modle;

import com.evmero.zaltevia.ble.readmanager.WeatherHandler;

// The watch's weather switch and unit type (0 °C, 1 °F), and the result of the last weather command.
public class WeatherSettingBean {
    private WeatherHandler.WeatherOprate weatherOprate;
    private int crc;
    private boolean open;
    private int weatherType;

    public WeatherSettingBean() {
    }

    public WeatherSettingBean(boolean open, int weatherType) {
        this.open = open;
        this.weatherType = weatherType;
    }

    public WeatherHandler.WeatherOprate getWeatherOprate() {
        return weatherOprate;
    }

    public void setWeatherOprate(WeatherHandler.WeatherOprate weatherOprate) {
        this.weatherOprate = weatherOprate;
    }

    public int getCrc() {
        return crc;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public int getWeatherType() {
        return weatherType;
    }

    public void setWeatherType(int weatherType) {
        this.weatherType = weatherType;
    }

    @Override
    public String toString() {
        return "WeatherSettingBean{weatherOprate=" + weatherOprate + ", crc=" + crc + ", open=" + open + ", weatherType=" + weatherType + "}";
    }
}
