/*
 * Fills the activity's views, click listeners and description string from a source view. It keeps
 * both clickable views so that unbind can detach their listeners. The Utils.findRequired lookups
 * throw if an id is absent from the layout, so binding fails at construction rather than later.
 * unbind may run only once.
 */
package com.evmero.zaltevia.activity.account;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evmero.zaltevia.R;

public class KeepBackGroundActivity_ViewBinding implements Unbinder {
    public KeepBackGroundActivity target;

    public View allowOpenView;
    public View ignoreView;

    public KeepBackGroundActivity_ViewBinding(KeepBackGroundActivity target, View source) {
        this.target = target;

        target.mKeepDesTv = Utils.findRequiredViewAsType(source, R.id.keep_background_des, "field 'mKeepDesTv'", TextView.class);
        target.ivBackground = Utils.findRequiredViewAsType(source, R.id.ivBackground, "field 'ivBackground'", ImageView.class);
        View view;
        // A single lookup serves both the btnAllow field and the click binding, and the view is
        // then cast to Button.
        view = Utils.findRequiredView(source, R.id.keep_background_allow_open, "field 'btnAllow' and method 'setIgnoreBattery'");
        target.btnAllow = Utils.castView(view, R.id.keep_background_allow_open, "field 'btnAllow'", Button.class);
        allowOpenView = view;
        view.setOnClickListener(new KeepBackGroundActivity_ViewBinding$AllowClickListener(target));
        // The skip view gets no field on the activity and is kept here only for unbinding.
        view = Utils.findRequiredView(source, R.id.keep_background_ignore, "method 'toRegister'");
        ignoreView = view;
        view.setOnClickListener(new KeepBackGroundActivity_ViewBinding$IgnoreClickListener(target));

        Context context = source.getContext();
        // Reads the string from the source view's context, which gives the value that @BindString
        // declares.
        target.backgroundStr = context.getResources().getString(R.string.background_des_str_0);

    }

    @Override
    public final void unbind() {
        KeepBackGroundActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.mKeepDesTv = null;

        target.ivBackground = null;

        target.btnAllow = null;

        // Clearing the listeners drops the views' references to the activity held through the
        // listener objects.
        allowOpenView.setOnClickListener(null);
        allowOpenView = null;
        ignoreView.setOnClickListener(null);
        ignoreView = null;

    }
}
