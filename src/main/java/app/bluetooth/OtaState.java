/*
 * Holds the state, type, progress, stop result and error of an over-the-air update as plain
 * mutable fields.
 */
package app.bluetooth;

import com.jieli.jl_bt_ota.model.base.BaseError;

public final class OtaState {
    public int state;
    public int type;
    public float progress;
    public int stopResult;
    public BaseError error;

    @Override
    public String toString() {
        // File path, total, index and file info have no fields here, so they always print as null
        // or 0.
        return "OtaState{" +
                "state=" + state +
                ", otaFilePath='" + null + '\'' +
                ", otaType=" + type +
                ", otaProgress=" + progress +
                ", stopResult=" + stopResult +
                ", error=" + error +
                ", otaTotal=" + 0 +
                ", otaIndex=" + 0 +
                ", otaFileInfo='" + null + '\'' +
                '}';
    }
}
