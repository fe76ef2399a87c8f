/*
 * When run, copies the activity's spValues list into an int array and converts it into a
 * BloodOxygenManualData record. It saves the record's time bean and then the record, and logs both
 * the record text and the returned row id under the SPDetectActivity tag.
 */
package app.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.detect.SPDetectActivity;
import com.evmero.zaltevia.modle.BloodOxygenManualData;

/**
 * 保存手动血氧测量数据的 Runnable。
 */
public final class SpoManualSaveTask implements Runnable {
    private final SPDetectActivity activity;

    public SpoManualSaveTask(SPDetectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int[] spValues = new int[activity.spValues.size()];
        for (int i = 0; i < activity.spValues.size(); i++) {
            // Each element is cast to Integer and unboxed, so a null or non-Integer entry throws
            // here.
            spValues[i] = (Integer) activity.spValues.get(i);  // auto-unbox
        }
        BloodOxygenManualData bloodOxygenManualData =
                BloodOxygenManualData.appDetectData2BloodOxygenManualData(spValues);
        bloodOxygenManualData.getTimeBean().save();
        long save = bloodOxygenManualData.save();
        Logger.t("SPDetectActivity").e("-saveSpoManualTestData-: | save = "
                + bloodOxygenManualData.toString());

        Logger.t("SPDetectActivity").e("-saveSpoManualTestData-: | id = " + save);
    }
}
