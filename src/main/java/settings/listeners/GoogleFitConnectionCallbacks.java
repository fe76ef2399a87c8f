/*
 * Connection callbacks for the Google Fit activity's API client: a successful connect is logged
 * and then handed to the activity to bind Google Fit, while a suspension is ignored.
 */
package settings.listeners;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.setting.GoogleFitSportActivity;

/* Google Fit connection callbacks: on connect, logs the successful login and calls activity.bindGoogleFit(). */
public final class GoogleFitConnectionCallbacks implements GoogleApiClient.ConnectionCallbacks {
    public final GoogleFitSportActivity activity;
    public GoogleFitConnectionCallbacks(GoogleFitSportActivity a) { this.activity = a; }
    /**
     * The log line comes first, and bindGoogleFit runs on every connect callback the client
     * delivers.
     */
    @Override public void onConnected(Bundle b) { Logger.t("GoogleFitSportActivity").i("帐户登录成功！"); activity.bindGoogleFit(); }
    /**
     * A suspended connection is not retried here.
     */
    @Override public void onConnectionSuspended(int state) {}
}
