/*
 * Drives the blood composition detect page from outside the activity by reading and writing the
 * activity's package-visible fields directly. The run method branches once on the type given at
 * construction. Type 0 renders the root view to a bitmap and passes it to the share helper. Every
 * other type reads the activity's current detect status and sets each view's visibility and the
 * start button's tint to match. Because it changes views, Android requires it to run on the UI
 * thread.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.graphics.Bitmap;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.TintImgUtils;

public final class BloodCompositionUiRunnable implements Runnable {
    // 0 shares a screenshot of the page, any other value refreshes the views for the detect status
    public final int type;
    public final BloodCompositionDetectActivity activity;

    /**
     * Only stores the activity and the branch selector. The activity's fields are read when run is
     * called, not here, so each run reflects the status at that moment.
     */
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
                // Any exception while capturing or sharing is caught and printed. For example,
                // bitmap creation can fail on a view that has not been laid out. Either way the
                // page is left unchanged and the calling thread does not crash.
                try {
                    Bitmap viewBitmap = BaseUtil.getViewBitmap(activity.vRoot);
                    new ShareUtil(activity).shareAction(viewBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            default: {
                BloodCompositionDetectActivity.DetectStatus status = activity.detectStatus;
                // INIT and STOP share the idle layout in the else branch, and DETECTING and
                // COMPLETE each get their own layout. A status outside these four, if the enum has
                // one, changes no view.
                if (status != BloodCompositionDetectActivity.DetectStatus.INIT && status != BloodCompositionDetectActivity.DetectStatus.STOP) {
                    if (status == BloodCompositionDetectActivity.DetectStatus.DETECTING) {
                        // While detecting, only the progress ring, the percentage and the start
                        // button show. Hidden views are INVISIBLE, so they keep their space.
                        activity.llTestModel.setVisibility(View.INVISIBLE);
                        activity.ivBloodCompositionDetect.setVisibility(View.INVISIBLE);
                        activity.tvDetectInfo.setVisibility(View.INVISIBLE);
                        activity.vBloodCompositionPrivateSetting.setVisibility(View.INVISIBLE);
                        activity.gpDetectResult.setVisibility(View.INVISIBLE);
                        activity.cvDetectProgress.setVisibility(View.VISIBLE);
                        activity.tvProgress.setVisibility(View.VISIBLE);
                        activity.ivStart.setVisibility(View.VISIBLE);
                        // The start button stays visible and in place but takes the stop tint in
                        // the activity's tint color.
                        TintImgUtils.Companion.getInstance().tintDetectStop(activity.ivStart, activity.tintColor);
                    } else if (status == BloodCompositionDetectActivity.DetectStatus.COMPLETE) {
                        // In COMPLETE the result group and test-mode row are shown. The detect
                        // image, info text, progress ring and percentage are hidden.
                        activity.ivBloodCompositionDetect.setVisibility(View.INVISIBLE);
                        activity.tvDetectInfo.setVisibility(View.INVISIBLE);
                        activity.cvDetectProgress.setVisibility(View.INVISIBLE);
                        activity.tvProgress.setVisibility(View.INVISIBLE);
                        activity.gpDetectResult.setVisibility(View.VISIBLE);
                        activity.llTestModel.setVisibility(View.VISIBLE);
                        // The private setting view shows only when testMode is exactly 1. Zero or
                        // any other value makes it INVISIBLE.
                        activity.vBloodCompositionPrivateSetting.setVisibility(activity.testMode == 1 ? View.VISIBLE : View.INVISIBLE);
                        // The start button is retinted with the retry look, so the same button
                        // serves for starting again after a result.
                        TintImgUtils.Companion.getInstance().tintDetectRetry(activity.ivStart, activity.tintColor);
                    }
                } else {
                    // The idle layout shows the image, info text, test-mode row and start button,
                    // and hides the result, ring and percentage.
                    activity.llTestModel.setVisibility(View.VISIBLE);
                    activity.ivBloodCompositionDetect.setVisibility(View.VISIBLE);
                    activity.tvDetectInfo.setVisibility(View.VISIBLE);
                    // The info text is reset to the start tip every time the page returns to INIT
                    // or STOP, which overwrites any text set there before.
                    activity.tvDetectInfo.setText(R.string.ai_blood_components_start_test_tip);
                    activity.vBloodCompositionPrivateSetting.setVisibility(activity.testMode == 1 ? View.VISIBLE : View.INVISIBLE);
                    activity.ivStart.setVisibility(View.VISIBLE);
                    activity.gpDetectResult.setVisibility(View.INVISIBLE);
                    activity.tvProgress.setVisibility(View.INVISIBLE);
                    activity.cvDetectProgress.setVisibility(View.INVISIBLE);
                    TintImgUtils.Companion.getInstance().tintDetectStart(activity.ivStart, activity.tintColor);
                }
                return;
            }
        }
    }
}
