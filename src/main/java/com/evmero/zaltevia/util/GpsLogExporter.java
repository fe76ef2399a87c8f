package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

/**
 * Writes lists of map points as two-column latitude,longitude CSV and shares the file through
 * FileProvider.
 */
public class GpsLogExporter {


    /**
     * 导出 GPS 点到 CSV 文件
     * @param points GPS 点列表
     * @param filePath 保存路径
     */
    public static void exportToCSV(List<com.google.android.gms.maps.model.LatLng> points, String filePath) {
        // FileWriter replaces any existing file. IOException is rethrown unchecked, so a partly
        // written file is not shared.
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            // 写入 CSV 头
            writer.write("latitude,longitude");
            writer.newLine();

            // 写入每条 GPS 数据
            for (com.google.android.gms.maps.model.LatLng point : points) {
                // Values are written with Java's default double formatting and no quoting.
                writer.write(point.latitude + "," + point.longitude);
                writer.newLine();
            }

            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 导出高德地图 GPS 点到 CSV 文件
     * @param points GPS 点列表
     * @param filePath 保存路径
     */
    public static void exportToGDCSV(List<com.amap.api.maps.model.LatLng> points, String filePath) {
        try (BufferedWriter writer = new BufferedWriter(new FileWriter(filePath))) {
            // 写入 CSV 头
            writer.write("latitude,longitude");
            writer.newLine();

            // 写入每条 GPS 数据
            for (com.amap.api.maps.model.LatLng point : points) {
                writer.write(point.latitude + "," + point.longitude);
                writer.newLine();
            }

            writer.flush();
        } catch (IOException e) {
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * 分享gdgps文件
     */
    public static void shareGDGPSCSVFile(Context context, List<com.amap.api.maps.model.LatLng> points, String filePath){
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<File>() {
            @Override
            public File doBackground() {
                File file = new File(filePath);

                // 确保目录存在
                File dir = file.getParentFile();
                // filePath must contain a directory, because this call is outside the try. The
                // result of mkdirs is not checked; if it fails, FileWriter fails next and the
                // export throws, so nothing is shared.
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                try {
                    // A null list throws here and is caught, so the method returns null and
                    // nothing is shared.
                    exportToGDCSV(points, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                return file;
            }

            @Override
            public void onDo(File file) {
                // A null file means the export threw, so nothing is shared.
                if (file != null){
                    shareGpsFile(context,file);
                }
            }
        });
    }

    public static void shareGPSCSVFile(Context context, List<com.google.android.gms.maps.model.LatLng> points, String filePath){
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<File>() {
            @Override
            public File doBackground() {
                File file = new File(filePath);

                // 确保目录存在
                File dir = file.getParentFile();
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                try {
                    exportToCSV(points, filePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }

                return file;
            }

            @Override
            public void onDo(File file) {
                if (file != null){
                    shareGpsFile(context,file);
                }
            }
        });
    }

    /**
     * 分享文件
     */
    public static void shareGpsFile(Context context, File gpxFile) {

        // A missing file is skipped silently.
        if (gpxFile == null || !gpxFile.exists()) return;

        // The file must lie under a path exposed by the provider registered as
        // ZalteViaApplication.appProvider, or FileProvider throws IllegalArgumentException.
        Uri fileUri = FileProvider.getUriForFile(context,
                ZalteViaApplication.appProvider,
                gpxFile);

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/csv");
        shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        // Without this grant the receiving app cannot open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        // The intent has no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
        context.startActivity(Intent.createChooser(shareIntent, "分享原始 GPS 轨迹 (GPX)"));
    }
}
