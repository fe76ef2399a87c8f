/*
 * Feeds a list of SettingItemContent rows to a RecyclerView, drawing each row in one of six
 * layouts picked by the row's item type. getItemViewType turns that type into a ListItemType
 * ordinal, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder copies
 * text, images and checked state from the row into the holder's views. Holders bound through
 * ButterKnife forward taps back to the adapter. The adapter hands row positions to the
 * RecycleItemClickListener and toggle changes to the ToggleClickCallback, both set through the
 * setters at the end.
 */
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

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.SettingItemContent;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.TintToggleButton;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import listener.RecycleItemClickListener;
import listener.ToggleClickCallback;

import java.util.List;

public class RecleViewBaseAdapterPWSetting extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list, kept by reference: rows added or removed later show up only after the
     * caller notifies the adapter, and a null list makes getItemCount throw.
     */
    List<SettingItemContent> itemData;
    private final LayoutInflater mLayoutInflater;
    Context context;
    int color;
    /**
     * Receives row taps. It is read inside the click handlers, so setBleItemOnclick has to run
     * before the user can tap a clickable row, or the handler dereferences null.
     */
    RecycleItemClickListener mBleCallback;
    /**
     * Receives toggle changes from Toggle rows; it is set through setToggleOnclick.
     */
    ToggleClickCallback mToggleOnclick;
    boolean isChangeBg;
    /**
     * When true, onBindViewHolder hides the arrow on every Toggle row; it is false by default.
     */
    boolean unShowToggleArrow = false;

    /**
     * Reads the skin background colour and the change-background flag once here, so later skin
     * changes do not reach these two fields.
     */
    public RecleViewBaseAdapterPWSetting(Context con, List<SettingItemContent> data) {
        super();
        mLayoutInflater = LayoutInflater.from(con);
        this.itemData = data;
        context = con;
        color = SkinResourcesUtils.getColor(R.color.app_background);
        isChangeBg = BaseUtil.isChangeBg(con);
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    /**
     * Maps the row's own type onto ListItemType ordinals, which onCreateViewHolder compares
     * against.
     */
    @Override
    public int getItemViewType(int position) {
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
        }
        // A type outside the six cases returns 0, the ordinal of whichever ListItemType constant
        // is declared first. A null type throws NullPointerException from the enum switch before
        // reaching this line.
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read up front for the three tinted layouts; the Title and Button branches ignore it.
        int imgId = itemData.get(position).getImgId();
        //普通样式(img,1content)
        if (holder instanceof ItemViewHolder_1content) {
            // The icon is tinted to the app theme colour rather than set raw, unlike in the
            // battery branch below.
            TintImgUtils.Companion.getInstance().tintAppThemeColor_(((ItemViewHolder_1content)holder).mSettingImg, imgId);
            ((ItemViewHolder_1content) holder).mSettingContent.setText(itemData.get(position).getContent0());
        } else if (holder instanceof ItemViewHolder_Title) {
            ((ItemViewHolder_Title) holder).mSettingListTitle.setText(itemData.get(position).getTitle());
        } else if (holder instanceof ItemViewHolder_Toggle) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor_(((ItemViewHolder_Toggle)holder).mConnectImg, imgId);
            ((ItemViewHolder_Toggle) holder).mConnectContent.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_Toggle) holder).mConnectToggle.setChecked(itemData.get(position).isChecked());
            // Visibility is set in both directions because holders are reused and the flag can
            // change through setUnShowToggleArrow. Setting only GONE would leave previously hidden
            // arrows hidden.
            if (unShowToggleArrow) {
                ((ItemViewHolder_Toggle) holder).mArrowImg.setVisibility(View.GONE);
            } else {
                ((ItemViewHolder_Toggle) holder).mArrowImg.setVisibility(View.VISIBLE);
            }
        } else if (holder instanceof ItemViewHolder_2content) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor_(((ItemViewHolder_2content)holder).mConnectImg, imgId);
            ((ItemViewHolder_2content) holder).mConnectContent0.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_2content) holder).mConnectContent1.setText(itemData.get(position).getContent1());
        } else if (holder instanceof ItemViewHolder_Button) {
            // Fetched through the skin library on every bind, so a button row picks up the current
            // skin's drawable each time it is shown.
            Drawable drawable = SkinResourcesUtils.getDrawable(R.drawable.login_buttons);
            ((ItemViewHolder_Button) holder).mButton.setText(itemData.get(position).getButtonName());
            ((ItemViewHolder_Button) holder).mButton.setBackground(drawable);
        } else if (holder instanceof ItemViewHolder_battery) {
            ((ItemViewHolder_battery) holder).mSettingImg0.setImageResource(itemData.get(position).getImgId());
            ((ItemViewHolder_battery) holder).mSettingContent0.setText(itemData.get(position).getContent0());
            ((ItemViewHolder_battery) holder).mSettingBattery.setImageResource(itemData.get(position).getBatteryImgId());
        }
    }

    /**
     * Inflates the layout for each view type with attachToRoot false, because RecyclerView
     * attaches the item view itself. An unknown viewType falls through to the 1content layout, so
     * a stray value such as 99 still yields a holder rather than null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ListItemType.ITEM_TOGGLE.ordinal()) {
            return new ItemViewHolder_Toggle(mLayoutInflater.inflate(R.layout.item_connect_type_toggle,
                    parent, false));
        } else if (viewType == ListItemType.ITEM_1CONTENT.ordinal()) {
            return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content,
                    parent, false));
        } else if (viewType == ListItemType.ITEM_TITLE.ordinal()) {
            return new ItemViewHolder_Title(mLayoutInflater.inflate(R.layout.item_setting_type_title,
                    parent, false));
        } else if (viewType == ListItemType.ITEM_2CONTENT.ordinal()) {
            return new ItemViewHolder_2content(mLayoutInflater.inflate(R.layout.item_setting_type_2content,
                    parent, false));
        } else if (viewType == ListItemType.ITEM_BUTTON.ordinal()) {
            return new ItemViewHolder_Button(mLayoutInflater.inflate(R.layout.item_setting_type_button,
                    parent, false));
        } else if (viewType == ListItemType.ITEM_BATTERY.ordinal()) {
            return new ItemViewHolder_battery(mLayoutInflater.inflate(R.layout.item_setting_type_battery,
                    parent, false));
        }

        return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content,
                parent, false));
    }

    /**
     * Row with an icon, text, toggle and arrow. The class is inner rather than static so its
     * listeners can reach the adapter's callbacks through getAdapter.
     */
    public class ItemViewHolder_Toggle extends RecyclerView.ViewHolder {

        @BindView(R.id.item_connnect_img)
        ImageView mConnectImg;
        @BindView(R.id.item_connnect_content)
        TextView mConnectContent;
        @BindView(R.id.item_connnect_toggle)
        TintToggleButton mConnectToggle;
        @BindView(R.id.item_connnect_toggle_arrow)
        ImageView mArrowImg;

        public ItemViewHolder_Toggle(View v) {
            super(v);
            ButterKnife.bind(this, v);
            // A tap on the whole row reports the holder's current position to mBleCallback.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick" + "--> position = " + getPosition());
                }
            });
            // The toggle has its own listener, so taps on it land here instead of on the row
            // listener. onToggle runs first and isChecked is read afterwards, so the callback gets
            // whatever state onToggle left. itemData is not updated here: unless the callback
            // updates the row's checked flag, the next bind resets the toggle from isChecked().
            mConnectToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mConnectToggle.onToggle();
                    getAdapter().mToggleOnclick.onToggleChanged(getPosition(), mConnectToggle.isChecked());
                }
            });
        }

        /**
         * Returns the enclosing adapter. The listeners read its callback fields at click time, so
         * callbacks set after the holder is built still take effect.
         */
        final RecleViewBaseAdapterPWSetting getAdapter() {
            return RecleViewBaseAdapterPWSetting.this;
        }
    }

    /**
     * Icon plus one line of text; the whole row is clickable.
     */
    public class ItemViewHolder_1content extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img)
        ImageView mSettingImg;
        @BindView(R.id.setting_list_content)
        TextView mSettingContent;

        public ItemViewHolder_1content(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick" + "--> position = " + getPosition());
                }
            });
        }

        final RecleViewBaseAdapterPWSetting getAdapter() {
            return RecleViewBaseAdapterPWSetting.this;
        }
    }

    /**
     * Static and without a click listener, so title rows only show text and never report taps.
     */
    public static class ItemViewHolder_Title extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        public ItemViewHolder_Title(View v) {
            super(v);
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Icon with two lines of text. It shares the setting_list_img0 and setting_list_content_0 ids
     * with the battery holder, but each holder finds them in its own layout.
     */
    public class ItemViewHolder_2content extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img0)
        ImageView mConnectImg;
        @BindView(R.id.setting_list_content_0)
        TextView mConnectContent0;
        @BindView(R.id.setting_list_content_1)
        TextView mConnectContent1;

        public ItemViewHolder_2content(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick" + "--> position = " + getPosition());
                }
            });
        }

        final RecleViewBaseAdapterPWSetting getAdapter() {
            return RecleViewBaseAdapterPWSetting.this;
        }
    }

    /**
     * Only the button is clickable here; taps elsewhere in the row are not reported.
     */
    public class ItemViewHolder_Button extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_but)
        Button mButton;

        public ItemViewHolder_Button(View v) {
            super(v);
            ButterKnife.bind(this, v);
            mButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick" + "--> position = " + getPosition());
                }
            });
        }

        final RecleViewBaseAdapterPWSetting getAdapter() {
            return RecleViewBaseAdapterPWSetting.this;
        }
    }

    /**
     * Icon, one line of text and a battery image. onBindViewHolder sets both images from resource
     * ids without tinting.
     */
    public class ItemViewHolder_battery extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img0)
        ImageView mSettingImg0;
        @BindView(R.id.setting_list_content_0)
        TextView mSettingContent0;
        @BindView(R.id.setting_list_img_battery)
        ImageView mSettingBattery;

        public ItemViewHolder_battery(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getAdapter().mBleCallback.OnRecycleViewClick(getPosition());
                    Log.d("NormalTextViewHolder", "onClick" + "--> position = " + getPosition());
                }
            });
        }

        final RecleViewBaseAdapterPWSetting getAdapter() {
            return RecleViewBaseAdapterPWSetting.this;
        }
    }

    /**
     * Every row type except Title calls this listener on a tap, so it must be set before those
     * rows can be tapped.
     */
    public void setBleItemOnclick(RecycleItemClickListener listener) {
        mBleCallback = listener;
    }

    public void setToggleOnclick(ToggleClickCallback listener) {
        mToggleOnclick = listener;
    }

    /**
     * Takes effect as rows are next bound; rows already on screen keep their arrow until they are
     * rebound.
     */
    public void setUnShowToggleArrow(boolean un) {
        this.unShowToggleArrow = un;
    }
}
