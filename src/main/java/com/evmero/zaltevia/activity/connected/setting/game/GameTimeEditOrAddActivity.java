/*
 * Screen for adding a new time-planning entry or editing one that arrives in the launching intent:
 * the user picks a start time, an end time and a set of weekdays. The choices are written straight
 * into `planning`, and the weekdays are also kept as the seven-character `repeatBits` string.
 * `initData` wires the views, reads the bean and starts a background loader. Week taps toggle
 * `WeekDayCell` flags, and the time picker writes hours and redraws through `refreshWeekViews`.
 * Command bytes arriving as local broadcasts go to `GameSettingHandler`, which answers through the
 * listener callbacks; these save or delete `planning` and then schedule an `ActivityTask` after
 * 100 ms.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.CompatibilityUtils;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;
import com.evmero.zaltevia.view.TimeSettingPop;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.task.ActivityTask;
import app.gametime.GameTimeClickListener;
import app.gametime.GameTimeDeleteClickListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

@SuppressLint("NonConstantResourceId")
public class GameTimeEditOrAddActivity extends BaseActivity implements GameSettingHandler.OnGameSettingOptListener {
    public static final int DEFAULT_VALUE = 0;
    @BindColor(R.color.text_one)
    int defaultColor;
    @BindColor(R.color.white)
    int selectColor;
    @BindString(R.string.multialarm_unrepeat)
    String mUnRepeatDate = DateUtil.getToday();
    //默认重复的字符串
    public String repeatBits = "0000000";
    /**
     * One cell per weekday, Monday first, rebuilt by `refreshWeekViews`; `onWeekListClick` indexes
     * it by position 0–6, so it must hold seven cells before any week tap.
     */
    public final ArrayList<WeekDayCell> weekCells = new ArrayList<>(7);
    /**
     * Fixed Monday-to-Sunday order of the day views, filled once in `initData`; `refreshWeekViews`
     * pairs `weekViews[i]` with the reversed repeat string's `chars[i]`.
     */
    public final ArrayList<TextView> weekViews = new ArrayList<>(7);
    @BindView(R.id.tvWeekMon)
    TextView tvWeekMon;
    @BindView(R.id.tvWeekTue)
    TextView tvWeekTue;
    @BindView(R.id.tvWeekWed)
    TextView tvWeekWed;
    @BindView(R.id.tvWeekThu)
    TextView tvWeekThu;
    @BindView(R.id.tvWeekFri)
    TextView tvWeekFri;
    @BindView(R.id.tvWeekSat)
    TextView tvWeekSat;
    @BindView(R.id.tvWeekSun)
    TextView tvWeekSun;
    @BindView(R.id.tvRepeatValue)
    TextView tvRepeatValue;
    @BindView(R.id.vStartTime)
    View vStartTime;
    @BindView(R.id.vEndTime)
    View vEndTime;
    @BindView(R.id.tvStartTimeValue)
    TextView tvStartTimeValue;
    @BindView(R.id.tvEndTimeValue)
    TextView tvEndTimeValue;
    @BindView(R.id.btnDelete)
    Button btnDelete;
    @BindString(R.string.multialarm_1)
    String mMultiString1;
    @BindString(R.string.multialarm_2)
    String mMultiString2;
    @BindString(R.string.multialarm_3)
    String mMultiString3;
    @BindString(R.string.multialarm_4)
    String mMultiString4;
    @BindString(R.string.multialarm_5)
    String mMultiString5;
    @BindString(R.string.multialarm_6)
    String mMultiString6;
    @BindString(R.string.multialarm_7)
    String mMultiString7;
    @BindString(R.string.multialarm_everyday)
    String mMultiEveryDay;
    //选择时间框
    public TimeSettingPop timePop = null;
    //是否是在编辑
    public boolean editing = false;
    public String bleAddress = null;
    //编辑和添加的对象
    public GameTimePlanningBean planning = null;
    public final ArrayList<GameTimePlanningBean> items = new ArrayList<>();
    public WarningTipsDialog warningDialog = null;
    /**
     * Read only in `onSettingResult` to choose between the "valid tomorrow" message and the plain
     * success message.
     */
    public boolean validTomorrow = false;
    //广播接收者
    public final GameOperateReceiver operateReceiver = new GameOperateReceiver();

    @Override
    public final View initVew() {
        return LayoutInflater.from(this).inflate(R.layout.activity_game_time_setting, null);
    }

    @Override
    public final void initData() {
        //注册广播接收者
        LocalBroadcastManager.getInstance(this).registerReceiver(operateReceiver, new IntentFilter("game_setting_operate"));

        weekViews.add(tvWeekMon);
        weekViews.add(tvWeekTue);
        weekViews.add(tvWeekWed);
        weekViews.add(tvWeekThu);
        weekViews.add(tvWeekFri);
        weekViews.add(tvWeekSat);
        weekViews.add(tvWeekSun);

        //开始时间点击事件
        vStartTime.setOnClickListener(new GameTimeClickListener(this, 0));
        //结束时间点击事件
        vEndTime.setOnClickListener(new GameTimeClickListener(this, 1));

        getIntent().getIntExtra("GAME_SETTING_ID", -1);
        // On API 33 and above the bean is read through `CompatibilityUtils`, on older versions
        // through the untyped `getSerializableExtra`; either way a null result means add mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {  // 针对33兼容性判断
            planning = (GameTimePlanningBean) CompatibilityUtils.getGameSettingExtra(getIntent());
        } else {
            planning = (GameTimePlanningBean) getIntent().getSerializableExtra("KEY_GAME_SETTING");
        }
        //判定是否显示删除按钮
        btnDelete.setVisibility(planning == null ? View.GONE : View.VISIBLE);
        btnDelete.setOnClickListener(new GameTimeDeleteClickListener(this));
        //设置标题
        initHeadView(getStringWithRes(planning == null ? R.string.ai_game_restriction_bucket_title_add : R.string.ai_game_restriction_bucket_title_edit));
        //右边是保存
        initRightImg(R.drawable.multi_alarm_save, new GameTimeClickListener(this, 2));
        // Falls back to an empty string when no device address has been stored.
        bleAddress = SpUtil.getString(this, "ble_last_connect_address", "");
        //数据加载
        HBThreadPools.getInstance().executeWitSmartCall(new GameTimeEditLoader(this));
    }

    /**
     * 时间实体的回调函数
     * @param isSuccess 是否成功
     */
    @Override
    public final void onDeleteResult(boolean isSuccess) {
        // Assumes `planning` is non-null here, because `toSmartStr` is called on it before the
        // result is checked.
        Logger.t("-游戏设置- 编辑和添加").e("删除回调: isSuccess = " + isSuccess + " deleteBean = " + planning.toSmartStr());
        dismissLoadingDialog();
        if (isSuccess) {
            // Toasts appear only while `isPagerShow` is true; the loading dialog is dismissed
            // either way.
            if (isPagerShow) {
                showMsg(R.string.multialarm_delete_success);
            }
            HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall() {

                @Override
                public Object doBackground() {
                    //把这个删除掉
                    SqlHelperUtil.getInstance().deleteGameTimePlanning(planning);
                    return true;
                }

                @Override
                public void onDo(Object o) {
                    //延迟100毫秒后运行
                    new Handler().postDelayed(new ActivityTask(23, GameTimeEditOrAddActivity.this), 100L);
                }
            });
        } else {
            if (isPagerShow) {
                showMsg(R.string.multialarm_delete_fail);
            }
        }
    }

    @Override
    public final void onSettingResult(boolean isSuccess) {
        if (isSuccess) {
            // On success the message depends on `validTomorrow`, then the bean is saved locally,
            // result code 1116 is set for the caller, and task 22 runs 100 ms later.
            if (validTomorrow) {
                showMsg(R.string.ai_game_restriction_bucket_tomorrow_valid);
            } else {
                showMsg(R.string.command_setting_success);
            }
            Logger.t("-游戏设置- 编辑和添加").e((editing ? "编辑" : "添加") + ": " + planning.toSmartStr());
            planning.save();
            setResult(1116);
            //延迟100毫秒后运行
            new Handler().postDelayed(new ActivityTask(22, this), 100L);
        } else {
            showMsg(R.string.command_setting_fail);
        }
    }

    @OnClick({R.id.tvWeekMon, R.id.tvWeekTue, R.id.tvWeekWed, R.id.tvWeekThu, R.id.tvWeekFri, R.id.tvWeekSat, R.id.tvWeekSun})
    public void onWeekListClick(View view) {
        // 10 is a sentinel: any view id not listed below leaves it at 10, and the `position < 7`
        // check then ignores the click.
        int position = 10;
        switch (view.getId()) {
            case R.id.tvWeekFri:
                position = 4;
                break;
            case R.id.tvWeekMon:
                position = 0;
                break;
            case R.id.tvWeekSat:
                position = 5;
                break;
            case R.id.tvWeekSun:
                position = 6;
                break;
            case R.id.tvWeekThu:
                position = 3;
                break;
            case R.id.tvWeekTue:
                position = 1;
                break;
            case R.id.tvWeekWed:
                position = 2;
                break;

        }
        if (position < 7) {
            // Needs `weekCells` already filled by `refreshWeekViews`; with an empty list this
            // `get` would throw.
            WeekDayCell cell = weekCells.get(position);
            final TextView weekView = cell.view;

            // Toggles the tapped day: a selected cell goes back to the default colour and
            // background, an unselected one gets the highlight (the them1 variant when that style
            // is active).
            if (cell.selected) {
                weekView.setTextColor(defaultColor);
                weekView.setBackgroundResource(R.drawable.alarm_number);
                cell.selected = false;
            } else {
                weekView.setTextColor(selectColor);
                if (isThem1Style) {
                    weekView.setBackgroundResource(R.drawable.alarm_number_select_them1);

                } else {
                    weekView.setBackgroundResource(R.drawable.alarm_number_select);
                }
                cell.selected = true;
            }

            //拼接重复状态字符串
            StringBuilder builder = new StringBuilder();
            // Walks the cells from Sunday back to Monday, so Monday ends up as the last character.
            // Example: Monday and Wednesday selected gives cells 0 and 2, producing "0000101".
            for (int i = weekCells.size() - 1; i >= 0; i--) {
                WeekDayCell weekDayCell = weekCells.get(i);
                if (weekDayCell.selected) {
                    builder.append('1');
                } else {
                    builder.append('0');
                }
            }

            repeatBits = builder.toString();

            boolean hasSelected = false;
            for (WeekDayCell wc : weekCells) {
                if (wc.selected) {
                    hasSelected = true;
                    break;
                }
            }


            // At least one day selected marks the plan as repeating (type 1) with the new bit
            // string; none selected marks it non-repeating (type 2) with "0000000" and shows the
            // no-repeat text.
            if (hasSelected) {
                Logger.t("-游戏设置- 编辑和添加").e("重复时间: " + repeatBits);
                planning.setRepeat(true);
                planning.setType(1);
                planning.setRepeatStatus(repeatBits);
                tvRepeatValue.setText(buildRepeatText(repeatBits));
            } else {
                //如果都没有被选中的情况
                tvRepeatValue.setText(mUnRepeatDate);
                //重复状态也跟着置0
                planning.setRepeat(false);
                planning.setType(2);
                planning.setRepeatStatus("0000000");
            }

        }
    }

    /**
     * Redraws the seven day views from `p` and rebuilds `weekCells`. A null repeat status, or one
     * whose int value is 0, leaves `repeatBits` as it was, and the grid is then drawn from that
     * earlier value.
     */
    public final void refreshWeekViews(GameTimePlanningBean p) {
        //获取状态
        if (p.getRepeatStatus() != null) {
            if (p.getRepeatIntStatus() == 0) {
                tvRepeatValue.setText(mUnRepeatDate);
            } else {
                repeatBits = p.getRepeatStatus();
                tvRepeatValue.setText(buildRepeatText(repeatBits));
            }
        }
        // Reversed so index 0 is Monday again, undoing the Sunday-first order built in
        // `onWeekListClick`; `repeatBits` must hold at least seven characters or the loop below
        // overruns the array.
        char[] chars = new StringBuilder(repeatBits).reverse().toString().toCharArray();
        weekCells.clear();
        for (int i = 0; i < 7; i++) {
            TextView weekView = weekViews.get(i);
            WeekDayCell cell;
            if (chars[i] == '0') {
                cell = new WeekDayCell(weekView, false);
                //没有被选中
                weekView.setTextColor(defaultColor);
                weekView.setBackgroundResource(R.drawable.alarm_number);
            } else {
                cell = new WeekDayCell(weekView, true);
                //被选中了
                weekView.setTextColor(selectColor);
                if (isThem1Style) {
                    weekView.setBackgroundResource(R.drawable.alarm_number_select_them1);
                } else {
                    weekView.setBackgroundResource(R.drawable.alarm_number_select);
                }
            }
            weekCells.add(cell);
        }
    }

    public final void showTimePicker(boolean isStart) {
        // Only one picker is kept: a picker that is still showing is dismissed before its
        // replacement is created and stored in `timePop`.
        if (timePop != null && timePop.isShowing()) {
            timePop.dismiss();
        }
        timePop = new TimeSettingPop(GameTimeEditOrAddActivity.this, getStringWithRes(isStart ? R.string.ai_start_time : R.string.ai_end_time), new TimeSettingPop.OnTimeSelectListener() {
            @Override
            public void on24TimeSelect(int hour, int min) {
                Logger.t("-游戏设置- 编辑和添加").e("-on24TimeSelect-: hour = " + hour + " minute = " + min);
                if (isStart) {
                    planning.setStartHour(hour);
                    planning.setStartMinute(min);
                } else {
                    planning.setEndHour(hour);
                    planning.setEndMinute(min);
                }
                // After a time change the day grid and both time labels are redrawn from
                // `planning`, so the two labels always match the stored hours.
                refreshWeekViews(planning);
                tvStartTimeValue.setText(formatTime(planning.startHour, planning.startMinute));
                tvEndTimeValue.setText(formatTime(planning.endHour, planning.endMinute));
            }

            @Override
            public void on12TimeSelect(int hour, int minute, boolean isAM) {
                Logger.t("-游戏设置- 编辑和添加").e("-on12TimeSelect-: hour = " + hour + " minute = " + minute + " isAM = " + isAM);

                // Converts 12-hour input to 0–23: 12 AM becomes 0, 3 PM becomes 15, 12 PM stays
                // 12, and AM hours 1–11 are unchanged.
                if (hour == 12 && isAM) { //12:00 AM
                    hour = 0;
                } else if (!isAM && hour != 12) { //下午且不是12点
                    hour += 12;
                }
                if (isStart) {
                    planning.setStartHour(hour);
                    planning.setStartMinute(minute);
                } else {
                    planning.setEndHour(hour);
                    planning.setEndMinute(minute);
                }
                refreshWeekViews(planning);
                tvStartTimeValue.setText(formatTime(planning.startHour, planning.startMinute));
                tvEndTimeValue.setText(formatTime(planning.endHour, planning.endMinute));
            }
        });
        // The picker opens on the hour and minute already stored for the chosen end, in 24- or
        // 12-hour mode as `is24HourModel` says.
        timePop.initTimeModel(is24HourModel, isStart ? planning.startHour : planning.endHour, isStart ? planning.startMinute : planning.endMinute);
        timePop.showAtLocation(vStartTime, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Turns a seven-character repeat string into day labels. Every day set gives the every-day
     * label, a string of another length gives "", and otherwise labels are appended from the last
     * character backward, each followed by a space.
     */
    public final String buildRepeatText(String str) {
        StringBuilder stringBuilder = new StringBuilder();
        if (str.equals("1111111")) {
            return mMultiEveryDay;

        } else if (str.length() == 7) {
            char[] chars = str.toCharArray();
            // Index 6 maps to `mMultiString1` and index 0 to `mMultiString7`. Example: "0000101"
            // appends `mMultiString1` then `mMultiString3`, with a trailing space.
            for (int i = chars.length - 1; i >= 0; i--) {
                if (chars[i] == '1') {
                    String day = "";
                    switch (i) {
                        case 0:
                            day = mMultiString7;
                            break;
                        case 1:
                            day = mMultiString6;
                            break;
                        case 2:
                            day = mMultiString5;
                            break;
                        case 3:
                            day = mMultiString4;
                            break;
                        case 4:
                            day = mMultiString3;
                            break;
                        case 5:
                            day = mMultiString2;
                            break;
                        case 6:
                            day = mMultiString1;
                            break;
                    }
                    stringBuilder.append(day + " ");
                }
            }
            return stringBuilder.toString();
        } else {
            return "";
        }
    }

    /**
     * Formats with `Locale.US` so the digits are always ASCII. In 12-hour mode 0:05 becomes "12:05
     * AM", 13:05 becomes "01:05 PM", and 12:00 becomes "12:00 PM".
     */
    public final String formatTime(int hour, int min) {
        String strTime;
        if (is24HourModel) {
            strTime = String.format(Locale.US, "%02d:%02d", hour, min);
        } else {
            String dayNight = "";
            dayNight = hour >= 12 ? "PM" : "AM";
            hour = hour % 12;
            hour = hour == 0 ? 12 : hour;
            strTime = String.format(Locale.US, "%02d:%02d %s", hour, min, dayNight);
        }
        return strTime;
    }

    /**
     * Pairs a day view with its mutable selection flag; the flag is the state that the repeat
     * string is rebuilt from.
     */
    public static final class WeekDayCell {
        public boolean selected;
        public final TextView view;

        public WeekDayCell(TextView view, boolean selected) {
            this.selected = selected;
            this.view = view;
        }
    }


    /**
     * 接收广播
     */
    private class GameOperateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts with no action are dropped; only "game_setting_operate" is handled.
            String aciton = intent.getAction();
            if (TextUtils.isEmpty(aciton)) {
                return;
            }
            if (aciton.equals("game_setting_operate")) {
                //获取到指令的byte数组
                byte[] bytes = intent.getByteArrayExtra("ble_cmd");
                // The raw command bytes go to `GameSettingHandler` with this activity as the
                // listener; its results come back through `onSettingResult`, `onDeleteResult` and
                // the other listener methods.
                GameSettingHandler.Companion.getInstance().handler(bytes, GameTimeEditOrAddActivity.this);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        //取消广播
        LocalBroadcastManager.getInstance(this).unregisterReceiver(operateReceiver);
        super.onDestroy();
    }

    @Override
    public final void onGameTimePlanningNotNeed2Update() {
        // Listener callback that only logs; the screen's state is not changed.
        Logger.t("-游戏设置- 编辑和添加").e("数据库已经是最新的: - -！");
    }

    @Override
    public final void onGameTimePlanningEmpty() {
        Logger.t("-游戏设置- 编辑和添加").e("时间规划列表为null: - -！");
    }

    @Override
    public final void onGameTimePlanningRead(int cnt, boolean isTomorrow, List<GameTimePlanningBean> planningList) {
    }
}
