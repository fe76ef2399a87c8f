/*
 * Runs a screen that asks a connected wearable to help the user find it, and shows how close the
 * wearable is. A tap on the start button first checks a saved connection flag. It then starts a
 * one-thread scheduler that runs an RSSI-polling task every second and broadcasts a 20-byte start
 * command. A second tap broadcasts a stop command and closes the screen. Replies come back through
 * a local broadcast receiver: status bytes move the shared state field to found or failed, RSSI
 * values pick a signal icon and a distance text, and a disconnect closes the screen. updateUi
 * draws the screen from that state field.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.DisplayUtils;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.WaveView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class PhoneFindDeviceActivity extends BaseActivity {

    /**
     * Values held by state; updateUi branches on these four, and the screen starts at idle.
     */
    public final static int STATE_IDLE = 0;

    public final int STATE_FINDING = 1;

    public final int STATE_FOUND = 2;

    public final int STATE_FAILED = 3;

    /**
     * Current step of the search, read by the start button and updateUi and written by the click
     * handler, the receiver, showUnfindDialog and both back paths.
     */
    public int state = 0;

    /**
     * Null until the first search starts, and shutdownScheduler allows for that; a new search
     * shuts down any earlier instance before creating its own.
     */
    public ScheduledExecutorService scheduler;

    @BindView(R.id.find_phone_img)
    ImageView mFindPhoneImg;

    @BindView(R.id.find_phone_img_sign)
    ImageView mFindPhoneSignImg;

    @BindView(R.id.phone_find_device_start)
    Button mButtonTv;

    @BindView(R.id.read_rssi)
    TextView mRssiTv;

    @BindView(R.id.phone_find_device_tv)
    TextView mStateTv;

    @BindView(R.id.ivFindPhone)
    ImageView ivFindPhone;

    @BindView(R.id.wv)
    WaveView wv;

    @BindString(R.string.ai_find_finish)
    String mStrFindFinish;

    @BindString(R.string.ai_unfind_device)
    String mStrUnfindDeviceTitle;

    @BindString(R.string.ai_besure_device_near)
    String mStrUnfindDeviceContent;

    @BindString(R.string.ai_know)
    String mStrKnow;

    @BindString(R.string.bpsetting_dymanic_retry)
    String mStryes;

    @BindString(R.string.command_pop_cancel)
    String mStrno;

    @BindString(R.string.ai_find_device)
    String mStrHeadTitle;


    /**
     * Built once in initData and reused; showFindDialog only wires its button each time it opens.
     */
    public Dialog findDialog;

    public TextView findContent, findButton;

    /**
     * Built once and reused for the not-found prompt; showUnfindDialog sets its texts and both
     * button listeners every time it opens.
     */
    public Dialog disconnectDialog;

    public TextView dialogTitle, dialogContent, yesButton, noButton;

    @BindString(R.string.ai_have_find)
    String strFinded;

    @BindString(R.string.ai_start_find)
    String strStart;

    @BindString(R.string.ai_ui_loading_fail_bleclose)
    String strTitle;

    @BindString(R.string.ai_find_fail)
    String strFindingFail;

    @BindString(R.string.ai_besure_device_near)
    String strContent;

    @BindString(R.string.ai_distance_tolong)
    String strDistanceLong;

    @BindString(R.string.ai_distance_near)
    String strDistanceNear;

    @BindString(R.string.ai_sign)
    String strSign;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    /**
     * Lets the anonymous receiver and the static dialog helpers reach this activity as a Context.
     */
    public final PhoneFindDeviceActivity self = this;

    @Override
    public final View initVew() {
        View view = LayoutInflater.from(self).inflate(R.layout.activity_phonefinddevice, null);
        return view;
    }

    /**
     * Sets the header title and registers the receiver, which onDestroy unregisters. It also
     * builds both dialogs up front so that later handlers only fill them in and show them.
     */
    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        LocalBroadcastManager.getInstance(self).registerReceiver(receiver, initIntentFillter());

        findDialog = new Dialog(this, R.style.loading_dialog);
        View vfindDialog = LayoutInflater.from(this).inflate(R.layout.dialog_phone_find_device, null);
        findContent = (TextView) vfindDialog.findViewById(R.id.find_device_content);
        findButton = (TextView) vfindDialog.findViewById(R.id.find_device_but);
        findContent.setText(mStrFindFinish);
        findButton.setText(mStrKnow);
        findDialog.setContentView(vfindDialog);
        // Neither dialog closes on back or on an outside touch, so the user has to press one of
        // its buttons.
        findDialog.setCancelable(false);
        findDialog.setCanceledOnTouchOutside(false);

        disconnectDialog = new Dialog(this, R.style.loading_dialog);
        View vdisconnectdialog = LayoutInflater.from(this).inflate(R.layout.dialog_phone_find_device_disconnect, null);
        dialogTitle = (TextView) vdisconnectdialog.findViewById(R.id.phone_find_device_dialog_title);
        dialogContent = (TextView) vdisconnectdialog.findViewById(R.id.phone_find_device_dialog_content);
        noButton = (TextView) vdisconnectdialog.findViewById(R.id.connect_dialog_no);
        yesButton = (TextView) vdisconnectdialog.findViewById(R.id.connect_dialog_yes);
        disconnectDialog.setContentView(vdisconnectdialog);
        disconnectDialog.setCancelable(false);
        disconnectDialog.setCanceledOnTouchOutside(false);
        // Tints the centre image with the app theme colour before any RSSI reading arrives.
        TintImgUtils.Companion.getInstance().tintAppThemeColor(mFindPhoneImg, R.drawable.findphone_icon1_watch1_center);
    }

    /**
     * The three actions that onReceive tells apart; an action added here needs a matching branch
     * there.
     */
    private IntentFilter initIntentFillter() {
        IntentFilter inFilter = new IntentFilter();
        inFilter.addAction("find_phone_by_watch_operate");
        inFilter.addAction("get_rssi_value");
        inFilter.addAction("bbc_disconnected_device_success");
        return inFilter;
    }

    /**
     * Also called through StartClickListener, which the binding class attaches to the start
     * button.
     */
    @OnClick(R.id.phone_find_device_start)
    public void phone_find_device_start() {
        // When the saved connection flag is false or missing, shows a toast and returns without
        // touching state or the UI.
        if (!SpUtil.getBoolean(self, "ble_is_connect_device_success", false)) {
            Toast.makeText(self, isNotConnected, Toast.LENGTH_SHORT).show();
            return;
        }
        // From idle, replaces any earlier poller and runs the RSSI task at once and then every
        // second before sending the start command.
        if (state == STATE_IDLE) {
            shutdownScheduler();
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(new PhoneFindRssiRunnable(this), 0, 1, TimeUnit.SECONDS);
            // Only the first two bytes are set and the other eighteen stay zero. Start and stop
            // differ only in the second byte, 0x0a versus 0x0b, and onReceive checks that same
            // byte in replies.
            byte[] startCmd = new byte[20];
            startCmd[0] = (byte) 0xb5;
            startCmd[1] = 0x0a;
            Intent startFind = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", startCmd, "ble_optinon", "开始查找手环");
            LocalBroadcastManager.getInstance(self).sendBroadcast(startFind);
            state = STATE_FINDING;
        } else if (state == STATE_FINDING) {
            byte[] finishCmd = new byte[20];
            finishCmd[0] = (byte) 0xb5;
            finishCmd[1] = 0x0b;
            Intent finishFind = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", finishCmd, "ble_optinon", "结束查找手环");
            LocalBroadcastManager.getInstance(self).sendBroadcast(finishFind);
            shutdownScheduler();
            state = STATE_FOUND;
        } else if (state == STATE_FOUND) {
            state = STATE_FINDING;
        }
        updateUi();
    }

    /**
     * Draws the current state. Found ends the screen because it calls finish(). Failed puts the
     * start label back on the button and stops the wave and the poller.
     */
    public final void updateUi() {
        if (state == STATE_IDLE) {
            mStateTv.setText("");
            stopWave();
        } else if (state == STATE_FINDING) {
            mStateTv.setText("");
            mButtonTv.setText(strFinded);
            wv.setVisibility(View.VISIBLE);
            wv.setWaveColor(55, 128, 128, 128);
            wv.start();
        } else if (state == STATE_FOUND) {
            stopWave();
            shutdownScheduler();
            finish();
        } else if (state == STATE_FAILED) {
            mButtonTv.setText(strStart);
            mStateTv.setText(strFindingFail);
            stopWave();
            shutdownScheduler();
        }
    }

    /**
     * Local broadcasts for the three filtered actions land here.
     */
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("find_phone_by_watch_operate")) {
                final byte[] findBleCmd = intent.getByteArrayExtra("ble_cmd");
                Logger.t("PhoneFindDeviceActivity").e(app.logging.StringFormatter.appendList(findBleCmd, new StringBuilder("查找设备: ")));
                // A missing reply, or one shorter than four bytes, is logged and then ignored.
                if (findBleCmd != null && findBleCmd.length > 3) {
                    // Replies to stop (0x0b) and to start (0x0a) are handled the same way. Third
                    // byte 0x02 marks the device found and opens the finished dialog; 0x03 opens
                    // the not-found prompt, which sets failed; 0x00 and 0x01 change nothing.
                    if (findBleCmd[1] == 0x0b) {
                        if (findBleCmd[2] == 0x00 || findBleCmd[2] == 0x01) {
                            //do nothing
                        } else if (findBleCmd[2] == 0x02) {
                            // Unlike a tap, this path does not call updateUi, so the screen stays
                            // open behind the dialog.
                            state = STATE_FOUND;
                            stopWave();
                            shutdownScheduler();
                            Logger.t("PhoneFindDeviceActivity").e("-----------------findDeviceDialog  22222222222222");
                            showFindDialog(self);
                        } else if (findBleCmd[2] == 0x03) {
                            Logger.t("PhoneFindDeviceActivity").e("-----------------查找超时  22222222222222");
                            showUnfindDialog(self);
                        }
                    } else if (findBleCmd[1] == 0x0a) {
                        if (findBleCmd[2] == 0x00 || findBleCmd[2] == 0x01) {
                            //do nothing
                        } else if (findBleCmd[2] == 0x02) {
                            state = STATE_FOUND;
                            stopWave();
                            shutdownScheduler();
                            Logger.t("PhoneFindDeviceActivity").e("-----------------findDeviceDialog  33333333333333333");
                            showFindDialog(self);
                        } else if (findBleCmd[2] == 0x03) {
                            Logger.t("PhoneFindDeviceActivity").e("-----------------查找超时  33333333333333333");
                            showUnfindDialog(self);
                        }
                    }
                }
            } else if (action.equals("bbc_disconnected_device_success")) {
                // A disconnect ends the search and closes the screen whatever the state.
                stopWave();
                shutdownScheduler();
                finish();
            } else if (action.equals("get_rssi_value")) {
                // If the extra is absent, rssi is 70, which is above -60 and so falls into the top
                // bucket below.
                int rssi = intent.getIntExtra("rssi", 70);
                mFindPhoneImg.setImageResource(R.drawable.findphone_icon_small);
                // Thresholds in dBm are checked from the top: above -60 gives signal4, above -70
                // signal3, above -85 signal2, and anything else signal1. For example, -72 fails
                // the first two tests and gets signal2.
                int resIds = R.drawable.findphone_icon3_signal1;
                if (rssi > -60) {
                    resIds = R.drawable.findphone_icon3_signal4;
                } else if (rssi > -70) {
                    resIds = R.drawable.findphone_icon3_signal3;
                } else if (rssi > -85) {
                    resIds = R.drawable.findphone_icon3_signal2;
                }
                mFindPhoneSignImg.setImageResource(resIds);

                TintImgUtils.Companion.getInstance().tintAppThemeColor(mFindPhoneImg, R.drawable.findphone_icon_small);


                // Only the top bucket counts as near and vibrates, so -65 shows signal3 but the
                // far text.
                if (rssi > -60) {
                    mStateTv.setText(strDistanceNear);
                    mRssiTv.setText(strSign + ":" + rssi);
                    Logger.t("PhoneFindDeviceActivity").e("执行振动");
                    // Pattern reads wait 300 ms, vibrate 100, pause 100, vibrate 300; the repeat
                    // index -1 plays it once for each near reading.
                    long[] pattern1 = {300, 100, 100, 300};
                    Vibrator vibrator = (Vibrator) self.getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(pattern1, -1);
                } else {
                    mStateTv.setText(strDistanceLong);
                    mRssiTv.setText(strSign + ":" + rssi);
                }
            }
        }
    };


    /**
     * Unregisters the receiver so no callbacks reach the destroyed activity and stops the poller.
     * It also dismisses any dialog still showing so its window is not left attached to a finished
     * activity.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        shutdownScheduler();
        if (findDialog != null && findDialog.isShowing()) {
            findDialog.dismiss();
        }
        if (disconnectDialog != null && disconnectDialog.isShowing()) {
            disconnectDialog.dismiss();
        }
    }

    /**
     * After shutdown() no further periodic runs start. Calling it again, or before any search, is
     * harmless.
     */
    public final void shutdownScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
    }

    /**
     * INVISIBLE keeps the wave's layout space, so the other views don't move.
     */
    public final void stopWave() {
        wv.stop();
        wv.setVisibility(View.INVISIBLE);
    }

    /**
     * Static and given the activity explicitly. It first moves to failed and redraws, then fills
     * in and opens the retry/cancel prompt and replaces both listeners on every call.
     */
    public static void showUnfindDialog(final PhoneFindDeviceActivity activity) {
        activity.state = activity.STATE_FAILED;
        activity.updateUi();
        activity.dialogTitle.setText(activity.mStrUnfindDeviceTitle);
        activity.dialogContent.setText(activity.mStrUnfindDeviceContent);
        activity.yesButton.setText(activity.mStryes);
        activity.noButton.setText(activity.mStrno);
        activity.disconnectDialog.show();
        // The window size is set after show(): 300 dp converted to pixels wide, and the height
        // wraps its content.
        WindowManager.LayoutParams lp = activity.disconnectDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) DisplayUtils.getDpVlaue(activity.self, 300);
        activity.disconnectDialog.getWindow().setAttributes(lp);
        activity.yesButton.setOnClickListener(new PhoneFindStartClickListener(activity));
        activity.noButton.setOnClickListener(new PhoneFindCloseClickListener(activity));
    }

    /**
     * Dismisses the dialog first if it is already showing, so a repeated found reply still leaves
     * one dialog, then sizes it to 260 dp wide.
     */
    public static void showFindDialog(final PhoneFindDeviceActivity activity) {
        if (activity.findDialog != null && activity.findDialog.isShowing()) {
            activity.findDialog.dismiss();
        }
        Logger.t("PhoneFindDeviceActivity").i("findDeviceDialog");
        activity.findDialog.show();
        WindowManager.LayoutParams lp = activity.findDialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = (int) DisplayUtils.getDpVlaue(activity.self, 260);
        activity.findDialog.getWindow().setAttributes(lp);
        activity.findButton.setOnClickListener(new PhoneFindCancelListener(activity));
    }

    /**
     * Sends the stop command and marks the screen found whatever the current state, even if no
     * search was ever started, before leaving.
     */
    @Override public final void onBackPressed() {
        //结束查找手环
        byte[] finishCmd = new byte[20];
        finishCmd[0] = (byte) 0xb5;
        finishCmd[1] = 0x0b;
        Intent finishFind = SqlHelperFunctions.buildIntentWithExtras(
                "bbc_batter_server", "ble_cmd",
                finishCmd,
                "ble_optinon", "结束查找手环");
        LocalBroadcastManager.getInstance(self).sendBroadcast(finishFind);
        shutdownScheduler();
        state = STATE_FOUND;
        super.onBackPressed();
    }

    /**
     * Same steps as onBackPressed, for the header's back action.
     */
    @Override public final void back() {
        //结束查找手环
        byte[] finishCmd = new byte[20];
        finishCmd[0] = (byte) 0xb5;
        finishCmd[1] = 0x0b;
        Intent finishFind = SqlHelperFunctions.buildIntentWithExtras(
                "bbc_batter_server", "ble_cmd",
                finishCmd,
                "ble_optinon", "结束查找手环");
        LocalBroadcastManager.getInstance(self).sendBroadcast(finishFind);
        shutdownScheduler();
        state = STATE_FOUND;
        super.back();
    }
}
