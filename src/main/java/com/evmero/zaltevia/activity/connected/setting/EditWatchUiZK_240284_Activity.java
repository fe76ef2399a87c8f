/*
 * Lets the user edit a custom photo watch face and send it to the connected watch. The editable
 * parts are a clock corner, an element above and below the clock, a text tint picked from a colour
 * grid, and an optional background photo cropped to 240x284. initData reads the face's current
 * settings from the JSON stored under "ui_coustom_baseinfo", turns the device codes into enums and
 * draws a live preview through updateWatchUiView. On save, layout or colour changes alone are sent
 * at once through setWatchConfig. A new photo first triggers a battery read, after which the local
 * broadcast receiver runs the transfer as replies arrive: request transfer mode, stream the bytes,
 * clear, end, checksum, and compare the CRC. The transfer steps share crcSum, fileLength,
 * newSavePicPath, mUriTempFile, isChangeHead and isStartCheckBattery, plus the app-wide
 * ZalteViaApplication.isUpdatingUI flag that marks a running transfer.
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
import java.util.Locale;

/**
 * onItemClick serves the colour grid and onClick serves the photo menu and progress popup buttons;
 * both popups are built with this activity as their second argument.
 */
public class EditWatchUiZK_240284_Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "EditWatchUiZK_240284_Activity";

    View rootView;

    /**
     * Keeps the inflated root in rootView because every popup on this screen is shown with
     * showAtLocation anchored to it.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_240_280_zk, null);
        return rootView;
    }

    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;

    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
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

    private Context mContext = this;
    /**
     * True means the next setWatchConfig sends the built-in face and zeroes crcSum. It is set from
     * uiType 1, from the default button and from setWatchConfigDefault, and it is cleared by a
     * successful crop and by a finished block transfer.
     */
    boolean isDefaultUI = false;
    /**
     * Set to true in initData and passed unchanged to mBigDataHandler.startUI when the image is
     * sent.
     */
    boolean isNeedFlip = false;
    BatteryHandler mBatterHandler;
    UiProgressPopupWindow mUiProgressPopupWindow;

    /**
     * Request code of the system crop activity started by startPhotoZoomXiaoMI; onActivityResult
     * routes it to setImageToHeadView.
     */
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;

    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;//设备矩形框
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;//头部右边的文字

    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;

    /**
     * File URI of the cropped picture and the single source the transfer reads from: intoSendUi
     * converts it to bytes and startUI streams it. It is set by initFileUrl, startPhotoZoomXiaoMI
     * and both crop callbacks.
     */
    Uri mUriTempFile;// 剪切的图片文件

    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;

    //手表UI类型
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_240_284;

    //时钟UI位置
    UIGravity mUIGravity = UIGravity.CENTER_TOP;

    //第二界面的选择的内容初始化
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
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    String mStrStyle1;
    String mStrStyle2;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;

    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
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


    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;

    //左上
    @BindView(R.id.position_left_top_1)
    ImageView mImgLeftTop1;
    @BindView(R.id.position_left_top_2)
    ImageView mImgLeftTop2;
    @BindView(R.id.position_left_top_3)
    ImageView mImgLeftTop3;
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;

    //右上
    @BindView(R.id.position_right_top_1)
    ImageView mImgRightTop1;
    @BindView(R.id.position_right_top_2)
    ImageView mImgRightTop2;
    @BindView(R.id.position_right_top_3)
    ImageView mImgRightTop3;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;

    //左下
    @BindView(R.id.position_left_buttom_1)
    ImageView mImgLeftButtom1;
    @BindView(R.id.position_left_buttom_2)
    ImageView mImgLeftButtom2;
    @BindView(R.id.position_left_buttom_3)
    ImageView mImgLeftButtom3;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;

    //右下
    @BindView(R.id.position_right_buttom_1)
    ImageView mImgRightButtom1;
    @BindView(R.id.position_right_buttom_2)
    ImageView mImgRightButtom2;
    @BindView(R.id.position_right_buttom_3)
    ImageView mImgRightButtom3;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;

    /**
     * Both defaults are overwritten by initDefaultDailUI from the device codes before the preview
     * is first drawn.
     */
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;

    /**
     * These three labels mirror the wheel choices and are rewritten by updateAppUI and by each
     * wheel listener.
     */
    String mUiTimePositionStr = "";//根据TimeTypeUp类型显示
    String mUiUpStr = "";//根据Up类型显示
    String mUiDownStr = "";//根据Down的类型显示

    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;

    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;

    /**
     * App-side colour value used for the preview tint and grid selection; getWatchColor converts
     * it to the device value only when a config is sent.
     */
    int mUiColor = 0;

    BigDataHandler mBigDataHandler;

    String mFilePath = "";
    String mFilePathUiSelect;

    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;

    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;

    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;

    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;

    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;

    /**
     * Largest byte count the watch accepts for the picture; intoSendUi rejects a larger image
     * before anything is sent.
     */
    int dataCanSendLength = 0;
    /**
     * Address handed to the device in the transfer request and in the clear command sent on
     * "update_ui_callback_05".
     */
    int dataReceiveAddress = 0;

    @BindString(R.string.command_save)
    String mStrSave;

    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;

    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;

    @BindString(R.string.ai_ui_update)
    String mStringTitle;

    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;

    /**
     * True once a new photo has been cropped. It sends saveWatchImgAndPosition down the
     * battery-and-transfer path, and it is cleared after a matching readback CRC triggers the file
     * rename.
     */
    boolean isChangeHead = false;
    /**
     * Guards the save flow from the battery request until the transfer finishes or fails. The
     * battery and reconnect broadcasts are ignored while it is false, and a second save is refused
     * while it is true.
     */
    boolean isStartCheckBattery = false;


    /**
     * Order matters: mStrStyle1 and mStrStyle2 must exist before initDefaultDailUI, because the
     * wheel data and getStrType use them. The receiver is registered before any save can start.
     * The stored JSON is expected to be present, since its fields are read without a check.
     */
    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");
        // Restores the CRC of the last uploaded picture, so the readback CRC check in the receiver
        // can still be compared after this screen is reopened.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());
        // Clears any transfer flag left set by an earlier session of this screen.
        ZalteViaApplication.isUpdatingUI = false;
        // Keeps the display awake while this window is visible, so a long transfer is not
        // interrupted by screen timeout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(mContext);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        // The two date style labels are the base label plus a digit, for example "Style" gives
        // "Style1" and "Style2"; getTypeFromStr matches on these exact strings.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";

        // mFilePath is only assigned here; the crop and rename code work in mFilePathUiSelect
        // instead.
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();

        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();

        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);

        mBigDataHandler = new BigDataHandler(mContext);
        String ui_coustom_baseinfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(ui_coustom_baseinfo, UIDataCustom.class);
        // Replaces the field default of 3 with the type reported by the device.
        customUIType = uiDataCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + uiDataCustom.toString());
        isNeedFlip = true;
        registerBroadcaseter();
        initDefaultDailUI(uiDataCustom);
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);

    }

    /**
     * Hands the preview ImageView to BaseActivity, the same view that shows the cropped photo.
     */
    @Override
    public ImageView getDefaultDialBgView() {
        return mImgSelectRect;
    }

    /**
     * Only opens the progress popup; the actual save flow starts in saveWatchImgAndPosition.
     */
    @OnClick(R.id.save_config)
    public void saveConfig() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }


    /**
     * Text colours of the three panel headers: textSelectColor while a wheel panel is open,
     * textUnSelectColor when closed.
     */
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;

    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    /**
     * Runs after the base class updates isAppleStyle, then resets the preview to the matching
     * built-in background and drops any photo shown there.
     */
    @Override
    public void changeAppleStyleDial() {
        super.changeAppleStyleDial();
        mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.zdial_preview_bg_default1_284 : R.drawable.kdial_preview_bg_default1_280);
    }

    /**
     * Converts the device codes through the getXxxFromDevice mappers. For example timePosition 5
     * gives RIGHT_TOP, upTimeType 3 gives STEP and downTimeType 0 gives NONE. It then builds the
     * three wheels and draws the first preview. Only uiType 1 counts as the default face.
     */
    private void initDefaultDailUI(UIDataCustom uiDataCustom) {
        int uiType = uiDataCustom.getUiType();
        int timeType = uiDataCustom.getTimePosition();
        int timeTypeUp = uiDataCustom.getUpTimeType();
        int timeTypeDown = uiDataCustom.getDownTimeType();
        int color = uiDataCustom.getColor888();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();
        isDefaultUI = uiType == 1 ? true : false;
        mWatchUI = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
        mUIGravity = getTimePositionFromDevice(timeType);
        mTypeUpTime = getTypeFormDevice(timeTypeUp);
        mTypeDownTime = getTypeFormDevice(timeTypeDown);
        mUiColor = getColorFormDevice(color);//当前颜色
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        setDefault();
    }

    /**
     * The preview and background are drawn now, while the text labels and colour grid are filled
     * 150 ms later on the application's UI handler.
     */
    public void setDefault() {
        //默认走一遍
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);

        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        // 设置默认背景
        loadLocalGalreBex();
    }

    /**
     * Writes the three current choices into fixed-width labels that auto-size starting from 16,
     * then builds the colour grid, which needs mUiColor already loaded.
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


    @OnClick(R.id.default_ui)
    public void setDefaultImg() {
        isDefaultUI = true;
        mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.zdial_preview_bg_default1_284 : R.drawable.kdial_preview_bg_default1_280);
        if (!isConnected()) {
            return;
        }
        //恢复系统默认UI
        setWatchConfigDefault();

        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String connectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (defaultImg != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + defaultImg);
            if (defaultImg.contains(connectAddress)) {
                File deleteFile = new File(defaultImg);
                if (deleteFile.exists()) {
                    if (deleteFile.delete()) {
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }
        }
    }

    /**
     * Shows the stored photo only when its path belongs to the connected device and the file
     * exists. With no stored path it shows the built-in background. A path of another device
     * leaves the preview as it is.
     */
    private void loadLocalGalreBex() {
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String connectAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (! TextUtils.isEmpty(defaultImg)) {
            if (defaultImg.contains(connectAddress)) {
                File deleteFile = new File(defaultImg);
                if (deleteFile.exists()) {
                    mImgSelectRect.setImageBitmap(BitmapFactory.decodeFile(defaultImg));
                } else {
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
                }
            }
        } else {
            mImgSelectRect.setImageResource(isAppleStyle ? R.drawable.zdial_preview_bg_default1_284 : R.drawable.kdial_preview_bg_default1_280);
        }
    }

    // 修改了文字颜色，对应位置，元素类型 均认为有改动页面上的元素
    private boolean isChangedTextColor = false;
    /**
     * Each flag compares a new pick against the current value, so picking the value already in
     * place clears that flag rather than setting it.
     */
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;

    // 是否有修改元素
    public boolean hasChangedPicElement() {
        // True when any of text colour, clock corner, upper or lower element differs from the
        // value it replaced at its latest pick.
        return isChangedTextColor || isChangedTimePosition
                || isChangedTimeDownElement || isChangedTimeUpElement ;
    }

    /**
     * Clears all four element flags together, so hasChangedPicElement returns false until the next
     * differing pick.
     */
    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    Uri mCropUri;
    /**
     * Default type; initData overwrites it from the stored UIDataCustom.
     */
    int customUIType = 3;
    /**
     * Save has three outcomes. When disconnected it shows a toast and stops. The default face or a
     * layout-only change is sent straight away. A new photo first requests the battery level, and
     * the transfer continues in the receiver's "battery_update_level" branch.
     */
    @OnClick(R.id.save_watchimg_position)
    public void saveWatchImgAndPosition() {
        // Returns while a battery read or transfer is in progress, so a second tap cannot start a
        // parallel transfer.
        if (isStartCheckBattery) {
            ToastUtils.showDebug("正在读取电池");
            return; // 正在读取电量，避免重复触发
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
        // The default face carries no image, so the config alone restores it and the success toast
        // appears without waiting for the watch.
        if (isDefaultUI) {//恢复默认
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
        } else {
            if (!(isChangeHead)) {//仅更换UI位置和颜色
                setWatchConfig();
                Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            } else {
                //先读取设备电池电量
                isStartCheckBattery = true;
                // The reply arrives as "battery_update_level"; the receiver proceeds only while
                // isStartCheckBattery is still true and the low-battery preference is false.
                mBatterHandler.readBattery();
            }
        }
    }

    /**
     * Connection state comes from the shared preference written elsewhere, not from a live
     * Bluetooth query.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private boolean isLowBattery() {
        // Read after the battery reply; a true value stops the transfer with the two-part
        // low-battery message.
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }


    /**
     * Linear search of the rectangular palette; for example an app colour found at index 2 returns
     * that entry's watch colour. Returns -1 when mUiColor is not in the palette.
     */
    private int getWatchColor(int appColor) {
        List<AppWatchColor> watchListList = getWatchListList();
        for (int i = 0; i < watchListList.size(); i++) {
            AppWatchColor appWatchColor = watchListList.get(i);
            if (appWatchColor.getAppColor() == appColor)
                return appWatchColor.getWatchColor();
        }
        return -1;
    }

    public List<AppWatchColor> getWatchListList() {
        // Both the grid and getWatchColor use this list, so the selectable colours and the
        // sendable colours stay the same set.
        return WatchFaceElementUtils.getRectColorList();
    }

    //初始化颜色选择
    private void initGridView() {
        // Lays the grid out as a single row: every column is 64 dp wide and the grid width is size
        // times 64 dp. For example, at density 3 with 10 colours each column is 192 px and the
        // grid 1920 px, scrolled inside the horizontal scroll view. The entry whose app colour
        // equals mUiColor starts selected.
        List<AppWatchColor> watchListList = getWatchListList();
        mAppWatchColorList.addAll(watchListList);
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == mUiColor)
                appWatchColor.setSelect(true);
        }
        int size = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + size);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int columnWidth = (int)(density * 64);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (size * 64 * density), LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(columnWidth);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        //只有一行，则列数为元素的大小数
        mGridView.setNumColumns(size);

        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();
    }

    UiColorAdapter uiColorAdapter;
    SelectPicPopupWindow menuWindow;

    @OnClick(R.id.select_relative)
    public void select_relative() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(mContext, EditWatchUiZK_240284_Activity.this);
        //显示窗口
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }


    //切换颜色
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the tapped entry as selected. It sets isChangedTextColor only when the colour
        // differs from the current one, then redraws the preview with the new tint and refreshes
        // the grid.
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            appWatchColor.setSelect(position == i);
        }

        int appColor = mAppWatchColorList.get(position).getAppColor();
        if (mUiColor == appColor) {
            isChangedTextColor = false;
        } else {
            mUiColor = appColor;
            isChangedTextColor = true;
        }
        Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    //根据需求，判断需要哪个权限并做对应申请
    @Override
    public void onClick(View v) {
        // The take and pick buttons close the menu before asking for permission; ui_send_finish
        // closes the progress popup, resets its bar to 0 and clears the app-wide transfer flag.
        switch (v.getId()) {
            case R.id.takePhotoBtn:// 拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:// 相册选择图片
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.cancelBtn:
                //取消
                menuWindow.dismiss();
                break;

            case R.id.ui_send_finish:
                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;

            default:
                break;
        }
    }


    /**
     * When permission is granted, this callback chooses the library crop flow (takePhoto) or the
     * own camera flow (startCamera) from ZalteViaApplication.isUseThirdPictureCrop.
     * onRequestPermissionsResult makes the same choice for the RC_CAMERA result.
     */
    private void requestPermissionCamera() {
        new PermissionRequestUtil().requestSinglePermission(
                EditWatchUiZK_240284_Activity.this,
                Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera,
                mStrPermissionCamera,
                mStrPermissionContentCamera,
                mRecommandStr,
                mKnowStr,
                true,
                RC_CAMERA,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        if(ZalteViaApplication.isUseThirdPictureCrop) {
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
                }
        );
    }

    /**
     * Asks for WRITE_EXTERNAL_STORAGE below API 33 and READ_MEDIA_IMAGES from API 33 on, then
     * picks the gallery flow with the same crop switch as the camera path.
     */
    private void requestPermissionStroage() {
        new PermissionRequestUtil().requestSinglePermission(
                EditWatchUiZK_240284_Activity.this,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES,
                R.drawable.permission_icon_storage,
                mStrPermissionStorage,
                mStrPermissionContentStorage,
                mRecommandStr,
                mKnowStr,
                true,
                RC_STROAGE,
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
                    public void onIgnore() {
                        Logger.t(TAG).i("再次申请，点忽略");
                    }

                    @Override
                    public void onEverDenied() {
                        Logger.t(TAG).i("永久拒绝权限");
                    }
                }
        );
    }

    /*
     使用第三方裁剪功能
     */
    private void takePhoto() {
        // On success the crop's file name goes into mSystemTimeSimple for the later rename, its
        // URI into mUriTempFile for the transfer, and its bitmap into the preview. For example
        // cropPath ".../p.png" with imageName "p.png" and address "AA_BB" gives
        // ".../AA_BB_zk_pic_dail.png". The copy runs on a pool thread, so this callback returns
        // before it is written.
        PictureSelectorManager.getInstance().photograph(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_240_284, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia pictureBean, String imageName, String cropPath, Bitmap bitmap, Uri cropUri) {
                isDefaultUI = false;
                isChangeHead = true;//改变图片了

                mSystemTimeSimple = imageName;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = cropUri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                // Builds a per-device copy next to the crop, named after the connected address
                // with ':' replaced by '_'. loadLocalGalreBex and setDefaultImg rely on that
                // address being part of the name.
                newSavePicPath = cropPath.replace(imageName, address + "_zk_pic_dail.png");
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                // 拷贝一张到新图
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(cropPath), new File(newSavePicPath)));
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
        // initFileUrl runs before the picker, but a successful crop then replaces
        // mSystemTimeSimple and mUriTempFile with the library's own name and URI.
        initFileUrl();
        PictureSelectorManager.getInstance().openPicture(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_240_284, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia pictureBean, String imageName, String cropPath, Bitmap bitmap, Uri cropUri) {
                isDefaultUI = false;
                isChangeHead = true;//改变图片了

                mSystemTimeSimple = imageName;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = cropUri;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                newSavePicPath = cropPath.replace(imageName, address + "_zk_pic_dail.png");
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                // 拷贝一张到新图
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(cropPath), new File(newSavePicPath)));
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
     * Gallery picker for the own crop flow; the chosen image returns in onActivityResult under
     * REQUESTCODE_PICK.
     */
    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles the platform's permission result directly, repeating the same crop-switch choice
        // as the PermissionRequestUtil callbacks for each request code.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:// 相机
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        takePhoto();
                    } else {
                        startCamera();
                    }
                }
                break;

            case RC_STROAGE: // 相册
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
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


    Uri mTakePhotoUri;

    // 使用自己的拍照和裁剪方法
    private void startCamera() {
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        File pictureDirectory = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        // 调用系统的拍照功能(Android 11 及以上改用 MediaStore 的 uri)
        File file = new File(pictureDirectory, IMAGE_FILE_NAME);
        // 指定调用相机拍照后照片的储存路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
    }

    private Uri getUritakephoto() {
        // Builds a unique name such as "takephoto_<millis>.jpg" under Pictures and inserts a
        // MediaStore row for it. The insert returns the content URI the camera writes into.
        String fileName = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                File.separator + fileName);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());//文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");//图片格式

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Request codes 0 and 1 and permission codes 108 and 109 must stay distinct from each other
     * and from the crop code 20, because each result is routed by code alone.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private static final int REQUESTCODE_PICK = 0; // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1; // 相机拍照标记
    public static final int RC_CAMERA = 108;// 相机权限请求
    public static final int RC_STROAGE = 109;// 相册权限请求

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // A gallery pick needs a non-null intent, and a camera shot needs RESULT_OK. Both then
        // pass the source image to CropPhotoUtils with a 240x284 output into the fresh path from
        // initFileUrl. The crop result code shows the outcome in the preview.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 如果是直接从相册获取
                if (intent == null) {
                    return;
                }
                try {
                    Uri value = intent.getData();
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, value, 240, 284, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:// 如果是调用相机拍照时
                if (resultCode != RESULT_OK) {
                    return;
                }
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 240, 284, mCropUriFilePath);
                break;

            //裁剪完成图片进行显示
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(intent);
                break;

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Target file of the own crop flow, rebuilt by initFileUrl before each crop.
     */
    private String mCropUriFilePath;

    private void initFileUrl() {
        // Creates the selection directory if needed, using mkdir so only its last level is made.
        // The new name is the time text plus ".png", appended to the directory string with no
        // separator added, so that string must end with one.
        if (mFilePathUiSelect == null)
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        File file = new File(mFilePathUiSelect);
        if (!file.exists())
            file.mkdir();

        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";

        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Below API 30 the crop is read back through mUriTempFile; from API 30 on it is read from the
     * file behind mCropUri. The decoded bitmap is rewritten as PNG to mUriTempFile, so the
     * transfer always reads that path. A missing file resets isChangeHead so a later save takes
     * the config-only branch.
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;//改变图片了
                Bitmap bitmap;
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    InputStream input = getContentResolver().openInputStream(mUriTempFile);
                    bitmap = BitmapFactory.decodeStream(input);
                    try {
                        if (input != null) input.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                if (bitmap != null) {
                    try {
                        writeImgToUri(mUriTempFile, bitmap);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mImgSelectRect.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                isChangeHead = false;
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    // 新方式 重写Bitmap并保存
    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        File file = new File(uri.getPath());
        OutputStream output = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, output);
        output.flush();
        output.close();
    }

    String mSystemTimeSimple;

    // 调用系统裁剪
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            uri = Uri.fromFile(new File(PickPhotoUtil.getPath(mContext, uri)));
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 240);
        intent.putExtra("aspectY", 284);
        intent.putExtra("outputX", 240);
        intent.putExtra("outputY", 284);
        intent.putExtra("return-DATA", false);

        File file = new File(mFilePathUiSelect);
        if (!file.exists())
            file.mkdir();

        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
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
        // Same scheme as getUritakephoto but for a PNG named "crop_<millis>.png", used as the crop
        // output on API 30 and above.
        String fileName = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) +
                File.separator + fileName);

        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());//文件名
        contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/png");//图片格式

        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
    }

    /**
     * Open state of the clock-corner panel, flipped by each tap on its header.
     */
    boolean isOpenTimePosition = false;

    //时钟展示位置
    @OnClick(R.id.time_position_lay)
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

    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;

    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;

    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;


    /**
     * Fills the wheel with the four corner labels and disables wrap-around. Each selection updates
     * the label, maps the text back through getUIGravity, sets isChangedTimePosition only for a
     * new corner, and redraws the preview.
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> dataUp = getTimePosition();
        mLooperViewTimePosition.setData(dataUp);
        String strUp = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(strUp);
        mLooperViewTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String timePos) {
                mUiTimePositionStr = timePos;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
                UIGravity selectGravity = getUIGravity(mUiTimePositionStr);
                if (mUIGravity == selectGravity) {
                    isChangedTimePosition = false;
                } else {
                    mUIGravity = selectGravity;
                    isChangedTimePosition = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * Order shown in the wheel: left top, right top, left bottom, right bottom. getUIGravity must
     * recognise each of these labels.
     */
    private List<String> getTimePosition() {
        List<String> list = new ArrayList<>();
        list.add(mStrLeftTop);
        list.add(mStrRightTop);
        list.add(mStrLeftDown);
        list.add(mStrRightDown);
        return list;
    }

    /**
     * Matches by the localized label, so the four corner strings must differ. Any text that
     * matches none, including a centre label, falls back to LEFT_TOP.
     */
    private UIGravity getUIGravity(String timePos) {
        if (timePos.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (timePos.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (timePos.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (timePos.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.LEFT_TOP;
    }

    /**
     * Open state of the upper-element panel.
     */
    boolean isOpenTimeUp = false;

    //up 日期
    @OnClick(R.id.time_up_lay)
    public void timeUp() {
        // Works like timePosition but for the upper element, syncing the wheel to
        // getStrType(mTypeUpTime) when it opens.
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
     * The wheel offers the eight labels of getTimeUpDownData, which has no Bluetooth-battery
     * entry, so BLUETOOTH_BATTERY can only arrive from device code 8. Each selection goes through
     * getTypeFromStr and sets isChangedTimeUpElement only for a new type.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> dataUp = getTimeUpDownData();
        mLooperviewTimeUp.setData(dataUp);
        String strUp = mStrBleBattery;
        mLooperviewTimeUp.setSelected(strUp);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String up) {
                mUiUpStr = up;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
                UIType selectType = getTypeFromStr(mUiUpStr);
                if (selectType == mTypeUpTime) {
                    isChangedTimeUpElement = false;
                } else {
                    mTypeUpTime = selectType;
                    isChangedTimeUpElement = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    //down 日期
    @OnClick(R.id.time_down_lay)
    public void timeDown() {
        // Mirror of timeUp for the lower element, using mLooperviewTimeDown and mTypeDownTime.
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

    boolean isOpenTimeDown = false;

    /**
     * Same data and listener logic as the upper wheel but writes mTypeDownTime and
     * isChangedTimeDownElement.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> dataUp = getTimeUpDownData();
        mLooperviewTimeDown.setData(dataUp);
        String strUp = mStrBleBattery;
        mLooperviewTimeDown.setSelected(strUp);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String down) {
                mUiDownStr = down;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                UIType selectType = getTypeFromStr(mUiDownStr);
                if (selectType == mTypeDownTime) {
                    isChangedTimeDownElement = false;
                } else {
                    mTypeDownTime = selectType;
                    isChangedTimeDownElement = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * The close label maps to NONE in getTypeFromStr, which hides that element slot in the
     * preview. Each label here must also map back in getTypeFromStr.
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


    /*
    VISIBLE 显示此视图
    INVISIBLE 隐藏此视图，但是视图所占的空间还在
    GONE 隐藏此视图，视图所占空间也没有了，就好像没有这个视图一样
     */
    private void updateWatchUiView(UIGravity gravity, UIType typeUp, UIType typeDown, int color) {
        Logger.t(TAG).e("-onItemClick-  mUiColor = " + mUiColor);
        // Only the four corner layouts exist: the chosen one is made visible, the other three are
        // GONE, and its three images are refreshed. For CENTER_TOP, CENTER_CENTER or CENTER_BOTTOM
        // no branch runs, so the preview keeps its previous state.
        switch (gravity) {
            case LEFT_TOP://左上
                mTimePositionlayoutLeftTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUp, typeDown, color, mImgLeftTop1, mImgLeftTop2, mImgLeftTop3);
                break;
            case RIGHT_TOP://右上
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUp, typeDown, color, mImgRightTop1, mImgRightTop2, mImgRightTop3);
                break;
            case LEFT_BOTTOM://左下
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(typeUp, typeDown, color, mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3);
                break;
            case RIGHT_BOTTOM://右下
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(typeUp, typeDown, color, mImgRightButtom1, mImgRightButtom2, mImgRightButtom3);
                break;
        }
    }

    private void updateImgAndColor(UIType typeUp, UIType typeDown, int color, ImageView imgUp1, ImageView imgUp2, ImageView imgUp3) {
        // Images are set before tinting, because setColor tints the drawable each view holds at
        // that moment.
        setTypeView(imgUp1, imgUp2, imgUp3, typeUp, typeDown);
        setColor(imgUp1, imgUp2, imgUp3, color);
        if (typeUp == typeDown) {
            setTypeView(imgUp1, imgUp2, imgUp3, typeUp, typeDown);
            setColor(imgUp1, imgUp2, imgUp3, color);
        }
    }

    private void setColor(ImageView img1, ImageView img2, ImageView img3, int color) {
        // Applies the same tint to the upper element, the clock image and the lower element.
        setColor(img1, color);
        setColor(img2, color);
        setColor(img3, color);
    }

    private void setColor(ImageView img, int color) {
        // 兼容低版本用法
        Drawable wrapUp = DrawableCompat.wrap(img.getDrawable());
        DrawableCompat.setTint(wrapUp, color);
    }

    private void setTypeView(ImageView imgUp1, ImageView imgUp2, ImageView imgUp3, UIType typeUp, UIType typeDown) {
        // The clock slot is always visible; an upper or lower NONE becomes INVISIBLE and keeps its
        // old image. The clock drawable depends on the side of mUIGravity (the field, not a
        // parameter): left corners use the "l" image, right corners the "r" image.
        imgUp1.setVisibility(getVisible(typeUp));//上方元素
        imgUp2.setVisibility(View.VISIBLE);//时间
        imgUp3.setVisibility(getVisible(typeDown));//下方元素

        if (typeUp != UIType.NONE) {
            int uiTypeUp = getImg(typeUp);
            Logger.t(TAG).i(typeUp + ",uiTypeUp img:" + uiTypeUp);
            imgUp1.setImageResource(uiTypeUp);
        }
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                imgUp2.setImageResource(R.drawable.kdial_edit_function_time_280l);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                imgUp2.setImageResource(R.drawable.kdial_edit_function_time_280r);
                break;
        }

        if (typeDown != UIType.NONE) {
            int uiTypeDown = getImg(typeDown);
            Logger.t(TAG).i(typeDown + ",uiTypeDown img:" + uiTypeDown);
            imgUp3.setImageResource(uiTypeDown);
        }
    }

    private int getImg(UIType uiType) {
        // Chooses left or right artwork by the side of mUIGravity, for example STEP at RIGHT_TOP
        // gives the step "r" drawable. NONE or a centre gravity reaches return 0, which is why
        // setTypeView skips NONE.
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiType) {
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
                }
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiType) {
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
                }
                break;
        }
        return 0;
    }

    private int getVisible(UIType typeUp) {
        // INVISIBLE rather than GONE keeps the slot's space, so the other images in the corner
        // layout do not move.
        int res = View.VISIBLE;
        if (typeUp == UIType.NONE) {
            res = View.INVISIBLE;
        }
        return res;
    }

    private String getStrType(UIGravity type) {
        // Covers all seven gravities, including the three centre ones the wheel does not offer; an
        // unmatched value returns "".
        String res = "";
        switch (type) {
            case LEFT_TOP:
                res = mStrLeftTop;
                break;
            case RIGHT_TOP:
                res = mStrRightTop;
                break;
            case LEFT_BOTTOM:
                res = mStrLeftDown;
                break;
            case RIGHT_BOTTOM:
                res = mStrRightDown;
                break;
            case CENTER_TOP:
                res = mStrUp;
                break;
            case CENTER_CENTER:
                res = mStrCenter;
                break;
            case CENTER_BOTTOM:
                res = mStrDown;
                break;
        }
        return res;
    }

    private String getStrType(UIType type) {
        // Inverse of getTypeFromStr. NONE and any unlisted type both show the close label.
        String res = "";
        if (type == UIType.BLUETOOTH_BATTERY) {
            res = mStrBleBattery;
        } else if (type == UIType.DATE_STYLE_1) {
            res = mStrStyle1;
        } else if (type == UIType.DATE_STYLE_2) {
            res = mStrStyle2;
        } else if (type == UIType.STEP) {
            res = mStrStep;
        } else if (type == UIType.SLEEP) {
            res = mStrSleep;
        } else if (type == UIType.KCAL) {
            res = mStrKcal;
        } else if (type == UIType.HEART) {
            res = mStrHeart;
        } else if (type == UIType.DISTANCE) {
            res = mStrDistance;
        } else if (type == UIType.NONE) {
            res = mStrClose;
        } else {
            res = mStrClose;
        }
        return res;
    }

    private UIType getTypeFromStr(String type) {
        // Reverses getStrType; for example mStrStyle + "2" gives DATE_STYLE_2. Unknown text and
        // the close label both give NONE.
        UIType res = UIType.NONE;
        if (type.equals(mStrBleBattery)) {
            res = UIType.BLUETOOTH_BATTERY;
        } else if (type.equals(mStrStyle1)) {
            res = UIType.DATE_STYLE_1;
        } else if (type.equals(mStrStyle2)) {
            res = UIType.DATE_STYLE_2;
        } else if (type.equals(mStrStep)) {
            res = UIType.STEP;
        } else if (type.equals(mStrSleep)) {
            res = UIType.SLEEP;
        } else if (type.equals(mStrKcal)) {
            res = UIType.KCAL;
        } else if (type.equals(mStrHeart)) {
            res = UIType.HEART;
        } else if (type.equals(mStrDistance)) {
            res = UIType.DISTANCE;
        } else if (type.equals(mStrClose)) {
            res = UIType.NONE;
        } else {
            res = UIType.NONE;
        }
        return res;
    }


    private int getColorFormDevice(int rectColor) {
        // Device colour to app colour through the same rectangular palette used by getWatchColor
        // in the other direction.
        return WatchFaceElementUtils.getAppColorByRectColorList(rectColor);
    }

    private UIGravity getTimePositionFromDevice(int timePositionFromDevice) {
        // Device codes 1 to 7 map to centre top, centre, centre bottom, left top, right top, left
        // bottom, right bottom; for example 6 gives LEFT_BOTTOM. Any other code gives
        // CENTER_CENTER.
        UIGravity res = UIGravity.CENTER_CENTER;
        switch (timePositionFromDevice) {
            case 1:
                res = UIGravity.CENTER_TOP;
                break;
            case 2:
                res = UIGravity.CENTER_CENTER;
                break;
            case 3:
                res = UIGravity.CENTER_BOTTOM;
                break;
            case 4:
                res = UIGravity.LEFT_TOP;
                break;
            case 5:
                res = UIGravity.RIGHT_TOP;
                break;
            case 6:
                res = UIGravity.LEFT_BOTTOM;
                break;
            case 7:
                res = UIGravity.RIGHT_BOTTOM;
                break;
        }
        return res;
    }

    private UIType getTypeFormDevice(int typeUpFromDevice) {
        // Device codes 0 to 8; note 5 is HEART and 6 is KCAL, for example 8 gives
        // BLUETOOTH_BATTERY. Any code outside 0 to 8 gives NONE.
        UIType res = UIType.NONE;
        switch (typeUpFromDevice) {
            case 0:
                res = UIType.NONE;
                break;
            case 1:
                res = UIType.DATE_STYLE_1;
                break;
            case 2:
                res = UIType.DATE_STYLE_2;
                break;
            case 3:
                res = UIType.STEP;
                break;
            case 4:
                res = UIType.SLEEP;
                break;
            case 5:
                res = UIType.HEART;
                break;
            case 6:
                res = UIType.KCAL;
                break;
            case 7:
                res = UIType.DISTANCE;
                break;
            case 8:
                res = UIType.BLUETOOTH_BATTERY;
                break;
        }
        return res;
    }

    @Override
    public void onResume() {
        // Only logs; the edit state lives in fields and survives pause and resume.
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
        // Closes a visible progress popup, clears the app-wide transfer flag and unregisters the
        // receiver that initData registered, so no transfer reply reaches a destroyed screen.
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        if ((mUiProgressPopupWindow != null) && mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }


    private void registerBroadcaseter() {
        // LocalBroadcastManager delivers only broadcasts sent inside this app process, and
        // delivers them on the main thread.
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    private IntentFilter getFilter() {
        // Eleven actions: battery and base-info replies, block progress, the numbered transfer
        // callbacks, send timeout, and connect or disconnect events. Each has a case in
        // mCountDownBroadcaster.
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
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Drives the transfer: each reply is handled by one case, and several of them send the next
     * command. The receiver runs on the main thread, so it may touch views and the popup directly.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "battery_big_data_tarn"://更新UI返回
                    byte[] ble_cmd = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(ble_cmd));
                    // When ble_cmd[1] is 1, the reply is checked for entry into transfer mode.
                    // When it is 3, it carries the CRC of the picture stored on the watch, in
                    // bytes 17 and 18.
                    if (ble_cmd[1] == 1) {
                        mBigDataHandler.handleBigTranBaseInfo(ble_cmd);
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            // The photo path is stored as the current face before streaming
                            // starts; a later CRC mismatch clears it again.
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            // Byte 3 tells why transfer mode was refused: 3 shows the low-battery
                            // message and closes the popup, while 4 and any other value show the
                            // failure toast and switch the popup to its blocked state.
                            if (ble_cmd[3] == 3) {
                                String msg = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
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
                    } else if (ble_cmd[1] == 3) {
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(ble_cmd);
                        // Little-endian 16-bit value, for example byte 17 = 0x34 and byte 18 =
                        // 0x12 give 0x1234 = 4660. It is compared with crcSum, which
                        // setWatchConfig zeroes for the default face.
                        int oldCrc = ble_cmd[17] & 0xff | (ble_cmd[18] & 0xff) << 8;
                        Logger.t(TAG).i("backCrc:" + oldCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        // On a mismatch, setDefaultImg reverts the preview and, when connected,
                        // sends the default config and deletes the stored photo.
                        if (oldCrc != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            setDefaultImg();
                            return;
                        }
                        // The rename runs once per new photo, and only when this CRC differs from
                        // the one used for the previous rename.
                        if (isChangeHead) {//如果之前修改了图片，则需要更新
                            isChangeHead = false;
                            if (lastBackCrc != oldCrc) {
                                changeFileName(oldCrc);
                                lastBackCrc = oldCrc;
                            }
                        }
                    }
                    break;
                case "big_data_content_progress":
                    int currentBlock = intent.getIntExtra("current_block", 0);
                    int allBlock = intent.getIntExtra("all_block", 0);
                    // Integer percentage of sent blocks, for example 25 of 200 gives 12. The
                    // app-wide flag stays true until progress reaches 100.
                    int progress = 100 * currentBlock / allBlock;
                    String msg = "进度:" + currentBlock + "/" + allBlock + "," + progress + "%";
                    // A popup dropped by onDestroy is rebuilt here. A hidden one is shown 100 ms
                    // later through the application handler, unless the activity is finishing.
                    if (null == mUiProgressPopupWindow) {//有效进度，需要弹框更新进度
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_240284_Activity.this);
                    }
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {//没有显示Popwindow的时候显示
                        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100);
                    }
                    mUiProgressPopupWindow.updateProgress(progress);
                    ZalteViaApplication.isUpdatingUI = progress == 100 ? false : true;

                    Logger.t(TAG).i(msg);
                    // The last block means a custom image is now on the watch, so the next save is
                    // no longer treated as the default face and the battery guard is released.
                    if (currentBlock == allBlock) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;
                case "update_ui_callback_05":
                    Logger.t(TAG).i("片外flash有回调-05");
                    // fileLength is only set in intoSendUi, so when it is still 0 the length saved
                    // there under "_LAST_FILE_LENGTH" is used for the clear command.
                    if (fileLength == 0) {
                        fileLength = (int)SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0L);
                    }
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "UPDATE_UI_CALLBACK_01":
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    // All content blocks are sent; this sends the end command, which is answered
                    // by "update_ui_callback_02".
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02":
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    // Sends the CRC computed in intoSendUi, or the value restored in initData, for
                    // the watch to check.
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "UPDATE_UI_CALLBACK_03":
                    Logger.t(TAG).i("校验回调-03");
                    byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                    // Bytes 1 (low) and 2 (high) form the watch's 16-bit checksum in the same
                    // little-endian layout as the readback. It must equal crcSum for the picture
                    // to count as stored.
                    int checkSumLow = cmd[1] & 0xff;
                    int checkSumHigh = cmd[2] & 0xff;
                    int checkSum = (checkSumLow | (checkSumHigh << 8)) & 0xffff;
                    Logger.t(TAG).e("crc校验:返回crc =" + checkSum + " ， 本地crc = " + crcSum);
                    if (checkSum == crcSum) {
                        isStartCheckBattery = false;
                        // The in-memory path can be null, for example after the activity was
                        // recreated, so the path stored at crop time is used instead.
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }
                        if (TextUtils.isEmpty(newSavePicPath)) {
                            showDebugMsg("照片表盘的路径为null");
                        } else {
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }
                        // After a matching checksum the layout config is written too. Its delayed
                        // readback returns as a byte[1] 3 reply, which checks the CRC again and
                        // renames the file.
                        setWatchConfig();
                        mUiProgressPopupWindow.transferComplete();
                    } else {
                        // A mismatch clears the stored photo path, so loadLocalGalreBex shows the
                        // built-in preview next time.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "update_ui_send_block":
                    Logger.t(TAG).i("内容传送超时中断");
                    // Timeout during streaming: the popup shows its blocked state and the save
                    // guard is released so the user can retry.
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "bbc_disconnected_device_success":
                    // A disconnect ends the screen: the popup shows the lost connection, the flags
                    // are cleared and the activity finishes.
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;
                case "bbc_connecting_device_success":
                    // Reconnects matter only while a save is pending; the popup is then closed and
                    // reset so the user starts the save again.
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
                    // Only a battery read started by saveWatchImgAndPosition continues; the guard
                    // is cleared before branching, so a repeated broadcast cannot start a second
                    // transfer.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;
                    if (isLowBattery()) {// 是否低电量
                        ZalteViaApplication.isUpdatingUI = false;
                        String msg2 = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, msg2, Toast.LENGTH_SHORT).show();
                        return;
                    } else {// 不是低电量 -> 进入传输状态
                        Logger.t(TAG).i("获取电量----------------------------->" + " 开始进入UI传输状态");
                        intoSendUi();
                    }
                    break;
            }
        }
    };

    /**
     * Per-device copy of the cropped photo; stored as PIC_DIAL_PATH when transfer mode starts and
     * again after a matching checksum.
     */
    String newSavePicPath = null;
    /**
     * CRC-16 of the sent image bytes, restored in initData, replaced in intoSendUi after the size
     * check, and zeroed for the default face. Both the checksum step and the readback compare
     * against it.
     */
    int crcSum = 0;
    /**
     * Byte length of the converted image, used by the clear command on callback 05.
     */
    int fileLength = 0;
    /**
     * Last readback CRC used for a rename, so the same CRC does not rename the file twice.
     */
    int lastBackCrc = 0;

    // 进入UI传输
    private void intoSendUi() {
        // Shows the progress popup, then converts the image on the pool and sends the transfer
        // request from onDo. The watch's reply arrives as "battery_big_data_tarn". Only the
        // receive address and file length are set on the new UIDataCustom.
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);

        PngToBmpUtil pngToBmpUtil =new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                // Converts the picture at mUriTempFile into the byte layout for mWatchUI; this is
                // the slow step, so it runs in doBackground.
                byte[] bytes = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, mWatchUI);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return bytes;
            }

            @Override
            public void onDo(byte[] bytes) {
                // The CRC is saved only after the size check, so an oversized image keeps the
                // stored CRC.
                int newCrc = AlarmCrcUtil.getAlarmCrc16(bytes);
                fileLength = bytes.length;
                Logger.t(TAG).i("sendByte:" + fileLength);
                Logger.t(TAG).i("chekSum:" + newCrc);
                // For example 60000 bytes against a dataCanSendLength of 50000 stops here with the
                // too-large toast, and no request is sent.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                crcSum = newCrc;
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                // The length goes into the transfer request so the watch can check it; the same
                // value is kept in the preference for callback 05.
                uiDataCustom.setFileLength(fileLength);
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });
    }
    /*恢复系统默认UI对应的设置*/
    private void setWatchConfigDefault() {
        // Marks the face as default before sending, so setWatchConfig zeroes crcSum and the
        // readback CRC is compared against 0.
        isDefaultUI = true;
        setWatchConfig();
    }

    /*设置手表时间位置、上下元素类型及颜色，恢复默认UI时校验和清零*/
    private void setWatchConfig() {
        // Sends the clock corner, both element types and the palette colour from getWatchColor,
        // then reads the stored settings back 600 ms later. That readback is the byte[1] 3 reply
        // that checks the CRC.
        if(isDefaultUI) {
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mBigDataHandler.readBigTranBaseInfoCustom(), 600);
    }

    // 更改上次同步的表盘文件名为对应校验和
    private void changeFileName(long chekSum) {
        // Renames the first file in the selection directory whose name contains mSystemTimeSimple,
        // appending "_" and the CRC. For example with "T.png" and CRC 4660 the file becomes
        // "T.png_4660.png". Nothing happens when the directory is missing or no name matches.
        Logger.t(TAG).i("changeFileName:" + "chekSum->" + chekSum);
        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (name != null) {
                    Logger.t(TAG).i("getName:" + name);
                    Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                    if (name.contains(mSystemTimeSimple)) {
                        String newName = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                        Logger.t(TAG).i("rename:" + newName);
                        String s = files[i].getAbsolutePath().replace(files[i].getName(), "") + newName;
                        files[i].renameTo(new File(s));
                        return;
                    }
                }
            }
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the progress popup is showing, Back shows a toast and is consumed. Otherwise the
        // activity finishes and false is returned; other keys go to the superclass.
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
        // The built-in 284 preview background that BaseActivity uses for the apple style.
        return R.drawable.zdial_preview_bg_default1_284;
    }
}
