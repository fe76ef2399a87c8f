/*
 * Shows and sets a countdown on a connected watch. initData registers a local broadcast receiver
 * and then asks CountDownHandler to read the current countdown. Each device reply arrives as a
 * "count_down_operate" broadcast, is decoded, and updates the shared fields counting,
 * countDownByWatch, watchUiOpen and defaultCountSeconds together with the visible views. The
 * toggle, the default-time text and the start button each open a confirmation dialog or a
 * PopTimeCountTime picker. The picker reports back through onPopClick, which sends the new
 * countdown through sendCountDown.
 */
package com.evmero.zaltevia.activity.connected.setting;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import callback.OnPopClickCallback;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.CountDownHandler;
import com.evmero.zaltevia.modle.CountDownBackBean;
import com.evmero.zaltevia.modle.CountDownBean;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.view.PopTimeCountTime;

import java.util.Arrays;

public class CountdownActivity extends BaseActivity implements OnPopClickCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    public final CountdownActivity self = this;
    @BindView(R.id.countdown_count_time)
    TextView mCurrentCountTimeTv;
    @BindView(R.id.countdown_count_time_lineview)
    View lineView;
    @BindView(R.id.countdown_count_time_toggleview)
    RelativeLayout toggleRelative;
    @BindView(R.id.countdown_setting_toggle)
    ToggleButton mCurrentToggle;
    @BindView(R.id.countdown_setting_default)
    TextView mDefaultCountTimeTv;
    @BindView(R.id.countdown_setting_start)
    Button mCountStartBut;
    @BindString(R.string.count_down)
    String mStrHeadTitle;
    @BindString(R.string.count_down_hour)
    String mCountdownStrHour;
    @BindString(R.string.count_down_minute)
    String mCountdownStrMinute;
    @BindString(R.string.count_down_seconds)
    String mCountdownStrSecond;
    @BindString(R.string.count_downing)
    String mCountdowning;
    @BindString(R.string.count_down_settingtime)
    String plsSettingTime;
    @BindString(R.string.command_setting_success)
    String settingSuccess;
    @BindString(R.string.command_setting_fail)
    String settingFail;
    @BindString(R.string.count_down_close_remind)
    String mStringContent;
    @BindString(R.string.main_oad_dialog_title)
    String mStringTitle;
    @BindString(R.string.main_oad_dialog_ok)
    String mStringOk;
    @BindString(R.string.fgm_home_binder_dialog_no)
    String mStringNo;

    // 上次是否点击了开关按钮、默认的计时总数、是否显示手表UI、是否在手表上设置默认计时、当前是否是在计时
    public boolean toggleClicked = false;
    /**
     * Shown as the default time until a device reply overwrites it; onClick only sends it when it
     * is non-zero.
     */
    public int defaultCountSeconds = 60;
    public boolean watchUiOpen = false;
    /**
     * Set from each successful reply and by the two picker launchers. It decides whether
     * onPopClick also refreshes the default text, and which flag goes out with the countdown.
     */
    public boolean countDownByWatch = false;
    /**
     * Changed only by the receiver from the device's status. While true, the picker and the toggle
     * changes are refused with a toast.
     */
    public boolean counting = false;
    public AlertDialog alertDialog;
    public PopTimeCountTime timePopup;// 选择时间的pop
    public String[] timeUnitLabels;
    public View rootView;

    /**
     * Seconds preloaded into the picker by the start button, so it opens at 00:00:00.
     */
    public static final int DEFAULT_VALUE = 0;
    public CountDownHandler countDownHandler;

    @SuppressLint("InflateParams")
    @Override
    public final View initVew()
    {
        rootView = LayoutInflater.from(self).inflate(R.layout.activity_countdown, null);
        return rootView;
    }

    @Override
    public final void initData()
    {
        countDownHandler = new CountDownHandler(self);
        initHeadView(mStrHeadTitle);
        timeUnitLabels = new String[]{mCountdownStrHour, mCountdownStrMinute, mCountdownStrSecond};

        IntentFilter filter = new IntentFilter();
        // The receiver must be registered before readCountDown below, so that the reply to that
        // read is not missed.
        filter.addAction("count_down_operate");
        filter.addAction("bbc_disconnected_device_success");
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(operateReceiver, filter);
        mCurrentToggle.setOnClickListener(this);
        mCurrentToggle.setOnCheckedChangeListener(this);
        // Syncs the watch-UI row and watchUiOpen with the toggle's inflated state before the first
        // read goes out.
        applyWatchUi(mCurrentToggle.isChecked());
        // 读取倒计时,后续通过广播接收数据
        CountDownBean countDownBean = new CountDownBean(0, 0, watchUiOpen, countDownByWatch);
        // Zero seconds marks this as a read. The answer comes back through operateReceiver, not as
        // a return value.
        countDownHandler.readCountDown(countDownBean);
    }

    /**
     * Values under 10 get a leading zero, so 7 becomes "07" and 12 stays "12".
     */
    public static String padTwoDigits(int value) {
        return value >= 10 ? String.valueOf(value) : "0" + value;
    }

    /**
     * Splits seconds into hours, minutes and seconds. For example, 3725 gives hh=1,
     * mm=(3725-3600)/60=2 and ss=5, so "01:02:05". Hours are not capped, so 360000 seconds gives
     * "100:00:00".
     */
    public static String formatTime(int totalSeconds) {
        int hh = totalSeconds / 3600;
        int mm = (totalSeconds - (hh * 3600)) / 60;
        int ss = totalSeconds % 60;
        return padTwoDigits(hh) + ":" + padTwoDigits(mm) + ":" + padTwoDigits(ss);
    }

    /**
     * Uses the same split as formatTime but returns the three padded parts, which is how
     * PopTimeCountTime is preloaded. For example, 60 gives {"00","01","00"}.
     */
    public static String[] splitTimeParts(int totalSeconds) {
        int hh = totalSeconds / 3600;
        int mm = (totalSeconds - (hh * 3600)) / 60;
        int ss = totalSeconds % 60;
        return new String[]{padTwoDigits(hh), padTwoDigits(mm), padTwoDigits(ss)};
    }

    public final void sendCountDown(int totalSeconds, boolean byWatch) {
        // The first constructor argument is always 0 here and in the read. watchUiOpen is taken
        // from the current field, so callers must set it before calling.
        CountDownBean countDownBean = new CountDownBean(0, totalSeconds, watchUiOpen, byWatch);
        Logger.t("CountdownActivity").i("设置倒计时：" + countDownBean.toString());
        countDownHandler.settingCountDown(countDownBean);
    }

    /**
     * 当接收到广播的数据进行操作
     */
    public final BroadcastReceiver operateReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            final String action = intent.getAction();
            // A device reply: a failed reply only shows a toast, while a successful one refreshes
            // every state field and view below.
            if (action.equals("count_down_operate"))
            {
                byte[] data = intent.getByteArrayExtra("ble_cmd");
                Logger.t("CountdownActivity").e("DATA=" + Arrays.toString(data));
                CountDownBackBean backBean = countDownHandler.handler(data);
                Logger.t("CountdownActivity").i(backBean.toString());
                if (!backBean.isOprateSuccess()) {
                    Toast.makeText(self, settingFail, Toast.LENGTH_SHORT).show();
                } else {
                    countDownByWatch = backBean.isCountDownByWatch();
                    switch (backBean.getStatus())
                    {
                        // After a read, a non-zero remaining app time means a countdown is
                        // running.
                        case COUNT_READ:
                            if (backBean.getCountDownSecondApp() == 0) {
                                counting = false;
                            } else {
                                counting = true;
                            }
                            break;
                        case COUNT_SETTING:
                            Toast.makeText(self, settingSuccess, Toast.LENGTH_SHORT).show();
                            break;
                        case COUNT_ING:
                            counting = true;
                            break;
                        case COUNT_END:
                            counting = false;
                            break;
                        default:
                            break;
                    }
                    // The default time is taken from every successful reply, whatever its status.
                    int seconds = backBean.getCountDownSecondDefault();
                    defaultCountSeconds = seconds;
                    mDefaultCountTimeTv.setText(formatTime(seconds));
                    // While counting, the picker is dismissed, and the remaining time replaces the
                    // start button. Otherwise the start button comes back.
                    if (counting) {
                        if (timePopup != null && timePopup.isShowing()) {
                            timePopup.dismiss();
                        }
                        mCurrentCountTimeTv.setVisibility(View.VISIBLE);
                        mCountStartBut.setVisibility(View.GONE);
                        mCurrentCountTimeTv.setText(formatTime(backBean.getCountDownSecondApp()));
                    } else {
                        mCurrentCountTimeTv.setVisibility(View.GONE);
                        mCountStartBut.setVisibility(View.VISIBLE);
                    }
                    watchUiOpen = backBean.isOpenWatchUI();
                    if (watchUiOpen) {
                        // setChecked fires onCheckedChanged, which may return early while
                        // counting. The explicit applyWatchUi below makes sure the row still
                        // matches the device.
                        mCurrentToggle.setChecked(true);
                    } else {
                        mCurrentToggle.setChecked(false);
                    }
                    applyWatchUi(mCurrentToggle.isChecked());
                }
            }
            // When the device disconnects, the screen is closed.
            if (action.equals("bbc_disconnected_device_success"))
            {
                self.finish();
            }
        }
    };

    /**
     * 设置是否立即显示WATCH UI的显示
     *
     * @param b 是否显示
     */
    public final void applyWatchUi(boolean b) {
        // Keeps watchUiOpen and the visibility of the toggle row and its divider in step. Every
        // toggle path goes through here.
        if (b) {
            watchUiOpen = true;
            toggleRelative.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
        } else {
            watchUiOpen = false;
            toggleRelative.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }
    }


    @Override
    public final void onPopClick(String[] times)
    {
        // times holds the picked hours, minutes and seconds in that order. For example,
        // "01","30","00" gives 3600+1800 = 5400 seconds.
        int hh = BaseUtil.getInterValue(times[0]);
        int mm = BaseUtil.getInterValue(times[1]);
        int ss = BaseUtil.getInterValue(times[2]);
        int count = hh * 3600 + mm * 60 + ss;
        defaultCountSeconds = count;
        // The default text is refreshed only when the picker was opened for a watch default,
        // meaning from the default text or the toggle. A picker opened from the start button just
        // sends the time.
        if (countDownByWatch) {
            defaultCountSeconds = count;
            mDefaultCountTimeTv.setText(formatTime(count));
        }
        sendCountDown(count, countDownByWatch);
    }

    @Override
    public final void onDestroy()
    {
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
        // 关闭广播监听
        super.onDestroy();
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
    {
        // The toggle flips its checked state before its click listener runs, so this fires ahead
        // of onClick on a tap. It fires again whenever setChecked changes the state.
        Logger.t("CountdownActivity").i("onCheckedChanged=" + isChecked);
        // toggleClicked is false until the first tap, so the first change still updates the row.
        // After that, changes made while counting are refused here.
        if (counting && toggleClicked)
        {
            Toast.makeText(self, mCountdowning, Toast.LENGTH_SHORT).show();
            return;
        }
        applyWatchUi(isChecked);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.countdown_setting_toggle)
        {
            toggleClicked = true;
            // The tap has already flipped the toggle, so while counting it is flipped back and the
            // row reapplied. The second onCheckedChanged this triggers only shows the toast.
            if (counting)
            {
                Toast.makeText(self, mCountdowning, Toast.LENGTH_SHORT).show();
                mCurrentToggle.setChecked(!mCurrentToggle.isChecked());
                applyWatchUi(mCurrentToggle.isChecked());
                return;
            }
            else
            {
                // onCheckedChanged has already run, so watchUiOpen holds the new state. Off asks
                // for confirmation, and on pushes the default to the watch.
                if (!watchUiOpen)
                {
                    // 显示对话框的提示
                    AlertDialog.Builder builder = new AlertDialog.Builder(self);
                    builder.setTitle(mStringTitle);
                    builder.setCancelable(false);
                    builder.setMessage(mStringContent);
                    builder.setPositiveButton(mStringOk, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Both buttons leave the watch UI off. Only the positive one tells the
                            // device, sending the current default with watchUiOpen now false.
                            applyWatchUi(false);
                            sendCountDown(defaultCountSeconds, true);
                        }
                    });
                    builder.setNegativeButton(mStringNo, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            applyWatchUi(false);
                            alertDialog.dismiss();
                        }
                    });
                    alertDialog = builder.create();
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                else
                {
                    // A zero default cannot be sent, so the picker opens at one minute instead.
                    // Its result goes through onPopClick with the watch flag set.
                    if (defaultCountSeconds != 0)
                    { // 通知手环立即显示UI的显示
                        sendCountDown(defaultCountSeconds, true);
                    }
                    else
                    {
                        countDownByWatch = true;
                        timePopup = new PopTimeCountTime(self, plsSettingTime, splitTimeParts(60), timeUnitLabels, self);
                        timePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    }
                }
            }
        }
    }

    @OnClick(R.id.countdown_setting_default)
    public void onSettingDefault()
    {
        // The default can't change while a countdown runs. Otherwise the picker opens at the
        // current default, and the result is shown as the new default.
        if (counting)
        {
            Toast.makeText(self, mCountdowning, Toast.LENGTH_SHORT).show();
            return;
        }
        countDownByWatch = true;
        timePopup = new PopTimeCountTime(self, plsSettingTime, splitTimeParts(defaultCountSeconds), timeUnitLabels, self);
        timePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @OnClick(R.id.countdown_setting_start)
    public void onOprate(View v)
    {
        // The start button is hidden while counting, so this path starts a new app countdown from
        // a picker at 00:00:00.
        countDownByWatch = false;
        timePopup = new PopTimeCountTime(self, plsSettingTime, splitTimeParts(DEFAULT_VALUE), timeUnitLabels, self);
        timePopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
}
