// Stand-in for iFlytek SparkChain's LLM result (never produced by the stand-in engine).
package com.iflytek.sparkchain.core;

public interface LLMResult {
    String getContent();

    int getStatus();

    String getRole();

    String getSid();

    String getRaw();

    int getCompletionTokens();

    int getPromptTokens();

    int getTotalTokens();

    byte[] getImage();
}
