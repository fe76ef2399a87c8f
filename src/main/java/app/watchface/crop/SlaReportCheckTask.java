/*
 * Logs the helper's slaReported state, calls reportSla and then onSlaDone only while that flag is
 * false, and logs the state again afterwards.
 */
package app.watchface.crop;

import log.AppLog;

public final class SlaReportCheckTask implements Runnable {
    public final MetricHelper helper;

    public SlaReportCheckTask(MetricHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        AppLog s = AppLog.INSTANCE;
        s.info(new String[]{"RMonitor_metric_sla_Helper", "checkSLAReportInner, begin, isSLAReported: " + helper.slaReported});
        if (!helper.slaReported) {
            helper.reportSla();
            helper.onSlaDone();
        }
        s.info("RMonitor_metric_sla_Helper", "checkSLAReportInner, end, isSLAReported: " + helper.slaReported);
    }
}
