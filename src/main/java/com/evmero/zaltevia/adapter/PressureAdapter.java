/*
 * Lists PressureBean readings in a RecyclerView, each row showing the reading's time, its pressure
 * value and an image resource taken from the bean. The 12 or 24 hour format is read once from the
 * system setting when the adapter is built, so a later change to that setting only shows in a new
 * adapter.
 */
package com.evmero.zaltevia.adapter;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PressureBean;
import com.evmero.zaltevia.modle.TimeBean;

import java.util.ArrayList;
import java.util.List;

public class PressureAdapter extends RecyclerView.Adapter<PressureAdapter.PressureHolder> {
    List<PressureBean> data;
    private boolean is24HourModel;

    public PressureAdapter(List<PressureBean> data) {
        // Copies the given list, so later changes to the caller's list do not alter these rows; a
        // null list throws here.
        this.data = new ArrayList<>();
        this.data.addAll(data);
        is24HourModel = DateFormat.is24HourFormat(ZalteViaApplication.mContext);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(PressureHolder holder, int position) {
        final PressureBean pressureBean = data.get(position);
        TimeBean time = pressureBean.getTime();
        String clock12 = time.getClock12();
        String clock = time.getClock();
        String hmValueStr;
        // Picks one of the two clock strings the TimeBean already holds instead of formatting the
        // time here.
        if (is24HourModel) {
            hmValueStr = clock;
        } else {
            hmValueStr = clock12;
        }
        holder.tvTime.setText(hmValueStr);
        // Appending "" gives a String, so the text overload of setText shows the number;
        // TextView.setText(int) would instead look up a string resource.
        holder.tvPressure.setText(pressureBean.getPressure() + "");
        holder.ivPressure.setImageResource(pressureBean.getPressureRes());
    }


    @Override
    public PressureHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PressureHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pressure, parent, false));
    }


    /**
     * Looks up its three views once per inflated row so binds do not search the view tree again.
     */
    public static class PressureHolder extends RecyclerView.ViewHolder {

        TextView tvTime;
        TextView tvPressure;
        ImageView ivPressure;

        public PressureHolder(View view) {
            super(view);
            tvTime = view.findViewById(R.id.tvTime);
            tvPressure = view.findViewById(R.id.tvPressure);
            ivPressure = view.findViewById(R.id.ivPressure);
        }
    }
}
