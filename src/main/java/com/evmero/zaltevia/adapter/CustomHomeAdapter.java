/*
 * Drives an editable list of home screen items in a RecyclerView. Each FunctionItem's model value
 * (0 title, 1 function entry, 2 layout entry) is both its view type and the switch key when
 * binding, which keeps each holder cast consistent with the layout inflated for it. Function
 * entries tint their icon by a skin colour, and the sleep icon uses a fixed colour when precision
 * sleep is enabled in stored preferences. Taps on an entry's add/delete icon go to the
 * RecycleItemClickListener given to the constructor, with the holder's current adapter position.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.FunctionItem;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.SpUtil;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import listener.RecycleItemClickListener;

import java.util.List;

public class CustomHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FunctionItem> list;
    boolean supportPrecisionSleep = false;
    private Context mContext;

    /**
     * Static accessor used by MyViewHolder's click handler to reach this adapter's listener.
     */
    public static RecycleItemClickListener getOnDragItemClick(CustomHomeAdapter myAdapter) {
        return myAdapter.onDragItemClick;
    }

    private RecycleItemClickListener onDragItemClick;


    public CustomHomeAdapter(Context mContext, List<FunctionItem> list, RecycleItemClickListener dragItemClick) {


        this.onDragItemClick = dragItemClick;
        this.list = list;
        this.mContext = mContext;
        grayColor = mContext.getResources().getColor(R.color.item_line);
        blackColor = mContext.getResources().getColor(R.color.black_666666);

        // The precision sleep flag is read once from stored preferences, defaulting to false, so
        // later changes need a new adapter.
        supportPrecisionSleep = SpUtil.getBoolean(mContext, "precision_sleep_function", false);

    }

    /**
     * These initializers run before the constructor body, so the colours resolved in the
     * constructor are the ones that remain.
     */
    private int grayColor = 0x000;
    private int blackColor = 0;

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = null;
        final RecyclerView.ViewHolder rtn;
        // View types 0, 1 and 2 map to the title, function and layout row layouts, matching the
        // model values returned by getItemViewType.
        switch (viewType) {
            default:
                rtn = null;
                break;
            case 0:
                view = cn.peldevo.commons.util.CommonUtils.inflateLayout(parent, R.layout.item_recy_title, parent, false);
                rtn = new ShowViewHolder(view);
                break;
            case 1:
                view = cn.peldevo.commons.util.CommonUtils.inflateLayout(parent, R.layout.item_recy_view, parent, false);
                rtn = new MyViewHolder(view);
                break;
            case 2:
                view = cn.peldevo.commons.util.CommonUtils.inflateLayout(parent, R.layout.item_recy_delete, parent, false);
                rtn = new LayoutViewHolder(view);
                break;
        }
        return rtn;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        FunctionItem customItem = list.get(position);
        // Switches on the same getModel value that chose the view type, so each cast gets the
        // holder created for that type. Any other model binds nothing.
        switch (customItem.getModel()) {
            case 0:
                ShowViewHolder showHolder = (ShowViewHolder) viewHolder;
                ShowViewHolder.getTitleView(showHolder).setText(customItem.getTitle());
                // Only the last title in the list is drawn grey; every other title is black.
                if (position == list.size() - 1) {
                    ShowViewHolder.getTitleView(showHolder).setTextColor(grayColor);
                } else {
                    ShowViewHolder.getTitleView(showHolder).setTextColor(blackColor);
                }

                break;
            case 1:
                MyViewHolder myholder = (MyViewHolder) viewHolder;
                MyViewHolder.getTitleView(myholder).setText(customItem.getTitle());
                MyViewHolder.getAddIcon(myholder).setImageResource(customItem.getAdd_id());

                int iconResId = customItem.getImg_id();
                // Steps, sleep and rate icons are tinted with skin helper colours one, two and
                // three; every other icon is set as it is, without a tint.
                if (iconResId == R.drawable.fgm_home_steps) {
                    int color = SkinResourcesUtils.getColor(R.color.app_color_helper_one);
                    ImageUtils.setTintColor(mContext, MyViewHolder.getIcon(myholder), customItem.getImg_id(), color);
                } else if (iconResId == R.drawable.fgm_home_sleep) {
                    // With precision sleep on, the sleep icon uses the fixed sleepv1 colour
                    // instead of the skin colour.
                    if (supportPrecisionSleep) {
                        int newcolor = mContext.getResources().getColor(R.color.sleepv1_color_bg_0);
                        ImageUtils.setTintColor(mContext, MyViewHolder.getIcon(myholder), R.drawable.fgm_home_sleep, newcolor);
                    } else {
                        int color = SkinResourcesUtils.getColor(R.color.app_color_helper_two);
                        ImageUtils.setTintColor(mContext, MyViewHolder.getIcon(myholder), customItem.getImg_id(), color);
                    }

                } else if (iconResId == R.drawable.fgm_home_rate) {
                    int color = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
                    ImageUtils.setTintColor(mContext, MyViewHolder.getIcon(myholder), customItem.getImg_id(), color);
                } else {
                    MyViewHolder.getIcon(myholder).setImageResource(iconResId);
                }
                break;

            case 2:
                // For layout entries, the item's image id is used as the row background instead of
                // as an icon.
                LayoutViewHolder LayoutViewHolder = (LayoutViewHolder) viewHolder;
                LayoutViewHolder.getTitleView(LayoutViewHolder).setText(customItem.getTitle());
                LayoutViewHolder.getLayout(LayoutViewHolder).setBackgroundResource(customItem.getImg_id());
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The model value is returned as the view type, so only 0, 1 and 2 have a layout in
        // onCreateViewHolder.
        return list.get(position).getModel();
    }

    public class LayoutViewHolder extends RecyclerView.ViewHolder {

        private TextView tv_title;
        private LinearLayout tv_layout;

        public LayoutViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.iv_title);
            tv_layout = itemView.findViewById(R.id.iv_layout);
        }

        public static TextView getTitleView(LayoutViewHolder myholder) {
            return myholder.tv_title;
        }

        public static LinearLayout getLayout(LayoutViewHolder myholder) {
            return myholder.tv_layout;
        }

    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView iv_title;
        private ImageView iv_icon;
        private ImageView add_icon;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_title = itemView.findViewById(R.id.iv_title);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            add_icon = itemView.findViewById(R.id.iv_delte);
            add_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time rather than bind time, so it follows any
                    // moves or removals since the row was bound.
                    int position = MyViewHolder.this.getAdapterPosition();
                    RecycleItemClickListener onDragItemClick = CustomHomeAdapter.getOnDragItemClick(CustomHomeAdapter.this);
                    onDragItemClick.OnRecycleViewClick(position);
                }
            });
        }

        public static TextView getTitleView(MyViewHolder myholder) {
            return myholder.iv_title;
        }

        public static ImageView getIcon(MyViewHolder myholder) {
            return myholder.iv_icon;
        }

        public static ImageView getAddIcon(MyViewHolder myholder) {
            return myholder.add_icon;
        }

    }

    /**
     * Title row holder; only the title text is bound.
     */
    public class ShowViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public ShowViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        public static TextView getTitleView(ShowViewHolder showHolder) {
            return showHolder.tv_title;
        }
    }
}
