/*
 * Binds a BaseActivity's header views, its back click and its string resources when constructed,
 * and undoes the view part in unbind(). The constructor looks up five required header views in the
 * source view and attaches a BackClickListener to the back layout. It then copies eight strings
 * from the source context's resources into the target's fields. unbind() clears the stored target
 * first, so a second call throws IllegalStateException. The string fields stay set after
 * unbinding.
 */
package com.evmero.zaltevia.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.MarqueeText;

public class BaseActivity_ViewBinding implements Unbinder {
   private BaseActivity target;
   private View backLayoutView;

   public BaseActivity_ViewBinding(BaseActivity target) {
      // With no source given, views are searched from the activity window's decor view, so the
      // content view must already be set.
      this(target, target.getWindow().getDecorView());
   }

   public BaseActivity_ViewBinding(BaseActivity target, View source) {
      this.target = target;
      target.baseHeadTv = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'baseHeadTv'", MarqueeText.class);
      target.baseImgLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'baseImgLeft'", ImageView.class);
      target.baseImgRight = Utils.findRequiredViewAsType(source, R.id.head_img_right, "field 'baseImgRight'", ImageView.class);
      target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", RelativeLayout.class);
      target.tvRight = Utils.findRequiredViewAsType(source, R.id.head_img_right_tv, "field 'tvRight'", MarqueeText.class);
      // Kept in a field so unbind() can remove its click listener later.
      View view = Utils.findRequiredView(source, R.id.head_img_backlayout, "method 'back'");
      this.backLayoutView = view;
      view.setOnClickListener(new BackClickListener(target));
      Context context = source.getContext();
      Resources res = context.getResources();
      // Strings are resolved through the source view's context, not through the activity itself.
      target.cameraPermissionTips = res.getString(R.string.ai_camera_permission_needed);
      target.mStrPermissionCamera = res.getString(R.string.permission_camera);
      target.mStrPermissionContentCamera = res.getString(R.string.setui_permission_camera_main);
      target.mRecommandStr = res.getString(R.string.pop_recommand);
      target.mKnowStr = res.getString(R.string.ai_agress);
      target.mSettingStr = res.getString(R.string.autoreboot_setting);
      target.strAGPSExpiredMsg = res.getString(R.string.ai_alert_agps_expired_message);
      target.strAGPSExpired = res.getString(R.string.ai_alert_agps_expired_title);
   }

   @Override
   public void unbind() {
      BaseActivity target = this.target;
      // Nulling target first makes any later call fail here instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.baseHeadTv = null;
      target.baseImgLeft = null;
      target.baseImgRight = null;
      target.mHeadLayout = null;
      target.tvRight = null;
      this.backLayoutView.setOnClickListener(null);
      this.backLayoutView = null;
   }
}
