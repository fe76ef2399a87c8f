/*
 * Shows a day's manual heart-rate readings as a RecyclerView list, with one inflated row per
 * HeartRateManualData entry. The caller fills the public fields context, items, chartMaxValue and
 * is24Hour. onCreateViewHolder inflates the row, and the holder looks up its views once.
 * onBindViewHolder then writes the labels, time, average and chart into those views for each
 * position.
 */
package app.heartrate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.view.ManualMeasurementView;

import java.util.List;

public final class HeartRateManualAdapter extends RecyclerView.Adapter<HeartRateManualAdapter.HeartRateViewHolder> {

    /**
     * Must be set before the first row is created, since it feeds both the inflater and the label
     * string lookups.
     */
    public Context context;
    /**
     * A null list gives a count of zero, so no row is bound until it is set.
     */
    public List<HeartRateManualData> items;
    public int chartMaxValue;
    public boolean is24Hour;

    @NonNull
    @Override
    public HeartRateViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        View view = inflater.inflate(R.layout.item_manual_measurement_heart, parent, false);
        return new HeartRateViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HeartRateViewHolder holder, int position) {
        HeartRateManualData item = items.get(position);
        holder.labelTime.setText(String.format("%s:", this.context.getResources().getString(R.string.ai_temperature_time)));
        holder.labelValue.setText(String.format("%s:", this.context.getResources().getString(R.string.alalysis_tilte_item_averge)));
        holder.timeText.setText(item.getTime(this.is24Hour));
        holder.valueText.setText(item.getAvgBpm());
        holder.heartRateChart.setChartData(item.getRate(), "", this.chartMaxValue, 1);
        // Only the first row shows its top divider. Every other row hides it with GONE, so it
        // takes no space and a recycled holder keeps no stale visible divider.
        if (position == 0) holder.divider.setVisibility(View.VISIBLE);
        else holder.divider.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.items == null ? 0 : items.size();
    }

    public static final class HeartRateViewHolder extends RecyclerView.ViewHolder {
        public final View divider;

        public final TextView timeText;
        public final TextView valueText;
        public final ManualMeasurementView heartRateChart;

        public final TextView labelTime;
        public final TextView labelValue;

        public HeartRateViewHolder(@NonNull View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.vTop);
            timeText = itemView.findViewById(R.id.tvTime);
            valueText = itemView.findViewById(R.id.tvValue);
            heartRateChart = itemView.findViewById(R.id.hmmView);
            labelTime = itemView.findViewById(R.id.tvLabelTime);
            labelValue = itemView.findViewById(R.id.tvLabelValue);
        }
    }
}
