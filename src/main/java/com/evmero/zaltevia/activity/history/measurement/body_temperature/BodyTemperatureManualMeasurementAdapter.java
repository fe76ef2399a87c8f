/*
 * Binds manually taken temperature records to RecyclerView rows of time and temperature text. The
 * caller passes the isTempC flag to the constructor and picks which temperature field to show
 * through setTempType. BaseUtil.getTemptureStr builds the text from the chosen float and that
 * flag. The 12/24-hour setting is read once at construction.
 */
package com.evmero.zaltevia.activity.history.measurement.body_temperature;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.BodyTemperatureManualData;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.List;

public class BodyTemperatureManualMeasurementAdapter extends RecyclerView.Adapter<BodyTemperatureManualMeasurementAdapter.HMMViewHolder> {
    List<BodyTemperatureManualData> dataList = null;
    private Context context = null;
    private boolean isTempC = false;
    private boolean mModelIs24 = false;
    /**
     * False by default, so rows show temperature until setTempType(true) is called.
     */
    private boolean isSkinTemp=false;

    public BodyTemperatureManualMeasurementAdapter(List<BodyTemperatureManualData> list, Context context, boolean isTempC) {
        this.isTempC = isTempC;
        this.dataList = list;
        this.context = context;
        mModelIs24 = DateFormat.is24HourFormat(context);
    }

    /**
     * Only stores the flag. Rows already bound keep their old value until the adapter is told of a
     * change, for example with notifyDataSetChanged, so call this before binding or notify
     * afterwards.
     */
    public void setTempType(boolean isSkinTemp){
        this.isSkinTemp=isSkinTemp;
    }
    @Override
    public HMMViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HMMViewHolder(LayoutInflater.from(context).inflate(R.layout.item_body_temperature_manual_measurement, parent, false));
    }

    @Override
    public void onBindViewHolder(HMMViewHolder holder, int position) {
        BodyTemperatureManualData data = dataList.get(position);
        holder.tvTime.setText(data.getTime(mModelIs24));
        // With isSkinTemp true the row shows baseTemperature, otherwise temperature. Both fields
        // go through the same formatting with the same isTempC flag.
        float temperature = isSkinTemp ?data.baseTemperature:data.temperature;
        holder.tvValue.setText(getTemptureStr(temperature));
    }

    private String getTemptureStr(float temperature) {
        return BaseUtil.getTemptureStr(temperature, isTempC);
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder never dereferences it.
        return dataList == null ? 0 : dataList.size();
    }

    public static class HMMViewHolder extends RecyclerView.ViewHolder {

        public TextView tvValue;
        public TextView tvTime;

        public HMMViewHolder(View itemView) {
            super(itemView);


            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvTime = (TextView) itemView.findViewById(R.id.tvTime);
        }
    }
}
