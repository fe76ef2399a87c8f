/*
 * Builds a bottom popup entirely in code: a vertical white column of icon, title, tips, an
 * optional recommendation and two text buttons. Each public constructor runs the shared private
 * one and then stores one of two listener kinds. onViewClick closes the window and reports the
 * click to the settings listener when one is set, otherwise to the permission callback. The window
 * appears only when show is called.
 */
package com.evmero.zaltevia.permission;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evmero.zaltevia.activity.ClickDispatcher;

/**
 * Explains why a permission is needed: icon, title, tips and an optional recommendation, with a
 * settings button ({@link #know}) and, when cancelable, a cancel button ({@link #cancel}).
 */
public class PermissionDenyWindow extends PopupWindow {

    public interface OnWindowToSettingListener {
        void onSettingClick();
    }

    public final Activity activity;
    public final TextView know;
    public final TextView cancel;
    private OnAllPermissionsGranted callback;
    private OnWindowToSettingListener settingListener;

    public PermissionDenyWindow(Activity activity, int iconRes, String title, String tips, String recommend, String setting, boolean cancelable, OnWindowToSettingListener listener) {
        this(activity, iconRes, title, tips, recommend, setting, cancelable);
        this.settingListener = listener;
    }

    public PermissionDenyWindow(Activity activity, int iconRes, String title, String tips, String recommend, String setting, boolean cancelable, OnAllPermissionsGranted callback) {
        this(activity, iconRes, title, tips, recommend, setting, cancelable);
        this.callback = callback;
    }

    private PermissionDenyWindow(Activity activity, int iconRes, String title, String tips, String recommend, String setting, boolean cancelable) {
        // The content view is a fresh LinearLayout, full width and as tall as its content. The
        // final true makes the popup focusable, so it takes input while shown.
        super(new LinearLayout(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.activity = activity;
        // Converts 16 dp to pixels by the screen density; at a density of 2.0 this gives 32 px of
        // padding on every side.
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = (LinearLayout) getContentView();
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);
        ImageView icon = new ImageView(activity);
        icon.setImageResource(iconRes);
        root.addView(icon);
        addText(root, title, 18);
        addText(root, tips, 14);
        // The recommendation line is added only for non-empty text, so no blank gap appears.
        if (!TextUtils.isEmpty(recommend)) {
            addText(root, recommend, 14);
        }
        know = addText(root, setting, 16);
        cancel = addText(root, activity.getString(android.R.string.cancel), 16);
        // A non-cancelable window keeps the cancel view but sets it to GONE, so it takes up no
        // space.
        cancel.setVisibility(cancelable ? View.VISIBLE : View.GONE);
        know.setOnClickListener(new ClickDispatcher(24, this));
        cancel.setOnClickListener(new ClickDispatcher(24, this));
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(false);
    }

    private TextView addText(LinearLayout root, String text, int sp) {
        TextView tv = new TextView(root.getContext());
        tv.setText(text);
        tv.setTextSize(sp);
        tv.setGravity(Gravity.CENTER);
        // These 12 are raw pixels, not dp, unlike the root padding.
        tv.setPadding(0, 12, 0, 12);
        root.addView(tv);
        return tv;
    }

    public void show() {
        // The method does nothing if the activity is finishing or the window is already visible,
        // so repeated calls never stack a second popup.
        if (!activity.isFinishing() && !isShowing()) {
            showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    /** Settings button: forwards to the listener (or onEverDenied); cancel: onIgnore. Both close. */
    public static void onViewClick(PermissionDenyWindow window, View v) {
        // The window is dismissed before any listener runs, so a listener that opens another
        // window or screen starts with this popup closed.
        window.dismiss();
        // Any view other than know is treated as the cancel button.
        if (v == window.know) {
            // The settings listener takes precedence over the callback. Each public constructor
            // sets only one of them, so in a window built with a settings listener the cancel
            // button only closes it.
            if (window.settingListener != null) {
                window.settingListener.onSettingClick();
            } else if (window.callback != null) {
                window.callback.onEverDenied();
            }
        } else if (window.callback != null) {
            window.callback.onIgnore();
        }
    }
}
