/*
 * Screen for switching on a temporary game-time window of a chosen number of hours and minutes,
 * with the remaining time shown as a live HH:MM:SS countdown. initData registers a local broadcast
 * receiver, starts the loader for the stored temporary planning, and builds the hour/minute
 * picker. A pick in onPopClick fills temporaryPlanning, starting from now, and sends it together
 * with all stored settings through GameSettingHandler. The device's replies come back as
 * broadcasts; the receiver routes them to that handler, which reports through onSettingResult. On
 * success the planning is saved and the countdown is started or reset. onDestroy cancels the timer
 * and unregisters the receiver.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.font.Dincondmediumfont;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.PopDataBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.TintImgUtils;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.TemporaryGameTimeSettingPop;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.gametime.TemporaryGameTimeClickListener;
import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 游戏设置 - 临时可用设置
 */
public class TemporaryGameTimeSettingActivity extends BaseActivity
        implements OnPopClickCallback, GameSettingHandler.OnGameSettingOptListener {

    /**
     * These three views are assigned by the matching view binding class and cleared again when it
     * unbinds.
     */
    @BindView(R.id.tvValidTime)
    Dincondmediumfont tvValidTime;
    @BindView(R.id.btnEnable)
    Button btnEnable;
    @BindView(R.id.clInvalidTime)
    ConstraintLayout clInvalidTime;

    /**
     * 默认采用 零的判断
     */
    public static final int DEFAULT_ZERO = 0;
    /**
     * Set true once a stored planning is found to be open and valid.
     */
    public boolean temporaryActive = false;
    //剩余秒数
    public int remainingSeconds = 0;
    //临时的游戏计划设置
    public GameTimePlanningBean temporaryPlanning;
    public WarningTipsDialog tipsDialog = null;

    /**
     * True while a TemporaryCountdownTimer started by this screen is running.
     */
    public boolean countingDown = false;
    public TemporaryCountdownTimer countDownTimer = null;
    public TemporaryGameTimeSettingPop picker;

    @Override
    public View initVew() {
        final View inflate = LayoutInflater.from(this).inflate(R.layout.activity_temporary_game_setting, null);
        return inflate;
    }

    @Override
    public void initData() {
        initHeadView(BaseActivity.getStringWithRes(R.string.ai_game_restriction_temporary_availability));

        tipsDialog = new WarningTipsDialog(this);

        // Registered before any setting is sent, so device replies can reach onSettingResult; it
        // is removed again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(settingReceiver, new IntentFilter("game_setting_operate"));
        //临时可用的设置
        HBThreadPools.getInstance().executeWitSmartCall(new TemporaryGameTimeLoader(this));

        if (TintImgUtils.Companion.getInstance().isGreenTheme()) {
            clInvalidTime.setBackgroundResource(R.drawable.device_gps_ephemeris_bg1);
        } else {
            clInvalidTime.setBackgroundResource(R.drawable.device_gps_ephemeris_bg2);
        }

        String title = BaseActivity.getStringWithRes ( R.string.ai_game_restriction_temporary_picker_title );

        //可用小时数: 00 到 04
        ArrayList<String> lh = new ArrayList<>();
        // Hour choices run from "00" to "04", and minute choices from "05" to "59".
        for (int h = 0; h <= 4; h++) {
            lh.add("0" + h);
        }

        //可用分钟数: 05 到 59
        ArrayList<String> lm = new ArrayList<>();
        for (int s = 5; s <= 59; s++) {
            // Single-digit minutes get a leading zero so every entry has two characters, as the
            // hour entries do.
            if (s < 10) {
                lm.add("0" + s);
            } else {
                lm.add(String.valueOf(s));
            }
        }

        final ArrayList<PopDataBean> data = new ArrayList<PopDataBean>();
        data.add ( new PopDataBean ( "00", lh ) );
        data.add ( new PopDataBean ( "05", lm ) );
        picker = new TemporaryGameTimeSettingPop ( this, title, data, 0, 0, this );

        btnEnable.setOnClickListener(new TemporaryGameTimeClickListener(this, 0));
    }

    /**
     * 接收游戏设置操作的广播
     */
    public final BroadcastReceiver settingReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();

            // Broadcasts with a null or empty action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }

            if (action.equals("game_setting_operate")) {

                // The raw command bytes go to GameSettingHandler, which reports back through the
                // listener methods of this activity.
                byte[] ble_cmd = intent.getByteArrayExtra("ble_cmd");
                GameSettingHandler.Companion.getInstance().handler(ble_cmd,
                        TemporaryGameTimeSettingActivity.this);
            }
        }
    };

    @Override
    public void onGameTimePlanningRead(int paramType, boolean flag, List<GameTimePlanningBean> list) {
    }

    @Override
    public void onGameTimePlanningEmpty() {
    }

    /**
     * 设置游戏时间计划的结果
     *
     * @param sets:是否成功
     */
    @Override
    public void onSettingResult(boolean sets) {

        // The loading dialog shown in onPopClick is closed whatever the outcome.
        dismissLoadingDialog();
        if (sets) {

            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {

                @Override
                public Object doBackground() {

                    // Saving runs on the background thread; the returned id is used only in the
                    // log below.
                    Long nid = temporaryPlanning.save();
                    return nid;
                }

                @Override
                public void onDo(Object o) {

                    Long mId = (Long) o;
                    Logger.t("-游戏设置- 临时可用").e("保存临时可用数据成功: mId = " + mId + " , " + temporaryPlanning.toSmartStr());

                    // An open planning starts the countdown from the seconds chosen in onPopClick.
                    // For example, 1 h 05 min gives 3900 s, which becomes 3 900 000 ms.
                    if (temporaryPlanning.isOpen) {

                        showMsg(R.string.ai_game_restriction_temporary_state_on_success);
                        //打开设置
                        final int timeLeftInSeconds = remainingSeconds;
                        countingDown = true;
                        countDownTimer = new TemporaryCountdownTimer(TemporaryGameTimeSettingActivity.this, timeLeftInSeconds * 1000L);
                        countDownTimer.start();
                        btnEnable.setText(R.string.ai_game_restriction_temporary_close);

                    } else {

                        showMsg(R.string.ai_game_restriction_temporary_state_off_success);
                        //关闭设置
                        HBThreadPools.getInstance().executeWitSmartCall(new TemporaryGameTimeLoader(TemporaryGameTimeSettingActivity.this));
                        countingDown = false;
                        countDownTimer.cancel();
                        temporaryPlanning.save();

                        restoreTemporaryState(TemporaryGameTimeSettingActivity.this);
                        btnEnable.setText(R.string.ai_game_restriction_temporary_open);
                    }
                }
            });
        } else {

            // On failure, the message depends on whether opening or closing was requested.
            if (temporaryPlanning.isOpen) {
                showMsg(R.string.ai_game_restriction_temporary_state_on_failed);
            } else {
                showMsg(R.string.ai_game_restriction_temporary_state_off_failed);
            }
        }
    }

    @Override
    public void onGameTimePlanningNotNeed2Update() {
    }

    /**
     * 操作游戏，删除后
     *
     * @param del
     */
    @Override
    public void onDeleteResult(boolean del) {
    }

    /**
     * 所有游戏设置数据
     */
    public final ArrayList<GameTimePlanningBean> gameSettings = new ArrayList<>();

    /**
     * 获取剩余有效时间信息
     */
    public static void restoreTemporaryState(TemporaryGameTimeSettingActivity activity) {

        // The countdown is restored only when a planning is present, switched on and still valid.
        if (activity.temporaryPlanning != null
                && activity.temporaryPlanning.isOpen
                && activity.temporaryPlanning.isTemporaryGameTimePlanningValid()) {

            if (activity.temporaryPlanning.isTemporaryGameTimePlanningValid()) {
                // The remaining seconds come from the planning itself, so a reopened screen
                // resumes where the window stands now.
                int remainingValidSecond = activity.temporaryPlanning.getRemainingValidSecond();
                Logger.t("-游戏设置- 临时可用").e("剩余有效秒数: " + remainingValidSecond);

                activity.showRemainingTime(remainingValidSecond);

                //打开设置
                final int timeLeftInSeconds = remainingValidSecond;
                activity.countingDown = true;
                // The timer takes milliseconds, so seconds are multiplied by 1000.
                activity.countDownTimer = new TemporaryCountdownTimer(activity, timeLeftInSeconds * 1000L);
                activity.countDownTimer.start();
                activity.temporaryActive = true;
                activity.btnEnable.setText(R.string.ai_game_restriction_temporary_close);

                Logger.t("-游戏设置- 临时可用").e("初始化倒计时: 剩余有效秒数：" + remainingValidSecond);

            } else {
                int remainingValidSecond = activity.temporaryPlanning.getRemainingValidSecond();
                Logger.t("-游戏设置- 临时可用").e("1初始化倒计时: 剩余有效秒数：" + remainingValidSecond);
            }

        } else {

            // Without a usable planning, the screen shows zero time and offers opening.
            activity.temporaryActive = false;
            activity.tvValidTime.setText("00:00:00");
            activity.btnEnable.setText(R.string.ai_game_restriction_temporary_open);

            Logger.t("-游戏设置- 临时可用").e("初始化倒计时: 无数据");
        }
    }

    /**
     * 格式化秒，显示出来
     *
     * @param seconds:秒数
     */
    public void showRemainingTime(int seconds) {

        // For example, 3725 s splits into 1 h, 2 min and 5 s and shows as "01:02:05"; Locale.US
        // keeps the digits ASCII.
        final int hours = seconds / 3600;
        final int mins = (seconds % 3600) / 60;
        final int secs = seconds % 60;
        final String time = String.format(Locale.US, "%02d:%02d:%02d", hours, mins, secs);
        tvValidTime.setText(time);
    }

    /**
     * 弹框点击结果
     *
     * @param result:内容
     */
    @Override
    public void onPopClick(String[] result) {

        showDebugMsg(result[0] + " : " + result[1]);
        // result[0] holds the picked hour string and result[1] the picked minute string, both
        // two-digit numbers from the lists built in initData.
        final int hourName = Integer.parseInt(result[0]);
        final int minuteName = Integer.parseInt(result[1]);
        
        // For example, "01" and "30" give 3600 + 1800 = 5400 seconds.
        final int hoursPastToSeconds = hourName * 60 * 60;
        final int minutesPastToSeconds = minuteName * 60;
        this.remainingSeconds = hoursPastToSeconds + minutesPastToSeconds;

        showRemainingTime(remainingSeconds);

        // A new temporary planning is created only when the loader found none.
        if (temporaryPlanning == null) {
            temporaryPlanning = new GameTimePlanningBean();

            if (gameSettings.isEmpty()) {
                // Fills the list here if it is still empty at pick time, so the slot search below
                // sees the stored ids.
                gameSettings.addAll(SqlHelperUtil.getInstance().getGameTimeSettingListByMac());
            }
            for (GameTimePlanningBean gameTimePlanningBean : gameSettings) {
                Logger.t("-游戏设置- 临时可用").e("已存在的id.: " + gameTimePlanningBean.gameSettingId);
            }

            int id = 0;
            if (gameSettings != null && !gameSettings.isEmpty()) {
                Set<Integer> set = new HashSet<>();
                for (int i = 0; i < gameSettings.size(); i++) {
                    set.add(gameSettings.get(i).getGameSettingId());
                }
                // Same search as in edit mode: the lowest unused id from 1 to 11, or -1 when all
                // are taken.
                for (id = 1; id <= 11; id++) {
                    if (set.add(id)) {
                        break;
                    }
                }
                //1~11 都已被占用
                if (id > 11) {
                    id = -1;
                }
            } else {
                id = 1;
            }

            temporaryPlanning.setGameSettingId(id);
            // With no address, the unique flag becomes "null-" followed by the id.
            temporaryPlanning.setAddress(null);
            temporaryPlanning.setUniqueFlag("null-" + id);
            temporaryPlanning.setYear(TimeBean.getSysYear());
            temporaryPlanning.setMonth(TimeBean.getSysMonth());
            temporaryPlanning.setDay(TimeBean.getSysDay());
            temporaryPlanning.setType(3);
            temporaryPlanning.setOpen(true);
            temporaryPlanning.setRepeat(false);
            temporaryPlanning.setRepeatStatus("0000000");
            temporaryPlanning.setUnRepeatDate("0000-00-00");
            temporaryPlanning.setTemporaryGameSetting(true);
            Logger.t("-游戏设置- 临时可用").e("生成默认的临时可用数据: " + temporaryPlanning.toSmartStr());
            // The new planning joins the list so it is sent along with the other settings.
            gameSettings.add(temporaryPlanning);
        }

        // Sorted by GameTimePlanningBean's own ordering before sending.
        Collections.sort(gameSettings);
        // Date and start time are reset to now on every pick, so the window always begins at the
        // moment of selection, even for a reused planning.
        temporaryPlanning.setYear(TimeBean.getSysYear());
        temporaryPlanning.setMonth(TimeBean.getSysMonth());
        temporaryPlanning.setDay(TimeBean.getSysDay());
        //开始时间
        temporaryPlanning.setStartHour(TimeBean.getSysHour());
        temporaryPlanning.setStartMinute(TimeBean.getSysMiute());
        temporaryPlanning.setStartSecond(TimeBean.getSysSecond());
        // Duration is stored in minutes; 1 h 30 min gives 90.
        temporaryPlanning.setDuration(hourName * 60 + minuteName);
        temporaryPlanning.setOpen(true);

        //显示剩余时间
        showRemainingTime(remainingSeconds);

        Logger.t("-游戏设置- 临时可用").e("需要设置的临时可用: " + this.temporaryPlanning.toSmartStr());

        // The loading dialog stays up until onSettingResult dismisses it.
        mLoadingDialog.showNoTips();
        // The full list goes out with the temporary planning, not the temporary planning alone.
        GameSettingHandler.Companion.getInstance().settingGameTimePlanning(true, temporaryPlanning, gameSettings);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancelling stops further ticks from writing to views after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countingDown = false;

        // Matches the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(settingReceiver);
    }
}
