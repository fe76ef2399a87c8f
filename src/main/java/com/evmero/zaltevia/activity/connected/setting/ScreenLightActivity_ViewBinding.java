/*
 * Binds ScreenLightActivity's screen-light views and header title for ButterKnife. The constructor
 * finds the toggle, the settings layout, two arrow images and the seek bar in the given root view,
 * and loads the title from resources. unbind clears those view fields again. The base binding runs
 * first in the constructor and last in unbind.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ScreenLightActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ScreenLightActivity target;

  public ScreenLightActivity_ViewBinding(ScreenLightActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks this id or the view has a different type, so layout
    // changes must keep these ids and classes.
    target.mToggleScreenLight = Utils.findRequiredViewAsType(source, R.id.screenlight_toggle, "field 'mToggleScreenLight'", ToggleButton.class);
    target.mSettingLayout = Utils.findRequiredViewAsType(source, R.id.screenlight_layout, "field 'mSettingLayout'", LinearLayout.class);
    target.mImgRight = Utils.findRequiredViewAsType(source, R.id.screenlight_img_right, "field 'mImgRight'", ImageView.class);
    target.mImgLeft = Utils.findRequiredViewAsType(source, R.id.screenlight_img_left, "field 'mImgLeft'", ImageView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.screenlight_seekbar, "field 'mSeekBar'", SeekBar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.bleconnect_screenlight);
  }

  @Override public final void unbind() {
    ScreenLightActivity target = this.target;
    // A second call fails here because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToggleScreenLight = null;
    target.mSettingLayout = null;
    target.mImgRight = null;
    target.mImgLeft = null;
    target.mSeekBar = null;

    super.unbind();
  }
}
