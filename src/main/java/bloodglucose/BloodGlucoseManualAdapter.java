/*
 * Shows manually measured blood glucose readings in a RecyclerView, one row per entry of items
 * with its time and value text. timeMode and unitMode are passed to the data object's own
 * formatting methods, so changing either field changes how rows read on their next bind. The
 * adapter itself never calls notify.
 */
package bloodglucose;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodGlucoseManualData;

import java.util.List;

/**
 * 手动测量数据的适配器
 */
public final class BloodGlucoseManualAdapter extends RecyclerView.Adapter {

    // ---- 显示时间的形式
    public boolean timeMode;
    // ---- 单位制
    public boolean unitMode;
    // ---- 数据源
    public List<BloodGlucoseManualData> items;
    // ---- 上下文对象
    public Context context;

    @Override
    public int getItemCount() {
        // A null list shows as an empty list instead of failing.
        return items == null ? 0 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the context field, so that field must be set before the first row is
        // created.
        LayoutInflater inflater = LayoutInflater.from(context);

        // Passing parent with false gives the row the parent's layout params but leaves attaching
        // it to the RecyclerView.
        View view = inflater.inflate(R.layout.item_blood_glucose_manual_measurement,
                parent, false);

        return new ManualViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ManualViewHolder.
        ManualViewHolder manualHolder = ((ManualViewHolder) holder);
        BloodGlucoseManualData viewModel = items.get(position);
        manualHolder.timeView.setText(viewModel.getTime(timeMode));
        String bloodGlucoseValue = viewModel.getBloodGlucoseValueWithType(unitMode);
        manualHolder.valueView.setText(bloodGlucoseValue);
    }

    public static final class ManualViewHolder extends RecyclerView.ViewHolder {

        public final TextView valueView;
        public final TextView timeView;

        public ManualViewHolder(View itemView) {
            super(itemView);
            valueView = ((TextView) itemView.findViewById(R.id.tvValue));
            timeView = ((TextView) itemView.findViewById(R.id.tvTime));
        }
    }
}
