/*
 * RecyclerView adapter for LocalVideoBean items; each row shows a duration, a check mark for
 * selected beans and a cover. A bean with no coverPath gets a FirstFrameTask on HBThreadPools,
 * which saves a frame, fills coverPath and calls back into loadFirstFrame. A bean that has a path
 * gets it loaded through Glide at once. activity, videos, width, height and directory are set from
 * outside before binding.
 */
package app.video;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.click.ToggleClickListener;
import app.video2.LocalVideoBean;

import com.bumptech.glide.i_2;
import com.bumptech.glide.j_2;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.util.List;

import o2.f_2;

public final class LocalVideoAdapter extends RecyclerView.Adapter {
           public Activity activity;
           public List<LocalVideoBean> videos;
           public ItemListener itemListener;

    /**
     * Bounds that FirstFrameTask fits the first frame into while keeping its aspect ratio.
     */
    public int width, height;

    /**
     * Prefix for saved cover files, joined to the file name with no separator added.
     */
    public String directory;

    public interface ItemListener {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LocalVideoHolder localVideoHolder = new LocalVideoHolder(cn.peldevo.commons.util.CommonUtils.inflateLayout(parent, R.layout.item_local_video, parent, false));

        return localVideoHolder;
    }

    public static final class LocalVideoHolder extends RecyclerView.ViewHolder {

                public final ImageView thumbView;
                public final TextView durationText;
               public final ImageView checkedView;

        public LocalVideoHolder(View itemView) {
            super(itemView);

            durationText = itemView.findViewById(R.id.tvDuration);
            thumbView = itemView.findViewById(R.id.ivLocalVideo);
            checkedView = itemView.findViewById(R.id.ivChecked);
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        LocalVideoHolder localVideoHolder = (LocalVideoHolder) holder;

        Logger.t("-LocalVideoAdapter-").e(": ----------->>>>>> position = " + position);

        LocalVideoBean localVideoBean = videos.get(position);


        String s = localVideoBean.formatDuration();

        // Any text ending in 00:00 is shown as 00:01, so 00:00 becomes 00:01.
        if (s.endsWith("00:00"))
            s = "00:01";

        localVideoHolder.durationText.setText(s);

        boolean empty = TextUtils.isEmpty(localVideoBean.coverPath);

        // Extraction starts only while coverPath is empty; once the task fills it, later binds go
        // straight to loadFirstFrame.
        if (empty) {
            HBThreadPools.getInstance().executeWitSmartCall(new FirstFrameTask(LocalVideoAdapter.this, localVideoBean, localVideoHolder));
        } else {
            loadFirstFrame(localVideoHolder.thumbView, localVideoBean);
        }

        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the item is
        // selected.
        localVideoHolder.checkedView.setVisibility(localVideoBean.selected ? View.VISIBLE : View.INVISIBLE);

        // The listener captures this bean and this bind's position.
        localVideoHolder.itemView.setOnClickListener(new ToggleClickListener(this, localVideoBean, position, 1));

    }

    public void loadFirstFrame(ImageView imageView, LocalVideoBean localVideoBean) {

        // Also reached from FirstFrameTask.onDo; an empty path only logs and returns.
        boolean empty = TextUtils.isEmpty(localVideoBean.coverPath);
        if (empty) {
            Logger.t("-LocalVideoAdapter-").e("=================: 视频图片为null 无法加载");
            return;
        }

        Logger.t("-LocalVideoAdapter-").e("=================: 加载本地视频首帧图片 = " + localVideoBean.coverPath);
        // Exceptions while building the Glide request are printed, and this call then leaves the
        // view alone.
        try {
            Activity activity = this.activity;
            j_2 requestManager = com.bumptech.glide.b_2.c(activity).e(activity);
            String coverPath = localVideoBean.coverPath;
            ((i_2) new i_2<>(requestManager.b, requestManager, Drawable.class, requestManager.c)
                            .A(coverPath)
                            .d(f_2.a))
                            .x(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return videos.size();
    }
}
