/*
 * Holds one activity's fields as public, mutable values; only the unique ID is set by the
 * constructor, and every other field keeps its default, null or 0, until assigned.
 */
package com.evmero.zaltevia.httputil.strava;

public class StravaActivity {
    public String name;
    public String type;
    public String sportType;
    public String startDateLocal;
    public int elapsedTime;
    public String description;
    public int distance;
    public int trainer;
    public int commute;
    public String macAddress;
    public int deviceSportType;
    public String deviceStartTime;

    public String uniqueID;

    public StravaActivity(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public String toString() {
        // The text leaves out macAddress, deviceSportType, deviceStartTime and uniqueID, so two
        // activities can print alike while differing in those fields.
        return "StravaActivity{" +
                "name='" + name + '\'' +
                ", type='" + type + '\'' +
                ", sportType='" + sportType + '\'' +
                ", startDateLocal='" + startDateLocal + '\'' +
                ", elapsedTime=" + elapsedTime +
                ", description='" + description + '\'' +
                ", distance=" + distance +
                ", trainer=" + trainer +
                ", commute=" + commute +
                '}';
    }


}
