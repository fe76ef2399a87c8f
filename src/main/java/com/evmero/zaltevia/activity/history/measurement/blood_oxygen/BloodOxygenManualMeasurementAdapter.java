/*
 * Binds manually taken blood oxygen records to RecyclerView rows. It reuses the heart measurement
 * row layout and rewrites its labels on each bind. Each row shows the time, the average from
 * getAvgOxygen and a ManualMeasurementView chart fed with getOxygen. Only the row at position 0
 * shows the vTop view. The 12/24-hour setting is read once in the constructor, so a later change
 * needs a new adapter.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_oxygen;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.view.ManualMeasurementView;

import java.util.List;

public class BloodOxygenManualMeasurementAdapter extends RecyclerView.Adapter<BloodOxygenManualMeasurementAdapter.HMMViewHolder> {
    List<BloodOxygenManualData> dataList = null;
    private Context context = null;
    private boolean mModelIs24 = false;

    public BloodOxygenManualMeasurementAdapter(List<BloodOxygenManualData> list, Context context) {
        this.dataList = list;
        this.context = context;
        mModelIs24 = DateFormat.is24HourFormat(context);
    }

    @Override
    public HMMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the heart item layout, so the label texts must be overwritten on every bind, as
        // onBindViewHolder does.
        return new HMMViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manual_measurement_heart, parent, false));
    }

    @Override
    public void onBindViewHolder(HMMViewHolder holder, int position) {
        BloodOxygenManualData data = dataList.get(position);
        // Each label is the resource string followed by a colon. Both are set on every bind even
        // though they never vary by position.
        holder.tvLabelTime.setText(String.format("%s:", context.getResources().getString(R.string.ai_temperature_time)));
        holder.tvLabelValue.setText(String.format("%s:", context.getResources().getString(R.string.alalysis_tilte_item_averge)));
        holder.tvTime.setText(data.getTime(mModelIs24));
        holder.tvValue.setText(data.getAvgOxygen());
        // The line colour is a fixed literal, and the empty string and 0 arguments are passed
        // unchanged for every row.
        holder.hmmView.setChartData(data.getOxygen(), "", Color.parseColor("#4E4ED3"), 0);
        // Both branches must set visibility because holders are recycled. Without the else, a
        // holder first bound at position 0 would keep vTop visible when reused at later positions.
        if (position == 0)
            holder.vTop.setVisibility(View.VISIBLE);
        else
            holder.vTop.setVisibility(View.GONE);

    }


    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public static class HMMViewHolder extends RecyclerView.ViewHolder {
        public View vTop;
        public TextView tvValue;
        public TextView tvTime;
        public ManualMeasurementView hmmView;
        public TextView tvLabelTime;
        public TextView tvLabelValue;

        public HMMViewHolder(View itemView) {
            super(itemView);

            vTop = itemView.findViewById(R.id.vTop);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            hmmView = (ManualMeasurementView) itemView.findViewById(R.id.hmmView);

            tvLabelTime = (TextView) itemView.findViewById(R.id.tvLabelTime);
            tvLabelValue = (TextView) itemView.findViewById(R.id.tvLabelValue);
        }
    }
}
