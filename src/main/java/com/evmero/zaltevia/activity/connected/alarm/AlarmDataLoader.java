/*
 * Loads one alarm for MultiAlarmSettingActivity and fills that screen's controls from it. run()
 * reads the "alarmsid" extra and fetches the stored alarm through SqlHelperUtil on whichever
 * thread runs this object. All view work is then posted to the UI thread. That posted block writes
 * its results into shared fields of the activity: alarmId, alarmBean, repeatStatus, unRepeatDate,
 * weekStates, sceneIndex, hourText, minuteText and amPm. It then picks the 12-hour or 24-hour
 * wheels and attaches an AlarmTimeSelectListener to each wheel.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.logging.StringFormatter;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.alarm.MultiAlarmSettingActivity.WeekItem;
import com.evmero.zaltevia.modle.ImageState;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;

import java.util.ArrayList;

public final class AlarmDataLoader implements Runnable {

    public final MultiAlarmSettingActivity activity;
    public AlarmDataLoader(MultiAlarmSettingActivity multialarmsettingactivity){
        this.activity = multialarmsettingactivity;

    }

    @Override
    public final void run() {
        // A missing extra yields -1, and that id is passed straight to the database lookup below.
        activity.alarmId = activity.getIntent().getIntExtra("alarmsid", -1);

        SqlHelperUtil util = SqlHelperUtil.getInstance();
        Logger.t("MultiAlarmSettingActivity").i("alarmIds=" + activity.alarmId);
        // A null result means no stored alarm matched the id, and the UI block below builds a new
        // bean for that case.
        activity.alarmBean = util.getMultiAlarmbyId(activity.alarmId);
        // The lookup runs off the UI thread, but every view change and each write to the
        // view-related activity fields happens inside this posted block.
        activity.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                MultiAlarmBean multiAlarmBean;
                if (activity.alarmBean == null) {
                    // When no alarm was found and no id was given, the id becomes 1; an id that
                    // was given but not found is left as it is.
                    if (activity.alarmId == -1) {
                        activity.alarmId = 1;
                    }

                    // The clear control is only shown for an alarm that was found in the database.
                    activity.mMultiClearAlarm.setVisibility(View.GONE);
                    activity.alarmBean = new MultiAlarmBean();
                    multiAlarmBean = activity.alarmBean;
                    int hour = TimeBean.getSysHour();
                    int minute = TimeBean.getSysMiute();
                    // A new alarm defaults to one minute after the current system time, with
                    // roll-over: 10:30 gives 10:31, 10:59 gives 11:00, and 23:59 gives hour 24,
                    // which wraps to 00:00.
                    if (minute == 59) {
                        hour++;
                        minute = 0;
                        if (hour == 24) {
                            hour = 0;
                        }
                    } else minute++;

                    multiAlarmBean.setAlarmHour(hour);
                    activity.alarmBean.setAlarmMinute(minute);
                } else activity.mMultiClearAlarm.setVisibility(View.VISIBLE);


                Logger.t("MultiAlarmSettingActivity").i("multiAlarmBean=" + activity.alarmBean.toString());

                // From here on the code works on the same activity.alarmBean, whether it was
                // loaded or newly created.
                multiAlarmBean = activity.alarmBean;
                Logger.t("MultiAlarmSettingActivity").i("initWeekSelectCircle----------mTextUnRepeatDateArrow = " + activity.mTextUnRepeatDateArrow);
                    // The arrow view is looked up by id when the field was not already set,
                    // because both branches below change its visibility.
                    if (activity.mTextUnRepeatDateArrow == null) {
                        activity.mTextUnRepeatDateArrow = (TextView) activity.findViewById(R.id.tvArrow);
                        Logger.t("MultiAlarmSettingActivity").i("initWeekSelectCircle tvArrow----------mTextUnRepeatDateArrow = " + activity.mTextUnRepeatDateArrow);

                    }
                    // A null repeat status means the bean has no repeat data, so the activity's
                    // current one-off date and "remind day" label are shown.
                    if (multiAlarmBean.getRepeatStatus() != null) {
                        // A repeat value of 0 takes the one-off path: the date text and the arrow
                        // are shown, and the label is mRemindDay.
                        if (multiAlarmBean.getRepeatIntStatus() == 0) {
                            String strUnRpeatDate = multiAlarmBean.getUnRepeatDate();
                            // An empty stored date keeps whatever unRepeatDate the activity
                            // already held.
                            if (!TextUtils.isEmpty(strUnRpeatDate)) {
                                activity.unRepeatDate = strUnRpeatDate;
                            }
                            activity.mTextUnRepeatDate.setText(activity.unRepeatDate);
                            activity.tvRepeat.setText(activity.mRemindDay);
                            activity.mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
                        } else {
                            // A repeating alarm hides the arrow, copies the bean's repeat string
                            // into the activity, and shows repeatToText's rendering with the
                            // mRepeat label.
                            activity.mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
                            multiAlarmBean = activity.alarmBean;
                            activity.repeatStatus = multiAlarmBean.getRepeatStatus();
                            String repeatDaysText;
                            repeatDaysText = activity.repeatToText(activity.repeatStatus);
                            activity.mTextUnRepeatDate.setText(repeatDaysText);
                            activity.tvRepeat.setText(activity.mRepeat);
                        }
                    } else {
                        Logger.t("MultiAlarmSettingActivity").i("initWeekSelectCircle: mUnRepeatDate:"+activity.unRepeatDate);
                        activity.mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
                        activity.mTextUnRepeatDate.setText(activity.unRepeatDate);
                        activity.tvRepeat.setText(activity.mRemindDay);
                    }

                // This reads activity.repeatStatus, which this block only sets in the repeating
                // branch; in every other case the activity's prior value is used, and it must be a
                // non-null string of at least 7 characters. Reversing it makes the last character
                // drive weekViews[0]. For example, "0000011" becomes "1100000", so the first two
                // day views are shown as selected.
                StringBuffer reverseRepeatStr = new StringBuffer(activity.repeatStatus).reverse();
                char[] repeatCharArray = reverseRepeatStr.toString().toCharArray();
                for (int i = 0; i < 7; i++) {
                    TextView textView = (TextView) activity.weekViews.get(i);
                    WeekItem WeekItem;
                    // Only '0' counts as unselected; any other character marks the day as
                    // selected.
                    if (repeatCharArray[i] == '0') {
                        WeekItem = new WeekItem(textView, false);
                        textView.setTextColor(activity.defaultColor);
                        textView.setBackgroundResource(R.drawable.alarm_number);
                    } else {
                        WeekItem = new WeekItem(textView, true);
                        textView.setTextColor(activity.selectColor);
                        // The selected background depends on the activity's isThem1Style flag.
                        if (activity.isThem1Style) {
                            textView.setBackgroundResource(R.drawable.alarm_number_select_them1);
                        } else {
                            textView.setBackgroundResource(R.drawable.alarm_number_select);
                        }
                    }
                    // One WeekItem is appended for each of the 7 days. The list is not cleared
                    // here, so it grows by 7 on every run.
                    activity.weekStates.add(WeekItem);
                }

                multiAlarmBean = activity.alarmBean;
                if (multiAlarmBean != null) {
                    activity.sceneIndex = multiAlarmBean.getScene();
                }

                // A scene index outside [0, sceneStates.size()) leaves every scene unchecked and
                // the scene image unchanged.
                if (activity.sceneIndex < activity.sceneStates.size() && activity.sceneIndex >= 0) {
                    ((ImageState) activity.sceneStates.get(activity.sceneIndex)).setCheck(true);
                    activity.mSelectSceneImage.setSelected(true);
                    activity.mSelectSceneImage.setImageResource(((ImageState) activity.sceneStates.get(activity.sceneIndex)).getDrawableID());
                }

                int hour = activity.alarmBean.getAlarmHour();
                int minute = activity.alarmBean.getAlarmMinute();



                // Only one layout is visible at a time. The 24-hour path fills the hour wheel with
                // "00" to "23" and the minute wheel with "00" to "59".
                if (activity.is24HourFormat) {
                    activity.mLayout12.setVisibility(View.GONE);
                    activity.mLayout24.setVisibility(View.VISIBLE);
                    ArrayList<String> listM = new ArrayList<>();

                    // Values below 10 go through addPadded with "0", and the rest go through
                    // addConcatIntString. The selected text below is built by the same rule, so it
                    // matches one entry of the wheel data.
                    for (int i = 0; i <= 59; i++) {
                        if (i >= 10) {
                            SqlHelperFunctions.addConcatIntString(i,"",listM);

                        } else {
                            StringFormatter.addPadded("0", i, listM);
                        }
                    }
                    activity.mMultiAlarmMinute24.setData(listM);
                    if (minute >= 10) {
                        activity.minuteText = cn.peldevo.commons.util.CommonUtils.concatIntString(minute,"");

                    } else {
                        activity.minuteText = app.logging.StringFormatter.concat("0", minute);
                    }
                    activity.mMultiAlarmMinute24.setSelected(activity.minuteText);
                    activity.mMultiAlarmMinute24.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                    activity.mMultiAlarmMinute24.setOuterTextColor(activity.getResources().getColor(R.color.text_second));

                    ArrayList<String> listH = new ArrayList<>();
                    for (int i = 0; i <= 23; i++) {
                        if (i >= 10) {
                            SqlHelperFunctions.addConcatIntString(i,"",listH);
                        } else {
                            StringFormatter.addPadded("0", i, listH);
                        }
                    }
                    activity.mMultiAlarmHour24.setData(listH);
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
                    // This is the number of minutes since midnight, for example 13:05 gives 785.
                    // BaseUtil.isAm decides AM or PM from it, before the hour is changed below.
                    final int partMoment = hour * 60 + minute;
                    boolean isAm = BaseUtil.isAm(partMoment);
                    // Converts to a 12-hour clock: hour 0 becomes 12, 13 to 23 become 1 to 11, and
                    // 12 stays 12. For example, 13:05 shows as 01:05 with the PM flag taken from
                    // isAm.
                    if (hour == 0) {
                        hour = 12;
                    }
                    if (hour > 12) {
                        hour %= 12;
                    }
                    ArrayList<String> listTimes = new ArrayList<>();
                    listTimes.add("AM");
                    listTimes.add("PM");
                    activity.mMultiAlarmTimeFormat.setData(listTimes);
                    if (isAm) {
                        activity.amPm = "AM";
                    } else {
                        activity.amPm = "PM";
                    }
                    activity.mMultiAlarmTimeFormat.setSelected(activity.amPm);
                    activity.mMultiAlarmTimeFormat.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                    activity.mMultiAlarmTimeFormat.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
                    ArrayList<String> listH1 = new ArrayList<>();
                    // The 12-hour wheel holds "01" to "12", so no entry exists for 0; the
                    // conversion above keeps the selected hour within 1 to 12.
                    for (int i = 1; i <= 12; i++) {
                        if (i >= 10) {
                            SqlHelperFunctions.addConcatIntString(i,"",listH1);

                        } else {
                            StringFormatter.addPadded("0", i, listH1);
                        }
                    }
                    int selectedIndex = hour;
                    if (isAm && hour == 0) {
                        selectedIndex = 12;
                    }
                    activity.mMultiAlarmHour.setData(listH1);
                    if (selectedIndex >= 10) {
                        activity.hourText = cn.peldevo.commons.util.CommonUtils.concatIntString(selectedIndex, "");
                    } else {
                        activity.hourText = app.logging.StringFormatter.concat("0", selectedIndex);
                    }
                    activity.mMultiAlarmHour.setSelected(activity.hourText);
                    activity.mMultiAlarmHour.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                    activity.mMultiAlarmHour.setOuterTextColor(activity.getResources().getColor(R.color.text_second));

                    ArrayList<String> listM12 = new ArrayList<>();
                    for (int i = 0; i <= 59; i++) {
                        if (i >= 10) {
                            SqlHelperFunctions.addConcatIntString(i,"",listM12);
                        } else {
                            StringFormatter.addPadded("0", i, listM12);
                        }
                    }

                    activity.mMultiAlarmMinute.setData(listM12);
                    if (minute >= 10) {
                        activity.minuteText = cn.peldevo.commons.util.CommonUtils.concatIntString(minute,"");
                    } else {
                        activity.minuteText = app.logging.StringFormatter.concat("0", minute);
                    }
                    activity.mMultiAlarmMinute.setSelected(activity.minuteText);
                    activity.mMultiAlarmMinute.setCenterTextColor(activity.getResources().getColor(R.color.text_one));
                    activity.mMultiAlarmMinute.setOuterTextColor(activity.getResources().getColor(R.color.text_second));
                }
                // The code number tells each listener which value it edits: 0 for the hour wheels,
                // 1 for the minute wheels, 2 for the AM/PM wheel. Both hour and both minute wheels
                // get listeners whichever layout is visible.
                activity.mMultiAlarmHour.setOnSelectListener(new AlarmTimeSelectListener(activity, 0));
                activity.mMultiAlarmHour24.setOnSelectListener(new AlarmTimeSelectListener(activity, 0));
                activity.mMultiAlarmMinute.setOnSelectListener(new AlarmTimeSelectListener(activity, 1));
                activity.mMultiAlarmMinute24.setOnSelectListener(new AlarmTimeSelectListener(activity, 1));
                activity.mMultiAlarmTimeFormat.setOnSelectListener(new AlarmTimeSelectListener(activity, 2));
            }
        });
    }
}
