/*
 * Runs a sport picker screen: the user taps one of four sport icons or labels to highlight it,
 * then taps start to begin GPS tracking. Clicks come in through the bound listeners to
 * onViewClicks. That method either calls selectSportType or runs the start checks in order: the
 * calorie helper's go-ahead, a network check, then location permissions. Once foreground location
 * is granted, directly or through onRequestPermissionsResult, ensureBackgroundLocation asks Dexter
 * for background location on Android 10 and up, or else calls startGpsSport. The context field is
 * set in onAttach and cleared in onDetach, so the click flow needs an attached fragment.
 */
package com.evmero.zaltevia.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.karumi.dexter.Dexter;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.gps.GPSSportActivity;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.MapChoseDialog;

import androidx.core.app.ActivityCompat;
import app.dispatch3.CallbackDispatcher;
import androidx.core.content.ContextCompat;
import app.util.CalorieCalculator;

import solid.ren.skinlibrary.base.SkinBaseFragment;

public class SportFragmentBackup extends SkinBaseFragment {

    /**
     * Index highlighted when the view is first created; in selectSportType's mapping, 0 is the
     * running entry.
     */
    public static final int DEFAULT_SPORT_TYPE = 0;

    @BindView(R.id.v2History)
    View v2History;

    @BindView(R.id.vRunningSelect)
    View vRunningSelect;
    @BindView(R.id.vClimbingSelect)
    View vClimbingSelect;
    @BindView(R.id.vCyclingSelect)
    View vCyclingSelect;
    @BindView(R.id.vHikingSelect)
    View vHikingSelect;

    @BindView(R.id.tvMonthTotalTime)
    TextView tvMonthTotalTime;
    @BindView(R.id.tvTotalDistance)
    TextView tvTotalDistance;
    @BindView(R.id.tvTotalCal)
    TextView tvTotalCal;

    @BindView(R.id.tvSportRunning)
    TextView tvSportRunning;
    @BindView(R.id.tvSportClimbing)
    TextView tvSportClimbing;
    @BindView(R.id.tvSportCycling)
    TextView tvSportCycling;
    @BindView(R.id.tvSportHiking)
    TextView tvSportHiking;

    @BindView(R.id.ivSportRunning)
    ImageView ivSportRunning;
    @BindView(R.id.ivSportClimbing)
    ImageView ivSportClimbing;
    @BindView(R.id.ivSportCycling)
    ImageView ivSportCycling;
    @BindView(R.id.ivSportHiking)
    ImageView ivSportHiking;
    @BindView(R.id.ivCurrentSportType)
    ImageView ivCurrentSportType;


    /**
     * Cached inflated layout, kept across view recreation so onCreateView reuses it instead of
     * inflating again.
     */
    public View rootView;
    /**
     * Host context from onAttach, null after onDetach; every permission check and the dialog below
     * read it.
     */
    public Context context;

    /**
     * Both flags are fixed at true, so startGpsSport takes its first branch and shows the choice
     * dialog.
     */
    public final boolean mapAvailable = true;
    public final boolean gpsAvailable = true;

    // 0 跑步，1 登山，2 骑行，3 徒步
    public final void selectSportType(int type) {
        // Each group of four is set by equality with type, so exactly one is on for 0 to 3; for
        // example, type 2 selects only the cycling icon and label. Any other value turns them all
        // off.
        ivSportRunning.setSelected(type == 0);
        ivSportClimbing.setSelected(type == 1);
        ivSportCycling.setSelected(type == 2);
        ivSportHiking.setSelected(type == 3);

        tvSportRunning.setSelected(type == 0);
        tvSportClimbing.setSelected(type == 1);
        tvSportCycling.setSelected(type == 2);
        tvSportHiking.setSelected(type == 3);


        // Indicators use INVISIBLE rather than GONE, so the hidden ones keep their space and the
        // layout does not shift between picks.
        vRunningSelect.setVisibility(type == 0 ? View.VISIBLE : View.INVISIBLE);
        vClimbingSelect.setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
        vCyclingSelect.setVisibility(type == 2 ? View.VISIBLE : View.INVISIBLE);
        vHikingSelect.setVisibility(type == 3 ? View.VISIBLE : View.INVISIBLE);


        // There is no default case, so a type outside 0 to 3 leaves the large icon showing
        // whatever was set last.
        switch (type) {
            case 0:
                ivCurrentSportType.setImageResource(R.drawable.sports_icon_home_start_run);
                break;
            case 1:
                ivCurrentSportType.setImageResource(R.drawable.sports_icon_home_start_walk);
                break;
            case 2:
                ivCurrentSportType.setImageResource(R.drawable.sports_icon_home_start_cycle);
                break;
            case 3:
                ivCurrentSportType.setImageResource(R.drawable.sports_icon_home_start_hike);
                break;
        }
    }

    @OnClick({R.id.ivSportRunning, R.id.tvSportRunning,
            R.id.ivSportClimbing, R.id.tvSportClimbing,
            R.id.ivSportCycling, R.id.tvSportCycling,
            R.id.ivSportHiking, R.id.tvSportHiking,
            R.id.btnStartGpsSport
    })
    public void onViewClicks(View view) {
        // The icon and label of the same sport share a branch, so tapping either gives the same
        // result.
        int vid = view.getId();
        if (vid == R.id.ivSportRunning || vid == R.id.tvSportRunning) {
            this.selectSportType(0);
        } else if (vid == R.id.ivSportClimbing || vid == R.id.tvSportClimbing) {
            this.selectSportType(1);
        } else if (vid == R.id.ivSportCycling || vid == R.id.tvSportCycling) {
            this.selectSportType(2);
        } else if (vid == R.id.ivSportHiking || vid == R.id.tvSportHiking) {
            this.selectSportType(3);
        } else if (vid == R.id.btnStartGpsSport) {
            // If the calorie helper says no, the click ends here with no message.
            boolean canShow = CalorieCalculator.canStartGpsSport(context);
            if (canShow) {
                // Network is checked before location; with no connection, a short toast is shown
                // and no permission is requested.
                boolean isNetAvailable = BaseUtil.isNetworkConnected(context.getApplicationContext());
                if (isNetAvailable) {
                    // Missing fine location alone does not stop the flow: a granted coarse
                    // location is enough to go on.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {
                        Logger.t("-SportFragment-").i("requestPermission,定位权限没有被开启");
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {

                            // Coarse location is already granted, so the request is skipped and
                            // the flow goes straight to the background check.
                            ensureBackgroundLocation();
                            Logger.t("-SportFragment-").i("requestPermission,权限被允许");
                        } else {
                            // Also asked on the first tap, when no rationale is due yet. After
                            // "don't ask again" the request is refused at once.
                            Logger.t("-SportFragment-").i("-requestPermission-,请求权限");
                            // Request code 103 is matched in onRequestPermissionsResult, which
                            // resumes the flow at ensureBackgroundLocation if the first result is
                            // granted.
                            requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                    103);
                            return;
                        }
                    } else {
                        // Fine location is already granted.
                        ensureBackgroundLocation();
                    }

                } else {
                    Toast.makeText(context, R.string.gps_net_err, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }


    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Stored for the click and permission flow; cleared again in onDetach.
        this.context = context;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds only the first time; later calls return the same view, so the
        // bindings stay tied to it.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_sport_old, null);
            ButterKnife.bind(this, rootView);
        }
        // A view can have only one parent, so a reused root is detached from its old container
        // before being returned; adding it again would otherwise throw.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t("-SportFragment-").i("onRequestPermissionsResult");
        switch (requestCode) {
            case 103:
                Logger.t("-SportFragment-").i("RC_FINE_GPS");
                // An empty grantResults, as when the request is interrupted, counts as not
                // granted, so the flow stops without a message.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //有定位权限，再申请后台定位权限
                    ensureBackgroundLocation();
                }
                break;
            // Code 104 is only logged here.
            case 104:
                Logger.t("-SportFragment-").i("RC_FINE_BACK_LOCATION");
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Runs on every resume, not once, so this status bar setting is applied each time the
        // fragment comes back to the front.
        BaseUtil.setWindowStatusColorLight(getActivity(), Color.WHITE);

    }

    public final void ensureBackgroundLocation() {
        // Background location is a separate permission only from Android 10 (Q); below that, or
        // when it is already granted, this goes straight to startGpsSport.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED) {
                // Dexter handles the request asynchronously and passes the outcome to a listener
                // holding this fragment, so this call returns without starting anything.
                Dexter.withContext(context)
                        .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        .withListener(new BackupBackgroundLocationPermissionListener(this))
                        .check();
                return;
            }
        }
        startGpsSport();
    }

    /**
     * Holds the last dialog shown; each start tap replaces it.
     */
    public MapChoseDialog mapChoseDialog;

    public final void startGpsSport() {
        if (gpsAvailable && mapAvailable) {
            //都可用让用户选
            if (mapChoseDialog != null) {
                mapChoseDialog = null;
            }
            mapChoseDialog = new MapChoseDialog(context);
            // Picks made in the dialog go to a CallbackDispatcher built with code 25 and this
            // fragment.
            mapChoseDialog.listener = new CallbackDispatcher(25, this);
            mapChoseDialog.show();

        } else if (gpsAvailable && (!mapAvailable)) {
            //地图不可用，就只能是gps
            Intent intent = new Intent(getContext(), GPSSportActivity.class);
            startActivity(intent);

        } else if (mapAvailable && (!gpsAvailable)) {
            Intent intent = new Intent(getContext(), GPSSportActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the first highlight after binding, because selectSportType uses the bound views,
        // which are null before onCreateView has run.
        this.selectSportType(DEFAULT_SPORT_TYPE);
    }
}
