/*
 * Click handlers on the Strava screen that act only when AppSPUtil.isAppDebug() is true; otherwise
 * a click does nothing. Mode 0 shows the success label and a cancellable uploading dialog. Any
 * other mode shows the upload-failure view.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.AppSPUtil;

public final class StravaAuthClickListener implements View.OnClickListener {
    public final int mode;
    public final StravaAuthorizationActivity activity;

    public StravaAuthClickListener(StravaAuthorizationActivity act, int mode) {
        this.mode = mode;
        this.activity = act;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                //测试数据显示是否成功
                if (AppSPUtil.isAppDebug()) {
                    activity.tvUploadSuccess.setVisibility(View.VISIBLE);//显示成功数据条数
                    // Made cancellable before it is shown, so this dialog can be closed with Back
                    // or an outside tap; this handler starts no upload behind it.
                    activity.mLoadingDialog.setCancelable(true);
                    activity.mLoadingDialog.setCanceledOnTouchOutside(true);
                    activity.showLoadingDialog(BaseActivity.getStringWithRes(R.string.ai_strava_data_uploading));
                }
                break;
            default:
                //模拟上传失败情况
                if (AppSPUtil.isAppDebug()) {
                    activity.showUploadFailure(true);
                }
                break;
        }
    }
}
