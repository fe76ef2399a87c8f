package app.gps;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * 对包按照第 2 字节进行比较。
 */
public final class UnsignedPacketSequenceComparator<T> implements Comparator {
    /**
     * Elements must be byte arrays of at least three bytes, sorted on byte 2 read as unsigned.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((byte[]) o1)[2] & 0xFF, ((byte[]) o2)[2] & 0xFF);
    }
}
