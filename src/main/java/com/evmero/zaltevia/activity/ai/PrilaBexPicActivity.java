/*
 * Screen that turns a typed description of up to 500 characters, plus an optional drawing style,
 * into a generated picture. generatePic validates the input and checks that the device is idle and
 * the network is up, then startGenerate calls AIChatManager with a GenerateCallback, which later
 * writes back into this activity's fields. The static isGenerating flag is set before each request
 * and cleared by the callback or in onDestroy. The history list is loaded on HBThreadPools at
 * start, after each success and on a setting-success broadcast. initData registers the broadcast
 * receiver and the AI config listener, and onDestroy removes both.
 */
package com.evmero.zaltevia.activity.ai;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowInsetsController;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;

import com.evmero.zaltevia.ai.AIChatManager;

import prilabex.PrilaBexDialog;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.ai.adapter.AIDailHistoryAdapter;
import com.evmero.zaltevia.activity.ai.adapter.AIDailStyleAdapter;
import com.evmero.zaltevia.activity.ai.data.PrilaBexHistoryBean;
import com.evmero.zaltevia.activity.ai.data.PrilaBexStyleBean;
import com.evmero.zaltevia.activity.ai.ui.PrilaBexStylePopup;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.FileUtilQ;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.CommonItemView;
import com.evmero.zaltevia.view.CustomProgressDialog;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.dispatch3.CallbackDispatcher;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import com.lxj.xpopup.core.PopupInfo;


import androidx.core.view.ViewCompat;

/**
 * 拍照或者文字描述生成图片（输入最多500个字）
 */
@SuppressLint("NonConstantResourceId")
public class PrilaBexPicActivity extends BaseActivity implements AIDailStyleAdapter.StyleClickListener, AIDailHistoryAdapter.HistoryItemListener {
    @BindView(R.id.titleLayout)
    View titleLayout;
    @BindView(R.id.btnGenerateAIPic)
    Button btnGenerateAIPic;
    @BindView(R.id.civDrawStyle)
    CommonItemView civDrawStyle;
    @BindView(R.id.tvInputLength)
    TextView tvInputLength;
    @BindView(R.id.etContent)
    EditText etContent;
    @BindView(R.id.ivDelete)
    ImageView ivDelete;
    @BindView(R.id.tvFlag)
    TextView tvFlag;
    @BindView(R.id.rvPrilaBexHistoryPic)
    RecyclerView rvPrilaBexHistoryPic;

    /**
     * Static, so it is shared by every instance and outlives a single screen; GenerateCallback and
     * onDestroy reset it.
     */
    public static boolean isGenerating = false; // 是否正在生成图片
    public AIDailHistoryAdapter historyAdapter;
    public final ArrayList picList = new ArrayList();
    public PrilaBexStyleBean selectedStyle = null;
    public PrilaBexDialog picRequest = null;
    public PrilaBexHistoryBean selectedHistory = null;
    public String croppedPath = null;
    public Uri cropUri = null;
    public EWatchUIType watchUiType = null;
    public WarningTipsDialog infoDialog = null;
    /**
     * The sensitive and failure dialogs are created lazily by GenerateCallback and kept here for
     * reuse.
     */
    public WarningTipsDialog sensitiveDialog = null;
    public WarningTipsDialog failDialog = null;
    public WarningTipsDialog deviceBusyDialog = null;
    public AIDeviceConfigBean aiConfig = null;
    /**
     * Empty means no style suffix is added to the prompt; otherwise it holds the chosen style's
     * display name.
     */
    public String styleText = "";
    /**
     * Style id sent with each request; it stays 0 unless the saved config or a style click sets
     * it.
     */
    public int drawStyle = 0;

    public boolean isFromCustomized = false;
    public FileUtilQ fileUtil = null;
    public WarningTipsDialog warningDialog = null;

    public final ActionReceiver actionReceiver = new ActionReceiver();

    @Override
    public final View initVew() {
        return LayoutInflater.from(PrilaBexPicActivity.this).inflate(R.layout.activity_ai_dial_pic_setting, null);
    }

    @Override
    public final boolean isNeedPaddingNavigationBar() {
        return false;
    }

    @Override
    public final void initData() {
        PrilaBexStylePopup.initStyleList();
        // Read once at creation; this flag is not read again in the code shown here.
        isFromCustomized = getIntent().getBooleanExtra("IS_FROM_CUSTOMIZED_WATCH_FACE", false);
        initHeadView(getString(R.string.ai_ai_generate_image));

        fileUtil = new FileUtilQ(this);

        String ui_select_path = fileUtil.get_pack_files_zaltevia_ui_select();
        File f = new File(ui_select_path);
        if (!f.exists()) {
            f.mkdirs();
        }


        // Paired with the setAiConfigListener(null) call in onDestroy, so the handler does not
        // keep pointing at a destroyed activity.
        AIFunctionHandler.Companion.getInstance().setAiConfigListener(new PrilaBexPicConfigListener(this));

        LocalBroadcastManager broadcastHelper = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        filter.addAction("ACTION_AI_DIAL_SETTING_SUCCESS");
        filter.addAction("ACTION_AI_DIAL_SET_SUCCESS");
        // Local broadcasts only; onDestroy unregisters this receiver.
        broadcastHelper.registerReceiver(actionReceiver, filter);

        aiConfig = AppSPUtil.getCurrentConnectAIConfig();
        if (aiConfig != null) {
            drawStyle = aiConfig.getAiDrawingStyle();
        }


        watchUiType = AppSPUtil.getWatchUIType();

        infoDialog = new WarningTipsDialog(this);
        String disclaimer = getString(R.string.ai_ai_image_generated_disclaimer);


        String historyLimit = getString(R.string.ai_ai_history_limit);

        // Joins the two notice strings into one numbered, two-line text for the info dialog.
        String format = "1." + disclaimer + "\n" + "2." + historyLimit;
        infoDialog.setTips(getString(R.string.command_remaind), format);
        infoDialog.tvTips.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
        infoDialog.setCenterButtonStyle(getString(R.string.ai_know));

        FileUtilQ fileUtil = new FileUtilQ(this);
        File aiDrawPath = new File(fileUtil.getAIDrawPath());
        if (!aiDrawPath.exists()) {
            aiDrawPath.mkdirs();
        }

        // First history load; it runs in the background and does not block the screen.
        HBThreadPools.getInstance().executeWitSmartCall(new PrilaBexHistoryLoadCall(PrilaBexPicActivity.this));
        // Sets the counter and icon states for the starting text, before any edit happens.
        updateInputLength();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is refreshed on every edit, including edits made in code such as the
                // clear button's setText("").
                updateInputLength();
            }

            @Override
            public void afterTextChanged(Editable s) {
                String tempText = s.toString();
            }
        });
        // Fetched again in case it was still null at the first read.
        if (aiConfig == null) {
            aiConfig = AppSPUtil.getCurrentConnectAIConfig();
        }
        if (aiConfig == null) {
            // With no saved config, the method returns here: the style label keeps its layout
            // text, and the insets listener below is not installed.
            return;
        }
        civDrawStyle.setTextRight(getStyleNameById(aiConfig.getAiDrawingStyle()));

        // Style id 0 means no style, so no name is added to the prompt.
        if (aiConfig.getAiDrawingStyle() == 0) {
            styleText = "";
        } else {
            styleText = getStyleNameById(aiConfig.getAiDrawingStyle());
        }

        // Only on releases newer than UPSIDE_DOWN_CAKE does the title bar get an insets listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            ViewCompat.setOnApplyWindowInsetsListener(titleLayout, new CallbackDispatcher(7, this));  // 设置标题栏的OnApplyWindowInsetsListener
        }
    }

    @OnClick({R.id.ivBack, R.id.ivInfo, R.id.btnGenerateAIPic, R.id.ivDelete, R.id.civDrawStyle})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.ivInfo:
                infoDialog.show();
                break;
            case R.id.btnGenerateAIPic:

                generatePic();
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.ivDelete:
                etContent.setText("");
                updateInputLength();
                break;
            case R.id.civDrawStyle:
                // A new popup and config are built on every click; isDestroyOnDismiss releases the
                // popup once it closes.
                PopupInfo prilaBexStylePopupConfig = new PopupInfo();
                prilaBexStylePopupConfig.isDismissOnBackPressed = true;
                prilaBexStylePopupConfig.isDismissOnTouchOutside = true;
                prilaBexStylePopupConfig.autoDismiss = true;

                prilaBexStylePopupConfig.atView = null;
                prilaBexStylePopupConfig.popupAnimation = null;

                prilaBexStylePopupConfig.autoOpenSoftInput = false;
                prilaBexStylePopupConfig.isViewMode = false;
                prilaBexStylePopupConfig.isMoveUpToKeyboard = true;

                prilaBexStylePopupConfig.isRequestFocus = true;

                prilaBexStylePopupConfig.isDarkTheme = false;

                prilaBexStylePopupConfig.isLightStatusBar = false;
                prilaBexStylePopupConfig.isDestroyOnDismiss = true;
                prilaBexStylePopupConfig.hasNavigationBar = true;
                prilaBexStylePopupConfig.hasShadowBg = true;
                prilaBexStylePopupConfig.borderRadius = 50F;
                prilaBexStylePopupConfig.isCenterHorizontal = true;
                prilaBexStylePopupConfig.hasBlurBg = false;
                prilaBexStylePopupConfig.enableDrag = true;
                prilaBexStylePopupConfig.isClickThrough = true;
                prilaBexStylePopupConfig.isThreeDrag = false;

                PrilaBexStylePopup popup = new PrilaBexStylePopup(this);
                popup.styleClickListener = this;
                // Passes the current selection into the popup; a choice made there comes back
                // through onStyleClick.
                popup.selectedStyle = selectedStyle;
                PrilaBexStylePopup.initStyleList();
                popup.popupInfo = prilaBexStylePopupConfig;
                popup.show();
                break;
            default:
                break;
        }
    }

    /**
     * Runs from the async availability check in generatePic, after the button has been disabled;
     * both branches either re-enable the button or hand that job to GenerateCallback. picPath
     * actually receives the localized styles label, not a file path. Example: input "a cat",
     * styles label L and styleText S give the request text "a cat" + t + L + ":" + S, while the
     * callback keeps only "a cat".
     */
    public static void startGenerate(PrilaBexPicActivity activity, String picPath, String[] input, Boolean isNetworkConnected) {
        if (isNetworkConnected) {

            // The loading dialog is created once and reused; setCancelable(false) stops the user
            // closing it while the request runs.
            if (activity.mLoadingDialog == null) {
                activity.mLoadingDialog = new CustomProgressDialog(activity);
            }

            if (activity.mLoadingDialog != null) {
                activity.mLoadingDialog.show(getStringWithRes(R.string.ai_ai_generating));
                activity.mLoadingDialog.setCancelable(false);
            }

            // 选了风格时，把风格名追加到描述后面
            final String t = "\uff0c";
            final String p = ":";
            final String styleInfo;
            if (TextUtils.isEmpty(activity.styleText)) {
                styleInfo = "";
            } else {
                styleInfo = t + picPath + p + activity.styleText;
            }

            // Set just before the request, so the flag is true while the request is in flight.
            PrilaBexPicActivity.isGenerating = true;
            AIChatManager.Holder.INSTANCE.generateImage(input[0] + styleInfo, activity.fileUtil.getAIDrawPath(), activity.drawStyle, new GenerateCallback(activity, input[0]));

        } else {
            activity.btnGenerateAIPic.setEnabled(true);
            activity.showMsg(getStringWithRes(R.string.ai_ai_network_error));
        }
    }

    /**
     * The checks run in this order: non-empty text, device not busy with an AI function, connected
     * network. Only when all three pass is the button disabled, after which NetworkUtils confirms
     * availability asynchronously before startGenerate runs.
     */
    public final void generatePic() {
        String[] picArr = new String[]{""};
        picArr[0] = etContent.getText().toString();
        if (TextUtils.isEmpty(picArr[0])) {
            showMsg(getStringWithRes(R.string.ai_ai_enter_image_description));
            return;
        }

        // When the device is already using an AI function, the busy dialog is shown instead, and
        // the button stays enabled.
        if (WatchRecordingManager.isInDeviceAIFunctionUse) {
            if (deviceBusyDialog == null) {
                deviceBusyDialog = new WarningTipsDialog(this);
                deviceBusyDialog.setTips(getString(R.string.command_remaind), getString(R.string.ai_ai_device_using));
                deviceBusyDialog.tvTips.setTextAlignment(View.TEXT_ALIGNMENT_TEXT_START);
                deviceBusyDialog.setCenterButtonStyle(getString(R.string.ai_know));
            }
            deviceBusyDialog.show();
            return;
        }

        final boolean isNetworkConnected = NetworkUtils.isConnected();
        if (!isNetworkConnected) {
            showMsg(getStringWithRes(R.string.ai_ai_network_error));
            return;
        }

        showDebugMsg("开始生成图片");
        String picTag = getStringWithRes(R.string.sytles);
        // Disabled before the async check, which stops a second tap from starting a second
        // request.
        btnGenerateAIPic.setEnabled(false);
        NetworkUtils.isAvailableAsync(isAvailable -> startGenerate(this, picTag, picArr, isAvailable));
    }

    @SuppressLint("SetTextI18n")
    public final void updateInputLength() {
        int curLen = etContent.getText().toString().length();
        // Shows the count against the 500-character limit, for example 37 characters gives
        // "37/500".
        this.tvInputLength.setText(MessageFormat.format("{0}/{1}", Integer.valueOf(curLen), 500));
        // The clear icon and flag are hidden while the field is empty, and both appear once there
        // is any text.
        this.ivDelete.setVisibility(curLen == 0 ? View.INVISIBLE : View.VISIBLE);
        this.tvFlag.setVisibility(curLen == 0 ? View.INVISIBLE : View.VISIBLE);
        // The counter turns red once the length reaches 500.
        this.tvInputLength.setTextColor(curLen >= 500 ? getResources().getColor(R.color.real_red) : getResources().getColor(R.color.sport_model_line));
    }

    /**
     * Searches the style list for the first entry whose style equals id and returns its name. If
     * nothing matches, it returns the localized default-style string.
     */
    public static String getStyleNameById(int id) {
        String l = getStringWithRes(R.string.screen_style_defalut);
        PrilaBexStylePopup.initStyleList();
        ArrayList<PrilaBexStyleBean> styleList = PrilaBexStylePopup.styleList;
        for (int i = 0; i < styleList.size(); i++) {
            if (styleList.get(i).style == id) {
                l = styleList.get(i).dialStyle;
                break;
            }
        }
        return l;
    }

    /**
     * Shows a history picture in the dialog that sets it as the dial or saves it.
     */
    @Override
    public final void onHistoryItemClick(PrilaBexHistoryBean item) {
        // The dialog and its click handler are created once; each click only replaces the bound
        // history item, image and text.
        if (picRequest == null) {
            picRequest = new PrilaBexDialog(this);
            picRequest.listener = new PrilaBexHistoryClickHandler(this);
        }
        picRequest.history = item;
        // The image is decoded from the bean's Base64 string on every click.
        picRequest.faceView.setImageBitmap(ImageUtil.base64Str2Bitmap(item.aiPicContentBase64));
        picRequest.contentView.setText(item.content);
        picRequest.show();
    }

    @Override
    public final void onStyleClick(PrilaBexStyleBean style) {
        // Updates the request style, the label and the prompt suffix together, so all three stay
        // in step.
        drawStyle = style.style;
        selectedStyle = style;
        civDrawStyle.setTextRight(style.dialStyle, Color.parseColor("#999999"));
        if (style.style == 0) {
            styleText = "";
        } else {
            styleText = style.dialStyle;
        }

        // Sends the new style to the device handler; the saved config is updated only if one
        // exists.
        AIFunctionHandler.Companion.getInstance().settingPrilaBexStyle(style.style);
        if (aiConfig != null) {
            aiConfig.setAiDrawingStyle(style.style);
            AppSPUtil.saveAIConfig(aiConfig);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        final String tag = "-AI功能- =图片生成=";
        // Request 20 with RESULT_OK is the crop result: its path goes back to the dial screen. Any
        // other result re-enables the button.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            Logger.t(tag).e("-onActivityResult-: Start : " + ZalteViaApplication.currentTime());
            Logger.t(tag).e("-onActivityResult-: 裁剪成功 : " + croppedPath);
            Logger.t(tag).e("-onActivityResult-: 裁剪成功 : " + cropUri.getPath());
            btnGenerateAIPic.setEnabled(false);
            setResult(RESULT_OK, new Intent().putExtra("CROPPED_DIAL_PATH", croppedPath));
            finish();
        } else {
            btnGenerateAIPic.setEnabled(true);
        }
        // The base class is called after the local handling, whichever branch ran.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        final String tag = "-AI功能- =图片生成=";
        super.onConfigurationChanged(newConfig);
        // Compares the locale of the new configuration with the one in the current resources; a
        // change of system language finishes the screen.
        Locale oldLocale = getResources().getConfiguration().locale;
        if (!Objects.equals(newConfig.locale, oldLocale)) {
            Logger.t(tag).e("-onConfigurationChanged-: | 系统语言已变更");
            PrilaBexPicActivity.this.finish();
        }
    }

    @Override
    public final void onDestroy() {
        final String tag = "-AI功能- =图片生成=";
        super.onDestroy();
        Logger.t(tag).e("======================================== onDestroy");
        // Clears the shared flag, so a request that is still running does not leave it set for the
        // next screen.
        isGenerating = false;

        LocalBroadcastManager.getInstance(this).unregisterReceiver(actionReceiver);
        AIFunctionHandler.Companion.getInstance().setAiConfigListener(null);
    }

    @Override
    public final void onResume() {
        final String tag = "-AI功能- =图片生成=";
        super.onResume();
        Logger.t(tag).e("======================================== onResume");
        BaseUtil.setWindowStatusColorLight(this, Color.parseColor("#FFFFFF"));
        setLightStatusBar(this, true);

        // On API 30 and up, the navigation bar is made transparent with dark icons, because the
        // page has a white background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setNavigationBarContrastEnforced(false);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);

            WindowInsetsController controller = getWindow().getDecorView().getWindowInsetsController();
            if (controller != null) {
                controller.setSystemBarsAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS);
            }
        }
    }

    /**
     * Inner class, so it can close or refresh the activity that registered it.
     */
    public final class ActionReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with an empty or null action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "bbc_disconnected_device_success":
                    // The screen closes when the device disconnects.
                    PrilaBexPicActivity.this.finish();
                    return;
                case "ACTION_AI_DIAL_SETTING_SUCCESS":
                    // A successful dial setting reloads the history list.
                    HBThreadPools.getInstance().executeWitSmartCall(new PrilaBexHistoryLoadCall(PrilaBexPicActivity.this));
                    return;
                // This action is received, but nothing is done with it.
                case "ACTION_AI_DIAL_SET_SUCCESS":
                    return;
                default:
                    return;
            }
        }
    }
}
