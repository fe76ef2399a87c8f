/*
 * Reads a watch face's local bin file fully into memory on a background thread and hands the bytes
 * to the frames manager as localBinData. The result is null when the path is not an existing
 * regular file, when the file is longer than Integer.MAX_VALUE bytes, or when reading throws.
 */
package watchface.transfer;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.video_dial.manager.VideoFramesManager;
import com.evmero.zaltevia.httputil.bean.TVideoWatchFace;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public final class LocalBinLoader implements ThreadPoolsUtil.SmartCall<byte[]> {

    public final TVideoWatchFace watchFace;
    public final VideoFramesManager manager;

    public LocalBinLoader(VideoFramesManager manager, TVideoWatchFace file) {
        this.manager = manager;
        this.watchFace = file;
    }

    @Override
    public byte[] doBackground() {
        String absolutePath = watchFace.localBinFilePath;
        File file = new File(absolutePath);
        byte[] data = null;
        if (file.exists() && file.isFile()) {
            try (FileInputStream inputStream = new FileInputStream(file)) {
                long length = file.length();
                if (length <= Integer.MAX_VALUE) {
                    data = new byte[(int) length];
                    // One read call can fill less than the buffer. For an empty file, the
                    // zero-length buffer reads 0 bytes and is returned as an empty array, not
                    // null.
                    long read = inputStream.read(data);
                    // a short read is only logged, the buffer is still returned
                    if (read != length)
                        Logger.t("-VideoFramesManager-").e(": 文件未完全读取");
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    public void onDo(byte[] bytes) {
        Logger.t("-VideoFramesManager-").e("本地云素材: " + watchFace.localBinFilePath + "， 数据长度 = " + (bytes == null ? "NULL" : bytes.length));
        // A null result is stored as well, replacing any earlier data.
        manager.localBinData = bytes;
    }
}
