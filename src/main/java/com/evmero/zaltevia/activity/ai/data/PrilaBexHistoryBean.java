/*
 * ActiveAndroid table row for one AI-drawn picture: a style code, an address, the prompt content,
 * the image as Base64, and its time as text and as a numeric key. Names for the original, cropped
 * and compressed files, and for their watch variants, are built from a prefix with the address,
 * the hash codes of content and date, and a suffix. All of them sit under the app's AI drawing
 * directory. The save methods decode the Base64 image and write these files, either on the calling
 * thread or on HBThreadPools. compareTo orders rows by the numeric time key.
 */
package com.evmero.zaltevia.activity.ai.data;

import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.peldevo.commons.util.CommonUtils;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.evmero.zaltevia.ZalteViaApplication;
import com.evmero.zaltevia.modle.EWatchUIType;
import com.evmero.zaltevia.util.ImageUtil;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.File;
import java.io.IOException;

@Table(name = "PrilaBexHistoryBean")
public class PrilaBexHistoryBean extends Model implements Comparable<PrilaBexHistoryBean> {

    @Column(name = "style")
    public int style;//风格
    @Column(name = "address")
    public String address;//地址
    @Column(name = "content")
    public String content;//内容
    @Column(name = "aiPicContentBase64")
    public String aiPicContentBase64;//图片内容
    /**
     * Path of the original image, set by the four-argument constructor or filled lazily by
     * getFilePath when empty.
     */
    @Column(name = "filePath")
    public String filePath;
    @Column(name = "date")
    public String date;
    /**
     * Digits of date after stripping dashes, colons and spaces; getDateInt parses date again when
     * this is -1.
     */
    @Column(name = "dateInt")
    public long dateInt;

    /**
     * These suffixes tell apart the six files that share one prefix and hash part.
     */
    public static final String ORIGINAL_SUFFIXED_NAME = "_original.jpeg";
    public static final String WATCH_ORIGINAL_SUFFIXED_NAME = "_watch_original.jpeg";
    public static final String CROPPED_SUFFIXED_NAME = "_cropped.jpeg";
    public static final String WATCH_CROPPED_SUFFIXED_NAME = "_watch_cropped.jpeg";
    public static final String CROPPED_COMPRESS_SUFFIXED_NAME = "_cropped_compress.jpeg";
    public static final String WATCH_CROPPED_COMPRESS_SUFFIXED_NAME = "_watch_cropped_compress.jpeg";

    public PrilaBexHistoryBean() {
    }

    /**
     * Decodes the image and writes the original only if its file is missing. It then resizes the
     * image to the watch width and height, and clips it to a circle when isCircle is set. It
     * writes the compressed copy at quality 85 before the uncompressed cropped copy.
     * saveCroppedCompressBitmap runs it on the thread pool.
     */
    public static void runSaveCroppedCompressBitmap(PrilaBexHistoryBean bean, EWatchUIType eWatchUIType) {
        Bitmap bitmap = ImageUtil.base64Str2Bitmap(bean.aiPicContentBase64);
        if (!CommonUtils.fileExists(bean.getFilePath())) {
            ImageUtil.saveImage(bean.getFilePath(), bitmap);
        }

        Bitmap croppedBitmap = ImageUtil.resizeImage(bitmap, eWatchUIType.width, eWatchUIType.height);
        if (eWatchUIType.isCircle) {
            croppedBitmap = ImageUtil.getCircularBitmap(croppedBitmap);
        }

        ImageUtil.compressBitmap(croppedBitmap, bean.getCroppedCompressFilePath(), 85);
        ImageUtil.saveImage(bean.getCroppedFilePath(), croppedBitmap);
    }

    /**
     * Returns before decoding when the original already exists, so repeated calls write the file
     * once.
     */
    public static void runSaveOriginalBitmap(PrilaBexHistoryBean bean) {
        if (CommonUtils.fileExists(bean.getFilePath())) {
            return;
        }
        Bitmap bitmap = ImageUtil.base64Str2Bitmap(bean.aiPicContentBase64);
        ImageUtil.saveImage(bean.getFilePath(), bitmap);
    }

    /**
     * style -1 marks a placeholder with null address, content and date. The name and path builders
     * throw NullPointerException on such a bean.
     */
    public static PrilaBexHistoryBean getEmptyBean() {
        PrilaBexHistoryBean bean = new PrilaBexHistoryBean();
        bean.style = -1;
        return bean;
    }

    public PrilaBexHistoryBean(int style, String address, String date, String content) {
        this.style = style;
        this.address = address;
        this.content = content;
        this.date = date;
        // String concatenation appends the two hash codes as text, with no address prefix. For
        // example, hashes 12 and 34 give 1234 followed by the original suffix.
        this.filePath = ZalteViaApplication.hbFilePath.getAIDrawPath() + content.hashCode() + date.hashCode() + ORIGINAL_SUFFIXED_NAME;
        // Throws NumberFormatException if date holds anything other than digits besides dashes,
        // colons and spaces.
        this.dateInt = Long.parseLong(date.replace("-", "").replace(":", "").replace(" ","").trim());
    }

    public String getFileName() {
        // The parentheses add the hashes as ints before they become text, so hashes 12 and 34 give
        // 46. The sum wraps on int overflow and can be negative. The other name builders append
        // the two codes as text.
        return getFileNamePrefix() + (content.hashCode() + date.hashCode()) + ORIGINAL_SUFFIXED_NAME;
    }

    public String getWatchCroppedFileName() {
        return getFileNamePrefix() + content.hashCode() + date.hashCode() + WATCH_CROPPED_SUFFIXED_NAME;
    }

    public String getWatchCroppedCompressFileName() {
        return getFileNamePrefix() + content.hashCode() + date.hashCode() + WATCH_CROPPED_COMPRESS_SUFFIXED_NAME;
    }

    public String getCroppedCompressFileName() {
        return getFileNamePrefix() + content.hashCode() + date.hashCode() + CROPPED_COMPRESS_SUFFIXED_NAME;
    }

    public String getCroppedFileName() {
        return getFileNamePrefix() + content.hashCode() + date.hashCode() + CROPPED_SUFFIXED_NAME;
    }

    /**
     * Throws NullPointerException when address is null. Each colon becomes an underscore so the
     * address can be part of a file name.
     */
    public String getFileNamePrefix() {
        String mac = address;
        mac = mac.replace(":", "_");
        return "ai_draw_" + mac + "_";
    }

    public String getCroppedCompressFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + getCroppedCompressFileName();
    }

    public String getWatchCroppedCompressFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + getWatchCroppedCompressFileName();
    }

    public String getCroppedFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + getCroppedFileName();
    }

    public String getWatchCroppedFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + getWatchCroppedFileName();
    }

    /**
     * When filePath is null or empty, the derived path is stored, and later calls return that
     * stored value even if content or date change.
     */
    public String getFilePath() {
        if (TextUtils.isEmpty(filePath))
            filePath = ZalteViaApplication.hbFilePath.getAIDrawPath() + getFileName();
        return filePath;
    }

    public String getWatchFileName() {
        return getFileNamePrefix() + (content.hashCode() + date.hashCode()) + WATCH_ORIGINAL_SUFFIXED_NAME;
    }

    public String getWatchFilePath() {
        return ZalteViaApplication.hbFilePath.getAIDrawPath() + getWatchFileName();
    }

    /**
     * Queues the crop-and-compress work and returns at once, so the files may not exist yet when
     * the call returns.
     */
    public void saveCroppedCompressBitmap(EWatchUIType eWatchUIType) {
        HBThreadPools.getInstance().execute(() -> runSaveCroppedCompressBitmap(this, eWatchUIType));
    }

    /**
     * Takes a bitmap already sized by the caller; unlike runSaveCroppedCompressBitmap it does not
     * resize. It writes the cropped file first and the compressed file second, both from the same,
     * possibly circular, bitmap.
     */
    public void saveCroppedAndCompressBitmap(Bitmap bitmap, EWatchUIType eWatchUIType) {
        if (eWatchUIType.isCircle) {
            bitmap = ImageUtil.getCircularBitmap(bitmap);
        }
        ImageUtil.saveImage(getCroppedFilePath(), bitmap);
        ImageUtil.compressBitmap(bitmap, getCroppedCompressFilePath(), 85);
    }

    public void saveOriginalBitmap() {
        HBThreadPools.getInstance().execute(() -> runSaveOriginalBitmap(this));
    }

    /**
     * Does the same as runSaveOriginalBitmap, but on the calling thread.
     */
    public void saveOriginalBitmapNoThread() {
        if (CommonUtils.fileExists(getFilePath())) {
            return;
        }
        Bitmap bitmap = ImageUtil.base64Str2Bitmap(aiPicContentBase64);
        ImageUtil.saveImage(getFilePath(), bitmap);
    }

    /**
     * Creates the parent directory if needed and replaces any existing file with an empty one. It
     * then writes the decoded image there. An IOException from createNewFile is rethrown
     * unchecked.
     */
    public void saveWatchOriginalBitmap() {
        String filePath = getWatchFilePath();
        File file = new File(filePath);
        File parent = new File(file.getParent());
        if (!parent.exists()) {
            parent.mkdirs();
        }


        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }

        Bitmap bitmap = ImageUtil.base64Str2Bitmap(aiPicContentBase64);
        ImageUtil.saveImage(getWatchFilePath(), bitmap);
    }


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAiPicContentBase64() {
        return aiPicContentBase64;
    }

    public void setAiPicContentBase64(String aiPicContentBase64) {
        this.aiPicContentBase64 = aiPicContentBase64;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setDateInt(long dateInt) {
        this.dateInt = dateInt;
    }

    /**
     * Same lazy rule as in AIQABean: only -1 makes it parse date and store the result.
     */
    public long getDateInt() {
        if (dateInt == -1) {
            dateInt = Long.parseLong(date.replace("-", "").replace(":", "").replace(" ","").trim());
        }
        return dateInt;
    }

    @Override
    public String toString() {
        // Prints only the length of the image data, or null when there is none.
        return "PrilaBexHistoryBean{" +
                "style=" + style +
                ", address='" + address + '\'' +
                ", content='" + content + '\'' +
                ", aiPicContentBase64.length='" + (aiPicContentBase64 == null ? null : aiPicContentBase64.length()) + '\'' +
                ", filePath='" + filePath + '\'' +
                ", date='" + date + '\'' +
                ", dateInt=" + dateInt +
                '}';
    }

    @Override
    public int compareTo(PrilaBexHistoryBean o) {
        return Long.compare(getDateInt(), o.getDateInt());
    }
}
