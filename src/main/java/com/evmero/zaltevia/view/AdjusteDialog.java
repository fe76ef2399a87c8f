/*
 * Shows either a progress view or a finished view, chosen by the constructor flag, with one action
 * row; back and outside touch are disabled, so that row is the control here that dismisses it. The
 * row reaches the dismiss listener only through a cast to BPSettingActivity and compares the
 * stored oprate code with that activity's progress and success codes. The progress code cancels
 * the adjustment through its handler and the success code finishes the activity; the dialog then
 * dismisses.
 */
package com.evmero.zaltevia.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.OnDialogDismissListener;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.BPSettingActivity;

/**
 * 调整中
 */
public class AdjusteDialog extends Dialog {

    RelativeLayout mDissDialog;
    TextView mTvDialogState;
    ProgressBar mProgressbar;
    TextView mTvDialogTip;
    TextView mTvDialogProgress;
    TextView mTvDialogStateClick;

    OnDialogDismissListener mOnDialogDismissListener;

    String mCancle;
    String mOK;
    String mFinish;
    int oprate;

    public AdjusteDialog(Context context, boolean isfinish) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.adjust_dialog);
        mCancle = context.getResources().getString(R.string.command_pop_cancel);
        mOK = context.getResources().getString(R.string.command_pop_ok);
        mFinish = context.getResources().getString(R.string.bpsetting_dymanic_finish);
        getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView(isfinish);

    }

    private void initView(boolean isFinish) {
        mDissDialog = (RelativeLayout) findViewById(R.id.dialog_cancle);
        mTvDialogState = (TextView) findViewById(R.id.dialog_state);
        mProgressbar = (ProgressBar) findViewById(R.id.dialog_progress_view);
        mTvDialogTip = (TextView) findViewById(R.id.dialog_tip);
        mTvDialogProgress = (TextView) findViewById(R.id.dialog_progress);
        mTvDialogStateClick = (TextView) findViewById(R.id.dialog_cancle_text);
        // The listener must be a BPSettingActivity or the cast throws; with no listener, or an
        // oprate matching neither code, the click only dismisses.
        mDissDialog.setOnClickListener(new View.OnClickListener() {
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
        if (isFinish){
            setFinishView();
        }else {
            setProgressView();
        }

    }

    /**
     * Hides the bar, percentage and tip, sets the finished string as the state title and labels
     * the action OK.
     */
    private void setFinishView(){
        mProgressbar.setVisibility(View.GONE);
        mTvDialogProgress.setVisibility(View.GONE);
        mTvDialogTip.setVisibility(View.GONE);
        mTvDialogState.setText(mFinish);
        mTvDialogStateClick.setText(mOK);
    }

    /**
     * Leaves the state title at its layout text and labels the action with the cancel string.
     */
    private void setProgressView(){
        mProgressbar.setVisibility(View.VISIBLE);
        mTvDialogProgress.setVisibility(View.VISIBLE);
        mTvDialogTip.setVisibility(View.VISIBLE);
        mTvDialogStateClick.setText(mCancle);
    }

    /**
     * Shows the string as given, with no formatting or range check.
     */
    public void setDialogProgress(String progress){
        mTvDialogProgress.setText(progress);
    }

    /**
     * Pairs the listener with the code the action row compares; until this is called, oprate stays
     * 0.
     */
    public void setOnDialogDismissListener(OnDialogDismissListener onDialogDismissListener,int oprate){
        mOnDialogDismissListener = onDialogDismissListener;
        this.oprate = oprate;
    }

}
