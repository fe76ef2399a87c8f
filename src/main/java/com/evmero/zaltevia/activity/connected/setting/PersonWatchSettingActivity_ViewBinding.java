/*
 * Binds PersonWatchSettingActivity to its layout with one view lookup, the settings RecyclerView,
 * and no click listeners. Most of the work is copying thirty-nine string resources into the
 * activity: toggle labels, tip and dialog texts, and setting result messages. unbind clears only
 * the RecyclerView field and the activity reference, then defers to the base binding; the strings
 * remain.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class PersonWatchSettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Reference to the bound activity; unbind checks it for null to refuse a second call, then
   * clears it.
   */
  public PersonWatchSettingActivity activity;

  public PersonWatchSettingActivity_ViewBinding(PersonWatchSettingActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Throws if personwatchsetting_list is missing or is not a RecyclerView; the quoted text names
    // the field in that error.
    activity.mPwsettingRecylerView = Utils.findRequiredViewAsType(source, R.id.personwatchsetting_list, "field 'mPwsettingRecylerView'", RecyclerView.class);

    // Strings come from the resources of the view's context and are read once, so a later resource
    // change does not update these copies.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each field takes exactly one resource with no fallback; a missing resource makes getString
    // throw Resources.NotFoundException during binding.
    activity.mStrHeadTitle = res.getString(R.string.ai_health_settings);
    activity.mStrAllDaySPOH = res.getString(R.string.ai_all_day_oxygen_monitor);
    activity.checkWear = res.getString(R.string.bleconnected_item_checkwear);
    activity.nightTurnWirst = res.getString(R.string.bleconnected_item_nightTurnWirst);
    activity.findPhone = res.getString(R.string.bleconnected_item_findphone);
    activity.hour24 = res.getString(R.string.pwsetting_hour24);
    activity.fiveHeart = res.getString(R.string.pwsetting_heart);
    activity.hrv = res.getString(R.string.ai_hrv_auto_monitor);
    activity.fiveBp = res.getString(R.string.pwsetting_bp);
    activity.sportOverRemain = res.getString(R.string.pwsetting_overremain);
    activity.voicebpheart = res.getString(R.string.pwsetting_voicebpheart);
    activity.findphoneui = res.getString(R.string.pwsetting_findphoneui);
    activity.stopwatch = res.getString(R.string.pwsetting_stopwatch);
    activity.spo2hMonitor = res.getString(R.string.pwsetting_spo2h_monitor);
    activity.bloodGlucoseMonitor = res.getString(R.string.ai_blood_glucose_monitor);
    activity.bloodCompositionMonitor = res.getString(R.string.ai_blood_components_monitor);
    activity.autoIncalling = res.getString(R.string.ai_switch_call_auto_answer);
    activity.disconnectRemind = res.getString(R.string.ai_disconnect_remind);
    activity.ppg = res.getString(R.string.ai_science_sleep);
    activity.musicControl = res.getString(R.string.ai_music_control);
    activity.longclick = res.getString(R.string.ai_longpress_unlock);
    activity.msgScreenLightStr = res.getString(R.string.ai_message_screen_bright);
    activity.mTempAutoTest = res.getString(R.string.ai_temperature_auto_test);
    activity.fallRemind = res.getString(R.string.ai_fall_alert);
    activity.strPressure = res.getString(R.string.ai_pressure_auto_monitoring);
    // Same disconnect message resource that the other setting bindings use.
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    activity.mStringContent = res.getString(R.string.pwsetting_remain);
    // This dialog title and OK come from the main_oad_dialog resources, while a second title, OK
    // and No set comes from fgm_home_binder_dialog.
    activity.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    activity.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    activity.longClickContent = res.getString(R.string.ai_longpress_uplock_open_tip);
    activity.mStrContent = res.getString(R.string.ai_message_screen_bright_close_tip);
    activity.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
    activity.mDialogContent = res.getString(R.string.ai_switch_call_auto_answer_tip);
    activity.mDialogoK = res.getString(R.string.fgm_home_binder_dialog_ok);
    activity.mDialogNo = res.getString(R.string.fgm_home_binder_dialog_no);
    activity.mDialogPPGTip = res.getString(R.string.ai_science_sleep_close_tip);
    activity.mDialogPPGOpenTip = res.getString(R.string.ai_science_sleep_open_tip);
    // Result messages for a setting command, one for success and one for failure.
    activity.mSettingSuccess = res.getString(R.string.command_setting_success);
    activity.mSettingFail = res.getString(R.string.command_setting_fail);
  }

  @Override
  public final void unbind() {
    PersonWatchSettingActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    // Only the RecyclerView is cleared, since there are no listeners to remove.
    activity.mPwsettingRecylerView = null;

    super.unbind();
  }
}
