// Stand-in for JieLi LansaNix FAT SDK's helpers: the watch's FAT path for a local file and result-code text.
package com.jieli.jl_lansanix.utils;

import java.io.File;
import java.util.Locale;

public final class FatUtil {
    public static String getFatFilePath(String localPath) {
        return "/" + new File(localPath).getName().toUpperCase(Locale.ROOT);
    }

    public static String getLansaNixErrorCodeMsg(int code) {
        switch (code) {
            case 0:
                return "success";
            case 20:
                return "no space left";
            default:
                return "error " + code;
        }
    }
}
