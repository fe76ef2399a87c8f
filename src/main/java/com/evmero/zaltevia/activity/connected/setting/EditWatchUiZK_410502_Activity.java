/*
 * Lets the user restyle a rectangular watch face on a connected watch: a tint color, a corner for
 * the time, the elements shown above and below it, and, if wanted, a new 410 by 502 background
 * picture from the camera or the gallery. initData reads the dial settings stored for the device,
 * fills the wheels and the preview, and registers one local broadcast receiver that carries the
 * transfer forward. Saving takes one of two paths. Without a new picture it sends only the layout
 * through BigDataHandler.setConfig. With a new picture it runs a chain: a battery read, background
 * conversion and CRC, a base-info handshake, the block transfer, a checksum exchange and a final
 * config. Fields such as mUriTempFile, crcSum, fileLength and isStartCheckBattery carry state
 * between the click handlers and the broadcast cases, and the saved picture path in preferences is
 * tied to the device address.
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
 * Acts as the item listener for the color grid and as the click listener for both popups, since
 * SelectPicPopupWindow and UiProgressPopupWindow are each built with this activity, so their
 * button clicks all reach onClick.
 */
public class EditWatchUiZK_410502_Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Request code given to PermissionRequestUtil for the storage or media-images permission and
     * matched again in onRequestPermissionsResult.
     */
    public static final int RC_STROAGE = 109;
    /**
     * Request code for the camera permission, handled the same way as RC_STROAGE.
     */
    public static final int RC_CAMERA = 108;
    /**
     * Before Android R, startCamera writes every photo to this one fixed name in DCIM, so each new
     * photo replaces the previous one.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    /**
     * Request codes matched in onActivityResult: gallery pick, camera capture, and the result of
     * the crop intent started by startPhotoZoomXiaoMI.
     */
    private static final int REQUESTCODE_TAKE = 1;
    private static final int REQUESTCODE_PICK = 0;
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;
    private static final String TAG = "EditWatchUiZK_410502_Activity";
/***********************标题部分***********************************************************************/
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
/*****************************************上部分*******************************************************************/
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
/*****************************************中部分*******************************************************************/
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
/***************************************下部分*********************************************************************/
//时间的位置 左上 右上 左下 右下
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
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
/********************************控制显示不同的位置布局**************************************************************************/
//左上位置 右上位置 左下位置 右下位置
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

    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;
/*******************************底部字符串相关**************************************************************************************/
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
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
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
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

    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
/**********************************************************************************************************************/
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;

    private final Context mContext = this;
    View rootView;
/******************************************************************************************************************************************/
    boolean isDefaultUI = false;
    /**
     * Replaced in initDefaultDailUI by the value derived from the device's custom UI type. It is
     * passed to both the image conversion and BigDataHandler.startUI.
     */
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_410_502_P568X;
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side color int used for the tinting in the preview. getWatchColor turns it into the
     * watch's own color code only when the config is sent.
     */
    int mUiColor = 0;
/******************************************************************************************************************************************/
    String mFilePath = "";
    List<AppWatchColor> mAppWatchColorList = new ArrayList<AppWatchColor>();
    UiColorAdapter uiColorAdapter;
    UiProgressPopupWindow mUiProgressPopupWindow;
    /**
     * Largest number of converted bytes the watch accepts, from the stored device info. intoSendUi
     * stops before any transfer when the converted image is larger.
     */
    int dataCanSendLength = 0;
    /**
     * Address reported by the device. It is sent both in the base-info setup and in the clear-data
     * command.
     */
    int dataReceiveAddress = 0;
/*************************************拍照相关的变量**************************************************************************************/
    SelectPicPopupWindow menuWindow;
    /**
     * Folder for cropped pictures. initFileUrl and startPhotoZoomXiaoMI append file names directly
     * to it, so it must end with a path separator.
     */
    String mFilePathUiSelect;
    /**************************************************************************************************************************************/
    BigDataHandler mBigDataHandler;
    BatteryHandler mBatterHandler;
    /**
     * Set only when a newly cropped picture is shown. It routes the next save into the full
     * transfer, and it is cleared after a base-info reply whose CRC matches.
     */
    boolean isChangeHead = false;
    /**
     * Set while a battery read for a transfer is pending and during the transfer. It blocks a
     * second save. It is cleared by the battery reply, a failed handshake, the last block, a
     * matching CRC, a send-block error or a disconnect.
     */
    boolean isStartCheckBattery = false;
    /**
     * Passed unchanged to BigDataHandler.startUI. initData sets it to true.
     */
    boolean isNeedFlip;
    /**
     * Custom UI type read from the stored device info in initData. initDefaultDailUI uses the same
     * stored value to choose mWatchUI.
     */
    int customUIType = 3;
/******************************************颜色**************************************************************************************/
    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;

    /**
     * Each flag is true only while the matching wheel or grid choice differs from the value it
     * replaced. A reselect of the same value clears it again.
     */
    private boolean isChangedTextColor = false;
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;

    /**
     * CRC16 of the last converted picture bytes. It is compared with the CRC in the base-info
     * reply and in the checksum callback, and it is forced to 0 when a default config is sent.
     */
    int crcSum = 0;
    /**
     * Byte count of the last converted picture. When it is 0, the clear-data step falls back to
     * the length stored in preferences.
     */
    int fileLength = 0;
    /**
     * CRC for which the picture file was last renamed, so one CRC never causes a second rename.
     */
    int lastBackCrc = 0;

    @Override
    public View initVew() {
        // The layout is inflated without a parent so the base class can install the returned root.
        // rootView is also kept as the anchor for both popups.
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_410_502, null);
        return rootView;
    }

    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");
        // Set before initDefaultDailUI so that loadLocalGalreBex and setDefaultImg choose the
        // apple-style default background when no picture is stored.
        isAppleStyle = true;
        // This restores the CRC of the last converted picture, so CRC replies can be checked even
        // when nothing was sent in this session.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());
        // Clears the global in-transfer flag from any earlier screen, so a fresh screen starts out
        // not updating.
        ZalteViaApplication.isUpdatingUI = false;
        // Keeps the display awake while this activity is in front, which lasts as long as any
        // transfer started here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(mContext);
        //头部
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        // Built before initDefaultDailUI runs, because the up and down wheel lists and
        // getTypeFromStr compare against these two labels.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        //auto file url
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        // The progress popup and BigDataHandler are created before the receiver is registered,
        // because every broadcast case uses them.
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);
        // The stored dial info is JSON that another screen saved. All the device-side codes read
        // in initDefaultDailUI come from it.
        String baseInfoCustomStr = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(baseInfoCustomStr, UIDataCustom.class);
        customUIType = uiDataCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + uiDataCustom.toString());

        isNeedFlip = true;
        registerBroadcaseter();
        initDefaultDailUI(uiDataCustom);
        // The text-color row is hidden on this screen. Color is chosen only through the grid.
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    @Override
    public ImageView getDefaultDialBgView(){
        // Hands the base class the preview view whose background it swaps for the default dial.
        return mImgSelectRect;
    }

    /**
     *点击【保存】按钮
     */
    @OnClick(R.id.head_img_right_tv)
    public void saveConfig(){
        saveWatchImgAndPosition();
    }

    @Override
    public void changeAppleStyleDial() {
        // Replaces whatever the preview shows, including a stored picture, with the default
        // background for the current apple-style setting.
        super.changeAppleStyleDial();
        int resId = isAppleStyle ? R.drawable.kdial_edit_bg_default_502_apple : R.drawable.kdial_edit_bg_default_502;
        mImgSelectRect.setImageResource(resId);
    }


    /**
     * Turns the numeric codes stored for the device into UI enums and state, then builds the
     * wheels and the preview from them.
     */
    private void initDefaultDailUI(UIDataCustom uiDataCustom) {
        int uiType = uiDataCustom.getUiType();
        int timePosition = uiDataCustom.getTimePosition();
        int upTimeType = uiDataCustom.getUpTimeType();
        int downTimeType = uiDataCustom.getDownTimeType();
        int color888 = uiDataCustom.getColor888();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();
        // A uiType of 1 marks the built-in background. Any other value counts as a custom picture
        // on the watch.
        this.isDefaultUI = uiType == 1 ? true : false;
        this.mWatchUI = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
        this.mUIGravity = getTimePositionFromDevice(timePosition);
        this.mTypeUpTime = getTypeFormDevice(upTimeType);
        this.mTypeDownTime = getTypeFormDevice(downTimeType);
        // Turns the watch color code back into an app color through WatchFaceElementUtils, so the
        // grid can mark it as selected.
        this.mUiColor = getColorFormDevice(color888);

        // The wheels are set up before setDefault, because the preview and label updates that
        // follow read the gravity and type fields set just above.
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        setDefault();
    }

    public void setDefault() {
        // The labels and the color grid are filled 150 ms later on the app's UI handler. The watch
        // preview and the stored background are applied at once.
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        loadLocalGalreBex();
    }

    private void updateAppUI() {
        // Shows the labels for the current values. A center gravity maps to the up, middle or down
        // label, even though the wheel offers only the four corners.
        mUiTimePositionStr = getStrType(mUIGravity);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr,16);

        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr,16);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr,16);
        // Built after mUiColor is known, so initGridView can mark the matching swatch as selected.
        initGridView();
    }

    /**
     * 保存默认的表盘
     */
    @OnClick(R.id.default_bg)
    public void setDefaultImg(){
        // The preview switches to the default at once, even with no connection. Only the sending
        // and the file cleanup below need a connection.
        this.isDefaultUI = true;
        int resId = isAppleStyle ? R.drawable.kdial_edit_bg_default_502_apple : R.drawable.kdial_edit_bg_default_502;
        mImgSelectRect.setImageResource(resId);

        if (!this.isConnected()){
            return;
        }
        // Marks the UI as default and sends the config. That zeroes crcSum, so the base-info reply
        // that follows is checked against 0.
        this.setWatchConfigDefault();

        String picPath = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String address = SpUtil.getString(mContext, "ble_last_connect_address","").replace(":","_");
        if (picPath != null){
            Logger.t(TAG).e("-setDefaultImg- = " + picPath);
            // The stored picture is deleted only when its path contains this device's address,
            // with colons changed to underscores as in the crop callbacks. The preference is
            // cleared only when the delete succeeds.
            if (picPath.contains(address)){
                File file=new File(picPath);
                if(file.exists()){
                    if (file.delete()){
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }

        }
    }

    /**
     * 从本地存储中加载表盘
     */
    private void loadLocalGalreBex(){
        // Shows the picture last saved for the connected device, or the default background when no
        // path is stored.
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH","");
        String address = SpUtil.getString(mContext, "ble_last_connect_address","").replace(":","_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = "+defaultImg);
        if (!TextUtils.isEmpty(defaultImg)){
            // A stored path for another device, or a missing file, leaves the preview as it is, so
            // it keeps the background set earlier.
            if (defaultImg.contains(address)){
                File file = new File(defaultImg);
                if (file.exists()){
                    mImgSelectRect.setImageBitmap(BitmapFactory.decodeFile(defaultImg));
                }else{
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ："+defaultImg);
                }
            }
        }else {
            int resId = isAppleStyle ? R.drawable.kdial_edit_bg_default_502_apple : R.drawable.kdial_edit_bg_default_502;
            mImgSelectRect.setImageResource(resId);
        }
    }

    /**
     * Reports whether any color, position or element choice was changed since the last reset.
     */
    public boolean hasChangedPicElement() {
        return isChangedTextColor || isChangedTimePosition || isChangedTimeDownElement || isChangedTimeUpElement;
    }

    /**
     * Clears all four change flags at once. Keep it in step with hasChangedPicElement if a flag is
     * added.
     */
    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    /****************************************保存图片并设置到手表***********************************************************************************/
    @OnClick(R.id.save_bg)
    public void saveWatchImgAndPosition() {
        // Ignores the click while a battery read or transfer is running, so only one transfer
        // chain is active at a time.
        if (isStartCheckBattery){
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

        if (!isConnected()){
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        //背景无改变，仅仅是表盘位置改变等
        if (isDefaultUI){
            this.setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }else {
            // A custom picture already on the watch with no new picture chosen also needs only the
            // layout config, so no transfer takes place.
            if(!isChangeHead){
                this.setWatchConfig();
                Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The flag is set before the read is started, because the battery_update_level case
        // ignores any reply that arrives while it is false.
        isStartCheckBattery = true;
        mBatterHandler.readBattery();
    }

    /**
     * Reads the connection state that the BLE layer keeps in preferences, not the live link.
     */
    private boolean isConnected(){
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Reads the low-battery state from preferences, which the battery read is expected to refresh
     * before battery_update_level arrives.
     */
    private boolean isLowBattery(){
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * 根据app使用的颜色，获取手表的颜色配置值
     */
    private int getWatchColor(int color) {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            if (appWatchColor.getAppColor() == color) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    public List<AppWatchColor> getWatchListList() {
        return WatchFaceElementUtils.getRectColorList();
    }

    /*****************************************初始颜色列表************************************************************************************/
    private void initGridView() {
        // Appends to the member list. Adapter and selection state live in mAppWatchColorList, not
        // in the helper's list.
        List<AppWatchColor> appWatchColorList = getWatchListList();
        mAppWatchColorList.addAll(appWatchColorList);

        // Marks every entry whose app color equals mUiColor, so the device's current color starts
        // out highlighted.
        for (int i = 0; i < mAppWatchColorList.size(); i++){
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == this.mUiColor){
                appWatchColor.setSelect(true);
            }
        }
        int colorLenth = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + colorLenth);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        // Each swatch is 64 dp wide. For example, 8 colors at density 3.0 give items of 192 px and
        // a grid of 1536 px, which the HorizontalScrollView scrolls.
        int gridviewWidth = (int) (colorLenth * 64 * density);
        int itemWidth = (int) (64 * density);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        // With no stretching and one column per color, all swatches sit in a single row.
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(colorLenth);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this::onItemClick);
        uiColorAdapter.notifyDataSetChanged();
    }


    /*******************************************************拍照相关****************************************************************************/
    @OnClick(R.id.select_relative)
    public void select_relative() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(mContext, this);
        //显示窗口
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for ( int i = 0 ; i < mAppWatchColorList.size() ; i++){
            mAppWatchColorList.get(i).setSelect(i == position);
        }

        int appColor = mAppWatchColorList.get(position).getAppColor();
        // Tapping the color already in use clears isChangedTextColor, so the flag means only that
        // the color differs from the one it replaced.
        if (mUiColor == appColor){
            isChangedTextColor = false;
        }else{
            isChangedTextColor = true;
            this.mUiColor = appColor;
        }
        Logger.t(TAG).e("-onItemClick- |||| mUiColor = "+mUiColor);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Handles the picture menu buttons and the finish button of the progress popup. The menu
        // closes before any permission request starts.
        switch (v.getId()) {
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            case R.id.takePhotoBtn:// 拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:// 相册选择图片
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.ui_send_finish:
                // The finish button ends the in-transfer state and resets the progress bar, so the
                // next transfer starts at 0.
                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                break;
            default:
                break;
        }
    }

    /**
     * When the permission is granted, the global isUseThirdPictureCrop flag decides between the
     * picture library's camera flow and the system camera intent. onRequestPermissionsResult
     * repeats the same choice.
     */
    private void requestPermissionCamera() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(this, Manifest.permission.CAMERA, R.drawable.permission_icon_camera, mStrPermissionCamera, mStrPermissionContentCamera, mRecommandStr, mKnowStr, true, RC_CAMERA,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        if (ZalteViaApplication.isUseThirdPictureCrop){
                            takePhoto();
                        }else {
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
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        // Asks for write storage below Android 13 and for READ_MEDIA_IMAGES from Android 13 on. In
        // both cases the permission is the one needed to pick from the gallery.
        String permission = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES;
        permissionRequestUtil.requestSinglePermission(this, permission, R.drawable.permission_icon_storage, mStrPermissionStorage, mStrPermissionContentStorage, mRecommandStr, mKnowStr, true, RC_STROAGE,
                new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        Logger.t(TAG).i("获取权限");
                        if (ZalteViaApplication.isUseThirdPictureCrop){
                            selectAndCropPicture();
                        }else {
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

    //拍照并裁剪图片
    private void takePhoto() {
        // Uses the library's camera and crop flow with the 410 by 502 watch-face config. Only
        // onCropSuccess changes any state, so a cancel or a failed crop leaves the earlier
        // selection in place.
        PictureSelectorManager.getInstance().photograph(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_410_502_P568X, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia media, String mTimeSimple, String originPath, Bitmap bm, Uri mUriTempFile) {
                // 对照片封装并显示
                EditWatchUiZK_410502_Activity.this.isDefaultUI = false;
                // These fields route the next save into the full transfer. mUriTempFile, the file
                // that intoSendUi converts, becomes the URI supplied by the library.
                EditWatchUiZK_410502_Activity.this.isChangeHead = true;
                EditWatchUiZK_410502_Activity.this.mSystemTimeSimple = mTimeSimple;
                mImgSelectRect.setImageBitmap(bm);
                EditWatchUiZK_410502_Activity.this.mUriTempFile = mUriTempFile;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = "+mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = "+mUriTempFile.getPath());

                String address = SpUtil.getString(mContext, "ble_last_connect_address","").replace(":","_");
                // The per-device file name replaces the mTimeSimple part of the original path. For
                // example, /dir/abc.png with mTimeSimple abc.png becomes /dir/ followed by the
                // address with underscores and _zk_pic_dail.png.
                newSavePicPath = originPath.replace(mTimeSimple, address+"_zk_pic_dail.png");
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = "+newSavePicPath);
                // Saved so the checksum callback can still find the path if newSavePicPath is
                // empty, for instance in a new activity instance.
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH",newSavePicPath);

                // The copy runs on a pool thread. Nothing here waits for it before the path is
                // used or saved.
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(originPath),new File(newSavePicPath)));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onCropFail() {
            }
        });
    }

    //选择相册图片并裁剪图片
    private void selectAndCropPicture() {
        // initFileUrl prepares a crop path first. The success callback then replaces
        // mSystemTimeSimple and mUriTempFile with the values the library supplies.
        initFileUrl();
        PictureSelectorManager.getInstance().openPicture(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_410_502_P568X, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia media, String mTimeSimple, String originPath, Bitmap bm, Uri mUriTempFile) {
                // 对照片封装并显示
                EditWatchUiZK_410502_Activity.this.isDefaultUI = false;
                EditWatchUiZK_410502_Activity.this.isChangeHead = true;
                EditWatchUiZK_410502_Activity.this.mSystemTimeSimple = mTimeSimple;
                mImgSelectRect.setImageBitmap(bm);
                EditWatchUiZK_410502_Activity.this.mUriTempFile = mUriTempFile;
                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = "+mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = "+mUriTempFile.getPath());

                String address = SpUtil.getString(mContext, "ble_last_connect_address","").replace(":","_");
                EditWatchUiZK_410502_Activity.this.newSavePicPath = originPath.replace(mTimeSimple, address+"_zk_pic_dail.png");
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH",EditWatchUiZK_410502_Activity.this.newSavePicPath);
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = "+EditWatchUiZK_410502_Activity.this.newSavePicPath);

                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(originPath),new File(EditWatchUiZK_410502_Activity.this.newSavePicPath)));
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onCropFail() {
            }
        });
    }

    //选择相册图片
    private void selectPicture() {
        // Opens the system image picker. The result comes back as REQUESTCODE_PICK and is then
        // sent through CropPhotoUtils.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first grant result is checked, since each request asks for a single permission.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop){
                        takePhoto();
                    }else {
                        startCamera();
                    }
                }
                break;
            case RC_STROAGE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop){
                        selectAndCropPicture();
                    }else {
                        selectPicture();
                    }
                }
                break;
        }
    }


    /***
     * 使用照相机拍照，获取图片
     */
    private void startCamera() {
        // Sets up an output URI before capture, so the full-size photo is written there.
        // onActivityResult crops from mTakePhotoUri.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 调用系统相机
        //获取DCIM目录
        File fileCamera = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //在DCIM目录下新建一个名为avatarImage.jpg的文件
        File tempFile = new File(fileCamera, IMAGE_FILE_NAME);
        // From Android R the photo goes to a new MediaStore entry. Before R it goes to the fixed
        // DCIM file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(tempFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent, REQUESTCODE_TAKE);
    }

    Uri mTakePhotoUri;
    Uri mCropUri;

    private Uri getUritakephoto() {
        // A millisecond timestamp in the name keeps each capture in a separate MediaStore entry.
        String fileName = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    Uri mUriTempFile;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                try {
                    if (data == null) return;
                    Uri quri = data.getData();
                    initFileUrl();//初始化
                    // Both the gallery and camera paths crop to 410 by 502 into the path that
                    // initFileUrl just created. The returned URI is kept for the R and later read
                    // in setImageToHeadView.
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, quri, 410, 502, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                // A cancelled capture leaves mTakePhotoUri pointing at a file or entry with no
                // photo, so the crop is skipped.
                if (resultCode != RESULT_OK) {
                    return;
                }
                initFileUrl();//初始化
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 410, 502, mCropUriFilePath);
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(data);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /***********************相册选择和拍照后统一操作****************************************************************************************/
    String mSystemTimeSimple;
    private String mCropUriFilePath;
    /**
     * Each call makes a new timestamped PNG name, so every crop writes a separate file. The name
     * is appended directly to the folder path.
     */
    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }
        File file = new File(mFilePathUiSelect);

        if (!file.exists()) {
            // mkdir creates only the last folder level. Parent folders must already exist.
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Loads the cropped image, marks the selection as a new custom picture, writes it back to
     * mUriTempFile and shows it. A null intent changes nothing.
     */
    private void setImageToHeadView(Intent data) {
        if (data != null) {
            try {
                EditWatchUiZK_410502_Activity.this.isDefaultUI = false;
                EditWatchUiZK_410502_Activity.this.isChangeHead = true;
                Bitmap bitmap = null;
                // Below Android R the crop output is read from mUriTempFile. From R on it is read
                // from the file behind mCropUri, which the crop tool wrote.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R){
                    InputStream inputStream = getContentResolver().openInputStream(mUriTempFile);
                    try {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else {
                    bitmap = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }
                // A failed decode stops before isChangeHead is used. Both flags were already set
                // above, though, so the next save still tries a full transfer.
                if (bitmap == null) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    // Writing the bitmap to mUriTempFile makes the bytes converted in intoSendUi
                    // match the preview. A write failure is only logged.
                    writeImgToUri(mUriTempFile, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                mImgSelectRect.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    //把bitmap转换写入到Uri实体
    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        // Writes through the URI's path as a plain file. PNG is lossless, so Android ignores the
        // quality value 90.
        File file = new File(uri.getPath());
        OutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        outputStream.flush();
        outputStream.close();
    }

    //兼容小米上的自带裁剪图片
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // From KitKat on, the picked URI is turned into a file path. requireNonNull throws if
        // PickPhotoUtil cannot resolve one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.setDataAndType(Uri.fromFile(new File(Objects.requireNonNull(PickPhotoUtil.getPath(mContext, uri)))), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        //步骤一：用uri读取到这个Activity，在intent中添加uri和width,height
        intent.putExtra("crop", "true");//可裁剪
        //下面这个是设置裁剪框的比例
        intent.putExtra("aspectX", 410);
        intent.putExtra("aspectY", 502);
        //下面这个是设置裁剪区域的宽高
        intent.putExtra("outputX", 410);
        intent.putExtra("outputY", 502);
        intent.putExtra("return-DATA", false);
        //步骤二：设置输出格式
        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        // Unlike initFileUrl, this mSystemTimeSimple has no .png suffix. changeFileName later
        // matches file names that contain this value.
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            // The extra is written again with the same key, so from Android R the crop tool writes
            // to the MediaStore entry. mUriTempFile is still the file that setImageToHeadView
            // fills afterwards.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //步骤三：调用系统自带的裁剪功能
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    private Uri getUriCrop() {
        // Timestamped PNG entry in Pictures that receives the crop output from Android R on.
        String fileName = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File imageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imageFile.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /****************************************滚动条操作********************************************************************************************/
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;

    //时间的显示位置
    @OnClick(R.id.time_position_relative)
    public void timePosition() {
        // Toggles the wheel panel. On opening, the wheel is first moved to the current gravity, so
        // it shows the applied value and not the last one scrolled to.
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
     * Sets up the position wheel without wrap-around. Each selection updates the label, the change
     * flag and the preview.
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> list = getTimePosition();
        mLooperViewTimePosition.setData(list);

        final String defaultText = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(defaultText);
        mLooperViewTimePosition.setOnSelectListener(text -> {
            mUiTimePositionStr = text;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr,16);
            UIGravity uiGravity = getUIGravity(mUiTimePositionStr);
            // Choosing the position already applied clears isChangedTimePosition, and mUIGravity
            // stays the same.
            if (mUIGravity == uiGravity){
                isChangedTimePosition = false;
            }else{
                isChangedTimePosition = true;
                mUIGravity = uiGravity;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    /**
     * Only the four corners can be chosen here. The order has no meaning, since getUIGravity
     * matches by text.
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
     * Text that matches no corner label falls back to LEFT_TOP.
     */
    private UIGravity getUIGravity(String text) {
        if (text.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (text.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (text.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (text.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.LEFT_TOP;
    }

    //时间上方元素选择
    @OnClick(R.id.time_up_relative)
    public void timeUp() {
        // Same toggle as timePosition, for the element above the time.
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
     * Each selection is turned into a UIType through getTypeFromStr, and the preview is redrawn
     * with it.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> list = getTimeUpDownData();
        mLooperviewTimeUp.setData(list);
        final String defaultText = mStrBleBattery;
        mLooperviewTimeUp.setSelected(defaultText);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(item -> {
            this.mUiUpStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, item,16);
            UIType newTypeUpTime = getTypeFromStr(mUiUpStr);
            if (newTypeUpTime == mTypeUpTime){
                isChangedTimeUpElement = false;
            }else{
                isChangedTimeUpElement = true;
                mTypeUpTime = newTypeUpTime;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    //时间下方元素选择
    @OnClick(R.id.time_down_relative)
    public void timeDown() {
        // Same toggle as timePosition, for the element below the time.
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
     * Set up like the up wheel but stores into mTypeDownTime and its own change flag.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> list = getTimeUpDownData();
        mLooperviewTimeDown.setData(list);

        final String defaultText = mStrBleBattery;
        mLooperviewTimeDown.setSelected(defaultText);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(item -> {
            mUiDownStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr,16);
            UIType newTypeDownTime = getTypeFromStr(mUiDownStr);
            if (newTypeDownTime == mTypeDownTime){
                isChangedTimeDownElement = false;
            }else{
                isChangedTimeDownElement = true;
                mTypeDownTime = newTypeDownTime;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    /**
     * The first entry, the close label, maps to UIType.NONE. The list has no mStrBleBattery entry,
     * so BLUETOOTH_BATTERY can come only from the device value.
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
     * Shows only the layout for the chosen corner and refreshes its three icons. The switch has no
     * center cases, so a center gravity leaves the layouts and icons untouched.
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        Logger.t(TAG).e("-onItemClick-  mUiColor = "+mUiColor);
        switch (uiGravity) {
            case LEFT_TOP:
                mTimePositionlayoutLeftTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgLeftTop1, mImgLeftTop2, mImgLeftTop3);
                break;
            case RIGHT_TOP:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgRightTop1, mImgRightTop2, mImgRightTop3);
                break;
            case LEFT_BOTTOM:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.VISIBLE);
                mTimePositionlayoutRightBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgLeftButtom1, mImgLeftButtom2, mImgLeftButtom3);
                break;
            case RIGHT_BOTTOM:
                mTimePositionlayoutLeftTop.setVisibility(View.GONE);
                mTimePositionlayoutRightTop.setVisibility(View.GONE);
                mTimePositionlayoutLeftBottom.setVisibility(View.GONE);
                mTimePositionlayoutRightBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color, mImgRightButtom1, mImgRightButtom2, mImgRightButtom3);
                break;
        }
    }

    /**
     * Icons are set before tint, because setColor tints the drawable each view holds at that
     * moment.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView top1, ImageView top2, ImageView top3) {
        setTypeView(top1, top2, top3, uiTypeUp, uiTypeDown);
        setColor(top1, top2, top3, color);
        if (uiTypeUp == uiTypeDown){
            setTypeView(top1, top2, top3, uiTypeUp, uiTypeDown);
            setColor(top1, top2, top3, color);
        }
    }

    private void setColor(ImageView top1, ImageView top2, ImageView top3, int color) {
        setColor(top1, color);
        setColor(top2, color);
        setColor(top3, color);
    }

    /**
     * DrawableCompat.wrap returns a tint-capable form of the view's current drawable. Calling this
     * before a new image resource is set would tint the old image.
     */
    private void setColor(ImageView imgView, int color) {
        Drawable wrapDrawable = DrawableCompat.wrap(imgView.getDrawable());
        DrawableCompat.setTint(wrapDrawable, color);
    }

    /**
     * A NONE slot is made INVISIBLE rather than GONE, so it keeps its space and the time icon in
     * the middle does not shift.
     */
    private void setTypeView(ImageView top1, ImageView top2, ImageView top3, UIType uiTypeUp, UIType uiTypeDown) {
        top1.setVisibility(getVisible(uiTypeUp));
        top2.setVisibility(View.VISIBLE);
        top3.setVisibility(getVisible(uiTypeDown));
        if (uiTypeUp != UIType.NONE) {
            int img = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + img);
            top1.setImageResource(img);
        }

        // The left or right time image follows the mUIGravity field, not a parameter, so callers
        // must update mUIGravity before redrawing.
        switch (this.mUIGravity){
            case LEFT_TOP:
            case LEFT_BOTTOM:
                top2.setImageResource(R.drawable.kdial_edit_function_time_280l);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                top2.setImageResource(R.drawable.kdial_edit_function_time_280r);
                break;
        }

        if (uiTypeDown != UIType.NONE) {
            int img = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + img);
            top3.setImageResource(img);
        }
    }

    /**
     * Chooses the left or right variant of each element icon from mUIGravity. NONE and the center
     * gravities return 0, and setTypeView never passes NONE here.
     */
    private int getImg(UIType uiType) {
        switch (this.mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_502l;
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_502l;
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_502l;
                    case STEP:
                        return R.drawable.kdial_edit_function_step_502l;
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_502l;
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_502l;
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_502l;
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_502l;
                }
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial_edit_function_bt_ba_502r;
                    case DATE_STYLE_1:
                        return R.drawable.kdial_edit_function_date_502r;
                    case DATE_STYLE_2:
                        return R.drawable.kdial_edit_function_date2_502r;
                    case STEP:
                        return R.drawable.kdial_edit_function_step_502r;
                    case SLEEP:
                        return R.drawable.kdial_edit_function_sleep_502r;
                    case KCAL:
                        return R.drawable.kdial_edit_function_calorie_502r;
                    case HEART:
                        return R.drawable.kdial_edit_function_hr_502r;
                    case DISTANCE:
                        return R.drawable.kdial_edit_function_distance_502r;
                }
                break;
        }
        return 0;
    }

    /**
     * Maps NONE to INVISIBLE and every other type to VISIBLE, matching the slot rule in
     * setTypeView.
     */
    private int getVisible(UIType uiType) {
        if (uiType == UIType.NONE) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Covers the three center gravities as well as the corners, so labels can show a center
     * position reported by the device.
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
            case CENTER_TOP:
                return mStrUp;
            case CENTER_CENTER:
                return mStrCenter;
            case CENTER_BOTTOM:
                return mStrDown;
        }
        return "";
    }

    /**
     * NONE and any unlisted type both give the close label.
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
     * Reverses getStrType by exact text match. Unknown text gives NONE.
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
        }
        return UIType.NONE;
    }

    /**
     * Looks up the app color for the watch's color code in the rect color list held by
     * WatchFaceElementUtils.
     */
    private int getColorFormDevice(int type) {
        return WatchFaceElementUtils.getAppColorByRectColorList(type);
    }

    /**
     * Code 0 and any code outside 1 to 7 give CENTER_CENTER. For example, 6 gives LEFT_BOTTOM and
     * 9 gives CENTER_CENTER.
     */
    private UIGravity getTimePositionFromDevice(int position) {
        UIGravity uiGravity = UIGravity.CENTER_CENTER;
        switch (position) {
            case 0://无
                break;
            case 1://显示屏居中顶部
                uiGravity = UIGravity.CENTER_TOP;
                break;
            case 2://显示屏居中完全居中
                uiGravity = UIGravity.CENTER_CENTER;
                break;
            case 3://显示屏居中底部
                uiGravity = UIGravity.CENTER_BOTTOM;
                break;
            case 4://显示屏左上角
                uiGravity = UIGravity.LEFT_TOP;
                break;
            case 5://显示屏右上角
                uiGravity = UIGravity.RIGHT_TOP;
                break;
            case 6://显示屏左下角
                uiGravity = UIGravity.LEFT_BOTTOM;
                break;
            case 7://显示屏右下角
                uiGravity = UIGravity.RIGHT_BOTTOM;
                break;
        }
        return uiGravity;
    }

    /**
     * The device codes place heart at 5 and calories at 6, unlike the order of the wheel list.
     * Codes outside 0 to 8 give NONE.
     */
    private UIType getTypeFormDevice(int type) {
        switch (type) {
            case 0://无展示
                return UIType.NONE;
            case 1://日期1
                return UIType.DATE_STYLE_1;
            case 2://日期2
                return UIType.DATE_STYLE_2;
            case 3://当前步数
                return UIType.STEP;
            case 4://睡眠情况
                return UIType.SLEEP;
            case 5://心率
                return UIType.HEART;
            case 6://卡路里
                return UIType.KCAL;
            case 7://距离
                return UIType.DISTANCE;
            case 8://蓝牙开关和电量
                return UIType.BLUETOOTH_BATTERY;
        }
        return UIType.NONE;
    }

    /********************************生命周期*****************************************************************************/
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
        // Unregistering the receiver stops transfer broadcasts from reaching this destroyed
        // screen. The global flag is cleared so that other screens no longer see a transfer in
        // progress.
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        if(mUiProgressPopupWindow!=null&&mUiProgressPopupWindow.isShowing()){
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }

    /*******************************************广播******************************************************************************/
    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Every action the receiver's switch handles is listed here, so a new case also needs its
     * action added.
     */
    private IntentFilter getFilter() {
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

    /*****************************广播接收事件*************************************************************************************/
    String newSavePicPath = null;

    /**
     * One receiver moves the whole transfer forward: each case reacts to one BLE event and either
     * starts the next BigDataHandler step or ends the transfer.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "battery_update_level":
                    Logger.t(TAG).i("获取电量");
                    // Battery updates not triggered by this screen's save are ignored.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;
                    if (isLowBattery()){
                        ZalteViaApplication.isUpdatingUI = false;
                        // Low battery ends the chain before any conversion or transfer has
                        // started.
                        String lowBatteryStr = isLowBattery1+","+isLowBattery2;
                        Toast.makeText(mContext,lowBatteryStr,Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Logger.t(TAG).i("获取电量-----------------------------> 开始进入UI传输状态");
                    intoSendUi();
                    break;
                case "battery_big_data_tarn":
                    byte[] data = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(data));
                    // Byte 1 selects the reply kind. The value 1 is the answer to the base-info
                    // setup that intoSendUi sends.
                    if (data[1] == 1) {
                        mBigDataHandler.handleBigTranBaseInfo(data);
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            //发送升级包
                            ZalteViaApplication.isUpdatingUI = true;
                            //存储newSavePicPath
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                            // The per-device picture path is recorded as soon as the watch
                            // accepts. The blocks are then sent from mUriTempFile, with the watch
                            // type and the flip flag.
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            //data[3]为3：电量不足
                            if (data[3] == 3) {
                                String lowBatteryStr = isLowBattery1+","+isLowBattery2;
                                Toast.makeText(mContext,lowBatteryStr,Toast.LENGTH_SHORT).show();
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (data[3] == 4) {
                                Toast.makeText(mContext,mStrUploadFail,Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext,mStrUploadFail,Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }
                    } else if (data[1] == 3) {
                        // Reply kind 3 is the base-info read posted by setWatchConfig. It carries
                        // the CRC of the picture currently on the watch.
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(data);
                        // Bytes 17 and 18 form a little-endian 16-bit value. For example, 0x34 and
                        // 0x12 give 0x1234, or 4660. With 0xAB as the high byte, the sign-extended
                        // shift is masked back to 0xAB00.
                        int backCrc = (0xff00 & data[18] << 8) | (0xff & data[17]);
                        Logger.t(TAG).i("backCrc:" + backCrc+",crcSum="+crcSum+",isChangeHead="+isChangeHead);
                        // A mismatch resets to the default dial. setDefaultImg sends a default
                        // config, which zeroes crcSum and posts another read whose CRC is then
                        // checked against 0.
                        if (backCrc != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            setDefaultImg();
                            return;
                        }
                        // The rename happens once for each picture chosen and once for each new
                        // CRC.
                        if (isChangeHead) {
                            isChangeHead = false;
                            if (lastBackCrc != backCrc) {
                                changeFileName(backCrc);
                                lastBackCrc = backCrc;
                            }
                        }
                    }
                    break;
                case "big_data_content_progress": //block回调
                    int currentBlock = intent.getIntExtra("current_block", 0);
                    int allBlocks = intent.getIntExtra("all_block", 0);
                    // Integer percentage. For example, block 37 of 150 gives 3700 / 150 = 24.
                    int progress = currentBlock * 100 / allBlocks;
                    String progressStr = "进度" + ":" + currentBlock + "/" + allBlocks + "," + progress + "%";
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_410502_Activity.this);
                    }
                    // The popup is shown after 100 ms, and only when it is not already visible and
                    // the activity is not finishing. The progress value is applied right away.
                    if (!isFinishing()&&!mUiProgressPopupWindow.isShowing()) {
                        ZalteViaApplication.instance.uiHandler.postDelayed(() ->
                                mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0)
                        , 100);
                    }
                    mUiProgressPopupWindow.updateProgress(progress);
                    // The global in-transfer flag stays set until progress reaches exactly 100.
                    ZalteViaApplication.isUpdatingUI = progress != 100;
                    Logger.t(TAG).i(progressStr);
                    // After the last block the UI counts as custom, and a new save is allowed
                    // again.
                    if(currentBlock == allBlocks){
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;
                case "UPDATE_UI_CALLBACK_01":
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "UPDATE_UI_CALLBACK_03":
                    Logger.t(TAG).i("校验回调-03");
                    byte[] cmds = intent.getByteArrayExtra("ble_cmd");
                    // Bytes 1 and 2 form a little-endian CRC. For example, 0x34 and 0x12 give
                    // 4660, which must equal the crcSum computed in intoSendUi.
                    int backCrc01 = (0xff & cmds[1]) | (0xff00 & cmds[2] << 8);
                    Logger.t(TAG).e("crc校验:返回crc =" + backCrc01 +" ， 本地crc = " + crcSum);
                    if (backCrc01 == crcSum){
                        isStartCheckBattery = false;
                        // Falls back to the path saved by the crop callback when this instance has
                        // none, for example after it was recreated.
                        if (TextUtils.isEmpty(newSavePicPath)){
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH","");
                        }
                        if (TextUtils.isEmpty(newSavePicPath)){
                            showDebugMsg("照片表盘的路径为null");
                        }else{
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH",newSavePicPath);
                        }
                        // The layout config is sent only after the picture's CRC matches. That
                        // also posts the base-info read that triggers the file rename.
                        setWatchConfig();
                        mUiProgressPopupWindow.transferComplete();
                    }else{
                        // Clearing the path means loadLocalGalreBex shows the built-in background
                        // next time.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH","");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "update_ui_callback_02"://数据发送完毕
                    Logger.t(TAG).i("发送结束回调-02:"+crcSum);
                    // Sends the locally computed CRC to the watch for it to check.
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "update_ui_callback_05":
                    Logger.t(TAG).i("片外flash有回调-05");
                    // A new activity instance has fileLength 0, so the stored length from the last
                    // conversion is used instead.
                    if(fileLength==0){
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0);
                    }
                    // Asks the watch to clear the receive area at the device address for the
                    // picture length.
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "update_ui_send_block"://擦除或者发送block的时候回调 异常
                    Logger.t(TAG).i("内容传送超时中断");
                    // A timeout or error during clearing or sending unlocks saving and shows the
                    // blocked state in the popup.
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "bbc_disconnected_device_success":
                    // A disconnect ends any transfer and closes the screen. The popup first shows
                    // the disconnected state if it is open.
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;
                case "bbc_connecting_device_success":
                    // A reconnect matters only while a battery check or transfer is pending. It
                    // then closes the popup and resets it.
                    if (!isStartCheckBattery){
                        return;
                    }
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    String connectSucceesMsg = getResources().getString(R.string.ai_ui_loading_reconnect_success);
                    Toast.makeText(mContext,connectSucceesMsg,Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Converts the picture at mUriTempFile on a pool thread, then checks its size, stores its CRC
     * and length, and starts the base-info handshake that the receiver continues.
     */
    private void intoSendUi() {
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        final UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);
        final PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                // The converter gets mWatchUI so the bytes match the watch's format. The work is
                // timed in the log.
                byte[] sendByte = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, mWatchUI);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return sendByte;
            }
            @Override
            public void onDo(byte[] sendByte) {
                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);
                // For example, a limit of 200000 and 245000 converted bytes stops here with the
                // too-large toast, before anything is sent.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                // The CRC16 and the length are saved to preferences so a later screen can check
                // replies and clear the right amount without converting again.
                crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                Logger.t(TAG).i("chekSum:" + crcSum);
                SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                // Sends the length and the receive address. The watch's answer arrives as reply
                // kind 1 in the receiver.
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });

    }

    /**
     * Marks the UI as default before sending, so setWatchConfig zeroes crcSum and the config tells
     * the watch to use its built-in background.
     */
    private void setWatchConfigDefault(){
        isDefaultUI = true;
        this.setWatchConfig();
    }

    /**
     * Sends the layout with the watch color code, then reads the base info 600 ms later. That
     * reply comes back as kind 3 in the receiver and is checked against crcSum.
     */
    private void setWatchConfig(){
        if (isDefaultUI){
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI,mUIGravity,mTypeUpTime,mTypeDownTime,getWatchColor(mUiColor));
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mBigDataHandler.readBigTranBaseInfoCustom(), 600);
    }

    /**
     * Renames the first file in the crop folder whose name contains mSystemTimeSimple. With T and
     * CRC 4660 the new name is T_4660.png. The loop stops after the first match.
     */
    private void changeFileName(long checksum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + checksum);
        File file = new File(mFilePathUiSelect);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (name != null) {
                    Logger.t(TAG).i("getName:" + name);
                    Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                    if (name.contains(mSystemTimeSimple)) {
                        String mNewFileName = mSystemTimeSimple + "_" + Math.abs(checksum) + ".png";
                        Logger.t(TAG).i("rename:" + mNewFileName);
                        String newPath = files[i].getAbsolutePath().replace(files[i].getName(), "") + mNewFileName;
                        files[i].renameTo(new File(newPath));
                        return;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (mUiProgressPopupWindow.isShowing()){
                    Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                    return true;
                }
                finish();
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getAppleStyleDialImgRes() {
       return R.drawable.kdial_edit_bg_default_502_apple;
    }
}
