/*
 * Static file helpers. They copy two map style assets into an app directory on a background pool,
 * read a file into bytes, get file names and lengths, write bytes to a file and compute a CRC16
 * over file contents. copyMapStyle2Local first calls isMapStyleExists, which also creates the
 * style directory, so the later background copy has a directory to write into. The style path
 * getters build paths by joining the directory string and the file name.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.res.AssetManager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.util.thread.HBThreadPools;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class FileUtil {
    private static final String TAG = "FileUtil";

    /**
     * 拷贝地图主题文件到指定
     */
    public static void copyMapStyle2Local(){
        Logger.t(TAG).e("-copyMapStyle2Local-: | 开始炎症");
        // This check also creates the style directory when it is missing. When both files are
        // already present, nothing is copied.
        boolean mapStyleExists = isMapStyleExists();
        if(mapStyleExists){
            Logger.t(TAG).e("-copyMapStyle2Local-: | 文件已存在");
            return ;
        }
        HBThreadPools.getInstance().executeWitSmartCall(new ThreadPoolsUtil.SmartCall<Boolean>() {
            @Override
            public Boolean doBackground() {
                // Both copies always run, because the second does not depend on the first; the
                // result is true only when both succeed.
                boolean style = copyStyle2Local(ZalteViaApplication.mContext, "style.data");
                boolean extra = copyStyle2Local(ZalteViaApplication.mContext, "style_extra.data");
                return style && extra;
            }

            @Override
            public void onDo(Boolean result) {
                Logger.t(TAG).e("-copyMapStyle2Local-: | 保存成功");
            }
        });
    }

    /**
     * 拷贝文件
     * @param context 上下文
     * @param fileName 文件名
     */
    public static boolean copyStyle2Local(Context context, String fileName) {
        AssetManager assetManager = context.getAssets();
        FileUtilQ fileUtilQ = new FileUtilQ(context);
        // The file is written into the style directory; FileOutputStream truncates any existing
        // file of the same name.
        File outFile = new File(fileUtilQ.getMapStylePath(), fileName);
        try (InputStream in = assetManager.open(fileName);
             OutputStream out = new FileOutputStream(outFile)) {
            // The asset is copied in 1024-byte chunks; try-with-resources closes both streams on
            // success or failure.
            byte[] buffer = new byte[1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            // A partially written file is deleted, so isMapStyleExists does not count a truncated
            // copy as present.
            outFile.delete();
        }

        return false;
    }
    //生成时间戳字符串
    public static String generateTimestampStr() {
        return DateUtil.getSystemTimeSimple();
    }

    /**
     * 就是根据路径名把该文件转化成byte类型
     *
     * @param path 文件路径
     * @return 文件字节数组, if error return null
     */
    public static byte[] getByteArrayWithFilePath(String path) {
        File file = new File(path);
        byte[] data = null;

        // The result is null when the path is missing, names a directory, or reading fails
        // partway.
        if (file.exists() && file.isFile()) {

            try (FileInputStream inputStream = new FileInputStream(file);
                 ByteArrayOutputStream outputStream = new ByteArrayOutputStream()) {
                byte[] buffer = new byte[1024]; // 缓冲区大小
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, bytesRead);
                }
                data = outputStream.toByteArray();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    public static String getFileName(String path) {
        // Null, empty or whitespace-only paths give null; otherwise the last path segment is
        // returned, for example "c.bin" for "/a/b/c.bin".
        if (path==null || path.trim().isEmpty()) {
            return null;
        }
        File file = new File(path);
        return file.getName();
    }

    /**
     * 根据文件路径取得文件大小
     * 取得文件字节数
     *
     * @param filePath 文件路径
     * @return 文件大小，有问题就返回-1
     */
    public static long getFileLength(String filePath) {
        // The result stays -1 when the path is missing or is a directory.
        long fileLength = -1;
        File file = new File(filePath);
        if (file.exists() && file.isFile()) {
            fileLength = file.length();
        }

        return fileLength;

    }

    public static void saveByteArrayList2Pcm(List<byte[]> dataList, String fileName) {
    }

    public static void save2Bin(byte[] byteArray, String fileName) {
        // No separator is inserted, so the directory string must already end with one.
        String filePath = ZalteViaApplication.hbFilePath.get_pack_files_zaltevia_ui_select() + fileName;

        FileOutputStream fos = null;
        try {
            // An existing file at this path is overwritten, not appended to.
            fos = new FileOutputStream(filePath);
            fos.write(byteArray);
            System.out.println("字节数组成功写入文件 " + filePath);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
    public static int getFileCrc(String filePath) {
        // The whole file is read into memory first; a missing file passes null to CrcUtil.
        byte[] data = getByteArrayWithFilePath(filePath);
        return CrcUtil.getCrc16Data(data);
    }

    public static int getFileCrc(byte[] data) {
        return CrcUtil.getCrc16Data(data);
    }

    /**
     * 获取地图扩展文件
     */
    public static String getMapStyleExtraPath(){
        FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);
        // The name is appended by string concatenation, so this matches the file written by
        // copyStyle2Local only when getMapStylePath ends with a separator.
        return fileUtilQ.getMapStylePath()+"style_extra.data";
    }
    /**
     * 获取地图样式文件
     */
    public static String getMapStylePath(){
        FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);
        return fileUtilQ.getMapStylePath()+"style.data";
    }

    /**
     * 检查样式文件是否存在
     * @return true-存在，false-不存在
     */
    public static boolean isMapStyleExists(){
        FileUtilQ fileUtilQ = new FileUtilQ(ZalteViaApplication.mContext);
        File dirF = new File(fileUtilQ.getMapStylePath());
        if(!dirF.exists()){
            dirF.mkdirs();
        }
        File style = new File(fileUtilQ.getMapStylePath(), "style.data");
        File extra = new File(fileUtilQ.getMapStylePath(), "style_extra.data");
        // Both files must be regular files for the style to count as present.
        return style.isFile() && style.exists() &&
                extra.isFile() && extra.exists();
    }
}
