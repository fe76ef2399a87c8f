/*
 * Builds a custom watch dial and sends it to the connected watch. The background is a cropped
 * photo, an image returned by PrilaBexPicActivity, or a local or cloud video. Wheels and a color
 * grid set the time position, the elements above and below the time and the text color, and each
 * change is previewed in the child DialFaceFragment. On save, setWatchFace reads isDefaultUI,
 * isChangeWatchFace and the VideoFramesManager transfer model to choose a config-only save, a
 * video transfer, or a picture transfer through JLWatchFaceManager or WatchFaceTransferManager. A
 * finished picture transfer copies the image under imgFilePath with a CRC-based name and stores
 * the config.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.jieli.jl_rcsp.model.base.BaseError;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.activity.ai.AIFunctionActivity;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.AdjustAndScaleActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.ServiceVideoDialActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.WatchFaceTransferManager;
import com.evmero.zaltevia.adapter.UiColorAdapter;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.ble.JLWatchFaceManager;
import com.evmero.zaltevia.ble.readmanager.BatteryReadManager;
import com.evmero.zaltevia.modle.AppWatchColor;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataCustom;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.UIGravity;
import com.evmero.zaltevia.modle.UIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.FileUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.PictureSelectorManager;
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.WatchFaceElementUtils;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.image_selector.MediaInfo;
import com.evmero.zaltevia.util.log.HBLogger;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CommonItemView;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.SelectPicPopupWindow;
import com.evmero.zaltevia.view.UiProgressPopupWindow;
import com.evmero.zaltevia.view.VideoProcessDialog;
import com.evmero.zaltevia.view.VideoTooBigDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;
import com.evmero.zaltevia.view.wheelview.LoopView;
import com.evmero.zaltevia.view.wheelview.OnItemSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment that must be hosted by an AppCompatActivity, because onAttach(Activity) casts to it. It
 * is also the item click listener for the text-color GridView, wired up in initGridView.
 */
public class PrilaBexFragment extends Fragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "-AI功能-=表盘=";

    //图片选择
    private SelectPicPopupWindow menuWindow;
    public static final int RC_STORAGE = 109;
    public static final int RC_CAMERA = 108;

    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnRestore)
    Button btnRestore;

    /**
     * Baseline snapshot of the stored dial config, filled by initLastElement from UIDataCustom.
     * hasChangedPicElement compares the current selection below against it. With no stored data
     * these fields stay null and 0.
     */
    private UIGravity lastTimePosition = null;
    private UIType lastTimeUpType = null;
    private UIType lastTimeDownType = null;
    private int lastColor = 0;

    /**
     * Current selection, edited by the wheels and the color grid. The same four values go to
     * dialFaceFragment.updateWatchUiView for the preview and to WatchFaceTransferManager.setConfig
     * when saving. uiColor holds the app-side color and is converted with
     * WatchFaceElementUtils.getWatchColor before it is handed over.
     */
    private UIGravity timePosition = null;
    private UIType timeDownType = null;
    private UIType timeUpType = null;
    /**
     * Last labels picked on the up and down wheels; the UIType fields above are derived from them
     * through getTypeFromStr.
     */
    String timeUpTypeStr = "";
    String timeDownTypeStr = "";
    int uiColor = 0;
    private String mUiTimePositionStr = null;

    /**
     * The wheel listeners write some of these flags, but hasChangedPicElement overwrites all four
     * from the baseline comparison before reading them, so their values only matter inside that
     * call.
     */
    private boolean isChangedTextColor = false;
    private boolean isChangedTimePosition = false;
    private boolean isChangedTimeDownElement = false;
    private boolean isChangedTimeUpElement = false;


    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;

    /**
     * Not bound by ButterKnife: initView builds them by appending "1" and "2" to mStrStyle, so
     * they are null until then. getTimeUpDownData and getTypeFromStr depend on them, which is why
     * initView sets them before initDialInfoViews builds the wheels.
     */
    String mStrStyle1;
    String mStrStyle2;
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;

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

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_setting_success)
    String mStrSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;

    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.permission_stroage_content)
    String mStrPermissionContentStorage;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_camera_content)
    String mStrPermissionContentCamera;
    @BindView(R.id.lvTimePosition)
    LoopView lvTimePosition;
    @BindView(R.id.lvTimeUp)
    LoopView lvTimeUp;
    @BindView(R.id.lvTimeDown)
    LoopView lvTimeDown;
    @BindView(R.id.civTimePosition)
    CommonItemView civTimePosition;
    @BindView(R.id.civTimeUp)
    CommonItemView civTimeUp;
    @BindView(R.id.civTimeDown)
    CommonItemView civTimeDown;

    @BindString(R.string.ai_agress)
    String mKnowStr;
    @BindView(R.id.slvInfo)
    ScrollView scrollView;

    /**
     * Dial shape descriptor, set in initDialInfoViews from the stored custom UI type. Several
     * methods fall back to AppSPUtil.getWatchUIType() when it is null. Its isCircle, roundedCorner
     * and isTCBPosition values drive color conversion, bitmap shaping and the position list.
     */
    private EWatchUIType watchUIType = null;
    private PictureSelectorManager.WatchFaceConfig watchFaceConfig = null;

    private UIDataCustom uiDataCustom = null;
    private UIDataServer uiDataServer = null;

    /**
     * Backing list of UiColorAdapter. initGridView appends to it with addAll rather than replacing
     * it, which relies on initView running once per cached rootView. onItemClick flips the select
     * flag on its entries.
     */
    List<AppWatchColor> mAppWatchColorList = new ArrayList<>();
    @BindView(R.id.gvTextColor)
    GridView mGridView;
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;


    @BindView(R.id.tvDialTextColor)
    TextView tvDialTextColor;
    @BindView(R.id.vTextColor)
    LinearLayout vTextColor;


    @BindView(R.id.civAIImage)
    CommonItemView civAIImage;
    @BindView(R.id.civSelectImage)
    CommonItemView civSelectImage;
    @BindView(R.id.civVideoImage)
    CommonItemView civVideoImage;


    /**
     * Created on the first video transfer and shown while the frame data is being prepared, until
     * onStart replaces it with the progress popup.
     */
    public CustomProgressDialog mLoadingDialog;

    private boolean isDefaultUI = false;//用户是否点击了恢复表盘
    /**
     * isChangeWatchFace becomes true when a new background is picked (crop, AI image, cloud or
     * local video result) and false after a transfer completes; setWatchFace uses it to decide
     * whether a picture must be sent. isWatchFaceFromAI chooses which file the completion handlers
     * copy: croppedCompressFilePath when true, newSavePicPath otherwise.
     */
    private boolean isChangeWatchFace = false;
    private boolean isWatchFaceFromAI = false;

    /**
     * Background to transfer. The picture branch of setWatchFace replaces it with a rounded-corner
     * copy before either chip path runs.
     */
    private Bitmap bitWatchFaceBitmap = null;

    /**
     * Main-looper handler for the delayed steps: closing the too-big dialog, opening
     * AdjustAndScaleActivity, decoding the AI image and the JL setPicDial calls.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    UiColorAdapter uiColorAdapter;

    /**
     * Inflated once and reused by onCreateView, so the bound views, wheel state and child fragment
     * survive when the fragment's view is recreated.
     */
    private View rootView;

    /**
     * Folder for finished dial images, set in initView from FileUtilQ. File names are appended to
     * it directly to form full paths.
     */
    String imgFilePath = "";

    /**
     * Preview child created in onCreateView. Most handlers call it without a null check, so they
     * require onCreateView to have run.
     */
    DialFaceFragment dialFaceFragment = null;
    /**
     * Set by the two onAttach overloads and cleared in onDetach. getNotNullActivity and
     * showLowPowerDialog fall back to getActivity(), getContext() or a static activity when these
     * are null.
     */
    private Context context;
    private AppCompatActivity activity;
    /**
     * Transfer progress popup, created lazily by initUiProgressPopupWindowIfNull and dismissed in
     * onDetach when showing.
     */
    UiProgressPopupWindow mUiProgressPopupWindow;

    //初始化表盘相关.
    @Override
    public void onAttach(Context context) {
        // In androidx Fragment, super.onAttach(context) calls onAttach(Activity) when the host is
        // an activity, so activity is set first. context must be assigned before
        // registerAIDReceiver, which does nothing while context is null. The receiver is removed
        // again in onDetach.
        super.onAttach(context);
        HBLogger.dailTransferLog("【AI表盘页面】-onAttach-");
        Logger.t(TAG).e("-onAttach- context");
        this.context = context;
        WatchFaceElementUtils.getInstance().init();
        //注册表盘设置成功广播
        registerAIDReceiver();
    }


    /**
     * The cast assumes the host is an AppCompatActivity; any other Activity host throws
     * ClassCastException here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.t(TAG).e("-onAttach- activity");
        this.activity = (AppCompatActivity) activity;
    }

    /**
     * Tear-down order matters: the receiver is unregistered while context is still set, because
     * unregisterAIDReceiver skips when context is null. The JL listener is cleared so its
     * callbacks no longer reach this fragment. The popup field is reset to null only when it was
     * showing.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        HBLogger.dailTransferLog("【AI表盘页面】-onDetach-");

        WatchFaceTransferManager.getInstance().resetData();
        unregisterAIDReceiver();
        //释放JL设置表盘监听
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(null);

        Logger.t(TAG).e("-onDetach-");
        if (mUiProgressPopupWindow != null) {
            if (mUiProgressPopupWindow.isShowing()) {
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow = null;
            }
        }
        this.context = null;
        this.activity = null;
    }

    /**
     * Request code for PrilaBexPicActivity. Its result carries the image path in the
     * CROPPED_DIAL_PATH extra and is handled in onActivityResult.
     */
    public static final int RC_GET_AI_DRAW = 110;

    /**
     * The first call inflates the layout, binds ButterKnife, places DialFaceFragment into
     * child_fragment_container and runs initView. Later calls reuse rootView, so it is detached
     * from any old parent first: a View that still has a parent cannot be added to another
     * container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.t(TAG).e("-onCreateView-");
        HBLogger.dailTransferLog("【AI表盘页面】-onCreateView- 已创建");
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ai_dial, null);
            // 绑定 ButterKnife
            ButterKnife.bind(this, rootView);
            //把表盘选择页添加进来
            FragmentManager childFragmentManager = getChildFragmentManager();
            dialFaceFragment = new DialFaceFragment();
            childFragmentManager.beginTransaction().replace(R.id.child_fragment_container, dialFaceFragment).commit();
            initView();
        }

        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Logger.t(TAG).e("-onViewCreated-");
        HBLogger.dailTransferLog("【AI表盘页面】-onViewCreated- 视图创建");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.t(TAG).e("-onResume-");
        HBLogger.dailTransferLog("【AI表盘页面】-onResume- 已可见");
        // Hides any open soft keyboard each time the page becomes visible, using the activity
        // captured in onAttach.
        KeyboardUtils.hideSoftInput(activity );
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.t(TAG).e("-onPause-");
        HBLogger.dailTransferLog("【AI表盘页面】-onPause- 已暂停");
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        HBLogger.dailTransferLog("【AI表盘页面】-onDestroy- 已销毁");
    }

    /**
     * Order matters here. initDialog creates the dialogs used by the video path. mStrStyle1/2 must
     * exist before initDialInfoViews builds the wheel lists and label lookups. initDialInfoViews
     * sets watchUIType and uiColor before initGridView reads them. Resetting the transfer model to
     * IDLE keeps a leftover video model from sending the next save into startVideoDataTransfer.
     */
    private void initView() {
        //初始化弹窗
        initDialog();
        mStrStyle1 = mStrStyle + "1";
        mStrStyle2 = mStrStyle + "2";
        imgFilePath = new FileUtilQ(context ).get_pack_files_zaltevia_ui_select();

        //初始化状态
        VideoFramesManager.setCurrentTransferModel(VideoFramesManager.TransferModel.IDLE);
        initDialInfoViews();//初始化表盘相关信息
        initGridView();
        initLastElement(uiDataCustom);

        Logger.t(TAG).e("-initView-: EWatchUIType = " + watchUIType);
        Logger.t(TAG).e("-initView-: UIDataCustom = " + uiDataCustom);
        Logger.t(TAG).e("-initView-: UIDataServer = " + uiDataServer);

        // The popup is created here without being shown, so later handlers such as
        // startVideoDataTransfer.onStart can use mUiProgressPopupWindow directly.
        initUiProgressPopupWindowIfNull(false);

        // The video background entry is shown only when AppSPUtil reports video dial support.
        if (AppSPUtil.isHaveVideoDial()) {
            civVideoImage.setVisibility(View.VISIBLE);
        } else {
            civVideoImage.setVisibility(View.GONE);

        }
    }

    /**
     * processDialog cannot be dismissed by back or by an outside touch, so it stays up until frame
     * extraction succeeds or fails.
     */
    private void initDialog() {
        tooBigDialog = new VideoTooBigDialog(activity);
        processDialog = new VideoProcessDialog(activity);
        processDialog.setCancelable(false);
        processDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Creates the popup once. Its close button dismisses it and resets progress to 0, so the next
     * transfer starts from zero. With isShow true it is shown centered over rootView. Exceptions
     * from creating or showing it are printed and swallowed.
     */
    private void initUiProgressPopupWindowIfNull(boolean isShow) {
        try {
            if (mUiProgressPopupWindow == null) {
                mUiProgressPopupWindow = new UiProgressPopupWindow(getNotNullActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mUiProgressPopupWindow.dismiss();
                        mUiProgressPopupWindow.updateProgress(0);
                    }
                });
            }
            if (isShow) {
                mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    /**
     * Captures the stored config as the baseline for hasChangedPicElement, and returns without
     * touching the baseline when there is no stored data. The stored color is converted with
     * getAppColor and the dial's isCircle, the same conversion initDialInfoViews applies to
     * uiColor, so the two can be compared with ==. A uiType of 1 marks the stored dial as the
     * default one.
     */
    private void initLastElement(UIDataCustom uiDataCustom) {
        if (uiDataCustom == null) {
            return;
        }
        int downTimeType = uiDataCustom.getDownTimeType();
        int upTimeType = uiDataCustom.getUpTimeType();
        int timePosition = uiDataCustom.getTimePosition();

        isDefaultUI = uiDataCustom.getUiType() == 1;

        this.lastTimePosition = UIGravity.getUIGravityByValue(timePosition);
        this.lastTimeUpType = UIType.getUITypeByValue(upTimeType);
        this.lastTimeDownType = UIType.getUITypeByValue(downTimeType);
        if (watchUIType == null) {
            watchUIType = AppSPUtil.getWatchUIType();
        }
        this.lastColor = WatchFaceElementUtils.getAppColor(uiDataCustom.getColor888(), watchUIType.isCircle);
    }

    WarningTipsDialog deviceAIInUseDialog = null;

    /**
     * The dialog is built once with the reminder title and text and reused on later clicks.
     */
    private void showDeviceAIUseDialog() {
        if (deviceAIInUseDialog == null) {
            deviceAIInUseDialog = new WarningTipsDialog(context);
            deviceAIInUseDialog.setTips(getString(R.string.command_remaind), getString(R.string.ai_ai_device_using));
            deviceAIInUseDialog.setCenterButtonStyle(getString(R.string.ai_know));
        }
        deviceAIInUseDialog.show();
    }


    VideoTooBigDialog tooBigDialog = null;
    LocalVideoBean currentLocalVideoBean = null;
    VideoProcessDialog processDialog = null;

    /**
     * Click dispatcher. Save is refused in three cases: while ten-minute data is being read or
     * detection is disabled (with a disconnected or busy toast), while WatchRecordingManager
     * reports the device AI feature in use, or on a fast double click. Restore only checks for
     * double clicks here and does its own busy check. The three element rows just toggle their
     * wheels.
     */
    @OnClick({R.id.btnSave, R.id.btnRestore,
            R.id.civSelectImage, R.id.civTimePosition,
            R.id.civTimeUp, R.id.civTimeDown,
            R.id.civAIImage, R.id.civVideoImage})
    public void onViewClick(View view) {
        int i = view.getId();
        if (i == R.id.btnSave) {
            //如果正在读同步数据，不可以更改表盘
            if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
                if (ZalteViaApplication.isDisconnected()) {
                    ToastUtils.show(R.string.command_ble_disconnect_toast);
                } else {
                    Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            //AI功能占用了设备，不可以更改表盘
            if (WatchRecordingManager.isInDeviceAIFunctionUse) {
                showDeviceAIUseDialog();
                return;
            }
            if (com.evmero.zaltevia.util.DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }
            setWatchFace();

        } else if (i == R.id.btnRestore) {
            if (com.evmero.zaltevia.util.DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }
            restoreWatchFace();
        } else if (i == R.id.civTimePosition) {
            clickTimePosition();
        } else if (i == R.id.civTimeUp) {
            clickTimeUp();
        } else if (i == R.id.civTimeDown) {
            clickTimeDown();
        } else if (i == R.id.civSelectImage) {
            if (DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }
            // A new popup is built on each click, using itemsOnClick for its gallery and camera
            // buttons.
            menuWindow = new SelectPicPopupWindow(context, itemsOnClick);
            //显示窗口
            menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (i == R.id.civAIImage) {
            if (DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }
            Intent intent = new Intent(context, PrilaBexPicActivity.class);
            startActivityForResult(intent, RC_GET_AI_DRAW);
        } else if (i == R.id.civVideoImage) {
            if (DoubleClickCheckUtil.isFastDoubleClick()) {
                return;
            }
            // The same popup layout is reused for video. pickPhotoBtn opens
            // ServiceVideoDialActivity with request code 9527, takePhotoBtn starts local video
            // selection and cancelBtn closes the popup. setBtnText replaces the button labels
            // before it is shown.
            menuWindow = new SelectPicPopupWindow(context, new View.OnClickListener() {
                public void onClick(View v) {
                    int id = v.getId();
                    if (id == R.id.cancelBtn) {
                        menuWindow.dismiss();
                    } else if (id == R.id.pickPhotoBtn) {
                        menuWindow.dismiss();
                        showDebugMsg("选择云视频");
                        Intent intent = new Intent(context, ServiceVideoDialActivity.class);
                        startActivityForResult(intent, 9527);
                    } else if (id == R.id.takePhotoBtn) {
                        menuWindow.dismiss();
                        ImageVideoSelectorManager.selectVideo(new ImageVideoSelectorManager.OnVideoSelectionListener() {
                            @Override
                            public void onSingleVideoSelected(LocalVideoBean localVideoBean) {
                                // Durations are in milliseconds and the limit is 60 * 1000 =
                                // 60000. A 75000 ms clip shows the too-big dialog, which closes
                                // itself after 1200 ms, and clears the current video in
                                // VideoFramesManager. A clip of exactly 60000 ms is accepted and
                                // goes on to frame extraction.
                                if (localVideoBean.duration > 60 * 1000) {
                                    tooBigDialog.show();
                                    uiHandler.postDelayed(() -> {
                                        if (tooBigDialog != null && tooBigDialog.isShowing()) {
                                            tooBigDialog.dismiss();
                                        }
                                    }, 1200);
                                    currentLocalVideoBean = null;
                                    VideoFramesManager.getInstance().setCurrentLocalVideoBean(currentLocalVideoBean);
                                    return;
                                } else {
                                    currentLocalVideoBean = localVideoBean;
                                    VideoFramesManager.getInstance().setCurrentLocalVideoBean(localVideoBean);
                                }
                                processVideoFrameExtraction(currentLocalVideoBean);
                            }

                            @Override
                            public void onError(String errorMsg) {
                                showMsg(errorMsg);
                            }
                        });
                    }

                }
            });
            menuWindow.setBtnText(getString(R.string.ai_video_face_local_video), getString(R.string.ai_video_face_cloud_video));
            //显示窗口
            menuWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    //图片裁剪完成的回值
    private void onCropSuccessForNotJL(String cropFileName, String outputPath, Bitmap bitmap, Uri cropFileUri) {
        // Records a cropped photo for non-JL devices: it marks the face as changed, not default
        // and not from AI, shows the bitmap in the preview and keeps it for setWatchFace.
        // newSavePicPath ends up holding the crop URI's path, which the completion handler copies
        // into imgFilePath. Resetting the model to IDLE and clearing WatchFaceTransferManager data
        // makes the next save take the picture branch.
        this.outputPath = outputPath;
        isChangeWatchFace = true;
        isDefaultUI = false;
        isWatchFaceFromAI = false;
        dialFaceFragment.setInfo(false, true);
        bitWatchFaceBitmap = bitmap;
        Logger.t(TAG).e("-selectAndCropPicture-: 裁剪图片的路径 》》 " + cropFileUri.getPath());
        String lastConnectAddress = SpUtil.getString(context, "ble_last_connect_address", "").replace(":", "_");
        newSavePicPath = outputPath.replace(cropFileName, lastConnectAddress + "_zk_pic_dail.png");
        newSavePicPath = cropFileUri.getPath();//后面会把这个图片copy到表盘路径下

        Logger.t(TAG).e("-selectAndCropPicture- 照片裁剪：" +
                " newSavePicPath = " + newSavePicPath);
        VideoFramesManager.setCurrentTransferModel(VideoFramesManager.TransferModel.IDLE);
        dialFaceFragment.setNormalDialBitmap(bitmap);

        WatchFaceTransferManager.getInstance().resetData();//清空最后传输视频数据
    }

    /**
     * Shows the progress dialog while VideoFramesManager extracts frames. A reported index of 100
     * is clamped to 99, so the dialog reaches 100 only in the success callback. Success waits 500
     * ms, closes the dialog and opens AdjustAndScaleActivity with request code 4399, whose result
     * onActivityResult handles. Failure closes the dialog and shows a message.
     */
    private void processVideoFrameExtraction(LocalVideoBean currentLocalVideoBean) {
        processDialog.show();
        processDialog.setProgress(0);
        VideoFramesManager.getInstance().processVideoFrameExtraction(currentLocalVideoBean, new VideoFramesManager.OnLocalVideoFrameExtractionListener() {

            @Override
            public void onQualifiedVideoFrameExtractionStart() {
            }

            @Override
            public void onMaxVideoFrameExtractionProgress(int maxFrameCountWarningValue, int frameSize, int dFrameIndex, VideoFrameBean videoFrameBean) {
                int key = dFrameIndex;
                if (key == 100) {
                    key = 99;
                }
                processDialog.setProgress(key);
            }

            @Override
            public void onMaxVideoFrameExtractionGetSuccess(List<VideoFrameBean> videoFrameBeanList) {
            }

            @Override
            public void onQualifiedVideoFrameExtractionSuccess(LocalVideoBean localVideoBean, List<VideoFrameBean> videoFrameBeanList) {
                processDialog.setProgress(100);
                uiHandler.postDelayed(() -> {
                    processDialog.dismiss();

                    Intent intent = new Intent(context, AdjustAndScaleActivity.class);
                    startActivityForResult(intent, 4399);
                }, 500);
            }

            @Override
            public void onQualifiedVideoFrameExtractionFailed() {
                if (processDialog.isShowing()) {
                    processDialog.dismiss();
                }
                showMsg("视频异常，请选择其他视频");
            }
        });
    }

    /**
     * Save entry point. After the connection and busy checks, a pending restore sends the default
     * config. Otherwise one of three branches runs: config only, when the picture is unchanged and
     * the watch last received a video; a video transfer, when the model is in video mode; or the
     * picture flow below.
     */
    private void setWatchFace() {
        if (!ZalteViaApplication.isConnected()) {
            Toast.makeText(context, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            return;
        }
        //判断用户是不是点击了 恢复
        if (isDefaultUI) {
            setWatchConfig(true);
            return;
        }
        //1. 用户没有设置头像 => 一律按保存标准 //2. 用户最后一次设置的是视频
        if (!isChangeWatchFace && (AppSPUtil.isHaveVideoDial() && VideoFramesManager.getInstance().getLastDialType() != VideoFramesManager.LastDialType.PICTURE)) {
            showDebugMsg("没有更改头像，且最后传输的是视频表盘");
            isDefaultUI = false;
            Logger.t(TAG).i("没有更改头像，且最后传输的是视频表盘 isDefaultUI = " + isDefaultUI);
            setWatchConfig(false);
            Toast.makeText(context, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
        } else if (VideoFramesManager.isVideoTransferModel()) {//检测到当前是设置视频表盘
            Logger.t(TAG).i("开始传输视频表盘, 是否是默认UI " + isDefaultUI);
            startVideoDataTransfer();
        } else {//走常规流程
            // Without a new background only setWatchConfig runs. Whether the elements changed
            // decides only whether the extra save toast appears.
            if (!isChangeWatchFace) {//没有更换图片
                if (!hasChangedPicElement()) {
                    //此时表盘没有改变，直接保存
                    ToastUtils.showDebug("你的表盘元素没有改变");
                    setWatchConfig(false);
                } else {
                    setWatchConfig(false);
                    Toast.makeText(context, mStrSaveSuccess, Toast.LENGTH_SHORT).show();
                }
            } else {//更换了图片
                //是否要圆角
                if (bitWatchFaceBitmap == null) {
                    ToastUtils.showDebug("请先设置表盘背景");
                    return;
                }
                // The corner radius comes from watchUIType.roundedCorner, and the rounded copy
                // replaces bitWatchFaceBitmap before either chip branch runs.
                bitWatchFaceBitmap = ImageUtil.getRoundedCornerBitmap(bitWatchFaceBitmap, watchUIType.roundedCorner);
                if (BleChipPlatform.isJieLi()) {//JL设备发送表盘
                    Logger.t(TAG).e("-readBattery-: | 杰理设备开始读取电量");
                    // On JL devices the battery is read first. Low battery shows the warning and
                    // hides the progress popup. Otherwise the JL FAT file system is initialised if
                    // needed, and startJLDialFaceTransfer runs after a successful init, or at once
                    // when it is already ready. An init failure starts no transfer.
                    BatteryReadManager.Companion.getInstance().readBattery(batteryInfoBean -> {
                        Logger.t(TAG).e("-readBattery-: | " + batteryInfoBean);
                        if (batteryInfoBean.isLowPower()) {
                            showLowPowerDialog();
                            initUiProgressPopupWindowIfNull(false);
                            mUiProgressPopupWindow.dismiss();
                            mUiProgressPopupWindow.updateProgress(0);
                        } else {
                            Logger.t(TAG).e("-readBattery-: ===================>>>>> | " + batteryInfoBean);
                            if (!JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                                JLWatchFaceManager.getInstance().checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
                                    @Override
                                    public void onSuccess() {
                                        startJLDialFaceTransfer();
                                    }

                                    @Override
                                    public void onAuthPass() {

                                    }

                                    @Override
                                    public void onFailed(BaseError error) {
                                        showDebugMsg("设备认证失败");
                                    }
                                });
                            } else {
                                startJLDialFaceTransfer();
                            }
                        }
                    });
                } else {//普通表盘设置
                    //开始传输
                    WatchFaceTransferManager.getInstance().startUpdateWatchFace(bitWatchFaceBitmap, watchUIType, new WatchFaceTransferManager.OnWatchFaceTransferListener() {
                        @Override
                        public void onLowBattery() {
                            Logger.t(TAG).e("-onLowBattery-: 低电量");
                            if (getContext() == null || getActivity() == null) {
                                Logger.t(TAG).e("上下文为null");
                            }
                            showLowPowerDialog();
                            initUiProgressPopupWindowIfNull(false);
                            mUiProgressPopupWindow.dismiss();
                            mUiProgressPopupWindow.updateProgress(0);
                        }

                        @Override
                        public void onBatteryEnough() {
                            initUiProgressPopupWindowIfNull(true);
                        }

                        @Override
                        public void onStart() {
                            Logger.t(TAG).e("-onStart-: 开始传输");
                        }

                        @Override
                        public void onProgress(int total, int curIndex, int percent) {
                            Logger.t(TAG).e("-onProgress-: [" + total + "/" + curIndex + "]-->" + percent + "%");
                            if (getContext() == null || getActivity() == null) {
                                Logger.t(TAG).e("上下文为null");
                            }
                            initUiProgressPopupWindowIfNull(true);
                            mUiProgressPopupWindow.updateProgress(percent);
                        }

                        @Override
                        public void onUIWipeStart() {
                            //不处理
                        }

                        @Override
                        public void onWatchFaceTransferComplete(int crc) {
                            isChangeWatchFace = false;
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-: 传输完成");
                            if (getContext() == null || getActivity() == null) {
                                Logger.t(TAG).e("上下文为null");
                            }

                            initUiProgressPopupWindowIfNull(false);
                            mUiProgressPopupWindow.dismiss();
                            mUiProgressPopupWindow.updateProgress(0);

                            VideoFramesManager.getInstance().setLastDialType(VideoFramesManager.LastDialType.PICTURE);

                            if (isWatchFaceFromAI) {
                                //copy到文件路径下
                                showDebugMsg("保存图片路径：" + croppedCompressFilePath);
                                //从ai获取的图片需要保存注意crc变化后需要修改名字
                                Logger.t(TAG).e("--保存AI图片的路径 = " + croppedCompressFilePath);
                                String lastFileName = new File(croppedCompressFilePath).getName();
                                String newFileName = getNewAIImageFileName(crc);
                                String circleImagePath = imgFilePath + newFileName;
                                ImageUtil.copyFileToFolder(context, croppedCompressFilePath, imgFilePath, newFileName);
                                SpUtil.saveString(context, "PIC_DIAL_PATH", circleImagePath);
                                Logger.t(TAG).e("--保存AI图片的路径 修改后= " + circleImagePath);
                                AppSPUtil.saveUiDataCustom(crc, false);
                            } else {
                                //图片没有存储到应用下,此时copy到新地方
                                Logger.t(TAG).e("--保存照片图片的路径 = " + newSavePicPath);
                                String newFileName = getNewPicImageFileName(crc);
                                String circleImagePath = imgFilePath + newFileName;
                                ImageUtil.copyFileToFolder(context, newSavePicPath, imgFilePath, newFileName);
                                AppSPUtil.saveUiDataCustom(crc, false);
                                Logger.t(TAG).e("--保存照片图片的路径 改名后 = " + circleImagePath);
                                SpUtil.saveString(context, "_LAST_ZK_PIC_PATH", circleImagePath);
                                SpUtil.saveString(context, "PIC_DIAL_PATH", circleImagePath);
                            }
                            //保存配置
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    =========================上次的表盘信息================");
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastTimePosition = " + lastTimePosition);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastTimeUpType = " + lastTimeUpType);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastTimeDownType = " + lastTimeDownType);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastColor = " + lastColor);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    =========================当前的表盘信息================");
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    timePosition = " + timePosition);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    timeUpType = " + timeUpType);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    timeDownType = " + timeDownType);
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-    uiColor = " + uiColor);

                            setWatchConfig(false);
                            dialFaceFragment.setInfo(isDefaultUI, isChangeWatchFace);
                        }

                        @Override
                        public void onDataSendFailed(byte[] originDataByte, int sendFailedCount) {
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-: 传输失败：失败次数 = " + sendFailedCount);
                            if (getContext() == null || getActivity() == null) {
                                Logger.t(TAG).e("上下文为null");
                            }
                            initUiProgressPopupWindowIfNull(false);
                            mUiProgressPopupWindow.dismiss();
                            mUiProgressPopupWindow.updateProgress(0);
                        }

                        @Override
                        public void onWatchFaceTransferFailed(WatchFaceTransferManager.TransferErrorCode errorCode) {
                            Logger.t(TAG).e("-onWatchFaceTransferComplete-: 传输失败：errorCode = " + errorCode);
                            if (getContext() == null || getActivity() == null) {
                                Logger.t(TAG).e("上下文为null");
                            }
                            initUiProgressPopupWindowIfNull(false);
                            mUiProgressPopupWindow.dismiss();
                            mUiProgressPopupWindow.updateProgress(0);
                            VideoFramesManager.getInstance().setLastDialType(VideoFramesManager.LastDialType.PICTURE);
                        }
                    });
                }
            }
        }
    }

    //开始传输JL表盘
    private void startJLDialFaceTransfer() {
        // Shows the progress popup before starting, and registers the listener before
        // transferPicDial so that no event is missed. setStartCustomWatchFaceUpdating is raised on
        // start and lowered on low power, error and completion. onDetach clears this listener.
        initUiProgressPopupWindowIfNull(true);
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(new JLWatchFaceManager.JLTransferPicDialListener() {
            @Override
            public void onLowPower() {
                WatchFaceTransferManager.getInstance().setStartCustomWatchFaceUpdating(false);
                showLowPowerDialog();
                initUiProgressPopupWindowIfNull(false);
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
            }

            @Override
            public void onTransferStart() {
                showDebugMsg("开始传输AI表盘了");
                WatchFaceTransferManager.getInstance().setStartCustomWatchFaceUpdating(true);
            }

            @Override
            public void onTransferProgress(int progress) {
                initUiProgressPopupWindowIfNull(true);
                mUiProgressPopupWindow.updateProgress(progress);
            }

            @Override
            public void onTransferError(int errorCode, String message) {
                WatchFaceTransferManager.getInstance().setStartCustomWatchFaceUpdating(false);
                initUiProgressPopupWindowIfNull(false);
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);
                showMsg(mStrUploadFail);
            }

            @Override
            public void onTransferComplete() {
                WatchFaceTransferManager.getInstance().setStartCustomWatchFaceUpdating(false);
                isChangeWatchFace = false;
                Logger.t(TAG).e("-onWatchFaceTransferComplete-: 传输完成");
                if (getContext() == null || getActivity() == null) {
                    Logger.t(TAG).e("上下文为null");
                }

                initUiProgressPopupWindowIfNull(false);
                mUiProgressPopupWindow.dismiss();
                mUiProgressPopupWindow.updateProgress(0);

                VideoFramesManager.getInstance().setLastDialType(VideoFramesManager.LastDialType.PICTURE);

                // The JL callback carries no crc, so the stored one from AppSPUtil.getUIDataCrc()
                // names the saved copy. The saving steps that follow match the generic completion
                // handler.
                int uiDataCrc = AppSPUtil.getUIDataCrc();
                if (isWatchFaceFromAI) {
                    //copy到文件路径下
                    showDebugMsg("保存图片路径：" + croppedCompressFilePath);
                    //从ai获取的图片需要保存注意crc变化后需要修改名字
                    Logger.t(TAG).e("--保存AI图片的路径 = " + croppedCompressFilePath);
                    String lastFileName = new File(croppedCompressFilePath).getName();
                    String newFileName = getNewAIImageFileName(uiDataCrc);
                    String circleImagePath = imgFilePath + newFileName;
                    ImageUtil.copyFileToFolder(context, croppedCompressFilePath, imgFilePath, newFileName);
                    SpUtil.saveString(context, "PIC_DIAL_PATH", circleImagePath);
                    Logger.t(TAG).e("--保存AI图片的路径 修改后= " + circleImagePath);
                    AppSPUtil.saveUiDataCustom(uiDataCrc, false);
                } else {
                    //图片没有存储到应用下,此时copy到新地方
                    Logger.t(TAG).e("--保存照片图片的路径 = " + newSavePicPath);
                    String newFileName = getNewPicImageFileName(uiDataCrc);
                    String circleImagePath = imgFilePath + newFileName;
                    ImageUtil.copyFileToFolder(context, newSavePicPath, imgFilePath, newFileName);
                    AppSPUtil.saveUiDataCustom(uiDataCrc, false);
                    Logger.t(TAG).e("--保存照片图片的路径 改名后 = " + circleImagePath);
                    SpUtil.saveString(context, "_LAST_ZK_PIC_PATH", circleImagePath);
                    SpUtil.saveString(context, "PIC_DIAL_PATH", circleImagePath);
                }
                //保存配置
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    =========================上次的表盘信息================");
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastTimePosition = " + lastTimePosition);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastTimeUpType = " + lastTimeUpType);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastTimeDownType = " + lastTimeDownType);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    lastColor = " + lastColor);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    =========================当前的表盘信息================");
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    timePosition = " + timePosition);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    timeUpType = " + timeUpType);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    timeDownType = " + timeDownType);
                Logger.t(TAG).e("-onWatchFaceTransferComplete-    uiColor = " + uiColor);

                setWatchConfig(false);
                dialFaceFragment.setInfo(isDefaultUI, isChangeWatchFace);
            }

            @Override
            public void onBigBGPFileTransferComplete() {
            }

            @Override
            public void onScaleBGPFileTransferComplete() {
            }

            @Override
            public void onAIPreviewTransferComplete() {
            }
        });

        JLWatchFaceManager.getInstance().transferPicDial();
    }


    //开始传输视频表盘
    private void startVideoDataTransfer() {
        // Sends the prepared video frames. It returns unless the model is in video mode, and
        // isStart blocks a second start while one is running. isStart is cleared on completion,
        // low battery and transfer failure, but not after a single failed data block.
        if (!VideoFramesManager.isVideoTransferModel()) {
            return;
        }
        if (isStart) {
            return;
        }
        if (mLoadingDialog == null) {
            mLoadingDialog = new CustomProgressDialog(context);
        }
        mLoadingDialog.show(ZalteViaApplication.instance.getResources().getString(R.string.ai_video_preparing_transfer));
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.setCanceledOnTouchOutside(false);
        defaultVideoData = VideoFramesManager.getInstance().getFinalSendVideoFrameData();
        isStart = true;
        WatchFaceTransferManager.getInstance().startUpdateWatchFace(defaultVideoData, WatchFaceTransferManager.TransferType.VIDEO_DIAL, new WatchFaceTransferManager.OnWatchFaceTransferListener() {
            @Override
            public void onStart() {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                mUiProgressPopupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);
                mUiProgressPopupWindow.updateProgress(0);
            }

            @Override
            public void onLowBattery() {
                isStart = false;
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                showLowPowerDialog();
                if (mUiProgressPopupWindow.isShowing()) {
                    mUiProgressPopupWindow.dismiss();
                    mUiProgressPopupWindow.updateProgress(0);
                }
            }

            @Override
            public void onBatteryEnough() {
            }

            @Override
            public void onProgress(int total, int curIndex, int percent) {
                // A percent of 0 is raised to 1 before display. ZalteViaApplication.isUpdatingUI
                // is true for any value other than 100 and becomes false once 100 arrives.
                if (percent == 0) {
                    percent = 1;
                }
                if (mUiProgressPopupWindow != null) {
                    mUiProgressPopupWindow.updateProgress(percent);
                }
                ZalteViaApplication.isUpdatingUI = percent != 100;
            }

            @Override
            public void onUIWipeStart() {
            }

            @Override
            public void onWatchFaceTransferComplete(int crc) {
                // Completion stores the custom UI data with false, pushes the element config,
                // saves the cropped local frames and updates the last dial type. The GIF path is
                // saved only when that type turns out to be SERVER_VIDEO.
                isStart = false;
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                if (mUiProgressPopupWindow != null) {
                    mUiProgressPopupWindow.transferComplete();
                }
                isDefaultUI = false;
                AppSPUtil.saveUiDataCustom(false);
                setWatchConfig(false);
                VideoFramesManager.getInstance().saveCroppedLocalVideoFrames();
                VideoFramesManager.getInstance().setLastDialType();
                isChangeWatchFace = false;
                if (VideoFramesManager.getInstance().getLastDialType() == VideoFramesManager.LastDialType.SERVER_VIDEO) {
                    VideoFramesManager.getInstance().saveServerVideoDialGifFilePath();
                }
            }

            @Override
            public void onDataSendFailed(byte[] originDataByte, int sendFailedCount) {
                Logger.t(TAG).i("-onDataSendFailed-  第" + sendFailedCount + "次数据发送失败");
                if (mUiProgressPopupWindow != null) {
                    mUiProgressPopupWindow.updateSendBlock();
                    Toast.makeText(context, mStrUploadFail, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onWatchFaceTransferFailed(WatchFaceTransferManager.TransferErrorCode errorCode) {
                isStart = false;
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                Logger.t(TAG).i("-onWatchFaceTransferFailed-");
                if (mUiProgressPopupWindow != null) {
                    mUiProgressPopupWindow.updateSendBlock();
                    Toast.makeText(context, mStrUploadFail, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * isStart guards startVideoDataTransfer against re-entry. defaultVideoData holds the frame
     * bytes fetched from VideoFramesManager for the current transfer.
     */
    boolean isStart = false;
    byte[] defaultVideoData = null;
    /**
     * croppedCompressFilePath is the AI image path from RC_GET_AI_DRAW, and newSavePicPath is the
     * cropped photo path; the completion handlers copy one of the two. outputPath is the crop
     * output path from which the JL conversion derives its file names.
     */
    private String croppedCompressFilePath = null;
    private String newSavePicPath = null;
    private String outputPath = null;
    String newJLPicPath = null;

    //恢复表盘
    private void restoreWatchFace() {
        //在读取同步数据或者抬手检测的时候，不能设置
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            // A disconnected device gets the disconnect toast; a connected but busy one gets the
            // reading toast.
            if (ZalteViaApplication.isDisconnected()) {
                ToastUtils.show(R.string.command_ble_disconnect_toast);
            } else {
                Toast.makeText(context, R.string.command_ble_device_isreading, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (watchUIType == null) {
            watchUIType = AppSPUtil.getWatchUIType();
        }
        if (watchUIType == null) {
            return;
        }
        // Restore marks the default dial, deletes the stored picture file, clears PIC_DIAL_PATH
        // and saves the custom UI data as default. It also resets the preview and the video state,
        // so the next save takes the default branch in setWatchFace. The config goes to
        // WatchFaceTransferManager right away. On JL devices setPicDial runs after 300 ms,
        // initialising the file system first if needed. The success toast appears without waiting
        // for the JL call.
        isDefaultUI = true;
        //删除原图片，清空路径值
        String path = SpUtil.getString(context, "PIC_DIAL_PATH", "");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        }
        SpUtil.saveString(context, "PIC_DIAL_PATH", "");
        AppSPUtil.saveUiDataCustom(true);
        dialFaceFragment.restoreWatchFace();
        VideoFramesManager.setCurrentTransferModel(VideoFramesManager.TransferModel.IDLE);
        VideoFramesManager.getInstance().setLastDialType(VideoFramesManager.LastDialType.PICTURE);

        WatchFaceTransferManager.getInstance().setConfig(isDefaultUI, timePosition, timeUpType, timeDownType, WatchFaceElementUtils.getWatchColor(uiColor, watchUIType.isCircle));
        if (BleChipPlatform.isJieLi()) {
            if (JLWatchFaceManager.getInstance().isJLFatFileSystemInitSuccess()) {
                uiHandler.postDelayed(() -> JLWatchFaceManager.getInstance().setPicDial(), 300);
            } else {
                JLWatchFaceManager.getInstance().checkJLSDKAndInit(new JLWatchFaceManager.OnJLWatchFileSystemInitListener() {
                    @Override
                    public void onSuccess() {
                        uiHandler.postDelayed(() -> JLWatchFaceManager.getInstance().setPicDial(), 300);
                    }

                    @Override
                    public void onAuthPass() {
                    }

                    @Override
                    public void onFailed(BaseError error) {
                        showDebugMsg("设备认证失败");
                    }
                });
            }
        }
        showMsg(mStrSettingSuccess);
    }

    /**
     * The parameter shadows the field and overwrites it. hasChangedPicElement runs here for its
     * side effect of refreshing the change flags. The current selection goes to
     * WatchFaceTransferManager.setConfig with uiColor converted by getWatchColor, and each call
     * shows the settings-success toast.
     */
    private void setWatchConfig(boolean isDefaultUI) {
        this.isDefaultUI = isDefaultUI;
        dialFaceFragment.setDefaultUI(isDefaultUI);
        boolean b = hasChangedPicElement();
        showDebugMsg(b ? "表盘元素被改变" : "表盘元素没变");
        if (watchUIType == null) {
            watchUIType = AppSPUtil.getWatchUIType();
        }
        WatchFaceTransferManager.getInstance().setConfig(isDefaultUI, timePosition, timeUpType, timeDownType, WatchFaceElementUtils.getWatchColor(uiColor, watchUIType.isCircle));
        showMsg(mStrSettingSuccess);
    }

    /**
     * 选取照片和拍照的点击事件.
     */
    private final View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // The gallery and camera buttons both crop with the dial shape loaded from watchUIType,
        // then route the result by chip platform. onCropSuccessForJL prepares converted files for
        // JL devices, and onCropSuccessForNotJL keeps the bitmap for the generic transfer. The
        // failure callbacks leave the current background unchanged.
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.pickPhotoBtn) {
                //相册
                menuWindow.dismiss();
                ImageVideoSelectorManager.getInstance().loadWatchUIType(watchUIType).selectAndCropSingleImage(new ImageVideoSelectorManager.OnSingleImageSelectionListener() {

                    //图片选择完成后的逻辑
                    @Override
                    public void onSingleImageSelected(MediaInfo mediaInfo) {
                    }

                    //图片裁剪完成的回值
                    @Override
                    public void onCropSuccess(String cropFileName, String outputPath, Bitmap bitmap, android.net.Uri cropFileUri) {
                        Logger.t(TAG).e("-图片裁剪成功-: 相册| cropFileName = " + cropFileName);
                        Logger.t(TAG).e("-图片裁剪成功-: 相册| outputPath = " + outputPath);
                        Logger.t(TAG).e("-图片裁剪成功-: 相册| cropFileUri = " + cropFileUri);
                        if (BleChipPlatform.isJieLi()) {
                            onCropSuccessForJL(cropFileName, outputPath, bitmap, cropFileUri);
                        } else {
                            onCropSuccessForNotJL(cropFileName, outputPath, bitmap, cropFileUri);
                        }
                    }

                    @Override
                    public void onCropFailed(String errorMessage) {
                    }

                    @Override
                    public void onError(String errorMessage) {
                    }
                });
            } else if (id == R.id.takePhotoBtn) {
                //拍照
                menuWindow.dismiss();
                ImageVideoSelectorManager.getInstance().loadWatchUIType(watchUIType).takePhotoAndCrop(new ImageVideoSelectorManager.OnCameraPhotoListener() {
                    @Override
                    public void onCropSuccess(String cropFileName, String outputPath, Bitmap bitmap, Uri cropFileUri) {
                        Logger.t(TAG).e("-图片裁剪成功-: 拍照| cropFileName = " + cropFileName);
                        Logger.t(TAG).e("-图片裁剪成功-: 拍照| outputPath = " + outputPath);
                        Logger.t(TAG).e("-图片裁剪成功-: 拍照| cropFileUri = " + cropFileUri);
                        if (BleChipPlatform.isJieLi()) {
                            onCropSuccessForJL(cropFileName, outputPath, bitmap, cropFileUri);
                        } else {
                            onCropSuccessForNotJL(cropFileName, outputPath, bitmap, cropFileUri);
                        }
                    }

                    @Override
                    public void onCropFailed(String errorMessage) {
                    }

                    @Override
                    public void onCameraError(String errorMessage) {
                    }

                    @Override
                    public void onCameraPermissionDenied() {
                    }

                    @Override
                    public void onPhotoCaptured(Uri photoUri, String filePath) {
                    }
                });
            }
        }

    };


    /**
     * Forwards the permission result to ImageVideoSelectorManager, which the gallery, camera and
     * video pickers use.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ImageVideoSelectorManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * The selector manager sees every result first, then the page's own codes are handled: 9527
     * from the cloud video list, RC_GET_AI_DRAW from the AI image page and 4399 from
     * AdjustAndScaleActivity. The two video cases react only to result code 1115, which marks a
     * new background and loads the matching video preview.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ImageVideoSelectorManager.handlerActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 9527:
                if (resultCode == 1115) {
                    isDefaultUI = false;
                    isChangeWatchFace = true;
                    dialFaceFragment.loadServerVideoDial();
                }
                break;
            case RC_GET_AI_DRAW:
                if (data != null && resultCode == Activity.RESULT_OK) {
                    croppedCompressFilePath = data.getStringExtra("CROPPED_DIAL_PATH");
                    File file = new File(croppedCompressFilePath);
                    Logger.t(TAG).e("-onActivityResult-: croppedDialPath = " + croppedCompressFilePath);
                    // Frame playback is stopped, and 100 ms later the image is decoded on the main
                    // thread; circular dials get a circular copy before the preview. On JL devices
                    // onCropSuccessForJL then sets isWatchFaceFromAI back to false. The JL
                    // completion therefore copies through the newSavePicPath branch, which by then
                    // holds this same file's path.
                    if (file.exists()) {
                        VideoFramesManager.getInstance().stopPlayVideoFrame();
                        uiHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                VideoFramesManager.setCurrentTransferModel(VideoFramesManager.TransferModel.IDLE);
                                bitWatchFaceBitmap = BitmapFactory.decodeFile(croppedCompressFilePath);
                                if (bitWatchFaceBitmap != null) {
                                    EWatchUIType watchUIType = AppSPUtil.getWatchUIType();
                                    if (watchUIType != null && watchUIType.isCircle) {
                                        bitWatchFaceBitmap = ImageUtil.getCircularBitmap(bitWatchFaceBitmap);
                                    }

                                    ImageUtil.printBitmapInfo(bitWatchFaceBitmap);
                                    dialFaceFragment.setNormalDialBitmap(bitWatchFaceBitmap);
                                    isWatchFaceFromAI = true;
                                    isDefaultUI = false;
                                    isChangeWatchFace = true;
                                    if (BleChipPlatform.isJieLi()) {
                                        String cropFileName = FileUtil.getFileName(croppedCompressFilePath);
                                        Uri cropFileUri = Uri.fromFile(new File(croppedCompressFilePath));
                                        onCropSuccessForJL(cropFileName, croppedCompressFilePath, bitWatchFaceBitmap, cropFileUri);
                                    }
                                }
                            }
                        }, 100);
                    } else {
                        // When the returned file does not exist, only a toast is shown and no
                        // state changes.
                        showMsg("裁剪异常");
                    }
                }
                break;
            case 4399:
                if (resultCode == 1115) {
                    isDefaultUI = false;
                    isChangeWatchFace = true;
                    dialFaceFragment.loadLocalVideoDial();
                }
                break;
        }
    }

    //杰理图片裁剪完成的回值
    private void onCropSuccessForJL(String cropFileName, String outputPath, Bitmap bitmap, Uri cropFileUri) {
        // JL crop handler. It sets the same flags as the non-JL handler, builds a circular or
        // rounded-corner copy, and derives sibling file names by replacing cropFileName inside
        // outputPath. For outputPath /a/crop.png and cropFileName crop.png, bgpOutPut is
        // /a/bgp_w001 and the scaled file is /a/bgp_w000.png. Saving the scaled bitmap and
        // startBmpConvert run on the UI thread, reached through the pool and then
        // VideoFramesManager.runOnUiThread.
        this.outputPath = outputPath;
        isChangeWatchFace = true;
        isDefaultUI = false;
        isWatchFaceFromAI = false;
        dialFaceFragment.setInfo(false, true);
        bitWatchFaceBitmap = bitmap;
        Logger.t(TAG).e("-onCropSuccessForJL-: bitmap 是否为null :  " + (bitmap == null));
        Logger.t(TAG).e("-onCropSuccessForJL-: 裁剪图片的路径 》》 " + cropFileUri.getPath());
        String lastConnectAddress = SpUtil.getString(context, "ble_last_connect_address", "").replace(":", "_");
        newSavePicPath = outputPath.replace(cropFileName, lastConnectAddress + "_zk_pic_dail.png");
        newSavePicPath = cropFileUri.getPath();//后面会把这个图片copy到表盘路径下

        String bgpOutPut = outputPath.replace(cropFileName, "bgp_w001");
        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();
        Bitmap temp = watchUIType.isCircle ?
                ImageUtil.getCircularBitmap(bitmap) :
                ImageUtil.getRoundedCornerBitmap(bitmap, watchUIType.roundedCorner);
        newJLPicPath = outputPath.replace(cropFileName, lastConnectAddress + "_jl_pic_dail.png");
        Logger.t(TAG).e("-onCropSuccessForJL-: bitmap = " + (temp != null));
        HBThreadPools.sExecute(() -> {
            VideoFramesManager.runOnUiThread(() -> {
                jlWBGOutputPath_scale = outputPath.replace(cropFileName, "bgp_w000");
                outputScalePath = jlWBGOutputPath_scale + ".png";
                pngToBmpUtil.saveScaleBitmap(ZalteViaApplication.mContext, temp, watchUIType, true, outputScalePath);
                JLWatchFaceManager.getInstance().startBmpConvert(outputPath, bgpOutPut, outputScalePath, jlWBGOutputPath_scale);
                VideoFramesManager.setCurrentTransferModel(VideoFramesManager.TransferModel.IDLE);
                dialFaceFragment.setNormalDialBitmap(temp);
                WatchFaceTransferManager.getInstance().resetData();//清空最后传输视频数据
            });
        });
    }

    /**
     * Base path of the scaled file and its .png form, both set in onCropSuccessForJL and passed to
     * JLWatchFaceManager.startBmpConvert.
     */
    String jlWBGOutputPath_scale;
    String outputScalePath;

    public void showDebugMsg(String debugMsg) {
    }

    /**
     * Posts the toast to the UI thread, so transfer callbacks can call it from any thread. If no
     * activity can be found, the resulting exception is printed and ignored.
     */
    public void showMsg(String debugMsg) {
        try {
            getNotNullActivity().runOnUiThread(() -> Toast.makeText(getNotNullActivity(), debugMsg, Toast.LENGTH_SHORT).show());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fallback order: the activity captured in onAttach, then getActivity(), then the static
     * AIFunctionActivity.instance, so callbacks that arrive after onDetach can still find a
     * window. The result can still be null.
     */
    private Activity getNotNullActivity() {
        //赋值AppCompatActivity
        if (activity != null) {
            return activity;
        } else if (getActivity() != null) {
            return getActivity();
        } else {
            return AIFunctionActivity.instance;
        }
    }

    /**
     * Builds the single-row color strip. It returns when watchUIType is null, and hides the color
     * section when BleChipPlatform.isBluetrum() is true. Every entry whose app color equals
     * uiColor is marked selected. Each column is 64 dp (48 + 16): 8 colors at density 3.0 give a
     * width of 8 × 64 × 3 = 1536 px and a column width of 192 px. numColumns equals the count, so
     * all the colors sit in one row.
     */
    private void initGridView() {
        if (watchUIType == null) {
            return;
        }
        if (BleChipPlatform.isBluetrum()) {
            tvDialTextColor.setVisibility(View.GONE);
            vTextColor.setVisibility(View.GONE);
            return;
        }
        //根据手表UI类型来获取颜色
        List<AppWatchColor> appWatchColorList = WatchFaceElementUtils.getWatchUIColorList(watchUIType.isCircle);
        Logger.t(TAG).i("initGridView appWatchColorList:" + appWatchColorList.size() + " uiColor = " + uiColor);
        mAppWatchColorList.addAll(appWatchColorList);
        //选择新UI颜色。
        int select = 0;
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            AppWatchColor appColor = mAppWatchColorList.get(i);

            Logger.t(TAG).i("initGridView appColor:" + appColor.getAppColor() + " watchColor = " + appColor.getWatchColor());
            if (appColor.getAppColor() == uiColor) {
                appColor.setSelect(true);
                select = i;
            }
        }

        int length = mAppWatchColorList.size();
        Logger.t(TAG).i("initGridView:" + length);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        float density = dm.density;
        int gridviewWidth = (int) (length * (48 + 16) * density);
        int itemWidth = (int) (64 * density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        mGridView.setLayoutParams(params);
        mGridView.setColumnWidth(itemWidth);
        mGridView.setStretchMode(GridView.NO_STRETCH);
        mGridView.setNumColumns(length);
        uiColorAdapter = new UiColorAdapter(context, mAppWatchColorList);
        mGridView.setAdapter(uiColorAdapter);
        mGridView.setOnItemClickListener(this);
        uiColorAdapter.notifyDataSetChanged();
        int move = 0;
        if (select > 6) {
            move = select - 6;
        }
        int x = itemWidth * move;
        Logger.t(TAG).i("move:" + move);
        Logger.t(TAG).i("x:" + x);
    }

    /**
     * Only the clicked entry stays selected. uiColor takes its app color and the preview is
     * redrawn. hasChangedPicElement later detects the change by comparing against lastColor.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //显示表盘界面的颜色
        //更新表盘
        for (int i = 0; i < mAppWatchColorList.size(); i++) {
            mAppWatchColorList.get(i).setSelect(position == i);
        }
        uiColor = mAppWatchColorList.get(position).getAppColor();
        dialFaceFragment.updateWatchUiView(
                timePosition,
                timeUpType,
                timeDownType,
                uiColor);
        uiColorAdapter.notifyDataSetChanged();
    }

    /**
     * Clears the current position and elements; initDialInfoViews loads these values from storage
     * only while timePosition is null.
     */
    public void resetStaticValues() {
        timePosition = null;
        timeUpType = null;
        timeDownType = null;
    }

    /**
     * Loads the stored UIDataCustom and UIDataServer. If either is missing, it returns before
     * setting watchUIType, the labels or the wheels, and initGridView then skips as well. While
     * timePosition is still null the stored values are used; otherwise fixed values CENTER_CENTER,
     * DISTANCE and HEART replace the current ones. The dial shape is cast to a byte for the config
     * lookup.
     */
    private void initDialInfoViews() {
        uiDataCustom = AppSPUtil.getUIDataCustom();
        uiDataServer = AppSPUtil.getUIDataServer();
        if (uiDataServer == null || uiDataCustom == null) return;
        //获取手表UI类型
        watchUIType = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());

        watchFaceConfig = PictureSelectorManager.WatchFaceConfig.getWatchFaceConfigByFlag((byte) uiDataServer.getDeviceDialShape());
        int downTimeType = uiDataCustom.getDownTimeType();
        int upTimeType = uiDataCustom.getUpTimeType();
        int timePosition = uiDataCustom.getTimePosition();

        isDefaultUI = uiDataCustom.getUiType() == 1;

        if (this.timePosition == null) {
            this.timePosition = UIGravity.getUIGravityByValue(timePosition);
            this.timeUpType = UIType.getUITypeByValue(upTimeType);
            this.timeDownType = UIType.getUITypeByValue(downTimeType);
        } else {
            this.timePosition = UIGravity.CENTER_CENTER;
            this.timeUpType = UIType.DISTANCE;
            this.timeDownType = UIType.HEART;
        }
        //获取颜色
        uiColor = uiDataCustom.getColor888();
        // uiColor is converted into the app palette by the same call initLastElement uses, so the
        // grid match in initGridView and the == checks compare values on one scale.
        uiColor = WatchFaceElementUtils.getAppColor(uiColor, watchUIType.isCircle);

        civTimePosition.setTextRight(getTimePositionNameByType(this.timePosition));
        civTimeUp.setTextRight(getUINameByType(timeUpType));
        civTimeDown.setTextRight(getUINameByType(timeDownType));

        initLooperTimePosition();
        initLooperTimeUp();
        initLooperTimeDown();

    }

    /**
     * Shows five rows with no wrap-around and starts on mStrUp; clickTimePosition reselects the
     * current position whenever it opens the wheel. Each pick maps the label to a UIGravity,
     * stores it when it differs and redraws the preview.
     */
    private void initLooperTimePosition() {
        lvTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        lvTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> timePositionList = getTimePosition();
        lvTimePosition.setData(timePositionList);
        lvTimePosition.setNotLoop();
        lvTimePosition.setItemsVisibleCount(5);
        lvTimePosition.setSelected(mStrUp);
        lvTimePosition.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String uiTimePositionStr) {
                mUiTimePositionStr = uiTimePositionStr;
                civTimePosition.setTextRight(uiTimePositionStr);
                UIGravity position = getUIGravity(uiTimePositionStr);

                if (timePosition == position) {
                    isChangedTimePosition = false;
                } else {
                    timePosition = position;
                    isChangedTimePosition = true;
                }
                dialFaceFragment.updateWatchUiView(
                        timePosition,
                        timeUpType,
                        timeDownType,
                        uiColor);
            }

        });
    }

    /**
     * Works like the position wheel for the element above the time, using the shared eight-label
     * list from getTimeUpDownData.
     */
    private void initLooperTimeUp() {
        lvTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        lvTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
        List<String> timeUpDownData = getTimeUpDownData();
        lvTimeUp.setData(timeUpDownData);
        lvTimeUp.setNotLoop();
        lvTimeUp.setSelected(mStrBleBattery);
        lvTimeUp.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String timeUpTypeStr) {
                PrilaBexFragment.this.timeUpTypeStr = timeUpTypeStr;
                UIType uIType = getTypeFromStr(timeUpTypeStr);
                civTimeUp.setTextRight(timeUpTypeStr);
                if (uIType == timeUpType) {
                    isChangedTimeUpElement = false;
                } else {
                    timeUpType = uIType;
                    isChangedTimeUpElement = true;
                }
                dialFaceFragment.updateWatchUiView(
                        timePosition,
                        timeUpType,
                        timeDownType,
                        uiColor);

            }
        });
    }

    /**
     * Element below the time: the pick is assigned to timeDownType without setting a change flag,
     * and hasChangedPicElement detects it later against lastTimeDownType.
     */
    private void initLooperTimeDown() {
        lvTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
        lvTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
        List<String> timeUpDownData = getTimeUpDownData();
        lvTimeDown.setData(timeUpDownData);
        lvTimeDown.setNotLoop();
        lvTimeDown.setSelected(mStrBleBattery);
        lvTimeDown.setOnSelectListener(new OnItemSelectedListener() {
            @Override
            public void onSelect(String timeDownTypeStr) {
                PrilaBexFragment.this.timeDownTypeStr = timeDownTypeStr;
                timeDownType = getTypeFromStr(PrilaBexFragment.this.timeDownTypeStr);
                civTimeDown.setTextRight(timeDownTypeStr);
                dialFaceFragment.updateWatchUiView(
                        timePosition,
                        timeUpType,
                        timeDownType,
                        uiColor);
            }
        });
    }

    private void printUIInfo() {
        Logger.t(TAG).e("-printUIInfo-: " +
                "时间位置：" + timePosition +
                " , 时间上方：" + timeUpType +
                " , 时间下方：" + timeDownType +
                " , 表盘类型：" + watchUIType);
    }


    /**
     * Toggles the wheel. Opening resyncs it to the current position, scrolls the page to the
     * bottom so the wheel is in view and flips the arrow. Closing logs the current selection.
     */
    private void clickTimePosition() {
        boolean visible = lvTimePosition.getVisibility() == View.VISIBLE;
        if (visible) {
            lvTimePosition.setVisibility(View.GONE);
            civTimePosition.setArrow(R.drawable.fgm_setting_arrow);
            printUIInfo();
        } else {
            if (this.timePosition != null) {
                String timePositionNameByType = getTimePositionNameByType(this.timePosition);
                lvTimePosition.setSelected(timePositionNameByType);
            }
            lvTimePosition.setVisibility(View.VISIBLE);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            civTimePosition.setArrow(R.drawable.fgm_setting_arrow_down);
        }

    }

    /**
     * Same toggle for the element above the time. Opening requires timeUpType to be non-null,
     * because getUINameByType switches on it.
     */
    public void clickTimeUp() {
        boolean visible = lvTimeUp.getVisibility() == View.VISIBLE;
        if (visible) {
            lvTimeUp.setVisibility(View.GONE);
            civTimeUp.setArrow(R.drawable.fgm_setting_arrow);
            printUIInfo();
        } else {
            String timeUpTypeName = getUINameByType(this.timeUpType);
            lvTimeUp.setSelected(timeUpTypeName);
            lvTimeUp.setVisibility(View.VISIBLE);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            civTimeUp.setArrow(R.drawable.fgm_setting_arrow_down);

        }
    }

    /**
     * Same toggle for the element below the time. Opening requires timeDownType to be non-null for
     * the same reason.
     */
    public void clickTimeDown() {
        boolean visible = lvTimeDown.getVisibility() == View.VISIBLE;
        if (visible) {
            lvTimeDown.setVisibility(View.GONE);
            civTimeDown.setArrow(R.drawable.fgm_setting_arrow);
            printUIInfo();
        } else {
            String timeDownTypeName = getUINameByType(this.timeDownType);
            lvTimeDown.setSelected(timeDownTypeName);
            lvTimeDown.setVisibility(View.VISIBLE);
            civTimeDown.setArrow(R.drawable.fgm_setting_arrow_down);
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    /**
     * Dials whose watchUIType reports isTCBPosition offer three centered positions; all others
     * offer the four corners. getUIGravity maps these labels back to UIGravity.
     */
    private List<String> getTimePosition() {
        List<String> timePositionList = new ArrayList<>();
        if (watchUIType.isTCBPosition()) {
            timePositionList.add(mStrUp);
            timePositionList.add(mStrCenter);
            timePositionList.add(mStrDown);
        } else {
            timePositionList.add(mStrLeftTop);
            timePositionList.add(mStrRightTop);
            timePositionList.add(mStrLeftDown);
            timePositionList.add(mStrRightDown);
        }
        return timePositionList;
    }

    /**
     * A label outside the seven known ones falls back to LEFT_TOP.
     */
    private UIGravity getUIGravity(String mUiTimePositionStr) {
        if (mUiTimePositionStr.equals(mStrUp)) {
            return UIGravity.CENTER_TOP;
        } else if (mUiTimePositionStr.equals(mStrCenter)) {
            return UIGravity.CENTER_CENTER;
        } else if (mUiTimePositionStr.equals(mStrDown)) {
            return UIGravity.CENTER_BOTTOM;
        } else if (mUiTimePositionStr.equals(mStrLeftTop)) {
            return UIGravity.LEFT_TOP;
        } else if (mUiTimePositionStr.equals(mStrRightTop)) {
            return UIGravity.RIGHT_TOP;
        } else if (mUiTimePositionStr.equals(mStrLeftDown)) {
            return UIGravity.LEFT_BOTTOM;
        } else if (mUiTimePositionStr.equals(mStrRightDown)) {
            return UIGravity.RIGHT_BOTTOM;
        }

        return UIGravity.LEFT_TOP;
    }

    //描述： 获取时间上方/下方元素的名字列表
    private List<String> getTimeUpDownData() {
        // Eight labels in wheel order, shared by both element wheels; getTypeFromStr and
        // getUINameByType translate between them and UIType.
        List<String> dataList = new ArrayList<>();
        dataList.add(mStrClose);
        dataList.add(mStrStyle1);
        dataList.add(mStrStyle2);
        dataList.add(mStrStep);
        dataList.add(mStrSleep);
        dataList.add(mStrHeart);
        dataList.add(mStrKcal);
        dataList.add(mStrDistance);
        return dataList;
    }

    //描述： 通过手表表盘元素字符串返回 UIType
    private UIType getTypeFromStr(String uiStr) {
        // The close label and any unknown label give NONE. Before initView sets mStrStyle1/2, the
        // date-style labels cannot match and also fall through to NONE.
        UIType uiType;
        if (uiStr.equals(mStrBleBattery)) {
            uiType = UIType.BLUETOOTH_BATTERY;
        } else if (uiStr.equals(mStrStyle1)) {
            uiType = UIType.DATE_STYLE_1;
        } else if (uiStr.equals(mStrStyle2)) {
            uiType = UIType.DATE_STYLE_2;
        } else if (uiStr.equals(mStrStep)) {
            uiType = UIType.STEP;
        } else if (uiStr.equals(mStrSleep)) {
            uiType = UIType.SLEEP;
        } else if (uiStr.equals(mStrKcal)) {
            uiType = UIType.KCAL;
        } else if (uiStr.equals(mStrHeart)) {
            uiType = UIType.HEART;
        } else if (uiStr.equals(mStrDistance)) {
            uiType = UIType.DISTANCE;
        } else if (uiStr.equals(mStrClose)) {
            uiType = UIType.NONE;
        } else {
            uiType = UIType.NONE;
        }
        return uiType;
    }

    //根据类型获取元素名字
    // 将UIGravity转换为对应的名字
    private String getTimePositionNameByType(UIGravity type) {
        // Inverse of getUIGravity for the seven positions. Other values give an empty label, and a
        // null type throws NullPointerException from the enum switch.
        switch (type) {
            case LEFT_TOP:
                return mStrLeftTop;
            case LEFT_BOTTOM:
                return mStrLeftDown;
            case CENTER_TOP:
                return mStrUp;
            case CENTER_CENTER:
                return mStrCenter;
            case CENTER_BOTTOM:
                return mStrDown;
            case RIGHT_TOP:
                return mStrRightTop;
            case RIGHT_BOTTOM:
                return mStrRightDown;
            default:
                return "";
        }
    }

    // 将UIType转换为对应的名字
    private String getUINameByType(UIType type) {
        // Inverse of getTypeFromStr. NONE and unlisted values give the close label, and a null
        // type throws NullPointerException from the switch.
        switch (type) {
            case BLUETOOTH_BATTERY:
                return mStrBleBattery;
            case DATE_STYLE_1:
                return mStrStyle1;
            case DATE_STYLE_2:
                return mStrStyle2;
            case STEP:
                return mStrStep;
            case SLEEP:
                return mStrSleep;
            case KCAL:
                return mStrKcal;
            case HEART:
                return mStrHeart;
            case DISTANCE:
                return mStrDistance;
            case NONE:
                return mStrClose;
            default:
                return mStrClose;
        }
    }

    /**
     * Recomputes the four change flags against the baseline from initLastElement, overwriting
     * whatever the wheel listeners stored. Enums compare by identity and colors as ints. With no
     * stored data (baseline null and 0), any non-null selection or non-zero color counts as a
     * change. It returns true if any of the four differs.
     */
    public boolean hasChangedPicElement() {

        isChangedTextColor = lastColor != uiColor;
        isChangedTimePosition = lastTimePosition != timePosition;
        isChangedTimeUpElement = lastTimeUpType != timeUpType;
        isChangedTimeDownElement = lastTimeDownType != timeDownType;
        Logger.t(TAG).e("-hasChangedPicElement-: isChangedTextColor = " + isChangedTextColor + " , lastColor = " + lastColor + " , uiColor = " + uiColor);
        Logger.t(TAG).e("-hasChangedPicElement-: isChangedTimePosition = " + isChangedTimePosition + " , lastTimePosition = " + lastTimePosition + " , timePosition = " + timePosition);
        Logger.t(TAG).e("-hasChangedPicElement-: isChangedTimeUpElement = " + isChangedTimeUpElement + " , lastTimeUpType = " + lastTimeUpType + " , timeUpType = " + timeUpType);
        Logger.t(TAG).e("-hasChangedPicElement-: isChangedTimeDownElement = " + isChangedTimeDownElement + " , lastTimeDownType = " + lastTimeDownType + " , timeDownType = " + timeDownType);

        return isChangedTextColor || isChangedTimePosition || isChangedTimeDownElement || isChangedTimeUpElement;

    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app process reach
     * aiReceiver. The filter holds the single action ACTION_AI_DIAL_SET_SUCCESS.
     */
    private void registerAIDReceiver() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(aiReceiver, getIntentFilter());
        }
    }

    private void unregisterAIDReceiver() {
        if (context != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(aiReceiver);
        }
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_AI_DIAL_SET_SUCCESS");
        return intentFilter;
    }

    /**
     * On ACTION_AI_DIAL_SET_SUCCESS the default flag is cleared and the preview reloads through
     * loadWatchWithPrilaBexAction. Intents without an action are ignored.
     */
    private final BroadcastReceiver aiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("ACTION_AI_DIAL_SET_SUCCESS".equals(action)) {
                isDefaultUI = false;
                Logger.t(TAG).i("ACTION_AI_DIAL_SET_SUCCESS -> AI表盘传输完成 开始更新");
                dialFaceFragment.loadWatchWithPrilaBexAction();
            }
        }
    };

    /**
     * Renames the first file in imgFilePath whose name contains imagePath's file name, adding an
     * underscore, the absolute crc and .png: ai.png with crc -42 becomes ai.png_42.png. The new
     * path is returned whatever renameTo reports. The original path is returned when the folder is
     * missing or nothing matches.
     */
    private String changeFileName(String imagePath, long crc) {
        String oldFileName = imagePath;
        String imgName = new File(oldFileName).getName();
        Logger.t(TAG).i("changeFileName:crc->" + crc);
        File file = new File(imgFilePath);
        if (file.exists()) {
            File[] files = file.listFiles();
            for (File f : files) {
                Logger.t(TAG).i("changeFileName getName:" + f.getName());
                Logger.t(TAG).i("getAbsolutePath:" + f.getParent());

                String name = f.getName();
                if (name.contains(imgName)) {
                    String newFileName = imgName + "_" + Math.abs(crc) + ".png";
                    Logger.t(TAG).i("changeFileName rename:" + newFileName);
                    String mAbsolutePath = f.getAbsolutePath().replace(f.getName(), "");
                    String newFilePath = mAbsolutePath + newFileName;
                    boolean renameSuccess = f.renameTo(new File(newFilePath));
                    Logger.t(TAG).i("changeFileName:重命名成功->" + newFilePath + " 是否成功 = " + renameSuccess);
                    return newFilePath;
                }
            }
        }
        return imagePath;
    }

    /**
     * Pattern ai_draw_<address>_<abs crc>.png, with the colons of the last connected address
     * replaced by underscores so each device gets its own file name; a crc of -305 ends the name
     * in _305.png. Math.abs leaves Integer.MIN_VALUE negative, so that one value keeps its minus
     * sign.
     */
    private String getNewAIImageFileName(int crc) {
        String lastConnectAddress = ZalteViaApplication.getLastConnectAddress().replace(":", "_");
        return "ai_draw_" + lastConnectAddress + "_" + Math.abs(crc) + ".png";
    }

    /**
     * Same pattern with the local_pic_ prefix, used for gallery and camera photos.
     */
    private String getNewPicImageFileName(int crc) {
        String lastConnectAddress = ZalteViaApplication.getLastConnectAddress().replace(":", "_");
        return "local_pic_" + lastConnectAddress + "_" + Math.abs(crc) + ".png";
    }

    WarningTipsDialog lowPowerDialog = null;

    /**
     * Prefers the activity, fetched again through getActivity when it has been cleared, and falls
     * back to the context. The dialog is built once with whichever was available first and reused
     * after that. When neither is available, nothing is shown.
     */
    private void showLowPowerDialog() {
        if (activity == null) {
            activity = (AppCompatActivity) getActivity();
        }
        if (activity != null) {
            if (lowPowerDialog == null) {
                lowPowerDialog = new WarningTipsDialog(activity);
                lowPowerDialog.setTips(isLowBattery1, isLowBattery2);
                lowPowerDialog.setCenterButtonStyle(ZalteViaApplication.instance.getString(R.string.ai_know));
            }
            lowPowerDialog.show();
        } else {
            if (context == null) {
                context = getContext();
            }
            if (context != null) {
                if (lowPowerDialog == null) {
                    lowPowerDialog = new WarningTipsDialog(context);
                    lowPowerDialog.setTips(isLowBattery1, isLowBattery2);
                    lowPowerDialog.setCenterButtonStyle(ZalteViaApplication.instance.getString(R.string.ai_know));
                }
                lowPowerDialog.show();
            }
        }
    }

}
