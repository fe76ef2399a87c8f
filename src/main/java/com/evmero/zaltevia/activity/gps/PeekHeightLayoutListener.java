/*
 * Serves as the global-layout listener for four screens, chosen by type. Types 0 and 2 set an
 * animated 140 dp peek height on the sport and Google sport sheets, and 1 and any other value hand
 * off to the detail screens' own peek-height setup.
 */
package com.evmero.zaltevia.activity.gps;

import android.view.ViewTreeObserver;

import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.util.ScreenUtils;

public final class PeekHeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int type;
    public final BaseActivity activity;

    public PeekHeightLayoutListener(BaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }


    @Override
    public void onGlobalLayout() {
        switch (type) {
            case 0: {
                // Each branch casts to one activity class, so a type paired with the wrong
                // activity throws ClassCastException.
                GPSSportActivity sportActivity = (GPSSportActivity) activity;
                sportActivity.bottomSheetBehavior.setPeekHeight(ScreenUtils.dpToPx(sportActivity, 140.0F), true);
                break;
            }
            case 1:
                GPSSportDetailActivity.dispatchInitPeekHeight((GPSSportDetailActivity) activity);
                break;
            case 2: {
                GPSSportGoogleActivity googleActivity = (GPSSportGoogleActivity) activity;
                googleActivity.bottomSheet.setPeekHeight(ScreenUtils.dpToPx(googleActivity, 140.0F), true);
                break;
            }
            default:
                ((GPSSportGoogleDetailActivity) activity).initPeekHeight();
                break;
        }
    }
}
