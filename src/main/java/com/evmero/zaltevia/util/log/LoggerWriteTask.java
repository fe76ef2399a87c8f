package com.evmero.zaltevia.util.log;

// One line waiting to be appended to a log file.
public class LoggerWriteTask {
    public final ZalteViaLogConfig config;
    public final String log;

    public LoggerWriteTask(ZalteViaLogConfig config, String log) {
        this.config = config;
        this.log = log;
    }
}
