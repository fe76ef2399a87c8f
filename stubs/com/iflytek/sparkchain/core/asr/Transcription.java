// Stand-in for iFlytek SparkChain's recognized sentence (never produced by the stand-in engine).
package com.iflytek.sparkchain.core.asr;

import java.util.List;

public interface Transcription {
    List<Segment> getSegments();
}
