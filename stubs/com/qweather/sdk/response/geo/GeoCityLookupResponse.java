// Stand-in for the QWeather SDK's city lookup response, parsed with Gson.
package com.qweather.sdk.response.geo;

import java.util.List;

public class GeoCityLookupResponse {
    private List<Location> location;

    public List<Location> getLocation() {
        return location;
    }
}
