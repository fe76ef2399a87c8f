/*
 * Binds LaunchActivity's three required views and three string resources from a given source view,
 * and clears the view fields in unbind(). Only the two-argument constructor exists, so the caller
 * must supply the root view. unbind() nulls the stored target first, so calling it twice throws
 * IllegalStateException. The string fields stay set.
 */
package com.evmero.zaltevia.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class LaunchActivity_ViewBinding implements Unbinder {
   public LaunchActivity target;

   public LaunchActivity_ViewBinding(LaunchActivity target, View source) {
      this.target = target;
      // Bound as a plain View, so no cast type is checked for the background.
      target.mRelative = Utils.findRequiredView(source, R.id.launch_bg, "field 'mRelative'");
      target.ivLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'ivLogo'", ImageView.class);
      target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
      Context context = source.getContext();
      Resources res = context.getResources();
      target.mSettingStr = res.getString(R.string.autoreboot_setting);
      target.title = res.getString(R.string.permission_control_notify);
      target.tips = res.getString(R.string.request_post_notify_permission);
   }

   @Override
   public final void unbind() {
      LaunchActivity target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      this.target = null;
      target.mRelative = null;
      target.ivLogo = null;
      target.tvInfo = null;
   }
}
