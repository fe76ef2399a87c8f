/*
 * Lets the user build a photo watch face for a connected device with a 200×320 screen. The user
 * takes or picks a photo, crops it, and picks a time position, an upper and a lower element and a
 * tint color, with a live preview. Saving a layout without a new photo sends only the layout
 * through BigDataHandler.setConfig. Saving a new photo first reads the battery; the battery
 * broadcast then starts intoSendUi, which converts the photo to bytes off the main thread, records
 * its CRC and size and sends the base info. From there the local broadcast receiver handles each
 * device callback: enter UI mode, clear, send, end, checksum and verify. crcSum, fileLength and
 * the photo paths are also kept in SpUtil, so a transfer that outlives this activity can still be
 * verified. initData must run first, because it loads the device's base info and registers the
 * receiver that onDestroy unregisters.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.UiColorAdapter;
import com.evmero.zaltevia.ble.readmanager.BatteryHandler;
import com.evmero.zaltevia.ble.readmanager.BigDataHandler;
import com.evmero.zaltevia.modle.AppWatchColor;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.permission.OnAllPermissionsGranted;
import com.evmero.zaltevia.permission.PermissionRequestUtil;
import com.evmero.zaltevia.util.AlarmCrcUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.CropPhotoUtils;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.PickPhotoUtil;
import com.evmero.zaltevia.util.PictureSelectorManager;
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.ViewUtil;
import com.evmero.zaltevia.util.WatchFaceElementUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.SelectPicPopupWindow;
import com.evmero.zaltevia.view.UiProgressPopupWindow;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own listener for taps in the color grid (onItemClick) and for the buttons of
 * both popups it creates (onClick).
 */
public class EditWatchUiZK_200320_Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = EditWatchUiZK_200320_Activity.class.getSimpleName();

    /**
     * Fixed file name in the public DCIM folder that startCamera uses below API 30, so each
     * capture there reuses the same file.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";

    /**
     * Request codes passed to PermissionRequestUtil and matched again in
     * onRequestPermissionsResult.
     */
    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;
    /**
     * Codes for startActivityForResult, dispatched in onActivityResult: 0 for the system picker, 1
     * for the camera, 20 for the crop intent that startPhotoZoomXiaoMI starts.
     */
    private final static int REQUESTCODE_TAKE = 1;
    private final static int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;
    /**
     * The activity itself, held as a Context for SpUtil, toasts and helpers.
     */
    private final Context mContext = this;


    /**
     * True when the device reports uiType 1 or the user picks the default image. Saving then sends
     * only the layout, and setWatchConfig resets crcSum to 0.
     */
    boolean isDefaultUI = false;

    /**
     * Current editor selections. They are seeded from the device in initDefaultDailUI and changed
     * by the wheels and the color grid.
     */
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_200_320;
    UIGravity mUIGravity = UIGravity.CENTER_CENTER;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    /**
     * Labels shown in the three summary text views; updateAppUI and the wheel listeners keep them
     * in step with the enums above.
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side color that is compared with AppWatchColor.getAppColor; getWatchColor turns it into
     * the device's color code only when it is sent.
     */
    int mUiColor = 0;

    /**
     * File URI of the picture that will be sent. initFileUrl, the crop callbacks and
     * startPhotoZoomXiaoMI set it; intoSendUi and startUI read it.
     */
    Uri mUriTempFile;


    //自动裁剪地址
    Uri mCropUri;
    /**
     * Base folder path from FileUtilQ, set in initData.
     */
    String mFilePath = "";
    String mFilePathUiSelect;//选择的图片的位置
    String mSystemTimeSimple;//照片按照时间命名
    /**
     * Photo source popup. select_relative builds a new one on each tap, and onClick dismisses it,
     * so its buttons only arrive once it has been shown.
     */
    SelectPicPopupWindow menuWindow; // 自定义的头像编辑弹出框

    @BindView(R.id.img_select)
    ImageView mImgSelectRect;

    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;

    @BindView(R.id.tvTextColor)
    TextView tvTextColor;

    @BindView(R.id.vTextColor)
    View vTextColor;


    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.lay_device)

    RelativeLayout mRelayout;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;

    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;

    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;

    //时间轮选项
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    //时间轮向上选项
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    //时间轮向下选项
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;


    /**
     * Backing list for the color grid adapter; onItemClick changes the select flags in place and
     * then notifies the adapter.
     */
    UiColorAdapter uiColorAdapter;
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    /**
     * Largest byte count the device will accept for a picture, checked in intoSendUi before
     * sending.
     */
    int dataCanSendLength = 0;
    /**
     * Device-side address for the data, copied into the base info and into the clear-data command.
     */
    int dataReceiveAddress = 0;
    /**
     * Set when a new cropped photo is taken. It routes saving through the battery check and is
     * cleared once the device's read-back CRC matches.
     */
    boolean isChangeHead = false;
    /**
     * Guard for an upload in progress: set just before the battery read. A second save is refused
     * while it is set; battery, verify, timeout, progress-end and disconnect broadcasts clear it.
     */
    boolean isStartCheckBattery = false;


    /**
     * Progress popup for the transfer. onDestroy nulls it, and the progress broadcast rebuilds it
     * if it is null.
     */
    UiProgressPopupWindow mUiProgressPopupWindow;
    BigDataHandler mBigDataHandler;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;

    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;

    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;

    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;

    /**
     * Inflated content view, kept as the anchor for both popups.
     */
    View rootView;
    //电池
    BatteryHandler mBatterHandler;
    /**
     * Passed to startUI with each transfer; initData sets it to true.
     */
    boolean isNeedFlip;
    @BindString(R.string.ai_agress)
    String mKnowStr;

    @BindString(R.string.pop_recommand)
    String mRecommandStr;

    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;

    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;

    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;

    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;

    @BindString(R.string.command_pop_cancel)
    String mStrCancel;

    @BindString(R.string.command_pop_ok)
    String mStrOk;

    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;

    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;

    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;

    @BindString(R.string.ai_ui_update)
    String mStringTitle;

    @BindString(R.string.ai_ui_up)
    String mStrUp;

    @BindString(R.string.ai_ui_middle)
    String mStrCenter;

    @BindString(R.string.ai_ui_down)
    String mStrDown;

    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Built in initData by adding "1" or "2" to the date-style label, so the two date styles have
     * distinct wheel items.
     */
    String mStrStyle1;//date1
    String mStrStyle2;//date2
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;

    @BindString(R.string.history_sport_burns)
    String mStrKcal;

    @BindString(R.string.history_sport_distances)
    String mStrDistance;

    @BindString(R.string.ai_ui_step)
    String mStrStep;

    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;

    @BindString(R.string.head_title_history_heart)
    String mStrHeart;

    @BindString(R.string.ai_screenlight_close)
    String mStrClose;

    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;

    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;

    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;

    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;

    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;

    @BindString(R.string.command_save)
    String mStrSave;

    @BindView(R.id.lay_time_position_top)
    LinearLayout mTimePositionlayoutTop;

    @BindView(R.id.lay_time_position_bottom)
    LinearLayout mTimePositionlayoutBottom;

    @BindView(R.id.lay_time_position_center)
    LinearLayout mTimePositionlayoutCenter;

    @BindView(R.id.position_center_1)
    ImageView mImgCenter1;

    @BindView(R.id.position_center_2)
    ImageView mImgCenter2;

    @BindView(R.id.position_center_3)
    ImageView mImgCenter3;

    @BindView(R.id.position_top_1)
    ImageView mImgTop1;

    @BindView(R.id.position_top_2)
    ImageView mImgTop2;

    @BindView(R.id.position_top_3)
    ImageView mImgTop3;

    @BindView(R.id.position_bottom_1)
    ImageView mImgButtom1;

    @BindView(R.id.position_bottom_2)
    ImageView mImgButtom2;

    @BindView(R.id.position_bottom_3)
    ImageView mImgButtom3;


    // 裁剪头像的绝对路径
    private String mCropUriFilePath;
    /**
     * Set by the editor listeners when a choice really differs from the current value;
     * hasChangedPicElement reports whether any of the four is set.
     */
    private boolean isChangedTextColor = false;// userset detail pic change text color
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;
    /**
     * Path of the per-device copy of the cropped photo. It is also kept under "_LAST_ZK_PIC_PATH"
     * and becomes "PIC_DIAL_PATH" once the CRC verifies.
     */
    String newSavePicPath = null;

    /**
     * Whether each of the three wheels is currently expanded; the matching click handler toggles
     * it.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    /**
     * CRC-16 of the bytes last prepared for sending, compared against the CRC the device reports
     * back.
     */
    int crcSum = 0;
    /**
     * Byte length of the last prepared picture, also stored as "_LAST_FILE_LENGTH" for the
     * clear-data command.
     */
    int fileLength = 0;
    /**
     * Device face type from the stored base info.
     */
    int customUIType = 3;

    /**
     * Last device CRC for which the picked file was renamed, so a repeated read-back with the same
     * CRC renames it only once.
     */
    int lastBackCrc = 0;

    @Override
    public View initVew() {
        // The base activity uses the returned view as content; keeping it in rootView gives the
        // popups their anchor.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_editwatchui_200_320, null);
        return rootView;
    }

    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");
        // Restores the checksum of the last sent photo so a transfer that outlives the activity
        // can still be verified.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());

        // No transfer is running from this new screen, so the app-wide updating flag is reset
        // before anything else.
        ZalteViaApplication.isUpdatingUI = false;
        // Keeps the display on while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(mContext);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);

        mRightTv.setText(mStrSave);
        // For example a label "Style" yields "Style1" and "Style2". getTypeFromStr matches these
        // exact strings, so they must be built before the wheels are filled.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);
        // A stored base-info JSON must exist before this screen opens; its fields seed the whole
        // editor below.
        String customJson = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        Gson gson = new Gson();
        UIDataCustom customData = gson.fromJson(customJson, UIDataCustom.class);

        customUIType = customData.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + customData.toString());

        isNeedFlip = true;
        // The receiver is registered before any save can start, so every device callback of a
        // transfer reaches this screen.
        registerBroadcaseter();
        initDefaultDailUI(customData);
        // The text color controls stay hidden on this layout; the color grid is the only color
        // choice.
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    @Override
    public ImageView getDefaultDialBgView() {
        return this.mImgSelectRect;
    }

    @OnClick(R.id.head_img_right_tv)
    public void saveConfig() {
        saveWatchImgAndPosition();
    }

    @Override
    public void changeAppleStyleDial() {
        // After the base class switches to its default dial style, the preview shows this screen's
        // default background.
        super.changeAppleStyleDial();
        this.mImgSelectRect.setImageResource(getAppleStyleDialImgRes());
    }

    /**
     * Turns the device's raw codes into editor state. For example timePosition 3 becomes
     * CENTER_BOTTOM and upTimeType 8 becomes BLUETOOTH_BATTERY. The wheels are filled before
     * setDefault draws the preview and labels.
     */
    private void initDefaultDailUI(UIDataCustom customData) {
        int uiType = customData.getUiType();
        int timePosition = customData.getTimePosition();
        int upTimeType = customData.getUpTimeType();
        int downTimeType = customData.getDownTimeType();
        int color888 = customData.getColor888();

        dataCanSendLength = customData.getDataCanSendLength();
        dataReceiveAddress = customData.getDataReceiveAddress();

        // A uiType of 1 marks the default face.
        isDefaultUI = (uiType == 1);
        mWatchUI = EWatchUIType.getEWatchUIType(customData.getCustomUIType());
        mUIGravity = getTimePositionFromDevice(timePosition);

        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);

        mUiColor = getColorFormDevice(color888);
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        setDefault();
    }

    /**
     * Draws the preview right away. The label texts and color grid come 150 ms later on the app's
     * UI handler, and then any saved dial photo for this device is shown.
     */
    public void setDefault() {
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        loadLocalGalreBex();

    }

    private void updateAppUI() {
        // Each label comes from getStrType, so it matches the wheel item that will be selected
        // when the wheel opens.
        mUiTimePositionStr = getStrType(mUIGravity);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
        // initGridView appends the color list to mAppWatchColorList each time it runs.
        initGridView();
    }

    @OnClick(R.id.btnDefaultImg)
    public void setDefaultImg() {
        isDefaultUI = true;
        this.mImgSelectRect.setImageResource(this.getAppleStyleDialImgRes());
        if (!isConnected()) {
            return;
        }
        setWatchConfigDefault();
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        // The address is stored with colons; replacing them with underscores matches how photo
        // file names are built, e.g. "AA:BB" becomes "AA_BB".
        String mLastConnectAddress =
                SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (defaultImg != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + defaultImg);
            // Only a photo whose path contains this device's address is removed. An empty stored
            // address is contained in any path, so it matches every file.
            if (defaultImg.contains(mLastConnectAddress)) {
                File defaultFile = new File(defaultImg);
                if (defaultFile.exists()) {
                    boolean delete = defaultFile.delete();
                    // The stored path is cleared only after a successful delete, so a failed
                    // delete keeps pointing at the file.
                    if (delete) {
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }
        }


    }

    /**
     * Shows the last verified dial photo, but only when its path belongs to the last connected
     * device and the file still exists; otherwise the preview keeps its current image.
     */
    private void loadLocalGalreBex() {
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String mLastConnectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (defaultImg != null) {
            if (defaultImg.contains(mLastConnectAddress)) {
                File defaultFile = new File(defaultImg);
                if (defaultFile.exists()) {
                    mImgSelectRect.setImageBitmap(BitmapFactory.decodeFile(defaultImg));
                } else {
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
                }
            }

        }


    }

    /**
     * True when any of the text color, time position, upper or lower element choices differs from
     * what was loaded.
     */
    public boolean hasChangedPicElement() {
        return (isChangedTextColor || isChangedTimePosition || isChangedTimeDownElement || isChangedTimeUpElement);
    }

    /**
     * Clears all four change flags that hasChangedPicElement checks.
     */
    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    @OnClick(R.id.textview_rightbtn)
    public void saveWatchImgAndPosition() {
        // Re-entry guard: a battery read or transfer is already running, so a second tap does
        // nothing.
        if (isStartCheckBattery) {
            ToastUtils.showDebug("正在读取电池");
            return;
        }
        Logger.t(TAG).i("saveWatchUi");
        Logger.t(TAG).i("mUritempFile:" + mUriTempFile);
        Logger.t(TAG).i("mUIGravity:" + mUIGravity + "," + mUiTimePositionStr);
        Logger.t(TAG).i("mTypeUpTime:" + mTypeUpTime + "," + mUiUpStr);
        Logger.t(TAG).i("mTypeDownTime:" + mTypeDownTime + "," + mUiDownStr);
        Logger.t(TAG).i("mUiColor:" + mUiColor);
        Logger.t(TAG).i("isChangeHead:" + isChangeHead);
        Logger.t(TAG).i("isDefaultUI:" + isDefaultUI);
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // For a default face, setWatchConfig sends crcSum 0 and the layout; no picture bytes are
        // sent.
        if (isDefaultUI) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        // With no new photo, only the position, elements and color are changed on the device.
        if (!isChangeHead) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        // The flag both blocks further saves and lets the "battery_update_level" broadcast go on
        // to intoSendUi; the broadcast is ignored when the flag is false.
        isStartCheckBattery = true;
        mBatterHandler.readBattery();

    }

    /**
     * Connection state as kept in shared preferences by the BLE layer, not a live query.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Low-battery state from shared preferences, checked after a fresh battery reading arrives.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Linear search that maps an app color to the device's color code; the first entry with an
     * equal app color wins. A color not in the list gives -1.
     */
    private int getWatchColor(int appColor) {
        List<AppWatchColor> watchListList = getWatchListList();
        for (int i = 0; i < watchListList.size(); i++) {
            AppWatchColor appWatchColor = watchListList.get(i);
            int appColor1 = appWatchColor.getAppColor();
            if (appColor1 == appColor) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    public List<AppWatchColor> getWatchListList() {
        return WatchFaceElementUtils.getRectColorList();
    }


    /**
     * Lays the colors out in one horizontal row, 64 dp per cell. With 8 colors at density 2.0 the
     * grid is 64*8*2 = 1024 px wide with 128 px columns, scrolled by the surrounding
     * HorizontalScrollView. The entry equal to mUiColor starts selected.
     */
    private void initGridView() {
        List<AppWatchColor> colorList = getWatchListList();
        mAppWatchColorList.addAll(colorList);
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor mAppWatchColor = mAppWatchColorList.get(i);
            if (mAppWatchColor.getAppColor() == mUiColor) {
                mAppWatchColor.setSelect(true);
            }
        }

        int sizeCouunt = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + sizeCouunt);
        DisplayMetrics dm2 = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm2);
        float density = dm2.density;
        // The width is set from the count so that NO_STRETCH columns fit in a single row instead
        // of wrapping.
        LinearLayout.LayoutParams Param = new LinearLayout.LayoutParams((int) (64 * sizeCouunt * density), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(Param);
        mGridView.setColumnWidth((int) (64 * density));
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(sizeCouunt);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this::onItemClick);
        uiColorAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.select_relative)
    public void select_relative() {
        // This activity is the popup's click listener, so the camera, gallery and cancel buttons
        // arrive in onClick.
        menuWindow = new SelectPicPopupWindow(mContext, this);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            mAppWatchColorList.get(i).setSelect(position == i);
        }

        final int newAppColor = mAppWatchColorList.get(position).getAppColor();
        if (mUiColor == newAppColor) {
            isChangedTextColor = false;
        } else {
            mUiColor = newAppColor;
            isChangedTextColor = true;
        }
        Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();

    }


    // 为弹出窗口实现监听类
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhotoBtn: // 拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn: // 相册选择图片

                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.cancelBtn: // 取消
                menuWindow.dismiss();
                break;
            case R.id.ui_send_finish:
                // Closing the finished progress popup ends the app-wide updating state and resets
                // the bar for the next transfer.
                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
            default:
                break;
        }
    }

    /**
     * On grant, the global isUseThirdPictureCrop flag chooses between the picture-selector flow
     * (takePhoto) and the system camera with a separate crop step (startCamera).
     * onRequestPermissionsResult repeats the same choice for RC_CAMERA.
     */
    private void requestPermissionCamera() {
        new PermissionRequestUtil().requestSinglePermission(this, Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera, mStrPermissionCamera, mStrPermissionContentCamera,
                mRecommandStr, mKnowStr, true, RC_CAMERA, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        if (ZalteViaApplication.isUseThirdPictureCrop) {
                            takePhoto();
                        } else {
                            startCamera();
                        }
                    }

                    @Override
                    public void onIgnore() {//再次申请，点忽略
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {//拒绝，并且以后不要再提示了
                        Logger.t(TAG).i("永久拒绝权限");
                    }
                });
    }

    private void requestPermissionStroage() {
        // Below API 33 (TIRAMISU) the write-storage permission is requested; from 33 on,
        // READ_MEDIA_IMAGES is requested instead.
        new PermissionRequestUtil().requestSinglePermission(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES,
                R.drawable.permission_icon_storage, mStrPermissionStorage, mStrPermissionContentStorage,
                mRecommandStr, mKnowStr, true, RC_STROAGE,     //请求码存储权限
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        if (ZalteViaApplication.isUseThirdPictureCrop) {
                            selectAndCropPicture();
                        } else {
                            selectPicture();
                        }
                    }

                    @Override
                    public void onIgnore() {//再次申请，点忽略
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {//拒绝，并且以后不要再提示了
                        Logger.t(TAG).i("永久拒绝权限");
                    }
                });
    }

    /**
     * The picture selector captures and crops a photo for the 200×320 face. On success the photo
     * becomes the pending picture: change flags, preview and mUriTempFile are updated. A
     * per-device copy path is built, stored and filled on a pool thread.
     */
    private void takePhoto() {
        PictureSelectorManager.getInstance().photograph(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_200_320, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia result, String simpleTimeString, String imgFilePath, Bitmap bitmap, Uri bitmapUri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = simpleTimeString;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = bitmapUri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());
                String mLastConnectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                // The timestamp string in the cropped file's path is replaced by the device
                // address plus a fixed suffix. Each device therefore has one dial copy name, and
                // the address test in loadLocalGalreBex can match it.
                newSavePicPath = imgFilePath.replace(simpleTimeString, mLastConnectAddress + "_zk_pic_dail.png");
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);

                // Stored as well, because the verify broadcast falls back to this key when
                // newSavePicPath is empty.
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                // The copy runs off the main thread; the path saved above refers to the copy, not
                // to the cropped original.
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(imgFilePath), new File(newSavePicPath)));
            }

            @Override
            public void onCropFail() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void selectAndCropPicture() {
        /**
         * mCropUriFilePath 赋值
         * mUriTempFile 赋值
         * mSystemTimeSimple 赋值
         */
        initFileUrl();
        // Same success handling as takePhoto, but the photo comes from the gallery. The
        // mSystemTimeSimple and mUriTempFile values from initFileUrl are replaced by the
        // callback's values; mCropUriFilePath keeps its initFileUrl value.
        PictureSelectorManager.getInstance().openPicture(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_200_320, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia result, String simpleTimeString, String imgFilePath, Bitmap bitmap, Uri bitmapUri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = simpleTimeString;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = bitmapUri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());
                String mLastConnectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                newSavePicPath = imgFilePath.replace(simpleTimeString, mLastConnectAddress + "_zk_pic_dail.png");
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                //复制照片到特定文件夹
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(imgFilePath), new File(newSavePicPath)));
            }

            @Override
            public void onCropFail() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 从相册选择图片
     */
    private void selectPicture() {
        // Opens the system image picker; the chosen image comes back in onActivityResult under
        // REQUESTCODE_PICK.
        Intent intent;
        intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    //相机与存储权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Each request asks for one permission, so only grantResults[0] is checked; an empty array
        // is treated as denied.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        takePhoto();
                    } else {
                        startCamera();
                    }
                }
                break;
            case RC_STROAGE: {
                //读取sdcard 打开相册权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        selectAndCropPicture();
                    } else {
                        selectPicture();

                    }
                }
                break;
            }
        }
    }

    private void startCamera() {
        // Below API 30 the photo goes to the fixed DCIM file. From API 30 a new MediaStore entry
        // is created instead. The URI is kept in mTakePhotoUri for the crop step.
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(path, IMAGE_FILE_NAME);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);// 获取文件路径
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
    }

    /**
     * Capture target that onActivityResult passes to the cropper after the camera returns.
     */
    Uri mTakePhotoUri;

    private Uri getUritakephoto() {
        // The millisecond timestamp gives each capture its own file name and MediaStore row in the
        // Pictures folder.
        String filename = "takephoto_" + System.currentTimeMillis() + ".jpg";

        File fileNew = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + filename);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, fileNew.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        return uri;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            // 如果是直接从相册获取
            case REQUESTCODE_PICK:
                // A cancelled pick gives no intent, so nothing is cropped.
                if (null == intent) {
                    return;
                }
                Uri pickPhotoUri = null;
                try {
                    pickPhotoUri = intent.getData();
                    // initFileUrl must run first, because it sets mCropUriFilePath, the crop
                    // target.
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, pickPhotoUri, 200, 320, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                // The camera writes to mTakePhotoUri; without RESULT_OK there is no photo to crop.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 200, 320, mCropUriFilePath);
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:// 取得裁剪后的图片
                setImageToHeadView(intent);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Creates the selection folder if needed (mkdir makes only the last level) and names a new
     * target file after the current time. mCropUriFilePath is folder + timestamp + ".png", which
     * requires mFilePathUiSelect to end with a separator. mUriTempFile is the same path as a file
     * URI.
     */
    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }
        //裁剪同时保存图片，方便重新设置图片
        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        // mSystemTimeSimple keeps the ".png" suffix here; changeFileName later finds the file by
        // this string.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mSystemTimeSimple = mSystemTimeSimple + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * 保存裁剪之后的图片数据
     *
     * @param picdata
     */

    private void setImageToHeadView(Intent picdata) {
        if (picdata != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap photo = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    InputStream in = getContentResolver().openInputStream(mUriTempFile);
                    try {
                        photo = BitmapFactory.decodeStream(in);
                    } finally {
                        closeQuietly(in);
                    }
                } else {
                    photo = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                // An image that cannot be decoded ends here with a toast, and the preview keeps
                // its old image.
                if (null == photo) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // A write failure is only logged; the preview still shows the new bitmap.
                    writeImgToUri(mUriTempFile, photo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImgSelectRect.setImageBitmap(photo);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        } else {
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    /**
     * Uses uri.getPath, so only file URIs such as those from initFileUrl can be written. PNG is
     * lossless, so the quality value 90 has no effect.
     */
    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        //创建一个输出流
        File file = new File(uri.getPath());
        OutputStream os;
        os = new FileOutputStream(file);
        //将bitmap数据压缩到输出流
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
        os.flush();
        os.close();
    }

    /**
     * Closing is best effort: a null stream is skipped, and a close failure is only logged.
     */
    private void closeQuietly(InputStream in) {
        if (in == null) {
            return;
        }
        try {
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 小米剪切图片
     *
     * @param uri
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = PickPhotoUtil.getPath(mContext, uri);
            Objects.requireNonNull(path);
            uri = Uri.fromFile(new File(path));
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 200);
        intent.putExtra("aspectY", 320);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 200);
        intent.putExtra("outputY", 320);
        intent.putExtra("return-DATA", false);

        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        // From API 30 the second EXTRA_OUTPUT replaces this one, so the cropper writes into a
        // MediaStore entry instead; mUriTempFile still names the file setImageToHeadView writes
        // the decoded image to.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);


    }

    private Uri getUriCrop() {
        // Like getUritakephoto, but for a PNG crop result, named "crop_" plus the current
        // milliseconds.
        String filename = "crop_" + System.currentTimeMillis() + ".png";

        File fileNew = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + filename);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, fileNew.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

        return uri;
    }

    @OnClick(R.id.img_aro_top)
    public void timePosition() {
        if (isOpenTimePosition) {
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            isOpenTimePosition = true;
            mLooperViewTimePosition.setSelected(getStrType(mUIGravity));
            mTimePositionLayout.setVisibility(View.VISIBLE);

            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }
    }

    /**
     * The list is Up, Center, Down. Picking an item updates the label and maps it back to a
     * gravity; the change flag is set only when that gravity differs from the current one, then
     * the preview is redrawn.
     */
    private void initLooperTimePosition() {

        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> timePosition = getTimePosition();
        mLooperViewTimePosition.setData(timePosition);

        //初始化显示保存的数据
        String selectTimePosition = mStrUp;
        // setNotLoop keeps the three items from wrapping around.
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(selectTimePosition);

        mLooperViewTimePosition.setOnSelectListener(item -> {
            mUiTimePositionStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
            UIGravity selectPosition = getUIGravity(mUiTimePositionStr);
            if (mUIGravity == selectPosition) {
                isChangedTimePosition = false;
            } else {
                mUIGravity = selectPosition;
                isChangedTimePosition = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        });
    }


    private List<String> getTimePosition() {
        List<String> positionList = new ArrayList<>();
        positionList.add(mStrUp);
        positionList.add(mStrCenter);
        positionList.add(mStrDown);

        return positionList;
    }

    /**
     * Reverse of getStrType(UIGravity): a label that matches none of the three gives
     * CENTER_CENTER.
     */
    private UIGravity getUIGravity(String selectTimePosition) {
        UIGravity type = UIGravity.CENTER_CENTER;

        if (selectTimePosition.equals(mStrUp)) {
            type = UIGravity.CENTER_TOP;
        } else if (selectTimePosition.equals(mStrCenter)) {
            type = UIGravity.CENTER_CENTER;
        } else if (selectTimePosition.equals(mStrDown)) {
            type = UIGravity.CENTER_BOTTOM;
        }

        return type;
    }

    @OnClick(R.id.img_aro_up)
    public void timeUp() {
        if (isOpenTimeUp) {
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeUp = true;
            String selectTypeUp = getStrType(mTypeUpTime);
            mLooperviewTimeUp.setSelected(selectTypeUp);
            mTimeUpLayout.setVisibility(View.VISIBLE);

            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }
    }

    /**
     * The upper wheel uses the shared element list. Its listener maps the label to a UIType, flags
     * a change only when the type differs from mTypeUpTime, and redraws the preview.
     */
    private void initLooperTimeUp() {

        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> timeUpDownData = getTimeUpDownData();
        mLooperviewTimeUp.setData(timeUpDownData);

        //初始化显示保存的数据
        String selectTimeUp = mStrBleBattery;
        mLooperviewTimeUp.setSelected(selectTimeUp);


        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(item -> {
            mUiUpStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
            UIType newUIType = getTypeFromStr(mUiUpStr);

            if (newUIType == mTypeUpTime) {
                isChangedTimeUpElement = false;
            } else {
                mTypeUpTime = newUIType;
                isChangedTimeUpElement = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    @OnClick(R.id.img_aro_left)
    public void timeDown() {
        if (isOpenTimeDown) {
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeDown = true;
            String selectTypeDown = getStrType(mTypeDownTime);
            mLooperviewTimeDown.setSelected(selectTypeDown);
            mTimeDownLayout.setVisibility(View.VISIBLE);

            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);

        }
    }


    /**
     * Same as initLooperTimeUp, but it drives mTypeDownTime and its own change flag.
     */
    private void initLooperTimeDown() {

        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> timeUpDownData = getTimeUpDownData();
        mLooperviewTimeDown.setData(timeUpDownData);

        //初始化显示保存的数据
        String selectTimeDown = mStrBleBattery;
        mLooperviewTimeDown.setSelected(selectTimeDown);


        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(final String item) {
                mUiDownStr = item;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                UIType newUIType = getTypeFromStr(mUiDownStr);
                if (newUIType == mTypeDownTime) {
                    isChangedTimeDownElement = false;
                } else {
                    mTypeDownTime = newUIType;
                    isChangedTimeDownElement = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * Wheel order: off, the two date styles, then steps, sleep, heart, calories and distance.
     * getTypeFromStr turns each label back into a UIType.
     */
    private List<String> getTimeUpDownData() {
        List<String> timeUpDownList = new ArrayList<>();
        timeUpDownList.add(mStrClose);
        timeUpDownList.add(mStrStyle1);
        timeUpDownList.add(mStrStyle2);
        timeUpDownList.add(mStrStep);
        timeUpDownList.add(mStrSleep);
        timeUpDownList.add(mStrHeart);
        timeUpDownList.add(mStrKcal);
        timeUpDownList.add(mStrDistance);
        return timeUpDownList;
    }


    /**
     * Shows only the preview row for the chosen gravity and updates that row's three images; the
     * others are hidden. A gravity other than the three CENTER values leaves the preview
     * unchanged.
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType typeUp, UIType typeDown, int uiColor) {

        switch (uiGravity) {

            case CENTER_TOP:
                mTimePositionlayoutTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUp, typeDown, uiColor, mImgTop1, mImgTop2, mImgTop3);
                break;
            case CENTER_CENTER:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.VISIBLE);
                mTimePositionlayoutBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUp, typeDown, uiColor, mImgCenter1, mImgCenter2, mImgCenter3);
                break;
            case CENTER_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(typeUp, typeDown, uiColor, mImgButtom1, mImgButtom2, mImgButtom3);
                break;
        }

    }

    /**
     * Sets the upper and lower element images and then tints all three views. When both elements
     * are the same type, the same two calls run once more with the same arguments.
     */
    private void updateImgAndColor(UIType typeUp, UIType typeDown, int uiColor, ImageView uiTypeUp, ImageView center, ImageView uiTypeDown) {
        setTypeView(uiTypeUp, center, uiTypeDown, typeUp, typeDown);
        setColor(uiTypeUp, center, uiTypeDown, uiColor);

        if (typeUp == typeDown) {
            setTypeView(uiTypeUp, center, uiTypeDown, typeUp, typeDown);
            setColor(uiTypeUp, center, uiTypeDown, uiColor);
        }
    }

    private void setColor(ImageView uiTypeUp, ImageView center, ImageView uiTypeDown, int uiColor) {
        setColor(uiTypeUp, uiColor);
        setColor(center, uiColor);
        setColor(uiTypeDown, uiColor);
    }

    /**
     * Tints the view's current drawable in place, so the view must already have one, from the
     * layout or from setTypeView.
     */
    private void setColor(ImageView uiTypeUp, int uiColor) {
        Drawable drawableCenter = uiTypeUp.getDrawable();
        drawableCenter = DrawableCompat.wrap(drawableCenter);
        DrawableCompat.setTint(drawableCenter, uiColor);
    }


    /**
     * An element of type NONE is made INVISIBLE, which keeps its space so the time image does not
     * move. The time image is replaced only for left or right gravities. The CENTER gravities this
     * screen produces keep the layout's own time image.
     */
    private void setTypeView(ImageView uiTimeUp, ImageView uiTime, ImageView uiTimeDown, UIType uiTypeUp, UIType uiTypeDown) {
        uiTimeUp.setVisibility(getVisible(uiTypeUp));
        uiTime.setVisibility(View.VISIBLE);
        uiTimeDown.setVisibility(getVisible(uiTypeDown));
        if (uiTypeUp != UIType.NONE) {
            int uiTypeUpImg = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + uiTypeUpImg);
            uiTimeUp.setImageResource(uiTypeUpImg);
        }

        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                uiTime.setImageResource(R.drawable.kdial_edit_function_time_280l);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                uiTime.setImageResource(R.drawable.kdial_edit_function_time_280r);
                break;
        }
        if (uiTypeDown != UIType.NONE) {

            int uiTypeDownImg = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + uiTypeDownImg);
            uiTimeDown.setImageResource(uiTypeDownImg);
        }
    }

    /**
     * Resource for an element image; only the three CENTER gravities have images. It returns 0 for
     * NONE or any other gravity, so callers skip NONE before calling it.
     */
    private int getImg(UIType currentUiType) {
        int imgRes = 0;

        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (currentUiType) {
                    case BLUETOOTH_BATTERY:
                        imgRes = R.drawable.kdial157_edit_function_bt_ba;
                        break;
                    case DATE_STYLE_1:
                        imgRes = R.drawable.dial157_edit_function_date_week;
                        break;
                    case DATE_STYLE_2:
                        imgRes = R.drawable.dial157_edit_function_week_date;
                        break;
                    case STEP:
                        imgRes = R.drawable.dial157_edit_function_step;
                        break;
                    case SLEEP:
                        imgRes = R.drawable.dial157_edit_function_sleep;
                        break;
                    case KCAL:
                        imgRes = R.drawable.dial157_edit_function_calorie;
                        break;
                    case HEART:
                        imgRes = R.drawable.dial157_edit_function_hr;
                        break;
                    case DISTANCE:
                        imgRes = R.drawable.dial157_edit_function_distance;
                        break;
                }
                break;

        }
        return imgRes;
    }

    /**
     * INVISIBLE rather than GONE, so a switched-off element still takes up its place.
     */
    private int getVisible(UIType uiType) {

        if (uiType == UIType.NONE) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Label for a gravity; anything but the three CENTER values gives an empty string.
     */
    private String getStrType(UIGravity gravity) {
        String type = "";
        switch (gravity) {
            case CENTER_TOP:
                type = mStrUp;
                break;
            case CENTER_CENTER:
                type = mStrCenter;
                break;
            case CENTER_BOTTOM:
                type = mStrDown;
                break;
            default:
                break;
        }
        return type;

    }

    /**
     * Inverse of getTypeFromStr. For example DATE_STYLE_2 gives mStrStyle2, which getTypeFromStr
     * maps back to DATE_STYLE_2; NONE and any other type give the "off" label.
     */
    private String getStrType(UIType uiType) {

        String type = "";
        if (uiType == UIType.BLUETOOTH_BATTERY) {
            type = mStrBleBattery;
        } else if (uiType == UIType.DATE_STYLE_1) {
            type = mStrStyle1;
        } else if (uiType == UIType.DATE_STYLE_2) {
            type = mStrStyle2;
        } else if (uiType == UIType.STEP) {
            type = mStrStep;
        } else if (uiType == UIType.SLEEP) {
            type = mStrSleep;
        } else if (uiType == UIType.KCAL) {
            type = mStrKcal;
        } else if (uiType == UIType.HEART) {
            type = mStrHeart;
        } else if (uiType == UIType.DISTANCE) {
            type = mStrDistance;
        } else if (uiType == UIType.NONE) {
            type = mStrClose;
        } else {
            type = mStrClose;
        }
        return type;

    }

    /**
     * Matches the label against each localized string in turn, and the first equal one wins.
     * Anything unmatched, including the "off" label, gives NONE.
     */
    private UIType getTypeFromStr(String item) {
        UIType type = UIType.NONE;

        if (item.equals(mStrBleBattery)) {
            type = UIType.BLUETOOTH_BATTERY;
        } else if (item.equals(mStrStyle1)) {
            type = UIType.DATE_STYLE_1;
        } else if (item.equals(mStrStyle2)) {
            type = UIType.DATE_STYLE_2;
        } else if (item.equals(mStrStep)) {
            type = UIType.STEP;
        } else if (item.equals(mStrSleep)) {
            type = UIType.SLEEP;
        } else if (item.equals(mStrKcal)) {
            type = UIType.KCAL;
        } else if (item.equals(mStrHeart)) {
            type = UIType.HEART;
        } else if (item.equals(mStrDistance)) {
            type = UIType.DISTANCE;
        } else if (item.equals(mStrClose)) {
            type = UIType.NONE;
        } else {
            type = UIType.NONE;
        }

        return type;
    }

    /**
     * Turns the device's stored color into the matching app color for the grid and the preview
     * tint.
     */
    private int getColorFormDevice(int deviceColor) {
        return WatchFaceElementUtils.getAppColorByRectColorList(deviceColor);
    }

    /**
     * Any code other than 1, 2 or 3 falls back to CENTER_CENTER; for example 0 gives the center
     * position.
     */
    private UIGravity getTimePositionFromDevice(int deviceTimePosition) {
        //1:TOP,2:CENTER ,3:bottom
        UIGravity uiGravity = UIGravity.CENTER_CENTER;

        switch (deviceTimePosition) {
            case 1:
                uiGravity = UIGravity.CENTER_TOP;
                break;
            case 2:
                uiGravity = UIGravity.CENTER_CENTER;
                break;
            case 3:
                uiGravity = UIGravity.CENTER_BOTTOM;
                break;
        }
        return uiGravity;
    }

    /**
     * Codes outside 0–8 also give NONE, so an unknown device value shows as "off".
     */
    private UIType getTypeFormDevice(int deviceType) {
        //0:关闭,1/2:日期样式,3:步数,4:睡眠,5:心率,6:卡路里,7:距离,8:蓝牙电量
        UIType type = UIType.NONE;
        switch (deviceType) {
            case 0:
                type = UIType.NONE;
                break;
            case 1:
                type = UIType.DATE_STYLE_1;
                break;
            case 2:
                type = UIType.DATE_STYLE_2;
                break;
            case 3:
                type = UIType.STEP;
                break;
            case 4:
                type = UIType.SLEEP;
                break;
            case 5:
                type = UIType.HEART;
                break;
            case 6:
                type = UIType.KCAL;
                break;
            case 7:
                type = UIType.DISTANCE;
                break;
            case 8:
                type = UIType.BLUETOOTH_BATTERY;
                break;

            default:
                type = UIType.NONE;
                break;
        }

        return type;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).e("=====================>-onResume-<=====================");

    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).e("=====================>-onPause-<=====================");

    }

    @Override
    public void onDestroy() {
        // Dismisses the progress popup if it is open, clears the app-wide updating flag and
        // unregisters the receiver that initData registered.
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        if (mUiProgressPopupWindow != null && mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }

    private void registerBroadcaseter() {
        LocalBroadcastManager
                .getInstance(this)
                .registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Each action here has a case in the receiver's onReceive; an action left out of this filter
     * never reaches it.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("battery_big_data_tarn");
        filter.addAction("big_data_content_progress");
        filter.addAction("update_ui_callback_05");
        filter.addAction("UPDATE_UI_CALLBACK_01");
        filter.addAction("update_ui_data_send_finish");
        filter.addAction("update_ui_callback_02");
        filter.addAction("UPDATE_UI_CALLBACK_03");
        filter.addAction("update_ui_send_block");
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");
        filter.addAction("battery_update_level");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * 蓝牙广播
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "UPDATE_UI_CALLBACK_01":
                    //擦除回调
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_callback_05":
                    //片外Flash回调
                    Logger.t(TAG).i("片外flash有回调-05");
                    // fileLength is 0 when this activity instance did not prepare the picture
                    // itself; then the length saved by intoSendUi is used.
                    if (fileLength == 0) {
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0L);
                    }
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "update_ui_data_send_finish":
                    //传送结束
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02":
                    //发送结束
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    // Sends the CRC computed in intoSendUi (or restored in initData) so the device
                    // can check what it received.
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "UPDATE_UI_CALLBACK_03": {
                    //校验回调
                    Logger.t(TAG).i("校验回调-03");
                    // The device's CRC is little-endian in bytes 1 and 2. For example bytes 0x34
                    // and 0x12 give 0x1234 = 4660. The 0xff mask stops a byte such as 0xF0 (-16 as
                    // a Java byte) from sign-extending; it becomes 240.
                    byte[] backCheckSum = intent.getByteArrayExtra("ble_cmd");
                    int backCrc = backCheckSum[1] & 0x000000ff |
                            ((backCheckSum[2] << 8) & 0x0000ff00);
                    Logger.t(TAG).e("crc校验:" +
                            "返回crc =" + backCrc + " ， " +
                            "本地crc = " + crcSum);

                    // On a match the photo path is made the stored dial picture, the layout is
                    // sent and read back, and the popup shows completion.
                    if (backCrc == crcSum) {
                        isStartCheckBattery = false;
                        // The field is empty when this activity did not pick the photo, so the
                        // path saved at crop time is used.
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            showDebugMsg("照片表盘的路径为null");
                        } else {
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }
                        setWatchConfig();
                        mUiProgressPopupWindow.transferComplete();
                    } else {
                        // On a mismatch the stored dial picture is cleared, so loadLocalGalreBex
                        // will not show a photo the device did not accept.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "battery_big_data_tarn":
                    byte[] newBackCahecks = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(newBackCahecks));
                    // Byte 1 tells the replies apart: 1 answers the base-info setting sent by
                    // intoSendUi, and 3 answers the read-back that setWatchConfig requests.
                    if (newBackCahecks[1] == 1) {
                        mBigDataHandler.handleBigTranBaseInfo(newBackCahecks);
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            // The path is cleared before the transfer starts; a later checksum
                            // match stores it again.
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                            // Sends the pending picture file for this face type.
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            //显示提示
                            if (newBackCahecks[3] == 3) {
                                //低电量
                                String toastAdress = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, toastAdress, Toast.LENGTH_SHORT).show();

                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (newBackCahecks[3] == 4) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }
                    } else if (newBackCahecks[1] == 3) {
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(newBackCahecks);
                        // This reply carries the device's current picture CRC little-endian at
                        // bytes 17 and 18, assembled the same way as in the verify case.
                        int backCrc = newBackCahecks[17] & 0x000000ff |
                                ((newBackCahecks[18] << 8) & 0x0000ff00);
                        Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        // On a match after a new photo, the photo is no longer pending, and the
                        // picked file is renamed with the CRC once for each new CRC value.
                        if (backCrc == crcSum) {
                            if (isChangeHead) {
                                isChangeHead = false;
                                if (lastBackCrc != backCrc) {
                                    changeFileName(backCrc);
                                    lastBackCrc = backCrc;
                                }
                            }
                        } else {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            // On a mismatch the screen goes back to the default face and clears
                            // this device's stored photo.
                            setDefaultImg();
                        }
                    }

                    break;
                case "update_ui_send_block":
                    //单个块传送超时
                    Logger.t(TAG).i("内容传送超时中断");
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "big_data_content_progress":
                    //单个包进度
                    int currentBlock = intent.getIntExtra("current_block", 0);
                    int allBlock = intent.getIntExtra("all_block", 0);
                    int progress = currentBlock * 100 / allBlock;
                    final String unit = "%";
                    String pgr = "进度:" + currentBlock + "/" + allBlock + "," +
                            progress + unit;
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_200320_Activity.this);
                    }

                    // The popup is shown 100 ms later, and only while the activity is not
                    // finishing, so it is not attached to a window that is closing.
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {
                        ZalteViaApplication.instance.uiHandler.postDelayed(() ->
                                mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100);
                    }
                    mUiProgressPopupWindow.updateProgress(progress);
                    // The app-wide flag stays true until the progress reaches 100.
                    ZalteViaApplication.isUpdatingUI = progress != 100;
                    Logger.t(TAG).i(pgr);

                    // After the last block the save guard is released and the face counts as
                    // custom.
                    if (currentBlock == allBlock) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }

                    break;
                case "bbc_disconnected_device_success":
                    // A disconnect cancels any transfer: flags are cleared, a failure message is
                    // shown and the screen closes.
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;
                case "bbc_connecting_device_success":
                    //仅在读取电量期间重连时提示
                    if (!isStartCheckBattery) {
                        return;
                    }
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;

                    Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
                    break;
                case "battery_update_level":
                    Logger.t(TAG).i("获取电量");
                    // Battery readings that this screen did not request are ignored.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;
                    if (isLowBattery()) {
                        //低电量
                        ZalteViaApplication.isUpdatingUI = false;
                        String toastAdress = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, toastAdress, Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.t(TAG).i("获取电量-----------------------------> 开始进入UI传输状态");
                        // Only with enough battery does the picture transfer start.
                        intoSendUi();
                    }
                    break;
            }
        }
    };

    /**
     * Shows the progress popup and builds the send bytes for the face type on a pool thread. The
     * result then goes through a size check; if it passes, the CRC and length are stored in fields
     * and preferences before the base info is sent, so later callbacks can use them even after
     * this screen is recreated.
     */
    private void intoSendUi() {
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        //定义数据
        UIDataCustom mUiDataCustom = new UIDataCustom();
        mUiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                byte[] sendByte = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, mWatchUI);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return sendByte;
            }

            @Override
            public void onDo(byte[] sendByte) {
                //保存crc，校验时用到
                int newCrc = AlarmCrcUtil.getAlarmCrc16(sendByte);
                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);
                Logger.t(TAG).i("chekSum:" + newCrc);
                // A picture larger than the device's limit is not sent; for example 130000 bytes
                // against a limit of 128000 stops here and leaves crcSum unchanged.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                } else {
                    crcSum = newCrc;
                    SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                    SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                    mUiDataCustom.setFileLength(fileLength);
                    Logger.t(TAG).e("开始升级自定义表盘= >" + mUiDataCustom.toString());
                    mBigDataHandler.settingBigTranBaseInfoCustom(mUiDataCustom);
                }
            }
        });


    }


    /**
     * Marks the face as default before sending, so setWatchConfig sends CRC 0.
     */
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();

    }


    /**
     * Sends the default flag, position, both elements and the device color code for mUiColor (-1
     * if it is not in the list). 600 ms later it asks for the base info again, and the byte-1 = 3
     * reply is handled in the receiver.
     */
    private void setWatchConfig() {
        if (isDefaultUI) {
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity,
                mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mBigDataHandler.readBigTranBaseInfoCustom(), 600);

    }

    /**
     * Looks in the selection folder for the first file whose name contains mSystemTimeSimple and
     * renames it to that string plus "_" and the absolute CRC plus ".png"; for example T and 4660
     * become T_4660.png. With no match nothing changes.
     */
    private void changeFileName(long chekSum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);

        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] subFile = file.listFiles();
            for (int i = 0; i < subFile.length; i++) {
                String fileName = subFile[i].getName();
                if (fileName != null) {
                    Logger.t(TAG).i("getName:" + fileName);
                    Logger.t(TAG).i("getAbsolutePath:" + subFile[i].getParent());
                    if (fileName.contains(mSystemTimeSimple)) {
                        File oldFile = subFile[i];
                        final String splitStr = "_";
                        String newFileName = mSystemTimeSimple + splitStr +
                                Math.abs(chekSum) + ".png";
                        Logger.t(TAG).i("rename:" + newFileName);
                        // The parent path is the absolute path with the file name removed, so the
                        // new name is placed in the same folder.
                        String newFileAddress = oldFile.getAbsolutePath().replace(oldFile.getName(), "") + newFileName;
                        oldFile.renameTo(new File(newFileAddress));
                        break;
                    }
                }
            }
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUiProgressPopupWindow.isShowing()) {
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getAppleStyleDialImgRes() {
        return R.drawable.dial157_edit_bg_default1;
    }

}
