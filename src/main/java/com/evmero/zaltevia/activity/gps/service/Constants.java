/*
 * Names the intent action for location updates and the extra keys for the speed, accuracy,
 * latitude and longitude it carries.
 */
package com.evmero.zaltevia.activity.gps.service;

public class Constants {

    public final static String INTENT_ACTION_UPDATE_DATA="com.evmero.pulseware.map.service.LocationService.locationReciverAction";
    public final static String INTENT_ACTION_UPDATE_DATA_EXTRA_SPEED ="speed";
    public final static String INTENT_ACTION_UPDATE_DATA_EXTRA_ACCURACY ="accuracy";
    /**
     * Senders and receivers must both use these constants, since the extras match only on the
     * exact key strings.
     */
    public final static String INTENT_ACTION_UPDATE_DATA_EXTRA_LATITUDE ="lattude";
    public final static String INTENT_ACTION_UPDATE_DATA_EXTRA_LONGITUDE ="longttued";

}
