/*
 * Keeps a single mutable string in one shared instance, created when SingletonHolder.instance is
 * first accessed.
 */
package com.evmero.zaltevia.ai.spark_chain;

/**
 * 存放配置信息
 */
public final class SparkChainConfig {


    public String value;

    public static final class SingletonHolder {
        public static final SparkChainConfig instance = new SparkChainConfig();
    }

}
