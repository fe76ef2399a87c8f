/*
 * Runs a process-wide countdown built on Android CountDownTimer, reached through instance, which
 * the Holder object creates once. start records the total and interval and restarts the timer.
 * Each tick stores the time left in remainingTimeInMillis and passes it to the listener, also as
 * HH:MM:SS text. pause cancels the Android timer but keeps the reference, and resume starts a new
 * timer from the stored remainder. cancel clears everything and drops the listener, so resume
 * needs a fresh start afterwards.
 */
package com.evmero.zaltevia.util

import android.os.CountDownTimer
import java.util.concurrent.TimeUnit

class CountDownHelper {
    var isPaused: Boolean = false
        private set

    private var countDownTimer: CountDownTimer? = null
    private var totalTimeInMillis: Long = 0
    private var intervalInMillis: Long = 0
    private var listener: CountDownListener? = null
    /**
     * Fields are initialized in order, so this starts at 0 and stays there until the first tick or
     * cancel.
     */
    internal var remainingTimeInMillis: Long = totalTimeInMillis


    interface CountDownListener {
        fun onTick(millisUntilFinished: Long, formattedTime: String)
        fun onFinish()
    }


    fun start(totalTimeInMillis: Long, intervalInMillis: Long, listener: CountDownListener) {
        TAG.logE("==============>开始倒计时")
        this.totalTimeInMillis = totalTimeInMillis
        this.intervalInMillis = intervalInMillis
        this.listener = listener

        // Cancelling the previous timer first keeps two timers from calling back into the same
        // listener.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(totalTimeInMillis, intervalInMillis) {
            override fun onTick(millisUntilFinished: Long) {
                "$TAG".logE("-------------->$totalTimeInMillis -- ${getRemainingTimeFormatted()}")
                remainingTimeInMillis = millisUntilFinished
                listener.onTick(millisUntilFinished, getRemainingTimeFormatted())
            }

            override fun onFinish() {
                remainingTimeInMillis = 0
                // Clearing the reference makes isRunning return false after a natural finish.
                countDownTimer = null
                listener.onFinish()
            }
        }.start()

        isPaused = false
    }

    fun cancel() {
        try {
            TAG.logE("==============>取消倒计时")
            countDownTimer?.cancel()
            countDownTimer = null
            remainingTimeInMillis = totalTimeInMillis
            isPaused = false
            listener = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun pause() {
        countDownTimer?.cancel()
        isPaused = true
    }

    fun resume() {
        // After cancel, isPaused is false, so resume does nothing. If pause is called before any
        // start, listener!! throws.
        if (isPaused) {
            // start overwrites totalTimeInMillis with the remainder, so the total is saved and
            // restored. For a 60000 ms total paused at 42000, the timer restarts with 42000 and
            // cancel still resets to 60000.
            val total = totalTimeInMillis
            start(remainingTimeInMillis, intervalInMillis, listener!!)
            totalTimeInMillis = total
        }
    }

    fun isRunning(): Boolean {
        return countDownTimer != null && !isPaused
    }

    fun getRemainingTimeFormatted(): String {
        // Hours are not wrapped at 24: 3725000 ms gives "01:02:05" and 90000000 ms gives
        // "25:00:00".
        val hours = TimeUnit.MILLISECONDS.toHours(remainingTimeInMillis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(remainingTimeInMillis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(remainingTimeInMillis) % 60
        return "%02d:%02d:%02d".format(hours, minutes, seconds)
    }

    companion object {
        private const val TAG = "-倒计时工具-"
        val instance: CountDownHelper
            get() = Holder.instance
    }

    object Holder {
        val instance = CountDownHelper()
    }
}
