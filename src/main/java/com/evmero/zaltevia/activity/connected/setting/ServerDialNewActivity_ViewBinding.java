/*
 * Binds the dial list screen by storing nine views on the activity: the list, loading image,
 * history icon, loading text, reload button, loading container, refresh layout, title area and
 * scroll-to-top button. It also copies fourteen strings in from resources. Two views get debounced
 * click listeners: reload calls onLoadBut and back calls finishActivity. unbind nulls every stored
 * view, detaches both listeners and then hands off to the base binding.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ServerDialNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ServerDialNewActivity activity;

  /**
   * The reload button view, the same object stored as activity.btnReload, kept so unbind can still
   * reach it after that field is nulled.
   */
  public View reloadView;

  /**
   * The back icon view, which no activity field holds, so this is the only reference unbind has
   * for removing its listener.
   */
  public View backView;

  public ServerDialNewActivity_ViewBinding(ServerDialNewActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each required lookup throws IllegalStateException when the id is absent from the layout, and
    // the quoted description names the field in the message.
    activity.rvDialFaces = Utils.findRequiredViewAsType(source, R.id.rvDialFaces, "field 'rvDialFaces'", RecyclerView.class);
    activity.mAnimationImg = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'mAnimationImg'", ImageView.class);
    activity.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    activity.tvLoadingState = Utils.findRequiredViewAsType(source, R.id.tvLoadingState, "field 'tvLoadingState'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onLoadBut'");
    activity.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", Button.class);
    reloadView = view;
    view.setOnClickListener(new ServerDialNewReloadClickListener(activity));
    activity.vLoading = Utils.findRequiredView(source, R.id.clLoading, "field 'vLoading'");
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
    activity.btn2Top = Utils.findRequiredViewAsType(source, R.id.btn2Top, "field 'btn2Top'", ImageView.class);
    // The local variable is reused for the back icon, which is safe because reloadView already
    // holds the reload button.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'finishActivity'");
    backView = view;
    view.setOnClickListener(new ServerDialNewBackClickListener(activity));

    Context context = source.getContext();
    Resources res = context.getResources();
    // The load-failure text here comes from ai_dial_market_loading_faild, whereas the history
    // screens use ai_ui_loadfail.
    activity.mStrWatchUILoading = res.getString(R.string.ai_ui_loading);
    activity.mStrWatchUILoadFail = res.getString(R.string.ai_dial_market_loading_faild);
    activity.mStrSurplusTime = res.getString(R.string.ai_ui_time_surplus);
    activity.mStrStartUpload = res.getString(R.string.oad_button);
    activity.mStrNotFinishUpload = res.getString(R.string.ai_ui_not_finish);
    activity.mStrUploadSuccess = res.getString(R.string.command_setting_success);
    activity.mStrUploadFail = res.getString(R.string.command_setting_fail);
    activity.mStrFillTooLarge = res.getString(R.string.ai_ui_file_tolarge);
    activity.mStrMinute = res.getString(R.string.count_down_minute);
    activity.mStrSecond = res.getString(R.string.count_down_seconds);
    activity.mStrNetWork = res.getString(R.string.command_network_err);
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    activity.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    activity.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
  }

  @Override
  public final void unbind() {
    ServerDialNewActivity activity = this.activity;
    // Because this.activity is nulled before anything else, a second unbind call hits this check
    // and throws instead of touching cleared fields.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvDialFaces = null;
    activity.mAnimationImg = null;
    activity.ivHistory = null;
    activity.tvLoadingState = null;
    activity.btnReload = null;
    activity.vLoading = null;
    activity.refreshLayout = null;
    activity.titleLayout = null;
    activity.btn2Top = null;

    // Removing the listener drops the activity reference that the listener object holds.
    reloadView.setOnClickListener(null);
    reloadView = null;

    backView.setOnClickListener(null);
    backView = null;

    // The base class's unbind runs last, after this class has released everything it bound.
    super.unbind();
  }
}
