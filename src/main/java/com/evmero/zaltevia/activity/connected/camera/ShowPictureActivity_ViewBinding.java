/*
 * Connects ShowPictureActivity to its layout. It finds the grid by id, throwing if the grid is
 * missing or not a GridView, and copies seven string resources from the source view's context into
 * the activity's fields. unbind nulls only the grid and leaves the strings set. A second unbind
 * call throws IllegalStateException.
 */
package com.evmero.zaltevia.activity.connected.camera;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.GridView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ShowPictureActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ShowPictureActivity target;

  public ShowPictureActivity_ViewBinding(ShowPictureActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mPhotoWall = Utils.findRequiredViewAsType(source, R.id.photo_wall_grid, "field 'mPhotoWall'", GridView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.title_camera_picture);
    target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    target.mStrPermissionContent = res.getString(R.string.bleconnect_to_camera_str);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mKnowStr = res.getString(R.string.ai_agress);
    target.mSettingStr = res.getString(R.string.autoreboot_setting);
    target.cameraPermissionTips = res.getString(R.string.ai_camera_permission_needed);
  }

  @Override
  public final void unbind() {
    ShowPictureActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the grid field, so a second unbind fails the check above and never
    // touches the activity again.
    this.target = null;

    target.mPhotoWall = null;

    super.unbind();
  }
}
