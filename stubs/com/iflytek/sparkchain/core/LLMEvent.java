// Stand-in for iFlytek SparkChain's LLM event (never produced by the stand-in engine).
package com.iflytek.sparkchain.core;

public interface LLMEvent {
    int getEventID();

    String getEventMsg();

    String getSid();
}
