/*
 * Shows a list of PermissionCheck entries in a RecyclerView, one row per entry, with a tinted
 * icon, a title, a description and a status image. For types other than AUTO_RUN_MANAGER and
 * BATTERY_MANAGER the status image is a tinted open icon when the permission is granted and a
 * plain close icon when it is not. Row taps go to a listener registered through setBleItemOnclick,
 * which receives the tapped position. The list is kept by reference, so changes the caller makes
 * appear once the adapter is notified.
 */
package com.evmero.zaltevia.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PermissionCheck;
import com.evmero.zaltevia.modle.PermissionType;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.TintImgUtils;

import listener.RecycleItemClickListener;

import java.util.List;

public class PermissionCheckAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater mLayoutInflater;
    List<PermissionCheck> permissionCheckList;
    RecycleItemClickListener mOnClickCallback;
    boolean isChangeBg;

    public PermissionCheckAdapter(Context context, List<PermissionCheck> permissionCheckList) {
        mLayoutInflater = LayoutInflater.from(context);
        this.permissionCheckList = permissionCheckList;

        isChangeBg=BaseUtil.isChangeBg(context);
    }


    @Override
    public int getItemCount() {
        return permissionCheckList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Read again from the holder's context on every bind, so the field holds the current
        // setting rather than only the value from construction.
        isChangeBg = BaseUtil.isChangeBg(holder.itemView.getContext());

        // The casts below hold because onCreateViewHolder only ever builds
        // ItemViewHolder_Permisscheck.
        PermissionCheck permissionCheck = permissionCheckList.get(position);
        int imgId = permissionCheck.getImgId();
        TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_Permisscheck) holder).img, imgId);
        String title = permissionCheck.getTitle();
        ((ItemViewHolder_Permisscheck) holder).mContentTitleTv.setText(title);
        String des = permissionCheck.getDes();
        ((ItemViewHolder_Permisscheck) holder).mContentTv.setText(des);
        PermissionType permissionType = permissionCheck.getPermissionType();
        // INVISIBLE hides the status image but keeps its space, so the text does not shift.
        // Holders are recycled, so the other branch must set VISIBLE again, or a row that once
        // showed one of these two types would keep its image hidden.
        if (permissionType == PermissionType.AUTO_RUN_MANAGER || permissionType == PermissionType.BATTERY_MANAGER) {
            ((ItemViewHolder_Permisscheck) holder).checkbox.setVisibility(View.INVISIBLE);
        } else {
            ((ItemViewHolder_Permisscheck) holder).checkbox.setVisibility(View.VISIBLE);

            // Both branches set the image, so a recycled holder never keeps the previous row's
            // granted or denied icon.
            if (permissionCheck.isGrantedPermission()) {
                TintImgUtils.Companion.getInstance().tintAppThemeColor(((ItemViewHolder_Permisscheck) holder).checkbox, R.drawable.permission_icon_open);

            } else {
                ((ItemViewHolder_Permisscheck) holder).checkbox.setImageResource(R.drawable.permission_icon_close);

            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are built from it.
        return new ItemViewHolder_Permisscheck(mLayoutInflater.inflate(R.layout.item_permissioncheck, parent, false));
    }


    /**
     * Non-static so the click handler reads the adapter's current mOnClickCallback when a tap
     * happens, which lets the listener be set after holders exist.
     */
    public class ItemViewHolder_Permisscheck extends RecyclerView.ViewHolder {
        @BindView(R.id.item_img)
        ImageView img;
        @BindView(R.id.item_checkbox)
        ImageView checkbox;
        @BindView(R.id.item_content_title)
        TextView mContentTitleTv;
        @BindView(R.id.item_content)
        TextView mContentTv;

        public ItemViewHolder_Permisscheck(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the binding class for this holder.
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until a listener is set.
                    if (null != mOnClickCallback) {
                        // The position is read at tap time, not when the holder is made, so a
                        // recycled holder reports the row it currently shows.
                        mOnClickCallback.OnRecycleViewClick(ItemViewHolder_Permisscheck.this.getPosition());
                        Log.d("NormalTextViewHolder", "onClick--> position = " + ItemViewHolder_Permisscheck.this.getPosition());
                    }
                }
            });
        }
    }


    /**
     * Replaces any earlier listener; passing null turns row taps off.
     */
    public void setBleItemOnclick(RecycleItemClickListener onClickCallback) {
        mOnClickCallback = onClickCallback;
    }

}
