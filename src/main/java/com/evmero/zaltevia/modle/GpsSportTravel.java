/*
 * Holds one recorded GPS sport session as an ActiveAndroid row keyed by travelId. Because the key
 * column is unique with REPLACE, saving another session with the same travelId overwrites the
 * stored row rather than adding one. Sessions sort by start time, and toString prints the fields
 * as labelled text, turning mapType into one of two map labels.
 */
package com.evmero.zaltevia.modle;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "GpsSportTravel")
public class GpsSportTravel extends Model implements Comparable<GpsSportTravel> {

    @Column(name = "travelId", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    public String travelId;

    @Column(name = "startTime")
    public long startTime;

    @Column(name = "stopTime")
    public long stopTime;

    @Column(name = "sportDuration")
    public int sportDuration;

    @Column(name = "pauseNumber")
    public int pauseNumber; /**< 暂停次数 */

    @Column(name = "pauseDuration")
    public int pauseDuration; /**< 暂停时长 */

    @Column(name = "step")
    public int step;

    @Column(name = "cadence")
    public int cadence;

    @Column(name = "distance")
    public double distance;

    @Column(name = "calories")
    public double calories;

    @Column(name = "speed")
    public double speed;

    @Column(name = "mapType")
    public int mapType; /**< 地图类型: 0: 高德地图, 其它: 谷歌地图 */



    public GpsSportTravel() {
    }

    /**
     * Builds the text in a StringBuilder, then hands it to CommonUtils.appendStringAndChar with
     * the map label and the closing brace. mapType 0 picks the first label and any other value the
     * second; calories is not part of the output.
     */
    @Override
    public String toString() {
        return CommonUtils.appendStringAndChar(new StringBuilder("GpsSportTravel{travelId='").append(travelId)
                .append("', 开始时间=").append(startTime)
                .append(", 结束时间=").append(stopTime)
                .append(", 运动时长=").append(sportDuration)
                .append(", 暂停次数=").append(pauseNumber)
                .append(", 暂停时长=").append(pauseDuration)
                .append(", 步数=").append(step)
                .append(", 步频=").append(cadence)
                .append(", 距离=").append(distance)
                .append(", 平均速度=").append(speed)
                .append(", 地图类型="), mapType == 0 ? "高德地图" : "谷歌地图", '}');
    }

    /**
     * Orders sessions by start time, ascending. Long.compare avoids the overflow that subtracting
     * two long times could cause.
     */
    @Override
    public int compareTo(GpsSportTravel dataModel) {
        return Long.compare(this.startTime, dataModel.startTime);
    }

    public String getTravelId() {
        return travelId;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public int getSportDuration() {
        return sportDuration;
    }

    public void setSportDuration(int sportDuration) {
        this.sportDuration = sportDuration;
    }

    public int getPauseNumber() {
        return pauseNumber;
    }

    public void setPauseNumber(int pauseNumber) {
        this.pauseNumber = pauseNumber;
    }

    public int getPauseDuration() {
        return pauseDuration;
    }

    public void setPauseDuration(int pauseDuration) {
        this.pauseDuration = pauseDuration;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getCadence() {
        return cadence;
    }

    public void setCadence(int cadence) {
        this.cadence = cadence;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getSpeed() {
        return speed;
    }

    public void setSpeed(double speed) {
        this.speed = speed;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
    }
}
