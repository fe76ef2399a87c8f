/*
 * Shows a list of watch-face themes in a RecyclerView. Each row has a rounded preview image loaded
 * from the theme's preview URL, a zero-padded index label, a detail caption and a check mark that
 * follows the theme's check flag. An optional header view can be set. When a header is present,
 * getItemViewType reports position 0 as the header type, onCreateViewHolder wraps the header view
 * itself, and onBindViewHolder leaves that row untouched. Row taps go to a single listener along
 * with the bound theme and its position. The adapter stores the caller's list reference, so
 * callers change that list and then notify the adapter.
 */
package com.evmero.zaltevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ImageUtils;

import image.transform.RoundedBitmapTransform;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;
import java.util.Locale;

public class DialFaceAdapter extends RecyclerView.Adapter<DialFaceAdapter.DialFaceHolder> {
    
    /**
     * Also used as the adapter position passed to notifyItemInserted in setHeaderView, because the
     * header row is always position 0.
     */
    public static final int TYPE_HEADER = 0;
    
    public static final int TYPE_NORMAL = 1;
    
    /**
     * Its size is the item count, and each bound position is used directly as an index into it.
     */
    private final List<TUiTheme> mUiThemeList;
    private final Context context;
    /**
     * Read at click time, so a listener set after rows are bound still receives their clicks.
     */
    private OnItemClickListener listener;
    private View mHeaderView;
    private boolean isChangeBg;
    
    public DialFaceAdapter(Context context, List<TUiTheme> uiThemes) {
        super();
        this.mUiThemeList = uiThemes;
        this.context = context;
        isChangeBg = BaseUtil.isChangeBg(context);
    }
    
    /**
     * Stores the view and announces an insertion at position 0. RecyclerView then asks
     * getItemViewType and onCreateViewHolder about that row again.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        notifyItemInserted(TYPE_HEADER);
    }
    
    @Override
    public void onBindViewHolder(DialFaceHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Header holders have none of the row views looked up (see DialFaceHolder), so they must
        // skip all the setup below.
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        final TUiTheme dialFace = mUiThemeList.get(position);
        
        String url = dialFace.getPreviewUrl();
        
        setUiImg(holder.ivDialFace, url);
        
        holder.tv2Detail.setText(context.getResources().getText(R.string.ai_dial_market_view_dial) + " >");
        // Zero-pads the adapter position to three digits with a fixed US locale. Position 7 shows
        // "007", 42 shows "042", and 1234 shows "1234".
        holder.tvDialName.setText(String.format(Locale.US, "%03d", position));
        // INVISIBLE rather than GONE keeps the check mark's space, so the row layout does not
        // shift when the flag changes.
        holder.ivChecked.setVisibility(dialFace.isCheck() ? View.VISIBLE : View.INVISIBLE);
        ImageUtils.setAutoTintColor(holder.ivChecked, R.drawable.login_protocol_select);
        // A new listener is set on every bind. It captures this bind's theme and position,
        // replacing the one left from the row the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, dialFace, position);
                }
            }
        });
    }
    
    /**
     * Builds fresh display options on every call. Preview bitmaps are cached in memory and on
     * disk. The custom displayer replaces the default one and hands each loaded bitmap, with the
     * wrapped ImageView, to a RoundedBitmapTransform, which is left to put it on the view.
     */
    private void setUiImg(ImageView ivDialFace, String url) {
        ImageLoaderConfiguration cancelClickListener = ImageLoaderConfiguration.createDefault(context);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        RoundedBitmapTransform transform = new RoundedBitmapTransform(false);
        builder.displayer((bitmap, imageAware, loadedFrom) -> transform.transform(bitmap, (ImageView) imageAware.getWrappedView()));
        DisplayImageOptions build = builder.build();
        // ImageLoader is one shared instance for the process, and init is called with a default
        // configuration before each load.
        ImageLoader activityTask = ImageLoader.getInstance();
        activityTask.init(cancelClickListener);
        // Any exception thrown by displayImage is printed and dropped, so the row simply gets no
        // new preview.
        try {
            activityTask.displayImage(url, ivDialFace, build);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public DialFaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new DialFaceHolder(mHeaderView);
        }
        // Inflating with a null parent means the parent's layout params are not applied to the
        // root view from the XML.
        View view = LayoutInflater.from(context).inflate(R.layout.item_server_dial, null);
        return new DialFaceHolder(view);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Without a header every row, including position 0, is a normal theme row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }
    
    @Override
    public int getItemCount() {
        return mUiThemeList.size();
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnItemClickListener {
        
        void onItemClick(View view, TUiTheme face, int position);
    }
    
    /**
     * An inner class so the constructor can compare against the adapter's header view. For the
     * header, the four view fields stay null.
     */
    public class DialFaceHolder extends RecyclerView.ViewHolder {
        TextView tvDialName;
        TextView tv2Detail;
        ImageView ivDialFace;
        ImageView ivChecked;
        
        public DialFaceHolder(View itemView) {
            super(itemView);
            if (itemView == mHeaderView) {
                return;
            }
            tvDialName = (TextView) itemView.findViewById(R.id.tvFaceName);
            tv2Detail = (TextView) itemView.findViewById(R.id.tv2Detail);
            ivDialFace = (ImageView) itemView.findViewById(R.id.ivDialFace);
            ivChecked = (ImageView) itemView.findViewById(R.id.ivChecked);
        }
    }
}
