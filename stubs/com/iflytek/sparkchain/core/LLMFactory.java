// Stand-in for iFlytek SparkChain's LLM factory; the sessions it makes refuse to run.
package com.iflytek.sparkchain.core;

public final class LLMFactory {
    public static LLM textGeneration(LLMConfig config) {
        return new LLM();
    }

    public static LLM imageGeneration(int width, int height, LLMConfig config) {
        return new LLM();
    }
}
