/*
 * Binds manually entered blood glucose records to RecyclerView rows that show the time and a
 * value. The data object itself builds the value text for the chosen unit. The unit and 12/24-hour
 * preferences are read once at construction, so changing either needs a new adapter.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_glucose;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;
import com.evmero.zaltevia.util.AppSPUtil;

import java.util.List;

public class BloodGlucoseManualMeasurementAdapter extends RecyclerView.Adapter<BloodGlucoseManualMeasurementAdapter.HMMViewHolder> {
    List<BloodGlucoseManualData> dataList = null;
    private Context context = null;
    private boolean mModelIs24 = false;

    public BloodGlucoseManualMeasurementAdapter(List<BloodGlucoseManualData> list, Context context) {
        is_mmol_l = AppSPUtil.isBloodGlucoseUnit_mmol_L();
        mModelIs24 = DateFormat.is24HourFormat(context);
        this.dataList = list;
        this.context = context;
    }

    /**
     * This field is declared after the constructor, but its initializer still runs before the
     * constructor body. The value set from AppSPUtil in the constructor is therefore not reset to
     * false.
     */
    private boolean is_mmol_l = false;

    @Override
    public HMMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HMMViewHolder(LayoutInflater.from(context).inflate(R.layout.item_blood_glucose_manual_measurement, parent, false));
    }

    @Override
    public void onBindViewHolder(HMMViewHolder holder, int position) {
        BloodGlucoseManualData data = dataList.get(position);
        holder.tvTime.setText(data.getTime(mModelIs24));
        // Unlike the blood component adapters, this one leaves formatting to
        // BloodGlucoseManualData.getBloodGlucoseValueWithType and passes true for mmol/L.
        holder.tvValue.setText(data.getBloodGlucoseValueWithType(is_mmol_l));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never runs against it.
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
