/*
 * Turns timestamped GPS track points into per-minute exercise figures and formats speed and pace
 * text. LocationPoint2MinuteStatisticsData is the entry point: getSegmentPoints splits the points
 * into segments, starting a new one at each point whose state is 0, and calculateMetrics buckets
 * each segment by minute index and derives steps per minute, pace, speed, calories and distance
 * per bucket. All date text is parsed and formatted through the shared static sdf, and the sorting
 * steps reorder the caller's list in place. The distance helpers, getMinutesBetween, m2Speed and
 * getPaceStr stand alone.
 */
package com.evmero.zaltevia.activity.gps.data;

import android.location.Location;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.LButil;
import com.evmero.zaltevia.view.SportInfoView;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import app.logging.StringFormatter;

public class GPSSportDataUtil {
    private final static String TAG = "GPSSportDataUtil";
    /**
     * One formatter instance shared by every method here for parsing point times and formatting
     * minute start times, so all time strings must match this pattern.
     */
    public final static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
    // 示例轨迹数据：经度,纬度,值 以空格分隔
    String sourceData = "0.000000,0.000000,0.000000 0.000100,0.000100,0.000000 0.000200,0.000200,0.000000";

    /**
     * Straight-line distance in metres from Android's Location.distanceTo; the provider names
     * given to the two Location objects play no part in the result.
     */
    public static float calculateDistance(LatLng latLng,LatLng latLng2) {
        Location startP = new Location("pointA");
        startP.setLatitude(latLng.latitude);
        startP.setLongitude(latLng.longitude);
        Location endP = new Location("pointB");
        endP.setLatitude(latLng2.latitude);
        endP.setLongitude(latLng2.longitude);
        float distance = startP.distanceTo(endP); // in meters
        return distance;
    }

    /**
     * 这个方法可以算出两点之间的距离，单位为m
     *
     * @param lngS 起点经度
     * @param latS 起点纬度
     * @param lngE 终点经度
     * @param latE 终点纬度
     * @return double  单位是m
     */
    public static double getDistanceWith2Points(double lngS, double latS,double lngE, double latE)  {
        // Identical coordinates return 0 at once without calling AMap.
        if (lngS == lngE && latS == latE) {
            return 0.0;
        }
        com.amap.api.maps.model.LatLng startLL = new com.amap.api.maps.model.LatLng(latS,lngS);
        com.amap.api.maps.model.LatLng endLL = new com.amap.api.maps.model.LatLng(latE,lngE);
        double ld = 0.0;
        ld = AMapUtils.calculateLineDistance(startLL, endLL);
        return Math.abs(ld);

    }
    /**
     * Same AMap line distance as the overload above, but takes AMap LatLng objects; a null start
     * point yields 0 instead of a distance.
     */
    public static double getDistanceWith2Points(com.amap.api.maps.model.LatLng startLL, com.amap.api.maps.model.LatLng endLL)  {
        if (startLL == null) { ////全是0表示第一次没有数据
            return 0;
        }
        double lngS = startLL.longitude;
        double latS = startLL.latitude;
        double lngE = endLL.longitude;
        double latE = endLL.latitude;
        if (lngS == lngE && latS == latE) {
            return 0;
        }
        double ld = 0;
        ld = AMapUtils.calculateLineDistance(startLL, endLL);
        return Math.abs(ld);

    }
    /**
     * Returns the absolute gap in whole minutes, rounding any leftover seconds up: 61 s gives 1 +
     * 1 = 2, 120 s gives exactly 2, 0 s gives 0, so argument order does not matter.
     */
    public static  int getMinutesBetween(Date startTime, Date endTime) {
        if(startTime == null || endTime == null){
            return 0;
        }
        // 计算两个日期之间的秒数差
        long secondsDiff = Math.abs(endTime.getTime() - startTime.getTime()) / 1000;
        // 转换为分钟数差
        boolean isFlowSecond = secondsDiff % 60 == 0;
        int minutesDiff = (int) (secondsDiff / 60);
        if (!isFlowSecond){
            minutesDiff++;
        }
        return minutesDiff;
    }

    /**
     * If either string fails to parse with sdf, the exception is printed and minDiff stays 0, so a
     * parse failure looks the same as a zero gap.
     */
    public static int getMinutesBetween(String startTimeStr,String endTimeStr){
        if (startTimeStr == null || endTimeStr == null){
            return 0 ;
        }else {
            int minDiff = 0;
            try {
                minDiff = getMinutesBetween(sdf.parse(startTimeStr), sdf.parse(endTimeStr));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return minDiff;
        }
    }
    // 按分钟分组坐标点，并计算每分钟的步频、配速和速度
    public static List<MinuteStatistics> calculateMetrics(String date,
            List<LocationPoint> locationPoints) {
        List<MinuteStatistics> statistics = new ArrayList<>();
        if (locationPoints == null || locationPoints.isEmpty() ) {
            return statistics;
        }
        if (TextUtils.isEmpty(date)){
            return statistics;
        }
        // Both sorts reorder the caller's list in place. Collections.sort is stable, so after the
        // second sort by parsed time, points with equal times keep their natural order; a time
        // that fails to parse makes the comparator report the pair as equal.
        Collections.sort(locationPoints);

        Collections.sort(locationPoints, new Comparator<LocationPoint>() {
            @Override
            public int compare(LocationPoint o1, LocationPoint o2) {
                try {
                    return sdf.parse(o1.getTime()).compareTo(sdf.parse(o2.getTime()));
                } catch (ParseException e) {
                    e.printStackTrace();
                    return 0;
                }
            }
        });

        Map<Integer, List<LocationPoint>> locationPointMap = new TreeMap<>();
        List<LocationPoint> points = null;
        Integer minuteIndex = null;    //上一分钟点
        TimeBean currentBaseTimeBean = TimeBean.getTimeBeanByFormat(date);
        for (LocationPoint point : locationPoints) {
            Logger.t(TAG).e("-坐标点-: | 数据" + point.toSmartString());
            // The minute bucket comes from the point itself relative to the segment date; the
            // TreeMap keeps buckets in ascending minute order for the output.
            minuteIndex = point.getMinuteIndex(date);
            points = locationPointMap.get(minuteIndex);
            if (points == null || points.isEmpty()) {
                points = new ArrayList<>();
                locationPointMap.put(minuteIndex, points);
            }
            TimeBean currentMinutePointTimeBean = point.getTimeBean();

            // diff is used only in the log line below and does not affect the result.
            int diff = currentBaseTimeBean.getSecondsDiff(currentMinutePointTimeBean);
            Logger.t(TAG).e("-calculateMetrics-: | 第"+minuteIndex+"分钟点，开始："+date+",点："+point.getTime()+" 时间差 = "+diff+" ----> point = " +point.toSmartString());
            points.add(point);
        }
        //测试
        for (Map.Entry<Integer, List<LocationPoint>> point : locationPointMap.entrySet()) {
            int minuteIndex2 = point.getKey();
            Logger.t(TAG).e(StringFormatter.appendSize(point.getValue(), new StringBuilder("-calculateMetrics-: |  ==================== ==================== 第" + minuteIndex2 + "分钟 === 个数 = ")));
            for (LocationPoint point1 : point.getValue()) {
                Logger.t(TAG).e("-calculateMetrics-: | 第" + minuteIndex2 + "分钟点 = " + point1.toSmartString());
            }
        }
        // points and minuteIndex still refer to the last bucket from the loop, so this put stores
        // the same list under the same key again.
        if (minuteIndex!=null) {   //最后一分钟剩余的点也要加入
            locationPointMap.put(minuteIndex, points);
        }
        Gson gson = null;
        GsonBuilder builder = new GsonBuilder();
        // The serializer and the JSON built from it feed only the log output; they do not change
        // the statistics.
        builder.registerTypeAdapter(LocationPoint.class, new JsonSerializer<LocationPoint>() {
            @Override
            public JsonElement serialize(LocationPoint src, Type typeOfSrc, JsonSerializationContext context) {
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("latitude", src.getLatitude());
                jsonObject.addProperty("longitude", src.getLongitutde());
                jsonObject.addProperty("time", src.getTime());
                jsonObject.addProperty("state", src.getState());
                jsonObject.addProperty("step", src.getStep());
                jsonObject.addProperty("distance", src.getDistance());
                jsonObject.addProperty("cal", src.getCal());
                return jsonObject;
            }
        });
        gson = builder.create();
         Type listType = new TypeToken<List<LocationPoint>>(){}.getType();

        for (Map.Entry<Integer, List<LocationPoint>> minutePointEntry : locationPointMap.entrySet()) {
            int minuteIndex2 = minutePointEntry.getKey();
            points = minutePointEntry.getValue();
            if (points.size() == 0) {
                continue;
            }
            String json = gson.toJson(points,listType);
            Logger.t(TAG).e(StringFormatter.concat("-JSON-: | ", json));
            Date d = null;
            try {
                // The first point's time becomes the minute's start date; a parse failure here
                // aborts the whole calculation as a RuntimeException rather than skipping the
                // minute.
                d = sdf.parse(points.get(0).getTime());
            } catch (ParseException e) {
                throw new RuntimeException(e);
            }
            int dTime = 2;  //时差，单位秒
            // dTime is the span the sums cover. With several points it is the seconds between the
            // first and last point, and 60 when they share a time. With one point it is the
            // absolute gap to the preceding point in the whole segment list, or 2 when there is
            // none.
            if (points.size() > 1) {
                dTime = points.get(0).getSecondsWithOtherPoint(points.get(points.size() - 1));
                if(dTime==0){
                    dTime=60;
                }
            } else {  //一个点要算和上一个点的间距时间
                LocationPoint prePoint = getPrePoint(points.get(0),locationPoints);   //用当前数据集合中的index得到上一个点
                if (prePoint!= null) {
                    dTime = points.get(0).getSecondsWithOtherPoint(prePoint);
                    dTime = Math.abs(dTime);
                } else {
                    dTime = 2;
                }
            }

            int tempSteps = 0;
            float traveledDistance = 0;
            float outCal = 0;
            for (LocationPoint point : points) {
                // Negative steps and distances are clamped to 0 before summing, but calories are
                // summed as given.
                tempSteps += Math.max(0, point.getStep());
                traveledDistance += Math.max(0, point.getDistance());
                outCal += point.getCal();
            }

            // 把用时折算为一分钟的倍率
            float timePieceMin = 60F/dTime;
            int stepStepMin = (int) (tempSteps * timePieceMin);
            float paceSecondsKmPerMin = 0;
            // Zero distance leaves pace at 0 instead of dividing by zero.
            if(traveledDistance>0) { //防止除以0
                paceSecondsKmPerMin = 1000F / (traveledDistance * timePieceMin);
            }
            float speedkmHour = 60F * traveledDistance * timePieceMin / 1000F;
            Logger.t(TAG).e("-计算速度-: | 开始时间 ="+sdf.format(d) + " 第" +  minuteIndex2 + "分钟 用时"+dTime+"秒走了"+traveledDistance+"米"+"  速度为"+speedkmHour+"公里/小时"
                 );
            MinuteStatistics minuteStatistics = new MinuteStatistics(d, minuteIndex2, stepStepMin, paceSecondsKmPerMin, speedkmHour , outCal , traveledDistance,dTime );
            statistics.add(minuteStatistics);
        }
        return statistics;
    }
    // 在排好序的全部点中找到给定点的前一个点
    private static LocationPoint getPrePoint(LocationPoint point , List<LocationPoint> all) {
        Collections.sort(all);   //先排序，按照时序进行
        int index = 0;
        for (int i = 0;i<all.size();i++) {
            LocationPoint temp_point = all.get(i);
            if (temp_point.toSmartString().equals(point.toSmartString())) {
                index = i;
                break;
            }
        }
        index = index - 1;
        LocationPoint prePoint = null;
        if (index>=0 && index < all.size()) {
            prePoint = all.get(index);
        }
        return prePoint;
    }
    /**
     * 按时序把坐标点拆分为多段，state 为 0 的点是一段的开始
     */
    public static List<List<LocationPoint>> getSegmentPoints(List<LocationPoint> _all) {
        // Sorts the caller's list in place. Points before the first state-0 point fall into no
        // segment and are dropped. Example: states 0,1,1,0,1 give [[0,1,1],[0,1]].
        Collections.sort(_all);   //先排序，按照时序进行
        for (LocationPoint point : _all) {
            Logger.t(TAG).e("-getSegmentPoints-: | "+point);
        }
        List<List<LocationPoint>>  locaSegments = new ArrayList<>();
        for (LocationPoint point : _all) {
            if (point.getState() == 0) {    //分段的开始
                locaSegments.add(new ArrayList<>());
            }
            if (locaSegments.size() - 1 >= 0) {
                List<LocationPoint>  segment = locaSegments.get( locaSegments.size() - 1) ;
                segment.add(point);
            }
        }
        return  locaSegments;
    }

    ///总坐标，转换为列表，列表中每个元组元素是一个数据段，一段可能会被分为多个分钟，使用MinuteStatistics表示
    public static List<List<MinuteStatistics>> LocationPoint2MinuteStatisticsData(String _date, List<LocationPoint> _all){
        // Returns null, not an empty list, for null or empty input and when the first element as
        // passed, before any sorting, does not have state 0.
        if (_all == null || _all.isEmpty()) {
            return null;
        }
        LocationPoint base_point = _all.get(0);
        Logger.t(TAG).e("-LocationPoint2MinuteStatisticsData-: | "+base_point);
        //只处理一下正常的情况
        if (base_point.getState() != 0) {
            return null;
        }
        List<List<LocationPoint>> segmentSlist = getSegmentPoints(_all);  //先拆分每一段
        Logger.t(TAG).e(StringFormatter.appendSize(_all,new StringBuilder("-LocationPoint2MinuteStatisticsData-: | 总坐标数：")));
        Logger.t(TAG).e(StringFormatter.appendSize(segmentSlist,new StringBuilder("-LocationPoint2MinuteStatisticsData-: | 数据端数：")));

        ArrayList<List<MinuteStatistics>> locations = new ArrayList<>();
        //第二步,对于每段进行计算
        for (List<LocationPoint> segments:segmentSlist) {
            Logger.t(TAG).e(StringFormatter.appendSize(segments,new StringBuilder("-LocationPoint2MinuteStatisticsData-: | 单段数据个数：")));
            for (LocationPoint point: segments) {
                Logger.t(TAG).e("-LocationPoint2MinuteStatisticsData-: | point："+point.toSmartString());
            }
            // Each segment is bucketed against the same _date, so minute indexes in different
            // segments share one base time; the result holds one list per segment, in segment
            // order.
            List<MinuteStatistics> minuteStatisticsList = calculateMetrics(_date, segments);
            for (MinuteStatistics statistic: minuteStatisticsList) {
                Logger.t(TAG).e("-LocationPoint2MinuteStatisticsData-: GPS运动分钟统计| "+ statistic);
            }
            locations.add(minuteStatisticsList);
        }
        return locations;
    }


    /**
     * The input is metres per hour, divided by 1000 to get kilometres before formatting. Miles go
     * through LButil.kmToLBKM1 and kilometres through BigDecimalUtil.getDownDouble with scale 2.
     * readIsShow only decides whether a unit suffix is appended.
     */
    public static String m2Speed(int speedInMeterPerHour, boolean isMileUnit,
            boolean readIsShow) {
        //把米每小时换算成速度文本
        String topSpeedStr;
        if (isMileUnit) {
            String chSpeedStr = LButil
                    .kmToLBKM1(speedInMeterPerHour / 1000.0)
                    + "";
            topSpeedStr = chSpeedStr + ((readIsShow) ? "mile/h" : "");
        } else {
            double speedVaule = speedInMeterPerHour / 1000.0;
            String chSpeedStr = BigDecimalUtil.getDownDouble(("" + speedVaule), 2)
                    + "";
            topSpeedStr = chSpeedStr + ((readIsShow) ? "km/h" : "");
        }
        return topSpeedStr;
    }

    /**
     * For miles the seconds are divided by 0.62138 and truncated before being split: 300 gives
     * 482, shown as 8′2″. Seconds are not zero-padded.
     */
    public static String getPaceStr(boolean isMileUnit, int paceSeconds) {
        int pace = paceSeconds;
        if (isMileUnit) {
            double paceVaule = pace / 0.62138;
            pace = (int) paceVaule;
        }
        int min = pace / 60;
        int sec = pace % 60;
        if (isMileUnit) {
            // Caps the display at 160′54″, which is 9654 seconds, for miles and at 99′59″, which
            // is 5999 seconds, for kilometres.
            if (pace > 9654) {
                min = 160;
                sec = 54;
            }
        } else {
            if (pace > 5999) {
                min = 99;
                sec = 59;
            }
        }
        String chPaceStr = min + "′" + sec + "″";
        return chPaceStr;
    }

    public static void adb(int[] time, float[] distance, int[] stepNum,
            SportInfoView.SportInfoData durationSportInfoData, SportInfoView.SportInfoData distanceSportInfoData,
            SportInfoView.SportInfoData avgPaceSportInfoData, SportInfoView.SportInfoData caloriesSportInfoData) {
    }


}
