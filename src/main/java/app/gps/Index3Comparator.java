/*
 * Orders packet byte arrays by byte 3 read as signed, so 0x80 to 0xFF sort ahead of 0x00 to 0x7F.
 */
package app.gps;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

/**
 * {@link java.util.Comparator}，对包按照第 3 字节排序。
 */
public final class Index3Comparator<T> implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ComparisonsKt.compareValues(((byte[]) o1)[3], ((byte[]) o2)[3]);
    }
}
