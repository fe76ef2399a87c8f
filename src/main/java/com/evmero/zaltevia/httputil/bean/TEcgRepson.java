package com.evmero.zaltevia.httputil.bean;

/**
 * Reply of ecg/addecgdata: the server time of the upload, kept as the next download start.
 */
public class TEcgRepson {
    private String time;
    private String type;

    public String getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "TEcgRepson{time='" + time + "', type='" + type + "'}";
    }
}
