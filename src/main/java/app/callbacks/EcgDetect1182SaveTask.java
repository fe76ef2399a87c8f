/*
 * Saves one finished ECG measurement from EcgDetect_1182_5515_Activity when run. It reads the
 * account name, tourist flag, last connected BLE address and bind flag through SpUtil. It then
 * flattens the activity's appDetectList into five parallel int arrays and packs these, the
 * EcgResult fields and the activity's ecgParams into an EcgResultSql. The time bean is saved
 * before the row, and the row's EDB flag is written back to the activity's savedDbFlag.
 */
package app.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.detect.EcgDetect_1182_5515_Activity;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.util.SpUtil;

/**
 * 保存 ECG 测量结果到数据库的 Runnable。
 */
public final class EcgDetect1182SaveTask implements Runnable {
    private final EcgDetect_1182_5515_Activity activity;
    private final EcgResult result;

    public EcgDetect1182SaveTask(EcgDetect_1182_5515_Activity activity, EcgResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        String accountName = SpUtil.getString(activity.context, "info_account_name", "");
        boolean isTourist = SpUtil.getBoolean(activity.context, "account_is_tourist", false);
        // Tourist accounts are stored under the fixed name tourister instead of the saved account
        // name, which falls back to an empty string when unset.
        String userName = isTourist ? "tourister" : accountName;
        String address = SpUtil.getString(activity.context, "ble_last_connect_address", "");
        boolean isbind = SpUtil.getBoolean(activity.context, "ble_is_binder", false);

        // Every array gets one slot per appDetectList entry, and index i of each array comes from
        // the same entry; an empty list gives zero-length arrays.
        int size = activity.appDetectList.size();
        int[] hrAppDetect = new int[size];
        int[] hrvAppDetect = new int[size];
        int[] rrAppDetect = new int[size];
        int[] spo2hAppDetect = new int[size];
        int[] qtcAppDetect = new int[size];
        for (int i = 0; i < size; i++) {
            EcgAppDetect ecgAppDetect = activity.appDetectList.get(i);
            hrAppDetect[i] = ecgAppDetect.getHr1();
            hrvAppDetect[i] = ecgAppDetect.getHrv();
            rrAppDetect[i] = ecgAppDetect.getRr1();
            // The spo2h array is filled from getBr1.
            spo2hAppDetect[i] = ecgAppDetect.getBr1();
            qtcAppDetect[i] = ecgAppDetect.getQtc();
        }

        EcgResult ecgResult = result;
        // ecgParams needs at least two elements. The final two arguments are 0 and 1.
        EcgResultSql ecgResultSql1182 = new EcgResultSql(
                address, isbind,
                userName, 4,
                ecgResult.getState(), ecgResult.getTimeBean(),
                activity.ecgParams[0], activity.ecgParams[1], ecgResult.getDuration(), ecgResult.getResult8(),
                ecgResult.getAveHeart(), ecgResult.getAveResRate(), ecgResult.getAveHrv(), ecgResult.getAveQT(),
                ecgResult.getLeadSign(), ecgResult.getOriginSign(), ecgResult.getFilterSignals(),
                hrAppDetect, hrvAppDetect, rrAppDetect, spo2hAppDetect, qtcAppDetect, 0, 1);
        ecgResultSql1182.setMaxpower(ecgResult.getMaxPower());
        ecgResultSql1182.getTimeBean().save();
        ecgResultSql1182.save();
        // The activity reads back the saved row's flag through savedDbFlag once this task has run.
        activity.savedDbFlag = ecgResultSql1182.getEDBFlag();
        Logger.t("EcgDetect_1182_5515_Activity").i("saveData: getDuration=" + ecgResultSql1182.getDuration());
    }
}
