/*
 * Connects a SettingFragment to its inflated layout. The constructor looks up each required view
 * by id and stores it in a fragment field. It attaches click listeners to the user head icon and
 * the nickname layout, and copies localized strings from the layout's resources into the fragment.
 * unbind must follow exactly one construction: it clears the view fields and detaches both
 * listeners, and a second call throws.
 */
package com.evmero.zaltevia.activity.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.HeadIconCircleImg;

public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  public SettingFragment target;

  /**
   * Kept only so unbind can remove this view's click listener later.
   */
  public View userHeadIconView;

  /**
   * The nickname layout has no fragment field, so this reference is the only handle unbind has on
   * it.
   */
  public View nicknameLayoutView;

  /**
   * Each required lookup throws if source has no view with that id, and the message carries the
   * quoted description. A layout missing any of these ids therefore fails here instead of leaving
   * a null field.
   */
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    View view;
    target.mHeadImgLeft = Utils.findRequiredViewAsType(source, R.id.head_img_left, "field 'mHeadImgLeft'", ImageView.class);
    target.mHeadImgRight = Utils.findRequiredViewAsType(source, R.id.head_img_right, "field 'mHeadImgRight'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.head_tv_center, "field 'tvTitle'", TextView.class);
    target.headLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'headLayout'", RelativeLayout.class);
    // Looked up as a plain View first, because the same view both fills a typed field and receives
    // a listener.
    view = Utils.findRequiredView(source, R.id.vUserHeadIcon, "field 'vUserHeadIcon' and method 'onClickEvent'");
    // Throws if the view is not a HeadIconCircleImg.
    target.vUserHeadIcon = Utils.castView(view, R.id.vUserHeadIcon, "field 'vUserHeadIcon'", HeadIconCircleImg.class);
    userHeadIconView = view;
    view.setOnClickListener(new HeadClickListener(target));
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tvNickname, "field 'tvNickname'", TextView.class);
    target.rvSettings = Utils.findRequiredViewAsType(source, R.id.rvSettings, "field 'rvSettings'", RecyclerView.class);
    target.vLine = Utils.findRequiredView(source, R.id.vLine, "field 'vLine'");
    // Only a listener is attached here; the fragment keeps no field for this layout.
    view = Utils.findRequiredView(source, R.id.llNicknameLayout, "method 'onClickEvent'");
    nicknameLayoutView = view;
    view.setOnClickListener(new NicknameClickListener(target));
    // Strings come from the layout's own context, so they follow that context's resource
    // configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrSettingTitle = res.getString(R.string.ai_tabbar_mine);
    target.mStrHelper = res.getString(R.string.ai_help);
    target.mStrUnconnect = res.getString(R.string.fgm_setting_unconnect);
    target.mStrsexF = res.getString(R.string.profile_sex_f);
    target.mStrsexM = res.getString(R.string.profile_sex_m);
    target.mStrMyDevice = res.getString(R.string.fgm_setting_item_mydevice);
    target.mStrSetgoal = res.getString(R.string.fgm_setting_item_setgoal);
    target.mStrMore = res.getString(R.string.fgm_setting_item_more);
    target.mStrExit = res.getString(R.string.fgm_setting_item_exit);
    target.mStrActivity = res.getString(R.string.fgm_setting_content_activity);
    target.mStrSleep = res.getString(R.string.fgm_setting_content_sleep);
    target.mStrAbout = res.getString(R.string.fgm_setting_content_aboutus);
    target.mStrFeedback = res.getString(R.string.setting_fragment_feedback);
    target.mStrThreeapp = res.getString(R.string.setting_fragment_title_threeapp);
    target.mStrWechatSport = res.getString(R.string.setting_fragment_wechatsport);
    target.mileKm = res.getString(R.string.pwsetting_milekm);
    target.mStrHelpDoc = res.getString(R.string.head_title_auto_helper);
    target.mStrPermissionStr = res.getString(R.string.permission_control);
    target.themes = res.getString(R.string.head_title_change_theme);
    target.defalutTheme = res.getString(R.string.change_theme_default);
    target.theme_color_green = res.getString(R.string.screen_style_1);
    target.mStrEmail = res.getString(R.string.setting_fragment_feedback);
    target.mStrLanguage = res.getString(R.string.ai_change_language);
    target.unStrRegisterAccount = res.getString(R.string.ai_unregister_account);
    target.mGZmStr = res.getString(R.string.ai_m);
    target.mGZkmStr = res.getString(R.string.ai_km);
    target.mGZkgStr = res.getString(R.string.ai_kg);
    target.mLbsStr = res.getString(R.string.ai_lbs);
    target.mInchFeetStr = res.getString(R.string.ai_feet);
    target.mInchMileStr = res.getString(R.string.ai_mile);
    target.mStrUnitC = res.getString(R.string.tempture_unit_c);
    target.mStrUnitF = res.getString(R.string.tempture_unit_f);
    target.mSettingSuccess = res.getString(R.string.command_setting_success);
  }

  /**
   * Only view fields and listeners are reset. The string fields filled by the constructor keep
   * their values.
   */
  @Override
  public final void unbind() {
    SettingFragment target = this.target;
    // A second unbind call reaches this check with target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so the guard above holds even if a later step throws.
    this.target = null;

    target.mHeadImgLeft = null;
    target.mHeadImgRight = null;
    target.tvTitle = null;
    target.headLayout = null;
    target.vUserHeadIcon = null;
    target.tvNickname = null;
    target.rvSettings = null;
    target.vLine = null;

    // Each listener holds the fragment. Removing the listeners breaks the link from these views
    // back to the fragment before the references are dropped.
    userHeadIconView.setOnClickListener(null);
    userHeadIconView = null;
    nicknameLayoutView.setOnClickListener(null);
    nicknameLayoutView = null;
  }
}
