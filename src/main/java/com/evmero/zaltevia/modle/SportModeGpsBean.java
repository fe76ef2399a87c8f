/*
 * Stores one minute of a GPS sport session as an ActiveAndroid row, keyed by account, device,
 * binding, start time and minute. Latitude, longitude, signal and sport-state arrays are kept as
 * JSON text columns. The array fields are not columns and serve as lazily decoded caches for the
 * per-index getters, which return -1 outside the stored range. getThisWithDeviceGpsMinuteData
 * builds a bean from a DeviceGpsData record and one of its minute entries. Equality follows the
 * flag or the crc-minute pair, and sorting is by minute.
 */
package com.evmero.zaltevia.modle;

import android.text.TextUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.google.gson.Gson;
import com.evmero.zaltevia.httputil.bean.DeviceGpsData;
import com.evmero.zaltevia.httputil.bean.DeviceGpsMinuteData;
import com.evmero.zaltevia.util.AppSPUtil;

import app.logging.StringFormatter;

@Table(name = "SportModeGpsBean")
public class SportModeGpsBean extends Model implements Comparable<SportModeGpsBean> {
    /**
     * With REPLACE, saving a bean whose flag already exists overwrites the stored row for that
     * session minute.
     */
    @Column(name = "flags", unique = true, onUniqueConflict = Column.ConflictAction.REPLACE)
    String flag;

    @Column(name = "dates")
    String Date;

    @Column(name = "accounts")
    public String account;//帐户

    @Column(name = "macAddresses")
    String macAddress;//mac

    @Column(name = "isBinds")
    boolean isBind;//是否绑定

    @Column(name = "startTimes")
    private TimeBean startTime;


    @Column(name = "crcs")
    private int crc;
    @Column(name = "sportTypes")
    private int sportType;
    @Column(name = "minutes")
    private int minute;

    /**
     * These have no column annotation, so a reloaded bean has them null until getRssiByIndex
     * decodes them from the JSON text.
     */
    private int[] signalArray;
    private int[] sportStateArray;

    @Column(name = "latArrays")
    private String latArrayStr;
    @Column(name = "lngArrays")
    private String lngArrayStr;
    @Column(name = "signalArrays")
    private String signalArrayStr;
    @Column(name = "sportStateArrays")
    private String sportStateArrayStr;

    /**
     * getLatByIndex and getLngByIndex fill these caches on first use; the constructors store only
     * the JSON text, so they start null.
     */
    private double[] latArray;
    private double[] lngArray;

    public SportModeGpsBean() {
    }

    /**
     * Delegates the measurement fields to the eight-argument constructor, passing minute before
     * crc to match its parameter order, then adds the identity fields. The flag joins account,
     * mac, binding, start time to the second and minute, so minute 12 ends it in -12. Date keeps
     * only the day of beginTime.
     */
    public SportModeGpsBean(String account, String macAddress, boolean isBind, TimeBean beginTime, int sportType, int crc, int minute, int[] signalArray, int[] sportStateArray, double[] latArray, double[] lngArray) {
        this(beginTime, sportType, minute, crc, signalArray, sportStateArray, latArray, lngArray);

        this.flag = account + "-" + macAddress + "-" + isBind + "-" + beginTime.getDateAndClockAndSecondForDb() + "-" + minute;
        this.Date = beginTime.getDateForDb();
        this.account = account;
        this.macAddress = macAddress;
        this.isBind = isBind;

    }

    /**
     * The int arrays are kept both as fields and as JSON text; the double arrays are kept only as
     * JSON, which the latitude and longitude getters decode later.
     */
    public SportModeGpsBean(TimeBean startTime, int sportType, int minute, int crc, int[] signalArray, int[] sportStateArray, double[] latArray, double[] lngArray) {

        this.startTime = startTime;
        this.sportType = sportType;
        this.crc = crc;
        this.minute = minute;
        this.signalArray = signalArray;
        this.sportStateArray = sportStateArray;

        this.signalArrayStr = intArray2JsonString(signalArray);
        this.sportStateArrayStr = intArray2JsonString(sportStateArray);

        this.latArrayStr = doubleArray2JsonString(latArray);
        this.lngArrayStr = doubleArray2JsonString(lngArray);
    }


    /**
     * Takes the account from AppSPUtil and marks the bean bound. The minute string offsets the
     * session start: minute 3 adds 180 seconds, so the stored start time is that minute's own
     * start. Integer.parseInt throws NumberFormatException if minute, sportType or crc is not a
     * number.
     */
    public static SportModeGpsBean getThisWithDeviceGpsMinuteData(DeviceGpsData deviceGpsData, DeviceGpsMinuteData minuteData) {
        String account = AppSPUtil.getAccount();
        String macAddress = deviceGpsData.mac;
        TimeBean startTime = TimeBean.getTimeBeanByFormat(deviceGpsData.beginTime);
        int minutes = Integer.parseInt(minuteData.minute);
        TimeBean beginTime = TimeBean.addSecond(startTime, minutes * 60);
        int sportType = Integer.parseInt(deviceGpsData.sportType);
        int crc = Integer.parseInt(deviceGpsData.crc);

        // Called before minuteData's arrays are read and passed to the constructor below.
        minuteData.intGpsPointArray();
        return new SportModeGpsBean(account, macAddress, true, beginTime, sportType, crc, minutes, minuteData.signalArray, minuteData.stateArray, minuteData.latitudeArray, minuteData.longitudeArray);
    }

    /**
     * Gson writes a null array as the text null, not an empty string.
     */
    public static String doubleArray2JsonString(double[] array) {
        return new Gson().toJson(array);
    }

    public static String intArray2JsonString(int[] array) {
        return new Gson().toJson(array);
    }

    /**
     * Both parts must lie in their inclusive ranges; 0 passes here, and isValid rejects it
     * separately.
     */
    public static boolean isValidCoordinate(double latitude, double longitude) {

        return isValidLatitude(latitude) && isValidLongitude(longitude);
    }

    /**
     * The bounds are inclusive, so -90 and 90 pass; NaN fails both comparisons and is rejected,
     * and the same holds for longitude.
     */
    public static boolean isValidLatitude(double latitude) {
        return latitude >= -90.0 && latitude <= 90.0;
    }

    public static boolean isValidLongitude(double longitude) {
        return longitude >= -180.0 && longitude <= 180.0;
    }

    @Override
    public boolean equals(Object that) {
        if (!(that instanceof SportModeGpsBean)) {
            return false;
        }
        SportModeGpsBean thatt = (SportModeGpsBean) that;


        // Beans are equal when their non-null flags match or, failing that, when both crc and
        // minute match, so beans with different accounts can still be equal.
        return (flag != null && flag.equals(thatt.flag)) || getCrcMinute().equals(thatt.getCrcMinute());
    }

    /**
     * Both the flag and the crc-minute pair end in the minute, so equal beans share it.
     */
    @Override
    public int hashCode() {
        return minute;
    }

    public String getCrcMinute() {
        return crc + "-" + minute;
    }

    public double[] getLatArray() {
        // A null or empty column yields an empty array without calling the parser; every call
        // decodes the text again.
        if (TextUtils.isEmpty(latArrayStr)) {
            return new double[0];
        }
        return str2DoubleArray(latArrayStr);
    }

    /**
     * Decodes latArrayStr into the cache once, then returns the value at the index. It returns -1
     * when the array is empty or the index is negative or past the end.
     */
    public double getLatByIndex(int latSize) {
        if (latArray == null) {
            latArray = getLatArray();
        }

        double latitude = -1;

        if (latArray.length == 0 || latSize < 0 || latSize >= latArray.length) {
            return latitude;
        }
        latitude = latArray[latSize];
        return latitude;
    }

    public double[] getLngArray() {
        if (TextUtils.isEmpty(lngArrayStr)) {
            return new double[0];

        }
        return str2DoubleArray(lngArrayStr);
    }

    /**
     * Same cache-and-bounds pattern as getLatByIndex, with -1 for an empty array or an index out
     * of range.
     */
    public double getLngByIndex(int lngSize) {
        if (lngArray == null) {
            lngArray = getLngArray();
        }
        double longitude = -1;
        if (lngArray.length == 0 || lngSize < 0 || lngSize >= lngArray.length) {
            return longitude;
        }

        longitude = lngArray[lngSize];

        return longitude;
    }

    /**
     * Points lie 5 seconds apart from startTime, so index 12 gives startTime plus 60 seconds.
     */
    public String getPointTimeAT(int i) {
        TimeBean timeBean = TimeBean.addSecond(startTime, i * 5);

        return timeBean.getDateAndClockForSleepSecond();
    }


    /**
     * Fills both int caches on first use and returns -1 if either array is empty or the index
     * falls outside sportStateArray. Otherwise getRssi packs the signal and state found at that
     * index.
     */
    public int getRssiByIndex(int dataSize) {
        if (signalArray == null) {
            signalArray = getSignalArray();
        }
        if (sportStateArray == null) {
            sportStateArray = getSportStateArray();
        }

        int rssi = -1;
        if (signalArray.length == 0 || sportStateArray.length == 0 || dataSize < 0 || dataSize >= sportStateArray.length) {
            return rssi;
        }
        int signal = signalArray[dataSize];
        int sportState = sportStateArray[dataSize];

        rssi = getRssi(signal, sportState);
        return rssi;
    }

    /**
     * Returns an empty array for a null or empty column; the result is not cached here.
     */
    public int[] getSignalArray() {
        if (TextUtils.isEmpty(signalArrayStr)) {
            return new int[]{};
        }
        return str2IntArray(signalArrayStr);
    }

    public int[] getSportStateArray() {
        if (TextUtils.isEmpty(sportStateArrayStr)) {
            return new int[]{};
        }
        return str2IntArray(sportStateArrayStr);
    }

    /**
     * Decodes both arrays fresh and returns true at the first point that lies in range with
     * neither coordinate exactly 0. The point (0, 121.5) is skipped, while (31.2, 121.5) makes the
     * bean valid. The loop runs over the longitude count and reads the latitude at the same index.
     */
    public boolean isValid() {

        double[] latArray = getLatArray();
        double[] lngArray = getLngArray();

        int length = lngArray.length;
        boolean valid = false;
        for (int i = 0; i < length; i++) {
            double latitude = latArray[i];
            double longitude = lngArray[i];
            boolean validCoordinate = isValidCoordinate(latitude, longitude);
            if (validCoordinate && latitude != 0 && longitude != 0) {
                valid = true;
                break;
            }
        }
        return valid;
    }


    /**
     * Parses through StringFormatter.fromJson into a double array; used for both the latitude and
     * longitude text.
     */
    public double[] str2DoubleArray(String latLngStr) {

        double[] latLngArray = StringFormatter.fromJson(latLngStr, double[].class);
        return latLngArray;

    }

    public int[] str2IntArray(String latLngStr) {
        int[] latLngArray = StringFormatter.fromJson(latLngStr, int[].class);
        return latLngArray;
    }


    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("SportModeGpsBean{");
        sb.append("flag='").append(flag).append('\'');
        sb.append(", Date='").append(Date).append('\'');
        sb.append(", account='").append(account).append('\'');
        sb.append(", macAddress='").append(macAddress).append('\'');
        sb.append(", isBind=").append(isBind);
        sb.append(", startTime=").append(startTime);
        sb.append(", crc=").append(crc);
        sb.append(", sportType=").append(sportType);
        sb.append(", minute=").append(minute);
        sb.append(", signalArrayStr='").append(signalArrayStr).append('\'');
        sb.append(", sportStateArrayStr='").append(sportStateArrayStr).append('\'');
        sb.append(", lngArrayStr='").append(lngArrayStr).append('\'');
        sb.append(", latArrayStr='").append(latArrayStr).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Orders beans by minute ascending, so minute 2 comes before minute 10; crc and flag play no
     * part.
     */
    @Override
    public int compareTo(SportModeGpsBean another) {
        return Integer.compare(this.minute, another.minute);
    }


    /**
     * Shifts sportState two bits left and ORs in signal, so state 1 with signal 3 gives 4 | 3 = 7.
     * Only signals 0 to 3 stay apart from the state bits.
     */
    public int getRssi(int signal, int sportState) {
        return (sportState << 2) | signal;
    }


    public String getAccount() {
        return account;
    }

    public int getCrc() {
        return crc;
    }

    public String getDate() {
        return Date;
    }

    public String getFlag() {
        return flag;
    }

    public String getLatArrayStr() {
        return latArrayStr;
    }

    public String getLngArrayStr() {
        return lngArrayStr;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public int getMinute() {
        return minute;
    }

    public String getSignalArrayStr() {
        return signalArrayStr;
    }

    public String getSportStateArrayStr() {
        return sportStateArrayStr;
    }

    public int getSportType() {
        return sportType;
    }

    public TimeBean getStartTime() {
        return startTime;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public void setCrc(int crc) {
        this.crc = crc;
    }

    public void setDate(String date) {
        Date = date;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    /**
     * Replaces only the stored text; a cache that getLatByIndex has already filled keeps its old
     * values.
     */
    public void setLatArrayStr(String latArrayStr) {
        this.latArrayStr = latArrayStr;
    }

    public void setLngArrayStr(String lngArrayStr) {
        this.lngArrayStr = lngArrayStr;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSignalArrayStr(String signalArrayStr) {
        this.signalArrayStr = signalArrayStr;
    }

    public void setSportStateArrayStr(String sportStateArrayStr) {
        this.sportStateArrayStr = sportStateArrayStr;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public void setStartTime(TimeBean startTime) {
        this.startTime = startTime;
    }
}
