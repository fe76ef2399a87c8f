/*
 * Lists previously used watch faces from a server in a RecyclerView. Each row has a rounded
 * preview, a use button and a selection check. The public isManager flag switches rows between
 * normal mode, with the button enabled, and manager mode, where the button is disabled and greyed
 * and check marks are shown. The face currently in use is styled as installed and never shows a
 * check mark. Both a row tap and a button tap reach the same listener method, told apart only by
 * the view argument.
 */
package com.evmero.zaltevia.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.util.TintImgUtils;

import image.transform.RoundedBitmapTransform;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class DialFaceHistoryAdapter extends RecyclerView.Adapter<DialFaceHistoryAdapter.DialFaceHolder> {
    
    /**
     * Held by reference, and bound positions index it directly.
     */
    private final List<ServerHistoryDialFace> historyDialFaces;
    /**
     * Read only while binding. After changing it, callers must rebind the rows (for example with
     * notifyDataSetChanged) for buttons and check marks to follow.
     */
    public boolean isManager = false;
    private final Context context;
    private OnItemClickListener listener;
    
    public DialFaceHistoryAdapter(Context context, List<ServerHistoryDialFace> dialFaces) {
        super();
        this.historyDialFaces = dialFaces;
        this.context = context;
    }
    
    @Override
    public void onBindViewHolder(DialFaceHolder holder, @SuppressLint("RecyclerView") final int position) {
        final ServerHistoryDialFace dialFace = historyDialFaces.get(position);
        
        String url = dialFace.getPreviewUrl();
        
        setUiImg(holder.ivDialFace, url);
        
        // The nested ternary reads as isCurrentUse ? (green theme ? green in-use shape : default
        // in-use shape) : grey stroke. So only the installed face gets a filled background.
        holder.btnUse.setBackgroundResource(dialFace.isCurrentUse ? TintImgUtils.Companion.getInstance().isGreenTheme() ? R.drawable.shape_dial_in_use_them_green : R.drawable.shape_dial_in_use : R.drawable.btn_grey_stroke);
        if (dialFace.isCurrentUse) {
            holder.btnUse.setTextColor(Color.WHITE);
        } else {
            holder.btnUse.setTextColor(isManager ? Color.GRAY : Color.BLACK);
        }
        holder.btnUse.setText(dialFace.isCurrentUse ? R.string.ai_dial_market_recorder_installed : R.string.ai_dial_market_recorder_install);
        // A disabled button delivers no clicks, so in manager mode only the row listener fires.
        holder.btnUse.setEnabled(!isManager);
        // The image follows isChecked even while hidden, so it is already correct when manager
        // mode makes it visible.
        holder.ivCheck.setImageResource(dialFace.isChecked ? R.drawable.icon_dial_checked : R.drawable.icon_dial_unchecked);
        holder.ivCheck.setVisibility(isManager ? View.VISIBLE : View.INVISIBLE);
        // Applied after the manager-mode visibility, so it overrides it: the installed face has no
        // check mark in either mode.
        if (dialFace.isCurrentUse) {
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, dialFace, position);
                }
            }
        });
        
        // Same callback as the row tap. The listener tells the two apart by comparing the view
        // with the button.
        holder.btnUse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, dialFace, position);
                }
            }
        });
    }
    
    /**
     * Caches previews in memory and on disk. The displayer hands each bitmap and its ImageView to
     * RoundedBitmapTransform. The shared ImageLoader is given a default configuration before every
     * displayImage call, and any thrown exception is printed and dropped.
     */
    private void setUiImg(ImageView ivDialFace, String url) {
        ImageLoaderConfiguration cancelClickListener = ImageLoaderConfiguration.createDefault(context);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        RoundedBitmapTransform transform = new RoundedBitmapTransform(false);
        builder.displayer((bitmap, imageAware, loadedFrom) -> transform.transform(bitmap, (ImageView) imageAware.getWrappedView()));
        DisplayImageOptions build = builder.build();
        ImageLoader activityTask = ImageLoader.getInstance();
        activityTask.init(cancelClickListener);
        try {
            activityTask.displayImage(url, ivDialFace, build);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public DialFaceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the parent's layout params are not applied to the
        // row's root view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_history_server_dial, null);
        return new DialFaceHolder(view);
    }
    
    @Override
    public int getItemCount() {
        return historyDialFaces.size();
    }
    
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    
    public interface OnItemClickListener {
        
        void onItemClick(View view, ServerHistoryDialFace face, int position);
    }
    
    /**
     * Static because, with no header row, it needs nothing from the adapter. Every holder looks up
     * all three views.
     */
    public static class DialFaceHolder extends RecyclerView.ViewHolder {
        ImageView ivDialFace;
        Button btnUse;
        ImageView ivCheck;
        
        public DialFaceHolder(View itemView) {
            super(itemView);
            ivDialFace = (ImageView) itemView.findViewById(R.id.ivDialFace);
            btnUse = (Button) itemView.findViewById(R.id.btnUse);
            ivCheck = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }
}
