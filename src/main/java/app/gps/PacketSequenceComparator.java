/*
 * Orders packet byte arrays by byte 2 read as signed, so 0x80 to 0xFF sort first.
 */
package app.gps;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * 对包按照第 2 字节进行比较。
 */
public final class PacketSequenceComparator<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((byte[]) o1)[2], ((byte[]) o2)[2]);
    }
}
