/*
 * Shows a watch-face preview with a progress bar and moves one dialog through a start view, a
 * transfer view, three error views and a low-battery view. Callers load the preview with
 * setImageViewUrl, wire the Set button with setOnClick, then report progress through
 * updateDownloadProgress, updateProgress or the onJLDialTransferProgress callback. Each of those
 * writes the bar and label at once, while showView only posts applyViewState to the application's
 * uiHandler, so the view groups change later, not inline. The global
 * ZalteViaApplication.isUpdatingUI flag is shared with the rest of the app and decides whether
 * Back may close the dialog mid-transfer. The installing flag keeps the Set button hidden from
 * updateViewUpLoading until the next START.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;

import jldial.JLDialTransferHelper.JLDialProgressListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import image.transform.RoundedBitmapTransform;
import androidx.core.content.ContextCompat;

/**
 * 表盘传输Dialog
 */
public class ServerDialTransferDialog extends Dialog implements JLDialProgressListener {
    /**
     * Used only as the Logger tag in updateDownloadProgress.
     */
    private static final String TAG = "ServerDialTransferDialog";
    /**
     * The context passed to the constructor; showDialog and showDebugDialog cast it to Activity,
     * so it must be one.
     */
    private final Context mContext;

    public final ImageView ivDialFace;
    public final ImageView ivErrorState;
    public final ImageView ivClose;
    public final TextView tvError;
    public final TextView tvErrorTips;
    public final TextView tvTips;
    public final TextView tvPBInfo;
    public final ProgressBar pbTransfer;
    public final Button btnSet2Face;
    public final Button btnCancel;
    public final Button btnIKnow;

    public final Group gpStart;
    public final Group gpErrorDisconnect;
    public final Group gpErrorTransferOrNet;
    public final Group gpTransferAndSuccess;

    public enum ViewState {
        //界面状态 默认/传输中/传输失败
        START, TRANSFER, ERROR_TRANSFER, ERROR_DISCONNECT, ERROR_NETWORK, LOW_POWER
    }

    /**
     * Written by applyViewState, by the close icon and by onSetClick; onSetClick and onBackPressed
     * read it to choose their path.
     */
    public ViewState currentState = ViewState.START;
    private boolean installing; // from updateViewUpLoading to the next start: Set stays hidden in the transfer views

    public ServerDialTransferDialog(Context context) {
        super(context, R.style.loading_dialog);
        setContentView(R.layout.dialog_server_dial_transfer);
        this.mContext = context;
        ivDialFace = findViewById(R.id.ivDialFace);
        ivErrorState = findViewById(R.id.ivErrorState);
        ivClose = findViewById(R.id.ivClose);
        tvError = findViewById(R.id.tvError);
        tvErrorTips = findViewById(R.id.tvErrorTips);
        tvTips = findViewById(R.id.tvTips);
        tvPBInfo = findViewById(R.id.tvPBInfo);
        pbTransfer = findViewById(R.id.pbTransfer);
        btnSet2Face = findViewById(R.id.btnSet2Face);
        btnCancel = findViewById(R.id.btnCancel);
        btnIKnow = findViewById(R.id.btnIKnow);
        gpStart = findViewById(R.id.gpStart);
        gpErrorDisconnect = findViewById(R.id.gpErrorDisconnect);
        gpErrorTransferOrNet = findViewById(R.id.gpErrorTransferOrNet);
        gpTransferAndSuccess = findViewById(R.id.gpTransferAndSuccess);

        // Determinate mode, so the values given to setProgress are drawn as a filled portion.
        pbTransfer.setIndeterminate(false);

        //初始化默认显示样式
        showView(currentState);

        //接口调用及交互
        btnCancel.setOnClickListener(v -> onCancelClick(v));

        btnIKnow.setOnClickListener(v -> onIKnowClick(v));

        // Resets the state to START before closing, so the next onSetClick or Back press does not
        // see the last error or transfer state.
        ivClose.setOnClickListener(v -> {
            currentState = ViewState.START;
            disMissDialog();
        });

        // The green theme only swaps button and progress-bar drawables; the layout stays the same.
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnSet2Face.setBackgroundResource(R.drawable.btn_square_fill_them1);
            btnCancel.setBackgroundResource(R.drawable.btn_square_empty_them1);
            pbTransfer.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.dial_download_pb_them1));
        }
    }

    /**
     * 加载图片
     *
     * @param imageView
     * @param url
     */
    private void setUiImg(ImageView imageView, String url) {
        // Each load builds fresh options: memory and disk caching, and a displayer that passes the
        // bitmap through RoundedBitmapTransform for the wrapped ImageView.
        ImageLoaderConfiguration useLogger = ImageLoaderConfiguration.createDefault(mContext);
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        RoundedBitmapTransform transform = new RoundedBitmapTransform(false);
        builder.displayer((bitmap, imageAware, loadedFrom) -> transform.transform(bitmap, (ImageView) imageAware.getWrappedView()));
        DisplayImageOptions config = builder.build();
        ImageLoader engine = ImageLoader.getInstance();
        engine.init(useLogger);
        // An exception from displayImage is printed and dropped, and the view keeps whatever image
        // it had.
        try {
            engine.displayImage(url, imageView, config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消
     *
     * @param view
     */
    private void onCancelClick(View view) {
        ZalteViaApplication.isUpdatingUI = false;
        disMissDialog();
    }

    /**
     * 我知道了
     *
     * @param view
     */
    private void onIKnowClick(View view) {
        ZalteViaApplication.isUpdatingUI = false;
        disMissDialog();
    }

    /**
     * Puts the bar back to 0 and "0%" so the next showing starts empty, re-allows outside-touch
     * cancel and clears the shared flag; dismiss is called only when showing, so repeated calls do
     * nothing more.
     */
    public void disMissDialog() {
        tvPBInfo.setText("0%");
        pbTransfer.setProgress(0);
        setCanceledOnTouchOutside(true);
        ZalteViaApplication.isUpdatingUI = false;
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the dialog unless it is both in TRANSFER and isUpdatingUI is set; at 100%
        // onJLDialTransferProgress clears the flag, so Back works again even though the state is
        // still TRANSFER.
        if ((currentState != ViewState.TRANSFER) || (!ZalteViaApplication.isUpdatingUI)) {
            disMissDialog();
        }
    }

    /**
     * Stores the URL under "_LAST_DIAL_FACE_URL" before loading it into the preview.
     */
    public void setImageViewUrl(String previewUrl) {
        SpUtil.saveString(ZalteViaApplication.instance, "_LAST_DIAL_FACE_URL", previewUrl);
        setUiImg(ivDialFace, previewUrl);
    }

    /**
     * 设为当前表盘
     *
     * @param onClickListener
     */
    public void setOnClick(final View.OnClickListener onClickListener) {
        // Until this is called, the Set button has no click handler.
        btnSet2Face.setOnClickListener(v -> onSetClick(onClickListener, v));
    }

    /**
     * Blocks Cancel for 1.5 s so a tap cannot close the dialog just after a transfer starts.
     * LOW_POWER labels this button "cancel", so it only closes the dialog. Any error state becomes
     * START before the listener runs, so a retry starts from the start view.
     */
    private void onSetClick(final View.OnClickListener onClickListener, View view) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        btnCancel.setEnabled(false);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showDebug("可以点击了");
                btnCancel.setEnabled(true);
            }
        }, 1500);
        if (currentState == ViewState.LOW_POWER) {
            disMissDialog();
            return;
        }
        // For example, ERROR_NETWORK becomes START here, while TRANSFER is kept as it is.
        if ((currentState != ViewState.START) && (currentState != ViewState.TRANSFER)) {
            currentState = ViewState.START;
        }
        // Posted, so the caller's listener below runs before this state is applied.
        showView(currentState);
        onClickListener.onClick(view);
        // The posted applyViewState runs later and sets this flag again from the state it applies,
        // so a START view allows outside touch again.
        setCanceledOnTouchOutside(false);
    }

    public void setTransferBtnEnable(boolean isEnable) {
        btnSet2Face.setEnabled(isEnable);
    }

    /**
     * 表盘页面显示
     */
    public void showView(ViewState viewState) {
        // Can be called from any thread; every view change for a state happens inside the posted
        // applyViewState.
        ZalteViaApplication.instance.uiHandler.post(() -> applyViewState(viewState));
    }

    /**
     * Each case sets all four groups, so only one view is visible at a time; outside-touch cancel
     * and the close icon depend only on whether the state is TRANSFER.
     */
    private void applyViewState(ViewState updateToState) {
        currentState = updateToState;
        setCanceledOnTouchOutside(updateToState != ViewState.TRANSFER);
        ivClose.setVisibility(updateToState != ViewState.TRANSFER ? View.VISIBLE : View.INVISIBLE);
        switch (updateToState) {
            case START:
                // Ends the installing phase so the Set button can be seen again in later views.
                installing = false;
                gpErrorDisconnect.setVisibility(View.INVISIBLE);
                gpErrorTransferOrNet.setVisibility(View.INVISIBLE);
                gpTransferAndSuccess.setVisibility(View.INVISIBLE);
                btnSet2Face.setText(R.string.ai_ui_set);
                btnSet2Face.setVisibility(View.VISIBLE);
                gpStart.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                break;
            case TRANSFER:
                gpErrorDisconnect.setVisibility(View.INVISIBLE);
                gpErrorTransferOrNet.setVisibility(View.INVISIBLE);
                gpStart.setVisibility(View.INVISIBLE);
                btnSet2Face.setText(R.string.ai_ui_set);
                gpTransferAndSuccess.setVisibility(View.VISIBLE);
                // While installing, the Set button stays hidden; otherwise its visibility is left
                // as it was.
                if (installing) btnSet2Face.setVisibility(View.GONE);
                break;
            case ERROR_TRANSFER:
                tvError.setText(R.string.ai_dial_market_transmission_failed);
                tvErrorTips.setText(R.string.ai_dial_market_transmission_try_again);
                btnSet2Face.setText(R.string.bpsetting_dymanic_retry);
                btnSet2Face.setEnabled(true);
                ivErrorState.setImageResource(R.drawable.watchface_icon_transfer_failed);
                gpErrorDisconnect.setVisibility(View.INVISIBLE);
                gpStart.setVisibility(View.INVISIBLE);
                gpTransferAndSuccess.setVisibility(View.INVISIBLE);
                // Transfer and network failures share one group and differ only in texts and icon.
                gpErrorTransferOrNet.setVisibility(View.VISIBLE);
                break;
            case ERROR_DISCONNECT:
                tvError.setText(R.string.ai_dial_market_transmission_disconnected);
                tvErrorTips.setText(R.string.ai_dial_market_transmission_check_connection);
                btnSet2Face.setText(R.string.bpsetting_dymanic_retry);
                btnSet2Face.setEnabled(true);
                ivErrorState.setImageResource(R.drawable.watchface_icon_dissconnect);
                gpErrorTransferOrNet.setVisibility(View.INVISIBLE);
                gpStart.setVisibility(View.INVISIBLE);
                gpTransferAndSuccess.setVisibility(View.INVISIBLE);
                gpErrorDisconnect.setVisibility(View.VISIBLE);
                break;
            case ERROR_NETWORK:
                tvError.setText(R.string.ai_dial_market_transmission_no_network);
                tvErrorTips.setText(R.string.ai_dial_market_transmission_try_again);
                btnSet2Face.setText(R.string.bpsetting_dymanic_retry);
                btnSet2Face.setEnabled(true);
                ivErrorState.setImageResource(R.drawable.watchface_icon_network_anomaly);
                gpErrorDisconnect.setVisibility(View.INVISIBLE);
                gpStart.setVisibility(View.INVISIBLE);
                gpTransferAndSuccess.setVisibility(View.INVISIBLE);
                gpErrorTransferOrNet.setVisibility(View.VISIBLE);
                break;
            // Low battery reuses the disconnect group with battery texts, and the Set button reads
            // "cancel"; onSetClick then only closes the dialog.
            case LOW_POWER:
                tvError.setText(R.string.ai_ui_low_battery_remind_1);
                tvErrorTips.setText(R.string.ai_ui_low_battery_remind_2);
                btnSet2Face.setText(R.string.cancel);
                btnSet2Face.setEnabled(true);
                ivErrorState.setImageResource(R.drawable.watchface_icon_transfer_failed);
                gpErrorTransferOrNet.setVisibility(View.INVISIBLE);
                gpStart.setVisibility(View.INVISIBLE);
                gpTransferAndSuccess.setVisibility(View.INVISIBLE);
                gpErrorDisconnect.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * 表盘传输进度回调
     *
     * @param progress
     */
    @Override
    public void onJLDialTransferProgress(int progress) {
        // applyViewState is posted, so its TRANSFER settings run after the lines below; the close
        // icon is posted as well, so it lands after them.
        showView(ViewState.TRANSFER);
        // Label switches to done only at exactly 100; any other value, for example 57, reads
        // installing.
        tvPBInfo.setText(progress == 100 ? R.string.gps_done_over : R.string.ai_dial_market_dial_installing);
        pbTransfer.setProgress(progress);
        // True while below 100, so onBackPressed ignores Back during the transfer.
        ZalteViaApplication.isUpdatingUI = (progress != 100);
        setCanceledOnTouchOutside(false);
        ZalteViaApplication.instance.uiHandler.post(() -> ivClose.setVisibility(progress == 100 ? View.VISIBLE : View.INVISIBLE));
    }

    /**
     * 手环表盘，写入完成
     */
    public void onTransferComplete() {
        // Writes the final bar and label directly and leaves currentState and the view groups as
        // they are.
        tvPBInfo.setText(R.string.gps_done_over);
        pbTransfer.setProgress(100);
        ZalteViaApplication.isUpdatingUI = false;
        setCanceledOnTouchOutside(false);
        ivClose.setVisibility(View.VISIBLE);
    }


    /**
     * 是否为快速重复点击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        // Accepts a click only if at least 1000 ms have passed since the last accepted one, and
        // only accepted clicks move lastClickTime. Example: accepted at 5000 ms, a tap at 5600 is
        // rejected, and a tap at 6000 is accepted because 1000 is not below TIME. The field is
        // static, so every instance of this dialog shares the window.
        boolean isDoubleClick;
        long curTime = SystemClock.elapsedRealtime();
        long intervalTime = curTime - lastClickTime;
        if (intervalTime < TIME) {
            isDoubleClick = true;
        } else {
            lastClickTime = curTime;
            isDoubleClick = false;
        }
        return isDoubleClick;
    }

    private static long lastClickTime;
    private final static long TIME = 1000;

    /**
     * Returns the bar's numeric progress, not its label text.
     */
    public int getProgressText() {
        return pbTransfer.getProgress();
    }

    /**
     * Undoes the setCancelable(false) from updateViewUpLoading and returns to the start view,
     * which also clears installing.
     */
    public void updateViewStartUpload() {
        setCancelable(true);
        btnSet2Face.setText(mContext.getResources().getString(R.string.ai_ui_set));
        showView(ViewState.START);
    }

    /**
     * 更新进度条
     *
     * @param current
     * @param size
     */
    public void updateProgress(int current, int size) {
        // Cancel stays enabled here even if onSetClick's 1.5 s lock is still running; its delayed
        // re-enable runs anyway.
        btnCancel.setEnabled(true);
        showView(ViewState.TRANSFER);
        ZalteViaApplication.isUpdatingUI = true;
        // Both counts 0 is treated as an empty start and shown as 0%.
        if (current == size && size == 0) {
            pbTransfer.setProgress(0);
            tvPBInfo.setText(R.string.ai_dial_market_dial_installing);
        } else {
            // Integer percent, rounded down: current 512 of size 2048 gives 51200 / 2048 = 25.
            int progress = current * 100 / size;
            tvPBInfo.setText(R.string.ai_dial_market_dial_installing);
            pbTransfer.setProgress(progress);
            ZalteViaApplication.isUpdatingUI = true;
            setCanceledOnTouchOutside(false);
            ivClose.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 更新下载进度条
     *
     * @param progress
     */
    public void updateDownloadProgress(int progress) {
        // Logged at error level so it shows in filtered logs.
        Logger.t(TAG).e("--------------------->>>> progress = " + progress);
        pbTransfer.setProgress(progress);
        tvPBInfo.setText(R.string.ai_dial_market_dial_downloading);
        btnCancel.setEnabled(true);
        setCanceledOnTouchOutside(false);
        showView(ViewState.TRANSFER);
    }

    /**
     * 显示UI界面
     */
    public void showDialog() {
        // Does nothing if already visible or if the activity is finishing, so it is not shown in a
        // dying window.
        if (isShowing()) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        showView(ViewState.START);
        setCanceledOnTouchOutside(true);
        show();
    }

    /**
     * Opens straight into any state. The close icon is set visible here, but the posted
     * applyViewState later sets it again, hiding it for TRANSFER.
     */
    public void showDebugDialog(ViewState state) {
        if (isShowing()) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        showView(state);
        ivClose.setVisibility(View.VISIBLE);
        show();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Blocks Back and outside cancel and hides Set; it stays hidden until a START view clears
     * installing.
     */
    public void updateViewUpLoading() {
        installing = true;
        setCancelable(false);
        btnSet2Face.setVisibility(View.GONE);
    }

    /**
     * Re-allows cancelling but does not change the view state.
     */
    public void updateViewUpLoadFinish() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Static forwarders that let code outside this instance call the private handlers and
     * applyViewState directly, without posting.
     */
    public static void onCancelClick(ServerDialTransferDialog d, View v) { d.onCancelClick(v); }
    public static void onIKnowClick(ServerDialTransferDialog d, View v) { d.onIKnowClick(v); }
    public static void onSetClick(ServerDialTransferDialog d, View.OnClickListener l, View v) { d.onSetClick(l, v); }
    public static void applyViewState(ServerDialTransferDialog d, ViewState s) { d.applyViewState(s); }
}
