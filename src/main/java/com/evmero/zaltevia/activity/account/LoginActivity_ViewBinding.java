/*
 * Connects a LoginActivity to its layout. The constructor looks up eleven required views into the
 * activity's fields, wires eight clickable views to debounced handlers, and copies string
 * resources into string fields. A view id missing from the layout makes the lookup throw an error
 * that names the field. unbind undoes the view and listener wiring once; a second call throws
 * IllegalStateException.
 */
package com.evmero.zaltevia.activity.account;

import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.view.MailBoxAssociateView;

/**
 * Binds the login screen's views, its OnClick/onPrivacyClick/onDissmiss handlers and strings.
 */
public class LoginActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, which is how a second unbind is detected.
     */
    public LoginActivity target;

    /**
     * Holds the clickable views in the same order as the ids array, so unbind can remove their
     * listeners.
     */
    public View[] clickViews;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.login_applogo, "field 'mImageLogo'", ImageView.class);
        target.loginEtUsername = Utils.findRequiredViewAsType(source, R.id.login_et_username, "field 'loginEtUsername'", MailBoxAssociateView.class);
        target.loginEtPwd = Utils.findRequiredViewAsType(source, R.id.login_et_pwd, "field 'loginEtPwd'", EditText.class);
        target.loginButLogin = Utils.findRequiredViewAsType(source, R.id.login_but_login, "field 'loginButLogin'", Button.class);
        target.loginTvSignup = Utils.findRequiredViewAsType(source, R.id.login_tv_signup, "field 'loginTvSignup'", TextView.class);
        target.loginTvForgetpwd = Utils.findRequiredViewAsType(source, R.id.login_tv_forgetpwd, "field 'loginTvForgetpwd'", TextView.class);
        target.mImagePrivacyCheck = Utils.findRequiredViewAsType(source, R.id.login_privacy_img, "field 'mImagePrivacyCheck'", ImageView.class);
        target.mLoginPrivacyTv = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'mLoginPrivacyTv'", TextView.class);
        target.mImageViewPwdClear = Utils.findRequiredViewAsType(source, R.id.login_et_pwd_clear, "field 'mImageViewPwdClear'", ImageView.class);
        target.mImageUserClear = Utils.findRequiredViewAsType(source, R.id.login_et_username_clear, "field 'mImageUserClear'", ImageView.class);
        target.mPrivacyRelativelayout = Utils.findRequiredViewAsType(source, R.id.login_privacy_layout, "field 'mPrivacyRelativelayout'", RelativeLayout.class);

        // Ids 0..5 go to OnClick, 6 to onPrivacyClick and 7 to onDissmiss.
        int[] ids = {R.id.login_but_login, R.id.login_et_pwd_clear, R.id.login_et_username_clear, R.id.login_tv_forgetpwd,
                R.id.login_tv_signup, R.id.login_tv_signup_otherway, R.id.login_privacy_layout, R.id.app_right_right_img};
        clickViews = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // Copied into a final local so each listener keeps its own index; for example, the
            // listener on login_privacy_layout gets kind 6.
            final int kind = i;
            // Each lookup reports "method 'OnClick'" in its error, even for the two views whose
            // clicks go to other handlers.
            View view = Utils.findRequiredView(source, ids[i], "method 'OnClick'");
            clickViews[i] = view;
            // The debounce drops a second click that arrives before the main thread has handled
            // the first; the flag is shared by every debouncing listener.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    if (kind == 6) {
                        target.onPrivacyClick();
                    } else if (kind == 7) {
                        target.onDissmiss(v);
                    } else {
                        target.OnClick(v);
                    }
                }
            });
        }

        // Strings are resolved once, from the source view's context at bind time; a later locale
        // change does not update these fields.
        Resources res = source.getContext().getResources();
        target.networkErr = res.getString(R.string.command_network_err);
        target.backgroundLocationStr = res.getString(R.string.background_location);
        target.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
        target.mDialogContent = res.getString(R.string.ai_privacy_prompt_content);
        target.mDialogNo = res.getString(R.string.ai_disagress);
        target.mDialogoK = res.getString(R.string.ai_agress);
        target.mStrAgree = res.getString(R.string.ai_agress);
        target.mStrPrivacy = res.getString(R.string.ai_privacy);
        target.mStrReadPrivacy = res.getString(R.string.ai_read_privacy);
        target.mStrSignup = res.getString(R.string.login_sign_up);
        target.mStrLogin = res.getString(R.string.login_log_in);
        target.mStrSignupOr = res.getString(R.string.login_sign_up_or);
        // networkErr and mNetworkErr hold the same string, as do mDialogoK and mStrAgree.
        target.mNetworkErr = res.getString(R.string.command_network_err);
        target.mStrAccountInvailt = res.getString(R.string.login_err_account_invailt);
        target.mStrAccountNotNull = res.getString(R.string.login_err_account_notnull);
        target.mStrErrConnectTimeout = res.getString(R.string.command_network_err_conectoutime);
        target.mStrLoginFail = res.getString(R.string.login_fail_wrong_pwd);
        target.mStrLoginSucess = res.getString(R.string.login_success);
        target.mStrUserExit = res.getString(R.string.login_err_user_exit);
        target.mStrUserUnExit = res.getString(R.string.login_err_user_unexit);
        target.mStringPwdInVailt = res.getString(R.string.login_err_pwd_invailt);
        target.mStringPwdNotNull = res.getString(R.string.login_err_pwd_notnull);
    }

    @Override
    public final void unbind() {
        LoginActivity target = this.target;
        // Guards against unbinding twice, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are nulled; the string fields keep their values after unbind.
        target.mImageLogo = null;
        target.loginEtUsername = null;
        target.loginEtPwd = null;
        target.loginButLogin = null;
        target.loginTvSignup = null;
        target.loginTvForgetpwd = null;
        target.mImagePrivacyCheck = null;
        target.mLoginPrivacyTv = null;
        target.mImageViewPwdClear = null;
        target.mImageUserClear = null;
        target.mPrivacyRelativelayout = null;

        // clickViews is non-null here, because the constructor sets it together with target and
        // unbind clears both.
        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}
