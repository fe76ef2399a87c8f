/*
 * Runs an editor for a custom rectangular watch face on a 172 by 320 screen. The user takes or
 * picks a background photo, cropped to 172 by 320, and chooses where the time sits (top, center or
 * bottom), what shows above and below it, and a text color. Each choice is previewed on the row of
 * ImageViews for the chosen time position. Saving takes one of two paths. If no new photo was
 * chosen, or the default dial was chosen, only the configuration is sent through BigDataHandler.
 * If a new photo was chosen, the battery is read, the photo is converted to bytes with a CRC16,
 * and the bytes are streamed; each step then moves forward when a local broadcast reaches
 * mCountDownBroadcaster. The flags isDefaultUI, isChangeHead and isStartCheckBattery, the checksum
 * crcSum and the picture URI mUriTempFile are shared across these callbacks, and initData must
 * register the receiver before any command goes out.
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
 * 自定义表盘 - 中科 172_320
 */
public class EditWatchUiZK_172320_Activity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = EditWatchUiZK_172320_Activity.class
            .getSimpleName();
    /**
     * The activity itself, used as the Context for preferences, toasts, popups and the permission
     * helper.
     */
    private final Context mContext = EditWatchUiZK_172320_Activity.this;
    /**
     * A new popup is created on every tap of the preview picture. onClick dismisses it for the
     * camera, gallery and cancel buttons, so those cases expect select_relative to have run first.
     */
    SelectPicPopupWindow menuWindow;
    View rootView;

    /**
     * True when the stored device info reports uiType 1, and after setDefaultImg or
     * setWatchConfigDefault. A successful crop clears it, and so does the last transferred block.
     * While it is true, a save sends only the configuration and setWatchConfig resets crcSum to 0.
     */
    boolean isDefaultUI = false;
    /**
     * Only a starting value: initDefaultDailUI replaces it with the type stored for the device. It
     * is then passed to the image conversion in intoSendUi and to startUI.
     */
    EWatchUIType mWatchUI = EWatchUIType.ZK_RECT_172_320;
    UIGravity mUIGravity = UIGravity.CENTER_CENTER;//位置中间

    UIType mTypeUpTime = UIType.DATE_STYLE_1;
    UIType mTypeDownTime = UIType.SLEEP;

    /**
     * Label text currently shown for the position, upper and lower element. It is written by
     * updateAppUI and by the wheel listeners, and is only logged otherwise.
     */
    String mUiTimePositionStr = "";
    String mUiUpStr = "";
    String mUiDownStr = "";
    /**
     * App-side color int of the selected grid entry. getWatchColor maps it to the watch's color
     * code when the configuration is sent.
     */
    int mUiColor = 0;
    String mFilePath = "";

    /**
     * Backs the color grid. The select flag on each entry decides which cell the adapter
     * highlights, and onItemClick keeps exactly one entry selected.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();

    /**
     * Upper limit in bytes for the converted picture. intoSendUi stops the transfer when the
     * converted data is longer than this value.
     */
    int dataCanSendLength = 0;//手环支持自定义表盘的内存大小
    /**
     * Target address on the watch. It is sent with the base info in intoSendUi and used again when
     * the 05 callback asks to clear data.
     */
    int dataReceiveAddress = 0;//接收表盘地址
    /**
     * Set when a crop succeeds, which makes the next save take the battery-check and transfer
     * path. It is cleared after a matching checksum comes back in a base-info reply.
     */
    boolean isChangeHead = false;//是否更换过头像

    /**
     * Three rows of three ImageViews, one row per time position: upper element, time and lower
     * element. updateWatchUiView shows only the row that matches mUIGravity.
     */
    @BindView(R.id.position_top_1)
    ImageView mImgTop1;
    @BindView(R.id.position_top_2)
    ImageView mImgTop2;
    @BindView(R.id.position_top_3)
    ImageView mImgTop3;
    @BindView(R.id.lay_time_position_top)
    LinearLayout mTimePositionlayoutTop;

    @BindView(R.id.position_center_1)
    ImageView mImgCenter1;
    @BindView(R.id.position_center_2)
    ImageView mImgCenter2;
    @BindView(R.id.position_center_3)
    ImageView mImgCenter3;
    @BindView(R.id.lay_time_position_center)
    LinearLayout mTimePositionlayoutCenter;

    @BindView(R.id.position_bottom_1)
    ImageView mImgButtom1;
    @BindView(R.id.position_bottom_2)
    ImageView mImgButtom2;
    @BindView(R.id.position_bottom_3)
    ImageView mImgButtom3;
    @BindView(R.id.lay_time_position_bottom)
    LinearLayout mTimePositionlayoutBottom;

    /**
     * Preview of the dial background. Tapping it switches back to the default dial through
     * setDefaultImg.
     */
    @BindView(R.id.img_select)
    ImageView mImgSelectRect;
    /**
     * Tapping this view opens the camera/gallery popup.
     */
    @BindView(R.id.scale_bmp)
    ImageView mScaleBitmap;
    @BindView(R.id.lay_device)
    RelativeLayout mRelayout;
    @BindView(R.id.head_img_right_tv)
    TextView mRightTv;

    /**
     * Inflated with a null parent, so the root layout's own params apply. rootView is also the
     * anchor for both popups.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.activity_editwatchui_172_320, null);
        return rootView;
    }

    /**
     * Runs once at setup. It resets the shared updating flag, keeps the screen on during long
     * transfers, builds the style labels and paths, reads the stored device info JSON under
     * "ui_coustom_baseinfo", registers the broadcast receiver, and then applies the stored
     * settings to the wheels and the preview. The preference must already hold that JSON, because
     * every field used here comes from it.
     */
    @Override
    public void initData() {
        Logger.t(TAG).e("=====================>-initData-<=====================");

        //保存图片伪 CRC
        // With none stored (a fresh install), it is the checksum the watch reported for its picture.
        crcSum = SpUtil.getInt(mContext, "_LAST_ZK_PIC_CRC", AppSPUtil.getUIDataCrc());

        // App-wide flag that marks a transfer in progress. It starts clear and is set again only
        // once the watch accepts a transfer.
        ZalteViaApplication.isUpdatingUI = false;
        //设置屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);
        mBatterHandler = new BatteryHandler(mContext);

        baseImgRight.setVisibility(View.GONE);
        mRightTv.setVisibility(View.VISIBLE);
        mRightTv.setText(mStrSave);
        // The two date-style labels are the date-style string with "1" or "2" appended.
        // getTypeFromStr matches labels by equality, so these must differ from every other label.
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        mFilePath = new FileUtilQ(mContext).get_pack_files_hbands();
        mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, this);
        mBigDataHandler = new BigDataHandler(mContext);
        // The Gson result supplies both customUIType here and every field read in
        // initDefaultDailUI.
        String uiDataCoustomStr = SpUtil.getString(mContext, "ui_coustom_baseinfo", "");
        UIDataCustom uiDataCustom = new Gson().fromJson(uiDataCoustomStr, UIDataCustom.class);
        customUIType = uiDataCustom.getCustomUIType();
        Logger.t(TAG).e("UIDataCustom----> " + uiDataCustom.toString());
        // Passed to startUI on every transfer. Nothing in this class changes it after this line.
        isNeedFlip = true;

        // Registered before any command is sent, so no reply broadcast arrives unheard. onDestroy
        // undoes this.
        registerBroadcaseter();

        initDefaultDailUI(uiDataCustom);
        // The color-title views are hidden for this dial, while the color grid itself is still
        // built in initGridView.
        tvTextColor.setVisibility(View.GONE);
        vTextColor.setVisibility(View.GONE);
    }

    /**
     * Gives the base class the preview view to use for the default dial background.
     */
    @Override
    public ImageView getDefaultDialBgView() {
        return mImgSelectRect;
    }

    /**
     * Only shows the progress popup. The transfer itself starts from saveWatchImgAndPosition.
     */
    @OnClick(R.id.ui_send_finish)
    public void saveConfig() {
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
    }

    /**
     * After the base class switches to its default style, the preview is reset to this dial's
     * default drawable.
     */
    @Override
    public void changeAppleStyleDial() {
        super.changeAppleStyleDial();
        mImgSelectRect.setImageResource(getAppleStyleDialImgRes());
    }

    @Override
    public int getAppleStyleDialImgRes() {
        return R.drawable.dial147_edit_bg_default;
    }

    /**
     * 初始化默认ui，主要是屏幕界面数据
     */
    private void initDefaultDailUI(UIDataCustom uiDataCustom) {
        // Turns the device's numeric codes into enums. For example, timePosition 3 gives
        // CENTER_BOTTOM, upTimeType 4 gives SLEEP and uiType 1 sets isDefaultUI. The wheels are
        // set up before setDefault, so the delayed label update finds their data in place.
        int uiType = uiDataCustom.getUiType();
        int timePosition = uiDataCustom.getTimePosition();//时间位置：下3，中2，上1
        int upTimeType = uiDataCustom.getUpTimeType();//上方：0：不显示，1：日期，2：星期+日期，3：步数，4：睡眠，5：心率，6：卡路里，7：距离
        int downTimeType = uiDataCustom.getDownTimeType();//下方：0：不显示，1：日期，2：星期+日期，3：步数，4：睡眠，5：心率，6：卡路里，7：距离
        int color888 = uiDataCustom.getColor888();
        dataCanSendLength = uiDataCustom.getDataCanSendLength();
        dataReceiveAddress = uiDataCustom.getDataReceiveAddress();

        isDefaultUI = uiType == 1;
        mWatchUI = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());

        mUIGravity = getTimePositionFromDevice(timePosition);
        mTypeUpTime = getTypeFormDevice(upTimeType);
        mTypeDownTime = getTypeFormDevice(downTimeType);

        mUiColor = getColorFormDevice(color888);

        //上方的时间位置
        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();


        setDefault();
    }

    /**
     * 设置默认的
     */
    public void setDefault() {
        // The label and grid refresh is posted 150 ms later on the app's UI handler, while the
        // preview and the saved picture load at once.
        ZalteViaApplication.instance.uiHandler.postDelayed(this::updateAppUI, 150);

        updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        loadLocalGalreBex();
    }


    /**
     * APP 编辑区域的UI更新
     */
    private void updateAppUI() {
        // Fills the three labels from the current enums, with 16 passed as the size argument to
        // the auto-size helper. It then builds the color grid, which in the shown flow happens
        // once, through setDefault.
        mUiTimePositionStr = getStrType(mUIGravity);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimePosition, mUiTimePositionStr, 16);
        mUiUpStr = getStrType(mTypeUpTime);
        mUiDownStr = getStrType(mTypeDownTime);

        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
        ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeDown, mUiDownStr, 16);
        initGridView();
    }






    /**
     * Switches to the default dial. The preview changes even when disconnected, but nothing is
     * sent then. When connected, the default configuration is sent. The saved picture is deleted
     * only if its path contains the connected device's address with ':' replaced by '_', so
     * "AA:BB" matches a path holding "AA_BB". The path preference is cleared only if the delete
     * succeeds. This method also runs when a base-info reply's checksum does not match.
     */
    @OnClick(R.id.img_select)
    public void setDefaultImg() {
        isDefaultUI = true;
        mImgSelectRect.setImageResource(getAppleStyleDialImgRes());
        if (!isConnected()) {
            return;
        }

        //保存配置，强制把默认的表盘保存手环
        setWatchConfigDefault();

        //同时清空并保存图片地址
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");
        String lastBleAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        if (defaultImg != null) {
            Logger.t(TAG).e("-setDefaultImg- = " + defaultImg);
            if (defaultImg.contains(lastBleAddress)) {
                boolean isDeleted = false;
                // 本地表盘是当前连接设备的
                File currentFile = new File(defaultImg);
                if (currentFile.exists()) {
                    isDeleted = currentFile.delete();
                }
                if (isDeleted) {
                    SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                }
            }
        }
    }

    // 加载本地表盘
    private void loadLocalGalreBex() {
        // Shows the saved dial picture only when its path holds the current device address in the
        // same '_' form used when the file was named, and the file exists. Otherwise the preview
        // keeps its current image.
        String defaultImg = SpUtil.getString(mContext, "PIC_DIAL_PATH", "");

        String lastBleAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
        Logger.t(TAG).e("-loadLocalGalreBex-    defaultImg = " + defaultImg);
        if (defaultImg != null) {
            if (defaultImg.contains(lastBleAddress)) {
                // 本地表盘是当前连接设备的
                File currentFile = new File(defaultImg);
                if (currentFile.exists()) {
                    mImgSelectRect.setImageBitmap(BitmapFactory.decodeFile(defaultImg));
                } else {
                    Logger.t(TAG).e("-setDefaultImg-  文件不存在 ：" + defaultImg);
                }
            }
        }
    }

    // 当前是否有针对ui-dial-view和color的修改
    public boolean hasChangedPicElement() {
        // Each flag compares only the latest selection with the value before it, so picking the
        // original value again clears that flag.
        return isChangedTextColor || isChangedTimePosition || isChangedTimeDownElement || isChangedTimeUpElement;
    }

    /**
     * Clears all four change flags together.
     */
    private void resetPicElementFlag() {
        isChangedTextColor = false;
        isChangedTimePosition = false;
        isChangedTimeUpElement = false;
        isChangedTimeDownElement = false;
    }

    /**
     * Entry point of a save. A pending battery check blocks a second tap. The stored connection
     * flag must be set. A default dial, or an unchanged picture, sends only the configuration and
     * shows success at once. A new picture starts a battery read; the save goes on in the
     * battery_update_level broadcast.
     */
    @OnClick(R.id.head_img_right_tv)
    public void saveWatchImgAndPosition() {
        if (isStartCheckBattery) {
            //电量监测中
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
        } else if (!isChangeHead) {
            setWatchConfig();
            Toast.makeText(mContext, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
        } else {
            //表明配置刷新过 -> 读取电池
            isStartCheckBattery = true;
            mBatterHandler.readBattery();
        }
    }


    /**
     * Reads a preference flag kept by the connection code, not the live link state.
     */
    private boolean isConnected() {
        boolean isconnect = SpUtil.getBoolean(mContext, "ble_is_connect_device_success", false);
        return isconnect;
    }

    /**
     * 判断电量过低
     */
    private boolean isLowBattery() {
        // Low-battery state as stored in preferences, checked after the battery_update_level
        // broadcast arrives.
        boolean isLowBattery = SpUtil.getBoolean(mContext, "info_is_low_battery", false);
        return isLowBattery;
    }

    /**
     * 根据app-color反向匹配手环的颜色
     */
    private int getWatchColor(int color) {
        // A linear search of the rectangle color table. It returns the paired watch code for the
        // first entry whose app color equals the argument, or -1 when none does.
        int watchColor = -1;
        List<AppWatchColor> appWatchColorList = getWatchListList();
        for (int i = 0; i < appWatchColorList.size(); i++) {
            AppWatchColor appWatchColor = appWatchColorList.get(i);
            if (appWatchColor.getAppColor() == color) {
                return appWatchColor.getWatchColor();
            }
        }
        return watchColor;
    }

    //获取数据

    public List<AppWatchColor> getWatchListList() {
        // Both the grid and getWatchColor use this same table, so grid selections always map back
        // to a watch code.
        return WatchFaceElementUtils.getRectColorList();
    }


    /**
     * 颜色选择列表
     */
    private void initGridView() {
        // Builds a one-row horizontal grid with one column per color. At density 3 with 10 colors,
        // each column is 192 px and the grid is 1920 px wide, which the HorizontalScrollView
        // scrolls. Entries whose app color equals mUiColor start selected. addAll appends to the
        // member list.
        List<AppWatchColor> watchColors = getWatchListList();
        mAppWatchColorList.addAll(watchColors);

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

        int gridviewWidth = (int) (size * (64) * (density));
        int itemWidth = (int) (64 * (density));

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
        mGridView.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
        mGridView.setColumnWidth(itemWidth); // 设置列表项宽
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(size); // 设置列数量=列表集合数

        uiColorAdapter = new UiColorAdapter(mContext, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this::onItemClick);
        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * Opens the photo source menu at the bottom of the screen. Its buttons call back into onClick.
     */
    @OnClick(R.id.scale_bmp)
    public void select_relative() {
        //实例化SelectPicPopupWindow
        menuWindow = new SelectPicPopupWindow(mContext, this);
        //显示窗口
        menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    /**
     * Keeps a single selected entry. The color flag is set only when the tapped color differs from
     * the current one, and tapping the current color clears the flag. The preview is tinted again
     * and the grid redrawn.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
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

    //为选择图片按钮实现监听器
    @Override
    public void onClick(View v) {
        // Both popups were built with this activity as their click listener, so this switch
        // handles buttons from each of them. The progress popup's finish button closes it, resets
        // it to 0 and clears the shared updating flag.
        switch (v.getId()) {
            case R.id.takePhotoBtn:// 拍照
                menuWindow.dismiss();
                requestPermissionCamera();
                break;
            case R.id.pickPhotoBtn:// 打开图库
                menuWindow.dismiss();
                requestPermissionStroage();
                break;
            case R.id.ui_send_finish://取消

                ZalteViaApplication.isUpdatingUI = false;
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);

                break;
            case R.id.cancelBtn:
                menuWindow.dismiss();
                break;
            default:
                break;
        }

    }

    /**
     * Request codes given to the permission helper and matched again in
     * onRequestPermissionsResult.
     */
    public static final int RC_CAMERA = 108;//照相
    public static final int RC_STROAGE = 109;//储存

    /**
     * 请求照相权限
     */
    private void requestPermissionCamera() {
        // When the permission is granted, an app-wide flag decides the flow: the library's
        // camera-and-crop flow, or the system camera followed by CropPhotoUtils.
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        requestUtil.requestSinglePermission(EditWatchUiZK_172320_Activity.this, Manifest.permission.CAMERA,
                R.drawable.permission_icon_camera, mStrPermissionCamera, mStrPermissionContentCamera, mRecommandStr,
                mKnowStr, true, RC_CAMERA, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        //获取相机拍摄权限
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
     * 请求储存权限
     */
    private void requestPermissionStroage() {
        PermissionRequestUtil requestUtil = new PermissionRequestUtil();
        // Below Android 13 (TIRAMISU) the write-storage permission is asked for; from 13 on,
        // READ_MEDIA_IMAGES.
        requestUtil.requestSinglePermission(EditWatchUiZK_172320_Activity.this,
                Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_MEDIA_IMAGES,
                R.drawable.permission_icon_storage, mStrPermissionStorage, mStrPermissionContentStorage, mRecommandStr,
                mKnowStr, true, RC_STROAGE, new OnAllPermissionsGranted() {
                    @Override
                    public void areAllPermissionsGranted() {
                        //打开图库选择图片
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
     * The library's camera flow, set up for this dial's 172 by 320 crop. On success, the cropped
     * image's URI becomes mUriTempFile, which intoSendUi later converts and sends.
     */
    private void takePhoto() {
        PictureSelectorManager.getInstance()
                .photograph(
                        EditWatchUiZK_172320_Activity.this,
                        PictureSelectorManager.WatchFaceConfig.WF_ZK_172_320,
                        new PictureSelectorManager.OnPictureSelectAndCropListener() {
                            @Override
                            public void onCropSuccess(
                                    LocalMedia med,
                                    String systemTimeSimple,
                                    String cropFilePath,
                                    Bitmap bitmap,
                                    Uri uri) {
                                // Marks a custom picture, so the next save reads the battery and
                                // transfers the image instead of sending only the configuration.
                                isDefaultUI = false;
                                isChangeHead = true;

                                mSystemTimeSimple = systemTimeSimple;

                                mImgSelectRect.setImageBitmap(bitmap);
                                mUriTempFile = uri;
                                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());
                                String lastBleAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                                // Every occurrence of systemTimeSimple in the crop path is
                                // replaced by the device address plus "_zk_pic_dail.png". This
                                // puts the address in the file name, and loadLocalGalreBex filters
                                // on it. The copy runs on a pool thread.
                                newSavePicPath = cropFilePath.replace(systemTimeSimple, lastBleAddress + "_zk_pic_dail.png");
                                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);
                                //文件名中存储蓝牙地址
                                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);

                                // The copy runs on a pool thread. The path has already been saved
                                // under "_LAST_ZK_PIC_PATH" at this point, and the 03 callback
                                // reads it back when this instance holds no path in memory.
                                HBThreadPools.getInstance().execute(() -> {
                                    PngToBmpUtil.copyFile(new File(cropFilePath), new File(newSavePicPath));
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
     * Same success handling as takePhoto, but the image comes from the gallery.
     */
    private void selectAndCropPicture() {
        // Sets mCropUriFilePath and a file-based mUriTempFile. A successful crop then replaces
        // mUriTempFile with the URI the library returns, and mCropUriFilePath is only logged in
        // this flow.
        initFileUrl();

        PictureSelectorManager.getInstance()
                .openPicture(
                        EditWatchUiZK_172320_Activity.this,
                        PictureSelectorManager.WatchFaceConfig.WF_ZK_172_320,
                        new PictureSelectorManager.OnPictureSelectAndCropListener() {
                            @Override
                            public void onCropSuccess(
                                    LocalMedia med,
                                    String systemTimeSimple,
                                    String cropFilePath,
                                    Bitmap bitmap,
                                    Uri uri) {
                                isDefaultUI = false;
                                isChangeHead = true;

                                mSystemTimeSimple = systemTimeSimple;

                                mImgSelectRect.setImageBitmap(bitmap);
                                mUriTempFile = uri;
                                Logger.t(TAG).e("中科照片裁剪： mCropUriFilePath = " + mCropUriFilePath);
                                Logger.t(TAG).e("中科照片裁剪： mUriTempFile = " + mUriTempFile.getPath());
                                String lastBleAddress = SpUtil.getString(mContext, "ble_last_connect_address", "").replace(":", "_");
                                newSavePicPath = cropFilePath.replace(systemTimeSimple, lastBleAddress + "_zk_pic_dail.png");
                                //文件名中存储蓝牙地址
                                SpUtil.saveString(mContext, "_LAST_ZK_PIC_PATH", newSavePicPath);
                                Logger.t(TAG).e("中科照片裁剪： newSavePicPath = " + newSavePicPath);

                                HBThreadPools.getInstance().execute(() -> {
                                    PngToBmpUtil.copyFile(new File(cropFilePath), new File(newSavePicPath));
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
     * 请求权限后的回调方法
     *
     * @param requestCode  请求本地相册权限requestCode
     * @param permissions  请求本地相册权限permissions
     * @param grantResults 请求本地相册权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Covers a grant given through the system dialog. Only the first result is checked, and
        // the same app-wide flag as in the helper callbacks picks the flow.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_STROAGE:// 本地相册权限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        selectAndCropPicture();
                    } else {
                        selectPicture();
                    }
                }
                break;
            case RC_CAMERA: // 相机权限
                Logger.t(TAG).i("onRequestPermissionsResult,MY_PERMISSIONS_REQUEST_READ_CONTACTS ");
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ZalteViaApplication.isUseThirdPictureCrop) {
                        takePhoto();
                    } else {
                        startCamera();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * From Android 11 (R) on, the camera writes into a new MediaStore row. Before that, it writes
     * to a fixed file name in DCIM. The result returns to onActivityResult with REQUESTCODE_TAKE.
     */
    private void startCamera() {
        Intent intent1 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File saveDir1 = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File uri = new File(saveDir1, IMAGE_FILE_NAME);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mTakePhotoUri = getUritakephoto();
        } else {
            mTakePhotoUri = Uri.fromFile(uri);
        }
        intent1.putExtra(MediaStore.EXTRA_OUTPUT, mTakePhotoUri);
        startActivityForResult(intent1, REQUESTCODE_TAKE);
    }

    /**
     * Adds an image row named from the current milliseconds, with its DATA column pointing into
     * the public Pictures folder, and returns the content URI from ContentResolver.insert.
     */
    private Uri getUritakephoto() {
        String name = String.format(Locale.CHINA, "takephoto_%s.jpg", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * The gallery pick returns to onActivityResult with REQUESTCODE_PICK and the chosen image's
     * URI.
     */
    private void selectPicture() {
        Intent intent2 = new Intent(Intent.ACTION_PICK, null);
        intent2.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent2, REQUESTCODE_PICK);
    }

    // ***************************************end*************************************


    //*****************************edit picture*************************************

    private static final int REQUESTCODE_TAKE = 1; // 拍照
    /**
     * Request codes: 0 for the gallery, 1 for the camera, 20 for the system crop result.
     */
    private static final int REQUESTCODE_PICK = 0; // 相册选图
    /**
     * The crop output URI that setImageToHeadView reads from Android 11 on.
     */
    Uri mCropUri;
    Uri mTakePhotoUri;
    /**
     * The picture that intoSendUi converts and startUI sends. It is set by initFileUrl,
     * startPhotoZoomXiaoMI or a library crop success.
     */
    Uri mUriTempFile;
    /**
     * The file-name stem of the latest crop. changeFileName looks for it after a checksum match.
     */
    String mSystemTimeSimple;
    private static final String IMAGE_FILE_NAME = "avatarImage" + ".jpg";
    private static final int REQUESTCODE_CUTTING_WAY_2_XIAOMI = 20; // 裁剪

    /**
     * Full path of the crop target file, built by initFileUrl.
     */
    private String mCropUriFilePath;


    /**
     * Gallery and camera results both go on to CropPhotoUtils.startPhotoZoom with a 172 by 320
     * target and a fresh file path from initFileUrl. Code 20 returns a crop to setImageToHeadView.
     * The gallery branch checks only for a null intent, while the camera branch needs RESULT_OK.
     * Early returns skip the super call at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent1) {
        switch (requestCode) {
            case REQUESTCODE_PICK:// 直接从相册获取
                if (null == intent1) {
                    return;
                }
                try {
                    Uri uri = intent1.getData();
                    initFileUrl();
                    mCropUri = CropPhotoUtils.startPhotoZoom(this, uri, 172,
                            320, mCropUriFilePath);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                break;
            case REQUESTCODE_TAKE:// 调用相机拍照
                if (resultCode != RESULT_OK) {
                    return;
                }
                initFileUrl();

                mCropUri = CropPhotoUtils.startPhotoZoom(this, mTakePhotoUri, 172, 320, mCropUriFilePath);
                break;
            case REQUESTCODE_CUTTING_WAY_2_XIAOMI:
                setImageToHeadView(intent1);
                break;
        }

        super.onActivityResult(requestCode, resultCode, intent1);
    }

    /**
     * Opens the system crop screen with aspect 172:320 and a 172 by 320 PNG output. From KitKat
     * on, the source URI is first turned into a file URI via PickPhotoUtil.getPath, and
     * requireNonNull throws when no path is found.
     */
    public void startPhotoZoomXiaoMI(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {// 判读版本是否在4.4以上
            uri = Uri.fromFile(new File(Objects.requireNonNull(PickPhotoUtil.getPath(mContext, uri))));
            intent.setDataAndType(uri, "image/*");
        } else {
            intent.setDataAndType(uri, "image/*");
        }
        //裁剪框是否可以拉伸
        intent.putExtra("crop", "true");
        //X方向上的比例
        intent.putExtra("aspectX", 172);
        intent.putExtra("aspectY", 320);
        //裁剪区的宽高
        intent.putExtra("outputX", 172);
        intent.putExtra("outputY", 320);

        //是否将数据保留在Bitmap中返回
        intent.putExtra("return-DATA", false);

        File filepathdior = new File(mFilePathUiSelect);
        if (!filepathdior.exists()) {
            filepathdior.mkdir();
        }
        mSystemTimeSimple = DateUtil.getSystemTimeSimple();
        // Before Android 11, the crop writes to this file in the ui-select folder. From 11 on, the
        // extra is replaced below, so the result goes to mCropUri.
        mUriTempFile = Uri.parse("file:///" + mFilePathUiSelect + mSystemTimeSimple + ".png");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUriTempFile);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mCropUri = getUriCrop();
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        }
        //压缩图片
        intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        //启动系统裁剪页面
        startActivityForResult(intent, REQUESTCODE_CUTTING_WAY_2_XIAOMI);
    }

    /**
     * Same as getUritakephoto but for a PNG crop. The returned URI is the one setImageToHeadView
     * decodes from Android 11 on.
     */
    private Uri getUriCrop() {
        String name = String.format(Locale.CHINA, "crop_%s.png", System.currentTimeMillis());
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + name);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    private void initFileUrl() {
        if (mFilePathUiSelect == null) {
            mFilePathUiSelect = new FileUtilQ(mContext).get_pack_files_zaltevia_ui_select();
        }
        File filepathdior = new File(mFilePathUiSelect);
        if (!filepathdior.exists()) {
            filepathdior.mkdir();
        }
        // Unlike startPhotoZoomXiaoMI, the stem here already ends in ".png", so changeFileName
        // later builds names such as "S.png_4660.png".
        mSystemTimeSimple = DateUtil.getSystemTimeSimple() + ".png";
        mCropUriFilePath = mFilePathUiSelect + mSystemTimeSimple;
        mUriTempFile = Uri.parse("file:///" + mCropUriFilePath);
    }

    /**
     * Decodes the crop from mCropUri from Android 11 on, or from mUriTempFile before that. The
     * flags are set before decoding. A null bitmap shows an error toast and leaves the preview
     * unchanged. Otherwise the bitmap is written as PNG to mUriTempFile, so intoSendUi reads the
     * cropped picture from that file.
     */
    private void setImageToHeadView(Intent intent) {
        if (intent != null) {
            try {
                isDefaultUI = false;
                isChangeHead = true;
                Bitmap photo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    photo = BitmapFactory.decodeFile(CropPhotoUtils.getCropFile(mContext, mCropUri).getAbsolutePath());
                } else {
                    InputStream cropInput = getContentResolver().openInputStream(mUriTempFile);
                    photo = BitmapFactory.decodeStream(cropInput);
                    try {
                        cropInput.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (photo == null) {
                    Toast.makeText(mContext, "Setting error!",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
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

    private void writeImgToUri(Uri targetPath, Bitmap bitmap) throws IOException {
        File outputImage = new File(targetPath.getPath());
        OutputStream outputStream = new FileOutputStream(outputImage);
        // PNG is lossless, so Bitmap.compress ignores the quality value 90.
        bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
        outputStream.flush();
        outputStream.close();
    }
    //*******************************end******************************************

    //**********************************上方时间设置********************************

    @BindView(R.id.time_position_tv)
    TextView mTvTimePosition;
    /**
     * Labels and wheel panels for the position, upper element and lower element. Each panel
     * toggles open and closed from its label row.
     */
    @BindView(R.id.time_up_tv)
    TextView mTvTimeUp;
    @BindView(R.id.time_down_tv)
    TextView mTvTimeDown;
    @BindView(R.id.lay_looperview_timedown)
    LinearLayout mTimeDownLayout;
    @BindView(R.id.lay_looperview_timeposition)
    LinearLayout mTimePositionLayout;
    @BindView(R.id.lay_looperview_timeup)
    LinearLayout mTimeUpLayout;

    @BindView(R.id.looperview_timedown)
    LoopView mLooperviewTimeDown;
    @BindView(R.id.arrow_timedown)
    ImageView mTimeDownArrow;
    @BindView(R.id.looperview_timeposition)
    LoopView mLooperViewTimePosition;
    @BindView(R.id.arrow_timePosition)
    ImageView mTimePositionArrow;
    @BindView(R.id.looperview_timeup)
    LoopView mLooperviewTimeUp;
    @BindView(R.id.arrow_timeup)
    ImageView mTimeUpArrow;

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
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;//"电池"
    @BindString(R.string.ai_ui_up)
    String mStrUp;//"上"
    @BindString(R.string.ai_ui_down)
    String mStrDown;//"下"
    @BindString(R.string.ai_ui_left_top)
    String mStrLeftTop;//"左上"
    @BindString(R.string.ai_ui_right_top)
    String mStrRightTop;//"右上"
    @BindString(R.string.ai_ui_left_bottom)
    String mStrLeftDown;//"左下"
    @BindString(R.string.ai_ui_right_bottom)
    String mStrRightDown;//"右下"
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;//"中"
    @BindString(R.string.command_pop_ok)
    String mStrOk;
    @BindString(R.string.command_pop_cancel)
    String mStrCancel;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;//"日期格式"
    /**
     * Not bound from resources. initData builds both from the date-style string.
     */
    String mStrStyle1;//"样式1"
    String mStrStyle2;//"样式2"
    @BindString(R.string.ai_ui_step)
    String mStrStep;//"步数"
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;//"睡眠"
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;//"心率"
    @BindString(R.string.history_sport_burns)
    String mStrKcal;//"消耗"
    @BindString(R.string.history_sport_distances)
    String mStrDistance;//"距离"
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;//"关闭"

    /**
     * Label colors for an open and a closed wheel panel.
     */
    @BindColor(R.color.ui_color_text_select)
    int textSelectColor;
    @BindColor(R.color.ui_color_text_unselect)
    int textUnSelectColor;

    @BindView(R.id.horscrollview)
    HorizontalScrollView mHorizontalScrollView;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.tvTextColor)
    TextView tvTextColor;
    @BindView(R.id.vTextColor)
    View vTextColor;

    // ui文件存放地址
    String mFilePathUiSelect;

    /**
     * Created in initGridView from mAppWatchColorList and notified after every selection change.
     */
    UiColorAdapter uiColorAdapter;
    // 代取图片路径
    String newSavePicPath;
    // 表盘类型
    int customUIType = 3;
    // 是否修改了元素颜色
    private boolean isChangedTextColor = false;
    // 是否修改了元素位置
    private boolean isChangedTimePosition = false;
    // 是否修改了下方元素
    private boolean isChangedTimeDownElement = false;
    // 是否修改了上方元素
    private boolean isChangedTimeUpElement = false;

    /**
     * One open/closed flag per wheel panel. Each toggle handler flips its own flag, so several
     * panels can be open at the same time.
     */
    boolean isOpenTimePosition = false;
    boolean isOpenTimeUp = false;
    boolean isOpenTimeDown = false;


    /**
     * 位置：上，中，下
     */
    @OnClick(R.id.lay_time_position_center)
    public void timePosition() {
        // Opening the panel first moves the wheel to the current position label, so the wheel
        // agrees with mUIGravity even if it was last scrolled elsewhere.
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
     * A non-looping wheel with three labels. The starting selection is the "up" label;
     * timePosition() reselects the current label each time the panel opens.
     */
    private void initLooperTimePosition() {
        mLooperViewTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperViewTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));

        List<String> timeDatas = getTimePosition();
        mLooperViewTimePosition.setData(timeDatas);
        String defaultStr = mStrUp;
        mLooperViewTimePosition.setNotLoop();
        mLooperViewTimePosition.setSelected(defaultStr);

        // Each wheel selection updates the label, maps it back to a gravity and redraws the
        // preview. The change flag is set only when the gravity actually differs.
        mLooperViewTimePosition.setOnSelectListener(item -> {
            mUiTimePositionStr = item;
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
     * The order top, center, bottom matches the device codes 1, 2 and 3 handled in
     * getTimePositionFromDevice.
     */
    private List<String> getTimePosition() {
        List<String> mDatas = new ArrayList<String>();
        mDatas.add(mStrUp);
        mDatas.add(mStrCenter);
        mDatas.add(mStrDown);

        return mDatas;
    }

    /**
     * The inverse of getStrType(UIGravity). A label that matches none of the three gives
     * CENTER_CENTER.
     */
    private UIGravity getUIGravity(String timePositionStr) {
        UIGravity uiGravity = UIGravity.CENTER_CENTER;
        if (timePositionStr.equals(mStrUp)) {
            uiGravity = UIGravity.CENTER_TOP;
        } else if (timePositionStr.equals(mStrCenter)) {
            uiGravity = UIGravity.CENTER_CENTER;
        } else if (timePositionStr.equals(mStrDown)) {
            uiGravity = UIGravity.CENTER_BOTTOM;
        }
        return uiGravity;
    }

    /**
     * 时间：上
     */
    @OnClick(R.id.lay_time_position_top)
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
     * The upper wheel offers the eight labels from getTimeUpDownData. timeUp() moves it to the
     * current type's label on open.
     */
    private void initLooperTimeUp() {
        mLooperviewTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));

        List<String> timeDatas = getTimeUpDownData();
        mLooperviewTimeUp.setData(timeDatas);
        String defaultStr = mStrBleBattery;
        mLooperviewTimeUp.setSelected(defaultStr);
        mLooperviewTimeUp.setNotLoop();
        // Maps the picked label to a UIType, flags a change only for a new type and redraws the
        // preview.
        mLooperviewTimeUp.setOnSelectListener(item -> {
            mUiUpStr = item;
            ViewUtil.inputText2FixedWidthTextViewWithAutoSize(mTvTimeUp, mUiUpStr, 16);
            UIType uiType = getTypeFromStr(mUiUpStr);
            if (uiType == mTypeUpTime) {
                isChangedTimeUpElement = false;
            } else {
                mTypeUpTime = uiType;
                isChangedTimeUpElement = true;
            }
            updateWatchUiView(mUIGravity, mTypeUpTime, mTypeDownTime, mUiColor);
        });
    }

    /**
     * 时间： 下
     */
    @OnClick(R.id.lay_time_position_bottom)
    public void timeDown() {
        // Same toggle as timeUp, for the element below the time.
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
     * Built the same way as the upper wheel and sharing the same label list. Its listener updates
     * mTypeDownTime and its own change flag.
     */
    private void initLooperTimeDown() {
        mLooperviewTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        mLooperviewTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));

        List<String> timeDatas = getTimeUpDownData();
        mLooperviewTimeDown.setData(timeDatas);
        String defaultStr = mStrBleBattery;
        mLooperviewTimeDown.setSelected(defaultStr);
        mLooperviewTimeDown.setNotLoop();
        mLooperviewTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String item) {
                mUiDownStr = item;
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
     * Eight labels, from "off" through distance. The battery label is not offered, so
     * BLUETOOTH_BATTERY only arrives from the device code 8.
     */
    private List<String> getTimeUpDownData() {
        List<String> mDatas = new ArrayList<>();
        mDatas.add(mStrClose);
        mDatas.add(mStrStyle1);
        mDatas.add(mStrStyle2);
        mDatas.add(mStrStep);
        mDatas.add(mStrSleep);
        mDatas.add(mStrHeart);
        mDatas.add(mStrKcal);
        mDatas.add(mStrDistance);

        return mDatas;
    }


    /**
     * 根据相关属性更新WatchUIview
     */
    private void updateWatchUiView(UIGravity uiGravity, UIType uiTypeUp, UIType uiTypeDown, int color) {
        // Shows exactly one of the three rows. For example, CENTER_BOTTOM hides the top and center
        // rows and fills the bottom row's three views.
        switch (uiGravity) {
            case CENTER_TOP:
                mTimePositionlayoutTop.setVisibility(View.VISIBLE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color,
                        mImgTop1, mImgTop2, mImgTop3);
                break;
            case CENTER_CENTER:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.VISIBLE);
                mTimePositionlayoutBottom.setVisibility(View.GONE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color,
                        mImgCenter1, mImgCenter2, mImgCenter3);
                break;
            case CENTER_BOTTOM:
                mTimePositionlayoutTop.setVisibility(View.GONE);
                mTimePositionlayoutCenter.setVisibility(View.GONE);
                mTimePositionlayoutBottom.setVisibility(View.VISIBLE);
                updateImgAndColor(uiTypeUp, uiTypeDown, color,
                        mImgButtom1, mImgButtom2, mImgButtom3);
                break;
        }
    }

    /**
     * 设置图片以及颜色
     */
    private void updateImgAndColor(UIType uiType, UIType uiTypeDown, int color, ImageView imgLeft,
                                   ImageView imgTime, ImageView imgRight) {
        // The images are set before tinting because the tint applies to the drawable each view
        // holds at that moment.
        setTypeView(imgLeft,imgTime,imgRight, uiType, uiTypeDown);
        setColor(imgLeft,imgTime, imgRight, color);
        if (uiType == uiTypeDown) {
            setTypeView(imgLeft,imgTime,imgRight, uiType, uiTypeDown);
            setColor(imgLeft,imgTime, imgRight, color);
        }
    }


    /**
     * Tints the upper element, the time and the lower element with the same color.
     */
    private void setColor(ImageView imgLeft, ImageView imgTime,  ImageView imgRight, int color) {
        setColor(imgLeft, color);
        setColor(imgTime, color);
        setColor(imgRight, color);

    }

    /**
     * The tint goes on the drawable the view currently holds. Any later setImageResource would
     * need it again, which each updateWatchUiView call supplies by always calling setColor after
     * setTypeView.
     */
    private void setColor(ImageView imageView, int color) {
        Drawable srcDrawable = imageView.getDrawable();
        Drawable mutDrawable = DrawableCompat.wrap(srcDrawable);
        DrawableCompat.setTint(mutDrawable, color);
    }

    /**
     * 设置类型
     */
    private void setTypeView(ImageView imageUp, ImageView imageTime, ImageView imageDown, UIType uiTypeUp, UIType uiTypeDown) {

        // NONE makes a side view INVISIBLE rather than GONE, so it still takes its space. The time
        // view is always visible.
        imageUp.setVisibility(getVisible(uiTypeUp));
        imageTime.setVisibility(View.VISIBLE);
        imageDown.setVisibility(getVisible(uiTypeDown));

        // For NONE the old image stays but is hidden, so getImg is never asked for a NONE type.
        if (uiTypeUp != UIType.NONE) {
            int img = getImg(uiTypeUp);
            Logger.t(TAG).i(uiTypeUp + ",uiTypeUp img:" + img);
            imageUp.setImageResource(img);

        }
        imageTime.setImageResource(R.drawable.dial147_edit_function_time);
        if (uiTypeDown != UIType.NONE) {
            int img = getImg(uiTypeDown);
            Logger.t(TAG).i(uiTypeDown + ",uiTypeDown img:" + img);
            imageDown.setImageResource(img);
        }

    }

    /**
     * 获取图片
     */
    private int getImg(UIType uiType) {
        // All three positions share one drawable set. Any type without a case, including NONE,
        // gives 0.
        switch (mUIGravity) {
            case CENTER_TOP:
            case CENTER_CENTER:
            case CENTER_BOTTOM:
                switch (uiType) {
                    case BLUETOOTH_BATTERY:
                        return R.drawable.kdial147_edit_function_bt_ba;
                    case DATE_STYLE_1:
                        return R.drawable.dial147_edit_function_date_week;
                    case DATE_STYLE_2:
                        return R.drawable.dial147_edit_function_week_date;
                    case STEP:
                        return R.drawable.dial147_edit_function_step;
                    case SLEEP:
                        return R.drawable.dial147_edit_function_sleep;
                    case KCAL:
                        return R.drawable.dial147_edit_function_calorie;
                    case HEART:
                        return R.drawable.dial147_edit_function_hr;
                    case DISTANCE:
                        return R.drawable.dial147_edit_function_distance;
                }
                break;
        }
        return 0;
    }

    /**
     * 根据类型是否为none 设置imgeview是否可见
     */
    private int getVisible(UIType uiType) {
        // VISIBLE for every type except NONE.
        int visible = View.VISIBLE;
        if (uiType == UIType.NONE) {
            visible = View.INVISIBLE;
        }
        return visible;
    }


    /**
     * Label for a gravity: top gives "up", center gives "middle", bottom gives "down". Any other
     * gravity gives an empty string.
     */
    private String getStrType(UIGravity uiGravity) {
        String type = "";
        switch (uiGravity) {
            case CENTER_TOP:
                type = mStrUp;
                break;
            case CENTER_CENTER:
                type = mStrCenter;
                break;
            case CENTER_BOTTOM:
                type = mStrDown;
        }
        return type;
    }

    /**
     * Reverse of getTypeFromStr. NONE, and any type without a branch, give the "off" label.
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
     * Matches by string equality against the bound labels. For example, the step label gives STEP,
     * and unknown text gives NONE. If two labels had the same text, the first branch would win.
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
        } else {
            return UIType.NONE;
        }

    }


    //**********************************end上方时间文件设置***********************


    /**
     * 获取颜色
     */
    private int getColorFormDevice(int watchDialColor) {
        // Turns the watch's stored color code into the app color that the grid compares against.
        return WatchFaceElementUtils.getAppColorByRectColorList(watchDialColor);
    }

    /**
     * 获取uigravity
     */
    private UIGravity getTimePositionFromDevice(int timePosition) {
        // Device code 1 gives top, 2 gives center, 3 gives bottom. Any other value, 0 included,
        // gives center.
        UIGravity timePositionType = UIGravity.CENTER_CENTER;
        switch (timePosition) {
            case 1:
                timePositionType = UIGravity.CENTER_TOP;
                break;
            case 2:
                timePositionType = UIGravity.CENTER_CENTER;
                break;
            case 3:
                timePositionType = UIGravity.CENTER_BOTTOM;
                break;
        }
        return timePositionType;
    }

    /**
     * 获取设备uitype
     */
    private UIType getTypeFormDevice(int uiTypeValue) {
        // Device codes 0 to 8 in the same order as the comments in initDefaultDailUI, with 8 added
        // for Bluetooth/battery. For example, 5 gives HEART. Values outside 0 to 8 give NONE.
        UIType uiType = UIType.NONE;
        switch (uiTypeValue) {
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
     * Dismisses the progress popup only if it is showing, clears the shared updating flag and
     * unregisters the receiver registered in initData.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.t(TAG).e("=====================>-onDestroy-<=====================");
        // The reference is set to null only when the popup was showing. The progress broadcast
        // creates a new popup if it finds null.
        if (mUiProgressPopupWindow != null) {
            if (mUiProgressPopupWindow.isShowing()) {
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow = null;
            }
        }
        ZalteViaApplication.isUpdatingUI = false;
        unregisterBroadcaseter();
    }


    //*********************************以下为自定表盘******************************

    UiProgressPopupWindow mUiProgressPopupWindow;
    /**
     * Reads the battery at the start of a picture save. Its reply arrives as the
     * battery_update_level broadcast.
     */
    BatteryHandler mBatterHandler;
    /**
     * Marks a picture save in progress, from the battery read until the transfer ends or fails.
     * Several broadcasts act only while it is true.
     */
    boolean isStartCheckBattery = false;


    /**
     * Low-battery warnings shown joined with a comma, both after the battery check and when the
     * watch refuses a transfer with status 3.
     */
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.ai_ui_file_tolarge)
    String mStrFillTooLarge;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    @BindString(R.string.ai_ui_isloading)
    String isUploadingUI;
    @BindString(R.string.ai_ui_diy)
    String mStrHeadTitle;
    @BindString(R.string.ai_ui_update)
    String mStringTitle;
    @BindString(R.string.command_save)
    String mStrSave;

    @BindString(R.string.ai_ui_unkow)
    String mStrNotDefaultUI;


    /**
     * Sends every transfer command: base info, start, end, checksum, clear and configuration. Its
     * replies come back as the broadcasts handled below.
     */
    BigDataHandler mBigDataHandler;

    /**
     * Passed unchanged to startUI. initData sets it to true.
     */
    boolean isNeedFlip;//是否需要翻转-true=翻转；false=不翻转


    /**
     * Checksum the watch must report back. It is 0 for the default dial, because setWatchConfig
     * resets it. For a picture it is the CRC16 of the converted bytes, saved under
     * "_LAST_ZK_PIC_CRC".
     */
    int crcSum = 0;//校验位
    /**
     * Length of the converted picture, also saved so the 05 callback can use it in a later
     * instance.
     */
    int fileLength = 0;//数据大小
    /**
     * The last checksum used for a rename, so one checksum renames the crop file only once.
     */
    int lastBackCrc = 0;//上次的伪CRC
    /**
     * Drives the transfer as a chain of replies. The battery level starts the conversion; the
     * base-info reply with type 1 starts sending; progress broadcasts track blocks; send-finish
     * triggers the end command; reply 02 triggers the checksum command; reply 03 compares the
     * checksums. Disconnect and timeout broadcasts end the chain.
     */
    private final BroadcastReceiver mCountDownBroadcaster = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            // LocalBroadcastManager delivers on the main thread, so every case here may touch
            // views directly.
            switch (action) {
                // Block progress from the sender.
                case "big_data_content_progress":
                    //发送进度回调
                    int current = intent.getIntExtra("current_block", 0);
                    int all = intent.getIntExtra("all_block", 0);
                    // Integer percentage. For example, block 37 of 120 gives 3700 / 120 = 30. The
                    // popup is shown 100 ms later if it is not already visible.
                    int progress = current * 100 / all;
                    String pstr = "进度:" + current + "/" + all + "," + progress + "%";

                    if (mUiProgressPopupWindow == null)
                        mUiProgressPopupWindow = new UiProgressPopupWindow(mContext, EditWatchUiZK_172320_Activity.this);
                    if (!isFinishing() && !mUiProgressPopupWindow.isShowing()) {
                        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0), 100);
                    }
                    mUiProgressPopupWindow.updateProgress(progress);

                    // The shared flag stays set until the percentage reaches exactly 100.
                    ZalteViaApplication.isUpdatingUI = progress != 100;
                    Logger.t(TAG).i(pstr);
                    // After the last block, the dial counts as custom and the pending-save flag is
                    // released.
                    if (current == all) {
                        isDefaultUI = false;
                        isStartCheckBattery = false;
                    }
                    break;

                case "update_ui_callback_05":
                    Logger.t(TAG).i("片外flash有回调-05");
                    // A length of 0 means this instance has converted nothing yet, so the last
                    // saved length is used for the clear command.
                    if (fileLength == 0) {
                        fileLength = (int) SpUtil.getLong(mContext, "_LAST_FILE_LENGTH", 0);
                    }
                    // Clears the area at the receive address, sized by the picture length.
                    mBigDataHandler.huiTopSettingClearData(dataReceiveAddress, fileLength);
                    break;
                case "UPDATE_UI_CALLBACK_03":
                    Logger.t(TAG).i("校验回调-03");
                    // The 03 reply carries the watch's checksum in bytes 1 (low) and 2 (high).
                    byte[] value03 = intent.getByteArrayExtra("ble_cmd");
                    // Little-endian assembly: bytes 0x34 then 0x12 give 0x1234, which is 4660.
                    int l = value03[1] & 0xFF;
                    int h = ((value03[2] & 0xff) << 8) & 0xff00;
                    int crc = h | l;
                    Logger.t(TAG).e("crc校验:" + "返回crc =" + crc + " ， 本地crc = " + crcSum);
                    // A mismatch clears the stored dial picture path, so loadLocalGalreBex no
                    // longer shows a picture the watch did not accept.
                    if (crc != crcSum) {
                        //无效
                        SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                        // On a mismatch the popup shows the failed-send state and a failure toast
                        // appears. The picture path has already been cleared above.
                        Logger.t(TAG).i("crc校验:CRC校验失败");

                        mUiProgressPopupWindow.updateSendBlock();
                        android.widget.Toast.makeText(mContext, mStrUploadFail, android.widget.Toast.LENGTH_SHORT).show();
                    } else {
                        // On a match, the picture path is taken from memory or from
                        // "_LAST_ZK_PIC_PATH" and stored as the dial picture. The configuration is
                        // then sent and the popup marked complete.
                        isStartCheckBattery = false;
                        if(TextUtils.isEmpty(newSavePicPath)){
                            newSavePicPath = SpUtil.getString(mContext, "_LAST_ZK_PIC_PATH", "");
                        }
                        if(TextUtils.isEmpty(newSavePicPath)){
                            showDebugMsg("照片表盘的路径为null");
                        }else{
                            showDebugMsg("已更新照片表盘");
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", newSavePicPath);
                        }
                        // By this point the last progress block has cleared isDefaultUI, so this
                        // sends the custom-picture configuration and keeps crcSum as it is.
                        setWatchConfig();

                        mUiProgressPopupWindow.transferComplete();
                    }
                    break;
                case "UPDATE_UI_CALLBACK_01":
                    Logger.t(TAG).i("UI擦除结束了回调-01");
                    break;
                case "update_ui_send_block":
                    Logger.t(TAG).i("内容传送超时中断");
                    // A block timed out. The popup shows the failed-send state and the pending
                    // save is released.
                    mUiProgressPopupWindow.updateSendBlock();
                    isStartCheckBattery = false;
                    break;
                case "update_ui_data_send_finish":
                    Logger.t(TAG).i("内容传送结束-发送02");
                    // All blocks are out, so the end command goes next. Its reply is
                    // update_ui_callback_02.
                    mBigDataHandler.huiTopSettingEndData();
                    break;

                case "update_ui_callback_02":
                    Logger.t(TAG).i("发送结束回调-02:" + crcSum);
                    // Sends the locally computed checksum, and the watch answers with
                    // UPDATE_UI_CALLBACK_03.
                    mBigDataHandler.huiTopSettingCheckSum(crcSum);
                    break;

                case "bbc_connecting_device_success":
                    // A reconnect matters only while a save is pending. It closes and resets the
                    // popup and clears the shared flag.
                    if (!isStartCheckBattery) return;
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    android.widget.Toast.makeText(mContext, getResources().getString(R.string.ai_ui_loading_reconnect_success), android.widget.Toast.LENGTH_SHORT).show();
                    break;
                case "bbc_disconnected_device_success":
                    // A disconnect always closes the activity, after marking the popup
                    // disconnected if it is showing.
                    if (mUiProgressPopupWindow.isShowing()) {
                        mUiProgressPopupWindow.updateConectState(false);
                    }
                    isStartCheckBattery = false;
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_fail_bleclose);
                    finish();
                    break;

                case "battery_update_level":
                    Logger.t(TAG).i("获取电量");
                    // Ignored unless a save is pending. The pending flag is cleared here, before
                    // conversion starts.
                    if (!isStartCheckBattery) return;
                    isStartCheckBattery = false;
                    // A low stored battery stops the save with a warning. Otherwise the picture is
                    // converted and the base info is sent.
                    if (isLowBattery()) {
                        ZalteViaApplication.isUpdatingUI = false;
                        String lowBatteryMsg = isLowBattery1 + "," + isLowBattery2;
                        android.widget.Toast.makeText(mContext, lowBatteryMsg, android.widget.Toast.LENGTH_SHORT).show();
                    } else {
                        Logger.t(TAG).i("获取电量-----------------------------> 开始进入UI传输状态");
                        intoSendUi();
                    }
                    break;

                case "battery_big_data_tarn":
                    byte[] value = intent.getByteArrayExtra("ble_cmd");
                    Logger.t(TAG).i("UpdateWatchUiActivity:返回设备的byte=" + ConvertHelper.byte2HexForShow(value));
                    // Byte 1 holds the reply type: 1 answers the base info sent from intoSendUi,
                    // and 3 answers the read that setWatchConfig posts.
                    if (value[1] == 1) {
                        mBigDataHandler.handleBigTranBaseInfo(value);

                        // handleBigTranBaseInfo has just parsed the reply, and this asks whether
                        // the watch accepted the transfer.
                        if (mBigDataHandler.isEnterUiModle()) {
                            Logger.t(TAG).i("进入UI升级状态成功");
                            ZalteViaApplication.isUpdatingUI = true;
                            // The picture path is cleared as soon as the watch accepts the
                            // transfer, before any block is sent. It is stored again on a
                            // checksum match in the 03 reply.
                            SpUtil.saveString(mContext, "PIC_DIAL_PATH", "");
                            // Starts streaming mUriTempFile as this dial type with the flip
                            // setting. Progress then comes back as big_data_content_progress.
                            mBigDataHandler.startUI(mUriTempFile, false, mWatchUI, isNeedFlip);
                        } else {
                            Logger.t(TAG).i("进入UI升级状态失败");
                            isStartCheckBattery = false;
                            ZalteViaApplication.isUpdatingUI = false;
                            // Byte 3 gives the refusal status. Status 3 shows the low-battery
                            // warning and resets the popup. Any other status shows the failure
                            // toast and the failed-send state, and status 4 is also logged as
                            // reported by the device.
                            if (value[3] == 3) {
                                String lowBatteryMsg = isLowBattery1 + "," + isLowBattery2;
                                android.widget.Toast.makeText(mContext, lowBatteryMsg, android.widget.Toast.LENGTH_SHORT).show();
                                if (mUiProgressPopupWindow.isShowing()) {
                                    mUiProgressPopupWindow.dismiss();
                                    mUiProgressPopupWindow.updateProgress(0);
                                }
                            } else if (value[3] == 4) {
                                android.widget.Toast.makeText(mContext, mStrUploadFail, android.widget.Toast.LENGTH_SHORT).show();
                                Logger.t(TAG).i("设备主动上报,检测到异常");
                                mUiProgressPopupWindow.updateSendBlock();
                            } else {
                                android.widget.Toast.makeText(mContext, mStrUploadFail, android.widget.Toast.LENGTH_SHORT).show();
                                mUiProgressPopupWindow.updateSendBlock();
                            }

                        }
                    } else if (value[1] == 3) {
                        // A read reply always ends the updating state. Its checksum sits in bytes
                        // 17 (low) and 18 (high).
                        ZalteViaApplication.isUpdatingUI = false;
                        mBigDataHandler.handleBigTranBaseInfo(value);
                        int low = (value[17] & 0xff);
                        int hh = ((value[18] & 0xff) << 8) & 0xff00;
                        int backCrc = low | hh;
                        Logger.t(TAG).i("backCrc:" + backCrc + ",crcSum=" + crcSum + ",isChangeHead=" + isChangeHead);
                        // A mismatch shows a failure and reverts to the default dial through
                        // setDefaultImg. That sends the default configuration with crcSum reset to
                        // 0 and posts another read.
                        if (backCrc != crcSum) {
                            Logger.t(TAG).i("CRC校验失败");
                            mUiProgressPopupWindow.updateSendBlock();
                            android.widget.Toast.makeText(mContext, mStrUploadFail, android.widget.Toast.LENGTH_SHORT).show();
                            setDefaultImg();
                        } else {
                            // On a match after a new picture, the crop file is renamed once per
                            // distinct checksum and isChangeHead is cleared, so later saves send
                            // only the configuration.
                            if (isChangeHead) {
                                isChangeHead = false;
                                if (lastBackCrc != backCrc) {
                                    changeFileName(backCrc);
                                    lastBackCrc = backCrc;
                                }
                            }
                        }

                    }
                    break;
            }
        }
    };


    /**
     * Shows the progress popup and converts the picture on a pool thread. doBackground returns the
     * bytes and onDo receives them. The UIDataCustom sent here carries only the receive address
     * and the file length.
     */
    private void intoSendUi() {

        ZalteViaApplication.isUpdatingUI = true;
        mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
        UIDataCustom uiDataCustom = new UIDataCustom();
        uiDataCustom.setDataReceiveAddress(dataReceiveAddress);

        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<byte[]>() {
            @Override
            public byte[] doBackground() {

                Logger.t(TAG).i("------------> 开始时间：" + ZalteViaApplication.sdf.format(new Date()));
                byte[] bleSendByte = pngToBmpUtil.bitmap2SendByteWithBluetrum(mContext, mUriTempFile, mWatchUI);
                Logger.t(TAG).i("------------> 结束时间：" + ZalteViaApplication.sdf.format(new Date()));

                return bleSendByte;
            }

            @Override
            public void onDo(byte[] result) {
                byte[] sendByte = result;
                fileLength = sendByte.length;
                Logger.t(TAG).i("sendByte:" + fileLength);

                // Data longer than the watch's reported space stops the save with a "file too
                // large" toast, and no command is sent.
                if (fileLength > dataCanSendLength) {
                    android.widget.Toast.makeText(mContext, mStrFillTooLarge, android.widget.Toast.LENGTH_SHORT).show();
                    ZalteViaApplication.isUpdatingUI = false;
                    mUiProgressPopupWindow.dismiss();
                    return;
                }
                // The CRC16 over the exact bytes to be sent is the value compared later against
                // replies 03 and 3. It is saved together with the length before the base info goes
                // out.
                crcSum = AlarmCrcUtil.getAlarmCrc16(sendByte);
                SpUtil.saveInt(mContext, "_LAST_ZK_PIC_CRC", crcSum);
                Logger.t(TAG).i("chekSum:" + crcSum);
                SpUtil.saveLong(mContext, "_LAST_FILE_LENGTH", fileLength);
                uiDataCustom.setFileLength(fileLength);
                Logger.t(TAG).e("开始升级自定义表盘= >" + uiDataCustom.toString());
                mBigDataHandler.settingBigTranBaseInfoCustom(uiDataCustom);
            }
        });
    }

    /**
     * 默认切换
     */
    private void setWatchConfigDefault() {
        // Forces the default dial, which also resets crcSum to 0 inside setWatchConfig.
        isDefaultUI = true;
        setWatchConfig();
    }

    /**
     * Sends position, element types and the watch color code; an app color missing from the table
     * gives -1. Resetting crcSum for the default dial makes the following read-back compare
     * against 0.
     */
    private void setWatchConfig() {
        if (isDefaultUI) {
            crcSum = 0;
        }
        mBigDataHandler.setConfig(isDefaultUI, mUIGravity, mTypeUpTime, mTypeDownTime, getWatchColor(mUiColor));
        // Reads the base info back 600 ms later. The reply is the type-3 case of
        // battery_big_data_tarn, where the checksum is checked.
        ZalteViaApplication.instance.uiHandler.postDelayed(() -> mBigDataHandler.readBigTranBaseInfoCustom(), 600);


    }

    /**
     * Local broadcasts only, paired with unregisterBroadcaseter in onDestroy.
     */
    private void registerBroadcaseter() {
        LocalBroadcastManager.getInstance(this).registerReceiver(mCountDownBroadcaster, getFilter());
    }

    /**
     * Eleven actions, each with a matching case in mCountDownBroadcaster. Names are compared
     * exactly, so their mixed case must match the senders.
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
     * Called from onDestroy. After this, no transfer replies reach this activity.
     */
    public void unregisterBroadcaseter() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mCountDownBroadcaster);
    }


    /**
     * Renames the first file in the ui-select folder whose name contains the current crop stem to
     * stem + "_" + |checksum| + ".png" in the same folder. For example, stem "S.png" with checksum
     * 4660 gives "S.png_4660.png".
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
                    Logger.t(TAG).i("getAbsolutePath:" + files[i].getParent());
                    // Matching uses contains, and the loop stops after the first match, so only
                    // one file is renamed.
                    if (getName.contains(mSystemTimeSimple)) {
                        String crcUri = mSystemTimeSimple + "_" + Math.abs(chekSum) + ".png";
                        Logger.t(TAG).i("rename:" + crcUri);
                        String fileName = files[i].getAbsolutePath().replace(files[i].getName(), "") + crcUri;
                        files[i].renameTo(new File(fileName));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While the progress popup is showing, Back is consumed and a "loading" toast appears,
            // which keeps a transfer from being abandoned by leaving. Otherwise the activity
            // finishes.
            if (mUiProgressPopupWindow.isShowing()) {
                //上传中，拦截返回键
                Toast.makeText(mContext, isUploadingUI,
                        Toast.LENGTH_SHORT).show();
                return true;
            } else {
                finish();
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);

    }

}
