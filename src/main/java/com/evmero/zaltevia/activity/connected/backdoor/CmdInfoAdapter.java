/*
 * Feeds a RecyclerView with command-info rows. onCreateViewHolder inflates one row layout and
 * wraps it in CmdInfoViewHolder, which looks up its four text views once. onBindViewHolder then
 * copies one bean's index, hex value, function and description into those views. Rows are read
 * straight from the public beans field, which the owner must set before the view asks for items.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EvmeroBLECmdInfoBean;

import java.util.List;

public final class CmdInfoAdapter extends RecyclerView.Adapter {
    /**
     * Must be non-null before the RecyclerView queries the adapter, because getItemCount and
     * onBindViewHolder dereference it without a check.
     */
    public List<EvmeroBLECmdInfoBean> beans;

    @Override
    public final int getItemCount() {
        return this.beans.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        CmdInfoAdapter.CmdInfoViewHolder cmdInfoViewHolder = (CmdInfoAdapter.CmdInfoViewHolder) viewHolder;
        EvmeroBLECmdInfoBean infoBean = beans.get(i);
        // Concatenating with an empty string forces the text overload of setText, since an int
        // argument would be read as a string resource id.
        cmdInfoViewHolder.indexView.setText("" + infoBean.index);
        // The prefix is added here, so a valueHex of 1F is shown as 0x1F.
        cmdInfoViewHolder.valueView.setText("0x" + infoBean.valueHex);
        cmdInfoViewHolder.functionView.setText(infoBean.function);
        cmdInfoViewHolder.describeView.setText(infoBean.describe);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflateLayout = cn.peldevo.commons.util.CommonUtils.inflateLayout(viewGroup, R.layout.item_a7_b8_info, viewGroup, false);
        return new CmdInfoAdapter.CmdInfoViewHolder(inflateLayout);
    }

    public static final class CmdInfoViewHolder extends RecyclerView.ViewHolder {
        public final TextView indexView;
        public final TextView valueView;
        public final TextView describeView;
        public final TextView functionView;

        public CmdInfoViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.tvIndex);
            valueView = itemView.findViewById(R.id.tvValue);
            describeView = itemView.findViewById(R.id.tvDes);
            functionView = itemView.findViewById(R.id.tvFunction);
        }
    }
}
