/*
 * Shows body composition records in a RecyclerView, one row per BodyComposition entry, with BMI,
 * body fat rate, muscle rate and a time of day. The 12- or 24-hour clock choice is read from
 * system settings when the adapter is built. Row taps go to the optional public listener.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BodyComponentBean;
import com.evmero.zaltevia.modle.TimeBean;

import java.text.MessageFormat;
import java.util.List;

public class BodyComponentAdapter extends RecyclerView.Adapter<BodyComponentAdapter.BodyComponentHolder> {

    LayoutInflater mLayoutInflater;
    List<BodyComponentBean> bodyComponentBeanList;
    boolean is24HourModel = false;
    public BodyComponentAdapter(Context context, List<BodyComponentBean> bodyComponentBeanList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.bodyComponentBeanList = bodyComponentBeanList;
        // Read once, so a change to the system clock setting needs a new adapter.
        is24HourModel = android.text.format.DateFormat.is24HourFormat(context);
    }

    public OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position, BodyComponentBean bodyComponentBean);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as empty instead of failing.
        return bodyComponentBeanList == null ? 0 : bodyComponentBeanList.size();
    }


    public static class BodyComponentHolder extends RecyclerView.ViewHolder {
        public TextView tvTime, tvBMI, tvMuscle, tvBodyFat;

        public BodyComponentHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvBMI = itemView.findViewById(R.id.tvBMI);
            tvMuscle = itemView.findViewById(R.id.tvMuscle);
            tvBodyFat = itemView.findViewById(R.id.tvBodyFat);
        }
    }


    @Override
    public void onBindViewHolder(BodyComponentHolder holder, final int position) {
        final BodyComponentBean bodyComponentBean = bodyComponentBeanList.get(position);
        holder.tvBMI.setText(String.format("%s", bodyComponentBean.getBMI()));
        // MessageFormat formats the number with the default locale and appends a percent sign, for
        // example 23.5 gives "23.5%".
        holder.tvBodyFat.setText(MessageFormat.format("{0}%", bodyComponentBean.getBodyFatRate()));
        holder.tvMuscle.setText(MessageFormat.format("{0}%", bodyComponentBean.getMuscleRate()));
        TimeBean time = bodyComponentBean.getTime();
        String time12String = time.getClock12();
        String time24String = time.getClock();
        String timeString = is24HourModel ? time24String : time12String;
        holder.tvTime.setText(timeString);


        // The click handler captures the position and bean from this bind. When listener is null,
        // taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(position, bodyComponentBean);
                }
            }
        });
    }

    @Override
    public BodyComponentHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches the row itself.
        return new BodyComponentHolder(mLayoutInflater.inflate(R.layout.item_body_componenet, parent, false));
    }


}
