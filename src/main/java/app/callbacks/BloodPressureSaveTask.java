/*
 * Holds one systolic and one diastolic reading; when run, it builds a BloodPressureManualData
 * record from them, saves its time bean and then the record, and logs the returned row id together
 * with the record's text.
 */
package app.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.BloodPressureManualData;

/**
 * 保存手动血压测量数据的 Runnable。
 */
public final class BloodPressureSaveTask implements Runnable {
    private final int systolic;
    private final int diastolic;

    public BloodPressureSaveTask(int systolic, int diastolic) {
        this.systolic = systolic;
        this.diastolic = diastolic;
    }

    @Override
    public final void run() {
        BloodPressureManualData bloodPressureManualData = BloodPressureManualData.appDetectData2BloodPressureManualData(systolic, diastolic);
        bloodPressureManualData.getTimeBean().save();  // 保存时间类
        long save = bloodPressureManualData.save();    // 保存到数据库
        // The entry is logged at error level under the BPDetectActivity tag, even on success.
        Logger.t("BPDetectActivity").e("-血压测量-: | id = " + save + " data = " + bloodPressureManualData.toString());
    }
}
