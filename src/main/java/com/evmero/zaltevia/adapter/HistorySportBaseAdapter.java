/*
 * Shows sport history rows in a RecyclerView, each row a map of strings holding a "time" key and
 * one value key per metric. The current metric type decides which value key fills the value text
 * and which icon is shown. setDatatype switches the type for all rows at once and redraws the
 * list. The skin helper color is read once at construction and reused to tint the step icon when
 * the context asks for a changed background.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.history.SportHistroyActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ImageUtils;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.List;
import java.util.Map;

public class HistorySportBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference from the constructor, so changes the caller makes to this list only appear
     * after a notify call.
     */
    List<Map<String, String>> itemData;
    private final LayoutInflater mLayoutInflater;
    Context context;
    SportHistroyActivity.SportListItem type;
    int color;

    public HistorySportBaseAdapter(Context context, List<Map<String, String>> itemData, SportHistroyActivity.SportListItem type) {
        mLayoutInflater = LayoutInflater.from(context);
        this.type = type;
        this.context = context;
        this.itemData = itemData;
        // Read once here, so a later skin change does not reach this cached tint until a new
        // adapter is built.
        color = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder builds this one holder type for every view
        // type.
        ItemViewHolder_historysport helper = (ItemViewHolder_historysport) holder;
        final String TimeStr = itemData.get(position).get("time");
        helper.mTime.setText(TimeStr);
        // Only STEP and DISTANCE are matched explicitly; every other type, including null, falls
        // through to the calorie branch and reads "value_burn".
        if (type == SportHistroyActivity.SportListItem.STEP) {
            helper.mValue.setText(itemData.get(position).get("value_step"));
            // Only the step icon is tinted; the distance and kcal icons are set directly whatever
            // the background setting.
            if (BaseUtil.isChangeBg(context)) {
                ImageUtils.setTintColor(context, helper.mImg, R.drawable.history_sport_step, color);
            } else {
                Drawable mDrawable = SkinResourcesUtils.getDrawable(R.drawable.history_sport_step);
                helper.mImg.setImageDrawable(mDrawable);
            }
        } else if (type == SportHistroyActivity.SportListItem.DISTANCE) {
            helper.mValue.setText(itemData.get(position).get("value_dis"));
            helper.mImg.setImageResource(R.drawable.history_sport_distance);
        } else {
            helper.mValue.setText(itemData.get(position).get("value_burn"));
            helper.mImg.setImageResource(R.drawable.history_sport_kcal);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ItemViewHolder_historysport(mLayoutInflater.inflate(R.layout.item_history_sport, parent, false));
    }

    /**
     * All rows are rebound because both the value key and the icon of every row depend on the
     * type.
     */
    public void setDatatype(SportHistroyActivity.SportListItem itemtype) {
        type = itemtype;
        notifyDataSetChanged();
    }

    public static class ItemViewHolder_historysport extends RecyclerView.ViewHolder {
        @BindView(R.id.history_sport_time)
        TextView mTime;
        @BindView(R.id.history_sport_img)
        ImageView mImg;
        @BindView(R.id.history_sport_vlaue)
        TextView mValue;

        public ItemViewHolder_historysport(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
