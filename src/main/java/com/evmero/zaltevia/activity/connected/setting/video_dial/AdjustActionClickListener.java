/*
 * Handles the two buttons of the adjust screen's quit dialog: action 0 only closes the dialog,
 * while every other value also sets RESULT_OK and finishes the adjust activity.
 */
package com.evmero.zaltevia.activity.connected.setting.video_dial;

import android.app.Activity;
import android.view.View;

/**
 * 退出确认弹窗事件封装
 */
public final class AdjustActionClickListener implements View.OnClickListener {

  public final int                    actionType;
  public final AdjustAndScaleActivity adjustActivity;

  public AdjustActionClickListener(AdjustAndScaleActivity adjustActivity, int actionType) {
    this.actionType = actionType;
    this.adjustActivity = adjustActivity;
  }

  @Override public void onClick(View v) {
    switch (actionType) {
      case 0:
        adjustActivity.quitDialog.dismiss();
        break;
      case 1:
      default:
        adjustActivity.quitDialog.dismiss();
        adjustActivity.setResult(Activity.RESULT_OK);
        adjustActivity.finish();
        break;
    }
  }
}
