/*
 * Counts down a temporary game-time window in one-second ticks on the owning activity. Each tick
 * shows the remaining whole seconds. On finish, the activity's restore logic decides whether a new
 * countdown starts or the display resets.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import android.os.CountDownTimer;

import com.evmero.zaltevia.R;

public final class TemporaryCountdownTimer extends CountDownTimer {

    public final TemporaryGameTimeSettingActivity activity;

    public TemporaryCountdownTimer(TemporaryGameTimeSettingActivity activity, long millisInFuture) {
        super(millisInFuture, 1000L);
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        TemporaryGameTimeSettingActivity a = activity;
        a.countingDown = false;
        a.countDownTimer.cancel();
        // Re-checks the stored planning. If it is still open and valid, a fresh timer is started;
        // otherwise the label shows 00:00:00.
        TemporaryGameTimeSettingActivity.restoreTemporaryState(a);
        a.btnEnable.setText(R.string.ai_game_restriction_temporary_open);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops partial seconds, so 5999 ms shows as 5 s.
        int i = (int) (millisUntilFinished / 1000L);
        int defaultZero = TemporaryGameTimeSettingActivity.DEFAULT_ZERO;
        activity.showRemainingTime(i);
    }
}
