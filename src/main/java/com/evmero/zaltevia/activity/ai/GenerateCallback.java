/*
 * Receives the result of one image generation started from the picture screen and updates that
 * activity. On success it stores the typed prompt on the returned history bean, saves the bean and
 * its original bitmap, and reloads the history list on the thread pool. On failure it shows a
 * content warning, a retry dialog or a network message, depending on the error code and
 * connectivity. Both paths clear the activity's static isGenerating flag and re-enable the
 * generate button.
 */
package com.evmero.zaltevia.activity.ai;

import com.evmero.zaltevia.ai.AIChatManager;

import android.view.View;

import app.ai.callback.FileResultCallback;

import app.galrebex.PrilaBexPicClickListener;

import com.blankj.utilcode.util.NetworkUtils;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.io.File;

/**
 * 图片生成结果回调，更新 PrilaBexPicActivity
 * */
public final class GenerateCallback implements FileResultCallback {
    public final PrilaBexPicActivity activity;
    public final String prompt;

    public GenerateCallback(PrilaBexPicActivity activity, String prompt) {
        this.activity = activity;
        this.prompt = prompt;
    }

    @Override
    public void onFileResult(File file, PrilaBexHistoryBean bean) {
        // Cleared first, so the flag is reset even if a later step throws.
        PrilaBexPicActivity.isGenerating = false;

        // Only the user's text is stored here; the style suffix that was added to the request in
        // startGenerate is not.
        bean.content = prompt;
        bean.save();
        bean.saveOriginalBitmap();

        activity.showMsg(BaseActivity.getStringWithRes(R.string.ai_ai_generation_success));

        // The list is rebuilt in the background, so the new entry appears once that load finishes.
        HBThreadPools.getInstance().executeWitSmartCall(new PrilaBexHistoryLoadCall(activity));

        activity.dismissLoadingDialog();
        activity.btnGenerateAIPic.setEnabled(true);
    }

    @Override
    public void onError(final int errorCode, final String errorMsg) {
        // 1. 恢复按钮并关闭加载框
        activity.btnGenerateAIPic.setEnabled(true);

        PrilaBexPicActivity.isGenerating = false;
        // This uses mLoadingDialog directly, while the success path calls dismissLoadingDialog.
        activity.mLoadingDialog.disMissDialog();

        // 2. 判断图片敏感
        boolean isSensitive = AIChatManager.Holder.INSTANCE.isSensitiveError(errorCode);
        // A sensitive-content error shows its own dialog and returns without checking the network.
        if (isSensitive) {
            // 2.1 显示敏感内容提示
            if (activity.sensitiveDialog == null) {
                // Each dialog is built once and cached on the activity, so later errors reuse it.
                activity.sensitiveDialog = new WarningTipsDialog(activity);
                activity.sensitiveDialog.setTips(activity.getString(R.string.command_remaind), activity.getString(R.string.ai_ai_sensitive_content_warning));
                activity.sensitiveDialog.tvTips.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                activity.sensitiveDialog.setCenterButtonStyle(activity.getString(R.string.ai_know));
            }

            // A dialog that is already visible is dismissed and shown again rather than stacked.
            if (activity.sensitiveDialog.isShowing()) {
                activity.sensitiveDialog.disMissDialog();
            }
            activity.sensitiveDialog.show();
            return;
        }

        // 3. 不敏感的情况下再次判断网络
        final boolean isNetworkConnected = NetworkUtils.isConnected();
        if (isNetworkConnected) {
            // 3.1 network正常，显示生成失败提示
            if (activity.failDialog == null) {
                activity.failDialog = new WarningTipsDialog(activity);
                activity.failDialog.setTips(activity.getString(R.string.command_remaind), activity.getString(R.string.ai_ai_image_failed));
                activity.failDialog.tvTips.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                activity.failDialog.setNormalStyle();

                // Cancel gets listener code 0 and the retry button gets code 1.
                activity.failDialog.tvCancel.setOnClickListener(new PrilaBexPicClickListener(activity, 0));
                activity.failDialog.tvConfirm.setText(activity.getString(R.string.bpsetting_dymanic_retry));
                activity.failDialog.tvConfirm.setOnClickListener(new PrilaBexPicClickListener(activity, 1));
            }

            if (activity.failDialog.isShowing()) {
                activity.failDialog.disMissDialog();
            }
            activity.failDialog.show();
            return;
        }

        // 3.2 network错误，showMsg R.string.ai_ai_network_error
        activity.showMsg(ZalteViaApplication.instance.getString(R.string.ai_ai_network_error));
    }
}
