/*
 * Holds one list row that is either a title row with a null bean or a content row with a null
 * title, and compares rows by title and bean only.
 */
package com.evmero.zaltevia.activity.connected.setting.game.data;

import com.evmero.zaltevia.modle.GameTimePlanningBean;

import java.util.Objects;

public class GameTimePlanningItem {
    public String title; // 标题
    /**
     * Not part of equals or hashCode, so toggling it leaves a row's equality and hash unchanged.
     */
    public boolean isExpanded = false; // 是否展开
    public GameTimePlanningBean gameTimePlanningBean; // 数据

    // 创建一个标题类型的 item
    public static GameTimePlanningItem createTitleItem(String title) {
        GameTimePlanningItem item = new GameTimePlanningItem();
        item.title = title;
        item.gameTimePlanningBean = null;  // 标题不需要 GameTimePlanningBean
        return item;
    }

    // 创建一个内容类型的 item
    public static GameTimePlanningItem createContentItem(GameTimePlanningBean gameTimePlanningBean) {
        GameTimePlanningItem item = new GameTimePlanningItem();
        item.title = null;  // 内容不需要标题
        item.gameTimePlanningBean = gameTimePlanningBean;
        return item;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means a subclass instance never equals a base instance.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GameTimePlanningItem that = (GameTimePlanningItem) o;
        // Two title rows "A" are equal whatever their isExpanded values, since both beans are
        // null.
        return Objects.equals(this.title, that.title)
                && Objects.equals(gameTimePlanningBean, that.gameTimePlanningBean);
    }

    /**
     * Hashes the same two fields equals compares, so equal rows get equal hashes.
     */
    @Override
    public int hashCode() {
        // 只考虑对象的关键属性
        return Objects.hash(title, gameTimePlanningBean);
    }
}
