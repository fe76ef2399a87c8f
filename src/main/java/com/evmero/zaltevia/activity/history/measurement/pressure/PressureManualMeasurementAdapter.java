/*
 * Lists one day's manual pressure readings, one row per reading showing its time, a status icon
 * and the value. The activity assigns items and the clock format before attaching the adapter,
 * then refills that shared list and calls notifyDataSetChanged.
 */
package com.evmero.zaltevia.activity.history.measurement.pressure;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.peldevo.commons.util.CommonUtils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PressureManualData;
import com.evmero.zaltevia.modle.TimeBean;

import java.text.MessageFormat;
import java.util.List;

public class PressureManualMeasurementAdapter extends RecyclerView.Adapter {
    /**
     * Assigned by reference, so the owner's later changes appear after a notify call; must be set
     * before the RecyclerView asks for the item count.
     */
    public List<PressureManualData> items;
    /**
     * Picks between the 24-hour and the 12-hour clock string for every row.
     */
    public boolean is24HourFormat;

    @Override
    public PressureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PressureHolder(CommonUtils.inflateLayout(parent, R.layout.item_pressure, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PressureHolder holder = (PressureHolder) viewHolder;
        List<PressureManualData> dataList = items;
        PressureManualData data = dataList.get(position);
        TimeBean timeBean = dataList.get(position).getTimeBean();
        holder.tvTime.setText(is24HourFormat ? timeBean.getClock() : timeBean.getClock12());
        holder.tvPressure.setText(MessageFormat.format("{0}", data.getPressure()));
        holder.ivPressure.setImageResource(data.getPressureRes());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class PressureHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvTime)
        TextView tvTime;
        @BindView(R.id.ivPressure)
        ImageView ivPressure;
        @BindView(R.id.tvPressure)
        TextView tvPressure;

        /**
         * ButterKnife.bind fills the three annotated fields, which are package-private so the
         * generated binding in this package can assign them.
         */
        public PressureHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
