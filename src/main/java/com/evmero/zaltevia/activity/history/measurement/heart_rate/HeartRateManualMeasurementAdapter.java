/*
 * Feeds a RecyclerView with one row per manual heart-rate record, each showing a labelled time, a
 * labelled average value and a small chart. The constructor fixes two display settings once:
 * whether times use the 24-hour clock, read from the system setting, and the chart colour, chosen
 * from the skin resources by the stored theme value. onCreateViewHolder inflates the row and
 * HMMViewHolder looks its views up once, so onBindViewHolder only fills text, chart data and the
 * top spacer for each position.
 */
package com.evmero.zaltevia.activity.history.measurement.heart_rate;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.ManualMeasurementView;

import java.util.List;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

public class HeartRateManualMeasurementAdapter extends RecyclerView.Adapter<HeartRateManualMeasurementAdapter.HMMViewHolder> {
    /**
     * Held by reference, not copied; getItemCount treats a null list as empty, so no row is ever
     * bound against it.
     */
    List<HeartRateManualData> dataList = null;
    private Context context = null;
    private boolean mModelIs24 = true;
    /**
     * Default only; the constructor overwrites it in both of its branches.
     */
    private int themeColor = 0xffff0000;

    public HeartRateManualMeasurementAdapter(List<HeartRateManualData> dataList, Context context) {
        this.dataList = dataList;
        this.context = context;
        mModelIs24 = DateFormat.is24HourFormat(context);
        // Theme value 2 picks the heart_measurement colour, and any other value, including the
        // default 0 when nothing is stored, picks the helper colour; it is read once, so a later
        // theme change needs a new adapter.
        if (SpUtil.getInt(ZalteViaApplication.mContext, "theme_value", 0) == 2) {
            themeColor = SkinResourcesUtils.getColor(R.color.heart_measurement);
        } else {
            themeColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        }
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
        HeartRateManualData data = dataList.get(position);
        holder.tvLabelTime.setText(String.format("%s:",context.getResources().getString(R.string.ai_temperature_time)));
        holder.tvLabelValue.setText(String.format("%s:",context.getResources().getString(R.string.alalysis_tilte_item_averge)));
        holder.tvTime.setText(data.getTime(mModelIs24));
        holder.tvValue.setText(data.getAvgBpm());
        holder.hmmView.setChartData(data.getRate(),"",themeColor, 1);//心率人工图
        // Only the first row shows vTop; GONE must be set explicitly for other positions because a
        // recycled holder may still carry VISIBLE from position 0.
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
