package com.talsarel.lib.data

/** Seconds. */
data class TimeoutConfig(val connectTimeout: Long = 10, val readTimeout: Long = 30, val writeTimeout: Long = 30)
