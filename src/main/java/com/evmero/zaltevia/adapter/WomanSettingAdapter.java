/*
 * Displays a list of SettingItemContent items in a RecyclerView using six row layouts: title, one
 * text, two texts, toggle, button and battery. getItemViewType turns each item's type into an int,
 * onCreateViewHolder turns that int back into a layout and holder, and onBindViewHolder chooses
 * which fields to fill by the holder's class. Every holder except the title one is an inner class,
 * so its click listeners can reach the adapter's two callbacks; these are set through setters and
 * read only when a click happens. Row and button clicks send the position to the
 * RecycleItemClickListener, and toggle clicks send position and checked state to the
 * ToggleClickCallback.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class WomanSettingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and read by position on every bind, so its size and order must match what
     * the RecyclerView was last told.
     */
    List<SettingItemContent> itemData;
    private final LayoutInflater mLayoutInflater;

    public WomanSettingAdapter(Context context, List<SettingItemContent> listDatas) {
        this.mLayoutInflater = LayoutInflater.from(context);
        itemData = listDatas;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    /**
     * Returns the ordinal of the item's ListItemType so the int can be matched again in
     * onCreateViewHolder. For example, an ITEM_BATTERY item returns ITEM_BATTERY.ordinal(), which
     * selects the battery branch there. A value outside the listed cases returns 0, the ordinal of
     * the first ListItemType constant.
     */
    @Override
    public int getItemViewType(int position) {
        // getItemType must not return null, since switching on a null enum throws
        // NullPointerException.
        switch (itemData.get(position).getItemType()) {
            case ITEM_1CONTENT:
                return ListItemType.ITEM_1CONTENT.ordinal();

            case ITEM_2CONTENT:
                return ListItemType.ITEM_2CONTENT.ordinal();

            case ITEM_TITLE:
                return ListItemType.ITEM_TITLE.ordinal();

            case ITEM_TOGGLE:
                return ListItemType.ITEM_TOGGLE.ordinal();

            case ITEM_BUTTON:
                return ListItemType.ITEM_BUTTON.ordinal();

            case ITEM_BATTERY:
                return ListItemType.ITEM_BATTERY.ordinal();

            default:
                return 0;
        }

    }

    /**
     * Chooses fields by the holder's runtime class, which onCreateViewHolder picked from this
     * position's view type. The holder classes are unrelated, so at most one branch runs. For
     * example, a toggle item at position 3 gets an ItemViewHolder_Toggle, whose image, text and
     * checked state are taken from itemData.get(3). setChecked here does not reach mToggleOnclick,
     * because the toggle listens for clicks, not for checked changes.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder_1content) {
            ((ItemViewHolder_1content) holder).mSettingImg.setImageResource(itemData.get(position).getImgId());
            ((ItemViewHolder_1content) holder).mSettingContent.setText(itemData.get(position).getContent0());

        } else if (holder instanceof ItemViewHolder_Title) {
            ((ItemViewHolder_Title) holder).mSettingListTitle.setText(itemData.get(position).getTitle());

        } else if (holder instanceof ItemViewHolder_Toggle) {
            ((ItemViewHolder_Toggle) holder).mConnectImg.setImageResource(itemData.get(position).getImgId());
            ((ItemViewHolder_Toggle) holder).mConnectContent.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_Toggle) holder).mConnectToggle.setChecked(itemData.get(position).isChecked());

        } else if (holder instanceof ItemViewHolder_2content) {
            ((ItemViewHolder_2content) holder).mConnectImg.setImageResource(itemData.get(position).getImgId());
            ((ItemViewHolder_2content) holder).mConnectContent0.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_2content) holder).mConnectContent1.setText(itemData.get(position).getContent1());

        } else if (holder instanceof ItemViewHolder_Button) {
            ((ItemViewHolder_Button) holder).mButton.setText(itemData.get(position).getButtonName());

        } else if (holder instanceof ItemViewHolder_battery) {
            ((ItemViewHolder_battery) holder).mSettingImg0.setImageResource(itemData.get(position).getImgId());
            ((ItemViewHolder_battery) holder).mSettingContent0.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_battery) holder).mSettingBattery.setImageResource(itemData.get(position).getBatteryImgId());

        }
    }

    /**
     * Reverses getItemViewType by comparing against each ordinal. The ordinals are distinct, so
     * the order of the checks does not change the result.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ListItemType.ITEM_TOGGLE.ordinal()) {
            // attachToRoot is false so the row gets the parent's layout params but is attached by
            // RecyclerView.
            return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_connect_type_toggle, parent, false));

        } else if (viewType == ListItemType.ITEM_1CONTENT.ordinal()) {
            return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content, parent, false));

        } else if (viewType == ListItemType.ITEM_TITLE.ordinal()) {
            return new ItemViewHolder_Title(mLayoutInflater.inflate(R.layout.item_setting_type_title, parent, false));

        } else if (viewType == ListItemType.ITEM_2CONTENT.ordinal()) {
            return new ItemViewHolder_2content(mLayoutInflater.inflate(R.layout.item_setting_type_2content, parent, false));

        } else if (viewType == ListItemType.ITEM_BUTTON.ordinal()) {
            return new ItemViewHolder_Button(mLayoutInflater.inflate(R.layout.item_setting_type_button, parent, false));

        } else if (viewType == ListItemType.ITEM_BATTERY.ordinal()) {
            return new ItemViewHolder_battery(mLayoutInflater.inflate(R.layout.item_setting_type_battery, parent, false));

        } else {
            // Any view type not matched above gets the one-text row, so a holder is always
            // returned.
            return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content, parent, false));

        }

    }


    /**
     * Static because the title row has no click handling and needs no reference to the adapter.
     */
    public static class ItemViewHolder_Title extends RecyclerView.ViewHolder {
        public ItemViewHolder_Title(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;


    }

    /**
     * Inner class so its click listener can reach this adapter's callbacks through getAdapter.
     */
    public class ItemViewHolder_1content extends RecyclerView.ViewHolder {
        public ItemViewHolder_1content(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The position is read with getPosition at click time, not captured here, so a holder
            // reused for another row reports the row it shows now. setBleItemOnclick must have
            // been called before the first tap, because the listener calls mBleCallback directly.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }

        @BindView(R.id.setting_list_img)
        ImageView mSettingImg;
        @BindView(R.id.setting_list_content)
        TextView mSettingContent;

        /**
         * Gives the listeners access to the enclosing adapter's callback fields.
         */
        final WomanSettingAdapter getAdapter() {
            return WomanSettingAdapter.this;
        }
    }

    /**
     * Uses the same row-click pattern as ItemViewHolder_1content, for a row with an icon and two
     * text lines.
     */
    public class ItemViewHolder_2content extends RecyclerView.ViewHolder {
        public ItemViewHolder_2content(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }

        @BindView(R.id.setting_list_img0)
        ImageView mConnectImg;
        @BindView(R.id.setting_list_content_0)
        TextView mConnectContent0;
        @BindView(R.id.setting_list_content_1)
        TextView mConnectContent1;

        final WomanSettingAdapter getAdapter() {
            return WomanSettingAdapter.this;
        }

    }

    /**
     * A toggle row has two click targets: the whole row reports to mBleCallback, and the toggle
     * itself reports to mToggleOnclick.
     */
    public class ItemViewHolder_Toggle extends RecyclerView.ViewHolder {
        public ItemViewHolder_Toggle(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });

            // Reads isChecked after the ToggleButton has switched, so the callback gets the new
            // state. The view found by id is the same toggle that mConnectToggle holds.
            // setToggleOnclick must have been called before the first toggle tap.
            itemView.findViewById(R.id.item_connnect_toggle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mToggleOnclick.onToggleChanged(getPosition(), mConnectToggle.isChecked());
                }
            });
        }

        @BindView(R.id.item_connnect_img)
        ImageView mConnectImg;
        @BindView(R.id.item_connnect_content)
        TextView mConnectContent;
        @BindView(R.id.item_connnect_toggle)
        ToggleButton mConnectToggle;

        final WomanSettingAdapter getAdapter() {
            return WomanSettingAdapter.this;
        }

    }

    /**
     * Only the button is clickable here, not the whole row, and a tap sends the row position to
     * mBleCallback.
     */
    public class ItemViewHolder_Button extends RecyclerView.ViewHolder {
        public ItemViewHolder_Button(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // mButton is filled by the bind call above, so this listener can only be attached
            // after it.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });

        }

        @BindView(R.id.setting_list_but)
        Button mButton;

        final WomanSettingAdapter getAdapter() {
            return WomanSettingAdapter.this;
        }

    }

    /**
     * Reports row clicks like the other rows; onBindViewHolder fills its label, its icon and a
     * separate battery image.
     */
    public class ItemViewHolder_battery extends RecyclerView.ViewHolder {
        public ItemViewHolder_battery(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }

        @BindView(R.id.setting_list_img0)
        ImageView mSettingImg0;
        @BindView(R.id.setting_list_content_0)
        TextView mSettingContent0;

        @BindView(R.id.setting_list_img_battery)
        ImageView mSettingBattery;

        final WomanSettingAdapter getAdapter() {
            return WomanSettingAdapter.this;
        }

    }


    /**
     * Receives the position for row clicks and button clicks from every holder that has them, and
     * stays null until setBleItemOnclick is called.
     */
    RecycleItemClickListener mBleCallback;

    /**
     * Can be called after holders already exist, because listeners read the field only when a
     * click happens.
     */
    public void setBleItemOnclick(RecycleItemClickListener bleItemOnclick) {
        this.mBleCallback = bleItemOnclick;
    }


    /**
     * Receives only clicks on a toggle row's ToggleButton, with position and checked state, and
     * stays null until setToggleOnclick is called.
     */
    ToggleClickCallback mToggleOnclick;

    public void setToggleOnclick(ToggleClickCallback toggleOnclick) {
        this.mToggleOnclick = toggleOnclick;
    }


}
