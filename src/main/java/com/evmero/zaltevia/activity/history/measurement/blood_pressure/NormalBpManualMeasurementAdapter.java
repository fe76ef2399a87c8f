/*
 * Feeds a RecyclerView with manual blood pressure readings: each row shows the reading's time in
 * 24- or 12-hour form, the systolic/diastolic pair, and an icon picked from the level that
 * BaseUtil.getBloodLevel reports. Rows are inflated from item_history_bp and bound through
 * ButterKnife in the holder. The list passed in is stored, not copied, so later changes to it show
 * only after the caller notifies the adapter.
 */
package com.evmero.zaltevia.activity.history.measurement.blood_pressure;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BloodPressureManualData;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;

public final class NormalBpManualMeasurementAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<BloodPressureManualData> items;
    public final LayoutInflater inflater;
    /**
     * getBloodLevel's result is compared with 1 and -1 here, while 0 is tested inline as the
     * normal level.
     */
    public final int highLevel = 1;
    public final int lowLevel = -1;
    public final boolean use24HourClock;

    public NormalBpManualMeasurementAdapter(
            Context context, ArrayList<BloodPressureManualData> items, boolean use24HourClock) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.use24HourClock = use24HourClock;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        List<BloodPressureManualData> items = this.items;
        int systolic = this.items.get(position).getSystolic();
        int diastolic = this.items.get(position).getDiastolic();
        String time = items.get(position).getTimeBean().getClock();
        // The 24-hour clock string is fetched first and is replaced by the 12-hour one only when
        // use24HourClock is false.
        if (!use24HourClock) {
            String time12Clock = items.get(position).getTimeBean().getClock12();
            time = time12Clock;
        }

        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder_historybp.
        ItemViewHolder_historybp holder = (ItemViewHolder_historybp) viewHolder;
        holder.mTime.setText(time);

        holder.mValue.setText(systolic + "/" + diastolic);
        int level = BaseUtil.getBloodLevel(systolic, diastolic);
        // If the level is none of -1, 0 or 1, resId stays 0 and setImageResource(0) leaves the
        // icon empty; a level of 2, for example, shows no image.
        int resId = 0;
        if (level == lowLevel) {
            resId = R.drawable.history_bplist_low;
        } else if (level == 0) {
            resId = R.drawable.history_bplist_normal;
        } else if (level == highLevel) {
            resId = R.drawable.history_bplist_high;
        }
        holder.mImg.setImageResource(resId);

    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder_historybp(inflater.inflate(R.layout.item_history_bp, parent, false));
    }

    public static class ItemViewHolder_historybp
            extends RecyclerView.ViewHolder {

        @BindView(R.id.history_bp_time)
        TextView mTime;
        @BindView(R.id.history_bp_img)
        ImageView mImg;
        @BindView(R.id.history_bp_vlaue)
        TextView mValue;

        public ItemViewHolder_historybp(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
