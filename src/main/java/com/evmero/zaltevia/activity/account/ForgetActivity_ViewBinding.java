/*
 * Binds ForgetActivity's views and strings and attaches a debounced listener to six clickable
 * views: five call OnClick and the root view calls onDissmiss. Each clickable view is also kept in
 * a field here so that unbind can detach its listener. unbind nulls the activity fields, detaches
 * the listeners and throws if it is called again.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.MailBoxAssociateView;

public class ForgetActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind; a second unbind finds null and throws.
     */
    public ForgetActivity target;

    /**
     * These references exist only so unbind can remove each listener. The reset and back-to-login
     * views have no field in the activity.
     */
    public View viewSecurityCode;
    public View viewUsernameClear;
    public View viewPwdClear;
    public View viewReset;
    public View viewBackToLogin;
    public View viewRoot;

    public ForgetActivity_ViewBinding(ForgetActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has the wrong type, so
        // a layout mismatch fails at bind time.
        target.forgetEtUsername = Utils.findRequiredViewAsType(source, R.id.forget_et_username, "field 'forgetEtUsername'", MailBoxAssociateView.class);
        target.forgetEtSeucritycode = Utils.findRequiredViewAsType(source, R.id.forget_et_seucritycode, "field 'forgetEtSeucritycode'", EditText.class);
        View view;
        // A view that is both a field and a click target is looked up once; castView checks its
        // type, and the same object is stored for unbind.
        view = Utils.findRequiredView(source, R.id.forget_tv_securitycode, "field 'forgetTvSecuritycode' and method 'OnClick'");
        target.forgetTvSecuritycode = Utils.castView(view, R.id.forget_tv_securitycode, "field 'forgetTvSecuritycode'", TextView.class);
        viewSecurityCode = view;
        view.setOnClickListener(new SecurityCodeClickListener(target));

        target.forgetEtPwd = Utils.findRequiredViewAsType(source, R.id.forget_et_pwd, "field 'forgetEtPwd'", EditText.class);

        view = Utils.findRequiredView(source, R.id.forget_et_username_clear, "field 'mImageViewForgetClear' and method 'OnClick'");
        target.mImageViewForgetClear = Utils.castView(view, R.id.forget_et_username_clear, "field 'mImageViewForgetClear'", ImageView.class);
        viewUsernameClear = view;
        view.setOnClickListener(new UsernameClearClickListener(target));

        view = Utils.findRequiredView(source, R.id.forget_et_pwd_clear, "field 'mImageViewForgetPwdClear' and method 'OnClick'");
        target.mImageViewForgetPwdClear = Utils.castView(view, R.id.forget_et_pwd_clear, "field 'mImageViewForgetPwdClear'", ImageView.class);
        viewPwdClear = view;
        view.setOnClickListener(new PwdClearClickListener(target));

        // These views are only click targets; they have no field in the activity.
        view = Utils.findRequiredView(source, R.id.forget_but_reset, "method 'OnClick'");
        viewReset = view;
        view.setOnClickListener(new ResetClickListener(target));

        view = Utils.findRequiredView(source, R.id.forget_tv_backtologin, "method 'OnClick'");
        viewBackToLogin = view;
        view.setOnClickListener(new BackToLoginClickListener(target));

        // Taps on the root view go to onDissmiss instead of OnClick.
        view = Utils.findRequiredView(source, R.id.root_view_forget, "method 'onDissmiss'");
        viewRoot = view;
        view.setOnClickListener(new DismissClickListener(target));

        // String fields are filled once, from the resources of the source view's context.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.mStrSecutrity = res.getString(R.string.forget_security_code);
        target.mStrTimeSecond = res.getString(R.string.command_time_second);
        target.mStrUserUnExit = res.getString(R.string.login_err_user_unexit);
        target.mStrResetfail = res.getString(R.string.forget_reset_fail);
        target.mStrAccountNotNull = res.getString(R.string.login_err_account_notnull);
        target.mStrAccountInvailt = res.getString(R.string.login_err_account_invailt);
        target.mStringPwdNotNull = res.getString(R.string.login_err_pwd_notnull);
        target.mStringPwdInVailt = res.getString(R.string.login_err_pwd_invailt);
        target.mStringCodeNotNull = res.getString(R.string.forget_verifcode_notnull);
        target.mStringCodeInvailt = res.getString(R.string.forget_verifcode_invalit);
        target.mStrVerifcodeExpired = res.getString(R.string.forget_verifcode_expired);
        target.mStrVeriFail = res.getString(R.string.forget_verif_verifcode_fail);
        target.mStrSendVerifCodeSuccess = res.getString(R.string.forget_send_verifcode_success);
        target.mStrSendVerifCodefail = res.getString(R.string.forget_send_verifcode_fail);
        target.appName = res.getString(R.string.app_name);
        target.mStrResetSuccess = res.getString(R.string.forget_reset_success);
    }

    @Override
    public final void unbind() {
        // The target is read into a local and the field is nulled first, so a repeated unbind
        // throws.
        ForgetActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Only the activity's fields are cleared here; the views themselves stay with the layout.
        target.forgetEtUsername = null;
        target.forgetEtSeucritycode = null;
        target.forgetTvSecuritycode = null;
        target.forgetEtPwd = null;
        target.mImageViewForgetClear = null;
        target.mImageViewForgetPwdClear = null;

        // Each listener is detached before its reference is dropped, so the views no longer hold
        // the activity.
        viewSecurityCode.setOnClickListener(null);
        viewSecurityCode = null;
        viewUsernameClear.setOnClickListener(null);
        viewUsernameClear = null;
        viewPwdClear.setOnClickListener(null);
        viewPwdClear = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewBackToLogin.setOnClickListener(null);
        viewBackToLogin = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;
    }
}
