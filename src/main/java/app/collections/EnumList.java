/*
 * A List whose elements are enum constants, also typed as a CollectionMarker.
 */
package app.collections;

import markers.CollectionMarker;

public interface EnumList<E extends java.lang.Enum<E>> extends java.util.List<E>,
        CollectionMarker {
}
