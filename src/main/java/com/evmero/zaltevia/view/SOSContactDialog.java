/*
 * Builds a two-button dialog from dialog_sos_contact and keeps its title, tips, check box, button
 * and button-row views in public fields. Until show(listener) is called, both buttons only close
 * the dialog. show(listener) replaces those click handlers with ones that notify the listener and
 * then dismiss, and confirm also passes the check box state. Tapping the tips text toggles the
 * check box, and the setTips and setBtnContent overloads fill in the text before showing.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;

public class SOSContactDialog extends Dialog {

    public TextView tvTips;
    public RadioButton rbCheck;
    public TextView tvTitle;
    public TextView tvCancel;
    public TextView tvConfirm;
    public View vTwoBtns;

    public SOSContactDialog(Context context) {
        // The views are looked up only after setContentView, since they don't exist before the
        // layout is inflated. The default button handlers mean a plain show() can still be closed
        // by either button.
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_sos_contact);

        tvTips = findViewById(R.id.tvTips);
        rbCheck = findViewById(R.id.rbCheck);
        tvTitle = findViewById(R.id.tvTitle);
        tvCancel = findViewById(R.id.btnCancel);
        tvConfirm = findViewById(R.id.btnConfirm);
        vTwoBtns = findViewById(R.id.vTwoBtns);

        tvCancel.setOnClickListener(v -> disMissDialog());

        tvConfirm.setOnClickListener(v -> disMissDialog());

        // The tips line acts as the check box's label: each tap flips its state, which
        // onConfirmClick later reports.
        tvTips.setOnClickListener(v -> rbCheck.setChecked(!rbCheck.isChecked()));
    }


    /**
     * Guarded by isShowing, so calling it on a closed dialog does nothing.
     */
    public void disMissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setBtnContent(String strCancel, String strConfirm) {
        tvCancel.setText(strCancel);
        tvConfirm.setText(strConfirm);
    }

    public void setBtnContent(int resCancel, int resConfirm) {
        tvCancel.setText(resCancel);
        tvConfirm.setText(resConfirm);
    }

    /**
     * Resets both labels to the standard cancel and confirm strings, makes the two-button row
     * visible and colors both buttons the same blue.
     */
    public void setNormalStyle() {
        tvCancel.setText(R.string.cancel);
        tvConfirm.setText(R.string.gps_sure);
        vTwoBtns.setVisibility(View.VISIBLE);
        tvCancel.setTextColor(Color.parseColor("#0A7AFF"));
        tvConfirm.setTextColor(Color.parseColor("#0A7AFF"));
    }

    /**
     * Each argument may be a String, shown as is, or an Integer resource id. An empty string or an
     * id of 0 or below hides that view, and any other type leaves the view untouched. Visibility
     * is only ever set to GONE here.
     */
    public void setTips(Object title, Object tipsStr) {
        if (title instanceof String) {
            tvTitle.setText((String) title);
            if (TextUtils.isEmpty((String) title)) {
                tvTitle.setVisibility(View.GONE);
            }
        }
        if (title instanceof Integer) {
            if ((Integer) title <= 0) {
                tvTitle.setVisibility(View.GONE);
            } else {
                tvTitle.setText((Integer) title);
            }
        }
        if (tipsStr instanceof String) {
            tvTips.setText((String) tipsStr);
            if (TextUtils.isEmpty((String) tipsStr)) {
                tvTips.setVisibility(View.GONE);
            }
        }
        if (tipsStr instanceof Integer) {
            if ((Integer) tipsStr <= 0) {
                tvTips.setVisibility(View.GONE);
            } else {
                tvTips.setText((Integer) tipsStr);
            }
        }
    }

    public void setTips(String title, String tipsStr) {
        tvTips.setText(tipsStr);
        tvTitle.setText(title);
        if (TextUtils.isEmpty(tipsStr)) {
            tvTips.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(title)) {
            tvTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Resolves both ids through the application's resources and hands the strings to
     * setTips(String, String). Unlike the Object overload, ids of 0 or below get no special
     * handling here.
     */
    public void setTips(int title, int tipsInt) {
        setTips(ZalteViaApplication.instance.getResources().getString(title),
                ZalteViaApplication.instance.getResources().getString(tipsInt));
    }

    /**
     * The listener must be non-null, because each button tap calls it before dismissing. The
     * handlers set here replace the plain dismiss ones from the constructor.
     */
    public void show(OnSOSContactClickListener onSOSContactClickListener) {

        tvCancel.setOnClickListener(v -> notifyCancelAndDismiss(onSOSContactClickListener, v));

        tvConfirm.setOnClickListener(v -> notifyConfirmAndDismiss(onSOSContactClickListener, v));

        show();
    }

    private void notifyCancelAndDismiss(OnSOSContactClickListener onSOSContactClickListener,View v) {
        onSOSContactClickListener.onCancelClick();
        dismiss();
    }

    private void notifyConfirmAndDismiss(OnSOSContactClickListener onSOSContactClickListener,View v) {
        onSOSContactClickListener.onConfirmClick(rbCheck.isChecked());
        dismiss();
    }

    public interface OnSOSContactClickListener {
        void onCancelClick();

        void onConfirmClick(boolean isCheck);
    }

    /**
     * These static forms forward to the instance methods with the dialog passed explicitly.
     */
    public static void dismissFromListener0(SOSContactDialog d, View v) { d.disMissDialog(); }
    public static void dismissFromListener1(SOSContactDialog d, View v) { d.disMissDialog(); }
    public static void notifyCancelAndDismiss(SOSContactDialog d, OnSOSContactClickListener l, View v) { d.notifyCancelAndDismiss(l, v); }
    public static void notifyConfirmAndDismiss(SOSContactDialog d, OnSOSContactClickListener l, View v) { d.notifyConfirmAndDismiss(l, v); }
}
