/*
 * Handles a click on one row of a game time planning list. Actions 0 to 4 pass the row position
 * and its plan key to the adapter's listener through onItemClick. Every other action value starts
 * deleting that plan through GameSettingHandler. Nothing happens while the adapter has no
 * listener, and the listener must be a GameTimePlanningListActivity, or the cast throws
 * ClassCastException.
 */
package ui.gamesetting;

import android.view.View;

import com.evmero.zaltevia.activity.connected.setting.game.GameTimePlanningListActivity;
import com.evmero.zaltevia.activity.connected.setting.game.adapter.GameTimePlanningAdapter;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import model.GameTimePlanKey;

public final class PlanningClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick. Values 0 to 4 all act alike, and any other value, negative
     * ones included, deletes.
     */
    public final int action;
    public final GameTimePlanningAdapter adapter;
    /**
     * Row index handed back to the activity together with gameSetting.
     */
    public final int position;
    public final GameTimePlanKey gameSetting;

    public PlanningClickListener(GameTimePlanningAdapter adapter, int i, GameTimePlanKey gameSetting, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = i;
        this.gameSetting = gameSetting;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // The listener is read at click time, not at construction, so a listener set on
                // the adapter later is still reached.
                GameTimePlanningAdapter.OnGameListActionListener mChesstListener =
                        adapter.listener;
                if (mChesstListener != null) {
                    ((GameTimePlanningListActivity) mChesstListener)
                            .onItemClick(position, gameSetting);
                }
                break;

            case 1:
                GameTimePlanningAdapter.OnGameListActionListener mWorldChesstListener =
                        adapter.listener;
                if (mWorldChesstListener != null) {
                    ((GameTimePlanningListActivity) mWorldChesstListener)
                            .onItemClick(position, gameSetting);
                }
                break;

            case 2:
                GameTimePlanningAdapter.OnGameListActionListener mStoryListener =
                        adapter.listener;
                if (mStoryListener != null) {
                    ((GameTimePlanningListActivity) mStoryListener)
                            .onItemClick(position, gameSetting);
                }
                break;

            case 3:
                GameTimePlanningAdapter.OnGameListActionListener mFitnessListener =
                        adapter.listener;
                if (mFitnessListener != null) {
                    ((GameTimePlanningListActivity) mFitnessListener)
                            .onItemClick(position, gameSetting);
                }
                break;

            case 4:
                GameTimePlanningAdapter.OnGameListActionListener mJumpListener =
                        adapter.listener;
                if (mJumpListener != null) {
                    ((GameTimePlanningListActivity) mJumpListener)
                            .onItemClick(position, gameSetting);
                }
                break;

            default:
                GameTimePlanningAdapter.OnGameListActionListener mDeleteListener =
                        adapter.listener;
                if (mDeleteListener != null) {
                    // Unlike the other branches, this one uses the activity's fields deleteItem,
                    // mLoadingDialog and planningList, so the activity must have them set before a
                    // delete click.
                    final GameTimePlanningListActivity list =
                            (GameTimePlanningListActivity) mDeleteListener;
                    // The pending item is recorded and the loading dialog shown before the delete
                    // request goes out. The request carries gameSetting.plan and the activity's
                    // planningList.
                    list.deleteItem = gameSetting; // 记下待删除项。
                    list.mLoadingDialog.showNoTips();
                    GameSettingHandler.Companion.getInstance().deleteGameSetting(true,
                            gameSetting.plan, list.planningList);
                }
                break;
        }
    }
}
