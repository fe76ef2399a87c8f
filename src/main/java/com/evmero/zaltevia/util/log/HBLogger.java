/*
 * Routes log text for fixed channels to a background writer thread, and packs log files for
 * sharing from an Activity. Each static channel method hands its text to the singleton's writeLog,
 * which passes it and the channel's ZalteViaLogConfig to the LoggerWriteThread. init builds that
 * thread and start runs it. Clear methods empty a channel's file in place. Share methods turn one
 * file, or a zip of several, into a URI sent through the system chooser. init must run before the
 * share-all and JL share paths, since those build File objects from the directory paths it sets.
 */
package com.evmero.zaltevia.util.log;

import com.evmero.zaltevia.util.ConvertHelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.AppSPUtil;
import com.evmero.zaltevia.util.DateUtil;
import com.evmero.zaltevia.util.ToastUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Static-only facade over the per-channel log files in ZalteViaLogConfig, plus a singleton that owns
 * the writer thread and the share and zip actions.
 */
public class HBLogger {
    /**
     * Tag passed to Logger.t for this class's own console messages, separate from the channel
     * files.
     */
    public static final String TAG = HBLogger.class.getSimpleName();

    private LoggerWriteThread loggerWriteThread;
    public static final String ACTION_WRITE_LOG = "_ACTION_WRITE_LOG";

    public static final String KEY_LEVEL = "_KEY_LEVEL";

    public static final String KEY_LOG = "_KEY_LOG";

    public static final String CONNECT_TAG = "~~~[连接蓝牙3.0]~~~";
    public static final String CMD_TAG = "~~~[BT指令]~~~";
    public static final String LOGIC_TAG = "~~~[指令逻辑解析]~~~";


    /**
     * Every static channel method reaches writeLog through this one shared instance.
     */
    public static HBLogger getInstance() {
        return HBLoggerHolder.getInstance();
    }

    /**
     * Null until init runs, and checkInit tests exactly that. shareLogFile passes it to new File,
     * which throws NullPointerException on a null path.
     */
    private String logDirPath = null;
    /**
     * Ends with a separator, like the OTA path, because the JL share method appends the zip name
     * straight onto it.
     */
    private String jlWatchLogFilePath;
    private String jlOTALogFilePath;

    /**
     * Holder idiom: INSTANCE is built when this nested class first loads, on the first getInstance
     * call. Class initialisation runs once, so all callers share one object.
     */
    public static class HBLoggerHolder {
        private static final HBLogger INSTANCE = new HBLogger();

        private HBLoggerHolder() {
        }

        public static HBLogger getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Must run before shareLogFile and the JL share methods, which build File objects from these
     * paths. logDirPath equals ZalteViaLogConfig's dirPath, so zips made here sit beside the log
     * files.
     */
    public void init(Context context) {
        /**
         * HBand的日志路径
         */
        logDirPath = context.getExternalFilesDir(null) + File.separator + "ZalteVia";
        jlWatchLogFilePath = context.getExternalFilesDir(null) + File.separator + "logcat" + File.separator;
        jlOTALogFilePath = context.getExternalFilesDir(null) + File.separator + "com.evmero.zaltevia" + File.separator + "logcat" + File.separator;
        // The thread is only created here, not started; writeLog can already reach it, but it runs
        // only after start.
        loggerWriteThread = new LoggerWriteThread();

        Logger.t(TAG).i("ZalteVia 日志路径：" + logDirPath);
        Logger.t(TAG).i("杰理表盘 日志路径：" + jlWatchLogFilePath);
        Logger.t(TAG).i("杰理ota 日志路径：" + jlOTALogFilePath);
    }

    private boolean checkInit() {
        return logDirPath != null;
    }

    /**
     * Creates the writer thread if init never ran or the previous one has ended. A thread that is
     * already alive is left alone, so repeated calls do not start a second one.
     */
    public void start() {
        // A thread made by init is in state NEW, so it is kept and started below. A Java thread
        // cannot be restarted once TERMINATED, hence the fresh instance.
        if (null == loggerWriteThread || loggerWriteThread.getState() == Thread.State.TERMINATED) {
            loggerWriteThread = new LoggerWriteThread();
        }
        if (!loggerWriteThread.isAlive()) {
            loggerWriteThread.setName("ZalteVia-Logger");
            Logger.t(TAG).d("开始日志写入线程.....");
            loggerWriteThread.start();
        }
    }

    /**
     * Only sends an interrupt and does not wait. A later start builds a new thread once this one
     * is TERMINATED, but leaves it alone while it is still alive.
     */
    public void stop() {
        if (null != loggerWriteThread && loggerWriteThread.isAlive()) {
            loggerWriteThread.interrupt();
        }
    }


    /**
     * The AppSPUtil keep-logs setting wins over the argument, and then nothing is cleared.
     * BLE_CONNECT is cleared only when the flag is true. PTT_DATA and DIAL_ACTION_TRANSFER are not
     * cleared by this method at all.
     */
    public static void clearHBLogger(boolean clearBleConnectLog) {
        if (AppSPUtil.isNotDeleteLog()) {
            Logger.t(TAG).d("已设置不删除日志");
            return;
        }
        clearBLEChangeLog();
        clearBLEWriteLog();
        clearBLEConnectTestLog();
        clearWeatherLocationLog();
        clearBTConnectLog();
        clearDailTransferLog();
        clearPTTTestRecordLog();
        clearHttpRecorderLog();
        clearDataUploadLog();
        clearSportRecordLog();
        clearStravaLog();
        clearWatchDowLog();
        if (clearBleConnectLog) {
            clearBLEConnectLog();
        }
    }


    public static void clearBLEChangeLog() {
        clearLog(ZalteViaLogConfig.BLE_CHANGE);
    }

    public static void clearBLEConnectLog() {
        clearLog(ZalteViaLogConfig.BLE_CONNECT);
    }

    public static void clearBLEWriteLog() {
        clearLog(ZalteViaLogConfig.BLE_WRITE);
    }

    public static void clearBLEConnectTestLog() {
        clearLog(ZalteViaLogConfig.BLE_CONNECT_TEST);
    }

    public static void clearWeatherLocationLog() {
        clearLog(ZalteViaLogConfig.WEATHER_LOCATION);
    }

    public static void clearDailTransferLog() {
        clearLog(ZalteViaLogConfig.DIAL_TRANSFER);
    }

    public static void clearPTTDataLog() {
        clearLog(ZalteViaLogConfig.PTT_DATA);
    }
    public static void clearPTTTestRecordLog() {
        clearLog(ZalteViaLogConfig.PTT_TEST_RECORD);
    }

    public static void clearBTConnectLog() {
        clearLog(ZalteViaLogConfig.BT_CONNECT);
    }

    public static void clearHttpRecorderLog() {
        clearLog(ZalteViaLogConfig.HTTP_RECORDER);
    }

    public static void clearSportRecordLog() {
        clearLog(ZalteViaLogConfig.SPORT_RECORD);
    }

    public static void clearDataUploadLog() {
        clearLog(ZalteViaLogConfig.DATA_UPLOAD);
    }

    public static void clearStravaLog() {
        clearLog(ZalteViaLogConfig.STRAVA);
    }

    public static void clearWatchDowLog() {
        clearLog(ZalteViaLogConfig.WATCH_DOG);
    }

    /**
     * Empties rather than deletes: FileWriter with append false truncates, then println leaves one
     * line separator, so the path still exists for sharing. A missing file stays missing and is
     * not created. An IOException is printed and not rethrown, so callers cannot see the failure.
     */
    private static void clearLog(ZalteViaLogConfig logConfig) {
        File f = new File(logConfig.getFilePath());
        if (!f.exists()) {
            return;
        }
        try {
            PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(f, false)));
            pw.println("");
            pw.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    public static void bleConnectLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.BLE_CONNECT, des);
    }

    public static void bleChangeLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.BLE_CHANGE, des);
    }

    public static void bleWriteLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.BLE_WRITE, des);
    }

    public static void bleConnectTestLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.BLE_CONNECT_TEST, des);
    }

    public static void weatherLocationLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.WEATHER_LOCATION, des);
    }

    /**
     * Written only while ZalteViaApplication.isRecodeDialTransfer is set. pttDataLog and
     * dataUploadLog are gated the same way by their own flags; pttTestRecord is not gated.
     */
    public static void dailTransferLog(String des) {
        if (ZalteViaApplication.isRecodeDialTransfer) {
            HBLogger.getInstance().writeLog(ZalteViaLogConfig.DIAL_TRANSFER, des);
        }
    }


    public static void pttDataLog(String des) {
        if (ZalteViaApplication.isRecodePTTData) {
            HBLogger.getInstance().writeLog(ZalteViaLogConfig.PTT_DATA, des);
        }
    }
    public static void pttTestRecord(String des) {
            HBLogger.getInstance().writeLog(ZalteViaLogConfig.PTT_TEST_RECORD, des);
    }

    /**
     * Same result as btConnectLog with a null type: the text goes to BT_CONNECT with no tag
     * prefix.
     */
    private static void btConnectLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.BT_CONNECT, des);
    }

    //BT连接日志封装
    public enum BTLogType {
        /**
         * Each constant carries one of the tag strings above. tag is public and not final, so
         * assigning it changes the prefix of every later line of that type.
         */
        CONNECT(HBLogger.CONNECT_TAG), CMD(HBLogger.CMD_TAG), LOGIC(HBLogger.LOGIC_TAG);
        public String tag = "";

        BTLogType(String tag) {
            this.tag = tag;
        }
    }

    /**
     * The tag is prepended with no separator. For example, CMD with "01 02" writes "~~~[BT指令]~~~01
     * 02". A null type writes the text unchanged.
     */
    public static void btConnectLog(BTLogType type, String des) {
        if (type != null) {
            des = type.tag + des;
        }

        HBLogger.getInstance().writeLog(ZalteViaLogConfig.BT_CONNECT, des);
    }


    public static void httpRecorderLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.HTTP_RECORDER, des);
    }

    public static void sportRecord(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.SPORT_RECORD, des);
    }

    public static void dataUploadLog(String des) {
        if (ZalteViaApplication.isEnableDataUploadLog) {
            HBLogger.getInstance().writeLog(ZalteViaLogConfig.DATA_UPLOAD, des);
        }
    }

    public static void stravaLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.STRAVA, des);
    }

    public static void watchDowLog(String des) {
        HBLogger.getInstance().writeLog(ZalteViaLogConfig.WATCH_DOG, des);
    }



    /** The bytes as spaced hex, for log lines. */
    public static String ByteToString(byte[] data) {
        return ConvertHelper.byte2HexForShow(data);
    }

    public static String getBleConnectFilePath() {
        return ZalteViaLogConfig.BLE_CONNECT.getFilePath();
    }

    public static String getBleChangeFilePath() {
        return ZalteViaLogConfig.BLE_CHANGE.getFilePath();

    }

    public static String getBleWriteFilePath() {
        return ZalteViaLogConfig.BLE_WRITE.getFilePath();
    }
    public static String getPTTTestRecordFilePath() {
            return ZalteViaLogConfig.PTT_TEST_RECORD.getFilePath();
    }


    public static String getBleConnectTestFilePath() {
        return ZalteViaLogConfig.BLE_CONNECT_TEST.getFilePath();
    }

    public static String getWeatherLocationFilePath() {
        return ZalteViaLogConfig.WEATHER_LOCATION.getFilePath();
    }

    public static String getDialTransferFilePath() {
        return ZalteViaLogConfig.DIAL_TRANSFER.getFilePath();
    }

    public static String getBTConnectFilePath() {
        return ZalteViaLogConfig.BT_CONNECT.getFilePath();
    }

    public static String getHttpRecorderFilePath() {
        return ZalteViaLogConfig.HTTP_RECORDER.getFilePath();
    }

    /**
     * Null before init. It matches the directory ZalteViaLogConfig builds for each channel.
     */
    public String getLogDirPath() {
        return logDirPath;
    }


    public static String getSportRecordFilePath() {
        return ZalteViaLogConfig.SPORT_RECORD.getFilePath();
    }

    public static String getDataUploadFilePath() {
        return ZalteViaLogConfig.DATA_UPLOAD.getFilePath();
    }

    public static String getStravaFilePath() {
        return ZalteViaLogConfig.STRAVA.getFilePath();
    }
    public static String getWatchDowFilePath() {
        return ZalteViaLogConfig.WATCH_DOG.getFilePath();
    }

    /**
     * Drops the message when no writer thread exists yet, that is, before both init and start.
     * Otherwise channel and text go to addWriteLogTask, so callers never touch the file
     * themselves.
     */
    private void writeLog(ZalteViaLogConfig workInfo, String strLog) {
        if (null != loggerWriteThread) {
            loggerWriteThread.addWriteLogTask(workInfo, strLog);
        }
    }

    private Uri getUri(Context context, String filePath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, ZalteViaApplication.appProvider, new File(filePath));
        } else {
            uri = Uri.fromFile(new File(filePath));
        }
        return uri;
    }

    /**
     * Sends the single dial transfer file as a stream without checking that it exists. The other
     * single-file share methods follow this same pattern with their own channel and chooser title.
     */
    public void shareDailLog(Activity activity) {
        Uri uri = getUri(activity, ZalteViaLogConfig.DIAL_TRANSFER.getFilePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/txt");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "分析表盘日志"));

    }

    public void shareWeatherLog(Activity activity) {
        Uri uri = getUri(activity, ZalteViaLogConfig.WEATHER_LOCATION.getFilePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/txt");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "分析天气日志"));
    }

    public void shareConnectTestReport(Activity activity) {
        Logger.t(TAG).i("连接测试日志：" + ZalteViaLogConfig.BLE_CONNECT_TEST.getFilePath());
        Uri uri = getUri(activity, ZalteViaLogConfig.BLE_CONNECT_TEST.getFilePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/txt");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "分析连接测试报告"));
    }


    /**
     * Old zips in the log directory go first, so repeated shares do not pile up archives. Channel
     * files are gathered in enum declaration order, skipping those that do not exist. With none,
     * it returns without any feedback.
     */
    public void shareLogFile(Activity activity) {

        // 先删除以前zip文件
        File file = new File(logDirPath);
        if (file.exists()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File f : files) {
                    // Matches any name containing ".zip", not only names ending in it.
                    if (f.getName().contains(".zip")) {
                        f.delete();
                    }
                }
            }
        }
        // 收集已存在的日志文件路径
        ArrayList<String> zipLogFilePaths = new ArrayList<>();

        for (ZalteViaLogConfig logConfig : ZalteViaLogConfig.values()) {
            File f = new File(logConfig.getFilePath());
            if (f.exists()) {
                zipLogFilePaths.add(logConfig.getFilePath());
            }
        }
        if (zipLogFilePaths.isEmpty()) {
            return;
        }
        String[] finalPaathes = new String[zipLogFilePaths.size()];
        for (int j = 0; j < zipLogFilePaths.size(); j++) {
            finalPaathes[j] = zipLogFilePaths.get(j);
        }

        // Example: with logDirPath ".../ZalteVia" the archive is ".../ZalteVia/log_<time>.zip",
        // where the time text comes from DateUtil. It lands beside the channel files it packs.
        String zipFileName = logDirPath + File.separator + "log_" + DateUtil.getSystemTimeSimple() + ".zip";
        Logger.t(TAG).i("zipFileName：" + zipFileName);
        zip(finalPaathes, zipFileName);


        // zip prints and swallows its own exceptions, so this existence check is how a failed pack
        // is seen. No chooser is shown in that case.
        if (!cn.peldevo.commons.util.CommonUtils.fileExists(zipFileName)) {
            return;
        }

        Uri uri = getUri(activity, zipFileName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        activity.startActivity(Intent.createChooser(intent, "分享提醒日志"));
    }


    public void shareBTConnectLog(Activity activity) {
        Uri uri = getUri(activity, ZalteViaLogConfig.BT_CONNECT.getFilePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/txt");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "分析BT连接日志"));
    }


    public void shareJLWatchLog(Activity activity) {
        // The two JL variants differ only in the folder scanned and the name prefix placed before
        // the zip's timestamp.
        shareLogFile(activity, jlWatchLogFilePath, "Watch");
    }

    public void shareJLOTALog(Activity activity) {
        shareLogFile(activity, jlOTALogFilePath, "OTA");

    }


    /**
     * Unlike the channel version, a missing folder shows a toast, but a folder with no .txt files
     * returns silently. Zips are deleted during the same scan. Only direct .txt children are
     * packed; subfolders are not searched.
     */
    private void shareLogFile(Activity activity, String logFilePath, String otaOrWatchLog) {
        File file = new File(logFilePath);
        if (!file.exists()) {
            ToastUtils.show(logFilePath + ": 没有日志文件");
            return;
        }
        File[] files = file.listFiles();
        ArrayList<String> logFilepathlist = new ArrayList<>();
        if (files != null && files.length > 0) {
            for (File tmpFile : files) {
                String fileName = tmpFile.getName();
                if (fileName.contains(".zip")) {
                    tmpFile.delete();
                }
                if (fileName.endsWith(".txt")) {
                    // listFiles gives each child once, so this check only guards the list against
                    // repeats.
                    if (!logFilepathlist.contains(tmpFile.getAbsolutePath())) {
                        logFilepathlist.add(tmpFile.getAbsolutePath());
                    }
                }
            }
        }

        if (logFilepathlist.isEmpty()) {
            return;
        }
        String[] finalPaathes = new String[logFilepathlist.size()];
        for (int j = 0; j < logFilepathlist.size(); j++) {
            finalPaathes[j] = logFilepathlist.get(j);
        }

        // logFilePath already ends with a separator. For the watch folder this gives
        // ".../logcat/Watch_<time>.zip" inside the folder being packed. The file list was taken
        // earlier and holds only .txt names, so the new archive is never packed into itself.
        String zipFileName = logFilePath + otaOrWatchLog + "_" + DateUtil.getSystemTimeSimple() + ".zip";
        Logger.t(TAG).i("zipFileName：" + zipFileName);


        zip(finalPaathes, zipFileName);

        if (!cn.peldevo.commons.util.CommonUtils.fileExists(zipFileName)) {
            return;
        }

        Uri uri = getUri(activity, zipFileName);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        activity.startActivity(Intent.createChooser(intent, "分享提醒日志"));
    }

    public void shareDataUploadLog(Activity activity) {
        Uri uri = getUri(activity, ZalteViaLogConfig.DATA_UPLOAD.getFilePath());
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("application/txt");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        activity.startActivity(Intent.createChooser(intent, "分析数据上传日志"));
    }


    //[string,string,string...] -> zipFile
    public void zip(String[] filePath, String zipFileName) {
        try {
            FileOutputStream fos = new FileOutputStream(zipFileName);
            ZipOutputStream zipOutputStream = new ZipOutputStream(
                    new BufferedOutputStream(fos));
            int BUFFER_SIZE = 1024;
            byte[] buffer = new byte[BUFFER_SIZE];
            for (String path : filePath) {
                FileInputStream fileInputStream = new FileInputStream(path);
                BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream, BUFFER_SIZE);
                zipOutputStream.putNextEntry(new ZipEntry(path.substring(path.lastIndexOf("/") + 1, path.length())));
                int count = 0;
                // read returns the number of bytes filled, up to 1024, and -1 at end of file.
                // Writing only count bytes keeps a short last read from copying stale buffer
                // contents.
                while ((count = bufferedInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
                    zipOutputStream.write(buffer, 0, count);
                }
                bufferedInputStream.close();
            }
            zipOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
