/*
 * Immutable holder for five address parts (country code and name, admin area, locality,
 * sub-locality). The constructor sets each part once, the getters read them, and toString prints
 * all five.
 */
package com.evmero.zaltevia.modle;

/**
 * 地址
 */
public final class CityAddress {

    private final String CountryCode;
    private final String CountryName;
    private final String AdminArea;
    private final String Locality;
    private final String subLocality;

    /**
     * Arguments map to fields in declaration order, with no null or empty checks, so callers must
     * pass the parts in exactly this order.
     */
    public CityAddress(String contryCode,String contryName,String adminArea,String local,String subLocal){
        this.CountryCode = contryCode;
        this.CountryName=contryName;
        this.AdminArea = adminArea;
        this.Locality = local;
        this.subLocality = subLocal;
    }

    public final String getAdminArea() {
        return this.AdminArea;
    }

    public final String getCountryCode() {
        return this.CountryCode;
    }

    public final String getCountryName() {
        return this.CountryName;
    }

    public final String getLocality() {
        return this.Locality;
    }

    public final String getSubLocality() {
        return this.subLocality;
    }

    @Override
    public String toString() {
        // Null parts print as 'null' inside the quotes.
        return "CityAddress(CountryCode='" + this.CountryCode + "', CountryName='" + this.CountryName + "', AdminArea='" + this.AdminArea + "', Locality='" + this.Locality + "', subLocality='" + this.subLocality + "')";
    }

}
