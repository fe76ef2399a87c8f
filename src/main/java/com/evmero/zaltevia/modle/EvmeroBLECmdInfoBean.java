/*
 * Both factory methods build the same object through the one private constructor, so an A7 entry
 * and a B8 entry differ only in their arguments. The byte becomes two-digit hex text at
 * construction, and the raw value is not kept.
 */
package com.evmero.zaltevia.modle;

import java.util.Locale;

// One decoded byte of the watch's A7 (function list) or B8 (state) reply, for the debug screens.
public class EvmeroBLECmdInfoBean {
    public String function;
    public int index;
    public String valueHex;
    public String describe;
    public int group;

    private EvmeroBLECmdInfoBean(String function, int index, byte value, String describe, int group) {
        this.function = function;
        this.index = index;
        // Masking with 0xFF stops sign extension, so byte -1 formats as FF, not FFFFFFFF.
        // Locale.US keeps the digits ASCII.
        this.valueHex = String.format(Locale.US, "%02X", value & 0xFF);
        this.describe = describe;
        this.group = group;
    }

    public static EvmeroBLECmdInfoBean createA7CmdInfoBean(String function, int index, byte value, String describe, int group) {
        return new EvmeroBLECmdInfoBean(function, index, value, describe, group);
    }

    public static EvmeroBLECmdInfoBean createB8StateInfoBean(String function, int index, byte value, String describe, int group) {
        return new EvmeroBLECmdInfoBean(function, index, value, describe, group);
    }

    public String getLogInfo() {
        // For function "A7", index 3, byte 10 and describe "on", this gives "A7[3] = 0A on".
        return function + "[" + index + "] = " + valueHex + " " + describe;
    }
}
