/*
 * Edits a custom rectangular watch face: the user picks a background photo, a corner for the time
 * block, an item shown above and below the time, and a tint colour, and the result is previewed on
 * stacked image views. Saving without a new photo sends only the layout settings. With a new
 * photo, saving first reads the battery, then converts the cropped image to bytes on a worker
 * thread, checks its size, stores its CRC-16 and streams it to the device through BigDataHandler.
 * The device's progress and protocol replies arrive as local broadcasts that a single receiver
 * steps through: clear, send, end, checksum, verify. Most fields are shared between these steps,
 * above all crcSum, fileLength, mUriTempFile, isChangeHead and isStartCheckBattery.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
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
import java.util.Locale;
import java.util.Objects;

/**
 * 手表界面的编排
 */

public class EditWatchUiZK_240280_Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private final static String TAG = EditWatchUiZK_240280_Activity.class.getSimpleName();
    private final Context mContext = EditWatchUiZK_240280_Activity.this;

    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;
    @BindView(R.id.position_left_top_1)
    ImageView mImgLeftTop1;
    @BindView(R.id.position_left_top_2)
    ImageView mImgLeftTop2;
    @BindView(R.id.position_left_top_3)
    ImageView mImgLeftTop3;
    @BindView(R.id.position_right_top_1)
    ImageView mImgRightTop1;
    @BindView(R.id.position_right_top_2)
    ImageView mImgRightTop2;
    @BindView(R.id.position_right_top_3)
    ImageView mImgRightTop3;
    @BindView(R.id.position_left_buttom_1)
    ImageView mImgLeftButtom1;
    @BindView(R.id.position_left_buttom_2)
    ImageView mImgLeftButtom2;
    @BindView(R.id.position_left_buttom_3)
    ImageView mImgLeftButtom3;
    @BindView(R.id.position_right_buttom_1)
    ImageView mImgRightButtom1;
    @BindView(R.id.position_right_buttom_2)
    ImageView mImgRightButtom2;
    @BindView(R.id.position_right_buttom_3)
    ImageView mImgRightButtom3;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;

    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;

    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;

    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;

    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_down)
    String mStrDown;

    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Not bound from resources. initData builds these by appending "1" and "2" to the date-style
     * label, and the wheels and type lookups compare against the results.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;

    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;

    @BindString(R.string.command_save)
    String mStrSave;

    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    @BindView(R.id.vTextColor)
    View vTextColor;
    @BindView(R.id.tvTextColor)
    TextView tvTextColor;


    //拍照
    public static final int RC_CAMERA = 108;
    /**
     * Request codes for the camera and storage permission prompts. They are passed to the
     * permission helper and matched again in onRequestPermissionsResult.
     */
    public static final int RC_STROAGE = 109;
    //裁剪
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;//小米裁剪方式
    /**
     * Transfer progress popup. It is created in initData, recreated on demand by the progress
     * broadcast, and set to null in onDestroy only when it was still showing.
     */
    UiProgressPopupWindow mUiProgressPopupWindow;

    BigDataHandler mBigDataHandler;

    //强制设置为默认图片
    boolean isDefaultUI = false;
    /**
     * Fixed to the 240×296 rectangle. initDefaultDailUI assigns the same value again, and startUI
     * receives it to describe the target screen.
     */
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_240_296;

    /**
     * Seeded from the device in initDefaultDailUI. The position wheel offers only the four
     * corners, and a centre value here matches none of updateWatchUiView's cases, so the preview
     * layouts keep their previous visibility.
     */
    UIGravity mUIGravity = UIGravity.CENTER_TOP;//显示在上方
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * Colour as the app knows it, used to tint the preview and to mark the selected grid cell.
     * getWatchColor turns it into the device's colour code only when settings are sent.
     */
    int mUiColor = 0;
    String mFilePath = "";
    /**
     * Directory for picked and cropped images. File names are appended to it with no separator, so
     * the path is expected to end with one.
     */
    String mFilePathUiSelect;
    /**
     * Name stamp of the current picked image. initFileUrl includes ".png" in it, and
     * changeFileName later searches the directory for a file whose name contains this stamp.
     */
    String mSystemTimeSimple;
    /**
     * Backing list of the colour grid adapter. Each entry carries its own selected flag, and
     * onItemClick rewrites all flags so that exactly one is set.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    /**
     * Both come from the stored device config. dataCanSendLength caps the byte size of an image
     * payload in intoSendUi, and dataReceiveAddress is sent with the base info and the clear
     * request.
     */
    int dataCanSendLength = 0;
    int dataReceiveAddress = 0;
    private static final int REQUESTCODE_PICK = 0;        // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1;        // 相机拍照标记
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    /**
     * The image that intoSendUi converts and startUI streams. The crop callbacks, initFileUrl and
     * the system crop path each overwrite it, so it always names the most recent pick.
     */
    Uri mUriTempFile;//原图上一张临时图片
    Uri mCropUri;
    private String mCropUriFilePath;//原图上一张临时图片
    Uri mTakePhotoUri;
    /**
     * True once a new photo has been set in the preview. It decides whether saving streams an
     * image or only sends settings, and a matching CRC in the 0x03 base-info reply clears it.
     */
    boolean isChangeHead = false;
    SelectPicPopupWindow menuWindow;
    BatteryHandler mBatterHandler;
    /**
     * Busy flag set when saving starts a battery read. The battery, reconnect and verify branches
     * of the receiver check or clear it, and saving is refused while it is set.
     */
    boolean isStartCheckBattery = false;
    /**
     * Set to true in initData and passed unchanged to startUI with each image transfer.
     */
    boolean isNeedFlip;
    int customUIType = 3;

    /**
     * Each flag records whether the last wheel or colour pick differed from the value in use. A
     * repeat pick of the current value sets the flag back to false.
     */
    private boolean isChangedTextColor = false;
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;

    /**
     * Path of the copy of the original photo made after cropping. It is also saved under
     * "_LAST_ZK_PIC_PATH" so the verify step can recover it if this field is empty.
     */
    String newSavePicPath = null;

    /**
     * Kept as the anchor view for the picture menu and the progress popup.
     */
    View rootView;


    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_240_296, null);
        return rootView;
    }

    /**
     * Open or closed state of the three dropdown wheels, toggled by their container clicks.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    /**
     * CRC-16 of the last payload prepared for sending, or 0 after default settings are sent. The
     * 02 step sends it to the device, and both verify branches compare the device's CRC against
     * it.
     */
    int crcSum = 0;
    /**
     * Byte length of the last payload. It is stored in preferences so the 05 step can still send
     * it after a recreation; lastBackCrc stops a second rename for the same returned CRC.
     */
    int fileLength = 0;
    int lastBackCrc = 0;

    @Override
    public void initData() {

        Logger.t(TAG).e("=====================>-initData-<=====================");

        // Restored so the checksum and verify steps can still compare against the last transfer
        // after a recreation.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());
        // Starts with the application-wide updating flag cleared; the transfer steps set it again
        // while data is moving.
        ZalteViaApplication.isUpdatingUI = false;
        // Keeps the screen on for as long as this activity's window is shown, which covers any
        // image transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(mContext);
        // The header's image button is replaced by a text button that saves.
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";

        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);

        // The device config stored as JSON supplies the current layout codes, colour, transfer
        // size limit and receive address that the rest of the screen starts from.
        String config = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(config, UIDataCustom.class);
        customUIType = uiDataCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + uiDataCustom.toString());
        isNeedFlip = true;
        // The receiver is registered here and removed in onDestroy, so protocol broadcasts reach
        // only a live screen.
        registerBroadcaseter();
        initDefaultDailUI(uiDataCustom);

        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    /**
     * Supplies the background preview view to the base activity.
     */
    @Override
    public ImageView getDefaultDialBgView() {
        return mImgSelectRect;
    }

    @OnClick(R.id.head_img_right_tv)
    public void saveConfig() {
        saveWatchImgAndPosition();
    }

    /**
     * After the base class updates isAppleStyle, the preview is reset to the matching default
     * background, which replaces any photo on screen.
     */
    @Override
    public void changeAppleStyleDial() {
        super.changeAppleStyleDial();
        mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.kdial_edit_bg_default_296_apple : R.drawable.kdial_edit_bg_default_296);
    }

    /**
     * Turns the device's numeric codes into enums and wheel state. For example, timePosition 5
     * gives RIGHT_TOP and upTimeType 4 gives SLEEP. The wheels are set up before setDefault so
     * their data is in place when it redraws.
     */
    private void initDefaultDailUI(UIDataCustom uiDataCustom) {
        int uiType = uiDataCustom.getUiType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();

        // A device uiType of 1 means the watch shows its built-in background, so saving sends
        // settings only.
        isDefaultUI = uiType == 1;
        mWatchUI = EWatchUIType.ZK_RECT_240_296;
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
     * Redraws the preview at once, fills the labels and colour grid 150 ms later on the app's UI
     * handler, and then lays any stored photo for this device over the default background.
     */
    public void setDefault() {
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        //手机本地已经存储了一张背景图片，就加载最新的图片
        loadLocalGalreBex();
    }

    /**
     * Rebuilds the three summary labels from the current enums, then builds the colour grid.
     */
    private void updateAppUI() {
        mUiTimePositionStr = getStrType(mUIGravity);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
        initGridView();
    }

    /**
     * Reverts to the built-in background. The preview changes even when the device is
     * disconnected, but settings are sent and the stored photo deleted only while connected. The
     * stored path is removed only if it contains the last connected address with colons replaced
     * by underscores (AA:BB becomes AA_BB), and the preference is cleared only when the delete
     * succeeds. The receiver also calls this when the device reports a CRC mismatch.
     */
    @OnClick(R.id.btn_resetdefault)
    public void setDefaultImg() {
        isDefaultUI = true;
        mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.kdial_edit_bg_default_296_apple : R.drawable.kdial_edit_bg_default_296);
        if (!isConnected()) return;
        setWatchConfigDefault();

        String picPath = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String saveAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (picPath != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + picPath);
            if (picPath.contains(saveAddress)) {//存在映射关系
                File file = new File(picPath);
                if (file.exists()) {
                    if (file.delete()) {
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }
        }
    }

    /**
     * Shows the stored dial photo only when its path is tied to the last connected address and the
     * file still exists; otherwise the default background stays.
     */
    private void loadLocalGalreBex() {
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (defaultImg != null) {
            if (defaultImg.contains(address)) {//存在映射关系
                File file = new File(defaultImg);
                if (file.exists()) {
                    mImgSelectRect.setImageBitmap(BitmapFactory.decodeFile(defaultImg));
                } else {
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
                }
            }
        }
    }

    /**
     * True when any of the four pick flags is set.
     */
    public boolean hasChangedPicElement() {
        return this.isChangedTextColor ||
                this.isChangedTimePosition ||
                this.isChangedTimeDownElement ||
                this.isChangedTimeUpElement;
    }

    private void resetPicElementFlag() {
        this.isChangedTextColor = false;
        this.isChangedTimePosition = false;
        this.isChangedTimeUpElement = false;
        this.isChangedTimeDownElement = false;
    }


    /**
     * Saving follows one of three paths. While a battery read is pending, or when disconnected,
     * nothing is sent. For the default dial, or when no new photo was chosen, only settings are
     * sent, and the success toast appears without waiting for the device. Otherwise the busy flag
     * is set and a battery read starts; the battery_update_level broadcast continues the flow in
     * the receiver.
     */
    @OnClick(R.id.btn_save_watch)
    public void saveWatchImgAndPosition() {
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

        if (isDefaultUI) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isChangeHead) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        isStartCheckBattery = true;
        mBatterHandler.readBattery();
    }

    /**
     * Both checks read flags from shared preferences rather than asking the device.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Linear search for the first entry with this app colour. It returns -1 when none matches, and
     * setWatchConfig passes that -1 on to the device unchanged.
     */
    private int getWatchColor(int appColor) {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        int watchColor = -1;
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            if (appWatchColor.getAppColor() == appColor) {
                watchColor = appWatchColor.getWatchColor();
                break;
            }
        }
        return watchColor;
    }

    public List<AppWatchColor> getWatchListList() {
        return WatchFaceElementUtils.getRectColorList();
    }

    /**
     * Marks the entry matching the current colour, then sizes the grid as one row of 64 dp cells.
     * For example, 10 colours at density 3.0 give a 1920 px wide grid with 192 px columns, which
     * then scrolls inside the horizontal scroll view.
     */
    private void initGridView() {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        mAppWatchColorList.addAll(appWatchColorList);
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == mUiColor) {
                appWatchColor.setSelect(true);
            }
        }
        int size = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + size);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int align2power = (int) (size * 64 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(align2power, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth((int) (64 * density));
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this::onItemClick);
        uiColorAdapter.notifyDataSetChanged();
    }

    UiColorAdapter uiColorAdapter;


    /**
     * Opens the picture source menu with this activity as its click listener, so onClick handles
     * its three buttons.
     */
    @OnClick(R.id.btn_selectpic)
    public void select_relative() {
        menuWindow = new SelectPicPopupWindow(mContext, this);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Enforces single selection and sets the colour-change flag only when the tapped colour
     * differs from the current one; tapping the current colour clears the flag. The preview is
     * then re-tinted and the grid redrawn.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            mAppWatchColorList.get(i).setSelect(position == i);
        }
        int appColor = mAppWatchColorList.get(position).getAppColor();
        if (mUiColor == appColor) {
            this.isChangedTextColor = false;
        } else {
            mUiColor = appColor;
            this.isChangedTextColor = true;
        }
        Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            case R.id.takePhotoBtn:
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            // The progress popup's finish button clears the global updating flag and resets the
            // bar to 0 for the next transfer.
            case R.id.ui_send_finish:
                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
        }
    }


    /**
     * 申请权限
     */
    private void requestPermissionCamera() {
        // Once the camera is granted, the application-wide crop setting chooses between library
        // capture and crop or the system camera followed by a separate crop step in
        // onActivityResult.
        PermissionRequestUtil permissionUtil = new PermissionRequestUtil();
        permissionUtil.requestSinglePermission(this, Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera,
                mStrPermissionCamera, mStrPermissionContentCamera,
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
                    public void onIgnore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");

                    }
                });
    }

    private void requestPermissionStroage() {
        PermissionRequestUtil permissionUtil = new PermissionRequestUtil();
        // The permission asked for depends on the API level: WRITE_EXTERNAL_STORAGE below 33 and
        // READ_MEDIA_IMAGES from 33.
        permissionUtil.requestSinglePermission(this,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES,
                R.drawable.permission_icon_storage,
                mStrPermissionStorage, mStrPermissionContentStorage,
                mRecommandStr, mKnowStr, true, RC_STROAGE, new OnAllPermissionsGranted() {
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
                    public void onIgnore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                    }
                });
    }


    /**
     * 使用 中科的表盘背景图替换
     */
    private void takePhoto() {
        // Library capture and crop with the 240×296 watch face config. On success the crop result
        // becomes mUriTempFile, which is the file later converted and sent, and the preview shows
        // the returned bitmap.
        PictureSelectorManager.getInstance().photograph(EditWatchUiZK_240280_Activity.this, PictureSelectorManager.WatchFaceConfig.WF_ZK_240_296, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia localMedia, String systemTimeSimple, String originalPath, Bitmap bitmap, Uri cropUri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = systemTimeSimple;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = cropUri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String saveLastAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                // Replaces the name stamp in the original path with the device address. For
                // example, "dir/T.png" with stamp "T.png" and address AA_BB becomes
                // "dir/AA_BB_zk_pic_dail.png". The path is saved before the copy finishes on the
                // pool thread.
                EditWatchUiZK_240280_Activity.this.newSavePicPath = originalPath.replace(systemTimeSimple, saveLastAddress + "_zk_pic_dail.png");
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                HBThreadPools.getInstance().execute(() -> {
                    File file = new File(originalPath);
                    File file1 = new File(newSavePicPath);
                    PngToBmpUtil.copyFile(file, file1);
                });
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
     * Same flow as takePhoto but starts from the gallery. initFileUrl runs first, yet a successful
     * crop overwrites mUriTempFile and the name stamp with the library's values.
     */
    private void selectAndCropPicture() {
        initFileUrl();
        PictureSelectorManager.getInstance().openPicture(EditWatchUiZK_240280_Activity.this, PictureSelectorManager.WatchFaceConfig.WF_ZK_240_296, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia localMedia, String systemTimeSimple, String originalPath, Bitmap bitmap, Uri cropUri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = systemTimeSimple;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = cropUri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String saveLastAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                EditWatchUiZK_240280_Activity.this.newSavePicPath = originalPath.replace(systemTimeSimple, saveLastAddress + "_zk_pic_dail.png");
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                HBThreadPools.getInstance().execute(() -> {
                    File file = new File(originalPath);
                    File file1 = new File(newSavePicPath);
                    PngToBmpUtil.copyFile(file, file1);
                });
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
     * Uses the system picker over the media store images; the result comes back to
     * onActivityResult under REQUESTCODE_PICK.
     */
    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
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
            case RC_STROAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        selectAndCropPicture();
                    } else {
                        selectPicture();
                    }
                }
                break;
        }
    }

    /**
     * From API 30 the photo goes to a fresh MediaStore entry. Below 30 it goes to a fixed file in
     * DCIM that each capture overwrites. onActivityResult then crops it.
     */
    private void startCamera() {

        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File externalStoragePublicDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(externalStoragePublicDirectory, IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent1, REQUESTCODE_TAKE);

    }

    /**
     * Inserts a "takephoto_<millis>.jpg" row into the image collection and returns its content
     * Uri, which is null if the insert fails.
     */
    private Uri getUritakephoto() {
        String mStrTime = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + mStrTime);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, mStrTime);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * A pick with no data returns before super is called. A picked or captured image is cropped to
     * 240×296 into a fresh path from initFileUrl. The crop result request code goes to
     * setImageToHeadView, and a capture is cropped only when the camera reports RESULT_OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    initFileUrl();
                    //裁剪图片
                    mCropUri = CropPhotoUtils.startPhotoZoom(EditWatchUiZK_240280_Activity.this, uri, 240, 296, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI://小米裁剪
                setImageToHeadView(data);
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                if (resultCode != RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(EditWatchUiZK_240280_Activity.this, mTakePhotoUri, 240, 296, mCropUriFilePath);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Creates the select directory one level deep if it is missing, then picks a new timestamped
     * ".png" name. Both the crop output path and mUriTempFile point at it, so the later conversion
     * reads the cropped file.
     */
    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }

        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * 提取保存裁剪之后的图片数据，并设置头像部分的View
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap photo;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    try (InputStream is = getContentResolver().openInputStream(mUriTempFile)) {
                        photo = BitmapFactory.decodeStream(is);
                    }
                } else {
                    photo = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                if (photo == null) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The decoded bitmap is rewritten as PNG at mUriTempFile's path, because
                // intoSendUi converts the file at that Uri. A write failure is only logged, and
                // the preview still updates.
                try {
                    writeImgToUri(mUriTempFile, photo);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImgSelectRect.setImageBitmap(photo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    /**
     * Treats the Uri's path as a plain file path, so it only works for file Uris. The quality
     * value 90 has no effect on PNG, which is lossless.
     */
    private void writeImgToUri(Uri imgUri, Bitmap photo) throws IOException {
        File file = new File(imgUri.getPath());
        OutputStream os = new FileOutputStream(file);
        photo.compress(Bitmap.CompressFormat.PNG, 90, os);
        os.flush();
        os.close();
    }

    /***
     * 多机型适配（小米裁剪方案）
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String mFileUrl = PickPhotoUtil.getPath(mContext, uri);
            intent.setDataAndType(Uri.fromFile(new File(Objects.requireNonNull(mFileUrl))), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 240);
        intent.putExtra("aspectY", 296);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 296);
        intent.putExtra("return-DATA", false);
        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // face detection

        //需要授权
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    /**
     * Same as getUritakephoto, but inserts a "crop_<millis>.png" PNG row for the crop output.
     */
    private Uri getUriCrop() {
        String mStrTime = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + mStrTime);
        ContentValues values = new ContentValues();
        String absolutePath = file.getAbsolutePath();
        values.put(MediaStore.MediaColumns.DATA, absolutePath);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, mStrTime);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }


    /**
     * Toggles the position dropdown. Opening it first moves the wheel to the label of the current
     * gravity, so it matches the preview.
     */
    @OnClick(R.id.looperview_timecontainer)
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
     * A non-looping wheel of the four corner labels. Each selection maps the label back to a
     * gravity, sets the change flag only if the gravity differs, and redraws the preview.
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> timePositionData = getTimePosition();
        mLooperViewTimePosition.setData(timePositionData);
        String position = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(position);
        mLooperViewTimePosition.setOnSelectListener(uiTimePositionStr -> {
            mUiTimePositionStr = uiTimePositionStr;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
            UIGravity uiGravity = getUIGravity(mUiTimePositionStr);
            if (mUIGravity == uiGravity) {
                isChangedTimePosition = false;
            } else {
                mUIGravity = uiGravity;
                isChangedTimePosition = true;
            }

            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    /**
     * The order here is the order shown on the wheel: left top, right top, left bottom, right
     * bottom.
     */
    private List<String> getTimePosition() {
        List<String> listTimePosition = new ArrayList<>();
        listTimePosition.add(mStrLeftTop);
        listTimePosition.add(mStrRightTop);
        listTimePosition.add(mStrLeftDown);
        listTimePosition.add(mStrRightDown);
        return listTimePosition;
    }

    /**
     * Any label that is not one of the four corners falls back to LEFT_TOP.
     */
    private UIGravity getUIGravity(String position) {
        UIGravity uiGravity;
        if (position.equals(mStrLeftTop)) {
            uiGravity = UIGravity.LEFT_TOP;
        } else if (position.equals(mStrRightTop)) {
            uiGravity = UIGravity.RIGHT_TOP;
        } else if (position.equals(mStrLeftDown)) {
            uiGravity = UIGravity.LEFT_BOTTOM;
        } else if (position.equals(mStrRightDown)) {
            uiGravity = UIGravity.RIGHT_BOTTOM;
        } else {
            uiGravity = UIGravity.LEFT_TOP;
        }
        return uiGravity;

    }

    /**
     * Toggles the upper-item dropdown, first moving the wheel to the current upper item's label.
     */
    @OnClick(R.id.looperview_timeupcontainer)
    public void timeUp() {
        if (isOpenTimeUp) {
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeUp = true;
            mLooperviewTimeUp.setSelected(getStrType(mTypeUpTime));
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }
    }

    /**
     * Each selection maps the label to a UIType through getTypeFromStr and sets the change flag
     * only when the type differs.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> timeUp = getTimeUpDownData();
        mLooperviewTimeUp.setData(timeUp);
        String upTime = mStrBleBattery;
        mLooperviewTimeUp.setSelected(upTime);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(uiUpStr -> {
            mUiUpStr = uiUpStr;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
            UIType uiType = getTypeFromStr(mUiUpStr);
            if (uiType == mTypeUpTime) {
                this.isChangedTimeUpElement = false;
            } else {
                mTypeUpTime = uiType;
                this.isChangedTimeUpElement = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }


    @OnClick(R.id.looperview_timedowncontainer)
    public void timeDown() {
        if (isOpenTimeDown) {
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeDown = true;
            mLooperviewTimeDown.setSelected(getStrType(mTypeDownTime));
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }
    }

    /**
     * Mirrors initLooperTimeUp for the item below the time and uses the same eight labels.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> TimeDown = getTimeUpDownData();
        mLooperviewTimeDown.setData(TimeDown);
        String downTime = mStrBleBattery;
        mLooperviewTimeDown.setSelected(downTime);

        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String uiDownStr) {
                mUiDownStr = uiDownStr;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                UIType uiType = getTypeFromStr(mUiDownStr);
                if (uiType == mTypeDownTime) {
                    isChangedTimeDownElement = false;
                } else {
                    mTypeDownTime = uiType;
                    isChangedTimeDownElement = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }


    /**
     * The same eight labels feed both wheels: off, date style 1 and 2, steps, sleep, heart rate,
     * calories and distance. The off label maps to UIType.NONE.
     */
    private List<String> getTimeUpDownData() {
        List<String> listTimeUp = new ArrayList<>();
        listTimeUp.add(mStrClose);
        listTimeUp.add(mStrStyle1);
        listTimeUp.add(mStrStyle2);
        listTimeUp.add(mStrStep);
        listTimeUp.add(mStrSleep);
        listTimeUp.add(mStrHeart);
        listTimeUp.add(mStrKcal);
        listTimeUp.add(mStrDistance);
        return listTimeUp;
    }

    //手表界面的编排
    private void updateWatchUiView(UIGravity uiGravity, UIType typeUpTime, UIType typeDownTime, int mUiColor) {
        Logger.t(TAG).e("-onItemClick-  mUiColor = " + this.mUiColor);
        switch (uiGravity) {
            case LEFT_TOP:
                mTimePositionlayoutLeftTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUpTime, typeDownTime, mUiColor, mImgLeftTop1, mImgLeftTop2, mImgLeftTop3);
                break;
            case RIGHT_TOP:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUpTime, typeDownTime, mUiColor, mImgRightTop1, mImgRightTop2, mImgRightTop3);
                break;
            case LEFT_BOTTOM:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUpTime, typeDownTime, mUiColor, mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3);
                break;
            case RIGHT_BOTTOM:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(typeUpTime, typeDownTime, mUiColor, mImgRightButtom1, mImgRightButtom2, mImgRightButtom3);
                break;
        }

    }

    /**
     * The icons must be set before tinting, because setColor tints whatever drawable each view
     * holds at that moment.
     */
    private void updateImgAndColor(UIType typeUpTime, UIType typeDownTime, int mUiColor, ImageView img1, ImageView img2, ImageView img3) {
        setTypeView(img1, img2, img3, typeUpTime, typeDownTime);
        setColor(img1, img2, img3, mUiColor);
        if (typeUpTime == typeDownTime) {
            setTypeView(img1, img2, img3, typeUpTime, typeDownTime);
            setColor(img1, img2, img3, mUiColor);
        }
    }

    private void setColor(ImageView img1, ImageView img2, ImageView img3, int mUiColor) {
        setColor(img1, mUiColor);
        setColor(img2, mUiColor);
        setColor(img3, mUiColor);
    }

    /**
     * Tints the view's current drawable in place through DrawableCompat; the wrapped drawable is
     * not set back on the view.
     */
    private void setColor(ImageView imgView, int mUiColor) {
        Drawable drawable = imgView.getDrawable();
        Drawable wrapDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapDrawable, mUiColor);
    }

    /**
     * img1 shows the upper item, img2 the time glyph and img3 the lower item. A NONE item is made
     * INVISIBLE, so it keeps its space, and its old image is left in place. The left or right
     * glyph variants follow the field mUIGravity, not a parameter, so the field must already hold
     * the gravity being drawn.
     */
    private void setTypeView(ImageView img1, ImageView img2, ImageView img3, UIType typeUpTime, UIType typeDownTime) {
        img1.setVisibility(getVisible(typeUpTime));
        img2.setVisibility(View.VISIBLE);
        img3.setVisibility(getVisible(typeDownTime));
        //设置图标
        if (typeUpTime != UIType.NONE) {
            int img = getImg(typeUpTime);
            Logger.t(TAG).i(typeUpTime + ",uiTypeUp img:" + img);
            img1.setImageResource(img);
        }
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                img2.setImageResource(R.drawable.kdial_edit_function_time_280l);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                img2.setImageResource(R.drawable.kdial_edit_function_time_280r);
                break;
        }
        if (typeDownTime != UIType.NONE) {
            int img = getImg(typeDownTime);
            Logger.t(TAG).i(typeDownTime + ",uiTypeDown img:" + img);
            img3.setImageResource(img);
        }
    }


    /**
     * Picks the left-side or right-side icon for the type from the corner in mUIGravity. It
     * returns 0 for NONE or a centre gravity, which is why callers skip NONE before calling.
     */
    private int getImg(UIType uiType) {
        int img = 0;
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        img = R.drawable.kdial_edit_function_bt_ba_280l;
                        break;
                    case DATE_STYLE_1:
                        img = R.drawable.kdial_edit_function_date_280l;
                        break;
                    case DATE_STYLE_2:
                        img = R.drawable.kdial_edit_function_date2_280l;
                        break;
                    case STEP:
                        img = R.drawable.kdial_edit_function_step_280l;
                        break;
                    case SLEEP:
                        img = R.drawable.kdial_edit_function_sleep_280l;
                        break;
                    case KCAL:
                        img = R.drawable.kdial_edit_function_calorie_280l;
                        break;
                    case HEART:
                        img = R.drawable.kdial_edit_function_hr_280l;
                        break;
                    case DISTANCE:
                        img = R.drawable.kdial_edit_function_distance_280l;
                        break;
                }
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        img = R.drawable.kdial_edit_function_bt_ba_280r;
                        break;
                    case DATE_STYLE_1:
                        img = R.drawable.kdial_edit_function_date_280r;
                        break;
                    case DATE_STYLE_2:
                        img = R.drawable.kdial_edit_function_date2_280r;
                        break;
                    case STEP:
                        img = R.drawable.kdial_edit_function_step_280r;
                        break;
                    case SLEEP:
                        img = R.drawable.kdial_edit_function_sleep_280r;
                        break;
                    case KCAL:
                        img = R.drawable.kdial_edit_function_calorie_280r;
                        break;
                    case HEART:
                        img = R.drawable.kdial_edit_function_hr_280r;
                        break;
                    case DISTANCE:
                        img = R.drawable.kdial_edit_function_distance_280r;
                        break;
                }
                break;
        }
        return img;
    }

    private int getVisible(UIType uiType) {
        int visible = View.VISIBLE;
        if (uiType == UIType.NONE) {
            visible = View.INVISIBLE;
        }
        return visible;
    }

    /**
     * Covers all seven gravities, including the three centre ones, whose labels are not entries on
     * the position wheel.
     */
    private String getStrType(UIGravity uiGravity) {
        String strType = "";
        switch (uiGravity) {
            case LEFT_TOP:
                strType = mStrLeftTop;
                break;
            case RIGHT_TOP:
                strType = mStrRightTop;
                break;
            case LEFT_BOTTOM:
                strType = mStrLeftDown;
                break;
            case RIGHT_BOTTOM:
                strType = mStrRightDown;
                break;
            case CENTER_TOP:
                strType = mStrUp;
                break;
            case CENTER_CENTER:
                strType = mStrCenter;
                break;
            case CENTER_BOTTOM:
                strType = mStrDown;
                break;
        }
        return strType;
    }


    /**
     * Inverse of getTypeFromStr; NONE and any unlisted type give the off label.
     */
    private String getStrType(UIType uiType) {
        if (uiType == UIType.BLUETOOTH_BATTERY) {
            return mStrBleBattery;
        } else if (uiType == UIType.DATE_STYLE_1) {
            return mStrStyle1;
        } else if (uiType == UIType.DATE_STYLE_2) {
            return mStrStyle2;
        } else if (uiType == UIType.STEP) {
            return mStrStep;
        } else if (uiType == UIType.SLEEP) {
            return mStrSleep;
        } else if (uiType == UIType.KCAL) {
            return mStrKcal;
        } else if (uiType == UIType.HEART) {
            return mStrHeart;
        } else if (uiType == UIType.DISTANCE) {
            return mStrDistance;
        } else if (uiType == UIType.NONE) {
            return mStrClose;
        } else {
            return mStrClose;
        }
    }

    /**
     * Compares against the resource labels in order, so if two labels were equal the first branch
     * would win. Unmatched text gives NONE.
     */
    private UIType getTypeFromStr(String uiType) {
        if (uiType.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (uiType.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (uiType.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (uiType.equals(mStrStep)) {
            return UIType.STEP;
        } else if (uiType.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (uiType.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (uiType.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (uiType.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (uiType.equals(mStrClose)) {
            return UIType.NONE;
        } else {
            return UIType.NONE;
        }
    }

    private int getColorFormDevice(int color) {
        return WatchFaceElementUtils.getAppColorByRectColorList(color);
    }

    /**
     * Device position codes: 1–3 are the centre top, middle and bottom, and 4–7 are the corners.
     * Any other code gives CENTER_CENTER.
     */
    private UIGravity getTimePositionFromDevice(int position) {
        UIGravity uiGravity = UIGravity.CENTER_CENTER;
        switch (position) {
            case 1:
                uiGravity = UIGravity.CENTER_TOP;
                break;
            case 2:
                uiGravity = UIGravity.CENTER_CENTER;
                break;
            case 3:
                uiGravity = UIGravity.CENTER_BOTTOM;
                break;
            case 4:
                uiGravity = UIGravity.LEFT_TOP;
                break;
            case 5:
                uiGravity = UIGravity.RIGHT_TOP;
                break;
            case 6:
                uiGravity = UIGravity.LEFT_BOTTOM;
                break;
            case 7:
                uiGravity = UIGravity.RIGHT_BOTTOM;
                break;
        }
        return uiGravity;
    }

    /**
     * Device item codes 0–8. Note that 5 is HEART and 6 is KCAL, and 8 is the Bluetooth battery,
     * which the wheels do not list. Any other code gives NONE.
     */
    private UIType getTypeFormDevice(int type) {
        UIType uiType = UIType.NONE;
        switch (type) {
            case 0:
                uiType = UIType.NONE;
                break;
            case 1:
                uiType = UIType.DATE_STYLE_1;
                break;
            case 2:
                uiType = UIType.DATE_STYLE_2;
                break;
            case 3:
                uiType = UIType.STEP;
                break;
            case 4:
                uiType = UIType.SLEEP;
                break;
            case 5:
                uiType = UIType.HEART;
                break;
            case 6:
                uiType = UIType.KCAL;
                break;
            case 7:
                uiType = UIType.DISTANCE;
                break;
            case 8:
                uiType = UIType.BLUETOOTH_BATTERY;
                break;
        }
        return uiType;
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

    /**
     * Clears the global updating flag and unregisters the receiver, so a transfer in progress no
     * longer updates this screen once it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        if (mUiProgressPopupWindow != null) {
            if (mUiProgressPopupWindow.isShowing()) {
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow = null;
            }
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }

    //界面数据更新的回调
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            switch (action) {
                case "update_ui_callback_05"://片外flash有回调 05
                    Logger.t(TAG).i("片外flash有回调-05");
                    // A zero length means this instance has not prepared a payload, for example
                    // after recreation, so the length saved by intoSendUi is used.
                    if (fileLength == 0) {
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0L);
                    }
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "UPDATE_UI_CALLBACK_01"://擦除回调 01
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_data_send_finish"://内容传送结束-发送02
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02"://接收结束回调02
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "UPDATE_UI_CALLBACK_03": {//CRC校验03
                    Logger.t(TAG).i("校验回调-03");
                    byte[] sectionByte = intent.getByteArrayExtra("ble_cmd");
                    // The device returns the CRC little-endian in bytes 1 and 2. For example, 0x34
                    // and 0x12 give 0x1234, which is 4660. The & 0xff00 mask drops the sign bits
                    // that come from shifting a negative byte.
                    int padd = (sectionByte[1] & 0xff);
                    int backCrc = (sectionByte[2] << 8 & 0xff00) | padd;
                    Logger.t(TAG).e("crc校验:返回crc =" + backCrc + " ， 本地crc = " + crcSum);
                    if (backCrc == crcSum) {
                        isStartCheckBattery = false;
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            showDebugMsg("照片表盘的路径为null");
                        } else {
                            showDebugMsg("已更新照片表盘");
                            // The stored dial path makes loadLocalGalreBex show this photo the next
                            // time the screen opens.
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }

                        // After the image is verified, the layout settings are sent and the popup
                        // is told the transfer is complete.
                        setWatchConfig();
                        mUiProgressPopupWindow.transferComplete();
                    } else {
                        // A CRC mismatch keeps the dial path empty, so a failed upload is not
                        // shown as the current dial.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "update_ui_send_block": //内容传送超时中断
                    Logger.t(TAG).i("内容传送超时中断");
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "big_data_content_progress"://进度
                    int currentProgress = intent.getIntExtra("current_block", 0);
                    int allProgress = intent.getIntExtra("all_block", 0);
                    // Integer division rounds down, so 37 of 120 blocks gives 30 percent. An
                    // all_block of 0 would throw here.
                    int percent = currentProgress * 100 / allProgress;
                    String msg = "进度:" + currentProgress + "/" + allProgress + "," + percent + "%";
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_240280_Activity.this);
                    }
                    // The show call is posted 100 ms later, and only while the activity is not
                    // finishing, so the popup is not attached to a window that is closing.
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {
                        ZalteViaApplication.instance.uiHandler.postDelayed(
                                () -> mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100);
                    }
                    mUiProgressPopupWindow.updateProgress(percent);
                    // The global updating flag stays set until the progress reaches exactly 100
                    // percent.
                    ZalteViaApplication.isUpdatingUI = (percent != 100);
                    Logger.t(TAG).i(msg);
                    if (currentProgress == allProgress) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;
                case "battery_big_data_tarn"://蓝牙设备返回的监听
                    byte[] data = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(data));
                    // Byte 1 selects the reply kind. 0x01 is the base-info answer to intoSendUi
                    // and starts streaming when the device is in UI mode; otherwise byte 3 picks
                    // the message (0x03 low battery, 0x04 device-reported error, anything else a
                    // generic failure).
                    if (data[1] == 0x01) {//基础信息
                        mBigDataHandler.handleBigTranBaseInfo(data);
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            // Cleared before any data is sent. The 03 callback stores the new
                            // path on a CRC match.
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            if (data[3] == 0x03) {//低电量
                                String toast = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (data[3] == 0x04) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }
                    } else if (data[1] == 0x03) {
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(data);
                        // Here the device's stored CRC is little-endian in bytes 17 and 18. A
                        // match after a new photo renames the picked file only once per distinct
                        // CRC; a mismatch reports failure and reverts to the default dial.
                        int padd = (data[17] & 0xff);
                        int backCrc = (data[18] << 8 & 0xff00) | padd;
                        Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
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
                            setDefaultImg();
                        }
                    }
                    break;
                case "bbc_connecting_device_success":
                    // Acts only while a save is pending; it then resets the progress popup and
                    // updating flag and reports the reconnection.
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
                    // Ignored unless saving asked for this battery read. The busy flag is cleared
                    // first, so a low battery ends the flow, and otherwise intoSendUi starts the
                    // transfer.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;
                    if (isLowBattery()) {//低电量
                        ZalteViaApplication.isUpdatingUI = false;
                        String toast = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, toast, Toast.LENGTH_SHORT).show();
                    } else {//开始执行切图操作
                        Logger.t(TAG).i("获取电量----------------------------->" + " 开始进入UI传输状态");
                        intoSendUi();
                    }
                    break;
                case "bbc_disconnected_device_success":
                    // A disconnect ends the transfer state and closes the screen.
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;

            }

        }
    };


    //<editor-fold desc="注册 反注册 广播">
    private void registerBroadcaseter() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app.
        LocalBroadcastManager.getInstance(EditWatchUiZK_240280_Activity.this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        // These eleven actions match the receiver's eleven cases; an action handled there but
        // missing here would never arrive.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("battery_big_data_tarn");
        intentFilter.addAction("big_data_content_progress");
        intentFilter.addAction("update_ui_callback_05");
        intentFilter.addAction("UPDATE_UI_CALLBACK_01");
        intentFilter.addAction("update_ui_data_send_finish");
        intentFilter.addAction("update_ui_callback_02");
        intentFilter.addAction("UPDATE_UI_CALLBACK_03");
        intentFilter.addAction("update_ui_send_block");
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("battery_update_level");
        return intentFilter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(EditWatchUiZK_240280_Activity.this).unregisterReceiver(mCountDownBroadcaster);
    }
    //</editor-fold>


    //进入UI传输状态
    private void intoSendUi() {
        ZalteViaApplication.isUpdatingUI = true;//标记正在升级UI
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                byte[] sendByte = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, EWatchUIType.ZK_RECT_240_296);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return sendByte;
            }

            @Override
            public void onDo(byte[] sendByte) {
                int newCrc = AlarmCrcUtil.getAlarmCrc16(sendByte);
                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);
                Logger.t(TAG).i("chekSum:" + newCrc);
                // dataCanSendLength comes from the device base info. An oversized image stops here
                // before anything is sent and before its CRC is stored.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                crcSum = newCrc;
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });
    }

    //设置默认UI
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * Sends the layout, with the colour mapped to the device's code, then reads the custom base
     * info back 600 ms later on the UI handler. For the default dial crcSum becomes 0, so later
     * comparisons expect 0.
     */
    private void setWatchConfig() {
        if (isDefaultUI) {//默认状态下则发0，自定义状态发传输后的CRC
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mBigDataHandler.readBigTranBaseInfoCustom(), 600);
    }

    /**
     * Renames the first file in the select directory whose name contains the current stamp to
     * "<stamp>_<|crc|>.png". For example, stamp "T.png" and CRC 4660 give "T.png_4660.png",
     * because initFileUrl's stamp already ends in ".png".
     */
    private void changeFileName(long chekSum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);
        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String getName = files[i].getName();
                if (getName != null) {
                    Logger.t(TAG).i("getName:" + getName);
                    String getAbsolutePath = files[i].getParent();
                    Logger.t(TAG).i("getAbsolutePath:" + getAbsolutePath);
                    if (getName.contains(mSystemTimeSimple)) {
                        String newName = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                        Logger.t(TAG).i("rename:" + newName);
                        String filePath = files[i].getAbsolutePath();
                        String fileNewName = filePath.replace(files[i].getName(), "");
                        fileNewName = fileNewName + newName;
                        files[i].renameTo(new File(fileNewName));
                        break;
                    }
                }
            }
        }
    }

    /**
     * Back is swallowed while the progress popup is showing, so the screen stays open during a
     * transfer; otherwise the activity finishes.
     */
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
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Supplies the base activity with the default background used for the alternate dial style.
     */
    @Override
    public int getAppleStyleDialImgRes() {
        return R.drawable.kdial_edit_bg_default_296_apple;
    }
}
