/*
 * Calls onLongClickSave on the given activity for each long press on the QR image, then returns
 * true to mark the long press consumed.
 */
package com.evmero.zaltevia.activity.setting;

import android.view.View;

public final class QRCodeLongClickListener implements View.OnLongClickListener {
  public final WechatSportServiceActivity activity;

  public QRCodeLongClickListener(WechatSportServiceActivity activity) {
    this.activity = activity;
  }

  @Override
  public final boolean onLongClick(View view) {
    activity.onLongClickSave();
    return true;
  }
}
