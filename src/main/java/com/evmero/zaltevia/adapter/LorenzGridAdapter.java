/*
 * Fills a grid with one image and one caption per ImageState. Each cell finds its image and text
 * views by id on every bind instead of reading them from the tag holder.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.ImageState;

import java.util.List;

public class LorenzGridAdapter extends BaseAdapter {

    Context mContext;
    List<ImageState> imageStates;

    public LorenzGridAdapter(Context context, List<ImageState> mImageStates) {
        mContext = context;
        imageStates = mImageStates;
    }

    @Override
    public int getCount() {
        return imageStates.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns no item and id 0 for every position, so callers cannot look up entries or tell
        // them apart through these methods.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LorenzHolderImage holderImage;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_lorenz, null);
            holderImage = new LorenzHolderImage();
            // These are static fields shared by all holders, so they point at the views of the
            // most recently inflated cell; the binding below does not read them.
            LorenzHolderImage.image = convertView.findViewById(R.id.lorenz_grid_img);
            LorenzHolderImage.text = convertView.findViewById(R.id.lorenz_grid_tv);
            convertView.setTag(holderImage);
        } else {
            holderImage = (LorenzHolderImage) convertView.getTag();
        }
        // Finding the views again on each call lets binding work the same for new and reused
        // cells.
        ImageView cellImage = convertView.findViewById(R.id.lorenz_grid_img);
        TextView cellText = convertView.findViewById(R.id.lorenz_grid_tv);
        cellImage.setImageResource(imageStates.get(position).getDrawableID());
        cellText.setText(imageStates.get(position).getDrawbaleText());
        return convertView;
    }
}
