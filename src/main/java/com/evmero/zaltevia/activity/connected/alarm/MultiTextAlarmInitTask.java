/*
 * Fills the multi-text alarm settings screen. run loads the alarm whose id comes in the "alarmsid"
 * intent extra, then posts all widget work to the UI thread. A missing alarm becomes a new, open
 * bean set one minute after the current system time; an existing one shows the clear button and
 * later locks the content editor. The posted block then sets the date or repeat label, the
 * week-day circles and weekStates, fills either the 24-hour or the 12-hour wheels, attaches the
 * selection listeners and the content watcher, and shows any saved text with its byte count.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.orhanobut.logger.Printer;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.ClickDispatcher;
import com.evmero.zaltevia.modle.MultiTextAlarmBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import app.logging.StringFormatter;
import app.task.AlarmExtraSelectListener;
import app.task.AlarmHourSelectListener;
import app.task.AlarmHour24SelectListener;
import app.task.AlarmMinuteSelectListener;
import app.task.AlarmMinute24SelectListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/*实行闹钟显示与页面初始化*/
public final class MultiTextAlarmInitTask implements Runnable {
    public final MultiTextAlarmSettingActivity activity;

    public MultiTextAlarmInitTask(MultiTextAlarmSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // -1 is the fallback when the extra is absent; whether the lookup below returns null
        // decides between the new-alarm and existing-alarm paths.
        activity.alarmId = activity.getIntent().getIntExtra("alarmsid", -1);
        Logger.t("MultiTextAlarmSettingActivity").i("alarmIds=" + activity.alarmId);
        // The lookup runs in run itself; only the widget updates are posted with runOnUiThread,
        // and they read the currentAlarm set here.
        activity.currentAlarm = SqlHelperUtil.getInstance().getMultiTextAlarmById(activity.alarmId);
        /*更新界面控件*/
        activity.runOnUiThread(() -> {
            if (activity.currentAlarm == null) { // 新闹钟
                activity.isOpen = true;
                activity.unRepeatLocked = false;
                activity.mMultiClearAlarm.setVisibility(View.GONE);
                activity.currentAlarm = new MultiTextAlarmBean();
                int hour = TimeBean.getSysHour();
                int minute = TimeBean.getSysMiute();
                // The default time is one minute from now, with carry: 10:59 becomes 11:00 and
                // 23:59 becomes 0:00.
                minute++;
                if (minute == 60) {
                    hour++;
                    minute = 0;
                    if (hour == 24) {
                        hour = 0;
                    }
                }
                activity.currentAlarm.setAlarmHour(hour);
                activity.currentAlarm.setAlarmMinute(minute);
                activity.mTextUnRepeatDate.setText(activity.unRepeat);
            } else {
                // Marks an existing alarm; at the end of this block unRepeatLocked hides the
                // editor and calls toggleContentEditor.
                activity.unRepeatLocked = true;
                activity.isOpen = activity.currentAlarm.isOpen;
                activity.mMultiClearAlarm.setVisibility(View.VISIBLE);
            }
            Printer printer = Logger.t("MultiTextAlarmSettingActivity");
            StringBuilder builder = new StringBuilder("multiAlarmBean=");
            printer.i(SqlHelperFunctions.appendBeanString(activity.currentAlarm, builder));
            // 重复日期显示与星期选择圈
            MultiTextAlarmBean repeatAlarm = activity.currentAlarm;
            if (repeatAlarm.getRepeatStatus() != null) {
                // A repeat value of 0 takes the unrepeat-date path: the stored date is kept in
                // mUnRepeatDate and the arrow stays visible. Any other value hides the arrow and
                // shows the formatted repeat days.
                if (repeatAlarm.getRepeatIntStatus() == 0) {
                    activity.mUnRepeatDate = repeatAlarm.getUnRepeatDate(); // the stored date (or word), shown and saved again
                    activity.mTextUnRepeatDate.setText(activity.mUnRepeatDate);
                    activity.mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
                } else {
                    activity.mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
                    String repeatStatus = activity.repeatStatus = repeatAlarm.getRepeatStatus();
                    activity.mTextUnRepeatDate.setText(activity.formatRepeatDays(repeatStatus));
                }
            } else {
                // With no repeat status, only a log entry and the arrow change; the label keeps
                // what was set earlier, such as activity.unRepeat for a new alarm.
                Logger.t("MultiTextAlarmSettingActivity")
                        .i("initWeekSelectCircle: mUnRepeatDate:" + activity.mUnRepeatDate);
                activity.mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
            }
            // Reversing makes weekViews index 0 read the last character of repeatStatus: "0000011"
            // becomes "1100000", which selects the first two views. repeatStatus needs at least 7
            // characters, or the loop throws ArrayIndexOutOfBoundsException.
            char[] weekStatus = new StringBuilder(activity.repeatStatus).reverse().toString().toCharArray();
            for (int i = 0; i < 7; i++) {
                TextView weekView = activity.weekViews.get(i);
                MultiTextAlarmSettingActivity.WeekDayState weekDayItem;
                // Only '0' leaves a day unselected; any other character counts as selected, and
                // the selected background depends on isThem1Style.
                if (weekStatus[i] == '0') {
                    weekDayItem = new MultiTextAlarmSettingActivity.WeekDayState(weekView, false);
                    weekView.setTextColor(activity.defaultColor);
                    weekView.setBackgroundResource(R.drawable.alarm_number);
                } else {
                    weekDayItem = new MultiTextAlarmSettingActivity.WeekDayState(weekView, true);
                    weekView.setTextColor(activity.selectColor);
                    weekView.setBackgroundResource(activity.isThem1Style ? R.drawable.alarm_number_select_them1
                            : R.drawable.alarm_number_select);
                }
                // One state is appended per view, in weekViews order.
                activity.weekStates.add(weekDayItem);
            }
            /*时间换算与时间选择器*/
            MultiTextAlarmBean multiAlarmBean = activity.currentAlarm;
            int hour = multiAlarmBean.getAlarmHour();
            int minute = multiAlarmBean.getAlarmMinute();
            // The device's 12/24-hour setting decides which layout is shown and which wheels get
            // data; the other layout is hidden.
            activity.is24HourFormat = DateFormat.is24HourFormat(activity.activity);
            if (activity.is24HourFormat) {
                activity.mLayout12.setVisibility(View.GONE);
                activity.mLayout24.setVisibility(View.VISIBLE);
                /*初始化数据*/
                // 分钟
                ArrayList<String> mys = new ArrayList<>();
                // Builds 60 minute entries for 0..59; single digits are built with a "0" prefix.
                for (int i = 0; i <= 59; i++) {
                    if (i >= 10) {
                        SqlHelperFunctions.addConcatIntString(i, "", mys);
                    } else {
                        StringFormatter.addPadded("0", i, mys);
                    }
                }
                activity.mMultiAlarmMinute24.setData(mys);
                // The selected text follows the same below-10 split as the list entries, so
                // setSelected receives a label built the same way; for example, minute 5 takes the
                // "0"-prefixed path.
                if (minute >= 10) {
                    activity.minuteText = cn.peldevo.commons.util.CommonUtils.concatIntString(minute, "");
                } else {
                    activity.minuteText = app.logging.StringFormatter.concat("0", minute);
                }
                activity.mMultiAlarmMinute24.setSelected(activity.minuteText);
                activity.mMultiAlarmMinute24.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                activity.mMultiAlarmMinute24.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
                // 小时
                ArrayList<String> hc = new ArrayList<>();
                for (int i = 0; i <= 23; i++) {
                    if (i >= 10) {
                        SqlHelperFunctions.addConcatIntString(i, "", hc);
                    } else {
                        StringFormatter.addPadded("0", i, hc);
                    }
                }
                activity.mMultiAlarmHour24.setData(hc);
                if (hour >= 10) {
                    activity.hourText = cn.peldevo.commons.util.CommonUtils.concatIntString(hour, "");
                } else {
                    activity.hourText = app.logging.StringFormatter.concat("0", hour);
                }
                activity.mMultiAlarmHour24.setSelected(activity.hourText);
                activity.mMultiAlarmHour24.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                activity.mMultiAlarmHour24.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
            } else {
                activity.mLayout24.setVisibility(View.GONE);
                activity.mLayout12.setVisibility(View.VISIBLE);
                /*获取时间*/
                int totalMinute = hour * 60 + minute;
                boolean isAm = BaseUtil.isAm(totalMinute);
                // Maps 0..23 onto a 12-hour face: 0 shows as 12, 13..23 become 1..11, and 1..12
                // stay as they are. For example, 15 becomes 3.
                if (hour == 0) {
                    hour = 12;
                }
                if (hour > 12) {
                    hour = hour % 12;
                }
                /*初始化数据*/
                // AM & PM
                ArrayList<String> apList = new ArrayList<>();
                apList.add("AM");
                apList.add("PM");
                activity.mMultiAlarmTimeFormat.setData(apList);
                if (isAm) {
                    activity.amPmText = "AM";
                } else {
                    activity.amPmText = "PM";
                }
                activity.mMultiAlarmTimeFormat.setSelected(activity.amPmText);
                activity.mMultiAlarmTimeFormat.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                activity.mMultiAlarmTimeFormat.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
                // 小时
                ArrayList<String> hc = new ArrayList<>();
                // The 12-hour wheel holds 1..12, which matches the converted hour above.
                for (int i = 1; i <= 12; i++) {
                    if (i >= 10) {
                        SqlHelperFunctions.addConcatIntString(i, "", hc);
                    } else {
                        StringFormatter.addPadded("0", i, hc);
                    }
                }
                if (hour == 0 && isAm) {
                    hour = 12;
                }
                activity.mMultiAlarmHour.setData(hc);
                if (hour >= 10) {
                    activity.hourText = cn.peldevo.commons.util.CommonUtils.concatIntString(hour, "");
                } else {
                    activity.hourText = app.logging.StringFormatter.concat("0", hour);
                }
                activity.mMultiAlarmHour.setSelected(activity.hourText);
                activity.mMultiAlarmHour.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                activity.mMultiAlarmHour.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
                // 分钟
                ArrayList<String> mys = new ArrayList<>();
                for (int i = 0; i <= 59; i++) {
                    if (i >= 10) {
                        SqlHelperFunctions.addConcatIntString(i, "", mys);
                    } else {
                        StringFormatter.addPadded("0", i, mys);
                    }
                }
                activity.mMultiAlarmMinute.setData(mys);
                if (minute >= 10) {
                    activity.minuteText = cn.peldevo.commons.util.CommonUtils.concatIntString(minute, "");
                } else {
                    activity.minuteText = app.logging.StringFormatter.concat("0", minute);
                }
                activity.mMultiAlarmMinute.setSelected(activity.minuteText);
                activity.mMultiAlarmMinute.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                activity.mMultiAlarmMinute.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
            }
            // 闹钟时间选择功能实现
            activity.mMultiAlarmHour.setOnSelectListener(new AlarmHourSelectListener(activity));
            activity.mMultiAlarmHour24.setOnSelectListener(new AlarmHour24SelectListener(activity));
            activity.mMultiAlarmMinute.setOnSelectListener(new AlarmMinuteSelectListener(activity));
            activity.mMultiAlarmMinute24.setOnSelectListener(new AlarmMinute24SelectListener(activity));
            activity.mMultiAlarmTimeFormat.setOnSelectListener(new AlarmExtraSelectListener(activity));
            /*闹钟显示界面的隐藏与显示*/
            MultiTextAlarmBean contentAlarm = activity.currentAlarm;
            // Saved text is shown in the preview while the editor and counter stay hidden. The
            // editor is still prefilled, so later editing starts from the saved text.
            if (!TextUtils.isEmpty(contentAlarm.content)) {
                activity.tvAlarmContent.setText(contentAlarm.content);
                activity.etAlarmContent.setVisibility(View.INVISIBLE);
                activity.tvTextLength.setVisibility(View.INVISIBLE);
                activity.etAlarmContent.setText(contentAlarm.content);
                try {
                    // The counter shows UTF-8 bytes: "你好" is 6 bytes, giving "6/60".
                    byte[] textByte = contentAlarm.content.getBytes("UTF-8");
                    activity.tvTextLength.setText(textByte.length + "/60");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            activity.ivSelected.setOnClickListener(new ClickDispatcher(5, activity));
            // The watcher is attached only after the editor was prefilled above, so that setText
            // does not run the trimming and counter logic.
            activity.etAlarmContent.addTextChangedListener(new AlarmContentWatcher(activity));
            // For an existing alarm the editor is hidden again and toggleContentEditor is called.
            if(activity.unRepeatLocked) {
                activity.etAlarmContent.setVisibility(View.INVISIBLE);
                activity.toggleContentEditor();
            }
        });
    }

}
