/*
 * Loads the stored game-time plans for the list screen. doBackground returns the database query by
 * MAC. onDo takes that data as a List, logs each plan, replaces the activity's planningList with
 * it, and passes the same list to GameSettingHandler.readGameSetting.
 */
package app.gametime;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.activity.connected.setting.game.GameTimePlanningListActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.Iterator;
import java.util.List;

/**
 * 游戏时间控制列表数据加载器
 * Activity: GameTimePlanningListActivity
 */
public final class GameTimeListLoader implements ThreadPoolsUtil.SmartCall {
    private final GameTimePlanningListActivity activity;

    public GameTimeListLoader(GameTimePlanningListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object doBackground() {
        return SqlHelperUtil.getInstance().getGameTimeSettingListByMac();
    }

    @Override
    public final void onDo(Object data) {
        // data must be a non-null List of GameTimePlanningBean: null fails at the iterator call,
        // and any other element type fails when items are read in the loop.
        List items = (List) data;
        Iterator<GameTimePlanningBean> iterator = items.iterator();
        while (iterator.hasNext()) {
            GameTimePlanningBean item = iterator.next();
            Logger.t("-游戏设置- 游戏列表").e("数据库查询: " + item.toSmartStr());
        }
        GameTimePlanningListActivity a = this.activity;
        // clear followed by addAll replaces the contents in place instead of swapping the
        // reference, so anything holding planningList sees the new data.
        a.planningList.clear();
        a.planningList.addAll(items);
        GameSettingHandler.Companion.getInstance().readGameSetting(items);
    }
}
