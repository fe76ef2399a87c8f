/*
 * Binds the views of ServerJLHistoryDialActivity by storing ten views on the activity: the list,
 * manage, title and select-all texts, select-all image, delete button, bottom bar, empty-state
 * text and image, and the title area. It also copies fourteen strings from resources. No click
 * listeners are attached, so the binding keeps no view of its own. unbind only nulls the ten
 * activity fields before calling the base unbind.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ServerJLHistoryDialActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * This is non-null from construction until the first unbind, which uses it both to reach the
   * fields and as its already-cleared flag.
   */
  public ServerJLHistoryDialActivity activity;

  public ServerJLHistoryDialActivity_ViewBinding(ServerJLHistoryDialActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // If any of these ids is absent from the inflated layout, construction throws
    // IllegalStateException and leaves the fields assigned before it already set.
    activity.rvDialFaces = Utils.findRequiredViewAsType(source, R.id.rvDialFaces, "field 'rvDialFaces'", RecyclerView.class);
    activity.tvManager = Utils.findRequiredViewAsType(source, R.id.tvManager, "field 'tvManager'", TextView.class);
    activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    activity.tvCheckAll = Utils.findRequiredViewAsType(source, R.id.tvCheckAll, "field 'tvCheckAll'", TextView.class);
    // A view that is not an ImageView or a subclass of one fails the cast with an
    // IllegalStateException naming cbCheckAll.
    activity.cbCheckAll = Utils.findRequiredViewAsType(source, R.id.cbCheckAll, "field 'cbCheckAll'", ImageView.class);
    activity.btnDelete = Utils.findRequiredViewAsType(source, R.id.btnDelete, "field 'btnDelete'", Button.class);
    activity.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    activity.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tvEmptyTips, "field 'tvEmptyTips'", TextView.class);
    activity.ivEmpty = Utils.findRequiredViewAsType(source, R.id.ivEmpty, "field 'ivEmpty'", ImageView.class);
    activity.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");

    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrWatchUILoading = res.getString(R.string.ai_ui_loading);
    // The load-failure text is ai_ui_loadfail here, as in the other history screen.
    activity.mStrWatchUILoadFail = res.getString(R.string.ai_ui_loadfail);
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
    ServerJLHistoryDialActivity activity = this.activity;
    // Second calls throw, because the first call cleared this.activity before anything else.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.rvDialFaces = null;
    activity.tvManager = null;
    activity.tvTitle = null;
    activity.tvCheckAll = null;
    activity.cbCheckAll = null;
    activity.btnDelete = null;
    activity.clBottom = null;
    activity.tvEmptyTips = null;
    activity.ivEmpty = null;
    activity.titleLayout = null;

    // The base unbind is called last, after this class has released all of its own fields.
    super.unbind();
  }
}
