// Stand-in for iFlytek SparkChain's LLM configuration builder.
package com.iflytek.sparkchain.core;

public class LLMConfig {
    public static LLMConfig builder() {
        return new LLMConfig();
    }

    public LLMConfig domain(String domain) {
        return this;
    }

    public LLMConfig maxToken(int maxToken) {
        return this;
    }
}
