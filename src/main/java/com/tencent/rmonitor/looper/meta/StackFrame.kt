/*
 * A poolable record of one run of identical sampled call stacks. init opens a run,
 * isSameStackTrace tests whether a new sample continues it, and reset clears it for reuse.
 */
package com.tencent.rmonitor.looper.meta

import androidx.annotation.Keep
import com.tencent.bugly.common.utils.RecyclablePool

@Keep
class StackFrame : RecyclablePool.Recyclable() {

    // 序号
    var frameIndex: Int = 0
    // 首次检测到相同调用栈的时刻
    var startTime: Long = 0
    // 最后一次检测到相同调用栈的时刻
    var endTime: Long = 0
    // 连续检测到相同调用栈的次数
    var frameCount: Int = 0
    // 调用栈
    var stack: Array<StackTraceElement>? = null

    /**
     * The start and end times share one clock reading and the count starts at one, so a new run
     * has zero duration. The array is kept by reference.
     */
    fun init(frameIndex: Int, stackTrace: Array<StackTraceElement>) {
        this.frameIndex = frameIndex

        startTime = System.currentTimeMillis()
        endTime = startTime
        frameCount = 1

        stack = stackTrace
    }

    /**
     * Compares element by element; a missing stack or a length mismatch fails at once, e.g. 12
     * frames versus 13.
     */
    fun isSameStackTrace(fromStack: Array<StackTraceElement>): Boolean {
        val theStack = stack
        if (theStack == null || theStack.size != fromStack.size) {
            return false
        }
        for (i in theStack.indices) {
            if (theStack[i] != fromStack[i]) {
                return false
            }
        }
        return true
    }

    /**
     * Clears every field so a recycled instance carries no stale stack or times.
     */
    override fun reset() {
        startTime = 0
        endTime = 0
        frameCount = 0
        frameIndex = 0
        stack = null
    }

    companion object {
        private val poolProvider = PoolProvider(StackFrame::class.java, 50)
    }
}
