/*
 * Shows a list of SettingItemContent rows in a RecyclerView, choosing one of six row layouts for
 * each item. getItemViewType turns each item's type into a ListItemType ordinal,
 * onCreateViewHolder inflates the matching layout into a holder whose views ButterKnife binds, and
 * onBindViewHolder fills that holder from the item at the same position. Row taps go to
 * mBleCallback and toggle taps to mToggleOnclick, both installed through the setters at the end.
 * isClickEnable is shared state: it is read when buttons are bound and again when toggles are
 * tapped.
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

public class RecleViewBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Created once from the constructor's context and reused for every row inflation.
     */
    private final LayoutInflater mLayoutInflater;
    RecycleItemClickListener mBleCallback;
    ToggleClickCallback mToggleOnclick;
    Context context;
    /**
     * The caller's list is kept by reference, not copied, so getItemCount and each bind read the
     * caller's current contents; the RecyclerView must be notified after the list changes.
     */
    List<SettingItemContent> itemData;
    boolean isChangeBg;
    /**
     * Buttons copy this value only when they are bound, so setting it to false leaves already
     * shown buttons enabled until they are rebound; toggles read it at tap time instead.
     */
    public boolean isClickEnable = true;

    public RecleViewBaseAdapter(Context context, List<SettingItemContent> itemData) {
        mLayoutInflater = LayoutInflater.from(context);
        this.itemData = itemData;
        this.context = context;
        isChangeBg = BaseUtil.isChangeBg(context);
        isClickEnable = true;
    }

    @Override
    public int getItemCount() {
        return itemData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's type maps to the ordinal of the ListItemType constant with the same name. For
        // example, an ITEM_BUTTON item yields ListItemType.ITEM_BUTTON.ordinal(), which is the
        // value onCreateViewHolder compares against.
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
            // Any other type gives 0, the ordinal of ListItemType's first constant, and
            // onCreateViewHolder builds whichever holder matches that constant, or the one-content
            // fallback.
            default:
                return 0;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position must be inside itemData; if the list shrinks without a notify, this get throws.
        SettingItemContent item = itemData.get(position);

        int imgId = item.getImgId();
        // The holder's class, not the view type, picks the branch. Each branch writes every bound
        // view of its holder, so a recycled holder keeps nothing from its earlier item; the
        // battery branch sets its images directly and does not tint them.
        if (holder instanceof ItemViewHolder_1content) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_1content) holder).mSettingImg, imgId);
            ((ItemViewHolder_1content) holder).mSettingContent.setText(item.getContent0());
        } else if (holder instanceof ItemViewHolder_Title) {
            ((ItemViewHolder_Title) holder).mSettingListTitle.setText(item.getTitle());
        } else if (holder instanceof ItemViewHolder_Toggle) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_Toggle) holder).mConnectImg, imgId);
            ((ItemViewHolder_Toggle) holder).mConnectContent.setText(item.getContent0());
            ((ItemViewHolder_Toggle) holder).mConnectToggle.setChecked(item.isChecked());
            // The arrow is hidden only for the connect_success_pair icon. The else branch is
            // needed because a recycled holder may still be INVISIBLE from an earlier row.
            if (imgId == R.drawable.connect_success_pair)
                ((ItemViewHolder_Toggle) holder).mArrowImg.setVisibility(View.INVISIBLE);
            else
                ((ItemViewHolder_Toggle) holder).mArrowImg.setVisibility(View.VISIBLE);
        } else if (holder instanceof ItemViewHolder_2content) {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_2content) holder).mConnectImg, imgId);
            ((ItemViewHolder_2content) holder).vRedDot.setVisibility(item.isShowRedDot() ? View.VISIBLE : View.GONE);
            ((ItemViewHolder_2content) holder).mConnectContent0.setText(item.getContent0());
            ((ItemViewHolder_2content) holder).mConnectContent1.setText(item.getContent1());
        } else if (holder instanceof ItemViewHolder_Button) {
            // The drawable is fetched from SkinResourcesUtils on every bind and not cached, so a
            // rebind picks up whatever login_buttons resolves to at that moment.
            Drawable loginBtnDrawable = SkinResourcesUtils.getDrawable(R.drawable.login_buttons);
            ((ItemViewHolder_Button) holder).mButton.setText(item.getButtonName());
            ((ItemViewHolder_Button) holder).mButton.setBackground(loginBtnDrawable);
            ((ItemViewHolder_Button) holder).mButton.setEnabled(isClickEnable);
        } else if (holder instanceof ItemViewHolder_battery) {
            ((ItemViewHolder_battery) holder).mSettingImg0.setImageResource(imgId);
            ((ItemViewHolder_battery) holder).mSettingContent0.setText(item.getContent0());
            ((ItemViewHolder_battery) holder).mSettingBattery.setImageResource(item.getBatteryImgId());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View types are matched against the same ordinals that getItemViewType returns.
        // attachToRoot is false because the RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        if (viewType == ListItemType.ITEM_TOGGLE.ordinal()) {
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
        }
        // Any unmatched view type falls back to the one-content layout, so an unknown type still
        // shows a row instead of failing.
        return new ItemViewHolder_1content(mLayoutInflater.inflate(R.layout.item_setting_type_1content, parent, false));
    }

    /**
     * Static, so a title row cannot reach the adapter's callbacks and registers no click listener:
     * titles are not clickable.
     */
    public static class ItemViewHolder_Title extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_title)
        TextView mSettingListTitle;

        public ItemViewHolder_Title(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Inner rather than static, so its click handler can read the adapter's mBleCallback; the
     * whole row view is the click target.
     */
    public class ItemViewHolder_battery extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img0)
        ImageView mSettingImg0;
        @BindView(R.id.setting_list_content_0)
        TextView mSettingContent0;
        @BindView(R.id.setting_list_img_battery)
        ImageView mSettingBattery;

        public ItemViewHolder_battery(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this::onItemClick);
        }

        static void forwardClick(ItemViewHolder_battery h, View v) { h.onItemClick(v); }

        private void onItemClick(View view) {
            // setBleItemOnclick must have been called before the first tap, or this dereference
            // fails. The position is read from the holder at tap time, not saved at bind time, so
            // it follows moves of the row.
            mBleCallback.OnRecycleViewClick(getPosition());
            Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
        }
    }

    /**
     * Row taps take the same path as battery rows, through the adapter's mBleCallback.
     */
    public class ItemViewHolder_1content extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img)
        ImageView mSettingImg;
        @BindView(R.id.setting_list_content)
        TextView mSettingContent;

        public ItemViewHolder_1content(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this::onItemClick);
        }


        static void forwardClick(ItemViewHolder_1content h, View v) { h.onItemClick(v); }

        private void onItemClick(View view) {
            mBleCallback.OnRecycleViewClick(getPosition());
            Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
        }
    }

    /**
     * The whole row is clickable; vRedDot is held as a plain View because only its visibility is
     * changed.
     */
    public class ItemViewHolder_2content extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_img0)
        ImageView mConnectImg;
        @BindView(R.id.setting_list_content_0)
        TextView mConnectContent0;
        @BindView(R.id.setting_list_content_1)
        TextView mConnectContent1;
        @BindView(R.id.vRedDot)
        View vRedDot;

        public ItemViewHolder_2content(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this::onItemClick);
        }

        static void forwardClick(ItemViewHolder_2content h, View v) { h.onItemClick(v); }

        private void onItemClick(View view) {
            mBleCallback.OnRecycleViewClick(getPosition());
            Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
        }
    }

    /**
     * Has two separate click targets: the row reports through mBleCallback, and the toggle reports
     * through mToggleOnclick.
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

        public ItemViewHolder_Toggle(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this::onItemClick);
            mConnectToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When isClickEnable is false, a tap on the toggle does nothing: onToggle is
                    // not called and no callback runs.
                    if (RecleViewBaseAdapter.this.isClickEnable) {
                        // onToggle runs before isChecked is read, so the callback gets the state
                        // that follows the tap. itemData is not updated here, so a later rebind
                        // shows item.isChecked() again unless the callback changes the item.
                        mConnectToggle.onToggle();
                        RecleViewBaseAdapter.this.mToggleOnclick.onToggleChanged(getPosition(), mConnectToggle.isChecked());
                    }
                }
            });
        }

        static void forwardClick(ItemViewHolder_Toggle h, View v) { h.onItemClick(v); }

        private void onItemClick(View view) {
            mBleCallback.OnRecycleViewClick(getPosition());
            Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
        }

    }

    /**
     * Only the button listens for taps, so taps on the rest of the row report nothing. A button
     * disabled through isClickEnable at bind time sends no clicks.
     */
    public class ItemViewHolder_Button extends RecyclerView.ViewHolder {

        @BindView(R.id.setting_list_but)
        Button mButton;

        public ItemViewHolder_Button(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mButton.setOnClickListener(this::onItemClick);
        }

        static void forwardClick(ItemViewHolder_Button h, View v) { h.onItemClick(v); }

        private void onItemClick(View view) {
            mBleCallback.OnRecycleViewClick(getPosition());
            Log.d("NormalTextViewHolder", "onClick--> position = " + getPosition());
        }
    }

    /**
     * Must be set before any row is tapped; one listener serves every clickable holder type.
     * Holders read the field at tap time, so replacing it takes effect on the next tap.
     */
    public void setBleItemOnclick(RecycleItemClickListener backCall) {
        mBleCallback = backCall;
    }

    /**
     * Only toggle rows use this listener, and like mBleCallback it is read when the tap happens,
     * so it must be set before toggles are tapped.
     */
    public void setToggleOnclick(ToggleClickCallback backCall) {
        mToggleOnclick = backCall;
    }
}
