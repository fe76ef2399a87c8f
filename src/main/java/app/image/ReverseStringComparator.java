/*
 * Sorts strings in descending order by negating compareTo, so "b" comes before "a"; any pair that
 * is not two Strings compares as equal.
 */
package app.image;

import java.util.Comparator;

public final class ReverseStringComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        if ((lhs instanceof String) && (rhs instanceof String)) {
            return -((String) lhs).compareTo((String) rhs);
        }
        return 0;
    }
}
