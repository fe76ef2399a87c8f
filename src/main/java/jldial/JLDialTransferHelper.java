package jldial;

/** Listener types of the JieLi watch-face transfer. */
public final class JLDialTransferHelper {
    /** Transfer progress 0..100 of a watch-face (or AGPS) file. */
    public interface JLDialProgressListener {
        void onJLDialTransferProgress(int progress);
    }
}
