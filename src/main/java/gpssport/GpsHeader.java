package gpssport;

import com.evmero.zaltevia.modle.TimeBean;

/** Summary block (A0: tags A1..B4) of one GPS sport record of the watch. */
public class GpsHeader {
    public TimeBean startTime;
    public TimeBean endTime;
    public int step, distance, calories, sport, recordCount, spauseTimes, spauseDuration, swolf, aveSwolf,
            swimTrips, swingArmTimes, impulseTimes, exitTag, sportType, poolLength, gpsTag, sportDuration;
}
