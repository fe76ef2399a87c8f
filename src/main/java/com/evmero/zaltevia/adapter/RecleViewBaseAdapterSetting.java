package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.fragment.SettingFragment;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.TintImgUtils;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.List;

/**
 * Settings list adapter with six row kinds. View types are ListItemType ordinals, produced in
 * getItemViewType and decoded in onCreateViewHolder, so both places must keep using ordinal().
 */
public class RecleViewBaseAdapterSetting extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    RecycleItemClickListener mBleCallback;
    ToggleClickCallback mToggleOnclick;
    List<SettingItemContent> itemData;
    private final LayoutInflater mLayoutInflater;
    Context context;
    boolean isChangeBg;
    int color;

    public RecleViewBaseAdapterSetting(Context context, List<SettingItemContent> data) {
        this.mLayoutInflater = LayoutInflater.from(context);
        itemData = data;
        this.context = context;
    }

    /**
     * Return the view type of the item at position for the purposes
     * of view recycling.
     * <p>
     * <p>The default implementation of this method returns 0, making the assumption of
     * a single view type for the adapter. Unlike ListView adapters, types need not
     * be contiguous. Consider using id resources to uniquely identify item view types.
     *
     * @param position position to query
     * @return integer value identifying the type of the view needed to represent the item at
     * <code>position</code>. Type codes need not be contiguous.
     */
    @Override
    public int getItemViewType(int position) {
        // A null item type throws NullPointerException here, because a Java switch on an enum
        // cannot take null.
        switch (itemData.get(position).getItemType()){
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
        }
        // Types not listed map to view type 0, which is whatever ListItemType has ordinal 0.
        // onCreateViewHolder builds that row kind, or a one-line row if none matches.
        return 0;
    }

    /**
     * Returns the total number of items in the data set held by the adapter.
     *
     * @return The total number of items in this adapter.
     */
    @Override
    public int getItemCount() {
        // The caller's list is kept by reference, not copied. After changing it, the caller must
        // notify the adapter before the next layout.
        return itemData.size();
    }

    /**
     * Called by RecyclerView to display the data at the specified position. This method should
     * update the contents of the {@link RecyclerView.ViewHolder#itemView} to reflect the item at the given
     * position.
     * <p>
     * <p>Note that unlike {@link android.widget.ListView}, RecyclerView will not call this method
     * again if the position of the item changes in the data set unless the item itself is
     * invalidated or the new position cannot be determined. For this reason, you should only
     * use the <code>position</code> parameter while acquiring the related data item inside
     * this method and should not keep a copy of it. If you need the position of an item later
     * on (e.g. in a click listener), use {@link RecyclerView.ViewHolder#getAdapterPosition()} which will
     * have the updated adapter position.
     * <p>
     * Override {@link #onBindViewHolder(RecyclerView.ViewHolder, int, List)} instead if Adapter can
     * handle efficient partial bind.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the adapter's data set.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int position1 = position;
        int imgResID = itemData.get(position1).getImgId();
        // Re-read on each bind, so these fields reflect the latest bind, not construction time.
        color = SkinResourcesUtils.getColor(R.color.app_background);
        isChangeBg = BaseUtil.isChangeBg(context);
        // The holder class, not the item type, decides which fields are filled. A holder built by
        // the fallback in onCreateViewHolder is bound as a one-line row.
        if (holder instanceof ItemViewHolder_1content) {
            ((ItemViewHolder_1content) holder).mSettingContent.setText(itemData.get(position1).getContent0());
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_1content) holder).mSettingImg, imgResID);
        }else if (holder instanceof ItemViewHolder_Title) {
            ((ItemViewHolder_Title) holder).mSettingListTitle.setText(itemData.get(position1).getTitle());
        } else if (holder instanceof ItemViewHolder_Toggle) {
            // Every field is set again on each bind, including the toggle's checked state, because
            // a recycled holder still shows the previous row's values.
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_Toggle) holder).mConnectImg,imgResID);
            ((ItemViewHolder_Toggle) holder).mConnectContent.setText(itemData.get(position1).getContent0());
            ((ItemViewHolder_Toggle) holder).mConnectToggle.setChecked(itemData.get(position1).isChecked());
        } else if (holder instanceof ItemViewHolder_2content) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_2content) holder).mConnectImg,imgResID);
            ((ItemViewHolder_2content) holder).mConnectContent0.setText(itemData.get(position1).getContent0());
            ((ItemViewHolder_2content) holder).mConnectContent1.setText(itemData.get(position1).getContent1());
        } else if (holder instanceof ItemViewHolder_Button) {
            Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.login_buttons);
            ((ItemViewHolder_Button) holder).mButton.setText(itemData.get(position1).getButtonName());
            ((ItemViewHolder_Button) holder).mButton.setBackground(drawable);
        }else if (holder instanceof ItemViewHolder_battery) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_battery) holder).mSettingImg0,imgResID);
            ((ItemViewHolder_battery) holder).mSettingContent0.setText(itemData.get(position1).getContent0());
            // A negative battery image id hides the battery icon.
            int batteryImgId =itemData.get(position1).getBatteryImgId();
            // Both branches set visibility because a recycled holder may still be GONE from an
            // earlier row. GONE also removes the icon's space from the layout.
            if(batteryImgId>=0){
                ((ItemViewHolder_battery) holder).mSettingBattery.setVisibility(View.VISIBLE);
                boolean isLowPower = false;
                int typeOn = SettingFragment.typeOn;
                Logger.t("SettingFragment").e("ItemViewHolder_battery isChangeBg= "+isChangeBg+" isLowPower = "+isLowPower);
                ImageUtils.setTintAppThemeColor(((ItemViewHolder_battery) holder).mSettingBattery,batteryImgId);
            }else {
                ((ItemViewHolder_battery) holder).mSettingBattery.setVisibility(View.GONE);
            }
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type gets its own layout. Any value not matched below falls back to the
        // one-line layout.
        if (viewType == ListItemType.ITEM_TOGGLE.ordinal()) {
            return new ItemViewHolder_Toggle(mLayoutInflater.inflate(
                    R.layout.item_connect_type_toggle, parent, false));
        }
        if (viewType == ListItemType.ITEM_1CONTENT.ordinal()) {
            return new ItemViewHolder_1content(mLayoutInflater.inflate(
                    R.layout.item_setting_type_1content, parent, false));
        }
        if (viewType == ListItemType.ITEM_TITLE.ordinal()) {
            return new ItemViewHolder_Title(mLayoutInflater.inflate(
                    R.layout.item_setting_type_title, parent, false));
        }
        if (viewType == ListItemType.ITEM_2CONTENT.ordinal()) {
            return new ItemViewHolder_2content(mLayoutInflater.inflate(
                    R.layout.item_setting_type_2content, parent, false));
        }
        if (viewType == ListItemType.ITEM_BUTTON.ordinal()) {
            return new ItemViewHolder_Button(mLayoutInflater.inflate(
                    R.layout.item_setting_type_button, parent, false));
        }
        if (viewType == ListItemType.ITEM_BATTERY.ordinal()) {
            return new ItemViewHolder_battery(mLayoutInflater.inflate(
                    R.layout.item_setting_type_battery, parent, false));
        }
        return new ItemViewHolder_1content(mLayoutInflater.inflate(
                R.layout.item_setting_type_1content, parent, false));
    }

    /**
     * 普通的item
     */
    public class ItemViewHolder_1content extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_content)
        TextView mSettingContent;
        @BindView(R.id.setting_list_img)
        ImageView mSettingImg;

        /**
         * Rows report taps through the shared mBleCallback. getPosition() is read at tap time, so
         * the index follows the row after moves. setBleItemOnclick must be called before any tap,
         * or the tap throws NullPointerException.
         */
        public ItemViewHolder_1content(View itemView) {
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

        /**
         * Holders that report taps are inner classes so they can reach the adapter's callbacks.
         */
        private RecleViewBaseAdapterSetting getAdapter() {
            return RecleViewBaseAdapterSetting.this;
        }
    }

    /**
     * 只有标题
     */
    public static class ItemViewHolder_Title extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        /**
         * Title rows register no listener, so taps on a header reach neither callback. The class
         * is static because it needs no adapter.
         */
        public ItemViewHolder_Title(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 两行内容的item
     */
    public class ItemViewHolder_2content extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img0)
        ImageView mConnectImg;
        @BindView(R.id.setting_list_content_0)
        TextView mConnectContent0;
        @BindView(R.id.setting_list_content_1)
        TextView mConnectContent1;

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

        private RecleViewBaseAdapterSetting getAdapter() {
            return RecleViewBaseAdapterSetting.this;
        }
    }

    /**
     * button item
     */
    public class ItemViewHolder_Button extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_but)
        Button mButton;

        public ItemViewHolder_Button(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Only the button itself is listened to; taps elsewhere on the row do nothing.
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
                }
            });
        }

        private RecleViewBaseAdapterSetting getAdapter() {
            return RecleViewBaseAdapterSetting.this;
        }
    }

    /**
     * toggle 的item
     */
    public class ItemViewHolder_Toggle extends RecyclerView.ViewHolder {

        @BindView(R.id.item_connnect_img)
        ImageView mConnectImg;
        @BindView(R.id.item_connnect_content)
        TextView mConnectContent;
        @BindView(R.id.item_connnect_toggle)
        ToggleButton mConnectToggle;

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
            // The toggle has its own listener, so tapping it does not also fire the row listener.
            // ToggleButton flips its state before calling onClick, so isChecked() is already the
            // new value.
            itemView.findViewById(R.id.item_connnect_toggle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // setToggleOnclick must be called before any toggle tap, or this throws
                    // NullPointerException.
                    getAdapter().mToggleOnclick.onToggleChanged(getPosition(), mConnectToggle.isChecked());
                }
            });


        }

        private RecleViewBaseAdapterSetting getAdapter() {
            return RecleViewBaseAdapterSetting.this;
        }
    }
    /**
     * 电量的
     */
    public class ItemViewHolder_battery extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img0)
        ImageView mSettingImg0;
        @BindView(R.id.setting_list_content_0)
        TextView mSettingContent0;
        @BindView(R.id.setting_list_img_battery)
        ImageView mSettingBattery;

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

        private RecleViewBaseAdapterSetting getAdapter() {
            return RecleViewBaseAdapterSetting.this;
        }
    }

    /**
     * One listener serves taps from every clickable row kind. It receives only the row index, so
     * it must look the item up in the same list.
     */
    public void setBleItemOnclick(RecycleItemClickListener BleOnItemClick) {
        mBleCallback = BleOnItemClick;
    }

    /**
     * Receives the row index and the toggle's new checked state.
     */
    public void setToggleOnclick(ToggleClickCallback ToggleOnclick) {
        mToggleOnclick = ToggleOnclick;
    }
}
