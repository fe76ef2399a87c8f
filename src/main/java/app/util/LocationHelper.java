/*
 * Holds one shared fused-location setup. It combines a client bound to the application context, a
 * high-accuracy request repeating every 2000 ms, and a LocationUpdateCallback that writes back
 * into this helper. listener is left null here, so callers must set it before results are
 * delivered.
 */
package app.util;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.model.LatLng;
import com.evmero.zaltevia.ZalteViaApplication;

public final class LocationHelper {
    public FusedLocationProviderClient locationClient;
    public LocationUpdateCallback locationCallback;
    public LocationHelper.LocationListener2 listener;
    public LocationRequest locationRequest;
    public float accuracy;

    public interface LocationListener2 {

        public void onGoogleMapLocation(LatLng latLng);
    }

    public static final class SingletonHolder {
        public static final LocationHelper instance;

        static {
            LocationHelper helper = new LocationHelper();
            helper.locationCallback = new LocationUpdateCallback(helper);
            helper.locationClient = LocationServices.getFusedLocationProviderClient(ZalteViaApplication.mContext);
            LocationRequest locationRequest = new LocationRequest();
            helper.locationRequest = locationRequest;
            locationRequest.setInterval(2000);
            locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
            instance = helper;
        }

    }

}
