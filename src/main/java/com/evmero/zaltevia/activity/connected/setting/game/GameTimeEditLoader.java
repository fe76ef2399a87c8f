/*
 * Loads the stored game-time settings off the UI thread, then either keeps the planning the host
 * already holds (edit mode) or builds a new default planning (add mode), and finally redraws the
 * host's week views and start/end time labels. doBackground refills host.items from the database
 * and returns the host's current planning. onDo casts its argument to a planning; null selects add
 * mode. State shared with the host: items, planning and editing. In add mode, items must already
 * be filled, because the free slot id is picked from it.
 */
package com.evmero.zaltevia.activity.connected.setting.game;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.sql.SqlHelperUtil;
import com.evmero.zaltevia.util.thread.ThreadPoolsUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public final class GameTimeEditLoader implements ThreadPoolsUtil.SmartCall {

    public final GameTimeEditOrAddActivity activity;

    public GameTimeEditLoader(GameTimeEditOrAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object doBackground() {

        GameTimeEditOrAddActivity host = activity;
        host.items.clear();
        // The list is cleared first so that running the loader again replaces the contents rather
        // than appending duplicates.
        host.items.addAll(SqlHelperUtil.getInstance().getGameTimeSettingListByMac());
        // The result is whatever planning the host was given before loading; a null here means a
        // new planning has to be created.
        return host.planning;
    }

    @Override
    public void onDo(Object o) {
        GameTimeEditOrAddActivity host = activity;
        GameTimePlanningBean loaded = (GameTimePlanningBean) o;

        if (loaded != null) {

            host.editing = true;
            host.planning = loaded;
        } else {

            host.editing = false;
            GameTimePlanningBean p = new GameTimePlanningBean();
            final ArrayList<GameTimePlanningBean> items = host.items;

            int id = 0;
            if (items != null && !items.isEmpty()) {

                Set<Integer> set = new HashSet<>();
                for (int i = 0; i < items.size(); i++) {
                    set.add(items.get(i).getGameSettingId());
                }

                // HashSet.add returns true only when the id was absent, so this picks the lowest
                // id from 1 to 11 not yet used. With stored ids {1, 2, 4}, the loop stops at 3.
                for (id = 1; id <= 11; id++) {
                    if (set.add(id)) {
                        break;
                    }
                }
                //1~11 都已被占用
                if (id > 11) {
                    // When all 11 slots are taken, the loop ends with id at 12, and -1 is stored
                    // in its place.
                    id = -1;
                }
            } else {

                // An empty list means no slot is used yet, so the first slot is taken.
                id = 1;
                Logger.t("-游戏设置- 编辑和添加").e("获取.: ");
            }

            p.setGameSettingId(id);
            p.setAddress(host.bleAddress);
            // The unique flag joins the device address and the slot id with a dash.
            p.setUniqueFlag(host.bleAddress + "-" + id);
            p.setYear(TimeBean.getSysYear());
            p.setMonth(TimeBean.getSysMonth());
            p.setDay(TimeBean.getSysDay());

            //开始时间
            p.setStartHour(20);
            // A new planning defaults to a window from 20:00:00 to 21:00 on today's date.
            p.setStartMinute(0);
            p.setStartSecond(0);

            //结束时间
            p.setEndHour(21);
            p.setEndMinute(0);

            //重复设置
            p.setOpen(true);
            p.setRepeat(false);
            p.setType(2);
            p.setRepeatStatus("0000000");
            p.setUnRepeatDate("0000-00-00");
            p.setTemporaryGameSetting(false);

            host.planning = p;
            Logger.t("-游戏设置- 编辑和添加").e("新增游戏设置: " + host.planning.toSmartStr());

            for (GameTimePlanningBean existing : items) {
                Logger.t("-游戏设置- 编辑和添加").e("数据库已存在: " + existing.toSmartStr());
            }

        }

        // Both branches end here, so the labels always show the planning now held by the host.
        host.refreshWeekViews(host.planning);

        host.tvStartTimeValue.setText(host.formatTime(host.planning.startHour, host.planning.startMinute));
        host.tvEndTimeValue.setText(host.formatTime(host.planning.endHour, host.planning.endMinute));
    }
}
