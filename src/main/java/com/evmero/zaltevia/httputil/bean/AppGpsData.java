/*
 * Carries one workout summary as public fields with matching getters and setters, plus that
 * workout's track as a list of nested SportPoint records. Workouts sort by ascending startT
 * through compareTo, and points sort by plain string order of pointTime, so Collections.sort or a
 * sorted collection on either type uses those keys alone. No value here is validated or derived:
 * constructors and setters store what they receive. The point list is kept by reference, so
 * changes made through the caller's list show up here.
 */
package com.evmero.zaltevia.httputil.bean;

import java.util.List;

/**
 * 运动数据
 * --------------------------
 * 标签     描述
 * --------------------------
 * startT 开始时间
 * endT 结束时间
 * appType 设备APP名称
 * appVersion 设备APP版本
 * motionType 运动类型
 * timeSecondCount 运动总时长
 * pauseTimes 运动中暂停次数
 * pauseSecondCount 暂停时长
 * totalDistance 运动总距离
 * totalCalories 运动总消耗
 * avgPace 平均配速值
 * totalSteps 步数
 * account 用户账号
 * isDelete 是否删除(int)
 * locationModelsArray 点数据数组
 * --------------------------
 */
public class AppGpsData implements Comparable<AppGpsData>{
    /**
     * Sole sort key for compareTo; no other field affects ordering.
     */
    public long startT;
    public long endT;
    public String appType;
    public String appVersion;
    public int motionType;
    public int timeSecondCount;
    public int pauseTimes;
    public int pauseSecondCount;
    public int totalDistance;
    public int totalCalories;
    /**
     * The only floating-point figure in the summary; the other counts and totals are int.
     */
    public double avgPace;
    public int totalSteps;
    public String account;
    /**
     * Stored as a plain int; no code in this class checks which values it takes.
     */
    public int isDelete;

    /**
     * Uses Long.compare rather than subtraction, so extreme startT values cannot overflow into a
     * wrong sign. For example, startT 5 against 9 gives a negative result and equal starts give 0,
     * so a TreeSet keeps only one of two workouts with the same startT. The argument must be
     * non-null.
     */
    @Override
    public int compareTo(AppGpsData o) {
        return Long.compare(this.startT, o.startT);
    }

    /**
     * Constructor and setter assign the caller's list object itself, so sorting or editing that
     * list elsewhere also changes this workout's points.
     */
    public List<SportPoint> locationModelsArray;

    @Override
    public String toString() {
        // A null point list prints as null; a non-null one prints through the list's own toString,
        // which for standard lists includes each SportPoint's toString.
        final StringBuilder sb = new StringBuilder("AppGpsData{");
        sb.append("startT=").append(startT);
        sb.append(", endT=").append(endT);
        sb.append(", appType='").append(appType).append('\'');
        sb.append(", appVersion='").append(appVersion).append('\'');
        sb.append(", motionType=").append(motionType);
        sb.append(", timeSecondCount=").append(timeSecondCount);
        sb.append(", pauseTimes=").append(pauseTimes);
        sb.append(", pauseSecondCount=").append(pauseSecondCount);
        sb.append(", totalDistance=").append(totalDistance);
        sb.append(", totalCalories=").append(totalCalories);
        sb.append(", avgPace=").append(avgPace);
        sb.append(", totalSteps=").append(totalSteps);
        sb.append(", account=").append(account);
        sb.append(", isDelete=").append(isDelete);
        sb.append(", locationModelsArray=").append(locationModelsArray);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Leaves every number at 0 and every reference null, so getLocationModelsArray returns null
     * until a list is set.
     */
    public AppGpsData() {
        super();
    }

    /**
     * Parameters follow the field declaration order and end with the point list; each is assigned
     * as given, without checks.
     */
    public AppGpsData(long startT, long endT, String appType, String appVersion, int motionType, int timeSecondCount, int pauseTimes, int pauseSecondCount, int totalDistance, int totalCalories, double avgPace, int totalSteps, String account, int isDelete, List<SportPoint> locationModelsArray) {
        super();
        this.startT = startT;
        this.endT = endT;
        this.appType = appType;
        this.appVersion = appVersion;
        this.motionType = motionType;
        this.timeSecondCount = timeSecondCount;
        this.pauseTimes = pauseTimes;
        this.pauseSecondCount = pauseSecondCount;
        this.totalDistance = totalDistance;
        this.totalCalories = totalCalories;
        this.avgPace = avgPace;
        this.totalSteps = totalSteps;
        this.account = account;
        this.isDelete = isDelete;
        this.locationModelsArray = locationModelsArray;
    }

    public long getStartT() {
        return startT;
    }

    public long getEndT() {
        return endT;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public int getMotionType() {
        return motionType;
    }

    public int getTimeSecondCount() {
        return timeSecondCount;
    }

    public int getPauseTimes() {
        return pauseTimes;
    }

    public int getPauseSecondCount() {
        return pauseSecondCount;
    }

    public int getTotalDistance() {
        return totalDistance;
    }

    public int getTotalCalories() {
        return totalCalories;
    }

    public double getAvgPace() {
        return avgPace;
    }

    public int getTotalSteps() {
        return totalSteps;
    }

    public String getAccount() {
        return account;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public List<SportPoint> getLocationModelsArray() {
        return locationModelsArray;
    }

    public void setTotalCalories(int totalCalories) {
        this.totalCalories = totalCalories;
    }

    public void setTotalDistance(int totalDistance) {
        this.totalDistance = totalDistance;
    }

    public void setStartT(long startT) {
        this.startT = startT;
    }

    public void setEndT(long endT) {
        this.endT = endT;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMotionType(int motionType) {
        this.motionType = motionType;
    }

    public void setTimeSecondCount(int timeSecondCount) {
        this.timeSecondCount = timeSecondCount;
    }

    public void setPauseTimes(int pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public void setPauseSecondCount(int pauseSecondCount) {
        this.pauseSecondCount = pauseSecondCount;
    }

    public void setAvgPace(double avgPace) {
        this.avgPace = avgPace;
    }

    public void setTotalSteps(int totalSteps) {
        this.totalSteps = totalSteps;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setLocationModelsArray(List<SportPoint> locationModelsArray) {
        this.locationModelsArray = locationModelsArray;
    }

    /**
     * 点数据表精简版
     * --------------------------
     * 标签     描述
     * --------------------------
     * longitude 经度
     * latitude 纬度
     * pointTime 位置点时间
     * distance 位置点距离
     * step 位置点步数
     * state 位置点状态
     * cal 位置点消耗
     * --------------------------
     */
    public static class SportPoint implements Comparable<SportPoint> {
        public double longitude;
        public double latitude;
        /**
         * Kept as text, and compareTo orders it character by character, so points sort
         * chronologically only if every pointTime uses the same fixed-width layout; e.g. "9:05"
         * sorts after "10:00" because '9' comes after '1'.
         */
        public String pointTime;
        /**
         * Only float field in the point, while the summary's totalDistance is an int; nothing here
         * converts between them.
         */
        public float distance;
        public int step;
        public int state;
        public int cal;

        /**
         * Delegates to String.compareTo, so a null pointTime on either point throws
         * NullPointerException, and two points with identical text compare as 0.
         */
        @Override
        public int compareTo(SportPoint o) {
            return this.pointTime.compareTo(o.pointTime);
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("SportPoint{");
            sb.append("longitude=").append(longitude);
            sb.append(", latitude=").append(latitude);
            sb.append(", pointTime='").append(pointTime).append('\'');
            sb.append(", distance=").append(distance);
            sb.append(", step=").append(step);
            sb.append(", state=").append(state);
            sb.append(", cal=").append(cal);
            sb.append('}');
            return sb.toString();
        }

        public SportPoint() {
            super();
        }

        /**
         * Assigns each argument unchanged. A point built with the no-argument constructor has a
         * null pointTime and cannot be compared until setPointTime is called.
         */
        public SportPoint(double longitude, double latitude, String pointTime, float distance, int step, int state, int cal) {
            super();
            this.longitude = longitude;
            this.latitude = latitude;
            this.pointTime = pointTime;
            this.distance = distance;
            this.step = step;
            this.state = state;
            this.cal = cal;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getPointTime() {
            return pointTime;
        }

        public float getDistance() {
            return distance;
        }

        public int getStep() {
            return step;
        }

        public int getState() {
            return state;
        }

        public int getCal() {
            return cal;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setPointTime(String pointTime) {
            this.pointTime = pointTime;
        }

        public void setDistance(float distance) {
            this.distance = distance;
        }

        public void setStep(int step) {
            this.step = step;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setCal(int cal) {
            this.cal = cal;
        }
    }
}
