/*
 * Bottom-anchored dialog with wrap-content size that a tap outside does not cancel; it is closed
 * through its cancel view.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.evmero.zaltevia.R;

public class TemptureDialog extends Dialog {
    private Context mContext;
    TextView mDialog;

    public TemptureDialog(Context context){
        super(context);
        setContentView(R.layout.dialog_tempture);
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setCanceledOnTouchOutside(false);
        this.mContext = context;
        mDialog = findViewById(R.id.dialog_cancel);
        mDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                disMissDialog();
            }
        });
    }

    /**
     * Dismisses only when showing, so calling it on a hidden dialog does nothing.
     */
    public void disMissDialog() {
        if (isShowing()) {
            dismiss();

        }
    }

    public void showDialog() {
        // A dialog already on screen is dismissed before show, so a repeated call closes and
        // reopens it.
        if (isShowing()) {
            dismiss();

        }
        show();
    }
}
