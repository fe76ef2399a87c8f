/*
 * Loads a file's bytes, through either a content Uri or a filesystem path, and cuts them into
 * 512-byte blocks. Each block gets an 8-byte header holding marker bytes, the 1-based block
 * number, a CRC16 of the payload and the payload length, all low byte first. The constructor does
 * this once and keeps the wrapped blocks, and getCmdBlock then hands out one block at a time as
 * 20-byte packets. If reading throws, the stack trace is printed, the wrapped content stays null
 * and getCmdBlock returns null for every block number.
 */
package com.evmero.zaltevia.ble.readmanager;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import com.evmero.zaltevia.util.CrcUtil;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UIUpdateHandler {

    public static final int ONE_PACKAGE_CONTENT_LENGTH = 20;//一包内容长度 20 byte
    public static final int ONE_BLOCK_CONTENT_LENGTH = 512;//一个块内容长度 512 byte
    public static final int ONE_BLOCK_HEAD_LENGTH = 8;//一个块协议头长度 8 byte
    public static final int ONE_BLOCK_SUM_LENGTH = ONE_BLOCK_CONTENT_LENGTH + ONE_BLOCK_HEAD_LENGTH;//一块总长度

    public static final int SINGLE_PACKAGE_DELAY = 7;//单包发送延迟 (ms)
    public static final int BLOCK_CALLBACK_TIME = 30;//块回调延迟 (ms)

    private Uri mFileUri;
    private String mFilePath;
    /**
     * Set from the bytes actually read, or given by the int constructor when neither a Uri nor a
     * path is set.
     */
    private int mFileLength;
    /**
     * Ceiling of the content length over 512; stays 0 when the content is empty or the read threw.
     */
    private int mSumBlockCount;
    private byte[][] wrapUIContent;
    private Context mContext;

    public UIUpdateHandler(Context context, Uri fileUri, String filePath) {
        this.mContext = context;
        this.mFileUri = fileUri;
        this.mFilePath = filePath;
        try {
            wrapUIContent = getWrapUIContent();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On SDK levels M through Q the result is fileLength / 1024 / 15 in integer division, matching
     * the 15 KB/s rate in the note: 307200 bytes gives 300 and then 20. Every other SDK level
     * returns 0.
     */
    public static int getExpectedTime(int fileLength) {
        int time = 0;
        switch (Build.VERSION.SDK_INT) {
            case Build.VERSION_CODES.M:
            case Build.VERSION_CODES.N:
            case Build.VERSION_CODES.N_MR1:
            case Build.VERSION_CODES.O:
            case Build.VERSION_CODES.O_MR1:
            case Build.VERSION_CODES.P:
            case Build.VERSION_CODES.Q:
                time = fileLength / 1024 / 15; //速度15k/s
                break;
        }
        return time;
    }


    private byte[] getUIContent() throws IOException {
        byte[] fileBytes;
        if (mFileUri != null) {
            fileBytes = readByteFromUri(mFileUri);
            mFileLength = fileBytes.length;
        } else if (mFilePath != null) {
            fileBytes = readByteFromPath(mFilePath);
            mFileLength = fileBytes.length;
        } else {
            // 如果 Uri 和 filePath 都为空，可根据实际需求处理
            fileBytes = new byte[mFileLength];
            // Each byte comes from a freshly allocated int array, so this branch yields
            // mFileLength zero bytes. A negative length throws NegativeArraySizeException, which
            // neither constructor catches.
            int[] data = new int[mFileLength];
            for (int i = 0; i < fileBytes.length; i++) {
                fileBytes[i] = (byte) ((data[i]) & 0xff);
            }
        }
        return fileBytes;
    }


    /**
     * 获取包装 后的UI 信息 数组
     *
     * @return
     */
    private byte[][] getWrapUIContent() throws IOException {
        int contentLength = 0;
        //获取待发送的内容
        byte[] data = getUIContent();
        contentLength = data.length;
        // Empty content returns null before mSumBlockCount is assigned, so the block count stays
        // 0.
        if (contentLength <= 0) {
            return null;
        }

        // Ceiling division: 1300 bytes gives 2 full blocks plus a remainder of 276, so 3 blocks,
        // and the last one carries 276 bytes.
        if (contentLength % ONE_BLOCK_CONTENT_LENGTH == 0) {
            mSumBlockCount = contentLength / ONE_BLOCK_CONTENT_LENGTH;
        } else {
            mSumBlockCount = (contentLength / ONE_BLOCK_CONTENT_LENGTH) + 1;
        }
        byte[][] wrapData = new byte[mSumBlockCount][];
        byte[] originContent = null;
        byte[] wrapContent = null;
        for (var i = 0; i < mSumBlockCount; i++) {
            originContent = getPositionContent(data, i, ONE_BLOCK_CONTENT_LENGTH);
            wrapContent = wrapHeadToBlock(originContent, i);
            wrapData[i] = wrapContent;
        }

        return wrapData;
    }

    private byte[] readByteFromPath(String filePath) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(filePath)) {
            // The buffer is at least 1024 bytes and available() only sizes it. The loop reads
            // until end of stream, so the whole file is collected whatever available() reports.
            int length = Math.max(in.available(), 1024);
            byte[] buffer = new byte[length];
            int read;
            while ((read = in.read(buffer, 0, length)) != -1) {
                bos.write(buffer, 0, read);
            }
        }
        byte[] data = bos.toByteArray();
        return data;
    }

    private byte[] readByteFromUri(Uri fileUri) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // Same read loop as readByteFromPath; try-with-resources closes the stream on success and
        // on exception.
        try (InputStream in = mContext.getContentResolver().openInputStream(fileUri)) {
            int length = Math.max(in.available(), 1024);
            byte[] buffer = new byte[length];
            int read;
            while ((read = in.read(buffer, 0, length)) != -1) {
                bos.write(buffer, 0, read);
            }
        }
        byte[] data = bos.toByteArray();
        return data;
    }


    //用于自定义传数据
    public UIUpdateHandler(int fileLength) {
        // No Uri or path is set here, so getUIContent falls to its last branch and builds content
        // of this length.
        this.mFileLength = fileLength;
        try {
            wrapUIContent = getWrapUIContent();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 包装协议头
     *
     * @param originContent
     * @param blockIndex
     * @return
     */
    private byte[] wrapHeadToBlock(byte[] originContent, int blockIndex) {
        int originLength = originContent.length;
        var wrapContent = new byte[ONE_BLOCK_HEAD_LENGTH + originLength];
        var head = wrapContent;
        System.arraycopy(originContent, 0, head, ONE_BLOCK_HEAD_LENGTH, originLength);
        head[0] = (byte) 0xcc;
        head[1] = 0x06;
        // head is the same array as wrapContent. The block number is stored 1-based, low byte
        // first, so index 0 becomes 0x01 0x00; the CRC that follows covers only the payload.
        head[2] = (byte) ((blockIndex + 1) & 0xff);
        head[3] = (byte) (((blockIndex + 1) >> 8) & 0xff);
        int crc16Content = CrcUtil.getCrc16Data(originContent);
        head[4] = (byte) (crc16Content & 0xff);
        head[5] = (byte) ((crc16Content >> 8) & 0xff);
        // The payload length is stored low byte first: 276 (0x114) becomes 0x14 0x01, and a full
        // 512 becomes 0x00 0x02.
        head[6] = (byte) ((originLength) & 0xff);
        head[7] = (byte) (originLength >> 8);
        return wrapContent;

    }

    /**
     * 获取该块的命令 组
     *
     * @param blockIndex 从1 开始
     * @return
     */
    public byte[][] getCmdBlock(int blockIndex) {
        // Returns null for a number below 1, when nothing was wrapped, or for a number past the
        // last block.
        if (blockIndex < 1) return null;
        if (wrapUIContent == null) return null;
        //超过包长度
        if (blockIndex > wrapUIContent.length) return null;
        var blockContent = wrapUIContent[blockIndex - 1];
        var contentLength = blockContent.length;
        int packcount = 0;
        // A full wrapped block is 520 bytes, giving 26 packets. A last block with 276 payload
        // bytes is 284 bytes, giving 14 full packets plus one of 4 bytes, 15 in all.
        if (contentLength % ONE_PACKAGE_CONTENT_LENGTH == 0) {
            packcount = contentLength / ONE_PACKAGE_CONTENT_LENGTH;
        } else {
            packcount = (contentLength / ONE_PACKAGE_CONTENT_LENGTH) + 1;
        }
        byte[][] wrapData = new byte[packcount][];
        byte[] originContent = null;
        for (var i = 0; i < packcount; i++) {
            originContent = getPositionContent(blockContent, i, ONE_PACKAGE_CONTENT_LENGTH);
            wrapData[i] = originContent;
        }
        return wrapData;
    }


    /**
     * 获取指定位置的内容
     * 例如 单一块数据长度为4时
     * getPositionContent(data,0,4)    返回  0-3
     * getPositionContent(data,1,4)    返回  4-7
     * getPositionContent(data,2,4)    返回  8-11
     *
     * @param data
     * @param pos     第几次
     * @param contect 单一块数据长度
     * @return
     */
    public byte[] getPositionContent(byte[] data, int pos, int contect) {
        byte[] fizedContent = null;
        // Input shorter than one slice comes back as the same array, not a copy. So a 9-byte block
        // yields one packet that is the block itself.
        if (data.length < contect) {
            return data;
        }
        fizedContent = new byte[contect];
        int index = pos * contect;
        // The last slice is cut short: 10 bytes with slice size 4 at pos 2 start at index 8 and
        // return 2 bytes. Callers here keep pos below the ceiling count, so this tail length stays
        // positive.
        if ((index + contect) > data.length) {
            int len0 = data.length - (index);
            fizedContent = new byte[len0];
            System.arraycopy(data, index, fizedContent, 0, len0);
        } else {
            System.arraycopy(data, index, fizedContent, 0, contect);
        }
        return fizedContent;
    }


    public int getFileLength() {
        return mFileLength;
    }


    public int getSumBlockCount() {
        return mSumBlockCount;
    }

}
