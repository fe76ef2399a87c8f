/*
 * Holds shared string keys for broadcasts about BLE state, password checks, data transfers, dial
 * or UI updates, weather, calls and battery. Senders and receivers only match when both use the
 * same value, so a changed value silently breaks the pairing. Most values are lowercase snake
 * case, while some simply repeat the constant's own name. BLUETOOTH_OPEN_CLOSE holds the
 * platform's BluetoothAdapter state-changed action, so a receiver on that key gets system adapter
 * on/off events rather than app events.
 */
package com.evmero.zaltevia.ble;

/**
 * Constants in an interface are implicitly public static final, so any implementing class can use
 * these names without qualification.
 */
public interface BleBroadCast {
    //battery
    String BATTERY_SERVER="bbc_batter_server";
    //battery original
    String BATTERY_SERVER_ORIGINAL="bbc_battery_server_original";
    //bp main
    String BP_SERVER="bp_server";
    //bp adc
    String BP_ADC="bp_adc";

    /**
     * This key and the next four take their own constant names as values, so each value is unique
     * only as long as the names stay unique.
     */
    String AI_PREVIEW_DATA_TRANSFER="AI_PREVIEW_DATA_TRANSFER";
    String CUSTOM_WATCH_DIAL_TRANSFER="CUSTOM_WATCH_DIAL_TRANSFER";
    String AGPS_DATA_TRANSFER_CONTENT="AGPS_DATA_TRANSFER_CONTENT";
    /**
     * The suffix is used exactly as written; the value repeats the name, so it stays distinct from
     * AGPS_DATA_TRANSFER_CONTENT.
     */
    String AGPS_DATA_TRANSFER_XXX="AGPS_DATA_TRANSFER_XXX";
    String CUSTOM_WATCH_UI_CONFIG="CUSTOM_WATCH_UI_CONFIG";

    //ecg
    String ECG_SERVER="ecg_server";
    //蓝牙开关状态监听
    String BLUETOOTH_OPEN_CLOSE="android.bluetooth.adapter.action.STATE_CHANGED";
    //正在扫描蓝牙设备
    String CONNECTING_DEVICE_AND_FINDER_SERVER="bbc_connecting_device";
    //欧加德正在扫描蓝牙设备
    String OAD_SCAN_AND_FINDER_SERVER="scan_and_finder_server_for_oad";
    //正在连接设备BR+servce,尚未读取服务完成 高维护设备
    String CONNECT_SUCCESS_HAVE_SERVICE_BUT_UNEXIT="connect_success_have_service_but_unexit";
    //断开连接 code257
    String DISCONNECTED_DEVICE_CODE_257="disconnected_device_code_257";
    //断开连接 code133
    String DISCONNECTED_DEVICE_CODE_133="disconnected_device_code_133";
    //连接成功
    String CONNECTED_DEVICE_SUCCESS="bbc_connecting_device_success";
    //连接失败
    String CONNECTED_DEVICE_FAIL="connected_device_fail";
    //连接上设备并读取主服务，尚未监听特征值，在此状态去设置空中升级
    String HAVE_CONNECT_WATCH="have_connect_watch";
    //连接上设备并读取主服务&&完全读取一次蓝牙数据-可以正常操作手表
    String READ_DEVICE_DATA_AFTER_BINDER="read_device_data_after_binder";
    //如果已经是A插件 点oad 切换为B插件 开始监听 完成监听
    String AUTO_CONNECT_DEVICE_BY_SCAN_AFTER_OAD_SUCCESS="auto_connect_device_by_scan_after_oad_success";
    //正在连接设备
    String AUTO_CONNECT_ING="auto_connect_ing";

    //断开连接
    String DISCONNECTED_DEVICE_SUCCESS="bbc_disconnected_device_success";
    //扫描不到设备
    String SCAN_DEVICE_NULL="scan_device_null";
    //连接超时
    String SCAN_DEVICE_OVET_TIME="scan_device_ovet_time";
    //密码核对成功
    String PASSWORD_CHECK_SUCCESS="bbc_check_pasword_success";
    //密码核对失败
    String PASSWORD_CHECK_FAIL="bbc_check_pasword_fail";
    //服务器问题
    String SERVER_PROBLEM="bbc_server_problem";
    //密码修改成功
    String PASSWORD_MODIFY_SUCCESS="bbc_password_modify_success";
    //密码修改失败
    String PASSWORD_MODIFY_FAIL="bbc_password_modify_fail";
    //蓝牙主动请求连接某个设备
    String WANT_CONNECT_DEVICE="bbc_want_connect_device";
    //蓝牙主动请求断开某个设备
    String WANT_DISCONNECTING_DEVICE="bbc_want_disconnecting_device";
    //蓝牙主动请求核对密码
    String WANT_PASSWORD_CHECK="bbc_want_password_check";

    //电池电量回调
    String BATTERY_UPDATE_LEVEL="battery_update_level";

    //监测口
    //接听电话
    String PREMISS_ANSWER_PHONE_CALLS="premiss_answer_phone_calls";
    //监测电话
    String PREMISS_CALL_PHONE="premiss_call_phone";
    //监听idle状态
    String PHONE_OFF="phone_off";

    //查询CallBack01
    String UPDATE_UI_CALLBACK_01="UPDATE_UI_CALLBACK_01";
    //查询CallBack02
    String UPDATE_UI_CALLBACK_02="update_ui_callback_02";
    //查询CallBack03
    String UPDATE_UI_CALLBACK_03="UPDATE_UI_CALLBACK_03";

    //查询CallBack05
    String UPDATE_UI_CALLBACK_05 = "update_ui_callback_05";
    //远程拍照广播信息
    String MUSIC_CHANGE = "music_change";
    //远程拍照广播信息
    String MUSIC_CHANGE_STOP_9991_9992 = "MUSIC_CHANGE_STOP_9991_9992";
    //天气更新完成信息
    String WEATHER_UPDATE_COMPLETE = "WEATHER_UPDATE_COMPLETE";
    //不必要更新天气
    String UNNECESSARY_2_UPDATE_WEATHER = "UNNECESSARY_2_UPDATE_WEATHER";
    //天气定位失败
    String WEATHER_LOCATION_FAILED = "WEATHER_LOCATION_FAILED";
    //ui表盘更新data数据发送完成
    String UPDATE_UI_DATA_SEND_FINISH = "update_ui_data_send_finish";
    //ui表盘 发送64包
    String UPDATE_UI_SEND_BLOCK = "update_ui_send_block";
    //mtu请求返回通知
    String REQUEST_MTU = "_REQUEST_MTU";

    //发送短信
    String SMS_REGISTER = "sms_register";
    //推送内容
    String ORIGINAL_MANUAL_MEASUREMENT = "original_manual_measurement";
    //协议5.5版本--心率体温监测结束通知
    String HEART_VALUE_E_55 = "heart_value_e_55";
    //推送内容
    String ORIGINAL_ECG_AUTO = "original_ecg_auto";
    //推送内容
    String ORIGINAL_BODY_COMPONENT = "original_body_component";
    //推送内容
    String ORIGINAL_DATE_UPDATE = "original_date_update";
    //测试句柄广播
    String TEST_NOTIFY = "test_notify";
    //通知进行日志更新
    String UPDATE_LOG_WRITE="update_log_write";
    //是否有ai功能
    String HAVE_AI_FUNCTION = "HAVE_AI_FUNCTION";
    //切换为应用独立的fragment布局
    String CHANGE_FRAGMENT_LAYOUT="CHANGE_FRAGMENT_LAYOUT";
    //ptt模块的状态
    String PTT_MODEL_STATE="ptt_model_state";
    //切换协议量，必须检测更新
    String MUST_UPDATE_OAD="must_update_oad";

    //读取蓝牙数据-开始
    String READ_DEVICE_DATA_START="read_device_data_start";
    //读取蓝牙数据-结束
    String READ_DEVICE_DATA_FINISH="read_device_data_finish";

    /**
     * GET_RSSI_VALUE and READ_RSSI_VALUE are two separate keys with different values, so a
     * listener for one never receives the other.
     */
    String GET_RSSI_VALUE="get_rssi_value";
    String READ_RSSI_VALUE = "read_rssi_value";

    //agps的有效时长
    String AGPS_VALID_MINUTE = "agps_valid_minute";

    //给93的agps数据发送完成
    String AGPS_DATA_SEND_FINISH = "agps_data_send_finish";

    //worm大数据传输进度
    String BIG_DATA_CONTENT_PROGRESS = "big_data_content_progress";

    /**
     * Receivers compare the whole string, so this key and HUITOP_UI_SERVER_START never match each
     * other.
     */
    String HUITOP_UI_SERVER= "huitop_ui_server";

    /**
     * This value is the previous key's value with "_start" added, which keeps the two keys
     * distinct.
     */
    String HUITOP_UI_SERVER_START="huitop_ui_server_start";
}
