/*
 * Binds ProfileActivity's views, click listeners and strings from its inflated layout, and later
 * undoes the view bindings. The constructor calls the base binding first, then looks up each
 * required view, stores it on the activity or in a field here, and attaches one listener per
 * clickable view. Every listener forwards to onClickEvent, which must therefore branch on the
 * clicked view. String resources are copied into the activity once at bind time. unbind may run
 * only once; afterwards the activity's view fields are null and no bound view still holds a
 * listener that refers to the activity.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;
import com.evmero.zaltevia.view.HeadIconCircleImg;

public class ProfileActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  public ProfileActivity target;

  /**
   * Clickable views are kept in fields only so that unbind can detach their listeners; the ten
   * fields match the ten setOnClickListener calls in the constructor.
   */
  public View headIconView;

  public View womenView;

  public View skinColorView;

  public View nicknameView;

  public View sexView;

  public View birthdayView;

  public View weightView;

  public View heightView;

  public View bmiView;

  public View buttonView;

  public ProfileActivity_ViewBinding(final ProfileActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredView throws IllegalStateException when the id is absent from the layout, with
    // the quoted description in the message; the description names both the field and the method
    // this view serves.
    View view = Utils.findRequiredView(source, R.id.profile_headicon, "field 'mHeadIcon' and method 'onClickEvent'");
    // castView fails in the same way if the found view is not a HeadIconCircleImg; the same view
    // object is then reused for the listener.
    target.mHeadIcon = Utils.castView(view, R.id.profile_headicon, "field 'mHeadIcon'", HeadIconCircleImg.class);
    headIconView = view;
    view.setOnClickListener(new HeadIconClickListener(target));
    // These display-only views get a field on the activity but no listener, so they need no field
    // in this binding.
    target.contentNickname = Utils.findRequiredViewAsType(source, R.id.profile_nickname_content, "field 'contentNickname'", TextView.class);
    target.contentSex = Utils.findRequiredViewAsType(source, R.id.profile_sex_content, "field 'contentSex'", TextView.class);
    target.contentBirthday = Utils.findRequiredViewAsType(source, R.id.profile_birthday_content, "field 'contentBirthday'", TextView.class);
    target.contentWeight = Utils.findRequiredViewAsType(source, R.id.profile_weight_content, "field 'contentWeight'", TextView.class);
    target.contentHeight = Utils.findRequiredViewAsType(source, R.id.profile_height_content, "field 'contentHeight'", TextView.class);
    target.contentBmi = Utils.findRequiredViewAsType(source, R.id.profile_bmi_content, "field 'contentBmi'", TextView.class);
    target.contentSkin = Utils.findRequiredViewAsType(source, R.id.profile_skincolor_content, "field 'contentSkin'", ImageView.class);
    // view is reassigned for each clickable view, so it must be saved to its field before the next
    // lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.profile_women, "field 'mProfileWomenImg' and method 'onClickEvent'");
    target.mProfileWomenImg = Utils.castView(view, R.id.profile_women, "field 'mProfileWomenImg'", ImageView.class);
    womenView = view;
    view.setOnClickListener(new WomenClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_skincolor, "field 'mSkinColorLayout' and method 'onClickEvent'");
    target.mSkinColorLayout = Utils.castView(view, R.id.profile_skincolor, "field 'mSkinColorLayout'", RelativeLayout.class);
    skinColorView = view;
    view.setOnClickListener(new SkinColorClickListener(target));
    // Bound as a plain View because no cast is needed.
    target.mSkinColorLine = Utils.findRequiredView(source, R.id.profile_skincolor_line, "field 'mSkinColorLine'");
    // The views from here on are click targets only: the activity keeps no field for them, so the
    // description mentions only the method.
    view = Utils.findRequiredView(source, R.id.profile_nickname, "method 'onClickEvent'");
    nicknameView = view;
    view.setOnClickListener(new NicknameClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_sex, "method 'onClickEvent'");
    sexView = view;
    view.setOnClickListener(new SexClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_birthday, "method 'onClickEvent'");
    birthdayView = view;
    view.setOnClickListener(new BirthdayClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_weight, "method 'onClickEvent'");
    weightView = view;
    view.setOnClickListener(new WeightClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_height, "method 'onClickEvent'");
    heightView = view;
    view.setOnClickListener(new HeightClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_bmi, "method 'onClickEvent'");
    bmiView = view;
    view.setOnClickListener(new BmiClickListener(target));
    view = Utils.findRequiredView(source, R.id.profile_but, "method 'onClickEvent'");
    buttonView = view;
    view.setOnClickListener(new ButtonClickListener(target));

    // Strings are resolved once from the layout's context, so any later resource change is not
    // seen until a new binding is made.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mStrHeadTitle = res.getString(R.string.head_title_profile);
    target.mStrsexF = res.getString(R.string.profile_sex_f);
    target.mStrsexM = res.getString(R.string.profile_sex_m);
    target.mStrNickName = res.getString(R.string.profile_nickname_dialog_titile);
    target.mStrProfileyes = res.getString(R.string.profile_nickname_dialog_yes);
    target.mStrProfileno = res.getString(R.string.profile_nickname_dialog_no);
    target.mStrpopsex = res.getString(R.string.profile_pop_sex);
    target.mStrpopbirthday = res.getString(R.string.profile_pop_birthday);
    target.mStrpopweight = res.getString(R.string.profile_pop_weight);
    target.mStrpopheight = res.getString(R.string.profile_pop_height);
    target.mNickNullTipSt = res.getString(R.string.ai_nick_null_tip);
    target.mStrPermissionCamera = res.getString(R.string.permission_camera);
    target.mStrPermissionContentCamera = res.getString(R.string.permission_camera_content);
    target.mStrPermissionStorage = res.getString(R.string.permission_stroage);
    target.mStrPermissionContentStorage = res.getString(R.string.permission_stroage_content);
    target.mRecommandStr = res.getString(R.string.pop_recommand);
    target.mKnowStr = res.getString(R.string.ai_agress);
    target.mStringTitle = res.getString(R.string.main_oad_dialog_title);
    target.mStringContentF = res.getString(R.string.profile_dialog_contentf);
    target.mStringContentM = res.getString(R.string.profile_dialog_contentm);
    target.mStringOk = res.getString(R.string.main_oad_dialog_ok);
    target.mStringNo = res.getString(R.string.fgm_home_binder_dialog_no);
    target.mWomanOpenNotify = res.getString(R.string.first_connect_women_watch);
    target.mUpdateSuccess = res.getString(R.string.profile_update_success);
    target.mSettingFail = res.getString(R.string.command_network_err);
    target.mStrUnUse = res.getString(R.string.main_token_unuse);
    target.mCannotOverToday = res.getString(R.string.womendetail_furture);
    target.updateImgSuccess = res.getString(R.string.profile_updateimg_success);
  }

  @Override
  public final void unbind() {
    // target is copied into a local before the field is nulled so the rest of the method can still
    // clear it; a null field means unbind already ran, which triggers the exception.
    ProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the view tree be released even if the activity
    // object stays alive.
    target.mHeadIcon = null;
    target.contentNickname = null;
    target.contentSex = null;
    target.contentBirthday = null;
    target.contentWeight = null;
    target.contentHeight = null;
    target.contentBmi = null;
    target.contentSkin = null;
    target.mProfileWomenImg = null;
    target.mSkinColorLayout = null;
    target.mSkinColorLine = null;

    // Detaching each listener drops that listener's reference to the activity; each field is then
    // nulled so this binding holds no views either.
    headIconView.setOnClickListener(null);
    headIconView = null;
    womenView.setOnClickListener(null);
    womenView = null;
    skinColorView.setOnClickListener(null);
    skinColorView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    sexView.setOnClickListener(null);
    sexView = null;
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    heightView.setOnClickListener(null);
    heightView = null;
    bmiView.setOnClickListener(null);
    bmiView = null;
    buttonView.setOnClickListener(null);
    buttonView = null;

    // The base class unbinds last, after every profile-specific reference is gone.
    super.unbind();
  }
}
