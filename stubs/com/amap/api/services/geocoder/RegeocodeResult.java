// Stand-in for AMap's reverse-geocode result.
package com.amap.api.services.geocoder;

public class RegeocodeResult {
    private final RegeocodeAddress address;

    /**
     * The query is dropped here, whereas AMap's result keeps it for getRegeocodeQuery.
     */
    public RegeocodeResult(RegeocodeQuery query, RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
