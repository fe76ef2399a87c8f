/*
 * Connects HeartWarningActivity to its layout. The heartwarning_but view serves both as the
 * activity's mBut Button and as a click source, and the two item rows are further click sources.
 * Each source reaches OnClickEvent through its own listener class. Two TextViews fill mHighValuetv
 * and mLowValuetv, and six strings are copied from resources. unbind reverses this once and throws
 * on any later call.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class HeartWarningActivity_ViewBinding extends BaseActivity_ViewBinding {
  public HeartWarningActivity activity;

  public View butView;

  public View item1View;

  public View item2View;

  public HeartWarningActivity_ViewBinding(final HeartWarningActivity target, View source) {
    super(target, source);

    this.activity = target;

    View view;
    view = Utils.findRequiredView(source, R.id.heartwarning_but, "field 'mBut' and method 'OnClickEvent'");
    // castView throws if the view found under heartwarning_but is not a Button. The uncast view is
    // still kept in butView so that unbind can detach its listener.
    target.mBut = Utils.castView(view, R.id.heartwarning_but, "field 'mBut'", Button.class);
    butView = view;
    view.setOnClickListener(new ButClickListener(target));
    target.mHighValuetv = Utils.findRequiredViewAsType(source, R.id.heartwarning_item_content1, "field 'mHighValuetv'", TextView.class);
    target.mLowValuetv = Utils.findRequiredViewAsType(source, R.id.heartwarning_item_content2, "field 'mLowValuetv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.heartwarning_item1, "method 'OnClickEvent'");
    item1View = view;
    view.setOnClickListener(new Item1ClickListener(target));
    view = Utils.findRequiredView(source, R.id.heartwarning_item2, "method 'OnClickEvent'");
    item2View = view;
    view.setOnClickListener(new Item2ClickListener(target));

    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_heartWaring);
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrStartTime = res.getString(R.string.setting_longseat_poptitle1);
    target.mStrEndTime = res.getString(R.string.setting_longseat_poptitle2);
    target.mStrhowlong = res.getString(R.string.setting_longseat_poptitle3);
    // Only one error string is bound here; this activity receives no mStrErr2.
    target.mStrErr1 = res.getString(R.string.setting_invild);

  }

  @Override
  public final void unbind() {
    HeartWarningActivity target = activity;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    activity = null;

    // The activity's fields are cleared and the listeners removed before super.unbind runs. mBut
    // and butView refer to the same view, so both are nulled.
    target.mBut = null;
    target.mHighValuetv = null;
    target.mLowValuetv = null;

    butView.setOnClickListener(null);
    butView = null;
    item1View.setOnClickListener(null);
    item1View = null;
    item2View.setOnClickListener(null);
    item2View = null;

    super.unbind();
  }
}
