/*
 * Keeps five manual body-composition values given at construction; when run, it converts them into
 * a BloodComponentManualData record, saves the record's time bean and then saves the record
 * itself.
 */
package app.callbacks;

import com.evmero.zaltevia.modle.BloodComponentManualData;

/**
 * 保存手动血液成分测量数据的 Runnable。
 */
public final class BloodComponentSaveTask implements Runnable {
    private final float fat;
    private final float water;
    private final float muscle;
    private final float bone;
    private final float protein;

    /**
     * The values are kept as passed, and nothing here or in run() checks their range.
     */
    public BloodComponentSaveTask(float fat, float water, float muscle, float bone, float protein) {
        this.fat = fat;
        this.water = water;
        this.muscle = muscle;
        this.bone = bone;
        this.protein = protein;
    }

    @Override
    public final void run() {
        BloodComponentManualData bloodComponentManualData = BloodComponentManualData.appDetectData2BloodComponentManualData(fat, water, muscle, bone, protein);
        bloodComponentManualData.getTimeBean().save();
        bloodComponentManualData.save();
    }
}
