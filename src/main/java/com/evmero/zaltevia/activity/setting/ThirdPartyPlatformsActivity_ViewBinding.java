/*
 * Binds ThirdPartyPlatformsActivity's views with ButterKnife. The constructor finds the WeChat and
 * Strava rows and their icons in the inflated source view, stores them in the activity's fields
 * and attaches click listeners, and unbind reverses this. The two row views are also kept here so
 * that their listeners can be detached later. unbind may run at most once after construction.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ThirdPartyPlatformsActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ThirdPartyPlatformsActivity activity;

  public View viewClStrava;

  public View viewClWechat;

  public ThirdPartyPlatformsActivity_ViewBinding(final ThirdPartyPlatformsActivity activity,
      View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // findRequiredView fails with an error naming this description string if the id is absent from
    // the layout, so a renamed id shows up at binding time.
    view = Utils.findRequiredView(source, R.id.clWechat, "field 'clWechat' and method 'onItemClick'");
    activity.clWechat = Utils.castView(view, R.id.clWechat, "field 'clWechat'", ConstraintLayout.class);
    viewClWechat = view;
    view.setOnClickListener(new WechatClickListener(activity));
    view = Utils.findRequiredView(source, R.id.clStrava, "field 'clStrava' and method 'onItemClick'");
    activity.clStrava = Utils.castView(view, R.id.clStrava, "field 'clStrava'", ConstraintLayout.class);
    viewClStrava = view;
    view.setOnClickListener(new StravaClickListener(activity));
    activity.ivWechat = Utils.findRequiredViewAsType(source, R.id.ivWechat, "field 'ivWechat'", ImageView.class);
    activity.ivStrava = Utils.findRequiredViewAsType(source, R.id.ivStrava, "field 'ivStrava'", ImageView.class);
  }

  @Override
  public final void unbind() {
    ThirdPartyPlatformsActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Nulling the reference first makes a second unbind call hit the exception above.
    this.activity = null;

    activity.clWechat = null;
    activity.clStrava = null;
    activity.ivWechat = null;
    activity.ivStrava = null;

    viewClWechat.setOnClickListener(null);
    viewClWechat = null;
    viewClStrava.setOnClickListener(null);
    viewClStrava = null;

    super.unbind();
  }
}
