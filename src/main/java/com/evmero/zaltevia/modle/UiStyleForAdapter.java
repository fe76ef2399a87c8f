/*
 * Describes one row of the dial-style picker. Every field except the selection flag is fixed in
 * the constructor, so a list can flip select on its rows while name, type and position stay as
 * built.
 */
package com.evmero.zaltevia.modle;

// A row of the dial-style list.
public class UiStyleForAdapter {
    private final String watchUiName;
    private final int styleType;
    private boolean select;
    private final int selectPosition;
    private final int uiType;

    public UiStyleForAdapter(String watchUiName, int styleType, boolean select, int selectPosition, int uiType) {
        this.watchUiName = watchUiName;
        this.styleType = styleType;
        this.select = select;
        this.selectPosition = selectPosition;
        this.uiType = uiType;
    }

    public String getWatchUiName() {
        return watchUiName;
    }

    public boolean isSelect() {
        return select;
    }

    /**
     * The only mutator. Changing the flag leaves selectPosition alone, so that value keeps what
     * the constructor was given.
     */
    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Returns styleType under another name; the class has no separate layout field.
     */
    public int getLayoutType() {
        return styleType;
    }

    public int getUiType() {
        return uiType;
    }

    @Override
    public String toString() {
        return "UiStyleForAdapter{watchUiName=" + watchUiName + ", styleType=" + styleType + ", select=" + select + ", selectPosition=" + selectPosition + ", uiType=" + uiType + "}";
    }
}
