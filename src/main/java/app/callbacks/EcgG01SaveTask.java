/*
 * Saves one ECG result from EcgG01DetectActivity when run. It reads the user name (tourister for
 * tourists), last BLE address and bind state through SpUtil and turns appDetectList into five
 * parallel int arrays. It then re-reads the stored ECG function setting into the activity. An
 * EcgResultSql is built from these, the EcgResult fields and ecgParams; its time bean is saved,
 * then the row, and the row's EDB flag goes to savedDbFlag.
 */
package app.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgResult;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.util.SpUtil;

/**
 * 保存 G01 设备 ECG 测量结果到数据库的 Runnable。
 */
public final class EcgG01SaveTask implements Runnable {
    private final EcgG01DetectActivity activity;
    private final EcgResult result;

    public EcgG01SaveTask(EcgG01DetectActivity activity, EcgResult result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public final void run() {
        String accountName = SpUtil.getString(activity.context, "info_account_name", "");
        boolean isTourist = SpUtil.getBoolean(activity.context, "account_is_tourist", false);
        String userName = isTourist ? "tourister" : accountName;
        String address = SpUtil.getString(activity.context, "ble_last_connect_address", "");
        boolean isbind = SpUtil.getBoolean(activity.context, "ble_is_binder", false);

        // Index i in every array comes from the i-th EcgAppDetect entry, so the arrays stay
        // aligned; an empty list gives empty arrays.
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
        // Reads ecg_function_int, which is 0 when unset, and overwrites the activity's ecgFunction
        // with it before the row is built.
        activity.ecgFunction = SpUtil.getInt(activity.context, "ecg_function_int", 0);
        // The stored function value becomes the last argument, where the other ECG save tasks pass
        // a constant.
        EcgResultSql ecgResultSql1182 = new EcgResultSql(
                address, isbind,
                userName, 4,
                ecgResult.getState(), ecgResult.getTimeBean(),
                activity.ecgParams[0], activity.ecgParams[1], ecgResult.getDuration(), ecgResult.getResult8(),
                ecgResult.getAveHeart(), ecgResult.getAveResRate(), ecgResult.getAveHrv(), ecgResult.getAveQT(),
                ecgResult.getLeadSign(), ecgResult.getOriginSign(), ecgResult.getFilterSignals(),
                hrAppDetect, hrvAppDetect, rrAppDetect, spo2hAppDetect, qtcAppDetect, 0, activity.ecgFunction);
        ecgResultSql1182.setMaxpower(ecgResult.getMaxPower());
        ecgResultSql1182.getTimeBean().save();
        ecgResultSql1182.save();
        activity.savedDbFlag = ecgResultSql1182.getEDBFlag();
        Logger.t("EcgG01DetectActivity").i("saveData: getDuration=" + ecgResultSql1182.getDuration());
    }
}
