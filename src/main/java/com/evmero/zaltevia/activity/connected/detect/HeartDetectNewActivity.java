/*
 * Runs a one-minute heart-rate measurement screen. A tap on the start image toggles a session: it
 * calls HeartHandler.readCurrentHeart, starts a 60-second DetectTimer and starts two looping ring
 * animations. Readings arrive as local broadcasts on readReceiver, which shows valid rates with a
 * low, normal or high label and, when manual measurement is supported, collects them in rateList.
 * Each way a session ends goes through finishDetect: a second tap, the timer, a wear error, a busy
 * device, a disconnect, a stop broadcast or destruction. finishDetect stops the reading, cancels
 * the timer, resets the view and may save the collected rates. initData must run first, since it
 * registers readReceiver and builds the animators that onClickStart and finishDetect use.
 */
package com.evmero.zaltevia.activity.connected.detect;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.MainActivity;
import com.evmero.zaltevia.ble.readmanager.HeartHandler;
import com.evmero.zaltevia.modle.HeartRateManualData;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.view.HeartDetectView;
import com.evmero.zaltevia.view.HomeCircleView;

import solid.ren.skinlibrary.utils.SkinResourcesUtils;

import java.util.ArrayList;

public class HeartDetectNewActivity extends BaseActivity {

    public final HeartDetectNewActivity self = this;
    @BindString(R.string.head_title_heart_detect)
    String mStrHeadTitle;
    @BindString(R.string.command_ble_disconnect_toast)
    String mNeedConnectBLE;
    @BindString(R.string.command_ble_device_isreading)
    String mIsReading;
    @BindString(R.string.heartdetect_clicktostart)
    String mStrClickToStart;
    @BindString(R.string.heartdetect_detected)
    String mDetectEnd;
    @BindString(R.string.heartdetect_wearerr)
    String mDetectWearErr;
    @BindString(R.string.command_ble_device_disconnect)
    String mDetectBLEDisconnect;
    @BindString(R.string.heartdetect_detecting)
    String mStrDetecting;
    /**
     * mDeviceBusy and mWatchisBusy are bound to the same string; the receiver shows the first,
     * then finishDetect(3) sets the state text again with the second.
     */
    @BindString(R.string.watch_is_busy)
    String mDeviceBusy;
    @BindString(R.string.watch_is_busy)
    String mWatchisBusy;
    @BindView(R.id.ivDetect)
    ImageView ivStart; // 点击开始从新开始
    @BindView(R.id.rate_detect_values)
    TextView mCenterText; // 显示
    @BindView(R.id.tvDetectState)
    TextView mStateText;
    @BindView(R.id.rate_detect_view)
    HeartDetectView heartDetectView;
    @BindView(R.id.vCircle)
    HomeCircleView mCircleView;
    @BindView(R.id.detect_heart_layout)
    LinearLayout rootview;
    /**
     * True only between a start tap and the next finishDetect; the receiver ignores rate packets
     * while it is false.
     */
    private boolean detecting = false;
    /*当前的心率值*/
    private int currentRate = 0;
    private DetectTimer timer;
    private int headColor;
    /**
     * Time in ms of the last accepted share tap, used to drop taps that come within 2000 ms of it.
     */
    private long lastClickTime = 0;
    private boolean supportManualMeasure = false;/*是否支持手动测量*/
    /**
     * Filled by the receiver only when supportManualMeasure is true, cleared on each start and
     * turned into a saved record on a normal finish.
     */
    private final ArrayList rateList = new ArrayList<Integer>();//手动测量的心率列表
    /**
     * Timer ticks counted since the session started; it drives the inner circle progress.
     */
    private int tempCount = 0;

    /**
     * Both animators are built in initData, started in onClickStart and ended in finishDetect.
     */
    private ObjectAnimator outBarAnimator;
    private ObjectAnimator innerAnimator;
    private final BroadcastReceiver readReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String mAction = intent.getAction();
            if (TextUtils.isEmpty(mAction)) return;
            // Packet layout as read here: element 1 is the heart rate and element 5 a device
            // state.
            if (mAction.equals("rate_current_read_operate")) {

                byte[] deviceDatas = intent.getByteArrayExtra("ble_cmd");
                // A missing extra gives an empty array, so the log and the length checks below
                // fall back to 0 instead of indexing past the end.
                int[] intCmds = deviceDatas == null ? new int[0] : ConvertHelper.byte2HexToIntArr(deviceDatas);

                Logger.t("HeartDetectNewActivity").i("get  current heart=" + (intCmds.length >= 2 ? intCmds[1] : 0));
                if (detecting) {

                    ZalteViaApplication.isDetecting = true;
                    int currentHeart = 0;
                    int state = 0;
                    if (intCmds.length >= 2) {
                        currentHeart = intCmds[1];
                    }
                    if (intCmds.length >= 6) {
                        state = intCmds[5];
                    }
                    Logger.t("HeartDetectNewActivity").e("STATE=" + state);
                    // States 0, 2 and 3 count as a usable reading; any other state, e.g. 1, ends
                    // the session as a busy device (type 3).
                    if (state == 0 || state == 2 || state == 3) {
                        if (currentHeart != 0) {
                            // Rate values 1 and 2 end the session as a wear error; values 3 to 29
                            // and above 200 are ignored without ending it.
                            if (currentHeart == 1 || currentHeart == 2) {
                                finishDetect(1);
                            } else if (30 <= currentHeart && currentHeart <= 200) {
                                currentRate = currentHeart; // 有效心率
                                mCenterText.setText(String.valueOf(currentRate));
                                // Label thresholds: below 52 is low, 52 to 95 normal, 96 and up
                                // high; e.g. 75 shows the normal label.
                                mStateText.setText(getString(currentRate < 52 ? R.string.heartdetect_rate_low : currentRate < 96 ? R.string.heartdetect_rate_noemal : R.string.heartdetect_rate_hight));
                                if (supportManualMeasure) {
                                    rateList.add(currentHeart);
                                }
                                if (!detecting) {
                                    mCenterText.setText(getString(currentRate < 52 ? R.string.heartdetect_rate_low : currentRate < 96 ? R.string.heartdetect_rate_noemal : R.string.heartdetect_rate_hight));
                                }
                            }
                        }
                    } else {
                        mStateText.setText(mDeviceBusy);
                        finishDetect(3);
                    }
                }
            } else if (mAction.equals("bbc_disconnected_device_success")) {
                finishDetect(2);
            } else if (mAction.equals("_ACTION_STOP_DETECT")) {
                finishDetect(0);
            }
        }
    };

    @Override
    public View initVew() {
        return LayoutInflater.from(self).inflate(R.layout.activity_heartdetect_new, null);
    }

    @Override
    public void initData() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        initHeadView(mStrHeadTitle);

        baseImgRight.setVisibility(View.VISIBLE);
        baseImgRight.setImageResource(R.drawable.app_share);

        headColor = SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        mHeadLayout.setBackgroundColor(headColor);
        dynamicAddView(mHeadLayout, "background", R.color.app_color_helper_three);

        SkinResourcesUtils.getColor(R.color.app_color_helper_three);
        TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, headColor);


        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter mItFilter = new IntentFilter();
        mItFilter.addAction("rate_current_read_operate");
        mItFilter.addAction("bbc_disconnected_device_success");
        mItFilter.addAction("_ACTION_STOP_DETECT");
        // Registered with LocalBroadcastManager, so only broadcasts sent through it within this
        // app reach readReceiver; onDestroy unregisters it.
        localBroadcastManager.registerReceiver(readReceiver, mItFilter);

        // The outer bar sweeps 0 to 90 and the inner value 60 to 120, each over 3000 ms,
        // restarting without limit until finishDetect ends them.
        outBarAnimator = ObjectAnimator.ofFloat(heartDetectView, "outBarProgress", 0f, 90f).setDuration(3000);
        outBarAnimator.setRepeatMode(ObjectAnimator.RESTART);
        outBarAnimator.setRepeatCount(ValueAnimator.INFINITE);
        outBarAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        innerAnimator = ObjectAnimator.ofFloat(heartDetectView, "innerProgress", 60f, 120f).setDuration(3000);
        innerAnimator.setRepeatMode(ObjectAnimator.RESTART);
        innerAnimator.setRepeatCount(ValueAnimator.INFINITE);
        innerAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        // Read once here, so a change to this setting takes effect only when the activity is
        // created again.
        supportManualMeasure = AppSPUtil.isSupportHeartManualMeasurement();
        // Idle ring shown before any session; onClickStart resets it to 1 with zero inner
        // progress.
        mCircleView.setCircleProgress(60);
        mCircleView.setDrawOutCircle(false);
        mCircleView.setInnerProgress(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ZalteViaApplication.isDetecting = false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(readReceiver);
        // A session still open at destruction is closed as a normal finish, which sends the close
        // request and may save the collected rates.
        if (detecting) {
            finishDetect(0);
        }
    }

    @OnClick(R.id.head_img_right)
    public void onClick() {
        Logger.t("HeartDetectNewActivity").e("Click Share");
        final long time = System.currentTimeMillis();
        // E.g. after an accepted tap at time t, a tap at t+1500 is dropped and one at t+2500 is
        // accepted; the first tap always passes since lastClickTime starts at 0.
        if (time - lastClickTime > 2000) {
            runOnUiThread(new HeartDetectShareRunnable(this));
            lastClickTime = time;
        }
    }

    @OnClick(R.id.ivDetect)
    public void onClickStart() {
        final Context ct = self;
        // Connection is judged from a stored preference flag rather than by querying the device;
        // when it is false the tap only shows a message.
        if (!SpUtil.getBoolean(ct, "ble_is_connect_device_success", false)) {
            Toast.makeText(self, mNeedConnectBLE, Toast.LENGTH_SHORT).show();
            mStateText.setText(mNeedConnectBLE);
            return;
        }

                /*是否正在执行命令的操作*/
        if (MainActivity.isReadTenMinuteData || ZalteViaApplication.isDetectDisEnable()) {
            Toast.makeText(self, mIsReading, Toast.LENGTH_SHORT).show();
            return;
        }

        if (!detecting) {

            // Start path: clears readings and counters left from any earlier session, calls
            // HeartHandler.readCurrentHeart, then starts the timer and both animations.
            ZalteViaApplication.isDetecting = true;
            rateList.clear();
            detecting = true;
            mCenterText.setText("0");
            mStateText.setText(mStrClickToStart);
            mStateText.setText(mStrDetecting);
            currentRate = 0;
            new HeartHandler(self).readCurrentHeart();
            // Any previous timer is cancelled, so only one countdown updates the ring and calls
            // finishDetect.
            if (timer != null) {
                timer.cancel();
            }
            timer = new DetectTimer();
            timer.start();
            mCircleView.setCircleProgress(1);
            mCircleView.setDrawOutCircle(false);
            mCircleView.setInnerProgress(0);
            tempCount = 0;
            BaseUtil.isChangeBg(this);
            TintImgUtils.Companion.getInstance().tintDetectStop(ivStart, headColor); // 测量中

            innerAnimator.start();
            outBarAnimator.start();
        } else {
            // A tap while running ends the session as a normal finish, which saves the collected
            // rates when supported.
            ZalteViaApplication.isDetecting = false;
            finishDetect(0);
        }
    }

    /**
     * type 0 is a normal finish, 1 a wear error, 2 a disconnect and 3 a busy device; any other
     * value runs only the shared reset. It also runs when no session is open, still sending the
     * close request.
     */
    private void finishDetect(int type) {
        ZalteViaApplication.isDetecting = false;
        new HeartHandler(self).closeCurrentHeart();
        detecting = false;
        if (timer != null) {
            timer.cancel();
        }
        if (type == 0) {
            // Shows the last valid rate, or 0 if none arrived.
            mCenterText.setText(currentRate + "");
            mStateText.setText(mDetectEnd);

            if (supportManualMeasure) {
                if (!rateList.isEmpty()) {
                    // Unboxes the collected Integer values into an int array in arrival order,
                    // e.g. [72, 74, 73], before building the record.
                    final int[] detectData = new int[rateList.size()];
                    for (int index = 0; index < rateList.size(); index++) {
                        detectData[index] = (Integer) rateList.get(index);
                    }
                    final HeartRateManualData heartRateManualData = HeartRateManualData.appDetectData2HeartRateManualData(detectData);
                    Logger.t("HeartDetectNewActivity").e("-手动心率测量完成-: | " + heartRateManualData);

                    //存分析对象本身
                    heartRateManualData.timeBean.save();
                    heartRateManualData.save();
                }
            }
        } else if (type == 1) {
            mStateText.setText(mDetectWearErr);
            Toast.makeText(self, mDetectWearErr, Toast.LENGTH_SHORT).show();
        } else if (type == 2) {
            Toast.makeText(self, mDetectBLEDisconnect, Toast.LENGTH_SHORT).show();
            mStateText.setText(mDetectBLEDisconnect);
        } else if (type == 3) {//设备有异常反馈
            Toast.makeText(self, mWatchisBusy, Toast.LENGTH_SHORT).show();
            mStateText.setText(mWatchisBusy);
        }
        // Shared reset for every type: restores the start icon, sets both view values and ends
        // whichever animators are running.
        TintImgUtils.Companion.getInstance().tintDetectStart(ivStart, headColor);

        heartDetectView.setOutBarProgress(0);
        heartDetectView.setInnerProgress(90);

        if (innerAnimator.isRunning()) {
            innerAnimator.pause();
            innerAnimator.end();
        }
        if (outBarAnimator.isRunning()) {
            outBarAnimator.pause();
            outBarAnimator.end();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseUtil.setWindowStatusColor(this, headColor);
    }


    /**
     * Counts down 60000 ms with one tick each 1000 ms; a new instance is created on each start.
     */
    private class DetectTimer extends CountDownTimer {

        DetectTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tempCount = tempCount + 1;
            // Inner progress as a fraction of 60 ticks, e.g. 15 ticks give 0.25 and 60 give 1.0.
            mCircleView.setInnerProgress(tempCount / 60f);
            // The 60th tick, or onFinish if that tick is skipped, ends the session as a normal finish.
            if (tempCount == 60) {
                finishDetect(0);
            }
        }

        @Override
        public void onFinish() {
            // Ends the session only if it is still open.
            if (detecting) {
                finishDetect(0);
            }
        }
    }

}
