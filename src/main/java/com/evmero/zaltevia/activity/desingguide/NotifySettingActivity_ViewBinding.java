/*
 * Binds the notify-setting screen to NotifySettingActivity. The constructor looks up each required
 * view in the source hierarchy and casts it onto the activity's fields. For four of those views it
 * also attaches a debounced click listener that forwards to an activity handler. It then loads
 * localized strings into the activity's string fields. unbind reverses this: it detaches the
 * target, nulls every bound view field, removes the four listeners through the view* fields kept
 * for that purpose, and finally calls the superclass unbind.
 */
package com.evmero.zaltevia.activity.desingguide;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class NotifySettingActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held until unbind, where a null value marks the bindings as already cleared.
   */
  public NotifySettingActivity target;

  /**
   * Kept only so unbind can remove the click listener from the same view it was set on; the same
   * holds for the other view* fields.
   */
  public View viewLayoutOther;

  public View viewImageViewOther;

  public View viewBaseHelperTv;

  public View viewButton;

  public NotifySettingActivity_ViewBinding(final NotifySettingActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.notity_set_gridview, "field 'mGridView'", GridView.class);
    // The description string names both the field and the handler, so a layout without this id
    // fails here with a readable message rather than later with a null field.
    view = Utils.findRequiredView(source, R.id.msg_setting_other_lay, "field 'mLayoutOther' and method 'toPackageSelectList'");
    target.mLayoutOther = Utils.castView(view, R.id.msg_setting_other_lay, "field 'mLayoutOther'", RelativeLayout.class);
    viewLayoutOther = view;
    // DebouncingOnClickListener drops clicks that arrive before an earlier click has been
    // released, so a quick double tap runs toPackageSelectList once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPackageSelectList();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_app_other_select, "field 'mImageViewOther' and method 'updateSelectOther'");
    target.mImageViewOther = Utils.castView(view, R.id.notify_app_other_select, "field 'mImageViewOther'", ImageView.class);
    viewImageViewOther = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.updateSelectOther();
      }
    });
    target.mNotifyContentTv = Utils.findRequiredViewAsType(source, R.id.notify_content, "field 'mNotifyContentTv'", TextView.class);
    // This header view is bound both as a field and as the trigger for skip.
    view = Utils.findRequiredView(source, R.id.head_img_right_tv, "field 'baseHelperTv' and method 'skip'");
    target.baseHelperTv = Utils.castView(view, R.id.head_img_right_tv, "field 'baseHelperTv'", TextView.class);
    viewBaseHelperTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.skip();
      }
    });
    view = Utils.findRequiredView(source, R.id.notify_confirm, "field 'mButton' and method 'comfirm'");
    target.mButton = Utils.castView(view, R.id.notify_confirm, "field 'mButton'", Button.class);
    viewButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.comfirm();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Loads the same resource as mStrMsgSetting further down, so the two fields hold equal text.
    target.mStrHeadTitle = res.getString(R.string.head_title_msgetting);
    target.mStrNotifyTip = res.getString(R.string.ai_operation_noti_settings_tip);
    target.skipStr = res.getString(R.string.women_status_skip);
    target.mStrMydevice = res.getString(R.string.head_title_mydevice);
    target.mStrMsgSetting = res.getString(R.string.head_title_msgetting);
    target.exitApp = res.getString(R.string.exit_app);
    target.mPermissionRequestStr = res.getString(R.string.permission_notify_request);
    target.mStrPhone = res.getString(R.string.permission_phone);
    target.mStrSms = res.getString(R.string.permission_sms);
    target.mStrContact = res.getString(R.string.permission_read_contact);
    target.mStrCallLog = res.getString(R.string.call_log);
    target.mSettingStr = res.getString(R.string.autoreboot_setting);
    target.mKnowStr = res.getString(R.string.ai_agress);
  }

  @Override
  public final void unbind() {
    NotifySettingActivity target = this.target;
    // A second unbind throws instead of running against a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mGridView = null;
    target.mLayoutOther = null;
    target.mImageViewOther = null;
    target.mNotifyContentTv = null;
    target.baseHelperTv = null;
    target.mButton = null;

    // Each anonymous listener captures the activity, so removing it stops the views from keeping
    // the activity reachable after unbind.
    viewLayoutOther.setOnClickListener(null);
    viewLayoutOther = null;
    viewImageViewOther.setOnClickListener(null);
    viewImageViewOther = null;
    viewBaseHelperTv.setOnClickListener(null);
    viewBaseHelperTv = null;
    viewButton.setOnClickListener(null);
    viewButton = null;

    // The superclass unbind runs last, after this class has released its own fields and listeners.
    super.unbind();
  }
}
