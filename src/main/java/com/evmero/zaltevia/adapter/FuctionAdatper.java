/*
 * Feeds a grid of function cells. Each cell is built from a map holding a drawable resource id
 * under "imageid" and an index into the home_function_names string array under "position". A cell
 * is inflated once and its two views are cached in a GridHold tag. On each bind, the image is
 * loaded through the skin library's resource utility and the name through the array index.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import com.evmero.zaltevia.R;

import java.util.List;
import java.util.Map;

/**
 * Grid adapter. Each map must carry Integers under "imageid" and "position", which getView reads.
 */
public class FuctionAdatper extends BaseAdapter {
	/**
	 * The list is held by reference, not copied, so getCount and getView read its current
	 * contents.
	 */
	private List<Map<String, Integer>> mImageData;
	LayoutInflater mLayoutInflater;

	public FuctionAdatper(Context context,
			List<Map<String, Integer>> imageData) {
		this.mImageData = imageData;
		// The inflater is fetched from the context once and reused for every new cell.
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return mImageData.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions.
		return position;
	}

	/**
	 * Rows are recycled through the GridHold tag; the image and the word are rebound.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		GridHold hold;

		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.item_homefuctionview, null);
			hold = new GridHold();
			hold.mImageView = (ImageView) convertView
					.findViewById(R.id.item_gridview_fuctionview);
			hold.mNameView = (TextView) convertView.findViewById(R.id.item_gridview_fuctionname);
			convertView.setTag(hold);

		} else {
			hold = (GridHold) convertView.getTag();
		}

		// The drawable comes from SkinResourcesUtils rather than the context's resources, so the
		// image follows the skin library's resources. A map without "imageid" makes intValue throw
		// a NullPointerException. The "position" value read next must be a valid index into
		// home_function_names.
		Drawable imageDrawable = SkinResourcesUtils.getDrawable(mImageData.get(position).get("imageid").intValue());
		hold.mImageView.setImageDrawable(imageDrawable);
		// the cell's word, by its "position" code
		hold.mNameView.setText(convertView.getResources().getStringArray(R.array.home_function_names)[mImageData.get(position).get("position")]);

		return convertView;
	}

	/**
	 * Tag object caching a cell's image and name views.
	 */
	public static class GridHold {
		ImageView mImageView;
		TextView mNameView;
	}

}
