/*
 * Builds one EcgDiagnosisSql record from a finished EcgDiagnosis and the activity's per-detection
 * list, then saves it. run reads the account, last device address and binding flag from SpUtil,
 * and copies five metrics out of ctx.detectList into parallel arrays. It combines those with the
 * diagnosis fields and ctx.ecgParams. It shares state with the activity: it writes ctx.ecgFunction
 * before building the record and ctx.edbFlag after saving it.
 */
package app.callbacks;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.detect.EcgG01DetectActivity;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgDiagnosis;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.SpUtil;

public final class EcgSaveRunnable implements Runnable {

    public final EcgG01DetectActivity activity;
    public final EcgDiagnosis diagnosis;

    public EcgSaveRunnable(EcgG01DetectActivity activity, EcgDiagnosis ecgDiagnosis) {
        this.activity = activity;
        this.diagnosis = ecgDiagnosis;
    }

    @Override
    public final void run() {
        EcgG01DetectActivity ctx = activity;
        String account = SpUtil.getString(ctx.activity, "info_account_name", "");
        boolean isTourist = SpUtil.getBoolean(ctx.activity, "account_is_tourist", false);
        // A tourist account replaces the stored account name with the fixed name "tourister", so
        // every tourist record gets the same account.
        if (isTourist) account = "tourister";
        String address = SpUtil.getString(ctx.activity, "ble_last_connect_address", "");
        boolean isBinder = SpUtil.getBoolean(ctx.activity, "ble_is_binder", false);

        // All five arrays share one index: slot i of each comes from the same EcgAppDetect. For
        // example, 3 detections give arrays of length 3, with hr[2] taken from the third item. An
        // empty list gives zero-length arrays and still saves a record.
        int size = ctx.detectList.size();
        int[] hr = new int[size];
        int[] hrv = new int[size];
        int[] rr = new int[size];
        int[] br = new int[size];
        int[] qtc = new int[size];
        for (int i = 0; i < size; i++) {
            EcgAppDetect d = ctx.detectList.get(i);
            hr[i] = d.getHr1();
            hrv[i] = d.getHrv();
            rr[i] = d.getRr1();
            br[i] = d.getBr1();
            qtc[i] = d.getQtc();
        }

        EcgDiagnosis bean = diagnosis;
        TimeBean timeBean = bean.getTimeBean();
        Logger.t("EcgG01DetectActivity").i("%%%%%%%%%%%%%%%%%% TIME-BEAN = " + timeBean.toString());
        // The value is refreshed from preferences and kept on the activity, so the record and
        // later reads on the activity see the same function value.
        ctx.ecgFunction = SpUtil.getInt(ctx.activity, "ecg_function_int", 0);
        // ctx.ecgParams must have at least two elements, or indexing throws
        // ArrayIndexOutOfBoundsException.
        EcgDiagnosisSql dbModel = new EcgDiagnosisSql(
                address, isBinder, account, 4,
                bean.getState(), timeBean,
                ctx.ecgParams[0], ctx.ecgParams[1],
                bean.getDuration(),
                bean.getDiagnosis8(),
                bean.getRisk32(),
                bean.getHeartRate(),
                bean.getRespRate(),
                bean.getHrv(),
                bean.getQtTime(),
                bean.getLeadOffType(),
                bean.getOriginSign(),
                bean.getFilterSignals(),
                hr, hrv, rr, br, qtc,
                0,
                ctx.ecgFunction);
        dbModel.setMaxpower(bean.getMaxPower());
        dbModel.setDiseaseRisk(bean.getDiseaseRisk());
        dbModel.setPressureIndex(bean.getPressureIndex());
        dbModel.setFatigueIndex(bean.getFatigueIndex());
        dbModel.setMyocarditisRisk(bean.getMyocarditisRisk());
        dbModel.setChdRisk(bean.getChdRisk());
        dbModel.setAngioscleroticRisk(bean.getAngioscleroticRisk());
        dbModel.setQrsTime(bean.getQrsTime());
        dbModel.setQrsAmp(bean.getQrsAmp());
        dbModel.setPwvMeanVal(bean.getPwvMeanVal());
        dbModel.setStMeanAmp(bean.getStMeanAmp());
        dbModel.setDiseaseSdnn(bean.getDiseaseSdnn());
        dbModel.setDiseaseRmssd(bean.getDiseaseRmssd());
        // The record's time entry is saved by its own call, ahead of the record that holds it.
        dbModel.getTimeBean().save();
        dbModel.save();
        // The flag is read only after save(), so the activity gets the value the saved record
        // carries.
        ctx.edbFlag = dbModel.getEDBFlag();
        Logger.t("EcgG01DetectActivity").i("saveData: getDuration=" + dbModel.getDuration());
    }
}
