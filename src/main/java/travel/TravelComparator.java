package travel;

import com.evmero.zaltevia.modle.Travel;

import java.util.Comparator;

/**
 * Function: Travel comparator, in reverse natural order
 */
public final class TravelComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        // Arguments are swapped so sorting gives Travel's natural order reversed.
        Travel travel = (Travel) first;
        return ((Travel) second).compareTo(travel);
    }
}
