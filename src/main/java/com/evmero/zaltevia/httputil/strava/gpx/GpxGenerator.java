/*
 * Turns a stored workout into a GPX file and sends it to Strava. Band workouts, keyed by an int
 * sport id, are read through SqlHelperUtil; phone workouts, keyed by a travel id, are read through
 * TravelDao. Each is mapped to the Gpx model with its times converted to UTC ISO-8601. The upload
 * entry points do the mapping and writing in a SmartCall's doBackground, writing a fixed track.gpx
 * into the folder FileUtilQ names. In onDo they confirm the file exists and pass it to
 * StravaApiUtil.uploadActivity, whose replies are only logged. Both flows share that one file
 * name, so each run overwrites the last file.
 */
package com.evmero.zaltevia.httputil.strava.gpx;

import android.util.Xml;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.httputil.strava.StravaApiUtil;
import com.evmero.zaltevia.httputil.strava.StravaGPSUploadResponse;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportModelOriginBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ResourceUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.xmlpull.v1.XmlSerializer;

import retrofit2.Response;

import rx.Subscriber;

import travel.TravelDao;

/**
 * All members are static; the class keeps no state besides the log tag.
 */
public class GpxGenerator {
    private static final String TAG = "GpxGenerator";


    /**
     * 上传
     */
    public static void uploadGpx(Gpx gpx) {
        // Public entry to the private upload; the Gpx must already have filePath, sportName and
        // fileType set.
        uploadGpxFile(gpx);
    }




    /**
     * 时间日期格式 转换
     * yyyy-MM-dd HH:mm:ss -> yyyy-MM-dd'T'HH:mm:ss'Z' (UTC)
     */
    public static String convertToIso8601(String originalTime) {

        // Parses in the device's default time zone, so the result depends on that zone: 05:00:00
        // on a device set to UTC+8 becomes 21:00:00Z on the previous day.
        SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        // Locale.US keeps the digits ASCII whatever the device language. The Z is a literal
        // letter, and the UTC zone set on the next line makes it true.
        SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        targetFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            Date date = originalFormat.parse(originalTime);
            if (date != null) {
                return targetFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On a parse failure the input string is returned unchanged, so a bad time goes into the
        // GPX as it was.
        return originalTime;
    }

    /**
     * 根据实体类 生成文件
     */
    public static void createGpxFile(Gpx gpx, FileOutputStream outputStream) throws IOException {
        // The whole document is built in memory and written in one call. The finally block closes
        // the caller's stream on success or failure, so callers must not reuse that stream.
        try {
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        serializer.setOutput(writer);
        // Declares UTF-8 encoding with standalone="yes" in the prolog.
        serializer.startDocument("utf-8", true);
        serializer.startTag(null, "gpx");
        serializer.attribute(null, "version", "1.1");

        // metadata
        serializer.startTag(null, "metadata");
        serializer.startTag(null, "time");
        serializer.text(gpx.metadata.time);
        serializer.endTag(null, "time");
        serializer.endTag(null, "metadata");

        // trk
        serializer.startTag(null, "trk");
        //路线类型
        serializer.startTag(null, "type");
        serializer.text(gpx.track.type);
        serializer.endTag(null, "type");
        // extensions -- 耗时/里程
        serializer.startTag(null, "extensions");
        serializer.startTag(null, "totalTime");
        serializer.text(String.valueOf(gpx.track.extensions.totalTime));
        serializer.endTag(null, "totalTime");
        serializer.startTag(null, "totalDistance");
        serializer.text(String.valueOf(gpx.track.extensions.totalDistance));
        serializer.endTag(null, "totalDistance");
        serializer.endTag(null, "extensions");
        // trkseg
        serializer.startTag(null, "trkseg");
        // Points are written in list order; an empty list yields an empty trkseg element.
        for (Trkpt point : gpx.track.trackSegment.trackPoints) {
            serializer.startTag(null, "trkpt");
            // lon and lat are the strings stored in Trkpt, written exactly as they are.
            serializer.attribute(null, "lon", point.lon);
            serializer.attribute(null, "lat", point.lat);

            serializer.startTag(null, "ele");
            serializer.text(String.valueOf(point.elevation));
            serializer.endTag(null, "ele");

            serializer.startTag(null, "extensions");
            serializer.startTag(null, "heartrate");
            serializer.text(String.valueOf(point.extensions.heartrate));
            serializer.endTag(null, "heartrate");

            serializer.startTag(null, "cadence");
            serializer.text(String.valueOf(point.extensions.cadence));
            serializer.endTag(null, "cadence");
            serializer.endTag(null, "extensions");

            serializer.startTag(null, "time");
            serializer.text(point.time);
            serializer.endTag(null, "time");
            serializer.endTag(null, "trkpt");
        }
        serializer.endTag(null, "trkseg");
        serializer.endTag(null, "trk");
        serializer.endTag(null, "gpx");
        serializer.endDocument();

        // Encoded as UTF-8 to match the encoding declared in the prolog.
        outputStream.write(writer.toString().getBytes("UTF-8"));
        } finally {
            outputStream.close();
        }
    }


    /**
     * 手环数据 转化为 实体类
     */
    public static Gpx deviceGpsSport2GpxFile(int sportId) {

        // All three lookups use the same sportId. The head supplies the totals and start time, the
        // origin rows supply heart rate, and the GPS rows supply coordinates.
        SportModelHeadBean sportInfo = SqlHelperUtil.getInstance().getSportModelHead(sportId);
        List<SportModelOriginBean> originBeans = SqlHelperUtil.getInstance().getSportModelOrigin(sportId);
        List<SportModeGpsBean> gpsBeans = SqlHelperUtil.getInstance().getSportModeGpsList(sportId);

        //时间
        String time = convertToIso8601(sportInfo.startTime.getDateAndClockForSleepSecond());
        Metadata metadata = new Metadata(time);
        List<Trkpt> trackPoints = new ArrayList<>();

        // Origin and GPS rows are paired by index, so gpsBeans needs at least as many entries as
        // originBeans. All points of one GPS row take the single getRate value of their paired
        // origin row.
        for (int i = 0; i < originBeans.size(); i++) {
            SportModelOriginBean modelOriginBean = originBeans.get(i);
            SportModeGpsBean modeGpsBean = gpsBeans.get(i);
            /*
            经纬度数据个数 可能不一样，取较少的
             */
            double[] latArray = modeGpsBean.getLatArray();
            double[] lngArray = modeGpsBean.getLngArray();
            // With 12 latitudes and 10 longitudes, only the first 10 pairs are used and the extra
            // latitudes are dropped.
            int num = Math.min(latArray.length, lngArray.length);
            for (int j = 0; j < num; j++) {
                // 创建 Trkpt 并添加到 trackPoints 中
                Trkpt trackPoint = new Trkpt(
                        latArray[j] + "",
                        lngArray[j] + "",
                        0,
                        new TrkptExtensions(modelOriginBean.getRate(), 0),
                        convertToIso8601(modeGpsBean.getPointTimeAT(j))
                );
                trackPoints.add(trackPoint);
            }
        }
        Trkseg trkseg = new Trkseg(trackPoints);
        // Decline and climb are divided by 100 and truncated, so 1250 becomes 12. The distance is
        // passed on unchanged, and the route type is always 1.
        TrkExtensions extensions = new TrkExtensions(sportInfo.getSportTime(),
                (int) (sportInfo.cumulativeDecline / 100f),
                (int) (sportInfo.cumulativeClimb / 100f),
                sportInfo.distance, 1);
        // Every track is labelled Walk whatever the sport; the sport's name travels separately as
        // sportName.
        Trk track = new Trk("Walk", extensions, trkseg);
        // isPhoneSport is false for band data, and the head's SMHFlag becomes the uniqueID.
        Gpx res = new Gpx(metadata, track, false, sportInfo.SMHFlag);
        res.sportName = ResourceUtils.INSTANCE.getWorkoutsTypeDes(sportInfo.sportType);
        res.fileType = "gpx";

        return res;
    }




    /*
      手机GPS运动 转化为 实体类
     */
    public static Gpx phoneTravel2GpxFile(String travelId) {

        TravelDao instance = TravelDao.getInstance();
        Travel travel = instance.getTravel(travelId);
        List<LocationPoint> points = instance.getPoints(travelId);
        // Returns null when the travel is missing or has no points; the phone upload path checks
        // for this null.
        if (travel == null || points.isEmpty()) {
            //空数据
            return null;
        }
        //时间
        String time = convertToIso8601(travel.getStartTime());

        Metadata metadata = new Metadata(time);

        List<Trkpt> trackPoints = new ArrayList<>();
        for (LocationPoint point : points) {
            // Heart rate is 0, cadence takes the point's step value, and elevation is 0.
            Trkpt trackPoint = new Trkpt(
                    point.getLatitude() + "",
                    point.getLongitutde() + "",
                    0,
                    new TrkptExtensions(0, point.step),
                    convertToIso8601(point.getTime())
            );
            trackPoints.add(trackPoint);
        }
        Trkseg trkseg = new Trkseg(trackPoints);
        // getDistnce is multiplied by 1000 and truncated, so 1.2345 becomes 1234. Climb and
        // decline are both 0.
        TrkExtensions extensions = new TrkExtensions(travel.getUseTimeInt(),
                0,
                0,
                (int) (travel.getDistnce() * 1000.0), 1);
        Trk track = new Trk("Walk", extensions, trkseg);
        // isPhoneSport is true, and the travel id becomes the uniqueID.
        Gpx res = new Gpx(metadata, track, true, travel.getTravelId());
        res.sportName = ResourceUtils.INSTANCE.getPhoneGPSSportTypeName(travel.sportType);
        res.fileType = "gpx";

        return res;

    }


    /**
     * 手环运动数据 转换为 GPX文件 并上传
     */

    public static void uploadDeviceGPSSport2Strava(int sportId) {

        // The database reads and the file writing happen inside doBackground; onDo then decides
        // whether to upload.
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Gpx>() {
            @Override
            public Gpx doBackground() {
                Gpx gpx = deviceGpsSport2GpxFile(sportId);
                FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);
                //创建一个文件夹
                String strDir = fileUtilQ.get_pack_files_zaltevia();
                File dir = new File(strDir);
                // The result of mkdirs is not checked. If the folder cannot be made, the write
                // below fails and is handled by the catch block.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is fixed, so each upload overwrites the previous track.gpx.
                File gpxFile = new File(fileUtilQ.get_pack_files_zaltevia(), "track.gpx");

                // A write failure is printed and the file removed. filePath is still set, so onDo
                // relies on the existence check below.
                try {
                    createGpxFile(gpx, new FileOutputStream(gpxFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    gpxFile.delete();
                }
                // This is the same path as gpxFile, stored for onDo and for the upload request.
                gpx.filePath = fileUtilQ.get_pack_files_zaltevia() + File.separator + "track.gpx";

                return gpx;
            }

            @Override
            public void onDo(Gpx gpx) {
                File file = new File(gpx.filePath);
                // A failed write removed the file, so this check is what stops an upload of a
                // missing file.
                if (file.isFile() && file.exists()) {
                    uploadGpx(gpx);
                } else {
                    Logger.t(TAG).e("-uploadDeviceGPSSport2Strava-: | 文件不存在");
                }
            }
        });

    }


    /**
     * GPX文件 发送到 strava
     */
    private static void uploadGpxFile(Gpx gpx) {
        // The subscriber only logs: no result reaches the caller and nothing is retried.
        Subscriber<Response<StravaGPSUploadResponse>> s = new Subscriber<Response<StravaGPSUploadResponse>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("-onCompleted-: | 上传GPS文件 完成");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("-onError-: | 上传GPS文件 error = " + e);
            }

            @Override
            public void onNext(Response<StravaGPSUploadResponse> stravaActivityBeanResponse) {
                Logger.t(TAG).e("-onNext-: | code = " + stravaActivityBeanResponse.code());
                Logger.t(TAG).e("-onNext-: | msg = " + stravaActivityBeanResponse.message());
                Logger.t(TAG).e("-onNext-: | msg = " + stravaActivityBeanResponse.toString());
                // isSuccessful is Retrofit's test for a 2xx status. Other status codes are only
                // logged, and no body is read for them here.
                if (stravaActivityBeanResponse.isSuccessful()) {
                    StravaGPSUploadResponse body = stravaActivityBeanResponse.body();
                    if (body != null) {
                        Logger.t(TAG).e("-onNext-: | 上传GPS文件 bean = " + body.toString());
                    } else {
                        Logger.t(TAG).e("-onNext-: | 上传GPS文件 bean 不存在");
                    }

                } else {

                    Logger.t(TAG).e("-onNext-: | 数据获取异常");
                }
            }
        };
        // Sends the file path, the name, the file type and the external id built from the metadata
        // time and sportType.
        StravaApiUtil
                .getInstance()
                .uploadActivity(
                        gpx.filePath,
                        gpx.sportName,
                        gpx.fileType,
                        gpx.getExternalId(),
                        s);
    }

    /**
     * 将手机运动数据 转换为 GPX文件 并上传
     */

    public static void uploadPhoneGPSSport2Strava(String travelId) {

        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Gpx>() {
            @Override
            public Gpx doBackground() {
                // Unlike the band path, this one may get null for an empty travel, and it passes
                // that null on to onDo.
                Gpx gpx = phoneTravel2GpxFile(travelId);
                if (gpx == null) {
                    //空数据
                    return null;
                }
                FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);
                //创建一个文件夹
                String strDir = fileUtilQ.get_pack_files_zaltevia();
                File dir = new File(strDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File gpxFile = new File(fileUtilQ.get_pack_files_zaltevia(), "track.gpx");

                try {
                    createGpxFile(gpx, new FileOutputStream(gpxFile));
                } catch (Exception e) {
                    e.printStackTrace();
                    gpxFile.delete();
                }
                gpx.filePath = fileUtilQ.get_pack_files_zaltevia() + File.separator + "track.gpx";

                return gpx;
            }

            @Override
            public void onDo(Gpx gpx) {
                // Null means there was no travel or no points, so nothing was written.
                if (gpx == null) {
                    Logger.t(TAG).e("-uploadPhoneGPSSport2Strava-: | 文件不存在");
                    return;
                }
                File file = new File(gpx.filePath);
                Logger.t(TAG).e("-onDo-: | filePath = " + gpx.filePath);

                if (file.isFile() && file.exists()) {
                    Logger.t(TAG).e("-uploadPhoneGPSSport2Strava-: | 开始上传");
                    uploadGpx(gpx);
                } else {

                    Logger.t(TAG).e("-uploadPhoneGPSSport2Strava-: | 文件不存在");
                }
            }
        });

    }


}
