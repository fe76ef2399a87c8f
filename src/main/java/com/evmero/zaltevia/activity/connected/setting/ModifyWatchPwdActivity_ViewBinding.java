/*
 * Binds ModifyWatchPwdActivity to its layout. Three password inputs are looked up as EditText, and
 * the change button gets a debouncing listener that calls the activity's onClick(View). Seven
 * messages are copied from string resources. unbind clears the inputs and the button's listener
 * once, and throws if called again.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class ModifyWatchPwdActivity_ViewBinding extends BaseActivity_ViewBinding {
  public ModifyWatchPwdActivity activity;

  /**
   * Kept so unbind can detach its listener.
   */
  public View modifyButtonView;

  public ModifyWatchPwdActivity_ViewBinding(final ModifyWatchPwdActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    View view;
    // Each lookup throws if its id is missing or is not an EditText, so a layout without these ids
    // fails at bind time.
    activity.mOriginPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwdwatch_origin, "field 'mOriginPwd'", EditText.class);
    activity.mNewPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwdwatch_new, "field 'mNewPwd'", EditText.class);
    activity.mAgainPwd = Utils.findRequiredViewAsType(source, R.id.modify_pwdwatch_again, "field 'mAgainPwd'", EditText.class);
    view = Utils.findRequiredView(source, R.id.modify_watchpwd_but, "method 'onClick'");
    modifyButtonView = view;
    view.setOnClickListener(new ModifyWatchPwdClickListener(activity));

    // Strings are read once from the resources of the view's context and stay set after unbind.
    Context context = source.getContext();
    Resources res = context.getResources();
    activity.mStrHeadTitle = res.getString(R.string.head_title_resetpwd);
    activity.isNotConnected = res.getString(R.string.command_ble_disconnect_toast);
    activity.mStrLengthisfour = res.getString(R.string.modify_watchpwd_err_length);
    activity.mStroldPwdWrong = res.getString(R.string.modify_watchpwd_err_oldpwd);
    activity.mStrNotSame = res.getString(R.string.modify_watchpwd_err_notsame);
    activity.mStrmodifySuccess = res.getString(R.string.modify_watchpwd_success);
    activity.mStrmodifyfail = res.getString(R.string.modify_watchpwd_fail);
  }

  @Override
  public final void unbind() {
    ModifyWatchPwdActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mOriginPwd = null;
    activity.mNewPwd = null;
    activity.mAgainPwd = null;

    // Clearing the listener stops the button from holding the activity after unbind.
    modifyButtonView.setOnClickListener(null);
    modifyButtonView = null;

    super.unbind();
  }
}
