/*
 * Demo screen that inflates its layout, keeps a reference to itself in `activity`, and routes the
 * load button through `ClickDispatcher` with code 16.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;

public class VideoDataTestDemoActivity extends BaseActivity {

  @BindView(value = R.id.btnLoadData) TextView btnLoadData;

  /**
   * This stays null until `initData` runs; `BitmapLoadTask` reads it as its `Context`.
   */
  public VideoDataTestDemoActivity activity;

  @Override public View initVew() {
    View loadLayout = LayoutInflater.from(this).inflate(R.layout.activity_local_video_demo, null);
    return loadLayout;
  }

  public static final int DEFAULT_CODE = 0;

  @Override public void initData() {
    activity = this;

    btnLoadData.setOnClickListener(new ClickDispatcher(16, this));
  }

}
