/*
 * Mutable record describing one process: its names, launch identifiers, host, foreground and
 * network state, traffic counters, app version, patch number and free-form JSON user data, with
 * toString joining them into one line.
 */
package app.process;

import org.json.JSONObject;

public final class ProcessInfo {
    /**
     * String fields start empty rather than null, so toString prints blank values until they are
     * set.
     */
    public String processName = "";
    public String launchID = "";
    public String type = "";
    public String processLaunchID = "";
    public String host = "";
    public String frontState = "";
    public String netState = "";
    /**
     * Starts at -1 until assigned, while rx and tx start at 0.
     */
    public int processId = -1;
    public int rx;
    public int tx;
    public String appVersion = "";
    public String hotPatchNum = "";
    public JSONObject userData = new JSONObject();

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("processName = ").append(processName)
                .append(", processLaunchID = ").append(processLaunchID)
                .append(", host = ").append(host)
                .append(", frontState = ").append(frontState)
                .append(", netState = ").append(netState)
                .append(", rx = ").append(rx)
                .append(", tx = ").append(tx)
                .append(", appVersion = ").append(appVersion)
                .append(", hotPatchNum = ").append(hotPatchNum)
                .append(", userData = ").append(userData)
                .append(", launchID = ").append(launchID)
                .append(", type = ").append(type);
        return sb.toString();
    }
}
