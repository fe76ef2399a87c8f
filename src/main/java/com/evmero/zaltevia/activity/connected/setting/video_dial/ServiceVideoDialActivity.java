/*
 * Lists server-hosted video watch faces in a three-column grid, loading 24 per page as the user
 * scrolls, and lets the user pick one to fetch as a .bin file into a cache directory kept per
 * watch UI type. initData reads the server UI entry and dial config from preferences, builds the
 * cache path, adapter and download dialog, then requests page one. Each page reply is appended to
 * faceList, and the loading overlay switches between loading, failed and no-data states. A
 * 30-second handler task shows the failed state if no page reply arrives. A chosen face is either
 * taken from the cache or downloaded, and finishWithResult hands it to VideoFramesManager and
 * closes with result 1115.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.httputil.HttpUtil;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFace;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFacesPage;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.modle.UIDataServer;
import com.evmero.zaltevia.modle.VideoDialConfigBean;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.ServerVideoDialDialog;

import download.DownloadProgressCallback;
import app.video.DialMarketAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

import rx.Subscriber;

public class ServiceVideoDialActivity extends BaseActivity implements DialMarketAdapter.DialClickCallback {
    private static final String TAG_SERVER_VIDEO = "-云视频-";

    @BindView(R.id.rvDialFaces)
    RecyclerView rvDialFaces;
    @BindView(R.id.ivLoading)
    ImageView mAnimationImg;
    @BindView(R.id.tvLoadingState)
    TextView tvLoadingState;
    @BindString(R.string.ai_message_material_loading)
    String mStrWatchUILoading;
    @BindString(R.string.ai_message_material_load_failure)
    String mStrWatchUILoadFail;
    @BindString(R.string.command_network_err)
    String mStrNetWork;
    @BindView(R.id.btnReload)
    Button btnReload;
    @BindView(R.id.clLoading)
    View vLoading;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.btn2Top)
    ImageView btn2Top;

    /**
     * Set to this in initData once the server UI check passes, and used as the Context for device
     * info, preferences and the app version.
     */
    ServiceVideoDialActivity activityRef = null;
    /**
     * Ends with a separator, so a face name plus ".bin" can be appended directly.
     */
    private String videoCacheDir = null;
    private final Handler handler = new Handler();
    private DialMarketAdapter faceAdapter = null;//表盘适配器
    public ServerVideoDialDialog downloadDialog = null;

    public TVideoWatchFace selectedFace = null;
    private VideoDialConfigBean dialConfig = null;
    private UIDataServer serverUi;

    private TVideoWatchFacesPage themePage = null;
    private EWatchUIType watchUiType = null;
    private final ArrayList<TVideoWatchFace> faceList = new ArrayList<>();


    String downloadPath = null;
    /**
     * The page last requested; previousPageIndex is always one less, so a failed request can roll
     * back. For example, a failed request for page 3 restores 2, and the next load-more asks for 3
     * again.
     */
    private int currentPageIndex = 0;
    private int previousPageIndex = 1;
    boolean isDownloading = false;
    private boolean isReady = false;


    /**
     * 单张文件 bin下载回调
     */
    private final DownloadProgressListener downloadListener = new DownloadProgressListener();

    /**
     * Turns byte counts into a whole percent for the dialog, multiplying before dividing in long
     * arithmetic: 512 of 2048 bytes gives 25. An unknown or zero total shows 0 instead of dividing
     * by zero.
     */
    private final class DownloadProgressListener implements DownloadProgressCallback {

        @Override
        public void onProgress(long complete, long total) {
            // The dialog is a view, so the update is posted to the UI thread wherever the callback
            // runs.
            runOnUiThread(() -> downloadDialog.setProgress(total > 0 ? (int) (complete * 100 / total) : 0));
        }
    }


    @Override
    public View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_server_video_dial, null);
    }

    @Override
    public void initData() {

        // Only checks that a package-1 entry exists, and closes the screen if not; the field
        // serverUi is filled lazily in loadThemePage.
        UIDataServer serverUi = getServerUi();
        if (serverUi == null) {
            finish();
            return;
        }

        activityRef = this;

        initHeadView(getString(R.string.ai_video_face_cloud_video));
        //默认保存的sd卡根目录
        String baseDir = ZalteViaApplication.instance.getExternalFilesDir(null) + File.separator + "ZalteVia";
        dialConfig = AppSPUtil.getVideoDialConfigBean();

        watchUiType = AppSPUtil.getWatchUIType();
        // For example, base/ZalteVia/serverVideoDial/<watch UI type name>/, so faces for different
        // UI types never share cached files.
        videoCacheDir = baseDir + File.separator + "serverVideoDial" + File.separator + watchUiType.name + File.separator;
        File cacheDir = new File(videoCacheDir);
        // mkdirs also creates any missing parent folders.
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

        downloadDialog = new ServerVideoDialDialog(this);

        //等待界面
        showLoading();

        // Pull-to-refresh is off; the list only grows through load-more, and the tiny trigger rate
        // starts it as soon as the footer begins to show.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setFooterTriggerRate(0.01f);

        faceAdapter = new DialMarketAdapter(ServiceVideoDialActivity.this, faceList);
        rvDialFaces.setAdapter(faceAdapter);

        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 3);
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvDialFaces.setLayoutManager(mLayoutManager);

        // Needs download() to have set selectedFace first; the file name is the face name with
        // ".bin" appended.
        downloadDialog.btnSet2Face.setOnClickListener(v -> {
            downloadPath = videoCacheDir + selectedFace.name + ".bin";
            File file = new File(downloadPath);
            // Canonical paths resolve "..", so a name such as "../x" lands outside the cache
            // directory; it is refused and the dialog closes.
            if (!isInCacheDir(file)) {
                Logger.t(TAG_SERVER_VIDEO).e("invalid face name: " + selectedFace.name);
                downloadDialog.dismiss();
                return;
            }

            // A file already cached from an earlier download is used at once, with no network
            // call.
            boolean flag = file.isFile() && file.exists();

            if (flag) {
                finishWithResult(downloadPath);
            } else {
                //开始下载
                String address = selectedFace.fileUrl;
                File cacheFile = new File(downloadPath);
                Logger.t(TAG_SERVER_VIDEO).i("=====>  downloadOad === " + address);
                isDownloading = false;
                // The subscriber gets the target file, and the progress callback drives the
                // dialog's percentage.
                VideoDownloadSubscriber downloadSubscriber = new VideoDownloadSubscriber(ServiceVideoDialActivity.this, cacheFile);
                Logger.t(TAG_SERVER_VIDEO).e("downloadFile");
                HttpUtil.getInstance(BaseUtil.getAppVersion(activityRef)).downloadFile(address, downloadListener, downloadSubscriber);

            }

        });

        // Paging starts at 1; loadThemePage also clamps anything lower to 1.
        currentPageIndex = 1;
        loadThemePage(currentPageIndex);

        // 加载更多：加载界面未显示时请求下一页，已是最后一页则标记无更多数据
        refreshLayout.setOnLoadMoreListener(layout -> {
            // Load-more is ignored while the overlay is visible, that is, during the first load or
            // after a failure or empty reply.
            if (vLoading.getVisibility() != View.VISIBLE) {
                currentPageIndex++;
                Logger.t(TAG_SERVER_VIDEO).e("-onLoadMore- 下一页currentPageIndex = " + currentPageIndex);
                Logger.t(TAG_SERVER_VIDEO).e("-onLoadMore- 当前Page：currentThemePage = " + themePage);
                // On the last page the footer is marked as having no more data and no request is
                // sent.
                if (themePage != null && themePage.getPageIndex() == themePage.getPageCount()) {
                    layout.setNoMoreData(true);
                } else {
                    loadThemePage(currentPageIndex);
                }
            }
        });
    }


    /**
     * Does nothing if no dial config was saved. Otherwise it clamps the page to at least 1 (0
     * becomes 1, with previousPageIndex 0), sends the device's chip type, dial shape, free space
     * and version, and appends the reply to faceList.
     */
    private void loadThemePage(int requestPageIndex) {
        if (dialConfig == null) {
            return;
        }
        if (serverUi == null) {
            serverUi = getServerUi();
        }
        int tmpCurrentPageIndex = requestPageIndex > 1 ? requestPageIndex : 1;
        currentPageIndex = tmpCurrentPageIndex;
        previousPageIndex = currentPageIndex - 1;

        String deviceNumber = BleInfoUtil.getDeviceNumber(activityRef);
        String verison = SpUtil.getString(activityRef, "info_oadverison_fortest", "00.00.00.00");
        String appVersion = BaseUtil.getAppVersion(activityRef);
        int deviceDialShape = serverUi.getDeviceDialShape();
        // Truncated to an int before it is sent as the maximum file size the device can take.
        int maxLength = (int) dialConfig.getMaxAvailableSpaceSize();
        Map<String, String> params = new HashMap<>();
        params.put("mcu", BleChipPlatform.getCurrentBleChipPlatform().getCpuType() + "");
        params.put("dialShape", deviceDialShape + "");
        params.put("maxLength", maxLength + "");
        params.put("deviceNumber", deviceNumber);
        params.put("deviceTestVersion", verison);
        params.put("pageIndex", currentPageIndex + "");
        params.put("pageSize", "24");
        params.put("appType", ZalteViaApplication.httpAppType);
        Subscriber<Response<TVideoWatchFacesPage>> dialSubscriber = new Subscriber<Response<TVideoWatchFacesPage>>() {
            @Override
            public void onCompleted() {
                Logger.t(TAG_SERVER_VIDEO).i("getThemeInfo onCompleted");
            }

            @Override
            public void onError(Throwable e) {
                Logger.t(TAG_SERVER_VIDEO).i("getThemeInfo onError");
                showLoadFailed();
                refreshLayout.finishLoadMore();
                // Rolls back so the next load-more retries the same page.
                currentPageIndex = previousPageIndex;
                showMsg(R.string.ai_dial_market_transmission_no_network);
            }

            @Override
            public void onNext(Response<TVideoWatchFacesPage> response) {
                Logger.t(TAG_SERVER_VIDEO).i("getThemeInfo onNext");
                // Cancels the timeout; only a reply does this, so after an error the timeout task
                // still runs later.
                handler.removeCallbacks(loadTimeoutTask);
                if (response != null && response.body() != null) {
                    themePage = response.body();
                    Logger.t(TAG_SERVER_VIDEO).i("获取表盘--" + themePage.toString());
                    List<TVideoWatchFace> results = themePage.getResults();

                    // An empty page swaps the grid for the overlay with the no-data text.
                    if (results == null || results.isEmpty()) {
                        vLoading.setVisibility(View.VISIBLE);
                        showLoadFailed();
                        tvLoadingState.setText(R.string.nodata);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        showLoadFailed();
                        vLoading.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        faceList.addAll(results);
                        // When pageIndex equals pageCount, the footer reports that no more data is
                        // left; otherwise it just stops spinning.
                        if (themePage.getPageCount() == themePage.getPageIndex()) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        faceAdapter.notifyDataSetChanged();
                        // Clicks are routed back to this activity once at least one page has shown
                        // faces.
                        faceAdapter.clickCallback = ServiceVideoDialActivity.this;

                    }
                    String str = "获取表盘-- 第[" + themePage.getPageIndex() + "/" + themePage.getPageCount() + "]页，获取" + (results == null ? 0 : results.size()) + "个表盘"
                            + "-共" + themePage.getCounts() + "个表盘，当前显示" + faceList.size() + "个表盘";
                    Logger.t(TAG_SERVER_VIDEO).i(str);

                    // The server reports no faces at all, so the overlay shows the no-materials
                    // icon and text, and the reload button is hidden.
                    if (themePage.getPageCount() == 0 && themePage.getCounts() == 0) {
                        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
                        final AnimationDrawable anim = (AnimationDrawable) mAnimationImg.getDrawable();
                        anim.stop();
                        mAnimationImg.setImageResource(R.drawable.interface_more_loadnone_icon);
                        tvLoadingState.setText(R.string.ai_message_no_more_materials);
                        btnReload.setVisibility(View.INVISIBLE);
                    }

                    if (themePage.getPageIndex() == themePage.getPageCount()) {
                        refreshLayout.setNoMoreData(true);
                    }
                } else {
                    // A reply without a body counts as a failure and rolls the page back.
                    showLoadFailed();
                    currentPageIndex = previousPageIndex;
                }
                // Runs on every reply, so the footer never stays in its loading state.
                refreshLayout.finishLoadMore();
            }
        };
        HttpUtil.getInstance(appVersion).getVideoWatchFaces(params, dialSubscriber);
    }

    /**
     * Appending the separator stops a sibling folder whose name only starts the same way, such as
     * ".../serverVideoDial/A2" against ".../A", from matching. If the path can't be resolved, the
     * file is treated as outside.
     */
    private boolean isInCacheDir(File file) {
        try {
            String base = new File(videoCacheDir).getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Parses the JSON list of server UI entries saved in preferences and returns the first one
     * whose packageIndex is 1, or null when the list is missing, empty or has no such entry.
     */
    private UIDataServer getServerUi() {
        String watchUIListJson = SpUtil.getString(this, "ui_server_baseinfo", "");
        Gson gson = new Gson();
        List<UIDataServer> uiList = gson.fromJson(watchUIListJson, new TypeToken<List<UIDataServer>>() {
        }.getType());
        Logger.t(TAG_SERVER_VIDEO).i("UpdateWatchUiActivity  getServerUi selectPackage:" + 1);
        if (uiList != null && !uiList.isEmpty()) {
            for (UIDataServer serverData : uiList) {
                if (serverData.getPackageIndex() == 1) {
                    return serverData;
                }
            }
        }
        return null;
    }


    /**
     * Hands the selected face to the frames manager singleton in server-video mode.
     * localBinFilePath must be set first: the manager reads that file on the thread pool, after
     * this screen closes.
     */
    void finishWithResult(String filePath) {
        Logger.t(TAG_SERVER_VIDEO).e("finishWithResult ----------------- 下载完成 跳转");
        downloadDialog.dismiss();
        selectedFace.localBinFilePath = filePath;
        showDebugMsg("下载完成 路径 = " + selectedFace.localBinFilePath);
        VideoFramesManager.getInstance().setServerVideoTransferBean(selectedFace);
        // Result code 1115 tells the calling screen that a face was handed over.
        setResult(1115);
        finish();
    }

    @OnClick(R.id.btnReload)
    public void onLoadBut() {
        // Re-requests page one and puts the overlay back into its loading state, which also arms a
        // fresh timeout.
        loadThemePage(1);
        showLoading();
    }

    private final LoadTimeoutTask loadTimeoutTask = new LoadTimeoutTask();

    /**
     * Posted by showLoading and removed only when a page reply arrives.
     */
    private final class LoadTimeoutTask implements Runnable {
        @Override
        public void run() {
            showLoadFailed();
        }
    }


    private void showLoading() {
        // Each call posts another 30-second timeout.
        handler.postDelayed(loadTimeoutTask, 1000 * 30);       // 请求超时处理

        // The resource must be an animation list for this cast to work; it is set again here
        // because showLoadFailed replaces it with a still icon.
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        AnimationDrawable anim = (AnimationDrawable) mAnimationImg.getDrawable();
        anim.start();
        tvLoadingState.setText(mStrWatchUILoading);
        btnReload.setVisibility(View.GONE);
    }


    /**
     * Stops the spinner, shows the failure text and the reload button, and swaps in the failure
     * icon.
     */
    private void showLoadFailed() {
        mAnimationImg.setImageResource(R.drawable.interface_more_loadicon);
        final AnimationDrawable anim = (AnimationDrawable) mAnimationImg.getDrawable();
        anim.stop();
        tvLoadingState.setText(mStrWatchUILoadFail);
        btnReload.setVisibility(View.VISIBLE);
        mAnimationImg.setImageResource(R.drawable.interface_more_loadfailed_icon);
    }

    /**
     * selectedFace must be set before the dialog shows, because the dialog's set button reads it.
     */
    public void download(TVideoWatchFace data) {
        selectedFace = data;
        downloadDialog.showDialog(data);
    }

}
