/*
 * Process-wide map of ReportData keyed by Long, with initial capacity 20.
 */
package app.report;

import com.tencent.bugly.common.reporter.data.ReportData;

import java.util.HashMap;

public final class ReportCache {
        public static final HashMap<Long, ReportData> reports = new HashMap<>(20);
}
