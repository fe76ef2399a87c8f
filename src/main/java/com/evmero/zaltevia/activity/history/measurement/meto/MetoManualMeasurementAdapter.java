/*
 * Shows manual meto measurements in a RecyclerView, one row per MetoManualData, with the time and
 * the value. The owner must assign `items` before the list asks for a count, and it refills that
 * same list and then notifies the adapter. Each row is created by inflating item_meto into a
 * MetoHolder, whose views ButterKnife binds.
 */
package com.evmero.zaltevia.activity.history.measurement.meto;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.peldevo.commons.util.CommonUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.MetoManualData;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.List;
import java.util.Locale;

public final class MetoManualMeasurementAdapter extends RecyclerView.Adapter {

    /**
     * The same list instance the owner fills. It must be non-null before getItemCount runs, or
     * that call throws.
     */
    public List<MetoManualData> items;
    /**
     * Read at bind time, so changing it affects only rows bound afterwards.
     */
    public boolean is24Hour;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        MetoHolder holder = (MetoHolder) viewHolder;
        final MetoManualData data = items.get(position);

        final TimeBean timeBean = data.getTimeBean();
        // In 24-hour mode the time comes from getClock, otherwise from getClock12.
        holder.tvTime.setText(is24Hour ? timeBean.getClock() : timeBean.getClock12());

        // The value always has one decimal. Locale.US forces a '.' separator regardless of the
        // device language, so a meto of 4 shows as "4.0".
        holder.tvMeto.setText(String.format(
                Locale.US,
                "%.01f",
                (float) data.meto
        ));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MetoHolder(CommonUtils.inflateLayout(parent, R.layout.item_meto, parent, false));
    }

    public static class MetoHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.tvMeto)
        TextView tvMeto;

        public MetoHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }
}
