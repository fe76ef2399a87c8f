/*
 * Shows the photos queued for transfer, one row each with a thumbnail, a progress bar, a status
 * line and a success or failure icon. The caller passes the photo beans and a crop mode to the
 * constructor, and sets isStart once sending begins. It then changes each bean's progress and
 * failure flag and notifies rows with the "progress" payload. That payload refreshes only the
 * progress-related views. A full bind resets every view, including the Glide image and a freshly
 * mutated progress drawable, which the payload path later recolors in place.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.TintImgUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class PhotoTransferAdapter extends RecyclerView.Adapter<PhotoTransferAdapter.PhotoTransferViewHolder> {

    private final Context context;
    /**
     * The constructor copies the caller's beans into this list, so adding or removing items in the
     * caller's list does not shift positions here. The beans themselves are shared, which is how
     * progress changes reach the rows.
     */
    private List<TransferPhotoBean> transferPhotoBeanList = new ArrayList<>();
    OnPhotoClickListener listener;
    /**
     * Any value other than 0 selects the padded bitmap in onBindViewHolder.
     */
    public int cropType = 0; // 0：中心裁剪图片，1：填充截取后的图片
    /**
     * Read by every bind. Until it is true, failed items are not shown as failed, and items at 0%
     * read as pending rather than sending or queued.
     */
    public boolean isStart = false;// 是否开始传输
    //是否只发送一张图片
    private boolean isSignalImg = false;
    //相册相关配置
    private PhotoAlbumConfigBean configBean = null;
    EWatchUIType uiType;

    public PhotoTransferAdapter(Context context, List<TransferPhotoBean> transferPhotoBeanList, int cropType) {
        this.context = context;
        this.transferPhotoBeanList.addAll(transferPhotoBeanList);
        this.cropType = cropType;
        this.uiType = AppSPUtil.getWatchUIType();
        this.isStart = false;
        this.isSignalImg = transferPhotoBeanList.size() == 1;
        configBean = AppSPUtil.getPhotoAlbumConfigBean();
    }

    @Override
    public PhotoTransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PhotoTransferViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_album_transfer, parent, false));
    }

    @Override
    public void onBindViewHolder(PhotoTransferViewHolder holder, int position) {
        TransferPhotoBean transferPhotoBean = transferPhotoBeanList.get(position);
        Bitmap croppedBitmap;
        // Picks the bitmap that matches the crop mode. If that one is null, the row falls back to
        // hasCroppedBitmap below.
        if (cropType == 0) {
            croppedBitmap = transferPhotoBean.centerCropBitmap;
        } else {
            croppedBitmap = transferPhotoBean.padBitmap;
        }
        LayerDrawable drawable;
        // Failed items get the failure drawable even before isStart, unlike the icon and text
        // below, which also require isStart.
        if (transferPhotoBean.isTransferFailed) {
            drawable = (LayerDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.progressbar_transfer_failed, null);
        } else {
            if (TintImgUtils.Companion.getInstance().isGreenTheme()){
                drawable = (LayerDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.progressbar_uisend_them1, null);
            }else{
                drawable = (LayerDrawable) ResourcesCompat.getDrawable(context.getResources(), R.drawable.progressbar_uisend, null);
            }

        }

        //没有裁剪图时使用已裁剪好的图片

        Bitmap hasCroppedBitmap = transferPhotoBean.hasCroppedBitmap;

        if (null != croppedBitmap) {
            hasCroppedBitmap = croppedBitmap;
        }
        // Failure wins over completion: a bean flagged failed at 100% still shows the failure icon
        // once sending has started. INVISIBLE rather than GONE keeps the icon's space, so the row
        // layout does not shift.
        if (transferPhotoBean.isTransferFailed && isStart) {
            holder.ivTransferState.setVisibility(View.VISIBLE);
            holder.ivTransferState.setImageResource(R.drawable.icon_general_failed_ltmode);
        } else if (transferPhotoBean.progress == 100) {
            holder.ivTransferState.setVisibility(View.VISIBLE);
            ImageUtils.setTintAppThemeColor(holder.ivTransferState,R.drawable.icon_general_success_fill_theme_ltmode);
        } else {
            holder.ivTransferState.setVisibility(View.INVISIBLE);
        }

        //更新传输状态描述
        holder.tvTransferInfo.setText("");
        // Also fills the size line and sets its visibility, according to whether the bean's data
        // is valid.
        updateTransferInfo(position, holder, transferPhotoBean);

        // 设置进度条样式
        holder.pbTransfer.setProgressDrawable(drawable.mutate());
        // The drawable set just above was mutated. The color changes made in the payload bind
        // therefore affect only this row's bar, not every bar that shares the same resource state.
        holder.pbTransfer.setProgress(transferPhotoBean.progress);

        // Loading through Glide into the view replaces any earlier request on this recycled
        // holder, so the row shows its own bitmap. The payload path skips this load.
        Glide.with(holder.ivPhoto).asBitmap()
                .load(hasCroppedBitmap)
                .into(holder.ivPhoto);
        // The lambda captures the bean bound here, so a click reports that bean.
        holder.ivPhoto.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPhotoClick(transferPhotoBean);
            }
        });

        Logger.t("").e("-onBindViewHolder-: | cropType = " + cropType);
    }

    @Override
    public void onBindViewHolder(PhotoTransferViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind, which RecyclerView's default implementation
        // routes to the two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            TransferPhotoBean transferPhotoBean = transferPhotoBeanList.get(position);
            for (Object payload : payloads) {
                // Only the "progress" payload is handled; any other payload object leaves the row
                // unchanged. The thumbnail and the choice of drawable are not touched on this
                // path.
                if (payload.equals("progress")) {
                    holder.pbTransfer.setProgress(transferPhotoBean.progress);
                    //更新传输状态描述
                    updateTransferInfo(position, holder, transferPhotoBean);
                    // 更新传输失败的图片样式
                    LayerDrawable progressDrawable = (LayerDrawable) holder.pbTransfer.getProgressDrawable();
                    // 取进度条中layerId为android.R.id.progress的图层
                    Drawable progressLayerDrawable = progressDrawable.findDrawableByLayerId(android.R.id.progress);
                    // Recolors the progress layer of the drawable set in the full bind; because
                    // that drawable was mutated, the change stays on this row. If the layer is not
                    // a GradientDrawable, only the icon changes.
                    if (transferPhotoBean.isTransferFailed && isStart) {
                        // 如果是GradientDrawable，设置颜色
                        if (progressLayerDrawable instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) progressLayerDrawable;
                            gradientDrawable.setColor(Color.parseColor("#F84D30")); // 将颜色改为红色
                        }
                        holder.ivTransferState.setVisibility(View.VISIBLE);
                        holder.ivTransferState.setImageResource(R.drawable.icon_general_failed_ltmode);
                    } else {
                        // 未失败时恢复进度条颜色
                        if (progressLayerDrawable instanceof GradientDrawable) {
                            GradientDrawable gradientDrawable = (GradientDrawable) progressLayerDrawable;
                            // Restoring uses the app_background color, not the color of the
                            // original drawable resource.
                            gradientDrawable.setColor(context.getColor(R.color.app_background));
                        }
                        if (transferPhotoBean.progress == 100) {
                            holder.ivTransferState.setVisibility(View.VISIBLE);
                            ImageUtils.setTintAppThemeColor(holder.ivTransferState,R.drawable.icon_general_success_fill_theme_ltmode);
                        } else {
                            holder.ivTransferState.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * 更新传输状态描述
     */
    private void updateTransferInfo(int position, PhotoTransferViewHolder holder, TransferPhotoBean transferPhotoBean) {
        // Invalid data replaces the progress status with the too-large messages and makes the size
        // line visible. Valid data fills in the size line but keeps it INVISIBLE.
        if (transferPhotoBean.isValidData()) {
            holder.tvTransferInfo.setTextColor(Color.parseColor("#525252"));
            holder.tvImgSize.setTextColor(Color.parseColor("#FF2727"));
            // Both sizes go through ImageUtil.getMSize: this photo's compressed length and the
            // configured per-image limit.
            holder.tvImgSize.setText(MessageFormat.format("压缩后的大小：{0} \n单张图片最大值：{1}", ImageUtil.getMSize(transferPhotoBean.sendDataLength), ImageUtil.getMSize(configBean.lengthOfSingleImage)));
            holder.tvImgSize.setVisibility(View.INVISIBLE);

            int progress = transferPhotoBean.progress;
            // The cases are checked in order. A failure after start shows the failure label with
            // the percent reached. At 0%, every row reads as pending before start; after start,
            // position 0 reads as sending and the rest as queued. At 100% the row shows success.
            // Anything else shows the sending label with the percent, so progress 37 gives the
            // sending label followed by "37%".
            if (transferPhotoBean.isTransferFailed && isStart) {
                holder.tvTransferInfo.setText(MessageFormat.format("{0} {1}%", context.getResources().getString(R.string.ai_send_failure), progress));
            } else if (progress == 0) {
                if (position == 0) {
                    holder.tvTransferInfo.setText(isStart ? context.getResources().getString(R.string.ai_photo_album_sending) : context.getResources().getString(R.string.ai_photo_album_pending_send));
                } else {
                    holder.tvTransferInfo.setText(isStart ? context.getResources().getString(R.string.ai_photo_album_in_queue) : context.getResources().getString(R.string.ai_photo_album_pending_send));
                }
            } else if (progress == 100) {
                holder.tvTransferInfo.setText(MessageFormat.format("{0} 100%", context.getResources().getString(R.string.ai_send_success)));
            } else {
                holder.tvTransferInfo.setText(MessageFormat.format("{0} {1}%", context.getResources().getString(R.string.ai_photo_album_sending), progress));
            }
        } else {
            holder.tvTransferInfo.setText(R.string.ai_photo_album_memory_too_large);
            holder.tvTransferInfo.setTextColor(Color.parseColor("#FF2727"));
            holder.tvImgSize.setText(R.string.ai_photo_album_photo_too_large);
            holder.tvImgSize.setTextColor(Color.parseColor("#525252"));
            holder.tvImgSize.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return transferPhotoBeanList.size();
    }

    public static class PhotoTransferViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivPhoto;
        public TextView tvTransferInfo;
        public TextView tvImgSize;
        public ProgressBar pbTransfer;
        public ImageView ivTransferState;

        public PhotoTransferViewHolder(View itemView) {
            super(itemView);
            ivPhoto = itemView.findViewById(R.id.ivPhoto);
            tvTransferInfo = itemView.findViewById(R.id.tvTransferInfo);
            tvImgSize = itemView.findViewById(R.id.tvImgSize);
            pbTransfer = itemView.findViewById(R.id.pbTransfer);
            ivTransferState = itemView.findViewById(R.id.ivTransferState);
        }
    }

    /**
     * The listener is read at click time, so it can be set or replaced after rows are bound.
     */
    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick(TransferPhotoBean transferPhotoBean);
    }
}
