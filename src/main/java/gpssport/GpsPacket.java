package gpssport;

import java.util.List;

/** A GPS sport record: its header and its minute records. */
public class GpsPacket {
    public final GpsHeader header;
    public final List<MinuteRecord> minuteRecords;

    public GpsPacket(GpsHeader header, List<MinuteRecord> records) {
        this.header = header;
        this.minuteRecords = records;
    }
}
