/*
 * Shows one recorded trip. onCreate fills the summary text views from the launching intent's
 * extras: distance, time, pace, calories, and start and end times. It builds a MapView in code
 * inside map_container and asks for the map asynchronously. When onMapReady fires, it loads the
 * trip's stored points by travelId and draws them as a blue geodesic polyline with start and end
 * markers. It also logs a summed point-to-point distance. The activity's lifecycle calls are
 * passed on to the MapView, and distance and speed switch from kilometres to miles when the
 * length-inch setting is on.
 */
package com.evmero.zaltevia.activity.gps;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeDisBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;

import java.text.ParseException;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import travel.TravelDao;
import solid.ren.skinlibrary.base.SkinBaseActivity;
import app.util.TimeUtils;

public class GoogleGpsHistoryActivity extends SkinBaseActivity implements OnMapReadyCallback {

    /**
     * Created in code rather than inflated from the layout, so each lifecycle override below must
     * forward its call to it.
     */
    public MapView mapView;
    public GoogleMap googleMap;//google地图控件
    public LinearLayout mapContainer;//google地图的控件的容器
    public  TextView useTimeView;
    public  TextView paceView;
    public  TextView calView;
    public  TextView speedView;
    public  String travelId;
    public  TextView unitView;
    /**
     * Read once in onCreate from BaseUtil.isOpenLengthInch; true makes distance and speed show in
     * miles.
     */
    public  boolean isLengthInch=false;
    public TextView distanceView;
    /**
     * Route style, set up in onCreate; onMapReady adds the trip's points to it and hands it to the
     * map.
     */
    public PolylineOptions polylineOptions;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_googlegps_history);
        getSupportActionBar().hide();
        Logger.t("GoogleGpsHistoryActivity").i("GoogleGpsHistoryActivity onCreate");
        mapContainer = (LinearLayout) findViewById(R.id.map_container);

        GoogleMapOptions gmo = new GoogleMapOptions();
        // The camera opens at 0,0 with zoom 16 and stays there until onMapReady moves it to the
        // trip's points.
        LatLng mapCenter =new LatLng(0.0,0.0);
        //设置地图中心点，地图将移至此处
        gmo.camera(new CameraPosition(mapCenter, 16f, 0f, 0f));
        mapView = new MapView(this,gmo);
        // Passing null means no earlier saved map state is restored into this view.
        mapView.onCreate(null);
        mapView.onResume();
        LinearLayout.LayoutParams mapParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mapContainer.addView(mapView, mapParams);

        //定义路径点的颜色、宽度
        polylineOptions = new PolylineOptions()
                .width(8)
                .geodesic(true)
                .color(Color.BLUE);
        //向地图对象设置监听器
        mapView.getMapAsync(this);



        distanceView=(TextView)findViewById(R.id.tv_diantance_history);
        unitView=(TextView)findViewById(R.id.gps_history_unit);
        useTimeView=(TextView)findViewById(R.id.tv_use_time);
        paceView=(TextView)findViewById(R.id.tv_peisu);
        calView=(TextView)findViewById(R.id.tv_use_cal);
        speedView=(TextView)findViewById(R.id.tv_shi_su);
        isLengthInch = BaseUtil.isOpenLengthInch(this);

        // onMapReady needs this id to load the trip's points, so it must be set in onCreate.
        travelId = getIntent().getStringExtra("travelId");
        // Missing double extras fall back to 0; missing string extras come back as null and reach
        // setText or diffDateTimes as null.
        double diantance = getIntent().getDoubleExtra("diantance", 0);
        String usetime = getIntent().getStringExtra("usetime");
        String peisu = getIntent().getStringExtra("peisu");
        double cal = getIntent().getDoubleExtra("cal", 0);
        // The double is turned into a string first, e.g. 3.14159 becomes "3.14159", and
        // BigDecimalUtil.getDownDouble is called with 2 as its second argument.
        double downDiantance = BigDecimalUtil.getDownDouble(diantance + "",2);
        distanceView.setText(String.valueOf(downDiantance));
        unitView.setText("km");
        // The kilometre text set just above is replaced by the result of LButil.kmToLBKM2 and the
        // unit "mile".
        if(isLengthInch){
            double d = LButil.kmToLBKM2(downDiantance);
            distanceView.setText(String.valueOf(d));
            unitView.setText("mile");
        }

        useTimeView.setText(usetime);
        paceView.setText(peisu);
        cal = BigDecimalUtil.getDownDouble(cal + "",2);
        calView.setText(String.valueOf(cal) + getString(R.string.gps_kcal_s));
        String startTime = getIntent().getStringExtra("StartTime");
        String endTime = getIntent().getStringExtra("EndTime");

        try {
            // If diffDateTimes throws ParseException, nothing below runs, and the speed view keeps
            // whatever text the layout gave it.
            TimeDisBean timeDisBean = TimeUtils.diffDateTimes(startTime, endTime);
            // Example: 1 hour, 30 minutes and 0 seconds gives 5400 s, which is 1.5 hours; a
            // distance of 6 then gives 4.0 km/h.
            double usetimeSec = timeDisBean.getMin() * 60.0 + timeDisBean.getS() + timeDisBean.getHour() * 3600L;
            double diantancehour = usetimeSec / 60.0 / 60.0;
            // Speed comes from the raw distance extra and the extras' start and end times, not
            // from the stored points; a zero duration makes the double quotient infinite or NaN
            // before it reaches getDownDouble.
            double dVal = BigDecimalUtil.getDownDouble(diantance / diantancehour + "",1);
            String speedVal = String.valueOf(dVal);
            speedView.setText(speedVal + "km/h");

            if(isLengthInch){
                double mileSpeed= LButil.kmToLBKM1(dVal);
                speedView.setText(mileSpeed + "mile/h");
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

        polylineOptions = new PolylineOptions()
                .width(8)
                .geodesic(true)
                .color(Color.BLUE);

    }



    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            try {
                //在activity执行onDestroy时必须调用mapView.onDestroy()
                mapView.onDestroy();
            } catch (Exception e) {
                // ignored
            }

        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (mapView != null) {
            try {
                //在activity执行onPause时必须调用mapView. onPause ()
                mapView.onPause();
            } catch (Exception e) {
                // ignored
            }

        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (mapView != null) {
            try {
                //在activity执行onResume时必须调用mapView. onResume ()
                mapView.onResume();
            } catch (Exception e) {
                // ignored
            }

        }


    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            try {
                //在activity执行onSaveInstanceState时执行mapView. onSaveInstanceState (outState)
                mapView.onSaveInstanceState(outState);
            } catch (Exception e) {
                // ignored
            }
        }


    }

    /**
     * Called once the map is ready. It turns the stored points into LatLngs in list order and sums
     * the length of each segment between neighbouring points, then places markers, the camera and
     * the polyline.
     */
    @Override
    public final void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        TravelDao travelDao = TravelDao.getInstance();
        // The order of this list is the order in which the route is drawn.
        List<LocationPoint> loactionPoint = travelDao.getPoints(travelId);
        Logger.t("GoogleGpsHistoryActivity").i("travelId :"+travelId);
        Logger.t("GoogleGpsHistoryActivity").i("loactionPoint :"+ loactionPoint);
        LinkedList<LatLng> latLngs = new LinkedList<>();
        float sumDistance = 0;
        Iterator<LocationPoint> iterator = loactionPoint.iterator();
        LatLng lastLatLng = null;
        LatLng currentLatLng;
        while (iterator.hasNext()){
            LocationPoint next = iterator.next();
            double latitude = next.getLatitude();
            double longitutde = next.getLongitutde();
            latLngs.add(new LatLng(latitude,longitutde));
            currentLatLng = new LatLng(latitude,longitutde);
            // The first point has no predecessor, so it adds no distance and is only logged.
            if (lastLatLng!=null){
                double lon1 = lastLatLng.longitude;//起点经度
                double lat1 = lastLatLng.latitude;//起点纬度
                double lon2 = currentLatLng.longitude;//终点经度
                double lat2 = currentLatLng.latitude;//终点纬度

                // degrees to radians
                double radLon1 = lon1 * 0.01745329251994329;
                double radLat1 = lat1 * 0.01745329251994329;
                double radLon2 = lon2 * 0.01745329251994329;
                double radLat2 = lat2 * 0.01745329251994329;

                double sinLon1 = Math.sin(radLon1);
                double sinLat1 = Math.sin(radLat1);
                double cosLon1 = Math.cos(radLon1);
                double cosLat1 = Math.cos(radLat1);
                double sinLon2 = Math.sin(radLon2);
                double sinLat2 = Math.sin(radLat2);
                double cosLon2 = Math.cos(radLon2);
                double cosLat2 = Math.cos(radLat2);

                // difference of both points as vectors on the unit sphere
                double dx = cosLon1 * cosLat1 - cosLon2 * cosLat2;
                double dy = cosLat1 * sinLon1 - cosLat2 * sinLon2;
                double dz = sinLat1 - sinLat2;

                // chord length to arc length, scaled by the earth's diameter in meters
                float transform = (float) (Math.asin(Math.sqrt(dz * dz + (dy * dy + dx * dx)) / 2.0) * 1.27420015798544E07);

                // Example: points 0,0 and 0,1 degrees give a chord of about 0.017453; halved, that
                // is about 0.0087266, its asin is about the same, and times the diameter it gives
                // about 111195 m. The total is a float kept only for the log.
                sumDistance+=transform;
                Logger.t("GoogleGpsHistoryActivity").i("distance="+transform+",clat:"+latitude+",clong:"+longitutde+",llat:"+lastLatLng.latitude+",llong:"+lastLatLng.longitude);

            }else {
                Logger.t("GoogleGpsHistoryActivity").i("latitude:"+latitude+",longitutde:"+longitutde);
            }
            // Each segment uses this point as its start on the next pass.
            lastLatLng=currentLatLng;
        }
        Logger.t("GoogleGpsHistoryActivity").i("sumDistance:"+sumDistance);


        // getFirst and getLast throw NoSuchElementException on an empty list, so a trip with no
        // stored points returns here and leaves the map at its start position.
        int size = latLngs.size();
        Logger.t("GoogleGpsHistoryActivity").i("size :"+size);
        if (size == 0) {
            return;
        }
        //设置起点，并添加标记
        LatLng latLngStart = latLngs.getFirst();
        MarkerOptions markerOptionsStart = new MarkerOptions();


        // The cast needs the drawable to be a BitmapDrawable; the icon is scaled to 34 by 45
        // pixels without filtering.
        Bitmap bitmapFrom = ((BitmapDrawable) getResources().getDrawable(R.drawable.fit_start_point)).getBitmap();
        Bitmap bitmapFrom1 = Bitmap.createScaledBitmap(bitmapFrom,34,45,false);
        this.googleMap.addMarker(markerOptionsStart.position(latLngStart).icon(BitmapDescriptorFactory.fromBitmap(bitmapFrom1)));
        // This move is replaced by the end-point move below, so the camera ends centred on the
        // last point at zoom 15.5.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngStart, 15.5f));



        //设置终点，并添加标记
        LatLng latLngEnd = latLngs.getLast();
        MarkerOptions markerOptionsEnd = new MarkerOptions();
        Bitmap bitmapEnd = ((BitmapDrawable) getResources().getDrawable(R.drawable.fit_end_point)).getBitmap();
        Bitmap bitmapEnd1 = Bitmap.createScaledBitmap(bitmapEnd,34,45,false);
        this.googleMap.addMarker(markerOptionsEnd.position(latLngEnd).icon(BitmapDescriptorFactory.fromBitmap(bitmapEnd1)));
        // With a single stored point, the start and end markers sit on the same spot.
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLngEnd, 15.5f));


        // Points are added in stored order to the options built in onCreate, and the polyline is
        // drawn from them.
        polylineOptions.addAll(latLngs);
        googleMap.addPolyline(polylineOptions);

    }


}
