/*
 * Shows a tips dialog with a title, a message, an optional tail line and either a cancel/confirm
 * pair or a single centred button. The constructor makes every button simply close the dialog.
 * show(listener) replaces those listeners so each button reports to the listener before
 * dismissing. The setTips overloads hide the title or message when given empty text or a
 * non-positive id. setNormalStyle and setCenterButtonStyle switch between the two button rows.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;

public class WarningTipsDialog extends Dialog {

    /**
     * The views are public, so callers can change them directly as well as through the setters.
     */
    public TextView tvTips;
    public TextView tvTipsTail;
    public TextView tvTitle;
    public TextView tvCancel;
    public TextView tvConfirm;
    public TextView tvIKnow;
    public View vTwoBtns;

    public WarningTipsDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_warning_tips);
        tvTips = findViewById(R.id.tvTips);
        tvTipsTail = findViewById(R.id.tvTipsTail);
        tvTitle = findViewById(R.id.tvTitle);
        tvCancel = findViewById(R.id.btnCancel);
        tvConfirm = findViewById(R.id.btnConfirm);
        tvIKnow = findViewById(R.id.btnIKnow);
        vTwoBtns = findViewById(R.id.vTwoBtns);
        // These default listeners apply when plain show() is used, and each closes the dialog
        // through disMissDialog.
        tvCancel.setOnClickListener(v -> disMissDialog());

        tvConfirm.setOnClickListener(v -> disMissDialog());

        tvIKnow.setOnClickListener(v -> disMissDialog());
    }

    public void disMissDialog() {
        // The isShowing check makes a call on a closed dialog do nothing.
        if (isShowing()) {
            dismiss();
        }
    }

    public void setTips(String title, String tips) {
        // Text is set before the emptiness checks. Empty or null text hides a view, but non-empty
        // text never shows again a view that an earlier call hid.
        tvTips.setText(tips);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    public void setTips(int title, int tips) {
        // Both ids are resolved through the application's resources, so an id of 0 or an unknown
        // id throws Resources.NotFoundException here. The Object overload instead hides the view
        // for ids of 0 or below.
        setTips(ZalteViaApplication.instance.getResources().getString(title), ZalteViaApplication.instance.getResources().getString(tips));
    }

    /**
     * Takes a String or an Integer id for each part. Any other type, including null, leaves that
     * view untouched. Java picks this overload only when an argument's static type is not String
     * or int, for example setTips(R.string.x, (Object) ""), which shows the title from resources
     * and hides the message.
     */
    public void setTips(Object title, Object tips) {
        if (title instanceof String) {
            tvTitle.setText((String) title);
            if (TextUtils.isEmpty((String) title)) {
                tvTitle.setVisibility(View.GONE);
            }
        }

        if (title instanceof Integer) {
            // An id of 0 or below means "no title", and the view is hidden instead of being looked
            // up.
            if ((Integer) title <= 0) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText((Integer) title);
            }
        }

        if (tips instanceof String) {
            tvTips.setText((String) tips);
            if (TextUtils.isEmpty((String) tips)) {
                tvTips.setVisibility(View.GONE);
            }
        }

        if (tips instanceof Integer) {
            if ((Integer) tips <= 0) {
                tvTips.setVisibility(View.GONE);
            } else {
                tvTips.setText((Integer) tips);
            }
        }
    }

    public void setTvTipsTail(String tvTipsTail) {
        // Unlike setTips, empty text hides the tail and non-empty text shows it again, so the tail
        // can be toggled on reuse.
        if (TextUtils.isEmpty(tvTipsTail)) {
            this.tvTipsTail.setVisibility(View.GONE);
        } else {
            this.tvTipsTail.setVisibility(View.VISIBLE);
            this.tvTipsTail.setText(tvTipsTail);
        }
    }

    public void setTvTipsTail(int tvTipsTail) {
        // Always shows the tail, whatever id is passed.
        this.tvTipsTail.setVisibility(View.VISIBLE);
        this.tvTipsTail.setText(tvTipsTail);
    }

    public void setBtnContent(String btnLeftName, String btnRightName) {
        // Only the labels change; which button row is visible stays as it was.
        tvCancel.setText(btnLeftName);
        tvConfirm.setText(btnRightName);
    }

    public void setBtnContent(int btnLeftName, int btnRightName) {
        tvCancel.setText(btnLeftName);
        tvConfirm.setText(btnRightName);
    }

    public void setCenterBtnContent(String btnRightName) {
        tvIKnow.setText(btnRightName);
    }

    public void setCenterButtonStyle(String btnRightName) {
        // Hides the two-button row and shows the single button. An empty or null label keeps the
        // button's current text.
        vTwoBtns.setVisibility(View.GONE);
        tvIKnow.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(btnRightName)) {
            tvIKnow.setText(btnRightName);
        }
    }

    public void setNormalStyle() {
        tvCancel.setText(R.string.cancel);
        tvConfirm.setText(R.string.gps_sure);
        vTwoBtns.setVisibility(View.VISIBLE);
        tvIKnow.setVisibility(View.GONE);
        // Resets only the two paired buttons to #0A7AFF, while tvIKnow keeps any color set earlier
        // by setBtnColor.
        tvCancel.setTextColor(Color.parseColor("#0A7AFF"));
        tvConfirm.setTextColor(Color.parseColor("#0A7AFF"));
    }

    public void setBtnColor(int color) {
        // Colors all three buttons, including the hidden ones, so the color carries over when the
        // style changes.
        tvCancel.setTextColor(color);
        tvConfirm.setTextColor(color);
        tvIKnow.setTextColor(color);
    }

    public void show(OnTipsDialogClickListener listener) {
        // Replaces the constructor's listeners for good, so a later plain show() still reports to
        // this listener. The listener must not be null, or the first tap throws a
        // NullPointerException. It is called before the direct dismiss.
        tvCancel.setOnClickListener(v -> {
            listener.onCancelClick();
            dismiss();
        });

        tvConfirm.setOnClickListener(v -> {
            listener.onConfirmClick();
            dismiss();
        });

        tvIKnow.setOnClickListener(v -> {
            listener.onIKnownClick();
            dismiss();
        });

        show();
    }

    /**
     * One callback per button, and only the tapped button's callback runs.
     */
    public interface OnTipsDialogClickListener {
        void onCancelClick();

        void onConfirmClick();

        void onIKnownClick();
    }

    /**
     * These three only dismiss, like the constructor's listeners, except that they call dismiss
     * directly without the isShowing check.
     */
    public static void onCancelTapDismiss(WarningTipsDialog d, View v) { d.dismiss(); }
    public static void onConfirmTapDismiss(WarningTipsDialog d, View v) { d.dismiss(); }
    public static void onIKnowTapDismiss(WarningTipsDialog d, View v) { d.dismiss(); }
    /**
     * These call the given listener first and then dismiss, matching the order that show(listener)
     * wires up.
     */
    public static void onCancelListenerTap(WarningTipsDialog d, OnTipsDialogClickListener l, View v) { l.onCancelClick(); d.dismiss(); }
    public static void onConfirmListenerTap(WarningTipsDialog d, OnTipsDialogClickListener l, View v) { l.onConfirmClick(); d.dismiss(); }
    public static void onIKnowListenerTap(WarningTipsDialog d, OnTipsDialogClickListener l, View v) { l.onIKnownClick(); d.dismiss(); }
}
