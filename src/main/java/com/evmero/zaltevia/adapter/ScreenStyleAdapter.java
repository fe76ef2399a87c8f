/*
 * Backs an AdapterView list of watch UI styles, inflating one of two row layouts depending on each
 * item's layout type and marking the selected style with a tinted check image. Tapping a row's
 * check image passes the position to the callback, then marks only that item selected in the list
 * and redraws. Selection state lives in the UiStyleForAdapter objects, which are held by reference
 * from the constructor, so the caller's list shows the change.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.UiStyleForAdapter;
import com.evmero.zaltevia.util.ImageUtils;

import listener.RecycleItemClickListener;

import java.util.List;

public class ScreenStyleAdapter extends BaseAdapter {
    String TAG = "ScreenStyleAdapter";
    LayoutInflater mLayoutInflater;
    private List<UiStyleForAdapter> mUiStyleForAdapterList;
    final int type_one = 1;
    final int type_two = 2;
    RecycleItemClickListener mOnRecycleViewClickCallback;

    public ScreenStyleAdapter(Context context, List<UiStyleForAdapter> mUiStyleForAdapterList, RecycleItemClickListener callback) {

        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.mUiStyleForAdapterList = mUiStyleForAdapterList;

        this.mOnRecycleViewClickCallback = callback;

    }


    @Override
    public int getCount() {
        // A null list gives zero rows; the other methods index the list without a null check.
        return null == mUiStyleForAdapterList ? 0 : mUiStyleForAdapterList.size();
    }

    @Override
    public Object getItem(int i) {
        return mUiStyleForAdapterList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {
        // getLayoutType must return 1 or 2: any other value leaves v null for a new row and the
        // findViewById calls below throw.
        int type = getItemViewType(position);
        StyleHolder viewHolder = null;
        if (v == null) {
            viewHolder = new StyleHolder();
            switch (type) {
                case type_one:
                    v = mLayoutInflater.inflate(R.layout.item_screen_style, null);
                    break;
                case type_two:
                    v = mLayoutInflater.inflate(R.layout.item_screen_style_2, null);
                    break;
            }
            // Views are looked up once per new row and the holder kept in the tag; because view
            // types are reported per item, a recycled v already has the layout this item needs.
            viewHolder.selectImage = (ImageView) v.findViewById(R.id.screen_style_seletimg);
            viewHolder.content = (TextView) v.findViewById(R.id.screen_style_head);
            v.setTag(viewHolder);
        } else {
            viewHolder = (StyleHolder) v.getTag();
        }
        UiStyleForAdapter uiStyleForAdapter = mUiStyleForAdapterList.get(position);
        String name = uiStyleForAdapter.getWatchUiName();
        // A missing name shows as "none" rather than blank.
        if (name == null) {
            name = "none";
        }
        viewHolder.content.setText(name);

        // Both branches set the image, so a recycled row never keeps an earlier selection mark.
        if (uiStyleForAdapter.isSelect()) {
            ImageUtils.setTintAppThemeColor(viewHolder.selectImage, R.drawable.screen_style_check);

        } else {
            viewHolder.selectImage.setImageResource(R.drawable.screen_style_uncheck);
        }
        // Set again on every bind so the handler captures this row's position.
        viewHolder.selectImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Logger.t(TAG).i("onClick:" + position);
                // The callback runs before the selection below changes, so it still sees the old
                // selection; it is called unchecked, so the constructor's callback must be
                // non-null.
                mOnRecycleViewClickCallback.OnRecycleViewClick(position);
                // Sets every item, leaving exactly one selected: tapping position 2 of 4 gives
                // false, false, true, false.
                for (int i = 0; i < mUiStyleForAdapterList.size(); i++) {
                    mUiStyleForAdapterList.get(i).setSelect(position == i);
                }
                // Redraws all rows so the old and new check images update together.
                notifyDataSetChanged();
            }
        });

        return v;
    }

    @Override
    public int getItemViewType(int position) {
        // The same value picks the layout in getView and the view type for recycling, so it must
        // stay below getViewTypeCount.
        return mUiStyleForAdapterList.get(position).getLayoutType();
    }

    @Override
    public int getViewTypeCount() {
        // View types are 1 and 2, so the count must cover indices up to type_two.
        return type_two + 1;
    }

    /**
     * Caches the row's two views; kept as the row's tag.
     */
    public static class StyleHolder {
        TextView content;
        ImageView selectImage;
    }
}
