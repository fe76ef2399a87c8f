/*
 * Lets the user build a custom face for a 320×386 watch screen and pushes it to the connected
 * watch over a BLE big-data transfer. The preview is driven by shared fields (mUIGravity,
 * mTypeUpTime, mTypeDownTime, mUiColor). initDefaultDailUI seeds them from stored device info, and
 * the three wheels and the color grid change them, each change re-rendering through
 * updateWatchUiView. A picture chosen through the picture-selector library or the system pick and
 * crop intents ends up as mUriTempFile. Saving with a new picture first reads the battery and then
 * runs intoSendUi, which converts the image, records its CRC16 and length, and sends the
 * transfer's base info. The rest of the exchange is driven by broadcasts to mCountDownBroadcaster,
 * and setWatchConfig finally sends the element settings and reads the watch's info back so its CRC
 * can be checked again.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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
 * Serves as its own listener twice: onItemClick handles the color grid, and onClick handles the
 * buttons of both popup windows, which receive this activity as their click listener when they are
 * created.
 */
public class EditWatchUiZK_320386_Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = EditWatchUiZK_320386_Activity.class.getSimpleName();

    /**
     * Holds this same activity instance; every SharedPreferences read and write, toast and helper
     * below uses it as the Context.
     */
    private Context mContext = this;

    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    /**
     * Date-style base label; initData appends "1" and "2" to it to build mStrStyle1 and
     * mStrStyle2, the two date entries shown in the element wheels.
     */
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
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
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;

    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    /**
     * Label of the "off" entry: getStrType maps UIType.NONE to it, and getTypeFromStr maps it,
     * like any unmatched label, back to NONE.
     */
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;

    /**
     * 上传进度Pop窗口
     */
    UiProgressPopupWindow mUiProgressPopupWindow;
    /**
     * Request code of the crop intent built by the public crop method further below;
     * onActivityResult sends its result to setImageToHeadView.
     */
    private final static int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;
    private final static int REQUESTCODE_PICK = 0; // 相册选图标记
    private final static int REQUESTCODE_TAKE = 1; // 相机拍照标记
    /**
     * File name in the public DCIM folder that startCamera uses as the camera output below Android
     * 11 (API 30); from API 30 on, a MediaStore URI replaces it.
     */
    private final static String IMAGE_FILE_NAME = "avatarImage.jpg";
    /**
     * Both are built in initData before initLooperTimeUp and initLooperTimeDown run, because
     * getTimeUpDownData copies them into the wheels and getTypeFromStr matches selections against
     * them.
     */
    String mStrStyle1;
    String mStrStyle2;

    /**
     * Inflated view returned by initVew; every popup window is shown anchored to it.
     */
    View rootView;

    // 创建调用系统照相机待会停起来的图片地址的Uri
    Uri mTakePhotoUri;

    /**
     * True while the watch runs its built-in face. It is set when the device reports uiType 1 and
     * by setDefaultImg, and cleared when a picture is picked or a transfer reaches its last block.
     * While it is true, saving sends only settings, and setWatchConfig expects a read-back CRC of
     * 0.
     */
    boolean isDefaultUI = false;
    /**
     * Absolute target path of the next crop, built by initFileUrl as mFilePathUiSelect + timestamp
     * + ".png" and handed to CropPhotoUtils.startPhotoZoom.
     */
    private String mCropUriFilePath;

    /**
     * Only shows the progress popup; no transfer or settings write is started from here.
     */
    @OnClick(R.id.head_right_img)
    public void saveConfig() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;

    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    /**
     * Overwritten in initDefaultDailUI from the device's customUIType; intoSendUi and startUI pass
     * it on so the image is converted for this screen type.
     */
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_320_386;
    /**
     * Corner the time sits in. The preview renders only the four corner values; the CENTER_*
     * default and any CENTER_* value from getTimePositionFromDevice leave every corner layout as
     * it was.
     */
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side color value. The grid matches it against AppWatchColor.getAppColor, and
     * getWatchColor translates it to the watch's color code when settings are sent.
     */
    int mUiColor = 0;
    SelectPicPopupWindow menuWindow;
    String mFilePath = "";
    UiColorAdapter uiColorAdapter;
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();
    /**
     * Maximum image size in bytes that the watch accepts, taken from the stored device info;
     * intoSendUi aborts when the converted image is longer.
     */
    int dataCanSendLength = 0;
    /**
     * Address on the watch that receives the image; it is sent with the base info and again with
     * the clear request in callback 05.
     */
    int dataReceiveAddress = 0;
    BatteryHandler mBatterHandler;
    /**
     * Set when a new picture is cropped. Saving starts the battery check and transfer only while
     * it is set and isDefaultUI is not, and the first matching read-back CRC consumes it.
     */
    boolean isChangeHead = false;
    /**
     * Guards the save flow from the battery read until the transfer ends or fails. While it is
     * set, saving is refused, and only then are battery or reconnect broadcasts acted on.
     */
    boolean isStartCheckBattery = false;
    /**
     * Set to true in initData and passed to startUI together with the image.
     */
    boolean isNeedFlip;
    int customUIType = 3;

    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;

    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;

    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;

    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;

    @BindView(R.id.tvTextColor)
    TextView tvTextColor;

    @BindView(R.id.vTextColor)
    View vTextColor;

    Uri mCropUri; // CropPhotoUtils

    private boolean isChangedTextColor = false;//文字颜色是否已更改
    private boolean isChangedTimePosition = false;//显示时间位置是否已更改
    private boolean isChangedTimeDownElement = false;//时间下方元素是否已更改
    private boolean isChangedTimeUpElement = false;//时间上方元素是否已更改
    /**
     * Also stored as "_LAST_ZK_PIC_PATH", so callback 03 can still save PIC_DIAL_PATH when this
     * field is empty after recreation.
     */
    String newSavePicPath = null;//表盘更换的图片路径，需要拼接上 mac地址 的后缀、
    /**
     * Open state of the three wheel panels; each click handler flips its flag and shows or hides
     * the matching panel.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;


    /**
     * CRC16 of the last image sent, persisted as "_LAST_ZK_PIC_CRC" (with none stored, the watch's
     * own); 0 after a default dial is applied.
     */
    int crcSum = 0;
    /**
     * Byte length of the last converted image. It is stored as "_LAST_FILE_LENGTH", and callback
     * 05 rereads that value while this field is still 0, as after recreation.
     */
    int fileLength = 0;
    /**
     * Read-back CRC for which changeFileName last ran, so the same CRC never renames a file twice.
     */
    int lastBackCrc = 0;

    /** 大数据处理 */
    BigDataHandler mBigDataHandler;
    /**
     * File URI of the cropped image. intoSendUi converts this file and startUI sends from it, so
     * it must point at the current picture when saving.
     */
    Uri mUriTempFile;
    /**
     * Timestamp token that names the current picture. newSavePicPath is derived by replacing it,
     * and changeFileName finds the file by it. initFileUrl sets it with a ".png" suffix; the crop
     * callbacks set it to whatever value the selector passes.
     */
    String mSystemTimeSimple;
    /**
     * Folder for selected and cropped pictures; file names are appended to it without a separator,
     * so its value has to end with one.
     */
    String mFilePathUiSelect;

    @Override
    public View initVew() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_editwatchui_320_380_kh, null);
        return rootView;
    }

    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");
        // Base-class flag that picks the style-specific built-in background in
        // changeAppleStyleDial, setDefaultImg and loadLocalGalreBex.
        isAppleStyle = true;
        // Restores the last image CRC, so a read-back after the activity is recreated compares
        // against the file actually sent.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());
        // Clears the app-wide transfer flag; transfers set it again in intoSendUi and when the
        // watch enters UI mode.
        ZalteViaApplication.isUpdatingUI = false;
        // Keeps the screen on while this activity is visible, which covers the whole transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(this);

        // Hides the right header icon and shows the text item instead, labelled with the save
        // string.
        baseImgRight.setVisibility(View.GONE);

        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";

        FileUtilQ mfileUtilQ = new FileUtilQ(mContext);
        mFilePath = mfileUtilQ.get_pack_files_hbands();
        mFilePathUiSelect = mfileUtilQ.get_pack_files_zaltevia_ui_select();
        //弹窗
        mUiProgressPopupWindow = new UiProgressPopupWindow(EditWatchUiZK_320386_Activity.this, this);
        //大数据操作
        mBigDataHandler = new BigDataHandler(mContext);

        // Reads the device's custom-face info saved as JSON; its fields seed the preview, the size
        // limit and the receive address in initDefaultDailUI.
        String ui_coustom_baseinfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom givenUIDataCustom = new Gson().fromJson(ui_coustom_baseinfo, UIDataCustom.class);
        customUIType = givenUIDataCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + givenUIDataCustom.toString());

        isNeedFlip = true;
        // The receiver is registered here and removed only in onDestroy.
        registerBroadcaseter();
        initDefaultDailUI(givenUIDataCustom);

        // 统一修改为无文字颜色功能
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    @Override
    public ImageView getDefaultDialBgView() {
        return mImgSelectRect;
    }


    @Override
    public void changeAppleStyleDial() {
        super.changeAppleStyleDial();
        mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.dial_edit_bg_default_386_apple : R.drawable.kdial_preview_bg_default1_280);
    }

    /**
     * Translates the device's numeric codes into the enums the preview uses, e.g. timePosition 5 →
     * RIGHT_TOP, upTimeType 3 → STEP, downTimeType 0 → NONE. It then builds the three wheels and
     * renders everything through setDefault.
     */
    private void initDefaultDailUI(UIDataCustom uiDataCustom) {
        int uiType = uiDataCustom.getUiType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();

        // Device uiType 1 means the built-in face is active; any other value is treated as a
        // picture face.
        isDefaultUI = uiType == 1;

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

    public void setDefault() {
        // Header labels and the color grid are filled 150 ms later on the app's UI handler, and
        // until then the three label strings stay empty. The corner preview and the background are
        // updated at once.
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        loadLocalGalreBex();
    }

    /**
     * Turns the current enums into labels through the two getStrType overloads, writes them into
     * the fixed-width text views, then builds the color grid.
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

    @OnClick(R.id.defaultWatchImg)
    public void setDefaultImg() {
        isDefaultUI = true;
        mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.dial_edit_bg_default_386_apple : R.drawable.kdial_preview_bg_default1_280);

        if (!isConnected()) return;

        setWatchConfigDefault();

        String _pic_dial_path = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String _mac_address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (_pic_dial_path != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + _pic_dial_path);
            // Only a picture whose path carries the last-connected address (colons turned into
            // underscores) is deleted, and its stored path is cleared only when the deletion
            // succeeds.
            if (_pic_dial_path.contains(_mac_address)) {
                File file = new File(_pic_dial_path);
                if (file.exists()) {
                    boolean delete = file.delete();
                    if (delete) {
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }
        }
    }

    /**
     * 根据从sp中读取的本地表盘图片路径加载出本地表盘图片
     */
    private void loadLocalGalreBex() {
        // Shows the stored picture only when its path is non-empty, contains the last-connected
        // address and the file exists; decodeFile returns null for an unreadable file, which
        // clears the image. A non-empty path for another watch leaves the preview untouched, and
        // only an empty path loads the built-in background.
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);

        if (!TextUtils.isEmpty(defaultImg)) {
            if (defaultImg.contains(mac)) {
                File file = new File(defaultImg);
                if (file.exists()) {
                    Bitmap originBmp = BitmapFactory.decodeFile(defaultImg);
                    mImgSelectRect.setImageBitmap(originBmp);
                } else {
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
                }
            }
        } else {
            mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.dial_edit_bg_default_386_apple : R.drawable.kdial_preview_bg_default1_280);
        }
    }

    /**
     * 是否修改过任意一个图片配置，包括文字颜色、时间位置、文字元素
     */
    public boolean hasChangedPicElement() {
        // True as soon as any of the four flags is set; each flag is recomputed on every wheel or
        // grid selection.
        return isChangedTextColor || isChangedTimePosition || isChangedTimeDownElement || isChangedTimeUpElement;
    }

    /**
     * 应用之后需要重置图片元素的改变标志
     */
    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    /**
     * 应用 背景图、时间位置（固定）、表盘UI颜色、上方显示元素、下方显示元素
     */
    @OnClick({R.id.tv_save})
    public void saveWatchImgAndPosition() {
        // Save entry point. A pending battery read refuses the click, and a disconnected watch
        // gets a toast. After that, only a new picture on a non-default face goes to the battery
        // check and transfer. Everything else sends settings only and reports success at once,
        // before the watch's read-back arrives.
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

        // 传递自定义表盘处理，否则处理相反
        if (isChangeHead && !isDefaultUI) {
            // 获取电池电量
            isStartCheckBattery = true;
            // The reply arrives as the "battery_update_level" broadcast, which continues with
            // intoSendUi.
            mBatterHandler.readBattery();
        } else {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the stored connection flag rather than querying the BLE link.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Stored low-battery flag, checked once the battery broadcast arrives.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * 根据app颜色查询出在手环中对应的颜色
     */
    private int getWatchColor(int appColor) {
        // Linear search of the rect color list for the first entry with this app color. It returns
        // that entry's watch code, or -1 when none matches, and the -1 is passed to setConfig
        // unchanged.
        List<AppWatchColor> watchListList = getWatchListList();
        for (int i = 0; i < watchListList.size(); i++) {
            AppWatchColor appWatchColor = watchListList.get(i);
            if (appWatchColor.getAppColor() == appColor) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    /**
     * 通用适配
     */
    public List<AppWatchColor> getWatchListList() {
        // The same list feeds the grid and getWatchColor, so every selectable grid color has a
        // watch code.
        return WatchFaceElementUtils.getRectColorList();
    }

    /**
     * Appends the palette to mAppWatchColorList; addAll means each call adds another full copy. It
     * marks the entry equal to mUiColor and lays out all entries in one row inside the horizontal
     * scroll view.
     */
    private void initGridView() {
        List<AppWatchColor> watchListList = getWatchListList();
        mAppWatchColorList.addAll(watchListList);

        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            int appColor = appWatchColor.getAppColor();
            if (appColor == mUiColor) {
                appWatchColor.setSelect(true);
            }
        }

        int length = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + length);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Allows 64 dp (80 − 16) per color: e.g. 10 colors at density 2.0 give a grid 1280 px wide
        // with 128 px columns, one column per color so nothing wraps.
        int gridviewWidth = (int) (length * (80 - 16) * density);
        int itemWidth = (int) ((80 - 16) * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(length);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        // The grid calls back into onItemClick below.
        mGridView.setOnItemClickListener(this::onItemClick);
        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * Creates a new picture-source popup on each click; menuWindow keeps it so onClick can dismiss
     * it after a choice.
     */
    @OnClick(R.id.select_relative)//选择照片
    public void select_relative() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(EditWatchUiZK_320386_Activity.this, this);
        //显示窗口
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Single selection: only the tapped entry stays selected. The change flag compares against the
     * current color. For example, tapping a new color sets it true and updates mUiColor, and
     * tapping the same color again sets it false because it now equals mUiColor.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            appWatchColor.setSelect(position == i);
        }
        int appColor = mAppWatchColorList.get(position).getAppColor();
        if (mUiColor == appColor) {
            //颜色未改变
            isChangedTextColor = false;
        } else {
            //颜色已改变，之前的渲染需要更换掉
            mUiColor = appColor;
            isChangedTextColor = true;
        }
        Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);

        // Re-renders the preview so the new tint shows at once.
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * Handles the buttons of the progress popup and of the picture-source popup, telling them
     * apart by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ui_send_finish://处理完成

                // Finish button: clears the app-wide flag, hides the popup and resets its bar to 0
                // so the next showing starts empty.
                ZalteViaApplication.isUpdatingUI = false;

                mUiProgressPopupWindow.dismiss();
                // 更换进度
                mUiProgressPopupWindow.updateProgress(0);

                break;
            case R.id.takePhotoBtn://拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn://从相册选择
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.cancelBtn://取消拍照
                menuWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Request codes shared by requestSinglePermission and onRequestPermissionsResult, which
     * re-dispatches grants made through the system dialog.
     */
    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;

    /**
     * Once camera permission is granted, takes the library route (takePhoto) when the app-wide
     * isUseThirdPictureCrop flag is set, and otherwise the system camera and crop intents.
     */
    private void requestPermissionCamera() {
        PermissionRequestUtil mPermsRequest = new PermissionRequestUtil();
        mPermsRequest.requestSinglePermission(this, Manifest.permission.CAMERA, R.drawable.permission_icon_camera,
                mStrPermissionCamera, mStrPermissionContentCamera, mRecommandStr,
                mKnowStr, true, RC_CAMERA, new OnAllPermissionsGranted() {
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

    /**
     * Asks for WRITE_EXTERNAL_STORAGE below Android 13 (API 33) and READ_MEDIA_IMAGES from 13 on.
     * A grant then goes to the library's pick-and-crop or to the system picker, chosen the same
     * way as for the camera.
     */
    private void requestPermissionStroage() {
        PermissionRequestUtil mPermsRequest = new PermissionRequestUtil();
        String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;
        mPermsRequest.requestSinglePermission(this, permission, R.drawable.permission_icon_storage,
                mStrPermissionStorage, mStrPermissionContentStorage, mRecommandStr,
                mKnowStr, true, RC_STROAGE, new OnAllPermissionsGranted() {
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


    //1 （中科） 拍照、
    private void takePhoto() {
        // Library camera-plus-crop for the 320×386 config. On success the preview shows the
        // cropped bitmap and mUriTempFile takes the cropped file. A copy path is derived by
        // replacing the timestamp token in srcPath with the last-connected address +
        // "_zk_pic_dail.png"; e.g. token T in "dir/T" gives "dir/<address>_zk_pic_dail.png".
        PictureSelectorManager.getInstance().photograph(EditWatchUiZK_320386_Activity.this, PictureSelectorManager.WatchFaceConfig.WF_ZK_320_386, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia localMedia, String systemTimeSimple, String srcPath, Bitmap mBitmap, Uri uriTempFile) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = systemTimeSimple;
                mImgSelectRect.setImageBitmap(mBitmap);
                mUriTempFile = uriTempFile;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());


                String mac = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                newSavePicPath = srcPath.replace(mSystemTimeSimple, mac + "_zk_pic_dail.png");
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                // Persisted so callback 03 can still recover the path when newSavePicPath is
                // empty.
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                // The copy runs on the thread pool and may finish after this callback returns.
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(srcPath), new File(newSavePicPath)));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCropFail() {
            }
        });
    }

    //2  点击相册-调起系统裁剪
    private void selectAndCropPicture() {
        // Refreshes mSystemTimeSimple, mCropUriFilePath and mUriTempFile; the success callback
        // then overwrites the token and URI with the values the library returns.
        initFileUrl();
        // Gallery counterpart of takePhoto with the same success handling: flags, preview,
        // mUriTempFile, copy path and its background copy.
        PictureSelectorManager.getInstance().openPicture(EditWatchUiZK_320386_Activity.this, PictureSelectorManager.WatchFaceConfig.WF_ZK_320_386, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia localMedia, String systemTimeSimple, String srcPath, Bitmap mBitmap, Uri uriTempFile) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = systemTimeSimple;
                mImgSelectRect.setImageBitmap(mBitmap);
                mUriTempFile = uriTempFile;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String mac = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                newSavePicPath = srcPath.replace(mSystemTimeSimple, mac + "_zk_pic_dail.png");
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);

                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(srcPath), new File(newSavePicPath)));

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onCropFail() {
            }
        });
    }

    //2   点击相册-调起系统相册选图
    private void selectPicture() {
        //调用相册
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        // System picker limited to images; the result returns under REQUESTCODE_PICK and is passed
        // on to the 320×386 crop.
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, EditWatchUiZK_320386_Activity.REQUESTCODE_PICK);
    }

    /**
     * Only the first grant result is checked because each request asks for one permission; the
     * route chosen repeats the one in the permission callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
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

    private void startCamera() {
        // Starts the system camera, writing to a file URI in DCIM below Android 11 or to a new
        // MediaStore row from 11 on; mTakePhotoUri keeps the target for the crop step under
        // REQUESTCODE_TAKE.
        Intent intent = new Intent();
        // 指定开启系统相机的Action
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 根据文件地址创建文件
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }

        // 设置系统相机拍摄照片完成后图片文件的存放地址
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent, EditWatchUiZK_320386_Activity.REQUESTCODE_TAKE);
    }


    private Uri getUritakephoto() {
        // Inserts an image row named takephoto_<millis>.jpg under Pictures and returns its content
        // URI.
        String name = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + name);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        ContentResolver contentResolver = getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case EditWatchUiZK_320386_Activity.REQUESTCODE_PICK:// 直接从相册获取
                if (data == null) return;
                try {
                    Uri sourceUri = data.getData();
                    initFileUrl();
                    // The returned URI is kept in mCropUri; from Android 11 on, setImageToHeadView
                    // locates the cropped file through it.
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, sourceUri, 320, 386, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case EditWatchUiZK_320386_Activity.REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(data);
                break;
            case EditWatchUiZK_320386_Activity.REQUESTCODE_TAKE:// 用相机获取
                if (resultCode != RESULT_OK) return;
                //用相机返回的照片去调用剪切程序
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 320, 386, mCropUriFilePath);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            FileUtilQ mfileUtilQ = new FileUtilQ(mContext);
            mFilePathUiSelect = mfileUtilQ.get_pack_files_zaltevia_ui_select();
        }
        File file1 = new File(mFilePathUiSelect);
        if (!file1.exists()) {
            file1.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Loads the cropped bitmap from mUriTempFile below Android 11, and from the file
     * CropPhotoUtils resolves for mCropUri from 11 on. isDefaultUI and isChangeHead are set before
     * decoding, so they stay set even when decoding yields null and only the error toast appears.
     */
    private void setImageToHeadView(Intent data) {
        Bitmap photo = null;
        if (data != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    InputStream is = getContentResolver().openInputStream(mUriTempFile);
                    try {
                        photo = BitmapFactory.decodeStream(is);
                    } finally {
                        if (is != null) {
                            try {
                                is.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    File cropFile = CropPhotoUtils.getCropFile(mContext, mCropUri);
                    String absolutePath = cropFile.getAbsolutePath();
                    photo = BitmapFactory.decodeFile(absolutePath);
                }
                if (photo == null) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Re-encodes the bitmap as PNG over mUriTempFile, the file intoSendUi will
                // convert; a write error is only printed and the preview is still updated.
                try {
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
     * 将bitmap以png格式压缩保存
     */
    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        // Treats the URI's path as a file path, which fits the file: URIs built by initFileUrl;
        // PNG is lossless, so the quality argument of 90 is ignored.
        File file = new File(uri.getPath());
        OutputStream os = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, os);
        os.flush();
        os.close();
    }

    /**
     * Builds a crop intent fixed to 320×386 in both aspect and output. Below API 19 it passes the
     * URI itself; from 19 on it passes the file path resolved by PickPhotoUtil, and requireNonNull
     * throws if there is none. The result returns under the crop request code.
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        int width = 320;
        int widthHeight = 386;
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = PickPhotoUtil.getPath(mContext, uri);
            Objects.requireNonNull(path);
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", width);
        intent.putExtra("aspectY", widthHeight);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", widthHeight);
        intent.putExtra("return-DATA", false);
        File file1 = new File(mFilePathUiSelect);
        if (!file1.exists()) {
            file1.mkdir();
        }
        // Unlike in initFileUrl, the token here has no ".png" suffix; the suffix is added only to
        // the URI.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);
        // From Android 11 on, a second EXTRA_OUTPUT replaces the file URI with a MediaStore URI
        // from getUriCrop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }


    /**
     * Same MediaStore insert as getUritakephoto, but named crop_<millis>.png with a PNG MIME type.
     */
    private Uri getUriCrop() {
        String name = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File outputImage = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + name);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, outputImage.getAbsolutePath());
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver contentResolver = getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        return uri;
    }

    /**
     * Toggles the position panel. Opening first moves the wheel to the label of the current
     * mUIGravity and highlights the header text.
     */
    @OnClick(R.id.lay_time_position)
    public void timePosition() {
        if (isOpenTimePosition) {
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            isOpenTimePosition = true;
            String timePositionStr = getStrType(mUIGravity);
            mLooperViewTimePosition.setSelected(timePositionStr);
            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }
    }

    /**
     * Fills the non-looping wheel with the four corner labels. On selection the label is mapped
     * back with getUIGravity, the change flag is set only when the corner differs, and the preview
     * re-renders.
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> data = getTimePosition();
        mLooperViewTimePosition.setData(data);
        String str = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(str);
        mLooperViewTimePosition.setOnSelectListener(item -> {
            mUiTimePositionStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
            UIGravity uiType = getUIGravity(mUiTimePositionStr);

            if (mUIGravity == uiType) {
                //位置未改变
                isChangedTimePosition = false;
            } else {
                //位置已改变，之前的渲染需要更换掉
                mUIGravity = uiType;
                isChangedTimePosition = true;
            }

            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    private List<String> getTimePosition() {
        List<String> list = new ArrayList<>();
        list.add(mStrLeftTop);
        list.add(mStrRightTop);
        list.add(mStrLeftDown);
        list.add(mStrRightDown);
        return list;
    }

    /**
     * Exact-match lookup of a corner label; any other text, including the center labels, falls
     * back to LEFT_TOP.
     */
    private UIGravity getUIGravity(String str) {
        if (str.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (str.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (str.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (str.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        } else {
            return UIGravity.LEFT_TOP;
        }
    }

    /**
     * Same toggle as timePosition, for the panel of the element above the time.
     */
    @OnClick(R.id.lay_time_up)
    public void timeUp() {
        if (isOpenTimeUp) {
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeUp = true;
            String str = getStrType(mTypeUpTime);
            mLooperviewTimeUp.setSelected(str);
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }
    }

    /**
     * Fills the upper-element wheel from getTimeUpDownData. A selection is mapped through
     * getTypeFromStr, mTypeUpTime changes (and the flag is set) only when the type differs, and
     * then the preview re-renders.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> data = getTimeUpDownData();
        mLooperviewTimeUp.setData(data);
        String str = mStrBleBattery;
        mLooperviewTimeUp.setSelected(str);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(item -> {
            mUiUpStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);

            UIType uiType = getTypeFromStr(mUiUpStr);

            if (uiType == mTypeUpTime) {
                //元素未改变
                isChangedTimeUpElement = false;
            } else {
                //元素已改变，之前的渲染需要更换掉
                mTypeUpTime = uiType;
                isChangedTimeUpElement = true;
            }

            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    /**
     * Same toggle, for the panel of the element below the time.
     */
    @OnClick(R.id.lay_time_down)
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
     * Mirror of initLooperTimeUp for mTypeDownTime and its flag; only the outer text color differs
     * from the upper wheel.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> data = getTimeUpDownData();
        mLooperviewTimeDown.setData(data);
        String str = mStrBleBattery;
        mLooperviewTimeDown.setSelected(str);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiDownStr = item;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);

                UIType uiType = getTypeFromStr(mUiDownStr);

                if (uiType == mTypeDownTime) {
                    //元素未改变
                    isChangedTimeDownElement = false;
                } else {
                    //元素已改变，之前的渲染需要更换掉
                    mTypeDownTime = uiType;
                    isChangedTimeDownElement = true;
                }

                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

            }
        });
    }

    /**
     * Eight wheel entries: off, date style 1 and 2, step, sleep, heart, kcal, distance; each maps
     * back to a type through getTypeFromStr.
     */
    private List<String> getTimeUpDownData() {
        List<String> list = new ArrayList<>();
        list.add(mStrClose);
        list.add(mStrStyle1);
        list.add(mStrStyle2);
        list.add(mStrStep);
        list.add(mStrSleep);
        list.add(mStrHeart);
        list.add(mStrKcal);
        list.add(mStrDistance);
        return list;
    }

    /**
     * Shows exactly one corner layout and refreshes its three images. Only the layout choice uses
     * the uiGravity argument; setTypeView and getImg read mUIGravity, and every caller passes that
     * field. CENTER_TOP, CENTER_CENTER and CENTER_BOTTOM change nothing.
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

            case CENTER_TOP:
                break;
            case CENTER_CENTER:
                break;
            case CENTER_BOTTOM:
                break;
        }
    }


    /**
     * Sets the images first and tints them afterwards, because setImageResource installs a new
     * drawable that an earlier tint would not cover. When both elements are equal, the same two
     * calls run again with the same arguments.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int uiColor, ImageView first, ImageView sencode, ImageView third) {
        setTypeView(first, sencode, third, uiTypeUp, uiTypeDown);
        setColor(first, sencode, third, uiColor);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(first, sencode, third, uiTypeUp, uiTypeDown);
            setColor(first, sencode, third, uiColor);
        }
    }

    private void setColor(ImageView first, ImageView secode, ImageView third, int uiColor) {
        setColor(first, uiColor);
        setColor(secode, uiColor);
        setColor(third, uiColor);
    }

    /**
     * Tints the view's current drawable through DrawableCompat; the view must already hold a
     * drawable, since getDrawable is used directly.
     */
    private void setColor(ImageView first, int uiColor) {
        Drawable wrappedDrawable = DrawableCompat.wrap(first.getDrawable());
        DrawableCompat.setTint(wrappedDrawable, uiColor);
    }

    /**
     * Hides the first or third image with INVISIBLE when its element is NONE, leaving its old
     * picture in place. The middle time placeholder is always visible, in the left variant for
     * left corners and the right variant for right corners.
     */
    private void setTypeView(ImageView first, ImageView secode, ImageView third, UIType uiTypeUp, UIType uiTypeDown) {
        first.setVisibility(getVisible(uiTypeUp));
        secode.setVisibility(View.VISIBLE);
        third.setVisibility(getVisible(uiTypeDown));
        if (uiTypeUp != UIType.NONE) {
            int imgUp = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + imgUp);
            first.setImageResource(imgUp);
        }
        switch (mUIGravity) {
            case LEFT_TOP:
                secode.setImageResource(R.drawable.kdial_edit_function_time_280l);//表盘编辑-功能布局时间占位符（左）
                break;
            case RIGHT_TOP:
                secode.setImageResource(R.drawable.kdial_edit_function_time_280r);//表盘编辑-功能布局时间占位符（右）
                break;
            case LEFT_BOTTOM:
                secode.setImageResource(R.drawable.kdial_edit_function_time_280l);//表盘编辑-功能布局时间占位符（左）
                break;
            case RIGHT_BOTTOM:
                secode.setImageResource(R.drawable.kdial_edit_function_time_280r);//表盘编辑-功能布局时间占位符（右）
                break;
        }
        if (uiTypeDown != UIType.NONE) {
            int imgDown = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + imgDown);
            third.setImageResource(imgDown);
        }
    }

    /**
     * Picks the left ("320l") or right ("320r") drawable by the current corner; e.g. RIGHT_BOTTOM
     * with STEP gives kdial_edit_function_step_320r. NONE or a center corner falls through to 0,
     * and setTypeView never passes NONE here.
     */
    private int getImg(UIType uiType) {
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_320l;//表盘编辑-功能布局蓝牙键位（左）
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_320l;//表盘编辑-功能布局年日键位（左）
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_320l;//表盘编辑-功能布局月日键位（左）
                    case STEP:
                        return R.drawable.kdial_edit_function_step_320l;//表盘编辑-功能布局步数键位（左）
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_320l;//表盘编辑-功能布局睡眠键位（左）
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_320l;//表盘编辑-功能布局卡路里键位（左）
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_320l;//表盘编辑-功能布局心率键位（左）
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_320l;//表盘编辑-功能布局距离键位（左）
                }
                break;

            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_320r;//表盘编辑-功能布局蓝牙键位（右）
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_320r;//表盘编辑-功能布局年日键位（右）
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_320r;//表盘编辑-功能布局月日键位（右）
                    case STEP:
                        return R.drawable.kdial_edit_function_step_320r;//表盘编辑-功能布局步数键位（右）
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_320r;//表盘编辑-功能布局睡眠键位（右）
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_320r;//表盘编辑-功能布局卡路里键位（右）
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_320r;//表盘编辑-功能布局心率键位（右）
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_320r;//表盘编辑-功能布局距离键位（右）
                }
        }
        return 0;
    }

    /**
     * INVISIBLE rather than GONE, so the image keeps its space in the corner layout when the
     * element is off.
     */
    private int getVisible(UIType uiType) {
        return uiType == UIType.NONE ? View.INVISIBLE : View.VISIBLE;
    }

    /**
     * Returns the label for each gravity, including the three center labels that the position
     * wheel does not offer; the default case returns an empty string.
     */
    private String getStrType(UIGravity uiType) {
        switch (uiType) {
            case LEFT_TOP:
                return mStrLeftTop;
            case LEFT_BOTTOM:
                return mStrLeftDown;
            case RIGHT_TOP:
                return mStrRightTop;
            case RIGHT_BOTTOM:
                return mStrRightDown;
            case CENTER_TOP:
                return mStrUp;
            case CENTER_CENTER:
                return mStrCenter;
            case CENTER_BOTTOM:
                return mStrDown;
            default:
                return "";
        }
    }

    /**
     * Inverse of getTypeFromStr; NONE and any other value give the off label.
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
     * Checks labels in a fixed order and returns the first equal one, so if two resource strings
     * were identical the earlier type would win; unmatched text maps to NONE, like the off label.
     */
    private UIType getTypeFromStr(String str) {
        if (str.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (str.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (str.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (str.equals(mStrStep)) {
            return UIType.STEP;
        } else if (str.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (str.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (str.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (str.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (str.equals(mStrClose)) {
            return UIType.NONE;
        } else {
            return UIType.NONE;
        }
    }


    /**
     * Converts a device color code to an app color, using the same rect list that getWatchColor
     * searches the other way.
     */
    private int getColorFormDevice(int uiColor) {
        return WatchFaceElementUtils.getAppColorByRectColorList(uiColor);
    }

    /**
     * Converts a device position code to a gravity. Codes 0 and 2 both give CENTER_CENTER, 1 gives
     * CENTER_TOP and 3 gives CENTER_BOTTOM. Codes 4–7 give the corners in the order left-top,
     * right-top, left-bottom, right-bottom, and any other code stays CENTER_CENTER.
     */
    private UIGravity getTimePositionFromDevice(int time) {
        UIGravity timePosition = UIGravity.CENTER_CENTER;
        switch (time) {
            case 0:
                timePosition = UIGravity.CENTER_CENTER;
                break;
            case 1:
                timePosition = UIGravity.CENTER_TOP;
                break;
            case 2:
                timePosition = UIGravity.CENTER_CENTER;
                break;
            case 3:
                timePosition = UIGravity.CENTER_BOTTOM;
                break;
            case 4:
                timePosition = UIGravity.LEFT_TOP;
                break;
            case 5:
                timePosition = UIGravity.RIGHT_TOP;
                break;
            case 6:
                timePosition = UIGravity.LEFT_BOTTOM;
                break;
            case 7:
                timePosition = UIGravity.RIGHT_BOTTOM;
                break;
            default:
                break;
        }
        return timePosition;
    }


    /**
     * Converts a device element code to a type: 0 NONE, 1–2 the date styles, 3 STEP, 4 SLEEP, 5
     * HEART, 6 KCAL, 7 DISTANCE, 8 BLUETOOTH_BATTERY; any other code is NONE.
     */
    private UIType getTypeFormDevice(int type) {
        UIType uiType;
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
            default:
                uiType = UIType.NONE;
                break;
        }
        return uiType;
    }


    /**
     * Built-in background for the alternate style, the same resource the preview methods load when
     * isAppleStyle is set.
     */
    @Override
    public int getAppleStyleDialImgRes() {
        return R.drawable.dial_edit_bg_default_386_apple;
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
     * Dismisses the progress popup only if it is showing (nulling the field then), clears the
     * app-wide transfer flag and unregisters the receiver, so no further broadcast reaches this
     * activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        if (mUiProgressPopupWindow != null && mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }

    /**
     * 注册广播接收
     */
    private void registerBroadcaseter() {
        // Registers with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // arrive; it is paired with unregisterBroadcaseter in onDestroy.
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        bm.registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * 过滤广播
     */
    private IntentFilter getFilter() {

        // Action names are matched exactly, including case, so senders must use these strings,
        // e.g. the upper-case "UPDATE_UI_CALLBACK_01" and "UPDATE_UI_CALLBACK_03".
        IntentFilter callfilter = new IntentFilter();

        //设备请求进入ui升级状态的应答，得到应答后可以UI升级
        callfilter.addAction("battery_big_data_tarn");

        //大数据进度，升级数据传输进度管理
        callfilter.addAction("big_data_content_progress");

        callfilter.addAction("update_ui_callback_05");
        callfilter.addAction("UPDATE_UI_CALLBACK_01");
        callfilter.addAction("update_ui_data_send_finish");
        callfilter.addAction("update_ui_callback_02");
        callfilter.addAction("UPDATE_UI_CALLBACK_03");
        callfilter.addAction("update_ui_send_block");
        //设备主动断开连接
        callfilter.addAction("bbc_disconnected_device_success");
        //设备重连
        callfilter.addAction("bbc_connecting_device_success");
        //电量返回处理
        callfilter.addAction("battery_update_level");
        return callfilter;
    }

    /**
     * 广播卸载
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        bm.unregisterReceiver(mCountDownBroadcaster);
    }


    /**
     * 广播接收方法处理
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        // Links the transfer steps. The battery reply starts intoSendUi, whose base-info reply
        // (byte 1 = 1) starts startUI. Callback 05 answers with a clear request, the send-finish
        // action with the end marker, and callback 02 with crcSum. Callback 03 compares CRCs and
        // then runs setWatchConfig, whose read-back (byte 1 = 3) is checked once more.
        @Override
        public void onReceive(Context context, Intent intent) {
            String ations = intent.getAction();
            int current_bytes = 0;
            int total_bytes = 0;
            int percen = 0;
            byte[] ble_cmd;
            switch (ations) {
                case "battery_update_level"://1 获取到电量，存在进入UI
                    //获取电量处理，进入UI升级
                    Logger.t(TAG).i("获取电量");
                    // Battery replies not requested by saveWatchImgAndPosition are ignored.
                    if (!isStartCheckBattery) {
                        return;
                    }

                    // Cleared first, so a low-battery result ends the flow and a new save is
                    // allowed.
                    isStartCheckBattery = false;

                    if (isLowBattery()) {
                        ZalteViaApplication.isUpdatingUI = false;
                        String msg = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                    } else {
                        Logger.t(TAG).i("获取电量-----------------------------> 开始进入UI传输状态");
                        //正常可以进入UI
                        intoSendUi();
                    }

                    break;
                case "UPDATE_UI_CALLBACK_01"://2  UI擦除结束了回调
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "UPDATE_UI_CALLBACK_03"://3 校验回调
                    ble_cmd = intent.getByteArrayExtra("ble_cmd");

                    int crcLow = ble_cmd[1] & 0xff;//为了避免byte在-128到127之间
                    int crchigh = ble_cmd[2] & 0xff;
                    // Little-endian CRC: byte 1 is the low byte and byte 2 the high byte, e.g.
                    // 0x34 and 0x12 give 0x1234 = 4660.
                    int crc = crchigh << 8 | crcLow;
                    int crcCheck = crc;
                    Logger.t(TAG).i("校验回调-03");
                    //crc校验
                    Logger.t(TAG).e("crc校验:返回crc =" + crcCheck + " ， 本地crc = " + crcSum);
                    // crcSum holds the CRC16 computed in intoSendUi, or the stored value after
                    // recreation.
                    if (crcCheck == crcSum) {
                        isStartCheckBattery = false;
                        // When the field is empty after recreation, falls back to the path
                        // persisted when the picture was cropped.
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }

                        //（校验通过，文件已传输成功）
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            //还是为空，提示并且不更新表盘显示
                            showDebugMsg("照片表盘的路径为null");
                        } else {
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }
                        // Sends the element settings and schedules the read-back whose CRC the
                        // byte 1 = 3 branch checks again.
                        setWatchConfig();

                        mUiProgressPopupWindow.transferComplete();

                    } else {
                        // Clearing PIC_DIAL_PATH makes loadLocalGalreBex show the built-in
                        // background next time. The preview then never shows a picture whose
                        // checksum failed.
                        SpUtil.saveString(EditWatchUiZK_320386_Activity.this, "PIC_DIAL_PATH", "");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "big_data_content_progress"://大数据传输进度
                    current_bytes = intent.getIntExtra("current_block", 0);
                    total_bytes = intent.getIntExtra("all_block", 0);
                    // Integer percent, e.g. 37 of 150 blocks gives 3700 / 150 = 24.
                    percen = current_bytes * 100 / total_bytes;
                    String str = "进度:" + current_bytes + "" + "/" + total_bytes + "," + percen + "" + "%";

                    // Recreates the popup if onDestroy nulled it, then shows it 100 ms later when
                    // it is hidden and the activity is not finishing.
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(EditWatchUiZK_320386_Activity.this, EditWatchUiZK_320386_Activity.this);
                    }

                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {
                        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100);
                    }
                    mUiProgressPopupWindow.updateProgress(percen);
                    // The app-wide flag stays true until exactly 100 %.
                    ZalteViaApplication.isUpdatingUI = percen == 100 ? false : true;
                    Logger.t(TAG).i(str);

                    // On the last block the face is marked non-default and the save guard is
                    // released.
                    if (current_bytes == total_bytes) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }

                    break;

                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02":
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    /**
                     * 回调，发送结束的校验和的发送
                     */
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "update_ui_callback_05":
                    Logger.t(TAG).i("片外flash有回调-05");
                    /**
                     * 回调，通知设备可以传输0地址的空间
                     */
                    if (fileLength == 0) {
                        // fileLength is 0 after recreation, so the length stored by intoSendUi is
                        // used instead.
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0L);
                    }
                    // Asks the watch to clear fileLength bytes at dataReceiveAddress.
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;

                // A disconnect at any time tells the popup if it is showing, resets both flags,
                // shows a message and closes the activity.
                case "bbc_disconnected_device_success":
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;
                // Reconnects are acted on only during a battery check, where they hide and reset
                // the popup and clear the app-wide flag.
                case "bbc_connecting_device_success":
                    //设备重连
                    if (!isStartCheckBattery) {
                        //不是检测电池流程中发生的重连成功，不管处理
                        return;
                    }

                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
                    break;
                case "update_ui_send_block":
                    // Send timeout: the popup shows the blocked state and saving is allowed again.
                    Logger.t(TAG).i("内容传送超时中断");
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "battery_big_data_tarn"://设备返回的设置状态结果
                    ble_cmd = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(ble_cmd));
                    // Byte 1 = 3 is the info read back after setWatchConfig; byte 1 = 1 is the
                    // reply to settingBigTranBaseInfoCustom from intoSendUi.
                    if (ble_cmd[1] == 3) {
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(ble_cmd);

                        //crc校验
                        int high_1 = ble_cmd[17] & 0xff;
                        int low_1 = ble_cmd[18] & 0xff;
                        // Also low byte first, going by the code rather than the variable names:
                        // byte 17 is the low byte and byte 18 the high byte, e.g. 0x34 and 0x12
                        // give 4660.
                        int backCrc = (low_1 << 8) | high_1;
                        Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        // A mismatch reverts to the built-in face; when connected, setDefaultImg
                        // sends default settings with crcSum 0 and reads the info back again.
                        if (backCrc != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            //修改显示表盘
                            setDefaultImg();
                        } else {
                            //检验通过
                            if (isChangeHead) {
                                // A matching CRC after a new picture renames its file with that
                                // CRC once; lastBackCrc blocks a repeat for the same value.
                                isChangeHead = false;
                                if (lastBackCrc != backCrc) {
                                    changeFileName(backCrc);
                                    lastBackCrc = backCrc;
                                }
                            }
                        }

                    } else if (ble_cmd[1] == 1) {
                        //回复配置信息的时候
                        mBigDataHandler.handleBigTranBaseInfo(ble_cmd);
                        // When the watch accepts UI mode, the stored picture path is cleared until
                        // callback 03 confirms the CRC, and startUI sends mUriTempFile.
                        if (mBigDataHandler.isEnterUiModle()) {
                            // 手表进入UI升级状态成功，可以进行数据传输UI
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            //（进入UI升级状态成功，清空图片表盘的路径，校验通过后再保存）
                            SpUtil.saveString(EditWatchUiZK_320386_Activity.this, "PIC_DIAL_PATH", "");
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            // Byte 3 = 3 gets the low-battery toast and closes the popup. Byte 3 =
                            // 4 and every other value show the failure toast and the blocked
                            // state; 4 also writes its own log line.
                            if (ble_cmd[3] == 3) {
                                //电量过低，拒绝进入UI升级
                                String msg = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();

                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    // 复位进度
                                    mUiProgressPopupWindow.updateProgress(0);
                                }

                            } else if (ble_cmd[3] == 4) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }

                    }
                    break;


            }
        }
    };


    /**
     * Starts the send: sets the app-wide flag, shows the popup, converts mUriTempFile to the
     * watch's byte format on the thread pool, and handles the bytes in onDo.
     */
    private void intoSendUi() {
        ZalteViaApplication.isUpdatingUI = true;
        // 展示进度对话框
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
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
                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);

                // Too large, e.g. 247,200 bytes against a limit of 200,000: the flow stops and the
                // popup resets, while crcSum and the stored length keep their old values.
                if (fileLength > dataCanSendLength) {
                    //toast  size too big
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    return;
                }
                // CRC16 of the exact bytes sent, persisted together with the length so callbacks
                // 02, 03 and 05 still work after recreation.
                crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
                SpUtil.saveInt(EditWatchUiZK_320386_Activity.this, "_LAST_ZK_PIC_CRC", crcSum);
                Logger.t(TAG).i("chekSum:" + crcSum);
                SpUtil.saveLong(EditWatchUiZK_320386_Activity.this, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);
                //配置自定义表盘文件的长宽头尾属性等
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                // Only the file length and receive address are set on this new object; the
                // receiver's byte 1 = 1 branch handles the reply.
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }

        });

    }

    /**
     * Marks the face default before sending, so setWatchConfig zeroes crcSum.
     */
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();
    }


    /**
     * Sends the position, both elements and the watch code of mUiColor (-1 if it is not in the
     * list), then reads the info back after 600 ms. A default face first sets crcSum to 0, which
     * is the value that read-back is compared against.
     */
    private void setWatchConfig() {
        if (isDefaultUI) {
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mBigDataHandler.readBigTranBaseInfoCustom(), 600);
    }

    /**
     * Renames the first file in the picture folder whose name contains mSystemTimeSimple to token
     * + "_" + |crc| + ".png". For example, token "T" and CRC 4660 give "T_4660.png" in the same
     * folder, and a token like "T.png" gives "T.png_4660.png".
     */
    private void changeFileName(long crcCheck) {
        Logger.t(TAG).i("changeFileName:chekSum->" + crcCheck);
        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] f = file.listFiles();
            for (int i = 0; i < f.length; i++) {
                String name = f[i].getName();
                if (name != null) {
                    Logger.t(TAG).i("getName:" + name);
                    Logger.t(TAG).i("getAbsolutePath:" + f[i].getParent());
                    if (name.contains(mSystemTimeSimple)) {
                        String s = mSystemTimeSimple + "_" + Math.abs(crcCheck) + ".png";
                        Logger.t(TAG).i("rename:" + s);
                        String path = f[i].getAbsolutePath().replace(f[i].getName(), "") + s;
                        f[i].renameTo(new File(path));
                        return;
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed with a toast while the progress popup is showing; otherwise the
        // activity finishes itself and the key event is reported as not handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUiProgressPopupWindow.isShowing()) {
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                finish();
            }
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
