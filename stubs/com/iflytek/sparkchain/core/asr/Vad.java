// Stand-in for iFlytek SparkChain's voice-activity span (never produced by the stand-in engine).
package com.iflytek.sparkchain.core.asr;

public interface Vad {
    int getBegin();

    int getEnd();
}
