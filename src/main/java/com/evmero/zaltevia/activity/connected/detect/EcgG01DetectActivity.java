package com.evmero.zaltevia.activity.connected.detect;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import app.callbacks.EcgG01SaveTask;
import app.callbacks.EcgSaveRunnable;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.EcgRepoG01Activity;
import com.evmero.zaltevia.modle.EcgAppDetect;
import com.evmero.zaltevia.modle.EcgDiagnosis;
import com.evmero.zaltevia.modle.EcgDiagnosisSql;
import com.evmero.zaltevia.modle.EcgResultSql;
import com.evmero.zaltevia.sql.SqlHelperUtil;

import java.io.ByteArrayOutputStream;
import java.util.List;

/**
 * Single-lead ECG of the 3220/5515 (G01) generation. Diagnosis watches follow the result frame with
 * numbered diagnosis frames (kind 3: byte 4 number, byte 5 count, content from byte 6), which are
 * saved as an EcgDiagnosisSql instead of an EcgResultSql.
 */
public class EcgG01DetectActivity extends EcgDetectActivity {
    /** Samples per second of the G01 wave, the unit of the PTT collectors' buffers. */
    public static final int DRAW_FREQUENCY = 250, K = 250;
    /** Read by the report and detail screens for a result opened with isNotSave. */
    public static EcgResultSql currentEcgResult, ecgResultSql;
    public static EcgDiagnosisSql ecgDiagnosisSql;

    public final EcgG01DetectActivity activity = this;
    public final List<EcgAppDetect> detectList = appDetectList;
    public final ByteArrayOutputStream diagnosisData = new ByteArrayOutputStream();
    public EcgDiagnosis diagnosis;
    public int ecgFunction;
    public String edbFlag;

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_ecgdetect_g01, null);
    }

    @Override
    public void onEcgFrame(byte[] cmd) {
        if (cmd[1] == 1 && cmd[2] == 1 && cmd[3] == 0) {
            diagnosis = null;
            diagnosisData.reset();
        }
        if (cmd[1] == 1 && cmd[2] == 1 && cmd[3] == 3 && ecgResult != null) {
            diagnosisData.write(cmd, 6, cmd.length - 6);
            if (cmd[4] == cmd[5]) {
                diagnosis = ecgAppHandler.handlerEcgDiagnosis(diagnosisData.toByteArray());
                diagnosis.setTimeBean(ecgResult.getTimeBean());
                diagnosis.setDuration(ecgResult.getDuration());
                diagnosis.setOriginSign(ecgResult.getOriginSign());
                diagnosis.setFilterSignals(ecgResult.getFilterSignals());
                diagnosis.setState(ecgResult.getState()); // a finished test (1): the history lists state 1 only
                showValues(diagnosis.getHeartRate(), diagnosis.getQtTime(), diagnosis.getHrv());
            }
            return;
        }
        super.onEcgFrame(cmd);
    }

    /** Diagnosis watches send their diagnosis after the result frame. */
    @Override
    public void receiveAfterEnd(byte[] cmd) {
        if (cmd[3] == 3) {
            onEcgFrame(cmd);
        }
    }

    @Override
    public Runnable saveTask() {
        return diagnosis != null ? new EcgSaveRunnable(this, diagnosis) : new EcgG01SaveTask(this, ecgResult);
    }

    @Override
    public void deleteSaved() {
        if (diagnosis == null) {
            super.deleteSaved();
            return;
        }
        EcgDiagnosisSql saved = edbFlag == null ? null : SqlHelperUtil.getInstance().getEcgDiagnosisFormFlag(edbFlag);
        if (saved != null) {
            saved.delete();
        }
        edbFlag = null;
    }

    @Override
    public void seeRepo() {
        String flag = diagnosis != null ? edbFlag : savedDbFlag;
        if (!isSaved || flag == null) {
            super.seeRepo();
            return;
        }
        startActivity(new Intent(this, EcgRepoG01Activity.class).putExtra("flag", flag).putExtra("isType6", diagnosis != null));
    }
}
