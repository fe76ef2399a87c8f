/*
 * Handles a tap on a plan row's switch. It flips the toggle and copies the new state into the
 * item's plan and into the matching bean in the activity's planningList. It moves an expired
 * single plan onto a current or next day, then shows the loading dialog, saves the plan and sends
 * it with the whole list through GameSettingHandler. All of this runs only when the adapter has a
 * listener, which must be a GameTimePlanningListActivity.
 */
package com.evmero.zaltevia.activity.connected.setting.game.adapter;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.game.GameTimePlanningListActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.modle.GameTimePlanningBean;

import model.GameTimePlanKey;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 点击开关按钮
 */
public final class GameTimePlanningToggleListener implements View.OnClickListener {

    public final GameTimePlanKey item;
    public final GameTimePlanningAdapter adapter;
    public final GameTimePlanningAdapter.GameTimePlanningHolder holder;

    public GameTimePlanningToggleListener(GameTimePlanningAdapter adapter, GameTimePlanningAdapter.GameTimePlanningHolder holder, int pos, GameTimePlanKey item) {
        this.adapter = adapter;
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        GameTimePlanningAdapter adapter = this.adapter;
        GameTimePlanningAdapter.GameTimePlanningHolder holder = this.holder;
        // The toggle is flipped first, so isChecked below already reads the new state.
        holder.tbSwitch.onToggle();
        GameTimePlanningAdapter.OnGameListActionListener listener = adapter.listener;
        if (listener != null) {
            boolean isCheck = holder.tbSwitch.isChecked();
            GameTimePlanningListActivity act = (GameTimePlanningListActivity) listener;
            Logger.t("-游戏设置- 游戏列表").e("-onToggleButtonClick-: isCheck = " + isCheck + "  |  " + item.plan.toSmartStr());
            item.plan.isOpen = isCheck;

            ArrayList<GameTimePlanningBean> gameList = act.planningList;
            Iterator<GameTimePlanningBean> iterator = gameList.iterator();

            // Only the first bean with the same gameSettingId is updated before the break. If no
            // bean matches, the date adjustment is skipped, but the plan is still saved and sent
            // with an unchanged list.
            while (iterator.hasNext()) {
                GameTimePlanningBean bean = iterator.next();
                if (bean.gameSettingId != item.plan.gameSettingId) {
                    continue;
                }
                bean.isOpen = isCheck;
                // When the plan counts as expired, isSingleGameTimeInvalidWithoutYMD() chooses
                // between nextDay() and curDay().
                if (item.plan.isSingleGameTimeInvalid()) {
                    if (item.plan.isSingleGameTimeInvalidWithoutYMD()) {
                        item.plan.nextDay();
                    } else {
                        item.plan.curDay();
                    }

                    Logger.t("-游戏设置- 游戏列表").e("onToggleButtonClick-: 单次时间已过将时间设置为明天 =》 " + item.plan.toSmartStr());
                }
                break;
            }

            // The dialog is shown before saving and sending, so it covers the whole request.
            act.mLoadingDialog.showNoTips();
            item.plan.save();
            GameSettingHandler instance = GameSettingHandler.Companion.getInstance();
            // The full list is sent along with the changed plan, so it must already hold the
            // updated isOpen value set in the loop above.
            instance.settingGameTimePlanning(true, item.plan, gameList);
        }
    }
}
