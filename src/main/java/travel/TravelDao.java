/*
 * Static data-access helpers over ActiveAndroid tables for travels and their location points,
 * filtered by travel id. Deleting a travel also bumps a per-account, per-date version record.
 * saveDailyRecord keys that record on the account read from shared preferences when the singleton
 * is created.
 */
package travel;

import android.database.Cursor;

import cn.peldevo.commons.util.CommonUtils;
import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.LatLng;
import com.evmero.zaltevia.util.SpUtil;

import java.util.Collections;
import java.util.List;

import app.logging.StringFormatter;

public  final class TravelDao {
    public static volatile TravelDao instance;
    /**
     * Assigned only by the constructor, so getInstance must run before saveDailyRecord or account
     * is still null.
     */
    public static String account;
    public TravelDao() {
        account = SpUtil.getString(ZalteViaApplication.instance.getApplicationContext(), "info_account_name", "");
    }

    /**
     * Double-checked locking; the volatile instance keeps another thread from seeing a half-built
     * object.
     */
    public static TravelDao getInstance() {
        if (instance == null) {
            synchronized(TravelDao.class) {
                if (instance == null) {
                    instance = new TravelDao();
                }
            }
        }

        return instance;
    }


    public static void saveDailyRecord(Travel travel) {
        String date = travel.getDate();
        GpsVcsBean bean = (GpsVcsBean) StringFormatter.selectFrom(GpsVcsBean.class).where("Accounts=?", account).where("Dates=?", date).executeSingle();
        // The first change for a date creates version 1, and later ones increment it, so a stored
        // version 3 becomes 4.
        if (bean == null) {
            GpsVcsBean newBean = new GpsVcsBean(account, date, 1);
            newBean.save();
        } else {
            bean.setDataVersion(bean.getDataVersion() + 1);
            bean.save();
        }

    }

    public static void deleteLocationPoints(String travelId){
        CommonUtils.newDeleteQuery(LocationPoint.class).where("travelIds = ?", travelId).execute();
    }

    /**
     * The date's version is bumped only when the travel exists; its location points are not
     * removed here, and deleteLocationPoints does that.
     */
    public static void deleteTravel(String travelId){
        Travel travel = getTravel(travelId);
        if (travel != null) {
            saveDailyRecord(travel);
        }
        (new Delete()).from(Travel.class).where("travelIds = ?", travelId).execute();
    }

    public static double sumCalories(String travelId){
        double ret = 0;
        // Only positive cal values are added; the result stays 0 when the cursor has no first row.
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery("SELECT SUM(cal) FROM LocationPoint WHERE travelIds = ? AND cal > 0", new String[]{travelId});
        if (cursor.moveToFirst()) {
            ret = cursor.getDouble(0);
        }

        cursor.close();
        return ret;
    }

    public static String getStartTime(String travelId){
        // The start point is the one with distance 0; when none is stored an empty string is
        // returned.
        LocationPoint point = (LocationPoint) StringFormatter.selectFrom(LocationPoint.class).where("travelIds = ?", travelId).where("distances = ?", 0).executeSingle();
        if(point != null){
            return point.getTime();
        }
        return "";
    }

    public static LatLng getStartLatLng(String travelId) {
        List data = StringFormatter.selectFrom(LocationPoint.class).where("travelIds = ?", travelId).execute();
        if (data != null && data.size() >= 1) {
            // Points are ordered by LocationPoint's own compareTo, so the first after sorting is
            // taken as the start; no points gives null.
            Collections.sort(data);
            LocationPoint point = (LocationPoint) data.get(0);
            return new LatLng(point.getLatitude(), point.getLongitutde());
        }
        return null;
    }

    public static String getLastTime(String travelId){
        List points = StringFormatter.selectFrom(LocationPoint.class).where("travelIds = ?", travelId).execute();
        Logger.t("TravelDao").i(StringFormatter.appendList(points, new StringBuilder("TravelDao:")));
        Collections.sort(points);
        // With two or more points the last after sorting is used; with zero or one the time comes
        // from the distance-0 start point instead.
        if (points.size() > 1) {
            Logger.t("TravelDao").i("TravelDao:1");
            LocationPoint lastPoint = (LocationPoint) points.get(points.size() - 1);
            String lastTime = lastPoint.getTime();
            Logger.t("TravelDao").i(StringFormatter.concat("最后一条记录的时间1:", lastTime));
            return lastTime;
        }else{
            Logger.t("TravelDao").i("TravelDao1:2");
            String startTime = getStartTime(travelId);
            Logger.t("TravelDao").i(StringFormatter.concat("最后一条记录的时间:", startTime));
            return startTime;
        }
    }

    /**
     * Returned in query order, unsorted, after logging the list.
     */
    public static List getPoints(String travelId){
        List data = StringFormatter.selectFrom(LocationPoint.class).where("travelIds = ?", travelId).execute();
        Logger.t("TravelDao").i(StringFormatter.appendList(data, new StringBuilder("size:")));
        return data;
    }

    public static Travel getTravel(String travelId){
        return (Travel) StringFormatter.selectFrom(Travel.class).where("travelIds = ?", travelId).executeSingle();
    }
}
