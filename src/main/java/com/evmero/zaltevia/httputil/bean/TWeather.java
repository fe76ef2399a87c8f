/*
 * Gson model of a weather reply, read only through getters. The top level holds place and update
 * text plus two lists: TEveryDayWeather for each forecast day and THour3Weather for each
 * three-hour step. Every value is kept as a string, so temperatures, codes, UV and visibility are
 * parsed by whoever uses them. Keys missing from the reply leave their fields null.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * Reply of weather/weather: place, update time, daily forecast and 3-hourly values.
 */
public class TWeather {
    private String city;
    private String location;
    private String type;
    private String update;
    /**
     * One entry per forecast day, in the order the reply lists them; null when the reply has no
     * forecast key.
     */
    private List<TEveryDayWeather> forecast;
    private List<THour3Weather> hourly;

    public String getCity() {
        return city;
    }

    public String getLocation() {
        return location;
    }

    public String getType() {
        return type;
    }

    public String getUpdate() {
        return update;
    }

    public List<TEveryDayWeather> getForecast() {
        return forecast;
    }

    public List<THour3Weather> getHourly() {
        return hourly;
    }

    public static class TEveryDayWeather {
        private String date;
        private String maxTemp;
        private String minTemp;
        private String uvi;
        private String dayCode;
        private String nightCode;
        private String wind_sc;
        /**
         * wind_sc keeps the reply's key spelling because Gson matches keys to field names.
         */
        private String vis;

        public String getDate() {
            return date;
        }

        public String getMaxTemp() {
            return maxTemp;
        }

        public String getMinTemp() {
            return minTemp;
        }

        public String getUvi() {
            return uvi;
        }

        public String getDayCode() {
            return dayCode;
        }

        public String getNightCode() {
            return nightCode;
        }

        public String getWind_sc() {
            return wind_sc;
        }

        public String getVis() {
            return vis;
        }
    }

    public static class THour3Weather {
        /**
         * Time of the three-hour step exactly as sent; nothing here parses it.
         */
        private String time;
        private String temp;
        private String code;
        private String uvi;
        private String vis;
        private String wind_sc;

        public String getTime() {
            return time;
        }

        public String getTemp() {
            return temp;
        }

        public String getCode() {
            return code;
        }

        public String getUvi() {
            return uvi;
        }

        public String getVis() {
            return vis;
        }

        public String getWind_sc() {
            return wind_sc;
        }
    }
}
