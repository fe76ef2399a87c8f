/*
 * Shows a grid of watch color swatches, one per AppWatchColor. Each cell tints its swatch image
 * with the item's color and shows the selection ring only for selected items. Cells are reused
 * through a holder kept in the view tag.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.AppWatchColor;

import java.util.List;

public class UiColorAdapter extends BaseAdapter {
    List<AppWatchColor> appWatchColorList;
    Context mContext;

    public UiColorAdapter(Context context, List<AppWatchColor> uiThemeList) {
        this.mContext = context;
        this.appWatchColorList = uiThemeList;
    }

    @Override
    public int getCount() {
        return this.appWatchColorList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.appWatchColorList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderImage hold;
        if (convertView == null) {
            convertView = LayoutInflater.from(this.mContext).inflate(R.layout.item_color_ui, null);
            hold = new HolderImage();
            hold.roundView = (ImageView) convertView.findViewById(R.id.color_item);
            hold.roundViewSelect = (ImageView) convertView.findViewById(R.id.color_item_bg);
            convertView.setTag(hold);
        } else {
            hold = (HolderImage) convertView.getTag();
        }

        AppWatchColor appWatchColor = this.appWatchColorList.get(position);
        int color = appWatchColor.getAppColor();
        // mutate() gives this ImageView its own drawable state, so tinting one swatch does not
        // recolor other swatches loaded from the same drawable resource.
        Drawable drawable = hold.roundView.getDrawable().mutate();
        androidx.core.graphics.drawable.DrawableCompat.setTint(drawable, color);
        // INVISIBLE keeps the ring's space in the layout, so the cell's size is the same whether
        // or not it is selected. Both states are set because cells are reused.
        if (appWatchColor.isSelect()) {
            hold.roundViewSelect.setVisibility(View.VISIBLE);
        } else {
            hold.roundViewSelect.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    public static class HolderImage {
        ImageView roundView;
        ImageView roundViewSelect;
    }
}
