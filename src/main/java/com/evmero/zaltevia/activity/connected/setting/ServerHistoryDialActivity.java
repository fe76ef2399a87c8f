/*
 * Shows the dial faces previously downloaded from the server, lets the user delete them in a
 * manage mode, or lets them pick one to download if needed and push to the watch over BLE. A tap
 * in onItemClick prepares the shared ServerDialTransferDialog and either opens it for a file
 * already on disk or downloads the file first through downloadOad. When the dialog button is
 * pressed in the START state, the battery is read and enterUiMode computes the file's CRC-16 and
 * sends the transfer base info through BigDataHandler. From then on the device drives the sequence
 * through local broadcasts handled by mCountDownBroadcaster: progress, erase, end of data,
 * checksum send and checksum compare. On a match the history record is timestamped and the list is
 * rebuilt. The fields mUiDataServer, chekSum, mUiFilePath, state and transferDialog are shared
 * across these steps, so their order matters.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.callback.OnDownLoadProgressListener;
import com.evmero.zaltevia.adapter.DialFaceHistoryAdapter;
import com.evmero.zaltevia.ble.ServerDialConfig;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.ble.readmanager.HuitopUIUpdateHandler;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.ServerHistoryDialFace;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BigDecimalUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CrcUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.ServerDialTransferDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import rx.Subscriber;

/**
 * Registers itself as the adapter's item click listener; the adapter is recreated on every list
 * refresh, and the listener is attached again each time.
 */
public class ServerHistoryDialActivity extends BaseActivity implements DialFaceHistoryAdapter.OnItemClickListener {

    private static final String TAG = ServerHistoryDialActivity.class.getSimpleName();
    @BindView(R.id.rvDialFaces)
    RecyclerView rvDialFaces;
    @BindString(R.string.ai_ui_not_finish)
    String mStrNotFinishUpload;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.ai_ui_loading)
    String mStrWatchUILoading;
    @BindString(R.string.ai_ui_loadfail)
    String mStrWatchUILoadFail;
    /**
     * Joined with isLowBattery2 and a comma into one toast text wherever low battery blocks a
     * transfer.
     */
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_network_err)
    String mStrNetWork;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    @BindString(R.string.count_down_minute)
    String mStrMinute;
    @BindString(R.string.count_down_seconds)
    String mStrSecond;
    @BindString(R.string.ai_ui_time_surplus)
    String mStrSurplusTime;

    @BindString(R.string.command_setting_success)
    String mStrUploadSuccess;
    @BindString(R.string.oad_button)
    String mStrStartUpload;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.tvEmptyTips)
    TextView tvEmptyTips;
    @BindView(R.id.tvManager)
    TextView tvManager;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.titleLayout)
    View titleLayout;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindView(R.id.cbCheckAll)
    ImageView cbCheckAll;
    @BindView(R.id.tvCheckAll)
    TextView tvCheckAll;

    /**
     * The activity itself, used as the context for toasts, preferences and helpers so that
     * anonymous classes need no outer reference.
     */
    private final Context mContext = this;
    /**
     * 图盘文件的路径
     */
    public String mUiFilePath = null;
    /**
     * Created while the activity is constructed, so its delayed runnables run on that thread;
     * showDialog clears every pending callback on it before reopening the dialog.
     */
    Handler mHandler = new Handler();
    /**
     * 大数据传输的类
     */
    BigDataHandler mBigDataHandler;
    /**
     * 已下载的表盘列表
     */
    List<ServerHistoryDialFace> dialFaceList = new ArrayList<>();
    /**
     * 是否是管理模式
     */
    boolean isManageState = false;
    /**
     * 文件存放的目录
     */
    String mFilePath = "";
    /**
     * 不需要展示的表盘ID
     */
    List<String> mUnshowList = new ArrayList<>();
    /**
     * 选中的表盘包序号
     */
    int selectPackage = 1;
    /**
     * 默认传入型号
     */
    EWatchUIType watchUIType = EWatchUIType.ROUND_240;
    /**
     * 当前选中表盘包的大数据传输信息
     */
    UIDataServer mUiDataServer;
    /**
     * Derived from the same shape byte as watchUIType in initData.
     */
    ServerDialConfig serverDialConfig;
    /**
     * 设备上已存在的表盘ID
     */
    int[] exitsWatchids;
    /**
     * Stays null until updateHistoryServerDialFaceList first runs, which only happens when a
     * server package was found in initData.
     */
    private DialFaceHistoryAdapter mAdapter;
    /**
     * One dialog instance is reused for download, transfer and result views; the receiver and the
     * countdown recreate it if it has been cleared.
     */
    ServerDialTransferDialog transferDialog;
    /**
     * Watchdog for progress broadcasts on the main looper. Each progress broadcast removes
     * everything pending and posts a runnable that sends message 1115 ten seconds later, so the
     * error view only appears after a full ten-second gap between two progress updates.
     */
    private final android.os.Handler timeOutCheckHandler = new android.os.Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1115) {
                // 10秒内没有接受到进度更新,直接判定为传输失败
                transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
            }
        }
    };
    /**
     * Tracks the check-all icon; it is toggled by both check-all controls and recomputed from
     * individual taps in onItemClick.
     */
    private boolean isCheckAll = false;

    /**
     * Receives download progress, possibly off the main thread, and posts the dialog update to the
     * UI thread.
     */
    final OnDownLoadProgressListener mProgressListener = new OnDownLoadProgressListener() {
        @Override
        public void update(long bytesRead, long contentLength, boolean done) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Multiplying before dividing keeps precision in long arithmetic, e.g. 512000
                    // of 1024000 bytes gives 51200000 / 1024000 = 50 percent.
                    int currentProgress = (int) ((bytesRead * 100) / contentLength);
                    transferDialog.updateDownloadProgress(currentProgress);
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
    };

    @Override
    public View initVew() {
        // Inflated without a parent; the caller is responsible for placing the returned view.
        return LayoutInflater.from(this).inflate(R.layout.activity_history_server_dial, null);
    }

    @Override
    public void initData() {
        // Starts at 0 when nothing has been stored, replacing the field's initial 200.
        chekSum = SpUtil.getInt(mContext, "_LAST_CRC", 0);
        lastDialFaceUrl = SpUtil.getString(ZalteViaApplication.instance, "_LAST_DIAL_FACE_URL", "");
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        registerBroadcast();
        exitsWatchids = getIntent().getIntArrayExtra("exits_watchid");
        isShowSelect = getIntent().getBooleanExtra("is_show_select", false);
        mUiDataServer = getServerUi();
        // With no selected package, crcId stays -1, so the CRC of every package in the stored list
        // goes into mUnshowList.
        int crcId = -1;
        if (mUiDataServer != null) {
            crcId = mUiDataServer.getImgCrcId();
            Logger.t(TAG).i("uiDataServer:" + mUiDataServer.toString());
        }
        //设置不展示列表
        if (exitsWatchids != null && exitsWatchids.length > 0) {
            for (int i : exitsWatchids) {
                mUnshowList.add(String.valueOf(i));
            }
        }
        List<UIDataServer> uiDataServerlist = getServerUIList();
        if (uiDataServerlist != null && !uiDataServerlist.isEmpty()) {
            for (UIDataServer uiDataServer : uiDataServerlist) {
                int imgCrcId = uiDataServer.getImgCrcId();
                // Every package's image CRC except the selected package's own one is added, so the
                // current dial is never excluded by this list.
                if (imgCrcId != crcId) {
                    mUnshowList.add(String.valueOf(imgCrcId));
                }
            }
        }
        transferDialog = new ServerDialTransferDialog(this);
        mBigDataHandler = new BigDataHandler(mContext);
        // Without a matching package, dataReceiveAddress, dataCanSendLength and serverDialConfig
        // keep their defaults and the history list is never loaded, so mAdapter stays null.
        if (mUiDataServer != null) {
            dataReceiveAddress = mUiDataServer.getDataReceiveAddress();
            dataCanSendLength = mUiDataServer.getDataCanSendLength();

            int dialFaceShape = mUiDataServer.getDeviceDialShape();
            // The shape byte picks both the UI type passed to startUI and the server dial config,
            // e.g. a flag resolving to ROUND_360_QFN_0C gives ROUND_360.
            this.watchUIType = getFormShape(dialFaceShape);
            this.serverDialConfig = ServerDialConfig.getServerDialConfigByServerFlag((byte) dialFaceShape);
            updateHistoryServerDialFaceList();
        }
        initListener();
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnDelete.setBackgroundResource(R.drawable.login_buttons_them1);
        }
        // Applies only above UPSIDE_DOWN_CAKE. The title gets the status bar height as top padding
        // and a total height of that plus title_bar_height, e.g. 24 + 48 = 72 px.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // 处理tilte高度
            ViewCompat.setOnApplyWindowInsetsListener(titleLayout, (v, insets) -> {
                Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
                int statusHeight = systemBars.top;
                int contentHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
                v.setPadding(0, statusHeight, 0, 0);
                v.getLayoutParams().height = statusHeight + contentHeight;
                return insets;
            });
        }
        //处理导航栏的高度
        ViewCompat.setOnApplyWindowInsetsListener(rootView, new OnApplyWindowInsetsListener() {
            @NonNull
            @Override
            public WindowInsetsCompat onApplyWindowInsets(@NonNull View view, @NonNull WindowInsetsCompat windowInsetsCompat) {
                Insets systemBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars());
                int bottomHeight = systemBars.bottom;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomHeight);
                //处理Title的高度
                Insets systemTitleBars = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.statusBars());
                int statusHeight = systemTitleBars.top;
                int contentHeight = (int) getResources().getDimension(R.dimen.title_bar_height);
                titleLayout.setPadding(0, statusHeight, 0, 0);
                titleLayout.getLayoutParams().height = statusHeight + contentHeight;
                return WindowInsetsCompat.CONSUMED;
            }
        });
    }

    /**
     * The empty image and its tip are shown or hidden together.
     */
    private void setEmptyView(boolean isEmpty) {
        ivEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tvEmptyTips.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the list from the database on the UI thread, so it can be called from pool threads.
     * It keeps at most 12 records, marks the one whose CRC matches the package's current CRC,
     * numbers the faces by their position in the server theme list, and replaces the adapter.
     */
    private void updateHistoryServerDialFaceList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ServerHistoryDialActivity.this.dialFaceList.clear();
                List<ServerHistoryDialFace> hisList = SqlHelperUtil.getInstance().getServerHistoryDialFaceList();
                //此处最近只能保留12条数据，超过的清掉
                Collections.sort(hisList);
                for (int i = 0; i < hisList.size(); i++) {
                    // Records past the twelfth are deleted from storage, not just hidden, e.g. 15
                    // stored records leave 12 and delete 3.
                    if (i >= 12) {
                        ServerHistoryDialFace historyDialFace = hisList.get(i);
                        historyDialFace.delete();
                        continue;
                    }
                    ServerHistoryDialActivity.this.dialFaceList.add(hisList.get(i));
                }
                Logger.t(TAG).i("uiDataServer:" + mUiDataServer.toString());
                for (ServerHistoryDialFace dialFace : dialFaceList) {
                    Logger.t(TAG).e("======》》》 " + dialFace.toString());
                    // The stored crc is a string and is compared case-insensitively with the
                    // decimal form of imgCrcId, e.g. 4660 matches "4660".
                    dialFace.isCurrentUse = dialFace.crc.equalsIgnoreCase("" + mUiDataServer.getImgCrcId());
                }
                //初始化表盘编号
                for (int i = 0; i < dialFaceList.size(); i++) {
                    ServerHistoryDialFace dialFace = dialFaceList.get(i);
                    for (int j = 0; j < ServerDialNewActivity.mUiThemeList.size(); j++) {
                        if (ServerDialNewActivity.mUiThemeList.get(j).getPreviewUrl().equals(dialFace.previewUrl)) {
                            // The number is the 1-based position in
                            // ServerDialNewActivity.mUiThemeList padded to three digits, e.g. j =
                            // 4 gives "005". Faces without a matching preview URL keep their old
                            // name and check state.
                            dialFace.dialIndexName = String.format(Locale.US, "%03d", (j + 1));
                            dialFace.isChecked = false;
                            break;
                        }
                    }
                }
                // A fresh adapter is created on each refresh and wraps the same dialFaceList
                // instance, so the sort below and the later notify still reach it.
                mAdapter = new DialFaceHistoryAdapter(ServerHistoryDialActivity.this, dialFaceList);
                rvDialFaces.setAdapter(mAdapter);
                Collections.sort(dialFaceList);
                // Because && binds tighter than ||, Manage is hidden when the list is empty or
                // when its only entry is the dial in use, e.g. a single current entry makes it
                // INVISIBLE.
                tvManager.setVisibility((dialFaceList.size() == 0 || dialFaceList.size() == 1 && dialFaceList.get(0).isCurrentUse) ? View.INVISIBLE : View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                mAdapter.setOnItemClickListener(ServerHistoryDialActivity.this);
                setEmptyView(dialFaceList.isEmpty());
            }
        });
    }

    private void initListener() {
        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The toggle is refused when the only entry is the dial in use, since nothing could be
        // deleted.
        findViewById(R.id.tvManager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialFaceList.size() == 1 && dialFaceList.get(0).isCurrentUse) {
                    ToastUtils.showDebug("当前的不可删除");
                } else {
                    isManageState = !isManageState;
                    tvTitle.setText(isManageState ? R.string.ai_dial_market_title_management : R.string.ai_dial_market_title_records);
                    updateManageViewState(isManageState);
                }
            }
        });
        btnDelete.setOnClickListener(v -> {
            // The copy is taken on the UI thread so the pool thread iterates a stable list while
            // updateHistoryServerDialFaceList clears and refills dialFaceList.
            List<ServerHistoryDialFace> snapshot = new ArrayList<>(dialFaceList);
            HBThreadPools.getInstance().execute(() -> {
            for (ServerHistoryDialFace historyDialFace : snapshot) {
                // Only checked entries that are not the current dial are deleted, so the dial on
                // the watch always stays in the history.
                if (!historyDialFace.isCurrentUse && historyDialFace.isChecked) {
                    historyDialFace.delete();
                }
            }
            // Both calls post their work to the UI thread, so they are safe to call from the pool
            // thread.
            updateHistoryServerDialFaceList();
            updateManageViewState(false);
            });
        });
        // The text label and the icon toggle the same flag, so either one switches check-all on or
        // off.
        tvCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckAll = !isCheckAll;
                cbCheckAll.setImageResource(isCheckAll ? R.drawable.icon_dial_checked : R.drawable.icon_dial_unchecked);
                updateCheckAll(isCheckAll);
            }
        });
        cbCheckAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isCheckAll = !isCheckAll;
                cbCheckAll.setImageResource(isCheckAll ? R.drawable.icon_dial_checked : R.drawable.icon_dial_unchecked);
                updateCheckAll(isCheckAll);
            }
        });
    }

    /**
     * Only entries that are not in current use take the new checked state. The delete button
     * simply follows the flag instead of being recounted.
     */
    private void updateCheckAll(boolean isCheckAll) {
        for (ServerHistoryDialFace historyDialFace : dialFaceList) {
            if (!historyDialFace.isCurrentUse) {
                historyDialFace.isChecked = isCheckAll;
                mAdapter.notifyDataSetChanged();
            }
        }
        btnDelete.setEnabled(isCheckAll);
    }

    /**
     * Enables delete when at least one entry that is not the current dial is checked; the loop
     * stops at the first hit.
     */
    private void updateBtnEnable() {
        boolean canDelete = false;
        for (ServerHistoryDialFace historyDialFace : dialFaceList) {
            if (!historyDialFace.isCurrentUse && historyDialFace.isChecked) {
                canDelete = true;
                break;
            }
        }
        btnDelete.setEnabled(canDelete);
    }

    /**
     * Wrapped in runOnUiThread so the delete worker can call it. It needs mAdapter to be set, and
     * it also recomputes the delete button.
     */
    private void updateManageViewState(boolean isManageState) {
        runOnUiThread(() -> {
            this.isManageState = isManageState;
            tvManager.setText(isManageState ? R.string.gps_done_over : R.string.ai_dial_market_manage);
            mAdapter.isManager = this.isManageState;
            mAdapter.notifyDataSetChanged();
            showOrDismissAnimation(this.isManageState);
            updateBtnEnable();
        });
    }

    /**
     * The early returns stop a second slide in or out when the bar is already in the requested
     * state, so repeated toggles do not restart the animation.
     */
    private void showOrDismissAnimation(boolean isShow) {
        if (isShow) {
            if (clBottom.getVisibility() == View.VISIBLE) {
                Logger.t(TAG).i("-showOrDismissAnimation-当前可见不需要重复显示");
                return;
            }
        } else {
            if (clBottom.getVisibility() != View.VISIBLE) {
                Logger.t(TAG).i("-showOrDismissAnimation-当前不可见不需要隐藏显示");
                return;
            }
        }
        // 创建一个平移动画
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, isShow ? 1.0f : 0.0f,
                Animation.RELATIVE_TO_SELF, isShow ? 0.0f : 1.0f);
        // 设置动画时长等属性
        translateAnimation.setDuration(300);
        // With fill-after off the bar returns to its layout position when the animation ends, and
        // the final state comes only from the visibility set in onAnimationEnd.
        translateAnimation.setFillAfter(false);
        clBottom.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hidden uses INVISIBLE rather than GONE, so the bar keeps its space in the
                // layout.
                clBottom.setVisibility(isShow ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * 根据设备表盘形状获取UI类型
     */
    private EWatchUIType getFormShape(int shape) {
        // Only the low eight bits of shape survive the byte cast before the config lookup. Several
        // configs share one UI type, e.g. both 240x240 square configs give RECT_240_240.
        ServerDialConfig serverDialConfig = ServerDialConfig.getServerDialConfigByServerFlag((byte) shape);
        switch (serverDialConfig) {
            case ROUND_240_PO_03:
            case ROUND_240_04:
            case ROUND_240_QFN_09:
                return EWatchUIType.ROUND_240;
            case SQUARE_240x240_02:
            case SQUARE_240x240_PO_01:
                return EWatchUIType.RECT_240_240;
            case SQUARE_240x280_QFN_08:
            case SQUARE_240x280_07:
                return EWatchUIType.RECT_240_280;
            case SQUARE_240x295_QFN_0B:
            case SQUARE_240x295_0A:
                return EWatchUIType.RECT_240_295;
            case SQUARE_240x240_QFN_0E:
                return EWatchUIType.RECT_240_240;
            case SQUARE_167x240_QFN_14:
                return EWatchUIType.RECT_167_240_QFN;
            case SQUARE_80x160_QFN_0D:
                return EWatchUIType.RECT_80_160;
            case ROUND_360_QFN_0C:
                return EWatchUIType.ROUND_360;
            case SQUARE_320x380_QFN_13:
                return EWatchUIType.RECT_320_380_QFN;
            case SQUARE_172x320_QFN_10:
                return EWatchUIType.RECT_172_320_QFN;
            case SQUARE_240x284_QFN_11:
                return EWatchUIType.RECT_240_284_QFN;
            case SQUARE_240x286_QFN_12:
                return EWatchUIType.RECT_240_286_QFN;
            case RACKET_240x210_06:
            case RACKET_240x210_PO_05:
                return EWatchUIType.BALL_RACKET;
            case SQUARE_134x240_QFN_0F:
                return EWatchUIType.RECT_134_240_QFN;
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
            case SQUARE_200x320_QFN_15:
                return EWatchUIType.RECT_200_320_QFN;
            // Any config not listed falls back to ROUND_240, the same value the field starts with.
            default:
                return EWatchUIType.ROUND_240;
        }
    }


    /**
     * Also stores the select_package extra (default 1) in selectPackage even when no list is
     * stored. It returns the first package whose index matches, or null.
     */
    private UIDataServer getServerUi() {
        List<UIDataServer> uiList = getServerUIList();
        selectPackage = getIntent().getIntExtra("select_package", 1);
        Logger.t(TAG).i("UpdateWatchUiActivity  getServerUi selectPackage:" + selectPackage);
        if (uiList == null || uiList.isEmpty()) {
            return null;
        }
        for (UIDataServer dataServer : uiList) {
            if (dataServer.getPackageIndex() == selectPackage) {
                return dataServer;
            }
        }
        return null;
    }

    /**
     * Parses the JSON list stored under ui_server_baseinfo. Gson returns null for the empty
     * default, so callers must check for null as well as for an empty list.
     */
    List<UIDataServer> getServerUIList() {
        String serverUIString = SpUtil.getString(mContext, "ui_server_baseinfo", "");
        Gson gson = new Gson();
        return gson.fromJson(serverUIString, new TypeToken<List<UIDataServer>>() {
        }.getType());
    }


    /**
     * Bound by ButterKnife to the same back button that initListener also wires to finish.
     */
    @OnClick(R.id.ivBack)
    public void finishActivity() {
        finish();
    }

    /**
     * Makes sure the dial directory exists, shows the dialog and starts the download with
     * mProgressListener. The subscriber writes the body to futureStudioIconFile and switches the
     * dialog to its start view only after a complete write.
     */
    public void downloadOad(String fileUrl, String filePath, final File futureStudioIconFile) {

        creatFile();
        Subscriber Subscriber = new Subscriber<Response<ResponseBody>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG).e("download ui,completed...");
            }

            // A failed request only shows the network toast; the dialog stays on screen and the
            // state is not changed.
            @Override
            public void onError(Throwable e) {
                Logger.t(TAG).e("download ui,err...");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(mContext, mStrNetWork, Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onNext(Response<ResponseBody> response) {
                Logger.t(TAG).e("download ui,writer...");
                // The start-upload view is offered only after the whole body has been written. A
                // failed write removes the partial file and shows the network error.
                if (writeResponseBodyToDisk(response.body(), futureStudioIconFile)) {
                    Logger.t(TAG).e("download ui,下载成功");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The size is read from the file after writing, so it reflects the
                            // bytes actually stored.
                            showDialog(futureStudioIconFile.length());
                        }
                    });


                } else {
                    futureStudioIconFile.delete();
                    runOnUiThread(() -> {
                        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_NETWORK);
                        Toast.makeText(mContext, mStrNetWork, Toast.LENGTH_SHORT).show();
                    });
                }
            }
        };
        Logger.t(TAG).e("downloadFile");
        // The app version is passed on to HttpUtil when it builds its client.
        String appVersion = BaseUtil.getAppVersion(mContext);
        transferDialog.showDialog();
        HttpUtil.getInstance(appVersion).downloadFile(fileUrl, mProgressListener, Subscriber);
    }

    /**
     * Drives the dialog button: START begins the transfer, LOADING ignores taps, and both finish
     * states close the dialog. It goes back to START each time showDialog runs.
     */
    UpdateState state = UpdateState.START;


    /**
     * 用于根据传输进度估算剩余时间
     */
    long systemcurrent_1 = 0;
    /**
     * Reset to 0 at 1% so only the first 6% update of a run starts a countdown.
     */
    long systemcurrent_6 = 0;

    /**
     * Prepares the dialog to start an upload. Clearing mHandler removes a delayed dismiss left
     * over from an earlier transfer, which could otherwise close the dialog that was just opened.
     */
    private void showDialog(long currentSize) {
        state = UpdateState.START;
        // Integer division, so 153600 bytes becomes "150" and only whole kilobytes reach the log.
        String fileSizeAll = (currentSize / 1024) + "";
        double fileSize = BigDecimalUtil.getDownDouble(fileSizeAll, 1);
        Logger.t(TAG).i("文件大小:" + fileSize + "kb");
        transferDialog.updateViewStartUpload();
        transferDialog.setTransferBtnEnable(true);
        mHandler.removeCallbacksAndMessages(null);
        transferDialog.showDialog();
    }


    /**
     * crc&状态校验
     */
    int chekSum = 200;

    /**
     * Needs a chosen file and a server package. It computes the file's CRC and, if the watch
     * already has that CRC, only switches the watch's screen style to the package. Otherwise it
     * checks the size and battery, starts the estimated countdown and sends the base info; the
     * device's answer comes back as the battery_big_data_tarn broadcast.
     */
    public void enterUiMode() {
        Logger.t(TAG).i("UpdateWatchUiActivity,mUiFilePath:" + mUiFilePath);
        // Both checks amount to an empty-or-null test of the path, set earlier in onItemClick.
        if (mUiFilePath == null || TextUtils.isEmpty(mUiFilePath)) {
            return;
        }
        Logger.t(TAG).i("UpdateWatchUiActivity:3.进入升级UI模式,全部擦除要5秒");
        if (mUiDataServer == null) {
            return;
        }
        try {
            Uri uri = Uri.fromFile(new File(mUiFilePath));
            HuitopUIUpdateHandler huitopUIUpdateHandler = new HuitopUIUpdateHandler();
            byte[] bs = huitopUIUpdateHandler.getBinByteArray(mContext, uri);
            mFileLength = bs.length;
            // CRC-16 over the whole dial file. It is persisted so that the checksum sent on
            // callback 02 and compared on callback 03 survives a restart of this screen. If
            // reading the file throws, nothing is sent.
            chekSum = CrcUtil.getCrc16Data(bs);
            SpUtil.saveInt(mContext, "_LAST_CRC", chekSum);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }

        int crcId = mUiDataServer.getImgCrcId();
        Logger.t(TAG).d("imgCrcId = " + crcId + " , chekSum = " + chekSum);
        // Equal CRCs mean this file is already the package's image, e.g. imgCrcId 4660 and a file
        // CRC of 4660 skip the upload entirely.
        if (crcId == chekSum) {
            ScreenStyleHanlder screenStyleHanlder = new ScreenStyleHanlder(mContext);
            screenStyleHanlder.settingScreenStyleServer(mUiDataServer.getPackageIndex());
            transferDialog.disMissDialog();
            mAdapter.notifyDataSetChanged();
            return;
        }
        // The package reports how many bytes it can take, e.g. a 300000-byte file against a limit
        // of 262144 is rejected with the too-large toast.
        if (mFileLength > dataCanSendLength) {
            Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reads the stored low-battery flag in addition to the live read done before this call.
        if (isLowBattery()) {
            String batteryText = isLowBattery1 + "," + isLowBattery2;
            Toast.makeText(mContext, batteryText, Toast.LENGTH_SHORT).show();
            // Lowers the flag raised by the dialog button, because no transfer will follow.
            ZalteViaApplication.isUpdatingUI = false;
            return;
        }
        int expectedWorkingTime = HuitopUIUpdateHandler.getExpectedTime((int) mFileLength);
        // The expected time is in seconds, e.g. 40 becomes a 40000 ms countdown; it is replaced
        // once progress reaches 6%.
        createCountdown(expectedWorkingTime * 1000L);
        mUiDataServer.setDataFileLength(mFileLength);
        Logger.t(TAG).i("UpdateWatchUiActivity:3.mBigDataBaseInfo=" + mUiDataServer.toString());
        // Sends the base info including the file length just set; nothing further happens here
        // until the device replies.
        mBigDataHandler.settingBigTranBaseInfoServer(mUiDataServer);
        transferDialog.updateProgress(0, 0);
        transferDialog.updateViewUpLoading();
        transferDialog.showView(ServerDialTransferDialog.ViewState.TRANSFER);
    }

    /**
     * Looks for an exact, case-sensitive match; an empty list returns false without looping.
     */
    private boolean isInUnShowList(String fileName) {
        if (mUnshowList.isEmpty()) {
            return false;
        }
        boolean shouldUnShow = false;
        for (String unShowFileName : mUnshowList) {
            if (fileName.equals(unShowFileName)) {
                shouldUnShow = true;
                break;
            }
        }
        return shouldUnShow;
    }

    /**
     * 从文件网络地址中截取文件名称
     *
     * @param url String
     * @return String
     */
    private String getFileName(String url) {
        String fileName;
        String[] split = url.split("/");
        if (split.length > 0) {
            fileName = split[split.length - 1];

        } else
            fileName = "ui.bin";
        return fileName;
    }

    /**
     * Keeps initData and onResume from registering the receiver twice.
     */
    private boolean isReceiverRegistered = false;

    /**
     * Uses the app-local broadcast bus, so only broadcasts sent through LocalBroadcastManager in
     * this process arrive.
     */
    private void registerBroadcast() {
        if (isReceiverRegistered) return;
        isReceiverRegistered = true;
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    private boolean isGetBattery = false;


    /**
     * 广播过滤器
     *
     * @return IntentFilter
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
     * 表盘传输过程及断连的广播
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String receiveAction = intent.getAction();

            // Broadcasts without an action are ignored before the switch.
            if (TextUtils.isEmpty(receiveAction)) return;
            switch (receiveAction) {
                case "battery_big_data_tarn"://设备返回的大数据传输基础信息
                    byte[] bs = intent.getByteArrayExtra("ble_cmd");
                    if (bs == null) return;

                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(bs));
                    // Byte 1 selects the reply kind. With 1 the device says whether it entered
                    // update mode, and the file transfer only starts in that case; with 3 the info
                    // is stored and the CRC it carries is logged.
                    if (bs[1] == 1) {
                        mBigDataHandler.handleBigTranBaseInfo(bs);
                        if (mBigDataHandler.isEnterUiModle()) {//进入升级模式方可升级
                            Logger.t(TAG).i("进入UI升级状态成功:" + mUiFilePath);
                            Uri uri = Uri.fromFile(new File(mUiFilePath));
                            // Uses mUiFilePath as set by the last tap and the UI type derived from
                            // the dial shape in initData.
                            mBigDataHandler.startUI(uri, true, watchUIType, false);
                        } else {//不开启升级模式无法跳转
                            state = UpdateState.FINISH_FAIL;
                            transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                            Logger.t(TAG).i("进入UI升级状态失败");
                            // Byte 3 carries the refusal reason: 0x03 shows the low-battery toast,
                            // 0x04 is only logged, and any other value shows the generic failure
                            // toast.
                            if (bs[3] == 0x03) {
                                //电池不足
                                String batteryText = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, batteryText, Toast.LENGTH_SHORT).show();
                            } else if (bs[3] == 0x04) {
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else if (bs[1] == 3) {
                        mBigDataHandler.handleBigTranBaseInfo(bs);
                        // Bytes 17 and 18 form a little-endian 16-bit CRC, e.g. 0x34 and 0x12 give
                        // 0x1234 = 4660; the value is only logged.
                        int backCrc = (bs[17] & 0x00FF) | ((bs[18] << 8) & 0xFF00);
                        Logger.t(TAG).i("backCrc:" + backCrc);
                    }
                    break;
                case "big_data_content_progress"://实时更新进度
                    //更新进度条
                    int currentPro = intent.getIntExtra("current_block", 0);
                    int allPro = intent.getIntExtra("all_block", 0);
                    // Integer percent, e.g. 30 of 500 blocks gives 6.
                    int currentPerentsege = currentPro * 100 / allPro;
                    // 根据1%到6%的耗时估算总的传输时长
                    if (currentPerentsege == 1) {
                        systemcurrent_1 = System.currentTimeMillis();
                        systemcurrent_6 = 0;
                    } else if (currentPerentsege == 6) {
                        //限定在6%的传输范围，so造成时间显示存在误差但不大
                        if (systemcurrent_6 == 0) {
                            systemcurrent_6 = System.currentTimeMillis();
                            // The 1% to 6% span covers 5% of the work, so multiplying by 20
                            // extrapolates to the whole transfer, e.g. 3000 ms becomes 60000 ms.
                            long time_second = (systemcurrent_6 - systemcurrent_1) * 20;
                            Logger.t(TAG).i("systemcurrent_6:" + systemcurrent_6);
                            Logger.t(TAG).i("systemcurrent_1:" + systemcurrent_1);
                            Logger.t(TAG).i("time_second:" + time_second);
                            // Estimates up to five minutes get 50% padding, e.g. 60000 becomes
                            // 90000 ms; longer estimates are used unchanged.
                            if (time_second <= 300000) {
                                time_second = (long) (time_second * 1.5);
                            }
                            createCountdown(time_second);
                        }
                    }
                    // Reopens the transfer view with the last preview image if progress arrives
                    // while the dialog is gone or hidden.
                    if (transferDialog == null) {
                        transferDialog = new ServerDialTransferDialog(mContext);
                    }
                    if (!transferDialog.isShowing()) {
                        transferDialog.showDebugDialog(ServerDialTransferDialog.ViewState.TRANSFER);
                        transferDialog.setImageViewUrl(lastDialFaceUrl);
                    }
                    transferDialog.updateProgress(currentPro, allPro);
                    // Every pending watchdog message and runnable is removed before a new
                    // ten-second one is posted, so only the newest progress update counts.
                    timeOutCheckHandler.removeMessages(1115);
                    timeOutCheckHandler.removeCallbacksAndMessages(null);
                    transferDialog.updateProgress(currentPro, allPro);
                    timeOutCheckHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            timeOutCheckHandler.sendEmptyMessage(1115);
                        }
                    }, 10 * 1000);
                    break;
                case "update_ui_callback_05"://片外flash回调-05
                    Logger.t(TAG).i("片外flash有回调-05");
                    //准备清理
                    mBigDataHandler.huiTopSettingClearData((int) dataReceiveAddress, mFileLength);
                    break;
                case "UPDATE_UI_CALLBACK_01"://ui清除完毕后的回调-01
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_data_send_finish"://内容传送结束
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02"://发送结束回调-02，发送校验和
                    Logger.t(TAG).i("发送结束回调-02:" + chekSum);
                    // Sends the CRC from enterUiMode, or the value restored from preferences if
                    // this screen was recreated.
                    mBigDataHandler.huiTopSettingCheckSum(chekSum);
                    break;
                case "UPDATE_UI_CALLBACK_03"://发送结束回调-03，比对校验和
                    byte[] byte3 = intent.getByteArrayExtra("ble_cmd");
                    // Bytes 1 and 2 are the device's CRC in little-endian order, built the same
                    // way as in the base-info reply.
                    int backCrc = (byte3[1] & 0x00FF) | ((byte3[2] << 8) & 0xFF00);
                    Logger.t(TAG).i("发送结束回调-03:" + ConvertHelper.byte2HexForShow(byte3) + ",backCrc=" + backCrc + ",chekSum=" + chekSum);

                    // On a match, the new CRC is stored in mUiDataServer so the refreshed list
                    // marks this face as in use. The base info is re-read, the history record is
                    // saved, and the dialog closes after 100 ms.
                    if (backCrc == chekSum) {
                        mUiDataServer.setImgCrcId(chekSum);
                        state = UpdateState.FINISH_SUCCESS;
                        //保存新的表盘和CRC
                        mBigDataHandler.readBigTranBaseInfoServer();
                        transferDialog.updateViewUpLoadFinish();
                        saveOrUpdateServerHistoryDialFace();
                        transferDialog.onTransferComplete();
                        mHandler.postDelayed(() -> transferDialog.disMissDialog(), 100L);
                        saveOrUpdateServerHistoryDialFace();
                        if (!ZalteViaApplication.isBackground) {
                            Toast.makeText(mContext, mStrUploadSuccess, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        state = UpdateState.FINISH_FAIL;
                        Logger.t(TAG).e("UpdateWatchUiActivity:CRC校验失败");
                        if (!ZalteViaApplication.isBackground) {
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        }
                        // On a mismatch the screen style is set to 0 and the dialog shows the
                        // transfer error.
                        ScreenStyleHanlder screenStyleHanlder = new ScreenStyleHanlder(mContext);
                        screenStyleHanlder.settingScreenStyle(0);
                        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                    }
                    // The countdown stops whether the checksum matched or not.
                    if (mCountDownTimer != null) {
                        mCountDownTimer.cancel();
                    }
                    break;
                case "update_ui_send_block"://进度条进行中返回超时中断
                    Logger.t(TAG).i("内容传送超时中断");
                    state = UpdateState.FINISH_FAIL;
                    transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_TRANSFER);
                    break;
                // After any of the three disconnect actions the watchdog is cleared. An open
                // dialog shows the disconnect error; otherwise the screen closes.
                case "bbc_disconnected_device_success":
                case "disconnected_device_code_257":
                case "disconnected_device_code_133":
                    timeOutCheckHandler.removeCallbacksAndMessages(null);
                    if (transferDialog != null && transferDialog.isShowing()) {
                        transferDialog.showView(ServerDialTransferDialog.ViewState.ERROR_DISCONNECT);
                    } else finish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Also clears the flag, so a later registerBroadcast registers again.
     */
    public void unregisterBroadcast() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
        isReceiverRegistered = false;
    }

    /**
     * Re-registers on every resume; the flag makes this do nothing while the receiver is still
     * registered.
     */
    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColorLight(this, Color.parseColor("#F0F0F3"));
        setLightStatusBar(this, true);
        registerBroadcast();
    }

    @Override
    public void onDestroy() {
        // LocalBroadcastManager drops the registration of this receiver.
        unregisterBroadcast();
        // Pending watchdog messages are dropped so the handler does not touch the dialog after the
        // screen is gone.
        timeOutCheckHandler.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // The dialog is dismissed and its reference cleared only if it was showing; a hidden
        // dialog keeps its reference.
        if (transferDialog != null) {
            if (transferDialog.isShowing()) {
                transferDialog.disMissDialog();
                transferDialog = null;
            }
        }
        super.onDestroy();
    }

    /**
     * Copied from the selected package in initData; used as the erase start address on callback
     * 05.
     */
    long dataReceiveAddress;
    /**
     * Upper limit from the package that enterUiMode checks the file length against.
     */
    long dataCanSendLength;
    /**
     * Set from the byte count read in enterUiMode and sent both in the base info and in the erase
     * request.
     */
    long mFileLength;
    /**
     * 倒计时的计数器
     */
    CountDownTimer mCountDownTimer;
    /**
     * 当前选择的表盘样式
     */
    ServerHistoryDialFace currentClickDialFace;
    /**
     * 当前使用的表盘样式的Url
     */
    private String lastDialFaceUrl = "";

    /**
     * 将下载的网络文件保存
     *
     * @param body      ResponseBody
     * @param destFille File
     * @return boolean
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, File destFille) {

        try {
            InputStream is = null;
            byte[] buf = new byte[4096];

            int len = 0;
            FileOutputStream fos = null;
            try {
                int contentLength = (int) body.contentLength();
                is = body.byteStream();
                fos = new FileOutputStream(destFille);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                }
                fos.flush();
                return true;


            } catch (IOException e) {
                Logger.t(TAG).e("file download,err: " + e.getMessage());

                return false;
            } finally {
                if (is != null) {
                    is.close();
                }
                if (fos != null) {
                    fos.close();
                }
            }
        } catch (IOException e) {
            Logger.t(TAG).e("file download,IOException,err: " + e.getMessage());

        }
        return false;
    }

    /**
     * 创建文件目录
     */
    private void creatFile() {
        File file = new File(mFilePath);
        if (!file.exists()) {
            file.mkdir();
        }
    }

    /**
     * In manage mode a tap flips the item's check and recomputes both flags, e.g. three deletable
     * entries with two checked enables delete and clears check-all. Otherwise it checks the
     * connection and device state, prepares the dialog for this face, and opens it directly or
     * after a download.
     */
    @Override
    public void onItemClick(View view, ServerHistoryDialFace item, int position) {
        if (isManageState) {
            mAdapter.isManager = true;
            dialFaceList.get(position).isChecked = !dialFaceList.get(position).isChecked;
            boolean isCanDelete = false;
            boolean isCheckedAll = true;
            for (ServerHistoryDialFace historyDialFace : dialFaceList) {
                if (!historyDialFace.isCurrentUse && historyDialFace.isChecked) {
                    isCanDelete = true;
                }
                if (!historyDialFace.isCurrentUse && !historyDialFace.isChecked) {
                    isCheckedAll = false;
                }
            }
            isCheckAll = isCheckedAll;
            cbCheckAll.setImageResource(isCheckAll ? R.drawable.icon_dial_checked : R.drawable.icon_dial_unchecked);
            btnDelete.setEnabled(isCanDelete);
            mAdapter.notifyDataSetChanged();
        } else {
            if (!isConnected()) {
                Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                return;
            }
            // Blocked while the main screen is reading ten-minute data or while detection is
            // disabled, so the transfer does not overlap other device traffic.
            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                Toast.makeText(mContext, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                return;
            }
            // The dial already on the watch cannot be sent again.
            if (item.isCurrentUse) {
                ToastUtils.showDebug("当前的不可重复设置");
                return;
            }
            currentClickDialFace = dialFaceList.get(position);
            String imgUrl = currentClickDialFace.getFileUrl();
            String imBgUrl = currentClickDialFace.getPreviewUrl();
            Logger.t(TAG).i("UpdateWatchUiActivity:imgUrl->" + imBgUrl);
            //将网络Url里面的文件名称裁减出来
            String fileName = getFileName(imgUrl);
            Logger.t(TAG).i("UpdateWatchUiActivity:fileName->" + fileName);
            //定义本地文件地址
            mUiFilePath = mFilePath + fileName;
            // Stored so the history record can be found again if currentClickDialFace is null when
            // the transfer completes.
            SpUtil.saveInt(mContext, "_LAST_SELECT_UI_POSITION", position);
            lastDialFaceUrl = imBgUrl;
            transferDialog.setImageViewUrl(imBgUrl);
            // The listener is replaced on every tap, so the dialog button always acts on the face
            // tapped last.
            transferDialog.setOnClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (state) {
                        case START:
                            //检测当前的连接状态
                            if (!isConnected()) {
                                Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            isGetBattery = false;
                            // Set before the battery read, so the flag is already raised while the
                            // transfer is being entered. It is cleared when the dialog is closed
                            // or on low battery.
                            ZalteViaApplication.isUpdatingUI = true;
                            BatteryReadManager.Companion.getInstance().readBattery(new BatteryReadManager.OnBatteryReadListener() {
                                @Override
                                public void onBatteryLevelRead(@NonNull BatteryReadManager.BatteryBean bean) {
                                    // The flag raised before the read is lowered again on low
                                    // battery, because no transfer follows.
                                    if (bean.isLowPower()) {
                                        String message = isLowBattery1 + "," + isLowBattery2;
                                        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                        ZalteViaApplication.isUpdatingUI = false;
                                    } else {
                                        // 进入UI升级模式开始传输
                                        enterUiMode();
                                    }
                                }
                            });
                            break;
                        case LOADING:
                            break;
                        case FINISH_FAIL:
                        case FINISH_SUCCESS:
                            transferDialog.disMissDialog();
                            ZalteViaApplication.isUpdatingUI = false;
                            break;
                    }
                }
            });
            mUiFilePath = currentClickDialFace.localFilePath;
            File futureStudioIconFile = new File(mUiFilePath);
            // A file already on disk skips the download and goes straight to the start view.
            if (currentClickDialFace.isLocalFileExists()) {
                showDialog(futureStudioIconFile.length());
            } else {
                // Taps outside the dialog cannot close it during the download.
                transferDialog.setCanceledOnTouchOutside(false);
                downloadOad(imgUrl, fileName, futureStudioIconFile);
            }
        }
    }

    /**
     * 判断是否是电量低
     *
     * @return
     */
    private boolean isLowBattery() {
        // Reads the flag stored in preferences, so it reflects the last value written by whichever
        // component stores it.
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    private boolean isConnected() {
        // Connection state comes from the preference flag, not from a live BLE query.
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Cancels any running countdown first, so only one timer ticks at a time; it ticks once per
     * second.
     */
    private void createCountdown(long startTime) {

        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }

        mCountDownTimer = new CountDownTimer(startTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into minutes and seconds, e.g. 125000 ms gives 125 s,
                // so 2 minutes and 5 seconds.
                int second = (int) (millisUntilFinished / 1000);
                int minute = second / 60;
                String myContent = minute + mStrMinute + (second % 60) + mStrSecond;
                if (transferDialog == null) {
                    transferDialog = new ServerDialTransferDialog(ServerHistoryDialActivity.this);
                }
            }

            @Override
            public void onFinish() {
            }
        }.start();

    }

    /**
     * 更新或者保存最近一次下载的表盘
     */
    void saveOrUpdateServerHistoryDialFace() {
        // Runs on a pool thread. Without a tapped face it takes the entry at the stored position,
        // then stamps the current time, saves it, and triggers the refresh, which itself posts to
        // the UI thread.
        HBThreadPools.getInstance().execute(() -> {
            if (currentClickDialFace == null) {
                int lastSelectUiPosition = SpUtil.getInt(mContext, "_LAST_SELECT_UI_POSITION", 0);
                currentClickDialFace = dialFaceList.get(lastSelectUiPosition);
            }
            currentClickDialFace.timestamp = (new Date().getTime());
            SqlHelperUtil.getInstance().saveOrUpdateServerHistoryDialFace(currentClickDialFace);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateHistoryServerDialFaceList();
                }
            });
        });
    }

    /**
     * States of the dialog button, read by the click handler set in onItemClick.
     */
    enum UpdateState {
        START, LOADING, FINISH_FAIL, FINISH_SUCCESS
    }

    /**
     * Read from the is_show_select intent extra in initData.
     */
    boolean isShowSelect;


    /**
     * Returns false; the root insets listener in initData applies the navigation bar padding
     * itself.
     */
    @Override
    public boolean isNeedPaddingNavigationBar() {
        return false;
    }
}
