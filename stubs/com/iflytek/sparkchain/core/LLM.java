// Stand-in for iFlytek SparkChain's LLM session.
// The engine (native, vendor cloud) is not available: every run is refused with NOT_AVAILABLE and
// no callback fires.
package com.iflytek.sparkchain.core;

public class LLM {
    public static final int NOT_AVAILABLE = -1;

    LLM() {
    }

    public void registerLLMCallbacks(LLMCallbacks callbacks) {
    }

    public int arun(String question) {
        return NOT_AVAILABLE;
    }

    public int arun(String question, Object usrContext) {
        return NOT_AVAILABLE;
    }
}
