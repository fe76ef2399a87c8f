/*
 * Binds a list of photo transfer records to RecyclerView rows; each row shows a thumbnail, a
 * progress bar, a status line, a size line and a state icon. A full bind picks the bitmap from
 * cropType and the progress drawable from failure state and theme, sets the state icon, and then
 * fills the text through bindTransferInfo. A partial bind with the "progress" payload refreshes
 * only the progress, the text, the bar colour and the icon. The shared sending flag decides
 * whether failures are shown and which waiting label appears, and albumConfig, read once at
 * construction, supplies the per-image size limit shown in the size line.
 */
package photoalbum;

import android.content.Context;
import android.content.res.Resources;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.TintImgUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

final public class PhotoAlbumAdapter extends RecyclerView.Adapter {
    /**
     * Holds a copy of the constructor argument's elements, so later changes to the caller's list
     * do not reach the adapter. Every element is cast to TransferPhotoBean when bound, so any
     * other element type fails with ClassCastException.
     */
    public final ArrayList items = new ArrayList();
    public final Context context;
    public PhotoAlbumListener listener;
    /**
     * A value of 0 shows each bean's centerCropBitmap; any other value shows padBitmap.
     */
    public int cropType = 0;
    /**
     * While false, a failed bean is shown without failure text or icon, and the head row reads
     * pending rather than sending. The field is read only during binds, so a change shows only
     * after the rows are rebound.
     */
    public boolean sending = false;

    /**
     * Loaded in the constructor. bindTransferInfo reads lengthOfSingleImage from it for every
     * valid bean, so it must be non-null before such a bean is bound.
     */
    public PhotoAlbumConfigBean albumConfig = null;


    public PhotoAlbumAdapter(Context context, ArrayList imagePathList, int cropType) {
        super();
        this.context = context;
        this.items.addAll(imagePathList);
        this.cropType = cropType;
        AppSPUtil.getWatchUIType();
        this.sending = false;
        imagePathList.size();
        this.albumConfig = AppSPUtil.getPhotoAlbumConfigBean();
    }

    /**
     * Caches the five child views of the row layout once per holder, so binds avoid repeated
     * findViewById; each cast requires the view at that id to be of that type.
     */
    public static final class PhotoViewHolder extends RecyclerView.ViewHolder {
        public final ImageView photo;
        public final TextView transferInfo;
        public final TextView imgSize;
        public final ProgressBar progressBar;
        public final ImageView transferState;

        public PhotoViewHolder(View item) {
            super(item);
            View child = item.findViewById(R.id.ivPhoto);
            this.photo = (ImageView) child;
            child = item.findViewById(R.id.tvTransferInfo);
            this.transferInfo = (TextView) child;
            child = item.findViewById(R.id.tvImgSize);
            this.imgSize = (TextView) child;
            child = item.findViewById(R.id.pbTransfer);
            this.progressBar = (ProgressBar) child;
            child = item.findViewById(R.id.ivTransferState);
            this.transferState = (ImageView) child;
        }
    }

    public interface PhotoAlbumListener {
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is still passed
     * so the root's layout params are resolved against it.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_photo_album_transfer, parent, false);
        return  new PhotoAlbumAdapter.PhotoViewHolder(itemView);
    }

    /**
     * Sets the status and size lines from the bean and the sending flag. A failure is shown only
     * while sending. Otherwise a non-zero progress shows success at 100, or the sending label with
     * the percentage; at progress 0, row 0 reads sending or pending and later rows read queued or
     * pending. Example: with sending true, a bean that has not failed, progress 0 and position 3
     * gets the queued label; the same bean at progress 40 gets the sending label and 40%.
     */
    public final void bindTransferInfo(int position, PhotoAlbumAdapter.PhotoViewHolder holder, TransferPhotoBean bean) {
        if (bean.isValidData()) {
            holder.transferInfo.setTextColor(Color.parseColor("#525252"));
            int colorInt = Color.parseColor("#FF2727");
            holder.imgSize.setTextColor(colorInt);

            // The size line gets the compressed length and the per-image limit but stays INVISIBLE
            // for valid beans, which keeps its layout space reserved; only the invalid branch
            // makes it visible.
            holder.imgSize.setText(MessageFormat.format("压缩后的大小：{0} \n单张图片最大值：{1}", ImageUtil.getMSize(bean.sendDataLength), ImageUtil.getMSize(albumConfig.lengthOfSingleImage)));
            holder.imgSize.setVisibility(View.INVISIBLE);

            final int progress = bean.progress;

            // A failed bean with sending false falls through to the progress checks, so it reads
            // like a normal row at its last progress.
            if (bean.isTransferFailed && this.sending) {
                TextView infoView = holder.transferInfo;
                String failureText = MessageFormat.format("{0} {1}%", this.context.getResources().getString(R.string.ai_send_failure), progress);
                infoView.setText(failureText);
            } else if (progress != 0) {
                if (progress == 100) {
                    holder.transferInfo.setText(MessageFormat.format("{0} 100%", this.context.getResources().getString(R.string.ai_send_success)));
                } else {
                    holder.transferInfo.setText(MessageFormat.format("{0} {1}%", this.context.getResources().getString(R.string.ai_photo_album_sending), progress));
                }
            } else if (position == 0) {
                TextView infoView = holder.transferInfo;
                CharSequence text;
                if (this.sending) {
                    text = this.context.getResources().getString(R.string.ai_photo_album_sending);
                } else {
                    text = this.context.getResources().getString(R.string.ai_photo_album_pending_send);
                }

                infoView.setText(text);
            } else {
                TextView infoView = holder.transferInfo;
                CharSequence text;
                if (this.sending) {
                    text = this.context.getResources().getString(R.string.ai_photo_album_in_queue);
                } else {
                    text = this.context.getResources().getString(R.string.ai_photo_album_pending_send);
                }

                infoView.setText(text);
            }
        } else {
            // For invalid data the status line turns red and the size line turns grey and becomes
            // visible, the reverse of the valid colours.
            holder.transferInfo.setText(R.string.ai_photo_album_memory_too_large);
            holder.transferInfo.setTextColor(Color.parseColor("#FF2727"));
            int colorInt = Color.parseColor("#525252");
            holder.imgSize.setText(R.string.ai_photo_album_photo_too_large);
            holder.imgSize.setTextColor(colorInt);
            holder.imgSize.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full bind: sets every part of the row, because a recycled holder may still show a previous
     * bean.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PhotoViewHolder innerHolder = (PhotoViewHolder) holder;

        final TransferPhotoBean bean = (TransferPhotoBean) this.items.get(position);
        Bitmap bitmap = this.cropType == 0 ? bean.centerCropBitmap : bean.padBitmap;

        LayerDrawable progressDrawable;
        if (bean.isTransferFailed) {
            // Both progress drawables must be layer-lists because the result is cast to
            // LayerDrawable. Here a failed bean gets the failed style even when sending is false,
            // unlike the text and icon.
            progressDrawable = (LayerDrawable) ResourcesCompat.getDrawable(this.context.getResources(), R.drawable.progressbar_transfer_failed,(Resources.Theme)null);

        } else {
            // The green theme swaps in an alternate progress drawable.
            progressDrawable = (LayerDrawable)ResourcesCompat.getDrawable(this.context.getResources(), TintImgUtils.Companion.getInstance().isGreenTheme() ? R.drawable.progressbar_uisend_them1 : R.drawable.progressbar_uisend, (Resources.Theme)null);
        }

        if (bitmap == null) {
            // If the chosen crop is null, hasCroppedBitmap is shown instead.
            bitmap = bean.hasCroppedBitmap;
        }
        // The failure icon appears only while sending, the theme-tinted success icon appears at
        // 100, and otherwise the icon is hidden but keeps its space.
        if ( bean.isTransferFailed && this.sending) {
            innerHolder.transferState.setVisibility(View.VISIBLE);
            innerHolder.transferState.setImageResource(R.drawable.icon_general_failed_ltmode);
        } else if (bean.progress == 100) {
            innerHolder.transferState.setVisibility(View.VISIBLE);
            ImageUtils.setTintAppThemeColor(innerHolder.transferState, R.drawable.icon_general_success_fill_theme_ltmode);
        } else {
            innerHolder.transferState.setVisibility(View.INVISIBLE);
        }

        innerHolder.transferInfo.setText("");
        this.bindTransferInfo(position, innerHolder, bean);
        // A new drawable instance per bind replaces any colour that a partial bind set on the
        // recycled row's previous drawable.
        innerHolder.progressBar.setProgressDrawable(progressDrawable);

        final ProgressBar progressBar = innerHolder.progressBar;
        progressBar.setProgress(bean.progress);
        // The bitmap is already in memory, so the disk cache is skipped. into() replaces any
        // earlier request on this ImageView, so a recycled row does not receive a stale image.
        Glide.with(innerHolder.photo).asBitmap().load(bitmap).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE)).into(innerHolder.photo);
        Logger.t("").e("-onBindViewHolder-: | cropType = " + this.cropType, new Object[0]);
    }

    /**
     * Partial bind: only the "progress" payload is handled, each occurrence repeating the same
     * refresh, and other payloads are ignored. An empty payload list falls back to RecyclerView's
     * default, which performs the full bind.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        final PhotoAlbumAdapter.PhotoViewHolder viewHolder = (PhotoAlbumAdapter.PhotoViewHolder) holder;
        if (!payloads.isEmpty()) {
            final TransferPhotoBean bean = (TransferPhotoBean) items.get(position);

            for (Object j : payloads) {
                if (j.equals("progress")) {
                    viewHolder.progressBar.setProgress(bean.progress);
                    this.bindTransferInfo(position, viewHolder, bean);
                    // mutate() gives this row's drawable its own state, so the colour change below
                    // does not spread to other drawables loaded from the same resource.
                    LayerDrawable progressBarDrawable = (LayerDrawable)viewHolder.progressBar.getProgressDrawable().mutate();
                    // The fill layer is found by android.R.id.progress and recoloured only when it
                    // is a GradientDrawable; any other layer type keeps its colour.
                    Drawable progressDrawable = progressBarDrawable.findDrawableByLayerId(android.R.id.progress);

                    // A bean that failed while sending turns the fill to the failure colour; every
                    // other case resets it to app_background.
                    if (bean.isTransferFailed && this.sending) {
                        if (progressDrawable instanceof GradientDrawable) {
                            ((GradientDrawable) progressDrawable).setColor(Color.parseColor("#F84D30"));
                        }
                        viewHolder.transferState.setVisibility(View.VISIBLE);
                        viewHolder.transferState.setImageResource(R.drawable.icon_general_failed_ltmode);
                    } else {
                        if (progressDrawable instanceof GradientDrawable) {
                            ((GradientDrawable) progressDrawable).setColor(context.getColor(R.color.app_background));
                        }
                        if (bean.progress == 100) {
                           viewHolder.transferState.setVisibility(View.VISIBLE);
                           ImageUtils.setTintAppThemeColor(viewHolder.transferState, R.drawable.icon_general_success_fill_theme_ltmode);
                        } else {
                            viewHolder.transferState.setVisibility(View.INVISIBLE);
                        }
                    }

                }
            }
        } else {
            super.onBindViewHolder(viewHolder, position, payloads);
        }
    }

    public int getItemCount() {
        // Counts every item, including invalid ones, which still get a row.
        return this.items.size();
    }
}
