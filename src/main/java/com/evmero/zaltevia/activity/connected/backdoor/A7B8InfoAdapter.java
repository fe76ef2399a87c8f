/*
 * Shows BLE command info beans in a RecyclerView. onCreateViewHolder inflates item_a7_b8_info, and
 * the holder caches its four text views once. onBindViewHolder then fills those views from the
 * bean at the given position.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EvmeroBLECmdInfoBean;

import java.util.List;

/**
 * One row per EvmeroBLECmdInfoBean. The passed list is kept, not copied, so later changes to it
 * show only after a notify call.
 */
public class A7B8InfoAdapter extends RecyclerView.Adapter<A7B8InfoAdapter.A7B8ViewHolder> {

    /**
     * The constructor sets this list, and getItemCount and onBindViewHolder read it directly, so
     * it must not be null.
     */
    private List<EvmeroBLECmdInfoBean> a7b8BeanList = null;

    public A7B8InfoAdapter(List<EvmeroBLECmdInfoBean> a7b8BeanList) {
        this.a7b8BeanList = a7b8BeanList;
    }


    @Override
    public A7B8ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_a7_b8_info, parent, false);
        return new A7B8ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(A7B8ViewHolder holder, int position) {
        final EvmeroBLECmdInfoBean bean = a7b8BeanList.get(position);
        // Concatenating with an empty string turns index into text, so setText gets a
        // CharSequence; for example, 3 shows as "3".
        holder.tvIndex.setText("" + bean.index);
        // The hex text gets a 0x prefix, so "1F" shows as "0x1F".
        holder.tvValue.setText("0x" + bean.valueHex);
        holder.tvFunction.setText(bean.function);
        holder.tvDes.setText(bean.describe);

    }

    @Override
    public int getItemCount() {
        return a7b8BeanList.size();
    }


    static class A7B8ViewHolder extends RecyclerView.ViewHolder {

        TextView tvIndex;
        TextView tvValue;
        TextView tvDes;
        TextView tvFunction;


        public A7B8ViewHolder(View view) {
            super(view);
            tvIndex = (TextView) view.findViewById(R.id.tvIndex);
            tvValue = (TextView) view.findViewById(R.id.tvValue);
            tvDes = (TextView) view.findViewById(R.id.tvDes);
            tvFunction = (TextView) view.findViewById(R.id.tvFunction);
        }


    }


}
