/*
 * Edits a custom watch face and pushes it to the connected watch: the time position, the elements
 * above and below the time, the text color, and a background picture or video. initData reads the
 * stored UIDataCustom and UIDataServer into the live fields and into matching last* snapshots,
 * builds the three LoopView pickers and a one-row color grid, and registers statusReceiver.
 * Camera, gallery, AI-picture and video results set isPicChanged, isDefaultUI, dialBitmap and the
 * VideoFramesManager mode. Save then takes one path: config only, video frame transfer, or picture
 * transfer. The process-wide ZalteViaApplication.isUpdatingUI flag keeps picture transfers from
 * overlapping.
 */
package com.evmero.zaltevia.activity.connected.setting.dial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dial.callback.DialImageTask;
import app.dial.callback.DialOptionClickListener;
import app.dial.callback.DialTransferCallback;
import app.dial.callback.VideoFramesCallback;

import app.task.ActivityTask;

import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.activity.ai.PrilaBexPicActivity;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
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
import com.evmero.zaltevia.util.PngToBmpUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.ThemeUtils;
import com.evmero.zaltevia.util.ToastUtils;
import com.evmero.zaltevia.util.WatchFaceElementUtils;
import com.evmero.zaltevia.util.image_selector.ImageVideoSelectorManager;
import com.evmero.zaltevia.util.image_selector.MediaInfo;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CommonItemView;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.SelectPicPopupWindow;
import com.evmero.zaltevia.view.UiProgressPopupWindow;
import com.evmero.zaltevia.view.VideoProcessDialog;
import com.evmero.zaltevia.view.VideoTooBigDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;
import com.evmero.zaltevia.view.wheelview.LoopView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 表盘设置界面
 * 功能：
 * 1.切换默认表盘样式
 * 2.设置自定义表盘内容（色值，时间位置...)和背景图片
 */
@SuppressLint("NonConstantResourceId")
public class WatchDialSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Both buttons go through onViewClick, and ThemeUtils.changeCustomDialBtnStyle restyles them
     * as the last step of initData.
     */
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.btnRestore)
    Button btnRestore;
    /**
     * Base text for the date styles. initData appends "1" and "2" to build dateStyle1Label and
     * dateStyle2Label, so those two labels stay null until initData has run.
     */
    @BindString(R.string.ai_ui_date_style)
    String mStrStyle;
    /**
     * getUITypeByLabel and getLabelByUIType map this label to and from UIType.BLUETOOTH_BATTERY.
     * It is also the text initData first selects in lvTimeUp and lvTimeDown.
     */
    @BindString(R.string.ai_ui_blebatter)
    String mStrBleBattery;
    @BindString(R.string.ai_ui_step)
    String mStrStep;
    @BindString(R.string.history_sport_distances)
    String mStrDistance;
    @BindString(R.string.history_sport_burns)
    String mStrKcal;
    @BindString(R.string.head_title_history_sleep)
    String mStrSleep;
    @BindString(R.string.head_title_history_heart)
    String mStrHeart;
    /**
     * Label for UIType.NONE. It is the first entry of getTimeLabels and the fallback that
     * getLabelByUIType returns when no case matches.
     */
    @BindString(R.string.ai_screenlight_close)
    String mStrClose;
    /**
     * These are the seven position labels. mStrUp, mStrCenter and mStrDown fill lvTimePosition
     * when watchUIType.isTCBPosition() holds, and the four corner labels fill it otherwise.
     * getGravityText maps each UIGravity constant onto one of them.
     */
    @BindString(R.string.ai_ui_middle)
    String mStrCenter;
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
    @BindString(R.string.ai_ui_down)
    String mStrDown;
    @BindString(R.string.ai_save_success)
    String mStrSaveSuccess;
    /**
     * showLowBatteryTip passes the two low-battery strings to WarningTipsDialog.setTips as the
     * dialog's two tip lines.
     */
    @BindString(R.string.ai_ui_low_battery_remind_1)
    String isLowBattery1;
    @BindString(R.string.ai_ui_low_battery_remind_2)
    String isLowBattery2;
    /**
     * Shown by the Save branch when ZalteViaApplication.isConnected() reports no link to the
     * watch.
     */
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindString(R.string.command_setting_success)
    String mStrSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrUploadFail;
    @BindString(R.string.permission_camera)
    String mStrPermissionCamera;
    @BindString(R.string.permission_stroage)
    String mStrPermissionStorage;
    @BindString(R.string.permission_camera_content)
    String mStrPermissionContentCamera;
    @BindString(R.string.permission_stroage_content)
    String mStrPermissionContentStorage;
    @BindString(R.string.pop_recommand)
    String mRecommandStr;
    @BindString(R.string.ai_agress)
    String mKnowStr;
    /**
     * Tapping this row toggles lvTimePosition. initData writes the stored position into its
     * right-hand text through getGravityText.
     */
    @BindView(R.id.civTimePosition)
    CommonItemView civTimePosition; // 时间位置
    @BindView(R.id.civTimeUp)
    CommonItemView civTimeUp; // 时间上方元素
    @BindView(R.id.civTimeDown)
    CommonItemView civTimeDown; // 时间下方元素
    @BindView(R.id.tvDialTextColor)
    TextView tvDialTextColor;
    @BindView(R.id.vTextColor)
    LinearLayout vTextColor;
    @BindView(R.id.slvInfo)
    ScrollView scrollView;
    @BindView(R.id.gWatchTextColor)
    Group gWatchTextColor;
    /**
     * Laid out as a single row: initData sets its width to the palette size times 64 dp and its
     * column count to the palette size.
     */
    @BindView(R.id.gvTextColor)
    GridView mGridView; // 文字颜色
    /**
     * Built only when watchUIType is known and BleChipPlatform.isBluetrum() is false, so it stays
     * null on the other paths. It wraps watchColorList itself, so the select flags that
     * onItemClick sets appear after notifyDataSetChanged.
     */
    public UiColorAdapter colorAdapter;
    @BindView(R.id.civSelectImage)
    CommonItemView civSelectImage; // 相册选择
    @BindView(R.id.civAIImage)
    CommonItemView civAIImage; // AI图片
    @BindView(R.id.civVideoImage)
    CommonItemView civVideoImage; // 视频表盘
    /**
     * Each picker is toggled by its matching row in onViewClick. That handler reselects the
     * current value every time a picker opens and logs the settings every time one closes.
     */
    @BindView(R.id.lvTimePosition)
    LoopView lvTimePosition;
    @BindView(R.id.lvTimeUp)
    LoopView lvTimeUp;
    @BindView(R.id.lvTimeDown)
    LoopView lvTimeDown;
    /**
     * Created by showProgress(false) at the end of initData. statusReceiver, onKeyDown and the
     * transfer listener call its methods directly, so they rely on initData having completed.
     */
    public UiProgressPopupWindow progressPopup;
    // ==================== 表盘元素 ====================
    /**
     * 上一次保存UI位置
     */
    public UIGravity lastTimePosition = null;
    /**
     * 上一次保存UI 时间上方显示元素类型
     */
    public UIType lastTimeUpType = null;
    /**
     * 上一次保存UI 时间下方显示元素类型
     */
    public UIType lastTimeDownType = null;
    /**
     * 上一次保存UI 显示的颜色
     */
    public int lastUiColor = NO_FLAG;
    /**
     * 时间位置
     */
    public UIGravity timePosition = null;
    /**
     * 时间下方显示元素类型
     */
    public UIType timeDownType = null;
    /**
     * 时间上方显示元素类型
     */
    public UIType timeUpType = null;
    /**
     * 文字颜色
     */
    public int uiColor = NO_FLAG;
    /**
     * 色值是否被修改
     */
    public boolean isChangedTextColor = false;

    /**
     * 位置是否被修改
     */
    public boolean isChangedTimePosition = false;
    /**
     * 时间下方元素是否被修改
     */
    public boolean isChangedTimeDownElement = false;
    /**
     * 时间上方元素是否被修改
     */
    public boolean isChangedTimeUpElement = false;

    /**
     * Zero marks a color that was never loaded. lastUiColor and uiColor keep it when no stored
     * UIDataCustom exists, so picking any palette color other than 0 then counts as a change in
     * hasChangedElements.
     */
    public static final int NO_FLAG = 0;
    /**
     * Rebuilt on every tap of the picture or video row. The index passed to
     * DialOptionClickListener (1 from the picture row, 2 from the video row) is what tells the two
     * popups apart.
     */
    public SelectPicPopupWindow picPopup;
    // ==================== 表盘元素 ====================
    // ==================== 表盘信息 ====================
    public EWatchUIType watchUIType = null; // 表盘类型
    /**
     * Read from AppSPUtil in initData. When either this or uiDataServer is null, the pickers get
     * no data and timePosition, timeUpType and timeDownType stay null.
     */
    public UIDataCustom uiDataCustom = null; // 自定义表盘数据
    /**
     * Only checked for null here; its presence together with uiDataCustom gates the picker setup
     * in initData.
     */
    public UIDataServer uiDataServer = null; // 服务端表盘数据
    /**
     * Filled once in initData from WatchFaceElementUtils.getWatchUIColorList and shared with
     * colorAdapter. onItemClick rewrites the select flag of every entry, so exactly one entry is
     * marked after a tap.
     */
    public final ArrayList<AppWatchColor> watchColorList = new ArrayList<>();
    /**
     * True when the stored uiType is 1, or after Restore; Save then only calls
     * sendDialToWatch(true). Crop results, video results, the AI-dial broadcast and a finished
     * picture transfer set it back to false.
     */
    public boolean isDefaultUI = false;
    // ==================== 表盘信息 ====================
    /**
     * 标记图片是否改变
     */
    public boolean isPicChanged = false;
    /**
     * 已经裁剪好
     */
    public boolean isCropped = false;
    /**
     * Set to this in initData. It is the Context for LocalBroadcastManager and SpUtil, including
     * the unregister in onDestroy, so initData must have run before the screen is destroyed.
     */
    public WatchDialSettingActivity selfActivity = null;
    /**
     * Holds the bitmap used for both the preview and the transfer. The picture branch of Save
     * refuses to start while it is null.
     */
    public Bitmap dialBitmap = null; // 表盘图片
    /**
     * Main-looper handler for the 100 ms delay after an AI picture result and the 300 ms delay
     * before setPicDial on Restore.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Filled in initData with the same folder that is created there before the selector launches.
     */
    public String cropDirPath = "";
    /**
     * Created and committed in initData. The crop, video and restore paths flip its isCustomDial
     * flag and draw into its watchFaceImage.
     */
    public WatchFaceFragment watchFaceFragment = null;
    /**
     * Set by initVew and used as the anchor view for progressPopup and the video option popup.
     */
    public View rootView = null;
    /**
     * 裁剪后的表盘图片路径
     */
    public String croppedDialPath = null;

    /**
     * 项目文件里的 表盘背景
     */
    public String newSavePicPath = null;

    /**
     * Shown when a chosen video runs longer than 60 s.
     */
    public VideoTooBigDialog videoTooBigDialog = null;
    /**
     * Holds the accepted video, or null after a pick that was too long. The same value is handed
     * to VideoFramesManager.setCurrentLocalVideoBean.
     */
    public LocalVideoBean selectedVideo = null;
    /**
     * Made non-cancelable in initData, so neither back nor an outside touch dismisses frame
     * extraction. onKeyDown also swallows back while it shows.
     */
    public VideoProcessDialog videoProcessDialog = null;
    /**
     * Built in applyJieLiCroppedPic by replacing the crop file name in outputPath with an
     * address-based name. onTransferComplete saves it under PIC_DIAL_PATH, and Restore later
     * deletes the file stored under that key.
     */
    public String newJLPicPath = null;

    /**
     * 标记 视频头像是否正在 传输中
     */
    public boolean isVideoTransferring = false;
    /**
     * Created on the first video Save and reused on later ones.
     */
    public CustomProgressDialog progressDialog; // 视频表盘准备传输loading

    /**
     * Both warning dialogs are built on first use and then reused, so their texts are set only
     * once.
     */
    public WarningTipsDialog lowBatteryDialog = null;
    public WarningTipsDialog busyDialog = null;
    /**
     * Built in initData as mStrStyle plus "1" or "2". getTimeLabels, getUITypeByLabel and
     * getLabelByUIType all compare against these two strings.
     */
    public String dateStyle1Label;
    public String dateStyle2Label;
    public String pendingLabel;
    public String pendingLabel2;

    /**
     * Inflates the layout without a parent and keeps the root in rootView, which later anchors the
     * popups.
     */
    @Override
    public View initVew() {
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_watch_dial_setting, null);
        return rootView;
    }

    /**
     * Runs setup in a fixed order: directory and selector, dialogs, receiver and fragment, the
     * labels that getTimeLabels needs, stored dial data, pickers, color grid, last* snapshots, and
     * finally the hidden progress popup. The last* fields are filled from uiDataCustom even when
     * uiDataServer is missing, while the pickers need both.
     */
    @Override
    public void initData() {
        String selectDirPath = new FileUtilQ(this).get_pack_files_zaltevia_ui_select();
        File selectDir = new File(selectDirPath);
        // Creates the selection directory and any missing parents before ImageVideoSelectorManager
        // is launched.
        if (!selectDir.exists()) {
            selectDir.mkdirs();
        }
        // Paired with ImageVideoSelectorManager.release() in onDestroy. onActivityResult and
        // onRequestPermissionsResult forward their results to the same manager.
        ImageVideoSelectorManager.launch(this);
        initTitle(R.string.ai_ui_diy);
        selfActivity = this;

        videoTooBigDialog = new VideoTooBigDialog(this);
        videoProcessDialog = new VideoProcessDialog(this);
        videoProcessDialog.setCancelable(false);
        videoProcessDialog.setCanceledOnTouchOutside(false);

        // Registered here and unregistered in onDestroy with the same selfActivity context.
        // createBroadcastFilter lists the four actions.
        LocalBroadcastManager.getInstance(selfActivity).registerReceiver(statusReceiver, createBroadcastFilter());

        // 加载watchFaceFragment
        FragmentManager fragmentManager = getSupportFragmentManager();
        watchFaceFragment = new WatchFaceFragment();

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace() removes anything already in child_fragment_container, and commit() schedules
        // the transaction for later on the main thread. Nothing else in initData touches the
        // fragment.
        transaction.replace(R.id.child_fragment_container, watchFaceFragment, null);
        transaction.commit();

        // These labels must exist before getTimeLabels builds the picker lists below; otherwise
        // those lists would hold null entries.
        dateStyle1Label = mStrStyle + "1";
        dateStyle2Label = mStrStyle + "2";

        // The same folder as selectDirPath above.
        cropDirPath = new FileUtilQ(this).get_pack_files_zaltevia_ui_select();

        // 初始化表盘传输模式为空闲
        VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.IDLE);

        // The static transfer mode was just reset to IDLE; crop results set it to IDLE again, and
        // the video results switch it to LOCAL_VIDEO or SERVER_VIDEO. The stored dial data is read
        // next.
        uiDataCustom = AppSPUtil.getUIDataCustom();
        uiDataServer = AppSPUtil.getUIDataServer();
        if (uiDataServer != null && uiDataCustom != null) {
            // The dial type comes from the stored custom type code. Its isCircle flag later
            // chooses the color mapping and the bitmap shape.
            watchUIType = EWatchUIType.getEWatchUIType(uiDataCustom.getCustomUIType());
            int timeDownType = uiDataCustom.getDownTimeType();
            int timeUpType = uiDataCustom.getUpTimeType();
            int timePosition = uiDataCustom.getTimePosition();
            // 是否是默认UI
            this.isDefaultUI = uiDataCustom.getUiType() == 1;

            // A stored uiType of 1 marks the default dial. On entry timePosition is still null, so
            // the stored integer codes are mapped to enum constants through getUIGravityByValue
            // and getUITypeByValue.
            if (this.timePosition == null) {
                this.timePosition = UIGravity.getUIGravityByValue(timePosition);
                this.timeUpType = UIType.getUITypeByValue(timeUpType);
                this.timeDownType = UIType.getUITypeByValue(timeDownType);

            } else {
                this.timePosition = UIGravity.CENTER_CENTER;
                this.timeUpType = UIType.DISTANCE;
                this.timeDownType = UIType.HEART;
            }

            // Converts the stored 888 color into the matching app palette color for this dial
            // shape. The grid loop below marks the entry whose app color equals it.
            uiColor = WatchFaceElementUtils.getAppColor(uiDataCustom.getColor888(), watchUIType.isCircle);

            // Each row shows its current value as text. getGravityText returns an empty string for
            // a position it has no label for.
            civTimePosition.setTextRight(getGravityText(this.timePosition));
            civTimeUp.setTextRight(getLabelByUIType(this.timeUpType));
            civTimeDown.setTextRight(getLabelByUIType(this.timeDownType));

            // 初始化时间位置滚动组件
            lvTimePosition.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
            lvTimePosition.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));

            ArrayList<String> dataPosition = new ArrayList<>();

            // For example, a dial that supports top, centre and bottom gets the three entries Up,
            // Center and Down. Any other dial gets the four corners in the order left-top,
            // right-top, left-bottom, right-bottom.
            if (watchUIType.isTCBPosition()) { // 顶部中间/底部位置支持状态
                // 表盘 上方位置集合
                dataPosition.add(mStrUp);
                // 表盘 中间位置集合
                dataPosition.add(mStrCenter);
                // 表盘 底部位置集合
                dataPosition.add(mStrDown);
            } else {
                // 表盘 左侧 上方
                dataPosition.add(mStrLeftTop);
                // 表盘 右侧 上方
                dataPosition.add(mStrRightTop);
                // 表盘 左侧 下方
                dataPosition.add(mStrLeftDown);
                // 表盘 右侧 下方
                dataPosition.add(mStrRightDown);
            }

            lvTimePosition.setData(dataPosition);
            // setNotLoop stops the wheel from wrapping past its ends, and five rows are visible at
            // once.
            lvTimePosition.setNotLoop();
            lvTimePosition.setItemsVisibleCount(5);
            lvTimePosition.setSelected(mStrUp);

            // WatchDialSelectListener is created with 0 for this picker, 1 for the upper picker
            // and 2 for the battery read in Save.
            lvTimePosition.setOnSelectListener(new WatchDialSelectListener(this, 0));

            // 初始化时间上方元素滚动组件
            lvTimeUp.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
            lvTimeUp.setOuterTextColor(getResources().getColor(R.color.text_second));
            // Each picker gets its own list from getTimeLabels: eight entries, from mStrClose to
            // mStrDistance.
            ArrayList<String> dataTypes = getTimeLabels();

            lvTimeUp.setData(dataTypes);
            lvTimeUp.setNotLoop();
            lvTimeUp.setSelected(mStrBleBattery);

            lvTimeUp.setOnSelectListener(new WatchDialSelectListener(this, 1));

            // 初始化时间下方元素滚动组件
            lvTimeDown.setCenterTextColor(getResources().getColor(R.color.profile_photo_text_color));
            lvTimeDown.setOuterTextColor(getResources().getColor(R.color.profile_photo_text_color_30));
            lvTimeDown.setData(getTimeLabels());
            lvTimeDown.setNotLoop();
            lvTimeDown.setSelected(mStrBleBattery);

            // The lower picker uses its own listener class rather than WatchDialSelectListener.
            lvTimeDown.setOnSelectListener(new TimeDownSelectListener(this));

        }
        if (watchUIType != null) {
            // When BleChipPlatform.isBluetrum() holds, the color title and palette are hidden and
            // no adapter is built. gWatchTextColor is hidden for the same case near the end of
            // initData.
            if (BleChipPlatform.isBluetrum()) { //不显示颜色板
                tvDialTextColor.setVisibility(View.GONE);
                vTextColor.setVisibility(View.GONE);
            } else { //正常初始化
                List<AppWatchColor> appWatchColorList = WatchFaceElementUtils.getWatchUIColorList(watchUIType.isCircle);
                Logger.t("-表盘功能-").i("initGridView appWatchColorList:" + appWatchColorList.size() + " uiColor = " + uiColor);
                int position = 0;
                watchColorList.addAll(appWatchColorList);
                // Marks every entry whose app color equals uiColor and keeps the index of the last
                // match. With no match nothing is selected and position stays 0.
                for (int i = 0; i < watchColorList.size(); i++) {
                    AppWatchColor appWatchColor = watchColorList.get(i);
                    Logger.t("-表盘功能-").i("initGridView appColor:" + appWatchColor.getAppColor() + " watchColor = " + appWatchColor.getWatchColor());
                    if (appWatchColor.getAppColor() == uiColor) {
                        appWatchColor.setSelect(true);
                        position = i;
                    }
                }
                int colorlength = watchColorList.size();
                Logger.t("-表盘功能-").i("initGridView:" + colorlength);
                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                float density = dm.density;
                // Worked example: ten colors at density 3.0 give itemWidth 64 × 3 = 192 px and a
                // grid 10 × 192 = 1920 px wide. With ten columns, every color lands in one row.
                int gridviewWidth = (int) (colorlength * 64 * density);
                int itemWidth = (int) (64 * density);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, ViewGroup.LayoutParams.MATCH_PARENT);
                mGridView.setLayoutParams(params);
                mGridView.setColumnWidth(itemWidth); // 设置列表项宽
                // NO_STRETCH keeps each column at exactly itemWidth, so the computed total width
                // matches the content.
                mGridView.setStretchMode(GridView.NO_STRETCH);
                mGridView.setNumColumns(colorlength); // 设置列数量=列表集合数
                colorAdapter = new UiColorAdapter(this, watchColorList);
                mGridView.setAdapter(colorAdapter);
                // A tap on a color reaches onItemClick, which updates uiColor and redraws the
                // preview.
                mGridView.setOnItemClickListener(this);
                colorAdapter.notifyDataSetChanged();
                final int move = position > 6 ? (position - 6) : 0;
                final int x = itemWidth * move;
                Logger.t("-表盘功能-").i("move:" + move);
                Logger.t("-表盘功能-").i("x:" + x);
            }
        }
        // Snapshots the stored values into the last* fields so hasChangedElements can later
        // compare them with the live ones. This runs whenever uiDataCustom exists, even when
        // uiDataServer is null.
        if (uiDataCustom != null) {
            int timeDownType = uiDataCustom.getDownTimeType();
            int timeUpType = uiDataCustom.getUpTimeType();
            int timePosition = uiDataCustom.getTimePosition();
            // 是否是默认UI
            this.isDefaultUI = uiDataCustom.getUiType() == 1;

            this.lastTimePosition = UIGravity.getUIGravityByValue(timePosition);
            this.lastTimeUpType = UIType.getUITypeByValue(timeUpType);
            this.lastTimeDownType = UIType.getUITypeByValue(timeDownType);

            // watchUIType can still be null here only when the picker block above was skipped. In
            // that case the stored type from AppSPUtil supplies isCircle for the color mapping.
            if (this.watchUIType == null) {
                this.watchUIType = AppSPUtil.getWatchUIType();
            }
            this.lastUiColor = WatchFaceElementUtils.getAppColor(uiDataCustom.getColor888(), this.watchUIType.isCircle);
        }

        Logger.t("-表盘功能-").e("-initView-: EWatchUIType = " + watchUIType);
        Logger.t("-表盘功能-").e("-initView-: UIDataCustom = " + uiDataCustom);
        Logger.t("-表盘功能-").e("-initView-: UIDataServer = " + uiDataServer);

        // Builds progressPopup without showing it, because later code calls its methods directly.
        showProgress(false);

        gWatchTextColor.setVisibility(BleChipPlatform.isBluetrum() ? View.GONE : View.VISIBLE);
        // The video row and the AI row each appear only when AppSPUtil reports the matching
        // feature.
        civVideoImage.setVisibility(AppSPUtil.isHaveVideoDial() ? View.VISIBLE : View.GONE);
        //是否有AI表盘,有才显示
        civAIImage.setVisibility(AppSPUtil.isHavePrilaBexFunction() ? View.VISIBLE : View.GONE);

        ThemeUtils.changeCustomDialBtnStyle(btnRestore, btnSave);
    }

    /**
     * Returns a new filter with four actions. battery_update_level is accepted, but statusReceiver
     * has no case for it, so that action falls into the default branch.
     */
    public static IntentFilter createBroadcastFilter() {
        IntentFilter filters = new IntentFilter();
        // 断开连接
        filters.addAction("bbc_disconnected_device_success");
        // 已连接
        filters.addAction("bbc_connecting_device_success");
        // 蓝牙电量更新
        filters.addAction("battery_update_level");
        // ai表盘设置数据成功
        filters.addAction("ACTION_AI_DIAL_SET_SUCCESS");
        return filters;
    }

    /**
     * 开始传输
     */
    public final void startDialTransfer() {
        // ZalteViaApplication.isUpdatingUI is a process-wide flag that blocks a second picture
        // transfer. It is cleared on complete, on error, and by the connect and disconnect
        // broadcasts.
        if (ZalteViaApplication.isUpdatingUI) {
            // A repeated call only shows a debug toast and leaves the transfer that is already
            // running alone.
            ToastUtils.showDebug("已经开始传输了。");
            return;
        }

        ZalteViaApplication.isUpdatingUI = true;
        // Clears the previous listener first, then installs one that holds this activity.
        // onDestroy clears it again.
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(null);
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(new JLWatchFaceManager.JLTransferPicDialListener() {
            // On success the flag drops, the dial is marked custom, and sendDialToWatch(false)
            // sends the element config. isPicChanged is cleared, so a later Save with no new
            // picture takes a config-only branch.
            @Override
            public void onTransferComplete() {
                ZalteViaApplication.isUpdatingUI = false;
                isDefaultUI = false;
                // 上传UI完毕,发送命令接口，同步给手环,false非默认UI
                sendDialToWatch(false);
                isPicChanged = false;
                // The background path is stored only when applyJieLiCroppedPic has set
                // newJLPicPath. Restore later deletes the file saved under this key.
                if (newJLPicPath != null) {
                    // 表盘背景图文件地址
                    SpUtil.saveString(selfActivity, "PIC_DIAL_PATH", newJLPicPath);
                    Logger.t("-表盘功能-").e("-传输完成- 保存本地照片地址 newJLPicPath = " + newJLPicPath);
                }
            }

            @Override
            public void onTransferProgress(int progress) {
                // Passes the manager's progress value straight to the popup.
                progressPopup.updateProgress(progress);
            }

            // On failure the flag drops and the popup closes, but isPicChanged stays true. The
            // next Save therefore goes down the picture branch again.
            @Override
            public void onTransferError(int errorCode, String message) {
                ZalteViaApplication.isUpdatingUI = false;
                progressPopup.dismiss();
                ToastUtils.showDebug(message);
            }

            // The low-power callback and the three partial-transfer callbacks take no action.
            @Override
            public void onLowPower() { // 手环低电量

            }

            @Override
            public void onBigBGPFileTransferComplete() {

            }

            @Override
            public void onScaleBGPFileTransferComplete() { // 缩放图片传输完成

            }

            @Override
            public void onAIPreviewTransferComplete() { // AI表盘预览图片传输完成

            }

            // The popup is shown only once the manager reports the start, not when Save is
            // pressed.
            @Override
            public void onTransferStart() {
                progressPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }
        });
        JLWatchFaceManager.getInstance().transferPicDial();
    }


    /**
     * Reacts to the local broadcasts listed in createBroadcastFilter. Both connection actions
     * clear ZalteViaApplication.isUpdatingUI, so a new transfer can start after the link changes.
     */
    public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            switch (action) {
                // 远端设备断开连接（蓝牙）
                case "bbc_disconnected_device_success":
                    // On disconnect, an open popup is first switched to its disconnected state;
                    // then the flag drops and the screen closes.
                    if (progressPopup.isShowing()) {
                        progressPopup.updateConectState(false);
                    }
                    ZalteViaApplication.isUpdatingUI = false;
                    finish();
                    break;
                // 蓝牙重新连接成功
                case "bbc_connecting_device_success":
                    // On reconnect the popup is closed and its progress reset to 0, and the flag
                    // is cleared.
                    progressPopup.dismiss();
                    progressPopup.updateProgress(0);
                    ZalteViaApplication.isUpdatingUI = false;
                    showMsg(R.string.ai_ui_loading_reconnect_success);
                    break;
                case "ACTION_AI_DIAL_SET_SUCCESS": // ui自定义开始刷新
                    isDefaultUI = false;
                    Logger.t("-表盘功能-").i("ACTION_AI_DIAL_SET_SUCCESS -> AI表盘传输完成 开始更新");
                    // A finished AI dial counts as custom, so isCustomDial goes false before the
                    // fragment reloads its image.
                    watchFaceFragment.isCustomDial = false;
                    watchFaceFragment.loadLocalGalreBex();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The crop listeners use this when BleChipPlatform.isJieLi() is false. It marks the picture as
     * changed and custom, shapes the bitmap to the dial, sets the video mode to IDLE and redraws
     * the preview. Nothing is sent here; Save later hands dialBitmap to transferPicture.
     */
    public static void applyCroppedPic(WatchDialSettingActivity activity, String cropFileName, String outputPath, Bitmap croppedBitmap, Uri cropFileUri) {
        activity.isPicChanged = true;
        activity.isDefaultUI = false;
        activity.isCropped = false;

        activity.watchFaceFragment.isCustomDial = false;
        EWatchUIType watchUIType = activity.watchUIType;
        // Circular dials get a circle-cut bitmap; other dials get corners rounded by
        // watchUIType.roundedCorner.
        if (watchUIType.isCircle) {
            activity.dialBitmap = ImageUtil.getCircularBitmap(croppedBitmap);
        } else {
            activity.dialBitmap = ImageUtil.getRoundedCornerBitmap(croppedBitmap, watchUIType.roundedCorner);
        }

        Logger.t("-表盘功能-").e("-selectAndCropPicture-: 裁剪图片的路径 》》 " + cropFileUri.getPath());
        String ble_last_connect_address = SpUtil.getString(activity.selfActivity, "ble_last_connect_address", "");
        // Colons in the stored address become underscores, so 11:22:33 turns into 11_22_33. That
        // gives the name 11_22_33_zk_pic_dail.png in place of cropFileName within outputPath.
        String address = ble_last_connect_address.replace(":", "_");
        activity.newSavePicPath = outputPath.replace(cropFileName, address + "_zk_pic_dail.png");

        // newSavePicPath ends up holding the crop file's own path.
        activity.newSavePicPath = cropFileUri.getPath();
        Logger.t("-表盘功能-").e("-selectAndCropPicture- 照片裁剪： newSavePicPath = " + activity.newSavePicPath);

        // 把录屏模式置空闲
        VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.IDLE);
        // The preview is redrawn only when toWatchFaceBitmap returns a bitmap; otherwise the old
        // image stays.
        WatchFaceFragment watchFaceFragment = activity.watchFaceFragment;
        Bitmap watchFaceBitmap = WatchFaceFragment.toWatchFaceBitmap(activity.dialBitmap, watchFaceFragment.watchUIType);
        if (watchFaceBitmap != null) {
            watchFaceFragment.watchFaceImage.setImageBitmap(watchFaceBitmap);
        }

        // Clears WatchFaceTransferManager's data, the same call onDestroy makes.
        WatchFaceTransferManager.getInstance().resetData();
    }

    /**
     * The isJieLi() variant. dialBitmap keeps the unshaped crop, while the copy handed to
     * DialImageTask is cut into a circle for round dials and left as is for others. All paths are
     * derived from outputPath, and the image work runs on HBThreadPools, off the main thread.
     */
    public static void applyJieLiCroppedPic(WatchDialSettingActivity activity, String cropFileName, String outputPath, Bitmap croppedBitmap, Uri cropFileUri) {
        activity.isPicChanged = true;
        activity.isDefaultUI = false;
        activity.isCropped = false;
        activity.watchFaceFragment.isCustomDial = false;
        activity.dialBitmap = croppedBitmap;

        Logger.t("-表盘功能-").e("-selectAndCropPicture-: 裁剪图片的路径 》》 " + cropFileUri.getPath());
        String ble_last_connect_address = SpUtil.getString(activity.selfActivity, "ble_last_connect_address", "");
        String address = ble_last_connect_address.replace(":", "_");
        activity.newSavePicPath = outputPath.replace(cropFileName, address + "_zk_pic_dail.png");

        activity.newSavePicPath = cropFileUri.getPath();
        // Worked example: outputPath /a/sel/c1.png with cropFileName c1.png and address 11_22
        // gives scalePath /a/sel/bgp_w001 and newJLPicPath /a/sel/11_22_jl_pic_dail.png.
        // String.replace swaps every occurrence, and a name absent from outputPath leaves the path
        // unchanged.
        String scalePath = outputPath.replace(cropFileName, "bgp_w001");

        PngToBmpUtil pngToBmpUtil = new PngToBmpUtil();

        Bitmap transferBitmap = croppedBitmap;
        if (activity.watchUIType.isCircle) {

            transferBitmap = ImageUtil.getCircularBitmap(croppedBitmap);// 圆角裁剪掉
        }
        activity.newJLPicPath = outputPath.replace(cropFileName, address + "_jl_pic_dail.png");
        // Runs on the pool, so this method returns before the image work finishes.
        HBThreadPools.sExecute(new DialImageTask(activity, pngToBmpUtil, transferBitmap, outputPath, cropFileName, scalePath));
    }

    /**
     * 获取底部文字标签
     */
    public final ArrayList<String> getTimeLabels() {
        // Returns a new list on each call, in a fixed order: off, date style 1, date style 2,
        // steps, sleep, heart, kcal, distance. Each picker therefore owns its list.
        ArrayList<String> list = new ArrayList<>();
        list.add(mStrClose);
        list.add(dateStyle1Label);
        list.add(dateStyle2Label);
        list.add(mStrStep);
        list.add(mStrSleep);
        list.add(mStrHeart);
        list.add(mStrKcal);
        list.add(mStrDistance);
        return list;
    }

    /**
     * 根据文字标签 获取对应UIType
     */
    public final UIType getUITypeByLabel(String label) {
        // Matches by exact text, so label must be non-null. Any unknown text, like mStrClose
        // itself, yields UIType.NONE.
        if (label.equals(mStrBleBattery)) {
            return UIType.BLUETOOTH_BATTERY;
        } else if (label.equals(dateStyle1Label)) {
            return UIType.DATE_STYLE_1;
        } else if (label.equals(dateStyle2Label)) {
            return UIType.DATE_STYLE_2;
        } else if (label.equals(mStrStep)) {
            return UIType.STEP;
        } else if (label.equals(mStrSleep)) {
            return UIType.SLEEP;
        } else if (label.equals(mStrKcal)) {
            return UIType.KCAL;
        } else if (label.equals(mStrHeart)) {
            return UIType.HEART;
        } else if (label.equals(mStrDistance)) {
            return UIType.DISTANCE;
        } else if (label.equals(mStrClose)) {
            return UIType.NONE;
        }
        return UIType.NONE;
    }

    /**
     * 根据UIType 获取对应文字标签
     */
    public final String getLabelByUIType(UIType uiType) {
        // A switch on a null enum throws NullPointerException, so uiType must be set. initData
        // passes timeUpType and timeDownType only after mapping them from storage.
        switch (uiType) {
            case BLUETOOTH_BATTERY:
                return mStrBleBattery;
            case NONE:
                return mStrClose;
            case DATE_STYLE_1:
                return dateStyle1Label;
            case DATE_STYLE_2:
                return dateStyle2Label;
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
        }
        return mStrClose;
    }

    /**
     * 根据UI 获取显示文字
     */
    public final String getGravityText(UIGravity uiGravity) {
        // uiGravity must be non-null for the same reason. A constant with no case returns an empty
        // string, which the row then shows as blank text.
        switch (uiGravity) {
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
        }
        return "";
    }


    /**
     * Recomputes the four isChanged flags on every call by comparing the last* snapshots with the
     * live values: enums by identity, colors as ints. Example: last and current position both
     * CENTER_CENTER, with the same color and elements, gives all four flags false and a false
     * result. Changing only the lower element to STEP makes the result true.
     */
    public final boolean hasChangedElements() {

        isChangedTextColor = lastUiColor != uiColor; // 文字颜色 是否改变
        isChangedTimePosition = lastTimePosition != timePosition; // 时间位置 是否被修改
        isChangedTimeUpElement = lastTimeUpType != timeUpType; // 时间上方元素 是否被修改
        isChangedTimeDownElement = lastTimeDownType != timeDownType; // 时间下方元素则是否被修改
        Logger.t("-表盘功能-").e("-hasChangedPicElement-: isChangedTextColor = " + isChangedTextColor + " , lastColor = " + lastUiColor + " , uiColor = " + uiColor);
        Logger.t("-表盘功能-").e("-hasChangedPicElement-: isChangedTimePosition = " + isChangedTimePosition + " , lastTimePosition = " + lastTimePosition + " , timePosition = " + timePosition);
        Logger.t("-表盘功能-").e("-hasChangedPicElement-: isChangedTimeUpElement = " + isChangedTimeUpElement + " , lastTimeUpType = " + lastTimeUpType + " , timeUpType = " + timeUpType);
        Logger.t("-表盘功能-").e("-hasChangedPicElement-: isChangedTimeDownElement = " + isChangedTimeDownElement + " , lastTimeDownType = " + lastTimeDownType + " , timeDownType = " + timeDownType);
        return isChangedTextColor || isChangedTimePosition || isChangedTimeDownElement || isChangedTimeUpElement;
    }

    /**
     * 创建传输进度弹窗，show 为 true 时显示
     */
    public final void showProgress(boolean show) {
        // Creates the popup on first use with DialOptionClickListener index 0 and shows it only
        // when asked. Any exception from building or showing it is swallowed.
        try {
            if (progressPopup == null) {
                progressPopup = new UiProgressPopupWindow(this, new DialOptionClickListener(this, 0));
            }
            if (show) {

                progressPopup.showAtLocation(rootView, Gravity.CENTER, 0, 0);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * 打印 用户设置UI最后一次数据
     */
    public final void logUIInfo() {
        Logger.t("-表盘功能-").e("-printUIInfo-: " + "时间位置：" + timePosition + " , 时间上方：" + timeUpType + " , 时间下方：" + timeDownType + " , 表盘类型：" + watchUIType);
    }

    /**
     * The parameter overrides both the field and the fragment's isCustomDial. hasChangedElements
     * only picks the debug text here, but it also refreshes the isChanged flags. The color is sent
     * as the watch color derived from uiColor for this dial shape, and the success message shows
     * right after setConfig returns.
     */
    public final void sendDialToWatch(boolean isDefaultUI) {
        this.isDefaultUI = isDefaultUI;
        watchFaceFragment.isCustomDial = isDefaultUI;

        if (hasChangedElements()) {
            showDebugMsg("表盘元素被改变");
        } else {
            showDebugMsg("表盘元素没变");
        }

        // 发送选中数据
        if (watchUIType == null) {
            // Falls back to the stored type, because isCircle is needed for the color conversion.
            watchUIType = AppSPUtil.getWatchUIType();
        }
        WatchFaceTransferManager.getInstance().setConfig(isDefaultUI, timePosition, timeUpType, timeDownType, WatchFaceElementUtils.getWatchColor(uiColor, watchUIType.isCircle));
        showMsg(mStrSettingSuccess);
    }

    /**
     * 显示 剩余电量低 警告框
     */
    public final void showLowBatteryTip() {
        // Built once with the two low-battery lines and a single centre button, then shown again
        // on later calls.
        if (lowBatteryDialog == null) {
            lowBatteryDialog = new WarningTipsDialog(this);
            lowBatteryDialog.setTips(isLowBattery1, isLowBattery2);
            lowBatteryDialog.setCenterButtonStyle(ZalteViaApplication.instance.getString(R.string.ai_know));
        }
        lowBatteryDialog.show();
    }

    /** The JieLi file system came up during Save: the picture goes now. */
    public final void onFileSystemReady() {
        // A repeated call is dropped by the isUpdatingUI check in startDialTransfer.
        startDialTransfer();
    }

    public final void setTransferring(boolean transferring) {
        // Only forwards the flag to WatchFaceTransferManager; no field of this activity changes.
        WatchFaceTransferManager.getInstance().setStartCustomWatchFaceUpdating(transferring);
    }

    /**
     * Routes a camera crop to applyJieLiCroppedPic or applyCroppedPic, chosen by
     * BleChipPlatform.isJieLi(). The other camera callbacks do nothing.
     */
    public static final class CameraCropListener implements ImageVideoSelectorManager.OnCameraPhotoListener {

        public final WatchDialSettingActivity activity;

        public CameraCropListener(WatchDialSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCropSuccess(String cropFileName, String outputPath, Bitmap croppedBitmap, Uri cropFileUri) {
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 拍照| cropFileName = " + cropFileName);
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 拍照| outputPath = " + outputPath);
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 拍照| cropFileUri = " + cropFileUri);
            if (BleChipPlatform.isJieLi()) {
                WatchDialSettingActivity.applyJieLiCroppedPic(activity, cropFileName, outputPath, croppedBitmap, cropFileUri);
            } else {
                WatchDialSettingActivity.applyCroppedPic(activity, cropFileName, outputPath, croppedBitmap, cropFileUri);
            }
        }

        @Override
        public void onCropFailed(String errorMessage) {
        }

        @Override
        public void onPhotoCaptured(Uri cameraImageUri, String cameraOutputFile) {

        }

        @Override
        public void onCameraPermissionDenied() {

        }

        @Override
        public void onCameraError(String errorMessage) {

        }
    }

    /**
     * The gallery counterpart of CameraCropListener. Its log line reads watchUIType, so that field
     * must be set before a crop succeeds.
     */
    public static final class SingleImageCropListener implements ImageVideoSelectorManager.OnSingleImageSelectionListener {

        public final WatchDialSettingActivity activity;

        public SingleImageCropListener(WatchDialSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSingleImageSelected(MediaInfo imageInfo) {

        }

        @Override
        public void onCropSuccess(String cropFileName, String outputPath, Bitmap croppedBitmap, Uri cropFileUri) {
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 相册| width = " + activity.watchUIType.width + ", height = " + activity.watchUIType.height + ", isCircle = " + activity.watchUIType.isCircle);
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 相册| cropFileName = " + cropFileName);
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 相册| outputPath = " + outputPath);
            Logger.t("-表盘功能-").e("-图片裁剪成功-: 相册| cropFileUri = " + cropFileUri);

            if (BleChipPlatform.isJieLi()) {
                WatchDialSettingActivity.applyJieLiCroppedPic(activity, cropFileName, outputPath, croppedBitmap, cropFileUri);
            } else {
                WatchDialSettingActivity.applyCroppedPic(activity, cropFileName, outputPath, croppedBitmap, cropFileUri);
            }
        }

        @Override
        public void onCropFailed(String errorMessage) {
        }

        @Override
        public void onError(String errorMessage) {
        }
    }

    /**
     * Checks the video length, then starts frame extraction behind a progress dialog;
     * VideoFramesCallback receives the result.
     */
    public static final class VideoSelectionListener implements ImageVideoSelectorManager.OnVideoSelectionListener {

        public final WatchDialSettingActivity activity;

        public VideoSelectionListener(WatchDialSettingActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSingleVideoSelected(LocalVideoBean videoInfo) {
            // 首先保存 视频时长
            if (videoInfo.duration > (long) 60 * 1000) { // 超过 60s
                // The limit is 60 × 1000 = 60000 ms and the test is strict, so a clip of exactly
                // 60 s passes while 60001 ms is rejected. A rejected pick is cleared both in the
                // activity and in VideoFramesManager.
                activity.videoTooBigDialog.show(); // 弹出 视频过大 提示框
                // ActivityTask 20 is posted to run 1200 ms after the warning appears.
                activity.postDelay(new ActivityTask(20, this), 1200L);
                activity.selectedVideo = null;
                VideoFramesManager.getInstance().setCurrentLocalVideoBean(null);
                return;
            } else {
                activity.selectedVideo = videoInfo;
                VideoFramesManager.getInstance().setCurrentLocalVideoBean(videoInfo);
            }
            final LocalVideoBean selectedVideo = this.activity.selectedVideo;
            // The non-cancelable dialog starts at 0 before extraction begins.
            activity.videoProcessDialog.show(); // 显示视频处理Dialog
            activity.videoProcessDialog.setProgress(0);
            VideoFramesManager.getInstance().extractFrames(selectedVideo, new VideoFramesCallback(activity));

        }

        @Override
        public void onError(String errorMessage) {
            // Any selection error shows the generic loading-failed message.
            activity.showMsg(R.string.ai_dial_market_loading_failed);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // The selector manager sees every result first, before super and before the request-code
        // checks below.
        ImageVideoSelectorManager.handlerActivityResult(requestCode, resultCode, intent);

        super.onActivityResult(requestCode, resultCode, intent);

        // Request 110 is the one civAIImage starts for PrilaBexPicActivity. Only RESULT_OK with a
        // non-null intent is handled, and the path is read from the CROPPED_DIAL_PATH extra.
        if (requestCode == 110) {
            if (intent != null && resultCode == Activity.RESULT_OK) {
                // 获取裁剪图片的路径
                this.croppedDialPath = intent.getStringExtra("CROPPED_DIAL_PATH");
                File croppedDialFile = new File(croppedDialPath);

                Logger.t("-表盘功能-").e("-onActivityResult-: croppedDialPath = " + croppedDialPath);

                if (croppedDialFile.exists()) { // 图片存在
                    // Video playback on the preview stops first. The rest waits 100 ms on
                    // mainHandler before the file is decoded.
                    VideoFramesManager.getInstance().stopPlayVideoFrame();

                    mainHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.IDLE);
                            // A file that fails to decode leaves dialBitmap null and skips the
                            // preview and flag updates.
                            dialBitmap = BitmapFactory.decodeFile(croppedDialPath);
                            if (dialBitmap != null) {
                                EWatchUIType watchUIType = AppSPUtil.getWatchUIType();
                                // Here the stored dial type decides the shape: only circular dials
                                // are cut, and rectangular ones keep their corners.
                                if (watchUIType != null) {
                                    if (watchUIType.isCircle) {
                                        dialBitmap = ImageUtil.getCircularBitmap(dialBitmap);
                                    }
                                }
                                ImageUtil.printBitmapInfo(dialBitmap);
                                Bitmap watchFaceBitmap = WatchFaceFragment.toWatchFaceBitmap(dialBitmap, watchFaceFragment.watchUIType);
                                if (watchFaceBitmap != null) {
                                    watchFaceFragment.watchFaceImage.setImageBitmap(watchFaceBitmap);
                                }
                                isCropped = true;
                                isDefaultUI = false; // 用户自定义UI
                                isPicChanged = true;
                            }
                            // When BleChipPlatform.isJieLi() holds, applyJieLiCroppedPic also runs
                            // with the decoded bitmap and the file's own path. That call resets
                            // isCropped to false and starts DialImageTask.
                            if (BleChipPlatform.isJieLi()) {
                                String fileName = FileUtil.getFileName(croppedDialPath);
                                Uri cropFileUri = Uri.fromFile(new File(croppedDialPath));
                                WatchDialSettingActivity.applyJieLiCroppedPic(WatchDialSettingActivity.this, fileName, croppedDialPath, dialBitmap, cropFileUri);
                            }

                        }
                    }, 100);
                } else {
                    showMsg("裁剪异常");
                }
            }
        } else if (requestCode == 4399) {
            // For request 4399 with result 1115, the dial switches to LOCAL_VIDEO mode and the
            // extracted frames start playing on the preview.
            if (resultCode == 1115) {
                isDefaultUI = false; // 用户自定义UI
                isPicChanged = true; // 图片已修改
                watchFaceFragment.isCustomDial = false;
                VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.LOCAL_VIDEO);
                VideoFramesManager.getInstance().startPlayVideoFrame(watchFaceFragment.watchFaceImage);
            }
        } else if (requestCode == 9527) {
            // For request 9527 with result 1115, the server GIF dial is drawn on the preview and
            // the mode switches to SERVER_VIDEO.
            if (resultCode == 1115) {
                isDefaultUI = false; // 用户自定义UI
                isPicChanged = true; // 图片已修改
                watchFaceFragment.isCustomDial = false;
                VideoFramesManager.getInstance().setServerGifDial(watchFaceFragment.watchFaceImage);
                VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.SERVER_VIDEO);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes initData's receiver registration and clears the transfer manager's data before
        // the selector is released.
        LocalBroadcastManager.getInstance(selfActivity).unregisterReceiver(statusReceiver);
        WatchFaceTransferManager.getInstance().resetData();
        // 清理资源
        ImageVideoSelectorManager.release();
        // The JieLi listener is cleared because the one set in startDialTransfer holds this
        // activity.
        JLWatchFaceManager.getInstance().setJLTransferPicDialListener(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //先设置所有选中状态，然后更新
        for (int i = 0; i < watchColorList.size(); i++) {
            // Single choice: tapping position 3 of ten colors sets entry 3 selected and the other
            // nine unselected.
            watchColorList.get(i).setSelect(position == i);
        }
        // The new color reaches only the preview here. It is sent on the next Save through
        // sendDialToWatch.
        uiColor = watchColorList.get(position).getAppColor();
        watchFaceFragment.updateGravityLayout(timePosition, timeUpType, timeDownType, uiColor);
        colorAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super runs first, then the selector manager receives the same arrays.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 让裁剪工具类处理权限回调
        ImageVideoSelectorManager.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a transfer popup, a watch-face transmission or video processing is active, back is
        // consumed. A completed popup is just dismissed; otherwise a busy message shows. In all
        // other cases the screen finishes and false is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 菊花加载情况
            if (progressPopup.isShowing() || WatchFaceTransferManager.getInstance().isWatchFaceTransmitting() || videoProcessDialog.isShowing()) {
                Logger.t("-表盘功能-").i("onKeyDown KeyEvent.KEYCODE_BACK isShowing");
                if (progressPopup.isTransferComplete()) {
                    progressPopup.dismiss();
                } else {
                    showMsg(R.string.ai_ui_isloading);
                }
                return true;
            } else {
                Logger.t("-表盘功能-").i("onKeyDown KeyEvent.KEYCODE_BACK");
            }
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * One handler serves every clickable row and both buttons, keyed by view id.
     */
    @OnClick({R.id.btnSave, R.id.btnRestore, R.id.civSelectImage, R.id.civAIImage, R.id.civVideoImage, R.id.civTimePosition, R.id.civTimeUp, R.id.civTimeDown})
    public void onViewClick(View view) {

        switch (view.getId()) {
            case R.id.civSelectImage: {
                // Each of the three media rows ignores a fast second tap before opening anything.
                if (DoubleClickCheckUtil.isFastDoubleClick()) {
                    return;
                }
                picPopup = new SelectPicPopupWindow(this, new DialOptionClickListener(this, 1));
                // 显示窗口
                picPopup.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            }

            case R.id.civAIImage: {
                if (DoubleClickCheckUtil.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(this, PrilaBexPicActivity.class);
                // The result for request 110 comes back through onActivityResult with the cropped
                // AI picture path.
                startActivityForResult(intent, 110);
                break;
            }
            case R.id.civVideoImage: {
                if (DoubleClickCheckUtil.isFastDoubleClick()) {
                    return;
                }
                picPopup = new SelectPicPopupWindow(this, new DialOptionClickListener(this, 2));
                // The video popup reuses SelectPicPopupWindow with the local-video and cloud-video
                // texts. It is anchored on rootView rather than on the tapped row.
                picPopup.setBtnText(getString(R.string.ai_video_face_local_video),
                        getString(R.string.ai_video_face_cloud_video));
                picPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            }

            case R.id.btnRestore: // 恢复默认UI
                if (DoubleClickCheckUtil.isFastDoubleClick()) {
                    return;
                }
                // Restore is refused while ten-minute data is being read or while
                // isDetectDisEnable holds. The message shown then depends on whether the link is
                // down.
                if (MainActivity.isReadTenMinuteData
                        || ZalteViaApplication.isDetectDisEnable()) {
                    if (ZalteViaApplication.isDisconnected()) {
                        ToastUtils.show(R.string.command_ble_disconnect_toast);
                    } else {
                        showMsg(R.string.command_ble_device_isreading);
                    }
                    return;
                }
                if (watchUIType == null) {
                    watchUIType = AppSPUtil.getWatchUIType();
                }
                if (watchUIType != null) {
                    isDefaultUI = true; // 默认UI

                    // The stored background file is deleted and the key is emptied before the
                    // stored dial data is switched to default.
                    String path = SpUtil.getString(this, "PIC_DIAL_PATH", "");
                    if (!TextUtils.isEmpty(path)) { //当前背景不是默认不为空
                        File file = new File(path);
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    /* 表盘背景图文件地址 */
                    SpUtil.saveString(this, "PIC_DIAL_PATH", "");

                    AppSPUtil.saveUiDataCustom(true);
                    // The fragment shows the default dial, the video mode goes to IDLE with
                    // PICTURE as the last dial type, and setConfig is sent with isDefaultUI true.
                    watchFaceFragment.isCustomDial = true;
                    watchFaceFragment.showDefaultDial();
                    // 把录屏模式置空闲
                    VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.IDLE);
                    VideoFramesManager.setLastDialType(VideoFramesManager.LastDialType.PICTURE);
                    WatchFaceTransferManager.getInstance().setConfig(isDefaultUI, timePosition, timeUpType, timeDownType, WatchFaceElementUtils.getWatchColor(uiColor, watchUIType.isCircle));
                    if (BleChipPlatform.isJieLi()) {
                        // When BleChipPlatform.isJieLi() holds, setPicDial follows 300 ms later on
                        // the main thread.
                        mainHandler.postDelayed(() -> JLWatchFaceManager.getInstance().setPicDial(), 300);
                    }
                    showMsg(mStrSettingSuccess);
                }
                break;
            // Save checks its gates in order: data being read, AI function in use, fast double
            // tap, no connection, then the reading check once more. The busy checks run before the
            // double-tap check, so their messages show even on a quick repeat tap.
            case R.id.btnSave:
                if (MainActivity.isReadTenMinuteData
                        || ZalteViaApplication.isDetectDisEnable()) {

                    if (ZalteViaApplication.isDisconnected()) { // true == 连接失败
                        ToastUtils.show(R.string.command_ble_disconnect_toast);
                    } else {
                        showMsg(R.string.command_ble_device_isreading);
                    }

                    return;
                }
                if (WatchRecordingManager.isInDeviceAIFunctionUse) {
                    if (busyDialog == null) { // AI功能使用中提示框
                        busyDialog = new WarningTipsDialog(this);
                        busyDialog.setTips(getString(R.string.command_remaind), getString(R.string.ai_ai_device_using));
                        busyDialog.setCenterButtonStyle(getString(R.string.ai_know));
                    }
                    busyDialog.show();
                    return;
                }
                if (DoubleClickCheckUtil.isFastDoubleClick()) {
                    return;
                }
                if (!ZalteViaApplication.isConnected()) { // 连接错误
                    showMsg(isNotConnected);
                    return;
                }

                if (MainActivity.isReadTenMinuteData
                        || ZalteViaApplication.isDetectDisEnable()) {
                    showMsg(R.string.command_ble_device_isreading);
                    return;
                }

                // A default dial is never uploaded; only the config goes out, with isDefaultUI
                // true.
                if (this.isDefaultUI) { // 上次选择默认 UI

                    this.sendDialToWatch(true);
                    return;
                }
                // 视频传输
                if (!isPicChanged && AppSPUtil.isHaveVideoDial()
                        && VideoFramesManager.getLastDialType() != VideoFramesManager.LastDialType.PICTURE) {
                    // Reached when no new picture was chosen, video dials are supported and the
                    // last sent dial was not a picture. The config goes out and two success
                    // messages show, one from sendDialToWatch and one here.
                    showDebugMsg("没有更改头像，且最后传输的是视频表盘");
                    this.isDefaultUI = false;
                    Logger.t("-表盘功能-").i("没有更改头像，且最后传输的是视频表盘 isDefaultUI = " + isDefaultUI);
                    sendDialToWatch(false);
                    showMsg(mStrSaveSuccess);
                    return;
                }
                // A chosen video is sent as one frame-data array. isVideoTransferring blocks a
                // second start, so a tap during a video transfer does nothing.
                if (VideoFramesManager.isVideoTransferModel()) {
                    Logger.t("-表盘功能-").i("开始传输视频表盘, 是否是默认UI " + isDefaultUI);
                    if (VideoFramesManager.isVideoTransferModel() && !isVideoTransferring) {
                        if (progressDialog == null) {
                            progressDialog = new CustomProgressDialog(this);
                        }
                        // The preparing dialog cannot be cancelled by back or by an outside touch.
                        progressDialog.show(ZalteViaApplication.instance.getResources().getString(R.string.ai_video_preparing_transfer));
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        byte[] videoData = VideoFramesManager.getInstance().getFinalSendVideoFrameData();
                        isVideoTransferring = true;
                        WatchFaceTransferManager.getInstance().transferData(videoData, WatchFaceTransferManager.TransferType.VIDEO_DIAL, new VideoDialTransferCallback(this));
                    }
                } else if (!isPicChanged) { // 之前没有更改图片

                    // With an unchanged picture only the config is sent; hasChangedElements just
                    // picks the debug toast.
                    if (!hasChangedElements()) {
                        // 都没有发生变化
                        ToastUtils.showDebug("你的表盘元素没有改变");
                        this.sendDialToWatch(false); // 设置表盘 非默认UI
                    } else {
                        this.sendDialToWatch(false); // 设置表盘 非默认UI
                    }

                } else { // 用户修改过头像

                    // A changed picture needs a bitmap; without one, a debug toast shows and
                    // nothing is sent.
                    if (dialBitmap == null) {
                        ToastUtils.showDebug("请先设置表盘背景");
                        return;
                    }
                    if (BleChipPlatform.isJieLi()) {
                        // When BleChipPlatform.isJieLi() holds, the battery is read first, with
                        // WatchDialSelectListener index 2 as the callback. Other platforms send
                        // dialBitmap at once through transferPicture with a DialTransferCallback.
                        BatteryReadManager.Companion.getInstance().readBattery(new WatchDialSelectListener(this, 2));
                    } else {

                        WatchFaceTransferManager.getInstance().transferPicture(dialBitmap, watchUIType, new DialTransferCallback(this));
                    }

                }
                break;
            case R.id.civTimePosition:
                // Each row toggles its picker. Opening reselects the current value and scrolls the
                // page to the bottom so the wheel is in view; closing logs the settings.
                if (lvTimePosition.getVisibility() == View.VISIBLE) {
                    lvTimePosition.setVisibility(View.GONE);
                    civTimePosition.setArrow(R.drawable.fgm_setting_arrow);
                    this.logUIInfo();
                } else {
                    lvTimePosition.setSelected(getGravityText(timePosition));
                    lvTimePosition.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    civTimePosition.setArrow(R.drawable.fgm_setting_arrow_down);
                }
                break;
            case R.id.civTimeUp:
                if (lvTimeUp.getVisibility() == View.VISIBLE) {
                    lvTimeUp.setVisibility(View.GONE);
                    civTimeUp.setArrow(R.drawable.fgm_setting_arrow);
                    this.logUIInfo();
                } else {
                    lvTimeUp.setSelected(getLabelByUIType(timeUpType));
                    lvTimeUp.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    civTimeUp.setArrow(R.drawable.fgm_setting_arrow_down);
                }
                break;
            case R.id.civTimeDown:
                if (lvTimeDown.getVisibility() == View.VISIBLE) {
                    lvTimeDown.setVisibility(View.GONE);
                    civTimeDown.setArrow(R.drawable.fgm_setting_arrow);
                    this.logUIInfo();
                } else {
                    lvTimeDown.setSelected(getLabelByUIType(timeDownType));
                    lvTimeDown.setVisibility(View.VISIBLE);
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                    civTimeDown.setArrow(R.drawable.fgm_setting_arrow_down);
                }
                break;
            default:
                break;
        }
    }

}
