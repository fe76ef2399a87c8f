/*
 * Binds WelcomeActivity's views and strings from the inflated source view and wires three click
 * paths: the privacy image to onPrivacyClick, the login button to OnClick, and the root view to
 * WelcomeDismissClickListener. It keeps those three views so unbind can detach their listeners.
 * unbind nulls the view fields but leaves the strings set.
 */
package com.evmero.zaltevia.activity.account;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class WelcomeActivity_ViewBinding implements Unbinder {
    public WelcomeActivity target;

    public View privacyCheckView;
    public View loginView;
    public View rootView;

    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        target.mImageLogo = Utils.findRequiredViewAsType(source, R.id.login_applogo, "field 'mImageLogo'", ImageView.class);

        // The same lookup serves as both the field and the click source; castView throws if it is
        // not an ImageView.
        View view = Utils.findRequiredView(source, R.id.login_privacy_img, "field 'mImagePrivacyCheck' and method 'onPrivacyClick'");
        target.mImagePrivacyCheck = Utils.castView(view, R.id.login_privacy_img, "field 'mImagePrivacyCheck'", ImageView.class);
        privacyCheckView = view;
        view.setOnClickListener(new PrivacyClickListener(target));


        target.mLoginPrivacyTv = Utils.findRequiredViewAsType(source, R.id.login_privacy, "field 'mLoginPrivacyTv'", TextView.class);


        target.mPrivacyRelativelayout = Utils.findRequiredViewAsType(source, R.id.login_privacy_layout, "field 'mPrivacyRelativelayout'", RelativeLayout.class);


        // The login button and root view serve only as click sources and are not stored on the
        // activity.
        view = Utils.findRequiredView(source, R.id.login_but_login, "method 'OnClick'");
        loginView = view;
        view.setOnClickListener(new LoginClickListener(target));

        view = Utils.findRequiredView(source, R.id.root_view_login, "method 'onDissmiss'");
        rootView = view;
        view.setOnClickListener(new WelcomeDismissClickListener(target));

        // Resource-based
        Resources res = source.getContext().getResources();
        target.mStrReadPrivacy = res.getString(R.string.ai_read_privacy);
        target.mStrAgree = res.getString(R.string.ai_agress);
        target.mStrPrivacy = res.getString(R.string.ai_privacy);
        target.backgroundLocationStr = res.getString(R.string.background_location);
        target.mDialogTitle = res.getString(R.string.fgm_home_binder_dialog_title);
        target.mDialogContent = res.getString(R.string.ai_privacy_prompt_content);
        // Uses the same ai_agress string as mStrAgree.
        target.mDialogoK = res.getString(R.string.ai_agress);
        target.mDialogNo = res.getString(R.string.ai_disagress);
    }

    @Override
    public final void unbind() {
        WelcomeActivity target = this.target;
        // Setting target to null first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mImageLogo = null;
        target.mImagePrivacyCheck = null;
        target.mLoginPrivacyTv = null;

        target.mPrivacyRelativelayout = null;


        // Detached so the views no longer reach the activity through the listeners, which hold it.
        privacyCheckView.setOnClickListener(null);
        privacyCheckView = null;

        loginView.setOnClickListener(null);
        loginView = null;

        rootView.setOnClickListener(null);
        rootView = null;


    }
}
