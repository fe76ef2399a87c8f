/*
 * Drives the screen that sends chosen photos to the connected watch through the shared
 * PhotoAlbumTransferManager singleton. initData loads config, registers a disconnect broadcast,
 * builds the tab bar and the list over the manager's transferList, and installs a listener that
 * turns manager callbacks into row refreshes and button states. A tap on the transfer button
 * either finishes, reopens the picker, or marks the list as sending and polls stored UI data every
 * 500 ms before calling startTransfer. The activity's own transferring flag gates back navigation,
 * and onDestroy resets the singleton's list, counters and listener.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.adapter.LinearLayoutManager;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.TransferPhotoBean;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.PictureSelectorManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.PhotoPreviewDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.logging.StringFormatter;
import photoalbum.PhotoAlbumAdapter;
import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAlbumTransferActivity extends BaseActivity {


    @BindView(R.id.stCropType)
    SegmentTabLayout stCropType;

    @BindView(R.id.rvTransfer)
    RecyclerView rvTransfer;

    @BindView(R.id.btnTransfer)
    Button btnTransfer;

    @BindView(R.id.vMask)
    View vMask;

    public PhotoAlbumAdapter adapter;
    /**
     * Matches the tab position: 0 for the cropping tab and 1 for the padding tab. It is passed to
     * the manager's initTransferCounts and to the adapter.
     */
    public int cropType = 0;
    public String photoAlbumPath = null;
    public PhotoPreviewDialog previewDialog = null;
    /**
     * Read from the skin's app_background color in initData and used for the tab indicator and the
     * unselected tab text.
     */
    public int backgroundColor = 0;
    public boolean singleImage = false;
    /**
     * Once true, the next button tap closes the screen instead of sending again.
     */
    public boolean transferFinished = false;
    /**
     * When true, the button opens the single-image picker instead of sending. It is set when the
     * manager counts no transferable photo.
     */
    public boolean reselectMode = false;
    public PhotoAlbumConfigBean configBean = null;
    public WarningTipsDialog exitDialog = null;

    // 传输中标记
    public boolean transferring = false;

    /**
     * 刷新列表的 Handler
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 110 is posted 500 ms after a tab change, so the whole list redraws with the
            // new crop type.
            if (msg.what == 110) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Runnable waitUiDataRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every 500 ms until the stored UI info parses to a non-null object, then starts
            // the transfer with the listener installed in initData. onDestroy removes any pending
            // repeat.
            String msgById = SpUtil.getString(PhotoAlbumTransferActivity.this, "ui_coustom_baseinfo", "");
            UIDataCustom uiDataCustom = StringFormatter.fromJson(msgById, UIDataCustom.class);
            if (uiDataCustom == null) {
                handler.postDelayed(this, 500);
            } else {
                // 开始传输数据
                PhotoAlbumTransferManager transferManager = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE;
                transferManager.startTransfer(transferManager.listener);
            }
        }
    };

    //广播设备断开
    public final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                case "bbc_disconnected_device_success":
                    transferring = false;
                    PhotoAlbumTransferManager manager = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE;
                    // The button switches to retry only when the manager still had a transfer
                    // running.
                    if (manager.transferring) {
                        showRetryButton(PhotoAlbumTransferActivity.this);
                    }
                    //未完成的标记为传输失败，UI上显示
                    for (TransferPhotoBean transferPhotoBean : manager.transferList) {
                        if (transferPhotoBean.progress != 100) {
                            transferPhotoBean.isTransferFailed = true;
                        } else {
                            transferPhotoBean.isTransferFailed = false;
                        }
                    }
                    adapter.notifyDataSetChanged();  //刷新UI
                    break;
            }
        }
    };

    /**
     * 显示重传状态
     */
    public static void showRetryButton(PhotoAlbumTransferActivity activity) {
        // Re-enables the button that showTransferringState disabled. Callers clear transferring
        // first, so the next tap starts a new send.
        activity.btnTransfer.setEnabled(true);
        activity.btnTransfer.setBackgroundResource(R.drawable.transfer_btn_failed);
        activity.btnTransfer.setText(com.evmero.zaltevia.R.string.ai_photo_album_re_transmission);
    }

    /**
     * 显示传输中状态
     */
    public final void showTransferringState() {
        vMask.setVisibility(View.VISIBLE);
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnTransfer.setBackgroundResource(R.drawable.transfer_btn_green);
        }else {
            btnTransfer.setBackgroundResource(R.drawable.transfer_btn);
        }
        Drawable bg = btnTransfer.getBackground();
        btnTransfer.setEnabled(false);
        btnTransfer.setText(R.string.ai_agps_update_transmitting);

        // 设置透明度为百分之50（128/255）
        Drawable drawable = bg.mutate();
        drawable.setAlpha(128);
        btnTransfer.setBackground(drawable);

        // Keeps the background's RGB and sets alpha to 128, so 0xFF112233 becomes 0x80112233 and
        // the indicator is dimmed while sending.
        int alphaIndicatorColor = (backgroundColor & 0x00FFFFFF) | (128 << 24);
        stCropType.setIndicatorColor(alphaIndicatorColor);
        // 设置未选中tab的文字颜色为半透明
        stCropType.setTextUnselectColor(alphaIndicatorColor);
    }

    public static void reopenCropType(PhotoAlbumTransferActivity activity) {
        // Shows the back image again, which isEnableLeftClick checks, and hides the mask shown
        // during sending.
        activity.baseImgLeft.setVisibility(View.VISIBLE);
        activity.vMask.setVisibility(View.GONE);
        activity.stCropType.setIndicatorColor(activity.backgroundColor);
    }

    @Override
    @OnClick(R.id.head_img_backlayout)
    public void back() {
        // A disconnected device closes the screen at once. Only a connected, sending state asks
        // for confirmation first.
        if (!ZalteViaApplication.isConnected()) {
            finish();
        } else {
            if (transferring) {
                showExitWarning();
            } else {
                finish();
            }
        }
    }

    @Override
    public final boolean isEnableLeftClick() {
        // The back action counts as enabled only while the back image is visible, which
        // reopenCropType restores.
        return baseImgLeft.getVisibility() == View.VISIBLE;
    }

    @Override
    public final void onBackPressed() {
        if (!ZalteViaApplication.isConnected()) {
            super.onBackPressed();
        } else {
            if (transferring) {
                showExitWarning();
            } else {
                super.onBackPressed();
            }
        }
    }

    public final void showExitWarning() {
        // The dialog is created once and reused on later back presses.
        if (exitDialog == null) {
            exitDialog = new WarningTipsDialog(this);
            exitDialog.setNormalStyle();
            exitDialog.setTips(getStringWithRes(R.string.command_remaind),
                    getStringWithRes(R.string.ai_photo_album_exit_transmission_warning));
            exitDialog.tvCancel.setText(getStringWithRes(R.string.fgm_home_binder_dialog_no));
            exitDialog.tvConfirm.setText(getStringWithRes(R.string.fgm_home_binder_dialog_ok));
            exitDialog.tvConfirm.setOnClickListener(v -> {
                //通知设备取消发送: the CRC check command ends the watch's receive, and isUpdatingUI
                // is cleared so other screens stop treating a UI update as running.
                PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.cancelled = true;
                WatchFaceTransferManager.getInstance().stopTransmitting();
                finish();
            });
        }
        exitDialog.show();
    }


    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_photo_album_transfer, null);
    }

    @Override
    public final void initData() {
        // 设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnTransfer.setBackgroundResource(R.drawable.transfer_btn_green);
        }else {
            btnTransfer.setBackgroundResource(R.drawable.transfer_btn);
        }
        initHeadView(getStringWithRes(R.string.profile_photo_file));
        photoAlbumPath = new FileUtilQ(this).getPhotoAlbumPath();
        // 检查目录是否存在，不存在则创建
        File dir = new File(photoAlbumPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The mask gets its own click handler, so taps on it while it is visible are consumed
        // there.
        vMask.setOnClickListener(v -> showDebugMsg("点我干嘛"));
        // Loaded here because CropResultListener reads its lengthOfSingleImage when compressing
        // crops.
        configBean = AppSPUtil.getPhotoAlbumConfigBean();
        vMask.setVisibility(View.GONE);
        //注册广播
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(PhotoAlbumTransferActivity.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        // Registered before any transfer can start, so a disconnect mid-send is seen. onDestroy
        // unregisters it.
        localBroadcastManager.registerReceiver(disconnectReceiver, filter);
        PhotoAlbumTransferManager transferManager = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE;
        // Counts are set for the initial crop type before totalCount is read below.
        transferManager.initTransferCounts(cropType);
        backgroundColor = SkinResourcesUtils.getColor(R.color.app_background);
        previewDialog = new PhotoPreviewDialog(this);
        //设置TAB
        stCropType.setTabData(new String[]{
                getStringWithRes(R.string.ai_photo_album_image_cropping),
                getStringWithRes(R.string.ai_photo_album_image_padding)});
        stCropType.setTextUnselectColor(backgroundColor);
        stCropType.setTextSelectColor(Color.WHITE);
        stCropType.setIndicatorColor(backgroundColor);
        List<TransferPhotoBean> transferPhotoBeanList = transferManager.transferList;
        // A single photo hides the crop-type tabs. If no photo is countable, the button also
        // starts in reselect mode.
        if (transferPhotoBeanList.size() == 1) {
            stCropType.setVisibility(View.GONE);
            singleImage = true;
            if (transferManager.totalCount == 0) {
                btnTransfer.setText(R.string.ai_photo_album_reselect);
                reselectMode = true;
            }
        } else {
            stCropType.setVisibility(View.VISIBLE);
        }
        stCropType.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabReselect(int position) {
            }

            @Override
            public void onTabSelect(int position) {
                // Both the activity's and the adapter's copy of the crop type must change. The
                // manager then recounts for the new type.
                cropType = position;
                adapter.cropType = position;
                uiHandler.sendEmptyMessageDelayed(110, 500);
                PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.initTransferCounts(cropType);
            }

        });

        // Marks a UI update as running for other screens. onDestroy clears it.
        ZalteViaApplication.isUpdatingUI = true;

        adapter = new PhotoAlbumAdapter(this, transferManager.transferList, cropType);
        rvTransfer.setLayoutManager(new LinearLayoutManager(this));
        rvTransfer.setAdapter(adapter);

        adapter.listener = new PhotoAlbumAdapter.PhotoAlbumListener() {
        };

        //设置监听传输变化


        int totalCount = transferManager.totalCount;
        // The progress callbacks post to the main thread with runOnUiThread before touching the
        // adapter.
        transferManager.listener = new PhotoAlbumTransferManager.OnPhotoAlbumTransferListener() {


            @Override
            public void onTransferStart(int index, TransferPhotoBean bean) {
            }

            @Override
            public void onTransferProgress(int index, TransferPhotoBean bean, int progress) {
                runOnUiThread(() -> showProgress(bean, progress));
            }

            @Override
            public void onTransferComplete(int index, TransferPhotoBean bean, int progress) {
                runOnUiThread(() -> showProgress(bean, progress));
            }

            @Override
            public void sendAiCommandFail() {
                // Shows a message and marks the first photo failed through onTransferFailed, which
                // resets its progress and shows the retry button.
                runOnUiThread(() -> {
                    showMsg(R.string.ai_ui_low_battery_remind_2);
                    onTransferFailed(PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.transferList.get(0));
                });
            }

            @Override
            public void onTransferCancelled() {
                transferring = false;
            }

            @Override
            public void onAllTransferComplete() {
                // Sets transferFinished so the next tap closes the screen, and restores the button
                // background to full alpha after the 50% set in showTransferringState.
                btnTransfer.setText(R.string.ai_ui_loading_finish);
                transferFinished = true;
                transferring = false;
                Drawable bg = btnTransfer.getBackground();

                btnTransfer.setEnabled(true);
                btnTransfer.setText(R.string.ai_ui_loading_finish);
                Drawable drawable = bg.mutate();
                drawable.setAlpha(255 * 1);
                btnTransfer.setBackground(drawable);
                // reopenCropType hides the mask and resets the indicator, but the lines after it
                // show the mask again and dim the tabs. After completion the mask stays visible
                // and the tabs stay dimmed.
                reopenCropType(PhotoAlbumTransferActivity.this);

                vMask.setVisibility(View.VISIBLE);
                int alphaIndicatorColor = (backgroundColor & 0x00FFFFFF) | (128 << 24);
                stCropType.setIndicatorColor(alphaIndicatorColor);
                // 设置未选中tab的文字颜色为半透明
                stCropType.setTextUnselectColor(alphaIndicatorColor);
            }

            @Override
            public void onTransferFailed(TransferPhotoBean bean) {
                transferring = false;
                // Resets the failed photo's progress to 0 with the failure flag set, then redraws
                // only its row.
                PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.updateTransferProgress(bean.index, 0, true);
                adapter.notifyItemChanged(bean.index);
                showRetryButton(PhotoAlbumTransferActivity.this);
                stCropType.setIndicatorColor(backgroundColor);
                stCropType.setEnabled(true);
                reopenCropType(PhotoAlbumTransferActivity.this);
            }
        };

    }

    /**
     * bean.index serves as both the manager's list index and the adapter position, which matches
     * because the adapter shows the manager's transferList.
     */
    public final void showProgress(TransferPhotoBean bean, int progress) {
        PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.updateTransferProgress(bean.index, progress, false);
        adapter.notifyItemChanged(bean.index);
    }

    @OnClick(R.id.btnTransfer)
    public void onPhotoTransfer(View view) {
        // Checks run in order: a finished transfer closes the screen, a disconnected device shows
        // a toast, reselect mode opens the picker, and a running send ignores the tap.
        if (transferFinished) {
            finish();
            return;
        }

        if (!ZalteViaApplication.isConnected()) {
            showMsg(R.string.command_ble_disconnect_toast);
            return;
        }
        if (reselectMode) {
            // The watch-face config is built from the device's dial shape on first use and kept
            // for later reselections.
            if (watchFaceConfig == null) {
                watchFaceConfig = PictureSelectorManager.WatchFaceConfig
                        .getWatchFaceConfigByFlag((byte) AppSPUtil.getUIDataServer().getDeviceDialShape());
            }
            PictureSelectorManager.getInstance().selectSingleImage(this, watchFaceConfig, new CropResultListener(this));
            return;
        }
        if (transferring) {
            // 已在传输中，忽略重复点击
            Logger.t("-相册传输-").e("-onPhotoTransfer-: 已在传输中，忽略重复点击");
            return;
        }
        // Failure flags from an earlier attempt are cleared and the list is redrawn before the
        // sending state is shown.
        adapter.sending = true;
        transferring = true;
        // 重置图片的传输失败状态
        for (TransferPhotoBean bean : PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE.transferList) {
            bean.isTransferFailed = false;
        }
        adapter.notifyDataSetChanged();
        showTransferringState();
        // The transfer itself starts only from waitUiDataRunnable, once stored UI data is
        // available.
        handler.post(waitUiDataRunnable);
    }




    /**
     * Cached across picker openings; it stays null until reselect mode is first used.
     */
    public PictureSelectorManager.WatchFaceConfig watchFaceConfig = null;

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //清空数据
        ZalteViaApplication.isUpdatingUI = false;
        // 移除消息
        handler.removeCallbacksAndMessages(null);
        uiHandler.removeCallbacksAndMessages(null);
        // 重置传输管理器状态
        PhotoAlbumTransferManager transferManager = PhotoAlbumTransferManager.PhotoAlbumTransferManagerHolder.INSTANCE;
        ArrayList<TransferPhotoBean> transferList = transferManager.transferList;
        if (transferList != null) {
            // Clearing the shared list empties it for every holder of that list, including this
            // screen's adapter.
            transferList.clear();
        }
        transferManager.finishedCount = 0;
        transferManager.totalCount = 0;
        transferManager.currentIndex = 0;
        transferManager.transferring = false;
        // Dropping the listener stops manager callbacks from reaching this destroyed activity.
        transferManager.listener = null;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(disconnectReceiver);
        // 清除屏幕常亮标志
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
