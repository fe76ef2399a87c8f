/*
 * Shows a paged three-column grid of watch faces fetched from a server for the connected watch's
 * dial shape, and installs the face the user picks. initData reads the device's dial config from
 * SharedPreferences, picks a local download folder and asks for page 1; scrolling to the end asks
 * for the next page, and updateImageList merges each page into the static mUiThemeList that the
 * adapter displays. A click opens ServerDialTransferDialog, whose button checks the battery,
 * downloads the file if it is not yet stored locally, then deletes every existing server dial from
 * the watch file system one by one before inserting the new one. After a successful insert the
 * list, the check marks and the history database are refreshed. The app-wide
 * ZalteViaApplication.isUpdatingUI flag is raised while a transfer runs and cleared on every end
 * path and in onDestroy.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jieli.jl_lansanix.interfaces.OnFatFileProgressListener;
import com.jieli.jl_lansanix.model.FatFile;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.callback.OnDownLoadProgressListener;
import com.evmero.zaltevia.adapter.DialFaceAdapter;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.ServerDialConfig;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.bean.TUIThemePage;
import com.evmero.zaltevia.httputil.bean.TUiTheme;
import com.evmero.zaltevia.j_l.dial.WatchManager;
import com.evmero.zaltevia.j_l.dial.fattask.FatInsertWatchTask;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.HttpCache;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.ServerDialTransferDialog;
import com.evmero.zaltevia.view.ServerDialTransferDialog.ViewState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Receives grid clicks through DialFaceAdapter.OnItemClickListener; the adapter is given this
 * activity in updateImageList, so clicks only arrive once a non-empty page has been shown.
 */
public class ServerJLDialNewActivity extends BaseActivity implements DialFaceAdapter.OnItemClickListener {
    private static final String TAG = "ServerJLDialNewActivity";
    /**
     * Captured in the field initializer, so it is the activity itself and is valid for the whole
     * instance.
     */
    private final Context mContext = this;
    @BindString(R.string.oad_button)
    String mStrStartUpload;
    @BindString(R.string.command_setting_success)
    String mStrUploadSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.command_network_err)
    String mStrNetWork;
    @BindString(R.string.ai_ui_not_finish)
    String mStrNotFinishUpload;
    @BindString(R.string.ai_dial_market_loading_faild)
    String mStrWatchUILoadFail;
    @BindString(R.string.ai_ui_loading)
    String mStrWatchUILoading;
    @BindString(R.string.ai_ui_time_surplus)
    String mStrSurplusTime;
    @BindString(R.string.count_down_minute)
    String mStrMinute;
    @BindString(R.string.count_down_seconds)
    String mStrSecond;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindView(R.id.btn2Top)
    ImageView btn2Top;
    @BindView(R.id.btnReload)
    Button btnReload;
    @BindView(R.id.ivLoading)
    ImageView ivLoading;
    @BindView(R.id.tvLoadingState)
    TextView tvLoadingState;
    @BindView(R.id.clLoading)
    View vLoading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ivHistory)
    ImageView ivHistory;
    @BindView(R.id.titleLayout)
    View titleLayout;
    /**
     * Local path of the dial file last chosen, built from mFilePath plus the URL's last segment in
     * onItemClick and afterGetBattery, and handed to deleteOldDialAndUpdate by startTransfer.
     */
    public String mUiFilePath = null;
    private DialFaceAdapter mAdapter;
    private View mHeaderView;
    @BindView(R.id.rvDialFaces)
    RecyclerView rvDialFaces;
    private ServerDialTransferDialog transferDialog;
    /**
     * Starts as the base watch-dial folder and becomes that folder plus dialDirName and a
     * separator in initData; every downloaded file name is appended to it.
     */
    String mFilePath = "";
    /**
     * CRC values, stored as strings, of faces to hide; updateImageList compares each theme's
     * getCrc() against these by exact string match.
     */
    List<String> mUnshowList = new ArrayList<>();
    int[] exitsWatchIds;
    /**
     * Main-looper handler that carries the 30 second loading timeout (mRunnable) and the delayed
     * transfer steps; showDialog clears every callback on it.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Overwritten by getServerUi from the "select_package" extra, with 1 as the default.
     */
    int selectPackage = 1;

    // form factor (ui type)
    int customUIType = 0;

    /**
     * Config entry whose package index matches selectPackage; when it is null no page is requested
     * and only the loading timeout changes the screen.
     */
    UIDataServer mUiDataServer;
    /**
     * 蓝牙地址，这里是下一包的起始地址
     */
    long dataReceiveAddress;


    /**
     * 可以写入的大小（单位byte），这个大小是当前批次，下次改变
     */
    long dataCanSendLength;

    /**
     * Looked up from the dial shape cast to a byte when a config entry exists.
     */
    ServerDialConfig serverDialConfig;

    String dialDirName = "dial";// 表盘文件夹名称

    /**
     * Default shape type, replaced through getFormShape whenever a config entry is loaded or
     * reloaded.
     */
    EWatchUIType watchUIType = EWatchUIType.ROUND_240;
    /**
     * Reset to START each time the dialog opens; afterGetBattery branches on it to decide between
     * starting a transfer and closing the dialog.
     */
    UpdateState state = UpdateState.START;
    /**
     * One-based page last requested. Load-more increments it before asking, and a failed request
     * decrements it again so the next load-more retries the same page.
     */
    private int currentPageIndex = 0;
    /**
     * Sent as pageSize; 24 divides evenly into the three grid columns.
     */
    public final static int PAGE_SIZE = 24;
    /**
     * Last page response; its pageIndex and pageCount decide whether load-more is marked as
     * finished.
     */
    TUIThemePage currentThemePage;
    /**
     * Static list shared with the adapter by reference, so adding or removing here plus
     * notifyDataSetChanged redraws the grid. It outlives the activity instance, which is why
     * initData clears it first.
     */
    public static List<TUiTheme> mUiThemeList = new ArrayList<>();

    /**
     * Theme whose download progress is drawn on its grid cell and whose data is written to the
     * history table after a successful install.
     */
    TUiTheme onProgressUiTheme;

    private String currentDialName = "";
    /**
     * Written from a pool thread in initData and saveOrUpdateServerHistoryDialFace, hence
     * volatile.
     */
    private volatile boolean isHaveDBData = false;
    /**
     * Counts title taps; showDialDialog receives its value modulo 7 before incrementing it.
     */
    int titleClickCount = 0;

    private volatile boolean isSqlActionDone = false;
    boolean isShowSelect;

    /**
     * Themes held back from the end of a non-final page so the cells after index 0 fill whole rows
     * of three; the next updateImageList call puts them back in front of the new page.
     */
    private final List<TUiTheme> overList = new ArrayList<>();

    /**
     * Theme picked in onItemClick; afterGetBattery reads its URL and progress.
     */
    private TUiTheme currentClickDial = null;

    @Override
    public View initVew() {
        // Inflated without a parent; BaseActivity is expected to attach the returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_server_dial_new, null);
    }

    @Override
    public void initData() {
        // The list is static, so entries from an earlier instance would otherwise reappear.
        mUiThemeList.clear();

        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_header, null);
        currentDialName = JLWatchFaceManager.getInstance().getCurrentServerDialName();
        Logger.t(TAG).i("当前的服务器表盘名称 = " + currentDialName);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);// 是否在列表滑动到底部时自动加载更多
        refreshLayout.setFooterTriggerRate(0.01f); // 加载时距离底部的一个距离
        // The history check runs on a pool thread; the volatile field is the only hand-off back to
        // the UI.
        HBThreadPools.getInstance().execute(() -> isHaveDBData = SqlHelperUtil.getInstance().hasHistoryServerDial());
        // Makes sure the watch file system listing is available before any delete or insert is
        // attempted.
        initDialData();

        mFilePath = new FileUtilQ(mContext).getWatchDialLocalPath();

        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        // Watch ids the caller already has; they join mUnshowList below as decimal strings.
        exitsWatchIds = intent.getIntArrayExtra("exits_watchid");
        isShowSelect = intent.getBooleanExtra("is_show_select", false);
        customUIType = intent.getIntExtra("customUIType", 0);

        Logger.t(TAG).d("=============== dialDirName =>>>>>" + dialDirName);

        // The adapter receives the same list object, so later edits here appear after
        // notifyDataSetChanged.
        mAdapter = new DialFaceAdapter(ServerJLDialNewActivity.this, mUiThemeList);
        rvDialFaces.setAdapter(mAdapter);
        mAdapter.setHeaderView(mHeaderView);

        // 设置为3列
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rvDialFaces.setLayoutManager(manager);
        // 设置footer和header占满1行
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and position size+1 is the footer; both span all three
                // columns. For example, with 10 entries position 11 fills a whole row and
                // positions 1 to 10 take one cell each.
                return (position == mUiThemeList.size() + 1 || position == 0) ? manager.getSpanCount() : 1;
            }
        });

        mUiDataServer = getServerUi();
        Logger.t(TAG).d("mUiDataServer = " + mUiDataServer);
        // -1 stands for "no current package", so no package's CRC is kept visible in the loop
        // below.
        int currentImgCrcId = -1;
        if (mUiDataServer != null) {
            currentImgCrcId = mUiDataServer.getImgCrcId();
        }
        // With no custom type and a config present the folder name comes from the dial shape, for
        // example shape 7 gives "ServerDial_7"; otherwise it is the name of the EWatchUIType for
        // customUIType.
        if (customUIType == 0 && mUiDataServer != null) {
            dialDirName = "ServerDial_" + mUiDataServer.getDeviceDialShape();
        } else {
            EWatchUIType deviceUIType = EWatchUIType.getEWatchUIType(customUIType);
            dialDirName = deviceUIType.getName();
        }

        // mkdirs creates any missing parent folders as well as the dial folder itself.
        mFilePath = mFilePath + dialDirName + File.separator;
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdirs();
        }

        if (exitsWatchIds != null && exitsWatchIds.length > 0) {
            for (int watchId : exitsWatchIds) {
                mUnshowList.add(String.valueOf(watchId));
            }
        }

        // Faces of every other package on the device are hidden. For example, with packages whose
        // imgCrcId are 11 and 22 and a current package of 11, only "22" is added to the list.
        List<UIDataServer> serverUIList = getServerUIList();
        if (serverUIList != null && !serverUIList.isEmpty()) {
            for (UIDataServer uiDataServer : serverUIList) {
                int imgCrcId = uiDataServer.getImgCrcId();
                if (imgCrcId != currentImgCrcId) {
                    mUnshowList.add(String.valueOf(imgCrcId));
                }

            }
        }

        transferDialog = new ServerDialTransferDialog(ServerJLDialNewActivity.this);

        // Starts the spinner and the 30 second timeout that swaps it for the failure view if no
        // page arrives.
        startImageAnimation();

        // Shape, send limits and page 1 are only loaded when a config entry was found.
        if (mUiDataServer != null) { // 服务器表盘信息
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();
            int dialShape = mUiDataServer.getDeviceDialShape();
            watchUIType = getFormShape(dialShape);
            serverDialConfig = ServerDialConfig.getServerDialConfigByServerFlag((byte) dialShape);
            currentPageIndex = 1; // 初始默认获取第一页
            getServerDialWithPager(mUiDataServer, currentPageIndex); // 获取更多表盘数据
        }
        initListener();

        btnReload.setBackgroundResource(TintImgUtils.Companion.getInstance().isGreenTheme() ?
                R.drawable.btn_square_fill_them1 : R.drawable.btn_square_fill);
        // 美化按钮
        TintImgUtils.Companion.getInstance().tintAppThemeColor(btn2Top, R.drawable.btn_2_top);
        // Title taps, registered through runOnDebugUIThread, step showDialDialog through states 0
        // to 6 in turn.
        runOnDebugUIThread(() -> findViewById(R.id.tvTitle).setOnClickListener(v -> {
            showDialDialog(titleClickCount % 7);
        }));
        findViewById(R.id.tvTitle).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                UIDataServer serverUi = getServerUi();
                if (serverUi != null) {
                    // Shows the send limit both in bytes and in whole KB through byte2KB.
                    Toast.makeText(mContext, "可以发送表盘的长度：" + serverUi.getDataCanSendLength() + "b ，" + byte2KB(serverUi.getDataCanSendLength()), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mContext, "暂未设备服务器表盘配置信息", Toast.LENGTH_LONG).show();
                }

                // Returning false leaves the long press unconsumed, so a click listener on the
                // title can still fire when the finger lifts.
                return false;
            }
        });
        paddingStatusBarHeight2TitleLayoutForAndroid15(titleLayout);
    }

    /**
     * Integer division drops the remainder, so 250000 bytes reads as "244KB".
     */
    private String byte2KB(int len) {
        return len / 1024 + "KB";
    }

    private void showDialDialog(int state) {
        // The counter moves on before the switch, so the next tap shows the next state.
        titleClickCount++;
        switch (state) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                vLoading.setVisibility(View.INVISIBLE);
                // States 0 to 4 are used directly as ViewState ordinals; a fresh dialog is built
                // each time so no earlier debug view carries over.
                ViewState viewState = ViewState.values()[state];
                if (transferDialog != null && transferDialog.isShowing()) {
                    transferDialog.disMissDialog();
                }
                transferDialog = new ServerDialTransferDialog(ServerJLDialNewActivity.this);
                transferDialog.setCanceledOnTouchOutside(true);
                transferDialog.showDebugDialog(viewState);
                break;
            // 5 shows the loading overlay with a running spinner, 6 shows it in the failure state
            // with the reload button.
            case 5:
                vLoading.setVisibility(View.VISIBLE);
                startImageAnimation();
                break;
            case 6:
                vLoading.setVisibility(View.VISIBLE);
                stopImageAnimation();
                break;
        }
    }

    public boolean isShowLoading() {
        // True while the full-screen loading overlay is visible, which blocks load-more and the
        // scroll-to-top button.
        return vLoading.getVisibility() == View.VISIBLE;
    }

    private void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Ignored while the overlay is up, since the first page has not arrived yet.
            if (isShowLoading()) return; // 当前的页面正在加载中，不处理加载更多
            currentPageIndex++;
            Logger.t(TAG).e("-onLoadMore- 下一页currentPageIndex = " + currentPageIndex);
            Logger.t(TAG).e("-onLoadMore- 当前Page：currentThemePage = " + currentThemePage);
            // When the page just shown was the last one, load-more is closed instead of asking for
            // a page beyond pageCount.
            if (currentThemePage != null && currentThemePage.getPageIndex() == currentThemePage.getPageCount()) {
                refreshLayout.setNoMoreData(true);
            } else {
                getServerDialWithPager(mUiDataServer, currentPageIndex); // 获取更多表盘数据
            }
        });
        ivHistory.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, ServerJLHistoryDialActivity.class);
            startActivity(intent);
        });
        // 置顶
        btn2Top.setOnClickListener(v -> rvDialFaces.smoothScrollToPosition(0));
        // Shows the scroll-to-top button once scrolling stops anywhere but the top, and hides it
        // while the user drags or flings and when the list rests at the very top.
        rvDialFaces.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (isShowLoading()) return;
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {// 拖动中
                    showOrDismissAnimation(false);
                } else if (newState == RecyclerView.SCROLL_STATE_SETTLING) {// 惯性滑铲
                    showOrDismissAnimation(false);
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {// 停止滚动
                    // canScrollVertically(1) is false at the bottom and canScrollVertically(-1) is
                    // false at the top.
                    if (!rvDialFaces.canScrollVertically(1)) {
                        Logger.t("ServerJLDialNewActivity-RV").e("-onScrollStateChanged-  到达底部");
                        showOrDismissAnimation(true);
                    } else {
                        if (!rvDialFaces.canScrollVertically(-1)) {
                            Logger.t("ServerJLDialNewActivity-RV").e("-onScrollStateChanged-  到达顶部");
                            showOrDismissAnimation(false);
                        } else {
                            // 中间区域显示
                            showOrDismissAnimation(true);
                        }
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
     * Slides the button in from one own-width to the right, or out to the right. Its visibility
     * only changes when the animation ends, because fillAfter is false and the view would
     * otherwise jump back.
     */
    private void showOrDismissAnimation(boolean isShow) {
        if (isShow) {
            // 已经是显示状态，不需要重复显示
            if (btn2Top.getVisibility() == View.VISIBLE) {
                Logger.t(TAG).i("-showOrDismissAnimation-" + "当前可见不需要重复显示");
                return;
            }

        } else {

            // 已经是隐藏状态，不需要重复隐藏
            if (btn2Top.getVisibility() != View.VISIBLE) {
                Logger.t(TAG).i("-showOrDismissAnimation-" + "当前不可见不需要隐藏显示");
                return;
            }

        }


        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, isShow ? 1.0f : 0.0f,
                Animation.RELATIVE_TO_SELF, isShow ? 0.0f : 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        // 300 ms per slide.
        translateAnimation.setDuration(300); // 动画持续时间
        translateAnimation.setFillAfter(false); // 动画结束后是否停留在结束位置
        btn2Top.startAnimation(translateAnimation);

        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画结束，更新按钮可见性
                btn2Top.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

    }


    @Override
    public void onDestroy() {
        // Dismisses a dialog that is still open so it is not left attached to a destroyed window.
        if (transferDialog != null && transferDialog.isShowing()) {
            transferDialog.disMissDialog();
            transferDialog = null;
        }
        // Clears the app-wide flag that startTransfer and updateJLDial raise, even if a transfer
        // was still in progress.
        ZalteViaApplication.isUpdatingUI = false;
        super.onDestroy();
    }

    /**
     * 从服务器获取一页表盘数据
     *
     * @param uiDataServer     服务大配置
     * @param pageIndex        页数 从1开始
     */
    private void getServerDialWithPager(UIDataServer uiDataServer, int pageIndex) {
        // Page numbers below 1 are raised to 1, and the result becomes currentPageIndex.
        if (pageIndex <= 1) {
            pageIndex = 1;
        }
        currentPageIndex = pageIndex;
        String deviceNumber = BleInfoUtil.getDeviceNumber(mContext);
        // Firmware version string saved elsewhere in the app, with a fixed default when none was
        // stored.
        String deviceVersion = SpUtil.getString(mContext, "info_oadverison_fortest", "00.00.00.00");
        String appVersion = BaseUtil.getAppVersion(mContext);
        int dialShape = uiDataServer.getDeviceDialShape();// 表盘形状
        int binProtocol = uiDataServer.getBinDataType();//数据传输方式
        int maxLength = uiDataServer.getDataCanSendLength(); // 最大传输数据大小

        Logger.t(TAG).i("====================>>>>>>dialShape = " + dialShape);

        Map<String, String> queryParma = new ArrayMap<>();
        queryParma.put("dialShape", dialShape + ""); //表盘形式
        queryParma.put("binProtocol", binProtocol + ""); // 传输数据方式
        queryParma.put("maxLength", maxLength + ""); // 最大传输数据大小
        queryParma.put("deviceNumber", deviceNumber);
        queryParma.put("deviceVersion", deviceVersion);
        queryParma.put("appType", ZalteViaApplication.httpAppType);
        queryParma.put("pageIndex", pageIndex + "");// 分页参数 pageIndex -- 页面索引，从1开始
        queryParma.put("pageSize", PAGE_SIZE + "");// 分页参数 pageSize --- 页面尺寸

        // The request parameters are captured by onNext so the cached JSON records which query
        // produced it.
        Subscriber subscriber = new Subscriber<Response<TUIThemePage>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).i("getThemeInfo onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).i("getThemeInfo onError");
                // Undoing the increment makes the next load-more ask for the same page again.
                currentPageIndex--;
                stopImageAnimation();
                refreshLayout.finishLoadMore();
                showMsg(R.string.ai_dial_market_transmission_no_network);
            }

            @Override
            public void onNext(Response<TUIThemePage> response) {
                Logger.t(TAG).e("=============================>>>> watchUIType = " + watchUIType
                        + "  customUIType = " + customUIType);

                // A page arrived, so the pending 30 second timeout must not later flip the screen
                // to the failure view.
                mHandler.removeCallbacks(mRunnable);
                if (response != null) {
                    // Stored before updateImageList runs, because that method reads the page count
                    // and index from this field.
                    currentThemePage = response.body();
                    List<TUiTheme> uiThemeList = currentThemePage.getResults();
                    HttpCache httpCache = new HttpCache(queryParma, System.currentTimeMillis(), uiThemeList);
                    Gson gson = new Gson();
                    String httpCacheJsonStr = gson.toJson(httpCache);
                    Logger.t(TAG).i("httpCacheJsonStr:" + httpCacheJsonStr + ",uiThemeList size=" + uiThemeList);
                    // Each page overwrites the same SharedPreferences key, so only the latest page
                    // is kept as cache.
                    SpUtil.saveString(mContext, "cache_http_updateui", httpCacheJsonStr); // 保存缓存
                    updateImageList(uiThemeList);

                    // A response with zero pages and zero faces shows the "no more dials" view in
                    // place of the failure view.
                    if (currentThemePage.getPageCount() == 0 && currentThemePage.getCounts() == 0) {
                        showNoMoreDials();
                    }
                    Logger.t(TAG).i("获取表盘-- 第" + "[" + currentThemePage.getPageIndex() + "/" + currentThemePage.getPageCount() + "]"
                            + "页，获取" + currentThemePage.getResults().size() + "个表盘"
                            + "-共" + currentThemePage.getCounts() + "个表盘，当前显示" + mUiThemeList.size() + "个表盘");


                    // On the last page load-more is closed so the footer stops asking.
                    if (currentThemePage.getPageIndex() == currentThemePage.getPageCount()) {
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        HttpUtil.getInstance(appVersion).getUiThemeWithPage(queryParma, subscriber);
    }

    private void updateImageList(List<TUiTheme> uiThemeList) {
        // An empty page keeps or returns the loading overlay and hides the list and the history
        // button.
        if (uiThemeList == null || uiThemeList.isEmpty()) {
            vLoading.setVisibility(View.VISIBLE);
            ivHistory.setVisibility(View.INVISIBLE);
            refreshLayout.setVisibility(View.GONE);
            return;
        }
        vLoading.setVisibility(View.GONE);
        ivHistory.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.VISIBLE);

        int beginSize = mUiThemeList.size(); // 一开始的长度
        boolean isFirst = mUiThemeList.isEmpty();
        // 先加入有可能出现的多余的表盘
        mUiThemeList.addAll(overList);
        // 清空 overList
        overList.clear();
        for (TUiTheme tUiTheme : uiThemeList) {
            String fileName = getFileName(tUiTheme.getFileUrl());
            Logger.t(TAG).i("----fileName = " + fileName);
            String calPath = mFilePath + fileName;
            // A file already in the dial folder marks the theme as fully downloaded;
            // afterGetBattery treats progress 100 as "skip the download".
            if (new File(calPath).exists()) {
                tUiTheme.setProgress(100);
            }

            // 过滤
            String crc = tUiTheme.getCrc();
            if (isInUnshowList(crc)) {
                Logger.t(TAG).i("unshow crc:" + crc + "----fileName = " + fileName);
                continue;
            }

            // The check mark compares the file name with the dial name the watch reports, ignoring
            // case.
            if (isShowSelect) {
                tUiTheme.setCheck(fileName.equalsIgnoreCase(JLWatchFaceManager.getInstance().getCurrentServerDialName()));
            }
            // 添加这个
            mUiThemeList.add(tUiTheme);
        }
        // On the first non-empty load the first theme is copied to index 0, so [A, B, C] becomes
        // [A, A, B, C]; index 0 is the copy and the later size arithmetic counts only the entries
        // after it.
        if (isFirst && !mUiThemeList.isEmpty()) {
            List<TUiTheme> uiThemeList1 = new ArrayList<>(mUiThemeList);
            mUiThemeList.clear();
            mUiThemeList.add(uiThemeList1.get(0));
            mUiThemeList.addAll(uiThemeList1);
        }
        for (TUiTheme tUiTheme : mUiThemeList) {
            Logger.t(TAG).i("----tUiTheme = " + tUiTheme);
        }
        mAdapter.setOnItemClickListener(ServerJLDialNewActivity.this);
        // Themes already stored on the watch are removed and check marks refreshed before the row
        // split below.
        updateDialPreViews();

        // On the last page every theme stays in the list, even a partial last row.
        if (currentThemePage.getPageCount() == currentThemePage.getPageIndex()) {// 最后一页，这次是加完所有数据
            refreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            Logger.t(TAG).e("----> 总数据个数 = " + mUiThemeList.size());
            int realSize = mUiThemeList.size() - 1;
            Logger.t(TAG).e("----> 真实显示的数据个数 = " + realSize);

            // 表盘列表被划分为每一行三个
            int overSize = realSize % 3;

            Logger.t(TAG).e("----> 多余的数据个数 = " + overSize);

            // 计算出来一开始的显示的时候，多余的数据个数
            if (overSize != 0) {
                // Walks back from the end and inserts at the front, so overList keeps list order.
                // For example, with 27 entries realSize is 26 and overSize is 2, so indices 25 and
                // 26 move to overList and 25 entries (the copy plus 24) stay.
                for (int i = 0; i < overSize; i++) {
                    TUiTheme uiTheme = mUiThemeList.get(realSize - i);
                    Logger.t(TAG).e("----> 多余的数据 = " + uiTheme);
                    overList.add(0, uiTheme);
                }
            }

            for (int i = 0; i < overList.size(); i++) {
                TUiTheme uiTheme = overList.get(i);
                // Removal is by object, and only after the list of held-back themes is complete.
                mUiThemeList.remove(uiTheme);
            }

            Logger.t(TAG).e("----> 移除后显示数据个数 = " + mUiThemeList.size());

            refreshLayout.finishLoadMore();
        }

        mAdapter.notifyDataSetChanged();
    }

    private void startTransfer() {
        // A missing connection closes the dialog and stops before any file work.
        if (!isConnected()) {
            if (transferDialog != null && transferDialog.isShowing()) {
                transferDialog.disMissDialog();
            }
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // Transfers are refused while ten-minute data is being read or detection is active.
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            if (transferDialog != null && transferDialog.isShowing()) {
                transferDialog.disMissDialog();
            }
            Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            return;
        }
        // Raised here and cleared by updateJLDial's result, a failed delete, or onDestroy.
        ZalteViaApplication.isUpdatingUI = true;

        deleteOldDialAndUpdate(mUiFilePath);
    }

    // 点击了在线表盘
    // 所有在线表盘更新操作都经过这里
    @Override
    public void onItemClick(View view, TUiTheme data, int position) {
        // The same connection and busy checks run again in the dialog button, since either state
        // can change while the dialog is open.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both fields point at the same theme; currentClickDial drives the download and
        // onProgressUiTheme receives its progress and history data.
        currentClickDial = mUiThemeList.get(position);// 当前选的表盘
        List<FatFile> serverFatFiles = JLWatchFaceManager.getInstance().getServerFatFiles();
        for (FatFile serverFatFile : serverFatFiles) {
            Logger.t(TAG).e("-onItemClick-  杰理文件系统->>>> 市场表盘 = " + serverFatFile.getName());
        }
        onProgressUiTheme = mUiThemeList.get(position);// 当前选中的表盘
        String fileUrl = currentClickDial.getFileUrl();
        Logger.t(TAG).e("-onItemClick-:fileUrl = " + fileUrl);
        String currentServerDialName = JLWatchFaceManager.getInstance().getCurrentServerDialName();
        Logger.t(TAG).e("-onItemClick-:currentServerDialName = " + currentServerDialName);

        // A URL that contains the watch's current dial name means that face is already installed.
        // The emptiness test matters because any URL contains an empty string, so without it every
        // click would count as a match.
        if (currentServerDialName != null
                && fileUrl.toLowerCase().contains(currentServerDialName.toLowerCase()) &&
        !TextUtils.isEmpty(currentServerDialName)) {
            ToastUtils.showDebug("表盘相同");
            return;
        }
        String imgUrl = currentClickDial.getPreviewUrl();
        Logger.t(TAG).i("UpdateWatchUiActivity:imgUrl->" + imgUrl);
        String fileName = getFileName(fileUrl);
        Logger.t(TAG).i("UpdateWatchUiActivity:fileName->" + fileName);
        mUiFilePath = mFilePath + fileName;
        Logger.t(TAG).e("-onItemClick-:filePath = " + mUiFilePath);
        File file = new File(mUiFilePath);

        transferDialog.setImageViewUrl(imgUrl);

        // The dialog button either closes a finished transfer (progress 100) or starts the battery
        // check that leads to download and install.
        transferDialog.setOnClick(v -> {
            if (transferDialog.getProgressText() == 100) {
                transferDialog.disMissDialog();
            } else {
                if (!isConnected()) {
                    Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                    Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                    return;
                }
                // The battery is read from the device asynchronously; only a non-low level
                // continues to afterGetBattery.
                BatteryReadManager.Companion.getInstance().readBattery(new BatteryReadManager.OnBatteryReadListener() {
                    @Override
                    public void onBatteryLevelRead(BatteryReadManager.BatteryBean batteryBean) {
                        if (batteryBean.isLowPower()) {
                            // A low battery stops here, so the flag is dropped and the dialog
                            // shows its low-power view.
                            ZalteViaApplication.isUpdatingUI = false;
                            String msg = isLowBattery1 + "," + isLowBattery2;
                            Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                            transferDialog.showView(ViewState.LOW_POWER);
                        } else {
                            afterGetBattery();
                        }
                    }
                });
            }
        });
        showDialog();
    }

    private void showDialog() {
        // Each dialog opening starts from START, so afterGetBattery transfers directly when the
        // file is already local.
        state = UpdateState.START; // 初始状态
        transferDialog.updateViewStartUpload();
        transferDialog.setTransferBtnEnable(true);
        // 显示dialog的时候，取消定时任务
        mHandler.removeCallbacksAndMessages(null);
        transferDialog.showDialog();
    }

    /**
     * Called by the download with byte counts. It posts to the UI thread because it updates the
     * dialog, the theme and the adapter.
     */
    final OnDownLoadProgressListener mProgressListener = new OnDownLoadProgressListener() {
        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            runOnUiThread(() -> {

                // Long arithmetic before the cast keeps large files from overflowing: 1,572,864
                // read of 3,145,728 gives 50.
                int progress = (int) (bytesRead * 100 / contentLength);

                onProgressUiTheme.setProgress(progress);
                transferDialog.updateDownloadProgress(progress);
                mAdapter.notifyDataSetChanged();
            });
        }
    };

    public void downloadOad(String url, final File file) {
        // Makes sure the dial folder exists before the body is written into it.
        createFile();
        Subscriber subscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("download ui,completed...");
            }

            @Override
            public void onError(final Throwable e) {
                Logger.t(TAG).e("download ui,err...");
                // A failed request ends the update, so the flag is cleared before the error view
                // is shown.
                ZalteViaApplication.isUpdatingUI = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        transferDialog.showView(ViewState.ERROR_NETWORK);
                        Toast.makeText(mContext, mStrNetWork, Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                Logger.t(TAG).e("download ui,writer...");
                // The body is copied to the target file before the transfer starts, since the
                // watch install reads from that local path.
                boolean writerSuccess = writeResponseBodyToDisk(response.body(), file);
                // After a successful write the transfer starts on the UI thread. A failed write
                // shows an error and enables the button again.
                if (writerSuccess) {
                    Logger.t(TAG).e("download ui,下载成功:file = " + file.getAbsolutePath());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            transferDialog.setTransferBtnEnable(true);
                            startTransfer();
                        }
                    });
                } else {
                    ZalteViaApplication.isUpdatingUI = false;
                    runOnUiThread(() -> {
                        // The cell's progress returns to 0 so the grid no longer shows a partial
                        // download.
                        onProgressUiTheme.setProgress(0);
                        mAdapter.notifyDataSetChanged();
                        transferDialog.setTransferBtnEnable(true);
                        transferDialog.showView(ViewState.ERROR_NETWORK);
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        };
        Logger.t(TAG).e("downloadFile");
        String appVersion = BaseUtil.getAppVersion(mContext);

        // The transfer button stays disabled until the file is fully written or the write
        // fails.
        transferDialog.setTransferBtnEnable(false);

        HttpUtil.getInstance(appVersion).downloadFile(url, mProgressListener, subscriber);
    }

    /**
     * Copies the body in 4 KB chunks. A read or write error deletes the partial file and returns
     * false. An IOException thrown while closing replaces the inner return value, so the outer
     * catch also turns that case into false.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        try {
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                // Flush before returning true so buffered bytes reach the file before the caller
                // starts the transfer.
                outputStream.flush();
                return true;
            } catch (IOException e) {
                Logger.t(TAG).e("file download,err: " + e.getMessage());
                file.delete();
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Logger.t(TAG).e("file download,IOException,err: " + e.getMessage());
            return false;
        }
    }

    private void createFile() {
        // mkdir creates only the last folder level; initData already created the full path with
        // mkdirs.
        File f = new File(mFilePath);
        if (!f.exists()) {
            f.mkdir();
        }
    }

    /**
     * Returns false at once when nothing is hidden; otherwise a CRC is hidden only on an exact,
     * case-sensitive string match.
     */
    private boolean isInUnshowList(String crc) {
        if (mUnshowList.isEmpty()) {
            return false;
        }
        boolean isInList = false;
        for (String crcItem : mUnshowList) {
            if (crc.equals(crcItem)) {
                isInList = true;
                break;
            }
        }
        return isInList;
    }

    private void startImageAnimation() {
        // Queues mRunnable so the failure view appears if no page answer cancels it within 30
        // seconds.
        mHandler.postDelayed(mRunnable, 30 * 1000);
        ivLoading.setImageResource(R.drawable.interface_more_loadicon);
        // The image is reset to the animation resource first so getDrawable returns an
        // AnimationDrawable to start.
        AnimationDrawable loadingDrawable = (AnimationDrawable) ivLoading.getDrawable();
        loadingDrawable.start();
        tvLoadingState.setText(mStrWatchUILoading);
        btnReload.setVisibility(View.GONE);

        // baseImgRight comes from BaseActivity and is hidden while this screen is loading.
        baseImgRight.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs stopImageAnimation when the 30 second timeout expires.
     */
    Runnable mRunnable = this::stopImageAnimation;

    private void stopImageAnimation() {
        // The animation resource is loaded again so there is an AnimationDrawable to stop before
        // the failure icon replaces it.
        ivLoading.setImageResource(R.drawable.interface_more_loadicon);
        AnimationDrawable loadingDrawable = (AnimationDrawable) ivLoading.getDrawable();
        loadingDrawable.stop();
        ivLoading.setImageResource(R.drawable.interface_more_loadfailed_icon);
        tvLoadingState.setText(mStrWatchUILoadFail);
        // The reload button only appears in the failure state.
        btnReload.setVisibility(View.VISIBLE);
    }

    private void showNoMoreDials() {
        ivLoading.setImageResource(R.drawable.interface_more_loadicon);
        AnimationDrawable loadingDrawable = (AnimationDrawable) ivLoading.getDrawable();
        loadingDrawable.stop();
        // Same swap as the failure view, but with the "none" icon and no reload button.
        ivLoading.setImageResource(R.drawable.interface_more_loadnone_icon);
        tvLoadingState.setText(R.string.no_more_service_dial);
        // INVISIBLE keeps the button's space in the layout.
        btnReload.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btnReload)
    public void onLoadBut() {
        // Re-reads the send limits and shape from the config and asks for page 1 again.
        if (mUiDataServer != null) {
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();
            watchUIType = getFormShape(mUiDataServer.getDeviceDialShape());
            getServerDialWithPager(mUiDataServer, 1);
        }
        // Runs even without a config, in which case only the timeout brings the failure view back.
        startImageAnimation();
    }


    /**
     * Maps the device's dial-shape code to a shape type. The default label falls through to case
     * 0x00, so unlisted codes such as 0x0D or 0x0F return ROUND_240.
     */
    private EWatchUIType getFormShape(int customUIType) {
        switch (customUIType) {
            default:
            case 0x00:
                return EWatchUIType.ROUND_240;
            case 0x01:
                return EWatchUIType.RECT_240_240;
            case 0x02:
                return EWatchUIType.RECT_240_240;
            case 0x03:
                return EWatchUIType.ROUND_240;
            case 0x04:
                return EWatchUIType.ROUND_240;
            case 0x05:
                return EWatchUIType.BALL_RACKET;
            case 0x06:
                return EWatchUIType.BALL_RACKET;
            case 0x07:
                return EWatchUIType.RECT_240_280;
            case 0x08:
                return EWatchUIType.RECT_240_280;
            case 0x09:
                return EWatchUIType.ROUND_240;
            case 0x0a:
                return EWatchUIType.RECT_240_295;
            case 0x0b:
                return EWatchUIType.RECT_240_295;
            case 0x0c:
                return EWatchUIType.ROUND_360;
            case 0x0E:
                return EWatchUIType.RECT_167_240_QFN;
            case 0x10:
                return EWatchUIType.RECT_172_320_QFN;
            case 0x11:
                return EWatchUIType.RECT_240_284_QFN;
            case 0x12:
                return EWatchUIType.RECT_240_286_QFN;
        }
    }

    @Override
    public void onResume() {
        // The receiver is registered here and removed in onPause, so disconnect broadcasts are
        // only handled while this screen is in the foreground.
        super.onResume();

        BaseUtil.setWindowStatusColorLight(this, Color.parseColor("#F0F0F3"));
        setLightStatusBar(this, true);
        registerBroadcast();

        // The watch's dials may have changed while this screen was hidden, so check marks and
        // removals are refreshed.
        updateDialPreViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterBroadcast();
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = getFilter();
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, intentFilter);
    }

    /**
     * Five actions are registered, but the receiver only acts on the three disconnect actions.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("battery_big_data_tarn");
        filter.addAction("update_ui_data_send_finish");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("disconnected_device_code_257");
        filter.addAction("disconnected_device_code_133");
        return filter;
    }

    public void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);

    }

    /**
     * Runs after a non-low battery reading. A theme already at progress 100 is sent from its local
     * file; any other theme is downloaded first, and the download's success path starts the
     * transfer.
     */
    private void afterGetBattery() {
        String fileUrl = currentClickDial.getFileUrl();
        String fileName = getFileName(fileUrl);
        this.mUiFilePath = this.mFilePath + fileName; // 拼接路径
        Logger.t(TAG).i("-afterGetBattery-  PATH = " + mUiFilePath);
        File file = new File(mUiFilePath);

        if (currentClickDial.getProgress() == 100) {

            // The busy check repeats here because time has passed during the battery read.
            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                transferDialog.disMissDialog();
                return;
            }
            // 上次传输失败，重新传输
            if (transferDialog.currentState == ViewState.ERROR_TRANSFER) {
                startTransfer();
                return;
            }

            // START sends the file; the finished states only close the dialog and clear the flag.
            // LOADING has no case, so nothing happens.
            switch (state) {
                case START:
                    startTransfer(); // 直接传输
                    break;
                case FINISH_SUCCESS:
                case FINISH_FAIL:
                    transferDialog.disMissDialog();
                    ZalteViaApplication.isUpdatingUI = false;
                    break;
            }
        } else {
            // Tapping outside cannot close the dialog while the download runs.
            transferDialog.setCanceledOnTouchOutside(false);
            downloadOad(fileUrl, file);
        }
    }

    /**
     * Returns the first config entry whose package index equals the "select_package" extra
     * (default 1), or null when none matches or nothing is stored.
     */
    private UIDataServer getServerUi() {
        List<UIDataServer> serverUIList = getServerUIList();
        Intent intent = getIntent();
        selectPackage = intent.getIntExtra("select_package", 1);
        Logger.t(TAG).i("UpdateWatchUiActivity  getServerUi selectPackage:" + selectPackage);
        if (serverUIList != null && !serverUIList.isEmpty()) {
            for (UIDataServer uiDataServer : serverUIList) {
                if (uiDataServer.getPackageIndex() == selectPackage) {
                    return uiDataServer;
                }
            }
        }
        return null;
    }

    List<UIDataServer> getServerUIList() {
        Context mContext = ServerJLDialNewActivity.this;
        // Gson returns null for an empty string, which is what an unset preference yields here;
        // every caller checks for null.
        String serverUIStr = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        Gson gson = new Gson();
        return gson.fromJson(serverUIStr, new TypeToken<List<UIDataServer>>() {
        }.getType());
    }

    /**
     * Any of the three disconnect actions shows a message, puts the dialog in its disconnect view,
     * closes it and finishes the activity, because no transfer can continue.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "disconnected_device_code_257":
                case "disconnected_device_code_133":
                case "bbc_disconnected_device_success": {
                    showMsg(R.string.dfu_status_disconnecting);
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.showView(ViewState.ERROR_DISCONNECT);
                        transferDialog.disMissDialog();
                    }
                    finish();
                    break;
                }
            }
        }
    };

    private boolean isLowBattery() {
        // Reads a low-battery flag stored in SharedPreferences by other code.
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    private void initDialData() {
        // When the file system listing is missing, a loading dialog blocks the screen until the
        // listing arrives.
        if (JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
            ToastUtils.showDebug("杰理表盘系统已初始化成功！");
        } else {
            ToastUtils.showDebug("怎么表盘还没有初始化成功呢？->再次去获取");
            mLoadingDialog.showNoTips();
            JLWatchFaceManager.getInstance().getWatchDialInfo(new JLWatchFaceManager.OnWatchDialInfoGetListener() {
                @Override
                public void onWatchDialInfoGetSuccess(List<FatFile> fatFiles, List<FatFile> fatFileList,
                                                      FatFile fatFile) {
                    dismissLoadingDialog();
                }
            });
        }
    }

    // 更新表盘后更新表盘列表
    private void updateDialPreViewsWithTransferDialSuccess() {
        ToastUtils.showDebug("传输表盘后更新表盘");
        // Waits 500 ms after the insert before asking the watch for its file list again.
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Once the new list arrives it prunes the grid, switches the watch to the server
                // dial, records history and closes the dialog 100 ms later.
                JLWatchFaceManager.getInstance().getWatchDialInfo((fatFiles, systemFatFiles, serverFatFile) -> { // 更新表盘列表
                    ToastUtils.showDebug("传输表盘后更新表盘:-> 成功！");
                    updateList();
                    JLWatchFaceManager.switch2ServerDial(); // 更新列表后切换到市场表盘
                    saveOrUpdateServerHistoryDialFace(); // 更新历史表盘
                    if (transferDialog != null) {
                        mHandler.postDelayed(() -> transferDialog.disMissDialog(), 100); // 成功提示
                    }
                });
            }
        }, 500); // 延迟500毫秒
    }

    private void saveOrUpdateServerHistoryDialFace() {
        // Database work runs on a pool thread; the record combines the last connected address with
        // the installed theme's CRC, protocol, shape, URLs and local path.
        HBThreadPools.getInstance().execute(() -> {
            String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
            String crcId = onProgressUiTheme.getCrc();
            String protocolType = onProgressUiTheme.getBinProtocol();
            String dialShape = onProgressUiTheme.getDialShape();
            String previewUrl = onProgressUiTheme.getPreviewUrl();
            String fileUrl = onProgressUiTheme.getFileUrl();
            String fileName = getFileName(fileUrl);
            String filePath = mFilePath + fileName;
            ServerHistoryDialFace theHistoryDialFace = new ServerHistoryDialFace(address, crcId, protocolType, dialShape, fileUrl, previewUrl, filePath, fileName);
            SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(theHistoryDialFace);
            // Re-reading afterwards keeps isHaveDBData true once any history row exists.
            isHaveDBData = SqlHelperUtil.getInstance().hasHistoryServerDial();
        });
    }

    /**
     * Synchronized because it is reached from several watch-file callbacks. Themes whose URL
     * contains a system file name are collected and removed after the loop, since removing during
     * the iteration would throw ConcurrentModificationException.
     */
    private synchronized void updateList() {
        try {
            List<TUiTheme> delList = new ArrayList<>();
            for (TUiTheme tUiTheme : mUiThemeList) {
                List<FatFile> customDialFiles = JLWatchFaceManager.getInstance().getSystemFatFiles();
                for (FatFile systemFatFile : customDialFiles) {
                    if (tUiTheme.getFileUrl().toLowerCase().contains(systemFatFile.getName().toLowerCase())) {// 移除列表包含这个表盘的文件
                        delList.add(tUiTheme);
                    }
                }

                Logger.t(TAG).e("updateList=================> CurrentServerDialName = " + JLWatchFaceManager.getInstance().getCurrentServerDialName());

                // Check marks change only when the watch reports a dial name; a theme is checked
                // when that name contains its file name, ignoring case.
                if (!TextUtils.isEmpty(JLWatchFaceManager.getInstance().getCurrentServerDialName())) {
                    String serverDialFile = getFileName(tUiTheme.getFileUrl());
                    // 根据当前服务器表盘名称设置选中状态
                    tUiTheme.setCheck(JLWatchFaceManager.getInstance().getCurrentServerDialName().toLowerCase().contains(serverDialFile.toLowerCase()));
                }
            }
            if (delList.size() > 0) {
                mUiThemeList.removeAll(delList);
            }
            ToastUtils.showDebug("更新表盘系统成功");
            mAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showDebug(e.getMessage());
        }
    }

    /**
     * Returns the last segment after a slash, so a URL ending in /files/face.bin gives face.bin.
     * The "ui.bin" fallback is only reached when split returns an empty array, as for a string
     * made only of slashes.
     */
    private String getFileName(String fileUrl) {
        String[] arr = fileUrl.split("/");
        if (arr.length > 0) {
            return arr[arr.length - 1];
        }
        return "ui.bin";
    }

    // 表盘已经变了
    private void updateDialPreViews() {
        // Nothing changes until the system dial list has been read from the watch.
        if (JLWatchFaceManager.getInstance().isSystemDailGetSuccess()) {
            Logger.t(TAG).e("杰理表盘文件系统已初始化成功，直接更新表盘列表");
            List<TUiTheme> delList = new ArrayList<>();
            for (TUiTheme tUiTheme : mUiThemeList) {
                List<FatFile> systemFatFiles = JLWatchFaceManager.getInstance().getSystemFatFiles();
                for (FatFile systemFatFile : systemFatFiles) {
                    if (tUiTheme.getFileUrl().toLowerCase().contains(systemFatFile.getName().toLowerCase())) {// 移除列表包含这个表盘的文件
                        delList.add(tUiTheme);
                    }
                }
                // The name from the getter is applied first and the public field second, so when
                // both are set the field decides the check mark.
                if (!TextUtils.isEmpty(JLWatchFaceManager.getInstance().getCurrentServerDialName())) {
                    String serverDialFile = getFileName(tUiTheme.getFileUrl());
                    // 根据当前服务器表盘名称设置选中状态
                    tUiTheme.setCheck(JLWatchFaceManager.getInstance().getCurrentServerDialName().toLowerCase().contains(serverDialFile.toLowerCase()));
                }
                if (!TextUtils.isEmpty(JLWatchFaceManager.getInstance().currentServerDialName)) {
                    String serverDialFile = getFileName(tUiTheme.getFileUrl());
                    // 根据当前服务器表盘名称设置选中状态
                    tUiTheme.setCheck(JLWatchFaceManager.getInstance().currentServerDialName.toLowerCase().contains(serverDialFile.toLowerCase()));
                }
            }
            if (delList.size() > 0) {
                mUiThemeList.removeAll(delList);
            }
            // removeAll drops the index 0 copy together with its original, so [A, A, B] with A
            // removed becomes [B]; copying B restores a leading entry before the single visible
            // one.
            if (mUiThemeList.size() == 1) {
                mUiThemeList.add(mUiThemeList.get(0));
            }
            mAdapter.notifyDataSetChanged();
        } else {
            ToastUtils.showDebug("[updateDialPreViews] 无法更新JL表盘");
        }
    }

    /**
     * needDeleteSize records how many server dials were found when the delete chain started;
     * deleteCount is reset to 0 at the same time.
     */
    int needDeleteSize = 0;
    int deleteCount = 0;

    /**
     * 删除已有的在线表盘
     */
    private void deleteOldDialAndUpdate(final String filePath) {
        // 直接提示：0%，开始传输
        transferDialog.onJLDialTransferProgress(0);
        List<FatFile> serverFatFiles = JLWatchFaceManager.getInstance().getServerFatFiles();
        needDeleteSize = serverFatFiles.size();
        Logger.t(TAG).e("杰理文件系统---deleteOldDialAndUpdate need delete size = " + needDeleteSize);

        deleteCount = 0;

        if (needDeleteSize == 0) {
            ToastUtils.showDebug("需要删除市场表盘为空");
        }
        for (FatFile serverFatFile : serverFatFiles) {
            Logger.t(TAG).e("杰理文件系统->>>> need delete = " + serverFatFile.getPath());
        }
        // 执行删除逻辑
        deleteServiceDialByIndex(0, filePath);
    }

    // 直接顺序删除表盘，全部删除后再传输新表盘
    private void deleteServiceDialByIndex(int index, String newDialPath) {
        Logger.t(TAG).e("杰理文件系统 deleteServiceDialByIndex 删除第 " + index + " 个表盘 newDialPath = " + newDialPath);
        if (index <= JLWatchFaceManager.getInstance().getServerFatFiles().size() - 1) {
            String serverDialPath = JLWatchFaceManager.getInstance().getServerFatFiles().get(index).getPath();
            ToastUtils.showDebug("删除表盘" + serverDialPath);
            WatchManager.getInstance().deleteWatchFile(serverDialPath, new OnFatFileProgressListener() {
                @Override
                public void onStart(String path) {
                    Logger.t(TAG).e("杰理文件系统 deleteServiceDialByIndex -[onStart] : " + path);
                }

                @Override
                public void onProgress(float v) {
                    Logger.t(TAG).e("杰理文件系统 deleteServiceDialByIndex -[onProgress] : " + v);
                    if (v == 100) {

                        ToastUtils.showDebug("删除表盘" + serverDialPath + "成功");

                        mHandler.postDelayed(() -> deleteServiceDialByIndex(index + 1, newDialPath), 1);

                    }
                }

                @Override
                public void onStop(int errCode) {
                    Logger.t(TAG).e("杰理文件系统 deleteServiceDialByIndex -[onStop] : " + errCode);
                    // A non-zero stop code ends the chain with the transfer error view, clears the
                    // flag and reloads the watch listing to prune the grid.
                    if (errCode != 0) { // 删除失败了
                        ToastUtils.showDebug("删除表盘" + serverDialPath + "失败");
                        transferDialog.showView(ViewState.ERROR_TRANSFER);
                        ZalteViaApplication.isUpdatingUI = false;
                        JLWatchFaceManager.getInstance().getWatchDialInfo((fatFiles, systemFatFiles, serverFatFile) -> updateList());
                    }
                }
            });
        } else {
            if (index == JLWatchFaceManager.getInstance().getServerFatFiles().size()) {
                updateJLDial(newDialPath);
            }
        }
    }

    private void updateJLDial(String newDialPath) {
        ToastUtils.showDebug("开始传输表盘");
        // Posted with a 500 ms delay after the last delete.
        ZalteViaApplication.isUpdatingUI = true;
        mHandler.postDelayed(() -> {
            FatInsertWatchTask fatInsertWatchTask = new FatInsertWatchTask(WatchManager.getInstance(), newDialPath);
            // The dialog receives the insert progress directly as the task's progress listener.
            fatInsertWatchTask.setProgressListener(transferDialog); // 传输表盘的进度
            fatInsertWatchTask.setINextTask(e -> {
                // Code 0 is success and triggers the refresh. Code 4352 only shows a debug toast;
                // any other code shows the transfer error view.
                if (e.code == 0) {
                    Logger.t(TAG).v("传输表盘成功 ===== filePath = " + newDialPath + " 当前的表盘名称 = " + getFileName(newDialPath));
                    updateDialPreViewsWithTransferDialSuccess();
                } else {
                    Logger.t(TAG).e("表盘插入失败 code = " + e.code);
                    // 还有其他情况暂时不管
                    if (e.code == 4352) {
                        ToastUtils.showDebug("做起其他事：" + e.msg);
                    } else {
                        transferDialog.showView(ViewState.ERROR_TRANSFER);
                    }
                }
                // Cleared after every result, so another transfer can start.
                ZalteViaApplication.isUpdatingUI = false;

            });
            fatInsertWatchTask.startTest();
        }, 500);
    }

    private boolean isConnected() {
        // Reads a connection flag stored in SharedPreferences rather than asking the Bluetooth
        // stack.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    enum UpdateState {
        START,
        LOADING,
        FINISH_FAIL,
        FINISH_SUCCESS,
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.t(TAG).v("=======onKeyDown ----- keyCode = " + keyCode);
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the transfer dialog is showing, back is consumed so the screen cannot close
            // during a download or install.
            if (transferDialog.isShowing()) {
                ToastUtils.showDebug("弹框显示中，不能回退");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        Logger.t(TAG).v("=======onBackPressed");
        ToastUtils.showDebug("-------onBackPressed");
        // Same guard for back presses that arrive through onBackPressed.
        if (transferDialog.isShowing()) {
            ToastUtils.showDebug("弹框显示中，不能回退");
        } else {
            super.onBackPressed();
        }
    }


}
