/*
 * Shows the signed-in account's sport records in a list, opens a detail screen for a tapped record
 * and deletes a record after confirmation. initData sets up the list, the delete dialog and a
 * local broadcast receiver, then calls loadRecords, which queues a SportRecordLoadTask on a pool
 * thread. A tap routes to one of three detail activities; for GPS records a background check
 * decides whether a usable route exists before the screen starts. After a delete, removeRecord
 * edits the shared items list in place, recomputes the month totals and the overview in row 0, and
 * sends the matching adapter notifications.
 */
package com.evmero.zaltevia.activity.gps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import butterknife.BindView;
import butterknife.OnClick;

import app.dispatch3.CallbackDispatcher;

import com.activeandroid.query.Select;
import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.adapter.SportRecordAdapter;
import com.evmero.zaltevia.httputil.heathdata.AppGpsDataDownloadUploadManager;
import com.evmero.zaltevia.httputil.heathdata.DeviceGpsDataDownloadUploadManager;
import com.evmero.zaltevia.modle.LocationPoint;
import com.evmero.zaltevia.modle.SportModeGpsBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.SportRecordBean;
import com.evmero.zaltevia.modle.SportRecordItem;
import com.evmero.zaltevia.modle.SportsOverviewItem;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.WarningTipsDialog;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import travel.TravelDao;

public class SportRecordListActivity extends BaseActivity implements SportRecordAdapter.OnSportRecordClickListener {
    @BindView(R.id.clEmpty)
    ConstraintLayout clEmpty;
    @BindView(R.id.pbLoading)
    SpinKitView pbLoading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rvSportRecord)
    RecyclerView rvSportRecord;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.vTitle)
    View vTitle;
    /**
     * Backed by the items list, so any change to items is only shown after a notify call on this
     * adapter.
     */
    public SportRecordAdapter adapter = null;
    public final ArrayList<SportRecordItem> items = new ArrayList<>();
    public WarningTipsDialog deleteDialog = null;
    /**
     * Incremented on each loadRecords call; the connect broadcast resets it to 0 before reloading.
     */
    public int pendingLoads = 0;
    /**
     * Both caches are cleared in initData and again on a connect broadcast, before a fresh load.
     */
    public final ArrayList<SportModelHeadBean> monthItems = new ArrayList<>();
    public final ArrayList<Travel> dayItems = new ArrayList<>();
    public boolean hasLoaded = false;
    public String accountName = null;
    public SportRecordItem currentItem = null;
    public int selectedPosition = 0;
    public boolean isRefreshing = false;
    /**
     * 蓝牙连接连接成功广播
     */

    public final ConnectReceiver connectReceiver = new ConnectReceiver();

    public SportRecordListActivity() {
    }

    /**
     * Back closes the screen; share only shows a debug message.
     */
    @OnClick({R.id.ivBack, R.id.ivShare})
    public void onTiltBarClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivShare) {
            showDebugMsg("分享");
        }
    }

    @Override
    public final boolean isNeedPaddingNavigationBar() {
        return false;
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activiyt_sport_record_list, null);
    }

    @Override
    public final void initData() {
        // Account name from preferences, empty if unset; it is set on the shared TravelDao
        // instance before the first load is queued.
        this.accountName = SpUtil.getString(this, "info_account_name", "");
        TravelDao.getInstance().account = this.accountName;
        // Pull-to-refresh is off, so new pages only come from load-more at the bottom, which
        // starts automatically with a 0.01 trigger rate, meaning the footer barely has to appear.
        this.refreshLayout.setEnableRefresh(false);
        this.refreshLayout.setEnableLoadMore(true);
        this.refreshLayout.setEnableAutoLoadMore(true);
        this.refreshLayout.setFooterTriggerRate(0.01F);
        // Load-more callbacks go through a CallbackDispatcher built around this activity.
        this.refreshLayout.setOnLoadMoreListener(new CallbackDispatcher(28, this));
        this.monthItems.clear();
        this.dayItems.clear();
        // The adapter reports taps and delete taps back through this activity's listener methods.
        this.adapter = new SportRecordAdapter(this, this.items, this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        this.rvSportRecord.setLayoutManager(manager);
        this.rvSportRecord.setAdapter(this.adapter);
        // One dialog is built here and reused for every delete prompt; onSportRecordDeleteClick
        // only supplies the click listener.
        this.deleteDialog = new WarningTipsDialog(this);
        this.deleteDialog.setNormalStyle();
        this.deleteDialog.setTips(BaseActivity.getStringWithRes(R.string.ai_delete_record), BaseActivity.getStringWithRes(R.string.ai_motion_delete_confirmation));
        LocalBroadcastManager helper = LocalBroadcastManager.getInstance(this);
        // Four actions are registered, but ConnectReceiver acts only on the connect-success
        // action.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("connect_success_have_service_but_unexit");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("CHECK_UPDATE_PROGRESS");
        helper.registerReceiver(this.connectReceiver, intentFilter);
        // The first load runs with the spinner shown.
        this.loadRecords(true);

        this.paddingStatusBarHeight2TitleLayoutForAndroid15(this.vTitle);

        this.mHeadLayout.setVisibility(View.GONE);

        // Up to API 34 the root fits system windows and the legacy flags hide the navigation and
        // status bars in sticky immersive mode; on API 30 to 34 both this block and the next one
        // run.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.rootView.setFitsSystemWindows(true);
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // From API 30 the navigation bar is transparent with no contrast scrim, and dark
        // navigation icons are requested when an insets controller exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            this.getWindow().setNavigationBarContrastEnforced(false);
            this.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            WindowInsetsController insetsController = this.getWindow().getDecorView().getWindowInsetsController();
            if (insetsController != null) {
                insetsController.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }

        this.tvTitle.setOnClickListener(new TitleClickListener());
    }

    /**
     * appendData only controls the spinner; the same load task is queued either way.
     */
    public final void loadRecords(boolean appendData) {
        if (appendData) {
            this.pbLoading.setVisibility(View.VISIBLE);
        }
        this.pendingLoads++;
        HBThreadPools.getInstance().execute(new SportRecordLoadTask(this, 0));
    }

    public static final DecimalFormat distanceFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(this.connectReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // -1 is opaque white as an ARGB int, so the navigation bar is white, with dark status bar
        // text.
        ImmersionBar.with(this).statusBarDarkFont(true).autoNavigationBarDarkModeEnable(false).navigationBarColorInt(-1)
                .init();
        BaseActivity.setLightStatusBar(this, true);
    }

    /**
     * A record flagged as app GPS or as having GPS opens a map screen, the Google one only when
     * mapType is 1 and Play Services reports SUCCESS; all others open SportDetailActivity. App GPS
     * sports are keyed by dbID, the rest by crc.
     */
    @Override
    public final void onSportRecordClick(SportRecordBean sportRecordBean) {
        boolean hasGpsPoint = false;

        if (sportRecordBean.isAppGPSSport || sportRecordBean.isHaveGps) {
            hasGpsPoint = true;
        }

        Intent intent = null;

        // crc stays 0 for app GPS records, so the head lookup below is skipped for them.
        int crc = 0;
        if (hasGpsPoint) {
            if (sportRecordBean.getMapType() == 1 && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
                intent = new Intent(this, GPSSportGoogleDetailActivity.class);
            } else {
                intent = new Intent(this, GPSSportDetailActivity.class);
            }

            if (sportRecordBean.isAppGPSSport) {
                intent.putExtra("_SPORT_DB_ID_", sportRecordBean.dbID);
            } else {
                intent.putExtra("_SPORT_HEAD_CRC_", sportRecordBean.crc);
                crc = sportRecordBean.crc;
            }
        } else {
            intent = new Intent(this, SportDetailActivity.class);
            intent.putExtra("_SPORT_HEAD_CRC_", sportRecordBean.crc);
            crc = sportRecordBean.crc;
        }

        // A device record needs a stored head row; if the lookup returns null a toast is shown and
        // no screen opens.
        if (crc != 0) {
            SportModelHeadBean headBean = SqlHelperUtil.getInstance().getSportModelHead(crc);
            if (headBean == null) {
                this.showMsg(R.string.command_ble_disconnect_toast);
                return;
            }
        }

        intent.putExtra("_SPORT_NAME_", sportRecordBean.sportName);

        // The route check reads the database, so it runs off the main thread and the activity is
        // started from onDo.
        if (hasGpsPoint) {
            final Intent routeIntent = intent;
            final SportRecordBean record = sportRecordBean;

            HBThreadPools.sExecuteWitSmartCall(new ThreadPoolsUtil.SmartCall() {
                @Override
                public Object doBackground() {
                    // Returns 1 as soon as one point passes isValid, 0 if points exist but none is
                    // valid, and the count, which is 0, if there are none; so the result is only
                    // ever 0 or 1. The count query avoids loading a list when there are no points.
                    int pointCount = 0;

                    if (record.isAppGPSSport) {
                        TravelDao.getInstance();
                        pointCount = new Select().from(LocationPoint.class).where("travelIds = ?", record.dbID).count();
                        if (pointCount != 0) {
                            List<LocationPoint> points = TravelDao.getInstance().getPoints(record.dbID);

                            for (LocationPoint point : points) {
                                if (point.isValid()) {
                                    return 1;
                                }
                            }

                            return 0;
                        } else {
                            return pointCount;
                        }
                    } else {
                        pointCount = SqlHelperUtil.getInstance().getSportGpsPointCount(record.crc);
                        if (pointCount != 0) {
                            List<SportModeGpsBean> gpsBeans = SqlHelperUtil.getInstance().getSportModeGpsList(record.crc);

                            for (SportModeGpsBean gpsBean : gpsBeans) {
                                if (gpsBean.isValid()) {
                                    return 1;
                                }
                            }

                            return 0;
                        } else {
                            return pointCount;
                        }
                    }
                }

                @Override
                public void onDo(Object result) {
                    // For example, 120 stored points with none valid give 0, so _HAS_GPS_POINT_ is
                    // false; one valid point gives 1 and true.
                    Integer pointCount = (Integer) result;
                    boolean hasRoute = pointCount > 0;
                    routeIntent.putExtra("_HAS_GPS_POINT_", hasRoute);
                    Logger.t("-设备运动-").e("-开始跳转-: | 是否有坐标数据 = " + pointCount);
                    SportRecordListActivity.this.startActivity(routeIntent);
                }
            });
        } else {
            this.startActivity(intent);
        }
    }

    @Override
    public final void onSportRecordDeleteClick(final SportRecordBean sportRecordBean) {
        // Confirm deletes by record kind, app GPS sports through their Travel row and device
        // sports through their head bean; each delete listener gets this activity and the record.
        // Cancel and acknowledge do nothing.
        this.deleteDialog.show(new WarningTipsDialog.OnTipsDialogClickListener() {
            @Override
            public void onConfirmClick() {
                if (sportRecordBean.isAppGPSSport) {
                    Travel travel = TravelDao.getInstance().getTravel(sportRecordBean.dbID);
                    AppGpsDataDownloadUploadManager.getInstance().deleteAppGpsData(travel, new TravelRecordDeleteListener(SportRecordListActivity.this, sportRecordBean));
                } else {
                    SportModelHeadBean headBean = SqlHelperUtil.getInstance().getSportModelHead(sportRecordBean.crc);
                    DeviceGpsDataDownloadUploadManager.getInstance().deleteDeviceGpsData(headBean, new DeviceGpsSportDeleteListener(SportRecordListActivity.this, sportRecordBean));
                }

            }

            @Override
            public void onCancelClick() {
            }

            @Override
            public void onIKnownClick() {
            }
        });
    }

    /**
     * Static so delete listeners can call it with the activity; it updates views and the adapter,
     * so it has to run on the main thread.
     */
    public static void removeRecord(SportRecordListActivity activity, SportRecordBean record) {
        ArrayList<SportRecordItem> items = activity.items;
        int monthPosition = 0;
        SportRecordItem monthItem = null;
        List<SportRecordBean> monthRecordList = null;

        // Walks the rows in order and counts month rows (itemType 1) up to the first one holding a
        // bean with the same dbID; monthPosition is then that row's 1-based count among month rows
        // and is used as its adapter position.
        for (SportRecordItem item : items) {
            if (item.itemType == 1) {
                ++monthPosition;

                for (SportRecordBean monthRecord : item.sportMonthRecordItem.data) {
                    if (record.dbID.equals(monthRecord.dbID)) {
                        monthRecordList = item.sportMonthRecordItem.data;
                        monthItem = item;
                        break;
                    }
                }

                if (monthItem != null) {
                    break;
                }
            }
        }

        // If no month holds the record, the list and the adapter are left untouched.
        if (monthRecordList != null) {
            monthRecordList.remove(record);
            // A month with no records left loses its row.
            if (monthRecordList.isEmpty()) {
                items.remove(monthItem);
            } else {
                // Month distance is summed again over the remaining beans. App GPS sports always
                // count; device beans count when dataType is 0 with a7ProtectSportType 0 and
                // isHaveStep set, or when dataType is neither 0 nor 4 and a7ProtectSportType is 4.
                // Calories count for every bean.
                int totalDistance = 0;
                int totalCalories = 0;

                for (SportRecordBean bean : monthRecordList) {
                    if (!bean.isAppGPSSport) {
                        if (bean.dataType == 0 || bean.dataType == 4) {
                            if (bean.dataType == 0 && bean.a7ProtectSportType == 0 && bean.isHaveStep) {
                                totalDistance += bean.distance;
                            }
                        } else if (bean.a7ProtectSportType == 4) {
                            totalDistance += bean.distance;
                        }
                    } else {
                        totalDistance += bean.distance;
                    }

                    totalCalories += bean.calories;
                }

                monthItem.sportMonthRecordItem.numberOfSport = monthRecordList.size();
                // count is decremented on its own, while numberOfSport is reset to the list size.
                monthItem.sportMonthRecordItem.count--;
                // The sum is divided by 1000 and cut to at most two decimals with US symbols, so
                // the separator is a dot that Float.parseFloat accepts; for example 12340 becomes
                // "12.34" and then 12.34.
                String distanceText = distanceFormat.format((float) totalDistance / 1000.0F);
                monthItem.sportMonthRecordItem.totalDistance = Float.parseFloat(distanceText);
                // Calories are divided by 1000 and passed as a string to
                // BigDecimalUtil.getDownDouble with one decimal place.
                String caloriesText = "" + (float) totalCalories / 1000.0F;
                monthItem.sportMonthRecordItem.totalCalories = (float) BigDecimalUtil.getDownDouble(caloriesText, 1);
            }

            // Row 0 is taken to be the overview row; its count, calories (getKCalorie() scaled by
            // 1000), distance and totalSeconds (by sportTime / 60) are reduced by this record.
            items.get(0).sportsOverviewItem.numberOfSport--;
            SportsOverviewItem overviewItem = items.get(0).sportsOverviewItem;
            overviewItem.totalCalories = (int) (overviewItem.totalCalories - record.getKCalorie() * 1000.0);
            items.get(0).sportsOverviewItem.totalDistance -= record.distance;
            items.get(0).sportsOverviewItem.totalSeconds -= record.sportTime / 60;
            // When the overview count reaches 0, every row is cleared and the empty view replaces
            // the list.
            if (items.get(0).sportsOverviewItem.numberOfSport == 0) {
                items.clear();
                activity.clEmpty.setVisibility(View.VISIBLE);
                activity.rvSportRecord.setVisibility(View.INVISIBLE);
            } else {
                activity.clEmpty.setVisibility(View.INVISIBLE);
                activity.rvSportRecord.setVisibility(View.VISIBLE);
            }

            // Cleared rows need a full refresh; otherwise only overview row 0 and the month row
            // are refreshed or removed, so other rows keep their state.
            if (items.isEmpty()) {
                activity.adapter.notifyDataSetChanged();
            } else {
                activity.adapter.notifyItemChanged(0);
                if (monthRecordList.isEmpty()) {
                    activity.adapter.notifyItemRemoved(monthPosition);
                } else {
                    activity.adapter.notifyItemChanged(monthPosition);
                }
            }
        }

    }

    private final class ConnectReceiver extends BroadcastReceiver {
        private ConnectReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            if (!TextUtils.isEmpty(intentAction)) {
                // A device connect success drops load state and cached month and day data, then
                // reloads with the spinner; any other action is ignored.
                if (intentAction.equals("bbc_connecting_device_success")) {
                    SportRecordListActivity.this.pendingLoads = 0;
                    SportRecordListActivity.this.monthItems.clear();
                    SportRecordListActivity.this.dayItems.clear();
                    SportRecordListActivity.this.currentItem = null;
                    SportRecordListActivity.this.loadRecords(true);
                }
            }

        }
    }
}
