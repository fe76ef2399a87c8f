/*
 * Holds two lazily created, shared instances; each is built once, on first access through the
 * companion object.
 */
package com.tencent.rmonitor.common.logcat

import javalog.ErrorReporter
import app.util.CalorieCalculator

class LogcatManager {
    companion object {
        val javaLog by lazy {
            ErrorReporter()
        }
        val nativeLog by lazy {
            CalorieCalculator()
        }
    }
}
