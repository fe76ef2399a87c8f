/*
 * A binding made once from the fragment and its inflated root view looks up fifteen required views
 * and stores them in the fragment's fields. It gives eight of them each a debounced click
 * listener, and it copies localized strings from resources into more fragment fields. The eight
 * clickable views are also kept here so that unbind can detach their listeners later. unbind must
 * follow construction and may run only once. It clears the target first, so a second call throws.
 * It nulls the view fields but leaves the string fields set.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.CommonItemView;
import com.evmero.zaltevia.view.wheelview.LoopView;

/**
 * Binds PrilaBexFragment's views, click handlers and strings from the inflated layout, and undoes
 * the view and listener parts in unbind.
 */
public class PrilaBexFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bindings; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  public PrilaBexFragment target;

  /**
   * These clickable views are kept only so that unbind can remove their listeners; the fragment's
   * own fields for the same views are nulled separately.
   */
  public View restoreView;

  public View saveView;

  public View selectImageView;

  public View aiImageView;

  public View videoImageView;

  public View timePositionView;

  public View timeUpView;

  public View timeDownView;

  /**
   * findRequiredView throws if an id is missing from source, so the layout must contain all
   * fifteen ids. castView then checks the view's type before it is assigned to the fragment field.
   */
  public PrilaBexFragment_ViewBinding(final PrilaBexFragment target, View source) {
    this.target = target;

    View view;
    // Each of the eight clickable views follows one pattern: find it, cast it into the fragment
    // field, keep it here for unbind, then attach a listener that routes to onViewClick.
    view = Utils.findRequiredView(source, R.id.btnRestore, "field 'btnRestore' and method 'onViewClick'");
    target.btnRestore = Utils.castView(view, R.id.btnRestore, "field 'btnRestore'", Button.class);
    restoreView = view;
    // Every listener calls the same fragment method, so the fragment can tell clicks apart only
    // through the view passed in.
    view.setOnClickListener(new RestoreClickListener(target));
    view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'onViewClick'");
    target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
    saveView = view;
    view.setOnClickListener(new SaveClickListener(target));
    view = Utils.findRequiredView(source, R.id.civSelectImage, "field 'civSelectImage' and method 'onViewClick'");
    target.civSelectImage = Utils.castView(view, R.id.civSelectImage, "field 'civSelectImage'", CommonItemView.class);
    selectImageView = view;
    view.setOnClickListener(new SelectImageClickListener(target));
    view = Utils.findRequiredView(source, R.id.civAIImage, "field 'civAIImage' and method 'onViewClick'");
    target.civAIImage = Utils.castView(view, R.id.civAIImage, "field 'civAIImage'", CommonItemView.class);
    aiImageView = view;
    view.setOnClickListener(new AIImageClickListener(target));
    view = Utils.findRequiredView(source, R.id.civVideoImage, "field 'civVideoImage' and method 'onViewClick'");
    target.civVideoImage = Utils.castView(view, R.id.civVideoImage, "field 'civVideoImage'", CommonItemView.class);
    videoImageView = view;
    view.setOnClickListener(new VideoImageClickListener(target));
    view = Utils.findRequiredView(source, R.id.civTimePosition, "field 'civTimePosition' and method 'onViewClick'");
    target.civTimePosition = Utils.castView(view, R.id.civTimePosition, "field 'civTimePosition'", CommonItemView.class);
    timePositionView = view;
    view.setOnClickListener(new TimePositionClickListener(target));
    view = Utils.findRequiredView(source, R.id.civTimeUp, "field 'civTimeUp' and method 'onViewClick'");
    target.civTimeUp = Utils.castView(view, R.id.civTimeUp, "field 'civTimeUp'", CommonItemView.class);
    timeUpView = view;
    view.setOnClickListener(new TimeUpClickListener(target));
    view = Utils.findRequiredView(source, R.id.civTimeDown, "field 'civTimeDown' and method 'onViewClick'");
    target.civTimeDown = Utils.castView(view, R.id.civTimeDown, "field 'civTimeDown'", CommonItemView.class);
    timeDownView = view;
    view.setOnClickListener(new TimeDownClickListener(target));
    // The remaining seven views are only looked up and type-checked. They get no listener and are
    // not kept here, so unbind only nulls the fragment fields.
    target.tvDialTextColor = Utils.findRequiredViewAsType(source, R.id.tvDialTextColor, "field 'tvDialTextColor'", TextView.class);
    target.vTextColor = Utils.findRequiredViewAsType(source, R.id.vTextColor, "field 'vTextColor'", LinearLayout.class);
    // The field name differs from the layout id: gvTextColor fills mGridView.
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.gvTextColor, "field 'mGridView'", GridView.class);
    target.lvTimePosition = Utils.findRequiredViewAsType(source, R.id.lvTimePosition, "field 'lvTimePosition'", LoopView.class);
    target.lvTimeUp = Utils.findRequiredViewAsType(source, R.id.lvTimeUp, "field 'lvTimeUp'", LoopView.class);
    target.lvTimeDown = Utils.findRequiredViewAsType(source, R.id.lvTimeDown, "field 'lvTimeDown'", LoopView.class);
    // Here too the id and field differ: slvInfo fills scrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.slvInfo, "field 'scrollView'", ScrollView.class);

    // Strings are resolved through the root view's context, so they match that context's
    // configuration at bind time. Later configuration changes reach these plain string fields only
    // through a new binding.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrLeftTop = res.getString(R.string.ai_ui_left_top);
    target.mStrLeftDown = res.getString(R.string.ai_ui_left_bottom);
    target.mStrRightTop = res.getString(R.string.ai_ui_right_top);
    target.mStrRightDown = res.getString(R.string.ai_ui_right_bottom);
    target.mStrUp = res.getString(R.string.ai_ui_up);
    target.mStrCenter = res.getString(R.string.ai_ui_middle);
    target.mStrDown = res.getString(R.string.ai_ui_down);
    target.mStrBleBattery = res.getString(R.string.ai_ui_blebatter);
    target.mStrStyle = res.getString(R.string.ai_ui_date_style);
    target.mStrStep = res.getString(R.string.ai_ui_step);
    // Some labels reuse strings from other screens' resource ids, such as those for sleep,
    // calories, heart and distance.
    target.mStrSleep = res.getString(R.string.head_title_history_sleep);
    target.mStrKcal = res.getString(R.string.history_sport_burns);
    target.mStrHeart = res.getString(R.string.head_title_history_heart);
    target.mStrDistance = res.getString(R.string.history_sport_distances);

    target.mStrClose = res.getString(R.string.ai_screenlight_close);
    target.mStrPermissionCamera = res.getString(R.string.permission_camera);
    target.mStrPermissionContentCamera = res.getString(R.string.permission_camera_content);
    target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    target.mStrPermissionContentStorage = res.getString(R.string.permission_stroage_content);

    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mKnowStr = res.getString(R.string.ai_agress);

    // isNotConnected, isLowBattery1 and isLowBattery2 are assigned string resources, as the other
    // fields are.
    target.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    target.mStrSaveSuccess = res.getString(R.string.ai_save_success);
    target.mStrSettingSuccess = res.getString(R.string.command_setting_success);
    target.mStrUploadFail = res.getString(R.string.command_setting_fail);
    target.isLowBattery1 = res.getString(R.string.ai_ui_low_battery_remind_1);
    target.isLowBattery2 = res.getString(R.string.ai_ui_low_battery_remind_2);
  }

  @Override
  public final void unbind() {
    // The local copy lets the field be cleared before the fragment's fields are nulled. Clearing
    // this.target first makes a second unbind throw instead of calling setOnClickListener on views
    // that are already null.
    PrilaBexFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view references are released; the string fields copied in the constructor keep their
    // values.
    target.btnRestore = null;
    target.btnSave = null;
    target.civSelectImage = null;
    target.civAIImage = null;
    target.civVideoImage = null;
    target.civTimePosition = null;
    target.civTimeUp = null;
    target.civTimeDown = null;
    target.tvDialTextColor = null;
    target.vTextColor = null;
    target.mGridView = null;
    target.lvTimePosition = null;
    target.lvTimeUp = null;
    target.lvTimeDown = null;
    target.scrollView = null;

    // Detaching each listener drops an object that references the fragment, so these views no
    // longer keep the fragment reachable.
    restoreView.setOnClickListener(null);
    restoreView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    selectImageView.setOnClickListener(null);
    selectImageView = null;
    aiImageView.setOnClickListener(null);
    aiImageView = null;
    videoImageView.setOnClickListener(null);
    videoImageView = null;
    timePositionView.setOnClickListener(null);
    timePositionView = null;
    timeUpView.setOnClickListener(null);
    timeUpView = null;
    timeDownView.setOnClickListener(null);
    timeDownView = null;
  }
}
