/*
 * Runs the fitness tab as a two-page ViewPager. The first page starts GPS route recording and
 * lists recorded routes. The second page switches the watch's sport mode on and off over BLE and
 * lists its sessions. Each onResume rebuilds the pager, zeroes the totals and starts
 * GpsHistoryLoader and SportHistoryLoader threads, whose UI-thread updaters fill the group and
 * child lists this fragment shares with its two adapters. Sport-mode commands are 20-byte frames
 * sent as local broadcasts, and the device's replies come back through StateReceiver, which sets
 * isSportStarted, isDeviceBusy and the start/stop icon. Starting GPS passes a chain of checks
 * (location setting, network, coarse then background permission) that ends in openMap.
 */
package com.evmero.zaltevia.activity.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.dispatch3.CallbackDispatcher;
import com.amap.api.location.AMapLocationClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.MapsInitializer;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.single.PermissionListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.gps.GoogleGpsHistoryActivity;
import com.evmero.zaltevia.activity.gps.GoogleMapActivity;
import com.evmero.zaltevia.activity.gps.GpsHistoryActivity;
import com.evmero.zaltevia.activity.gps.Main2dActivity;
import com.evmero.zaltevia.activity.history.SportModelHistoryActivity;
import com.evmero.zaltevia.activity.history.SportModelHistoryNewActivity;
import com.evmero.zaltevia.activity.history.SportModelHistoryNoStepsActivity;
import com.evmero.zaltevia.adapter.GpsExpandableListAdapter;
import com.evmero.zaltevia.adapter.SportModelExpandableListAdapter;
import com.evmero.zaltevia.httputil.gpsdata.HttpUploadGPS;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.modle.SportModelHeadBean;
import com.evmero.zaltevia.modle.Travel;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.view.MapChoseDialog;
import com.evmero.zaltevia.view.PopTime1;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.base.SkinBaseFragment;
import travel.TravelDao;
import app.util.CalorieCalculator;

/**
 * 功能:运动模块入口
 */
public class FitSportFragment extends SkinBaseFragment implements
        ViewPager.OnPageChangeListener, CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        ExpandableListView.OnChildClickListener {

    public static final int dummyIndex = 0;
    @BindView(R.id.head_img_left)
    ImageView headLeft;
    @BindView(R.id.head_tv_center)
    TextView headTitle;
    @BindView(R.id.layout_sportmodel)
    LinearLayout mSportLayout;
    /**
     * Set in onAttach and again from getActivity() on the first onCreateView; nearly every method
     * and both receivers use it, so it must be set before any of them runs.
     */
    public Context context;// 上下文
    public View rootView;// 根布局
    public TextView gpsTotalText;
    public TextView gpsUnitText;
    public TextView sportTotalText;
    /**
     * Recomputed from BaseUtil.isOpenLengthInch on each onResume; GpsHistoryUiUpdater reads it to
     * convert the month totals from km to miles and to choose the unit label.
     */
    public boolean isLengthInch;// 里程单位是否为英制
    public ImageView gpsStartImage;
    public ImageView sportStartImage;
    /**
     * Mirrors the device's sport-mode state. StateReceiver sets it from a state-query reply and
     * clears it on the end-of-sport frame, and ConnectionReceiver clears it on disconnect. onClick
     * reads it to choose between the open path and the close path.
     */
    public boolean isSportStarted = false;
    /**
     * Set by StateReceiver when a state query reports the device busy (state 2) and cleared when
     * it reports idle or running; while set, the sport button only shows a toast.
     */
    public boolean isDeviceBusy = false;
    public View gpsPage;
    public View sportPage;
    /**
     * The most recent loader threads; each new load interrupts the previous one before replacing
     * the reference.
     */
    public Thread gpsLoadThread;
    public Thread sportLoadThread;
    public GpsExpandableListAdapter gpsAdapter;
    public ExpandableListView gpsListView;
    public SportModelExpandableListAdapter sportAdapter;
    public ExpandableListView sportListView;
    public boolean isGpsOpen;// GPS 是否打开
    public TravelDao travelRepository;
    /**
     * Written by GpsHistoryLoader on its worker thread and read by GpsHistoryUiUpdater after that
     * updater has been posted to the UI thread.
     */
    public List<Travel> travels;
    @BindView(R.id.vLocationTips)
    View vLocationTips;
    @BindView(R.id.fgm_pager_dot_gps)
    ImageView mDotGps;
    @BindView(R.id.fgm_pager_dot_sport)
    ImageView mDotSport;
    @BindView(R.id.fitsport_head_one)
    RelativeLayout headOne;
    @BindView(R.id.fitsport_head_one_line)
    View headOneLine;
    @BindView(R.id.fitsport_head_two)
    LinearLayout headTwo;

    /**
     * These raw lists are handed by reference to the adapters built in loadGpsHistory and
     * loadSportHistory, cleared there and appended to by the UI updaters. Entry i of a group list
     * pairs with entry i of its child list, which onChildClick and the context menu rely on when
     * they cast a child back to Travel or SportModelHeadBean.
     */
    public final ArrayList gpsChildLists = new ArrayList();
    public final ArrayList sportChildLists = new ArrayList();
    public final ArrayList gpsGroupMaps = new ArrayList();
    public final ArrayList sportGroupMaps = new ArrayList();

    @BindView(R.id.fragment_fitsportness_viewgroup)
    ViewPager mViewpager;

    /**
     * Reset to true on every onCreateView; openMap uses the pair to choose between the chooser
     * dialog, Gaode only and Google only.
     */
    public boolean googleMapEnabled = true;
    public boolean gaodeMapEnabled = true;

    /**
     * Set once startGps runs; from then on onResume refreshes the location tip, so coming back
     * from a permission prompt or the settings screen updates it.
     */
    public boolean isRequestingLocation = false;

    /**
     * The map chooser is rebuilt on every openMap call, while popTime is built on the first
     * multi-mode sport click and then reused.
     */
    public MapChoseDialog mapChoseDialog;
    public PopTime1 popTime;

    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;
    @BindString(R.string.ask_open_sport_model)
    String mStringContentOpen;
    @BindString(R.string.ask_close_sport_model)
    String mStringContentClose;
    @BindString(R.string.gaode_map)
    String mStringGaode;
    @BindString(R.string.command_remaind)
    String mStrRemaind;
    @BindString(R.string.sport_model_have_open_sport)
    String mStrContent;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_ok)
    String mOk;
    @BindString(R.string.main_tab_fitness)
    String mStrFitnessTitle;
    @BindString(R.string.command_ble_device_isreading)
    String mStrReading;
    @BindString(R.string.sport_model_closed)
    String mSportModleCloseSuccess;
    @BindString(R.string.sport_model_setting_sport_success)
    String mSportModleOpenSuccess;
    @BindString(R.string.sport_model_open_fail)
    String mSportModleOpenFail;
    @BindString(R.string.sport_model_close_fail)
    String mSportModleCloseFail;
    @BindString(R.string.google_service_unuse)
    String mGoogleSeviceUnuse;
    @BindString(R.string.sport_model_gps)
    String mStrGps;
    @BindString(R.string.watch_is_busy)
    String mStrDeviceBusy;
    @BindString(R.string.ai_select_sport_mode)
    String mStringSelectMode;
    @BindString(R.string.start)
    String mStrStart;
    @BindString(R.string.stop)
    String mStrEnd;
    @BindString(R.string.gps_read)
    String mStrWatch;
    @BindString(R.string.gps_delete)
    String mStrDelete;
    @BindString(R.string.ai_outdoor_run)
    String mStrOutdoorRun;
    @BindString(R.string.ai_outdoor_walk)
    String mStrOutdoorWalk;
    @BindString(R.string.ai_hiking)
    String mStrHiking;
    @BindString(R.string.ai_climbing)
    String mStrClimbing;
    @BindString(R.string.ai_moutain)
    String mStrMountain;
    @BindString(R.string.ai_outdoor_cycle)
    String mStrOutdoorCycle;
    @BindString(R.string.ai_yoga)
    String mStrYoga;
    @BindString(R.string.ai_indoor_run)
    String mStrIndoorRun;
    @BindString(R.string.ai_indoor_walk)
    String mStrIndoorWalk;
    @BindString(R.string.ai_stair_stepper)
    String mStrStairStepper;
    @BindString(R.string.ai_stationary_bike)
    String mStrStationaryBike;
    @BindString(R.string.ai_elliptical)
    String mStrElliptical;
    @BindString(R.string.ai_rowing_machine)
    String mStrRowingMachine;
    @BindString(R.string.ai_rowing_swim)
    String mStrStationarySwimming;
    @BindString(R.string.ai_basketball)
    String mStrBasketball;
    @BindString(R.string.ai_volleyball)
    String mStrVolleyball;
    @BindString(R.string.ai_football)
    String mStrFootball;
    @BindString(R.string.ai_tennis)
    String mStrTennisball;
    @BindString(R.string.ai_badminton)
    String mStrBadmintonball;
    @BindString(R.string.ai_diving)
    String mStrDiving;
    @BindString(R.string.ai_ski)
    String mStrSki;
    @BindString(R.string.ai_table_tennis)
    String mStrTabletennis;
    @BindString(R.string.ai_rope)
    String mStrRope;
    @BindString(R.string.ai_situp)
    String mStrSitup;
    @BindString(R.string.ai_weightlifting)
    String mStrWeightLifting;
    @BindString(R.string.ai_ball)
    String mStrBall;
    @BindString(R.string.ai_boxing)
    String mStrBoxing;
    @BindString(R.string.ai_fitness_ball)
    String mStrFitnessBall;
    @BindString(R.string.ai_athletic)
    String mStrAthletic;
    @BindString(R.string.ai_climbing_new)
    String mStrClimbingNew;
    @BindString(R.string.ai_squat_training)
    String mStrSquatTraining;
    @BindString(R.string.ai_triathlon)
    String mStrTriathlon;
    @BindString(R.string.ai_fitness)
    String mStrFitness;
    @BindString(R.string.ai_dance)
    String mStrDance;
    @BindString(R.string.ai_hiit)
    String mStrHIIT;
    @BindString(R.string.ai_fitness_gaming)
    String mStrFitnessGaming;
    @BindString(R.string.ai_free_play)
    String mStrFreesPlay;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.unsupport_function)
    String mStrUnsupportFunction;
    @BindString(R.string.sport_model_month)
    String mStrMonth;
    @BindString(R.string.sport_model_yearamonth)
    String mStrYearMonth;
    @BindString(R.string.gps_net_err)
    String mStrNetErr;
    /**
     * Ids for the long-press menus on the two history lists. Id 0 is deliberately absent because
     * onContextItemSelected treats id 0 as the map-choice menu.
     */
    public final int gpsWatchItemId = 10;
    public final int gpsDeleteItemId = 11;
    public final int sportWatchItemId = 100;
    public final int sportDeleteItemId = 101;
    /**
     * Re-read from preferences on every sport-button click.
     */
    public boolean hasMultSportMode = false;
    /**
     * Set by the map-choice menu item and passed to the sport detail screens as the isGoogleMap
     * extra.
     */
    public boolean isGoogleMap = false;
    /**
     * connectionReceiver lives from onAttach to onDetach on the application context; stateReceiver
     * is registered on the first onCreateView and released in onDestroy.
     */
    public final ConnectionReceiver connectionReceiver = new ConnectionReceiver();
    public final StateReceiver stateReceiver = new StateReceiver(this);

    /**
     * Registering here means a disconnect can arrive before onCreateView has found
     * sportStartImage, which is why ConnectionReceiver wraps its icon update in a try block.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext)
                .registerReceiver(connectionReceiver, new IntentFilter("bbc_disconnected_device_success"));
    }

    /**
     * Does nothing unless the device has reported sport-mode support through the
     * fuction_sport_model preference. The frame is 20 bytes, all zero except the first three. For
     * open with type 0 it reads 0xD5, 0x01, 0x00 followed by seventeen zeros; for close, byte 1 is
     * 0x00 instead.
     */
    public static void sendSportModeCmd(FitSportFragment fragment, boolean isOpen, byte sportType) {
        if (SpUtil.getBoolean(fragment.context, "fuction_sport_model", false)) {

            byte[] command = new byte[20];
            command[0] = -43;//0XD5
            if (isOpen) {
                command[1] = 0x01;//打开
            } else {
                command[1] = (byte) 0x00;//关闭
            }
            command[2] = sportType;
            fragment.sendBleCommand(command);
        }
    }

    /**
     * Hands the frame to the bbc_batter_server local broadcast under the ble_cmd extra, with a
     * label in ble_optinon. Nothing is returned: the device's answer reaches this fragment later
     * as a broadcast handled by StateReceiver.
     */
    public final void sendBleCommand(byte[] command) {
        Intent intent = new Intent("bbc_batter_server");
        intent.putExtra("ble_cmd", command);
        intent.putExtra("ble_optinon", "运动模式操作");
        LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both map flags are reset on every call, before the cached-view check, so they hold even
        // when rootView is reused.
        gaodeMapEnabled = true;
        googleMapEnabled = true;
        // Inflation, ButterKnife binding, stateReceiver registration and the page lookups are done
        // only the first time; later calls reuse rootView and the views found here.
        if (rootView == null) {
            this.context = getActivity();
            rootView = inflater.inflate(R.layout.fragment_fitsportness, null);
            ButterKnife.bind(this, rootView);
            Logger.t("FitSportFragment").i("注册监听");
            if (null != context && null != context.getApplicationContext()) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("bbc_connecting_device_success");
                filter.addAction("bbc_disconnected_device_success");
                // StateReceiver handles these actions. Connect and disconnect are only logged,
                // read_device_data_finish reloads the sport list, and the two sport_model actions
                // carry the device's replies.
                filter.addAction("sport_model_openclose_operate");
                filter.addAction("read_device_data_finish");
                filter.addAction("sport_model_crc_operate");
                LocalBroadcastManager.getInstance(context.getApplicationContext()).registerReceiver(stateReceiver, filter);
            }
            dynamicAddView(headTwo, "background", R.color.app_background);

            // The two pages are plain inflated views, not fragments. onResume places them in a
            // TravelPagerAdapter and adds sportPage only when sport mode is to be shown.
            gpsPage = LayoutInflater.from(context).inflate(R.layout.fragment_pagerone, null);
            sportPage = LayoutInflater.from(context).inflate(R.layout.fragment_pagertwo, null);

            gpsListView = (ExpandableListView) gpsPage.findViewById(R.id.fgm_history_expandlist_gps);// gps列表
            sportListView = (ExpandableListView) sportPage.findViewById(R.id.fgm_history_expandlist_sport);// 运动模式列表
            gpsStartImage = (ImageView) gpsPage
                    .findViewById(R.id.fragment_viewgroup_start_gps);// gps页面开始结束按钮
            sportStartImage = (ImageView) sportPage
                    .findViewById(R.id.fragment_viewgroup_start_sport);// 运动模式页面开始结束按钮
            gpsTotalText = (TextView) gpsPage
                    .findViewById(R.id.fragment_viewgroup_total_gps);// gps页面数值
            gpsUnitText = (TextView) gpsPage
                    .findViewById(R.id.fragment_viewgroup_total_gps_format);// gps页面单位
            sportTotalText = (TextView) sportPage
                    .findViewById(R.id.fragment_viewgroup_total_sport);// 运动模式总计

            // Both buttons route to onClick below, which tells them apart by view id.
            gpsStartImage.setOnClickListener(this);
            sportStartImage.setOnClickListener(this);

            mViewpager.addOnPageChangeListener(this);
        }
        // A cached rootView may still be attached to the container from an earlier onCreateView. A
        // view can have only one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    /**
     * Asks the device for its current sport mode state (byte 1 = 2). It is skipped while
     * MainActivity.isReadTenMinuteData is set or detection is disabled, the same checks onClick makes. The answer
     * arrives as a sport_model_openclose_operate broadcast.
     */
    public final void querySportModeState() {
        if (MainActivity.isReadTenMinuteData) {
            return;
        }

        if (ZalteViaApplication.isDetectDisEnable()) {
            return;
        }
        // 查询当前运动模式是否开启
        byte[] command = new byte[20];
        command[0] = -0x2b;//0xd5
        command[1] = 0x02;
        sendBleCommand(command);
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreateView under the same context check;
        // connectionReceiver is released separately in onDetach.
        super.onDestroy();
        Logger.t("FitSportFragment").i("取消监听");
        if (null != context && null != context.getApplicationContext()) {
            LocalBroadcastManager.getInstance(context.getApplicationContext()).unregisterReceiver(stateReceiver);
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
        Logger.t("FitSportFragment").i("onPageScrolled position=" + position + ",positionOffset=" + positionOffset + ",positionOffsetPixels=" + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(final int position) {
        Logger.t("FitSportFragment").i("onPageSelected position=" + position);
        // 保存最后一次选择的页面
        SpUtil.saveInt(context.getApplicationContext(), "laster_fitness_selectpage", position);
        if (position == 1) {
            querySportModeState();
        }
        updateDot(position);
    }

    @Override
    public void onPageScrollStateChanged(final int state) {
        Logger.t("FitSportFragment").i("onPageScrollStateChanged state=" + state);
    }

    /**
     * Only indexes 0 and 1 exist; any other value leaves both dots unchanged.
     */
    public final void updateDot(final int position) {
        Logger.t("FitSportFragment").i("changeDot position=" + position);
        switch (position) {
            case 0:
                mDotGps.setVisibility(View.VISIBLE);
                mDotSport.setVisibility(View.INVISIBLE);
                break;
            case 1:
                mDotSport.setVisibility(View.VISIBLE);
                mDotGps.setVisibility(View.INVISIBLE);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.fgm_pager_one)
    public void onSelectOne() {
        mViewpager.setCurrentItem(0);
        updateDot(0);
    }

    @OnClick(R.id.fgm_pager_two)
    public void onSelectTwo() {
        mViewpager.setCurrentItem(1);
        updateDot(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_viewgroup_start_gps:// gps页面开始结束按钮
                //开始定位
                startGps();
                break;
            case R.id.fragment_viewgroup_start_sport:// 运动模式页面开始结束按钮
                // The checks run in this order, and each failure stops with a toast: not
                // connected, sport mode unsupported, device busy, then ten-minute data being read
                // or detection disabled.
                if (!SpUtil.getBoolean(context.getApplicationContext(),
                        "ble_is_connect_device_success", false)) {
                    Toast.makeText(context.getApplicationContext(), isNotConnected,
                            Toast.LENGTH_SHORT).show();
                } else {
                    // 查看设备是否支持运动模式
                    if (!SpUtil.getBoolean(context, "fuction_sport_model", false)) {
                        Toast.makeText(context.getApplicationContext(), mStrUnsupportFunction, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // 设备是否正忙
                    if (isDeviceBusy) {
                        Toast.makeText(context.getApplicationContext(),
                                mStrDeviceBusy, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //是否在设备设置里打开了监测，是否是关闭监测状态
                    if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                        Toast.makeText(context.getApplicationContext(),
                                mStrReading, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    //获取设备类型
                    hasMultSportMode = SpUtil.getBoolean(context, "multsportmode_function", false);
                    // The type defaults to 0 when it was never stored. When hasMultSportMode is
                    // false, the picker is skipped and the plain confirm dialog is shown.
                    int multSportModeType = SpUtil.getInt(context, "multsportmode_function_type", 0);
                    // With type 3, a session cannot be opened from the app, only closed. When
                    // nothing is running, the user is told to start the session on the device.
                    if (multSportModeType == 0x03 && !isSportStarted) {
                        Toast.makeText(context, getString(R.string.ai_device_sport_start_alert), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (!isSportStarted) {
                        Logger.t("FitSportFragment").i("打开运动模式 --- haveMultSport:" + hasMultSportMode);
                        if (hasMultSportMode) {
                            Logger.t("FitSportFragment").e("设备多运动模式：" + multSportModeType);

                            ArrayList<PopDataBean> arrayLists = new ArrayList<>();
                            ArrayList<String> strLists = new ArrayList<>();
                            // Each known type chooses its own list of sport names in a fixed
                            // order. Types not listed here, such as 232 or 0, fall through to the
                            // default list of ten outdoor and indoor modes.
                            switch (multSportModeType) {
                                case 224:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrClimbing);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrRowingMachine);
                                    break;
                                case 225:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    break;
                                case 226:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    strLists.add(mStrStationarySwimming);
                                    break;
                                case 227:
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorCycle);
                                    break;
                                case 228:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    break;
                                case 229:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrClimbing);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrRowingMachine);
                                    break;
                                case 230:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    strLists.add(mStrSitup);
                                    strLists.add(mStrSki);
                                    strLists.add(mStrRope);
                                    strLists.add(mStrStationarySwimming);
                                    strLists.add(mStrYoga);
                                    strLists.add(mStrTabletennis);
                                    strLists.add(mStrBasketball);
                                    strLists.add(mStrVolleyball);
                                    strLists.add(mStrFootball);
                                    break;
                                case 231:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    strLists.add(mStrBasketball);
                                    strLists.add(mStrBadmintonball);
                                    strLists.add(mStrTennisball);
                                    break;
                                case 233:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrDiving);
                                    strLists.add(mStrStationarySwimming);
                                    break;
                                case 234:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrWeightLifting);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    strLists.add(mStrStationarySwimming);
                                    break;
                                case 235:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    strLists.add(mStrBasketball);
                                    strLists.add(mStrBoxing);
                                    strLists.add(mStrYoga);
                                    strLists.add(mStrFitnessBall);
                                    strLists.add(mStrSquatTraining);
                                    strLists.add(mStrTennisball);
                                    strLists.add(mStrFootball);
                                    strLists.add(mStrWeightLifting);
                                    strLists.add(mStrRope);
                                    strLists.add(mStrTriathlon);
                                    break;
                                case 236:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    strLists.add(mStrRope);
                                    strLists.add(mStrYoga);
                                    strLists.add(mStrFitness);
                                    strLists.add(mStrDance);
                                    strLists.add(mStrHIIT);
                                    strLists.add(mStrClimbingNew);
                                    strLists.add(mStrAthletic);
                                    strLists.add(mStrBall);
                                    strLists.add(mStrFitnessGaming);
                                    strLists.add(mStrFreesPlay);
                                    break;
                                default:
                                    strLists.add(mStrOutdoorRun);
                                    strLists.add(mStrOutdoorWalk);
                                    strLists.add(mStrIndoorRun);
                                    strLists.add(mStrIndoorWalk);
                                    strLists.add(mStrHiking);
                                    strLists.add(mStrStairStepper);
                                    strLists.add(mStrOutdoorCycle);
                                    strLists.add(mStrStationaryBike);
                                    strLists.add(mStrElliptical);
                                    strLists.add(mStrRowingMachine);
                                    break;
                            }
                            // All names go into a single picker column, titled with the
                            // outdoor-run string.
                            arrayLists.add(new PopDataBean(mStrOutdoorRun, strLists));

                            // The picker is built only on the first click and reused after that,
                            // so its entries come from the list built on that first click.
                            if (popTime == null) {
                                popTime = new PopTime1(getActivity(), mStringSelectMode, arrayLists,
                                        new FitSportTypePickListener(this));
                                popTime.isNeedDismiss = false;
                                popTime.setTextViewable();
                            }

                            popTime.showAtLocation(mViewpager, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                        } else {
                            showSportConfirmDialog(mStringContentOpen, true);
                        }
                    } else {
                        Logger.t("FitSportFragment").i("关闭运动模式");
                        showSportConfirmDialog(mStringContentClose, false);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * When the user confirms, sends the open or close frame with sport type 0 and switches the
     * icon at once, without waiting for the device. isSportStarted changes only when StateReceiver
     * handles the reply to the follow-up state query. The dialog cannot be dismissed by back or by
     * an outside touch, so the user must pick a button, and the negative one only closes it.
     */
    public final void showSportConfirmDialog(final String message, final boolean open) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String dialogTitle = mStringTitle;
        String ok = mStringOk;
        String nox = mStringNo;

        builder.setTitle(dialogTitle);
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int which) {
                // 发送运动模式开关命令，运动类型传0
                sendSportModeCmd(FitSportFragment.this, open, (byte) 0x00);
                // 更新UI
                if (open) {//如果打开的运动模式
                    sportStartImage
                            .setImageResource(R.drawable.fragment_viewgroup_sport_stop);
                } else if (message.equals(mStringContentClose)) {//如果关闭运动模式
                    sportStartImage
                            .setImageResource(R.drawable.fragment_viewgroup_sport_start);
                }
            }
        });
        builder.setNegativeButton(nox, new NoOpDialogClickListener());

        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    public final class ConnectionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            //管理设备状态，以免开启、关闭运动模式按钮错误
            if (!TextUtils.isEmpty(action) && action.equals("bbc_disconnected_device_success")) {//如果断开连接了
                // sportStartImage is null until onCreateView has run, but this receiver is already
                // registered from onAttach, so the icon update is wrapped in a try block.
                try {
                    // 将按钮恢复为开始按钮
                    sportStartImage.setImageResource(R.drawable.fragment_viewgroup_sport_start);
                    isSportStarted = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).unregisterReceiver(connectionReceiver);
    }

    /**
     * Builds a fresh pager adapter on every resume, so a change to the fuction_sport_model_show
     * preference takes effect here. The GPS page is always present, and the sport page is added
     * only when that preference is true.
     */
    @Override
    public void onResume() {
        super.onResume();
        ArrayList<View> travelPageViews = new ArrayList<View>();
        travelPageViews.add(gpsPage);
        if (SpUtil.getBoolean(context.getApplicationContext(), "fuction_sport_model_show", false)) {//如果打开了运动模式
            travelPageViews.add(sportPage);
            mSportLayout.setVisibility(View.VISIBLE);
        } else {//如果关闭了运动模式
            mSportLayout.setVisibility(View.GONE);
        }
        // pageViews must be assigned before setAdapter, because getCount reads it.
        TravelPagerAdapter helpPageAdapter = new TravelPagerAdapter();
        helpPageAdapter.pageViews = travelPageViews;
        mViewpager.setAdapter(helpPageAdapter);

        if (BaseUtil.isOpenLengthInch(context)) {
            isLengthInch = true;
        } else {
            isLengthInch = false;
        }

        // The totals are reset to 0 before the loaders start, so the page shows 0 until the UI
        // updaters write the current month's value.
        if (isLengthInch) {
            gpsTotalText.setText("0");
            gpsUnitText.setText("mile");
        } else {
            gpsTotalText.setText("0");
            gpsUnitText.setText("km");
        }
        sportTotalText.setText("0");
        loadGpsHistory();
        loadSportHistory();
        boolean isSportingMode = SpUtil.getBoolean(context.getApplicationContext(), "fuction_sport_model_show", false);
        int selectPage = SpUtil
                .getInt(context.getApplicationContext(),
                        "laster_fitness_selectpage", 0);
        if (isSportingMode) {//打开了运动模式
            mSportLayout.setVisibility(View.VISIBLE);
            // The saved page is restored only when both pages exist. With one page, the pager
            // stays on the GPS page and the single-title header replaces the dot header.
            if (selectPage == 1) {
                mViewpager.setCurrentItem(1);
                updateDot(1);
            } else {
                mViewpager.setCurrentItem(0);
                updateDot(0);
            }
            headOne.setVisibility(View.GONE);
            headOneLine.setVisibility(View.GONE);
            headTwo.setVisibility(View.VISIBLE);
        } else {
            mSportLayout.setVisibility(View.GONE);
            headOne.setVisibility(View.VISIBLE);
            headOneLine.setVisibility(View.VISIBLE);
            headTitle.setText(mStrGps);
            headLeft.setVisibility(View.INVISIBLE);
            headTwo.setVisibility(View.GONE);//只显示一页
        }
        dynamicAddView(headOne, "background", R.color.app_background);
        dynamicAddView(headTwo, "background", R.color.app_background);
        // Both page backgrounds are tinted with the skin's app_background colour on every resume,
        // including sportPage when it is not in the pager.
        RelativeLayout bg1 = (RelativeLayout) gpsPage.findViewById(R.id.fragment_viewgroup_one_bg);
        RelativeLayout bg2 = (RelativeLayout) sportPage.findViewById(R.id.fragment_viewgroup_two_bg);
        int color = SkinResourcesUtils.getColor(R.color.app_background);
        ImageUtils.setTintColorRelative(context, bg1, R.drawable.pager_bg, color);
        ImageUtils.setTintColorRelative(context, bg2, R.drawable.pager_bg, color);

        // 请求过定位时，刷新定位权限提示布局
        if (isRequestingLocation) {
            updateLocationTips();
        }
    }

    /**
     * The local isGpsOpen shadows the field, which stays unchanged. Before the inversion, the
     * local means location is usable, and the tip is shown only when it is false. On Android 12
     * (S) and later the tip is therefore always hidden; below that it appears only if coarse
     * location is not granted.
     */
    public final void updateLocationTips() {
        boolean isGpsOpen = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            isGpsOpen = true;
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isGpsOpen = true;
        }
        isGpsOpen = !isGpsOpen;
        vLocationTips.setVisibility(isGpsOpen ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCheckedChanged(CompoundButton btn, boolean isChecked) {

    }

    /**
     * instantiateItem adds the stored view and returns that same view as the page key, which is
     * why isViewFromObject can compare by identity. destroyItem removes the view by position, so
     * the same view objects can be reused by the next adapter onResume builds.
     */
    public static final class TravelPagerAdapter extends PagerAdapter {
        public List<View> pageViews;

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            container.removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

    }

    /**
     * With both providers enabled, the user picks one from MapChoseDialog, whose choice comes back
     * through CallbackDispatcher. With only one enabled, that map opens directly, and the Google
     * path checks Play services first but launches GoogleMapActivity whatever the result. With
     * neither enabled, nothing happens.
     */
    public final void openMap() {
        boolean enabledGaodeMap = gaodeMapEnabled;
        boolean enabledGoogleMap = googleMapEnabled;
        if (enabledGaodeMap && enabledGoogleMap) {
            if (mapChoseDialog != null) {
                mapChoseDialog = null;
            }
            MapChoseDialog dialog = new MapChoseDialog(context);
            mapChoseDialog = dialog;
            dialog.listener = new CallbackDispatcher(23, this);
            dialog.show();
        } else if (enabledGaodeMap && !enabledGoogleMap) {//打开高德地图
            openGaodeMap();
        } else if (enabledGoogleMap && !enabledGaodeMap) {//打开谷歌地图
            checkGoogleService();
            startActivity(new Intent(context, GoogleMapActivity.class));
        }
    }

    /**
     * The two lists are told apart by id, and a click on any other list is ignored. Returning
     * false leaves the click unconsumed.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPostion,
                                long id) {
        if (parent.getId() == R.id.fgm_history_expandlist_gps) {//gps
            openGpsHistoryDetail(groupPosition, childPostion);
        } else if (parent.getId() == R.id.fgm_history_expandlist_sport) {//运动模式
            Logger.t("FitSportFragment").i("groupPosition=" + groupPosition + ",childPosition=" + childPostion);
            openSportDetail(groupPosition, childPostion);
        }
        return false;
    }

    /**
     * Group and child positions index gpsChildLists, whose entries are the per-month lists of
     * Travel built by GpsHistoryUiUpdater. A description containing google opens
     * GoogleGpsHistoryActivity after a Play services check; any other description opens
     * GpsHistoryActivity. Both screens receive the same extras.
     */
    public final void openGpsHistoryDetail(int groupPosition, int childPostion) {
        Travel travelSelect = (Travel) ((List) gpsChildLists.get(groupPosition)).get(childPostion);
        String travelId = travelSelect.getTravelId();

        Intent intent;
        if (travelSelect.getDescription().contains("google")) {
            checkGoogleService();
            intent = new Intent(context, GoogleGpsHistoryActivity.class);
        } else {
            intent = new Intent(context, GpsHistoryActivity.class);
        }
        intent.putExtra("travelId", travelId);
        intent.putExtra("diantance", travelSelect.getDistnce());
        intent.putExtra("usetime", travelSelect.getUseTime());
        intent.putExtra("peisu", travelSelect.getPeiSu());
        intent.putExtra("cal", travelSelect.getCal());
        intent.putExtra("StartTime", travelSelect.getStartTime());
        intent.putExtra("EndTime", travelSelect.getEndTime());
        startActivity(intent);
    }

    /**
     * An A7ProtectSportType of 4 goes to SportModelHistoryNewActivity whatever the sport type.
     * Otherwise, types 6 and above use the no-steps screen and lower ones the standard screen: a
     * type of 3 opens SportModelHistoryActivity, and a type of 6 opens
     * SportModelHistoryNoStepsActivity. The record's crc and the current isGoogleMap go along as
     * extras.
     */
    public final void openSportDetail(int groupPosition, int childPosition) {
        SportModelHeadBean sportModelHeadBean = (SportModelHeadBean) ((List) sportChildLists.get(groupPosition)).get(childPosition);
        Intent intent;
        if (sportModelHeadBean.getA7ProtectSportType() == 4) {
            intent = new Intent(context, SportModelHistoryNewActivity.class);
        } else {
            if (sportModelHeadBean.getSportType() >= 0x06) {
                Logger.t("FitSportFragment").e("toDetail : SportModelHistoryNoStepsActivity");
                intent = new Intent(context, SportModelHistoryNoStepsActivity.class);
            } else {
                Logger.t("FitSportFragment").e("toDetail : SportModelHistoryActivity");
                intent = new Intent(context, SportModelHistoryActivity.class);
            }
        }
        intent.putExtra("isGoogleMap", isGoogleMap);
        intent.putExtra("crc", sportModelHeadBean.getCrc());
        startActivity(intent);
    }

    /**
     * Only child rows get menu items; a long press on a month header adds nothing. The watch and
     * delete ids differ per list, so onContextItemSelected can tell GPS actions from sport
     * actions.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);

        int groupPosition = ExpandableListView
                .getPackedPositionGroup(info.packedPosition);

        int childPosition = ExpandableListView
                .getPackedPositionChild(info.packedPosition);
        // Child
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            if (v.getId() == R.id.fgm_history_expandlist_sport) {
                menu.add(Menu.NONE, sportWatchItemId, 0,
                        mStrWatch);
                menu.add(Menu.NONE, sportDeleteItemId, 1,
                        mStrDelete);
            } else if (v.getId() == R.id.fgm_history_expandlist_gps) {
                menu.add(Menu.NONE, gpsWatchItemId, 0,
                        mStrWatch);
                menu.add(Menu.NONE, gpsDeleteItemId, 1,
                        mStrDelete);
            }
        }
    }

    /**
     * Item id 0 is handled first as the map choice, with order 1 meaning Gaode and order 2 Google.
     * Every other id is resolved against the long-pressed child row.
     */
    @Override
    public boolean onContextItemSelected(final MenuItem item) {
        // 判断是否是map
        int id = item.getItemId();
        if (id == 0) {
            int order = item.getOrder();
            if (order == 1) {//高德
                isGoogleMap = false;
                openGaodeMap();
            } else if (order == 2) {
                isGoogleMap = true;
                checkGoogleService();
                startActivity(new Intent(context, GoogleMapActivity.class));
            }
            return true;
        }

        // 获取当前数据
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) item.getMenuInfo();
        // Positions stay 0 for a non-child row; the watch and delete items are only added for
        // child rows by onCreateContextMenu.
        int groupPosition = 0;
        int childPosition = 0;
        int type = ExpandableListView.getPackedPositionType(info.packedPosition);
        if (type == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            groupPosition = ExpandableListView
                    .getPackedPositionGroup(info.packedPosition);
            childPosition = ExpandableListView
                    .getPackedPositionChild(info.packedPosition);
        }
        // 根据item
        switch (item.getItemId()) {
            case gpsWatchItemId:
                openGpsHistoryDetail(groupPosition, childPosition);
                break;
            case gpsDeleteItemId:
                // The route is deleted by id through TravelDao and the list is reloaded from the
                // database. Then an HttpUploadGPS is created with the account name and the app
                // version, and its getDataVersion is called.
                Travel item1 = (Travel) ((List) gpsChildLists.get(groupPosition)).get(childPosition);

                gpsChildLists.remove(item1);
                String travelId = item1.getTravelId();
                TravelDao.deleteTravel(travelId);
                loadGpsHistory();
                String string = SpUtil.getString(context, "info_account_name", "");
                String versionCode = BaseUtil.getAppVersion(context);
                HttpUploadGPS httpUploadGPS = new HttpUploadGPS(string, versionCode);
                httpUploadGPS.getDataVersion();
                break;
            case sportWatchItemId:
                openSportDetail(groupPosition, childPosition);
                break;
            case sportDeleteItemId:
                // The record is hidden by its crc through SqlHelperUtil and the sport list is
                // reloaded; an exception from either step is only logged.
                SportModelHeadBean sportModelHeadBean = (SportModelHeadBean) ((List) sportChildLists.get(groupPosition)).get(childPosition);
                sportChildLists.remove(sportModelHeadBean);
                int crc = sportModelHeadBean.getCrc();
                try {
                    SqlHelperUtil.getInstance().hideSportModelHead(crc);
                    loadSportHistory();
                } catch (Exception e) {
                    Logger.t("FitSportFragment").d(" NullPointerException context=" + context);
                }
                break;
            default:
                return super.onContextItemSelected(item);
        }
        return true;
    }

    /**
     * 提示用户去设置中打开定位权限
     */
    public final void showOpenLocationDialog() {
        String sTitle = getString(R.string.main_oad_dialog_title);
        String sContent = getString(R.string.open_location);
        String sOk = getString(R.string.command_pop_ok);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(sTitle);
        // The dialog is not cancelable and has no negative button, so its only exit is the button
        // that opens the settings screen through SettingUtil.
        builder.setCancelable(false);
        builder.setMessage(sContent);
        builder.setPositiveButton(sOk, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new SettingUtil(getActivity()).toSettingUI();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Code 103 is the coarse-location request made in startGps. On grant, the tip is hidden, the
     * Bluetooth foreground-service start action is sent and the background-location step follows.
     * On denial, including an immediate denial after the user chose not to be asked again, the
     * settings dialog appears. Code 104 is only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.t("FitSportFragment").i("onRequestPermissionsResult");
        switch (requestCode) {
            case 103:
                Logger.t("FitSportFragment").i("RC_FINE_GPS");
                // 若允许权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 隐藏提示信息，并进行定位
                    vLocationTips.setVisibility(View.GONE);
                    NotificationUtil.sendStartBluetoothForegroundServiceAction(context);
                    requestBackgroundLocation();
                } else {
                    // 提示进入设置界面，允许定位权限
                    showOpenLocationDialog();
                }
                break;
            case 104:
                Logger.t("FitSportFragment").i("RC_FINE_BACK_LOCATION");
                break;
        }
    }

    /**
     * On API 29 and later without background location, the request goes through Dexter, and
     * openMap runs whether the permission is granted or denied. The rationale case instead shows a
     * dialog whose buttons and dismissal receive the permission token. Below 29, or when the
     * permission is already granted, openMap runs at once.
     */
    public final void requestBackgroundLocation() {

        // 若android SDK >= 29 则检查后台定位权限是否允许
        int sysVersion = Build.VERSION.SDK_INT;
        if (sysVersion >= 29) {
            // 判断是否获取后台定位权限，未获取则进行请求
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_DENIED) {
                Dexter.withContext(context)
                        .withPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        .withListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted(PermissionGrantedResponse response) {
                                Logger.t("FitSportFragment").e("后台定位权限-允许");
                                openMap();
                            }

                            @Override
                            public void onPermissionDenied(PermissionDeniedResponse response) {
                                Logger.t("FitSportFragment").e("后台定位权限-拒绝---2");
                                ToastUtils.showDebug("该后台定位权限已被拒绝-再次申请");
                                openMap();
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
                                Logger.t("FitSportFragment").e("后台定位权限-onPermissionRationaleShouldBeShown");
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                                builder.setTitle(R.string.command_remaind)
                                        .setMessage(R.string.permission_background_location)
                                        .setNegativeButton(R.string.command_pop_cancel, new PermissionCancelDialogListener(token))
                                        .setPositiveButton(R.string.gps_sure, new PermissionRetryDialogListener(token))
                                        .setOnDismissListener(new PermissionRequestDismissListener(token))
                                        .show();
                            }
                        }).check();
            } else {
                openMap();
            }
        } else {
            openMap();
        }
    }

    /**
     * The AMap privacy show and agree flags are set on every call, before Main2dActivity is
     * started.
     */
    public final void openGaodeMap() {
        // 高德地图隐私合规设置
        AMapLocationClient.updatePrivacyShow(context, true, true);
        AMapLocationClient.updatePrivacyAgree(context, true);

        startActivity(new Intent(context, Main2dActivity.class));
    }

    /**
     * Resets the GPS list synchronously and fills it asynchronously. The shared lists are cleared
     * and handed to a fresh adapter. GpsHistoryLoader then reads the database on a new thread, and
     * GpsHistoryUiUpdater appends to those same lists on the UI thread; until then the list shows
     * empty.
     */
    public final void loadGpsHistory() {
        String name = SpUtil.getString(context, "info_account_name", "");
        travelRepository = TravelDao.getInstance();
        // TravelDao.account is static and GpsHistoryLoader's query reads it, so it must be set
        // before the thread starts.
        TravelDao.account = name;
        gpsGroupMaps.clear();
        gpsChildLists.clear();
        List<Map<String, String>> groupData = gpsGroupMaps;
        List<List<Travel>> childData = gpsChildLists;
        gpsAdapter = new GpsExpandableListAdapter(context,
                groupData, childData, this, this, 0);

        gpsListView.setGroupIndicator(null);
        gpsListView.setOnChildClickListener(this);
        gpsListView.setAdapter(gpsAdapter);
        registerForContextMenu(gpsListView);
        gpsAdapter.notifyDataSetChanged();

        if (gpsLoadThread != null) {
            gpsLoadThread.interrupt();
        }
        gpsLoadThread = new Thread(new GpsHistoryLoader(this));
        gpsLoadThread.start();
    }

    /**
     * Follows the same pattern as loadGpsHistory for sport records: clear, rebind a fresh adapter
     * and context menu, then let SportHistoryLoader and SportHistoryUiUpdater refill
     * sportGroupMaps and sportChildLists. StateReceiver also calls this after
     * read_device_data_finish.
     */
    public final void loadSportHistory() {
        sportGroupMaps.clear();
        sportChildLists.clear();
        List<Map<String, String>> groupData = sportGroupMaps;
        List<List<SportModelHeadBean>> childData = sportChildLists;
        sportAdapter = new SportModelExpandableListAdapter(context,
                groupData, childData, this, this, 1);
        sportListView.setGroupIndicator(null);
        sportListView.setOnChildClickListener(this);
        sportListView.setAdapter(sportAdapter);

        sportAdapter.notifyDataSetChanged();
        // 注册对上下文数据的监听
        registerForContextMenu(sportListView);

        if (sportLoadThread != null) {
            sportLoadThread.interrupt();
        }
        sportLoadThread = new Thread(new SportHistoryLoader(this));
        sportLoadThread.start();
    }

    /**
     * Only warns. Missing or invalid Play services show a toast, and an update-required status
     * also shows Google's error dialog. Callers go on to start the Google screen either way.
     */
    public final void checkGoogleService() {
        final int googleServicesStatus = MapsInitializer.initialize(context);
        switch (googleServicesStatus) {
            case ConnectionResult.SERVICE_MISSING:
                Toast.makeText(context, mGoogleSeviceUnuse,
                        Toast.LENGTH_SHORT).show();
                break;
            case ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED:
                Toast.makeText(context,
                        "SERVICE_VERSION_UPDATE_REQUIRED", Toast.LENGTH_SHORT)
                        .show();
                GooglePlayServicesUtil.getErrorDialog(
                        googleServicesStatus, getActivity(), 0).show();
                break;
            case ConnectionResult.SERVICE_INVALID:
                Toast.makeText(context, mGoogleSeviceUnuse,
                        Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    /**
     * Runs its steps in order, and each can stop the flow. If location is off, a dialog offers the
     * settings screen; with no network, a toast appears; then permissions are checked. If fine
     * location is granted, the flow goes straight to requestBackgroundLocation. If it is denied,
     * the tip is refreshed and coarse location is requested with code 103, unless coarse is
     * already granted, in which case the background step runs.
     */
    private void startGps() {
        Logger.t("FitSportFragment").i("fragment_viewgroup_start_gps");
        isRequestingLocation = true;
        isGpsOpen = CalorieCalculator.isGpsOpen(context);
        Logger.t("FitSportFragment").e("====> startGps isGPSOpen = " + isGpsOpen);
        if (!isGpsOpen) {//是否打开gps
            Logger.t("FitSportFragment").e("====> startGps settingGPS , 提示打开gps  isGPSOpen = " + isGpsOpen);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(getString(R.string.open_location_permission));
            builder.setPositiveButton(getString(R.string.gps_sure), new LocationSettingsClickListener2(this));
            builder.setNeutralButton(getString(R.string.gps_cancle), new DialogDismissClickListener());
            builder.show();
            return;
        }
        //是否连接网络
        boolean isNativeService = BaseUtil.isNetworkConnected(context.getApplicationContext());
        if (!isNativeService) {
            Toast.makeText(context.getApplicationContext(),
                    mStrNetErr, Toast.LENGTH_SHORT).show();
            return;
        }

        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_DENIED) {//是否允许app使用定位权限
            Logger.t("FitSportFragment").i("requestPermission,定位权限没有被开启");
            updateLocationTips();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // 直接请求；已拒绝且不再提示时请求立即被拒，结果里引导用户去设置中打开权限
                Logger.t("FitSportFragment").i("-requestPermission-,请求权限");
                isRequestingLocation = true;
                // 请求权限
                requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                103);
            } else {
                requestBackgroundLocation();
                Logger.t("FitSportFragment").i("requestPermission,权限被允许");
            }
        } else {
            requestBackgroundLocation();
        }
    }
}
