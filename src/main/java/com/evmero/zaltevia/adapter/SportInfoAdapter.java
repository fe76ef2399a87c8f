/*
 * Binds SportInfoItemBean entries to a RecyclerView, with each cell showing the bean's title,
 * value and unit. Cells are treated as rows of three, and the vertical separator on the last cell
 * of each row is hidden by position.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SportInfoItemBean;

import java.util.List;

/**
 * 运动详情
 *
 */

public class SportInfoAdapter extends RecyclerView.Adapter<SportInfoAdapter.SportItemHolder> {

    private final Context context;
    private final List<SportInfoItemBean> data;

    public SportInfoAdapter(Context context, List<SportInfoItemBean> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * With three cells per row, positions 2, 5 and 8 lose their separator while 0, 1, 3 and 4 keep
     * it. Visibility is set in both cases because a recycled holder keeps whatever state it last
     * had.
     */
    @Override
    public void onBindViewHolder(SportItemHolder holder, int position) {
        SportInfoItemBean bean = data.get(position);
        holder.tvTitle.setText(bean.title);
        holder.tvValue.setText(bean.value);
        holder.tvUnit.setText(bean.unit);
        //把每行最后一列的竖线隐藏
        holder.vEndLine.setVisibility(position % 3 == 2?View.GONE:View.VISIBLE);
    }

    @Override
    public SportItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the item layout's own layout_ attributes are not
        // applied against the parent.
        return new SportItemHolder(LayoutInflater.from(context).inflate(R.layout.item_sport_info,null));
    }

    public final static class SportItemHolder extends RecyclerView.ViewHolder{

        public TextView tvValue;
        public TextView tvTitle;
        public TextView tvUnit;
        public View vEndLine;

        /**
         * The views are looked up once per holder, so binding only sets their contents.
         */
        public SportItemHolder(View itemView) {
            super(itemView);
            tvValue = (TextView) itemView.findViewById(R.id.tvValue);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvUnit = (TextView) itemView.findViewById(R.id.tvUnit);
            vEndLine = itemView.findViewById(R.id.vEndLine);
        }

    }
}
