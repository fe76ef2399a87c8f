package gpssport;

import java.util.List;

/** One minute (C1 block: tags C2..CC) of a GPS sport record; the arrays hold per-slot values. */
public class MinuteRecord {
    public int recordMinute;
    public int[] exerciseCount, step, kcal, distance, sportHeart, sportOrSwolfEffective, swimWaterEffective;
    public int spauseTag;
    public int impulse;
    public List<GpsPoint> gpsList;
}
