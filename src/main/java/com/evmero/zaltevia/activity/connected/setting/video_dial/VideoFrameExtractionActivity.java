/*
 * Frame-picking screen that shows the current video's name and a three-column grid of the
 * qualified frames. It copies the manager's frame list into its own `selectedFrames` and hands
 * that list to a `FrameAdapter`. Taps on the name go through `ClickDispatcher` code 17, and
 * adapter events go through `CallbackDispatcher` code 22. The status bar colour is reapplied on
 * every resume.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;

import app.dispatch3.CallbackDispatcher;
import app.video.FrameAdapter;

public class VideoFrameExtractionActivity extends BaseActivity {

  @BindView(value = R.id.btnSure)
  TextView                        btnSure;
  @BindView(value = R.id.tvVideoInfo)
  TextView                        tvVideoInfo;
  @BindView(value = R.id.rvLocalVideo)
  RecyclerView                    rvLocalVideo;
  public FrameAdapter                    frameAdapter     = null;
  /**
   * This is a separate list from the manager's list, so adding or removing frames here does not
   * change the manager's list.
   */
  public final ArrayList<VideoFrameBean> selectedFrames   = new ArrayList<>();


  @Override public View initVew() {
    View loadLayout = LayoutInflater.from(this).inflate(R.layout.activity_local_video_frame_extraction, null);
    return loadLayout;
  }

  public static final int DEFAULT_CODE = 0;

  @Override public void initData() {

    // 设置视频信息
    // The video must be set before this screen opens, or reading name throws.
    LocalVideoBean localVideoBean = VideoFramesManager.getCurrentLocalVideoBean();
    tvVideoInfo.setText(localVideoBean.videoName);

    tvVideoInfo.setOnClickListener(new ClickDispatcher(17, this));

    int screenWidth = getResources().getDisplayMetrics().widthPixels;
    int columnWidth = screenWidth / 3;

    selectedFrames.addAll(VideoFramesManager.getQualifiedVideoFrameList());
    frameAdapter = new FrameAdapter();
    // The adapter holds this same list object, so changes to `selectedFrames` appear in the grid
    // once the adapter is notified.
    frameAdapter.frames = selectedFrames;
    rvLocalVideo.setLayoutManager(new GridLayoutManager(this, 3));
    rvLocalVideo.setAdapter(frameAdapter);

    frameAdapter.listener = new CallbackDispatcher(22, this);

  }

  @Override public void onResume() {
    super.onResume();

    // 设置状态栏颜色
    int colorMain = Color.parseColor("#242424");
    // Because this runs in `onResume`, the colour is set again each time the screen returns to the
    // front, not only once at creation.
    BaseUtil.setWindowStatusColor(this, colorMain);
  }
}
