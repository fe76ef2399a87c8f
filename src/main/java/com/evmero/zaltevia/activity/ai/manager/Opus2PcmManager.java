/*
 * Decodes an Opus file into a raw 16-bit PCM file through a single shared instance. init must be
 * called first: it stores the paths and listener, recreates the PCM file empty and opens an
 * appending buffered stream to it. decodeOpus then reads the Opus file in fixed-size chunks on a
 * pool thread, decodes each chunk with a native decoder and writes the samples as little-endian
 * bytes. The result is reported once on the UI thread. The output stream is left open after
 * decoding, and the next init closes it.
 */
package com.evmero.zaltevia.activity.ai.manager;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.ble.BleChipPlatform;
import com.evmero.zaltevia.util.thread.HBThreadPools;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import vip.inode.demo.opusaudiodemo.utils.OpusUtils;

/**
 * Description: OPUS转PCM管理类
 */
public class Opus2PcmManager {


    /**
     * Opus 音频编码配置
     */
    public static final int DEFAULT_AUDIO_SAMPLE_RATE = 16000, DEFAULT_OPUS_CHANNEL = 1;
    /**
     * Chunk size in bytes read per decode call: 80 by default, halved to 40 on JieLi chips.
     */
    public static final int BUFFER_LENGTH = 2 * 40;
    /**
     * Sizes the decode output buffer: 80 * 1 channel * 4 = 320 shorts per chunk.
     */
    public static final int FRAME_SIZE = 80;
    public static final int BITRATE = 32000;
    private static final String TAG = "-Opus2PcmManager-";
    OnOpusDecode2PcmListener listener;
    //opus文件路径
    private String opusFilePath;
    //pcm文件路径
    private String pcmFilePath;
    /**
     * Opened by init and written by the decode thread, so init must not run while a decode is in
     * progress.
     */
    private BufferedOutputStream filePcmBufferedOutputStream = null;
    /**
     * Written on the pool thread and read later on the UI thread in opusDecodeFinish.
     */
    private boolean isSuccess = false;


    private Opus2PcmManager() {

    }

    public static Opus2PcmManager getInstance() {
        return ClassHolder.INSTANCE;
    }

    private static final class ClassHolder {
        private static final Opus2PcmManager INSTANCE = new Opus2PcmManager();
    }

    /**
     * pcmFilePath must contain a directory part, because its parent is wrapped in a new File and
     * created if missing.
     */
    public void init(String opusFilePath, String pcmFilePath, OnOpusDecode2PcmListener listener) {
        this.listener = listener;
        this.opusFilePath = opusFilePath;
        this.pcmFilePath = pcmFilePath;
        File pcmFile = new File(this.pcmFilePath);
        File pcmFileParent = new File(pcmFile.getParent());
        if (!pcmFileParent.exists()) {
            pcmFileParent.mkdirs();
        }
        // Deleting first matters because the stream below appends, so a leftover file would keep
        // its old samples ahead of the new ones.
        if (pcmFile.exists()) {
            pcmFile.delete();
        }
        isSuccess = false;
        try {
            // Closes the stream left open by the previous decode before a new one replaces it.
            if (filePcmBufferedOutputStream != null) {
                try {
                    filePcmBufferedOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            pcmFile.createNewFile();
            FileOutputStream filePcmOutputStream = new FileOutputStream(pcmFile, true);
            filePcmBufferedOutputStream = new BufferedOutputStream(filePcmOutputStream);
        } catch (IOException e) {
            // Any I/O failure while creating or opening the file is rethrown unchecked to the
            // caller.
            throw new RuntimeException(e);
        }

    }

    /**
     * 解码opus文件
     */
    public void decodeOpus() {
        // The chunk length is fixed before the task is queued, so the platform check runs on the
        // calling thread.
        int len;
        if (BleChipPlatform.isJieLi()) {
            len = BUFFER_LENGTH / 2;
        } else {
            len = BUFFER_LENGTH;
        }
        int finalLen = len;
        // Returns at once; all reading, decoding and reporting happen on the pool thread.
        HBThreadPools.getInstance().execute(() -> {
            long decoder = OpusUtils.Companion.getInstant().createDecoder(DEFAULT_AUDIO_SAMPLE_RATE, DEFAULT_OPUS_CHANNEL);
            FileInputStream is = null;
            BufferedInputStream bis = null;
            try {
                is = new FileInputStream(opusFilePath);
                bis = new BufferedInputStream(is);
                while (true) {
                    byte[] opusBuffer = new byte[finalLen];
                    int opusLen = bis.read(opusBuffer, 0, finalLen);
                    // Only a -1 from read, meaning end of file, counts as success.
                    if (opusLen < 0) {
                        //Opus文件读取完毕，解码成功
                        isSuccess = true;
                        Logger.t(TAG).e(": 解码完成");
                        break;
                    }
                    short[] outPcm = new short[FRAME_SIZE * DEFAULT_OPUS_CHANNEL * 4];
                    int outLen = OpusUtils.Companion.getInstant().decode(decoder, opusBuffer, outPcm);

                    // Only the first outLen samples are kept. For example, 320 samples become 640
                    // bytes in the file. A result of zero or below stops the loop as a failure,
                    // and the samples already written stay in the file.
                    if (outLen > 0) {
                        short[] frameBuffer = new short[outLen];
                        System.arraycopy(outPcm, 0, frameBuffer, 0, outLen);
                        if (filePcmBufferedOutputStream != null) {
                            filePcmBufferedOutputStream.write(shortArrayToByteArray(frameBuffer));
                        }
                    } else {
                        isSuccess = false;
                        Logger.t(TAG).e(": 解码异常");
                        break;
                    }
                }
                //将缓冲中的pcm数据写入文件
                if (filePcmBufferedOutputStream != null) {
                    filePcmBufferedOutputStream.flush();
                }
                // The listener is notified on both the normal and the exception path, exactly once
                // per decode.
                opusDecodeFinish();
            } catch (Exception e) {
                e.printStackTrace();
                isSuccess = false;
                opusDecodeFinish();
            } finally {
                // The native decoder is released on every path, including after an exception.
                OpusUtils.Companion.getInstant().destroyDecoder(decoder);
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ignored) {
                }
            }
        });
    }


    /**
     * isSuccess is read when the posted task runs on the UI thread. Nothing is posted if no
     * listener was set.
     */
    private void opusDecodeFinish() {
        if (listener != null) {
            HBThreadPools.getInstance().postOnUIThread(() -> {
                if (isSuccess) {
                    listener.onDecodeComplete(pcmFilePath);
                } else {
                    listener.onDecodeFailed(pcmFilePath);
                }
            });
        }
    }

    /**
     * Both callbacks receive the PCM path, even when decoding failed and the file is partial.
     */
    public interface OnOpusDecode2PcmListener {
        void onDecodeComplete(String filePcmPath);

        void onDecodeFailed(String filePcmPath);
    }

    /**
     * byte数据转short
     */
    public static short[] byteArrayToShortArray(byte[] byteArray) {
        // Uses the device's native byte order and drops an odd trailing byte, for example 5 bytes
        // give 2 shorts.
        short[] shortArray = new short[byteArray.length / 2];
        ByteBuffer.wrap(byteArray).order(ByteOrder.nativeOrder()).asShortBuffer().get(shortArray);
        return shortArray;
    }

    /**
     * short数据转byte
     */
    public static byte[] shortArrayToByteArray(short[] shortArray) {
        // Writes each sample low byte first (little-endian), for example -2 (0xFFFE) becomes FE
        // FF. This matches byteArrayToShortArray only on little-endian devices.
        byte[] byteArray = new byte[shortArray.length * 2];
        for (int i = 0; i < shortArray.length; i++) {
            byteArray[i * 2] = (byte) (shortArray[i] & 0xff);
            byteArray[i * 2 + 1] = (byte) ((shortArray[i] >> 8) & 0xff);
        }
        return byteArray;
    }

}
