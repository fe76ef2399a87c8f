/*
 * Builds the app's storage paths under its external files folder, and reads, writes, copies and
 * lists files there. The constructor derives each per-instance path from getExternalFilesDir, so
 * an instance is ready once built, and those path fields are the state that the other methods
 * share. The save methods pick a target folder (the caller's, or a default under ZalteVia), create
 * it, write bytes or text, and return the written path, or an empty string on failure. The picture
 * folder from initPath feeds both the JPEG listing and saveBitmap.
 */
package com.evmero.zaltevia.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import app.image.ReverseStringComparator;
import cn.peldevo.commons.util.CommonUtils;

import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FileUtilQ {
    private static final String TAG = "FileUtil";
    public static final String AppName = "ZalteVia";
    public static final String HEAD_JPG = "head.jpg";
    private static final String DIAL = "Dial";


    private final static String MAP_STYLE = "aMapStyle";
    private final static String DCIM = "DCIM";
    private final static String PHOTO_ALBUM = "photoAlbum";
    private final static String AI_QA = "aiQA";
    private final static String AI_DRAW = "aiDraw";
    private final static String UI_SELECT = "uiSelect";
    private final static String TOURISTFILE = "tourist";

    private final static String PICTURE = "picture";

    /**
     * These static paths are fixed when the class loads and sit under the shared external storage
     * root, not the app folder; with a root of /s, SYS_DCIM_ZALTEVIA is /s/DCIM/ZalteVia and
     * OLD_SD_ZALTEVIA_PICTURE is /s/ZalteVia/picture.
     */
    public static final String SYS_DCIM = Environment.getExternalStorageDirectory().getPath() + File.separator + DCIM;
    public static final String SYS_DCIM_ZALTEVIA = SYS_DCIM + File.separator + "ZalteVia";

    public static final String OLD_SD_ZALTEVIA = Environment.getExternalStorageDirectory().getPath() + File.separator + "ZalteVia";
    public static final String OLD_SD_ZALTEVIA_TOURIST = OLD_SD_ZALTEVIA + File.separator + "tourist";
    public static final String OLD_SD_ZALTEVIA_PICTURE = OLD_SD_ZALTEVIA + File.separator + "picture";


    /**
     * These fields stay empty strings until the constructor runs, and none are final, so a
     * reassignment is seen by every later call on this instance.
     */
    public String PACK_FILES_ZALTEVIA = "";
    public String PACK_FILES_HBANDS = "";
    public String PACK_FILES_DIAL = "";
    public String PACK_FILES_ZALTEVIA_HEAD_JPG = "";
    public String PACK_FILES_ZALTEVIA_TOURSIET = "";
    public String PACK_FILES_ZALTEVIA_UI_SELECT = "";
    public String PACK_FILES_ZALTEVIA_TOURSIET_HEAD_JPG = "";
    public String PACK_FILES_ZALTEVIA_CAMER_PROFILE = "";
    public String PACK_FILES_HBANDS_CRASH_TXT = "";
    public String PACK_FILES_HBANDS_GPS_TXT = "";
    public String PACK_FILES_HBANDS_SHARE_JPEG = "";
    public String PACK_FILES_AI_QA = "";
    public String PACK_FILES_AI_DRAW = "";
    public String PACK_FILES_PHOTO_ALBUM = "";
    public String mapStylePath = "";

    private Context mContext;

    public FileUtilQ(Context context) {
        mContext = context;
        // If getExternalFilesDir returns null, string concatenation turns it into the text null,
        // and every derived path starts with it.
        PACK_FILES_ZALTEVIA = mContext.getExternalFilesDir(null) + File.separator + "ZalteVia";
        // Folder paths are built with a trailing separator so callers can append a file name
        // directly. For example, with an external files dir of /x, the dial folder is
        // /x/ZalteVia/Dial/.
        PACK_FILES_DIAL = PACK_FILES_ZALTEVIA + File.separator + DIAL + File.separator;
        // Every path below derives from this one, so it must be set first. With /x as the external
        // files dir, head.jpg becomes /x/ZalteVia/head.jpg.
        PACK_FILES_HBANDS = PACK_FILES_ZALTEVIA + File.separator;
        PACK_FILES_ZALTEVIA_CAMER_PROFILE = PACK_FILES_HBANDS + "camera.jpg";
        PACK_FILES_ZALTEVIA_HEAD_JPG = PACK_FILES_HBANDS + HEAD_JPG;
        PACK_FILES_ZALTEVIA_TOURSIET = PACK_FILES_HBANDS + TOURISTFILE;
        PACK_FILES_ZALTEVIA_UI_SELECT = PACK_FILES_HBANDS + UI_SELECT + File.separator;
        PACK_FILES_AI_QA = PACK_FILES_HBANDS + AI_QA + File.separator;
        PACK_FILES_AI_DRAW = PACK_FILES_HBANDS + AI_DRAW + File.separator;
        PACK_FILES_PHOTO_ALBUM = PACK_FILES_HBANDS + PHOTO_ALBUM + File.separator;

        // PACK_FILES_ZALTEVIA_TOURSIET has no trailing separator, unlike the uiSelect, aiQA, aiDraw,
        // photoAlbum, Dial and map style folders, so one is added here before head.jpg.
        PACK_FILES_ZALTEVIA_TOURSIET_HEAD_JPG = PACK_FILES_ZALTEVIA_TOURSIET + File.separator + HEAD_JPG;
        PACK_FILES_HBANDS_CRASH_TXT = PACK_FILES_HBANDS + "crash.txt";
        PACK_FILES_HBANDS_GPS_TXT = PACK_FILES_HBANDS + "gps.txt";
        PACK_FILES_HBANDS_SHARE_JPEG = PACK_FILES_HBANDS + "share.jpeg";
        // Like the other folder paths, the map style folder ends with a separator, e.g.
        // /x/ZalteVia/aMapStyle/.
        mapStylePath = PACK_FILES_HBANDS + MAP_STYLE + File.separator;
    }


    /**
     * Creates the picture folder if it is absent and returns its path with no trailing separator.
     * Because PACK_FILES_HBANDS already ends with one, the string holds two in a row
     * (/x/ZalteVia//picture); java.io.File accepts that, but callers building strings from it keep
     * the doubled separator.
     */
    public String initPath() {
        String path = PACK_FILES_HBANDS + File.separator + PICTURE;
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        return path;
    }

    /**
     * Lists the absolute paths of .jpg files directly inside the picture folder, creating the
     * folder first through initPath; subfolders are not searched.
     */
    public List<String> addImageUrl() {
        List<String> list = new ArrayList<String>();
        String filePath = initPath();
        File dir = new File(filePath);
        if (dir.exists() && dir.isDirectory()) {
            File[] listFile = dir.listFiles();
            // listFiles returns null on an I/O error, which yields an empty list rather than an
            // exception.
            if (listFile == null) {
                return list;
            }

            for (File alist : listFile) {
                String fileName = alist.getName();
                // The extension is the text after the last dot, so IMG_1.JPG gives JPG and matches
                // ignoring case; a name with no dot yields the whole name, because lastIndexOf
                // returns -1 and substring(0) keeps everything.
                String prefix = fileName.substring(fileName.lastIndexOf(".") + 1);
                Logger.t(TAG).i("prefix=" + prefix);// 扩展名

                if (prefix.equalsIgnoreCase("jpg")) {
                    Logger.t(TAG).i("file absbslate:" + alist.getAbsolutePath());
                    list.add(alist.getAbsolutePath());
                }
            }
        }
        if (!list.isEmpty()) {
            // The order comes from ReverseStringComparator applied to the full path strings.
            Collections.sort(list, new ReverseStringComparator());
        }
        return list;
    }

    public boolean isFileExists(String absolutePath) {
        return CommonUtils.fileExists(absolutePath);
    }

    /**
     * Moves a file by copying it byte for byte and then deleting the source. Both paths must name
     * files, not folders; the target is created or overwritten.
     */
    public void moveFile(String beforeFileName, String endFileName) {
        try (
            // 通过文件路径就可以在内存中产生一个文件输入流
            InputStream inputStream = new FileInputStream(beforeFileName);
            // 创建文件输出流，用来输出文件
            OutputStream outputStream = new FileOutputStream(endFileName)) {
            byte[] buf = new byte[1024];

            int len;

            // read returns -1 at end of stream, and len is the count actually read, so a short
            // final chunk writes only those bytes.
            while ((len = inputStream.read(buf)) != -1) {
                // 通过输出流的write方法可以将内存中的文件，写到磁盘的目标位置下
                outputStream.write(buf, 0, len);
            }
            inputStream.close();
            outputStream.flush();
            outputStream.close();
            // Deletion comes only after the whole copy; any exception jumps to the catch first,
            // leaving the source in place and the target possibly partial.
            File file = new File(beforeFileName);
            file.delete();
        } catch (FileNotFoundException e) {
            Log.e("tag", e.getMessage());
        } catch (Exception e) {
            Log.e("tag", e.getMessage());
        }
    }

    public String readFile(String filePath) throws IOException {
        return readToBuffer(filePath).toString();
    }

    /**
     * Returns an empty buffer, not an error, when CommonUtils.fileExists reports the file missing;
     * read failures are thrown to the caller.
     */
    public StringBuffer readToBuffer(String filePath) throws IOException {
        StringBuffer bufferData = new StringBuffer();
        if (!CommonUtils.fileExists(filePath)) {
            return bufferData;
        }
        InputStream inputStream = new FileInputStream(filePath);
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            // readLine strips \n or \r\n, and each line gets a single \n back, so the text ends
            // with a newline even when the file did not.
            bufferData.append(line).append("\n");
        }
        reader.close();
        inputStream.close();
        return bufferData;
    }

    /**
     * Overwrites binName inside the uiSelect folder. That folder is not created here, so if it is
     * missing the open fails, and the error is only printed.
     */
    public void save2Bin(final byte[] byteArray, String binName) {
        FileOutputStream fos = null;
        String filePath = PACK_FILES_ZALTEVIA_UI_SELECT + binName;
        try {
            fos = new FileOutputStream(filePath);
            // 1.将字节数组的内容写入文件
            fos.write(byteArray);
            System.out.println("字节数组成功写入文件 " + filePath);
        } catch (IOException e) {
            // 2.异常处理
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    // 3.释放资源
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Encodes the bitmap in memory as JPEG at quality 100, the byte form used by the Bitmap
     * saveFile overload.
     */
    public byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        return photoBytes;
    }

    /**
     * The Context parameter shadows the field, and the broadcast uses the parameter.
     */
    public void saveBitmap(Context mContext, Bitmap mBitmap) {

        String filePath = initPath();
        String imageName = "IMG_";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.US);
        Date date = new Date();
        String wholeName = format.format(date);
        // Names have second precision, e.g. picture/IMG_yyyyMMdd_HHmmss.jpg, so two saves within
        // the same second write to the same file and the second replaces the first.
        String jpegName = filePath + File.separator + imageName + wholeName + ".jpg";
        Log.i(TAG, "saveBitmap:jpegName = " + jpegName);
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(jpegName);
            BufferedOutputStream bos = new BufferedOutputStream(
                    fileOutputStream);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
            bos.flush();
            bos.close();
            Logger.t(TAG).i(TAG, "saveBitmap成功");

        } catch (IOException e) {
            Logger.t(TAG).i(TAG, "saveBitmap:失败");
            e.printStackTrace();
            return;
        }
        // Reached only after a successful write, since the catch returns early; it asks the media
        // scanner to index the new file.
        mContext.sendBroadcast(new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://" + jpegName)));
    }


    /**
     * An empty storage name makes the four-argument overload write into the ZalteVia folder.
     */
    public String saveFile(Context context, String savePath, Bitmap bitmap) {
        return saveFile(context, "", savePath, bitmap);
    }

    /**
     * An empty storage name sends the lines to that day's yyyyMMdd folder.
     */
    public String saveFileTxt(Context context, String savePath, ArrayList<String> dataList) {
        return saveFileTxt(context, "", savePath, dataList);
    }

    public String saveFile(Context context, String mFileStorageName, String savePath, Bitmap bitmap) {
        return saveFile(context, mFileStorageName, savePath, bitmapToBytes(bitmap));
    }

    /**
     * The arguments shift by one: the folder becomes the default ZalteVia folder, mFileStorageName
     * becomes the file name and savePath becomes the text appended, because the String overload is
     * the one chosen.
     */
    public String saveFileTxt(Context context, String mFileStorageName, String savePath) {
        return saveFileTxt(context, "", mFileStorageName, savePath);
    }

    /**
     * Appends one text value plus a newline to savePath inside the given folder (ZalteVia when
     * null or blank), creating the folder as needed. Returns the file path, or an empty string if
     * opening, writing or closing fails.
     */
    public String saveFileTxt(Context context, String mFileStorageName, String savePath, String dataList) {
        String path = "";

        FileOutputStream fos = null;
        try {
            String fileName = mFileStorageName;
            if (mFileStorageName == null || mFileStorageName.trim().length() == 0) {
                fileName = PACK_FILES_HBANDS;
            }
            File dir = new File(fileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Appending an empty string turns a null savePath into the file name null instead of
            // failing.
            String filePath = new File(fileName, savePath + "").getPath();

            // The true flag opens in append mode, so repeated calls grow one file rather than
            // replacing it.
            fos = new FileOutputStream(new File(fileName, savePath + ""), true);

            fos.write(dataList.getBytes());
            fos.write("\n".getBytes());
            path = filePath;
        } catch (Exception e) {
            // a failed write returns an empty path
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // A close failure clears the path even after the write succeeded, so an empty
                    // result means the data may or may not be on disk.
                    path = "";
                }
            }
        }
        return path;
    }

    /**
     * Same folder choice and return rules as the text version, but the file is opened without
     * append, so existing contents are replaced by photoBytes.
     */
    public String saveFile(Context context, String mFileStorageName, String savePath, byte[] photoBytes) {
        String path = "";
        FileOutputStream fos = null;
        try {
            String fileName = mFileStorageName;
            if (mFileStorageName == null || mFileStorageName.trim().length() == 0) {
                fileName = PACK_FILES_HBANDS;
            }
            File dir = new File(fileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = new File(fileName, savePath + "").getPath();
            fos = new FileOutputStream(new File(fileName, savePath + ""));
            fos.write(photoBytes);
            path = filePath;
        } catch (Exception e) {
            // a failed write returns an empty path
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    path = "";
                }
            }
        }
        return path;
    }

    /**
     * Appends every list item as its own line in one call. An empty list still creates or opens
     * the file and returns its path; a null list fails after the file is opened, which returns an
     * empty path.
     */
    public String saveFileTxt(Context context, String mFileStorageName, String savePath, ArrayList<String> dataList) {
        String path = "";
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd",
                Locale.US);
        // The date is read on each call, so the folder for a blank storage name follows the device
        // clock at the moment of writing.
        String mFileName = format.format(new Date());

        FileOutputStream fos = null;
        try {
            String fileName = mFileStorageName;
            if (mFileStorageName == null || mFileStorageName.trim().length() == 0) {
                // With no storage folder given, lines go to a per-day folder named yyyyMMdd under
                // ZalteVia. Calls on the same day share one file, and a new day starts a new one.
                fileName = PACK_FILES_HBANDS + mFileName + File.separator;
            }
            File dir = new File(fileName);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            String filePath = new File(fileName, savePath + "").getPath();

            fos = new FileOutputStream(new File(fileName, savePath + ""), true);
            for (int i = 0; i < dataList.size(); i++) {
                fos.write(dataList.get(i).getBytes());
                fos.write("\n".getBytes());
            }
            path = filePath;
        } catch (Exception e) {
            // a failed write returns an empty path
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    path = "";
                }
            }
        }
        return path;
    }

    public String get_pack_files_zaltevia() {
        return PACK_FILES_ZALTEVIA;
    }

    public String get_pack_files_hbands() {
        return PACK_FILES_HBANDS;
    }

    public String get_pack_files_zaltevia_head_jpg() {
        return PACK_FILES_ZALTEVIA_HEAD_JPG;
    }

    public String get_pack_files_zaltevia_toursiet() {
        return PACK_FILES_ZALTEVIA_TOURSIET;
    }

    public String get_pack_files_zaltevia_ui_select() {
        return PACK_FILES_ZALTEVIA_UI_SELECT;
    }

    public String get_pack_files_zaltevia_toursiet_head_jpg() {
        return PACK_FILES_ZALTEVIA_TOURSIET_HEAD_JPG;
    }

    public String get_pack_files_zaltevia_camer_profile() {
        return PACK_FILES_ZALTEVIA_CAMER_PROFILE;
    }

    public String get_pack_files_hbands_crash_txt() {
        return PACK_FILES_HBANDS_CRASH_TXT;
    }

    public String get_pack_files_hbands_gps_txt() {
        return PACK_FILES_HBANDS_GPS_TXT;
    }

    /**
     * Unlike the other getters, this path is built on each call rather than stored in a field;
     * e.g. /x/ZalteVia/write.txt.
     */
    public String get_pack_files_hbands_write_txt() {
        return PACK_FILES_HBANDS + "write.txt";
    }

    public String get_pack_files_hbands_share_jpeg() {
        return PACK_FILES_HBANDS_SHARE_JPEG;
    }

    public String getMapStylePath() {
        return mapStylePath;
    }


    public String getWatchDialLocalPath() {
        return PACK_FILES_DIAL;
    }


    public String getPhotoAlbumPath() {
        return PACK_FILES_PHOTO_ALBUM;
    }

    public String getAIQAPath() {
        return PACK_FILES_AI_QA;
    }

    public String getAIDrawPath() {
        return PACK_FILES_AI_DRAW;
    }
}
