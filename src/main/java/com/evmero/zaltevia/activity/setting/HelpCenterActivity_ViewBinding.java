/*
 * Binds HelpCenterActivity's three help entries to click listeners and later releases them. The
 * constructor looks up each view by id, keeps it in a field, and attaches a debouncing listener
 * that forwards to the activity's onClick. It also sets the activity's header title from a string
 * resource. unbind reverses this, and a second call throws.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import butterknife.internal.Utils;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity_ViewBinding;

public class HelpCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
    public HelpCenterActivity target;

    public View bleScanView;

    public View whitelistView;

    public View messageSettingView;

    public HelpCenterActivity_ViewBinding(final HelpCenterActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from source; the description text names the
        // bound method for that failure's message.
        view = Utils.findRequiredView(source, R.id.help_blescan, "method 'onClick'");
        bleScanView = view;
        view.setOnClickListener(new BleScanClickListener(target));
        view = Utils.findRequiredView(source, R.id.help_whitelist, "method 'onClick'");
        whitelistView = view;
        view.setOnClickListener(new WhitelistClickListener(target));
        view = Utils.findRequiredView(source, R.id.help_messageseting, "method 'onClick'");
        messageSettingView = view;
        view.setOnClickListener(new MessageSettingClickListener(target));

        target.mStrHeadTitle = source.getContext().getResources().getString(R.string.head_title_auto_helper);
    }

    @Override
    public final void unbind() {
        HelpCenterActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here, before it reaches the view
        // fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        bleScanView.setOnClickListener(null);
        bleScanView = null;
        whitelistView.setOnClickListener(null);
        whitelistView = null;
        messageSettingView.setOnClickListener(null);
        messageSettingView = null;

        // The base binding is released last, after this class's own views.
        super.unbind();
    }
}
