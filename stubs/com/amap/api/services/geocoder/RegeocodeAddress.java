// Stand-in for AMap's reverse-geocoded address; the stand-in search only ever returns an empty one.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    public String getFormatAddress() {
        return "";
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getTownship() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getAdCode() {
        return "";
    }
}
