// Stand-in for iFlytek SparkChain's speech recognizer.
// The engine (native, vendor cloud) is not available: start is refused with NOT_AVAILABLE and no
// callback fires.
package com.iflytek.sparkchain.core.asr;

import java.util.List;

public class ASR {
    public static final int NOT_AVAILABLE = -1;

    public interface ASRResult {
        int getStatus();

        String getBestMatchText();

        String getSid();

        int getBegin();

        int getEnd();

        List<Vad> getVads();

        List<Transcription> getTranscriptions();
    }

    public interface ASRError {
        int getCode();

        String getErrMsg();

        String getSid();
    }

    public void registerCallbacks(AsrCallbacks callbacks) {
    }

    public void language(String language) {
    }

    public void domain(String domain) {
    }

    public void accent(String accent) {
    }

    public void vinfo(boolean vinfo) {
    }

    public void dwa(String dwa) {
    }

    public int start(String usrTag) {
        return NOT_AVAILABLE;
    }

    public void write(byte[] audio) {
    }

    public void stop(boolean immediate) {
    }
}
