/*
 * Backs a list of language choices, showing each entry's explain text with a check or uncheck icon
 * taken from its isCheck flag. Rows reuse convertView through a StyleHolder stored as the view
 * tag, using the screen style row layout.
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
import com.evmero.zaltevia.modle.LanguageForAdapter;

import java.util.List;

public class LanguageAdapter extends BaseAdapter {

    private List<LanguageForAdapter> mUiStyleForAdapterList;
    LayoutInflater mLayoutInflater;
    public LanguageAdapter(Context context, List<LanguageForAdapter> mUiStyleForAdapterList) {
        this.mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mUiStyleForAdapterList = mUiStyleForAdapterList;
    }
    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView, which would fail on null, are
        // not reached through the list.
        return mUiStyleForAdapterList == null?0:mUiStyleForAdapterList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUiStyleForAdapterList.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        StyleHolder styleHolder  = null;
       if(view==null){
           // Inflated with no root, so the row root's XML layout params are not applied against
           // the parent.
           view = mLayoutInflater.inflate(R.layout.item_screen_style,null);
           styleHolder = new StyleHolder();
           styleHolder.selectImage = view.findViewById(R.id.screen_style_seletimg);
           styleHolder.content = view.findViewById(R.id.screen_style_head);
           view.setTag(styleHolder);
       }else {
           styleHolder = (StyleHolder) view.getTag();
       }
        LanguageForAdapter mUiStyleForAdapter = mUiStyleForAdapterList.get(position);
        mUiStyleForAdapter.geteLanguage();
        String explain = mUiStyleForAdapter.getExplain();
        boolean isChecked = mUiStyleForAdapter.isCheck();
        styleHolder.content.setText(explain);

        // The icon only mirrors the flag; to move the check, update the entries and notify the
        // adapter.
        if (isChecked) {
            styleHolder.selectImage.setImageResource(R.drawable.screen_style_check);
        } else {
            styleHolder.selectImage.setImageResource(R.drawable.screen_style_uncheck);
        }

        return view;
    }


    public static class StyleHolder {
        TextView content;
        ImageView selectImage;
    }



}
