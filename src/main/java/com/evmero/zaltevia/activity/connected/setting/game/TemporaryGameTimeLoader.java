/*
 * Fetches all game settings and the stored temporary planning off the UI thread, then applies the
 * result on the UI thread. The activity's gameSettings list is refilled, and the fetched planning
 * becomes its temporaryPlanning. If that planning exists, is open and is still valid, the
 * countdown is restored and the button offers closing. In every other case the display resets to
 * zero and the button offers opening.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

public final class TemporaryGameTimeLoader implements ThreadPoolsUtil.SmartCall {

    public final TemporaryGameTimeSettingActivity activity;

    public TemporaryGameTimeLoader(TemporaryGameTimeSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doBackground() {

        activity.gameSettings.clear();
        // The list is cleared before filling so repeated loads do not accumulate entries.
        activity.gameSettings.addAll(SqlHelperUtil.getInstance().getGameTimeSettingListByMac());
        GameTimePlanningBean gameTimePlanningBean = SqlHelperUtil.getInstance().getTemporaryGameTimePlanning();
        Logger.t("-游戏设置- 临时可用").e("临时可用: " + (gameTimePlanningBean == null ? " 未设置" : gameTimePlanningBean.toSmartStr()));
        return gameTimePlanningBean;
    }

    @Override
    public void onDo(Object o) {
        TemporaryGameTimeSettingActivity host = activity;
        GameTimePlanningBean gameTimePlanningBean = (GameTimePlanningBean) o;

        host.temporaryPlanning = gameTimePlanningBean;
        // A planning counts as active only when it is present, switched on and still within its
        // valid time.
        if (gameTimePlanningBean != null && gameTimePlanningBean.isOpen && gameTimePlanningBean.isTemporaryGameTimePlanningValid()) {

            host.temporaryActive = true;
            host.btnEnable.setText(R.string.ai_game_restriction_temporary_close);
            //根据时间对 view 进行设置
            TemporaryGameTimeSettingActivity.restoreTemporaryState(host);
        } else {

            // With no usable planning, the remaining time is shown as zero and the button offers
            // to open.
            host.temporaryActive = false;
            host.tvValidTime.setText("00:00:00");
            host.btnEnable.setText(R.string.ai_game_restriction_temporary_open);
        }
    }
}
