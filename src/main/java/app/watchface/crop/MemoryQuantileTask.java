/*
 * Starts the metric plugins once per helper flag: it builds a two-name list, "looper_metric" plus
 * a memory plugin chosen by process, and passes it to pe.a.
 */
package app.watchface.crop;

import com.tencent.bugly.common.utils.ProcessUtil;
import com.tencent.bugly.proguard.pe;

import app.process.AppGlobals;

import java.util.ArrayList;

public final class MemoryQuantileTask implements Runnable {
    public final MetricHelper helper;

    public MemoryQuantileTask(MetricHelper helper) {
        this.helper = helper;
    }

    @Override
    public void run() {
        MetricHelper helper = this.helper;
        if (!helper.memoryStarted) {
            // The flag is set before the list is built, so a later run on the same helper skips
            // this block while the flag stays true.
            helper.memoryStarted = true;
            ArrayList<String> plugins = new ArrayList<>(2);
            plugins.add("looper_metric");
            if (ProcessUtil.isMainProcess(AppGlobals.CONTEXT)) {
                plugins.add("memory_quantile");
            } else {
                plugins.add("sub_memory_quantile");
            }
            pe.a(plugins);
        }
    }
}
