/*
 * Shows wallet tutorial screenshots in a RecyclerView, one row per WalletTutorialBean. Each row
 * has a down arrow that is shown or hidden by the bean's flag.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.WalletTutorialBean;

import java.util.List;

public class WalletTutorialAdapter extends RecyclerView.Adapter<WalletTutorialAdapter.Holder> {

    private final Context context;
    List<WalletTutorialBean> itemData;

    public WalletTutorialAdapter(Context context, List<WalletTutorialBean> itemData) {
        this.context = context;
        this.itemData = itemData;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before its data; with zero
        // rows onBindViewHolder is never called.
        return itemData == null ? 0 : itemData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.ivScreenshot.setImageResource(itemData.get(position).getImgRes());
        // Both visibility states are set on each bind, so a reused holder does not keep the arrow
        // state of an earlier row.
        holder.ivArrowDown.setVisibility(itemData.get(position).isShowDownArrow() ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing the parent with attach set to false gives the row the RecyclerView's layout
        // params, and leaves attaching to the RecyclerView itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_wallet_qrcod_tutorial, viewGroup, false);
        return new Holder(itemView);
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public ImageView ivScreenshot;
        public ImageView ivArrowDown;

        public Holder(@NonNull View itemView) {
            super(itemView);
            ivScreenshot = itemView.findViewById(R.id.ivScreenshot);
            ivArrowDown = itemView.findViewById(R.id.ivArrowDown);
        }
    }
}
