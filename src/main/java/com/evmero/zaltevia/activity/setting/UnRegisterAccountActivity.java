/*
 * Shows the account-unregistration screen and a confirmation dialog that initData builds once and
 * each tap of the unregister button reuses. The strings used here are filled in by
 * UnRegisterAccountActivity_ViewBinding. The dialog's positive button hands control to
 * UnregisterConfirmListener with this activity, and onDestroy dismisses the dialog if it is still
 * on screen.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;

import settings.listeners.NoOpClickListener;
import settings.listeners.UnregisterConfirmListener;

public class UnRegisterAccountActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public final UnRegisterAccountActivity activity = this;

    public AlertDialog dialog = null;

    @BindView(R.id.head_img_right_tv)
    TextView baseHelperTv;

    @BindString(R.string.ai_unregister_account)
    String mUnReigsterAccount;
    @BindString(R.string.ai_unregister)
    String mStrUnregister;
    @BindString(R.string.ai_unregister_account_dialog_title)
    String mStrDialogTitle;
    @BindString(R.string.ai_unregister_account_dialog_content)
    String mStrDialogContent;
    @BindString(R.string.ai_unregister_now)
    String mStrDialogOk;
    @BindString(R.string.command_pop_cancel)
    String mStrDialogCancel;


    @Override
    public final View initVew() {
        return LayoutInflater.from(activity).inflate(R.layout.activity_unregisteraccount, null);
    }

    @Override
    public final void initData() {
        baseHeadTv.setText(mUnReigsterAccount);
        // INVISIBLE hides the header's right image but keeps its space, so the header layout does
        // not shift.
        this.baseImgRight.setVisibility(View.INVISIBLE);
        dialog = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(mStrDialogTitle);
        // Not cancelable: back presses and outside touches do not close it, so the user must pick
        // one of the two buttons.
        builder.setCancelable(false);
        builder.setMessage(mStrDialogContent);
        builder.setPositiveButton(mStrDialogOk, new UnregisterConfirmListener(this));
        builder.setNegativeButton(mStrDialogCancel, new NoOpClickListener());
        dialog = builder.create();
    }

    @OnClick(R.id.unregister_but)
    public void unReigsterAccount() {
        // A dialog that is still showing is dismissed before show(), so only one visible instance
        // remains.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the destroyed activity.
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
        }
    }
}
