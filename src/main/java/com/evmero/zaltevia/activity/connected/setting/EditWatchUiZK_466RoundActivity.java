/*
 * Lets the user build a custom background for a round 466x466 watch face and pushes it to the
 * connected watch. The background can be a photo, a cropped image, or the built-in default. The
 * user also picks the time position (top, center or bottom), the items shown above and below the
 * time, and a tint color, and the preview updates as they choose. Saving with no new photo only
 * sends the layout settings through BigDataHandler.setConfig. With a new photo, saving reads the
 * battery, converts the image to bytes, checks the size against the device limit, computes a CRC,
 * and then runs a transfer that moves forward through local broadcasts handled by
 * mCountDownBroadcaster. The steps share crcSum, fileLength, mUritempFile, newSavePicPath,
 * isChangeHead, isDefaultUI, isStartCheckBattery and the global ZalteViaApplication.isUpdatingUI
 * flag, and SpUtil keys carry the CRC, file length and photo paths between sessions.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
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

import androidx.appcompat.app.AlertDialog;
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
 * Acts as the item-click listener for the color grid and as the click listener passed to
 * SelectPicPopupWindow and UiProgressPopupWindow, so the buttons of both popups arrive in onClick
 * below.
 */
public class EditWatchUiZK_466RoundActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    /**
     * Container of the round preview; updateWatchType makes it visible whether or not a stored
     * image was found.
     */
    @BindView(R.id.ui_watch)
    RelativeLayout mRelayoutRound;
    /**
     * Set by initVew and used as the anchor view for every popup this screen shows.
     */
    View rootView;
    /**
     * Only shows the progress popup centered over rootView; it starts no transfer and sends no
     * configuration itself.
     */
    @OnClick(R.id.btn_save)
    public void saveConfig(){
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * Largest image size in bytes that the device reports it can take, read from the stored base
     * info in getDefalut; intoSendUi aborts when the converted image is longer.
     */
    int dataCanSendLength = 0;
    /**
     * Device-side target address from the stored base info; it is copied into the upload request
     * in intoSendUi and passed again with the length when the 05 callback asks to clear flash.
     */
    int dataReceiveAddress = 0;

    /**
     * Built once by initUnfindCrcImg; updateWatchType shows it when the device holds a non-zero
     * CRC but no local file with that CRC in its name exists.
     */
    AlertDialog UnfindCrcImgDialog;
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;
    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    /**
     * Replaced on every tap of select_relative; onClick dismisses it from the take, pick and
     * cancel buttons, which only exist after that popup was shown.
     */
    SelectPicPopupWindow menuWindow;

    BigDataHandler mBigDataHandler;
    BatteryHandler mBatterHandler;
    /**
     * Inflates without a parent and keeps the view in rootView, because the popups need a view
     * that is already attached as their anchor.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_round_466, null);

        return rootView;
    }

    /**
     * 色彩列表
     */
    UiColorAdapter uiColorAdapter;

    /**
     * Single-row color picker; initGridView sizes it to one 64dp column per color inside the
     * horizontal scroll view.
     */
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;

    /**
     * True when the device reported uiType 1 or after a reset to the default background;
     * setWatchConfig passes it to the device, and a save skips the image transfer while it is
     * true.
     */
    boolean isDefaultUI = false;
    @BindView(R.id.img_select)
    ImageView mImgSelectRound;



    @BindView(R.id.position_top_1)
    ImageView mImgTop1;
    @BindView(R.id.position_top_2)
    ImageView mImgTop2;
    @BindView(R.id.position_top_3)
    ImageView mImgTop3;

    @BindView(R.id.position_center_1)
    ImageView mImgCenter1;
    @BindView(R.id.position_center_2)
    ImageView mImgCenter2;
    @BindView(R.id.position_center_3)
    ImageView mImgCenter3;

    @BindView(R.id.position_buttom_1)
    ImageView mImgButtom1;
    @BindView(R.id.position_buttom_2)
    ImageView mImgButtom2;
    @BindView(R.id.position_buttom_3)
    ImageView mImgButtom3;


    @BindView(R.id.lay_time_position_center_top)
    LinearLayout mTimePositionlayoutTop;
    @BindView(R.id.lay_time_position_center_center)
    LinearLayout mTimePositionlayoutCenter;
    @BindView(R.id.lay_time_position_center_buttom)
    LinearLayout mTimePositionlayoutButtom;

    /**
     * Start values only; getDefalut overwrites the gravity and both item types from the device
     * data before any view is drawn.
     */
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;

    /**
     * 时间位置
     */
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperviewTimePosition;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    /**
     * 时间上方
     */
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    /**
     * 时间下方
     */
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;

    /**
     * Labels currently shown for the three pickers; the wheel listeners replace them, and
     * updateAppUI rebuilds them from the enum fields.
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side color int chosen in the grid; setWatchConfig converts it to the watch color through
     * the paired resource arrays before sending.
     */
    int mUiColor = 0;


    UiProgressPopupWindow mUiProgressPopupWindow;
    //----------
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_pop_cancel)
    String cancel;
    @BindString(R.string.command_pop_ok)
    String ok;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Built in initData by appending "1" and "2" to mStrStyle; getTypeFromStr and getStrType
     * compare against these two strings, so they must be set before the wheels are filled.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;

    //====
    String mSystemTimeSimple;
    //====
    String mFilePathUiSelect;//用来存放原始文件
    /**
     * Set in initData from FileUtilQ; the folder string from the same helper, mFilePathUiSelect,
     * is the one scanned by getFileUri and changeFileName.
     */
    String mFilePath = "";
    //=====


    private static final String TAG = EditWatchUiZK_466RoundActivity.class.getSimpleName();

    /**
     * Backing list of the grid adapter; the selected flag of each item here is what the adapter
     * draws as the current choice.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    private Context mContext = this;
    /**
     * Set by every successful crop and decides whether a save sends the image or only the
     * settings; it is cleared only after a cmdType 3 reply whose CRC matches.
     */
    boolean isChangeHead = false;
    /**
     * Watch face type taken from the stored customUIType; both the image conversion and
     * BigDataHandler.startUI receive it.
     */
    EWatchUIType mWathchui = null;
    /**
     * Passed unchanged to startUI as its flip argument; this class never reassigns it.
     */
    boolean isNeedFlip = true;
    /**
     * CRC16 of the last converted image bytes. It starts from the stored value, is replaced by the
     * device CRC in getDefalut, recomputed in intoSendUi, reset to 0 for the default background,
     * and compared with both checksum replies.
     */
    int crcSum = 0;
    /**
     * Byte length of the converted image; the 05 callback falls back to the persisted
     * "_LAST_FILE_LENGTH" when this is still 0.
     */
    int fileLength = 0;

    /**
     * Guard for the battery step. A save sets it before readBattery, the battery_update_level
     * broadcast acts only while it is true, and repeated save taps are refused while it is set.
     */
    boolean isStartCheckBattery = false;

    //===============
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    /**
     * The three request codes select the branch in onActivityResult: gallery pick, camera shot,
     * and the crop result handled by setImageToHeadView.
     */
    private static final int REQUESTCODE_PICK = 0;        // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1;        // 相机拍照标记
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;         // 图片裁切标记
    /**
     * Output path for the crop started from onActivityResult; initFileUrl rebuilds it with a fresh
     * timestamp on each call.
     */
    private String mCropUriFilePath;
    /**
     * Request codes passed to PermissionRequestUtil; onRequestPermissionsResult repeats the
     * granted branch for each of them.
     */
    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;
    private Bitmap croppedBitmap = null;
    /**
     * Copy of the cropped photo under a name built from the device address. It is saved to
     * "PIC_DIAL_PATH" only when the watch enters upload mode or confirms the checksum.
     */
    String newSavePicPath = "";

    @Override
    public void initData() {
        // The order below matters. mStrStyle1/2 must exist before the wheels and labels use them.
        // mFilePathUiSelect must be set before getDefalut scans that folder. The dialog must be
        // built before setDefault may show it. The receiver must be registered before any upload
        // starts.
        Logger.t(TAG).e("=====================>-initData-<=====================");
        //设置配置
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", 0);
        //默认表盘背景
        mImgSelectRound.setImageResource(R.drawable.kdialround_edit_bg_default480_apple);
        // Clears the global upload flag in case an earlier screen left it set.
        ZalteViaApplication.isUpdatingUI = false;
        mBatterHandler = new BatteryHandler(mContext);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        registerBroadcaseter();
        initUnfindCrcImg();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);
        // Keeps the screen on so the transfer is not interrupted by the display timing out.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // This screen relies on the base info having been stored earlier as JSON; the parsed
        // object is used directly, and its crc replaces the crcSum read just above.
        String uiDataCustomString = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        Gson gson = new Gson();
        UIDataCustom uiDataCustom = gson.fromJson(uiDataCustomString, UIDataCustom.class);
        mWathchui = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());

        // Copies the device state into the picker fields and finds the local image whose file name
        // carries the device CRC.
        getDefalut(uiDataCustom);
        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom + " mFilePathUiSelect = " + mFilePathUiSelect);
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        setDefault();

        // The text color row is not offered on this watch type, so its label and swatch are
        // hidden.
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    /**
     * 恢复界面的默认状态
     */
    public void setDefault() {
        // Shows the image matched by CRC first; loadLocalGalreBex runs last, so the photo stored
        // for this device wins when one exists.
        updateWatchType(crcSum);
        // Fills the labels and the color grid 150 ms later through the application handler, after
        // this method has returned.
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);

        //设置手表各个状态
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        //默认从本地拉取上次选择的照片作为当前表盘背景照片
        loadLocalGalreBex();

    }

    /**
     * 从本地获取缓存的照片路径
     */
    private void loadLocalGalreBex() {
        // "PIC_DIAL_PATH" holds the photo last accepted by a watch. Its file name embeds the
        // device address with ':' replaced by '_', which is why the address is converted the same
        // way before the contains check.
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        //当前连接的设备地址
        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":","_");
        Logger.t(TAG).e("-loadLocalGalreBex-" + "    defaultImg = " + defaultImg);
        if (defaultImg != null && defaultImg.contains(mac)) {
            File file = new File(defaultImg);
            //如果文件存在，就加载
            if (file.exists()){
                // Decodes the file at full size into the preview.
                Bitmap bitmap = android.graphics.BitmapFactory.decodeFile(defaultImg);
                mImgSelectRound.setImageBitmap(bitmap);
            }else {
                Logger.t(TAG).e("-setDefaultImg- " + " 文件不存在 ：" + defaultImg);
            }
        }
    }


    /**
     * Translates the raw device fields into this screen's state. For example, timePosition 3 gives
     * CENTER_BOTTOM and upTimeType 8 gives BLUETOOTH_BATTERY. The device color is mapped back to
     * an app color, and the returned crc is also stored in crcSum.
     */
    private int getDefalut(UIDataCustom uiDataCustom) {
        int uiType = uiDataCustom.getUiType();
        int customUiType = uiDataCustom.getCustomUIType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        int crc = uiDataCustom.getCrc();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();
        this.crcSum = crc;

        // The device reports uiType 1 for the built-in background.
        isDefaultUI = uiType == 1;
        mUIGravity = getTimePositionFromDevice(timePosition);
        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);
        mUiColor = getColorFormDevice(color888);
        // Looks for a file named "<name>_<crc>.png" in the selection folder; the result is null
        // when none matches, which updateWatchType treats as a missing image.
        mUritempFile = getFileUri(crc);
        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        return crc;
    }

    /**
     * Rebuilds the three labels from the enum fields and then builds the color grid, so it must
     * run after getDefalut has set mUiColor.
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
     * Resets the preview and crcSum before the connection check, so the local state shows the
     * default even when offline. The watch and the stored photo are changed only while connected.
     */
    @OnClick(R.id.tv_set_default)
    public void setDefaultImg() {
        isDefaultUI = true;
        mImgSelectRound.setImageResource(R.drawable.kdialround_edit_bg_default480_apple);
        crcSum = 0;

        if (!isConnected()){
            return;
            
        }

        // Sends the current layout with isDefaultUI set, so the watch switches to its own
        // background.
        setWatchConfigDefault();

        //清除选择的示例照片
        String picPath = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        //当前连接的设备地址
        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":","_");
        // The stored photo is removed only when it belongs to the connected device. The preference
        // is cleared only if the file existed and was actually deleted.
        if (picPath != null) {
            Logger.t(TAG).e("-setDefaultImg- " + " = " + picPath);
            if (picPath.contains(mac)) {
                File file = new File(picPath);
                if (file.exists() && file.delete()){
                    //删除本地缓存的照片路径
                    SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                }
            }
        }

    }


    /**
     * Save button. A default background or an unchanged photo sends only the settings and shows
     * success right away, without waiting for the device. A new photo starts the upload chain,
     * which continues in the battery_update_level broadcast.
     */
    @OnClick(R.id.head_img_right_tv)
    public void saveWatchImgAndPosition() {

        // Refuses a second save while the battery reply for the first is still pending.
        if (isStartCheckBattery) {
            ToastUtils.showDebug("正在读取电池");
            return;
        }

        Logger.t(TAG).i("saveWatchUi");
        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        Logger.t(TAG).i("mUIGravity:" + mUIGravity + "," + mUiTimePositionStr);
        Logger.t(TAG).i("mTypeUpTime:" + mTypeUpTime + "," + mUiUpStr);
        Logger.t(TAG).i("mTypeDownTime:" + mTypeDownTime + "," + mUiDownStr);
        Logger.t(TAG).i("mUiColor:" + mUiColor);
        Logger.t(TAG).i("isChangeHead:" + isChangeHead);
        Logger.t(TAG).i("isDefaultUI:" + isDefaultUI);
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();

        } else {
            // Settings-only path: no bytes are sent, so crcSum and the stored CRC stay as they
            // were.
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
            // Set before the read so the battery broadcast knows this screen asked for it.
            isStartCheckBattery = true;
            mBatterHandler.readBattery();
        }
    }

    /**
     * Starts the transfer. The image at mUritempFile is converted to device bytes, rejected if
     * longer than dataCanSendLength, hashed with CRC16, and then announced to the watch through
     * settingBigTranBaseInfoCustom. The watch answers with a battery_big_data_tarn broadcast of
     * cmdType 1.
     */
    private void intoSendUi() {
        // The global flag is raised before the conversion so other parts of the app see an upload
        // in progress from this point.
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        //第一步
        final UIDataCustom uiDataCustom = new UIDataCustom();
        //设置接受地址
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        // Only the receive address and, after conversion, the file length are set on the request
        // object.
        final PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                // The conversion runs in doBackground; its byte array is handed to onDo.
                byte[] uiBytes = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUritempFile, mWathchui);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return uiBytes;
            }

            @Override
            public void onDo(byte[] datas) {
                //赋值后续发送
                fileLength = datas.length;
                Logger.t(TAG).i("dataCanSendLength:" + dataCanSendLength);
                Logger.t(TAG).i("sendByte:" + fileLength);
                // Example: with a limit of 100000 and 120000 converted bytes, the upload stops
                // here, the flag is cleared and the popup is reset to 0. No CRC is stored in that
                // case.
                if(fileLength>dataCanSendLength){
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    if (mUiProgressPopupWindow != null) {
                        mUiProgressPopupWindow.dismiss();
                        mUiProgressPopupWindow.updateProgress(0);
                    }
                    return;
                }
                // The device later echoes a 16-bit CRC. Both the 03 reply and the cmdType 3 reply
                // are compared with this value.
                crcSum = AlarmCrcUtil.getAlarmCrc16(datas);
                // The CRC is persisted once the image fits, before the device confirms it.
                // It is the value later compared with both checksum replies.
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                Logger.t(TAG).i("chekSum:" + crcSum);
                // Persisted so the 05 callback still has a length when fileLength is 0.
                SpUtil.saveInt(mContext, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                // The next step happens in the receiver when the watch replies with cmdType 1.
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });
    }

    /**
     * Reads a connection flag that other code writes to preferences; this screen never sets it.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Low-battery flag kept in preferences; it is checked after the battery read finishes.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Decodes mUritempFile through the content resolver. When no file was found or decoding fails,
     * the dialog is shown for a non-zero CRC, because the watch then shows a custom image this
     * phone no longer has.
     */
    private void updateWatchType(long crc) {
        Bitmap bitmap = null;
        if (mUritempFile != null) {
            try (InputStream in = mContext.getContentResolver().openInputStream(mUritempFile)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        mRelayoutRound.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            mImgSelectRound.setImageBitmap(bitmap);
        } else {
            // A CRC of 0 means the device holds no custom image, so nothing is missing.
            if (crc != 0L) {
                UnfindCrcImgDialog.show();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the user must pick one of its two
     * buttons. Cancel only shows the default background locally and leaves the watch as it is.
     */
    private void initUnfindCrcImg() {
        UnfindCrcImgDialog = new AlertDialog.Builder(EditWatchUiZK_466RoundActivity.this)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrNotDefaultUI)
                .setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mImgSelectRound.setImageResource(R.drawable.kdialround_edit_bg_default480_apple);
                    }
                })
                .setPositiveButton(ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        //就设置为默认crc
                        crcSum = 0;
                        // Confirm resets the CRC and sends the current layout with the default
                        // background to the watch.
                        setWatchConfigDefault();
                    }
                }).create();
    }

    /**
     * Linear search from app color to watch color by exact int equality over the paired resource
     * arrays. Example: if mUiColor equals the third app color, the third watch color is returned.
     * If no entry matches, for example while mUiColor is still 0, it returns -1.
     */
    private int getWathcColor(int appColor) {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            int appcolor = appWatchColor.getAppColor();
            int watchColor = appWatchColor.getWatchColor();
            if (appcolor == appColor) {
                return watchColor;
            }
        }
        return -1;
    }


    /**
     * Reverse lookup used when reading the device color. Only the red, green and blue bytes are
     * compared, so any alpha byte is ignored. Example: 0x00FF8000 splits into FF, 80, 00 and
     * matches a list entry 0xFFFF8000. With no match it falls back to the first app color, so the
     * list must not be empty.
     */
    private int getAppColor(int watchColor) {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        byte watchColor_R = (byte) (watchColor >> 16 & 0xff);
        byte watchColor_G = (byte) (watchColor >> 8 & 0xff);
        byte watchColor_B = (byte) (watchColor >> 0 & 0xff);
        byte[] reBytes = new byte[3];
        reBytes[0] = watchColor_R;
        reBytes[1] = watchColor_G;
        reBytes[2] = watchColor_B;
        Logger.t(TAG).i("watchColor=" + watchColor + ",watchColor_R:" + ConvertHelper.byte2HexForShow(reBytes));
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            int appcolor = appWatchColor.getAppColor();
            int watchColorList = appWatchColor.getWatchColor();

            byte watchColor_list_R = (byte) (watchColorList >> 16 & 0xff);
            byte watchColor_list_G = (byte) (watchColorList >> 8 & 0xff);
            byte watchColor_list_B = (byte) (watchColorList >> 0 & 0xff);
            byte[] reBytes_list = new byte[3];
            reBytes_list[0] = watchColor_list_R;
            reBytes_list[1] = watchColor_list_G;
            reBytes_list[2] = watchColor_list_B;
            if (watchColor_list_R == watchColor_R && watchColor_list_G == watchColor_G && watchColor_list_B == watchColor_B) {
                Logger.t(TAG).i("watchColor_list:" + watchColorList + ",watchColor_list_R:" + ConvertHelper.byte2HexForShow(reBytes_list));
                return appcolor;
            }
        }
        return appWatchColorList.get(0).getAppColor();
    }

    public List<AppWatchColor> getWatchListList() {
        return getRoundColorList();
    }


    /**
     * Pairs the app and watch color arrays by index and stops at the shorter one, so an extra
     * entry in either array is ignored. A color that cannot be read becomes 0. Every call builds
     * new, unselected AppWatchColor objects.
     */
    private List<AppWatchColor> getRoundColorList() {
        TypedArray appArray = getResources().obtainTypedArray(R.array.list_color_round_app);
        TypedArray watchArray = getResources().obtainTypedArray(R.array.list_color_round_watch);
        //获取其长度（资源个数）
        int sizeApp = appArray.length();
        int sizeWatch = watchArray.length();
        int size = sizeApp;
        if (sizeWatch < sizeApp) {
            size = sizeWatch;
        }
        //声明一个数组
        List<AppWatchColor> watchColorList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            int app = appArray.getColor(i, 0);
            int watch = watchArray.getColor(i, 0);
            AppWatchColor appWatchColor = new AppWatchColor(app, watch, false);
            watchColorList.add(appWatchColor);
        }
        //回收（一般的TypedArray用完后都要进行回收）
        appArray.recycle();
        // Both arrays must be recycled after reading, and only after the loop has finished using
        // them.
        watchArray.recycle();
        return watchColorList;
    }


    /**
     * 初始化色彩布局
     */
    private void initGridView() {
        // Appends the fresh entries to the member list that backs the adapter.
        List<AppWatchColor> appWatchColorList = getWatchListList();
        Logger.t(TAG).i("initGridView appWatchColorList:" + appWatchColorList.size());
        for (int i = 0; i < appWatchColorList.size(); i++) {
            mAppWatchColorList.add(appWatchColorList.get(i));
        }

        // Marks every entry equal to mUiColor as selected; if several match, select ends up at the
        // last one.
        int select = 0;
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == mUiColor) {
                appWatchColor.setSelect(true);
                select = i;
            }
        }
        int size = mAppWatchColorList.size();

        Logger.t(TAG).i("initGridView:" + size);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Example: 10 colors at density 3.0 give a 1920 px wide grid with 192 px columns. A fixed
        // width with NO_STRETCH and one column per color lays all swatches out in one row that the
        // HorizontalScrollView can scroll.
        int gridviewWidth = (int) (size * 64 * density);
        int itemWidth = (int) (64 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params); // 重点
        mGridView.setColumnWidth(itemWidth); // 重点
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size); // 重点


        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();
        //滚动
        int move = 0;
        // Scroll offset to bring the selection into view. Example: select 9 gives move 3 and x = 3
        // * itemWidth; indexes up to 6 give 0.
        if (select > 6) {
            move = (select - 6);
        }
        int x = move * itemWidth;
        Logger.t(TAG).i("move:" + move);
        Logger.t(TAG).i("x:" + x);
    }


    /**
     * Opens the take/pick/cancel popup at the bottom; this activity is passed as its click
     * listener.
     */
    @OnClick(R.id.select_relative)
    public void select_relative() {
        menuWindow = new SelectPicPopupWindow(mContext, this);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Keeps exactly one color selected. The new color is only previewed; it reaches the watch at
     * the next save.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (position == i) {
                appWatchColor.setSelect(true);
            } else {
                appWatchColor.setSelect(false);
            }
        }
        AppWatchColor appWatchColor = mAppWatchColorList.get(position);
        mUiColor = appWatchColor.getAppColor();
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        uiColorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        // Ids from both popups share this switch: take and pick first close the photo menu and
        // then request permission.
        switch (view.getId()) {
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
            // Sent by the progress popup when the user closes it after a transfer; the global flag
            // and the bar are reset so the next upload starts at 0.
            case R.id.ui_send_finish:
                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
            default:
                break;
        }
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
     * The granted callback chooses between the PictureSelectorManager flow, which crops and
     * returns a bitmap and Uri, and the system camera followed by the crop in onActivityResult.
     * onRequestPermissionsResult repeats the same branch for RC_CAMERA.
     */
    private void requestPermissionCamera() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        String permission = Manifest.permission.CAMERA;
        permissionRequestUtil.requestSinglePermission(this, permission,
                R.drawable.permission_icon_camera,
                mStrPermissionCamera,
                mStrPermissionContentCamera,
                mRecommandStr,
                mKnowStr,
                true, RC_CAMERA, new OnAllPermissionsGranted() {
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
     * Below API 33 (TIRAMISU) the storage write permission is requested; from API 33 on, the image
     * read permission is requested instead.
     */
    private void requestPermissionStroage() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();

        String permission;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        } else {
            permission = Manifest.permission.READ_MEDIA_IMAGES;
        }
        permissionRequestUtil.requestSinglePermission(this, permission,
                R.drawable.permission_icon_storage,
                mStrPermissionStorage,
                mStrPermissionContentStorage,
                mRecommandStr,
                mKnowStr,
                true, RC_STROAGE, new OnAllPermissionsGranted() {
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

    private void takePhoto() {
        // The WF_ZK_466ROUND config is handed to the selector for the shot and its crop.
        PictureSelectorManager.getInstance().
                photograph(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_466ROUND, new PictureSelectorManager.OnPictureSelectAndCropListener() {
                    @Override
                    public void onCropSuccess(LocalMedia result, String timeStr, String originalPath, Bitmap bitmap, Uri uri) {
                        // These two flags make the next save send the image instead of only the
                        // settings.
                        isDefaultUI = false;
                        isChangeHead = true;
                        mSystemTimeSimple = timeStr;
                        mImgSelectRound.setImageBitmap(bitmap);
                        // The cropped Uri becomes the transfer source used by intoSendUi and
                        // BigDataHandler.startUI.
                        mUritempFile = uri;
                        Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                        Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUritempFile.getPath());
                        //表盘名字，以设备地址作唯一标识
                        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
                        // Example: an address "AA:BB:CC" becomes "AA_BB_CC", and the part of
                        // originalPath equal to timeStr is replaced by "AA_BB_CC_zk_pic_dail.png".
                        // This per-device name is what loadLocalGalreBex and setDefaultImg look
                        // for.
                        mac = mac.replace(":","_");
                        newSavePicPath = originalPath.replace(timeStr, mac + "_zk_pic_dail.png");
                        Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                        // The path is persisted at once so the 03 success branch can still find it
                        // if newSavePicPath is empty then.
                        SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                        // The copy runs on the pool, so the renamed file may appear after this
                        // callback has returned.
                        HBThreadPools.getInstance().execute(()->{
                            PngToBmpUtil.copyFile(new File(originalPath), new File(newSavePicPath));
                        });

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onCropFail() {
                    }
                });
    }

    private void selectAndCropPicture() {
        // Prepares a timestamped path and Uri; the crop callback replaces mUritempFile and
        // mSystemTimeSimple with the selector's own values.
        initFileUrl();
        PictureSelectorManager.getInstance().
                openPicture(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_466ROUND, new PictureSelectorManager.OnPictureSelectAndCropListener() {
                    @Override
                    public void onCropSuccess(LocalMedia result, String timeStr, String originalPath, Bitmap bitmap, Uri uri) {
                        // Same state changes as the camera flow, and croppedBitmap also keeps the
                        // returned bitmap.
                        isDefaultUI = false;
                        isChangeHead = true;
                        mSystemTimeSimple = timeStr;
                        mImgSelectRound.setImageBitmap(bitmap);
                        croppedBitmap = bitmap;
                        mUritempFile = uri;
                        Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                        Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUritempFile.getPath());
                        //表盘名字，以设备地址作唯一标识
                        String mac = SpUtil.getString(mContext, "ble_last_connect_address", "");
                        mac = mac.replace(":","_");
                        // The file is named by device address, as in takePhoto, so
                        // loadLocalGalreBex can filter by the connected device.
                        newSavePicPath = originalPath.replace(timeStr, mac + "_zk_pic_dail.png");
                        // Stored right away under "_LAST_ZK_PIC_PATH"; "PIC_DIAL_PATH" is written
                        // only later, by the receiver.
                        Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                        SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                        HBThreadPools.getInstance().execute(()->{
                            //从裁减好的图片路径 复制到新命名的地址
                            PngToBmpUtil.copyFile(new File(originalPath), new File(newSavePicPath));
                        });

                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onCropFail() {
                    }
                });
    }

    /**
     * Opens the system gallery for images; the result comes back in onActivityResult as
     * REQUESTCODE_PICK.
     */
    private void selectPicture() {
        // 从相册中去获取
        Intent pickIntent = new Intent(Intent.ACTION_PICK, null);
        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(pickIntent, REQUESTCODE_PICK);
    }

    /**
     * 权限处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, because each request asks for a single
        // permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult," + "MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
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
            default:
                break;
        }
    }

    /**
     * 直接打开系统照相机拍照
     */
    Uri mTakePhotoUri;

    /**
     * From API 30 (R) on, the camera writes to a MediaStore entry; below that it writes to a fixed
     * "avatarImage.jpg" in the public DCIM folder, so each new shot overwrites the last one.
     */
    private void startCamera() {
        Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
        File outImage;
        File outputImageFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        outImage = new File(outputImageFilePath, "avatarImage.jpg");
        // mTakePhotoUri must survive until onActivityResult, which hands it to the cropper.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(outImage);
        }
        // 获取照片输出Uri
        intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intentCamera, REQUESTCODE_TAKE);
    }

    private Uri getUritakephoto() {
        // The file name carries the current time in milliseconds, so each shot gets its own
        // MediaStore row.
        String fileName = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // The DATA column sets the file location in Pictures; insert returns the content Uri the
        // camera writes to.
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Output Uri returned by CropPhotoUtils.startPhotoZoom or set by startPhotoZoomXiaoMI;
     * setImageToHeadView reads the crop from it on API 30 and above.
     */
    Uri mCropUri;
    /**
     * The image that will be uploaded. It is set by getDefalut from the CRC match, by initFileUrl,
     * by both crop callbacks and by startPhotoZoomXiaoMI.
     */
    Uri mUritempFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // 如果是直接从相册获取
            case REQUESTCODE_PICK:
                // A gallery result with no data returns here, before super.onActivityResult is
                // reached.
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    initFileUrl();
                    // Starts a 466x466 crop of the picked image with its output going to the path
                    // initFileUrl just built; the returned Uri is kept for reading the result.
                    mCropUri = CropPhotoUtils.startPhotoZoom(EditWatchUiZK_466RoundActivity.this, uri, 466, 466, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:
                // The camera result is used only on RESULT_OK, because the photo is read from
                // mTakePhotoUri and not from the intent.
                if (resultCode == Activity.RESULT_OK) {
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(EditWatchUiZK_466RoundActivity.this, mTakePhotoUri, 466, 466, mCropUriFilePath);
                }
                break;
            // The crop result is decoded, framed and written back in setImageToHeadView.
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 初始化文件路径
     */
    private void initFileUrl() {
        // Rebuilt if the field is null, since the folder path may be needed before initData has
        // set it.
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }
        File filePath = new File(mFilePathUiSelect);
        // mkdir creates only the last folder level.
        if (!filePath.exists()) {
            filePath.mkdir();

        }

        // A fresh timestamp name with ".png" is used for the crop output. changeFileName later
        // finds the file by this same name.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mSystemTimeSimple += ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        // A "file:" Uri over the crop path; writeImgToUri relies on it being a file Uri, because
        // it uses getPath.
        mUritempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * 设置照片
     */
    private void setImageToHeadView(Intent intent) {
        // The crop result is read from different places by API level. Below API 30 it comes from
        // the file at mUritempFile, and from API 30 on from the MediaStore crop at mCropUri. It is
        // then framed, shown, and written back as PNG to mUritempFile, which is the file the
        // upload reads.
        if (intent != null) {
            try {
                isDefaultUI = false;
                Bitmap bitmap = null;
                isChangeHead = true;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    try (InputStream in = mContext.getContentResolver().openInputStream(mUritempFile)) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                // A failed decode shows a toast and leaves the preview as it was.
                if (bitmap == null) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The framed 466x466 bitmap replaces the raw crop both in the preview and in the
                // file to be uploaded.
                Bitmap watchImg = getRoundBmp(mContext, bitmap);
                mImgSelectRound.setImageBitmap(watchImg);
                try {
                    // A write failure is only logged; the preview still shows the new image.
                    writeImgToUri(mUritempFile, watchImg);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("onActivityResult: " + "-------------intent为null------------");
        }
    }

    private void writeImgToUri(Uri uri, Bitmap watchImg) throws IOException {
        // Needs a file Uri, since the path is opened directly with FileOutputStream.
        File f = new File(uri.getPath());
        OutputStream os = new FileOutputStream(f);
        // PNG is lossless, so the quality value 90 is ignored by the compressor.
        watchImg.compress(Bitmap.CompressFormat.PNG, 90, os);
        os.flush();
        os.close();
    }

    /**
     * 用来处理圆圈图片的,看具体情况需不需要使用
     */
    public Bitmap getRoundBmp(Context mContext, Bitmap oriBtm) {
        // The frame resource is scaled to 466x466 and its bitmap config is used for the output
        // canvas.
        Bitmap photo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.dial360_edit_bg_black_circle_frame);
        Bitmap dstoutbmp = Bitmap.createScaledBitmap(photo, 466, 466, true);
        // Example: a 1080x720 photo is stretched to 466x466 without keeping its aspect ratio.
        Bitmap phbitmap = Bitmap.createBitmap(466, 466, dstoutbmp.getConfig());
        //把原始的图片变换成466*466的大小
        Bitmap srcbitmap = Bitmap.createScaledBitmap(oriBtm, 466, 466, true);
        Canvas canvas = new Canvas(phbitmap);
        // The photo is drawn first and the frame on top of it, so the frame covers the photo where
        // the two overlap.
        canvas.drawBitmap(srcbitmap, 0, 0, null);
        canvas.drawBitmap(dstoutbmp, 0, 0, null);
        return phbitmap;
    }


    /**
     * 裁剪照片
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        // System crop intent that asks for a square 466x466 PNG. The result arrives as
        // REQUESTCODE_CUTTING_WAY_2_XIAOMI.
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KITKAT on, the Uri is resolved to an absolute path; requireNonNull throws if
        // PickPhotoUtil cannot resolve it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String absoluteImagePath = PickPhotoUtil.getPath(mContext, uri);
            Objects.requireNonNull(absoluteImagePath);
            intent.setDataAndType(Uri.fromFile(new File(absoluteImagePath)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 466);//裁剪区域的宽
        intent.putExtra("outputY", 466);//裁剪区域的高
        intent.putExtra("return-DATA", false);//是否返回uri
        String editTitleFile = mFilePathUiSelect;
        File editFile = new File(editTitleFile);
        if (!editFile.exists()) {
            editFile.mkdir();
        }
        // Unlike initFileUrl, ".png" is not part of mSystemTimeSimple here and is added only to
        // the output Uri.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUritempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUritempFile);

        //Android 11及以上改用MediaStore生成的Uri作为输出
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 on, the MediaStore Uri replaces the file Uri as EXTRA_OUTPUT, which is
            // why setImageToHeadView reads through mCropUri on those versions.
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        // Lets the crop activity read the source and write the output Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    /**
     * Same pattern as getUritakephoto, with a PNG type and a "crop_" prefix.
     */
    private Uri getUriCrop() {
        String fileName = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File cropImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, cropImageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * Open state of the three wheel panels; each click handler toggles its own flag.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    /**
     * Toggles the time position panel. Opening it first moves the wheel to the label of the
     * current mUIGravity, so the wheel matches the preview.
     */
    @OnClick(R.id.lay_time_positin)
    public void timePosition() {
        if (isOpenTimePosition) {
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            isOpenTimePosition = true;
            String positionStr = getStrType(mUIGravity);
            mLooperviewTimePosition.setSelected(positionStr);
            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }

    }


    /**
     * The wheel holds three entries, does not wrap, and starts on the "up" label. Each selection
     * updates the label, mUIGravity and the preview, but nothing is sent to the watch.
     */
    private void initLooperTimePosition() {
        mLooperviewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> dataList = getTimePosition();
        mLooperviewTimePosition.setData(dataList);
        String defStr = mStrUp;
        mLooperviewTimePosition.setNotLoop();
        mLooperviewTimePosition.setSelected(defStr);
        mLooperviewTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String data) {
                mUiTimePositionStr = data;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
                mUIGravity = getUIGravity(data);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * Order on the wheel: up, center, down. getUIGravity maps each label back.
     */
    private List<String> getTimePosition() {
        List<String> mData = new ArrayList<>();
        mData.add(mStrUp);
        mData.add(mStrCenter);
        mData.add(mStrDown);
        return mData;
    }

    /**
     * Compares localized labels, so the three strings must differ; any other text falls back to
     * CENTER_CENTER.
     */
    private UIGravity getUIGravity(String mainHand) {
        if (mainHand.equals(mStrUp)) {
            return UIGravity.CENTER_TOP;
        }
        if (mainHand.equals(mStrCenter)) {
            return UIGravity.CENTER_CENTER;
        }
        if (mainHand.equals(mStrDown)) {
            return UIGravity.CENTER_BOTTOM;
        }
        return UIGravity.CENTER_CENTER;
    }

    /**
     * 上面的时间
     */
    @OnClick(R.id.lay_time_up)
    public void timeUp() {
        // Same toggle as timePosition; on open the wheel is moved to the label of mTypeUpTime.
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
     * Shares the item list with the lower wheel; a selection is mapped back to a UIType by its
     * label text.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> dataList = getTimeUpDownData();
        mLooperviewTimeUp.setData(dataList);
        String defStr = mStrBleBattery;
        mLooperviewTimeUp.setSelected(defStr);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String data) {
                mUiUpStr = data;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
                mTypeUpTime = getTypeFromStr(mUiUpStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * 下方时间
     */
    @OnClick(R.id.lay_time_down)
    public void timeDown() {
        // Same toggle for the lower item; on open the wheel is moved to the label of
        // mTypeDownTime.
        if (isOpenTimeDown) {
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            isOpenTimeDown = true;
            String str = getStrType(mTypeDownTime);
            mLooperviewTimeDown.setSelected(str);
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }
    }

    /**
     * Mirrors initLooperTimeUp for the item below the time and writes mTypeDownTime.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> dataList = getTimeUpDownData();
        mLooperviewTimeDown.setData(dataList);
        String defStr = mStrBleBattery;
        mLooperviewTimeDown.setSelected(defStr);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String data) {
                mUiDownStr = data;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                mTypeDownTime = getTypeFromStr(mUiDownStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * Eight choices. The "close" label maps to UIType.NONE in getTypeFromStr, which hides that
     * slot in the preview.
     */
    private List<String> getTimeUpDownData() {
        List<String> mData = new ArrayList<>();
        //时间上方、下方可选的功能项
        mData.add(mStrClose);
        mData.add(mStrStyle1);
        mData.add(mStrStyle2);
        mData.add(mStrStep);
        mData.add(mStrSleep);
        mData.add(mStrHeart);
        mData.add(mStrKcal);
        mData.add(mStrDistance);
        return mData;
    }


    /**
     * Shows only the layout for the chosen gravity and refreshes its three image views; the two
     * hidden layouts keep whatever they showed before.
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        switch (uiGravity) {
            case CENTER_TOP:
                mTimePositionlayoutTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgTop1, mImgTop2, mImgTop3);
                break;
            case CENTER_CENTER:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.VISIBLE);
                mTimePositionlayoutButtom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgCenter1, mImgCenter2, mImgCenter3);
                break;
            case CENTER_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutButtom.setVisibility(View.VISIBLE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgButtom1, mImgButtom2, mImgButtom3);
                break;
            default:
                break;
        }
    }

    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView up, ImageView center, ImageView down) {
        // Icons are set before tinting, because setColor tints the drawable the ImageView holds at
        // that moment.
        setTypeView(up, center, down, uiTypeUp, uiTypeDown);
        setColor(up, center, down, color);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(up, center, down, uiTypeUp, uiTypeDown);
            setColor(up, center, down, color);
        }
    }

    private void setColor(ImageView up, ImageView center, ImageView down, int color) {
        setColor(up, color);
        setColor(center, color);
        setColor(down, color);
    }

    /**
     * Tints the drawable the view currently shows, so this must run after setImageResource.
     */
    private void setColor(ImageView image, int color) {
        Drawable drawable = image.getDrawable();
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(drawable, color);
    }

    private void setTypeView(ImageView up, ImageView center, ImageView down, UIType typeUp, UIType typeDown) {
        // NONE makes a slot INVISIBLE rather than GONE, so it keeps its space and the time image
        // stays in place. The center slot always shows the time.
        up.setVisibility(getVisable(typeUp));
        center.setVisibility(View.VISIBLE);
        down.setVisibility(getVisable(typeDown));
        // For NONE the icon is left unchanged, since the slot is invisible anyway.
        if (typeUp != UIType.NONE) {
            int image = getImg(typeUp);
            Logger.t(TAG).i(typeUp + ",uiTypeUp img:" + image);
            up.setImageResource(image);
        }

        center.setImageResource(R.drawable.dial360_edit_function_time);

        if (typeDown != UIType.NONE) {
            int image = getImg(typeDown);
            Logger.t(TAG).i(typeDown + ",uiTypeDown img:" + image);
            down.setImageResource(image);
        }
    }

    /**
     * All three gravities share one icon table, so the position only matters through the outer
     * switch. NONE or an unknown type returns 0.
     */
    private int getImg(UIType uiTypeUp) {
        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (uiTypeUp) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.dial360_edit_function_bt_ba;
                    case DATE_STYLE_1:
                        return R.drawable.dial360_edit_function_date_week;
                    case DATE_STYLE_2:
                        return R.drawable.dial360_edit_function_week_date;
                    case STEP:
                        return R.drawable.dial360_edit_function_step;
                    case SLEEP:
                        return R.drawable.dial360_edit_function_sleep;
                    case KCAL:
                        return R.drawable.dial360_edit_function_calorie;
                    case HEART:
                        return R.drawable.dial360_edit_function_hr;
                    case DISTANCE:
                        return R.drawable.dial360_edit_function_distance;
                    default:
                        return 0;
                }
            default:
        }
        return 0;
    }

    /**
     * Only NONE hides a slot.
     */
    private int getVisable(UIType uiTypeUp) {
        if (uiTypeUp == UIType.NONE) {
            return View.INVISIBLE;
        }
        return View.VISIBLE;
    }

    /**
     * Label for a gravity; any value outside the three cases gives an empty string.
     */
    private String getStrType(UIGravity gravitySave) {
        String str = "";
        switch (gravitySave) {
            case CENTER_TOP:
                str = mStrUp;
                break;
            case CENTER_CENTER:
                str = mStrCenter;
                break;
            case CENTER_BOTTOM:
                str = mStrDown;
                break;
            default:
        }
        return str;
    }

    /**
     * Label for an item type. NONE and any unlisted type both show the "close" label.
     */
    private String getStrType(UIType uiTypeSave) {
        String str = "";
        if (uiTypeSave == UIType.BLUETOOTH_BATTERY) {
            str = mStrBleBattery;
        } else if (uiTypeSave == UIType.DATE_STYLE_1) {
            str = mStrStyle1;
        } else if (uiTypeSave == UIType.DATE_STYLE_2) {
            str = mStrStyle2;
        } else if (uiTypeSave == UIType.STEP) {
            str = mStrStep;
        } else if (uiTypeSave == UIType.SLEEP) {
            str = mStrSleep;
        } else if (uiTypeSave == UIType.KCAL) {
            str = mStrKcal;
        } else if (uiTypeSave == UIType.HEART) {
            str = mStrHeart;
        } else if (uiTypeSave == UIType.DISTANCE) {
            str = mStrDistance;
        } else if (uiTypeSave == UIType.NONE) {
            str = mStrClose;
        } else {
            str = mStrClose;
        }
        return str;
    }

    /**
     * Reverse of getStrType by exact string match; unknown text and the "close" label both give
     * NONE.
     */
    private UIType getTypeFromStr(String mUiStr) {
        if (mUiStr.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        }
        if (mUiStr.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        }
        if (mUiStr.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        }
        if (mUiStr.equals(mStrStep)) {
            return UIType.STEP;
        }
        if (mUiStr.equals(mStrSleep)) {
            return UIType.SLEEP;
        }
        if (mUiStr.equals(mStrKcal)) {
            return UIType.KCAL;
        }
        if (mUiStr.equals(mStrHeart)) {
            return UIType.HEART;
        }
        if (mUiStr.equals(mStrDistance)) {
            return UIType.DISTANCE;
        }
        if (mUiStr.equals(mStrClose)) {
            return UIType.NONE;
        }
        return UIType.NONE;
    }


    /**
     * The device color goes through the same RGB table as getAppColor, with the first app color as
     * the fallback.
     */
    private int getColorFormDevice(int color888) {
        return getAppColor(color888);
    }

    /**
     * Any other code, such as 0 or 4, leaves the default CENTER_CENTER.
     */
    private UIGravity getTimePositionFromDevice(int timePosition) {
        UIGravity uiGravity = UIGravity.CENTER_CENTER;
        //1:顶部,//2:中部,//3:底部
        switch (timePosition) {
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
     * Device item codes: 0 none, 1 and 2 the date styles, 3 step, 4 sleep, 5 heart, 6 kcal, 7
     * distance, 8 Bluetooth battery. Example: 5 gives HEART, and any code above 8 gives NONE.
     */
    private UIType getTypeFormDevice(int i) {
        UIType uiType = UIType.NONE;
        switch (i) {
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
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        // The popup is nulled only when it was showing. The receiver is unregistered so later
        // transfer broadcasts do not touch this destroyed screen.
        if (mUiProgressPopupWindow != null && mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        unregisterBroadcaseter();
    }

    /**
     * CRC of the last file renamed by changeFileName; a repeated success reply with the same CRC
     * does not rename a second time.
     */
    int lastBackCrc = 0;

    /**
     * Drives the whole upload. The steps are: battery level read, enter upload mode (cmdType 1),
     * clear flash (05), send content, data sent (02), checksum reply (03), then device result
     * (cmdType 3). Every branch that ends the flow must reset ZalteViaApplication.isUpdatingUI and
     * isStartCheckBattery.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        // LocalBroadcastManager delivers to this receiver on the main thread, so each case may
        // touch views directly.
        @Override
        public void onReceive(Context context, Intent intent) {
            // 获取Action
            String action = intent.getAction();
            switch (action) {
                case "big_data_content_progress":
                    // Example: block 37 of 50 gives 3700 / 50 = 74%. Integer division rounds down,
                    // so 100% is reached only when current equals all.
                    int current = intent.getIntExtra("current_block", 0);
                    int all = intent.getIntExtra("all_block", 0);
                    int progress = (current * 100) / all;
                    String bigtranProgress = "进度:" + current + "/" + all + "," + progress + "%";
                    // The popup is recreated if it was nulled, so progress still has somewhere to
                    // show.
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_466RoundActivity.this);
                    }
                    // Showing is posted 100 ms later and skipped while the activity is finishing
                    // or the popup is already up; the progress value below is applied immediately.
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) { //Activity正在结束时不弹出窗口
                        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100L);
                    }

                    mUiProgressPopupWindow.updateProgress(progress);
                    // The global flag stays up until the last block and drops at 100%.
                    if (progress == 100) {
                        ZalteViaApplication.isUpdatingUI = false;
                    } else {
                        ZalteViaApplication.isUpdatingUI = true;
                    }
                    Logger.t(TAG).i(bigtranProgress);

                    // After the last block the background is no longer the default, and the
                    // battery guard is released.
                    if (current == all) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;

                case "battery_big_data_tarn":

                    byte[] backByte = intent.getByteArrayExtra("ble_cmd");
                    String backcmd = ConvertHelper.byte2HexForShow(backByte);
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + backcmd);

                    // Byte 1 of the device reply carries the command type; only types 1 and 3 are
                    // handled here.
                    int cmdType = backByte[1];
                    //升级准备
                    if (cmdType == 1) {
                        // The reply must be parsed before isEnterUiModle is asked, because that
                        // query reads the state handleBigTranBaseInfo stores.
                        mBigDataHandler.handleBigTranBaseInfo(backByte);
                        boolean isEnter = mBigDataHandler.isEnterUiModle();

                        // Refusal path: both guards are cleared so the user can save again.
                        if (!isEnter) {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            // Byte 3 gives the refusal reason: 3 shows the low-battery text and
                            // closes the popup, 4 and any other value show the failure text and
                            // switch the popup to its blocked state.
                            if (backByte[3] == 3) {
                                //电量低，给出提醒
                                String lowBatteryRemind = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, lowBatteryRemind, Toast.LENGTH_SHORT).show();
                                //取消进度条
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (backByte[3] == 4) {
                                //提醒升级失败
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                //取消进度条
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                //提醒升级失败
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        } else {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            // Accepted: the photo path is stored here, before the checksum. A
                            // later 03 mismatch clears it again. startUI then sends mUritempFile
                            // with the watch type and flip flag.
                            ZalteViaApplication.isUpdatingUI = true;
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                            //开始升级
                            mBigDataHandler.startUI(mUritempFile, false, mWathchui, isNeedFlip);
                        }
                    } else if (cmdType == 3) {
                        //处理结果
                        ZalteViaApplication.isUpdatingUI = false;
                        // Final result: the flag drops first, then the reply is parsed.
                        mBigDataHandler.handleBigTranBaseInfo(backByte);
                        // The device CRC sits little-endian in bytes 17 and 18. Example: 0x34 and
                        // 0x12 give 0x1234 = 4660. The masks stop a byte such as 0x9A from being
                        // sign-extended into a negative int.
                        int backByte_17 = backByte[17] & 0xff;
                        int backByte_18 = (backByte[18] << 8) & 0xff00;
                        int backCrc = backByte_17 | backByte_18;
                        // On a mismatch the popup shows the failure and isChangeHead stays set, so
                        // the next save sends the image again.
                        Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        //升级失败
                        if (backCrc != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // The local image is renamed to "<name>_<crc>.png" so that getFileUri
                        // finds it from the device CRC the next time the screen opens.
                        if (isChangeHead) {
                            isChangeHead = false;
                            //与上次返回的crc相同时不再重命名
                            if (lastBackCrc != backCrc) {
                                changeFileName(backCrc);
                                lastBackCrc = backCrc;
                            }
                        }
                    }
                    break;
                case "update_ui_callback_05":
                    Logger.t(TAG).i("片外flash有回调-05");
                    // Falls back to the persisted length when this instance has not converted an
                    // image.
                    if (fileLength == 0){
                        fileLength = SpUtil.getInt(mContext, "_LAST_FILE_LENGTH", 0);
                    }
                    // Clears the device flash region at the receive address over the file length
                    // before content is sent.
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "UPDATE_UI_CALLBACK_01":
                    //清除结束回调
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_callback_02":
                    // Once all data has been sent, only the CRC computed in intoSendUi is sent for
                    // checking.
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    //只传送crc校验
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "UPDATE_UI_CALLBACK_03":
                    Logger.t(TAG).i("校验回调-03");
                    // The checksum reply holds the CRC little-endian in bytes 1 and 2, decoded the
                    // same way as in the cmdType 3 branch.
                    byte[] bytesBack04 = intent.getByteArrayExtra("ble_cmd");
                    int byteback04_1 = bytesBack04[1] & 0xff;
                    int byteback04_2 = (bytesBack04[2] << 8) & 0xff00;
                    int cmdChekBack = byteback04_1 | byteback04_2;
                    Logger.t(TAG).e("crc校验:返回crc =" + cmdChekBack + " ， 本地crc = " + crcSum);
                    if (cmdChekBack == crcSum) {//校验成功
                        // Success: the battery guard is released and the photo path is stored,
                        // taken from the field or else from "_LAST_ZK_PIC_PATH".
                        isStartCheckBattery = false;
                        //保存当前的照片表盘路径
                        if (TextUtils.isEmpty(newSavePicPath)){
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }
                        if (TextUtils.isEmpty(newSavePicPath)){
                            showDebugMsg("照片表盘的路径为null");
                        }else {
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }

                        // The layout settings are sent after the image is confirmed, and the popup
                        // then shows completion.
                        setWatchConfig();
                        mUiProgressPopupWindow.transferComplete();
                    } else {//校验失败
                        // Clearing the stored path makes loadLocalGalreBex stop showing a photo the
                        // watch did not accept.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        //取消进度条
                        mUiProgressPopupWindow.updateSendBlock();
                        //提醒升级失败
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // A disconnect marks the popup if it is open, clears both guards and closes the
                // screen.
                case "bbc_disconnected_device_success":
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    finish();
                    break;
                // Content timeout: the popup switches to its blocked state and the battery guard
                // is released.
                case "update_ui_send_block":
                    // 内容传送超时，要回调取消
                    Logger.t(TAG).i("内容传送超时中断");
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    // Sends the end-of-data command that completes the content step.
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                // Ignored unless this screen asked for the level. A low-battery flag stops the
                // upload with a reminder; otherwise intoSendUi starts the transfer.
                case "battery_update_level":
                    Logger.t(TAG).i("获取电量");
                    if (!isStartCheckBattery) {
                        return;
                    }
                    // Cleared before branching, so a second level broadcast cannot start a second
                    // transfer.
                    isStartCheckBattery = false;
                    //电量低的情况
                    if (isLowBattery()) {
                        ZalteViaApplication.isUpdatingUI = false;
                        String lowBatteryRemind = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, lowBatteryRemind, Toast.LENGTH_SHORT).show();
                    } else {
                        //开始升级UI
                        intoSendUi();
                    }
                    break;
                // A reconnect while the battery read is pending closes and resets the progress
                // popup and tells the user the reconnect worked.
                case "bbc_connecting_device_success":
                    if (!isStartCheckBattery) {
                        return;
                    }
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * LocalBroadcastManager keeps these actions inside the app process; registration happens in
     * initData and removal in onDestroy.
     */
    private void registerBroadcaseter() {
        // 动态注册广播接受者
        //1、获取广播管理者对象
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        //2、注册
        localBroadcastManager.registerReceiver(mCountDownBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        // Each action here must match a case in the receiver exactly, including case, since the
        // names mix "update_ui_callback_05" with "UPDATE_UI_CALLBACK_01".
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("battery_big_data_tarn");//告知设备升级状态如开始升级，传送中，传送结束的情况
        intentFilter.addAction("big_data_content_progress");//传送进度
        //清除表盘flash数据
        intentFilter.addAction("update_ui_callback_05");//清除flash有回调
        intentFilter.addAction("UPDATE_UI_CALLBACK_01");//擦除结束
        intentFilter.addAction("update_ui_data_send_finish");//表盘文件传送结束
        intentFilter.addAction("update_ui_callback_02");//发送结束
        intentFilter.addAction("UPDATE_UI_CALLBACK_03");//校验回调
        intentFilter.addAction("update_ui_send_block");//超时没有回调
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("battery_update_level");
        return intentFilter;
    }

    // 取消注册广播接收者
    public void unregisterBroadcaseter() {
        // Must use the same receiver instance that registerBroadcaseter registered.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        localBroadcastManager.unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Keeps the current position, items and color and only switches the background to the default.
     */
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();
    }

    private void setWatchConfig() {
        // An app color with no pair in the table is sent as -1.
        int colorWatch = getWathcColor(mUiColor);
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, colorWatch);
    }

    /**
     * Renames the first file in the selection folder whose name contains mSystemTimeSimple to
     * mSystemTimeSimple + "_" + |crc| + ".png". Example: "N.png" with crc 4660 becomes
     * "N.png_4660.png", while a timeStr "N" from the crop callbacks gives "N_4660.png". Only the
     * first match is renamed.
     */
    private void changeFileName(long chekSum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);
        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String getName = files[i].getName();
                if (getName == null) {
                    continue;
                }
                Logger.t(TAG).i("getName:" + getName);
                Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                // Matching uses contains, so any file whose name includes the timestamp qualifies.
                if (getName.contains(mSystemTimeSimple)) {
                    String rename = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                    Logger.t(TAG).i("rename:" + rename);
                    // The parent path is taken by removing the file name from the absolute path,
                    // and the new name is appended to it.
                    String parentOldName = files[i].getAbsolutePath().replace(files[i].getName(), "");
                    String path = parentOldName + rename;
                    files[i].renameTo(new File(path));
                    return;
                }
            }
        }
    }

    /**
     * Scans the selection folder for a file whose second "_" part equals "|crc|.png". Example: for
     * crc 4660, "N_4660.png" splits into "N" and "4660.png" and matches. A crc of 0 looks for
     * "0.png". The first match is returned as a file Uri; with no match the result is null.
     */
    private Uri getFileUri(long chekSum) {
        File file = new File(mFilePathUiSelect);
        File fileMax = null;
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String getName = files[i].getName();
                Logger.t(TAG).i("getName:" + getName);
                String[] allName = getName.split("_");
                String rename = Math.abs(chekSum) + ".png";
                // A name with no '_' has never been renamed with a CRC and is deleted during the
                // scan. Files after the first match are not visited, so they are left alone.
                if (allName.length >= 2) {
                    if (allName[1].equals(rename)) {
                        fileMax = files[i];
                        break;
                    }
                } else {
                    Logger.t(TAG).i("delete getName:" + getName);
                    files[i].delete();
                }
            }
        }
        Uri fileUri = null;
        if (fileMax != null) {
            fileUri = Uri.fromFile(fileMax);
        }
        return fileUri;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the progress popup shows, back is consumed and the user is told an upload is
        // running; otherwise the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mUiProgressPopupWindow.isShowing()) {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            } else {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK");
                finish();
                return false;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
