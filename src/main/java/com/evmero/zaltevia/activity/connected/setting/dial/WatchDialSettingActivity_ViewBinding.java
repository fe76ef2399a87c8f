/*
 * Binds the dial-setting activity's layout: it looks up each required view in the source, casts it
 * and stores it on the activity, attaches a debouncing click listener to eight of them, and copies
 * a set of string resources into activity fields. The constructor must run before the activity
 * touches those fields; unbind then clears the same view fields and detaches the listeners, and
 * may run only once per binding.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.CommonItemView;
import com.evmero.zaltevia.view.wheelview.LoopView;

public class WatchDialSettingActivity_ViewBinding extends BaseActivity_ViewBinding {

  /**
   * Non-null from construction until unbind, which uses it both as the target to clear and as a
   * guard against clearing twice.
   */
  public WatchDialSettingActivity activity;
  /**
   * Raw views that received click listeners, kept here so unbind can detach the listeners after
   * the matching activity fields have been set to null.
   */
  public View viewRestore;
  public View viewSave;
  public View viewSelectImage;
  public View viewAIImage;
  public View viewVideoImage;
  public View viewTimePosition;
  public View viewTimeUp;
  public View viewTimeDown;

  /**
   * Each lookup goes through Butterknife's Utils, which throws if the id is absent from source or
   * the view has another type; the quoted text names the field and method in that error.
   */
  public WatchDialSettingActivity_ViewBinding(WatchDialSettingActivity activity, View source) {
    super(activity, source);
    this.activity = activity;

    // One view object serves three purposes: it is cast into the activity field, saved for unbind,
    // and given the listener, so all three refer to the same widget.
    View view = Utils.findRequiredView(source, R.id.btnRestore, "field 'btnRestore' and method 'onViewClick'");
    activity.btnRestore = Utils.castView(view, R.id.btnRestore, "field 'btnRestore'", Button.class);
    viewRestore = view;
    // Each item gets its own listener instance, but all eight call the activity's single
    // onViewClick with the clicked view.
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$RestoreClickListener(activity));
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClick'");
    activity.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    viewSave = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$SaveClickListener(activity));
    view = Utils.findRequiredView(source, R.id.civSelectImage, "field 'civSelectImage' and method 'onViewClick'");
    activity.civSelectImage = Utils.castView(view, R.id.civSelectImage, "field 'civSelectImage'", CommonItemView.class);
    viewSelectImage = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$SelectImageClickListener(activity));
    view = Utils.findRequiredView(source, R.id.civAIImage, "field 'civAIImage' and method 'onViewClick'");
    activity.civAIImage = Utils.castView(view, R.id.civAIImage, "field 'civAIImage'", CommonItemView.class);
    viewAIImage = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$AIImageClickListener(activity));
    view = Utils.findRequiredView(source, R.id.civVideoImage, "field 'civVideoImage' and method 'onViewClick'");
    activity.civVideoImage = Utils.castView(view, R.id.civVideoImage, "field 'civVideoImage'", CommonItemView.class);
    viewVideoImage = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$VideoImageClickListener(activity));
    view = Utils.findRequiredView(source, R.id.civTimePosition, "field 'civTimePosition' and method 'onViewClick'");
    activity.civTimePosition = Utils.castView(view, R.id.civTimePosition, "field 'civTimePosition'", CommonItemView.class);
    viewTimePosition = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$TimePositionClickListener(activity));
    view = Utils.findRequiredView(source, R.id.civTimeUp, "field 'civTimeUp' and method 'onViewClick'");
    activity.civTimeUp = Utils.castView(view, R.id.civTimeUp, "field 'civTimeUp'", CommonItemView.class);
    viewTimeUp = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$TimeUpClickListener(activity));
    view = Utils.findRequiredView(source, R.id.civTimeDown, "field 'civTimeDown' and method 'onViewClick'");
    activity.civTimeDown = Utils.castView(view, R.id.civTimeDown, "field 'civTimeDown'", CommonItemView.class);
    viewTimeDown = view;
    view.setOnClickListener(new WatchDialSettingActivity_ViewBinding$TimeDownClickListener(activity));
    // The views from here on are only stored, with no listener, so unbind needs nothing more for
    // them than nulling their fields.
    activity.tvDialTextColor = Utils.findRequiredViewAsType(source, R.id.tvDialTextColor, "field 'tvDialTextColor'", TextView.class);
    activity.vTextColor = Utils.findRequiredViewAsType(source, R.id.vTextColor, "field 'vTextColor'", LinearLayout.class);
    activity.mGridView = Utils.findRequiredViewAsType(source, R.id.gvTextColor, "field 'mGridView'", GridView.class);
    activity.lvTimePosition = Utils.findRequiredViewAsType(source, R.id.lvTimePosition, "field 'lvTimePosition'", LoopView.class);
    activity.lvTimeUp = Utils.findRequiredViewAsType(source, R.id.lvTimeUp, "field 'lvTimeUp'", LoopView.class);
    activity.lvTimeDown = Utils.findRequiredViewAsType(source, R.id.lvTimeDown, "field 'lvTimeDown'", LoopView.class);
    activity.scrollView = Utils.findRequiredViewAsType(source, R.id.slvInfo, "field 'scrollView'", ScrollView.class);
    activity.gWatchTextColor = Utils.findRequiredViewAsType(source, R.id.gWatchTextColor, "field 'gWatchTextColor'", Group.class);

    // Strings are read through the source view's context, so they reflect the resources and locale
    // in effect when binding happens; unbind leaves these fields set.
    Resources res = source.getContext().getResources();
    activity.mStrLeftTop = res.getString(R.string.ai_ui_left_top);
    activity.mStrLeftDown = res.getString(R.string.ai_ui_left_bottom);
    activity.mStrRightTop = res.getString(R.string.ai_ui_right_top);
    activity.mStrRightDown = res.getString(R.string.ai_ui_right_bottom);
    activity.mStrUp = res.getString(R.string.ai_ui_up);
    activity.mStrCenter = res.getString(R.string.ai_ui_middle);
    activity.mStrDown = res.getString(R.string.ai_ui_down);

    activity.mStrBleBattery = res.getString(R.string.ai_ui_blebatter);
    activity.mStrStyle = res.getString(R.string.ai_ui_date_style);
    activity.mStrStep = res.getString(R.string.ai_ui_step);
    activity.mStrSleep = res.getString(R.string.head_title_history_sleep);
    activity.mStrKcal = res.getString(R.string.history_sport_burns);
    activity.mStrHeart = res.getString(R.string.head_title_history_heart);
    activity.mStrDistance = res.getString(R.string.history_sport_distances);

    activity.mStrClose = res.getString(R.string.ai_screenlight_close);

    activity.mStrPermissionCamera = res.getString(R.string.permission_camera);
    activity.mStrPermissionContentCamera = res.getString(R.string.permission_camera_content);
    activity.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    activity.mStrPermissionContentStorage = res.getString(R.string.permission_stroage_content);

    activity.mRecommandStr = res.getString(R.string.pop_recommand);
    activity.mKnowStr = res.getString(R.string.ai_agress);
    // isNotConnected, isLowBattery1 and isLowBattery2 are assigned resource strings here, the same
    // as the fields around them.
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    activity.mStrSaveSuccess = res.getString(R.string.ai_save_success);
    activity.mStrSettingSuccess = res.getString(R.string.command_setting_success);
    activity.mStrUploadFail = res.getString(R.string.command_setting_fail);
    activity.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    activity.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
  }

  /**
   * Reverses the constructor: clears the activity's view fields, then detaches and drops the eight
   * saved click views, then lets the base binding clean up.
   */
  @Override
  public final void unbind() {
    WatchDialSettingActivity activity = this.activity;
    // A second call finds activity already null and throws, so callers must unbind each binding
    // exactly once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first means the guard trips on any later call even if a step below throws.
    this.activity = null;
    activity.btnRestore = null;
    activity.btnSave = null;
    activity.civSelectImage = null;
    activity.civAIImage = null;
    activity.civVideoImage = null;
    activity.civTimePosition = null;
    activity.civTimeUp = null;
    activity.civTimeDown = null;
    activity.tvDialTextColor = null;
    activity.vTextColor = null;
    activity.mGridView = null;
    activity.lvTimePosition = null;
    activity.lvTimeUp = null;
    activity.lvTimeDown = null;
    activity.scrollView = null;
    activity.gWatchTextColor = null;
    // Listeners are removed through the saved views because the activity fields pointing at the
    // same widgets are already null at this point.
    this.viewRestore.setOnClickListener(null);
    this.viewRestore = null;
    this.viewSave.setOnClickListener(null);
    this.viewSave = null;
    this.viewSelectImage.setOnClickListener(null);
    this.viewSelectImage = null;
    this.viewAIImage.setOnClickListener(null);
    this.viewAIImage = null;
    this.viewVideoImage.setOnClickListener(null);
    this.viewVideoImage = null;
    this.viewTimePosition.setOnClickListener(null);
    this.viewTimePosition = null;
    this.viewTimeUp.setOnClickListener(null);
    this.viewTimeUp = null;
    this.viewTimeDown.setOnClickListener(null);
    this.viewTimeDown = null;
    // The base class runs last, after this subclass has released everything it added.
    super.unbind();
  }
}
