/*
 * Edits one text alarm for the connected Bluetooth device: the user picks weekdays, an optional
 * one-off date, a time and up to 60 bytes of text, then saves or clears the alarm. Week toggles
 * rebuild the seven-character repeatStatus, which both the label text and the saved bean use.
 * Saving fills currentAlarm from the screen state and hands it to the TextAlarmHandler singleton,
 * which reports the outcome back through onAlarmDataChangeListListener. The receiver registered in
 * onResume feeds incoming device commands into that same handler, and both hooks are removed in
 * onPause.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.ble.readmanager.TextAlarmHandler;
import com.evmero.zaltevia.modle.EMultiAlarmOperate;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.TextAlarmData;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PopTimeMultiAlarm;
import com.evmero.zaltevia.view.wheelview.LoopView;

import callback.OnPopClickCallback;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Serves both as the date-picker callback for PopTimeMultiAlarm through onPopClick and as the
 * result listener registered with TextAlarmHandler.
 */
public class MultiTextAlarmSettingActivity extends BaseActivity implements OnPopClickCallback, TextAlarmHandler.ITextAlarmDataListener {
    public static final int defaultIndex = 0;
    public final MultiTextAlarmSettingActivity activity = this;
    /**
     * Applied to currentAlarm just before sending, so it replaces the setOpen(true) given to new
     * alarms.
     */
    public boolean isOpen = true;
    /**
     * -1 marks an alarm without an id yet; saveTextAlarm then picks the first free id from 1 to 10
     * and treats the save as an add.
     */
    public int alarmId = -1;
    /**
     * One character per weekday, with '1' meaning repeat on that day; changeWeekView builds it
     * with the last weekday first, and "0000000" means a one-off alarm.
     */
    public String repeatStatus = "0000000";
    /**
     * When true, onUnrepeartClick does not open the date picker even if no weekday is selected.
     */
    public boolean unRepeatLocked = false;//逻辑控制：是否允许在选中周重复-不重复项卡死不让触发选中
    @BindView(R.id.week_one)
    TextView mTextWeekOne;
    @BindView(R.id.week_two)
    TextView mTextWeekTwo;
    @BindView(R.id.week_three)
    TextView mTextWeekThree;
    @BindView(R.id.week_four)
    TextView mTextWeekFour;
    @BindView(R.id.week_five)
    TextView mTextWeekFive;
    @BindView(R.id.week_six)
    TextView mTextWeekSix;
    @BindView(R.id.week_seven)
    TextView mTextWeekSeven;
    @BindString(R.string.multialarm_remind_day)
    String mRemindDay;
    @BindString(R.string.multialarm_repeat)
    String mRepeat;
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
    @BindString(R.string.multialarm_unrepeat)
    String mUnRepeatDate = DateUtil.getToday();
    @BindString(R.string.multialarm_unrepeat)
    String unRepeat;
    @BindString(R.string.multialarm_everyday)
    String mMultiEveryDay;
    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;
    @BindString(R.string.feedback_content_notnull)
    String mStrContentNoNULL;
    @BindString(R.string.command_setting_success)
    String mStrSettingSuccess;
    @BindString(R.string.command_setting_fail)
    String mStrSettingFail;
    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;
    @BindColor(R.color.text_one)
    int defaultColor;
    @BindColor(R.color.white)
    int selectColor;
    @BindString(R.string.multialarm_delete_success)
    String mStrDeleteSuccess;
    @BindString(R.string.multialarm_delete_fail)
    String mStrDeleteFail;
    @BindString(R.string.multialarm_time_error)
    String mTimeError;
    @BindString(R.string.multialarm_data_error)
    String mDataError;
    @BindView(R.id.multialarm_unrepeatdate)
    TextView mTextUnRepeatDate;
    @BindView(R.id.multialarm_unrepeatdate_arrow)
    TextView mTextUnRepeatDateArrow;
    @BindView(R.id.multi_alarm_24)
    LinearLayout mLayout24;
    @BindView(R.id.multi_alarm_12)
    LinearLayout mLayout12;
    @BindView(R.id.multialarm_loopview_hour)
    LoopView mMultiAlarmHour;
    @BindView(R.id.multialarm_loopview_minute)
    LoopView mMultiAlarmMinute;
    @BindView(R.id.multialarm_loopview_hour24)
    LoopView mMultiAlarmHour24;
    @BindView(R.id.multialarm_loopview_minute24)
    LoopView mMultiAlarmMinute24;
    @BindView(R.id.multialarm_loopview_timeformat)
    LoopView mMultiAlarmTimeFormat;
    @BindView(R.id.multi_clearalarm)
    Button mMultiClearAlarm;

    @BindView(R.id.ivSelected)
    ImageView ivSelected;
    @BindView(R.id.etInputContent)
    EditText etAlarmContent;
    @BindView(R.id.tvRepeat)
    TextView tvRepeat;
    @BindView(R.id.tvAlarmContent)
    TextView tvAlarmContent;
    @BindView(R.id.tvTextLength)
    TextView tvTextLength;
    public View rootView;
    /**
     * Indexed 0 to 6 in the same order as weekViews and the pos values from onWeekListClick;
     * changeWeekView reads and toggles these entries.
     */
    public final ArrayList<WeekDayState> weekStates = new ArrayList<>(7);
    public final ArrayList<TextView> weekViews = new ArrayList<>(7);
    public MultiTextAlarmBean currentAlarm;
    /**
     * Alarms already stored for the device, loaded on a pool thread in initData; saveTextAlarm
     * uses it to choose a free id and to detect a full list of 10.
     */
    public List<MultiTextAlarmBean> savedAlarms;
    /**
     * Refreshed from the system setting in each onResume; when false, saveTextAlarm combines
     * hourText with amPmText to get a 24-hour value.
     */
    public boolean is24HourFormat = true;
    public String hourText = "00";
    public String minuteText = "00";
    public String amPmText = "AM";
    /**
     * Registered only between onResume and onPause; each "multi_alarm_operate" broadcast passes
     * its "ble_cmd" bytes to TextAlarmHandler together with this activity, and other actions are
     * ignored.
     */
    public final BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals("multi_alarm_operate")) {
                byte[] cmd = intent.getByteArrayExtra("ble_cmd");
                TextAlarmHandler.getInstance().handler(activity, cmd);
            }
        }
    };

    /**
     * Turns the seven-character repeat mask into weekday labels, first weekday first, because the
     * loop runs from the last character and changeWeekView fills that character from
     * weekStates[0]. Example: weeks one and three selected give "0000101"; index 6 yields
     * mMultiString1 and index 4 yields mMultiString3, so the result is those two labels, each
     * followed by a space. "1111111" gives the every-day text, and any length other than 7 gives
     * an empty string.
     */
    public final String formatRepeatDays(String repeatStatus) {
        StringBuffer buffer = new StringBuffer();

        if (repeatStatus.equals("1111111")) {
            return mMultiEveryDay;
        }

        if (repeatStatus.length() != 7) {
            return "";
        }
        char[] chars = repeatStatus.toCharArray();
        for (int i = chars.length - 1; i >= 0; i--) {
            char aChar = chars[i];
            if (aChar == '1') {
                // The switch below replaces this default, since i always lies between 0 and 6
                // here.
                String str = mMultiString1 + " ";

                switch (i) {
                    case 0:
                        str = mMultiString7 + " ";
                        break;
                    case 1:
                        str = mMultiString6 + " ";
                        break;
                    case 2:
                        str = mMultiString5 + " ";
                        break;
                    case 3:
                        str = mMultiString4 + " ";
                        break;
                    case 4:
                        str = mMultiString3 + " ";
                        break;
                    case 5:
                        str = mMultiString2 + " ";
                        break;
                    case 6:
                        str = mMultiString1 + " ";
                        break;
                }
                buffer.append(str);
            }
        }
        return buffer.toString();
    }

    /**
     * 清空闹钟
     */
    @OnClick(R.id.multi_clearalarm)
    public void deleteTextAlarm() {
        // When the device is not connected, the screen closes without sending the clear request.
        if (!SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
            Toast.makeText(activity, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // Repeated taps inside the guard window are dropped, so only one clear request is sent.
        if (DoubleClickCheckUtil.isFastDoubleClick()) {
            return;
        }
        // The dialog closes itself after 1000 ms; result handling in onAlarmDataChangeListListener
        // also dismisses it.
        mLoadingDialog.showNoTipsWithDismiss(1000);

        TextAlarmHandler.getInstance().clearTextAlarm(currentAlarm);
    }

    @Override
    public final void initData() {
        initHeadView(mStrHeadTitle);
        baseImgRight.setImageResource(R.drawable.multi_alarm_save);
        baseImgRight.setVisibility(View.VISIBLE);

        // Added in weekday order, so index i matches the pos that onWeekListClick passes to
        // changeWeekView.
        weekViews.add(mTextWeekOne);
        weekViews.add(mTextWeekTwo);
        weekViews.add(mTextWeekThree);
        weekViews.add(mTextWeekFour);
        weekViews.add(mTextWeekFive);
        weekViews.add(mTextWeekSix);
        weekViews.add(mTextWeekSeven);
        // Runs off the UI thread, so savedAlarms can still be null when the user saves;
        // saveTextAlarm reloads it in that case.
        HBThreadPools.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        savedAlarms = SqlHelperUtil.getInstance().getMultiTextAlarmListByMac();
                    }
                }
        );


        HBThreadPools.getInstance().execute(new MultiTextAlarmInitTask(this));


        // The date arrow starts hidden; changeWeekView shows it again once no weekday is left
        // selected.
        mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
    }

    @Override
    public final View initVew() {
        // Kept so that onUnrepeartClick can anchor the date popup at the bottom of this view.
        rootView = LayoutInflater.from(activity).inflate(R.layout.activity_text_multialarm_setting, null);
        return rootView;
    }

    /**
     * 设置星期的ui界面
     *
     * @param pos 星期的引用
     */
    private void changeWeekView(int pos) {
        // pos must be 0 to 6 and weekStates must already hold that entry, or get throws.
        final WeekDayState state = weekStates.get(pos);
        final TextView label = state.label;
        if (state.selected) {//更换为未选中
            label.setTextColor(defaultColor);
            label.setBackgroundResource(R.drawable.alarm_number);
            state.selected = false;
        } else {
            label.setTextColor(selectColor);
            label.setBackgroundResource(isThem1Style ? R.drawable.alarm_number_select_them1 : R.drawable.alarm_number_select);
            state.selected = true;
        }
        //更新重复状态
        StringBuilder repeatBuilder = new StringBuilder();
        // Builds the mask from the last weekday to the first, so character 0 is weekStates[6] and
        // character 6 is weekStates[0]; formatRepeatDays relies on this order.
        for (int i = weekStates.size() - 1; i >= 0; i--) {
            WeekDayState weekState = weekStates.get(i);
            if (weekState.selected) {
                repeatBuilder.append('1');
            } else {
                repeatBuilder.append('0');
            }
        }
        repeatStatus = repeatBuilder.toString();

        //显示不重复：如果都没有选中星期：显示不重复，否则显示重复
        boolean isAllUnSelected = true;
        for (WeekDayState weekDayState : weekStates) {
            if (weekDayState.selected) {
                isAllUnSelected = false;
                break;
            }
        }
        // With no weekday chosen the alarm is a one-off: the stored date and the remind-day title
        // are shown, and the visible arrow invites the user to pick a date.
        if (isAllUnSelected) {
            mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
            mTextUnRepeatDate.setText(mUnRepeatDate);
            tvRepeat.setText(mRemindDay);
            Logger.t("MultiTextAlarmSettingActivity").i("changeWeekView: mUnRepeatDate=" + mUnRepeatDate);
        } else {
            mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
            mTextUnRepeatDate.setText(formatRepeatDays(repeatStatus));
            tvRepeat.setText(mRepeat);
        }
        Logger.t("MultiTextAlarmSettingActivity").i("select repeat stauts=" + repeatStatus);

    }

    /**
     * 保存当前文字闹钟数据
     */
    @OnClick(R.id.baseImgRight)
    public void saveTextAlarm() {
        Logger.t("MultiTextAlarmSettingActivity").e("-------------->调用保存文字闹钟");
        if (!SpUtil.getBoolean(activity, "ble_is_connect_device_success", false)) {
            Toast.makeText(activity, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        boolean isAdd = false;//是否添加闹钟
        boolean isTotal = false;
        String content = etAlarmContent.getText().toString();
        if (TextUtils.isEmpty(content)) {
            content = "";
        }

        final String addressString = SpUtil.getString(activity, "ble_last_connect_address", "");
        // Only a new alarm gets an id here; an existing one keeps alarmId and is sent as an edit.
        if (alarmId == -1) {
            // savedAlarms is loaded on a pool thread in initData; if that load has not finished,
            // the list is read here first. An empty list gives the new id 1.
            if (savedAlarms == null) {
                savedAlarms = SqlHelperUtil.getInstance().getMultiTextAlarmListByMac();
            }
            if (savedAlarms == null || savedAlarms.isEmpty()) {
                alarmId = 1;
            } else {
                final Set<Integer> allAlarmIdSet = new HashSet<>();
                for (int i = 0; i < savedAlarms.size(); i++) {
                    final MultiTextAlarmBean alarmBean = savedAlarms.get(i);
                    allAlarmIdSet.add(alarmBean.getAlarmId());
                }
                // first free id from 1 to 10, -1 if none is left
                int findAlarmIdItem = 1;
                while (true) {
                    if (findAlarmIdItem > 10) {
                        alarmId = -1;
                        break;
                    }
                    // Set.add returns true only for an id not yet used. Example: saved ids 1, 2
                    // and 4 make the loop pass over 1 and 2 and take 3.
                    if (allAlarmIdSet.add(findAlarmIdItem)) {
                        alarmId = findAlarmIdItem;
                        break;

                    } else {
                        findAlarmIdItem++;
                    }
                }
            }

            isAdd = true;
            // The open flag set here is replaced by isOpen before sending.
            currentAlarm.setOpen(true);
        }

        // The flag joins the last connected address and the id, so an id of 3 gives the address
        // followed by "-3"; an add that is sent rebuilds it later from TextAlarmHandler's mac.
        currentAlarm.setMAFlag(addressString + "-" + alarmId);
        currentAlarm.setAlarmId(alarmId);
        currentAlarm.setBluetoothAddress(addressString);//保存已经连接的设备值

        int hour = BaseUtil.getInterValue(hourText);
        // 12-hour input is mapped to 0-23: 12 AM gives 0, 7 AM stays 7, 12 PM stays 12 and 7 PM
        // gives 19.
        if (!is24HourFormat) {
            if (amPmText.equals("AM")) {//上午处理
                hour = (hour == 12) ? 0 : hour;
            } else {
                hour = (hour == 12) ? 12 : hour + 12;
            }
        }
        Logger.t("MultiTextAlarmSettingActivity").e("  ==== > hourStr = " + hourText + " interValue = " + hour);
        currentAlarm.setAlarmHour(hour);
        currentAlarm.setAlarmMinute(BaseUtil.getInterValue(minuteText));
        currentAlarm.setContent(etAlarmContent.getText().toString());
        currentAlarm.setRepeatStatus(repeatStatus);

        // A repeat value of zero marks a one-off alarm, which needs the chosen date; repeating
        // alarms get the placeholder date instead.
        if (currentAlarm.getRepeatIntStatus() == 0) {
            currentAlarm.setUnRepeatDate(mUnRepeatDate);
        } else {
            currentAlarm.setUnRepeatDate("0000-00-00");//非不重复闹钟,设置不重复日期为默认值NULL
        }

        currentAlarm.setContent(content);

        // Text longer than 60 UTF-8 bytes is rejected. CJK characters take 3 bytes each, so about
        // 20 of them fit. On rejection the method logs, releases a newly assigned id and returns,
        // before any loading dialog or device command.
        try {
            String s = currentAlarm.getContent();
            byte[] bytes = s.getBytes("UTF-8");
            int length = bytes.length;
            if (length > 60) {
                Logger.t("MultiTextAlarmSettingActivity").e("The length of the text bytes cannot exceed 60");
                if (isAdd) {
                    alarmId = -1;
                }
                return;
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return;
        }

        // Ten or more stored alarms mark the list as full, and a new alarm is then not sent.
        if (savedAlarms == null || savedAlarms.isEmpty()) {
        } else if (savedAlarms.size() < 10) {
        } else {//更新状态
            isTotal = true;
        }
        currentAlarm.setOpen(isOpen);
        // The dialog is also closed after 2500 ms, so it does not stay up when no result comes
        // back, as in the full-list case that only logs.
        mLoadingDialog.showNoTips();
        ZalteViaApplication.instance.uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog();
            }
        }, 2500);

        if (isAdd) {//新增闹钟
            if (isTotal) {//闹钟数量已经到了极限
                Logger.t("MultiTextAlarmSettingActivity").e("alarm is full,can not add!");
            } else {//添加闹钟：
                currentAlarm.setAlarmId(alarmId);
                currentAlarm.setBluetoothAddress(TextAlarmHandler.getInstance().getMac());
                currentAlarm.setMAFlag(TextAlarmHandler.getInstance().getMac() + "-" + alarmId);
                Logger.t("MultiTextAlarmSettingActivity").i(SqlHelperFunctions.appendBeanString(currentAlarm, new StringBuilder("添加文字闹钟 --- multiAlarmBean =")));
                // Mode 2 sends an add, while edits below use -1; the outcome comes back through
                // onAlarmDataChangeListListener.
                TextAlarmHandler.getInstance().settingTextAlarm(currentAlarm, (byte) 2);
            }
        } else {//修改
            Logger.t("MultiTextAlarmSettingActivity").i(SqlHelperFunctions.appendBeanString(currentAlarm, new StringBuilder("修改文字闹钟 --1--  multiAlarmBean = ")));
            TextAlarmHandler.getInstance().settingTextAlarm(currentAlarm, (byte) -1);
            Logger.t("MultiTextAlarmSettingActivity").i(SqlHelperFunctions.appendBeanString(currentAlarm, new StringBuilder("修改文字闹钟 --2--  multiAlarmBean = ")));
        }
    }

    /**
     * change ui view
     */
    @OnClick({R.id.week_one, R.id.week_two, R.id.week_three, R.id.week_four, R.id.week_five, R.id.week_six, R.id.week_seven})
    public void onWeekListClick(View v) {
        // 10 lies outside 0 to 6, so an unmatched view id leaves the week state untouched.
        int pos = 10;
        switch (v.getId()) {
            case R.id.week_one:
                pos = 0;
                break;
            case R.id.week_two:
                pos = 1;
                break;
            case R.id.week_three:
                pos = 2;
                break;
            case R.id.week_four:
                pos = 3;
                break;
            case R.id.week_five:
                pos = 4;
                break;
            case R.id.week_six:
                pos = 5;
                break;
            case R.id.week_seven:
                pos = 6;
                break;
        }
        if (pos < 7) {
            changeWeekView(pos);
        }
    }

    /**
     * 点击自定义
     */
    @OnClick(R.id.multialarm_unrepeat)
    public void onUnrepeartClick() {

        // When the stored cpu type is 1, the one-off date cannot be changed.
        if (SpUtil.getInt(activity, "function_cpu_type", 0) == 1) {
            return;
        }

        //逻辑控制：是否允许在选中周重复-不重复项卡死不让触发选中
        boolean isAllUnSelected = true;
        for (WeekDayState weekDayState : weekStates) {
            if (weekDayState.selected) {
                isAllUnSelected = false;
                break;
            }
        }
        // The date picker opens only while no weekday is selected, that is, for a one-off alarm.
        if (isAllUnSelected) {

        } else {
            return;
        }

        if (unRepeatLocked) return;

        String alarmDate = currentAlarm.getUnRepeatDate();
        Logger.t("MultiTextAlarmSettingActivity").i("onUnrepeartClick: getUnRepeatDate=" + alarmDate);

        // An unset date, or the placeholder written for repeating alarms, falls back to today.
        if (TextUtils.isEmpty(alarmDate) || TextUtils.equals(alarmDate, "0000-00-00")) {
            alarmDate = DateUtil.getToday();
        }
        alarmDate = alarmDate.trim();

        String[] alarms = new String[]{"1895", "01", "05"};

        // The date is split at fixed positions, which assumes yyyy-MM-dd; a shorter string keeps
        // the fixed default parts.
        int length = alarmDate.length();
        if (length >= 10) {
            alarms[0] = alarmDate.substring(0, 4);
            alarms[1] = alarmDate.substring(5, 7);
            alarms[2] = alarmDate.substring(8, 10);
        }
        Logger.t("MultiTextAlarmSettingActivity").i("onUnrepeartClick: alarmDate=" + alarms);

        PopTimeMultiAlarm pop = new PopTimeMultiAlarm(activity, "", alarms, this);
        pop.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public final void onPopClick(String[] dateStrings) {
        // Rebuilds a yyyy-MM-dd string from the popup's year, month and day parts.
        final String unRepeatData = dateStrings[0] + "-" + dateStrings[1] + "-" + dateStrings[2];
        // A positive day difference reported by DateUtil rejects the date with a toast and keeps
        // the previous mUnRepeatDate.
        if (DateUtil.getDiffDaybetweenDate(unRepeatData, DateUtil.getToday()) > 0) {
            Toast.makeText(activity, mDataError, Toast.LENGTH_SHORT).show();
        } else {
            mUnRepeatDate = unRepeatData;
            mTextUnRepeatDate.setText(unRepeatData);
            Logger.t("MultiTextAlarmSettingActivity").i("select unrepeat day=" + mUnRepeatDate);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The listener and receiver are registered here and removed in onPause, so results reach
        // only the visible screen.
        TextAlarmHandler.getInstance().setTextAlarmActionListener(this);
        is24HourFormat = DateFormat.is24HourFormat(activity);

        LocalBroadcastManager.getInstance(this).registerReceiver(alarmReceiver,
                new IntentFilter("multi_alarm_operate"));
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (TextAlarmHandler.getInstance() != null) {
            TextAlarmHandler.getInstance().removeListener();
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(alarmReceiver);

    }


    /**
     * Toasts go through runOnUiThread so they show whichever thread delivers the result. Setting
     * success, clear success, clear failure and a full list all close the screen. A failed setting
     * only shows a toast and leaves the screen open for another try, and a failed read just closes
     * the dialog.
     */
    @Override
    public final void onAlarmDataChangeListListener(TextAlarmData textAlarmData) {
        EMultiAlarmOperate operate = textAlarmData.getOperate();
        if (operate == EMultiAlarmOperate.READ_FAIL) {
            dismissLoadingDialog();
        }
        if (operate == EMultiAlarmOperate.SETTING_SUCCESS) {

            runOnUiThread(() -> Toast.makeText(activity, mStrSettingSuccess, Toast.LENGTH_SHORT).show());

            // The stored list is read again here only to log each saved alarm after a successful
            // setting.
            List<MultiTextAlarmBean> multiTextAlarmBeans = SqlHelperUtil.getInstance().getMultiTextAlarmListByMac();
            for (MultiTextAlarmBean bean : multiTextAlarmBeans) {
                Logger.t("MultiTextAlarmSettingActivity").e(SqlHelperFunctions.appendBeanString(bean, new StringBuilder("| 闹钟设置成功 | ")));
            }
            dismissLoadingDialog();
            finish();
        }
        if (operate == EMultiAlarmOperate.CLEAR_SUCCESS) {//删除成功
            runOnUiThread(() -> Toast.makeText(activity, mStrDeleteSuccess, Toast.LENGTH_SHORT).show());
            dismissLoadingDialog();
            finish();
        }
        if (operate == EMultiAlarmOperate.CLEAR_FAIL) {
            runOnUiThread(() -> Toast.makeText(activity, mStrDeleteFail, Toast.LENGTH_SHORT).show());
            dismissLoadingDialog();
            finish();
        }
        if (operate == EMultiAlarmOperate.ALARM_FULL) {
            dismissLoadingDialog();
            runOnUiThread(() -> Toast.makeText(activity, R.string.multialarm_over_count, Toast.LENGTH_SHORT).show());
            finish();
        }
        if (operate == EMultiAlarmOperate.SETTING_FAIL) {
            runOnUiThread(() -> Toast.makeText(activity, mStrSettingFail, Toast.LENGTH_SHORT).show());
            dismissLoadingDialog();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

    /**
     * Switches between the editable field with its length counter and the read-only text, and
     * swaps the edit icon to match.
     */
    public final void toggleContentEditor() {
        if (etAlarmContent.getVisibility() == View.VISIBLE) {
            etAlarmContent.setVisibility(View.GONE);
            tvTextLength.setVisibility(View.GONE);
            tvAlarmContent.setVisibility(View.VISIBLE);
            ivSelected.setImageResource(R.drawable.icon_edit_text);
        } else if (etAlarmContent.getVisibility() == View.INVISIBLE || etAlarmContent.getVisibility() == View.GONE) {
            etAlarmContent.setVisibility(View.VISIBLE);
            ivSelected.setImageResource(R.drawable.icon_edit_text_selected);
            tvTextLength.setVisibility(View.VISIBLE);
            tvAlarmContent.setVisibility(View.GONE);
        }
    }

    /**
     * Pairs a weekday label with its selected flag; the flag is mutable because changeWeekView
     * toggles it in place.
     */
    public static final class WeekDayState {
        public boolean selected;
        public final TextView label;

        public WeekDayState(TextView label, boolean selected) {
            this.selected = selected;
            this.label = label;
        }
    }
}
