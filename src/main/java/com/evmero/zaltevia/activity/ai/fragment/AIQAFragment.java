/*
 * Hosts the AI question-and-answer chat screen: a text or voice input area above a RecyclerView
 * whose adapter renders the shared chatItems list. Sending text passes through empty, device-busy
 * and already-generating checks, then an asynchronous network check, then sendQuestion, which
 * appends the question and a loading item and hands the text to AIChatManager. Local broadcasts
 * registered in onAttach drive voice-side progress and device status. The static isGenerating flag
 * gates new questions. The view, the receiver and the singleton listeners are set up on attach or
 * on first view creation and released in onDetach.
 */
package com.evmero.zaltevia.activity.ai.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ai.callbacks.AIConfigLogListener;
import ai.callbacks.AIQAAnswerHandler;
import ai.callbacks.AIQAClickListener;
import ai.callbacks.AIQAResultTask;
import ai.callbacks.AIQAScrollListener;
import ai.callbacks.AIQARetryClickListener;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ai.AIFunctionActivity;
import com.evmero.zaltevia.activity.ai.data.AIChatItem;
import com.evmero.zaltevia.activity.ai.data.AIQABean;
import com.evmero.zaltevia.activity.ai.manager.WatchRecordingManager;
import com.evmero.zaltevia.activity.ai.adapter.AIQAMsgAdapter;
import com.evmero.zaltevia.ble.readmanager.AIFunctionHandler;
import com.evmero.zaltevia.modle.AIDeviceConfigBean;
import com.evmero.zaltevia.util.AIRecordingUtil;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.SettingUtil;
import com.evmero.zaltevia.util.keyboard.KeyboardUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.RecordingView;
import com.evmero.zaltevia.view.WarningTipsDialog;

import com.evmero.zaltevia.ai.AIChatManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;

@SuppressLint("NonConstantResourceId")
public class AIQAFragment extends Fragment {
    /**
     * Static, so it is shared by every instance and outlives any one fragment; sendQuestion raises
     * it, and the send button refuses a new question while it is true.
     */
    public static boolean isGenerating = false;
    public View rootView;
    @BindView(R.id.ivMsgSend)
    ImageView ivMsgSend;
    @BindView(R.id.ivVoice)
    ImageView ivVoice;
    @BindView(R.id.etMsg)
    EditText etMsg;
    @BindView(R.id.recordingView)
    RecordingView recordingView;
    @BindView(R.id.clInput)
    ConstraintLayout clInput;
    @BindView(R.id.rvAIChat)
    RecyclerView rvAIChat;
    public Context context;
    public Activity activity;
    //是否有麦克风权限
    public boolean micPermission = false;

    /**
     * True shows the text input area and false shows the recording view; updateInputVisibility
     * applies the current value.
     */
    public boolean inputMode = true;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    //ChatAdapter
    public AIQAMsgAdapter chatAdapter;
    //ChatData
    public final ArrayList<AIQABean> tempList = new ArrayList<>();
    /**
     * Handed to chatAdapter by reference, so a change here only shows once the adapter is
     * notified, as updateChatList does at its end.
     */
    public final ArrayList<AIChatItem> chatItems = new ArrayList<>();
    /**
     * Loaded in onAttach for the last connected device address and may be null, which the log line
     * there allows for.
     */
    public AIDeviceConfigBean aiConfig = null;
    public AIQABean currentQa = null;

    @BindString(R.string.command_remaind)
    String tips;
    @BindString(R.string.ai_ai_mic_permission_off)
    String strMicPermissionOff;
    @BindString(R.string.command_pop_cancel)
    String strCancel;
    @BindString(R.string.main_tab_setting)
    String strSettings;

    //权限申请弹窗
    public WarningTipsDialog micPermissionDialog = null;
    //清空历史确认弹窗
    public WarningTipsDialog clearHistoryDialog = null;
    //当前没有历史记录弹窗
    public WarningTipsDialog noHistoryDialog = null;
    //设备通话或者录音中 弹窗
    public WarningTipsDialog deviceUsingDialog = null;
    //重新生成弹窗
    public WarningTipsDialog retryDialog = null;
    //包含敏感词弹窗
    public WarningTipsDialog sensitiveDialog = null;

    /**
     * Empty public constructor, needed so the framework can re-create the fragment.
     */
    public AIQAFragment() {

    }

    /**
     * Sets up what lives for the whole attachment: the AI config listener, the stored config and
     * the local broadcast receiver, each undone in onDetach. Because the receiver is tied to
     * attachment rather than to the view, broadcasts keep arriving while the cached view is off
     * screen.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
        AIFunctionHandler.Companion.getInstance().setAiConfigListener(new AIConfigLogListener());
        aiConfig = AppSPUtil.getAIConfig(ZalteViaApplication.getLastConnectAddress());
        if (context != null) {
            LocalBroadcastManager.getInstance(context).registerReceiver(commandReceiver, initCommandReceiver());
        }
        Logger.t("-AI功能-=问答=").e("获取AI配置信息: " + (aiConfig != null ? aiConfig.toString() : "NULL"));
    }

    /**
     * Inflates and binds only once; later calls reuse rootView, so the listeners, the adapter and
     * the initial refresh task are set up a single time per fragment instance.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_ai_qa, null);
            ButterKnife.bind(this, rootView);
            KeyboardUtils.hideSoftInput(etMsg);
            KeyboardUtils.fixAndroidBug5497(activity);
            KeyboardUtils.fixSoftInputLeaks(activity);
            etMsg.setOnFocusChangeListener(new AIQAFocusListener(this));
            chatAdapter = new AIQAMsgAdapter(chatItems, activity);
            rvAIChat.setLayoutManager(new LinearLayoutManager(context));
            rvAIChat.setAdapter(chatAdapter);
            // Runs on the thread pool, so it can finish after onCreateView has returned; the
            // recording-start broadcast posts the same task with argument 1 instead.
            HBThreadPools.getInstance().execute(new AIQARefreshTask(this, 0));
            recordingView.setOptListener(new AIQARecordingOptListener(this));

            // 注册软键盘显示/隐藏监听
            KeyboardUtils.registerSoftInputChangedListener(activity.getWindow(), new AIQAPermissionListener(this));
            rvAIChat.setOnClickListener(new AIQAClickListener(this, 0));
            rvAIChat.addOnScrollListener(new AIQAScrollListener(this));
        }
        // A view can have only one parent, and adding one that still has a parent throws
        // IllegalStateException, so the cached rootView is taken out of its old container before
        // it is returned.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Deprecated overload kept alongside onAttach(Context); both assign the activity field.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    /**
     * Copies context to a local before clearing the field, so the receiver is unregistered with
     * the same context it was registered with. Clearing activity also turns showMessage into a
     * no-op from here on.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        Context detachedContext = context;
        context = null;
        activity = null;
        AIFunctionHandler.Companion.getInstance().releaseListener();
        KeyboardUtil.getInstance().release();
        if (detachedContext != null) {
            LocalBroadcastManager.getInstance(detachedContext).unregisterReceiver(commandReceiver);
        }
        AIChatManager.Holder.INSTANCE.release();
    }

    /**
     * Voice switches to recording mode. Send runs its checks in this order: empty text, device in
     * use, answer still loading, then network. It stops at the first check that fails, showing a
     * message or a dialog.
     */
    @OnClick({R.id.ivMsgSend, R.id.ivVoice})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ivVoice: {
                //录音模式
                inputMode = false;
                updateInputVisibility();
                break;
            }
            case R.id.ivMsgSend: {
                //发送文本信息
                try {
                    String content = etMsg.getText().toString();
                    if (TextUtils.isEmpty(content)) {
                        showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_question_content_empty));
                        return;
                    }
                    if (WatchRecordingManager.isInDeviceAIFunctionUse) {
                        //当前设备正在使用中，请稍后再进行操作
                        showDeviceUsingDialog();
                        return;
                    }
                    // Reads the last chat item, so chatItems must not be empty; an empty list
                    // throws here, the catch below only prints the trace, and nothing is sent.
                    AIChatItem chatItem = chatItems.get(chatItems.size() - 1);
                    if (chatItem.isLoading() || isGenerating) {
                        //当前正在生成回答内容，请稍候
                        showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_generating_answer));
                        return;
                    }
                    // 网络判断
                    NetworkUtils.isAvailableAsync(isNetworkAvailable -> sendQuestion(this, content, isNetworkAvailable));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden area's layout space, so the two views swap in
     * place.
     */
    public final void updateInputVisibility() {
        clInput.setVisibility(inputMode ? View.VISIBLE : View.INVISIBLE);
        recordingView.setVisibility(!inputMode ? View.VISIBLE : View.INVISIBLE);
        if (!inputMode) {
            //隐藏键盘
            KeyboardUtils.hideSoftInput(this.getActivity());
        }
    }

    /**
     * Static target of the network callback; the fragment is passed in explicitly. With a network,
     * isGenerating is raised first so a second tap is refused. The question and an answer-loading
     * item are added and the box is cleared. Only then is the text handed to AIChatManager, with
     * an AIQAAnswerHandler bound to the same text.
     */
    public static void sendQuestion(AIQAFragment fragment, String content, Boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            //网络可用
            isGenerating = true;
            // 隐藏键盘
            KeyboardUtils.hideSoftInput(fragment.getActivity());
            // 添加问题并显示回答加载项
            fragment.updateChatList(false, true, false, content, null);
            //清空输入框，隐藏键盘
            fragment.etMsg.setText("");
            KeyboardUtil.hideKeyboard(fragment.activity);
            HBThreadPools.getInstance().execute(new AIQAResultTask(fragment, content, 1));
            //发送AI问题
            AIChatManager.Holder.INSTANCE.askQuestion(true, content, new AIQAAnswerHandler(fragment, content));
        } else {
            //网络不可用
            isGenerating = false;
            //无网，请检查网络
            fragment.showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_network_error));
        }
    }

    /**
     * Applies its edits in a fixed order: append question, append answer, append question-loading,
     * append answer-loading, drop every loading item. It then trims to the newest 40, sorts,
     * notifies and scrolls. It is synchronized on the fragment so concurrent callers cannot
     * interleave edits. Example: question "hi" with isAnswerLoading true removes a trailing type 3
     * item, appends "hi", then appends an answer-loading item.
     */
    public final synchronized void updateChatList(boolean isQuestionLoading, boolean isAnswerLoading, boolean isClearWaitQueue, String question, String answer) {
        if (!TextUtils.isEmpty(question)) {
            // Reads the last item, so the list must hold at least one; a trailing item of type 3
            // is replaced by the new question instead of staying in front of it.
            if (chatItems.get(chatItems.size() - 1).type == 3) {
                chatItems.remove(chatItems.size() - 1);
            }
            AIChatItem aiChatItem = AIChatItem.createQuestion(question);
            chatItems.add(aiChatItem);
        }
        if (!TextUtils.isEmpty(answer)) {
            // Same rule for answers, with a trailing item of type 4 replaced by the new answer.
            if (chatItems.get(chatItems.size() - 1).type == 4) {
                chatItems.remove(chatItems.size() - 1);
            }
            AIChatItem aiChatItem = AIChatItem.createAnswer(answer);
            chatItems.add(aiChatItem);
        }
        if (isQuestionLoading) {
            AIChatItem aiChatItem = AIChatItem.createQuestionLoading();
            chatItems.add(aiChatItem);
        }
        if (isAnswerLoading) {
            AIChatItem aiChatItem = AIChatItem.createAnswerLoading();
            chatItems.add(aiChatItem);
        }
        // Runs after the loading appends, so passing a loading flag together with isClearWaitQueue
        // removes the item that was just added.
        if (isClearWaitQueue) {
            //清理
            ArrayList<AIChatItem> _chatItems = new ArrayList<>();
            for (AIChatItem chatItem : chatItems) {
                if (chatItem.isLoading()) {
                    continue;
                } else {
                    _chatItems.add(chatItem);
                }
            }
            chatItems.clear();
            chatItems.addAll(_chatItems);
        }
        // Keeps the last 40 in their current order: with 45 items, groupStartIndex is 45, indexes
        // 5 to 44 are kept, and the oldest five are dropped.
        if (chatItems.size() > 40) {
            int groupStartIndex = chatItems.size();
            ArrayList<AIChatItem> _chatItems = new ArrayList<>();
            for (int i = groupStartIndex - 40; i < groupStartIndex; i++) {
                _chatItems.add(chatItems.get(i));
            }
            chatItems.clear();
            chatItems.addAll(_chatItems);

        }
        // Uses AIChatItem's natural ordering, and the trim above runs first, so the trim picks
        // items by insertion position, not by sorted position.
        Collections.sort(chatItems);
        chatAdapter.notifyDataSetChanged();
        // The adapter holds chatItems, so this scrolls to the last chat item.
        rvAIChat.scrollToPosition(chatAdapter.getItemCount() - 1);
    }

    /**
     * A list of exactly one item is treated as having no history and gets the information dialog
     * instead of the clear prompt. Both dialogs are built once, with the activity given on first
     * use, and reused afterward.
     */
    public final void showClearHistoryDialog(AIFunctionActivity aiFunctionActivity) {
        if (chatItems.size() == 1) {
            //当前没有历史记录可删除
            if (noHistoryDialog == null) {
                noHistoryDialog = new WarningTipsDialog(aiFunctionActivity);
                noHistoryDialog.setTips(tips, ZalteViaApplication.instance.getString(R.string.ai_ai_no_history));
                noHistoryDialog.setCenterButtonStyle(ZalteViaApplication.instance.getString(R.string.ai_know));
            }
            noHistoryDialog.show();
            return;
        }
        //清空历史记录
        try {
            if (clearHistoryDialog == null) {
                clearHistoryDialog = new WarningTipsDialog(aiFunctionActivity);
                clearHistoryDialog.setTips(tips, ZalteViaApplication.instance.getString(R.string.ai_ai_clear_history_confirmation));
                clearHistoryDialog.setNormalStyle();
                clearHistoryDialog.tvCancel.setText(ZalteViaApplication.instance.getString(R.string.fgm_home_binder_dialog_no));
                clearHistoryDialog.tvConfirm.setText(ZalteViaApplication.instance.getString(R.string.fgm_home_binder_dialog_ok));
            }
            // Set on every show, outside the one-time setup.
            clearHistoryDialog.tvConfirm.setOnClickListener(new AIQAClickListener(this, 1));
            clearHistoryDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showRetryDialog(AIQAFragment fragment, String content) {
        // Created once and reused. The confirm listener is set again on every show, with the
        // content that failed this time.
        if (fragment.retryDialog == null) {
            fragment.retryDialog = new WarningTipsDialog(fragment.context);
            fragment.retryDialog.setTips(fragment.tips, ZalteViaApplication.instance.getString(R.string.ai_ai_question_failed));
            fragment.retryDialog.setNormalStyle();
            fragment.retryDialog.tvConfirm.setText(R.string.bpsetting_dymanic_retry);
        }
        fragment.retryDialog.tvConfirm.setOnClickListener(new AIQARetryClickListener(fragment, content));
        fragment.retryDialog.show();
    }

    /**
     * Built once with the activity given on the first call; later calls reuse that dialog whatever
     * activity they pass.
     */
    public static void showSensitiveDialog(AIQAFragment fragment, Activity activity) {
        if (fragment.sensitiveDialog == null) {
            fragment.sensitiveDialog = new WarningTipsDialog(activity);
            fragment.sensitiveDialog.setTips(fragment.tips, ZalteViaApplication.instance.getString(R.string.ai_ai_sensitive_content));
            fragment.sensitiveDialog.setCenterButtonStyle(ZalteViaApplication.instance.getString(R.string.ai_know));
        }
        fragment.sensitiveDialog.show();
    }

    /**
     * Built once from the context field and reused; the send path shows it while the device's AI
     * function is in use.
     */
    public final void showDeviceUsingDialog() {
        if (deviceUsingDialog == null) {
            deviceUsingDialog = new WarningTipsDialog(context);
            deviceUsingDialog.setTips(tips, ZalteViaApplication.instance.getString(R.string.ai_ai_device_using));
            deviceUsingDialog.setCenterButtonStyle(ZalteViaApplication.instance.getString(R.string.ai_know));
        }
        deviceUsingDialog.show();
    }

    /**
     * Texts are fixed on first build, but the confirm listener is replaced on each show. It reads
     * the activity field at click time, not at show time.
     */
    public final void showMicPermissionDialog() {
        if (micPermissionDialog == null) {
            micPermissionDialog = new WarningTipsDialog(context);
            micPermissionDialog.setTips(tips, strMicPermissionOff);
            micPermissionDialog.setNormalStyle();
            micPermissionDialog.tvCancel.setText(strCancel);
            micPermissionDialog.tvConfirm.setText(strSettings);
        }
        micPermissionDialog.tvConfirm.setOnClickListener(v -> {
            SettingUtil settingUtil = new SettingUtil(activity);
            settingUtil.toSettingUI();
        });
        micPermissionDialog.show();
    }

    /**
     * The filter from initCommandReceiver admits four actions. Recording start posts a refresh
     * task to the UI thread, and recognition success reports the device busy. Failure clears
     * isGenerating and reports idle; success reports idle without touching isGenerating.
     */
    public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts with no action are dropped before the switch.
            if (TextUtils.isEmpty(action)) return;
            byte[] respFrame = intent.getByteArrayExtra("ble_cmd");
            switch (action) {
                case "ai_operate": {
                    Logger.t("-AI功能-=问答=").e("AI数据监听: aiCMDReceiver -BroadcastReceiver-");
                    break;
                }
                case "ACTION_AI_QA_START_RECORDING": {
                    //录音开始
                    Logger.t("-AI功能-=问答=").e("线程: ===》 -addQuestionLoadingChat- ：" + Thread.currentThread().toString());
                    AIQARefreshTask commandTask = new AIQARefreshTask(AIQAFragment.this, 1);
                    HBThreadPools.getInstance().postOnUIThread(commandTask);
                    break;
                }
                case "ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS": {
                    //语音识别成功
                    sendDeviceStatus(true);
                    break;
                }
                case "ACTION_AI_QA_FAILED": {
                    isGenerating = false;
                    //问答失败
                    sendDeviceStatus(false);
                    break;
                }
                case "ACTION_AI_QA_SUCCESS": {
                    //问答结束
                    sendDeviceStatus(false);
                    break;
                }
                default:
                    break;
            }
        }
    };

    private IntentFilter initCommandReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_AI_QA_START_RECORDING");
        intentFilter.addAction("ACTION_AI_QA_SPEECH_RECOGNIZER_SUCCESS");
        intentFilter.addAction("ACTION_AI_QA_FAILED");
        intentFilter.addAction("ACTION_AI_QA_SUCCESS");
        return intentFilter;
    }

    /**
     * Uses the AIQARefreshTask from the ble.readmanager package, not the one in this package, and
     * runs it on the thread pool.
     */
    public final void sendDeviceStatus(boolean aiBusy) {
        HBThreadPools.getInstance().execute(new com.evmero.zaltevia.ble.readmanager.AIQARefreshTask(this, aiBusy, false, 3));
    }

    /**
     * Posts the display to the UI thread through the activity, so callers on any thread can use
     * it; once onDetach has cleared activity, the message is dropped.
     */
    public final void showMessage(String message) {
        Activity activity = this.activity;
        if (activity != null) {
            AIQAResultTask showMessageTask = new AIQAResultTask(AIQAFragment.this, message, 0);
            activity.runOnUiThread(showMessageTask);
        }
    }

    /**
     * Request 2000 starts recording and 2001 stops it, in each case only when the first result is
     * granted; an empty result array counts as denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2000 || requestCode == 2001) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //同意授权开始录音, 或者同意停止录音
                if (requestCode == 2000) {
                    AIRecordingUtil.getInstance().startRecording(this.context, true);
                } else {
                    AIRecordingUtil.getInstance().stopRecording(this.context, true);
                }
            } else {
                //未同意授权麦克风
                showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_mic_permission_off));
            }
        }
        // For these two codes micPermission is taken from the same first result. The check below
        // runs for every request code, so it adds its message after any denial message above, and
        // also after unrelated requests while micPermission is false.
        if (requestCode == 2000 || requestCode == 2001) {
            micPermission = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        }
        //没有麦克风权限
        if (!micPermission) {
            //当前没麦克风权限, 或者麦克风权限被拒绝, 无法使用语音功能, 请检查麦克风权限后重试
            showMessage(ZalteViaApplication.instance.getString(R.string.ai_ai_mic_permission));
        }
    }
}
