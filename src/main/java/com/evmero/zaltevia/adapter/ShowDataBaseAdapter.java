/*
 * Shows a list of strings in a RecyclerView, one row per string. onCreateViewHolder inflates
 * item_setting_showdata and wraps it in a holder whose constructor binds the text view, and
 * onBindViewHolder writes the string at that position into it.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;

import java.util.List;

public class ShowDataBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    List<String> itemData;

    public ShowDataBaseAdapter(Context context, List<String> listDatas) {
        this.mLayoutInflater = LayoutInflater.from(context);
        // The caller's list is kept by reference, so later changes to it are seen by the next
        // getItemCount and bind calls.
        itemData = listDatas;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    /**
     * The cast holds because onCreateViewHolder only creates ItemViewHolder_showcontent.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewHolder_showcontent) holder).mSettingContent.setText(itemData.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false applies the parent's layout params, while
        // RecyclerView adds the row itself.
        return new ItemViewHolder_showcontent(mLayoutInflater.inflate(R.layout.item_setting_showdata, parent, false));
    }

    public static class ItemViewHolder_showcontent extends RecyclerView.ViewHolder {
        @BindView(R.id.showdata_list_content)
        TextView mSettingContent;

        public ItemViewHolder_showcontent(View itemView) {
            super(itemView);
            // Fills mSettingContent from the row; it must run before the first bind reads that
            // field.
            ButterKnife.bind(this, itemView);
        }
    }
}
