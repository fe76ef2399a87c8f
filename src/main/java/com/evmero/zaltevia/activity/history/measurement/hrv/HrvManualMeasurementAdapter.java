/*
 * Feeds a RecyclerView with one row per manual HRV record, reusing the heart-rate row layout and
 * filling it with the HRV average and series. The 24-hour setting is read once in the constructor
 * and used for every row's time text, while the chart colour is a fixed value applied on each
 * bind. HMMViewHolder caches the row's views at creation, so binding only sets text, chart data
 * and the top spacer's visibility.
 */
package com.evmero.zaltevia.activity.history.measurement.hrv;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HrvManualData;
import com.evmero.zaltevia.view.ManualMeasurementView;

import java.util.List;

public class HrvManualMeasurementAdapter extends RecyclerView.Adapter<HrvManualMeasurementAdapter.HMMViewHolder> {
    List<HrvManualData> dataList = null;
    private Context context = null;
    /**
     * Copied from the system 24-hour setting at construction; a later change to that setting
     * reaches the rows only through a new adapter.
     */
    private boolean mModelIs24 = true;

    public HrvManualMeasurementAdapter(List<HrvManualData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        mModelIs24 = DateFormat.is24HourFormat(context);
    }

    @Override
    public HMMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //引用布局
        View view = LayoutInflater.from(context).inflate(R.layout.item_manual_measurement_heart, parent, false);
        HMMViewHolder holder = new HMMViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(HMMViewHolder holder, int position) {
        HrvManualData data = dataList.get(position);
        holder.tvLabelTime.setText(String.format("%s:",context.getResources().getString(R.string.ai_temperature_time)));
        holder.tvLabelValue.setText(String.format("%s:",context.getResources().getString(R.string.alalysis_tilte_item_averge)));
        holder.tvTime.setText(data.getTime(mModelIs24));
        holder.tvValue.setText(data.getAvgHrv());
        // The colour string is parsed on every bind, and Color.parseColor throws
        // IllegalArgumentException on a malformed value, so an edit must keep the #RRGGBB form.
        holder.hmmView.setChartData(data.getHrv(),"", Color.parseColor("#EC1A3B"), 2);//hrv人工图
        holder.vTop.setVisibility(position==0?View.VISIBLE:View.GONE);
    }

    @Override
    public int getItemCount() {
        return null == dataList ? 0 : dataList.size();
    }

    public static class HMMViewHolder extends RecyclerView.ViewHolder {

        public View vTop;
        public TextView tvTime,tvValue,tvLabelTime,tvLabelValue;
        public ManualMeasurementView hmmView;
        public HMMViewHolder(View view) {
            super(view);
            vTop = view.findViewById(R.id.vTop);
            tvTime = (TextView) view.findViewById(R.id.tvTime);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
            hmmView = (ManualMeasurementView) view.findViewById(R.id.hmmView);
            tvLabelTime = (TextView) view.findViewById(R.id.tvLabelTime);
            tvLabelValue = (TextView) view.findViewById(R.id.tvLabelValue);
        }
    }
}
