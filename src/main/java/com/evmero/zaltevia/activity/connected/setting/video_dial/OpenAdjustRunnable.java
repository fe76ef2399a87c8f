/*
 * Closes the host activity's progress dialog and opens `AdjustAndScaleActivity` for a result,
 * using request code 4399; the host's result handling must match that code.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.content.Intent;

/**
 * 跳转到调整页面，在回调成功后执行。
 */
public final class OpenAdjustRunnable implements Runnable {
  public final VideoLoadCallback host;

  public OpenAdjustRunnable(VideoLoadCallback host) {
    this.host = host;
  }

  @Override public void run() {
    host.activity.processDialog.dismiss();
    Intent intent = new Intent(host.activity, AdjustAndScaleActivity.class);
    host.activity.startActivityForResult(intent, 4399);
  }
}
