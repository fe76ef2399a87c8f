/*
 * Shows a finished trip: summary figures handed over in the launching intent are displayed, with
 * kilometres switched to miles when the inch setting is on. Average speed is worked out from the
 * trip's start and end time strings. The stored GPS points for the trip id are drawn on the map as
 * a blue line with start and end markers. onCreate fills the text views and builds the line style
 * before calling init, which needs both travelId and polylineOptions already set. The MapView is
 * kept in step with the activity by the forwarded lifecycle callbacks.
 */
package com.evmero.zaltevia.activity.gps;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;

import travel.TravelDao;
import app.util.TimeUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class GpsHistoryActivity extends SkinBaseActivity {

    public TextView unitText, distanceText, useTimeText, speedText, paceText, calText;
    public MapView mapView;
    public String travelId;
    public AMap aMap;
    public PolylineOptions polylineOptions;
    public TravelDao locationRepository;

    public boolean inchUnit;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gps_history);
        getSupportActionBar().hide();
        mapView = (MapView) findViewById(R.id.map);
        mapView.setDrawingCacheEnabled(true);
        // The map view gets the saved state here, before init asks it for its map.
        mapView.onCreate(savedInstanceState);

        distanceText = findViewById(R.id.tv_diantance_history);
        unitText = findViewById(R.id.gps_history_unit);
        useTimeText = findViewById(R.id.tv_use_time);
        paceText = findViewById(R.id.tv_peisu);
        calText = findViewById(R.id.tv_use_cal);
        speedText = findViewById(R.id.tv_shi_su);
        // Read once; it picks km or mile labels for both the distance and the speed.
        inchUnit = BaseUtil.isOpenLengthInch(this);

        travelId = getIntent().getStringExtra("travelId");
        // Missing double extras fall back to 0, and missing string extras come back as null.
        double distance = getIntent().getDoubleExtra("diantance",0);
        String useTime = getIntent().getStringExtra("usetime");
        String pace = getIntent().getStringExtra("peisu");
        double calValue = getIntent().getDoubleExtra("cal",0);

        String ss = "" + distance;
        // The distance goes through its string form into BigDecimalUtil.getDownDouble with 2
        // decimals, and that reduced value is what the text views show.
        double downDistance = BigDecimalUtil.getDownDouble(ss,2);

        distanceText.setText(String.valueOf(downDistance));
        unitText.setText("km");
        if (inchUnit) {
            // Replaces the km text set just above, converting the already reduced value.
            distanceText.setText(String.valueOf(LButil.kmToLBKM2(downDistance)));
            unitText.setText("mile");
        }

        useTimeText.setText(useTime);
        paceText.setText(pace);
        calText.setText(String.valueOf(BigDecimalUtil.getDownDouble("" + calValue, 2)));


        String startTime = getIntent().getStringExtra("StartTime");
        String endTime = getIntent().getStringExtra("EndTime");
        TimeDisBean timeDisBean;
        try {
            // A ParseException from either time string skips the whole speed block, so speedText
            // keeps its layout text.
            timeDisBean = TimeUtils.diffDateTimes(startTime,endTime);
            // average speed in km/h over the elapsed time
            long s1 = timeDisBean.getS();
            // Elapsed seconds are s plus hour times 3600 plus min times 60; 1 h 30 min 0 s gives
            // 5400 s, which is 1.5 h.
            double hour1 = timeDisBean.getHour() * 3600L;
            double min1 = timeDisBean.getMin() * 60.0;
            double allTimes = s1 + hour1 + min1;

            double hour = allTimes / 60 / 60;
            // For example, 12 km over 1.5 h gives 8.0. A zero elapsed time does not throw: double
            // division gives Infinity, or NaN when the distance is also 0.
            double speed = distance / hour;

            double temp = (BigDecimalUtil.getDownDouble("" + speed, 1));
            String st = String.valueOf(temp);
            speedText.setText(st + "km/h");
            if (inchUnit) {
                // The mile figure is converted from the one-decimal km/h value.
                speedText.setText(LButil.kmToLBKM1(temp) + "mile/h");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Only the line style is set here; the points are added in init.
        polylineOptions = new PolylineOptions().
                width(8).geodesic(true).color(Color.BLUE);
        init();
    }

    public final void init() {
        // The null check means the body runs once per activity instance, even if init is called
        // again.
        if (aMap == null) {
            aMap = mapView.getMap();

            locationRepository = TravelDao.getInstance();

            // Map labels are Chinese only when the device language is zh; every other language
            // gets English.
            if (Locale.getDefault().getLanguage().equals("zh")) {
                aMap.setMapLanguage("zh_cn");
            }else {
                aMap.setMapLanguage("en");
            }
            // Points come from the TravelDao singleton in the order stored; the first becomes the
            // start marker and the last the end marker.
            List<LocationPoint> loactionPoint = locationRepository.getPoints(travelId);
            Logger.t("GpsHistoryActivity").i("travelId :" + travelId);
            Logger.t("GpsHistoryActivity").i("loactionPoint :" + loactionPoint);

            List<LatLng> list = new ArrayList<>();
            LatLng temp;
            for (int i = 0, size = loactionPoint.size(); i < size; i++) {

                temp = new LatLng(loactionPoint.get(i).getLatitude(), loactionPoint.get(i).getLongitutde());

                list.add(temp);
            }

            int size = list.size();
            Logger.t("GpsHistoryActivity").i("size :" + size);
            // An empty track leaves the map without markers or a line. With a single point,
            // both markers sit on the same spot.
            if (size == 0) {
                return;
            }
            LatLng latEnd = list.get(size - 1);
            LatLng latStart = list.get(0);
            MarkerOptions markerOption = new MarkerOptions().position(latStart).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.fit_start_point));
            // The camera moves to the start and then to the end, so the view settles on the end
            // point at zoom 16.
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latStart, 16));
            aMap.addMarker(markerOption);


            MarkerOptions markerOption2 = new MarkerOptions().position(latEnd).icon(BitmapDescriptorFactory
                    .fromResource(R.drawable.fit_end_point));

            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latEnd, 16));
            aMap.addMarker(markerOption2);

            // The line joins every point in list order.
            polylineOptions.addAll(list);
            aMap.addPolyline(polylineOptions);

        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Each lifecycle callback is passed on so the map view can pause, resume, save state and
        // release its resources with the activity.
        mapView.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
