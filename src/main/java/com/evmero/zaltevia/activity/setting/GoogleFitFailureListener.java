/*
 * Logs the localized message of a failed Google Fit disable request under the
 * GoogleFitSportActivity tag and changes no state.
 */
package com.evmero.zaltevia.activity.setting;

import com.google.android.gms.tasks.OnFailureListener;
import com.orhanobut.logger.Logger;

public final class GoogleFitFailureListener implements OnFailureListener {
    @Override
    public final void onFailure(Exception e) {
        Logger.t("GoogleFitSportActivity").i("解绑失败！:" + e.getLocalizedMessage());
    }
}
