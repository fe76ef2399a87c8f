/*
 * Butter Knife binding that sets the demo activity's `btnLoadData` from the inflated view and
 * clears it again on unbind.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class VideoDataTestDemoActivity_ViewBinding extends BaseActivity_ViewBinding {
  public VideoDataTestDemoActivity target;

  public VideoDataTestDemoActivity_ViewBinding(VideoDataTestDemoActivity target, View source) {
    super(target, source);

    this.target = target;

    // If the layout has no view with this id, or the view is not a `TextView`, binding throws
    // instead of leaving the field null.
    target.btnLoadData = Utils.findRequiredViewAsType(source, R.id.btnLoadData, "field 'btnLoadData'", TextView.class);
  }

  @Override
  public void unbind() {
    VideoDataTestDemoActivity target = this.target;
    // Because `target` is cleared on the next line, a second `unbind` call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLoadData = null;

    super.unbind();
  }
}
