/*
 * RecyclerView adapter that lists VideoFrameBean frames in the item_local_video layout, showing
 * each frame's scaledBitmap with a label built from 第, its index and 帧.
 */
package app.video;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;

import com.evmero.zaltevia.R;

import java.util.List;

public final class FrameAdapter extends RecyclerView.Adapter {
            /**
             * Must be assigned before the adapter is used, since getItemCount and binding read it
             * directly.
             */
            public List<VideoFrameBean> frames;
            public FrameListener listener;

    public interface FrameListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        FrameHolder frameHolder = new FrameHolder(cn.peldevo.commons.util.CommonUtils.inflateLayout(parent, R.layout.item_local_video, parent, false));

        return frameHolder;
    }

    public static final class FrameHolder extends RecyclerView.ViewHolder {

                public final ImageView imageView;
                public final TextView indexText;

        public FrameHolder(View itemView) {
            super(itemView);

            // In this adapter the shared layout's tvDuration view carries the frame label, not a
            // duration.
            indexText = itemView.findViewById(R.id.tvDuration);

            imageView = itemView.findViewById(R.id.ivLocalVideo);

        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        FrameHolder frameHolder = (FrameHolder) holder;

        VideoFrameBean videoFrameBean = frames.get(position);

        TextView textView = frameHolder.indexText;

        // index is shown as stored in the bean, without adding 1.
        com.evmero.zaltevia.sql.SqlHelperFunctions.appendIntAndStringToView(new StringBuilder("第"), videoFrameBean.index, "帧", textView);

        // The bean's own bitmap is shown as is, with no scaling done here.
        frameHolder.imageView.setImageBitmap(videoFrameBean.scaledBitmap);

    }

    @Override
    public int getItemCount() {
        return frames.size();
    }
}
