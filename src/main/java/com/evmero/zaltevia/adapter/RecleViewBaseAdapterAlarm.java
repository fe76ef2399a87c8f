/*
 * Shows a list of SettingItemContent as RecyclerView rows of three kinds: a title, a row with a
 * toggle, and a row with two lines of content. getItemViewType turns each item's type into a
 * ListItemType ordinal. onCreateViewHolder maps that ordinal back to a layout and holder class,
 * and onBindViewHolder fills the holder according to its class. The toggle and two-content holders
 * are inner classes, so their click listeners call the callbacks stored on the adapter by the two
 * setters. Those setters must be called before any such row can be clicked.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SettingItemContent;

import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.List;

public class RecleViewBaseAdapterAlarm extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list is kept as passed to the constructor, not copied, so the caller's later edits show
     * up once the adapter is notified.
     */
    List<SettingItemContent> itemData;
    private final LayoutInflater mLayoutInflater;
    /**
     * Row-click callback shared by every toggle and two-content holder. It stays null until
     * setBleItemOnclick is called.
     */
    RecycleItemClickListener mBleCallback;
    ToggleClickCallback mToggleOnclick;

    @Override
    public int getItemCount() {
        // itemData must not be null; an empty list shows no rows.
        return itemData.size();
    }

    @Override
    public int getItemViewType(int position) {
        SettingItemContent item = itemData.get(position);
        switch (item.getItemType()) {
            case ITEM_TITLE:
                return ListItemType.ITEM_TITLE.ordinal();
            case ITEM_TOGGLE:
                return ListItemType.ITEM_TOGGLE.ordinal();
            case ITEM_2CONTENT:
                return ListItemType.ITEM_2CONTENT.ordinal();
        }
        // An item type that no case matches gives 0, which onCreateViewHolder then compares
        // against the ordinals like any other value.
        return 0;
    }

    public RecleViewBaseAdapterAlarm(Context context, List<SettingItemContent> itemData) {
        this.mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int i) {

        // The branch is chosen by holder class, not by view type, and i indexes the same itemData
        // entry that getItemViewType read.
        if (viewHolder instanceof ItemViewHolder_Title) {
            ((ItemViewHolder_Title) viewHolder).mSettingListTitle.setText(itemData.get(i).getTitle());
        } else if (viewHolder instanceof ItemViewHolder_Toggle) {
            ItemViewHolder_Toggle vh = (ItemViewHolder_Toggle) viewHolder;
            vh.mConnectImg.setImageResource(itemData.get(i).getImgId());
            vh.mConnectContent.setText(itemData.get(i).getContent0());
            vh.mConnectContent1.setText(itemData.get(i).getContent0_1());
            // Recycled holders may still show another row's state, so the stored value is always
            // reapplied here. setChecked does not trigger the click listener, so binding never
            // reports a toggle change.
            vh.mConnectToggle.setChecked(itemData.get(i).isChecked());
        } else if (viewHolder instanceof ItemViewHolder_2content) {
            ItemViewHolder_2content vh = (ItemViewHolder_2content) viewHolder;
            vh.mConnectImg.setImageResource(itemData.get(i).getImgId());
            vh.mConnectContent0.setText(itemData.get(i).getContent0());
            vh.mConnectContent0_1.setText(itemData.get(i).getContent0_1());
            vh.mConnectContent1.setText(itemData.get(i).getContent1());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Known ordinals are mapped to layouts: the toggle type to item_alarm_type_toggle, the
        // title type to item_setting_type_title, and the two-content type to
        // item_alarm_type_2content.
        if (i == ListItemType.ITEM_TOGGLE.ordinal()) {
            return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_alarm_type_toggle, viewGroup, false));
        }
        if (i == ListItemType.ITEM_TITLE.ordinal()) {
            return new ItemViewHolder_Title(mLayoutInflater.inflate(R.layout.item_setting_type_title, viewGroup, false));
        } else if (i == ListItemType.ITEM_2CONTENT.ordinal()) {
            return new ItemViewHolder_2content(mLayoutInflater.inflate(R.layout.item_alarm_type_2content, viewGroup, false));
        }
        // Any other view type falls back to the connect-style toggle row
        return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_connect_type_toggle, viewGroup, false));
    }

    /**
     * Non-static so that its listeners can reach mBleCallback and mToggleOnclick on the enclosing
     * adapter.
     */
    public class ItemViewHolder_Toggle extends RecyclerView.ViewHolder {
        @BindView(R.id.item_connnect_img)
        ImageView mConnectImg;
        @BindView(R.id.item_connnect_content)
        TextView mConnectContent;
        @BindView(R.id.item_connnect_content_1)
        TextView mConnectContent1;
        @BindView(R.id.item_connnect_toggle)
        ToggleButton mConnectToggle;

        public ItemViewHolder_Toggle(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class above. It runs before the
            // listeners are set, which later read mConnectToggle.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not when the holder is built,
                    // because one holder is reused for many rows.
                    mBleCallback.OnRecycleViewClick(getPosition());
                }
            });
            // The toggle gets its own listener, and as a clickable child it takes its own taps.
            // When this listener runs, isChecked already holds the state the click just switched
            // to.
            itemView.findViewById(R.id.item_connnect_toggle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mToggleOnclick.onToggleChanged(getPosition(), mConnectToggle.isChecked());
                }
            });
        }
    }

    /**
     * Static because it adds no listeners and needs nothing from the adapter.
     */
    public static class ItemViewHolder_Title extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        public ItemViewHolder_Title(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class ItemViewHolder_2content extends RecyclerView.ViewHolder {
        @BindView(R.id.setting_list_img0)
        ImageView mConnectImg;
        @BindView(R.id.setting_list_content_0)
        TextView mConnectContent0;
        @BindView(R.id.setting_list_content_0_1)
        TextView mConnectContent0_1;
        @BindView(R.id.setting_list_content_1)
        TextView mConnectContent1;

        public ItemViewHolder_2content(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Only a row click is reported here; this row has no toggle.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBleCallback.OnRecycleViewClick(getPosition());
                }
            });
        }
    }

    /**
     * Replaces the row-click callback for every holder, including those already created, because
     * they read the field each time a click happens.
     */
    public void setBleItemOnclick(RecycleItemClickListener callback) {
        this.mBleCallback = callback;
    }

    public void setToggleOnclick(ToggleClickCallback callback) {
        this.mToggleOnclick = callback;
    }
}
