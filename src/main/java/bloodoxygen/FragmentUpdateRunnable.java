/*
 * Wraps an automatic-measurement fragment and a list so the static showList call can run later as
 * a Runnable; HistoryDataLoader passes one to PictureThreadUtils.runOnUiThread.
 */
package bloodoxygen;

import com.evmero.zaltevia.activity.history.measurement.blood_oxygen.BloodOxygenAutoMeasurementInfoFragment;

import java.util.List;

public final class FragmentUpdateRunnable
        implements Runnable {
    @Override
    public final void run() {
        BloodOxygenAutoMeasurementInfoFragment fragment = this.fragment;
        List list = this.list;
        // The stored reference is passed as is, so changes made to the list before run executes
        // appear in what is shown.
        BloodOxygenAutoMeasurementInfoFragment.showList(fragment, list);
    }

    public FragmentUpdateRunnable(BloodOxygenAutoMeasurementInfoFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }

    public final BloodOxygenAutoMeasurementInfoFragment fragment;
    public final List list;
}
