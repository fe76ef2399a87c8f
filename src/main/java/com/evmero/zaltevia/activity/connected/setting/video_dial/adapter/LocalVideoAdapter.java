/*
 * Binds a list of local videos into item_local_video cells that show a duration and a first-frame
 * thumbnail. When a bean has no stored frame path, the frame is taken on a worker pool through
 * VideoLoader and saved as a PNG. The path is then written back onto the bean, so later binds go
 * straight to Glide. A click first notifies the listener and then rewrites isChecked across the
 * whole shared list before refreshing, so after a click at most one item is checked.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.video_dial.VideoLoader;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;
import java.util.List;

/**
 * 封装的视频RecycleView适配器
 */
public class LocalVideoAdapter extends RecyclerView.Adapter<LocalVideoAdapter.LocalVideoHolder> {
    private static final String TAG = "-LocalVideoAdapter-";

    /**
     * The list is kept by reference, so the isChecked and firstBitmapLocalPath changes made here
     * show up in the caller's list too.
     */
    List<LocalVideoBean> localVideoBeanList;

    Activity activity = null;
    private OnLocalVideoClickListener listener;
    private String bitmapSavePath;
    /**
     * width and height are the target size passed to VideoLoader.getFirstFrame for every frame
     * this adapter extracts.
     */
    private int width;
    private int height;

    //构造函数
    public LocalVideoAdapter(Activity context, List<LocalVideoBean> list, int width, int height) {
        this.activity = context;
        this.localVideoBeanList = list;
        this.width = width;
        this.height = height;
        // Frames are written under the app's external files directory, in
        // ZalteVia/localVideoFirstFrames.
        String bitmapSaveDir = ZalteViaApplication.instance.getExternalFilesDir(null) + File.separator + "ZalteVia";
        // The path ends with a separator, so a file name can be appended directly when a frame is
        // saved.
        bitmapSavePath = bitmapSaveDir + File.separator + "localVideoFirstFrames" + File.separator;
    }

    @Override
    public LocalVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalVideoHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_video, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LocalVideoHolder holder, int position) {
        Logger.t(TAG).e(": ----------->>>>>> position = " + position);
        final LocalVideoBean bean = localVideoBeanList.get(position);
        String durationHMS = bean.getDurationHMS();
        // A duration text of exactly "00:00" is shown as "00:01". For example, a 400 ms clip
        // formats as "00:00" and displays "00:01".
        if ("00:00".equals(durationHMS)) {
            durationHMS = "00:01";
        }
        holder.tvDuration.setText(durationHMS);
        // A null or empty path means no frame has been saved for this bean yet, so a background
        // extraction is started.
        if (TextUtils.isEmpty(bean.firstBitmapLocalPath)) {
            //在子线程中取首帧
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<String>() {
                @Override
                public String doBackground() {
                    //保存第一帧图片到本地
                    Bitmap firstFrame = VideoLoader.getFirstFrame(bean.getPath(), width, height);
                    if (firstFrame == null) {
                        return null;
                    }
                    // Each extraction writes a new file, and names differ by their millisecond
                    // timestamp.
                    String name = "firstFrame_" + System.currentTimeMillis() + ".png";
                    String path = bitmapSavePath + name;
                    ImageUtils.saveBitmapSafely(firstFrame, path);
                    return new File(path).exists() ? path : null;
                }

                @Override
                public void onDo(String path) {
                    // Caches the saved path on the bean so this item is not extracted again.
                    bean.firstBitmapLocalPath = path;
                    // The holder may have been rebound to another row while the frame was being
                    // taken. The path is still kept on the bean, but it is not drawn into the
                    // wrong row; the next bind of this position loads it directly.
                    if (holder.getAdapterPosition() != position) {
                        return;
                    }
                    loadImageBitmap(holder.ivLocalVideo, bean);
                }
            });
        } else {
            loadImageBitmap(holder.ivLocalVideo, bean);
        }
        //设置选中状态
        holder.ivChecked.setVisibility(bean.isChecked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onLocalVideoClick(bean);
                //时长超过60秒的视频不能选中
                boolean canNotUse = bean.duration > 60_000;
                for (int i = 0; i < localVideoBeanList.size(); i++) {
                    // Only the clicked item can end up checked. For example, clicking position 2
                    // with a 45,000 ms clip leaves just item 2 checked and clears all the others.
                    localVideoBeanList.get(i).isChecked = !canNotUse && i == position;
                    notifyDataSetChanged();
                }
            }
        });
    }


    /**
     * Returns without loading when the bean has no stored path. Otherwise Glide loads the PNG with
     * disk caching of both the source and the transformed image. Exceptions thrown synchronously
     * are caught and printed.
     */
    private void loadImageBitmap(ImageView imageview, LocalVideoBean bean) {
        if (TextUtils.isEmpty(bean.firstBitmapLocalPath)) {
            Logger.t(TAG).e("=================: 视频图片为null 无法加载");
            return;
        }
        Logger.t(TAG).e("=================: 加载本地视频首帧图片 = " + bean.firstBitmapLocalPath);
        try {
            Glide.with(activity).load(bean.firstBitmapLocalPath)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).into(imageview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return localVideoBeanList.size();
    }

    public void setListener(OnLocalVideoClickListener listener) {
        this.listener = listener;
    }

    public interface OnLocalVideoClickListener {
        void onLocalVideoClick(LocalVideoBean bean);
    }

    //自定义一个类继承RecyclerView.ViewHolder
    static class LocalVideoHolder extends RecyclerView.ViewHolder {
        public ImageView ivLocalVideo;
        public TextView tvDuration;
        public ImageView ivChecked;

        public LocalVideoHolder(View itemView) {
            super(itemView);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            ivLocalVideo = itemView.findViewById(R.id.ivLocalVideo);
            ivChecked = itemView.findViewById(R.id.ivChecked);
        }
    }

}
