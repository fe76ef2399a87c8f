/*
 * A BaseAdapter feeds a grid of images, one per ImageState. Each cell takes its background from
 * the state's drawable id and mirrors the state's check flag into the view's selected state.
 * getItem returns null and getItemId returns 0 for every position, so callers must read
 * imageStates directly.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.ImageState;

import java.util.List;

public class MultiAlarmGridAdatper extends BaseAdapter {
						Context mContext;
						List<ImageState>imageStates;
						public MultiAlarmGridAdatper(Context mContext,List<ImageState>imageStates) {
									this.mContext = mContext;
									this.imageStates = imageStates;
						}

						@Override
						public int getCount() {
									return imageStates.size();
						}

						@Override
						public Object getItem(int arg0) {
									return null;
						}

						@Override
						public long getItemId(int arg0) {
									return 0;
						}

						@Override
						public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
									HolderImage holder;
									// A cell is inflated only when no view is offered for reuse,
									// and the holder is kept in its tag. Both the background and
									// the selected state are set on every bind, so a reused cell
									// does not keep the last position's look.
									if (paramView == null) {
												paramView = LayoutInflater.from(mContext).inflate(
														R.layout.item_multi_alarm, null);

												holder = new HolderImage();
												holder.image = (ImageView) paramView
														.findViewById(R.id.item_multi_alarm_img);

												paramView.setTag(holder);
									} else {
												holder = (HolderImage) paramView.getTag();
									}
									// The background is set with the resource id held by the
									// ImageState at this position.
									holder.image.setBackgroundResource(imageStates.get(paramInt).getDrawableID()); 
									holder.image.setSelected(imageStates.get(paramInt).isCheck());
									return paramView;
						}

}
