// Stand-in for iFlytek SparkChain's LLM error (never produced by the stand-in engine).
package com.iflytek.sparkchain.core;

public interface LLMError {
    int getErrCode();

    String getErrMsg();

    String getSid();
}
