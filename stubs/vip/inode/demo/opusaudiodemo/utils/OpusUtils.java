// Stand-in for the Opus demo codec wrapper (libopus via JNI).
// The native decoder is not available: no decoder is created and every decode fails (returns -1).
package vip.inode.demo.opusaudiodemo.utils;

public class OpusUtils {
    public static final Companion Companion = new Companion();
    private static final OpusUtils INSTANCE = new OpusUtils();

    public static final class Companion {
        public OpusUtils getInstant() {
            return INSTANCE;
        }
    }

    public long createDecoder(int sampleRate, int channels) {
        return 0L;
    }

    public int decode(long decoder, byte[] opus, short[] pcm) {
        return -1;
    }

    public void destroyDecoder(long decoder) {
    }
}
