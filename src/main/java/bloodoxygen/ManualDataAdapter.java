/*
 * Binds a list of manual blood-oxygen measurements to RecyclerView rows, one row per item, each
 * showing a time, an average value and a small chart. The context, showDate and items fields are
 * public and set from outside. The context must be present before rows are created or bound, and a
 * null items list yields zero rows. ManualDataViewHolder looks up each row's views once, when the
 * row is inflated.
 */
package bloodoxygen;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodOxygenManualData;
import com.evmero.zaltevia.view.ManualMeasurementView;

import java.util.List;

/**
 * 血氧手动测量条目适配器
 */
public final class ManualDataAdapter extends RecyclerView.Adapter {

    @Override
    public int getItemCount() {
        final List<BloodOxygenManualData> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ManualDataViewHolder holder = (ManualDataViewHolder) viewHolder;
        final BloodOxygenManualData item = this.items.get(position);
        // Both labels come from string resources with a colon appended by the format.
        holder.labelTimeView.setText(
                String.format("%s:", this.context.getResources().getString(R.string.ai_temperature_time)));
        holder.labelValueView.setText(String.format("%s:", this.context
                .getResources().getString(R.string.alalysis_tilte_item_averge)));
        // showDate is handed to the item, which decides how the time text is built.
        final String time = item.getTime(this.showDate);
        holder.timeView.setText(time);
        holder.valueView.setText(item.getAvgOxygen());
        final int[] items = item.getOxygen();
        final int color = Color.parseColor("#4E4ED3");
        // Every chart is drawn with the same fixed colour and a percent unit, whatever the item's
        // values.
        holder.chartView.setChartData(items, "%", color, 0);

        int visible;
        // Only position 0 shows the top divider. Others set it to GONE, which also removes its
        // space, so a holder recycled from the first row loses the divider again when it is bound
        // lower down.
        if (position != 0) {
            visible = View.GONE;
        } else {
            visible = View.VISIBLE;
        }
        holder.topDivider.setVisibility(visible);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(this.context)
                .inflate(R.layout.item_manual_measurement_heart, parent, false);
        return new ManualDataViewHolder(itemView);
    }

    public Context context;
    public boolean showDate;
    public static final class ManualDataViewHolder extends RecyclerView.ViewHolder {
        public final TextView timeView;
        public final TextView valueView;
        public final ManualMeasurementView chartView;
        public final TextView labelTimeView;
        public final TextView labelValueView;
        public final View topDivider;


        public ManualDataViewHolder(View itemView) {
            super(itemView);
            this.topDivider = itemView.findViewById(R.id.vTop);
            this.timeView = itemView.findViewById(R.id.tvTime);
            this.valueView = itemView.findViewById(R.id.tvValue);
            this.chartView = itemView.findViewById(R.id.hmmView);

            labelTimeView = itemView.findViewById(R.id.tvLabelTime);
            labelValueView = itemView.findViewById(R.id.tvLabelValue);
        }


    }
    public List<BloodOxygenManualData> items;
}
