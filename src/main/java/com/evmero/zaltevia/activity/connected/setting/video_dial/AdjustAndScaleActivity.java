/*
 * Lets the user pick the crop area and playback speed for a video's extracted frames. initData
 * loads the first frame into the crop view and sizes the crop focus to the watch's aspect ratio.
 * It derives the slider range and default frame interval from the video duration and frame count,
 * then extracts every qualified frame's bitmap on a background pool. Playback is a
 * self-rescheduling loop on frameHandler driven by frameIndex, frameInterval and playing; touching
 * the crop view stops it and lifting restarts it. OK stops the loop and hands work to
 * FrameExtractCall; cancel and back open a quit dialog.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.LocalVideoBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.data.VideoFrameBean;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ScreenUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.WarningTipsDialog;
import com.evmero.zaltevia.view.crop.CropImageView;

import app.dispatch.IndexedRunnable;
import app.task.ActivityTask;

import java.text.MessageFormat;

public class AdjustAndScaleActivity extends BaseActivity {

    @BindView(R.id.sbVideoFrame)
    SeekBar sbVideoFrame;
    @BindView(R.id.ivFrameIntervalRestore)
    ImageView ivFrameIntervalRestore;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvOK)
    TextView tvOK;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.cropImageView)
    CropImageView cropImageView;
    @BindView(R.id.tvSlowValue)
    TextView tvSlowValue;
    @BindView(R.id.tvCurrentValue)
    TextView tvCurrentValue;
    @BindView(R.id.tvFastValue)
    TextView tvFastValue;
    @BindView(R.id.tvReview)
    TextView btnReview;

    
    /**
     * Frame currently shown in the crop view; loadFrame replaces it on each step of playback.
     */
    public Bitmap frameBitmap;

    /**
     * First frame, extracted in initData; shown again whenever a touch stops playback.
     */
    public Bitmap originalBitmap = null;

    /**
     * True while the frame loop runs; the touch listener reads it to choose between stopping and
     * restarting.
     */
    public boolean playing = false;
    public WarningTipsDialog quitDialog = null;
    public EWatchUIType watchUIType = null;
    /**
     * Seek bar maximum, the absolute gap in ms between slowDuration and fastDuration.
     */
    public int progressRange = 0;

    public int fastDuration = 0; //最快播完时间
    public int slowDuration = 0; //最慢播完时间

    /**
     * Delay in ms between frames, used by playNextFrame for every reschedule.
     */
    public int frameInterval = 0; // 当前帧间隔
    /**
     * Index into the qualified frame list of the frame last scheduled; playNextFrame wraps it to 0
     * past the end.
     */
    public int frameIndex = 0;
    public static final int INITIAL_INDEX = 0;

    public LocalVideoBean videoInfo = null;

    /**
     * Finishes the screen when the local broadcast for a device disconnect arrives, closing the
     * loading dialog first if it is showing.
     */
    public final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;
            if (action.equals("bbc_disconnected_device_success")) {
                Logger.t("-AdjustAndScaleActivity-").e(">>>>>>>>>>>>>>>>>>>>>>>断开了: ");
                showDebugMsg("断开了---------------------");
                // 设备失去连接
                if (mLoadingDialog !=null&& mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
                finish();
            }
        }
    };

    /**
     * Runs on the main looper, so the frame loop and the delayed ActivityTask both run on the UI
     * thread; message 1115 is the only one it handles, and each advances one frame.
     */
    public final Handler frameHandler = new Handler(Looper.getMainLooper()) {

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1115) {
                playNextFrame();
            }
        }
    };

    /**
     * @param index 帧索引
     */
    public static void loadFrame(AdjustAndScaleActivity activity, int index) {
        // Reads the bitmap filled in by the background extraction in initData, so the index must
        // be inside the qualified list and that extraction must already have run.
        Bitmap thumbnail = VideoFramesManager.getQualifiedVideoFrameList().get(index).originalBitmap;
        activity.frameBitmap = thumbnail;
        activity.cropImageView.justSetImageBitmap(thumbnail);
    }

    /**
     * 播放下一帧
     */
    public final void playNextFrame() {
        playing = true;
        // The index advances before display, so after restartPlayback resets it to 0 the first
        // frame shown is index 1; with a single frame it wraps straight back to 0.
        frameIndex++;
        if (frameIndex >= VideoFramesManager.getQualifiedVideoFrameListSize()) {
            frameIndex = 0;
        }
        final int index = frameIndex;
        // After the wrap this fails only for an empty list (frameIndex becomes 1, then 0, and 0 <
        // 0 is false); no frame is posted then, but the loop still reschedules.
        if (index >= 0 && index < VideoFramesManager.getQualifiedVideoFrameListSize()) {
            runOnUiThread(new IndexedRunnable(index, 10, this));
        }
        // Reschedules itself, so the loop keeps going until removeCallbacksAndMessages(null) is
        // called on frameHandler.
        frameHandler.sendEmptyMessageDelayed(1115, frameInterval);
    }

    /**
     * 视频帧播放
     * @param frameInterval 帧间隔
     */
    public final void restartPlayback(int frameInterval) {
        this.frameInterval = frameInterval;
        // Clears pending 1115 messages first so two loops never run at once; this also drops the
        // delayed ActivityTask if it has not yet run.
        frameHandler.removeCallbacksAndMessages(null);
        frameIndex = INITIAL_INDEX;
        cropImageView.getCurrentImageViewMatrixValue();
        playing = true;
        playNextFrame();
    }


    public final void setupCropFocus(CropImageView cropImageView, EWatchUIType uiType) {
        // Example: a 240x280 UI on a 400 dp wide screen with density 2.75 gives ratio 0.857, focus
        // width 300 dp and height 350 dp, which become 825 x 962 px.
        float ratio = uiType.width * 1.0f / uiType.height;
        float maxW = 0.75f;
        // Width is truncated to whole dp before the height is derived from it; both turn into
        // pixels only at the end.
        float focusWidth = (int) (ScreenUtils.getScreenWidthDp(this) * maxW);
        int v = (int) (focusWidth / ratio);
        int focusHeight = (int) (v * getResources().getDisplayMetrics().density);
        focusWidth = (int) (focusWidth * getResources().getDisplayMetrics().density);
        cropImageView.setFocusHeight(focusHeight);
        cropImageView.setFocusWidth((int) focusWidth);
        ScreenUtils.printScreenInfo(this);
    }

    @Override
    public View initVew() {
        return LayoutInflater.from(AdjustAndScaleActivity.this)
                .inflate(R.layout.activity_adjust_and_scale, null);
    }

    @Override
    public void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        LocalBroadcastManager.getInstance(this).registerReceiver(disconnectReceiver, filter);
        watchUIType = AppSPUtil.getWatchUIType();
        VideoFramesManager manager = VideoFramesManager.getInstance();
        // 获取传过来的对象
        videoInfo = VideoFramesManager.getCurrentLocalVideoBean();
        // 提示对话框
        quitDialog = new WarningTipsDialog(this);
        quitDialog.setTips("", getString(R.string.ai_video_face_prompt_quit));
        quitDialog.setNormalStyle();
        quitDialog.tvCancel.setOnClickListener(new QuitDialogClickListener(this, 0));
        quitDialog.tvConfirm.setOnClickListener(new QuitDialogClickListener(this, 1));
        // Only index 0 is extracted here, synchronously, so the crop view has an image before the
        // background pass fills in the rest.
        frameBitmap = manager.extractFrame(videoInfo, INITIAL_INDEX);
        // 初始化截图框图片
        cropImageView.setImageBitmap(frameBitmap);
        originalBitmap = frameBitmap;

        // Both branches size the focus the same way; only the outline shape follows the watch
        // face.
        if (watchUIType.isCircle) {
            cropImageView.setFocusStyle(CropImageView.Style.CIRCLE);
            setupCropFocus(cropImageView, watchUIType);
        } else {
            cropImageView.setFocusStyle(CropImageView.Style.RECTANGLE);
            setupCropFocus(cropImageView, watchUIType);
        }
        int durationMs = (int) videoInfo.duration;
        
        // Durations under 5000 ms show as 5000, matching the slowDuration floor below; a 3000 ms
        // video displays "5".
        if (durationMs <= 5000) {
            durationMs = 5000;
        }
        tvSlowValue.setText(MessageFormat.format("{0}", durationMs / 1000f));
        float defaultSpeed = 0.033f;
        // 帧数
        int frameCount = VideoFramesManager.getQualifiedVideoFrameListSize();
        // Fast label is frame count times 33 ms, in seconds; 90 frames gives 2.97.
        float v = frameCount * defaultSpeed;
        tvFastValue.setText(v + "");


        // 触摸开始时停止播放，抬起时重新启动播放
        cropImageView.setOnCropImageViewTouchListener(new CropImageView.OnCropImageViewTouchListener() {

            @Override
            public void onCropImageViewTouch() {
                // Stopping removes pending frames, shows the first frame again and restores the
                // focus outline, so the crop is adjusted on a still image.
                if (playing) { // 播放中触摸：停止播放
                    playing = false;
                    frameHandler.removeCallbacksAndMessages(null); // 停止Handler
                    cropImageView.getCurrentImageViewMatrixValue();
                    cropImageView.justSetImageBitmap(originalBitmap);
                    // 恢复截图框样式
                    if (watchUIType.isCircle) {
                        cropImageView.setFocusStyle(CropImageView.Style.CIRCLE);
                    } else {
                        cropImageView.setFocusStyle(CropImageView.Style.RECTANGLE);
                    }
                }
            }

            @Override
            public void onCropImageViewTouchUp() {
                // Restarts from index 0 with the interval unchanged.
                if (!playing) { // 非播放状态：重启播放
                    // 重新启动帧播放
                    restartPlayback(frameInterval);
                }
            } 
        });
        // 进度条调速
        // 若快速版本可用，则继续执行后续逻辑
        if (VideoFramesManager.getQualifiedVideoFrameListSize() > 0) {
            int totalFrames = VideoFramesManager.getQualifiedVideoFrameListSize();

            // 计算最快播完时间（总帧数 * 33ms）
            fastDuration = (int) (totalFrames * 0.033 * 1000);

            // 视频时长与5000ms比较，取较大值，作为最慢播完时间
            slowDuration = (int) Math.max(5000, videoInfo.duration);

            Logger.t("-AdjustAndScaleActivity-").e("最快播完时间: " + fastDuration + "ms");
            Logger.t("-AdjustAndScaleActivity-").e("最慢播完时间: " + slowDuration + "ms");

            // Example: 90 frames and an 8000 ms video give fast 2970, slow 8000 and a range of
            // 5030.
            progressRange = Math.abs(slowDuration - fastDuration);
            sbVideoFrame.setMax(progressRange);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                sbVideoFrame.setMin(0);
            }
            // 计算默认帧间隔（视频时长 / 总帧数）
            int videoDuration = (int) videoInfo.duration;
            int interval = videoDuration / totalFrames;


            // 打印初始日志，辅助排查
            Logger.t("-AdjustAndScaleActivity-").e("总时长: videoDuration = " + videoDuration);
            Logger.t("-AdjustAndScaleActivity-").e("总帧数: totalFrames = " + totalFrames);
            Logger.t("-AdjustAndScaleActivity-").e("最快时间: fastVideoDuration = " + fastDuration);
            Logger.t("-AdjustAndScaleActivity-").e("默认帧间隔: interval = " + interval);

            // 设置进度条初始进度
            int progress = videoDuration - fastDuration;
            Logger.t("-AdjustAndScaleActivity-").e("进度条: progress = " + progress);
            Logger.t("-AdjustAndScaleActivity-").e("进度条Max: max = " + sbVideoFrame.getMax());

            // Starts at max minus |duration - fast|: the 8000 ms case gives 5030 - 5030 = 0, while
            // a 3000 ms video with 90 frames gives range 2030 and progress 30, so the thumb starts
            // at 2000.
            sbVideoFrame.setProgress(sbVideoFrame.getMax() - Math.abs(progress));

            // 设置进度条监听器
            sbVideoFrame.setOnSeekBarChangeListener(new AdjustSeekBarListener(this, fastDuration, totalFrames));
        }

        // 计算默认帧间隔（视频时长 / 总帧数）
        frameInterval = (int) (videoInfo.duration / VideoFramesManager.getQualifiedVideoFrameListSize());
        int totalFrames =  VideoFramesManager.getQualifiedVideoFrameListSize();
        String currentSpeedString = totalFrames + "帧，当前速度是：" + totalFrames * frameInterval / 1000f;
        tvCurrentValue.setText(currentSpeedString);
        // The interval is also kept on the manager singleton, which the restore action updates in
        // the same way.
        manager.setPlayInterval(frameInterval);
        // The user cannot dismiss this dialog; it stays until onDo closes it once every frame
        // bitmap is extracted.
        mLoadingDialog.show("");
        // 不允许外部关闭
        mLoadingDialog.setCancelable(false);
        // 不允许点击外部关闭
        mLoadingDialog.setCanceledOnTouchOutside(false);
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Boolean>() {
            @Override
            public Boolean doBackground() {
                // 为每一帧生成图片
                for (VideoFrameBean frame : VideoFramesManager.getQualifiedVideoFrameList()) {
                    // Runs off the UI thread and writes into the shared frame list; loadFrame
                    // later reads these bitmaps.
                    frame.originalBitmap = VideoFramesManager.getInstance().extractFrame(videoInfo, frame.index);
                }
                return Boolean.TRUE;
            }

            @Override
            public void onDo(Boolean result) {
                // Closes the dialog, then posts ActivityTask on frameHandler after 300 ms; any
                // later removeCallbacksAndMessages(null) cancels it if it has not run.
                mLoadingDialog.disMissDialog();
                ActivityTask task = new ActivityTask(25, AdjustAndScaleActivity.this);
                frameHandler.postDelayed(task, 300);
            }
        });
        // 设置状态栏上移
        paddingStatusBarHeight2TitleLayoutForAndroid15(tvTitle);
    }

    /**
     * Single handler for the four clickable views, reached through the debouncing listeners that
     * the view binding class attaches.
     */
    @OnClick({R.id.ivFrameIntervalRestore, R.id.tvCancel, R.id.tvOK, R.id.tvReview})
    public void onClick(View view) {
        switch (view.getId()) {
            // Recomputes the defaults as initData does, but guards the division with max(1,
            // totalFrames), then reapplies slider position, label and manager interval and
            // restarts the loop.
            case R.id.ivFrameIntervalRestore:
                showMsg(getString(R.string.ai_ui_set_default));
                // 恢复成默认帧间隔
                int videoDuration = (int) videoInfo.duration;
                int totalFrames = VideoFramesManager.getQualifiedVideoFrameListSize();
                int fastVideoDuration = (int) (totalFrames * 0.033 * 1000);
                int interval = videoDuration / Math.max(1, totalFrames);
                // 打印初始日志，辅助排查
                Logger.t("-AdjustAndScaleActivity-").e("总时长: videoDuration = " + videoDuration);
                Logger.t("-AdjustAndScaleActivity-").e("总帧数: totalFrames = " + totalFrames);
                Logger.t("-AdjustAndScaleActivity-").e("最快时间: fastVideoDuration = " + fastVideoDuration);
                Logger.t("-AdjustAndScaleActivity-").e("默认帧间隔: interval = " + interval);

                int progress = videoDuration - fastVideoDuration;
                Logger.t("-AdjustAndScaleActivity-").e("进度条: progress = " + progress);
                Logger.t("-AdjustAndScaleActivity-").e("进度条Max: max = " + sbVideoFrame.getMax());

                sbVideoFrame.setProgress(sbVideoFrame.getMax() - Math.abs(progress));
                String currentSpeed = totalFrames + "帧，当前速度是：" + totalFrames * interval / 1000f;
                tvCurrentValue.setText(currentSpeed);
                VideoFramesManager.getInstance().setPlayInterval(interval);
                // 重启播放
                restartPlayback(interval);
                break;
            case R.id.tvCancel:
                quitDialog.show();
                break;
            case R.id.tvOK:
                final EWatchUIType uiType = AppSPUtil.getWatchUIType();
                // Stops the frame loop before the loading dialog and the background
                // FrameExtractCall start, passing the watch UI type read fresh from preferences.
                frameHandler.removeCallbacksAndMessages(null);
                mLoadingDialog.show("");
                HBThreadPools.getInstance().executeWitSmartCall(new FrameExtractCall(this, uiType));
                break;
            case R.id.tvReview:
                // Opens the review screen; playback is not stopped here.
                Intent intent = new Intent(AdjustAndScaleActivity.this, VideoFrameExtractionActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes the screen directly; it goes through the same quit dialog as cancel.
        quitDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending frame messages and any delayed ActivityTask, then unregisters the receiver
        // that initData registered.
        frameHandler.removeCallbacksAndMessages(null);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(disconnectReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Status bar colour is reapplied on every resume.
        BaseUtil.setWindowStatusColor(this, Color.parseColor("#242424"));
    }
}
