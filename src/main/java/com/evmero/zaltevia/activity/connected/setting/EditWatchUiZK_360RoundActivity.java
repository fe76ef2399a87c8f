/*
 * Edits a round 360-pixel custom watch face: the user picks a background photo, a time position
 * (top, center or bottom), what the slots above and below the time show, and a tint color. The
 * screen previews these choices and pushes them to the connected watch. Start-up reads the watch's
 * last reported custom-face settings from preferences and restores the preview, finding the local
 * picture whose file name carries the reported CRC. Saving sends only the layout config unless a
 * new photo was chosen. A new photo instead triggers a battery read, a byte conversion, a size
 * check, a CRC16 and a transfer driven by local broadcasts from the Bluetooth layer. State such as
 * crcSum, fileLength, isStartCheckBattery, isChangeHead and isDefaultUI carries over between those
 * asynchronous callbacks, and PIC_DIAL_PATH in preferences is cleared when transfer mode starts
 * and set again only after the watch echoes a matching CRC.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

import androidx.annotation.NonNull;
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

public class EditWatchUiZK_360RoundActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = EditWatchUiZK_360RoundActivity.class.getSimpleName();
    /**
     * Root of the inflated layout; it is also the anchor view for the picture menu and the
     * progress popup, so it must be set before either is shown.
     */
    View rootView;
    private Context mContext = this;

    /**
     * Keeps the inflated root in rootView before returning it, because intoSendUi, select_relative
     * and the progress broadcast handler all anchor popups on that view.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_round_360, null);
        return rootView;
    }

    /**
     * True while the watch uses its built-in background rather than an uploaded photo. getDefalut
     * sets it from the device uiType (1 means built-in), setDefaultImg and setWatchConfigDefault
     * force it on, and a cropped photo or the last transfer block clears it. setWatchConfig sends
     * its current value to the watch.
     */
    boolean isDefaultUI = false;
    /**
     * Each time position has three icon slots: 1 is the slot above the time, 2 is the time graphic
     * itself and 3 is the slot below; updateWatchUiView chooses the top, center or bottom set.
     */
    @BindView(R.id.position_center_1)
    ImageView mImgCenter1;
    @BindView(R.id.position_top_1)
    ImageView mImgTop1;
    @BindView(R.id.position_buttom_1)
    ImageView mImgButtom1;
    @BindView(R.id.position_center_2)
    ImageView mImgCenter2;
    @BindView(R.id.position_top_2)
    ImageView mImgTop2;
    @BindView(R.id.position_buttom_2)
    ImageView mImgButtom2;
    @BindView(R.id.position_center_3)
    ImageView mImgCenter3;
    @BindView(R.id.position_top_3)
    ImageView mImgTop3;
    @BindView(R.id.position_buttom_3)
    ImageView mImgButtom3;
    /**
     * Container of the round preview; updateWatchType makes it visible before deciding which
     * background to show.
     */
    @BindView(R.id.ui_watch)
    RelativeLayout mRelayoutRound;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    /**
     * Background preview; it holds the default drawable, a decoded local picture, the stored
     * per-device copy or a freshly cropped bitmap, depending on which path set it last.
     */
    @BindView(R.id.img_select)
    ImageView mImgSelectRound;
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    /**
     * The two low-battery strings are joined with a comma into one toast, both when the phone-side
     * low-battery flag is set and when the watch refuses transfer mode with reason code 3.
     */
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;

    /**
     * The slot labels below serve as wheel items and as lookup keys in getTypeFromStr and
     * getStrType, so they must differ from one another; with two equal labels the first matching
     * branch would win.
     */
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * Not resource-bound: initData builds mStrStyle1 and mStrStyle2 by appending 1 and 2 to
     * mStrStyle, before the wheels and updateAppUI read them.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;

    /**
     * Position labels for the time-position wheel, mapped back to UIGravity by getUIGravity and
     * forward by getStrType.
     */
    @BindString(R.string.ai_ui_up)
    String mStrUp;
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;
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
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.setui_permission_camera)
    String mStrPermissionContentCamera;
    @BindString(R.string.setui_permission_stroage)
    String mStrPermissionContentStorage;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    /**
     * Toast text used when the converted picture has more bytes than dataCanSendLength allows.
     */
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    /**
     * Message of UnfindCrcImgDialog, raised when the watch reports a custom picture CRC but no
     * local file carries that CRC.
     */
    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.command_save)
    String mStrSave;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;

    /**
     * Single-row color picker inside mHorizontalScrollView; initGridView gives it one 64 dp column
     * per table color.
     */
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;

    /**
     * Its readBattery call starts the upload path; the answer arrives as the battery_update_level
     * broadcast.
     */
    BatteryHandler mBatterHandler;

    /**
     * Header text button that replaces the header image and acts as Save.
     */
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;

    /**
     * The text-color row is hidden in initData and nothing shown here makes it visible again.
     */
    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;

    /**
     * A new popup is created on every select_relative call with this activity as its click
     * listener, so onClick sees its take, pick and cancel buttons.
     */
    SelectPicPopupWindow menuWindow;


    /**
     * Shows upload progress; onDestroy dismisses and drops it when it is showing, and the progress
     * handler recreates it if it is null.
     */
    UiProgressPopupWindow mUiProgressPopupWindow;

    /**
     * Adapter over mAppWatchColorList; onItemClick changes the select flags in that list and then
     * refreshes through this adapter.
     */
    UiColorAdapter uiColorAdapter;

    /**
     * Shows the current choice for each row; the text turns to the selected color while that row's
     * wheel is open.
     */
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

    /**
     * Three alternative preview layouts, one per time position; updateWatchUiView keeps exactly
     * one of them visible.
     */
    @BindView(R.id.lay_time_position_center_top)
    LinearLayout mTimePositionlayoutTop;
    @BindView(R.id.lay_time_position_center_center)
    LinearLayout mTimePositionlayoutCenter;
    @BindView(R.id.lay_time_position_center_buttom)
    LinearLayout mTimePositionlayoutButtom;

    /**
     * Wheel containers opened and closed by timePosition, timeUp and timeDown.
     */
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperviewTimePosition;

    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;

    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;


    /**
     * Label colors for open (selected) and closed rows.
     */
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    /**
     * Labels for the current position and slots, kept in step with mUIGravity, mTypeUpTime and
     * mTypeDownTime by updateAppUI and the wheel listeners.
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * These initial values are replaced in getDefalut from the device settings before the first
     * preview is drawn.
     */
    UIGravity mUIGravity = UIGravity.CENTER_TOP;
    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;
    /**
     * Set by getAppColor at start-up and by onItemClick; the preview tint uses this value
     * directly, while setWatchConfig maps it first.
     */
    int mUiColor = 0;//color 代表是app上的颜色，真实颜色要将该颜色转换成手表颜色，查表转换。


    @OnClick(R.id.head_img_right_tv)
    public void saveConfig() {
        saveWatchImgAndPosition();
    }


    private final static int REQUESTCODE_PICK = 0;        // 相册选图标记
    private final static int REQUESTCODE_TAKE = 1;        // 相机拍照标记
    /**
     * Fixed file name for camera output in DCIM below Android 11, so each capture on those
     * versions targets the same file.
     */
    private static final String IMAGE_FILE_NAME = "avatarImage.jpg";
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20;// 小米方式裁剪完成

    String mFilePath = "";
    /**
     * Directory of cropped pictures. After a confirmed transfer a file here is renamed to carry
     * the CRC after an underscore, which is the form getFileUri looks for at start-up.
     */
    String mFilePathUiSelect;
    /**
     * Full path of the next crop target, built in initFileUrl from the directory and a timestamp
     * name.
     */
    private String mCropUriFilePath;

    /**
     * The picture to upload and preview: set from getFileUri at start-up, from initFileUrl or
     * startPhotoZoomXiaoMI before a crop, or from the library crop callbacks; intoSendUi converts
     * it and startUI sends it.
     */
    Uri mUritempFile;
    /**
     * Camera output target: a MediaStore row on Android 11 and later, a DCIM file URI before that.
     */
    Uri mTakePhotoUri;
    /**
     * MediaStore crop output on Android 11 and later; setImageToHeadView resolves it to a file
     * through CropPhotoUtils.
     */
    Uri mCropUri;

    /**
     * Backs the color grid adapter; the select flag of each entry drives which color is
     * highlighted.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    /**
     * Both come from the device's stored base info: the byte limit checked in intoSendUi and the
     * receive address passed to the base-info request and to the flash clear step.
     */
    int dataCanSendLength = 0;
    int dataReceiveAddress = 0;

    /**
     * True once a new picture has been cropped; only then does saving upload a picture. The report
     * whose byte 1 equals 3 clears it after a CRC match and renames the file.
     */
    boolean isChangeHead = false;

    /**
     * Dial type from the stored custom UI type; it is passed to the byte conversion and to
     * startUI.
     */
    EWatchUIType mWathchui = null;
    /**
     * Passed unchanged to startUI; nothing in this class changes it.
     */
    boolean isNeedFlip = true;
    /**
     * CRC16 of the last converted picture, or the CRC the watch reported via getDefalut; 0 stands
     * for no uploaded picture. The CRC values echoed by the watch are compared with it.
     */
    int crcSum = 0;
    /**
     * Byte count of the last converted picture; it is also saved under _LAST_FILE_LENGTH so the
     * callback 05 handler can recover it when this field is 0.
     */
    int fileLength = 0;

    /**
     * Order matters here: the dialog, progress window and BigDataHandler are created before
     * getDefalut and setDefault run, because setDefault may show UnfindCrcImgDialog, and
     * getDefalut must run before setDefault because setDefault reads crcSum, mUritempFile and the
     * layout fields it fills.
     */
    @Override
    public void initData() {
        String uiCoustom = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(uiCoustom, UIDataCustom.class);
        mWathchui = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
        crcSum = SpUtil.getInt(mContext,"_LAST_ZK_PIC_CRC",0);

        mImgSelectRound.setImageResource(R.drawable.kdialround_edit_bg_default360);

        // The screen starts with the shared upload flag cleared; intoSendUi and the transfer
        // handlers set it again.
        ZalteViaApplication.isUpdatingUI = false;
        mBatterHandler = new BatteryHandler(mContext);
        initHeadView(mStrHeadTitle);
        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);

        // Example: with mStrStyle "Style" this yields "Style1" and "Style2"; both must exist
        // before initLooperTimeUp and initLooperTimeDown build their item lists.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";

        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();

        // Registers mCountDownBroadcaster for every transfer, battery and connection action in
        // getFilter; onDestroy unregisters it.
        registerBroadcaseter();

        // The dialog must exist before setDefault, which may show it when a CRC has no local
        // picture.
        initUnfindCrcImg();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);

        mBigDataHandler = new BigDataHandler(mContext);

        // Keeps the display on while this screen is in front, so the screen does not sleep during
        // a long transfer.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        getDefalut(uiDataCustom);//获取当前背景的crc，crc为0代表就是默认背景
        Logger.t(TAG).i("uiDataCustom:" + uiDataCustom + " mFilePathUiSelect = " + mFilePathUiSelect);

        // The wheels start on fixed items; the toggle methods reselect the current value whenever
        // a wheel is opened.
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();

        setDefault();

        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    /**
     * Restores the preview from the fields getDefalut filled: the background from mUritempFile
     * (with a prompt when the watch has a CRC but no local file), the icon layout at once, the
     * labels and color grid 150 ms later on the application UI handler, and finally the stored
     * per-device photo, which replaces the background when present.
     */
    public void setDefault() {
        int crc = crcSum;
        updateWatchType(crc);//根据crc更新表盘
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);
        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        //加载自定义圆表内容
        loadLocalGalreBex();
    }

    private void loadLocalGalreBex() {
        // PIC_DIAL_PATH is written only after the watch confirms the CRC, so a path here belongs
        // to a picture the watch accepted.
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        // Example: a stored address "AA:BB:CC:DD:EE:FF" becomes "AA_BB_CC_DD_EE_FF", the same form
        // the crop callbacks put into the copy's file name, so only a copy made for this watch
        // passes the check below.
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (defaultImg != null && defaultImg.contains(address)) {
            File file = new File(defaultImg);
            if (file.exists()) {
                // BitmapFactory returns null for a file it cannot decode, in which case the
                // preview is cleared.
                Bitmap bitmap = BitmapFactory.decodeFile(defaultImg);
                mImgSelectRound.setImageBitmap(bitmap);
            } else {
                Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
            }

        }
    }


    /**
     * Copies the device's reported custom-face settings into fields, turning device codes into app
     * types. Example: timePosition 3 gives CENTER_BOTTOM, upTimeType 8 gives BLUETOOTH_BATTERY,
     * and color888 is looked up by RGB in the round color table. It also sets crcSum and the
     * transfer limits, and returns the CRC.
     */
    private int getDefalut(UIDataCustom dataCustom) {
        int uiType = dataCustom.getUiType();
        int uiCustomType = dataCustom.getCustomUIType();
        int timePosition = dataCustom.getTimePosition();
        int upTimeType = dataCustom.getUpTimeType();
        int downTimeType = dataCustom.getDownTimeType();
        int color888 = dataCustom.getColor888();
        int crc = dataCustom.getCrc();
        dataCanSendLength = dataCustom.getDataCanSendLength();
        dataReceiveAddress = dataCustom.getDataReceiveAddress();

        crcSum = crc;
        // uiType 1 marks the built-in background; any other value means an uploaded picture.
        if (uiType == 1) {
            isDefaultUI = true;
        } else {
            isDefaultUI = false;
        }
        mUIGravity = getTimePositionFromDevice(timePosition);
        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);
        mUiColor = getColorFormDevice(color888);
        // Finds the local file renamed with this CRC, or null when none exists; updateWatchType
        // then prompts only if the CRC is non-zero.
        mUritempFile = getFileUri(crc);
        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        return crc;
    }

    /**
     * Writes the current labels into the three fixed-width text views through ViewUtil's auto-size
     * helper and builds the color grid, which marks the entry matching mUiColor from getDefalut.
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
     * 恢复默认
     */
    @OnClick(R.id.set_default_img)
    public void setDefaultImg() {
        // Reverts to the built-in background. The local preview and crcSum reset even when
        // disconnected, but only a connected watch receives the default config, and only then is
        // this device's saved photo deleted. It is also called when the watch reports a CRC
        // mismatch.
        isDefaultUI = true;
        mImgSelectRound.setImageResource(R.drawable.kdialround_edit_bg_default360);

        crcSum = 0;

        if (!isConnected()) {
            return;
        }
        setWatchConfigDefault();
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (defaultImg != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + defaultImg);
            // The address check keeps a photo stored for another watch from being deleted; the
            // preference is cleared only when the delete succeeds.
            if (defaultImg.contains(address)) {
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
     * 保存设置照片
     */
    @OnClick(R.id.position_change_img)
    public void saveWatchImgAndPosition() {
        // Three outcomes: ignore the tap while a battery read is pending, send only the layout
        // config when the built-in background is in use or no new picture was picked, or start the
        // upload chain with a battery read. The chain continues in the battery_update_level case
        // of mCountDownBroadcaster, which calls intoSendUi.
        if (isStartCheckBattery) {
            ToastUtils.showDebug("正在读取电池");
            return;
        }
        String TAG = EditWatchUiZK_360RoundActivity.class.getSimpleName();

        Logger.t(TAG).i("saveWatchUi");

        Logger.t(TAG).i("mUritempFile:" + mUritempFile);
        Logger.t(TAG).i("mUIGravity:" + mUIGravity + "," + mUiTimePositionStr);
        Logger.t(TAG).i("mTypeUpTime:" + mTypeUpTime + "," + mUiUpStr);
        Logger.t(TAG).i("mTypeDownTime:" + mTypeDownTime + "," + mUiDownStr);
        Logger.t(TAG).i("mUiColor:" + mUiColor);
        Logger.t(TAG).i("isChangeHead:" + isChangeHead);
        Logger.t(TAG).i("isDefaultUI:" + isDefaultUI);


        // Connection state comes from a preference flag; when it is unset nothing is sent.
        if (!isConnected()) {
            Toast.makeText(mContext, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }

        // The success toast follows setWatchConfig at once; no reply from the watch is awaited on
        // this path.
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

        //判断当前电量情况
        isStartCheckBattery = true;
        // The flag set just before this call blocks a second save until the battery reply arrives
        // or a failure, disconnect, timeout or completion clears it.
        mBatterHandler.readBattery();


    }


    /**
     * Drives the transfer protocol: base info, start, end data, checksum, clear and config
     * messages all go through it.
     */
    BigDataHandler mBigDataHandler;
    private byte[] needSendByteArray = null;
    String newSavePicPath = ""; //裁剪后 复制一份文件的文件path 用于上传长连接后 显示在背景

    /**
     * Gate for the upload path; the battery_update_level and bbc_connecting_device_success
     * handlers act only while it is set.
     */
    boolean isStartCheckBattery = false;

    //发送内容
    private void intoSendUi() {
        // Runs after a good battery reading. It shows the progress popup and converts the picture
        // at mUritempFile to watch bytes on a pool thread. In onDo it checks the size, computes
        // the CRC and sends base info (receive address and length) so the watch can enter transfer
        // mode. The watch's answer arrives as the battery_big_data_tarn broadcast.
        needSendByteArray = null;
        // Marks the upload as running in the shared application flag; each failure branch here and
        // in the receiver clears it again.
        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER,
                0, 0);

        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);

        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();


        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {
                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                // The dial type selects the output format of the conversion; the same mWathchui
                // goes to startUI later.
                byte[] sendByte = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUritempFile, mWathchui);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));
                return sendByte;
            }

            @Override
            public void onDo(byte[] sendByte) {
                needSendByteArray = sendByte;
                fileLength = sendByte.length;


                Logger.t(TAG).i("sendByte:" + fileLength);

                // Example: with dataCanSendLength 100000, a 120000-byte picture is rejected here,
                // the popup closes and no base info is sent, so the watch is never asked to enter
                // transfer mode.
                if (fileLength > dataCanSendLength) {
                    Toast.makeText(mContext, mStrFillTooLarge, Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                // This CRC is sent in callback 02 and compared in callbacks 03 and the byte-1 == 3
                // report. It is persisted only after the size check, so an oversized picture keeps
                // the stored value.
                crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
                SpUtil.saveInt(mContext,"_LAST_ZK_PIC_CRC",crcSum);
                Logger.t(TAG).i("chekSum:" + crcSum);
                // Saved for the callback 05 handler, which reads it when fileLength is 0.
                SpUtil.saveInt(mContext,"_LAST_FILE_LENGTH",fileLength);

                // Only the receive address and the file length are set on this base-info object.
                uiDataCustom.setFileLength(fileLength);

                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });
    }

    /**
     * Reads the connection flag that other parts of the app keep in preferences rather than
     * querying the Bluetooth link.
     */
    private boolean isConnected() {
        return SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
    }

    /**
     * Reads the low-battery flag from preferences; the battery_update_level handler calls it after
     * a fresh reading arrives.
     */
    private boolean isLowBattery() {
        return SpUtil.getBoolean(mContext, "info_is_low_battery", false);
    }

    /**
     * Decodes mUritempFile into the preview; a null URI or an unreadable stream leaves bitmap
     * null. If the watch reported a non-zero CRC and no local picture decodes, UnfindCrcImgDialog
     * asks whether to fall back to the default; with CRC 0 the current background stays.
     */
    private void updateWatchType(long crc) {
        Bitmap bitmap = null;
        if (mUritempFile != null) {
            try (InputStream inputStream = getContentResolver().openInputStream(mUritempFile)) {
                bitmap = BitmapFactory.decodeStream(inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        mRelayoutRound.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            mImgSelectRound.setImageBitmap(bitmap);
        } else {
            if (crc != 0) {
                UnfindCrcImgDialog.show();
            }
        }

    }

    AlertDialog UnfindCrcImgDialog;

    /**
     * The dialog cannot be dismissed without a choice. Cancel only resets the local preview and
     * leaves the watch unchanged; OK zeroes crcSum and sends the default config, so the watch
     * drops the picture that has no local copy.
     */
    private void initUnfindCrcImg() {
        UnfindCrcImgDialog = new AlertDialog.Builder(mContext)
                .setTitle(mStringTitle)
                .setIconAttribute(android.R.attr.alertDialogIcon)
                .setCancelable(false)
                .setMessage(mStrNotDefaultUI)
                .setNegativeButton(mStrCancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mImgSelectRound.setImageResource(R.drawable.kdialround_edit_bg_default360);
                    }
                })
                .setPositiveButton(mStrOk, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        crcSum = 0;
                        setWatchConfigDefault();
                    }
                })
                .create();
    }

    /**
     * Maps an app color to its watch color by exact ARGB equality against the round table; returns
     * -1 when the color is not in the table.
     */
    private int getWathcColor(int color) {
        List<AppWatchColor> colorAppWatchList = getWatchListList();
        for (int i = 0; i < colorAppWatchList.size(); i++) {
            AppWatchColor appWatchColor = colorAppWatchList.get(i);
            if (appWatchColor.getAppColor() == color) {
                return appWatchColor.getWatchColor();
            }
        }
        return -1;
    }

    /**
     * Maps a watch color from the device back to an app color by comparing only the R, G and B
     * bytes, so alpha is ignored. Example: 0xFF8000 splits into R 0xFF, G 0x80, B 0x00 and matches
     * the first table entry with those three bytes.
     */
    private int getAppColor(int color) {
        List<AppWatchColor> colorAppWatchList = getWatchListList();
        byte colorR = (byte) ((color >> 16) & 0xFF);
        byte colorG = (byte) ((color >> 8) & 0xFF);
        byte colorB = (byte) (color & 0xFF);
        byte[] color888 = new byte[]{colorR, colorG, colorB};
        Logger.t(TAG).i("watchColor=" + color + ",watchColor_R:" + ConvertHelper.byte2HexForShow(color888));
        for (int i = 0; i < colorAppWatchList.size(); i++) {
            AppWatchColor appWatchColor = colorAppWatchList.get(i);
            int watchColor_list = appWatchColor.getWatchColor();
            byte colorR_list = (byte) ((watchColor_list >> 16) & 0xFF);
            byte colorG_list = (byte) ((watchColor_list >> 8) & 0xFF);
            byte colorB_list = (byte) (watchColor_list & 0xFF);
            byte[] color888_list = new byte[]{colorR_list, colorG_list, colorB_list};

            if (colorR_list == colorR && colorG_list == colorG && colorB_list == colorB) {
                Logger.t(TAG).i("watchColor_list:" + watchColor_list + ",watchColor_list_R:" + ConvertHelper.byte2HexForShow(color888_list));
                return appWatchColor.getAppColor();
            }
        }
        // With no RGB match the first table entry's app color is used, so the grid still has a
        // color to mark.
        return colorAppWatchList.get(0).getAppColor();
    }

    /**
     * Rebuilds the color table from resources on each call.
     */
    public List<AppWatchColor> getWatchListList() {
        return getRoundColorList();
    }

    /**
     * Pairs list_color_round_app and list_color_round_watch by index, using the shorter length.
     * Example: 12 app colors and 10 watch colors give 10 pairs, and the last two app colors are
     * not offered.
     */
    private List<AppWatchColor> getRoundColorList() {
        TypedArray appColor = getResources().obtainTypedArray(R.array.list_color_round_app);
        TypedArray watchColor = getResources().obtainTypedArray(R.array.list_color_round_watch);
        int appLength = appColor.length();
        int watchLength = watchColor.length();
        int length = appLength;
        if (watchLength < appLength) {
            length = watchLength;
        }
        List<AppWatchColor> colorAppWatchList = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            // A missing or non-color resource entry reads as 0.
            int appColor2 = appColor.getColor(i, 0);
            int watchColor2 = watchColor.getColor(i, 0);
            AppWatchColor atw = new AppWatchColor(appColor2, watchColor2, false);
            colorAppWatchList.add(atw);
        }
        // Both TypedArrays are recycled here because they are not used after the loop.
        appColor.recycle();
        watchColor.recycle();
        return colorAppWatchList;
    }

    /**
     * Appends the table to mAppWatchColorList and marks each entry whose app color equals
     * mUiColor, the last match becoming select. The grid is then sized as a single row of 64 dp
     * columns. Example: at density 2.0 with 12 colors each column is 128 px and the grid is 1536
     * px wide, wider than most screens, so it scrolls inside the horizontal scroll view.
     */
    private void initGridView() {
        List<AppWatchColor> appWatchColorList = getWatchListList();
        Logger.t(TAG).i("initGridView appWatchColorList:" + appWatchColorList.size());

        for (int i = 0; i < appWatchColorList.size(); i++) {
            mAppWatchColorList.add(appWatchColorList.get(i));
        }

        int select = 0;
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (appWatchColor.getAppColor() == mUiColor) {
                appWatchColor.setSelect(true);
                select = i;
            }
        }
        int length = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + length);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (length * (64 * density));
        int itemWidth = (int) (64 * density);
        int itemHeight = (int) (64 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        // NO_STRETCH keeps every column at exactly the computed width, so the single row's width
        // equals the sum of the columns.
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(length);
        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();
        int move = 0;
        if (select > 6) {
            move = select - 6;
        }
        int x = itemHeight * move;
        Logger.t(TAG).i("move:" + move);
        Logger.t(TAG).i("x:" + x);
    }


    @OnClick({R.id.position_change_select})
    public void select_relative() {
        menuWindow = new SelectPicPopupWindow(mContext, this);
        //显示窗口
        //设置layout在PopupWindow中显示的位置
        menuWindow.showAtLocation(rootView,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 更新颜色
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Keeps a single selection, stores the chosen app color and redraws the preview tint; the
        // color reaches the watch only with the next save.
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = mAppWatchColorList.get(i);
            if (position == i) {
                appWatchColor.setSelect(true);
            } else {
                appWatchColor.setSelect(false);
            }
        }
        mUiColor = mAppWatchColorList.get(position).getAppColor();

        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);

        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * One handler serves both the picture menu buttons and the progress popup's finish button.
     * ui_send_finish clears the upload flag and resets the bar to 0 for the next transfer.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.takePhotoBtn:
                // 拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:
                // 打开相册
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
            default:
                break;
        }
    }


    /**
     * Request codes matched in onRequestPermissionsResult.
     */
    public final static int RC_CAMERA = 108;
    public final static int RC_STROAGE = 109;

    /**
     * Requests camera access through PermissionRequestUtil with rationale strings; once granted,
     * isUseThirdPictureCrop chooses the library capture-and-crop path or the system camera path.
     */
    private void requestPermissionCamera() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(EditWatchUiZK_360RoundActivity.this, Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera, mStrPermissionCamera, mStrPermissionContentCamera, mRecommandStr, mKnowStr, true, RC_CAMERA,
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
     * The storage permission depends on the platform level: below Android 13 (TIRAMISU)
     * WRITE_EXTERNAL_STORAGE is requested, from 13 on READ_MEDIA_IMAGES. Once granted,
     * isUseThirdPictureCrop chooses the library pick-and-crop path or the system gallery.
     */
    private void requestPermissionStroage() {
        PermissionRequestUtil permissionRequestUtil = new PermissionRequestUtil();
        permissionRequestUtil.requestSinglePermission(EditWatchUiZK_360RoundActivity.this,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES,
                R.drawable.permission_icon_storage, mStrPermissionStorage, mStrPermissionContentStorage, mRecommandStr, mKnowStr, true, RC_STROAGE,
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


    //拍照
    private void takePhoto() {
        // Captures and crops through PictureSelectorManager with the WF_ZK_360ROUND preset. On
        // success it marks a new picture for upload, previews the bitmap, takes the library's
        // fileUri as the upload source and copies the cropped file to a per-device name on a pool
        // thread. Cancel and failure change no state.
        PictureSelectorManager.getInstance().photograph(
                EditWatchUiZK_360RoundActivity.this,
                PictureSelectorManager.WatchFaceConfig.WF_ZK_360ROUND,
                new PictureSelectorManager.OnPictureSelectAndCropListener() {
                    @Override
                    public void onCropSuccess(LocalMedia result, String mSystemTimeSimple, String imagePath, Bitmap bitmap, Uri fileUri) {
                        isDefaultUI = false;
                        isChangeHead = true;
                        // Kept for changeFileName, which finds this file by that name part after
                        // the watch confirms the CRC.
                        EditWatchUiZK_360RoundActivity.this.mSystemTimeSimple = mSystemTimeSimple;
                        mImgSelectRound.setImageBitmap(bitmap);
                        mUritempFile = fileUri;
                        Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                        Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUritempFile.getPath());

                        String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                        // Derives a per-device copy name by replacing the timestamp file name.
                        // Example: ".../S.png" with address "AA_BB" becomes
                        // ".../AA_BB_zk_pic_dail.png". loadLocalGalreBex relies on the address
                        // being inside this path.
                        newSavePicPath = imagePath.replace(mSystemTimeSimple, address + "_zk_pic_dail.png");
                        // Saved so the callback 03 handler can still find the path when
                        // newSavePicPath is empty.
                        SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                        Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                        // The copy runs off the calling thread; PIC_DIAL_PATH is pointed at the
                        // copy only after the watch confirms the CRC.
                        HBThreadPools.getInstance().execute(() -> {
                            File oldZKPictureFile = new File(imagePath);
                            File newZKPictureFile = new File(newSavePicPath);
                            PngToBmpUtil.copyFile(oldZKPictureFile, newZKPictureFile);
                        });
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onCropFail() {
                    }
                }
        );
    }

    // 裁剪
    private void selectAndCropPicture() {
        // initFileUrl runs first to create the directory and a default crop target, then the
        // library callback replaces mUritempFile with its own fileUri. Success is handled the same
        // way as in takePhoto, including the per-device copy.
        initFileUrl();
        PictureSelectorManager.getInstance().openPicture(EditWatchUiZK_360RoundActivity.this, PictureSelectorManager.WatchFaceConfig.WF_ZK_360ROUND,
                new PictureSelectorManager.OnPictureSelectAndCropListener() {
                    @Override
                    public void onCropSuccess(LocalMedia result, String mSystemTimeSimple, String imagePath, Bitmap bitmap, Uri fileUri) {
                        isDefaultUI = false;
                        isChangeHead = true;
                        EditWatchUiZK_360RoundActivity.this.mSystemTimeSimple = mSystemTimeSimple;
                        mImgSelectRound.setImageBitmap(bitmap);
                        mUritempFile = fileUri;
                        Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                        Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUritempFile.getPath());

                        String address = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                        // Same naming rule as in takePhoto: the timestamp part of imagePath is
                        // replaced by the address-based name.
                        newSavePicPath = imagePath.replace(mSystemTimeSimple, address + "_zk_pic_dail.png");
                        SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                        Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                        HBThreadPools.getInstance().execute(() -> {
                            File oldZKPictureFile = new File(imagePath);
                            File newZKPictureFile = new File(newSavePicPath);
                            PngToBmpUtil.copyFile(oldZKPictureFile, newZKPictureFile);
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
     * Opens the system picker for images; the result comes back to onActivityResult under
     * REQUESTCODE_PICK, which starts a 360 by 360 crop.
     */
    private void selectPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // 打开相册来获取想要的图片
        startActivityForResult(intent, REQUESTCODE_PICK);
    }

    /**
     * 请求权限的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Handles results delivered straight from the system for the same two request codes and
        // takes the same branch as the PermissionRequestUtil grant callbacks.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_CAMERA:
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        takePhoto();
                    } else {
                        startCamera();
                    }
                }
                break;
            case RC_STROAGE:
                // If request is cancelled, the result arrays are empty.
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
     * Starts the system camera. From Android 11 the output is a new MediaStore row; before that it
     * is avatarImage.jpg in DCIM. The result arrives as REQUESTCODE_TAKE.
     */
    private void startCamera() {
        //设置Action为拍照
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        //设置系统相机拍摄照片完成后图片文件的存放地址
        File file = new File(filePath, IMAGE_FILE_NAME);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(file);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent, REQUESTCODE_TAKE);
    }


    /**
     * Inserts an image row named from the current milliseconds, for example
     * takephoto_<millis>.jpg, in the public Pictures directory; ContentResolver.insert may return
     * null if the row cannot be created.
     */
    private Uri getUritakephoto() {

        ContentResolver contentResolver = getContentResolver();
        String fileName = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        ContentValues values = new ContentValues();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * 使用自带裁剪图像功能
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery results start a 360 by 360 crop of the chosen URI, camera results do so only on
        // RESULT_OK, and REQUESTCODE_CUTTING_WAY_2_XIAOMI delivers the finished crop to
        // setImageToHeadView. initFileUrl runs before each crop so the target path and
        // mUritempFile are fresh.
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (data == null) {
                    return;
                }
                try {
                    Uri uri = data.getData();
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, uri, 360, 360, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:// 用户点击了从照相机获取
                if (resultCode == RESULT_OK) {
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 360, 360, mCropUriFilePath);
                } else {
                    return;
                }
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:// 取得裁剪后的图片(方法2)
                setImageToHeadView(data);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    String mSystemTimeSimple;

    /**
     * Prepares a fresh crop target. Example: directory "/d/ui/" and timestamp name "S.png" give
     * mCropUriFilePath "/d/ui/S.png", with mUritempFile as a file URI for the same path. The name
     * is joined to the directory string without adding a separator, and mkdir creates only the
     * last directory level.
     */
    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }
        File filePath = new File(mFilePathUiSelect);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        // Here the stored name includes ".png"; startPhotoZoomXiaoMI stores it without the
        // extension. changeFileName appends "_<crc>.png" to whichever form is stored.
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUritempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Loads the finished crop, frames it with getRoundBmp, shows it and writes the framed PNG back
     * to mUritempFile, which intoSendUi converts on the next save. It also marks a new picture so
     * that saving uploads it. A null intent only logs.
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap bitmap;
                // Below Android 11 the crop was written to mUritempFile; from 11 on it went to the
                // MediaStore row in mCropUri, resolved to a file by CropPhotoUtils.getCropFile.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    try (InputStream inputStream = getContentResolver().openInputStream(mUritempFile)) {
                        bitmap = BitmapFactory.decodeStream(inputStream);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                }

                if (bitmap == null) {
                    Toast.makeText(mContext, "Setting error!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The framed bitmap, not the raw crop, is both shown and written, so the preview
                // matches what will be sent.
                bitmap = getRoundBmp(mContext, bitmap);

                mImgSelectRound.setImageBitmap(bitmap); // 把图片显示在ImageView控件上
                // A failed write is only logged; the preview still shows the framed image while
                // the file keeps its earlier content.
                try {
                    writeImgToUri(mUritempFile, bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.t(TAG).e("onActivityResult: -------------intent为null------------");
        }
    }

    /**
     * Uses uri.getPath() as a file system path, so this works only for file URIs such as those
     * built in initFileUrl. The quality argument has no effect for PNG, which is lossless.
     */
    private void writeImgToUri(Uri uri, Bitmap bitmap) throws IOException {
        File file = new File(uri.getPath());
        OutputStream outputStream = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        outputStream.flush();
        outputStream.close();
    }

    /**
     * Builds a 360 by 360 bitmap in the frame's pixel config, draws the photo scaled to 360 by
     * 360, then draws the circle frame over it, so opaque parts of the frame cover the photo.
     * Scaling ignores aspect ratio: a 720 by 540 photo is squeezed to 360 by 360.
     */
    public Bitmap getRoundBmp(Context context, Bitmap imgOriginal) {
        Bitmap borderBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.dial360_edit_bg_black_circle_frame);

        borderBitmap = Bitmap.createScaledBitmap(borderBitmap, 360, 360, true);

        Bitmap imageBitmap = Bitmap.createBitmap(360, 360, borderBitmap.getConfig());

        imgOriginal = Bitmap.createScaledBitmap(imgOriginal, 360, 360, true);

        Canvas canvas = new Canvas(imageBitmap);
        canvas.drawBitmap(imgOriginal, 0f, 0f, null);
        canvas.drawBitmap(borderBitmap, 0f, 0f, null);

        return imageBitmap;
    }

    /**
     * Starts a system crop intent for a square 360 by 360 PNG with the result returned by file
     * rather than in the intent, and receives it as REQUESTCODE_CUTTING_WAY_2_XIAOMI. From KitKat
     * on the input is resolved to a file path, and requireNonNull throws if PickPhotoUtil cannot
     * resolve one.
     */
    public void startPhotoZoomXiaoMI(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判断系统版本号
            String url = PickPhotoUtil.getPath(mContext, uri);
            Objects.requireNonNull(url);
            intent.setDataAndType(Uri.fromFile(new File(url)), "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 360);
        intent.putExtra("outputY", 360);
        intent.putExtra("return-DATA", false);

        String mFilePathUiSelect = this.mFilePathUiSelect;
        File filePath = new File(mFilePathUiSelect);
        if (!filePath.exists()) {
            filePath.mkdir();
        }
        // The name is stored without ".png" here, so a later changeFileName rename produces
        // "<time>_<crc>.png".
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        mUritempFile = Uri.parse("file:///" + this.mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                mUritempFile);            //指定目标文件路径
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        // 添加读写权限
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // From Android 11 a second EXTRA_OUTPUT replaces the file URI with a MediaStore row, and
        // setImageToHeadView then reads the crop from mCropUri.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }

        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }


    /**
     * Same as getUritakephoto but for a PNG crop target named crop_<millis>.png in Pictures.
     */
    private Uri getUriCrop() {

        ContentResolver contentResolver = getContentResolver();
        String fileName = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        ContentValues values = new ContentValues();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + fileName);
        values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return uri;
    }

    /**
     * Open state of the time-position wheel, flipped by each tap on its row.
     */
    boolean isOpenTimePosition = false;

    /**
     * Toggles the time-position wheel. On opening it reselects the label for mUIGravity, so the
     * wheel shows the value loaded from the device rather than its initial item.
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
            String timePosition = getStrType(mUIGravity);
            mLooperviewTimePosition.setSelected(timePosition);
            mTimePositionLayout.setVisibility(View.VISIBLE);
            mTimePositionArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimePosition.setTextColor(textSelectColor);
        }
    }

    /**
     * Fills the non-looping wheel with up, center and down. Each selection updates the label,
     * mUIGravity and the preview; the watch receives the change only on save.
     */
    private void initLooperTimePosition() {
        // 设置字体颜色
        mLooperviewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        // 设置原始数据
        List<String> data = getTimePosition();
        mLooperviewTimePosition.setData(data);
        // 设置初始位置
        String selectedStr = mStrUp;
        mLooperviewTimePosition.setNotLoop();
        mLooperviewTimePosition.setSelected(selectedStr);
        // 滚动监听
        mLooperviewTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiTimePositionStr = item;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
                mUIGravity = getUIGravity(mUiTimePositionStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * The order up, center, down matches device codes 1, 2 and 3 in getTimePositionFromDevice.
     */
    private List<String> getTimePosition() {
        List<String> timePosition = new ArrayList<>();
        timePosition.add(mStrUp);
        timePosition.add(mStrCenter);
        timePosition.add(mStrDown);
        return timePosition;
    }

    /**
     * Maps a label back to a gravity; an unknown label falls back to CENTER_CENTER, the same
     * default getTimePositionFromDevice uses.
     */
    private UIGravity getUIGravity(String str) {
        if (str.equals(mStrUp)) {
            return UIGravity.CENTER_TOP;
        } else if (str.equals(mStrCenter)) {
            return UIGravity.CENTER_CENTER;
        } else if (str.equals(mStrDown)) {
            return UIGravity.CENTER_BOTTOM;
        } else {
            return UIGravity.CENTER_CENTER;
        }
    }

    /**
     * Open state of the upper-slot wheel.
     */
    boolean isOpenTimeUp = false;

    /**
     * Toggles the upper-slot wheel and, on opening, reselects the label of mTypeUpTime.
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
            String timeUpStr = getStrType(mTypeUpTime);
            mLooperviewTimeUp.setSelected(timeUpStr);
            mTimeUpLayout.setVisibility(View.VISIBLE);
            mTimeUpArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeUp.setTextColor(textSelectColor);
        }


    }

    /**
     * Fills the upper-slot wheel from getTimeUpDownData. Each selection updates the label,
     * mTypeUpTime and the preview; nothing is sent until save.
     */
    private void initLooperTimeUp() {
        // 设置字体颜色
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        // 设置原始数据
        List<String> data = getTimeUpDownData();
        mLooperviewTimeUp.setData(data);
        // 设置初始位置
        String selectedStr = mStrBleBattery;
        mLooperviewTimeUp.setSelected(selectedStr);
        mLooperviewTimeUp.setNotLoop();
        // 滚动监听
        mLooperviewTimeUp.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String str) {
                mUiUpStr = str;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
                mTypeUpTime = getTypeFromStr(mUiUpStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }

    /**
     * Open state of the lower-slot wheel.
     */
    boolean isOpenTimeDown = false;

    /**
     * Toggles the lower-slot wheel and, on opening, reselects the label of mTypeDownTime.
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
            String timeDownStr = getStrType(mTypeDownTime);
            mLooperviewTimeDown.setSelected(timeDownStr);
            mTimeDownLayout.setVisibility(View.VISIBLE);
            mTimeDownArrow.setImageResource(R.drawable.fgm_setting_arrow_down);
            mTvTimeDown.setTextColor(textSelectColor);
        }
    }

    /**
     * Same setup as initLooperTimeUp for the lower slot; its listener writes mTypeDownTime.
     */
    private void initLooperTimeDown() {
        // 设置字体颜色
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        // 设置原始数据
        List<String> data = getTimeUpDownData();
        mLooperviewTimeDown.setData(data);
        // 设置初始位置
        String selectedStr = mStrBleBattery;
        mLooperviewTimeDown.setSelected(selectedStr);
        mLooperviewTimeDown.setNotLoop();
        // 滚动监听
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String str) {
                mUiDownStr = str;
                ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
                mTypeDownTime = getTypeFromStr(mUiDownStr);
                updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
            }
        });
    }


    /**
     * The index of each label equals the device code getTypeFormDevice maps to the same type:
     * close 0, style 1 at 1, style 2 at 2, step 3, sleep 4, heart 5, kcal 6, distance 7. Device
     * code 8, BLUETOOTH_BATTERY, has no entry here.
     */
    private List<String> getTimeUpDownData() {
        List<String> timeUpDown = new ArrayList<>();
        timeUpDown.add(mStrClose);
        timeUpDown.add(mStrStyle1);
        timeUpDown.add(mStrStyle2);
        timeUpDown.add(mStrStep);
        timeUpDown.add(mStrSleep);
        timeUpDown.add(mStrHeart);
        timeUpDown.add(mStrKcal);
        timeUpDown.add(mStrDistance);
        return timeUpDown;
    }


    /**
     * Shows the layout for the chosen time position, hides the other two, and refreshes icons and
     * tint in the visible set only.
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
        }
    }

    /**
     * Icons are set before the tint because setImageResource replaces each drawable, and a tint
     * applied earlier would be lost with the old drawable.
     */
    private void updateImgAndColor(UIType uiTypeUp, UIType uiTypeDown, int color, ImageView imgPosition1, ImageView imgPosition2, ImageView imgPosition3) {
        setTypeView(imgPosition1, imgPosition2, imgPosition3, uiTypeUp, uiTypeDown);
        setColor(imgPosition1, imgPosition2, imgPosition3, color);
        if (uiTypeUp == uiTypeDown) {
            setTypeView(imgPosition1, imgPosition2, imgPosition3, uiTypeUp, uiTypeDown);
            setColor(imgPosition1, imgPosition2, imgPosition3, color);
        }
    }

    /**
     * Applies the same tint to all three slots of one layout, the time graphic included.
     */
    private void setColor(ImageView imgPosition1, ImageView imgPosition2, ImageView imgPosition3, int color) {
        setColor(imgPosition1, color);
        setColor(imgPosition2, color);
        setColor(imgPosition3, color);
    }

    /**
     * Tints whichever drawable the view holds at this moment, so it has to run after setTypeView
     * has set the images.
     */
    private void setColor(ImageView imgPosition1, int color) {
        Drawable dr4 = imgPosition1.getDrawable();
        Drawable dr5 = DrawableCompat.wrap(dr4);
        DrawableCompat.setTint(dr5, color);
    }

    /**
     * The middle slot always shows the time graphic. A NONE slot becomes INVISIBLE rather than
     * GONE, so it keeps its space and the time graphic does not shift; its image is left as it
     * was.
     */
    private void setTypeView(ImageView imgPosition1, ImageView imgPosition2, ImageView imgPosition3, UIType uiTypeUp, UIType uiTypeDown) {
        //setVisableAndImg
        imgPosition1.setVisibility(getVisable(uiTypeUp));
        imgPosition2.setVisibility(View.VISIBLE);
        imgPosition3.setVisibility(getVisable(uiTypeDown));

        if (uiTypeUp != UIType.NONE) {
            int res1 = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + res1);
            imgPosition1.setImageResource(res1);
        }

        imgPosition2.setImageResource(R.drawable.dial360_edit_function_time);

        if (uiTypeDown != UIType.NONE) {
            int res2 = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + res2);
            imgPosition3.setImageResource(res2);
        }
    }

    /**
     * Every position uses the same drawable for a given type; NONE and any unlisted type give 0,
     * and setTypeView does not ask for NONE.
     */
    private int getImg(UIType uiType) {
        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (uiType) {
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
                }
                break;
        }
        return 0;
    }

    /**
     * INVISIBLE keeps the slot's space in the layout, unlike GONE.
     */
    private int getVisable(UIType uiType) {
        if (uiType == UIType.NONE) {
            return View.INVISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * Gravity to wheel label; any gravity other than the three listed gives an empty string.
     */
    private String getStrType(UIGravity gravity) {
        switch (gravity) {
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
     * Type to wheel label; NONE and any unlisted type give the close label.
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
     * Inverse of getStrType for slot types, matched by string equality; an unmatched label gives
     * NONE.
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
     * Device color to app color, through the RGB lookup in getAppColor.
     */
    private int getColorFormDevice(int color888) {
        return getAppColor(color888);
    }

    /**
     * Device code 1, 2 or 3 gives top, center or bottom; any other code, 0 for example, gives
     * CENTER_CENTER.
     */
    private UIGravity getTimePositionFromDevice(int uitimePosition) {
        UIGravity uIGravity = UIGravity.CENTER_CENTER;
        switch (uitimePosition) {
            case 1:
                uIGravity = UIGravity.CENTER_TOP;
                break;
            case 2:
                uIGravity = UIGravity.CENTER_CENTER;
                break;
            case 3:
                uIGravity = UIGravity.CENTER_BOTTOM;
                break;
        }
        return uIGravity;
    }

    /**
     * Device code to slot type. Example: 5 gives HEART and 6 gives KCAL; codes outside 0 to 8 give
     * NONE.
     */
    private UIType getTypeFormDevice(int deviceType) {
        switch (deviceType) {
            case 0:
                return UIType.NONE;
            case 1:
                return UIType.DATE_STYLE_1;
            case 2:
                return UIType.DATE_STYLE_2;
            case 3:
                return UIType.STEP;
            case 4:
                return UIType.SLEEP;
            case 5:
                return UIType.HEART;
            case 6:
                return UIType.KCAL;
            case 7:
                return UIType.DISTANCE;
            case 8:
                return UIType.BLUETOOTH_BATTERY;
            default:
                return UIType.NONE;
        }
    }

    /**
     * Dismisses and drops the progress window only if it is showing, then unregisters the receiver
     * so transfer broadcasts stop reaching this screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUiProgressPopupWindow != null && mUiProgressPopupWindow.isShowing()) {
            mUiProgressPopupWindow.dismiss();
            mUiProgressPopupWindow = null;
        }
        unregisterBroadcaseter();
    }

    /**
     * LocalBroadcastManager delivers only broadcasts sent inside this app process.
     */
    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Lists every action handled in mCountDownBroadcaster; a new case there also needs its action
     * added here to be received.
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

    /**
     * Counterpart of registerBroadcaseter, called from onDestroy.
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }

    /**
     * Moves the upload forward or ends it as each message arrives: battery_update_level starts
     * intoSendUi, battery_big_data_tarn with byte 1 equal to 1 starts sending,
     * update_ui_data_send_finish answers with end data, update_ui_callback_02 sends crcSum,
     * UPDATE_UI_CALLBACK_03 compares the echoed CRC, and update_ui_callback_05 requests the flash
     * clear. Disconnect, reconnect, timeout and progress messages update the popup and flags.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "battery_update_level":
                    Logger.t(TAG).i("获取电量");
                    // Battery updates that no save asked for are ignored; the flag is cleared
                    // before the check so a low reading also ends the pending state.
                    if (!isStartCheckBattery) {
                        return;
                    }
                    isStartCheckBattery = false;

                    boolean lowBattery = isLowBattery();
                    if (lowBattery) {
                        ZalteViaApplication.isUpdatingUI = false;
                        String low_battery_tip = isLowBattery1 + "," + isLowBattery2;
                        Toast.makeText(mContext, low_battery_tip, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    //启动大数据传输
                    intoSendUi();
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    mBigDataHandler.huiTopSettingEndData();
                    break;
                case "update_ui_callback_05":
                    Logger.t(TAG).i("片外flash有回调-05");
                    // A zero fileLength means no conversion happened in this instance, so the
                    // length saved by intoSendUi is used. Example: field 0 and stored 48000 sends
                    // a clear for 48000 bytes at dataReceiveAddress.
                    if (fileLength == 0) {
                        fileLength = SpUtil.getInt(mContext, "_LAST_FILE_LENGTH", 0);
                    }
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "big_data_content_progress":
                    int currentBlock = intent.getIntExtra("current_block", 0);
                    int allBlock = intent.getIntExtra("all_block", 0);
                    // Integer percentage: block 45 of 180 gives 25, and 179 of 180 gives 99, so
                    // 100 is reached only on the last block.
                    int progress = currentBlock * 100 / allBlock;
                    String strProgress = "进度:" + currentBlock + "/" + allBlock + "," + progress + "%";
                    if (mUiProgressPopupWindow == null) {
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_360RoundActivity.this);
                    }
                    // The popup is shown 100 ms later on the application UI handler and is skipped
                    // when the activity is finishing.
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {
                        ZalteViaApplication.instance.uiHandler.postDelayed(() -> {
                            mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                        }, 100);

                    }
                    mUiProgressPopupWindow.updateProgress(progress);
                    // The shared upload flag stays set until the bar reaches 100.
                    if (progress == 100) {
                        ZalteViaApplication.isUpdatingUI = false;
                    } else {
                        ZalteViaApplication.isUpdatingUI = true;
                    }
                    Logger.t(TAG).i(strProgress);
                    // After the last block the watch holds the uploaded picture, so the next
                    // setWatchConfig sends isDefaultUI false.
                    if (currentBlock == allBlock) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;
                case "UPDATE_UI_CALLBACK_01":
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "UPDATE_UI_CALLBACK_03":
                    Logger.t(TAG).i("校验回调-03");
                    byte[] data = intent.getByteArrayExtra("ble_cmd");
                    // The echoed CRC is little-endian in bytes 1 and 2. Example: data[1] 0x34 and
                    // data[2] 0x12 give 0x1234, which is 4660.
                    int backCrcLow = 0x000000ff & data[1];
                    int backCrcHigh = ((0x000000ff & data[2]) << 8) & 0x0000ff00;
                    int backCrc = backCrcHigh | backCrcLow;
                    Logger.t(TAG).e("crc校验:返回crc =" + backCrc + " ， 本地crc = " + crcSum);
                    // A match ends the pending state, records the per-device copy as the shown
                    // picture and sends the layout config, which makes the watch use the new
                    // picture.
                    if (backCrc == crcSum) {
                        isStartCheckBattery = false;
                        // 校验成功，将裁剪出来的圆形图片路径存储，后续用来显示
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
                        // On a CRC mismatch the stored picture path is cleared, so
                        // loadLocalGalreBex will not show a picture the watch does not have.
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        Logger.t(TAG).i("crc校验:CRC校验失败");
                        mUiProgressPopupWindow.updateSendBlock();
                        Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                    }
                    break;
                // Sends the locally computed CRC to the watch so it can compare; its result
                // returns as UPDATE_UI_CALLBACK_03.
                case "update_ui_callback_02":
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;
                // A timed-out transfer shows the blocked state and clears the battery flag so the
                // user can save again.
                case "update_ui_send_block":
                    Logger.t(TAG).i("内容传送超时中断");
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "battery_big_data_tarn":
                    byte[] data2 = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(data2));
                    // Byte 1 equal to 1 is the watch's answer to the base info sent by intoSendUi.
                    if (data2[1] == 1) {
                        //设备进入传送模式,通知开始传送
                        mBigDataHandler.handleBigTranBaseInfo(data2);
                        // handleBigTranBaseInfo parses the answer first, and isEnterUiModle then
                        // reports whether the watch accepted transfer mode.
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            // The picture path is cleared when transfer mode is entered. It is
                            // stored again on CRC success.
                            SpUtil.saveString(EditWatchUiZK_360RoundActivity.this, "PIC_DIAL_PATH", "");

                            // Starts sending the picture at mUritempFile in the dial format
                            // mWathchui; progress then arrives as big_data_content_progress.
                            mBigDataHandler.startUI(mUritempFile, false, mWathchui, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            // Byte 3 gives the refusal reason: 3 is handled as low battery and
                            // closes the popup, 4 and any other value show the upload-failed toast
                            // and the blocked state.
                            if (data2[3] == 3) {
                                String low_battery_tip = isLowBattery1 + "," + isLowBattery2;
                                Toast.makeText(mContext, low_battery_tip, Toast.LENGTH_SHORT).show();
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (data2[3] == 4) {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }
                        }
                    } else if (data2[1] == 3) {
                        // Byte 1 equal to 3 is a report carrying the watch's current picture CRC,
                        // little-endian in bytes 17 and 18.
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(data2);
                        int backCrcLow_local = 0x000000ff & data2[17];
                        int backCrcHigh_local = ((0x000000ff & data2[18]) << 8) & 0x0000ff00;
                        int backCrc_local = backCrcHigh_local | backCrcLow_local;
                        Logger.t(TAG).i("backCrc:" + backCrc_local + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        // A CRC that differs from crcSum reverts to the built-in background
                        // through setDefaultImg.
                        if (backCrc_local != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            Toast.makeText(mContext, mStrUploadFail, Toast.LENGTH_SHORT).show();
                            setDefaultImg();
                        } else {
                            // Only a newly cropped picture is renamed, and lastBackCrc keeps the
                            // same CRC from being written into a file name twice.
                            if (isChangeHead) {
                                isChangeHead = false;
                                if (lastBackCrc != backCrc_local) {
                                    changeFileName(backCrc_local);
                                    lastBackCrc = backCrc_local;
                                }
                            }
                        }
                    }
                    break;
                // A disconnect ends any pending state and closes the screen.
                case "bbc_disconnected_device_success":
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    finish();
                    break;
                case "bbc_connecting_device_success":
                    // Acts only while a save is pending: the upload is treated as cancelled, the
                    // popup resets and the user sees the reconnect message.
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
     * CRC last written into a file name by changeFileName; it starts at 0.
     */
    int lastBackCrc = 0;

    /**
     * Marks the built-in background and sends it with the current layout and color.
     */
    private void setWatchConfigDefault() {
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * The app color is mapped to the watch's color value before sending; a color missing from the
     * table is sent as -1.
     */
    private void setWatchConfig() {
        int colorWatch = getWathcColor(mUiColor);
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, colorWatch);
    }

    /**
     * Renames the first file in the picture directory whose name contains mSystemTimeSimple to
     * that name plus "_" and the CRC. Example: name part "S" and CRC 4660 give "S_4660.png", the
     * form getFileUri matches at the next start.
     */
    private void changeFileName(long chekSum) {
        Logger.t(TAG).i("changeFileName:chekSum->" + chekSum);
        File localFile = new File(mFilePathUiSelect);
        if (localFile.exists()) {
            File[] files = localFile.listFiles();
            for (int i = 0; i < files.length; i++) {
                String name = files[i].getName();
                if (name != null) {
                    Logger.t(TAG).i("getName:" + name);
                    Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                    boolean isContain = name.contains(mSystemTimeSimple);
                    if (isContain) {
                        chekSum = Math.abs(chekSum);
                        String rename = mSystemTimeSimple + "_" + chekSum + ".png";
                        Logger.t(TAG).i("rename:" + rename);
                        String renamePath = files[i].getAbsolutePath().replace(files[i].getName(), "") + rename;
                        files[i].renameTo(new File(renamePath));
                        break;
                    }
                }
            }
        }

    }

    /**
     * Returns a file URI for the first file in the picture directory whose second
     * underscore-separated piece equals "<crc>.png", or null. Example: for CRC 4660, "S_4660.png"
     * matches. While scanning, each name without an underscore is deleted, which removes crops
     * that never received a CRC.
     */
    private Uri getFileUri(long crc) {
        File localFile = new File(mFilePathUiSelect);
        Uri uri = null;
        if (localFile.exists()) {
            File[] files = localFile.listFiles();
            int i = 0;
            File matchedFile = null;
            for (i = 0; i < files.length; i++) {
                String name = files[i].getName();
                Logger.t(TAG).i("getName:" + name);
                String[] nameSplit = name.split("_");
                String strRightString = "";
                // The absolute value matches what changeFileName writes into the name.
                crc = Math.abs(crc);
                strRightString = crc + ".png";
                if (nameSplit.length >= 2) {
                    if (nameSplit[1].equals(strRightString)) {
                        matchedFile = files[i];
                        break;
                    }
                } else {
                    Logger.t(TAG).i("delete getName:" + name);
                    files[i].delete();
                }
            }
            if (matchedFile != null) {
                uri = Uri.fromFile(matchedFile);
            }
        }
        return uri;
    }

    /**
     * Back is swallowed with a toast while the progress popup is showing, so the screen cannot be
     * left during an upload; otherwise the screen finishes itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) { //点击返回键退出
            if (mUiProgressPopupWindow.isShowing()) {
                Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                Toast.makeText(mContext, isUploadingUI, Toast.LENGTH_SHORT).show();
                return true;
            }
            Logger.t(TAG).i("onKeyDown KeyEvent.KEYCODE_BACK");
            finish();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
