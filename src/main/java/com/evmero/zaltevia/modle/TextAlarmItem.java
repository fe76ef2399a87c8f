/*
 * Represents one entry in a list of text alarms: either a section title or an alarm. Each factory
 * sets exactly one of the two fields and leaves the other null.
 */
package com.evmero.zaltevia.modle;

import java.util.Objects;

public class TextAlarmItem {
    public String title;
    public MultiTextAlarmBean textAlarmBean;

    public static TextAlarmItem createTitleItem(String name) {
        TextAlarmItem item = new TextAlarmItem();
        item.title = name;
        item.textAlarmBean = null;
        return item;
    }

    public static TextAlarmItem createAlarmItem(MultiTextAlarmBean textAlarmBean) {
        TextAlarmItem item = new TextAlarmItem();
        item.title = null;
        item.textAlarmBean = textAlarmBean;
        return item;
    }

    /**
     * Both fields are compared with Objects.equals, which handles null, so two title items with
     * the same name are equal; alarm entries are compared with MultiTextAlarmBean's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TextAlarmItem item = (TextAlarmItem) o;
        return Objects.equals(this.title, item.title)&&Objects.equals(this.textAlarmBean, item.textAlarmBean);
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal items give the same hash.
        return  Objects.hash(title, textAlarmBean);
    }
}
