/*
 * Groups three enums whose constants each carry a readable Chinese label. ConnectType names what
 * started a BLE connection attempt, CloseType names why a GATT connection was closed, and
 * AutoConnectByScanType names why a scan-based auto-connect began.
 */
package com.evmero.zaltevia.ble;

public interface ConnectDetails {
  enum ConnectType {
    UNKNOWN("【未知连接类型】"),
    CONNECT_TYPE_AFTER_SCAN("【扫描到设备后连接】"),
    CONNECT_TYPE_AUTO_CONNECT_IN_BIND_LIST("【自动连接（有历史地址,在绑定列表）】"),
    CONNECT_TYPE_AUTO_CONNECT_WITH_ALARM_SERVICE("【定时闹钟自动连接（有历史地址）】"),
    CONNECT_TYPE_HANDLE_FROM_BROADCAST("【通过广播发过来的，我要连接】"),
    CONNECT_TYPE_AUTO_GATT_CALLBACK_CONNECT("【Gatt的自动回连(连接回调)】"),
    CONNECT_TYPE_AUTO_GATT_CALLBACK_DISCONNECT("【Gatt的自动回连(断开回调)】"),
    CONNECT_TYPE_AUTO_GATT_CALLBACK_WRITE_DES_FAIL("【Gatt的写入des失败】"),
    CONNECT_TYPE_AUTO_MAIN("【从MainActivity过来的蓝牙连接(自动回连)】"),
    CONNECT_TYPE_PWD_NOT_CALLBACK("【密码校验没有返回，再次连接】"),
    CONNECT_TYPE_PWD_WRITE_FAILED("【密码校验写失败，再次连接】"),
    CONNECT_TYPE_JL_OTA_RECONNECT("【杰理项目-OTA DFULang重连】"),

    /**
     * This is the only ConnectType without the CONNECT_TYPE_ prefix. It covers reconnecting after
     * three failed writes or three unanswered commands, the cases named by the two
     * WRITE_CMD_3TIMES close reasons.
     */
    WRITE_FAILED_3TIMES_ERROR("【写入数据或设备未回复三次失败的重连】"),
    ;

    private String des;

    ConnectType(String des) {
      this.des = des;
    }

    public String getDes() {
      return des;
    }

    /**
     * Enum constants are single shared instances, so setDes changes the label for every reader of
     * that constant for the rest of the process.
     */
    public void setDes(String des) {
      this.des = des;
    }

  }

  /**
   * Reasons a connection was closed. The label is held in a non-final field, so setMsg on one
   * constant is seen everywhere that constant is used.
   */
  enum CloseType {
    GATT_NO_HISTORY_ADDRESS("【无历史设备连接记录】"),
    CONNECT_SUCCESS_NOT_FIND_SERVICE("【蓝牙连接成功，但扫描服务失败】"),
    CONNECT_SUCCESS_HAVE_SERVICE_BUT_ABSENCE("【扫描服务成功，但没有发现VpProtocol服务】"),
    CONNECT_SUCCESS_DISCOVERY_SERVICE_GATT_FAILED("【蓝牙连接成功，但发现服务回调错误】"),
    CONNECT_SUCCESS_FAIL_TO_WRITE_DES("【蓝牙连接成功，但开启通知时，写描述（onDescriptorWrite）回调失败】"),
    CONNECT_SUCCESS_BUT_PWD_WRITE_FAIL("【蓝牙连接成功，但密码校验失败】"),
    CONNECT_SUCCESS_BUT_PWD_WRITE_NOT_CALLBACK("【蓝牙连接成功，但密码校验没有返回】"),
    CONNECT_FAIL_133("【蓝牙连失败，133错误】"),
    CONNECT_GATT_FAILURE("【蓝牙连失败，GATT_FAILURE错误】"),
    HANDLE_TO_DISCONNECT("【手动断开蓝牙】"),
    BLUE_CLOSE("【蓝牙开关关闭】"),
    BLUE_SERVER_DESTROY("【BluetoothService -onDestroy-】"),
    RECONNECT_BEFORE("【重连前-先Close】"),
    WRITE_CMD_3TIMES_WRITE_FAILED("写入指令三次错误"),
    WRITE_CMD_3TIMES_NO_RESPONSE("连续三次指令未回复"),
    ;

    private String msg;

    CloseType(String msg) {
      this.msg = msg;
    }

    public String getMsg() {
      return msg;
    }

    public void setMsg(String msg) {
      this.msg = msg;
    }
  }

  enum AutoConnectByScanType {
    AUTO_CONNECT_BY_SCAN_TYPE_START_BLUETOOTH("【initialize 通过重启蓝牙或第一次启动app后调用自动连接】"),
    AUTO_CONNECT_BY_SCAN_TYPE_AFTER_OAD("【固件升级成功后调用自动连接】"),
    ;
    private String des;

    AutoConnectByScanType(String des) {
      this.des = des;
    }

    public String getDes() {
      return des;
    }

    /**
     * As with the other enums, this replaces the label process-wide for that constant.
     */
    public void setDes(String des) {
      this.des = des;
    }
  }
}
