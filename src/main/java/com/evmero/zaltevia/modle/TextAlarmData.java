/*
 * Pairs a multi-alarm operation with the list of text alarms it applies to.
 */
package com.evmero.zaltevia.modle;

import java.util.List;

public class TextAlarmData {
    private EMultiAlarmOperate operate;
    private List<MultiTextAlarmBean> textAlarmBeans;

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through this object.
     */
    public TextAlarmData(EMultiAlarmOperate operate, List<MultiTextAlarmBean> textAlarmBeans) {
        this.operate = operate;
        this.textAlarmBeans = textAlarmBeans;
    }

    /**
     * The accessor names refer to the textAlarmBeans field; the getter returns the same list
     * instance.
     */
    public List<MultiTextAlarmBean> getMultiTextAlarmBeanList() {
        return textAlarmBeans;
    }

    public EMultiAlarmOperate getOperate() {
        return operate;
    }

    public void setMultiTextAlarmBeanList(List<MultiTextAlarmBean> textAlarmBeans) {
        this.textAlarmBeans = textAlarmBeans;
    }

    public void setOperate(EMultiAlarmOperate operate) {
        this.operate = operate;
    }

    @Override
    public String toString() {
        return "TextAlarmData{" +
                "operate=" + operate +
                ", textAlarmBeans=" + textAlarmBeans +
                '}';
    }
}
