/*
 * Shows a paged grid of watch faces from a server that fit the connected watch's screen shape,
 * downloads the binary of a tapped face and sends it to the watch over BLE, then confirms the
 * result by CRC. initData reads the watch's server-dial info, stored as JSON in preferences, works
 * out the shape and the local folder, and requests page 1. Each page response goes through
 * updateImageList, which filters, marks and row-aligns items in the static mUiThemeList. A tap
 * opens the transfer dialog; its button downloads the file if needed, and the download listener or
 * a battery read then calls enterUiMode, which computes the CRC and starts the transfer. Later
 * steps arrive as local broadcasts handled in mCountDownBroadcaster, which share chekSum,
 * mFileLength, state and isStartTransmitting, and a 15-second watchdog is restarted by each
 * progress event.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.callback.OnDownLoadProgressListener;
import com.evmero.zaltevia.adapter.DialFaceAdapter;
import com.evmero.zaltevia.ble.ServerDialConfig;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.HuitopUIUpdateHandler;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.bean.TUIThemePage;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.HttpCache;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

public class ServerDialNewActivity extends BaseActivity implements DialFaceAdapter.OnItemClickListener {

    /**
     * Preference keys for the last preview URL, the last tapped list position, the last CRC and
     * the last file length, so that later steps can recover these values from storage.
     */
    public static final String LAST_DIAL_FACE_URL = "_LAST_DIAL_FACE_URL";
    public static final String LAST_SELECT_UI_POSITION = "_LAST_SELECT_UI_POSITION";
    public static final String LAST_UI_ADDRESS = "_LAST_UI_ADDRESS";
    public static final String LAST_CRC = "_LAST_CRC";
    public static final String LAST_FILE_LENGTH = "_LAST_FILE_LENGTH";
    private static final String TAG = "ServerDialNewActivity";
    @BindView(R.id.btnReload)
    Button btnReload;

    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * Taken from the is_show_select extra; when true, each listed item's check flag is set by
     * comparing its CRC with the image CRC the watch currently reports.
     */
    boolean isShowSelect;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;


    @BindView(R.id.ivLoading)
    ImageView mAnimationImg;

    /**
     * Sends the transfer commands to the watch; created in initData and used by enterUiMode and by
     * the broadcast branches.
     */
    BigDataHandler mBigDataHandler;
    /**
     * At most one timer runs at a time: createCountdown cancels the previous one, and both the CRC
     * result branch and onDestroy cancel it.
     */
    CountDownTimer mCountDownTimer;

    /**
     * Byte length of the face binary, set in enterUiMode; where it is 0, the value saved under
     * LAST_FILE_LENGTH is used instead.
     */
    long mFileLength;

    private DialFaceAdapter mAdapter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn2Top)
    ImageView btn2Top;
    @BindView(R.id.rvDialFaces)
    RecyclerView rvDialFaces;
    /**
     * The activity itself, captured at construction and used as the Context inside listeners and
     * anonymous classes.
     */
    private final Context mContext = ServerDialNewActivity.this;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.count_down_minute)
    String mStrMinute;
    /**
     * 网络错误
     */
    @BindString(R.string.command_network_err)
    String mStrNetWork;


    @BindString(R.string.ai_ui_not_finish)
    String mStrNotFinishUpload;
    @BindString(R.string.count_down_seconds)
    String mStrSecond;
    /**
     * 开始上传
     */
    @BindString(R.string.oad_button)
    String mStrStartUpload;
    /**
     * 剩余时间
     */
    @BindString(R.string.ai_ui_time_surplus)
    String mStrSurplusTime;
    /**
     * 上传失败
     */
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    /**
     * 上传成功
     */
    @BindString(R.string.command_setting_success)
    String mStrUploadSuccess;
    /**
     * 表盘加载失败
     */
    @BindString(R.string.ai_dial_market_loading_faild)
    String mStrWatchUILoadFail;
    /**
     * 表盘加载中
     */
    @BindString(R.string.ai_ui_loading)
    String mStrWatchUILoading;
    /**
     * Server-dial info for the selected package, as returned by getServerUi; when it is null,
     * initData requests no page and reload does nothing but restart the spinner.
     */
    UIDataServer mUiDataServer;
    /**
     * The item last tapped; the download listener writes its progress, and the history save reads
     * its CRC and URLs.
     */
    TUiTheme onProgressUiTheme;

    private View mHeaderView;
    private ServerDialTransferDialog transferDialog;
    @BindView(R.id.titleLayout)
    View titleLayout;
    /**
     * Static, so it outlives this activity and is shared by any other instance; initData clears
     * it. After the first page, index 0 holds a copy of the first item that occupies the adapter's
     * header slot.
     */
    public static List<TUiTheme> mUiThemeList = new ArrayList<>();
    /**
     * 表盘本地存放地址
     */
    public String mUiFilePath = null;

    /**
     * Created while the activity is constructed on the main thread, so its runnables run there; it
     * carries the 30-second load timeout and the delayed dialog dismiss, and showDialog clears
     * everything queued on it.
     */
    Handler mHandler = new Handler();

    /**
     * Page requested last; prePageIndex holds the value to roll back to if that request fails.
     */
    private int currentPageIndex = 0;
    private String currentDialName = "";
    /**
     * Starts as the app's pack-files folder; initData appends the dial-shape folder name and a
     * separator, so the names from getFileName can be appended directly.
     */
    String mFilePath = "";
    String dialDirName = "";

    /**
     * CRC strings that must not appear in the grid: the ids passed in exits_watchid, plus the CRC
     * of every other package in the server list except the selected one.
     */
    List<String> mUnshowList = new ArrayList<>();
    ServerDialConfig serverDialConfig;
    /**
     * Package index from the select_package extra, default 1; getServerUi sets it each time it
     * runs.
     */
    int selectPackage = 1;
    /**
     * Used only when no server info exists; otherwise initData and onLoadBut replace it with the
     * type mapped from the watch's shape.
     */
    EWatchUIType watchUIType = EWatchUIType.ROUND_240;


    @BindView(R.id.clLoading)
    View vLoading;
    @BindView(R.id.tvLoadingState)
    TextView tvLoadingState;
    /**
     * Largest binary the watch accepts; enterUiMode refuses files longer than this.
     */
    long dataCanSendLength;
    /**
     * Address passed when the watch's storage is cleared in the update_ui_callback_05 branch,
     * where it is narrowed to int.
     */
    long dataReceiveAddress;
    /**
     * Last page response; its page index and page count decide whether more pages remain.
     */
    TUIThemePage currentThemePage;
    int[] exitsWatchids;
    /**
     * Written from pool threads by the history checks, so it is volatile and the main thread
     * always reads the latest value.
     */
    private volatile boolean isHaveDBData = false;

    /**
     * Main-looper handler that acts as the transfer watchdog: each progress broadcast posts a
     * runnable that sends message 1115 fifteen seconds later, and message 1115 switches the dialog
     * to the transfer error view.
     */
    private final Handler timeOutCheckHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1115:
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        // Writes to the dial transfer log only when that recording is switched on
                        // in the application.
                        HBLogger.dailTransferLog("\u8ddd\u79bb\u4e0a\u4e00\u5305\u7684\u5199\u6210\u529f\u56de\u8c03\u95f4\u9694\u8d85\u8fc7\u4e8615s:> \u4f20\u8f93\u5931\u8d25");
                    }
                    transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public View initVew() {
        // Inflated without a parent; the base activity decides where the view is attached.
        return LayoutInflater.from(mContext).inflate(R.layout.activity_server_dial_new, null);
    }

    /**
     * Counts title taps; showDialDialog increments it, and each tap passes its value modulo 7, so
     * successive taps step through cases 0 to 6 in a loop.
     */
    int titleClickCount = 0;

    @Override
    public void initData() {
        Logger.t(TAG).e("================>-initData-<================");

        // Registered first so that no transfer broadcast is missed while the rest of the setup
        // runs; onDestroy unregisters it.
        registerBroadcast();
        // Restores the CRC of the last transfer, default 0, so that the update_ui_callback_02
        // branch has a checksum to send even before enterUiMode runs in this instance.
        chekSum = SpUtil.getInt(mContext, LAST_CRC, 0);
        lastDialFaceUrl = SpUtil.getString(ZalteViaApplication.instance, LAST_DIAL_FACE_URL, "");
        // The list is static, so entries left by an earlier instance are dropped before the
        // adapter is built on it.
        mUiThemeList.clear();
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_header, null);

        // Runs the history table check on a pool thread to keep database work off the main thread.
        HBThreadPools.getInstance().execute(() -> isHaveDBData = SqlHelperUtil.getInstance().hasHistoryServerDial());

        // Only load-more paging is used, not pull-to-refresh; auto load-more with a very low
        // footer trigger rate asks for the next page as the list nears its end.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setFooterTriggerRate(0.01f);
        mAdapter = new DialFaceAdapter(this, mUiThemeList);
        rvDialFaces.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);
        final GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvDialFaces.setLayoutManager(manager);
        // Three columns; adapter position 0 and the position one past the list size each take a
        // whole row, and every other position takes one cell.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == mUiThemeList.size() + 1
                        || position == 0
                ) {
                    return manager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Watch ids passed in by the caller; their CRCs are hidden from the grid.
        exitsWatchids = getIntent().getIntArrayExtra("exits_watchid");
        isShowSelect = getIntent().getBooleanExtra("is_show_select", false);
        int selectId = -1;
        mUiDataServer = getServerUi();
        if (mUiDataServer != null) {
            selectId = mUiDataServer.getImgCrcId();
            Logger.t(TAG).i("uiDataServer:" + mUiDataServer.toString());
        }
        if (exitsWatchids != null && exitsWatchids.length > 0) {
            for (int id : exitsWatchids) {
                mUnshowList.add(String.valueOf(id));
            }
        }
        // Faces held in other packages are hidden, but the selected package's face stays visible
        // so that it can be shown as checked. Example: packages with CRCs 100 and 200 where 100 is
        // selected → only "200" is added.
        List<UIDataServer> uiDataServers = getServerUIList();
        if (uiDataServers != null && !uiDataServers.isEmpty()) {
            for (UIDataServer uiDataServer : uiDataServers) {
                int imgCrcId = uiDataServer.getImgCrcId();
                if (imgCrcId != selectId) {
                    mUnshowList.add(String.valueOf(imgCrcId));
                }
            }
        }
        transferDialog = new ServerDialTransferDialog(this);
        // Starts the spinner and queues its 30-second timeout; if no server info exists, no
        // request follows, so the timeout later shows the load-failed state.
        startImageAnimation();

        mBigDataHandler = new BigDataHandler(mContext);

        if (mUiDataServer != null) {
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();
            int deviceDialShape = mUiDataServer.getDeviceDialShape();
            watchUIType = getFormShape(deviceDialShape);
            dialDirName = watchUIType.getName();
            // Each shape has its own download folder; for example, a base folder ending in a
            // separator plus the shape name plus another separator.
            mFilePath = mFilePath + dialDirName + File.separator;
            serverDialConfig = ServerDialConfig.getServerDialConfigByServerFlag((byte) deviceDialShape);
            // Set before the call, although getServerDialWithPager also sets it from its argument.
            currentPageIndex = 1;
            getServerDialWithPager(mUiDataServer, 1);
        }

        initListener();
        TintImgUtils.Companion.getInstance().tintAppThemeColor(btn2Top, R.drawable.btn_2_top);

        // The title tap that steps through the dialog states is registered through the debug
        // helper.
        runOnDebugUIThread(() -> findViewById(R.id.tvTitle).setOnClickListener(v -> showDialDialog(titleClickCount % 7)));

        // Shows the sendable length in bytes and in whole KB, or a fixed message when no server
        // info matches; returning false leaves the long press unconsumed.
        findViewById(R.id.tvTitle).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UIDataServer serverUi = getServerUi();
                if (serverUi != null) {
                    Toast.makeText(mContext, "\u53ef\u4ee5\u53d1\u9001\u8868\u76d8\u7684\u957f\u5ea6\uff1a" + serverUi.getDataCanSendLength() + "b \uff0c" + byte2KB(serverUi.getDataCanSendLength()), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "\u6682\u672a\u8bbe\u5907\u670d\u52a1\u5668\u8868\u76d8\u914d\u7f6e\u4fe1\u606f", Toast.LENGTH_LONG).show();
                }
                return false;
            }
        });

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(titleLayout, (v, insets) -> {
                int statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                int originalHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
                v.setPadding(0, statusHeight, 0, 0);
                v.getLayoutParams().height = statusHeight + originalHeight;
                return insets;
            });
        }

        // Applies the window insets: the root view gets bottom padding equal to the navigation
        // bar, which is why isNeedPaddingNavigationBar returns false, and the title bar is padded
        // and heightened by the status-bar height. Example: a 72 px status bar and a 140 px base
        // height give a 212 px title bar with 72 px top padding. Returning CONSUMED stops the
        // insets from reaching child views.
        ViewCompat.setOnApplyWindowInsetsListener(titleLayout, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View v, @NonNull WindowInsetsCompat insets) {
                int bottomHeight = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                rootView.setPadding(rootView.getPaddingLeft(), rootView.getPaddingTop(), rootView.getPaddingRight(), bottomHeight);

                int statusHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top;
                int originalHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
                titleLayout.setPadding(0, statusHeight, 0, 0);
                titleLayout.getLayoutParams().height = statusHeight + originalHeight;

                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * Integer division drops the remainder: 150000 bytes gives "146KB".
     */
    private String byte2KB(int i) {
        return i / 1024 + "KB";
    }

    /**
     * 线上调试
     */
    private void showDialDialog(int index) {
        // Indexes 0 to 4 open a new dialog in the ViewState with that ordinal, which needs at
        // least five states; 5 shows the loading overlay and restarts the spinner; 6 shows it in
        // the failed state.
        titleClickCount++;
        if (index >= 0 && index <= 4) {
            vLoading.setVisibility(View.INVISIBLE);
            ServerDialTransferDialog.ViewState state = ServerDialTransferDialog.ViewState.values()[index];
            ToastUtils.showDebug("index =" + index + " state = " + state + " count = " + titleClickCount);
            // The open dialog is closed before it is replaced, so that only one is on screen.
            if (transferDialog != null && transferDialog.isShowing()) {
                transferDialog.disMissDialog();
            }
            transferDialog = new ServerDialTransferDialog(this);
            transferDialog.setCanceledOnTouchOutside(true);
            transferDialog.showDebugDialog(state);
        } else if (index == 5) {
            vLoading.setVisibility(View.VISIBLE);
            this.startImageAnimation();
        } else if (index == 6) {
            vLoading.setVisibility(View.VISIBLE);
            this.stopImageAnimation();
        }
    }

    /**
     * The overlay covers the grid during the first load, after a failure, or when a page is empty,
     * so load-more and the scroll button ignore input while it is visible.
     */
    public boolean isShowLoading() {
        return vLoading.getVisibility() == View.VISIBLE;
    }

    private void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());

        refreshLayout.setOnLoadMoreListener(refresh -> {
            if (isShowLoading()) {
                // 完成加载中显示，防止页面异常情况
                return;
            }
            // The index is advanced before the last-page check; getServerDialWithPager then sets
            // it again to the page it requests.
            currentPageIndex++;
            Logger.t(TAG).e("-onLoadMore- \u4e0b\u4e00\u9875currentPageIndex = " + currentPageIndex);
            Logger.t(TAG).e("-onLoadMore- \u5f53\u524dPage\uff1acurrentThemePage = " + currentThemePage);
            if (currentThemePage != null) {
                // A page index equal to the page count means the last page has already arrived, so
                // no request is sent.
                if (currentThemePage.getPageIndex() == currentThemePage.getPageCount()) {
                    // 已经加载最后一页
                    refresh.finishLoadMore(200);
                    ToastUtils.show(R.string.nodata);
                    return;
                }
            }
            ToastUtils.showDebug("\u52a0\u8f7d\u66f4\u591a");
            getServerDialWithPager(mUiDataServer, currentPageIndex);
        });
        ivHistory.setOnClickListener(v -> startActivity(new Intent(mContext, ServerHistoryDialActivity.class)));
        btn2Top.setOnClickListener(v -> rvDialFaces.smoothScrollToPosition(0));

        rvDialFaces.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isShowLoading()) {
                    return;
                }
                // The button hides while the list is being dragged or is settling; once the list
                // is idle, it shows unless the list is back at the very top, including when it
                // rests at the bottom.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    showOrDismissAnimation(false);
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                    showOrDismissAnimation(false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    boolean b = !rvDialFaces.canScrollVertically(1);
                    if (b) {
                        Logger.t(TAG + "-RV").e("-onScrollStateChanged-  \u5230\u8fbe\u5e95\u90e8");
                        showOrDismissAnimation(true);
                    } else if (!rvDialFaces.canScrollVertically(-1)) {
                        Logger.t(TAG + "-RV").e("-onScrollStateChanged-  \u5230\u8fbe\u9876\u90e8");
                        showOrDismissAnimation(false);
                    } else {
                        showOrDismissAnimation(true);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Does nothing if the button already has the requested visibility, so repeated idle events do
     * not replay the slide.
     */
    private void showOrDismissAnimation(boolean isShow) {
        if (isShow) {
            if (btn2Top.getVisibility() == View.VISIBLE) {
                Logger.t(TAG).i("-showOrDismissAnimation-\u5f53\u524d\u53ef\u89c1\u4e0d\u9700\u8981\u91cd\u590d\u663e\u793a");
                return;
            }
        } else {
            if (btn2Top.getVisibility() != View.VISIBLE) {
                Logger.t(TAG).i("-showOrDismissAnimation-\u5f53\u524d\u4e0d\u53ef\u89c1\u4e0d\u9700\u8981\u9690\u85cf\u663e\u793a");
                return;
            }
        }

        TranslateAnimation animation;
        // Slides horizontally by the button's own width: showing moves it from one width to the
        // right into place, and hiding does the reverse. Fill-after is off, so the view returns to
        // its place and onAnimationEnd sets the final visibility.
        animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, isShow ? 1f : 0f, Animation.RELATIVE_TO_SELF,
                isShow ? 0f : 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(300);
        animation.setFillAfter(false);
        btn2Top.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                btn2Top.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }


    private void getServerDialWithPager(UIDataServer uiDataServer, int pageIndex) {
        // Pages start at 1; 0 and negative values are raised to 1.
        if (pageIndex <= 1) {
            pageIndex = 1;
        }
        currentPageIndex = pageIndex;
        // Remembered so that onError can roll currentPageIndex back and the next load-more asks
        // for the same page again.
        prePageIndex = currentPageIndex - 1;
        String mac = BleInfoUtil.getDeviceNumber(mContext);
        // Firmware version saved in preferences, with an all-zero placeholder when none is stored.
        String deviceVersion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");
        String sAppVersion = BaseUtil.getAppVersion(mContext);
        int dialShape = uiDataServer.getDeviceDialShape();
        int binDataType = uiDataServer.getBinDataType();
        int dataCanSendLength = uiDataServer.getDataCanSendLength();

        // Filter sent to the server: shape, binary protocol and the watch's size limit, so only
        // faces this watch can take are returned. The page size of 24 is a multiple of the three
        // grid columns.
        Map<String, String> queryParma = new ArrayMap<>();
        queryParma.put("dialShape", dialShape + "");
        queryParma.put("binProtocol", binDataType + "");
        queryParma.put("maxLength", dataCanSendLength + "");
        queryParma.put("deviceNumber", mac);
        queryParma.put("deviceVersion", deviceVersion);
        queryParma.put("appType", ZalteViaApplication.httpAppType);
        queryParma.put("pageIndex", currentPageIndex + "");
        queryParma.put("pageSize", "24");
        Subscriber<Response<TUIThemePage>> subscriber = new Subscriber<Response<TUIThemePage>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("getThemeInfo onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("getThemeInfo onError");
                stopImageAnimation();
                refreshLayout.finishLoadMore();
                currentPageIndex = prePageIndex;
                showMsg(R.string.ai_dial_market_transmission_no_network);
            }

            @Override
            public void onNext(Response<TUIThemePage> o) {
                Logger.t(TAG).i("getThemeInfo onNext");
                // A response has arrived, so every queued copy of the 30-second load timeout is
                // removed.
                mHandler.removeCallbacks(mRunnable);
                if (o != null) {
                    currentThemePage = o.body();
                    Logger.t(TAG).i("\u83b7\u53d6\u8868\u76d8--" + currentThemePage.toString());
                    List<TUiTheme> results = currentThemePage.getResults();
                    // The query, a timestamp and the results are saved as JSON under
                    // cache_http_updateui.
                    HttpCache httpCache = new HttpCache(queryParma, System.currentTimeMillis(), results);
                    Gson gson = new Gson();
                    String httpCacheJsonStr = gson.toJson(httpCache);
                    Logger.t(TAG).i("httpCacheJsonStr:" + httpCacheJsonStr + ",uiThemeList size=" + results);
                    SpUtil.saveString(mContext, "cache_http_updateui", httpCacheJsonStr);
                    updateImageList(results);
                    Logger.t(TAG).i("\u83b7\u53d6\u8868\u76d8-- " +
                            "\u7b2c[" + currentThemePage.getPageIndex() + "/" + currentThemePage.getPageCount() + "]\u9875\uff0c" +
                            "\u83b7\u53d6" + currentThemePage.getResults().size() + "\u4e2a\u8868\u76d8" +
                            "-\u5171" + currentThemePage.getCounts() + "\u4e2a\u8868\u76d8\uff0c" +
                            "\u5f53\u524d\u663e\u793a" + mUiThemeList.size() + "\u4e2a\u8868\u76d8");
                    // Zero pages together with zero faces means the server has nothing for this
                    // watch.
                    if (currentThemePage.getPageCount() == 0 && currentThemePage.getCounts() == 0) {
                        // 无数据
                        showNoMoreDials();
                    }
                    // On the last page the footer switches to its no-more-data state, so auto
                    // load-more stops.
                    if (currentThemePage.getPageIndex() == currentThemePage.getPageCount()) {
                        refreshLayout.setNoMoreData(true);
                    }
                }
                refreshLayout.finishLoadMore();
            }
        };
        HttpUtil.getInstance(sAppVersion).getUiThemeWithPage(queryParma, subscriber);
    }

    /**
     * Stops the spinner, shows the empty icon and text, and hides the reload button.
     */
    private void showNoMoreDials() {
        // The animated drawable is set first, so the cast to AnimationDrawable holds before it is
        // stopped and replaced by the empty icon.
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        ((AnimationDrawable) mAnimationImg.getDrawable()).stop();
        mAnimationImg.setImageResource(R.drawable.interface_more_loadnone_icon);
        tvLoadingState.setText(R.string.no_more_service_dial);
        btnReload.setVisibility(View.INVISIBLE);
    }

    private int prePageIndex = 1;

    /**
     * Maps the shape byte the watch reports to the local UI type, which sets the download folder
     * name and is passed to startUI. Several configs share one type, and any config not listed
     * falls back to ROUND_240.
     */
    private EWatchUIType getFormShape(int dialShape) {
        ServerDialConfig config = ServerDialConfig.getServerDialConfigByServerFlag((byte) dialShape);
        switch (config) {
            case SQUARE_240x240_PO_01:
            case SQUARE_240x240_02:
                return EWatchUIType.RECT_240_240;
            case ROUND_240_PO_03:
            case ROUND_240_04:
            case ROUND_240_QFN_09:
                return EWatchUIType.ROUND_240;
            case RACKET_240x210_PO_05:
            case RACKET_240x210_06:
                return EWatchUIType.BALL_RACKET;
            case SQUARE_240x280_07:
            case SQUARE_240x280_QFN_08:
                return EWatchUIType.RECT_240_280;
            case SQUARE_240x295_0A:
            case SQUARE_240x295_QFN_0B:
                return EWatchUIType.RECT_240_295;
            case ROUND_360_QFN_0C:
                return EWatchUIType.ROUND_360;
            case SQUARE_80x160_QFN_0D:
                return EWatchUIType.RECT_80_160;
            case SQUARE_240x240_QFN_0E:
                return EWatchUIType.RECT_240_240;
            case SQUARE_134x240_QFN_0F:
                return EWatchUIType.RECT_134_240_QFN;
            case SQUARE_172x320_QFN_10:
                return EWatchUIType.RECT_172_320_QFN;
            case SQUARE_240x284_QFN_11:
                return EWatchUIType.RECT_240_284_QFN;
            case SQUARE_240x286_QFN_12:
                return EWatchUIType.RECT_240_286_QFN;
            case SQUARE_320x380_QFN_13:
                return EWatchUIType.RECT_320_380_QFN;
            case SQUARE_167x240_QFN_14:
                return EWatchUIType.RECT_167_240_QFN;
            case SQUARE_200x320_QFN_15:
                return EWatchUIType.RECT_200_320_QFN;
            case JL_ROUND_360_30:
                return EWatchUIType.JL_ROUND_360;
            case SQUARE_JL_240x280_31:
                return EWatchUIType.JL_RECT_240_280;
            case SQUARE_JL_240x284_32:
                return EWatchUIType.JL_RECT_240_284;
            case SQUARE_JL_240x286_33:
                return EWatchUIType.JL_RECT_240_286;
            case SQUARE_JL_368x448_34:
                return EWatchUIType.JL_RECT_368_448;
            case JL_ROUND_466_35:
                return EWatchUIType.JL_ROUND_466;
            case SQUARE_JL_240x296_38:
                return EWatchUIType.JL_RECT_240_296;
            case ZK_ROUND_466_466:
                return EWatchUIType.ZK_ROUND_466;
            case ZK_ROUND_360_360:
                return EWatchUIType.ZK_ROUND_360;
            case ZK_RECT_240_296:
                return EWatchUIType.ZK_RECT_240_296;
            case ZK_RECT_240_284:
                return EWatchUIType.ZK_RECT_240_284;
            case ZK_RECT_200_320:
                return EWatchUIType.ZK_RECT_200_320;
            case ZK_RECT_368_448:
                return EWatchUIType.ZK_RECT_368_448;
            case ZK_RECT_172_320:
                return EWatchUIType.ZK_RECT_172_320;
            case ZK_RECT_320_386:
                return EWatchUIType.ZK_RECT_320_386;
            case ZK_ROUND_466_P569:
                return EWatchUIType.ZK_ROUND_466_P569X;
            case ZK_ROUND_360_P569:
                return EWatchUIType.ZK_ROUND_360_P569X;
            case ZK_RECT_240_296_P569:
                return EWatchUIType.ZK_RECT_240_296_P569X;
            case ZK_RECT_240_280_P569:
                return EWatchUIType.ZK_RECT_240_280_P569X;
            case ZK_RECT_240_284_P569:
                return EWatchUIType.ZK_RECT_240_284_P569X;
            case ZK_RECT_200_320_P569:
                return EWatchUIType.ZK_RECT_200_320_P569X;
            case ZK_RECT_368_448_P569:
                return EWatchUIType.ZK_RECT_368_448_P569X;
            case ZK_RECT_172_320_P569:
                return EWatchUIType.ZK_RECT_172_320_P569X;
            case ZK_RECT_320_386_P569:
                return EWatchUIType.ZK_RECT_320_386_P569X;
            case ZK_RECT_410_502_P568:
                return EWatchUIType.ZK_RECT_410_502_P568X;
            case ZK_RECT_410_502_P569:
                return EWatchUIType.ZK_RECT_410_502_P569X;
            case ZK_RECT_390_450_P568:
                return EWatchUIType.ZK_RECT_390_450_P568X;
            case ZK_RECT_390_450_P569:
                return EWatchUIType.ZK_RECT_390_450_P569X;
            case ZK_RECT_360_360_P568:
                return EWatchUIType.ZK_RECT_360_360_P568X;
            case ZK_RECT_360_360_P569:
                return EWatchUIType.ZK_RECT_360_360_P569X;
            case ZK_ROUND_240_P568:
                return EWatchUIType.ZK_ROUND_240_P568X;
            default:
                return EWatchUIType.ROUND_240;
        }
    }

    /**
     * Returns the first entry whose package index equals the select_package extra (default 1), or
     * null; it also stores that index in selectPackage.
     */
    private UIDataServer getServerUi() {
        List<UIDataServer> uiDataServerList = getServerUIList();
        selectPackage = getIntent().getIntExtra("select_package", 1);
        Logger.t(TAG).i("UpdateWatchUiActivity  getServerUi selectPackage:" + selectPackage);
        if (uiDataServerList != null && !uiDataServerList.isEmpty()) {
            for (UIDataServer uiDataServer : uiDataServerList) {
                int index = uiDataServer.getPackageIndex();
                if (index == selectPackage) {
                    return uiDataServer;
                }
            }
        }
        return null;
    }

    List<UIDataServer> getServerUIList() {
        // Gson returns null for an empty string, so when nothing is saved, callers get null rather
        // than an empty list and must check for it.
        String serverUI = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        Gson gson = new Gson();
        Type type = new TypeToken<List<UIDataServer>>() {
        }.getType();
        List<UIDataServer> uiDataServerList = gson.fromJson(serverUI, type);
        return uiDataServerList;
    }


    @OnClick(R.id.ivBack)
    public void finishActivity() {
        finish();
    }


    /**
     * Each call queues another 30-second timeout on mHandler; a page response removes every queued
     * copy of mRunnable.
     */
    private void startImageAnimation() {
        mHandler.postDelayed(mRunnable, 30000);
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        ((AnimationDrawable) mAnimationImg.getDrawable()).start();
        tvLoadingState.setText(mStrWatchUILoading);
        btnReload.setVisibility(View.GONE);
    }

    /**
     * Stops the frames, shows the load-failed text and icon, and reveals the reload button;
     * mRunnable calls it when the 30 seconds pass with no response.
     */
    private void stopImageAnimation() {
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        ((AnimationDrawable) mAnimationImg.getDrawable()).stop();
        tvLoadingState.setText(mStrWatchUILoadFail);
        btnReload.setVisibility(View.VISIBLE);
        mAnimationImg.setImageResource(R.drawable.interface_more_loadfailed_icon);

    }

    @OnClick(R.id.btnReload)
    public void onLoadBut() {
        if (mUiDataServer != null) {
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();
            int deviceDialShape = mUiDataServer.getDeviceDialShape();
            watchUIType = getFormShape(deviceDialShape);
            getServerDialWithPager(mUiDataServer, 1);
        }
        startImageAnimation();
    }

    /**
     * The load timeout posted by startImageAnimation; it shows the failed state unless a response
     * removes it first.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            stopImageAnimation();
        }
    };

    /**
     * Called by the download with the bytes read so far; the work is posted to the main thread
     * because it changes views and the adapter.
     */
    final OnDownLoadProgressListener mProgressListener = new OnDownLoadProgressListener() {

        @Override
        public void update(final long bytesRead, final long contentLength, boolean done) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Percentage by integer division: 51200 of 204800 bytes gives 25. The bytes
                    // are multiplied by 100 before dividing, so the result does not round down to
                    // 0.
                    int progress = (int) ((bytesRead * 100) / contentLength);
                    onProgressUiTheme.setProgress(progress);
                    if (transferDialog == null) {
                        transferDialog = new ServerDialTransferDialog(ServerDialNewActivity.this);
                        transferDialog.setImageViewUrl(lastDialFaceUrl);
                    }
                    transferDialog.updateDownloadProgress(progress);
                    mAdapter.notifyDataSetChanged();

                    // isProgress100 makes the 100% step run once per download; it is cleared
                    // whenever a lower value arrives, so the next download can trigger it again.
                    if (progress < 100) {
                        isProgress100 = false;
                    }
                    Logger.t(TAG).e("==============================>progress = " + progress);
                    if (progress == 100 && !isProgress100) {
                        isProgress100 = true;
                        Logger.t(TAG).e("==============================>\u53d1\u9001\u8bfb\u53d6\u7535\u91cf:::::");
                        // A finished download goes through a battery read; only a level that is
                        // not low continues to enterUiMode, and a low level shows the low-power
                        // view and ends the attempt.
                        BatteryReadManager.Companion.getInstance().readBattery(new BatteryReadManager.OnBatteryReadListener() {
                            @Override
                            public void onBatteryLevelRead(BatteryReadManager.BatteryBean bean) {
                                if (bean.isLowPower()) {
                                    String strLowPower = isLowBattery1 + "," + isLowBattery2;
                                    Toast.makeText(mContext, strLowPower, Toast.LENGTH_SHORT).show();
                                    transferDialog.showView(ServerDialTransferDialog.ViewState.LOW_POWER);
                                    isStartTransmitting = false;
                                } else {
                                    enterUiMode();
                                }
                            }
                        });
                    }
                }
            });
        }
    };

    private boolean isProgress100 = false;
    private boolean isStartTransmitting = false;

    /**
     * Makes sure the dial folder exists, then downloads url. Progress goes to mProgressListener,
     * and the body is written to f by writeResponseBodyToDisk; if that write fails, the partial
     * file is deleted and the network error view is shown.
     */
    public void downloadOad(String url, final File f) {
        Logger.t(TAG).i("=====>  downloadOad === " + url);
        createFile();
        Subscriber<Response<ResponseBody>> downloadSubscriber =
                new Subscriber<Response<ResponseBody>>() {
                    @Override
                    public void onCompleted() {
                        Logger.t(TAG).e("download ui,completed...");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Logger.t(TAG).e("download ui,err...");
                        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_NETWORK);
                        runOnUiThread(new Runnable() {

                            public void run() {
                                Toast.makeText(mContext, mStrNetWork, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    @Override
                    public void onNext(Response<ResponseBody> responseBody) {
                        Logger.t(TAG).e("download ui,writer...");
                        if (!writeResponseBodyToDisk(responseBody.body(), f)) {
                            f.delete();
                            runOnUiThread(() -> {
                                isStartTransmitting = false;
                                if (transferDialog != null) {
                                    transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_NETWORK);
                                }
                                Toast.makeText(mContext, mStrNetWork, Toast.LENGTH_SHORT).show();
                            });
                        }
                    }
                };
        Logger.t(TAG).e("downloadFile");
        HttpUtil.getInstance(BaseUtil.getAppVersion(mContext)).downloadFile(url, mProgressListener, downloadSubscriber);
    }


    private synchronized void onDownloadProgressChanged() {

    }

    /**
     * Resets the state to START so that the dialog button begins a transfer, and clears every
     * callback on mHandler, including the 30-second load timeout and any pending dismiss.
     */
    private void showDialog() {
        state = UpdateState.START;
        transferDialog.updateViewStartUpload();
        transferDialog.setTransferBtnEnable(true);
        mHandler.removeCallbacksAndMessages(null);
        transferDialog.showDialog();

    }


    /**
     * CRC16 of the binary being sent; initData replaces this starting value with the saved
     * LAST_CRC, and enterUiMode recalculates it.
     */
    int chekSum = 200;

    /**
     * Checks the conditions for a transfer and starts it. It needs mUiFilePath, set by
     * onItemClick, and the server info; if either is missing, it only clears isStartTransmitting.
     * Every early exit resets isStartTransmitting, so the flag stays false unless a transfer has
     * begun.
     */
    public void enterUiMode() {
        Logger.t(TAG).i("UpdateWatchUiActivity,mUiFilePath:" + mUiFilePath);
        if (mUiFilePath == null || TextUtils.isEmpty(mUiFilePath)) {
            isStartTransmitting = false;
            return;
        }
        Logger.t(TAG).i("UpdateWatchUiActivity:3.\u8fdb\u5165\u5347\u7ea7UI\u6a21\u5f0f,\u5168\u90e8\u64e6\u9664\u89815\u79d2");
        if (mUiDataServer == null) {
            isStartTransmitting = false;
            return;
        }
        HuitopUIUpdateHandler uiUpdateHandler;
        try {
            uiUpdateHandler = new HuitopUIUpdateHandler();
            Uri imgPath = Uri.fromFile(new File(mUiFilePath));
            // Reads the binary and records its length and CRC16, saving both so that the callback
            // branches can recover them; a read error shows the transfer error view.
            byte[] uiData = uiUpdateHandler.getBinByteArray(mContext, imgPath);
            mFileLength = uiData.length;
            chekSum = CrcUtil.getCrc16Data(uiData);
            SpUtil.saveInt(mContext, LAST_CRC, chekSum);
            SpUtil.saveLong(mContext, LAST_FILE_LENGTH, mFileLength);
        } catch (IOException e) {
            e.printStackTrace();
            isStartTransmitting = false;
            transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
            return;
        }
        int currentDeviceCrc = mUiDataServer.getImgCrcId();
        Logger.t(TAG).d("imgCrcId = " + currentDeviceCrc + " , chekSum = " + chekSum);
        //直接设置样式
        if (currentDeviceCrc == chekSum) {
            int packageIndex = mUiDataServer.getPackageIndex();
            ScreenStyleHanlder screenStyleHanlder = new ScreenStyleHanlder(mContext);
            screenStyleHanlder.settingScreenStyleServer(packageIndex);
            transferDialog.disMissDialog();
            for (int i = 0; i < mUiThemeList.size(); i++) {
                TUiTheme item = mUiThemeList.get(i);
                if (item.getCrc().equals(chekSum + "")) {
                    item.setCheck(true);
                } else {
                    item.setCheck(false);
                }
            }
            mAdapter.notifyDataSetChanged();
            isStartTransmitting = false;
            return;
        }

        // Files longer than the watch's sendable length are refused with a toast.
        if (mFileLength > dataCanSendLength) {
            Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
            isStartTransmitting = false;
            return;
        }

        // Reads a low-battery flag from preferences, which can block the transfer even after the
        // fresh battery read passed.
        if (isLowBattery()) {
            String strLowPower = isLowBattery1 + "," + isLowBattery2;
            Toast.makeText(mContext, strLowPower, Toast.LENGTH_SHORT).show();
            transferDialog.showView(ServerDialTransferDialog.ViewState.LOW_POWER);
            isStartTransmitting = false;
            return;
        }
        /*开启倒计时*/
        createCountdown(HuitopUIUpdateHandler.getExpectedTime((int) mFileLength) * 1000L);

        // This is 0 only for an empty file, since uiData.length was just assigned; the saved
        // length is used in that case.
        if (mFileLength == 0) {
            mFileLength = SpUtil.getLong(ServerDialNewActivity.this, LAST_FILE_LENGTH, 0);
        }

        // Sending the base info is the first transfer step; the reply is handled in the receiver's
        // battery_big_data_tarn branch.
        isStartTransmitting = true;
        mUiDataServer.setDataFileLength(mFileLength);
        Logger.t(TAG).i("UpdateWatchUiActivity:3.mBigDataBaseInfo=" + mUiDataServer.toString());
        mBigDataHandler.settingBigTranBaseInfoServer(mUiDataServer);
        // The dialog starts at zero progress in its uploading view; the progress broadcasts move
        // it forward.
        transferDialog.updateProgress(0, 0);
        transferDialog.updateViewUpLoading();
        transferDialog.showView(ServerDialTransferDialog.ViewState.TRANSFER);
    }

    /**
     * Merges one page of results into the grid. An empty page hides the list and shows the no-data
     * overlay. Otherwise, items carried over from the last page come first, then new items not in
     * the hidden list, each marked downloaded when its file exists. On pages before the last,
     * items that would leave a partial final row are moved to overList and shown with the next
     * page.
     */
    private void updateImageList(List<TUiTheme> uiThemeList) {
        if (uiThemeList == null || uiThemeList.isEmpty()) {
            vLoading.setVisibility(View.VISIBLE);
            stopImageAnimation();
            tvLoadingState.setText(R.string.nodata);
            ivHistory.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        } else {
            vLoading.setVisibility(View.GONE);
            ivHistory.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Read before the carried-over items are added, so it is true only for the first page.
        boolean isFirst = mUiThemeList.isEmpty();
        // Items trimmed from the previous page to keep full rows are put back first, ahead of this
        // page's items.
        mUiThemeList.addAll(overList);
        overList.clear();
        for (TUiTheme item : uiThemeList) {
            String file = item.getFileUrl();
            String filePath = getFileName(file);
            String completeFilePath = mFilePath + filePath;
            File loFile = new File(completeFilePath);
            // A file already in the dial folder counts as downloaded, so a tap on it skips the
            // download.
            if (loFile.exists()) {
                item.setProgress(100);
            }
            String crc = item.getCrc();
            boolean isInUnShowList = isInUnShowList(crc);
            if (isInUnShowList) {
                Logger.t(TAG).i("unshow crc:" + crc);
                continue;
            }
            if (isShowSelect) {
                item.setCheck(mUiDataServer != null && crc.equals(String.valueOf(mUiDataServer.getImgCrcId())));
            }
            mUiThemeList.add(item);
        }

        // The first item is copied into index 0, the slot taken by the header. Example: [A, B, C]
        // becomes [A, A, B, C].
        if (isFirst && !mUiThemeList.isEmpty()) {
            // 判断第一个是否需要添加，因为第一个是header
            List<TUiTheme> themeList = new ArrayList<>(mUiThemeList);
            mUiThemeList.clear();
            // 第一个是 header
            mUiThemeList.add(themeList.get(0));
            mUiThemeList.addAll(themeList);
        }
        if (currentThemePage.getPageCount() == currentThemePage.getPageIndex()) {
            // 最后一页， 因为已经最后一页了，所以是完全显示的
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            Logger.t(TAG).e("----> \u603b\u6570\u636e\u4e2a\u6570 = " + mUiThemeList.size());
            // 停止完成，  此时需要判断总数据是不是对齐了3的倍数
            // 因为headerView占一行的位置
            int size = mUiThemeList.size() - 1;
            Logger.t(TAG).e("----> \u771f\u5b9e\u663e\u793a\u7684\u6570\u636e\u4e2a\u6570 = " + size);
            int remainder = size % 3;
            Logger.t(TAG).e("----> \u591a\u4f59\u7684\u6570\u636e\u4e2a\u6570 = " + remainder);
            if (remainder != 0) {
                // 不是3的倍数，需要删除冗余的数据， 以免和下一页数据重复
                for (int i = 0; i < remainder; i++) {
                    TUiTheme theme = mUiThemeList.get(size - i);
                    Logger.t(TAG).e("----> \u591a\u4f59\u7684\u6570\u636e = " + theme);
                    overList.add(0, theme);
                }
            }
            // Removal uses each item's equals to find the moved items in the list.
            for (int i = 0; i < overList.size(); i++) {
                TUiTheme theme = overList.get(i);
                mUiThemeList.remove(theme);
            }
            Logger.t(TAG).e("----> \u79fb\u9664\u540e\u663e\u793a\u6570\u636e\u4e2a\u6570 = " + mUiThemeList.size());
            refreshLayout.finishLoadMore();
        }
        mAdapter.notifyDataSetChanged();
        // Set again on each page, with the same listener every time.
        mAdapter.setOnItemClickListener(this);
    }

    /**
     * Runs on every resume, so files downloaded and package changes made while the screen was away
     * show up. It re-reads the server info from preferences; hidden CRCs keep their download mark,
     * but their check flag is left unchanged.
     */
    private void updateList() {
        mUiDataServer = getServerUi();
        for (TUiTheme item : mUiThemeList) {
            String file = item.getFileUrl();
            String filePath = getFileName(file);
            String completeFilePath = mFilePath + filePath;
            File loFile = new File(completeFilePath);
            if (loFile.exists()) {
                item.setProgress(100);
            }
            String crc = item.getCrc();
            boolean isInUnShowList = isInUnShowList(crc);
            if (isInUnShowList) {
                continue;
            }
            if (isShowSelect) {
                item.setCheck(mUiDataServer != null && crc.equals(String.valueOf(mUiDataServer.getImgCrcId())));
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    private final List<TUiTheme> overList = new ArrayList<>();


    /**
     * Runs after a confirmed transfer. Unlike updateList, it uses the in-memory server info, whose
     * CRC was just set to chekSum, and sets the check flag on every item without the hidden-list
     * filter.
     */
    private void refreshData() {
        for (TUiTheme item : mUiThemeList) {
            String file = item.getFileUrl();
            String filePath = getFileName(file);
            String completeFilePath = mFilePath + filePath;
            File loFile = new File(completeFilePath);
            if (loFile.exists()) {
                item.setProgress(100);
            }
            String crc = item.getCrc();
            item.setCheck(mUiDataServer != null && crc.equals(String.valueOf(mUiDataServer.getImgCrcId())));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Exact string match of the CRC against each hidden id, scanning until the first match.
     */
    private boolean isInUnShowList(String crc) {
        if (mUnshowList.isEmpty()) {
            return false;
        }
        boolean isInUnshowList = false;
        for (String id : mUnshowList) {
            if (crc.equals(id)) {
                isInUnshowList = true;
                break;
            }
        }
        return isInUnshowList;
    }

    /**
     * Returns the last segment after '/'. For example, ".../faces/a1.bin" gives "a1.bin", and a
     * URL with no slash is returned whole. "ui.bin" is returned only when split yields nothing,
     * which happens for a string made only of slashes; an empty URL gives an empty name.
     */
    private String getFileName(String file) {
        String[] split = file.split("/");

        if (split.length > 0) {
            return split[split.length - 1];
        }

        return "ui.bin";
    }


    /**
     * Decides what the dialog's button does in onItemClick: START begins a transfer, and
     * FINISH_FAIL or FINISH_SUCCESS closes the dialog.
     */
    enum UpdateState {
        START,
        LOADING,
        FINISH_FAIL,
        FINISH_SUCCESS
    }

    UpdateState state = UpdateState.START;

    /**
     * Handles the local broadcasts that carry each step of a transfer; LocalBroadcastManager
     * delivers them on the main thread. The branches share chekSum, mFileLength, state and
     * isStartTransmitting with enterUiMode, and the action names must match getFilter.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getAction();
            if (TextUtils.isEmpty(type)) {
                return;
            }
            switch (type) {
                case "battery_big_data_tarn":
                    byte[] bleCmd = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:\u8fd4\u56de\u8bbe\u5907\u7684byte=" + ConvertHelper.byte2HexForShow(bleCmd));
                    if (bleCmd == null) {
                        return;
                    }
                    // Byte 1 gives the kind of reply; 0x01 answers the base-info request sent by
                    // enterUiMode.
                    if (bleCmd[1] == 0x01) {
                        //进入开始接收数据响应
                        mBigDataHandler.handleBigTranBaseInfo(bleCmd);
                        // Only when the handler reports that the watch entered update mode is the
                        // file streamed with startUI, using the shape type chosen in initData.
                        if (mBigDataHandler.isEnterUiModle()) {
                            isStartTransmitting = true;
                            Logger.t(TAG).i("\u8fdb\u5165UI\u5347\u7ea7\u72b6\u6001\u6210\u529f:" + mUiFilePath);
                            try {
                                File file = new File(mUiFilePath);
                                Uri imgPath = Uri.fromFile(file);
                                mBigDataHandler.startUI(imgPath, true, watchUIType, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            state = UpdateState.FINISH_FAIL;
                            isStartTransmitting = false;
                            if (ZalteViaApplication.isRecodeDialTransfer) {
                                HBLogger.dailTransferLog("\u8fdb\u5165UI\u5347\u7ea7\u72b6\u6001\u5931\u8d25");
                            }
                            transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                            Logger.t(TAG).i("\u8fdb\u5165UI\u5347\u7ea7\u72b6\u6001\u5931\u8d25");
                            // Byte 3 selects the message: 0x03 shows the low-battery text, 0x04 is
                            // only logged, and any other value shows the generic failure toast.
                            if (bleCmd[3] == 0x03) {
                                String lowPower = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, lowPower, Toast.LENGTH_SHORT).show();
                            } else if (bleCmd[3] == 0x04) {
                                Logger.t(TAG).i("\u8bbe\u5907\u4e3b\u52a8\u4e0a\u62a5,\u68c0\u6d4b\u5230\u5f02\u5e38");
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (bleCmd[1] == 3) {
                        //回复返回结果设置的错误码
                        isStartTransmitting = false;
                        mBigDataHandler.handleBigTranBaseInfo(bleCmd);
                        // Byte 17 is the low half and byte 18 the high half: 0x34 and 0x12 give
                        // 0x1234 = 4660. The masks stop negative bytes from sign-extending, and
                        // the value is only logged.
                        int crc1 = bleCmd[17] & 0xff;
                        int crc2 = ((bleCmd[18] << 8) & 0xff00);
                        int backCrc = crc2 | crc1;
                        Logger.t(TAG).i("backCrc:" + backCrc);
                    }
                    break;
                case "big_data_content_progress":
                    isStartTransmitting = true;
                    int currentBlock = intent.getIntExtra("current_block", 0);
                    int allBlock = intent.getIntExtra("all_block", 0);
                    // Integer percentage of blocks sent; for example, 3 of 50 blocks gives 6.
                    int percent = (currentBlock * 100 / allBlock);
                    // The time from 1% to 6% covers 5% of the blocks, so the whole run takes about
                    // 20 times that. When there are fewer than 100 blocks, the 1% or 6% step can
                    // be skipped, and the estimate is never made.
                    if (percent == 1) {
                        systemcurrent_1 = System.currentTimeMillis();
                        systemcurrent_6 = 0;
                    } else if (percent == 6) {
                        if (systemcurrent_6 == 0) {
                            systemcurrent_6 = System.currentTimeMillis();
                            // Example: 1% at 0 s and 6% at 6 s → 120000 ms, which is within five
                            // minutes, so it gets 50% slack and becomes a 180000 ms countdown.
                            // Longer estimates are used as they are.
                            long time_second = (systemcurrent_6 - systemcurrent_1) * 20;
                            Logger.t(TAG).i("systemcurrent_6:" + systemcurrent_6);
                            Logger.t(TAG).i("systemcurrent_1:" + systemcurrent_1);
                            Logger.t(TAG).i("time_second:" + time_second);
                            if (time_second <= 300000) {//5分钟之内
                                time_second = (long) (time_second * 1.5);
                            }
                            createCountdown(time_second);
                        }
                    }
                    // The dialog is reopened in the transfer view if it was cleared or dismissed,
                    // so progress stays visible.
                    if (transferDialog == null) {
                        transferDialog = new ServerDialTransferDialog(mContext);
                    }
                    if (!transferDialog.isShowing()) {
                        transferDialog.showDebugDialog(ServerDialTransferDialog.ViewState.TRANSFER);
                        transferDialog.setImageViewUrl(lastDialFaceUrl);
                    }

                    // Clearing both the message and every pending runnable, then posting a new
                    // one, restarts the 15-second window on each progress event.
                    timeOutCheckHandler.removeMessages(1115);
                    timeOutCheckHandler.removeCallbacksAndMessages(null);
                    //超过15s没有回调则认为超时了
                    transferDialog.updateProgress(currentBlock, allBlock);
                    timeOutCheckHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            timeOutCheckHandler.sendEmptyMessage(1115);
                        }
                    }, 15 * 1000);
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("\u5185\u5bb9\u4f20\u9001\u7ed3\u675f-\u53d1\u900102---->\u6570\u636e\u53d1\u9001\u5b8c\u6210\uff0c\u5f00\u59cb\u53d1\u9001\u6570\u636e\u53d1\u9001\u5b8c\u6210\u547d\u4ee4\u5230\u8bbe\u5907\u3002");
                    // All data is sent, so the watchdog stops before the end command goes out.
                    if (timeOutCheckHandler != null) {
                        timeOutCheckHandler.removeMessages(1115);
                        timeOutCheckHandler.removeCallbacksAndMessages(null);
                    }
                    mBigDataHandler.huiTopSettingEndData();
                    isStartTransmitting = false;
                    break;

                // The transfer stalled; the attempt is marked failed and the error view is shown.
                case "update_ui_send_block":
                    Logger.t(TAG).i("\u8868\u76d8\u5185\u5bb9\u4f20\u9001\u8d85\u65f6\u4e86\uff1a60 * 1000");
                    state = UpdateState.FINISH_FAIL;
                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog("\u5185\u5bb9\u4f20\u9001\u8d85\u65f6\u4e2d\u65ad");
                    }
                    isStartTransmitting = false;
                    transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);

                    break;
                case "update_ui_callback_02":
                    Logger.t(TAG).i("\u53d1\u9001\u7ed3\u675f\u56de\u8c03-02:" + chekSum + " , \u8bbe\u5907\u6536\u5230\u53d1\u9001\u547d\u4ee4\u5b8c\u6210\uff0c\u5f00\u59cb\u53d1\u9001crc\u5230\u8bbe\u5907\u8fdb\u884c\u6821\u9a8c");
                    // Sends the CRC computed in enterUiMode, or restored in initData, for the
                    // watch to check.
                    mBigDataHandler.huiTopSettingCheckSum(chekSum);
                    break;
                case "UPDATE_UI_CALLBACK_01":
                    Logger.t(TAG).i("UI\u64e6\u9664\u7ed3\u675f\u4e86\u56de\u8c03-01");

                    break;
                case "UPDATE_UI_CALLBACK_03":
                    byte[] cmdBle = intent.getByteArrayExtra("ble_cmd");
                    // Byte 1 is the low half and byte 2 the high half of the watch's CRC: 0xCD and
                    // 0xAB give 0xABCD = 43981.
                    int temp = cmdBle[2] << 8 & 0xff00;

                    int temp2 = cmdBle[1] & 0xff;
                    int backCrc = temp2 | temp;
                    Logger.t(TAG).i("\u53d1\u9001\u7ed3\u675f\u56de\u8c03-03:" + ConvertHelper.byte2HexForShow(cmdBle) + ",backCrc=" + backCrc + ",chekSum=" + chekSum + " , \u624b\u8868\u6536\u5230crc\u6821\u9a8c\u540e\u8fd4\u56de\u624b\u8868crc");

                    if (ZalteViaApplication.isRecodeDialTransfer) {
                        HBLogger.dailTransferLog("\u672c\u5730crc = " + chekSum + " \u8bbe\u5907crc = " + backCrc);
                    }

                    if (backCrc == chekSum) {
                        if (ZalteViaApplication.isRecodeDialTransfer) {
                            HBLogger.dailTransferLog(" \u300b\u300b\u300b\u300bcrc\u4e00\u81f4\uff0c\u8868\u76d8\u4f20\u8f93\u6210\u529f\u300a\u300a\u300a\u300a ");
                        }
                        // Recording the new CRC in memory lets refreshData check the new face, and
                        // lets a repeat tap on it take the no-transfer path in enterUiMode.
                        mUiDataServer.setImgCrcId(chekSum);
                        state = UpdateState.FINISH_SUCCESS;
                        mBigDataHandler.readBigTranBaseInfoServer();
                        transferDialog.updateViewUpLoadFinish();
                        saveOrUpdateServerHistoryDialFace();
                        refreshData();
                        transferDialog.onTransferComplete();
                        // The dialog closes after a 100 ms delay, following onTransferComplete.
                        mHandler.postDelayed(() -> transferDialog.disMissDialog(), 100);
                        // Toasts are skipped while the app is in the background.
                        if (!ZalteViaApplication.isBackground) {
                            Toast.makeText(mContext, mStrUploadSuccess, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (ZalteViaApplication.isRecodeDialTransfer) {
                            HBLogger.dailTransferLog(" \u300a\u300a\u300a\u300acrc\u4e0d\u540c\uff0c\u8868\u76d8\u4f20\u8f93\u5931\u8d25\u300b\u300b\u300b\u300b ");
                        }
                        state = UpdateState.FINISH_FAIL;
                        Logger.t(TAG).e("UpdateWatchUiActivity:CRC\u6821\u9a8c\u5931\u8d25");
                        if (!ZalteViaApplication.isBackground) {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        }
                        // On a CRC mismatch, the screen style is reset to index 0.
                        new ScreenStyleHanlder(mContext).settingScreenStyle(0);
                        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                    }
                    isStartTransmitting = false;
                    // Success and failure both end the transfer, so the countdown stops either
                    // way.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    break;

                case "update_ui_callback_05":
                    Logger.t(TAG).i("\u7247\u5916flash\u6709\u56de\u8c03-05");
                    // Falls back to the saved length when this instance has no length yet.
                    if (mFileLength == 0) {
                        mFileLength = SpUtil.getLong(mContext, LAST_FILE_LENGTH, 0);
                    }
                    // Clears the watch's storage at the receive address for the file length.
                    mBigDataHandler.huiTopSettingClearData((int) dataReceiveAddress, mFileLength);

                    break;
                // Any of the three disconnect actions ends the transfer; with the dialog open, it
                // shows the disconnect error, otherwise the screen closes.
                case "bbc_disconnected_device_success":
                case "disconnected_device_code_257":
                case "disconnected_device_code_133":
                    isStartTransmitting = false;
                    timeOutCheckHandler.removeCallbacksAndMessages(null);
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_DISCONNECT);
                    } else {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Times in ms at the 1% and 6% progress marks; a value of 0 at the 6% mark means the estimate
     * has not been made yet.
     */
    long systemcurrent_1 = 0;
    long systemcurrent_6 = 0;

    private void registerBroadcast() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Every action here has a case in mCountDownBroadcaster; an action added to one must be added
     * to the other.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("battery_big_data_tarn");
        intentFilter.addAction("big_data_content_progress");
        intentFilter.addAction("update_ui_callback_05");
        intentFilter.addAction("UPDATE_UI_CALLBACK_01");
        intentFilter.addAction("update_ui_data_send_finish");
        intentFilter.addAction("update_ui_callback_02");
        intentFilter.addAction("update_ui_send_block");
        intentFilter.addAction("UPDATE_UI_CALLBACK_03");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("disconnected_device_code_257");
        intentFilter.addAction("disconnected_device_code_133");
        return intentFilter;
    }

    /**
     * 注销广播接收器
     */
    public void unregisterBroadcast() {
        // Must pair with registerBroadcast, since the receiver holds the activity.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).e("================>-onResume-<================");

        // Light status bar colour with dark icons on every resume, because the window settings may
        // have been changed elsewhere.
        BaseUtil.setWindowStatusColorLight(this, Color.parseColor("#F0F0F3"));
        setLightStatusBar(this, true);
        // Picks up downloads and package changes made while the screen was hidden.
        updateList();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        Logger.t(TAG).e("================>-onDestroy-<================");
        // Timers and handlers are cleared before the receiver goes, so that no queued step touches
        // the dialog after it is dismissed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        timeOutCheckHandler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.disMissDialog();
            transferDialog = null;
        }
        unregisterBroadcast();
        super.onDestroy();
    }


    /**
     * Copies the body to the file in 4 KB chunks until read returns -1, then flushes. An
     * IOException while copying returns false. A failure while closing is caught by the outer
     * handler and also gives false, even after the inner try has returned true.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            try {
                byte[] fileReader = new byte[4096];
                body.contentLength();

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                return true;
            } catch (IOException e) {
                Logger.t(TAG).e("file download,err: " + e.getMessage());
                return false;
            } finally {
                // Both streams are closed whether the copy ends normally or with an error.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Reached only when closing a stream throws.
            Logger.t(TAG).e("file download,IOException,err: " + e.getMessage());
            return false;
        }
    }

    /**
     * mkdir creates only the last folder, so the pack-files folder must already exist; the result
     * is not checked.
     */
    private void createFile() {
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }


    /**
     * Preview URL of the last tapped face, saved in preferences and restored in initData, so a
     * dialog rebuilt during a transfer can show its image.
     */
    private String lastDialFaceUrl = "";

    @Override
    public void onItemClick(View view, final TUiTheme tUiTheme, int position) {
        // The item is looked up by position in mUiThemeList.
        final TUiTheme item = mUiThemeList.get(position);
        onProgressUiTheme = mUiThemeList.get(position);
        // The position is saved so that the history save can find the item if onProgressUiTheme is
        // null.
        SpUtil.saveInt(mContext, LAST_SELECT_UI_POSITION, position);
        String fileUrl = item.getFileUrl();
        String previewUrl = item.getPreviewUrl();
        String fileName = getFileName(fileUrl);
        Logger.t(TAG).i("UpdateWatchUiActivity:fileName->" + fileName);
        // The download target and the file that enterUiMode reads are the same path, made from the
        // dial folder and the URL's last segment.
        mUiFilePath = mFilePath + fileName;
        lastDialFaceUrl = previewUrl;
        transferDialog.setImageViewUrl(previewUrl);
        transferDialog.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.t(TAG).i("=====>>>>>state = " + state);
                switch (state) {
                    case START:
                        // Connection state is read from a preferences flag; with no connection,
                        // the dialog stays open and nothing starts.
                        if (!isConnected()) {
                            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Application-wide flag marking a face update in progress; the FINISH_*
                        // cases clear it.
                        ZalteViaApplication.isUpdatingUI = true;
                        File f = new File(mUiFilePath);
                        Logger.t(TAG).i("onClick=====>>>>>Progress = " + item.getProgress());
                        // A face not yet downloaded is fetched first, and mProgressListener
                        // continues at 100%; a downloaded face goes straight to the battery read.
                        if (item.getProgress() != 100) {
                            transferDialog.setCanceledOnTouchOutside(true);
                            downloadOad(fileUrl, f);
                        } else {
                            Logger.t(TAG).i("onClick=====>>>>>Progress = " + item.getProgress() + "  readBattery");
                            BatteryReadManager.Companion.getInstance().readBattery(new BatteryReadManager.OnBatteryReadListener() {
                                @Override
                                public void onBatteryLevelRead(BatteryReadManager.BatteryBean bean) {
                                    if (bean.isLowPower()) {
                                        String strLowPower = isLowBattery1 + "," + isLowBattery2;
                                        Toast.makeText(mContext, strLowPower, Toast.LENGTH_SHORT).show();
                                        transferDialog.showView(ServerDialTransferDialog.ViewState.LOW_POWER);
                                        isStartTransmitting = false;
                                    } else {
                                        enterUiMode();
                                    }
                                }
                            });
                        }
                        break;
                    // After a finished attempt, the button only closes the dialog.
                    case FINISH_FAIL:
                    case FINISH_SUCCESS:
                        transferDialog.disMissDialog();
                        ZalteViaApplication.isUpdatingUI = false;
                        break;
                    default:
                        break;
                }
            }
        });
        // Resets the state to START and opens the dialog for this item.
        showDialog();
    }

    /**
     * Reads a low-battery flag from preferences, default false.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Reads a connection flag from preferences, default false.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(this, "ble_is_connect_device_success", false);
    }

    /***
     * 倒计时
     */
    private void createCountdown(long time) {
        // Any running countdown is cancelled first, so only one ticks.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: 125000 ms remaining → 125 s → 2 minutes and 5 seconds; the tick also
                // recreates the dialog if it was cleared.
                int myTime = (int) (millisUntilFinished / 1000);
                int minute = myTime / 60;
                String minuteStr = mStrMinute;
                int second = myTime % 60;
                String secondStr = mStrSecond;
                if (transferDialog == null) {
                    transferDialog = new ServerDialTransferDialog(ServerDialNewActivity.this);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();
    }

    /***
     * 插入数据库，去重
     */
    private void saveOrUpdateServerHistoryDialFace() {
        // Runs on a pool thread so that the database write stays off the main thread.
        HBThreadPools.getInstance().execute(() -> {
            String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
            // If onProgressUiTheme is null, the item is recovered from the saved list position.
            if (onProgressUiTheme == null) {
                int position = SpUtil.getInt(mContext, LAST_SELECT_UI_POSITION, 0);
                onProgressUiTheme = mUiThemeList.get(position);
            }
            String crc = onProgressUiTheme.getCrc();
            String binProtocol = onProgressUiTheme.getBinProtocol();
            String dialShape = onProgressUiTheme.getDialShape();
            String previewUrl = onProgressUiTheme.getPreviewUrl();
            String fileUrl = onProgressUiTheme.getFileUrl();
            String fileName = getFileName(fileUrl);
            String filePathName = mFilePath + fileName;
            // The record holds the last connected watch address, the face's CRC, protocol, shape,
            // both URLs and the local file path and name.
            ServerHistoryDialFace serverHistoryDialFace = new ServerHistoryDialFace(mac, crc, binProtocol, dialShape, fileUrl, previewUrl, filePathName, fileName);
            SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(serverHistoryDialFace);

            // Refreshed after the save so that isHaveDBData reflects the new row.
            isHaveDBData = SqlHelperUtil.getInstance().hasHistoryServerDial();
        });
    }

    /**
     * Returns false because the window-insets listener in initData already pads the root view by
     * the navigation bar height.
     */
    @Override
    public boolean isNeedPaddingNavigationBar() {
        return false;
    }
}
