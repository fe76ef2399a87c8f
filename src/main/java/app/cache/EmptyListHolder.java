/*
 * Shares one immutable empty list with every class that implements this interface.
 */
package app.cache;

import java.util.Collections;
import java.util.List;

public interface EmptyListHolder {
    List<String> emptyList = Collections.emptyList();
}
