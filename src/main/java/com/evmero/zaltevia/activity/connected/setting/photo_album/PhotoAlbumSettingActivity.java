/*
 * Screen for sending phone photos to a connected watch, either as one cropped image or as several
 * at once. A tap on a transfer button checks the connection and busy flags, sets transferPending
 * and the mode, and broadcasts a battery read. batteryReceiver parses the battery reply, stores
 * the battery values and, if the battery is not low, starts a photo-album info read through
 * PhotoAlbumHandler. onSignalTransferReady and onMultipleTransferReady open the image selector
 * once the album config is available, and readyHandler polls for that config every 500 ms while it
 * is missing. onResume registers the receiver, and onPause unregisters it and clears the polling,
 * so the flow runs only while the screen is in front.
 */
package com.evmero.zaltevia.activity.connected.setting.photo_album;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.BleProfile;
import com.evmero.zaltevia.ble.readmanager.PhotoAlbumHandler;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.PhotoAlbumConfigBean;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.PictureSelectorManager;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.view.WarningTipsDialog;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;
import app.photoalbum.MultiImageSelectListener;
import app.photoalbum.PhotoInfoReadListener;
import app.photoalbum.SingleImageSelectListener;

import java.io.File;
import java.util.ArrayList;

/**
 * 设备拍照传照片
 * -android版本：android<=13(小于等于13)，显示不能多选照片的提示；
 */
public class PhotoAlbumSettingActivity extends BaseActivity {

    @BindView(R.id.clSignalImgTransfer)
    ConstraintLayout clSignalImgTransfer;

    @BindView(R.id.clMultipleImgTransfer)
    ConstraintLayout clMultipleImgTransfer;

    @BindView(R.id.tvPhotoTransfer)
    ImageView tvPhotoTransfer;

    /**
     * Shown only on Android 13 and lower, where initData styles it and wires its click; on newer
     * versions it is hidden.
     */
    @BindView(R.id.tvCannotSelectMultiPhotos)
    TextView tvCannotSelectMultiPhotos;

    public EWatchUIType watchUIType = null;
    /**
     * Supplies the crop width and height for single-image transfer; initData derives it from the
     * device dial shape.
     */
    public PictureSelectorManager.WatchFaceConfig watchFaceConfig = null;
    public UIDataServer uiDataServer = null;
    /**
     * Latest photo-album settings from preferences; its getCanSendImgSize() caps how many images
     * may be chosen. While it is null, the ready callbacks and readyHandler keep retrying every
     * 500 ms.
     */
    public PhotoAlbumConfigBean photoAlbumConfig = null;

    /**
     * Raw list that is emptied at the start of every click in onViewClick, so no earlier selection
     * carries over.
     */
    public final ArrayList selectedItems = new ArrayList();
    public String photoAlbumPath = null;
    /**
     * True from a transfer tap until the next onPause or onResume; onMultipleTransferReady refuses
     * to open the selector without it.
     */
    public boolean transferPending = false;

    // 不能多选照片的提示弹框
    public WarningTipsDialog multiSelectHintDialog = null;

    /**
     * Message code for the single-image path; the multiple-image path uses 1.
     */
    public static final int INITIAL_WHAT = 0;
    /**
     * Main-thread poller. Each message reloads the config from preferences and reposts the same
     * code after 500 ms while the config is still null. Once the config is present, code 0 goes to
     * onSignalTransferReady and code 1 goes to onMultipleTransferReady; any other code is simply
     * dropped.
     */
    public final Handler readyHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            photoAlbumConfig = AppSPUtil.getPhotoAlbumConfigBean(); // 每次都取最新的即可

            if (photoAlbumConfig == null) {
                readyHandler.sendEmptyMessageDelayed(msg.what, 500);
            } else {
                if (msg.what == 0) onSignalTransferReady(PhotoAlbumSettingActivity.this);
                else if (msg.what == 1) onMultipleTransferReady(PhotoAlbumSettingActivity.this);
                // Clears every queued retry, so no later message dispatches again after this one.
                readyHandler.removeMessages(0);
                readyHandler.removeMessages(1);
                readyHandler.removeCallbacksAndMessages(null);
            }
        }
    };

    /**
     * Mode of the current transfer, set by onViewClick; batteryReceiver passes it into
     * PhotoInfoReadListener.
     */
    public boolean isSignalTransfer = false;
    /**
     * Runs only while the screen is resumed. With no config, it asks the device again and
     * schedules the poller with INITIAL_WHAT. With a config, it stops polling and shows memory
     * full when the device has no free slot; otherwise it opens single-image pick-and-crop.
     */
    public static void onSignalTransferReady(PhotoAlbumSettingActivity thiz) {
        if (!thiz.isResumed) return;

        if (thiz.photoAlbumConfig == null) {
            PhotoAlbumHandler.Companion.getInstance().readPhotoAlbumInfo(); // 重试
            thiz.readyHandler.sendEmptyMessageDelayed(INITIAL_WHAT, 500);
        } else {
            thiz.readyHandler.removeMessages(INITIAL_WHAT);
            thiz.readyHandler.removeCallbacksAndMessages(null);

            if (thiz.photoAlbumConfig.getCanSendImgSize() == 0) {
                thiz.showMsg(R.string.ai_photo_album_device_memory_full);
                return;
            }
            // The crop target uses the watch-face width and height from watchFaceConfig, so
            // watchFaceConfig must already be set by initData.
            ImageVideoSelectorManager.getInstance()
                    .width(thiz.watchFaceConfig.width)
                    .height(thiz.watchFaceConfig.height)
                    .isCircle(false) // 方表
                    .selectAndCropSingleImage(new SingleImageSelectListener(thiz));

            Logger.t("-相册功能-").e("-signalImgTransfer-: | " + thiz.photoAlbumConfig);
        }
    }

    public WarningTipsDialog bindingTipsDialog = null;
    /**
     * Set in onResume and cleared in onPause; both ready callbacks return early while it is false,
     * so no selector opens behind another screen.
     */
    public boolean isResumed = false;
    /**
     * Also needs transferPending, so a poll that fires after a pause reset the flag does nothing.
     * The free slot count decides the outcome: 0 shows memory full, 1 or a negative value shows
     * memory low, and for example 5 opens a picker allowing up to 5 images.
     */
    public static void onMultipleTransferReady(PhotoAlbumSettingActivity thiz) {
        if (!thiz.isResumed || !thiz.transferPending) return;

        if (thiz.photoAlbumConfig == null) {
            PhotoAlbumHandler.Companion.getInstance().readPhotoAlbumInfo(); // 重试
            thiz.readyHandler.sendEmptyMessageDelayed(1, 500);
        } else {
            thiz.readyHandler.removeMessages(1);
            thiz.readyHandler.removeCallbacksAndMessages(null);

            Logger.t("-相册功能-").e("-multipleImgTransfer-: | " + thiz.photoAlbumConfig);

            int maxSelectNumber = thiz.photoAlbumConfig.getCanSendImgSize();
            if (maxSelectNumber <= 1) {
                if (maxSelectNumber == 0) thiz.showMsg(R.string.ai_photo_album_device_memory_full);
                else thiz.showMsg(R.string.ai_photo_album_device_memory_low);
                return;
            }

            ImageVideoSelectorManager.selectMultipleImages(maxSelectNumber, new MultiImageSelectListener(thiz));
        }
    }

    @Override
    public void initData() {
        // Ties the selector manager to this activity before any selection happens; onDestroy
        // releases it.
        ImageVideoSelectorManager.launch(this);

        initHeadView(BaseActivity.getStringWithRes(R.string.profile_photo_file));

        // 绑定需要提示的弹框
        bindingTipsDialog = new WarningTipsDialog(PhotoAlbumSettingActivity.this);
        bindingTipsDialog.setCanceledOnTouchOutside(false);
        bindingTipsDialog.setTips(R.string.ps_prompt, R.string.ai_qrcode_platform_name_common_binding_permission);
        bindingTipsDialog.setBtnContent(R.string.command_pop_cancel, R.string.main_tab_setting);
        bindingTipsDialog.setNormalStyle();

        // Makes sure the local photo-album folder exists; mkdirs also creates any missing parent
        // folders.
        photoAlbumPath = new FileUtilQ(PhotoAlbumSettingActivity.this).getPhotoAlbumPath();
        File dir = new File(photoAlbumPath);
        if (!dir.exists()) dir.mkdirs();

        watchUIType = AppSPUtil.getWatchUIType();
        AppSPUtil.getUIDataCustom();
        uiDataServer = AppSPUtil.getUIDataServer();
        photoAlbumConfig = AppSPUtil.getPhotoAlbumConfigBean();
        // The dial shape code from the server UI data, cast to byte, selects the face config whose
        // size the single-image crop uses. uiDataServer is dereferenced here, so it must not be
        // null.
        watchFaceConfig = PictureSelectorManager.WatchFaceConfig.getWatchFaceConfigByFlag((byte) uiDataServer.getDeviceDialShape());

        // The green theme uses its own tint helper and green button backgrounds; every other theme
        // tints through TintImgUtils and uses the default backgrounds.
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            ImageUtils.setTintAppThemeColor(tvPhotoTransfer, R.drawable.illustration_device_camera_guide_ltmode);
            clSignalImgTransfer.setBackgroundResource(R.drawable.photo_transfer_btn_green);
            clMultipleImgTransfer.setBackgroundResource(R.drawable.photo_transfer_btn_green);
        } else {
            TintImgUtils.Companion.getInstance().tintAppThemeColor(tvPhotoTransfer, R.drawable.illustration_device_camera_guide_ltmode);
            clSignalImgTransfer.setBackgroundResource(R.drawable.photo_transfer_btn);
            clMultipleImgTransfer.setBackgroundResource(R.drawable.photo_transfer_btn);
        }

        // TIRAMISU is API 33. At or below it, an underlined hint and a prepared
        // multiSelectHintDialog are set up. Newer versions use INVISIBLE, which still keeps the
        // hint's space in the layout.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) { // android 版本是否小于等于13
            tvCannotSelectMultiPhotos.setVisibility(View.VISIBLE);
            String content = getStringWithRes(R.string.ai_photo_album_cannot_select_multi_photos);
            tvCannotSelectMultiPhotos.setTextColor(SkinResourcesUtils.getColor(R.color.app_background));
            tvCannotSelectMultiPhotos.setText(content);
            tvCannotSelectMultiPhotos.getPaint().setUnderlineText(true); // 添加下划线
            multiSelectHintDialog = new WarningTipsDialog(this);
            multiSelectHintDialog.setTips(R.string.ai_photo_album_cannot_select_multi_photos, R.string.ai_photo_album_multi_select_hint);
            multiSelectHintDialog.setCenterButtonStyle(BaseActivity.getStringWithRes(R.string.ai_know));

            tvCannotSelectMultiPhotos.setOnClickListener(new ClickDispatcher(15, this));
        } else tvCannotSelectMultiPhotos.setVisibility(View.INVISIBLE);
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_photo_album_setting, null);
    }

    @OnClick(R.id.head_img_backlayout)
    @Override
    public void back() {
        finish();
    }

    /**
     * Both transfer buttons share one flow. It needs a connection and refuses while MainActivity.isReadTenMinuteData
     * or the detect-disable flag is set. Then it marks transferPending, records the mode, shows
     * loading and requests the battery. The outcome arrives in batteryReceiver.
     */
    @OnClick({R.id.clSignalImgTransfer, R.id.clMultipleImgTransfer, R.id.tvPhotoTransfer})
    public void onViewClick(View view) {
        // Runs for every bound view, the illustration included, so the previous selection is
        // always dropped first.
        selectedItems.clear();

        if (view.getId() == R.id.clSignalImgTransfer) {
            if (!ZalteViaApplication.isConnected()) {
                showMsg(R.string.command_ble_disconnect_toast);
                return;
            }

            // This refusal happens before anything is marked pending, so a later tap starts fresh.
            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                Toast.makeText(PhotoAlbumSettingActivity.this, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                return;
            }
            // The pending flag and the mode must be set before the battery read, because the code
            // handling the reply reads them.
            transferPending = true;
            isSignalTransfer = true;
            mLoadingDialog.show("");
            readDeviceBattery(); // 先读取电量
        } else if (view.getId() == R.id.clMultipleImgTransfer) {
            if (!ZalteViaApplication.isConnected()) {
                showMsg(R.string.command_ble_disconnect_toast);
                return;
            }

            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                Toast.makeText(PhotoAlbumSettingActivity.this, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                return;
            }
            transferPending = true;
            isSignalTransfer = false;
            mLoadingDialog.show("");
            readDeviceBattery(); // 先读取电量
        } else if (view.getId() == R.id.tvPhotoTransfer) {
            // The illustration is bound to this handler, but its branch does nothing beyond the
            // list clear above.
            ;
        }
    }

    /**
     * Only receives while registered, which is between onResume and onPause.
     */
    public final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) return;

            switch (action) {
                case "read_battery_operate": {
                    byte[] valueByte = intent.getByteArrayExtra("ble_cmd");
                    // The payload must have at least 6 bytes. Byte 5 equal to 1 selects percentage
                    // format; any other value selects level format.
                    if (valueByte.length >= 6) {
                        int type = valueByte[1];
                        int state = valueByte[2];
                        int capacity = valueByte[3];
                        int reserveState = valueByte[4];
                        boolean cesuB = valueByte[5] == 1;

                        // Percentage format takes entries 6 and 7 from the int array built by
                        // ConvertHelper instead of the signed bytes read above.
                        int[] valueint = ConvertHelper.byte2HexToIntArr(valueByte);
                        if (cesuB) {
                            // Example: capacity 80 with reserve state 1 stores low=false, level
                            // 80/25 = 3 and capacity 80. Only reserve state 2 marks the battery
                            // low.
                            capacity = valueint[6];
                            reserveState = valueint[7];
                            boolean lowBattery = (reserveState == 2);
                            SpUtil.saveBoolean(ZalteViaApplication.mContext, "info_is_low_battery", lowBattery);
                            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_level", capacity / 25);
                            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_capacity", capacity);
                        } else {
                            // 电量等级 0~4
                            int level = 0;
                            // Reserve states 1 to 4 map straight to the level, and every other
                            // value maps to 0, which counts as low. Capacity is stored as level *
                            // 25; for example, level 3 gives 75.
                            if (reserveState == 1) level = 1;
                            else if (reserveState == 2) level = 2;
                            else if (reserveState == 3) level = 3;
                            else if (reserveState == 4) level = 4;

                            boolean lowBattery = (level == 0);
                            SpUtil.saveBoolean(ZalteViaApplication.mContext, "info_is_low_battery", lowBattery);
                            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_level", level);
                            SpUtil.saveInt(ZalteViaApplication.mContext, "info_battery_capacity", level * 25);
                        }

                        // Notifies other local listeners that the stored battery values changed.
                        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(new Intent("battery_update_level"));
                    }
                }

                // Runs for every read_battery_operate intent, even one too short to parse, and
                // decides from AppSPUtil.isLowBattery() rather than the local values. Both
                // branches close the loading dialog; only the not-low branch goes on to read album
                // info with isSignalTransfer.
                if (AppSPUtil.isLowBattery()) {
                    showMsg(R.string.ai_photo_album_battery_low);
                    dismissLoadingDialog();
                } else {
                    showDebugMsg("电量足够");
                    dismissLoadingDialog();
                    PhotoAlbumHandler.Companion.getInstance().readPhotoAlbumInfo(new PhotoInfoReadListener(PhotoAlbumSettingActivity.this, isSignalTransfer));
                }
                break;
            }
        }
    };

    /**
     * Static, so it uses the application context. It broadcasts READ_BATTERY under action
     * bbc_batter_server; batteryReceiver listens for read_battery_operate.
     */
    public static void readDeviceBattery() {
        Logger.t("-相册功能-").e("-readDeviceBattery-: 第一步>>>读取设备电量");

        Intent intentReadb = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server",
                "ble_cmd", BleProfile.READ_BATTERY,
                "ble_optinon", "读取电量");
        LocalBroadcastManager.getInstance(ZalteViaApplication.mContext).sendBroadcast(intentReadb);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards picker results to the selector manager that initData tied to this activity.
        ImageVideoSelectorManager.handlerActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to the selector manager in the same way.
        ImageVideoSelectorManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the selector manager set up in initData and clears the app-wide isUpdatingUI
        // flag.
        ImageVideoSelectorManager.release();
        ZalteViaApplication.isUpdatingUI = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing isResumed and every queued poll stops both ready callbacks. transferPending is
        // reset and the receiver is removed, so a reply that arrives later is not seen and the
        // user must tap again.
        this.isResumed = false;
        readyHandler.removeMessages(0);
        readyHandler.removeMessages(1);
        readyHandler.removeCallbacksAndMessages(null);

        this.transferPending = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(batteryReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        this.isResumed = true;
        // A transfer never survives a pause: the flag starts false, and the receiver is registered
        // again for read_battery_operate.
        this.transferPending = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("read_battery_operate");
        LocalBroadcastManager.getInstance(this).registerReceiver(batteryReceiver, intentFilter);
    }
}
