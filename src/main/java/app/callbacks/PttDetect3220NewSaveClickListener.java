/*
 * On confirm, stores any pending routine readings as one 60-second routine record, then saves PTT
 * data and stops the recording UI. It reads and clears the activity's routineValueList and resets
 * its pointListCount, so it shares that state with the activity.
 */
package app.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515NewActivity;
import com.evmero.zaltevia.modle.PTT60STestRoutineValueData;
import com.evmero.zaltevia.modle.RoutineValueData;
import com.evmero.zaltevia.util.log.HBLogger;

import java.util.ArrayList;

/** PTTDetect3220_5515NewActivity：对话框确定回调，保存最后一分钟常规数据后结束 */
public final class PttDetect3220NewSaveClickListener implements android.content.DialogInterface.OnClickListener {

    public final PTTDetect3220_5515NewActivity activity;

    public PttDetect3220NewSaveClickListener(PTTDetect3220_5515NewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        PTTDetect3220_5515NewActivity ctx = activity;
        ArrayList obj = ctx.routineValueList;
        // With an empty list the routine save is skipped, but PTT data is still saved and the UI
        // still stops.
        if (obj.size() != 0) {
            try {
                // The first element's time is used as the start time. A non-RoutineValueData
                // element throws ClassCastException, which the catch below absorbs.
                int startTime = ((RoutineValueData) obj.get(0)).getTime();
                PTT60STestRoutineValueData routineData =
                        new PTT60STestRoutineValueData(startTime, ctx.pdbFlag, obj);
                routineData.save();
                HBLogger.pttTestRecord(
                        "【最后一分钟常规数据保存】 "
                        + PTTDetect3220_5515NewActivity.formatElapsedTime(ZalteViaApplication.timeCount)
                        + "个数=" + obj.size() + " 开始时间 = " + PTTDetect3220_5515NewActivity.formatElapsedTime(startTime));
                Logger.t("PTTDetect3220_5515NewActivity【PTT~Test】")
                        .e("保存数据数据到数据库 SAVE-End 【60S Routine】 --》 = Routine长度："
                                + obj.size() + " ::: Thread = " + Thread.currentThread().toString());
            } catch (Exception e) {
                // A failure here is only printed, and flow continues to savePttData.
                e.printStackTrace();
            } finally {
                // The list is cleared whether or not the save succeeded, so the same readings are
                // never saved by a later click. For example, 3 entries are saved and logged as
                // 个数=3, then the list is left empty.
                obj.clear();
            }
        }
        ctx.savePttData(false);
        PTTDetect3220_5515NewActivity.stopRecordUi(ctx);
        // The point count is reset only after the UI has been stopped.
        ctx.pointListCount = 0;
    }
}
