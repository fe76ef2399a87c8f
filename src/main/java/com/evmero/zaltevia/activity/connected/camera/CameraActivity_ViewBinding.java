/*
 * Connects CameraActivity to its layout. It finds the surface view, the three image buttons, vTop
 * and the switch button in the source view, gives each clickable view a debouncing listener that
 * forwards to onCamerOnclick, and loads four string resources into the activity's fields. unbind
 * nulls the view fields, detaches the listeners and then calls the base unbind. A second unbind
 * call throws IllegalStateException.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class CameraActivity_ViewBinding extends BaseActivity_ViewBinding {
  public CameraActivity target;

  public View viewChange;
  public View viewImage;
  public View viewFlash;
  public View viewShutter;

  /**
   * findRequiredView and castView throw when an id is missing or has the wrong type. The quoted
   * description names the field or method in the error message.
   */
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    super(target, source);

    this.target = target;

    target.surfaceView = Utils.findRequiredViewAsType(source, R.id.camera_surfaceview, "field 'surfaceView'", CameraSurfaceView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.camera_btn_img, "field 'mImageView' and method 'onCamerOnclick'");
    target.mImageView = Utils.castView(view, R.id.camera_btn_img, "field 'mImageView'", ImageView.class);
    viewImage = view;
    viewImage.setOnClickListener(new ImageClickListener(target));
    view = Utils.findRequiredView(source, R.id.camera_btn_flash, "field 'mImageFlash' and method 'onCamerOnclick'");
    target.mImageFlash = Utils.castView(view, R.id.camera_btn_flash, "field 'mImageFlash'", ImageView.class);
    viewFlash = view;
    viewFlash.setOnClickListener(new FlashClickListener(target));
    view = Utils.findRequiredView(source, R.id.camera_btn_shutter, "field 'mShutterBtn' and method 'onCamerOnclick'");
    target.mShutterBtn = Utils.castView(view, R.id.camera_btn_shutter, "field 'mShutterBtn'", ImageView.class);
    viewShutter = view;
    viewShutter.setOnClickListener(new ShutterClickListener(target));
    target.vTop = Utils.findRequiredView(source, R.id.vTop, "field 'vTop'");
    // The switch button has no field on the activity, so only its listener's view is kept here, in
    // viewChange.
    viewChange = Utils.findRequiredView(source, R.id.camera_btn_change, "method 'onCamerOnclick'");
    viewChange.setOnClickListener(new ChangeClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.title_camera);
    target.mStrNopermission = res.getString(R.string.camera_no_permission);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
    target.openFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public final void unbind() {
    CameraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceView = null;
    target.mImageView = null;
    target.mImageFlash = null;
    target.mShutterBtn = null;
    target.vTop = null;

    viewImage.setOnClickListener(null);
    viewImage = null;
    viewFlash.setOnClickListener(null);
    viewFlash = null;
    viewShutter.setOnClickListener(null);
    viewShutter = null;
    viewChange.setOnClickListener(null);
    viewChange = null;

    super.unbind();
  }
}
