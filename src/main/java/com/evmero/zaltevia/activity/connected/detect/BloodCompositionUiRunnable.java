package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.TintImgUtils;

/**
 * One class covers two UI actions on the blood-composition screen, picked by type.
 */
public final class BloodCompositionUiRunnable implements Runnable {
    // 0 shares a screenshot of the page, any other value refreshes the views for the detect status
    public final int type;
    public final BloodCompositionDetectActivity activity;

    public BloodCompositionUiRunnable(BloodCompositionDetectActivity activity, int i) {
        this.type = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        int i = this.type;
        BloodCompositionDetectActivity activity = this.activity;
        switch (i) {
            case 0:
                try {
                    // Any failure while capturing or sharing is only printed, so the share is
                    // skipped without notice.
                    Bitmap viewBitmap = BaseUtil.getViewBitmap(activity.vRoot);
                    new ShareUtil(activity).shareAction(viewBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default: {
                BloodCompositionDetectActivity.DetectStatus status = activity.detectStatus;
                // INIT and STOP share the idle layout, and DETECTING and COMPLETE each get their
                // own. Any other status leaves the views as they are.
                if (status != BloodCompositionDetectActivity.DetectStatus.INIT && status != BloodCompositionDetectActivity.DetectStatus.STOP) {
                    if (status == BloodCompositionDetectActivity.DetectStatus.DETECTING) {
                        // While detecting, only the progress ring, the percentage and the start
                        // button show. 4 is View.INVISIBLE, so hidden views keep their space.
                        activity.llTestModel.setVisibility(4);
                        activity.ivBloodCompositionDetect.setVisibility(4);
                        activity.tvDetectInfo.setVisibility(4);
                        activity.vBloodCompositionPrivateSetting.setVisibility(4);
                        activity.gpDetectResult.setVisibility(4);
                        activity.cvDetectProgress.setVisibility(0);
                        activity.tvProgress.setVisibility(0);
                        activity.ivStart.setVisibility(0);
                        // The start button is tinted as a stop control while detecting, as retry
                        // when complete, and as start when idle.
                        TintImgUtils.Companion.getInstance().tintDetectStop(activity.ivStart, activity.tintColor);
                    } else if (status == BloodCompositionDetectActivity.DetectStatus.COMPLETE) {
                        activity.ivBloodCompositionDetect.setVisibility(4);
                        activity.tvDetectInfo.setVisibility(4);
                        activity.cvDetectProgress.setVisibility(4);
                        activity.tvProgress.setVisibility(4);
                        activity.gpDetectResult.setVisibility(0);
                        activity.llTestModel.setVisibility(0);
                        // The private setting row shows only in test mode 1, the same rule the
                        // idle layout uses.
                        activity.vBloodCompositionPrivateSetting.setVisibility(activity.testMode == 1 ? 0 : 4);
                        TintImgUtils.Companion.getInstance().tintDetectRetry(activity.ivStart, activity.tintColor);
                    }
                } else {
                    activity.llTestModel.setVisibility(0);
                    activity.ivBloodCompositionDetect.setVisibility(0);
                    activity.tvDetectInfo.setVisibility(0);
                    activity.tvDetectInfo.setText(R.string.ai_blood_components_start_test_tip);
                    activity.vBloodCompositionPrivateSetting.setVisibility(activity.testMode == 1 ? 0 : 4);
                    activity.ivStart.setVisibility(0);
                    activity.gpDetectResult.setVisibility(4);
                    activity.tvProgress.setVisibility(4);
                    activity.cvDetectProgress.setVisibility(4);
                    TintImgUtils.Companion.getInstance().tintDetectStart(activity.ivStart, activity.tintColor);
                }
                return;
            }
        }
    }
}
