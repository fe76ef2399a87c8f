/*
 * Failure dialog with a cancel control and a retry control; back and outside touch are disabled,
 * so one of the two has to close it. Cancel uses the same BPSettingActivity cast and oprate
 * comparison as AdjusteDialog, and retry calls onRetry before dismissing. Each listener is
 * optional, and both paths dismiss.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import callback.OnDialogDismissListener;
import callback.OnDialogRetryListener;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.BPSettingActivity;

public class AdjusteDialogFail extends Dialog {
    OnDialogDismissListener mOnDialogDismissListener;
    private int oprate;
    OnDialogRetryListener onDialogRetryListener;
    TextView mTvDialogTitel;
    TextView mTvDialogContent;
    TextView mTvDialogCancel;
    TextView mTvDialogOK;

    public AdjusteDialogFail(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.adjust_dialogfail);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setTitle("title");
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mTvDialogTitel = (TextView)findViewById(R.id.dialogfail_title);
        mTvDialogContent = (TextView)findViewById(R.id.dialogfail_content);
        mTvDialogCancel = (TextView)findViewById(R.id.dialogfail_cancel);
        mTvDialogOK = (TextView)findViewById(R.id.dialogfail_ok);
        // As in AdjusteDialog, the listener must be a BPSettingActivity, and an oprate matching
        // neither code only dismisses.
        mTvDialogCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnDialogDismissListener != null){
                    if (oprate == ((BPSettingActivity) mOnDialogDismissListener).progressDismissCode){
                        ((BPSettingActivity) mOnDialogDismissListener).createHandler().cancelAdjuste();
                    }else if (oprate == ((BPSettingActivity) mOnDialogDismissListener).successDismissCode){
                        ((BPSettingActivity) mOnDialogDismissListener).finish();
                    }
                }
                dismiss();
            }
        });

        mTvDialogOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // onRetry runs before dismiss, so the dialog is still showing while the retry
                // starts.
                if (onDialogRetryListener != null){
                    onDialogRetryListener.onRetry();
                }
                dismiss();
            }
        });

    }



    /**
     * Sets the code the cancel control compares; until this is called, oprate stays 0.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener, int oprate){
        mOnDialogDismissListener = onDialogDismissListener;
        this.oprate = oprate;
    }
    public void setOnDialogRetryListener(OnDialogRetryListener onDialogRetryListener){
        this.onDialogRetryListener = onDialogRetryListener;
    }
}
