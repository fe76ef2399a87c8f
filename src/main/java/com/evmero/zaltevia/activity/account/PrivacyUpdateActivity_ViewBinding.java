/*
 * Binds a PrivacyUpdateActivity to its inflated layout by hand. The constructor looks up the
 * progress bar, title layout, title text and web view by id and stores them in the activity's
 * fields. It then connects the two clickable views to the activity's agree and not-agree handlers
 * through debounced listeners. unbind undoes all of this and clears the subclass state before the
 * base binding clears its own.
 */
package com.evmero.zaltevia.activity.account;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class PrivacyUpdateActivity_ViewBinding extends BaseActivity_ViewBinding {

    public PrivacyUpdateActivity target;

    public View btnAgree;
    public View tvNotAgree;

    public PrivacyUpdateActivity_ViewBinding(PrivacyUpdateActivity target, View source) {
        // The base binding handles the views shared by every BaseActivity; this class only adds
        // the privacy-screen views.
        super(target, source);

        this.target = target;

        target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pbLoading, "field 'pbLoading'", ProgressBar.class);
        target.titleLayout = Utils.findRequiredView(source, R.id.titleLayout, "field 'titleLayout'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);

        // findRequiredView throws if the id is not in the layout, and its message names the
        // handler. The view is kept in a field so unbind can detach its listener later.
        View btnAgree = Utils.findRequiredView(source, R.id.btnAgree, "method 'onBtnAgreeClick'");
        this.btnAgree = btnAgree;
        btnAgree.setOnClickListener(new BtnAgreeClickListener(target));

        View tvNotAgree = Utils.findRequiredView(source, R.id.tvNotAgree, "method 'onNotAgreeClick'");
        this.tvNotAgree = tvNotAgree;
        tvNotAgree.setOnClickListener(new NotAgreeClickListener(target));
    }

    @Override
    public final void unbind() {
        PrivacyUpdateActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.pbLoading = null;
        target.titleLayout = null;
        target.tvTitle = null;
        target.webView = null;

        // Removing the listeners drops their reference to the activity, so the views no longer
        // keep it reachable.
        this.btnAgree.setOnClickListener(null);
        this.btnAgree = null;
        this.tvNotAgree.setOnClickListener(null);
        this.tvNotAgree = null;

        super.unbind();
    }
}
