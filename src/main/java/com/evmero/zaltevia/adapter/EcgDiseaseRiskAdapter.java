/*
 * Shows one EcgDiagnosisView row per disease risk entry in the given list, passing the entry's
 * diagnosis name, risk description and risk value to the view on each bind.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EcgDiseaseRisk;
import com.evmero.zaltevia.view.EcgDiagnosisView;

import java.util.List;

public class EcgDiseaseRiskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    List<EcgDiseaseRisk> des;
    LayoutInflater mLayoutInflater;
    Context context;

    public EcgDiseaseRiskAdapter(Context context, List<EcgDiseaseRisk> des) {
        mLayoutInflater = LayoutInflater.from(context);
        this.des = des;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every position uses the same row layout, so viewType is ignored.
        return new EcgDiseaseRiskAdapter.ItemViewHolder_Gloass(mLayoutInflater.inflate(R.layout.item_ecg_diagnosis, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The adapter keeps the caller's list reference and reads it at bind time, so changes to
        // it show once the caller notifies the adapter.
        EcgDiseaseRisk diseaseRisk = des.get(position);
        ((ItemViewHolder_Gloass) holder)
                .ecgDiagnosisView
                .setData(diseaseRisk.getDiagnosisName(), diseaseRisk.getRiskDes(), diseaseRisk.getRisk());

    }

    @Override
    public int getItemCount() {
        return des.size();
    }

    /**
     * Static nested holder whose only field is filled by ButterKnife from the edv id.
     */
    public static class ItemViewHolder_Gloass extends RecyclerView.ViewHolder {

        @BindView(R.id.edv)
        EcgDiagnosisView ecgDiagnosisView;

        public ItemViewHolder_Gloass(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
