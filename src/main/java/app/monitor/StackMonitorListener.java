/*
 * A single callback, onAfterStack, that is handed a MonitorInfo.
 */
package app.monitor;

import com.tencent.rmonitor.looper.MonitorInfo;

public interface StackMonitorListener {

    void onAfterStack(MonitorInfo stack);

}
