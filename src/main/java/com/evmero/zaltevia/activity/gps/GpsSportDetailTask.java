/*
 * Loads one recorded sport and shows it on the detail screen, in a stage chosen by the mode
 * number. Mode 0 reads a device sport's head, origin records and GPS list from SqlHelperUtil by
 * sportHeadCrc, stores them on the activity and posts updateSportDetail to the UI thread. Mode 1
 * reads a phone-recorded travel and its points from TravelDao by sportDbId, normalises the point
 * states, feeds per-minute statistics into the activity's pace, speed, calories and cadence data,
 * then posts a new task in mode 2 through runOnUiThread. Any other mode fills the summary views,
 * the info rows and the charts, draws the colored track with start and end markers, and schedules
 * a camera fit. The stages pass data to each other only through fields of the activity.
 */
package com.evmero.zaltevia.activity.gps;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.gps.data.GPSSportDataUtil;
import com.evmero.zaltevia.activity.gps.data.StatisticsCalculator;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.SportInfoItemBean;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.view.SportInfoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.logging.StringFormatter;
import app.util.TimeUtils;
import travel.TravelDao;

/**
 * Holds the stage number and the activity whose fields every stage reads and writes; modes 0 and 1
 * hand their view work to runOnUiThread instead of touching views themselves.
 */
public final class GpsSportDetailTask implements Runnable {

    /**
     * 0 loads a device sport, 1 loads a phone travel, and any other value runs the rendering
     * stage.
     */
    public final int mode;
    public final GPSSportGoogleDetailActivity detailActivity;

    public GpsSportDetailTask(final GPSSportGoogleDetailActivity parent, final int mode) {
        this.mode = mode;
        detailActivity = parent;
    }

    @Override
    public final void run() {
        final GPSSportGoogleDetailActivity activity = detailActivity;
        switch(mode) {
            case 0: {
                activity.sportHead = SqlHelperUtil.getInstance().getSportModelHead(activity.sportHeadCrc);
                activity.originBeans = SqlHelperUtil.getInstance().getSportModelOrigin(activity.sportHeadCrc);
                ArrayList<SportModeGpsBean> gpsBeans = new ArrayList<>();
                // A fresh list is assigned before it is filled, so a repeated run replaces the
                // earlier GPS beans instead of appending to them.
                activity.gpsBeans = gpsBeans;
                gpsBeans.addAll(SqlHelperUtil.getInstance().getSportModeGpsList(activity.sportHeadCrc));
                // The lambda reads the activity fields when it runs on the UI thread, after all
                // three queries have been stored.
                activity.runOnUiThread(() -> activity.updateSportDetail(activity.sportHead, activity.originBeans, activity.gpsBeans));
                break;
            }
            case 1: {
                // The same sportDbId keys both the travel row and its location points.
                activity.travel = TravelDao.getInstance().getTravel(activity.sportDbId);
                activity.locationPoints = TravelDao.getInstance().getPoints(activity.sportDbId);
                if (!activity.locationPoints.isEmpty()) {
                    // when no point carries a non-zero state, mark the first as start and the rest as moving
                    boolean flag = false;
                    Iterator<LocationPoint> iterator = activity.locationPoints.iterator();
                    // Stops at the first point whose state is non-zero; flag records whether such
                    // a point was found.
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        if (iterator.next().getState() != 0) {
                            flag = true;
                            break;
                        }
                    } while (true);
                    // Example: states [0,0,0] become [0,1,1], while [0,2,0] are left unchanged
                    // because the scan found a non-zero state.
                    if (!flag) {
                        for (int i = 0; i < activity.locationPoints.size(); i++) {
                            activity.locationPoints.get(i).setState(i != 0 ? 1 : 0);
                        }
                    }
                }
                Logger.t("GPSSportGoogleDetailActivity").e("-GPS运动-: 头部| " + activity.travel.toString());
                Logger.t("GPSSportGoogleDetailActivity").e(StringFormatter.appendList(activity.locationPoints, new StringBuilder("-GPS运动-: 坐标| ")));
                if (activity.locationPoints != null && activity.locationPoints.size() > 0) {
                    // Minute statistics are built relative to the travel's start time; when the
                    // result is null the four data objects are left as they were, and mode 2 reads
                    // them anyway.
                    activity.minuteStatisticsGroups = GPSSportDataUtil.LocationPoint2MinuteStatisticsData(activity.travel.getStartTime(), activity.locationPoints);
                    if (activity.minuteStatisticsGroups == null)
                        Logger.t("GPSSportGoogleDetailActivity").e("-initGPSData-: | 统计为null");
                    else
                        StatisticsCalculator.analyzeSportInfo(GPSSportDataUtil.getMinutesBetween(activity.locationPoints.get(0).getTime(),
                                activity.locationPoints.get(activity.locationPoints.size() - 1).getTime()),
                                activity.minuteStatisticsGroups, activity.paceData, activity.speedData, activity.caloriesData, activity.cadenceData);
                }
                // A new task with mode 2 is posted instead of continuing here, so all view updates
                // run on the UI thread.
                activity.runOnUiThread(new GpsSportDetailTask(activity, 2));
                break;
            }
            default:
                // With no points only the empty placeholder is made visible; no summary, chart,
                // map or peek-height work happens.
                if (activity.locationPoints == null || activity.locationPoints.size() <= 0) {
                    activity.vEmpty.setVisibility(View.VISIBLE);
                } else {
                    activity.vEmpty.setVisibility(View.INVISIBLE);
            		activity.vAltitude.setVisibility(View.GONE);
                    // Distance text and its unit both follow isInch: the mile label when true, the
                    // km label otherwise.
                    activity.tvDistance.setText(activity.travel.getDistanceStr(activity.isInch));
            		if (activity.isInch) {
            			activity.tvDistanceUnit.setText(activity.strUnitMile);
            		}  else {
            			activity.tvDistanceUnit.setText(activity.strUnitKm);
            		}

                    activity.tvSportSource.setText(R.string.ai_motion_app_workout);

                    int sportType = activity.travel.getSportType();

                    // The source icon is always the phone one, because this stage only renders
                    // phone-recorded travel.
                    activity.ivSourceType.setImageResource(R.drawable.sports_icon_record_source_phone);
                    activity.ivSportType.setImageResource(ResourceUtils.INSTANCE.getAppGPSSportTypeImg(sportType));
                    activity.tvSportType.setText(ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(sportType));
                    activity.tvSportTime.setText(TimeUtils.parseDateTime(activity.travel.getStartTime()).getYyyyMMdd_hhmmss_ap(activity.is24HourModel));

                    // Rows go in this order: time, calories, average speed, average pace, then
                    // steps and cadence unless the sport type is 2, then pause count and pause
                    // duration.
                    List<SportInfoItemBean> infoItems = activity.sportInfoItems;

                    String decimal = activity.travel.getUseTime();
                    infoItems.add(new SportInfoItemBean(decimal, activity.mStrSportTime));

                    decimal = activity.travel.getKcalStr();
                    infoItems.add(new SportInfoItemBean(decimal, activity.strHeat, activity.mStrKcal));

                    decimal = activity.travel.getRealSpeed(activity.isInch);
                    infoItems.add(new SportInfoItemBean(decimal, activity.strAvgSpeed, activity.getSpeedUnit(activity.isInch)));

                    // Average pace comes from paceData filled in mode 1, not from a travel field,
                    // and its unit label follows isInch.
                    decimal = activity.paceData.getRealAvgValue(activity.isInch);
                    infoItems.add(new SportInfoItemBean(decimal, activity.strAvgPace, activity.isInch ? activity.strUnitMile : activity.strUnitKm));

                    // Sport type 2 gets no step or cadence rows; the same type also hides the
                    // cadence chart and colors the track by speed instead of pace.
                    if (activity.travel.getSportType() != 2) {
                        infoItems.add(new SportInfoItemBean(activity.travel.getStep(), activity.strStep, activity.mUnitStep));
                        infoItems.add(new SportInfoItemBean(decimal = activity.travel.getRealCadence(), activity.strAvgStepFrequency, (new StringBuilder
                        ()).append(activity.mUnitStep).append("/").append(activity.mUnitMinute).toString()));
                    }
                    int pauseCount = activity.travel.getNumberOfPauses();
                    infoItems.add(new SportInfoItemBean(pauseCount, activity.strPauseCount, activity.strTimes));
                    decimal = activity.travel.getPauseDurationStr();
                    infoItems.add(new SportInfoItemBean(decimal, activity.strPauseDuration, ""));
                    activity.infoAdapter.notifyDataSetChanged();
               		Logger.t("GPSSportGoogleDetailActivity").e("-initGPSData-: 配速| " + activity.paceData);
               		Logger.t("GPSSportGoogleDetailActivity").e("-initGPSData-: 速度| " + activity.speedData);
               		Logger.t("GPSSportGoogleDetailActivity").e("-initGPSData-: 步频| " + activity.cadenceData);
               		Logger.t("GPSSportGoogleDetailActivity").e("-initGPSData-: 卡路里| " + activity.caloriesData);
               		activity.vHeartRate.setVisibility(View.GONE);

               		// Each chart section is hidden when its data is empty; otherwise the chart and
               		// its max, min and average labels are set in the unit chosen by isInch.
               		if (activity.paceData.isEmptyData()) {
                        activity.vPace.setVisibility(View.GONE);
                    } else {
                		activity.sivPace.setChartData(activity.paceData, activity.isInch);
                		activity.tvMaxPace.setText(activity.paceData.getRealMaxValue(activity.isInch));
                		activity.tvMinPace.setText(activity.paceData.getRealMinValue(activity.isInch));
                		activity.tvAvgPace.setText(activity.paceData.getRealAvgValue(activity.isInch));
                    }

                	if (activity.speedData.isEmptyData()) {
                        activity.vSpeed.setVisibility(View.GONE);
                    } else {
                		activity.sivSpeed.setChartData(activity.speedData, activity.isInch);
                		activity.tvMaxSpeed.setText(activity.speedData.getRealMaxValue(activity.isInch));
                		activity.tvMinSpeed.setText(activity.speedData.getRealMinValue(activity.isInch));
                		activity.tvAvgSpeed.setText(activity.speedData.getRealAvgValue(activity.isInch));
                	}

                	if (activity.caloriesData.isEmptyData()) {
                        activity.vCalories.setVisibility(View.GONE);
                    } else {
                		activity.sivCalories.setChartData(activity.caloriesData, activity.isInch);
                		activity.tvMaxCalories.setText(activity.caloriesData.getRealMaxValue(activity.isInch));
                		activity.tvMinCalories.setText(activity.caloriesData.getRealMinValue(activity.isInch));
                		activity.tvAvgCalories.setText(activity.caloriesData.getRealAvgValue(activity.isInch));
                    }

                	if (activity.cadenceData.isEmptyData() || activity.travel.getSportType() == 2) {
                        activity.vCadence.setVisibility(View.GONE);
                    } else {
                		activity.sivCadence.setChartData(activity.cadenceData, activity.isInch);
                		activity.tvMaxCadence.setText(activity.cadenceData.getRealMaxValue(activity.isInch));
                		activity.tvMinCadence.setText(activity.cadenceData.getRealMinValue(activity.isInch));
                		// The average cadence label uses the travel's own cadence, the same value
                		// as the cadence info row, not cadenceData's average.
                		activity.tvAvgCadence.setText(activity.travel.getRealCadence());
                    }

                	activity.sivHeartRate.setVisibility(View.GONE);
                	activity.infoAdapter.notifyDataSetChanged();
                	// Without a map, no markers, polylines or camera fit are added, but
                	// initPeekHeight still runs below.
                	if (activity.googleMap != null) {
	                    // The first segment gets the start marker and the last gets the end
	                    // marker; a track with one segment gets both on it.
	                    List<List<LocationPoint>> segmentList = GPSSportDataUtil.getSegmentPoints(activity.locationPoints);
	                    for (int position = 0; position < segmentList.size(); position++) {
	                        List<LocationPoint> locationPoints1 = segmentList.get(position);
	                        boolean isStartSegment = position == 0;
	                        boolean isEndSegment = position == segmentList.size() - 1;
	                        if (locationPoints1 != null && !locationPoints1.isEmpty()) {
	                            ArrayList<Integer> arrayList = new ArrayList<Integer>();
	                            int sportType1 = activity.travel.sportType;
	                        	arrayList.clear();
	                            // color of each minute of the sport, keyed by minute index
	                            HashMap<Integer, Integer> hashMap = new HashMap<Integer, Integer>();
	                            // Sport type 2 maps speed cells to colors; other types map pace
	                            // cells, cast to int, through the pace palette.
	                            if (sportType1 == 2) {
	                                List<List<SportInfoView.SportInfoCell>> cellData = activity.speedData.getCellData();
	                                ArrayList<SportInfoView.SportInfoCell> cellArrayList = new ArrayList<SportInfoView.SportInfoCell>();
	                                Iterator<List<SportInfoView.SportInfoCell>> cellIterator = cellData.iterator();
	                                while (cellIterator.hasNext()) {
	                                    cellArrayList.addAll(cellIterator.next());
	                                }
	                                // Cells from all rows are flattened and sorted by the cell's
	                                // own ordering; when two cells share a time, the later one in
	                                // that order wins the map entry.
	                                Collections.sort(cellArrayList);
	                                Iterator<SportInfoView.SportInfoCell> cellIterator1 = cellArrayList.iterator();
	                                SportInfoView.SportInfoCell sportInfoCell;
	                                while (cellIterator1.hasNext()) {
	                                    sportInfoCell = cellIterator1.next();
	                                    int[] colorWithSpeed = activity.getSpeedColorWithSpeed(sportInfoCell.getValue());
	                                    // The key is the cell time plus one; for example a cell at
	                                    // time 4 is stored under 5 and colors the points whose
	                                    // getMinuteIndex returns 5.
	                                    hashMap.put(sportInfoCell.getTime() + 1, colorWithSpeed[0]);
	                                }
	                            } else {
	                                List<List<SportInfoView.SportInfoCell>> cellData = activity.paceData.getCellData();
	                                ArrayList<SportInfoView.SportInfoCell> cellArrayList = new ArrayList<SportInfoView.SportInfoCell>();
	                                Iterator<List<SportInfoView.SportInfoCell>> cellIterator = cellData.iterator();
	                                while (cellIterator.hasNext()) {
	                                    cellArrayList.addAll(cellIterator.next());
	                                }
	                                Collections.sort(cellArrayList);
	                                Iterator<SportInfoView.SportInfoCell> cellIterator1 = cellArrayList.iterator();
	                                SportInfoView.SportInfoCell sportInfoCell;
	                                while (cellIterator1.hasNext()) {
	                                    sportInfoCell = cellIterator1.next();
	                                    int[] colorWithSpeed = activity.getPaceColorWithTypeAndPace((int) sportInfoCell.getValue());
	                                    hashMap.put(sportInfoCell.getTime() + 1, colorWithSpeed[0]);
	                                }
	                            }
	                            // Minute indexes are measured from the first point of the whole
	                            // sport, not from this segment's first point.
	                            String str = activity.locationPoints.get(0).getTime();

	                            Iterator<LocationPoint> locationPointIterator = locationPoints1.iterator();
	                            while (locationPointIterator.hasNext()) {
	                                LocationPoint next = locationPointIterator.next();
	                                // A point whose minute has no color entry falls back to
	                                // colorPalette[0].
	                                int minuteIndex = next.getMinuteIndex(str);
	                                Integer integer = hashMap.get(minuteIndex);
	                                if (integer == null) {
	                                    integer = activity.colorPalette[0];
	                                }
	                                Logger.t("GPSSportGoogleDetailActivity").e("-getColorListWithLocationPointList-: | 第" + minuteIndex + "分钟点 颜色 = " + integer + " 时间 = " + next.getTime() + "  开始时间 = " + str);
	                                arrayList.add(integer);
	                            }
	                            // This options object is never added; only the width-12 options
	                            // built per color run below reach the map.
	                            PolylineOptions polylineOptions = new PolylineOptions().geodesic(true).zIndex(1000.0f);
	                            int size = locationPoints1.size();
	                            // mapPoints is cleared for each segment, so it holds only this
	                            // segment's points and gives the marker positions.
	                            activity.mapPoints.clear();
	                            for (int i = 0; i < size; i++) {
	                                activity.mapPoints.add(new LatLng(locationPoints1.get(i).getLatitude(), locationPoints1.get(i).getLongitutde()));
	                            }
	                            int size2 = activity.mapPoints.size();
	                            Logger.t("GPSSportGoogleDetailActivity").i(app.logging.StringFormatter.concat("size :", size2));
	                            LatLng latLng = activity.mapPoints.get(0);
	                            // Both markers are scaled to 22 by 28 dp bitmaps.
	                            int dp2px = ViewUtil.dp2px(activity, 22.0f);
	                            int dp2px2 = ViewUtil.dp2px(activity, 28.0f);

	                            if (isStartSegment) {
	                                activity.googleMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fit_start_point), dp2px, dp2px2, false))));
	                            }
	                            if (isEndSegment) {
	                                activity.googleMap.addMarker(new MarkerOptions().position(activity.mapPoints.get(size2 - 1)).icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(BitmapFactory.decodeResource(activity.getResources(), R.drawable.fit_end_point), dp2px, dp2px2, false))));
	                            }
	                            // The first point's color opens the first color run.
	                            int intValue = arrayList.get(0);
	                            if (arrayList.size() == 0 || arrayList.get(0) == null) {
	                                intValue = activity.colorPalette[0];
	                            }
	                            // draw one polyline per run of points sharing the same color
	                            ArrayList<LatLng> arrayList4 = new ArrayList<LatLng>();
	                            // Trace with colors [A,A,B,B,A]: A is drawn over points 0–1, B
	                            // over 1–3 and A over 3–4; each new run starts with the previous
	                            // point so adjacent runs meet without a gap.
	                            for (int i2 = 0; i2 < locationPoints1.size(); i2++) {
	                                arrayList.get(i2);
	                                int intValue2 = arrayList.get(i2);
	                                if (intValue2 == intValue) {
	                                    arrayList4.add(new LatLng(locationPoints1.get(i2).getLatitude(), locationPoints1.get(i2).getLongitutde()));
	                                } else {
	                                    if (arrayList4.size() > 0) {
	                                        polylineOptions = new PolylineOptions().width(12.0f).color(intValue).addAll(arrayList4).zIndex(1000.0f);
	                                        activity.googleMap.addPolyline(polylineOptions);
	                                    }
	                                    intValue = arrayList.get(i2);
	                                    arrayList4.clear();
	                                    if (i2 > 0) {
	                                        arrayList4.add(new LatLng(locationPoints1.get(i2 - 1).getLatitude(), locationPoints1.get(i2 - 1).getLongitutde()));
	                                    }
	                                    arrayList4.add(new LatLng(locationPoints1.get(i2).getLatitude(), locationPoints1.get(i2).getLongitutde()));
	                                }
	                            }
	                            // Flushes the last run, which the loop never draws itself.
	                            if (arrayList4.size() > 0) {
	                                polylineOptions = new PolylineOptions().width(12.0f).color(intValue).addAll(arrayList4).zIndex(1000.0f);
	                                activity.googleMap.addPolyline(polylineOptions);
	                            }
	                        }
	                    }
	                    // pendingPoints collects the points of every segment, so the camera fit
	                    // covers the whole track and not just the last segment.
	                    activity.pendingPoints.clear();
	                    Iterator<LocationPoint> it2 = activity.locationPoints.iterator();
	                    while (it2.hasNext()) {
	                        LocationPoint point = it2.next();
	                        activity.pendingPoints.add(new LatLng(point.getLatitude(), point.getLongitutde()));
	                    }
	                    // The fit is deferred to a global layout pass of mapView, which
	                    // TrackFitLayoutListener handles using pendingPoints.
	                    activity.mapView.getViewTreeObserver().addOnGlobalLayoutListener(new TrackFitLayoutListener(activity, activity.pendingPoints));
	            	}
                    // Runs after the summary, charts and map are filled, whether or not a map was
                    // available.
                    activity.initPeekHeight();
                }
                break;
        }
    }

}
