/*
 * Binds a list of HrvManualData records to RecyclerView rows. Each row shows a time label, the
 * average HRV text and a chart of the record's HRV values. Callers set context, items and timeMode
 * directly on the public fields before the adapter is used, and a null items list shows as zero
 * rows.
 */
package app.hrv;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.view.ManualMeasurementView;

import java.util.List;

public final class HrvManualAdapter extends RecyclerView.Adapter<HrvManualAdapter.HrvManualViewHolder> {
    public Context context;
    public List<HrvManualData> items;
    public boolean timeMode;

    @Override
    public final int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public final void onBindViewHolder(HrvManualViewHolder holder, int position) {
        HrvManualData item = items.get(position);
        // Both labels are resource strings followed by a colon, read again on every bind.
        holder.labelTimeText.setText(String.format("%s:", context.getResources().getString(R.string.ai_temperature_time)));
        holder.labelValueText.setText(String.format("%s:", context.getResources().getString(R.string.alalysis_tilte_item_averge)));
        // timeMode is passed through to the item, which chooses the time format.
        holder.timeText.setText(item.getTime(timeMode));
        String avgHrv = item.getAvgHrv();
        holder.valueText.setText(avgHrv);

        int[] datas = item.getHrv();
        String picTitle = "";
        int titleColor = Color.parseColor("#EC1A3B");
        // The chart gets the raw HRV array, an empty title and a fixed red title color.
        holder.chartView.setChartData(datas, picTitle, titleColor, 2);

        // Only the first row shows the top divider; rows are recycled, so the GONE branch must
        // hide it again for every other position.
        int divider = (position == 0) ? View.VISIBLE : View.GONE;
        holder.divider.setVisibility(divider);
    }

    @Override
    public final HrvManualViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the adapter's context field, so that field must be set before the first
        // row is created.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.item_manual_measurement_heart, viewGroup, false);
        return new HrvManualViewHolder(view);
    }

    public static final class HrvManualViewHolder extends RecyclerView.ViewHolder {
        public final View divider;
        public final TextView timeText;
        public final TextView valueText;
        public final ManualMeasurementView chartView;
        public final TextView labelTimeText;
        public final TextView labelValueText;

        public HrvManualViewHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.vTop);
            timeText = itemView.findViewById(R.id.tvTime);
            valueText = itemView.findViewById(R.id.tvValue);
            chartView = itemView.findViewById(R.id.hmmView);
            labelTimeText = itemView.findViewById(R.id.tvLabelTime);
            labelValueText = itemView.findViewById(R.id.tvLabelValue);
        }
    }
}
