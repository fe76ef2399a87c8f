/*
 * Lists server video watch faces as animated GIF previews. Each cell gets a three-digit sequence
 * number and a localized "view dial" link. The watch UI type is read once at construction and
 * decides whether previews are cropped to a circle or given rounded corners. Clicks pass the bean
 * and its bind-time position to the listener.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.adapter;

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

import java.util.List;
import java.util.Locale;

public class ServiceVideoDialFaceAdapter extends RecyclerView.Adapter<ServiceVideoDialFaceAdapter.DialFaceHolder> {

    private final List<TVideoWatchFace> videoBeans;
    private final Context context;
    private View mHeaderView;
    private OnItemClickListener listener;

    private boolean isChangeBg;
    EWatchUIType uiType = null;

    //构造函数
    public ServiceVideoDialFaceAdapter(Context context, List<TVideoWatchFace> videoBeans) {
        this.videoBeans = videoBeans;
        this.context = context;
        isChangeBg = BaseUtil.isChangeBg(context);
        // uiType is fixed for the adapter's lifetime, so a changed watch type takes effect only in
        // a new adapter.
        uiType = AppSPUtil.getWatchUIType();
    }

    @Override
    public DialFaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the root's layout_* attributes are not
        // applied against the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_server_dial, null);
        return new DialFaceHolder(view);
    }

    @Override
    public void onBindViewHolder(DialFaceHolder holder, int position) {
        final TVideoWatchFace bean = videoBeans.get(position);
        setUiImg(holder.ivDialFace, bean.previewUrl);
        holder.tv2Detail.setText(context.getResources().getText(R.string.ai_dial_market_view_dial) + " >");
        // The label is the position plus one, zero-padded to three digits with Locale.US so the
        // digits stay ASCII. Position 0 shows "001", position 41 shows "042", and position 999
        // shows "1000".
        holder.tvDialName.setText(String.format(Locale.US, "%03d", position + 1));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the index captured when this cell was bound. It is not looked up
                    // again at click time.
                    listener.onItemClick(v, bean, position);
                }
            }
        });
    }

    /**
     * Always asks Glide to decode a GIF. uiType.isCircle chooses a circle crop, and otherwise a
     * 10-pixel rounded-corner transform is used. Exceptions thrown synchronously are caught and
     * printed.
     */
    private void setUiImg(ImageView imageView, String url) {
        try {
            //GIF
            Logger.t("GIF").e("加载GIF文件: " + url);
            if (uiType.isCircle) {
                Glide.with(context).asGif().load(url)
                        .transform(new CircleCrop()).into(imageView);
            } else {
                Glide.with(context).asGif().load(url)
                        .transform(new RoundedCorners(10)).into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return videoBeans.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, TVideoWatchFace data, int position);
    }

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;

    class DialFaceHolder extends RecyclerView.ViewHolder {
        ImageView ivDialFace;
        TextView tvDialName;
        TextView tv2Detail;

        public DialFaceHolder(View holderView) {
            super(holderView);
            // A holder built on the header view skips the lookups, so its three view fields stay
            // null.
            if (holderView == mHeaderView) {
                return;
            }
            tvDialName = (TextView) holderView.findViewById(R.id.tvFaceName);
            tv2Detail = (TextView) holderView.findViewById(R.id.tv2Detail);
            ivDialFace = (ImageView) holderView.findViewById(R.id.ivDialFace);
        }
    }

}
