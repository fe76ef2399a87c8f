/*
 * Butter Knife binding for the frame-picking screen: it sets the confirm button, the video-info
 * text and the frame grid from the inflated view, and clears all three on unbind.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class VideoFrameExtractionActivity_ViewBinding extends BaseActivity_ViewBinding {
  public VideoFrameExtractionActivity target;

  public VideoFrameExtractionActivity_ViewBinding(VideoFrameExtractionActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails here at bind time.
    target.btnSure = Utils.findRequiredViewAsType(source, R.id.btnSure, "field 'btnSure'", TextView.class);
    target.tvVideoInfo = Utils.findRequiredViewAsType(source, R.id.tvVideoInfo, "field 'tvVideoInfo'", TextView.class);
    target.rvLocalVideo = Utils.findRequiredViewAsType(source, R.id.rvLocalVideo, "field 'rvLocalVideo'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    VideoFrameExtractionActivity target = this.target;
    // `target` is cleared right after this check, so calling `unbind` twice throws instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSure = null;
    target.tvVideoInfo = null;
    target.rvLocalVideo = null;

    super.unbind();
  }
}
