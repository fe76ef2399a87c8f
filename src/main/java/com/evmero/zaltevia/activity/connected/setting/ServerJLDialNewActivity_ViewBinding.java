/*
 * Binds the views of ServerJLDialNewActivity by storing nine views on the activity: the list,
 * loading image, loading text, reload button, loading container, refresh layout, history icon,
 * scroll-to-top button and title area. It also copies fourteen strings from resources. Only the
 * reload button gets a listener, a debounced one that calls onLoadBut; unlike
 * ServerDialNewActivity_ViewBinding, this binding wires no back icon. unbind nulls the nine views,
 * detaches the reload listener and then calls the base unbind.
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

public class ServerJLDialNewActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ServerJLDialNewActivity activity;

  /**
   * The reload button view, the same object as activity.btnReload, kept so unbind can still reach
   * it after the activity field is cleared.
   */
  public View reloadView;

  public ServerJLDialNewActivity_ViewBinding(ServerJLDialNewActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    activity.rvDialFaces = Utils.findRequiredViewAsType(source, R.id.rvDialFaces, "field 'rvDialFaces'", RecyclerView.class);
    activity.ivLoading = Utils.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", ImageView.class);
    activity.tvLoadingState = Utils.findRequiredViewAsType(source, R.id.tvLoadingState, "field 'tvLoadingState'", TextView.class);
    // Looking the view up once and casting it separately lets the same view serve both the
    // btnReload field and the onLoadBut listener.
    View view = Utils.findRequiredView(source, R.id.btnReload, "field 'btnReload' and method 'onLoadBut'");
    activity.btnReload = Utils.castView(view, R.id.btnReload, "field 'btnReload'", Button.class);
    reloadView = view;
    view.setOnClickListener(new ServerJLDialNewReloadClickListener(activity));
    // vLoading and titleLayout are stored as plain View, so only their presence is checked.
    activity.vLoading = Utils.findRequiredView(source, R.id.clLoading, "field 'vLoading'");
    activity.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    activity.ivHistory = Utils.findRequiredViewAsType(source, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
    activity.btn2Top = Utils.findRequiredViewAsType(source, R.id.btn2Top, "field 'btn2Top'", ImageView.class);
    activity.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");

    // The strings come from the source view's context, so they reflect the configuration that is
    // active when binding runs.
    Context context = source.getContext();
    Resources res = context.getResources();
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
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    activity.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    activity.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
    activity.mStrNetWork = res.getString(R.string.command_network_err);
  }

  @Override
  public final void unbind() {
    ServerJLDialNewActivity activity = this.activity;
    // Clearing the reference first makes any later unbind throw here.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvDialFaces = null;
    activity.ivLoading = null;
    activity.tvLoadingState = null;
    activity.btnReload = null;
    activity.vLoading = null;
    activity.refreshLayout = null;
    activity.ivHistory = null;
    activity.btn2Top = null;
    activity.titleLayout = null;

    // This runs after the fields are nulled because it reads reloadView rather than the now-null
    // activity.btnReload.
    reloadView.setOnClickListener(null);
    reloadView = null;

    super.unbind();
  }
}
