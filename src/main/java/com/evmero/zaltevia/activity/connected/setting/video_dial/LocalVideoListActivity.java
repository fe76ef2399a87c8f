/*
 * Shows local videos in a three-column grid, lets the user pick one of at most 60 seconds, and
 * hands it to VideoFramesManager for processing. initData builds the adapter over the shared
 * videoList, shows a loading dialog the user cannot cancel, and starts a LocalVideoScanTask on a
 * thread pool. The adapter's item callbacks go through a CallbackDispatcher bound to this
 * activity. onVideoSelected keeps three things in step: selectedVideo, the visibility of btnSure
 * and the manager's selected video. A local disconnect broadcast closes the screen, and a 1115
 * result for request 4399 switches to local-video transfer mode and passes 1115 back.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.VideoProcessDialog;
import com.evmero.zaltevia.view.VideoTooBigDialog;

import app.dispatch3.CallbackDispatcher;
import app.logging.StringFormatter;
import app.video.LocalVideoAdapter;
import app.video2.LocalVideoBean;

import java.io.File;
import java.util.ArrayList;

public class LocalVideoListActivity extends BaseActivity {

    public static final int DEFAULT_TYPE = 0;

    @BindView(R.id.btnSure)
    TextView btnSure;
    @BindView(R.id.tvChoiceVideo)
    TextView tvChoiceVideo;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.tvNoVideo)
    TextView tvNoVideo;
    @BindView(R.id.ivEmpty)
    ImageView ivEmpty;
    @BindView(R.id.rvLocalVideo)
    RecyclerView rvLocalVideo;
    @BindView(R.id.tvReview)
    TextView tvReview;
    @BindView(R.id.vHeader)
    View vHeader;

    public LocalVideoAdapter adapter;
    /**
     * The adapter holds this same list object, so changes made here are what the grid reads.
     */
    public ArrayList videoList;
    /**
     * Stays null until a video of at most 60 seconds is accepted, and btnSure refuses to start
     * processing while it is null.
     */
    public LocalVideoBean selectedVideo = null;
    public final ArrayList pendingList = new ArrayList();
    public VideoProcessDialog processDialog = null;
    public VideoTooBigDialog tooBigDialog = null;
    /**
     * One third of the screen width in pixels, used as both cell width and height so cells are
     * square; for example, a 1080 px screen gives 360.
     */
    public int itemWidth;

    // Videos longer than 60 seconds cannot be selected
    public static void onVideoSelected(LocalVideoListActivity activity, LocalVideoBean videoBean) {
        long maxDuration = videoBean.duration;
        // Duration is in milliseconds, so exactly 60000 is accepted and 60001 is rejected.
        if (maxDuration > 60000L) {
            activity.tooBigDialog.show();
            // After the too-big dialog is shown, a LocalVideoScanTask with argument 1 is posted to
            // run 1200 ms later. The selection is then cleared both here and in the manager, so
            // btnSure cannot submit the rejected video.
            activity.postDelay(new LocalVideoScanTask(activity, 1), 1200L);
            activity.selectedVideo = null;
            VideoFramesManager.getInstance().setSelectedVideo(null);
            activity.btnSure.setVisibility(View.INVISIBLE);
        } else {
            // An accepted video is stored both on the activity and in the VideoFramesManager
            // singleton; processVideo later receives the same bean.
            activity.btnSure.setVisibility(View.VISIBLE);
            activity.selectedVideo = videoBean;
            VideoFramesManager.getInstance().setSelectedVideo(videoBean);
        }
    }

    public final void setEmptyViewVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the space of the empty-state views reserved in the
        // layout.
        ivEmpty.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        tvNoVideo.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_local_video_list, null);
    }

    @Override
    public final void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //保持屏幕常亮
        this.itemWidth = getResources().getDisplayMetrics().widthPixels / 3;
        Logger.t("LocalVideoListActivity").e("itemWidth = " + itemWidth);
        //初始化数据
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvLocalVideo.setLayoutManager(layoutManager);
        videoList = new ArrayList();
        adapter = new LocalVideoAdapter();
        // The adapter gets its context, data list and square cell size by direct field assignment
        // before it is attached with setAdapter.
        adapter.context = this;
        adapter.dataList = videoList;
        adapter.itemWidth = itemWidth;
        adapter.itemHeight = itemWidth;
        StringBuilder builder = new StringBuilder().append(ZalteViaApplication.instance.getExternalFilesDir(null));
        String separator = File.separator;
        // First-frame images go under ZalteVia/localVideoFirstFrames inside the app's external files
        // directory.
        adapter.firstFramesDir = StringFormatter.concat(StringFormatter.appendTo(builder, separator, "ZalteVia"), separator, "localVideoFirstFrames", separator);
        rvLocalVideo.setAdapter(adapter);
        adapter.itemListener = new CallbackDispatcher(20, this);
        setEmptyViewVisible(false);
        IntentFilter filter = new IntentFilter();
        filter.addAction("bbc_disconnected_device_success");
        // Registered with LocalBroadcastManager, so only in-process broadcasts with this action
        // reach disconnectReceiver; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(disconnectReceiver, filter);
        // This must exist before any onVideoSelected call, because that method shows the dialog
        // without a null check.
        tooBigDialog = new VideoTooBigDialog(this);
        // The loading dialog cannot be dismissed by the user while the first scan runs.
        mLoadingDialog.setCancelable(false);
        mLoadingDialog.show("");
        videoList.clear();
        btnSure.setVisibility(View.INVISIBLE);
        // Created here, shown when btnSure starts processing, and dismissed by disconnectReceiver
        // if a disconnect arrives while it is up.
        processDialog = new VideoProcessDialog(this);
        tvReview.setVisibility(View.INVISIBLE);
        // The scan with argument 0 runs on the HBThreadPools pool, off the main thread. It is
        // started after the adapter, list and dialogs above already exist.
        HBThreadPools.getInstance().execute(new LocalVideoScanTask(this, 0));
        paddingStatusBarHeight2TitleLayoutForAndroid15(vHeader);
    }

    public final BroadcastReceiver disconnectReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Checks the action again even though the filter has only this one; isEmpty also
            // covers a null action.
            if (!TextUtils.isEmpty(action) && action.equals("bbc_disconnected_device_success")) {
                Logger.t("LocalVideoListActivity").e(">>>>>>>>>>>>>>>>>>>>>>>断开了: ");
                showDebugMsg("断开了---------------------");
                // The process dialog is dismissed before finish, so it is not left attached to a
                // closing window.
                if (processDialog != null && processDialog.isShowing()) {
                    processDialog.dismiss();
                }
                finish(); //断开了直接关掉
            }
        }
    };

    /**
     * Called by the three debounced listeners that the view binding sets. The arrow sets RESULT_OK
     * and closes the screen, btnSure starts processing, and any other id, including tvChoiceVideo,
     * matches no branch and does nothing.
     */
    @OnClick({R.id.btnSure, R.id.ivArrow, R.id.tvChoiceVideo})
    public void  onViewClick(View view) {
        int id = view.getId();
        if (id == R.id.ivArrow) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.btnSure) {
            // Covers both the case where nothing was picked and the case where onVideoSelected
            // rejected a long video and cleared the selection.
            if (selectedVideo == null) {
                showDebugMsg("请先选择要传输的视频");
                return;
            }
            // The progress is reset to 0 before processVideo starts, so a repeated run does not
            // begin from the previous value; VideoLoadCallback is given this activity.
            processDialog.show();
            processDialog.setProgress(0);
            VideoFramesManager.getInstance().processVideo(selectedVideo, new VideoLoadCallback(this));
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //取消保持屏幕常亮
        LocalBroadcastManager.getInstance(this).unregisterReceiver(disconnectReceiver);
    }

    @Override
    public final void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, Color.parseColor("#242424"));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 4399 combined with result 1115 counts as finished processing; any other
        // result leaves this screen open.
        if (requestCode == 4399 && resultCode == 1115) {
            showDebugMsg("视频处理完成");
            // Records local-video transfer mode in the manager, then forwards the same 1115 result
            // to the caller before closing.
            VideoFramesManager.setTransferModel(VideoFramesManager.TransferModel.LOCAL_VIDEO);
            setResult(1115);
            finish();
        }
    }

}
