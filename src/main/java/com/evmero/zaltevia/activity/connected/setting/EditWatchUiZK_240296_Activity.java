/*
 * Lets the user design a custom face for a 240×296 rectangular watch: a background picture, a
 * corner position for the time, one element above and one below it, and a text colour. initData
 * reads the watch's current settings from a stored JSON record, turns the device codes into enums
 * and draws a preview by showing one of four corner layouts and tinting its icons. Saving without
 * a new picture sends only the layout settings through BigDataHandler. With a new picture, saving
 * first asks for the battery level. The battery broadcast then converts the picture to bytes,
 * checks the size limit, computes a CRC16 and sends base info. From there, local broadcasts
 * handled in one receiver drive the transfer, progress and checksum reply, sharing crcSum,
 * fileLength, the change flags and several preference keys.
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
import android.graphics.Color;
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the click listener for the photo-menu and progress popups, which receive `this`, and
 * as the item listener for the colour grid.
 */
public class EditWatchUiZK_240296_Activity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private Context mContext = this;
    /**
     * Inflated once in initVew and used as the anchor view for every popup shown by this screen.
     */
    View rootView;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    /**
     * Only one of these four corner containers is visible at a time; updateWatchUiView switches
     * them when the time position changes.
     */
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;

    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    private final static int REQUESTCODE_PICK = 0; // 相册选图标记
    private final static int REQUESTCODE_TAKE = 1; // 相机拍照标记

    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    /**
     * Background preview of the dial: a default drawable, the saved picture for the connected
     * device, or the freshly cropped bitmap.
     */
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;

    /**
     * Each corner has three slots: slot 1 shows the element above the time, slot 2 the time itself
     * and slot 3 the element below it.
     */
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

    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    /**
     * Text colours for a picker header, selected while its wheel is expanded and unselected while
     * it is collapsed.
     */
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;

    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;

    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    //绘制图像需要的数据commond
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Built in initData by appending "1" and "2" to the date-style label, before any picker list
     * or label lookup reads them.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;

    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_down)
    String mStrDown;

    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;

    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;

    UiColorAdapter uiColorAdapter;

    /**
     * Set from the device record in initDefaultDailUI. When true, setWatchConfig sends a zero
     * checksum instead of the picture's CRC.
     */
    boolean isDefaultUI = false;
    /**
     * These starting values are replaced by the device's stored settings in initDefaultDailUI
     * before anything is drawn.
     */
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_240_296;
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    /**
     * Set to true in initData and passed unchanged to BigDataHandler.startUI with each picture
     * transfer.
     */
    boolean isNeedFlip;

    Uri mCropUri;

    /**
     * Labels currently shown in the three picker headers. They are compared by text with the
     * string resources to find the matching enum.
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side colour value of the selected swatch. getWatchColor turns it into the watch's own
     * colour value only when the config is sent.
     */
    int mUiColor = 0;
    String mFilePath = "";
    String mFilePathUiSelect;
    /**
     * Backing list of the colour adapter. initGridView appends the palette to it, so it holds one
     * copy per call.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();
    private final static int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;

    /**
     * Both come from the device record: dataCanSendLength is the largest picture byte count
     * accepted, and dataReceiveAddress goes into the base info and the clear command.
     */
    int dataCanSendLength = 0;
    int dataReceiveAddress = 0;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;

    SelectPicPopupWindow menuWindow;
    /**
     * Becomes true when a crop succeeds and decides whether saving uploads a picture. It is set
     * back to false after the device confirms a matching CRC.
     */
    boolean isChangeHead = false;
    /**
     * True from the battery request until the battery, progress, block or check reply arrives. It
     * blocks a second save and gates the battery and reconnect broadcasts.
     */
    boolean isStartCheckBattery = false;
    int customUIType = 3;
    boolean isYIHUIDevice = false;

    //判断是否有数据更改,颜色/位置
    private boolean isChangedTextColor = false;
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;
    /**
     * mTakePhotoUri is where the system camera writes its photo. mUriTempFile is the picture that
     * intoSendUi and startUI read for the upload.
     */
    Uri mTakePhotoUri;
    Uri mUriTempFile;
    private String mCropUriFilePath;
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";

    /**
     * File-name part of the last picked picture. changeFileName searches the select folder for a
     * file whose name contains it.
     */
    String mSystemTimeSimple;
    /**
     * Path of the device-named copy of the high-definition crop. It is stored as PIC_DIAL_PATH
     * only after the watch reports a matching CRC.
     */
    String newSavePicPath = null;

    @Override
    public View initVew() {
        // Inflated with no parent, so the base activity decides where the view is attached.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_240_296, null);
        return rootView;
    }

    @Override
    public void initData() {
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).e("=====================>-initData-<=====================");
        // This intent flag only chooses which default background drawable is shown while the dial
        // is not in apple style.
        isYIHUIDevice = getIntent().getBooleanExtra("IS_YIHUI", false);
        if (isYIHUIDevice) {
            mImgSelectRect.setImageResource(R.drawable.zdial_edit_bg_default_296_yihui1);
        }
        // This restores the CRC of the last uploaded image, so a check reply that arrives before
        // any new upload is compared against the right value.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());
        // Cleared on entry, so no update in progress is assumed until a transfer actually starts.
        ZalteViaApplication.isUpdatingUI = false;
        //屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        // readBattery on this handler answers through the "battery_update_level" broadcast handled
        // by mCountDownBroadcaster.
        mBatterHandler = new BatteryHandler(mContext);
        //隐藏右侧图像
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        // Must run before initDefaultDailUI, because the up/down picker lists and getStrType use
        // these two labels.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        FileUtilQ fileUtilQ = new FileUtilQ(mContext);
        mFilePath = fileUtilQ.get_pack_files_hbands();
        // Cropped pictures are written into this folder, and changeFileName later renames files in
        // it.
        mFilePathUiSelect = fileUtilQ.get_pack_files_zaltevia_ui_select();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        /**--------------------------根据设备信息改变UI--------------------*/
        mBigDataHandler = new BigDataHandler(mContext);
        // The stored JSON must parse to an object, because its fields are read with no null check.
        // An empty string yields no object.
        String baseInfoJson = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(baseInfoJson, UIDataCustom.class);
        customUIType = uiDataCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + uiDataCustom.toString());
        isNeedFlip = true;
        // Registered before the first command is sent, so no reply broadcast is missed. It is
        // unregistered in onDestroy.
        registerBroadcaseter();
        /**------------------------------根据设备信息改变UI-------------------*/
        initDefaultDailUI(uiDataCustom);
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    @Override
    public ImageView getDefaultDialBgView() {
        return mImgSelectRect;
    }


    @OnClick(R.id.ui_send_finish)
    public void saveConfig() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

    }

    @Override
    public void changeAppleStyleDial() {
        super.changeAppleStyleDial();
        mImgSelectRect.setImageResource(isAppleStyle == false && isYIHUIDevice ? R.drawable.zdial_edit_bg_default_296_yihui1 : R.drawable.kdial_edit_bg_default_296_apple);
    }

    @Override
    public int getAppleStyleDialImgRes() {
        return R.drawable.kdial_edit_bg_default_296_apple;
    }

    /**
     * Turns the numeric device fields into the screen's enums and colour, prepares the three
     * wheels, then draws the defaults. For example, timePosition 5 becomes RIGHT_TOP and
     * upTimeType 3 becomes STEP.
     */
    private void initDefaultDailUI(UIDataCustom uiDataCustom) {
        int uiType = uiDataCustom.getUiType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();

        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();

        // A uiType of 1 marks the watch as using its built-in face. Any other value is treated as
        // a custom picture face.
        isDefaultUI = (uiType == 1);
        mWatchUI = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());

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
     * The preview is drawn at once, while the header labels and colour grid follow 150 ms later on
     * the UI handler. loadLocalGalreBex may then swap the background for the saved picture of this
     * device.
     */
    public void setDefault() {

        //更新"当前安装"的UI
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);

        //更新顶部的照片版
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        //加载本地的照片
        loadLocalGalreBex();
    }

    /**
     * Fills the three header labels from the current enums and builds the colour grid. It runs
     * once, from the delayed post in setDefault.
     */
    private void updateAppUI() {
        //位置
        mUiTimePositionStr = getStrType(mUIGravity);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
        //上方
        mUiUpStr = getStrType(mTypeUpTime);
        //下方
        mUiDownStr = getStrType(mTypeDownTime);
        //控制时间显示宽度
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);

        //颜色
        initGridView();
    }



    @OnClick(R.id.tv_set_custom_ui)
    public void setDefaultImg() {
        // The flag and the background change before the connection check, so without a connection
        // only the preview changes and nothing is sent or deleted.
        isDefaultUI = true;
        mImgSelectRect.setImageResource(isAppleStyle == false && isYIHUIDevice ? R.drawable.zdial_edit_bg_default_296_yihui1 : R.drawable.kdial_edit_bg_default_296_apple);
        if (!isConnected()) {
            return;
        }
        // Sends the default config with a zero checksum before any local file is removed.
        setWatchConfigDefault();
        //本地的图片存在，删除
        String deletePath = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        address = address.replace(":", "_");
        if (deletePath == null) {
        } else {
            Logger.t(TAG).e("-setDefaultImg- = " + deletePath);
            if (deletePath.contains(address)) {
                File file = new File(deletePath);
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete == true) {
                        // The stored path is cleared only when the file was actually deleted, so a
                        // failed delete keeps the reference.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }
        }

    }

    /**
     * Shows the saved dial picture for the current device if that file still exists. If the stored
     * address is empty, String.contains("") is true and any stored path passes the address test.
     */
    private void loadLocalGalreBex() {
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
        address = address.replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (defaultImg == null) {
        } else {
            if (defaultImg.contains(address)) {
                File file = new File(defaultImg);
                if (file.exists()) {
                    //将保存在本地的图片取出并缓存到内存中
                    Bitmap bitmap = BitmapFactory.decodeFile(defaultImg);
                    mImgSelectRect.setImageBitmap(bitmap);
                } else {
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
                }
            }
        }

    }


    /**
     * True when any of the four text-element flags (colour, position, up, down) is set. The
     * background picture is tracked separately by isChangeHead.
     */
    public boolean hasChangedPicElement() {
        if (isChangedTextColor == true || isChangedTimePosition == true || isChangedTimeDownElement == true || isChangedTimeUpElement == true) {
            return true;
        }
        return false;
    }

    /**
     * 重置数据更新标志位
     */
    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    @OnClick(R.id.head_img_right_tv)
    public void saveWatchImgAndPosition() {
        // Prevents a second save while the first is still waiting for its battery reply.
        if (isStartCheckBattery) {
            ToastUtils.showDebug("正在读取电池");
            return;
        }
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).i("saveWatchUi");
        Logger.t(TAG).i("mUritempFile:" + mUriTempFile);
        Logger.t(TAG).i("mUIGravity:" + mUIGravity + "," + mUiTimePositionStr);
        Logger.t(TAG).i("mTypeUpTime:" + mTypeUpTime + "," + mUiUpStr);
        Logger.t(TAG).i("mTypeDownTime:" + mTypeDownTime + "," + mUiDownStr);
        Logger.t(TAG).i("mUiColor:" + mUiColor);
        Logger.t(TAG).i("isChangeHead:" + isChangeHead);
        Logger.t(TAG).i("isDefaultUI:" + isDefaultUI);

        /**未连接*/
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        // The default face needs no picture transfer. setWatchConfig sends position, elements and
        // colour with a zero checksum.
        if (isDefaultUI) {
            //恢复默认的,什么都不做,直接保存
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }

        // Only text settings changed, so the config is sent with the last stored checksum.
        if (!isChangeHead) {
            //没有修改过照片,修改文字位置和颜色
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }

        //先读取电量,电量回调后再进入照片传输
        isStartCheckBattery = true;
        // The upload continues in the receiver's "battery_update_level" case, which calls
        // intoSendUi when the battery is not low.
        mBatterHandler.readBattery();

    }


    /**
     * Reads the connection state saved in preferences rather than asking the device.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Low-battery state as saved in preferences. The battery broadcast checks it before allowing
     * an upload.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Searches the rectangle palette for the entry whose app colour equals mUiColor and returns
     * its watch colour. The first match wins, and an unknown colour falls back to Color.WHITE.
     */
    private int getWatchColor(int mUiColor) {
        int ret = Color.WHITE;
        List<AppWatchColor> watchListList = getWatchListList();
        for (int i = 0; i < watchListList.size(); i++) {
            AppWatchColor appWatchColor = watchListList.get(i);
            if (appWatchColor.getAppColor() == mUiColor) {
                return appWatchColor.getWatchColor();
            }
        }
        return ret;

    }


    public List<AppWatchColor> getWatchListList() {
        return WatchFaceElementUtils.getRectColorList();
    }


    /**
     * Lays the palette out as one horizontal row: each column is 64 dp wide and the grid is size ×
     * 64 dp. For 10 colours at density 3.0 the grid is 1920 px wide with 192 px columns.
     */
    private void initGridView() {
        List<AppWatchColor> watchListList = getWatchListList();

        mAppWatchColorList.addAll(watchListList);

        //选择默认的颜色
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == mUiColor) {
                appWatchColor.setSelect(true);
            }
        }
        int size = mAppWatchColorList.size();
        int length = 64;
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).i("initGridView:" + size);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (size * (length) * density);
        int itemWidth = (int) ((length) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        mGridView.setColumnWidth(itemWidth); // 设置列表项宽
        mGridView.setStretchMode(GridView.NO_STRETCH);
        // Columns equal the item count, so the grid never wraps and the HorizontalScrollView
        // scrolls it sideways.
        mGridView.setNumColumns(size); // 设置列数量=列表集合数
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter); // 设置GridView的适配器
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();
    }


    @OnClick(R.id.check_btn)
    public void select_relative() {
        //弹出选择照片的菜单
        menuWindow = new SelectPicPopupWindow(mContext, this);
        // The popup's take, pick and cancel buttons come back to onClick in this activity.
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Keeps a single selection by marking only the tapped position. isChangedTextColor is true
     * only when the colour really changed, and the preview is redrawn either way.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor watchColor = mAppWatchColorList.get(i);
            watchColor.setSelect(position == i);
        }
        int appColor = mAppWatchColorList.get(position).getAppColor();
        if (mUiColor == appColor) {
            isChangedTextColor = false;
        } else {
            mUiColor = appColor;
            isChangedTextColor = true;
        }

        Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);
        this.updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    private static final String TAG = "EditWatchUiZK_240296_Activity";

    /**
     * Handles buttons from two popups: the photo menu closes before a permission request, and the
     * progress popup's finish button clears the updating flag and resets progress to 0.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.takePhotoBtn:
                menuWindow.dismiss();
                requestPermissionCamera();
                break;

            case R.id.pickPhotoBtn:
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            case R.id.ui_send_finish:
                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
        }
    }

    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;

    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;

    /**
     * Request codes passed to PermissionRequestUtil and matched again in
     * onRequestPermissionsResult.
     */
    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;

    /**
     * Once the camera permission is granted, the application flag decides between the
     * picture-selector library with built-in crop (takePhoto) and the system camera with a
     * separate crop (startCamera).
     */
    private void requestPermissionCamera() {
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        requestUtil.requestSinglePermission(this, Manifest.permission.CAMERA, R.drawable.permission_icon_camera, mStrPermissionCamera, mStrPermissionContentCamera, mRecommandStr, mKnowStr, true, RC_CAMERA, new OnAllPermissionsGranted() {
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
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        // Below API 33 (TIRAMISU) the write-storage permission is requested; from API 33 the
        // read-media-images permission is requested.
        requestUtil.requestSinglePermission(this, Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES,
                R.drawable.permission_icon_storage, mStrPermissionStorage, mStrPermissionContentStorage, mRecommandStr, mKnowStr, true, RC_STROAGE, new OnAllPermissionsGranted() {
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
     * Takes a photo and crops it with the selector's 240×296 watch-face config. On success the
     * cropped URI becomes the upload source and isChangeHead becomes true, so the next save
     * uploads it.
     */
    private void takePhoto() {
        PictureSelectorManager.getInstance().photograph(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_240_296, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia result, String savePath, String highDefinitionSavePath, Bitmap bitmap, Uri uri) {

                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = savePath;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile =  uri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());
                //保存照片，
                //判断当前是哪个设备，
                String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
                address = address.replace(":", "_");
                final String newFileName = address + "_zk_pic_dail.png";
                //图片完全路径
                newSavePicPath = highDefinitionSavePath.replace(savePath, newFileName);

                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                // The path is saved before the background copy finishes, so the CRC check can find
                // it even if this activity's field is empty.
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                // The copy runs on the thread pool, keeping file I/O off the UI thread.
                HBThreadPools.getInstance().execute(() -> {
                    final File tempFile = new File(highDefinitionSavePath);
                    final File newFile = new File(newSavePicPath);
                    //传递真正的高清图
                    PngToBmpUtil.copyFile(tempFile, newFile);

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
     * 选图片，裁剪
     */
    private void selectAndCropPicture() {
        initFileUrl();
        PictureSelectorManager.getInstance().openPicture(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_240_296, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia result, String savePath, String highDefinitionSavePath, Bitmap bitmap, Uri uri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = savePath;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = uri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());
                //保存照片，
                //判断当前是哪个设备，
                String address = SpUtil.getString(mContext, "ble_last_connect_address", "");
                address = address.replace(":", "_");
                final String newFileName = address + "_zk_pic_dail.png";
                //图片完全路径
                newSavePicPath = highDefinitionSavePath.replace(savePath, newFileName);
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);

                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                HBThreadPools.getInstance().execute(() -> {
                    final File tempFile = new File(highDefinitionSavePath);
                    final File newFile = new File(newSavePicPath);
                    //传递真正的高清图
                    PngToBmpUtil.copyFile(tempFile, newFile);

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
     * Opens the system image picker. The chosen image returns in onActivityResult under
     * REQUESTCODE_PICK and is then cropped.
     */
    private void selectPicture() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*"); // 设置文件类型
        startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
                String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        takePhoto();
                    } else {
                        startCamera();
                    }
                }
                break;
            case RC_STROAGE:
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

    /**
     * From API 30 (R) the camera writes into a MediaStore entry. Below it, the camera writes to a
     * fixed DCIM file that each new photo overwrites.
     */
    private void startCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File file = new File(files, IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
    }


    /**
     * 创建拍照保存的Uri
     *
     * @return
     */

    private Uri getUritakephoto() {
        //以时间戳作为文件名
        String str = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(storageDirectory + File.separator + str);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, str);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The MediaStore insert gives back a content URI that the camera can write to, and the
        // DATA column fixes the file path under Pictures.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case REQUESTCODE_PICK://相册
                if (null == data) {
                    return;
                }
                try {
                    Uri originalUri = data.getData();
                    initFileUrl();
                    // startPhotoZoom returns the crop's output URI, which setImageToHeadView later
                    // reads on API 30 and above.
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, originalUri, 240, 296, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE://相机
                // A photo that was not taken (any result other than RESULT_OK) stops here and
                // never reaches the crop step.
                if (resultCode == Activity.RESULT_OK) {
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 240, 296, mCropUriFilePath);
                } else {
                    return;
                }
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI://二次裁剪
                setImageToHeadView(data);
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 初始化目录地址
     */
    private void initFileUrl() {
        // Creates a new output name for each crop. mSystemTimeSimple becomes "<time>.png", and
        // mUriTempFile points to that file inside the select folder.
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }
        File fileSave = new File(mFilePathUiSelect);
        if (!fileSave.exists()) {
            // mkdir creates only the last folder, so the parent directory must already exist.
            fileSave.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        // The folder and the name are joined directly, so mFilePathUiSelect must end with a
        // separator.
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Loads the cropped bitmap: below API 30 from mUriTempFile through the content resolver, from
     * API 30 from the crop file of mCropUri. It then re-encodes the bitmap as PNG at mUriTempFile
     * so the upload reads that file.
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                // The flags are set before decoding, so a later decode failure leaves them set.
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap bitmap;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    try (InputStream in = getContentResolver().openInputStream(mUriTempFile)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                // A null bitmap means the crop output could not be decoded. The user gets a short
                // toast and the preview keeps its old image.
                if (bitmap == null) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    writeImgToUri(mUriTempFile, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImgSelectRect.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {

            String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    private void writeImgToUri(Uri uri, Bitmap bm) throws IOException {
        File file = new File(uri.getPath());
        FileOutputStream out = new FileOutputStream(file);
        bm.compress(Bitmap.CompressFormat.PNG, 90, out);
        out.flush();
        out.close();
    }


    /**
     * 裁剪
     *
     * @param uri
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        // Starts the system crop activity at a 240:296 aspect ratio with a 240×296 output. From
        // API 30 the second EXTRA_OUTPUT (a MediaStore URI) replaces the file URI. The result
        // returns under request code 20.
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {//Android4.4以上版本使用对图片的新的API
            // From API 19 the picked URI is turned into a file path by PickPhotoUtil and passed to
            // the crop as a file URI.
            String uriImagePath = PickPhotoUtil.getPath(mContext, uri);
            intent.setDataAndType(Uri.fromFile(new File(uriImagePath)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 240); // 裁剪框比例
        intent.putExtra("aspectY", 296);
        intent.putExtra("outputX", 240); // 输出图片大小
        intent.putExtra("outputY", 296);
        intent.putExtra("return-DATA", false);

        File fileSave = new File(mFilePathUiSelect);
        if (!fileSave.exists()) {
            fileSave.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        //关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        // Lets the crop activity read the source and write the output URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 开启一个带有返回值的Activity，请求码为REQUESTCODE_CUTTING_WAY_2_XIAOMI
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);

    }

    /**
     * 截取后文件
     *
     * @return
     */
    private Uri getUriCrop() {
        //以时间戳作为文件名
        String str = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File file = new File(storageDirectory + File.separator + str);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, str);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        // Same MediaStore insert as for photos, but with a PNG MIME type, for the crop output on
        // API 30 and above.
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }


    /**
     * True while the time-position wheel is expanded; timePosition toggles it.
     */
    boolean isOpenTimePosition = false;

    @OnClick(R.id.lay_time_position)
    public void timePosition() {
        if (isOpenTimePosition) {
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            isOpenTimePosition = true;
            String strType = getStrType(mUIGravity);
            mLooperViewTimePosition.setSelected(strType);
            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }

    }

    /**
     * 初始化时间位置的选择器
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        final List<String> timePosition = getTimePosition();
        mLooperViewTimePosition.setData(timePosition);
        String strType = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(strType);
        mLooperViewTimePosition.setOnSelectListener(index -> {
            mUiTimePositionStr = index;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
            final UIGravity uiUpTime = getUIGravity(mUiTimePositionStr);
            // If the corner is unchanged, the flag is reset to false but the preview is still
            // redrawn.
            if (mUIGravity == uiUpTime) {
                //相同，不做处理
                isChangedTimePosition = false;
            } else {
                mUIGravity = uiUpTime;
                isChangedTimePosition = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    /**
     * The list order here (left top, right top, left bottom, right bottom) sets the wheel order.
     * getUIGravity reverses this mapping.
     */
    private List<String> getTimePosition() {
        List<String> strTimePosition = new ArrayList<>();
        strTimePosition.add(mStrLeftTop);
        strTimePosition.add(mStrRightTop);
        strTimePosition.add(mStrLeftDown);
        strTimePosition.add(mStrRightDown);
        return strTimePosition;
    }

    /**
     * Matches by label text. Any text that is not one of the four corner labels, such as the
     * centre labels, maps to LEFT_TOP.
     */
    private UIGravity getUIGravity(String mUiTimeUpStr) {
        if (mUiTimeUpStr.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (mUiTimeUpStr.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (mUiTimeUpStr.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (mUiTimeUpStr.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.LEFT_TOP;
    }


    /**
     * Expansion state of the up and down element wheels, toggled by timeUp and timeDown.
     */
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    @OnClick(R.id.time_up_type)
    public void timeUp() {
        if (isOpenTimeUp) {
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeUp = true;
            String strType = getStrType(mTypeUpTime);
            mLooperviewTimeUp.setSelected(strType);
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);

            mTvTimeUp.setTextColor(textSelectColor);
        }

    }

    /**
     * Up-element wheel. The chosen label goes through getTypeFromStr, sets isChangedTimeUpElement
     * only on a real change and redraws.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        final List<String> dataList = getTimeUpDownData();
        mLooperviewTimeUp.setData(dataList);
        String strType = mStrBleBattery;
        mLooperviewTimeUp.setSelected(strType);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(index -> {
            mUiUpStr = index;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
            final UIType uiUpTime = getTypeFromStr(mUiUpStr);
            if (uiUpTime == mTypeUpTime) {
                //相同，不做处理
                isChangedTimeUpElement = false;
            } else {
                mTypeUpTime = uiUpTime;
                isChangedTimeUpElement = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }


    @OnClick(R.id.time_down_type)
    public void timeDown() {
        if (isOpenTimeDown) {
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeDown = true;
            String strType = getStrType(mTypeDownTime);
            mLooperviewTimeDown.setSelected(strType);
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }

    }

    /**
     * Down-element wheel, built the same way as the up wheel from the same eight labels, with its
     * own change flag.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        final List<String> dataList = getTimeUpDownData();
        mLooperviewTimeDown.setData(dataList);
        String strType = mStrBleBattery;
        mLooperviewTimeDown.setSelected(strType);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(final String index) {
                mUiDownStr = index;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                final UIType uiDownTime = getTypeFromStr(mUiDownStr);
                if (uiDownTime == mTypeDownTime) {
                    //相同，不做处理
                    isChangedTimeDownElement = false;
                } else {
                    mTypeDownTime = uiDownTime;
                    isChangedTimeDownElement = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * The order of these eight labels is the wheel order. "Close" comes first and maps to
     * UIType.NONE, which hides the slot.
     */
    private List<String> getTimeUpDownData() {
        List<String> uiDowns = new ArrayList<>();
        uiDowns.add(mStrClose);
        uiDowns.add(mStrStyle1);
        uiDowns.add(mStrStyle2);
        uiDowns.add(mStrStep);
        uiDowns.add(mStrSleep);
        uiDowns.add(mStrHeart);
        uiDowns.add(mStrKcal);
        uiDowns.add(mStrDistance);
        return uiDowns;
    }

    /**
     * Shows the container for a corner gravity and updates its three slots. The centre gravities
     * change no layout, so the preview draws elements only for the four corners.
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int uiColor) {
        Logger.t(TAG).e("-onItemClick-  mUiColor = " + mUiColor);

        switch (uiGravity) {
            case LEFT_TOP:
                mTimePositionlayoutLeftTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);

                updateImgAndColor(uiTypeUp, uiTypeDown, uiColor, mImgLeftTop1, mImgLeftTop2, mImgLeftTop3);
                break;
            case RIGHT_TOP:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);

                updateImgAndColor(uiTypeUp, uiTypeDown, uiColor, mImgRightTop1, mImgRightTop2, mImgRightTop3);
                break;
            case LEFT_BOTTOM:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);

                updateImgAndColor(uiTypeUp, uiTypeDown, uiColor, mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3);
                break;
            case RIGHT_BOTTOM:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.VISIBLE);

                updateImgAndColor(uiTypeUp, uiTypeDown, uiColor, mImgRightButtom1, mImgRightButtom2, mImgRightButtom3);
                break;
            case CENTER_CENTER:
                break;
            case CENTER_TOP:
                break;
            case CENTER_BOTTOM:
                break;
            default:
                break;
        }
    }


    /**
     * The images are set before tinting, because setColor tints whatever drawable each ImageView
     * holds at that moment.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int uiColor, ImageView mImgLeftButtom1, ImageView mImgLeftButtom2, ImageView mImgLeftButtom3) {
        /*判断当前类型和颜色*/
        this.setTypeView(mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3, uiTypeUp, uiTypeDown);
        this.setColor(mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3, uiColor);

        if (uiTypeUp == uiTypeDown) {
            this.setTypeView(mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3, uiTypeUp, uiTypeDown);
            this.setColor(mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3, uiColor);
        }
    }


    private void setColor(ImageView mImgLeftTop1, ImageView mImgLeftTop2, ImageView mImgLeftTop3, int uiColor) {
        setColor(mImgLeftTop1, uiColor);
        setColor(mImgLeftTop2, uiColor);
        setColor(mImgLeftTop3, uiColor);
    }

    /**
     * Applies the tint to the view's current drawable, so it must run after setImageResource has
     * placed the new image.
     */
    private void setColor(ImageView mImgLeftTop3, int uiColor) {
        Drawable drawable = mImgLeftTop3.getDrawable();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, uiColor);
    }

    /**
     * Slot 1 and slot 3 become INVISIBLE for NONE, which keeps their space so the time slot stays
     * in place. The time image is the left or right version depending on the side of mUIGravity.
     */
    private void setTypeView(ImageView mImgLeftTop1, ImageView mImgLeftTop2, ImageView mImgLeftTop3, UIType uiTypeUp, UIType uiTypeDown) {
        mImgLeftTop1.setVisibility(getVisible(uiTypeUp));
        mImgLeftTop2.setVisibility(View.VISIBLE);
        mImgLeftTop3.setVisibility(getVisible(uiTypeDown));
        if (uiTypeUp != UIType.NONE) {
            int imgRes = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + imgRes);
            mImgLeftTop1.setImageResource(imgRes);
        }

        switch (mUIGravity) {
            case LEFT_BOTTOM:
            case LEFT_TOP:
                mImgLeftTop2.setImageResource(R.drawable.kdial_edit_function_time_280l);
                break;
            case RIGHT_BOTTOM:
            case RIGHT_TOP:
                mImgLeftTop2.setImageResource(R.drawable.kdial_edit_function_time_280r);
                break;
            case CENTER_TOP:
                break;
            case CENTER_CENTER:
                break;
            case CENTER_BOTTOM:
                break;
            default:
                break;
        }

        if (uiTypeDown != UIType.NONE) {
            int imgRes = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + imgRes);
            mImgLeftTop3.setImageResource(imgRes);
        }
    }

    /**
     * The side comes from mUIGravity, not from a parameter: left corners give "l" drawables and
     * right corners give "r" drawables. NONE, unknown types and centre gravities return 0.
     */
    private int getImg(UIType uiTypeDown) {
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiTypeDown) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_280l;
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_280l;
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_280l;
                    case STEP:
                        return R.drawable.kdial_edit_function_step_280l;
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_280l;
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_280l;
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_280l;
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_280l;
                    case NONE:
                    default:
                        return 0;
                }
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiTypeDown) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_280r;
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_280r;
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_280r;
                    case STEP:
                        return R.drawable.kdial_edit_function_step_280r;
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_280r;
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_280r;
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_280r;
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_280r;
                    case NONE:
                    default:
                        return 0;
                }
            default:
                break;
        }

        return 0;
    }

    /**
     * INVISIBLE rather than GONE, so a hidden element still takes up its layout space.
     */
    private int getVisible(UIType uiTypeDown) {
        return uiTypeDown == UIType.NONE ? View.INVISIBLE : View.VISIBLE;
    }

    /**
     * Maps all seven gravities to their labels. The empty string is returned only for a value not
     * listed.
     */
    private String getStrType(UIGravity uiGravity) {
        switch (uiGravity) {
            case LEFT_TOP:
                return mStrLeftTop;
            case RIGHT_TOP:
                return mStrRightTop;
            case LEFT_BOTTOM:
                return mStrLeftDown;
            case RIGHT_BOTTOM:
                return mStrRightDown;
            case CENTER_CENTER:
                return mStrCenter;
            case CENTER_TOP:
                return mStrUp;
            case CENTER_BOTTOM:
                return mStrDown;
        }
        return "";
    }

    /**
     * NONE and any type not listed both map to the "close" label.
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
        }
        return mStrClose;
    }

    /**
     * Reverse of getStrType, matched by label text. Text that matches no label becomes NONE.
     */
    private UIType getTypeFromStr(String strType) {
        if (strType.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (strType.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (strType.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (strType.equals(mStrStep)) {
            return UIType.STEP;
        } else if (strType.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (strType.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (strType.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (strType.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (strType.equals(mStrClose)) {
            return UIType.NONE;
        }
        return UIType.NONE;
    }

    /**
     * The palette utility maps the device's colour value to the app colour used by the swatches
     * and the tint.
     */
    private int getColorFormDevice(int color888) {
        return WatchFaceElementUtils.getAppColorByRectColorList(color888);
    }

    /**
     * 获取设备上UIGravity状态
     *
     * @return
     */
    private UIGravity getTimePositionFromDevice(int info) {
        // Device codes 1–7 map to the three centre gravities and then the four corners. For
        // example, 6 becomes LEFT_BOTTOM, while 0 or an unknown code stays CENTER_CENTER.
        UIGravity uiGravity = UIGravity.CENTER_CENTER;
        switch (info) {
            case 0:
                break;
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
     * Device element codes 0–8. The device order puts HEART (5) before KCAL (6), unlike the wheel
     * list, and unknown codes become NONE.
     */
    private UIType getTypeFormDevice(int info) {
        UIType uiTypeUpTime = UIType.NONE;
        switch (info) {
            case 0:
                uiTypeUpTime = UIType.NONE;
                break;
            case 1:
                uiTypeUpTime = UIType.DATE_STYLE_1;
                break;
            case 2:
                uiTypeUpTime = UIType.DATE_STYLE_2;
                break;
            case 3:
                uiTypeUpTime = UIType.STEP;
                break;
            case 4:
                uiTypeUpTime = UIType.SLEEP;
                break;
            case 5:
                uiTypeUpTime = UIType.HEART;
                break;
            case 6:
                uiTypeUpTime = UIType.KCAL;
                break;
            case 7:
                uiTypeUpTime = UIType.DISTANCE;
                break;
            case 8:
                uiTypeUpTime = UIType.BLUETOOTH_BATTERY;
                break;
        }
        return uiTypeUpTime;
    }

    @Override
    public void onResume() {
        super.onResume();
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).e("=====================>-onResume-<=====================");

    }

    @Override
    public void onPause() {
        super.onPause();
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).e("=====================>-onPause-<=====================");
    }

    @Override
    public void onDestroy() {
        // Closes a showing progress popup, clears the updating flag and unregisters the receiver,
        // so no broadcast reaches this finished activity.
        super.onDestroy();
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        if (mUiProgressPopupWindow != null && mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }

    private void registerBroadcaseter() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app process.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * These eleven actions cover the transfer replies, the connection changes and the battery
     * reading that mCountDownBroadcaster handles.
     */
    private IntentFilter getFilter() {
        IntentFilter filter = new IntentFilter();
        //大数据传输
        filter.addAction("battery_big_data_tarn");
        //传输进度
        filter.addAction("big_data_content_progress");
        filter.addAction("update_ui_callback_05");
        filter.addAction("UPDATE_UI_CALLBACK_01");
        filter.addAction("update_ui_data_send_finish");
        filter.addAction("update_ui_callback_02");
        filter.addAction("UPDATE_UI_CALLBACK_03");
        filter.addAction("update_ui_send_block");

        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("bbc_connecting_device_success");

        //读取电量
        filter.addAction("battery_update_level");
        return filter;
    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Drives the picture upload. Each device reply triggers the next command through
     * mBigDataHandler, and the matching CRC reply finally saves the dial path and sends the
     * config.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "UPDATE_UI_CALLBACK_01":
                    //UI擦除回调，无意义
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    // When the content has all been sent, the end-of-data command goes to the
                    // device.
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02":
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    // Sends the checksum held in crcSum, which is computed in intoSendUi or
                    // restored from preferences in initData.
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "UPDATE_UI_CALLBACK_03": {
                    Logger.t(TAG).i("校验回调-03");
                    byte[] backCmd = intent.getByteArrayExtra("ble_cmd");
                    // The reply carries a 16-bit CRC with the low byte first. For bytes 0x34 and
                    // 0x12 the result is 0x1234 = 4660; the masks stop a negative byte, such as
                    // 0x9A read as -102, from spreading sign bits.
                    int crcLow = backCmd[1] & 0xff;
                    int crcHigh;
                    crcHigh = backCmd[2] << 8 & 0xff00;
                    int crcFF = crcHigh | crcLow;
                    Logger.t(TAG).e("crc校验:返回crc =" + crcFF + " ， 本地crc = " + crcSum);
                    //存在该值说明是设备存在照片
                    if (crcFF == crcSum) {
                        isStartCheckBattery = false;
                        // If no picture was cropped in this instance, the path saved by the last
                        // crop callback is used.
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            showDebugMsg("照片表盘的路径为null");
                        } else {
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }
                        // After a successful check the layout settings are sent, and the popup is
                        // switched to its finished state.
                        setWatchConfig();
                        mUiProgressPopupWindow.transferComplete();
                    } else {
                        // On a mismatch the stored dial path is cleared, so loadLocalGalreBex no
                        // longer shows a picture the device did not accept.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");

                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case "battery_update_level": {
                    Logger.t(TAG).i("获取电量");
                    // Battery readings that this screen did not request are ignored.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;
                    // With a low battery the upload is stopped before any picture bytes are
                    // prepared.
                    if (isLowBattery()) {
                        ZalteViaApplication.isUpdatingUI = false;
                        String lowBatteryMsg = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, lowBatteryMsg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Logger.t(TAG).i("获取电量-----------------------------> 开始进入UI传输状态");
                    intoSendUi();
                    break;
                }
                case "bbc_disconnected_device_success": {
                    // A lost connection ends the screen, since no transfer can continue.
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                }
                break;
                case "bbc_connecting_device_success":
                    // A reconnect matters only while a battery check is pending. The popup then
                    // closes and the update is abandoned.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
                    break;
                case "battery_big_data_tarn": {
                    byte[] bigTranBytes = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(bigTranBytes));
                    // Base-info reply: if the device accepts UI mode, the picture transfer starts.
                    // Otherwise byte 3 chooses the message: 0x03 shows the low-battery text and
                    // closes the popup, and any other value shows the failure toast and marks the
                    // popup blocked.
                    if (bigTranBytes[1] == 0x01) {
                        //成功，是否可以进入传输状态
                        mBigDataHandler.handleBigTranBaseInfo(bigTranBytes);
                        final boolean enterUiModle = mBigDataHandler.isEnterUiModle();
                        if (enterUiModle) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            // The dial path is cleared before the transfer starts. The 03 check
                            // stores it again if the CRC matches.
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                            //成功
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            if (bigTranBytes[3] == 0x03) {
                                String lowBatteryMsg = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, lowBatteryMsg, Toast.LENGTH_SHORT).show();
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);

                                }

                            } else if (bigTranBytes[3] == 0x04) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }
                    } else if (bigTranBytes[1] == 0x03) {
                        ZalteViaApplication.isUpdatingUI = false;
                        //检测
                        mBigDataHandler.handleBigTranBaseInfo(bigTranBytes);
                        //读取写入的CRC值
                        int crcLow = bigTranBytes[17] & 0xff;
                        int crcHigh = 0;
                        crcHigh = bigTranBytes[18] << 8 & 0xff00;
                        int bigTranCrc = crcHigh | crcLow;
                        Logger.t(TAG).i("backCrc:" + bigTranCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        if (bigTranCrc == crcSum) {
                            // A matching CRC for a new picture renames the local file once, and
                            // lastBackCrc keeps the same CRC from renaming it twice.
                            if (isChangeHead) {
                                //修改了图片,改变图片名字为crc值
                                isChangeHead = false;
                                if (lastBackCrc != bigTranCrc) {
                                    changeFileName(bigTranCrc);
                                    lastBackCrc = bigTranCrc;

                                }
                            }
                        } else {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            // A mismatch resets the screen to the default face, which also deletes
                            // this device's saved picture when connected.
                            setDefaultImg();
                        }
                    }
                    break;
                }
                case "update_ui_send_block":
                    Logger.t(TAG).i("内容传送超时中断");
                    mUiProgressPopupWindow.updateSendBlock();
                    // After a send block the save button works again, because the battery-check
                    // flag is cleared.
                    isStartCheckBattery = false;
                    break;
                case "big_data_content_progress": {//头像 / 下载内容 进度
                    int currentCount = intent.getIntExtra("current_block", 0);
                    int allCount = intent.getIntExtra("all_block", 0);
                    // Integer percentage, for example 37 of 150 blocks gives 3700 / 150 = 24.
                    // all_block must be nonzero for this division.
                    int progress = currentCount * 100 / allCount;
                    String progressStr = "进度:" + currentCount + "/" + allCount + "," + progress + "%";
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_240296_Activity.this);
                    }
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {
                        // The popup is shown 100 ms later, and only when the activity is not
                        // finishing and the popup is not already showing.
                        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100);
                    }
                    mUiProgressPopupWindow.updateProgress(progress);
                    // The app stays in updating state until progress reaches 100.
                    boolean isSendContent = progress != 100;
                    ZalteViaApplication.isUpdatingUI = isSendContent;
                    Logger.t(TAG).i(progressStr);
                    if (currentCount == allCount) {
                        //重新修改UI显示
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;
                }
                case "update_ui_callback_05": {
                    Logger.t(TAG).i("片外flash有回调-05");
                    // If fileLength is still 0 in this instance, the length saved by the last
                    // intoSendUi is used for the clear command.
                    if (fileLength == 0) {
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0);
                    }
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);

                    break;
                }
            }
        }
    };

    /**
     * Converts the picture to device bytes on the thread pool. onDo then checks the size, stores
     * the CRC16 and length, and sends base info holding only the receive address and the file
     * length.
     */
    private void intoSendUi() {
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        final PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                //获取字节数组
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                byte[] sendByte = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, mWatchUI);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return sendByte;
            }

            @Override
            public void onDo(byte[] sendByte) {
                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);
                // dataCanSendLength is the maximum size the device reported. A larger image stops
                // the upload before any base info is sent, and the progress popup shown in
                // intoSendUi is closed.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                // The CRC16 of the exact bytes to be sent. It is saved so a later check reply can
                // be compared even after a restart.
                crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
                //保存UI的校验值
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                Logger.t(TAG).i("chekSum:" + crcSum);
                //保存文件的长度
                SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });
    }

    /**
     * 系统默认UI,什么都不处理直接保存
     */
    private void setWatchConfigDefault() {
        // Marks the face as default before sending, so setWatchConfig sends a zero checksum.
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * crcSum is the checksum the device is expected to report, and 0 for the default face.
     * lastBackCrc holds the last CRC used in a rename.
     */
    int crcSum = 0;
    int fileLength = 0;
    int lastBackCrc = 0;
    BatteryHandler mBatterHandler;
    BigDataHandler mBigDataHandler;
    UiProgressPopupWindow mUiProgressPopupWindow;

    /*保存配置*/
    private void setWatchConfig() {
        if (isDefaultUI) {
            //恢复默认的,校验值直接置0
            crcSum = 0;
        }

        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));

        ZalteViaApplication.instance.uiHandler.postDelayed(()->{
            mBigDataHandler.readBigTranBaseInfoCustom();
        }, 600);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUiProgressPopupWindow.isShowing()) {
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Renames the first file in the select folder whose name contains mSystemTimeSimple by
     * appending the absolute checksum. For example, "p1.png" with 4660 becomes "p1.png_4660.png".
     */
    private void changeFileName(long chekSum) {
        String TAG = EditWatchUiZK_240296_Activity.class.getSimpleName();
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);
        File fileandir = new File(mFilePathUiSelect);
        if (fileandir.exists()) {
            File[] file = fileandir.listFiles();
            for (int i = 0; i < file.length; i++) {
                //getName:xxx.png
                String getName = file[i].getName();
                if (getName == null) {
                    continue;
                }
                Logger.t(TAG).i("getName:" + getName);
                String getAbsolutePath = file[i].getParent();
                Logger.t(TAG).i("getAbsolutePath:" + getAbsolutePath);
                if (getName.contains(mSystemTimeSimple)) {
                    String rename = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                    Logger.t(TAG).i("rename:" + rename);
                    String abspath = file[i].getAbsolutePath();
                    String pathgettem = file[i].getName();
                    // The file name is removed from the absolute path to get the folder with its
                    // trailing separator.
                    abspath = abspath.replace(pathgettem, "");
                    //给文件重命名
                    File mFilegettem = file[i];
                    File mFileTemset = new File(abspath + rename);//获取路径
                    mFilegettem.renameTo(mFileTemset);
                    // Only the first matching file is renamed; the search ends right after it.
                    return;
                }
            }
        }
    }
}
