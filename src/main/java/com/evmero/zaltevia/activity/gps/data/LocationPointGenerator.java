/*
 * Builds one walk for testing. It saves eleven LocationPoints under a fresh travel id, then
 * returns an unsaved Travel whose totals match the last point.
 */
package com.evmero.zaltevia.activity.gps.data;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Date;
import java.util.UUID;

/**
 * Test record for AppGpsDataDownloadUploadManager.uploadTestData: a 10-minute walk that ended now, one stored
 * point a minute, 80 m apart going north.
 */
public class LocationPointGenerator {

    public static Travel genrateTravel() {
        String travelId = UUID.randomUUID().toString();
        // Drops the milliseconds from the current time, so 1234567 ms becomes 1234000 ms. The
        // start time is 600000 ms earlier.
        long end = System.currentTimeMillis() / 1000 * 1000, start = end - 10 * 60_000L;
        // Runs i from 0 to 10 inclusive, which gives 11 points for 10 one-minute steps.
        for (int i = 0; i <= 10; i++) {
            LocationPoint point = new LocationPoint();
            point.setTravelId(travelId);
            // One degree of latitude is about 111,320 m, so each step adds about 0.000719 degrees.
            // The longitude stays fixed.
            point.setLatitude(22.5 + i * 80 / 111_320.0);
            point.setLongitutde(114.0);
            point.setDistance(i * 80);
            point.setStep(i * 110);
            point.setCal(i * 4.0);
            point.setTime(Travel.sdf.format(new Date(start + i * 60_000L)));
            point.save();
        }
        Travel travel = new Travel();
        travel.setTravelId(travelId);
        travel.setAccount(SpUtil.getString(ZalteViaApplication.mContext, "info_account_name", ""));
        travel.setStartTime(Travel.sdf.format(new Date(start)));
        travel.setEndTime(Travel.sdf.format(new Date(end)));
        // The date is the first ten characters of the formatted start time.
        travel.setDate(travel.getStartTime().substring(0, 10));
        // These totals equal the values of point i = 10: 600 s, 800 m stored as 0.8, 1100 steps
        // and 40 cal.
        travel.setUseTimeInt(600);
        travel.setDistnce(0.8);
        travel.setStep(1100);
        travel.setCal(40);
        return travel;
    }
}
