/*
 * RecyclerView adapter that shows each TVideoWatchFace as a row with a GIF preview loaded by
 * Glide, a three-digit ordinal name and a view-detail label. The preview's crop shape follows the
 * watch UI type, which is read once at construction. Each bind attaches a DialClickListener that
 * hands the clicked face to clickCallback.
 */
package app.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFace;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * <pre>
 *      desc  : 视频表盘 市场适配器
 * </pre>
 */
public final class DialMarketAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied, so the rows follow the caller's list once the adapter is
     * notified of changes.
     */
    public final List<TVideoWatchFace> faces;
            public final Context context;
             /**
              * Set from outside; while it is null, row clicks do nothing.
              */
             public DialClickCallback clickCallback;
    /**
     * Read once in the constructor, so a later UI type change does not affect previews of this
     * adapter.
     */
    public EWatchUIType watchUIType = null;

    public DialMarketAdapter(final Context context, final ArrayList<TVideoWatchFace> faces) {
        this.faces = faces;
        this.context = context;
        BaseUtil.isChangeBg(context);
        watchUIType = AppSPUtil.getWatchUIType();
    }

    public interface DialClickCallback {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        DialViewHolder dialViewHolder = new DialViewHolder(LayoutInflater.from(context).inflate(R.layout.item_server_dial, null));
        View itemView = dialViewHolder.itemView;
        // Binding relies on tvFaceName, tv2Detail and ivDialFace being present in
        // item_server_dial.
        if (itemView != null) {
            dialViewHolder.nameText = itemView.findViewById(R.id.tvFaceName);
            dialViewHolder.detailText = itemView.findViewById(R.id.tv2Detail);
            dialViewHolder.previewImage = itemView.findViewById(R.id.ivDialFace);
        }
        return dialViewHolder;
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        DialViewHolder dialHolder = (DialViewHolder) holder;
        Context context = this.context;

        TVideoWatchFace watchFace = faces.get(position);

        ImageView previewImage = dialHolder.previewImage;
        String previewUrlA = watchFace.previewUrl;
        try {
            Logger.t("GIF").e("加载GIF文件: " + previewUrlA);
            // Circular watches get CircleCrop and all others get RoundedCorners(10). A null watchUIType throws
            // inside the try, which skips only the preview.
            if (watchUIType.isCircle) {
                Glide.with(context)
                        .asGif()
                        .load(previewUrlA)
                        .transform(new CircleCrop())
                        .into(previewImage);
            } else {
                Glide.with(context)
                        .asGif()
                        .load(previewUrlA)
                        .transform(new RoundedCorners(10))
                        .into(previewImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The label is the resource text followed by a space and >, rebuilt on every bind.
        String text = "" + context.getResources().getText(R.string.ai_dial_market_view_dial) + " >";
        dialHolder.detailText.setText(text);

        int index = position + 1;
        // The name is the 1-based position padded to three digits: position 0 shows 001, 41 shows
        // 042, and 999 shows 1000, because padding never truncates.
        String indexFormat = String.format(Locale.US, "%03d", index);
        dialHolder.nameText.setText(indexFormat);

        // A fresh listener per bind captures this row's face, so a recycled holder clicks through
        // to its current face.
        dialHolder.itemView.setOnClickListener(new DialClickListener(this, watchFace, position));
    }

    @Override
    public int getItemCount() {
        return faces.size();
    }

    /**
     * 表盘ViewHolder
     */
    public final class DialViewHolder extends RecyclerView.ViewHolder {

        public ImageView previewImage;//预览图
        public TextView nameText;//名字
        public TextView detailText;//详情

        public DialViewHolder(final View itemView) {
            super(itemView);
        }

    }

}
