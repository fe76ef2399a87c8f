/*
 * Reads and writes travels and their location points through ActiveAndroid. Account-scoped queries
 * use a static account name, which the constructor loads from preferences and setAccountName
 * replaces. Saving or deleting a travel also bumps a per-date GpsVcsBean data version for that
 * account. Location points are found by travelIds and sorted in memory to pick first and last
 * points, while step and calorie totals come from raw SUM queries. Paged listing is offered both
 * through the query builder and through raw SQL.
 */
package com.evmero.zaltevia.activity.gps.sql;

import android.database.Cursor;
import android.os.Build;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.GpsVcsBean;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.util.LatLng;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class TravelDao {


    private static final String TAG = "TravelDao";
    /**
     * Public and static, so every instance shares it. Account-scoped queries read it at call time,
     * so a change affects all later queries.
     */
    public static String account;
    private static volatile TravelDao instance;

    /**
     * Each construction overwrites the shared account, falling back to an empty string when
     * nothing is saved.
     */
    public TravelDao() {
        TravelDao.account = SpUtil.getString(ZalteViaApplication.instance.getApplicationContext(), "info_account_name", "");
    }

    public static TravelDao getInstance() {
        if (instance == null) {
            synchronized (TravelDao.class) {
                if (instance == null) {
                    instance = new TravelDao();
                }
            }
        }
        return instance;
    }

    public void setAccountName(String acc) {
        TravelDao.account = acc;
    }

    /**
     * Looks up the single version row for the current account and the given date.
     */
    private GpsVcsBean getLocalSprotModelVcs(String date) {
        return new Select().from(GpsVcsBean.class).where("Accounts=?", account).where("Dates=?", date).executeSingle();
    }

    /**
     * An existing version of 3 becomes 4. With no row for that date, a new one starts at 1.
     */
    private void addGpsVersion(Travel bean) {
        String date = bean.getDate();
        GpsVcsBean gpsVcsBean = getLocalSprotModelVcs(date);
        if (gpsVcsBean == null) {
            gpsVcsBean = new GpsVcsBean(account, date, 1);
        } else {
            int dataVersion = gpsVcsBean.getDataVersion();
            gpsVcsBean.setDataVersion(dataVersion + 1);
        }
        gpsVcsBean.save();
    }

    /**
     * Filtered by the current account and the travel id; returns a list even though ids are
     * matched exactly.
     */
    public List<Travel> getTravel(String travelId) {
        return new Select().from(Travel.class).where("Accounts=?", account).where("travelIds = ?", travelId).execute();
    }

    public List<Travel> getTravel() {
        List<Travel> execute = new Select().from(Travel.class).where("Accounts=?", account).execute();
        // Sorted in place by Travel's own ordering.
        Collections.sort(execute);
        return execute;
    }
    public long getLastTravelTime() {
        // Takes the single newest row by startTimes for the current account; returns 0 when the
        // account has none.
        Travel latestTravel = new Select()
                .from(Travel.class)
                .where("Accounts=?", account)
                .orderBy("startTimes DESC") // 按开始时间降序排序
                .limit(1)
                .executeSingle();

        if (latestTravel == null) {
            return 0; // 如果没有记录，返回0
        }

        // 获取最新一条记录的开始时间
        return latestTravel.getStartTimeForSeconds();
    }
    /**
     * Not scoped by account; only the travel id filters the points.
     */
    public List<LocationPoint> getLoactionPoint(String travelId) {
        List<LocationPoint> execute = new Select().from(LocationPoint.class).where("travelIds = ?", travelId).execute();
        Logger.t(TAG).i("size:" + execute.size());
        return execute;
    }

    /**
     * The travel is saved before its date's version is bumped.
     */
    public void saveTravel(Travel travel) {
        travel.save();
        addGpsVersion(travel);
    }

    /**
     * The version is bumped before the row is deleted, while the travel can still be read. Its
     * location points are not removed here; deleteLocationPoint does that.
     */
    public List<Travel> deleteTravel(String travelId) {
        Travel travelByTraveId = getTravelByTraveId(travelId);
        addGpsVersion(travelByTraveId);
        return new Delete().from(Travel.class).where("travelIds = ?", travelId).execute();
    }

    /**
     * Matches by id alone, across all accounts, and returns the first hit or null.
     */
    public Travel getTravelByTraveId(String travelId) {
        return new Select().from(Travel.class).where("travelIds = ?", travelId).executeSingle();
    }

    public void saveLoactionPoint(LocationPoint locationPoint) {
        locationPoint.save();
    }

    public int getLocationPointCount(String travelId) {
        int count = new Select().from(LocationPoint.class).where("travelIds = ?", travelId).count();
        return count;
    }

    public void deleteLocationPoint(String travelId) {
        //GPS点也不在本地增加删除的gps点数据记录
        new Delete().from(LocationPoint.class).where("travelIds = ?", travelId).execute();
    }

    /**
     *  尝试获取第一个定位点的信息
     */
    public String getFistPointTime(String travelId) {
        // The first point is taken to be the one whose distance is 0. Returns "" when no such
        // point exists.
        LocationPoint locationPoint = new Select()
                .from(LocationPoint.class)
                .where("travelIds = ?", travelId)
                .where("distances = ?", 0)
                .executeSingle();
        if (locationPoint != null) {
            String time = locationPoint.getTime();
            return time;
        }
        return "";
    }

    public String getLastPointTime(String travelId) {
        List<LocationPoint> locationPoints =
                new Select()
                        .from(LocationPoint.class)
                        .where("travelIds = ?", travelId)
                        .execute();
        Logger.t(TAG).i(TAG + ":" + locationPoints.size());
        // Sorted by LocationPoint's ordering. With two or more points the last one's time is used;
        // otherwise it falls back to the zero-distance point, so no points gives "".
        Collections.sort(locationPoints);
        if (locationPoints.size() > 1) {
            Logger.t(TAG).i(TAG + ":" + 1);
            LocationPoint locationPoint = locationPoints.get(locationPoints.size() - 1);
            String time = locationPoint.getTime();
            Logger.t(TAG).i("最后一条记录的时间1:" + time);
            return time;
        } else {
            Logger.t(TAG).i("TravelDao1:2");
            String fistPointTime = getFistPointTime(travelId);
            Logger.t(TAG).i("最后一条记录的时间:" + fistPointTime);
            return fistPointTime;
        }
    }

    /**
     * Returns the position of the last point after sorting, or null when the travel has no points.
     */
    public LatLng getLastLatLng(String travelId) {
        List<LocationPoint> locationPoints =
                new Select()
                        .from(LocationPoint.class)
                        .where("travelIds = ?", travelId)
                        .execute();
        LatLng latLng = null;
        if (locationPoints != null && locationPoints.size() >=1) {
             // Takes the last point after sorting; null when the travel has no points.
             Collections.sort(locationPoints);
            LocationPoint locationPoint = locationPoints.get(locationPoints.size() - 1);
            double latitude = locationPoint.getLatitude();
            double longitutde = locationPoint.getLongitutde();
            latLng = new LatLng(latitude,longitutde);
        }
        return latLng;
    }

    public LatLng getLastLatLng(String travelId,String time) {
        List<LocationPoint> locationPoints =
                new Select()
                        .from(LocationPoint.class)
                        .where("travelIds = ?", travelId)
                        .where("times <= ?", time)
                        .execute();
        LatLng latLng = null;
        // Takes the last point, after sorting, of those at or before time; null when there is none.
        if (locationPoints != null && locationPoints.size() >=1) {
            Collections.sort(locationPoints);
            LocationPoint locationPoint = locationPoints.get(locationPoints.size() - 1);
            double latitude = locationPoint.getLatitude();
            double longitutde = locationPoint.getLongitutde();
            latLng = new LatLng(latitude,longitutde);
        }
        return latLng;
    }


    /**
     * Month 3 gives the pattern year-03%, matching startTimes values that begin with that year and
     * month.
     */
    public List<Travel> getTravel(int year, int month) {
        // month is zero-padded and matched as a prefix of the startTimes value. Scoped to the
        // static account.
        String time = year + "-" + String.format(Locale.US, "%02d", month) + "%";
        return new Select().from(Travel.class).where("Accounts=?", account).where("startTimes like ?", time).execute();
    }

    /**
     * Returns at most five not-uploaded travels per call, so callers work through them in batches.
     */
    public List<Travel> getNoUploadTravel() {
        return new Select().from(Travel.class).where("isUpload = ?", false).where("Accounts=?", account).limit(5).execute();
    }

    public int getStepCount(String travelId) {
        // Only positive steps are summed. With no matching rows SUM still returns one row, holding
        // NULL.
        String query = "SELECT SUM(step) FROM LocationPoint WHERE travelIds = ? AND step > 0";
        String[] args = new String[]{travelId};
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, args);
        int stepCount = 0;
        if (cursor.moveToFirst()) {
            stepCount = cursor.getInt(0); // 获取 SUM() 的结果
        }
        cursor.close(); // 关闭Cursor
        return stepCount;
    }
    public double getCaloriesCount(String travelId) {
        String query = "SELECT SUM(cal) FROM LocationPoint WHERE travelIds = ? AND cal > 0";
        String[] args = new String[]{travelId};
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(query, args);
        // The sum is read as a double, so fractions are kept: a sum of 12.7 returns 12.7.
        double calories = 0;
        if (cursor.moveToFirst()) {
            calories = cursor.getDouble(0); // 获取 SUM() 的结果
        }
        cursor.close(); // 关闭Cursor
        return calories;
    }


    /**
     * Pages are 1-based: page 2 with size 20 gives offset 20, skipping the newest 20. The page is
     * then re-sorted in reverse of Travel's natural order. Both branches produce the same order;
     * the version check only picks which comparator API to use.
     */
    public List<Travel> getTravelsByPage(String accountName, int page, int pageSize) {
        List<Travel> travels = new Select()
                .from(Travel.class)
                .where("Accounts = ?", accountName)
                .orderBy("startTimes DESC")  // 按照开始时间降序排序，最新的在前面
                .limit(pageSize)             // 限制每页数据数量
                .offset((page - 1) * pageSize)  // 根据页码计算偏移量
                .execute();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            Collections.sort(travels, Comparator.reverseOrder());
        }else {
            Collections.sort(travels, new Comparator<Travel>() {
                @Override
                public int compare(Travel o1, Travel o2) {
                    return o2.compareTo(o1);
                }
            });
        }
        return travels;
    }

    /**
     * First page of 20, newest start times first.
     */
    public List<Travel> getLatest20Travels(String accountName) {
        return getTravelsByPage(accountName, 1, 20);
    }

    /**
     * Uses the static account and the raw SQL path. An empty account adds no WHERE clause, so
     * travels of all accounts are returned.
     */
    public List<Travel> getTravelsWithPaginated(int page, int pageSize) {
        List<Travel> travels1 = getTravelsByPageSQL(account, page, pageSize);
        return travels1;
    }


    /**
     * Orders by startTimestamp rather than startTimes. A null or empty account adds no filter, so
     * it pages over all accounts.
     */
    public List<Travel> getTravelsByPage1(String accountName, int page, int pageSize) {
        int offset = (page - 1) * pageSize;
        From from = new Select().from(Travel.class);
        if (accountName != null && !accountName.isEmpty()) {
            from.where("Accounts = ?", accountName);
        }
        List<Travel> travels = from
                .orderBy("startTimestamp DESC")
                .offset(offset)
                .limit(pageSize)
                .execute();
        return travels;
    }

    /**
     * Binds LIMIT and OFFSET as string arguments, then reloads each row by its Id through
     * Model.load. Rows with no Id column or that fail to load are skipped. The final in-memory
     * sort reverses Travel's natural order.
     */
    public List<Travel> getTravelsByPageSQL(String accountName, int page, int pageSize) {
        // 计算偏移量
        int offset = (page - 1) * pageSize;

        // 构造基础SQL查询
        StringBuilder sql = new StringBuilder("SELECT * FROM Travel ");
        List<String> args = new ArrayList<>();

        // 添加条件（如果有）
        if (accountName != null && !accountName.isEmpty()) {
            sql.append("WHERE Accounts = ? ");
            args.add(accountName);
        }

        // 添加排序和分页
        sql.append("ORDER BY startTimes DESC LIMIT ? OFFSET ?");
        args.add(String.valueOf(pageSize));
        args.add(String.valueOf(offset));

        // 执行原生SQL查询
        Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql.toString(), args.toArray(new String[0]));
        List<Travel> travels = new ArrayList<>();

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // 直接使用Id字段（ActiveAndroid默认主键）
                    int idIndex = cursor.getColumnIndex("Id");
                    if (idIndex >= 0) {
                        long id = cursor.getLong(idIndex);
                        Travel travel = Model.load(Travel.class, id);
                        if (travel != null) {
                            travels.add(travel);
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }

        // 倒序排列
        Collections.sort(travels, new Comparator<Travel>() {
            @Override
            public int compare(Travel o1, Travel o2) {
                return o2.compareTo(o1);
            }
        });

        return travels;
    }

    /**
     * First page of 20 through the raw SQL path; a null or empty account covers all accounts.
     */
    public List<Travel> getLatest20TravelsSQL(String accountName) {
        return getTravelsByPageSQL(accountName, 1, 20);
    }

}
