/*
 * Drives a dialog through the AGPS download and transfer flow. Callers pick an AGPSViewState
 * through resetByViewState, which posts to the application UI handler; applyViewState then records
 * the state, shows the dialog if asked, and has resetUIVisibility rebuild the icon, texts,
 * visibility and button handlers. Progress comes in through updateDownloadProgress, startTransfer,
 * updateProgress or the JLDialTransferHelper callback, which write the bar and label and, during
 * transfers, set the shared ZalteViaApplication.isUpdatingUI flag. Button presses first pass a
 * one-second click throttle shared by every instance and then reach the OnAGPSOptClickListener.
 * disMissDialog resets the progress and clears that flag.
 */
package com.evmero.zaltevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import jldial.JLDialTransferHelper;

import androidx.core.content.ContextCompat;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.util.ImageUtils;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.ToastUtils;

import java.text.MessageFormat;

public class AGPSTransferDialog extends Dialog implements JLDialTransferHelper.JLDialProgressListener {
    private static final String TAG = "AGPSTransferDialog";
    private final Context mContext;
    private final ImageView ivState;
    private final ImageView ivClose;
    private final TextView tvTips;
    private final TextView tvPBInfo;
    private final ProgressBar pbTransfer;
    private final Button btnTop;
    private final Button btnCenter;
    private final Button btnBottom;
    private OnAGPSOptClickListener listener;

    /**
     * Each value selects one layout in resetUIVisibility: START leaves the views as they are, and
     * DOWNLOADING and TRANSFER hide all three buttons.
     */
    public enum AGPSViewState {
        START,
        NO_LOCATION_PERMISSION,
        DOWNLOADING,
        TRANSFER,
        ERROR_TRANSFER,
        ERROR_DISCONNECT,
        ERROR_NETWORK,
        LOW_POWER,
    }

    /**
     * Public and mutable; applyViewState sets it on every state change and the close icon sets it
     * back to START.
     */
    public AGPSViewState currentState = AGPSViewState.START;

    /**
     * The START reset is posted, so it takes effect after the constructor returns; the green theme
     * only swaps the top and center button backgrounds and the bar drawable, and resetUIVisibility
     * sets the state icons.
     */
    public AGPSTransferDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.mContext = context;
        setContentView(R.layout.dialog_agps_opt);
        ivState = findViewById(R.id.ivState);
        ivClose = findViewById(R.id.ivClose);
        tvTips = findViewById(R.id.tvTips);
        tvPBInfo = findViewById(R.id.tvPBInfo);
        pbTransfer = findViewById(R.id.pbTransfer);
        btnTop = findViewById(R.id.btnTop);
        btnCenter = findViewById(R.id.btnCenter);
        btnBottom = findViewById(R.id.btnBottom);
        // Determinate, so the setProgress calls draw a fill instead of an endless animation.
        pbTransfer.setIndeterminate(false);
        resetByViewState(AGPSViewState.START, false);
        ivClose.setOnClickListener(this::onCloseClick);
        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            btnTop.setBackgroundResource(R.drawable.btn_square_fill_them1);
            btnCenter.setBackgroundResource(R.drawable.btn_square_empty_them1);
            pbTransfer.setProgressDrawable(ContextCompat.getDrawable(context, R.drawable.dial_download_pb_them1));
        }
    }

    /**
     * Resolves against the dialog's own context; the error layouts read their strings from the
     * application instance instead.
     */
    private String getString(int resId) {
        return getContext().getResources().getString(resId);
    }

    // 防止快速点击
    private static long lastClickTime;
    /**
     * Window in milliseconds for isFastDoubleClick; lastClickTime is static, so one window is
     * shared by every dialog instance and every button.
     */
    private static final long TIME = 1000;

    /**
     * Uses elapsedRealtime, so wall-clock changes do not affect it, and a blocked click does not
     * move lastClickTime. Example: clicks at 5000, 5600 and 6100 ms pass, are blocked and pass,
     * since 6100 - 5000 = 1100 is not under 1000.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        if (time - lastClickTime < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Skips the click throttle and the listener: the close icon only resets currentState and
     * dismisses.
     */
    private void onCloseClick(View v) {
        currentState = AGPSViewState.START;
        disMissDialog();
    }

    /**
     * Dismisses before notifying, so onDismiss runs with the dialog already closed; the disconnect
     * and cancel handlers follow the same order.
     */
    private void onLowPowerDismissClick(View v) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        disMissDialog();
        if (null != listener) {
            listener.onDismiss();
        }
    }

    /**
     * Neither dismisses nor changes state; any later layout has to come from the listener calling
     * back into this dialog.
     */
    private void onTransferRetryClick(View v) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        if (null != listener) {
            listener.onTransferTryAgain();
        }
    }

    private void onDisconnectDismissClick(View v) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        disMissDialog();
        if (null != listener) {
            listener.onDismiss();
        }
    }

    /**
     * Like the transfer retry, keeps the dialog in its ERROR_NETWORK layout until the listener
     * sets another state.
     */
    private void onDownloadRetryClick(View v) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        if (null != listener) {
            listener.onDownloadTryAgain();
        }
    }

    private void onCancelDismissClick(View v) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        disMissDialog();
        if (null != listener) {
            listener.onDismiss();
        }
    }

    /**
     * Keeps the dialog open while the listener handles the settings request.
     */
    private void onSettingsClick(View v) {
        if (isFastDoubleClick()) {
            ToastUtils.showDebug("双击了- -！");
            return;
        }
        if (null != listener) {
            listener.gotoSettingPager();
        }
    }

    /**
     * Rebinds the button click handlers on every call because the same three buttons do different
     * things in each state, and a button hidden in a state keeps its earlier handler. START
     * changes nothing, so the views keep whatever the previous state left.
     */
    private void resetUIVisibility(AGPSViewState state) {
        switch (state) {
            case START:
                break;
            // The green theme tints through ImageUtils and other themes through TintImgUtils; both
            // use the same location icon.
            case NO_LOCATION_PERMISSION: {
                if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
                    ImageUtils.setTintAppThemeColor(ivState, R.drawable.gps_icon_network_location2);
                } else {
                    TintImgUtils.Companion.getInstance()
                            .tintAppThemeColor(ivState, R.drawable.gps_icon_network_location2);
                }
                btnTop.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.VISIBLE);
                btnBottom.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.VISIBLE);
                pbTransfer.setVisibility(View.GONE);
                tvPBInfo.setVisibility(View.GONE);
                btnTop.setText(getString(R.string.ai_agps_to_permission_setting));
                btnCenter.setText(getString(R.string.ai_agps_continue_download));
                btnBottom.setText(getString(R.string.cancel));
                tvTips.setText(getString(R.string.ai_agps_no_permission_prompt));

                btnTop.setOnClickListener(this::onSettingsClick);
                // Written as an anonymous class, but it applies the same throttle before asking
                // the listener to download without permission.
                btnCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isFastDoubleClick()) {
                            ToastUtils.showDebug("双击了- -！");
                            return;
                        }
                        if (null != listener) {
                            listener.toDownloadFile();
                        }
                    }
                });
                btnBottom.setOnClickListener(this::onCancelDismissClick);
            }
            break;
            // Hides every button; only the label text tells it apart from TRANSFER.
            case DOWNLOADING: {
                ivState.setImageResource(R.drawable.watchface_icon_transferring);
                btnTop.setVisibility(View.GONE);
                btnCenter.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
                pbTransfer.setVisibility(View.VISIBLE);
                tvPBInfo.setVisibility(View.VISIBLE);
                tvTips.setText(getString(R.string.ai_agps_transform_tips));
                tvPBInfo.setText(getString(R.string.ai_dial_market_dial_downloading));
            }
            break;
            case TRANSFER: {
                ivState.setImageResource(R.drawable.watchface_icon_transferring);
                tvTips.setVisibility(View.VISIBLE);
                pbTransfer.setVisibility(View.VISIBLE);
                tvPBInfo.setVisibility(View.VISIBLE);
                btnTop.setVisibility(View.GONE);
                btnCenter.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);
                tvTips.setText(getString(R.string.ai_agps_transform_tips));
                tvPBInfo.setText(getString(R.string.ai_agps_update_transmitting));
            }
            break;
            case ERROR_TRANSFER: {
                ivState.setImageResource(R.drawable.watchface_icon_transfer_failed);
                tvTips.setVisibility(View.VISIBLE);
                btnTop.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.VISIBLE);
                pbTransfer.setVisibility(View.GONE);
                tvPBInfo.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);

                // Joins the two messages with a newline; the later error states do the same
                // through String.format.
                tvTips.setText(MessageFormat.format("{0}\n{1}"
                        , ZalteViaApplication.instance.getString(R.string.ai_dial_market_transmission_failed)
                        , ZalteViaApplication.instance.getString(R.string.ai_dial_market_transmission_try_again)));
                btnTop.setText(getString(R.string.bpsetting_dymanic_retry));
                btnCenter.setText(getString(R.string.cancel));
                btnTop.setOnClickListener(this::onTransferRetryClick);
                btnCenter.setOnClickListener(this::onCancelDismissClick);
            }
            break;
            // Single-button states (ERROR_DISCONNECT and LOW_POWER) relabel only btnTop, which
            // gets the dismiss-and-notify handler.
            case ERROR_DISCONNECT: {
                ivState.setImageResource(R.drawable.watchface_icon_dissconnect);
                tvTips.setVisibility(View.VISIBLE);
                btnTop.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.GONE);
                pbTransfer.setVisibility(View.GONE);
                tvPBInfo.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);

                tvTips.setText(String.format("%s\n%s"
                        , ZalteViaApplication.instance.getString(R.string.ai_dial_market_transmission_disconnected)
                        , ZalteViaApplication.instance.getString(R.string.ai_dial_market_transmission_check_connection)));

                btnTop.setText(R.string.ai_know);
                btnTop.setOnClickListener(this::onDisconnectDismissClick);
            }
            break;
            case ERROR_NETWORK: {
                ivState.setImageResource(R.drawable.watchface_icon_network_anomaly);
                tvTips.setVisibility(View.VISIBLE);
                btnTop.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.VISIBLE);
                pbTransfer.setVisibility(View.GONE);
                tvPBInfo.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);

                tvTips.setText(String.format("%s\n%s"
                        , ZalteViaApplication.instance.getString(R.string.ai_dial_market_transmission_no_network)
                        , ZalteViaApplication.instance.getString(R.string.ai_dial_market_transmission_try_again)));
                btnTop.setText(getString(R.string.bpsetting_dymanic_retry));
                btnCenter.setText(getString(R.string.cancel));
                btnTop.setOnClickListener(this::onDownloadRetryClick);
                btnCenter.setOnClickListener(this::onCancelDismissClick);
            }
            break;
            case LOW_POWER: {
                ivState.setImageResource(R.drawable.gps_icon_device_lowbattery);
                tvTips.setVisibility(View.VISIBLE);
                btnTop.setVisibility(View.VISIBLE);
                btnCenter.setVisibility(View.GONE);
                pbTransfer.setVisibility(View.GONE);
                tvPBInfo.setVisibility(View.GONE);
                btnBottom.setVisibility(View.GONE);

                tvTips.setText(String.format("%s\n%s"
                        , ZalteViaApplication.instance.getString(R.string.ai_agps_low_battery_prompt)
                        , ZalteViaApplication.instance.getString(R.string.ai_agps_recharge_prompt)));

                btnTop.setText(R.string.ai_know);
                btnTop.setOnClickListener(this::onLowPowerDismissClick);
            }
            break;
            default:
                break;
        }
    }

    /**
     * Runs on the caller's thread, and resetByViewState wraps it in a post. Outside-touch cancel
     * is turned off before every layout change, and if show() throws the stack trace is printed
     * and the layout is still applied.
     */
    private void applyViewState(AGPSViewState state, boolean isShow) {
        currentState = state;
        setCanceledOnTouchOutside(false);
        if (isShow && !isShowing()) {
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        resetUIVisibility(state);
    }

    /**
     * Progress and label are written at once, but the TRANSFER layout is posted; when it runs,
     * resetUIVisibility writes the same transmitting label again.
     */
    public void startTransfer(int progress) {
        pbTransfer.setProgress(progress);
        tvTips.setVisibility(View.VISIBLE);
        tvPBInfo.setText(getString(R.string.ai_agps_update_transmitting));
        setCanceledOnTouchOutside(false);
        resetByViewState(AGPSViewState.TRANSFER, true);
    }

    /**
     * Logs every value at error level under TAG; as in startTransfer, the DOWNLOADING layout comes
     * later from the posted reset.
     */
    public void updateDownloadProgress(int progress) {
        Logger.t(TAG).e("--------------------->>>> progress = " + progress);
        pbTransfer.setProgress(progress);
        tvPBInfo.setText(R.string.ai_dial_market_dial_downloading);
        setCanceledOnTouchOutside(false);
        resetByViewState(AGPSViewState.DOWNLOADING, true);
    }

    /**
     * The context given to the constructor must be an Activity here, or the cast throws. The START
     * reset does not show the dialog, so show() runs at once; the outside-touch post is queued
     * after the reset's own post, whose applyViewState turns that flag off, so the flag ends up
     * enabled.
     */
    public void showDialog() {
        if (isShowing()) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        resetByViewState(AGPSViewState.START, false);
        ZalteViaApplication.instance.uiHandler.post(() -> setCanceledOnTouchOutside(true));
        show();
    }

    /**
     * Unlike showDialog, lays out the given state and forces the close icon visible before show().
     */
    public void showDebugDialog(AGPSViewState state) {
        if (isShowing()) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        resetByViewState(state, false);
        ivClose.setVisibility(View.VISIBLE);
        show();
        ZalteViaApplication.instance.uiHandler.post(() -> setCanceledOnTouchOutside(true));
    }

    private void resetClickListener() {

    }

    /**
     * Clears the shared isUpdatingUI flag and zeroes the bar and label even when the dialog is
     * already hidden; only dismiss() is guarded.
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

    /**
     * Integer percent: index 3 of totalSize 8 gives 300 / 8 = 37. When both are 0 the bar is
     * zeroed and shows the installing label. At 100 it shows the done label, clears isUpdatingUI
     * and reveals the close icon; below 100 the icon is INVISIBLE, so it keeps its space.
     */
    public void updateProgress(final int index, final int totalSize) {
        // Applied synchronously, so the TRANSFER layout cannot overwrite the texts written below.
        applyViewState(AGPSViewState.TRANSFER, true);
        ZalteViaApplication.isUpdatingUI = true;
        if (index == totalSize && totalSize == 0) {
            pbTransfer.setProgress(0);
            tvPBInfo.setText(R.string.ai_dial_market_dial_installing);
        } else {
            int progress = index * 100 / totalSize;
            tvPBInfo.setText(progress == 100 ? R.string.gps_done_over : R.string.ai_dial_market_dial_installing);
            pbTransfer.setProgress(progress);
            ZalteViaApplication.isUpdatingUI = !(progress == 100);
            setCanceledOnTouchOutside(false);
            ivClose.setVisibility(progress == 100 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setAGPSOptClickListener(OnAGPSOptClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the bar's current integer progress, not the label text.
     */
    public int getProgressText() {
        return pbTransfer.getProgress();
    }

    /**
     * Back is passed to Dialog only when the dialog is not showing, so a visible dialog ignores
     * the back key.
     */
    @Override
    public void onBackPressed() {
        if (!isShowing()) {
            super.onBackPressed();
        }
    }

    /**
     * Turns on both back-key and outside-touch cancel; the progress paths turn off only the
     * latter.
     */
    public void updateViewUpLoadFinish() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shorthand that also shows the dialog if it is hidden.
     */
    public void resetByViewState(AGPSViewState state) {
        resetByViewState(state, true);
    }

    /**
     * Defers applyViewState to a post on the application UI handler, so the state, showing and
     * layout change after this returns.
     */
    public void resetByViewState(AGPSViewState state, boolean isShow) {
        ZalteViaApplication.instance.uiHandler.post(() -> {
            applyViewState(state, isShow);
        });
    }

    /**
     * Applied synchronously so the label and bar set next win over the TRANSFER layout. At 100 it
     * shows the done label, clears isUpdatingUI and reveals the close icon; at 42 it keeps the
     * transmitting label and leaves the icon INVISIBLE.
     */
    @Override
    public void onJLDialTransferProgress(int value) {
        applyViewState(AGPSViewState.TRANSFER, true);
        tvPBInfo.setText(value == 100 ? R.string.gps_done_over : R.string.ai_agps_update_transmitting);
        pbTransfer.setProgress(value);
        ZalteViaApplication.isUpdatingUI = !(value == 100);
        setCanceledOnTouchOutside(false);
        ivClose.setVisibility(value == 100 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Button callbacks; calls are skipped when no listener is set, but the dismiss handlers still
     * close the dialog.
     */
    public interface OnAGPSOptClickListener {
        void toDownloadFile();

        void gotoSettingPager();

        void onDismiss();

        void onDownloadTryAgain();

        void onTransferTryAgain();
    }

    /**
     * Static bridges to the private handlers; every one except onCloseClick still passes the click
     * throttle, and onErrorDismissClick and onKnownDismissClick both go to the cancel handler.
     */
    public static void onCloseClick(AGPSTransferDialog d, View v) { d.onCloseClick(v); }
    public static void onSettingsClick(AGPSTransferDialog d, View v) { d.onSettingsClick(v); }
    public static void onCancelDismissClick(AGPSTransferDialog d, View v) { d.onCancelDismissClick(v); }
    public static void onDownloadRetryClick(AGPSTransferDialog d, View v) { d.onDownloadRetryClick(v); }
    public static void onDisconnectDismissClick(AGPSTransferDialog d, View v) { d.onDisconnectDismissClick(v); }
    public static void onTransferRetryClick(AGPSTransferDialog d, View v) { d.onTransferRetryClick(v); }
    public static void onLowPowerDismissClick(AGPSTransferDialog d, View v) { d.onLowPowerDismissClick(v); }
    public static void onErrorDismissClick(AGPSTransferDialog d, View v) { d.onCancelDismissClick(v); }
    public static void onKnownDismissClick(AGPSTransferDialog d, View v) { d.onCancelDismissClick(v); }
}
