/*
 * Binds manually entered uric acid records to RecyclerView rows. Each row shows the record time
 * and one value formatted by UnitConvertUtil.getRealShowUricAcidValue. The unit preference and the
 * 12/24-hour setting are read once in the constructor, so a later change to either shows only in a
 * new adapter instance.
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

public class UricAcidManualMeasurementAdapter extends RecyclerView.Adapter<UricAcidManualMeasurementAdapter.HMMViewHolder> {
    List<BloodComponentManualData> dataList = null;
    private Context context = null;
    private boolean mModelIs24 = false;
    /**
     * True for mg/dL. This adapter writes no unit text of its own, only the converted number.
     */
    boolean isMgdL_UA = false;

    public UricAcidManualMeasurementAdapter(List<BloodComponentManualData> list, Context context) {
        isMgdL_UA = AppSPUtil.isUricAcidUnit_MgdL();
        this.dataList = list;
        this.context = context;
        mModelIs24 = DateFormat.is24HourFormat(context);
    }

    @Override
    public HMMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HMMViewHolder(LayoutInflater.from(context).inflate(R.layout.item_uric_acid_manual_measurement, parent, false));
    }

    @Override
    public void onBindViewHolder(HMMViewHolder holder, int position) {
        BloodComponentManualData data = dataList.get(position);
        holder.tvTime.setText(data.getTime(mModelIs24));
        // Only uricAcid is read from the shared BloodComponentManualData record. This adapter
        // ignores the lipid fields of the same record.
        String uricAcid = UnitConvertUtil.INSTANCE.getRealShowUricAcidValue(isMgdL_UA, data.uricAcid);
        holder.tvValue.setText(uricAcid);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which keeps onBindViewHolder from dereferencing it.
        return dataList == null ? 0 : dataList.size();
    }

    public static class HMMViewHolder extends RecyclerView.ViewHolder {

        public TextView tvValue;
        public TextView tvTime;

        public HMMViewHolder(View itemView) {
            super(itemView);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
