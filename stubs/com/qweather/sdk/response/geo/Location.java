// Stand-in for the QWeather SDK's city bean, parsed with Gson.
package com.qweather.sdk.response.geo;

public class Location {
    private String name;
    private String adm1;
    private String adm2;
    private String country;

    public String getName() {
        return name;
    }

    public String getAdm1() {
        return adm1;
    }

    public String getAdm2() {
        return adm2;
    }

    public String getCountry() {
        return country;
    }
}
