/*
 * Acts as the crop callback for one dial-generation run: it keeps the DialGenerateTask and watch
 * UI type that later stages read, and reports a failed drawing to the watch as 0x07.
 */
package ai.recording.handler;

import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.EWatchUIType;

public final class WatchFaceUiCallback implements ImageCropManager.CropCallback {

    public final DialGenerateTask task;
    public final EWatchUIType uiType;

    public WatchFaceUiCallback(DialGenerateTask task, EWatchUIType uiType) {
        this.task = task;
        this.uiType = uiType;
    }

    @Override
    public void onDrawFailed() {
        // Length and CRC are sent as 0 because no image was produced.
        AIFunctionHandler.Companion.getInstance()
                .sendPrilaBexGenerateResult(AIFunctionHandler.AIAppErrorCode.AI_DRAWING_FAILED_0x07, 0, 0);
    }


}
