/*
 * Runs the home tab: it shows whether the band is connected, a ring with the step and sleep
 * progress, three day tabs, and a stack of health cards built from the stored functionflag list.
 * Bluetooth events arrive as local broadcasts and classic-Bluetooth callbacks. These update the
 * connection views, the sync progress bar and the Bluetooth call banner, or start a refresh. A
 * refresh queues one HolderTask per listed function and binds each card holder to mDate on a
 * worker thread. The parts share state through SpUtil flags such as ble_is_connect_device_success
 * and through MainActivity.isReadTenMinuteData. onAttach must register the receivers and callback
 * before any event can arrive, onCreateView builds the cards once, and onDetach unregisters
 * everything.
 */
package com.evmero.zaltevia.activity.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.ActiveAndroid;
import com.gyf.immersionbar.ImmersionBar;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.binderbluetooth3.ClassicBTControlActivity;
import com.evmero.zaltevia.activity.connected.BleConnectSuccess;
import com.evmero.zaltevia.activity.connected.backdoor.ShowBackActivity;
import com.evmero.zaltevia.activity.connected.detect.PTTDetect1182_5515Activity;
import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515NewActivity;
import com.evmero.zaltevia.activity.connected.detect.PTTDetect3220_5515OldActivity;
import com.evmero.zaltevia.activity.connected.detect.PTTDetectActivity;
import com.evmero.zaltevia.util.GPSUtil;
import com.evmero.zaltevia.activity.history.HistoryActivity;
import com.evmero.zaltevia.activity.homehold.BloodCompositionViewHolder;
import com.evmero.zaltevia.activity.homehold.BloodGlucoseViewHolder;
import com.evmero.zaltevia.activity.homehold.BodyComponentViewHolder;
import com.evmero.zaltevia.activity.homehold.BpViewHolder;
import com.evmero.zaltevia.activity.homehold.EcgMultiLeadViewHolder;
import com.evmero.zaltevia.activity.homehold.EcgViewHolder;
import com.evmero.zaltevia.activity.homehold.HolderTask;
import com.evmero.zaltevia.activity.homehold.HrvViewHodler;
import com.evmero.zaltevia.activity.homehold.ManagerViewHolder;
import com.evmero.zaltevia.activity.homehold.MetoViewHolder;
import com.evmero.zaltevia.activity.homehold.PressureViewHolder;
import com.evmero.zaltevia.activity.homehold.RateViewHolder;
import com.evmero.zaltevia.activity.homehold.SleepViewHolder;
import com.evmero.zaltevia.activity.homehold.Spo2hViewHolder;
import com.evmero.zaltevia.activity.homehold.SportViewHolder;
import com.evmero.zaltevia.activity.homehold.TemptureViewHolder;
import com.evmero.zaltevia.activity.homehold.WomenViewHolder;
import com.evmero.zaltevia.activity.desingguide.ScanListActivity;
import com.evmero.zaltevia.ble.readmanager.KDeviceBTHandler;
import com.evmero.zaltevia.ble.readmanager.SportHandler;
import com.evmero.zaltevia.ble.readmanager.SynDataCompleteManager;
import com.evmero.zaltevia.j_l.classic.BluetoothEventCallback;
import com.evmero.zaltevia.j_l.classic.BluetoothUtil;
import com.evmero.zaltevia.j_l.classic.ClassicBTManager;
import com.evmero.zaltevia.j_l.classic.impl.BluetoothPair;
import com.evmero.zaltevia.modle.BandFunction;
import com.evmero.zaltevia.modle.SportBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ConnectTestManager;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.EcgUtils;
import com.evmero.zaltevia.util.HomeFunctionShowUtil;
import com.evmero.zaltevia.util.LocalBroadcastSender;
import com.evmero.zaltevia.util.LocaleUtils;
import com.evmero.zaltevia.util.LocalizedContextWrapper;
import com.evmero.zaltevia.util.NotificationUtil;
import com.evmero.zaltevia.util.ShareUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.StatusBarUtil;
import com.evmero.zaltevia.util.SystemUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.UploadValveUtil;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.HomeCircleView;
import com.evmero.zaltevia.view.HomePopWindow;
import com.evmero.zaltevia.view.MetoView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;
import java.util.TimeZone;

import solid.ren.skinlibrary.base.SkinBaseFragment;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

/**
 * disconnect and reconnect cast getActivity() to MainActivity, so this fragment only works when
 * that activity hosts it.
 */
public class HomeFragment extends SkinBaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private final static String TAG = "HomeFragment";
    private final static String TAG_BT = TAG + "【经典蓝牙】";
    public static final int DURATION_ANIMATION = 1000;
    private Activity mActivity;

    /**
     * Set when auto_connect_ing starts a reconnect and cleared on bbc_connecting_device_success or
     * scan_device_ovet_time. While it is true, a bbc_server_problem broadcast does not redraw the
     * connection views, so the reconnect banner stays on screen.
     */
    boolean isAutoConnecting = false;

    @BindView(R.id.fragment_home_tv)
    RelativeLayout mRelativelayout;
    @BindView(R.id.fragment_home_layout)
    ViewGroup viewGroup;

    @BindView(R.id.head_img_left)
    ImageView mHomeImgLeft;
    @BindView(R.id.head_tv_center)
    TextView mHomeHeadTv;
    @BindView(R.id.head_img_right)
    ImageView mHomeShare;
    @BindView(R.id.head_img_right0)
    ImageView mHomeHistoryImg;
    @BindView(R.id.head_layout)
    RelativeLayout mHomeLayout;

    @BindView(R.id.setting_disconnect)
    TextView mTextDisconnectTv;
    @BindView(R.id.fragment_home_maincircle)
    HomeCircleView homeCircleView;

    @BindView(R.id.fragment_home_tv_today)
    TextView todayTv;
    @BindView(R.id.fragment_home_tv_yesterday)
    TextView yestodayTv;
    @BindView(R.id.fragment_home_tv_beforeyesterday)
    TextView beforeyesterdayTv;

    @BindView(R.id.home_swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.fragment_home_currnetStep)
    TextView currentStep;
    @BindView(R.id.fragment_home_currnetSleep)
    TextView currentSleep;
    @BindView(R.id.fragment_home_move0)
    ImageView moveImg0;
    @BindView(R.id.fragment_home_move1)
    ImageView moveImg1;
    @BindView(R.id.fragment_home_move2)
    ImageView moveImg2;
    @BindView(R.id.fragment_home_connectview_name)
    TextView mConnectName;
    @BindView(R.id.fragment_home_connectview_battery)
    ImageView mConnectBattery;
    @BindView(R.id.fragment_home_connectview_setarrow)
    ImageView mSetArrowImg;
    /**
     * Text colours for the three day tabs; checkedDay first paints all three with the unselected
     * colour, then paints only the chosen tab with the selected one.
     */
    @BindColor(R.color.fragment_home_day_tv_seclet)
    int mColorSeclect;
    @BindColor(R.color.fragment_home_day_tv_unseclet)
    int mColorUnseclect;

    @BindView(R.id.homescrollview)
    NestedScrollView nestedScrollView;
    @BindView(R.id.fragment_home_readstate)
    LinearLayout mRelativelayoutReadState;
    @BindView(R.id.fragment_home_readstate_tv)
    TextView mReadStateTv;
    @BindView(R.id.fragment_home_readstate_progress)
    ProgressBar mProgressBar;

    @BindView(R.id.fragment_home_img_ptt)
    ImageView mHomePttImg;
    @BindView(R.id.fragment_home_connectview_setting)
    TextView connectBut;
    @BindString(R.string.ai_more_operation)
    String mStrMoreOpreate;
    @BindString(R.string.main_tab_setting)
    String mStrTabSetting;
    /**
     * Built in initView, so it is still null before the first view creation; unShowpop checks for
     * that, while showPop and showPocWindow assume initView has run.
     */
    HomePopWindow mHomePop = null;

    int spo2hDotColor;

    @BindView(R.id.homehead)
    LinearLayout headLayout;

    @BindView(R.id.fragment_home_reconnectview)
    RelativeLayout mReConnectView;
    @BindView(R.id.fragment_home_disconnectview)
    RelativeLayout mDisconnectView;
    @BindView(R.id.fragment_home_connectview)
    RelativeLayout mConnectView;

    @BindString(R.string.reconnect_overtime)
    String mReConnectFailStr;
    @BindString(R.string.command_ble_disconnect_toast)
    String mDisconnectStr;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.reconnecting)
    String mStrReconnect;

    @BindString(R.string.main_tab_home)
    String mStrHomeTitle;

    @BindString(R.string.home_fgm_isreading)
    String mIsReading;

    @BindString(R.string.home_fgm_endreading)
    String mEndReading;

    /**
     * Records every view dynamicShowLayout adds to mHomeContainer: cards, divider lines and the
     * manager card. The next rebuild removes exactly these views before it adds new ones, so cards
     * never pile up.
     */
    private List<View> mViewDataList = new ArrayList<>();

    /**
     * Each card holder stays null until initViewHolder meets its function in the stored list.
     * Every updateViewHolder method skips a null holder and still returns 1.
     */
    SportViewHolder mSportViewHolder = null;
    SleepViewHolder mSleepViewHolder;
    RateViewHolder mRateViewHolder;
    BpViewHolder mBpViewHolder;
    Spo2hViewHolder mSpo2hViewHolder;
    HrvViewHodler mHrvViewHolder;
    EcgMultiLeadViewHolder mEcgMultiLeadViewHolder;
    EcgViewHolder mEcgViewHolder;
    TemptureViewHolder mTemptureViewHolder = null;
    BodyComponentViewHolder mBodyComponentViewHolder;
    WomenViewHolder mWomenViewHolder;
    private LinearLayout mHomeContainer;
    /**
     * Points back at this fragment once onCreateView or onActivityCreated has run;
     * updateAllHolderView and initViewHolder do nothing while it is null, and holders get it
     * through bindContext.
     */
    private HomeFragment mHomeFragment;
    /**
     * Inflated only on the first onCreateView and then reused, so ButterKnife binding and initView
     * run only once per fragment instance, even when its view is recreated.
     */
    private View mHomeRootView;
    /**
     * Holds the activity's application context rather than the activity itself, so receivers,
     * SpUtil calls and worker threads that keep it do not hold the activity.
     */
    public Context mContext;
    BloodGlucoseViewHolder mBloodGlucoseViewHolder;
    BloodCompositionViewHolder mBloodCompositionViewHolder;
    PressureViewHolder mPressureViewHolder;
    MetoViewHolder mMetoViewHolder;

    ManagerViewHolder mManagerHolder;
    HomeFunctionShowUtil mHomeFunctionShowUtil;
    ObjectAnimator mHomeObjecAnima;

    UserBean mUser;
    /**
     * Refreshed from the system 12/24-hour setting by getSomeBaseInfo before each full refresh and
     * passed to every holder's setTitleAndRefresh.
     */
    boolean mModelIs24 = true;
    /**
     * The day shown by every card, in DateUtil's today format. checkedDay changes it on a tab
     * click, and getSomeBaseInfo recomputes it from dayflag before each refresh.
     */
    private String mDate = DateUtil.getToday();
    /**
     * Which tab is selected; it always equals one of today (0), yesterday (1) or beforyesterday
     * (2). getSomeBaseInfo derives mDate from it again, so a screen left on yesterday overnight
     * moves forward by a day at the next refresh.
     */
    public int dayflag = 0;
    public int today = 0;
    public int yesterday = 1;
    public int beforyesterday = 2;
    /**
     * Divisor for step progress. It keeps 1000 until a user record supplies a target, so with no
     * user 600 steps give a progress of 0.6 on the inner ring.
     */
    float targetStep = 1000f;
    /**
     * Bound to the thread that creates the fragment; onRefresh uses it only to stop the
     * pull-to-refresh spinner after three seconds.
     */
    Handler mHandler0 = new Handler();
    /**
     * Bound to the main looper, so original_date_update broadcasts and the posted step updates run
     * their view work on the UI thread, whichever thread sent them.
     */
    Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_REFRESH_VIEWS) {
                updateAllHolderView("read orgin data");
            }
        }
    };

    Thread mThread;
    Thread mThreadSport;
    // 重新连接
    @BindView(R.id.head_reconnect_tv)
    TextView mReconnectTv;

    /**
     * The only message mHandler reacts to; sending it runs updateAllHolderView with the key "read
     * orgin data".
     */
    public static final int MSG_REFRESH_VIEWS = 16;

    @BindView(R.id.tvBT2Open)
    TextView tvBT2Open;
    @BindView(R.id.tvConnectStatus)
    TextView tvLoading;

    @BindView(R.id.ivLoading)
    ProgressBar ivLoading;

    @BindView(R.id.v2SettingBT)
    View v2SettingBT;
    @BindView(R.id.rgBTType)
    RadioGroup rgBTType;

    @BindView(R.id.tvHour)
    TextView tvHolder;
    @BindView(R.id.tv_)
    TextView tv_;

    /**
     * Last bond state reported by the classic-Bluetooth callback for the saved device address; -1
     * until the first such callback. The connect-status branch compares it with BOND_NONE.
     */
    private int deviceBTBoundStatus = -1;

    /**
     * Last connect status for the saved address, -1 until reported; only the values 1 and 0 are
     * tested in onBtDeviceConnectStatus.
     */
    private int deviceBTConnectStatus = -1;

    /**
     * Re-read from ble_last_connect_address at every callback, so events for other paired devices
     * are only logged.
     */
    String connectBLEAddress = "";

    /**
     * Cached once by checkSynProtocol in initView; a protocol change stored later is not seen here
     * until the view is built again.
     */
    private boolean isNewSynProtocol = false;

    /**
     * Kept so onDetach can unregister the same callback object from ClassicBTManager.
     */
    private BluetoothEventCallback classicBTCallback;

    /**
     * Registers one callback with the ClassicBTManager singleton. Only bond and connect-status
     * events for the device saved in ble_last_connect_address change state; adapter, connection
     * and A2DP events are only logged.
     */
    private void initClassicBTManager() {
        ClassicBTManager.getInstance().registerBluetoothCallback(classicBTCallback = new BluetoothEventCallback() {
            @Override
            public void onAdapterStatus(boolean enabled, boolean success) {
                super.onAdapterStatus(enabled, success);
            }

            @Override
            public void onBondStatus(BluetoothDevice device, int status) {
                super.onBondStatus(device, status);

                Logger.t(TAG_BT).e("-onBondStatus- dev = " + (BluetoothUtil.printBtDeviceInfo(device)) + " status = " + BluetoothUtil.printBondStatus2Str(status));

                // The saved address can change between events, for example when bleDisconnect
                // clears it, so it is read again here instead of being cached.
                connectBLEAddress = SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_address", "");
                if (device.getAddress().equals(connectBLEAddress)) {
                    deviceBTBoundStatus = status;
                }
            }

            // Used only inside log lines: it reports whether the Bluetooth call banner is visible,
            // invisible or gone.
            private String getV2BTStr() {
                if (v2SettingBT == null) {
                    return " BT横幅未初始化 不可见";
                }
                if (v2SettingBT.getVisibility() == View.VISIBLE) {
                    return " BT横幅-可见";
                } else if (v2SettingBT.getVisibility() == View.INVISIBLE) {
                    return " BT横幅-不可见";
                } else {
                    return " BT横幅-消失";
                }
            }

            @Override
            public void onBtDeviceConnectStatus(BluetoothDevice device, int status) {
                super.onBtDeviceConnectStatus(device, status);
                Logger.t(TAG_BT).e("|||||||-onBtDeviceConnectStatus- dev = " + (BluetoothUtil.printBtDeviceInfo(device)) + " status = " + BluetoothUtil.printConnectStatus2Str(status) + (" " + getV2BTStr()));
                connectBLEAddress = SpUtil.getString(ZalteViaApplication.mContext, "ble_last_connect_address", "");
                if (device.getAddress().equals(connectBLEAddress)) {
                    deviceBTConnectStatus = status;
                    boolean connectBLEStatus = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                    // Three outcomes. Status 1 shows the banner in its loading form. If the bond
                    // is gone or the status is 0 while BLE is still connected, enable2SettingBT
                    // decides whether to show the open prompt. If BLE is not connected, the banner
                    // is removed. Any other combination leaves the banner as it is.
                    if (deviceBTConnectStatus == 1) {
                        setIsShow2SettingBT(false);
                    } else if ((deviceBTBoundStatus == BluetoothDevice.BOND_NONE || deviceBTConnectStatus == 0) && connectBLEStatus) {
                        enable2SettingBT();
                        Logger.t(TAG_BT).d("-onBtDeviceConnectStatus-  --> enable2SettingBT" + getV2BTStr());
                    } else if (!connectBLEStatus) {
                        if (v2SettingBT != null) {
                            v2SettingBT.setVisibility(View.GONE);
                        }
                        Logger.t(TAG_BT + "ABCD").d("-onBtDeviceConnectStatus-  -->  ---- GONE" + getV2BTStr());
                    }
                } else {
                    Logger.t(TAG_BT + "ABCD").d("-onBtDeviceConnectStatus-  -->  ---- address:" + device.getAddress() + "  --  connectBLEAddress = " + connectBLEAddress);
                }
            }

            @Override
            public void onConnection(BluetoothDevice device, int status) {
                super.onConnection(device, status);
                Logger.t(TAG_BT).e("-onConnection- dev = " + (BluetoothUtil.printBtDeviceInfo(device)) + " status = " + BluetoothUtil.printConnectStatus2Str(status));
            }

            @Override
            public void onA2dpStatus(BluetoothDevice devices, int state) {
                super.onA2dpStatus(devices, state);
                Logger.t(TAG_BT).e("-onA2dpStatus- dev = " + (BluetoothUtil.printBtDeviceInfo(devices)) + " status = " + BluetoothUtil.printConnectStatus2Str(state));
            }
        });
    }


    /**
     * Registration happens here, before any view exists, so the receivers guard view access with
     * null checks such as mReadStateTv == null. onDetach undoes all three registrations.
     */
    @Override
    public void onAttach(Context context) {
        Logger.t(TAG).d("HomeFragment  onAttach");
        super.onAttach(context);
        registerUIRefreshReceiver();
        registerLocalBroadCaster();
        initClassicBTManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.t(TAG).d("HomeFragment  onCreateView");
        // The application context is taken here, so SpUtil reads in initView and later calls have
        // a context before onActivityCreated.
        if (mActivity == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mActivity = activity;
                mContext = activity.getApplicationContext();

            }
        }
        mHomeFragment = this;

        // The layout is inflated and bound only once. Later calls reuse mHomeRootView with its
        // cards, holders and listeners intact.
        if (mHomeRootView == null) {
            Logger.t(TAG).d("HomeFragment  onCreateView first time");
            mHomeRootView = inflater.inflate(R.layout.fragment_home, null);
            mHomeContainer = mHomeRootView.findViewById(R.id.home_layout_container);
            ButterKnife.bind(this, mHomeRootView);
            initView();
        }
        //先判断是否有此父容器，如果有就从容器中删除
        ViewGroup parent = (ViewGroup) mHomeRootView.getParent();
        // The cached root may still sit in the container of a previous view creation; Android
        // throws IllegalStateException when a view that already has a parent is returned and added
        // again, so it is detached first.
        if (parent != null) {
            Logger.t(TAG).d("HomeFragment  removeCreateView");
            parent.removeView(mHomeRootView);
        }
        // Opens the ActiveAndroid database on a pool thread instead of the main thread; the result
        // is only logged.
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                int version = ActiveAndroid.getDatabase().getVersion();
                Logger.t(TAG).e("version === " + version);
            }
        });
        return mHomeRootView;
    }

    /**
     * Repeats the onCreateView fallback in case getActivity() returned null at that point.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.t(TAG).d("HomeFragment  onActivityCreated");
        if (mActivity == null) {
            FragmentActivity activity = getActivity();
            if (activity != null) {
                mActivity = activity;
                mContext = activity.getApplicationContext();
            }

        }
        mHomeFragment = this;
    }


    @Override
    public void onStart() {
        super.onStart();
        Logger.t(TAG).d("HomeFragment  onStart");
    }


    /**
     * Sets up the home screen once. height must be set before any broadcast can open the sync bar,
     * because the bar animates between 0 and height. The dialog, popup and cards are built here,
     * and the banner check is delayed.
     */
    private void initView() {
        Logger.t("【经典蓝牙】").d("-initView-  --> v2SettingBT == GONE");
        KDeviceBTHandler.getInstance().readBTInfo();
        height = dip2px(mContext, 50);

        initHeadView();
        initDialog();

        mSwipeRefreshLayout.setOnRefreshListener(this);

        // ObjectAnimator drives the property "circleProgress" by reflection, so HomeCircleView
        // needs a float setter with that name; the animation runs from 0 to 1 over
        // DURATION_ANIMATION ms and is restarted by updateStepCirlceView.
        mHomeObjecAnima = ObjectAnimator.ofFloat(homeCircleView, "circleProgress", 0f, 1f).setDuration(DURATION_ANIMATION);

        mHomeObjecAnima.setInterpolator(new LinearInterpolator());
        mHomeFunctionShowUtil = new HomeFunctionShowUtil();
        mHomePop = new HomePopWindow(getActivity());
        spo2hDotColor = SkinResourcesUtils.getColor(R.color.analysis_dot_spo2h_2);

        //动态显示 item
        mHomeFunctionShowUtil.resetFunctionLine(mContext);
        dynamicShowLayout(mContext);

        // The ptt_model_state case later casts this background to AnimationDrawable, so this
        // resource has to stay an animation drawable.
        mHomePttImg.setBackgroundResource(R.drawable.home_ptt_img);

        //滑动界面时关闭弹窗
        nestedScrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                unShowpop();
            }
        });
        checkSynProtocol();

        // The banner check runs 500 ms later on the application's UI handler. It only acts while
        // BLE is connected and function_cpu_type is 1. The open prompt is offered when classic
        // Bluetooth is off, disconnected or still broadcasting.
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false)) {
                    return;
                }
                int cpuType = SpUtil.getInt(mContext, "function_cpu_type", 0);
                if (cpuType == 1) {
                    boolean isBTOpen = KDeviceBTHandler.isBTOpen();
                    if (!isBTOpen || KDeviceBTHandler.isBTDisconnected()) {
                        Logger.t("KDeviceBTHandler").d("-initView-  --> - BT未打开 或 BT断链");
                        enable2SettingBT();
                        return;
                    }
                    boolean isBTBroadcasting = KDeviceBTHandler.isBTBroadcasting();
                    if (isBTBroadcasting) {
                        Logger.t("KDeviceBTHandler").d("-initView-  --> - BT广播中");
                        enable2SettingBT();
                        return;
                    }
                }
            }
        }, 500);
    }

    /**
     * 判断是否为新同步协议
     */
    private void checkSynProtocol() {
        // Protocol values 3 and 5 count as the new sync protocol. The read_device_data_finish case
        // also tests these two values, but reads the setting again each time.
        int psi = SpUtil.getInt(mContext, "int_proticl_type", 0);
        isNewSynProtocol = psi == 3 || psi == 5;
    }

    /**
     * Skips the redraw when the band is disconnected but a last address is remembered. In that
     * state the reconnect or timeout views set by broadcasts stay on screen. With no address, or
     * while connected, showConnectStateView redraws.
     */
    private void updateConnectStateBar() {
        boolean connectState = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        if (!connectState && !TextUtils.isEmpty(address)) {
            return;
        }
        showConnectStateView(mContext);


    }

    AlertDialog mGpsDialog = null;

    /**
     * The dialog cannot be cancelled by tapping outside or pressing Back. The positive button
     * opens the system location settings with request code 119, which onActivityResult recognises.
     * The neutral button only closes the dialog.
     */
    private void initDialog() {
        mGpsDialog = new AlertDialog.Builder(mActivity).setCancelable(false)
                .setMessage(getString(R.string.open_gps)).setPositiveButton(getString(R.string.gps_sure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //进入设置界面
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 119);
                    }
                }).setNeutralButton(getString(R.string.gps_cancle), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Only request code 119, coming back from location settings, is handled. GPS state is checked
     * again and the outcome is logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.t(TAG).e("requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode == 119) {
            boolean openTheGps = isOpenTheGps();
            if (openTheGps) {
                Logger.t(TAG).e("---------------GPS 打开了 开始重连设备");
            }
        }

    }

    /**
     * dynamicAddView registers each header and state view with the skin library, so a skin change
     * recolours its background. Tourist accounts, where account_is_tourist is set, do not get the
     * history icon.
     */
    private void initHeadView() {
        mHomeImgLeft.setVisibility(View.GONE);
        mHomeHeadTv.setText(mStrHomeTitle);
        mHomeHeadTv.setBackgroundColor(Color.TRANSPARENT);

        setTextViewMarqueeStyle(mHomeHeadTv);

        dynamicAddView(mHomeLayout, "background", R.color.app_background);
        dynamicAddView(mRelativelayout, "background", R.color.app_background);
        dynamicAddView(mDisconnectView, "background", R.color.fragment_home_disconnect_bg);
        dynamicAddView(mConnectView, "background", R.color.fragment_home_connect_bg);
        dynamicAddView(mReConnectView, "background", R.color.fragment_home_sleep_reconnect);
        //游客不显示历史记录
        boolean isTourist = SpUtil.getBoolean(mContext, "account_is_tourist", false);

        mHomeHistoryImg.setImageResource(R.drawable.zaltevia_home_nav_history_icon);
        if (isTourist) {
            mHomeHistoryImg.setVisibility(View.GONE);
        } else {
            mHomeHistoryImg.setVisibility(View.VISIBLE);
        }
        mHomeShare.setImageResource(R.drawable.app_share);
        mHomeShare.setVisibility(View.VISIBLE);
    }

    /**
     * A marquee only scrolls on a single-line, horizontally scrolling TextView that can take
     * focus. Each of these settings is applied to every view passed in. On API 26 and above the
     * integer focusable constant is also set.
     */
    private void setTextViewMarqueeStyle(TextView... tvs) {
        for (TextView tv : tvs) {
            tv.setMarqueeRepeatLimit(Integer.MAX_VALUE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                tv.setFocusable(View.FOCUSABLE);
            }
            tv.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            tv.setSingleLine();
            tv.setFocusableInTouchMode(true);
            tv.setHorizontallyScrolling(true);
            tv.setFocusable(true);
        }
    }

    /**
     * Counts taps on the header since the last onResume, which resets it to 0.
     */
    int click = 0;

    final int ALL_CLICK_COUNT = 8;

    @OnClick(R.id.homehead)
    public void showdb() {
        click++;
        if (click == ALL_CLICK_COUNT) {
            startActivity(new Intent(mActivity, ShowBackActivity.class));
        }
    }

    @OnClick(R.id.fragment_home_tv_ptt)
    public void onPtt() {
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(mContext, mIsReading, Toast.LENGTH_SHORT).show();
        } else {
            int ecgFunction = SpUtil.getInt(mContext, "ecg_function_int", 0);
            Logger.t(TAG).i("点击进入PTT测量页面，ecg类型：" + ecgFunction);
            if (EcgUtils.isEcgDetect_initial(ecgFunction)) {
                Logger.t(TAG).i("PTTDetectActivity");
                startActivity(new Intent(mActivity, PTTDetectActivity.class));
            } else if (EcgUtils.isEcgDetectG_3220_5515(ecgFunction)) {
                Logger.t(TAG).i("PTTDetect3220_5515Activity");
                long versionCode = SystemUtil.INSTANCE.getAppVersionCode();
                // The 3220_5515 device type gets the new screen only when the app's version code
                // is above the threshold set for its build flavor; every other build gets the old
                // one.
                if ((ZalteViaApplication.isChinaFlavor() && versionCode > 10315) ||
                        (ZalteViaApplication.isLiteFlavor() && versionCode > 60)) {
                    startActivity(new Intent(mActivity, PTTDetect3220_5515NewActivity.class));
                } else {
                    startActivity(new Intent(mActivity, PTTDetect3220_5515OldActivity.class));
                }

            } else if (EcgUtils.isEcgDetect_1182_5515(ecgFunction)) {
                Logger.t(TAG).i("PTTDetect1182_5515Activity");
                startActivity(new Intent(mActivity, PTTDetect1182_5515Activity.class));
            } else {
                Logger.t(TAG).i("PTTDetectActivity");
                startActivity(new Intent(mActivity, PTTDetectActivity.class));
            }
        }
    }

    /**
     * Connection state comes only from the stored flag ble_is_connect_device_success, not from a
     * live Bluetooth query.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Set by shareBg when a share starts. onShare ignores taps within 1000 ms of it; 0 means
     * nothing has been shared yet.
     */
    long lastOnclickTime = 0;

    private final int MIN_DELAY_TIME = 1000;

    @OnClick(R.id.head_img_right)
    public void onShare() {
        if (lastOnclickTime != 0 && System.currentTimeMillis() - lastOnclickTime <= 1000) {
            return;
        }
        try {
            shareBg();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" string and writes "yyyy-MM-dd'T'HH:mm:ss'Z'". Both formats use
     * UTC, so the digits stay the same and only the separator T and the trailing Z are added.
     * Input that does not parse is returned unchanged.
     */
    public static String convertToIso8601(String dateString) {
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
        outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = inputFormat.parse(dateString);
            if (date != null) {
                return outputFormat.format(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateString; // 解析失败时返回原字符串
    }


    private TaskTimer mTaskTimer;

    void initTaskTimer() {
        mTaskTimer = new TaskTimer(60 * 1000, 1000);
    }


    int countDownCurrent = 0;

    final class TaskTimer extends CountDownTimer {

        public TaskTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            countDownCurrent++;
            Logger.t(TAG).e("-------> onTick = " + countDownCurrent);

        }

        @Override
        public void onFinish() {

        }
    }

    /**
     * Both bitmaps are taken on the calling thread, the header and the full scroll content. The
     * pool thread only combines them and starts the share.
     */
    private void shareBg() {
        lastOnclickTime = System.currentTimeMillis();
        Bitmap topBmp = BaseUtil.getViewBitmap(headLayout);
        Bitmap bottomBmp = BaseUtil.getNetScrollViewBitMap(nestedScrollView);
        HBThreadPools.getInstance().execute(() -> {
            try {
                    Bitmap bitmap = BaseUtil.combineBitmap(topBmp, bottomBmp);
                    new ShareUtil(getActivity()).shareAction(bitmap);

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * A tap on the background, the connected bar or the scroll area closes the popup and hides its
     * arrow.
     */
    @OnClick({R.id.fragment_home_tv, R.id.fragment_home_connectview, R.id.scrollView})
    public void disspop() {
        unShowpop();
    }

    @OnClick(R.id.fragment_home_connectview_setting)
    public void toSetting() {
        if (HomeFunctionShowUtil.isHaveDetect(getContext())) {
            showPocWindow();
        } else {
            startActivity(new Intent(getActivity(), BleConnectSuccess.class));
        }
    }

    /**
     * The dismiss listener is set again on every toggle. Any dismissal, including a tap outside,
     * then hides the arrow, so the arrow never outlives the popup.
     */
    private void showPocWindow() {
        if (mHomePop.isShowing()) {
            unShowpop();
        } else {
            showPop();
        }
        mHomePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mSetArrowImg.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * The arrow is hidden even when no popup is showing, so callers can use this as a plain reset.
     */
    private void unShowpop() {
        if (mHomePop != null && mHomePop.isShowing()) {
            mHomePop.dismiss();
            Logger.t(TAG).i("unShowpop dismiss");
        }
        mSetArrowImg.setVisibility(View.INVISIBLE);
    }

    /**
     * The popup is anchored to connectBut and is not shown while the activity is finishing,
     * because a window cannot be added then. The arrow is made visible in both cases.
     */
    private void showPop() {
        if (!mActivity.isFinishing() && !mHomePop.isShowing()) {
            mHomePop.showPopupWindow(connectBut);
        }
        Logger.t(TAG).i("show");
        mSetArrowImg.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.fragment_home_disconnect})
    public void disconnect() {
        if (this.isFastClick()) {
            return;
        }
        if (AppSPUtil.hasConnectHistory()) {
            ((MainActivity) getActivity()).switchToDevicePage();
        } else {
            bleDisconnect();
            startActivity(new Intent(mActivity, ScanListActivity.class));
        }

    }

    @OnClick(R.id.fragment_home_sleep_reconnect)
    public void reconnect() {
        if (!this.isFastClick()) {
            ((MainActivity) getActivity()).switchToDevicePage();
        }
    }

    /**
     * Steps after the disconnect command run 200 ms later on the application UI handler. unPair
     * must come before saveSP: it reads ble_last_connect_address at call time, and saveSP clears
     * that key on a pool thread. The 500 ms sleep blocks that handler's thread before the
     * disconnect action is broadcast.
     */
    private void bleDisconnect() {
        LocalBroadcastSender.getInstance().sendDisconnectCMD();
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                unPair();
                saveSP();
                Logger.t(TAG).d("disConnect");
                SqlHelperUtil.clearAllUnBinder();
                SpUtil.saveBoolean(mContext, "_K_BT_ON_OFF_STATE", false);
                SpUtil.saveBoolean(mContext, "_K_IS_BT_CONNECTED", false);
                SpUtil.saveBoolean(mContext, "ENABLE_CONTROL_BT_CONNECT", false);
                SystemClock.sleep(500);
                LocalBroadcastSender.getInstance().sendDisconnectAction();
            }
        }, 200);
    }

    /**
     * Runs on a pool thread. It clears the connected flag, the last addresses and the password,
     * and mirrors the change into the database through updateBleConnect and updateMac.
     */
    void saveSP() {
        HBThreadPools.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                SpUtil.saveBoolean(mContext, "ble_is_connect_device_success", false);
                SqlHelperUtil.updateBleConnect(mContext);
                SpUtil.saveString(mContext, "ble_last_connect_success_address", "");
                SpUtil.saveString(mContext, "ble_last_connect_address", "");
                SqlHelperUtil.updateMac(mContext);
                SpUtil.saveString(mContext, "ble_last_connect_pwd", "");
            }
        });
    }

    /**
     * The address is read now, but the classic-Bluetooth disconnect and unpair run 2000 ms later.
     * An empty address means no device is saved, so nothing is scheduled. Any exception from the
     * Bluetooth calls is only printed.
     */
    private void unPair() {
        String connectBLEAddress = SpUtil.getString(mContext, "ble_last_connect_address", "");
        if (TextUtils.isEmpty(connectBLEAddress)) {
            return;
        }
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
            try {
                Logger.t(TAG).e("$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$-@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
                BluetoothDevice remoteDevice = BluetoothUtil.getRemoteDevice(connectBLEAddress);
                ClassicBTManager.getInstance().disconnectByProfiles(remoteDevice);
                ClassicBTManager.getInstance().tryToUnPair(remoteDevice);
                Logger.t(TAG).e("@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@-$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$$");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 2000);
    }


    private long lastClickTime;

    /**
     * lastClickTime is updated on every call, even a rejected one. Taps at 0, 600 and 1500 ms are
     * therefore all throttled after the first: 600 is within 1000 ms of 0, and 1500 is within 1000
     * ms of 600.
     */
    public boolean isFastClick() {
        long time = System.currentTimeMillis();
        boolean isClick = time - lastClickTime < 1000;
        lastClickTime = time;
        return isClick;
    }


    //------------ 动态注册主页本地广播 ---------

    private void registerLocalBroadCaster() {
        // LocalBroadcastManager delivers only broadcasts sent inside this process, and only for
        // the actions in getFilter. This registration is undone in onDetach, and also in onPause
        // when the connection test mode is on.
        Logger.t(TAG).i("注册监听-重连");
        LocalBroadcastManager
                .getInstance(mContext)
                .registerReceiver(homeFragment, getFilter());
    }

    private void unRegisterLocalBroadCaster() {
        Logger.t(TAG).i("取消监听-重连");
        LocalBroadcastManager
                .getInstance(mContext)
                .unregisterReceiver(homeFragment);
    }


    /**
     * Every action the homeFragment receiver reacts to must be listed here; an action missing from
     * this filter never reaches its switch case.
     */
    private IntentFilter getFilter() {
        // 创建IntentFilter
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("connect_success_have_service_but_unexit");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("disconnected_device_code_257");
        intentFilter.addAction("bbc_server_problem");
        intentFilter.addAction("original_date_update");
        intentFilter.addAction("read_current_sport_operate");
        intentFilter.addAction("read_current_sport_step_operate");
        intentFilter.addAction("read_device_data_start");
        intentFilter.addAction("read_device_data_finish");
        intentFilter.addAction("CHANGE_FRAGMENT_LAYOUT");
        intentFilter.addAction("original_ecg_auto");
        intentFilter.addAction("original_body_component");
        intentFilter.addAction("ptt_model_state");
        intentFilter.addAction("auto_connect_ing");
        intentFilter.addAction("scan_device_ovet_time");
        intentFilter.addAction("_ACTION_READ_PROGRESS");
        intentFilter.addAction("_ACTION_BT_CONNECTED");
        intentFilter.addAction("_ACTION_BT_DISCONNECTED");
        intentFilter.addAction("_ACTION_BT_BROADCASTING");
        intentFilter.addAction("_ACTION_BT_CONNECTING");
        intentFilter.addAction("_ACTION_BT_CONNECT_TIME_OUT");
        intentFilter.addAction("_ACTION_MAIN_2_CONNECT_BT");
        intentFilter.addAction("_BLE_CONNECT_ACTION");

        intentFilter.addAction("_UPDATE_SPORT_GOAL");
        intentFilter.addAction("_ACTION_READ_BT_STATUS_RESULT");
        intentFilter.addAction("CHECK_UPDATE_PROGRESS");

        return intentFilter;
    }

    /**
     * Turns Bluetooth and sync events into view changes. Many cases first check mReadStateTv,
     * because the receiver is registered in onAttach, before ButterKnife has bound the views.
     */
    private final BroadcastReceiver homeFragment = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While the automated connection test is on, every home broadcast is ignored, so the
            // screen does not react to test connections.
            if (ConnectTestManager.isEnableConnectTest) {//开启了自动化测试
                return;
            }
            String action = intent.getAction();
            if (!(TextUtils.isEmpty(action)) && action != null) {
                Logger.t(TAG).e("-主页广播-: #| " + action);
                switch (action) {
                    case "bbc_connecting_device_success":
                        Logger.t(TAG).i("连接上了");
                        // Clears the auto-connect state first, so a later bbc_server_problem can
                        // redraw the views again.
                        isAutoConnecting = false;
                        showConnectStateView(context);
                        updateBattery(context);
                        break;
                    case "auto_connect_ing":
                        //手动断开后不显示连接中
                        if (ZalteViaApplication.isDisconnectedByAuto) {
                            HBLogger.bleConnectLog("★★★★★-->已近手动断开了，不显示连接中<--★★★★★");
                            return;
                        }
                        Logger.t(TAG).i("调用重连");
                        isAutoConnecting = true;
                        String scanAddress = intent.getStringExtra("auto_scan_address");
                        // The reconnect banner needs an address to display, so an auto_connect_ing
                        // broadcast without auto_scan_address only sets isAutoConnecting.
                        if (!TextUtils.isEmpty(scanAddress)) {//自动重连
                            showReconnect(scanAddress);
                        }
                        break;
                    case "disconnected_device_code_257":
                    // Both disconnect actions redraw the state views and make the Bluetooth call
                    // banner invisible; INVISIBLE keeps its space in the layout, unlike GONE.
                    case "bbc_disconnected_device_success":
                        showConnectStateView(context);
                        if (v2SettingBT != null) {
                            Logger.t("【经典蓝牙】").d("-DISCONNECTED_DEVICE_CODE_257-  -->  ---- INVISIBLE");
                            v2SettingBT.setVisibility(View.INVISIBLE);
                        }
                        break;
                    case "connect_success_have_service_but_unexit":
                        showConnectStateView(context);
                        break;
                    case "bbc_server_problem":
                        // language_is_read_data is cleared so no read counts as running after the
                        // server problem.
                        SpUtil.saveBoolean(mContext, "language_is_read_data", false);
                        Logger.t(TAG).i("断开了:" + action);
                        if (!isAutoConnecting) {
                            showConnectStateView(context);
                        }
                        break;
                    case "scan_device_ovet_time":
                        Logger.t(TAG).i("连接超时");
                        isAutoConnecting = false;
                        SpUtil.saveBoolean(mContext, "language_is_read_data", false);
                        // Shows the disconnected view with the reconnect-timeout text instead of
                        // the ordinary disconnected text.
                        showConnectOverTimeView();
                        break;
                    case "original_date_update":
                        if (mReadStateTv == null) {
                            return;
                        }
                        Logger.t(TAG).e("RefreshUIBroadcastReceiver->读取数据结束-更新所有UI");

                        // With the completion switch on and the new sync protocol (values 3 or 5),
                        // this broadcast triggers no refresh. Otherwise the refresh goes through
                        // mHandler so it runs on the main thread.
                        if (SynDataCompleteManager.IS_SYN_DATA_COMPLETE_SWITCH_OPEN) {
                            if (isNewSynProtocol) { // 新同步协议
                                return;
                            }
                        }

                        mHandler.sendEmptyMessage(MSG_REFRESH_VIEWS);
                        break;
                    case "CHANGE_FRAGMENT_LAYOUT":
                        if (mReadStateTv == null) {
                            return;
                        }
                        Logger.t(TAG).e("-主页广播-: | CHANGE_FRAGMENT_LAYOUT############");
                        // The card list is rebuilt from the stored function list first, and all
                        // cards are then refreshed, so new holders get data at once.
                        dynamicShowLayout(context);
                        updateAllHolderView("CHANGE_FRAGMENT_LAYOUT");
                        break;
                    case "read_current_sport_operate":
                        if (mReadStateTv == null) {
                            return;
                        }
                        byte[] value = intent.getByteArrayExtra("ble_cmd");
                        // The total step count is saved on a pool thread, kept as todayCurrentStep
                        // for later notification updates, and passed to the ring, which only
                        // redraws when the today tab is selected.
                        int countStep = SportHandler.getSportByValue(value);
                        saveToSql(context, countStep);
                        todayCurrentStep = countStep;
                        updateStepToHomeCircleView(countStep);
                        break;
                    case "read_current_sport_step_operate":
                        if (mReadStateTv == null) {
                            return;
                        }
                        byte[] valueByte = intent.getByteArrayExtra("ble_cmd");
                        // The sport-mode packet gives steps, calories and distance; all three are
                        // saved, but only steps reach the ring.
                        int step = SportHandler.getSportModeStepByValue(valueByte);
                        int cal = SportHandler.getSportModeCalByValue(valueByte);
                        int dis = SportHandler.getSportModeDisByValue(valueByte);
                        saveStepToSql(context, step, cal, dis);
                        updateStepToHomeCircleView(step);
                        break;
                    case "read_device_data_start":
                        if (mReadStateTv == null) {
                            return;
                        }
                        // The battery icon is refreshed, language_is_read_data is set and the sync
                        // bar opens with its progress spinner.
                        updateBattery(context);
                        Logger.t(TAG).i("数据读取开始");
                        SpUtil.saveBoolean(mContext, "language_is_read_data", true);
                        Logger.t(TAG + "--动画").e("-BleBroadCast.READ_DEVICE_DATA_START- isShow = true");
                        HBLogger.bleConnectLog("-------------------【开始读取数据】-------------------");
                        enableOrDisableLoadingDataLayoutAnimator(true);
                        mReadStateTv.setText(mIsReading);
                        mReadStateTv.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.VISIBLE);
                        break;
                    case "read_device_data_finish":
                        if (mReadStateTv == null) {
                            return;
                        }
                        Logger.t(TAG).i("数据读取结束");
                        ToastUtils.showDebug("~数据读取结束~");

                        // Clears the read flag at once. The bar shows the end text right away and
                        // collapses 300 ms later. At 800 ms it is checked again: if its height is
                        // still the full height, currentAnimatorStatus is forced to true so the
                        // collapse guard lets a second collapse through.
                        MainActivity.isReadTenMinuteData = false;
                        mReadStateTv.setText(mEndReading);
                        mProgressBar.setVisibility(View.GONE);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mReadStateTv.setVisibility(View.GONE);
                                SpUtil.saveBoolean(mContext, "language_is_read_data", false);
                                Logger.t(TAG + "--动画").e("-BleBroadCast.READ_DEVICE_DATA_FINISH delay(300)- isShow = false");
                                HBLogger.bleConnectTestLog("-------------------【结束读取数据】-------------------");
                                enableOrDisableLoadingDataLayoutAnimator(false);
                            }
                        },300);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int showReadHeight = mRelativelayoutReadState.getLayoutParams().height;
                                ToastUtils.showDebug("同步栏高度 ：" + showReadHeight + " 是否显示 = " + currentAnimatorStatus + ":" + getReadLayoutStatusDes());
                                if (showReadHeight == height) {
                                    ToastUtils.showDebug("异常，再次关闭同步栏");
                                    currentAnimatorStatus = true;
                                    enableOrDisableLoadingDataLayoutAnimator(false);
                                }
                            }
                        },800);

                        int psi = SpUtil.getInt(mContext, "int_proticl_type", 0);
                        // Under sync protocols 3 and 5 the tabs are not reset to today after a
                        // read; other protocols select today and refresh every card.
                        if (psi == 5 || psi == 3) {
                            return;
                        }
                        checkedDayAndRefresh(R.id.fragment_home_tv_today_linear);
                        break;
                    case "original_ecg_auto":
                        if (mEcgViewHolder != null) {
                            mEcgViewHolder.setTitleAndRefresh(mDate, mModelIs24);
                        }
                        break;
                    case "original_body_component":
                        if (mBodyComponentViewHolder != null) {
                            mBodyComponentViewHolder.setTitleAndRefresh(mDate, mModelIs24);
                        }
                        break;
                    case "ptt_model_state":
                        //更改ptt视图中的按钮状态
                        String state = intent.getStringExtra("state");
                        Logger.t(TAG).i("PTT 模式状态：" + state);
                        // Relies on the animation drawable set in initView. The extra state "open"
                        // starts the animation and shows the icon; any other value stops it and
                        // hides the icon.
                        AnimationDrawable animationDrawable = (AnimationDrawable) mHomePttImg.getBackground();
                        if (state.equals("open")) {
                            mHomePttImg.setVisibility(View.VISIBLE);
                            animationDrawable.start();
                        } else {
                            animationDrawable.stop();
                            mHomePttImg.setVisibility(View.GONE);
                        }
                        break;
                    case "_ACTION_READ_PROGRESS":
                        // With _KEY_READ_PROGRESS 40, the bar text becomes the reading text
                        // followed by "(40%)". A missing extra shows 0%.
                        int progress = intent.getIntExtra("_KEY_READ_PROGRESS", 0);
                        if (mReadStateTv != null) {
                            mReadStateTv.setText(mIsReading + "(" + progress + "%)");
                            mReadStateTv.setVisibility(View.VISIBLE);
                        }
                        break;
                    case "_BLE_CONNECT_ACTION":
                        // The title is replaced by the connectAction text only when
                        // AppSPUtil.isShowBleAction() allows it and the header view is bound.
                        if (!AppSPUtil.isShowBleAction()) {
                            break;
                        }
                        if (mHomeHeadTv == null) {
                            break;
                        }
                        String msg = intent.getStringExtra("connectAction");
                        mHomeHeadTv.setText(msg);
                        break;
                    case "_UPDATE_SPORT_GOAL":
                        updateNotificationByStepGoalChanged();
                        break;
                    case "_ACTION_BT_CONNECT_TIME_OUT":
                    case "_ACTION_BT_DISCONNECTED":
                    case "_ACTION_READ_BT_STATUS_RESULT":
                    case "_ACTION_BT_CONNECTING":
                    case "_ACTION_BT_BROADCASTING":
                        Logger.t(TAG_BT).e("收到BT action action = " + action);
                        resetBTStatusBannerByAction(action);
                        break;
                    case "_ACTION_BT_CONNECTED":
                        Logger.t(TAG_BT).e("收到BT action action = " + action);
                        resetBTStatusBannerByAction(action);
                        break;
                    case "CHECK_UPDATE_PROGRESS":
                        Logger.t(TAG).i("检查一下同步布局");
                        // Reopens the sync bar when the read flag says a read is running but the
                        // bar's height is 0, for example after the bar was collapsed while a read
                        // went on.
                        if (MainActivity.isReadTenMinuteData && mRelativelayoutReadState != null && mRelativelayoutReadState.getLayoutParams().height == 0) {
                            enableOrDisableLoadingDataLayoutAnimator(true);
                        }
                        break;
                    case "_ACTION_MAIN_2_CONNECT_BT":
                        break;
                    default:
                        break;
                }
            }
        }
    };

    /**
     * Maps classic-Bluetooth actions to the call banner. Connected removes the banner.
     * Disconnected, connect timeout and status result go through enable2SettingBT, which may offer
     * the open prompt. Connecting and broadcasting show the loading form.
     */
    private void resetBTStatusBannerByAction(String action) {
        switch (action) {
            case "_ACTION_BT_CONNECTED":
                if (v2SettingBT != null) {
                    Logger.t("【经典蓝牙】").d("-KDeviceBTHandler.ACTION_BT_CONNECTED-  -->  ---- GONE");
                    v2SettingBT.setVisibility(View.GONE);
                }
                break;
            case "_ACTION_BT_DISCONNECTED":
            case "_ACTION_BT_CONNECT_TIME_OUT":
            case "_ACTION_READ_BT_STATUS_RESULT":
                Logger.t("【经典蓝牙】").d("-resetBTStatusBannerByAction-  --> ACTION_BT_CONNECT_TIME_OUT or ACTION_BT_DISCONNECTED");
                Logger.t("KDeviceBTHandler").d("-resetBTStatusBannerByAction-  --> ACTION_BT_CONNECT_TIME_OUT");
                ToastUtils.showDebug("连接失败：" + action);
                enable2SettingBT();
                break;
            case "_ACTION_BT_CONNECTING":
            case "_ACTION_BT_BROADCASTING":
                setIsShow2SettingBT(false);
                Logger.t("KDeviceBTHandler").d("-resetBTStatusBannerByAction-  --> ACTION_BT_CONNECTING");
                break;
            default:
                break;
        }
    }

    /**
     * The banner is removed when classic Bluetooth is already connected or the band has no
     * Bluetooth call feature. Otherwise it shows the open prompt, and a tap opens
     * ClassicBTControlActivity. If BLE is not connected one second later, the banner is removed
     * again.
     */
    private void enable2SettingBT() {
        if (v2SettingBT == null) {
            Logger.t("【经典蓝牙】").d("-enable2SettingBT-  --> v2SettingBT == null");
            return;
        }
        boolean isBTConnected = SpUtil.getBoolean(mContext, "_K_IS_BT_CONNECTED", false);
        boolean isHasBTCallFunction = SpUtil.getBoolean(mContext, "_IS_HAVE_BT_CALL", false);
        Logger.t("【经典蓝牙】").d("-enable2SettingBT-  --> isBTConnected = " + isBTConnected + " isHasBTCallFunction = " + isHasBTCallFunction);
        if (isBTConnected || !isHasBTCallFunction) {
            Logger.t("【经典蓝牙】").d("-enable2SettingBT-  --> isBTConnected || !isHasBTCallFunction ---- gone");
            v2SettingBT.setVisibility(View.GONE);
            return;
        }
        Logger.t("【经典蓝牙】").d("-enable2SettingBT-  --> Show ---- Show");
        v2SettingBT.setVisibility(View.VISIBLE);
        v2SettingBT.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ClassicBTControlActivity.class);
            startActivity(intent);
        });
        setIsShow2SettingBT(true);
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean connectState = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
                if (!connectState) {
                    Logger.t("【经典蓝牙】").d("-enable2SettingBT.100-  -->  ---- GONE");
                    v2SettingBT.setVisibility(View.GONE);
                }
            }
        }, 1000);
    }

    /**
     * The argument picks which half of the banner is visible: true shows the open prompt and hides
     * the loading spinner and text, false does the opposite. A band without the call feature never
     * sees the banner.
     */
    private void setIsShow2SettingBT(boolean isShowProcess) {
        Logger.t("【经典蓝牙】ABCD").d("-setIsShow2SettingBT-  --> Show ---- Show" + isShowProcess);
        boolean isHasBTCallFunction = SpUtil.getBoolean(mContext, "_IS_HAVE_BT_CALL", false);
        if (v2SettingBT == null) {
            return;
        }
        if (!isHasBTCallFunction) {
            Logger.t("【经典蓝牙】ABCD").d("-setIsShow2SettingBT-  -->  ---- GONE");
            v2SettingBT.setVisibility(View.GONE);
            return;
        }
        Logger.t("【经典蓝牙】ABCD").d("-setIsShow2SettingBT-  -->  ---- VISIBLE");
        v2SettingBT.setVisibility(View.VISIBLE);
        tvBT2Open.setVisibility(isShowProcess ? View.VISIBLE : View.INVISIBLE);
        tv_.setVisibility(isShowProcess ? View.VISIBLE : View.INVISIBLE);
        tvLoading.setVisibility(isShowProcess ? View.INVISIBLE : View.VISIBLE);
        ivLoading.setVisibility(isShowProcess ? View.INVISIBLE : View.VISIBLE);
    }


    /**
     * Reloads the user, so a changed step goal reaches the notification together with the last
     * step count seen today.
     */
    private void updateNotificationByStepGoalChanged() {
        mUser = SqlHelperUtil.getUserbean(mContext);
        if (mUser == null) {
            return;
        }
        Logger.t(TAG).i("运动目标修改了，更新通知栏：" + "after:" + mUser.getTargetStep());
        targetStep = BaseUtil.getFloatValue(mUser.getTargetStep());
        sendUpdateStepNotify(todayCurrentStep, (int) targetStep);
    }

    /**
     * The write runs on a pool thread and uses mUser as it is when the task runs, not when the
     * broadcast arrived.
     */
    private void saveToSql(Context context, int countStep) {
        final int step = countStep;
        HBThreadPools.getInstance().execute(() -> SqlHelperUtil.saveSport(step, mUser));

    }

    private void saveStepToSql(Context context, int step, int cal, int dis) {
        final int finalStep = step;
        final int finalCal = cal;
        final int finalDis = dis;
        HBThreadPools.getInstance().execute(() -> SqlHelperUtil.saveSportFormSportModel(finalStep, finalCal, finalDis, mUser));

    }

    /**
     * todayCurrentStep is the latest step count for today, used when only the goal changes. The
     * two lastUpdate fields remember the pair last sent to the notification.
     */
    private int todayCurrentStep = 0;
    private int lastUpdateStep = 0;
    private int lastUpdateTargetStep = 0;

    /**
     * Posted to the main handler. It does nothing unless the today tab is selected and the shown
     * count differs from the new one. For example, 6500 steps against a target of 8000 sets the
     * inner ring to 0.8125 and updates the notification.
     */
    private void updateStepToHomeCircleView(final int countStep) {
        if (currentStep == null) {
            return;
        }
        mHandler.post(() -> {
            if (dayflag == today) {
                String currentStepStr = currentStep.getText().toString();
                if (!TextUtils.isEmpty(currentStepStr)) {

                    int lastCountStep = Integer.parseInt(currentStepStr);
                    if (countStep != lastCountStep) {
                        currentStep.setText("" + countStep);
                        if (mUser != null) {
                            String steptar = mUser.getTargetStep();
                            targetStep = BaseUtil.getFloatValue(steptar);
                        }
                        float sportProgress = countStep / targetStep;
                        homeCircleView.setInnerProgress(sportProgress);
                        sendUpdateStepNotify(countStep, (int) targetStep);

                    }
                }
            }
        });
    }

    public void sendUpdateStepNotify(int countStep, int targetStep) {
        // Same count and same target as the last successful update means no new notification. Both
        // values are stored only after a successful update, so a failed update is tried again on
        // the next call.
        if (lastUpdateStep == countStep && lastUpdateTargetStep == targetStep) {
            return;
        }
        try {
            String steps = String.format(ZalteViaApplication.instance.getResources().getString(R.string.steps_goal), "" + countStep, "" + (targetStep));
            NotificationUtil.updateNotification(ZalteViaApplication.instance, steps);
            lastUpdateStep = countStep;
            lastUpdateTargetStep = targetStep;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three tabs are reset, then only the chosen one is marked. mDate is set to today, today
     * minus one or today minus two. An id outside the three tabs leaves every tab unmarked and
     * mDate unchanged.
     */
    private void checkedDay(int viewId) {
        todayTv.setTextColor(mColorUnseclect);
        yestodayTv.setTextColor(mColorUnseclect);
        beforeyesterdayTv.setTextColor(mColorUnseclect);
        moveImg0.setVisibility(View.INVISIBLE);
        moveImg1.setVisibility(View.INVISIBLE);
        moveImg2.setVisibility(View.INVISIBLE);
        switch (viewId) {
            case R.id.fragment_home_tv_today_linear:
                todayTv.setTextColor(mColorSeclect);
                moveImg0.setVisibility(View.VISIBLE);
                mDate = DateUtil.getToday();
                dayflag = today;
                break;
            case R.id.fragment_home_tv_yesterday_linear:
                yestodayTv.setTextColor(mColorSeclect);
                moveImg1.setVisibility(View.VISIBLE);
                mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -1);
                dayflag = yesterday;
                break;
            case R.id.fragment_home_tv_beforeyesterday_linear:
                beforeyesterdayTv.setTextColor(mColorSeclect);
                moveImg2.setVisibility(View.VISIBLE);
                mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -2);
                dayflag = beforyesterday;
                break;
            default:
        }

    }

    private void checkedDayAndRefresh(int viewId) {
        checkedDay(viewId);
        updateAllHolderView("day");
    }

    /**
     * DoubleClickCheckUtil drops rapid repeat taps, so one gesture starts at most one full
     * refresh.
     */
    @OnClick({R.id.fragment_home_tv_today_linear, R.id.fragment_home_tv_yesterday_linear,
            R.id.fragment_home_tv_beforeyesterday_linear})
    public void onClickEvent(View v) {
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }

        checkedDayAndRefresh(v.getId());
    }

    /**
     * Rounds to the nearest pixel. For example, 50 dp at density 2.75 gives 137.5 plus 0.5, which
     * is 138.0 and truncates to 138 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Runs on every return to the tab. It repaints the status bar, redraws the connection state,
     * reloads the user, refreshes every card and the battery icon, and resets the back-door tap
     * counter.
     */
    @Override
    public void onResume() {
        super.onResume();
        MetoView.Companion.setHome(true);
        Logger.t(TAG).d("HomeFragment  onResume");
        //Android 14 以上状态栏使用渐变色
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // On releases above UPSIDE_DOWN_CAKE the status bar gets a left-to-right gradient
            // drawable, with both ends set to app_background; older releases get a plain colour.
            int startColor = SkinResourcesUtils.getColor(R.color.app_background);
            int endColor = SkinResourcesUtils.getColor(R.color.app_background);
            //渐变的颜色
            int[] colors = {startColor, endColor};
            GradientDrawable gd = new GradientDrawable();
            // 设置形状为矩形
            gd.setShape(GradientDrawable.RECTANGLE);
            gd.setColors(colors);
            // 线性渐变，由左向右
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gd.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
            GradientDrawable top_bottom = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            StatusBarUtil.setColor(getActivity(), top_bottom);
        } else {
            StatusBarUtil.setBarPureColor(getActivity(), SkinResourcesUtils.getColor(R.color.app_background));
        }
        MainActivity.setLightStatusBar(getActivity(), false);
        updateConnectStateBar();

        SpUtil.saveBoolean(mContext, "is_in_ptt", false);
        // The transport chooser is shown only when is_show_bt_type is stored; otherwise it is
        // removed from the layout.
        boolean teamMode = SpUtil.getBoolean(mContext, "is_show_bt_type", false);
        if (teamMode) {
            initBTRadioGroup();

        } else {
            rgBTType.setVisibility(View.GONE);
        }
        mUser = SqlHelperUtil.getUserbean(mContext);

        updateAllHolderView("onresume");
        updateBattery(mContext);

        click = 0;
        // Only for the stored _FUNCTION_VALUE_SPO value 224 is the blood oxygen card refreshed a
        // second time, 600 ms after the full refresh.
        int finalFunctionType = SpUtil.getInt(ZalteViaApplication.mContext, "_FUNCTION_VALUE_SPO", 0);
        if (finalFunctionType == 224) {
            if (mSpo2hViewHolder != null) {
                //延迟主动刷新血氧值
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSpo2hViewHolder.updateViews();
                    }
                }, 600);
            }
        }
        mHomeHeadTv.setFocusable(true);
        // A classic-Bluetooth connection already recorded in _K_IS_BT_CONNECTED means the call
        // banner has nothing to offer, so it is removed.
        boolean connectState = SpUtil.getBoolean(ZalteViaApplication.instance, "_K_IS_BT_CONNECTED", false);
        if (v2SettingBT != null && connectState) {
            v2SettingBT.setVisibility(View.GONE);
        }
    }


    private void paddingTitleBar() {
        int statusBarHeight = ImmersionBar.getStatusBarHeight(mActivity);
        int titleBarHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
        mHomeLayout.getLayoutParams().height = titleBarHeight + statusBarHeight;
        mHomeLayout.setPadding(0, statusBarHeight, 0, 0);
    }

    /**
     * The database read runs on a new thread for the current mDate, and its result is applied on
     * the UI thread. A missing record shows 0 and an empty inner ring. Only when mDate is today
     * are todayCurrentStep and the notification updated. For example, 4000 steps against 8000
     * gives 0.5 before the ring animation restarts.
     */
    private void updateStepCirlceView(Context context) {
        if (mThreadSport != null) {
            mThreadSport.interrupt();
        }
        mThreadSport = new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        Logger.t(TAG).d("context:"+context+",mDate:"+mDate);
                        final SportBean sportBean = SqlHelperUtil.getInstance().getSportData(mDate);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (sportBean == null) {
                                    Logger.t(TAG).d(" updateStepCirlceView sportBean is null");
                                    currentStep.setText("0");
                                    homeCircleView.setInnerProgress(0f);
                                    return;
                                }
                                int countStep = sportBean.getStepCount();
                                currentStep.setText("" + countStep);
                                Logger.t(TAG).e(" ----------------------------- sportBean step = " + countStep);
                                if (mUser != null) {
                                    String steptar = mUser.getTargetStep();
                                    targetStep = BaseUtil.getFloatValue(steptar);
                                }
                                String currentDate = DateUtil.getToday();
                                if (currentDate.equals(mDate)) {
                                    todayCurrentStep = countStep;
                                    sendUpdateStepNotify(countStep, (int) targetStep);
                                }
                                float sportProgress = countStep / targetStep;
                                Logger.t(TAG).d("countStep=" + countStep + ",targetStep=" + targetStep + "运动进度=" + sportProgress);
                                homeCircleView.setInnerProgress(sportProgress); // home显示运动目标进度
                                mHomeObjecAnima.start();
                            }
                        });
                    }
                });
        mThreadSport.start();
    }

    private int height;

    @OnClick(R.id.head_img_right0)
    public void showHistory() {
        Intent intent = new Intent(mActivity, HistoryActivity.class);
        startActivity(intent);
    }

    /**
     * Does nothing until the fragment, activity and context are all known. Dates and the button
     * text are refreshed on the calling thread, the per-function cards on a new thread, and the
     * manager card directly afterwards.
     */
    private void updateAllHolderView(final String taskKey) {
        if (mHomeFragment == null || mActivity == null || mContext == null) {
            Logger.t(TAG).i("updateAllHolderView");
            return;
        }
        Logger.t(TAG).i("updateAllHolderView:" + taskKey);
        getSomeBaseInfo();
        updateConnectButView();
        // interrupt only sets the old thread's interrupt flag. The new refresh thread starts at
        // once but runs its queue only after the previous one has finished.
        if (mThread != null) {
            mThread.interrupt();
        }

        mThread = new Thread(() -> {
            try {
                synchronized (mHolderTask) { updateHealthData(); }
                Log.i(TAG, "updateView thread_id:" + Thread.currentThread().getId());
                Log.i(TAG, "updateView thread_id:cnm-->" + Thread.currentThread().getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        mThread.start();
        updateViewHolderManager();
    }


    /**
     * Holds the tasks of one refresh pass and is also the lock that serialises passes;
     * updateHealthData clears it under that lock before filling it again.
     */
    Queue<HolderTask> mHolderTask = new LinkedList<HolderTask>();

    HolderTask mPoll;

    /**
     * Reads functionflag and queues one task per function between the markers. Entries before the
     * SHOW marker are skipped, and reading stops at the UNSHOW marker. For a list [SHOW, sport,
     * sleep, UNSHOW, hrv], only sport and sleep are queued and refreshed.
     */
    private void updateHealthData() {
        mHolderTask.clear();
        String functionStr = SpUtil.getString(mContext, "functionflag", "show,sport,sleep,unshow");

        String[] array = functionStr.split(",");
        int length = array.length;
        if (length > 0) {
            for (String item : array) {
                if (item.equals(BandFunction.SHOW.getValue())) {
                    continue;
                }
                if (item.equals(BandFunction.UNSHOW.getValue())) {
                    break;
                }
                BandFunction bf = BandFunction.getFunction(item);
                HolderTask holdTask = new HolderTask(bf, false);
                mHolderTask.offer(holdTask);
            }
            updateData();
        }
    }

    /**
     * Takes one task and refreshes its card. It calls itself again when the card method returns 1,
     * which every card method and the default case do, so the queue is emptied. The recursion is
     * as deep as the number of listed functions.
     */
    public void updateData() {
        if (mHolderTask.isEmpty()) {
            return;
        }
        mPoll = mHolderTask.poll();
        BandFunction bf = mPoll.getBandFunction();
        int curretnIndex = getUpdateFunction(bf);
        if (curretnIndex == 1) {
            updateData();
        }
    }

    /**
     * Routes a function to its card's update method; a function without a case returns 1 so the
     * queue still moves on.
     */
    private int getUpdateFunction(BandFunction bf) {
        int currentIndex = 0;
        switch (bf) {
            case SPORT:
                currentIndex = updateViewHolderSport();
                break;

            case SLEEP:
                currentIndex = updateViewHolderSleep();
                break;

            case HEART:
                currentIndex = updateViewHolderRate();
                break;

            case BP:
                currentIndex = updateViewHolderBp();
                break;
            case SPO2H:

                currentIndex = updateViewHodlerSpo2h();
                break;
            case HRV:

                currentIndex = updateViewHolderHrv();
                break;
            case ECG:

                currentIndex = updateViewHolderEcg();
                break;
            case TEMPTURE:

                currentIndex = updateViewHolderTemperature();
                break;
            case WOMEN:
                currentIndex = updateViewHolderWomen();
                break;
            case ECG_MULTI_LEAD:
                currentIndex = updateViewHolderEcgMultiLead();
                break;
            case BLOOD_GLUCOSE:
                currentIndex = updateViewHolderBloodGlucose();
                break;
            case BLOOD_COMPOSITION:
                currentIndex = updateViewHolderBloodComposition();
                break;

            case BODY_COMPONENT:
                currentIndex = updateViewHolderBodyComponent();
                break;
            case PRESSURE:
                currentIndex = updateViewHolderPressure();
                break;
            case METO:
                currentIndex = updateViewHolderMeto();
                break;
            default:
                currentIndex = 1;
                break;
        }
        return currentIndex;
    }

    /**
     * The date is derived again from dayflag each time, so a tab chosen before midnight keeps its
     * relative meaning afterwards.
     */
    private void getSomeBaseInfo() {
        mModelIs24 = DateFormat.is24HourFormat(mContext);
        if (dayflag == today) {
            mDate = DateUtil.getToday();
        } else if (dayflag == yesterday) {
            mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -1);
        } else if (dayflag == beforyesterday) {
            mDate = DateUtil.getOffsetDate(DateUtil.getToday(), -2);
        }
    }

    /**
     * The popup is closed whenever the tab leaves the screen. Only in connection test mode are the
     * receivers also unregistered here.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).d("HomeFragment  onPause");
        unShowpop();
        if (ConnectTestManager.isEnableConnectTest) {//开启了自动化测试
            unregisterUIRefreshReceiver();
            unRegisterLocalBroadCaster();
        }
    }

    @Override
    public void onDestroyView() {
        Logger.t(TAG).d("HomeFragment  onDestroyView");
        super.onDestroyView();
    }

    /**
     * Undoes everything onAttach registered, so broadcasts and Bluetooth callbacks stop reaching a
     * fragment that no longer has an activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Logger.t(TAG).d("HomeFragment  onDetach");
        unRegisterLocalBroadCaster();
        unregisterUIRefreshReceiver();
        ClassicBTManager.getInstance().unregisterBluetoothCallback(classicBTCallback);
    }

    /**
     * Rebuilds the card stack using a context wrapped with the user's chosen locale, so the
     * inflated card layouts use that language. The previous views are removed first. The manager
     * card is always added last, even when the function list is empty.
     */
    private void dynamicShowLayout(Context context) {
        if (mContext == null) return;
        Locale locale = LocaleUtils.getUserLocale(mContext);
        ContextWrapper localizedContext = LocalizedContextWrapper.wrap(mContext, locale);

        String functionStr = SpUtil.getString(context, "functionflag", "show,sport,sleep,unshow");
        for (View view : mViewDataList) {
            mHomeContainer.removeView(view);
        }
        mViewDataList.clear();
        int length = functionStr.length();
        Logger.t(TAG).i("HomeFunctionShowUtil dynamicShowLayout homefragment:" + functionStr);
        if (length > 0) {
            String[] array = functionStr.split(",");
            for (int i = 0; i < array.length; i++) {
                String itemstr = array[i];
                if (itemstr.equals(BandFunction.SHOW.getValue())) {
                    continue;
                }
                if (itemstr.equals(BandFunction.UNSHOW.getValue())) {
                    break;
                }
                View v1 = getView(localizedContext, itemstr);
                initViewHolder(itemstr, v1);
                // The test uses the raw list index, not the number of cards added. For [SHOW,
                // sport, sleep, UNSHOW], sport at index 1 gets no divider and sleep at index 2
                // gets one before it.
                if (i > 1) {//非首项前加分割线
                    View lineView = LayoutInflater.from(localizedContext).inflate(R.layout.home_item_line, null);
                    mViewDataList.add(lineView);
                    mHomeContainer.addView(lineView);
                }
                mViewDataList.add(v1);
                mHomeContainer.addView(v1);
            }
        }

        // A new ManagerViewHolder replaces the old one on each rebuild; updateViewHolderManager
        // uses it without a null check, so this method must run before the first full refresh.
        View v1 = LayoutInflater.from(localizedContext).inflate(R.layout.home_item_manager, null);
        Logger.t(TAG).e("mHomeFragment add managerlayout");
        mViewDataList.add(v1);
        mHomeContainer.addView(v1);
        mManagerHolder = new ManagerViewHolder(v1);
    }


    /**
     * A holder is replaced only when its function is in the new list; holders of functions no
     * longer listed keep their previous instances in their fields.
     */
    private void initViewHolder(String itemstr, View
            v1) {
        if (mHomeFragment == null) {
            Logger.t(TAG).e("mHomeFragment is nulll");
            return;
        }

        Log.e("cnm", "==================itemstr == " + itemstr);

        if (itemstr.equals(BandFunction.SPORT.getValue())) {
            mSportViewHolder = new SportViewHolder(v1);
        } else if (itemstr.equals(BandFunction.SLEEP.getValue())) {
            mSleepViewHolder = new SleepViewHolder(v1);
        } else if (itemstr.equals(BandFunction.HEART.getValue())) {
            mRateViewHolder = new RateViewHolder(v1);
        } else if (itemstr.equals(BandFunction.BP.getValue())) {
            mBpViewHolder = new BpViewHolder(v1);
        } else if (itemstr.equals(BandFunction.SPO2H.getValue())) {
            mSpo2hViewHolder = new Spo2hViewHolder(v1);
        } else if (itemstr.equals(BandFunction.HRV.getValue())) {
            mHrvViewHolder = new HrvViewHodler(v1);
        } else if (itemstr.equals(BandFunction.ECG.getValue())) {
            mEcgViewHolder = new EcgViewHolder(v1);
        } else if (itemstr.equals(BandFunction.ECG_MULTI_LEAD.getValue())) {
            mEcgMultiLeadViewHolder = new EcgMultiLeadViewHolder(v1);
        } else if (itemstr.equals(BandFunction.BODY_COMPONENT.getValue())) {
            mBodyComponentViewHolder = new BodyComponentViewHolder(v1);
        } else if (itemstr.equals(BandFunction.TEMPTURE.getValue())) {
            mTemptureViewHolder = new TemptureViewHolder(v1);
        } else if (itemstr.equals(BandFunction.WOMEN.getValue())) {
            mWomenViewHolder = new WomenViewHolder(v1);
        } else if (itemstr.equals(BandFunction.BLOOD_GLUCOSE.getValue())) {
            mBloodGlucoseViewHolder = new BloodGlucoseViewHolder(v1);
        } else if (itemstr.equals(BandFunction.BLOOD_COMPOSITION.getValue())) {
            mBloodCompositionViewHolder = new BloodCompositionViewHolder(v1);
        } else if (itemstr.equals(BandFunction.PRESSURE.getValue())) {
            mPressureViewHolder = new PressureViewHolder(v1);
        } else if (itemstr.equals(BandFunction.METO.getValue())) {
            mMetoViewHolder = new MetoViewHolder(v1);
        }
    }

    /**
     * 获取需要显示的功能 子view
     *
     * @param mContext
     */
    private View getView(Context mContext, String itemstr) {
        // Maps a function to its card layout. Any value without its own case, including the SHOW
        // and UNSHOW markers, inflates the sport layout, which is the starting value of layoutId.
        // Views are inflated without a parent, so the container supplies layout parameters when
        // they are added.
        BandFunction function = BandFunction.getFunction(itemstr);
        Logger.t(TAG).e("-----------------------获取功能视图  = " + function);
        View v = null;
        int layoutId = R.layout.home_item_sport;
        switch (function) {
            case SPORT:
                layoutId = R.layout.home_item_sport;
                break;
            case SLEEP:
                layoutId = R.layout.home_item_sleep;
                break;
            case HEART:
                layoutId = R.layout.home_item_rate;
                break;
            case BP:
                layoutId = R.layout.home_item_bp;
                break;
            case SPO2H:
                layoutId = R.layout.home_item_spo2h;
                break;
            case HRV:
                layoutId = R.layout.home_item_hrv;
                break;
            case ECG:
                layoutId = R.layout.home_item_ecg;
                break;
            case ECG_MULTI_LEAD:
                layoutId = R.layout.home_item_ecg_multi_lead;
                break;
            case WOMEN:
                layoutId = R.layout.home_item_women;
                break;
            case TEMPTURE:
                layoutId = R.layout.home_item_tempure;
                break;
            case BODY_COMPONENT:
                layoutId = R.layout.home_item_body_component;
                break;
            case BLOOD_GLUCOSE:
                layoutId = R.layout.home_item_blood_glucose;
                break;
            case BLOOD_COMPOSITION:
                layoutId = R.layout.home_item_blood_composition;
                break;
            case PRESSURE:
                layoutId = R.layout.home_item_pressure;
                break;
            case METO:
                layoutId = R.layout.home_item_meto;
                break;
            case SHOW:
            case UNSHOW:
            default:

                break;
        }
        v = LayoutInflater.from(mContext).inflate(layoutId, null);
        return v;
    }

    /**
     * Returns without changes when any of the six views is not bound yet, because broadcasts can
     * arrive before binding. Connected shows the device bar. Otherwise the disconnected view is
     * shown, the sync bar collapses, and the Bluetooth banner, PTT icon and popup are hidden. The
     * step ring is reloaded in both cases.
     */
    private void showConnectStateView(Context context) {
        if (mReConnectView == null || mDisconnectView == null || mConnectView == null || mRelativelayoutReadState == null || v2SettingBT == null || mHomePttImg == null) {
            Logger.t(TAG).e("这里居然会出现空指针异常，可能是因为这块来自于广播更新：1.收到广播时UI还未初始化。2.对象被回收？");
            return;
        }
        mReConnectView.setVisibility(View.GONE);
        boolean connectState = SpUtil.getBoolean(context, "ble_is_connect_device_success", false);
        HBLogger.bleConnectLog("主界面显示：" + (connectState ? "连接成功" : "未连接"));
        if (connectState) {
            mDisconnectView.setVisibility(View.GONE);
            mConnectView.setVisibility(View.VISIBLE);
            dynamicAddView(mConnectView, "background", R.color.fragment_home_connect_bg);
        } else {
            mConnectView.setVisibility(View.GONE);
            String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
            if (TextUtils.isEmpty(address)) {
                mRelativelayoutReadState.setVisibility(View.INVISIBLE);
            } else {
                Logger.t(TAG + "--动画").e("-showConnectStateView- isShow = false");
                enableOrDisableLoadingDataLayoutAnimator(false);
            }
            mDisconnectView.setVisibility(View.VISIBLE);
            enableOrDisableLoadingDataLayoutAnimator(false);
            Logger.t("【经典蓝牙】").d("-showConnectStateView-  -->  ---- INVISIBLE");
            v2SettingBT.setVisibility(View.INVISIBLE);
            mTextDisconnectTv.setText(mDisconnectStr);
            mHomePttImg.setVisibility(View.GONE);
            unShowpop();
            dynamicAddView(mDisconnectView, "background", R.color.fragment_home_disconnect_bg);

        }
        updateStepCirlceView(context);
    }

    /**
     * Checks in order: location services on, then the Bluetooth adapter on, then on API 23 to 30
     * the fine location permission. The reconnect banner appears only when all pass. A failed
     * check shows the GPS dialog or requests the permission with code 2, then falls back to the
     * plain connection state.
     */
    public void showReconnect(String address) {
        BluetoothManager bluetoothManager = null;
        if (!isOpenTheGps()) {
            if (mGpsDialog != null && !mActivity.isFinishing() && !mGpsDialog.isShowing()) {
                mGpsDialog.show();
                Logger.t(TAG).i("打开Gps窗口");
            }
            showConnectStateView(mContext);
        } else {
            try {
                bluetoothManager = (BluetoothManager) mActivity.getSystemService(Context.BLUETOOTH_SERVICE);

            } catch (Exception e) {
                bluetoothManager = (BluetoothManager) ZalteViaApplication.instance.getSystemService(Context.BLUETOOTH_SERVICE);

            }
            BluetoothAdapter bluetoothAdapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
            if (bluetoothAdapter.isEnabled()) {
                // The location permission is checked only on API 23 to 30; from API 31 on, and
                // below 23, reconnectView runs without this check.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    int checkStatus = ContextCompat.checkSelfPermission(ZalteViaApplication.mContext,
                            Manifest.permission.ACCESS_FINE_LOCATION);
                    if (checkStatus == PackageManager.PERMISSION_DENIED && mActivity != null) {
                        ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                        Logger.t(TAG).i("申请定位权限");
                        showConnectStateView(mContext);
                    } else {
                        reconnectView(address);
                    }
                } else {
                    reconnectView(address);
                }

            } else {
                showConnectStateView(mContext);
            }

        }
    }


    private boolean isNeedGrantedLocationPermission() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            int checkStatus = ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION);
            if (checkStatus == PackageManager.PERMISSION_DENIED) {
                return true;
            }
        }
        return false;
    }

    /**
     * The banner needs the disconnected and reconnect views plus a non-empty address; it shows the
     * reconnecting text followed by a colon and the address.
     */
    private void reconnectView(String address) {
        if (mDisconnectView == null || mReConnectView == null || TextUtils.isEmpty(address)) {
            return;
        }
        mDisconnectView.setVisibility(View.GONE);
        mConnectView.setVisibility(View.GONE);
        mReConnectView.setVisibility(View.VISIBLE);
        mReconnectTv.setText(mStrReconnect + ":" + address);
    }

    /**
     * 检查定位服务有没有打开
     *
     * @return
     */
    private boolean isOpenTheGps() {

        // Up to API 22 location services are treated as on; newer releases ask GPSUtil.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        boolean gpsOpen = GPSUtil.isOPen(mContext);
        Logger.t(TAG).i("isGPSOpen:" + gpsOpen);
        return gpsOpen;

    }

    /**
     * Shows the disconnected view with the reconnect-timeout text. The sync bar collapses and the
     * Bluetooth banner becomes invisible. Only mDisconnectView is checked for null before the
     * other views are used.
     */
    private void showConnectOverTimeView() {
        if (mDisconnectView == null) {
            return;
        }
        mDisconnectView.setVisibility(View.VISIBLE);
        enableOrDisableLoadingDataLayoutAnimator(false);
        Logger.t("【经典蓝牙】").d("-showConnectOverTimeView-  -->  ---- INVISIBLE");
        v2SettingBT.setVisibility(View.INVISIBLE);
        Logger.t(TAG + "动画").e("-showConnectOverTimeView-  isShow = false");
        enableOrDisableLoadingDataLayoutAnimator(false);

        mConnectView.setVisibility(View.GONE);
        mReConnectView.setVisibility(View.GONE);
        mTextDisconnectTv.setText(mReConnectFailStr);

    }

    /**
     * Registered on the application context in onAttach. Each save-complete action refreshes only
     * the card for that data type, which avoids a full refresh after every save.
     */
    public void registerUIRefreshReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_SaveDataCompleteAction.SLEEP");
        intentFilter.addAction("_SaveDataCompleteAction.SPO2H");
        intentFilter.addAction("_SaveDataCompleteAction.BLOOD_GLUCOSE");
        intentFilter.addAction("_SaveDataCompleteAction.BLOOD_COMPOSITION");
        intentFilter.addAction("_SaveDataCompleteAction.HRV");
        intentFilter.addAction("_SaveDataCompleteAction.ORIGINAL_DAILY");
        intentFilter.addAction("_SaveDataCompleteAction.RATE_FIVE_THIRTY");
        intentFilter.addAction("_SaveDataCompleteAction.BODY_TEMPERATURE");
        intentFilter.addAction("_SaveDataCompleteAction.BODY_COMPONENT");
        intentFilter.addAction("_SaveDataCompleteAction.PRESSURE");
        intentFilter.addAction("_SaveDataCompleteAction.METO");
        intentFilter.addAction("_ACTION_A7_RECEIVE_FINISHED");
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).registerReceiver(mUIRefreshReceiver, intentFilter);
    }

    public void unregisterUIRefreshReceiver() {
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).unregisterReceiver(mUIRefreshReceiver);
    }

    /**
     * Only draws while the connected bar is visible. The icon index is the stored capacity divided
     * by 5, or the last icon when the battery is low. An index past the array falls back to the
     * middle. For example, with five icons a capacity of 30 gives 6, which is out of range, so
     * index 2 is used.
     */
    private void updateBattery(Context context) {
        if (mConnectView == null) {
            return;
        }
        if (mConnectView.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = SpUtil.getString(context, "ble_last_connect_name", "device");
        mConnectName.setText(name);
        mConnectBattery.setVisibility(View.VISIBLE);
        int batteryCapatily = SpUtil.getInt(mContext, "info_battery_capacity", 2);
        boolean batIsLow = SpUtil.getBoolean(mContext, "info_is_low_battery", false);
        TypedArray batteryArray = getResources().obtainTypedArray(R.array.dash_head_battery_icon_list);
        int iconLength = batteryArray.length();
        int position;
        if (batIsLow) {
            position = iconLength - 1;
        } else {
            position = batteryCapatily / 5;
        }
        if (position >= iconLength) {
            position = iconLength / 2;
        }
        int pictureId = batteryArray.getResourceId(position, 0);
        Logger.t(TAG).e("【电量】：：：：：：：：batteryCapatily = " + batteryCapatily + "  position = " + position + "  isLowBattery = " + batIsLow);
        mConnectBattery.setImageResource(pictureId);
        // TypedArray instances are shared resources and must be recycled after use; later calls
        // obtain a fresh one.
        batteryArray.recycle();
    }


    private final RefreshUIBroadcastReceiver mUIRefreshReceiver = new RefreshUIBroadcastReceiver();

    /**
     * Refreshes one card only when the broadcast's _KEY_DATE equals mDate, so data saved for a day
     * other than the shown tab leaves the cards unchanged.
     */
    public class RefreshUIBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectTestManager.isEnableConnectTest) {//开启了自动化测试
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            String date = intent.getStringExtra("_KEY_DATE");
            Logger.t(TAG).e("-主页广播-: #%%%%#| " + action);

            switch (action) {
                case "_SaveDataCompleteAction.SLEEP"://更新睡眠
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到睡眠数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderSleep();
                    }
                    break;
                case "_SaveDataCompleteAction.SPO2H"://更新血氧
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到血氧数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHodlerSpo2h();
                    }
                    break;
                case "_SaveDataCompleteAction.HRV"://更新HRV
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到HRV数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderHrv();
                    }
                    break;
                case "_SaveDataCompleteAction.ORIGINAL_DAILY"://更新运动 血压
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到原始数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    // The original daily data feeds two cards, so sport and blood pressure are
                    // refreshed together.
                    if (date.equals(mDate)) {
                        updateViewHolderSport();
                        updateViewHolderBp();
                    }
                    break;
                case "_SaveDataCompleteAction.BODY_TEMPERATURE"://更新体温
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到体温数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderTemperature();
                    }
                    break;
                case "_SaveDataCompleteAction.BLOOD_COMPOSITION"://血液成分
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到血液成分数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderBloodComposition();
                    }
                    break;
                case "_SaveDataCompleteAction.BLOOD_GLUCOSE":
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到血糖数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderBloodGlucose();
                    }
                    break;
                case "_SaveDataCompleteAction.BODY_COMPONENT":
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到身体成分保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderBodyComponent();
                    }
                    break;
                case "_SaveDataCompleteAction.PRESSURE"://压力
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到压力保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderPressure();
                    }
                    break;
                case "_SaveDataCompleteAction.RATE_FIVE_THIRTY"://心率
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到心率数据读取保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderRate();
                    }
                    break;
                case "_SaveDataCompleteAction.METO"://梅脱
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->收到梅脱保存成功消息" + "  date = " + date + " ,mDate = " + mDate);
                    if (date.equals(mDate)) {
                        updateViewHolderMeto();
                    }
                    break;
                case "_ACTION_A7_RECEIVE_FINISHED":// 血糖A7指令第二包解析完毕后刷新标题
                    int packageNumber = intent.getIntExtra("packageNumber", 1);
                    Logger.t(TAG).e("RefreshUIBroadcastReceiver->A7指令第" + packageNumber + "包接受解析完毕。");
                    // the cards follow the functions this package reported
                    mHomeFunctionShowUtil.resetFunctionLine(mContext);
                    // This broadcast reaches the homeFragment receiver, whose
                    // CHANGE_FRAGMENT_LAYOUT case rebuilds the card stack and refreshes every
                    // card.
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent("CHANGE_FRAGMENT_LAYOUT"));
                    // Only the second package also refreshes the glucose card title.
                    if (packageNumber == 2) {
                        if (mBloodGlucoseViewHolder != null) {
                            mBloodGlucoseViewHolder.refreshView();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Reloads the step ring, then shows sleep in hours rounded down to one decimal by
     * BigDecimalUtil. The outer ring shows minutes divided by the user's target hours times 60, or
     * 450 minutes when no positive target exists. For example, 360 minutes against the default
     * gives 0.8.
     */
    public void setSleepCircleView(float minute) {
        Logger.t(TAG).e("=============================setSleepCircleView sumSleep = " + minute);

        updateStepCirlceView(mContext);
        currentSleep.setText("" + BigDecimalUtil.getDownFloat(String.valueOf(minute / 60), 1));
        float sumSleep = 7.5f * 60;
        if (mUser != null && (!TextUtils.isEmpty(mUser.getTargetSleepTime()))) {
            float tagSleepHours = BaseUtil.getFloatValue(mUser.getTargetSleepTime());
            sumSleep = tagSleepHours * 60;
        }
        if (sumSleep <= 0) {
            sumSleep = 7.5f * 60;//目标睡眠无效时使用默认值
        }
        float sleepProgress = minute / sumSleep; // 睡眠进度
        homeCircleView.setOutProgress(sleepProgress);
        Logger.t(TAG).d("sumSleep=" + minute + ",targetSleep=" + sumSleep + "睡眠进度=" + sleepProgress);

    }

    /**
     * The manager card is rebound and refreshed on the calling thread at the end of every full
     * refresh.
     */
    private void updateViewHolderManager() {
        mManagerHolder.bindContext(mHomeFragment, mActivity);
        mManagerHolder.setTitleAndRefresh(mDate, mModelIs24);
    }

    /**
     * Every card update follows the same pattern: skip a null holder, bind the fragment and
     * activity, then refresh for mDate with the 12/24-hour flag. Return 1 so updateData moves to
     * the next task. The women card also gets the current user record first.
     */
    private int updateViewHolderWomen() {
        if (mWomenViewHolder != null) {
            mWomenViewHolder.userBean = mUser;
            mWomenViewHolder.bindContext(mHomeFragment, mActivity);
            mWomenViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderEcg() {
        if (mEcgViewHolder != null) {
            mEcgViewHolder.bindContext(mHomeFragment, mActivity);
            mEcgViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderEcgMultiLead() {
        if (mEcgMultiLeadViewHolder != null) {
            mEcgMultiLeadViewHolder.bindContext(mHomeFragment, mActivity);
            mEcgMultiLeadViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderBodyComponent() {
        if (mBodyComponentViewHolder != null) {
            mBodyComponentViewHolder.bindContext(mHomeFragment, mActivity);
            mBodyComponentViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderHrv() {
        if (mHrvViewHolder != null) {
            mHrvViewHolder.bindContext(mHomeFragment, mActivity);
            mHrvViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHodlerSpo2h() {
        if (mSpo2hViewHolder != null) {
            mSpo2hViewHolder.bindContext(mHomeFragment, mActivity);
            mSpo2hViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderBp() {
        if (mBpViewHolder != null) {
            mBpViewHolder.bindContext(mHomeFragment, mActivity);
            mBpViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderRate() {
        if (mRateViewHolder != null) {
            mRateViewHolder.bindContext(mHomeFragment, mActivity);
            mRateViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderSleep() {
        if (mSleepViewHolder != null) {
            mSleepViewHolder.bindContext(mHomeFragment, mActivity);
            mSleepViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderTemperature() {
        Logger.t(TAG).e("-------------->updateViewHolderTemperature mTemptureViewHolder = " + mTemptureViewHolder);
        if (mTemptureViewHolder != null) {
            mTemptureViewHolder.bindContext(mHomeFragment, mActivity);
            mTemptureViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderSport() {
        if (mSportViewHolder != null) {
            mSportViewHolder.bindContext(mHomeFragment, mActivity);
            mSportViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }


    /**
     * Picks the more-operations text when detection features exist, otherwise the settings text;
     * it always returns 1.
     */
    private int updateConnectButView() {
        if (HomeFunctionShowUtil.isHaveDetect(getContext())) {
            connectBut.setText(mStrMoreOpreate);
        } else {
            connectBut.setText(mStrTabSetting);
        }
        return 1;
    }

    private int updateViewHolderBloodGlucose() {
        if (mBloodGlucoseViewHolder != null) {
            mBloodGlucoseViewHolder.bindContext(mHomeFragment, mActivity);
            mBloodGlucoseViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderBloodComposition() {
        if (mBloodCompositionViewHolder != null) {
            mBloodCompositionViewHolder.bindContext(mHomeFragment, mActivity);
            mBloodCompositionViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderPressure() {
        if (mPressureViewHolder != null) {
            mPressureViewHolder.bindContext(mHomeFragment, mActivity);
            mPressureViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    private int updateViewHolderMeto() {
        if (mMetoViewHolder != null) {
            mMetoViewHolder.bindContext(mHomeFragment, mActivity);
            mMetoViewHolder.setTitleAndRefresh(mDate, mModelIs24);
        }
        return 1;
    }

    /**
     * A pull is rejected while a read is running and the sync bar is visible. A read flag left set
     * with the bar hidden is cleared so the pull can go on. When connected, the manual-sync tag is
     * set and a read is requested. The today tab is then marked without a refresh, and the spinner
     * stops after at most three seconds.
     */
    @Override
    public void onRefresh() {

        int showReadHeight = mRelativelayoutReadState.getLayoutParams().height;
        Logger.t(TAG + "-数据读取-").e("------------数据读取 读取布局高度：" + showReadHeight);
        if (MainActivity.isReadTenMinuteData) {
            HBLogger.bleConnectLog("【HomeFragment#onRefresh】 是否处于十分钟读取：" + MainActivity.isReadTenMinuteData + "  十分钟读取次数：" + ZalteViaApplication.TEN_MINUTE_READ_COUNT);
            if (mRelativelayoutReadState.getVisibility() == View.VISIBLE) {
                mSwipeRefreshLayout.setRefreshing(false);
                ToastUtils.showDebug("正在读取中...");
                return;
            } else {
                MainActivity.isReadTenMinuteData = false;
            }
        }
        boolean isConn = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        if (isConn) {
            HBLogger.httpRecorderLog("【-onRefresh-】 手动刷新");
            HBLogger.dataUploadLog("【-onRefresh-】 标记此次为手动同步");
            UploadValveUtil.manualSyncDataTag();
            readBleData();
            checkedDay(R.id.fragment_home_tv_today_linear);

            mHandler0.postDelayed(() -> {
                if (mSwipeRefreshLayout.isRefreshing()) {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }, 3000);
        } else {
            HBLogger.bleConnectLog("下拉刷新---【设备未连接】");
            ToastUtils.show(R.string.ai_bt_disconnected);
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * The read request is a local broadcast with action battery_server_read_data and a fixed text
     * extra under ble_optinon; whatever listens for it starts the device read.
     */
    private void readBleData() {
        Logger.t(TAG + "--动画").e("-Home readBleData ");
        Logger.t(TAG).d("BATTERY_SERVER_READ_DATA");
        Intent response = new Intent("battery_server_read_data");
        response.putExtra("ble_optinon", "我想要读取数据");
        LocalBroadcastManager.getInstance(mContext.getApplicationContext()).sendBroadcast(response);
    }

    /**
     * True while the sync bar is open or opening; every animation frame sets it to whether the
     * height is above 0. It is volatile because the 800 ms check and the animator listener change
     * it outside the guard in enableOrDisableLoadingDataLayoutAnimator.
     */
    private volatile boolean currentAnimatorStatus = false;

    private int rCOUNT = 0;

    /**
     * Builds a height and visibility description of the sync bar for logs and debug toasts.
     */
    private String getReadLayoutStatusDes() {
        if (mRelativelayoutReadState != null) {
            int height = mRelativelayoutReadState.getLayoutParams().height;
            String heightStrStatu = "[高度：" + height + " , 状态：" + (mRelativelayoutReadState.getVisibility() == View.VISIBLE ? "可见" : (mRelativelayoutReadState.getVisibility() == View.INVISIBLE ? "不可见" : "消失")) + "]";
            return heightStrStatu;
        }
        return "布局为NULL";
    }

    /**
     * 显示或隐藏同步条
     * true:为显示同步条、false:为隐藏同步条
     *
     * @param isShow
     */
    private synchronized void enableOrDisableLoadingDataLayoutAnimator(boolean isShow) {

        // Synchronised on the fragment, so two calls cannot interleave their checks of
        // currentAnimatorStatus. The bar height animates between 0 and height over 350 ms. The
        // status is written to MainActivity.isReadTenMinuteData, which makes the bar's state the
        // shared read flag.
        Logger.t(TAG + "-数据读取-").d("刷新UI------------------isShow = " + isShow);
        if (mRelativelayoutReadState == null) {
            return;
        }
        HBLogger.bleConnectLog("-数据读取--执行读取数据进度布局的-数据读取-" + (isShow ? "【显示】" : "【隐藏】") + "动画- 当前布局的状态:" + getReadLayoutStatusDes() + " , currentAnimatorStatus = " + currentAnimatorStatus);
        int showReadHeight = mRelativelayoutReadState.getLayoutParams().height;
        // An open request while already marked open passes only when the height is still 0; a bar
        // that is fully or partly open is left alone.
        if (isShow && currentAnimatorStatus) {
            Logger.t(TAG).d("刷新UI------------------ 1 isShow = " + isShow);
            if (showReadHeight != 0) {
                return;
            }
            currentAnimatorStatus = false;
            Logger.t(TAG + "-数据读取-").e(" ---------------------------> height = " + showReadHeight);
            Logger.t(TAG + "-数据读取-").e(" ---------------------------> 是否可见 = " + (mRelativelayoutReadState.getVisibility() == View.VISIBLE));
            Logger.t(TAG + "-数据读取-").e(" ---------------------------> 是否不可见 = " + (mRelativelayoutReadState.getVisibility() == View.INVISIBLE));
            Logger.t(TAG + "-数据读取-").e(" ---------------------------> 是否消失 = " + (mRelativelayoutReadState.getVisibility() == View.GONE));
        }
        // A close request while marked closed passes only when some height is left; a bar already
        // at 0 is left alone.
        if (!isShow && !currentAnimatorStatus) {
            Logger.t(TAG + "-数据读取-").d("刷新UI------------------ 2 isShow = " + isShow);
            if (showReadHeight <= 0) {
                return;
            }
            currentAnimatorStatus = true;
        }

        if (isShow) {
            HBLogger.bleConnectLog("-展开读取数据UI-" + "-数据读取-");
        } else {
            HBLogger.bleConnectLog("-收起读取数据UI-" + "-数据读取-");
        }

        currentAnimatorStatus = isShow;
        MainActivity.isReadTenMinuteData = currentAnimatorStatus;
        mRelativelayoutReadState.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator;
        if (isShow) {
            // The animation always starts from 0 or from the full height, not from the current
            // height; a reversal during a running animation makes the bar jump to that end first.
            valueAnimator = ValueAnimator.ofInt(0, height);
        } else {
            valueAnimator = ValueAnimator.ofInt(height, 0);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int curValue = (int) animation.getAnimatedValue();
                Logger.t(TAG + "-数据读取-").e("------------数据读取 更新布局高度：" + curValue);
                mRelativelayoutReadState.getLayoutParams().height = curValue;
                mRelativelayoutReadState.requestLayout();
                currentAnimatorStatus = curValue == 0 ? false : true;
            }
        });
        valueAnimator.setDuration(350);
        valueAnimator.start();
    }


    /**
     * The radio group and BluetoothPair.TRANSPORT_TYPE mirror each other. 0 selects auto,
     * TRANSPORT_LE selects LE, and any other value selects BR/EDR. Changing the selection writes
     * the matching value back to that static field.
     */
    private void initBTRadioGroup() {
        rgBTType.setVisibility(View.VISIBLE);
        rgBTType.check(
                BluetoothPair.TRANSPORT_TYPE == 0 ? R.id.rbAuto : (
                        BluetoothPair.TRANSPORT_TYPE == BluetoothDevice.TRANSPORT_LE ? R.id.rbLE :
                                R.id.rbBREDR));
        rgBTType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbBREDR:
                        BluetoothPair.TRANSPORT_TYPE = BluetoothDevice.TRANSPORT_BREDR;
                        break;
                    case R.id.rbLE:
                        BluetoothPair.TRANSPORT_TYPE = BluetoothDevice.TRANSPORT_LE;
                        break;
                    case R.id.rbAuto:
                        BluetoothPair.TRANSPORT_TYPE = 0;
                        break;
                }
            }
        });
    }

}
