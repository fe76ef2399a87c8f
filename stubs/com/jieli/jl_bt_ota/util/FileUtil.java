// Stand-in for JieLi OTA SDK's file helpers.
package com.jieli.jl_bt_ota.util;

import java.io.File;

public final class FileUtil {
    public static boolean checkFileExist(String path) {
        return path != null && new File(path).exists();
    }

    public static void deleteFile(File file) {
        if (file == null || !file.exists()) return;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) for (File c : children) deleteFile(c);
        file.delete();
    }
}
