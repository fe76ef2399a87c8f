/*
 * Lets the user edit a custom dial for a 368 by 448 rectangular watch and send it over Bluetooth.
 * initData reads the dial's saved settings and maps the watch's numeric codes to a time position,
 * an element above and below the time, and a color. It then draws a preview whose corner layout
 * and tinted icons follow each picker or color tap. A new background comes from the camera or
 * gallery, is cropped to 368 by 448 and kept in mUriTempFile. Saving without a new background
 * sends only the layout settings; with one, it reads the battery, converts the image, computes a
 * CRC16 and runs a multi-step transfer whose replies arrive as local broadcasts in
 * mCountDownBroadcaster, sharing state through fields such as crcSum, isChangeHead,
 * isStartCheckBattery and newSavePicPath.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements View.OnClickListener because both the picture-source popup and the progress popup are
 * built with this activity, and their button taps are handled in onClick; onItemClick serves the
 * AdapterView.OnItemClickListener side.
 */
public class EditWatchUiZK_368448_Activity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final static String TAG = "EditWatchUiZK_368448_Activity";

    /**
     * Request codes passed to PermissionRequestUtil and matched again in
     * onRequestPermissionsResult, which repeats the granted-path dispatch for each.
     */
    public static final int RC_CAMERA = 108;
    public static final int RC_STROAGE = 109;
    private Context mContext = this;

    /**
     * True when the watch shows its built-in background instead of an uploaded picture. It is set
     * from the device's uiType code 1 and by setDefaultImg, and cleared when a new crop arrives or
     * the last block of a transfer is sent. While true, saving skips the image transfer and
     * setWatchConfig zeroes crcSum.
     */
    boolean isDefaultUI = false;
    //设备表盘类型
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_368_448;
    /**
     * Preview state for the time position and the elements above and below the time; these
     * starting values are replaced in initDefaultDailUI by what the watch reports, and the wheels
     * change them afterwards.
     */
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    String mUiTimePositionStr = "";//时间位置
    String mUiUpStr = "";//顶部显示内容
    String mUiDownStr = "";//底部显示内容

    /**
     * Color int used to tint the time and element icons in the preview; getWatchColor turns it
     * back into the watch's color code only when settings are sent.
     */
    int mUiColor = 0;
    String mFilePath = "";

   /**
    * Timestamp-based name of the current crop file. newSavePicPath is derived by replacing it
    * inside the crop path, and changeFileName searches the select directory for it, so it must
    * still belong to the latest crop when those run.
    */
   String mSystemTimeSimple;

    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    /**
     * Built in initData as the date-style label plus "1" or "2", and they must be set before the
     * wheels are filled, because getTimeUpDownData and getTypeFromStr use them.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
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

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    /**
     * Fixed camera output name under DCIM, used only before Android R; on R and later each capture
     * gets a new MediaStore entry instead.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    /* 请求识别码 */
    private static final int REQUESTCODE_PICK = 0; // 相册选图标记
    private static final int REQUESTCODE_TAKE = 1; // 相机拍照标记
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20; // 图片裁切标记

    /**
     * Directory that receives crops and that changeFileName scans; crop paths are formed by
     * appending a file name directly to it.
     */
    String mFilePathUiSelect;

    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;

    /**
     * The header save button only opens the progress popup; the settings or image are sent by
     * saveWatchImgAndPosition.
     */
    @OnClick(R.id.more_tv)
    public void saveConfig() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * After the base class switches styles, the background preview is set to this layout's default
     * drawable.
     */
    @Override
    public void changeAppleStyleDial() {
        super.changeAppleStyleDial();
        mImgSelectRect.setImageResource(R.drawable.kdial_edit_bg_default_368_apple);
    }

    /**
     * Switches back to the watch's built-in background. The preview always changes; without a
     * connection nothing else happens. When connected, setWatchConfigDefault sends the layout with
     * the default flag, then the stored picture file is deleted if its path holds the last
     * connected address with colons turned into underscores. The stored path is cleared only when
     * that delete succeeds. This also runs when a CRC readback disagrees.
     */
    @OnClick(R.id.img_select_default)
    public void setDefaultImg() {
        isDefaultUI = true;
        mImgSelectRect.setImageResource(R.drawable.kdial_edit_bg_default_368_apple);
        //清楚上次裁剪的图片
        if (!isConnected()) {
            return;
        }

        // Settings are sent before the file is touched, so the watch is told to use its default
        // background even when the delete below fails.
        setWatchConfigDefault();
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String lasAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (defaultImg != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + defaultImg);
            // Only the picture saved for the remembered watch is removed; pictures whose paths
            // hold other addresses are kept.
            if (defaultImg.contains(lasAddress)) {
                File file = new File(defaultImg);
                if (file.exists()) {
                    if (file.delete()) {
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                    }
                }
            }
        }
    }

    /**
     * Opens the photo-source popup; its buttons come back to onClick, which dismisses it and asks
     * for camera or storage permission.
     */
    @OnClick(R.id.img_select)
    public void select_relative() {
        menuWindow = new SelectPicPopupWindow(mContext, this);
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Makes the tapped color the only selected entry, records whether it differs from the current
     * color, repaints the preview with it and refreshes the grid. The flag follows only the latest
     * tap: choosing color B over A sets it, and a second tap on B clears it.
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
        int color = mAppWatchColorList.get(position).getAppColor();
        if (mUiColor == color) {
            isChangedTextColor = false;
        } else {
            mUiColor = color;
            isChangedTextColor = true;
        }
        Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    SelectPicPopupWindow menuWindow;

    /**
     * Inflates the 368 by 448 layout and keeps it in rootView, which every popup in this activity
     * is anchored to.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_368_448, null);
        return rootView;
    }

    View rootView;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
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

    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;

    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;

    //时间显示位置
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.lay_time_position_left_top)
    LinearLayout mTimePositionlayoutLeftTop;
    @BindView(R.id.lay_time_position_right_top)
    LinearLayout mTimePositionlayoutRightTop;
    @BindView(R.id.lay_time_position_left_bottom)
    LinearLayout mTimePositionlayoutLeftBottom;
    @BindView(R.id.lay_time_position_right_buttom)
    LinearLayout mTimePositionlayoutRightBottom;

    //上部时间显示
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;

    //下部时间显示
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;


    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    /**
     * Backing list for the color grid; the adapter is built over this same list, so selection
     * flags set on its items appear after notifyDataSetChanged.
     */
    UiColorAdapter uiColorAdapter;
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    UiProgressPopupWindow mUiProgressPopupWindow;
    /**
     * Both are filled in initDefaultDailUI from the watch's info: the first caps the converted
     * image size in intoSendUi, the second is sent with the upload info and with the clear
     * request.
     */
    int dataCanSendLength = 0;//表盘大小
    int dataReceiveAddress = 0;//接受文件的地址

    BigDataHandler mBigDataHandler;
    /**
     * Set when a new cropped background arrives; it decides whether saving needs a battery check
     * and a full transfer or only a settings write, and it is cleared once a readback CRC matches.
     */
    boolean isChangeHead = false;
    /**
     * True from the save tap that needs a transfer until the battery reply, a CRC match, a block
     * timeout or the last progress block; while true, save taps are ignored and a reconnect closes
     * the progress popup.
     */
    boolean isStartCheckBattery = false;
    int customUIType = 3;

    /**
     * Per-element change flags, each set only when a pick differs from the current value;
     * hasChangedPicElement reports any of them and resetPicElementFlag clears all four together.
     */
    private boolean isChangedTextColor = false;
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;

    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");
        // This restores the CRC of the last upload, so a readback in this session can be checked
        // without a new upload.
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());
        ZalteViaApplication.isUpdatingUI = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(mContext);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);

        // Relies on dial info saved earlier as JSON under this key; its codes seed the whole
        // editor and its sizes bound the upload.
        String customUIBaseInfo = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiCustom = new Gson().fromJson(customUIBaseInfo, UIDataCustom.class);
        customUIType = uiCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + uiCustom.toString());


        // Passed to startUI when the transfer begins; this editor always sets it to true.
        isNeedFlip = true;
        // Registration here pairs with unregisterBroadcaseter in onDestroy, so the receiver is
        // live for the whole life of the activity.
        registerBroadcaseter();
        //初始化默认UI
        initDefaultDailUI(uiCustom);


        // The text-color row stays hidden on this screen; color is picked only through the grid.
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    /**
     * Gives the base class the preview view it updates when the dial style changes.
     */
    @Override
    public ImageView getDefaultDialBgView() {
        return mImgSelectRect;
    }

    /**
     * Drawable the base class uses for the style change at this screen size.
     */
    @Override
    public int getAppleStyleDialImgRes() {
        return R.drawable.kdial_edit_bg_default_368_apple;
    }

    /**
     * Converts the watch's codes into editor state. For example timePosition 5, upTimeType 3 and
     * downTimeType 4 give RIGHT_TOP with steps above and sleep below. The three wheels are filled
     * before setDefault draws the preview, because the preview and the delayed label update read
     * the converted fields.
     */
    private void initDefaultDailUI(UIDataCustom uiCustom) {
        int defaultDialPositon = uiCustom.getUiType();
        int timePositionCode = uiCustom.getTimePosition();
        int upTimeCodeCode = uiCustom.getUpTimeType();
        int downTimeCodeCode = uiCustom.getDownTimeType();
        int colorRectCode = uiCustom.getColor888();
        dataCanSendLength = uiCustom.getDataCanSendLength();
        dataReceiveAddress = uiCustom.getDataReceiveAddress();

        // A uiType code of 1 marks the built-in background; any other value means a picture is in
        // use.
        isDefaultUI = defaultDialPositon == 1;
        mWatchUI = EWatchUIType.getEWatchUIType(uiCustom.getCustomUIType());
        mUIGravity = getTimePositionFromDevice(timePositionCode);
        mTypeUpTime = getTypeFormDevice(upTimeCodeCode);
        mTypeDownTime = getTypeFormDevice(downTimeCodeCode);
        mUiColor = getColorFormDevice(colorRectCode);
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();
        setDefault();

    }

    /**
     * Draws the preview at once and loads the stored picture; the labels and the color grid follow
     * 150 ms later through the app's UI handler.
     */
    public void setDefault() {
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);

        //position
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        loadLocalGalreBex();

    }

    /**
     * Fills the three summary labels from the current fields through ViewUtil's auto-size helper,
     * then builds the color grid.
     */
    private void updateAppUI() {
        //positon
        mUiTimePositionStr = getStrType(mUIGravity);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);

        //time up
        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);

        //time down
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
        initGridView();
    }

    /**
     * Shows the picture saved for the last connected watch, recognised by the underscore form of
     * its address in the path; a missing file is only logged and the preview keeps its current
     * image.
     */
    private void loadLocalGalreBex() {
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String lasAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (defaultImg != null) {
            if (defaultImg.contains(lasAddress)) {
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
     * True when the color, position, upper element or lower element has changed since the flags
     * were last reset.
     */
    public boolean hasChangedPicElement() {
        return isChangedTextColor ||
                isChangedTimePosition ||
                isChangedTimeDownElement ||
                isChangedTimeUpElement;
    }

    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    /**
     * Decides how much to send. A pending battery check blocks the tap, and with no connection
     * only a toast appears. The default background or an unchanged background leads to
     * setWatchConfig, which sends the layout only, plus a success toast. A new background sets
     * isStartCheckBattery and asks for the battery level; the "battery_update_level" broadcast
     * then continues with intoSendUi.
     */
    @OnClick(R.id.save_tv)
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
        if (isChangeHead) {
            //46颜色和头像单独修改的适合走大数据发送
        } else {
            //只修改时间的不走数据传输
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
            return;
        }
        //修改了背景图，先读取电量再走大数据发送
        isStartCheckBattery = true;
        mBatterHandler.readBattery();

    }

    BatteryHandler mBatterHandler;

    /**
     * Both checks read flags kept in shared preferences by other code; a missing key counts as not
     * connected or not low.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Finds the watch-side code for an app color by linear search of the palette. A color not in
     * the palette gives -1, which setWatchConfig passes on unchanged.
     */
    private int getWatchColor(int appColor) {
        List<AppWatchColor> list = getWatchListList();
        for (int i = 0; i < list.size(); i++) {
            AppWatchColor appWatchColor = list.get(i);
            if (appWatchColor.getAppColor() == appColor) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    public List<AppWatchColor> getWatchListList() {
        return WatchFaceElementUtils.getRectColorList();
    }

    /**
     * Lays the palette out as one row: the width is count times 64 dp, one column per color, no
     * stretching. With 8 colors and density 2.0 that is 8 × 64 × 2 = 1024 px wide with 128 px
     * columns.
     */
    private void initGridView() {

        List<AppWatchColor> listColor = getWatchListList();
        mAppWatchColorList.addAll(listColor);
        // Marks the current color as selected; if mUiColor is not in the palette, no entry starts
        // selected.
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            int color = appWatchColor.getAppColor();
            if (color == mUiColor) {
                appWatchColor.setSelect(true);
            }
        }

        int length = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + length);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (length * (64) * density);
        int itemWidth = (int) (64 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(length);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        // Taps on the grid are handled here, with the same selection and change-flag rules as
        // onItemClick.
        mGridView.setOnItemClickListener((parent, view, position, id) -> {

            for (int i = 0; i < mAppWatchColorList.size(); i++) {
                AppWatchColor appWatchColor = mAppWatchColorList.get(i);
                if (position == i) {
                    appWatchColor.setSelect(true);
                } else {
                    appWatchColor.setSelect(false);
                }
            }
            int color = mAppWatchColorList.get(position).getAppColor();
            if (mUiColor == color) {
                isChangedTextColor = false;
            } else {
                mUiColor = color;
                isChangedTextColor = true;
            }
            Logger.t(TAG).e("-onItemClick- |||| mUiColor = " + mUiColor);
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            uiColorAdapter.notifyDataSetChanged();
        });
        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * Handles buttons of both popups. The photo-source buttons dismiss the popup before asking for
     * permission; the progress popup's finish button clears the global updating flag and resets
     * the bar to 0 so the popup starts empty next time.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.takePhotoBtn:// 拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:// 相册选择图片
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.cancelBtn:// 取消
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

    // 启动相机拍照

    private void requestPermissionCamera() {
        // Once camera permission is granted, ZalteViaApplication.isUseThirdPictureCrop picks
        // between the selector library's capture-and-crop and the system camera with a separate
        // crop step; the ignore and denied callbacks only log.
        new PermissionRequestUtil().requestSinglePermission(
                EditWatchUiZK_368448_Activity.this,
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
     * The permission depends on the platform: below Android 13 (TIRAMISU) write access to external
     * storage, from 13 on read access to media images. When granted, the same crop-mode flag picks
     * library selection or the system gallery.
     */
    private void requestPermissionStroage() {
        new PermissionRequestUtil()
                .requestSinglePermission(EditWatchUiZK_368448_Activity.this,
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
                        });
    }

    /**
     * 用户相机拍摄
     */
    private void takePhoto() {
        // Uses the selector's 368 by 448 preset. On a successful crop the background counts as
        // changed, the preview shows the bitmap, mUriTempFile points at the crop for later
        // conversion, and a copy is made under an address-based name. Fail and cancel leave every
        // field untouched.
        PictureSelectorManager.getInstance().photograph(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_368_448, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia localMedia, String systemTimeSimple, String cropFilePath, Bitmap bitmap, Uri cropUri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = systemTimeSimple;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = cropUri;

                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String lasAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                // The crop's timestamp part is replaced with the address plus "_zk_pic_dail.png",
                // so the copy for one watch always has the same name.
                newSavePicPath = cropFilePath.replace(systemTimeSimple, lasAddress + "_zk_pic_dail.png");

                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);

                // The path is stored before the pool thread finishes copying; the CRC callback
                // falls back to this value when newSavePicPath is empty.
                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH",newSavePicPath);
                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(cropFilePath), new File(newSavePicPath)));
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
     * 用户相册选择
     */

    private void selectAndCropPicture() {
        // initFileUrl runs first and refreshes the crop fields, but the crop callback then
        // overwrites mSystemTimeSimple and mUriTempFile with the library's values.
        initFileUrl();
        PictureSelectorManager.getInstance().openPicture(this, PictureSelectorManager.WatchFaceConfig.WF_ZK_368_448, new PictureSelectorManager.OnPictureSelectAndCropListener() {
            @Override
            public void onCropSuccess(LocalMedia localMedia, String systemTimeSimple, String cropFilePath, Bitmap bitmap, Uri cropUri) {
                isDefaultUI = false;
                isChangeHead = true;
                mSystemTimeSimple = systemTimeSimple;
                mImgSelectRect.setImageBitmap(bitmap);
                mUriTempFile = cropUri;

                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());

                String lasAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                newSavePicPath = cropFilePath.replace(systemTimeSimple, lasAddress + "_zk_pic_dail.png");

                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH",newSavePicPath);
                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);

                HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(cropFilePath), new File(newSavePicPath)));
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
     * Opens the system image picker; the chosen image returns to onActivityResult under
     * REQUESTCODE_PICK, where cropping starts.
     */
    private void selectPicture() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, REQUESTCODE_PICK);
    }


    /**
     * mUriTempFile is the crop that intoSendUi converts and startUI sends; mCropUri is the crop
     * output resolved on newer platforms; mTakePhotoUri is where the system camera writes.
     */
    Uri mUriTempFile;
    Uri mCropUri;
    Uri mTakePhotoUri;
    private String mCropUriFilePath;
    /**
     * Address-based copy of the last crop; it is stored as the dial picture when the transfer
     * starts and again when the CRC check passes.
     */
    String newSavePicPath = null;

    /**
     * Covers the system dialog path: only the first result is checked, and a grant starts the same
     * camera or picture flow as the permission helper's callback.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (ZalteViaApplication.isUseThirdPictureCrop) {
                            takePhoto();
                        } else {
                            startCamera();
                        }
                    }
                }
                break;
            case RC_STROAGE:
                if (grantResults.length > 0) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        if (ZalteViaApplication.isUseThirdPictureCrop) {
                            selectAndCropPicture();
                        } else {
                            selectPicture();
                        }
                    }
                }
                break;
        }
    }

    /**
     * Chooses where the camera writes: from Android R on a new MediaStore image entry, before that
     * a fixed file in DCIM. The URI is kept in mTakePhotoUri because the result intent is not used
     * to find the photo.
     */
    private void startCamera() {
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM);
        File out = new File(file, IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //该Uri 用于MediaStore相册
            mTakePhotoUri = getUritakephoto();
        } else {
            //该Uri 用于指定File大图输出到指定路径
            mTakePhotoUri = Uri.fromFile(out);
        }
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intentFromCapture, REQUESTCODE_TAKE);
    }

    /**
     * Inserts a MediaStore row for Pictures/takephoto_<millis>.jpg with its path, display name and
     * JPEG type, and returns the content URI the camera writes into; the insert returns null if
     * the row cannot be created.
     */
    private Uri getUritakephoto() {
        String takePhotoName = String.format(Locale.CHINA, "takephoto_%s.jpg",
                System.currentTimeMillis());
        File takePhotoFile = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + File.separator + takePhotoName);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Files.FileColumns.DATA, takePhotoFile.getAbsolutePath());
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, takePhotoName);
        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
    }

    //Uri 此处为生成的Uri，需要根据不同情况走不同流程
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Routes results by request code: a pick with no intent stops early, a capture is cropped
        // only on RESULT_OK, and a system-crop result is loaded into the preview by
        // setImageToHeadView.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (null == intent) {
                    return;
                }

                try {
                    Uri pickUri = intent.getData();
                    initFileUrl();
                    // The pick and camera paths crop to 368 by 448 into mCropUriFilePath, which
                    // initFileUrl has just set.
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, pickUri, 368, 448, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                if (RESULT_OK != resultCode) {
                    return;
                }
                // Each crop gets a fresh timestamped path, so earlier crops in the select
                // directory are not overwritten.
                initFileUrl();
                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 368, 448, mCropUriFilePath);

                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(intent);
                break;
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Builds a new crop target: creates the select directory if missing (one level, as mkdir
     * does), sets mSystemTimeSimple to a timestamp plus ".png", mCropUriFilePath to the directory
     * plus that name, and mUriTempFile to the same path as a file URI.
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
     * Loads the cropped result and makes it the new background. The bitmap is written as PNG to
     * mUriTempFile's path, so intoSendUi reads the crop from the select directory on every
     * platform, and a copy is made under the address-based name. A null bitmap shows an error
     * toast and stops before the preview changes.
     */
    private void setImageToHeadView(Intent intent) {

        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap bitmap = null;
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    // Before Android R the crop output is the file URI from initFileUrl, read here
                    // through the content resolver.
                    InputStream cropInput = getContentResolver().openInputStream(mUriTempFile);
                    bitmap = BitmapFactory.decodeStream(cropInput);
                    try {
                        cropInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    // On R and later the crop sits behind the MediaStore URI, so CropPhotoUtils
                    // resolves it to a file before decoding.
                    File cropFile = CropPhotoUtils.getCropFile(mContext, mCropUri);

                    bitmap = BitmapFactory.decodeFile(cropFile.getAbsolutePath());
                }
                if (null == bitmap) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    writeImgToUri(mUriTempFile, bitmap);
                    String lasAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                    // With mCropUriFilePath = dir + "T.png" and mSystemTimeSimple = "T.png", the
                    // copy goes to dir + address + "_zk_pic_dail.png".
                    newSavePicPath = mCropUriFilePath.replace(mSystemTimeSimple, lasAddress + "_zk_pic_dail.png");
                    SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                    // Final local copies are taken because the lambda runs later on a pool thread,
                    // after the fields may have changed.
                    final String cropFilePath = mCropUriFilePath;
                    final String savePicPath = newSavePicPath;
                    HBThreadPools.getInstance().execute(() -> PngToBmpUtil.copyFile(new File(cropFilePath), new File(savePicPath)));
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

    /**
     * Writes to uri.getPath() as a plain file, so the URI must be a file URI like the one
     * initFileUrl builds; the quality argument has no effect for PNG, which is lossless.
     */
    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        File file = new File(uri.getPath());
        FileOutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Starts the system crop activity at a 368:448 aspect ratio and 368 by 448 output, returning
     * under REQUESTCODE_CUTTING_WAY_2_XIAOMI. The output is first a file URI in the select
     * directory, then replaced by a new MediaStore entry on R and later; the read and write grants
     * let the crop app use it. Here mSystemTimeSimple has no ".png" suffix, unlike in initFileUrl.
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String path = PickPhotoUtil.getPath(mContext, uri);
            // 相册返回的地址很可能不是能够直接加载的Uri，需要通过ContentResolver读取本地数据
            intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }

        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 368);
        intent.putExtra("aspectY", 448);
        intent.putExtra("outputX", 368);
        intent.putExtra("outputY", 448);
        intent.putExtra("return-DATA", false);

        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            file.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);

        //授予Uri读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    /**
     * Same MediaStore insert as getUritakephoto, for Pictures/crop_<millis>.png with PNG type.
     */
    private Uri getUriCrop() {
        String cropFileName = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        //将File存储在Pictures目录下，用于MediaStore相册显示
        File cropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + cropFileName);
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.Files.FileColumns.DATA, cropFile.getAbsolutePath());
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, cropFileName);
        contentValues.put(MediaStore.Files.FileColumns.MIME_TYPE, "image/png");
        return getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues);
    }

    /**
     * Toggles the position wheel. Opening first moves the wheel to the label of the current
     * gravity, so it shows the live value rather than the last scrolled one; the arrow and label
     * color follow the open state.
     */
    @OnClick(R.id.time_position)
    public void timePosition() {
        if (isOpenTimePosition) {
            //当前是打开状态，需要关闭
            isOpenTimePosition = false;
            mTimePositionLayout.setVisibility(View.GONE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimePosition.setTextColor(textUnSelectColor);
        } else {
            //当前是关闭状态，需要打开
            isOpenTimePosition = true;
            mLooperViewTimePosition.setSelected(getStrType(mUIGravity));

            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }
    }

    /**
     * Fills the wheel with the four corner labels, turns looping off and sets the handler. A
     * selection updates the label, maps it back with getUIGravity, raises the change flag only for
     * a different gravity, and redraws the preview.
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));

        List<String> list = getTimePosition();
        mLooperViewTimePosition.setData(list);
        String select = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(select);
        mLooperViewTimePosition.setOnSelectListener(mUiTimePositionStr -> {
            // The lambda parameter shadows the field of the same name, hence the explicit
            // EditWatchUiZK_368448_Activity.this assignment.
            EditWatchUiZK_368448_Activity.this.mUiTimePositionStr = mUiTimePositionStr;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);

            UIGravity uiGravity = getUIGravity(mUiTimePositionStr);
            if (mUIGravity == uiGravity) {//相同则重复点击重复刷新界面
                isChangedTimePosition = false;
            } else {
                mUIGravity = uiGravity;
                isChangedTimePosition = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
        //位置的列表包括：  左上，右上，左下，右下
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
     * Matches by the localized label text; any label other than the four corners falls back to
     * LEFT_TOP.
     */
    private UIGravity getUIGravity(String uiPosition) {
        if (uiPosition.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (uiPosition.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (uiPosition.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (uiPosition.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }
        return UIGravity.LEFT_TOP;
    }

    /**
     * Open state of the three dropdowns; all start closed and each flips only in its own click
     * handler.
     */
    boolean isOpenTimePosition = false;//默认关闭
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;


    //上部显示时间
    @OnClick(R.id.time_up)
    public void timeUp() {
        // Same toggle as timePosition for the upper element: opening moves the wheel to the label
        // of mTypeUpTime before showing it.
        if (isOpenTimeUp) {
            //当前是打开状态，需要关闭
            isOpenTimeUp = false;
            mTimeUpLayout.setVisibility(View.GONE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeUp.setTextColor(textUnSelectColor);
        } else {
            //当前是关闭状态，需要打开
            isOpenTimeUp = true;
            mLooperviewTimeUp.setSelected(getStrType(mTypeUpTime));
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }
    }

    /**
     * Fills the upper wheel with the eight labels from getTimeUpDownData; a selection maps the
     * label to a UIType, flags a change only when it differs, and redraws the preview.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> list = getTimeUpDownData();
        mLooperviewTimeUp.setData(list);
        String select = mStrBleBattery;
        mLooperviewTimeUp.setSelected(select);
        mLooperviewTimeUp.setNotLoop();
        mLooperviewTimeUp.setOnSelectListener(mUiUpStr -> {
            EditWatchUiZK_368448_Activity.this.mUiUpStr = mUiUpStr;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);

            UIType uiType = getTypeFromStr(mUiUpStr);
            if (uiType == mTypeUpTime) {//相同则重复点击重复刷新界面
                isChangedTimeUpElement = false;
            } else {
                mTypeUpTime = uiType;
                isChangedTimeUpElement = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
        //上下时间类型的列表包括： 关闭，日期样式1，日期样式2，步数，睡眠，心率，热量，里程
    }

    //下部显示时间
    @OnClick(R.id.time_down)
    public void timeDown() {
        // Same toggle for the lower element, syncing the wheel to mTypeDownTime when it opens.
        if (isOpenTimeDown) {
            //当前是打开状态，需要关闭
            isOpenTimeDown = false;
            mTimeDownLayout.setVisibility(View.GONE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow);
            mTvTimeDown.setTextColor(textUnSelectColor);
        } else {
            //当前是关闭状态，需要打开
            isOpenTimeDown = true;
            mLooperviewTimeDown.setSelected(getStrType(mTypeDownTime));
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }
    }

    /**
     * Mirror of initLooperTimeUp for the element below the time, writing mUiDownStr, mTypeDownTime
     * and its own change flag.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> list = getTimeUpDownData();
        mLooperviewTimeDown.setData(list);
        String select = mStrBleBattery;
        mLooperviewTimeDown.setSelected(select);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String mUiDownStr) {
                EditWatchUiZK_368448_Activity.this.mUiDownStr = mUiDownStr;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                UIType uiType = getTypeFromStr(mUiDownStr);
                if (uiType == mTypeDownTime) {//相同则重复点击重复刷新界面
                    isChangedTimeDownElement = false;
                } else {
                    mTypeDownTime = uiType;
                    isChangedTimeDownElement = true;
                }
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
        //上下时间类型的列表包括： 关闭，日期样式1，日期样式2，步数，睡眠，心率，热量，里程
    }

    /**
     * The order here is the order on the wheel: close, the two date styles, steps, sleep, heart
     * rate, calories, distance; getTypeFromStr maps these same labels back.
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

    //根据UI类型设置对应的图片
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int uiColor) {
        // Shows only the corner layout for uiGravity and refreshes its three icons; the CENTER
        // values match no case, so the layouts stay as they were. setTypeView and getImg read
        // mUIGravity rather than the argument, so callers keep the field equal to it.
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
        }
    }

    //设置类型，颜色
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int uiColor, ImageView iv_1, ImageView iv_2, ImageView iv_3) {
        // Images are set before tinting, because setColor tints whatever drawable each view holds
        // at that moment.
        setTypeView(iv_1, iv_2, iv_3, uiTypeUp, uiTypeDown);
        setColor(iv_1, iv_2, iv_3, uiColor);
        //如果相等，那么上下部分都得修改
        if (uiTypeUp == uiTypeDown) {
            setTypeView(iv_1, iv_2, iv_3, uiTypeUp, uiTypeDown);
            setColor(iv_1, iv_2, iv_3, uiColor);
        }
    }

    //设置颜色
    private void setColor(ImageView iv_1, ImageView iv_2, ImageView iv_3, int uiColor) {
        setColor(iv_1, uiColor);
        setColor(iv_2, uiColor);
        setColor(iv_3, uiColor);
    }

    /**
     * Wraps the view's current drawable with DrawableCompat and applies uiColor as its tint.
     */
    private void setColor(ImageView imgView, int uiColor) {
        Drawable stepDrawable = imgView.getDrawable();
        stepDrawable = DrawableCompat.wrap(stepDrawable);
        DrawableCompat.setTint(stepDrawable, uiColor);
    }

    /**
     * iv_1 is the element above the time, iv_2 the time and iv_3 the element below. A NONE element
     * becomes INVISIBLE, which keeps its space so the time does not shift, and its image is left
     * as it was.
     */
    private void setTypeView(ImageView iv_1, ImageView iv_2, ImageView iv_3, UIType uiTypeUp, UIType uiTypeDown) {
        iv_1.setVisibility(getVisible(uiTypeUp));
        iv_2.setVisibility(View.VISIBLE);
        iv_3.setVisibility(getVisible(uiTypeDown));

        if (uiTypeUp != UIType.NONE) {
            int img = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + img);

            iv_1.setImageResource(img);
        }

        // The time image has a left-aligned and a right-aligned variant, picked by which side the
        // gravity is on.
        switch (mUIGravity) {
            case LEFT_TOP:
            case LEFT_BOTTOM:
                iv_2.setImageResource(R.drawable.kdial_edit_function_time_280l);
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                iv_2.setImageResource(R.drawable.kdial_edit_function_time_280r);
                break;
        }

        if (uiTypeDown != UIType.NONE) {
            int img = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + img);
            iv_3.setImageResource(img);
        }
    }

    /**
     * Picks the left- or right-aligned 368 icon for the type by the side of mUIGravity. NONE, or a
     * CENTER gravity, leaves 0; setTypeView calls this only for types other than NONE.
     */
    private int getImg(UIType uiType) {
        int img = 0;
        switch (mUIGravity) {
            case LEFT_BOTTOM:
            case LEFT_TOP:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        img = R.drawable.kdial_edit_function_bt_ba_368l;
                        break;
                    case DATE_STYLE_1:
                        img = R.drawable.kdial_edit_function_date_368l;
                        break;
                    case DATE_STYLE_2:
                        img = R.drawable.kdial_edit_function_date2_368l;
                        break;
                    case STEP:
                        img = R.drawable.kdial_edit_function_step_368l;
                        break;
                    case SLEEP:
                        img = R.drawable.kdial_edit_function_sleep_368l;
                        break;
                    case KCAL:
                        img = R.drawable.kdial_edit_function_calorie_368l;
                        break;
                    case HEART:
                        img = R.drawable.kdial_edit_function_hr_368l;
                        break;
                    case DISTANCE:
                        img = R.drawable.kdial_edit_function_distance_368l;
                        break;
                }
                break;
            case RIGHT_TOP:
            case RIGHT_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        img = R.drawable.kdial_edit_function_bt_ba_368r;
                        break;
                    case DATE_STYLE_1:
                        img = R.drawable.kdial_edit_function_date_368r;
                        break;
                    case DATE_STYLE_2:
                        img = R.drawable.kdial_edit_function_date2_368r;
                        break;
                    case STEP:
                        img = R.drawable.kdial_edit_function_step_368r;
                        break;
                    case SLEEP:
                        img = R.drawable.kdial_edit_function_sleep_368r;
                        break;
                    case KCAL:
                        img = R.drawable.kdial_edit_function_calorie_368r;
                        break;
                    case HEART:
                        img = R.drawable.kdial_edit_function_hr_368r;
                        break;
                    case DISTANCE:
                        img = R.drawable.kdial_edit_function_distance_368r;
                        break;
                }
                break;
        }
        return img;
    }


    private int getVisible(UIType uiType) {
        if (uiType == UIType.NONE) {
            return View.INVISIBLE;
        }
        return View.VISIBLE;
    }

    /**
     * Label for a gravity; the three CENTER values have labels too, although the position wheel
     * lists only corners.
     */
    private String getStrType(UIGravity uiGravity) {
        switch (uiGravity) {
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
     * Label for an element type; NONE and any type not listed map to the close label.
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
     * Inverse of getStrType by exact label match; the close label and any unknown label give NONE,
     * and if two labels were equal the first match in this order would win.
     */
    private UIType getTypeFromStr(String uiTypeStr) {
        if (uiTypeStr.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (uiTypeStr.equals(mStrStyle1)) {
            return UIType.DATE_STYLE_1;
        } else if (uiTypeStr.equals(mStrStyle2)) {
            return UIType.DATE_STYLE_2;
        } else if (uiTypeStr.equals(mStrStep)) {
            return UIType.STEP;
        } else if (uiTypeStr.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (uiTypeStr.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (uiTypeStr.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (uiTypeStr.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (uiTypeStr.equals(mStrClose)) {
            return UIType.NONE;
        } else {
            return UIType.NONE;
        }
    }

    //从手表数据中解析手表原始参数(手表颜色，时间位置，上下时间)，在进行显示
    private int getColorFormDevice(int selectColorFromDevice) {
        // Converts the watch's color code to an app color through the palette helper, the reverse
        // of getWatchColor.
        return WatchFaceElementUtils.getAppColorByRectColorList(selectColorFromDevice);
    }


    //从手表数据中解析手表原始参数，在进行显示
    private UIGravity getTimePositionFromDevice(int selectPositionFromDevice) {
        // Device codes 1 to 3 are the CENTER positions and 4 to 7 the corners (4 LEFT_TOP, 5
        // RIGHT_TOP, 6 LEFT_BOTTOM, 7 RIGHT_BOTTOM); any other code falls back to CENTER_CENTER.
        UIGravity position = UIGravity.CENTER_CENTER;
        switch (selectPositionFromDevice) {
            case 1:
                position = UIGravity.CENTER_TOP;
                break;
            case 2:
                position = UIGravity.CENTER_CENTER;
                break;
            case 3:
                position = UIGravity.CENTER_BOTTOM;
                break;
            case 4:
                position = UIGravity.LEFT_TOP;
                break;
            case 5:
                position = UIGravity.RIGHT_TOP;
                break;
            case 6:
                position = UIGravity.LEFT_BOTTOM;
                break;
            case 7:
                position = UIGravity.RIGHT_BOTTOM;
                break;
        }
        return position;
    }

    /**
     * Device codes 0 to 8 map to element types, for example 5 to HEART and 8 to BLUETOOTH_BATTERY;
     * any code outside that range becomes NONE.
     */
    private UIType getTypeFormDevice(int selectTypeFromDevice) {
        UIType type = UIType.NONE;
        switch (selectTypeFromDevice) {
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

    /**
     * Dismisses the progress popup if showing, clears the global updating flag so the rest of the
     * app no longer sees a transfer in progress, and unregisters the receiver.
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

    /**
     * crcSum is the CRC16 expected back from the watch, fileLength the size of the last converted
     * image, and lastBackCrc the readback CRC for which the crop was last renamed.
     */
    int crcSum = 0;
    int fileLength = 0;
    int lastBackCrc = 0;

    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Eleven actions feed the receiver; the switch below matches them exactly and
     * case-sensitively, so the mixed-case names must stay identical in both places.
     */
    private IntentFilter getFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("battery_big_data_tarn");
        intentFilter.addAction("big_data_content_progress");
        intentFilter.addAction("update_ui_callback_05");//片外flash有回调
        intentFilter.addAction("UPDATE_UI_CALLBACK_01");//擦除结束了回调
        intentFilter.addAction("update_ui_data_send_finish");//发送结束回调
        intentFilter.addAction("update_ui_callback_02");//校验和
        intentFilter.addAction("UPDATE_UI_CALLBACK_03");//校验回调
        intentFilter.addAction("update_ui_send_block");//内容传送超时中断
        intentFilter.addAction("bbc_disconnected_device_success");
        intentFilter.addAction("bbc_connecting_device_success");
        intentFilter.addAction("battery_update_level");
        return intentFilter;
    }


    /**
     * Runs each transfer step as its broadcast arrives; LocalBroadcastManager delivers on the main
     * thread, so toasts and popup calls here need no thread switch. Several steps request the next
     * phase: callback_05 sends the clear request, send_finish ends the data, callback_02 sends
     * crcSum as the checksum, and a passing CALLBACK_03 sends the settings.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


            switch (intent.getAction()) {
                case "battery_big_data_tarn":
                    // Byte 1 of the reply selects the case: 0x01 answers the request to enter
                    // upload mode, 0x03 carries dial info read back from the watch.
                    byte[] bytes = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(bytes));
                    if (bytes[1] == 0x01) {//进入UI升级状态回调
                        mBigDataHandler.handleBigTranBaseInfo(bytes);
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            //设备图片存储的地址
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);

                            // startUI sends the crop at mUriTempFile for this dial type with the
                            // flip flag from initData; the picture path was recorded just before,
                            // ahead of any data.
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            // A refused entry ends the battery-check state so the user can try
                            // saving again.
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            if (bytes[3] == 0x03) {//电池低电
                                String msg = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                                // The popup is reset only if it is showing, so the next save
                                // starts from 0.
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (bytes[3] == 0x04) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                // This and the remaining refusals leave the popup open in its
                                // blocked state instead of closing it.
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }

                        }
                    } else if (bytes[1] == 0x03) {//比对CRC回调


                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(bytes);
                        // The CRC is two bytes, low first at index 17 and high at 18; for 0x34 and
                        // 0x12 the value is 0x1234 = 4660.
                        int lowByte = bytes[17] & 0xFF;
                        int highByte = bytes[18] & 0xFF;
                        int backCrc = highByte << 8 & 0xFF00 | lowByte;
                        Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);

                        // crcSum is whatever was last computed or loaded. It is the CRC of the
                        // last upload, the value restored from "_LAST_ZK_PIC_CRC" (with none
                        // stored, the watch's own), or 0 after setWatchConfig in default mode. A
                        // readback that disagrees resets the dial to the default image through
                        // setDefaultImg.
                        if (backCrc != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            setDefaultImg();
                            return;
                        }

                        // After a matching readback, an uploaded crop is renamed by appending the
                        // CRC to its name; lastBackCrc stops a repeat rename for the same value.
                        if (isChangeHead) {//修改了背景图
                            isChangeHead = false;
                            if (lastBackCrc != backCrc) {
                                changeFileName(backCrc);
                                lastBackCrc = backCrc;
                            }
                        }
                    }

                    break;
                case "big_data_content_progress"://传送进度中
                    int iCurrentBlock = intent.getIntExtra("current_block", 0);
                    int iAllBlock = intent.getIntExtra("all_block", 0);
                    // Integer percent of blocks sent: 37 of 120 gives 3700 / 120 = 30, and only
                    // the last block gives 100.
                    int progress = iCurrentBlock * 100 / iAllBlock;
                    String msg = "进度:" + iCurrentBlock + "/" + iAllBlock + "," + progress + "%";
                    // The popup is null after onDestroy, so it is recreated here if needed and
                    // shown after 100 ms unless the activity is finishing.
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_368448_Activity.this);
                    }
                    if (!EditWatchUiZK_368448_Activity.this.isFinishing()) {
                        if (!mUiProgressPopupWindow.isShowing()) {
                            ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
                                mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                            }, 100);
                        }
                    }

                    mUiProgressPopupWindow.updateProgress(progress);
                    // The global updating flag clears exactly at 100 percent. Other parts of the
                    // app read ZalteViaApplication.isUpdatingUI.
                    ZalteViaApplication.isUpdatingUI = progress != 100;
                    Logger.t(TAG).i(msg);
                    // Once the last block is sent, the screen no longer counts as showing the
                    // default background and saving is allowed again.
                    if (iCurrentBlock == iAllBlock) {//本地传送结束了
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;
                case "update_ui_callback_05"://片外flash有回调
                    Logger.t(TAG).i("片外flash有回调-05");
                    // After a restart fileLength is 0, so the length saved by intoSendUi is used
                    // for the clear request.
                    if (fileLength == 0) {
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0);
                    }
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "UPDATE_UI_CALLBACK_01"://擦除结束了回调
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_data_send_finish"://本地发送结束回调
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_02"://校验和
                    Logger.t(TAG).i("发送结束回调-02" + ":" + crcSum);
                    // The CRC16 computed in intoSendUi is sent, or the restored value if no
                    // conversion ran in this session.
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                case "UPDATE_UI_CALLBACK_03"://校验回调
                {
                    Logger.t(TAG).i("校验回调-03");
                    byte[] bytes1 = intent.getByteArrayExtra("ble_cmd");
                    // Here the CRC sits at bytes 1 and 2, low first, assembled the same way as in
                    // the readback branch.
                    int lowByte = bytes1[1] & 0xFF;
                    int highByte = bytes1[2] & 0xFF;
                    int backCrc = highByte << 8 & 0xFF00 | lowByte;

                    Logger.t(TAG).e("crc校验:返回crc =" + backCrc + " ， 本地crc = " + crcSum);

                    // On a mismatch the stored picture path is cleared before returning. Otherwise
                    // loadLocalGalreBex would later show a picture the watch did not accept.
                    if (backCrc != crcSum) {
                        //清除照片表盘路径
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");

                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // From here the upload counts as accepted.
                    isStartCheckBattery = false;

                    // newSavePicPath is null or empty when no crop was made in this activity
                    // instance, so the path stored by the crop callbacks is used instead.
                    if (TextUtils.isEmpty(newSavePicPath)) {
                        newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                    }

                    if (TextUtils.isEmpty(newSavePicPath)){
                        showDebugMsg("照片表盘的路径为null");
                    }else{
                        showDebugMsg("已更新照片表盘");
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                    }

                    // Sends the layout settings now that the picture is on the watch and schedules
                    // the readback, then the popup shows completion.
                    setWatchConfig();
                    mUiProgressPopupWindow.transferComplete();
                }
                break;
                // Losing the connection ends the editor at whatever step the transfer was in:
                // state is reset, a message is shown and the activity finishes.
                case "bbc_disconnected_device_success":
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();

                    break;
                case "bbc_connecting_device_success":
                    // A reconnect matters only while a battery check is pending; the pending step
                    // is then abandoned by closing and resetting the popup.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), Toast.LENGTH_SHORT).show();


                    break;

                case "update_ui_send_block":
                    //内容传输超时中断
                    Logger.t(TAG).i("内容传送超时中断");
                    // A stalled transfer puts the popup in its blocked state and allows a new
                    // save.
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;


                    break;
                case "battery_update_level":
                    Logger.t(TAG).i("获取电量");
                    // Battery reports arriving without a pending save are ignored, so ordinary
                    // level updates never start an upload.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;

                    // The low-battery state comes from the stored flag, not from this broadcast;
                    // when low, no transfer starts.
                    if (isLowBattery()) {
                        ZalteViaApplication.isUpdatingUI = false;
                        msg = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                        break;
                    }
                    Logger.t(TAG).i("获取电量-----------------------------> 开始进入UI传输状态");


                    //开始生成图片
                    intoSendUi();
                    break;
            }
        }
    };

    /**
     * Converts and announces the upload. The image at mUriTempFile is turned into the watch's byte
     * format for mWatchUI on a pool thread; the result callback computes its CRC16 and length,
     * rejects data longer than dataCanSendLength, and otherwise saves both, fills UIDataCustom and
     * sends the transfer base info.
     */
    private void intoSendUi() {
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        final UIDataCustom uiDataCustom = new UIDataCustom();

        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);

        PngToBmpUtil pBmp = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                byte[] sendByte = pBmp.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, mWatchUI);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));

                return sendByte;
            }

            @Override
            public void onDo(byte[] sendByte) {
                int newCrc = AlarmCrcUtil.getAlarmCrc16(sendByte);

                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);
                Logger.t(TAG).i("chekSum:" + newCrc);
                // Example: a 200000-byte result against a limit of 150000 stops here with the
                // too-large toast, leaving crcSum and the saved values from the previous upload.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                crcSum = newCrc;
                // Both values are persisted: initData restores the CRC, and update_ui_callback_05
                // falls back to the length.
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);

                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });

    }

    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    boolean isNeedFlip;

    /**
     * Back is swallowed while the progress popup is showing, so the back key cannot leave an
     * upload half done; otherwise the activity finishes at once.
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
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Forces default mode first, so setWatchConfig zeroes crcSum and sends the built-in background
     * flag.
     */
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * Sends the default flag, gravity, both element types and the watch color code from
     * getWatchColor, then after 600 ms asks the watch for its dial info again. In default mode
     * crcSum becomes 0 first, which the readback check then compares against.
     */
    private void setWatchConfig() {

        if (isDefaultUI) {
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));

        ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
            mBigDataHandler.readBigTranBaseInfoCustom();
        }, 600);

    }

    /**
     * Renames the first file in the select directory whose name contains mSystemTimeSimple to that
     * name plus "_", the absolute checksum and ".png"; with "T.png" and 4660 the result is
     * "T.png_4660.png" in the same directory. Nothing happens if the directory is missing.
     */
    private void changeFileName(long chekSum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);
        File file = new File(mFilePathUiSelect);
        if (!file.exists()) {
            return;
        }
        File[] listFiles = file.listFiles();
        for (int i = 0; i < listFiles.length; i++) {
            String name = listFiles[i].getName();
            if (name == null) {
                continue;
            }
            Logger.t(TAG).i("getName:" + name);
            Logger.t(TAG).i("getAbsolutePath:" + listFiles[i].getParent());
            if (name.contains(mSystemTimeSimple)) {
                String newName = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                Logger.t(TAG).i("rename:" + newName);

                String absolutePath = listFiles[i].getAbsolutePath();
                // The directory part is recovered by removing the file name from the absolute
                // path.
                String replace = absolutePath.replace(listFiles[i].getName(), "");
                String pathRename = replace + newName;

                listFiles[i].renameTo(new File(pathRename));
                return;
            }
        }
    }
}
