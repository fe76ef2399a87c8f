/*
 * Handles the delete button on the game-time edit screen by showing a loading dialog and asking
 * GameSettingHandler to delete the activity's current planning, passing the full items list along
 * with it.
 */
package app.gametime;

import android.view.View;

import com.evmero.zaltevia.activity.connected.setting.game.GameTimeEditOrAddActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;

/**
 * 游戏编辑界面删除按钮监听
 */
public final class GameTimeDeleteClickListener implements View.OnClickListener {

    private final GameTimeEditOrAddActivity activity;

    public GameTimeDeleteClickListener(GameTimeEditOrAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameTimeEditOrAddActivity a = this.activity;
        // The loading dialog gets a 5000 ms argument here, while the save path calls showNoTips
        // with none.
        a.mLoadingDialog.showNoTipsWithDismiss(5000L);
        GameSettingHandler.Companion.getInstance().deleteGameSetting(true, a.planning, a.items);
    }
}
