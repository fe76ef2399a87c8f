/*
 * Fills WhiteListHelpActivity's annotated fields at bind time and clears its view fields on
 * unbind. The constructor resolves nineteen required TextViews from source and hooks the header's
 * right image to onHelp through HelpClickListener. It then reads two colours and twenty-one
 * strings from the source view's context. The header view is the only view kept in this class,
 * because it is the only one given a listener.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class WhiteListHelpActivity_ViewBinding extends BaseActivity_ViewBinding {
  public WhiteListHelpActivity target;

  public View headImgRightView;

  /**
   * Runs after super(target, source), so the base binding's work comes first. Every lookup goes
   * through source, which must contain each id below, or Utils throws IllegalStateException naming
   * the missing field.
   */
  public WhiteListHelpActivity_ViewBinding(final WhiteListHelpActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts. A view with the right id but a type that is not
    // a TextView also fails here.
    target.mPermissionSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_2, "field 'mPermissionSMS'", TextView.class);
    target.mPermissionContactSMS = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_2_1, "field 'mPermissionContactSMS'", TextView.class);
    target.mPermissionPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_2, "field 'mPermissionPhone'", TextView.class);
    target.mPermissionCallLog = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_3, "field 'mPermissionCallLog'", TextView.class);
    target.mPermissionContactPhone = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_1_1, "field 'mPermissionContactPhone'", TextView.class);
    target.mPermissionNotifition = Utils.findRequiredViewAsType(source, R.id.autoboot_help_text_0_2, "field 'mPermissionNotifition'", TextView.class);
    target.mAutobootTitleXX = Utils.findRequiredViewAsType(source, R.id.autoboot_xx_title, "field 'mAutobootTitleXX'", TextView.class);
    target.mAutobootXX = Utils.findRequiredViewAsType(source, R.id.autoboot_xx, "field 'mAutobootXX'", TextView.class);
    target.mMq00 = Utils.findRequiredViewAsType(source, R.id.autoboot_descripter, "field 'mMq00'", TextView.class);
    target.mMq01 = Utils.findRequiredViewAsType(source, R.id.mqa1, "field 'mMq01'", TextView.class);
    target.mMq02 = Utils.findRequiredViewAsType(source, R.id.mqa2, "field 'mMq02'", TextView.class);
    target.mMq03 = Utils.findRequiredViewAsType(source, R.id.mqa3, "field 'mMq03'", TextView.class);
    target.mMq04 = Utils.findRequiredViewAsType(source, R.id.mqa4, "field 'mMq04'", TextView.class);
    target.mMq05 = Utils.findRequiredViewAsType(source, R.id.mqa5, "field 'mMq05'", TextView.class);
    target.mMq06 = Utils.findRequiredViewAsType(source, R.id.mqa6, "field 'mMq06'", TextView.class);
    target.mMq07 = Utils.findRequiredViewAsType(source, R.id.mqa7, "field 'mMq07'", TextView.class);
    target.mMq08 = Utils.findRequiredViewAsType(source, R.id.mqa8, "field 'mMq08'", TextView.class);
    target.mMq09 = Utils.findRequiredViewAsType(source, R.id.mqa9, "field 'mMq09'", TextView.class);
    target.mMq10 = Utils.findRequiredViewAsType(source, R.id.mqa10, "field 'mMq10'", TextView.class);
    // No activity field is set for head_img_right. The view is stored only so unbind can remove
    // the HelpClickListener.
    view = Utils.findRequiredView(source, R.id.head_img_right, "method 'onHelp'");
    headImgRightView = view;
    view.setOnClickListener(new HelpClickListener(target));

    // Colours go through ContextCompat.getColor and strings through Resources, both from the
    // source view's context, so they follow that context's configuration, such as locale. The
    // values are copied once at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    // onResume uses colorBackground for labels of missing permissions and colorApp for granted
    // ones.
    target.colorBackground = ContextCompat.getColor(context, R.color.app_background);
    target.colorApp = ContextCompat.getColor(context, R.color.app_color_helper_one);
    target.mStrHeadTitle = res.getString(R.string.white_list_help);
    target.mSetting = res.getString(R.string.main_tab_setting);
    target.mBatter = res.getString(R.string.setting_batter);
    target.mBatterProtect = res.getString(R.string.setting_batter_protect);
    target.mAllowBackrun = res.getString(R.string.setting_allow_backrun);
    target.mLockapp = res.getString(R.string.setting_lockapp);
    target.mUnclear = res.getString(R.string.setting_unclear);
    target.mNormal = res.getString(R.string.setting_normal);
    target.mBatterManager = res.getString(R.string.setting_batter_manager);
    target.mUnmoniterApp = res.getString(R.string.setting_unmoniter_app);
    target.mAdd = res.getString(R.string.setting_add);
    target.mManagerApp = res.getString(R.string.setting_manager_app);
    target.mAllowAutorun = res.getString(R.string.setting_allow_autorun);
    target.mOpen = res.getString(R.string.setting_open);
    target.mPermission = res.getString(R.string.setting_permission);
    target.mSinglePermission = res.getString(R.string.setting_singlepermission);
    target.mAutorun = res.getString(R.string.setting_autorun);
    target.mAimanager = res.getString(R.string.setting_aimanager);
    target.mRunautoapp = res.getString(R.string.setting_runautoapp);
    target.mManagerAutoapp = res.getString(R.string.setting_manager_autoapp);
    target.mDescripterExpamle = res.getString(R.string.autoboot_title_descripter_expamle);
  }

  /**
   * target is read and nulled before anything else, so a second unbind throws
   * IllegalStateException instead of clearing twice. Only the view fields are nulled; the colour
   * and string fields keep their values. The header listener is detached before super.unbind runs
   * last.
   */
  @Override
  public final void unbind() {
    WhiteListHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPermissionSMS = null;
    target.mPermissionContactSMS = null;
    target.mPermissionPhone = null;
    target.mPermissionCallLog = null;
    target.mPermissionContactPhone = null;
    target.mPermissionNotifition = null;
    target.mAutobootTitleXX = null;
    target.mAutobootXX = null;
    target.mMq00 = null;
    target.mMq01 = null;
    target.mMq02 = null;
    target.mMq03 = null;
    target.mMq04 = null;
    target.mMq05 = null;
    target.mMq06 = null;
    target.mMq07 = null;
    target.mMq08 = null;
    target.mMq09 = null;
    target.mMq10 = null;

    // Removing the listener drops the HelpClickListener's reference to the activity.
    headImgRightView.setOnClickListener(null);
    headImgRightView = null;

    super.unbind();
  }
}
