// Stand-in for Tencent RMonitor's looper stack sample (the app only names the type).
package com.tencent.rmonitor.looper;

public class MonitorInfo {
}
