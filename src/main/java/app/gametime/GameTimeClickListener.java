/*
 * Handles clicks on the game-time edit and add screen, choosing its branch from the mode fixed at
 * construction. Modes 0 and 1 open the activity's time picker with true or false. Any other mode
 * validates and saves the activity's planning. Saving reads and changes the activity's planning,
 * items, validTomorrow and warningDialog fields directly, so planning and items must be filled
 * before the click. A valid plan gets the system date, is persisted, merged into items, sorted and
 * sent through GameSettingHandler while a loading dialog shows; a span that is too short shows a
 * warning dialog instead.
 */
package app.gametime;

import android.view.View;

import com.orhanobut.logger.Logger;
import com.evmero.zaltevia.R;
import com.evmero.zaltevia.activity.connected.setting.game.GameTimeEditOrAddActivity;
import com.evmero.zaltevia.ble.readmanager.GameSettingHandler;
import com.evmero.zaltevia.modle.GameTimePlanningBean;
import com.evmero.zaltevia.modle.TimeBean;
import com.evmero.zaltevia.util.DoubleClickCheckUtil;
import com.evmero.zaltevia.view.WarningTipsDialog;

import app.logging.StringFormatter;

import java.util.Collections;
import java.util.Iterator;

/**
 * 游戏编辑界面点击回调
 */
public final class GameTimeClickListener implements View.OnClickListener {

    /**
     * Value 0 passes true to showTimePicker, 1 passes false, and every other value means save.
     */
    private final int mode;
    private final GameTimeEditOrAddActivity activity;

    public GameTimeClickListener(GameTimeEditOrAddActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        GameTimeEditOrAddActivity a = this.activity;
        switch (mode) {
            case 0: {
                a.showTimePicker(true);
                return;
            }
            case 1: {
                a.showTimePicker(false);
                return;
            }
            default: {
                // When isFastDoubleClick returns true the click does nothing at all, not even
                // logging.
                if (!DoubleClickCheckUtil.isFastDoubleClick()) {
                    if (a.editing) {
                        Logger.t("-游戏设置- 编辑和添加").e("点击保存: 编辑");
                    } else {
                        Logger.t("-游戏设置- 编辑和添加").e("点击保存: 添加");
                    }

                    // The date fields are overwritten with the system date and the plan is marked
                    // open on every save attempt, before the duration check, so a rejected save
                    // still leaves these changes on planning.
                    a.planning.setYear(TimeBean.getSysYear());
                    a.planning.setMonth(TimeBean.getSysMonth());
                    a.planning.setDay(TimeBean.getSysDay());
                    a.planning.setOpen(true);

                    GameTimePlanningBean p = a.planning;
                    // Times are compared as minutes since midnight. For example, 21:30 to 21:34
                    // gives 1294 - 1290 = 4 and is rejected, while 21:30 to 21:35 gives 5 and
                    // passes. An end before the start gives a negative delta and is rejected too,
                    // so a span cannot cross midnight.
                    int startTotal = (p.startHour * 60) + p.startMinute;
                    int endTotal = (p.endHour * 60) + p.endMinute;
                    int delta = endTotal - startTotal;
                    // 时间段至少需要 5 分钟
                    if (delta >= 5) {
                        // validTomorrow records whether nextDay was applied to the plan; it is
                        // logged next as isSettingNextDay.
                        if (a.planning.isCurrentTimePassed()) {
                            a.validTomorrow = true;
                            a.planning.nextDay();
                        } else {
                            a.validTomorrow = false;
                        }

                        Logger.t("-游戏设置- 编辑和添加").e(new StringBuilder()
                                .append("保存游戏数据: ")
                                .append(a.planning.toSmartStr())
                                .append(" isSettingNextDay = ")
                                .append(a.validTomorrow)
                                .toString());
                        // save runs before the list update, so the plan is stored even when the
                        // edit lookup below finds no match.
                        a.planning.save();

                        if (!a.editing) {
                            // 新增数据
                            a.items.add(a.planning);
                        } else {
                            // 更新数据
                            int idx = -1;
                            // The loop does not stop at the first match, so if ids repeat, the
                            // last matching index wins. If none matches, items stays unchanged and
                            // only an error is logged.
                            for (int i = 0; i < a.items.size(); i++) {
                                if (a.items.get(i).getGameSettingId() == a.planning.getGameSettingId()) {
                                    idx = i;
                                }
                            }
                            if (idx != -1) {
                                a.items.set(idx, a.planning);
                            } else {
                                Logger.t("-游戏设置- 编辑和添加")
                                        .e("数据异常: 数据库查询异常无法查到当前的数据");
                            }
                        }

                        // Sorting uses GameTimePlanningBean's own ordering, and this sorted list
                        // is what gets logged and sent to the handler.
                        Collections.sort(a.items);
                        Logger.t("-游戏设置- 编辑和添加")
                                .e(StringFormatter.concat(new StringBuilder("====================================="),
                                        a.editing ? "编辑" : "新增", "====================================="));
                        Iterator<GameTimePlanningBean> iterator = a.items.iterator();
                        while (iterator.hasNext()) {
                            GameTimePlanningBean item = iterator.next();
                            Logger.t("-游戏设置- 编辑和添加").d("当前存在的数据: " + item.toSmartStr());
                        }
                        Logger.t("-游戏设置- 编辑和添加").e(
                                StringFormatter.concat(new StringBuilder("====================================="),
                                        a.editing ? "编辑" : "新增",
                                        "====================================="));

                        // The handler receives both the plan just saved and the whole list,
                        // including that plan.
                        GameSettingHandler.Companion.getInstance().settingGameTimePlanning(true, a.planning, a.items);
                        a.mLoadingDialog.showNoTips();
                    } else {
                        // Any warning dialog still showing is dismissed before a new one replaces
                        // the field, so repeated invalid saves do not leave an earlier dialog on
                        // screen.
                        if (a.warningDialog != null && a.warningDialog.isShowing()) {
                            a.warningDialog.disMissDialog();
                        }
                        a.warningDialog = new WarningTipsDialog(a);
                        a.warningDialog.setTips(R.string.command_remaind, R.string.ai_game_restriction_bucket_rule_tips);
                        a.warningDialog.setCenterButtonStyle("");
                        a.warningDialog.show();
                    }
                }
            }
        }
    }
}
