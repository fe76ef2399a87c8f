// Stand-in for iFlytek SparkChain's recognized word segment (never produced by the stand-in engine).
package com.iflytek.sparkchain.core.asr;

public interface Segment {
    String getText();
}
