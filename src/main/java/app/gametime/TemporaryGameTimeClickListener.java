/*
 * Handles taps on the temporary game-time screen. In mode 0, when a countdown or temporary plan is
 * active, it shows a confirm dialog whose confirm button gets a new listener in mode 1; otherwise
 * it opens the picker. Any other mode closes the dialog, marks the temporary plan closed, and
 * sends it with gameSettings to GameSettingHandler under a loading dialog.
 */
package app.gametime;

import android.view.Gravity;
import android.view.View;

import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.BaseActivity;
import com.evmero.zaltevia.activity.connected.setting.game.TemporaryGameTimeSettingActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;

/**
 * 临时游戏控制设置点击回调
 */
public final class TemporaryGameTimeClickListener implements View.OnClickListener {

    private final int mode;
    private final TemporaryGameTimeSettingActivity activity;

    public TemporaryGameTimeClickListener(TemporaryGameTimeSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TemporaryGameTimeSettingActivity a = this.activity;
        switch (mode) {
            case 0: {
                if (a.countingDown || a.temporaryActive) {
                    a.tipsDialog.setTips(BaseActivity.getStringWithRes(R.string.command_remaind)
                            , BaseActivity.getStringWithRes(R.string.ai_game_restriction_temporary_close_message));
                    a.tipsDialog.setNormalStyle();
                    // The confirm listener is set again on each showing, so the confirm button
                    // always runs the close branch below with this activity.
                    a.tipsDialog.tvConfirm.setOnClickListener(
                            new TemporaryGameTimeClickListener(a, 1));
                    a.tipsDialog.show();
                } else {
                    // The popup is anchored to the tapped view's window at the bottom, centered
                    // horizontally, with zero offsets.
                    a.picker.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
                return;
            }
            default: {
                // 确认关闭临时游戏时间
                a.tipsDialog.disMissDialog();
                a.mLoadingDialog.showNoTips();
                // Setting open to false before sending lets the same settingGameTimePlanning call
                // used for saving switch the temporary plan off.
                a.temporaryPlanning.setOpen(false);
                GameSettingHandler.Companion.getInstance().settingGameTimePlanning(true, a.temporaryPlanning, a.gameSettings);
                return;
            }
        }
    }
}
