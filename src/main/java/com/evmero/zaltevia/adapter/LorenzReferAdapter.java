/*
 * A RecyclerView adapter shows LorenzReferBean entries as rows with an image, a name and a
 * description. A similarity label appears only on the first four rows, and only when its text is
 * non-empty. Each row is inflated through CommonUtils.inflateLayout with no parent, then given
 * MATCH_PARENT width and height before InnerHolder caches its views.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.peldevo.commons.util.CommonUtils;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.LorenzReferBean;

import java.util.List;

public class LorenzReferAdapter extends RecyclerView.Adapter<LorenzReferAdapter.InnerHolder> {

    private List<LorenzReferBean> data;
    private Context context;

    public LorenzReferAdapter(Context context, List<LorenzReferBean> referBeans) {
        this.context = context;
        this.data = referBeans;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is not asked for any position and
        // data.get is not reached on null.
        return data == null ? 0 : data.size();
    }

    @Override
    public InnerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No parent is passed here, so the row's size comes from the params set just below rather
        // than from the layout's root.
        View root = CommonUtils.inflateLayout(parent, R.layout.item_lorenz_refer, null, false);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(params);
        return new InnerHolder(root);
    }

    @Override
    public void onBindViewHolder(InnerHolder holder, int position) {
        LorenzReferBean item = data.get(position);
        holder.ivLorenzRefer.setImageResource(item.lorenzReferImgRes);
        holder.tvLorenzDes.setText(item.lorenzDes);
        holder.tvLorenzName.setText(item.lorenzName);
        // The check covers positions 0 to 3, the first four rows; position 4 falls to the else
        // branch and hides the label. Every branch sets visibility explicitly because holders are
        // recycled: a holder that showed a similarity at position 1 may be rebound at position 7.
        // INVISIBLE keeps the label's space, so rows keep the same layout with or without it.
        if (position <= 3) {
            if (!TextUtils.isEmpty(item.similarity)) {
                holder.tvSimilarity.setText(item.similarity);
                holder.tvSimilarity.setVisibility(View.VISIBLE);
            } else {
                holder.tvSimilarity.setVisibility(View.INVISIBLE);
            }
        }else{
            holder.tvSimilarity.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Holds the four views of one inflated row so that binding does not repeat findViewById.
     */
    public static class InnerHolder extends RecyclerView.ViewHolder {

        TextView tvLorenzName, tvLorenzDes, tvSimilarity;
        ImageView ivLorenzRefer;

        public InnerHolder(View itemView) {
            super(itemView);

            tvLorenzName = itemView.findViewById(R.id.tvLorenzName);
            tvLorenzDes = itemView.findViewById(R.id.tvLorenzDes);
            tvSimilarity = itemView.findViewById(R.id.tvSimilarity);
            ivLorenzRefer = itemView.findViewById(R.id.ivLorenzRefer);
        }
    }
}
