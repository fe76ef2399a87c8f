/*
 * Binds a list of manually entered blood lipid records to RecyclerView rows. Each row shows the
 * record time, a unit label and four values that UnitConvertUtil formats for display. The
 * constructor reads the stored unit preference and the system 12/24-hour setting only once, so
 * both stay fixed for the life of this adapter, and a change to either shows only in a new
 * adapter. The list is kept by reference, not copied, so a caller that changes it must notify the
 * adapter.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_component;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodComponentManualData;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.UnitConvertUtil;

import java.util.List;

public class BloodLipidsManualMeasurementAdapter extends RecyclerView.Adapter<BloodLipidsManualMeasurementAdapter.HMMViewHolder> {
    List<BloodComponentManualData> dataList = null;
    private Context context = null;
    private boolean mModelIs24 = false;
    /**
     * True when mg/dL is chosen and false for mmol/L. It drives both the unit label and every
     * value conversion in onBindViewHolder, so the label always matches the numbers.
     */
    boolean isMgdL_BF = false;

    public BloodLipidsManualMeasurementAdapter(List<BloodComponentManualData> list, Context context) {
        isMgdL_BF = AppSPUtil.isBloodFatsUnit_MgdL();
        this.dataList = list;
        this.context = context;
        mModelIs24 = DateFormat.is24HourFormat(context);
    }

    @Override
    public HMMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself. The
        // layout must contain every id that the holder looks up.
        return new HMMViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blood_lipids_manual_measurement, parent, false));
    }

    @Override
    public void onBindViewHolder(HMMViewHolder holder, int position) {
        BloodComponentManualData data = dataList.get(position);
        holder.tvTime.setText(data.getTime(mModelIs24));
        // Shows the unit in brackets, for example "(mg/dL)" when isMgdL_BF is true and "(mmol/L)"
        // otherwise.
        holder.tvUnit.setText(String.format("(%s)",isMgdL_BF ? "mg/dL" :"mmol/L"));
        // Each of the four fields passes its own DataType, so UnitConvertUtil can pick the
        // conversion for that component. All four use the same unit flag.
        String taG = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL_BF, UnitConvertUtil.DataType.TAG,data.tAG);
        String tcho = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL_BF, UnitConvertUtil.DataType.TCHO,data.tCHO);
        String hdl = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL_BF, UnitConvertUtil.DataType.HDL,data.hDL);
        String ldl = UnitConvertUtil.INSTANCE.getRealShowBloodFatsValue(isMgdL_BF, UnitConvertUtil.DataType.LDL,data.lDL);
        holder.tvTCHO.setText(tcho);
        holder.tvTAG.setText(taG);
        holder.tvHDL.setText(hdl);
        holder.tvLDL.setText(ldl);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder, which dereferences dataList, is never
        // reached with it.
        return dataList == null ? 0 : dataList.size();
    }

    public static class HMMViewHolder extends RecyclerView.ViewHolder {
        public TextView tvUnit;
        public TextView tvTime;
        public TextView tvTCHO;
        public TextView tvTAG;
        public TextView tvHDL;
        public TextView tvLDL;

        public HMMViewHolder(View itemView) {
            super(itemView);
            tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvTCHO = (TextView) itemView.findViewById(R.id.tvTCHO);
            tvTAG = (TextView) itemView.findViewById(R.id.tvTAG);
            tvHDL = (TextView) itemView.findViewById(R.id.tvHDL);
            tvLDL = (TextView) itemView.findViewById(R.id.tvLDL);
        }
    }
}
