/*
 * Lets the user edit one stored multi-alarm: a time from hour and minute wheels, a set of repeat
 * weekdays or a single reminder date, and a scene picked from an image grid. initData loads the
 * scene images for the alarm type kept in preferences, fills the grid and hands the activity to an
 * AlarmDataLoader on a thread pool. The click handlers then update shared fields: hourText,
 * minuteText, amPm, repeatStatus, unRepeatDate and sceneIndex. onSaveAlarm reads those fields into
 * a MultiAlarmBean and passes it to MultiAlarmHandler, and onClearAlarm passes the stored alarm
 * with the same alarmId to it for clearing. Both first check the connection flag in preferences
 * and close the screen if it is false.
 */
package com.evmero.zaltevia.activity.connected.alarm;

import android.content.res.TypedArray;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.adapter.MultiAlarmGridAdatper;
import com.evmero.zaltevia.ble.readmanager.MultiAlarmHandler;
import com.evmero.zaltevia.modle.ImageState;
import com.evmero.zaltevia.modle.MultiAlarmBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.view.PopTimeMultiAlarm;

import callback.OnPopClickCallback;

import java.util.ArrayList;
import java.util.Iterator;

public class MultiAlarmSettingActivity extends BaseActivity
        implements OnPopClickCallback, AdapterView.OnItemClickListener {
    @BindView(R.id.multi_type_select_layout)
    LinearLayout mTypeSelectLayout;
    @BindView(R.id.multialarm_loopview_hour)
    com.evmero.zaltevia.view.wheelview.LoopView mMultiAlarmHour;
    @BindView(R.id.multialarm_loopview_minute)
    com.evmero.zaltevia.view.wheelview.LoopView mMultiAlarmMinute;
    @BindView(R.id.multialarm_loopview_timeformat)
    com.evmero.zaltevia.view.wheelview.LoopView mMultiAlarmTimeFormat;
    @BindView(R.id.multialarm_loopview_hour24)
    com.evmero.zaltevia.view.wheelview.LoopView mMultiAlarmHour24;
    @BindView(R.id.multi_alarm_24)
    LinearLayout mLayout24;
    @BindView(R.id.multialarm_loopview_minute24)
    com.evmero.zaltevia.view.wheelview.LoopView mMultiAlarmMinute24;
    @BindView(R.id.multi_alarm_12)
    LinearLayout mLayout12;
    @BindView(R.id.multi_alarm_selectscene)
    ImageView mSelectSceneImage;
    @BindView(R.id.multi_scene_gridview)
    GridView mGridView;
    @BindView(R.id.multi_alarm_arrow)
    ImageView mArrowImage;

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

    @BindView(R.id.multialarm_unrepeatdate)
    TextView mTextUnRepeatDate;
    @BindView(R.id.tvArrow)
    TextView mTextUnRepeatDateArrow;
    @BindView(R.id.tvRepeat)
    TextView tvRepeat;

    @BindView(R.id.multi_clearalarm)
    Button mMultiClearAlarm;

    @BindString(R.string.multialarm_time_error)
    String mTimeError;
    @BindString(R.string.multialarm_data_error)
    String mDataError;

    @BindString(R.string.head_title_alarm)
    String mStrHeadTitle;
    @BindString(R.string.multialarm_remind_day)
    String mRemindDay;
    @BindString(R.string.multialarm_repeat)
    String mRepeat;
    @BindString(R.string.multialarm_everyday)
    String mMultiEveryDay;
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

    @BindView(R.id.linearlay_gridview)
    LinearLayout gridViewLayout;

    @BindString(R.string.command_ble_disconnect_toast)
    String isNotConnected;

    @BindColor(R.color.text_one)
    int defaultColor;
    @BindColor(R.color.white)
    int selectColor;
    /**
     * Holds the scene drawables for the current alarm type; it is recycled in onDestroy and must
     * not be read after that.
     */
    public TypedArray sceneDrawables;

    public static final int ZERO_VALUE = 0;
    /**
     * Alias for this, so listeners and helpers can be given the activity by name.
     */
    public final MultiAlarmSettingActivity thisActivity = this;
    public View rootView;
    /**
     * Starts true, so the grid is shown at first; arrowChange flips it.
     */
    public boolean gridExpanded = true;

    public MultiAlarmGridAdatper gridAdapter;
    /**
     * One ImageState per entry in sceneDrawables, in the same order, so a grid position is also
     * the saved scene index.
     */
    public final ArrayList sceneStates = new ArrayList();

    /**
     * Read from the "multi_alarm_type" preference in initData. Any value other than 1, 2 or 3
     * falls back to the same drawables as typeGongBan.
     */
    public int alarmType = 0;
    public final int typeJiaMei = 1;
    public final int typeGongBan = 2;
    public final int typeGongBan2 = 3;
    public final int typeNone = 4;

    @Override
    public final View initVew() {
        // The inflated root is kept because onUnrepeartClick uses it as the anchor for the date
        // popup.
        rootView = LayoutInflater.from(thisActivity).inflate(R.layout.activity_multialarm_setting, null);
        return rootView;
    }

    @Override
    public final void initData() {
        Logger.t("MultiAlarmSettingActivity").e("--------------------------------------------------initData");
        initHeadView(mStrHeadTitle);
        baseImgRight.setImageResource(R.drawable.multi_alarm_save);
        baseImgRight.setVisibility(View.VISIBLE);
        // 初始化星期视图
        weekViews.add(mTextWeekOne);
        weekViews.add(mTextWeekTwo);
        weekViews.add(mTextWeekThree);
        weekViews.add(mTextWeekFour);
        weekViews.add(mTextWeekFive);
        weekViews.add(mTextWeekSix);
        weekViews.add(mTextWeekSeven);

        alarmType = SpUtil.getInt(thisActivity, "multi_alarm_type", 0);
        if (alarmType == typeJiaMei) {
            sceneDrawables = getResources().obtainTypedArray(R.array.multi_alarm_scene_jiamei_draw);
        } else if (alarmType == typeGongBan) {
            sceneDrawables = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_draw);
        } else if (alarmType == typeGongBan2) {
            sceneDrawables = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban2_draw);
        } else {
            sceneDrawables = getResources().obtainTypedArray(R.array.multi_alarm_scene_gongban_draw);
        }

        // getResourceId returns -1 for an entry that is not a resource reference, so such a cell
        // gets an ImageState with id -1.
        for (int i = 0; i < sceneDrawables.length(); i++) {
            sceneStates.add(new ImageState(sceneDrawables.getResourceId(i, -1), false));
        }

        // Only typeNone hides the type selector; the default type 0 still shows it.
        if (alarmType == typeNone) {
            mTypeSelectLayout.setVisibility(View.GONE);
        } else {
            mTypeSelectLayout.setVisibility(View.VISIBLE);
        }

        gridAdapter = new MultiAlarmGridAdatper(thisActivity, sceneStates);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(this);

        // Runs after the adapter and click listener are set, so whatever the loader does can use
        // the grid.
        HBThreadPools.getInstance().execute(new AlarmDataLoader(this));
    }

    // 是否为24 格式
    public boolean is24HourFormat = true;

    /**
     * Turns a seven-character repeat mask into day labels. The last character maps to
     * mMultiString1 and the first to mMultiString7. Characters are read from the end, so labels
     * come out in order 1 to 7, each followed by a space. Example: "0000101" has '1' at index 6
     * and index 4, giving mMultiString1 + " " + mMultiString3 + " ".
     */
    public final String repeatToText(String s) {
        String everyDayStr = mMultiEveryDay;
        StringBuffer sbf = new StringBuffer();
        // The all-days mask is checked before the length check, so it returns the single every-day
        // label instead of seven labels.
        if (s.equals("1111111")) {
            return everyDayStr;
        } else if (s.length() != 7) {
            return "";
        } else {
            char[] chars = s.toCharArray();
            for (int i = chars.length - 1; i >= 0; --i) {
                if (chars[i] == '1') {
                    String c = mMultiString1 + " ";
                    switch (i) {
                        case 0:
                            c = mMultiString7 + " ";
                            break;
                        case 1:
                            c = mMultiString6 + " ";
                            break;
                        case 2:
                            c = mMultiString5 + " ";
                            break;
                        case 3:
                            c = mMultiString4 + " ";
                            break;
                        case 4:
                            c = mMultiString3 + " ";
                            break;
                        case 5:
                            c = mMultiString2 + " ";
                            break;
                        case 6:
                            c = mMultiString1 + " ";
                            break;
                        default:
                            break;
                    }
                    sbf.append(c);
                }
            }
            return sbf.toString();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Read again on every resume, so a change to the system 12/24-hour setting made while away
        // is used by onSaveAlarm.
        is24HourFormat = DateFormat.is24HourFormat(thisActivity);
    }

    @Override
    public final void onDestroy() {
        // Nulling after recycle keeps a second pass from recycling the same TypedArray twice.
        if (sceneDrawables != null) {
            sceneDrawables.recycle();
            sceneDrawables = null;
        }
        super.onDestroy();
    }
    @OnClick(R.id.multi_clearalarm)
    public void onClearAlarm(){
        // The connection state comes from a saved preference, not from a live Bluetooth query.
        boolean connectState = SpUtil.getBoolean(thisActivity, "ble_is_connect_device_success", false);
        final MultiAlarmSettingActivity activity = thisActivity;
        if(!connectState){
            Toast.makeText(activity, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // alarmId stays -1 until it is set elsewhere. The lookup result is passed on as is.
        MultiAlarmBean multiAlarmbyId = SqlHelperUtil.getInstance().getMultiAlarmbyId(alarmId);
        (new MultiAlarmHandler(activity)).clearAlarm(multiAlarmbyId);
        // The screen closes right after the clear request, whatever its outcome.
        finish();
    }

    @OnClick(R.id.multi_alarm_arrow)
    public void arrowChange() {
        if (gridExpanded) {
            gridExpanded = false;
            mArrowImage.setImageResource(R.drawable.fgm_setting_arrow);
            gridViewLayout.setVisibility(View.GONE);
        } else {
            gridExpanded = true;
            mArrowImage.setImageResource(R.drawable.fgm_setting_arrow_down);
            gridViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs a weekday view with its toggled state; onWeekListClick flips checked and restyles
     * weekView to match.
     */
    public static final class WeekItem {
        public boolean checked;

        public final TextView weekView;

        public WeekItem(TextView weekView, boolean checked) {
            super();
            this.checked = checked;
            this.weekView = weekView;
        }
    }

    /**
     * Indexed 0 to 6 like weekViews. While it is empty, weekday taps change nothing.
     */
    public final ArrayList weekStates = new ArrayList(7);
    public final ArrayList weekViews = new ArrayList(7);
    public String hourText = "00";
    public String minuteText = "00";
    public String amPm = "AM";

    /**
     * Set once when the activity is created; onPopClick replaces it with a date the user picks.
     */
    public String unRepeatDate = DateUtil.getToday();
    /**
     * Defaults to all zeros, which onSaveAlarm treats as a one-time alarm when getRepeatIntStatus
     * reports 0.
     */
    public String repeatStatus = "0000000";
    public int alarmId = -1;
    public int sceneIndex = 0;
    public MultiAlarmBean alarmBean;


    @OnClick({R.id.week_one, R.id.week_two, R.id.week_three, R.id.week_four, R.id.week_five, R.id.week_six, R.id.week_seven})
    public void onWeekListClick(View view) {
        // Starts outside 0 to 6, so an unknown view id fails the index < 7 check and is ignored.
        int index = 10;
        switch (view.getId()) {
            case R.id.week_one:
                index = 0;
                break;
            case R.id.week_two:
                index = 1;
                break;
            case R.id.week_three:
                index = 2;
                break;
            case R.id.week_four:
                index = 3;
                break;
            case R.id.week_five:
                index = 4;
                break;
            case R.id.week_six:
                index = 5;
                break;
            case R.id.week_seven:
                index = 6;
                break;
            default:
                break;
        }
        if (index < 7) {
            ArrayList workList = this.weekStates;
            // Guards against a list that has not been filled yet or holds fewer than seven items.
            if (workList != null && !workList.isEmpty() && index < weekStates.size()) {
                WeekItem item = (WeekItem) this.weekStates.get(index);
                TextView textView = item.weekView;
                if (item.checked) {
                    textView.setTextColor(defaultColor);
                    textView.setBackgroundResource(R.drawable.alarm_number);
                    item.checked = false;
                } else {
                    textView.setTextColor(selectColor);
                    textView.setBackgroundResource(isThem1Style ? R.drawable.alarm_number_select_them1 : R.drawable.alarm_number_select);
                    item.checked = true;
                }

                StringBuilder sb = new StringBuilder();

                // Builds the mask from the last item to the first, so week_one sets the last
                // character. This matches repeatToText. Example: week_one and week_three checked
                // give "0000101".
                for (int i = this.weekStates.size() - 1; i >= 0; --i) {
                    if (((WeekItem) this.weekStates.get(i)).checked) {
                        sb.append('1');
                    } else {
                        sb.append('0');
                    }
                }
                repeatStatus = sb.toString();
                // Stays true only when no weekday is checked, which switches the label back to the
                // one-time date.
                boolean everyDayChecked = true;
                for (Iterator iterator = weekStates.iterator(); iterator.hasNext(); ) {
                    WeekItem currentItem = (WeekItem) iterator.next();
                    if (currentItem.checked) {
                        everyDayChecked = false;
                        break;
                    }
                }
                // no weekday selected: show the one-time reminder date
                if (everyDayChecked) {
                    mTextUnRepeatDateArrow.setVisibility(View.VISIBLE);
                    mTextUnRepeatDate.setText(unRepeatDate);
                    tvRepeat.setText(mRemindDay);
                    Logger.t("MultiAlarmSettingActivity").i("changeWeekView: mUnRepeatDate=" + unRepeatDate);
                } else {
                    mTextUnRepeatDateArrow.setVisibility(View.INVISIBLE);
                    mTextUnRepeatDate.setText(repeatToText(repeatStatus));
                    tvRepeat.setText(mRepeat);
                }
                Logger.t("MultiAlarmSettingActivity").i("select repeat stauts=" + repeatStatus);
            }
        }
    }

    @OnClick({R.id.multialarm_unrepeatdate})
    public void onUnrepeartClick() {
        // 如果选中了重复的星期就不弹窗
        Iterator iterator = this.weekStates.iterator();
        boolean i = false;
        while (iterator.hasNext()) {
            MultiAlarmSettingActivity.WeekItem alarmDate = (MultiAlarmSettingActivity.WeekItem) iterator.next();
            if (alarmDate.checked) {
                i = true;
                break;
            }
        }
        if (!i) {
            // alarmBean is read before either branch, so it must be set before this handler can
            // run.
            String s = alarmBean.getUnRepeatDate();
            String s1 = mTextUnRepeatDate.getText().toString();
            String[] alarmDate1;
            // When the label holds weekday names or nothing, there is no dash-separated date to
            // reuse, so the date comes from the bean instead.
            if (TextUtils.isEmpty(s1) || !s1.contains("-")) {
                s = alarmBean.getUnRepeatDate();
                Logger.t("MultiAlarmSettingActivity").i("onUnrepeartClick: getUnRepeatDate=" + s);
                // "0000-00-00" is the value onSaveAlarm stores for repeating alarms, so it is
                // treated like no date and replaced with today.
                if (TextUtils.isEmpty(s) || TextUtils.equals(s, "0000-00-00")) {
                    s = DateUtil.getToday();
                }

                s = s.trim();
                // Fallback fields for the popup, used only when the date string is shorter than
                // ten characters.
                alarmDate1 = new String[]{"1895", "01", "05"};
                // Assumes a yyyy-MM-dd layout: year at 0 to 4, month at 5 to 7, day at 8 to 10,
                // skipping the separators.
                if (s.length() >= 10) {
                    alarmDate1[0] = s.substring(0, 4);
                    alarmDate1[1] = s.substring(5, 7);
                    alarmDate1[2] = s.substring(8, 10);
                }

                Logger.t("MultiAlarmSettingActivity").i("onUnrepeartClick: alarmDate=" + alarmDate1);
                (new PopTimeMultiAlarm(thisActivity, "", alarmDate1, this)).showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            } else {
                // Reuses the date already shown in the label, split into its year, month and day
                // parts.
                alarmDate1 = s1.split("-");
                Logger.t("MultiAlarmSettingActivity").i("onUnrepeartClick: alarmDate=" + alarmDate1);
                (new PopTimeMultiAlarm(thisActivity, "", alarmDate1, this)).showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        }
    }

    /**
     * @param strings 0=year, 1 month 2=day
     */
    @Override
    public final void onPopClick(String[] strings) {
        String year = strings[0];
        String month = strings[1];
        String day = strings[2];
        // Builds the date from the popup parts in the same yyyy-MM-dd form used by
        // DateUtil.getToday and the bean.
        String date = year + "-" + month + "-" + day;
        int diff = DateUtil.getDiffDaybetweenDate(date, DateUtil.getToday());
        // A positive difference from DateUtil shows mDataError, and both the previous unRepeatDate
        // and the label stay as they were.
        if (diff > 0) {
            Toast.makeText(thisActivity, mDataError, Toast.LENGTH_SHORT).show();
        } else {
            this.unRepeatDate = date;
            mTextUnRepeatDate.setText(date);
            Logger.t("MultiAlarmSettingActivity").i("select unrepeat day=" + unRepeatDate);
        }
    }


    @OnClick(R.id.head_view_right)
    public void onSaveAlarm() {
        // 当前是否连接设备
        boolean connectState = SpUtil.getBoolean(thisActivity, "ble_is_connect_device_success", false);
        final MultiAlarmSettingActivity activity = thisActivity;
        if(!connectState){
            Toast.makeText(activity, isNotConnected, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The last connected device address keys the bean, together with alarmId.
        String lastDevice = SpUtil.getString(activity, "ble_last_connect_address", "");
        MultiAlarmBean bean = new MultiAlarmBean();
        // Example: alarmId 3 gives a flag of the stored address followed by "-3".
        bean.setMAFlag(lastDevice + "-" + alarmId);
        bean.setAlarmId(alarmId);
        bean.setBluetoothAddress(lastDevice);

        int mHour = BaseUtil.getInterValue(hourText);

        // Converts a 12-hour wheel value to 24-hour: 12 AM becomes 0, 12 PM stays 12, 5 PM becomes
        // 17, and any AM hour other than 12 is unchanged. In 24-hour mode hourText is used as is.
        if (!is24HourFormat) {
            if (amPm.equals("AM")) {
                if (mHour == 12) {
                    mHour = 0;
                }
            } else if (mHour != 12) {
                mHour += 12;
            }
        }

        bean.setAlarmHour(mHour);
        bean.setAlarmMinute(BaseUtil.getInterValue(minuteText));
        bean.setScene(sceneIndex);
        bean.setRepeatStatus(repeatStatus);

        // A repeat status of 0 means a one-time alarm, which needs a date.
        if (bean.getRepeatIntStatus() == 0) {
            bean.setUnRepeatDate(unRepeatDate);
            // An alarm that isOverToday rejects shows mTimeError and returns without finishing, so
            // the user can correct it.
            if (MultiAlarmHandler.isOverToday(bean)) {
                Toast.makeText(activity, mTimeError, Toast.LENGTH_SHORT).show();
                return;
            }
        } else {
            // Repeating alarms store the placeholder date that onUnrepeartClick treats as empty.
            bean.setUnRepeatDate("0000-00-00");
        }

        // Every save marks the alarm as on, whatever its earlier state.
        bean.setOpen(true);
        (new MultiAlarmHandler(activity)).settingAlarm(bean);

        // finish only schedules the close, so the log line below still runs.
        finish();

        Logger.t("MultiAlarmSettingActivity").i("select all and save=" + bean.toString());
    }

    /**
     * Single selection: the tapped scene becomes the only checked state. Its image is copied to
     * the preview, and the grid is redrawn so the old selection clears.
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.t("MultiAlarmSettingActivity").i("position=" + position);
        // Stored as the scene number that onSaveAlarm writes into the bean.
        sceneIndex = position;
        for (int i = 0; i < sceneStates.size(); i++) {
            ImageState imageState = (ImageState) sceneStates.get(i);
            if (i == position) {
                imageState.setCheck(true);
            } else {
                imageState.setCheck(false);
            }
        }
        mSelectSceneImage.setSelected(true);
        mSelectSceneImage.setImageResource(((ImageState) sceneStates.get(sceneIndex)).getDrawableID());
        // ImageState items are changed in place, so the adapter must be told to rebind its cells.
        gridAdapter.notifyDataSetChanged();
    }

}
