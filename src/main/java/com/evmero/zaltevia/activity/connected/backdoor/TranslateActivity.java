/*
 * Drives a test screen that turns typed or tapped values into raw commands for a connected
 * Bluetooth device. Clock, step-goal and language commands are built as byte arrays in this class
 * and sent through sendCommand as a local broadcast. Sedentary reminder, screen style and women's
 * status are passed to LongseatHanlder, ScreenStyleHanlder and WomenHandler. The schedule buttons
 * pick a fixed list of yyyyMMddHHmmss timestamps and run one TimeSettingTask per entry from a
 * shared Timer, spaced by the delay typed in diffTimeEd. Views are bound by ButterKnife in
 * onCreate, so every handler relies on onCreate having run first.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemSelected;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.ble.readmanager.LongseatHanlder;
import com.evmero.zaltevia.ble.readmanager.ScreenStyleHanlder;
import com.evmero.zaltevia.ble.readmanager.WomenHandler;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WomenBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.sql.SqlHelperFunctions;
import com.evmero.zaltevia.util.BaseUtil;
import com.evmero.zaltevia.util.ConvertHelper;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.SpUtil;
import com.evmero.zaltevia.view.MultLineRadioGroup;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Implements the radio-group listener so that picking a language in multLineRadioGroup reaches
 * onCheckedChanged, which turns it into a language command.
 */
public class TranslateActivity extends Activity implements RadioGroup.OnCheckedChangeListener {


    /**
     * Fallback in the style and schedule switches when the clicked id matches no case; in
     * schedsetMinute it selects the default time list from buildTimeList.
     */
    public static final int DEFAULT_VALUE = 0;
    /**
     * Refers to this instance and is passed wherever a Context is needed, including to each
     * TimeSettingTask and to the handler classes.
     */
    public final TranslateActivity activity = this;
    @BindView(R.id.mult_radio_group)
    MultLineRadioGroup multLineRadioGroup;

    /**
     * Time source for setting24 and setting12, read as yyyyMMddHHmmss; onCreate fills it with
     * DateUtil.getSystemTimeSimple.
     */
    @BindView(R.id.settime)
    EditText timeEdit;

    @BindView(R.id.starttime_hour)
    EditText mEdStarttime_hour;
    @BindView(R.id.starttime_minute)
    EditText mEdStarttime_minute;
    @BindView(R.id.stoptime_hour)
    EditText mEdStoptime_hour;
    @BindView(R.id.stoptime_minute)
    EditText mEdStoptime_minute;
    /**
     * Reminder length for longset, parsed by BaseUtil.getInterValue and passed to LongseatHanlder
     * without conversion.
     */
    @BindView(R.id.quto)
    EditText mEdQuto;
    /**
     * Milliseconds between scheduled time entries in schedsetMinute; text that Integer.valueOf
     * rejects, including an empty field, counts as 1000.
     */
    @BindView(R.id.diffTime)
    EditText diffTimeEd;

    /**
     * Step goal for settingGoalStep, which writes it into the last two bytes of that command.
     */
    @BindView(R.id.goalstep)
    EditText stepGoal;
    @BindView(R.id.style)
    TextView mStyleTv;
    @BindView(R.id.women)
    TextView mWomenTv;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_translate);
        // Must come after setContentView because binding finds the views in the inflated layout,
        // and the listener set on the next line needs the bound group to be non-null.
        ButterKnife.bind(this);
        multLineRadioGroup.setOnCheckedChangeListener(this);

        timeEdit.setText(DateUtil.getSystemTimeSimple());

        // The style count defaults to 2 when the preference was never written. It is only shown in
        // the label and does not limit which style setStyle sends.
        int styleValue = SpUtil.getInt(activity, "fuction_screen_style_count", 2);
        mStyleTv.setText("主界面:" + styleValue + "种风格,包含默认");

        // Support for women's status defaults to false. It only picks the label text; setWomen
        // does not check it.
        boolean isSupportWomen = SpUtil.getBoolean(activity, "fuction_have_women", false);
        if (isSupportWomen) {
            mWomenTv.setText("设置女性状态:支持");

        } else {
            mWomenTv.setText("设置女性状态:不支持");
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @OnClick(2131297476)
    public void onBack() {
        finish();
    }

    @OnItemSelected(2131299312)
    public void onItem(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Both clock buttons read the same field and run the same steps, parse, build and send. They
     * differ only in the mode passed to buildTimeCommand: 24 here, 12 in setting12.
     */
    @OnClick(2131297672)
    public void setting24() {
        String timestr = timeEdit.getText().toString().trim();
        TimeBean timeBean = parseTimeString(timestr);
        byte[] data = buildTimeCommand(timeBean, 24);
        sendCommand(data, "设置24小时制");
    }

    @OnClick(2131297671)
    public void setting12() {
        String timestr = timeEdit.getText().toString().trim();
        TimeBean timeBean = parseTimeString(timestr);
        byte[] data = buildTimeCommand(timeBean, 12);
        sendCommand(data, "设置12小时制");
    }

    /**
     * Splits a yyyyMMddHHmmss string at fixed offsets, e.g. "20190819235900" gives 2019, 8, 19,
     * 23, 59, 0. Input shorter than 14 characters gives the current time, characters after the
     * 14th are ignored, and if any parsing step throws, the bean is reset to the current time.
     */
    public static TimeBean parseTimeString(String timestr) {
        TimeBean timeBean = new TimeBean();
        if (timestr.length() < 14) {
            timeBean.setCurrentTime();
            return timeBean;
        }
        try {
            String yearStr = timestr.substring(0, 4);
            String monthStr = timestr.substring(4, 6);
            String dayStr = timestr.substring(6, 8);

            String hourStr = timestr.substring(8, 10);
            String minuteStr = timestr.substring(10, 12);
            String secondStr = timestr.substring(12, 14);

            int year = BaseUtil.getInterValue(yearStr);
            int month = BaseUtil.getInterValue(monthStr);
            int day = BaseUtil.getInterValue(dayStr);
            int hour = BaseUtil.getInterValue(hourStr);
            int minute = BaseUtil.getInterValue(minuteStr);
            int second = BaseUtil.getInterValue(secondStr);
            timeBean.setYear(year);
            timeBean.setMonth(month);
            timeBean.setDay(day);
            timeBean.setHour(hour);
            timeBean.setMinute(minute);
            timeBean.setSecond(second);
        } catch (Exception e) {
            timeBean.setCurrentTime();
        }
        return timeBean;
    }

    /**
     * Builds the 20-byte clock command. Byte 0 is the 0xa5 header, bytes 1 and 2 hold the year,
     * bytes 3 to 7 hold month, day, hour, minute and second, byte 8 holds the mode, and bytes 9 to
     * 19 stay zero.
     */
    public static byte[] buildTimeCommand(TimeBean timeBean, int timeMode) {
        byte[] data = new byte[20];
        data[0] = ((byte) 0xa5);
        // Padding the hex year with "0" gives four digits when the year has three hex digits (256
        // to 4095). For 2019, which is 0x7e3, the string is "07e3", so byte 1 comes from "07" and
        // byte 2 from "e3".
        String yearHex = "0" + Integer.toHexString(timeBean.getYear());
        data[1] = ConvertHelper.HexStringToBinary(yearHex.substring(0, 2))[0];
        data[2] = ConvertHelper.HexStringToBinary(yearHex.substring(2, 4))[0];

        // Each single-byte field goes through ConvertHelper.loUint16 after a cast to short.
        data[3] = ConvertHelper.loUint16((short) timeBean.getMonth());
        data[4] = ConvertHelper.loUint16((short) timeBean.getDay());
        data[5] = ConvertHelper.loUint16((short) timeBean.getHour());
        data[6] = ConvertHelper.loUint16((short) timeBean.getMinute());
        data[7] = ConvertHelper.loUint16((short) timeBean.getSecond());
        // Only a mode of exactly 12 writes 1; 24 and any other value write 2.
        data[8] = timeMode == 12 ? (byte) 1 : (byte) 2;
        return data;
    }


    @OnClick(2131299206)
    public void settingGoalStep() {
        String reminsTimeA = stepGoal.getText().toString().trim();
        int reminsTime = BaseUtil.getInterValue(reminsTimeA);
        // If SqlHelperUtil.getUserbean returns null, the array stays all zeros and is still sent,
        // without the header or the goal.
        byte[] data = new byte[7];
        UserBean userBean = SqlHelperUtil.getUserbean(activity);
        if (userBean != null) {
            String gender = userBean.getSex();
            // Only the exact string "F" maps to 0; every other value, including lower-case "f",
            // maps to 1.
            int sex = gender.equals("F") ? 0 : 1;
            String stature = userBean.getStature();
            String weight = userBean.getWeight();
            userBean.getTargetStep();
            int step = BaseUtil.getInterValue(stature); //身高
            int kg = BaseUtil.getInterValue(weight);
            int age = userBean.getAge();
            data[0] = (byte) 0xa3;
            // Stature, weight and age each send only index 3 of the array returned by
            // ConvertHelper.intToBytes.
            data[1] = ConvertHelper.intToBytes(step)[3];
            data[2] = ConvertHelper.intToBytes(kg)[3];
            data[3] = ConvertHelper.intToBytes(age)[3];
            data[4] = (byte) sex;
            // The goal is cast to short before it is split into bytes 5 and 6, so goals above
            // 32767 wrap; for example, 40000 becomes -25536.
            data[5] = ConvertHelper.hiUint16((short) reminsTime);
            data[6] = ConvertHelper.loUint16((short) reminsTime);
        }
        sendCommand(data, "设置目标步数");
    }


    /**
     * Four schedule buttons share this handler. The clicked id picks a fixed list of timestamps,
     * and each entry is handed to a TimeSettingTask together with this activity, one entry every
     * delay milliseconds.
     */
    @OnClick({2131296499, 2131296498, 2131296497, 2131296500})
    public void schedsetMinute(View v) {

        int textY = DEFAULT_VALUE;
        // The fourth bound button matches no case, so textY stays DEFAULT_VALUE and the switch
        // below uses the list from buildTimeList.
        switch (v.getId()) {
            case R.id.autosetting_point:
                textY = -1;
                break;
            case R.id.autosetting_date:
                textY = 1;
                break;
            case R.id.autosetting_week:
                textY = 2;
                break;
        }

        int delay = 0;
        try {
            // Integer.valueOf throws on empty or non-numeric text, which lands in the catch and
            // sets 1000.
            delay = Integer.valueOf(diffTimeEd.getText().toString());
        } catch (Exception e) {
            delay = 1000;
            e.printStackTrace();
        }

        //补发的时间包
        ArrayList<String> timeList = buildTimeList();

        // The list built above is replaced in every case that matches, so it is kept only when
        // textY matches no case.
        switch (textY) {
            // Times on 2019-01-01 that step 12 minutes from 00:00:00 to 11:48:00, covering the
            // first twelve hours of the day.
            case -1:
                timeList = new ArrayList<String>();
                timeList.add(("20190101" + "000000"));
                timeList.add(("20190101" + "001200"));
                timeList.add(("20190101" + "002400"));
                timeList.add(("20190101" + "003600"));
                timeList.add(("20190101" + "004800"));
                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "010000", "20190101" + "011200",
                        "20190101" + "012400",
                        "20190101" + "013600");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "014800", "20190101" + "020000",
                        "20190101" + "021200",
                        "20190101" + "022400");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "023600", "20190101" + "024800",
                        "20190101" + "030000",
                        "20190101" + "031200");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "032400", "20190101" + "033600",
                        "20190101" + "034800",
                        "20190101" + "040000");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "041200", "20190101" + "042400",
                        "20190101" + "043600",
                        "20190101" + "044800");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "050000", "20190101" + "051200",
                        "20190101" + "052400",
                        "20190101" + "053600");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "054800", "20190101" + "060000",
                        "20190101" + "061200",
                        "20190101" + "062400");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "063600", "20190101" + "064800",
                        "20190101" + "070000",
                        "20190101" + "071200");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "072400", "20190101" + "073600",
                        "20190101" + "074800",
                        "20190101" + "080000");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "081200", "20190101" + "082400",
                        "20190101" + "083600",
                        "20190101" + "084800");

                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "090000", "20190101" + "091200",
                        "20190101" + "092400",
                        "20190101" + "093600");
                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "094800", "20190101" + "100000",
                        "20190101" + "101200",
                        "20190101" + "102400");
                SqlHelperFunctions.addFourStrings(timeList, "20190101" + "103600", "20190101" + "104800",
                        "20190101" + "110000",
                        "20190101" + "111200");

                timeList.add(("20190101" + "112400"));
                timeList.add(("20190101" + "113600"));
                timeList.add(("20190101" + "114800"));

                break;
            // Builds the default list again, so this case gives the same entries as the initial
            // list.
            case 0:
                timeList = buildTimeList();
                break;
            // 23:59:00 on each of 1 to 10 January 2019, then on 20 and 30 January, then on the
            // 20th of each month from February to December.
            case 1:
                timeList = new ArrayList<>();
                timeList.add(("20190101" + "235900"));
                timeList.add(("20190102" + "235900"));
                timeList.add(("20190103" + "235900"));
                timeList.add(("20190104" + "235900"));

                timeList.add(("20190105" + "235900"));
                SqlHelperFunctions.addFourStrings(timeList, "20190106" + "235900", "20190107" + "235900",
                        "20190108" + "235900", "20190109" + "235900");

                SqlHelperFunctions.addFourStrings(timeList, "20190110" + "235900", "20190120" + "235900",
                        "20190130" + "235900", "20190220" + "235900");
                SqlHelperFunctions.addFourStrings(timeList, "20190320" + "235900", "20190420" + "235900",
                        "20190520" + "235900", "20190620" + "235900");
                SqlHelperFunctions.addFourStrings(timeList, "20190720" + "235900", "20190820" + "235900",
                        "20190920" + "235900", "20191020" + "235900");

                timeList.add(("20191120" + "235900"));
                timeList.add(("20191220" + "235900"));

                break;
            // 23:59:00 on seven consecutive days, 19 to 25 August 2019.
            case 2:
                timeList = new ArrayList<>();
                timeList.add(("20190819" + "235900"));
                timeList.add(("20190820" + "235900"));
                timeList.add(("20190821" + "235900"));
                timeList.add(("20190822" + "235900"));
                timeList.add(("20190823" + "235900"));
                timeList.add(("20190824" + "235900"));
                timeList.add(("20190825" + "235900"));

                break;
        }

        // Entry i fires i * delay ms after the click. With the default 1000, the third entry fires
        // at 2000 ms. All entries share one Timer, which is cancelled once every entry has run.
        // Entries due at the same moment have no set order. A negative delay counts as 0.
        final Timer timer = new Timer();
        // Counts the entries that have not run yet. It is decremented in a finally block, so an
        // entry whose task throws still counts toward cancelling the timer.
        final AtomicInteger remaining = new AtomicInteger(timeList.size());
        for (int i = 0; i < timeList.size(); i++) {
            String timeValue = timeList.get(i);
            final TimeSettingTask task = new TimeSettingTask(activity, timeValue);
            // java.util.Timer runs all tasks on one background thread, not the UI thread, so a
            // slow entry delays the ones after it. The cast to long keeps i times delay from
            // overflowing int when the delay is large.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    try {
                        task.run();
                    } finally {
                        if (remaining.decrementAndGet() == 0) {
                            timer.cancel();
                        }
                    }
                }
            }, Math.max(0L, i * (long) delay));
        }

    }


    /**
     * The default schedule on 2019-01-01: every minute from 00:00:00 to 00:09:00, then every ten
     * minutes to 00:59:00, then hourly at minute 59 through 09:59:00, then 19:59:00 and 20:59:00.
     */
    public static ArrayList buildTimeList() {
        //补发的时间包
        ArrayList<String> timeList = new ArrayList<>();
        timeList.add(("20190101" + "000000"));
        timeList.add(("20190101" + "000100"));
        timeList.add(("20190101" + "000200"));
        timeList.add(("20190101" + "000300"));
        timeList.add(("20190101" + "000400"));
        SqlHelperFunctions.addFourStrings(timeList, "20190101" + "000500", "20190101" + "000600", "20190101" + "000700", "20190101" + "000800");

        SqlHelperFunctions.addFourStrings(timeList, "20190101" + "000900", "20190101" + "001900", "20190101" + "002900", "20190101" + "003900");

        SqlHelperFunctions.addFourStrings(timeList, "20190101" + "004900", "20190101" + "005900", "20190101" + "015900", "20190101" + "025900");

        SqlHelperFunctions.addFourStrings(timeList, "20190101" + "035900", "20190101" + "045900", "20190101" + "055900", "20190101" + "065900");

        SqlHelperFunctions.addFourStrings(timeList, "20190101" + "075900", "20190101" + "085900", "20190101" + "095900", "20190101" + "195900");

        timeList.add(("20190101" + "205900"));

        return timeList;
    }

    @OnClick(2131299158)
    public void longset() {
        String starttime_hour = mEdStarttime_hour.getText().toString().trim();
        String starttime_minute = mEdStarttime_minute.getText().toString().trim();

        String stoptime_hour = mEdStoptime_hour.getText().toString().trim();
        String stoptime_minute = mEdStoptime_minute.getText().toString().trim();

        String quto = mEdQuto.getText().toString().trim();

        // Hour and minute fields are parsed on their own, so a minute value of 75 is added as it
        // stands and is not carried into the hour.
        int starttime = BaseUtil.getInterValue(starttime_hour) * 60 + BaseUtil.getInterValue(starttime_minute);
        int stoptime = BaseUtil.getInterValue(stoptime_hour) * 60 + BaseUtil.getInterValue(stoptime_minute);
        int howlong = BaseUtil.getInterValue(quto);

        Logger.t("TranslateActivity").i("startTime:" + starttime + ",endTime=" + stoptime + ",howlong=" + howlong);
        // The start, stop and reminder values are logged before the handler is created so that a
        // wrong value can be traced in the log.
        new LongseatHanlder(activity, starttime, stoptime, howlong).openLongSeat();
    }


    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        Logger.t("TranslateActivity").i("checkedId:" + checkedId);
        switch (checkedId) {
            case R.id.language_af:
                setLanguage("af");
                break;
            case R.id.language_alb:
                setLanguage("alb");
                break;
            case R.id.language_az:
                setLanguage("az");
                break;
            case R.id.language_bg:
                setLanguage("bg");
                break;
            case R.id.language_bl:
                setLanguage("bl");
                break;
            case R.id.language_bn:
                setLanguage("bn");
                break;
            case R.id.language_bxpty:
                setLanguage("bxpty");
                break;
            case R.id.language_ka:
                setLanguage("ka");
                break;
            case R.id.language_fa:
                setLanguage("fa");
                break;
            case R.id.language_fi:
                setLanguage("fi");
                break;
            case R.id.language_ha:
                setLanguage("ha");
                break;
            case R.id.language_he:
                setLanguage("he");
                break;
            case R.id.language_hi:
                setLanguage("hi");
                break;
            case R.id.language_hl:
                setLanguage("hl");
                break;
            case R.id.language_is:
                setLanguage("is");
                break;
            case R.id.language_jk:
                setLanguage("jk");
                break;
            case R.id.language_kk:
                setLanguage("kk");
                break;
            case R.id.language_kldy:
                setLanguage("kldy");
                break;
            case R.id.language_ko_kp:
                setLanguage("ko_kp");
                break;
            case R.id.language_ky:
                setLanguage("ky");
                break;
            case R.id.language_lmny:
                setLanguage("lmny");
                break;
            case R.id.language_ltwy:
                setLanguage("ltwy");
                break;
            case R.id.language_lv:
                setLanguage("lv");
                break;
            case R.id.language_mk:
                setLanguage("mk");
                break;
            case R.id.language_mn:
                setLanguage("mn");
                break;
            case R.id.language_mr:
                setLanguage("mr");
                break;
            case R.id.language_ms:
                setLanguage("ms");
                break;
            case R.id.language_mt:
                setLanguage("mt");
                break;
            case R.id.language_no:
                setLanguage("no");
                break;
            case R.id.language_ro_MD:
                setLanguage("ro_MD");
                break;
            case R.id.language_si:
                setLanguage("si");
                break;
            case R.id.language_sl:
                setLanguage("sl");
                break;
            case R.id.language_slfk:
                setLanguage("slfk");
                break;
            case R.id.language_sq:
                setLanguage("sq");
                break;
            case R.id.language_sr:
                setLanguage("sr");
                break;
            case R.id.language_sr_ME:
                setLanguage("sr_ME");
                break;
            case R.id.language_teq:
                setLanguage("teq");
                break;
            case R.id.language_th:
                setLanguage("th");
                break;
            case R.id.language_tl:
                setLanguage("tl");
                break;
            case R.id.language_ur:
                setLanguage("ur");
                break;
            case R.id.language_uz:
                setLanguage("uz");
                break;
            case R.id.language_wkl:
                setLanguage("wkl");
                break;
            case R.id.language_xl:
                setLanguage("xl");
                break;
            case R.id.language_xyl:
                setLanguage("xyl");
                break;
            case R.id.language_yn:
                setLanguage("yn");
                break;
            case R.id.language_zh_simple:
                setLanguage("zh_simple");
                break;
            case R.id.language_zh_tradition:
                setLanguage("zh_tradition");
                break;
            case R.id.language_en:
                setLanguage("en");
                break;
            case R.id.language_ja:
                setLanguage("ja");
                break;
            case R.id.language_ko:
                setLanguage("ko");
                break;
            case R.id.language_de:
                setLanguage("de");
                break;
            case R.id.language_ru:
                setLanguage("ru");
                break;
            case R.id.language_es:
                setLanguage("es");
                break;
            case R.id.language_it:
                setLanguage("it");
                break;
            case R.id.language_fr:
                setLanguage("fr");
                break;
            case R.id.language_vi:
                setLanguage("vi");
                break;
            case R.id.language_pt:
                setLanguage("pt");
                break;
            case R.id.language_rd:
                setLanguage("rd");
                break;
            case R.id.language_da:
                setLanguage("da");
                break;
            case R.id.language_et:
                setLanguage("et");
                break;
            case R.id.language_dv:
                setLanguage("dv");
                break;
            case R.id.language_other:
                setLanguage("other");
                break;
        }

    }

    /**
     * Builds and sends the 20-byte language command. The code is matched against a fixed chain of
     * index values, for example "fr" gives 0x09, and any code not in the chain gives 0x02, the
     * English index.
     */
    public final void setLanguage(String language) {
        // Device language index; unknown codes fall back to English (0x02)
        int value = 0x02;

        // contains, not equals, so both "zh_simple" and "zh_tradition" get index 0x01 here.
        if (language.contains("zh")) {
            value = 0x01;
        } else if (language.equals("en")) {
            value = 0x02;
        } else if (language.equals("ja")) {
            value = 0x03;
        } else if (language.equals("ko")) {
            value = 0x04;
        } else if (language.equals("de")) {
            value = 0x05;
        } else if (language.equals("ru")) {
            value = 0x06;
        } else if (language.equals("es")) {
            value = 0x07;
        } else if (language.equals("it")) {
            value = 0x08;
        } else if (language.equals("fr")) {
            value = 0x09;
        } else if (language.equals("vi")) {
            value = 0x0a;
        } else if (language.equals("pt")) {
            value = 0x0b;
        } else if (language.equals("th")) {
            value = 0x0d;
        } else if (language.equals("bl")) {
            value = 0x0e;
        } else if (language.equals("rd")) {
            value = 0x0f;
        } else if (language.equals("teq")) {
            value = 0x10;
        } else if (language.equals("hl")) {
            value = 0x11;
        } else if (language.equals("jk")) {
            value = 0x12;
        } else if (language.equals("alb")) {
            value = 0x13;
        } else if (language.equals("xyl")) {
            value = 0x14;
        } else if (language.equals("xl")) {
            value = 0x15;
        } else if (language.equals("lmny")) {
            value = 0x16;
        } else if (language.equals("slfk")) {
            value = 0x17;
        } else if (language.equals("yn")) {
            value = 0x18;
        } else if (language.equals("bxpty")) {
            value = 0x19;
        } else if (language.equals("kldy")) {
            value = 0x1a;
        } else if (language.equals("ltwy")) {
            value = 0x1b;
        } else if (language.equals("wkl")) {
            value = 0x1c;
        } else if (language.equals("hi")) {
            value = 0x1d;
        } else if (language.equals("he")) {
            value = 0x1e;
        } else if (language.equals("da")) {
            value = 0x1f;
        } else if (language.equals("fa")) {
            value = 0x20;
        } else if (language.equals("fi")) {
            value = 0x21;
        } else if (language.equals("ms")) {
            value = 0x22;
        } else if (language.equals("ko_kp")) {
            value = 0x23;
        } else if (language.equals("tl")) {
            value = 0x24;
        } else if (language.equals("bn")) {
            value = 0x25;
        } else if (language.equals("bg")) {
            value = 0x26;
        } else if (language.equals("et")) {
            value = 0x27;
        } else if (language.equals("sl")) {
            value = 0x28;
        } else if (language.equals("lv")) {
            value = 0x29;
        } else if (language.equals("no")) {
            value = 0x2a;
        } else if (language.equals("ur")) {
            value = 0x2b;
        } else if (language.equals("ha")) {
            value = 0x2c;
        } else if (language.equals("mr")) {
            value = 0x2d;
        } else if (language.equals("sr")) {
            value = 0x2e;
        } else if (language.equals("is")) {
            value = 0x2f;
        } else if (language.equals("ro_MD")) {
            value = 0x30;
        } else if (language.equals("kk")) {
            value = 0x31;
        } else if (language.equals("ka")) {
            value = 0x32;
        } else if (language.equals("az")) {
            value = 0x33;
        } else if (language.equals("sq")) {
            value = 0x34;
        } else if (language.equals("mn")) {
            value = 0x35;
        } else if (language.equals("uz")) {
            value = 0x36;
        } else if (language.equals("mt")) {
            value = 0x37;
        } else if (language.equals("sr_ME")) {
            value = 0x38;
        } else if (language.equals("af")) {
            value = 0x39;
        } else if (language.equals("ky")) {
            value = 0x3a;
        } else if (language.equals("mk")) {
            value = 0x3b;
        } else if (language.equals("dv")) {
            value = 0x3c;
        } else if (language.equals("si")) {
            value = 0x3d;
        }

        // Byte 0 is the 0xf4 header, and bytes 1 and 2 both carry the index, so "ja" gives 0x03,
        // 0x03. Byte 3 and bytes 5 to 19 stay zero.
        byte[] data = new byte[20];
        data[0] = (byte) 0xf4;
        data[1] = (byte) value;
        data[2] = (byte) value;
        // Traditional Chinese keeps the Chinese index in byte 1 but marks byte 2 separately
        if (language.equals("zh_tradition")) {
            // 12 is 0x0c, a value the chain above never assigns, so the device gets 0x01 in byte 1
            // and 0x0c in byte 2 for this choice only.
            data[2] = 12;
        }
        byte mode = (byte) 0x01;
        // Byte 4 is 0 when CommonUtils.isSameLanguage("zh", language) returns true and 1
        // otherwise; the first assignment of mode is always replaced.
        boolean sameLanguage = cn.peldevo.commons.util.CommonUtils.isSameLanguage("zh", language);
        if (!sameLanguage) {
            mode = (byte) 0x01;
        } else {
            mode = (byte) 0x00;
        }
        data[4] = mode;
        // The same label goes with every language command, whatever language was chosen.
        sendCommand(data, "设置语言-中文");
    }


    /**
     * Hands the command bytes and label, with their keys, to
     * SqlHelperFunctions.buildIntentWithExtras and broadcasts the result with
     * LocalBroadcastManager, so only receivers registered in this app's process can get it.
     * Nothing here waits for or checks a reply from the device.
     */
    public final void sendCommand(byte[] cmd, String cmdOption) {
        Intent intent = SqlHelperFunctions.buildIntentWithExtras("bbc_batter_server", "ble_cmd", cmd, "ble_optinon", cmdOption);
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
    }


    @OnClick({2131299413, 2131299414, 2131299415, 2131299416, 2131299417, 2131299418, 2131299419, 2131299420,
            2131299421, 2131299422})
    public void setStyle(View view) {
        int style = DEFAULT_VALUE;
        switch (view.getId()) {
            case R.id.style_1:
                style = 1;
                break;
            case R.id.style_2:
                style = 2;
                break;
            case R.id.style_3:
                style = 3;
                break;
            case R.id.style_4:
                style = 4;
                break;
            case R.id.style_5:
                style = 5;
                break;
            case R.id.style_6:
                style = 6;
                break;
            case R.id.style_7:
                style = 7;
                break;
            case R.id.style_8:
                style = 8;
                break;
            case R.id.style_9:
                style = 9;
                break;
        }
        new ScreenStyleHanlder(activity).settingScreenStyle(style);
    }


    @OnClick({2131300394, 2131300396, 2131300379, 2131300393, 2131300395})
    public void setWomen(View view) {
        WomenBean vpWomenBean = new WomenBean();
        switch (view.getId()) {
            case R.id.women_none:
                vpWomenBean.setWomenstatus(1);
                break;
            case R.id.women_menes:
                // Cycle states, 2 and 3, share the same last-period date, a 28-day interval and a
                // 5-day length. Pregnancy, 4, sets an expected date instead, and the last state,
                // 5, adds a baby birthday and gender.
                vpWomenBean.setMeneslasterday("20190812");
                vpWomenBean.setMenesInterval("28");
                vpWomenBean.setMenseLength("5");
                vpWomenBean.setWomenstatus(2);
                break;
            case R.id.women_prebaby:
                vpWomenBean.setMeneslasterday("20190812");
                vpWomenBean.setMenesInterval("28");
                vpWomenBean.setMenseLength("5");
                vpWomenBean.setWomenstatus(3);
                break;
            case R.id.women_baby:
                vpWomenBean.setMeneslasterday("20190812");
                vpWomenBean.setExpecteday("20200812");
                vpWomenBean.setWomenstatus(4);
                break;
            case R.id.women_mami:
                vpWomenBean.setMeneslasterday("20190812");
                vpWomenBean.setBabybirthday("20190812");
                vpWomenBean.setMenesInterval("28");
                vpWomenBean.setMenseLength("5");
                vpWomenBean.setBabygender("F");
                vpWomenBean.setWomenstatus(5);
                break;
        }
        // A click on an id with no case still sends a bean on which no setter has run.
        new WomenHandler(activity).settingWomenStatus(vpWomenBean);
    }


}
