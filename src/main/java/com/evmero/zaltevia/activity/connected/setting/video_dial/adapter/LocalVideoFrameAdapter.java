/*
 * Shows extracted video frames in the same item_local_video layout. It reuses the duration text
 * view as a "第N帧" frame label and sets each bean's scaled bitmap directly, without loading
 * anything from disk. Clicks are only forwarded to the listener, and the adapter keeps no
 * selection state.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;

import java.util.List;

/**
 * 封装的视频RecycleView适配器
 */
public class LocalVideoFrameAdapter extends RecyclerView.Adapter<LocalVideoFrameAdapter.LocalVideoHolder> {

    List<VideoFrameBean> videoFrameBeanList;

    private OnVideoFrameClickListener listener;

    //构造函数
    public LocalVideoFrameAdapter(List<VideoFrameBean> list) {
        this.videoFrameBeanList = list;
    }

    @Override
    public LocalVideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LocalVideoHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_local_video, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(LocalVideoHolder holder, int position) {
        final VideoFrameBean bean = videoFrameBeanList.get(position);
        // The label prints bean.index as stored, so whoever built the beans decides whether the
        // numbering starts at 0 or 1.
        holder.tvDuration.setText("第" + bean.index + "帧");
        // The bitmap is set as is, and a null scaledBitmap clears the image view.
        holder.ivLocalVideo.setImageBitmap(bean.scaledBitmap);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onVideoFrameClick(bean);
            }
        });
    }


    @Override
    public int getItemCount() {
        return videoFrameBeanList.size();
    }

    public void setListener(OnVideoFrameClickListener listener) {
        this.listener = listener;
    }

    public interface OnVideoFrameClickListener {
        void onVideoFrameClick(VideoFrameBean bean);
    }

    //自定义一个类继承RecyclerView.ViewHolder
    static class LocalVideoHolder extends RecyclerView.ViewHolder {
        public ImageView ivLocalVideo;
        public TextView tvDuration;

        public LocalVideoHolder(View itemView) {
            super(itemView);
            tvDuration = itemView.findViewById(R.id.tvDuration);
            ivLocalVideo = itemView.findViewById(R.id.ivLocalVideo);
        }
    }

}
