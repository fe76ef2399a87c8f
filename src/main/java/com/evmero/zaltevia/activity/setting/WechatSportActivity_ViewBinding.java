/*
 * Binds WechatSportActivity to its layout. The constructor first finds the bind text view, which
 * serves both as the mBinderTv field and as the click target routed to onBinder through
 * BinderClickListener. It then finds the progress bar and loads six string resources from the
 * source view's context. unbind releases the two views and the click listener, and it throws on a
 * repeated call.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class WechatSportActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WechatSportActivity activity;

  public View viewWechatsportBinder;

  public WechatSportActivity_ViewBinding(final WechatSportActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // One lookup serves both the field and the click method, so castView then checks that the
    // found view is a TextView.
    view = Utils.findRequiredView(source, R.id.wechatsport_binder, "field 'mBinderTv' and method 'onBinder'");
    activity.mBinderTv = Utils.castView(view, R.id.wechatsport_binder, "field 'mBinderTv'", TextView.class);
    viewWechatsportBinder = view;
    view.setOnClickListener(new BinderClickListener(activity));
    activity.mProgressbar = Utils.findRequiredViewAsType(source, R.id.wechatsport_progress, "field 'mProgressbar'", ProgressBar.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_wechatsport_title);
    activity.mBindDevice = res.getString(R.string.wechatsport_bind);
    activity.mUnBindDevice = res.getString(R.string.wechatsport_unbind);
    activity.mNetworkOvertimeErr = res.getString(R.string.command_network_err_conectoutime);
    activity.mNetworkErr = res.getString(R.string.command_network_err);
    activity.mBinderFail = res.getString(R.string.main_binder_fail);
  }

  @Override
  public final void unbind() {
    WechatSportActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared before the fields, so a second unbind fails fast instead of touching views that were
    // already released.
    this.activity = null;

    activity.mBinderTv = null;
    activity.mProgressbar = null;

    viewWechatsportBinder.setOnClickListener(null);
    viewWechatsportBinder = null;

    super.unbind();
  }
}
