/*
 * Builds a read-only diagnostic page. initData reads dozens of keys through SpUtil, the stored
 * user and login records, the app's traffic counters and the saved weather JSON. It appends each
 * group as a labelled section to the shared info buffer, then puts the whole buffer into the one
 * bound TextView. initVew inflates the layout that holds that view. The default passed to each
 * SpUtil read decides what appears when a key was never written, and the bound format strings are
 * only logged, never shown.
 */
package com.evmero.zaltevia.activity.connected.backdoor;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.os.Binder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.activeandroid.query.Select;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.modle.LoginBean;
import com.evmero.zaltevia.modle.UserBean;
import com.evmero.zaltevia.modle.WeatherBeanKt;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.BleInfoUtil;
import com.evmero.zaltevia.util.SpUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Screen whose only visible content is one TextView holding a dump of preferences and database
 * records; it collects and formats values and changes none of them.
 */
public class ShowSPUActivity extends BaseActivity {


    /**
     * Receives the finished report as the last step of initData, so it must already be bound when
     * initData runs, or the final setText call has no view to write to.
     */
    @BindView(R.id.back_userinfo)
    TextView userinfo;

    /**
     * Format-string resources bound by ButterKnife. They are not put on screen; initData formats
     * each with the argument "test" and logs the raw and formatted forms side by side.
     */
    @BindString(R.string.register_goalsetting_tip)
    String zregister_goalsetting_tip;

    @BindString(R.string.womendetail_preing_stauts)
    String zwomendetail_preing_stauts;
    @BindString(R.string.womendetail_preing_stauts_mense)
    String zwomendetail_preing_stauts_mense;
    @BindString(R.string.womendetail_preing_stauts_nextmense)
    String zwomendetail_preing_stauts_nextmense;
    @BindString(R.string.womendetail_preing_stauts_ovalue)
    String zwomendetail_preing_stauts_ovalue;

    @BindString(R.string.aboutus_update)
    String zupdate;


    @BindString(R.string.clear_data_content)
    String zclear_data_content;
    @BindString(R.string.dpdetect_dialog_save_content)
    String zdpdetect_dialog_save_content;
    @BindString(R.string.ftg_state_showdialog)
    String zftg_state_showdialog;
    @BindString(R.string.history_sport_state)
    String zhistory_sport_state;
    @BindString(R.string.notify_zaltevia_record)
    String znotify_zaltevia_record;
    @BindString(R.string.oad_down_progress)
    String zoad_down_progress;
    @BindString(R.string.oad_tip_net)
    String zoad_tip_net;
    @BindString(R.string.please_messaget_setting)
    String zplease_messaget_setting;
    @BindString(R.string.please_messaget_setting_one)
    String zplease_messaget_setting_one;
    @BindString(R.string.setgoal_tip_sleep)
    String zsetgoal_tip_sleep;
    @BindString(R.string.setgoal_tip_sport)
    String zsetgoal_tip_sport;

    @BindString(R.string.sp_state_showdialog)
    String zsp_state_showdialog;


    @BindString(R.string.bp_setting_content)
    String zbp_setting_content;
    @BindString(R.string.bp_setting_warning_tip)
    String zbp_setting_warning_tip;

    @BindString(R.string.sport_model_moring)
    String zsport_model_moring;

    @BindString(R.string.sport_model_month)
    String zsport_model_month;

    @BindString(R.string.sport_model_after)
    String zsport_model_after;

    /**
     * The only bound string formatted with two arguments, "param1" and "param2", instead of the
     * single "test" the others get.
     */
    @BindString(R.string.sport_model_yearamonth)
    String ysport_model_yearamonth;


    /**
     * Alias of this, used as the Context for SpUtil, SqlHelperUtil, BleInfoUtil and the layout
     * inflater.
     */
    public final ShowSPUActivity activity = this;

    /**
     * Accumulates the whole report. It is a field that nothing resets, so a second initData call
     * on the same instance would append a second copy after the first.
     */
    public final StringBuffer info = new StringBuffer();

    @Override
    public final View initVew() {
        // Inflated with a null parent, so the root element's layout params from XML are not
        // applied here.
        View view = LayoutInflater.from(activity).inflate(R.layout.show_spu, null);
        return view;
    }

    @Override
    public final void initData() {
        initHeadView("配置信息");
        // The defaults show what a missing key looks like on screen: "unknow" for the account and
        // the fixed comma list for functionflag.
        String info_account_name = SpUtil.getString(activity, "info_account_name", "unknow");
        String functionflag = SpUtil.getString(activity, "functionflag", "show,sport,sleep,unshow");
        info.append("功能信息\n");
        info.append("-------------------------\n");
        info.append("\n" + functionflag);
        info.append("\n帐户:" + info_account_name);
        info.append("\n");
        info.append("流量信息\n");
        info.append("-------------------------\n");
        PackageManager pm = getPackageManager();
        // uid starts as the calling process id and is replaced by the app's own uid from its
        // PackageInfo. Only when the lookup throws NameNotFoundException does that starting value
        // reach TrafficStats.
        int uid = Binder.getCallingPid();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            ApplicationInfo appInfo = packageInfo.applicationInfo;
            uid = appInfo.uid;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Units come from integer division, so each one is truncated. For example, 3,500,000 B
        // shows as 3417 KB and 3 MB. When per-uid stats are unsupported, TrafficStats returns -1,
        // which prints as -1 B, 0 KB and 0 MB.
        long uidRxBytesPre = TrafficStats.getUidRxBytes(uid);//手机接收
        info.append("\t\t流量信息:pid=" + uid);
        info.append("\n");
        info.append("App收到的=[" + uidRxBytesPre + "B]=[" + uidRxBytesPre / 1024 + "KB]=[" + uidRxBytesPre / 1024 / 1024 + "MB]");
        long uidTxBytesPre = TrafficStats.getUidTxBytes(uid);
        info.append("\n");
        info.append("App发送的=[" + uidTxBytesPre + "B]=[" + uidTxBytesPre / 1024 + "KB]=[" + uidTxBytesPre / 1024 / 1024 + "MB]");
        info.append("\n");
        // The total is summed before dividing, so it can exceed the two truncated figures added
        // together. With 1000 B received and 1000 B sent, each line shows 0 KB, but the total
        // shows 1 KB.
        info.append("App总共流量=[" + (uidRxBytesPre + uidTxBytesPre) + "B]=[" + (uidRxBytesPre + uidTxBytesPre) / 1024 + "KB]=[" + (uidRxBytesPre + uidTxBytesPre) / 1024 / 1024 + "MB]");
        UserBean userbean = SqlHelperUtil.getUserbean(activity);
        info.append("\n个人信息\n");
        info.append("-------------------------\n");
        // A missing user record still gets a section with a notice. The login section below is
        // left out entirely when no row exists.
        if (userbean == null) {
            info.append("\t\t用户信息为空!");
        } else {
            info.append("\t\t" + userbean.toString());
            info.append("\n");
            info.append("-------------------------\n");
        }
        // A Select with no where clause, so executeSingle yields whichever single LoginBean row
        // the query returns first, or null when the table is empty.
        LoginBean loginbean = new Select().from(LoginBean.class).executeSingle();
        if (loginbean != null) {
            info.append("登录信息\n");
            info.append("-------------------------\n");
            info.append("\t\t" + loginbean.toString());
            info.append("\n");
            info.append("-------------------------\n");
        }

        //--蓝牙
        String ble_last_connect_address = SpUtil.getString(activity, "ble_last_connect_address", "无");
        // Each Bluetooth value falls back to "无", false or 0. A phone that never connected still
        // gets a complete line with every field present.
        String ble_last_connect_pwd = SpUtil.getString(activity, "ble_last_connect_pwd", "无");//上次连接密码
        String ble_last_connect_name = SpUtil.getString(activity, "ble_last_connect_name", "无");//上次连接的设备名称
        boolean ble_is_connect_device_success = SpUtil.getBoolean(activity, "ble_is_connect_device_success", false);//设备是否连接成功过
        boolean ble_is_binder = SpUtil.getBoolean(activity, "ble_is_binder", false);
        String info_oadverison = SpUtil.getString(activity, "info_oadverison", "无");//正式版本
        String info_oadverison_fortest = SpUtil.getString(activity, "info_oadverison_fortest", "无");//测试版本
        int info_battery_level = SpUtil.getInt(activity, "info_battery_level", 0);//电池等级
        int info_battery_capacity = SpUtil.getInt(activity, "info_battery_capacity", 0);//电池容量
        // The only value in this section that comes from BleInfoUtil rather than straight from
        // SpUtil.
        String deviceNumber = BleInfoUtil.getDeviceNumber(activity);

        info.append("蓝牙信息\n");
        info.append("-------------------------\n");
        info.append("\t\t地址：" + ble_last_connect_address);
        info.append("，密码：" + ble_last_connect_pwd);
        info.append("，名字：" + ble_last_connect_name);
        info.append("，连接成功：" + ble_is_connect_device_success);
        info.append("，绑定：" + ble_is_binder);
        info.append("，正式版本：" + info_oadverison);
        info.append("，测试版本：" + info_oadverison_fortest);
        info.append("，电池等级：" + info_battery_level);
        info.append("，电池容量：" + info_battery_capacity);
        info.append("，设备号：" + deviceNumber);
        info.append("\n");
        info.append("-------------------------\n");

        //--功能信息
        info.append("功能信息\n");
        info.append("-------------------------\n");

        // All feature flags default to false, so an absent key is printed the same way as a
        // disabled feature.
        boolean fuction_bp = SpUtil.getBoolean(activity, "fuction_bp", false);//血压功能
        boolean fuction_longseat = SpUtil.getBoolean(activity, "fuction_longseat", false);//久坐功能
        boolean heartWaringFuction = SpUtil.getBoolean(activity, "heartWaringFuction", false);//心率报警功能
        boolean fuction_drink = SpUtil.getBoolean(activity, "fuction_drink", false);//饮酒功能


        // The msg_is_support keys are read here and the matching msg_is_open keys below. Each
        // channel is then printed as one support/open pair.
        boolean msg_is_support_wechat = SpUtil.getBoolean(activity, "msg_is_support_wechat", false);
        boolean msg_is_support_qq = SpUtil.getBoolean(activity, "msg_is_support_qq", false);
        boolean msg_is_support_sina = SpUtil.getBoolean(activity, "msg_is_support_sina", false);
        boolean msg_is_support_facebook = SpUtil.getBoolean(activity, "msg_is_support_facebook", false);
        boolean msg_is_support_twitter = SpUtil.getBoolean(activity, "msg_is_support_twitter", false);
        boolean msg_is_support_flickr = SpUtil.getBoolean(activity, "msg_is_support_flickr", false);
        boolean msg_is_support_linkedin = SpUtil.getBoolean(activity, "msg_is_support_linkedin", false);
        boolean msg_is_support_whatsapp = SpUtil.getBoolean(activity, "msg_is_support_whatsapp", false);

        boolean fuction_find_phone = SpUtil.getBoolean(activity, "fuction_find_phone", false);
        boolean fuction_check_wear = SpUtil.getBoolean(activity, "fuction_check_wear", false);

        boolean msg_is_open_wechat = SpUtil.getBoolean(activity, "msg_is_open_wechat", false);
        boolean msg_is_open_qq = SpUtil.getBoolean(activity, "msg_is_open_qq", false);
        boolean msg_is_open_sina = SpUtil.getBoolean(activity, "msg_is_open_sina", false);
        boolean msg_is_open_facebook = SpUtil.getBoolean(activity, "msg_is_open_facebook", false);
        boolean msg_is_open_twitter = SpUtil.getBoolean(activity, "msg_is_open_twitter", false);
        boolean msg_is_open_flickr = SpUtil.getBoolean(activity, "msg_is_open_flickr", false);
        boolean msg_is_open_linkedin = SpUtil.getBoolean(activity, "msg_is_open_linkedin", false);
        boolean msg_is_open_whatsapp = SpUtil.getBoolean(activity, "msg_is_open_whatsapp", false);

        boolean is_open_find_phone = SpUtil.getBoolean(activity, "is_open_find_phone", false);
        boolean is_open_check_wear = SpUtil.getBoolean(activity, "is_open_check_wear", false);


        info.append("\t\t血压功能：" + fuction_bp);
        info.append("，\n久坐功能：" + fuction_longseat);
        info.append("，\n心率警告：" + heartWaringFuction);
        info.append("，\n饮酒功能：" + fuction_drink);


        // Each line pairs a capability flag with its switch, e.g. "防丢功能：true,是否开启=false" when the
        // feature exists but is off.
        info.append("，\n防丢功能：" + fuction_find_phone + ",是否开启=" + is_open_find_phone);
        info.append("，\n佩戴检测：" + fuction_check_wear + ",是否开启=" + is_open_check_wear);

        info.append("，\n微信功能：" + msg_is_support_wechat + ",是否开启=" + msg_is_open_wechat);
        info.append("，\nQQ功能：" + msg_is_support_qq + ",是否开启=" + msg_is_open_qq);
        info.append("，\n新浪功能：" + msg_is_support_sina + ",是否开启=" + msg_is_open_sina);

        info.append("，\nfacebook功能：" + msg_is_support_facebook + ",是否开启=" + msg_is_open_facebook);
        info.append(",\ntwitter功能：" + msg_is_support_twitter + ",是否开启=" + msg_is_open_twitter);
        info.append("，\nflickr功能：" + msg_is_support_flickr + ",是否开启=" + msg_is_open_flickr);
        info.append("，\nlinkedin功能：" + msg_is_support_linkedin + ",是否开启=" + msg_is_open_linkedin);
        info.append("，\nwhatsapp功能：" + msg_is_support_whatsapp + ",是否开启=" + msg_is_open_whatsapp);

        info.append("\n");
        info.append("-------------------------\n");

        //--功能-久坐
        info.append("久坐信息\n");
        info.append("-------------------------\n");

        // Start, end and interval are printed as the raw stored ints with no time formatting. An
        // unset key shows 0.
        boolean is_open_longseat = SpUtil.getBoolean(activity, "is_open_longseat", false);
        int long_seat_start_time = SpUtil.getInt(activity, "long_seat_start_time", 0);
        int long_seat_end_time = SpUtil.getInt(activity, "long_seat_end_time", 0);
        int long_seat_howlong_time = SpUtil.getInt(activity, "long_seat_howlong_time", 0);

        info.append("\t\t打开久坐：" + is_open_longseat);
        info.append("，开始久坐：" + long_seat_start_time);
        info.append("，结束久坐：" + long_seat_end_time);
        info.append("，间隔：" + long_seat_howlong_time);
        info.append("\n");
        info.append("-------------------------\n");

        info.append("转腕信息\n");
        info.append("-------------------------\n");

        // The wrist section reads three keys. The same is_night_trun_wrist flag is read again for
        // the night-wrist section further down.
        boolean is_night_trun_wrist = SpUtil.getBoolean(activity, "is_night_trun_wrist", false);
        int night_turn_start_time = SpUtil.getInt(activity, "night_turn_start_time", 0);
        int night_turn_end_time = SpUtil.getInt(activity, "night_turn_end_time", 0);

        info.append("\t\t打开转腕：" + is_night_trun_wrist);
        info.append("，开始转腕：" + night_turn_start_time);
        info.append("，结束转腕：" + night_turn_end_time);
        info.append("\n");
        info.append("-------------------------\n");

        //--功能-闹钟
        info.append("闹钟信息\n");
        info.append("-------------------------\n");

        boolean alarm_open_1 = SpUtil.getBoolean(activity, "alarm_open_1", false);
        boolean alarm_open_2 = SpUtil.getBoolean(activity, "alarm_open_2", false);
        boolean alarm_open_3 = SpUtil.getBoolean(activity, "alarm_open_3", false);

        // Alarm times are shown as stored ints. Each alarm's open flag is printed just before its
        // time, in the order 1, 2, 3.
        int alarm_time_1 = SpUtil.getInt(activity, "alarm_time_1", 0);
        int alarm_time_2 = SpUtil.getInt(activity, "alarm_time_2", 0);
        int alarm_time_3 = SpUtil.getInt(activity, "alarm_time_3", 0);
        info.append("\t\t闹钟1打开：" + alarm_open_1);
        info.append("，闹钟1：" + alarm_time_1);
        info.append("，闹钟2打开：" + alarm_open_2);
        info.append("，闹钟2：" + alarm_time_2);
        info.append("，闹钟3打开：" + alarm_open_3);
        info.append("，闹钟3：" + alarm_time_3);
        info.append("\n");
        info.append("-------------------------\n");


        info.append("血压信息\n");
        info.append("-------------------------\n");
        // Blood-pressure settings are stored as strings with an empty default. An unset value
        // leaves the label followed by nothing.
        String bp_setting_model = SpUtil.getString(activity, "bp_setting_model", "");
        String bp_setting_hight = SpUtil.getString(activity, "bp_setting_hight", "");
        String bp_setting_low = SpUtil.getString(activity, "bp_setting_low", "");

        Locale locale = Locale.getDefault();
        // getLanguage gives only the language code of the default locale, such as "zh", without
        // the country.
        String language = locale.getLanguage();//语言代码：zh

        info.append("\t\t血压模式（0=通用）：" + bp_setting_model);
        info.append("，血压高：" + bp_setting_hight);
        info.append("，血压底：" + bp_setting_low);
        info.append("\n");
        info.append("\n当前手机语言：" + language + "\n");
        info.append("-------------------------\n");


        info.append("夜间转腕信息\n");
        info.append("-------------------------\n");
        // Reads the same key as is_night_trun_wrist above, so both sections always print the same
        // value.
        boolean day_or_night_trun_wrist = SpUtil.getBoolean(activity, "is_night_trun_wrist", false);
        info.append("\t\t夜间转腕：" + day_or_night_trun_wrist);
        info.append("\n");


        // Unlike the other flags, the call setting defaults to true, so it shows as on until the
        // key is written as false.
        boolean phone_call_open = SpUtil.getBoolean(activity, "msg_is_open_phonecall", true);
        boolean phone_note_open = SpUtil.getBoolean(activity, "msg_is_open_phonenote", false);
        info.append("-------------------------\n");
        info.append("电话信息\n");
        info.append("-------------------------\n");
        info.append("\t\t电话：" + phone_call_open);
        info.append("，信息：" + phone_note_open);
        info.append("\n");
        info.append("-------------------------\n");

        info.append("-------------------------\n");
        info.append("新年改版信息\n");
        info.append("-------------------------\n");

        // The variable name differs from the key it reads. The printed label follows the key,
        // fuction_have_connect_watch_women.
        boolean fuction_new_year = SpUtil.getBoolean(activity, "fuction_have_connect_watch_women", false);//手表是否连接有女性功能
        info.append("\t\t是否连接有女性功能有表：" + fuction_new_year);
        info.append("\n");

        // Read through getBoolean and boxed into a Boolean, so it prints as true or false like the
        // other flags.
        Boolean is_custom_service = SpUtil.getBoolean(activity, "is_custom_service", false);
        String custom_service_host = SpUtil.getString(activity, "custom_service_host", "");
        info.append("-------------------------\n");
        info.append("\n是否使用客户服务器：" + is_custom_service);
        info.append("\n客户服务器主机：" + custom_service_host + "\n");
        // Defaults to 4 when the key is absent, so the page shows 4 even if no value was ever
        // stored.
        int msgPostNumber = SpUtil.getInt(activity, "msgPostNumber", 4);
        info.append("\n总共传多少包：" + msgPostNumber + "\n");
        boolean kmIsNew = SpUtil.getBoolean(activity, "km_is_new", false);//km,kcal是否用的新算法
        info.append("\nkm,kcal是否用的新算法：" + kmIsNew + "\n");

        info.append("-------------------------\n");

        boolean fuction_sport_model = SpUtil.getBoolean(activity, "fuction_sport_model", false);//是否运动模式的表
        info.append("\nkm,kcal是否运动模式的表：" + fuction_sport_model + "\n");
        info.append("-------------------------\n");


        // Collects the one-argument format strings in a fixed order for the logging loop. zupdate
        // is the last one added.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(zwomendetail_preing_stauts_ovalue);
        strings.add(zwomendetail_preing_stauts_nextmense);
        strings.add(zwomendetail_preing_stauts_mense);
        strings.add(zwomendetail_preing_stauts);
        strings.add(zsport_model_moring);
        strings.add(zsport_model_month);
        strings.add(zsport_model_after);
        strings.add(zsp_state_showdialog);
        strings.add(zsetgoal_tip_sport);
        strings.add(zsetgoal_tip_sleep);
        strings.add(zregister_goalsetting_tip);
        strings.add(zplease_messaget_setting);
        strings.add(zplease_messaget_setting_one);
        strings.add(zoad_tip_net);
        strings.add(zoad_down_progress);
        strings.add(znotify_zaltevia_record);
        strings.add(zhistory_sport_state);
        strings.add(zftg_state_showdialog);
        strings.add(zdpdetect_dialog_save_content);
        strings.add(zclear_data_content);
        strings.add(zbp_setting_warning_tip);
        strings.add(zbp_setting_content);

        // znotify_zaltevia_record is added a second time, so it appears twice in the log.
        strings.add(znotify_zaltevia_record);
        strings.add(zupdate);

        for (String str : strings) {
            // String.format ignores extra arguments but throws if a string needs more than one.
            // Such a resource would stop initData here, before the weather section and before
            // anything is shown.
            Logger.t("ShowSPUActivity").i("alabostr: " + "str=" + str + ",&&" + "fotmat=" + String.format(str, "test"));
        }

        Logger.t("ShowSPUActivity").i("alabostr: " + "str=" + ysport_model_yearamonth + ",fotmat=" + String.format(ysport_model_yearamonth, "param1", "param2"));

        info.append("天气信息\n");
        info.append("-------------------------\n");
        // The key is "weather_json" plus the last connected address, so saved weather is per
        // device. After connecting a different device, the lookup finds no entry and falls back to
        // the empty default.
        String weatherJson = SpUtil.getString(activity, "weather_json"+ZalteViaApplication.getLastConnectAddress(), "");
        int weatherType = SpUtil.getInt(activity, "int_weather_type", 0);//天气的协议类型
        int weather_type = SpUtil.getInt(activity, "weather_type", 0);//天气单位的类型
        int weather_crc = SpUtil.getInt(activity, "weather_crc", 0);//天气crc
        boolean is_open_weather = SpUtil.getBoolean(activity, "is_open_weather", false);//天气是否打开

        info.append("\n天气协议类型：" + weatherType + "\n");
        // The label spells out the unit encoding the stored value is read against: 0 for Celsius,
        // 1 for Fahrenheit.
        info.append("\n天气单位类型：" + weather_type + "(0)C,(1)F\n");
        info.append("\n天气是否打开：" + is_open_weather + "\n");
        info.append("\n天气Crc：" + weather_crc + "\n");
        Gson gson = new Gson();
        // Parsing runs before the emptiness check. toString is only reached when the stored JSON
        // is non-empty.
        WeatherBeanKt weatherBean = gson.fromJson(weatherJson, WeatherBeanKt.class);
        if (weatherJson != null && !TextUtils.isEmpty(weatherJson)) {
            info.append("\n天气信息：" + weatherBean.toString() + "\n");
        }

        info.append("-------------------------\n");
        info.append("google fit信息\n");
        info.append("-------------------------\n");
        // The sync time is printed as the raw stored string, so an unset key leaves the label
        // empty.
        String foo = SpUtil.getString(activity, "update_google_fit_time", "");
            info.append("\n"+"googleFit同步时间："+foo + "\n");
        info.append("-------------------------\n");

        // The only write to the view. Every section above must be appended before this call,
        // because nothing else is added afterwards.
        userinfo.setText(info.toString());


    }


}
