/*
 * Converts points among WGS-84, GCJ-02 and BD-09, tests whether a point lies in China, and
 * measures and validates positions. WGS-84 to GCJ-02 goes through one shared AMap
 * CoordinateConverter, and only when the ray-casting test over CHINA_POLYGON passes; otherwise the
 * input comes back as it was. The reverse direction applies a closed-form WGS-84 to GCJ-02 shift
 * (transform with transformLat and transformLon, using pi, a and ee) and then inverts it
 * approximately, gated only by the simpler outOfChina rectangle. BD-09 conversions are
 * closed-form, and BD-09 to WGS-84 chains through GCJ-02.
 */
package com.evmero.zaltevia.util;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CoordinateConverter;
import com.evmero.zaltevia.ZalteViaApplication;

public class GPSConverterUtils {
    public static final String BAIDU_LBS_TYPE = "bd09ll";
    private static final String TAG = "GPSConverterUtils";

    /**
     * Reads ZalteViaApplication.mContext once, when this class is first initialised, so that field
     * must be set before any method here is used.
     */
    final static CoordinateConverter converter = new CoordinateConverter(ZalteViaApplication.mContext);

    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method WGS84_To_GCJ02
     * @description 将gps84转为gcj02坐标系(高德，腾讯)
     */
    public static com.amap.api.maps.model.LatLng WGS84_To_GCJ02(double latitude, double longitude) {
        // Points outside the polygon come back as a new AMap LatLng holding the same WGS-84
        // values; the AMap converter is only used inside it.
        if (!isInChinaMainland(latitude, longitude)) {
            return new com.amap.api.maps.model.LatLng(latitude, longitude);
        }
        // The converter is one static instance, so from, coord and convert must run together in
        // this order: from sets the source type that convert then applies to the point handed to
        // coord.
        converter.from(CoordinateConverter.CoordType.GPS);
        com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
        latLng = converter.coord(latLng).convert();
        return latLng;
    }


    //圆周率
    public static double pi = 3.1415926535897932384626;
    //    //长半轴 a=6378245
    public static double a = 6378245f;
    //    //第一偏心率的平方
    public static double ee = 0.00669342162296594323;

    //是否在国内
    public static boolean isInChinaMainland(double gps_lat, double gps_lng) {
        // A cheap bounding-box reject before the polygon loop; for example longitude 70.0 fails
        // here and the loop never runs. The same box is used by outOfChina.
        if (gps_lng < 72.004d || gps_lng > 137.8347d) {//不在经度范围内
            return false;
        }
        if (gps_lat < 0.8293d || gps_lat > 55.8271d) {//不在纬度范围内
            return false;
        }
        // 射线法：沿纬线方向的射线与多边形边界交点数为奇数时点在多边形内
        boolean inside = false;
        // j trails i by one vertex, so each pass tests edge (j, i), starting with the closing edge
        // from the last vertex to the first. The array repeats its first vertex at the end, so
        // that first edge has zero length and never toggles, because both of its ends lie on the
        // same side of gps_lat.
        int j = CHINA_POLYGON.length - 1;
        for (int i = 0; i < CHINA_POLYGON.length; i++) {
            double latI = CHINA_POLYGON[i][0];
            double lonI = CHINA_POLYGON[i][1];
            double latJ = CHINA_POLYGON[j][0];
            double lonJ = CHINA_POLYGON[j][1];
            // An edge counts only if it straddles the point's latitude; that test is false
            // whenever latI equals latJ, so the division by latJ - latI is never reached for a
            // horizontal edge. The right-hand side is the edge's longitude at gps_lat, and a
            // crossing is counted when the point lies at a smaller longitude than that.
            if ((latI > gps_lat) != (latJ > gps_lat)
                    && gps_lng < (gps_lat - latI) * (lonJ - lonI) / (latJ - latI) + lonI) {
                inside = !inside;
            }
            j = i;
        }
        return inside;
    }

    /**
     * 中国地图
     */
    private final static double[][] CHINA_POLYGON = {
            {53.5403d, 122.4609d},
            {53.3571d, 124.3066d},
            {51.9036d, 120.1758d},
            {49.8804d, 127.7344d},
            {48.9080d, 130.6348d},
            {48.3562d, 134.7656d},
            {47.6506d, 134.5919d},
            {45.0423d, 133.7109d},
            {44.7311d, 131.1621d},
            {43.3412d, 131.2500d},
            {42.4721d, 130.9863d},
            {42.9243d, 130.4590d},
            {41.7221d, 128.0859d},
            {39.8929d, 124.1309d},
            {39.7241d, 119.7364d},
            {38.9081d, 121.7627d},
            {37.7359d, 122.6416d},
            {37.8055d, 119.0332d},
            {34.9040d, 119.5605d},
            {32.1942d, 121.7627d},
            {30.6946d, 122.2021d},
            {29.4396d, 122.2021d},
            {26.6867d, 120.0928d},
            {24.4271d, 118.0273d},
            {22.3700d, 114.5996d},
            {22.1874d, 114.3359d},
            {20.0000d, 113.0000d},
            {20.0000d, 109.5000d},
            {21.5757d, 108.0518d},
            {21.4940d, 108.2275d},
            {20.0766d, 110.8203d},
            {18.2500d, 110.4248d},
            {18.1667d, 109.5459d},
            {17.0000d, 109.0000d},
            {15.0000d, 110.0000d},
            {13.0000d, 111.0000d},
            {11.0000d, 112.0000d},
            {9.00000d, 113.0000d},
            {7.00000d, 114.0000d},
            {6.00000d, 115.0000d},
            {4.00000d, 116.0000d},
            {6.00000d, 107.0000d},
            {8.00000d, 106.0000d},
            {10.0000d, 105.0000d},
            {12.0000d, 104.0000d},
            {14.0000d, 103.0000d},
            {16.0000d, 102.0000d},
            {18.0000d, 101.0000d},
            {20.1385d, 109.8096d},
            {21.4940d, 108.2275d},
            {22.9584d, 106.6016d},
            {23.2210d, 104.9316d},
            {22.7154d, 104.9316d},
            {22.4515d, 103.9648d},
            {22.4515d, 101.7676d},
            {21.5147d, 101.5918d},
            {21.2280d, 100.0098d},
            {23.4230d, 98.9111d},
            {24.4271d, 97.7246d},
            {25.6612d, 97.9443d},
            {28.3238d, 97.4609d},
            {27.0396d, 96.3623d},
            {26.6867d, 92.1436d},
            {27.8197d, 91.9678d},
            {27.4691d, 88.8916d},
            {27.7808d, 88.1006d},
            {28.3238d, 86.8701d},
            {28.3238d, 85.2441d},
            {30.4108d, 82.2559d},
            {30.8455d, 81.2451d},
            {33.8157d, 79.6191d},
            {33.5597d, 78.6963d},
            {35.5322d, 81.3330d},
            {35.3711d, 77.9492d},
            {37.1078d, 79.0918d},
            {37.2128d, 74.9609d},
            {39.0448d, 73.5107d},
            {41.1621d, 74.5215d},
            {41.4921d, 78.5205d},
            {42.9243d, 80.2344d},
            {44.9427d, 79.8828d},
            {45.2447d, 82.3853d},
            {47.9304d, 85.5840d},
            {49.1868d, 87.3590d},
            {47.8812d, 89.2816d},
            {45.1436d, 90.5750d},
            {42.7538d, 96.3477d},
            {44.9789d, 111.4550d},
            {47.4116d, 115.8690d},
            {49.5363d, 117.4870d},
            {49.2204d, 119.7364d},
            {51.0000d, 120.0000d},
            {53.2126d, 120.6152d},
            {53.5403d, 122.4609d}};

    private final static double[][] CHINA_POLYGON1 = {
            {53.5403d, 122.4609d},
            {53.3571d, 124.3066d},
            {51.9036d, 120.1758d},
            {49.8804d, 127.7344d},
            {48.9080d, 130.6348d},
            {48.3562d, 134.7656d},
            {47.6506d, 134.5919d},
            {45.0423d, 133.7109d},
            {44.7311d, 131.1621d},
            {43.3412d, 131.2500d},
            {42.4721d, 130.9863d},
            {42.9243d, 130.4590d},
            {41.7221d, 128.0859d},
            {39.8929d, 124.1309d},
            {39.7241d, 119.7364d},
            {38.9081d, 121.7627d},
            {37.7359d, 122.6416d},
            {37.8055d, 119.0332d},
            {34.9040d, 119.5605d},
            {32.1942d, 121.7627d},
            {30.6946d, 122.2021d},
            {29.4396d, 122.2021d},
            {26.6867d, 120.0928d},
            {24.4271d, 118.0273d},
            {22.3700d, 114.5996d},
            {22.1874d, 114.3359d},
            {22.7559d, 113.8965d},
            {21.5757d, 108.0518d},
            {21.4940d, 108.2275d},
            {20.0766d, 110.8203d},
            {18.2500d, 110.4248d},
            {18.1667d, 109.5459d},
            {17.0000d, 109.0000d},
            {15.0000d, 110.0000d},
            {13.0000d, 111.0000d},
            {11.0000d, 112.0000d},
            {9.00000d, 113.0000d},
            {7.00000d, 114.0000d},
            {6.00000d, 115.0000d},
            {4.00000d, 116.0000d},
            {6.00000d, 107.0000d},
            {8.00000d, 106.0000d},
            {10.0000d, 105.0000d},
            {12.0000d, 104.0000d},
            {14.0000d, 103.0000d},
            {16.0000d, 102.0000d},
            {18.0000d, 101.0000d},
            {20.1385d, 109.8096d},
            {21.4940d, 108.2275d},
            {22.9584d, 106.6016d},
            {23.2210d, 104.9316d},
            {22.7154d, 104.9316d},
            {22.4515d, 103.9648d},
            {22.4515d, 101.7676d},
            {21.5147d, 101.5918d},
            {21.2280d, 100.0098d},
            {23.4230d, 98.9111d},
            {24.4271d, 97.7246d},
            {25.6612d, 97.9443d},
            {28.3238d, 97.4609d},
            {27.0396d, 96.3623d},
            {26.6867d, 92.1436d},
            {27.8197d, 91.9678d},
            {27.4691d, 88.8916d},
            {27.7808d, 88.1006d},
            {28.3238d, 86.8701d},
            {28.3238d, 85.2441d},
            {30.4108d, 82.2559d},
            {30.8455d, 81.2451d},
            {33.8157d, 79.6191d},
            {33.5597d, 78.6963d},
            {35.5322d, 81.3330d},
            {35.3711d, 77.9492d},
            {37.1078d, 79.0918d},
            {37.2128d, 74.9609d},
            {39.0448d, 73.5107d},
            {41.1621d, 74.5215d},
            {41.4921d, 78.5205d},
            {42.9243d, 80.2344d},
            {44.9427d, 79.8828d},
            {45.2447d, 82.3853d},
            {47.9304d, 85.5840d},
            {49.1868d, 87.3590d},
            {47.8812d, 89.2816d},
            {45.1436d, 90.5750d},
            {42.7538d, 96.3477d},
            {44.9789d, 111.4550d},
            {47.4116d, 115.8690d},
            {49.5363d, 117.4870d},
            {49.2204d, 119.7364d},
            {51.0000d, 120.0000d},
            {53.2126d, 120.6152d},
            {53.5403d, 122.4609d}};

    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method gcj02_To_Bd09
     * @description 将gcj02坐标转为bd坐标（百度）
     */
    public static LatLng gcj02_To_Bd09(double latitude, double longitude) {
        // Treats (longitude, latitude) as a point in the plane: Z is its distance from the origin
        // and thi its angle, each nudged by a small sine or cosine term of the input. The rotated
        // point is then shifted by fixed offsets of 0.0065 in longitude and 0.006 in latitude.
        double Z = Math.sqrt(latitude * latitude + longitude * longitude) + 0.00002 * Math.sin(latitude * pi);
        double thi = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * pi);
        double tempLon = Z * Math.cos(thi) + 0.0065;
        double tempLat = Z * Math.sin(thi) + 0.006;
        return new LatLng(tempLat, tempLon);
    }

    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method bd09_To_Gcj02
     * @description 将bd坐标（百度）转为gcj02坐标(高德，腾讯)
     */
    public static LatLng bd09_To_Gcj02(double latitude, double longitude) {
        // Undoes gcj02_To_Bd09 in reverse order: the fixed offsets come off first, then the small
        // radius and angle terms are subtracted. Those terms are computed here from the shifted
        // point rather than the original one, so a round trip through both methods is approximate.
        double x = longitude - 0.0065,
                y = latitude - 0.006;

        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * pi);
        double tempLon = z * Math.cos(theta);
        double tempLat = z * Math.sin(theta);

        return new LatLng(tempLat, tempLon);
    }


    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method bd09_To_Gps84
     * @description 将bd坐标（百度）转为gps84坐标
     */
    public static LatLng bd09_To_Gps84(double latitude, double longitude) {
        // Chains two steps: BD-09 to GCJ-02 by formula, then GCJ-02 to WGS-84 by the one-step
        // inversion in gcj_To_Gps84.
        LatLng gcj02 = bd09_To_Gcj02(latitude, longitude);
        LatLng map84 = gcj_To_Gps84(gcj02.latitude, gcj02.longitude);
        return map84;

    }

    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method gcj_To_Gps84
     * @description 将 GCJ-02 坐标转换成 GPS84 标准坐标
     */
    public static LatLng gcj_To_Gps84(double latitude, double longitude) {
        // Inverts transform in a single step: it applies the WGS-84 to GCJ-02 shift to the GCJ-02
        // input as if that input were WGS-84, then moves the input the same distance the opposite
        // way. For example, if transform moves latitude 30.000 to 30.002, the result is 30.000 * 2
        // - 30.002 = 29.998. Outside the outOfChina box transform returns its input, so here the
        // result equals the input.
        LatLng gps = transform(latitude, longitude);
        double lontitude = longitude * 2 - gps.longitude;
        double latitudes = latitude * 2 - gps.latitude;
        return new LatLng(latitudes, lontitude);
    }

    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method transform
     * @description 世界标准地理坐标(WGS-84) 转换成 中国国测局地理坐标（GCJ-02）<火星坐标>
     */

    public static LatLng transform(double latitude, double longitude) {
        // Only the rectangular outOfChina box gates this formula, not the polygon used by
        // isInChinaMainland, so a point inside the box but outside the polygon is still shifted
        // here.
        if (outOfChina(latitude, longitude)) {
            return new LatLng(latitude, longitude);
        }
        // Both offset functions take the position relative to longitude 105 and latitude 35. Their
        // results are in metres and are converted to degrees below.
        double dLat = transformLat(longitude - 105.0, latitude - 35.0);
        double dLon = transformLon(longitude - 105.0, latitude - 35.0);
        double radLat = latitude / 180.0 * pi;
        double magic = Math.sin(radLat);
        // magic becomes 1 - ee * sin squared of the latitude, the factor that appears in the
        // ellipsoid's radii of curvature.
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by metres per degree. For latitude that uses the meridian radius a(1 - ee) /
        // magic^1.5; for longitude it uses the parallel's radius a / sqrt(magic) times
        // cos(latitude). Each is multiplied by pi / 180.
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = latitude + dLat;
        double mgLon = longitude + dLon;
        return new LatLng(mgLat, mgLon);
    }

    public static double transformLat(
            double x, double y) {
        // At longitude 105 and latitude 35 both x and y are 0, every sine term vanishes, and the
        // result is -100. Math.abs keeps sqrt defined for points west of 105, where x is negative.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y
                + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLon(
            double x, double y) {
        // Same shape as transformLat with its own coefficients; at x = 0 and y = 0 it returns 300.
        // Its last two periodic lines depend on x, where the matching lines in transformLat use y.
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1
                * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0
                * pi)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * @param latitude  纬度
     * @param longitude 经度
     * @method outOfChina
     * @description 判断是否不在中国经纬度范围内
     */
    public static boolean outOfChina(double latitude, double longitude) {
        // Only values strictly beyond a limit count as out; a value exactly on a limit, such as
        // longitude 72.004, is treated as inside.
        if (longitude < 72.004 || longitude > 137.8347)
            return true;
        if (latitude < 0.8293 || latitude > 55.8271)
            return true;
        return false;
    }

    /**
     * @method gps84_To_Gcj02
     * @description 将GPS84转为GCJ02
     */
    public static com.google.android.gms.maps.model.LatLng gps84_To_Gcj02(double latitude, double longitude) {

        // Follows the same path as WGS84_To_GCJ02, then copies the result into a Google Maps
        // LatLng; outside the polygon the input passes through unchanged.
        if (!isInChinaMainland(latitude, longitude)) {
            return new com.google.android.gms.maps.model.LatLng(latitude, longitude);
        } else {
            converter.from(CoordinateConverter.CoordType.GPS);
            com.amap.api.maps.model.LatLng latLng = new com.amap.api.maps.model.LatLng(latitude, longitude);
            latLng = converter.coord(latLng).convert();
            return new com.google.android.gms.maps.model.LatLng(latLng.latitude, latLng.longitude);
        }
    }

    public static double calcGpsDistance(com.amap.api.maps.model.LatLng preGps, com.amap.api.maps.model.LatLng lastGps) {
        // Only preGps is checked for null. A null start yields 0, while lastGps must be non-null
        // or reading its fields fails.
        if (preGps == null) {
            return 0;
        }
        double preLat = preGps.latitude;
        double preLng = preGps.longitude;
        double lastLat = lastGps.latitude;
        double lastLng = lastGps.longitude;
        // Identical coordinates return 0 without calling AMapUtils.
        if (preLat == lastLat && preLng == lastLng) {
            return 0;
        }
        // AMapUtils gives the distance in metres as a float, which is widened to double on return.
        float distance = AMapUtils.calculateLineDistance(preGps, lastGps);

        return Math.abs(distance);
    }


    public static boolean isLatLngEnable(double latitude, double longitude) {
        // Accepts only in-range coordinates where neither part is exactly 0, so (30, 0) and (0,
        // 120) both return false. NaN also returns false, because every comparison with NaN is
        // false.
        if (longitude >= -180 && longitude <= 180 && latitude >= -90 && latitude <= 90) {
            if (longitude != 0 && latitude != 0)
                return true;
        }
        return false;
    }

}
