/*
 * Counts errors and, once more than 66 have been recorded, sets a retry deadline from a table of
 * wait times in seconds. recordError drives this logic. The deadline lives in a static field, so
 * every instance writes the same nextRetryTime.
 */
package com.qweather.sdk.retry;

import android.util.Log;

/**
 * 错误退避算法
 *
 * <p>用于在出现错误时进行指数退避。
 */
public final class ErrorBackoff {

  // 错误次数
  public int errorCount = 0;

  // 下次重试时间
  public static volatile long nextRetryTime = Long.MIN_VALUE;

  public boolean debug = false;

  public final int[] waitSteps = new int[] {2, 4, 8, 16, 32, 64, 128, 256, 512, 1024, 2048, 4096, 7200};

  public void recordError() {
    ++this.errorCount;
    this.log("errorCount: " + this.errorCount);
    int waitTime;
    if (this.errorCount <= 66) {
      this.log("errorCount: " + this.errorCount + " < minimumErrorCount: 66");
    } else {
      // The 67th error maps to index 0 (2 s) and the 78th to index 11 (4096 s); from the 79th on,
      // the index is clamped to the last step, 7200 s.
      waitTime = this.errorCount - 66 - 1;
      int waitSteps;
      if (waitTime < 0) {
        waitSteps = -1;
      } else {
        int lastIndex = waitTime;
        int maxIndex = this.waitSteps.length - 1;
        if (waitTime >= this.waitSteps.length) {
          lastIndex = maxIndex;
        }

        waitSteps = this.waitSteps[lastIndex];
      }

      waitTime = waitSteps;
      nextRetryTime = waitTime * 1000L + System.currentTimeMillis();
      this.log(
          "errorCount: "
              + this.errorCount
              + " > minimumErrorCount: 66, "
              + "waitTime："
              + waitTime
              + "s, "
              + nextRetryTime);
    }
  }

  public void log(String msg) {
    if (this.debug) {
      Log.i("QWeatherBackoff", msg);
    }
  }
}
