/*
 * Lets the user bind or unbind Google Fit for this app, showing one of two layouts according to
 * the stored "is_google_fit_binder" flag. openSyncGoogleFit builds a GoogleApiClient with the
 * Sessions and History APIs. It connects that client when it is not yet connected, and calls
 * bindGoogleFit directly only when the client already is. bindGoogleFit either requests the
 * fitness permissions with request code 16 or, if they are granted, saves the flag, swaps the
 * layouts and pushes data through GoogleFitSyncUtil. onActivityResult repeats those steps once the
 * permission request is approved. Unbinding disables Fit for the last signed-in account and clears
 * the flag on success, and five other buttons each create a GoogleFitSyncHistoryTest and call one
 * of its methods.
 */
package com.evmero.zaltevia.activity.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.tasks.OnSuccessListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.httputil.GoogleFitSyncHistoryTest;
import com.evmero.zaltevia.httputil.GoogleFitSyncUtil;
import com.evmero.zaltevia.util.SpUtil;
import settings.listeners.EmptyConnectionFailedListener;
import settings.listeners.GoogleFitConnectionCallbacks;

/**
 * Google Fit 同步
 */
public class GoogleFitSportActivity extends BaseActivity {
    /**
     * Reference to the activity itself, used as the Context everywhere, including inside the
     * anonymous success listener where this would mean the listener.
     */
    public final GoogleFitSportActivity self = this;

    /**
     * Created lazily on the first open-sync click and reused on later clicks while it stays
     * non-null.
     */
    public GoogleApiClient apiClient;
    public static final int PLACEHOLDER_CODE = 0;

    @BindView(R.id.view_binder)
    LinearLayout mLayoutBinder;
    @BindView(R.id.view_unbinder)
    LinearLayout mLayoutUnBinder;

    public final String title = "Google Fit";

    /**
     * Rebuilt on every bindGoogleFit call; covers write access to activity segments, step deltas,
     * distance, heart rate and body fat, plus read access to step deltas.
     */
    public FitnessOptions fitnessOptions;

    @Override
    public final View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_googlefit, null);
    }

    @Override
    public final void initData() {
        initHeadView(title);

        // The flag defaults to false, so with nothing saved the bind layout is shown and the
        // unbind layout hidden.
        boolean isBinderFit = SpUtil.getBoolean(self, "is_google_fit_binder", false);
        Logger.t("GoogleFitSportActivity").i("isBinderFit:" + isBinderFit);
        if (isBinderFit) {
            mLayoutBinder.setVisibility(View.GONE);
            mLayoutUnBinder.setVisibility(View.VISIBLE);
        } else {
            mLayoutBinder.setVisibility(View.VISIBLE);
            mLayoutUnBinder.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.sync_open)
    public void openSyncGoogleFit() {
        Logger.t("GoogleFitSportActivity").i("openSyncGoogleFit！");
        if (apiClient == null) {
            // enableAutoManage ties the client's connection to this activity's lifecycle;
            // connection failures go to an empty listener and connection events to
            // GoogleFitConnectionCallbacks, which is handed this activity.
            apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(new GoogleFitConnectionCallbacks(this)).enableAutoManage(this, new EmptyConnectionFailedListener()).addApi(Fitness.SESSIONS_API).addApi(Fitness.HISTORY_API).build();
        }
        // The null test always passes after the block above; a client not yet connected is only
        // connected here, and binding happens immediately only when it is already connected.
        if (apiClient != null && !apiClient.isConnected()) {
            apiClient.connect();
        } else {
            bindGoogleFit();
        }
    }

    @OnClick(R.id.sync_close)
    public void closeSyncGoogleFit() {
        Logger.t("GoogleFitSportActivity").i("closeSyncGoogleFit！");
        // Only a connected client is disconnected; the Fit disable request below runs whether or
        // not a client was ever built.
        if (apiClient != null && apiClient.isConnected()) {
            apiClient.disconnect();
        }

        // The account used is whichever one last signed in through Google Sign-In, not one stored
        // by this screen.
        GoogleSignInAccount signInAccount = GoogleSignIn.getLastSignedInAccount(self);

        Fitness.getConfigClient(this, signInAccount)
                .disableFit()
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void unused) {
                        Logger.t("GoogleFitSportActivity").i("解绑成功！");

                        // Flag and layouts are reset only after disableFit succeeds; on failure
                        // the screen stays in its bound state and the error is only logged.
                        SpUtil.saveBoolean(self, "is_google_fit_binder", false);
                        mLayoutBinder.setVisibility(View.VISIBLE);
                        mLayoutUnBinder.setVisibility(View.GONE);
                    }
                })
                .addOnFailureListener(new GoogleFitFailureListener());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 16 is the request code passed to requestPermissions in bindGoogleFit, so only an
        // approved result of that request reaches this branch; any other result leaves the flag
        // and layouts untouched.
        if (resultCode == RESULT_OK && requestCode == 16) {
            Logger.t("GoogleFitSportActivity").i("绑定认证申请通过");
            // Same steps as the already-granted branch of bindGoogleFit: save the flag, show the
            // unbind layout, then push data through GoogleFitSyncUtil.
            SpUtil.saveBoolean(self, "is_google_fit_binder", true);
            mLayoutBinder.setVisibility(View.GONE);
            mLayoutUnBinder.setVisibility(View.VISIBLE);
            try {
                GoogleFitSyncUtil googleFitSyncUtil = new GoogleFitSyncUtil(self.getApplicationContext());
                googleFitSyncUtil.updateData();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Checks whether the account for these options already holds every requested permission; if
     * not, it starts the request whose result comes back to onActivityResult with code 16,
     * otherwise it marks the binding at once.
     */
    public final void bindGoogleFit() {
        //1、声明数据的访问权限：
        fitnessOptions = FitnessOptions.builder().addDataType(DataType.TYPE_ACTIVITY_SEGMENT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA, FitnessOptions.ACCESS_READ)
                .addDataType(DataType.TYPE_DISTANCE_DELTA, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEART_RATE_BPM, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_BODY_FAT_PERCENTAGE, FitnessOptions.ACCESS_WRITE)
                .build();

        // The account is derived from the same FitnessOptions, so the permission check and request
        // below cover exactly the data types declared above.
        GoogleSignInAccount signInAccount = GoogleSignIn.getAccountForExtension(this, fitnessOptions);
        if (!GoogleSignIn.hasPermissions(signInAccount, fitnessOptions)) {
            GoogleSignIn.requestPermissions(
                    this, // your activity
                    16,
                    signInAccount,
                    fitnessOptions);
            Logger.t("GoogleFitSportActivity").i("绑定认证申请");
        } else {
            Logger.t("GoogleFitSportActivity").i("绑定认证通过");
            SpUtil.saveBoolean(self, "is_google_fit_binder", true);
            mLayoutBinder.setVisibility(View.GONE);
            mLayoutUnBinder.setVisibility(View.VISIBLE);
            try {
                GoogleFitSyncUtil googleFitSyncUtil = new GoogleFitSyncUtil(self.getApplicationContext());
                googleFitSyncUtil.updateData();
            } catch (Exception e) {
            }
        }
    }

    @OnClick(R.id.googlefit_update_step)
    public void updateTodayStep() {
        // Each test button creates a new GoogleFitSyncHistoryTest bound to this activity; no
        // helper is kept between clicks.
        GoogleFitSyncHistoryTest googleFitHistoryHelper = new GoogleFitSyncHistoryTest(self);
        googleFitHistoryHelper.testInsertTodayDayStep();
    }

    @OnClick(R.id.read_today_step)
    public void readTodayStep() {
        GoogleFitSyncHistoryTest googleFitHistoryHelper = new GoogleFitSyncHistoryTest(self);
        googleFitHistoryHelper.readTodayStep();
    }

    @OnClick(R.id.googlefit_update_step_ys)
    public void updateYeStep() {
        GoogleFitSyncHistoryTest googleFitHistoryHelper = new GoogleFitSyncHistoryTest(self);
        googleFitHistoryHelper.testInsertYesterTodayDayStep();
    }

    @OnClick(R.id.googlefit_update_heart)
    public void updateTodayHeart() {
        GoogleFitSyncHistoryTest googleFitHistoryHelper = new GoogleFitSyncHistoryTest(self);
        googleFitHistoryHelper.testInsertTodayDayHeart();
    }

    @OnClick(R.id.googlefit_update_heart_ys)
    public void updateYesHeart() {
        GoogleFitSyncHistoryTest googleFitHistoryHelper = new GoogleFitSyncHistoryTest(self);
        googleFitHistoryHelper.testInsertYesterDayHeart();
    }
}
