/*
 * Wraps an automatic-measurement fragment and a list so that the static showList call can run
 * later as a Runnable on whatever thread executes it.
 */
package bloodoxygen;

import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenAutoMeasurementInfoFragment;

import java.util.List;

public final class ListUpdateRunnable
        implements Runnable {
    @Override
    public final void run() {
        BloodOxygenAutoMeasurementInfoFragment fragment = this.fragment;
        List list = this.list;
        // Both references are passed unchanged, so the list shown is the same object given to the
        // constructor.
        BloodOxygenAutoMeasurementInfoFragment.showList(fragment, list);
    }

    public ListUpdateRunnable(BloodOxygenAutoMeasurementInfoFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public final BloodOxygenAutoMeasurementInfoFragment fragment;
    public final List list;
}
