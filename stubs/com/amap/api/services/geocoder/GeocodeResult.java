// Stand-in for AMap's forward-geocode result (never produced by the stand-in search).
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
