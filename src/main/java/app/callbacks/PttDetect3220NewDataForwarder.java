/*
 * Serves as both PttDataCollector listeners at once. It passes each ECG sample and each saved
 * batch straight to the activity's matching method, with no copying, filtering or thread switch.
 * The list arrives as a raw ArrayList, so element types are not checked here.
 */
package app.callbacks;

import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515NewActivity;
import com.evmero.zaltevia.activity.connected.detect.PttDataCollector;

/**
 * 将 onEcgData 与 onPttDataSaved 两个回调转发给 PTTDetect3220_5515NewActivity。
 */
public final class PttDetect3220NewDataForwarder implements PttDataCollector.EcgDataListener, PttDataCollector.PttSaveListener {

    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewDataForwarder(PTTDetect3220_5515NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onEcgData(com.evmero.zaltevia.modle.EcgData ecgData) {
        activity.onEcgData(ecgData);
    }

    @Override
    public final void onPttDataSaved(java.util.ArrayList ecgList) {
        activity.onPttDataSaved(ecgList);
    }
}
