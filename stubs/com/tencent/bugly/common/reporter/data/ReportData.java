// Stand-in for Tencent Bugly/RMonitor's report record; crash reporting is not available, nothing is sent.
package com.tencent.bugly.common.reporter.data;

import org.json.JSONObject;

public class ReportData {
    public final String uin;
    public final int reportType;
    public final String pluginName;
    public final JSONObject params;
    public int dbId;

    public ReportData(String uin, int reportType, String pluginName, JSONObject params) {
        this.uin = uin;
        this.reportType = reportType;
        this.pluginName = pluginName;
        this.params = params;
    }
}
